/*
 * Binds a form laid out inside a NestedScrollView: three dropdowns, four text inputs, seven input
 * layouts, a button row, a submit button, an action button and a summary text. inflate creates the
 * tree and calls bind. bind resolves each child by id in a fixed order and then either builds the
 * binding or throws, naming the first id it did not find. The root needs no lookup and serves as
 * both the root and the scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormLayoutBinding implements ViewBinding {
  /**
   * The private root that getRoot returns; it is the same object as scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is always the same view as
   * getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button submitButton;

  /**
   * firstDropdown to thirdDropdown and firstInput to fourthInput come from ids with the same
   * names.
   */
  @NonNull
  public final AutoCompleteTextView firstDropdown;

  @NonNull
  public final AutoCompleteTextView secondDropdown;

  @NonNull
  public final AutoCompleteTextView thirdDropdown;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputEditText fourthInput;

  /**
   * There are seven input layouts, the same count as three dropdowns plus four inputs; this class
   * does not record which layout holds which field.
   */
  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final TextInputLayout inputLayout5;

  @NonNull
  public final TextInputLayout inputLayout6;

  @NonNull
  public final TextInputLayout inputLayout7;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView summaryText;

  /**
   * Private; bind calls it only after all eighteen lookups have succeeded.
   */
  private FormLayoutBinding(@NonNull NestedScrollView rootView, @NonNull NestedScrollView scrollView,
      @NonNull Button submitButton, @NonNull AutoCompleteTextView firstDropdown,
      @NonNull AutoCompleteTextView secondDropdown, @NonNull AutoCompleteTextView thirdDropdown,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull TextInputEditText thirdInput, @NonNull TextInputEditText fourthInput,
      @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull TextInputLayout inputLayout4,
      @NonNull TextInputLayout inputLayout5, @NonNull TextInputLayout inputLayout6,
      @NonNull TextInputLayout inputLayout7, @NonNull LinearLayout buttonRow,
      @NonNull MaterialButton actionButton, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.firstDropdown = firstDropdown;
    this.secondDropdown = secondDropdown;
    this.thirdDropdown = thirdDropdown;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
    this.inputLayout6 = inputLayout6;
    this.inputLayout7 = inputLayout7;
    this.buttonRow = buttonRow;
    this.actionButton = actionButton;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so layout parameters come from the parent; an
    // attachToParent of true requires a non-null parent.
    View root = inflater.inflate(LayoutRes.formLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated roots and roots supplied from elsewhere go through the same bind path.
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw below can read the id whose lookup failed.
    int id;
    missingId: {
      // The root is cast first, before any lookup, so a root that is not a NestedScrollView fails
      // with ClassCastException rather than a missing-id error.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Lookups go in this order: submit button, dropdowns, inputs, input layouts, button row,
      // action button, summary text. The first null breaks out of the block.
      id = ResourceIds.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.firstDropdown;
      AutoCompleteTextView firstDropdown = ViewBindings.findChildViewById(rootView, id);
      if (firstDropdown == null) {
        break missingId;
      }

      id = ResourceIds.secondDropdown;
      AutoCompleteTextView secondDropdown = ViewBindings.findChildViewById(rootView, id);
      if (secondDropdown == null) {
        break missingId;
      }

      id = ResourceIds.thirdDropdown;
      AutoCompleteTextView thirdDropdown = ViewBindings.findChildViewById(rootView, id);
      if (thirdDropdown == null) {
        break missingId;
      }

      id = ResourceIds.firstInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds.secondInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.thirdInput;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ResourceIds.fourthInput;
      TextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout1;
      TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout2;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout3;
      TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout4;
      TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout5;
      TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout6;
      TextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout7;
      TextInputLayout inputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout7 == null) {
        break missingId;
      }

      id = ResourceIds.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      return new FormLayoutBinding((NestedScrollView) rootView, scrollView, submitButton,
          firstDropdown, secondDropdown, thirdDropdown, firstInput, secondInput, thirdInput,
          fourthInput, inputLayout1, inputLayout2, inputLayout3, inputLayout4, inputLayout5,
          inputLayout6, inputLayout7, buttonRow, actionButton, summaryText);
    }
    // For example, if every view up to inputLayout4 is found and inputLayout5 is missing, id is
    // left equal to ResourceIds.inputLayout5. The message names that id, and the later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
