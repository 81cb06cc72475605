/*
 * View binding for a card whose root MaterialCardView holds one text view. bind casts the root,
 * finds the text view by id and builds the binding. The root and card fields are the same view.
 */
package app.binding8;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.resourceids.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardTextBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final MaterialCardView card;
    @androidx.annotation.NonNull
    public final TextView textView;
    private final MaterialCardView root;
    private CardTextBinding(@androidx.annotation.NonNull MaterialCardView root,
                            @androidx.annotation.NonNull MaterialCardView card,
                            @androidx.annotation.NonNull TextView textView) {
        this.root = root;
        this.card = card;
        this.textView = textView;
    }
    @Override
    @androidx.annotation.NonNull
    public MaterialCardView getRoot() {
        return root;
    }
    @androidx.annotation.NonNull
    public static CardTextBinding bind(@androidx.annotation.NonNull View rootView) {
        // A root that is not a MaterialCardView throws ClassCastException here.
        MaterialCardView card = (MaterialCardView) rootView;
        int id = IdRes.text;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            // A missing text view fails at bind time, with the id's full resource name in the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new CardTextBinding((MaterialCardView) rootView, card, textView);
    }
}
