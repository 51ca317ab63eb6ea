package co.id.talvinix.guide;

import android.content.Context;
import android.content.res.Configuration;

import co.id.talvinix.guide.utils.LocaleManager;
import co.id.talvinix.guide.utils.Util;

import com.blankj.utilcode.util.Utils;

import io.paperdb.Paper;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets up the helper utilities, Paper storage, language, the default Realm and fonts once per
 * process, before any screen starts. It is also the older screens' LabbaikApp, so one application
 * object serves both.
 */
public class LabbaikApplication extends LabbaikApp {

    @Override
    public void onCreate() {
        super.onCreate();

        Utils.init(this);
        Paper.init(this);
        // Paper.init must run first because the saved app language is read from Paper here; "id"
        // is used when no language has been saved.
        Util.setLanguageForApp(getBaseContext(), Paper.book().read("key_app_language", "id"));
        // Initialize Realm (just once per application)
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this)
                .name("default.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build());


        //set custom fonts
        CalligraphyConfig.initDefault(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Montserrat-Regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.setLocale(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so every resource lookup already sees the chosen locale;
        // onConfigurationChanged applies it again after each configuration change.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    private void openChatRoomById(long openChatRoomById) {
    }

}
