/*
 * A sign-in dialog that shows a QianDaoBean as two lists: a seven-column grid of day entries and a
 * horizontal row of boxes, each bound by an inner BaseQuickAdapter. initView builds both
 * RecyclerViews, fills them from the bean given to the constructor, and wires the close button and
 * the video image. Each row's look and tap behaviour depend on its status string, "0", "1" or
 * "-1". Taps on a status "0" day, the video image or a status "0" box are forwarded to OnOkClick.
 * refreshData swaps in new bean data without rebuilding the dialog.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.QianDaoBean;

public class QianDaoDialog extends BaseDialog {


    QianDaoList1Adapter dayAdapter;
    QianDaoList2Adapter boxAdapter;
    QianDaoBean qianDaoBean;


    public QianDaoDialog(Context context, QianDaoBean qianDaoBean) {
        super(context, R.style.dialogNoTransparent);

        // Only read in initView; later data comes in through refreshData instead.
        this.qianDaoBean = qianDaoBean;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_qiandao;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        RelativeLayout close_btn = findViewById(R.id.close_btn);
        ImageView kanshiping_view = findViewById(R.id.kanshiping_view);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        kanshiping_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open when no listener is set; otherwise okButton runs before
                // dismiss.
                if (onOkClick != null) {
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });


        RecyclerView dayList = findViewById(R.id.list);
        dayAdapter = new QianDaoList1Adapter(R.layout.item_qiandao_top_bean);

        // Seven columns, so 7 day entries fill one row and an eighth wraps onto a second row.
        dayList.setLayoutManager(new GridLayoutManager(BaseApplication.context, 7));
        dayList.setFocusable(false);
        dayList.setHasFixedSize(true);
        dayList.setNestedScrollingEnabled(false);
        dayList.setAdapter(dayAdapter);

        RecyclerView boxList = findViewById(R.id.list_2);
        boxAdapter = new QianDaoList2Adapter(R.layout.item_qiandao_bottom_bean);

        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.context);
        // Boxes sit side by side and scroll sideways when they don't fit the width.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        boxList.setLayoutManager(layoutManager);
        boxList.setFocusable(false);
        boxList.setHasFixedSize(true);
        boxList.setNestedScrollingEnabled(false);
        boxList.setAdapter(boxAdapter);

        // Each setNewData replaces the adapter's whole list, both here and in refreshData, rather
        // than merging.
        dayAdapter.setNewData(qianDaoBean.getList());
        boxAdapter.setNewData(qianDaoBean.getBox_info());


    }

    /**
     * The adapters are created in initView, so this works only once the view is built; before that
     * dayAdapter is still null.
     */
    public void refreshData(QianDaoBean qianDaoBean) {
        dayAdapter.setNewData(qianDaoBean.getList());
        boxAdapter.setNewData(qianDaoBean.getBox_info());
    }

    @Override
    protected void setListener() {
    }


    public class QianDaoList1Adapter extends BaseQuickAdapter<QianDaoBean.ListBean, BaseViewHolder> {

        public QianDaoList1Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, QianDaoBean.ListBean item) {
            RelativeLayout root_money_view_root = baseViewHolder.getView(R.id.root_money_view_root);
            ImageView img = baseViewHolder.getView(R.id.img);
            TextView large = baseViewHolder.getView(R.id.large);
            TextView num_text = baseViewHolder.getView(R.id.num_text);
            TextView text_num_top = baseViewHolder.getView(R.id.text_num_top);

            String gold_num = item.getGold_num();
            String is_large = item.getIs_large();
            baseViewHolder.getLayoutPosition();
            String status = item.getStatus();

            // status and is_large are compared by calling equals on them, so both must be
            // non-null; a status other than "0", "1" or "-1" leaves the row's views as they were
            // last bound.
            if (status.equals("0")) {
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_jinbi_today).into(img);
                num_text.setText("");
                // Replaced by the is_large check just below, which sets the final background.
                root_money_view_root.setBackgroundResource(R.drawable.app_cir_qiandao_back);
                num_text.setTextColor(Color.parseColor("#791207"));
                if (is_large.equals("1")) {
                    root_money_view_root.setBackgroundResource(R.mipmap.daejinbi_back);
                    large.setVisibility(View.VISIBLE);
                } else {
                    root_money_view_root.setBackgroundResource(R.drawable.app_cir_qiandao_back);
                    large.setVisibility(View.GONE);
                }
                text_num_top.setVisibility(View.VISIBLE);
                // Only status "0" shows the amount in text_num_top; num_text is cleared for this
                // case, so gold_num "20" appears in text_num_top only.
                text_num_top.setText(gold_num);
            } else if (status.equals("1")) {
                // Status "1" uses a white amount on the _no background, with the large badge and
                // the top label both hidden.
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_baoxiang_jinbi_no).into(img);
                num_text.setText("" + gold_num);
                root_money_view_root.setBackgroundResource(R.drawable.app_cir_qiandao_back_no);
                num_text.setTextColor(Color.parseColor("#FFFFFF"));
                large.setVisibility(View.GONE);
                text_num_top.setVisibility(View.GONE);
            } else if (status.equals("-1")) {
                // Status "-1" chooses the background and badge like "0", but keeps the amount in
                // num_text and hides text_num_top.
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_jinbi).into(img);
                num_text.setText("" + gold_num);
                root_money_view_root.setBackgroundResource(R.drawable.app_cir_qiandao_back);
                num_text.setTextColor(Color.parseColor("#791207"));
                if (is_large.equals("1")) {
                    root_money_view_root.setBackgroundResource(R.mipmap.daejinbi_back);
                    large.setVisibility(View.VISIBLE);
                } else {
                    root_money_view_root.setBackgroundResource(R.drawable.app_cir_qiandao_back);
                    large.setVisibility(View.GONE);
                }
                text_num_top.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so that it captures this item's status; only a
            // status "0" day calls okButton, and the dialog stays open.
            root_money_view_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status.equals("0") && onOkClick != null)
                        onOkClick.okButton();
                }
            });
        }
    }


    public class QianDaoList2Adapter extends BaseQuickAdapter<QianDaoBean.BoxInfoBean, BaseViewHolder> {

        public QianDaoList2Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, QianDaoBean.BoxInfoBean item) {
            ImageView img = baseViewHolder.getView(R.id.img);
            TextView num_text = baseViewHolder.getView(R.id.num_text);

            String status = item.getStatus();
            // Box status "0" and "-1" both show the closed image and "1" shows the open one; only
            // "0" can be tapped, as checked below.
            if (status.equals("0")) {
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_baoxiang_close).into(img);
            } else if (status.equals("1")) {
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_baoxiang_open).into(img);
            } else if (status.equals("-1")) {
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_baoxiang_close).into(img);
            }
            // For example, getDays() returning 3 renders "3天".
            num_text.setText(item.getDays() + "天");

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With status "0" and a listener set, the box id goes to onOpenBaoXiang as a
                    // string and then the dialog closes; other statuses ignore the tap.
                    if (status.equals("0") && onOkClick != null) {
                        onOkClick.onOpenBaoXiang("" + item.getId());
                        dismiss();
                    }
                }
            });
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnOkClick {
        void okButton();
        /**
         * Receives the tapped box's id, turned into text with "" + so whatever type getId returns
         * arrives as a String.
         */
        void onOpenBaoXiang(String id);
    }

    public OnOkClick onOkClick;

    public QianDaoDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

}
