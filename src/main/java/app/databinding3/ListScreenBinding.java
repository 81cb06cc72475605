/*
 * Binds a Resource to a list screen. setResource stores it in mResource and sets bit 0x2,
 * invalidateAll sets bit 0x4, and executeBindings forwards the resource to the included states
 * layout. It also passes the resource, with ResourceStatus.SUCCESS, to setVisibilityForState for
 * the recycler view. The included binding is registered as contained, so invalidating, checking
 * for pending work and executing all reach it too. Views come from a six-slot array built by
 * mapBindings.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.includes.StatesLayoutIds;
import app.resources.ids2.BR;
import app.resources.ids2.ViewIds;
import resource.Resource;
import resource.ResourceStatus;

public class ListScreenBinding extends ActivityHistoryListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  // views
  @NonNull
  private final ConstraintLayout constraintRoot;
  @NonNull
  private final FrameLayout statesContainer;
  // runtime
  private long dirtyFlags = -1;

  static {
    // Six slots. The view in slot 1 contains the included layout_states layout, whose binding is
    // placed in slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(
        1,
        new String[]{"layout_states"},
        new int[]{3},
        new int[]{StatesLayoutIds.statesLayout}
    );
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.appBar, 4);
    sViewsWithIds.put(ViewIds.toolbar, 5);
  }

  public ListScreenBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
        sViewsWithIds));
  }

  private ListScreenBinding(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // Local field count is 1. The app bar comes from slot 4, the states binding from slot 3, the
    // recycler view from slot 2 and the toolbar from slot 5.
    super(bindingComponent, root, 1,
        (com.google.android.material.appbar.AppBarLayout) bindings[4],
        (sharedui.StatesBinding) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
    );
    // Links the included binding to this one so it is rebound along with it.
    setContainedBinding(this.statesLayout);
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
    this.statesContainer = (android.widget.FrameLayout) bindings[1];
    this.statesContainer.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    // Invalidates the included binding as well, so a full rebind refreshes both.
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
    // Pending work in the included layout counts as pending work for the whole screen.
    if (statesLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setResource(@Nullable Resource ViewModel) {
    this.mResource = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.resource);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Field variables
    Resource viewModel = mResource;

    // Mask 0x6 covers the resource bit and the invalidate-all bit. Example: setResource alone
    // gives 0x2, and 0x2 & 0x6 is nonzero.
    if ((dirtyFlags & 0x6L) != 0) {
      statesLayout.setResource(viewModel);
      app.chat.BindingAdapters.setVisibilityForState(recyclerView, ResourceStatus.SUCCESS, viewModel);
    }
    // Runs outside the mask check, so the included layout flushes its own pending bindings on
    // every pass, after it has received the new resource.
    ViewDataBinding.executeBindingsOn(statesLayout);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.resource == variableId) {
      setResource((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
