/*
 * Drives a loading overlay with four states: hidden, loading spinner, error with a reload button,
 * and a no-data hint. Each show method sets the visibility of the overlay and all four children,
 * so states may follow one another in any order without leftovers from the previous one. Both
 * constructors find the same children and hide the overlay at once; they differ only in where the
 * search starts.
 */
package com.dranerio.component;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView {
    /**
     * 加载控件
     */
    private ProgressBar pro_loading;
    /**
     * 加载错误图标
     */
    private ImageView img_loading_hint;
    /**
     * 加载错误提示
     */
    private TextView tv_loading_hint;
    /**
     * 加载按钮
     */
    private MyTextView tv_loading_reload;
    /**
     * 加载布局
     */
    private ConstraintLayout ll_content_loading;

    public LoadingView(Activity mContext) {
        // The activity's content view must already be set, or this lookup finds nothing.
        View mLoadingV = mContext.findViewById(R.id.ll_content_loading);
        pro_loading = mLoadingV.findViewById(R.id.pro_loading);
        img_loading_hint = mLoadingV.findViewById(R.id.img_loading_hint);
        tv_loading_hint = mLoadingV.findViewById(R.id.tv_loading_hint);
        tv_loading_reload = mLoadingV.findViewById(R.id.tv_loading_reload);
        // When mLoadingV is ll_content_loading itself, findViewById returns that same view.
        ll_content_loading = mLoadingV.findViewById(R.id.ll_content_loading);

        ll_content_loading.setVisibility(View.GONE);
    }

    /**
     * The given view may be the overlay or any ancestor of it, since findViewById searches the
     * view and its descendants.
     */
    public LoadingView(View mLoadingV) {
        pro_loading = mLoadingV.findViewById(R.id.pro_loading);
        img_loading_hint = mLoadingV.findViewById(R.id.img_loading_hint);
        tv_loading_hint = mLoadingV.findViewById(R.id.tv_loading_hint);
        tv_loading_reload = mLoadingV.findViewById(R.id.tv_loading_reload);
        ll_content_loading = mLoadingV.findViewById(R.id.ll_content_loading);

        ll_content_loading.setVisibility(View.GONE);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        ll_content_loading.setVisibility(View.VISIBLE);
        pro_loading.setVisibility(View.VISIBLE);
        img_loading_hint.setVisibility(View.GONE);
        tv_loading_hint.setVisibility(View.GONE);
        tv_loading_reload.setVisibility(View.GONE);
    }

    /**
     * 显示加载错误
     *
     * @param onClickListener
     */
    public void showError(View.OnClickListener onClickListener) {
        ll_content_loading.setVisibility(View.VISIBLE);
        pro_loading.setVisibility(View.GONE);
        img_loading_hint.setVisibility(View.VISIBLE);
        tv_loading_hint.setVisibility(View.VISIBLE);
        tv_loading_reload.setVisibility(View.VISIBLE);
        img_loading_hint.setImageResource(R.drawable.ic_loading_error);
        tv_loading_hint.setText("Data failure.Please try again later");
        // Each call replaces the previous reload listener; the hint icon and text are fixed for
        // this state.
        tv_loading_reload.setOnClickListener(onClickListener);
    }

    /**
     * 显示无数据
     *
     * @param msg
     */
    public void showNoData(String msg) {
        ll_content_loading.setVisibility(View.VISIBLE);
        pro_loading.setVisibility(View.GONE);
        img_loading_hint.setVisibility(View.VISIBLE);
        tv_loading_hint.setVisibility(View.VISIBLE);
        tv_loading_reload.setVisibility(View.GONE);
        img_loading_hint.setImageResource(R.drawable.ic_loading_no_data);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to "No more data".
        if (!TextUtils.isEmpty(msg)) tv_loading_hint.setText(msg);
        else tv_loading_hint.setText("No more data");
    }

    /**
     * 隐藏加载
     */

    public void hide() {
        // The children keep the visibility of the last state; the next show call resets all of
        // them.
        ll_content_loading.setVisibility(View.GONE);
    }
}
