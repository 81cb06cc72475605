/*
 * Exposes twelve views of the form layout as public fields and offers static inflate methods that
 * build the matching binding through the data-binding library. The three-argument inflate forwards
 * to the four-argument one with the library's default component. That method asks
 * ViewDataBinding.inflateInternal to inflate LayoutRes.form and casts the result to this type. No
 * bindable variables are declared, so the binding acts purely as a typed view holder.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutRes;

public abstract class FormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AutoCompleteTextView nameDropdown;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView helperText;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the form subclass
   * passes 0. The view arguments must already have been resolved from the inflated layout.
   */
  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton saveButton, AutoCompleteTextView nameDropdown, TextInputEditText nameInput,
      TextInputLayout nameLayout, TextInputLayout emailLayout, LinearLayout sectionOne,
      LinearLayout sectionTwo, NestedScrollView scrollView, ProgressBar progressBar,
      MaterialButton submitButton, TextView errorText, TextView helperText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.nameDropdown = nameDropdown;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.errorText = errorText;
    this.helperText = helperText;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last installed, and it
    // may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Replaced by {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @CheckResult
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object _bindingComponent) {
    // The cast holds only if the library maps LayoutRes.form to a FormBinding subclass. If it does
    // not, a ClassCastException is raised here.
    return (FormBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.form, parent, attachToParent, _bindingComponent);
  }
}
