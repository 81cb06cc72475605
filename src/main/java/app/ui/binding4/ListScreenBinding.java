/*
 * Holds the views of a list screen, including a nested StatesBinding for the included states
 * layout, and the Resource state that the screen reflects. bind attaches to a view already
 * inflated from the list_screen layout and uses the default binding component. The subclass
 * decides how a new state reaches the views.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import resource.Resource;
import sharedui.StatesBinding;

public abstract class ListScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final StatesBinding statesLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Current Resource for the screen, set through setState and read back through getState.
   */
  protected Resource mState;

  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout content, StatesBinding statesLayout, RecyclerView list,
      SwipeRefreshLayout refreshLayout, TextView subtitle, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.content = content;
    this.statesLayout = statesLayout;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  /**
   * ListScreenBindingImpl passes the state to the states layout and uses it for the visibility of
   * the list and the refresh layout.
   */
  public abstract void setState(@Nullable Resource state);

  @Nullable
  public Resource getState() {
    return mState;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View view) {
    // Uses whatever component is currently set as DataBindingUtil's default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for the list_screen layout on this view, and the
    // cast relies on that binding extending this class.
    return (ListScreenBinding)ViewDataBinding.bind(component, view, app.ui.R.layout.list_screen);
  }
}
