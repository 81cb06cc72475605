/*
 * Pushes the current Resource into the included states layout and sets the recycler view's
 * visibility from it. Setters and invalidateAll set bits in dirtyFlags under the instance lock and
 * request a rebind. executeBindings later copies and clears those bits in one step, and it updates
 * views only when the view-model bit or the full-invalidate bit is set.
 */
package app.ui.binding6;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import res.ViewIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

public class ListScreenBindingImpl extends ListScreenBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight binding slots: 0 is the coordinator root, 1 the recycler view, 2 the included
    // layout_states binding, and 3 to 7 the views keyed by ID below.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[]{"layout_states"}, new int[]{2}, new int[]{StatesLayoutIds.layout_states});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.appBarLayout, 3);
    sViewsWithIds.put(ViewIds.toolbar, 4);
    sViewsWithIds.put(ViewIds.chipGroup, 5);
    sViewsWithIds.put(ViewIds.swipeRefreshLayout, 6);
    sViewsWithIds.put(ViewIds.fab, 7);
  }
  private final CoordinatorLayout coordinator;

  public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree once and fills the eight-slot array that the private
    // constructor unpacks by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (com.google.android.material.chip.ChipGroup) bindings[5]
        , (com.github.clans.fab.FloatingActionButton) bindings[7]
        , (StatesBinding) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
        );
    // Registers the included binding as a child so that its rebinding follows this one.
    this.setContainedBinding(statesLayout);
    this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.recyclerView.setTag(null);
    this.setRootTag(root);
    // invalidate all to run binding processing immediately.
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs: any pending bit is replaced by the full-invalidate bit 0x4,
            // which the 0x6 mask in executeBindings still covers.
            dirtyFlags = 0x4L;
    }
    statesLayout.invalidateAll();
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      if (statesLayout.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  @Override
  public void setViewModel(Resource ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlagsLocal = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter running during binding sets fresh bits
      // for the next pass instead of being lost.
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }
    Resource viewModelLocal = viewModel;

    // The mask 0x6 combines the view-model bit 0x2 and the invalidate bit 0x4. After setViewModel
    // alone the flags are 0x2, and 0x2 & 0x6 is nonzero, so both views update; 0x1 alone would
    // skip them.
    if ((dirtyFlagsLocal & 0x6L) != 0) {
      statesLayout.setResource(viewModelLocal);
      BindingAdapters.setVisibilityForState(recyclerView, ResourceStatus.SUCCESS, viewModelLocal);
    }
    // Sits outside the mask check, so the included layout flushes its own pending bindings on
    // every pass.
    ViewDataBinding.executeBindingsOn(statesLayout);
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): statesLayout
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other variable ID returns false without change. A value that is not a Resource makes the
    // cast throw ClassCastException.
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
