/*
 * Declares the data-binding contract for a layout with a list, a floating action button and an
 * included states layout, each exposed as a non-null field. FabListBindingImpl is the concrete
 * subclass; its setStates stores a Resource and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resource.Resource;
import app.resources.LayoutRes;
import sharedui.StatesBinding;

public abstract class FabListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final StatesBinding layoutStates;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set by FabListBindingImpl.setStates and read in its executeBindings.
   */
  protected Resource states;

  protected FabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, StatesBinding layoutStates, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.layoutStates = layoutStates;
    this.recyclerView = recyclerView;
  }

  public abstract void setStates(@Nullable Resource resource);

  public static FabListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FabListBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The layout id ties the view to LayoutRes.fabList; the binding the framework returns is cast
    // to this abstract type.
    return (FabListBinding) ViewDataBinding.bind(_bindingComponent, view, LayoutRes.fabList);
  }
}
