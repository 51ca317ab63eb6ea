/*
 * Lets the user choose which of the three dua parts (Arabic, transliteration, translation) are
 * shown, storing each choice in the default Paper book under its own key. onCreate binds the
 * views, logs the screen, and then initWidget loads the three stored flags into the switches. Each
 * row's click handler flips its own switch and writes the new value. A handler refuses to turn its
 * switch off when the other two are already off, so a tap never turns off the last switch that is
 * on.
 */
package co.id.talvinix.guide.ui.more;

import android.os.Bundle;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

public class DuaSettingsActivity extends BaseActivity {

    @BindView(R.id.sw_arabic)
    Switch sw_arabic;

    @BindView(R.id.sw_transliteration)
    Switch sw_transliteration;

    @BindView(R.id.sw_translation)
    Switch sw_translation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_doa);
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Setting Detail Doa", null);

        initWidget();
    }

    private void initWidget() {
        // An unset key reads as true, so on first launch all three switches start on.
        sw_arabic.setChecked(Paper.book().read("key_arabic", true));
        sw_transliteration.setChecked(Paper.book().read("key_transliteration", true));
        sw_translation.setChecked(Paper.book().read("key_translation", true));
    }

    @OnClick(R.id.fl_arabic)
    void fl_arabic() {
        // Example: with Arabic on and both others off, a tap does nothing and nothing is written;
        // with translation also on, Arabic turns off and false is stored.
        if (sw_arabic.isChecked()) {
            if (sw_translation.isChecked() || sw_transliteration.isChecked()) {
                sw_arabic.setChecked(false);
                Paper.book().write("key_arabic", false);
            }
        } else {
            sw_arabic.setChecked(true);
            Paper.book().write("key_arabic", true);
        }
    }

    @OnClick(R.id.fl_transliteration)
    void fl_transliteration() {
        if (sw_transliteration.isChecked()) {
            if (sw_arabic.isChecked() || sw_translation.isChecked()) {
                sw_transliteration.setChecked(false);
                Paper.book().write("key_transliteration", false);
            }
        } else {
            sw_transliteration.setChecked(true);
            Paper.book().write("key_transliteration", true);
        }
    }

    @OnClick(R.id.fl_translation)
    void fl_translation() {
        if (sw_translation.isChecked()) {
            if (sw_arabic.isChecked() || sw_transliteration.isChecked()) {
                sw_translation.setChecked(false);
                Paper.book().write("key_translation", false);
            }
        } else {
            sw_translation.setChecked(true);
            Paper.book().write("key_translation", true);
        }
    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        // The back icon behaves the same as the system back button.
        onBackPressed();
    }
}
