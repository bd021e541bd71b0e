// Stand-in for PictureSelector's com.luck.picture.lib.photoview.PhotoView (the served library is
// androidx-based): an ImageView that shows the whole picture centred; the pinch and double-tap zoom
// of the real view is left out (the app only builds it, loads a picture into it and sets a click listener).
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
