/*
 * Shows OtherDownTaskBean entries as a vertical list through a BottomTaskAdapter, which also
 * receives the context; layout and adapter are built in the constructor, and refreshData swaps the
 * list afterwards.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.listAdapter.BottomTaskAdapter;

import java.util.ArrayList;

public class OtherDownView extends LinearLayout {
    BottomTaskAdapter adapter;

    public OtherDownView(Context context) {
        this(context, null);
    }

    public OtherDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.other_task_down_view, null);
        addView(view);

        adapter = new BottomTaskAdapter(R.layout.item_other_task_down_bean, getContext());
        RecyclerView recyclerView = view.findViewById(R.id.list);

        // Vertical list with focus and nested scrolling turned off, so it lays out at full length
        // inside a scrolling parent and does not take focus from it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Hands the whole list to the adapter, replacing whatever was shown before.
     */
    public void refreshData(ArrayList<OtherDownTaskBean> list) {
        adapter.setNewData(list);
    }
}
