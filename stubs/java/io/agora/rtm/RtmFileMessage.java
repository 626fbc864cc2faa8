// Stand-in for Agora RTM's RtmFileMessage (io.agora.rtm): only a type in listener signatures; the stand-in
// relay carries text messages only.
package io.agora.rtm;

public class RtmFileMessage {
}
