/*
 * Shows a bottom sheet with two buttons and an optional payment-link row, reporting button taps to
 * a Listener and then closing. The payment-link row appears only when the company config enables
 * payment links. The listener comes through the constructor, and the no-argument constructor
 * supplies one whose methods do nothing.
 */
package invoice2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ui.base.BaseBottomSheetDialog
import binding.PaymentLinkBinding
import app.config2.ConfigManager
import ids.StyleIds
import ids.ViewIds
import dagger.android.support.AndroidSupportInjection
import app.intent.NavigationResolver
import javax.inject.Inject

class PaymentLinkDialog(private val listener: Listener)
    : BaseBottomSheetDialog(),
    View.OnClickListener {

    /**
     * The no-argument form lets the framework recreate the fragment, which cannot pass a listener.
     */
    constructor() : this(object : Listener {
        override fun onPrimaryClick() {}
        override fun onSecondaryClick() {}
    })

    interface Listener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var configManager: ConfigManager

    private lateinit var binding: PaymentLinkBinding

    /**
     * Fills navigator and configManager, which must happen before onViewCreated reads
     * configManager.
     */
    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * Each matched button notifies the listener before dismissing; any other id is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.PRIMARY_BUTTON -> {
                listener.onPrimaryClick()
                dismiss()
            }

            ViewIds.SECONDARY_BUTTON -> {
                listener.onSecondaryClick()
                dismiss()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the bottom sheet style applies before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.BOTTOM_SHEET_STYLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentLinkBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework, the sheet has lost its listener, so it closes.
        if (savedInstanceState != null) dismiss()
        // A missing invoice config or a null flag counts as disabled and hides the row.
        val enabled =  configManager.companyConfig.invoice?.enablePaymentLink
        binding.layoutPaymentLink.visibility = if(enabled == true) View.VISIBLE else View.GONE

        bindClickListeners()
    }


    private fun bindClickListeners() {
        binding.buttonFirst.setOnClickListener(this)
        binding.buttonSecond.setOnClickListener(this)
        binding.layoutPaymentLink.setOnClickListener(this)

    }

}
