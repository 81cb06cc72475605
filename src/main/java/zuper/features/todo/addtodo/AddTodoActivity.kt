package zuper.features.todo.addtodo

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import com.miririo.util.view.ChipDateTimePicker
import app.address.Customer
import app.chat.clearErrorOnTyping
import app.jobs2.JobDetail
import dateutil.toServerDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.TodoReference
import app.intent.NavigationResolver
import app.intent.ViewIntent
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import request.Todo
import request.TodoRequest
import resource.ResourceStatus
import app.user.User
import app.common.DateUtils2 as DateUtils
import view.binding.viewBinding
import viewmodel.AddTodoViewModel
import zuper.features.todo.R
import zuper.features.todo.databinding.ActivityAddTodoBinding
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * The activity is its own click listener, and onClick tells the clicked views apart by their view
 * id.
 */
class AddTodoActivity :
    BaseActivity(
        R.layout.activity_add_todo
    ),
    View.OnClickListener {
    /**
     * Does nothing; the toolbar's up arrow reaches onBackPressed through onOptionsItemSelected
     * instead.
     */
    override fun onBackClicked() {

    }

    private val binding by viewBinding(ActivityAddTodoBinding::bind)

    /**
     * Both strings hold the text the picker reports, in the date-order pattern and the time-style
     * pattern, and stay null until the user picks.
     */
    private var selectedDate: String? = null
    private var selectedTime: String? = null

    /**
     * Null means no reference is attached; otherwise it is an entry of typeValues chosen through
     * the type dropdown.
     */
    private var type: String? = null

    /**
     * Stays null until the user picks from the dropdown, and submitTodo then falls back to
     * priorityValues[0].
     */
    private var priority: String? = null

    /**
     * Set by the picker callbacks and never reset, so submitTodo can reject a date picked without
     * a time, or a time without a date.
     */
    private var hasDate = false

    private var hasTime = false

    /**
     * True only after an employee result with both a name and a uid; an incomplete result sets it
     * false, so assigneeId is then not sent.
     */
    private var hasAssignee = false

    private var priorityValues: ArrayList<String>? = null

    /**
     * Entries 0, 1 and 2 belong to type dropdown positions 1, 2 and 3, because position 0 is the
     * no-type choice.
     */
    private var typeValues: ArrayList<String>? = null

    /**
     * Filled only from onActivityResult, and each is passed back to its picker screen when that
     * screen is reopened.
     */
    private var assigneeId: String? = null

    private var jobId: String? = null

    private var customerId: String? = null

    /**
     * Stays 0 until both date and time have been parsed, and submitTodo compares it with the
     * current time.
     */
    private var dueMillis: Long = 0

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    private lateinit var progressDialog: LoadingDialog

    private lateinit var viewModel: AddTodoViewModel

    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Starts at creation time, and refreshDueDate replaces it once both parts are picked;
     * submitTodo sends it through toServerDateTime.
     */
    private var localDueDateTime: LocalDateTime = LocalDateTime.now(ZoneId.systemDefault())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory is a lateinit injected field, so reading it here throws if it has not
        // been set by this point.
        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(AddTodoViewModel::class.java)
        init()
        setupPriorityDropdown()
        setupTypeDropdown()
        setListeners()
        subscribeToEvents()
    }

    private fun init() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.new_todo_screen_title))
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
        priorityValues = ArrayList(resources.getStringArray(R.array.todo_priority_values).toList())
        typeValues = ArrayList(resources.getStringArray(R.array.todo_type_values).toList())
        // The dialog cannot be cancelled; the LOADING status shows it and every other handled
        // status dismisses it.
        progressDialog = LoadingDialog
            .Builder(this)
            .setCancelable(false)
            .setTitle(R.string.loading_dialog_title)
            .setMessage(R.string.loading_dialog_message)
            .showProgress(true, 0)
            .build()

        // The picker is limited to future times, but submitTodo still checks against the clock
        // because time passes while the form stays open.
        binding.cdtpDueDateTime.allowOnlyFutureTime = true

        // refreshDueDate parses the picker's strings with getDateOrderPattern and
        // buildTimeFormatter, so these formats must agree with those parsers or parsing fails.
        val pickerBuilder = ChipDateTimePicker.Builder(binding.cdtpDueDateTime)
        pickerBuilder
            .dateFormat(DateUtils.getDateOrderPattern())
            .timeFormat(DateUtils.getTimeStyle().pattern)
            .build()
    }

    private fun setListeners() {
        binding.etAssignTo.setOnClickListener(this)
        binding.etJob.setOnClickListener(this)
        binding.etCustomer.setOnClickListener(this)
        binding.btnAddTodo.setOnClickListener(this)
        binding.textinputTitle.clearErrorOnTyping()
        binding.textinputContent.clearErrorOnTyping()
        // The scroll runs in lifecycleScope after a 200 ms delay, so it is cancelled if the
        // activity is destroyed first, and it brings the add button's bottom edge into view.
        binding.etContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                lifecycleScope.launch {
                    delay(200)
                    binding.scrollView.smoothScrollTo(0, binding.btnAddTodo.bottom)
                }
            }
        }

        // Each callback records its part and calls refreshDueDate, which does nothing until the
        // other part is also present.
        binding.cdtpDueDateTime
            .setDateSelectedListener(object : ChipDateTimePicker.DateSelectedListener {
                override fun onDateSelected(selectedDate: String) {
                    hasDate = true
                    this@AddTodoActivity.selectedDate = selectedDate
                    refreshDueDate()
                }
            })

        binding.cdtpDueDateTime
            .setTimeSelectedListener(object : ChipDateTimePicker.TimeSelectedListener {
                override fun onTimeSelected(selectedTime: String) {
                    hasTime = true

                    this@AddTodoActivity.selectedTime = selectedTime
                    refreshDueDate()
                }
            })
    }

    private fun setupPriorityDropdown() {
        val priorities = ArrayList(resources.getStringArray(R.array.todo_priorities).toList())
        val priorityAdapter =
            ArrayAdapter(this, R.layout.item_dropdown, priorities)
        binding.actvPriority.setAdapter(priorityAdapter)
        // The first label is shown, but priority stays null until a pick; submitTodo's fallback to
        // priorityValues[0] matches this label only while both arrays list the same item first.
        binding.actvPriority.setText(priorities[0], false)
        binding.actvPriority.setOnItemClickListener { _, _, position, _ ->
            binding.actvPriority.setText(priorities[position], false)
            priority = priorityValues!![position]
        }
    }

    private fun setupTypeDropdown() {
        val types = ArrayList(resources.getStringArray(R.array.todo_types).toList())
        val typeAdapter =
            ArrayAdapter(this, R.layout.item_dropdown, types)
        binding.actvType.setAdapter(typeAdapter)

        binding.actvType.setOnItemClickListener { _, _, position, _ ->
            when (position) {
                0 -> {
                    type = null
                    binding.layoutJob.visibility = View.GONE
                    binding.layoutCustomer.visibility = View.GONE
                    binding.layoutLink.visibility = View.GONE
                }
                1 -> {
                    type = typeValues!![0]
                    binding.layoutJob.visibility = View.GONE
                    binding.layoutCustomer.visibility = View.GONE
                    binding.layoutLink.visibility = View.VISIBLE
                }
                2 -> {
                    type = typeValues!![1]
                    binding.layoutJob.visibility = View.VISIBLE
                    binding.layoutCustomer.visibility = View.GONE
                    binding.layoutLink.visibility = View.GONE
                }
                3 -> {
                    type = typeValues!![2]
                    binding.layoutJob.visibility = View.GONE
                    binding.layoutCustomer.visibility = View.VISIBLE
                    binding.layoutLink.visibility = View.GONE
                }
            }
        }
        // Sets the starting state to match position 0, with no type and all three reference rows
        // hidden.
        type = null
        binding.layoutJob.visibility = View.GONE
        binding.layoutCustomer.visibility = View.GONE
        binding.layoutLink.visibility = View.GONE
    }

    // Combines the picked date and time into the due date and its epoch millis
    private fun refreshDueDate() {
        // After only one of the two picks this returns, leaving dueMillis at its last value, which
        // is 0 before any full pick.
        if (selectedDate.isNullOrBlank() || selectedTime.isNullOrBlank()) return
        val datePart: LocalDate =
            LocalDate.parse(selectedDate, DateTimeFormatter.ofPattern(DateUtils.getDateOrderPattern()))
        val timePart: LocalTime = LocalTime.parse(selectedTime, DateUtils.buildTimeFormatter())
        // Starts from the current moment and overwrites each field, with the day set last so month
        // clamping cannot shift it: from Feb 29, 2024, picking Mar 1, 2025 gives Feb 28, then Mar
        // 28, then Mar 1, 2025.
        localDueDateTime = LocalDateTime.now()
        localDueDateTime = localDueDateTime.withYear(datePart.year)
        localDueDateTime = localDueDateTime.withMonth(datePart.monthValue)
        localDueDateTime = localDueDateTime.withDayOfMonth(datePart.dayOfMonth)
        localDueDateTime = localDueDateTime.withHour(timePart.hour)
        localDueDateTime = localDueDateTime.withMinute(timePart.minute)
        localDueDateTime = localDueDateTime.withSecond(0)
        // Converted in the system time zone, the same zone that submitTodo's current-time check
        // uses.
        dueMillis = localDueDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.et_assign_to -> {
                // Request code 231 is the one onActivityResult matches to read SELECTED_EMPLOYEE,
                // and the current assigneeId is passed along.
                startActivityForResult(
                    navigator.createIntent(
                        ViewIntent.ListSection(
                            getString(R.string.new_todo_assign_to),
                            false,
                            assigneeId,
                            null,
                            null
                        )
                    ),
                    231
                )
            }
            R.id.et_job -> {
                // Request code 913 is matched in onActivityResult to read JOB_OBJ, and the current
                // jobId is passed along.
                startActivityForResult(
                    navigator.createIntent(ViewIntent.FilterSelection(null, jobId)),
                    913
                )
            }
            R.id.et_customer -> {
                // Request code 912 is matched in onActivityResult to read CUSTOMER_ITEM.
                startActivityForResult(
                    navigator.createIntent(ViewIntent.CustomerDraft()),
                    912
                )
            }
            R.id.btn_add_todo -> {
                submitTodo()
            }
        }
    }

    /**
     * Returns true for every item, so every menu selection counts as handled, not just the up
     * arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // Keeps the dialog from staying on screen once the activity stops; a later LOADING status
        // shows it again.
        if (progressDialog.isShowing()) progressDialog.dismiss()
    }

    private fun subscribeToEvents() {
        // A null resource is ignored, and other statuses fall through to the empty else branch.
        viewModel.createTodoStatusLiveData.observe(this) { res ->
            res?.let {
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        progressDialog.show()
                    }
                    ResourceStatus.SUCCESS -> {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss()
                        }
                        // The caller receives RESULT_OK without extra data, and the screen closes.
                        setResult(RESULT_OK)
                        finish()
                    }
                    ResourceStatus.ERROR -> {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss()
                        }
                        val snackbar = Snackbar.make(
                            binding.root,
                            getString(R.string.error_msg_something_went_wrong),
                            Snackbar.LENGTH_SHORT
                        )
                        // Raising maxLines lets a long message wrap onto up to five lines.
                        val snackbarText =
                            snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text)
                        (snackbarText as? TextView)?.maxLines = 5
                        snackbar.show()
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss()
                        }
                        val snackbar = Snackbar.make(
                            binding.root,
                            getString(R.string.error_msg_no_internet),
                            Snackbar.LENGTH_SHORT
                        )
                        val snackbarText =
                            snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text)
                        (snackbarText as? TextView)?.maxLines = 5
                        snackbar.show()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Checks run in order: title, content, date and time pairing, future due time, and then the
     * reference fields. The first failure shows an error and returns, so createTodo is reached
     * only when every check passes.
     */
    private fun submitTodo() {
        val todoDto = Todo()

        if (binding.etTitle.text.toString().isBlank()) {
            // requestChildFocus asks the parent to bring the empty field into view before its
            // error text is shown.
            binding.etTitle.parent.requestChildFocus(binding.etTitle, binding.etTitle)
            binding.textinputTitle.error = getString(R.string.new_todo_enter_title)
            return
        }

        if (binding.etContent.text.toString().isBlank()) {
            binding.etContent.parent.requestChildFocus(binding.etContent, binding.etContent)
            binding.textinputContent.error = getString(R.string.new_todo_enter_content)
            return
        }

        // Add common fields first
        todoDto.setTitle(binding.etTitle.text.toString().trim())
        todoDto.setDescription(binding.etContent.text.toString().trim())

        // validate date and time
        if (
            (hasDate && !hasTime) ||
            (!hasDate && hasTime)
        ) {
            val snackbar = Snackbar.make(
                binding.root,
                getString(R.string.new_todo_provide_both_due_date_time),
                Snackbar.LENGTH_SHORT
            )
            val snackbarText =
                snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text)
            (snackbarText as? TextView)?.maxLines = 5
            snackbar.show()
            return
        }

        if (hasDate) {
            try {
                if (Date().time > dueMillis) {
                    val snackbar = Snackbar.make(
                        binding.root,
                        getString(R.string.new_todo_due_time_greater_than_current_time),
                        Snackbar.LENGTH_SHORT
                    )
                    val snackbarText =
                        snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text)
                    (snackbarText as? TextView)?.maxLines = 5
                    snackbar.show()
                    return
                }
                todoDto.setDueDate(localDueDateTime.toServerDateTime())
            } catch (exception: ParseException) {
                // no-op
            }
        }

        // Checking the flag instead of assigneeId leaves out an id kept from an earlier selection
        // that was not complete.
        if (hasAssignee) {
            todoDto.setAssignedTo(assigneeId)
        }

        // TextUtils.isEmpty treats null and "" alike, so a priority that was never picked becomes
        // the first server value.
        if (TextUtils.isEmpty(priority)) {
            todoDto.setPriority(priorityValues!![0])
        } else {
            todoDto.setPriority(priority)
        }

        if (!TextUtils.isEmpty(type)) {
            // The branches match the literal type values, and each branch blocks submission when
            // its link, job or customer is missing; with type "JOB" and no jobId, for example, a
            // snackbar appears and nothing is sent.
            val typeDto = when (type) {
                "OTHERS" -> {
                    if (type == typeValues!![0] && binding.etLink.text.toString().isEmpty()) {
                        binding.actvType.parent.requestChildFocus(binding.actvType, binding.actvType)
                        val snackbar = Snackbar.make(
                            binding.root,
                            getString(R.string.new_todo_provide_a_valid_link),
                            Snackbar.LENGTH_SHORT
                        )
                        val snackbarText =
                            snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text)
                        (snackbarText as? TextView)?.maxLines = 5
                        snackbar.show()
                        return
                    } else {
                        // The link text is stored as the reference value next to the first type
                        // value.
                        TodoReference(typeValues!![0], binding.etLink.text.toString())
                    }
                }
                "JOB" -> {
                    if (type == typeValues!![1] && jobId.isNullOrEmpty()) {
                        binding.actvType.parent.requestChildFocus(binding.actvType, binding.actvType)
                        val snackbar = Snackbar.make(
                            binding.root,
                            getString(R.string.please_select_job),
                            Snackbar.LENGTH_SHORT
                        )
                        val snackbarText =
                            snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text)
                        (snackbarText as? TextView)?.maxLines = 5
                        snackbar.show()
                        return
                    }
                    TodoReference(type, jobId)
                }
                "CUSTOMER" -> {
                    if (type == typeValues!![2] && customerId.isNullOrEmpty()) {
                        binding.actvType.parent.requestChildFocus(binding.actvType, binding.actvType)
                        val snackbar = Snackbar.make(
                            binding.root,
                            getString(R.string.please_select_customer),
                            Snackbar.LENGTH_SHORT
                        )
                        val snackbarText =
                            snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text)
                        (snackbarText as? TextView)?.maxLines = 5
                        snackbar.show()
                        return
                    }
                    TodoReference(type, customerId)
                }
                else -> {
                    TodoReference()
                }
            }
            todoDto.setReference(typeDto)
        }
        val todo = TodoRequest()
        todo.setTodo(todoDto)
        viewModel.createTodo(todo)
    }

    /**
     * Only RESULT_OK results are read, so a cancelled picker leaves the earlier selection in
     * place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == RESULT_OK && requestCode == 231 -> {
                if (data != null) {
                    val employee: User? = data.getParcelableExtra("SELECTED_EMPLOYEE")
                    if (employee != null) {
                        val assignedTo: String? = employee.getFullName()
                        val empCode: String? = employee.empCode
                        val userUid: String? = employee.userUid
                        // An employee without a name or uid clears hasAssignee but keeps the shown
                        // text and the old assigneeId.
                        if (assignedTo.isNullOrEmpty() || userUid.isNullOrEmpty()) {
                            hasAssignee = false
                            return
                        }
                        assigneeId = userUid
                        binding.etAssignTo.setText(assignedTo)
                        hasAssignee = true
                    }
                }
            }
            resultCode == RESULT_OK && requestCode == 913 -> {
                var job: JobDetail? = null
                job = data?.getParcelableExtra("JOB_OBJ")
                job?.let {
                    val jobTitle: String? = job.jobTitle
                    val jobUid: String? = job.jobUid
                    // A job without a title or uid is ignored, leaving the earlier jobId and text
                    // in place.
                    if (jobTitle.isNullOrEmpty() || jobUid.isNullOrEmpty()) {
                        return
                    }
                    jobId = jobUid
                    binding.etJob.setText(jobTitle)
                }
            }
            resultCode == RESULT_OK && requestCode == 912 -> {
                var customer: Customer? = null
                customer = data?.getParcelableExtra("CUSTOMER_ITEM")
                customer?.let {
                    val fullName: String? = customer.getFullName()
                    val customerUid: String? = customer.customerUid
                    // A customer without a name or uid is ignored, leaving the earlier customerId
                    // and text in place.
                    if (fullName.isNullOrEmpty() || customerUid.isNullOrEmpty()) {
                        return
                    }
                    customerId = customerUid
                    binding.etCustomer.setText(fullName)
                }
            }
        }
    }

    /**
     * Returns a fixed screen name for the base activity.
     */
    override fun getScreenName() = "NEW_TODO"

    companion object
}
