package zuper.features.invoice.newinvoice

import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import ui.base.BaseActivity
import app.includes.AppColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.config2.ConfigManager
import customfield.buildFieldModels
import customitem.CustomItemClickListener
import customjob.CustomJobClickListener
import datepicker.DateSelectionListener
import app.common.DateUtils2
import estimate.EstimateDetail
import estimate.DorvaVanTemplate
import fieldlistener.CustomFieldListener
import app.model.request.CustomFieldRequest
import fieldrequest.toFieldRequest
import app.address.CustomField
import app.form.adapter.FormAdapter
import form.view.FormCallback
import app.helpers.AppUtils
import invoice.InvoiceDetail
import invoice.InvoicePaymentTerm
import app.estimate2.EstimateItemAdapter
import java.util.Calendar
import javax.inject.Inject
import app.chat.Severity
import app.intent.NavigationResolver
import app.products.form.ProductSelectionListener
import res.LayoutIds
import res.StringIds
import tax.Tax
import view.binding.activityViewBinding
import app.di.invoice.NewInvoiceViewModel
import zuper.features.invoice.databinding.ActivityNewInvoiceBinding

class NewInvoiceActivity : BaseActivity(), View.OnClickListener, FormCallback,
    DateSelectionListener, CustomItemClickListener, CustomJobClickListener,
    CustomFieldListener, ProductSelectionListener {
    private val binding by activityViewBinding(ActivityNewInvoiceBinding::inflate)
    private val calendar: Calendar = Calendar.getInstance()
    private var selectedYear: Int = 0
    private var selectedMonth: Int = 0
    private var selectedDay: Int = 0

    private var editingIndex: Int = -1
    private var editingItemIndex: Int = -1
    private var formAdapter: FormAdapter? = null
    private var currencyAdapter: ArrayAdapter<String>? = null
    private var itemTypeAdapter: ArrayAdapter<String>? = null
    private val appliedTaxItems: MutableList<Tax> = ArrayList()
    private var invoiceFormatter: InvoicePaymentTerm? = null
    private var customerPicker: ActivityResultLauncher<Intent>? = null
    private var addressPickRequest: ActivityResultLauncher<Intent>? = null
    private var snackbar: Snackbar? = null
    private var isJobLinked = false

    private var invoiceId: String? = null
    private var invoice: InvoiceDetail? = null
    private var businessProfile: EstimateDetail? = null

    private var itemsAdapter: EstimateItemAdapter? = null
    private var discount: Double = 0.0
    private var taxItems: Double = 0.0
    private lateinit var viewModel: NewInvoiceViewModel

    private val deferredConfig: Lazy<*>
    private val autoNumberSettings: Lazy<Boolean>

    @Inject
    lateinit var appConfig: NavigationResolver

    @Inject
    lateinit var configManager: ConfigManager

    private var addressPosition = -1
    private var statusOptionPosition = 1

    private val positionsByKey: HashMap<String, Int>
    private val customFieldItems: List<CustomField>


    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time. Each field's error is cleared once it passes, and the confirm dialog opens only when
     * every check passes.
     */
    private fun validateAndSubmit() {
        if (viewModel.ownerId == null) {
            binding.nameLayout.error = getString(StringIds.name_required)
            // A missing customer scrolls the form back toward the top, where the name field sits.
            binding.scrollView.n(View.FOCUS_UP)
            return
        }
        AppUtils.clearError(binding.nameLayout)

        if (viewModel.shippingAddress == null) {
            val root = binding.root
            val message = root.resources.getString(StringIds.shipping_address_missing)
            val type = Severity.DEFAULT
            val snack = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            if (type == Severity.ERROR) {
                snack.setBackgroundTint(root.resources.getColor(AppColors.error_background))
                snack.setActionTextColor(root.resources.getColor(AppColors.error_action_text))
            }
            // The message may wrap to five lines instead of being cut short.
            val snackText = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
            snackText?.maxLines = 5
            snack.show()
            return
        }
        // A billing address is required only when a payment terms id is set. Without one, a
        // missing billing address is allowed.
        if (viewModel.paymentTermsId != null) {
            if (viewModel.billingAddress == null) {
                val root = binding.root
                val message = root.resources.getString(StringIds.billing_address_missing)
                val type = Severity.DEFAULT
                val snack = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                if (type == Severity.ERROR) {
                    snack.setBackgroundTint(root.resources.getColor(AppColors.error_background))
                    snack.setActionTextColor(root.resources.getColor(AppColors.error_action_text))
                }
                val snackText = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                snackText?.maxLines = 5
                snack.show()
                return
            }
        }

        // projectId holds the invoice date string and issueDate holds the due date. Both are
        // parsed with DateUtils2.toLocalDateTime below, so both must be non-empty before that
        // comparison runs.
        if (viewModel.projectId.isNullOrEmpty()) {
            binding.addressLayout.error = getString(StringIds.invoice_date_required)
            binding.scrollView.requestChildFocus(
                binding.addressLayout, binding.addressLayout
            )
            return
        }
        AppUtils.clearError(binding.addressLayout)
        if (viewModel.issueDate.isNullOrEmpty()) {
            binding.cityLayout.error = getString(StringIds.due_date_required)
            binding.scrollView.requestChildFocus(
                binding.cityLayout, binding.cityLayout
            )
            return
        }

        AppUtils.clearError(binding.cityLayout)
        val date = DateUtils2.toLocalDateTime(
            viewModel.projectId
        )
        val selected = DateUtils2.toLocalDateTime(viewModel.issueDate)
        // The due date may not be before the invoice date
        if (selected < date) {
            binding.cityLayout.error = getString(StringIds.invalid_due_date)
            binding.scrollView.requestChildFocus(
                binding.cityLayout, binding.cityLayout
            )
            val root = binding.root
            val message = getString(StringIds.due_date_greater_than_invoice_date)
            val type = Severity.DEFAULT
            val snack = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            if (type == Severity.ERROR) {
                snack.setBackgroundTint(root.resources.getColor(AppColors.error_background))
                snack.setActionTextColor(root.resources.getColor(AppColors.error_action_text))
            }
            val snackText = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
            snackText?.maxLines = 5
            snack.show()

            return
        }

        // currency holds the selected template uid, set in setupTemplates.
        if (viewModel.currency.isNullOrEmpty()) {
            binding.zipLayout.error = getString(StringIds.template_required)
            binding.scrollView.requestChildFocus(
                binding.zipLayout, binding.zipLayout
            )
            return
        }
        AppUtils.clearError(binding.zipLayout)

        // notes holds the selected payment term uid, set in setupPaymentTerms.
        if (viewModel.notes.isNullOrEmpty()) {
            binding.paymentTermLayout.error = getString(StringIds.payment_term_required)
            binding.scrollView.requestChildFocus(
                binding.paymentTermLayout,
                binding.paymentTermLayout
            )
            return
        }
        AppUtils.clearError(binding.paymentTermLayout)


        // Validate custom field form
        formAdapter?.let { if (!it.validate()) return }

        // When itemsAdapter is null the comparison is null == 0, which is false. The dialog still
        // opens, and the items below fall back to emptyList().
        if (itemsAdapter?.estimateItems?.size == 0) {
            val root = binding.root
            val message = getString(StringIds.no_line_items_added)
            val type = Severity.DEFAULT
            val snack = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            if (type == Severity.ERROR) {
                snack.setBackgroundTint(root.resources.getColor(AppColors.error_background))
                snack.setActionTextColor(root.resources.getColor(AppColors.error_action_text))
            }
            val snackText = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
            snackText?.maxLines = 5
            snack.show()
            return
        }

        // Request order is the form's selected fields, then every field in allCustomFieldsList,
        // then, on edit only, the estimate's fields.
        val customFields = mutableListOf<CustomFieldRequest>()
        formAdapter?.let { adapter ->
            val fields = buildFieldModels(adapter, viewModel.selectedCustomFieldsList.toMutableList())
            fields?.let { customFields.addAll(it) }
        }
        viewModel.allCustomFieldsList.forEach { customFields.add(it.toFieldRequest()) }
        if (intent.action == "EDIT_INVOICE") {
            viewModel.estimateCustomFieldsList.forEach {
                customFields.add(it.toFieldRequest())
            }
        }

        // Convert and any other action share the draft title and message. Only edit differs.
        val title = when (intent.action) {
            "EDIT_INVOICE" -> getString(StringIds.update_invoice_title)
            "CONVERT_TO_INVOICE" -> getString(StringIds.save_as_draft)
            else -> getString(StringIds.save_as_draft)
        }

        val message = when (intent.action) {
            "EDIT_INVOICE" -> getString(StringIds.update_invoice_message)
            "CONVERT_TO_INVOICE" -> getString(StringIds.save_confirm_message)
            else -> getString(StringIds.save_confirm_message)
        }

        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(StringIds.confirm) { dialog, _ ->
                // Gather data from UI + ViewModel
                when (intent.action) {
                    "NEW_INVOICE" -> {
                        // The organization name comes from a different source per flow: the bound
                        // customer here, businessProfile on convert, and the loaded invoice on
                        // edit. A null name is passed through as is.
                        val orgName = binding.customer?.organization?.organizationName
                        val title = binding.header.text.toString()
                        val description = binding.subTitle.text.toString()

                        viewModel.createNewInvoice(
                            orgName,
                            title,
                            description,
                            itemsAdapter?.items
                                ?: emptyList(),
                            customFields,
                            appliedTaxItems
                        )

                    }

                    "CONVERT_TO_INVOICE" -> {
                        val orgName = businessProfile?.organization?.organizationName
                        val title = binding.header.text.toString()
                        val description = binding.subTitle.text.toString()

                        viewModel.createNewInvoice(
                            orgName,
                            title,
                            description,
                            itemsAdapter?.items
                                ?: emptyList(),
                            customFields,
                            appliedTaxItems
                        )
                    }

                    "EDIT_INVOICE" -> {
                        val orgName = invoice?.organization?.organizationName
                        val title = binding.header.text.toString()
                        val description = binding.subTitle.text.toString()

                        viewModel.updateInvoice(
                            orgName,
                            invoiceId!!,
                            title,
                            description,
                            itemsAdapter?.items
                                ?: emptyList(),
                            customFields,
                            appliedTaxItems
                        )
                    }
                }
                dialog.dismiss()
            }
            .setNegativeButton(StringIds.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun setupPaymentTerms(paymentTerms: List<InvoicePaymentTerm>) {
        val titles = paymentTerms.map { it.paymentTermName }

        itemTypeAdapter = ArrayAdapter(
            this, LayoutIds.dropdown_item, titles.toTypedArray()
        )
        binding.typeDropdown.setAdapter(itemTypeAdapter)

        // Choosing a term also recomputes the due date from the invoice date text, but only when
        // that text is not blank.
        binding.typeDropdown.setOnItemClickListener { _, _, pos, _ ->
            viewModel.notes = paymentTerms[pos].paymentTermUid
            invoiceFormatter = paymentTerms[pos]
            if (binding.addressInput.text.toString().isNotBlank()) {
                val date = DateUtils2.localDateFormat.parse(binding.addressInput.text.toString())
                val calendar = Calendar.getInstance()
                calendar.time = date
                applyPaymentTerms(calendar)
            }
        }
        // The first term is preselected. An empty list leaves notes unset, so validateAndSubmit
        // stops at the payment term check.
        paymentTerms.firstOrNull()?.let {
            viewModel.notes = it.paymentTermUid
            invoiceFormatter = it
            binding.typeDropdown.setText(it.paymentTermName, false)
        }
        // Create and convert flows start with a default due date
        if (intent.action == "NEW_INVOICE" ||
            intent.action == "CONVERT_TO_INVOICE"
        ) {
            // This runs after the first term has been stored in notes and invoiceFormatter.
            applyDefaultDueDate()
        }
    }

    /**
     * The first call evaluates autoNumberSettings, and later calls reuse that value.
     */
    private fun isAutoNumberEnabled(): Boolean {
        return autoNumberSettings.value
    }

    private fun setupTemplates(templates: List<DorvaVanTemplate>) {
        val titles = templates.map { it.templateName }

        currencyAdapter = ArrayAdapter(
            this, LayoutIds.dropdown_item, titles.toTypedArray()
        )
        binding.statusDropdown.setAdapter(currencyAdapter)

        binding.statusDropdown.setOnItemClickListener { _, _, pos, _ ->
            viewModel.currency = templates[pos].templateUid
        }
        // The create and convert flows need at least one template, because templates[0] throws on
        // an empty list. The edit flow presets nothing here.
        if (intent.action == "NEW_INVOICE" || intent.action == "CONVERT_TO_INVOICE") {
            viewModel.currency = templates[0].templateUid
            binding.statusDropdown.setText(templates[0].templateName, false)
        }


    }
}
