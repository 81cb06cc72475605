/*
 * Holds typed references to the camera screen's views, found by id under a root ConstraintLayout,
 * and has no data binding variables. The static bind method looks up each of the eleven required
 * children in a fixed order and builds the instance only when every one of them is found.
 * Otherwise it throws, naming the first id that was not found. getRoot returns the root view that
 * was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.otaliastudios.cameraview.CameraView;

/**
 * Every field is assigned once in the private constructor, so an instance can only come from bind.
 */
public final class CameraScreenBinding implements androidx.viewbinding.ViewBinding {
  public final AppBarLayout appBar;

  public final CameraView camera;

  public final FloatingActionButton fab;

  public final ConstraintLayout contentLayout;

  public final FlexboxLayout filterLayout;

  public final LinearLayout statusLayout;

  public final ImageView previewImage;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView hintView;

  public final MaterialToolbar toolbar;

  /**
   * This is the view given to bind, and it is exposed only through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Private, so every instance comes from bind with all eleven views already checked for null.
   */
  private CameraScreenBinding(ConstraintLayout rootView, AppBarLayout appBar,
      CameraView camera, FloatingActionButton fab,
      ConstraintLayout contentLayout, FlexboxLayout filterLayout,
      LinearLayout statusLayout, ImageView previewImage,
      TextView titleView, TextView subtitleView, TextView hintView,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.camera = camera;
    this.fab = fab;
    this.contentLayout = contentLayout;
    this.filterLayout = filterLayout;
    this.statusLayout = statusLayout;
    this.previewImage = previewImage;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout; if it is not, the cast in the final constructor call
   * throws ClassCastException, but only after all eleven lookups have succeeded.
   */
  public static CameraScreenBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById looks under rootView by id, and a null result ends the block at once, so
      // later views are not looked up.
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = (CameraView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      FlexboxLayout filterLayout = (FlexboxLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups returned null.
      return new CameraScreenBinding((ConstraintLayout) rootView, appBar, camera, fab,
          contentLayout, filterLayout, statusLayout, previewImage, titleView, subtitleView,
          hintView, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name; for example, if the fab
    // lookup failed, the message ends with ":id/fab". When several views are absent, only the
    // earliest in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
