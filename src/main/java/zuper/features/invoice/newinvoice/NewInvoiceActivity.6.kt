package zuper.features.invoice.newinvoice

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseActivity
import app.config2.ModuleType
import customerfield.CustomerFieldListener
import customerfield.CustomerFormItem
import app.address.CustomField
import app.address.Customer
import customfield.CustomFieldListener
import app.common.DateUtils2
import estimate.Estimate
import estimate.EstimateDetail
import estimate.SelectedEstimateItem
import estimate.toDorvaVanCustomer
import estimate.toDorvaVanJob
import estimate.toMasterTax
import estimate.toSelectedItem
import estimate.toSummary
import estimatefield.EstimateFieldListener
import estimatefield.EstimateFormItem
import app.estimate2.EstimateItemAdapter
import app.form.FormItem
import app.form.adapter.FormAdapter
import invoice.Invoice
import invoice.InvoiceDetail
import invoice.InvoicePaymentTerm
import invoicefield.InvoiceFieldListener
import invoicefield.InvoiceFormItem
import jobfield.JobFieldListener
import jobfield.JobFormItem
import app.jobs2.JobDetail
import app.master.MasterCustomField
import app.intent.ViewIntent
import app.products.form.ProductSelectionListener
import tags.AddTagDialog
import tax.Tax
import app.di.invoice.NewInvoiceViewModel
import java.util.Calendar

