/*
 * Abstract data-binding base for a card holding a horizontal bar chart, a button and two layouts.
 * The constructor stores the views a subclass passes in. The state model lives in a protected
 * field that subclasses fill through setState and callers read through getState.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.dashboard.model.JobsByTeamUiModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import zuper.features.shared.charts.HorizontalBarChart;

public abstract class ChartBaseBinding extends ViewDataBinding {

    // UI views
    public final HorizontalBarChart chart;
    public final MaterialButton button;
    public final MaterialCardView card;
    public final LinearLayout layout;
    public final ConstraintLayout contentLayout;

    // Binding fields
    protected JobsByTeamUiModel state;
    /**
     * localFieldCount goes to ViewDataBinding unchanged, and the views are stored exactly as the
     * subclass passes them.
     */
    protected ChartBaseBinding(Object bindingComponent,
                               View root,
                               int localFieldCount,
                               HorizontalBarChart chart,
                               MaterialButton button,
                               MaterialCardView card,
                               LinearLayout layout,
                               ConstraintLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.chart = chart;
        this.button = button;
        this.card = card;
        this.layout = layout;
        this.contentLayout = contentLayout;
    }

    /**
     * Each subclass decides whether setting the state also schedules a rebind; getState only
     * returns whatever was stored.
     */
    public abstract void setState(JobsByTeamUiModel state);

    public JobsByTeamUiModel getState() {
        return this.state;
    }
}
