/*
 * Binds a text input form layout, a ConstraintLayout with a TextInputEditText, an icon, two text
 * views, a plain view and an included footer. inflate reads BindingResourceIds.text_input_form and
 * passes the tree to bind. bind checks each child in a fixed order and builds an immutable holder
 * only when all six are present; otherwise it throws with the first missing id.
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

public final class TextInputFormBinding implements androidx.viewbinding.ViewBinding {
  /**
   * getRoot hands this out typed as ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from ViewIds.edit_text and must be a TextInputEditText.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ItemFooterBinding includedBinding;

  /**
   * Bound from ViewIds.second_text, while secondText below comes from ViewIds.third_text.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View view;

  private TextInputFormBinding(@NonNull final ConstraintLayout rootView,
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
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done explicitly below and then
    // needs a non-null parent.
    final View root = inflater.inflate(BindingResourceIds.text_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup for the error message.
    int id;
    // A break here jumps to the exception code and skips construction.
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
      // This binding, held in binding_form, becomes the includedBinding field.
      ItemFooterBinding binding_form = ItemFooterBinding.bind(includedBinding);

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

      // Requires rootView to be a ConstraintLayout, otherwise ClassCastException.
      return new TextInputFormBinding((ConstraintLayout) rootView, editText, image, binding_form,
          firstText, secondText, view);
    }
    // If third_text and view are both missing, the check order stops at third_text, so only that
    // name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
