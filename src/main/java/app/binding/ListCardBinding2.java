/*
 * Abstract data binding for a list card. It holds a button, the card, header and footer panels, a
 * constraint content layout, a recycler view and an empty-state text, plus a list of Estimate
 * items. Subclasses supply the views and implement setItems. getItems returns the last list
 * stored, or null before any set or after null was passed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import estimate.Estimate;

import java.util.List;

public abstract class ListCardBinding2 extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final LinearLayout headerPanel;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout footerPanel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;
    /**
     * Filled only through setItems in the subclass.
     */
    protected List<Estimate> items;

    /**
     * The parameter order differs from the slot order; the subclass casts each slot to the
     * matching view before calling.
     */
    protected ListCardBinding2(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final MaterialButton button, @NonNull final MaterialCardView cardView, @NonNull final LinearLayout headerPanel, @NonNull final ConstraintLayout contentLayout, @NonNull final LinearLayout footerPanel, @NonNull final RecyclerView recyclerView, @NonNull final TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.cardView = cardView;
        this.headerPanel = headerPanel;
        this.contentLayout = contentLayout;
        this.footerPanel = footerPanel;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public List<Estimate> getItems() {
        return this.items;
    }

    public abstract void setItems(@Nullable final List<Estimate> p0);
}
