/*
 * Declares the typed view holder for a list screen with a toolbar, a RecyclerView, a floating
 * action button and an included states layout, plus one bindable Resource variable. The views
 * arrive through the constructor. The subclass implements setViewModel, which schedules updates
 * for the states layout and the list.
 */
package app.databinding5;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resource.Resource;

import resources.Layouts;

import sharedui.StatesBinding;

public abstract class ListWithFabBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final StatesBinding statesLayout;

  public final RecyclerView list;

  public final MaterialToolbar toolbar;

  /**
   * Holds the last Resource given to setViewModel. The subclass reads it in executeBindings, and
   * it may be null.
   */
  protected Resource viewModel;

  protected ListWithFabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, StatesBinding statesLayout, RecyclerView list,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.statesLayout = statesLayout;
    this.list = list;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(Resource viewModel);

  /**
   * Binds to an already inflated root using DataBindingUtil's current default component.
   */
  public static ListWithFabBinding bind(View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListWithFabBinding bind(View root, Object bindingComponent) {
    // Attaches a binding to an existing view tree of the list_with_fab layout and casts the
    // result. The cast holds only while that layout maps to this type.
    return (ListWithFabBinding) ViewDataBinding.bind(bindingComponent, root, Layouts.list_with_fab);
  }
}
