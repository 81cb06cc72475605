package zuper.features.invoice.newinvoice

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import app.config2.ConfigManager
import app.address.CustomField
import app.address.CustomerDetail
import customer.DateSelectionListener
import estimate.Estimate
import estimate.EstimateDetail
import estimate.DorvaVanTax
import estimate.toDorvaVanCustomer
import estimate.toDorvaVanJob
import app.estimate2.EstimateItemAdapter
import app.estimate2.ItemActionListener
import app.form.adapter.FormAdapter
import form.view.FormCallback
import app.forms.FormItemClickListener
import app.form2.FormItemClickListener as InvoiceItemClickListener
import jobproduct.JobProductCallback
import app.inventory.LookupProduct
import app.helpers.AppUtils
import app.helpers.FileSizeWarning
import invoice.InvoiceDetail
import invoice.InvoicePaymentTerm
import app.jobs2.JobDetail
import app.master.MasterCustomField
import app.intent.NavigationResolver
import app.products.form.ProductSelectionListener
import tax.Tax
import view.binding.viewBinding
import app.di.invoice.NewInvoiceViewModel
import zuper.features.estimate_invoice_common.lineitem.AddEstimateItemActivity
import zuper.features.invoice.R
import zuper.features.invoice.databinding.ActivityNewInvoiceBinding
import zuper.features.products.productgrouppicker.ProductGroupPickerActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import android.app.DatePickerDialog
import android.widget.ImageView
import android.widget.TextView
import app.includes.AppColors
import com.bumptech.glide.Glide
import formatting.DateFormats
import utils.ToastUtils
import app.customfield.CustomFieldUtils
import app.common.DateUtils2
import app.form.FormItem
import app.form.ValidationType
import form.FormItemListener
import form.ImageLoader
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import logging.Logger
import strings.StringIds
import android.view.LayoutInflater
import android.view.ViewGroup
import colors.ColorIds
import estimate.fromInvoiceItem
import app.binding2.setListener
import app.chat.Severity
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import resource.ResourceStatus
import app.databinding3.HistoryRowBinding
import zuper.features.invoice.invoicedetail.InvoiceDetailActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import customfield.buildFieldModels
import estimate.DorvaVanTemplate
import app.model.request.CustomFieldRequest
import app.model.request.toFieldRequest
import res.LayoutIds
import view.binding.activityViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding9.ButtonListBinding
import estimate.toMasterTax
import estimate.toSelectedItem
import app.ui.items.AddressCardItem
import listadapter.DiffableList
import app.address.Address2
import app.intent.ViewIntent
import android.app.Activity
import app.config2.ModuleType
import customerfield.CustomerFormItem
import app.address.Customer
import estimate.SelectedEstimateItem
import estimate.toSummary
import app.forms.TextFormItem as EstimateFormItem
import invoice.Invoice
import app.form2.TextFormItem as InvoiceFormItem
import form.view.TextFormItem as JobFormItem
import app.inject.factories.AddTagFragment
import androidx.appcompat.widget.PopupMenu
import estimate.EstimateStatus
import app.estimate.EstimateFilter
import app.jobs2.JobSortAndFilter
import android.content.Context
import android.os.Bundle
import app.binding2.setCheckedSilently

/**
 * The activity hands itself to CustomFieldUtils.registerCallbacks in setupFormAdapter and to
 * setOnClickListener in setupClickListeners, so its override methods serve as the callbacks for
 * custom-field rows and for its own views.
 */
