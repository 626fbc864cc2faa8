// Stand-in for Agora RTM's RtmClient (io.agora.rtm, not served): an in-process relay. Clients that
// log in within the same process reach each other: channel messages go through RtmChannel, peer
// messages to the client logged in with the peer's user id. Calls complete at once and
// callbacks run on the caller's thread.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {

    private static final Map<String, RtmClient> sLoggedIn = new HashMap<>();

    private final RtmClientListener mListener;
    private final List<RtmChannel> mChannels = new ArrayList<>();
    private String mUserId;

    private RtmClient(RtmClientListener listener) {
        mListener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        mUserId = userId;
        sLoggedIn.put(userId, this);
        callback.onSuccess(null);
    }

    /**
     * Leaves every channel this client joined.
     */
    public void logout(ResultCallback<Void> callback) {
        for (RtmChannel channel : new ArrayList<>(mChannels)) {
            channel.leave(null);
        }
        sLoggedIn.remove(mUserId);
        mUserId = null;
        if (callback != null)
            callback.onSuccess(null);
    }

    /**
     * Frees the client: it leaves the relay as logout does and is not used again.
     */
    public void release() {
        if (mUserId != null)
            logout(null);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        RtmChannel channel = new RtmChannel(this, channelId, listener);
        mChannels.add(channel);
        return channel;
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /**
     * Delivers to the client logged in as peerId, which sees this client's user id as the sender.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        RtmClient peer = sLoggedIn.get(peerId);
        if (peer == null) {
            callback.onFailure(new ErrorInfo(RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_PEER_UNREACHABLE,
                    "peer " + peerId + " is not logged in"));
            return;
        }
        peer.mListener.onMessageReceived(message, mUserId);
        callback.onSuccess(null);
    }

    String getUserId() {
        return mUserId;
    }

    void removeChannel(RtmChannel channel) {
        mChannels.remove(channel);
    }
}
