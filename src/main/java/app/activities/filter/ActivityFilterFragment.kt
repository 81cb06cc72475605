/*
 * A bottom-sheet dialog that edits a ProfileInfo used as a recent-activities filter, covering a
 * date, a module and an employee. onViewCreated copies the argument filter into the form and into
 * local state, then fills the module dropdown and wires the click and clear handlers. The date and
 * employee choices wait in date, employeeId and employeeAvailable until save, while a module pick
 * is written into filter at once. Save and cancel both hand filter to the listener and dismiss, so
 * setActivityFilterListener must have run first, as create does.
 */
package app.activities.filter

import activities.R
import analytics.AnalyticsManager
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import ui.base.BaseBottomSheetDialog
import app.chat.ActionCallback
import app.chat.enableClearMode
import app.common.DateUtils2
import app.binding.FormBinding
import dagger.android.support.AndroidSupportInjection
import app.intent.NavigationResolver
import app.intent.ViewIntent
import java.text.ParseException
import java.util.Calendar
import logging.Logger
import app.model.ProfileInfo
import app.user.User
import javax.inject.Inject

class ActivityFilterFragment : BaseBottomSheetDialog(), View.OnClickListener {

    /**
     * Assigned in onCreateView; loadFilterArguments and every handler read it, so none of them may
     * run before the view exists.
     */
    private lateinit var binding: FormBinding

    /**
     * Read once in onViewCreated to fill year, month and day, the date picker's starting values;
     * month stays zero-based as Calendar returns it.
     */
    private var calendar: Calendar = Calendar.getInstance()
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    @Inject
    lateinit var navigator: NavigationResolver
    @Inject
    lateinit var analyticsService: AnalyticsManager
    /**
     * Read by both save and cancel in onClick without a check, so it must be set before either
     * button is pressed.
     */
    private lateinit var activityFilterListener: ActivityFilterListener
    /**
     * Replaced by the "ActivityFilter" argument when one is present, then changed in place; the
     * listener receives this same object.
     */
    private var filter: ProfileInfo = ProfileInfo()

    private lateinit var modulesTags: ArrayList<String>
    private lateinit var modules: ArrayList<String>

    // Weekday name of the selected date, shown in front of the formatted date
    private var weekday: String? = null
    /**
     * Date in the form isoDateFormat parses; save copies it into filter.lastName, and null clears
     * the date filter.
     */
    private var date: String? = null

    /**
     * Written to filter.phone on save only while employeeAvailable is true and this is non-empty.
     */
    private var employeeId: String? = null
    private var employeeAvailable: Boolean = false

    interface ActivityFilterListener {
        fun onFilterChanged(activityFilter: ProfileInfo)
    }

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * Reads filter.lastName as the date and filter.phone as the employee id, and fills the two
     * text fields from them.
     */
    private fun loadFilterArguments() {
        val argumentFilter = arguments?.getParcelable<ProfileInfo>("ActivityFilter")
        argumentFilter?.let { filter = it }

        if (!filter.lastName.isNullOrEmpty()) {
            try {
                // weekday is assigned before date, so if either parse throws, date keeps its
                // earlier value and save writes that value back.
                weekday = DateUtils2.weekdayFormat.format(DateUtils2.isoDateFormat.parse(filter.lastName))
                this.date = filter.lastName
                val dateString = DateUtils2.localDateFormat.format(
                    DateUtils2.isoDateFormat.parse(filter.lastName)
                )
                binding.emailInput.setText("$weekday, $dateString")
            } catch (exception: ParseException) {
                Logger.instance.log(exception)
            }
        } else {
            this.date = null
            binding.emailInput.setText("")
        }

        // phone holds the employee id, while email and mobile hold the code and name shown as
        // "#code name", the same layout onActivityResult writes.
        val phoneNumber = filter.phone
        if (!phoneNumber.isNullOrEmpty()) {
            this.employeeId = phoneNumber
            this.employeeAvailable = true

            if (filter.email != null) {
                binding.phoneInput.setText("#${filter.email} ${filter.mobile}")
            } else {
                binding.phoneInput.setText("#${filter.mobile}")
            }
        }
    }

    private fun setupModuleDropdown() {
        // The indexing below needs at least six tags and five modules.
        modulesTags = resources.getStringArray(R.array.activity_module_name_tags).toCollection(ArrayList())
        modules = resources.getStringArray(R.array.activity_module_name).toCollection(ArrayList())

        val contractplan: ArrayAdapter<String> = ArrayAdapter<String>(requireContext(), R.layout.list_item, modulesTags)
        binding.nameInput.setAdapter(contractplan)

        // The first tag means "all modules"; every other tag maps to the module one position before it
        binding.nameInput.setOnItemClickListener { _, _, _, _ ->
            val selectedFilter: String = binding.nameInput.text.toString()
            // Matches on the shown text; text that equals no tag leaves filter.firstName
            // unchanged.
            when (selectedFilter) {
                modulesTags[0] -> filter.firstName = null
                modulesTags[1] -> filter.firstName = modules[0]
                modulesTags[2] -> filter.firstName = modules[1]
                modulesTags[3] -> filter.firstName = modules[2]
                modulesTags[4] -> filter.firstName = modules[3]
                modulesTags[5] -> filter.firstName = modules[4]
            }
        }

        if (filter.firstName != null) {
            // Reverse mapping for display. It round-trips with the click mapping only if
            // modules[0] to modules[4] hold JOB, CUSTOMER, BROADCAST, ESTIMATE and INVOICE in that
            // order. Passing false to setText turns off filtering, so the list does not open.
            when (filter.firstName) {
                "INVOICE" -> binding.nameInput.setText(modulesTags[5], false)
                "ESTIMATE" -> binding.nameInput.setText(modulesTags[4], false)
                "JOB" -> binding.nameInput.setText(modulesTags[1], false)
                "BROADCAST" -> binding.nameInput.setText(modulesTags[3], false)
                "CUSTOMER" -> binding.nameInput.setText(modulesTags[2], false)
                else -> binding.nameInput.setText(modulesTags[0], false)
            }
        } else {
            binding.nameInput.setText(modulesTags[0], false)
        }
    }

