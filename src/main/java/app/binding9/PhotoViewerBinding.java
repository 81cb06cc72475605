/*
 * Holds the views of a photo viewer screen rooted at a ConstraintLayout: app bar, toolbar, title,
 * progress bar and a zoomable PhotoView. bind looks them up in order and throws a
 * NullPointerException naming the first id it cannot find. If all are found, it builds the binding
 * with the root cast to ConstraintLayout, and getRoot returns that same root.
 */
package app.binding9;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.R;

public final class PhotoViewerBinding implements ViewBinding {

  public final AppBarLayout appBar;
  public final PhotoView photoView;
  public final ProgressBar progressBar;
  public final TextView title;
  public final MaterialToolbar toolbar;
  private final ConstraintLayout root;

  private PhotoViewerBinding(ConstraintLayout root, AppBarLayout appBar, PhotoView photoView,
      ProgressBar progressBar, TextView title, MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static PhotoViewerBinding bind(@NonNull View view) {
    int id;
    // Each id is stored before its lookup, so the error after a break names the missing view.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(view, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens only after all five lookups succeed. A missing id is therefore reported
      // first, and a wrong root type fails only once every view has been found.
      return new PhotoViewerBinding((ConstraintLayout) view, appBar, photoView, progressBar, title,
          toolbar);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
