/*
 * Records a single video full screen in landscape and returns the file path to the caller. The
 * caller passes a size cap through createIntent, and onCreate uses it to configure the camera
 * view. onCreate also installs the record button and camera listener and requests camera and
 * microphone permissions if they are missing. onResume opens the camera when both permissions are
 * granted, and onPause closes it. onRequestPermissionsResult opens the camera after a grant, or
 * explains a denial with a snackbar or a dialog that leads to app settings. A click starts
 * recording to a new file or stops it; when the video is done, the listener returns RESULT_OK with
 * FILE_PATH and finishes.
 */
package zuper.features.shared.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.otaliastudios.cameraview.CameraException;

import app.chat.SnackbarUtils;

import app.common.ExceptionLogger;

import analytics.ScreenTrackable;

import i20.AttrRes2;
import i20.ResourceIds;
import i20.StringRes;

import app.binding9.ActivityVideoRecordBinding;

import app.helpers.PermissionUtils;

import app.helpers.FileUtils;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import kotlin.Unit;

import java.io.File;

public class VideoRecordActivity extends AppCompatActivity implements View.OnClickListener, ScreenTrackable {
  private ActivityVideoRecordBinding binding;
  /**
   * Target file of the current recording; set when recording starts and returned as FILE_PATH once
   * the video is taken.
   */
  private String filePath;

