/*
 * Binds a text input row layout, a ConstraintLayout containing a TextInputEditText, an icon, two
 * text views, a plain view and an included footer. inflate builds it from
 * BindingResourceIds.text_input_row and delegates to bind. bind walks six ids in order and returns
 * a holder whose final fields are all set, or throws on the first absent view.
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

import com.google.android.material.textfield.TextInputEditText;

import app.checklist2.BindingResourceIds;
import app.checklist2.ViewIds;
import app.binding4.ItemFooterBinding;

public final class TextInputRowBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private root, exposed by getRoot with the ConstraintLayout type bind enforces.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from ViewIds.edit_text; another view class under that id makes the cast in bind fail.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ItemFooterBinding includedBinding;

  /**
   * Despite its name this holds the view under ViewIds.second_text; secondText holds
   * ViewIds.third_text.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View view;

  private TextInputRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextInputEditText editText, @NonNull final ImageView image,
      @NonNull final ItemFooterBinding includedBinding, @NonNull final TextView firstText,
      @NonNull final TextView secondText, @NonNull final View view) {
    this.rootView = rootView;
    this.editText = editText;
    this.image = image;
    this.includedBinding = includedBinding;
    this.firstText = firstText;
    this.secondText = secondText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Sized against parent without attaching; a true attachToParent needs a non-null parent for
    // addView.
    final View root = inflater.inflate(BindingResourceIds.text_input_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputRowBinding bind(@NonNull View rootView) {
    // Kept equal to the id being checked, so after a break it names the missing view.
    int id;
    // Leaving this block early means a lookup failed; the code after it only throws.
    missingId: {
      id = ViewIds.edit_text;
      TextInputEditText editText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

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
      // The footer binding is created immediately after its root view is located.
      ItemFooterBinding binding_divider = ItemFooterBinding.bind(includedBinding);

      id = ViewIds.second_text;
      TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.third_text;
      TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new TextInputRowBinding((ConstraintLayout) rootView, editText, image, binding_divider,
          firstText, secondText, view);
    }
    // Example: with only view missing, five checks pass, id becomes ViewIds.view, and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
