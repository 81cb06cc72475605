/*
 * Records a deposit payment against an estimate. It reads payment terms and the deposit total from
 * an EstimateDetailViewModel shared with the activity. The user picks a payment term and a date
 * that is today or earlier, and Save sends a collected-status update through the view model and
 * closes the dialog. onViewCreated must assign the view model before observeViewModel runs,
 * because the observers and the save handler both read it. The chosen date is kept twice: in UTC
 * millis, so the picker reopens on the last choice, and as a local day-start value, which is shown
 * and sent.
 */
package app.injection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.chat.parseLocaleDouble
import app.common.DateUtils2
import app.prefs.PreferencesHelper
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import app.ui.binding.EditFormBinding
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import estimate.CollectionStatus
import formatting.DateFormats
import invoice.InvoicePaymentMode
import logging.Logger
import resource.Resource
import resource.ResourceStatus
import java.util.Date
import javax.inject.Inject
import ui.base.BaseBindingFragment

class RecordPaymentDialogFragment : BaseBindingFragment<EditFormBinding>(), View.OnClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    
    /**
     * Fetched with requireActivity() as scope, so it is the same instance other screens of this
     * activity use; it must be set before observeViewModel or onClick run.
     */
    private lateinit var viewModel: EstimateDetailViewModel

    private var paymentTermsAdapter: ArrayAdapter<String>? = null
    /**
     * Null until payment terms arrive; while it is null, Save is refused and secondLayout shows a
     * required error.
     */
    private var selectedPaymentTermId: String? = null
    /**
     * Kept so showDatePicker can refuse to open a second picker while this one is still visible.
     */
    private var datePicker: MaterialDatePicker<Long>? = null

    // Local millis for display and the API
    private var selectedDateMillis: Long = DateUtils2.getTodayStart().time

    // UTC millis for MaterialDatePicker default
    private var selectedDateUtcMillis: Long = MaterialDatePicker.todayInUtcMilliseconds()

    override fun getLayoutId(): Int = LayoutRes.recordPayment

    private fun bindClickListeners() {
        binding.cancelButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.firstInput.setOnClickListener(this)

    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
            // The list from getProductList carries the payment modes that fill the payment-term
            // dropdown.
            viewModel.getProductList().observe(this) { handleTermsResult(it) }
        // Supplies the deposit total shown in firstHint; Save later reads the latest value of this
        // same LiveData for the amount.
        viewModel.getEstimateDetail().observe(this) { handleAmountResult(it) }
    }

    private fun handleTermsResult(resource: Resource<List<InvoicePaymentMode>>) {
        when (resource.status) {
            // Loading and error results leave the dropdown as it was.
            ResourceStatus.SUCCESS -> resource.data?.let { setupPaymentTermsAdapter(it) }
            else -> {}
        }
    }

    private fun handleAmountResult(resource: Resource<EstimateData>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                if (resource.data != null) {
                    // Shows the currency symbol, a space and the formatted deposit total; a
                    // missing estimate detail, deposit or total is shown as 0.00.
                    binding.firstHint.text = "${preferencesHelper.currencySymbol} ${
                        DateFormats.amount.format(
                            resource.data?.estimateDetail?.deposit?.total ?: 0.00
                        )
                    }"
                }
            }

            else -> {}
        }
    }

    private fun setupPaymentTermsAdapter(paymentTerms: List<InvoicePaymentMode>) {
        Logger.instance.log("Setup payment adapter")
        // Names keep the order of paymentTerms, so one dropdown position indexes both collections.
        val paymentTermNames = paymentTerms.map { it.paymentTermName }.toTypedArray()

        paymentTermsAdapter = ArrayAdapter(
            requireContext(),
            LayoutRes.dropdownItem,
            paymentTermNames
        )

        binding.dropdownField.setAdapter(paymentTermsAdapter)
        binding.dropdownField.setOnItemClickListener { parent, itemView, position, id ->
            onPaymentTermSelected(
                paymentTerms, paymentTermNames, parent, itemView, position, id
            )
        }

        // Preselects the first term so Save works without a choice; an empty list leaves
        // selectedPaymentTermId null. The false argument sets the text without filtering the
        // dropdown.
        if (paymentTerms.isNotEmpty()) {
            selectedPaymentTermId = paymentTerms[0].paymentTermUid
            binding.dropdownField.setText(paymentTermNames[0], false)
        }
    }

    private fun onPaymentTermSelected(
        paymentTerms: List<InvoicePaymentMode>,
        paymentTermNames: Array<String>,
        parent: AdapterView<*>?,
        v: View?,
        position: Int,
        id: Long
    ) {
        // Only position is used; it indexes the full list that the adapter was built from.
        selectedPaymentTermId = paymentTerms[position].paymentTermUid
        binding.dropdownField.setText(paymentTermNames[position], false)
    }

    private fun showDatePicker() {
        // A repeated tap while the picker is open does nothing.
        if (datePicker?.isVisible == true) return

        // Seeded with the UTC value because MaterialDatePicker selections are UTC millis;
        // DateValidatorPointBackward.now() disables days after today.
        datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(StringRes.selectDate)
            .setSelection(selectedDateUtcMillis)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.now())
                    .build()
            )
            .build().also { picker ->
                picker.show(requireFragmentManager(), null)
                // Fires only on confirm, so cancelling the picker leaves both stored dates and the
                // shown text unchanged.
                picker.addOnPositiveButtonClickListener { onDatePicked(it) }
            }
    }

    /**
     * Updates both date fields together, so the next picker opening and the value that is saved
     * describe the same day.
     */
    private fun onDatePicked(utcMillis: Long) {
        // Keep UTC for next open
        selectedDateUtcMillis = utcMillis

        // Convert UTC -> local
        selectedDateMillis = DateUtils2.truncateToDay(utcMillis).time

        // Show the selected date
        binding.firstInput.setText(DateUtils2.localDateFormat.format(Date(selectedDateMillis)))
    }

    override fun onActionClicked() {

    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                ResourceIds.saveButton -> {
                    // Save stops here with an inline error if no term has been chosen.
                    val termId =
                        selectedPaymentTermId ?: run {
                            binding.secondLayout.error = getString(StringRes.required)
                            return
                        }

                    // The amount is not typed by the user; it is the deposit total from the last
                    // estimate-detail result.
                    val amount =
                        viewModel.getEstimateDetail().value?.data?.estimateDetail?.deposit?.total
                    val status = CollectionStatus.COLLECTED.value
                    // The nullable total is turned into a string and then parsed back into a
                    // number with parseLocaleDouble.
                    val convertAmount = amount.toString().parseLocaleDouble()
                    val description = binding.secondInput.text.toString()
                    val transactionId = binding.thirdInput.text.toString()
                    // The local day-start millis are formatted by formatUtcDateTime as the
                    // collection date for the request.
                    val collectionDate = DateUtils2.formatUtcDateTime(selectedDateMillis)
                    viewModel.updateDepositStatus(
                        status,
                        termId,
                        convertAmount,
                        description,
                        transactionId,
                        collectionDate
                    )
                    // The dialog closes right after the request is started, without waiting for
                    // its result.
                    dismiss()
                }

                ResourceIds.cancelButton -> dismiss()
                // The picker opens only for a view whose id is dateField.
                ResourceIds.dateField -> showDatePicker()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



            // Activity scope lets this dialog reuse the estimate data the host screen has already
            // loaded.
            viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(EstimateDetailViewModel::class.java)




        // Before any pick, this shows today's local date, taken from the default
        // selectedDateMillis.
        binding.firstInput.setText(DateUtils2.localDateFormat.format(Date(selectedDateMillis)))

        // Runs after the view model is assigned, since both observers and the click handlers use
        // it.
        observeViewModel()
        bindClickListeners()
    }
}
