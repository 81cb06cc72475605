/*
 * Binds a photo layout whose root is a RelativeLayout holding a zoomable PhotoView, previous and
 * next buttons, and a button bar. bind checks each required child in order and throws a
 * NullPointerException naming the first missing id. The container field is the root itself.
 * Callers inflate the layout themselves and pass its root to bind.
 */
package app.binding9;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import app.R;

public final class PhotoViewBinding implements ViewBinding {

  public final LinearLayout buttonBar;

  public final RelativeLayout container;

  public final ImageButton nextButton;

  public final PhotoView photoView;

  private final RelativeLayout root;

  public final ImageButton prevButton;

  private PhotoViewBinding(RelativeLayout root, PhotoView photoView, ImageButton prevButton,
      ImageButton nextButton, LinearLayout buttonBar, RelativeLayout container) {
    this.root = root;
    this.photoView = photoView;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.buttonBar = buttonBar;
    this.container = container;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports the view that failed.
    missingId: {
      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      // The container needs no lookup. A root of another type fails this cast.
      RelativeLayout container = (RelativeLayout) rootView;

      return new PhotoViewBinding((RelativeLayout) rootView, photoView, prevButton, nextButton,
          buttonBar, container);
    }
    // The message uses the resource name; for example, it shows the name registered for prevButton
    // when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
