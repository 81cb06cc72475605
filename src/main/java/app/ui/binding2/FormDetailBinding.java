/*
 * Abstract data binding for a form detail layout: a toolbar, four text fields with six text input
 * layouts, two dropdowns, a submit button in a footer, an included StatesBinding and a
 * ViewStubProxy. It carries one Resource variable, set through setViewModel(). The static bind()
 * methods attach the binding to an already inflated view by handing the view and
 * LayoutIds.form_detail to ViewDataBinding.bind, and they cast the result to this abstract type.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.res.LayoutIds;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resource.Resource;

import sharedui.StatesBinding;

public abstract class FormDetailBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final AutoCompleteTextView dropdownA;

  @NonNull
  public final AutoCompleteTextView dropdownB;

  @NonNull
  public final TextInputEditText fieldOne;

  @NonNull
  public final TextInputEditText fieldTwo;

  @NonNull
  public final TextInputEditText fieldThree;

  @NonNull
  public final TextInputEditText fieldFour;

  @NonNull
  public final TextInputLayout layoutOne;

  @NonNull
  public final TextInputLayout layoutTwo;

  @NonNull
  public final TextInputLayout layoutThree;

  @NonNull
  public final TextInputLayout layoutFour;

  @NonNull
  public final TextInputLayout layoutFive;

  @NonNull
  public final TextInputLayout layoutSix;

  @NonNull
  public final LinearLayout formRow;

  /**
   * Included layout binding, so its views are reached through its own fields rather than directly
   * on this class.
   */
  @NonNull
  public final StatesBinding stateHolder;

  /**
   * Wraps a ViewStub: the stubbed layout and its binding exist only after the stub is inflated, so
   * code must check for that before using them.
   */
  @NonNull
  public final ViewStubProxy dataHolder;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RelativeLayout footer;

  /**
   * Declared here but assigned only by implementations of setViewModel(), since this abstract
   * class has no setter body.
   */
  protected Resource viewModel;

  protected FormDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, AutoCompleteTextView dropdownA, AutoCompleteTextView dropdownB,
      TextInputEditText fieldOne, TextInputEditText fieldTwo, TextInputEditText fieldThree,
      TextInputEditText fieldFour, TextInputLayout layoutOne, TextInputLayout layoutTwo,
      TextInputLayout layoutThree, TextInputLayout layoutFour, TextInputLayout layoutFive,
      TextInputLayout layoutSix, LinearLayout formRow, StatesBinding stateHolder,
      ViewStubProxy dataHolder, MaterialToolbar toolbar, RelativeLayout footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.dropdownA = dropdownA;
    this.dropdownB = dropdownB;
    this.fieldOne = fieldOne;
    this.fieldTwo = fieldTwo;
    this.fieldThree = fieldThree;
    this.fieldFour = fieldFour;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.formRow = formRow;
    this.stateHolder = stateHolder;
    this.dataHolder = dataHolder;
    this.toolbar = toolbar;
    this.footer = footer;
  }

  public abstract void setViewModel(@Nullable Resource viewModel);

  @NonNull
  public static FormDetailBinding bind(@NonNull View view) {
    // Delegates using the component returned by DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library can pick the binding class generated for that layout.
    return (FormDetailBinding)ViewDataBinding.bind(component, view, LayoutIds.form_detail);
  }
}
