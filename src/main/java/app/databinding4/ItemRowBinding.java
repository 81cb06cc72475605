/*
 * Gives typed access to an avatar and two text views in a row layout whose root is a
 * ConstraintLayout. It uses the same three ids as ItemCardBinding but inflates LayoutRes.itemRow.
 * inflate creates the view tree and passes it to bind, which either returns a complete binding or
 * throws naming the first id that is absent.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources.IdRes;
import app.resources.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ItemRowBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView avatar,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.root = root;
    this.avatar = avatar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false applies the parent's layout params without
    // attaching. The returned view is then the row root itself, which is what bind requires.
    View root = inflater.inflate(LayoutRes.itemRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind is used whether the root was attached or not, so callers holding an existing
    // row view can call bind directly.
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.itemAvatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = IdRes.itemTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.itemSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a ConstraintLayout. A different root type
      // fails here even when every child was found.
      return new ItemRowBinding((ConstraintLayout) rootView, avatar, titleText, subtitleText);
    }
    // The break leaves id at the first lookup that returned null. Later ids are never searched, so
    // the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
