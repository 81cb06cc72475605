/*
 * Keeps one TextView in step with the creator's full name from an EstimateDetail; the other views
 * of the layout are only located and passed to BaseBinding2. setEstimate stores the model in the
 * inherited estimate field, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit
 * 0x2. executeBindings takes and clears the bits under the lock and rewrites the label whenever
 * either bit was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.master.CreatedBy;

import resources.BR;
import app.resources.ResourceIds;

import estimate.EstimateDetail;

import zuper.features.estimate_invoice_common.util.EstimateStatusView;

public class EstimateStatusBinding extends BaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to binding slots 2 to 10; slots 0 and 1 are absent here, so mapBindings fills
     * them from the views' binding tags, which the constructor later clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.divider, 2);
        sViewsWithIds.put(ResourceIds.estimate_status, 3);
        sViewsWithIds.put(ResourceIds.card, 4);
        sViewsWithIds.put(ResourceIds.note_text, 5);
        sViewsWithIds.put(ResourceIds.detail_text, 6);
        sViewsWithIds.put(ResourceIds.extra_text, 7);
        sViewsWithIds.put(ResourceIds.secondary_button, 8);
        sViewsWithIds.put(ResourceIds.tertiary_button, 9);
        sViewsWithIds.put(ResourceIds.primary_button, 10);
    }
    private final ConstraintLayout rootLayout;

    // Long to represent all 1 bits in dirty flag expressions.
    private long mDirtyFlags = -1L;

    public EstimateStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count, one more than 10, the highest index used in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setEstimate that races with this pass sets
        // its bit again, and the next pass handles it instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EstimateDetail bindingModel = estimate;
        String modelCreatedByFullName = null;
        CreatedBy modelCreatedBy = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // Null-safe chain: a null estimate or a null creator leaves the name null, and setText
            // then shows an empty label.
            if (bindingModel != null) {
                modelCreatedBy = bindingModel.getCreatedBy();
            }
            if (modelCreatedBy != null) {
                modelCreatedByFullName = modelCreatedBy.getFullName();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelText, modelCreatedByFullName);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setEstimate(EstimateDetail valueModel) {
        this.estimate = valueModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    private EstimateStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[9]
            , (MaterialCardView) bindings[4]
            , (EstimateStatusView) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
