/*
 * Renders and edits the job-detail step of a multi-step new-job flow, keeping most values in a
 * NewJobViewModel shared with the hosting activity rather than in the fragment. onViewCreated
 * wires views, result launchers and listeners, then subscribes to the view model's state flow.
 * Each emission redraws the form, while separate deduplicated flows redraw the HTML description,
 * the category dropdown and the custom-field checklist only when those values change. Input flows
 * back as direct view-model calls; pickers report through activity-result launchers, or into the
 * FormAdapter at a remembered item index for checklist fields. validateStep and saveStep gather
 * the title and checklist answers, and handleEffect maps validation effects onto field errors,
 * toasts and dialogs.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.jobs.newjob

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseFragment
import ui.base.PageState
import choicedialog.SelectionItem
import choicedialog.SingleChoiceDialog
import co.zuper.android.view.DefaultStatesView
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.config2.ConfigManager
import app.config2.ModuleType
import customer.DateSelectionListener
import app.master.MasterCustomField as CustomField
import app.customfield.CustomFieldUtils
import app.customfield.buildFieldModels
import datetimepicker.DateTimePickerDialog
import zuper.features.shared.htmleditor.HtmlEditFor
import app.forms.FormItemClickListener
import extensions.OnEndIconClickListener
import extensions.appendRequiredMark
import extensions.bindLceState
import extensions.clearErrorOnInput
import app.chat.markRequired
import extensions.setOnEndIconClick
import extensions.textOrEmpty
import extensions.unmarkRequired
import filepreview.FilePreviewPopup
import form.FormItemListener
import form.ImageLoader
import app.form.FormItem
import app.form.ValidationType
import app.form.adapter.FormAdapter
import app.form2.FormItemClickListener as InvoiceItemClickListener
import form.view.FormCallback
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Logger
import models.Customer
import app.jobs2.JobDetail
import navigation.Destination
import navigation.Navigator
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import app.prefs.PreferencesHelper
import jobproduct.JobProductCallback
import app.products.form.ProductSelectionListener
import app.job.model.JobDetailsLceState
import app.job.model.ValidationError
import app.job.model.NewJobEvent
import tags.AddTagDialog
import model.course.Team
import team.TeamRepository
import utils.ToastUtils.showToast
import utils.CommonUtils
import utils.DateUtils
import utils.FileSizeValidator
import view.binding.viewBinding
import widgets.checkSilently
import widgets.onButtonChecked
import widgets.onCheckedChanged
import app.binding2.setCheckedSilently
import widgets.setTextIfChanged
import zuper.features.jobs.R
import zuper.features.jobs.databinding.FragmentNewJobJobDetailBinding
import zuper.features.jobs.newjob.NewJobStep
import app.checkout.NewJobViewModel
import zuper.features.shared.htmleditor.HtmlEditorActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import javax.inject.Inject
import kotlin.math.abs
import androidx.fragment.app.Fragment
import app.job.model.NewJobViewState
import app.jobs2.JobDetailsCategory
import app.master.MasterCustomField
import com.airbnb.mvrx.MavericksViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import sf.DateTimePickerSheet
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Implements the click and form callback interfaces itself, so CustomFieldUtils.registerCallbacks
 * can receive this one object for each of them. The picker overrides near the end record which
 * checklist item started a pick.
 */
