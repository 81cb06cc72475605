/*
 * Abstract data-binding base for a card that shows a RecurringJob. It holds the card, a container
 * and three text views, and leaves setItem to a subclass that stores the job and schedules a
 * rebind. Subclasses pass in the views they located in the inflated layout.
 */
package app.binding8;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.jobs2.RecurringJob;

public abstract class CardBaseBinding extends ViewDataBinding {
    /**
     * Stored by the subclass's setItem and read during its binding pass. Null is allowed and
     * leaves every bound text null.
     */
    @androidx.databinding.Bindable
    protected RecurringJob item;
    @androidx.annotation.NonNull public final MaterialCardView card;
    @androidx.annotation.NonNull public final LinearLayout container;
    @androidx.annotation.NonNull public final TextView subtitleView;
    @androidx.annotation.NonNull public final TextView titleView;
    @androidx.annotation.NonNull public final TextView infoView;
    protected CardBaseBinding(@androidx.annotation.Nullable Object _bindingComponent,
                              @androidx.annotation.NonNull View root, int localFieldCount,
                              @androidx.annotation.NonNull MaterialCardView card,
                              @androidx.annotation.NonNull LinearLayout container,
                              @androidx.annotation.NonNull TextView titleView,
                              @androidx.annotation.NonNull TextView subtitleView,
                              @androidx.annotation.NonNull TextView infoView) {
        super(_bindingComponent, root, localFieldCount);
        this.card = card;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
    }
    /**
     * Accepts null. CardInfoBinding stores the value and sets its dirty bit, so the next binding
     * pass rereads the job.
     */
    public abstract void setItem(@androidx.annotation.Nullable RecurringJob item);
}
