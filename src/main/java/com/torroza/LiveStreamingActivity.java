/*
 * Runs a live video room on the Agora RTC engine, with a text chat over an Agora RTM channel of
 * the same name. onCreate reads the stored user, then either fetches a chat token first (when
 * opened from a notification) or takes the tokens from intent extras. Both paths run the same
 * sequence: initializeEngine, joinRtmServer, joinRtcChannel, initUI, initData. RTM login success
 * leads to joining the chat channel, and a successful join leads to fetching the member list. SDK
 * callbacks arrive off the UI thread and are posted with runOnUiThread before they touch the
 * views, the message list or mChannelMemberCount. On the way out, onDestroy always calls
 * clearAgoraEngine, and also schedules a stop-streaming alarm unless the leave button started the
 * exit.
 */
package com.torroza;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torroza.Core.CoreActivity;
import com.torroza.Retrofit.AgoraMessageBean;
import com.torroza.Retrofit.LoginData;
import com.torroza.Retrofit.SuccessLiveChatData;
import com.torroza.Utils.AgoraConstants;
import com.torroza.Utils.UtilityMethods;
import com.torroza.adapter.AgoraMessageAdapter;
import com.torroza.database.Database;
import com.torroza.rtc.EngineConfig;
import com.torroza.rtcstats.StatsManager;
import com.torroza.rtcui.VideoGridContainer;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveStreamingActivity extends CoreActivity {

    /**
     * Created in initializeEngine, so it stays null if the chat-token request fails or engine
     * creation throws; clearAgoraEngine checks for that.
     */
    private RtcEngine mRtcEngine;
    /**
     * Set to null by clearAgoraEngine after logout and release; joinRtmServer's success callback
     * checks for null before it creates the channel.
     */
    private RtmClient mRtmClient;
    /**
     * Non-null only after joinRtmChannel runs; sendChannelMessage uses null here to refuse
     * sending.
     */
    private RtmChannel mRtmChannel;

    /**
     * Supplies the indices into AgoraConstants.VIDEO_DIMENSIONS and VIDEO_MIRROR_MODES that
     * configVideo, initData and prepareRtcVideo read.
     */
    private EngineConfig mGlobalConfig = new EngineConfig();
    private VideoEncoderConfiguration.VideoDimensions mVideoDimension;

    private VideoGridContainer mVideoGridContainer;
    private StatsManager mStatsManager = new StatsManager();
    /**
     * Points to this instance and serves as both the Context and the target of runOnUiThread
     * inside anonymous callbacks.
     */
    private LiveStreamingActivity activity;
    /**
     * Holds a non-cancelable ProgressDialog that is shown while the remove-live and chat-token
     * requests are in flight.
     */
    private AlertDialog progressDialog;
    private RecyclerView mRecyclerView;

    private ImageView mMuteVideoBtn;
    private ImageView mMuteAudioBtn;
    LoginData objUser;
    /**
     * Set from the key_client_role extra in initUI; onLeaveClicked uses it to decide whether to
     * call the remove-live API before finishing.
     */
    boolean isBroadcaster = false;
    private String mRoomName;
    /**
     * These come from intent extras or from the chat-token response; agora_user is the RTM login
     * id and the sender name on locally typed messages.
     */
    private String agora_rtm_token, agora_user;
    /**
     * Backing list for mMessageAdapter, appended to for both received and locally sent messages,
     * always at the end.
     */
    private List<AgoraMessageBean> mMessageBeanList = new ArrayList<>();
    private AgoraMessageAdapter mMessageAdapter;

    /**
     * The value "notification" selects the token-fetch path in onCreate; any other value, or null,
     * uses the intent extras.
     */
    String key_from = "";
    /**
     * Set by the leave button and cleared again when removeLive cannot complete; onDestroy
     * schedules the stop alarm only while it is false.
     */
    boolean isManualLeave = false;

    private TextView live_member_count;
    /**
     * Seeded by getChannelMemberList, then moved by join and leave events and shown by
     * refreshMemberCount.
     */
    private int mChannelMemberCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_streaming_room);

        activity = (LiveStreamingActivity) this;

        //to create service for destroy when app is remove from recently opened apps
        startService(new Intent(getBaseContext(), OnStreamingClearFromRecentService.class));

        // The stored user supplies getToken(), the auth token sent with both API calls below.
        Database db = new Database(activity);
        db.open();
        objUser = db.retrieveUserRes();
        db.close();
        // The dialog is created before the branch because getChatToken shows it immediately.
        progressDialog = new ProgressDialog(activity,R.style.CustomDialog);
        progressDialog.setCancelable(false);
        key_from = getIntent().getStringExtra("key_from");

        mRoomName = getIntent().getStringExtra("key_channel_name");

        mStatsManager.enableStats(false);

        // In the notification path, all engine and UI setup waits for getChatToken's response. The
        // SDK callbacks are posted to the UI thread, so they run only after the current UI-thread
        // task has finished initUI. That task is this onCreate or the response handler. This
        // ordering lets them use live_member_count and mMessageAdapter safely.
        if (!TextUtils.isEmpty(key_from) && key_from.equals("notification")) {
            getChatToken();
        }else {
            agora_rtm_token = getIntent().getStringExtra("key_agora_rtm_token");
            agora_user = getIntent().getStringExtra("key_agora_user");
            initializeEngine();
            joinRtmServer();
            joinRtcChannel();

            initUI();
            initData();
        }
    }

    private void initializeEngine()
    {
        try
        {
            // mRtcHandler and mRtmHandler are field initializers, so they are set at construction
            // even though they are declared further down. Any exception in this block is printed
            // and swallowed, which leaves the engine fields null.
            mRtcEngine = RtcEngine.create(activity, getString(R.string.agora_app_id), mRtcHandler);
            mRtcEngine.enableVideo();
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);

            mRtmClient = RtmClient.createInstance(activity,getString(R.string.agora_app_id) , mRtmHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void joinRtmServer() {
        // String.valueOf on a null agora_user yields the string "null" rather than throwing.
        mRtmClient.login(agora_rtm_token, String.valueOf(agora_user), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("test123 Login success");
                        // clearAgoraEngine may have released and nulled the client before this
                        // login result arrives; the check avoids creating a channel on it.
                        if (mRtmClient != null)
                            joinRtmChannel();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed login is only printed, so no channel is created and later sends
                        // show "Message not sent".
                        System.out.println("test123 Login failed="+errorInfo.getErrorCode());
                        System.out.println("test123 Login failed="+errorInfo.getErrorDescription());
                    }
                });
            }
        });
    }

    protected void joinRtcChannel() {
        // The RTC token always comes from the intent, even in the notification path, where the
        // chat-token response replaces only the RTM token and user.
        String agora_rtc_token = getIntent().getStringExtra("key_agora_rtc_token");

        // The encoder configuration must be set before joinChannel. The uid of 0 asks the engine
        // to assign one.
        configVideo();
        mRtcEngine.joinChannel(agora_rtc_token, mRoomName, "", 0);
    }

    protected void joinRtmChannel()
    {
            // The chat channel uses mRoomName, the same name as the video channel, so the room's
            // viewers share one chat.
            mRtmChannel = mRtmClient.createChannel(mRoomName, new RtmChannelListener() {
                @Override
                public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                                String user_id = rtmChannelMember.getUserId();
                                String msg = rtmMessage.getText();

                                // Remote messages carry the sender's RTM user id and the same
                                // false flag that locally sent messages use.
                                AgoraMessageBean message = new AgoraMessageBean(user_id,msg, false);
                                mMessageBeanList.add(message);
                                // The item is inserted at the last index and the list scrolls
                                // there, so the newest message stays visible.
                                mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                                mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);
                        }
                    });
                }

                @Override
                public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

                }

                @Override
                public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

                }

                @Override
                public void onMemberJoined(RtmChannelMember rtmChannelMember) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String u_name = rtmChannelMember.getUserId();
                            // Only the part of the id before the first '#' is shown, so "abc#12"
                            // becomes "abc join".
                            if (u_name.contains("#")){
                                String[] userNameArr = u_name.split("\\#");
                                u_name = userNameArr[0];
                            }
                            u_name = u_name+" join";
                            UtilityMethods.showToast(activity, u_name, Color.parseColor("#4CAF50"),0);

                            // The count starts from the channel's members once joined, then moves
                            // with join and leave events seen by this client.
                            mChannelMemberCount++;
                            refreshMemberCount();
                        }
                    });
                }

                @Override
                public void onMemberLeft(RtmChannelMember rtmChannelMember) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The '#' trimming here matches onMemberJoined, so "abc#12" becomes
                            // "abc left".
                            String u_name = rtmChannelMember.getUserId();
                            if (u_name.contains("#")){
                                String[] userNameArr = u_name.split("\\#");
                                u_name = userNameArr[0];
                            }
                            u_name = u_name+" left";
                            UtilityMethods.showToast(activity, u_name, Color.parseColor("#4CAF50"),0);

                            mChannelMemberCount--;
                            refreshMemberCount();
                        }
                    });
                }

                @Override
                public void onAttributesUpdated(List<RtmChannelAttribute> list) {

                }

                @Override
                public void onMemberCountUpdated(int i) {

                }
            });

            // The member count can only be seeded once the join has succeeded. A failed join posts
            // an empty runnable and leaves the count at whatever the events have made it.
            mRtmChannel.join(new io.agora.rtm.ResultCallback<Void>() {
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void onSuccess(Void aVoid) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The member list size overwrites mChannelMemberCount, including any
                            // increments from join events that arrived first.
                            getChannelMemberList();
                        }
                    });
                }
            });
    }

    private void initUI() {
        TextView tv = findViewById(R.id.live_room_name);
        tv.setText(mRoomName);
        tv.setSelected(true);

        RelativeLayout topLayout = findViewById(R.id.live_name_space_layout);
        live_member_count = findViewById(R.id.live_member_count);
        // The label reads "0 member joined" until the member list comes back.
        mChannelMemberCount = 0;
        refreshMemberCount();
        initUserIcon();

        // The role defaults to audience when the extra is missing.
        int role = getIntent().getIntExtra("key_client_role", Constants.CLIENT_ROLE_AUDIENCE);
        isBroadcaster = (role == Constants.CLIENT_ROLE_BROADCASTER);

        mMuteVideoBtn = findViewById(R.id.live_btn_mute_video);
        // For both mute buttons, activated means the video or audio is being sent, so each starts
        // activated only for a broadcaster.
        mMuteVideoBtn.setActivated(isBroadcaster);

        ImageView beautyBtn;
        beautyBtn = findViewById(R.id.live_btn_switch_camera);
        mMuteAudioBtn = findViewById(R.id.live_btn_mute_audio);
        mMuteAudioBtn.setActivated(isBroadcaster);

        // beautyBtn is reassigned here from the switch-camera view to the beauty view.
        // Beautification starts on, and the engine is told so at once.
        beautyBtn = findViewById(R.id.live_btn_beautification);
        beautyBtn.setActivated(true);
        mRtcEngine.setBeautyEffectOptions(beautyBtn.isActivated(),
                AgoraConstants.DEFAULT_BEAUTY_OPTIONS);

        mVideoGridContainer = findViewById(R.id.live_video_grid_layout);
        mVideoGridContainer.setStatsManager(mStatsManager);

        // The engine gets the role from the intent; startBroadcast then sets broadcaster again
        // while it attaches the local preview.
        mRtcEngine.setClientRole(role);
        if (isBroadcaster) {
            startBroadcast();
        } else {
            // An audience member sees no name board, no beauty or switch-camera button and no mute
            // buttons.
            topLayout.setVisibility(View.GONE);
            beautyBtn.setVisibility(View.GONE);
            beautyBtn = findViewById(R.id.live_btn_switch_camera);
            beautyBtn.setVisibility(View.GONE);
            mMuteAudioBtn.setVisibility(View.GONE);
            mMuteVideoBtn.setVisibility(View.GONE);
        }

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mMessageAdapter = new AgoraMessageAdapter(this, mMessageBeanList);

        mRecyclerView = findViewById(R.id.message_list);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mMessageAdapter);

        final EditText mMsgEditText = findViewById(R.id.message_edittiext);
        // Only IME_ACTION_SEND is consumed. The message is echoed into the list before it is sent,
        // so it stays visible even if sending fails later, and the field is cleared even when it
        // was empty.
        mMsgEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    UtilityMethods.hideKeyboardFrom(activity, v);

                    String msg = mMsgEditText.getText().toString();

                    if (!msg.equals("")) {

                        AgoraMessageBean message = new AgoraMessageBean(agora_user,msg, false);
                        mMessageBeanList.add(message);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        mRecyclerView.scrollToPosition(mMessageBeanList.size() - 1);

                        sendChannelMessage(msg);
                    }

                    mMsgEditText.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    private void initUserIcon() {
        // The placeholder icon is cropped to a circle for the name board.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fake_user_icon);
        RoundedBitmapDrawable iconDrawable = RoundedBitmapDrawableFactory
                .create(getResources(), iconBitmap);
        iconDrawable.setCircular(true);

        ImageView iconView = findViewById(R.id.live_name_board_icon);
        iconView.setImageDrawable(iconDrawable);
    }

    private void initData() {
        // This uses the same index configVideo uses, so it holds the dimensions the encoder was
        // given.
        mVideoDimension = AgoraConstants.VIDEO_DIMENSIONS[
                mGlobalConfig.getVideoDimenIndex()];
    }

    private void showToast(String errorDescription) {
        UtilityMethods.showToastTastyDefault(errorDescription,activity);
    }

    /**
     * Remote video is added only once its first frame has been decoded, keyed by uid, and removed
     * when that uid goes offline.
     */
    private final IRtcEngineEventHandler mRtcHandler = new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        System.out.println("test123 Join channel success");
                    }
                });
            }

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        System.out.println("test123 First remote video decoded");
                        renderRemoteUser(uid);
                    }
                });
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        System.out.println("test123 User offline");
                        removeRemoteUser(uid);
                    }
                });
            }
    };

    private void startBroadcast() {
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        // uid 0 with local=true is how the grid and the engine both key the local preview;
        // stopBroadcast removes the same key.
        SurfaceView surface = prepareRtcVideo(0, true);
        mVideoGridContainer.addUserVideoSurface(0, surface, true);
        // The audio button returns to activated whenever broadcasting starts.
        mMuteAudioBtn.setActivated(true);
    }

    private void stopBroadcast() {
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        removeRtcVideo(0, true);
        mVideoGridContainer.removeUserVideo(0, true);
        mMuteAudioBtn.setActivated(false);
    }

    private void configVideo() {
        // The encoder is set to 15 fps, the standard bitrate and fixed portrait orientation, and
        // its mirror mode comes from a separate index.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                AgoraConstants.VIDEO_DIMENSIONS[mGlobalConfig.getVideoDimenIndex()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        configuration.mirrorMode = AgoraConstants.VIDEO_MIRROR_MODES[mGlobalConfig.getMirrorEncodeIndex()];
        mRtcEngine.setVideoEncoderConfiguration(configuration);
    }

    private void renderRemoteUser(int uid) {
        SurfaceView surface = prepareRtcVideo(uid, false);
        mVideoGridContainer.addUserVideoSurface(uid, surface, false);
    }

    private void removeRemoteUser(int uid) {
        removeRtcVideo(uid, false);
        mVideoGridContainer.removeUserVideo(uid, false);
    }

    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        // Each call makes a new SurfaceView. RENDER_MODE_HIDDEN fills the view and crops any
        // overflow. The local and remote sides use different mirror indices.
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0,
                    AgoraConstants.VIDEO_MIRROR_MODES[mGlobalConfig.getMirrorLocalIndex()]));
        } else {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid,
                    AgoraConstants.VIDEO_MIRROR_MODES[mGlobalConfig.getMirrorRemoteIndex()]));
        }
        return surface;
    }

    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            // Passing null unbinds the local preview; a remote view is unbound with a canvas whose
            // view is null for that uid.
            mRtcEngine.setupLocalVideo(null);
        } else {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }


    private final RtmClientListener mRtmHandler = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An aborted RTM connection only sets the activity result to 1 for the caller;
                    // the activity keeps running.
                    if (state == RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED){
                        setResult(1);
                    }
                }
            });
        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final String peerId) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Peer-to-peer text is read but not shown or stored.
                    rtmMessage.getText();
                }
            });

        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        System.out.println("test123 onDestroy");

        // Both branches clear the engines. The alarm is added only when the activity ends without
        // a successful leave press, for example through the system or a failed remove-live.
        if (!isManualLeave){
            startAlarmManager();
            clearAgoraEngine();
        }else {
            System.out.println("test123 Manual Leave");
            clearAgoraEngine();
        }
    }

    @Override
    public void finish() {
        super.finish();

        System.out.println("test123 finish");
    }

    public void clearAgoraEngine()
    {
        System.out.println("test123 clearAgoraEngine");

        // RtcEngine.destroy is static, so it runs even when mRtcEngine was never created;
        // mRtcEngine itself is not reset to null.
        mStatsManager.clearAllData();
        // the engine is not created when the chat token request fails
        if (mRtcEngine != null)
            mRtcEngine.leaveChannel();
        RtcEngine.destroy();

        // mRtmChannel and mRtmClient are nulled after release, so a second call does not leave
        // and release them again.
        if (mRtmChannel != null) {
            // The channel is left and released before the client logs out and is released, since
            // the channel was created from that client.
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }

        if (mRtmClient != null) {
            mRtmClient.logout(null);
            mRtmClient.release();
            mRtmClient = null;
        }
    }

    //set Alarm manager
    public void startAlarmManager()
    {
        System.out.println("test123 startAlarmManager");

        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        Intent broadcastIntent = new Intent(activity, StopStreamingReceiver.class);
        // This is a one-shot broadcast to StopStreamingReceiver with request code 100. RTC_WAKEUP
        // fires it about 1000 ms after destruction, even if the device is asleep.
        PendingIntent actionIntent = PendingIntent
                .getBroadcast(activity, 100, broadcastIntent, 0);

        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, actionIntent);
    }

    public void onLeaveClicked(View view) {
        isManualLeave = true;

        // A broadcaster must first have the server remove the live session; removeLive finishes
        // only on HTTP 200, while an audience member finishes at once.
        if (isBroadcaster){
            removeLive();
        }else {
            finish();
        }
    }

    public void onSwitchCameraClicked(View view) {
        mRtcEngine.switchCamera();
    }

    public void onBeautyClicked(View view) {
        view.setActivated(!view.isActivated());
        mRtcEngine.setBeautyEffectOptions(view.isActivated(),
                AgoraConstants.DEFAULT_BEAUTY_OPTIONS);
    }

    public void onMoreClicked(View view) {
    }

    public void onMuteAudioClicked(View view) {
        // Audio can be toggled only while the mute-video button shows broadcasting. An activated
        // audio button mutes the stream, so activated true leads to muteLocalAudioStream(true),
        // and the button then becomes deactivated.
        if (!mMuteVideoBtn.isActivated()) return;

        mRtcEngine.muteLocalAudioStream(view.isActivated());
        view.setActivated(!view.isActivated());
    }

    public void onMuteVideoClicked(View view) {
        // An activated button means broadcasting, so a click stops it; otherwise a click starts
        // it, and the button's state then flips to match.
        if (view.isActivated()) {
            stopBroadcast();
        } else {
            startBroadcast();
        }
        view.setActivated(!view.isActivated());
    }

    public void onPushStreamClicked(View view) {}

    private void sendChannelMessage(String content) {
        // create a message
        if (mRtmChannel == null) {
            showToast("Message not sent");
            return;
        }
        RtmMessage message = mRtmClient.createMessage();
        message.setText(content);

        // Success is silent; a failure posts a toast with the SDK error code to the UI thread.
        mRtmChannel.sendMessage(message, new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("Message not sent: " + errorCode);
                    }
                });
            }

            @Override
            public void onSuccess(Void aVoid) {}
        });
    }

    /*
     *****************************use for RemoveLive api*******************************
     */
    public boolean removeLive() {
        // With no connection, only isManualLeave is reset, with no dialog or message, and the
        // activity stays open. The method returns true in every case.
        if (UtilityMethods.isInternetAvailable(activity)) {

            // The leave button sets isManualLeave just before calling here, so the dialog shows on
            // that path.
            if (isManualLeave)
            progressDialog.show();

            Log.e("Internet   ","Available.....");

            Call<Object> call = RBRestClient.getClient().api_remove_live(objUser.getToken());
            Log.e("TAG","MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER "+call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    Log.e("TAG", "response 33: "+new Gson().toJson(response.body()));

                    int code = response.code();
                    // Only 200 closes the activity. Other codes and failures log, dismiss the
                    // dialog and clear isManualLeave.
                    if(code==200){
                        finish();
                    }
                    else {
                        Log.e("APICALL ELSE","    "+String.valueOf(code));
                        isManualLeave = false;
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    Log.e("TAG", "onFailure: " + t.toString());
                    isManualLeave = false;
                }
            });
        } else {
            isManualLeave = false;
        }

        return true;
    }

    /*
     *****************************use for get chat token api*******************************
     */
    public boolean getChatToken() {
        // With no connection, nothing runs: no dialog, no engines and no finish. The method
        // returns true in every case.
        if (UtilityMethods.isInternetAvailable(activity)) {

            progressDialog.show();

            Log.e("Internet   ","Available.....");

            Call<Object> call = RBRestClient.getClient().api_get_chattoken(objUser.getToken());
            Log.e("TAG","MY\u00c3\u201a\u00c2\u00a0gson.JSON:: AS PARAMETER "+call.request().url());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "response 33: "+new Gson().toJson(response.body()));

                    int code = response.code();
                    if(code==200){
                        // The body arrives as a generic Object, so it is serialized back to JSON
                        // and parsed into SuccessLiveChatData.
                        SuccessLiveChatData key_model = new Gson().fromJson(new Gson().toJson(response.body()), SuccessLiveChatData.class);
                        // Only status "S" starts the room; any other status, HTTP code or network
                        // failure finishes the activity, and onDestroy then runs with the engine
                        // fields null.
                        if (key_model.getStatus().equals("S")){
                            agora_rtm_token = key_model.getToken();
                            agora_user = key_model.getUser();

                            // The same order as onCreate's else-branch is used, with the token and
                            // user taken from the response instead of the intent.
                            initializeEngine();
                            joinRtmServer();
                            joinRtcChannel();

                            initUI();
                            initData();

                        }else {
                            finish();
                        }
                    }
                    else {
                        Log.e("APICALL ELSE","    "+String.valueOf(code));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onFailure: " + t.toString());
                    finish();
                }
            });
        }

        return true;
    }

    private void getChannelMemberList() {
        // This runs after the channel join succeeds; a failure is only printed, and the count
        // keeps whatever the join and leave events gave it.
        mRtmChannel.getMembers(new io.agora.rtm.ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(final List<RtmChannelMember> responseInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mChannelMemberCount = responseInfo.size();
                        refreshMemberCount();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                System.out.println("test123 failed to get channel members, err: " + errorInfo.getErrorCode());
            }
        });
    }

    private void refreshMemberCount() {
        // With a count of 3, the label reads "3 member joined". live_member_count is set in
        // initUI, so this relies on initUI having run first.
        live_member_count.setText(mChannelMemberCount+" member joined");
    }

}
