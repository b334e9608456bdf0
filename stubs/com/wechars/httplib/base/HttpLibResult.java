// Small working replacement for the HttpLib kit: the callbacks of one request.
package com.wechars.httplib.base;

public abstract class HttpLibResult<T> {

    public abstract void success(T data);

    public abstract void success();

    public abstract void error(String errorMsg);

    public abstract void over();
}
