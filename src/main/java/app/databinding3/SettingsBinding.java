/*
 * Base for the settings form. It holds final references to a save button, the name, email, phone
 * and address inputs with their layouts, a dropdown, the included states binding, a ViewStubProxy,
 * the toolbar and a RelativeLayout, plus a bindable Resource that SettingsBindingImpl renders. The
 * subclass resolves the views and passes them to the constructor. The static bind methods attach a
 * binding to a root already inflated from settingsLayout.
 */
package app.databinding3;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ids2.DorvaVanLayoutIds;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class SettingsBinding extends ViewDataBinding {

  // views
  @NonNull
  public final MaterialButton saveButton;
  @NonNull
  public final AutoCompleteTextView dropdownField;
  @NonNull
  public final TextInputEditText nameField;
  @NonNull
  public final TextInputEditText emailField;
  @NonNull
  public final TextInputEditText phoneField;
  @NonNull
  public final TextInputEditText addressField;
  @NonNull
  public final TextInputLayout nameLayout;
  @NonNull
  public final TextInputLayout emailLayout;
  @NonNull
  public final TextInputLayout phoneLayout;
  @NonNull
  public final TextInputLayout addressLayout;
  @NonNull
  public final TextInputLayout dropdownLayout;
  /**
   * Binding of an included states layout rather than a plain view; the subclass feeds it the view
   * model.
   */
  @NonNull
  public final StatesBinding pagerState;
  /**
   * Written by setViewModel in the subclass and read during its executeBindings.
   */
  @Bindable
  protected Resource viewModel;
  /**
   * Wraps a ViewStub that may be inflated later; the stub's binding stays null until then.
   */
  @NonNull
  public final ViewStubProxy statesStub;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final RelativeLayout rootLayout;

  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton saveButton, AutoCompleteTextView dropdownField,
      TextInputEditText nameField, TextInputEditText emailField,
      TextInputEditText phoneField, TextInputEditText addressField, TextInputLayout nameLayout,
      TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputLayout addressLayout,
      TextInputLayout dropdownLayout, StatesBinding pagerState, ViewStubProxy statesStub,
      MaterialToolbar toolbar, RelativeLayout rootLayout) {
    // _localFieldCount is passed through unchanged; SettingsBindingImpl supplies 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.dropdownField = dropdownField;
    this.nameField = nameField;
    this.emailField = emailField;
    this.phoneField = phoneField;
    this.addressField = addressField;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.dropdownLayout = dropdownLayout;
    this.pagerState = pagerState;
    this.statesStub = statesStub;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
  }

  public static SettingsBinding bind(@NonNull View root) {
    // Delegates with the default DataBindingComponent.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsBinding bind(@NonNull View root, @Nullable Object component) {
    // Resolves the binding through the layout id settingsLayout and casts it to SettingsBinding.
    return (SettingsBinding) ViewDataBinding.bind(component, root, DorvaVanLayoutIds.settingsLayout);
  }

  /**
   * SettingsBindingImpl stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable Resource ViewModel);

}
