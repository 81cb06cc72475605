/*
 * Concrete chart card binding. mapBindings fills five slots from the id map, and the constructor
 * passes them to ChartCardBinding3. The dirty flag only records whether a rebind is pending.
 * setViewModel stores the model without marking anything dirty, and executeBindings evaluates
 * nothing, so binding amounts to clearing the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.dashboard.model.JobsScheduledUiModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import zuper.features.shared.charts.HorizontalBarChart;

public class ChartCardBindingImpl extends ChartCardBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 (all bits set) from the initializer; the constructor's invalidateAll then sets
     * it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root card. content (slot 1) becomes layout, header (slot 2) becomes
        // container, chart is slot 3, and action_button (slot 4) becomes button.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.chart, 3);
        sViewsWithIds.put(R.id.action_button, 4);
    }

    public ChartCardBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ChartCardBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (HorizontalBarChart) bindings[3], (MaterialButton) bindings[4], (MaterialCardView) bindings[0], (LinearLayout) bindings[2], (ConstraintLayout) bindings[1]);
        // Clears the layout tag that mapBindings read from the root card, which is slot 0.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only flag value used; it stays set until executeBindings clears it.
            this.mDirtyFlags = 2L;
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
    public void setViewModel(final JobsScheduledUiModel viewModel) {
        // Only stores the model for getViewModel; no flag is set and no rebind is requested.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

  /** The card sets its variables through their typed setters; none is set by id. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }

  /**
   * No observable fields are registered (count 0), so this never reports a change.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