class NewInvoiceActivity : BaseActivity(), View.OnClickListener, JobFieldListener, CustomerFieldListener,
    EstimateFieldListener, InvoiceFieldListener, CustomFieldListener, ProductSelectionListener {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: NewInvoiceViewModel
    private var itemsAdapter: EstimateItemAdapter? = null
    private var businessProfile: EstimateDetail? = null
    private var invoice: InvoiceDetail? = null
    private var attachmentAdapter: FormAdapter? = null
    private var invoiceFormatter: InvoicePaymentTerm? = null
    /**
     * Stays -1 until a row is chosen; the 915 result is dropped while it is -1.
     */
    private var editPosition = -1
    private var customerItemIndex = -1
    private var editingItemIndex = -1
    private var customerPicker: ActivityResultLauncher<Intent>? = null
    private var editIndex = -1
    private var editingIndex = -1
    private var isJobLinked = false
    private val calendar = Calendar.getInstance()
    private var editAddressIntent: ActivityResultLauncher<Intent>? = null
    private var currencyAdapter: ArrayAdapter<String>? = null
    private var selectedDay = 0
    private var selectedMonth = 0
    private val lineItems = mutableListOf<Tax>()
    private val appliedTaxItems = mutableListOf<Tax>()
    private var dateFieldIndex = -1
    private val dateFormatter by lazy(DateUtils2::getInstance)

    private val fieldIndexByName: HashMap<String, Int> = HashMap()
    private var discountAmount2 = 0.0
    private val extraFields: MutableList<MasterCustomField> = mutableListOf()
    private val customFields: MutableList<CustomField> = mutableListOf()
    private var taxAmount = 0.0
    private var discountAmount = 0.0



    private fun editTags(list: List<String>) {

        binding.tagsView.setupTags(
            activeData = list,
            dropOptions = { updatedTags: List<String> ->
                viewModel.selectedTaxNames.let {
                    // Contents are replaced in place, so anything holding this same list sees the
                    // new tags.
                    it.clear()
                    it.addAll(updatedTags)
                }
                onDropdownItems(updatedTags)
            },
            tagsClicked = { tags: List<String> ->
                AddTagDialog(tags, ModuleType.INVOICE.moduleName) { selectedTags -> editTags(selectedTags) }
                    .show(supportFragmentManager, "ADD_TAG_FRAGMENT")
            }
        )
    }



    private fun populateForm(invoice: InvoiceDetail) {

        binding._referenceInput.setText(invoice.referenceNo)

        invoice.estimate?.let {
            setLineAmountLabel(it.estimateNo, it.total)
        }

        editTags(invoice.tags)

        binding._addressInput.setText(DateUtils2.formatUtcAsDate(invoice.invoiceDate))

        binding._emailInput.setText(DateUtils2.formatUtcAsDate(invoice.dueDate))

        invoice.template?.let {
            binding._statusDropdown.setText(it.templateName, false)
        }

        invoice.paymentTerm?.let {
            binding._typeDropdown.setText(it.paymentTermName, false)
        }

        binding._noteInput.setText(invoice.remarks ?: "")

        // The same converted items go to the view model one by one and to the adapter, so both
        // start with identical rows.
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
                    preferencesHelper.companyCountry,
                    viewModel.billingAddress,
                    viewModel.shippingAddress
                )  ?: false)
                isValid
            }

            for (tax in filteredTaxes) {
                // A tax gets a row only when hasExistingLineItem is true and hasNewLineItem is
                // false.
                if (!hasExistingLineItem(tax) || hasNewLineItem(tax)) continue
                addTaxRow(tax.toMasterTax())
                appliedTaxItems.add(tax.toMasterTax())
            }
        }
        // The same exemption rule is applied to lineItems, so both sides of the comparison below
        // use one filter.
        val validLineItems = lineItems.filter { tax ->
            !tax.isTaxExempt || tax.isApplicable(
                preferencesHelper.companyCountry,
                viewModel.billingAddress,
                viewModel.shippingAddress
            )
        }

        // "Add all taxes" is offered only while some applicable tax is not applied yet
        val allApplied = validLineItems.all { newTax ->
            appliedTaxItems.any { it.uid == newTax.uid }
        }
        binding.textAddAllTaxes.visibility = if (!allApplied) View.VISIBLE else View.GONE

        // Totals are computed only after the tax rows are added, so the applied taxes are
        // included.
        recalculateTotals()
        refreshFormItems()
        updateAddressSections(false)
    }

    override fun onFormItemClick(position: Int, formItem: FormItem<*>) {
        editingIndex = position
        startActivityForResult(
            navigator.createIntent(ViewIntent.InvoiceSelected()),
            1236
        )
    }

    override fun onCustomerFieldClicked(i: Int, formItem: FormItem<*>) {
        customerItemIndex = i;
        startActivityForResult(navigator.createIntent(ViewIntent.CustomerDraft()), 1235)
    }

    /**
     * Payment terms are set before the address list is filled, then the address sections are
     * redrawn.
     */
    fun saveInvoice(){
        viewModel.setPaymentTermsId(invoice,businessProfile?.toSummary(),binding.summary,binding.header)
        viewModel.populateAddressList(businessProfile,binding.summary,binding.header)
        updateAddressSections()
    }

    fun setBaseAmount(amount: Double) {
        discountAmount = amount
    }

    fun setDiscountAmount(amount: Double) {
        discountAmount2 = amount
    }

    fun setTaxAmount(amount: Double) {
        taxAmount = amount
    }

    override fun onItemClick(i: Int, formItem: FormItem<*>) {
        editingItemIndex = i
        startActivityForResult(
            navigator.createIntent(ViewIntent.PaymentOpened()),
            1237
        )
    }

    override fun onBackClicked() {
        super.onBackClicked();
        handleIntentAction()
    }

    override fun onJobFieldClicked(i: Int, formItem: FormItem<*>) {
        editIndex = i
        startActivityForResult(
            navigator.createIntent(ViewIntent.FilterSelection()),
            1234
        )
    }

    /**
     * Each request code pairs with the picker that sent it; 1234 to 1237 come from the form-field
     * click handlers, which store the field position before opening their picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            912 -> if (resultCode == Activity.RESULT_OK) {

                val customer = data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")

                customer?.let {
                    // A different customer invalidates the linked job and its dependent field
                    if (viewModel.ownerId != it.uid){
                        binding.summary = null
                        viewModel.setJobUid(null)
                        binding.cityInput.setText(null)
                        viewModel.setTemplateId(null)
                        binding.phoneInput.setText(null)
                    }
                    viewModel.ownerId = it.uid
                    binding.header = it.toDorvaVanCustomer()
                    binding.nameInput.setText(it.fullName)

                    binding.loadingGroup.visibility = View.VISIBLE
                    binding.emptyGroup.visibility = View.VISIBLE
                    saveInvoice()


                }
            }
            914 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val estimate = data?.getParcelableExtra<Estimate>("ESTIMATE_ITEM")
                    estimate?.let { applyJobDetail(it) }
                }
            }
            913 -> if (resultCode == Activity.RESULT_OK) {
                val job = data?.getParcelableExtra<JobDetail>("JOB_OBJ")
                job?.let {

                    // The job uid is stored before the list is rebuilt from this job's items and
                    // custom fields.
                    viewModel.setJobUid(it.jobUid)

                    binding.summary = it.toDorvaVanJob()
                    binding.cityInput.setText("#" + it.workOrderNumber + " " + it.jobTitle
                    )
                    // Rows from the previous job are dropped and totals refreshed before the new
                    // job's items are loaded.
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
                itemsAdapter?.clear()
                // The right-hand data is still the Intent parameter; the new name takes effect
                // only after this line.
                val data = data?.getParcelableExtra<SelectedEstimateItem>("SELECTED_ESTIMATE_ITEM")
                data?.let { viewModel.updateLineItem(it) }
                // The adapter is rebuilt from the full view-model list, so the rows on screen
                // match viewModel.lineItems.
                itemsAdapter?.addItems(viewModel.lineItems)
                refreshFormItems()
                recalculateTotals()


                // The scroll waits 500 ms so the rebuilt list has been laid out before
                // taxLayout.top is read.
                binding.layoutScroll.postDelayed({
                    binding.layoutScroll.smoothScrollTo(0, binding.taxLayout.top)
                }, 500)
            }
            512 -> if (resultCode == Activity.RESULT_OK) {
                val selectedEstimateItems = data?.getParcelableArrayListExtra<SelectedEstimateItem>("SELECTED_ESTIMATE_ITEMS")
                // A null or empty selection leaves the current rows and totals untouched.
                if (!selectedEstimateItems.isNullOrEmpty()) {
                    itemsAdapter?.clear()
                    for (item in selectedEstimateItems) {
                        viewModel.addLineItem(item)
                    }
                    itemsAdapter?.addItems(viewModel.lineItems)
                    refreshFormItems()
                    recalculateTotals()

                    binding.layoutScroll.postDelayed({
                        binding.layoutScroll.smoothScrollTo(0, binding.taxLayout.top)
                    }, 500)
                }
            }
            915 -> if (resultCode == Activity.RESULT_OK) {
                val data =
                    data?.getParcelableExtra<SelectedEstimateItem>("SELECTED_ESTIMATE_ITEM")
                // editPosition stays -1 until a row is chosen for editing; without a row, the
                // result is ignored.
                if (data != null && editPosition > -1) {
                    viewModel.updateLineItem(data)
                    itemsAdapter?.updateItem(data, editPosition)
                    recalculateTotals()
                }
            }
            // The result code is not checked here, so only a missing JOB_OBJ extra skips the
            // update; the answer goes to the field index saved in onJobFieldClicked.
            1234 -> {
                val job = data?.getParcelableExtra<JobDetail>("JOB_OBJ")
                job?.let {
                    attachmentAdapter?.let { adapter ->
                        val item = adapter.visibleItems[editIndex]
                        if (item is JobFormItem) {
                            item.selectedUid = it.jobUid
                            adapter.setAnswer(editIndex, "#${it.workOrderNumber} ${it.jobTitle}")
                        }
                    }
                }
            }
            1235 -> {
                val customer = data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")
                customer?.let {
                    attachmentAdapter?.let { adapter ->
                        val item = adapter.visibleItems[customerItemIndex]
                        if (item is CustomerFormItem) {
                            item.selectedUid = it.uid
                            adapter.setAnswer(customerItemIndex, customer.fullName)
                        }
                    }
                }
            }
            1236 -> {
                val estimate = data?.getParcelableExtra<Estimate>("ESTIMATE_ITEM")
                estimate?.let {
                    attachmentAdapter?.let { adapter ->
                        val item = adapter.visibleItems[editingIndex] as? EstimateFormItem
                        item?.let { formItem ->
                            formItem.selectedUid = it.estimateUid
                            adapter.setAnswer(editingIndex, "#${it.estimateNo}")
                        }
                    }
                }
            }
            1237 -> {
                val invoice = data?.getParcelableExtra<Invoice>("INVOICE_ITEM")
                invoice?.let {
                    attachmentAdapter?.let { adapter ->
                        val item = adapter.visibleItems[editingItemIndex] as? InvoiceFormItem
                        item?.let { formItem ->
                            formItem.selectedUid = it.invoiceUid
                            adapter.setAnswer(editingItemIndex, "#${it.invoiceNo}")
                        }
                    }
                }
            }
        }
        // The base class gets every result after the codes handled above.
        super.onActivityResult(requestCode, resultCode, data)

    }
}
