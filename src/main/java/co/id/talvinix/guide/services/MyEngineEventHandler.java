package co.id.talvinix.guide.services;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * A live audio engine event handler for the service that makes it (ReceiverService keeps one beside
 * its own handler). It overrides no event.
 */
public class MyEngineEventHandler extends IRtcEngineEventHandler {

    public MyEngineEventHandler(Context context) {
    }
}
