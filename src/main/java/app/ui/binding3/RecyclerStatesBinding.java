/*
 * Concrete RecyclerBinding whose CoordinatorLayout root holds a recycler view and an included
 * states layout. The constructor maps three slots, registers the included StatesBinding, which
 * lands in the appBar field, and schedules a first bind. setModel marks bit 0x2 and invalidateAll
 * bit 0x4; executeBindings passes the model to the included binding, sets the recycler's
 * visibility for ResourceStatus.SUCCESS, and then runs the included binding's pending work.
 */
package app.ui.binding3;

import app.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;
import app.includes.StatesLayoutIds;

public class RecyclerStatesBinding extends RecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the recycler view at 1 and the include's binding at 2; the
        // include sits directly under the root, slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_states"},
            new int[] {2},
            new int[] {StatesLayoutIds.layoutStates});
        // No view is looked up by id; both views are found through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public RecyclerStatesBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerStatesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the StatesBinding and becomes the appBar field, slot 1 the recycler view.
        super(bindingComponent, root, 1
            , (StatesBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        setContainedBinding(this.appBar);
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
        // Invalidating the child as well makes a full rebind reach the included layout.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending work keeps this binding pending too.
        if (appBar.hasPendingBindings()) {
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
        // Mask 0x6 matches the model bit 0x2 and the full-rebind bit 0x4; for example
        // invalidateAll leaves 0x4, and 0x4 & 0x6 is nonzero, so the model, possibly null, is
        // pushed again.
        if ((dirtyFlags & 0x6L) != 0) {

                this.appBar.setModel(model);
                BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, model);
        }
        // Runs after setModel on the child, so the child binds the model passed just above.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
