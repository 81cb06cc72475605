/*
 * Looks up the image viewer layout's views once and holds them as fields. bind checks the required
 * child ids in a fixed order inside a labeled block. The first missing id breaks out of the block
 * and is reported by resource name in a NullPointerException. The inflate overloads inflate the
 * layout without attaching it, add it to the parent if asked, then call bind. The root must be a
 * RelativeLayout, and it also serves as the container.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.piasy.biv.view.BigImageView;

import app.R;

public final class ImageViewerBinding implements ViewBinding {

  public final LinearLayout buttonBar;

  public final TextView caption;

  public final RelativeLayout container;

  /**
   * Filled from the view with id photoView.
   */
  public final BigImageView imageView;

  public final ImageButton nextButton;

  private final RelativeLayout root;

  /**
   * Filled from the view with id prevButton.
   */
  public final ImageButton backButton;

  private ImageViewerBinding(RelativeLayout root, BigImageView imageView, ImageButton backButton,
      ImageButton nextButton, LinearLayout buttonBar, RelativeLayout container, TextView caption) {
    this.root = root;
    this.imageView = imageView;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.buttonBar = buttonBar;
    this.container = container;
    this.caption = caption;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageViewerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was not
    // found.
    missingId: {
      id = R.id.photoView;
      BigImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      // The container is the root itself. A root of another type fails here with a
      // ClassCastException rather than the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ImageViewerBinding((RelativeLayout) rootView, imageView, backButton, nextButton,
          buttonBar, container, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the inflater only takes layout parameters from parent.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
