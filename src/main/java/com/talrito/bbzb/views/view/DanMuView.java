/*
 * A layout that stacks three horizontal RecyclerViews, each filled with rows built from a fixed
 * array of text. The constructor calls initView, which inflates the layout, gives each list its
 * own quick adapter and horizontal manager, turns each text array into DanMuBean rows, and passes
 * them in with setNewData. The rows are static: nothing here scrolls them or changes their data
 * afterwards.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;

import java.util.ArrayList;

public class DanMuView extends RelativeLayout {


    /**
     * One row list per RecyclerView, filled in initView from the array with the same number.
     */
    private ArrayList<DanMuBean> list_danmu_1=new ArrayList<>();
    private ArrayList<DanMuBean> list_danmu_2=new ArrayList<>();
    private ArrayList<DanMuBean> list_danmu_3=new ArrayList<>();


    /**
     * Each array holds 20 entries, so each list gets 20 rows.
     */
    private String [] list_danmu_text_1={
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
    };



    private String [] list_danmu_text_2={
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
    };



    private String [] list_danmu_text_3={
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
            "睡前一杯水，提高睡眠质量·～",
            "大家一起来喝水，健康长寿你来领",
            "大家一起来喝水，健康长寿你来领",
    };
    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors forward here, so initView runs however the view is created.
     */
    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }


    private void initView() {
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes
        // this view's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.danmu_view, this, false);
        addView(view);
        RecyclerView list_1 = view.findViewById(R.id.list_1);
        RecyclerView list_2 = view.findViewById(R.id.list_2);
        RecyclerView list_3 = view.findViewById(R.id.list_3);
        Adapter adapter1 = new Adapter(R.layout.item_active_list_item);
        Adapter adapter2 = new Adapter(R.layout.item_active_list_item);
        Adapter adapter3 = new Adapter(R.layout.item_active_list_item);
        list_1.setAdapter(adapter1);
        list_2.setAdapter(adapter2);
        list_3.setAdapter(adapter3);

        // Each list needs its own manager, because one LayoutManager cannot serve several
        // RecyclerViews.
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager manager2= new LinearLayoutManager(getContext());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);


        LinearLayoutManager manager3= new LinearLayoutManager(getContext());
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);

        list_1.setLayoutManager(manager1);
        list_2.setLayoutManager(manager2);
        list_3.setLayoutManager(manager3);

        // Even indices are marked liked and num is twice the index; for example, i = 3 gives like
        // false and num "6".
        for (int i = 0; i < list_danmu_text_1.length; i++) {

            DanMuBean danMuBean = new DanMuBean();
            if(i%2==0){
                danMuBean.setLike(true);

            }else {
                danMuBean.setLike(false);

            }
            danMuBean.setNum(""+2*i);
            danMuBean.setTitle1(list_danmu_text_1[i]);
            list_danmu_1.add(danMuBean);

        }


        for (int i = 0; i < list_danmu_text_2.length; i++) {

            DanMuBean danMuBean = new DanMuBean();
            if(i%2==0){
                danMuBean.setLike(true);

            }else {
                danMuBean.setLike(false);

            }
            danMuBean.setNum(""+2*i);
            danMuBean.setTitle1(list_danmu_text_2[i]);
            list_danmu_2.add(danMuBean);

        }


        for (int i = 0; i < list_danmu_text_3.length; i++) {

            DanMuBean danMuBean = new DanMuBean();
            if(i%2==0){
                danMuBean.setLike(true);

            }else {
                danMuBean.setLike(false);

            }
            danMuBean.setNum(""+2*i);
            danMuBean.setTitle1(list_danmu_text_3[i]);
            list_danmu_3.add(danMuBean);


        }

        // The rows are handed over only after all three lists are built.
        adapter1.setNewData(list_danmu_1);
        adapter2.setNewData(list_danmu_2);
        adapter3.setNewData(list_danmu_3);

    }



    /**
     * Binds only the title and count into item_active_list_item; the like flag is kept on the bean
     * but not shown.
     */
    private class Adapter extends BaseQuickAdapter<DanMuBean, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);

        }

        @Override
        protected void convert(BaseViewHolder helper, DanMuBean item) {
            TextView text = helper.getView(R.id.text);
            TextView num = helper.getView(R.id.num);
            text.setText(""+item.getTitle1());
            num.setText(""+item.getNum());




        }
    }


    /**
     * Plain holder for one row: display text, count text and a like flag, set only in initView.
     */
    public class DanMuBean{
        public String num;
        public boolean like;

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public String title1;

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
