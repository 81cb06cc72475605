/*
 * Declares a list screen's binding: an included states layout, a RecyclerView and one Resource
 * variable set through setItem. The static bind methods attach an existing view of layout_list to
 * its binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sharedui.StatesBinding;
import resource.Resource;
import app.resources.LayoutRes;

public abstract class ListBinding extends ViewDataBinding {
  @NonNull
  public final StatesBinding includedState;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Current Resource, written by the subclass's setItem and read in its binding pass.
   */
  protected Resource mItem;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatesBinding includedState, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedState = includedState;
    this.recyclerView = recyclerView;
  }

  public abstract void setItem(@Nullable Resource item);

  /**
   * Uses DataBindingUtil's default component.
   */
  public static ListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds with the given component and casts the result; the cast holds only for a view of
   * layout_list.
   */
  @Deprecated
  public static ListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListBinding)bind(component, view, LayoutRes.layout_list);
  }
}
