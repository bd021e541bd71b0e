/*
 * Wraps another RecyclerView adapter and adds one footer row after its items. View types, holder
 * creation and binding go to the wrapped adapter for every position but the last, whose type is
 * TYPE_FOOTER. setLoadState picks which footer view is visible and redraws the list.
 */
package com.dorvatra.code.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatra.code.R;

/**
 * Shows the wrapped adapter's rows plus a footer row with the load state: 1 loading, 2 loading
 * complete (footer empty), 3 nothing more (the noMoreText).
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter must not use -1 as a view type, or its rows would be given footer
     * holders.
     */
    private static final int TYPE_FOOTER = -1;
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    private RecyclerView.Adapter adapter;
    private String noMoreText;
    /**
     * Starts as LOADING_COMPLETE, so the footer shows nothing until setLoadState changes it.
     */
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter, String noMoreText) {
        this.adapter = adapter;
        this.noMoreText = noMoreText;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 5 items getItemCount is 6 and position 5 is the
        // footer; an empty adapter still has the footer at 0.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_footer, parent, false);
            return new FootViewHolder(view);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, selects the footer branch.
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // A state other than LOADING or LOADING_END hides both views and leaves the footer row
            // blank.
            footViewHolder.ll_loading.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            footViewHolder.tv_end.setVisibility(loadState == LOADING_END ? View.VISIBLE : View.GONE);
            footViewHolder.tv_end.setText(noMoreText);
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not only the footer.
        notifyDataSetChanged();
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_loading;
        TextView tv_end;

        FootViewHolder(View itemView) {
            super(itemView);
            ll_loading = itemView.findViewById(R.id.ll_loading);
            tv_end = itemView.findViewById(R.id.tv_end);
        }
    }
}
