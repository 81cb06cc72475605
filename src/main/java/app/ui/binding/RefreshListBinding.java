/*
 * Declares a pull-to-refresh list screen's binding: an included states layout, a RecyclerView, a
 * SwipeRefreshLayout and one Resource variable set through setItem. The static bind methods attach
 * an existing view of layout_refresh_list to its binding, with the default component unless one is
 * given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sharedui.StatesBinding;
import resource.Resource;
import app.resources.LayoutRes;

public abstract class RefreshListBinding extends ViewDataBinding {
  @NonNull
  public final StatesBinding includedState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Current Resource, written by the subclass's setItem and read in its binding pass.
   */
  protected Resource mItem;

  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatesBinding includedState, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedState = includedState;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setItem(@Nullable Resource item);

  /**
   * Uses DataBindingUtil's default component.
   */
  public static RefreshListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for views from layout_refresh_list.
   */
  @Deprecated
  public static RefreshListBinding bind(@NonNull View view, @Nullable Object component) {
    return (RefreshListBinding)bind(component, view, LayoutRes.layout_refresh_list);
  }
}
