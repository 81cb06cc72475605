/*
 * Maps a horizontal bar chart card into the fields of HorizontalBarBaseBinding, with the card as
 * the root view. ViewDataBinding.mapBindings fills a five-slot array using sViewsWithIds, and the
 * private constructor casts each slot to its field. setModel stores the model, but executeBindings
 * reads nothing from it and only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dashboard.model.BarChartModel;
import app.res.IdRes;

public class HorizontalBarBinding extends HorizontalBarBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root card. The container, the legend (IdRes.rowLayout), the chart and the
        // button take slots 1 to 4.
        sViewsWithIds.put(IdRes.container, 1);
        sViewsWithIds.put(IdRes.rowLayout, 2);
        sViewsWithIds.put(IdRes.chart, 3);
        sViewsWithIds.put(IdRes.button, 4);
    }

    public HorizontalBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HorizontalBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: chart is slot 3, button
        // slot 4, card slot 0, legend slot 2 and container slot 1.
        super(bindingComponent, root, 0
            , (zuper.features.shared.charts.HorizontalBarChart) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with one bit. That bit is enough for hasPendingBindings to
                // return true until the next executeBindings.
                this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stores the model for getModel. It sets no dirty bit and requests no rebind.
     */
    @Override
    public void setModel(BarChartModel Model) {
        this.mModel = Model;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // Pending rebind bits; all set until the first bind runs.
    private long mDirtyFlags = 0xffffffffffffffffL;

  /** The card sets its variables through their typed setters; none is set by id. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
