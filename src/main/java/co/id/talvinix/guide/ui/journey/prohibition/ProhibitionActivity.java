/*
 * Shows the prohibition list on the help screen's layout, retitling it and filling its list with a
 * ProhibitionAdapter. Views are bound before they are used, and the adapter loads its data when it
 * is constructed.
 */
package co.id.talvinix.guide.ui.journey.prohibition;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ProhibitionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.rv_help)
    RecyclerView rv_prohibition;

    private ProhibitionAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The help layout is reused here; its list has the id rv_help, which is bound to
        // rv_prohibition.
        setContentView(R.layout.act_setting_help);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Prohibitions", null);

        tv_title.setText(getString(R.string.journey_prohibition));
        adapter = new ProhibitionAdapter(this);
        rv_prohibition.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_prohibition.setAdapter(adapter);
    }

    /**
     * The back arrow in the layout acts like the system back key.
     */
    @OnClick(R.id.iv_back)
    void iv_back() {
        onBackPressed();
    }
}
