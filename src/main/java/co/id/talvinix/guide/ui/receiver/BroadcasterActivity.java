/*
 * Runs the broadcaster screen. It starts and binds the broadcaster service, passes user actions to
 * it as broadcast intents, and shows the connection state and a horizontal member list from the
 * service's callbacks. onStart starts the service only if it isn't running but binds it every
 * time, and onStop unbinds, so the service outlives the screen. Once bound, the activity registers
 * itself as the service's callback and sends a status broadcast. Each callback posts its view
 * change to the main thread. The connect button and the back press check isLive on the bound
 * service, and an unbound service counts as not live.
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
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Member;
import co.id.talvinix.guide.services.BroadcasterService;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.utils.Logger;
import co.id.talvinix.guide.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BroadcasterActivity extends BaseActivity implements BroadcasterService.ReceiverCallback {

    @BindView(R.id.circle_2)
    View circle2;

    @BindView(R.id.circle_1)
    View circle1;

    @BindView(R.id.tv_receiver_status)
    TextView tv_receiver_status;

    @BindView(R.id.tv_receiver_status_desc)
    TextView tv_receiver_status_desc;

    @BindView(R.id.b_connect)
    Button b_connect;

    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;

    @BindString(R.string.receiver_connect)
    String str_connect;

    @BindString(R.string.receiver_disconnect)
    String str_disconnect;

    @BindString(R.string.receiver_connecting)
    String str_connecting;

    private JamaahAdapter jamaahAdapter;

    /**
     * Null until onServiceConnected runs; the click and back handlers read null as no live
     * session.
     */
    private BroadcasterService broadcasterService;
    private boolean serviceBound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works for a binder handed back in the same process, so the service
            // instance is reached directly.
            BroadcasterService.LocalBinder binder = (BroadcasterService.LocalBinder) service;
            broadcasterService = binder.getService();
            // The callback is registered before the status broadcast goes out, so any callback
            // that follows that broadcast already reaches this activity.
            broadcasterService.registerCallback(BroadcasterActivity.this);
            serviceBound = true;
            Logger.e("onServiceConnected", "broadcasterService initialized");

            Intent intent = new Intent("labbaik.receiver.status");
            sendBroadcast(intent);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_broadcaster);
        ButterKnife.bind(this);

        final Animation myAnim1 = AnimationUtils.loadAnimation(this, R.anim.pulse);

        // Both rings use the same pulse animation with frequency 3; amplitude 0.5 here makes the
        // bounce die out faster than amplitude 1 on the second ring, so the two rings move out of
        // step.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.5, 3);
        myAnim1.setInterpolator(interpolator);

        circle1.startAnimation(myAnim1);

        final Animation myAnim2 = AnimationUtils.loadAnimation(this, R.anim.pulse);

        MyBounceInterpolator interpolator2 = new MyBounceInterpolator(1, 3);
        myAnim2.setInterpolator(interpolator2);

        circle2.startAnimation(myAnim2);

        // A live session needs confirmation in a dialog before start/stop is sent. With no live
        // session, or before the bind completes, start/stop is sent at once. Either way the
        // activity only broadcasts the request.
        b_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (broadcasterService != null && broadcasterService.isLive()) {
                    BasicDialog dialog = new BasicDialog(BroadcasterActivity.this);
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

        // The list starts empty and is filled by onLoadMembers and onUpdateMember; the empty
        // onSelect means a tap on a member does nothing on this screen.
        jamaahAdapter = new JamaahAdapter(new ArrayList<>(), BroadcasterActivity.this, new JamaahAdapter.Listener() {
            @Override
            public void onSelect(Member data) {
            }
        });

        // setup recyclerview
        rv_member_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_member_list.setAdapter(jamaahAdapter);

        // hentikan audio play
        Intent intent = new Intent("labbaik.clear_audio");
        sendBroadcast(intent);


    }

    @Override
    protected void onStart() {
        super.onStart();

        // start BroadcasterService
        Intent i = new Intent(this, BroadcasterService.class);

        // Avoid start service if it's already running
        if (!Util.isBroadcasterServiceRunning(this)) {

            // From API 26 a service started from here must go through startForegroundService,
            // which requires the service to enter the foreground shortly after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(i);
            } else {
                startService(i);
            }

            Logger.e("Broadcaster SERVICE", "start service");
        } else {
            Logger.e("Broadcaster SERVICE", "service have been started before");

        }

        // Binding runs on every start, also when the service was already running; BIND_AUTO_CREATE
        // would create the service if the start above had not.
        bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Each onStart binds, so each onStop releases; the service runs on, started.
        unbindService(serviceConnection);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The status title and description always change together; onLoadMembers hides both whenever a
     * member list arrives.
     */
    private void showHideStatusMessage(boolean show) {
        tv_receiver_status.setVisibility(show ? View.VISIBLE : View.GONE);
        tv_receiver_status_desc.setVisibility(show ?  View.VISIBLE : View.GONE);
    }

    /**
     * Shows an information dialog with no title bar. It can't be cancelled by back or an outside
     * tap, so only its OK button closes it.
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
        // finish() bypasses onBackPressed, so closing with this button sends no clear broadcast,
        // whatever the session state.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Clear is broadcast only when no session is live, so leaving during a live session leaves
        // it running; a null service counts as not live.
        if (broadcasterService == null || !broadcasterService.isLive()) {
            sendBroadcast(new Intent("labbaik.receiver.clear"));
        }
        super.onBackPressed();

    }

    /**
     * A damped cosine, f(t) = 1 − e^(−t/amplitude)·cos(frequency·t), so f(0) = 0. With amplitude
     * 0.5 and frequency 3, f(1) = 1 − e^−2·cos 3 ≈ 1 − 0.135·(−0.990) ≈ 1.134, which overshoots
     * the end value. With amplitude 1, f(1) ≈ 1.364.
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
        // Connecting shows the connecting label, connected the disconnect label and disconnected
        // the connect label. Any other value leaves the button unchanged. Each change is posted to
        // the main thread because the service may call from another thread.
        if (status == BroadcasterService.CONNECTION_CONNECTING) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    b_connect.setText(str_connecting);
                }
            });
        } else if (status == BroadcasterService.CONNECTION_CONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    b_connect.setText(str_disconnect);
                }
            });
        } else if (status == BroadcasterService.CONNECTION_DISCONNECT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    b_connect.setText(str_connect);
                }
            });
        }
    }

    @Override
    public void onConnectionFailed(String msg) {
        // Passes the service's message to onError and then resets the button to the connect label,
        // both on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError(msg);
                b_connect.setText(str_connect);
            }
        });
    }

    @Override
    public void onUpdateMember(Member data) {
        // Posting keeps every change to the adapter's list on the main thread, where RecyclerView
        // reads it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jamaahAdapter.updateMember(data);
            }
        });
    }

    @Override
    public void onLoadMembers(List<Member> data) {
        // Replaces the whole list, which the adapter strips of the signed-in user before
        // redrawing, and then hides the status text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jamaahAdapter.setDataList(data);
                showHideStatusMessage(false);
            }
        });
    }

}
