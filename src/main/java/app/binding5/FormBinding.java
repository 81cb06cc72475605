/*
 * Declares the typed view fields for a form layout: two buttons, a dropdown, three text inputs,
 * four TextInputLayouts and two TextViews. The protected constructor assigns each of them once.
 * The layout has no variables, so the subclass only maps views and keeps a dirty flag.
 */
package app.binding5;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Extends ViewDataBinding so the view mapping in FormBindingImpl can create it.
 */
public abstract class FormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonFirst;

  @NonNull
  public final MaterialButton buttonSecond;

  @NonNull
  public final AutoCompleteTextView dropdown;

  @NonNull
  public final TextInputEditText inputFirst;

  @NonNull
  public final TextInputEditText inputSecond;

  @NonNull
  public final TextInputEditText inputThird;

  @NonNull
  public final TextInputLayout layoutFirst;

  @NonNull
  public final TextInputLayout layoutSecond;

  @NonNull
  public final TextInputLayout layoutThird;

  @NonNull
  public final TextInputLayout layoutFourth;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * _localFieldCount goes to the base class, which sizes its table of observed fields from it. The
   * subclass passes in views already cast from the mapped slots, in this parameter order.
   */
  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonFirst, MaterialButton buttonSecond, AutoCompleteTextView dropdown,
      TextInputEditText inputFirst, TextInputEditText inputSecond, TextInputEditText inputThird,
      TextInputLayout layoutFirst, TextInputLayout layoutSecond, TextInputLayout layoutThird,
      TextInputLayout layoutFourth, TextView textFirst, TextView textSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.dropdown = dropdown;
    this.inputFirst = inputFirst;
    this.inputSecond = inputSecond;
    this.inputThird = inputThird;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }
}
