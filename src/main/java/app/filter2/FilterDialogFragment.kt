/*
 * A bottom sheet where the user narrows an estimate list by date range, estimate status, deposit
 * status, keyword and customer, then pushes the result into the activity's EstimateListViewModel.
 * It keeps two objects in step: filterState holds what the form shows (dropdown positions, display
 * names, dd-MM-yyyy dates, customer name), and estimateFilter holds the values sent to the query
 * (status constants, dates from DateUtils2.formatIsoDate, customer uid). Dropdown listeners and
 * the customer picker result update both as the user works, and onViewCreated starts from copies
 * of the pair saved in the view model. Submit derives the date range, writes both back, reloads
 * page 1 and dismisses; reset clears everything the same way.
 */
package app.filter2

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.address.Customer
import app.common.DateUtils2
import app.config2.ConfigManager
import app.estimate.EstimateFilter
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.resources.R
import app.ui.binding.FormLayoutBinding
import dagger.android.support.AndroidSupportInjection
import ui.base.BaseBottomSheetDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Serves as the click listener for its own fields and buttons, so every tap goes through onClick
 * and is routed by view id.
 */
class FilterDialogFragment : BaseBottomSheetDialog(),
    View.OnClickListener {

    /**
     * The injected fields are set only by the injection in prepareDialog; reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var configManager: ConfigManager

    /**
     * Scoped to the activity, so the list screen and this dialog share one instance, and its saved
     * selection outlives the dialog.
     */
    private lateinit var viewModel: EstimateListViewModel
    private lateinit var binding: FormLayoutBinding
    private var daysAdapter: ArrayAdapter<String>? = null
    private var estimateStatusAdapter: ArrayAdapter<String>? = null
    private var depositStatusAdapter: ArrayAdapter<String>? = null
    /**
     * These mirror the positions also written into filterState and serve as indexes into the name
     * and constant arrays.
     */
    private var selectedDayIndex: Int = 0
    private var selectedEstimateStatusIndex: Int = 0
    private var selectedDepositStatusIndex: Int = 0
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Set by onClick just before the shared picker opens, so onDateSet knows whether to fill the
     * from field or the to field.
     */
    private var isFromDate: Boolean = false
    /**
     * Filled from resources in the setup methods. Each constants array is one shorter than its
     * names array, because names position 0 means no filter.
     */
    private var dayNames = emptyArray<String>()
    private var estimateStatusNames: Array<String> = emptyArray()
    private var estimateStatusConstants: Array<String> = emptyArray()
    private var depositStatusNames = emptyArray<String>()
    private var depositStatusConstants = emptyArray<String>()
    /**
     * The same pattern formats picked dates into the fields and parses them back in applyFilters,
     * so changing it in one place breaks the other.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
    private var filterState = EstimateFilterViewState()
    private var estimateFilter = EstimateFilter()
    /**
     * Built at construction; onStop nulls it and onStart builds it again, so a picker created
     * after a restart still has a handler.
     */
    private var dateSetListener: DatePickerDialog.OnDateSetListener? =
        DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            onDateSet(view, year, month, dayOfMonth)
        }

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * Replaces the local and view model objects with fresh empty ones, blanks every field, hides
     * both date inputs, reloads page 1 and closes the dialog.
     */
    private fun resetFilters() {
        filterState = EstimateFilterViewState()
        estimateFilter = EstimateFilter()
        viewModel.selected = EstimateFilterViewState()
        viewModel.filter = EstimateFilter()
        binding.thirdInput.setText(null)
        binding.secondInput.setText(null)
        binding.secondInput.visibility = View.GONE
        binding.fourthInput.setText(null)
        binding.fourthInput.visibility = View.GONE
        binding.thirdDropdown.setText(null, false)
        binding.firstInput.setText(null)
        binding.secondDropdown.setText(null, false)
        binding.firstDropdown.setText(null, false)
        viewModel.loadEstimates(1)
        dismiss()
    }

    /**
     * The month arrives zero-based (the third month is 2), which is what Calendar.set expects, so
     * it passes through unchanged. Only filterState gets the text here; estimateFilter gets its
     * dates when applyFilters runs.
     */
    private fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        if (isFromDate) {
            val formattedDate = dateFormat.format(calendar.time)
            binding.secondInput.setText(formattedDate)
            filterState.fromDate = formattedDate
        } else {
            val formattedDate = dateFormat.format(calendar.time)
            binding.fourthInput.setText(formattedDate)
            filterState.toDate = formattedDate
        }
    }

    /**
     * Position 4 is the custom range. While either end is empty, only a toast is shown and the
     * dialog stays open with nothing written to the view model.
     */
    private fun applyFilters() {
        when {
            filterState.estimateDateSelectedPosition == 4 &&
                    (TextUtils.isEmpty(filterState.fromDate) || TextUtils.isEmpty(filterState.toDate)) -> {
                Toast.makeText(context, resources.getString(R.string.select_date_range), Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Each case sets both ends of the range; position 0, or any position above 4,
                // clears the range.
                when (filterState.estimateDateSelectedPosition) {
                    1 -> {
                        // Today's estimates filter
                        val currentCalendar = Calendar.getInstance()
                        // Both ends come from the same instant, so whether the query spans the
                        // whole day depends on how formatIsoDate and the query treat the value.
                        val fromDate = DateUtils2.formatIsoDate(currentCalendar.time)
                        val toDate = DateUtils2.formatIsoDate(currentCalendar.time)
                        estimateFilter.fromDate = fromDate
                        estimateFilter.toDate = toDate
                    }
                    2 -> {
                        // This week's estimates filter
                        val firstDayOfWeek = Calendar.getInstance(Locale.ROOT).apply {
                            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                        }
                        // Setting DAY_OF_WEEK moves within the current week as the Locale.ROOT
                        // calendar defines it, not the user's locale, and both ends keep the
                        // current time of day.
                        val lastDayOfWeek = Calendar.getInstance(Locale.ROOT).apply {
                            set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                        }
                        val fromDate = DateUtils2.formatIsoDate(firstDayOfWeek.time)
                        val toDate = DateUtils2.formatIsoDate(lastDayOfWeek.time)
                        estimateFilter.fromDate = fromDate
                        estimateFilter.toDate = toDate
                    }
                    3 -> {
                        // This month's estimates filter
                        val firstDayOfMonth = Calendar.getInstance().apply {
                            set(Calendar.DAY_OF_MONTH, this.getActualMinimum(Calendar.DAY_OF_MONTH))
                        }
                        // getActualMaximum gives the real length of the current month, such as 30
                        // for April or 29 for February in a leap year, while getActualMinimum
                        // gives 1.
                        val lastDayOfMonth = Calendar.getInstance().apply {
                            set(Calendar.DAY_OF_MONTH, this.getActualMaximum(Calendar.DAY_OF_MONTH))
                        }
                        val fromDate = DateUtils2.formatIsoDate(firstDayOfMonth.time)
                        val toDate = DateUtils2.formatIsoDate(lastDayOfMonth.time)
                        estimateFilter.fromDate = fromDate
                        estimateFilter.toDate = toDate
                    }
                    4 -> {
                        // Custom date range filter
                        val fromCalendar = Calendar.getInstance()
                        val toCalendar = Calendar.getInstance()
                        try {
                            // The range is parsed back from the field text rather than from
                            // filterState. Text that does not match dd-MM-yyyy throws
                            // ParseException before either assignment, so estimateFilter keeps any
                            // earlier range.
                            fromCalendar.time = dateFormat.parse(binding.secondInput.text.toString())
                            toCalendar.time = dateFormat.parse(binding.fourthInput.text.toString())
                            val fromDate = DateUtils2.formatIsoDate(fromCalendar.time)
                            val toDate = DateUtils2.formatIsoDate(toCalendar.time)
                            estimateFilter.fromDate = fromDate
                            estimateFilter.toDate = toDate
                        } catch (e: ParseException) {
                            // Leave the date range unchanged
                        }
                    }
                    else -> {
                        // Clear date filters
                        estimateFilter.fromDate = null
                        estimateFilter.toDate = null
                    }
                }
                // Apply keyword filter if present
                if (binding.thirdInput.text.toString().trim().isNotEmpty()) {
                    filterState.keyword = binding.thirdInput.text.toString()
                    estimateFilter.keyword = binding.thirdInput.text.toString()
                } else {
                    filterState.keyword = null
                    estimateFilter.keyword = null
                }
                // The view model receives these very objects, not copies; the next onViewCreated
                // copies them before editing.
                viewModel.selected = filterState
                viewModel.filter = estimateFilter
                // Loading restarts at page 1, so a list that was paged further shows results from
                // the start.
                viewModel.loadEstimates(1)
                dismiss()
            }
        }
    }

    /**
     * Fills the form from filterState. The date fields and button row are only filled and shown
     * when the custom range, position 4, was chosen.
     */
    private fun updateUi() {
        binding.thirdInput.setText(filterState.keyword)
        binding.firstInput.setText(filterState.customerName)
        if (filterState.estimateDateSelectedPosition == 4) {
            binding.secondInput.setText(filterState.fromDate)
            binding.fourthInput.setText(filterState.toDate)
            binding.buttonRow.visibility = View.VISIBLE
        }
        binding.thirdDropdown.setText(filterState.estimateDateName, false)
        binding.secondDropdown.setText(filterState.statusName, false)
        binding.firstDropdown.setText(filterState.depositStatusName, false)
    }

    private fun setupDepositStatusSpinner() {
        // copyOf gives this fragment its own arrays. The names array must run one entry longer
        // than the constants array, in the same order, or the mapping below shifts.
        depositStatusNames = resources.getStringArray(R.array.estimate_deposit_statuses).copyOf()
        depositStatusConstants = resources.getStringArray(R.array.estimate_deposit_status_constants).copyOf()
        depositStatusAdapter = ArrayAdapter(requireContext(), R.layout.dropdown_item, depositStatusNames)
        binding.firstDropdown.setAdapter(depositStatusAdapter)
        binding.firstDropdown.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onDepositStatusSelected(parent, view, position, id)
            }
        }
    }

    private fun onDepositStatusSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedDepositStatusIndex = position
        filterState.depositStatusSelectedPosition = position
        // Position 0 clears the deposit filter; position n sends constants[n - 1], so position 2
        // sends the second constant.
        filterState.depositStatusName = depositStatusNames[position]
        binding.firstDropdown.setText(depositStatusNames.get(selectedDepositStatusIndex), false)
        if (selectedDepositStatusIndex == 0) {
            estimateFilter.depositStatus = null
        } else {
            estimateFilter.depositStatus = depositStatusConstants[selectedDepositStatusIndex - 1]
        }
    }

    private fun setupDaySpinner() {
        dayNames = resources.getStringArray(R.array.filter_days).copyOf()
        daysAdapter = ArrayAdapter(requireContext(), R.layout.dropdown_item, dayNames)
        binding.thirdDropdown.setAdapter(daysAdapter)
        binding.thirdDropdown.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onDaySelected(parent, view, position, id)
            }
        }
    }

    /**
     * The picker is created only on the first choice of position 4 and then reused, starting at
     * today's date. Showing it is left to taps on the date fields.
     */
    private fun onDaySelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedDayIndex = position
        filterState.estimateDateSelectedPosition = position
        filterState.estimateDateName = dayNames[position]
        if (position == 4) {
            if (datePickerDialog == null) {
                val currentCalendar = Calendar.getInstance()
                datePickerDialog = DatePickerDialog(
                    requireContext(), dateSetListener, currentCalendar.get(Calendar.YEAR),
                    currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH)
                )
            }
            binding.buttonRow.visibility = View.VISIBLE
        } else {
            binding.buttonRow.visibility = View.GONE
        }
        // Passing false stops the dropdown from filtering its own list by the text just set; the
        // same holds for the other dropdowns.
        binding.thirdDropdown.setText(dayNames[selectedDayIndex], false)
    }

    private fun setupEstimateStatusSpinner() {
        estimateStatusConstants = resources.getStringArray(R.array.estimate_status_constants).copyOf()
        estimateStatusNames = resources.getStringArray(R.array.estimate_statuses).copyOf()
        estimateStatusAdapter = ArrayAdapter(requireContext(), R.layout.dropdown_item, estimateStatusNames)
        binding.secondDropdown.setAdapter(estimateStatusAdapter)
        binding.secondDropdown.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onEstimateStatusSelected(parent, view, position, id)
            }
        }
    }

    private fun onEstimateStatusSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedEstimateStatusIndex = position
        filterState.statusSelectedPosition = position
        // Same mapping as deposit status: position 0 clears the status filter, and position n
        // sends estimateStatusConstants[n - 1].
        filterState.statusName = estimateStatusNames[position]
        binding.secondDropdown.setText(estimateStatusNames[selectedEstimateStatusIndex], false)
        if (selectedEstimateStatusIndex == 0) {
            estimateFilter.status = null
        } else {
            estimateFilter.status = estimateStatusConstants[selectedEstimateStatusIndex - 1]
        }
    }

    private fun setupClickListeners() {
        binding.secondInput.setOnClickListener(this)
        binding.fourthInput.setOnClickListener(this)
        binding.firstInput.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    /**
     * Request code 912 matches the customer launch in onClick. A returned Customer sets its uid on
     * the filter and its full name on both the field and filterState; a missing extra changes
     * nothing, and super runs in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 912 && resultCode == Activity.RESULT_OK) {
            val customer = data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")
            if (customer != null) {
                estimateFilter.customer = customer.customerUid
                binding.firstInput.setText(customer.getFullName())
                filterState.customerName = customer.getFullName()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The date fields do nothing until a picker exists, which happens once position 4 is chosen or
     * onStart rebuilds it.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.secondInput -> {
                isFromDate = true
                datePickerDialog?.show()
            }
            R.id.fourthInput -> {
                isFromDate = false
                datePickerDialog?.show()
            }
            R.id.firstInput -> {
                startActivityForResult(navigator.createIntent(ViewIntent.CustomerDraft()), 912)
            }
            R.id.submitButton -> applyFilters()
            R.id.actionButton -> resetFilters()
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is fetched here so it is set before onViewCreated reads its saved
        // selection.
        binding = FormLayoutBinding.inflate(inflater, container, false)
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(EstimateListViewModel::class.java)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Restores the listener dropped in onStop, so a picker created after this point reports
        // picked dates.
        if (dateSetListener == null) {
            dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                onDateSet(view, year, month, dayOfMonth)
            }
        }
        // Rebuilds the picker only when a custom range is already selected; otherwise the next
        // choice of position 4 builds it.
        if (filterState.estimateDateSelectedPosition == 4 && datePickerDialog == null) {
            val currentCalendar = Calendar.getInstance()
            datePickerDialog = DatePickerDialog(
                requireContext(), dateSetListener, currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH)
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // The picker is dropped here; onStart builds it again for a chosen custom range, and the
        // next selection of position 4 builds a new one.
        datePickerDialog = null
        dateSetListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restoring with setText(..., false) below does not fire the item listeners set up here,
        // so restored positions come only from the copied state.
        setupClickListeners()
        setupDaySpinner()
        setupEstimateStatusSpinner()
        setupDepositStatusSpinner()

        // If a saved selection exists, the dialog starts from copies of the view state and the
        // filter, so changes left unapplied stay out of the view model. Otherwise it seeds an
        // empty state for the next time.
        viewModel
            .selected?.let {
                filterState = it.copy()
                estimateFilter = viewModel.filter.copy()
                updateUi()
            } ?: run {
                viewModel.selected = EstimateFilterViewState()
            }

        // The deposit field shows only when the company config reports its deposit entity as
        // enabled; a null anywhere in the chain hides it.
        binding.inputLayout1.visibility = configManager.companyConfig?.estimate?.depositEntity?.isEnabled?.let {
            if (it) View.VISIBLE else View.GONE
        } ?: View.GONE
    }

    companion object {

        /**
         * Takes no arguments; the dialog reads its starting filters from the shared view model
         * instead.
         */
        fun newInstance(): FilterDialogFragment {
            return FilterDialogFragment()
        }
    }
}
