// Small working replacement for the HttpLib kit: turns the envelope into result/error callbacks,
// then onOver() once.
package com.wechars.httplib.base;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpLibObserver<T> implements Observer<HttpLibResultModel<T>> {

    protected abstract void onResult(T data);

    protected abstract void onResult();

    protected abstract void onHttpError(String errorMsg);

    protected abstract void onOver();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpLibResultModel<T> model) {
        if (model.getCode() != HttpLibResultModel.SUCCESS) {
            onHttpError(model.getMsg());
            return;
        }
        // A bad value in a callback is logged instead of crashing the app.
        try {
            if (model.getData() != null) {
                onResult(model.getData());
            } else {
                onResult();
            }
        } catch (Exception e) {
            Log.e("HttpLib", "onResult failed", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onHttpError(e.getMessage());
        onOver();
    }

    @Override
    public void onComplete() {
        onOver();
    }
}
