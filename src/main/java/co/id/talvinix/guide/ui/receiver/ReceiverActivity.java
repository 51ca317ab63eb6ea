/*
 * Runs the receiver screen. It starts and binds the receiver service, passes connect and close
 * actions to it as broadcasts, and shows the connection state and the distance reported through
 * the service's callbacks. onStart starts the service only if it isn't running but binds it every
 * time, and onStop unbinds, so the service keeps running after the screen stops. Once bound, the
 * activity registers as the service's callback and sends a status broadcast. Each callback posts
 * its view change to the main thread.
 */
package co.id.talvinix.guide.ui.receiver;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.services.ReceiverService;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.utils.Logger;
import co.id.talvinix.guide.utils.Util;

public class ReceiverActivity extends BaseActivity implements ReceiverService.ReceiverCallback {

  @BindView(R.id.circle_2)
  View circle2;
  @BindView(R.id.circle_1)
  View circle1;

  /**
   * Shows the distance text passed to onMuthawifPositionUpdate, unchanged.
   */
  @BindView(R.id.tv_distance)
  TextView tv_distance;

  @BindView(R.id.b_connect)
  Button b_connect;

  @BindString(R.string.receiver_connect)
  String str_connect;
  @BindString(R.string.receiver_disconnect)
  String str_disconnect;
  @BindString(R.string.receiver_connecting)
  String str_connecting;
  @BindString(R.string.receiver_from_muthawif)
  String str_from_muthawif;


  private SurfaceView surfaceView;

  /**
   * Set only in onServiceConnected; it stays null if the bind never completes.
   */
  private ReceiverService receiverService;
  private boolean serviceBound = false;
  private ServiceConnection serviceConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // The cast only works for a binder handed back in the same process, which gives direct
      // access to the service instance.
      ReceiverService.LocalBinder binder = (ReceiverService.LocalBinder) service;
      receiverService = binder.getService();
      // The callback is registered before the status broadcast goes out, so any callback that
      // follows that broadcast already reaches this activity.
      receiverService.registerCallback(ReceiverActivity.this);

      Intent intent = new Intent("labbaik.receiver.status");
      sendBroadcast(intent);
      serviceBound = true;

      Log.e("onServiceConnected", "fired");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      serviceBound = false;
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.act_receiver);
    ButterKnife.bind(this);

    final Animation myAnim1 = AnimationUtils.loadAnimation(this, R.anim.pulse);
    // Both rings pulse with frequency 3, but amplitude 0.5 settles faster than amplitude 1, so the
    // two rings move out of step.
    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.5, 3);
    myAnim1.setInterpolator(interpolator);
    circle1.startAnimation(myAnim1);

    final Animation myAnim2 = AnimationUtils.loadAnimation(this, R.anim.pulse);
    MyBounceInterpolator interpolator2 = new MyBounceInterpolator(1, 3);
    myAnim2.setInterpolator(interpolator2);
    circle2.startAnimation(myAnim2);

    b_connect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // receiverService is set only in onServiceConnected; before that the session counts as
        // not live, as on the broadcaster screen. A live session asks for confirmation, and
        // otherwise start/stop is sent at once.
        if (receiverService != null && receiverService.isLive()) {
          BasicDialog dialog = new BasicDialog(ReceiverActivity.this);
          dialog.setTitle(getResources().getString(R.string.dialog_disc_receiver_title));
          dialog.setContent(getResources().getString(R.string.dialog_disc_receiver_content));
          dialog.setOK(getResources().getString(R.string.dialog_disc_receiver_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();

              // konfirmasi siap start/stop
              Intent intent = new Intent("labbaik.receiver.startstop");
              sendBroadcast(intent);
            }
          });
          dialog.setNo(getResources().getString(R.string.dialog_disc_receiver_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
          });
          dialog.setImageResource(R.drawable.img_receiver_off);
          dialog.setCancelable(true);
          dialog.show();
        } else {
          // konfirmasi siap start/stop
          Intent intent = new Intent("labbaik.receiver.startstop");
          sendBroadcast(intent);
        }
      }
    });

    // hentikan audio play
    Intent intent = new Intent("labbaik.clear_audio");
    sendBroadcast(intent);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // start ReceiverService
    Intent i = new Intent(this, ReceiverService.class);

    // Avoid start service if it's already running
    if (!Util.isReceiverServiceRunning(this)) {

      // On API 26 and later the service must be started with startForegroundService, which
      // requires it to enter the foreground soon after.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(i);
      } else {
        startService(i);
      }

      Logger.e("Receiver SERVICE", "start service");
    } else {
      Logger.e("Receiver SERVICE", "service have been started before");

    }

    // Binding runs on every start, also when the service was already running; BIND_AUTO_CREATE
    // would create the service if the start had not.
    bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  protected void onStop() {
    // Each onStart binds, so each onStop releases; the service runs on, started.
    unbindService(serviceConnection);
    super.onStop();
  }

  /**
   * An information dialog with no title that can't be cancelled by back or an outside tap; only
   * its OK button dismisses it.
   */
  private void showDialog() {
    Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dialog_information);

    dialog.findViewById(R.id.dialog_okBtn).setOnClickListener(v -> dialog.dismiss());

    dialog.show();
  }

  @OnClick(R.id.iv_close)
  void closeClicked() {
    // Routes the close button through onBackPressed, so closing sends the same clear broadcast
    // when no session is live.
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // Clear is sent only when no session is live; before the bind completes none counts as live,
    // as in the click handler.
    if (receiverService == null || !receiverService.isLive()) {
      sendBroadcast(new Intent("labbaik.receiver.clear"));
    }
    super.onBackPressed();

  }

  @Override
  public void onMuthawifPositionUpdate(String distance) {
    // The distance string is shown as given; posting to the main thread lets the service call from
    // any thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        tv_distance.setText(distance);
      }
    });
  }

  /**
   * A damped cosine, f(t) = 1 − e^(−t/amplitude)·cos(frequency·t). It is 0 at t = 0, and at t = 1
   * with frequency 3 it is about 1.134 for amplitude 0.5 and about 1.364 for amplitude 1, so the
   * pulse overshoots before it settles.
   */
  class MyBounceInterpolator implements Interpolator {
    /**
     * These defaults never take effect, because the only constructor overwrites both fields.
     */
    private double mAmplitude = 1;
    private double mFrequency = 10;

    MyBounceInterpolator(double amplitude, double frequency) {
      mAmplitude = amplitude;
      mFrequency = frequency;
    }

    public float getInterpolation(float time) {
      return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
          Math.cos(mFrequency * time) + 1);
    }
  }

  @Override
  public void onUpdateConnectionStatus(int status) {
    // This uses the same mapping as the broadcaster screen: connecting shows connecting, connected
    // disconnect and disconnected connect. Other values leave the button unchanged.
    if (status == ReceiverService.CONNECTION_CONNECTING) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          b_connect.setText(str_connecting);
        }
      });
    } else if (status == ReceiverService.CONNECTION_CONNECTED) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          b_connect.setText(str_disconnect);
        }
      });
    } else if (status == ReceiverService.CONNECTION_DISCONNECT) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          b_connect.setText(str_connect);
        }
      });
    }
  }
}
