/*
 * Records a payment for an invoice, with its payment term, amount, date and note, and submits it
 * to the activity-scoped InvoiceDetailViewModel as a PAID status update. onViewCreated gets the
 * shared view model, shows today's date, and observes two streams. The payment-term list fills the
 * dropdown and preselects the first term, and the invoice prefills the amount with its amount due.
 * The date field opens a picker limited to past dates. Saving checks the term and the amount, then
 * calls updateStatus and dismisses.
 */
package app.detail.injection

import javax.inject.Inject
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.binding5.FormBinding
import app.chat.parseLocaleDouble
import app.common.DateUtils2
import app.helpers.AppUtils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import formatting.DateFormats
import invoice.InvoicePaymentMode
import invoice.InvoiceStatus
import java.util.Date
import logging.Logger
import res.LayoutIds
import res.StringIds
import res.ViewIds
import resource.ResourceStatus
import ui.base.BaseBindingFragment

class PaymentDialogFragment :
    BaseBindingFragment<FormBinding>(),
    View.OnClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: InvoiceDetailViewModel
    private var paymentTermsAdapter: ArrayAdapter<String>? = null
    /**
     * This stays null until the terms load or the user picks one, and saving is refused while it
     * is null.
     */
    private var selectedPaymentTermId: String? = null
    /**
     * Keeping the picker lets showDatePicker skip opening a second one while the first is still
     * visible.
     */
    private var datePicker: MaterialDatePicker<Long>? = null
    /**
     * This holds the start of today. It is the value shown in the date field and sent as
     * paymentDate, and it changes only when a date is confirmed.
     */
    private var invoiceDateMillis = DateUtils2.getTodayStart().time
    /**
     * This holds the picker's own raw selection, kept apart so that reopening the picker starts on
     * the last confirmed day.
     */
    private var pickerSelectionMillis =
        MaterialDatePicker.todayInUtcMilliseconds()

    private fun bindClickListeners() {
        binding.buttonSecond.setOnClickListener(this)
        binding.buttonFirst.setOnClickListener(this)
        binding.inputSecond.setOnClickListener(this)
    }

    private fun observeViewModel() {
        viewModel.itemsLiveDataPublic.observe(
            this
        ) { listResource ->
            if (listResource.status == ResourceStatus.SUCCESS) {
                // A success with no data leaves the dropdown as it was.
                listResource.data?.let { setupPaymentTermsAdapter(it) }
            }
        }

        viewModel.invoiceLiveDataPublic.observe(
            this
        ) { invoiceResource ->
            if (invoiceResource.status == ResourceStatus.SUCCESS) {
                // Each successful invoice emission overwrites the amount field, and a null
                // amountDue shows as a formatted 0.0.
                invoiceResource.data?.invoiceDetail?.let { invoice ->
                    binding.inputFirst.setText(
                        DateFormats.decimalFormat
                            .format(invoice.amountDue ?: 0.0)
                    )
                }
            }
        }
    }

    private fun setupPaymentTermsAdapter(paymentTerms: List<InvoicePaymentMode>) {
        Logger.instance.log("Setup payment adapter")
        val paymentTermNames =
            paymentTerms.map { it.paymentTermName }.toTypedArray()
        paymentTermsAdapter =
            ArrayAdapter(
                requireContext(),
                LayoutIds.dropdownItem,
                paymentTermNames
            )

        binding.dropdown.setAdapter(
            paymentTermsAdapter
        )

        binding.dropdown.setOnItemClickListener { _, _, position, _ ->
            selectedPaymentTermId = paymentTerms[position].paymentTermUid
            // Passing false to setText keeps the dropdown from filtering its list down to the
            // chosen name.
            binding.dropdown.setText(
                paymentTermNames[position],
                false
            )
        }

        // Preselecting the first term lets the user save without touching the dropdown. An empty
        // list leaves the id null, and saving then shows the selectPaymentTerm error.
        if (paymentTerms.isNotEmpty()) {
            selectedPaymentTermId = paymentTerms[0].paymentTermUid
            binding.dropdown.setText(
                paymentTermNames[0],
                false
            )
        }
    }

    private fun showDatePicker() {
        // This guards against repeated taps on the date field stacking several pickers.
        if (datePicker?.isVisible == true) return

        datePicker =
            MaterialDatePicker
                .Builder.datePicker()
                .setTitleText(StringIds.paymentDate)
                .setSelection(pickerSelectionMillis)
                .setCalendarConstraints(
                    CalendarConstraints
                        .Builder()
                        .setValidator(DateValidatorPointBackward.now())
                        .build()
                ).build()

        datePicker?.show(
            requireFragmentManager(),
            null
        )
        // The listener is attached to the newly built picker each time, so only the picker
        // currently shown updates the fields.
        datePicker?.addOnPositiveButtonClickListener { datePickerSelectedDate ->
            pickerSelectionMillis = datePickerSelectedDate
            // The day-truncated value is what the field shows and what save converts with
            // formatUtcDateTime.
            invoiceDateMillis =
                DateUtils2.truncateToDay(datePickerSelectedDate).time
            binding.inputSecond.setText(DateUtils2.localDateFormat.format(Date(invoiceDateMillis)))
        }
    }

    override fun onClick(v: View?) {
        v?.let { view ->
            when (view.id) {
                ViewIds.saveButton -> {
                    // Validate payment term selection
                    if (selectedPaymentTermId == null) {
                        binding.layoutThird.error =
                            getString(StringIds.selectPaymentTerm)
                        return
                    }

                    // Only an empty amount is rejected here, and the amount text goes to
                    // parseLocaleDouble unchanged.
                    if (binding.inputFirst.text.toString().isEmpty()) {
                        binding.layoutFirst.error =
                            getString(StringIds.amountRequired)
                        return
                    } else {
                        AppUtils.clearError(binding.layoutFirst)
                    }

                    // Records the payment with the PAID status: the chosen mode, the amount, the note
                    // text and the payment date as a UTC string.
                    viewModel.updateStatus(
                        InvoiceStatus.PAID.value,
                        note = binding.inputThird.text.toString(),
                        amount = binding.inputFirst.text.toString().parseLocaleDouble(),
                        paymentMode = selectedPaymentTermId,
                        paymentDate = DateUtils2.formatUtcDateTime(invoiceDateMillis)
                    )
                    // The dialog closes right after updateStatus is called and does not wait for
                    // its result.
                    dismiss()
                }

                ViewIds.cancelButton -> dismiss()
                ViewIds.dateInput -> showDatePicker()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProviders.of(
                requireActivity(),
                viewModelFactory
            ).get(InvoiceDetailViewModel::class.java)
        // Today's date is shown before any pick, matching the initial invoiceDateMillis.
        binding.inputSecond.setText(DateUtils2.localDateFormat.format(Date(
            invoiceDateMillis
        )))
        observeViewModel()
        bindClickListeners()
    }

    override fun getLayoutId(): Int = LayoutIds.paymentDialog

    override fun onActionClicked() {
        
    }
}
