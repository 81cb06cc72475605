/*
 * Binds an Estimate to a card by writing the customer name into titleText and passing the estimate
 * status to StatusTextFormatter for statusText; the other text views and the flex tag area are
 * only located. setData, or setVariable with BR.model, stores the estimate, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings clears the bits under the lock
 * and updates both views when either bit was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import resources.BR;
import app.resources.ResourceIds;

import app.status.StatusTextFormatter;

import estimate.Estimate;

public class TaggedDetailsBindingImpl extends TaggedDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * IDs cover slots 3 to 7; slots 0 (the card), 1 and 2 come from binding tags, which the
     * constructor clears once the views are found.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.subtitle_text, 3);
        sViewsWithIds.put(ResourceIds.flex_tags, 4);
        sViewsWithIds.put(ResourceIds.amount_text, 5);
        sViewsWithIds.put(ResourceIds.note_text, 6);
        sViewsWithIds.put(ResourceIds.date_text, 7);
    }
    private final MaterialCardView card;

    // Long to represent all 1 bits in dirty flag expressions.
    private long mDirtyFlags = -1L;

    public TaggedDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Estimate bindingModel = data;
        String modelCustomerName = null;
        String modelEstimateStatus = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null estimate both strings stay null, so the title is cleared and the
            // formatter receives null.
            if (bindingModel != null) {
                modelEstimateStatus = bindingModel.getEstimateStatus();
                modelCustomerName = bindingModel.getCustomerName();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, modelCustomerName);
            StatusTextFormatter.bindEstimateStatus(statusText, modelEstimateStatus);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the pending bits with 0x2 rather than adding to them; either bit alone
            // still triggers a full update.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            } else
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.model is accepted; the cast throws ClassCastException for a value that is not an
        // Estimate.
        if (BR.model == variableId) {
            setData((Estimate) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(Estimate valueModel) {
        this.data = valueModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    private TaggedDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes titleText and bindings[2] statusText, the two views executeBindings
        // writes; this order must match the superclass parameter list.
        super(bindingComponent, root, 0
            , (FlexboxLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        this.card = (MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
