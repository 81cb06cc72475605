/*
 * Declares the typed view handles for a calendar screen and the Resource variable that feeds it.
 * The binding work itself is left to a subclass. The static bind methods attach to a view that is
 * already inflated, by calling ViewDataBinding.bind with the calendarFragment layout id and
 * casting the result. Every view field is final and is set once in the constructor; after creation
 * only data changes, and only through setData.
 */
package app.ui.binding6;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import sharedui.StatesBinding;

import res.LayoutIds;
import resource.Resource;

public abstract class CalendarFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FrameLayout container;

  /**
   * This is the nested states layout's own binding object, not a plain view, so its state is set
   * and flushed through that binding.
   */
  @NonNull
  public final StatesBinding includedStates;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds the last value passed to setData. It stays null until a value is set, and the subclass
   * reads it when bindings run.
   */
  protected Resource data;

  protected CalendarFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CalendarLayout calendarLayout, CalendarView calendarView,
      FrameLayout container, StatesBinding includedStates, FrameLayout frame,
      RecyclerView recyclerView, TextView titleView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.container = container;
    this.includedStates = includedStates;
    this.frame = frame;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  public abstract void setData(@Nullable Resource data);

  @NonNull
  public static CalendarFragmentBinding bind(@NonNull View view) {
    // Uses the app-wide default binding component; the overload below takes an explicit component
    // instead.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from the calendarFragment layout.
    return (CalendarFragmentBinding) ViewDataBinding.bind(component, view, LayoutIds.calendarFragment);
  }
}
