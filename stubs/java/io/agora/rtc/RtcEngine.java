// Stand-in for Agora RTC's RtcEngine (io.agora.rtc, the native engine cannot run on the JVM): a
// plain engine that records its settings and keeps an in-process registry of engines per channel.
// As in a live-broadcasting channel, only broadcasters are seen by the others: a broadcaster that
// joins (or an engine that becomes one) fires onUserJoined and onFirstRemoteVideoDecoded on the
// other engines of the channel; leaving or turning audience fires onUserOffline. Callbacks are
// posted to the main looper, like the real engine delivers them off the caller's stack.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {

    private static final Map<String, List<RtcEngine>> sChannels = new HashMap<>();
    private static int sLastUid = 0;

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mVideoEnabled = false;
    private int mChannelProfile;
    private int mClientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String mChannel;
    private int mUid;
    private VideoEncoderConfiguration mVideoEncoderConfiguration;
    private boolean mBeautyEnabled = false;
    private BeautyOptions mBeautyOptions;
    private VideoCanvas mLocalCanvas;
    private final Map<Integer, VideoCanvas> mRemoteCanvases = new HashMap<>();
    private boolean mFrontCamera = true;
    private boolean mLocalAudioMuted = false;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Stand-in engines hold no native resources; leaving the channel is done by leaveChannel().
     */
    public static void destroy() {
    }

    public void enableVideo() {
        mVideoEnabled = true;
    }

    public void setChannelProfile(int profile) {
        mChannelProfile = profile;
    }

    public void setClientRole(int role) {
        int oldRole = mClientRole;
        mClientRole = role;
        if (mChannel == null || oldRole == role)
            return;
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            announceToOthers();
        } else {
            for (RtcEngine other : others()) {
                other.fireUserOffline(mUid, Constants.USER_OFFLINE_BECOME_AUDIENCE);
            }
        }
    }

    /**
     * A uid of 0 lets the engine assign one.
     */
    public void joinChannel(String token, String channelName, String optionalInfo, int uid) {
        mChannel = channelName;
        mUid = (uid != 0) ? uid : ++sLastUid;
        List<RtcEngine> engines = sChannels.get(channelName);
        if (engines == null) {
            engines = new ArrayList<>();
            sChannels.put(channelName, engines);
        }
        engines.add(this);

        final String channel = channelName;
        final int myUid = mUid;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.onJoinChannelSuccess(channel, myUid, 0);
            }
        });
        for (RtcEngine other : others()) {
            if (other.mClientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                fireBroadcasterSeen(other);
            }
        }
        if (mClientRole == Constants.CLIENT_ROLE_BROADCASTER) {
            announceToOthers();
        }
    }

    public void leaveChannel() {
        if (mChannel == null)
            return;
        List<RtcEngine> others = others();
        sChannels.get(mChannel).remove(this);
        if (mClientRole == Constants.CLIENT_ROLE_BROADCASTER) {
            for (RtcEngine other : others) {
                other.fireUserOffline(mUid, Constants.USER_OFFLINE_QUIT);
            }
        }
        mChannel = null;
        mRemoteCanvases.clear();
    }

    public void setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        mBeautyEnabled = enabled;
        mBeautyOptions = options;
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        mVideoEncoderConfiguration = configuration;
    }

    /**
     * A null canvas removes the local preview.
     */
    public void setupLocalVideo(VideoCanvas canvas) {
        mLocalCanvas = canvas;
    }

    /**
     * A canvas with a null view detaches the renderer of that uid.
     */
    public void setupRemoteVideo(VideoCanvas canvas) {
        if (canvas.view == null) {
            mRemoteCanvases.remove(canvas.uid);
        } else {
            mRemoteCanvases.put(canvas.uid, canvas);
        }
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public void muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
    }

    private List<RtcEngine> others() {
        List<RtcEngine> others = new ArrayList<>(sChannels.get(mChannel));
        others.remove(this);
        return others;
    }

    private void announceToOthers() {
        for (RtcEngine other : others()) {
            other.fireBroadcasterSeen(this);
        }
    }

    /**
     * Tells this engine's handler that the broadcaster has joined and, when it sends video, that
     * its first frame has been decoded (with the broadcaster's encoder size).
     */
    private void fireBroadcasterSeen(RtcEngine broadcaster) {
        final int uid = broadcaster.mUid;
        final boolean video = broadcaster.mVideoEnabled;
        final VideoEncoderConfiguration.VideoDimensions dimensions =
                broadcaster.mVideoEncoderConfiguration.dimensions;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.onUserJoined(uid, 0);
                if (video)
                    mHandler.onFirstRemoteVideoDecoded(uid, dimensions.width, dimensions.height, 0);
            }
        });
    }

    private void fireUserOffline(final int uid, final int reason) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.onUserOffline(uid, reason);
            }
        });
    }
}
