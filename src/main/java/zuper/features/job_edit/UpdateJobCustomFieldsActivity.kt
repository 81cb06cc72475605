/*
 * Lets the user edit a job's custom fields in a form list and submit them. onCreate reads the job
 * UID, category UID and current fields from the launching intent, hands them to
 * JobCustomFieldsViewModel and asks it to fetch the field definitions. When customFieldsState
 * succeeds, bindChecklist builds a FormAdapter over the recycler. A field click stores the clicked
 * position in one of several index fields and launches a picker, camera, scanner, image editor or
 * lookup screen; the result handlers then write the answer into the adapter at that stored
 * position. Save validates and merges the answers into fieldsPayload, asks for confirmation, then
 * calls updateCustomFields, and operationState drives the loading dialog and finishes the screen
 * on success.
 */
package zuper.features.job_edit

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.address.CustomField
import app.address.Customer
import app.chat.getThemeColor
import app.config2.ConfigManager
import app.customfield.CustomFieldUtils
import app.customfield.buildFieldModels
import app.form.FormItem
import app.form.ValidationType
import app.form.adapter.FormAdapter
import app.form.customer.CustomerFormItem
import app.form.customer.DateSelectionListener
import app.form.estimate.EstimateFormItem
import app.form.estimate.FormItemClickListener
import app.form.invoice.InvoiceFieldClickListener
import app.form.invoice.InvoiceFormItem
import form.view.FormCallback
import app.form.job.JobFormItem
import form.FormItemListener
import form.ImageLoader
import app.form.lookup.CustomFieldListener
import app.products.form.ProductSelectionListener
import app.helpers.AppUtils
import app.helpers.FileSizeWarning
import app.helpers.PermissionUtils
import app.includes.AppColors
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.inventory.LookupProduct
import app.jobs2.JobDetail
import app.job2.JobCustomFieldsViewModel
import app.job2.Layouts
import app.job2.StringRes
import app.job2.StyleIds
import app.job2.ThemeAttrs
import app.job2.ViewIds
import logging.Logger
import app.master.MasterCustomField
import app.model.JobStatus
import app.model.RecurringJob
import app.model.request.CustomFieldRequest
import app.model.request.toFieldRequest
import resource.ResourceStatus
import utils.ToastUtils
import ui.base.BaseActivity
import components.ImagePicker
import components.MediaType
import components.PickerOptions
import components.SelectedImagesExtractor
import components.SelectionMode
import estimate.Estimate
import invoice.Invoice
import view.binding.activityViewBinding
import zuper.features.job_edit.databinding.ActivityUpdateJobCustomFieldsBinding
import zuper.features.shared.barcodescanner.CodeScannerActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import zuper.features.shared.imageviewer.ImageViewerActivity
import kotlin.math.abs

/**
 * Besides handling the save button click, the activity is handed six times to
 * CustomFieldUtils.registerCallbacks, so clicks on job, customer, estimate, invoice and product
 * fields come back to the override methods below.
 */
