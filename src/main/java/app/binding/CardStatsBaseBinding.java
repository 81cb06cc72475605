/*
 * Holds the card and three text views of a stats card layout as public final fields. A concrete
 * subclass maps the views and passes them to the constructor, which hands the binding component,
 * root and local field count on to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class CardStatsBaseBinding extends ViewDataBinding {
    public final com.google.android.material.card.MaterialCardView card;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView value;

    protected CardStatsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView card
        , android.widget.TextView title
        , android.widget.TextView subtitle
        , android.widget.TextView value
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }

}