  /**
   * The extra key must match the one read in onCreate.
   */
  public static Intent createIntent(Context context, long videoMaxSize) {
    Intent intent = new Intent(context, VideoRecordActivity.class);
    intent.putExtra("VIDEO_MAX_SIZE", videoMaxSize);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    binding = ActivityVideoRecordBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Accepts only sizes that are exactly 16:9 (tolerance 0) and at most 1080 px high.
    SizeSelector videoSize = SizeSelectors.maxHeight(1080);
    SizeSelector aspectRatio = SizeSelectors.aspectRatio(AspectRatio.of(16, 9), 0.0F);
    binding.cameraView.setVideoSize(SizeSelectors.and(aspectRatio, videoSize));

    // Defaults to 20 MiB (20,971,520 bytes) without the extra; the camera limit is set 100,000
    // bytes lower, e.g. 20,871,520 for the default.
    long maxVideoSize = getIntent().getLongExtra("VIDEO_MAX_SIZE", 1024 * 1024 * 20);
    binding.cameraView.setVideoMaxSize(maxVideoSize - 100000);

    setupCamera();

    // Request code 996 links the answer to onRequestPermissionsResult; the camera is opened there
    // or in onResume, not here.
    if (!PermissionUtils.hasPermissions(
        this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {

      PermissionUtils.requestPermissions(
          this,
          new String[] {
              Manifest.permission.CAMERA,
              Manifest.permission.RECORD_AUDIO
          },
          996);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the camera view's resources once the activity is destroyed.
    binding.cameraView.destroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    binding.cameraView.close();
    // On API 27 and later the orientation request switches to portrait while paused; onResume
    // switches it back to landscape.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
  }

  /**
   * Snackbar callbacks that do nothing; they fill the Kotlin function type that SnackbarUtils
   * expects.
   */
  private static Unit onPermissionDeniedSnackbar(Snackbar snackbar) {
    return null;
  }

  private static Unit onNoPermissionSnackbar(Snackbar snackbar) {
    return null;
  }

  @Override
  public void onRequestPermissionsResult(int permssionRequestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(permssionRequestCode, permissions, grantResults);
    if (permssionRequestCode == 996) {
      // An empty result means the request was interrupted; the final else branch shows a cancelled
      // message.
      if (grantResults.length > 0) {
        // Results are read by position, camera first and then audio, the order requested in
        // onCreate.
        boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean audioAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
        if (cameraAccepted && audioAccepted) {
          // Opens only if the camera is not open yet, since onResume may already have opened it.
          if (!binding.cameraView.isOpened()) {
            binding.cameraView.setLifecycleOwner(this);
            binding.cameraView.open();
          }
        } else {
          // User declined permission, we show a rationale for the permission Request.
          String cameraPermission = permissions[0];
          String audioPermission = permissions[1];
          boolean cameraRationale =
              ActivityCompat.shouldShowRequestPermissionRationale(VideoRecordActivity.this,
                  cameraPermission);
          boolean audioRationale =
              ActivityCompat.shouldShowRequestPermissionRationale(VideoRecordActivity.this,
                  audioPermission);

          // If the system would still show a rationale for both permissions, a snackbar explains;
          // otherwise, such as after a permanent denial, a dialog offers the settings page.
          if (cameraRationale && audioRationale) {
            SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.camera_audio_permission_required,
                Snackbar.LENGTH_LONG, VideoRecordActivity::onPermissionDeniedSnackbar);
          } else {
            String title = getResources().getString(StringRes.permission_denied_message);
            String description =
                getResources().getString(StringRes.camera_audio_permission_required);
            showPermissionDialog(title, description);
          }
        }
      } else {
        SnackbarUtils.showErrorRes(binding.getRoot(), StringRes.permission_request_cancelled,
            Snackbar.LENGTH_LONG, VideoRecordActivity::onNoPermissionSnackbar);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (PermissionUtils.hasPermissions(
        this,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO)) {
      // Setting the lifecycle owner lets the camera view follow the activity lifecycle.
      binding.cameraView.setLifecycleOwner(this);
      binding.cameraView.open();
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
    // Immersive sticky full screen: status and navigation bars are hidden and the layout extends
    // behind them; this is reapplied on every resume.
    getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN);
  }

  private void setupCamera() {
    binding.recordButton.setOnClickListener(this);
    binding.cameraView.addCameraListener(
        new CameraListener() {
          @Override
          public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            // Errors are only logged with their reason; the recording UI is not reset here.
            ExceptionLogger.logOtherException(exception, "VIDEO_RECORD_ACTIVITY, Reason - " + exception.getReason());
          }

          @Override
          public void onVideoTaken(com.otaliastudios.cameraview.VideoResult result) {
            super.onVideoTaken(result);
            binding.cameraView.stopVideo();
            binding.chronometer.stop();
            binding.recordButton.setImageDrawable(
                getResources().getDrawable(AttrRes2.ic_record_video));
            // The launching intent is reused as the result, so its extras, such as VIDEO_MAX_SIZE,
            // are returned along with FILE_PATH.
            Intent intent = getIntent();
            intent.putExtra("FILE_PATH", filePath);
            setResult(Activity.RESULT_OK, intent);

            finish();
          }
        });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == ResourceIds.record_button) {
      // Clicks before the camera has opened are ignored.
      if (!binding.cameraView.isOpened()) {
        return;
      }

      if (!binding.cameraView.isTakingVideo()) {
        // A new path is built for each recording from FileUtils.getFilePath and a fixed media
        // sub-folder.
        filePath =
            FileUtils.getFilePath(
                getApplicationContext(),
                "/Fieldops Hub/Media/Fieldops Hub Video/.sent");
        File video = new File(filePath);
        binding.cameraView.takeVideo(video);
        binding.recordButton.setImageDrawable(getResources().getDrawable(AttrRes2.ic_stop_video));
        binding.chronometer.setBase(SystemClock.elapsedRealtime());
        binding.chronometer.start();
      } else {
        // This only stops the recording; onVideoTaken resets the button icon and delivers the
        // result.
        binding.cameraView.stopVideo();
        binding.chronometer.stop();
      }
    }
  }

  /**
   * Opens this app's system details page, where the user can grant the permissions.
   */
  private void openAppSettings(DialogInterface dialogInterface, int i) {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package",
        getPackageName(), null);
    intent.setData(uri);
    startActivity(intent);
  }

  private static Unit onSettingsSnackbar(Snackbar snackbar) {
    return null;
  }

  /**
   * Shows the given text as an error snackbar when the dialog is cancelled.
   */
  private void showSettingsSnackbarAction(String v, DialogInterface dialogInterface, int i) {
    SnackbarUtils.showError(
        binding.getRoot(),
        v,
        Snackbar.LENGTH_LONG,
        VideoRecordActivity::onSettingsSnackbar);
  }

  /**
   * The dialog title is StringRes.permission_required; the title argument is shown as the message,
   * and v is reused for the cancel snackbar.
   */
  private void showPermissionDialog(String title, String v) {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
    builder.setTitle(StringRes.permission_required);
    builder.setMessage(title)
        .setPositiveButton(StringRes.settings,
            (dialogInterface, i) -> openAppSettings(dialogInterface, i))
        .setNegativeButton(StringRes.cancel,
            (dialogInterface, i) -> showSettingsSnackbarAction(v, dialogInterface, i))
        .show();
  }

  @Override
  public String getScreenName() {
    // Name this screen reports for analytics tracking.
    return "RECORD_VIDEO";
  }

  @Override
  public boolean shouldTrackScreen() {
    return true;
  }
}
