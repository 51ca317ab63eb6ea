/*
 * Shows a checklist of preparation items split into two tabs, each backed by its own
 * PreparationAdapter built once in initWidget. onCreate inflates the layout and binds the views
 * with ButterKnife before initWidget runs, because the tab and list fields are set only by that
 * binding. Switching tabs swaps the list's adapter instead of reloading data, so each adapter
 * keeps its items for the life of the activity.
 */
package co.id.talvinix.guide.ui.journey.preparation;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PreparationActivity extends BaseActivity {
    @BindView(R.id.tl_preparation)
    TabLayout tl_preparation;
    @BindView(R.id.rv_preparation)
    RecyclerView rv_preparation;

    private PreparationAdapter adapterMale, adapterFemale;
    private int gender = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preparation);
        ButterKnife.bind(this);

        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Preparation", null);

        initWidget();
    }

    private void initWidget() {
        // Two empty tabs are added first and labelled afterwards, so getTabAt(0) and getTabAt(1)
        // depend on exactly these two tabs existing.
        tl_preparation.addTab(tl_preparation.newTab());
        tl_preparation.addTab(tl_preparation.newTab());
        tl_preparation.getTabAt(0).setText(getResources().getString(R.string.male));
        tl_preparation.getTabAt(1).setText(getResources().getString(R.string.female));

        rv_preparation.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // The int chooses the data set: 1 loads the male list and any other value loads the female
        // list.
        adapterMale = new PreparationAdapter(this,1);
        adapterFemale = new PreparationAdapter(this,0);
        // The male list is shown at start because tab 0, the male tab, is the first one added.
        rv_preparation.setAdapter(adapterMale);
        tl_preparation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // First tab is the male list
                if (tab.getPosition() == 0){
                    rv_preparation.setAdapter(adapterMale);
                }else{
                    rv_preparation.setAdapter(adapterFemale);
                }
                // Jumps back to the top so the newly shown list does not open at the scroll offset
                // left by the other one.
                rv_preparation.scrollToPosition(0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Back button in the layout; a click behaves like the system back key.
     */
    @OnClick(R.id.b_back)
    void b_back(){
        onBackPressed();
    }
}
