/*
 * Supplies the onboarding pager with seven pages, each a new OnBoardingFragment built with its
 * position as the page index.
 */
package co.id.talvinix.guide.ui.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    public OnboardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new OnBoardingFragment();
        return OnBoardingFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Must match the seven entries in each OnBoardingFragment array and the last index 6
        // hard-coded in OnboardingActivity.
        return 7;
    }
}