    /**
     * The fragment is the click listener for all four views, and onClick tells them apart by id.
     */
    private fun bindListeners() {
        binding.emailInput.setOnClickListener(this)
        binding.phoneInput.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)

        binding.emailLayout.enableClearMode(object : ActionCallback {
            override fun onAction() {
                // Nulling date makes save write a null lastName and drop the date filter.
                date = null
                binding.emailInput.setText("")
            }
        })

        binding.phoneLayout.enableClearMode(object : ActionCallback {
            override fun onAction() {
                binding.phoneInput.setText("")
                this@ActivityFilterFragment.employeeAvailable = false
                this@ActivityFilterFragment.employeeId = null

                // The label fields are cleared at once, but filter.phone changes only on save,
                // when the false flag makes it null.
                this@ActivityFilterFragment.filter.email = null
                this@ActivityFilterFragment.filter.mobile = null
            }
        })
    }

    fun setActivityFilterListener(activityFilterListener: ActivityFilterListener) {
        this.activityFilterListener = activityFilterListener
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 231 is the request code sent from the phone_input click; any other code or a cancelled
        // result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 231) {
            if (data != null) {
                // A result without the extra returns and keeps the earlier employee.
                val selectedEmployee = data.getParcelableExtra<User>("SELECTED_EMPLOYEE") ?: return

                val fullName = selectedEmployee.getFullName()
                val employeeCode = selectedEmployee.empCode
                val userId = selectedEmployee.userUid

                // A user with no name or no uid sets employeeAvailable to false, so save writes a
                // null phone, while the old employeeId and label text stay in place.
                if (TextUtils.isEmpty(fullName).not()
                    && TextUtils.isEmpty(userId).not()) {
                    this.employeeId = userId
                    this.employeeAvailable = true
                    if (employeeCode != null) {
                        binding.phoneInput.setText("#${employeeCode} $fullName")
                    } else {
                        binding.phoneInput.setText("#$fullName")
                    }
                    filter.email = employeeCode
                    filter.mobile = fullName
                } else {
                    this.employeeAvailable = false
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.email_input -> {
                val mDatePicker = DatePickerDialog(
                    requireContext(),
                    { _, selectedYear, selectedMonth, selectedDay ->
                        val selectedDate = "$selectedYear-${(selectedMonth + 1)}-$selectedDay"
                        // DatePicker months are zero-based, hence the +1, and the parts are not
                        // zero-padded: month index 2 and day 5 give "year-3-5". date is set before
                        // the try, so a failed parse still keeps this string.
                        date = selectedDate

                        try {
                            weekday = DateUtils2.weekdayFormat.format(DateUtils2.isoDateFormat.parse(selectedDate))
                            val dateString = DateUtils2.formatLocalDate(
                                DateUtils2.isoDateFormat.parse(this.date)
                            )
                            binding.emailInput.setText("$weekday, $dateString")
                        } catch (ex: ParseException) {
                            Logger.instance.log(ex)
                        }
                    },
                    year, month, day
                )
                mDatePicker.show()
            }
            R.id.phone_input -> {
                // Opens the employee list for a result; the code must match the check in
                // onActivityResult.
                startActivityForResult(
                    navigator.createIntent(
                        ViewIntent.ListSection("Select Employee", false, null, null, null)
                    )
                    , 231
                )
            }
            R.id.save_button -> {
                // completionCount is reset to 0 on every save. The module was already written to
                // filter when it was picked.
                filter.completionCount = 0
                filter.lastName = this.date
                if (employeeAvailable && TextUtils.isEmpty(employeeId).not()) filter.phone = employeeId
                else filter.phone = null

                if (filter.firstName != null) {
                    filter.firstName = filter.firstName
                } else {
                    filter.firstName = null
                }
                activityFilterListener.onFilterChanged(filter)
                dismiss()
            }
            R.id.cancel_button -> {
                // Cancel resets every filter field and still notifies the listener, so it clears
                // the filter instead of discarding edits.
                filter.firstName = null
                filter.phone = null
                filter.mobile = null
                filter.email = null
                filter.lastName = null
                filter.completionCount = 0

                activityFilterListener.onFilterChanged(filter)
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView, because it writes into binding, and before
        // setupModuleDropdown, which reads the argument's firstName.
        loadFilterArguments()

        // Taken from the calendar created with the fragment, so the picker opens on that day
        // rather than on the chosen date.
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)

        setupModuleDropdown()
        bindListeners()

        // Logs one event each time the sheet's view is created.
        analyticsService.trackEvent("recent_activities_filter_activities")
    }

    companion object {

        /**
         * The filter goes in the arguments Bundle, but the listener is set only on this instance.
         */
        fun create(
            activitiesFilter: ProfileInfo,
            activityFilterListener: ActivityFilterListener,
        ): ActivityFilterFragment {
            val instance = ActivityFilterFragment()
            val arguments = Bundle()
            arguments.putParcelable("ActivityFilter", activitiesFilter)
            instance.arguments = arguments
            instance.setActivityFilterListener(activityFilterListener)
            return instance
        }
    }
}
