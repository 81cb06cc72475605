/*
 * Declares the view handles of the calendar screen's data-bound layout and its single Resource
 * variable, and leaves the binding work to a generated subclass. The constructor only stores views
 * that the subclass has already located. The static bind methods turn a view inflated from
 * calendar_fragment into that subclass through the data binding runtime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import resource.Resource;
import sharedui.StatesBinding;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class CalendarFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CompactCalendarView calendarView;

  public final LinearLayout headerLayout;

  public final ImageView headerImage;

  public final RelativeLayout emptyLayout;

  public final TextView emptyText;

  public final LinearLayout listLayout;

  /**
   * This is the binding of the included states layout, not a plain view; the subclass gives it the
   * same Resource that this binding holds.
   */
  public final StatesBinding statesLayout;

  public final RecyclerView recyclerView;

  public final TextView monthText;

  public final MaterialToolbar toolbar;

  /**
   * Holds the last value passed to setItem and stays null until then; the subclass reads it on
   * each binding pass.
   */
  protected Resource item;

  protected CalendarFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      CompactCalendarView calendarView, LinearLayout headerLayout, ImageView headerImage,
      RelativeLayout emptyLayout, TextView emptyText, LinearLayout listLayout,
      StatesBinding statesLayout, RecyclerView recyclerView, TextView monthText,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.calendarView = calendarView;
    this.headerLayout = headerLayout;
    this.headerImage = headerImage;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.listLayout = listLayout;
    this.statesLayout = statesLayout;
    this.recyclerView = recyclerView;
    this.monthText = monthText;
    this.toolbar = toolbar;
  }

  public abstract void setItem(Resource item);

  /**
   * Uses the default binding component, so it behaves like the two-argument form called with
   * DataBindingUtil.getDefaultComponent().
   */
  public static CalendarFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarFragmentBinding bind(View view, Object component) {
    // The runtime picks the binding class registered for calendar_fragment, and the cast assumes
    // that class is this one.
    return (CalendarFragmentBinding)ViewDataBinding.bind(component, view, R.layout.calendar_fragment);
  }
}
