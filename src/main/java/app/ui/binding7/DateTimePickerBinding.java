/*
 * Binds the date and time picker layout, a ConstraintLayout holding a ChipDateTimePicker, an icon,
 * three text views, a plain view and an included footer. inflate builds the tree from
 * BindingResourceIds.date_time_picker and hands it to bind. bind checks the seven children in
 * order and returns a holder whose public final fields never change, or throws on the first one
 * that is absent.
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

import com.miririo.util.view.ChipDateTimePicker;

import app.checklist2.BindingResourceIds;
import app.checklist2.ViewIds;
import app.binding4.ItemFooterBinding;

public final class DateTimePickerBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Exposed only through getRoot, typed as the ConstraintLayout that bind required.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from ViewIds.date_time_picker, which is a view id and a separate constant from the
   * layout id used by inflate.
   */
  @NonNull
  public final ChipDateTimePicker chipDateTimePicker;

  /**
   * Bound from ViewIds.icon.
   */
  @NonNull
  public final ImageView image;

  /**
   * Footer binding created from the view under ViewIds.included_layout.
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

  private DateTimePickerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ChipDateTimePicker chipDateTimePicker, @NonNull final ImageView image,
      @NonNull final ItemFooterBinding includedBinding, @NonNull final TextView firstText,
      @NonNull final TextView secondText, @NonNull final TextView thirdText,
      @NonNull final View view) {
    this.rootView = rootView;
    this.chipDateTimePicker = chipDateTimePicker;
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
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized against parent but not attached here; with attachToParent true a null
    // parent makes the addView call fail.
    final View root = inflater.inflate(BindingResourceIds.date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimePickerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw after the block knows which view was missing.
    int id;
    // A break lands after the block, where the exception is built; reaching the return means all
    // seven lookups succeeded.
    missingId: {
      id = ViewIds.date_time_picker;
      // The cast fails with ClassCastException if the view under this id is not a
      // ChipDateTimePicker.
      ChipDateTimePicker chipDateTimePicker = (ChipDateTimePicker) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chipDateTimePicker == null) {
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
      // Binding the footer here means footer problems surface before first_text is looked up.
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

      // rootView itself must be a ConstraintLayout for this cast to succeed.
      return new DateTimePickerBinding((ConstraintLayout) rootView, chipDateTimePicker, image,
          binding_divider, firstText, secondText, thirdText, view);
    }
    // If the picker alone is missing, id is still ViewIds.date_time_picker and getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
