/*
 * Vertical LinearLayout that stacks an ImageView above a centred TextView, both made in code, and
 * fills them from the ImageTextView styleable attributes text, textColor, textSize, src and
 * paddingSrc. Zero size and zero color fall back to defaults, and paddingSrc becomes the top
 * padding of the text, so it sets the gap between image and text.
 */
package com.dranerio.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述：图片文字组件
 */
public class ImageTextView extends LinearLayout {

    // 图片控件
    private ImageView mImageView = null;
    // 文字控件
    private TextView mTextView = null;
    private String text;
    private int src;
    private int paddingSrc;
    private int textSize;
    private int textColor;


    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 设置布局管理器
        setOrientation(VERTICAL);
        // 设置居中
        setGravity(Gravity.CENTER);
        // 添加图片
        if (mImageView == null) {
            mImageView = new ImageView(context); // 实例化
            mImageView.setAdjustViewBounds(true);
        }

        // 添加文本
        if (mTextView == null) {
            mTextView = new TextView(context);
            // 设置文本居中
            mTextView.setGravity(Gravity.CENTER);
        }
        //获取自定义属性值
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // When attrs is null, as from the one-argument constructor, each lookup below returns its
        // default of 0 or null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        text = (String) typedArray.getText(R.styleable.ImageTextView_text);
        textColor = typedArray.getColor(R.styleable.ImageTextView_textColor, 0);
        textSize = typedArray.getInt(R.styleable.ImageTextView_textSize, 0);
        src = typedArray.getResourceId(R.styleable.ImageTextView_src, 0);
        paddingSrc = typedArray.getDimensionPixelSize(R.styleable.ImageTextView_paddingSrc, 0);
        // The array can't be read after recycle, so every value is copied into a field first.
        typedArray.recycle();
        // 赋值
        setText(text);
        setTextSize(textSize);
        setImgResource(src);
        setTextColor(textColor);
        setTextPaddingSrc(paddingSrc);
        // The views are added after their values are set; image before text, with vertical
        // orientation, puts the image on top.
        addView(mImageView);
        addView(mTextView);
    }

    // 设置图片资源
    private void setImgResource(int resId) {
        mImageView.setImageResource(resId);
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * 设置文字大小
     *
     * @param size
     */
    public void setTextSize(int size) {
        // TextView.setTextSize(float) takes sp, so 0 gives 14sp and 18 gives 18sp.
        mTextView.setTextSize(size == 0 ? 14 : size);
    }
    public void setTextPaddingSrc(int padding) {
        mTextView.setPadding(0, padding, 0, 0);
    }

    /**
     * 设置文字颜色
     */
    private void setTextColor(int color) {
        // Because 0 means gray, a fully transparent color, whose value is 0, cannot be set through
        // this method.
        mTextView.setTextColor(color == 0 ? Color.GRAY : color);
    }
}