class UpdateJobCustomFieldsActivity : BaseActivity(Layouts.activityUpdateJobCustomFields), View.OnClickListener,
    FormCallback, DateSelectionListener, FormItemClickListener, InvoiceFieldClickListener, CustomFieldListener,
    ProductSelectionListener {

    /**
     * Must be set before onCreate runs, because onCreate builds the view model from it; nothing in
     * this class assigns it.
     */
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    /**
     * Builds the intents for the job, customer, estimate and invoice lookup screens and for
     * opening attachments.
     */
    lateinit var navigator: NavigationResolver
    /**
     * Read by FileSizeWarning to decide whether a picked file is over the allowed size.
     */
    lateinit var configManager: ConfigManager

    private lateinit var viewModel: JobCustomFieldsViewModel
    private lateinit var jobUid: String
    private lateinit var jobCategoryUid: String
    /**
     * Copied from the intent's parcelable list in onCreate and passed to the view model before
     * fields are fetched.
     */
    private lateinit var existingFields: List<CustomField>
    private val binding by activityViewBinding(ActivityUpdateJobCustomFieldsBinding::bind)
    private var checklistItems: List<MasterCustomField>? = null
    /**
     * Stays null until customFieldsState first succeeds with a non-empty list; collectFieldValues
     * returns false while it is null, so Save then does nothing.
     */
    private var checklistAdapter: FormAdapter? = null
    /**
     * Both launchers are registered from onCreate through registerActivityLaunchers, because
     * registerForActivityResult has to be called before the activity is started.
     */
    private lateinit var filePickerRequest: ActivityResultLauncher<Intent>
    private lateinit var imageEditorRequest: ActivityResultLauncher<Intent>
    /**
     * Set together with imageCapturePath only when a camera app is found, then read when the
     * camera result arrives; both are saved in the instance state so a recreated activity can
     * still finish the capture.
     */
    private var imageCaptureUri: Uri? = null
    private var imageCapturePath: String? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Receives fieldsPayload when the user confirms the update.
     */
    private val pendingUpdates: JobStatus = JobStatus()
    /**
     * collectFieldValues fills its custom field list, and the job UID is set on it just before
     * submitting.
     */
    private val fieldsPayload: RecurringJob = RecurringJob()

    /**
     * Adapter position of the field waiting for a file, image or scan answer; -1 means none. The
     * image and file handlers reset it to -1 after writing, so a later result with no pending
     * field writes nothing.
     */
    private var selectedFieldIndex: Int = -1
    /**
     * Like selectedFieldIndex, these four hold the position of the lookup field that opened each
     * screen, and are used as indexes into the adapter's visible items when the result comes back.
     */
    private var jobFieldIndex: Int = -1
    private var customerFieldIndex: Int = -1
    private var estimateFieldIndex: Int = -1
    private var invoiceFieldIndex: Int = -1

    override fun getScreenName(): String {
        return "UPDATE_JOB_CUSTOM_FIELDS"
    }

    /**
     * Hides the keyboard after a quick flick over a checklist that is taller than the screen. The
     * scroll listener keeps the latest scrollY; the first MOVE of a gesture takes a snapshot of
     * that position and the time, and UP compares them. Example: MOVE at scrollY 400, UP 150 ms
     * later at scrollY 560 gives a 160 px move in at most 200 ms, so focus is cleared if the start
     * lies between the cutoffs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupScrollHandling() {
        // The screen height in pixels is the threshold: the check only applies when the checklist
        // is taller than the display.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        // These locals are captured by both listeners and shared between them for the life of the
        // activity; temp makes only the first MOVE after each UP record the start point.
        var oldScrollValue = 0
        var newScrollValue = 0
        var oldTime: Long = 0L
        var newTime: Long = 0L
        var temp = true
        binding.scrollView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (temp) {
                        oldScrollValue = newScrollValue
                        oldTime = System.currentTimeMillis()
                        temp = false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Touch was lifted
                    temp = true
                    newTime = System.currentTimeMillis()
                    // pivotY defaults to half the view height, so with a 3000 px tall checklist
                    // the cutoffs come out as 0 and 3000 unless a pivot is set; height / 2 is
                    // integer division.
                    val upperCutOff: Float = (binding.recyclerChecklist.pivotY - binding.recyclerChecklist.height / 2)
                    val lowerCutOff =
                        (binding.recyclerChecklist.pivotY + binding.recyclerChecklist.height / 2)
                    if ((abs(newTime - oldTime) <= 200) && binding.recyclerChecklist.height > height && oldScrollValue >= upperCutOff && oldScrollValue <= lowerCutOff && abs(
                            newScrollValue - oldScrollValue
                        ) >= 100
                    ) {
                        checklistAdapter?.clearFocus()
                        val currentFocus = currentFocus
                        // When focus sits on focusExemptView, the keyboard and focus are left
                        // alone, though the adapter's own focus has already been cleared.
                        if (currentFocus != null && currentFocus.id != ViewIds.focusExemptView) {
                            AppUtils.hideKeyboard(this)
                            binding.container.requestFocus()
                        }
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls
            // normally.
            false
        }
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            newScrollValue = scrollY
        })
    }

    /**
     * The file picker result takes read permission on the URI, checks the size, sends files of
     * type code 2 through the image editor, and stores any other file's URI string as the pending
     * field's answer.
     */
    private fun registerActivityLaunchers() {
        filePickerRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.data?.let { uri ->
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    val (fileName, size) = AppUtils.getFileNameAndSize(this, uri)

                    // An oversized file only shows the warning snackbar; nothing is stored and
                    // selectedFieldIndex keeps its value.
                    if (!FileSizeWarning.isWithinSizeLimit(configManager, size)) {
                        FileSizeWarning.showLargeFileSnackbar(configManager, binding.root, size, fileName)
                    } else {
                        val mimeType = AppUtils.getMimeType(applicationContext, uri.toString())

                        // Files with type code 2 are not stored here; the editor launcher below
                        // writes its FILE_PATH result into the pending field.
                        if (AppUtils.getFileType(mimeType) == 2) {
                            imageEditorRequest.launch(ImageEditorActivity.createIntentForUri(applicationContext, uri))
                        } else if (selectedFieldIndex != -1) {
                            checklistAdapter?.setAnswer(selectedFieldIndex, uri.toString())
                            selectedFieldIndex = -1
                        }
                    }
                }
            }
        }

        // The answer is written only when the editor returns a FILE_PATH extra and a field is
        // still pending; the result code is not checked.
        imageEditorRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val filePath = result.data?.getStringExtra("FILE_PATH")
            if (null != filePath && selectedFieldIndex != -1) {
                checklistAdapter?.setAnswer(selectedFieldIndex, filePath)
                selectedFieldIndex = -1
            }
        }
    }

    /**
     * With read permission, opens a single-selection picker whose result arrives in
     * onActivityResult under ANSWER_IMAGE_REQUEST_CODE; without it, this call only requests the
     * permission and does not open the picker.
     */
    private fun launchGalleryPicker() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val imagePickerIntent: Intent =
                ImagePicker.createIntent(this, PickerOptions.build {
                    isDarkTheme = true
                    confirmButtonText = getString(StringRes.imagePickerDone)
                    limitReachedMessage = getString(StringRes.imagePickerLimitReached)
                    isShowVideos = false
                    selectedMode = SelectionMode.SINGLE
                    supportedMedia = MediaType.ALL
                    isReturnAfterFirst = false
                    themeResourceId = StyleIds.imagePickerTheme
                    primaryColor = getThemeColor(this@UpdateJobCustomFieldsActivity, ThemeAttrs.colorPrimary)
                })
            startActivityForResult(imagePickerIntent, ANSWER_IMAGE_REQUEST_CODE)
        } else {
            PermissionUtils.requestPermissions(
                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * cameraCaptureIntent returns the output URI, the capture intent and the file path. They are
     * stored and the camera is started only when some activity can handle the intent; otherwise
     * nothing happens.
     */
    private fun launchCameraCapture() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            val cameraIntent: Triple<Uri, Intent, String> = AppUtils.cameraCaptureIntent(this)
            if (cameraIntent.second.resolveActivity(packageManager) != null) {
                imageCaptureUri = cameraIntent.first
                imageCapturePath = cameraIntent.third
                startActivityForResult(cameraIntent.second, CAMERA_CAPTURE_REQUEST_CODE)
            }
        } else {
            PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), ANSWER_IMAGE_CAPTURE_REQ_CODE)
        }
    }

    /**
     * Shows a long-duration snackbar in the error colours and raises its text line cap to 5 so
     * longer validation messages can wrap.
     */
    private fun showErrorSnackbar(root: View, message: String) {
        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
        snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))
        // If the text view is not found the cast yields null and the default line cap stays.
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snackbar.show()
    }

    /**
     * Runs on every successful customFieldsState emission and builds a new adapter each time. An
     * empty list creates no adapter and leaves checklistAdapter as it was, null on the first load.
     */
    private fun bindChecklist(items: List<MasterCustomField>) {
        checklistItems = items
        // FormAdapter needs an ArrayList; on the JVM mutableListOf returns java.util.ArrayList, so
        // the cast succeeds.
        val itemsList = mutableListOf<FormItem<*>>() as ArrayList<FormItem<*>>
        if (items.isNotEmpty()) {
            val fields = CustomFieldUtils.createFormFields(this, items, readOnly = false)
            itemsList.addAll(fields)

            checklistAdapter = FormAdapter(this, itemsList, binding.recyclerChecklist, 2, false,
                object : FormItemListener {
                    // Stores the position so the CODE_SCAN_REQUEST_CODE result in onActivityResult
                    // knows which field to fill.
                    override fun onScanClicked(position: Int, formItem: FormItem<*>) {
                        super.onScanClicked(position, formItem)
                        selectedFieldIndex = position
                        startActivityForResult(
                            CodeScannerActivity.createIntent(this@UpdateJobCustomFieldsActivity),
                            CODE_SCAN_REQUEST_CODE
                        )
                    }

                    // Choice 0 of the dialog starts the camera and any other choice opens the
                    // gallery; both flows end in the image editor, whose result fills the stored
                    // position.
                    override fun onImageFieldClicked(position: Int, formItem: FormItem<*>) {
                        super.onImageFieldClicked(position, formItem)
                        selectedFieldIndex = position
                        MaterialAlertDialogBuilder(this@UpdateJobCustomFieldsActivity)
                            .setItems(
                                arrayOf(
                                    getString(StringRes.takePhoto),
                                    getString(StringRes.chooseFromGallery)
                                )
                            ) { _, which ->
                                if (which == 0) launchCameraCapture() else launchGalleryPicker()
                            }
                            .show()
                    }

                    // Logs an analytics event and then opens the picker registered in
                    // registerActivityLaunchers, whose result fills the stored position.
                    override fun onFilePickClicked(position: Int, formItem: FormItem<*>) {
                        super.onFilePickClicked(position, formItem)
                        analyticsService.trackEvent("custom_fields_pick_file")
                        selectedFieldIndex = position
                        filePickerRequest.launch(AppUtils.anyFilePickerIntent())
                    }

                    // The toast text is built from the field's min value and its question.
                    override fun onMinValueError(position: Int, formItem: FormItem<*>) {
                        super.onMinValueError(position, formItem)
                        ToastUtils.show(
                            applicationContext,
                            getString(StringRes.customFieldMinValue, formItem.min.toString(), formItem.question),
                            Toast.LENGTH_LONG
                        )
                    }

                    override fun onImagePreviewClicked(position: Int, formItem: FormItem<*>, filePath: String) {
                        super.onImagePreviewClicked(position, formItem, filePath)
                        startActivity(ImageViewerActivity.createIntent(this@UpdateJobCustomFieldsActivity.applicationContext, filePath))
                    }

                    override fun onAttachmentClicked(position: Int, formItem: FormItem<*>, filePath: String) {
                        super.onAttachmentClicked(position, formItem, filePath)
                        if (filePath.isNotBlank()) {
                            val shareIntent = AppUtils.openAttachmentIntent(applicationContext, navigator, filePath)
                            if (shareIntent.resolveActivity(packageManager) != null) {
                                startActivity(shareIntent)
                            } else {
                                ToastUtils.show(applicationContext, getString(StringRes.noAppToOpenFile), Toast.LENGTH_SHORT)
                            }
                        }
                    }

                    // Answer, remark and item changes are ignored here; collectFieldValues reads
                    // the final values from the adapter when Save is pressed.
                    override fun onAnswerChanged(position: Int, answer: String?) {}

                    override fun onRemarkChanged(position: Int, remark: String?) {}

                    override fun onItemsChanged(position: Int, value: String?, formItems: List<FormItem<*>>) {}

                    override fun onMaxValueError(position: Int, formItem: FormItem<*>) {
                        super.onMaxValueError(position, formItem)
                        ToastUtils.show(
                            applicationContext,
                            getString(StringRes.customFieldMaxValue, formItem.max.toString(), formItem.question),
                            Toast.LENGTH_LONG
                        )
                    }

                    // Email, URL and number failures each get a snackbar naming the question;
                    // other validation types show nothing.
                    override fun onValidationFailed(position: Int, formItem: FormItem<*>) {
                        super.onValidationFailed(position, formItem)
                        if (null != formItem.validationType) {
                            when (formItem.validationType) {
                                ValidationType.EMAIl -> showErrorSnackbar(
                                    binding.root,
                                    getString(StringRes.invalidEmail, formItem.question)
                                )

                                ValidationType.URL -> showErrorSnackbar(
                                    binding.root,
                                    getString(StringRes.invalidUrl, formItem.question)
                                )

                                ValidationType.NUMBER -> showErrorSnackbar(
                                    binding.root,
                                    getString(StringRes.invalidNumber, formItem.question)
                                )

                                else -> {
                                    // Intentionally empty - no action for other validation types
                                }
                            }
                        }
                    }

                    // Shows the required-field message with the field's question.
                    override fun onRequiredFieldEmpty(position: Int, formItem: FormItem<*>) {
                        showErrorSnackbar(binding.root, getString(StringRes.customFieldRequired, formItem.question))
                    }

                    // A non-blank message from the form is shown as it is; a null or blank one
                    // falls back to the generic invalid-value text.
                    override fun onError(position: Int, formItem: FormItem<*>, s: String?) {
                        if (null != s && s.isNotBlank()) {
                            s.let { showErrorSnackbar(binding.root, it) }
                        } else {
                            showErrorSnackbar(binding.root, binding.root.resources.getString(StringRes.invalidValue))
                        }
                    }
                })

            // Registers this activity for all six listener parameters, which sends typed field
            // clicks to onJobFieldClick, onCustomerFieldClick, onEstimateFieldClick,
            // onInvoiceFieldClick and the product callbacks.
            CustomFieldUtils.registerCallbacks(
                checklistAdapter!!,
                this,
                this,
                this,
                this,
                this,
                this
            )

            // Image fields load straight through Glide. Attachment previews use Glide only for
            // type code 2 and show a file-type icon for anything else.
            checklistAdapter!!.setListener(object : ImageLoader {
                override fun loadImage(url: String, formItem: FormItem<*>, imageView: ImageView) {
                    Logger.debug("Loading image: $url")

                    // Display image with Glide
                    Glide.with(applicationContext).load(url).into(imageView)
                }

                override fun loadAttachmentPreview(url: String, formItem: FormItem<*>, imageView: ImageView) {
                    val fileType = AppUtils.getFileType(AppUtils.getMimeType(applicationContext, url))
                    if (fileType == 2) {
                        Glide.with(this@UpdateJobCustomFieldsActivity).load(url).into(imageView)
                    } else {
                        imageView.setImageResource(
                            AppUtils.getFileIconRes(applicationContext, url)
                        )
                    }
                }
            })

            // Nested scrolling is turned off so the recycler scrolls with the surrounding
            // NestedScrollView and does not scroll on its own.
            val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.recyclerChecklist.isNestedScrollingEnabled = false
            binding.recyclerChecklist.layoutManager = layoutManager
            binding.recyclerChecklist.adapter = checklistAdapter
        }
    }

    /**
     * Returns false when there is no adapter or when validation fails; the adapter reports
     * failures through the listener callbacks above. Otherwise the list is built in this order:
     * adapter answers mapped against filteredCustomFields, then the view model's jobFields, then
     * existingCustomFields. The list is stored in fieldsPayload and the method returns true. A
     * null result from buildFieldModels adds no answers.
     */
    private fun collectFieldValues(): Boolean {
        val adapter = checklistAdapter ?: return false
        if (!adapter.validate()) return false

        val customFields = mutableListOf<CustomFieldRequest>()

        // Get custom fields from adapter using shared utility
        adapter.let {
            it.buildFieldModels(viewModel.filteredCustomFields.toMutableList())?.let {
                customFields.addAll(it)
            }
        }

        customFields.addAll(viewModel.jobFields.map { it.toFieldRequest() })
        customFields.addAll(viewModel.existingCustomFields.map { it.toFieldRequest() })

        fieldsPayload.setCustomFields(customFields)
        return true
    }

    /**
     * operationState drives submission: LOADING shows the dialog, SUCCESS returns RESULT_OK and
     * closes the screen, and ERROR or OFFLINE_ERROR dismiss the dialog and show a snackbar.
     * customFieldsState feeds the binding model first, then binds the checklist on SUCCESS, whose
     * data must not be null.
     */
    private fun subscribeToEvents() {
        viewModel.operationState.observe(this, Observer { op ->
            when (op.status) {
                ResourceStatus.SUCCESS -> {
                    loadingDialog?.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                ResourceStatus.LOADING -> loadingDialog?.show()
                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    showErrorSnackbar(binding.root, binding.root.resources.getString(StringRes.somethingWentWrong))
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    showErrorSnackbar(binding.root, binding.root.resources.getString(StringRes.noInternetConnection))
                }

                else -> {
                    // Intentionally empty - no action for other states
                }
            }
        })

        viewModel.customFieldsState.observe(this, Observer { res ->
            binding.setModel(res)
            when (res.status) {
                ResourceStatus.SUCCESS -> bindChecklist(res.data!!)
                ResourceStatus.ERROR ->
                    showErrorSnackbar(binding.root, binding.root.resources.getString(StringRes.somethingWentWrong))

                ResourceStatus.OFFLINE_ERROR ->
                    showErrorSnackbar(binding.root, binding.root.resources.getString(StringRes.noInternetConnection))

                else -> {
                    // Intentionally empty - no action for other states
                }
            }
        })
    }

    /**
     * Each lookup click records its position and starts the lookup screen with a fixed request
     * code; onActivityResult matches 1235 to customers, 1237 to invoices, 1234 to jobs and 1236 to
     * estimates.
     */
    override fun onCustomerFieldClick(position: Int, formItem: FormItem<*>) {
        customerFieldIndex = position
        val intent = navigator.createIntent(ViewIntent.CustomerDraft())
        startActivityForResult(intent, 1235)
    }

    override fun onInvoiceFieldClick(position: Int, formItem: FormItem<*>) {
        invoiceFieldIndex = position
        val intent = navigator.createIntent(ViewIntent.PaymentOpened())
        startActivityForResult(intent, 1237)
    }

    override fun onJobFieldClick(position: Int, formItem: FormItem<*>) {
        jobFieldIndex = position
        val intent = navigator.createIntent(ViewIntent.FilterSelection())
        startActivityForResult(intent, 1234)
    }

    override fun onEstimateFieldClick(position: Int, formItem: FormItem<*>) {
        estimateFieldIndex = position
        val intent = navigator.createIntent(ViewIntent.InvoiceSelected())
        startActivityForResult(intent, 1236)
    }

    /**
     * The first branch chain handles images. A gallery pick opens the editor on the first selected
     * item's path, a camera result opens it on the captured path, and the editor's result writes
     * FILE_PATH into the pending field. After that, RESULT_OK lookups and scans are handled by
     * request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == ANSWER_IMAGE_REQUEST_CODE && data != null) {
            SelectedImagesExtractor.getSelectedImages(data)?.firstOrNull()?.let { mediaItem ->
                startActivityForResult(
                    ImageEditorActivity.createIntentForPath(this, mediaItem.path, false),
                    Companion.IMAGE_EDIT_REQUEST_CODE
                )
            }
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_CAPTURE_REQUEST_CODE && imageCaptureUri != null) {
            // The path is set in the same place as imageCaptureUri and restored with it, which is
            // why it is read with !! here.
            startActivityForResult(
                ImageEditorActivity.createIntentForPath(this, imageCapturePath!!, true),
                Companion.IMAGE_EDIT_REQUEST_CODE
            )
        } else if (requestCode == Companion.IMAGE_EDIT_REQUEST_CODE) {
            val filePath = data?.getStringExtra("FILE_PATH")
            if (null != filePath && selectedFieldIndex != -1) {
                checklistAdapter?.setAnswer(selectedFieldIndex, filePath)
                selectedFieldIndex = -1
            }
        }
        // Each lookup reads its parcelable extra, sets the reference UID and display answer on the
        // visible item at the stored index, and writes only when that item has the matching
        // form-item type.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1234 -> {
                    // For a job with workOrderNumber 42 and title "Roof repair", the answer
                    // becomes "#42 Roof repair" and the reference UID is the job's jobUid.
                    val job = data?.getParcelableExtra<JobDetail>("JOB_OBJ")
                    job?.let {
                        val field = checklistAdapter?.getVisibleItems()?.get(jobFieldIndex)
                        if (field is JobFormItem) {
                            field.let {
                                it.setReferenceUid(job.jobUid)
                                checklistAdapter?.setAnswer(jobFieldIndex, "#${job.workOrderNumber} ${job.jobTitle}")
                            }
                        }
                    }
                }

                1235 -> {
                    val customer = data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")
                    customer?.let {
                        val field = checklistAdapter?.getVisibleItems()?.get(customerFieldIndex)
                        if (field is CustomerFormItem) {
                            field.let {
                                it.setReferenceUid(customer.uid)
                                // The customer's full name is shown while its uid is kept as the
                                // reference.
                                checklistAdapter?.setAnswer(customerFieldIndex, customer.fullName)
                            }
                        }
                    }
                }

                1236 -> {
                    val estimate = data?.getParcelableExtra<Estimate>("ESTIMATE_ITEM")
                    estimate?.let {
                        val field = checklistAdapter?.getVisibleItems()?.get(estimateFieldIndex)
                        if (field is EstimateFormItem) {
                            field.let {
                                it.setReferenceUid(estimate.estimateUid)
                                // For estimateNo 17 the answer shows "#17", with estimateUid as
                                // the reference.
                                checklistAdapter?.setAnswer(estimateFieldIndex, "#${estimate.estimateNo}")
                            }
                        }
                    }
                }

                1237 -> {
                    val invoice = data?.getParcelableExtra<Invoice>("INVOICE_ITEM")
                    invoice?.let {
                        val field = checklistAdapter?.getVisibleItems()?.get(invoiceFieldIndex)
                        if (field is InvoiceFormItem) {
                            field.let {
                                it.setReferenceUid(invoice.invoiceUid)
                                checklistAdapter?.setAnswer(invoiceFieldIndex, "#${invoice.invoiceNo}")
                            }
                        }
                    }
                }

                // A missing or blank scan value shows a generic error toast; otherwise the scanned
                // text becomes the answer at selectedFieldIndex.
                Companion.CODE_SCAN_REQUEST_CODE -> {
                    val result = data?.getStringExtra("RESULT_CODE")
                    if (result.isNullOrBlank()) {
                        ToastUtils.show(this, resources.getString(StringRes.somethingWentWrong), Toast.LENGTH_SHORT)
                    } else {
                        checklistAdapter?.setAnswer(selectedFieldIndex, result)
                    }
                }
            }
        }
    }

    /**
     * The qualified super call picks ProductSelectionListener's implementation to run.
     */
    override fun onViewMoreClicked(
        position: Int,
        formItem: FormItem<*>?,
        selectedProducts: java.util.ArrayList<LookupProduct>?
    ) {
        super<ProductSelectionListener>.onViewMoreClicked(position, formItem, selectedProducts)
    }

    /**
     * The qualified super call picks CustomFieldListener's implementation to run.
     */
    override fun onLookupProductsClicked(position: Int, formItem: FormItem<*>?, selectedProducts: java.util.ArrayList<LookupProduct>?) {
        super<CustomFieldListener>.onLookupProductsClicked(position, formItem, selectedProducts)
    }

    override fun onPickProductClicked(
        position: Int,
        formItem: FormItem<*>?,
        selectedProducts: java.util.ArrayList<LookupProduct>?
    ) {
        // The qualified super call picks ProductSelectionListener's implementation to run.
        super<ProductSelectionListener>.onPickProductClicked(position, formItem, selectedProducts)

    }

    private fun setupSubmitButton() {
        binding.saveButton.setOnClickListener(this)
    }

    /**
     * Only the save button is handled. If collection or validation fails, no dialog appears. On
     * confirm the payload gets the job UID and is stored in pendingUpdates, and its field list, or
     * an empty list if null, is sent to the view model.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.saveButton -> {
                if (collectFieldValues()) {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(StringRes.updateCustomFieldsTitle)
                        .setMessage(StringRes.updateCustomFieldsMessage)
                        .setPositiveButton(StringRes.update) { _, _ ->
                            // Set the job UID before submitting
                            fieldsPayload.setJobUid(jobUid)
                            pendingUpdates.setCustomFieldsRequest(fieldsPayload)
                            viewModel.updateCustomFields(jobUid, fieldsPayload.getCustomFields() ?: emptyList())
                        }
                        .setNegativeButton(StringRes.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
    }

    /**
     * The view model is created first because everything else uses it. Extras are then pushed into
     * it, launchers are registered while the activity is still being created, and observers are
     * attached before fetchCustomFields starts loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize ViewModel using the provided factory
        viewModel = ViewModelProvider(this, appViewModelFactory)[JobCustomFieldsViewModel::class.java]

        setSupportActionBar(binding.toolbar)
        supportActionBar?.A(getString(StringRes.customFields))
        supportActionBar?.q(true)

        // A loading dialog that cannot be cancelled, shown while operationState is LOADING.
        loadingDialog = LoadingDialog.Builder(this).setCancelable(false).setTitle(StringRes.pleaseWait).setMessage(
            StringRes.updatingCustomFields
        ).setProgress(true, 0).build()

        // A missing job UID or category UID throws, and a missing field list fails on !!, so the
        // screen only opens through intents that carry all three extras.
        jobUid = intent.getStringExtra(INTENT_JOB_UID) ?: throw IllegalStateException("Job UID must not be null")
        // This literal is the same value as INTENT_JOB_CATEGORY_UID, the key createIntent writes.
        jobCategoryUid = intent.getStringExtra("JOB_CATEGORY_UID") ?: throw IllegalStateException("Job Category UID must not be null")
        existingFields = intent.getParcelableArrayListExtra<CustomField>(INTENT_CUSTOM_FIELDS)!!.toList()
        viewModel.setJobCustomFields(existingFields)
        viewModel.setJobCategoryUid(jobCategoryUid)

        registerActivityLaunchers()
        subscribeToEvents()
        setupSubmitButton()
        setupScrollHandling()

        // Fetch custom fields after setting the job category UID
        viewModel.fetchCustomFields()
    }

    /**
     * Dismisses the loading dialog if it is still showing so its window does not outlive the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (null != loadingDialog && loadingDialog!!.isShowing()) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * The toolbar's home arrow acts as back, and the item is still passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Home button is pressed
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Restores the pending capture target and field positions, defaulting each index to -1 when
     * absent, so results that arrive after recreation still reach the right field.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        imageCaptureUri = savedInstanceState.getParcelable(STATE_IMAGE_CAPTURE_URI)
        imageCapturePath = savedInstanceState.getString(STATE_IMAGE_CAPTURE_PATH)
        selectedFieldIndex = savedInstanceState.getInt(STATE_SELECTED_FIELD_INDEX, -1)
        jobFieldIndex = savedInstanceState.getInt(STATE_JOB_FIELD_INDEX, -1)
        customerFieldIndex = savedInstanceState.getInt(STATE_CUSTOMER_FIELD_INDEX, -1)
        estimateFieldIndex = savedInstanceState.getInt(STATE_ESTIMATE_FIELD_INDEX, -1)
        invoiceFieldIndex = savedInstanceState.getInt(STATE_INVOICE_FIELD_INDEX, -1)
    }

    /**
     * Saves the same values onRestoreInstanceState reads, under matching keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_IMAGE_CAPTURE_URI, imageCaptureUri)
        outState.putString(STATE_IMAGE_CAPTURE_PATH, imageCapturePath)
        outState.putInt(STATE_SELECTED_FIELD_INDEX, selectedFieldIndex)
        outState.putInt(STATE_JOB_FIELD_INDEX, jobFieldIndex)
        outState.putInt(STATE_CUSTOMER_FIELD_INDEX, customerFieldIndex)
        outState.putInt(STATE_ESTIMATE_FIELD_INDEX, estimateFieldIndex)
        outState.putInt(STATE_INVOICE_FIELD_INDEX, invoiceFieldIndex)
    }

    companion object Launcher {
        /**
         * Extra keys shared by createIntent and onCreate.
         */
        private const val INTENT_JOB_UID: String = "JOB_UID"
        private const val INTENT_JOB_CATEGORY_UID: String = "JOB_CATEGORY_UID"
        private const val INTENT_CUSTOM_FIELDS: String = "CUSTOM_FIELDS"

        /*
            --------------*****************--------------
             REQUEST CODES
            --------------******************---------------
             */
        private const val ANSWER_IMAGE_CAPTURE_REQ_CODE: Int = 996
        /**
         * Request codes tell onActivityResult which flow a result belongs to; the camera and
         * storage permission codes are only passed to requestPermissions in this class.
         */
        private const val CODE_SCAN_REQUEST_CODE: Int = 224
        private const val IMAGE_EDIT_REQUEST_CODE: Int = 333
        private const val ANSWER_IMAGE_REQUEST_CODE: Int = 553
        private const val CAMERA_CAPTURE_REQUEST_CODE: Int = 223
        private const val EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: Int = 982

        /*
            --------------*****************--------------
             END REQUEST CODES
            --------------******************---------------
             */

        /*
             --------------*****************--------------
              BUNDLE KEYS
             --------------******************---------------
              */
        private const val STATE_IMAGE_CAPTURE_URI: String = "IMAGE_CAPTURE_URI"
        /**
         * Bundle keys pairing onSaveInstanceState with onRestoreInstanceState.
         */
        private const val STATE_IMAGE_CAPTURE_PATH: String = "IMAGE_CAPTURE_PATH"
        private const val STATE_SELECTED_FIELD_INDEX: String = "SELECTED_FIELD_INDEX"
        private const val STATE_JOB_FIELD_INDEX: String = "JOB_FIELD_INDEX"
        private const val STATE_CUSTOMER_FIELD_INDEX: String = "CUSTOMER_FIELD_INDEX"
        private const val STATE_ESTIMATE_FIELD_INDEX: String = "ESTIMATE_FIELD_INDEX"
        private const val STATE_INVOICE_FIELD_INDEX: String = "INVOICE_FIELD_INDEX"

        /**
         * Creates an intent to launch UpdateJobCustomFieldsActivity
         * @param context The context
         * @param jobUid The job UID to update custom fields for
         * @param jobCategoryUid The category UID of the job
         * @param customFields The existing custom fields for this job
         * @return Intent configured to launch UpdateJobCustomFieldsActivity
         */
        fun createIntent(context: Context, jobUid: String, jobCategoryUid: String, customFields: List<CustomField>): Intent {
            // putParcelableArrayListExtra takes an ArrayList, so the list is copied into one;
            // onCreate reads all three extras back and fails if any is missing.
            return Intent(context, UpdateJobCustomFieldsActivity::class.java).apply {
                putExtra(INTENT_JOB_UID, jobUid)
                putExtra(INTENT_JOB_CATEGORY_UID, jobCategoryUid)
                putParcelableArrayListExtra(INTENT_CUSTOM_FIELDS, ArrayList(customFields))
            }
        }
    }
}
