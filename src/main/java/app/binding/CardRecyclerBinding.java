/*
 * Binds a card layout whose root view is itself a MaterialCardView, finding five child views by id
 * once and keeping them in public final fields. Callers go through the static bind method, which
 * either returns a fully filled binding or throws. The private constructor only stores what bind
 * found, and getRoot hands back the card root.
 */
package app.binding;

import android.view.View;

import app.res.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardRecyclerBinding implements ViewBinding {
    /**
     * The same object as card, because bind casts the one root view into both fields.
     */
    private final com.google.android.material.card.MaterialCardView rootView;
    public final com.google.android.material.button.MaterialButton button;
    public final com.google.android.material.card.MaterialCardView card;
    public final android.widget.LinearLayout content;
    public final androidx.constraintlayout.widget.ConstraintLayout footer;
    public final android.widget.LinearLayout actions;
    public final androidx.recyclerview.widget.RecyclerView recycler;

    private CardRecyclerBinding(com.google.android.material.card.MaterialCardView rootView
        , com.google.android.material.button.MaterialButton button
        , com.google.android.material.card.MaterialCardView card
        , android.widget.LinearLayout content
        , androidx.constraintlayout.widget.ConstraintLayout footer
        , android.widget.LinearLayout actions
        , androidx.recyclerview.widget.RecyclerView recycler
    ) {
        this.rootView = rootView;
        this.button = button;
        this.card = card;
        this.content = content;
        this.footer = footer;
        this.actions = actions;
        this.recycler = recycler;
    }

    @Override
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Looks the children up in a fixed order and stops at the first one that is absent, so later
     * ids are never checked. A child of the wrong widget type fails with ClassCastException at its
     * cast, not with the missing-view message, and a root that is not a MaterialCardView fails at
     * the card cast.
     */
    public static CardRecyclerBinding bind(View rootView) {
        // Always holds the id of the lookup in progress, so when the labelled block is left early
        // it names exactly the view that was missing.
        int viewId;
missingId: {

viewId = IdRes.button;
        android.view.View button_ = ViewBindings.findChildViewById(rootView, viewId);
        if (button_ == null) {
            break missingId;
        }
        com.google.android.material.button.MaterialButton button = (com.google.android.material.button.MaterialButton) button_;

        // The card is the root itself, so it needs no lookup and can never be reported missing.
        com.google.android.material.card.MaterialCardView card = (com.google.android.material.card.MaterialCardView) rootView;

viewId = IdRes.rowLayout;
        android.view.View content_ = ViewBindings.findChildViewById(rootView, viewId);
        if (content_ == null) {
            break missingId;
        }
        android.widget.LinearLayout content = (android.widget.LinearLayout) content_;

viewId = IdRes.container;
        android.view.View footer_ = ViewBindings.findChildViewById(rootView, viewId);
        if (footer_ == null) {
            break missingId;
        }
        androidx.constraintlayout.widget.ConstraintLayout footer = (androidx.constraintlayout.widget.ConstraintLayout) footer_;

viewId = IdRes.actions;
        android.view.View actions_ = ViewBindings.findChildViewById(rootView, viewId);
        if (actions_ == null) {
            break missingId;
        }
        android.widget.LinearLayout actions = (android.widget.LinearLayout) actions_;

viewId = IdRes.recycler;
        android.view.View recycler_ = ViewBindings.findChildViewById(rootView, viewId);
        if (recycler_ == null) {
            break missingId;
        }
        androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) recycler_;

        return new CardRecyclerBinding((com.google.android.material.card.MaterialCardView) rootView
            ,button
            ,card
            ,content
            ,footer
            ,actions
            ,recycler
           );
}
        // Reached only by a break. For example, if the IdRes.rowLayout lookup found nothing,
        // viewId still holds that id and the exception names its full resource name.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
