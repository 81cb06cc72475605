/*
 * Concrete binding for the organisation detail layout, using the same Resource flow as the
 * list-with-fab binding. The constructor maps 11 slots: coordinator 0, frame 1, list 2, included
 * states binding 3, and app bar, collapsing toolbar, content, header image, subtitle, title and
 * toolbar in slots 4 to 10. Dirty bit 0x2 marks a new view model and 0x4 a full rebind. Either bit
 * makes executeBindings push the Resource to the states layout and set the list's visibility for
 * SUCCESS. The child's own bindings are always executed afterwards.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import app.chat.BindingAdapters;

import resource.Resource;
import resource.ResourceStatus;

import resources.BR;
import resources.ViewIds;

import sharedui.StatesBinding;

import app.includes.StatesLayoutIds;

public class MivoRioStatesBinding extends MivoRioBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1, the frame layout, includes layout_states, and its child binding lands in slot 3.
    // Eleven slots cover the root, the frame, the list, the child and seven id-mapped views.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1, new String[] {"layout_states"}, new int[] {3}, new int[] {
        StatesLayoutIds.layout_states});
    // The list in slot 2 has no entry here; it is found through its binding tag, which the
    // constructor later clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.app_bar, 4);
    sViewsWithIds.put(ViewIds.collapsing_toolbar, 5);
    sViewsWithIds.put(ViewIds.content_layout, 6);
    sViewsWithIds.put(ViewIds.header_image, 7);
    sViewsWithIds.put(ViewIds.subtitle, 8);
    sViewsWithIds.put(ViewIds.title, 9);
    sViewsWithIds.put(ViewIds.toolbar, 10);
  }

  private final CoordinatorLayout coordinatorLayout;

  private final FrameLayout frameLayout;

  // 0x2: viewModel changed, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public MivoRioStatesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private MivoRioStatesBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order must match the parent constructor's parameters. For example, title is slot 9
    // while subtitle is slot 8.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[4]
        , (CollapsingToolbarLayout) bindings[5]
        , (ShapeableImageView) bindings[7]
        , (StatesBinding) bindings[3]
        , (ConstraintLayout) bindings[6]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (MaterialToolbar) bindings[10]
        );
    // Registers the states binding as a child so lifecycle owner and rebind scheduling reach it.
    this.setContainedBinding(statesLayout);
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.frameLayout = (FrameLayout) bindings[1];
    this.frameLayout.setTag(null);
    this.list.setTag(null);
    this.setRootTag(root);
    // Starts with every bit set from the -1 initial value, then sets 0x4. The first
    // executeBindings therefore pushes the current view model, which is null unless it was set
    // earlier.
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checks this binding's flags first, then the child's pending state.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (statesLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A full rebind must also invalidate the states child, or its own views would keep stale
        // values.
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
    // 6 = 0x2 | 0x4. setViewModel alone gives 0x2 & 6 = 2, so both the states layout and the list
    // update.
    if ((dirtyFlags & 6) != 0) {
      statesLayout.setResource(viewModel);
      BindingAdapters.setVisibilityForState(this.list, ResourceStatus.SUCCESS, viewModel);
    }
    // Always flushes the child, even when neither bit was set here.
    ViewDataBinding.executeBindingsOn(statesLayout);
  }

  @Override
  public void setViewModel(Resource viewModel) {
    // Stores the value before marking bit 0x2, then notifies BR.viewModel listeners and queues the
    // rebind.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Handles only BR.viewModel and casts to Resource. Any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no change triggers a rebind.
    return false;
  }
}
