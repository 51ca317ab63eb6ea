package co.id.talvinix.guide.ui.more;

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

/**
 * Shows the title passed in the "title" intent extra above an HTML-rendered body.
 */
public class BasicInformationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_basic_content);
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        String title = getIntent().getStringExtra("title");
        // Starts empty so any title other than the privacy one shows a blank body rather than
        // passing null to fromHtml.
        String content = "";
        // Only the privacy title loads content and logs a screen view.
        if (title.equals(getResources().getString(R.string.more_privacy))) {
            mFirebaseAnalytics.setCurrentScreen(this, "Setting " + title, null);
            content = getString(R.string.privacy_policy);
        }

        tv_title.setText(title);
        tv_content.setText(Html.fromHtml(content));
    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        onBackPressed();
    }
}
