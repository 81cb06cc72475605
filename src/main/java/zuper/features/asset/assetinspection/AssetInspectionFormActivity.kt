/*
 * Shows an asset inspection checklist as an editable form, collects the answers, uploads any local
 * images and returns the results to the calling screen. Checklist items and prefilled answers
 * arrive as intent extras. They are sorted, built into form items and shown through a FormAdapter
 * whose listener callbacks start the camera, file picker, image editor, scanner, signature and
 * product flows. Those flows share state in a few fields: currentImagePosition marks the target
 * row, pendingFormItem and imageToReplace choose between replacing, adding and overwriting, and
 * pickerItemType chooses the picker mode. Each result is then written back into the adapter at
 * that row. On submit the answers are validated and collected into checklistResults; local image
 * paths then go to the view model for upload, and the observer replaces the uploaded answers
 * before finishWithResult returns everything.
 */
package zuper.features.asset.assetinspection

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import checkboxfield.CheckboxFieldListener
import checklist.ChecklistItem
import checklist.JobProduct
import checklistform.ChecklistAnswerCollector
import checklistform.ChecklistFormBuilder
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import datefield.DateFieldListener
import filepicker.FilePicker
import filepicker.MediaFilter
import filepicker.PickerConfig
import filepicker.PickerResult
import components.SelectionMode
import formadapter.FormAdapter
import formitems.FormItem
import formitems.InputType
import formitems.MultiImageFormItem
import formitems.SignatureFormItem
import formlisteners.FormItemActionListener
import form.ImageLoader
import inspection.AssetInspectionViewModel
import javax.inject.Inject
import jobproductfield.JobProductFieldListener
import jobproductfield.JobProductFormItem
import app.jobs.productlookup.JobProductSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locationfield.LocationFieldListener
import logging.Logger
import masterproductfield.MasterProductFieldListener
import masterproductfield.MasterProductFormItem
import app.di.fragment.MasterProductSelectionFragment
import navigation.Destination
import navigation.Navigator
import permissions.AppPermission
import permissions.PermissionsManager
import persistence.PersistedAnswer
import products.ProductItem
import ratingfield.RatingFieldListener
import renderers.ChoiceFieldRenderer
import renderers.DateTimeRenderer
import renderers.DescriptionRenderer
import renderers.DropdownRenderer
import renderers.ImageFieldRenderer
import renderers.JobProductRenderer
import renderers.MasterProductRenderer
import renderers.MultiImageFieldRenderer
import renderers.MultiLineTextRenderer
import renderers.SavedTextRenderer
import renderers.ScanFieldRenderer
import renderers.SectionRenderer
import renderers.TextInputRenderer
import resource.ResourceStatus
import results.ChecklistResult
import sliderfield.SliderFieldListener
import timefield.TimeFieldListener
import utils.ToastUtils
import tracking.TrackerContextExtensions
import uikit.BottomSheetType
import uikit.ColorUtils
import uikit.ImagePickerOption
import uikit.OptionSelectedListener
import uikit.OptionsBottomSheet
import utils.FileAttachment
import utils.FormValueParser
import utils.JobStatusPermissionsExtension
import view.binding.viewBinding
import zuper.features.asset.R
import zuper.features.asset.databinding.ActivityAssetInspectionBinding
import zuper.features.shared.barcodescanner.CodeScannerActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import zuper.features.shared.imageeditor.SelectedImageAttachment
import zuper.features.shared.imageviewer.ImageViewerActivity
import java.util.ArrayList
import java.util.HashMap
import designsystem.R as DesignR
import formcore.R as FormCoreR

