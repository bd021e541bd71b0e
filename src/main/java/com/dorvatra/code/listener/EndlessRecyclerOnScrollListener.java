/*
 * Calls the abstract onLoadMore when the list comes to rest with its last item fully visible after
 * a scroll toward the end. onScrolled records the direction of the latest step, and
 * onScrollStateChanged checks that direction once the state turns idle.
 */
package com.dorvatra.code.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑动监听
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // fails here.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当不滑动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取最后一个完全显示的ItemPosition
            int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
            // With an empty adapter the position is NO_POSITION (-1), which equals 0 - 1, so only
            // the direction flag then decides. With 20 items, a settle showing position 19 after a
            // positive dy calls onLoadMore.
            int totalItemCount = manager.getItemCount();

            // 判断是否滚动到底部，并且是向下滚动
            if (lastVisibleItemPosition == (totalItemCount - 1) && isSlidingUpward) {
                //加载更多功能的代码
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 大于0表示整体向下滚动
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
