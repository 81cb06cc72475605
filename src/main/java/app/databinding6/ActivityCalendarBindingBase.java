/*
 * Abstract data binding for the calendar activity layout: it exposes the layout's views as public
 * final fields and declares a bindable Resource state whose setter the concrete binding supplies.
 * The included states layout is held as its own StatesBinding, so state reaches it through that
 * binding.
 */
package app.databinding6;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import sharedui.StatesBinding;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.here.android.mpa.mapping.MapView;

public abstract class ActivityCalendarBindingBase extends ViewDataBinding {

  public final AppBarLayout appBar;
  public final CollapsingToolbarLayout collapsingToolbar;

  public final CompactCalendarView calendar;
  public final LinearLayout header;
  public final ImageView image;
  public final RelativeLayout body;
  public final TextView title;
  /**
   * Current state; setState implementations assign it and schedule the rebind that pushes it to
   * the views.
   */
  @Bindable protected resource.Resource state;
  public final StatesBinding statesLayout;
  public final MapView map;

  public final MaterialToolbar toolbar;

  /**
   * Each argument is stored unchanged; the concrete binding resolves these views from the inflated
   * layout before calling this.
   */
  protected ActivityCalendarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      CompactCalendarView calendar, LinearLayout header, ImageView image, RelativeLayout body,
      TextView title, StatesBinding statesLayout, MapView map,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;

    this.calendar = calendar;
    this.header = header;
    this.image = image;
    this.body = body;
    this.title = title;
    this.statesLayout = statesLayout;
    this.map = map;

    this.toolbar = toolbar;
  }

  public abstract void setState(@Nullable resource.Resource state);

}
