/*
 * Declares the views of a horizontal bar chart card (the chart, a button, the card, a legend
 * layout and a container) as public final fields, plus a BarChartModel variable. Subclasses map
 * the views, pass them to the constructor and implement setModel. getModel returns whatever is
 * currently in mModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dashboard.model.BarChartModel;

abstract public class HorizontalBarBaseBinding extends ViewDataBinding {
    public final zuper.features.shared.charts.HorizontalBarChart chart;
    public final com.google.android.material.button.MaterialButton button;
    public final com.google.android.material.card.MaterialCardView card;
    public final android.widget.LinearLayout legend;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    /**
     * Set by the subclass's setModel. getModel returns it unchanged, and it is null until a model
     * is set.
     */
    protected BarChartModel mModel;

    protected HorizontalBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , zuper.features.shared.charts.HorizontalBarChart chart
        , com.google.android.material.button.MaterialButton button
        , com.google.android.material.card.MaterialCardView card
        , android.widget.LinearLayout legend
        , androidx.constraintlayout.widget.ConstraintLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
        this.button = button;
        this.card = card;
        this.legend = legend;
        this.container = container;
    }

    public abstract void setModel(BarChartModel model);

    public BarChartModel getModel() {
        return mModel;
    }
}
