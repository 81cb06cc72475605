/*
 * Typed view holder for the activity_history_list layout, holding an app bar, the included states
 * binding, a RecyclerView and a toolbar, plus one Resource variable whose setter subclasses
 * implement. bind resolves the binding for an existing root view and uses the default binding
 * component unless one is passed in.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resource.Resource;

import app.resources.R;

import sharedui.StatesBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityHistoryListBinding extends ViewDataBinding {
  protected Resource mResource;

  public final AppBarLayout appBar;

  public final StatesBinding statesLayout;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  protected ActivityHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, StatesBinding statesLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.statesLayout = statesLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setResource(Resource resource);

  public static ActivityHistoryListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistoryListBinding bind(View view, Object component) {
    // The view must be the root of activity_history_list, since the mapper's result is cast to
    // this type.
    return (ActivityHistoryListBinding) ViewDataBinding.bind(component, view, R.layout.activity_history_list);
  }
}
