/*
 * Opens the perform guide for Thawaf or Sai, or offers premium when the user has no access. Each
 * button passes its mode to perform(), which checks the stored user status and travel partner,
 * then either shows the premium dialog or stores the mode and starts PerformDetailActivity.
 */
package co.id.talvinix.guide.ui.journey.perform;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.more.PremiumActivity;

import io.paperdb.Paper;

/**
 * The choice between Thawaf and Sai. The chosen mode reaches PerformDetailActivity through Paper
 * "perform_mode". As on the guidance's perform rows, FREE users with no travel partner are offered
 * premium instead.
 */
public class PerformActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_perform);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ll_thawaf).setOnClickListener(v -> perform("THAWAF"));
        findViewById(R.id.ll_sai).setOnClickListener(v -> perform("SAI"));
    }

    private void perform(String mode) {
        // Both values come from Paper; a missing "mitra_travel" reads as null, which counts as
        // having no travel partner.
        User user = Paper.book().read("key_user");
        MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
        // Only the pair FREE status, in any letter case, and no partner is blocked; a premium
        // user, or a FREE user with a partner, goes through.
        if (user.getStatus().equalsIgnoreCase("FREE") && mitraTravel == null) {
            final BasicDialog dialog = new BasicDialog(this);
            dialog.setTitle(getString(R.string.dialog_premium_title));
            dialog.setContent(getString(R.string.dialog_premium_content));
            // OK closes the dialog and opens the premium screen; No only closes it, leaving the
            // user on this screen.
            dialog.setOK(getString(R.string.dialog_premium_ok), v -> {
                dialog.dismiss();
                startActivity(new Intent(this, PremiumActivity.class));
            });
            dialog.setNo(getString(R.string.dialog_premium_no), v -> dialog.dismiss());
            dialog.show();
            return;
        }
        // Written before the next screen starts, so PerformDetailActivity can read the chosen mode
        // when it is created.
        Paper.book().write("perform_mode", mode);
        startActivity(new Intent(this, PerformDetailActivity.class));
    }
}
