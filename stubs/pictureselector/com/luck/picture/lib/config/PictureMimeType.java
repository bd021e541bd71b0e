// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureMimeType (the served library is
// androidx-based): the media type passed to openGallery and the image format suffix the app names.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String JPEG = ".JPEG";

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
