/*
 * Shows one step definition: the "title" extra as plain text and the "content" extra parsed as
 * HTML, as sent by GuidanceActivity's rukun row. It logs its analytics screen on create, and the
 * back button closes it like the system back action.
 */
package co.id.talvinix.guide.ui.journey.guidance;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GuidanceDetail extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rukun);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Detail Steps Definition", null);
        initWidget();
    }

    private void initWidget() {
        tv_title.setText(getIntent().getStringExtra("title"));
        // Content is rendered as HTML, so tags in the full description become styling.
        tv_content.setText(Html.fromHtml(getIntent().getStringExtra("content")));
    }

    @OnClick(R.id.ib_back)
    void ib_back() {
        onBackPressed();
    }
}
