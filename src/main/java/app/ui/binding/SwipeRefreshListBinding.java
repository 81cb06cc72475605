/*
 * A concrete data binding for a FrameLayout that holds a list, a swipe-refresh layout and an
 * included states layout. setItem stores a Resource and sets dirty bit 0x2, while invalidateAll
 * sets 0x4. When either bit is set, executeBindings applies the Resource to the included binding
 * and to the recycler view's visibility.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.includes.StatesLayoutIds;
import resource.Resource;
import res.BR;
import app.resources.ResourceIds;

public class SwipeRefreshListBinding extends RefreshListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The slots are: 0 the root FrameLayout, 1 the recycler view, 2 the included layout_states
    // binding, and 3 the view with id refreshLayout.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"layout_states"}, new int[] {2}, new int[] {StatesLayoutIds.layoutStates});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.refreshLayout, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout frameLayout;
  // -1 marks every binding dirty until the first executeBindings
  private long mDirtyFlags = -1L;

  public SwipeRefreshListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SwipeRefreshListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The views go to the superclass in this order: states binding, recycler view, swipe-refresh
    // layout.
    super(bindingComponent, root, 1
        , (sharedui.StatesBinding) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
    // Registers the included binding as contained in this one before any rebind is requested.
    setContainedBinding(includedState);
    this.frameLayout = (android.widget.FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    includedState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
        if (includedState.hasPendingBindings()) {
            return true;
        }
    return false;
  }


  @Override
  public void setItem(@Nullable Resource item) {
      
      this.mItem = item;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // The value is stored as mItem, but it is announced, and accepted in setVariable, under
    // BR.states, so callers set it through that id.
    notifyPropertyChanged(BR.states);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false, which tells the caller the value was not applied.
    if (BR.states == variableId) {
      setItem((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Flags are read and cleared together under the lock; a setItem call during this pass sets
        // a new bit and triggers another pass.
        mDirtyFlags = 0;
    }
      
    final Resource item = this.mItem;
    // After invalidateAll the flags are 0x4, and 0x4 & 0x6 = 4, so the view state is applied even
    // if setItem was never called, using whatever mItem holds.
    if ((dirtyFlags & 0x6L) != 0) {

      this.includedState.setResource(item);
      app.chat.BindingAdapters.setVisibilityForState(this.recyclerView, resource.ResourceStatus.SUCCESS, item);
    }
    // Always flushes the included binding's pending work, whether or not this pass matched a bit.
    ViewDataBinding.executeBindingsOn(includedState);
  }
}
