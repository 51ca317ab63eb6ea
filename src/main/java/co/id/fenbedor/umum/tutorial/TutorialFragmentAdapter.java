/*
 * Pager adapter for the preview guide. The constructor builds one TutorialFragment per CONTENT
 * entry in GUIDE_PREVIEW mode and keeps them in screens, which getItem serves by position. CONTENT
 * supplies the page titles and the starting count of six. For positions of six or more, getItem
 * creates a new fragment for the index modulo six.
 */
package co.id.fenbedor.umum.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TutorialFragmentAdapter extends FragmentPagerAdapter {
    protected static final String[] CONTENT = new String[] { "guide/1.png", "guide/2.png", "guide/3.png", "guide/4.png", "guide/5.png", "guide/6.png"};

    private int mCount = CONTENT.length;
    Fragment[] screens = new Fragment[mCount];
    public TutorialFragmentAdapter(FragmentManager fm) {
        super(fm);
        for (int i=0; i<mCount;i++){
            screens[i] = TutorialFragment.newInstance(i,TutorialFragment.GUIDE_PREVIEW);
        }

    }

    /**
     * The default id is the position, so a wrapped page such as position 7 gets its own fragment
     * instead of reusing page 1's.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Fragment getItem(int index) {
        return  index<screens.length?screens[index]:TutorialFragment.newInstance(index % CONTENT.length,TutorialFragment.GUIDE_PREVIEW);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: position 7 gives 7 % 6 = 1, which is the title "guide/2.png".
        return CONTENT[position % CONTENT.length];
    }

    public void setCount(int count) {
        // Only counts 1 to 10 are accepted; pages past the six constructed ones reuse the guide
        // images in turn.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
