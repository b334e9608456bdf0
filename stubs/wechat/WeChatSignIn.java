// Stand-in for the WeChat sign-in / share service: authorize hands back a fresh random auth
// code on the main thread; the share and open calls accept their input and show nothing.
package wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class WeChatSignIn {

    public interface AuthCallback {
        void onCode(String code);
    }

    private WeChatSignIn() {
    }

    public static void authorize(final AuthCallback callback) {
        final String code = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCode(code);
            }
        });
    }

    // Does nothing visible.
    public static void shareWebPage(String url, String title, String content) {
    }

    // Does nothing visible.
    public static void shareImage(Bitmap bitmap) {
    }

    // Does nothing visible.
    public static void openApp(Context context) {
    }
}
