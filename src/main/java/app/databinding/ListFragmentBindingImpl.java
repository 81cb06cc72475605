/*
 * Binds a list screen to a Resource. setItem marks the item dirty, and executeBindings hands the
 * item to the included states layout, sets the RecyclerView's visibility from it through
 * BindingAdapters, and then flushes the included binding. It uses the same flag bits as the
 * calendar binding, with fewer views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.BR;
import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;
import app.includes.StatesLayoutIds;

public class ListFragmentBindingImpl extends ListFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // There are three slots. The root ConstraintLayout in slot 0 includes layout_states into slot
    // 2, and the RecyclerView sits in tagged slot 1. No views are mapped by id alone.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"layout_states"}, new int[] {2}, new int[] {StatesLayoutIds.layoutStates});
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  // 0x2: item changed, 0x4: full rebind requested
  private long dirtyFlags = -1L;

  public ListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ListFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
      , (StatesBinding) bindings[2]
      , (RecyclerView) bindings[1]
      );
    this.setContainedBinding(layoutStates);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    // Invalidating the included binding too lets a full rebind reach the states layout.
    layoutStates.invalidateAll();

    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Resource item = mItem;

    // 0x6 matches item changed (0x2) or full rebind (0x4). For example, flags of 0x4 after
    // invalidateAll give 0x4 & 0x6 = 0x4, so the item is pushed again, even when it is null.
    if ((dirtyFlags & 0x6L) != 0) {
      this.layoutStates.setItem(item);
      BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, item);
    }
    // Called on every pass so that the included binding's own pending changes run even when this
    // binding had nothing dirty.
    ViewDataBinding.executeBindingsOn(layoutStates);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (layoutStates.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable Resource Item) {
    this.mItem = Item;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.item == variableId) {
      setItem((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