class NewInvoiceActivity : BaseActivity(R.layout.activity_new_invoice), View.OnClickListener, FormCallback, DateSelectionListener,
    FormItemClickListener, InvoiceItemClickListener, JobProductCallback, ProductSelectionListener {

    /**
     * Bound to the layout passed to BaseActivity's constructor; every view access in this class
     * goes through it.
     */
    private val binding by viewBinding(ActivityNewInvoiceBinding::bind)


    /**
     * Year, zero-based month and day on which both date pickers open and from which the default
     * invoice date is built; only setupViews writes them, from today's date, so picking a date
     * does not move the pickers' starting day.
     */
    private var selectedYear: Int = 0
    private var selectedMonth: Int = 0
    private var selectedDay: Int = 0

    /**
     * Handles a picked document URI: it keeps read access, rejects files over the configured size,
     * sends images through the image editor and stores any other file's URI as the answer of the
     * custom-field row at dateFieldIndex.
     */
    private lateinit var customerPicker: ActivityResultLauncher<Intent>
    /**
     * Receives the edited image's saved path and stores it as the answer at dateFieldIndex.
     */
    private lateinit var imageEditorRequest: ActivityResultLauncher<Intent>
    /**
     * Result of the address creation screen: the new address becomes the selection and is also
     * added to the customer's address list.
     */
    private lateinit var addressPickRequest: ActivityResultLauncher<Intent>
    /**
     * Result of the address edit screen: the edited address replaces the selection but is not
     * added to the address list.
     */
    private lateinit var editAddressIntent: ActivityResultLauncher<Intent>

    /**
     * Guard for mapItemsToFormItems: once true, the job's custom-field values are not copied
     * again; the job result (request 913) sets it back to false before prefilling once more.
     */
    private var isJobLinked: Boolean = false
    /**
     * Sum of all line-item discounts, accumulated through setBaseAmount and read back via
     * amountDue; shown in emailText.
     */
    private var discountAmount: Double = 0.0
    /**
     * Total of all applied taxes from the last recalculateTotals run.
     */
    private var taxAmount: Double = 0.0
    private var lineDiscountAmount: Double = 0.0
    /**
     * nonTaxableAmount plus taxableAmount, shown in shippingText.
     */
    private var subtotal: Double = 0.0

    private var depositAmount: Double = 0.0
    /**
     * subtotal plus applied taxes, shown in refundText.
     */
    private var balanceDue: Double = 0.0

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var appConfig: NavigationResolver

    /**
     * Assigned in onCreate before setupViews runs, because setupViews already writes customerUid
     * and jobUid on it.
     */
    lateinit var viewModel: NewInvoiceViewModel
    /**
     * Holds the line items shown in itemsList; recalculateTotals, validateAndSubmit and the submit
     * calls read estimateItems from it, so it is the list both the totals and the saved invoice
     * use.
     */
    private var itemsAdapter: EstimateItemAdapter? = null




    private var snackbar: Snackbar? = null
    /**
     * Estimate to convert, read from the ESTIMATE_ID extra by handleIntentAction or restored from
     * saved state on recreation.
     */
    private var estimateId: String? = null
    /**
     * Estimate detail delivered by estimateState; supplies the organization name when converting
     * and the summary passed to the view model in saveInvoice.
     */
    private var businessProfile: EstimateDetail? = null
    /**
     * Invoice being edited, set by invoiceState; its organization name is sent with updateInvoice
     * and it is passed to setPaymentTermsId.
     */
    private var invoice: InvoiceDetail? = null
    /**
     * Required in edit mode: handleIntentAction and the update call both dereference it with !!,
     * so a missing INVOICE_ID extra throws there.
     */
    private var invoiceId: String? = null
    /**
     * Adapter of the payment-term dropdown (typeDropdown), built in setupPaymentTerms.
     */
    private var itemTypeAdapter: ArrayAdapter<String>? = null
    /**
     * Custom-field row waiting for a job pick (request 1234), set by onItemClick2.
     */
    private var editIndex: Int = -1
    /**
     * Adapter position of the line item being edited (request 915); -1 means none, and the 915
     * result is ignored while it stays -1.
     */
    private var editPosition: Int = -1
    /**
     * Custom-field row waiting for a customer pick (request 1235), set by onCustomerFieldClick.
     */
    private var customerItemIndex: Int = -1
    /**
     * Adapter of the template dropdown (statusDropdown), built in setupTemplates.
     */
    private var currencyAdapter: ArrayAdapter<String>? = null
    /**
     * Custom-field row waiting for an invoice pick (request 1237), set by onItemClick.
     */
    private var editingItemIndex: Int = -1
    /**
     * Custom-field row waiting for an estimate pick (request 1236); onPickFileClick also stores
     * its row here.
     */
    private var editingIndex: Int = -1
    /**
     * Read once in setupViews to seed selectedYear, selectedMonth and selectedDay.
     */
    private val calendar: java.util.Calendar = java.util.Calendar.getInstance()
    /**
     * Every tax offered by the loaded form data, replaced on each formDataState success;
     * applyDefaultTaxes, refreshTaxSelection and the add-all checks choose from it.
     */
    private val lineItems: MutableList<Tax> = ArrayList()
    /**
     * Taxes applied to this invoice, each uid at most once: they are drawn as rows in
     * footerLayout, charged on taxableAmount in recalculateTotals and sent with the create or
     * update call.
     */
    private val appliedTaxItems: MutableList<Tax> = ArrayList()
    /**
     * FormAdapter for the custom fields in recyclerOtherDetails; null until refreshFormItems first
     * has fields, then reused for later rebuilds.
     */
    private var attachmentAdapter: FormAdapter? = null
    /**
     * Custom-field row that receives a picked file or an edited image; -1 means no row, and both
     * result handlers reset it to -1 after writing so one pick fills one row.
     */
    private var dateFieldIndex: Int = -1
    /**
     * Term whose noOfDays applyPaymentTerms adds to the invoice date; while null, due dates are
     * not derived.
     */
    private var selectedPaymentTerm: InvoicePaymentTerm? = null
    /**
     * Built on first use and not cancelable by the user; shown while uploadState is LOADING and
     * dismissed on SUCCESS, OFFLINE_ERROR and ERROR.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.loading)
            .setMessage(R.string.please_wait)
            .setShowProgress(true, 0)
            .build()
    }
    /**
     * Defaults to true when the extra is missing; of the builders below only editInvoiceIntent
     * puts it, so the new and convert flows they build allow job editing.
     */
    private val canEditJob by lazy { intent.getBooleanExtra("CAN_EDIT_JOB", true) }

    private var currentStep: Int = 1
    private val layoutParams by lazy {
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }
    /**
     * Maps a custom-field label to its row in formAdapter for bindInvoice; labels not in the map
     * are skipped there.
     */
    private val fieldIndexByName = HashMap<String, Int>()
    /**
     * Custom-field definitions from customFieldsState; mapItemsToFormItems writes job values into
     * their answer before refreshFormItems turns them into form rows.
     */
    private val extraFields = mutableListOf<MasterCustomField>()
    /**
     * Custom fields of the job from the JOB_DETAIL extra, matched to extraFields by label and
     * group name when prefilling.
     */
    private val jobExpenses = mutableListOf<CustomField>()

    /**
     * Called from onCreate; the Activity Result API requires launchers to be registered before the
     * activity reaches STARTED, so these registrations must stay in onCreate and not move into a
     * click handler.
     */
    private fun registerActivityResultLaunchers() {
        customerPicker =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // A result without a data URI is ignored.
                    val uri = result.data?.data
                    if (uri != null) {
                        // Persisting the read grant keeps the URI readable after this process
                        // ends, since the URI itself is stored as a form answer.
                        contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // Returns the display name and size as a pair; the size feeds the limit
                        // check below and the name the warning.
                        val fileNameAndSize = AppUtils.getFileNameAndSize(this, uri)
                        val fileName = fileNameAndSize.first
                        val fileSize = fileNameAndSize.second
                        // An oversized file only produces a snackbar naming it; nothing is stored
                        // and dateFieldIndex keeps its value.
                        if (!FileSizeWarning.isWithinSizeLimit(configManager, fileSize)) {
                            FileSizeWarning.showLargeFileSnackbar(
                                configManager,
                                binding.root,
                                fileSize,
                                fileName
                            )
                            return@registerForActivityResult
                        }
                        // File type 2 is an image, which is opened in the editor first
                        if (AppUtils.getFileType(
                                AppUtils.getMimeType(
                                    applicationContext,
                                    uri.toString()
                                )
                            ) == 2
                        ) {
                            // The editor's result comes back through imageEditorRequest, which
                            // writes the saved path; dateFieldIndex stays set until then.
                            imageEditorRequest.launch(
                                ImageEditorActivity.createIntentForUri(
                                    applicationContext,
                                    uri
                                )
                            )
                        } else if (dateFieldIndex != -1) {
                            // Other file types store the URI string directly, then the row index
                            // is cleared so a later pick cannot overwrite this row.
                            attachmentAdapter?.setAnswer(dateFieldIndex, result.data?.data!!.toString())
                            dateFieldIndex = -1
                        }
                    }
                }
            }

        // The result code is not checked: only a non-null FILE_PATH extra is stored, so a
        // cancelled edit that returns no extra changes nothing.
        imageEditorRequest = registerForActivityResult(StartActivityForResult()) { result ->
            val imageUrl: String? = result.data?.getStringExtra("FILE_PATH")
            if (imageUrl != null) {
                if (dateFieldIndex != -1) {
                    attachmentAdapter?.setAnswer(dateFieldIndex, imageUrl)
                    dateFieldIndex = -1
                }
            }
        }

        addressPickRequest =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data: Address2? =
                        result.data?.getParcelableExtra("ADDRESS_DATA")
                    // The ADDRESS_TYPE extra chooses the slot: SERVICE goes to shippingAddress and
                    // anything else, including a missing extra, to billingAddress.
                    if (result.data?.getStringExtra("ADDRESS_TYPE") == "SERVICE") {
                        if (data != null) {
                            viewModel.shippingAddress = data
                            viewModel.addAddressIfAbsent(data, binding.header)
                        }
                    } else {

                        if (data != null) {
                            viewModel.billingAddress = data
                            viewModel.addAddressIfAbsent(data, binding.header)
                        }

                    }
                    // Redraws both address cards and, with the default argument, re-runs
                    // refreshTaxSelection, because whether an exempt tax applies depends on the
                    // addresses.
                    updateAddressSections()
                }
            }

        editAddressIntent =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data: Address2? =
                        result.data?.getParcelableExtra("ADDRESS_DATA")
                    if (result.data?.getStringExtra("ADDRESS_TYPE") == "SERVICE") {
                        if (data != null) {
                            viewModel.shippingAddress = data

                        }
                    } else {

                        if (data != null) {
                            viewModel.billingAddress = data

                        }

                    }
                    updateAddressSections()
                }
            }
    }

    /**
     * Runs before the launchers and observers are set up; it titles the screen per action, locks
     * fields that the launching extras preset, and creates the line-item adapter.
     */
    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        selectedYear = calendar.get(java.util.Calendar.YEAR)
        selectedMonth = calendar.get(java.util.Calendar.MONTH)
        selectedDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)
        // Starts the tag view empty and wires its callbacks; bindInvoice and populateForm later
        // replace the list with the loaded tags.
        editTags(emptyList())


        when (intent.action) {
            "CONVERT_TO_INVOICE" -> {
                supportActionBar?.setTitle(getString(R.string.new_invoice))
                updateTotalsVisibility()
            }

            "EDIT_INVOICE" -> {
                supportActionBar?.setTitle(getString(R.string.edit_invoice))
                // deleteButton is the submit button (onClick routes it to validateAndSubmit); in
                // edit mode it is relabelled.
                binding.deleteButton.text = getString(R.string.update)
                // The customer cannot change in edit mode; the job field is locked too when
                // CAN_EDIT_JOB was false. The busyState and editableState observers can set both
                // fields again later.
                binding.nameInput.isEnabled = false
                if (!isCustomEditingAllowed()) {
                    binding.nameInput.isEnabled = false
                    binding.cityInput.isEnabled = false
                }
                updateTotalsVisibility()
            }

            "NEW_INVOICE" -> {
                supportActionBar?.setTitle(getString(R.string.new_invoice))

                // The company's default remarks prefill the note; an absent config gives an empty
                // note.
                binding.noteInput.setText(
                    configManager.companyConfig?.invoice?.defaultRemarks ?: ""
                )
                // A JOB_DETAIL extra presets both customer and job: both inputs are disabled and
                // the job's custom fields are kept in jobExpenses for prefilling.
                val jobDetail = intent.getParcelableExtra<JobDetail>("JOB_DETAIL")
                if (jobDetail != null) {
                    viewModel.customerUid = jobDetail.customer.customerUid
                    binding.header = jobDetail.customer.toDorvaVanCustomer()
                    binding.nameInput.setText(jobDetail.customer.getFullName())
                    binding.loadingGroup.visibility = View.VISIBLE
                    viewModel.jobUid = jobDetail.jobUid
                    binding.summary = jobDetail.toDorvaVanJob()
                    // Job label format: work order 42 titled Roof repair shows as "#42 Roof
                    // repair"; the job result and paymentState use the same format.
                    binding.cityInput.setText("#" + jobDetail.workOrderNumber + " " + jobDetail.jobTitle)
                    binding.nameInput.isEnabled = false
                    binding.cityInput.isEnabled = false
                    binding.emptyGroup.visibility = View.VISIBLE
                    jobExpenses.clear()
                    jobExpenses.addAll(jobDetail.customFields ?: emptyList())
                } else {
                    // Without a job, a CUSTOMER_DETAIL extra presets only the customer; the job
                    // field stays enabled.
                    val customerDetail =
                        intent.getParcelableExtra<CustomerDetail>("CUSTOMER_DETAIL")
                    if (customerDetail != null) {
                        viewModel.customerUid = customerDetail.customerUid
                        binding.header = customerDetail.toDorvaVanCustomer()
                        binding.nameInput.setText(customerDetail.fullName)
                        binding.loadingGroup.visibility = View.VISIBLE
                        binding.nameInput.isEnabled = false
                        binding.emptyGroup.visibility = View.VISIBLE
                    }
                }
                updateTotalsVisibility()
            }

            else -> supportActionBar?.setTitle(getString(R.string.new_invoice))
        }

        // The company currency is handed to the adapter for formatting line amounts.
        val currencyCode = preferencesHelper.companyCurrency
        itemsAdapter = EstimateItemAdapter(currencyCode, object : ItemActionListener {
            // Deleting a row removes it from the view model first, using the item still at that
            // position, then from the adapter, and recomputes totals and button visibility.
            override fun onItemSecondaryAction(position: Int) {
                val item = itemsAdapter?.estimateItems?.get(position)
                viewModel.removeLineItem(item!!)
                itemsAdapter?.run {
                    removeItem(position)
                    recalculateTotals()
                    updateTotalsVisibility()
                }
            }

            // Editing remembers the position in editPosition; the 915 result replaces the item at
            // that same position.
            override fun onItemPrimaryAction(position: Int) {

                itemsAdapter?.apply {
                    editPosition = position
                    val selectedItem = estimateItems[position]
                    val intent = AddEstimateItemActivity.newEditIntent(
                        this@NewInvoiceActivity,
                        selectedItem
                    )
                    startActivityForResult(intent, 915)
                }
            }


        })
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is off so the list scrolls with the outer scrollView instead of on its
        // own.
        binding.itemsList.isNestedScrollingEnabled = false
        binding.itemsList.layoutManager = layoutManager
        binding.itemsList.adapter = itemsAdapter

        // Job products become line items for any intent carrying JOB_DETAIL; of the builders below
        // only newInvoiceFromJobIntent puts that extra.
        val jobDetail = intent.getParcelableExtra<JobDetail>("JOB_DETAIL")
        if (jobDetail != null) {
            loadItemsFromInvoice(jobDetail)
        }
    }

    private fun isEditMode(): Boolean = intent.action == "EDIT_INVOICE"

    /** Whether the job may still be changed (the CAN_EDIT_JOB extra of an edit). */
    private fun isCustomEditingAllowed(): Boolean = canEditJob

    /** The customer field follows the view model's busyState, the job field its editableState. */
    private fun applyFirstFieldEnabled(enabled: Boolean) {
        binding.nameInput.isEnabled = enabled
    }

    private fun applySecondFieldEnabled(enabled: Boolean) {
        binding.cityInput.isEnabled = enabled
    }
    /**
     * True for NEW_INVOICE and for an intent with no action; formDataState uses it to apply
     * default taxes only to fresh invoices.
     */
    private fun isNewInvoice(): Boolean =
        intent.action == "NEW_INVOICE" || intent.action == null

    /**
     * True when a tax with this taxUid is already applied; loading an estimate or invoice uses it
     * so each tax is added once.
     */
    private fun hasNewLineItem(item: DorvaVanTax): Boolean {
        return appliedTaxItems.any { it.uid == item.taxUid }
    }

    /**
     * True when this taxUid is among the taxes offered by the form data; taxes no longer offered
     * are not restored from an estimate or invoice.
     */
    private fun hasExistingLineItem(item: DorvaVanTax): Boolean {
        return lineItems.any { it.uid == item.taxUid }
    }

    /**
     * Maps menu ids to the same screens as the buttonRow popup: 1 opens the item editor (request
     * 911) with the current line items, 2 the product group picker (request 512).
     */
    private fun onMenuItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            2 -> {
                startActivityForResult(
                    ProductGroupPickerActivity.createDorvaVanPickerIntent(this),
                    512
                )
            }

            1 -> startActivityForResult(
                AddEstimateItemActivity.newIntent(this@NewInvoiceActivity, ArrayList(viewModel.lineItems)),
                911
            )

        }
        return true;
    }

    /**
     * Applies a picked estimate: stores its uid, shows "#number - amount" in phoneInput and
     * requests its detail, which arrives at estimateState and is bound by bindInvoice.
     */
    private fun applyJobDetail(estimate: Estimate) {
        viewModel.estimateUid = estimate.estimateUid
        setLineAmountLabel(estimate.estimateNo, estimate.total)
        viewModel.loadEstimateDetail(estimate.estimateUid)
    }

    /**
     * Copies each job custom-field value into the extraFields entry with the same label and group
     * name; unmatched entries keep their answer. A field with no group matches an expense whose
     * groupName is null, since both sides are then null.
     */
    private fun mapItemsToFormItems() {
        if (isJobLinked) {
            return
        }
        isJobLinked = true
        // Prefill the extra fields with the values of the job's matching custom fields
        extraFields.forEachIndexed { index, field ->
            val expenseField = jobExpenses.firstOrNull {
                it.label == field.fieldName && it.groupName == field.group?.groupName
            }
            if (expenseField != null) {
                // The answer is written into extraFields itself, so it shows once refreshFormItems
                // rebuilds the rows from them.
                extraFields[index].answer = expenseField.value
            }
        }
    }


    private var referenceId: String? = null


    private lateinit var filePickerRequest: ActivityResultLauncher<Intent>

    private var nonTaxableAmount = 0.0

    private var taxableAmount = 0.0

    /**
     * Rebuilds every total from itemsAdapter and appliedTaxItems. Lines with their own tax go, tax
     * included, into nonTaxableAmount; other lines go into taxableAmount; all discounts sum into
     * discountAmount. Each applied tax is then charged on taxableAmount only. Example: A at 100 x
     * 2 with 20 off and no own tax, B at 50 x 1 with its own 10% tax, applied taxes 5% and 8%:
     * taxable 180, nontaxable 55, taxes 9 + 14.4 = 23.4, subtotal 235, balance 258.4, discount 20.
     */
    private fun recalculateTotals() {
        // The accumulators are read back through amountDue, grandTotal and taxTotal inside the
        // loop, so they must start at zero or each call would add onto the previous result.
        discountAmount = 0.0
        nonTaxableAmount = 0.0
        taxableAmount = 0.0

        itemsAdapter?.estimateItems?.forEach { lineItem ->
            if (lineItem.hasCustomTax == true && lineItem.tax != null) {
                // A line's subtotal is price times quantity minus that line's discount; the line's
                // own rate is charged on that net amount.
                val lineSubtotal = lineItem.unitPrice * lineItem.quantity - lineItem.getDiscountAmount()
                val lineTaxAmount = lineSubtotal * lineItem.tax!!.taxRate / 100
                // setDiscountAmount writes nonTaxableAmount, read back through grandTotal, so this
                // adds the line and its own tax there.
                setDiscountAmount(grandTotal + (lineSubtotal + lineTaxAmount))
            } else {
                val lineSubtotal = lineItem.unitPrice * lineItem.quantity - lineItem.getDiscountAmount()
                // setTaxAmount writes taxableAmount, read through taxTotal, which is the base the
                // applied taxes are charged on.
                setTaxAmount(taxTotal + lineSubtotal)
            }
            // setBaseAmount writes discountAmount, read through amountDue, summing every line's
            // discount whatever its tax kind.
            setBaseAmount(amountDue + lineItem.getDiscountAmount())
        }

        var itemTaxTotal = 0.0

        // Taxes are not compounded: each rate is charged on taxableAmount alone, never on another
        // tax.
        appliedTaxItems.forEach { tax ->
            itemTaxTotal += (taxTotal * tax.taxRate) / 100
        }
        subtotal = nonTaxableAmount + taxableAmount
        balanceDue = subtotal + itemTaxTotal
        taxAmount = itemTaxTotal

        // Without a currency symbol the bare formatted number is shown; otherwise the
        // currencyAmount string combines symbol and number.
        val currencySymbol = preferencesHelper.getCurrencySymbol()
        if (currencySymbol.isNullOrEmpty()) {
            binding.refundText.text = DateFormats.currencyFormat.format(balanceDue)
            binding.shippingText.text = DateFormats.currencyFormat.format(subtotal)
            binding.emailText.text = DateFormats.currencyFormat.format(discountAmount)
        } else {
            binding.refundText.text = resources.getString(
                StringIds.currencyAmount, preferencesHelper.getCurrencySymbol(),
                DateFormats.currencyFormat.format(balanceDue)
            )
            binding.shippingText.text = resources.getString(
                StringIds.currencyAmount, preferencesHelper.getCurrencySymbol(),
                DateFormats.currencyFormat.format(subtotal)
            )
            binding.emailText.text = resources.getString(
                StringIds.currencyAmount, preferencesHelper.getCurrencySymbol(),
                DateFormats.currencyFormat.format(discountAmount)
            )
        }

        // Tax rows show amounts computed from taxTotal when drawn, so they are redrawn after
        // taxTotal changes.
        rebuildLineItems()
    }


    /**
     * Clears every tax row and draws one per applied tax in list order; rows added earlier by
     * addTaxRow are replaced, not duplicated.
     */
    private fun rebuildLineItems() {
        binding.footerLayout.removeAllViews()
        appliedTaxItems.forEach { tax -> addTaxRow(tax) }
    }


    /**
     * Sets only the due date; the picker opens on selectedYear, selectedMonth and selectedDay, and
     * today is the earliest day it offers.
     */
    private fun showDueDatePicker() {
        val datePicker = DatePickerDialog(
            this,
            { _, year, month, day ->
                val calendar = Calendar.getInstance()
                calendar.set(year, month, day, 0, 0, 0)
                // The view model keeps the UTC string sent at submit, while the field shows the
                // local date format.
                viewModel.dueDate = DateUtils2.formatUtcDateTime(calendar.time)
                try {
                    binding.emailInput.setText(DateUtils2.localDateFormat.format(calendar.time))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            },
            selectedYear, selectedMonth, selectedDay
        )
        val todayCal = Calendar.getInstance()
        // minDate is the current moment, so past days cannot be chosen.
        datePicker.datePicker.minDate = todayCal.timeInMillis
        datePicker.show()
    }


    /**
     * Sets the invoice date and, when a payment term is selected, recomputes the due date from it,
     * replacing any due date entered before.
     */
    private fun showInvoiceDatePicker() {
        val datePicker = DatePickerDialog(
            this,
            { _, year, month, day ->
                val calendar = Calendar.getInstance()
                calendar.set(year, month, day, 0, 0, 0)
                viewModel.invoiceDate = DateUtils2.formatUtcDateTime(calendar.time)
                try {
                    binding.addressInput.setText(DateUtils2.localDateFormat.format(calendar.time))
                    // applyPaymentTerms shifts this same calendar in place, so the invoice date has to
                    // be formatted into addressInput first.
                    applyPaymentTerms(calendar)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            },
            selectedYear, selectedMonth, selectedDay
        )
        val todayCal = Calendar.getInstance()
        datePicker.datePicker.minDate = todayCal.timeInMillis
        datePicker.show()
    }


    /**
     * Used by setupPaymentTerms in new and convert mode: the invoice date becomes selectedYear,
     * selectedMonth and selectedDay (today), and the due date follows the selected term. With a
     * 15-day term and today being the 3rd, the due date becomes the 18th.
     */
    private fun applyDefaultDueDate() {
        val calendar = Calendar.getInstance()
        calendar.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0)
        viewModel.invoiceDate = DateUtils2.formatUtcDateTime(calendar.time)
        binding.addressInput.setText(DateUtils2.localDateFormat.format(calendar.time))
        // Payment terms are applied only while emailInput is empty, so a due date already
        // entered is not overwritten.
        if (binding.emailInput.text.toString().isEmpty()) {
            applyPaymentTerms(calendar)
        }
    }


    /**
     * Does nothing when selectedPaymentTerm is null. Otherwise it adds noOfDays to the caller's
     * calendar and writes the result as the due date. DAY_OF_MONTH rolls over months, so Jan 10
     * plus 30 days gives Feb 9.
     */
    private fun applyPaymentTerms(calendar: Calendar) {
        selectedPaymentTerm?.let { paymentTerm ->
            calendar.add(Calendar.DAY_OF_MONTH, paymentTerm.noOfDays)
            viewModel.dueDate = DateUtils2.formatUtcDateTime(calendar.time)
            binding.emailInput.setText(DateUtils2.localDateFormat.format(calendar.time))
        }
    }


    /**
     * Writes "#<lineNumber> - <amount>" into phoneInput, the estimate field; with estimate 7, a
     * total of 250 and a currency symbol, the amount part is the currencyAmount string built from
     * symbol and formatted 250.
     */
    private fun setLineAmountLabel(lineNumber: Int, amount: Double) {
        val currencySymbol = preferencesHelper.getCurrencySymbol()
        val amountText = if (currencySymbol.isNullOrEmpty()) {
            DateFormats.currencyFormat.format(amount).toString()
        } else {
            resources.getString(
                StringIds.currencyAmount,
                preferencesHelper.getCurrencySymbol(),
                DateFormats.currencyFormat.format(amount),
            )
        }
        binding.phoneInput.setText("#$lineNumber - $amountText")
    }


    /**
     * Builds form rows from extraFields; the first non-empty build creates the adapter, later
     * builds replace its rows, and an empty list clears an existing adapter.
     */
    private fun refreshFormItems() {
        val formItems = ArrayList<FormItem<*>>()

        if (extraFields.isNotEmpty()) {
            val items = CustomFieldUtils.createFormFields(
                this,
                extraFields,
            )
            formItems.addAll(items)

            if (attachmentAdapter == null) {
                setupFormAdapter(formItems)
            } else {
                attachmentAdapter?.setItems(formItems)
            }
        } else {
            attachmentAdapter?.clearItems(true)
        }
    }


    /**
     * Creates the custom-field adapter once: validation callbacks show toasts or snackbars, the
     * activity is registered for row clicks, an image loader is set, and recyclerOtherDetails gets
     * the adapter.
     */
    private fun setupFormAdapter(formItems: ArrayList<FormItem<*>>) {
        // Other Details Form Adapter
        attachmentAdapter = FormAdapter(
            this, formItems, binding.recyclerOtherDetails, 2,
            false,
            object : FormItemListener {

                // Length limits surface as long toasts naming the limit and the field's question.
                override fun onAboveMaximum(position: Int, formItem: FormItem<*>) {
                    super.onAboveMaximum(position, formItem)
                    ToastUtils.show(
                        applicationContext,
                        getString(StringIds.maxLengthError, formItem.max.toString(), formItem.question),
                        Toast.LENGTH_LONG
                    )
                }

                override fun onBelowMinimum(position: Int, formItem: FormItem<*>) {
                    super.onBelowMinimum(position, formItem)
                    ToastUtils.show(
                        applicationContext,
                        getString(StringIds.minLengthError, formItem.min.toString(), formItem.question),
                        Toast.LENGTH_LONG
                    )
                }

                // Missing required answers show a snackbar with error colours and up to five
                // lines, naming the question.
                override fun onRequiredMissing(position: Int, formItem: FormItem<*>) {
                    val root = binding.root
                    val message = getString(StringIds.requiredFieldError, formItem.question)
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                    snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))
                    val textView = snackbar.view.findViewById<View>(
                        com.google.android.material.R.id.snackbar_text
                    ) as? TextView
                    textView?.maxLines = 5
                    snackbar.show()
                }

                // Only email, number and URL validation get a message; other validation types show
                // nothing here.
                override fun onInvalidInput(position: Int, formItem: FormItem<*>) {
                    super.onInvalidInput(position, formItem)
                    when (formItem.validationType) {
                        ValidationType.EMAIl -> {
                            val root = binding.root
                            val message = getString(StringIds.invalidEmailError, formItem.question)
                            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))
                            val textView = snackbar.view.findViewById<View>(
                                com.google.android.material.R.id.snackbar_text
                            ) as? TextView
                            textView?.maxLines = 5
                            snackbar.show()
                        }

                        ValidationType.NUMBER -> {
                            val root = binding.root
                            val message = getString(StringIds.invalidNumberError, formItem.question)
                            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))
                            val textView = snackbar.view.findViewById<View>(
                                com.google.android.material.R.id.snackbar_text
                            ) as? TextView
                            textView?.maxLines = 5
                            snackbar.show()
                        }

                        ValidationType.URL -> {
                            val root = binding.root
                            val message = getString(StringIds.invalidUrlError, formItem.question)
                            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))
                            val textView = snackbar.view.findViewById<View>(
                                com.google.android.material.R.id.snackbar_text
                            ) as? TextView
                            textView?.maxLines = 5
                            snackbar.show()
                        }

                        else -> {}
                    }
                }

                // Blank paths are ignored; a file opens only when some installed activity resolves
                // the intent, otherwise a short toast is shown.
                override fun onFileSelected(position: Int, formItem: FormItem<*>, filePath: String) {
                    super.onFileSelected(position, formItem, filePath)
                    if (!filePath.isBlank()) {
                        val intent = AppUtils.openAttachmentIntent(applicationContext, navigator, filePath)
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            ToastUtils.show(applicationContext, getString(StringIds.fileOpenFailedError), Toast.LENGTH_SHORT)
                        }
                    }
                }

                // Remembers the row in editingIndex and opens a file picker through
                // filePickerRequest.
                override fun onPickFileClick(position: Int, formItem: FormItem<*>) {
                    super.onPickFileClick(position, formItem)
                    analyticsService.logEvent("custom_fields_pick_file")
                    editingIndex = position
                    filePickerRequest.launch(AppUtils.anyFilePickerIntent())
                }

                override fun onTextChanged(position: Int, value: String?) {
                }

                override fun onUrlSelected(position: Int, value: String?) {
                }

                override fun onItemsSelected(position: Int, value: String?, formItems: List<FormItem<*>>) {
                }

            }
        )

        // Register Callbacks
        CustomFieldUtils.registerCallbacks(
            attachmentAdapter!!, this,
            this, this,
            this,
            this,
            this
        )

        // loadImage always loads the URL itself; loadThumbnail does so only for image file types
        // and shows a file-type icon for anything else.
        attachmentAdapter!!.listener = (object : ImageLoader {
            override fun loadImage(url: String, formItem: FormItem<*>, imageView: ImageView) {
                Logger.log("Loading image: $url")
                Glide.with(applicationContext)
                    .load(url)
                    .into(imageView)
            }

            override fun loadThumbnail(url: String, formItem: FormItem<*>, imageView: ImageView) {
                val mimeType = AppUtils.getMimeType(applicationContext, url)
                val fileType = AppUtils.getFileType(mimeType)

                if (fileType == 2) {
                    Glide.with(this@NewInvoiceActivity)
                        .load(url)
                        .into(imageView)
                } else {
                    imageView.setImageResource(AppUtils.getFileIconRes(applicationContext, url))
                }

            }

        })

        binding.recyclerOtherDetails.apply {
            val layoutManager = LinearLayoutManager(this@NewInvoiceActivity, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            setLayoutManager(layoutManager)
            adapter = attachmentAdapter
        }
    }


    /**
     * Parses yyyy-MM-dd strings and fills in hour 12 for the missing time, so a date-only string
     * can be parsed into a date-time.
     */
    private val dateFormatter by lazy {
        DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            .parseDefaulting(ChronoField.HOUR_OF_DAY, 12)
            .toFormatter()
    }

    /**
     * Routes the clickable views to onClick by id and both state-layout buttons to the listener
     * returned by retryClickListener().
     */
    private fun setupClickListeners() {
        binding.photoImage.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
        binding.layoutStates.retryButton.setOnClickListener(retryClickListener())
        binding.layoutStates.primaryButton.setOnClickListener(retryClickListener())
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
        // Unchecking clears billingAddress; in both cases updateAddressSections redraws the cards
        // and recomputes the applied taxes.
        setListener(binding.switchSameAsServiceAddress) { isChecked ->
            if (isChecked) {
                viewModel.billingAddress = viewModel.billingAddress
            } else viewModel.billingAddress = null
            updateAddressSections()
        }
    }



    /**
     * Registered after setupViews and before the first load is requested, so the answers to
     * handleIntentAction's calls are observed.
     */
    private fun observeViewModel() {
        viewModel.messageState.observe(this) { resource ->
            binding.resource = resource
        }

        // Each delivery replaces extraFields; job values are copied in only for NEW_INVOICE, and
        // before refreshFormItems so they appear in the rebuilt rows.
        viewModel.customFieldsState.observe(this) { fields ->
            extraFields.clear()
            extraFields.addAll(fields)
            if (intent.action == "NEW_INVOICE") {
                mapItemsToFormItems()
            }
            refreshFormItems()
        }

        // Only SUCCESS is handled. An empty template or payment-term list shows an error and
        // preselects nothing, and validateAndSubmit stops while templateUid or paymentTermUid is
        // empty.
        viewModel.formDataState.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    snackbar?.dismiss()
                    val data = resource.data ?: return@observe

                    // --- Templates ---
                    if (data.templates.isEmpty()) {
                        binding.zipLayout.error = getString(StringIds.noTemplates)
                    } else {
                        setupTemplates(data.templates)
                    }

                    // --- Payment terms ---
                    if (data.paymentTerms.isNotEmpty()) {
                        setupPaymentTerms(data.paymentTerms)
                    } else {
                        binding.paymentTermLayout.error = getString(StringIds.noPaymentTerms)
                    }
                    // Offered taxes replace lineItems; with none offered the add-all action is
                    // hidden.
                    if (data.taxes.isNotEmpty()) {
                        lineItems.clear()
                        lineItems.addAll(data.taxes)

                    } else {
                        binding.textAddAllTaxes.visibility = View.GONE
                    }
                    // Convert and edit skip this, since their taxes come from the estimate or
                    // invoice in bindInvoice and populateForm.
                    if (isNewInvoice()) applyDefaultTaxes()
                }

                else -> { }
            }
        }




        // resource.data is a pair: first names the operation and second is the saved invoice id;
        // CREATE opens that invoice's detail screen after finishing, any other value just finishes
        // with RESULT_OK.
        viewModel.uploadState.observe(this) { resource ->

            if (resource.status == ResourceStatus.SUCCESS) loadingDialog.dismiss()

            when (resource.status) {

                ResourceStatus.SUCCESS -> {
                    if (resource.data!!.first == "CREATE") {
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
                        finish()
                        startActivity(
                            InvoiceDetailActivity.createIntentDefault(applicationContext, resource.data!!.second)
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

                // Offline and other errors keep the screen open with the form intact, so the user
                // can submit again.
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

        // Edit mode: the loaded invoice is kept for the update call and bound by populateForm.
        viewModel.invoiceState.observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                resource.data?.let {
                    invoice = it
                    populateForm(it)
                }
            }
        }

        // Estimate detail, for convert mode or after an estimate pick, is kept in businessProfile
        // and bound by bindInvoice.
        viewModel.estimateState.observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                resource.data?.let {
                    businessProfile = it
                    bindInvoice(it)
                }
            }

        }
        // A customer pushed by the view model fills the header and name; only convert mode locks
        // the name field.
        viewModel.customerState.observe(this) { customer ->
            binding.header = customer
            binding.nameInput.setText(customer.getDisplayName())
            binding.loadingGroup.visibility = View.VISIBLE
            binding.emptyGroup.visibility = View.VISIBLE
            if (intent.action == "CONVERT_TO_INVOICE") binding.nameInput.isEnabled = false

        }

        // Carries the linked job: a job fills the summary and job field; null also clears
        // viewModel.jobUid and the field text.
        viewModel.paymentState.observe(this) { job ->
            if (job != null) {
                binding.summary = job
                binding.cityInput.setText("#${job.workOrderNumber} ${job.jobTitle}")
            } else {
                binding.summary = null
                viewModel.jobUid = null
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
            if (tax.isExempt()) {
                // An exempt tax is kept only if it applies to the company country and the current
                // billing and shipping addresses; non-exempt taxes always pass.
                val billing = viewModel.billingAddress
                val shipping = viewModel.shippingAddress
                tax.isApplicable(preferencesHelper.companyCountryCode, billing, shipping)
            } else true
        }

        // 2) Insert each into the visible footer and track unique by UID
        defaultTaxes.forEachIndexed { index, tax ->
            if (appliedTaxItems.none { it.getUid() == tax.getUid() }) {
                // The uid check makes repeated calls add nothing new: pressing add-all twice adds
                // each tax once.
                appliedTaxItems.add(tax)
                addTaxRow(tax)
            }
        }
        // After adding, every applicable offered tax is applied, so the add-all action is hidden.
        binding.textAddAllTaxes.visibility = View.GONE
        // recalculateTotals rebuilds the footer rows, so rows added above are redrawn with the new
        // totals.
        recalculateTotals()
    }


    /**
     * Draws one tax row titled "<name> (<rate>%)" whose amount is taxTotal times rate over 100 at
     * drawing time; with taxTotal 180 and rate 5 it shows 9. The row's icon removes the tax.
     */
    private fun addTaxRow(tax: Tax) {
        val taxBinding = HistoryRowBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.footerLayout, false
        ).apply {
            titleView.text = "${tax.getName()} (${tax.taxRate}%)"
            subtitleView.text = resources.getString(
                StringIds.currencyAmount,
                preferencesHelper.getCurrencySymbol(),
                DateFormats.amountFormat.format(
                    taxTotal * tax.taxRate / 100
                )
            )
            iconView.setOnClickListener {
                // The tax is found by uid at click time, since earlier removals shift list
                // positions; if it is already gone no view or tax is removed.
                val idx = appliedTaxItems.indexOfFirst { it.getUid() == tax.getUid() }
                if (idx >= 0) {
                    (root.parent as? ViewGroup)?.removeView(root)
                    appliedTaxItems.removeAt(idx)
                }
                // Removing any tax leaves an offered tax unapplied, so add-all is shown again and
                // the totals and rows are rebuilt.
                binding.textAddAllTaxes.visibility = View.VISIBLE
                recalculateTotals()
            }
        }
        binding.footerLayout.addView(taxBinding.root)
    }


    /**
     * Adds the job's products, converted to line items, to itemsAdapter only; a null or empty
     * product list changes nothing and skips the recalculation.
     */
    private fun loadItemsFromInvoice(invoice: JobDetail) {
        val productList = invoice.products
        if (!productList.isNullOrEmpty()) {
            invoice.products?.forEach { item ->
                itemsAdapter?.addItem(item.fromInvoiceItem())
            }
            recalculateTotals()
            updateTotalsVisibility()
        }
    }



    private var formAdapter: FormAdapter? = null

    private var discount: Double = 0.0

    private var taxItems: Double = 0.0

    private lateinit var deferredConfig: Lazy<*>

    private lateinit var autoNumberSettings: Lazy<Boolean>


    private var addressPosition = -1

    private var statusOptionPosition = 1


    private lateinit var positionsByKey: HashMap<String, Int>

    private lateinit var customFieldItems: List<CustomField>



    /**
     * Checks in this order and stops at the first failure: customer, shipping address, billing
     * address (only with a job), invoice date, due date, due not before invoice date, template,
     * payment term, custom-field form, at least one line item. Then it collects custom fields,
     * asks for confirmation and submits per action.
     */
    private fun validateAndSubmit() {
        // Without a customer the name field gets an error and the scroll view jumps to the top.
        if (viewModel.customerUid == null) {
            binding.nameLayout.error = getString(StringIds.name_required)
            binding.scrollView.fullScroll(View.FOCUS_UP)
            return
        }
        AppUtils.clearError(binding.nameLayout)

        // A shipping address is required in every mode; the message is a default-severity
        // snackbar.
        if (viewModel.shippingAddress == null) {
            val root = binding.root
            val message = root.resources.getString(StringIds.shipping_address_missing)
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
        // A billing address is demanded only when a job is linked.
        if (viewModel.jobUid != null) {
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

        // Both dates are parsed with DateUtils2.toLocalDateTime below, so both must be non-empty
        // before that comparison runs.
        if (viewModel.invoiceDate.isNullOrEmpty()) {
            // Each failing field gets its error text and is scrolled into view; passing fields
            // clear errors left from earlier attempts.
            binding.addressLayout.error = getString(StringIds.invoice_date_required)
            binding.scrollView.requestChildFocus(
                binding.addressLayout, binding.addressLayout
            )
            return
        }
        AppUtils.clearError(binding.addressLayout)
        if (viewModel.dueDate.isNullOrEmpty()) {
            binding.cityLayout.error = getString(StringIds.due_date_required)
            binding.scrollView.requestChildFocus(
                binding.cityLayout, binding.cityLayout
            )
            return
        }

        AppUtils.clearError(binding.cityLayout)
        // Equal dates pass; a due date one day before the invoice date puts invalid_due_date on
        // the due field and also shows a snackbar.
        val date = DateUtils2.toLocalDateTime(
            viewModel.invoiceDate
        )
        val selected = DateUtils2.toLocalDateTime(viewModel.dueDate)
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

        // The selected template uid is set in setupTemplates.
        if (viewModel.templateUid.isNullOrEmpty()) {
            binding.zipLayout.error = getString(StringIds.template_required)
            binding.scrollView.requestChildFocus(
                binding.zipLayout, binding.zipLayout
            )
            return
        }
        AppUtils.clearError(binding.zipLayout)

        // The selected payment term uid is set in setupPaymentTerms.
        if (viewModel.paymentTermUid.isNullOrEmpty()) {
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

        // Submitting needs at least one line item; the comparison is false when itemsAdapter or
        // its list is null, so then this check does not stop submission.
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

        // The request carries answers from formAdapter, all of viewModel.allCustomFields and, only
        // when editing, viewModel.estimateCustomFields.
        val customFields = mutableListOf<CustomFieldRequest>()
        formAdapter?.let { adapter ->
            val fields = buildFieldModels(adapter, viewModel.selectedCustomFields.toMutableList())
            fields?.let { customFields.addAll(it) }
        }
        viewModel.allCustomFields.forEach { customFields.add(it.toFieldRequest()) }
        if (intent.action == "EDIT_INVOICE") {
            viewModel.estimateCustomFields.forEach {
                customFields.add(it.toFieldRequest())
            }
        }

        // Edit gets update wording; convert and new share the draft wording.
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

        // Nothing is sent until the user confirms; an action other than the three known ones sends
        // nothing even after confirming.
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(StringIds.confirm) { dialog, _ ->
                // Gather data from UI + ViewModel
                when (intent.action) {
                    "NEW_INVOICE" -> {
                        // The organization comes from the header in new mode, from businessProfile
                        // in convert mode and from the loaded invoice in edit mode; title and
                        // description are read from the reference and note fields.
                        val orgName = binding.header?.organization?.organizationName
                        val title = binding.referenceInput.text.toString()
                        val description = binding.noteInput.text.toString()

                        viewModel.createNewInvoice(
                            orgName,
                            title,
                            description,
                            itemsAdapter?.estimateItems
                                ?: emptyList(),
                            customFields,
                            appliedTaxItems
                        )

                    }

                    "CONVERT_TO_INVOICE" -> {
                        val orgName = businessProfile?.organization?.organizationName
                        val title = binding.referenceInput.text.toString()
                        val description = binding.noteInput.text.toString()

                        viewModel.createNewInvoice(
                            orgName,
                            title,
                            description,
                            itemsAdapter?.estimateItems
                                ?: emptyList(),
                            customFields,
                            appliedTaxItems
                        )
                    }

                    "EDIT_INVOICE" -> {
                        val orgName = invoice?.organization?.organizationName
                        val title = binding.referenceInput.text.toString()
                        val description = binding.noteInput.text.toString()

                        viewModel.updateInvoice(
                            orgName,
                            invoiceId!!,
                            title,
                            description,
                            itemsAdapter?.estimateItems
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


    /**
     * Fills the payment-term dropdown; picking a term stores its uid and the term, and recomputes
     * the due date from the invoice date text when that text is not blank.
     */
    private fun setupPaymentTerms(paymentTerms: List<InvoicePaymentTerm>) {
        val titles = paymentTerms.map { it.paymentTermName }

        itemTypeAdapter = ArrayAdapter(
            this, LayoutIds.dropdown_item, titles.toTypedArray()
        )
        binding.typeDropdown.setAdapter(itemTypeAdapter)

        binding.typeDropdown.setOnItemClickListener { _, _, pos, _ ->
            viewModel.paymentTermUid = paymentTerms[pos].paymentTermUid
            selectedPaymentTerm = paymentTerms[pos]
            if (binding.addressInput.text.toString().isNotBlank()) {
                // The invoice date is read back from the displayed text, so addressInput must keep
                // DateUtils2.localDateFormat.
                val date = DateUtils2.localDateFormat.parse(binding.addressInput.text.toString())
                val calendar = Calendar.getInstance()
                calendar.time = date
                applyPaymentTerms(calendar)
            }
        }
        // The first term is preselected. An empty list leaves paymentTermUid unset, so validateAndSubmit
        // stops at the payment term check.
        paymentTerms.firstOrNull()?.let {
            viewModel.paymentTermUid = it.paymentTermUid
            selectedPaymentTerm = it
            binding.typeDropdown.setText(it.paymentTermName, false)
        }
        // Create and convert flows start with a default due date
        if (intent.action == "NEW_INVOICE" ||
            intent.action == "CONVERT_TO_INVOICE"
        ) {
            // This runs after the first term has been stored in paymentTermUid and selectedPaymentTerm.
            applyDefaultDueDate()
        }
    }


    private fun isAutoNumberEnabled(): Boolean {
        return autoNumberSettings.value
    }


    /**
     * Fills the template dropdown; in new and convert mode the first template is preselected,
     * which needs a non-empty list, and formDataState only calls this when templates are present.
     */
    private fun setupTemplates(templates: List<DorvaVanTemplate>) {
        val titles = templates.map { it.templateName }

        currencyAdapter = ArrayAdapter(
            this, LayoutIds.dropdown_item, titles.toTypedArray()
        )
        binding.statusDropdown.setAdapter(currencyAdapter)

        binding.statusDropdown.setOnItemClickListener { _, _, pos, _ ->
            viewModel.templateUid = templates[pos].templateUid
        }
        if (intent.action == "NEW_INVOICE" || intent.action == "CONVERT_TO_INVOICE") {
            viewModel.templateUid = templates[0].templateUid
            binding.statusDropdown.setText(templates[0].templateName, false)
        }


    }

    private lateinit var newAddressIntent: ActivityResultLauncher<Intent>

    /**
     * With line items, the totals card and the add-more button row show and the initial add
     * buttons hide; with an empty list or no adapter the totals card and button row hide and the
     * add buttons show.
     */
    private fun updateTotalsVisibility() {
        itemsAdapter?.let {
            binding.cardTotal.visibility = if (it.estimateItems
                    .isNullOrEmpty()
            ) View.GONE else View.VISIBLE
            binding.layoutAddLineItemBtns.visibility =
                if (it.estimateItems?.isEmpty() == true) View.VISIBLE else View.GONE
            binding.buttonRow.visibility =
                if (it.estimateItems?.isNotEmpty() == true) View.VISIBLE else View.GONE
        } ?: run {
            binding.cardTotal.visibility = View.GONE
            binding.layoutAddLineItemBtns.visibility = View.VISIBLE
            binding.buttonRow.visibility = View.GONE
        }
    }


    /**
     * Keeps applied non-exempt taxes, drops applied exempt ones, then adds every offered exempt
     * tax that applies to the current addresses. So an address change removes exempt taxes that
     * stop applying and re-adds ones that apply, even after manual removal. Add-all hides when the
     * applied count equals the count of applicable offered taxes: offered tax A and an applicable
     * exempt tax B, applied [A], ends with both applied and add-all hidden.
     */
    private fun refreshTaxSelection() {
        val allTax = mutableListOf<Tax>()
        allTax.addAll(appliedTaxItems.filter { it.isExempt != true })
        allTax.addAll(lineItems.filter { it.isExempt && it.isApplicable(preferencesHelper.companyCountryCode,viewModel.billingAddress,viewModel.shippingAddress) })
        appliedTaxItems.clear()
        appliedTaxItems.addAll(allTax)
        val allTaxes =
            (lineItems.filter { if (it.isExempt) it.isApplicable(preferencesHelper.companyCountryCode,viewModel.billingAddress,viewModel.shippingAddress) else true })
        val isTaxItemsAddedToSelectedTax = allTaxes.size == appliedTaxItems.size
        binding.textAddAllTaxes.visibility =
            if (isTaxItemsAddedToSelectedTax) View.GONE else View.VISIBLE

        recalculateTotals()

    }


    /**
     * Requests the data for the current action, then calls saveInvoice at once; saveInvoice uses
     * whatever invoice, estimate, summary and header are set at that moment, since the load
     * answers later through the observers.
     */
    private fun handleIntentAction() {
        when (intent.action) {

            "NEW_INVOICE" -> viewModel.loadNewInvoiceForm()

            "CONVERT_TO_INVOICE" -> {
                estimateId = intent.getStringExtra("ESTIMATE_ID")
                // Convert and edit need their id extras; a missing extra throws on !!.
                viewModel.loadEstimateForNewInvoice(estimateId!!)
            }

            "EDIT_INVOICE" -> {
                invoiceId = intent.getStringExtra("INVOICE_ID")
                viewModel.loadInvoiceForEdit(invoiceId!!)
            }
        }
        saveInvoice()
    }



    /**
     * Lists the customer's addresses in a bottom sheet; tapping one sets the shipping or billing
     * slot, per isShippingAddress, and closes the sheet. The add button instead opens the address
     * creation screen, prefilled from the header.
     */
    private fun showAddressSheet(
        addresses: List<Address2>,
        isShippingAddress: Boolean
    ) {

        val sheetBinding = ButtonListBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        dialog.setContentView(sheetBinding.root)

        val adapter = DiffableList<AddressCardItem>()

        sheetBinding.itemList.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            setAdapter(adapter)
        }

        val items = addresses.map {
            AddressCardItem(it) { address ->
                if (isShippingAddress) {
                    viewModel.shippingAddress = address
                } else {
                    viewModel.billingAddress = address
                }
                dialog.dismiss()
            }
        }
        adapter.update(items)

        sheetBinding.addButton.setOnClickListener {
            if (isShippingAddress) {
                // The contact phone is the first non-blank of mobile, home and work; null when all
                // are blank.
                newAddressIntent.launch(navigator.createIntent(

                    ViewIntent.MarkerInfoShown(
                        false,
                        getString(R.string.service_address),
                        "SERVICE",
                       true,
                        binding.header?.firstName,
                        binding.header?.lastName,
                        binding.header?.customerEmail,
                        if (!binding.header?.customerContactNo?.mobile.isNullOrBlank()) binding.header?.customerContactNo?.mobile else if (!binding.header?.customerContactNo?.home.isNullOrBlank()) binding.header?.customerContactNo?.home else if (!binding.header?.customerContactNo?.work.isNullOrBlank()) binding.header?.customerContactNo?.work else null
                    )
                ))
            } else {
                newAddressIntent.launch(navigator.createIntent(
                    ViewIntent.MarkerInfoShown(
                        false,
                        getString(R.string.billing_address),
                        "BILLING",
                        true,
                        binding.header?.firstName,
                        binding.header?.lastName,
                        binding.header?.customerEmail,
                        if (!binding.header?.customerContactNo?.mobile.isNullOrBlank()) binding.header?.customerContactNo?.mobile else if (!binding.header?.customerContactNo?.home.isNullOrBlank()) binding.header?.customerContactNo?.home else if (!binding.header?.customerContactNo?.work.isNullOrBlank()) binding.header?.customerContactNo?.work else null

                    )
                ))
            }

            dialog.dismiss()
        }

        dialog.show()
    }


    /**
     * Binds the retrieved invoice data to the UI.
     */
    private fun bindInvoice(d: EstimateDetail) {

        //Address section
        viewModel.populateAddressList(invoice, d.toSummary(), d.job, d.customer)
        // bindInvoice binds an estimate detail: it runs for convert mode and after an estimate
        // pick. The view model first builds the address list from the invoice, the estimate
        // summary, job and customer, then reiterateAddresses runs with the same estimate's job and
        // customer.
        viewModel.reiterateAddresses(d, d.job, d.customer)

        binding.referenceInput.setText(d.referenceNo)
        setLineAmountLabel(d.estimateNo, d.total)
        editTags(d.tags)

        // A company default remark wins over the estimate's own remarks.
        if (configManager.companyConfig?.invoice?.defaultRemarks.isNullOrBlank()) {

            binding.noteInput.setText(
                d.remarks ?: ""
            )
        } else {
            binding.noteInput.setText(
                configManager.companyConfig?.invoice?.defaultRemarks
            )
        }

        // In convert mode only approved lines, or lines with no approval status, are taken:
        // statuses APPROVED, REJECTED and blank keep the first and last. Other modes take every
        // line.
        val items = d.estimateLineItems.filter {
            if (intent.action == "CONVERT_TO_INVOICE") {
                if (!it.approvalStatus.isNullOrBlank()) it.approvalStatus == "APPROVED" else true
            } else {
                true
            }
        }.map { it.toSelectedItem() }

        // Each line goes to the view model, then the adapter is cleared and refilled, so the
        // visible list shows only this estimate's lines.
        items.forEach { viewModel.addLineItem(it) }

        itemsAdapter?.run {
            clear()
            addItems(items)
        }


        // Estimate custom-field values fill formAdapter rows found by label; unknown labels are
        // skipped.
        d.customFields.forEach { field ->
            val idx = fieldIndexByName[field.label] ?: return@forEach
            formAdapter?.formItems?.get(idx)?.setAnswer(field.value.orEmpty())
            formAdapter?.notifyItemChanged(idx)
        }

        // Applied taxes and their rows start over so only the estimate's taxes remain.
        appliedTaxItems.clear()
        binding.footerLayout.removeAllViews()

         // Reads as (exempt and applicable) or not exempt; of those, a tax is restored only if it
         // is still offered in lineItems and not yet applied.
         d.tax
            ?.filter { it.isTaxExempt && it.masterTax?.isApplicable(preferencesHelper.companyCountryCode,viewModel.billingAddress,viewModel.shippingAddress) == true || it.isTaxExempt != true }
            ?.forEach { dpItem ->
                if (hasExistingLineItem(dpItem) && !hasNewLineItem(dpItem)) {
                    addTaxRow(dpItem.toMasterTax())
                    appliedTaxItems.add(dpItem.toMasterTax())
        }
            }

        val allApplicableTaxes =
            (lineItems.filter { if (it.isExempt) it.isApplicable(preferencesHelper.companyCountryCode,viewModel.billingAddress,viewModel.shippingAddress) else true })

        // Add-all is hidden when no taxes are offered or every applicable offered tax is applied.
        val isTaxItemsAddedToSelectedTax =
            if (lineItems.isNotEmpty()) {
                allApplicableTaxes.all { tax ->
                    appliedTaxItems.any { it.uid == tax.uid }
                }
            } else {
                true
            }
        binding.textAddAllTaxes.visibility =
            if (isTaxItemsAddedToSelectedTax) View.GONE else View.VISIBLE


        recalculateTotals()
        updateTotalsVisibility()
        // false skips refreshTaxSelection, which would re-add applicable exempt taxes the estimate
        // did not carry.
        updateAddressSections(false)
    }




    private var discountAmount2 = 0.0

    /**
     * Custom fields of the job picked through request 913.
     */
    private val customFields: MutableList<CustomField> = mutableListOf()

    /**
     * Renders the tags; each change is copied into viewModel.selectedTags and the view is redrawn
     * by calling editTags again with the new list. The add action opens AddTagFragment for the
     * invoice module with the current tags.
     */
    fun editTags(list: List<String>) {

        binding.tagsView.updateTags(
            tagsToUpdate = list,
            onTagsUpdated = { updatedTags: List<String> ->
                viewModel.selectedTags.let {
                    it.clear()
                    it.addAll(updatedTags)
                }
                editTags(updatedTags)
            },
            onAddTagClicked = { tags: List<String> ->
                AddTagFragment(tags, ModuleType.INVOICE.moduleName, SelectedTagsHandler(this))
                    .show(supportFragmentManager, "ADD_TAG_FRAGMENT")
            }
        )
    }




    /**
     * Edit mode only: fills reference, estimate label, tags, both dates, template and term names,
     * remarks, line items and the invoice's taxes, then refreshes totals, buttons, custom fields
     * and address cards.
     */
    private fun populateForm(invoice: InvoiceDetail) {

        binding.referenceInput.setText(invoice.referenceNo)

        invoice.estimate?.let {
            setLineAmountLabel(it.estimateNo, it.total)
        }

        editTags(invoice.tags)

        // Dates arrive as UTC strings and are shown as local dates.
        binding.addressInput.setText(DateUtils2.formatUtcAsDate(invoice.invoiceDate))

        binding.emailInput.setText(DateUtils2.formatUtcAsDate(invoice.dueDate))

        invoice.template?.let {
            // The false argument sets the text without filtering the dropdown's suggestions.
            binding.statusDropdown.setText(it.templateName, false)
        }

        invoice.paymentTerm?.let {
            binding.typeDropdown.setText(it.paymentTermName, false)
        }

        binding.noteInput.setText(invoice.remarks ?: "")

        // Line items go to the view model and are appended to the adapter.
        val selectedEstimateItemData = invoice.lineItems.mapTo(ArrayList()) {
            it.toSelectedItem()
        }

        for (data in selectedEstimateItemData) {
            viewModel.addLineItem(data)
        }

        itemsAdapter?.addItems(selectedEstimateItemData)

        invoice.tax?.let { taxes ->

            // Exempt taxes are kept only when they still apply to the current addresses
            val filteredTaxes = taxes.filter { tax ->
                val isValid = !tax.isTaxExempt || (tax.masterTax?.isApplicable(
                    preferencesHelper.companyCountryCode,
                    viewModel.billingAddress,
                    viewModel.shippingAddress
                )  ?: false)
                isValid
            }

            // An exempt tax whose master tax is missing counts as not applicable; among the kept
            // ones, only taxes still offered and not yet applied become rows.
            for (tax in filteredTaxes) {
                if (!hasExistingLineItem(tax) || hasNewLineItem(tax)) continue
                addTaxRow(tax.toMasterTax())
                appliedTaxItems.add(tax.toMasterTax())
            }
        }
        val validLineItems = lineItems.filter { tax ->
            !tax.isExempt || tax.isApplicable(
                preferencesHelper.companyCountryCode,
                viewModel.billingAddress,
                viewModel.shippingAddress
            )
        }

        // "Add all taxes" is offered only while some applicable tax is not applied yet
        val allApplied = validLineItems.all { newTax ->
            appliedTaxItems.any { it.uid == newTax.uid }
        }
        binding.textAddAllTaxes.visibility = if (!allApplied) View.VISIBLE else View.GONE

        recalculateTotals()
        updateTotalsVisibility()
        refreshFormItems()
        // The tax refresh is skipped so the saved invoice's taxes are shown as loaded.
        updateAddressSections(false)
    }


    /**
     * Opens the estimate picker for the custom-field row; request 1236 writes the estimate uid and
     * "#<estimateNo>" into that row.
     */
    override fun onFormItemClick(position: Int, formItem: FormItem<*>) {
        editingIndex = position
        startActivityForResult(
            navigator.createIntent(ViewIntent.InvoiceSelected()),
            1236
        )
    }


    /**
     * Opens the customer picker for the row; request 1235 stores the customer uid and full name.
     */
    override fun onCustomerFieldClick(i: Int, formItem: FormItem<*>) {
        customerItemIndex = i;
        startActivityForResult(navigator.createIntent(ViewIntent.CustomerDraft()), 1235)
    }


    /**
     * Saves nothing: asks the view model to derive the payment-term id and the address list from
     * the loaded invoice, estimate, job summary and customer header, then redraws the addresses
     * with a tax refresh.
     */
    fun saveInvoice(){
        viewModel.setPaymentTermsId(invoice,businessProfile?.toSummary(),binding.summary,binding.header)
        viewModel.populateAddressList(businessProfile,binding.summary,binding.header)
        updateAddressSections()
    }


    /**
     * setBaseAmount, setDiscountAmount and setTaxAmount write discountAmount, nonTaxableAmount and
     * taxableAmount; amountDue, grandTotal and taxTotal read them back, pair by pair, inside
     * recalculateTotals.
     */
    fun setBaseAmount(amount: Double) {
        discountAmount = amount
    }


    /**
     * Writes nonTaxableAmount, the total of lines that carry their own tax.
     */
    fun setDiscountAmount(amount: Double) {
        nonTaxableAmount = amount
    }


    /**
     * Writes taxableAmount, the base the applied taxes are charged on.
     */
    fun setTaxAmount(amount: Double) {
        taxableAmount = amount
    }


    /**
     * Opens the invoice picker for the row; request 1237 stores the invoice uid and
     * "#<invoiceNo>".
     */
    override fun onItemClick(i: Int, formItem: FormItem<*>) {
        editingItemIndex = i
        startActivityForResult(
            navigator.createIntent(ViewIntent.PaymentOpened()),
            1237
        )
    }


    /**
     * After the base handling, requests the current action's data again and recomputes the
     * addresses.
     */
    override fun onBackClicked() {
        super.onBackClicked();
        handleIntentAction()
    }


    /** A job's products have nothing to be picked from on an invoice: the row stays as it is. */
    override fun onJobProductsClick(position: Int, formItem: FormItem<*>, products: ArrayList<LookupProduct>) {
    }


    /**
     * Opens the job picker for the row; request 1234 stores the job uid and "#<workOrderNumber>
     * <jobTitle>".
     */
    override fun onItemClick2(i: Int, formItem: FormItem<*>) {
        editIndex = i
        startActivityForResult(
            navigator.createIntent(ViewIntent.FilterSelection()),
            1234
        )
    }


    /**
     * Dispatches picker results by request code. 911, 912, 913, 914, 915 and 512 act only on
     * RESULT_OK; 1234 to 1237 act whenever the expected extra is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            912 -> if (resultCode == Activity.RESULT_OK) {

                val customer = data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")

                customer?.let {
                    // A different customer invalidates the linked job and its dependent field
                    if (viewModel.customerUid != it.customerUid){
                        binding.summary = null
                        viewModel.jobUid = null
                        binding.cityInput.setText(null)
                        viewModel.estimateUid = null
                        binding.phoneInput.setText(null)
                    }
                    // The new customer, its header and name are set, then saveInvoice recomputes
                    // addresses for it.
                    viewModel.customerUid = it.customerUid
                    binding.header = it.toDorvaVanCustomer()
                    binding.nameInput.setText(it.getFullName())

                    binding.loadingGroup.visibility = View.VISIBLE
                    binding.emptyGroup.visibility = View.VISIBLE
                    saveInvoice()


                }
            }
            914 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A picked estimate is applied through applyJobDetail, which loads its detail
                    // for bindInvoice.
                    val estimate = data?.getParcelableExtra<Estimate>("ESTIMATE_ITEM")
                    estimate?.let { applyJobDetail(it) }
                }
            }
            913 -> if (resultCode == Activity.RESULT_OK) {
                // A picked job replaces the line items with its products, stores its custom fields
                // in customFields, resets isJobLinked so mapItemsToFormItems runs again, and
                // recomputes addresses.
                val job = data?.getParcelableExtra<JobDetail>("JOB_OBJ")
                job?.let {

                    viewModel.jobUid = it.jobUid

                    binding.summary = it.toDorvaVanJob()
                    binding.cityInput.setText("#" + it.workOrderNumber + " " + it.jobTitle
                    )
                    itemsAdapter?.clear()
                    refreshFormItems()
                    recalculateTotals()
                    loadItemsFromInvoice(it)
                    customFields.clear()
                    customFields.addAll(it.customFields ?: emptyList())
                    isJobLinked = false
                    mapItemsToFormItems()
                    updateTotalsVisibility()

                    saveInvoice()

                }
            }
            911 -> if (resultCode == Activity.RESULT_OK) {
                // The adapter is cleared and refilled from viewModel.lineItems, so after
                // updateLineItem the view model's list is what the screen shows.
                itemsAdapter?.clear()
                val data = data?.getParcelableExtra<SelectedEstimateItem>("SELECTED_ESTIMATE_ITEM")
                data?.let { viewModel.updateLineItem(it) }
                itemsAdapter?.addItems(viewModel.lineItems)
                refreshFormItems()
                recalculateTotals()
                updateTotalsVisibility()


                // Posted 500 ms later rather than run now, so the scroll reads taxLayout.top after
                // the refilled list has had time to lay out.
                binding.scrollView.postDelayed({
                    binding.scrollView.smoothScrollTo(0, binding.taxLayout.top)
                }, 500)
            }
            512 -> if (resultCode == Activity.RESULT_OK) {
                // A null or empty selection leaves the list untouched; otherwise each item is
                // added to the view model and the adapter is refilled from it.
                val selectedEstimateItems = data?.getParcelableArrayListExtra<SelectedEstimateItem>("SELECTED_ESTIMATE_ITEMS")
                if (!selectedEstimateItems.isNullOrEmpty()) {
                    itemsAdapter?.clear()
                    for (item in selectedEstimateItems) {
                        viewModel.addLineItem(item)
                    }
                    itemsAdapter?.addItems(viewModel.lineItems)
                    refreshFormItems()
                    recalculateTotals()
                    updateTotalsVisibility()

                    binding.scrollView.postDelayed({
                        binding.scrollView.smoothScrollTo(0, binding.taxLayout.top)
                    }, 500)
                }
            }
            915 -> if (resultCode == Activity.RESULT_OK) {
                val data =
                    data?.getParcelableExtra<SelectedEstimateItem>("SELECTED_ESTIMATE_ITEM")
                // updateLineItem gets both the new item and the one currently at editPosition; the
                // row count is unchanged, so only the totals are recomputed.
                if (data != null && editPosition > -1) {
                    viewModel.updateLineItem(data, itemsAdapter?.estimateItems?.get(editPosition))
                    itemsAdapter?.updateItem(data, editPosition)
                    recalculateTotals()
                }
            }
            1234 -> {
                val job = data?.getParcelableExtra<JobDetail>("JOB_OBJ")
                job?.let {
                    attachmentAdapter?.let { adapter ->
                        val item = adapter.formItems[editIndex]
                        if (item is JobFormItem) {
                            item.value = it.jobUid
                            adapter.setAnswer(editIndex, "#${it.workOrderNumber} ${it.jobTitle}")
                        }
                    }
                }
            }
            1235 -> {
                val customer = data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")
                customer?.let {
                    attachmentAdapter?.let { adapter ->
                        val item = adapter.formItems[customerItemIndex]
                        if (item is CustomerFormItem) {
                            item.value = it.customerUid
                            adapter.setAnswer(customerItemIndex, customer.getFullName())
                        }
                    }
                }
            }
            1236 -> {
                val estimate = data?.getParcelableExtra<Estimate>("ESTIMATE_ITEM")
                estimate?.let {
                    attachmentAdapter?.let { adapter ->
                        val item = adapter.formItems[editingIndex] as? EstimateFormItem
                        item?.let { formItem ->
                            formItem.value = it.estimateUid
                            adapter.setAnswer(editingIndex, "#${it.estimateNo}")
                        }
                    }
                }
            }
            1237 -> {
                val invoice = data?.getParcelableExtra<Invoice>("INVOICE_ITEM")
                invoice?.let {
                    attachmentAdapter?.let { adapter ->
                        val item = adapter.formItems[editingItemIndex] as? InvoiceFormItem
                        item?.let { formItem ->
                            formItem.value = it.invoiceUid
                            adapter.setAnswer(editingItemIndex, "#${it.invoiceNo}")
                        }
                    }
                }
            }
        }
        // The base class still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data)

    }

    private var itemCount: Int = 0

    private var invoiceDetail: InvoiceDetail? = null

    private var selectedIndex: Int = -1

    override fun onClick(view: View?) {
        when (view?.id) {
            // Popup items 1 and 2 are the ids added just below and open the same screens as the
            // secondary and primary buttons.
            R.id.buttonRow -> {
                val anchor = binding.buttonRow
                val popup = PopupMenu(this, anchor)
                popup.menu.add(0, 1, 0, getString(StringIds.add_item))
                popup.menu.add(0, 2, 0, getString(StringIds.add_product_group))
                popup.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        1 -> {

                            val intent = AddEstimateItemActivity.newIntent(
                                this, ArrayList(
                                    viewModel.lineItems
                                )
                            )
                            startActivityForResult(
                                intent,
                                911
                            )
                        }

                        2 -> {
                            startActivityForResult(
                                ProductGroupPickerActivity.createDorvaVanPickerIntent(
                                    this
                                ), 512
                            )
                        }
                    }
                    true
                }

                popup.show()
            }

            R.id.secondaryButton -> {
                val intent = AddEstimateItemActivity.newIntent(
                    this, ArrayList(
                        viewModel.lineItems
                    )
                )
                startActivityForResult(intent, 911)
            }

            R.id.primaryButton -> {
                startActivityForResult(ProductGroupPickerActivity.createDorvaVanPickerIntent(this), 512)
            }

            // Customer picker scoped to the invoice module; the result arrives as request 912.
            R.id.nameInput -> {
                startActivityForResult(
                    navigator.createIntent(
                        ViewIntent.CustomerDraft(
                            customer = ModuleType.INVOICE
                        )
                    ),
                    912
                )

            }

            // Jobs are filtered to the chosen customer, so a customer must be picked first;
            // otherwise a snackbar explains why nothing opens.
            R.id.cityInput -> {
                val ownerId = viewModel.customerUid
                if (ownerId != null) {
                    val filter = JobSortAndFilter().apply { setCustomerUid(ownerId) }
                    startActivityForResult(
                        navigator.createIntent(ViewIntent.FilterSelection(filter)),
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

            R.id.addressInput -> {
                showInvoiceDatePicker()
            }

            R.id.emailInput -> {
                showDueDatePicker()
            }

            R.id.deleteButton -> validateAndSubmit()
            R.id.phoneInput -> {

                // The estimate picker lists the customer's approved estimates, optionally limited
                // to a job. With job editing allowed: no job linked gives no job filter, a job
                // with no estimate chosen filters by that job, and a job with an estimate already
                // chosen gives no job filter. With job editing not allowed the current jobUid is
                // always used.
                val ownerId = viewModel.customerUid

                if (ownerId != null) {
                    // With custom editing, the payment terms only carry over when set and no template is chosen.
                    val paymentTerms =
                        if (isCustomEditingAllowed() && (viewModel.jobUid
                                .isNullOrBlank() || !viewModel.estimateUid.isNullOrBlank())
                        ) {
                            null
                        } else {
                            viewModel.jobUid
                        }

                    // The picked estimate arrives as request 914.
                    startActivityForResult(
                        navigator.createIntent(
                            ViewIntent.InvoiceSelected(
                                EstimateFilter(
                                    customer = ownerId,
                                    status = EstimateStatus.APPROVED.value,
                                    jobUid = paymentTerms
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

            // Applies every offered tax that fits the current addresses.
            R.id.textAddAllTaxes -> {
                applyDefaultTaxes()
            }

            // With no saved addresses the creation screen opens for a SERVICE address; otherwise
            // the sheet sets shippingAddress.
            R.id.shareButton -> {
                val list = viewModel.addressList
                if (list.isNullOrEmpty()) {
                    newAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerInfoShown(
                                false,
                                getString(
                                    StringIds.service_address
                                ),
                                "SERVICE",
                                true,
                                binding.header?.firstName,
                                binding.header?.lastName,
                                binding.header?.customerEmail,
                                binding.header?.customerContactNo?.mobile?.takeIf { it.isNotBlank() }
                                    ?: binding.header?.customerContactNo?.home?.takeIf { it.isNotBlank() }
                                    ?: binding.header?.customerContactNo?.work?.takeIf { it.isNotBlank() }
                            )
                        )
                    )
                } else {
                    showAddressSheet(viewModel.addressList, true)
                }
            }

            // With no saved addresses the creation screen opens for a BILLING address; otherwise
            // the sheet sets billingAddress.
            R.id.editButton -> {
                val list = viewModel.addressList
                if (list.isNullOrEmpty()) {
                    newAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerInfoShown(
                                false,
                                getString(
                                    StringIds.billing_address
                                ),
                                "BILLING",
                                true,
                                binding.header?.firstName,
                                binding.header?.lastName,
                                binding.header?.customerEmail,
                                binding.header?.customerContactNo?.mobile?.takeIf { it.isNotBlank() }
                                    ?: binding.header?.customerContactNo?.home?.takeIf { it.isNotBlank() }
                                    ?: binding.header?.customerContactNo?.work?.takeIf { it.isNotBlank() }
                            )
                        )
                    )
                } else {
                    showAddressSheet(viewModel.addressList, false)
                }
            }

            // Edits the address shown in the service card (billingAddress); with none selected
            // nothing opens. Name, email and phone fall back to the customer header when the
            // address lacks them.
            R.id.photoImage -> {
                viewModel.billingAddress?.let { address ->

                    editAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerAddressShown(
                                address,
                                getString(
                                    StringIds.service_address
                                ),
                                "SERVICE",
                                true,
                                viewModel.billingAddress?.firstName
                                    ?: binding.header?.firstName,

                                viewModel.billingAddress?.lastName
                                    ?: binding.header?.lastName,

                                viewModel.billingAddress?.email
                                    ?: binding.header?.customerEmail,

                                viewModel.billingAddress?.phoneNumber
                                    ?: binding.header?.customerContactNo?.mobile
                                    ?: binding.header?.customerContactNo?.home
                                    ?: binding.header?.customerContactNo?.work
                            )
                        )
                    )
                }
            }

            // Edits the address shown in the billing card (shippingAddress); nothing opens while
            // it is null.
            R.id.avatarImage -> {
                viewModel.shippingAddress?.let { address ->

                    editAddressIntent.launch(
                        navigator.createIntent(
                            ViewIntent.MarkerAddressShown(
                                address,
                                getString(
                                    StringIds.billing_address
                                ),
                                "BILLING",
                                true,
                                viewModel.shippingAddress?.firstName
                                    ?: binding.header?.firstName,

                                viewModel.shippingAddress?.lastName
                                    ?: binding.header?.lastName,

                                viewModel.shippingAddress?.email
                                    ?: binding.header?.customerEmail,

                                viewModel.shippingAddress?.phoneNumber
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


    @Inject
    lateinit var navigator: NavigationResolver


    /**
     * Read inside recalculateTotals' loop to accumulate the discount total.
     */
    val amountDue: Double

        get() = discountAmount


    /**
     * Running total of lines with their own tax, tax included.
     */
    val grandTotal: Double

        get() = nonTaxableAmount


    /**
     * Running taxable base; addTaxRow also reads it for each row's amount.
     */
    val taxTotal: Double

        get() = taxableAmount


    /**
     * Order matters: the view model must exist before setupViews writes to it, launchers are
     * registered here before the activity starts, and observers are attached before
     * handleIntentAction requests data. On recreation no load is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // activity view model
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[NewInvoiceViewModel::class.java]

        // Initialize the views
        setupViews()
        registerActivityResultLaunchers()
        setupClickListeners()
        observeViewModel()

        // If new
        if (savedInstanceState == null) {
            handleIntentAction()
        } else {
            // On recreation the intent is not handled again. The action and both ids come back
            // from the saved state, under the same keys the intent builders below use for their
            // extras, or else from the launching intent.
            intent.action = savedInstanceState.getString("ACTION") ?: intent.action
            estimateId = savedInstanceState.getString("ESTIMATE_ID") ?: intent.getStringExtra("ESTIMATE_ID")
            invoiceId = savedInstanceState.getString("INVOICE_ID") ?: intent.getStringExtra("INVOICE_ID")
        }
    }


    /**
     * The toolbar's up arrow goes through onBackPressed; the base call's result is returned for
     * every item.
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
     * Redraws both address cards from the view model: billingAddress fills the service card and
     * shareButton, shippingAddress the billing card and editButton. When both are set and equal
     * the switch is checked and the billing card hidden. refreshTaxes false skips
     * refreshTaxSelection.
     */
    fun updateAddressSections(refreshTaxes: Boolean = true) {
        // Same only when both are non-null and compare equal; two nulls do not count as the same.
        val isSame = viewModel.billingAddress != null && viewModel.shippingAddress != null &&
            viewModel.billingAddress == viewModel.shippingAddress
        binding.switchSameAsServiceAddress.setCheckedSilently(isSame)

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
            // Validated takes precedence over primary: an address that is both shows the validated
            // tag, and one that is neither hides the tag.
            if (viewModel.billingAddress!!.validated) {
                binding.textServiceAddressPrimary.setVisibility(View.VISIBLE)
                validation = getString(StringIds.validatedTag)
            } else if (viewModel.billingAddress!!.primary == true) {
                binding.textServiceAddressPrimary.setVisibility(View.VISIBLE)
                validation = getString(StringIds.primaryTag)
            } else {
                binding.textServiceAddressPrimary.setVisibility(View.GONE)
            }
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
            // Without a service address the button offers to add one when the customer has no
            // saved addresses, and to change otherwise.
            binding.layoutServiceAddress.setVisibility(View.GONE)

            if (viewModel.addressList.isNullOrEmpty()) {
                binding.shareButton.setText(getString(StringIds.addAddress))
            } else {
                binding.shareButton.setText(getString(StringIds.changeAddress))
            }
        }

        // Billing section is hidden when it matches the service address
        if (isSame) {
            binding.layoutBillingAddress.setVisibility(View.GONE)
            binding.editButton.setVisibility(View.GONE)
        } else {
            // billing address differs from the service address or is not selected yet
            if (viewModel.shippingAddress != null) {
                binding.layoutBillingAddress.setVisibility(View.VISIBLE)
                binding.editButton.setVisibility(View.VISIBLE)
                binding.editButton.setText(getString(StringIds.changeAddress))


                // label
                val label = viewModel.shippingAddress!!.label
                if (!label.isNullOrBlank()) {
                    binding.balanceText.setText(label)
                } else {
                    binding.balanceText.setText(getString(StringIds.defaultAddressLabel))
                }

                // validated / primary
                var validation = ""
                if (viewModel.shippingAddress!!.validated) {
                    binding.textBillingAddressPrimary.setVisibility(View.VISIBLE)
                    validation = getString(StringIds.validatedTag)
                } else if (viewModel.shippingAddress!!.primary == true) {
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
                binding.layoutBillingAddress.setVisibility(View.GONE)
                // The billing button stays visible with no billing address selected, so one can be
                // added or chosen.
                binding.editButton.setVisibility(View.VISIBLE)

                if (viewModel.addressList.isNullOrEmpty()) {
                    binding.editButton.setText(getString(StringIds.addAddress))
                } else {
                    binding.editButton.setText(getString(StringIds.changeAddress))
                }
            }
        }

        // bindInvoice and populateForm pass false so loaded taxes are not recomputed.
        if (refreshTaxes) {
            refreshTaxSelection()
        }
    }




    companion object {
        /**
         * NEW_INVOICE carrying a CustomerDetail under CUSTOMER_DETAIL, which setupViews reads when
         * no JOB_DETAIL is present.
         */
        fun newInvoiceIntent(context: Context, jobDetail: CustomerDetail): Intent {
            val intent = Intent(context, NewInvoiceActivity::class.java)
            intent.action = "NEW_INVOICE"
            intent.putExtra("CUSTOMER_DETAIL", jobDetail)
            return intent
        }

        /**
         * NEW_INVOICE carrying a job under JOB_DETAIL; with a null job neither extra is found and
         * the form starts without customer or job.
         */
        fun newInvoiceFromJobIntent(context: Context, jobDetail: JobDetail? = null): Intent {
            val intent = Intent(context, NewInvoiceActivity::class.java)
            intent.action = "NEW_INVOICE"
            intent.putExtra("JOB_DETAIL", jobDetail)
            return intent
        }

        /**
         * EDIT_INVOICE with the id handleIntentAction requires and the CAN_EDIT_JOB flag that
         * locks or frees the job field.
         */
        fun editInvoiceIntent(context: Context, invoiceId: String, canEditJob: Boolean): Intent {
            val intent = Intent(context, NewInvoiceActivity::class.java)
            intent.action = "EDIT_INVOICE"
            intent.putExtra("INVOICE_ID", invoiceId)
            intent.putExtra("CAN_EDIT_JOB", canEditJob)
            return intent
        }

        /**
         * CONVERT_TO_INVOICE with the estimate id that handleIntentAction passes to
         * loadEstimateForNewInvoice.
         */
        fun convertToInvoiceIntent(context: Context, estimateId: String): Intent {
            val intent = Intent(context, NewInvoiceActivity::class.java)
            intent.action = "CONVERT_TO_INVOICE"
            intent.putExtra("ESTIMATE_ID", estimateId)
            return intent
        }
    }


    /**
     * Fixed name reported for this screen, the same in all three modes.
     */
    override fun getScreenName(): String = "NEW_INVOICE"
}
