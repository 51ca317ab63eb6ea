/*
 * Shows the user's membership in a travel group and the features tied to it. On create it binds
 * the views, then asks the API for the current membership. Each response path stores or deletes
 * the "mitra_travel" entry in Paper and calls initData, which draws either the no-travel panel or
 * the membership panel from what is stored. The receiver button checks microphone and storage
 * permissions, asking for them or sending the user to app settings, then opens the broadcaster or
 * receiver screen by membership type. Leaving the group calls the API and clears the stored
 * membership.
 */
package co.id.talvinix.guide.ui.travel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.maps.MapsActivity;
import co.id.talvinix.guide.ui.receiver.BroadcasterActivity;
import co.id.talvinix.guide.ui.receiver.ReceiverActivity;
import co.id.talvinix.guide.utils.Util;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelActivity extends BaseActivity {
    /**
     * Used both for the runtime permission request and for the app-settings screen, so both
     * results lead back to retrying openBroadcaster.
     */
    private static final int REQUEST_PERMISSION = 13;

    @OnClick(R.id.b_back)
    void b_back() {
        onBackPressed();
    }

    @BindView(R.id.tarvel_BannerLin)
    LinearLayout ll_banner;

    @BindView(R.id.travel_noTravelLin)
    LinearLayout ll_no_travel;

    @BindView(R.id.travel_photoImv)
    ImageView iv_avatar;

    @BindView(R.id.iv_background)
    ImageView iv_background;

    @BindView(R.id.seeDetailTxv)
    TextView tv_see_detail;

    @OnClick(R.id.tv_logout)
    void tv_logout() {
        // Asks for confirmation first; only the OK button leaves the group, and the other button
        // just closes the dialog.
        BasicDialog dialog = new BasicDialog(this);
        dialog.setTitle("Keluar");
        dialog.setContent("Apakah Anda yakin inginn keluar dari group?");
        dialog.setNo("Batal", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOK("Keluar", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }
        });
        dialog.show();
    }

    @BindView(R.id.tv_info)
    TextView tv_info;

    @BindView(R.id.rl_info)
    RelativeLayout rl_info;

    @BindView(R.id.tv_close_info)
    TextView tv_close_info;

    @BindView(R.id.travel_logoTravelImv)
    ImageView iv_logo;

    @BindView(R.id.travel_nameValueTxv)
    TextView tv_name;

    @BindView(R.id.travel_passportValueTxv)
    TextView tv_passport;

    @BindView(R.id.travel_TravelLin)
    LinearLayout ll_travel;

    @BindView(R.id.travel_BannerDescTxv)
    TextView tv_banner_desc;

    private MitraTravel mitraTravel;

    @BindString(R.string.travel_my_travel)
    String travel_my_travel;

    @BindString(R.string.travel_travel_list)
    String travel_list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_travel);
        // Binding must follow setContentView, since it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // The request is asynchronous, so the panels keep their layout defaults until a callback
        // runs initData.
        getMyTravelMitra();
        tv_close_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_info.setVisibility(View.GONE);
                // Clearing the stored text keeps initData from showing the banner again later.
                Paper.book().write("travel_info_warning_text", "");
            }
        });
    }

    private void logout() {
        String token = Paper.book().read("key_token");
        showLoading();
        // Uses the member id from the mitraTravel field, which the last initData filled from
        // storage.
        LabbaikApiClient.getApi().logoutMyTravel(token, mitraTravel.getMember_id()).enqueue(new Callback<BaseResponse2>() {
            @Override
            public void onResponse(Call<BaseResponse2> call, Response<BaseResponse2> response) {
                hideLoading();
                // isSuccessful is checked first, so the body is read only for a successful HTTP
                // response.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    Paper.book().delete("mitra_travel");
                    // Turning the flag off means a later code 201 from getMyTravel will not store
                    // a session warning.
                    Paper.book().write("travel_enable_info_warning", false);
                    initData();
                    // The success message goes through onError, the same channel as the failures
                    // below.
                    onError("Berhasil keluar group");
                } else {
                    onError("API error");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse2> call, Throwable t) {
                hideLoading();
                onError("API error");
            }
        });
    }

    @OnClick(R.id.travel_travelCodeEdt)
    void travelCodeEdtClicked() {
        // Request code 112 is matched in onActivityResult, which redraws the screen when the code
        // entry returns RESULT_OK.
        startActivityForResult(new Intent(this, TravelInputCodeActivity.class), 112);
    }

    @OnClick(R.id.travel_receiverLin)
    void receiverClicked() {
        // Does nothing when no travel is stored; otherwise openBroadcaster asks for the permissions
        // and opens the broadcaster or the receiver.
        MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
        if (mitraTravel != null) {
            openBroadcaster();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Proceed only when every requested permission was granted
                boolean some = true;
                boolean isGranted = true;
                // Stops at the first denied permission and records whether a rationale may still
                // be shown for it. For example, results {granted, denied} check the second
                // permission, and false there means the system will no longer show its prompt.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                        some = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        break;
                    }
                }

                // An empty result array, as when the request is cancelled, leaves isGranted true,
                // and openBroadcaster then checks the permissions again itself.
                if (isGranted) {
                    openBroadcaster();
                } else {
                    // With no rationale allowed the system prompt will not reappear, so the user
                    // is pointed to app settings instead.
                    if (!some)
                        showSettingsDialog();
                    return;
                }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 112 && resultCode == RESULT_OK) {
            initData();
        } else if (requestCode == REQUEST_PERMISSION) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO};

            if (Util.isPermissionGranted(this, permissions)) {
                openBroadcaster();
            } else {
                showSettingsDialog();
            }
        }
    }

    private void openBroadcaster() {
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Opens a screen only when both permissions are held; otherwise it asks for them, and the
        // answer arrives in onRequestPermissionsResult.
        if (Util.isPermissionGranted(this, permissions)) {
            MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
            // Type "muthawif" in any letter case opens the broadcaster, and any other type opens
            // the receiver. The membership is read fresh from storage here, not from the field.
            if (mitraTravel.getType().equalsIgnoreCase("muthawif")) {
                startActivity(new Intent(TravelActivity.this, BroadcasterActivity.class));
            } else {
                startActivity(new Intent(TravelActivity.this, ReceiverActivity.class));
            }
        } else {
            Util.requestPermissions(this, this, permissions, REQUEST_PERMISSION);
        }
    }

    private void initInfo() {
        String infoText = Paper.book().read("travel_info_warning_text", "");
        tv_info.setText(infoText);
        // Only shows the banner; hiding it is left to the close button.
        rl_info.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Refreshes the field that logout later reads.
        mitraTravel = Paper.book().read("mitra_travel", null);
        User user = Paper.book().read("key_user");

        String travel_info_warning = Paper.book().read("travel_info_warning_text", "");
        // An empty stored text means no warning, so the banner is left as it is.
        if (!travel_info_warning.equals("")) {
            initInfo();
        }

        if (mitraTravel == null) {
            ll_no_travel.setVisibility(View.VISIBLE);
            ll_travel.setVisibility(View.GONE);
            ll_banner.setVisibility(View.GONE);
        } else {
            ll_no_travel.setVisibility(View.GONE);
            ll_travel.setVisibility(View.VISIBLE);
            ll_banner.setVisibility(View.VISIBLE);
            // The stored user is read whenever a membership is stored, because its name and avatar
            // fill the panel.
            tv_name.setText(user.getName());
            tv_passport.setText(mitraTravel.getPassport());
            Glide.with(this).load(user.getAvatar()).into(iv_avatar);
            Glide.with(this).load(mitraTravel.getLogo()).into(iv_logo);
            Glide.with(this).load(mitraTravel.getBackground()).into(iv_background);
        }
    }

    @OnClick(R.id.travel_itineraryLin)
    void ll_itinerary() {
        startActivity(new Intent(this, TravelItineraryAct.class));
    }

    @OnClick(R.id.travel_trackFriendsLin)
    void ll_track() {
        Intent intent = new Intent(this, MapsActivity.class);
        intent.putExtra("action", "friends");
        startActivity(intent);
    }

    @OnClick(R.id.tarvel_BannerLin)
    void ll_banner() {
        startActivity(new Intent(this, TravelPackageListNewAct.class));
    }

    @OnClick(R.id.seeDetailTxv)
    void seeDetailMitra() {
        startActivity(new Intent(this, TravelMitraDetailSelfAct.class));
    }

    private void getMyTravelMitra() {
        String token = Paper.book().read("key_token");
        LabbaikApiClient.getApi().getMyTravel(token)
                .enqueue(new Callback<BaseResponse2<MitraTravel>>() {
                    @Override
                    public void onResponse(Call<BaseResponse2<MitraTravel>> call, Response<BaseResponse2<MitraTravel>> response) {
                        if (response.isSuccessful()) {
                            // Code 200 stores the returned membership, replacing any earlier one.
                            if (response.body().getCode() == 200) {
                                Paper.book().write("mitra_travel", response.body().getData());
                                initData();
                            } else if (response.body().getCode() == 201) {
                                boolean shouldPerhappsInfo = Paper.book().read("travel_enable_info_warning", false);
                                if (shouldPerhappsInfo) {
                                    String infoText = (response.body().getMessage() == null || response.body().getMessage().length() == 0) ? "Sesi anda telah berakhir, silahkan masukkan kembali kode travel dan passport anda." : response.body().getMessage();
                                    Paper.book().write("travel_info_warning_text", infoText);
                                    ll_travel.setVisibility(View.GONE);
                                }
                                Paper.book().delete("mitra_travel");
                                ll_no_travel.setVisibility(View.VISIBLE);
                                initData();
                            } else {
                                Paper.book().delete("mitra_travel");
                                ll_no_travel.setVisibility(View.VISIBLE);
                                initData();
                            }
                        } else {
                            // An HTTP error or a network failure keeps whatever membership is
                            // stored and draws it.
                            initData();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse2<MitraTravel>> call, Throwable t) {
                        t.printStackTrace();
                        initData();
                    }
                });
    }

    private void showSettingsDialog() {
        final BasicDialog dialog = new BasicDialog(this);
        dialog.setOK(getResources().getString(R.string.dialog_camera_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Opens the system details page for this app's own package; its result comes back
                // to onActivityResult under REQUEST_PERMISSION.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_PERMISSION);
            }
        });
        dialog.setNo(getResources().getString(R.string.dialog_camera_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setImageResource(R.drawable.ic_earphone_must);
        dialog.setTitle(getResources().getString(R.string.dialog_camera_title));
        dialog.setContent(getResources().getString(R.string.dialog_camera_desc));
        dialog.show();
    }


}
