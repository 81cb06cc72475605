/*
 * Declares a list screen binding made of an included states layout binding and a RecyclerView,
 * plus a Resource status that subclasses receive through setStatus. The bind methods attach to an
 * existing R.layout.items view; the two-argument form casts the binding it looks up to this type.
 */
package app.binding5;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import feature.R;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class ItemsBinding extends ViewDataBinding {

  public final StatesBinding layoutStates;
  public final RecyclerView itemsList;
  protected Resource mStatus;

  protected ItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatesBinding layoutStates, RecyclerView itemsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutStates = layoutStates;
    this.itemsList = itemsList;
  }

  public abstract void setStatus(Resource status);

  public static ItemsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemsBinding bind(View view, Object component) {
    return (ItemsBinding) ViewDataBinding.bind(component, view, R.layout.items);
  }
}
