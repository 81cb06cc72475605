/*
 * Renders one list row that details a set of line items, with per-line prices after discount and
 * tax, plus subtotal, discount, total, paid and due amounts, tax rows and a deposit. The adapter
 * calls bind, which first tallies per-line tax into customTaxCount and customTaxAmount and then
 * inflates one item row per line item, priced through bindLineItemPrice. After that, bind fills
 * the totals from invoice and then receipt, then the tax rows, then the deposit. The totals
 * methods read the two tax fields, so the tally must run before them. isSameItem and isContentSame
 * let the adapter's diffing match and compare rows.
 */
package app.ui.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.config2.ConfigManager
import app.databinding3.InvoiceDetailsBinding
import app.databinding3.ItemDetailBinding
import app.databinding3.ListItemBinding
import formatting.DateFormats
import formatting.LineItemText
import app.waveform.DimensionUtils
import app.resources.ids2.AnimatorIds
import app.resources.ids2.Asset
import app.resources.ids2.ColorIds
import app.resources.ids2.DorvaVanLayoutIds
import app.resources.ids2.StringIds
import adapter.AdapterItem2
import bindingitems.BindingItem
import estimate.CollectionStatus
import estimate.EstimateDetail
import estimate.DorvaVanLineItem
import estimate.DorvaVanTax
import invoice.InvoiceDetail

