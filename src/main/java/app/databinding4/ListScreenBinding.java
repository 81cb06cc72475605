/*
 * Declares the list screen's views, including a StatesBinding for its included states layout, and
 * a bindable Resource item whose setter a subclass implements. The static bind methods attach a
 * binding to a view that is already inflated. bind passes the default component to
 * bindWithComponent, which asks ViewDataBinding.bind to bind the view against LayoutRes.listScreen
 * and casts the result.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resource.Resource;
import app.resources.LayoutRes;
import sharedui.StatesBinding;

public abstract class ListScreenBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @Bindable
  protected Resource item;

  @NonNull
  public final StatesBinding statesLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A non-zero _localFieldCount tells the parent class how many observable slots to reserve.
   * statesLayout is a binding object rather than a view.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, StatesBinding statesLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.statesLayout = statesLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setItem(@Nullable Resource item);

  @NonNull
  public static ListScreenBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Replaced by {@link #bind(View)}
   */
  @Deprecated
  @CheckResult
  @NonNull
  public static ListScreenBinding bindWithComponent(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The view must come from LayoutRes.listScreen, because the cast expects a ListScreenBinding
    // subclass to be returned for it.
    return (ListScreenBinding) ViewDataBinding.bind(_bindingComponent, view, LayoutRes.listScreen);
  }
}
