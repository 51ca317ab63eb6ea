/*
 * Pager adapter for the compact guide. The constructor builds one TutorialFragment per CONTENT
 * entry in GUIDE_COMPACT mode and stores them in screens, and getItem serves them by position.
 * CONTENT only supplies page titles and the starting count of four.
 */
package co.id.fenbedor.umum.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CompactFragmentAdapter extends FragmentPagerAdapter {
    protected static final String[] CONTENT = new String[] { "guide/c1.png", "guide/c2.png", "guide/c3.png", "guide/c4.png"};

    private int mCount = CONTENT.length;
    Fragment[] screens = new Fragment[mCount];
    public CompactFragmentAdapter(FragmentManager fm) {
        super(fm);
        for (int i=0; i<mCount;i++){
            screens[i] = TutorialFragment.newInstance(i, TutorialFragment.GUIDE_COMPACT);
        }

    }

    /**
     * FragmentPagerAdapter uses this id, by default the position, to tag and find fragments it has
     * already added, so each position keeps its own fragment.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Fragment getItem(int index) {
        // setCount does not resize this array; pages past the constructed ones reuse the guide
        // images in turn.
        return  index<screens.length?screens[index]:TutorialFragment.newInstance(index % CONTENT.length,TutorialFragment.GUIDE_COMPACT);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with a count of 6, position 5 gives 5 % 4 = 1, which is the title
        // "guide/c2.png".
        return CONTENT[position % CONTENT.length];
    }

    public void setCount(int count) {
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
