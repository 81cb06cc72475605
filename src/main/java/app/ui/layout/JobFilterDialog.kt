/*
 * Shows a bottom-sheet dialog that edits a JobSortAndFilter passed in through its arguments. On
 * apply or reset it posts the edited object as a JobFilterEvent on the default EventBus and
 * dismisses. onViewCreated copies the stored filter into the form, builds the dropdowns, reads the
 * optional category list, wires the clear icons and subscribes to two FilterViewModel LiveData
 * streams: job statuses for the chosen category, and custom field definitions. Dropdown choices
 * are kept as positions and name-to-uid maps, and only become filter values when apply is pressed.
 * Employee and team choices return through onActivityResult, while dates come from
 * DatePickerDialogs whose shared listener is routed by three picking flags.
 */
package app.ui.layout

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ActionCallback
import app.chat.enableClearMode
import app.common.DateUtils2
import dagger.android.support.AndroidSupportInjection
import org.greenrobot.eventbus.EventBus
import app.form.CheckboxField
import app.form.DateField
import app.form.DateTimeField
import app.form.FormItem
import app.form.MultiSelectField
import app.form.SectionField
import app.form.SingleSelectField
import app.form.TimeField
import app.form.adapter.FormAdapter
import form.FormItemListener
import app.helpers.AppUtils
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobDetailsCategory
import app.jobs2.JobSortAndFilter
import app.jobs2.JobStatus
import logging.Logger
import app.master.FormOriginalTemplate
import app.master.MasterCustomField
import model.course.Team
import app.prefs.PreferencesHelper
import resource.ResourceStatus
import utils.ToastUtils
import app.ui.form.FormBinding
import app.user.User
import com.google.android.material.chip.Chip
import com.google.gson.JsonObject
import com.google.gson.Gson
import jobfilter.R
import transfer.ParcelableItems
import ui.base.BaseBottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Also serves as the click listener for the picker inputs, the more-filters toggle and each tag
 * chip's close icon; onClick tells them apart by view id or by the view being a Chip.
 */
class JobFilterDialog : BaseBottomSheetDialog(), View.OnClickListener {

