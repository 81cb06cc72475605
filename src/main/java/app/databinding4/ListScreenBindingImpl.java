/*
 * Binds a Resource item to the list screen. The item goes to the included states layout and also
 * drives the RecyclerView's visibility through BindingAdapters, with ResourceStatus.SUCCESS as the
 * state passed in. The included binding is registered as contained, and invalidation and pending
 * checks cascade into it. Every pass also ends by executing its bindings. Dirty bits are shared by
 * setItem, invalidateAll and executeBindings under the object lock.
 */
package app.databinding4;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import resource.Resource;
import resource.ResourceStatus;
import app.resources.IdRes;
import sharedui.StatesBinding;

public class ListScreenBindingImpl extends ListScreenBinding   {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(6);
    // Slot 1, the FrameLayout, holds one include of layout_states whose binding goes into slot 3
    // of the 6-slot array.
    sIncludes.setIncludes(1, new String[] {"layout_states"},
        new int[] {3},new int[] {StatesLayoutIds.layoutStates});
    sViewsWithIds = new SparseIntArray();
    // Slots 4 and 5 are filled by id. Slot 0 is the root, and slot 2, the RecyclerView, is found
    // by its tag.
    sViewsWithIds.put(IdRes.toolbar, 4);
    sViewsWithIds.put(IdRes.fab, 5);
  }

  // views
  @NonNull
  private final CoordinatorLayout coordinator;

  @NonNull
  private final FrameLayout frame;

  public ListScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1,
        (FloatingActionButton) bindings[5],
        (StatesBinding) bindings[3],
        (RecyclerView) bindings[2],
        (MaterialToolbar) bindings[4]);
    // Links the included binding to this one so that its rebind requests are routed through this
    // binding.
    setContainedBinding(this.statesLayout);
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.frame = (FrameLayout) bindings[1];
    this.frame.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x4 means everything is stale. setItem adds 0x2, and executeBindings tests both bits
      // with the mask 0x6.
      dirtyFlags = 0x4L;
    }
    // The included layout is invalidated as well, so it also refreshes on the next pass.
    statesLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included layout counts as pending here, even when this binding's own
    // bits are clear.
    if (statesLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable Resource Item) {
    this.item = Item;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Resource item = this.item;

    // Example: after only setItem, the bits are 0x2, and 0x2 & 0x6 is non-zero, so the item is
    // pushed. With no bits set, 0 & 0x6 is 0, and only the included binding runs.
    if ((dirtyFlags & 0x6L) != 0) {
      this.statesLayout.setItem(item);
      BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, item);
    }
    // Runs outside the dirty check, so changes set directly on the included binding are applied
    // during this pass even when nothing here changed.
    ViewDataBinding.executeBindingsOn(this.statesLayout);
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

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
