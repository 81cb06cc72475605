/*
 * Declares the views of a card that lists invoices as public final fields: a button, the card,
 * header and footer rows, a summary layout, the items recycler and an empty-text label. It also
 * holds a List<Invoice> variable. A subclass maps the views and implements setItems, and getItems
 * returns whatever is in mItems, which is null before a list is stored.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import invoice.Invoice;

abstract public class ListCardBinding extends ViewDataBinding {
    public final com.google.android.material.button.MaterialButton button;
    public final com.google.android.material.card.MaterialCardView card;
    public final android.widget.LinearLayout headerRow;
    public final androidx.constraintlayout.widget.ConstraintLayout summaryLayout;
    public final android.widget.LinearLayout footerRow;
    public final androidx.recyclerview.widget.RecyclerView itemsRecycler;
    public final android.widget.TextView emptyText;
    /**
     * Filled only by the subclass's setItems; getItems hands back the same reference.
     */
    protected List<Invoice> mItems;

    protected ListCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton button
        , com.google.android.material.card.MaterialCardView card
        , android.widget.LinearLayout headerRow
        , androidx.constraintlayout.widget.ConstraintLayout summaryLayout
        , android.widget.LinearLayout footerRow
        , androidx.recyclerview.widget.RecyclerView itemsRecycler
        , android.widget.TextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.card = card;
        this.headerRow = headerRow;
        this.summaryLayout = summaryLayout;
        this.footerRow = footerRow;
        this.itemsRecycler = itemsRecycler;
        this.emptyText = emptyText;
    }

    public abstract void setItems(List<Invoice> items);

    public List<Invoice> getItems() {
        return mItems;
    }
}
