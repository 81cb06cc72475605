/*
 * Abstract binding for a list screen that holds the app bar, toolbar, chip group, refresh layout,
 * recycler view, floating button, an included states binding and a Resource view model. The static
 * bind methods let the data binding library return the concrete binding for the list_screen
 * layout. setViewModel is left to the subclass, which stores the value and schedules a rebind.
 */
package app.ui.binding6;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

import res.LayoutIds;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class ListScreenBinding extends ViewDataBinding {
  /**
   * Written through setViewModel in the subclass and read when bindings execute.
   */
  protected Resource viewModel;
  public final AppBarLayout appBarLayout;
  public final ChipGroup chipGroup;
  public final FloatingActionButton fab;
  public final StatesBinding statesLayout;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final MaterialToolbar toolbar;

  protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout,
      ChipGroup chipGroup, FloatingActionButton fab, StatesBinding statesLayout, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, MaterialToolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.chipGroup = chipGroup;
    this.fab = fab;
    this.statesLayout = statesLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  public static ListScreenBinding bind(View view) {
    // Uses the app-wide default component, which is null when none has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListScreenBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from list_screen, since that layout decides which
    // binding class is returned.
    return (ListScreenBinding) ViewDataBinding.bind(component, view, LayoutIds.list_screen);
  }

  public abstract void setViewModel(Resource viewModel);
}
