/*
 * Builds one radio button per stored doa package and per language, then checks the saved choice.
 * Pressing save requires both groups to have a selection and rejects a premium package unless the
 * screen was opened with premium access. It then fetches the package's doas and, only after they
 * are stored, their details in the chosen language. The Paper keys change only after both
 * downloads succeed, and every failure goes through failed() so loading ends.
 */
package co.id.talvinix.guide.ui.more.doa_package;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.DoaDetailsResponse;
import co.id.talvinix.guide.data.model.api.DoaResponse;
import co.id.talvinix.guide.data.model.db.DoaPackage;
import co.id.talvinix.guide.data.model.db.Language;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.more.PremiumActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chooses the doa package and the language of the doa contents. A premium package is open only when
 * the "premium" extra is true; otherwise saving offers PremiumActivity. Saving downloads the
 * package's doas and their details in that language, then stores the choice under
 * "key_doa_package", "key_doa_package_name" and "key_content_language" and returns RESULT_OK.
 */
public class PackageSettingActivity extends BaseActivity {

    /**
     * Filled in onCreate with buttons whose view ids are the package ids.
     */
    private RadioGroup rg_package;
    private RadioGroup rg_language;
    /**
     * Read once from the extra and never updated, so buying premium from the dialog does not
     * unlock a package on this open screen.
     */
    private boolean premium;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_package);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Setting Doa Package", null);

        premium = getIntent().getBooleanExtra("premium", false);
        rg_package = findViewById(R.id.rg_package);
        rg_language = findViewById(R.id.rg_language);

        // Package 3 is preselected when nothing is stored; check() selects something only if a
        // package with that id was added.
        int selectedPackage = Paper.book().read("key_doa_package", 3);
        for (DoaPackage doaPackage : RealmController.getInstance().getDoaPackage()) {
            RadioButton button = new RadioButton(this);
            // The package id doubles as the view id so save() can find the checked button again,
            // and the tag carries the whole DoaPackage.
            button.setId(doaPackage.getId());
            button.setTag(doaPackage);
            button.setText(doaPackage.isPremium() ? doaPackage.getName() + " (Premium)" : doaPackage.getName());
            rg_package.addView(button);
        }
        rg_package.check(selectedPackage);

        String selectedLanguage = Paper.book().read("key_content_language", "id");
        for (Language language : RealmController.getInstance().getLanguages()) {
            RadioButton button = new RadioButton(this);
            // Language codes are strings, so the button gets a generated id and carries the code
            // in its tag.
            button.setId(View.generateViewId());
            button.setTag(language.getCode());
            button.setText(language.getName());
            rg_language.addView(button);
            // If no stored language matches the stored code, nothing is checked and save() returns
            // silently until the user picks one.
            if (language.getCode().equals(selectedLanguage)) rg_language.check(button.getId());
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.b_save).setOnClickListener(v -> save());
    }

    private void save() {
        // getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById(-1) gives
        // null, which the next line catches.
        View packageButton = findViewById(rg_package.getCheckedRadioButtonId());
        View languageButton = findViewById(rg_language.getCheckedRadioButtonId());
        if (packageButton == null || languageButton == null) return;
        DoaPackage doaPackage = (DoaPackage) packageButton.getTag();
        // A premium package without premium access shows the offer and downloads nothing.
        if (doaPackage.isPremium() && !premium) {
            showPremiumDialog();
            return;
        }
        download(doaPackage.getId(), doaPackage.getName(), (String) languageButton.getTag());
    }

    /** The doas, then their details; the choice is stored only when both are in. */
    private void download(final int packageId, final String packageName, final String language) {
        final LabbaikApi api = LabbaikApiClient.getApi();
        final String token = Paper.book().read("key_token");
        showLoading();
        api.getDoa(token, packageId).enqueue(new Callback<DoaResponse>() {
            @Override
            public void onResponse(Call<DoaResponse> call, Response<DoaResponse> response) {
                // A null body, as with a non-2xx reply, shows "Error"; a body whose code is not
                // 200 shows its message.
                if (response.body() == null || response.body().getCode() != 200) {
                    failed(response.body() == null ? "Error" : response.body().getMessage());
                    return;
                }
                // Stored as soon as it arrives; if the details call then fails, the Paper keys are
                // not written and the earlier choice stays recorded.
                RealmController.getInstance().replaceDoas(response.body().getDoaList(), packageId);
                api.getDoaDetails(token, packageId, language).enqueue(new Callback<DoaDetailsResponse>() {
                    @Override
                    public void onResponse(Call<DoaDetailsResponse> call, Response<DoaDetailsResponse> response) {
                        if (response.body() == null || response.body().getCode() != 200) {
                            failed(response.body() == null ? "Error" : response.body().getMessage());
                            return;
                        }
                        RealmController.getInstance().replaceDoaDetails(response.body().getDoaDetailsList(), packageId, language);
                        // Written only here, after both downloads, so the saved choice never
                        // points at content that failed to arrive.
                        Paper.book().write("key_doa_package", packageId);
                        Paper.book().write("key_doa_package_name", packageName);
                        Paper.book().write("key_content_language", language);
                        hideLoading();
                        // RESULT_OK lets the caller tell a saved choice from backing out, which
                        // leaves the default RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<DoaDetailsResponse> call, Throwable t) {
                        failed("Error");
                    }
                });
            }

            @Override
            public void onFailure(Call<DoaResponse> call, Throwable t) {
                failed("Error");
            }
        });
    }

    /**
     * Shared by all four failure branches so loading is hidden before the error shows.
     */
    private void failed(String message) {
        hideLoading();
        onError(message);
    }

    private void showPremiumDialog() {
        final BasicDialog dialog = new BasicDialog(this);
        dialog.setImageResource(R.drawable.ic_premium_1);
        dialog.setTitle(getResources().getString(R.string.dialog_premium_title));
        dialog.setContent(getResources().getString(R.string.dialog_premium_content));
        // Opens PremiumActivity on top and leaves this screen as it is.
        dialog.setOK(getResources().getString(R.string.dialog_premium_ok), v -> {
            dialog.dismiss();
            startActivity(new Intent(this, PremiumActivity.class));
        });
        dialog.setNo(getResources().getString(R.string.dialog_premium_no), v -> dialog.dismiss());
        dialog.show();
    }
}
