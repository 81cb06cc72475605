/*
 * Binds a full-screen photo viewer whose RelativeLayout root holds a PhotoView, next and previous
 * buttons and a controls bar. bind looks up the four children by id in turn, then reuses the root
 * as the container field. It returns a binding or throws with the name of the first id it did not
 * find. There is no inflate method, so callers bind an existing tree.
 */
package app.binding9;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.notes.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoViewerBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView fullscreenContent;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final LinearLayout fullscreenContentControls;

  @NonNull
  public final RelativeLayout photoViewContainer;

  private PhotoViewerBinding2(@NonNull RelativeLayout rootView,
      @NonNull PhotoView fullscreenContent, @NonNull ImageButton nextButton,
      @NonNull ImageButton previousButton, @NonNull LinearLayout fullscreenContentControls,
      @NonNull RelativeLayout photoViewContainer) {
    this.rootView = rootView;
    this.fullscreenContent = fullscreenContent;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.fullscreenContentControls = fullscreenContentControls;
    this.photoViewContainer = photoViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewerBinding2 bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves the missing view's id for the message.
    // The lookups run in order: fullscreen_content, nextButton, previousButton,
    // fullscreen_content_controls.
    missingId: {
      id = R.id.fullscreen_content;
      PhotoView fullscreenContent = (PhotoView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageButton previousButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_content_controls;
      LinearLayout fullscreenContentControls = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContentControls == null) {
        break missingId;
      }

      // photoViewContainer and the root are the same object. The cast comes after all lookups, so
      // a root of the wrong type fails with ClassCastException only when every child was found.
      RelativeLayout photoViewContainer = (RelativeLayout) rootView;

      return new PhotoViewerBinding2((RelativeLayout) rootView, fullscreenContent, nextButton,
          previousButton, fullscreenContentControls, photoViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