class InvoiceDetailsModel(
    val context: Context,
    private val lineItems: List<DorvaVanLineItem>,
    private val currencyCode: String?,
    private val invoice: EstimateDetail?,
    private val receipt: InvoiceDetail?,
    private val configManager: ConfigManager
) : BindingItem<InvoiceDetailsBinding>() {

    override fun getLayoutId(): Int = DorvaVanLayoutIds.invoiceDetailsLayout

    /**
     * Rows count as the same item only when their line item lists are equal; any other item type
     * falls back to the base class rule.
     */
    override fun isSameItem(other: AdapterItem2<*>): Boolean {
        if (other is InvoiceDetailsModel) {
            return other.lineItems == this.lineItems
        }
        return super.isSameItem(other)
    }

    /**
     * Content matches when the line items, currency code, invoice and receipt are all equal.
     * context and configManager are not compared, so a change in either alone does not count as a
     * content change.
     */
    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        if (other is InvoiceDetailsModel) {
            return other.lineItems == this.lineItems && other.currencyCode == this.currencyCode &&
                other.invoice == this.invoice && other.receipt == this.receipt
        }
        return super.isContentSame(other)
    }

    /**
     * Number of line items whose computed tax is above zero, and next to it their summed tax. bind
     * resets and refills both fields on every call, and the totals methods read them to build the
     * custom tax line.
     */
    var customTaxCount = 0
    var customTaxAmount = 0.0

    override fun bind(viewBinding: InvoiceDetailsBinding, position: Int) {
        // The reset is needed because the same model can be bound more than once, for example
        // after scrolling. Without it, the counts from earlier binds would add up.
        customTaxAmount = 0.0
        customTaxCount = 0

        viewBinding.textLineItems.visibility = if (lineItems.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.textWithCustomTax.visibility = View.GONE
        // A recycled view may still hold rows from an earlier bind, so the container is emptied
        // before rows are added.
        viewBinding.lineItemsContainer.removeAllViews()

        if (lineItems.isNotEmpty()) {
            for (lineItem in lineItems) {
                val lineTax = lineItem.tax
                if (lineTax != null) {
                    // Tax is computed on the discounted base. For example, unitPrice 10, quantity
                    // 3 and discountAmount 5 give a base of 25. Only a positive result from
                    // calculateTax is counted, so zero or negative tax leaves both tallies
                    // untouched.
                    val base = (lineItem.unitPrice * lineItem.quantity) - lineItem.discountAmount
                    val computed = lineTax.calculateTax(base)
                    if (computed > 0.0) {
                        customTaxCount++
                        customTaxAmount += computed
                    }
                }
            }
            // The custom tax line is shown only when at least one line item added positive tax.
            viewBinding.textWithCustomTax.visibility = if (customTaxAmount > 0.0 && customTaxCount > 0) View.VISIBLE else View.GONE

            for (lineItem in lineItems) {
                // Each row is inflated with a null parent and then added to the container by hand,
                // at the end of the loop.
                val itemBinding = DataBindingUtil.inflate<ItemDetailBinding>(
                    LayoutInflater.from(context),
                    DorvaVanLayoutIds.itemDetailLayout,
                    null, false
                )
                // The approval title appears only when an invoice is present and the line has a
                // non-blank status. Any status other than APPROVED or REJECTED is shown as
                // pending, with the pending colour.
                if (invoice != null && !lineItem.approvalStatus.isNullOrBlank()) {
                    itemBinding.titleText.visibility = View.VISIBLE
                    val status = lineItem.approvalStatus
                    val colorId: Int
                    if (status == "APPROVED") {
                        itemBinding.titleText.text = viewBinding.root.context.getString(StringIds.statusApproved)
                        colorId = ColorIds.approvedColor
                    } else if (status == "REJECTED") {
                        itemBinding.titleText.text = viewBinding.root.context.getString(StringIds.statusRejected)
                        colorId = ColorIds.rejectedColor
                    } else {
                        itemBinding.titleText.text = viewBinding.root.context.getString(StringIds.statusPending)
                        colorId = ColorIds.pendingColor
                    }
                    DimensionUtils.tint(itemBinding.titleText, Asset.statusIcon, colorId)
                } else {
                    itemBinding.titleText.visibility = View.GONE
                }

                itemBinding.setItem(lineItem)
                itemBinding.valueText1.text = lineItem.locationName
                // The location is hidden only when it is null or empty, so a whitespace-only
                // location still shows. The description, in contrast, is hidden when it is blank.
                itemBinding.valueText1.visibility = if (lineItem.locationName.isNullOrEmpty()) View.GONE else View.VISIBLE
                itemBinding.subtitleText.text = lineItem.description
                itemBinding.subtitleText.visibility = if (lineItem.description.isNullOrBlank()) View.GONE else View.VISIBLE

                val quantityText = LineItemText.format(lineItem.quantity, lineItem.uom)
                // The quantity line reads as the formatted quantity and unit, then " x ", then the
                // unit price. When a currency code is present, the code and a space come before
                // the price.
                if (currencyCode.isNullOrEmpty()) {
                    itemBinding.valueText3.text = quantityText + " x " + DateFormats.decimalFormat.format(lineItem.unitPrice)
                } else {
                    itemBinding.valueText3.text = quantityText + " x " + currencyCode + " " + DateFormats.decimalFormat.format(lineItem.unitPrice)
                }

                bindLineItemPrice(itemBinding, lineItem)
                viewBinding.lineItemsContainer.addView(itemBinding.root)
            }
        }

        // The invoice totals are written first and the receipt totals second. When both are
        // present, the receipt's values replace the invoice's in the shared subtotal, discount,
        // total and custom tax views. The paid and due layouts are hidden outright when there is
        // no receipt.
        if (invoice != null) {
            bindInvoiceTotals(invoice, viewBinding)
        }
        if (receipt != null) {
            bindReceiptTotals(receipt, viewBinding)
        } else {
            viewBinding.layoutAmountPaid.visibility = View.GONE
            viewBinding.layoutDueAmount.visibility = View.GONE
        }
        // The tax container is cleared and hidden up front, so it stays hidden unless bindTaxRows
        // gets a non-empty list. Each bindTaxRows call clears the container again, so when both
        // invoice and receipt carry tax lists, only the receipt's rows remain.
        viewBinding.taxContainer.removeAllViews()
        viewBinding.taxContainer.visibility = View.GONE
        if (invoice?.tax != null) {
            bindTaxRows(invoice.tax, viewBinding)
        }
        if (receipt?.tax != null) {
            bindTaxRows(receipt.tax, viewBinding)
        }

        // A missing deposit or deposit total counts as 0, and in that case the deposit layout is
        // hidden.
        val depositAmount = invoice?.deposit?.total ?: 0.0
        if (depositAmount > 0.0) {
            viewBinding.layoutDepositAmount.visibility = if (depositAmount > 0.0) View.VISIBLE else View.GONE
            if (currencyCode.isNullOrEmpty()) {
                viewBinding.textDepositAmount.text = DateFormats.decimalFormat.format(depositAmount)
            } else {
                viewBinding.textDepositAmount.text = "$currencyCode ${DateFormats.decimalFormat.format(depositAmount)}"
            }
            // Only a status equal to the COLLECTED value gets the collected icon. Any other
            // status, including null, gets the uncollected icon.
            if (invoice?.deposit?.status == CollectionStatus.COLLECTED.value) {
                viewBinding.depositIcon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, Asset.collectedIcon))
            } else {
                viewBinding.depositIcon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, Asset.uncollectedIcon))
            }
        } else {
            viewBinding.layoutDepositAmount.visibility = View.GONE
        }
    }

    /**
     * The discounted path runs only when discount is non-null and above zero. Example: unitPrice
     * 10, quantity 2, discountAmount 4 and taxRate 10 give a discountedBase of 16 and a totalBase
     * of 20. The result is valueText4 showing 17.6 and the struck-through text showing 22. The
     * subtraction uses discountAmount, not discount.
     */
    private fun bindLineItemPrice(binding: ItemDetailBinding, lineItem: DorvaVanLineItem) {
        if (lineItem.discount != null && lineItem.discount > 0.0) {
            val discountAmount = lineItem.discountAmount
            // The strike-through style is turned on here, and bindUndiscountedItem turns it off,
            // so a recycled row never keeps the wrong style.
            binding.strikeText.setTextStriked(true)

            val discountedBase = (lineItem.unitPrice * lineItem.quantity) - discountAmount
            val totalBase = (lineItem.unitPrice * lineItem.quantity)

            if (lineItem.tax != null) {
                binding.valueText5.visibility = View.VISIBLE
                val taxRateText = DateFormats.decimalFormat.format(lineItem.tax.taxRate)

                // When the tax has a non-blank name, the label shows the name with the rate;
                // otherwise it shows the rate alone.
                if (!lineItem.tax.taxName.isNullOrBlank()) {
                    binding.valueText5.text = binding.root.context.getString(StringIds.taxNameFormat, lineItem.tax.taxName, taxRateText)
                } else {
                    binding.valueText5.text = binding.root.context.getString(StringIds.taxPercentFormat, taxRateText)
                }

                val discountedPriceWithTax = discountedBase + (discountedBase * lineItem.tax.taxRate / 100)
                val originalPriceWithTax = totalBase + (totalBase * lineItem.tax.taxRate / 100)

                if (currencyCode.isNullOrBlank()) {
                    binding.valueText4.text = DateFormats.decimalFormat.format(discountedPriceWithTax)
                } else {
                    val formatted = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(discountedPriceWithTax))
                    binding.valueText4.text = formatted
                }
                // On this path bindPriceLabels takes its discount branch. It writes the original
                // price into strikeText and leaves the discounted price already placed in
                // valueText4.
                bindPriceLabels(binding, originalPriceWithTax, lineItem)
            } else {
                binding.valueText5.visibility = View.GONE

                if (currencyCode.isNullOrBlank()) {
                    binding.valueText4.text = DateFormats.decimalFormat.format(discountedBase)
                } else {
                    binding.valueText4.text = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(discountedBase))
                }
                // With no tax, the struck-through original is the plain unitPrice times quantity,
                // and the undiscounted figure is shown.
                bindPriceLabels(binding, lineItem.unitPrice * lineItem.quantity, lineItem)
            }
            binding.valueText4.visibility = View.VISIBLE
        } else {
            bindUndiscountedItem(binding, lineItem)
        }
    }

    /**
     * bindPriceLabels chooses its target by the line's discount. With no positive discount, price
     * goes into valueText4 and the strike text is hidden. With a positive discount, price goes
     * into strikeText as the original amount, and valueText4 keeps whatever text the caller set.
     */
    private fun bindPriceLabels(binding: ItemDetailBinding, price: Double, lineItem: DorvaVanLineItem) {
        if (lineItem.discount == null || !(lineItem.discount > 0.0)) {
            if (currencyCode.isNullOrBlank()) {
                binding.valueText4.text = DateFormats.decimalFormat.format(price).toString()
            } else {
                binding.valueText4.text = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(price))
            }
            binding.strikeText.visibility = View.GONE
            binding.valueText4.visibility = View.VISIBLE
            return
        }

        if (currencyCode.isNullOrBlank()) {
            binding.strikeText.text = DateFormats.decimalFormat.format(price).toString()
        } else {
            binding.strikeText.text = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(price))
        }
        binding.strikeText.visibility = View.VISIBLE
        binding.valueText4.visibility = View.VISIBLE
    }

    /**
     * The tax label here always uses the percent-only format and never the tax name. Example:
     * unitPrice 10, quantity 2 and taxRate 5 give 20 + 1 = 21, which bindPriceLabels places in
     * valueText4.
     */
    private fun bindUndiscountedItem(binding: ItemDetailBinding, lineItem: DorvaVanLineItem) {
        val totalBase = lineItem.unitPrice * lineItem.quantity

        if (lineItem.tax != null) {
            binding.valueText5.visibility = View.VISIBLE
            binding.valueText5.text = binding.root.context.getString(StringIds.taxPercentFormat, DateFormats.decimalFormat.format(lineItem.tax.taxRate))
            val totalWithTax = totalBase + (totalBase * lineItem.tax.taxRate / 100)
            bindPriceLabels(binding, totalWithTax, lineItem)
        } else {
            binding.valueText5.visibility = View.GONE
            bindPriceLabels(binding, totalBase, lineItem)
        }
        binding.strikeText.setTextStriked(false)
    }

    /**
     * The discount total sums discountAmount over invoice.estimateLineItems, which is a separate
     * list from the lineItems passed to the constructor. The discount text is set even when its
     * view is hidden.
     */
    private fun bindInvoiceTotals(invoice: EstimateDetail, viewBinding: InvoiceDetailsBinding) {
        var sum = 0.0
        for (item in invoice.estimateLineItems) {
            sum += item.discountAmount
        }
        val discountAmount = sum
        viewBinding.textWithDiscount.visibility = if (discountAmount > 0.0) View.VISIBLE else View.GONE

        if (currencyCode.isNullOrEmpty()) {
            viewBinding.textSubtotal.text = DateFormats.decimalFormat.format(invoice.subTotal)

            val discountFormatted = DateFormats.decimalFormat.format(discountAmount)
            // The discount string embeds the formatted amount, and highlight is given that same
            // substring so only the amount is styled.
            val fullDiscountText = context.resources.getString(StringIds.discountFormat, discountFormatted)
            viewBinding.textWithDiscount.text = DimensionUtils.highlight(context, fullDiscountText, discountFormatted)

            viewBinding.textTotal.text = DateFormats.decimalFormat.format(invoice.total)

            // The custom tax line relies on the tallies made earlier in bind. customTaxCount both
            // picks the plural form and fills the first format argument, and the formatted amount
            // fills the second.
            if (customTaxAmount > 0.0 && customTaxCount > 0) {
                val taxFormatted = DateFormats.decimalFormat.format(customTaxAmount)
                val taxText = context.resources.getQuantityString(AnimatorIds.customTaxLines, customTaxCount, customTaxCount, taxFormatted)
                viewBinding.textWithCustomTax.text = DimensionUtils.highlight(context, taxText, taxFormatted)
            }
        } else {
            // With a currency code, every amount goes through the currencyFormat string with the
            // code and the formatted number. Without one, the formatted number is shown alone.
            viewBinding.textSubtotal.text = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(invoice.subTotal))

            val discountFormatted = context.resources.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(discountAmount))
            val fullDiscountText = context.resources.getString(StringIds.discountFormat, discountFormatted)
            viewBinding.textWithDiscount.text = DimensionUtils.highlight(context, fullDiscountText, discountFormatted)

            viewBinding.textTotal.text = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(invoice.total))

            if (customTaxAmount > 0.0 && customTaxCount > 0) {
                val taxFormatted = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(customTaxAmount))
                val taxText = context.resources.getQuantityString(AnimatorIds.customTaxLines, customTaxCount, customTaxCount, taxFormatted)
                viewBinding.textWithCustomTax.text = DimensionUtils.highlight(context, taxText, taxFormatted)
            }
        }
    }

    /**
     * Follows the same steps as bindInvoiceTotals, using receipt.lineItems for the discount sum.
     * It also sets the paid and due amounts and their visibility.
     */
    private fun bindReceiptTotals(receipt: InvoiceDetail, viewBinding: InvoiceDetailsBinding) {
        var sum = 0.0
        for (item in receipt.lineItems) {
            sum += item.discountAmount
        }
        val discountAmount = sum
        viewBinding.textWithDiscount.visibility = if (discountAmount > 0.0) View.VISIBLE else View.GONE

        // Paid amount visible only when it is above zero
        val amountPaid = receipt.amountPaid ?: 0.0
        viewBinding.layoutAmountPaid.visibility = if (amountPaid > 0.0) View.VISIBLE else View.GONE

        // Due amount visible only when amountDue > 0 AND different from total
        val amountDue = receipt.amountDue
        viewBinding.layoutDueAmount.visibility = if (amountDue != null && amountDue > 0.0 && amountDue != receipt.total) View.VISIBLE else View.GONE

        if (currencyCode.isNullOrEmpty()) {
            viewBinding.textSubtotal.text = DateFormats.decimalFormat.format(receipt.subTotal)

            val discountFormatted = DateFormats.decimalFormat.format(discountAmount)
            val fullDiscountText = context.resources.getString(StringIds.discountFormat, discountFormatted)
            viewBinding.textWithDiscount.text = DimensionUtils.highlight(context, fullDiscountText, discountFormatted)

            viewBinding.textTotal.text = DateFormats.decimalFormat.format(receipt.total)
            // A null paid or due amount is shown as a formatted zero. Its layout stays hidden
            // unless the visibility rules above are met.
            viewBinding.textAmountPaid.text = DateFormats.decimalFormat.format(receipt.amountPaid ?: 0.0)
            viewBinding.textAmountDue.text = DateFormats.decimalFormat.format(receipt.amountDue ?: 0.0)

            if (customTaxAmount > 0.0 && customTaxCount > 0) {
                val taxFormatted = DateFormats.decimalFormat.format(customTaxAmount)
                val taxText = context.resources.getQuantityString(AnimatorIds.customTaxLines, customTaxCount, customTaxCount, taxFormatted)
                viewBinding.textWithCustomTax.text = DimensionUtils.highlight(context, taxText, taxFormatted)
            }
        } else {
            viewBinding.textSubtotal.text = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(receipt.subTotal))

            val discountFormatted = context.resources.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(discountAmount))
            val fullDiscountText = context.resources.getString(StringIds.discountFormat, discountFormatted)
            viewBinding.textWithDiscount.text = DimensionUtils.highlight(context, fullDiscountText, discountFormatted)

            viewBinding.textTotal.text = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(receipt.total))
            viewBinding.textAmountPaid.text = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(receipt.amountPaid ?: 0.0))
            viewBinding.textAmountDue.text = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(receipt.amountDue ?: 0.0))

            if (customTaxAmount > 0.0 && customTaxCount > 0) {
                val taxFormatted = context.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(customTaxAmount))
                val taxText = context.resources.getQuantityString(AnimatorIds.customTaxLines, customTaxCount, customTaxCount, taxFormatted)
                viewBinding.textWithCustomTax.text = DimensionUtils.highlight(context, taxText, taxFormatted)
            }
        }
    }

    /**
     * Adds one row per tax, with the subtitle built as the name followed by the percent in
     * parentheses and only the percent part highlighted. The container becomes visible only when
     * the list is non-empty; an empty list leaves it cleared and as bind left it.
     */
    private fun bindTaxRows(taxes: List<DorvaVanTax>, viewBinding: InvoiceDetailsBinding) {
        viewBinding.taxContainer.removeAllViews()
        if (taxes.isNotEmpty()) {
            for (tax in taxes) {
                val taxBinding = ListItemBinding.inflate(LayoutInflater.from(context), null, false)
                val formatted = DateFormats.decimalFormat.format(tax.taxPercent)
                taxBinding.subtitleText.text = DimensionUtils.highlight(context, "${tax.taxName} ($formatted%)", "$formatted%")

                // A null tax amount is shown as zero.
                val taxAmount = tax.taxAmount ?: 0
                if (currencyCode.isNullOrEmpty()) {
                    taxBinding.titleText.text = DateFormats.decimalFormat.format(taxAmount)
                } else {
                    val formattedTax = viewBinding.root.context.resources.getString(StringIds.currencyFormat, currencyCode, DateFormats.decimalFormat.format(taxAmount))
                    taxBinding.titleText.text = formattedTax
                }
                viewBinding.taxContainer.addView(taxBinding.root)
            }
            viewBinding.taxContainer.visibility = View.VISIBLE
        }
    }
}
