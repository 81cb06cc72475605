/*
 * Binds one estimate to a row of the estimate_item layout. It fills in the number, the total (with
 * an optional currency label) and the expiry date. When a creator is set, it also fills in the
 * created-by line, and a tap on the row goes to the alert callback.
 */
package app.invoices.ui

import app.billing.AlertCallback
import app.binding5.InvoiceItem
import app.common.DateUtils2
import app.invoices.R
import bindingitems.BindingItem
import logging.Logger
import app.money.MoneyUtils
import estimate.Estimate
import java.text.ParseException
import zuper.features.shared.common.CreatedByView

class EstimateItemAdapter(
    private val estimate: Estimate,
    private val currencyLabel: String?,
    private val listener: AlertCallback,
    private val createdByImageLoader: CreatedByView.ImageLoader
) : BindingItem<InvoiceItem>() {
    override fun getLayoutId(): Int {
        return R.layout.estimate_item
    }

    override fun bind(viewBinding: InvoiceItem, position: Int) {
        viewBinding.estimate = estimate

        // A null or blank prefix is dropped, so prefix "EST-" with number 42 shows "#EST-42", and
        // no prefix shows "#42".
        viewBinding.numberText.text = if (estimate.prefix.isNullOrBlank())
            "#" + estimate.estimateNo
        else
            "#" + estimate.prefix + estimate.estimateNo

        if (currencyLabel.isNullOrEmpty())
            viewBinding.totalText.text = MoneyUtils.PRICE_FORMAT.format(estimate.total)
        else
            viewBinding.totalText.text = viewBinding.root.context.resources.getString(R.string.currency_amount, currencyLabel, MoneyUtils.PRICE_FORMAT.format(estimate.total))

        // If the expiry date cannot be parsed, the error is logged and the expiry text is left as
        // it was.
        try {
            viewBinding.expiryText.text =
                viewBinding.root.context.resources.getString(R.string.expiry_date,
                    DateUtils2.formatUtcStringAsLocal(estimate.expiryDate))
        } catch (e: ParseException) {
            Logger.instance.log(e)
        }

        viewBinding.rowView.setOnClickListener {
            // The tap passes both the estimate's uid and its number.
            listener.onAlertAction(estimate.estimateUid, estimate.estimateNo)
        }

        val user = estimate.createdBy
        // With no creator, the created-by view is not bound at all.
        if (user != null) {
            val date = DateUtils2.formatUtcAsLocalDate(estimate.estimateDate)
            viewBinding.createdByView.setListener(createdByImageLoader)
            val renderText = viewBinding.root.context.getString(R.string.created_by)
            viewBinding.createdByView.bind(renderText, user.profilePicture, user.firstName, date)
        }
    }
}
