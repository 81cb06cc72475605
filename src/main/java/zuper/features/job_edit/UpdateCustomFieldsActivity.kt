/*
 * Lets the user edit the custom field values of one entity and saves them through
 * CustomFieldsViewModel. onCreate reads the entity uid, category uid and existing values from the
 * intent, hands them to the view model and asks it for either the entity or the field definitions.
 * A successful fieldsState builds a FormAdapter over the recycler. Picker fields (file, camera,
 * media, scanner, job, customer, estimate, invoice, asset, property, product) store the adapter
 * position in a pending index before launching, and the returned result is written back to that
 * position. Saving collects every value into fieldChanges, asks for confirmation and calls the
 * asset or job save depending on the entity_type extra, while saveState drives the loading dialog
 * and finishes the screen on success.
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import assetfield.AssetFormItem
import assetfield.AssetListener
import config.ConfigManager
import customerfield.CustomerFormItem
import customerfield.CustomerListener
import documentfield.DocumentSelectionListener
import estimatefield.EstimateFormItem
import estimatefield.EstimateListener
import estimates.EstimateItem
import fields.CustomFieldItem
import formadapter.FormAdapter
import formbuilder.FormBuilder
import formbuilder.FormItemValues
import form.FormItemListener
import form.ImageLoader
import forms.FormItem
import forms.FormItemType
import formvalues.FormValue
import formvalues.FormValueMapper
import imagefield.ImageSelectionListener
import invoicefield.InvoiceFormItem
import invoicefield.InvoiceListener
import invoices.InvoiceItem
import javax.inject.Inject
import jobedit.CustomFieldsViewModel
import jobedit.R
import jobfield.JobFormItem
import jobfield.JobListener
import kotlin.math.abs
import logging.Logger
import mediapicker.MediaPicker
import mediapicker.MediaPickerConfig
import mediapicker.PickerMode
import mediapicker.PickerResult
import mediapicker.PickerSource
import models.CustomFieldValue
import models.CustomerItem
import navigation.NavigationDestination
import navigation.Navigator
import productfield.ProductFormItem
import productfield.ProductListener
import products.Attachment
import products.ProductItem
import propertyfield.PropertyFormItem
import propertyfield.PropertyListener
import records.AssetItem
import records.JobItem
import records.PropertyItem
import resource.ResourceStatus
import toasts.Toaster
import tracking.FieldChanges
import tracking.SaveTracker
import uikit.ResourceUtils
import utils.FileSizeChecker
import app.helpers.FileUtils
import app.helpers.PermissionUtils
import view.binding.viewBinding
import zuper.features.job_edit.databinding.ActivityUpdateCustomFieldsBinding
import zuper.features.shared.barcodescanner.CodeScannerActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import zuper.features.shared.imageviewer.ImageViewerActivity

/**
 * The activity itself is passed to FormBuilder.attach for each of its nine field listener
 * interfaces, so picker taps on job, customer, estimate, invoice, asset, property and product
 * fields arrive in the on*Select overrides below. View.OnClickListener routes the save button to
 * onClick.
 */
