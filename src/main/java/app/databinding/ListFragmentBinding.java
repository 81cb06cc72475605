/*
 * Declares the views of a list screen, namely an included states binding and a RecyclerView, plus
 * the Resource item variable. It also offers bind entry points that build the binding for
 * AppLayouts.listFragment from an inflated view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.AppLayouts;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class ListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final StatesBinding layoutStates;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the last value passed to setItem, or null until one is set.
   */
  protected Resource mItem;

  protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatesBinding layoutStates, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutStates = layoutStates;
    this.recyclerView = recyclerView;
  }

  public abstract void setItem(@Nullable Resource item);

  @NonNull
  public static ListFragmentBinding bind(@NonNull View view) {
    // Uses the default component and defers to the deprecated overload, which does the binding and
    // casts the result. The view must therefore come from the listFragment layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListFragmentBinding) ViewDataBinding.bind(component, view, AppLayouts.listFragment);
  }
}
