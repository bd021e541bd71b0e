// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureConfig (the served library is
// androidx-based): the request code and selection modes the app passes, and the extras of the stand-in gallery.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    public static final String EXTRA_SELECTION_MODE = "selection_mode";
    public static final String EXTRA_MAX_SELECT_NUM = "max_select_num";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
