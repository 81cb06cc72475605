/*
 * Binds the list screen's eight child views (a button, an edit text, two icons, a container, a
 * recycler list and two texts) under a LinearLayout root. bind checks each ID in turn and stops at
 * the first absent one, throwing with that view's resource name. The inflate methods build the
 * layout detached and hand its root to bind.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import i20.LayoutIds;
import i20.ViewIds;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ListScreenBinding(@NonNull LinearLayout root, @NonNull MaterialButton button,
      @NonNull EditText editText, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull ConstraintLayout container, @NonNull RecyclerView list,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.root = root;
    this.button = button;
    this.editText = editText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.container = container;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Jumps to the error below on the first missing view.
    int id;
    // The labeled block exits early on any missing view and falls through to the throw; a complete
    // set returns from inside the block.
    missingId: {
      id = ViewIds.listButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.listInput;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.listLeftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.listRightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.listContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The list and the subtitle text use the recyclerView and infoText IDs, the same IDs
      // RecyclerBinding looks up.
      id = ViewIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.listTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ListScreenBinding((LinearLayout) rootView, button, editText, leftIcon, rightIcon,
          container, list, titleText, subtitleText);
    }
    // id still holds the ID from the last lookup, which is the missing view, so getResourceName
    // reports that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout root and the parent
    // only supplies layout parameters.
    View root = inflater.inflate(LayoutIds.list_screen, parent, false);
    if (attachToParent) {
      // Adds the root by hand when asked; parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }
}
