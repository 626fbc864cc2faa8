// Stand-in for Agora RTM's RtmChannel (io.agora.rtm): a channel of the in-process relay. Channel
// objects created with the same id by different clients share one member list; a message is
// delivered to every joined member but the sender. Calls complete at once and callbacks run on
// the caller's thread, but for join's result: as the SDK's, it comes after join returns (on the
// main thread).
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {

    private static final Map<String, List<RtmChannel>> sMembers = new HashMap<>();

    private final RtmClient mClient;
    private final RtmChannelListener mListener;
    private final List<RtmChannel> mMembers;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        mClient = client;
        mListener = listener;
        List<RtmChannel> members = sMembers.get(channelId);
        if (members == null) {
            members = new ArrayList<>();
            sMembers.put(channelId, members);
        }
        mMembers = members;
    }

    /**
     * The other members get onMemberJoined, and every member the new count.
     */
    public void join(ResultCallback<Void> callback) {
        mMembers.add(this);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
        RtmChannelMember me = new RtmChannelMember(mClient.getUserId());
        for (RtmChannel other : others()) {
            other.mListener.onMemberJoined(me);
        }
        notifyMemberCount();
    }

    /**
     * The callback may be null. The other members get onMemberLeft and the new count.
     */
    public void leave(ResultCallback<Void> callback) {
        if (mMembers.remove(this)) {
            RtmChannelMember me = new RtmChannelMember(mClient.getUserId());
            for (RtmChannel other : new ArrayList<>(mMembers)) {
                other.mListener.onMemberLeft(me);
            }
            notifyMemberCount();
        }
        if (callback != null)
            callback.onSuccess(null);
    }

    /**
     * The channel object is not used after this.
     */
    public void release() {
        mClient.removeChannel(this);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        RtmChannelMember sender = new RtmChannelMember(mClient.getUserId());
        for (RtmChannel other : others()) {
            other.mListener.onMessageReceived(message, sender);
        }
        callback.onSuccess(null);
    }

    /**
     * All joined members, this client included.
     */
    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> members = new ArrayList<>();
        for (RtmChannel channel : mMembers) {
            members.add(new RtmChannelMember(channel.mClient.getUserId()));
        }
        callback.onSuccess(members);
    }

    private List<RtmChannel> others() {
        List<RtmChannel> others = new ArrayList<>(mMembers);
        others.remove(this);
        return others;
    }

    private void notifyMemberCount() {
        for (RtmChannel member : new ArrayList<>(mMembers)) {
            member.mListener.onMemberCountUpdated(mMembers.size());
        }
    }
}
