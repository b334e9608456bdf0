// Small working replacement for XRecyclerView (not served by any registry): a RecyclerView that
// calls onRefresh when pulled down at the top, calls onLoadMore when scrolled to the end, and
// shows a footer text row (loading / no more). The progress styles are accepted and not drawn.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_FOOTER = -10001;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private boolean isNoMore;
    private String loadingText = "";
    private String noMoreText = "";
    private float downY;
    private LoadingListener mLoadingListener;
    private final TextView mFootView;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFootView.setPadding(pad, pad, pad, pad);
        mFootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFootView();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        updateFootView();
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
        updateFootView();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    // A refresh restarts paging, so load-more is allowed again.
    public void refreshComplete() {
        isRefreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
        updateFootView();
    }

    public void setNoMore(boolean noMore) {
        isLoadingMore = false;
        isNoMore = noMore;
        updateFootView();
    }

    private void updateFootView() {
        mFootView.setText(isNoMore ? noMoreText : loadingText);
        mFootView.setVisibility(loadingMoreEnabled && (isLoadingMore || isNoMore) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Refresh fires on release after a pull of more than 80 dp, with nothing drawn; the
            // real XRecyclerView drags a refresh header into view and fires when that header is
            // released past its full height.
            float pull = ev.getY() - downY;
            if (pullRefreshEnabled && mLoadingListener != null && !isRefreshing && !isLoadingMore
                    && pull > 80 * getResources().getDisplayMetrics().density && !canScrollVertically(-1)) {
                isRefreshing = true;
                mLoadingListener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && mLoadingListener != null
                && !isRefreshing && !isLoadingMore && !isNoMore && atEnd()) {
            isLoadingMore = true;
            updateFootView();
            mLoadingListener.onLoadMore();
        }
    }

    // The caller's last row is on screen. canScrollVertically only estimates, and the empty footer
    // row (0 high) makes it report more to scroll at the end.
    private boolean atEnd() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
            return lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2;
        }
        return !canScrollVertically(1);
    }

    // The caller's adapter plus one footer row at the end; positions are unchanged.
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Only the footer row is added here; the real XRecyclerView also puts its refresh
            // header, and any added headers, before the caller's rows, which shifts their adapter
            // positions.
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(box) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            } else if (mFootView.getParent() != holder.itemView) {
                if (mFootView.getParent() != null) {
                    ((ViewGroup) mFootView.getParent()).removeView(mFootView);
                }
                ((ViewGroup) holder.itemView).addView(mFootView);
            }
        }
    }
}
