/*
 * Holds the toolbar, the app bar, a swipe-refresh container, a RecyclerView and a states view of a
 * screen whose root is a CoordinatorLayout, all found by id. bind checks the five ids in a fixed
 * order. It either builds the binding or throws a NullPointerException naming the first id that is
 * absent. There is no inflate method, so callers inflate the layout themselves and pass its root.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.zuper.android.view.DefaultStatesView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DefaultStatesView statesView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that every instance comes from bind with all five views present.
   */
  private RefreshListBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull DefaultStatesView statesView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.statesView = statesView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Each lookup searches the children of rootView and their descendants, so a view nested inside
   * refreshLayout is still found. The lookups stop at the first one that fails.
   */
  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = IdRes.statesView;
      DefaultStatesView statesView = ViewBindings.findChildViewById(rootView, id);
      if (statesView == null) {
        break missingId;
      }

      id = IdRes.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout. Any other root type fails here after
      // all five lookups have passed.
      return new RefreshListBinding((CoordinatorLayout) rootView, appBar, statesView, recyclerView,
          refreshLayout, toolbar);
    }
    // Example: if statesView is absent, the message ends with the resource name of
    // IdRes.statesView, and recyclerView, refreshLayout and toolbar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
