/*
 * Abstract data binding for a form screen. It exposes name and email inputs with their layouts, a
 * container, a list, and five fields holding included layout bindings, plus two ResourceStatus
 * values. Subclasses such as FormWithListBinding store the statuses in primaryState and
 * secondaryState through the abstract setters and read them back when they rebind. They turn the
 * statuses into the visibility of the list and an inner layout and into the visible flags of the
 * included bindings.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import resource.ResourceStatus;

import statelayouts.EmptyPlaceholderBinding;
import statelayouts.LoadingBinding;
import statelayouts.OfflineErrorBinding;
import statelayouts.OfflineErrorBinding2;

public abstract class FormBinding extends ViewDataBinding {

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final OfflineErrorBinding phoneInput;

  @NonNull
  public final OfflineErrorBinding2 addressInput;

  @NonNull
  public final OfflineErrorBinding cityInput;

  @NonNull
  public final LoadingBinding zipInput;

  @NonNull
  public final EmptyPlaceholderBinding countryInput;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final RecyclerView formList;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * In FormWithListBinding this decides whether formList is shown and what cityInput.setVisible
   * receives.
   */
  protected ResourceStatus primaryState;

  /**
   * In FormWithListBinding this picks which of the other four included bindings gets
   * setVisible(true) and whether the inner ConstraintLayout shows.
   */
  protected ResourceStatus secondaryState;

  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText nameInput, TextInputEditText emailInput, OfflineErrorBinding phoneInput,
      OfflineErrorBinding2 addressInput, OfflineErrorBinding cityInput, LoadingBinding zipInput,
      EmptyPlaceholderBinding countryInput, LinearLayout formContainer, RecyclerView formList,
      TextInputLayout nameLayout, TextInputLayout emailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.zipInput = zipInput;
    this.countryInput = countryInput;
    this.formContainer = formContainer;
    this.formList = formList;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
  }

  public abstract void setSecondaryState(@Nullable ResourceStatus secondaryState);

  public abstract void setPrimaryState(@Nullable ResourceStatus primaryState);
}
