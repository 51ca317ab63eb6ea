/*
 * Lets the user pick one of three language codes: "en", "id" or "ml". The radio buttons mirror the
 * code stored under "key_app_language". Tapping a row saves the new code, sets RESULT_OK and
 * closes the screen. Leaving with back keeps RESULT_CANCELED, so the caller can tell whether a
 * language was chosen.
 */
package co.id.talvinix.guide.ui.more;

import android.os.Bundle;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

public class LanguageSettingsActivity extends BaseActivity {
    @BindView(R.id.rb_id)
    RadioButton rb_id;
    @BindView(R.id.rb_en)
    RadioButton rb_en;
    @BindView(R.id.rb_ml)
    RadioButton rb_ml;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_language);
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Setting Language", null);

        // Falls back to "id" when no language has been stored yet.
        changeSelection( Paper.book().read("key_app_language","id"));
        // Cancelled is the default result; only setLocale replaces it.
        setResult(RESULT_CANCELED);
    }

    @OnClick(R.id.fl_en)
    void fl_en() {
        changeSelection("en");
        setLocale("en");
    }

    @OnClick(R.id.fl_id)
    void fl_id() {
        changeSelection("id");
        setLocale("id");
    }
    @OnClick(R.id.fl_ml)
    void fl_ml() {
        changeSelection("ml");
        setLocale("ml");
    }

    @OnClick(R.id.iv_back)
    void iv_back(){
        onBackPressed();
    }

    /**
     * A known code checks exactly one button, and the case of the code does not matter; any other
     * code, such as "fr", leaves all three unchecked.
     */
    private void changeSelection(String language) {
        rb_en.setChecked(language.equalsIgnoreCase("en"));
        rb_id.setChecked(language.equalsIgnoreCase("id"));
        rb_ml.setChecked(language.equalsIgnoreCase("ml"));
    }

    public void setLocale(String lang) {
        // The write comes before the screen closes, so the caller already sees the new value when
        // it reads storage in onActivityResult. Choosing the current language again still returns
        // RESULT_OK.
        Paper.book().write("key_app_language", lang);

        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
