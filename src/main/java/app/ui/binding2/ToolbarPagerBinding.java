/*
 * View binding for a CoordinatorLayout layout with an app bar, tabs, a toolbar and a view pager.
 * inflate() builds the view tree from LayoutIds.toolbar_pager and passes it to bind(). bind()
 * looks up each child and constructs the binding only if all four exist; otherwise it throws,
 * naming the first absent view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutIds;
import app.res.ResourceIdsC;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class ToolbarPagerBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager pager;

  private ToolbarPagerBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar, @NonNull ViewPager pager) {
    this.root = root;
    this.appBar = appBar;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the layout's root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards, so root is the layout's
    // own CoordinatorLayout; inflating with attachToRoot true would return the parent instead.
    // Passing parent still lets the root get layout params for it.
    View root = inflater.inflate(LayoutIds.toolbar_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarPagerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    // Checks run appBar, tabs, toolbar, pager; the first view not found jumps past the return to
    // the error path below.
    missingId: {
      id = ResourceIdsC.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIdsC.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ResourceIdsC.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIdsC.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with ClassCastException.
      return new ToolbarPagerBinding((CoordinatorLayout) rootView, appBar, tabs, toolbar, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
