/*
 * View binding for a card whose root is a MaterialCardView holding an image and three text views.
 * The static bind method casts the root and looks up each child by id. It fails fast with the
 * resource name of the first missing child, and only then builds the binding through the private
 * constructor. The root and the card field refer to the same view.
 */
package app.binding8;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.resourceids.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardImageBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final MaterialCardView card;
    @androidx.annotation.NonNull
    public final TextView infoView;
    @androidx.annotation.NonNull
    public final ShapeableImageView image;
    @androidx.annotation.NonNull
    public final TextView subtitleView;
    @androidx.annotation.NonNull
    public final TextView titleView;
    /**
     * Returned by getRoot; it is the same object as card.
     */
    private final MaterialCardView root;
    private CardImageBinding(@androidx.annotation.NonNull MaterialCardView root,
                             @androidx.annotation.NonNull MaterialCardView card,
                             @androidx.annotation.NonNull ShapeableImageView image,
                             @androidx.annotation.NonNull TextView titleView,
                             @androidx.annotation.NonNull TextView subtitleView,
                             @androidx.annotation.NonNull TextView infoView) {
        this.root = root;
        this.card = card;
        this.image = image;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
    }
    @Override
    @androidx.annotation.NonNull
    public MaterialCardView getRoot() {
        return root;
    }
    @androidx.annotation.NonNull
    public static CardImageBinding bind(@androidx.annotation.NonNull View rootView) {
        // The root itself is the card, so a root of any other type fails here with
        // ClassCastException before any lookup.
        MaterialCardView card = (MaterialCardView) rootView;
        int id = IdRes.thumbnail;
        // Children are looked up in the order thumbnail, label, subtitle, info. The first null
        // lookup throws, so later ids are never checked.
        ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            // The message carries the full name from getResourceName, so a layout that drops or
            // renames this view fails at bind time rather than on first use.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The same id variable is reused, so each error message names the id that was just
        // searched.
        id = IdRes.label;
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = IdRes.subtitle;
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = IdRes.info;
        TextView infoView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (infoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // rootView is cast again instead of reusing card, so both arguments end up as the same
        // view.
        return new CardImageBinding((MaterialCardView) rootView, card, image, titleView, subtitleView, infoView);
    }
}
