/*
 * Data-binding class for a bar-chart card. The public constructor maps the view tree into a
 * five-slot array, and the private constructor hands the chart, button, card and two layouts to
 * its base class. The dirty-flag methods report whether a rebind is pending. The stored series is
 * not written to the chart here, and executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.dashboard.model.BarChartSeries;

import zuper.features.shared.charts.HorizontalBarChart;

public class ChartCardBinding extends HorizontalBarAltBaseBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    public ChartCardBinding(DataBindingComponent bindingComponent, View root) {

        // sViewsWithIds is declared below but is filled in the static block. That block runs when
        // the class is initialised, before any instance is built, so the map is ready here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root card and the four ids take slots 1 to 4, which gives the array size
        // of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_header_layout, 1);
        sViewsWithIds.put(R.id.card_container, 2);
        sViewsWithIds.put(R.id.chart, 3);
        sViewsWithIds.put(R.id.card_view_button, 4);
    }

    private long dirtyFlags = -1L;

    private ChartCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (HorizontalBarChart) bindings[3],
                (com.google.android.material.button.MaterialButton) bindings[4],
                (com.google.android.material.card.MaterialCardView) bindings[0],
                (android.widget.LinearLayout) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]);

        this.card.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The 0x2 bit keeps hasPendingBindings true until the next executeBindings clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSeries(@Nullable BarChartSeries series) {
        // Stores the series only: no dirty bit is set and no rebind is requested.
        this.mSeries = series;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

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
