/*
 * Abstract data-binding base for a card layout: it holds a linear container, a Material card and a
 * relative row, plus one bindable customer detail model. A subclass passes the views to the
 * constructor and implements setModel to store the model and schedule a rebind.
 */
package app.binding8;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.address.CustomerDetail;

public abstract class CardBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final com.google.android.material.card.MaterialCardView card;
    @NonNull
    public final RelativeLayout rowContainer;

    @Bindable
    protected CustomerDetail model;

    protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, com.google.android.material.card.MaterialCardView card, RelativeLayout rowContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.card = card;
        this.rowContainer = rowContainer;
    }

    public abstract void setModel(@Nullable CustomerDetail model);

}
