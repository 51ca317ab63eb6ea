/*
 * Shows the splash layout for about 1.5 seconds on a background thread, then routes onward: to
 * MainActivity if a user is stored under "key_user" in Paper, otherwise to LoginActivity. Pressing
 * back sets a volatile flag, and onDestroy interrupts the thread; either one stops the routing
 * step.
 */
package co.id.talvinix.guide.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.login.LoginActivity;
import co.id.talvinix.guide.ui.main.MainActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

public class SplashActivity extends BaseActivity {

    /**
     * Remaining wait in milliseconds, counted down in 100 ms steps; 1500 gives fifteen sleeps.
     */
    private int sleep = 1500;
    /**
     * Volatile so the splash thread sees the write made on the UI thread in onBackPressed.
     */
    private volatile boolean mIsBackButtonPressed;
    private Thread mSplashThread;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(SplashActivity.this, "Splash", null);

        // Wait on the splash screen, then move on to the next screen
        mSplashThread = new Thread(new Runnable() {
            public void run() {

                while (sleep > 0) {
                    sleep = sleep - 100;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        // An interrupt during a sleep, such as the one from onDestroy, ends the
                        // thread with no navigation.
                        ex.printStackTrace();
                        return;
                    }
                }

                // Move on unless the user hit the back button already on the splash screen.
                if (!mIsBackButtonPressed && !Thread.currentThread().isInterrupted()) {
                    // checkLoggedIn both tests and navigates, so only the false case needs
                    // handling here.
                    if (!checkLoggedIn()) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        mSplashThread.start();

    }

    @Override
    protected void onDestroy() {
        if (mSplashThread != null)
            mSplashThread.interrupt();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }

    private boolean checkLoggedIn() {
        User user = Paper.book().read("key_user", null);
        if (user != null) {
            // The task is cleared before MainActivity starts, so back from MainActivity does not
            // return to the splash.
            finishAffinity();
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
            return true;
        }
        return false;
    }
}
