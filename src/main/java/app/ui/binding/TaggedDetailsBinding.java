/*
 * Declares the card's flex tag area, six text views and one Estimate variable; a subclass such as
 * TaggedDetailsBindingImpl implements setData and decides which views the estimate fills.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import estimate.Estimate;

public abstract class TaggedDetailsBinding extends ViewDataBinding {
    public final FlexboxLayout flexTags;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView amountText;

    public final TextView noteText;

    public final TextView dateText;

    public final TextView statusText;

    /**
     * Protected for the subclass to read while binding; set only through setData.
     */
    protected Estimate data;

    /**
     * Views must arrive in declaration order; six share the TextView type, so swapping two
     * compiles but binds the wrong view.
     */
    protected TaggedDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FlexboxLayout flexTags, TextView titleText, TextView subtitleText,
                                   TextView amountText, TextView noteText, TextView dateText,
                                   TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexTags = flexTags;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.noteText = noteText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    public abstract void setData(Estimate data);
}
