/*
 * Shows a job's checklist as a scrollable form, fills it with earlier answers, and sends the
 * answers back when the user submits or saves a draft. Starting answers come from the saved
 * instance state, from a stored draft the view model loads, or from a prefill map in the intent,
 * checked in that order. Each picker, editor, scanner or signature screen is launched for one row,
 * and its result is written into that row at the stored currentItemPosition. On submit, local
 * image paths are uploaded first, and the returned values replace the matching entries in
 * selectedRequests. The requests then go either to viewModel.saveDraft or back to the caller,
 * depending on the submitting flag.
 */
package zuper.features.job_checklist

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
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Pair
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import view.binding.viewBinding
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import app.customfield.CustomFieldUtils
import app.customfield.buildFieldPayloads
import customer.DateSelectionListener
import jobupdate.JobCheckListPersistData as DraftAnswer
import app.form.adapter.FormAdapter
import form.view.FormCallback
import form.FormItemListener
import form.ImageLoader
import lj.ViewType400Factory as ChoiceFieldBinder
import lj.ViewType503Factory as DateFieldBinder
import lj.ViewType501Factory as DateTimeFieldBinder
import lj.ViewType701Factory as DropDownFieldBinder
import lj.ViewType300Factory as FileFieldBinder
import lj.ViewType600Factory as ImageFieldBinder
import lj.ViewType200Factory as LocationFieldBinder
import lj.ViewType101Factory as MessageFieldBinder
import lj.ViewType601Factory as MultiImageFieldBinder
import lj.ViewType700Factory as ProductFieldBinder
import lj.ViewType100Factory as TextFieldBinder
import lj.ViewType502Factory as TimeFieldBinder
import app.form.FormItem
import app.form.CounterField as MultiImageFormItem
import app.form.NoteField as SignatureFormItem
import app.form.ValidationType
import app.forms.FormItemClickListener
import checklist.CheckListViewModel
import jobchecklist.R
import jobproduct.JobProductCallback
import jobproduct.JobProductFormItem
import app.jobs.productlookup.JobProductSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.ExceptionLogger
import app.di.fragment.MasterProductSelectionFragment
import app.jobs2.CheckList
import app.jobs2.JobProduct
import navigation.Destination
import navigation.Navigator
import components.PickerOptions
import components.PickerMode
import components.SelectedImagesExtractor
import components.MediaFilter
import components.createPickerIntent
import app.products.form.ProductSelectionListener
import app.products.form.ProductsFormItem
import app.inventory.LookupProduct
import app.model.ChecklistItem
import app.prefs.AppPreferences
import resource.Resource
import resource.ResourceStatus
import utils.ToastUtils
import uikit.R as UiKitR
import app.form2.FormItemClickListener as InvoiceItemClickListener
import app.helpers.AppUtils
import app.helpers.ContextFormValidator
import app.helpers.JobFormValidator
import app.helpers.PermissionUtils
import app.chat.BottomSheetType
import app.chat.ChooserOption
import app.chat.ImageChooserListener
import app.chat.ImageChooserSheet
import uikit.getColorCompat
import zuper.features.job_checklist.databinding.ActivityCheckListBinding
import zuper.features.shared.barcodescanner.CodeScannerActivity
import app.image3.ImageCompressor
import zuper.features.shared.imageeditor.ImageEditorActivity
import app.image3.SelectedImageAttachment
import javax.inject.Inject
import zuper.features.shared.imageviewer.ImageViewerActivity

