/*
 * Runs the screen that creates, edits or clones an estimate. The intent action, set by the
 * companion's factory methods, picks the mode. onCreate gets the view model, builds the views and
 * result launchers, and then loadFromIntent asks the view model for form data or a saved estimate.
 * LiveData observers bring templates, taxes, custom fields and the loaded estimate back into the
 * screen. Line items are kept both in the view model and in EstimateItemAdapter, and line item
 * changes are followed by recalculateTotals, which works out totals, deposit and tax rows from the
 * adapter's items and selectedTaxes. Address changes go through syncViewModel and syncTaxes, and
 * validateAndSave checks the inputs in a fixed order before handing everything to the view model.
 */
package zuper.features.estimate.newestimate

import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.ui.items.AddressCardItem
import addresssheet.AddressListSheetBinding
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.config2.ConfigManager
import app.config2.ModuleType
import app.address.Customer
import app.address.CustomerDetail
import app.common.DateUtils2
import designsystem.R as DesignSystemR
import estimate.CollectionStatus
import estimate.Estimate
import estimate.EstimateDetail
import estimate.DorvaVanTax
import estimate.DorvaVanTemplate
import estimate.SelectedEstimateItem
import estimate.fromInvoiceItem
import estimate.toDorvaVanCustomer
import estimate.toDorvaVanJob
import estimate.toSelectedItem
import estimate.toMasterTax
import app.address.CustomField
import app.form.adapter.FormAdapter
import formatting.DateFormats
import utils.ToastUtils
import app.form.FormItem
import app.form.ValidationType
import form.FormItemListener
import form.ImageLoader
import app.order.media.DecimalInputFilter
import invoice.Invoice
import invoicecommon.ItemTaxBinding
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import kotlinx.coroutines.delay
import app.estimate2.EstimateItemAdapter
import app.estimate2.ItemActionListener
import resource.ResourceStatus
import app.model.request.CustomFieldRequest
import app.inject.factories.AddTagFragment
import tax.Tax
import app.helpers.AppUtils
import app.helpers.FileSizeWarning
import view.binding.viewBinding
import app.inject.modules.NewEstimateViewModel
import zuper.features.estimate.R
import zuper.features.estimate.databinding.ActivityNewEstimateBinding
import zuper.features.estimate.databinding.CustomDepositAlertBinding
import zuper.features.estimate.estimatedetail.EstimateDetailActivity
import zuper.features.estimate_invoice_common.lineitem.AddEstimateItemActivity
import zuper.features.products.productgrouppicker.ProductGroupPickerActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import java.text.ParseException
import java.util.Calendar
import javax.inject.Inject
import app.address.Address2
import app.binding2.setCheckedSilently
import app.binding2.setListener
import app.customfield.CustomFieldUtils
import app.form2.FormItemClickListener as InvoiceItemClickListener
import app.form2.TextFormItem as InvoiceFormItem
import app.forms.FormItemClickListener
import app.forms.TextFormItem as EstimateFormItem
import app.inventory.LookupProduct
import app.master.MasterCustomField
import app.model.request.toFieldRequest
import app.products.form.ProductSelectionListener
import customer.DateSelectionListener
import customerfield.CustomerFormItem
import customfield.buildFieldModels
import form.view.FormCallback
import form.view.TextFormItem as JobFormItem
import jobproduct.JobProductCallback
import listadapter.DiffableList
import logging.Logger

/**
 * Implements several picker and form callback interfaces so the custom fields form can route its
 * clicks here. The picker row clicks save the row position and open a picker under their own
 * request code, and onActivityResult writes the pick back. The intent action decides the mode:
 * NEW_ESTIMATE, EDIT_ESTIMATE or CLONE_ESTIMATE, and isNewEstimate also treats a null action as
 * new.
 */
