package com.torroza.rtc;

/**
 * Video settings of a live session, as indexes into the AgoraConstants arrays: the encoder size
 * (VIDEO_DIMENSIONS) and the mirror modes (VIDEO_MIRROR_MODES) of the encoded stream, the local
 * preview and remote views.
 */
public class EngineConfig {

    // 640x360
    private final int mVideoDimenIndex = 2;
    // auto: only the local preview of the front camera is mirrored
    private final int mMirrorLocalIndex = 0;
    private final int mMirrorRemoteIndex = 0;
    private final int mMirrorEncodeIndex = 0;

    public int getVideoDimenIndex() {
        return mVideoDimenIndex;
    }

    public int getMirrorLocalIndex() {
        return mMirrorLocalIndex;
    }

    public int getMirrorRemoteIndex() {
        return mMirrorRemoteIndex;
    }

    public int getMirrorEncodeIndex() {
        return mMirrorEncodeIndex;
    }
}
