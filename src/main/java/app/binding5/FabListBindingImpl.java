/*
 * Implements FabListBinding by mapping the fab_list view tree into slots and keeping a bit mask of
 * pending changes. setState and invalidateAll set bits under a lock and request a rebind.
 * executeBindings later snapshots and clears the mask, pushes state into the included states
 * binding and sets the RecyclerView's visibility. The included binding is invalidated, checked for
 * pending work and executed together with this one.
 */
package app.binding5;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;
import mx.ViewIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;
import app.includes.StatesLayoutIds;

public class FabListBindingImpl extends FabListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots in total; slot 0's layout includes layout_states into slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[]{"layout_states"}, new int[]{2}, new int[]{StatesLayoutIds.layout_states});
    sViewsWithIds = new SparseIntArray();
    // fab is found by ID into slot 3; slots 0 and 1 (container and recycler) are matched through
    // binding tags, which the constructor clears.
    sViewsWithIds.put(ViewIds.fab, 3);
  }

  /**
   * Bit 0x2 means state changed and bit 0x4 means a full rebind was requested. It starts with all
   * bits set until the constructor's invalidateAll overwrites it.
   */
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final FrameLayout container;

  public FabListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FabListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
        , (StatesBinding) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    // Marks layoutStates as contained in this binding, so its rebind requests go through this one.
    setContainedBinding(this.layoutStates);
    this.container = (android.widget.FrameLayout) bindings[0];
    this.container.setTag(null);
    this.recycler.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, which drops a pending 0x2; nothing is lost, because 0x4 is also
        // in the mask that executeBindings checks.
        mDirtyFlags = 0x4L;
    }
    this.layoutStates.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (this.layoutStates.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setState(@Nullable Resource State) {
    this.state = State;
    synchronized(this) {
      // OR keeps any 0x4 already waiting, so an earlier full rebind request survives.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared in one locked step, so a concurrent setState either lands in
    // this pass or leaves a bit for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Resource state = this.state;

    // state changed or a full rebind was requested
    if ((dirtyFlags & 0x6L) != 0) {

        // Example: after setState alone the flags are 0x2, and 0x2 & 0x6 is nonzero, so both views
        // update; with flags 0, neither does.
        this.layoutStates.setState(state);
        BindingAdapters.setVisibilityForState(this.recycler, ResourceStatus.SUCCESS, state);
    }
    // Runs outside the if, so the included binding also flushes changes it marked itself.
    ViewDataBinding.executeBindingsOn(this.layoutStates);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.state == variableId) {
      setState((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
