// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectionModel (the served library is
// androidx-based): the option chain ending in forResult, which opens PictureSelectorActivity.
// Only selectionMode and maxSelectNum act. The options that would change the picture or add a camera or
// crop step (imageFormat, isCamera, sizeMultiplier, compress, minimumCompressSize, enableCrop,
// withAspectRatio, cropWH, rotateEnabled) and the media type (only images are listed) are taken and left
// unused: the gallery returns the chosen files as they are.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private int mMaxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector) {
        mSelector = selector;
    }

    public PictureSelectionModel selectionMode(int mode) {
        mSelectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mSelector.getActivity();
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_SELECTION_MODE, mSelectionMode);
        intent.putExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, mMaxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
