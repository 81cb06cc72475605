/*
 * Binds one Resource to the included states binding and uses it for the list's visibility. setItem
 * or setVariable sets bit 0x2 under the lock and requests a rebind, while invalidateAll sets 0x4
 * and also invalidates the states binding. executeBindings takes and clears the bits, applies the
 * item when either bit is set, and then always flushes the states binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.BR;
import app.R;
import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;
import app.includes.StatesLayoutIds;
import sharedui.StatesBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class RecyclerFragmentBindingImpl extends RecyclerFragmentBinding {
  /**
   * Six slots, one per entry in the bindings array; the include's parent is slot 1, the content
   * frame.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout rootLayout;

  private final FrameLayout contentFrame;

  // Bit 0x2: item changed; bit 0x4: full rebind requested.
  private long mDirtyFlags = -1L;

  // The states layout is included at slot 3; view ids are mapped to their slots.
  static {
    sIncludes.setIncludes(1, new String[] {"layout_states"}, new int[] {3},
        new int[] {StatesLayoutIds.layout_states});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
  }

  public RecyclerFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The slots are: 0 the root, 1 the content frame and 2 the list (all found by tag), 3 the
    // include, and 4 and 5 from the id map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private RecyclerFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[4]
        , (StatesBinding) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (MaterialToolbar) bindings[5]
        );
    // Makes the states binding a child of this one, so its rebind requests go through this
    // binding.
    setContainedBinding(this.statesLayout);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentFrame = (android.widget.FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass binds the item even if it is still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone satisfies the 0x6 test in executeBindings.
        mDirtyFlags = 0x4L;
    }
    this.statesLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work pending in the include also counts, because this binding's pass flushes it.
    if (statesLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setItem(Resource Item) {
    this.item = Item;
    synchronized(this) {
        // ORing lets a pending 0x4 survive.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Take-and-clear under the lock: a setItem that arrives during the pass sets a new bit for
        // the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Resource item = this.item;

    // For example, flags of 0x4 from invalidateAll give 0x4 & 0x6 = 0x4, so the item, possibly
    // null, is pushed down.
    if ((dirtyFlags & 0x6L) != 0) {
        this.statesLayout.setItem(item);
        BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, item);
    }
    // Runs even when no bit was set, so the states binding applies its own pending changes in the
    // same pass.
    ViewDataBinding.executeBindingsOn(statesLayout);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id other than BR.item returns false and changes nothing.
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
