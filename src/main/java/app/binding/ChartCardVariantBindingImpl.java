/*
 * Binding for a variant of the chart card. It uses the same id map and slot order as the main
 * chart card, passes the views up to ChartBaseBinding2, and is tied to a ChartViewModel. Views are
 * mapped once in the constructor. The dirty flag only tracks whether a rebind is pending, and
 * executeBindings evaluates no expressions, so a rebind just clears it.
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
import app.dashboard.model.ChartViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import zuper.features.shared.charts.HorizontalBarChart;

public class ChartCardVariantBindingImpl extends ChartBaseBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings reserves slot 0 for the root; the four ids fill slots 1 to 4, and the super
        // call casts them by those indices.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.chart, 3);
        sViewsWithIds.put(R.id.action_button, 4);
    }

    public ChartCardVariantBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ChartCardVariantBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The arguments are chart, button, root card, header container and content layout, read
        // from slots 3, 4, 0, 2 and 1 in that order.
        super(bindingComponent, root, 0, (HorizontalBarChart) bindings[3], (MaterialButton) bindings[4], (MaterialCardView) bindings[0], (LinearLayout) bindings[2], (ConstraintLayout) bindings[1]);
        // card is the root view from slot 0; clearing its tag removes the layout tag read during
        // mapping.
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Same value as the main chart card: 2 means a rebind is pending until executeBindings
            // runs.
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
    public void setViewModel(final ChartViewModel viewModel) {
        // Assigns the inherited field only; nothing is marked dirty.
        this.viewModel = viewModel;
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
   * Zero local fields were registered, so no change can arrive here.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
