/*
 * Shows a fullscreen splash for 1.5 seconds and then routes the user. With no stored "key_user" it
 * opens LoginActivity. With a user but no stored "mitra_travel" it opens MainActivity. With both,
 * it plays a logo animation, loads the partner splash image, waits 3 more seconds and then opens
 * MainActivity. The splashTimer field always holds whichever timer is pending, so onDestroy can
 * cancel it, and back presses are ignored throughout.
 */
package co.id.talvinix.guide.ui.login;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.main.MainActivity;
import co.id.talvinix.guide.utils.Util;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;

    @BindView(R.id.iv_logo_mitra)
    ImageView iv_logo_mitra;

    @BindView(R.id.iv_logo_labbaik)
    ImageView iv_logo_labbaik;

    @BindView(R.id.iv_text_labbaik)
    ImageView iv_text_labbaik;

    @BindView(R.id.ll_labbaik)
    LinearLayout ll_labbaik;

    @BindView(R.id.tv_powered)
    TextView tv_powered;

    /**
     * Read once in onCreate; a non-null value selects the animation path, and its getSplash value
     * is the image Glide loads.
     */
    private MitraTravel mitraTravel;

    /**
     * Reassigned by the second timer in the animation path, so onDestroy always cancels the timer
     * that is still pending.
     */
    private CountDownTimer splashTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_splash);

        // Binding must come after setContentView, because the views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        mitraTravel = Paper.book().read("mitra_travel", null);

        // Duration and interval are both 1500 ms, so onTick does no work and onFinish alone drives
        // the routing.
        splashTimer = new CountDownTimer(1500, 1500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (Paper.book().read("key_user", null) != null) {
                    if (mitraTravel != null)
                        startMitraAnimation();
                    else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        // finish removes the splash from the back stack, so back from the next
                        // screen does not return here.
                        finish();
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }.start();
    }

    private void startMitraAnimation() {
        // The layout moves down by half the screen height minus the logo height in pixels; for
        // example, with a 1920 px screen and a 200 px logo it moves 1920 / 2 - 200 = 760 px. After
        // the 1.5 s delay the logo has been laid out, so getHeight returns its measured size.
        Animation slide_up = new TranslateAnimation(0, 0, 0, Util.getScreenHeight() / 2 - iv_logo_labbaik.getHeight());
        slide_up.setDuration(1000);
        // Fill-after keeps the layout at its end position instead of snapping back when the
        // animation ends.
        slide_up.setFillAfter(true);

        Animation fade_in = new AlphaAnimation(0, 1);
        fade_in.setDuration(300);
        fade_in.setStartOffset(1000);
        fade_in.setFillAfter(true);
        fade_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv_logo_mitra.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        int cl_app = getResources().getColor(R.color.text_green);
        int cl_white = getResources().getColor(R.color.white);

        // Fades the root background from text_green to white over 300 ms, starting after a 500 ms
        // delay.
        ValueAnimator colorAnimation_white_green = ValueAnimator.ofObject(new ArgbEvaluator(), cl_app, cl_white);
        colorAnimation_white_green.setDuration(300);
        colorAnimation_white_green.setStartDelay(500);
        colorAnimation_white_green.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                rl_root.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });

        // Tints the text image from white to text_green with the same delay and duration, so the
        // background and the text swap colours in step.
        ValueAnimator colorAnimation_green_white = ValueAnimator.ofObject(new ArgbEvaluator(), cl_white, cl_app);
        colorAnimation_green_white.setDuration(300);
        colorAnimation_green_white.setStartDelay(500);
        colorAnimation_green_white.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                iv_text_labbaik.setColorFilter((int) animator.getAnimatedValue());
            }
        });

        // Shrinks to half size around the horizontal centre and bottom edge of the view; it runs
        // together with slide_up in the set below.
        Animation scale = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
        scale.setFillAfter(true);
        scale.setDuration(1000);

        Animation scale2 = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        scale2.setFillAfter(true);
        scale2.setDuration(1000);

        // When the 1000 ms slide ends, the partner logo is shown and loaded, and a further 3 s
        // timer leads to MainActivity.
        slide_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                iv_logo_mitra.setVisibility(View.VISIBLE);
                Glide.with(SplashActivity.this)
                        .load(mitraTravel.getSplash())
                        .into(iv_logo_mitra);
                splashTimer = new CountDownTimer(3000, 3000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        colorAnimation_white_green.start();
        colorAnimation_green_white.start();

        // false gives each child animation its own interpolator; scale and slide_up both last 1000
        // ms and run together on ll_labbaik.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(slide_up);
        animationSet.setFillAfter(true);

        ll_labbaik.startAnimation(animationSet);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from starting an activity after this splash is
        // destroyed.
        if (splashTimer != null)
            splashTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash screen is shown
    }
}
