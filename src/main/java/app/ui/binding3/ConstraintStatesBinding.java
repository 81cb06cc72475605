/*
 * Concrete binding for a layout with a CoordinatorLayout root, a ConstraintLayout, a recycler
 * view, a toolbar, an action button and an included states layout. The constructor maps six slots,
 * passes them to ToolbarRecyclerBinding and registers the included StatesBinding as a child.
 * setModel marks bit 0x2, invalidateAll marks bit 0x4 and also invalidates the child, and
 * executeBindings gives the model to the child, sets the recycler's visibility for
 * ResourceStatus.SUCCESS and then runs the child's own bindings.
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

public class ConstraintStatesBinding extends ToolbarRecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in total; the include is attached under slot 1, the ConstraintLayout, and its
        // StatesBinding is stored in slot 3. Slots 4 and 5 are found by id, the rest by tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"layout_states"},
            new int[] {3},
            new int[] {StatesLayoutIds.layoutStates});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.actionButton, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    public ConstraintStatesBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConstraintStatesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 1; onFieldChange always returns false, so no field change
        // marks this binding dirty.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (StatesBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Registers the included binding as belonging to this one; invalidateAll and
        // hasPendingBindings below also consult it directly.
        setContainedBinding(this.statesView);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind refreshes the included states layout as
        // well as this binding.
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
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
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
            this.dirtyFlags = 0;
        }
        Resource model = this.mModel;
        // Mask 0x6 covers the model bit 0x2 and the full-rebind bit 0x4: after setModel the flags
        // are 0x2 and 0x2 & 0x6 is 0x2, so the model is rebound.
        if ((dirtyFlags & 0x6L) != 0) {

                // The model goes to the child before executeBindingsOn, so the child's flush below
                // already sees it.
                this.statesView.setModel(model);
                BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, model);
        }
        // Runs the child's pending bindings in this pass even when this binding had nothing dirty.
        executeBindingsOn(statesView);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
