/*
 * Shows the hajj or umrah step list. The "type" extra chooses the title and the analytics screen
 * name, the presenter fills the RecyclerView through onGetGuidance, and a stored additional record
 * supplies a short rukun preview that opens GuidanceDetail when tapped. ButterKnife.bind must run
 * before initWidget, because initWidget uses the bound views and the presenter may answer
 * synchronously inside getGuidances.
 */
package co.id.talvinix.guide.ui.journey.guidance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Additional;
import co.id.talvinix.guide.data.model.db.Guidance;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.utils.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class GuidanceActivity extends BaseActivity implements GuidanceActivityPresenter.GuidanceActivityView  {

    @BindView(R.id.rv_guidance)
    RecyclerView rv_guidance;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_rukun)
    TextView tv_title_rukun;
    @BindView(R.id.tv_desc_rukun)
    TextView tv_desc_rukun;

    /**
     * Intent extra "type": "haji" in any case selects the hajj title, and any other value selects
     * the umrah title. It is also the key for the guidance and additional lookups.
     */
    private String type;

    private GuidanceActivityPresenter presenter;
    private GuidanceAdapter guidanceAdapter;
    /**
     * Null when the store has no record for the type; the rukun row then keeps its layout defaults
     * and ignores taps.
     */
    private Additional additional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guidance_new);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        presenter = new GuidanceActivityPresenter(this);

        type = getIntent().getStringExtra("type");
        if (type.equalsIgnoreCase("haji")) {
            tv_title.setText(getResources().getString(R.string.journey_hajj_guidance));
            mFirebaseAnalytics.setCurrentScreen(this, "Hajj Steps", null);
        } else {
            tv_title.setText(getResources().getString(R.string.journey_umrah_guidance));
            mFirebaseAnalytics.setCurrentScreen(this, "Umrah Steps", null);
        }

        initWidget();
    }

    private void initWidget() {
        // init adapter
        guidanceAdapter = new GuidanceAdapter(new ArrayList<>(), this);
        rv_guidance.setNestedScrollingEnabled(false);
        rv_guidance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_guidance.setAdapter(guidanceAdapter);

        // Must follow setAdapter, because the callback replaces the adapter's list.
        presenter.getGuidances(type);
        additional = RealmController.getInstance().getAdditional(type);
        if(additional != null){
            String description = additional.getDescription();
            // preview of at most 100 characters
            String preview = description.substring(0, Math.min(100, description.length()));
            Log.e("text", preview + "..." );
            tv_desc_rukun.setText(Html.fromHtml(preview + "...</p>"));
            tv_title_rukun.setText(additional.getTitle());
        }
    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        onBackPressed();
    }

    @OnClick(R.id.ll_rukun)
    void ll_rukun() {
        if (additional == null) {
            return;
        }
        // Passes the full description, not the preview.
        Intent intent = new Intent(this, GuidanceDetail.class);
        intent.putExtra("title", additional.getTitle());
        intent.putExtra("content", additional.getDescription());
        startActivity(intent);
    }

    @Override
    public void onGetGuidance(boolean success, String message, List<Guidance> guidances) {
        // On failure the toast shows the message, and the list keeps whatever it held.
        if (success) {
            guidanceAdapter.setDataList(guidances);
            // Returns to the top after the list is replaced.
            rv_guidance.scrollToPosition(0);
        } else {
            Util.toast(message, this);
        }

    }
}
