/*
 * Binds one AssetPart into a line item row. It shows the product name, shows the description only
 * when it has text, and handles serial numbers by count. A single serial number is printed inline
 * with its title. Two or more show an underlined link that hands the whole list to
 * SerialNumberListener.
 */
package app.detail.items

import android.graphics.Paint
import android.view.View
import app.detail.R
import app.ui.binding5.LineItemBinding
import bindingitems.BindingItem
import app.remote.AssetPart

/**
 * Displays the line product details
 */
class LineItemItem(
    private val lineItem: AssetPart,
    private val listener: SerialNumberListener
) : BindingItem<LineItemBinding>() {

    override fun layoutId(): Int = R.layout.item_line_item

    override fun bind(viewBinding: LineItemBinding, position: Int) {
        viewBinding.setLineItem(lineItem)

        viewBinding.textProductName.text = lineItem.productId.productName

        // A null or empty description hides the view instead of showing blank space.
        if (lineItem.productId.productDescription.isNullOrEmpty()) {
            viewBinding.textProductDescription.visibility = View.GONE
        } else {
            viewBinding.textProductDescription.visibility = View.VISIBLE
            viewBinding.textProductDescription.text = lineItem.productId.productDescription
        }

        // serial number handling
        viewBinding.textSerialNo.visibility = View.GONE
        // Both serial views are hidden on every bind and only one branch below reveals one, so a
        // state set earlier never carries over.
        viewBinding.textViewSerialNos.visibility = View.GONE
        // OR-ing the underline flag is harmless when repeated on later binds.
        viewBinding.textViewSerialNos.paintFlags =
            viewBinding.textViewSerialNos.paintFlags or Paint.UNDERLINE_TEXT_FLAG


        if (!lineItem.serialNos.isNullOrEmpty()) {
            // For example, a list of one gives the text "title: value"; a list of three shows the
            // link instead.
            if (lineItem.serialNos?.size == 1) {
                viewBinding.textSerialNo.visibility = View.VISIBLE
                val serialNoTitle =
                    viewBinding.root.context.resources.getString(
                        R.string.serial_number
                    )
                viewBinding.textSerialNo.text =
                    "${serialNoTitle}: ${lineItem.serialNos?.get(0)}"

            } else {
                viewBinding.textViewSerialNos.visibility = View.VISIBLE
                viewBinding.textViewSerialNos.setOnClickListener {
                    onSerialNumbersClicked(this, it)
                }
            }
        }

    }

    private fun onSerialNumbersClicked(
        lineItemItem: LineItemItem,
        view: View?
    ) {

        // A list cleared after binding reaches the listener as an empty list rather than null.
        val serialNums = lineItemItem.lineItem.serialNos ?: emptyList()

        lineItemItem.listener.showSerialNumbers(serialNums)
    }

    interface SerialNumberListener {
        fun showSerialNumbers(
            serialNums: List<String>
        )
    }
}
