/*
 * Declares the profile screen's views, from the app bar and collapsing toolbar to the avatar,
 * title, list and a StatesBinding for an included layout, plus a bindable Resource item set by a
 * subclass. bind and bindWithComponent attach a binding to a view already inflated from
 * LayoutRes.profileActivity, with bind supplying the library's default component. The result of
 * ViewDataBinding.bind is cast to this type, so the view must really come from that layout.
 */
package app.databinding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import resource.Resource;
import app.resources.LayoutRes;
import sharedui.StatesBinding;

public abstract class ProfileActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final StatesBinding statesLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected Resource item;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Subclasses pass every view already resolved from the layout. statesLayout is the binding of
   * the included layout rather than a view, and _localFieldCount sizes the parent's observable
   * slots.
   */
  protected ProfileActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ShapeableImageView avatar,
      ConstraintLayout container, StatesBinding statesLayout, RecyclerView recyclerView,
      TextView titleText, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.avatar = avatar;
    this.container = container;
    this.statesLayout = statesLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  public abstract void setItem(@Nullable Resource item);

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View view) {
    // The default component is the one last installed through DataBindingUtil, and it may be null.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Replaced by {@link #bind(View)}
   */
  @Deprecated
  @CheckResult
  @NonNull
  public static ProfileActivityBinding bindWithComponent(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Kept deprecated in favour of bind(View), which forwards here with the default component.
    // Callers that need a specific component can still pass it through this method.
    return (ProfileActivityBinding) ViewDataBinding.bind(_bindingComponent, view, LayoutRes.profileActivity);
  }
}
