package com.talrito.bbzb.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Layout-driven screen: getLayout → setContentView → initView → initData → setListener.
 * Subclasses register EventBus themselves, so this class does not.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initData();
        setListener();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