    /**
     * Filled by prepareDialog through Dagger; viewModelFactory must be set before onViewCreated,
     * which uses it to get the FilterViewModel, and navigator builds the intents launched from
     * onClick.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var preferencesHelper: PreferencesHelper
    @Inject lateinit var gson: Gson
    @Inject lateinit var appUtils: AppUtils
    @Inject lateinit var navigator: NavigationResolver

    /**
     * Obtained from the parent fragment's ViewModelProvider in onViewCreated, so the statuses and
     * custom field LiveData it holds are tied to the parent rather than to this dialog's own
     * lifetime.
     */
    private lateinit var viewModel: FilterViewModel
    private lateinit var binding: FormBinding
    /**
     * Created on the first start or end date click and reused for both afterwards; the due date
     * input always replaces it with a new dialog, so a later start or end click reuses that one.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Rebuilt by every bindFormItem call with the single item made for the chosen field type; the
     * apply handler reads and casts formItems[0] from it.
     */
    private var checklistAdapter: FormAdapter? = null
    private var categoryAdapter: ArrayAdapter<String>? = null
    private var assigneeAdapter: ArrayAdapter<String>? = null
    /**
     * Backs dropdownPriority with the job_filter_priorities strings; it is created once in
     * setupFilterDropdowns and never refilled.
     */
    private var createdByAdapter: ArrayAdapter<String>? = null
    /**
     * Display list for sortDropdown: index 0 is the all-categories label, then category names in
     * the order received, each also keyed into categoryIdsByName so a chosen name can be turned
     * back into a uid.
     */
    private var categoryNames: ArrayList<String>? = null
    /**
     * Display list for brandDropdown holding the job statuses of the chosen category; index 0 is
     * the all-statuses label, and status names resolve to uids through assigneeIdsByName.
     */
    private var assigneeNames: ArrayList<String>? = null
    /**
     * Option lists loaded from string arrays in setupFilterDropdowns; their positions are what the
     * index fields below record, so each array's order must match the position tables in setup and
     * apply.
     */
    private var dayOptions: ArrayList<String>? = null
    private var scheduleOptions: ArrayList<String>? = null
    private var assignmentOptions: ArrayList<String>? = null
    private var recurrenceOptions: ArrayList<String>? = null
    private var feedbackOptions: ArrayList<String>? = null
    /**
     * Loaded in onViewCreated from job_priority_constants; read with priorityIndex - 1 because
     * dropdown position 0 means no priority filter.
     */
    private lateinit var priorityConstants: ArrayList<String>
    /**
     * Map displayed names to uids. Entries are only added, never cleared, so with duplicate names
     * the last one added wins and names from earlier loads keep resolving.
     */
    private val categoryIdsByName = HashMap<String, String>()
    private val assigneeIdsByName = HashMap<String, String>()
    /**
     * Parallel lists indexed by sizeDropdown position: name, field type string and definition.
     * Index 0 is the select-custom-field placeholder with null type and entity, so real fields
     * start at 1, and all three lists must be cleared and filled together to stay aligned.
     */
    private val customFieldNames: MutableList<String?> = mutableListOf()
    private val customFieldTypes: MutableList<String?> = mutableListOf()
    private val customFieldEntities = arrayListOf<MasterCustomField?>()
    /**
     * Replaced in onViewCreated by the FILTER_OBJECT argument or a fresh JobSortAndFilter, so this
     * ascending scheduled_start_time instance only exists until the view is created.
     */
    private var jobSortAndFilter: JobSortAndFilter = JobSortAndFilter().apply {
        setSortOrder("ASC")
        setSortBy("scheduled_start_time")
    }
    /**
     * Most recently inflated tag chip; chips themselves live in chipgroupTags, and this reference
     * is nulled in onStop.
     */
    private var chip: Chip? = null
    /**
     * View id for the next tag chip, starting at 1 and incremented after each chip is added, so
     * chip ids do not repeat within one dialog instance.
     */
    private var chipIdCounter = 1
    /**
     * ISO date pair for the due date filter. The picker sets both ends to the same day, while a
     * restored filter may bring a real from-to range; it is copied into the filter on apply only
     * when dueDateSet is true.
     */
    private var dueDateRange: Pair<String?, String?> = Pair(null, null)
    /**
     * Exactly one of these three flags is set to true right before a date picker opens, and the
     * shared dateSetListener checks them in order to decide which input receives the chosen date.
     */
    private var pickingStartDate = false
    private var pickingEndDate = false
    private var pickingDueDate = false
    /**
     * True once a due date is picked or restored from the filter; the reset button and the due
     * date clear icon set it back to false.
     */
    private var dueDateSet = false
    /**
     * The assigned-to and created-by pickers share one request code; this flag, set in onClick,
     * tells onActivityResult which field the returned user fills.
     */
    private var pickingAssignee = false
    /**
     * Positions chosen in the priority, date, feedback, schedule and assignment dropdowns.
     * Position 0 is always the no-filter option, and apply maps each nonzero position back to a
     * filter constant.
     */
    private var priorityIndex = 0
    private var dateFilterIndex = 0
    private var feedbackIndex = 0
    private var scheduleIndex = 0
    private var assignmentIndex = 0
    /**
     * Position in the recurrence dropdown: 1 means non-recurring, 2 recurring and 0 no recurrence
     * filter.
     */
    private var checkedIndex = 0
    /**
     * One LayoutParams object passed to every chip's addView; its 20 px right margin is set again
     * before each add.
     */
    private val chipLayoutParams: LinearLayout.LayoutParams by lazy {
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    companion object Factory {

        /**
         * Stores the filter under FILTER_OBJECT and, only when given, the category list under
         * CATEGORIES; onViewCreated and readCategoriesArgument read these same keys, so the two
         * sides must change together.
         */
        fun newInstance(
            categories: ParcelableItems?,
            jobSortAndFilter: JobSortAndFilter
        ) = JobFilterDialog().apply {
            arguments = Bundle().apply {
                categories?.let { putParcelable("CATEGORIES", it) }
                putParcelable("FILTER_OBJECT", jobSortAndFilter)
            }
        }
    }

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the dialog's view is destroyed. The
     * status observer refills brandDropdown and reselects the filter's stored status. The custom
     * field observer switches between the loading, content and error panels and rebuilds the
     * sizeDropdown lists.
     */
    private fun observeViewModel() {
        this.viewModel.jobStatuses.observe(viewLifecycleOwner, Observer { statusesResource ->
            when {
                // A SUCCESS without data leaves the adapter as it was; otherwise
                // applyAssigneeOptions rebuilds names and uid mappings.
                statusesResource != null && statusesResource.status == ResourceStatus.SUCCESS -> {
                    statusesResource.data?.let { applyAssigneeOptions(it) }
                }
                // The category has no statuses, so the list falls back to just the all-statuses
                // entry.
                statusesResource != null && statusesResource.status == ResourceStatus.EMPTY -> {
                    this.assigneeNames = ArrayList(listOf(getString(R.string.filter_all_statuses)))
                    this.assigneeAdapter!!.clear()
                    this.assigneeAdapter!!.addAll(this.assigneeNames!!)
                }
                else -> {
                    this.assigneeNames = ArrayList(listOf(getString(R.string.filter_all_statuses)))
                    this.assigneeAdapter!!.clear()
                    this.assigneeAdapter!!.addAll(this.assigneeNames!!)
                    Toast.makeText(context, getString(R.string.error_loading_statuses), Toast.LENGTH_SHORT).show()
                }
            }
            // The text is reset to all-statuses on every emission; the search below then replaces
            // it when the stored jobStatusUid matches a listed status.
            this.binding.brandDropdown.setAdapter(this.assigneeAdapter)
            this.binding.brandDropdown.setText(getString(R.string.filter_all_statuses), false)
            // Linear search for the first name whose mapped uid equals the stored jobStatusUid; a
            // hit shows that name and reveals typeLayout. Example: names [All, Open, Done] with
            // Done mapped to the stored uid stop at index 2. If nothing matches, the loop ends at
            // the last index and the all-statuses text stays.
            if (jobSortAndFilter.jobStatusUid != null && this.assigneeNames != null) {
                val lastIndex = this.assigneeNames!!.size - 1
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        val next = index + 1
                        if (jobSortAndFilter.jobStatusUid == this.assigneeIdsByName[this.assigneeNames!![index]]) {
                            this.binding.brandDropdown.setText(this.assigneeNames!![index], false)
                            this.binding.typeLayout.visibility = View.VISIBLE
                            break
                        } else if (next > lastIndex) {
                            break
                        } else {
                            index = next
                        }
                    }
                }
            }
        })
        // Null resources are ignored; each status below sets the visibility of footerColumn,
        // rightColumn and scrollView together.
        this.viewModel.customFieldsLiveData.observe(viewLifecycleOwner, Observer { models ->
            if (models != null) {
                when (models.status) {
                    // While loading, only footerColumn is visible; both the form scrollView and
                    // rightColumn, whose click calls reloadJobs, are hidden.
                    ResourceStatus.LOADING -> {
                        binding.footerColumn.visibility = View.VISIBLE
                        binding.rightColumn.visibility = View.GONE
                        binding.scrollView.visibility = View.GONE
                    }
                    // Rebuilds the three parallel lists from scratch with the placeholder first,
                    // so repeated emissions never duplicate entries.
                    ResourceStatus.SUCCESS -> {
                        binding.footerColumn.visibility = View.GONE
                        binding.rightColumn.visibility = View.GONE
                        binding.scrollView.visibility = View.VISIBLE
                        this.customFieldNames.clear()
                        this.customFieldTypes.clear()
                        this.customFieldEntities.clear()
                        this.customFieldNames.add(getString(R.string.filter_select_custom_field))
                        this.customFieldTypes.add(null)
                        this.customFieldEntities.add(null)
                        models.data?.let {
                            if (it.size > 0) {
                                for (model in it) {
                                    this.customFieldNames.add(model.fieldName)
                                    this.customFieldTypes.add(model.fieldType)
                                    this.customFieldEntities.add(model)
                                }
                            }
                        }
                        // A stored custom field name missing from the server list is appended as a
                        // SINGLE_LINE entry built by createCustomFieldEntity, so the saved filter
                        // can still be shown and edited. Example: saved name Site with server
                        // fields [Color] gives [Select, Color, Site].
                        if (this.jobSortAndFilter.customFieldName != null && this.customFieldNames.indexOf(
                                this.jobSortAndFilter.customFieldName
                            ) == -1
                        ) {
                            this.customFieldNames.add(this.jobSortAndFilter.customFieldName)
                            this.customFieldTypes.add("SINGLE_LINE")
                            this.customFieldEntities.add(
                                this.createCustomFieldEntity(
                                    this.jobSortAndFilter.customFieldName,
                                    this.jobSortAndFilter.customFieldValue
                                )
                            )
                        }
                        // A new adapter is made for each emission over customFieldNames itself.
                        val adapter: ArrayAdapter<String?> = ArrayAdapter(
                            requireContext(),
                            R.layout.item_dropdown,
                            this.customFieldNames
                        )
                        this.binding.sizeDropdown.setAdapter(adapter)
                        // setText with filter false shows the stored field without opening the
                        // dropdown. It must come before bindFormItem, which prefills the saved
                        // value only when the dropdown text equals the stored field name.
                        if (this.jobSortAndFilter.customFieldName != null) {
                            this.binding.recyclerChecklist.visibility = View.VISIBLE
                            this.binding.sizeDropdown.setText(this.jobSortAndFilter.customFieldName, false)
                            val indexOfItem = this.customFieldNames.indexOf(this.jobSortAndFilter.customFieldName)
                            // After the append above, the stored name is always found; the !! on
                            // type and entity holds because only index 0 carries nulls.
                            if (indexOfItem != -1) {
                                this.bindFormItem(
                                    this.customFieldTypes[indexOfItem]!!,
                                    this.customFieldEntities[indexOfItem]!!
                                )
                            }
                        } else {
                            this.binding.sizeDropdown.setText(this.customFieldNames[0], false)
                        }
                    }
                    // Same rebuild as SUCCESS with no server fields: the list holds the
                    // placeholder plus, when a field was saved, its SINGLE_LINE entry.
                    ResourceStatus.EMPTY -> {
                        binding.footerColumn.visibility = View.GONE
                        binding.rightColumn.visibility = View.GONE
                        binding.scrollView.visibility = View.VISIBLE
                        this.customFieldNames.clear()
                        this.customFieldTypes.clear()
                        this.customFieldEntities.clear()
                        this.customFieldNames.add(getString(R.string.filter_select_custom_field))
                        this.customFieldTypes.add(null)
                        this.customFieldEntities.add(null)
                        if (this.jobSortAndFilter.customFieldName != null && this.customFieldNames.indexOf(
                                this.jobSortAndFilter.customFieldName
                            ) == -1
                        ) {
                            this.customFieldNames.add(this.jobSortAndFilter.customFieldName)
                            this.customFieldTypes.add("SINGLE_LINE")
                            this.customFieldEntities.add(
                                this.createCustomFieldEntity(
                                    this.jobSortAndFilter.customFieldName,
                                    this.jobSortAndFilter.customFieldValue
                                )
                            )
                        }
                        val adapter: ArrayAdapter<String?> = ArrayAdapter(
                            requireContext(),
                            R.layout.item_dropdown,
                            this.customFieldNames
                        )
                        this.binding.sizeDropdown.setAdapter(adapter)
                        if (this.jobSortAndFilter.customFieldName != null) {
                            this.binding.recyclerChecklist.visibility = View.VISIBLE
                            this.binding.sizeDropdown.setText(this.jobSortAndFilter.customFieldName, false)
                            val indexOfItem = this.customFieldNames.indexOf(this.jobSortAndFilter.customFieldName)
                            if (indexOfItem != -1) {
                                this.bindFormItem(
                                    this.customFieldTypes[indexOfItem]!!,
                                    this.customFieldEntities[indexOfItem]!!
                                )
                            }
                        } else {
                            this.binding.sizeDropdown.setText(this.customFieldNames[0], false)
                        }
                    }
                    // Shows rightColumn with an error message in titleText; tapping it calls
                    // reloadJobs, which fetches the custom fields again.
                    ResourceStatus.ERROR -> {
                        binding.footerColumn.visibility = View.GONE
                        binding.rightColumn.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.GONE
                        binding.titleText.setText(getString(R.string.error_loading_custom_fields))
                    }
                    // Same retry panel as ERROR, with the offline message instead.
                    ResourceStatus.OFFLINE_ERROR -> {
                        binding.footerColumn.visibility = View.GONE
                        binding.rightColumn.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.GONE
                        binding.titleText.setText(getString(R.string.error_offline))
                    }
                    else -> {}
                }
            }
        })
    }

    /** Builds the single form item for the selected custom field and prefills the stored filter value. */
    private fun bindFormItem(fieldType: String, data: MasterCustomField) {
        val itemList = arrayListOf<FormItem<*>>()
        // The hint rule repeats for every type: a blank placeholder, or the word placeholder in
        // any case, is replaced by a type-specific string resource; any other placeholder is shown
        // as given.
        var hint: String? = data.fieldPlaceholder
        when (fieldType) {
            "DATETIME" -> {
                if (!TextUtils.isEmpty(data.fieldPlaceholder)) {
                    val placeholder = data.fieldPlaceholder!!
                    if (placeholder.lowercase(Locale.ROOT) == "placeholder") {
                        hint = getString(R.string.hint_select_date_time)
                    }
                } else {
                    hint = getString(R.string.hint_select_date_time)
                }
                // Date, time and date-time patterns come from DateUtils2; the apply handler reads
                // dateTimeFormat back from this field to parse the answer, so both sides use the
                // same pattern.
                val item = DateTimeField.newInstance()
                    .setTimeFormat(DateUtils2.getTimeStyle().pattern)
                    .setDateFormat(DateUtils2.getDateOrderPattern())
                    .setDateTimeFormat(DateUtils2.getDateTimePattern())
                    .setQuestion(data.fieldName ?: "")
                    .setDescription(data.fieldDescription ?: "")
                    .setHint(hint ?: "")
                    .setRequired(data.isRequired ?: false)
                // The saved value is prefilled only when the stored field is the one shown in
                // sizeDropdown and has a value; choosing a different field shows it empty.
                if (this.jobSortAndFilter.customFieldName != null) {
                    if (this.jobSortAndFilter.customFieldName == this.binding.sizeDropdown.text.toString() && this.jobSortAndFilter.customFieldValue != null) {
                        try {
                            this.binding.recyclerChecklist.visibility = View.VISIBLE
                            // The stored value is UTC date-time text, reformatted into the local
                            // date-time pattern; a parse failure is logged and leaves the field
                            // unanswered.
                            val uiDateTime = SimpleDateFormat(
                                DateUtils2.getDateTimePattern(),
                                Locale.getDefault()
                            ).format(
                                DateUtils2.utcDateTimeFormat.parse(this.jobSortAndFilter.customFieldValue)
                            )
                            item.withAnswer(uiDateTime)
                        } catch (e: Exception) {
                            Logger.error(e)
                        }
                    }
                }
                itemList.add(item)
            }
            "DATE" -> {
                if (!TextUtils.isEmpty(data.fieldPlaceholder)) {
                    val placeholder = data.fieldPlaceholder!!
                    if (placeholder.lowercase(Locale.ROOT) == "placeholder") {
                        hint = getString(R.string.hint_select_date)
                    }
                } else {
                    hint = getString(R.string.hint_select_date)
                }
                val item = DateField.newInstance()
                    .setDateFormat(DateUtils2.getDateOrderPattern())
                    .setQuestion(data.fieldName ?: "")
                    .setDescription(data.fieldDescription ?: "")
                    .setHint(hint ?: "")
                    .setRequired(data.isRequired ?: false)
                if (this.jobSortAndFilter.customFieldName != null) {
                    if (this.jobSortAndFilter.customFieldName == this.binding.sizeDropdown.text.toString() && this.jobSortAndFilter.customFieldValue != null) {
                        try {
                            // The stored value is ISO date text, shown in the locale date-order
                            // pattern; apply converts it back the other way.
                            val uidate = SimpleDateFormat(
                                DateUtils2.getDateOrderPattern(),
                                Locale.getDefault()
                            ).format(
                                DateUtils2.isoDateFormat.parse(this.jobSortAndFilter.customFieldValue!!)
                            )
                            this.binding.recyclerChecklist.visibility = View.VISIBLE
                            item.withAnswer(uidate)
                        } catch (e: Exception) {
                            Logger.error(e)
                        }
                    }
                }
                itemList.add(item)
            }
            "TIME" -> {
                if (!TextUtils.isEmpty(data.fieldPlaceholder)) {
                    val placeholder = data.fieldPlaceholder!!
                    if (placeholder.lowercase(Locale.ROOT) == "placeholder") {
                        hint = getString(R.string.hint_select_time)
                    }
                } else {
                    hint = getString(R.string.hint_select_time)
                }
                val item = TimeField.newInstance()
                    .setTimeFormat(DateUtils2.getTimeStyle().pattern)
                    .setQuestion(data.fieldName ?: "")
                    .setDescription(data.fieldDescription ?: "")
                    .setHint(hint ?: "")
                    .setRequired(data.isRequired ?: false)
                if (this.jobSortAndFilter.customFieldName != null) {
                    if (this.jobSortAndFilter.customFieldName == this.binding.sizeDropdown.text.toString() && this.jobSortAndFilter.customFieldValue != null) {
                        try {
                            this.binding.recyclerChecklist.visibility = View.VISIBLE
                            // The stored value is 24-hour time text, shown through
                            // formatDisplayTime; a parse failure only writes a debug log and
                            // leaves the field empty.
                            val time = DateUtils2.formatDisplayTime(
                                DateUtils2.time24hFormat.parse(this.jobSortAndFilter.customFieldValue!!)
                            )
                            item.withAnswer(time)
                            Logger.debug("setting time $time")
                        } catch (e: Exception) {
                            Logger.debug("setting time errr $e")
                        }
                    }
                }
                itemList.add(item)
            }
            "RADIO" -> {
                if (!TextUtils.isEmpty(data.fieldPlaceholder)) {
                    val placeholder = data.fieldPlaceholder!!
                    if (placeholder.lowercase(Locale.ROOT) == "placeholder") {
                        hint = getString(R.string.hint_select_option)
                    }
                } else {
                    hint = getString(R.string.hint_select_option)
                }
                // RADIO and SINGLE_ITEM both build a SingleSelectField from fieldOptions, and the
                // saved value is passed as the answer without conversion.
                val item = SingleSelectField.newInstance()
                    .setQuestion(data.fieldName ?: "")
                    .setDescription(data.fieldDescription ?: "")
                    .setHint(hint ?: "")
                    .setOptions(data.fieldOptions ?: emptyList())
                    .setRequired(data.isRequired ?: false)
                if (this.jobSortAndFilter.customFieldName != null) {
                    if (this.jobSortAndFilter.customFieldName == this.binding.sizeDropdown.text.toString() && this.jobSortAndFilter.customFieldValue != null) {
                        this.binding.recyclerChecklist.visibility = View.VISIBLE
                        item.withAnswer(this.jobSortAndFilter.customFieldValue!!)
                    }
                }
                itemList.add(item)
            }
            "SINGLE_ITEM" -> {
                if (!TextUtils.isEmpty(data.fieldPlaceholder)) {
                    val placeholder = data.fieldPlaceholder!!
                    if (placeholder.lowercase(Locale.ROOT) == "placeholder") {
                        hint = getString(R.string.hint_select_option)
                    }
                } else {
                    hint = getString(R.string.hint_select_option)
                }
                val item = SingleSelectField.newInstance()
                    .setQuestion(data.fieldName ?: "")
                    .setDescription(data.fieldDescription ?: "")
                    .setHint(hint ?: "")
                    .setOptions(data.fieldOptions ?: emptyList())
                    .setRequired(data.isRequired ?: false)
                if (this.jobSortAndFilter.customFieldName != null) {
                    if (this.jobSortAndFilter.customFieldName == this.binding.sizeDropdown.text.toString() && this.jobSortAndFilter.customFieldValue != null) {
                        this.binding.recyclerChecklist.visibility = View.VISIBLE
                        item.withAnswer(this.jobSortAndFilter.customFieldValue!!)
                    }
                }
                itemList.add(item)
            }
            "SINGLE_LINE" -> {
                if (!TextUtils.isEmpty(data.fieldPlaceholder)) {
                    val placeholder = data.fieldPlaceholder!!
                    if (placeholder.lowercase(Locale.ROOT) == "placeholder") {
                        hint = getString(R.string.hint_enter_text)
                    }
                } else {
                    hint = getString(R.string.hint_enter_text)
                }
                // SINGLE_LINE is shown as a SectionField and MULTI_LINE as a CheckboxField; apply
                // casts formItems[0] to these same classes, so a mapping here and its cast there
                // must change together.
                val item = SectionField.newInstance()
                    .setQuestion(data.fieldName ?: "")
                    .setDescription(data.fieldDescription ?: "")
                    .setHint(hint ?: "")
                    .setRequired(data.isRequired ?: false)
                if (this.jobSortAndFilter.customFieldName != null) {
                    if (this.jobSortAndFilter.customFieldName == this.binding.sizeDropdown.text.toString() && this.jobSortAndFilter.customFieldValue != null) {
                        this.binding.recyclerChecklist.visibility = View.VISIBLE
                        item.withAnswer(this.jobSortAndFilter.customFieldValue!!)
                    }
                }
                itemList.add(item)
            }
            "MULTI_ITEM" -> {
                if (!TextUtils.isEmpty(data.fieldPlaceholder)) {
                    val placeholder = data.fieldPlaceholder!!
                    if (placeholder.lowercase(Locale.ROOT) == "placeholder") {
                        hint = getString(R.string.hint_select_option)
                    }
                } else {
                    hint = getString(R.string.hint_select_option)
                }
                // The saved value is handed to the multi-select as one string, and apply reads the
                // answer back as one string in the same way.
                val item = MultiSelectField.newInstance()
                    .setQuestion(data.fieldName ?: "")
                    .setDescription(data.fieldDescription ?: "")
                    .setHint(hint ?: "")
                    .setOptions(data.fieldOptions ?: emptyList())
                    .setRequired(data.isRequired ?: false)
                if (this.jobSortAndFilter.customFieldName != null) {
                    if (this.jobSortAndFilter.customFieldName == this.binding.sizeDropdown.text.toString() && this.jobSortAndFilter.customFieldValue != null) {
                        this.binding.recyclerChecklist.visibility = View.VISIBLE
                        item.withAnswer(this.jobSortAndFilter.customFieldValue!!)
                    }
                }
                itemList.add(item)
            }
            "MULTI_LINE" -> {
                if (!TextUtils.isEmpty(data.fieldPlaceholder)) {
                    val placeholder = data.fieldPlaceholder!!
                    if (placeholder.lowercase(Locale.ROOT) == "placeholder") {
                        hint = getString(R.string.hint_enter_text)
                    }
                } else {
                    hint = getString(R.string.hint_enter_text)
                }
                val item = CheckboxField.newInstance()
                    .setQuestion(data.fieldName ?: "")
                    .setDescription(data.fieldDescription ?: "")
                    .setHint(hint ?: "")
                    .setRequired(data.isRequired ?: false)
                if (this.jobSortAndFilter.customFieldName != null) {
                    if (this.jobSortAndFilter.customFieldName == this.binding.sizeDropdown.text.toString() && this.jobSortAndFilter.customFieldValue != null) {
                        this.binding.recyclerChecklist.visibility = View.VISIBLE
                        item.withAnswer(this.jobSortAndFilter.customFieldValue!!)
                    }
                }
                itemList.add(item)
            }
            else -> {}
        }
        // Each call replaces the previous adapter, so an answer typed for an earlier field is
        // dropped. An unknown field type gives an empty list. The listener only shows long toasts
        // for values below formItem.min or above formItem.max; the other callbacks do nothing.
        this.checklistAdapter = FormAdapter(
            requireContext(),
            itemList,
            this.binding.recyclerChecklist,
            2,
            false,
            object : FormItemListener {
                override fun onBelowMinimum(position: Int, formItem: FormItem<*>) {
                    super.onBelowMinimum(position, formItem)
                    ToastUtils.show(
                        this@JobFilterDialog.requireContext(),
                        this@JobFilterDialog.getString(
                            R.string.form_min_error,
                            "${formItem.min}"
                        ), Toast.LENGTH_LONG
                    )
                }

                override fun onAboveMaximum(position: Int, formItem: FormItem<*>) {
                    super.onAboveMaximum(position, formItem)
                    ToastUtils.show(
                        this@JobFilterDialog.requireContext(),
                        this@JobFilterDialog.getString(
                            R.string.form_max_error,
                            "${formItem.max}"
                        ), Toast.LENGTH_LONG
                    )
                }

                override fun onTextChanged(position: Int, s: String?) {}

                override fun onUrlSelected(position: Int, action: String?) {}

                override fun onItemsSelected(
                    position: Int,
                    action: String?,
                    formItems: List<FormItem<*>>
                ) {
                }
            })
        // The list scrolls vertically and has nested scrolling turned off before the new adapter
        // is attached.
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        this.binding.recyclerChecklist.setNestedScrollingEnabled(false)
        this.binding.recyclerChecklist.layoutManager = manager
        this.binding.recyclerChecklist.adapter = this.checklistAdapter
    }

    /**
     * Rebuilds category names with the all-categories label first and records each uid. With a
     * stored categoryUid it searches for that category's name: a match shows it and, for a real
     * category, requests its statuses; a match on the all-categories entry resets the status list;
     * no match leaves sortDropdown unchanged. Without a stored uid it shows index 0. Example:
     * [All, Plumbing, HVAC] with the stored uid of HVAC stops at index 2 and fetches statuses for
     * HVAC.
     */
    private fun applyCategories(categoryList: List<JobDetailsCategory>) {
        this.categoryNames = ArrayList(listOf(getString(R.string.filter_all_categories)))
        for (category in categoryList) {
            this.categoryNames!!.add(category.categoryName)
            this.categoryIdsByName[category.categoryName] = category.categoryUid
        }
        // categoryAdapter is created in setupFilterDropdowns, which onViewCreated calls before
        // readCategoriesArgument, so these calls find it set.
        this.categoryAdapter?.clear()
        this.categoryAdapter?.addAll(this.categoryNames!!)
        this.categoryAdapter?.notifyDataSetChanged()
        if (this.jobSortAndFilter.categoryUid != null && this.categoryNames != null) {
            val lastIndex = this.categoryNames!!.size - 1
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    val next = index + 1
                    if (this.jobSortAndFilter.categoryUid == this.categoryIdsByName[this.categoryNames!![index]]) {
                        this.binding.sortDropdown.setText(this.categoryNames!![index], false)
                        if (this.categoryNames!![index] != getString(R.string.filter_all_categories)) {
                            // Only the name list is reset here; the status observer fills
                            // brandDropdown and reselects the stored status once the fetch emits.
                            this.assigneeNames = ArrayList(listOf(getString(R.string.filter_all_statuses)))
                            this.viewModel.fetchJobStatuses(this.categoryIdsByName[this.categoryNames!![index]])
                            return
                        }
                        this.assigneeNames = ArrayList(listOf(getString(R.string.filter_all_statuses)))
                        this.assigneeAdapter!!.clear()
                        this.assigneeAdapter!!.addAll(this.assigneeNames!!)
                        return
                    } else if (next > lastIndex) {
                        return
                    } else {
                        index = next
                    }
                }
            }
            return
        }
        this.binding.sortDropdown.setText(this.categoryNames!![0], false)
    }

    /**
     * Rebuilds the status names with the all-statuses label first, records each status uid under
     * its name, reloads the adapter and attaches it to brandDropdown again. assigneeAdapter must
     * already exist, which setupFilterDropdowns ensures before the observers are attached.
     */
    private fun applyAssigneeOptions(assigneeList: List<JobStatus>) {
        this.assigneeNames = ArrayList(listOf(getString(R.string.filter_all_statuses)))
        for (assignee in assigneeList) {
            this.assigneeNames!!.add(assignee.statusName)
            this.assigneeIdsByName[assignee.statusName] = assignee.statusUid
        }
        this.assigneeAdapter!!.clear()
        this.assigneeAdapter!!.addAll(this.assigneeNames!!)
        this.binding.brandDropdown.setAdapter(this.assigneeAdapter)
    }

    /**
     * Reads the optional CATEGORIES entry written by newInstance and expects a ParcelableItems
     * whose items are JobDetailsCategory; without it the category dropdown keeps only the
     * all-categories entry.
     */
    private fun readCategoriesArgument() {
        if (this.arguments != null && this.requireArguments().getParcelable<Parcelable>("CATEGORIES") != null) {
            val categories = (this.requireArguments().getParcelable<Parcelable>("CATEGORIES") as ParcelableItems).items
            this.applyCategories(categories)
        }
    }

    /**
     * Only fetches the custom field definitions again; customFieldsLiveData then redraws the
     * custom field section and the loading or error panels.
     */
    private fun reloadJobs() {
        this.viewModel.fetchCustomFields()
    }

    /**
     * Wires the retry panel, the custom field selector and the clear icons of five text inputs.
     * Each clear action empties both the visible text and the matching filter fields, so the form
     * and jobSortAndFilter agree.
     */
    private fun setupFieldClearers() {
        this.binding.rightColumn.setOnClickListener { this.reloadJobs() }
        // Position 0 is the placeholder: it drops the custom field filter and hides the form. Any
        // other position builds the form for that field, which is prefilled only if it is the
        // stored field.
        this.binding.sizeDropdown.setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                Logger.debug("test onItemSelectedListener ")
                this.binding.recyclerChecklist.visibility = View.VISIBLE
                this.bindFormItem(
                    this.customFieldTypes[position]!!,
                    this.customFieldEntities[position]!!
                )
            } else {
                this.jobSortAndFilter.setCustomFieldFilter(null)
                this.binding.recyclerChecklist.visibility = View.GONE
            }
        }
        // Clearing assigned-to empties nameInput and sets both the assignee uid and the name in
        // the filter to null.
        this.binding.textinputAssignedemployee.enableClearMode(object : ActionCallback {
            override fun onAction() {
                this@JobFilterDialog.binding.nameInput.setText("")
                this@JobFilterDialog.jobSortAndFilter.setAssignedTo(null, null)
            }
        })
        this.binding.textinputCreatedby.enableClearMode(object : ActionCallback {
            override fun onAction() {
                this@JobFilterDialog.binding.emailInput.setText("")
                this@JobFilterDialog.jobSortAndFilter.setCreatedBy(null, null)
            }
        })
        this.binding.textinputCreateddate.enableClearMode(object : ActionCallback {
            override fun onAction() {
                this@JobFilterDialog.binding.phoneInput.setText("")
                this@JobFilterDialog.jobSortAndFilter.setCreatedDate(null)
            }
        })
        this.binding.textinputTeam.enableClearMode(object : ActionCallback {
            override fun onAction() {
                this@JobFilterDialog.binding.zipInput.setText("")
                this@JobFilterDialog.jobSortAndFilter.setTeam(null, null)
            }
        })

        // Besides nulling the filter's due date range, this turns off dueDateSet so apply does not
        // copy dueDateRange back, and restores the due date hint. dueDateRange itself is kept, so
        // the picker opens again on the previously chosen day.
        this.binding.textinputDueDate.enableClearMode(object : ActionCallback {
            override fun onAction() {
                this@JobFilterDialog.dueDateSet = false
                this@JobFilterDialog.binding.addressInput.setText("")
                this@JobFilterDialog.binding.textinputDueDate.hint = this@JobFilterDialog.resources.getString(R.string.filter_due_date)
                this@JobFilterDialog.jobSortAndFilter.setDueDateRange(null, null)
            }
        })
    }

    /**
     * Builds every dropdown from its string array, preselects each one from the stored filter, and
     * installs the tag, apply, reset and date picker handlers. It must run after jobSortAndFilter
     * is read from the arguments, because every preselection reads it, and before
     * readCategoriesArgument, which uses categoryAdapter.
     */
    private fun setupFilterDropdowns() {
        this.assigneeNames = ArrayList(listOf(getString(R.string.filter_all_statuses)))
        this.categoryNames = ArrayList(listOf(getString(R.string.filter_all_categories)))
        val dayArray = this.resources.getStringArray(R.array.filter_days)
        this.dayOptions = ArrayList(listOf(*dayArray))
        val scheduleArray = this.resources.getStringArray(R.array.filter_schedule_status)
        this.scheduleOptions = ArrayList(listOf(*scheduleArray))
        val assignmentArray = this.resources.getStringArray(R.array.filter_assignment_status)
        this.assignmentOptions = ArrayList(listOf(*assignmentArray))
        val recurrenceArray = this.resources.getStringArray(R.array.filter_recurrence_status)
        this.recurrenceOptions = ArrayList(listOf(*recurrenceArray))
        val priorityArray = this.resources.getStringArray(R.array.job_filter_priorities)
        val filterPriorities = ArrayList(listOf(*priorityArray))
        val feedbackArray = this.resources.getStringArray(R.array.filter_customer_feedback)
        this.feedbackOptions = ArrayList(listOf(*feedbackArray))
        // Shared by the start, end and due date pickers, which the picking flags tell apart.
        // Calendar.set changes only the date and keeps the current time of day. Only the due date
        // branch also stores ISO text, using the same day for both ends of dueDateRange.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            calendar.set(year, month, dayOfMonth)
            if (this.pickingStartDate) {
                this.binding.noteInput.setText(DateUtils2.formatLocalDate(calendar.time))
            } else if (this.pickingEndDate) {
                this.binding.countryInput.setText(DateUtils2.formatLocalDate(calendar.time))
            } else if (this.pickingDueDate) {
                this.binding.addressInput.setText(DateUtils2.formatLocalDate(calendar.time))
                this.dueDateRange = Pair(
                    DateUtils2.formatIsoDate(calendar.time),
                    DateUtils2.formatIsoDate(calendar.time)
                )
                this.dueDateSet = true
            }
        }
        // Both adapters start with a single all entry; applyCategories and the status observer
        // fill them later.
        this.categoryAdapter =
            ArrayAdapter(requireContext(), R.layout.item_dropdown, this.categoryNames!!)
        this.binding.sortDropdown.setAdapter(this.categoryAdapter)
        // A real category reveals typeLayout and requests its statuses; the status name list
        // resets to all-statuses at once and is filled when the statuses LiveData emits. The
        // all-categories entry hides typeLayout and resets the list without a fetch.
        this.binding.sortDropdown.setOnItemClickListener { _, _, position, _ ->
            if (position > 0 && this.categoryNames!![position] != resources.getString(R.string.filter_all_categories)) {
                this.binding.typeLayout.visibility = View.VISIBLE
            } else {
                this.binding.typeLayout.visibility = View.GONE
            }
            if (this.categoryNames!![position] != resources.getString(R.string.filter_all_categories)) {
                this.assigneeNames = ArrayList(listOf(resources.getString(R.string.filter_all_statuses)))
                this.viewModel.fetchJobStatuses(this.categoryIdsByName[this.categoryNames!![position]])
            } else {
                this.assigneeNames = ArrayList(listOf(resources.getString(R.string.filter_all_statuses)))
                this.assigneeAdapter!!.clear()
                this.assigneeAdapter!!.addAll(this.assigneeNames!!)
            }
        }
        this.assigneeAdapter =
            ArrayAdapter(requireContext(), R.layout.item_dropdown, this.assigneeNames!!)
        this.binding.brandDropdown.setAdapter(this.assigneeAdapter)
        this.createdByAdapter = ArrayAdapter(requireContext(), R.layout.item_dropdown, filterPriorities)
        this.binding.dropdownPriority.setAdapter(this.createdByAdapter)
        this.binding.dropdownPriority.setOnItemClickListener { _, _, position, _ ->
            this.priorityIndex = position
        }
        // Maps the stored priority to a position: LOW 1, MEDIUM 2, HIGH 3, URGENT 4, anything else
        // 0. Apply reads priorityConstants[index - 1], so a stored priority keeps its value only
        // if job_priority_constants lists the four constants in this same order.
        this.priorityIndex = when (this.jobSortAndFilter.priority) {
            "MEDIUM" -> 2
            "URGENT" -> 4
            "LOW" -> 1
            "HIGH" -> 3
            else -> 0
        }
        // filterPriorities needs at least five entries so that position 4 exists.
        this.binding.dropdownPriority.setText(filterPriorities[this.priorityIndex], false)
        this.binding.dropdownDays.setAdapter(
            ArrayAdapter(requireContext(), R.layout.item_dropdown, this.dayOptions!!)
        )
        // filterByDatePos picks the label by position, from 1 for today to 4 for a custom range;
        // any other value shows all. The custom picker is shown only for 4 with both dates set,
        // and ISO dates are turned into local display text.
        if (this.jobSortAndFilter.filterByDatePos != null) {
            when (this.jobSortAndFilter.filterByDatePos) {
                1 -> this.binding.dropdownDays.setText(resources.getString(R.string.filter_date_today), false)
                2 -> this.binding.dropdownDays.setText(resources.getString(R.string.filter_date_this_week), false)
                3 -> this.binding.dropdownDays.setText(resources.getString(R.string.filter_date_this_month), false)
                4 -> this.binding.dropdownDays.setText(resources.getString(R.string.filter_date_custom_range), false)
                else -> this.binding.dropdownDays.setText(resources.getString(R.string.filter_date_all), false)
            }
            this.dateFilterIndex = this.jobSortAndFilter.filterByDatePos
            if (this.jobSortAndFilter.filterByDatePos == 4 && this.jobSortAndFilter.startDate != null && this.jobSortAndFilter.endDate != null) {
                this.binding.noteInput.setText(
                    DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(this.jobSortAndFilter.startDate))
                )
                this.binding.countryInput.setText(
                    DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(this.jobSortAndFilter.endDate))
                )
                this.binding.layoutCustomDatePicker.visibility = View.VISIBLE
            } else {
                this.binding.layoutCustomDatePicker.visibility = View.GONE
            }
        } else {
            this.binding.dropdownDays.setText(resources.getString(R.string.filter_date_all), false)
            this.dateFilterIndex = 0
        }
        // dateFilterIndex follows the clicked position, while the custom picker's visibility
        // depends on the label text; apply parses the picked dates only for position 4, so
        // filter_days should put the custom range label there.
        this.binding.dropdownDays.setOnItemClickListener { _, _, position, _ ->
            this.dateFilterIndex = position
            if (this.dayOptions!![position] == resources.getString(R.string.filter_date_custom_range)) {
                this.binding.layoutCustomDatePicker.visibility = View.VISIBLE
            } else {
                this.binding.layoutCustomDatePicker.visibility = View.GONE
            }
        }
        this.binding.dropdownScheduleStatus.setAdapter(
            ArrayAdapter(requireContext(), R.layout.item_dropdown, this.scheduleOptions!!)
        )
        this.binding.dropdownScheduleStatus.setOnItemClickListener { _, _, position, _ ->
            this.scheduleIndex = position
        }
        // SCHEDULED 1, UNSCHEDULED 2, OVERDUE 3, otherwise 0; the apply handler writes the same
        // constants back from scheduleIndex, so the two tables must match.
        this.scheduleIndex = when (this.jobSortAndFilter.scheduleStatus) {
            "SCHEDULED" -> 1
            "UNSCHEDULED" -> 2
            "OVERDUE" -> 3
            else -> 0
        }
        this.binding.dropdownScheduleStatus.setText(this.scheduleOptions!![this.scheduleIndex], false)
        this.binding.dropdownAssignmentStatus.setAdapter(
            ArrayAdapter(requireContext(), R.layout.item_dropdown, this.assignmentOptions!!)
        )
        this.binding.dropdownAssignmentStatus.setOnItemClickListener { _, _, position, _ ->
            this.assignmentIndex = position
        }
        // ASSIGNED 1, UNASSIGNED 2, otherwise 0, mirrored by the assignment step in apply.
        this.assignmentIndex = when (this.jobSortAndFilter.assignmentStatus) {
            "ASSIGNED" -> 1
            "UNASSIGNED" -> 2
            else -> 0
        }
        this.binding.dropdownAssignmentStatus.setText(this.assignmentOptions!![this.assignmentIndex], false)
        this.binding.dropdownRecurrence.setAdapter(
            ArrayAdapter(requireContext(), R.layout.item_dropdown, this.recurrenceOptions!!)
        )
        this.binding.dropdownRecurrence.setOnItemClickListener { _, _, position, _ ->
            this.checkedIndex = position
        }
        // recurring is a nullable Boolean: false maps to 1, true to 2 and null to 0, mirrored by
        // the recurrence step in apply.
        this.checkedIndex = when (this.jobSortAndFilter.recurring) {
            false -> 1
            true -> 2
            else -> 0
        }
        this.binding.dropdownRecurrence.setText(this.recurrenceOptions!![this.checkedIndex], false)
        this.binding.dropdownCustomerFeedback.setAdapter(
            ArrayAdapter(requireContext(), R.layout.item_dropdown, this.feedbackOptions!!)
        )
        this.binding.dropdownCustomerFeedback.setOnItemClickListener { _, _, position, _ ->
            this.feedbackIndex = position
        }
        // HAPPY 1, NEUTRAL 2, UNHAPPY 3, otherwise 0, mirrored by the feedback step in apply.
        this.feedbackIndex = when (this.jobSortAndFilter.customerFeedback) {
            "HAPPY" -> 1
            "NEUTRAL" -> 2
            "UNHAPPY" -> 3
            else -> 0
        }
        this.binding.dropdownCustomerFeedback.setText(this.feedbackOptions!![this.feedbackIndex], false)
        // Rebuilds one chip for each stored tag, with ids from chipIdCounter and this dialog as
        // close-icon listener; onClick later removes a tag by its chip text.
        if (this.jobSortAndFilter.tags != null && this.jobSortAndFilter.tags.size > 0) {
            for (tag in this.jobSortAndFilter.tags) {
                this.chip = (layoutInflater.inflate(R.layout.item_filter_chip, null) as Chip).apply {
                    text = tag
                    id = this@JobFilterDialog.chipIdCounter
                    setOnCloseIconClickListener(this@JobFilterDialog)
                }
                this.chipLayoutParams.setMargins(0, 0, 20, 0)
                this.binding.chipgroupTags.addView(this.chip, this.chipLayoutParams)
                this.chipIdCounter++
            }
        }
        // On the IME done action, nonempty text becomes a chip and is added to
        // jobSortAndFilter.tags at once, not on apply. Length is checked without trimming, so text
        // made only of spaces still becomes a tag. Only the done action is reported as handled.
        this.binding.edittextTag.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (this.binding.edittextTag.text.toString().length > 0) {
                    val newChip = layoutInflater.inflate(R.layout.item_filter_chip, null) as Chip
                    this.chip = newChip
                    newChip.text = this.binding.edittextTag.text.toString()
                    newChip.id = this.chipIdCounter
                    newChip.setOnCloseIconClickListener(this)
                    this.chipLayoutParams.setMargins(0, 0, 20, 0)
                    this.binding.chipgroupTags.addView(this.chip, this.chipLayoutParams)
                    this.jobSortAndFilter.tags.add(this.binding.edittextTag.text.toString())
                    this.binding.edittextTag.setText("")
                    this.chipIdCounter++
                }
                true
            } else {
                false
            }
        }
        // Resets paging, then writes each control into jobSortAndFilter in turn. An invalid custom
        // range shows a toast and returns before the due date step, the dismiss and the event, so
        // the fields written before it stay set on jobSortAndFilter.
        this.binding.buttonApply.setOnClickListener {
            this.jobSortAndFilter.setPage(0)
            this.jobSortAndFilter.resetPagination()
            // Any sizeDropdown text other than the placeholder counts as a chosen custom field.
            // Its index gives the type, and formItems[0] holds the answer built by bindFormItem.
            // The value goes both to setCustomField and, as JSON, to setCustomFieldFilter; for
            // example field Color with answer Red gives {"label":"Color","value":"Red"}.
            if (this.customFieldNames.size > 0 && !this.customFieldNames[0].equals(
                    this.binding.sizeDropdown.text.toString(),
                    false
                )
            ) {
                val jsonObject = JsonObject()
                val indexOf = this.customFieldNames.indexOf(this.binding.sizeDropdown.text.toString())
                if (indexOf != -1) {
                    // value stays empty when the answer is blank or null, so a chosen field
                    // without an answer is still stored, with an empty value.
                    var value = ""
                    when (this.customFieldTypes[indexOf]) {
                        "DATETIME" -> {
                            jsonObject.addProperty("label", this.customFieldNames[indexOf])
                            SimpleDateFormat(DateUtils2.getDateTimePattern(), Locale.getDefault())
                            val uiDateTime = (this.checklistAdapter!!.formItems[0] as DateTimeField).answer
                            if (!uiDateTime.isNullOrBlank()) {
                                // Parses the display text with the field's own dateTimeFormat and
                                // writes it in UTC date-time form, the reverse of the prefill in
                                // bindFormItem.
                                val format = SimpleDateFormat(
                                    (this.checklistAdapter!!.formItems[0] as DateTimeField).dateTimeFormat,
                                    Locale.getDefault()
                                )
                                value = DateUtils2.utcDateTimeFormat.format(format.parse(uiDateTime).time)
                            }
                            this.jobSortAndFilter.setCustomField(value, "DATETIME", this.customFieldNames[indexOf], indexOf)
                            jsonObject.addProperty("value", value)
                        }
                        "DATE" -> {
                            jsonObject.addProperty("label", this.customFieldNames[indexOf])
                            val uidate = (this.checklistAdapter!!.formItems[0] as DateField).answer
                            if (!uidate.isNullOrBlank()) {
                                // Parses the display date with the locale date-order pattern and
                                // writes it as ISO date text, the form bindFormItem reads back.
                                value = DateUtils2.formatIsoDate(
                                    SimpleDateFormat(DateUtils2.getDateOrderPattern(), Locale.getDefault()).parse(uidate)
                                )
                            }
                            this.jobSortAndFilter.setCustomField(value, "DATE", this.customFieldNames[indexOf], indexOf)
                            jsonObject.addProperty("value", value)
                        }
                        "TIME" -> {
                            jsonObject.addProperty("label", this.customFieldNames[indexOf])
                            val uiTime = (this.checklistAdapter!!.formItems[0] as TimeField).answer
                            if (!uiTime.isNullOrBlank()) {
                                val pattern = (this.checklistAdapter!!.formItems[0] as TimeField).timeFormat
                                // Parses the display time with the field's timeFormat and writes
                                // it as 24-hour text, the form bindFormItem parses with
                                // time24hFormat.
                                value = DateUtils2.formatTime24h(
                                    SimpleDateFormat(pattern, Locale.getDefault()).parse(uiTime).time
                                )
                            }
                            this.jobSortAndFilter.setCustomField(value, "TIME", this.customFieldNames[indexOf], indexOf)
                            jsonObject.addProperty("value", value)
                        }
                        "RADIO" -> {
                            jsonObject.addProperty("label", this.customFieldNames[indexOf])
                            val answer = (this.checklistAdapter!!.formItems[0] as SingleSelectField).answer
                            if (answer != null) {
                                value = answer
                            }
                            this.jobSortAndFilter.setCustomField(value, "RADIO", this.customFieldNames[indexOf], indexOf)
                            jsonObject.addProperty("value", value)
                        }
                        "SINGLE_ITEM" -> {
                            jsonObject.addProperty("label", this.customFieldNames[indexOf])
                            val answer = (this.checklistAdapter!!.formItems[0] as SingleSelectField).answer
                            if (answer != null) {
                                value = answer
                            }
                            this.jobSortAndFilter.setCustomField(value, "SINGLE_ITEM", this.customFieldNames[indexOf], indexOf)
                            jsonObject.addProperty("value", value)
                        }
                        "SINGLE_LINE" -> {
                            jsonObject.addProperty("label", this.customFieldNames[indexOf])
                            val answer = (this.checklistAdapter!!.formItems[0] as SectionField).answer
                            if (answer != null) {
                                value = answer
                            }
                            this.jobSortAndFilter.setCustomField(value, "SINGLE_LINE", this.customFieldNames[indexOf], indexOf)
                            jsonObject.addProperty("value", value)
                        }
                        "MULTI_ITEM" -> {
                            jsonObject.addProperty("label", this.customFieldNames[indexOf])
                            val answer = (this.checklistAdapter!!.formItems[0] as MultiSelectField).answer
                            if (answer != null) {
                                value = answer
                            }
                            this.jobSortAndFilter.setCustomField(value, "MULTI_ITEM", this.customFieldNames[indexOf], indexOf)
                            jsonObject.addProperty("value", value)
                        }
                        "MULTI_LINE" -> {
                            jsonObject.addProperty("label", this.customFieldNames[indexOf])
                            val answer = (this.checklistAdapter!!.formItems[0] as CheckboxField).answer
                            if (answer != null) {
                                value = answer
                            }
                            this.jobSortAndFilter.setCustomField(value, "MULTI_LINE", this.customFieldNames[indexOf], indexOf)
                            jsonObject.addProperty("value", value)
                        }
                        else -> {
                            // An unknown type clears the custom field, yet the empty JsonObject is
                            // still stored below, so the filter text becomes {}.
                            this.jobSortAndFilter.setCustomField(null, null, null, null)
                        }
                    }
                    this.jobSortAndFilter.setCustomFieldFilter(jsonObject.toString())
                }
                this.binding.recyclerChecklist.visibility = View.VISIBLE
            } else {
                // The placeholder is shown, so both the custom field and its JSON filter are
                // cleared and the form is hidden.
                this.jobSortAndFilter.setCustomField(null, null, null, null)
                this.jobSortAndFilter.setCustomFieldFilter(null)
                this.binding.recyclerChecklist.visibility = View.GONE
            }
            // Feedback position goes back to its constant; 0 or any other value clears the filter.
            when (this.feedbackIndex) {
                1 -> this.jobSortAndFilter.setCustomerFeedback("HAPPY")
                2 -> this.jobSortAndFilter.setCustomerFeedback("NEUTRAL")
                3 -> this.jobSortAndFilter.setCustomerFeedback("UNHAPPY")
                else -> this.jobSortAndFilter.setCustomerFeedback(null)
            }
            when (this.scheduleIndex) {
                1 -> this.jobSortAndFilter.setScheduleStatus("SCHEDULED")
                2 -> this.jobSortAndFilter.setScheduleStatus("UNSCHEDULED")
                3 -> this.jobSortAndFilter.setScheduleStatus("OVERDUE")
                else -> this.jobSortAndFilter.setScheduleStatus(null)
            }
            // The keyword is trimmed of spaces and control characters, that is every char up to '
            // '; text that is empty after trimming clears the keyword.
            if (this.binding.textinputKeyword.editText?.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                this.jobSortAndFilter.setKeyword(
                    this.binding.textinputKeyword.editText?.text.toString().trim { it <= ' ' }
                )
            } else {
                this.jobSortAndFilter.setKeyword(null)
            }
            // A status uid is taken only when a real category is shown; both lookups use the
            // displayed text and give null for a name missing from the maps.
            if (this.binding.sortDropdown.text.toString() != resources.getString(R.string.filter_all_categories)) {
                this.jobSortAndFilter.setCategoryUid(this.categoryIdsByName[this.binding.sortDropdown.text.toString()])
                if (this.binding.brandDropdown.text.toString() != resources.getString(R.string.filter_all_statuses)) {
                    this.jobSortAndFilter.setJobStatusUid(this.assigneeIdsByName[this.binding.brandDropdown.text.toString()])
                } else {
                    this.jobSortAndFilter.setJobStatusUid(null)
                }
            } else {
                this.jobSortAndFilter.setCategoryUid(null)
                this.jobSortAndFilter.setJobStatusUid(null)
            }
            // Example: priorityIndex 3 stores priorityConstants[2]; 0 clears the priority.
            if (this.priorityIndex > 0) {
                this.jobSortAndFilter.setPriority(this.priorityConstants[this.priorityIndex - 1])
            } else {
                this.jobSortAndFilter.setPriority(null)
            }
            // Set to true only when a custom range parses, so the check after the remaining fields
            // can reject position 4.
            var isCustomRangeValid = false
            when (this.dateFilterIndex) {
                // Today: start and end are both today's ISO date.
                1 -> {
                    this.jobSortAndFilter.setFilterByDatePos(1)
                    this.jobSortAndFilter.setFilterByDate("TODAY")
                    val today = Calendar.getInstance()
                    this.jobSortAndFilter.setStartDate(DateUtils2.formatIsoDate(today.time))
                    this.jobSortAndFilter.setEndDate(DateUtils2.formatIsoDate(today.time))
                }
                // Takes the Sunday and Saturday of the current week by setting DAY_OF_WEEK on
                // calendars built with Locale.ROOT.
                2 -> {
                    this.jobSortAndFilter.setFilterByDatePos(2)
                    this.jobSortAndFilter.setFilterByDate("THIS_WEEK")
                    val weekStart = Calendar.getInstance(Locale.ROOT)
                    weekStart.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                    val weekEnd = Calendar.getInstance(Locale.ROOT)
                    weekEnd.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                    this.jobSortAndFilter.setStartDate(DateUtils2.formatIsoDate(weekStart.time))
                    this.jobSortAndFilter.setEndDate(DateUtils2.formatIsoDate(weekEnd.time))
                }
                // First and last day of the current month from the actual minimum and maximum; in
                // a 30-day month the end is day 30.
                3 -> {
                    this.jobSortAndFilter.setFilterByDatePos(3)
                    this.jobSortAndFilter.setFilterByDate("THIS_MONTH")
                    val monthStart = Calendar.getInstance()
                    monthStart.set(Calendar.DAY_OF_MONTH, monthStart.getActualMinimum(Calendar.DAY_OF_MONTH))
                    val monthEnd = Calendar.getInstance()
                    monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH))
                    this.jobSortAndFilter.setStartDate(DateUtils2.formatIsoDate(monthStart.time))
                    this.jobSortAndFilter.setEndDate(DateUtils2.formatIsoDate(monthEnd.time))
                }
                // Both inputs must be nonempty and parse with localDateFormat; otherwise the date
                // position is reset to 0 and the check after the other fields stops apply. After a
                // reset the inputs hold the start and end labels, which do not parse as dates and
                // so count as invalid.
                4 -> {
                    if (this.binding.noteInput.text.toString().length > 0) {
                        if (this.binding.countryInput.text.toString().length > 0) {
                            try {
                                this.jobSortAndFilter.setStartDate(
                                    DateUtils2.isoDateFormat.format(
                                        DateUtils2.localDateFormat.parse(this.binding.noteInput.text.toString())
                                    )
                                )
                                this.jobSortAndFilter.setEndDate(
                                    DateUtils2.isoDateFormat.format(
                                        DateUtils2.localDateFormat.parse(this.binding.countryInput.text.toString())
                                    )
                                )
                                this.jobSortAndFilter.setFilterByDatePos(4)
                                this.jobSortAndFilter.setFilterByDate("CUSTOM_RANGE")
                                isCustomRangeValid = true
                            } catch (e: Exception) {
                                this.jobSortAndFilter.setFilterByDatePos(0)
                                this.jobSortAndFilter.setFilterByDate(null)
                                isCustomRangeValid = false
                            }
                        } else {
                            this.jobSortAndFilter.setFilterByDatePos(0)
                            this.jobSortAndFilter.setFilterByDate(null)
                            isCustomRangeValid = false
                        }
                    } else {
                        this.jobSortAndFilter.setFilterByDatePos(0)
                        this.jobSortAndFilter.setFilterByDate(null)
                        isCustomRangeValid = false
                    }
                }
                else -> {
                    this.jobSortAndFilter.setStartDate(null)
                    this.jobSortAndFilter.setEndDate(null)
                    this.jobSortAndFilter.setFilterByDatePos(0)
                    this.jobSortAndFilter.setFilterByDate(null)
                }
            }
            // Assignment position goes back to its constant; anything else clears it.
            when (this.assignmentIndex) {
                1 -> this.jobSortAndFilter.setAssignmentStatus("ASSIGNED")
                2 -> this.jobSortAndFilter.setAssignmentStatus("UNASSIGNED")
                else -> this.jobSortAndFilter.setAssignmentStatus(null)
            }
            // Recurrence position goes back to a Boolean; anything else stores null.
            when (this.checkedIndex) {
                1 -> this.jobSortAndFilter.setRecurring(false)
                2 -> this.jobSortAndFilter.setRecurring(true)
                else -> this.jobSortAndFilter.setRecurring(null)
            }
            // Runs only after every other field is written, so a rejected custom range leaves
            // those values on jobSortAndFilter while the dialog stays open.
            if (!isCustomRangeValid && this.dateFilterIndex == 4) {
                Toast.makeText(context, resources.getString(R.string.filter_invalid_date_range), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The due date range is written only when set in this dialog; otherwise the filter
            // keeps the range it already had.
            if (this.dueDateSet) {
                this.jobSortAndFilter.setDueDateRange(this.dueDateRange.first, this.dueDateRange.second)
            }
            // Dismisses first, then posts a JobFilterEvent carrying the filter and the FILTER tag.
            this.dismiss()
            EventBus.getDefault().post(JobFilterEvent(this.jobSortAndFilter, "FILTER"))
        }
        // Nulls every filter field, empties the tags and switches the sort to descending
        // work_order_number, then resets the visible controls, dismisses and posts the same FILTER
        // event as apply.
        this.binding.buttonReset.setOnClickListener {
            this.binding.chipgroupTags.removeAllViews()
            this.dueDateSet = false
            this.pickingDueDate = false
            this.pickingStartDate = false
            this.pickingEndDate = false
            this.priorityIndex = 0
            this.jobSortAndFilter.setKeyword(null)
            this.jobSortAndFilter.setCategoryUid(null)
            this.jobSortAndFilter.setJobStatusUid(null)
            this.jobSortAndFilter.setPriority(null)
            this.jobSortAndFilter.setStartDate(null)
            this.jobSortAndFilter.setFilterByDate(null)
            this.jobSortAndFilter.setEndDate(null)
            this.jobSortAndFilter.setAssignmentStatus(null)
            this.jobSortAndFilter.setFilterByDatePos(0)
            this.jobSortAndFilter.setTags(ArrayList())
            this.jobSortAndFilter.setCustomerFeedback(null)
            this.jobSortAndFilter.setPage(0)
            this.jobSortAndFilter.setRecurring(null)
            this.jobSortAndFilter.setAdditionalFilter(null)
            this.jobSortAndFilter.setDueDateRange(null, null)
            this.jobSortAndFilter.setScheduleStatus(null)
            this.jobSortAndFilter.setAssignedTo(null, null)
            this.jobSortAndFilter.setCreatedBy(null, null)
            this.jobSortAndFilter.setCreatedDate(null)
            this.jobSortAndFilter.setTeam(null, null)
            this.jobSortAndFilter.setCustomField(null, null, null, null)
            this.jobSortAndFilter.setSecondaryFilter(null)
            this.jobSortAndFilter.setCustomFieldFilter(null)
            this.jobSortAndFilter.setSortOrder("DESC")
            this.jobSortAndFilter.setSortBy("work_order_number")
            this.binding.addressInput.setText("")
            this.binding.textinputDueDate.hint = resources.getString(R.string.filter_due_date)
            // The start and end inputs get their label strings as text instead of being emptied.
            this.binding.noteInput.setText(resources.getString(R.string.filter_start_date))
            this.binding.countryInput.setText(resources.getString(R.string.filter_end_date))
            this.binding.sortDropdown.setText(resources.getString(R.string.filter_all_categories), false)
            this.binding.brandDropdown.setText(resources.getString(R.string.filter_all_statuses), false)
            this.binding.dropdownPriority.setText(filterPriorities[this.priorityIndex], false)
            this.binding.dropdownDays.setText(resources.getString(R.string.filter_date_custom_range), false)
            this.binding.dropdownAssignmentStatus.setText(resources.getString(R.string.filter_assignment_all), false)
            this.binding.dropdownRecurrence.setText(resources.getString(R.string.filter_recurrence_all), false)
            this.binding.textinputKeyword.editText?.setText("")
            this.binding.edittextTag.setText("")
            this.binding.dropdownCustomerFeedback.setText(getString(R.string.filter_feedback_all), false)
            this.dismiss()
            EventBus.getDefault().post(JobFilterEvent(this.jobSortAndFilter, "FILTER"))
        }
        // Start and end clicks share datePickerDialog: it is created on first use with today's
        // date and then reused, and the flags set here route the chosen day to noteInput.
        this.binding.noteInput.setOnClickListener {
            val calendar = Calendar.getInstance()
            this.pickingStartDate = true
            this.pickingEndDate = false
            this.pickingDueDate = false
            if (this.datePickerDialog == null) {
                this.datePickerDialog = DatePickerDialog(
                    requireContext(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            }
            this.datePickerDialog?.show()
        }
        // Same as the start date click, with the flags routing the chosen day to countryInput.
        this.binding.countryInput.setOnClickListener {
            val calendar = Calendar.getInstance()
            this.pickingEndDate = true
            this.pickingStartDate = false
            this.pickingDueDate = false
            if (this.datePickerDialog == null) {
                this.datePickerDialog = DatePickerDialog(
                    requireContext(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            }
            this.datePickerDialog?.show()
        }
        // Always builds a new picker, starting at dueDateRange.first when set and otherwise today.
        // It is stored in datePickerDialog, so a later start or end click reuses this dialog.
        this.binding.addressInput.setOnClickListener {
            val calendar = Calendar.getInstance()
            this.pickingDueDate = true
            this.pickingEndDate = false
            this.pickingStartDate = false
            val dialog: DatePickerDialog
            // dueDateRange.first holds ISO date text, so it is parsed with isoDateFormat to set
            // the picker's start date.
            if (this.dueDateRange.first != null) {
                Logger.debug("test editDueDate 1 " + this.dueDateRange.first)
                calendar.time = DateUtils2.isoDateFormat.parse(this.dueDateRange.first)
                dialog = DatePickerDialog(
                    requireContext(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            } else {
                Logger.debug("test editDueDate 2 ")
                dialog = DatePickerDialog(
                    requireContext(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            }
            this.datePickerDialog = dialog
            dialog.show()
        }
        // Selection events are ignored; custom field choices are handled by the item click
        // listener set in setupFieldClearers.
        this.binding.sizeDropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    fun createCustomFieldEntity(
        label: String,
        value: String?
    ): MasterCustomField {
        return MasterCustomField(
            "",
            label,
            "SINGLE_LINE",
            "",
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            FormOriginalTemplate(null, null, 0),
            null,
            null,
            null,
            value ?: "",
            null,
            null
        )
    }

    /**
     * Handles the two pickers started in onClick: request 230 returns a Team under
     * SELECTED_TEAM_ENTITY and 231 a User under SELECTED_EMPLOYEE. Results other than RESULT_OK,
     * and missing extras, change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 230) {
            if (data != null) {
                val team = data.getParcelableExtra<Team>("SELECTED_TEAM_ENTITY")
                // A team is applied only when both its uid and its name are non-empty; the text
                // field and the filter are updated together.
                if (team != null && !TextUtils.isEmpty(team.teamUid) && !TextUtils.isEmpty(team.teamName)) {
                    this.binding.textinputTeam.editText?.setText(team.teamName)
                    this.jobSortAndFilter.setTeam(team.teamUid, team.teamName)
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 231 && data != null) {
            val employee = data.getParcelableExtra<User>("SELECTED_EMPLOYEE")
            if (employee != null) {
                // pickingAssignee, set by the input that launched the picker, decides whether the
                // user fills assigned-to or created-by. With an employee code, the shown and
                // stored name becomes "#code name", so code 42 and name N give "#42 N". Users
                // without a uid are ignored.
                var name = employee.getFullName()
                val empCode = employee.empCode
                val userUid = employee.userUid
                if (this.pickingAssignee) {
                    if (!TextUtils.isEmpty(userUid)) {
                        if (!TextUtils.isEmpty(empCode)) {
                            val displayName = "#$empCode $name"
                            this.binding.textinputAssignedemployee.editText?.setText("#$empCode $name")
                            name = displayName
                        } else {
                            this.binding.textinputAssignedemployee.editText?.setText(name)
                        }
                        this.jobSortAndFilter.setAssignedTo(userUid, name)
                        Logger.debug("onEmployeeSelected $userUid")
                    }
                } else if (!TextUtils.isEmpty(userUid)) {
                    if (!TextUtils.isEmpty(empCode)) {
                        val displayName = "#$empCode $name"
                        this.binding.textinputCreatedby.editText?.setText("#$empCode $name")
                        name = displayName
                    } else {
                        this.binding.textinputCreatedby.editText?.setText(name)
                    }
                    this.jobSortAndFilter.setCreatedBy(userUid, name)
                    Logger.debug("onEmployeeSelected $userUid")
                }
            }
        }
    }

    /**
     * Dispatches by view id. The assigned-to and created-by inputs open the same list screen with
     * request 231, differing only in title and pickingAssignee. zip_input opens JobFilters with
     * 230. text_more_filters toggles the extra filters and its label. phone_input opens a one-off
     * created date picker. Any Chip reaching here is a tag close icon.
     */
    override fun onClick(v: View) {
        Logger.debug(v.id.toString())
        if (v.id == R.id.name_input) {
            this.pickingAssignee = true
            startActivityForResult(
                this.navigator.createIntent(
                    ViewIntent.ListSection(getString(R.string.job_filter_select_assigned_to), false, null, null, null)
                ), 231
            )
        } else if (v.id == R.id.email_input) {
            this.pickingAssignee = false
            startActivityForResult(
                this.navigator.createIntent(
                    ViewIntent.ListSection(getString(R.string.filter_select_created_by), false, null, null, null)
                ), 231
            )
        } else if (v.id == R.id.zip_input) {
            startActivityForResult(this.navigator.createIntent(ViewIntent.JobFilters(false, null, null, null)), 230)
        } else if (v.id == R.id.text_more_filters) {
            if (this.binding.layoutMoreFilters.visibility == View.VISIBLE) {
                this.binding.textMoreFilters.text = getString(R.string.filter_show_more)
                this.binding.layoutMoreFilters.visibility = View.GONE
            } else {
                this.binding.textMoreFilters.text = getString(R.string.filter_show_less)
                this.binding.layoutMoreFilters.visibility = View.VISIBLE
            }
        } else if (v.id == R.id.phone_input) {
            // The picked created date goes straight into the filter as ISO text, and into the
            // input as display text, without waiting for apply.
            val calendar = Calendar.getInstance()
            val dialog = DatePickerDialog(
                requireContext(),
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    this.binding.textinputCreateddate.editText?.setText(DateUtils2.formatLocalDate(calendar.time))
                    this.jobSortAndFilter.setCreatedDate(DateUtils2.formatIsoDate(calendar.time))
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            if (!dialog.isShowing) {
                dialog.show()
            }
        } else if (v is Chip) {
            // The tag is removed from the filter by its chip text, and the chip from the group.
            this.jobSortAndFilter.removeTag(v.text.toString())
            this.binding.chipgroupTags.removeView(v)
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so every method that touches it depends on this having run first.
        this.binding = FormBinding.inflate(layoutInflater, container, false)
        return this.binding.root
    }

    /**
     * Drops the reference to the last chip; the chips stay in chipgroupTags.
     */
    override fun onStop() {
        super.onStop()
        this.chip = null
    }

    /**
     * Order matters: the ViewModel and priorityConstants come first, then jobSortAndFilter is
     * replaced from the arguments and the text fields are prefilled. The custom field lists are
     * reset to the placeholder, and only then are dropdowns, categories, clearers and observers
     * wired, since each of those reads the restored filter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.binding.textinputTag.setHelperText(getString(R.string.filter_tag_helper))
        // Scoped to requireParentFragment(), so the dialog must be shown as a child fragment;
        // values the parent's ViewModel already holds let a reopened dialog skip the custom field
        // reload.
        this.viewModel = ViewModelProviders.of(requireParentFragment(), viewModelFactory)
            .get(FilterViewModel::class.java)
        val priorityArray = resources.getStringArray(R.array.job_priority_constants)
        this.priorityConstants = ArrayList(listOf(*priorityArray))
        // A missing FILTER_OBJECT falls back to a plain JobSortAndFilter, not the ascending
        // scheduled_start_time instance set at construction.
        this.jobSortAndFilter = arguments?.getParcelable<JobSortAndFilter>("FILTER_OBJECT") ?: JobSortAndFilter()
        if (this.jobSortAndFilter.keyword != null) {
            this.binding.textinputKeyword.editText?.setText(this.jobSortAndFilter.keyword)
        }
        // The assignee, creator and team texts are restored only when their uid is set, and each
        // shows the stored name.
        if (this.jobSortAndFilter.assignedToUid != null) {
            this.binding.textinputAssignedemployee.editText?.setText(this.jobSortAndFilter.assignedToName)
        }
        if (this.jobSortAndFilter.createdByUid != null) {
            this.binding.textinputCreatedby.editText?.setText(this.jobSortAndFilter.createdByName)
        }
        // The created date is stored as ISO text and shown as a local date.
        if (this.jobSortAndFilter.createdDate != null) {
            this.binding.textinputCreateddate.editText?.setText(
                DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(this.jobSortAndFilter.createdDate))
            )
        }
        // Restores dueDateRange and sets dueDateSet. Different from and to dates are shown through
        // the filter_date_range string. Equal dates, or a from date without a to date, show a
        // single day, and the range becomes that day at both ends.
        if (this.jobSortAndFilter.dueDateFrom != null && this.jobSortAndFilter.dueDateTo != null) {
            if (this.jobSortAndFilter.dueDateFrom != this.jobSortAndFilter.dueDateTo) {
                val fromDate = DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(this.jobSortAndFilter.dueDateFrom))
                val toDate = DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(this.jobSortAndFilter.dueDateTo))
                this.binding.addressInput.setText(getString(R.string.filter_date_range, fromDate, toDate))
                this.dueDateRange = Pair(this.jobSortAndFilter.dueDateFrom, this.jobSortAndFilter.dueDateTo)
                this.dueDateSet = true
            } else {
                this.binding.addressInput.setText(
                    DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(this.jobSortAndFilter.dueDateFrom))
                )
                this.dueDateRange = Pair(this.jobSortAndFilter.dueDateFrom, this.jobSortAndFilter.dueDateFrom)
                this.dueDateSet = true
            }
        } else if (this.jobSortAndFilter.dueDateFrom != null) {
            this.binding.addressInput.setText(
                DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(this.jobSortAndFilter.dueDateFrom))
            )
            this.dueDateRange = Pair(this.jobSortAndFilter.dueDateFrom, this.jobSortAndFilter.dueDateFrom)
            this.dueDateSet = true
        }
        if (this.jobSortAndFilter.teamUid != null) {
            this.binding.textinputTeam.editText?.setText(this.jobSortAndFilter.teamName)
        }
        // Reset to just the placeholder, so sizeDropdown positions stay aligned with the lists
        // until the custom field observer fills them.
        this.customFieldNames.clear()
        this.customFieldTypes.clear()
        this.customFieldEntities.clear()
        this.customFieldNames.add(getString(R.string.filter_select_custom_field))
        this.customFieldTypes.add(null)
        this.customFieldEntities.add(null)
        // These inputs go through onClick, which tells them apart by view id.
        this.binding.nameInput.setOnClickListener(this)
        this.binding.emailInput.setOnClickListener(this)
        this.binding.phoneInput.setOnClickListener(this)
        this.binding.zipInput.setOnClickListener(this)
        this.binding.textMoreFilters.setOnClickListener(this)
        this.setupFilterDropdowns()
        this.readCategoriesArgument()
        this.setupFieldClearers()
        this.observeViewModel()
        // Skip the reload when custom fields are already loaded without an error.
        if (this.viewModel.customFieldsLiveData.value != null) {
            // LOADING, SUCCESS and EMPTY all skip the fetch; only ERROR and OFFLINE_ERROR lead to
            // a retry.
            if (this.viewModel.customFieldsLiveData.value?.status != ResourceStatus.ERROR &&
                this.viewModel.customFieldsLiveData.value?.status != ResourceStatus.OFFLINE_ERROR
            ) {
                return
            }
        }
        // Reached when the LiveData has no value yet or holds an error; the observer attached
        // above shows the result.
        this.reloadJobs()
    }
}
