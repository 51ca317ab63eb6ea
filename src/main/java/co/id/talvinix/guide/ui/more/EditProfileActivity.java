/*
 * Edits the signed-in user's display name and avatar. onCreate reads the user stored under
 * "key_user", fills the fields and avatar, and creates a presenter; the save button sends the
 * current name and any cropped avatar URI to it, and the answer comes back through
 * onProfileChanged. An avatar is picked in two steps: a gallery chooser returns an image, which
 * goes to a square cropper whose result becomes avatarUri. Saving is enabled only when the name is
 * longer than NAME_LIMIT and differs from the stored name, or when a new avatar is set.
 */
package co.id.talvinix.guide.ui.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;

import io.paperdb.Paper;

public class EditProfileActivity extends BaseActivity implements EditProfileActivityPresenter.EditProfileView {

    @BindView(R.id.til_email)
    TextInputLayout til_email;

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.b_login)
    Button b_login;

    //UPLOAD AVATAR
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    private static final int REQUEST_GALLERY = 10;
    private Uri avatarUri;

    /**
     * Names must be longer than this, so four or more characters are needed to enable saving.
     */
    private static final int NAME_LIMIT = 3;

    //DATA
    public static final int REQUEST_EDIT_PROFILE = 15;
    private EditProfileActivityPresenter presenter;
    private User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_profile);
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Setting Profile", null);

        user = Paper.book().read("key_user");
        presenter = new EditProfileActivityPresenter(this);

        b_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator stays until onProfileChanged hides it, which happens for
                // both outcomes.
                showLoading();
                presenter.editProfile(et_name.getText().toString(), avatarUri);
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > NAME_LIMIT) {
                    // Quotes are stripped from the stored name, just as when the field is filled
                    // below, so an untouched name counts as unchanged. Example: stored "\"abcd\""
                    // with field abcd disables the button unless an avatar was picked; field abcde
                    // enables it.
                    if (!et_name.getText().toString().equals(user.getName().replace("\"", ""))
                            || avatarUri != null) {
                        changeBLogin(true);
                    } else {
                        changeBLogin(false);
                    }
                } else {
                    changeBLogin(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Glide.with(this)
                .load(user.getAvatar())
                .into(iv_avatar);
        // The watcher is already attached, so this setText runs onTextChanged and sets the
        // button's first state by the same rule as later edits.
        et_name.setText(user.getName().replace("\"", ""));
        // An account with no email hides the whole email input instead of showing it empty.
        if (user.getEmail() == null || user.getEmail().equals("")) {
            til_email.setVisibility(View.GONE);
        } else {
            et_email.setText(user.getEmail());
        }
    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        onBackPressed();
    }

    @OnClick(R.id.tv_edit)
    void tv_edit() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick is never used directly; it goes to the cropper, whose result comes back
        // under CropImage's own request code.
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK) {
                Uri imageUri = data.getData();
                CropImage.activity(imageUri).setAllowFlipping(false).setFixAspectRatio(true)
                        .setAutoZoomEnabled(true)
                        .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                        .setAspectRatio(1, 1)
                        .setCropMenuCropButtonTitle("OK")
                        .setOutputCompressQuality(30).start(this);
            } else {
                onError("Error");
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                avatarUri = result.getUri();

                Glide.with(this)
                        .load(avatarUri)
                        .into(iv_avatar);

                // A new avatar enables saving even when the name is unchanged, but only if the
                // name is long enough.
                if (et_name.getText().length() > NAME_LIMIT) {
                    changeBLogin(true);
                }
            } else {
                onError("Error");
            }
        }
    }

    /**
     * Enabled state, clickability and background always change together, so the button looks the
     * way it acts.
     */
    private void changeBLogin(boolean enable) {
        if (enable) {
            b_login.setEnabled(true);
            b_login.setClickable(true);
            b_login.setBackgroundResource(R.drawable.rf_enabled);
        } else {
            b_login.setEnabled(false);
            b_login.setClickable(false);
            b_login.setBackgroundResource(R.drawable.rf_disabled);
        }
    }

    @Override
    public void onProfileChanged(boolean isSuccess, String message) {
        hideLoading();
        if (isSuccess) {
            // On success the result becomes RESULT_OK for the caller, the server message is shown,
            // and saving is disabled until the next change.
            setResult(RESULT_OK);
            onError(message);

            changeBLogin(false);
        } else {
            onError(message);
        }
    }
}
