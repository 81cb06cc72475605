/*
 * Holds typed references to the views of the calendar screen and its Resource item variable, and
 * offers static bind entry points that turn an inflated view into this binding. The concrete
 * subclass fills every field through the protected constructor and implements setItem. Callers
 * reach it through bind, which asks the data binding library to build the binding for
 * AppLayouts.calendarActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.AppLayouts;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class CalendarActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbuttons;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CompactCalendarView compactcalendarView;

  @NonNull
  public final LinearLayout containerDate;

  @NonNull
  public final ImageView date;

  @NonNull
  public final RelativeLayout screenEmpty;

  @NonNull
  public final TextView screenEmptyPrimary;

  /**
   * This is the binding of an included layout rather than a plain view, and the subclass registers
   * it as a contained binding so that it rebinds together with this one.
   */
  @NonNull
  public final StatesBinding layoutStates;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  @NonNull
  public final MaterialToolbar toolbarButtons;

  /**
   * Holds the last value passed to setItem, or null until one is set. The subclass reads it on
   * each rebind, and null is a valid value.
   */
  protected Resource mItem;

  protected CalendarActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbuttons, CollapsingToolbarLayout collapsingToolbar,
      CompactCalendarView compactcalendarView, LinearLayout containerDate, ImageView date,
      RelativeLayout screenEmpty, TextView screenEmptyPrimary, StatesBinding layoutStates,
      RecyclerView listView, SwipeRefreshLayout refreshContainer, MaterialToolbar toolbarButtons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbuttons = appbuttons;
    this.collapsingToolbar = collapsingToolbar;
    this.compactcalendarView = compactcalendarView;
    this.containerDate = containerDate;
    this.date = date;
    this.screenEmpty = screenEmpty;
    this.screenEmptyPrimary = screenEmptyPrimary;
    this.layoutStates = layoutStates;
    this.listView = listView;
    this.refreshContainer = refreshContainer;
    this.toolbarButtons = toolbarButtons;
  }

  public abstract void setItem(@Nullable Resource item);

  @NonNull
  public static CalendarActivityBinding bind(@NonNull View view) {
    // Delegates to the two-argument form with the library's default component, so the deprecated
    // overload stays the single place that performs the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the AppLayouts.calendarActivity
    // layout.
    return (CalendarActivityBinding) ViewDataBinding.bind(component, view, AppLayouts.calendarActivity);
  }
}
