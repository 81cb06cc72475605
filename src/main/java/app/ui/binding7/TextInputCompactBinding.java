/*
 * Binds a compact text input layout, a ConstraintLayout with a Material TextInputEditText, an
 * icon, two text views, a plain view and an included footer. inflate builds it from
 * BindingResourceIds.text_input_compact and calls bind. bind resolves six children in order and
 * either returns a holder with final fields or throws naming the first absent id.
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

public final class TextInputCompactBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned through getRoot as the ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from ViewIds.edit_text; the cast in bind needs a TextInputEditText there.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ItemFooterBinding includedBinding;

  /**
   * firstText is bound from ViewIds.second_text and secondText from ViewIds.third_text;
   * ViewIds.first_text is not looked up in this layout.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View view;

  private TextInputCompactBinding(@NonNull final ConstraintLayout rootView,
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
  public static TextInputCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; with attachToParent true, parent
    // must be non-null.
    final View root = inflater.inflate(BindingResourceIds.text_input_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputCompactBinding bind(@NonNull View rootView) {
    // Holds the id under test, so a break leaves the missing one in it.
    int id;
    // Any failed lookup exits the block to the throw; the return runs only when all six succeed.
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
      // The footer is bound before the text views are searched.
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new TextInputCompactBinding((ConstraintLayout) rootView, editText, image,
          binding_divider, firstText, secondText, view);
    }
    // Example: if edit_text is absent, nothing else is checked and the message names edit_text
    // alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
