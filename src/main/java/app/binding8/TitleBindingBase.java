/*
 * Abstract data-binding base for a card layout with a container, a Material card and a title text
 * view, plus one bindable customer detail model. Subclasses pass the views to the constructor and
 * implement setModel.
 */
package app.binding8;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.address.CustomerDetail;

public abstract class TitleBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final com.google.android.material.card.MaterialCardView card;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected CustomerDetail model;

    protected TitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, com.google.android.material.card.MaterialCardView card, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.card = card;
        this.titleText = titleText;
    }

    public abstract void setModel(@Nullable CustomerDetail model);

}
