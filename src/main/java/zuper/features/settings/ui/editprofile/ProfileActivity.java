/*
 * Shows the current user's profile, read from PreferencesHelper, and lets the user replace the
 * profile picture. Tapping the change-picture button opens an image cropper, and the cropped file
 * path goes to the view model for upload. A successful upload triggers a second view-model call
 * that records the returned attachment path against the user id. The loading dialog appears when
 * the upload starts and stays up until the update finishes or either step fails. pictureUrl
 * carries the uploaded path from the first state handler to the second, where it is saved into the
 * session and the image is reloaded.
 */
package zuper.features.settings.ui.editprofile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import settingsbindings.ActivityProfileBinding;
import app.helpers.AppUtils;
import app.prefs.PreferencesHelper;
import viewmodels.ProfileViewModel;
import resource.Resource;
import app.resources.ids.DrawableIds;
import app.resources.ids.IdRes;
import app.resources.ids.StringRes;
import app.tracking.FileUploadResponse;
import app.chat.SnackbarUtils;
import ui.base.BaseActivity;
import kotlin.Unit;

import javax.inject.Inject;

import co.zuper.dialogs.LoadingDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    AppUtils appUtils;
    @Inject
    PreferencesHelper session;
    ActivityProfileBinding binding;

    /**
     * Obtained in onCreate from viewModelFactory, so it is null until then.
     */
    private ProfileViewModel viewModel;
    /**
     * Built in setupToolbar and used by both state handlers; the user cannot cancel it, so only
     * the handlers close it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set when the upload succeeds and read when the update succeeds; a later upload overwrites
     * it.
     */
    private String pictureUrl;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(StringRes.TITLE_PROFILE));
        // Created once here so that both handlers show and dismiss the same instance.
        loadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setTitleRes(StringRes.LOADING_TITLE)
                .setMessageRes(StringRes.LOADING_MESSAGE)
                .setIndeterminate(true, 0)
                .build();
    }

    private void handleProfileState(Resource<FileUploadResponse> state) {
        if (state != null) {
            switch (state.status) {
                case LOADING:
                    loadingDialog.show();
                    break;
                // The dialog is not dismissed here; it stays open through updateProfilePicture and
                // is closed in handleUpdateState.
                case SUCCESS:
                    pictureUrl = state.data.getAttachmentPath();
                    viewModel.updateProfilePicture(session.getUserId(), pictureUrl);
                    break;
                case OFFLINE_ERROR:
                    loadingDialog.dismiss();
                    SnackbarUtils.showErrorRes(binding.getRoot(),
                            (StringRes.ERROR_OFFLINE), Snackbar.LENGTH_LONG, ProfileActivity::offlineSnackbarAction);
                    break;
                case ERROR:
                    loadingDialog.dismiss();
                    SnackbarUtils.showErrorRes(binding.getRoot(),
                            (StringRes.ERROR_GENERIC), Snackbar.LENGTH_LONG, ProfileActivity::errorSnackbarAction);
                    break;
            }
        }
    }

    // Snackbar callbacks with no action.
    private static Unit errorSnackbarAction(Snackbar snackbar) {
        return null;
    }

    private static Unit offlineSnackbarAction(Snackbar snackbar) {
        return null;
    }

    private void handleUpdateState(Resource<Void> state) {
        if (state != null) {
            switch (state.status) {
                case SUCCESS:
                    loadingDialog.dismiss();
                    // The new path is written to the session only after the update succeeds, so a
                    // failed update leaves the stored picture unchanged.
                    session.setProfilePicture(pictureUrl);
                    // The image is reloaded from the session, which now holds pictureUrl, and the
                    // user drawable is shown as a placeholder while it loads.
                    Glide.with(getApplicationContext())
                            .load(session.getProfileImageUrl())
                            .apply(new RequestOptions().placeholder(getResources().getDrawable(DrawableIds.USER)))
                            .into(binding.profileImage);
                    SnackbarUtils.showDefault(binding.getRoot(), getString(StringRes.PROFILE_UPDATED), Snackbar.LENGTH_SHORT, ProfileActivity::successSnackbarAction);
                    // Tells the caller that started this activity that the profile changed.
                    setResult(RESULT_OK);
                    break;
                case OFFLINE_ERROR:
                    loadingDialog.dismiss();
                    SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.ERROR_OFFLINE, Snackbar.LENGTH_LONG, ProfileActivity::updateOfflineSnackbarAction);
                    break;
                case ERROR:
                    loadingDialog.dismiss();
                    SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.ERROR_GENERIC, Snackbar.LENGTH_LONG, ProfileActivity::updateErrorSnackbarAction);
                    break;
            }
        }
    }

    private static Unit successSnackbarAction(Snackbar snackbar) {
        return null;
    }

    private static Unit updateOfflineSnackbarAction(Snackbar snackbar) {
        return null;
    }

    private static Unit updateErrorSnackbarAction(Snackbar snackbar) {
        return null;
    }

    private void setupClickListeners() {
        binding.changePictureButton.setOnClickListener(this);
    }

    private void populateFields() {
        Glide.with(this).load(session.getProfileImageUrl()).into(binding.profileImage);
        binding.nameText.setText(session.getUserName());
        binding.emailText.setText(session.getEmail());
        binding.phoneText.setText(session.getWorkNumber());
        binding.mobileText.setText(session.getHomeNumber());
        // TextUtils.isEmpty is true for both null and "", so the mobile row is hidden whenever no
        // home number is stored.
        binding.mobileText.setVisibility(TextUtils.isEmpty(session.getHomeNumber()) ? View.GONE : View.VISIBLE);
        binding.companyText.setText(session.getCompanyName());
    }

    private void subscribeToEvents() {
        viewModel.getProfileState().observe(this, this::handleProfileState);
        viewModel.getUpdateState().observe(this, this::handleUpdateState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to the superclass call above.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The result is read only on RESULT_OK, and uploadPicture receives the file path
                // taken from the cropped image's Uri.
                Uri resultUri = result.getUri();
                viewModel.uploadPicture(resultUri.getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getApplicationContext(), getString(StringRes.PICTURE_CROP_FAILED), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the change-picture button is registered in setupClickListeners, but the id is still
        // checked before acting.
        if (v.getId() == IdRes.CHANGE_PICTURE_BUTTON) {
            analyticsService.logEvent("profile_update_picture");
            // The cropper is started for a result from this activity, so its outcome comes back
            // through onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // viewModelFactory must already be injected at this point, because it is passed straight
        // to the provider.
        viewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(ProfileViewModel.class);
        setupToolbar();
        setupClickListeners();
        // Observers use this activity as their lifecycle owner, so delivery follows its lifecycle
        // and stops when it is destroyed.
        subscribeToEvents();
        populateFields();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The superclass is still called after going back, and its result is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenName() {
        return "PROFILE";
    }

    @Override
    public void onBackClicked() {

    }
}
