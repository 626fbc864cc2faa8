// Stand-in for Agora RTM's RtmStatusCode (io.agora.rtm): the status codes the app and the
// stand-in relay use.
package io.agora.rtm;

public class RtmStatusCode {

    public static class ConnectionState {
        public static final int CONNECTION_STATE_ABORTED = 5;
    }

    public static class PeerMessageError {
        public static final int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 3;
    }
}
