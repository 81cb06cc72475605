/*
 * Abstract data-binding base for a customer card holding a card, an image and four text views. Its
 * Customer item is stored by a subclass through setItem. CardImageItemBinding supplies the views
 * found in its inflated layout and implements the setter that stores the item and schedules a
 * rebind.
 */
package app.binding8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.address.Customer;

public abstract class CardItemBaseBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final MaterialCardView card;
    @androidx.annotation.NonNull
    public final ShapeableImageView image;
    @androidx.annotation.NonNull
    public final TextView titleView;
    @androidx.annotation.NonNull
    public final TextView subtitleView;
    @androidx.annotation.NonNull
    public final TextView badgeView;
    @androidx.annotation.NonNull
    public final TextView infoView;
    /**
     * Read by the subclass's binding pass; a null item leaves every bound text null.
     */
    @androidx.databinding.Bindable
    protected Customer item;
    protected CardItemBaseBinding(@androidx.annotation.Nullable Object _bindingComponent,
                                  @androidx.annotation.NonNull View root, int localFieldCount,
                                  @androidx.annotation.NonNull MaterialCardView card,
                                  @androidx.annotation.NonNull ShapeableImageView image,
                                  @androidx.annotation.NonNull TextView titleView,
                                  @androidx.annotation.NonNull TextView subtitleView,
                                  @androidx.annotation.NonNull TextView badgeView,
                                  @androidx.annotation.NonNull TextView infoView) {
        // localFieldCount tells ViewDataBinding how many observable fields to track.
        // CardImageItemBinding passes 0.
        super(_bindingComponent, root, localFieldCount);
        this.card = card;
        this.image = image;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
        this.infoView = infoView;
    }
    public abstract void setItem(@androidx.annotation.Nullable Customer item);
}