class NewJobJobDetailFragment : BaseFragment(R.layout.fragment_new_job_job_detail), View.OnClickListener,
    FormCallback, DateSelectionListener, FormItemClickListener, InvoiceItemClickListener,
    JobProductCallback, ProductSelectionListener, MavericksView, NewJobStep {

    /**
     * Reads views of the inflated layout; every flow that touches it is launched in
     * viewLifecycleOwner's scope, so collection stops with the view.
     */
    private val binding by viewBinding(FragmentNewJobJobDetailBinding::bind)
    /**
     * Scoped to the activity, so the other new-job steps read and write the same NewJobViewState.
     * The fragment keeps no copy and re-reads state through withState whenever it needs a current
     * value.
     */
    private val viewModel: NewJobViewModel by activityViewModel()

    @set:Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @set:Inject
    lateinit var configManager: ConfigManager
    @set:Inject
    lateinit var navigator: Navigator
    @set:Inject
    lateinit var preferencesHelper: PreferencesHelper

    @set:Inject
    lateinit var teamRepository: TeamRepository

    /**
     * Receives the editor's HTML under the "DESCRIPTION" extra and hands it to setDescription; the
     * card then updates through the jobDescription flow.
     */
    private lateinit var editDescriptionRequest: ActivityResultLauncher<Intent>
    /**
     * Receives the chosen job under the "JOB_OBJ" extra; with no job in the result nothing
     * changes.
     */
    private lateinit var parentJobPickRequest: ActivityResultLauncher<Intent>
    private lateinit var customFieldJobPickRequest: ActivityResultLauncher<Intent>
    private lateinit var customFieldCustomerPickRequest: ActivityResultLauncher<Intent>
    private lateinit var customFieldEstimatePickRequest: ActivityResultLauncher<Intent>
    private lateinit var customFieldInvoicePickRequest: ActivityResultLauncher<Intent>
    /**
     * Starts the system file picker for a checklist file field. Results of media type 2 pass
     * through imageEditorRequest before an answer is written.
     */
    private lateinit var filePickerRequest: ActivityResultLauncher<Intent>
    private lateinit var imageEditorRequest: ActivityResultLauncher<Intent>

    /**
     * Filled from R.array.job_priority_constants in setupViews. onPriorityChecked indexes it 0 to
     * 3, so the array needs at least four entries in low, medium, high, urgent order.
     */
    private lateinit var priorityConstants: ArrayList<String>
    /**
     * Replaced on every change of the custom-field list and null until the first non-empty list
     * arrives. saveStep treats null as an empty checklist, and validateStep treats it as valid.
     */
    private var checklistController: FormAdapter? = null
    /**
     * Each pending index holds the checklist item that started a picker, with -1 meaning none.
     * Only the file index is reset to -1 once an answer is written, so a later result with no
     * fresh pick is ignored.
     */
    private var pendingJobFieldIndex: Int = -1
    private var pendingCustomerFieldIndex: Int = -1
    private var pendingEstimateFieldIndex: Int = -1
    private var pendingInvoiceFieldIndex: Int = -1
    private var pendingFileFieldIndex = -1

    /**
     * Created the first time a non-blank description is shown, then reused for every later HTML
     * load.
     */
    private var webView: WebView? = null
    /**
     * The inflated description card. It stays null until the stub is inflated, and is hidden
     * rather than removed when the description is cleared.
     */
    var descriptionView: View? = null
        private set

    /*
     *******************************************************************************************************************
     * Fragment Lifecycle Methods
     *******************************************************************************************************************
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * observeJobState runs after setupObservers, so the state changes of any load it starts reach
     * collectors that are already active. setupViews fills priorityConstants before any priority
     * button can be checked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        registerActivityResultLaunchers()
        setupFormListeners()

        setupObservers()
        setupScrollBehavior()
        observeJobState()
    }

    /*
     *******************************************************************************************************************
     * View Methods
     *******************************************************************************************************************
     */

    @SuppressLint("ClickableViewAccessibility")
    private fun setupScrollBehavior() {

        // The display height in pixels is the threshold: the fling rule below only applies when
        // the checklist is taller than the screen.
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

        val recyclerHeight: Int = metrics.heightPixels

        // These locals are captured by both listeners and persist across touch events. The scroll
        // listener keeps newScrollValue current, and the first ACTION_MOVE of a gesture snapshots
        // it, together with the time, into oldScrollValue and oldTime.
        var oldScrollValue = 0
        var newScrollValue = 0
        var oldTime: Long = 0
        var newTime: Long = 0
        // temp stays true until the first move of a gesture, so only that move records the
        // starting point.
        var temp = true

        // With nested scrolling off, scrolling over the checklist is done by the outer
        // NestedScrollView, whose scrollY these listeners track.
        binding.recyclerChecklist.isNestedScrollingEnabled = false

        // A quick fling over the checklist area drops the focus from the checklist fields
        binding.nestedScrollView.setOnTouchListener { _, event ->
            when (event.action) {
                // Lifting the finger ends the gesture and re-arms temp for the next one.
                MotionEvent.ACTION_UP -> {

                    temp = true

                    newTime = System.currentTimeMillis()

                    // pivotY defaults to half the view height, so these usually work out to 0 and
                    // the full height; a 3000 px checklist gives 0..3000.
                    val toplimit = binding.recyclerChecklist.pivotY - binding.recyclerChecklist.height / 2
                    val bottomlimit = binding.recyclerChecklist.pivotY + binding.recyclerChecklist.height / 2

                    // The time is measured from the first move to the lift, not from touch-down.
                    if (abs(newTime - oldTime) <= 200L && binding.recyclerChecklist.height > recyclerHeight) {
                        // Example: a gesture whose first move came at scrollY 400, lifted 150 ms
                        // later at scrollY 650, passes every check (150 ≤ 200, 400 within 0..3000,
                        // 650 − 400 = 250 ≥ 100) when the checklist is taller than the screen.
                        if (toplimit <= oldScrollValue && oldScrollValue <= bottomlimit && abs(newScrollValue - oldScrollValue) >= 100) {
                            checklistController?.clearFocus()
                            // While focus is on jobDescriptionId the keyboard is left alone.
                            // Otherwise the keyboard is hidden and focus moves to the description
                            // container, so no checklist field keeps it.
                            if (this@NewJobJobDetailFragment.activity?.currentFocus != null && this@NewJobJobDetailFragment.activity?.currentFocus?.id != R.id.jobDescriptionId) {
                                CommonUtils.hideKeyboard(this@NewJobJobDetailFragment.activity)
                                binding.inputDescriptionContainer.requestFocus()
                            }
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (temp) {
                        oldScrollValue = newScrollValue
                        oldTime = System.currentTimeMillis()
                        temp = false
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the NestedScrollView still scrolls
            // normally.
            false
        }

        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            newScrollValue = scrollY
        })
    }

    /*
     *******************************************************************************************************************
     * Custom Methods
     *******************************************************************************************************************
     */

    private fun registerActivityResultLaunchers() {
        editDescriptionRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.setDescription(it.data?.getStringExtra("DESCRIPTION"))
            }
        }
        parentJobPickRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {

                // A result without the extra yields null, and the selection is dropped.
                val jObj: JobDetail? = it.data?.getParcelableExtra("JOB_OBJ")

                if(jObj != null) {
                    viewModel.onParentJobSelected(jObj)
                }
            }
        }

        customFieldJobPickRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.resultCode
            }

        customFieldCustomerPickRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.resultCode
            }

        customFieldEstimatePickRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.resultCode
            }

        customFieldInvoicePickRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.resultCode
            }

        filePickerRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data?.data
                    if (data != null) {
                        // The persistable read grant keeps the URI readable after this callback,
                        // because the URI string itself may be stored as the answer.
                        requireContext().contentResolver.takePersistableUriPermission(
                            data,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        val (fileName, size) = CommonUtils.getFileNameAndSize(requireContext(), data)
                        // Oversized files stop here with a message naming the file and its size,
                        // before any path lookup or answer write.
                        if (!FileSizeValidator.isAllowed(configManager, size)) {
                            FileSizeValidator.showSizeExceeded(
                                configManager,
                                binding.root,
                                size,
                                fileName
                            )

                            return@registerForActivityResult
                        }

                        val path = CommonUtils.getFilePath(requireContext(), data.toString())

                        // Media type 2 goes through the image editor first, and the index stays
                        // pending for imageEditorRequest; every other type is written straight
                        // into the checklist.
                        if (CommonUtils.getMediaType(path) == 2) {
                            imageEditorRequest.launch(
                                ImageEditorActivity.createIntentForUri(
                                    requireContext(), data
                                )
                            )
                        } else {
                            // With no pending field there is nothing to attach the file to.
                            if (pendingFileFieldIndex == -1) {
                                return@registerForActivityResult
                            }
                            checklistController?.setAnswer(
                                pendingFileFieldIndex,
                                result.data?.data!!.toString()
                            )
                            pendingFileFieldIndex = -1
                        }
                    }
                }
            }
        imageEditorRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                val imagePath = result.data?.getStringExtra("FILE_PATH")
                // The editor result is used only when it carries a FILE_PATH extra and a field is
                // still pending from the file pick.
                if (imagePath != null && pendingFileFieldIndex != -1) {
                    checklistController?.setAnswer(pendingFileFieldIndex, imagePath)
                    pendingFileFieldIndex = -1
                }
            }
    }

    private fun setupViews() {
        // Animates the size change when the plain description input is swapped for the inflated
        // card.
        binding.inputDescriptionContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        priorityConstants = ArrayList(
            resources.getStringArray(R.array.job_priority_constants).asList()
        )

        binding.inputJobTitle.markRequired()
        binding.inputJobCategory.markRequired()

        binding.textJobPriorityTitle.appendRequiredMark()
        binding.textJobTypeTitle.appendRequiredMark()

        // The title is seeded from state only here. Later emissions do not rewrite it, and
        // saveStep and validateStep read it back from the EditText.
        withState(viewModel) { state ->
            binding.editJobTitle.setTextIfChanged(state.jobDetailsState.jobTitle)
        }
    }

    /**
     * Starts a load only when categories or teams are missing or the last load failed, so
     * reopening this step with loaded data fetches nothing. The retry button calls it as well.
     */
    private fun observeJobState() {
        withState(viewModel) { state ->
            with(state.jobDetailsState) {
                if (jobCategories == null || teams == null || resourceStatus is PageState.Error) {
                    viewModel.loadJobData()
                }
            }
        }
    }

    /**
     * A null description opens the editor empty; otherwise the current HTML is passed in for
     * editing. Either way the result arrives through editDescriptionRequest.
     */
    private fun openDescriptionEditor(description: String?) {
        analyticsService.logEvent("new_job_update_description")
        val context = requireContext()
        when (description) {
            null -> editDescriptionRequest.launch(HtmlEditorActivity.createNewIntent(context, HtmlEditFor.JOB))
            else -> editDescriptionRequest.launch(HtmlEditorActivity.createEditIntent(context, description, HtmlEditFor.JOB))
        }
    }

    /**
     * Called from the deduplicated description flow, so it runs once per distinct value. A null or
     * blank value shows the plain input and hides the card. Any other value inflates the card on
     * first use, wires its delete and edit icons and adds a single WebView, then reloads the HTML
     * each time. Example: going from "<p>a</p>" to "" hides the card but keeps the WebView for the
     * next non-blank value.
     */
    private fun showDescription(description: String?) {
        if (description.isNullOrBlank()) {
            binding.inputDescription.visibility = View.VISIBLE
            descriptionView?.visibility = View.GONE
        } else {
            binding.inputDescription.visibility = View.GONE

            if (!binding.textDescriptionStub.isInflated) {
                descriptionView = binding.textDescriptionStub.viewStub?.inflate()
                descriptionView?.findViewById<ImageView>(R.id.jobTextDeleteViewId)?.setOnClickListener {
                    clearDescription()
                }
                descriptionView?.findViewById<ImageView>(R.id.jobTextViewTextId)?.setOnClickListener {
                    // The edit icon reads the description from state at click time, not the value
                    // current when the card was inflated.
                    withState(viewModel) { state -> openDescriptionEditor(state.jobDetailsState.jobDescription) }
                }
                webView = WebView(requireContext()).apply {
                    isVerticalScrollBarEnabled = false
                }
                descriptionView?.findViewById<RelativeLayout>(R.id.jobRelativeLayoutWebView)
                    ?.addView(webView)
            }
            // With a null base URL and the text/html MIME type, the stored markup is rendered as
            // given.
            webView?.loadDataWithBaseURL(null, description, "text/html", "UTF-8", "")
            descriptionView?.visibility = View.VISIBLE
            descriptionView?.findViewById<ImageView>(R.id.jobTextDeleteViewId)?.requestFocus()
        }
    }

    private fun clearDescription() {
        // Setting visibility here hides the card without waiting for the state round trip.
        viewModel.setDescription(null)
        binding.inputDescription.visibility = View.VISIBLE
        descriptionView?.visibility = View.GONE
    }

    /**
     * Runs each time the deduplicated masterCustomFields value changes and builds a fresh
     * FormAdapter over the fields, attached to recyclerChecklist. A null or empty list keeps the
     * previous adapter and calls clearItems(true) on it instead.
     */
    private fun setupChecklist(formItems: List<CustomField>?) {
        if (!formItems.isNullOrEmpty()) {
            val list = arrayListOf<FormItem<*>>()
            list.addAll(
                CustomFieldUtils.createFormFields(
                    requireContext(),
                    formItems
                )
            )

            val controller = FormAdapter(
                requireContext(),
                list,
                binding.recyclerChecklist,
                2,
                false,
                object : FormItemListener {
                    override fun onAboveMaximum(formItemIndex: Int, formItem: FormItem<*>) {
                        super.onAboveMaximum(formItemIndex, formItem)
                        showToast(
                            requireContext(),
                            getString(R.string.numberTextboxRegexMessageFormat, formItem.max.toString(), formItem.question),
                            Toast.LENGTH_LONG
                        )
                    }

                    override fun onTextPatternError(formItemIndex: Int, formItem: FormItem<*>) {
                        showToast(
                            requireContext(),
                            getString(R.string.textboxRegexMessageFormat, formItem.question),
                            Toast.LENGTH_LONG
                        )
                    }

                    override fun onInvalidInput(formItemIndex: Int, formItem: FormItem<*>) {
                        super.onInvalidInput(formItemIndex, formItem)
                        when (formItem.validationType) {
                            ValidationType.EMAIl -> {
                                showToast(
                                    requireContext(),
                                    getString(R.string.emailTextboxRegexMessageFormat, formItem.question),
                                    Toast.LENGTH_LONG
                                )
                            }
                            ValidationType.NUMBER -> {
                                showToast(
                                    requireContext(),
                                    getString(R.string.phoneNumberTextboxRegexMessageFormat, formItem.question),
                                    Toast.LENGTH_LONG
                                )
                            }
                            ValidationType.URL -> {
                                showToast(
                                    requireContext(),
                                    getString(R.string.urlTextboxRegexMessageFormat, formItem.question),
                                    Toast.LENGTH_LONG
                                )
                            }
                            else -> {}
                        }
                    }

                    override fun onBelowMinimum(formItemIndex: Int, formItem: FormItem<*>) {
                        super.onBelowMinimum(formItemIndex, formItem)
                        showToast(
                            requireContext(),
                            getString(R.string.dateTextboxRegexMessageFormat, formItem.min.toString(), formItem.question),
                            Toast.LENGTH_LONG
                        )
                    }

                    // The item index is stored before launching, because filePickerRequest writes
                    // the answer back at this index and the result itself carries only the file.
                    override fun onPickFileClick(formItemIndex: Int, formItem: FormItem<*>) {
                        super.onPickFileClick(formItemIndex, formItem)
                        analyticsService.logEvent("custom_fields_pick_file")
                        pendingFileFieldIndex = formItemIndex
                        val fileIntent = CommonUtils.createFilePickerIntent()
                        filePickerRequest.launch(fileIntent)
                    }

                    // Blank paths are ignored. Otherwise the open intent starts only when some
                    // activity can handle it, and a generic error toast is shown when none can.
                    override fun onLinkedObjectClicked(formItemIndex: Int, formItem: FormItem<*>, filePath: String) {
                        super.onLinkedObjectClicked(formItemIndex, formItem, filePath)
                        if(filePath.isNotBlank()){
                            val intent = CommonUtils.createOpenIntent(requireContext(), navigator, filePath)
                            if (intent.resolveActivity(requireContext().packageManager) != null) {
                                startActivity(intent)
                            } else {
                                showToast(
                                    this@NewJobJobDetailFragment.context,
                                    getString(R.string.default_feature_error_message),
                                    Toast.LENGTH_SHORT
                                )
                            }
                        }
                    }

                    override fun onFileLoadFailed(formItemIndex: Int, formItem: FormItem<*>, filePath: String?) {
                        showToast(
                            this@NewJobJobDetailFragment.context,
                            getString(R.string.file_load_error),
                            Toast.LENGTH_SHORT
                        )
                    }

                    override fun onViewFileClick(formItemIndex: Int, formItem: FormItem<*>, filePath: String) {
                        super.onViewFileClick(formItemIndex, formItem, filePath)
                        FilePreviewPopup(
                            requireContext(),
                            R.layout.layout_file_preview,
                            binding.root,
                            filePath,
                            null
                        )
                    }

                    override fun onValueTriggered(formItemIndex: Int, triggerFieldKey: String?) {
                    }

                    override fun onVisibilityTriggered(formItemIndex: Int, visibilityFieldKey: String?) {
                    }

                    override fun onDependentFieldsUpdated(
                        formItemIndex: Int,
                        dependentFieldKey: String?,
                        conditionItems: List<FormItem<*>>
                    ) {
                    }
                }
            )
            checklistController = controller

            // The fragment is passed as all six callback arguments, since it implements the
            // matching listener interfaces.
            CustomFieldUtils.registerCallbacks(
                controller,
                this,
                this,
                this,
                this,
                this,
                this
            )

            // Full images always load through Glide. Thumbnails resolve a path from the URL and
            // use Glide only for media type 2, falling back to a file-type icon for everything
            // else.
            checklistController!!.listener = object : ImageLoader {
                override fun loadImage(url: String, formItem: FormItem<*>, imageView: ImageView) {
                    Logger.log("Loading image: $url")
                    val imageUrl = url

                    Glide.with(this@NewJobJobDetailFragment)
                        .load(imageUrl)
                        .into(imageView)
                }

                override fun loadThumbnail(url: String, formItem: FormItem<*>, imageView: ImageView) {
                    val path = CommonUtils.getFilePath(requireContext(), url)
                    val mediaType = CommonUtils.getMediaType(path)
                    if(mediaType == 2){
                        val imageUrl = url

                        Glide.with(this@NewJobJobDetailFragment)
                            .load(imageUrl)
                            .into(imageView)
                    } else {
                        imageView.setImageResource(CommonUtils.getFileIcon(requireContext(), url))
                    }
                }
            }

            val listLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // Kept off here too, so the outer scroll view still handles scrolling after each
            // rebuild.
            binding.recyclerChecklist.isNestedScrollingEnabled = false
            binding.recyclerChecklist.layoutManager = listLayoutManager
            binding.recyclerChecklist.adapter = checklistController
        } else {
            // An existing adapter is emptied rather than dropped, so checklistController stays
            // non-null once set.
            checklistController?.clearItems(true)
        }
    }

    private fun setupFormListeners() {
        binding.defaultStatesView.setOnRetryListener(object : DefaultStatesView.OnRetryListener {
            override fun onRetry() {
                observeJobState()
            }
        })
        // position indexes the name list built in setupObservers, which follows jobCategories
        // order, so it maps straight back to a category.
        binding.dropdownInput.setOnItemClickListener { _, _, position, _ -> viewModel.onJobCategorySelected(position) }

        binding.inputJobTitle.clearErrorOnInput()
        binding.inputJobCategory.clearErrorOnInput()

        binding.inputParentJob.clearErrorOnInput()

        // The views bound as cityInput, addressInput, nameInput, emailInput, noteInput and
        // phoneInput all route to onClick, which dispatches on view id.
        binding.cityInput.setOnClickListener(this)
        binding.addressInput.setOnClickListener(this)
        binding.nameInput.setOnClickListener(this)

        // End icons ask the view model to clear the matching value; the field text follows when
        // updateJobDetails next renders.
        binding.inputParentJob.setOnEndIconClick(
            OnEndIconClickListener { viewModel.clearParentJob() }
        )
        binding.emailInput.setOnClickListener(this)

        binding.inputDueDate.setOnEndIconClick(
            OnEndIconClickListener { viewModel.clearDueDate() }
        )
        binding.noteInput.setOnClickListener(this)
        binding.inputStartDateTime.setOnEndIconClick(
            OnEndIconClickListener { viewModel.clearStartDateTime() }
        )
        binding.phoneInput.setOnClickListener(this)
        binding.inputEndDateTime.setOnEndIconClick(
            OnEndIconClickListener { viewModel.clearEndDateTime() }
        )
        // Every check change is pushed to state, including the one made by the Assign myself
        // button of the ASSIGN_MYSELF_NOT_CHECKED_WARNING dialog.
        binding.checkboxAssignMyself.onCheckedChanged { viewModel.setAssignMyself(it) }
        binding.toggleGroupPriority.onButtonChecked(::onPriorityChecked)

        // Only the newly checked button reports. The uncheck event of the previous button is
        // ignored.
        binding.toggleGroupJobType.onButtonChecked { buttonId, isChecked ->
            if (isChecked) {
                when (buttonId) {
                    R.id.job_type_new -> viewModel.updateJobType("NEW")
                    R.id.job_type_revisit -> viewModel.updateJobType("REVISIT")
                }
            }
        }
    }

    /**
     * Full-state emissions redraw the loading status and, after a successful load, every field.
     * The description, categories and custom fields each use their own distinctUntilChanged flow,
     * so the WebView, the dropdown adapter and the checklist adapter are rebuilt only when their
     * own value changes.
     */
    private fun setupObservers() {
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner) { state ->
            binding.defaultStatesView.bindLceState(state.jobDetailsState.resourceStatus)
            // Fields render only from a successful load; loading and error states are shown by
            // defaultStatesView alone.
            if (state.jobDetailsState.resourceStatus is PageState.Success) {
                updateJobDetails(state.jobDetailsState)
            }
        }
        viewModel.stateFlow
            .map { it.jobDetailsState.jobDescription }
            .distinctUntilChanged()
            .onEach { showDescription(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.stateFlow
            .map { it.jobDetailsState.jobCategories }
            .distinctUntilChanged()
            .onEach { categories ->
                val list = ArrayList<String>()
                // A null category list gives an empty dropdown.
                categories?.forEach { list.add(it.categoryName) }
                val adapter = ArrayAdapter(requireContext(), R.layout.item_dropdown, list)
                binding.dropdownInput.setAdapter(adapter)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.stateFlow
            .map { it.jobDetailsState.masterCustomFields }
            .distinctUntilChanged()
            .onEach { setupChecklist(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.effectFlow.asLiveData().observe(viewLifecycleOwner) { effect ->
            handleEffect(effect)
        }
    }

    /**
     * Builds parallel name and uid lists so a picked position maps back to both. Example: teams A
     * (u1) and B (u2) with u2 selected give items (0, A) and (1, B, checked), and picking position
     * 0 sends A and u1. The dialog opens only with at least two teams, so with one or none the tap
     * does nothing.
     */
    private fun showTeamPicker(selectedTeamUid: String?, teams: List<Team>) {
        val teamNames = teams.map { it.teamName }
        val teamUids = teams.map { it.teamUid }
        val items = ArrayList<SelectionItem>()
        teamUids.forEachIndexed { index, uid ->
            if (uid == selectedTeamUid) {
                items.add(SelectionItem(index, teamNames[index], true))
            } else {
                items.add(SelectionItem(index, teamNames[index]))
            }
        }
        val dialog = SingleChoiceDialog(requireActivity(), items, getString(R.string.select_team))
        dialog.setOnItemSelectedListener { position, _ ->
            viewModel.onTeamSelected(teamNames[position], teamUids[position])
        }
        if (teams.size > 1) {
            dialog.show()
        }
    }

    /**
     * Example: checking priority_high gives index 2 and sends priorityConstants[2]. Unchecks and
     * unknown ids send nothing.
     */
    private fun onPriorityChecked(buttonId: Int, isChecked: Boolean) {
        if (isChecked) {
            val index = when (buttonId) {
                R.id.priority_low -> 0
                R.id.priority_medium -> 1
                R.id.priority_high -> 2
                R.id.priority_urgent -> 3
                else -> -1
            }
            if (index != -1) viewModel.updateJobPriority(priorityConstants[index])
        }
    }

    /**
     * Runs on every successful state emission, so its writes must not report back. The checkbox is
     * set silently, priority listeners are detached around the update, and the job-type buttons
     * are checked silently.
     */
    private fun updateJobDetails(details: JobDetailsLceState) {
        if (!details.selectedJobCategoryName.isNullOrBlank()) {
            // Passing false skips autocomplete filtering, so the dropdown still offers the full
            // category list after the name is set.
            binding.dropdownInput.setText(details.selectedJobCategoryName, false)
            binding.dropdownInput.clearFocus()
        }
        binding.checkboxAssignMyself.setCheckedSilently(details.assignMyself)
        // With no teams the checkbox is disabled.
        binding.checkboxAssignMyself.isEnabled = !details.teams.isNullOrEmpty()
        // Label cases: a selected team name wins; otherwise a missing or empty team list shows the
        // no-team text; otherwise the label is hidden.
        if (!details.selectedTeamName.isNullOrBlank()) {
            binding.textAssign.visibility = View.VISIBLE
            binding.textAssign.text =
                String.format(resources.getString(R.string.new_job_assign_to_team), details.selectedTeamName)
        } else if (details.teams.isNullOrEmpty()) {
            binding.textAssign.visibility = View.VISIBLE
            binding.textAssign.text = getString(R.string.new_job_no_team)
        } else {
            binding.textAssign.visibility = View.GONE
        }
        val teams = details.teams
        // The team field shows only when assigning myself with two or more teams. With exactly one
        // team it stays hidden, in line with showTeamPicker, which will not open for a single
        // team.
        if (details.assignMyself && !teams.isNullOrEmpty()) {
            binding.inputTeam.visibility = if (teams.size > 1) View.VISIBLE else View.GONE
            binding.addressInput.setText(details.selectedTeamName)
        } else {
            binding.inputTeam.visibility = View.GONE
        }

        // Checking the current priority must not report it back to the view model
        binding.toggleGroupPriority.clearOnButtonCheckedListeners()
        when (details.jobPriority) {
            "MEDIUM" -> binding.toggleGroupPriority.checkSilently(R.id.priority_medium)
            "URGENT" -> binding.toggleGroupPriority.checkSilently(R.id.priority_urgent)
            "LOW" -> binding.toggleGroupPriority.checkSilently(R.id.priority_low)
            "HIGH" -> binding.toggleGroupPriority.checkSilently(R.id.priority_high)
        }
        binding.toggleGroupPriority.onButtonChecked(::onPriorityChecked)
        // A REVISIT job makes the parent-job field required and NEW removes the mark; any other
        // value leaves both untouched.
        when (details.jobType) {
            "NEW" -> {
                binding.toggleGroupJobType.checkSilently(R.id.job_type_new)
                binding.inputParentJob.unmarkRequired()
            }
            "REVISIT" -> {
                binding.toggleGroupJobType.checkSilently(R.id.job_type_revisit)
                binding.inputParentJob.markRequired()
            }
        }
        // Only a changed parent job is written: each write counts as input and clears the field's error.
        binding.nameInput.setTextIfChanged(details.parentJob?.name)
        // Both callbacks write the complete tag list back to state; the second opens AddTagDialog
        // seeded with the current tags.
        binding.tagsView.updateTags(
            details.jobTags ?: emptyList(),
            { updatedTags -> viewModel.updateTags(updatedTags) },
            { tags ->
                AddTagDialog(tags, ModuleType.JOBS.moduleName) { viewModel.updateTags(it) }
                    .show(parentFragmentManager, "ADD_TAG_FRAGMENT")
            }
        )
        // Dates are written on every emission, and a null date clears its field. emailInput holds
        // the due date, noteInput the start and phoneInput the end, matching the pickers in
        // onClick.
        binding.emailInput.setText(details.dueDate?.let { DateUtils.formatDate(it) })
        binding.noteInput.setText(details.startDateTime?.let { DateUtils.formatDateTime(it) })
        binding.phoneInput.setText(details.endDateTime?.let { DateUtils.formatDateTime(it) })
    }

    /**
     * Acts only on ValidationFailed results tagged "NewJobJobDetail", so failures meant for other
     * steps are ignored here. Missing or invalid inputs get a field error or toast plus a scroll
     * to the field. The three warning cases ask the user instead, and on confirmation tell the
     * view model to continue past that check.
     */
    private fun handleEffect(effect: NewJobEvent) {
        if (effect is NewJobEvent.ValidationFailed) {
            val result = effect.validationResult
            if (result.fragmentTag == "NewJobJobDetail" && !result.isValid && result.errorTypes != null) {
                when (result.errorTypes) {
                    ValidationError.JOB_TITLE_NOT_PROVIDED -> {
                        binding.inputJobTitle.error = getString(R.string.jobTitleEmpty)
                        // fullScroll(FOCUS_UP) jumps to the top of the form rather than to the
                        // field itself.
                        binding.nestedScrollView.fullScroll(View.FOCUS_UP)
                    }
                    ValidationError.JOB_CATEGORY_NOT_SELECTED -> {
                        binding.inputJobCategory.error = getString(R.string.jobCategoryEmpty)
                        binding.nestedScrollView.fullScroll(View.FOCUS_UP)
                    }
                    ValidationError.JOB_PRIORITY_NOT_SELECTED -> {
                        showToast(requireContext(), getString(R.string.jobPriorityEmpty), Toast.LENGTH_SHORT)
                        // requestChildFocus scrolls the NestedScrollView so the given child comes
                        // into view.
                        binding.nestedScrollView.requestChildFocus(binding.layoutJobPriority, binding.layoutJobPriority)
                    }
                    ValidationError.JOB_TYPE_NOT_SELECTED -> {
                        showToast(requireContext(), getString(R.string.jobTypeEmpty), Toast.LENGTH_SHORT)
                        binding.nestedScrollView.requestChildFocus(binding.layoutJobType, binding.layoutJobType)
                    }
                    ValidationError.PARENT_JOB_NOT_SELECTED -> {
                        binding.inputParentJob.error = getString(R.string.jobTypeIsRevisitWithNoParentJob)
                        binding.nestedScrollView.requestChildFocus(binding.inputParentJob, binding.inputParentJob)
                    }
                    ValidationError.PROVIDE_DUE_DATE_OR_SCHEDULE -> {
                        showToast(context, getString(R.string.jobDueDateInvalid), Toast.LENGTH_LONG)
                        binding.nestedScrollView.requestChildFocus(binding.inputDueDate, binding.inputDueDate)
                    }
                    ValidationError.START_DATE_TIME_NOT_PROVIDED -> {
                        showToast(context, getString(R.string.jobStartDateEmpty), Toast.LENGTH_LONG)
                        binding.nestedScrollView.requestChildFocus(binding.inputStartDateTime, binding.inputStartDateTime)
                    }
                    ValidationError.END_DATE_TIME_NOT_PROVIDED -> {
                        showToast(context, getString(R.string.jobEndDateEmpty), Toast.LENGTH_LONG)
                        binding.nestedScrollView.requestChildFocus(binding.inputEndDateTime, binding.inputEndDateTime)
                    }
                    ValidationError.END_DATE_TIME_GREATER_THAN_START_DATE_TIME -> {
                        showToast(context, getString(R.string.jobEndDateLaterThanStartDate), Toast.LENGTH_LONG)
                        binding.nestedScrollView.requestChildFocus(binding.inputEndDateTime, binding.inputEndDateTime)
                    }
                    ValidationError.USER_NOT_ASSIGNED_TO_TEAM -> {
                        MaterialAlertDialogBuilder(requireActivity())
                            .setTitle(R.string.warning)
                            .setMessage(R.string.jobCannotBeAssignedToTeam)
                            .setPositiveButton(R.string.continue_anyway) { _, _ -> viewModel.continueWithoutTeam() }
                            .setNegativeButton(R.string.cancel) { _, _ -> }
                            .show()
                    }
                    ValidationError.ASSIGN_MYSELF_NOT_CHECKED_WARNING -> {
                        MaterialAlertDialogBuilder(requireActivity())
                            .setTitle(R.string.warning)
                            .setMessage(R.string.jobWillNotAssignedToYou)
                            .setPositiveButton(R.string.continue_anyway) { _, _ ->
                                viewModel.continueWithoutAssigningMyself()
                            }
                            .setNegativeButton(R.string.assign_myself) { _, _ ->
                                val box = binding.checkboxAssignMyself
                                // Scrolls to the checkbox before checking it. Checking fires the
                                // onCheckedChanged listener, so state gets assignMyself = true
                                // without another call here.
                                box.parent.requestChildFocus(box, box)
                                binding.checkboxAssignMyself.isChecked = true
                            }
                            .show()
                    }
                    ValidationError.START_DATE_GREATER_THAN_DUE_DATE_WARNING -> {
                        // Not cancelable, so the dialog can only be left through Yes, which
                        // continues, or No, which does nothing.
                        MaterialAlertDialogBuilder(requireContext())
                            .setCancelable(false)
                            .setMessage(R.string.jobStartDateGreaterThanDueDate)
                            .setPositiveButton(R.string.yes) { _, _ ->
                                viewModel.continueWithStartDateAfterDueDate()
                            }
                            .setNegativeButton(R.string.no) { _, _ -> }
                            .show()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Dispatches the form's clickable inputs by view id: cityInput opens the description editor,
     * addressInput the team picker, nameInput the parent-job picker and the other three the date
     * pickers.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.city_input -> openDescriptionEditor(null)
            R.id.address_input -> withState(viewModel) { state ->
                showTeamPicker(
                    state.jobDetailsState.selectedTeamUid,
                    state.jobDetailsState.teams ?: emptyList()
                )
            }
            R.id.name_input -> withState(viewModel) { state ->
                val customerUid = state.customerScreenState.selectedCustomerId
                // Without a selected customer the tap does nothing. The picker receives a Customer
                // carrying only that uid.
                if (customerUid != null) {
                    val customer = Customer()
                    customer.customerUid = customerUid
                    parentJobPickRequest.launch(navigator.intentFor(Destination.JobPicker(customer)))
                }
            }
            // The due-date picker is date-only, while the start and end pickers use TIME_DATE.
            // Each opens at the stored value, or at the current time when none is set.
            R.id.email_input -> withState(viewModel) { state ->
                val picker = DateTimePickerDialog(
                    requireContext(),
                    DateTimePickerDialog.Mode.DATE,
                    DateTimePickerDialog.Constraint.NONE,
                    state.jobDetailsState.dueDate ?: ZonedDateTime.now(),
                    Duration.ZERO
                )
                picker.setOnDateTimeSelectedListener { viewModel.onDueDateSelected(it) }
                picker.show()
            }
            R.id.note_input -> withState(viewModel) { state ->
                val picker = DateTimePickerDialog(
                    requireContext(),
                    DateTimePickerDialog.Mode.TIME_DATE,
                    DateTimePickerDialog.Constraint.NONE,
                    state.jobDetailsState.startDateTime ?: ZonedDateTime.now(),
                    Duration.ZERO
                )
                picker.setOnDateTimeSelectedListener { viewModel.onStartDateTimeSelected(it) }
                picker.show()
            }
            R.id.phone_input -> withState(viewModel) { state ->
                val picker = DateTimePickerDialog(
                    requireContext(),
                    DateTimePickerDialog.Mode.TIME_DATE,
                    DateTimePickerDialog.Constraint.NONE,
                    state.jobDetailsState.endDateTime ?: ZonedDateTime.now(),
                    Duration.ZERO
                )
                picker.setOnDateTimeSelectedListener { viewModel.onEndDateTimeSelected(it) }
                picker.show()
            }
        }
    }

    /*
     *******************************************************************************************************************
     * Listener Implementation
     *******************************************************************************************************************
     */

    override fun invalidate() {}

    /**
     * The four custom-field picker entry points share one pattern: remember the checklist index,
     * then launch the matching picker through its own launcher.
     */
    override fun onCustomerFieldClick(formItemIndex: Int, formItem: FormItem<*>) {
        pendingCustomerFieldIndex = formItemIndex
        customFieldCustomerPickRequest.launch(
            navigator.intentFor(Destination.CustomerPicker())
        )
    }

    /**
     * Opens the job picker with no customer, unlike the parent-job picker in onClick.
     */
    override fun onItemClick2(formItemIndex: Int, formItem: FormItem<*>) {
        pendingJobFieldIndex = formItemIndex
        customFieldJobPickRequest.launch(
            navigator.intentFor(Destination.JobPicker())
        )
    }

    override fun onFormItemClick(formItemIndex: Int, formItem: FormItem<*>) {
        pendingEstimateFieldIndex = formItemIndex
        customFieldEstimatePickRequest.launch(
            navigator.intentFor(Destination.EstimatePicker())
        )
    }

    override fun onItemClick(formItemIndex: Int, formItem: FormItem<*>) {
        pendingInvoiceFieldIndex = formItemIndex
        customFieldInvoicePickRequest.launch(
            navigator.intentFor(Destination.InvoicePicker())
        )
    }

    /**
     * Builds field models from the state's custom fields and the adapter's answers, then saves
     * them with the raw title text. With no fields or no adapter, an empty list is saved. It
     * returns true in every case.
     */
    override fun saveStep(): Boolean {
        withState(viewModel) {
            val itemsList = it.jobDetailsState.masterCustomFields
            val controller = checklistController
            val list = if (itemsList != null && controller != null) {
                // toMutableList passes a new list, so building models does not change the list
                // object held in state.
                controller.buildFieldModels(itemsList.toMutableList())
            } else {
                null
            }
            if (list != null) {
                viewModel.saveJobDetails(binding.editJobTitle.text.toString(), list)
            }
            else {
                viewModel.saveJobDetails(binding.editJobTitle.text.toString(), arrayListOf())
            }
        }

        return true
    }

    /**
     * Runs the adapter's own validation first, treating a missing adapter as valid. That flag, the
     * title (empty when null) and the built field models then go to validateJobDetails. It returns
     * true in every case; ValidationFailed effects for this step are rendered by handleEffect.
     */
    override fun validateStep(): Boolean {
        val isChecklistFormValid = checklistController?.validate() ?: true
        withState(viewModel) {
            val itemsList = it.jobDetailsState.masterCustomFields
            val controller = checklistController
            val list = if (itemsList != null && controller != null) {
                controller.buildFieldModels(itemsList.toMutableList())
            } else {
                null
            }
            if (list != null) {
                viewModel.validateJobDetails(
                    binding.editJobTitle.text.textOrEmpty(),
                    isChecklistFormValid,
                    list
                )
            }
            else {
                viewModel.validateJobDetails(
                    binding.editJobTitle.text.textOrEmpty(),
                    isChecklistFormValid,
                    arrayListOf()
                )
            }
        }
        return true
    }

    /*
     *******************************************************************************************************************
     * Companion Object
     *******************************************************************************************************************
     */

    companion object {
        /**
         * Takes no arguments; all of its data comes from the shared view model.
         */
        fun newInstance() = NewJobJobDetailFragment()
    }

    override fun screenName(): String = "NEW_JOB_DETAIL"

    private object JobDetailBinder : (View) -> FragmentNewJobJobDetailBinding {
        /**
         * Produces the same binding as the viewBinding delegate, as a reusable function object.
         */
        override fun invoke(view: View) = FragmentNewJobJobDetailBinding.bind(view)
    }

    // Maps each view state to its job categories.
    private class JobListFlow(
        private val upstream: Flow<NewJobViewState>,
    ) : Flow<List<JobDetailsCategory>> {
        override suspend fun collect(collector: FlowCollector<List<JobDetailsCategory>>) {
            // Re-collects upstream for each collector and emits every state's categories, with
            // null turned into an empty list and no deduplication.
            upstream.collect { state ->
                collector.emit(state.jobDetailsState.jobCategories.orEmpty())
            }
        }
    }

    // Maps each view state to its custom fields.
    private class ItemListFlow(
        private val upstream: Flow<NewJobViewState>,
    ) : Flow<List<MasterCustomField>> {
        override suspend fun collect(collector: FlowCollector<List<MasterCustomField>>) {
            // Null custom fields are emitted as an empty list. As in JobListFlow, repeated equal
            // values are not filtered out.
            upstream.collect { state ->
                collector.emit(state.jobDetailsState.masterCustomFields.orEmpty())
            }
        }
    }

    private class TagSelectionCallback(
        private val fragment: NewJobJobDetailFragment,
    ) : (List<String>) -> Unit {
        /**
         * Can be passed wherever a tag-list callback is expected, and writes the whole selection
         * to state.
         */
        override fun invoke(selectedTags: List<String>) = onTagsSelected(selectedTags)

        private fun onTagsSelected(selectedTags: List<String>) {
            fragment.viewModel.updateTags(selectedTags)
        }
    }

    private class DateRangeStartListener(
        private val fragment: NewJobJobDetailFragment,
    ) : DateTimePickerSheet.OnDateSelectedListener {
        override fun onDateSelected(
            date: ZonedDateTime,
            duration: Duration,
        ) {
            // The duration reported by the sheet is ignored; only the date reaches state.
            fragment.viewModel.onStartDateTimeSelected(date)
        }
    }

    private class DateRangeEndListener(
        private val fragment: NewJobJobDetailFragment,
    ) : DateTimePickerSheet.OnDateSelectedListener {
        override fun onDateSelected(
            date: ZonedDateTime,
            duration: Duration,
        ) {
            // As with the start listener, only the date is used.
            fragment.viewModel.onEndDateTimeSelected(date)
        }
    }

    private class DueDateListener(
        private val fragment: NewJobJobDetailFragment,
    ) : DateTimePickerSheet.OnDateSelectedListener {
        override fun onDateSelected(
            date: ZonedDateTime,
            duration: Duration,
        ) {
            // The duration is ignored here as well.
            fragment.viewModel.onDueDateSelected(date)
        }
    }

    // Creates the view model scoped to the hosting activity.
    private class ViewModelFactory<VM : MavericksViewModel<NewJobViewState>>(
        private val fragment: Fragment,
        private val viewModelClass: KClass<VM>,
        private val key: () -> String,
    ) : (MavericksStateFactory<VM, NewJobViewState>) -> VM {
        /**
         * Looks the view model up with the activity as its context and key() as its key, so
         * fragments in that activity that use the same key share one instance.
         */
        override fun invoke(stateFactory: MavericksStateFactory<VM, NewJobViewState>) =
            MavericksViewModelProvider.get(
                viewModelClass.java,
                NewJobViewState::class.java,
                com.airbnb.mvrx.ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider()),
                key(),
                false,
                stateFactory,
            )
    }

    private class ViewModelClassName(
        private val viewModelClass: KClass<*>,
    ) : () -> String {
        /**
         * The key is the view model class's JVM name, which gives one instance per class per
         * activity.
         */
        override fun invoke(): String = viewModelClass.java.name
    }

    private class ViewModelDelegateProvider<VM : MavericksViewModel<NewJobViewState>>(
        private val viewModelClass: KClass<VM>,
        private val key: () -> String,
        private val retainState: Boolean,
        private val factory: (MavericksStateFactory<VM, NewJobViewState>) -> VM,
    ) : com.airbnb.mvrx.MavericksDelegateProvider<NewJobJobDetailFragment, VM>() {
        /**
         * Hands property delegation to the Mavericks view-model delegate factory, passing the key,
         * the state class, the retainState flag and the factory unchanged.
         */
        override fun provideDelegate(
            thisRef: NewJobJobDetailFragment,
            property: KProperty<*>,
        ) = com.airbnb.mvrx.Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { key() },
            NewJobViewState::class,
            retainState,
            factory,
        )
    }
}
