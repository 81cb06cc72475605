package zuper.features.invoice.newinvoice

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.PopupMenu
import app.estimate2.EstimateItemAdapter
import app.chat.Severity
import app.form.adapter.FormAdapter
import ui.base.BaseActivity
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import customfield.CustomFieldListener
import app.binding5.EstimateDetailBinding
import datepicker.DateSelectionListener
import estimate.EstimateStatus
import app.estimate.EstimateFilter
import form.view.FormCallback
import formfield.FormFieldClickListener
import formitem.FormItemClickListener
import invoice.InvoiceDetail
import app.jobs2.JobSortAndFilter
import app.master.MasterCustomField
import app.config2.ModuleType
import app.intent.ViewIntent
import app.products.form.ProductSelectionListener
import res.StringIds
import res.ViewIds
import app.includes.AppColors
import view.binding.activityViewBinding
import app.di.invoice.NewInvoiceViewModel
import java.util.ArrayList
import java.util.Calendar
import zuper.features.estimate_invoice_common.lineitem.AddEstimateItemActivity
import zuper.features.products.productgrouppicker.ProductGroupPickerActivity

/**
 * Screen for creating an invoice. It implements the form, date, field, custom-field and product
 * listeners so those views can call back into it directly.
 */
class NewInvoiceActivity : BaseActivity(), View.OnClickListener, FormCallback, DateSelectionListener,
    FormItemClickListener,
    FormFieldClickListener, CustomFieldListener, ProductSelectionListener {

    private var itemCount: Int = 0
    private var attachmentAdapter: FormAdapter? = null
    private lateinit var newAddressIntent: ActivityResultLauncher<Intent>
    private lateinit var editAddressIntent: ActivityResultLauncher<Intent>
    private lateinit var viewModel: NewInvoiceViewModel

    private var itemsAdapter: EstimateItemAdapter? = null
    private var invoiceDetail: InvoiceDetail? = null
    private var invoiceId: String? = null
    private val binding: EstimateDetailBinding by activityViewBinding(EstimateDetailBinding::inflate)
    /**
     * The three index fields use -1 to mean no row is being edited or selected.
     */
    private var editIndex: Int = -1
    private var editPosition: Int = -1
    private var selectedIndex: Int = -1
    private val calendar = Calendar.getInstance()
    private val customFields: MutableList<MasterCustomField> = ArrayList()
    /**
     * Steps count from 1, not 0.
     */
    private var currentStep = 1

    /**
     * Dispatches on the clicked view's id. A null view matches no branch, so nothing happens.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.add_item_menu -> {
                val anchor = binding.buttonRow
                val popup = PopupMenu(this, anchor)
                // Menu item ids 1 and 2 are matched in the click listener below, so renumbering
                // one side means renumbering the other.
                popup.menu.add(0, 1, 0, getString(StringIds.add_item))
                popup.menu.add(0, 2, 0, getString(StringIds.add_product_group))
                popup.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        1 -> {

                            // The current line items go in a new ArrayList, so the item screen
                            // gets its own list rather than the view model's instance.
                            val intent = AddEstimateItemActivity.intentFactory.newIntent(
                                this, ArrayList(
                                    viewModel.getLineItems()
                                )
                            )
                            // Request code 911 is shared with the add_line_item button, so one
                            // result path handles items from both entry points.
                            startActivityForResult(
                                intent,
                                911
                            )
                        }

                        2 -> {
                            // Request code 512 is shared with the add_product_group button, so
                            // both routes to the group picker return through the same result path.
                            startActivityForResult(
                                ProductGroupPickerActivity.newIntent(
                                    this
                                ), 512
                            )
                        }
                    }
                    // Returning true marks the menu click handled, even when the item id is
                    // neither 1 nor 2.
                    true
                }

                popup.show()
            }

            ViewIds.add_line_item -> {
                val intent = AddEstimateItemActivity.intentFactory.newIntent(
                    this, ArrayList(
                        viewModel.getLineItems()
                    )
                )
                startActivityForResult(intent, 911)
            }

            ViewIds.add_product_group -> {
                startActivityForResult(ProductGroupPickerActivity.newIntent(this), 512)
            }

            ViewIds.select_customer -> {
                // Request code 912 carries the chosen customer back. The draft is tagged as an
                // invoice so the customer screen knows which module opened it.
                startActivityForResult(
                    getNavigator().createIntent(
                        ViewIntent.CustomerDraft(
                            moduleType = ModuleType.INVOICE
                        )
                    ),
                    912
                )

            }

            ViewIds.select_job -> {
                // Jobs are filtered by owner. With no owner, the picker is not opened and a
                // snackbar explains why.
                val ownerId = viewModel.getOwnerId()
                if (ownerId != null) {
                    val filter = JobSortAndFilter().apply { setOwnerId(ownerId) }
                    // Request code 913 returns the picked job.
                    startActivityForResult(
                        getNavigator().createIntent(ViewIntent.FilterSelection(filter)),
                        913
                    )
                } else {
                    val root = binding.root
                    val message = root.resources.getString(StringIds.no_owner_for_job)
                    val type = Severity.DEFAULT
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    if (type == Severity.ERROR) {
                        snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
                        snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbar_error_action))
                    }
                    // Lets long messages wrap instead of being cut off.
                    val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snackbar.show()
                }
            }

            ViewIds.due_date -> {
                showDueDatePicker()
            }

            ViewIds.issue_date -> {
                showIssueDatePicker()
            }

            ViewIds.submit -> validateAndSubmit()
            ViewIds.select_estimate -> {

                // Estimates are also scoped to the owner. Without one, a snackbar is shown instead
                // of the picker.
                val ownerId = viewModel.getOwnerId()

                if (ownerId != null) {
                    // With custom editing, the payment terms only carry over when set and no template is chosen.
                    val paymentTerms =
                        if (isCustomEditingAllowed() && (viewModel.getPaymentTermsId()
                                .isNullOrBlank() || !viewModel.getTemplateId().isNullOrBlank())
                        ) {
                            // Example: custom editing is allowed, payment terms are set and a
                            // template is chosen. The filter then gets null instead of the view
                            // model's payment terms.
                            null
                        } else {
                            viewModel.getPaymentTermsId()
                        }

                    // Request code 914 returns the picked estimate. Only estimates whose status is
                    // APPROVED are requested.
                    startActivityForResult(
                        getNavigator().createIntent(
                            ViewIntent.InvoiceSelected(
                                EstimateFilter(
                                    ownerId = ownerId,
                                    status = EstimateStatus.APPROVED.value,
                                    paymentTermsId = paymentTerms
                                )
                            )
                        ),
                        914
                    )

                } else {
                    val root = binding.root
                    val message = root.resources.getString(StringIds.no_owner_for_estimate)
                    val type = Severity.DEFAULT
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    if (type == Severity.ERROR) {
                        snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
                        snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbar_error_action))
                    }
                    // Lets long messages wrap instead of being cut off.
                    val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snackbar.show()
                }
            }

            ViewIds.apply_taxes -> {
                applyDefaultTaxes()
            }

            ViewIds.add_service_address -> {
                val list = viewModel.getAddressList()
                // With no known addresses (null or empty), this goes straight to the new-address
                // screen. Otherwise the user picks from a sheet, where true marks the service
                // address.
                if (list.isNullOrEmpty()) {
                    // The contact fields come from the header. Mobile takes the first non-blank of
                    // the mobile, home and work numbers. For example, mobile "" and home "555"
                    // gives "555".
                    newAddressIntent.launch(
                        getNavigator().createIntent(
                            ViewIntent.MarkerInfoShown(
                                isEdit = false,
                                title = getString(
                                    StringIds.service_address
                                ),
                                type = "SERVICE",
                                isInvoiceEst = true,
                                firstName = binding.header?.firstName,
                                lastName = binding.header?.lastName,
                                email = binding.header?.customerEmail,
                                mobile = binding.header?.customerContactNo?.mobile?.takeIf { it.isNotBlank() }
                                    ?: binding.header?.customerContactNo?.home?.takeIf { it.isNotBlank() }
                                    ?: binding.header?.customerContactNo?.work?.takeIf { it.isNotBlank() }
                            )
                        )
                    )
                } else {
                    showAddressSheet(viewModel.getAddressList(), true)
                }
            }

            ViewIds.add_billing_address -> {
                val list = viewModel.getAddressList()
                // Same flow as the service address, but tagged BILLING. The false passed to the
                // sheet marks billing.
                if (list.isNullOrEmpty()) {
                    newAddressIntent.launch(
                        getNavigator().createIntent(
                            ViewIntent.MarkerInfoShown(
                                isEdit = false,
                                title = getString(
                                    StringIds.billing_address
                                ),
                                type = "BILLING",
                                isInvoiceEst = true,
                                firstName = binding.header?.firstName,
                                lastName = binding.header?.lastName,
                                email = binding.header?.customerEmail,
                                mobile = binding.header?.customerContactNo?.mobile?.takeIf { it.isNotBlank() }
                                    ?: binding.header?.customerContactNo?.home?.takeIf { it.isNotBlank() }
                                    ?: binding.header?.customerContactNo?.work?.takeIf { it.isNotBlank() }
                            )
                        )
                    )
                } else {
                    showAddressSheet(viewModel.getAddressList(), false)
                }
            }

            ViewIds.edit_service_address -> {
                // Nothing is launched when this address is null. Each contact field prefers the
                // address's own value and falls back to the header. Here only null is skipped, so
                // a blank phone number on the address is kept, unlike the add path.
                viewModel.getBillingAddress()?.let { address ->

                    editAddressIntent.launch(
                        getNavigator().createIntent(
                            ViewIntent.MarkerAddressShown(
                                address = address,
                                title = getString(
                                    StringIds.service_address
                                ),
                                type = "SERVICE",
                                isInvoiceEst = true,
                                firstName = viewModel.getBillingAddress()?.firstName
                                    ?: binding.header?.firstName,

                                lastName = viewModel.getBillingAddress()?.lastName
                                    ?: binding.header?.lastName,

                                email = viewModel.getBillingAddress()?.email
                                    ?: binding.header?.customerEmail,

                                mobile = viewModel.getBillingAddress()?.phoneNumber
                                    ?: binding.header?.customerContactNo?.mobile
                                    ?: binding.header?.customerContactNo?.home
                                    ?: binding.header?.customerContactNo?.work
                            )
                        )
                    )
                }
            }

            ViewIds.edit_billing_address -> {
                // Mirrors the branch above for the BILLING type. The address's own fields win over
                // the header, and a null address launches nothing.
                viewModel.getShippingAddress()?.let { address ->

                    editAddressIntent.launch(
                        getNavigator().createIntent(
                            ViewIntent.MarkerAddressShown(
                                address = address,
                                title = getString(
                                    StringIds.billing_address
                                ),
                                type = "BILLING",
                                isInvoiceEst = true,
                                firstName = viewModel.getShippingAddress()?.firstName
                                    ?: binding.header?.firstName,

                                lastName = viewModel.getShippingAddress()?.lastName
                                    ?: binding.header?.lastName,

                                email = viewModel.getShippingAddress()?.email
                                    ?: binding.header?.customerEmail,

                                mobile = viewModel.getShippingAddress()?.phoneNumber
                                    ?: binding.header?.customerContactNo?.mobile
                                    ?: binding.header?.customerContactNo?.home
                                    ?: binding.header?.customerContactNo?.work
                            )
                        )
                    )
                }
            }
        }
    }

}
