/*
 * Gives typed access to a picker layout rooted at a ConstraintLayout: a button, two dropdowns, a
 * title and two text input layouts. inflate builds the layout unattached, optionally adds it to
 * parent, and passes the root to bind. bind looks the six views up by id in a fixed order and
 * either constructs the binding or throws an exception naming the first id not found.
 */
package app.binding8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.resourceids.CustomerBR;
import app.resourceids.IdRes;

public final class PickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AutoCompleteTextView dropdownOne;

  @NonNull
  public final AutoCompleteTextView dropdownTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputLayout inputLayoutOne;

  @NonNull
  public final TextInputLayout inputLayoutTwo;

  /**
   * Called only from bind, once all six lookups succeed. The two dropdowns and the two input
   * layouts share types, so their positions in that call must stay in this order.
   */
  private PickerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull AutoCompleteTextView dropdownOne, @NonNull AutoCompleteTextView dropdownTwo,
      @NonNull TextView titleText, @NonNull TextInputLayout inputLayoutOne,
      @NonNull TextInputLayout inputLayoutTwo) {
    this.rootView = rootView;
    this.button = button;
    this.dropdownOne = dropdownOne;
    this.dropdownTwo = dropdownTwo;
    this.titleText = titleText;
    this.inputLayoutOne = inputLayoutOne;
    this.inputLayoutTwo = inputLayoutTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the picker root rather than parent. parent is still
    // used for layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(CustomerBR.picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves it naming the failing view. For
      // example, if only pickerTitleText is absent, the first three lookups pass and the message
      // names that id.
      id = IdRes.pickerButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IdRes.pickerDropdownOne;
      AutoCompleteTextView dropdownOne = ViewBindings.findChildViewById(rootView, id);
      if (dropdownOne == null) {
        break missingId;
      }

      id = IdRes.pickerDropdownTwo;
      AutoCompleteTextView dropdownTwo = ViewBindings.findChildViewById(rootView, id);
      if (dropdownTwo == null) {
        break missingId;
      }

      id = IdRes.pickerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.pickerInputLayoutOne;
      TextInputLayout inputLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOne == null) {
        break missingId;
      }

      id = IdRes.pickerInputLayoutTwo;
      TextInputLayout inputLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTwo == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new PickerBinding((ConstraintLayout) rootView, button, dropdownOne, dropdownTwo,
          titleText, inputLayoutOne, inputLayoutTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
