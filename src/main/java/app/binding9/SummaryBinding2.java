/*
 * Abstract data-binding base holding a nested ButtonBarBinding2 and three text views.
 * HeaderBinding subclasses it and passes a null buttonBar when its layout lacks that view.
 */
package app.binding9;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding2 extends ViewDataBinding {
    public final ButtonBarBinding2 buttonBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;

    /**
     * HeaderBinding fills the three text arguments from its summaryTitle, summarySubtitle and
     * summaryValue views, in that order.
     */
    protected SummaryBinding2(Object obj, View view, int i, ButtonBarBinding2 buttonBarBinding, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.buttonBar = buttonBarBinding;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
    }
}
