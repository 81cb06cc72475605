/*
 * Concrete binding for the recycler layout, whose root frame layout hosts the included
 * layout_states. It keeps the same dirty mask as the chips binding, with 4 for full invalidation
 * and 2 for a new resource. executeBindings snapshots and clears it under the lock, passes the
 * resource to the states binding and, with the list and SUCCESS status, to
 * BindingAdapters.setVisibilityForState, then flushes the include. The constructor maps three
 * views and calls invalidateAll once its fields are set.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.BindingAdapters;
import app.ids.core.BR;
import app.includes.StatesLayoutIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

public class RecyclerFrameBinding extends RecyclerBinding {
  private static final ViewDataBinding.IncludedLayouts viewStates;
  private static final SparseIntArray viewIdMap;

  static {
    viewStates = new ViewDataBinding.IncludedLayouts(3);
    // Three slots: the root frame layout is slot 0 and hosts the include, whose binding is stored
    // in slot 2; the list is slot 1.
    viewStates.setIncludes(0, new String[] {"layout_states"}, new int[] {2}, new int[] {StatesLayoutIds.layout_states});
    // No view is found by id; all three slots come from tags and the include.
    viewIdMap = null;
  }
  private final FrameLayout frameLayout;
  /**
   * Holds -1 until the constructor's invalidateAll replaces it with 4.
   */
  private long pendingFlags = (long) -1;
  @Override
  public void invalidateAll() {
    synchronized(this) {
        pendingFlags = (long) 4;
    }
    this.stateLayout.invalidateAll();
    this.requestRebind();
  }
  @Override
  public void setViewModel(Resource viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // ORed so a pending 4 survives.
      pendingFlags |= (long) 2;
    }
    this.notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @Override
  protected void executeBindings() {
    long pendingFlags_1 = (long) 0;
    synchronized(this) {
      pendingFlags_1 = pendingFlags;
      pendingFlags = (long) 0;
    }
    Resource viewModel = this.viewModel;
    // Runs when either bit is set; e.g. invalidateAll (4) then setViewModel (| 2) leaves 6, and 6
    // & 6 = 6.
    if ((pendingFlags_1 & ((long) 6)) != (long) 0) {
      this.stateLayout.setViewModel(viewModel);
      BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, viewModel);
    }
    // Flushes the include on every pass, even when the mask test fails.
    ViewDataBinding.executeBindingsOn(this.stateLayout);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    if (this.stateLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  public RecyclerFrameBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, viewStates, viewIdMap));
  }
  private RecyclerFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is declared, but onFieldChange returns false for every change.
    super(bindingComponent, root, 1
        , (StatesBinding) bindings[2]
        , (RecyclerView) bindings[1]
        );
    this.setContainedBinding(this.stateLayout);
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
