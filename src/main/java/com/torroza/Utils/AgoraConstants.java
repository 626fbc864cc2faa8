package com.torroza.Utils;

import io.agora.rtc.Constants;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Choices for the live room's video settings. EngineConfig holds indexes into these arrays.
 */
public class AgoraConstants {

    /**
     * Encoder sizes, smallest first. The default (EngineConfig) is 640x360.
     */
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = {
            new VideoEncoderConfiguration.VideoDimensions(320, 240),
            new VideoEncoderConfiguration.VideoDimensions(480, 360),
            new VideoEncoderConfiguration.VideoDimensions(640, 360),
            new VideoEncoderConfiguration.VideoDimensions(640, 480),
            new VideoEncoderConfiguration.VideoDimensions(960, 720),
            new VideoEncoderConfiguration.VideoDimensions(1280, 720)
    };

    /**
     * Index 0 lets the engine decide (the local front-camera preview is mirrored), 1 always
     * mirrors and 2 never does.
     */
    public static final int[] VIDEO_MIRROR_MODES = {
            Constants.VIDEO_MIRROR_MODE_AUTO,
            Constants.VIDEO_MIRROR_MODE_ENABLED,
            Constants.VIDEO_MIRROR_MODE_DISABLED
    };

    /**
     * Used whenever beauty is switched on in the live room.
     */
    public static final BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(
            BeautyOptions.LIGHTENING_CONTRAST_NORMAL, 0.7f, 0.5f, 0.1f);
}
