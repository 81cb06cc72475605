/*
 * Binds a ConstraintLayout form that has two dropdown fields, two text-input layouts, an action
 * button and a summary text, and gives callers non-null view references. inflate creates the tree
 * and calls bind; bind resolves each child by id and then either builds the binding or throws,
 * naming the first id it could not find.
 */
package app.ui.binding;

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

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DropdownFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AutoCompleteTextView firstDropdown;

  @NonNull
  public final AutoCompleteTextView secondDropdown;

  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextView summaryText;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private DropdownFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull AutoCompleteTextView firstDropdown,
      @NonNull AutoCompleteTextView secondDropdown, @NonNull TextInputLayout inputLayout1,
      @NonNull TextInputLayout inputLayout2, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstDropdown = firstDropdown;
    this.secondDropdown = secondDropdown;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without the view being attached to it; an
    // attachToParent of true then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutRes.dropdownForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: the button, both dropdowns, both input layouts, then the
    // summary text. The first one that returns null breaks out and skips the constructor.
    missingId: {
      // Field names drop the dropdown prefix of their ids: firstDropdown is found under
      // ResourceIds.dropdownFirst, and inputLayout1 under dropdownInputLayout1.
      id = ResourceIds.dropdownActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.dropdownFirst;
      AutoCompleteTextView firstDropdown = ViewBindings.findChildViewById(rootView, id);
      if (firstDropdown == null) {
        break missingId;
      }

      id = ResourceIds.dropdownSecond;
      AutoCompleteTextView secondDropdown = ViewBindings.findChildViewById(rootView, id);
      if (secondDropdown == null) {
        break missingId;
      }

      id = ResourceIds.dropdownInputLayout1;
      TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = ResourceIds.dropdownInputLayout2;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.dropdownSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DropdownFormBinding((ConstraintLayout) rootView, actionButton, firstDropdown,
          secondDropdown, inputLayout1, inputLayout2, summaryText);
    }
    // For example, if the button and the first dropdown exist but dropdownSecond does not, id
    // still holds ResourceIds.dropdownSecond and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
