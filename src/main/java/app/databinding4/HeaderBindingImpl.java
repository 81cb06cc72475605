/*
 * Binds the customers sheet's single Resource variable to its states layout. setItem and
 * invalidateAll mark the one dirty bit and ask for a rebind. executeBindings clears the bit, then
 * shows or hides the states layout and hands it the resource. The dirty flags are read and written
 * only under the binding's own lock, so a setter and a rebind on different threads see the same
 * value.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.R;
import sharedui.StatesBinding;
import resource.Resource;
import resource.ResourceStatus;

/**
 * Binds the customers sheet (fragment_customers_list): the states layout shows until the list has
 * loaded, with the views of the list's state.
 */
public class HeaderBindingImpl extends HeaderBinding {

    /**
     * Bit 1 marks the item as changed; zero means no rebind is pending.
     */
    private long mDirtyFlags;

    public HeaderBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The states layout is wrapped in its own binding so that executeBindings can reach its
        // root and call showState.
        super(bindingComponent, root, 0, root.findViewById(R.id.divider),
                StatesBinding.bind(root.findViewById(R.id.statesLayout)),
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.titleText));
        setRootTag(root);
        // Marks the item dirty at once, so the first bind runs even before setItem and sees a null
        // item.
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable Resource item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, as the single bit is the whole dirty state.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // A null item, or any status other than SUCCESS, counts as not loaded. For example, an
        // item still loading keeps the states layout visible, and a SUCCESS hides it.
        boolean loaded = item != null && item.status == ResourceStatus.SUCCESS;
        statesLayout.getRoot().setVisibility(loaded ? View.GONE : View.VISIBLE);
        // Runs even when the layout is hidden, so the states view always matches the latest item.
        statesLayout.showState(item);
    }

    /** The sheet sets its variable through its typed setter; none is set by id. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
