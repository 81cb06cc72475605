/*
 * Declares the abstract binding for the fab list layout: a floating action button, an included
 * states layout and a RecyclerView. It also holds a bindable Resource listener that subclasses
 * store through setListener. The static bind methods map an existing view to the generated
 * subclass registered for the fabList layout id.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.LayoutIds;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class FabListBinding extends ViewDataBinding {

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final StatesBinding emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written by subclass setListener implementations and returned by getListener; null is allowed.
   */
  @Bindable
  protected Resource mListener;

  protected FabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, StatesBinding emptyState, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
  }

  public abstract void setListener(@Nullable Resource listener);

  @Nullable
  public Resource getListener() {
    return mListener;
  }

  @NonNull
  public static FabListBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null unless one has
    // been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FabListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the fabList layout.
    return (FabListBinding) ViewDataBinding.bind(component, view, LayoutIds.fabList);
  }
}
