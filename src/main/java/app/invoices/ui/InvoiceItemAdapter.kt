/*
 * Binds an invoice's summary card. It draws the status history, gives the card a scalloped bottom
 * edge, picks the main button's label and action from the invoice status, and shows the total and
 * two dates. The status choice runs first, and the permission check after it may replace the main
 * button with closing, so the order of these steps decides what the user can do. The payments
 * button is hidden up front and shown only for invoices awaiting payment or partly paid, and only
 * when payment collection is enabled. Every action goes to the InvoiceClickListener given at
 * construction.
 */
package app.invoices.ui

import android.content.Context
import androidx.core.view.isVisible
import app.binding5.InvoiceStatusBinding
import app.common.DateUtils2
import app.config2.ConfigManager
import text.TextStyler
import app.invoices.R
import bindingitems.BindingItem
import app.money.MoneyUtils
import app.status.ScallopEdgeTreatment
import app.user2.Permission
import app.user2.PermissionChecker
import com.google.android.material.shape.ShapeAppearanceModel
import invoice.InvoiceDetail
import invoice.InvoiceStatus
import java.text.ParseException

class InvoiceItemAdapter(
    private val context: Context,
    private val invoiceDetail: InvoiceDetail,
    private val amountLabel: String?,
    private val configManager: ConfigManager,
    private val permissionsManager: PermissionChecker,
    private val invoiceClickListener: InvoiceClickListener
) : BindingItem<InvoiceStatusBinding>() {
    /**
     * These are the callbacks for the card's two buttons. Which one fires depends on the status
     * and permission checks in bind.
     */
    interface InvoiceClickListener {
        fun onViewPayments()
        fun onPay()
        fun onClose()
        fun onRecordPayment()
        fun onDuplicate()
    }

    override fun getLayoutId(): Int {
        return R.layout.invoice_status
    }

    override fun bind(viewBinding: InvoiceStatusBinding, position: Int) {
        viewBinding.setInvoice(invoiceDetail)
        val invoiceSettings = configManager.companyConfig?.invoice
        // A missing company config or invoice section counts as disabled, because the null-safe
        // chain yields null and null == true is false.
        val collectPaymentEnabled = invoiceSettings?.isCollectPaymentEnabled() == true
        viewBinding.statusView.updateStatus(invoiceDetail.invoiceStatus, invoiceDetail.statusHistory)

        val shapeAppearanceModel = ShapeAppearanceModel.builder().setBottomEdge(ScallopEdgeTreatment()).build()
        viewBinding.summaryCard.setShapeAppearanceModel(shapeAppearanceModel)

        // The payments button is hidden first, so any status branch that does not set it leaves it
        // hidden.
        viewBinding.payButton.isVisible = false

        when {
            // Each status is compared by its value. A status outside the listed ones falls to the
            // else branch and is offered duplication, like a draft.
            invoiceDetail.invoiceStatus == InvoiceStatus.DRAFT.value -> {
                viewBinding.shareButton.text = context.getString(R.string.duplicate)
                viewBinding.shareButton.setOnClickListener { invoiceClickListener.onDuplicate() }
            }
            invoiceDetail.invoiceStatus == InvoiceStatus.AWAIT_PAYMENT.value -> {
                viewBinding.payButton.isVisible = collectPaymentEnabled
                viewBinding.shareButton.text = context.getString(R.string.pay)
                viewBinding.shareButton.setOnClickListener { invoiceClickListener.onPay() }
                viewBinding.payButton.setOnClickListener { invoiceClickListener.onViewPayments() }
            }
            invoiceDetail.invoiceStatus == InvoiceStatus.PARTIALLY_PAID.value -> {
                viewBinding.payButton.isVisible = collectPaymentEnabled
                // For a partly paid invoice, the main button shows the amount still due, styled
                // and with the currency label when one is given. Tapping it records a payment.
                if (amountLabel.isNullOrEmpty())
                    viewBinding.shareButton.text = TextStyler.style(context, MoneyUtils.PRICE_FORMAT.format(invoiceDetail.amountDue))
                else {
                    val amountString = context.getString(R.string.currency_amount, amountLabel, MoneyUtils.PRICE_FORMAT.format(invoiceDetail.amountDue))
                    viewBinding.shareButton.text = TextStyler.style(context, amountString)
                }
                viewBinding.shareButton.setOnClickListener { invoiceClickListener.onRecordPayment() }
                viewBinding.payButton.setOnClickListener { invoiceClickListener.onViewPayments() }
            }
            invoiceDetail.invoiceStatus == InvoiceStatus.CANCELED.value -> {
                viewBinding.shareButton.text = context.getString(R.string.close)
                viewBinding.shareButton.setOnClickListener { invoiceClickListener.onClose() }
            }
            invoiceDetail.invoiceStatus == InvoiceStatus.PAID.value -> {
                viewBinding.shareButton.text = context.getString(R.string.close)
                viewBinding.shareButton.setOnClickListener { invoiceClickListener.onClose() }
            }
            invoiceDetail.invoiceStatus == InvoiceStatus.ARCHIVED.value -> {
                viewBinding.shareButton.text = context.getString(R.string.close)
                viewBinding.shareButton.setOnClickListener { invoiceClickListener.onClose() }
            }
            invoiceDetail.invoiceStatus == InvoiceStatus.BAD_DEBT.value -> {
                viewBinding.shareButton.text = context.getString(R.string.close)
                viewBinding.shareButton.setOnClickListener { invoiceClickListener.onClose() }
            }
            else -> {
                viewBinding.shareButton.text = context.getString(R.string.duplicate)
                viewBinding.shareButton.setOnClickListener { invoiceClickListener.onDuplicate() }
            }
        }

        // Without permission to update the status, only closing is offered
        if (!permissionsManager.isPermitted(Permission.InvoicePermission.InvoiceUpdateStatus)) {
            // This runs after the status branches, so it replaces whatever label and listener they
            // set, but it leaves the payments button as they left it.
            viewBinding.shareButton.text = context.getString(R.string.close)
            viewBinding.shareButton.setOnClickListener { invoiceClickListener.onClose() }
        }
        // Both branches format the total; a non-empty label is added through the currency_amount
        // string.
        if (amountLabel.isNullOrEmpty())
            viewBinding.balanceText.text = MoneyUtils.PRICE_FORMAT.format(invoiceDetail.total)
        else
            viewBinding.balanceText.text = MoneyUtils.PRICE_FORMAT.format(invoiceDetail.total)
                .let { viewBinding.root.context.resources.getString(R.string.currency_amount, amountLabel, it) }

        try {
            // Both dates share one try, so if the first one throws, the second text is skipped as
            // well.
            viewBinding.amountText.text = DateUtils2.formatUtcAsLocalDate(invoiceDetail.dueDate)
            viewBinding.dueText.text = DateUtils2.formatUtcAsLocalDate(invoiceDetail.invoiceDate)
        } catch (e: ParseException) {
            // Dates that cannot be parsed are left unchanged
        }
    }
}
