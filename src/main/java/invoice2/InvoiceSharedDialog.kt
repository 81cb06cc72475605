/*
 * Shows a card dialog that shares an invoice's details as plain text. newInstance stores the
 * amount, invoice number, company name and URL in the fragment arguments, and onShareClick reads
 * them back under the same keys. onShareClick formats them into the share string and sends an
 * ACTION_SEND intent. onCreateView gives the dialog window its background before the base class
 * inflates the layout. Both the share control and the cancel control end by dismissing the dialog.
 */
package invoice2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding5.LottieCardBinding
import app.waveform.DimensionUtils
import invoicing.LayoutIds
import invoicing.StringIds
import ui.base.BaseBindingFragment

/**
 * Dialog that lets the user share an invoice's details as text.
 */
class InvoiceSharedDialog : BaseBindingFragment<LottieCardBinding>() {

    override fun getLayoutId(): Int = LayoutIds.INVOICE_SHARED_DIALOG

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The transparent color is wrapped in a 16dp inset, so the window shows no backing color
        // of its own and the card keeps a 16dp margin from the window edges. When dialog is null,
        // the safe calls skip this step.
        val color = ColorDrawable(Color.TRANSPARENT)
        val inset = InsetDrawable(color, DimensionUtils.dpToPx(requireContext(), 16f))
        dialog?.window?.setBackgroundDrawable(inset)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.layout.visibility = View.VISIBLE
        binding.button.setOnClickListener(this::onShareClick)
        binding.image.setOnClickListener(this::onCancelClick)
    }

    private fun onShareClick(view: View) {
        // Without arguments nothing is shared, but the dialog is still dismissed below.
        arguments?.let {
            // A missing invoice number or company name is replaced by an empty string before
            // formatting.
            val shareText = getString(StringIds.SHARE_INVOICE_TEXT,
                it.getString(INVOICE_AMOUNT),
                it.getString(INVOICE_NUMBER) ?: "",
                it.getString(COMPANY_NAME) ?: "",
                it.getString(URL))
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.setType("text/plain")
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.SHARE_SUBJECT));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            sendIntent.setAction(Intent.ACTION_SEND)
            // resolveActivity returns null when no installed app accepts a text/plain send, and
            // then no activity is started.
            if (sendIntent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(sendIntent)
            }
        }
        // Runs whether or not a share activity was started.
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onActionClicked() {

    }

    companion object {

        /**
         * The values go into the arguments bundle rather than fields, so the fragment can read
         * them again after it is recreated.
         */
        fun newInstance(invoiceAmount: String,
                        invoiceNumber: String?,
                        companyName: String?,
                        url: String): InvoiceSharedDialog {

            val dialog = InvoiceSharedDialog()

            val args = Bundle()
            args.putString(INVOICE_AMOUNT, invoiceAmount)
            args.putString(INVOICE_NUMBER, invoiceNumber)
            args.putString(COMPANY_NAME, companyName)
            args.putString(URL, url)

            dialog.arguments = args
            return dialog
        }

        /**
         * newInstance and onShareClick share these keys, so a renamed key must change in both
         * places.
         */
        private const val INVOICE_AMOUNT = "INVOICE_AMOUNT"
        private const val INVOICE_NUMBER = "INVOICE_NUMBER"
        private const val COMPANY_NAME = "COMPANY_NAME"
        private const val URL = "URL"
    }
}
