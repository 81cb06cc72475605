package zuper.features.invoice.newinvoice

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import app.estimate2.EstimateItemAdapter
import ui.base.BaseActivity
import colors.ColorIds
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import customfield.CustomFieldListener
import app.binding5.EstimateDetailBinding
import datepicker.DateSelectionListener
import estimate.EstimateDetail
import estimate.fromInvoiceItem
import extensions.setListener
import app.chat.Severity
import formactions.FormActionListener
import formatting.DateFormats
import formitems.FormItemClickListener
import form.view.FormCallback
import invoice.InvoiceDetail
import invoice.InvoicePaymentTerm
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import app.jobs2.JobDetail
import app.master.MasterCustomField
import app.products.form.ProductSelectionListener
import resource.ResourceStatus
import app.databinding3.HistoryRowBinding
import strings.StringIds
import tax.Tax
import app.di.invoice.NewInvoiceViewModel
import zuper.features.invoice.invoicedetail.InvoiceDetailActivity

class NewInvoiceActivity : BaseActivity(), View.OnClickListener, FormCallback,

        DateSelectionListener, FormItemClickListener, CustomFieldListener,
        ProductSelectionListener, FormActionListener {


    private val binding: EstimateDetailBinding by lazy { EstimateDetailBinding.inflate(layoutInflater) }
    private lateinit var viewModel: NewInvoiceViewModel

    private var discountAmount: Double = 0.0
    private var taxAmount: Double = 0.0
    private var businessProfile: EstimateDetail? = null
    private var invoice: InvoiceDetail? = null
    private var invoiceId: String? = null
    /**
     * Index fields start at -1, which is outside any list position.
     */
    private var editIndex: Int = -1
    private var editPosition: Int = -1

    private val lineItems = mutableListOf<Tax>()
    private val appliedTaxItems = mutableListOf<Tax>()
    private var dateFieldIndex: Int = -1
    private val extraFields: MutableList<MasterCustomField> = mutableListOf()

    private val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * Hour 12 is filled in when a date-only text such as "2024-03-05" is parsed, so a full
     * date-time can be resolved. Noon keeps the calendar day unchanged under any zone shift of up
     * to 12 hours.
     */
    private val dateFormatter by lazy {
        DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            .parseDefaulting(ChronoField.HOUR_OF_DAY, 12)
            .toFormatter()
    }
    private var snackbar: Snackbar? = null


    private lateinit var customerPicker: ActivityResultLauncher<Intent>
    private lateinit var editAddressIntent: ActivityResultLauncher<Intent>
    private lateinit var invoiceFormatter: InvoicePaymentTerm

    private var itemsAdapter: EstimateItemAdapter? = null
    private var editingItemIndex: Int = -1

    private var currencyAdapter: ArrayAdapter<String>? = null

    private var itemTypeAdapter: ArrayAdapter<String>? = null


    private var customerItemIndex: Int = -1

    private fun setupClickListeners() {
        binding.photoImage.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
        binding.layoutStates.appBar.setOnClickListener(clickListener)
        binding.layoutStates.primaryButton.setOnClickListener(clickListener)
        binding.buttonRow.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)
        binding.nameInput.setOnClickListener(this)
        binding.phoneInput.setOnClickListener(this)
        binding.cityInput.setOnClickListener(this)
        binding.addressInput.setOnClickListener(this)
        binding.emailInput.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.textAddAllTaxes.setOnClickListener(this)
        // Unchecking clears the billing address. Either way, the address section is redrawn
        // afterwards.
        binding.switchSameAsServiceAddress.setListener { isChecked ->
            if (isChecked) {
                viewModel.setBillingAddress(viewModel.getBillingAddress())
            } else viewModel.setBillingAddress(null)
            updateAddressSection()
        }
    }


    private fun observeViewModel() {
        viewModel.messageState.observe(this) { resource ->
            binding.bindResource(resource)
        }

        viewModel.customFieldsState.observe(this) { fields ->
            extraFields.clear()
            extraFields.addAll(fields)
            // Items are mapped to form items only for a new invoice, but the form list is
            // refreshed on every emission.
            if (intent.action == "NEW_INVOICE") {
                mapItemsToFormItems()
            }
            refreshFormItems()
        }

        viewModel.formDataState.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    snackbar?.dismiss()
                    // Without data the form is left as it was.
                    val data = resource.data ?: return@observe

                    // --- Templates ---
                    if (data.getTemplates().isEmpty()) {
                        binding.zipLayout.error = getString(StringIds.noTemplates)
                    } else {
                        setupTemplates(data.getTemplates())
                    }

                    // --- Payment terms ---
                    if (data.getPaymentTerms().isNotEmpty()) {
                        setupPaymentTerms(data.getPaymentTerms())
                    } else {
                        binding.cityLayout.error = getString(StringIds.noPaymentTerms)
                    }
                    // The fetched taxes replace the list. When none are returned, lineItems keeps
                    // its earlier contents and the add-all link is hidden.
                    if (data.getTaxes().isNotEmpty()) {
                        lineItems.clear()
                        lineItems.addAll(data.getTaxes())

                    } else {
                        binding.textAddAllTaxes.visibility = View.GONE
                    }
                    // Defaults are added only for a new invoice. Duplicate UIDs are skipped, so a
                    // repeated emission adds no rows twice.
                    if (isNewInvoice) applyDefaultTaxes()
                }

                else -> { }
            }
        }




        // Only SUCCESS closes the dialog here; the error branches below close it themselves, and
        // LOADING opens it.
        viewModel.uploadState.observe(this) { resource ->

            if (resource.status == ResourceStatus.SUCCESS) loadingDialog.dismiss()

            when (resource.status) {

                ResourceStatus.SUCCESS -> {
                    // data is asserted non-null here, so a SUCCESS without data throws. "CREATE"
                    // opens the detail screen after showing the snackbar; any other value is
                    // treated as an update and only closes this screen.
                    if (resource.data!!.g() == "CREATE") {
                        val root = binding.root
                        val message = root.resources.getString(StringIds.invoiceCreated)
                        val severity = Severity.DEFAULT
                        val snack = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
                        if (severity == Severity.ERROR) {
                            snack.setBackgroundTint(root.resources.getColor(ColorIds.errorBackground))
                            snack.setActionTextColor(root.resources.getColor(ColorIds.errorActionText))
                        }
                        (snack.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.maxLines = 5
                        snack.show()
                        setResult(RESULT_OK)
                        // finish() does not end this method, so the startActivity below still runs
                        // and the detail screen replaces this one.
                        finish()
                        startActivity(
                            InvoiceDetailActivity.invoiceDetailIntent(
                                applicationContext,
                                resource.data!!.i() as String
                            )
                        )
                    } else {
                        val root = binding.root
                        val message = root.resources.getString(StringIds.invoiceUpdated)
                        val severity = Severity.DEFAULT
                        val snack = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
                        if (severity == Severity.ERROR) {
                            snack.setBackgroundTint(root.resources.getColor(ColorIds.errorBackground))
                            snack.setActionTextColor(root.resources.getColor(ColorIds.errorActionText))
                        }
                        (snack.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.maxLines = 5
                        snack.show()
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                ResourceStatus.LOADING -> loadingDialog.show()

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismiss()
                    val root = binding.root
                    val message = root.resources.getString(StringIds.offlineError)
                    val snack = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    snack.setBackgroundTint(root.resources.getColor(ColorIds.errorBackground))
                    snack.setActionTextColor(root.resources.getColor(ColorIds.errorActionText))
                    (snack.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.maxLines = 5
                    snack.show()
                }

                ResourceStatus.ERROR -> {
                    loadingDialog.dismiss()
                    val root = binding.root
                    val message = root.resources.getString(StringIds.genericError)
                    val snack = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    snack.setBackgroundTint(root.resources.getColor(ColorIds.errorBackground))
                    snack.setActionTextColor(root.resources.getColor(ColorIds.errorActionText))
                    (snack.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.maxLines = 5
                    snack.show()
                }

                else -> { }
            }
        }

        viewModel.invoiceState.observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                resource.data?.let {
                    invoice = it
                    populateForm(it)
                }
            }
        }

        viewModel.estimateState.observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                resource.data?.let {
                    businessProfile = it
                    bindInvoice(it)
                }
            }

        }
        viewModel.customerState.observe(this) { customer ->
            binding.header = customer
            binding.nameInput.text = customer.getDisplayName()
            binding.loadingGroup.visibility = View.VISIBLE
            binding.emptyGroup.visibility = View.VISIBLE
            // A converted invoice keeps its customer, so the name field is locked.
            if (intent.action == "CONVERT_TO_INVOICE") binding.nameInput.isEnabled = false

        }

        // A null job also clears the payment term id and the job text.
        viewModel.paymentState.observe(this) { job ->
            if (job != null) {
                binding.summary = job
                binding.cityInput.setText("#${job.getWorkOrderNumber()} ${job.getJobTitle()}")
            } else {
                binding.summary = null
                viewModel.setPaymentTermsId(null)
                binding.cityInput.text = null
            }
        }

        viewModel.busyState.observe(this) { b ->
            applyFirstFieldEnabled(b)
        }
        viewModel.editableState.observe(this) { b ->
            applySecondFieldEnabled(b)
        }
    }


    // Adds a tax row for every tax that applies to this invoice, each tax only once.
    private fun applyDefaultTaxes() {
        // 1) Decide where each tax applies
        val defaultTaxes = lineItems.filter { tax ->
            if (tax.isDefault()) {
                val currentUser = preferencesHelper.getCurrentUserId()
                val billing = viewModel.getBillingAddress()
                val shipping = viewModel.getShippingAddress()
                tax.matchesContext(currentUser, billing, shipping)
            } else true
        }

        // 2) Insert each into the visible footer and track unique by UID
        defaultTaxes.forEachIndexed { index, tax ->
            if (appliedTaxItems.none { it.getUid() == tax.getUid() }) {
                appliedTaxItems.add(tax)
                addTaxRow(tax)
            }
        }
        // Once defaults are applied, the add-all link is hidden until a tax row is removed.
        binding.textAddAllTaxes.visibility = View.GONE
        recalculateTotals()
    }

    private fun addTaxRow(tax: Tax) {
        val taxBinding = HistoryRowBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.footerLayout, false
        ).apply {
            titleView.text = "${tax.getName()} (${tax.getRate()}%)"
            subtitleView.text = resources.getString(
                StringIds.currencyAmount,
                preferencesHelper.getCurrencySymbol(),
                DateFormats.amountFormat.format(
                    taxAmount * tax.getRate() / 100
                )
            )
            iconView.setOnClickListener {
                // The index is looked up at click time because earlier removals shift positions in
                // appliedTaxItems.
                val idx = appliedTaxItems.indexOfFirst { it.getUid() == tax.getUid() }
                // If the tax is no longer tracked, the row stays, but the add-all link is still
                // shown and totals are recalculated.
                if (idx >= 0) {
                    (root.parent as? ViewGroup)?.removeView(root)
                    appliedTaxItems.removeAt(idx)
                }
                binding.textAddAllTaxes.visibility = View.VISIBLE
                recalculateTotals()
            }
        }
        // Inflated with attachToParent false, so the row is attached only here.
        binding.footerLayout.addView(taxBinding.root)
    }

    private fun loadItemsFromInvoice(invoice: JobDetail) {
        val productList = invoice.getProducts()
        // A null or empty product list leaves items and totals untouched.
        if (!productList.isNullOrEmpty()) {
            invoice.getProducts()?.forEach { item ->
                itemsAdapter?.addItem(item.fromInvoiceItem())
            }
            recalculateTotals()
            updateTotalsVisibility()
        }
    }


}
