/*
 * Builds the settings screen. When the view is created, it shows the app version and reads the
 * stored user, language, dua package and dua detail choices to fill the labels and the GPS switch.
 * Each tappable row either opens another screen or acts directly: share, feedback mail, store
 * review or logout. Screens opened for a result are handled in onActivityResult by request code.
 * Location tracking goes through setEnableGps, which asks for permission when needed; the answer
 * is handled in onRequestPermissionsResult, or in onActivityResult after a trip to the app's
 * system settings.
 */
package co.id.talvinix.guide.ui.more;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.PerformModeResponse;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseFragment;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.login.LoginActivity;
import co.id.talvinix.guide.ui.main.MainActivity;
import co.id.talvinix.guide.ui.more.doa_package.PackageSettingActivity;
import co.id.talvinix.guide.utils.Util;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreFragment extends BaseFragment {

    /**
     * Request codes must stay distinct because onActivityResult branches on them. The profile
     * screen uses EditProfileActivity.REQUEST_EDIT_PROFILE.
     */
    private final static int CODE_LANGUAGE = 1;
    /**
     * Used both for the location permission request and for returning from the app's system
     * settings, so onRequestPermissionsResult and onActivityResult each branch on it.
     */
    private static final int REQQUEST_GPS_CODE = 11;
    public static final int REQUEST_CONTENT_SETTINGS = 21;
    private static final int REQUEST_SETTING_PACKAGE = 25;


    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_language_selected)
    TextView tv_language_selected;
    @BindView(R.id.tv_dua_package_status)
    TextView tv_dua_package_status;
    @BindView(R.id.tv_dua_detail_status)
    TextView tv_dua_detail_status;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.sw_gps)
    Switch sw_gps;
    @BindView(R.id.fl_gps)
    FrameLayout fl_gps;


    /**
     * Stays null until refreshUser runs, and stays null if nothing is stored under "key_user".
     */
    private User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_more, container, false);
        ButterKnife.bind(this, view);

        // getActivity() is set here because the fragment is attached by the time its view is
        // created.
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info;

        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            // For example, versionName "1.2.0" is shown as "V.1.2.0"; if the lookup fails, the
            // label keeps its layout text.
            tv_version.setText("V." + info.versionName.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // refreshUser writes to bound views, so it must run after ButterKnife.bind.
        refreshUser();

        // The default is true, so a first launch tries to turn tracking on, which asks for
        // permission if it has not been granted.
        boolean isGpsTrack = Paper.book().read("key_gps", true);
        // With the permission granted, setEnableGps turns the switch on and starts the service;
        // without it, it asks, and the switch stays off until the answer.
        sw_gps.setChecked(false);
        if (isGpsTrack) {
            setEnableGps(true);
        }

        fl_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag, not the switch, decides the new state. For example, a stored
                // true gives enable false, which saves false, unchecks the switch and stops the
                // service.
                final boolean enable = !(boolean) Paper.book().read("key_gps", true);
                setEnableGps(enable);
                if (enable) {
                    String permissionArray[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    if (!Util.isPermissionGranted(getContext(), permissionArray)) {
                        Util.requestPermissions(getContext(), getActivity(), permissionArray, REQQUEST_GPS_CODE);
                    } else {
                        Paper.book().write("key_gps", enable);
                        sw_gps.setChecked(enable);
                        Util.startLocationService(getContext());
                    }
                } else {
                    Paper.book().write("key_gps", enable);
                    sw_gps.setChecked(enable);
                    Util.stopLocationService(getContext());
                }
            }
        });

        // The default name is shown until a package has been chosen.
        tv_dua_package_status.setText(Paper.book().read("key_doa_package_name", "LABBAIK"));
        setDuaDetailSatus();

        return view;
    }

    /**
     * Joins the labels of the enabled detail options with ", ". When translation is off, the
     * trailing ", " is cut. For example, with only arabic and transliteration on, the text is
     * those two labels with one separator between them. With all three off, the text stays empty,
     * and the length check keeps substring from running on it.
     */
    private void setDuaDetailSatus() {
        String duaDetailSatus = "";
        if (Paper.book().read("key_arabic", true))
            duaDetailSatus += getContext().getResources().getString(R.string.doa_detail_arabic) + ", ";
        if (Paper.book().read("key_transliteration", true))
            duaDetailSatus += getContext().getResources().getString(R.string.doa_detail_transliteration) + ", ";
        if (Paper.book().read("key_translation", true))
            duaDetailSatus += getContext().getResources().getString(R.string.doa_detail_translation);
        else if (duaDetailSatus.length() >= 2)
            duaDetailSatus = duaDetailSatus.substring(0, duaDetailSatus.length() - 2);

        tv_dua_detail_status.setText(duaDetailSatus);
    }

    /**
     * When permission is missing, the enable path only makes a request; the stored flag and the
     * switch stay unchanged until the answer arrives. The fragment's own requestPermissions sends
     * that answer to this fragment's onRequestPermissionsResult.
     */
    private void setEnableGps(boolean enable) {
        if (enable) {
            String permissionArray[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (!Util.isPermissionGranted(getContext(), permissionArray)) {
                requestPermissions(permissionArray, REQQUEST_GPS_CODE);
            } else {
                Paper.book().write("key_gps", enable);
                sw_gps.setChecked(enable);
                Util.startLocationService(getContext());
            }
        } else {
            Paper.book().write("key_gps", enable);
            sw_gps.setChecked(enable);
            Util.stopLocationService(getContext());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQQUEST_GPS_CODE:
                // Empty results: the request was cancelled (the main screen's own was pending).
                if (grantResults.length == 0) break;
                // The loop stops at the first permission that was denied, and the rationale check
                // applies to that permission.
                boolean granted = true;
                boolean flagAllowNextTime = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // Returns true after a plain denial and false once the user has chosen not
                        // to be asked again, which is what separates the last two outcomes below.
                        flagAllowNextTime = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                        granted = false;
                        break;
                    }
                }
                // Granted runs setEnableGps again, and this time the permission check passes.
                // Denied but askable records tracking as off. Denied for good offers the system
                // settings instead.
                if (granted) {
                    setEnableGps(true);
                } else if (flagAllowNextTime) {
                    setEnableGps(false);
                } else {
                    showSettingsDialog();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @OnClick(R.id.fl_logout)
    void fl_logout() {
        // Asks the user to confirm; only the OK button logs out.
        final BasicDialog dialog = new BasicDialog(getContext());
        dialog.setImageResource(R.drawable.img_logout);
        dialog.setTitle(getResources().getString(R.string.logout_title));
        dialog.setContent(getResources().getString(R.string.logout_content));
        dialog.setOK(getResources().getString(R.string.logout_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }
        });
        dialog.setNo(getResources().getString(R.string.logout_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setImageResource(R.drawable.img_logout);
        dialog.show();
    }

    @OnClick(R.id.fl_share)
    void fl_share() {

        mFirebaseAnalytics.logEvent("setting_share", null);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Only "id" gets the Indonesian text; "en" and "ml" both get the English text.
        if (Paper.book().read("key_app_language", "id").equals("id")) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Labbaik : Panduan Haji dan Umrah Pribadi Anda");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Labbaik : Panduan Haji dan Umrah Pribadi Anda" + "\nDapatkan di " + "http://link.example/android");
            startActivity(Intent.createChooser(sendIntent,"Bagikan"));
        } else {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Labbaik : Your Personal Hajj and Umra Audio Guidance");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Labbaik : Your Personal Hajj and Umrah Audio Guidance" + "\nGet it on " + "http://link.example/android");
            startActivity(Intent.createChooser(sendIntent, "Share"));
        }
    }

    @OnClick(R.id.fl_feedback)
    void fl_feedback() {

        mFirebaseAnalytics.logEvent("setting_feedback",null);

        // ACTION_SENDTO with a "mailto:" data URI limits the chooser to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("plain/text");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Labbaik Android Feedback");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, "Labbaik Feedback"));
    }

    @OnClick(R.id.fl_privacy)
    void fl_privacy() {
        Intent intent = new Intent(getContext(), BasicInformationActivity.class);
        intent.putExtra("title", getString(R.string.more_privacy));
        intent.putExtra("content", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    @OnClick(R.id.fl_term)
    void fl_term() {
        Intent intent = new Intent(getContext(), BasicInformationActivity.class);
        intent.putExtra("title", getString(R.string.more_term));
        intent.putExtra("content", getString(R.string.dummy_verry_long_string));
        startActivity(intent);
    }

    @OnClick(R.id.fl_references)
    void fl_references() {
        Intent intent = new Intent(getContext(), BasicInformationActivity.class);
        intent.putExtra("title", getString(R.string.more_references));
        intent.putExtra("content", getString(R.string.dummy_verry_long_string));
        startActivity(intent);
    }

    @OnClick(R.id.fl_review)
    void fl_review() {
        mFirebaseAnalytics.logEvent("setting_review",null);
        // Tries the store app's URI first and falls back to the web page when no activity can
        // handle it.
        String appPackageName = getContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @OnClick(R.id.fl_dua_details)
    void fl_dua_details() {
        startActivityForResult(new Intent(getContext(), DuaSettingsActivity.class), REQUEST_CONTENT_SETTINGS);
    }

    @OnClick(R.id.fl_language)
    void fl_language() {
        startActivityForResult(new Intent(getContext(), LanguageSettingsActivity.class), CODE_LANGUAGE);
    }

    @OnClick(R.id.fl_premium)
    void fl_premium() {
        startActivity(new Intent(getContext(), PremiumActivity.class));
    }

    @OnClick(R.id.fl_weather)
    void fl_weather() {
        startActivity(new Intent(getContext(), WeatherSettingsActivity.class));
    }

    @OnClick(R.id.rl_profile)
    void rl_profile() {
        startActivityForResult(new Intent(getContext(), EditProfileActivity.class), EditProfileActivity.REQUEST_EDIT_PROFILE);
    }

    @OnClick(R.id.fl_help)
    void fl_help() {
        startActivity(new Intent(getContext(), HelpActivity.class));
    }

    @OnClick(R.id.fl_dua_package)
    void fl_dua_package() {
        Intent intent = new Intent(getContext(), PackageSettingActivity.class);
        // premium is true for any status except "FREE", ignoring case. This relies on refreshUser
        // having loaded a stored user.
        intent.putExtra("premium", !(user.getStatus().equalsIgnoreCase("FREE")));
        startActivityForResult(intent, REQUEST_SETTING_PACKAGE);
    }

    private void logout() {
        // Stops the service before destroy wipes every stored key, including the token, the GPS
        // flag and the language. finishAffinity closes the task's activities before the login
        // screen starts.
        Util.stopLocationService(getContext());
        Paper.book().destroy();
        getActivity().finishAffinity();
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_LANGUAGE && resultCode == Activity.RESULT_OK) {
            // The label tells only "id" apart from everything else, so "ml" shows the English
            // label. MainActivity is then started again with a "page" extra of 4, and the host is
            // finished, so the screens rebuild in the new language.
            tv_language_selected.setText(getResources().getString(Paper.book().read("key_app_language", "id").equals("id") ? R.string.language_id : R.string.language_en));
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("page", 4);
            startActivity(intent);
            getActivity().finish();
        } else if (requestCode == EditProfileActivity.REQUEST_EDIT_PROFILE && resultCode == Activity.RESULT_OK) {
            refreshUser();
        } else if (requestCode == REQQUEST_GPS_CODE) {
            // The settings screen's result code is not used; the permission is checked again
            // instead.
            String permissionArray[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (!Util.isPermissionGranted(getContext(), permissionArray)) {
                showSettingsDialog();
            } else {
                setEnableGps(true);
            }
        } else if (requestCode == REQUEST_SETTING_PACKAGE) {
            tv_dua_package_status.setText(Paper.book().read("key_doa_package_name", "LABBAIK"));
            // Fetches the perform modes for the chosen package, using the stored token and package
            // id (default 3). Only a body with code 200 overwrites "key_perform_mode"; failures
            // and other codes keep the previous value.
            LabbaikApiClient.getApi().getPerformModes(Paper.book().read("key_token"), Paper.book().read("key_doa_package", 3)).enqueue(new Callback<PerformModeResponse>() {
                @Override
                public void onResponse(Call<PerformModeResponse> call, Response<PerformModeResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 200) {
                            Paper.book().write("key_perform_mode", response.body().getPerformModes());
                        }
                    }
                }

                @Override
                public void onFailure(Call<PerformModeResponse> call, Throwable t) {

                }
            });
        } else if (requestCode == REQUEST_CONTENT_SETTINGS) {
            // Runs whatever the result code, so the summary always matches the stored flags after
            // DuaSettingsActivity closes.
            setDuaDetailSatus();
        }
    }

    /**
     * Re-reads the stored user and the language label. The name, status and avatar change only
     * when a stored user with a name exists; otherwise they keep their previous content.
     */
    public void refreshUser() {
        user = Paper.book().read("key_user");
        tv_language_selected.setText(getResources().getString(Paper.book().read("key_app_language", "id").equals("id") ? R.string.language_id : R.string.language_en));
        if (user != null && user.getName() != null) {
            tv_username.setText(user.getName());
            tv_status.setText("Status : " + user.getStatus());
            Glide.with(getContext()).load(user.getAvatar()).into(iv_avatar);
        }
    }

    /**
     * Offers to open this app's system settings page so the user can grant location by hand. The
     * return is handled under REQQUEST_GPS_CODE in onActivityResult.
     */
    private void showSettingsDialog() {
        final BasicDialog dialog = new BasicDialog(getContext());
        dialog.setOK(getResources().getString(R.string.dialog_enable_gps_open_settings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQQUEST_GPS_CODE);
            }
        });
        dialog.setNo(getResources().getString(R.string.dialog_enable_gps_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setImageResource(R.drawable.ic_premium_4);
        dialog.setTitle(getResources().getString(R.string.dialog_enable_gps_title));
        dialog.setContent(getResources().getString(R.string.dialog_enable_gps_desc));
        dialog.show();
    }
}
