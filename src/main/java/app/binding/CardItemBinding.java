/*
 * View binding for a card item. bind looks up five required children of an inflated
 * MaterialCardView by id and wraps them; the card itself serves as both the root and cardView.
 * Lookup stops at the first missing view and throws with that view's resource name. There is no
 * data binding or rebind step, only fixed view references.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {

    @NonNull
    public final MaterialButton button;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout footerPanel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final MaterialCardView rootView;

    /**
     * bind passes the same object for rootView and cardView.
     */
    private CardItemBinding(@NonNull final MaterialCardView rootView, @NonNull final MaterialButton button, @NonNull final MaterialCardView cardView, @NonNull final LinearLayout headerLayout, @NonNull final ConstraintLayout contentLayout, @NonNull final LinearLayout footerPanel, @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
        this.button = button;
        this.cardView = cardView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerPanel = footerPanel;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull final View rootView) {
        // id always holds the id last looked up, so when a lookup fails the message names exactly
        // that view. For example, if action_button and header resolve but content is null, the
        // error reports the content id.
        int id = R.id.action_button;
        final MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            // The root must itself be a MaterialCardView; any other view type fails this cast with
            // a ClassCastException instead of the missing-view message.
            final MaterialCardView cardView = (MaterialCardView) rootView;
            id = R.id.header;
            final LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = R.id.content;
                final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    // The list_container view is stored as footerPanel.
                    id = R.id.list_container;
                    final LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
                    if (footerPanel != null) {
                        id = R.id.recycler_view;
                        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            return new CardItemBinding(cardView, button, cardView, headerLayout, contentLayout, footerPanel, recyclerView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
