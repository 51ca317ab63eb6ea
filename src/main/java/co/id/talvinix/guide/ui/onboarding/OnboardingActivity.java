/*
 * Hosts the seven-page onboarding pager with previous, next and finish controls and a page
 * indicator. A page-change listener keeps stateIdx equal to the selected page, toggles the buttons
 * and requests a pair of permissions when pages 1 to 4 are reached. The previous and next buttons
 * move one page relative to stateIdx. Both the finish button and back store the
 * "is_on_boarding_shown" flag with Paper and replace the task with MainActivity.
 */
package co.id.talvinix.guide.ui.onboarding;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.main.MainActivity;
import co.id.talvinix.guide.utils.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingActivity extends BaseActivity {

    @BindView(R.id.vp_onboarding) ViewPager vp_onboarding;
    @BindView(R.id.indicator) CircleIndicator indicator;
    @BindView(R.id.tv_prev) TextView tv_prev;
    @BindView(R.id.tv_next) TextView tv_next;
    @BindView(R.id.tv_finish) TextView tv_finish;
    /**
     * Mirror of the selected page, written only in onPageSelected; it starts at 0 to match the
     * first page shown.
     */
    private int stateIdx = 0;
    private OnboardingPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_onboarding);
        // Binding must come after setContentView so the annotated views exist; until then the
        // bound fields are null.
        ButterKnife.bind(this);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(OnboardingActivity.this, "On Boarding", null);
        adapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        vp_onboarding.setAdapter(adapter);
        vp_onboarding.setCurrentItem(stateIdx);
        indicator.setViewPager(vp_onboarding);

        // Initial button state matches page 0, where only next is offered.
        tv_prev.setVisibility(View.INVISIBLE);
        tv_next.setVisibility(View.VISIBLE);
        tv_finish.setVisibility(View.INVISIBLE);

        vp_onboarding.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.d("onPageSelected", "" + position);
                stateIdx = position;
                // At 0 only next is offered, at 6 (the last page, given the adapter's count of 7)
                // next is swapped for finish, and any middle page shows previous and next and
                // hides finish; that middle branch is what hides finish again when the user swipes
                // back from the last page.
                if (position == 0){
                    tv_prev.setVisibility(View.INVISIBLE);
                    tv_next.setVisibility(View.VISIBLE);
                }else if (position == 6){
                    tv_next.setVisibility(View.INVISIBLE);
                    tv_finish.setVisibility(View.VISIBLE);
                }else {
                    tv_prev.setVisibility(View.VISIBLE);
                    tv_next.setVisibility(View.VISIBLE);
                    tv_finish.setVisibility(View.INVISIBLE);
                }

                // Each of pages 1 to 4 calls Util.requestPermissions with its own pair every time
                // that page is selected, so swiping away and back calls it again; pages 0, 5 and 6
                // request nothing.
                if (position == 1){
                    String[] PERMISSIONS = {
                            Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_NETWORK_STATE
                    };
                    Util.requestPermissions(OnboardingActivity.this, OnboardingActivity.this, PERMISSIONS);
                }else if (position == 2){
                    String[] PERMISSIONS = {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    };
                    Util.requestPermissions(OnboardingActivity.this, OnboardingActivity.this, PERMISSIONS);
                }else if (position == 3){
                    String[] PERMISSIONS = {
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS
                    };
                    Util.requestPermissions(OnboardingActivity.this, OnboardingActivity.this, PERMISSIONS);
                }else if (position == 4){
                    String[] PERMISSIONS = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    Util.requestPermissions(OnboardingActivity.this, OnboardingActivity.this, PERMISSIONS);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_finish.setOnClickListener(v -> {

            // The flag is written before leaving; finishAffinity then closes this activity and any
            // below it in the task, so back from MainActivity does not return here.
            Paper.book().write("is_on_boarding_shown", true);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            finishAffinity();
            startActivity(intent);
            finish();

        });

        tv_prev.setOnClickListener(v -> {

            Log.d("stateIdx", "" + stateIdx);
            // The guard keeps the target at 0 or above; the smooth scroll ends in onPageSelected,
            // which updates stateIdx and the buttons.
            if (stateIdx > 0)
                vp_onboarding.setCurrentItem(stateIdx - 1, true);

        });

        tv_next.setOnClickListener(v -> {

            Log.d("stateIdx", "" + stateIdx);
            // 6 is the last page index; for example, from page 5 next moves to 6 and the listener
            // swaps next for finish.
            if (stateIdx < 6)
                vp_onboarding.setCurrentItem(stateIdx + 1, true);

        });

    }

    @Override
    public void onBackPressed() {
        // Back from any page ends onboarding the same way as finish: the flag is stored and
        // MainActivity opens in a cleared task.
        super.onBackPressed();
        Paper.book().write("is_on_boarding_shown", true);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        finishAffinity();
        startActivity(intent);
        finish();
    }
}
