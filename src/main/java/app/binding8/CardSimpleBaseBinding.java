/*
 * Abstract data-binding base for a card with a single text view bound to a CustomerDetail. A
 * subclass implements setItem to store the detail and schedule a rebind.
 */
package app.binding8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.address.CustomerDetail;

public abstract class CardSimpleBaseBinding extends ViewDataBinding {
    /**
     * Nullable; it is set through the subclass's setItem.
     */
    @androidx.databinding.Bindable
    protected CustomerDetail item;
    @androidx.annotation.NonNull public final MaterialCardView card;
    @androidx.annotation.NonNull public final TextView textView;
    protected CardSimpleBaseBinding(@androidx.annotation.Nullable Object _bindingComponent,
                                    @androidx.annotation.NonNull View root, int localFieldCount,
                                    @androidx.annotation.NonNull MaterialCardView card,
                                    @androidx.annotation.NonNull TextView textView) {
        super(_bindingComponent, root, localFieldCount);
        this.card = card;
        this.textView = textView;
    }
    public abstract void setItem(@androidx.annotation.Nullable CustomerDetail item);
}
