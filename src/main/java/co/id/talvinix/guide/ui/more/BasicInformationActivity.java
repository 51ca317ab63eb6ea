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
 * Shows the title passed in the "title" intent extra above the HTML body passed in "content".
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
        // The callers pass the HTML body in the "content" extra.
        String content = getIntent().getStringExtra("content");
        // Only the privacy title logs a screen view.
        if (title.equals(getResources().getString(R.string.more_privacy))) {
            mFirebaseAnalytics.setCurrentScreen(this, "Setting " + title, null);
        }

        tv_title.setText(title);
        tv_content.setText(Html.fromHtml(content));
    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        onBackPressed();
    }
}
