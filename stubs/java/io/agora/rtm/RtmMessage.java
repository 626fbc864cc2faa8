// Stand-in for Agora RTM's RtmMessage (io.agora.rtm): a text message, made by
// RtmClient.createMessage().
package io.agora.rtm;

public class RtmMessage {
    private String text;

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
