package co.id.talvinix.guide;

import android.content.Intent;
import android.os.Bundle;

import co.id.talvinix.guide.setup.SharedPreferencesHelper;

/**
 * The home menu's social media button: hands a line about the app, in the text language, to the
 * sharing apps the user picks from, then closes.
 */
public class SocmedClass extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getString(SharedPreferencesHelper.getLanguage(this).equalsIgnoreCase("id")
                ? R.string.socmed_share_id : R.string.socmed_share_en));
        startActivity(Intent.createChooser(share, getString(R.string.app_name)));
        finish();
    }
}
