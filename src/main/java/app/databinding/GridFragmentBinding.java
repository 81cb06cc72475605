/*
 * Declares the grid screen's data-bound view handles and its single UserEnrollment variable, along
 * with bind methods that attach a binding to a view already inflated from grid_fragment. The work
 * of binding the variable lives in the generated subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.timesheet.model.UserEnrollment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class GridFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final GridView gridView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final MaterialToolbar toolbar;

  /**
   * Set through setItem; the subclass reads its full name, email and work phone number on each
   * pass.
   */
  protected UserEnrollment item;

  protected GridFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, GridView gridView, TextView titleView, TextView subtitleView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.gridView = gridView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
  }

  public abstract void setItem(UserEnrollment item);

  public static GridFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GridFragmentBinding bind(View view, Object component) {
    // The runtime picks the binding class registered for grid_fragment, and the cast assumes that
    // class is this one.
    return (GridFragmentBinding)ViewDataBinding.bind(component, view, R.layout.grid_fragment);
  }
}
