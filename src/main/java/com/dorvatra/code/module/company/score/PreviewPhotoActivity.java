/*
 * Full-screen image viewer. ShowImage starts it with a list of image address strings and a start
 * index. initView builds one PhotoView per image for a SlideViewPager. updateUi loads the image
 * for the page being shown and sets the "n / total" counter, both at start and whenever a page is
 * selected. Tapping any photo closes the screen, and the save button is hidden but set to save the
 * current page's image.
 */
package com.dorvatra.code.module.company.score;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvatra.code.R;
import com.dorvatra.code.adapter.PreviewPhotoAdapter;
import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.widget.SlideViewPager;
import com.luck.picture.lib.photoview.PhotoView;
import com.dranerio.glide.MyGlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面
 */
public class PreviewPhotoActivity extends BaseActivity {
    /**
     * Filled from the intent in initView. Its size sets the page count, and its indices match
     * photoViewList one to one.
     */
    private List<String> imgInfoList = new ArrayList<>();
    /**
     * One view per image is created up front, and images are loaded into them only when updateUi
     * runs for their page.
     */
    private List<PhotoView> photoViewList = new ArrayList<>();

    private SlideViewPager vp_preview_photo;
    private ImageView img_save;
    private TextView tv_indicator;
    private ProgressBar progressBar;
    private int size;
    private int position;



    /**
     * Callers must pass an ArrayList and an Activity context, because both are cast here and any
     * other type throws ClassCastException. The Activity is needed to build the scene transition.
     */
    public static void ShowImage(Context context, List<String> imgInfo, int position){
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putStringArrayListExtra("imgInfo",(ArrayList<String>)imgInfo);
        intent.putExtra("position", position);
        context.startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
    }

    @Override
    protected void setStatusBar(boolean isTransparent) {
        // The argument is ignored: the base class is always called with false, and the translucent
        // status flag is added afterwards.
        super.setStatusBar(false);
        //状态栏透明化 状态栏颜色设置非透明化的时候才满足效果 沉浸式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If the extra is missing, getStringArrayListExtra returns null and size() below throws,
        // so callers should start this screen through ShowImage.
        imgInfoList = getIntent().getStringArrayListExtra("imgInfo");
        position = getIntent().getIntExtra("position", 0);
        size = imgInfoList.size();
        for (int i = 0; i < size; i++) {
            PhotoView photoView = new PhotoView(this);
            // Every page gets the same transition name, and that name pairs with the scene
            // transition started in ShowImage.
            photoView.setTransitionName("share");
            photoViewList.add(photoView);
            photoView.setOnClickListener(v -> onBackPressed());
        }
        img_save = findViewById(R.id.img_save);
        progressBar = findViewById(R.id.progressBar);
        tv_indicator = findViewById(R.id.tv_indicator);
        img_save.setVisibility(View.GONE);
        // The counter is hidden for a single image and shown for two or more, for example "2 / 5".
        tv_indicator.setVisibility(imgInfoList.size() == 1 ? View.GONE : View.VISIBLE);
        vp_preview_photo = findViewById(R.id.vp_preview_photo);
        vp_preview_photo.setAdapter(new PreviewPhotoAdapter(photoViewList));
        vp_preview_photo.setCurrentItem(position);
        // The page listener is only added below, so setCurrentItem does not reach it. updateUi is
        // therefore called directly to load the first image. For example, position 2 of 5 shows "3
        // / 5".
        updateUi(position, size);
        //点击保存按钮 保存图片到文件夹
        img_save.setOnClickListener(v -> MyGlide.saveImage(PreviewPhotoActivity.this,imgInfoList.get(vp_preview_photo.getCurrentItem())));
        vp_preview_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateUi(position, size);
            }
        });
    }

    /**
     * position is zero-based and the counter adds one, so page 0 of 3 shows "1 / 3". The image is
     * loaded into the PhotoView at the same index.
     */
    private void updateUi(int position, int size) {
        tv_indicator.setText((position + 1) + " / " + size);
        MyGlide.showBigImage(this, imgInfoList.get(position), photoViewList.get(position),progressBar);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after the base back handling and forces the window out of fullscreen mode as
        // the screen closes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
}
