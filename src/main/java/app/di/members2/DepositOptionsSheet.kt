/*
 * Shows a bottom sheet with two deposit actions, mark as paid and share payment link. A tap on
 * either logs an analytics event, calls the matching Listener method and closes the sheet.
 * Dependencies are injected in prepareDialog, the binding is inflated in onCreateView and clicks
 * are wired in onViewCreated, so click handling relies on both earlier steps.
 */
package app.di.members2

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.config2.ConfigManager
import app.intent.NavigationResolver
import app.ui.binding.MarkAsPaidRowLayoutBinding
import dagger.android.support.AndroidSupportInjection
import quotesmodule.R
import ui.base.BaseBottomSheetDialog

class DepositOptionsSheet(private val listener: Listener) : BaseBottomSheetDialog(), View.OnClickListener {

    /**
     * Re-creating a fragment needs a no-argument constructor; this one supplies a listener whose
     * methods do nothing.
     */
    constructor() : this(object : Listener {
        override fun onMarkAsPaid() {}
        override fun onSharePaymentLink() {}
    })

    /**
     * These are filled by AndroidSupportInjection.inject in prepareDialog. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var themeHelper: NavigationResolver
    lateinit var imageLoader: ConfigManager
    lateinit var analyticsService: AnalyticsManager
    /**
     * Set in onCreateView; bindClickListeners reads it, so it must run after inflation.
     */
    private lateinit var binding: MarkAsPaidRowLayoutBinding

    interface Listener {
        fun onMarkAsPaid()
        fun onSharePaymentLink()
    }

    private fun bindClickListeners() {
        binding.markAsPaidId.setOnClickListener(this)
        binding.sharePaymentLinkId.setOnClickListener(this)
    }

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * A null view or any other id matches no branch and does nothing. The listener is called
     * before dismiss, while the sheet is still attached.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.markAsPaidId -> {
                analyticsService.trackEvent("quote_deposit_mark_as_paid")
                listener.onMarkAsPaid()
                dismiss()
            }
            R.id.sharePaymentLinkId -> {
                analyticsService.trackEvent("quote_deposit_share_payment_link")
                listener.onSharePaymentLink()
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it builds its dialog, so setStyle has to run here
        // in onCreate, before that happens.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        binding = MarkAsPaidRowLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework, the sheet has lost its listener, so it closes.
        if (savedInstanceState != null) dismiss()
        bindClickListeners()
    }
}
