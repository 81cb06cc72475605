/*
 * Binding whose root view is itself the states view, with a recycler view in slot 1, and whose
 * state comes from the state field of BaseStatesBinding. setVariable maps BR.model onto setState,
 * which stores the Resource and sets bit 0x1; invalidateAll sets bit 0x2, and executeBindings
 * hands the state both to BindingAdapters.setState and to the recycler's visibility for
 * ResourceStatus.SUCCESS.
 */
package app.ui.binding3;

import app.BR;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chat.BindingAdapters;
import resource.Resource;
import resource.ResourceStatus;

public class RecyclerStatesBindingImpl extends BaseStatesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    public RecyclerStatesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecyclerStatesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so the DefaultStatesView passed here is the same view object as
        // root.
        super(bindingComponent, root, 0
            , (co.zuper.android.view.DefaultStatesView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.statesView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing, which also replaces the all-ones initial value of
                // mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            // The variable id BR.model feeds setState, not a method named setModel, and
            // notifyPropertyChanged below also reports BR.model.
            setState((Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable Resource State) {
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            // Copying and clearing the flags in one lock means a setState arriving mid-bind sets
            // its bit again and is bound in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource state = this.state;
        // Mask 0x3 covers 0x1 from setState and 0x2 from invalidateAll, so either one rebinds both
        // views.
        if ((dirtyFlags & 0x3L) != 0) {

                BindingAdapters.setState(this.statesView, state);
                BindingAdapters.setVisibilityForState(this.recyclerView, ResourceStatus.SUCCESS, state);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
