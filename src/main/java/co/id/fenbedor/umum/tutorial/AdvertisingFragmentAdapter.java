/*
 * Pager adapter whose page count starts at the length of its one-entry CONTENT list and can be
 * changed by setCount. Page titles come from CONTENT, and pages come from a fixed-size fragment
 * array sized once from that first count.
 */
package co.id.fenbedor.umum.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class AdvertisingFragmentAdapter extends FragmentPagerAdapter {
    protected static final String[] CONTENT = new String[] { "http://ads.example/wp-content/uploads/2014/02/iklan-umroh-1.png"};

    private int mCount = CONTENT.length;
    private int mode;
    Fragment[] screens = new Fragment[mCount];
    public AdvertisingFragmentAdapter(FragmentManager fm,int mode,int mo) {
        super(fm);
        for (int i=0; i<mCount;i++){
        }

    }

    @Override
    public Fragment getItem(int index) {
        return  index<screens.length?screens[index]:null;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position is taken modulo the list length, so any count accepted by setCount maps
        // back onto CONTENT; with one entry, every page has the same title.
        return CONTENT[position % CONTENT.length];
    }

    public void setCount(int count) {
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
