/*
 * Shows a bottom sheet of invoice actions whose visible rows depend on the status string passed to
 * newInstance and on the user's permissions. onCreateView first reveals rows for the status, then
 * hides any row the PermissionChecker denies, so a denied permission always overrides the status.
 * A click either writes a target status value into the activity-scoped InvoiceDetailViewModel's
 * messageLiveData or forwards to the host activity when it implements InvoiceActionListener, and
 * then closes the sheet. Because the view model belongs to the activity, observers there receive
 * the chosen status.
 */
package app.detail.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.user2.Permission
import app.user2.PermissionChecker
import app.prefs.PreferencesHelper
import dagger.android.support.AndroidSupportInjection
import formatting.DateFormats
import invoice.InvoiceStatus
import javax.inject.Inject
import text.TextStyler
import ui.base.BaseBottomSheetDialog
import zuper.features.invoice.R
import app.binding5.CardItemBinding2

class InvoiceActionsDialog : BaseBottomSheetDialog(), View.OnClickListener {

    /**
     * Filled by AndroidSupportInjection.inject in prepareDialog; onCreateView reads it to build
     * the view model, so injection has to happen first.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    @Inject
    lateinit var permissionsManager: PermissionChecker

    private lateinit var viewModel: InvoiceDetailViewModel
    private lateinit var binding: CardItemBinding2

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * dismiss sits outside the when, so every click on a non-null view closes the sheet, including
     * ids that match no branch; a null view does nothing and leaves the sheet open.
     */
    override fun onClick(v: View?) {
        v?.let { view ->
            when (view.id) {
                // Status actions do not call the view model directly; they post the status's value
                // string. For example, tapping sendToCustomer sets messageLiveData to
                // InvoiceStatus.AWAIT_PAYMENT.value.
                R.id.sendToCustomer -> viewModel.messageLiveData.value =
                    InvoiceStatus.AWAIT_PAYMENT.value
                // Two different ids lead to the same PAID request.
                R.id.markAsPaid, R.id.markAsPaidAlt -> viewModel.messageLiveData.value =
                    InvoiceStatus.PAID.value
                R.id.markAsBadDebt -> viewModel.messageLiveData.value =
                    InvoiceStatus.BAD_DEBT.value
                R.id.archive -> viewModel.messageLiveData.value = InvoiceStatus.ARCHIVED.value
                R.id.cancel -> viewModel.messageLiveData.value = InvoiceStatus.CANCELED.value
                // If the host activity does not implement InvoiceActionListener, close, error and
                // refresh only dismiss the sheet.
                R.id.close -> if (activity is InvoiceActionListener) {

                    (activity as InvoiceActionListener).onClose()
                }
                R.id.error -> if (activity is InvoiceActionListener) {

                    (activity as InvoiceActionListener).onError()
                }
                R.id.refresh -> if (activity is InvoiceActionListener) {

                    (activity as InvoiceActionListener).onRefresh()
                }
                else -> {
                }
            }
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the returned root is handed back to the dialog framework,
        // which attaches it.
        binding = CardItemBinding2.inflate(inflater, container, false)
        // Scoped to requireActivity(), so this is the same instance the activity and its other
        // fragments use, with the invoice they have already loaded.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(InvoiceDetailViewModel::class.java)
        // With no arguments or an unmatched status, no row is made visible here, and rows keep
        // whatever visibility the inflated layout gives them.
        arguments?.let { args ->
            val status = args.getString("INVOICE_STATUS")
            when (status) {
                InvoiceStatus.DRAFT.value -> {
                    binding.rowOne.visibility = View.VISIBLE
                    binding.rowTwo.visibility = View.VISIBLE
                    binding.rowSeven.visibility = View.VISIBLE
                    binding.rowEight.visibility = View.VISIBLE
                }
                InvoiceStatus.AWAIT_PAYMENT.value -> {
                    binding.rowOne.visibility = View.VISIBLE
                    binding.rowFive.visibility = View.VISIBLE
                    binding.rowSix.visibility = View.VISIBLE
                    binding.rowSeven.visibility = View.VISIBLE
                    binding.rowEight.visibility = View.VISIBLE
                }
                // The amount is read once from the current invoice value rather than observed, so
                // a load that finishes later does not update labelFive.
                InvoiceStatus.PARTIALLY_PAID.value -> {
                    val currency = preferencesHelper.getCurrencySymbol()
                    val resource = viewModel.invoiceLiveDataPublic.value
                    val invoice = resource?.data
                    val amountDue = invoice?.invoiceDetail?.amountDue
                    // Without a currency symbol the label shows only the formatted amount;
                    // otherwise the partiallyPaid string combines the symbol and the amount.
                    binding.labelFive.text = if (currency.isNullOrEmpty()) {
                        TextStyler.style(
                            requireContext(),
                            DateFormats.PRICE_FORMAT.format(amountDue)
                        )
                    } else {
                        TextStyler.style(
                            requireContext(),
                            getString(
                                R.string.partiallyPaid,
                                preferencesHelper.getCurrencySymbol(),
                                DateFormats.PRICE_FORMAT.format(amountDue)
                            )
                        )
                    }
                    binding.rowThree.visibility = View.VISIBLE
                    binding.rowSix.visibility = View.VISIBLE
                    binding.rowSeven.visibility = View.VISIBLE
                }
                // These three statuses show only rowSeven.
                InvoiceStatus.PAID.value,
                InvoiceStatus.BAD_DEBT.value,
                InvoiceStatus.CANCELED.value -> {
                    binding.rowSeven.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }

        // These checks run after the status switch, so they hide rows even when the status
        // revealed them. For example, an AWAIT_PAYMENT invoice without InvoiceUpdateStatus keeps
        // only rowOne and rowSeven, provided update and archive are permitted.
        if (!permissionsManager.isPermitted(Permission.InvoicePermission.InvoiceUpdate)) {
            binding.rowOne.visibility = View.GONE
        }
        if (!permissionsManager.isPermitted(Permission.InvoicePermission.InvoiceArchive)) {
            binding.rowSeven.visibility = View.GONE
        }

        if (!permissionsManager.isPermitted(Permission.InvoicePermission.InvoiceUpdateStatus)) {
            binding.rowTwo.visibility = View.GONE
            binding.rowThree.visibility = View.GONE
            binding.rowFive.visibility = View.GONE
            binding.rowSix.visibility = View.GONE
            binding.rowEight.visibility = View.GONE
        }


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onClick tells rows apart by view id, so a row whose id matches none of its branches only
        // dismisses the sheet.
        binding.rowOne.setOnClickListener(this)
        binding.rowTwo.setOnClickListener(this)
        binding.rowFive.setOnClickListener(this)
        binding.rowSix.setOnClickListener(this)
        binding.rowSeven.setOnClickListener(this)
        binding.rowNine.setOnClickListener(this)
        binding.rowFour.setOnClickListener(this)
        binding.rowThree.setOnClickListener(this)
        binding.rowEight.setOnClickListener(this)
    }

    companion object {
        /**
         * The status is stored under INVOICE_STATUS and compared with InvoiceStatus values in
         * onCreateView, so it must be one of those value strings for any row to be revealed.
         */
        fun newInstance(status: String): InvoiceActionsDialog {
            return InvoiceActionsDialog().apply {
                this.arguments = Bundle().apply {
                    putString("INVOICE_STATUS", status)
                }
            }
        }
    }
}
