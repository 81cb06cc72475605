/*
 * Concrete binding for the refreshable list. It maps a CoordinatorLayout root, a FrameLayout
 * holding an included states layout, the swipe-refresh layout, the recycler view and the toolbar,
 * and keeps one variable, uiState. setUiState or setVariable sets the dirty bit 2 and requests a
 * rebind. executeBindings then pushes uiState into the states binding and sets the visibility of
 * the list and refresh layout from it. Invalidation and pending checks are forwarded to the nested
 * states binding, whose own bindings run at the end of each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import app.chat.BindingAdapters;
import app.includes.StatesLayoutIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

import com.google.android.material.appbar.MaterialToolbar;

public class RefreshListBindingImpl extends RefreshListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout coordinator;
    @NonNull
    private final FrameLayout container;
    private long mDirtyFlags;

    static {
        // 6 slots in all. setIncludes says view slot 1, the FrameLayout, contains one include of
        // layout_states whose binding goes in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] { "layout_states" }, new int[] { 4 }, new int[] { StatesLayoutIds.layout_states });
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id; slots 2 and 3 are filled from the views' binding tags
        // during mapping.
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    public RefreshListBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RefreshListBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount is 1 here, which reserves one local observable slot; onFieldChange still
        // ignores every change.
        super(bindingComponent, root, 1, (StatesBinding) bindings[4], (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2], (MaterialToolbar) bindings[5]);
        this.mDirtyFlags = -1L;
        // Registers the included states binding as a child of this one.
        this.setContainedBinding(this.layoutState);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.container.setTag(null);
        // These views carried binding tags used for mapping; clearing them leaves the tags free.
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the invalidate-all bit. executeBindings tests mask 6, so this runs the uiState
            // block even if no state was ever set, passing null.
            this.mDirtyFlags = 4L;
        }
        // The nested binding is invalidated too, so a full refresh also covers the states layout.
        this.layoutState.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock is released before the nested binding is asked, so two locks are never held
            // at once.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.layoutState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setUiState(@Nullable final Resource uiState) {
        this.uiState = uiState;
        synchronized (this) {
            // Bit value 2 marks uiState as changed. ORing keeps the 4 bit if a full invalidate is
            // still pending, e.g. 4 | 2 = 6.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(R.attr.uiState);
        // Schedules executeBindings, which reads whatever flags have gathered by then.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Any other id returns false, meaning the variable was not handled here.
        if (R.attr.uiState == variableId) {
            this.setUiState((Resource) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a set made during this pass
            // lands in a fresh flag value and triggers another rebind.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Resource uiState = this.uiState;
        // 0x6 covers both the uiState bit (2) and the invalidate bit (4): flags of 2, 4 or 6 all
        // enter, and only 0 skips.
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            this.layoutState.setState(uiState);
            final RecyclerView recyclerView = this.recyclerView;
            final ResourceStatus success = ResourceStatus.SUCCESS;
            // Both views get the same SUCCESS status and the current uiState, so they switch
            // visibility together.
            BindingAdapters.setVisibilityForState(recyclerView, success, uiState);
            BindingAdapters.setVisibilityForState(this.refreshLayout, success, uiState);
        }
        // Runs the nested states binding's pending work after this one's, even when no bit was
        // set.
        executeBindingsOn(this.layoutState);
    }
}
