/*
 * Abstract data binding for the dashboard fragment layout, exposing its views as public final
 * fields, including the included states layout as a StatesBinding, along with a bindable Resource
 * state that subclasses apply. The static bind methods attach a binding to a view that is already
 * inflated rather than inflating a new one.
 */
package app.databinding6;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sharedui.StatesBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mapbox.mapboxsdk.maps.MapView;

import dashboard.R;

public abstract class FragmentDashboardBindingBase extends ViewDataBinding {

  public final AppBarLayout appBar;

  public final MaterialCardView card;

  public final ImageView image;
  public final RelativeLayout container;
  public final ConstraintLayout content;
  /**
   * Current state; subclasses store it in setState and push it to the views on rebind.
   */
  @Bindable protected resource.Resource state;
  public final StatesBinding statesLayout;
  public final ConstraintLayout contentLayout;
  public final MapView map;
  public final LinearProgressIndicator progress;
  public final View divider;
  public final RecyclerView recycler;
  public final TextView titleText;
  public final TextView subtitleText;

  public final MaterialToolbar toolbar;

  /**
   * Each view argument is stored unchanged; callers must keep the declared order, since two
   * parameters share the type ConstraintLayout and two share TextView, so a swap would still
   * compile.
   */
  protected FragmentDashboardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MaterialCardView card, ImageView image,
      RelativeLayout container, ConstraintLayout content, StatesBinding statesLayout,
      ConstraintLayout contentLayout, MapView map, LinearProgressIndicator progress,
      View divider, RecyclerView recycler, TextView titleText, TextView subtitleText, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.card = card;
    this.image = image;
    this.container = container;
    this.content = content;
    this.statesLayout = statesLayout;
    this.contentLayout = contentLayout;
    this.map = map;
    this.progress = progress;
    this.divider = divider;
    this.recycler = recycler;
    this.titleText = titleText;
    this.subtitleText = subtitleText;

    this.toolbar = toolbar;
  }

  /**
   * Subclasses implement this to store the state and schedule a rebind.
   */
  public abstract void setState(@Nullable resource.Resource state);

  /**
   * Binds an already inflated view with the component returned by androidx.databinding.DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static FragmentDashboardBindingBase bind(@NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of the fragment_dashboard layout; the result of ViewDataBinding.bind
   * is cast to this type.
   */
  @Deprecated
  @NonNull
  public static FragmentDashboardBindingBase bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDashboardBindingBase)ViewDataBinding.bind(component, view, R.layout.fragment_dashboard);
  }
}
