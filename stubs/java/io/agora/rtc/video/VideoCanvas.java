// Stand-in for Agora RTC's VideoCanvas (io.agora.rtc.video): the view a uid's video renders to.
package io.agora.rtc.video;

import android.view.View;

import io.agora.rtc.Constants;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;
    public int mirrorMode;

    public VideoCanvas(View view, int renderMode, int uid) {
        this(view, renderMode, uid, Constants.VIDEO_MIRROR_MODE_AUTO);
    }

    public VideoCanvas(View view, int renderMode, int uid, int mirrorMode) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
        this.mirrorMode = mirrorMode;
    }
}
