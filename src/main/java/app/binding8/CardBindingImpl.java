/*
 * Binds a CustomerDetail to the card layout. setModel stores the model and sets dirty bit 0x4, and
 * invalidateAll sets bit 0x8. When either bit is set, executeBindings reads the customer
 * description and passes it, with the container, to BindingAdapters.setVisibleIfNotEmpty.
 * mDirtyFlags is the only shared state and is always touched under the object's lock.
 */
package app.binding8;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.address.CustomerDetail;
import app.chat.BindingAdapters;
import app.resourceids.DataBindingIds;
import app.resourceids.IdRes;

import com.google.android.material.card.MaterialCardView;

public class CardBindingImpl extends CardBindingBase  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps rowContainer's id to slot 2 of the array that mapBindings returns; slots 0 and 1, the
     * card and the container, are filled without an entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(IdRes.rowContainer, 2);
    }
    /**
     * Replaced by invalidateAll's 0x8 before the constructor returns.
     */
    private long mDirtyFlags = -1;

    public CardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((LinearLayout) bindings[1]), ((MaterialCardView) bindings[0]), ((RelativeLayout) bindings[2]));
        this.container.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (DataBindingIds.model == variableId) {
            // A value that is not a CustomerDetail, passed for the model id, throws
            // ClassCastException; any other id returns false and stores nothing.
            setModel((CustomerDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // No observable fields are tracked by this binding.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(@Nullable CustomerDetail Model) {
        this.model = Model;
        synchronized(this) {
            // ORed rather than assigned, so a pending 0x8 from invalidateAll is kept.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingIds.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setModel arriving during this pass sets bits
            // for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        String modelDescription = null;
        CustomerDetail Model = this.model;

        // 0xc is 0x4 | 0x8. Right after construction the flags are 0x8, and 0x8 & 0xc = 0x8, so
        // the description is read even if setModel was never called. With a null model, null
        // reaches the adapter.
        if ((dirtyFlags & 0xcL) != 0) {



                if (Model != null) {
                    // read model.description
                    modelDescription = Model.getCustomerDescription();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdapters.setVisibleIfNotEmpty(this.container, modelDescription);
        }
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

}
