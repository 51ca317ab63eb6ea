/*
 * Shows the help screen: it logs the screen as "Setting Help" and fills a vertical list through
 * HelpAdapter. The activity passes the adapter no data, so the list rows come from the adapter
 * itself.
 */
package co.id.talvinix.guide.ui.more;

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

public class HelpActivity extends BaseActivity {

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.rv_help)
    RecyclerView rv_help;
    private HelpAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_help);
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Setting Help", null);

        rv_help.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // The adapter receives only this activity as its context and no list of items.
        adapter = new HelpAdapter(this);
        rv_help.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        onBackPressed();
    }
}
