/*
 * Base data binding for a layout holding an included states layout and a RecyclerView, with a
 * Resource state variable that subclasses bind. Each subclass constructor supplies both view
 * fields. The static bind methods attach an already inflated view using the layout id
 * LayoutIds2.baseList and cast the result to this type.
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
import sharedui.StatesBinding;

public abstract class BaseListBinding extends ViewDataBinding {
  @NonNull
  public final StatesBinding layoutStates;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Last value given to setState; subclasses read it when their bindings run.
   */
  protected Resource state;

  protected BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatesBinding layoutStates, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutStates = layoutStates;
    this.recyclerView = recyclerView;
  }

  public abstract void setState(@Nullable Resource state);

  @NonNull
  public static BaseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseListBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseListBinding)bind(component, view, LayoutIds2.baseList);
  }
}
