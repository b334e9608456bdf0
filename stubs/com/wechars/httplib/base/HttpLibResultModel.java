// Small working replacement for the HttpLib kit: the JSON envelope {"code":200,"msg":"...","data":...}.
package com.wechars.httplib.base;

public class HttpLibResultModel<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
