/*
 * Declares the data binding for a list screen. The app bar, toolbar, floating button, recycler
 * view and included states layout are exposed as final fields, and a Resource state is pushed in
 * through the abstract setState that ActivityBindingImpl implements. bind() attaches to an already
 * inflated view, using the default binding component unless one is passed in.
 */
package app.ui.binding6;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sharedui.StatesBinding;
import resource.Resource;
import res.LayoutIds;

public abstract class ActivityBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final FloatingActionButton fab;

  public final StatesBinding stateLayout;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  protected Resource state;

  protected ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FloatingActionButton fab, StatesBinding stateLayout,
      RecyclerView recyclerView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fab = fab;
    this.stateLayout = stateLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setState(Resource state);

  public static ActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from LayoutIds.activityList, since the base lookup is
    // keyed by that layout ID.
    return (ActivityBinding)bind(component, view, LayoutIds.activityList);
  }
}
