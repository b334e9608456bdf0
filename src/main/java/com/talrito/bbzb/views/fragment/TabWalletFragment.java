/*
 * Shows wallet history in one RecyclerView that holds either gold records or cash records.
 * onCreateView only prepares the list. A caller then passes data to addLeftData or addRightData;
 * each reverses the list, builds a fresh adapter with a footer and attaches it, replacing the
 * previous adapter. Both rely on the inflater, container and list saved in onCreateView, so they
 * work only after the view exists.
 */
package com.talrito.bbzb.views.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.WalletBean;

import java.util.Collections;
import java.util.List;

public class TabWalletFragment extends Fragment {

    LayoutInflater inflater;
    ViewGroup container;

    LeftAdapter leftAdapter;
    RightAdapter rightAdapter;

    RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);

        this.inflater = inflater;
        this.container = container;

        list  = view.findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        list.setLayoutManager(manager);
        list.setFocusable(false);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);

        return view;
    }

    public void addLeftData(List<WalletBean.GoldRecordBean> data) {
        // Reverses the caller's list in place: the caller sees the new order, and a second call on
        // the same list restores the old one. An unmodifiable list throws here.
        Collections.reverse(data);
        leftAdapter = new LeftAdapter(R.layout.item_waller_item_bean);
        // Inflated against container without attaching, so the footer gets the parent's layout
        // params but is added only through addFooterView.
        View foot  = inflater.inflate(R.layout.list_foot_wallet, container,false);
        leftAdapter.addFooterView(foot);
        list.setAdapter(leftAdapter);
        leftAdapter.setNewData(data);
    }

    public void addRightData(List<WalletBean.CashRecordBean> data) {
        Collections.reverse(data);
        // The adapter is attached before the footer is added, the reverse of addLeftData's order;
        // in both cases the footer ends up with the data.
        rightAdapter = new RightAdapter(R.layout.item_waller_item_bean);
        list.setAdapter(rightAdapter);
        View foot  = inflater.inflate(R.layout.list_foot_wallet, container,false);
        rightAdapter.addFooterView(foot);
        rightAdapter.setNewData(data);
    }

    public class MoneyBean {
        public String select;
        public String title;
        public String money;

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    public class LeftAdapter extends BaseQuickAdapter<WalletBean.GoldRecordBean, BaseViewHolder> {

        public LeftAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletBean.GoldRecordBean item) {
            TextView title = helper.getView(R.id.title);
            TextView time = helper.getView(R.id.time);
            TextView money = helper.getView(R.id.money);
            TextView money_tip = helper.getView(R.id.money_tip);

            int type = item.getType();
            // The reward string is parsed and truncated toward zero, so "12.7" shows as "+12". A
            // non-numeric reward throws NumberFormatException, and a null reward throws
            // NullPointerException.
            float count = Float.valueOf(item.getReward());
            if (type==1){
                money.setText("+"+(int)count);
                money.setTextColor(Color.parseColor("#FF3D3D"));
            }else{
                money.setText("-"+(int)count);
                money.setTextColor(Color.parseColor("#475797"));
            }

            String res_title = item.getTitle();
            title.setText(""+res_title);
            time.setText(""+item.getCreated_at());

            // Only these two titles show the tip, repeating the title. Every other title clears
            // and hides it, which resets a recycled row that had shown one.
            if (res_title.equals("宝箱奖励")){
                money_tip.setText(res_title);
                money_tip.setVisibility(View.VISIBLE);
            }else if (res_title.equals("金币兑换")){
                money_tip.setText(res_title);
                money_tip.setVisibility(View.VISIBLE);
            }else{
                money_tip.setText("");
                money_tip.setVisibility(View.GONE);
            }
        }
    }

    public class RightAdapter extends BaseQuickAdapter<WalletBean.CashRecordBean, BaseViewHolder> {

        public RightAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletBean.CashRecordBean item) {
            TextView title = helper.getView(R.id.title);
            TextView time = helper.getView(R.id.time);
            TextView money = helper.getView(R.id.money);
            TextView money_tip = helper.getView(R.id.money_tip);

            int type = item.getType();
            if (type==1){
                money.setText("+"+item.getReward());
                money.setTextColor(Color.parseColor("#FF3D3D"));
            }else{
                money.setText("-"+item.getReward());
                money.setTextColor(Color.parseColor("#475797"));
            }

            title.setText(""+item.getTitle());
            time.setText(""+item.getCreated_at());
        }
    }
}
