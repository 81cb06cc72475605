/*
 * Declares the abstract binding for the fab menu layout, holding add and edit buttons inside a
 * FloatingActionMenu, an included states layout and a RecyclerView. Subclasses implement
 * setListener. The static bind methods look up the generated subclass for the fabMenu layout id
 * and cast the result.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import app.res.LayoutIds;
import resource.Resource;
import sharedui.StatesBinding;

public abstract class FabMenuBinding extends ViewDataBinding {

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FloatingActionButton editButton;

  @NonNull
  public final FloatingActionMenu menu;

  @NonNull
  public final StatesBinding emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bindable Resource field that no method in this class reads or writes, so any use comes from
   * subclasses.
   */
  @Bindable
  protected Resource mPresenter;

  protected FabMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, FloatingActionButton editButton, FloatingActionMenu menu,
      StatesBinding emptyState, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.editButton = editButton;
    this.menu = menu;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
  }

  public abstract void setListener(@Nullable Resource listener);

  @NonNull
  public static FabMenuBinding bind(@NonNull View view) {
    // Delegates with the default component, which is null unless one has been registered through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FabMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing an explicit component lets binding adapters be supplied per call instead of
    // globally.
    return (FabMenuBinding) ViewDataBinding.bind(component, view, LayoutIds.fabMenu);
  }
}
