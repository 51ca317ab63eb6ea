/*
 * Stand-in for the Agora RTC SDK's io.agora.rtc.IRtcEngineEventHandler (the served full-sdk AAR is
 * Android-only native code): the engine events the app overrides, which RtcEngine (the stand-in
 * beside it) reports on its own thread.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** Call statistics, reported every two seconds while in a channel and on leaving it. */
    public static class RtcStats {
        /** Seconds since the channel was joined. */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onError(int err) {
    }

    public void onConnectionLost() {
    }

    public void onRtcStats(RtcStats stats) {
    }
}
