/*
 * Shows a share prompt built on the empty-state layout, whose action button sends a quote-deposit
 * message to another app as plain text. newInstance stores the deposit amount, quote number,
 * company name and URL in the fragment's arguments; the button reads them back, formats them into
 * the quoteDepositShareMessage string and starts an ACTION_SEND intent. Either the button or the
 * icon closes the dialog.
 */
package app.di.members2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.waveform.DimensionUtils
import app.ui.binding.EmptyStateLayoutBinding
import quotesmodule.R
import ui.base.BaseBindingFragment

class QuoteDepositShareDialog : BaseBindingFragment<EmptyStateLayoutBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.emptyStateLayout
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog is null when the fragment is not shown as a dialog, and then the window is left
        // alone; otherwise the window gets a transparent background inset 16dp on every side,
        // leaving a margin around the content.
        dialog?.window?.apply {
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    DimensionUtils.dpToPx(requireContext(), 16F)
                )
            )
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutDone.visibility = View.VISIBLE
        binding.actionButton.setOnClickListener {
            val bundle = arguments
            // With no arguments nothing is shared, but the dialog still closes.
            bundle?.let {
                val message = getString(
                    R.string.quoteDepositShareMessage,
                    it.getString("ARGS_QUOTE_DEPOSIT_AMOUNT"),
                    it.getString("ARGS_QUOTE_NUMBER"),
                    it.getString("COMPANY_NAME"),
                    it.getString("URL"))
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shareSubject));
                share.putExtra(Intent.EXTRA_TEXT, message);
                share.action = Intent.ACTION_SEND
                // resolveActivity returns null when no app handles a plain-text send; skipping
                // startActivity then avoids ActivityNotFoundException.
                if (share.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(share);
                }
            }
            dismiss()
        }
        binding.iconView.setOnClickListener {
            dismiss()
        }
    }

    override fun onActionClicked() {

    }

    companion object {
        /**
         * Values go into arguments rather than constructor parameters because the framework
         * restores arguments when it re-creates the fragment; the keys must match those read in
         * onViewCreated.
         */
        fun newInstance(
            depositAmount: String,
            quoteNumber: String?,
            companyName: String?,
            url: String
        ) = QuoteDepositShareDialog().apply {
            arguments = Bundle().apply {
                putString("ARGS_QUOTE_DEPOSIT_AMOUNT", depositAmount)
                putString("ARGS_QUOTE_NUMBER", quoteNumber)
                putString("COMPANY_NAME", companyName)
                putString("URL", url)
            }
        }
    }
}
