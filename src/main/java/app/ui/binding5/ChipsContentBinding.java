/*
 * Concrete binding for the chips layout that keeps a two-bit dirty mask, where the value 4 means
 * everything is invalid and the value 2 means the resource changed. invalidateAll and setViewModel
 * mark bits under the object's lock and ask for a rebind. executeBindings later snapshots and
 * clears the mask, pushes the resource into the included states binding and, with the list, into
 * the visibility adapter, then flushes the include. The constructor maps ten views from the
 * inflated root and wires every field before its closing invalidateAll.
 */
package app.ui.binding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.BindingAdapters;
import app.ids.core.BR;
import app.ids.core.R;
import app.includes.StatesLayoutIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

public class ChipsContentBinding extends ChipsBinding {
  private static final ViewDataBinding.IncludedLayouts viewStates;
  private static final SparseIntArray viewIdMap;

  static {
    // Ten binding slots; slot 1, the frame layout, hosts the included layout_states, whose binding
    // lands in slot 3.
    viewStates = new ViewDataBinding.IncludedLayouts(10);
    viewStates.setIncludes(1, new String[] {"layout_states"}, new int[] {3}, new int[] {StatesLayoutIds.layout_states});
    viewIdMap = new SparseIntArray();
    // Slots 4 to 9 are found by view id; the root, frame layout and list in slots 0 to 2 are
    // tagged views whose tags the constructor clears.
    viewIdMap.put(R.id.toolbar, 4);
    viewIdMap.put(R.id.chip_group, 5);
    viewIdMap.put(R.id.all_chip, 6);
    viewIdMap.put(R.id.today_chip, 7);
    viewIdMap.put(R.id.week_chip, 8);
    viewIdMap.put(R.id.fab, 9);
  }
  private final CoordinatorLayout rootLayout;
  private final FrameLayout frameLayout;
  /**
   * Starts at -1 with every bit set; the constructor's invalidateAll then narrows it to 4.
   */
  private long pendingFlags = (long) -1;
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than ORed; any pending 2 is still covered because executeBindings tests
        // both bits together.
        pendingFlags = (long) 4;
    }
    this.stateLayout.invalidateAll();
    this.requestRebind();
  }
  @Override
  public void setViewModel(Resource viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // ORed so a pending full invalidation (4) is not lost.
      pendingFlags |= (long) 2;
    }
    this.notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @Override
  protected void executeBindings() {
    long pendingFlags_1 = (long) 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setViewModel arriving during this pass marks a new
      // pass instead of being wiped.
      pendingFlags_1 = pendingFlags;
      pendingFlags = (long) 0;
    }
    Resource viewModel = this.viewModel;
    // Mask 6 covers both bits: after only setViewModel the flags are 2, and 2 & 6 = 2, so the
    // block runs.
    if ((pendingFlags_1 & ((long) 6)) != (long) 0) {
      this.stateLayout.setViewModel(viewModel);
      BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, viewModel);
    }
    // Outside the flag test, so the include's own pending changes are flushed on every pass.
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

  public ChipsContentBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, viewStates, viewIdMap));
  }
  private ChipsContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is reserved, yet onFieldChange always returns false, so no observed
    // field triggers a rebind.
    super(bindingComponent, root, 1
        , (Chip) bindings[6]
        , (Chip) bindings[7]
        , (Chip) bindings[8]
        , (ChipGroup) bindings[5]
        , (FloatingActionButton) bindings[9]
        , (StatesBinding) bindings[3]
        , (RecyclerView) bindings[2]
        , (MaterialToolbar) bindings[4]
        );
    this.setContainedBinding(this.stateLayout);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.frameLayout = (FrameLayout) bindings[1];
    this.frameLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.setRootTag(root);
    // Called last, once every field is set, since it reaches stateLayout and requests a rebind.
    this.invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      // Any other object type for this id fails the cast with ClassCastException; unknown ids
      // return false.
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
