/*
 * Binds the dropdown_form layout. inflate creates the view tree from that resource, and bind pulls
 * out a button, two AutoCompleteTextView dropdowns, their two TextInputLayout wrappers and a
 * TextView under a ConstraintLayout root. bind checks each ID in a fixed order and either returns
 * a binding whose fields are all non-null or throws, naming the first missing ID.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import mx.LayoutIds;
import mx.ViewIds;

/**
 * The root view is exposed only through getRoot; the six children are public final fields set once
 * by the private constructor.
 */
public final class DropdownFormBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AutoCompleteTextView dropdownFirst;

  @NonNull
  public final AutoCompleteTextView dropdownSecond;

  @NonNull
  public final TextInputLayout layoutFirst;

  @NonNull
  public final TextInputLayout layoutSecond;

  @NonNull
  public final TextView text;

  private DropdownFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull AutoCompleteTextView dropdownFirst, @NonNull AutoCompleteTextView dropdownSecond,
      @NonNull TextInputLayout layoutFirst, @NonNull TextInputLayout layoutSecond,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.dropdownFirst = dropdownFirst;
    this.dropdownSecond = dropdownSecond;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is handed to the inflater with attachRoot false, so layout params are taken from it
   * without attaching. The view is added by hand afterwards, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static DropdownFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dropdown_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownFormBinding bind(@NonNull View rootView) {
    // Rewritten before every lookup so that, after a break, it identifies the ID that was not
    // found.
    int id;
    // Any failed lookup breaks out to the error path below. Lookups after the failing one are
    // never tried, so only the first missing ID appears in the message.
    missingId: {
      id = ViewIds.dropdownFormButton;
      MaterialButton button = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.dropdownFormFirst;
      AutoCompleteTextView dropdownFirst = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dropdownFirst == null) {
        break missingId;
      }

      id = ViewIds.dropdownFormSecond;
      AutoCompleteTextView dropdownSecond = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dropdownSecond == null) {
        break missingId;
      }

      id = ViewIds.dropdownFormLayoutFirst;
      TextInputLayout layoutFirst = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ViewIds.dropdownFormLayoutSecond;
      TextInputLayout layoutSecond = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ViewIds.dropdownFormText;
      TextView text = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new DropdownFormBinding((ConstraintLayout) rootView, button, dropdownFirst,
          dropdownSecond, layoutFirst, layoutSecond, text);
    }
    // Converts the numeric ID to its resource name for the message before NullPointerException is
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
