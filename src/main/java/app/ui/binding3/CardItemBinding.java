/*
 * View binding for a card item whose root is a MaterialCardView containing an image and a title.
 * inflate creates the view tree and delegates to bind, which checks the two required children and
 * returns the binding or throws naming the id that was not found. The root is stored twice, as
 * rootView and as cardView, so both fields refer to the same card.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootView;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final TextView titleView;

    private CardItemBinding(@NonNull com.google.android.material.card.MaterialCardView rootView,
        @NonNull android.widget.ImageView imageView,
        @NonNull com.google.android.material.card.MaterialCardView cardView,
        @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.titleView = itemTitle;
    }

    @Override
    @NonNull
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards, so bind runs on the same tree
        // either way; a true attachToParent with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(LayoutIds.cardItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // When the image view is not found, control falls out of the end of this block with id
        // still set to ViewIds.imageView; a title that is not found breaks out with id set to
        // ViewIds.titleText.
        missingId: {
            id = ViewIds.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                // The cast throws ClassCastException if the root is not a MaterialCardView.
                com.google.android.material.card.MaterialCardView cardView = (com.google.android.material.card.MaterialCardView) rootView;
                id = ViewIds.titleText;
                TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (itemTitle != null) {
                    return new CardItemBinding(cardView, imageView,
                            cardView, itemTitle);
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
