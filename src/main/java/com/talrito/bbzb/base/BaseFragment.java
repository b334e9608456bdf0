/*
 * rootView is the only state here, and every findViewById call reads it, so all view lookups
 * belong after inflation.
 */
package com.talrito.bbzb.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Layout-driven fragment: getLayout → inflate → initView → initData → setListener.
 * findViewById looks in the inflated root. Subclasses that registered EventBus are
 * unregistered in onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayout(), container, false);
        initView();
        initData();
        setListener();
        return rootView;
    }

    /**
     * Precondition: call only after onCreateView has set rootView; before that it is null and this
     * throws.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first so fragments that never registered skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
