/*
 * Declares the view references of an edit form whose binding has no variables: two buttons, a
 * dropdown, three text inputs, four input layouts and two hint texts, each set once by the
 * subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is public and final; the view lookup that supplies them lives in
 * EditFormBindingImpl.
 */
public abstract class EditFormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AutoCompleteTextView dropdownField;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextInputLayout thirdLayout;

  @NonNull
  public final TextInputLayout fourthLayout;

  @NonNull
  public final TextView firstHint;

  @NonNull
  public final TextView secondHint;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding first, as Java
   * requires, then stores each view in its final field; the subclass decides which view goes to
   * which parameter.
   */
  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton saveButton, MaterialButton cancelButton, AutoCompleteTextView dropdownField,
      TextInputEditText firstInput, TextInputEditText secondInput, TextInputEditText thirdInput,
      TextInputLayout firstLayout, TextInputLayout secondLayout, TextInputLayout thirdLayout,
      TextInputLayout fourthLayout, TextView firstHint, TextView secondHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.dropdownField = dropdownField;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.firstHint = firstHint;
    this.secondHint = secondHint;
  }
}
