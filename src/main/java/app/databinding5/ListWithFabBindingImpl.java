/*
 * Concrete binding for the list-with-fab layout that feeds one Resource to the included states
 * layout and to the list's visibility. The constructor maps six slots: root coordinator 0, frame
 * 1, list 2, included states binding 3, toolbar 4, fab 5. setViewModel sets dirty bit 0x2 and
 * invalidateAll sets 0x4. executeBindings then pushes the resource into the states binding and
 * sets the list's visibility for the SUCCESS state. It then always runs any pending bindings of
 * the included layout.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.BindingAdapters;

import resource.Resource;
import resource.ResourceStatus;

import resources.BR;
import resources.ViewIds;

import sharedui.StatesBinding;

import app.includes.StatesLayoutIds;

public class ListWithFabBindingImpl extends ListWithFabBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1, the frame layout, includes layout_states. Its child binding is stored in slot 3, so
    // the total slot count is 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, new String[] {"layout_states"}, new int[] {3}, new int[] {
        StatesLayoutIds.layout_states});
    // Only the toolbar and fab need id lookups. The list in slot 2 is found through its binding
    // tag, which is why its tag is cleared below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.toolbar, 4);
    sViewsWithIds.put(ViewIds.fab, 5);
  }

  private final CoordinatorLayout coordinatorLayout;

  private final FrameLayout frameLayout;

  // 0x2: viewModel changed, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public ListWithFabBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ListWithFabBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 1 as the local field count, and casts the slots listed above in constructor order.
    super(bindingComponent, root, 1
        , (FloatingActionButton) bindings[5]
        , (StatesBinding) bindings[3]
        , (RecyclerView) bindings[2]
        , (MaterialToolbar) bindings[4]
        );
    // Registers the included states binding as a child so lifecycle and rebind scheduling reach it
    // as well.
    this.setContainedBinding(statesLayout);
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.frameLayout = (FrameLayout) bindings[1];
    this.frameLayout.setTag(null);
    this.list.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The child's pending work counts as well, so a dirty states layout alone keeps this returning
    // true.
    if (statesLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets 0x4, a full rebind, which the 6 mask in executeBindings matches. It also
        // invalidates the child so the states layout refreshes too.
        mDirtyFlags = 4;
    }
    statesLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Resource viewModel = this.viewModel;
    // Mask 6 is 0x2 | 0x4. After only setViewModel the flags are 0x2, and 0x2 & 6 = 2, so both
    // updates run. The initial -1 also matches.
    if ((dirtyFlags & 6) != 0) {
      statesLayout.setResource(viewModel);
      BindingAdapters.setVisibilityForState(this.list, ResourceStatus.SUCCESS, viewModel);
    }
    // Runs outside the mask so that changes made only inside the states binding are still flushed.
    ViewDataBinding.executeBindingsOn(statesLayout);
  }

  @Override
  public void setViewModel(Resource viewModel) {
    // The field is assigned before the dirty bit so that a rebind which reads the flag sees the
    // new value.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2;
    }
    // Notifies listeners registered for BR.viewModel, then schedules the rebind.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts only BR.viewModel. The cast throws ClassCastException for a non-Resource value, and
    // any other id returns false.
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