class AssetInspectionFormActivity :
    BaseActivity(
        layoutResId = R.layout.activity_asset_inspection,
    ),
    DateFieldListener,
    TimeFieldListener,
    LocationFieldListener,
    RatingFieldListener,
    JobProductFieldListener,
    MasterProductFieldListener,
    CheckboxFieldListener,
    SliderFieldListener {

    /**
     * Factory used in onCreate to obtain the AssetInspectionViewModel.
     */
    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    /**
     * Used to collect answers from the adapter and to serialize product selections into JSON
     * answers.
     */
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var navigator: Navigator

    /**
     * Consulted for the product EditPrice permission; the negated result is passed to every
     * product selection fragment.
     */
    @Inject
    lateinit var permissionsManager: PermissionsManager

    /**
     * Created in onCreate before observeViewModel subscribes to its uploadState; submitChecklist
     * hands it the image upload work.
     */
    private lateinit var viewModel: AssetInspectionViewModel
    /**
     * Stays null when the checklist is empty, because populateChecklist only builds it for a
     * non-empty list. Most callers therefore use a safe call. submitChecklist uses !!, but it only
     * runs after validate() returned true on a non-null adapter.
     */
    private var checklistAdapter: FormAdapter? = null
    /**
     * Set only by the multi-image flows. When it holds a MultiImageFormItem, picker and camera
     * results go through addImage and edits of an existing image through replaceImage. Otherwise the result overwrites
     * the field value with updateValue.
     */
    private var pendingFormItem: FormItem<*>? = null
    /**
     * File path of the camera output, set in launchCamera and read when the camera result (223)
     * opens the image editor. It is saved in the instance state so it survives recreation while
     * the camera app is in front.
     */
    private var captureFilePath: String? = null
    /**
     * Set together with captureFilePath in launchCamera; the camera result only checks it for
     * non-null before using the path.
     */
    private var captureUri: Uri? = null
    /**
     * Answers keyed by question text, taken from the prefill extra or from saved state and passed
     * to the form builder. Null input leaves the map empty.
     */
    private var persistedAnswers: HashMap<String, PersistedAnswer> = HashMap()
    /**
     * Replaced in loadChecklistFromIntent with the intent's list sorted by position; it must be
     * set before populateChecklist runs.
     */
    private var checklistItems: ArrayList<ChecklistItem> = ArrayList()
    /**
     * Cleared and refilled on each submit attempt. The upload observer then replaces entries by
     * index, and finishWithResult sends the list back to the caller.
     */
    private val checklistResults: MutableList<ChecklistResult> = ArrayList()
    /**
     * Adapter position of the field whose outside flow (camera, picker, editor, scanner or
     * signature) is running, with -1 meaning none. Only the document-picker path for non-image
     * files and the signature path reset it to -1; the others leave it set.
     */
    private var currentImagePosition: Int = -1

    // Image picker states
    private var imageLimit: Int = 1
    /**
     * Chooses the single or multiple picker configuration in launchFilePicker and the branch taken
     * for request 553 in onActivityResult. Its default equals TYPE_SINGLE_FILE.
     */
    private var pickerItemType: Int = 600
    /**
     * Image attachments tracked by the multi-image flows. applyPickedFiles uses them to tell new
     * picks from repeated ones, and onEditImage appends the field's current entries to them.
     */
    private var selectedImages = ArrayList<SelectedImageAttachment>()
    /**
     * Image path or URL being edited. The editor result (911) replaces this entry in a multi-image
     * field, or adds a new image when it is null.
     */
    private var imageToReplace: String? = null

    /**
     * Binding for R.layout.activity_asset_inspection, the layout given to BaseActivity.
     */
    private val binding: ActivityAssetInspectionBinding by viewBinding(ActivityAssetInspectionBinding::bind)

    /**
     * Launchers are assigned in registerResultLaunchers, which onCreate calls before the activity
     * starts, as registerForActivityResult requires.
     */
    private lateinit var filePickerRequest: ActivityResultLauncher<Intent>
    private lateinit var imageEditorRequest: ActivityResultLauncher<Intent>
    private lateinit var signatureRequest: ActivityResultLauncher<Intent>

    /**
     * Created on first use. It is shown while picked images are processed and while uploads are in
     * the LOADING state.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setTitleRes(R.string.loading_title)
            .setMessageRes(R.string.please_wait)
            .setProgress(true, 0)
            .build()
    }

    /**
     * Job products passed by the caller, read once on first use. A missing or empty extra gives an
     * empty list. The list is handed unchanged to both job product selection fragments.
     */
    private val jobProducts: ArrayList<JobProduct> by lazy {
        val products = ArrayList<JobProduct>()
        intent.extras?.getParcelableArrayList<JobProduct>(ARGS_JOB_PRODUCTS)?.let { items ->
            if (items.isNotEmpty()) {
                products.addAll(items)
            }
        }
        return@lazy products
    }

    /**
     * The call order matters. The view model must exist before observeViewModel, and
     * checklistItems must be loaded before populateChecklist, which builds nothing for an empty
     * list. Answers from saved state take precedence over the prefill extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, appViewModelFactory).get(AssetInspectionViewModel::class.java)
        setupToolbar()
        loadChecklistFromIntent()
        // Registering here keeps the launchers ready before the STARTED state, which the Activity
        // Result API requires.
        registerResultLaunchers()
        observeViewModel()
        initDisplayMetrics()

        // After recreation, the picker and editor flow fields are restored so that a result
        // arriving afterwards still finds its target row, paths and limits.
        savedInstanceState?.let { state ->
            imageLimit = state.getInt("IMAGE_LIMIT")
            pickerItemType = state.getInt("IMAGE_PICK_FORM_ITEM_TYPE")
            // onSaveInstanceState always writes this key, so a bundle saved by this activity holds
            // it.
            selectedImages =
                state.getParcelableArrayList<SelectedImageAttachment>("SELECTED_IMAGES") as ArrayList<SelectedImageAttachment>
            imageToReplace = state.getString("IMAGE_TO_REPLACE")
            captureUri = state.getParcelable<Uri>("IMAGE_CAPTURE_URI")
            captureFilePath = state.getString("IMAGE_CAPTURE_PATH")
            currentImagePosition = state.getInt("CURRENT_IMAGE_POSITION")
            val restoredAnswers =
                state.getSerializable("PERSISTED_ANSWERS") as HashMap<String, PersistedAnswer>?
            persistedAnswers.clear()
            // Uses the saved answers, or keeps the map empty when none were stored.
            restoredAnswers?.let { persistedAnswers = it } ?: persistedAnswers.clear()
            populateChecklist(persistedAnswers)
        } ?: run {
            // On the first launch, answers come from the prefill extra. A null extra leaves the
            // map empty, so every field starts blank.
            val prefill = intent.getSerializableExtra(ARGS_PREFILL_CHECKLIST) as HashMap<String, PersistedAnswer>?
            prefill?.let { persistedAnswers = it } ?: persistedAnswers.clear()
            populateChecklist(persistedAnswers)
        }
    }

    /**
     * Saves the answers currently held by the adapter rather than persistedAnswers, so edits made
     * since creation survive recreation. Entries are keyed by question text; when two items share
     * a question, the one collected later overwrites the earlier.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val collected = HashMap<String, PersistedAnswer>()
        val adapterList = checklistAdapter?.let {
            // A copy of checklistItems is passed here, while the submit path passes the list
            // itself.
            ChecklistAnswerCollector.collect(it, gson, checklistItems.toMutableList())
        }

        adapterList?.forEach { entry ->
            if (entry.extraData != null) {
                // Only the string form of extraData is kept, because PersistedAnswer stores it as
                // text.
                collected[entry.question] = PersistedAnswer(entry.answer, entry.extraData.toString())
            } else {
                collected[entry.question] = PersistedAnswer(entry.answer, null)
            }
        }

        // Every key written here must match the key read back in onCreate.
        outState.putSerializable("PERSISTED_ANSWERS", collected)
        outState.putParcelable("IMAGE_CAPTURE_URI", captureUri)
        outState.putString("IMAGE_CAPTURE_PATH", captureFilePath)
        outState.putInt("CURRENT_IMAGE_POSITION", currentImagePosition)
        outState.putParcelableArrayList("SELECTED_IMAGES", selectedImages)
        outState.putString("IMAGE_TO_REPLACE", imageToReplace)
        outState.putInt("IMAGE_PICK_FORM_ITEM_TYPE", pickerItemType)
        outState.putInt("IMAGE_LIMIT", imageLimit)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_asset_inspection, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The home button goes back. Submit first asks the adapter to validate, builds
     * checklistResults from the collected answers and only then asks for confirmation. Cancelling
     * the dialog sends nothing, and the next submit clears the list again.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()

        } else if (item.itemId == R.id.action_submit) {
            if (checklistAdapter?.validate() == true) {
                // Clearing first keeps repeated submit attempts from appending duplicate results.
                checklistResults.clear()

                val checklistResultEntries = checklistAdapter?.let {
                    ChecklistAnswerCollector.collect(it, gson, checklistItems)
                }
                checklistResultEntries?.let {
                    checklistResults.addAll(it.map { entry ->
                        ChecklistResult(
                            question = entry.question,
                            answer = entry.answer,
                            type = entry.type,
                            isSynced = entry.isSynced,
                            meta = entry.meta,
                            extraData = entry.extraData
                        )
                    })
                }
                // Upload and finish happen only through the positive button.
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.submit_checklist_title)
                    .setMessage(R.string.submit_checklist_message)
                    .setPositiveButton(R.string.submit) { _, _ ->
                        submitChecklist()
                    }
                    .setNegativeButton(R.string.cancel) { di, _ -> di.dismiss() }
                    .show()
            }

        }
        // Both branches fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles results of flows started with startActivityForResult, each matched by the request
     * code used at its launch site: 553 for the file picker, 223 for the camera, 224 for the
     * scanner and 911 for the image editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Picker results are ignored unless they succeed and carry data.
        if (resultCode == Activity.RESULT_OK && requestCode == 553 && data != null) {
            // In single mode only the first picked file is used, and it is written later by the
            // editor result under 911.
            if (pickerItemType == 600) {
                // A single picked image goes straight to the image editor
                val image = PickerResult.parse(data)?.firstOrNull()
                image?.let {
                    startActivityForResult(
                        ImageEditorActivity.createEditIntent(this, it.path, false),
                        911
                    )
                }
            } else {
                // Multiple picked images are converted to attachments off the main thread
                val files = PickerResult.parse(data)
                // Runs on lifecycleScope, so the work is cancelled if the activity is destroyed.
                lifecycleScope.launch {
                    loadingDialog.showLoading()
                    loadingDialog.updateMessage(R.string.processing_images)
                    // Attachment objects are built on the IO dispatcher, off the main thread.
                    val attachments = withContext(Dispatchers.IO) {
                        files?.map { SelectedImageAttachment(it.path, true) }
                    }
                    loadingDialog.hideLoading()
                    // A null parse result becomes an empty list, which applyPickedFiles ignores.
                    applyPickedFiles(attachments?.map { it.path } ?: emptyList())
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Camera result. captureUri only confirms that launchCamera ran. imageToReplace is
            // cleared so the edited photo is added or written rather than replacing an earlier
            // image.
            if (requestCode == 223) {
                // Camera capture result
                captureUri?.let {
                    imageToReplace = null
                    // Relies on launchCamera having set captureFilePath together with captureUri.
                    startActivityForResult(
                        ImageEditorActivity.createEditIntent(this, captureFilePath!!, false),
                        911
                    )
                }
            } else if (requestCode == 224) {
                // Barcode scanner result
                val result = data?.getStringExtra("RESULT_CODE")
                // A missing or blank code shows a toast and leaves the field unchanged.
                if (result.isNullOrBlank()) {
                    ToastUtils.show(
                        applicationContext,
                        resources.getString(R.string.something_went_wrong),
                        0
                    )
                } else {
                    // Written to the row recorded in onScanCode.
                    checklistAdapter?.updateValue(currentImagePosition, result)
                }
            } else if (requestCode == 911) {

                // Image editor result
                (data?.let {
                    // Editor results under request 911 need a FILE_PATH extra. For a multi-image
                    // field the edited file replaces imageToReplace, or is added when there is
                    // none; for any other field it becomes the whole value.
                    if (pendingFormItem != null && pendingFormItem is MultiImageFormItem) {
                        // Cleared before writing so that a later editor result for another field
                        // does not take the multi-image path.
                        pendingFormItem = null
                        val target = imageToReplace
                        imageToReplace = null
                        if (target != null) {
                            checklistAdapter?.replaceImage(
                                currentImagePosition,
                                target,
                                it.getStringExtra("FILE_PATH")!!
                            )
                        } else {
                            checklistAdapter?.addImage(currentImagePosition, it.getStringExtra("FILE_PATH")!!)
                        }
                    } else {
                        // For single-image fields, the edited file path becomes the whole value of
                        // the row.
                        checklistAdapter?.updateValue(currentImagePosition, it.getStringExtra("FILE_PATH")!!)
                    }
                }
                    ?: run {
                        // An editor result with no data only shows a toast.
                        ToastUtils.show(applicationContext, resources.getString(R.string.something_went_wrong), 0)
                    })
            }
        }
    }


    /**
     * Each request is retried once its permission is granted. Only the first grant result is
     * checked, so an empty result array, as when the request is interrupted, counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            982 -> {
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    launchFilePicker()
                } else {
                    ToastUtils.show(applicationContext, getString(R.string.permission_denied), 0)
                }
            }

            996 -> {
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    launchCamera()
                } else {
                    ToastUtils.show(applicationContext, getString(R.string.permission_denied), 0)
                }
            }
        }
    }

    override fun isScreenTracked(): Boolean {
        return true
    }

    override fun screenName(): String {
        return "ASSET_INS_FORM"
    }

    override fun onCheckboxFieldClicked(position: Int, formItem: FormItem<*>) {
    }

    override fun onSliderFieldClicked(position: Int, formItem: FormItem<*>) {
    }

    override fun onTimeFieldClicked(position: Int, formItem: FormItem<*>) {
    }

    override fun onDateFieldClicked(position: Int, formItem: FormItem<*>) {
    }

    override fun onLocationFieldClicked(position: Int, formItem: FormItem<*>) {
    }

    /**
     * Opens the job product picker with the fifth argument set to false, where onAddJobProducts
     * passes true. The selected list is stored on the row both as its selected products and as a
     * JSON answer.
     */
    override fun onSelectJobProducts(position: Int, formItem: FormItem<*>, selectedProducts: ArrayList<ProductItem>) {
        val selectionFragment = JobProductSelectionFragment.newInstance(
            formItem.title,
            jobProducts,
            selectedProducts,
            sessionSettings().isMarkupEnabled(),
            false,
            !permissionsManager.hasPermission(AppPermission.Product.EditPrice)
        )
        selectionFragment.setOnProductsSelectedListener(object : JobProductSelectionFragment.OnProductsSelectedListener {
            override fun onProductsSelected(list: ArrayList<ProductItem>) {
                checklistAdapter?.let { adapter ->

                    val item = adapter.items[position] as? JobProductFormItem
                    item?.let {
                        it.updateSelectedProducts(list)
                        // Builds {"products": [...]}. Parsing Gson's output back into a tree nests
                        // the list as a JSON array instead of as a quoted string.
                        val jsonObj = JsonObject()
                        jsonObj.add(
                            "products", JsonParser.parseString(
                                gson.toJson(
                                    list,
                                    object : TypeToken<ArrayList<ProductItem>>() {}.type
                                )

                            )
                        )
                        item.updateAnswer(jsonObj.toString())
                        // The row's value is set to an empty string, while the product data stays
                        // in the answer set just above.
                        adapter.updateValue(position, "")

                    }


                }
            }

        })
        selectionFragment.show(supportFragmentManager, "JOB_PRODUCT_SELECTION_FRAGMENT")

    }

    /**
     * Same master product flow as onSelectMasterProducts, except that isEditMode is true.
     */
    override fun onAddMasterProducts(position: Int, formItem: FormItem<*>, selectedProducts: ArrayList<ProductItem>) {
        showProductSelection(position, formItem, selectedProducts, true)
    }

    /**
     * Same as onSelectJobProducts apart from the fifth fragment argument, which is true here.
     */
    override fun onAddJobProducts(position: Int, formItem: FormItem<*>, selectedProducts: ArrayList<ProductItem>) {
        val selectionFragment = JobProductSelectionFragment.newInstance(
            formItem.title,
            jobProducts,
            selectedProducts,
            sessionSettings().isMarkupEnabled(),
            true,
            !permissionsManager.hasPermission(AppPermission.Product.EditPrice)
        )
        selectionFragment.setOnProductsSelectedListener(object : JobProductSelectionFragment.OnProductsSelectedListener {
            override fun onProductsSelected(list: ArrayList<ProductItem>) {
                checklistAdapter?.let { adapter ->
                    val item = adapter.items[position] as? JobProductFormItem
                    item?.let {
                        it.updateSelectedProducts(list)
                        val jsonObj = JsonObject()
                        jsonObj.add(
                            "products", JsonParser.parseString(
                                this@AssetInspectionFormActivity.gson.toJson(
                                    list,
                                    object : TypeToken<ArrayList<ProductItem>>() {}.type
                                )
                            )
                        )
                        item.updateAnswer(jsonObj.toString())
                        adapter.updateValue(position, "")
                    }
                }
            }
        })
        selectionFragment.show(supportFragmentManager, "JOB_PRODUCT_SELECTION_FRAGMENT")
    }

    override fun onRatingFieldClicked(position: Int, formItem: FormItem<*>) {
    }

    override fun onSelectMasterProducts(position: Int, formItem: FormItem<*>, selectedProducts: ArrayList<ProductItem>) {
        showProductSelection(position, formItem, selectedProducts)
    }

    /**
     * The form name always fills the header text, while the action bar title stays empty. The
     * description view is hidden when the description is missing or blank.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")
        val title = intent.getStringExtra(ARGS_FORM_NAME)
        val description = intent.getStringExtra(ARGS_FORM_DESCRIPTION)

        binding.textAssetInspectFormName.text = title

        if (!description.isNullOrBlank()) {
            binding.textAssetInspectFormDescription.text = description
            binding.textAssetInspectFormDescription.visibility = View.VISIBLE
        } else {
            binding.textAssetInspectFormDescription.visibility = View.GONE
        }

        // Shows the form name in the action bar only when the app bar is fully collapsed. For
        // example, with totalScrollRange 200, an offset of -200 shows the title and offsets of
        // -100 or 0 clear it.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) >= appBarLayout!!.totalScrollRange) {
                supportActionBar?.setTitle(title)
            } else if (verticalOffset == 0) {
                supportActionBar?.setTitle("")

            } else {
                supportActionBar?.setTitle("")

            }
        })
    }

    /**
     * Register result launchers
     */
    private fun registerResultLaunchers() {
        // Document picker result. The URI's read permission is kept beyond this session, so the
        // stored URI string can still be opened later. Files whose type maps to 2 go to the image
        // editor first. Any other file is written to the current row as its URI string, which then
        // resets the position.
        filePickerRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val uri = activityResult.data?.data
                    if (uri != null) {
                        // Keeps read access to the URI after this activity ends, so the URI saved
                        // into the field stays readable.
                        contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )

                        when (FileAttachment.getFileType(
                            FileAttachment.getMimeType(
                                applicationContext,
                                uri.toString()
                            )
                        )) {
                            // Images are opened in the image editor first
                            2 -> {
                                imageEditorRequest.launch(
                                    ImageEditorActivity.createIntent(
                                        applicationContext,
                                        uri
                                    )
                                )
                            }


                            else -> currentImagePosition.takeIf { it != -1 }?.run {
                                checklistAdapter?.updateValue(
                                    this,
                                    activityResult.data?.data!!.toString()
                                )
                                currentImagePosition = -1
                            }
                        }
                    }
                }
            }
        // The edited file path is written to the current row. A result without FILE_PATH is
        // ignored, and the position is not reset here.
        imageEditorRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                result.data?.getStringExtra("FILE_PATH")?.let { filePath ->
                    currentImagePosition.takeIf { it != -1 }?.run {
                        checklistAdapter?.updateValue(this, filePath)
                    }
                }
            }

        // Both the signature URL and the signer name must be present. Otherwise the result is
        // ignored and the position is kept.
        signatureRequest =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                val signatureUrl = result.data?.getStringExtra("SIGNATURE_URL")
                val name = result.data?.getStringExtra("NAME")
                if (signatureUrl != null && name != null) {
                    currentImagePosition.takeIf { it != -1 }?.run {
                        checklistAdapter?.updateSignature(this, name, signatureUrl)
                        currentImagePosition = -1
                    }
                }
            }
    }

    /**
     * Builds the form items from the checklist and shows them in the list
     * @param prefillData Answers used to prefill the checklist items.
     */
    private fun populateChecklist(prefillData: HashMap<String, PersistedAnswer>) {
        val newItems = ArrayList<FormItem<*>>()

        if (checklistItems.isNotEmpty()) {
            val checkList = checklistItems
            newItems.addAll(
                ChecklistFormBuilder.buildFormItems(
                    this,
                    checkList,
                    prefillData,
                    gson,
                    valueParser = FormValueParser(applicationContext, gson)
                )
            )

            checklistAdapter = FormAdapter(
                this,
                newItems,
                binding.recyclerChecklist,
                2,
                false,
                object : FormItemActionListener {
                    // Blank paths are ignored. The open intent is checked for a handling app
                    // before starting, and a toast is shown when none exists.
                    override fun onFileClicked(
                        position: Int,
                        formItem: FormItem<*>,
                        filePath: String
                    ) {
                        super.onFileClicked(position, formItem, filePath)
                        if (!filePath.isBlank()) {
                            val openIntent = FileAttachment.getOpenFileIntent(applicationContext, filePath)
                            if (openIntent.resolveActivity(packageManager) != null) {
                                startActivity(openIntent)
                            } else {
                                ToastUtils.show(applicationContext, getString(R.string.no_app_to_open_file), 0)
                            }
                        }
                    }

                    override fun onValueChanged(position: Int, value: String?) {
                    }

                    // Validation callbacks like this one explain the failure with a toast and
                    // scroll to the offending row.
                    override fun onFailRemarksRequired(position: Int, formItem: FormItem<*>) {
                        super.onFailRemarksRequired(position, formItem)
                        ToastUtils.show(applicationContext, getString(R.string.error_fail_option_remarks, formItem.title), 1)
                        scrollToPosition(position)
                    }

                    // Only email, number and URL input types get a specific toast. Rows without an
                    // input type are neither reported nor scrolled to here.
                    override fun onInvalidInput(position: Int, formItem: FormItem<*>) {
                        super.onInvalidInput(position, formItem)
                        if (formItem.inputType != null) {
                            when (formItem.inputType) {
                                InputType.EMAIl -> ToastUtils.show(
                                    applicationContext,
                                    getString(R.string.error_invalid_email, formItem.title),
                                    1
                                )

                                InputType.NUMBER -> ToastUtils.show(
                                    applicationContext,
                                    getString(R.string.error_invalid_number, formItem.title),
                                    1
                                )

                                InputType.URL -> ToastUtils.show(
                                    applicationContext,
                                    getString(R.string.error_invalid_url, formItem.title),
                                    1
                                )

                                else -> {}
                            }
                            scrollToPosition(position)
                        }
                    }

                    // Starts a multi-image camera capture, where the limit is ten minus the images
                    // already in the comma-separated value. For example, "a,b,c" gives 10 - 3 = 7,
                    // a single path gives 9, and an empty value gives 10. launchFilePicker is the
                    // only reader of imageLimit, so the camera itself is not limited by it.
                    override fun onCaptureImages(
                        position: Int,
                        formItem: FormItem<*>
                    ) {
                        super.onCaptureImages(position, formItem)
                        pendingFormItem = formItem
                        this@AssetInspectionFormActivity.currentImagePosition = position
                        pickerItemType = TYPE_MULTIPLE_FILES
                        val currentValue = formItem.value
                        imageLimit = if (!currentValue.isNullOrEmpty() && currentValue.split(",").size > 1) {
                            MAX_IMAGES - currentValue.split(",").size
                        } else if (!currentValue.isNullOrEmpty()) {
                            MAX_IMAGES - 1
                        } else {
                            MAX_IMAGES
                        }
                        launchCamera()
                    }

                    // Uses the document launcher. pendingFormItem and pickerItemType are left as
                    // they are.
                    override fun onPickDocument(
                        position: Int,
                        formItem: FormItem<*>
                    ) {
                        super.onPickDocument(position, formItem)
                        this@AssetInspectionFormActivity.currentImagePosition = position
                        filePickerRequest.launch(FileAttachment.createFilePickerIntent())
                    }

                    // Clearing pendingFormItem makes the editor result overwrite the row's value
                    // instead of adding an image.
                    override fun onCaptureImage(position: Int, formItem: FormItem<*>) {
                        super.onCaptureImage(position, formItem)
                        this@AssetInspectionFormActivity.currentImagePosition = position
                        pendingFormItem = null
                        pickerItemType = TYPE_SINGLE_FILE
                        launchCamera()
                    }

                    // Reports the row's minimum length with its title.
                    override fun onMinLengthNotMet(position: Int, formItem: FormItem<*>) {
                        super.onMinLengthNotMet(position, formItem)
                        ToastUtils.show(
                            applicationContext,
                            getString(R.string.error_min_length, formItem.minLength.toString(), formItem.title),
                            1
                        )
                        scrollToPosition(position)
                    }

                    // The message gets the literal "10", which matches MAX_IMAGES. The snackbar
                    // text may span up to five lines.
                    override fun onImageLimitReached(position: Int, formItem: FormItem<*>) {
                        super.onImageLimitReached(position, formItem)
                        val root = binding.root
                        val snack = Snackbar.make(root, getString(R.string.error_max_images, "10"), Snackbar.LENGTH_LONG)
                        snack.setBackgroundTint(root.resources.getColor(DesignR.color.snackbar_success_background))
                        snack.setActionTextColor(root.resources.getColor(DesignR.color.snackbar_action_text))

                        val snackbarView = snack.view
                        val textView =
                            snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                        textView?.maxLines = 5
                        snack.show()
                    }

                    override fun onTextChanged(position: Int, text: String?) {
                    }

                    // The result comes back under request 224 and is written to this row.
                    override fun onScanCode(position: Int, formItem: FormItem<*>) {
                        super.onScanCode(position, formItem)
                        this@AssetInspectionFormActivity.currentImagePosition = position
                        startActivityForResult(
                            CodeScannerActivity.createIntent(this@AssetInspectionFormActivity.applicationContext),
                            224
                        )
                    }

                    // Opens the tapped image full screen without changing the form.
                    override fun onImageClicked(
                        position: Int,
                        formItem: FormItem<*>,
                        filePath: String
                    ) {
                        super.onImageClicked(position, formItem, filePath)
                        startActivity(
                            ImageViewerActivity.createIntent(
                                applicationContext,
                                filePath
                            )
                        )
                    }

                    // Uses the same limit arithmetic as onCaptureImages. isCapture goes straight
                    // to the camera; otherwise a bottom sheet offers camera or gallery.
                    override fun onAddImages(
                        position: Int,
                        formItem: FormItem<*>,
                        isCapture: Boolean
                    ) {
                        super.onAddImages(position, formItem, isCapture)
                        pendingFormItem = formItem
                        this@AssetInspectionFormActivity.currentImagePosition = position
                        pickerItemType = TYPE_MULTIPLE_FILES
                        val currentValue = formItem.value
                        imageLimit = if (!currentValue.isNullOrEmpty() && currentValue.split(",").size > 1) {
                            MAX_IMAGES - currentValue.split(",").size
                        } else if (!currentValue.isNullOrEmpty()) {
                            MAX_IMAGES - 1
                        } else {
                            MAX_IMAGES
                        }
                        if (isCapture) launchCamera()
                        else showImagePickerSheet()

                    }

                    // Reports the row's maximum length with its title.
                    override fun onMaxLengthExceeded(position: Int, formItem: FormItem<*>) {
                        super.onMaxLengthExceeded(position, formItem)
                        ToastUtils.show(
                            applicationContext,
                            getString(R.string.error_max_length, formItem.maxLength.toString(), formItem.title),
                            1
                        )
                        scrollToPosition(position)
                    }

                    // Shows the supplied message when there is one, or a generic required-field
                    // message.
                    override fun onRequiredFieldMissing(position: Int, formItem: FormItem<*>, message: String?) {
                        message?.let {
                            ToastUtils.show(applicationContext, it, 1)
                        } ?: run {
                            ToastUtils.show(applicationContext, getString(R.string.error_required_field), 0)
                        }
                        scrollToPosition(position)
                    }

                    override fun onOptionNotSelected(position: Int, formItem: FormItem<*>) {
                        ToastUtils.show(applicationContext, getString(R.string.error_select_option), 0)
                        scrollToPosition(position)
                    }

                    // Single pick: the picked file goes through the editor under 911 and then
                    // replaces the row's value.
                    override fun onPickImage(position: Int, formItem: FormItem<*>) {
                        super.onPickImage(position, formItem)
                        this@AssetInspectionFormActivity.currentImagePosition = position
                        pendingFormItem = null
                        pickerItemType = TYPE_SINGLE_FILE
                        launchFilePicker()
                    }

                    // Refreshes every row from position to the end and ignores itemCount. For
                    // example, position 4 in a 12-row list refreshes 8 rows. Failures are logged
                    // and not rethrown.
                    override fun onItemsChanged(position: Int, itemCount: Int) {
                        super.onItemsChanged(position, itemCount)
                        try {
                            checklistAdapter!!.notifyItemRangeChanged(position, checklistAdapter!!.itemCount - position)
                        } catch (ex: Exception) {
                            TrackerContextExtensions.logException(ex, "VERTICAL_CHECKLIST_NOTIFYING_ON_ITEM_ADDED_OR_REMOVED")
                        }
                    }

                    // A null signature name is passed to the signature screen as an empty string.
                    // The result arrives through signatureRequest.
                    override fun onSignatureClicked(position: Int, formItem: FormItem<*>) {
                        super.onSignatureClicked(position, formItem)
                        this@AssetInspectionFormActivity.currentImagePosition = position
                        signatureRequest.launch(
                            navigator.createIntent(
                                Destination.Signature(
                                    (formItem as SignatureFormItem).signatureName ?: "",
                                    false,
                                    true,
                                    false
                                )
                            )
                        )
                    }

                    // Appends the row title to the generic invalid input message.
                    override fun onFieldInvalid(position: Int, formItem: FormItem<*>) {
                        super.onFieldInvalid(position, formItem)
                        val message = getString(FormCoreR.string.invalid_input) + " : " + formItem.title
                        ToastUtils.show(applicationContext, message, 0)
                        scrollToPosition(position)
                    }

                    // Multi-image pick with imageLimit computed as in onCaptureImages. The picker
                    // result then goes through applyPickedFiles.
                    override fun onPickImages(
                        position: Int,
                        formItem: FormItem<*>
                    ) {
                        super.onPickImages(position, formItem)
                        pendingFormItem = formItem
                        this@AssetInspectionFormActivity.currentImagePosition = position
                        pickerItemType = TYPE_MULTIPLE_FILES
                        val currentValue = formItem.value
                        imageLimit = if (!currentValue.isNullOrEmpty() && currentValue.split(",").size > 1) {
                            MAX_IMAGES - currentValue.split(",").size
                        } else if (!currentValue.isNullOrEmpty()) {
                            MAX_IMAGES - 1
                        } else {
                            MAX_IMAGES
                        }
                        launchFilePicker()
                    }

                    override fun onSectionItemsChanged(
                        position: Int,
                        key: String?,
                        formItems: List<FormItem<*>>
                    ) {
                    }

                    // Records the image being edited so that the 911 result can replace it. For a
                    // multi-image row, the row's current entries are appended to selectedImages,
                    // and entries starting with "http" are marked as not local. Both branches then
                    // open the same editor under 911.
                    override fun onEditImage(position: Int, formItem: FormItem<*>, filepathOrUrl: String) {
                        this@AssetInspectionFormActivity.currentImagePosition = position
                        imageToReplace = filepathOrUrl
                        when (formItem) {
                            is MultiImageFormItem -> {
                                pendingFormItem = formItem
                                formItem.value?.split(",")?.let { lst ->
                                    selectedImages.addAll(
                                        lst.map {
                                            SelectedImageAttachment(
                                                it,
                                                !it.startsWith("http") && !it.startsWith(
                                                    "https"
                                                )
                                            )
                                        })
                                }
                                startActivityForResult(
                                    ImageEditorActivity.createEditIntent(
                                        this@AssetInspectionFormActivity,
                                        filepathOrUrl,
                                        false
                                    ), 911
                                )
                            }

                            else -> {
                                startActivityForResult(
                                    ImageEditorActivity.createEditIntent(
                                        this@AssetInspectionFormActivity,
                                        filepathOrUrl,
                                        false
                                    ), 911
                                )
                            }
                        }
                    }
                },
                true
            )


            // Remote images are loaded with Glide. Local paths show only a file-type icon, not the
            // image content.
            checklistAdapter!!.setImageLoader(object : ImageLoader {
                override fun loadRemoteImage(url: String, formItem: FormItem<*>, imageView: ImageView) {
                    Logger.logDebug("Loading image: $url")
                    Glide.with(applicationContext)
                        .load(url)
                        .into(imageView)
                }

                override fun loadLocalImage(url: String, formItem: FormItem<*>, imageView: ImageView) {
                    imageView.setImageResource(
                        FileAttachment.getFileIconRes(
                            applicationContext,
                            url
                        )
                    )
                }
            })
            // Each view type number maps to one renderer. submitChecklist relies on 600 and 601
            // being the single and multi-image rows registered here.
            checklistAdapter!!.registerRenderer(100, TextInputRenderer())
            checklistAdapter!!.registerRenderer(701, SavedTextRenderer())
            checklistAdapter!!.registerRenderer(800, SectionRenderer())
            checklistAdapter!!.registerRenderer(501, ScanFieldRenderer())
            checklistAdapter!!.registerRenderer(503, ChoiceFieldRenderer())
            checklistAdapter!!.registerRenderer(600, ImageFieldRenderer())
            checklistAdapter!!.registerRenderer(601, MultiImageFieldRenderer())
            checklistAdapter!!.registerRenderer(400, DescriptionRenderer())
            checklistAdapter!!.registerRenderer(200, MultiLineTextRenderer())
            checklistAdapter!!.registerRenderer(101, MasterProductRenderer())
            checklistAdapter!!.registerRenderer(300, DateTimeRenderer())
            checklistAdapter!!.registerRenderer(502, DropdownRenderer())
            checklistAdapter!!.registerRenderer(700, JobProductRenderer())
            // Add listeners
            ChecklistFormBuilder.registerListeners(
                checklistAdapter!!,
                this,
                this,
                this,
                this,
                this,
                this,
                this,
                this,
                null,
                true
            )

            // Lays the rows out in a single vertical list.
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.recyclerChecklist.layoutManager = layoutManager
            binding.recyclerChecklist.adapter = checklistAdapter
        }
    }

    /**
     * Returns the results together with the three uids copied unchanged from the launching intent.
     * The submitted uid may be null.
     */
    private fun finishWithResult() {
        val resultIntent = Intent()
        resultIntent.putParcelableArrayListExtra(RESULT_INSPECTION_CHECKLIST, ArrayList(checklistResults))
        resultIntent.putExtra(RESULT_ASSET_FORM_UID, intent.getStringExtra(RESULT_ASSET_FORM_UID))
        resultIntent.putExtra(RESULT_ASSET_SUBMITTED_FORM_UID, intent.getStringExtra(RESULT_ASSET_SUBMITTED_FORM_UID))
        resultIntent.putExtra(RESULT_ASSET_UID, intent.getStringExtra(RESULT_ASSET_UID))
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Launches the camera to capture an image.
     * If the camera permission is not granted, it will request for it.
     */
    private fun launchCamera() {
        // createCameraIntent supplies the output URI, the capture intent and the file path. The
        // camera starts only when some app can handle the intent; otherwise nothing happens.
        // Without the permission, request 996 is made, and onRequestPermissionsResult calls this
        // method again on grant.
        if (JobStatusPermissionsExtension.hasPermission(this, Manifest.permission.CAMERA))
            FileAttachment.createCameraIntent(this)
                .takeIf { it.second.resolveActivity(packageManager) != null }
                ?.let {
                    captureUri = it.first
                    captureFilePath = it.third
                    startActivityForResult(it.second, 223)
                }
        else
            JobStatusPermissionsExtension.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                996
            )
    }

    /**
     * Single mode allows one file of any media type. Multiple mode caps the selection at
     * imageLimit. Both return under request 553.
     */
    private fun launchFilePicker() {
        startActivityForResult(
            FilePicker.createIntent(
                this,
                if (pickerItemType == TYPE_SINGLE_FILE) {
                    PickerConfig.build {
                        setToolbarVisible(true)
                        setHeaderTitle(getString(R.string.select_file))
                        setDoneButtonText(getString(R.string.done))
                        setPreviewEnabled(false)
                        setSelectionMode(SelectionMode.SINGLE)
                        setMediaFilter(MediaFilter.ALL)
                        setCameraEnabled(false)
                        setThemeRes(R.style.FilePickerTheme)
                        setAccentColor(
                            ColorUtils.getColor(
                                this@AssetInspectionFormActivity,
                                R.color.file_picker_accent
                            )
                        )
                    }
                } else {
                    PickerConfig.build {
                        setToolbarVisible(true)
                        setHeaderTitle(getString(R.string.select_file))
                        setDoneButtonText(getString(R.string.done))
                        setPreviewEnabled(false)
                        setSelectionMode(SelectionMode.MULTIPLE)
                        setMaxSelection(imageLimit)
                        setCameraEnabled(false)
                        setThemeRes(R.style.FilePickerTheme)
                        setAccentColor(
                            ColorUtils.getColor(
                                this@AssetInspectionFormActivity,
                                R.color.file_picker_accent
                            )
                        )
                    }
                }
            ),
            553
        )
    }

    /**
     * Taking a picture goes to the camera and choosing from the gallery goes to the file picker;
     * any other option does nothing.
     */
    private fun showImagePickerSheet() {
        OptionsBottomSheet
            .newInstance(BottomSheetType.ImageBottomSheet)
            .also { dialog ->
                dialog.setListener(object : OptionSelectedListener {
                    override fun onOptionSelected(type: ImagePickerOption) {
                        if (type == ImagePickerOption.TAKE_PICTURE) {
                            launchCamera()
                        } else if (type == ImagePickerOption.PICTURE_FROM_GALLERY) {
                            launchFilePicker()
                        }
                    }
                })
            }
            .show(
                supportFragmentManager,
                "IMAGE_PICKER_BOTTOM_SHEET_DIALOG"
            )
    }

    /**
     * Example: selectedImages is [A local, B local, U remote] and files is [B, C]. B is already
     * known, so it is dropped from the removal list [A, B], leaving [A]. C is new. selectedImages
     * becomes [B, U, C]. Every file in files, both B and C, is then passed to addImage. When
     * pendingFormItem is not a multi-image row, only selectedImages changes. An empty list changes
     * nothing.
     */
    private fun applyPickedFiles(files: List<String>) {
        if (files.isNotEmpty()) {
            // Paths of all images selected so far
            val currentImageList = ArrayList<String>().apply {
                addAll(selectedImages.map { it.path })
            }

            // Images that were not selected before
            val newImageList = ArrayList<String>()

            // Local images from earlier selections; those not picked again get removed
            val previousImageList = selectedImages.filter { it.isLocal }.map { it.path }.toMutableList()

            files.forEach {
                if (!currentImageList.contains(it)) {
                    newImageList.add(it)
                } else {
                    previousImageList.remove(it)
                }
            }
            selectedImages.removeAll { previousImageList.contains(it.path) }
            selectedImages.addAll(newImageList.map {
                SelectedImageAttachment(
                    it, true
                )
            })

            // Only the paths picked now are passed to addImage. Clearing pendingFormItem ends the
            // pending multi-image flow.
            if (pendingFormItem != null && pendingFormItem is MultiImageFormItem) {
                pendingFormItem = null
                files.forEach {
                    checklistAdapter?.addImage(currentImagePosition, it)
                }
            }


        }
    }

    /**
     * A missing extra gives an empty list. Items are sorted by position, and the stable sort keeps
     * the intent order for equal positions.
     */
    private fun loadChecklistFromIntent() {
        val tempChecklist = intent.extras?.getParcelableArrayList<ChecklistItem>(ARGS_CHECK_LIST)
            ?: ArrayList<ChecklistItem>()

        if (tempChecklist.size > 1) {
            tempChecklist.sortBy { checklist -> checklist.position }
        }
        this.checklistItems = tempChecklist
    }

    /**
     * Scans the adapter rows. Single-image rows add their value when it does not start with
     * "http". Multi-image rows add only when at least one entry is not a web URL: each local path
     * goes to the upload list and each URL to the URL list. For example, a value with one web URL
     * u and one local path p at row 5 gives (5, p) for upload and (5, u) as a URL.
     */
    private fun submitChecklist() {
        // Collect local image paths that still need uploading and already uploaded image urls
        val pictureOutputPathItems = ArrayList<Pair<Int, String>>()
        val pictureUrlItems = ArrayList<Pair<Int, String>>()

        for (i in 0 until checklistAdapter!!.items.size) {
            when ((checklistAdapter!!.items[i] as FormItem<*>).viewType) {
                600 -> {
                    if (!TextUtils.isEmpty((checklistAdapter!!.items[i] as FormItem<*>).value)) {
                        if ((checklistAdapter!!.items[i] as FormItem<*>).value?.startsWith("http") != true &&
                            (checklistAdapter!!.items[i] as FormItem<*>).value?.startsWith("https") != true
                        ) {
                            pictureOutputPathItems.add(
                                Pair<Int, String>(
                                    i,
                                    (checklistAdapter!!.items[i] as FormItem<*>).value!!
                                )
                            )
                        }
                    }
                }

                601 -> {
                    if (!TextUtils.isEmpty((checklistAdapter!!.items[i] as FormItem<*>).value)) {
                        (checklistAdapter!!.items[i] as FormItem<*>).value?.let {
                            // Multi-image rows whose entries are all web URLs add nothing to
                            // either list.
                            if (it.split(",").any { path -> !Patterns.WEB_URL.matcher(path).matches() }) {
                                val imageUrls =
                                    (checklistAdapter!!.items[i] as FormItem<*>).value?.split(",")
                                        ?: emptyList()
                                // Already uploaded image urls
                                val tempUrlList = ArrayList<String>().apply {
                                    addAll(imageUrls.filter {
                                        Patterns.WEB_URL.matcher(it)
                                            .matches()
                                    })
                                }

                                // Local images that still need uploading
                                val filePaths = imageUrls.minus(tempUrlList)
                                tempUrlList.forEach { url ->
                                    pictureUrlItems.add(
                                        Pair<Int, String>(i, url)
                                    )
                                }

                                filePaths.forEach { filepath ->
                                    pictureOutputPathItems.add(
                                        Pair<Int, String>(
                                            i,
                                            filepath
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // With nothing to upload the results are returned at once. Otherwise the upload result
        // arrives through observeViewModel.
        if (pictureOutputPathItems.size == 0) {
            finishWithResult()
        } else {
            viewModel.uploadImages(pictureOutputPathItems, pictureUrlItems)
        }
    }

    /**
     * LOADING shows the dialog. SUCCESS writes the uploaded answers and finishes. Offline and
     * other errors show a toast and keep the form open, so the user can submit again.
     * clearUploadState runs after every status is handled.
     */
    private fun observeViewModel() {
        viewModel.uploadState.observe(this) { result ->

            when (result?.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog.showLoading()
                    loadingDialog.updateMessage(R.string.please_wait)
                }

                ResourceStatus.SUCCESS -> {
                    loadingDialog.hideLoading()
                    // Each pair holds an index into checklistResults, the row position recorded in
                    // submitChecklist, and the new answer. The rebuilt result keeps the question
                    // and type, marks it synced and does not carry over meta or extraData. For
                    // example, (3, s) sets the answer at index 3 to s.
                    result.data!!.forEach { value ->
                        val updatedResult = ChecklistResult(
                            question = checklistResults[value.first].question,
                            answer = value.second,
                            isSynced = true
                        )
                        updatedResult.type = checklistResults[value.first].type
                        checklistResults[value.first] = updatedResult
                    }
                    finishWithResult()
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.hideLoading()
                    ToastUtils.show(
                        applicationContext,
                        getString(R.string.no_internet_connection),
                        1
                    )
                }

                ResourceStatus.ERROR -> {
                    loadingDialog.hideLoading()
                    ToastUtils.show(
                        applicationContext,
                        getString(R.string.something_went_wrong),
                        0
                    )
                }

                else -> {}
            }
            viewModel.clearUploadState()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDisplayMetrics() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
    }

    /**
     * A failed scroll is logged and never rethrown.
     */
    private fun scrollToPosition(position: Int) {
        try {
            binding.recyclerChecklist.smoothScrollToPosition(position)
        } catch (e: Exception) {
            Logger.logError(e, "Scrolling to field resulting in an exception")
        }
    }

    /**
     * Shared by both master product callbacks, with isEditMode false unless the caller passes
     * true. The selection is stored on the row the same way as in the job product flows.
     */
    private fun showProductSelection(
        position: Int,
        formItem: FormItem<*>,
        selectedProducts: ArrayList<ProductItem>,
        isEditMode: Boolean = false
    ) {
        val selectionFragment = MasterProductSelectionFragment.newInstance(
            formItem.title,
            selectedProducts,
            sessionSettings().isMarkupEnabled(),
            isEditMode,
            !permissionsManager.hasPermission(AppPermission.Product.EditPrice)
        )
        selectionFragment.setOnProductsSelectedListener(object : MasterProductSelectionFragment.OnProductsSelectedListener {
            override fun onProductsSelected(list: ArrayList<ProductItem>) {
                checklistAdapter?.let { adapter ->
                    val item = adapter.items[position] as? MasterProductFormItem
                    item?.let {
                        it.updateSelectedProducts(list)
                        val jsonObj = JsonObject()
                        jsonObj.add(
                            "products", JsonParser.parseString(
                                gson.toJson(
                                    list,
                                    object : TypeToken<ArrayList<ProductItem>>() {}.type
                                )

                            )
                        )
                        it.updateAnswer(jsonObj.toString())
                        adapter.updateValue(position, "")

                    }

                }
            }

        })
        selectionFragment.show(supportFragmentManager, "MASTER_PRODUCT_SELECTION_FRAGMENT")
    }

    companion object {
        private const val ARGS_CHECK_LIST = "CHECK_LIST"
        private const val ARGS_FORM_NAME = "ARGS_FORM_NAME"
        private const val ARGS_FORM_DESCRIPTION = "ARGS_FORM_DESCRIPTION"
        private const val ARGS_JOB_PRODUCTS = "JOB_PRODUCTS"
        private const val ARGS_PREFILL_CHECKLIST = "PREFILL_CHECKLIST"
        const val RESULT_INSPECTION_CHECKLIST = "RESULT_INSPECTION_CHECKLIST"
        const val RESULT_ASSET_FORM_UID = "RESULT_ASSET_FORM_UID"
        const val RESULT_ASSET_SUBMITTED_FORM_UID = "RESULT_ASSET_SUBMITTED_FORM_UID"
        const val RESULT_ASSET_UID = "RESULT_ASSET_UID"
        /**
         * Equals the default of pickerItemType and the view type of the single-image renderer.
         */
        private const val TYPE_SINGLE_FILE = 600
        /**
         * Also the view type handled by the multi-image renderer and by submitChecklist.
         */
        private const val TYPE_MULTIPLE_FILES = 601
        /**
         * Upper bound used when computing imageLimit for multi-image rows.
         */
        private const val MAX_IMAGES = 10

        /**
         * Null checklist, prefill and job product arguments are stored as null extras. The
         * activity reads those back as an empty checklist, an empty answer map and an empty
         * product list.
         */
        fun newIntent(
            context: Context,
            assetFormUid: String,
            submittedUid: String?,
            assetUid: String,
            formName: String,
            description: String?,
            checklist: ArrayList<ChecklistItem>?,
            prefillChecklist: HashMap<String, PersistedAnswer>?,
            jobproducts: ArrayList<JobProduct>?,
        ): Intent =

            Intent(
                context,
                AssetInspectionFormActivity::class.java
            ).apply {
                putParcelableArrayListExtra(ARGS_CHECK_LIST, checklist)
                putExtra(ARGS_PREFILL_CHECKLIST, prefillChecklist)
                putParcelableArrayListExtra(ARGS_JOB_PRODUCTS, jobproducts)
                putExtra(ARGS_FORM_NAME, formName)
                putExtra(ARGS_FORM_DESCRIPTION, description)
                putExtra(RESULT_ASSET_FORM_UID, assetFormUid)
                putExtra(RESULT_ASSET_SUBMITTED_FORM_UID, submittedUid)
                putExtra(RESULT_ASSET_UID, assetUid)

            }
    }
}
