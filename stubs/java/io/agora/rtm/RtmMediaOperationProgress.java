// Stand-in for Agora RTM's RtmMediaOperationProgress (io.agora.rtm): only a type in listener signatures; the stand-in
// relay carries text messages only.
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
