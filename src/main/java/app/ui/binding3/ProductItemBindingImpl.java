/*
 * Marks the product as changed and asks for a rebind, then writes the name and code in
 * executeBindings. The flag is read and cleared under the instance's lock, so a rebind rewrites
 * the views only when a product was set.
 */
package app.ui.binding3;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.inventory.Product;

/**
 * The data binding of a product row (product_item): the bound product's name and code fill their
 * texts; the adapters set the rest.
 */
public class ProductItemBindingImpl extends ProductItemBinding {

    private boolean productChanged;

    public ProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setProduct(@Nullable Product value) {
        super.setProduct(value);
        synchronized (this) {
            productChanged = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return productChanged;
        }
    }

    @Override
    protected void executeBindings() {
        boolean changed;
        synchronized (this) {
            // Reading and clearing together means a setProduct that lands after this block sets
            // the flag again and triggers its own rebind.
            changed = productChanged;
            productChanged = false;
        }
        Product product = getProduct();
        if (changed && product != null) {
            textProductName.setText(product.getProductName());
            textProductCode.setText(product.getProductId());
        } else if (changed) {
            textProductName.setText(null);
            textProductCode.setText(null);
        }
    }
}
