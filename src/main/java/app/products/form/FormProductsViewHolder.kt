/*
 * Shows a product-picker form field in a FormAdapter list. bindItem clears and refills the
 * container from ProductsFormItem.products, showing the hint when the list is empty, or the first
 * product plus a count of the rest. Pick buttons, product rows and the view-more button all route
 * clicks to onClick, which looks up the current item by adapterPosition and passes it with its
 * products to ProductSelectionListener.
 */
package app.products.form

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.binding9.FormProductRowBinding
import app.form.FormItem
import app.form.adapter.FormAdapter
import app.form.holder.FormItemViewHolder
import formatting.LineItemText.formatQuantity
import app.helpers.applyCompactStyles
import app.inventory.LookupProduct
import com.google.android.material.button.MaterialButton

/**
 * The bound item must be a ProductsFormItem for the casts in bindItem and onClick to succeed, and
 * rootView must contain every id looked up below.
 */
open class FormProductsViewHolder(private val rootView: View, private val adapterB: FormAdapter, private val callback: ProductSelectionListener, private val compact: Boolean) : FormItemViewHolder(rootView, adapterB) {
    private val buttonPickProduct = rootView.findViewById<ImageButton>(R.id.ib_add_product)
    private val buttonPickProductTop = rootView.findViewById<ImageButton>(R.id.ib_add_product_top)
    private val buttonViewMore = rootView.findViewById<MaterialButton>(R.id.b_view_more_products)
    val productsContainer: LinearLayout = rootView.findViewById(R.id.ll_products_container)
    private val hintGroup = rootView.findViewById<Group>(R.id.g_hint)

    private val textHint = rootView.findViewById<TextView>(R.id.tv_form_hint)

    /**
     * The holder is the listener for all three buttons; bindProductItem adds product rows as well,
     * so onClick receives their clicks too.
     */
    init {
        buttonPickProduct.setOnClickListener(this)
        buttonPickProductTop.setOnClickListener(this)
        buttonViewMore.setOnClickListener(this)
    }

    override fun bindItem(formItem: FormItem<*>) {
        // When compact is set, every bind hides these buttons again after applyCompactStyles, so a
        // reused holder keeps the compact look.
        if (compact) {
            applyCompactStyles(this)
            addButton?.visibility = View.GONE
            editButton?.visibility = View.GONE
            removeButton?.visibility = View.GONE
        }
        val productsFormField = formItem as ProductsFormItem

        textHint.text = productsFormField.hint
        // Clearing first keeps rows from an earlier bind out of the container.
        productsContainer.removeAllViews()
        if (productsFormField.products.isNotEmpty()) {
            hintGroup.visibility = View.GONE
            buttonPickProductTop.visibility = View.VISIBLE
            // With five products, one row is shown and R.string.txt_more is filled with 4.
            if (productsFormField.products.size > 1) {
                buttonViewMore.visibility = View.VISIBLE
                // only the first product is shown, the rest are counted on the "more" button
                val firstProducts = productsFormField.products.take(1)
                firstProducts.forEach {
                    productsContainer.addView(bindProductItem(it, productsFormField))
                }
                buttonViewMore.text = rootView.context.getString(R.string.txt_more, (productsFormField.products.size - 1))
            } else {
                buttonViewMore.visibility = View.GONE
                productsFormField.products.forEach {
                    productsContainer.addView(bindProductItem(it, productsFormField))
                }
            }
        } else {
            hintGroup.visibility = View.VISIBLE
            buttonViewMore.visibility = View.GONE
            buttonPickProductTop.visibility = View.GONE
        }
    }

    /**
     * Inflates a fresh, parentless row and returns its root for the caller to add. A null or blank
     * id hides the id view. A null or blank image shows the placeholder; otherwise loading goes to
     * adapter.listener, which is skipped when that listener is null.
     */
    private fun bindProductItem(product: LookupProduct, productsFormField: ProductsFormItem): View {
        val productItem = FormProductRowBinding.inflate(LayoutInflater.from(itemView.context))
        productItem.detail.text = product.name
        productItem.footer.text = productItem.root.context.getString(R.string.txt_quantity_uom, formatQuantity(product.quantity, product.uom))
        if (!product.id.isNullOrBlank()) {
            productItem.textProductId.text = product.id
            productItem.textProductId.visibility = View.VISIBLE
        } else {
            productItem.textProductId.visibility = View.GONE
        }
        if (product.image.isNullOrBlank()) {
            productItem.imgProduct.setImageResource(R.drawable.ic_product_placeholder)
        } else {
            adapter.listener?.loadImage(product.image!!, productsFormField, productItem.imgProduct)
        }
        // A row click is handled as a pick, the same as the add buttons.
        productItem.llProductItem.setOnClickListener(this)
        return productItem.root
    }

    override fun clearState() {}

    /**
     * These getters call findViewById on every access and return null when the layout lacks the
     * id.
     */
    override val addButton: View? get() {
        return rootView.findViewById(R.id.ib_append_field)
    }

    override val editButton: View? get() {
        return rootView.findViewById(R.id.ib_edit_field)
    }

    override val removeButton: View? get() {
        return rootView.findViewById(R.id.ib_remove_field)
    }

    override val infoButton: View? get() {
        return rootView.findViewById(R.id.ib_info_field)
    }

    /**
     * super.onClick runs first. Then pick and view-more clicks report adapterPosition, the item at
     * that position and its products list.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        val isPick = view?.id == R.id.ib_add_product || view?.id == R.id.ib_add_product_top || view?.id == R.id.ll_product_item
        if (isPick) {
            callback.onPickProductClicked(
                adapterPosition,
                adapter.formItems[adapterPosition],
                (adapter.formItems[adapterPosition] as ProductsFormItem).products,
            )
        } else if (view?.id == R.id.b_view_more_products) {
            callback.onViewMoreClicked(
                adapterPosition,
                adapter.formItems[adapterPosition],
                (adapter.formItems[adapterPosition] as ProductsFormItem).products,
            )
        }
    }
}
