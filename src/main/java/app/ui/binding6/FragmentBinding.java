/*
 * Declares a binding for a screen with an app bar, a toolbar, two text inputs with their layouts,
 * a content layout, a recycler view and five included state-view bindings, all exposed as final
 * fields. Two ResourceStatus variables come in through abstract setters. FragmentBindingImpl uses
 * them to choose which state view and which content area are visible.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import states.EmptyPlaceholderBinding;
import states.LoadingBinding;
import states.OfflineErrorBinding;
import states.OfflineErrorBinding2;
import resource.ResourceStatus;

public abstract class FragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final TextInputEditText firstInput;

  public final TextInputEditText secondInput;

  /**
   * The five included bindings use three state layout types, with OfflineErrorBinding serving both
   * stateViewA and stateViewC.
   */
  public final OfflineErrorBinding stateViewA;

  public final OfflineErrorBinding2 stateViewB;

  public final OfflineErrorBinding stateViewC;

  public final LoadingBinding stateViewD;

  public final EmptyPlaceholderBinding stateViewE;

  public final LinearLayout contentLayout;

  public final RecyclerView recyclerView;

  public final TextInputLayout inputLayoutOne;

  public final TextInputLayout inputLayoutTwo;

  public final MaterialToolbar toolbar;

  /**
   * Written only through the setters below. It is protected so the implementing class can read it
   * while binding.
   */
  protected ResourceStatus stateOne;

  protected ResourceStatus stateTwo;

  /**
   * Views arrive already resolved, so this class only keeps the references and does no lookup.
   */
  protected FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextInputEditText firstInput, TextInputEditText secondInput,
      OfflineErrorBinding stateViewA, OfflineErrorBinding2 stateViewB, OfflineErrorBinding stateViewC,
      LoadingBinding stateViewD, EmptyPlaceholderBinding stateViewE, LinearLayout contentLayout,
      RecyclerView recyclerView, TextInputLayout inputLayoutOne, TextInputLayout inputLayoutTwo,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.stateViewA = stateViewA;
    this.stateViewB = stateViewB;
    this.stateViewC = stateViewC;
    this.stateViewD = stateViewD;
    this.stateViewE = stateViewE;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.inputLayoutOne = inputLayoutOne;
    this.inputLayoutTwo = inputLayoutTwo;
    this.toolbar = toolbar;
  }

  public abstract void setStateOne(ResourceStatus stateOne);

  public abstract void setStateTwo(ResourceStatus stateTwo);
}
