/*
 * For non-empty data the adapter reports Integer.MAX_VALUE rows and maps each position back onto
 * the list. AutoPollTask re-posts itself every 16 ms and scrolls 2 px for as long as running is
 * set. start and stop toggle that flag and the pending post.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.NoLoginList;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Endless list of recent withdrawals that scrolls itself upward, 2 px every TIME_AUTO_POLL
 * (16 ms), as DanMuRecyclerView does sideways. User touches are not consumed.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    /**
     * True between start and stop; the task checks it on every tick, so clearing it ends the loop
     * even if a post was already queued.
     */
    private boolean running;
    AutoPollTask autoPollTask = new AutoPollTask(this);

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first drops any pending post, so calling start twice keeps a single chain and
        // the speed stays at 2 px per tick instead of doubling.
        if (running) {
            stop();
        }
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false skips RecyclerView's own touch handling, so the user cannot drag or
        // fling the list.
        return false;
    }

    public static class AutoPollAdapter extends Adapter<AutoPollAdapter.BaseViewHolder> {
        private final Context mContext;
        private final List<NoLoginList> mData;

        public AutoPollAdapter(Context context, List<NoLoginList> mData) {
            this.mContext = context;
            this.mData = mData;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_poll, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Positions wrap around the data, so the list never ends.
            NoLoginList item = mData.get(position % mData.size());
            holder.text.setText(item.getNickname() + " 刚刚提现" + item.getMoney() + "元");
            // Glide crops the avatar to a circle and ties the load to mContext's lifecycle.
            Glide.with(mContext).load(item.getHeadimgurl()).circleCrop().into(holder.icon);
        }

        @Override
        public int getItemCount() {
            // Empty data gives 0 rows, which also keeps the modulo in onBindViewHolder from
            // dividing by zero; with 3 items, position 7 shows item 7 % 3 = 1.
            return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        static class BaseViewHolder extends ViewHolder {
            ImageView icon;
            TextView text;

            BaseViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.icon);
                text = view.findViewById(R.id.text);
            }
        }
    }

    static class AutoPollTask implements Runnable {
        /**
         * A weak reference lets the view be collected while a post is still queued; once the
         * reference is cleared, the loop stops.
         */
        private final WeakReference<AutoPollRecyclerView> mReference;

        AutoPollTask(AutoPollRecyclerView recyclerView) {
            this.mReference = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running) {
                recyclerView.scrollBy(0, 2);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }
}
