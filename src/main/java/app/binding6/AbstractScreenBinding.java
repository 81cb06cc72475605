/*
 * Holds the views of the screen layout as final fields: the app bar, toolbar, scroll view, inner
 * constraint layout, content list, empty-text label and the included states binding. It also holds
 * the Resource model that a subclass binds through setModel. The static bind methods attach a view
 * that is already inflated to LayoutIds.screen through ViewDataBinding.bind and cast the result to
 * this type.
 */
package app.binding6;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import sharedui.StatesBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import res.LayoutIds;

import resource.Resource;

public abstract class AbstractScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final StatesBinding statesLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Last model passed to setModel, possibly null; subclasses read it when their bindings run.
   */
  protected Resource mModel;

  @SuppressWarnings("deprecation")
  protected AbstractScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout5,
      StatesBinding statesLayout, RecyclerView rvContentList, TextView tvEmptyText,
      MaterialToolbar toolbar) {
    // The local field count tells the base class how many observable fields this binding can
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.nestedScrollView = nestedScrollView;
    this.constraintLayout5 = constraintLayout5;
    this.statesLayout = statesLayout;
    this.rvContentList = rvContentList;
    this.tvEmptyText = tvEmptyText;
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable Resource model);

  @NonNull
  public static AbstractScreenBinding bind(@NonNull View view) {
    // Uses whatever component was set globally through DataBindingUtil, which is null when none
    // was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbstractScreenBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes the view was inflated from LayoutIds.screen, the layout id passed to the
    // base bind.
    return (AbstractScreenBinding) ViewDataBinding.bind(_bindingComponent, view, LayoutIds.screen);
  }
}
