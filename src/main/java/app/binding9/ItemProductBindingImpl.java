package app.binding9;

import android.view.View;

import androidx.annotation.Nullable;

import app.jobs2.JobProduct;

/**
 * The binding of a job's product row (item_product): the product's name and code from the item it
 * is given; the adapter sets the price, quantity, location and picture.
 */
public class ItemProductBindingImpl extends ItemProductBinding {

    public ItemProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setItem(@Nullable JobProduct item) {
        super.setItem(item);
        textProductName.setText(item == null ? null : item.getProductName());
        textProductCode.setText(item == null ? null : item.getProductId());
    }
}
