/*
 * Declares a header layout's divider, list and title views, a StatesBinding for its included
 * states layout, and a bindable Resource item whose setter is left to a subclass. The item field
 * is protected and has no getter here, so only subclasses read it.
 */
package app.databinding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resource.Resource;
import sharedui.StatesBinding;

public abstract class HeaderBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final StatesBinding statesLayout;

  @Bindable
  protected Resource item;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, StatesBinding statesLayout, RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.statesLayout = statesLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  public abstract void setItem(@Nullable Resource item);
}
