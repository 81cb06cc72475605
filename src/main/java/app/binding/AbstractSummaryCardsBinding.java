/*
 * Declares typed references to the summary layout's barrier, five cards, header layout, four icons
 * and eight text views, plus the MoodUiModel summary. A subclass resolves each view by id, passes
 * them to the constructor in its fixed order and implements setSummary. The views are final
 * fields, so callers reach them directly, and mSummary is the only mutable state.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dashboard.model.MoodUiModel;

public abstract class AbstractSummaryCardsBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Barrier barrierTop;
    public final com.google.android.material.card.MaterialCardView cardTotal;
    public final com.google.android.material.card.MaterialCardView cardCount;
    public final com.google.android.material.card.MaterialCardView cardAverage;
    public final com.google.android.material.card.MaterialCardView cardMax;
    public final com.google.android.material.card.MaterialCardView cardMin;
    public final android.widget.LinearLayout layoutSummary;
    public final android.widget.ImageView iconTotal;
    public final android.widget.ImageView iconCount;
    public final android.widget.ImageView iconAverage;
    public final android.widget.ImageView iconMax;
    public final android.widget.TextView textTotalLabel;
    public final android.widget.TextView textTotalValue;
    public final android.widget.TextView textCountLabel;
    public final android.widget.TextView textCountValue;
    public final android.widget.TextView textAverageLabel;
    public final android.widget.TextView textAverageValue;
    public final android.widget.TextView textMaxValue;
    public final android.widget.TextView textMinValue;
    /**
     * Holds the last summary given to setSummary. SummaryCardsBinding stores it without marking
     * bindings dirty, so changing it does not by itself update any view.
     */
    protected MoodUiModel mSummary;

    /**
     * Arguments are assigned by position. The five MaterialCardViews and the eight TextViews are
     * interchangeable by type, so a subclass must keep this order or the total, count, average,
     * max and min views end up on the wrong fields without any error.
     */
    protected AbstractSummaryCardsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrierTop
        , com.google.android.material.card.MaterialCardView cardTotal
        , com.google.android.material.card.MaterialCardView cardCount
        , com.google.android.material.card.MaterialCardView cardAverage
        , com.google.android.material.card.MaterialCardView cardMax
        , com.google.android.material.card.MaterialCardView cardMin
        , android.widget.LinearLayout layoutSummary
        , android.widget.ImageView iconTotal
        , android.widget.ImageView iconCount
        , android.widget.ImageView iconAverage
        , android.widget.ImageView iconMax
        , android.widget.TextView textTotalLabel
        , android.widget.TextView textTotalValue
        , android.widget.TextView textCountLabel
        , android.widget.TextView textCountValue
        , android.widget.TextView textAverageLabel
        , android.widget.TextView textAverageValue
        , android.widget.TextView textMaxValue
        , android.widget.TextView textMinValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierTop = barrierTop;
        this.cardTotal = cardTotal;
        this.cardCount = cardCount;
        this.cardAverage = cardAverage;
        this.cardMax = cardMax;
        this.cardMin = cardMin;
        this.layoutSummary = layoutSummary;
        this.iconTotal = iconTotal;
        this.iconCount = iconCount;
        this.iconAverage = iconAverage;
        this.iconMax = iconMax;
        this.textTotalLabel = textTotalLabel;
        this.textTotalValue = textTotalValue;
        this.textCountLabel = textCountLabel;
        this.textCountValue = textCountValue;
        this.textAverageLabel = textAverageLabel;
        this.textAverageValue = textAverageValue;
        this.textMaxValue = textMaxValue;
        this.textMinValue = textMinValue;
    }
    /**
     * SummaryCardsBinding implements this as a plain assignment to mSummary.
     */
    public abstract void setSummary(MoodUiModel summary);
}
