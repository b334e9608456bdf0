/*
 * Gives dialogs a fixed set-up order, with each subclass supplying the layout and the three init
 * steps, plus a shared callback type for passing a result back.
 */
package com.talrito.bbzb.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Layout-driven dialog: getLayout → setContentView → initView → initData → setListener.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set before initView so lookups in initView find the inflated views.
        setContentView(getLayout());
        initView();
        initData();
        setListener();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    /**
     * Result callback of a dialog, e.g. "yes"/"no", "submit", "videoPlayOver".
     */
    public interface Call {
        void call(Object result);
    }
}
