package app.ui.binding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import sharedui.StatesBinding;
import resource.Resource;

/**
 * Base binding for a toolbar, list and included state layout, driven by a single Resource set
 * through setState.
 */
public abstract class ActivityContentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final StatesBinding stateLayout;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  protected Resource state;

  protected ActivityContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, StatesBinding stateLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.stateLayout = stateLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setState(Resource state);
}
