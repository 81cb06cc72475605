/*
 * Declares the summary layout's header binding and three text views, which a concrete subclass
 * passes to the constructor; it defines no bindable variables.
 */
package app.binding9;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {

    @NonNull
    public final ButtonBarBinding2 header;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;


    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ButtonBarBinding2 header, TextView titleView, TextView subtitleView,
            TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        // header may be null when the subclass found no header view.
        this.header = header;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
}
