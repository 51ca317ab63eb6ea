/*
 * Plays one audio file at a time from a path or URL, prepared synchronously and replacing any
 * earlier player, and stops and frees it on request.
 */
package co.id.talvinix.guide.setup;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

public class PlayerHaji {

	MediaPlayer mp;
	Handler handler;

	public void playMainAudio(Context context,String audio_location){
		try{
			if (mp != null) {
				mp.release();
				mp = null;
			}
			mp = new MediaPlayer();
			mp.setDataSource(audio_location);
			mp.setLooping(false);
			mp.prepare();
			mp.start();
		}catch(Exception e){
			Log.e("Error play audio :",e.toString());
			// On failure the half-built player is freed, so the next call starts clean.
			if (mp != null) {
				mp.release();
				mp = null;
			}
		}
	}
	
	public void stopMainAudio(Context context){
		try{
			if (mp != null) {
				mp.stop();
				mp.release();
				mp = null;
			}
		}catch(Exception e){
			Log.e("Error play audio :",e.toString());
		}
	}
		
}
