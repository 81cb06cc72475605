/*
 * Declares the data-binding contract for the fab_list layout: a floating action button, an
 * included states layout with its own binding, a RecyclerView and a Resource state variable.
 * Concrete subclasses implement setState. The static bind methods map an existing view to its
 * binding through DataBindingUtil.
 */
package app.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mx.LayoutIds;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class FabListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final StatesBinding layoutStates;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Last value passed to setState, read by the subclass when bindings execute; may be null.
   */
  protected Resource state;

  protected FabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, StatesBinding layoutStates, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.layoutStates = layoutStates;
    this.recycler = recycler;
  }

  public abstract void setState(@Nullable Resource state);

  /**
   * Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
   */
  public static FabListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FabListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the fab_list layout.
    return (FabListBinding)ViewDataBinding.bind(component, view, LayoutIds.fab_list);
  }
}