class CheckListActivity : BaseActivity(R.layout.activity_check_list), View.OnClickListener, FormCallback,
    DateSelectionListener, FormItemClickListener, InvoiceItemClickListener, JobProductCallback,
    ProductSelectionListener {
    /**
     * The views come from the layout passed to BaseActivity, so the binding is only usable once
     * onCreate has run super.onCreate.
     */
    private val binding by viewBinding(ActivityCheckListBinding::bind)
    /**
     * Set together with imageCapturePath in startCameraCapture and kept across recreation in
     * onSaveInstanceState. The camera result, request 223, only continues to the editor while this
     * is non-null.
     */
    private var capturedImageUri: Uri? = null
    private var imageCapturePath: String? = null
    /**
     * Decides what happens after uploads: true calls viewModel.saveDraft, and false returns
     * the collected requests through finishWithResult.
     */
    private var submitting: Boolean = false
    /**
     * Holds the entry being edited in a multi-image row. When it is non-null, the editor result
     * replaces that entry in place; when it is null, the result is appended. onAddImageClick
     * clears it and onEditImageClick sets it.
     */
    private var imageToReplace: String? = null

    /**
     * Each launcher must be registered in onCreate, before the activity is started; registering
     * later would throw.
     */
    private lateinit var filePickerRequest: ActivityResultLauncher<Intent>
    private lateinit var imageEditorRequest: ActivityResultLauncher<Intent>
    private lateinit var signatureRequest: ActivityResultLauncher<Intent>

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var navigator: Navigator

    /**
     * Obtained in onCreate through the injected factory, and only used after that point.
     */
    private lateinit var viewModel: CheckListViewModel
    private lateinit var jobUid: String
    private lateinit var jobStatusUid: String
    /**
     * Stays null when the intent has no checklist items, because showChecklist only builds it when
     * the list is non-empty. Because of that, every call on it goes through a safe call.
     */
    private var checklistAdapter: FormAdapter? = null
    /**
     * Non-null only while a multi-image row is waiting for a picked or edited image. It routes
     * editor result 911 and onImagesReceived to appendUrl or replaceUrlAnswer instead of
     * setAnswer, and both handlers null it once they use it.
     */
    private var pendingFormItem: FormItem<*>? = null
    private var checkListItems: ArrayList<CheckList> = ArrayList()
    /**
     * Form row that the next launched screen answers. -1 means no row is pending. It is set by
     * each row callback before a launch, and some result handlers reset it to -1 after writing.
     */
    private var currentItemPosition: Int = -1
    /**
     * Answers restored from the saved state, or taken from an accepted intent prefill. When it is
     * non-empty, onPrefillMapChanged shows these answers and skips asking about the stored draft.
     */
    private var persistedAnswers: HashMap<String, DraftAnswer> = HashMap()
    /**
     * Filled from the adapter each time a button is tapped. Upload results overwrite entries by
     * form position, and the list is then passed to saveDraft or returned through
     * finishWithResult.
     */
    private val selectedRequests: MutableList<ChecklistItem> = ArrayList()

    /**
     * Largest number of images the multi-image picker may return. onAddImageClick sets it to 10
     * minus the entries already in the row.
     */
    private var imageLimit: Int = 1
    /**
     * 600 or 601, set by onPickImageClick or onAddImageClick. It picks single or multiple picker
     * mode, and decides how picker result 553 is handled.
     */
    private var imagePickFormItemType: Int = 600
    /**
     * Images known for the current multi-image row, each flagged as coming from the gallery or
     * not. onImagesReceived compares new picks against it to add and drop paths.
     */
    private var selectedImages: ArrayList<SelectedImageAttachment> = ArrayList()

    /**
     * Built on first use and shared by the upload flow and by image compression.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setTitle(R.string.label_please_wait)
            .setMessage(R.string.label_submitting)
            .progress(true, 0)
            .build()
    }

    /**
     * A file pick goes to onImagePickResult. That handler may start the editor, whose result then
     * goes to onFilePickResult.
     */
    private fun registerResultLaunchers() {
        filePickerRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onImagePickResult(result)
        }

        imageEditorRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFilePickResult(result)
        }

        signatureRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSignatureResult(result)
        }
    }

    /**
     * Handles the any-file picker started from onPickFileClick. A cancelled pick, or one that
     * returns no Uri, changes nothing.
     */
    private fun onImagePickResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val sourceUri = result.data?.data ?: return
        // Takes persistable read access, so the Uri stored as the answer stays readable after this
        // result callback. This relies on the picker returning a Uri that grants persistable
        // access.
        contentResolver.takePersistableUriPermission(sourceUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // When getFileType reports 2 for the Uri's MIME type, the file goes through the image
        // editor first. Any other type is stored as the raw Uri string.
        val isCroppingRequired =
            AppUtils.getFileType(
                AppUtils.getMimeType(applicationContext, sourceUri.toString())
            ) == 2
        if (isCroppingRequired) {
            imageEditorRequest.launch(
                ImageEditorActivity.createIntentForUri(
                    applicationContext,
                    sourceUri
                )
            )
        } else {
            // Writes the Uri only if a row is pending, then clears the pending position so a late
            // result cannot land on the wrong row.
            if (currentItemPosition != -1) {
                checklistAdapter?.setAnswer(currentItemPosition, result.data?.data!!.toString())
                currentItemPosition = -1
            }
        }
    }

    /**
     * Result of the image editor launched from onImagePickResult. The edited file path from the
     * FILE_PATH extra becomes the row's answer.
     */
    private fun onFilePickResult(result: ActivityResult) {
        result.data?.getStringExtra("FILE_PATH")?.let {
            if (currentItemPosition != -1) {
                checklistAdapter?.setAnswer(currentItemPosition, it)
            }
        }
    }

    /**
     * The row is updated only when both the signature URL and the name came back and a row is
     * pending. A cancelled signature screen therefore leaves the row as it was.
     */
    private fun onSignatureResult(result: ActivityResult) {
        val signatureUrl = result.data?.getStringExtra("SIGNATURE_URL")
        val signatureName = result.data?.getStringExtra("NAME")
        if (signatureUrl != null && signatureName != null && currentItemPosition != -1) {
            checklistAdapter?.setCustomerSignature(currentItemPosition, signatureName, signatureUrl)
            currentItemPosition = -1
        }
    }

    /**
     * Every exit, including the toolbar home button, asks for confirmation. Only "yes" reaches the
     * default back handling that closes the screen.
     */
    override fun onBackPressed() {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.checklist_warning_title))
            .setMessage(getString(R.string.checklist_warning_text))
            .setPositiveButton(R.string.label_yes) { _, _ ->
                super.onBackPressed()
            }
            .setNegativeButton(R.string.label_no) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * Both buttons rebuild selectedRequests from the adapter and set submitting, and both ask for
     * confirmation before submitChecklist runs.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Final submit: fields are validated first, and the tap stops with no dialog if
            // validation fails or no adapter exists.
            R.id.ivCheckList -> {
                submitting = false
                if (checklistAdapter?.validate() != true) {
                    return
                }
                // Rebuilt on each tap. When buildFieldPayloads returns null the list stays empty.
                selectedRequests.clear()
                checklistAdapter?.let {
                    val selectedItems = it.buildFieldPayloads(gson, checkListItems)
                    if (selectedItems != null) {
                        selectedRequests.addAll(selectedItems)
                    }
                }
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.checklist_title)
                    .setMessage(R.string.checklist_message)
                    .setPositiveButton(R.string.label_yes) { _, _ ->
                        submitChecklist()
                    }
                    .setNegativeButton(R.string.label_no) { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }
            // Draft save: validation is skipped, so incomplete answers can still be stored as a
            // draft.
            R.id.ivSaveDraft -> {
                submitting = true
                selectedRequests.clear()
                checklistAdapter?.let {
                    val selectedItems = it.buildFieldPayloads(gson, checkListItems)
                    if (selectedItems != null) {
                        selectedRequests.addAll(selectedItems)
                    }
                }
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.label_save)
                    .setMessage(R.string.label_message)
                    .setPositiveButton(R.string.label_yes) { _, _ ->
                        analyticsService.track("job_checklist_draft_prompt") {
                            put("action", "YES")
                        }
                        analyticsService.logEvent("job_detail_checklist_draft")
                        submitChecklist()
                    }
                    .setNegativeButton(R.string.label_no) { dialog, _ ->
                        analyticsService.track("job_checklist_draft_prompt") {
                            put("action", "NO")
                        }
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is injected, so it has to be available by this point in onCreate.
        viewModel = ViewModelProvider(this, appViewModelFactory).get(CheckListViewModel::class.java)
        supportActionBar?.title = getString(R.string.checklist)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Must run before getChecklistDraft below, which needs jobUid and jobStatusUid; it throws if
        // either extra is missing.
        readIntentExtras()
        registerResultLaunchers()
        setClickListeners()
        // Observers are attached before getChecklistDraft so its result reaches onPrefillMapChanged.
        observeViewModel()
        setupScrollListener()
        // After recreation, the picker and editor state comes back from the keys written in
        // onSaveInstanceState, so a result that arrives after rotation still finds its row and
        // image list.
        if (savedInstanceState != null) {
            imageLimit = savedInstanceState.getInt("IMAGE_LIMIT")
            imagePickFormItemType = savedInstanceState.getInt("IMAGE_PICK_FORM_ITEM_TYPE")
            selectedImages =
                savedInstanceState.getParcelableArrayList<SelectedImageAttachment>("SELECTED_IMAGES")
                    as ArrayList<SelectedImageAttachment>
            imageToReplace = savedInstanceState.getString("IMAGE_TO_REPLACE")
            capturedImageUri = savedInstanceState.getParcelable("IMAGE_CAPTURE_URI")
            imageCapturePath = savedInstanceState.getString("IMAGE_CAPTURE_PATH")
            currentItemPosition = savedInstanceState.getInt("CURRENT_IMAGE_POSITION")

            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val restoredPersistedAnswers =
                savedInstanceState.getSerializable("PERSISTED_ANSWERS") as HashMap<String, DraftAnswer>?
            persistedAnswers.clear()
            // onSaveInstanceState always writes this map, possibly empty, so a recreated screen
            // shows the form right away with the saved answers and never asks about the draft or
            // the prefill again.
            if (restoredPersistedAnswers != null) {
                persistedAnswers.putAll(restoredPersistedAnswers)
                showChecklist(persistedAnswers)
            } else {
                persistedAnswers.clear()
                prefillFromIntent()
            }
        } else {
            persistedAnswers.clear()
            // A fresh start asks for the stored draft, and the checklist is built only once
            // draftData emits.
            viewModel.getChecklistDraft(
                jobUid,
                jobStatusUid,
                gson,
                jobProducts
            )
        }
    }

    /**
     * Home is routed to the confirming back handler, and the call still falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 982 answers the storage permission request made in launchImagePicker, and 996 answers the
     * camera request made in startCameraCapture. When permission is granted, the interrupted
     * action runs again; when it is denied, a toast is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            982 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchImagePicker(10)
                } else {
                    ToastUtils.show(
                        applicationContext,
                        getString(R.string.permission_denied),
                        Toast.LENGTH_SHORT
                    )
                }
            }
            996 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCameraCapture()
                } else {
                    ToastUtils.show(
                        applicationContext,
                        getString(R.string.permission_denied),
                        Toast.LENGTH_SHORT
                    )
                }
            }
        }
    }

    /**
     * Stores the current answers keyed by question, with metaData turned into a string, in the
     * same DraftAnswer form that showChecklist reads. The launch state of pending pickers is
     * stored as well.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val checklistAnswers = HashMap<String, DraftAnswer>()
        val responses = checklistAdapter?.let {
            it.buildFieldPayloads(gson, checkListItems)
        }
        // If two fields share a question text, the later one overwrites the earlier one in this
        // map.
        responses?.forEach { item ->
            val persistedItem = if (item.metaData != null) {
                DraftAnswer(item.answer, item.metaData.toString())
            } else {
                DraftAnswer(item.answer, null)
            }
            checklistAnswers[item.question] = persistedItem
        }

        outState.putSerializable("PERSISTED_ANSWERS", checklistAnswers)
        outState.putParcelable("IMAGE_CAPTURE_URI", capturedImageUri)
        outState.putString("IMAGE_CAPTURE_PATH", imageCapturePath)
        outState.putInt("CURRENT_IMAGE_POSITION", currentItemPosition)
        outState.putParcelableArrayList("SELECTED_IMAGES", selectedImages)
        outState.putString("IMAGE_TO_REPLACE", imageToReplace)
        outState.putInt("IMAGE_PICK_FORM_ITEM_TYPE", imagePickFormItemType)
        outState.putInt("IMAGE_LIMIT", imageLimit)
        super.onSaveInstanceState(outState)
    }

    /**
     * Collects (form position, value) pairs for image rows whose answers are still local, so they
     * can be uploaded before the checklist is sent.
     */
    private fun submitChecklist() {
        val uploadUrls = ArrayList<Pair<Int, String>>()
        val urluploadUrls = ArrayList<Pair<Int, String>>()
        // With no form items the range is 0..-1, which is empty, so nothing is collected and the
        // flow goes straight to saving or returning.
        for (i in 0..checklistAdapter!!.formItems.size - 1) {
            val item = checklistAdapter!!.formItems[i]
            // Type 600 holds one image. An answer that does not start with "http", such as
            // "/storage/a.jpg" at position 4, becomes the pair (4, "/storage/a.jpg") in
            // uploadUrls; an answer that is already a URL is skipped.
            if (item.type == 600) {
                val urlsIntValue = item.answer
                if (TextUtils.isEmpty(urlsIntValue).not() && urlsIntValue != null && !urlsIntValue.startsWith("http") &&
                    !urlsIntValue.startsWith("https")
                ) {
                    val imageUrl = Pair(i, urlsIntValue)
                    uploadUrls.add(imageUrl)
                }
            } else if (item.type == 601) {
                // Type 601 holds comma-separated entries, and the row counts only if at least one
                // entry fails the WEB_URL pattern.
                val data = item.answer
                if (TextUtils.isEmpty(data).not() && data != null && data.split(",")
                        .any { !Patterns.WEB_URL.matcher(it).matches() }
                ) {
                    val urls = item.answer?.split(",") ?: emptyList()
                    val uploadUrlList = urls.filter {
                        Patterns.WEB_URL.matcher(it).matches()
                    }

                    val fileUri = urls.filter {
                        !uploadUrlList.contains(it)
                    }

                    uploadUrlList.forEach {
                        val imageUrl = Pair(i, it)
                        urluploadUrls.add(imageUrl)
                    }

                    fileUri.forEach {
                        val imageUrl = Pair(i, it)
                        uploadUrls.add(imageUrl)
                    }

                }
            }

        }


        // An upload starts only if some local file was found; the URL-only pairs travel with it
        // and never start an upload alone. Once the upload ends, onStateChanged continues the same
        // routing.
        if (uploadUrls.size != 0) {
            viewModel.uploadItems(uploadUrls, urluploadUrls)
        } else {
            if (submitting) {
                viewModel.saveDraft(
                    jobUid,
                    jobStatusUid,
                    selectedRequests
                )
            } else {
                finishWithResult()
            }
        }
    }

    override fun getScreenName(): String {
        return "JOB_STATUS_UPDATE_VERTICAL_CHECK_LIST"
    }

    /**
     * The "view more" path opens the same product picker with price fields shown.
     */
    override fun onViewMoreClicked(fromPosition: Int, item: FormItem<*>, selectedItemList: ArrayList<LookupProduct>) {
        showProductSelection(fromPosition, item, selectedItemList, true)
    }

    /**
     * The plain pick path keeps the default, so price fields are hidden.
     */
    override fun onPickProductClicked(fromPosition: Int, item: FormItem<*>, selectedItemList: ArrayList<LookupProduct>) {
        showProductSelection(fromPosition, item, selectedItemList)
    }

    /**
     * These item-click callbacks are empty, so the clicks they report have no effect here.
     */
    override fun onCustomerFieldClick(fromPosition: Int, viewGroup: FormItem<*>) {}

    override fun onFormItemClick(fromPosition: Int, viewGroup: FormItem<*>) {}

    override fun onItemClick(fromPosition: Int, viewGroup: FormItem<*>) {}

    /**
     * Opens the job product picker over this job's products. The row position is captured now and
     * used when the selection arrives.
     */
    override fun onJobProductsClick(itemPosition: Int, field: FormItem<*>, productLookup: ArrayList<LookupProduct>) {
        val productSelectionFragment =
            JobProductSelectionFragment.newInstance(
                field.question,
                jobProducts,
                productLookup,
                AppPreferences.getInstance().companyCurrency
            )
        productSelectionFragment.setListener(object : JobProductSelectionFragment.OnSelectionListener {
            override fun onSelectionChanged(products: ArrayList<LookupProduct>) {
                // The row is updated only if it is still a JobProductFormItem, so a selection for
                // a row of another type is ignored.
                checklistAdapter?.let { adapter ->
                    val item = adapter.formItems[itemPosition]
                    if (item is JobProductFormItem) {
                        item.products = products
                        // The selection is stored on the item as {"products": [...]} before
                        // setAnswer is called with an empty string.
                        val productsJson = JsonObject()
                        productsJson.add(
                            "products",
                            JsonParser.parseString(
                                gson.toJson(
                                    products,
                                    object : TypeToken<ArrayList<LookupProduct>>() {}.type
                                )
                            )
                        )
                        item.metaData = productsJson.toString()
                        adapter.setAnswer(itemPosition, "")
                    }
                }
            }
        })
        productSelectionFragment.show(supportFragmentManager, "JOB_PRODUCT_SELECTION_FRAGMENT")
    }

    override fun onItemClick2(fromPosition: Int, viewGroup: FormItem<*>) {}

    /**
     * Opens the master product picker for a products row. The fragment is shown under a fixed tag
     * through the activity's fragment manager.
     */
    private fun showProductSelection(
        fromPosition: Int,
        item: FormItem<*>,
        selectedItemList: ArrayList<LookupProduct>,
        showPriceFields: Boolean = false
    ) {
        val masterProductSelectionFragment = MasterProductSelectionFragment.newInstance(
            item.question,
            selectedItemList,
            AppPreferences.getInstance().companyCurrency,
            showPriceFields
        )
        masterProductSelectionFragment.setListener(object : MasterProductSelectionFragment.SelectionListener {
            override fun onProductsSelected(products: ArrayList<LookupProduct>) {
                // As with job products, the selection is applied only if the row at fromPosition
                // is a ProductsFormItem.
                checklistAdapter?.let { adapter ->
                    val item = adapter.formItems[fromPosition]
                    if (item is ProductsFormItem) {
                        item.products = products
                        // Same storage as for job products: {"products": [...]} on the item, then
                        // setAnswer with an empty string.
                        val productsJson = JsonObject()
                        productsJson.add(
                            "products",
                            JsonParser.parseString(
                                gson.toJson(
                                    products,
                                    object : TypeToken<ArrayList<LookupProduct>>() {}.type
                                )
                            )
                        )
                        item.metaData = productsJson.toString()
                        adapter.setAnswer(fromPosition, "")
                    }
                }
            }
        })
        masterProductSelectionFragment.show(supportFragmentManager, "MASTER_PRODUCT_SELECTION_FRAGMENT")
    }

    /**
     * Sends a copy of selectedRequests, as parcelables, to the caller under
     * RESULT_JOB_CHECKLIST_REQUESTS, then closes with RESULT_OK.
     */
    private fun finishWithResult() {
        val resultIntent = Intent()
        resultIntent.putParcelableArrayListExtra(
            "RESULT_JOB_CHECKLIST_REQUESTS",
            ArrayList(selectedRequests)
        )
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Handles the screens launched with request codes: 553 is the image picker, 223 the camera,
     * 911 the image editor and 224 the code scanner.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results go to single-image or multi-image handling, decided by
        // imagePickFormItemType, which was set by the row that opened the picker.
        if (resultCode == Activity.RESULT_OK && requestCode == 553 && data != null) {
            // A single-image row uses only the first picked image and sends it through the editor.
            // The edited path then returns as request 911.
            if (imagePickFormItemType == 600) {
                val urls = SelectedImagesExtractor.getSelectedImages(data)?.firstOrNull()
                if (urls != null) {
                    startActivityForResult(
                        ImageEditorActivity.createIntentForPath(this, urls.path, false),
                        911
                    )
                }
            } else {
                // Multi-image picks are compressed off the main thread while the loading dialog
                // shows. The dialog is dismissed before the resulting paths reach
                // onImagesReceived.
                val urls = SelectedImagesExtractor.getSelectedImages(data)
                lifecycleScope.launch {
                    loadingDialog.showDialog()
                    loadingDialog.updateMessage(R.string.label_processing_images)
                    val processedImages = withContext(Dispatchers.IO) {
                        urls?.map { SelectedImageAttachment(it.path, true) }?.let {
                            ImageCompressor.compressImages(this@CheckListActivity, it)
                        }
                    }
                    loadingDialog.dismissDialog()
                    onImagesReceived(processedImages?.map { it.filePath } ?: emptyList())
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The camera wrote to the path stored before launch. capturedImageUri and
                // imageCapturePath are set together, so a non-null Uri means the path is set too.
                223 -> {
                    capturedImageUri?.let {
                        startActivityForResult(
                            ImageEditorActivity.createIntentForPath(
                                this,
                                imageCapturePath!!,
                                false
                            ),
                            911
                        )
                    }
                }
                // An edited image from the picker, camera or edit flows. With no data, an error
                // toast is shown.
                911 -> {
                    data?.let {
                        // For a multi-image row, the edit replaces the entry stored in
                        // imageToReplace, or is appended when imageToReplace is null, as after a
                        // camera capture from onAddImageClick. Any other row takes the path as its
                        // whole answer.
                        if (pendingFormItem != null && pendingFormItem is MultiImageFormItem) {
                            pendingFormItem = null
                            if (imageToReplace != null) {
                                checklistAdapter?.replaceUrlAnswer(
                                    currentItemPosition,
                                    imageToReplace,
                                    it.getStringExtra("FILE_PATH") ?: ""
                                )
                                imageToReplace = null
                            } else {
                                checklistAdapter?.appendUrl(currentItemPosition, it.getStringExtra("FILE_PATH") ?: "")
                            }
                        } else {
                            checklistAdapter?.setAnswer(
                                currentItemPosition,
                                it.getStringExtra("FILE_PATH") ?: ""
                            )
                        }
                    } ?: ToastUtils.show(
                        applicationContext,
                        resources.getString(R.string.label_error),
                        Toast.LENGTH_SHORT
                    )
                }
                // Scanner result: a non-blank RESULT_CODE becomes the answer of the pending row,
                // and a blank or missing value shows an error toast.
                224 -> {
                    val result = data?.getStringExtra("RESULT_CODE")
                    if (result != null && result.isNotBlank()) {
                        checklistAdapter?.setAnswer(currentItemPosition, result)
                    } else {
                        ToastUtils.show(
                            applicationContext,
                            resources.getString(R.string.label_error),
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            }
        }
    }

    private fun setClickListeners() {
        binding.ivSaveDraft.setOnClickListener(this)
        binding.ivCheckList.setOnClickListener(this)
    }

    /**
     * Observers are tied to this activity's lifecycle, so callbacks only arrive while the screen
     * is started.
     */
    private fun observeViewModel() {
        viewModel.uploadResult.observe(this) {
            onStateChanged(it)
        }
        viewModel.draftData.observe(this) {
            onPrefillMapChanged(it)
        }
        viewModel.saveState.observe(this) {
            onSubmitResult(it)
        }
    }

    /**
     * Drives the loading dialog through the upload lifecycle. On success, it merges the uploaded
     * values into selectedRequests.
     */
    private fun onStateChanged(c: Resource<*>?) {
        when (c?.status) {
            ResourceStatus.LOADING -> {
                loadingDialog.showDialog()
            }
            ResourceStatus.SUCCESS -> {
                loadingDialog.dismissDialog()
                @Suppress("UNCHECKED_CAST")
                val responsePairs = c!!.data!! as List<Pair<Int, String>>
                // Each first value is a form position used as an index into selectedRequests, so
                // the payload list must line up with the form rows by position. The rebuilt item
                // keeps the question, hideToFe and type, and takes the uploaded value as its
                // answer.
                responsePairs.forEach {
                    selectedRequests[it.first] = ChecklistItem(
                        selectedRequests[it.first].question,
                        it.second,
                        true,
                    ).also { newItem ->
                        newItem.hideToFe = selectedRequests[it.first].hideToFe
                        newItem.type = selectedRequests[it.first].type
                    }
                }
                // Follows the same routing as the no-upload path in submitChecklist. True sends
                // the requests through viewModel.saveDraft, and false hands them back to the
                // caller.
                if (submitting) {
                    viewModel.saveDraft(
                        jobUid,
                        jobStatusUid,
                        selectedRequests
                    )
                } else {
                    finishWithResult()
                }
            }
            ResourceStatus.OFFLINE_ERROR -> {
                loadingDialog.dismissDialog()
                ToastUtils.show(
                    applicationContext,
                    getString(R.string.job_status_update_offline_message),
                    Toast.LENGTH_LONG
                )
            }
            ResourceStatus.ERROR -> {
                loadingDialog.dismissDialog()
                ToastUtils.show(applicationContext, getString(R.string.label_error), Toast.LENGTH_SHORT)
            }
            else -> {}
        }
        // Resets the upload result after every state, LOADING included. A LiveData value re-sent
        // to a new observer, for example after recreation, is then not handled a second time.
        viewModel.clearUploadResult()
    }

    /**
     * Chooses which answers to show once the draft is loaded. Answers already kept in
     * persistedAnswers come first, then a non-empty stored draft, then the intent prefill.
     */
    private fun onPrefillMapChanged(map: HashMap<String, DraftAnswer>) {
        if (persistedAnswers.size > 0) {
            showChecklist(persistedAnswers)
        } else if (map.size > 0) {
            // The dialog cannot be cancelled, so the form is built only after the user picks
            // "yes", which restores the draft, or "no", which starts empty.
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.checklist_restore_title)
                .setMessage(R.string.checklist_restore_message)
                .setCancelable(false)
                .setPositiveButton(R.string.label_yes) { _, _ ->
                    showChecklist(map)
                }
                .setNegativeButton(R.string.label_no) { _, _ ->
                    showChecklist(HashMap())
                }.show()
        } else {
            prefillFromIntent()
        }
    }

    /**
     * On a successful draft save, a success message is shown and the screen closes without setting
     * a result; on failure, an error toast is shown and the screen stays open.
     */
    private fun onSubmitResult(b: Boolean) {
        if (b) {
            ToastUtils.showInfo(
                applicationContext,
                getString(R.string.checklist_submission_success_message),
                Toast.LENGTH_SHORT
            )
            finish()
        } else {
            ToastUtils.showInfo(applicationContext, getString(R.string.label_error), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Camera and gallery go through their own permission checks. Any other chooser option does
     * nothing.
     */
    private fun showImageSourceSheet() {
        ImageChooserSheet.newInstance(BottomSheetType.ImageBottomSheet).apply {
            setImageChooserListener(object : ImageChooserListener {
                override fun onChooserOptionSelected(dialogOptionName: ChooserOption) {
                    when (dialogOptionName) {
                        ChooserOption.TAKE_PICTURE -> startCameraCapture()
                        ChooserOption.PICTURE_FROM_GALLERY -> launchImagePicker(10)
                        else -> {

                        }
                    }
                }
            })
        }.show(supportFragmentManager, "IMAGE_PICKER_BOTTOM_SHEET_DIALOG")
    }

    // Single-image fields pick one image; multi-image fields pick up to imageLimit images.
    private fun launchImagePicker(imageCount: Int) {
        // Without storage permission the picker is not opened. The request goes out with code 982,
        // and onRequestPermissionsResult starts the pick again when permission is granted.
        if (PermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            val config = if (imagePickFormItemType == 600) {
                PickerOptions {
                    isFolderMode = true
                    folderTitle = getString(R.string.label_folder)
                    imageTitle = getString(R.string.label_tap_to_select)
                    isShowCamera = false
                    mode = PickerMode.SINGLE
                    returnMode = MediaFilter.ALL
                    isIncludeVideo = false
                    themeResId = R.style.ImagePickerTheme
                    arrowColor = getColorCompat(this@CheckListActivity, R.color.image_picker_arrow)
                }
            } else {
                PickerOptions {
                    isFolderMode = true
                    folderTitle = getString(R.string.label_folder)
                    imageTitle = getString(R.string.label_tap_to_select)
                    isShowCamera = false
                    mode = PickerMode.MULTIPLE
                    limit = imageLimit
                    isIncludeVideo = false
                    themeResId = R.style.ImagePickerTheme
                    arrowColor = getColorCompat(this@CheckListActivity, R.color.image_picker_arrow)
                }
            }
            // The picker result returns as request 553 to onActivityResult.
            startActivityForResult(createPickerIntent(this, config), 553)
        } else {
            PermissionUtils.requestPermissions(this, arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 982)
        }
    }

    /**
     * Needs the camera permission, requested with code 996 otherwise. The capture starts only if
     * some app can handle the intent; if none can, nothing happens.
     */
    private fun startCameraCapture() {
        if (PermissionUtils.hasPermission(this, "android.permission.CAMERA")) {
            val cameraCapture = AppUtils.cameraCaptureIntent(this)
            // The helper returns a triple of output Uri, intent and file path. The first and third
            // are kept for the 223 result.
            if (cameraCapture.second.resolveActivity(packageManager) != null) {
                capturedImageUri = cameraCapture.first
                imageCapturePath = cameraCapture.third
                startActivityForResult(cameraCapture.second, 223)
            }
        } else {
            PermissionUtils.requestPermissions(this, arrayOf("android.permission.CAMERA"), 996)
        }
    }

    /**
     * Updates selectedImages to match the gallery picks, then writes the picked paths into the
     * pending multi-image row. An empty pick changes nothing.
     */
    private fun onImagesReceived(dataList: List<String>) {
        if (dataList.isNotEmpty()) {
            val previousImages = selectedImages.map { it.filePath }
            val lastSavedSelectedFiles = selectedImages.filter { it.isFromGallery }
            val newImages = ArrayList<String>()

            // Gallery images that are not in the new pick are removed. With gallery images [a, b]
            // and a pick of [b, c], c is new and a is dropped, so selectedImages ends as [b, c].
            val deletedImage = lastSavedSelectedFiles.map { it.filePath }.toMutableList()
            for (image in dataList) {
                if (!previousImages.contains(image)) {
                    newImages.add(image)
                    continue
                }
                deletedImage.remove(image)
            }
            selectedImages.removeAll { deletedImage.contains(it.filePath) }

            selectedImages.addAll(newImages.map { SelectedImageAttachment(it, true) })
            // Only the paths picked now are passed to appendUrl.
            if (pendingFormItem is MultiImageFormItem) {
                pendingFormItem = null
                dataList.forEach {
                    checklistAdapter?.appendUrl(currentItemPosition, it)
                }
            }
        }
    }

    /**
     * Read from the intent on first access. When the extra is missing or empty, the result is an
     * empty list, never null.
     */
    private val jobProducts: ArrayList<JobProduct> by lazy {
        ArrayList<JobProduct>().apply {
            val jobProductsFromIntent: java.util.ArrayList<JobProduct>? =
                intent.extras?.getParcelableArrayList<JobProduct>("JOB_PRODUCTS")

            if (jobProductsFromIntent.isNullOrEmpty().not())
                addAll(jobProductsFromIntent!!)
        }
    }

    /**
     * Sorts the checklist by template index in place; with zero or one item there is nothing to
     * sort.
     */
    private fun readIntentExtras() {
        val checkListItemArray = intent.extras?.getParcelableArrayList<CheckList>("CHECK_LIST")
        val sortedItems = checkListItemArray ?: ArrayList()
        if (sortedItems.size > 1) {
            sortedItems.sortWith(kotlin.Comparator { item1, item2 ->
                return@Comparator compareValues(item1.originalTemplate.index, item2.originalTemplate.index)
            })
        }
        checkListItems = sortedItems
        // Both ids are required; without either of them the activity fails during onCreate.
        jobUid =
            intent.extras?.getString("JOB_UID") ?: throw IllegalStateException("jobUid must not be null")
        jobStatusUid = intent.extras?.getString("JOB_STATUS_UID")
            ?: throw IllegalStateException("jobStatusUid must not be null")
    }

    /**
     * Offers the prefill map passed in the intent. An absent or empty map, or prefill turned off,
     * shows an empty form.
     */
    private fun prefillFromIntent() {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val prefillMap: HashMap<String, DraftAnswer>? =
            intent.getSerializableExtra("PREFILL_CHECKLIST") as HashMap<String, DraftAnswer>?
        if (prefillMap != null && prefillMap.isNotEmpty()) {
            // SHOULD_PREFILL_CHECKLIST defaults to true when the extra is missing, so only an
            // explicit false skips the dialog.
            val shouldPrefill = intent.getBooleanExtra("SHOULD_PREFILL_CHECKLIST", true)
            if (shouldPrefill) {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.checklist_prefill_title)
                    .setMessage(
                        getString(
                            R.string.checklist_prefill_message,
                            intent.getStringExtra("JOB_STATUS_NAME")
                        )
                    )
                    .setCancelable(false)
                    .setPositiveButton(R.string.label_yes) { _, _ ->
                        analyticsService.track("job_checklist_prefill_prompt") {
                            put("action", "YES")
                        }
                        persistedAnswers = prefillMap
                        showChecklist(prefillMap)
                    }
                    .setNegativeButton(R.string.label_no) { _, _ ->
                        analyticsService.track("job_checklist_prefill_prompt") {
                            put("action", "NO")
                        }
                        showChecklist(HashMap())
                    }.show()
            } else {
                showChecklist(HashMap())
            }
        } else {
            showChecklist(HashMap())
        }
    }

    /**
     * Builds the form rows from the sorted checklist and the given answers, then sets up the
     * adapter, its field binders and its callbacks. With no checklist items, no adapter is
     * created.
     */
    private fun showChecklist(map: HashMap<String, DraftAnswer>) {
        val items = ArrayList<FormItem<*>>()
        if (checkListItems.isNullOrEmpty().not()) {
            items.addAll(
                CustomFieldUtils.createChecklistFields(
                    this,
                    checkListItems,
                    map,
                    gson,
                    JobFormValidator(
                        jobProducts,
                        applicationContext,
                        gson
                    ),
                    ContextFormValidator(applicationContext, gson)
                )
            )
            // Each callback below stores the row position in currentItemPosition before launching
            // a screen, so onActivityResult or the launcher handlers can write the result back
            // into that row.
            val itemClickListener = object : FormItemListener {
                override fun onItemClick(position: Int, item: FormItem<*>) {
                    super.onItemClick(position, item)
                    currentItemPosition = position
                    startActivityForResult(
                        CodeScannerActivity.createAllFormatsIntent(applicationContext),
                        224
                    )
                }

                // Starts a multi-image add. The limit leaves room for the entries already in the
                // row: "a,b,c" gives 10 − 3 = 7, one entry gives 9, and an empty or null answer
                // gives 10.
                override fun onAddImageClick(position: Int, item: FormItem<*>) {
                    super.onAddImageClick(position, item)
                    pendingFormItem = item
                    imageToReplace = null
                    currentItemPosition = position
                    // Every comma-separated entry is counted, whether it is a URL or a local path.
                    var networkUrlCount: Int = 0
                    imagePickFormItemType = 601
                    networkUrlCount = item.answer
                        ?.split(",")?.size ?: 0
                    if (!item.answer.isNullOrEmpty() && networkUrlCount > 1) {
                        networkUrlCount = item.answer
                            ?.split(",")?.size ?: 0
                        imageLimit = 10 - networkUrlCount
                        showImageSourceSheet()
                    } else if (item.answer?.isNullOrEmpty() == false) {
                        imageLimit = 9
                        showImageSourceSheet()
                    } else {
                        imageLimit = 10
                        showImageSourceSheet()
                    }
                }

                // The item must be a SignatureFormItem for the cast, and its text, or an empty
                // string, goes to the signature screen. The result returns through
                // signatureRequest.
                override fun onSignRequested(position: Int, item: FormItem<*>) {
                    super.onSignRequested(position, item)
                    currentItemPosition = position
                    signatureRequest.launch(
                        navigator.intentFor(
                            Destination.Signature(
                                (item as SignatureFormItem).text ?: "",
                                false,
                                true
                            )
                        )
                    )
                }

                // Reports the field's min value and question in a long toast.
                override fun onBelowMinimum(position: Int, item: FormItem<*>) {
                    super.onBelowMinimum(position, item)
                    ToastUtils.show(
                        applicationContext,
                        getString(
                            R.string.custom_fields_min_length_message,
                            item.min.toString(),
                            item.question
                        ),
                        Toast.LENGTH_LONG
                    )
                }

                override fun onTextChanged(position: Int, item: String?) {
                }

                // Sends the chosen image through the editor with request 911. For a multi-image
                // row, imageToReplace then leads the result to replace this exact entry.
                override fun onEditImageClick(itemPosition: Int, item: FormItem<*>, filepathOrUrl: String) {
                    currentItemPosition = itemPosition
                    imageToReplace = filepathOrUrl
                    if (item is MultiImageFormItem) {
                        pendingFormItem = item
                        // selectedImages is rebuilt from the current entries, each flagged as a
                        // local file when it does not start with "http".
                        selectedImages.clear()
                        item.answer?.split(",")?.map {
                            selectedImages.add(
                                SelectedImageAttachment(
                                    it, !it.startsWith("http")
                                            && !it.startsWith("https")
                                )
                            )
                        }
                        val editImageIntent = ImageEditorActivity.createIntentForPath(
                            this@CheckListActivity,
                            filepathOrUrl,
                            false
                        )
                        startActivityForResult(editImageIntent, 911)
                    } else {
                        val editImageIntent = ImageEditorActivity.createIntentForPath(
                            this@CheckListActivity,
                            filepathOrUrl,
                            false
                        )
                        startActivityForResult(editImageIntent, 911)
                    }
                }

                // Blank paths are ignored. If no app can open the file, a toast is shown instead
                // of launching.
                override fun onViewFileClick(itemPosition: Int, item: FormItem<*>, filePath: String) {
                    super.onViewFileClick(itemPosition, item, filePath)
                    if (filePath.isNotBlank()) {
                        val fileOpenIntent = AppUtils.openFileOrUriIntent(applicationContext, filePath)
                        if (fileOpenIntent.resolveActivity(packageManager) != null) {
                            startActivity(fileOpenIntent)
                        } else {
                            ToastUtils.show(
                                applicationContext,
                                getString(R.string.files_error_unsupported_file_format_text),
                                Toast.LENGTH_SHORT
                            )
                        }
                    }
                }

                // Refreshes the changed row and every row after it: at position 3 of 10 rows, 7
                // rows are redrawn. Any error is logged and not rethrown.
                override fun onAnswerChanged(position: Int) {
                    super.onAnswerChanged(position)
                    try {
                        checklistAdapter!!.notifyItemRangeChanged(position, checklistAdapter!!.itemCount - position)
                    } catch (e: Exception) {
                        ExceptionLogger.logOtherException(e, "VERTICAL_CHECKLIST_NOTIFYING_ON_ITEM_ADDED_OR_REMOVED")
                    }
                }

                // Single-image pick: pendingFormItem is cleared so the edited image result lands
                // in setAnswer for this row.
                override fun onPickImageClick(itemPosition: Int, item: FormItem<*>) {
                    super.onPickImageClick(itemPosition, item)
                    currentItemPosition = itemPosition
                    pendingFormItem = null
                    imagePickFormItemType = 600
                    showImageSourceSheet()
                }

                override fun onUrlSelected(position: Int, item: String?) {
                }

                override fun onAboveMaximum(position: Int, item: FormItem<*>) {
                    super.onAboveMaximum(position, item)
                    ToastUtils.show(
                        applicationContext,
                        getString(
                            R.string.custom_fields_max_length_message,
                            item.max.toString(),
                            item.question
                        ),
                        Toast.LENGTH_LONG
                    )
                }

                // The result arrives in onImagePickResult through filePickerRequest.
                override fun onPickFileClick(itemPosition: Int, item: FormItem<*>) {
                    super.onPickFileClick(itemPosition, item)
                    analyticsService.logEvent("custom_fields_pick_file")
                    currentItemPosition = itemPosition
                    filePickerRequest.launch(AppUtils.anyFilePickerIntent())
                }

                // Opens the full-screen viewer for the tapped image's path or URL.
                override fun onViewImageClick(itemPosition: Int, item: FormItem<*>, filePath: String) {
                    super.onViewImageClick(itemPosition, item, filePath)
                    val intent = ImageViewerActivity.createIntent(applicationContext, filePath)
                    startActivity(intent)
                }

                // Any edit attempt on such a row only shows that it cannot be edited.
                override fun onItemEdit(position: Int, item: FormItem<*>) {
                    ToastUtils.show(
                        applicationContext,
                        getString(R.string.custom_fields_not_editable_message),
                        Toast.LENGTH_SHORT
                    )
                }

                override fun onImageLimitReached(position: Int, item: FormItem<*>) {
                    super.onImageLimitReached(position, item)
                    val view = binding.root
                    // The "10" shown matches the ten-image cap applied in
                    // onAddImageClick.
                    val snack = Snackbar.make(view, getString(R.string.max_number_of_images, "10"), Snackbar.LENGTH_LONG)
                    snack.setBackgroundTint(view.resources.getColor(UiKitR.color.snackbar_error_background))
                    snack.setActionTextColor(view.resources.getColor(UiKitR.color.snackbar_action_text))
                    val snackView = snack.view
                    val textView =
                        snackView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snack.show()
                }

                // Only email, number and URL validation types produce a message; other types fail
                // silently here.
                override fun onInvalidInput(position: Int, item: FormItem<*>) {
                    super.onInvalidInput(position, item)
                    if (item.validationType != null) {
                        when (item.validationType) {
                            ValidationType.EMAIl -> {
                                ToastUtils.show(
                                    applicationContext,
                                    getString(
                                        R.string.custom_fields_invalid_email_message,
                                        item.question
                                    ),
                                    Toast.LENGTH_LONG
                                )
                            }
                            ValidationType.NUMBER -> {
                                ToastUtils.show(
                                    applicationContext,
                                    getString(
                                        R.string.custom_fields_invalid_number_message,
                                        item.question
                                    ),
                                    Toast.LENGTH_LONG
                                )
                            }
                            ValidationType.URL -> {
                                ToastUtils.show(
                                    applicationContext,
                                    getString(
                                        R.string.custom_fields_invalid_url_message,
                                        item.question
                                    ),
                                    Toast.LENGTH_LONG
                                )
                            }
                            else -> {}
                        }
                    }
                }

                override fun onItemsSelected(position: Int, item: String?, list: List<FormItem<*>>) {
                }

                // Shows the validator's own message when it has one, and a generic invalid-field
                // message otherwise.
                override fun onValidationFailed(position: Int, item: FormItem<*>, message: String?) {
                    if (message != null) {
                        ToastUtils.show(applicationContext, message, Toast.LENGTH_LONG)
                    } else {
                        ToastUtils.show(
                            applicationContext,
                            getString(R.string.recurring_form_invalid_field_message),
                            Toast.LENGTH_SHORT
                        )
                    }
                }

            }
            // The adapter renders rows into recyclerChecklist and reports row events to
            // itemClickListener.
            checklistAdapter = FormAdapter(
                this,
                items,
                binding.recyclerChecklist,
                2,
                false,
                itemClickListener,
                true
            ).apply {
                // Remote images load through Glide. Thumbnails use a file-type icon picked from
                // the name, not the file contents.
                listener = (object : ImageLoader {
                    override fun loadImage(imageUrl: String, item: FormItem<*>, imageView: ImageView) {
                        Glide.with(applicationContext)
                            .load(imageUrl)
                            .into(imageView)
                    }

                    override fun loadThumbnail(imageName: String, item: FormItem<*>, imageView: ImageView) {
                        imageView.setImageResource(AppUtils.getFileIconRes(applicationContext, imageName))
                    }
                })

                // Each form type number is paired with the binder that draws rows of that type.
                registerProvider(100, TextFieldBinder())
                registerProvider(701, DropDownFieldBinder())
                registerProvider(501, DateTimeFieldBinder())
                registerProvider(503, DateFieldBinder())
                registerProvider(600, ImageFieldBinder())
                registerProvider(601, MultiImageFieldBinder())
                registerProvider(400, ChoiceFieldBinder())
                registerProvider(200, LocationFieldBinder())
                registerProvider(101, MessageFieldBinder())
                registerProvider(300, FileFieldBinder())
                registerProvider(502, TimeFieldBinder())

                registerProvider(700, ProductFieldBinder())

                // The activity is passed for each callback role, since it implements the listener
                // interfaces declared on the class.
                CustomFieldUtils.registerCallbacks(
                    this,
                    this@CheckListActivity,
                    this@CheckListActivity,
                    this@CheckListActivity,
                    this@CheckListActivity,
                    this@CheckListActivity,
                    this@CheckListActivity,
                    true
                )

            }
            // Nested scrolling is turned off because the list sits inside nestedScrollView, which
            // does the scrolling.
            val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.recyclerChecklist.isNestedScrollingEnabled = false
            binding.recyclerChecklist.layoutManager = layoutManager
            binding.recyclerChecklist.adapter = checklistAdapter
        }
    }


    // A quick fling over the list clears the focused input and hides the keyboard.
    @SuppressLint("ClickableViewAccessibility")
    private fun setupScrollListener() {
        // The screen height decides whether the list is tall enough for the fling check to apply.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val mHeight = metrics.heightPixels
        var scrollOldValue = 0
        var scrollNewValue = 0
        var time1 = 0L
        var time2 = 0L
        var scrollEnabled = true
        val scrollDelay = 200
        val distance = 100
        // The first ACTION_MOVE of a gesture records the start scroll offset and time. ACTION_UP
        // then decides whether the gesture was a fast scroll.
        binding.nestedScrollView.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.getAction()) {
                // scrollEnabled stays false until ACTION_UP, so later move events in the same
                // gesture keep the first start values.
                MotionEvent.ACTION_MOVE -> {
                    if (scrollEnabled) {
                        scrollOldValue = scrollNewValue
                        time1 = System.currentTimeMillis()
                        scrollEnabled = false
                    }
                }
                // Re-arms start tracking for the next gesture before checking this one.
                MotionEvent.ACTION_UP -> {
                    scrollEnabled = true
                    time2 = System.currentTimeMillis()
                    // When no pivot is set, pivotY is half the height, so the range runs from 0 to
                    // the list height.
                    val top = binding.recyclerChecklist.pivotY - binding.recyclerChecklist.height / 2
                    val bottom = binding.recyclerChecklist.pivotY + binding.recyclerChecklist.height / 2
                    // A gesture counts only if it ends within 200 ms of its first move and the
                    // list is taller than the screen.
                    if ((Math.abs(time2 - time1) <= scrollDelay) && binding.recyclerChecklist.height > mHeight) {
                        if (top <= (scrollOldValue) && (scrollOldValue) <= bottom) {
                            val scrollDistance = Math.abs(scrollNewValue - scrollOldValue)
                            // A scroll of at least 100 px counts as a fling: a move at scrollY 400
                            // and a release at 520 gives 120 and clears focus.
                            if (scrollDistance >= distance) {
                                checklistAdapter?.clearFocus()
                                val itemFocus: View? = this.currentFocus
                                // Focus on datePickerCancel is left alone. Otherwise the keyboard
                                // is hidden and focus moves to focusView, so no field keeps it.
                                if (itemFocus != null && itemFocus.id != R.id.datePickerCancel) {
                                    AppUtils.hideKeyboard(this)
                                    binding.focusView.requestFocus()
                                }
                            }
                        }
                    }
                }
            }
            // Returning false lets the scroll view still handle the touch and scroll.
            false
        })
        // Keeps the latest scroll offset, which the touch listener compares against the offset
        // stored at gesture start.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            scrollNewValue = scrollY
        })
    }

    companion object {

        /**
         * Builds the launch intent. Its extra keys are the same ones read in readIntentExtras,
         * prefillFromIntent and jobProducts, and JOB_UID and JOB_STATUS_UID must be present or
         * onCreate fails.
         */
        fun createIntent(
            context: Context,
            checkListItems: ArrayList<CheckList>?,
            jobUid: String,
            jobStatusUid: String,
            jobStatusName: String?,
            prefillMap: HashMap<String, DraftAnswer>?,
            jobProducts: ArrayList<JobProduct>?,
            isPrefillEnabled: Boolean?
        ): Intent {
            return Intent(context, CheckListActivity::class.java).apply {
                putParcelableArrayListExtra("CHECK_LIST", checkListItems)
                putExtra("JOB_UID", jobUid)
                putExtra("JOB_STATUS_UID", jobStatusUid)
                putExtra("JOB_STATUS_NAME", jobStatusName)
                putExtra("PREFILL_CHECKLIST", prefillMap)
                putParcelableArrayListExtra("JOB_PRODUCTS", jobProducts)
                putExtra("SHOULD_PREFILL_CHECKLIST", isPrefillEnabled)
            }
        }
    }
}
