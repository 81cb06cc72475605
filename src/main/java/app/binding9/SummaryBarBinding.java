/*
 * Abstract data-binding base for a summary bar. It stores a nested ButtonBarBinding2 and three
 * text views, and passes the binding component, root and local field count up to ViewDataBinding.
 */
package app.binding9;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBarBinding extends ViewDataBinding {
    public final ButtonBarBinding2 buttonBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;

    /**
     * Views are stored in argument order: button bar, then title, subtitle and value text.
     */
    protected SummaryBarBinding(Object obj, View view, int i, ButtonBarBinding2 buttonBarBinding, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.buttonBar = buttonBarBinding;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
    }
}
