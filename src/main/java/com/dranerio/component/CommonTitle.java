/*
 * Binds the children of a title bar layout, found by id in an Activity or searched from a given
 * View, and sets its left icon, centre text and right icon or text. Each part keeps the layout's
 * own state unless a nonzero resource or a non-null value is passed, and then it is shown. Setters
 * return this so calls can be chained, and the click setters act only on parts already visible, so
 * they must follow the constructor that shows them. The Activity constructors need the activity's
 * content view to be set first, or findViewById finds nothing.
 */
package com.dranerio.component;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonTitle {
    /**
     * 标题文本
     */
    private TextView tv_title;
    /**
     * 标题右文本
     */
    private TextView tv_title_right;
    /**
     * 标题左图片
     */
    private ImageView img_title_left;
    /**
     * 标题右图片
     */
    private ImageView img_title_right;
    /**
     * 标题点击加载动画
     */
    private ProgressBar pro_title_loading;
    /**
     * 标题整体布局
     */
    private RelativeLayout titleLayout;

    /**
     * A leftSrc of 0 leaves the left icon as the layout has it, and rightSrc picks between right
     * text and right image by its runtime type.
     */
    public CommonTitle(Activity mContext, int leftSrc, String titleText, Object rightSrc, boolean finishFlag) {
        View mTitleV = mContext.findViewById(R.id.rl_title);
        tv_title = mTitleV.findViewById(R.id.tv_title);//标题文本
        tv_title_right = mTitleV.findViewById(R.id.tv_title_right);//标题右文本
        img_title_left = mTitleV.findViewById(R.id.img_title_left);//标题左图片
        img_title_right = mTitleV.findViewById(R.id.img_title_right); //标题右图片
        pro_title_loading = mTitleV.findViewById(R.id.pro_title_loading); //标题加载进度
        // View.findViewById checks the view itself before its children, so when mTitleV is
        // rl_title this returns mTitleV itself.
        titleLayout = mTitleV.findViewById(R.id.rl_title); //标题整体布局
        //标题左按钮图标
        if (leftSrc != 0) {
            img_title_left.setVisibility(View.VISIBLE);
            img_title_left.setImageResource(leftSrc);
        }
        //标题右按钮图标或者文本
        if (rightSrc != null) {
            // A String such as "Save" shows the right text; any other non-null value is cast to
            // Integer and used as a drawable id, so a boxed R.drawable id shows the right image
            // and any other type throws ClassCastException.
            if (rightSrc instanceof String) {
                tv_title_right.setVisibility(View.VISIBLE);
                tv_title_right.setText((String) rightSrc);
            } else {
                img_title_right.setVisibility(View.VISIBLE);
                img_title_right.setImageResource((Integer) rightSrc);
            }
        }
        //标题文本
        if (titleText != null) {
            tv_title.setText(titleText);
        }
        //finish标题
        if (finishFlag && img_title_left.getVisibility() == View.VISIBLE) {
            img_title_left.setOnClickListener(v -> {
                mContext.finish();
            });
        }
    }

    /**
     * Always shows the back icon and makes it finish the activity. Only the title text, left icon
     * and whole layout are bound here, so the right text, right image and loading bar stay null
     * for an instance built this way.
     */
    public CommonTitle(Activity mContext, String titleText) {
        View mTitleV = mContext.findViewById(R.id.rl_title);
        tv_title = mTitleV.findViewById(R.id.tv_title);// 标题文本
        img_title_left = mTitleV.findViewById(R.id.img_title_left);// 标题左图片
        titleLayout = mTitleV.findViewById(R.id.rl_title); // 标题整体布局
        img_title_left.setVisibility(View.VISIBLE);
        img_title_left.setImageResource(R.drawable.ic_back);
        if (titleText != null)
            tv_title.setText(titleText);
        img_title_left.setOnClickListener(v -> {
            mContext.finish();
        });
    }

    /**
     * Binds views from the given view instead of an activity, the same views as the first
     * constructor.
     */
    public CommonTitle(View mTitleV, int leftSrc, String titleText, int rightSrc) {
        tv_title = mTitleV.findViewById(R.id.tv_title);//标题文本
        tv_title_right = mTitleV.findViewById(R.id.tv_title_right);//标题右文本
        img_title_left = mTitleV.findViewById(R.id.img_title_left);//标题左图片
        img_title_right = mTitleV.findViewById(R.id.img_title_right); //标题右图片
        pro_title_loading = mTitleV.findViewById(R.id.pro_title_loading); //标题加载进度
        titleLayout = mTitleV.findViewById(R.id.rl_title); //标题整体布局
        //标题左按钮图标
        if (leftSrc != 0) {
            img_title_left.setVisibility(View.VISIBLE);
            img_title_left.setImageResource(leftSrc);
        }
        //标题右按钮图标
        if (rightSrc != 0) {
            img_title_right.setVisibility(View.VISIBLE);
            img_title_right.setImageResource(rightSrc);
        }
        //标题文本
        if (titleText != null) tv_title.setText(titleText);
    }

    public CommonTitle setLeftClick(View.OnClickListener clickListener) {
        // A listener passed while the icon is hidden is dropped, not kept for later, so the icon
        // must be shown before this call.
        if (img_title_left.getVisibility() == View.VISIBLE)
            img_title_left.setOnClickListener(clickListener);
        return this;
    }

    public CommonTitle setRightClick(View.OnClickListener clickListener) {
        if (img_title_right.getVisibility() == View.VISIBLE)
            img_title_right.setOnClickListener(clickListener);
        // When both the right image and the right text are visible, both get the same listener.
        if (tv_title_right.getVisibility() == View.VISIBLE)
            tv_title_right.setOnClickListener(clickListener);
        return this;
    }

    public CommonTitle setTitleClick(View.OnClickListener clickListener) {
        titleLayout.setOnClickListener(clickListener);
        return this;
    }

    public CommonTitle setTitleText(String title) {
        if (tv_title != null) tv_title.setText(title);
        return this;
    }

    public CommonTitle setBackground(int layout) {
        titleLayout.setBackgroundResource(layout);
        return this;
    }

    public CommonTitle setTitleIcon(Activity context, int layout) {
        if (layout != 0) {
            Drawable drawable = context.getResources().getDrawable(layout);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; a layout of 0 instead clears every compound drawable from the
            // title.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_title.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv_title.setCompoundDrawables(null, null, null, null);
        }
        return this;
    }

    public String getRightText() {
        return tv_title_right.getText().toString();
    }

    public CommonTitle setRightTitleTextSize(int size) {
        tv_title_right.setTextSize(size);
        return this;
    }

    public CommonTitle setRightTitleTextBackground(int layout) {
        tv_title_right.setBackgroundResource(layout);
        return this;
    }

    public CommonTitle setRightText(String title) {
        if (tv_title_right != null) tv_title_right.setText(title);
        return this;
    }

    /**
     * The right text is hidden so the spinner takes its place; hideLoading shows the right text
     * again even if it was never shown before.
     */
    public CommonTitle showLoading() {
        pro_title_loading.setVisibility(View.VISIBLE);
        tv_title_right.setVisibility(View.GONE);
        return this;
    }

    public CommonTitle hideLoading() {
        pro_title_loading.setVisibility(View.GONE);
        tv_title_right.setVisibility(View.VISIBLE);
        return this;
    }

    public String getTitleText() {
        // The text is trimmed, so a title of "  Home " comes back as "Home".
        return tv_title.getText().toString().trim();
    }
}
