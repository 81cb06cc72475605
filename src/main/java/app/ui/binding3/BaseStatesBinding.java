/*
 * Base data binding for a layout holding a DefaultStatesView and a RecyclerView, with a Resource
 * state variable that subclasses bind. Each subclass constructor supplies both view fields. The
 * static bind methods attach an already inflated view using the layout id LayoutIds2.baseStates
 * and cast the result to this type.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resource.Resource;
import app.resources2.LayoutIds2;

import co.zuper.android.view.DefaultStatesView;

public abstract class BaseStatesBinding extends ViewDataBinding {
  @NonNull
  public final DefaultStatesView statesView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Last value given to setState; subclasses read it when their bindings run.
   */
  protected Resource state;

  protected BaseStatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DefaultStatesView statesView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statesView = statesView;
    this.recyclerView = recyclerView;
  }

  public abstract void setState(@Nullable Resource state);

  @NonNull
  public static BaseStatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseStatesBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseStatesBinding)bind(component, view, LayoutIds2.baseStates);
  }
}
