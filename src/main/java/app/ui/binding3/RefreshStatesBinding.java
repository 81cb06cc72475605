/*
 * Concrete RecyclerRefreshBinding for a CoordinatorLayout root with an app bar, a toolbar, a
 * swipe-refresh layout, a recycler view and an included states layout. The constructor maps six
 * slots, registers the included StatesBinding as a child and schedules a first bind. setModel
 * marks bit 0x2, invalidateAll marks bit 0x4 and invalidates the child, and executeBindings gives
 * the model to the child, sets the recycler's visibility for ResourceStatus.SUCCESS and flushes
 * the child's pending bindings.
 */
package app.ui.binding3;

import app.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;
import app.resources2.ViewIds;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;
import app.includes.StatesLayoutIds;

public class RefreshStatesBinding extends RecyclerRefreshBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: root 0, recycler view 1, included StatesBinding 2, and app bar, toolbar and
        // swipe-refresh layout 3 to 5 by id; the include is placed under the root, slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_states"},
            new int[] {2},
            new int[] {StatesLayoutIds.layoutStates});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.appBar, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.swipeRefresh, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public RefreshStatesBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RefreshStatesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order, so each index must
        // stay paired with its cast type.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (StatesBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Registers the included binding as belonging to this one; this binding also drives it
        // directly in invalidateAll, hasPendingBindings and executeBindings.
        setContainedBinding(this.statesView);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so its own bindings rerun in full on the next pass.
        statesView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (statesView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable Resource Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs in the model bit, so a pending full rebind is kept: flags of 0x4 become 0x6.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags inside the lock lets a setModel made during binding schedule
            // another pass.
            this.dirtyFlags = 0;
        }
        Resource model = this.mModel;
        // Either bit is enough: 0x6 & 0x6, 0x2 & 0x6 and 0x4 & 0x6 are all nonzero.
        if ((dirtyFlags & 0x6L) != 0) {

                this.statesView.setModel(model);
                BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, model);
        }
        // Called after setModel on the child, so the included layout binds the same model in this
        // pass.
        executeBindingsOn(statesView);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
