/*
 * Shows a titled list of daily tasks, each with its name, description, award and a "lucky" marker.
 * The header texts come from static `AppConfig` fields, read when the view is built and again on
 * `refreshData` or `setTitle`. The list is a non-scrolling vertical `RecyclerView` fed by an inner
 * `BaseQuickAdapter`. Tapping a row posts a `FuLiTaskClick` event carrying that row's `DayFuLi`
 * for other code to handle.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.DayFuLi;
import com.talrito.bbzb.manager.LuckTaskManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LuckTaskView extends LinearLayout {
    Adapter adapter;
    TextView title_1;
    TextView title_2;

    public LuckTaskView(Context context) {
        this(context, null);
    }

    public LuckTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckTaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.luck_task_view, null);
        addView(view);

        title_1 = view.findViewById(R.id.title_1);
        title_2 = view.findViewById(R.id.title_2);

        // Read once here; `refreshData` and `setTitle` read these fields again, so later changes
        // to the config show up.
        title_1.setText(AppConfig.taskEveryDayTitle);
        title_2.setText(AppConfig.taskEveryDayDesc);

        adapter = new Adapter(R.layout.item_luck_task_bean);

        RecyclerView ryList = view.findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //绑定布局管理器，数据适配器
        ryList.setLayoutManager(layoutManager);
        // Not focusable, and with nested scrolling off, so the list does not take focus and an
        // enclosing scroll container scrolls it as part of the page.
        ryList.setFocusable(false);
        ryList.setHasFixedSize(true);
        ryList.setNestedScrollingEnabled(false);
        ryList.setAdapter(adapter);
    }

    public void refreshData(ArrayList<DayFuLi> taskList) {
        title_1.setText(AppConfig.taskEveryDayTitle);
        title_2.setText(AppConfig.taskEveryDayDesc);
        // Replaces the whole list; rows from an earlier call are not kept.
        adapter.setNewData(taskList);

    }

    public void setTitle() {
        title_1.setText(AppConfig.taskEveryDayTitle);
        title_2.setText(AppConfig.taskEveryDayDesc);
    }

    /**
     * Binds one row per `DayFuLi`, using `item_luck_task_bean` as the row layout.
     */
    private class Adapter extends BaseQuickAdapter<DayFuLi, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, DayFuLi item) {

            RelativeLayout showView = helper.getView(R.id.show_award_root);
            LinearLayout root = helper.getView(R.id.root);

            TextView title1 = helper.getView(R.id.title_1);
            TextView title2 = helper.getView(R.id.title_2);
            ImageView luckyIcon = helper.getView(R.id.isLuckView);
            TextView endAward = helper.getView(R.id.show_award_view);


            title1.setText("" + item.getName());
            title2.setText("" + item.getDescribe());

            // Only the exact string "1" counts as lucky: it shows the icon and a different
            // background. A null value here throws.
            if(item.getIs_lucky().equals("1"))
            {
                luckyIcon.setVisibility(View.VISIBLE);
                showView.setBackgroundResource(R.drawable.eyeryfuli_cir);
            }
            else {
                luckyIcon.setVisibility(View.GONE);
                showView.setBackgroundResource(R.drawable.circle_down_right_view);
            }

            // The award is always shown with a leading "+", e.g. an award of 50 shows "+50".
            endAward.setText("+" + item.getAward());

            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set again on every bind, so a recycled row posts the item it
                    // currently shows.
                    EventBus.getDefault().post(new LuckTaskManager.FuLiTaskClick(item));
                }
            });
        }
    }
}
