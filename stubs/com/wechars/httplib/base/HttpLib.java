// Small working replacement for the HttpLib kit, written from its callers: holds the Retrofit
// API object (Retrofit + OkHttp + Gson + RxJava2) and headers sent with every request.
package com.wechars.httplib.base;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpLib {
    // retrofit.create(apiClass); subclasses cast it to their API interface
    protected static Object httpApi;

    private static final Map<String, String> HEADERS = new ConcurrentHashMap<>();

    // baseUrl must end with "/" (endpoints are relative, e.g. "api/init")
    public static void init(String baseUrl, Class<?> apiClass) {
        HEADERS.clear(); // a new set-up starts with no headers
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, String> e : HEADERS.entrySet()) {
                            builder.header(e.getKey(), e.getValue());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        httpApi = retrofit.create(apiClass);
    }

    // Sets or replaces a header sent on every later request.
    public static void updateConfigHeader(String name, String value) {
        HEADERS.put(name, value);
    }
}
