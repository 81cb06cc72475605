/*
 * Binds a simple row, a ConstraintLayout holding an icon, three text views, a plain view and an
 * included footer. inflate reads BindingResourceIds.simple_row and passes the result to bind. bind
 * checks the six children in sequence and returns an immutable holder, or throws with the resource
 * name of the first one missing.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.checklist2.BindingResourceIds;
import app.checklist2.ViewIds;
import app.binding4.ItemFooterBinding;

public final class SimpleRowBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private root exposed by getRoot with the ConstraintLayout type checked in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under ViewIds.icon.
   */
  @NonNull
  public final ImageView image;

  /**
   * The included footer's binding, created from the included_layout view.
   */
  @NonNull
  public final ItemFooterBinding includedBinding;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final View view;

  private SimpleRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView image, @NonNull final ItemFooterBinding includedBinding,
      @NonNull final TextView firstText, @NonNull final TextView secondText,
      @NonNull final TextView thirdText, @NonNull final View view) {
    this.rootView = rootView;
    this.image = image;
    this.includedBinding = includedBinding;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; addView runs only when attachToParent is true,
    // and then parent must be non-null.
    final View root = inflater.inflate(BindingResourceIds.simple_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRowBinding bind(@NonNull View rootView) {
    // Always names the view currently being sought.
    int id;
    // Leaving the block by break means a lookup failed; only the return ends a successful pass.
    missingId: {
      id = ViewIds.icon;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.included_layout;
      View includedBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The footer binding is made right after its root is found, ahead of first_text.
      ItemFooterBinding binding_divider = ItemFooterBinding.bind(includedBinding);

      id = ViewIds.first_text;
      TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.second_text;
      TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.third_text;
      TextView thirdText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new SimpleRowBinding((ConstraintLayout) rootView, image, binding_divider, firstText,
          secondText, thirdText, view);
    }
    // If icon exists but included_layout does not, id is ViewIds.included_layout at the break, so
    // the message reports that id and nothing after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
