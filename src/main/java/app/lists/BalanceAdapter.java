/*
 * Binds paged ProductLocationAvailability rows that show a location name, a quantity, a minimum
 * quantity, a default badge and a serial-number indicator. Each bind sets both the shown and the
 * hidden state of every optional view, so a recycled holder never keeps state from an earlier
 * item. Quantities are formatted by LineItemText.format with the currency from setCurrency; the
 * currency stays null until setCurrency is called.
 */
package app.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.inventory.ProductLocationAvailability;
import app.order.media.QuantityFormatter;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;
import app.resources2.TransactionStrings;
import app.ui.binding3.BalanceItemBinding;

import formatting.LineItemText;

public class BalanceAdapter extends PagedRecyclerAdapter<ProductLocationAvailability> {

    private String currency;

    /**
     * Takes effect only for rows bound after the call; rows already on screen keep their old text
     * until they are bound again.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BalanceViewHolder viewHolder = (BalanceViewHolder) holder;
        ProductLocationAvailability balance = getItems().get(position);

        // The location and its name must both be non-null for the name view to show.
        if (balance.getLocation() != null && balance.getLocation().getLocationName() != null) {
            viewHolder.binding.locationName.setVisibility(View.VISIBLE);
            viewHolder.binding.locationName.setText(balance.getLocation().getLocationName());
        } else {
            viewHolder.binding.locationName.setVisibility(View.GONE);
        }

        // The quantity is always shown: it is formatted with the currency, then passed to
        // QuantityFormatter together with the row's context.
        viewHolder.binding.quantityText.setVisibility(View.VISIBLE);
        viewHolder.binding.quantityText.setText(
            QuantityFormatter.INSTANCE.formatQuantity(
                holder.itemView.getContext(), 
                LineItemText.format(balance.getQuantity(), currency)
            )
        );

        // A null minimum hides the view, and a present minimum is inserted into the
        // minQuantityFormat string.
        if (balance.getMinQuantity() != null) {
            viewHolder.binding.minQuantityText.setVisibility(View.VISIBLE);
            viewHolder.binding.minQuantityText.setText(holder.itemView.getContext().getString(TransactionStrings.minQuantityFormat, LineItemText.format(balance.getMinQuantity(), currency)));
        } else {
            viewHolder.binding.minQuantityText.setVisibility(View.GONE);
        }


        // isDefault() yields a Boolean that is null-checked before it is unboxed, so a null value
        // counts as not default instead of throwing.
        if (balance.getLocation() != null && balance.getLocation().isDefault() != null && balance.getLocation().isDefault()) {
            viewHolder.binding.defaultBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.defaultBadge.setVisibility(View.GONE);
        }


        // A null or empty serial list hides the icon and makes the row neither clickable nor
        // focusable; this method sets no click listener.
        if (balance.getSerialNos() != null && balance.getSerialNos().size() > 0) {
            viewHolder.binding.serialNosIcon.setVisibility(View.VISIBLE);
            viewHolder.binding.serialNosRow.setClickable(true);
            viewHolder.binding.serialNosRow.setFocusable(true);
        } else {
            viewHolder.binding.serialNosIcon.setVisibility(View.GONE);
            viewHolder.binding.serialNosRow.setClickable(false);
            viewHolder.binding.serialNosRow.setFocusable(false);
        }

    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BalanceViewHolder(BalanceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected static class BalanceViewHolder extends ItemViewHolder {
        BalanceItemBinding binding;
        public BalanceViewHolder(BalanceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
