/*
 * Abstract data binding for a chart card. It holds the horizontal bar chart, an action button, the
 * card, a linear container and a constraint layout, plus a JobsScheduledUiModel variable.
 * Subclasses supply the views through the constructor and decide what setViewModel does.
 * getViewModel returns whatever was last stored, or null before any set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.dashboard.model.JobsScheduledUiModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import zuper.features.shared.charts.HorizontalBarChart;

public abstract class ChartCardBinding3 extends ViewDataBinding {

    @NonNull
    public final HorizontalBarChart chart;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final LinearLayout container;
    /**
     * Written by the subclass's setViewModel; it is protected so the implementation can assign it
     * directly.
     */
    protected JobsScheduledUiModel mViewModel;
    @NonNull
    public final ConstraintLayout layout;

    protected ChartCardBinding3(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final HorizontalBarChart chart, @NonNull final MaterialButton button, @NonNull final MaterialCardView cardView, @NonNull final LinearLayout container, @NonNull final ConstraintLayout layout) {
        super(bindingComponent, root, localFieldCount);
        this.chart = chart;
        this.button = button;
        this.cardView = cardView;
        this.container = container;
        this.layout = layout;
    }

    public JobsScheduledUiModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(@Nullable final JobsScheduledUiModel p0);
}