class NewEstimateActivity :
    BaseActivity(R.layout.activity_new_estimate),
    View.OnClickListener,
    FormCallback,
    DateSelectionListener,
    FormItemClickListener,
    InvoiceItemClickListener,
    JobProductCallback,
    ProductSelectionListener {

    /**
     * Injected, and used once in onCreate to get the NewEstimateViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Supplies the company's estimate settings read here: the notes prefix, the expiry period for
     * the due date and the deposit rules.
     */
    @Inject
    lateinit var configManager: ConfigManager

    /**
     * Builds the intents for screens reached through ViewIntent values, such as the customer, job
     * and address pickers.
     */
    @Inject
    lateinit var navigator: NavigationResolver

    private val binding by viewBinding(ActivityNewEstimateBinding::bind)

    /**
     * Set first thing in onCreate. initScreen and everything after it read and write it, so it
     * must stay ahead of them.
     */
    internal lateinit var viewModel: NewEstimateViewModel
    /**
     * Set only for edit and clone, from ESTIMATE_ID. updateEstimate reads it, and a lateinit read
     * before it is set throws.
     */
    private lateinit var estimateIdToCloneOrEdit: String
    /**
     * Null until initScreen creates it. refreshSections has its own branch for that case, and the
     * other callers reach it through safe calls.
     */
    private var newAdapter: EstimateItemAdapter? = null
    /**
     * The loaded estimate, null until estimateDetailState delivers one. recalculateTotals reads
     * its deposit, and validateAndSave reads its organization and deposit status.
     */
    private var estimateData: EstimateDetail? = null

    /**
     * Row positions saved before a picker opens and read back in onActivityResult:
     * lineItemReference for request 914, and the next four for the form field pickers 1234 to
     * 1237. A value of -1 means nothing is pending.
     */
    private var lineItemReference = -1
    private var JobReference = -1
    private var customerReference = -1
    private var estimateReference = -1
    private var invoiceReference = -1

    /**
     * The date both date pickers open on, also used by setDefaultDates. It is filled once from the
     * current date in initScreen, so later picks do not move where the pickers open.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    private val calendar = Calendar.getInstance()
    private var requestSnackbar: Snackbar? = null
    /**
     * Despite its name, it holds the template names for autoCompleteTemplate. It is rebuilt each
     * time templates arrive.
     */
    private var taxSpinnerAdapter: ArrayAdapter<String>? = null
    /**
     * The custom fields form. validateAndSave validates it and builds custom field requests from
     * its answers.
     */
    private var adapter: FormAdapter? = null
    /**
     * Taxes the company offers. They are replaced whenever form data arrives with a non-empty
     * list.
     */
    private val availableTaxes = mutableListOf<Tax>()
    /**
     * Taxes applied to the estimate, each identified by uid. After renderTaxRows, layoutTaxes
     * shows one row per entry.
     */
    private val selectedTaxes = mutableListOf<Tax>()
    /**
     * Kept so a second tap on the edit icon does not open another dialog while one is showing.
     */
    private var depositDialog: AlertDialog? = null
    /**
     * The deposit sent on save. recalculateTotals sets it to null when no deposit is required, so
     * an estimate under the threshold is saved without one.
     */
    private var depositAmount: Double? = 0.0

    // when set, the deposit saved on the estimate is used instead of the configured one
    private var isDepositValueChanged = false
    /**
     * Custom field definitions from customFieldsState. Their answers may be filled from tagsItems
     * before the form rows are built.
     */
    private val otherItems = mutableListOf<MasterCustomField>()
    /**
     * Custom field values copied from a job. linkCustomFieldValues reads them to prefill answers
     * in otherItems.
     */
    private val tagsItems = mutableListOf<CustomField>()
    /**
     * The form row waiting for a picked file, or -1 when none is. It is reset after the answer is
     * written, so a later result cannot land on an old row.
     */
    private var imagePosition = -1

    /**
     * Assigned in registerActivityResults, which onCreate calls before the activity starts, as
     * registerForActivityResult requires.
     */
    private lateinit var filePickerRequest: ActivityResultLauncher<Intent>
    private lateinit var imageEditorRequest: ActivityResultLauncher<Intent>
    private lateinit var newAddressIntent: ActivityResultLauncher<Intent>
    private lateinit var editAddressIntent: ActivityResultLauncher<Intent>

    /**
     * Sum of the line discounts, shown separately. The line totals already have it subtracted.
     */
    private var discountTotal: Double = 0.0

    // sum of line items without their own tax; the selected taxes are applied on it
    private var nonTaxableTotal: Double = 0.0

    /**
     * Sum of the line items that carry their own tax, with that tax already added.
     */
    private var taxableTotal: Double = 0.0

    /**
     * nonTaxableTotal plus taxableTotal. It includes line-level tax but not the selected taxes.
     */
    private var subTotal = 0.0

    /**
     * The selected taxes applied on nonTaxableTotal.
     */
    private var taxTotal = 0.0

    /**
     * subTotal plus taxTotal. The deposit threshold is compared against it.
     */
    private var totalVal = 0.0

    /** The quote's total, that an entered amount may not exceed. */
    internal fun getTotalOf() = totalVal

    /**
     * Built on first use and not cancelable. It is shown while a save reports LOADING and
     * dismissed on SUCCESS and on both error statuses.
     */
    private val progressDialog by lazy {
        LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.please_wait)
            .setMessage(R.string.saving_estimate)
            .setProgress(true, 0)
            .build()
    }

    /**
     * Defaults to true when the extra is missing. It is read only on the edit path, where false
     * locks both the customer and job fields.
     */
    private val canEditJob by lazy {
        intent.getBooleanExtra("CAN_EDIT_JOB", true)
    }

    /**
     * Defaults to true when the extra is missing. When editing, false locks the customer field.
     */
    private val canEditCustomer by lazy {
        intent.getBooleanExtra("CAN_EDIT_CUSTOMER", true)
    }

    /**
     * Sets up the toolbar, the fields that depend on the mode, and both recycler views.
     * refreshSections runs here before newAdapter exists, so it takes its null branch: the total
     * card is hidden and the first add buttons are shown.
     */
    private fun initScreen() {

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mYear = calendar.get(Calendar.YEAR)
        mMonth = calendar.get(Calendar.MONTH)
        mDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Edit and clone start with the saved deposit, so the first recalculateTotals after the
        // estimate loads shows that deposit instead of the configured amount. recalculateTotals
        // then clears the flag.
        isDepositValueChanged = isEditing() or (intent.action == "CLONE_ESTIMATE")
        setTags(emptyList())

        // In edit mode only the labels and locks change here. The content arrives later through
        // estimateDetailState and bindEstimate.
        if (intent.action == "EDIT_ESTIMATE") {
            supportActionBar?.title = getString(R.string.edit_estimate)
            binding.buttonSave.text = getString(R.string.update)
            // A locked job locks the customer field too. canEditCustomer can only add the customer
            // lock; it never lifts it.
            if (!canEditJob) {
                binding.editCustomer.isEnabled = false
                binding.editJob.isEnabled = false
            }
            if (!canEditCustomer) {
                binding.editCustomer.isEnabled = false
            }
            refreshSections()
        } else {
            supportActionBar?.title = getString(R.string.new_estimate)
            // A new or cloned estimate starts its notes with the configured prefix. For a clone,
            // bindEstimate later replaces them with the saved remarks.
            binding.editNotes.setText(configManager.companyConfig?.estimate?.prefix)
            // When started from a job, the customer and job come from it and both fields are
            // locked. viewModel.estimateId gets the customer uid and viewModel.contactId gets the
            // job uid, and the rest of the screen reads them that way.
            val jobDetail = intent.getParcelableExtra<JobDetail>("JOB_DETAIL")
            jobDetail?.let {
                viewModel.estimateId = it.customer.customerUid
                binding.customer = it.customer.toDorvaVanCustomer()
                binding.editCustomer.setText(it.customer.getFullName())
                binding.layoutCustomerDetails.visibility = View.VISIBLE
                viewModel.contactId = it.jobUid
                binding.job = it.toDorvaVanJob()
                binding.editJob.setText("#" + it.workOrderNumber + " " + it.jobTitle)
                binding.editCustomer.isEnabled = false
                binding.editJob.isEnabled = false
                // The job's custom field values are kept only for NEW_ESTIMATE. The
                // customFieldsState observer later copies them into the matching custom fields.
                if (intent.action == "NEW_ESTIMATE") {
                    tagsItems.clear()
                    val list = it.customFields
                    tagsItems.addAll(list ?: emptyList())
                }
            }
            refreshSections()
        }

        // The form adapter must exist before custom fields arrive, because
        // updateCustomFieldsSection writes into it.
        setupFormAdapter()
        // In the line items list, tapping a row opens the item editor under request 914. The
        // remove action drops the item from both the view model and the adapter, then refreshes
        // the sections and totals.
        newAdapter = EstimateItemAdapter(preferencesHelper.companyCurrency,
            object : ItemActionListener {
                override fun onItemPrimaryAction(position: Int) {
                    val adapter = newAdapter ?: return
                    // Saved so onActivityResult can replace the same row when the editor returns.
                    lineItemReference = position
                    val data = adapter.estimateItems[position]
                    startActivityForResult(AddEstimateItemActivity.newEditIntent(this@NewEstimateActivity, data), 914)
                }

                override fun onItemSecondaryAction(position: Int) {
                    val data = newAdapter?.estimateItems?.get(position)
                    // Removed from the view model first, while the adapter still holds the item at
                    // this position.
                    viewModel.removeLineItem(data!!)
                    newAdapter?.removeItem(position)
                    refreshSections()
                    recalculateTotals()
                }
            })

        val layoutManager2 = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerLineItems.isNestedScrollingEnabled = false
        binding.recyclerLineItems.layoutManager = layoutManager2
        binding.recyclerLineItems.adapter = newAdapter

        // Sets the issue date to the captured date. The due date follows from the expiry period
        // only when its field is still empty.
        setDefaultDates()
        // Job products are added only now, after newAdapter exists. Before that they would reach
        // the view model but not the list.
        val jobDetail = intent.getParcelableExtra<JobDetail>("JOB_DETAIL")
        if (jobDetail != null) {
            addJobLineItems(jobDetail)
        }

    }

    /**
     * True only for EDIT_ESTIMATE. A clone counts as neither editing nor new under these two
     * checks.
     */
    private fun isEditing(): Boolean {
        return intent.action == "EDIT_ESTIMATE"
    }

    /**
     * A null action also counts as new, but CLONE_ESTIMATE does not. A clone gets its default
     * taxes from bindEstimate instead.
     */
    private fun isNewEstimate(): Boolean {
        return intent.action == "NEW_ESTIMATE" || intent.action == null
    }

    /**
     * Matches a saved estimate tax against the selection by uid, so restoring the same tax twice
     * adds only one row.
     */
    private fun isTaxSelected(p: DorvaVanTax): Boolean {
        return selectedTaxes.firstOrNull { it.uid == p.taxUid } != null
    }

    /**
     * Only taxes the company still offers, matched by uid, can be restored from a saved estimate.
     */
    private fun isTaxAvailable(p: DorvaVanTax): Boolean {
        return availableTaxes.any { it.uid == p.taxUid }
    }

    /**
     * Handles the popup from btnAddLineItems. Menu id 1 opens the line item editor with the
     * current items (request 911), and id 2 opens the product group picker (request 512). It
     * returns true for any item, which consumes the click.
     */
    private fun onAddMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            1 -> {
                val items = viewModel.lineItems
                startActivityForResult(AddEstimateItemActivity.newIntent(this, ArrayList(items)), 911)
            }

            2 -> {
                startActivityForResult(ProductGroupPickerActivity.createDorvaVanPickerIntent(this), 512)
            }
        }
        return true
    }

    /**
     * A different customer clears the job, because the job picker lists jobs filtered by customer.
     * Picking the same customer again keeps the job. syncViewModel then reloads the addresses and
     * taxes for this customer.
     */
    private fun applyCustomer(customer: Customer) {
        if (viewModel.estimateId != customer.customerUid) {
            binding.job = null
            viewModel.contactId = null
            binding.editJob.text = null
        }
        viewModel.estimateId = customer.customerUid
        binding.customer = customer.toDorvaVanCustomer()
        binding.editCustomer.setText(customer.getFullName())
        binding.layoutCustomerDetails.visibility = View.VISIBLE
        syncViewModel()
    }

    /**
     * Replaces the listed line items with the job's products. The adapter is cleared and the
     * totals reset before addJobLineItems adds the products back. The job's custom field values
     * replace tagsItems and are copied into the form.
     */
    private fun applyJob(job: JobDetail) {
        viewModel.contactId = job.jobUid
        binding.job = job.toDorvaVanJob()
        binding.editJob.setText("#" + job.workOrderNumber + " " + job.jobTitle)
        newAdapter?.clear()
        refreshSections()
        recalculateTotals()
        addJobLineItems(job)
        tagsItems.clear()
        val list = job.customFields
        tagsItems.addAll(list ?: emptyList())
        linkCustomFieldValues()
        updateCustomFieldsSection()
        syncViewModel()
    }

    /**
     * Copies a job value into each custom field with the same label and group uid. The first match
     * wins, and fields with no match keep their current answer.
     */
    private fun linkCustomFieldValues() {
        otherItems.forEachIndexed { index, field ->
            val originalValue = tagsItems.firstOrNull {
                it.label == field.fieldName && it.groupUid == field.group?.groupUid
            }
            originalValue?.let {
                otherItems[index].answer = it.value
            }
        }
    }

    /**
     * Recomputes every total from the adapter's items and selectedTaxes, formats them, decides the
     * deposit, and redraws the tax rows. Worked example below: one taxed line, one untaxed line,
     * and two selected taxes.
     */
    private fun recalculateTotals() {
        discountTotal = 0.0
        nonTaxableTotal = 0.0
        taxableTotal = 0.0
        // A line with its own tax adds its net amount plus that tax to taxableTotal: 50 × 2 − 10 =
        // 90 at 10% adds 99. A line without one adds only its net amount to nonTaxableTotal: 20 ×
        // 3 − 0 = 60.
        newAdapter?.estimateItems?.forEach {
            if (it.hasCustomTax == true && it.tax != null) {
                val total = it.unitPrice * it.quantity - it.getDiscountAmount()
                taxableTotal += total + (it.tax!!.taxRate * total / 100)
            } else {
                nonTaxableTotal += it.unitPrice * it.quantity - it.getDiscountAmount()
            }
            discountTotal += it.getDiscountAmount()
        }

        // Each selected tax applies to nonTaxableTotal only. With 60 and taxes of 5% and 8%, that
        // gives 3 + 4.8 = 7.8. The subtotal is 60 + 99 = 159 and the total is 166.8.
        var taxTotal = 0.0
        selectedTaxes.forEach {
            taxTotal += nonTaxableTotal * it.taxRate / 100
        }

        subTotal = nonTaxableTotal + taxableTotal
        this.taxTotal = taxTotal
        this.totalVal = subTotal + taxTotal

        // Without a company currency, the amounts are shown bare. Otherwise they go through the
        // currency_amount string.
        if (preferencesHelper.companyCurrency.isNullOrEmpty()) {
            binding.textTotal.text = DateFormats.decimalFormat.format(totalVal)
            binding.textSubTotal.text = DateFormats.decimalFormat.format(subTotal)

            binding.textDiscount.text = DateFormats.decimalFormat.format(discountTotal)
        } else {
            binding.textTotal.text =
                    resources.getString(
                        R.string.currency_amount,
                        preferencesHelper.companyCurrency,
                        DateFormats.decimalFormat.format(totalVal)
                    )
            binding.textSubTotal.text =
                    resources.getString(
                        R.string.currency_amount,
                        preferencesHelper.companyCurrency,
                        DateFormats.decimalFormat.format(subTotal)
                    )

            binding.textDiscount.text =
                    resources.getString(
                        R.string.currency_amount,
                        preferencesHelper.companyCurrency,
                        DateFormats.decimalFormat.format(discountTotal)
                    )
        }

        // A deposit is required when deposits are enabled and the total exceeds the threshold. A
        // missing threshold counts as 0, so any positive total qualifies. With a threshold of 100,
        // a total of 166.8 needs a deposit, while a total equal to 100 does not.
        val isDepositRequired = configManager.companyConfig?.estimate?.depositEntity?.isEnabled == true &&
                totalVal > (configManager.companyConfig?.estimate?.depositEntity?.thresholdAmount ?: 0.0)
        if (isDepositRequired) {
            // a deposit already collected is shown as it is and cannot be edited
            if (estimateData?.deposit?.status == CollectionStatus.COLLECTED.value && isEditing()) {
                binding.textDepositLabel.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        this, R.drawable.ic_deposit_collected
                    ),
                    null
                )
                // In this case the saved deposit replaces any amount entered earlier, so the
                // collected value is the one that gets saved.
                depositAmount = estimateData?.deposit?.total
                binding.textDepositAmount.text =
                        "${preferencesHelper.companyCurrency} ${DateFormats.decimalFormat.format(depositAmount)}"
                binding.imgEditDeposit.visibility = View.GONE
            } else {
                binding.textDepositLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                // The saved deposit is used once after an edited or cloned estimate loads. After
                // that the configured calculation from totalVal takes over, so any later
                // recalculation, such as after a line edit, overwrites a deposit entered by hand.
                depositAmount =
                        if (isDepositValueChanged) {
                            estimateData?.deposit?.total ?: 0.0
                        } else {
                            configManager.companyConfig?.estimate?.depositEntity?.calculateDepositAmount(totalVal) ?: 0.0
                        }
                isDepositValueChanged = false
                binding.textDepositAmount.text =
                        "${preferencesHelper.companyCurrency} ${DateFormats.decimalFormat.format(depositAmount ?: 0.0)}"
                binding.imgEditDeposit.visibility = View.VISIBLE
            }

            binding.textDepositLabel.visibility = View.VISIBLE
            binding.layoutDepositAmount.visibility = View.VISIBLE

            // Tax rows are redrawn on both paths so their amounts follow the new nonTaxableTotal.
            renderTaxRows()
            return
        }

        // No deposit applies here; validateAndSave passes on this null.
        depositAmount = null
        binding.textDepositLabel.visibility = View.GONE
        binding.layoutDepositAmount.visibility = View.GONE
        // The flag is cleared only once a saved estimate exists. That way a total under the
        // threshold before the estimate loads does not use up the one pass that shows the saved
        // deposit.
        if (estimateData != null) isDepositValueChanged = false
        renderTaxRows()
    }

    /**
     * Rebuilds every tax row from selectedTaxes, so rows added earlier by addTaxRow are replaced
     * with amounts for the current totals.
     */
    private fun renderTaxRows() {
        binding.layoutTaxes.removeAllViews()
        selectedTaxes.forEach {
            addTaxRow(it)
        }
    }

    /**
     * Stores the chosen date, at local midnight, as a UTC string in viewModel.projectId, which
     * serves as the issue date. The due date is then reset from the expiry period.
     */
    private fun showIssueDatePicker() {
        val datePickerDialog =
            DatePickerDialog(
                this,
                { _, year, monthOfYear, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0)
                    viewModel.projectId = DateUtils2.formatUtcDateTime(calendar.time)
                    try {
                        binding.editIssueDate.setText(DateUtils2.localDateFormat.format(calendar.time))
                        // applyPaymentTerms moves this same calendar forward, so the issue date
                        // must be formatted before this call.
                        applyPaymentTerms(calendar)
                    } catch (ex: ParseException) {
                        ex.printStackTrace()
                    }
                },
                mYear,
                mMonth,
                mDay
            )

        // Past dates are disabled. The due date picker does the same but is not bounded by the
        // issue date; validateAndSave checks that instead.
        datePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis
        datePickerDialog.show()
    }

    /**
     * Stores the chosen due date in viewModel.warehouseId and leaves the issue date as it is.
     */
    private fun showDueDatePicker() {
        val datePickerDialog =
            DatePickerDialog(
                this,
                { _, year, monthOfYear, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0)
                    viewModel.warehouseId = DateUtils2.formatUtcDateTime(calendar.time)
                    try {
                        binding.editDueDate.setText(DateUtils2.localDateFormat.format(calendar.time))
                    } catch (ex: ParseException) {
                        ex.printStackTrace()
                    }
                },
                mYear,
                mMonth,
                mDay
            )

        datePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis
        datePickerDialog.show()
    }

    /**
     * Sets the issue date to the date captured in initScreen. If the due date field is still
     * empty, it also derives the due date from that.
     */
    private fun setDefaultDates() {
        val calendar = Calendar.getInstance()
        calendar.set(mYear, mMonth, mDay, 0, 0, 0)

        // Stored before applyPaymentTerms moves the same calendar forward by the expiry period.
        viewModel.projectId = DateUtils2.formatUtcDateTime(calendar.timeInMillis)
        binding.editIssueDate.setText(DateUtils2.localDateFormat.format(calendar.time))

        if (binding.editDueDate.text.toString().isEmpty()) {
            applyPaymentTerms(calendar)
        }
    }

    // due date = issue date + the configured expiry period
    private fun applyPaymentTerms(calendar: Calendar) {
        // Without estimate settings nothing is set and the due date stays empty, which
        // validateAndSave then reports. Calendar.add rolls over into the next month: day 28 plus 5
        // days in a 30-day month gives day 3 of the next month.
        configManager.companyConfig?.estimate?.let {
            calendar.add(Calendar.DAY_OF_MONTH, it.defaultExpiryPeriod)

            viewModel.warehouseId = DateUtils2.formatUtcDateTime(calendar.timeInMillis)
            binding.editDueDate.setText(DateUtils2.localDateFormat.format(calendar.timeInMillis))
        }
    }

    /**
     * Builds form rows from otherItems. When otherItems is empty, the form keeps the rows it
     * already shows.
     */
    private fun updateCustomFieldsSection() {
        val list = mutableListOf<FormItem<*>>()
        list.addAll(CustomFieldUtils.createFormFields(this@NewEstimateActivity, otherItems))
        if (otherItems.isNotEmpty()) {
            adapter?.setItems(list)
        }
    }

    /**
     * Creates the custom fields form with an empty list; rows arrive later through
     * updateCustomFieldsSection. The listener turns validation callbacks into toasts or snackbars,
     * and file picks go through filePickerRequest.
     */
    private fun setupFormAdapter() {
        val list = mutableListOf<FormItem<*>>()
        val listener =
            object : FormItemListener {
                override fun onBelowMinimum(position: Int, formItem: FormItem<*>) {
                    super.onBelowMinimum(position, formItem)
                    ToastUtils.show(
                        applicationContext,
                        getString(
                            R.string.form_min_length_error,
                            formItem.min.toString(),
                            formItem.question
                        ),
                        Toast.LENGTH_LONG
                    )
                }

                // Tapping a chosen file opens it in another app when one can handle the intent. A
                // blank path does nothing.
                override fun onFileSelected(position: Int, formItem: FormItem<*>, filePath: String) {
                    super.onFileSelected(position, formItem, filePath)
                    if (filePath.isNotBlank()) {
                        val intent = AppUtils.openAttachmentIntent(applicationContext, navigator, filePath)
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            ToastUtils.show(
                                applicationContext,
                                getString(R.string.no_app_to_open_file),
                                Toast.LENGTH_SHORT
                            )
                        }
                    }
                }

                override fun onAboveMaximum(position: Int, formItem: FormItem<*>) {
                    super.onAboveMaximum(position, formItem)
                    ToastUtils.show(
                        applicationContext,
                        getString(R.string.form_max_length_error, formItem.max.toString(), formItem.question),
                        Toast.LENGTH_LONG
                    )
                }

                // Saves the row so the filePickerRequest result, or the image editor after it,
                // knows where to write the answer.
                override fun onPickFileClick(position: Int, formItem: FormItem<*>) {
                    super.onPickFileClick(position, formItem)
                    analyticsService.logEvent("custom_fields_pick_file")
                    imagePosition = position
                    filePickerRequest.launch(AppUtils.anyFilePickerIntent())
                }

                // A required field left empty is shown as an error snackbar with up to five lines
                // of text.
                override fun onRequiredMissing(position: Int, formItem: FormItem<*>) {
                    val view = binding.root
                    val snackbar = Snackbar.make(
                        view,
                        getString(R.string.form_required_error, formItem.question),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.setBackgroundTint(view.resources.getColor(DesignSystemR.color.snackbar_error_background))
                    snackbar.setActionTextColor(view.resources.getColor(DesignSystemR.color.snackbar_error_action))
                    (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                        ?.maxLines = 5
                    snackbar.show()
                }

                override fun onInvalidInput(position: Int, formItem: FormItem<*>) {
                    super.onInvalidInput(position, formItem)
                    // Only the email, number and URL checks have a message. A null or other
                    // validation type shows nothing.
                    val messageRes = when (formItem.validationType ?: return) {
                        ValidationType.EMAIl -> R.string.form_invalid_email
                        ValidationType.NUMBER -> R.string.form_invalid_number
                        ValidationType.URL -> R.string.form_invalid_url
                        else -> return
                    }
                    val view = binding.root
                    val snackbar = Snackbar.make(view, getString(messageRes, formItem.question), Snackbar.LENGTH_LONG)
                    snackbar.setBackgroundTint(view.resources.getColor(DesignSystemR.color.snackbar_error_background))
                    snackbar.setActionTextColor(view.resources.getColor(DesignSystemR.color.snackbar_error_action))
                    (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                        ?.maxLines = 5
                    snackbar.show()
                }

                // Text, URL and multi-select changes need no handling on this screen.
                override fun onTextChanged(position: Int, value: String?) {}

                override fun onUrlSelected(position: Int, value: String?) {}

                override fun onItemsSelected(position: Int, value: String?, formItems: List<FormItem<*>>) {}
            }
        adapter = FormAdapter(this, list, binding.recyclerOtherDetails, 2, false, listener)
        // Passes the activity for each callback interface it implements, so clicks on the picker
        // rows reach the overrides further down.
        CustomFieldUtils.registerCallbacks(
            adapter!!, this, this,
            this, this,
            this, this
        )
        // Images in the form load through Glide. Thumbnails load through Glide only for files of
        // type 2; other files show the icon for their file type.
        adapter!!.listener = (
            object : ImageLoader {
                override fun loadImage(
                    url: String,
                    formItem: FormItem<*>,
                    imageView: ImageView
                ) {
                    Logger.log("Loading image: $url")
                    Glide.with(applicationContext).load(url).into(imageView)
                }

                override fun loadThumbnail(
                    url: String,
                    formItem: FormItem<*>,
                    imageView: ImageView
                ) {
                    if (AppUtils.getFileType(AppUtils.getMimeType(applicationContext, url)) == 2) {
                        Glide.with(this@NewEstimateActivity).load(url).into(imageView)
                    } else {
                        imageView.setImageResource(AppUtils.getFileIconRes(applicationContext, url))
                    }
                }
            }
        )
        val layoutManager3 = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerOtherDetails.isNestedScrollingEnabled = false
        binding.recyclerOtherDetails.layoutManager = layoutManager3
        binding.recyclerOtherDetails.adapter = adapter
    }

    /**
     * The two action buttons use clickListener. Every other view here goes to onClick, which
     * dispatches by view id.
     */
    private fun setClickListeners() {
        binding.imgEditServiceAddress.setOnClickListener(this)
        binding.imgEditBillingAddress.setOnClickListener(this)
        binding.buttonServiceAddressAddChange.setOnClickListener(this)
        binding.buttonBillingAddressAddChange.setOnClickListener(this)
        binding.layoutActions.buttonPrimary.setOnClickListener(clickListener)
        binding.layoutActions.buttonSecondary.setOnClickListener(clickListener)
        binding.imgEditDeposit.setOnClickListener(this)
        binding.btnAddLineItems.setOnClickListener(this)
        binding.btnAddItem.setOnClickListener(this)
        binding.btnAddProductGroup.setOnClickListener(this)
        binding.editCustomer.setOnClickListener(this)
        binding.textAddAllTaxes.setOnClickListener(this)
        binding.editJob.setOnClickListener(this)
        binding.editIssueDate.setOnClickListener(this)
        binding.editDueDate.setOnClickListener(this)
        binding.buttonSave.setOnClickListener(this)
    }

    /**
     * Registers all LiveData observers once from onCreate, tied to this activity's lifecycle.
     */
    private fun observeViewModel() {
        viewModel.getSummary().observe(this) { binding.summary = it }
        // Custom field definitions replace otherItems. Job values are merged in only for
        // NEW_ESTIMATE.
        viewModel.customFieldsState.observe(this) {
            otherItems.clear()
            otherItems.addAll(it)
            if (intent.action == "NEW_ESTIMATE") {
                linkCustomFieldValues()
            }
            updateCustomFieldsSection()
        }
        viewModel.formDataState.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    requestSnackbar?.dismiss()
                    val requestData = it.data ?: return@observe
                    // With no templates, an error is shown on the template field, and
                    // validateAndSave stops there while viewModel.title is unset.
                    if (requestData.templates.isEmpty()) {
                        binding.layoutTemplate.error = getString(R.string.no_templates_found)
                    } else {
                        showTemplates(requestData.templates)
                    }
                    // An empty tax list keeps the previous availableTaxes and hides the add-all
                    // action.
                    if (requestData.taxes.isNotEmpty()) {
                        availableTaxes.clear()
                        availableTaxes.addAll(requestData.taxes)
                    } else {
                        binding.textAddAllTaxes.visibility = View.GONE
                    }

                    // Default taxes are applied here only for new estimates. Edits restore their
                    // saved taxes in bindEstimate.
                    if (isNewEstimate()) {
                        applyDefaultTaxes()
                    }
                }
                else -> {
                }
            }
        }
        viewModel.submitResultState.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    progressDialog.dismiss()
                    // The first value of the pair tells a create from an update. For a create, the
                    // second value is the new estimate id used to open its detail screen after
                    // this one finishes.
                    val itemValue = it.data!!
                    if (itemValue.first == "CREATE") {
                        val view = binding.root
                        val message = view.resources.getString(R.string.estimate_created)
                        val drawerSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                        (drawerSnackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                            ?.maxLines = 5
                        drawerSnackbar.show()

                        // RESULT_OK is set before finish so it reaches the caller.
                        setResult(Activity.RESULT_OK)
                        finish()
                        val intent = EstimateDetailActivity.createIntentForId(
                            applicationContext,
                            it.data!!.second as String
                        )
                        startActivity(intent)
                    } else {
                        val view = binding.root
                        val message = view.resources.getString(R.string.estimate_updated)
                        val drawerSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                        (drawerSnackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                            ?.maxLines = 5
                        drawerSnackbar.show()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                ResourceStatus.LOADING -> {
                    progressDialog.show()
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    progressDialog.dismiss()
                    val view = binding.root
                    val message = view.resources.getString(R.string.no_internet_connection)
                    val drawerSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    drawerSnackbar.setBackgroundTint(view.resources.getColor(DesignSystemR.color.snackbar_error_background))
                    drawerSnackbar.setActionTextColor(view.resources.getColor(DesignSystemR.color.snackbar_error_action))
                    (drawerSnackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                        ?.maxLines = 5
                    drawerSnackbar.show()
                }
                ResourceStatus.ERROR -> {
                    progressDialog.dismiss()
                    val view = binding.root
                    val message = view.resources.getString(R.string.something_went_wrong)
                    val drawerSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    drawerSnackbar.setBackgroundTint(view.resources.getColor(DesignSystemR.color.snackbar_error_background))
                    drawerSnackbar.setActionTextColor(view.resources.getColor(DesignSystemR.color.snackbar_error_action))
                    (drawerSnackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                        ?.maxLines = 5
                    drawerSnackbar.show()
                }
                else -> {
                }
            }
        }
        // estimateData is stored before bindEstimate, because recalculateTotals, called from
        // there, reads its deposit.
        viewModel.estimateDetailState.observe(this) {
            if (it.status == ResourceStatus.SUCCESS) {
                it.data?.let { estimate ->
                    estimateData = estimate
                    bindEstimate(estimate)
                }
            }
        }
        // A customer and job pushed from the view model fill the same fields that the pickers
        // fill.
        viewModel.estimateState.observe(this) { customer ->
            binding.customer = customer
            binding.editCustomer.setText(customer.getDisplayName())
            binding.layoutCustomerDetails.visibility = View.VISIBLE
        }
        viewModel.estimateHeaderState.observe(this) { job ->
            binding.job = job
            binding.editJob.setText("#" + job.workOrderNumber + " " + job.jobTitle)
        }
    }

    /**
     * Called only with a non-empty list, so NEW_ESTIMATE can preselect the first template. The
     * chosen template's uid goes to viewModel.title, which validateAndSave requires.
     */
    private fun showTemplates(templates: List<DorvaVanTemplate>) {

        taxSpinnerAdapter =
                ArrayAdapter(this, R.layout.item_dropdown, templates.map { it.templateName }.toTypedArray())
        binding.autoCompleteTemplate.setAdapter(taxSpinnerAdapter)

        binding.autoCompleteTemplate.setOnItemClickListener { _, _, position, _ ->
            viewModel.title = templates[position].templateUid
        }

        if (intent.action == "NEW_ESTIMATE") {
            viewModel.title = templates[0].templateUid
            binding.autoCompleteTemplate.setText(templates[0].templateName, false)
        }
    }

    /**
     * Adds the applicable taxes that are not yet selected, keyed by uid, so repeated calls add no
     * duplicates. recalculateTotals then redraws all the rows with current amounts.
     */
    private fun applyDefaultTaxes() {
        // Taxes where isExempt() is false are always applied. The others apply only when they
        // match the company country and the current service and billing addresses.
        val taxes = availableTaxes
            .filter { tax ->
                if (tax.isExempt()) {
                    tax.isApplicable(
                        preferencesHelper.companyCountryCode,
                        viewModel.estimate,
                        viewModel.selectedAddress
                    )
                } else {
                    true
                }
            }

        for (tax in taxes) {
            val existingTax = selectedTaxes.firstOrNull { it.uid == tax.uid }
            if (existingTax == null) {
                selectedTaxes.add(tax)
                addTaxRow(tax)
            }
        }

        binding.textAddAllTaxes.visibility = View.GONE
        recalculateTotals()
    }

    /**
     * Lists the customer's addresses in a bottom sheet. A tapped card is handled by
     * AddressSelectedHandler, given the flag for which slot it fills and the dialog. The add
     * button opens the new address form, prefilled from the customer, and closes the sheet.
     */
    private fun showAddressListSheet(addressList: List<Address2>, isServiceAddress: Boolean) {
        val sheetBinding = AddressListSheetBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        dialog.setContentView(sheetBinding.root)

        val addressAdapter = DiffableList<AddressCardItem>()
        sheetBinding.recyclerAddresses.layoutManager = LinearLayoutManager(applicationContext)
        sheetBinding.recyclerAddresses.adapter = addressAdapter

        addressAdapter.setItems(addressList.map { address ->
            AddressCardItem(address, AddressSelectedHandler(isServiceAddress, this, dialog))
        })

        sheetBinding.buttonAddAddress.setOnClickListener {
            val customer = binding.customer
            val contact = customer?.customerContactNo
            // first non-blank number of the customer: mobile, phone, then work phone
            val phoneNumber = when {
                !contact?.mobile.isNullOrBlank() -> contact?.mobile
                !contact?.home.isNullOrBlank() -> contact?.home
                !contact?.work.isNullOrBlank() -> contact?.work
                else -> null
            }
            // The result comes back through newAddressIntent, tagged SERVICE or BILLING to choose
            // the slot.
            newAddressIntent.launch(
                navigator.createIntent(
                    ViewIntent.MarkerInfoShown(
                        false,
                        getString(if (isServiceAddress) R.string.service_address else R.string.billing_address),
                        if (isServiceAddress) "SERVICE" else "BILLING",
                        true,
                        customer?.firstName,
                        customer?.lastName,
                        customer?.customerEmail,
                        phoneNumber
                    )
                )
            )
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows the tax's share of nonTaxableTotal at the moment the row is drawn; 5% of 60 shows 3.
     * recalculateTotals redraws the rows when totals change.
     */
    private fun addTaxRow(tax: Tax) {
        val taxBinding = ItemTaxBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.layoutTaxes,
            false
        )

        taxBinding.textTaxName.text = "${tax.name} (${tax.taxRate}%)"
        taxBinding.textTaxAmount.text =
                resources.getString(
                    R.string.currency_amount,
                    preferencesHelper.companyCurrency,
                    DateFormats.decimalFormat.format(nonTaxableTotal * tax.taxRate / 100)
                )
        // Removal looks the tax up by uid at click time, because the list may have been rebuilt
        // since this row was drawn. The add-all action then shows again.
        taxBinding.buttonRemoveTax.setOnClickListener {
            val index = selectedTaxes.indexOfFirst { it.uid == tax.uid }
            if (index >= 0) {
                (taxBinding.root.parent as? ViewGroup)?.removeView(taxBinding.root)
                selectedTaxes.removeAt(index)
            }
            binding.textAddAllTaxes.visibility = View.VISIBLE
            recalculateTotals()
        }
        binding.layoutTaxes.addView(taxBinding.root)
    }

    /**
     * Edits depositAmount. The positive button applies the entered amount only when it does not
     * exceed totalVal. With a total of 166.8, 150 is kept and 200 is dropped without a message.
     */
    private fun showDepositDialog() {
        // Holds the typed amount. Text that does not parse, including an empty field, counts as
        // 0.0.
        var amountToDeposit = 0.0
        if (depositDialog?.isShowing == true) {
            return
        }
        val depositBinding = CustomDepositAlertBinding.inflate(LayoutInflater.from(this), null, false)
        depositBinding.editDeposit.filters = arrayOf(DecimalInputFilter(digitsAfterDecimal = 2))
        depositBinding.layoutEditDeposit.prefixText = preferencesHelper.companyCurrency
        depositDialog = MaterialAlertDialogBuilder(this)
            .setCancelable(false)
            .setView(depositBinding.root)
            .setPositiveButton(R.string.update_deposit) { _, _ ->
                if (amountToDeposit <= totalVal) {
                    depositAmount = amountToDeposit
                    binding.textDepositAmount.text =
                            "${preferencesHelper.companyCurrency} ${DateFormats.decimalFormat.format(depositAmount)}"
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
        // Registered before the setText below, so the prefilled deposit also reaches
        // amountToDeposit, and pressing update without typing keeps the current amount.
        depositBinding.editDeposit.doAfterTextChanged {
            amountToDeposit = it?.toString()?.toDoubleOrNull() ?: 0.0
        }
        // The keyboard is requested 150 ms after the activity is resumed.
        lifecycleScope.launchWhenResumed {
            delay(150)
            AppUtils.showKeyboard(this@NewEstimateActivity, depositBinding.editDeposit)
        }

        depositBinding.editDeposit.setText(DateFormats.decimalFormat.format(depositAmount))
    }

    /**
     * Merges each job product into the view model and adds it to the list. A job without products
     * changes nothing, not even the totals.
     */
    private fun addJobLineItems(item: JobDetail) {
        if (!item.products.isNullOrEmpty()) {
            for (product in item.products ?: emptyList()) {
                val lineItem = product.fromInvoiceItem()
                // Also merged into the view model, because later adds rebuild the list from
                // viewModel.lineItems; items held only in the adapter would disappear then.
                viewModel.mergeLineItem(lineItem)
                newAdapter?.addItem(lineItem)
            }
            recalculateTotals()
            refreshSections()
        }
    }

    /**
     * Checks run in this order and stop at the first failure: customer, billing address, service
     * address when a job is set, issue date, due date, due date not before issue date, template,
     * custom field form, and at least one line item. On success, a confirmation dialog decides
     * whether the view model is called.
     */
    private fun validateAndSave() {
        // viewModel.estimateId holds the customer uid here.
        if (viewModel.estimateId == null) {
            binding.layoutCustomer.error = getString(R.string.customer_required)
            binding.layoutScroll.fullScroll(View.FOCUS_UP)
            return
        }
        AppUtils.clearError(binding.layoutCustomer)

        if (viewModel.selectedAddress == null) {
            val view = binding.root
            val message = view.resources.getString(R.string.billing_address_required)
            val drawerSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            (drawerSnackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                ?.maxLines = 5
            drawerSnackbar.show()
            return
        }
        // A service address is required only when a job is set.
        if (viewModel.contactId != null && viewModel.estimate == null) {
            val view = binding.root
            val message = view.resources.getString(R.string.service_address_required)
            val drawerSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            (drawerSnackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                ?.maxLines = 5
            drawerSnackbar.show()
            return
        }
        if (viewModel.projectId.isNullOrEmpty()) {
            binding.layoutIssueDate.error = getString(R.string.issue_date_required)
            binding.layoutScroll.requestChildFocus(binding.layoutIssueDate, binding.layoutIssueDate)
            return
        }
        AppUtils.clearError(binding.layoutIssueDate)
        if (viewModel.warehouseId.isNullOrEmpty()) {
            binding.layoutDueDate.error = getString(R.string.due_date_required)
            binding.layoutScroll.requestChildFocus(binding.layoutDueDate, binding.layoutDueDate)
            return
        }
        AppUtils.clearError(binding.layoutDueDate)

        // Equal dates pass. Only a due date earlier than the issue date is rejected.
        val issueDate = DateUtils2.toLocalDateTime(viewModel.projectId)
        if (DateUtils2.toLocalDateTime(viewModel.warehouseId).compareTo(issueDate) < 0) {
            binding.layoutDueDate.error = getString(R.string.invalid_due_date)
            binding.layoutScroll.requestChildFocus(binding.layoutDueDate, binding.layoutDueDate)
            val view = binding.root
            val message = getString(R.string.new_estimate_issue_date_cannot_be_greater_than_due_date)
            val drawerSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            (drawerSnackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                ?.maxLines = 5
            drawerSnackbar.show()
            return
        }
        if (viewModel.title.isNullOrEmpty()) {
            binding.layoutTemplate.error = getString(R.string.template_required)
            binding.layoutScroll.requestChildFocus(binding.layoutTemplate, binding.layoutTemplate)
            return
        }
        AppUtils.clearError(binding.layoutTemplate)
        // The form reports its own errors through the FormItemListener callbacks, so only the
        // return is needed here.
        adapter?.let {
            if (!it.validate()) {
                return
            }
        }
        newAdapter?.let {
            if (it.estimateItems.size == 0) {
                val view = binding.root
                val message = getString(R.string.new_estimate_no_line_items_selected)
                val drawerSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                (drawerSnackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                    ?.maxLines = 5
                drawerSnackbar.show()
                return
            }
        }

        // Custom field requests come from the form answers, then from the view model's extra
        // fields, and, when editing, from its edited fields.
        val otherRequests = mutableListOf<CustomFieldRequest>()
        adapter?.let {
            buildFieldModels(it, viewModel.customFieldDefinitions.toMutableList())?.let { requests ->
                otherRequests.addAll(requests)
            }
        }

        for (field in viewModel.getExtraCustomFields()) {
            otherRequests.add(field.toFieldRequest())
        }

        if (intent.action == "EDIT_ESTIMATE") {
            for (additionalField in viewModel.editedCustomFields) {
                otherRequests.add(additionalField.toFieldRequest())
            }
        }

        val dialogTitle = when (intent.action) {
            "EDIT_ESTIMATE" -> getString(R.string.update_estimate)
            else -> getString(R.string.save_as_draft)
        }

        val dialogMessage = when (intent.action) {
            "EDIT_ESTIMATE" -> getString(R.string.update_estimate_confirm_message)
            else -> getString(R.string.new_estimate_confirm_message)
        }

        MaterialAlertDialogBuilder(this)
            .setTitle(dialogTitle)
            .setMessage(dialogMessage)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                when (intent.action) {
                    "NEW_ESTIMATE", "CLONE_ESTIMATE" -> {
                        // A new or cloned estimate takes its organization from the bound customer
                        // and is saved as not collected.
                        viewModel.createNewEstimate(
                            binding.customer?.organization?.organizationUid,
                            binding.editTitle.text.toString(),
                            binding.editNotes.text.toString(),
                            newAdapter?.estimateItems ?: emptyList(),
                            otherRequests,
                            selectedTaxes,
                            depositAmount,
                            CollectionStatus.NOT_COLLECTED
                        )
                    }
                    "EDIT_ESTIMATE" -> {
                        // An update keeps the collected status of the saved deposit and uses the
                        // id read from ESTIMATE_ID.
                        viewModel.updateEstimate(
                            estimateData?.organization?.organizationUid,
                            estimateIdToCloneOrEdit,
                            binding.editTitle.text.toString(),
                            binding.editNotes.text.toString(),
                            newAdapter?.estimateItems ?: emptyList(),
                            otherRequests,
                            selectedTaxes,
                            depositAmount,
                            if (estimateData?.deposit?.status == CollectionStatus.COLLECTED.value) {
                                CollectionStatus.COLLECTED
                            } else {
                                CollectionStatus.NOT_COLLECTED
                            }
                        )
                    }
                }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * With items, the total card and the add-more button show. Without items, or before the
     * adapter exists, only the first add buttons show.
     */
    private fun refreshSections() {
        if (newAdapter != null) {
            binding.cardTotal.visibility =
                    if (newAdapter?.estimateItems?.isNotEmpty() == true) View.VISIBLE else View.GONE
            binding.layoutAddLineItemBtns.visibility =
                    if (newAdapter?.estimateItems?.isEmpty() == true) View.VISIBLE else View.GONE
            binding.btnAddLineItems.visibility =
                    if (newAdapter?.estimateItems?.isNotEmpty() == true) View.VISIBLE else View.GONE
        } else {
            binding.cardTotal.visibility = View.GONE
            binding.layoutAddLineItemBtns.visibility = View.VISIBLE
            binding.btnAddLineItems.visibility = View.GONE
        }
    }

    // keeps the general taxes and re-applies the location based ones for the current addresses
    private fun refreshApplicableTaxes() {
        val activeTaxes = mutableListOf<Tax>()
        activeTaxes.addAll(selectedTaxes.filter { !it.isExempt() })

        // The selection is rebuilt. Taxes where isExempt() is false stay only if already selected,
        // so a removed one stays removed. Taxes where it is true are taken fresh from
        // availableTaxes when they match the company country and the current addresses. This
        // brings back a matching one the user had removed and drops one that no longer matches.
        activeTaxes.addAll(
            availableTaxes.filter { tax ->
                tax.isExempt() && tax.isApplicable(
                    preferencesHelper.companyCountryCode,
                    viewModel.estimate,
                    viewModel.selectedAddress
                )
            }
        )
        // The selection is replaced, and recalculateTotals below redraws the rows to match it.
        selectedTaxes.clear()
        selectedTaxes.addAll(activeTaxes)

        val applicableTaxes = availableTaxes.filter { tax ->
            if (tax.isExempt()) {
                tax.isApplicable(
                    preferencesHelper.companyCountryCode,
                    viewModel.estimate,
                    viewModel.selectedAddress
                )
            } else {
                true
            }
        }
        // This compares counts: with three applicable taxes and two selected, the add-all action
        // shows.
        val allTaxesApplied = applicableTaxes.size == selectedTaxes.size
        binding.textAddAllTaxes.visibility =
                if (allTaxesApplied) View.GONE else View.VISIBLE
        recalculateTotals()
    }

    /**
     * Fills the form from a loaded estimate, for both edit and clone. Line items are merged into
     * the view model and added to the list. When editing, the saved taxes are restored; a clone
     * gets the default taxes instead.
     */
    private fun bindEstimate(estimate: EstimateDetail) {
        binding.editTitle.setText(estimate.referenceNo)
        binding.editIssueDate.setText(DateUtils2.localDateFormat.format(DateUtils2.toLocalDateTime(estimate.estimateDate))) // issue date
        binding.editDueDate.setText(DateUtils2.localDateFormat.format(DateUtils2.toLocalDateTime(estimate.expiryDate))) // due date

        if (estimate.template != null) {
            binding.autoCompleteTemplate.setText(estimate.template!!.templateName, false)
        }
        setTags(estimate.tags)

        // set notes
        binding.editNotes.setText(estimate.remarks ?: "")

        val lineItems = estimate.estimateLineItems.map { it.toSelectedItem() }
        // Merged into the view model too, because later adds rebuild the list from
        // viewModel.lineItems.
        lineItems.forEach { viewModel.mergeLineItem(it) }
        newAdapter?.addItems(lineItems)

        // Saved exempt taxes come back only if they still apply to the current addresses; all
        // other saved taxes come back. A tax must also be in availableTaxes and not already
        // selected.
        if (isEditing()) {
            val taxes = estimate.tax
            if (taxes != null) {
                val applicableTaxes = taxes.filter { estimateTax ->
                    if (estimateTax.isTaxExempt) {
                        estimateTax.masterTax?.isApplicable(
                            preferencesHelper.companyCountryCode,
                            viewModel.estimate,
                            viewModel.selectedAddress
                        ) == true
                    } else {
                        true
                    }
                }

                applicableTaxes.forEach { dorvaVanTax ->
                    if (isTaxAvailable(dorvaVanTax) && !isTaxSelected(dorvaVanTax)) {
                        addTaxRow(dorvaVanTax.toMasterTax())
                        selectedTaxes.add(dorvaVanTax.toMasterTax())
                    }
                }
            }

            // Hides the add-all action only when every applicable tax is selected. This block
            // never makes it visible.
            val allTaxesApplied =
                    availableTaxes.filter { tax ->
                        if (tax.isExempt()) {
                            tax.isApplicable(
                                preferencesHelper.companyCountryCode,
                                viewModel.estimate,
                                viewModel.selectedAddress
                            )
                        } else {
                            true
                        }
                    }.all { applicableTax ->
                        selectedTaxes.any { selectedTax -> selectedTax.uid == applicableTax.uid }
                    }
            if (allTaxesApplied) {
                binding.textAddAllTaxes.visibility = View.GONE
            }
            recalculateTotals()
        } else {
            applyDefaultTaxes()
        }

        refreshSections()

        // Passing false skips refreshApplicableTaxes, which would rebuild the selection just
        // restored.
        syncTaxes(false)
    }

    /**
     * Starts loading for the current mode. New estimates load form data and may lock a customer
     * given by the intent. Edit and clone load the estimate named by ESTIMATE_ID, whose data
     * arrives through estimateDetailState. syncViewModel then refreshes the addresses for whatever
     * customer and job are bound.
     */
    private fun loadFromIntent() {
        when (intent.action) {
            "NEW_ESTIMATE" -> {
                viewModel.loadFormData()
                val customer = intent.getParcelableExtra<CustomerDetail>("CUSTOMER_DETAIL")
                customer?.let {
                    viewModel.estimateId = it.customerUid
                    binding.customer = it.toDorvaVanCustomer()
                    binding.editCustomer.setText(it.fullName)
                    binding.layoutCustomerDetails.visibility = View.VISIBLE
                    binding.editCustomer.isEnabled = false
                }
            }
            "EDIT_ESTIMATE" -> {
                // ESTIMATE_ID is required for edit and clone; the non-null assertion throws when
                // it is missing.
                estimateIdToCloneOrEdit = intent.getStringExtra("ESTIMATE_ID")!!
                viewModel.loadEstimate(estimateIdToCloneOrEdit)
            }
            "CLONE_ESTIMATE" -> {
                estimateIdToCloneOrEdit = intent.getStringExtra("ESTIMATE_ID")!!
                viewModel.loadEstimate(estimateIdToCloneOrEdit)
            }
        }
        syncViewModel()
    }

    /**
     * Redraws the tag chips. Removing a tag writes the new list to viewModel.tags and redraws.
     * Adding one opens AddTagFragment, whose result goes to TagsSelectedHandler.
     */
    internal fun setTags(tags: List<String>) {
        binding.layoutTags.updateTags(
            tags,
            { updatedTags ->
                viewModel.tags.clear()
                viewModel.tags.addAll(updatedTags)
                setTags(updatedTags)
            },
            { currentTags ->
                val addTagFragment = AddTagFragment(
                    currentTags,
                    ModuleType.ESTIMATES.moduleName,
                    TagsSelectedHandler(this)
                )
                addTagFragment.show(supportFragmentManager, "ADD_TAG_FRAGMENT")
            }
        )
    }

    /**
     * Creates the four result launchers and the same-address switch listener. Runs from onCreate,
     * before the activity starts.
     */
    private fun registerActivityResults() {
        filePickerRequest =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val selectedUri = result.data?.data
                        if (selectedUri != null) {
                            // Keeps read access to the picked file, so the URI saved as the answer
                            // can still be read later.
                            contentResolver.takePersistableUriPermission(
                                selectedUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                            val fileInfo = AppUtils.getFileNameAndSize(this@NewEstimateActivity, selectedUri)
                            val fileName = fileInfo.first
                            val size = fileInfo.second
                            // Files over the configured limit get a snackbar, and no answer is
                            // written.
                            if (!FileSizeWarning.isWithinSizeLimit(configManager, size)) {
                                FileSizeWarning.showLargeFileSnackbar(configManager, binding.root, size, fileName)
                                return@registerForActivityResult
                            }
                            val fileType = AppUtils.getFileType(
                                AppUtils.getMimeType(applicationContext, selectedUri.toString())
                            )
                            // Files of type 2 go to the image editor, whose result writes the
                            // answer. Any other file writes its URI straight into the pending row.
                            if (fileType == 2) {
                                imageEditorRequest.launch(
                                    ImageEditorActivity.createIntentForUri(applicationContext, selectedUri)
                                )
                            } else {
                                if (imagePosition != -1) {
                                    adapter?.setAnswer(imagePosition, result.data?.data!!.toString())
                                    imagePosition = -1
                                }
                            }
                        }
                    }
                }
        imageEditorRequest =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    val imagePath = result.data?.getStringExtra("FILE_PATH")
                    if (imagePath != null) {
                        if (imagePosition != -1) {
                            adapter?.setAnswer(imagePosition, imagePath)
                            imagePosition = -1
                        }
                    }
                }
        // A new address tagged SERVICE fills viewModel.estimate, the service slot; otherwise it
        // fills viewModel.selectedAddress, the billing slot. Either way it is added to the address
        // list, and syncTaxes then redraws the cards and reapplies taxes.
        newAddressIntent =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val address = result.data?.getParcelableExtra<Address2>("ADDRESS_DATA")
                        if (result.data?.getStringExtra("ADDRESS_TYPE") == "SERVICE") {
                            if (address != null) {
                                viewModel.estimate = address
                                viewModel.addAddress(address, binding.customer)
                            }
                        } else if (address != null) {
                            viewModel.selectedAddress = address
                            viewModel.addAddress(address, binding.customer)
                        }
                        syncTaxes()
                    }
                }
        // An edited address only replaces its slot; it is not added to the list again.
        editAddressIntent =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val address = result.data?.getParcelableExtra<Address2>("ADDRESS_DATA")
                        if (result.data?.getStringExtra("ADDRESS_TYPE") == "SERVICE") {
                            if (address != null) {
                                viewModel.estimate = address
                            }
                        } else if (address != null) {
                            viewModel.selectedAddress = address
                        }
                        syncTaxes()
                    }
                }
        // When on, billing becomes the service address. When off, billing is cleared, so a billing
        // address must be chosen again before saving.
        setListener(binding.switchSameAsServiceAddress) { sameAsService ->
            if (sameAsService) {
                viewModel.selectedAddress = viewModel.estimate
            } else {
                viewModel.selectedAddress = null
            }
            syncTaxes()
        }
    }

    /**
     * Form picker rows each save their row and open a picker under their own request code, read
     * back in onActivityResult: 1237 invoice, 1236 estimate, 1235 customer, 1234 job.
     */
    override fun onItemClick(position: Int, formItem: FormItem<*>) {
        invoiceReference = position
        startActivityForResult(navigator.createIntent(ViewIntent.PaymentOpened()), 1237)
    }

    override fun onFormItemClick(position: Int, formItem: FormItem<*>) {
        estimateReference = position
        startActivityForResult(navigator.createIntent(ViewIntent.InvoiceSelected()), 1236)
    }

    override fun onCustomerFieldClick(position: Int, formItem: FormItem<*>) {
        customerReference = position
        startActivityForResult(navigator.createIntent(ViewIntent.CustomerDraft()), 1235)
    }

    override fun onItemClick2(position: Int, formItem: FormItem<*>) {
        JobReference = position
        startActivityForResult(navigator.createIntent(ViewIntent.FilterSelection()), 1234)
    }

    /** A job's products have nothing to be picked from on an estimate: the row stays as it is. */
    override fun onJobProductsClick(position: Int, formItem: FormItem<*>, products: ArrayList<LookupProduct>) {
    }

    /**
     * Reloads from the intent. For a new estimate, this asks the view model for form data again.
     */
    override fun onBackClicked() {
        loadFromIntent()
    }

    /**
     * Refreshes the address list and the resolved addresses for the loaded estimate, job and
     * customer. It then redraws the addresses and rebuilds the tax selection.
     */
    fun syncViewModel() {
        viewModel.updateAddressList(estimateData, binding.job, binding.customer)
        viewModel.resolveAddresses(binding.job, binding.customer)
        syncTaxes()
    }

    /**
     * Redraws both address cards. When showTaxDialog is true, it also rebuilds the tax selection
     * for the current addresses.
     */
    fun syncTaxes(showTaxDialog: Boolean = true) {
        // The switch is on only when both addresses are set and equal.
        val bContactSame = viewModel.estimate != null &&
                viewModel.selectedAddress != null &&
                viewModel.estimate == viewModel.selectedAddress
        binding.switchSameAsServiceAddress.setCheckedSilently(bContactSame)
        // The address section is hidden only when there is no customer and neither address is set.
        binding.layoutAddress.visibility =
                if (binding.customer == null && viewModel.estimate == null && viewModel.selectedAddress == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

        val serviceAddress = viewModel.estimate
        if (serviceAddress != null) {
            // show the service address
            binding.layoutServiceAddress.visibility = View.VISIBLE
            binding.buttonServiceAddressAddChange.text = getString(R.string.change)
            if (!serviceAddress.label.isNullOrBlank()) {
                binding.textServiceAddressName.text = serviceAddress.label
            } else {
                binding.textServiceAddressName.text = getString(R.string.address)
            }
            // A primary address shows the primary label; otherwise a synced one shows the default
            // label; otherwise the label is hidden.
            binding.textServiceAddressPrimary.text = when {
                serviceAddress.primary == true -> {
                    binding.textServiceAddressPrimary.visibility = View.VISIBLE
                    getString(R.string.primary)
                }
                serviceAddress.synced -> {
                    binding.textServiceAddressPrimary.visibility = View.VISIBLE
                    getString(R.string.default_address)
                }
                else -> {
                    binding.textServiceAddressPrimary.visibility = View.GONE
                    ""
                }
            }
            binding.textServiceAddress.text = serviceAddress.toDisplayLine()
            if (!serviceAddress.fullName.isNullOrBlank()) {
                binding.textServiceCustomerName.visibility = View.VISIBLE
                binding.textServiceCustomerName.text = serviceAddress.fullName
            } else {
                binding.textServiceCustomerName.visibility = View.GONE
            }
            if (!serviceAddress.email.isNullOrBlank()) {
                binding.textServiceCustomerEmail.visibility = View.VISIBLE
                binding.textServiceCustomerEmail.text = serviceAddress.email
            } else {
                binding.textServiceCustomerEmail.visibility = View.GONE
            }
            if (!serviceAddress.phoneNumber.isNullOrBlank()) {
                binding.textServiceMobileNumber.visibility = View.VISIBLE
                binding.textServiceMobileNumber.text = serviceAddress.phoneNumber
            } else {
                binding.textServiceMobileNumber.visibility = View.GONE
            }
        } else {
            // no service address
            binding.layoutServiceAddress.visibility = View.GONE
            // Without a service address, the button offers to add when the customer has no saved
            // addresses and to change when there are some to pick from.
            binding.buttonServiceAddressAddChange.text =
                    if (viewModel.addresses.isNullOrEmpty()) {
                        getString(R.string.add)
                    } else {
                        getString(R.string.change)
                    }
        }

        if (bContactSame) {
            // service and billing address are same
            binding.layoutBillingAddress.visibility = View.GONE
            binding.buttonBillingAddressAddChange.visibility = View.GONE
        } else {
            val billingAddress = viewModel.selectedAddress
            if (billingAddress != null) {
                // bill address is present then show it
                binding.layoutBillingAddress.visibility = View.VISIBLE
                binding.buttonBillingAddressAddChange.visibility = View.VISIBLE
                binding.buttonBillingAddressAddChange.text = getString(R.string.change)
                if (!billingAddress.label.isNullOrBlank()) {
                    binding.textBillingAddressName.text = billingAddress.label
                } else {
                    binding.textBillingAddressName.text = getString(R.string.address)
                }
                // Same label rule as the service card: primary first, then synced, else hidden.
                binding.textBillingAddressPrimary.text = when {
                    billingAddress.primary == true -> {
                        binding.textBillingAddressPrimary.visibility = View.VISIBLE
                        getString(R.string.primary)
                    }
                    billingAddress.synced -> {
                        binding.textBillingAddressPrimary.visibility = View.VISIBLE
                        getString(R.string.default_address)
                    }
                    else -> {
                        binding.textBillingAddressPrimary.visibility = View.GONE
                        ""
                    }
                }
                binding.textBillingAddress.text = billingAddress.toDisplayLine()
                if (!billingAddress.fullName.isNullOrBlank()) {
                    binding.textBillingCustomerName.visibility = View.VISIBLE
                    binding.textBillingCustomerName.text = billingAddress.fullName
                } else {
                    binding.textBillingCustomerName.visibility = View.GONE
                }
                if (!billingAddress.email.isNullOrBlank()) {
                    binding.textBillingCustomerEmail.visibility = View.VISIBLE
                    binding.textBillingCustomerEmail.text = billingAddress.email
                } else {
                    binding.textBillingCustomerEmail.visibility = View.GONE
                }
                if (!billingAddress.phoneNumber.isNullOrBlank()) {
                    binding.textBillingMobileNumber.visibility = View.VISIBLE
                    binding.textBillingMobileNumber.text = billingAddress.phoneNumber
                } else {
                    binding.textBillingMobileNumber.visibility = View.GONE
                }
            } else {
                // add billing address
                binding.layoutBillingAddress.visibility = View.GONE
                binding.buttonBillingAddressAddChange.visibility = View.VISIBLE
                binding.buttonBillingAddressAddChange.text =
                        if (viewModel.addresses.isNullOrEmpty()) {
                            getString(R.string.add)
                        } else {
                            getString(R.string.change)
                        }
            }
        }

        if (showTaxDialog) {
            refreshApplicableTaxes()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The edited line item replaces the row saved in lineItemReference, both in the view
            // model and in the list. Totals are recomputed even when the editor returns no item.
            914 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val product =
                            data?.getParcelableExtra<SelectedEstimateItem>("SELECTED_ESTIMATE_ITEM")
                    if (product != null && lineItemReference > -1) {
                        viewModel.upsertLineItem(product, newAdapter?.estimateItems?.get(lineItemReference))
                        newAdapter?.updateItem(product, lineItemReference)
                    }
                    recalculateTotals()
                }
            }
            // The adapter is cleared and refilled from viewModel.lineItems, so the list matches
            // the view model after the upsert. The scroll to the items runs after 500 ms.
            911 -> {
                if (resultCode == Activity.RESULT_OK) {
                    newAdapter?.clear()
                    val invoiceItem =
                            data?.getParcelableExtra<SelectedEstimateItem>("SELECTED_ESTIMATE_ITEM")
                    if (invoiceItem != null) {
                        viewModel.upsertLineItem(invoiceItem)
                    }
                    newAdapter?.addItems(viewModel.lineItems)
                    refreshSections()
                    recalculateTotals()

                    binding.layoutScroll.postDelayed(
                        {
                            binding.layoutScroll.smoothScrollTo(
                                0,
                                binding.layoutLineItems.top
                            )
                        },
                        500
                    )
                }
            }
            // Each picked product is merged into the view model. Nothing changes when the picker
            // returns an empty list.
            512 -> { //product picker
                if (resultCode == Activity.RESULT_OK) {
                    val products =
                            data?.getParcelableArrayListExtra<SelectedEstimateItem>("SELECTED_ESTIMATE_ITEMS")
                    if (products != null && products.isNotEmpty()) {
                        newAdapter?.clear()
                        for (product in products) {
                            viewModel.mergeLineItem(product)
                        }
                        newAdapter?.addItems(viewModel.lineItems)
                        refreshSections()
                        recalculateTotals()

                        binding.layoutScroll.postDelayed(
                            {
                                binding.layoutScroll.smoothScrollTo(0, binding.layoutLineItems.top)
                            },
                            500
                        )
                    }
                }
            }
            // 912 and 913 come from the customer and job fields at the top of the form. A job also
            // replaces the line items and custom field values.
            912 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val customer = data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")
                    customer?.let {
                        applyCustomer(it)
                    }
                }
            }
            913 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val job = data?.getParcelableExtra<JobDetail>("JOB_OBJ")
                    job?.let {
                        applyJob(job)
                    }
                }
            }
            // Form picker results have no result-code check, so a picker that returns without data
            // changes nothing. The stored row must hold a form item of the expected type;
            // otherwise the result is ignored.
            1234 -> {
                val selectedJob = data?.getParcelableExtra<JobDetail>("JOB_OBJ")
                selectedJob?.let {
                    adapter?.let { formAdapter ->
                        val item = formAdapter.formItems[JobReference]

                        if (item is JobFormItem) {
                            item.value = it.jobUid
                            formAdapter.setAnswer(
                                JobReference,
                                "#" + it.workOrderNumber + " " + it.jobTitle
                            )
                        }
                    }
                }
            }
            1235 -> {
                val selectedCustomer = data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")
                selectedCustomer?.let {
                    adapter?.let { formAdapter ->
                        val item = formAdapter.formItems[customerReference]

                        if (item is CustomerFormItem) {
                            item.value = it.customerUid
                            formAdapter.setAnswer(customerReference, it.getFullName())
                        }
                    }
                }
            }
            1236 -> {
                val selectedEstimate = data?.getParcelableExtra<Estimate>("ESTIMATE_ITEM")
                selectedEstimate?.let {
                    adapter?.let { formAdapter ->
                        val item = formAdapter.formItems[estimateReference]

                        if (item is EstimateFormItem) {
                            item.value = it.estimateUid
                            formAdapter.setAnswer(estimateReference, "#" + it.estimateNo)
                        }
                    }
                }
            }
            1237 -> {
                val selectedInvoice = data?.getParcelableExtra<Invoice>("INVOICE_ITEM")
                selectedInvoice?.let {
                    adapter?.let { formAdapter ->
                        val item = formAdapter.formItems[invoiceReference]

                        if (item is InvoiceFormItem) {
                            item.value = it.invoiceUid
                            formAdapter.setAnswer(invoiceReference, "#" + it.invoiceNo)
                        }
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View?) {
        // A null view returns at once. Otherwise the view id picks the action.
        when (view?.id ?: return) {
            R.id.img_edit_deposit -> {
                analyticsService.logEvent("quote_edit_deposit")
                showDepositDialog()
            }

            R.id.btn_add_line_items -> {
                val popup = PopupMenu(this, binding.btnAddLineItems)
                popup.menu.add(0, 1, 0, getString(R.string.add_line_item))
                popup.menu.add(0, 2, 0, getString(R.string.add_product_group))

                popup.setOnMenuItemClickListener { onAddMenuItemClick(it) }
                popup.show()
            }

            R.id.btn_add_item -> {
                val items = viewModel.lineItems
                startActivityForResult(AddEstimateItemActivity.newIntent(this, ArrayList(items)), 911)
            }

            R.id.btn_add_product_group -> {
                startActivityForResult(ProductGroupPickerActivity.createDorvaVanPickerIntent(this), 512)
            }

            R.id.edit_customer -> {
                startActivityForResult(
                    navigator.createIntent(ViewIntent.CustomerDraft(customer = ModuleType.ESTIMATES)),
                    912
                )
            }

            R.id.edit_job -> {
                // open job page to choose the job
                val customerUid = viewModel.estimateId
                // Jobs are listed only for the selected customer, so a customer must be chosen
                // first.
                if (customerUid == null) {
                    val root = binding.root
                    val message = root.resources.getString(R.string.select_customer_first)
                    val drawerSnackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    (drawerSnackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                        ?.maxLines = 5
                    drawerSnackbar.show()
                } else {
                    val request = JobSortAndFilter()
                    request.setCustomerUid(customerUid)
                    startActivityForResult(navigator.createIntent(ViewIntent.FilterSelection(request)), 913)
                }
            }

            R.id.edit_issue_date -> {
                showIssueDatePicker()
            }

            R.id.edit_due_date -> {
                showDueDatePicker()
            }

            R.id.button_save -> {
                validateAndSave()
            }

            // Puts back the applicable taxes that were removed earlier.
            R.id.text_add_all_taxes -> {
                applyDefaultTaxes()
            }

            R.id.button_service_address_add_change -> {
                onServiceAddressClick()
            }

            R.id.button_billing_address_add_change -> {
                onBillingAddressClick()
            }

            R.id.img_edit_service_address -> {
                onEditServiceAddressClick()
            }

            R.id.img_edit_billing_address -> {
                onEditBillingAddressClick()
            }
        }
    }

    /**
     * With no saved addresses, the new address form opens directly. Otherwise the list sheet
     * opens, which has its own add button.
     */
    private fun onServiceAddressClick() {
        if (viewModel.addresses.isNullOrEmpty()) {
            val customer = binding.customer
            val contact = customer?.customerContactNo
            val phoneNumber = when {
                !contact?.mobile.isNullOrBlank() -> contact?.mobile
                !contact?.home.isNullOrBlank() -> contact?.home
                !contact?.work.isNullOrBlank() -> contact?.work
                else -> null
            }
            newAddressIntent.launch(
                navigator.createIntent(
                    ViewIntent.MarkerInfoShown(
                        false,
                        getString(R.string.service_address),
                        "SERVICE",
                        true,
                        customer?.firstName,
                        customer?.lastName,
                        customer?.customerEmail,
                        phoneNumber
                    )
                )
            )
        } else {
            showAddressListSheet(viewModel.addresses, true)
        }
    }

    private fun onBillingAddressClick() {
        if (viewModel.addresses.isNullOrEmpty()) {
            val customer = binding.customer
            val contact = customer?.customerContactNo
            val phoneNumber = when {
                !contact?.mobile.isNullOrBlank() -> contact?.mobile
                !contact?.home.isNullOrBlank() -> contact?.home
                !contact?.work.isNullOrBlank() -> contact?.work
                else -> null
            }
            newAddressIntent.launch(
                navigator.createIntent(
                    ViewIntent.MarkerInfoShown(
                        false,
                        getString(R.string.billing_address),
                        "BILLING",
                        true,
                        customer?.firstName,
                        customer?.lastName,
                        customer?.customerEmail,
                        phoneNumber
                    )
                )
            )
        } else {
            showAddressListSheet(viewModel.addresses, false)
        }
    }

    /**
     * The edit form is prefilled from the address, falling back to the customer for each missing
     * value. Only null values fall through here, unlike the blank check used in the sheet.
     */
    private fun onEditServiceAddressClick() {
        viewModel.estimate?.let {
            val customer = binding.customer
            val firstName = viewModel.estimate?.firstName ?: customer?.firstName
            val lastName = viewModel.estimate?.lastName ?: customer?.lastName
            val email = viewModel.estimate?.email ?: customer?.customerEmail
            val phoneNumber = viewModel.estimate?.phoneNumber
                ?: customer?.customerContactNo?.mobile
                ?: customer?.customerContactNo?.home
                ?: customer?.customerContactNo?.work
            editAddressIntent.launch(
                navigator.createIntent(
                    ViewIntent.MarkerAddressShown(
                        it,
                        getString(R.string.service_address),
                        "SERVICE",
                        true,
                        firstName,
                        lastName,
                        email,
                        phoneNumber
                    )
                )
            )
        }
    }

    /**
     * Same as the service edit, but for the billing slot.
     */
    private fun onEditBillingAddressClick() {
        viewModel.selectedAddress?.let {
            val customer = binding.customer
            val firstName = viewModel.selectedAddress?.firstName ?: customer?.firstName
            val lastName = viewModel.selectedAddress?.lastName ?: customer?.lastName
            val email = viewModel.selectedAddress?.email ?: customer?.customerEmail
            val phoneNumber = viewModel.selectedAddress?.phoneNumber
                ?: customer?.customerContactNo?.mobile
                ?: customer?.customerContactNo?.home
                ?: customer?.customerContactNo?.work
            editAddressIntent.launch(
                navigator.createIntent(
                    ViewIntent.MarkerAddressShown(
                        it,
                        getString(R.string.billing_address),
                        "BILLING",
                        true,
                        firstName,
                        lastName,
                        email,
                        phoneNumber
                    )
                )
            )
        }
    }

    /**
     * viewModel is needed by initScreen, and the launchers must be registered before the activity
     * starts. On recreation the load is skipped, and the action and estimate id are read from the
     * saved bundle, falling back to the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(NewEstimateViewModel::class.java)
        initScreen()
        registerActivityResults()
        setClickListeners()
        observeViewModel()
        if (savedInstanceState == null) {
            loadFromIntent()
        } else {
            intent.action = savedInstanceState.getString("ACTION") ?: intent.action
            (savedInstanceState.getString("ESTIMATE_ID") ?: intent.getStringExtra("ESTIMATE_ID"))?.let {
                estimateIdToCloneOrEdit = it
            }
        }
        // Tells the view model the final mode. An absent action is passed as an empty string.
        viewModel.setMode(intent.action ?: "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String {
        return "NEW_ESTIMATE"
    }

    companion object {
        /**
         * Clone: loads the given estimate into a form that is saved as a new estimate.
         */
        fun newCloneIntent(context: Context, estimateId: String): Intent {
            return Intent(context, NewEstimateActivity::class.java).apply {
                action = "CLONE_ESTIMATE"
                putExtra("ESTIMATE_ID", estimateId)
            }
        }

        /**
         * Edit: each flag set to false locks the matching field, and a locked job also locks the
         * customer.
         */
        fun newEditIntent(context: Context, estimateId: String, isJobEnabled: Boolean, isCustomerEnabled: Boolean): Intent {
            return Intent(context, NewEstimateActivity::class.java).apply {
                action = "EDIT_ESTIMATE"
                putExtra("ESTIMATE_ID", estimateId)
                putExtra("CAN_EDIT_CUSTOMER", isCustomerEnabled)
                putExtra("CAN_EDIT_JOB", isJobEnabled)
            }
        }

        /**
         * A new estimate for a fixed customer; loadFromIntent locks the customer field.
         */
        fun newIntentForCustomer(context: Context, customerDetail: CustomerDetail): Intent {
            return Intent(context, NewEstimateActivity::class.java).apply {
                action = "NEW_ESTIMATE"
                putExtra("CUSTOMER_DETAIL", customerDetail)
            }
        }

        /**
         * A new estimate, optionally for a job whose customer, job and products prefill the form.
         */
        fun newIntent(context: Context, jobDetail: JobDetail? = null): Intent {
            return Intent(context, NewEstimateActivity::class.java).apply {
                action = "NEW_ESTIMATE"
                putExtra("JOB_DETAIL", jobDetail)
            }
        }
    }
}
