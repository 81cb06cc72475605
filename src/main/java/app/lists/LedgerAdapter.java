/*
 * Binds paged ProductTransaction rows into ledger lines made of a marker chart, a sentence
 * describing the transaction and its creation date. bindItemViewHolder first turns nullable fields
 * into empty strings, then picks one of nine string formats from the transaction type and which
 * locations and module name are present, and finally highlights the creator's name inside the
 * sentence. Every branch reads getCreatedBy().getFullName() with no null check, so each
 * transaction is expected to have a creator.
 */
package app.lists;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding3.LedgerItemBinding;
import app.common.DateUtils2;
import app.waveform.DimensionUtils;
import app.inventory.ProductTransaction;
import app.paging.ItemViewHolder;
import app.paging.PagedRecyclerAdapter;
import app.resources2.IconIds;
import app.resources2.TransactionStrings;

public class LedgerAdapter extends PagedRecyclerAdapter<ProductTransaction> {

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        LedgerViewHolder viewHolder = (LedgerViewHolder) holder;
        // The line is reset to both ends on every bind because holders are recycled.
        viewHolder.binding.chart.initLine(-1);

        LedgerItemBinding binding = viewHolder.binding;
        // The marker drawable is set again on every bind along with the line reset above.
        binding.chart.setMarker(ContextCompat.getDrawable(binding.getRoot().getContext(), IconIds.markerIcon));

        // A null type, module name or location name becomes an empty string, so the equals and
        // isEmpty checks below never see null.
        String transactionType = getItems().get(position).getType() != null ? getItems().get(position).getType() : "";
        String transactionQuantity = String.valueOf(getItems().get(position).getQuantity());
        String fromLocationName = getItems().get(position).getFromLocation() != null && getItems().get(position).getFromLocation().getName() != null ? getItems().get(position).getFromLocation().getName() : "";
        String toLocationName = getItems().get(position).getToLocation() != null && getItems().get(position).getToLocation().getName() != null ? getItems().get(position).getToLocation().getName() : "";
        String moduleName = getItems().get(position).getModuleName() != null ? getItems().get(position).getModuleName() : "";

        // Format the message based on transaction type, quantity, and location data
        String transactionMessage;

        // Types are compared exactly and case-sensitively; for example, a lower-case outward falls
        // through to the generic branches.
        if (transactionType.equals("OUTWARD")) {
            transactionMessage = binding.descriptionText.getContext().getString(TransactionStrings.outwardFormat, getItems().get(position).getCreatedBy().getFullName(), transactionQuantity, fromLocationName);
        } else if (transactionType.equals("INWARD")) {
            transactionMessage = binding.descriptionText.getContext().getString(TransactionStrings.inwardFormat, getItems().get(position).getCreatedBy().getFullName(), transactionQuantity, toLocationName);
        } else if (transactionType.equals("CONSUMED") && !TextUtils.isEmpty(moduleName)) {
            // CONSUMED is handled here only when a module name exists, and the from-location is
            // added when it is named.
            if (!TextUtils.isEmpty(fromLocationName)) {
                transactionMessage = binding.descriptionText.getContext().getString(TransactionStrings.consumedWithLocationFormat, getItems().get(position).getCreatedBy().getFullName(), transactionQuantity, fromLocationName, moduleName);
            } else {
                transactionMessage = binding.descriptionText.getContext().getString(TransactionStrings.consumedFormat, getItems().get(position).getCreatedBy().getFullName(), transactionQuantity, moduleName);
            }
        } else if (transactionType.equals("RETURNED") && !TextUtils.isEmpty(moduleName)) {
            // RETURNED mirrors CONSUMED but uses the to-location, since returned stock goes back
            // into a location.
            if (!TextUtils.isEmpty(toLocationName)) {
                transactionMessage = binding.descriptionText.getContext().getString(TransactionStrings.returnedWithLocationFormat, getItems().get(position).getCreatedBy().getFullName(), transactionQuantity, toLocationName, moduleName);
            } else {
                transactionMessage = binding.descriptionText.getContext().getString(TransactionStrings.returnedFormat, getItems().get(position).getCreatedBy().getFullName(), transactionQuantity, moduleName);
            }
        } else if (transactionType.equals("TRANSFER") && !TextUtils.isEmpty(fromLocationName) && !TextUtils.isEmpty(toLocationName)) {
            // TRANSFER uses its own format only when both ends are named; for example, a TRANSFER
            // with an empty destination skips the next branch as well and ends in genericFormat.
            transactionMessage = binding.descriptionText.getContext().getString(TransactionStrings.transferFormat, getItems().get(position).getCreatedBy().getFullName(), transactionQuantity, fromLocationName, toLocationName);
        } else if (!TextUtils.isEmpty(fromLocationName) && !TextUtils.isEmpty(toLocationName)) {
            // Reached by any other type, or by CONSUMED or RETURNED without a module name, when
            // both locations are named; the raw type string is inserted into the text.
            transactionMessage = binding.descriptionText.getContext().getString(TransactionStrings.genericWithLocationFormat, getItems().get(position).getCreatedBy().getFullName(), transactionType, transactionQuantity, fromLocationName, toLocationName);
        } else {
            // Fallback that shows only the creator, the raw type and the quantity.
            transactionMessage = binding.descriptionText.getContext().getString(TransactionStrings.genericFormat, getItems().get(position).getCreatedBy().getFullName(), transactionType, transactionQuantity);
        }

        // highlightSpan receives the creator's name so that name can be marked inside the
        // sentence.
        binding.descriptionText.setText(DimensionUtils.highlightSpan(binding.getRoot().getContext(), transactionMessage, getItems().get(position).getCreatedBy().getFullName()));

        // createdAt is a UTC string converted to local time for display; a null value hides the
        // date view.
        if (getItems().get(position).getCreatedAt() != null) {
            binding.dateText.setVisibility(View.VISIBLE);
            binding.dateText.setText(DateUtils2.formatUtcStringAsLocal(getItems().get(position).getCreatedAt()));
        } else {
            binding.dateText.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LedgerViewHolder(LedgerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Holds the inflated binding so bindItemViewHolder can reach the chart and text views without
     * lookups.
     */
    protected class LedgerViewHolder extends ItemViewHolder{
        LedgerItemBinding binding;

        private LedgerViewHolder(LedgerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
