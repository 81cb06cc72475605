package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;

import estimate.SelectedEstimateItem;

/**
 * The binding of a quote or invoice form's line item (estimate_item_layout): the item's name and
 * product code from the item it is given; the adapter sets the quantity, prices, tax and location.
 */
public class ItemEstimateBindingImpl extends ItemEstimateBinding {

    public ItemEstimateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setItem(@Nullable SelectedEstimateItem item) {
        super.setItem(item);
        textProductName.setText(item == null ? null : item.getName());
        textProductCode.setText(item == null ? null : item.getProductId());
    }
}
