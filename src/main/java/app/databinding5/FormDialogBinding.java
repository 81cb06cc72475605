/*
 * Declares the typed view holder for the form dialog layout: one public final reference per named
 * view, from the save and cancel buttons, the two dropdowns and three text inputs to the
 * containers, the progress bar and the title and error text. A subclass supplies these views,
 * already cast, through the constructor. Callers obtain an instance from the static inflate
 * methods rather than constructing one. The layout declares no bindable variables, so this class
 * offers no setters.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resources.Layouts;

public abstract class FormDialogBinding extends ViewDataBinding {
  public final MaterialButton saveButton;

  public final AutoCompleteTextView typeDropdown;

  public final AutoCompleteTextView statusDropdown;

  public final TextInputEditText nameInput;

  public final TextInputEditText descriptionInput;

  public final TextInputEditText notesInput;

  public final TextInputLayout nameLayout;

  public final TextInputLayout descriptionLayout;

  public final TextInputLayout notesLayout;

  public final LinearLayout typeContainer;

  public final LinearLayout statusContainer;

  public final LinearLayout notesContainer;

  public final NestedScrollView scrollView;

  public final ProgressBar progressBar;

  public final MaterialButton cancelButton;

  public final TextView titleText;

  public final TextView errorText;

  public final TextInputLayout tagLayout;

  public final TextInputLayout linkLayout;

  /**
   * Passes the component, root view and count of observed local fields to ViewDataBinding, then
   * stores each view reference once. The fields are final, so a view that is swapped out later
   * cannot be re-pointed here; a fresh binding must be inflated.
   */
  protected FormDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton saveButton, AutoCompleteTextView typeDropdown,
      AutoCompleteTextView statusDropdown, TextInputEditText nameInput,
      TextInputEditText descriptionInput, TextInputEditText notesInput,
      TextInputLayout nameLayout, TextInputLayout descriptionLayout,
      TextInputLayout notesLayout, LinearLayout typeContainer, LinearLayout statusContainer,
      LinearLayout notesContainer, NestedScrollView scrollView, ProgressBar progressBar,
      MaterialButton cancelButton, TextView titleText, TextView errorText,
      TextInputLayout tagLayout, TextInputLayout linkLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.typeDropdown = typeDropdown;
    this.statusDropdown = statusDropdown;
    this.nameInput = nameInput;
    this.descriptionInput = descriptionInput;
    this.notesInput = notesInput;
    this.nameLayout = nameLayout;
    this.descriptionLayout = descriptionLayout;
    this.notesLayout = notesLayout;
    this.typeContainer = typeContainer;
    this.statusContainer = statusContainer;
    this.notesContainer = notesContainer;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.errorText = errorText;
    this.tagLayout = tagLayout;
    this.linkLayout = linkLayout;
  }

  /**
   * Convenience overload that uses whatever binding component DataBindingUtil currently holds as
   * the default, so callers need not pass one.
   */
  public static FormDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the form dialog layout through ViewDataBinding.inflateInternal and casts the result.
   * The cast holds only while that layout maps to a FormDialogBinding subclass. When
   * attachToParent is false, parent only supplies layout parameters and the caller must add the
   * root view itself.
   */
  @Deprecated
  public static FormDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return (FormDialogBinding) ViewDataBinding.inflateInternal(inflater, Layouts.form_dialog, parent,
        attachToParent, bindingComponent);
  }
}
