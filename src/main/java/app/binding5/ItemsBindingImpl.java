package app.binding5;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import resource.Resource;
import resource.ResourceStatus;
import sharedui.StatesBinding;

/**
 * The data binding of a list with its states layout: the states layout shows until a success
 * brings items, the list once it does.
 */
public class ItemsBindingImpl extends ItemsBinding {

    private long mDirtyFlags = -1L;

    public ItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, StatesBinding.bind(root.findViewById(app.R.id.layoutStates)),
                (RecyclerView) root.findViewById(app.R.id.itemsList));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStatus(@Nullable Resource status) {
        mStatus = status;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            boolean hasItems = mStatus != null && mStatus.status == ResourceStatus.SUCCESS && mStatus.data != null;
            layoutStates.getRoot().setVisibility(hasItems ? View.GONE : View.VISIBLE);
            itemsList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
            // The states layout shows the words and buttons of its state; a success with nothing is the empty state.
            layoutStates.showState(mStatus != null && mStatus.status == ResourceStatus.SUCCESS && !hasItems ? ResourceStatus.EMPTY : mStatus);
        }
    }
}
