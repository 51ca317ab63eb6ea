/*
 * Shows lists of doas under a category spinner and a tab strip over a ViewPager of DoaListFragment
 * pages. The spinner position indexes DOA_TAG, is saved in Paper under
 * "doa_category_idx_selected", and is passed to ViewPagerAdapter.setDoa_tag_idx. That method
 * points each kept fragment at a new tag and classification pair and switches the page count
 * between three and two. The selection listener then rebuilds the tabs and titles them from
 * doa_type or, for position 2, doa_type_ziarat. The adapter creates its fragments once and reuses
 * them for every category instead of building new pages.
 */
package co.id.talvinix.guide.ui.journey.doa;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.utils.Logger;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class DoaListActvity extends BaseActivity {

    /**
     * Filled by the binding from string resources; only doa_type and doa_type_ziarat are read
     * here, as tab titles indexed by page, so they need at least three and two entries
     * respectively.
     */
    @BindArray(R.array.doa_category)
    String[] doa_category;

    @BindArray(R.array.doa_type)
    String[] doa_type;

    @BindArray(R.array.doa_type_ziarat)
    String[] doa_type_ziarat;

    /**
     * Indexed by spinner position, so its order has to match the doa_category entries; position 2
     * is treated as ziarah everywhere in this file.
     */
    private static final String[] DOA_TAG = new String[]{
            "HAJI", "UMROH", "ZIARAH"
    };
    /**
     * One classification per page for tags 0 and 1; page order is tab order, so doa_type[i] titles
     * the page showing DOA_CLASSIFICATION[i].
     */
    private static final String[] DOA_CLASSIFICATION = new String[]{
            "GENERAL", "THAWAF", "SAI"
    };
    /**
     * Only two ziarah classifications, which is why the adapter drops to two pages for tag index
     * 2.
     */
    private static final String[] DOA_CLASSIFICATION_ZIARAH = new String[]{
            "MADINAH", "AL-AQSA"
    };

    @BindView(R.id.sp_doa_category) Spinner sp_doa_category;
    @BindView(R.id.tab_layout) TabLayout tab_layout;
    @BindView(R.id.view_pager) public ViewPager view_pager;

    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_doa_list);
        // Binding has to come before initWidget, which uses the spinner, tabs, pager and title
        // arrays.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initWidget();
    }

    void initWidget(){
        //Analytics
        mFirebaseAnalytics.setCurrentScreen(DoaListActvity.this, "Hajj Doa", null);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.doa_category, R.layout.spinner_item);
        sp_doa_category.setAdapter(adapter);

        // Restores the last chosen category; with nothing stored it defaults to 1, which is
        // "UMROH" in DOA_TAG.
        int idx = Paper.book().read("doa_category_idx_selected", 1);

        sp_doa_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Paper.book().write("doa_category_idx_selected", i);
                // Uses viewPagerAdapter, which is only assigned further down in initWidget; the
                // spinner reports its selection after layout, by which time the adapter exists.
                viewPagerAdapter.setDoa_tag_idx(i);
                // Setting up again rebuilds the tabs from getCount, so there are two tabs for
                // ziarah and three otherwise; the adapter gives no page titles, hence the loops
                // below.
                tab_layout.setupWithViewPager(view_pager);

                // Example: choosing position 2 sets two pages, and their tabs read
                // doa_type_ziarat[0] and doa_type_ziarat[1].
                if(i == 2){
                    for (int idx = 0; idx < tab_layout.getTabCount(); idx++) {
                        tab_layout.getTabAt(idx).setText(doa_type_ziarat[idx]);
                    }

                    //Analytics
                    mFirebaseAnalytics.setCurrentScreen(DoaListActvity.this, "Ziarah Doa", null);
                }else {
                    for (int idx = 0; idx < tab_layout.getTabCount(); idx++) {
                        tab_layout.getTabAt(idx).setText(doa_type[idx]);
                    }

                    //Analytics
                    mFirebaseAnalytics.setCurrentScreen(DoaListActvity.this, "Umrah Doa", null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position 0 is already the spinner's default, so only other saved positions need
        // setSelection; either way the listener above receives the initial selection.
        if(idx != 0) sp_doa_category.setSelection(idx);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // With three pages, a limit of 3 keeps every fragment's view alive. setDoa_tag_idx calls
        // changeClassification on all three; one without a view takes them when it is built.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setAdapter(viewPagerAdapter);
        // The first setup shows three tabs titled from doa_type, matching the adapter's starting
        // tag index 0, until the spinner callback applies the saved category.
        tab_layout.setupWithViewPager(view_pager);
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            tab_layout.getTabAt(i).setText(doa_type[i]);
        }
    }

    /**
     * Keeps a fixed list of three fragments and moves them between categories instead of creating
     * pages per category.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Starts at 0, so the constructor builds the three pages for "HAJI" with the general,
         * thawaf and sai classifications.
         */
        private int doa_tag_idx = 0;
        /**
         * Position i of this list backs page i; in ziarah mode only the first two are used, and
         * the third is kept for switching back.
         */
        private List<DoaListFragment> fragmentList = new ArrayList<>();

        /**
         * Returned by getCount; only setDoa_tag_idx changes it, to 2 for ziarah and 3 for every
         * other tag.
         */
        int count = 3;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            for (int idx = 0; idx < count; idx++) {
                fragmentList.add(DoaListFragment.newInstance(DOA_TAG[doa_tag_idx], DOA_CLASSIFICATION[idx]));
            }
        }

        public void setDoa_tag_idx(int _doa_tag_idx) {
            Logger.e("setDoa_tag_idx", ""+ _doa_tag_idx);

            // Example: index 1 gives "UMROH" with "GENERAL", "THAWAF" and "SAI" on pages 0 to 2,
            // and index 2 gives "ZIARAH" with "MADINAH" and "AL-AQSA" on pages 0 and 1.
            doa_tag_idx = _doa_tag_idx;
            if(doa_tag_idx == 2){
                count = 2;
                for (int idx = 0; idx < count; idx++) {
                    fragmentList.get(idx).changeClassification(DOA_TAG[doa_tag_idx], DOA_CLASSIFICATION_ZIARAH[idx]);
                }
            }else {
                count = 3;
                for (int idx = 0; idx < count; idx++) {
                    fragmentList.get(idx).changeClassification(DOA_TAG[doa_tag_idx], DOA_CLASSIFICATION[idx]);
                }
            }

            // Together with POSITION_NONE from getItemPosition, this makes the pager drop and
            // re-add every page, so a third page goes away when count falls to 2.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            Logger.e("getItem fragment", ""+ i);
            // Returns the kept instance rather than a new one; the pager asks for it only when its
            // FragmentManager holds no fragment for that position.
            return fragmentList.get(i);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After recreation the pager reuses the fragments restored by the FragmentManager,
            // so keep the list pointing at the instances actually shown, with the current
            // classification.
            DoaListFragment fragment = (DoaListFragment) super.instantiateItem(container, position);
            if (fragment != fragmentList.get(position)) {
                // Uses the same tag and classification choice as setDoa_tag_idx, so a restored
                // fragment shows what a kept one would.
                String[] classification = doa_tag_idx == 2 ? DOA_CLASSIFICATION_ZIARAH : DOA_CLASSIFICATION;
                fragment.changeClassification(DOA_TAG[doa_tag_idx], classification[position]);
                fragmentList.set(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every page as changed so that notifyDataSetChanged refreshes all of them,
            // not just pages whose position moved.
            return POSITION_NONE;
        }
    }

    @OnClick(R.id.ib_back) void ib_back_c(){
        onBackPressed();
    }

}
