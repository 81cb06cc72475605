package zuper.features.invoice.newinvoice

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import customfield.CustomFieldListener
import app.binding9.ButtonListBinding
import dateselection.DateSelectionListener
import estimate.EstimateDetail
import estimate.EstimateDetailMapper
import estimate.toMasterTax
import estimate.toSelectedItem
import app.form.adapter.FormAdapter
import form.view.FormCallback
import app.form.FormItem
import formitemaction.FormItemActionListener
import formitemclick.FormItemClickListener
import invoice.InvoiceDetail
import app.ui.items.AddressCardItem
import app.estimate2.EstimateItemAdapter
import listadapter.DiffableList
import app.address.Address2
import app.intent.ViewIntent
import app.products.form.ProductSelectionListener
import res.R
import tax.Tax
import app.di.invoice.NewInvoiceViewModel

class NewInvoiceActivity : BaseActivity(),
    View.OnClickListener, FormCallback, DateSelectionListener, FormItemClickListener,
    FormItemActionListener,
    CustomFieldListener, ProductSelectionListener {

    private lateinit var viewModel: NewInvoiceViewModel
    private var formAdapter: FormAdapter? = null
    private var itemsAdapter: EstimateItemAdapter? = null
    private var invoice: InvoiceDetail? = null
    private var editIndex: Int = -1
    private val lineItems = mutableListOf<Tax>()
    // Taxes applied to the invoice
    private val appliedTaxItems = mutableListOf<Tax>()

    private var estimateId: String? = null
    private var invoiceId: String? = null
    private var balanceDue = 0.0
    private val loadingDialog by lazy { LoadingDialog() }
    private val fieldIndexByName = HashMap<String, Int>()
    private lateinit var newAddressIntent: ActivityResultLauncher<Intent>
    private fun updateTotalsVisibility() {
        itemsAdapter?.let {
            binding.cardTotal.visibility = if (it.getEstimateItems()
                    .isNullOrEmpty()
            ) View.GONE else View.VISIBLE
            // When the item list is null rather than empty, both this and btnAddLineItems end up
            // GONE.
            binding.layoutAddLineItemBtns.visibility =
                if (it.getEstimateItems()?.isEmpty() == true) View.VISIBLE else View.GONE
            binding.btnAddLineItems.visibility =
                if (it.getEstimateItems()?.isNotEmpty() == true) View.VISIBLE else View.GONE
        } ?: run {
            binding.cardTotal.visibility = View.GONE
            binding.layoutAddLineItemBtns.visibility = View.VISIBLE
            binding.btnAddLineItems.visibility = View.GONE
        }
    }

    private fun refreshTaxSelection() {
        val allTax = mutableListOf<Tax>()
        // Manually applied taxes that are not location-based are kept as they are. Previously
        // applied location-based ones are dropped and re-evaluated below.
        allTax.addAll(appliedTaxItems.filter { it.isLocationBased != true })
        // Location-based taxes are re-added only when they apply to the current tax region and the
        // selected billing or shipping address. Any applicable one is re-applied even if the user
        // had not picked it before.
        allTax.addAll(lineItems.filter { it.isLocationBased && it.isApplicable(configManager.getTaxRegion(),viewModel.selectedBillingAddress,viewModel.selectedShippingAddress) })
        appliedTaxItems.clear()
        appliedTaxItems.addAll(allTax)
        val allTaxes =
            (lineItems.filter { if (it.isLocationBased) it.isApplicable(configManager.getTaxRegion(),viewModel.selectedBillingAddress,viewModel.selectedShippingAddress) else true })
        // This compares counts, not ids. It hides "add all taxes" once the applied list is as long
        // as the applicable list.
        val isTaxItemsAddedToSelectedTax = allTaxes.size == appliedTaxItems.size
        binding.textAddAllTaxes.visibility =
            if (isTaxItemsAddedToSelectedTax) View.GONE else View.VISIBLE

        recalculateTotals()

    }

    private fun handleIntentAction() {
        when (intent.action) {

            "NEW_INVOICE" -> viewModel.loadNewInvoiceForm()

            "CONVERT_TO_INVOICE" -> {
                estimateId = intent.getStringExtra("ESTIMATE_ID")
                // Throws if the launching intent has no ESTIMATE_ID extra.
                viewModel.loadEstimateForNewInvoice(estimateId!!)
            }

            "EDIT_INVOICE" -> {
                invoiceId = intent.getStringExtra("INVOICE_ID")
                // Throws if the launching intent has no INVOICE_ID extra.
                viewModel.loadInvoiceForEdit(invoiceId!!)
            }
        }
        // Runs for every action, including an unrecognised one.
        saveInvoice()
    }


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
                    viewModel.selectedShippingAddress = address
                } else {
                    viewModel.selectedBillingAddress = address
                }
                dialog.dismiss()
            }
        }
        adapter.update(items)

        sheetBinding.addButton.setOnClickListener {
            if (isShippingAddress) {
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
        viewModel.populateAddressList(invoice, EstimateDetailMapper.toSummary(d), d.job, d.customer)
        // This runs before the tax filtering below, which reads the selected billing and shipping
        // addresses.
        viewModel.reiterateAddresses(d, d.job, d.customer)

        binding.referenceInput.setText(d.referenceNo)
        setLineAmountLabel(d.estimateNo, d.total)
        editTags(d.tags)

        // A company-level invoice remark, when set, replaces the remark stored on the document.
        if (appSettings.companyConfiguration?.invoiceConfiguration?.remarks.isNullOrBlank()) {

            binding.noteInput.setText(
                d.remarks ?: ""
            )
        } else {
            binding.noteInput.setText(
                appSettings.companyConfiguration?.invoiceConfiguration?.remarks
            )
        }

        val items = d.lineItems.filter {
            // When converting, a line item is kept if its approval status is null or blank, or if
            // it is exactly "APPROVED". New and edited invoices keep every item.
            if (intent.action == "CONVERT_TO_INVOICE") {
                if (!it.approvalStatus.isNullOrBlank()) it.approvalStatus == "APPROVED" else true
            } else {
                true
            }
        }.map { it.toSelectedItem() }

        items.forEach { viewModel.addLineItem(it) }

        itemsAdapter?.run {
            clear()
            addItems(items)
        }


        d.customFields.forEach { field ->
            val idx = fieldIndexByName[field.label] ?: return@forEach
            (formAdapter?.allItems?.get(idx) as FormItem?)?.setAnswer(field.value.orEmpty())
            formAdapter?.notifyItemChanged(idx)
        }

        // Cleared first so that binding again does not duplicate tax rows or footer views.
        appliedTaxItems.clear()
        binding.footerLayout.removeAllViews()

         d.taxes
            ?.filter { it.isLocationBased && it.tax?.isApplicable(configManager.getTaxRegion(),viewModel.selectedBillingAddress,viewModel.selectedShippingAddress) == true || it.isLocationBased != true }
            ?.forEach { dpItem ->
                if (hasExistingLineItem(dpItem) && !hasNewLineItem(dpItem)) {
                    addTaxRow(dpItem.toMasterTax())
                    appliedTaxItems.add(dpItem.toMasterTax())
        }
            }

        val allApplicableTaxes =
            (lineItems.filter { if (it.isLocationBased) it.isApplicable(configManager.getTaxRegion(),viewModel.selectedBillingAddress,viewModel.selectedShippingAddress) else true })

        val isTaxItemsAddedToSelectedTax =
            if (lineItems.isNotEmpty()) {
                // Matches by id, so every applicable tax must already be applied to hide the
                // prompt.
                allApplicableTaxes.all { tax ->
                    appliedTaxItems.any { it.id == tax.id }
                }
            } else {
                // With no taxes to offer, the "add all taxes" prompt stays hidden.
                true
            }
        binding.textAddAllTaxes.visibility =
            if (isTaxItemsAddedToSelectedTax) View.GONE else View.VISIBLE


        recalculateTotals()
        updateTotalsVisibility()
        updateAddressSections(false)
    }



}
