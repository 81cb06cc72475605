package zuper.features.invoice.newinvoice

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import app.config2.ConfigManager
import customer.Address
import app.address.CustomField
import app.address.CustomerDetail
import customfield.CustomFieldListener
import dateselection.DateSelectionListener
import estimate.Estimate
import estimate.EstimateDetail
import estimate.DorvaVanTax
import estimate.toDorvaVanCustomer
import estimate.toDorvaVanJob
import app.estimate2.EstimateItemAdapter
import app.estimate2.ItemActionListener
import app.form.adapter.FormAdapter
import form.view.FormCallback
import formitemclick.FormItemClickListener
import formitemselect.FormItemSelectListener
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

class NewInvoiceActivity : BaseActivity(R.layout.activity_new_invoice), View.OnClickListener, FormCallback, DateSelectionListener,
    FormItemClickListener, FormItemSelectListener, CustomFieldListener, ProductSelectionListener {

    private val binding by viewBinding(ActivityNewInvoiceBinding::bind)


    private var selectedYear: Int = 0
    private var selectedMonth: Int = 0
    private var selectedDay: Int = 0

    private lateinit var customerPicker: ActivityResultLauncher<Intent>
    private lateinit var imageEditorRequest: ActivityResultLauncher<Intent>
    private lateinit var addressPickRequest: ActivityResultLauncher<Intent>
    private lateinit var editAddressIntent: ActivityResultLauncher<Intent>

    private var isJobLinked: Boolean = false
    private var discountAmount: Double = 0.0
    private var taxAmount: Double = 0.0
    private var lineDiscountAmount: Double = 0.0
    private var subtotal: Double = 0.0

    private var depositAmount: Double = 0.0
    private var balanceDue: Double = 0.0

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var configManager: ConfigManager

    lateinit var appConfig: NavigationResolver

    private lateinit var viewModel: NewInvoiceViewModel
    private var itemsAdapter: EstimateItemAdapter? = null




    private var snackbar: Snackbar? = null
    private var estimateId: String? = null
    private var businessProfile: EstimateDetail? = null
    private var invoice: InvoiceDetail? = null
    private var invoiceId: String? = null
    private var itemTypeAdapter: ArrayAdapter<String>? = null
    /**
     * -1 marks that no item is being edited.
     */
    private var editIndex: Int = -1
    private var editPosition: Int = -1
    private var customerItemIndex: Int = -1
    private var currencyAdapter: ArrayAdapter<String>? = null
    private var editingItemIndex: Int = -1
    private var editingIndex: Int = -1
    /**
     * Captured once, so the default date is the day the screen was created.
     */
    private val calendar: java.util.Calendar = java.util.Calendar.getInstance()
    private val lineItems: MutableList<Tax> = ArrayList()
    private val appliedTaxItems: MutableList<Tax> = ArrayList()
    private var attachmentAdapter: FormAdapter? = null
    /**
     * -1 means no form field is waiting for an attachment result.
     */
    private var dateFieldIndex: Int = -1
    private var invoiceFormatter: InvoicePaymentTerm? = null
    /**
     * Built on first use; it cannot be dismissed by the user.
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
     * Defaults to true when the extra is missing.
     */
    private val canEditJob by lazy { intent.getBooleanExtra("CAN_EDIT_JOB", true) }

    private var currentStep: Int = 1
    private val layoutParams by lazy {
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }
    private val fieldIndexByName = HashMap<String, Int>()
    private val extraFields = mutableListOf<MasterCustomField>()
    private val jobExpenses = mutableListOf<CustomField>()

    private fun registerActivityResultLaunchers() {
        customerPicker =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val uri = result.data?.data
                    if (uri != null) {
                        // Keeps read access to the picked document beyond this callback, so the
                        // URI stored as an answer can still be opened later.
                        contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        val fileNameAndSize = AppUtils.getFileNameAndSize(this, uri)
                        val fileName = fileNameAndSize.first
                        val fileSize = fileNameAndSize.second
                        // A file over the configured size limit only shows a warning. No answer is
                        // stored, and dateFieldIndex stays set so another pick can fill the same
                        // field.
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
                            // Images take a detour through the editor. The field is filled from
                            // imageEditorRequest with the edited file path, not with this URI.
                            imageEditorRequest.launch(
                                ImageEditorActivity.createIntentForUri(
                                    applicationContext,
                                    uri
                                )
                            )
                        } else if (dateFieldIndex != -1) {
                            attachmentAdapter?.setAnswer(dateFieldIndex, result.data?.data!!.toString())
                            // Clearing the index means a later result cannot overwrite the same
                            // field.
                            dateFieldIndex = -1
                        }
                    }
                }
            }

        // The result code is not checked; only a FILE_PATH extra counts. Without one, the pending
        // field index stays as it was.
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
                    val data: Address? =
                        result.data?.getParcelableExtra("ADDRESS_DATA")
                    // Only "SERVICE" goes to the shipping address. Any other value, or a missing
                    // ADDRESS_TYPE, is treated as the billing address.
                    if (result.data?.getStringExtra("ADDRESS_TYPE") == "SERVICE") {
                        if (data != null) {
                            viewModel.shippingAddress = data
                            // Picking an address also adds it to the header's list when it isn't
                            // there yet. The edit path below only replaces the current address.
                            viewModel.addAddressIfAbsent(data, binding.header)
                        }
                    } else {

                        if (data != null) {
                            viewModel.billingAddress = data
                            viewModel.addAddressIfAbsent(data, binding.header)
                        }

                    }
                    // Totals are refreshed after any accepted address change.
                    updateTotals()
                }
            }

        editAddressIntent =
            registerForActivityResult(StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data: Address? =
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
                    updateTotals()
                }
            }
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.q(true)
        // The date defaults to today's year, month and day. The month is zero-based, as Calendar
        // returns it.
        selectedYear = calendar.get(java.util.Calendar.YEAR)
        selectedMonth = calendar.get(java.util.Calendar.MONTH)
        selectedDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)
        editTags(emptyList())


        when (intent.action) {
            "CONVERT_TO_INVOICE" -> {
                supportActionBar?.A(getString(R.string.new_invoice))
                updateTotalsVisibility()
            }

            "EDIT_INVOICE" -> {
                supportActionBar?.A(getString(R.string.edit_invoice))
                binding.deleteButton.text = getString(R.string.update)
                binding.nameInput.isEnabled = false
                // The name input is always locked when editing; the city input is locked only when
                // custom editing is not allowed.
                if (!isCustomEditingAllowed()) {
                    binding.nameInput.isEnabled = false
                    binding.cityInput.isEnabled = false
                }
                updateTotalsVisibility()
            }

            "NEW_INVOICE" -> {
                supportActionBar?.A(getString(R.string.new_invoice))

                binding.noteInput.setText(
                    configManager.companyConfig?.invoice?.defaultRemarks ?: ""
                )
                // A JOB_DETAIL extra takes precedence over CUSTOMER_DETAIL. A job fixes both the
                // customer and the job reference, so both inputs are disabled.
                val jobDetail = intent.getParcelableExtra<JobDetail>("JOB_DETAIL")
                if (jobDetail != null) {
                    viewModel.ownerId = jobDetail.customer.uid
                    binding.header = jobDetail.customer.toDorvaVanCustomer()
                    binding.nameInput.setText(jobDetail.customer.fullName)
                    binding.loadingGroup.visibility = View.VISIBLE
                    viewModel.paymentTermsId = jobDetail.jobUid
                    binding.summary = jobDetail.toDorvaVanJob()
                    binding.cityInput.setText("#" + jobDetail.workOrderNumber + " " + jobDetail.jobTitle)
                    binding.nameInput.isEnabled = false
                    binding.cityInput.isEnabled = false
                    binding.emptyGroup.visibility = View.VISIBLE
                    // Clearing first stops a repeated setup from duplicating expenses. A null list
                    // becomes empty.
                    jobExpenses.clear()
                    jobExpenses.addAll(jobDetail.customFields ?: emptyList())
                } else {
                    val customerDetail =
                        intent.getParcelableExtra<CustomerDetail>("CUSTOMER_DETAIL")
                    if (customerDetail != null) {
                        viewModel.ownerId = customerDetail.uid
                        binding.header = customerDetail.toFilterData()
                        binding.nameInput.setText(customerDetail.fullName)
                        binding.loadingGroup.visibility = View.VISIBLE
                        binding.nameInput.isEnabled = false
                        binding.emptyGroup.visibility = View.VISIBLE
                    }
                }
                updateTotalsVisibility()
            }

            else -> supportActionBar?.A(getString(R.string.new_invoice))
        }

        val currencyCode = preferencesHelper.companyCurrency
        itemsAdapter = EstimateItemAdapter(currencyCode, object : ItemActionListener {
            override fun onItemSecondaryAction(i1: Int) {
                val item = itemsAdapter?.estimateItems?.get(i1)
                // The item is removed from the view model before the adapter row, so both lists
                // shrink in step before totals are recalculated.
                viewModel.removeLineItem(item!!)
                itemsAdapter?.run {
                    removeItem(i1)
                    onRecalculate()
                    onRefreshTotals()
                }
            }

            override fun onItemPrimaryAction(i1: Int) {

                itemsAdapter?.apply {
                    // Remembers which row is being edited; the edit screen is started with request
                    // code 915.
                    editingItemIndex = i1
                    val selectedItem = estimateItems[i1]
                    val intent = AddEstimateItemActivity.newEditIntent(
                        this@NewInvoiceActivity,
                        selectedItem
                    )
                    startActivityForResult(intent, 915)
                }
            }


        })
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Turning off nested scrolling lets the list move with its scrolling parent instead of
        // scrolling on its own.
        binding.itemsList.isNestedScrollingEnabled = false
        binding.itemsList.layoutManager = layoutManager
        binding.itemsList.adapter = itemsAdapter

        // Items from the job are loaded for any action that carries a JOB_DETAIL extra, not only
        // for new invoices.
        val jobDetail = intent.getParcelableExtra<JobDetail>("JOB_DETAIL")
        if (jobDetail != null) {
            loadItemsFromInvoice(jobDetail)
        }
    }

    private fun isEditMode(): Boolean = intent.action == "EDIT_INVOICE"
    /**
     * An intent without an action is treated as a new invoice, matching the title set in the else
     * branch above.
     */
    private fun isNewInvoice(): Boolean =
        intent.action == "NEW_INVOICE" || intent.action == null

    /**
     * Matches on taxUid alone, so two taxes with the same uid count as the same item.
     */
    private fun hasNewLineItem(item: DorvaVanTax): Boolean {
        return appliedTaxItems.any { it.taxUid == item.taxUid }
    }

    private fun hasExistingLineItem(item: DorvaVanTax): Boolean {
        return lineItems.any { it.taxUid == item.taxUid }
    }

    private fun onMenuItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Menu id 2 opens the product group picker with request code 512, and id 1 opens the
            // add item screen with 911. Every other id is still reported as handled.
            2 -> {
                startActivityForResult(
                    ProductGroupPickerActivity.newIntent(this),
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

    private fun applyJobDetail(estimate: Estimate) {
        viewModel.setTemplateId(estimate.estimateUid)
        setLineAmountLabel(estimate.estimateNo, estimate.total)
        viewModel.loadEstimateDetail(estimate.estimateUid)
    }

    private fun mapItemsToFormItems() {
        // Runs at most once: the flag is set before the loop, so later calls return immediately.
        if (isJobLinked) {
            return
        }
        isJobLinked = true
        // Prefill the extra fields with the values of the job's matching custom fields
        extraFields.forEachIndexed { index, field ->
            val expenseField = jobExpenses.firstOrNull {
                // A field matches on both label and group name, and the first match wins. A field
                // without a group compares its null group name against each expense's group name.
                it.label == field.fieldName && it.groupName == field.group?.groupName
            }
            if (expenseField != null) {
                extraFields[index].setAnswer(expenseField.value)
            }
        }
    }

}
