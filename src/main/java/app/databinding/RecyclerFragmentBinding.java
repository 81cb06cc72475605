/*
 * Declares the list screen's data-bound view handles, including the included states layout's own
 * binding, and a single Resource variable. The static bind methods attach the generated subclass
 * to a view already inflated from recycler_fragment.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import resource.Resource;
import sharedui.StatesBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class RecyclerFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final StatesBinding statesLayout;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  /**
   * Set through setItem; the subclass passes it to the states binding and uses it for the list's
   * visibility.
   */
  protected Resource item;

  protected RecyclerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, StatesBinding statesLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.statesLayout = statesLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setItem(Resource item);

  public static RecyclerFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerFragmentBinding bind(View view, Object component) {
    // The runtime picks the binding class registered for recycler_fragment, and the cast assumes
    // that class is this one.
    return (RecyclerFragmentBinding)ViewDataBinding.bind(component, view, R.layout.recycler_fragment);
  }
}
