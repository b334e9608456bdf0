/*
 * A horizontal RecyclerView of comment items in two staggered rows, scrolling itself in an endless
 * loop. setListData installs an AutoPollAdapter that reports Integer.MAX_VALUE items and maps
 * positions onto the list by modulo. start posts AutoPollTask, which scrolls 3 px and re-posts
 * every 9 ms while running and canRun are both set. A scroll listener records the last visible
 * position, which addItemData passes on. The view itself ignores touches, but the text and star in
 * each item have their own tap listeners.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.WaterListBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class DanMuRecyclerView extends RecyclerView {
    /**
     * 3 px every 9 ms comes to about 333 px per second.
     */
    private static final long TIME_AUTO_POLL = 9;
    private boolean running; //标识是否已经调动了动画
    private boolean canRun; //标识是否允许自动滚动
    AutoPollAdapter autoPollAdapter;
    /**
     * Set only when the layout manager is a LinearLayoutManager; otherwise it stays 0.
     */
    public int lastItemPosition = 0;
    AutoPollTask autoPollTask = new AutoPollTask(this);

    public DanMuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                    linearManager.findFirstVisibleItemPosition();

                    lastItemPosition = linearManager.findLastVisibleItemPosition();

                }


            }
        });
    }

    public void setListData(List<WaterListBean.CommentBean>  list) {
        // Null or empty input keeps the current adapter; an empty list must be rejected because
        // onBindViewHolder takes position % size, which would divide by zero.
        if (list == null || list.size() == 0) {
            return;
        }
        autoPollAdapter = new AutoPollAdapter(getContext(), list);
        this.setAdapter(autoPollAdapter);
    }

    /**
     * Needs setListData to have run first, since otherwise getAdapter() returns null and the cast
     * call throws.
     */
    public void addItemData(WaterListBean.CommentBean bean) {
        if (bean != null) {
            AutoPollAdapter adapter = (AutoPollAdapter) this.getAdapter();

            adapter.addItemData(bean, lastItemPosition);
        }
    }

    public void start() {
        // Removes the pending post before posting again, so each restart leaves only one chain.
        if (running) {
            stop(); //只准许有一个动画在运行
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * canRun stays true here; clearing running alone makes any pending run exit without
     * re-posting.
     */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touch events are never consumed
        return false;
    }

    public static class AutoPollAdapter extends Adapter<AutoPollAdapter.BaseViewHolder> {
        public List<WaterListBean.CommentBean>  mData;

        public AutoPollAdapter(Context context, List<WaterListBean.CommentBean>  mData) {
            this.mContext = context;
            this.mData = mData;
        }

        private Context mContext;

        /**
         * The position is unused and the bean is added at the end. mData is the same list object
         * given to setListData, so the caller's list grows too.
         */
        public void addItemData(WaterListBean.CommentBean bean, int position) {

            mData.add(bean);
        }


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_danmu_view, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, int position) {
            // Wraps the endless positions onto the list: with 5 items, position 12 shows item 2.
            final WaterListBean.CommentBean datasBean = mData.get(position % mData.size());
            String content = datasBean.getContent();
            // The first three positions always show the content; later positions holding either of
            // the two all-space strings show their position number instead.
            if (position == 0 || position == 1 || position == 2) {
                holder.text.setText(""+datasBean.getContent());
            }else {
                if (content.equals("                             ")||content.equals("                       ")){
                    holder.text.setText("" +  position);
                }else {
                    holder.text.setText(""+datasBean.getContent());
                }
            }

            holder.num.setText(""+datasBean.getNum());
            holder.text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext, datasBean.getContent(), Toast.LENGTH_SHORT).show();
                }
            });

            if (datasBean.isSelect()) {
                holder.like.setBackgroundResource(R.mipmap.xingxing_select_yes);
            }else {
                holder.like.setBackgroundResource(R.mipmap.xingxing_noselect_no);
            }
            // A tap toggles the like: the image and isSelect both flip, so a rebind keeps it.
            holder.like.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (datasBean.isSelect()) {
                        holder.like.setBackgroundResource(R.mipmap.xingxing_noselect_no);
                    }else {
                        holder.like.setBackgroundResource(R.mipmap.xingxing_select_yes);
                    }
                    datasBean.setSelect(!datasBean.isSelect());
                }
            });
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Attaching this adapter replaces any layout manager with a two-row horizontal
            // staggered grid.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
        }


        @Override
        public int getItemCount() {

            // Reports the largest int count so scrolling never reaches an end; onBindViewHolder
            // maps each position back by modulo.
            return Integer.MAX_VALUE;
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            TextView text;
            ImageView like;
            TextView num;

            public BaseViewHolder(View view) {
                super(view);
                text = view.findViewById(R.id.text);
                like = view.findViewById(R.id.like);
                num = view.findViewById(R.id.num);
            }
        }
    }

    static class AutoPollTask implements Runnable {
        private final WeakReference<DanMuRecyclerView> mReference;

        public AutoPollTask(DanMuRecyclerView recyclerView) {
            this.mReference = new WeakReference<DanMuRecyclerView>(recyclerView);
        }

        @Override
        public void run() {
            DanMuRecyclerView recyclerView = mReference.get();
            // When either flag is cleared or the view is collected, the chain ends with no
            // re-post.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(3, 0);

                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }


}
