/*
 * Shows a paged leaderboard in an XRecyclerView: the first row is the current user's own entry and
 * the rows after it are ranked entries. On creation the screen reports a combined walk count to
 * the server. That call's no-argument success callback loads page 1. Pull-to-refresh reloads page
 * 1 and load-more fetches the next page; the two share the page counter and list_arr, which is the
 * same list object the adapter holds. Tapping an unpraised star updates that row locally and calls
 * praiseRank. The reward returned leads to a dialog that offers to double it after a rewarded
 * video.
 */
package com.talrito.bbzb.views.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.RankBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity {

    /**
     * The XRecyclerView showing the ranking. Callbacks whose local variable is also called `list`
     * reach it through RankListActivity.this.list.
     */
    XRecyclerView list;
    public NewsListRecycleAdapter mAdapter;
    /**
     * Number of the last page requested. rankListRefresh resets it to 1, onLoadMore increments it
     * before each request, and a failed load-more decrements it.
     */
    public int page = 1;

    /**
     * The current user's own entry from the latest page response, read by the header row. It is
     * null until a response arrives, but no header is bound before then because getItemCount
     * returns 0 while the list is empty.
     */
    RankBean.UserInfoBean userInfo = null;

    /**
     * Handed to the adapter by reference. refreshData and addData change this same object in
     * place, so it holds exactly the rows the adapter shows.
     */
    public List<RankBean.ListBean> list_arr = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_ranklist22;
    }

    @Override
    protected void initView() {

        RelativeLayout img_back = findViewById(R.id.back_img);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        list = findViewById(R.id.list);
        // Pull-to-refresh calls rankListRefresh and scrolling to the end calls onLoadMore, through
        // the listener set below.
        list.setPullRefreshEnabled(true);
        list.setLoadingMoreEnabled(true);

        // XRecyclerView progress style ids
        list.setRefreshProgressStyle(22);
        list.setLoadingMoreProgressStyle(2);
        // The first text shows while a page is loading; the second shows once setNoMore(true) has
        // been called.
        list.setFootViewText("正在加载...","--- 到底了 ---\n");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(linearLayoutManager);

        mAdapter = new NewsListRecycleAdapter(RankListActivity.this, list_arr);
        list.setAdapter(mAdapter);
        list.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                rankListRefresh();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so that rankListMore sends the next page number.
                // For example, after page 1 has loaded, the first load-more asks for page 2.
                page += 1;
                rankListMore();
            }
        });
        // The reported total is the intent's walk count plus the stored keep number, e.g. "1200"
        // and "300" report "1500". Both must be decimal integer strings, because Integer.parseInt
        // throws on null, empty or non-numeric text; a keep number not yet stored counts as 0.
        String walkNum = getIntent().getStringExtra("walk_num");
        String keepNum = SPUtil.getString("spSaveServerKeepNumber", "0");
        int totalWalkNum = Integer.parseInt(walkNum) + Integer.parseInt(keepNum);
        // Only the no-argument success callback starts the first list load. If this report fails,
        // the list stays empty until the user pulls to refresh.
        Http.getInstance().reportWalkNum("" + totalWalkNum, new HttpLibResult<Object>() {
            @Override
            public void success(Object obj) {

            }

            @Override
            public void success() {
                rankListRefresh();
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }
        });
    }

    public void rankListRefresh() {
        // Resetting here lets the next load-more continue from page 2, whatever was loaded before.
        page = 1;
        Http.getInstance().byUserRankList( page+"" , new HttpLibResult<RankBean>() {
            @Override
            public void success(RankBean ret) {
                List<RankBean.ListBean> list = ret.getList();
                // Replaces every row, and userInfo is updated from the same response for the
                // header.
                mAdapter.refreshData(list);
                userInfo = ret.getUserInfo();
                // Stops the pull-to-refresh indicator.
                RankListActivity.this.list.refreshComplete();
                Log.i("666666",page+"=========="+list.size());
            }

            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {
                // Also stops the indicator on failure, so the user can pull again; the shown rows
                // stay as they were.
                RankListActivity.this.list.refreshComplete();
            }

            @Override
            public void over() {

            }
        });
    }

    public void rankListMore() {
        Http.getInstance().byUserRankList( page+"" , new HttpLibResult<RankBean>() {
            @Override
            public void success(RankBean ret) {
                List<RankBean.ListBean> list = ret.getList();
                // Appends below the rows already loaded instead of replacing them.
                mAdapter.addData(list);
                userInfo = ret.getUserInfo();
                RankListActivity.this.list.loadMoreComplete();
                Log.i("666666",page+"=========="+list.size());
            }

            @Override
            public void success() {
                // A success without a body marks the list as finished: the end text appears and
                // load-more stops firing.
                RankListActivity.this.list.setNoMore(true);
            }

            // The failed page is asked for again on the next load-more.
            @Override
            public void error(String msg) {
                page -= 1;
                RankListActivity.this.list.loadMoreComplete();
            }

            @Override
            public void over() {

            }
        });
    }

    public void praiseRank(String id) {
        // The server's reward for this praise is turned into text and passed, with the same id, to
        // dialogReward, which offers to double it.
        Http.getInstance().praiseRank( id, new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean ret) {
                String reward = ret.getReward()+"";
                dialogReward(id , reward);
            }

            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * The okButton path does nothing. onDouble first asks the server to double the reward for this
     * id, then plays a rewarded video, then shows the doubled amount.
     */
    public void dialogReward(String id,String reward) {
        new DoubleJiangLiDialog(RankListActivity.this, reward+"").setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
            @Override
            public void okButton() {

            }

            @Override
            public void onDouble() {
                // The video is shown only after the doubling request succeeds; an error leaves the
                // dialog flow silent.
                Http.getInstance().rankRewardDouble( id, new HttpLibResult<RewardBean>() {

                    @Override
                    public void success(RewardBean ret) {
                        // The string is passed as the scene label for this ad placement.
                        ADVideo.getInstance(RankListActivity.this).show(RankListActivity.this, "排行榜翻倍", new ADVideo.ADVideoCall() {
                            @Override
                            public void start(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void click(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void close(ATAdInfo atAdInfo) {
                                // Uses the reward from the doubling response, shown only once the
                                // ad has closed.
                                new JiangLiDialog(RankListActivity.this, "" + ret.getReward()).setOnOkClick(new JiangLiDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {

                                    }
                                }).show();
                            }
                        });
                    }

                    @Override
                    public void success() {

                    }

                    @Override
                    public void error(String msg) {

                    }

                    @Override
                    public void over() {

                    }
                });
            }
        }).show();
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Row 0 is the header built from userInfo; row n (n ≥ 1) shows items[n - 1].
     */
    public class NewsListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<RankBean.ListBean> items;

        public NewsListRecycleAdapter(Context context, List<RankBean.ListBean> items) {
            this.context = context;
            this.items = items;

        }

        /**
         * Clears and refills in place instead of swapping the reference, so the activity's
         * list_arr stays the same object as this adapter's items.
         */
        public void refreshData(List<RankBean.ListBean> list) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
        /**
         * Adds to the end and redraws every row.
         */
        public void addData(List<RankBean.ListBean> list) {

            this.items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // getItemViewType returns only 0 or 1, so one of the cases always assigns holder.
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranklist_header, parent, false);
                    holder = new ViewHolderOne(view);
                    break;
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_item_bean, parent, false);
                    // Both view types share ViewHolderOne, so both layouts must contain the same
                    // view ids.
                    holder = new ViewHolderOne(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    // header row shows the current user's own ranking
                    ViewHolderOne holderOne = (ViewHolderOne) holder;
                    // The header has no rank number, so its index text is cleared.
                    holderOne.index.setText("");
                    holderOne.user_name.setText(""+userInfo.getNickname());
                    holderOne.num_xing.setText(userInfo.getFollow_num());
                    holderOne.user_zan_num.setText(""+userInfo.getNum());
                    final String headerId = userInfo.getId();
                    final String headerStatus = userInfo.getStatus();
                    // Status "0" means the entry is not yet praised and gets the default star; any
                    // other value gets the selected star.
                    if (headerStatus.equals("0")) {
                        Glide.with(RankListActivity.this).load(R.mipmap.zan_xingxing_def).into(holderOne.user_zan);
                    } else {
                        Glide.with(RankListActivity.this).load(R.mipmap.zan_xingxing_select).into(holderOne.user_zan);
                    }
                    holderOne.user_zan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // headerStatus was captured at bind time. After setStatus("1") and
                            // notifyDataSetChanged, the row rebinds with a new listener that sees
                            // "1", so later taps do nothing.
                            if (headerStatus.equals("0")) {
                                praiseRank(headerId);
                                userInfo.setStatus("1");
                                // follow_num is kept as text and incremented by parsing it: "7"
                                // becomes "8". Integer.valueOf throws NumberFormatException on
                                // text that is not a decimal number.
                                int followNum = Integer.valueOf(userInfo.getFollow_num())+1;
                                userInfo.setFollow_num(followNum+"");
                                mAdapter.notifyDataSetChanged();
                                Log.i("1111111", "onClick: 11111111");
                            }
                        }
                    });

                    Glide.with(RankListActivity.this)
                            .asBitmap()
                            .circleCrop().load(userInfo.getHeadimgurl())
                            .into(holderOne.user_icon);

                    break;
                case 1:
                    final  RankBean.ListBean listBean = items.get(position-1);
                    ViewHolderOne itemHolder = (ViewHolderOne)holder;
                    // The rank shown is the adapter position. For example, position 3 shows
                    // items[2] labelled "3", so ranks follow the server's list order.
                    itemHolder.index.setText(""+position);
                    itemHolder.user_name.setText(""+listBean.getNickname());
                    itemHolder.num_xing.setText(listBean.getFollow_num());
                    itemHolder.user_zan_num.setText(""+listBean.getNum());
                    final String itemId = listBean.getId();
                    final String itemStatus = listBean.getStatus();
                    if (itemStatus.equals("0")) {
                        Glide.with(RankListActivity.this).load(R.mipmap.zan_xingxing_def).into(itemHolder.user_zan);
                    } else {
                        Glide.with(RankListActivity.this).load(R.mipmap.zan_xingxing_select).into(itemHolder.user_zan);
                    }
                    itemHolder.user_zan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same guard as the header; here the star and count are updated before
                            // the praise request is sent.
                            if (itemStatus.equals("0")) {
                                listBean.setStatus("1");
                                int followNum = Integer.valueOf(listBean.getFollow_num())+1;
                                listBean.setFollow_num(followNum+"");
                                mAdapter.notifyDataSetChanged();
                                praiseRank(itemId);
                            }
                        }
                    });

                    Glide.with(RankListActivity.this)
                            .asBitmap()
                            .circleCrop().load(listBean.getHeadimgurl())
                            .into(itemHolder.user_icon);
                    break;
            }
        }


        @Override
        public int getItemCount() {
            // One extra row for the header. For example, 20 entries give 21 rows, while an empty
            // list gives no rows at all, header included.
            if (items == null) {
                return 0;
            } else if ((items.size() == 0) || (items == null)) {
                return 0;
            } else {
                return items.size()+1;
            }
        }
        @Override
        public long getItemId(int position) {
            // The position itself serves as the item id.
            return position;
        }

        public class ViewHolderOne extends RecyclerView.ViewHolder {
            TextView index,user_name;
            ImageView user_icon,user_zan;
            TextView num_xing,user_zan_num;


            public ViewHolderOne(View itemView) {
                super(itemView);
                index = itemView.findViewById(R.id.index);
                user_icon = itemView.findViewById(R.id.user_icon);
                user_name = itemView.findViewById(R.id.user_name);
                user_zan = itemView.findViewById(R.id.user_zan);
                num_xing = itemView.findViewById(R.id.num_xing);
                user_zan_num = itemView.findViewById(R.id.user_zan_num);

            }
        }
        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header type; every later position is an entry row.
            if (position == 0) {
                return 0;
            }
            return 1;
        }
    }
}
