/*
 * Pages through a caller-supplied list of PhotoView instances, one per page. Each page's view is
 * added to the pager when it is created and removed when it is destroyed, with the PhotoView
 * itself serving as the page key.
 */
package com.dorvatra.code.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoAdapter extends PagerAdapter {


    private List<PhotoView> mPhotoViewList = new ArrayList<>();


    public PreviewPhotoAdapter(List<PhotoView> photoViewList) {
        mPhotoViewList = photoViewList;
    }

    @Override
    public int getCount() {
        return mPhotoViewList.size();    //返回有几个view对象
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so each PhotoView must be out of any other container
        // when its page is created.
        container.addView(mPhotoViewList.get(position));    //添加view对象
        return mPhotoViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mPhotoViewList.get(position)); //销毁页面
    }
}
