/*
 * Declares the data-binding contract for a screen layout that pairs an app bar and toolbar with a
 * swipe-to-refresh list, a floating action button and an included states layout. A concrete
 * subclass does the binding work; callers get an instance through bind and push a Resource into it
 * with setStates.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resource.Resource;
import app.resources.LayoutRes;
import sharedui.StatesBinding;

public abstract class AppBarListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final StatesBinding layoutStates;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds the value last given to setStates; it is protected so a subclass can read it when it
   * applies bindings.
   */
  protected Resource states;

  protected AppBarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FloatingActionButton fab, StatesBinding layoutStates,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fab = fab;
    this.layoutStates = layoutStates;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  public abstract void setStates(@Nullable Resource resource);

  /**
   * Delegates with DataBindingUtil's default component, so both overloads resolve the view the
   * same way.
   */
  public static AppBarListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarListBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The layout id tells the framework which layout the view belongs to; the binding it returns
    // is then cast to this abstract type.
    return (AppBarListBinding) ViewDataBinding.bind(_bindingComponent, view, LayoutRes.appBarList);
  }
}
