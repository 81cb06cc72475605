/*
 * Binds one invoice statistics card in a list. The card shows five status totals (open, paid,
 * overdue, bad debt, partially paid) as formatted amounts, invoice counts and progress bars scaled
 * against the overall invoice count. The showMoreButton flag, fixed at construction, switches
 * between a compact mode with an action button and a full mode that shows the body and third row.
 * Row and column clicks report a status string to InvoiceStatClickListener, and the action button
 * goes to the optional MoreClickListener.
 */
package app.dashboard.cards

import adapter.AdapterItem2
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.DetailCardBinding
import app.waveform.DimensionUtils
import invoice.InvoiceStatus
import app.jobs.InvoiceStats
import app.pricing.PriceFormatter
import res.DrawableIds
import res.LayoutIds
import res.StringRes
import adapter.BaseBindingAdapter

class InvoiceStatsItem(
    private val invoiceStats: InvoiceStats,
    private val currencyCode: String?,
    private val invoiceStatClickListener: InvoiceStatClickListener,
    private val moreClickListener: MoreClickListener?,
    private val showMoreButton: Boolean,
) : BaseBindingAdapter<DetailCardBinding>() {

    /**
     * Two items are the same entry when their InvoiceStats are equal; other item kinds fall back
     * to the base rule.
     */
    override fun isSameItem(item: AdapterItem2<*>): Boolean {
        return if (item is InvoiceStatsItem) {
            item.invoiceStats == invoiceStats
        } else {
            super.isSameItem(item)
        }
    }

    /**
     * Any InvoiceStatsItem reports unchanged content, so currency code and showMoreButton are not
     * compared here.
     */
    override fun isContentSame(item: AdapterItem2<*>): Boolean {
        return if (item is InvoiceStatsItem) {
            true
        } else {
            super.isContentSame(item)
        }
    }

    override fun bindViewHolder(viewBinding: DetailCardBinding, position: Int) {
        // Each branch sets every margin, background and visibility the other branch changes, so a
        // binding bound again in the other mode never keeps the previous mode's layout.
        if (showMoreButton) {

            // display more button
            val spacing = DimensionUtils.dpToPx(viewBinding.root.context, 8F)
            // The 8dp spacing, converted to pixels, is used as the card margin on all four sides
            // in this mode.
            val layoutParams =
                viewBinding.detailCard.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(spacing, spacing, spacing, spacing)
            viewBinding.detailCard.layoutParams = layoutParams

            viewBinding.rightColumn.background =
                ContextCompat.getDrawable(viewBinding.root.context, DrawableIds.cardBackground)
            viewBinding.actionButton.visibility = View.VISIBLE
            // The hidden body and third row hold the bad debt and overdue click targets, so those
            // listeners set below cannot fire while this mode is shown.
            viewBinding.bodyLayout.visibility = View.GONE
            viewBinding.thirdRow.visibility = View.GONE

            // The action button gets a listener only in this mode; the other branch hides it
            // instead.
            viewBinding.actionButton.setOnClickListener(::onMoreClicked)
        } else {
            // hide more button
            val layoutParams =
                viewBinding.detailCard.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            viewBinding.detailCard.layoutParams = layoutParams

            viewBinding.rightColumn.background = null
            viewBinding.actionButton.visibility = View.GONE
            viewBinding.bodyLayout.visibility = View.VISIBLE
            viewBinding.thirdRow.visibility = View.VISIBLE
        }
        // set data
        val safeRes: Context = viewBinding.root.context

        // show amount
        viewBinding.labelOne.text =
            PriceFormatter.formatPrice(currencyCode, safeRes, invoiceStats.open?.value ?: 0.0)
        // Like the open amount above, each amount falls back to 0.0 when its status entry is
        // missing, so the card shows a formatted zero rather than a blank.
        viewBinding.labelTwo.text =
            PriceFormatter.formatPrice(currencyCode, safeRes, invoiceStats.paid?.value ?: 0.0)
        viewBinding.labelThree.text =
            PriceFormatter.formatPrice(currencyCode, safeRes, invoiceStats.overDue?.value ?: 0.0)
        viewBinding.labelFour.text =
            PriceFormatter.formatPrice(currencyCode, safeRes, invoiceStats.badDebt?.value ?: 0.0)
        viewBinding.labelFive.text =
            PriceFormatter.formatPrice(currencyCode, safeRes, invoiceStats.partiallyPaid?.value ?: 0.0)

        // show no of invoices
        viewBinding.progressOne.max = invoiceStats.noOfInvoices ?: 0
        // All five bars share the total invoice count as max, so each bar fills by its status
        // count's share of all invoices, e.g. 20 invoices with 5 open fills the first bar to a
        // quarter; a null total gives max 0.
        viewBinding.progressTwo.max = invoiceStats.noOfInvoices ?: 0
        viewBinding.progressThree.max = invoiceStats.noOfInvoices ?: 0
        viewBinding.progressFour.max = invoiceStats.noOfInvoices ?: 0
        viewBinding.progressFive.max = invoiceStats.noOfInvoices ?: 0

        // Each count is passed to its string resource as the format argument, defaulting to 0 when
        // the status entry is missing.
        viewBinding.labelSix.text =
            safeRes.resources.getString(
                StringRes.openInvoicesCount,
                invoiceStats.open?.count ?: 0,
            )
        viewBinding.labelSeven.text =
            safeRes.resources.getString(
                StringRes.paidInvoicesCount,
                invoiceStats.paid?.count ?: 0,
            )
        viewBinding.labelEight.text =
            safeRes.resources.getString(
                StringRes.overdueInvoicesCount,
                invoiceStats.overDue?.count ?: 0,
            )
        viewBinding.labelNine.text =
            safeRes.resources.getString(
                StringRes.badDebtInvoicesCount,
                invoiceStats.badDebt?.count ?: 0,
            )
        viewBinding.labelTen.text =
            safeRes.resources.getString(StringRes.partiallyPaidInvoicesCount, invoiceStats.partiallyPaid?.count ?: 0)

        // The animated setProgress overload exists from API 24 (N); older versions assign progress
        // without animating. Max is set first because a progress bar clamps progress to its max.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewBinding.progressOne.setProgress(invoiceStats.open?.count ?: 0, true)
            viewBinding.progressTwo.setProgress(invoiceStats.paid?.count ?: 0, true)
            viewBinding.progressThree.setProgress(invoiceStats.overDue?.count ?: 0, true)
            viewBinding.progressFour.setProgress(invoiceStats.badDebt?.count ?: 0, true)
            viewBinding.progressFive.setProgress(invoiceStats.partiallyPaid?.count ?: 0, true)
        } else {
            viewBinding.progressOne.progress = invoiceStats.open?.count ?: 0
            viewBinding.progressTwo.progress = invoiceStats.paid?.count ?: 0
            viewBinding.progressThree.progress = invoiceStats.overDue?.count ?: 0
            viewBinding.progressFour.progress = invoiceStats.badDebt?.count ?: 0
            viewBinding.progressFive.progress = invoiceStats.partiallyPaid?.count ?: 0
        }

        // apply onclick listeners
        viewBinding.firstRow.setOnClickListener(::onAwaitPaymentClicked)
        // The status strings sent mix InvoiceStatus values with the literals PAID and OVERDUE;
        // each bind replaces the listeners set earlier.
        viewBinding.secondRow.setOnClickListener(::onPaidClicked)
        viewBinding.thirdRow.setOnClickListener(::onOverdueClicked)
        viewBinding.leftColumn.setOnClickListener(::onPartiallyPaidClicked)
        viewBinding.bodyLayout.setOnClickListener(::onBadDebtClicked)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.invoiceStatsCard
    }

    override fun createViewBinding(view: View): DetailCardBinding {
        return DetailCardBinding.bind(view)
    }

    /**
     * Does nothing when no MoreClickListener was given.
     */
    private fun onMoreClicked(view: View) {
        moreClickListener?.onMoreClick()
    }

    private fun onAwaitPaymentClicked(view: View) {
        invoiceStatClickListener.onStatClick(InvoiceStatus.AWAIT_PAYMENT.value)
    }

    private fun onPaidClicked(view: View) {
        invoiceStatClickListener.onStatClick("PAID")
    }

    private fun onOverdueClicked(view: View) {
        invoiceStatClickListener.onStatClick("OVERDUE")
    }

    private fun onPartiallyPaidClicked(view: View) {
        invoiceStatClickListener.onStatClick(InvoiceStatus.PARTIALLY_PAID.value)
    }

    private fun onBadDebtClicked(view: View) {
        invoiceStatClickListener.onStatClick(InvoiceStatus.BAD_DEBT.value)
    }

    /**
     * Receives the status string of the tapped row or column.
     */
    interface InvoiceStatClickListener {
        fun onStatClick(status: String)
    }

    interface MoreClickListener {
        fun onMoreClick()
    }
}
