/*
 * Shows a list of MainCardBean entries as a two-column grid, inflating its layout and wiring a
 * MainCardAdapter in the constructor, so refreshData works right after construction.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.MainCardBean;
import com.talrito.bbzb.listAdapter.MainCardAdapter;

import java.util.ArrayList;

public class MainTaskCardView extends LinearLayout {
    MainCardAdapter adapter;

    public MainTaskCardView(Context context) {
        this(context, null);
    }

    public MainTaskCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTaskCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View view = View.inflate(getContext(), R.layout.main_card_list_view, null);
        addView(view);
        adapter = new MainCardAdapter(R.layout.item_main_card);
        RecyclerView recyclerView = view.findViewById(R.id.list);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the grid does not scroll by itself and moves with any
        // scrolling parent it sits in.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Replaces the adapter's whole data set with the given list rather than appending to it.
     */
    public void refreshData(ArrayList<MainCardBean> list) {
        adapter.setNewData(list);
    }
}
