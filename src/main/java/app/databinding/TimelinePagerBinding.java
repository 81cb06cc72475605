/*
 * Declares the view handles of the timeline pager layout (the app bar, action button, month
 * timeline, tabs, toolbar and view pager) with no data binding variables. The static bind methods
 * attach the generated subclass to a view inflated from activity_timeoff, so callers reach these
 * views through typed fields rather than id lookups.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.R;

import co.zuper.monthtimelineview.MonthTimelineView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public abstract class TimelinePagerBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final FloatingActionButton fab;

  public final MonthTimelineView timelineView;

  public final TabLayout tabLayout;

  public final MaterialToolbar toolbar;

  public final ViewPager pager;

  protected TimelinePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FloatingActionButton fab, MonthTimelineView timelineView,
      TabLayout tabLayout, MaterialToolbar toolbar, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fab = fab;
    this.timelineView = timelineView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  public static TimelinePagerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimelinePagerBinding bind(View view, Object component) {
    // The layout id given here is activity_timeoff, and the cast assumes the runtime maps that
    // layout to this binding.
    return (TimelinePagerBinding)ViewDataBinding.bind(component, view, R.layout.activity_timeoff);
  }
}
