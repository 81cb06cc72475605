/*
 * Declares the toolbar list screen's views, including an included StatesBinding, and the bindable
 * Resource that drives them. The static bind methods attach a binding to an already inflated view
 * of R.layout.toolbar_list. They use the default binding component unless one is given.
 */
package app.binding8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import resource.Resource;
import sharedui.StatesBinding;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

public abstract class ToolbarListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final StatesBinding layoutStates;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolBar;

  /**
   * Written by the subclass's setModel; the same value is handed to layoutStates and decides the
   * list's visibility.
   */
  @Bindable
  protected Resource mModel;

  protected ToolbarListBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBar, @NonNull ChipGroup chipGroup,
      @NonNull FloatingActionButton fab, @NonNull StatesBinding layoutStates,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.chipGroup = chipGroup;
    this.fab = fab;
    this.layoutStates = layoutStates;
    this.rvList = rvList;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  public abstract void setModel(@Nullable Resource item);

  @NonNull
  public static ToolbarListBinding bind(@NonNull View view) {
    // Delegates to the two-argument form with the process-wide default component from
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call binds the view as the R.layout.toolbar_list layout and returns a
    // ViewDataBinding, so the cast narrows it to this type.
    return (ToolbarListBinding)bind(component, view, R.layout.toolbar_list);
  }
}
