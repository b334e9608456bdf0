/*
 * Shows the user's withdrawal records as a paged list that can be pulled to refresh and loaded
 * further, with an empty-state view when there are no rows. Pull-to-refresh sets page back to 1
 * and replaces the rows. Load-more raises page and appends the next page. Both ask
 * Http.byCashDetails for the page. Both paths put rows into the activity's items list, and the
 * inner adapter binds from that same list. Each row shows the amount, the time, and a status label
 * whose text and color depend on the status code.
 */
package com.talrito.bbzb.views.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.InviteMoneyBean;
import com.talrito.bbzb.http.Http;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

public class InviteMoneyListActivity extends BaseActivity {

    NewsListRecycleAdapter mAdapter;
    public XRecyclerView list;
    /**
     * Current 1-based page number. cashListRefresh sets it back to 1, onLoadMore raises it before
     * cashListMore sends it, and a failed load-more lowers it again.
     */
    public int page = 1;
    RelativeLayout  no_list_text, list_root;
    public List<InviteMoneyBean> list_arr = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_money_invite_list;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        list_root = findViewById(R.id.list_root);
        no_list_text = findViewById(R.id.no_list_text);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list = findViewById(R.id.list);
        list.setPullRefreshEnabled(true);
        list.setLoadingMoreEnabled(true);
        list.setRefreshProgressStyle(22);
        list.setLoadingMoreProgressStyle(2);
        // The first text shows while a page is loading; the second shows once setNoMore(true) has
        // been called in cashListMore.
        list.setFootViewText("正在加载...", "--- 到底了 ---\n");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        mAdapter = new NewsListRecycleAdapter(this);
        list.setAdapter(mAdapter);
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                cashListRefresh();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so cashListMore sends the next page
                // number. For example, after the first page, page becomes 2.
                page++;
                cashListMore();
            }
        });

        // First load of the screen, through the same path as a pull-to-refresh.
        cashListRefresh();
    }

    @Override
    protected void initData() {
    }

    public void cashListRefresh() {
        // Reset before the request, so the next load-more asks for page 2 and not for a page left
        // over from earlier scrolling.
        page = 1;
        Http.getInstance().byCashDetails("" + page, new HttpLibResult<ArrayList<InviteMoneyBean>>() {
            @Override
            public void success(ArrayList<InviteMoneyBean> data) {
                // refreshData replaces the rows, so the empty check below sees only this response.
                mAdapter.refreshData(data);
                list.refreshComplete();


                // An empty first page shows no_list_text and hides list_root. Any rows do the
                // reverse.
                if (items.size() == 0) {
                    no_list_text.setVisibility(View.VISIBLE);
                    list_root.setVisibility(View.GONE);
                } else {
                    no_list_text.setVisibility(View.GONE);
                    list_root.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void success() {
                list.refreshComplete();


                if (items.size() == 0) {
                    no_list_text.setVisibility(View.VISIBLE);
                    list_root.setVisibility(View.GONE);
                } else {
                    no_list_text.setVisibility(View.GONE);
                    list_root.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(String msg) {
                // On failure only the refresh spinner stops; rows and visibility are left as they
                // were.
                list.refreshComplete();
            }

            @Override
            public void over() {
            }
        });
    }

    public void cashListMore() {
        Http.getInstance().byCashDetails("" + page, new HttpLibResult<ArrayList<InviteMoneyBean>>() {
            @Override
            public void success(ArrayList<InviteMoneyBean> data) {
                // Appends to the rows already shown, so page N follows pages 1 to N-1.
                mAdapter.addData(data);
                list.loadMoreComplete();
            }

            @Override
            public void success() {
                // A success without data is taken as the end of the list. The footer switches to
                // its end text, and page keeps the raised number.
                list.setNoMore(true);
            }

            // the failed page is asked for again on the next load-more
            @Override
            public void error(String msg) {
                page--;
                list.loadMoreComplete();
            }

            @Override
            public void over() {
            }
        });
    }

    @Override
    protected void setListener() {
    }

    /**
     * Backing list for the adapter, owned by the activity. refreshData and addData change it, and
     * onBindViewHolder and getItemCount read it.
     */
    public List<InviteMoneyBean> items = new ArrayList<>();

    public class NewsListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;

        public NewsListRecycleAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clears then refills the activity's list; the parameter has the same name, so the field
         * is reached through the outer-class reference.
         */
        public void refreshData(List<InviteMoneyBean> items) {
            InviteMoneyListActivity.this.items.clear();
            InviteMoneyListActivity.this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void addData(List<InviteMoneyBean> items) {
            InviteMoneyListActivity.this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View itemView = null;
            // Only view type 1 inflates a row, and getItemViewType always returns 1, so a holder
            // is always created.
            switch (viewType) {
                case 1:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_money_list_item_bean, parent, false);
                    holder = new ViewHolderOne(itemView);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 1:
                    InviteMoneyBean bean = items.get(position);
                    ViewHolderOne holderOne = (ViewHolderOne) holder;
                    holderOne.money_center.setText("¥"+bean.getMoney());
                    holderOne.timer.setText(""+bean.getCreated_at());
//                    0：审核中
//                    1：已打款
//                    2：审核未通过
//                    -1：提现失败
                    String status = bean.getStatus();
                    if(status.equals("0")){
                        holderOne.right_type.setText("审核中");
                        holderOne.right_type.setTextColor(Color.parseColor("#FF5D00"));
                    }else  if(status.equals("1")){
                        holderOne.right_type.setText("已打款");
                        holderOne.right_type.setTextColor(Color.parseColor("#009B3D"));
                    }else  if(status.equals("2")){
                        holderOne.right_type.setText("审核未通过");
                        holderOne.right_type.setTextColor(Color.parseColor("#D22A2A"));
                    }else  if(status.equals("-1")){
                        holderOne.right_type.setText("提现失败");
                        holderOne.right_type.setTextColor(Color.parseColor("#D22A2A"));
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Returns the size of items, or 0 when the list is empty.
            if (items == null) {
                return 0;
            }
            if (items.size() == 0 || items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the row id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }



        /**
         * Looks up the row's text views once per inflated row, so binding only sets their text and
         * color.
         */
        public class ViewHolderOne extends RecyclerView.ViewHolder {

            TextView money_center,title,timer,right_type;
            public ViewHolderOne(@NonNull View itemView) {
                super(itemView);
                money_center = itemView.findViewById(R.id.money_center);
                title = itemView.findViewById(R.id.title);
                timer = itemView.findViewById(R.id.timer);
                right_type = itemView.findViewById(R.id.right_type);
            }
        }
    }
}
