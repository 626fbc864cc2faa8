// Stand-in for PictureSelector (com.luck.picture.lib): request code, selection mode and the Intent
// extras of the stand-in picker.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    public static final String EXTRA_SELECT_LIST = "extra_selection_media";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
