/*
 * Binds a Resource to a screen made of a coordinator layout, an app bar with a toolbar, a
 * swipe-refresh container holding a list, and an included states layout. setModel, or setVariable,
 * stores the resource, sets a dirty bit and requests a rebind. executeBindings later passes the
 * resource to the included states binding. It also lets BindingAdapters.setVisibilityForState
 * decide whether the list and the refresh container show for the SUCCESS status. The private
 * constructor takes the view array that mapBindings filled and hands its slots to
 * ToolbarListBinding, so the slot numbers in the static tables and in the casts must match.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.BindingBr;
import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;

public class CoordinatorListBinding extends ToolbarListBinding  {

    /**
     * Slot 3 of the six-entry view array receives the included layout_states binding, which is
     * found under the root view in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexes;
    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0, new String[]{"layout_states"}, new int[]{3}, new int[]{app.includes.StatesLayoutIds.layout_states});
        // Views that have an id but no bound expression are found by id and stored in slots 4 and
        // 5.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(app.ViewIds.app_bar, 4);
        viewIndexes.put(app.ViewIds.toolbar, 5);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with the
     * single full-rebind bit 0x4.
     */
    private long mDirtyFlags = -1L;

    public CoordinatorListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexes));
    }
    private CoordinatorListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (sharedui.StatesBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            );
        // Registers the included states binding as a child of this one, so rebind requests from
        // the child go through this binding.
        this.setContainedBinding(stateLayout);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.coordinatorLayout.setTag(null);
        this.list.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: a full invalidation replaces any individual
                // bits still pending.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so its views are also rebuilt on the next pass.
        this.stateLayout.invalidateAll();
        requestRebind();
    }


    @Override
    public void setModel(Resource model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingBr.resource);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource model = this.model;

        // 0x6 combines the model bit 0x2 with the full-rebind bit 0x4, so the views update after
        // either setModel or invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {
            this.stateLayout.setResource(model);

            BindingAdapters.setVisibilityForState(this.list, ResourceStatus.SUCCESS, model);

            BindingAdapters.setVisibilityForState(this.refreshLayout, ResourceStatus.SUCCESS, model);
        }
        // The child runs its own pending bindings even when this binding had nothing to do,
        // because its dirty state is tracked separately.
        ViewDataBinding.executeBindingsOn(this.stateLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or the included states binding still has dirty
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the resource variable belongs to this layout. Any other id returns false, so the caller
    // knows the value was not applied.
    if (BindingBr.resource == variableId) {
      setModel((Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, so no field change reported to this binding marks it dirty.
    return false;
  }
}
