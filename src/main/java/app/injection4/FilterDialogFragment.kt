/*
 * A bottom-sheet dialog that edits invoice list filters and pushes them to an activity-scoped
 * InvoicesViewModel, which then reloads from page one. It keeps two parallel objects: `filter`
 * holds what the widgets show and is saved as `pendingRequest` so reopening the dialog rebinds it,
 * while `estimateFilter` holds the query values stored as `invoiceFilter`. Both start as copies of
 * the view model's state in onViewCreated and are written back only by Apply or Clear, so
 * dismissing without either discards edits. Customer and estimate choices come back from picker
 * screens through onActivityResult. One shared DatePickerDialog serves both ends of a custom
 * range, and the `selectingStartDate` flag routes each pick.
 */
package app.injection4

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
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.address.Customer
import app.binding5.FilterBinding
import app.common.DateUtils2
import app.estimate.EstimateFilter
import dagger.android.support.AndroidSupportInjection
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.invoice.InvoiceFilter
import app.resources.R
import estimate.Estimate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import ui.base.BaseBottomSheetDialog

class FilterDialogFragment : BaseBottomSheetDialog(), View.OnClickListener {

    companion object {
        fun newInstance(): FilterDialogFragment {
            return FilterDialogFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Activity-scoped, so it outlives this dialog and carries the saved filter between openings.
     */
    private lateinit var viewModel: InvoicesViewModel

    private lateinit var binding: FilterBinding

    private var filterAdapter: ArrayAdapter<String>? = null

    private var invoiceStatusAdapter: ArrayAdapter<String>? = null

    private var filterDays = emptyArray<String>()
    private var invoiceStatuses = emptyArray<String>()
    /**
     * Query values for the status dropdown, offset by one from invoiceStatuses because the
     * dropdown's first entry means no status filter.
     */
    private var invoiceStatusConstants = emptyArray<String>()

    /**
     * Created lazily when the custom range (position 4) is selected, or in onStart when that range
     * is already active; released in onStop.
     */
    private var datePickerDialog: DatePickerDialog? = null

    /**
     * Set by whichever date field was tapped just before the shared picker opens, so the date-set
     * callback knows which end of the range to fill.
     */
    private var selectingStartDate = false

    /**
     * Format of the from/to text shown to the user and kept in `filter`; applyFilters parses this
     * text back before converting it to ISO form.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)

    /**
     * Display state, including labels and selected positions, used only to rebind the widgets.
     */
    private var filter = InvoiceFilterViewState()

    /**
     * Query values (customer uid, dates, keyword, status, estimate) that become the view model's
     * invoiceFilter on Apply.
     */
    private var estimateFilter = InvoiceFilter()

    override fun prepareDialog() {
        // Fills the @Inject fields; viewModelFactory and navigator are lateinit and throw if read
        // before this runs.
        AndroidSupportInjection.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 911: customer picker, 912: estimate picker
        if (requestCode == 911) {
            if (resultCode == Activity.RESULT_OK) {
                val customer = data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")
                customer?.let {
                    estimateFilter.customer = it.customerUid
                    binding.customerName.setText(it.getFullName())
                    filter.customerName = it.getFullName()

                    // A customer change keeps an estimate whose customer is null or matches the
                    // new one.
                    estimateFilter.selectedEstimate?.let { estimate ->
                        // Drop the selected estimate when it belongs to another customer
                        if (estimate.customer != null && estimate.customer!!.customerUid != it.customerUid) {
                            estimateFilter.selectedEstimate = null
                            filter.estimateId = null
                            binding.estimateId.setText(null)
                        }
                    }
                }

            }
        } else if (requestCode == 912) {
            if (resultCode == Activity.RESULT_OK) {
                val estimate = data?.getParcelableExtra<Estimate>("ESTIMATE_ITEM")
                estimate?.let {
                    estimateFilter.selectedEstimate = it
                    // The estimate is displayed and stored as its number with a leading '#', for
                    // example number 42 shows as "#42".
                    filter.estimateId = "#" + it.estimateNo
                    binding.estimateId.setText(filter.estimateId)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View?) {
        view?.run {
            when (id) {
                R.id.from_date -> {
                    selectingStartDate = true
                    datePickerDialog?.show()
                }
                R.id.to_date -> {
                    selectingStartDate = false
                    datePickerDialog?.show()
                }
                R.id.customer_name -> {
                    val intent = navigator.createIntent(ViewIntent.CustomerDraft())
                    // Result arrives in onActivityResult under 911 with a Customer extra.
                    startActivityForResult(intent, 911);
                }
                R.id.apply_button -> {
                    applyFilters()
                }
                R.id.clear_button -> {
                    clearFilters()
                }
                R.id.estimate_id -> {
                    if (estimateFilter.customer != null) {
                        // The initializer reads the field's customer, because the new local isn't
                        // in scope until declared; the picker is then limited to that customer's
                        // estimates.
                        val estimateFilter = EstimateFilter(customer = estimateFilter.customer)
                        val intent = navigator.createIntent(ViewIntent.InvoiceSelected(estimateFilter))
                        startActivityForResult(intent, 912)
                    } else {
                        val intent = navigator.createIntent(ViewIntent.InvoiceSelected())
                        startActivityForResult(intent, 912);
                    }
                }
            }
        };
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FilterBinding.inflate(inflater, container, false)

        // Scoped to the host activity, so this dialog shares the instance with the invoice list
        // that observes loadPage.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(InvoicesViewModel::class.java)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // With the dialog released, onStart builds a new one for a chosen custom range, and
        // onFilterDaysSelected the next time the custom range is chosen.
        datePickerDialog = null
        // onStart restores the listener, so a picker built after a restart still reports dates.
        dateSetListener = null
    }

    override fun onStart() {
        super.onStart()
        dateSetListener = dateSetCallback
        // Rebuilds the picker after onStop released it, but only while the custom range is the
        // active choice; other ranges never open the picker.
        if (filter.invoiceDateSelectedPosition == 4 && datePickerDialog == null) {
            val c = Calendar.getInstance()
            datePickerDialog = DatePickerDialog(requireContext(), dateSetListener,
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupFilterDays()
        setupInvoiceStatuses()

        // Bind pre-saved filters if any, as copies: changes left unapplied stay out of the view model
        viewModel.pendingRequest?.let {
            // Both are copied so widget edits touch only local state until Apply writes them back.
            filter = it.copy()
            estimateFilter = viewModel.invoiceFilter.copy()
            bindFilters()
        } ?: run {
            // First opening: a fresh state is stored, so later openings take the copy branch even
            // if nothing was applied.
            viewModel.pendingRequest = InvoiceFilterViewState()
        }
    }

    private fun clearFilters() {
        filter = InvoiceFilterViewState()
        estimateFilter = InvoiceFilter()
        // Resets the view model as well as local state, so the list reloads unfiltered and the
        // next opening binds empty values.
        viewModel.pendingRequest = InvoiceFilterViewState()
        viewModel.invoiceFilter = InvoiceFilter()
        binding.keyword.setText(null)
        binding.fromDate.setText(null)
        binding.fromDate.visibility = View.GONE
        binding.toDate.setText(null)
        binding.toDate.visibility = View.GONE
        binding.filterDays.setText(null, false)
        binding.customerName.setText(null)
        binding.estimateId.setText(null)
        binding.invoiceStatus.setText(null, false)
        viewModel.loadPage(1);
        dismiss()
    }

    private fun applyFilters() {
        val selectedPosition = filter.invoiceDateSelectedPosition
        if (selectedPosition == 4) {
            // Checks the stored strings from the date-set callback, not the field text; either end
            // missing blocks Apply and keeps the dialog open.
            if (TextUtils.isEmpty(filter.fromDate) || TextUtils.isEmpty(filter.toDate)) {
                Toast.makeText(context, resources.getString(R.string.please_specify_from_and_to_dates), Toast.LENGTH_SHORT)
                        .show()
                return
            }
        }

        // Collect data
        when (selectedPosition) {
            // Today
            1 -> {
                // From and to are the same day, so the range covers today only.
                val calendar = Calendar.getInstance()
                val fromDate = DateUtils2.formatIsoDate(calendar.time)
                val toDate = DateUtils2.formatIsoDate(calendar.time)
                estimateFilter.fromDate = fromDate
                estimateFilter.toDate = toDate
            }
            // Current week, Sunday to Saturday
            2 -> {
                // Pinned to Locale.ROOT rather than the device locale, because the day a set
                // DAY_OF_WEEK resolves to depends on the calendar's first day of week.
                val calendarFrom = Calendar.getInstance(Locale.ROOT)
                calendarFrom.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                val calendarTo = Calendar.getInstance(Locale.ROOT)
                calendarTo.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)

                val fromDate = DateUtils2.formatIsoDate(calendarFrom.time)
                val toDate = DateUtils2.formatIsoDate(calendarTo.time)
                estimateFilter.fromDate = fromDate
                estimateFilter.toDate = toDate
            }

            // Current month
            3 -> {
                val calendarFrom = Calendar.getInstance()
                // The minimum is always 1 and the maximum follows the current month, for example
                // day 30 in a 30-day month, so the range spans the whole month.
                calendarFrom.set(Calendar.DAY_OF_MONTH, calendarFrom.getActualMinimum(Calendar.DAY_OF_MONTH))
                val calendarTo = Calendar.getInstance()
                calendarTo.set(Calendar.DAY_OF_MONTH, calendarTo.getActualMaximum(Calendar.DAY_OF_MONTH))

                val fromDate = DateUtils2.formatIsoDate(calendarFrom.time)
                val toDate = DateUtils2.formatIsoDate(calendarTo.time)
                estimateFilter.fromDate = fromDate
                estimateFilter.toDate = toDate
            }
            // Custom range picked by the user
            4 -> {
                val calendarFrom = Calendar.getInstance()
                val calendarTo = Calendar.getInstance()

                try {
                    // Reparses the dd-MM-yyyy text written by dateSetCallback, then reformats it
                    // with DateUtils2.formatIsoDate for the query.
                    calendarFrom.time = dateFormat.parse(binding.fromDate.text.toString())
                    calendarTo.time = dateFormat.parse(binding.toDate.text.toString())
                    val fromDate = DateUtils2.formatIsoDate(calendarFrom.time)
                    val toDate = DateUtils2.formatIsoDate(calendarTo.time)
                    estimateFilter.fromDate = fromDate
                    estimateFilter.toDate = toDate
                } catch (e: ParseException) {

                }
            }
            else -> {
                // Position 0 and any position without a case above clear both date bounds.
                estimateFilter.fromDate = null
                estimateFilter.toDate = null
            }
        }

        // Set keyword
        if (binding.keyword.text.toString().trim().isNotEmpty()) {
            filter.keyword = binding.keyword.text.toString()
            estimateFilter.keyword = binding.keyword.text.toString()
        } else {
            // Empty input falls back to the defaults of freshly built objects instead of null or
            // blank text.
            filter.keyword = InvoiceFilterViewState().keyword
            estimateFilter.keyword = InvoiceFilter().keyword
        }

        // Update data
        viewModel.pendingRequest = filter
        viewModel.invoiceFilter = estimateFilter
        viewModel.loadPage(1)

        dismiss()
    }

    private fun bindFilters() {
        binding.keyword.setText(filter.keyword)
        binding.customerName.setText(filter.customerName)
        // The from/to text and the range container are restored only for the custom range; other
        // choices keep the container hidden.
        if (filter.invoiceDateSelectedPosition == 4) {
            binding.fromDate.setText(filter.fromDate)
            binding.toDate.setText(filter.toDate)
            binding.dateRangeContainer.visibility = View.VISIBLE
        }
        // Passing false to setText keeps the dropdown from filtering its list or popping up while
        // restoring the label.
        binding.filterDays.setText(filter.invoiceDateName, false)
        binding.invoiceStatus.setText(filter.statusName, false)
        binding.estimateId.setText(filter.estimateId)
    }

    private fun setupFilterDays() {
        // Positions in this array drive the date cases in applyFilters: 1 today, 2 current week, 3
        // current month, 4 custom range, and anything else means no dates.
        filterDays = arrayOf(*resources.getStringArray(R.array.filter_days))
        filterAdapter = ArrayAdapter(requireContext(), R.layout.item_listview, filterDays)
        binding.filterDays.setAdapter(filterAdapter)
        binding.filterDays.setOnItemClickListener { adapterView, view, position, id ->
            onFilterDaysSelected(adapterView, view, position, id)
        }
    }

    private fun onFilterDaysSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        filter.invoiceDateSelectedPosition = position
        // The label is stored so bindFilters can restore it without looking up the array again.
        filter.invoiceDateName = filterDays[position]
        if (position == 4) {
            if (datePickerDialog == null) {
                // Use the current date as the default date in the picker
                val c = Calendar.getInstance()
                val year = c.get(Calendar.YEAR)
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)
                // Uses dateSetListener, which onStart keeps set while the dialog is visible.
                datePickerDialog = DatePickerDialog(requireContext(), dateSetListener, year, month, day)
            }
            binding.dateRangeContainer.visibility = View.VISIBLE
        } else {
            binding.dateRangeContainer.visibility = View.GONE
        }
        binding.filterDays.setText(filterDays[position], false)
    }

    private fun setupInvoiceStatuses() {
        invoiceStatusConstants = arrayOf(*resources.getStringArray(R.array.invoice_status_constants))
        invoiceStatuses = arrayOf(*resources.getStringArray(R.array.invoice_statuses))
        invoiceStatusAdapter = ArrayAdapter(context!!, R.layout.item_listview, invoiceStatuses)
        binding.invoiceStatus.setAdapter(invoiceStatusAdapter)
        binding.invoiceStatus.setOnItemClickListener { adapterView, view, position, id ->
            onInvoiceStatusSelected(adapterView, view, position, id)
        }
    }

    private fun onInvoiceStatusSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        filter.statusSelectedPosition = position
        filter.statusName = invoiceStatuses[position]
        binding.invoiceStatus.setText(invoiceStatuses[position], false)
        // Position 0 clears the status; position n maps to constant n-1, for example position 2
        // selects invoiceStatusConstants[1].
        estimateFilter.status = if (position == 0) null else invoiceStatusConstants[position - 1]
    }

    private fun setupClickListeners() {
        binding.fromDate.setOnClickListener(this)
        binding.toDate.setOnClickListener(this)
        binding.customerName.setOnClickListener(this)
        binding.applyButton.setOnClickListener(this)
        binding.clearButton.setOnClickListener(this)
        binding.estimateId.setOnClickListener(this)
    }

    private val dateSetCallback: DatePickerDialog.OnDateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val calendar = Calendar.getInstance()
                // Sets year, month and day together; the picker's month is zero-based like
                // Calendar's, so it passes straight through.
                calendar[year, monthOfYear] = dayOfMonth
                if (selectingStartDate) {
                    val startDate = dateFormat.format(calendar.time)
                    binding.fromDate.setText(startDate)
                    // The same dd-MM-yyyy string goes to both the field and `filter`, which keeps
                    // the emptiness check in applyFilters in step with what is shown.
                    filter.fromDate = startDate
                } else {
                    val endDate = dateFormat.format(calendar.time)
                    binding.toDate.setText(endDate)
                    filter.toDate = endDate
                }
            }

    /**
     * Declared after dateSetCallback because Kotlin runs property initializers in declaration
     * order; placed before it, this would read a null callback.
     */
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = dateSetCallback
}
