/*
 * Connects a Resource view model to the list screen. setViewModel records it, and executeBindings
 * passes it to the included state layout and sets the list's visibility for the SUCCESS state. The
 * included layout_states binding is driven from here, so invalidating, checking pending work and
 * executing bindings all cascade into it. Dirty bit 0x2 means the view model changed and 0x4 means
 * everything is invalid; either one triggers the same updates.
 */
package app.binding;

import app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.ids.IdRes;
import app.includes.StatesLayoutIds;

public class ListScreenBinding extends AbstractListScreenBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total. The include sits inside slot 0 (the root) and its binding is stored
        // in slot 2; slot 1 is the tagged RecyclerView and slots 3 to 5 are the id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_states"}, new int[]{2}, new int[]{StatesLayoutIds.layout_states});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.appBar, 3);
        sViewsWithIds.put(IdRes.toolbar, 4);
        sViewsWithIds.put(IdRes.swipeRefresh, 5);
    }
    private final CoordinatorLayout coordinator;
    private long mDirtyFlags = -1L;

    public ListScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is passed to the superclass; onFieldChange returns false for any
        // change reported on it.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (sharedui.StatesBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Marks includedState as contained in this binding. Its updates are driven from this
        // class's invalidateAll, hasPendingBindings and executeBindings.
        setContainedBinding(this.includedState);
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.recyclerList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the include here keeps its views in step with a full rebind of this screen.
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
        // Pending work in the include counts as pending work here, since this binding executes it.
        if (includedState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(resource.Resource viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR-ing keeps a pending 0x4 full rebind if one is still queued.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        resource.Resource viewModel = this.mViewModel;

        // Mask 0x6 covers both bits. After setViewModel the flags are 0x2 and after invalidateAll
        // they are 0x4, and 0x6 AND either is nonzero, so the view model, possibly null, is pushed
        // in both cases.
        if ((dirtyFlags & 0x6L) != 0) {
            this.includedState.setViewModel(viewModel);
            app.chat.BindingAdapters.setVisibilityForState(this.recyclerList, resource.ResourceStatus.SUCCESS, viewModel);
        }
        // Runs outside the mask check so the include's own pending bindings are flushed on every
        // pass, even when this screen had nothing dirty.
        ViewDataBinding.executeBindingsOn(includedState);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel id is accepted, and every other id returns false. The cast throws
    // ClassCastException if a non-Resource is passed for it.
    if (BR.viewModel == variableId) {
      setViewModel((resource.Resource) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
