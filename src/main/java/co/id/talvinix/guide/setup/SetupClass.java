package co.id.talvinix.guide.setup;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * First-start set-up: the audio folders (Arabic recitation and the two reciter languages) under
 * the app's folder on external storage.
 */
public class SetupClass {

    public SetupClass(Context context) {
        ConstanClass constanClass = new ConstanClass();
        File doa = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName()
                + constanClass.mainFolder + constanClass.doaUmumFolder);
        for (String folder : new String[]{"arabic", "en", "id"}) {
            new File(doa, folder).mkdirs();
        }
    }
}
