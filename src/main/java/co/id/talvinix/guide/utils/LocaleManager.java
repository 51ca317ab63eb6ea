package co.id.talvinix.guide.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import io.paperdb.Paper;

import java.util.Locale;

/**
 * Applies the app language saved under "key_app_language" ("id" when none is saved) to a context's
 * resources.
 */
public class LocaleManager {

    public static Context setLocale(Context context) {
        String language;
        try {
            language = Paper.book().read("key_app_language", "id");
        } catch (RuntimeException paperNotInitialised) {
            // The application's attachBaseContext runs before its onCreate calls Paper.init;
            // onCreate then applies the saved language itself.
            language = "id";
        }
        return updateResources(context, language);
    }

    @SuppressWarnings("deprecation")
    static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
