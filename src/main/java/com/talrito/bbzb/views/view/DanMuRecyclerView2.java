/*
 * A horizontally scrolling comment strip: a RecyclerView that drifts left by itself and shows
 * WaterListBean.CommentBean items over and over. setListData wraps the list in the inner
 * AutoPollAdapter, which also installs a horizontal LinearLayoutManager when it attaches. start()
 * posts AutoPollTask, which moves the view 3 px and posts itself again until stop() clears
 * running. The scroll listener writes each new last-visible position into lastItemPosition, and
 * addItemData passes that value on to the adapter.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.WaterListBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DanMuRecyclerView2 extends RecyclerView {

    /**
     * Delay in milliseconds between scroll steps; with the 3 px step in AutoPollTask this is about
     * 333 px per second.
     */
    private static final long TIME_AUTO_POLL = 9;

    AutoPollTask autoPollTask;

    /**
     * running and canRun must both be true for AutoPollTask to post itself again; stop() clears
     * only running.
     */
    private boolean running;
    private boolean canRun;
    /**
     * Last visible adapter position, refreshed on every scroll event; with the infinite item count
     * it keeps growing as the strip moves.
     */
    public   int lastItemPosition = 0;
    public DanMuRecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        autoPollTask = new AutoPollTask(this);

        // Fires for both the automatic scrollBy calls and layout changes, so lastItemPosition
        // follows the auto-scroll.
        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The layout manager is set only once an AutoPollAdapter attaches, so before
                // setListData this check skips the update.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                    linearManager.findFirstVisibleItemPosition();
                    lastItemPosition = linearManager.findLastVisibleItemPosition();


                }

            }
        });

    }


    /**
     * A null or empty list is ignored, which also keeps the adapter's pos % mData.size() from
     * dividing by zero.
     */
    public void setListData( List<WaterListBean.CommentBean> list){
        if(list==null||list.size()==0){
            return;
        }
        // list_old and the adapter's mData are the same list object, so items added through the
        // adapter also show up here.
        list_old=list;
        autoPollAdapter = new AutoPollAdapter(getContext(),list);
        this.setAdapter(autoPollAdapter);



    }

    public List<WaterListBean.CommentBean>list_old=new ArrayList<>();

    AutoPollAdapter autoPollAdapter ;
    LinearLayoutManager manager;

    /**
     * Requires setListData to have installed an AutoPollAdapter first, since getAdapter() is cast
     * and used directly.
     */
    public void addItemData( WaterListBean.CommentBean dataBean){
        if(dataBean!=null){
            AutoPollAdapter adapter = (AutoPollAdapter) getAdapter();

            adapter.addItemData(dataBean,lastItemPosition);


        }

    }



        /**
         * 表述: 开始滚动
         */
    public void start() {
        // Calling stop() first removes any pending task, so two callbacks never run side by side
        // after a restart.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * 表述: 停止滚动
     */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    /**
     * 表述: 不处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the view does not consume touches, so the user cannot drag the
        // strip and only the task moves it.
        return false;
    }

    /**
     * Holds the view weakly, so a pending posted callback does not keep the view alive by itself.
     */
    class AutoPollTask implements Runnable {
        private final WeakReference<DanMuRecyclerView2> mReference;

        public AutoPollTask(DanMuRecyclerView2 recyclerView) {
            this.mReference = new WeakReference<DanMuRecyclerView2>(recyclerView);
        }

        /**
         * 表述: 自动滚动实现类
         */
        @Override
        public void run() {
            DanMuRecyclerView2 recyclerView = mReference.get();
            // Once running is false or the view is gone, the task does not post itself again and
            // the loop ends.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(3, 0);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }


    public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
        private Context mContext;
        public List<WaterListBean.CommentBean> mData;

        class BaseViewHolder extends ViewHolder {

            TextView text, num;
            ImageView like;



            public BaseViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.text);
                like = itemView.findViewById(R.id.like);
                num = itemView.findViewById(R.id.num);

            }
        }

        /**
         * @param context 上下文
         * @param data    数据源
         * 表述:把要显示的数据在构造方法里面传进来
         */
        public AutoPollAdapter(Context context, List<WaterListBean.CommentBean> data) {
            this.mContext = context;
            this.mData = data;
        }

        /**
         * Appends to the shared list, so the new comment appears once positions wrap around to its
         * index.
         */
        public void addItemData( WaterListBean.CommentBean dataBean,int position){
mData.add(dataBean);


        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_danmu_view, viewGroup, false);
            return new BaseViewHolder(view);
        }


        /**
         * 表述:按位置取模循环取数据
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, final int pos) {
            // Maps the endless position onto the real list; with 5 items, position 12 binds index
            // 2.
            int position = pos % mData.size();
            final WaterListBean.CommentBean datasBean = mData.get(position);


            String content=datasBean.getContent();
            // The first three positions always show their content text.
            if(pos==0||pos==1||pos==2){
                holder.text.setText("" + datasBean.getContent());
            }else {
                // From position 3 on, content equal to one of these two all-space strings is
                // replaced by the position number.
                if(content.equals("                             ")||content.equals("                       ")){
                    holder.text.setText("" + pos);
                }else {
                    holder.text.setText("" + datasBean.getContent());
                }
            }


            holder.num.setText("" + datasBean.getNum());
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext,datasBean.getContent(),Toast.LENGTH_SHORT).show();
                }
            });
            // The star image follows isSelect() on each bind, so recycled holders show the item's
            // current state.
            if (datasBean.isSelect()) {
                holder.like.setBackgroundResource(R.mipmap.xingxing_select_yes);
            } else {
                holder.like.setBackgroundResource(R.mipmap.xingxing_noselect_no);
            }

            // Swaps the image and flips isSelect(), so the next tap undoes it and a later bind
            // shows the same.
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (datasBean.isSelect()) {
                        holder.like.setBackgroundResource(R.mipmap.xingxing_noselect_no);
                    } else {
                        holder.like.setBackgroundResource(R.mipmap.xingxing_select_yes);
                    }
                    datasBean.setSelect(!datasBean.isSelect());

                }
            });


        }

        /**
         * @param recyclerView
         * 表述:设置横向的布局管理器
         */
        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The manager is created here, when the adapter is set, and shared through the outer
            // manager field.
            manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
        }

        /**
         * 表述:这边给个无穷大的数据让他无限轮回
         */
        @Override
        public int getItemCount() {
            // Integer.MAX_VALUE rows, together with the modulo in onBindViewHolder, let the strip
            // scroll without reaching an end.
            return Integer.MAX_VALUE;
        }
    }
}