class UpdateCustomFieldsActivity : BaseActivity(R.layout.b),
    View.OnClickListener, JobListener, CustomerListener, EstimateListener,
    InvoiceListener, DocumentSelectionListener, ImageSelectionListener,
    AssetListener, PropertyListener, ProductListener {

    companion object {
        /**
         * Builds the launch intent for the entity path. The asset uid and category go under the
         * same JOB_UID and JOB_CATEGORY_UID keys that onCreate reads. A non-blank entityType makes
         * onCreate call loadEntity and makes onClick save through saveAssetFields.
         * getEntityCategoryHint picks the asset hint only when entityType equals
         * "edit_asset_custom_field".
         */
        fun createEntityIntent(
            context: Context,
            assetUid: String,
            assetCategoryUid: String,
            customFields: List<CustomFieldValue>,
            entityType: String?
        ): Intent {
            val intent = Intent(context, UpdateCustomFieldsActivity::class.java)
            intent.putExtra("JOB_UID", assetUid)
            intent.putExtra(
                "JOB_CATEGORY_UID",
                assetCategoryUid
            )
            // putParcelableArrayListExtra takes an ArrayList, so the incoming List is copied into
            // one.
            val bundle = ArrayList(customFields)
            intent.putParcelableArrayListExtra(
                "CUSTOM_FIELDS",
                bundle
            )
            intent.putExtra("entity_type", entityType)
            return intent
        }

        /**
         * Same extras as createEntityIntent but without entity_type, so the screen loads field
         * definitions and saves through saveJobFields.
         */
        fun createIntent(
            context: Context,
            jobUid: String,
            jobCategoryUid: String,
            customFields: List<CustomFieldValue>
        ): Intent {
            val intent = Intent(context, UpdateCustomFieldsActivity::class.java)
            intent.putExtra("JOB_UID", jobUid)
            intent.putExtra(
                "JOB_CATEGORY_UID",
                jobCategoryUid
            )
            val bundle = ArrayList(customFields)
            intent.putParcelableArrayListExtra(
                "CUSTOM_FIELDS",
                bundle
            )
            return intent
        }
    }

    /**
     * Bound lazily from the layout passed to BaseActivity, so views are usable only after onCreate
     * has set the content.
     */
    private val binding: ActivityUpdateCustomFieldsBinding by viewBinding(ActivityUpdateCustomFieldsBinding::bind)
    /**
     * Keeps the last field list delivered to bindFormItems.
     */
    private var items: List<CustomFieldItem>? = null
    /**
     * Stays null until fieldsState succeeds with a non-empty list. Every result handler reaches it
     * through ?., so a result arriving before then writes nothing.
     */
    private var adapter: FormAdapter? = null

    private lateinit var filePickerRequest: ActivityResultLauncher<Intent>
    private lateinit var imageEditorRequest: ActivityResultLauncher<Intent>

    /**
     * Set by launchCamera just before the camera intent starts and read when request 223 returns.
     * Both are kept in the saved instance state so they survive the activity being recreated while
     * the camera app is in front.
     */
    private var imageCaptureUri: Uri? = null
    private var imageCapturePath: String? = null

    private var loadingDialog: LoadingDialog? = null

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var configManager: ConfigManager

    /**
     * Created in onCreate from appViewModelFactory. It must exist before observeViewModel or any
     * load call runs.
     */
    private lateinit var viewModel: CustomFieldsViewModel

    /**
     * Filled from the intent extras in onCreate; onCreate throws if either uid extra is missing.
     */
    private lateinit var entityUid: String
    private lateinit var entityCategoryUid: String
    private lateinit var existingFields: List<CustomFieldValue>

    /**
     * Adapter positions awaiting a picker result, with -1 meaning none. pendingFileIndex is shared
     * by the file picker, camera, media picker, image editor and code scanner, so only one of
     * those flows can be pending at a time.
     */
    private var pendingFileIndex: Int = -1
    private var pendingJobIndex: Int = -1
    private var pendingCustomerIndex: Int = -1
    private var pendingAssetIndex: Int = -1
    private var pendingPropertyIndex: Int = -1
    private var pendingEstimateIndex: Int = -1
    private var pendingInvoiceIndex: Int = -1

    /**
     * fieldChanges holds the values from the latest collectFieldValues call and saveTracker
     * records them each time a save is confirmed.
     */
    private val saveTracker = SaveTracker()
    private val fieldChanges = FieldChanges()

    /**
     * Shows a long snackbar in the app colours and allows up to five lines of text, so long
     * validation messages are not cut to the default line count.
     */
    private fun showSnackbar(root: View, message: String) {
        val snackBar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
        snackBar.setBackgroundTint(root.resources.getColor(designsystem.R.color.u))
        snackBar.setActionTextColor(root.resources.getColor(designsystem.R.color.A))
        val textView = snackBar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snackBar.show()
    }

    private fun observeViewModel() {
        // LOADING shows the non-cancelable loading dialog, and every terminal state dismisses it
        // before reacting.
        viewModel.saveState.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog?.show()
                }
                ResourceStatus.SUCCESS -> {
                    loadingDialog?.dismiss()
                    // The result is set before finish so the launching screen receives RESULT_OK.
                    setResult(RESULT_OK)
                    finish()
                }
                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    showSnackbar(
                        binding.root,
                        getString(R.string.t)
                    )
                }
                // Same styling as showSnackbar, but with the offline message R.string.r.
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    val snackBar =
                        Snackbar.make(binding.root, getString(R.string.r), Snackbar.LENGTH_LONG)
                    snackBar.setBackgroundTint(binding.root.resources.getColor(designsystem.R.color.u))
                    snackBar.setActionTextColor(binding.root.resources.getColor(designsystem.R.color.A))
                    val textView: TextView? =
                        snackBar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snackBar.show()
                }
                else -> {
                }
            }
        }
        // Every state is passed to the layout binding before the status is examined.
        viewModel.fieldsState.observe(this) { resource ->
            binding.setResource(resource)
            when (resource.status) {
                ResourceStatus.ERROR -> {
                    showSnackbar(
                        binding.root,
                        getString(R.string.t)
                    )
                }
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS resource is expected to carry data; a null there throws.
                    bindFormItems(resource.data!!)
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    val snackBar =
                        Snackbar.make(binding.root, getString(R.string.r), Snackbar.LENGTH_LONG)
                    snackBar.setBackgroundTint(binding.root.resources.getColor(designsystem.R.color.u))
                    snackBar.setActionTextColor(binding.root.resources.getColor(designsystem.R.color.A))
                    val textView: TextView? =
                        snackBar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snackBar.show()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Both launchers are created from onCreate, because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private fun registerResultLaunchers() {
        filePickerRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val uri = it.data?.data
                if (uri != null) {
                    // Persists read access to the chosen uri, because the uri string itself is
                    // stored as the field value and is reopened later.
                    contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    val fileInfo = FileUtils.getFileInfo(this, uri)
                    val fileName = fileInfo.first
                    val sizeInBytes = fileInfo.second
                    // sizeInBytes is forced non-null here and the file name at the next line.
                    // Oversized files show the limit error and return early, leaving
                    // pendingFileIndex as it was.
                    if (!FileSizeChecker.isWithinLimit(configManager, sizeInBytes!!)) {
                        FileSizeChecker.showSizeError(configManager, binding.root, sizeInBytes, fileName!!)
                        return@registerForActivityResult
                    }
                    val mime = FileUtils.getMimeType(applicationContext, uri.toString())
                    // Media type 2 is an image, which goes through the editor first
                    if (FileUtils.getMediaType(mime) == 2) {
                        // The edited image comes back through imageEditorRequest, which writes the
                        // returned path, so pendingFileIndex is not cleared on this branch.
                        imageEditorRequest.launch(
                            ImageEditorActivity.newIntent(
                                applicationContext,
                                uri
                            )
                        )
                    } else if (pendingFileIndex != -1) {
                        // Non-image files store the uri string at the pending position, and the
                        // index is then reset to -1.
                        adapter?.setValue(pendingFileIndex, it.data?.data!!.toString())
                        pendingFileIndex = -1
                    }
                }
            }
        }
        // Reads FILE_PATH from whatever data the editor returns and writes it only when a file
        // position is pending, then clears that position.
        imageEditorRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val path = it.data?.getStringExtra("FILE_PATH")
            if (path != null && pendingFileIndex != -1) {
                adapter?.setValue(pendingFileIndex, path)
                pendingFileIndex = -1
            }
        }
    }

    // Clears field focus and hides the keyboard after a quick swipe over the form
    @SuppressLint("ClickableViewAccessibility")
    private fun setupScrollHandlers() {
        // scrollValScroll follows the scroll view's scrollY through the change listener below,
        // while scrollValTouch captures it at the first move of a gesture. The two are compared on
        // release.
        var scrollValScroll = 0
        var scrollValTouch = 0
        var touchStartTime: Long = 0
        var touchEndTime: Long = 0
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels
        var shouldGetNewEntry = true
        // A release clears focus only when all of these hold: the gesture lasted at most 200 ms,
        // the list is taller than the screen, the start offset lies within the list's vertical
        // span, and the scroll moved at least 100 px. For example, a flick from scrollY 300 to 450
        // in 150 ms passes; the same distance over 400 ms does not.
        binding.scrollView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Only the first ACTION_MOVE of a gesture records the start offset and time;
                    // ACTION_UP re-arms the flag for the next gesture.
                    if (shouldGetNewEntry) {
                        scrollValTouch = scrollValScroll
                        touchStartTime = System.currentTimeMillis()
                        shouldGetNewEntry = false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    shouldGetNewEntry = true
                    touchEndTime = System.currentTimeMillis()
                    // The span is taken around pivotY. With the default pivot at the view's centre
                    // this runs from 0 to the list height.
                    val top = binding.recyclerChecklist.pivotY - binding.recyclerChecklist.height / 2
                    val bottom = binding.recyclerChecklist.pivotY + binding.recyclerChecklist.height / 2
                    if (abs(touchEndTime - touchStartTime) <= 200) {
                        if (binding.recyclerChecklist.height > screenHeight) {
                            if (scrollValTouch.toFloat() in (top..bottom)) {
                                if (abs(scrollValScroll - scrollValTouch) >= 100) {
                                    adapter?.clearFocus()
                                    val view = this.currentFocus
                                    // Focus inside the view with id R.id.J is left alone. Any
                                    // other focused view loses the keyboard and hands focus to
                                    // focusSink, so no form field keeps it.
                                    if (view != null && view.id != R.id.J) {
                                        FileUtils.hideKeyboard(this)
                                        binding.focusSink.requestFocus()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the NestedScrollView still scrolls
            // normally.
            false
        }
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            scrollValScroll = scrollY
        })
    }

    /**
     * Builds the form only for a non-empty list. An empty list leaves adapter null, and
     * collectFieldValues then returns false, so tapping save does nothing.
     */
    private fun bindFormItems(items: List<CustomFieldItem>) {
        this.items = items
        if (items.isNotEmpty()) {
            val formItems = ArrayList<FormItem<*>>()
            formItems.addAll(FormBuilder.build(this, items, isEdit = false))
            val rv: RecyclerView = binding.recyclerChecklist
            // Form callbacks from the adapter. Many only forward to the interface default, while
            // the rest show messages or start a picker after noting the position.
            val clickListener: FormItemListener = object : FormItemListener {
                override fun onFilePathChanged(position: Int, filePath: String?) {
                }

                override fun onFieldChanged(position: Int, item: FormItem<*>?) {
                    super.onFieldChanged(position, item)
                }

                // A blank path is ignored. If no installed app can handle the view intent, a short
                // toast is shown instead of starting it.
                override fun onFileOpen(position: Int, item: FormItem<*>, filePath: String) {
                    super.onFileOpen(position, item, filePath)
                    if (filePath.isNotBlank()) {
                        val intent = FileUtils.createViewIntent(
                            applicationContext,
                            navigator,
                            filePath
                        )
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            Toaster.show(applicationContext, getString(R.string.z), Toast.LENGTH_SHORT)
                        }
                    }
                }

                override fun onFieldValueChanged(position: Int, item: FormItem<*>?, value: String?) {
                    super.onFieldValueChanged(position, item, value)
                }

                // Shows the validation text supplied by the field, or the generic R.string.h when
                // that text is null or blank.
                override fun onTextValidated(position: Int, item: FormItem<*>, value: String?) {
                    if (value.isNullOrBlank()) {
                        showSnackbar(
                            binding.root,
                            resources.getString(R.string.h)
                        )
                    } else {
                        showSnackbar(
                            binding.root,
                            value
                        )
                    }
                }

                override fun onCheckChanged(position: Int, item: FormItem<*>?, active: Boolean) {
                    super.onCheckChanged(position, item, active)
                }

                // Only email, number and URL fields produce a message here, each formatted with
                // the field label; other types are silent.
                override fun onFieldValidated(position: Int, item: FormItem<*>) {
                    super.onFieldValidated(position, item)
                    when (item.type) {
                        FormItemType.EMAIl -> {
                            showSnackbar(
                                binding.root,
                                getString(R.string.b, item.label)
                            )
                        }
                        FormItemType.NUMBER -> {
                            showSnackbar(
                                binding.root,
                                getString(R.string.c, item.label)
                            )
                        }
                        FormItemType.URL -> {
                            showSnackbar(
                                binding.root,
                                getString(R.string.f, item.label)
                            )
                        }
                        else -> {
                        }
                    }
                }

                override fun onFieldInfo(position: Int, item: FormItem<*>) {
                    super.onFieldInfo(position, item)
                    // The message is formatted with the field's max value and label.
                    Toaster.show(applicationContext, getString(R.string.d, item.max.toString(), item.label), Toast.LENGTH_LONG)
                }

                override fun onFieldError(position: Int, item: FormItem<*>) {
                    super.onFieldError(position, item)
                    Toaster.show(
                        this@UpdateCustomFieldsActivity,
                        getString(R.string.i, item.label)
                    , Toast.LENGTH_LONG)
                }

                override fun onFieldStart(position: Int, item: FormItem<*>?) {
                    super.onFieldStart(position, item)
                }
                override fun onFieldFocus(position: Int, item: FormItem<*>?) {
                    super.onFieldFocus(position, item)
                }

                override fun onFieldCopy(position: Int, item: FormItem<*>) {
                    super.onFieldCopy(position, item)
                    // The message is formatted with the field's min value and label.
                    Toaster.show(applicationContext, getString(R.string.e, item.min.toString(), item.label), Toast.LENGTH_LONG)
                }

                override fun onFieldReset(position: Int, item: FormItem<*>?) {
                    super.onFieldReset(position, item)
                }

                override fun onFieldHint(position: Int, item: FormItem<*>) {
                    showSnackbar(
                        binding.root,
                        getString(R.string.g, item.label)
                    )
                }

                // The scanned code returns under request 224 and onActivityResult writes it at
                // this position.
                override fun onScan(position: Int, item: FormItem<*>) {
                    super.onScan(position, item)
                    pendingFileIndex = position
                    startActivityForResult(
                        CodeScannerActivity.createIntent(this@UpdateCustomFieldsActivity),
                        224
                    )
                }

                override fun onFieldTap(position: Int, item: FormItem<*>?) {
                    super.onFieldTap(position, item)
                }

                override fun onOptionsList(position: Int, filter: String?, list: List<FormItem<*>>) {
                }

                override fun onImageView(position: Int, item: FormItem<*>, imageUrl: String) {
                    super.onImageView(position, item, imageUrl)
                    startActivity(ImageViewerActivity.newIntent(applicationContext, imageUrl))
                }

                override fun onOptionChanged(position: Int, filter: String?) {
                }

                // Marks the position for the image the camera produces, which reaches the field
                // through the image editor as request 333.
                override fun onFieldAction(position: Int, item: FormItem<*>) {
                    super.onFieldAction(position, item)
                    pendingFileIndex = position
                    launchCamera()
                }

                // Marks the position for the media picker, whose choice also goes through the
                // image editor before it is stored.
                override fun onFieldSelected(position: Int, item: FormItem<*>) {
                    super.onFieldSelected(position, item)
                    pendingFileIndex = position
                    triggerMediaPicker()
                }

                override fun onPickFile(position: Int, item: FormItem<*>) {
                    super.onPickFile(position, item)
                    analytics().track("custom_fields_pick_file")
                    pendingFileIndex = position
                    // The result is handled by filePickerRequest in registerResultLaunchers.
                    filePickerRequest.launch(FileUtils.filePickerIntent())
                }

                override fun onSizeChanged(width: Int, height: Int) {
                    super.onSizeChanged(width, height)
                }
            }
            adapter = FormAdapter(
                this,
                formItems,
                rv,
                2,
                false,
                clickListener
            )
            // Registers this activity for every picker listener, so the entity selections are
            // handled by the on*Select overrides.
            FormBuilder.attach(
                adapter!!,
                this,
                this,
                this,
                this,
                this,
                this,
                this,
                this,
                this
            )
            // loadPreview uses Glide only for images, judged from the MIME type of the url, and
            // shows a file-type icon for anything else. loadImage always uses Glide with the
            // application context.
            adapter!!.setImageLoader(object : ImageLoader {

                override fun loadPreview(
                    url: String,
                    item: FormItem<*>,
                    imageView: ImageView
                ) {
                    val mimeType = FileUtils.getMimeType(applicationContext, url)
                    val mediaType = FileUtils.getMediaType(mimeType)
                    if (mediaType == 2) {
                        Glide.with(this@UpdateCustomFieldsActivity)
                            .load(url)
                            .into(imageView)
                    } else {
                        imageView.setImageResource(
                            FileUtils.getFileIconRes(
                                applicationContext,
                                url
                            )
                        )
                    }
                }

                override fun loadImage(
                    url: String,
                    item: FormItem<*>,
                    imageView: ImageView
                ) {
                    Logger.log("Loading image: $url")
                    Glide.with(applicationContext)
                        .load(url).into(imageView)
                }
            })
            val linearLayoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
            // Nested scrolling is turned off so drags move the outer NestedScrollView, whose
            // scrollY the scroll handlers track.
            binding.recyclerChecklist.isNestedScrollingEnabled = false
            binding.recyclerChecklist.layoutManager = linearLayoutManager
            binding.recyclerChecklist.adapter = adapter
        }
    }

    /**
     * onClick acts only on the view id R.id.W.
     */
    fun setupSaveButton() {
        binding.saveButton.setOnClickListener(this)
    }

    /**
     * Opens the picker for one item from any source. The chosen item comes back as request 553,
     * and onActivityResult forwards its first path to the image editor.
     */
    private fun triggerMediaPicker() {
        val pickerConfig = MediaPickerConfig.build {
            allowCamera = true
            title = getString(R.string.A)
            subtitle = getString(R.string.E)
            multiSelect = false
            mode = PickerMode.SINGLE
            source = PickerSource.ALL
            showGallery = false
            theme = R.style.a
            icon = ResourceUtils.drawableOf(this@UpdateCustomFieldsActivity, R.drawable.a)
        }
        startActivityForResult(
            MediaPicker.createIntent(this, pickerConfig),
            553
        )
    }

    /**
     * With camera permission, the camera intent is started only when some app can handle it, and
     * the capture uri and path are stored first for onActivityResult. Without permission, it only
     * requests the permission and does not start the camera.
     */
    private fun launchCamera() {
        if (PermissionUtils.hasPermission(
                this,
                Manifest.permission.CAMERA
            )
        ) {
            // first is the capture uri, second the camera intent and third the file path.
            val triple = FileUtils.createCameraIntent(this)
            if (triple.second.resolveActivity(packageManager) != null) {
                imageCaptureUri = triple.first
                imageCapturePath = triple.third
                startActivityForResult(triple.second, 223)
            }
        } else {
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                996
            )
        }
    }

    /**
     * Returns false when there is no adapter or it has no items. Otherwise it gathers the
     * adapter's values minus the view model's excludedFields, then one value per
     * viewModel.fieldItems entry, then one per existing value, in that order, and stores the list
     * in fieldChanges.
     */
    private fun collectFieldValues(): Boolean {
        if (adapter == null || !adapter!!.hasItems()) return false
        val values = mutableListOf<FormValue>()
        val itemValues = adapter?.let { FormItemValues.fromAdapter(it, viewModel.excludedFields.toSet()) }
        if (itemValues != null) {
            values.addAll(itemValues)
        }
        viewModel.fieldItems.forEach { item ->
            values.add(FormValueMapper.fromField(item))
        }
        viewModel.existingValues.forEach { fieldValue ->
            values.add(FormValueMapper.fromExisting(fieldValue))
        }
        fieldChanges.set(values)
        return true
    }

    /**
     * Each entity selector below stores the tapped position in its own pending index and starts
     * the navigator's picker with a distinct request code. onActivityResult matches that code to
     * fill the field.
     */
    override fun onJobSelect(position: Int, item: FormItem<*>) {
        pendingJobIndex = position
        startActivityForResult(
            navigator.intentFor(NavigationDestination.JobPicker()),
            1234
        )
    }

    override fun onCustomerSelect(position: Int, item: FormItem<*>) {
        pendingCustomerIndex = position
        startActivityForResult(
            navigator.intentFor(NavigationDestination.CustomerPicker()),
            1235
        )
    }

    override fun onEstimateSelect(position: Int, item: FormItem<*>) {
        pendingEstimateIndex = position
        startActivityForResult(
            navigator.intentFor(NavigationDestination.EstimatePicker()),
            1236
        )
    }

    override fun onInvoiceSelect(position: Int, item: FormItem<*>) {
        pendingInvoiceIndex = position
        startActivityForResult(
            navigator.intentFor(NavigationDestination.InvoicePicker()),
            1237
        )
    }

    override fun onAssetSelect(position: Int, item: FormItem<*>) {
        pendingAssetIndex = position
        startActivityForResult(
            navigator.intentFor(NavigationDestination.RenraLix()),
            1238
        )
    }

    override fun onPropertySelect(position: Int, item: FormItem<*>) {
        pendingPropertyIndex = position
        startActivityForResult(
            navigator.intentFor(NavigationDestination.EvreLio()),
            1239
        )
    }

    override fun onProductSelect(position: Int, item: FormItem<*>) {
        // The product position is kept in pendingJobIndex, and the 1240 branch reads it from
        // there.
        pendingJobIndex = position
        startActivityForResult(
            navigator.intentFor(NavigationDestination.ProductPicker(isWebAsset = true)),
            1240
        )
    }

    /**
     * The image and document callbacks only forward to the defaults of the named interface.
     */
    override fun onImagesAdded(position: Int, item: FormItem<*>?, images: ArrayList<Attachment>?) {
        super<ImageSelectionListener>.onImagesAdded(position, item, images)
    }

    override fun onImagesRemoved(
        position: Int,
        item: FormItem<*>?,
        images: ArrayList<Attachment>?
    ) {
        super<ImageSelectionListener>.onImagesRemoved(position, item, images)
    }

    override fun onDocumentsAdded(
        position: Int,
        item: FormItem<*>?,
        documents: ArrayList<Attachment>?
    ) {
        super<DocumentSelectionListener>.onDocumentsAdded(position, item, documents)
    }

    override fun onDocumentsRemoved(
        position: Int,
        item: FormItem<*>?,
        documents: ArrayList<Attachment>?
    ) {
        super<DocumentSelectionListener>.onDocumentsRemoved(position, item, documents)
    }

    /**
     * The hint is the asset one only for entity_type "edit_asset_custom_field". A missing or any
     * other value yields the job hint.
     */
    override fun getEntityCategoryHint(): String {
        val entityType = intent.extras?.getString("entity_type")
        return when (entityType) {
            "edit_asset_custom_field" -> "UPDATE_ASSET_CUSTOM_FIELDS"
            else -> "UPDATE_JOB_CUSTOM_FIELDS"
        }
    }

    /**
     * Do something with the results of a pick item request
     *
     * @param requestCode The request identifier which was passed earlier
     * @param resultCode  The result code from the activity
     * @param data        The intent containing the information about the result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Work happens in two passes. The first turns a media-picker or camera result into an
        // image editor launch (request 333), and the second writes results from the child screens
        // into the form.
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first picked item is used. The third argument to newPathIntent is false for a
        // picked file and true for a camera capture.
        if (resultCode == Activity.RESULT_OK && requestCode == 553 && data != null) {
            val results = PickerResult.parse(data)
            val first = results?.firstOrNull()
            if (first != null) {
                startActivityForResult(
                    ImageEditorActivity.newPathIntent(
                        this,
                        first.path,
                        false
                    ), 333
                )
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 223 && imageCaptureUri != null) {
            // imageCapturePath is expected to be set whenever imageCaptureUri is, since
            // launchCamera assigns both together.
            startActivityForResult(
                ImageEditorActivity.newPathIntent(
                    this,
                    imageCapturePath!!,
                    true
                ), 333
            )
        }

        //handle results from child activities
        if (resultCode == Activity.RESULT_OK) {
            // A non-blank scanned code is written at pendingFileIndex; an empty one shows the
            // error toast.
            if (requestCode == 224) {
                val result = data?.getStringExtra("RESULT_CODE")
                if (result != null && result.isNotBlank()) {
                    adapter?.setValue(pendingFileIndex, result)
                } else {
                    Toaster.show(this, resources.getString(R.string.t), Toast.LENGTH_SHORT)
                }
            } else if (requestCode == 333) {
                val path = data?.getStringExtra("FILE_PATH")
                // The edited file path replaces the pending field's value, and the position is
                // then cleared.
                if (path != null && pendingFileIndex != -1) {
                    adapter?.setValue(pendingFileIndex, path)
                    pendingFileIndex = -1
                }
            } else if (requestCode == 1234) {
                // Each entity branch below follows the same pattern. It reads the parcel, checks
                // that the pending slot holds the matching form item type, stores an id or label
                // in the item and shows a readable text in the adapter. A slot of any other type
                // is left unchanged. Here the item stores the job label, and a job numbered 42
                // described as "Pump repair" shows "#42 Pump repair".
                val jobItem = data?.getParcelableExtra<JobItem?>("JOB_OBJ")
                jobItem?.let {
                    adapter?.let { jobAdapter ->
                        val form = jobAdapter.items[pendingJobIndex]
                        val item = if (form is JobFormItem) {
                            form
                        } else {
                            null
                        }
                        item?.let {
                            it.setValue(jobItem.label)
                            jobAdapter.setValue(pendingJobIndex, "#${jobItem.jobNumber} ${jobItem.description}")
                        }
                    }
                }
            } else if (requestCode == 1235) {
                // The customer uid is stored and the display name is shown.
                val customerItem = data?.getParcelableExtra<CustomerItem?>("CUSTOMER_ITEM")
                customerItem?.let {
                    adapter?.let { jobAdapter ->
                        val form = jobAdapter.items[pendingCustomerIndex]
                        val item = if (form is CustomerFormItem) {
                            form
                        } else {
                            null
                        }
                        item?.let {
                            it.setValue(customerItem.customerUid)
                            jobAdapter.setValue(pendingCustomerIndex, customerItem.displayName)
                        }
                    }
                }
            } else if (requestCode == 1236) {
                // The estimate uid is stored and the number is shown with a hash, so 17 becomes
                // "#17".
                val estimateItem = data?.getParcelableExtra<EstimateItem?>("ESTIMATE_ITEM")
                estimateItem?.let {
                    adapter?.let { jobAdapter ->
                        val form = jobAdapter.items[pendingEstimateIndex]
                        val item = if (form is EstimateFormItem) {
                            form
                        } else {
                            null
                        }
                        item?.let {
                            it.setValue(estimateItem.estimateUid)
                            jobAdapter.setValue(pendingEstimateIndex, "#" + estimateItem.estimateNumber)
                        }
                    }
                }
            } else if (requestCode == 1237) {
                // The invoice uid is stored and the number is shown as "#" plus the invoice
                // number.
                val invoiceItem = data?.getParcelableExtra<InvoiceItem?>("INVOICE_ITEM")
                invoiceItem?.let {
                    adapter?.let { jobAdapter ->
                        val form = jobAdapter.items[pendingInvoiceIndex]
                        val item = if (form is InvoiceFormItem) {
                            form
                        } else {
                            null
                        }
                        item?.let {
                            it.setValue(invoiceItem.invoiceUid)
                            jobAdapter.setValue(pendingInvoiceIndex, "#" + invoiceItem.invoiceNumber)
                        }
                    }
                }
            } else if (requestCode == 1238) {
                // The asset uid is stored. The shown text puts the code before the name when a
                // code exists: code "A-7" with name "Boiler" shows "A-7 Boiler", and a null code
                // shows just "Boiler".
                val assetItem = data?.getParcelableExtra<AssetItem?>("ASSET_OBJ")
                assetItem?.let {
                    adapter?.let { assetAdapter ->
                        val form = assetAdapter.items[pendingAssetIndex]
                        val item = if (form is AssetFormItem) {
                            form
                        } else {
                            null
                        }
                        item?.let {
                            it.setValue(assetItem.assetUid)
                            assetAdapter.setValue(pendingAssetIndex, if (assetItem.assetCode != null) "${assetItem.assetCode} ${assetItem.assetName}" else assetItem.assetName)
                        }
                    }
                }
            } else if (requestCode == 1239) {
                // The property uid is stored and the property name is shown.
                val property = data?.getParcelableExtra<PropertyItem?>("PROPERTY_OBJ")
                property?.let {
                    adapter?.let { propertyAdapter ->
                        val form = propertyAdapter.items[pendingPropertyIndex]
                        val item = if (form is PropertyFormItem) {
                            form
                        } else {
                            null
                        }
                        item?.let {
                            it.setValue(property.propertyUid)
                            propertyAdapter.setValue(pendingPropertyIndex, property.propertyName)
                        }
                    }
                }
            } else if (requestCode == 1240) {
                // The product uid is stored and the product name is shown at pendingJobIndex.
                val product = data?.getParcelableExtra<ProductItem?>("PRODUCT_ITEM")
                product?.let {
                    adapter?.let { adapter ->
                        val form = adapter.items[pendingJobIndex]
                        val item = if (form is ProductFormItem) {
                            form
                        } else {
                            null
                        }
                        item?.let {
                            it.setValue(product.productUid)
                            adapter.setValue(pendingJobIndex, product.productName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Save first collects the values, and the confirmation dialog appears only if that succeeds.
     * Confirming sets the entity uid on fieldChanges and then saves either the asset or the job
     * fields; the view model's saveState drives the rest.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.W -> {
                if (collectFieldValues()) {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.a)
                        .setMessage(R.string.G)
                        .setPositiveButton(R.string.J) { _, _ ->
                            fieldChanges.setEntityUid(entityUid)
                            // A non-blank entity_type routes to saveAssetFields and returns early.
                            // A missing or blank one falls through to saveJobFields. Both paths
                            // record the change set in saveTracker.
                            if (intent.hasExtra("entity_type")) {
                                val type = intent.getStringExtra("entity_type")
                                if (!type.isNullOrBlank()) {
                                    viewModel.saveAssetFields(entityUid, fieldChanges.values ?: emptyList())
                                    saveTracker.record(fieldChanges)
                                    return@setPositiveButton
                                }
                            }
                            viewModel.saveJobFields(entityUid, fieldChanges.values ?: emptyList())
                            saveTracker.record(fieldChanges)
                        }
                        .setNegativeButton(R.string.y) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
    }

    /**
     * The view model is created before the extras are handed to it. The launchers are registered
     * before the activity starts, and observers are attached before loading begins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, appViewModelFactory)[CustomFieldsViewModel::class.java]
        setSupportActionBar(binding.toolbar)
        // add back arrow to toolbar
        supportActionBar?.apply {
            setTitle(getString(R.string.F))
            setDisplayHomeAsUpEnabled(true)
        }
        loadingDialog = LoadingDialog.Builder(this)
            .setCancelable(false).setMessage(R.string.j).setTitle(R.string.H)
            .setIndeterminate(true, 0).build()
        // Missing uid extras throw IllegalStateException. A missing CUSTOM_FIELDS list throws at
        // the !! below.
        entityUid = intent.getStringExtra("JOB_UID")
            ?: throw IllegalStateException("Entity UID must not be null")
        entityCategoryUid = intent.getStringExtra("JOB_CATEGORY_UID")
            ?: throw IllegalStateException("Entity Category UID must not be null")
        existingFields = intent.getParcelableArrayListExtra<CustomFieldValue>("CUSTOM_FIELDS")!!.toList()
        viewModel.setExistingFields(existingFields)
        viewModel.setCategoryUid(entityCategoryUid)
        registerResultLaunchers()
        observeViewModel()
        setupSaveButton()
        // Mirrors the save routing: a non-blank entity_type loads the entity by uid, and anything
        // else loads the field definitions.
        if (intent.hasExtra("entity_type")) {
            val type = intent.getStringExtra("entity_type")
            if (!type.isNullOrBlank()) {
                viewModel.loadEntity(entityUid)
            } else {
                viewModel.loadFields()
            }
        } else {
            viewModel.loadFields()
        }
        setupScrollHandlers()
    }

    /**
     * The loading dialog is dismissed if still showing, so its window is not left attached to a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * The toolbar up arrow behaves like the back button, and the item is then passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle back button click
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Restores the values written in onSaveInstanceState, defaulting each pending index to -1 so
     * nothing is treated as pending when a key is absent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        imageCaptureUri =
            savedInstanceState.getParcelable("IMAGE_CAPTURE_URI")
        imageCapturePath = savedInstanceState.getString("IMAGE_CAPTURE_PATH")
        pendingFileIndex = savedInstanceState.getInt("PENDING_FILE_INDEX", -1)
        pendingJobIndex = savedInstanceState.getInt("PENDING_JOB_INDEX", -1)
        pendingCustomerIndex = savedInstanceState.getInt("PENDING_CUSTOMER_INDEX", -1)
        pendingAssetIndex = savedInstanceState.getInt("PENDING_ASSET_INDEX", -1)
        pendingPropertyIndex = savedInstanceState.getInt("PENDING_PROPERTY_INDEX", -1)
        pendingEstimateIndex = savedInstanceState.getInt("PENDING_ESTIMATE_INDEX", -1)
        pendingInvoiceIndex = savedInstanceState.getInt("PENDING_INVOICE_INDEX", -1)
    }

    /**
     * Saves the camera capture target and every pending index so picker results that arrive after
     * recreation still find their field.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            "IMAGE_CAPTURE_URI",
            imageCaptureUri
        )
        outState.putString("IMAGE_CAPTURE_PATH", imageCapturePath)
        outState.putInt("PENDING_FILE_INDEX", pendingFileIndex)
        outState.putInt("PENDING_JOB_INDEX", pendingJobIndex)
        outState.putInt("PENDING_CUSTOMER_INDEX", pendingCustomerIndex)
        outState.putInt("PENDING_ASSET_INDEX", pendingAssetIndex)
        outState.putInt("PENDING_PROPERTY_INDEX", pendingPropertyIndex)
        outState.putInt("PENDING_ESTIMATE_INDEX", pendingEstimateIndex)
        outState.putInt("PENDING_INVOICE_INDEX", pendingInvoiceIndex)
    }
}
