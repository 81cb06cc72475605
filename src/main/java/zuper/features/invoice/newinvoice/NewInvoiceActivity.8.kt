package zuper.features.invoice.newinvoice

import app.address.CustomerDetail
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseActivity
import app.config2.ConfigManager
import customfield.CustomFieldListener
import dateselection.DateSelectionListener
import extensions.updateChecked
import form.view.FormCallback
import formitemclick.FormItemClickListener
import formlistener.FormListener
import javax.inject.Inject
import app.jobs2.JobDetail
import app.intent.NavigationResolver
import app.products.form.ProductSelectionListener
import resources.StringIds
import app.di.invoice.NewInvoiceViewModel

class NewInvoiceActivity : BaseActivity(), View.OnClickListener, FormCallback,
    DateSelectionListener,
    FormItemClickListener, FormListener, CustomFieldListener, ProductSelectionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configManager: ConfigManager


    private var estimateId: String? = null

    private var invoiceId: String? = null
    private var editIndex = -1

    @Inject
    lateinit var navigator: NavigationResolver

    private lateinit var viewModel: NewInvoiceViewModel
    private lateinit var editAddressIntent: ActivityResultLauncher<Intent>

    private var discountAmount = 0.0
        private var taxAmount = 0.0

    private var discountAmount2 = 0.0

    val amountDue: Double
        get() = discountAmount

    val grandTotal: Double
        get() = discountAmount2

    val taxTotal: Double
        get() = taxAmount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // activity view model
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[NewInvoiceViewModel::class.java]

        // Initialize the views
        setupViews()
        // Activity result launchers must be registered before the activity reaches STARTED, so
        // this call has to stay in onCreate.
        registerActivityResultLaunchers()
        setupClickListeners()
        observeViewModel()

        // If new
        if (savedInstanceState == null) {
            // This runs only on first creation, so a rotation or process restore does not reload
            // the invoice from the intent.
            handleIntentAction()
        } else {
            // On recreation the intent is not handled again. The action and both ids come back
            // from the saved state, under the same keys the intent builders below use for their
            // extras.
            intent.action = savedInstanceState.getString("ACTION")
            estimateId = savedInstanceState.getString("ESTIMATE_ID")
            invoiceId = savedInstanceState.getString("INVOICE_ID")
        }
    }

    /**
     * Home triggers back navigation but is not consumed here; super still receives the item, and
     * its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Rebuilds both address blocks from the view model. viewModel.billingAddress fills the
     * service-address views and viewModel.shippingAddress fills the billing-address views. Pass
     * false to skip the tax refresh at the end.
     */
    fun updateAddressSections(refreshTaxes: Boolean = true) {
        // Both addresses must be non-null to count as the same, so two missing addresses leave the
        // switch unchecked and the billing section still reachable.
        val isSame = viewModel.billingAddress != null && viewModel.shippingAddress != null &&
            viewModel.billingAddress == viewModel.shippingAddress
        binding.switchSameAsServiceAddress.updateChecked(isSame)

        // Show the address block when there is a header or any address
        if (binding.header != null || viewModel.billingAddress != null || viewModel.shippingAddress != null) {
            binding.layoutAddress.setVisibility(View.VISIBLE)
        } else {
            binding.layoutAddress.setVisibility(View.GONE)
        }

        // service address section & button
        if (viewModel.billingAddress != null) {
            binding.layoutServiceAddress.setVisibility(View.VISIBLE)
            binding.shareButton.setText(getString(StringIds.changeAddress))


            // label
            val label = viewModel.billingAddress!!.label
            if (!label.isNullOrBlank()) {
                binding.quantityText.setText(label)
            } else {
                binding.quantityText.setText(getString(StringIds.defaultAddressLabel))
            }

            // validated / primary
            var validation = ""
            // Validated takes priority over primary. A null isPrimary counts as not primary.
            if (viewModel.billingAddress!!.isValidated) {
                binding.textServiceAddressPrimary.setVisibility(View.VISIBLE)
                validation = getString(StringIds.validatedTag)
            } else if (viewModel.billingAddress!!.isPrimary == true) {
                binding.textServiceAddressPrimary.setVisibility(View.VISIBLE)
                validation = getString(StringIds.primaryTag)
            } else {
                binding.textServiceAddressPrimary.setVisibility(View.GONE)
            }
            // The text is set even when the tag is hidden, so the empty string clears a tag left
            // from a previous address.
            binding.textServiceAddressPrimary.setText(validation)

            // address
            binding.locationText.setText(viewModel.billingAddress!!.toDisplayLine())

            // full name
            if (!viewModel.billingAddress!!.fullName.isNullOrBlank()) {
                binding.textServiceCustomerName.setVisibility(View.VISIBLE)
                binding.textServiceCustomerName.setText(viewModel.billingAddress!!.fullName)
            } else {
                binding.textServiceCustomerName.setVisibility(View.GONE)
            }

            // email
            if (!viewModel.billingAddress!!.email.isNullOrBlank()) {
                binding.textServiceCustomerEmail.setVisibility(View.VISIBLE)
                binding.textServiceCustomerEmail.setText(viewModel.billingAddress!!.email)
            } else {
                binding.textServiceCustomerEmail.setVisibility(View.GONE)
            }

            // phone
            if (!viewModel.billingAddress!!.phoneNumber.isNullOrBlank()) {
                binding.textServiceMobileNumber.setVisibility(View.VISIBLE)
                binding.textServiceMobileNumber.setText(viewModel.billingAddress!!.phoneNumber)
            } else {
                binding.textServiceMobileNumber.setVisibility(View.GONE)
            }
        } else {
            binding.layoutServiceAddress.setVisibility(View.GONE)

            // The button offers "add" only when there are no saved addresses to choose from.
            // Otherwise it offers "change" even though none is selected.
            if (viewModel.addresses2.isNullOrEmpty()) {
                binding.shareButton.setText(getString(StringIds.addAddress))
            } else {
                binding.shareButton.setText(getString(StringIds.changeAddress))
            }
        }

        // Billing section is hidden when it matches the service address
        if (isSame) {
            binding.layoutBillingAddress.setVisibility(View.GONE)
            binding.buttonBillingAddressAddChange.setVisibility(View.GONE)
        } else {
            // billing address differs from the service address or is not selected yet
            if (viewModel.shippingAddress != null) {
                binding.layoutBillingAddress.setVisibility(View.VISIBLE)
                binding.buttonBillingAddressAddChange.setVisibility(View.VISIBLE)
                binding.buttonBillingAddressAddChange.setText(getString(StringIds.changeAddress))


                // label
                val label = viewModel.shippingAddress!!.label
                if (!label.isNullOrBlank()) {
                    binding.balanceText.setText(label)
                } else {
                    binding.balanceText.setText(getString(StringIds.defaultAddressLabel))
                }

                // validated / primary
                var validation = ""
                if (viewModel.shippingAddress!!.isValidated) {
                    binding.textBillingAddressPrimary.setVisibility(View.VISIBLE)
                    validation = getString(StringIds.validatedTag)
                } else if (viewModel.shippingAddress!!.isPrimary == true) {
                    binding.textBillingAddressPrimary.setVisibility(View.VISIBLE)
                    validation = getString(StringIds.primaryTag)
                } else {
                    binding.textBillingAddressPrimary.setVisibility(View.GONE)
                }
                binding.textBillingAddressPrimary.setText(validation)

                // address
                binding.subtitleText.setText(viewModel.shippingAddress!!.toDisplayLine())

                // full name
                if (!viewModel.shippingAddress!!.fullName.isNullOrBlank()) {
                    binding.textBillingCustomerName.setVisibility(View.VISIBLE)
                    binding.textBillingCustomerName.setText(viewModel.shippingAddress!!.fullName)
                } else {
                    binding.textBillingCustomerName.setVisibility(View.GONE)
                }


                // email
                if (!viewModel.shippingAddress!!.email.isNullOrBlank()) {
                    binding.textBillingCustomerEmail.setVisibility(View.VISIBLE)
                    binding.textBillingCustomerEmail.setText(viewModel.shippingAddress!!.email)
                } else {
                    binding.textBillingCustomerEmail.setVisibility(View.GONE)
                }

                // phone
                if (!viewModel.shippingAddress!!.phoneNumber.isNullOrBlank()) {
                    binding.textBillingMobileNumber.setVisibility(View.VISIBLE)
                    binding.textBillingMobileNumber.setText(viewModel.shippingAddress!!.phoneNumber)
                } else {
                    binding.textBillingMobileNumber.setVisibility(View.GONE)
                }
            } else {
                // With no address selected, the details are hidden but the button stays visible so
                // one can still be picked.
                binding.layoutBillingAddress.setVisibility(View.GONE)
                binding.buttonBillingAddressAddChange.setVisibility(View.VISIBLE)

                if (viewModel.addresses2.isNullOrEmpty()) {
                    binding.buttonBillingAddressAddChange.setText(getString(StringIds.addAddress))
                } else {
                    binding.buttonBillingAddressAddChange.setText(getString(StringIds.changeAddress))
                }
            }
        }

        if (refreshTaxes) {
            refreshTaxSelection()
        }
    }



    companion object {
        fun newInvoiceIntent(context: Context, jobDetail: CustomerDetail): Intent {
            val intent = Intent(context, NewInvoiceActivity::class.java)
            // newInvoiceIntent and newInvoiceFromJobIntent share this action. They differ only by
            // the extra key, CUSTOMER_DETAIL or JOB_DETAIL.
            intent.action = "NEW_INVOICE"
            intent.putExtra("CUSTOMER_DETAIL", jobDetail)
            return intent
        }

        /**
         * jobDetail defaults to null, in which case JOB_DETAIL is put as a null extra.
         */
        fun newInvoiceFromJobIntent(context: Context, jobDetail: JobDetail? = null): Intent {
            val intent = Intent(context, NewInvoiceActivity::class.java)
            intent.action = "NEW_INVOICE"
            intent.putExtra("JOB_DETAIL", jobDetail)
            return intent
        }

        /**
         * CAN_EDIT_JOB travels with the invoice id. It is not part of the saved instance state
         * restored in onCreate.
         */
        fun editInvoiceIntent(context: Context, invoiceId: String, canEditJob: Boolean): Intent {
            val intent = Intent(context, NewInvoiceActivity::class.java)
            intent.action = "EDIT_INVOICE"
            intent.putExtra("INVOICE_ID", invoiceId)
            intent.putExtra("CAN_EDIT_JOB", canEditJob)
            return intent
        }

        fun convertToInvoiceIntent(context: Context, estimateId: String): Intent {
            val intent = Intent(context, NewInvoiceActivity::class.java)
            intent.action = "CONVERT_TO_INVOICE"
            intent.putExtra("ESTIMATE_ID", estimateId)
            return intent
        }
    }

    /**
     * One screen name covers the new, edit and convert flows alike.
     */
    override fun getScreenName(): String = "NEW_INVOICE"
}
