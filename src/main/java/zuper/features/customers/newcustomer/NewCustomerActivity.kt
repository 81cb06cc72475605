/*
 * Runs a form that creates a customer, or, when launched with the edit action, loads and updates
 * an existing one. onCreate wires views and observers, enforces the create permission, and loads
 * categories plus either the customer or the default custom fields. LiveData results feed the
 * category dropdown, the input fields and a FormAdapter of custom fields. Pickers report back
 * through onActivityResult by request code; field pickers also use a remembered adapter position.
 * Saving runs validateAndBuildRequest into the shared CustomerRequest, and after a confirm dialog
 * the view model creates or updates, and its result finishes the screen.
 */
package zuper.features.customers.newcustomer

import app.addressbook.AddressListFragment
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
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
import com.google.gson.Gson
import app.helpers.AppUtils
import app.helpers.FileSizeWarning
import app.helpers.PermissionUtils
import app.config2.ConfigManager
import app.address.Address2
import app.address.CustomerCategory
import app.address.CustomerDetail
import app.address.Customer as CustomerItem
import customer.DateSelectionListener
import customerfield.CustomerFormItem
import customerrequest.ContactRequest
import customerrequest.CustomerRequest
import customerrequest.CustomerRequestWrapper
import customerrequest.SlaRequest
import customers.R
import app.master.MasterCustomField
import view.binding.viewBinding
import zuper.features.shared.htmleditor.HtmlEditFor
import app.user.User as Employee
import app.forms.FormItemClickListener
import app.forms.TextFormItem as EstimateFormItem
import estimate.Estimate
import customfield.buildFieldModels
import app.customfield.CustomFieldUtils
import app.form.ValidationType
import app.form.FormItem
import form.ImageLoader
import form.FormItemListener
import app.form.adapter.FormAdapter
import app.form2.FormItemClickListener as InvoiceItemClickListener
import app.form2.TextFormItem as InvoiceFormItem
import invoice.Invoice
import form.view.FormCallback
import form.view.TextFormItem as JobFormItem
import app.jobs2.JobDetail as Job
import app.jobs2.Organization
import jobproduct.JobProductCallback
import app.inventory.LookupProduct
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.user2.Permission
import app.user2.PermissionChecker
import app.products.form.ProductSelectionListener
import resource.Resource
import resource.ResourceStatus
import app.model.request.AddressRequest
import app.model.request.toFieldRequest
import app.model.request.CustomFieldRequest
import customerlist.CustomerActionResult
import app.config.CustomerConfiguration
import app.inject.factories.AddTagFragment
import utils.ToastUtils
import app.chat.ActionCallback
import app.chat.Severity
import app.chat.enableClearMode
import app.chat.markRequired
import app.chat.getThemeColor
import components.MediaFilter
import components.PickerMode
import components.PickerOptions
import components.SelectedImagesExtractor
import components.createPickerIntent
import features.customers.newcustomer.NewCustomerViewModel
import app.binding2.setCheckedSilently
import app.binding2.setListener
import app.config2.ModuleType
import zuper.features.customers.customerpicker.CustomerPickerActivity
import zuper.features.customers.databinding.ActivityNewCustomerBinding
import zuper.features.customers.newaddress.NewAddressActivity
import zuper.features.shared.barcodescanner.CodeScannerActivity
import zuper.features.shared.htmleditor.HtmlEditorActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import zuper.features.shared.imageviewer.ImageViewerActivity
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import designsystem.R as DesignR

class NewCustomerActivity : BaseActivity(R.layout.activity_new_customer), View.OnClickListener, TextWatcher,
    FormCallback, DateSelectionListener, FormItemClickListener, InvoiceItemClickListener, JobProductCallback,
    ProductSelectionListener, AddressListFragment.AddressListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var permissionsManager: PermissionChecker

    private val binding by viewBinding(ActivityNewCustomerBinding::bind)
    private lateinit var viewModel: NewCustomerViewModel
    private var layoutInflater: LayoutInflater? = null
    private var initialStep = 1
    /**
     * Holds the loaded customer categories in the same order as employeeNames, so a dropdown
     * position selects the matching category; onCustomerListLoaded only appends to it.
     */
    private val employees = ArrayList<CustomerCategory>()
    private val employeeNames = ArrayList<String>()
    /**
     * Only the coordinates of these two drafts are touched here: a location result sets the
     * service draft's coordinates and clearFormFields resets both. The saved request takes its
     * addresses from serviceAddress and billingAddress.
     */
    private val serviceAddressDraft = AddressRequest()
    private val billingAddressDraft = AddressRequest()
    /**
     * One request object filled over the screen's whole life. Category, account manager and tags
     * are written as soon as the user picks them; everything else is written by
     * validateAndBuildRequest just before saving. Every save wraps this same instance, so values
     * from a failed attempt stay in it.
     */
    private val requestBuilder = CustomerRequest()
    /**
     * Null until the first custom-field list arrives; after that the same adapter is kept and only
     * its items are replaced.
     */
    private var formAdapter: FormAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    private var existingCustomer: CustomerDetail? = null
    private var customerConfig: CustomerConfiguration? = null
    private var employeeName: String? = null
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var pendingFormItemIndex = -1
    /**
     * Adapter position of the field that started a barcode scan, camera shot, gallery pick or file
     * pick; the matching result writes its answer there. -1 means no position is pending, and
     * onImageResult resets it to -1 after use.
     */
    private var lastSelectedIndex = -1
    /**
     * These three, plus pendingCustomerIndex, record the adapter position of the field whose job,
     * estimate, invoice or customer picker is open. The matching result indexes formItems with it,
     * so the adapter's items must not change while a picker is open.
     */
    private var pendingJobIndex = -1
    private var pendingCustomerIndex = -1
    private var pendingEstimateIndex = -1
    private var pendingInvoiceIndex = -1
    /**
     * The camera's output Uri and file path, set just before the capture starts. They are saved in
     * onSaveInstanceState so a capture result can still find the file after the activity is
     * recreated.
     */
    private var cameraImageUri: Uri? = null
    private var cameraImagePath: String? = null
    /**
     * While true, unchecking the same-as-service switch neither clears the billing address nor
     * opens the address list; setCustomerExistingData raises it only while it fills the billing
     * card.
     */
    private var billingAddressLoaded = false
    /**
     * Decides what onSelect does with a picked address. When true the pick becomes the primary
     * service address; when false it becomes the billing address. enableBillingEdit sets it true
     * and onBillingSwitchChanged sets it false.
     */
    private var billingAddressMode = false
    /**
     * Every address of the customer, sent whole as requestBuilder.addresses. The add, edit, delete
     * and select paths aim to keep at most one entry flagged primary, and that entry is
     * serviceAddress.
     */
    private var addresses: MutableList<Address2> = ArrayList()
    private var serviceAddress: Address2? = null
    private var billingAddress: Address2? = null
    /**
     * The list entry an edit was opened for, or null. The billing-edit result uses it to find the
     * entry to replace, and the edit result checks whether it was the billing address.
     */
    private var addressBeingEdited: Address2? = null
    private lateinit var filePickerRequest: ActivityResultLauncher<Intent>
    private lateinit var imageEditorRequest: ActivityResultLauncher<Intent>
    private var organizationId: String? = null
    /**
     * Set when the screen was started by a share intent; finishWithCustomer then closes without
     * returning a customer id.
     */
    private var openedFromShare = false
    /**
     * Set by the create-with-job action; after a successful create, the user is asked whether to
     * open the new customer.
     */
    private var createWithJob = false
    /**
     * The description preview inflated from the stub; it stays null until the first non-blank
     * description arrives.
     */
    var inflated: View? = null
    private var description: String? = null
    private var descriptionWebView: WebView? = null
    /**
     * Index in addresses of the entry being edited, or -1 when the edited address was not found in
     * the list. In that case the edit result replaces only serviceAddress.
     */
    private var editingAddressIndex = -1

    private val isEditMode: Boolean
        get() = ACTION_EDIT_CUSTOMER == intent.action

    /**
     * Only editIntent puts this extra, so reading it outside edit mode throws.
     */
    private val customerUuid: String
        get() = intent.getStringExtra(EXTRA_CUSTOMER_UUID) ?: throw IllegalAccessException(
            "Trying to access in New Customer. Check [isEditMode] before accessing!"
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this, viewModelFactory
        )[NewCustomerViewModel::class.java]

        setupToolbar()
        // registerForActivityResult must run before the activity is started, so this registration
        // has to stay inside onCreate.
        registerActivityResults()
        setupBillingSwitch()
        setupClickListeners()
        observeViewModel()
        // Without create permission, the screen always finishes. When it is the task root, Home
        // is started as well so the task is not left empty.
        if (!isEditMode && !permissionsManager.isPermitted(Permission.CustomerPermission.CustomerCreate)) {
            ToastUtils.show(applicationContext, getString(R.string.msg_no_permission_create_customer), Toast.LENGTH_LONG)
            if (isTaskRoot) {
                finish()
                startActivity(navigator.createIntent(ViewIntent.SortMenu()))
            } else {
                finish()
            }
        }
        // Categories load in both modes; edit mode then loads the customer, whose category
        // selection triggers viewModel.onCategorySelected, while create mode asks for the default
        // custom fields.
        viewModel.loadCategories()

        if (isEditMode) {
            viewModel.loadCustomer(customerUuid)
            analyticsService.track("customer_details_edit")
        } else {
            viewModel.loadCustomFields()
        }

        // Runs after the permission check and sets openedFromShare and createWithJob, which only
        // matter once a save succeeds.
        handleIncomingIntent()
        setupScrollHandling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // closed here.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu holding contact import is inflated only when creating, so an edited customer
        // cannot be overwritten from a contact.
        if (!isEditMode) {
            menuInflater.inflate(R.menu.menu_new_customer, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_import_contact -> {
                analyticsService.track("new_customer_import_from_contact")
                // Without the contacts permission a request is made, and a grant continues in
                // onRequestPermissionsResult under PERM_CONTACTS.
                if (PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
                    pickContact()
                } else {
                    PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), PERM_CONTACTS)
                }
            }
            // These menu items share ids with views on the screen and are forwarded by clicking
            // that view, so they take the same path as a tap. The method always returns true.
            R.id.edit_account_manager, R.id.edit_description, R.id.edit_organization, R.id.text_save ->
                findViewById<View>(item.itemId).performClick()
        }
        return true
    }

    override fun onClick(view: View) {
        // employeeName is passed as the current pick; the employee result stores the chosen user's
        // UID in it, not the name.
        if (view.id == R.id.edit_account_manager || view.id == R.id.text_select_account_manager) {
            val title = getString(R.string.select_account_manager)
            val intent = navigator.createIntent(
                ViewIntent.ListSection(title, false, employeeName, null, null)
            )
            startActivityForResult(intent, REQUEST_PICK_EMPLOYEE)
        } else if (view.id == R.id.edit_description || view.id == R.id.text_add_description) {
            // Opens the editor empty even if a description exists; editing the current text goes
            // through the pencil icon on the preview.
            openDescriptionEditor(null)
        }
    }

    override fun onDeBouncedClick(view: View) {
        super.onDeBouncedClick(view)
        val id = view.id
        if (id == R.id.text_save) {
            // validateAndBuildRequest shows its own field errors and returns false on the first
            // failure, so nothing is sent. On success requestBuilder is complete and wrapped for
            // sending.
            if (validateAndBuildRequest()) {
                val request = CustomerRequestWrapper()
                request.customer = requestBuilder
                // The confirm button hands the request to the view model, whose create or update
                // result is handled in observeViewModel; cancelling does nothing.
                if (!isEditMode) {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.create_customer_title)
                        .setMessage(R.string.create_customer_message)
                        .setPositiveButton(R.string.create) { dialog: DialogInterface, which: Int ->
                            saveNewCustomer(
                                request, dialog, which
                            )
                        }.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
                            onDialogDismissed(
                                dialog, which
                            )
                        }.show()
                } else {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.update_customer)
                        .setMessage(R.string.update_customer_message)
                        .setPositiveButton(R.string.update) { dialog: DialogInterface, which: Int ->
                            updateExistingCustomer(
                                request, dialog, which
                            )
                        }.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
                            onDialogCancelled(
                                dialog, which
                            )
                        }.show()
                }
            }
        } else if (id == R.id.edit_organization) {
            startActivityForResult(navigator.createIntent(ViewIntent.OrganizationPicker()), REQUEST_PICK_ORGANIZATION)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The gallery result is handled before the RESULT_OK switch. The first selected image goes
        // to the image editor, and the edited file returns as PICK_IMAGE_FOR_FORM.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE && intent != null) {
            val images = SelectedImagesExtractor.getSelectedImages(intent)
            val selectedImage = images?.firstOrNull()
            if (selectedImage != null) {
                startActivityForResult(
                    ImageEditorActivity.createIntentForPath(this, selectedImage.path, false),
                    PICK_IMAGE_FOR_FORM
                )
            }
        } else if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_LOCATION -> {
                    val address = intent!!.getParcelableExtra<Address>("ADDRESS")
                    if (!TextUtils.isEmpty(address?.featureName) && address != null) {
                        address.featureName
                    }
                    if (!TextUtils.isEmpty(address?.thoroughfare) && address != null) {
                        address.thoroughfare
                    }
                    if (!TextUtils.isEmpty(address?.subLocality) && address != null) {
                        address.subLocality
                    }
                    // Coordinates are stored as a two-item list in latitude, longitude order, but
                    // only when both are present; the fields below fall back to 0.0.
                    val lat = address?.latitude
                    val lng = address?.longitude
                    if (lat != null && lng != null) {
                        serviceAddressDraft.coordinates = listOf(lat, lng)
                    }
                    latitude = address?.latitude ?: 0.0
                    longitude = address?.longitude ?: 0.0
                }

                PICK_IMAGE_FOR_FORM -> {
                    if (intent != null) {
                        // A missing "FILE_PATH" extra stores an empty answer at the pending field.
                        formAdapter?.setAnswer(lastSelectedIndex, intent.getStringExtra("FILE_PATH") ?: "")
                    } else {
                        showSnackbar(R.string.msg_something_went_wrong, Snackbar.LENGTH_LONG)
                    }
                }

                REQUEST_CAPTURE_IMAGE -> {
                    // cameraImagePath was set together with cameraImageUri in openCamera, or
                    // restored with it after recreation, so it is expected to be non-null here.
                    if (cameraImageUri != null) {
                        startActivityForResult(
                            ImageEditorActivity.createIntentForPath(this, cameraImagePath!!, false),
                            PICK_IMAGE_FOR_FORM
                        )
                    }
                }

                REQUEST_SCAN_BARCODE -> {
                    val resultOfBarcode = intent?.getStringExtra("RESULT_CODE")
                    // A null or blank scan result leaves the field unchanged and shows a toast.
                    if (resultOfBarcode.isNullOrBlank()) {
                        ToastUtils.show(
                            this, resources.getString(R.string.msg_something_went_wrong), Toast.LENGTH_SHORT
                        )
                    } else {
                        formAdapter?.setAnswer(lastSelectedIndex, resultOfBarcode)
                    }
                }

                // PERM_CONTACTS is also the request code pickContact starts the contact picker
                // with, so this branch receives the picked contact.
                PERM_CONTACTS -> {
                    intent?.let { importContact(it) }
                }

                REQUEST_PICK_EMPLOYEE -> {
                    intent?.let {
                        val selectedEmployee: Employee? = it.getParcelableExtra("SELECTED_EMPLOYEE")
                        // This return leaves onActivityResult entirely, which is fine because no
                        // other branch runs for this code.
                        if (selectedEmployee == null) return

                        val employedName = selectedEmployee.getFullName()
                        val accountManagerUUID: String? = selectedEmployee.userUid

                        if (!TextUtils.isEmpty(employedName)) binding.editAccountManager.setText(employedName)
                        if (!TextUtils.isEmpty(accountManagerUUID)) employeeName = accountManagerUUID

                        if (!TextUtils.isEmpty(accountManagerUUID)) {
                            // The UID is stored and the selected flag raised together, because
                            // validation checks the flag rather than the UID when an account
                            // manager is required.
                            requestBuilder.accountManagerUid = accountManagerUUID
                            requestBuilder.markAccountManagerSelected(true)
                        }
                    }
                }

                REQUEST_DESCRIPTION -> {
                    // A null or blank description clears the preview and shows the plain input
                    // again.
                    setDescription(intent?.getStringExtra("DESCRIPTION"))
                }

                REQUEST_PICK_ORGANIZATION -> {
                    val org = intent?.getParcelableExtra<Organization>("ORGANIZATION_OBJ")
                    org?.let {
                        binding.editOrganization.setText(it.organizationName)
                        organizationId = it.uid
                    }
                }

                REQUEST_JOB -> {
                    val job = intent?.getParcelableExtra<Job>("JOB_OBJ")
                    if (job != null) {
                        val adapter = formAdapter
                        if (adapter != null) {
                            // The field stores the job UID as its value but displays "#" plus the
                            // work-order number and title; for example, work order 42 titled
                            // "Boiler repair" shows "#42 Boiler repair".
                            val item = adapter.formItems[pendingJobIndex]
                            if (item is JobFormItem) {
                                item.value = job.jobUid
                                adapter.setAnswer(pendingJobIndex, "#" + job.workOrderNumber + " " + job.jobTitle)
                            }
                        }
                    }
                }

                REQUEST_CUSTOMER -> {
                    val customer = intent?.getParcelableExtra<CustomerItem>("CUSTOMER_ITEM")
                    if (customer != null) {
                        val adapter = formAdapter
                        if (adapter != null) {
                            // The customer field stores the picked customer's UID as its value and
                            // displays the full name.
                            val item = adapter.formItems[pendingCustomerIndex]
                            if (item is CustomerFormItem) {
                                item.value = customer.customerUid
                                adapter.setAnswer(pendingCustomerIndex, customer.getFullName())
                            }
                        }
                    }
                }

                REQUEST_ESTIMATE -> {
                    val estimate = intent?.getParcelableExtra<Estimate>("ESTIMATE_ITEM")
                    if (estimate != null) {
                        val adapter = formAdapter
                        if (adapter != null) {
                            // The estimate field stores its UID as its value and displays "#" plus
                            // the estimate number, for example "#17".
                            val item = adapter.formItems[pendingEstimateIndex]
                            if (item is EstimateFormItem) {
                                item.value = estimate.estimateUid
                                adapter.setAnswer(pendingEstimateIndex, "#" + estimate.estimateNo)
                            }
                        }
                    }
                }

                REQUEST_INVOICE -> {
                    val inv = intent?.getParcelableExtra<Invoice>("INVOICE_ITEM")
                    if (inv != null) {
                        val adapter = formAdapter
                        if (adapter != null) {
                            // The invoice field stores its UID as its value and displays "#" plus
                            // the invoice number.
                            val item = adapter.formItems[pendingInvoiceIndex]
                            if (item is InvoiceFormItem) {
                                item.value = inv.invoiceUid
                                adapter.setAnswer(pendingInvoiceIndex, "#" + inv.invoiceNo)
                            }
                        }
                    }
                }

                ADDRESS_ACTION_REQUEST -> {
                    val address = intent?.getParcelableExtra<Address2>("ADDRESS_DATA")

                    address?.let {
                        // The first address ever added becomes primary. A primary arrival clears
                        // the flag on every other entry and becomes the service address. Example:
                        // list empty and no service address, so the new entry is primary and fills
                        // the service card.
                        if (serviceAddress == null && addresses.size == 0) {
                            it.primary = true
                        }
                        if (it.primary == true) {
                            addresses.forEach { existing -> existing.primary = false }
                            serviceAddress = it
                        }
                        addresses.add(it)
                        updateServiceAddressViews()
                    }

                    updateServiceAddressVisibility()
                    updateViewAllAddressesVisibility()

                    // Posting waits for the new card to be laid out, so the scroll reaches the
                    // real bottom.
                    binding.scrollView.post {
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                }

                ADDRESS_ACTION_EDIT -> {
                    val address = intent?.getParcelableExtra<Address2>("ADDRESS_DATA")
                    // A lone remaining address is forced primary. If the edited entry was the
                    // billing address, billing follows the updated copy. The updated copy then
                    // replaces the list entry at editingAddressIndex.
                    if (editingAddressIndex > -1) {
                        address?.let { updated ->
                            if (addresses.size == 1) updated.primary = true
                            if (updated.primary == true) {
                                addresses.forEach { it.primary = false }
                                serviceAddress = updated
                            }
                            val edited = addressBeingEdited
                            if (edited != null && edited == billingAddress) {
                                billingAddress = updated
                            }
                            addresses[editingAddressIndex] = updated
                            updateServiceAddressViews()
                        }
                        updateServiceAddressVisibility()
                    } else {
                        address?.let {
                            serviceAddress = it
                            updateServiceAddressViews()
                        }
                    }
                    updateServiceAddressVisibility()
                    updateViewAllAddressesVisibility()
                }

                ADDRESS_ACTION_BILLING -> {
                    val address = intent?.getParcelableExtra<Address2>("ADDRESS_DATA")
                    // indexOf finds the entry that editBillingAddress recorded. When it is found,
                    // the list entry and billing are both replaced; otherwise only billing
                    // changes.
                    val addressIndex = addressBeingEdited?.let { addresses.indexOf(it) } ?: -1

                    if (addressIndex > -1) {
                        address?.let {
                            addresses[addressIndex] = it
                            billingAddress = it
                            updateServiceAddressViews()
                        }
                        updateServiceAddressVisibility()
                    } else {
                        address?.let {
                            billingAddress = it
                            updateServiceAddressViews()
                        }
                    }
                    updateServiceAddressVisibility()
                    updateViewAllAddressesVisibility()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // The first-name error is cleared only when a category id is already set; without one the
        // error stays.
        if (!TextUtils.isEmpty(requestBuilder.categoryId) && binding.inputFirstName.isErrorEnabled) {
            binding.inputFirstName.isErrorEnabled = false
        }
    }

    override fun getScreenName(): String {
        return "NEW_CUSTOMER"
    }

    fun onRetry() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            PERM_CONTACTS -> {
                // 0 is the platform's granted value. A refused contacts permission does nothing,
                // while refused storage or camera permissions show a snackbar.
                if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                    pickContact()
                }
            }

            PERM_MULTIPLE_PICK -> {
                if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                    pickImage()
                } else {
                    showSnackbar(R.string.msg_permission_denied, Snackbar.LENGTH_LONG)
                }
            }

            PERM_SINGLE_CAPTURE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                    openCamera()
                } else {
                    showSnackbar(R.string.msg_permission_denied, Snackbar.LENGTH_LONG)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values must survive recreation, or a capture result would arrive without a path to
        // open.
        outState.putParcelable(CAPTURE_IMAGE_URI, cameraImageUri)
        outState.putString(CAPTURE_IMAGE_PATH, cameraImagePath)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        cameraImageUri = savedInstanceState.getParcelable(CAPTURE_IMAGE_URI)
        cameraImagePath = savedInstanceState.getString(CAPTURE_IMAGE_PATH)
    }

    override fun onFormItemClick(position: Int, formItem: FormItem<*>) {
        // The position is kept for the estimate result. Despite the intent's name, the result is
        // read as REQUEST_ESTIMATE with an "ESTIMATE_ITEM" extra.
        pendingEstimateIndex = position
        val intent = navigator.createIntent(ViewIntent.InvoiceSelected())
        startActivityForResult(intent, REQUEST_ESTIMATE)
    }

    override fun onItemClick2(position: Int, formItem: FormItem<*>) {
        // The position is kept for REQUEST_JOB, whose result carries a "JOB_OBJ" extra.
        pendingJobIndex = position
        val intent = navigator.createIntent(ViewIntent.FilterSelection())
        startActivityForResult(intent, REQUEST_JOB)
    }

    override fun onItemClick(position: Int, formItem: FormItem<*>) {
        // The position is kept for REQUEST_INVOICE, whose result carries an "INVOICE_ITEM" extra.
        pendingInvoiceIndex = position
        val intent = navigator.createIntent(ViewIntent.PaymentOpened())
        startActivityForResult(intent, REQUEST_INVOICE)
    }

    /** Product lookups are not offered on the customer form. */
    override fun onJobProductsClick(position: Int, formItem: FormItem<*>, products: ArrayList<LookupProduct>) {}

    override fun onCustomerFieldClick(position: Int, formItem: FormItem<*>) {
        // The position is kept for REQUEST_CUSTOMER, whose result carries a "CUSTOMER_ITEM" extra.
        pendingCustomerIndex = position
        val intent = CustomerPickerActivity.buildIntent(applicationContext, null)
        startActivityForResult(intent, REQUEST_CUSTOMER)
    }

    override fun onDismissed() {
        // Closing the address list without choosing a billing address checks the switch again, so
        // the service address serves as billing.
        if (!binding.switchSameAsServiceAddressNew.isChecked && billingAddress == null) {
            binding.switchSameAsServiceAddressNew.isChecked = true
        }
    }

    /**
     * Called by the address list. The form's own first name, last name, email and the first
     * non-blank of home, mobile and work phone prefill the editor; for example, blank home and
     * mobile "555" gives phone "555". The result arrives as ADDRESS_ACTION_EDIT.
     */
    override fun onEdit(position: Int) {
        editingAddressIndex = position
        addressBeingEdited = if (position > -1) addresses[position] else null
        val address = addresses[position]
        val title = getString(R.string.address)
        val firstName = if (!binding.editFirstName.text.isNullOrBlank()) binding.editFirstName.text.toString() else null
        val lastName = if (!binding.editLastName.text.isNullOrBlank()) binding.editLastName.text.toString() else null
        val email = if (!binding.editEmail.text.isNullOrBlank()) binding.editEmail.text.toString() else null
        val phone = if (!binding.editHomePhone.text.isNullOrBlank()) {
            binding.editHomePhone.text.toString()
        } else if (!binding.editMobilePhone.text.isNullOrBlank()) {
            binding.editMobilePhone.text.toString()
        } else if (!binding.editWorkPhone.text.isNullOrBlank()) {
            binding.editWorkPhone.text.toString()
        } else {
            null
        }
        startActivityForResult(
            NewAddressActivity.createEditIntent(
                this, address, title,
                firstName = firstName, lastName = lastName, email = email, phone = phone
            ), ADDRESS_ACTION_EDIT
        )
    }

    override fun onDelete(position: Int) {
        // Service and billing are cleared when the deleted entry matches them on all fields. After
        // removal, a missing service address becomes the first remaining entry (the only primary),
        // and a missing billing address also falls back to the first entry. Example: [A primary,
        // B], delete A, so B becomes service, and billing too if it was A.
        val service = serviceAddress
        if (service != null && addresses[position].matchesAllFields(service)) {
            serviceAddress = null
        }
        val billing = billingAddress
        if (billing != null && addresses[position].matchesAllFields(billing)) {
            billingAddress = null
        }
        addresses.removeAt(position)
        if (addresses.size > 0) {
            if (serviceAddress == null) {
                addresses.forEachIndexed { index, address ->
                    if (index == 0) {
                        address.primary = true
                        serviceAddress = address
                    } else {
                        address.primary = false
                    }
                }
            }
            if (billingAddress == null) {
                billingAddress = addresses[0]
            }
        }
        updateServiceAddressViews()
        updateServiceAddressVisibility()
        updateViewAllAddressesVisibility()
    }

    override fun onSelect(position: Int) {
        // In this mode the pick becomes the only primary entry and the service address.
        if (billingAddressMode) {
            addresses.forEachIndexed { index, address ->
                address.primary = index == position
            }
            serviceAddress = addresses[position]
            updateServiceAddressViews()
            updateServiceAddressVisibility()
            updateViewAllAddressesVisibility()
        } else {
            // Otherwise the pick becomes billing, and the switch is set silently (without running
            // its listener) to show whether it equals the service address.
            val selected = addresses[position]
            billingAddress = selected
            val service = serviceAddress
            if (service != null) {
                if (selected.matchesAllFields(service)) {
                    binding.switchSameAsServiceAddressNew.setCheckedSilently(true)
                } else {
                    binding.switchSameAsServiceAddressNew.setCheckedSilently(false)
                }
            } else {
                binding.switchSameAsServiceAddressNew.setCheckedSilently(false)
            }
            updateServiceAddressViews()
            updateServiceAddressVisibility()
            updateViewAllAddressesVisibility()
        }
        binding.scrollView.post {
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun observeViewModel() {
        viewModel.categoriesResource.observe(this) { resource ->
            onCustomerListLoaded(resource)
        }
        viewModel.createResult.observe(this) { resource ->
            when (resource.status) {
                // Each of the three result streams shows the shared loading dialog while pending
                // and closes it on any final state.
                ResourceStatus.LOADING -> loadingDialog?.show()
                ResourceStatus.SUCCESS -> {
                    loadingDialog?.dismiss()
                    // Asking about the follow-up step needs both the create-with-job launch and
                    // job-create permission; otherwise the screen finishes at once with the new
                    // id.
                    if (createWithJob && permissionsManager.isPermitted(Permission.JobPermission.JobCreate)) {
                        MaterialAlertDialogBuilder(this)
                            .setTitle(getString(R.string.create_job_title))
                            .setMessage(getString(R.string.create_job_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.yes)) { dialog: DialogInterface, which: Int ->
                                openCustomerAfterSave(
                                    resource, dialog, which
                                )
                            }.setNegativeButton(getString(R.string.not_now)) { dialog: DialogInterface, which: Int ->
                                openCustomerWithoutChange(
                                    resource, dialog, which
                                )
                            }.create().show()
                    } else {
                        // When the result has no customer id, the dialog closes but the screen
                        // stays open.
                        resource.data?.customerId?.let {
                            finishWithCustomer(it)
                            ToastUtils.showSuccess(
                                this, getString(R.string.msg_customer_saved), Toast.LENGTH_SHORT
                            )
                        }
                    }
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    showSnackbar(R.string.msg_offline, Snackbar.LENGTH_LONG)
                }

                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    showSnackbar(
                        resource.message ?: getString(R.string.msg_something_went_wrong), Snackbar.LENGTH_LONG
                    )
                }

                else -> {}
            }
        }
        viewModel.updateResult.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> loadingDialog?.show()
                ResourceStatus.SUCCESS -> {
                    loadingDialog?.dismiss()
                    // The snackbar belongs to a finishing activity, so the caller mainly relies on
                    // RESULT_OK.
                    showSnackbar(R.string.msg_customer_updated, Snackbar.LENGTH_SHORT, Severity.DEFAULT)
                    setResult(RESULT_OK)
                    finish()
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    showSnackbar(R.string.msg_offline, Snackbar.LENGTH_LONG)
                }

                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    showSnackbar(
                        resource.message ?: getString(R.string.msg_something_went_wrong), Snackbar.LENGTH_LONG
                    )
                }

                else -> {}
            }
        }
        viewModel.customerResource.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> loadingDialog?.show()
                ResourceStatus.SUCCESS -> {
                    loadingDialog?.dismiss()
                    // A SUCCESS without data would throw here.
                    setCustomerExistingData(resource.data!!)
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    showSnackbar(R.string.msg_offline, Snackbar.LENGTH_LONG)
                }

                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    showSnackbar(R.string.msg_something_went_wrong, Snackbar.LENGTH_LONG)
                }

                else -> {}
            }
        }
        viewModel.customFieldsLiveData.observe(this) { fields ->
            onCustomFieldsChanged(fields)
        }
    }

    private fun finishWithCustomer(customerUuid: String) {
        // A shared launch has no caller waiting for a result. If this is the task root, Home is
        // started so the task is not left empty.
        if (openedFromShare) {
            if (isTaskRoot) {
                finish()
                startActivity(navigator.createIntent(ViewIntent.SortMenu()))
            } else {
                finish()
            }
        } else {
            // A normal launch returns the new id to its caller under EXTRA_CUSTOMER_UUID.
            val intent = Intent().apply {
                putExtra(EXTRA_CUSTOMER_UUID, customerUuid)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun openCustomerAfterSave(resource: Resource<CustomerActionResult>, dialog: DialogInterface, which: Int) {
        // Reports success without the id, then opens the new customer's screen through the
        // navigator.
        setResult(RESULT_OK)
        finish()
        val customerID = resource.data?.customerId
        customerID?.let {
            val intent: Intent = navigator.createIntent(ViewIntent.CustomerOpened(it))
            startActivity(intent)
        }
    }

    private fun openCustomerWithoutChange(resource: Resource<CustomerActionResult>, dialog: DialogInterface, which: Int) {
        val customerId = resource.data?.customerId
        customerId?.let {
            finishWithCustomer(it)
            ToastUtils.showSuccess(this, getString(R.string.msg_customer_saved), Toast.LENGTH_SHORT)
        }
    }

    private fun saveNewCustomer(request: CustomerRequestWrapper, dialog: DialogInterface, which: Int) {
        viewModel.createCustomer(request)
    }

    private fun updateExistingCustomer(request: CustomerRequestWrapper, dialog: DialogInterface, which: Int) {
        // Reached only from the edit-mode dialog, so customerUuid does not throw here.
        viewModel.updateCustomer(customerUuid, request)
    }

    private fun onDialogDismissed(dialog: DialogInterface, which: Int) {
    }

    private fun onDialogCancelled(dialog: DialogInterface, which: Int) {
    }

    private fun onCustomFieldsChanged(fields: List<MasterCustomField>) {
        setupChecklistFields(fields)
    }

    private fun onCustomerListLoaded(resource: Resource<List<CustomerCategory>>?) {
        // Only SUCCESS is handled; SUCCESS data must be non-null, and other states are ignored.
        if (resource != null && resource.status == ResourceStatus.SUCCESS) {
            employees.addAll(resource.data!!)
            updateEmployeeDropdown()
        }
    }

    private fun updateEmployeeDropdown() {
        // Names are rebuilt from employees on each call, keeping both lists index-aligned. No
        // categories leaves a snackbar up until it is dismissed. Exactly one category is selected
        // automatically; for example, a single "Residential" is shown and its id stored.
        employeeNames.clear()
        for (category in employees) {
            employeeNames.add(category.categoryName)
        }
        val adapter = ArrayAdapter(this, R.layout.item_dropdown, employeeNames)
        binding.editCategory.setAdapter(adapter)
        binding.editCategory.setOnItemClickListener { adapterView, view, position, id ->
            onEmployeeSelected(
                adapterView, view, position, id
            )
        }

        if (employeeNames.isEmpty()) {
            // stays until the user dismisses it
            val snackbar = buildSnackbar(
                binding.root.resources.getString(R.string.error_no_customer_categories),
                Snackbar.LENGTH_INDEFINITE,
                Severity.ERROR
            )
            snackbar.setAction(DesignR.string.dismiss) { v -> dismissSnackbar(snackbar, v) }
            snackbar.show()
        } else if (employeeNames.size == 1) {
            binding.editCategory.setText(employeeNames[0], false)
            requestBuilder.categoryId = employees[0].id
            viewModel.onCategorySelected(employees[0].categoryUid)
        }
    }

    private fun onEmployeeSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // position indexes both employeeNames and employees, which stay aligned; the chosen id
        // goes into the request and the uid to the view model.
        binding.editCategory.setText(employeeNames[position], false)
        requestBuilder.categoryId = employees[position].id
        viewModel.onCategorySelected(employees[position].categoryUid)
    }

    /**
     * Fills the form from a loaded customer. Fields set here feed validateAndBuildRequest on save;
     * the category, account manager and tags go straight into requestBuilder.
     */
    private fun setCustomerExistingData(customerDetail: CustomerDetail) {
        timber.log.Timber.Forest.d("calling setCustomerExistingData")
        existingCustomer = customerDetail
        timber.log.Timber.Forest.d("customer uid " + customerDetail.customerUid)
        binding.inputFirstName.editText?.setText(customerDetail.customerFirstName)

        if (!TextUtils.isEmpty(customerDetail.customerLastName)) {
            binding.inputLastName.editText?.setText(customerDetail.customerLastName)
        }
        if (!TextUtils.isEmpty(customerDetail.customerEmail)) {
            binding.inputEmail.editText?.setText(customerDetail.customerEmail)
        }
        if (!TextUtils.isEmpty(customerDetail.customerContactNo?.mobile)) {
            binding.inputMobilePhone.editText?.setText(customerDetail.customerContactNo?.mobile)
        }
        if (!TextUtils.isEmpty(customerDetail.customerContactNo?.home)) {
            binding.inputHomePhone.editText?.setText(customerDetail.customerContactNo?.home)
        }
        if (!TextUtils.isEmpty(customerDetail.customerContactNo?.work)) {
            binding.inputWorkPhone.editText?.setText(customerDetail.customerContactNo?.work)
        }
        setDescription(customerDetail.customerDescription)

        if (customerDetail.hasSla != null) {
            if (customerDetail.hasSla!!) {
                binding.switchSla.isChecked = true
                if (customerDetail.slaDuration != null) {
                    if (customerDetail.slaDuration?.days != null) {
                        binding.editSlaPrimary.setText(customerDetail.slaDuration?.days.toString())
                    }
                    if (customerDetail.slaDuration?.hours != null) {
                        binding.editSlaSecondary.setText(customerDetail.slaDuration?.hours.toString())
                    }
                    if (customerDetail.slaDuration?.minutes != null) {
                        binding.editSlaTertiary.setText(customerDetail.slaDuration?.minutes.toString())
                    }
                }
            } else {
                binding.switchSla.isChecked = false
            }
        } else {
            binding.switchSla.isChecked = false
        }

        // The category is applied only when both its name and id are non-empty, and then its
        // categoryUid must be non-null.
        if (customerDetail.customerCategory != null) {
            if (!TextUtils.isEmpty(customerDetail.customerCategory?.categoryName)) {
                if (!TextUtils.isEmpty(customerDetail.customerCategory?.id)) {
                    requestBuilder.categoryId = customerDetail.customerCategory?.id
                    binding.editCategory.setText(customerDetail.customerCategory?.categoryName, false)
                    viewModel.onCategorySelected(customerDetail.customerCategory?.categoryUid!!)
                }
            }
        }

        if (customerDetail.hasSla != null) {
            if (customerDetail.hasSla!!) {
                binding.switchSla.isChecked = true
                if (customerDetail.slaDuration != null) {
                    if (customerDetail.slaDuration?.days != null) {
                        binding.editSlaPrimary.setText(customerDetail.slaDuration?.days.toString())
                    }
                    if (customerDetail.slaDuration?.hours != null) {
                        binding.editSlaSecondary.setText(customerDetail.slaDuration?.hours.toString())
                    }
                    if (customerDetail.slaDuration?.minutes != null) {
                        binding.editSlaTertiary.setText(customerDetail.slaDuration?.minutes.toString())
                    }
                }
            } else {
                binding.switchSla.isChecked = false
            }
        } else {
            binding.switchSla.isChecked = false
        }

        // The customer's full address list comes first; the service and billing addresses are
        // merged in after it, unless containsAddress already finds them.
        addresses.addAll(customerDetail.allAddresses ?: emptyList())

        if (customerDetail.customerServiceAddress != null) {
            // A service address missing from the list is added as primary. One already present
            // becomes service, and when nothing is flagged primary, its matching entry is flagged.
            if (!containsAddress(customerDetail.customerServiceAddress!!)) {
                customerDetail.customerServiceAddress?.primary = true
                addresses.add(customerDetail.customerServiceAddress!!)
                serviceAddress = customerDetail.customerServiceAddress
                updateServiceAddressViews()
            } else {
                serviceAddress = customerDetail.customerServiceAddress
                if (addresses.none { it.primary == true }) {
                    val index = addresses.indexOfFirst { it.matchesAllFields(customerDetail.customerServiceAddress!!) }
                    if (index >= 0) {
                        addresses[index].primary = true
                    }
                }
                updateServiceAddressViews()
            }
        } else {
            // With no service address on record, the first entry flagged primary, if any, becomes
            // the service address.
            if (addresses.isNotEmpty()) {
                val primary = addresses.firstOrNull { it.primary == true }
                if (primary != null) {
                    serviceAddress = primary
                    updateServiceAddressViews()
                }
            }
        }

        if (customerDetail.customerBillingAddress != null) {
            if (!containsAddress(customerDetail.customerBillingAddress!!)) {
                addresses.add(customerDetail.customerBillingAddress!!)
            }
            // The billing card is filled only when the address has a non-empty display line. It
            // stays hidden, with the switch checked silently, when billing matches service on all
            // fields.
            if (customerDetail.customerBillingAddress?.toDisplayLine()?.isNotEmpty() == true) {
                billingAddressLoaded = true
                billingAddress = customerDetail.customerBillingAddress
                if (serviceAddress != null && billingAddress!!.matchesAllFields(serviceAddress!!)) {
                    binding.switchSameAsServiceAddressNew.setCheckedSilently(true)
                    binding.cardBillingAddress.visibility = View.GONE
                } else {
                    binding.switchSameAsServiceAddressNew.setCheckedSilently(false)
                    binding.cardBillingAddress.visibility = View.VISIBLE
                }
                if (!billingAddress?.label.isNullOrBlank()) {
                    binding.textBillingAddressType.visibility = View.VISIBLE
                    // Labels are matched case-insensitively: "home" and "work" become localized
                    // strings, any other label is shown as written, and a blank label shows the
                    // generic address text.
                    when (billingAddress?.label?.lowercase(Locale.ROOT)) {
                        "home" -> binding.textBillingAddressType.text = getString(R.string.home)
                        "work" -> binding.textBillingAddressType.text = getString(R.string.work)
                        else -> binding.textBillingAddressType.text = billingAddress?.label
                    }
                } else {
                    binding.textBillingAddressType.visibility = View.VISIBLE
                    binding.textBillingAddressType.text = getString(R.string.address)
                }
                binding.textBillingFullAddress.text = billingAddress?.toDisplayLine()
            }
            billingAddressLoaded = false
        }
        updateViewAllAddressesVisibility()
        updateServiceAddressVisibility()

        // Loading an account manager raises the selected flag, so the required-manager check
        // passes without a new pick.
        if (customerDetail.accountManager != null) {
            requestBuilder.accountManagerUid = customerDetail.accountManager?.userUid
            requestBuilder.markAccountManagerSelected(true)
            binding.editAccountManager.setText(customerDetail.accountManager?.getFullName())
        }
        setupChecklist(customerDetail.customerTags ?: emptyList())
        requestBuilder.tags = customerDetail.customerTags ?: emptyList()

        // An organization, when present, takes precedence over the free-text company name, and
        // only one of the two fields is filled.
        if (customerDetail.organization != null) {
            binding.editOrganization.setText(customerDetail.organization?.organizationName)
            organizationId = customerDetail.organization?.uid
        } else if (!TextUtils.isEmpty(customerDetail.customerCompanyName)) {
            binding.editCompanyname.editText?.setText(customerDetail.customerCompanyName)
        }
    }

    private fun setupChecklistFields(items: List<MasterCustomField>) {
        // The first list builds the adapter. Later lists, for example after a category change,
        // replace its items, and an empty list clears them.
        if (formAdapter == null) {
            initChecklistAdapter(items)
        } else {
            val mappedItems = ArrayList<FormItem<*>>()
            if (items.isNotEmpty()) {
                mappedItems.addAll(
                    CustomFieldUtils.createFormFields(this, items)
                )
            }
            formAdapter?.setItems(mappedItems)
        }
    }

    private fun initChecklistAdapter(items: List<MasterCustomField>) {
        val mappedItems = ArrayList<FormItem<*>>()
        if (items.isNotEmpty()) {
            mappedItems.addAll(
                CustomFieldUtils.createFormFields(this, items)
            )
        }
        val listener = object : FormItemListener {
            // Clicks from a custom field's own item start the barcode scanner; the scan returns as
            // REQUEST_SCAN_BARCODE to lastSelectedIndex.
            override fun onItemClick(position: Int, formItem: FormItem<*>) {
                super.onItemClick(position, formItem)
                lastSelectedIndex = position
                startActivityForResult(CodeScannerActivity.createAllFormatsIntent(this@NewCustomerActivity), REQUEST_SCAN_BARCODE)
            }

            override fun onBelowMinimum(position: Int, formItem: FormItem<*>) {
                super.onBelowMinimum(position, formItem)
                ToastUtils.show(
                    applicationContext,
                    getString(R.string.error_min_limit, formItem.min.toString(), formItem.question),
                    Toast.LENGTH_LONG
                )
            }

            override fun onViewFileClick(position: Int, formItem: FormItem<*>, filePath: String) {
                super.onViewFileClick(position, formItem, filePath)
                if (filePath.isNotBlank()) {
                    val intent = AppUtils.openAttachmentIntent(applicationContext, navigator, filePath)
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        ToastUtils.show(
                            applicationContext, getString(R.string.msg_no_app_to_open_file), Toast.LENGTH_SHORT
                        )
                    }
                }
            }

            override fun onPickImageClick(position: Int, formItem: FormItem<*>) {
                super.onPickImageClick(position, formItem)
                lastSelectedIndex = position
                // Option 0 opens the camera and any other option opens the gallery picker; each
                // first checks its permission.
                val options = arrayOf(getString(R.string.take_photo), getString(R.string.choose_from_gallery))
                MaterialAlertDialogBuilder(this@NewCustomerActivity)
                    .setItems(options) { _, which ->
                        if (which == 0) {
                            openCamera()
                        } else {
                            pickImage()
                        }
                    }.show()
            }

            override fun onAboveMaximum(position: Int, formItem: FormItem<*>) {
                super.onAboveMaximum(position, formItem)
                ToastUtils.show(
                    applicationContext,
                    getString(R.string.error_max_limit, formItem.max.toString(), formItem.question),
                    Toast.LENGTH_LONG
                )
            }

            override fun onPickFileClick(position: Int, formItem: FormItem<*>) {
                super.onPickFileClick(position, formItem)
                analyticsService.track("custom_fields_pick_file")
                lastSelectedIndex = position
                // Uses the launcher whose callback is onImageResult, which stores the picked file
                // or sends images to the editor.
                filePickerRequest.launch(AppUtils.anyFilePickerIntent())
            }

            override fun onViewImageClick(position: Int, formItem: FormItem<*>, filePath: String) {
                super.onViewImageClick(position, formItem, filePath)
                startActivity(ImageViewerActivity.createIntent(applicationContext, filePath))
            }

            override fun onRequiredMissing(position: Int, formItem: FormItem<*>) {
                showSnackbar(getString(R.string.error_field_required, formItem.question), Snackbar.LENGTH_LONG)
            }

            override fun onInvalidInput(position: Int, formItem: FormItem<*>) {
                super.onInvalidInput(position, formItem)
                if (formItem.validationType != null) {
                    when (formItem.validationType) {
                        ValidationType.EMAIl -> showSnackbar(
                            getString(R.string.error_invalid_email, formItem.question), Snackbar.LENGTH_LONG
                        )

                        ValidationType.NUMBER -> showSnackbar(
                            getString(R.string.error_invalid_number, formItem.question), Snackbar.LENGTH_LONG
                        )

                        ValidationType.URL -> showSnackbar(
                            getString(R.string.error_invalid_url, formItem.question), Snackbar.LENGTH_LONG
                        )

                        else -> {}
                    }
                }
            }

            override fun onUploadError(position: Int, formItem: FormItem<*>, message: String) {
                showSnackbar(R.string.error_file_upload, Snackbar.LENGTH_LONG)
            }

            override fun onTextChanged(position: Int, value: String?) {
            }

            override fun onUrlSelected(position: Int, value: String?) {
            }

            override fun onItemsSelected(position: Int, value: String?, formItems: List<FormItem<*>>) {
            }
        }
        formAdapter = FormAdapter(this, mappedItems, binding.recyclerChecklist, 2, false, listener)
        formAdapter!!.listener = (object : ImageLoader {
            override fun loadImage(url: String, formItem: FormItem<*>, imageView: ImageView) {
                timber.log.Timber.Forest.d("Loading image: " + url)
                Glide.with(applicationContext).load(url).into(imageView)
            }

            override fun loadThumbnail(url: String, formItem: FormItem<*>, imageView: ImageView) {
                // A thumbnail is drawn by Glide only when getFileType returns 2; any other type
                // shows a file-type icon instead.
                if (AppUtils.getFileType(AppUtils.getMimeType(applicationContext, url)) == 2) {
                    Glide.with(this@NewCustomerActivity).load(url).into(imageView)
                } else {
                    imageView.setImageResource(AppUtils.getFileIconRes(applicationContext, url))
                }
            }
        })
        // This activity implements the field-click interfaces declared on the class and is passed
        // in for each callback slot.
        CustomFieldUtils.registerCallbacks(formAdapter!!, this, this, this, this, this, this)
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView
        // instead of on its own.
        binding.recyclerChecklist.isNestedScrollingEnabled = false
        binding.recyclerChecklist.layoutManager = manager
        binding.recyclerChecklist.adapter = formAdapter
    }

    private fun setupChecklist(tags: List<String>) {
        // Both callbacks, the one handling removals and the one for AddTagFragment's selection,
        // store the new tags in requestBuilder and re-render the tag view with them.
        binding.tagsView.updateTags(
            tags, { updatedTags: List<String> ->
                requestBuilder.tags = updatedTags
                setupChecklist(updatedTags)
            }, { currentTags: List<String> ->
                AddTagFragment(currentTags, ModuleType.CUSTOMERS.moduleName) { selectedTags: List<String> ->
                    requestBuilder.tags = selectedTags
                    setupChecklist(selectedTags)
                }.show(supportFragmentManager, "ADD_TAG_FRAGMENT")
            })
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (!isEditMode) {
            supportActionBar?.setTitle(R.string.new_customer)
        } else {
            supportActionBar?.setTitle(R.string.edit_customer)
            binding.textSave.text = getString(R.string.update_customer)
        }

        // customerConfig is read here before any save; validation uses it to decide whether an
        // account manager is required.
        customerConfig = configManager.companyConfig.customers
        layoutInflater = getLayoutInflater()
        loadingDialog = LoadingDialog.Builder(this).setCancelable(false).setMessage(
            R.string.loading
        ).setTitle(R.string.please_wait)
            .setCanceledOnTouchOutside(true, 0).build()

        // The account-manager section is shown only when the company config requires one, matching
        // the check in validateAndBuildRequest.
        val accountManagerEnabled = customerConfig?.requireAccountManager == true
        if (accountManagerEnabled) {
            binding.textAccountManagerTitle.visibility = View.VISIBLE
            binding.layoutAccountManager.visibility = View.VISIBLE
        } else {
            binding.textAccountManagerTitle.visibility = View.GONE
            binding.layoutAccountManager.visibility = View.GONE
        }

        // With the organization module enabled, the organization picker replaces the free-text
        // company name, and validation reads whichever one is visible.
        if (configManager.isModuleEnabled(ModuleType.ORGANIZATION)) {
            binding.editCompanyname.visibility = View.GONE
            binding.inputOrganization.visibility = View.VISIBLE
        } else {
            binding.editCompanyname.visibility = View.VISIBLE
            binding.inputOrganization.visibility = View.GONE
        }

        setupChecklist(emptyList())
    }

    private fun setupBillingSwitch() {
        // The SLA inputs are shown only while the SLA switch is on; validation demands all three
        // values only then.
        binding.switchSla.setOnCheckedChangeListener { _, isChecked ->
            toggleDetailsVisibility(isChecked)
        }
    }

    private fun toggleDetailsVisibility(isChecked: Boolean) {
        binding.layoutSla.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun setupClickListeners() {
        binding.editOrganization.setOnClickListener(clickListener)
        binding.inputOrganization.enableClearMode(object : ActionCallback {
            override fun onAction() {
                binding.editOrganization.setText("")
                organizationId = null
            }
        })
        binding.editDescription.setOnClickListener(this)
        binding.editAccountManager.setOnClickListener(this)
        binding.textSave.setOnClickListener(clickListener)
        binding.textSelectAccountManager.setOnClickListener(this)
        binding.textAddDescription.setOnClickListener(this)
        binding.editAccountManager.setOnClickListener(this)
        binding.inputFirstName.markRequired()
        binding.inputCustomerCategory.markRequired()
        binding.inputAccountManager.markRequired()
        // Clearing empties the UID and drops the selected flag, so a required account manager
        // fails validation again.
        binding.inputAccountManager.enableClearMode(object : ActionCallback {
            override fun onAction() {
                binding.inputAccountManager.editText?.setText("")
                requestBuilder.accountManagerUid = ""
                requestBuilder.markAccountManagerSelected(false)
            }
        })
        setListener(binding.switchSameAsServiceAddressNew) { isChecked ->
            onBillingSwitchChanged(isChecked)
        }
        binding.btnEditServiceAddress.setOnClickListener { editServiceAddress(it) }
        binding.btnEditBillingAddress.setOnClickListener { editBillingAddress(it) }
        binding.layoutAddAddress.setOnClickListener { addNewAddress(it) }
        binding.textServiceCustomerEmail.setOnClickListener { emailServiceCustomer(it) }
        binding.textBillingCustomerEmail.setOnClickListener { emailBillingCustomer(it) }
        binding.textServiceMobileNumber.setOnClickListener { dialServiceNumber(it) }
        binding.textBillingMobileNumber.setOnClickListener { dialBillingNumber(it) }
        binding.btnViewAllAddresses.setOnClickListener { enableBillingEdit(it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupScrollHandling() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val heightPixels = metrics.heightPixels
        var oldScrollValue = 0
        var newScrollValue = 0
        var oldTime = 0L
        var newTime = 0L
        var temp = true
        // A quick swipe over a checklist taller than the screen drops the focus and hides the keyboard
        binding.scrollView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    temp = true
                    newTime = System.currentTimeMillis()
                    val top = binding.recyclerChecklist.pivotY - binding.recyclerChecklist.height / 2
                    val bottom = binding.recyclerChecklist.pivotY + binding.recyclerChecklist.height / 2
                    if (abs(newTime - oldTime) <= 200L && binding.recyclerChecklist.height > heightPixels) {
                        val scrollValue = oldScrollValue.toFloat()
                        if (top <= scrollValue && scrollValue <= bottom && abs(newScrollValue - oldScrollValue) >= 100) {
                            formAdapter?.clearFocus()
                            val focusedView = currentFocus
                            // The keyboard is left open while the tag input has focus, so typing a
                            // tag is not interrupted.
                            if (focusedView != null && focusedView.id != R.id.edit_tag_input) {
                                AppUtils.hideKeyboard(this)
                                binding.layoutMain.requestFocus()
                            }
                        }
                    }
                }

                MotionEvent.ACTION_MOVE -> if (temp) {
                    oldScrollValue = newScrollValue
                    oldTime = System.currentTimeMillis()
                    temp = false
                }
            }
            // Returning false lets the scroll view handle the touch as usual.
            false
        }
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            newScrollValue = scrollY
        })
    }

    private fun registerActivityResults() {
        // Results from the file picker go to onImageResult and results from the image editor go to
        // onFileResult.
        filePickerRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onImageResult(result)
        }
        imageEditorRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFileResult(result)
        }
    }

    private fun onImageResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                // A persistable read grant keeps the picked Uri readable after this activity is
                // gone.
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val (fileName, size) = AppUtils.getFileNameAndSize(this, uri)
                // Files above the configured size limit are rejected with a snackbar and the field
                // is left unchanged.
                if (!FileSizeWarning.isWithinSizeLimit(configManager, size)) {
                    FileSizeWarning.showLargeFileSnackbar(configManager, binding.root, size, fileName)
                    return
                }
                // When getFileType returns 2, the file goes to the image editor and its result
                // arrives in onFileResult. Otherwise the Uri string is stored at once and the
                // pending position is reset.
                if (AppUtils.getFileType(AppUtils.getMimeType(applicationContext, uri.toString())) == 2) {
                    imageEditorRequest.launch(ImageEditorActivity.createIntentForUri(applicationContext, uri))
                } else {
                    val index = lastSelectedIndex
                    if (index != -1) {
                        formAdapter?.setAnswer(index, result.data?.data!!.toString())
                        lastSelectedIndex = -1
                    }
                }
            }
        }
    }

    private fun onFileResult(result: ActivityResult) {
        // Any result carrying "FILE_PATH" is written to the pending field; lastSelectedIndex is
        // not reset here.
        result.data?.getStringExtra("FILE_PATH")?.let { filePath ->
            if (lastSelectedIndex != -1) {
                formAdapter?.setAnswer(lastSelectedIndex, filePath)
            }
        }
    }

    private fun addNewAddress(v: View) {
        // The company's geolocation setting is passed on; contact prefill follows the same rules
        // as onEdit.
        val locationRequired = configManager.companyConfig.customers?.isEnforceGeoLocation ?: false
        val title = getString(R.string.service_address)
        val firstName = if (!binding.editFirstName.text.isNullOrBlank()) binding.editFirstName.text.toString() else null
        val lastName = if (!binding.editLastName.text.isNullOrBlank()) binding.editLastName.text.toString() else null
        val email = if (!binding.editEmail.text.isNullOrBlank()) binding.editEmail.text.toString() else null
        val phone = if (!binding.editHomePhone.text.isNullOrBlank()) {
            binding.editHomePhone.text.toString()
        } else if (!binding.editMobilePhone.text.isNullOrBlank()) {
            binding.editMobilePhone.text.toString()
        } else if (!binding.editWorkPhone.text.isNullOrBlank()) {
            binding.editWorkPhone.text.toString()
        } else {
            null
        }
        startActivityForResult(
            NewAddressActivity.createNewIntent(
                this, locationRequired, title,
                firstName = firstName, lastName = lastName, email = email, phone = phone
            ), ADDRESS_ACTION_REQUEST
        )
    }

    private fun editServiceAddress(v: View) {
        val address = serviceAddress ?: return
        val index = addresses.indexOfFirst { it.matchesAllFields(address) }
        editingAddressIndex = index
        addressBeingEdited = if (index > -1) addresses[index] else null
        // Flagging the address primary before editing makes the returned copy primary, so the edit
        // result restores it as the service address.
        address.primary = true
        val title = getString(R.string.address)
        val firstName = if (!binding.editFirstName.text.isNullOrBlank()) binding.editFirstName.text.toString() else null
        val lastName = if (!binding.editLastName.text.isNullOrBlank()) binding.editLastName.text.toString() else null
        val email = if (!binding.editEmail.text.isNullOrBlank()) binding.editEmail.text.toString() else null
        val phone = if (!binding.editHomePhone.text.isNullOrBlank()) {
            binding.editHomePhone.text.toString()
        } else if (!binding.editMobilePhone.text.isNullOrBlank()) {
            binding.editMobilePhone.text.toString()
        } else if (!binding.editWorkPhone.text.isNullOrBlank()) {
            binding.editWorkPhone.text.toString()
        } else {
            null
        }
        startActivityForResult(
            NewAddressActivity.createEditIntent(
                this, address, title,
                firstName = firstName, lastName = lastName, email = email, phone = phone
            ), ADDRESS_ACTION_EDIT
        )
    }

    private fun editBillingAddress(v: View) {
        val address = billingAddress ?: return
        // The entry is found by matchesAllFields; the result returns as ADDRESS_ACTION_BILLING.
        val index = addresses.indexOfFirst { it.matchesAllFields(address) }
        editingAddressIndex = index
        addressBeingEdited = if (index > -1) addresses[index] else null
        val title = getString(R.string.address)
        val firstName = if (!binding.editFirstName.text.isNullOrBlank()) binding.editFirstName.text.toString() else null
        val lastName = if (!binding.editLastName.text.isNullOrBlank()) binding.editLastName.text.toString() else null
        val email = if (!binding.editEmail.text.isNullOrBlank()) binding.editEmail.text.toString() else null
        val phone = if (!binding.editHomePhone.text.isNullOrBlank()) {
            binding.editHomePhone.text.toString()
        } else if (!binding.editMobilePhone.text.isNullOrBlank()) {
            binding.editMobilePhone.text.toString()
        } else if (!binding.editWorkPhone.text.isNullOrBlank()) {
            binding.editWorkPhone.text.toString()
        } else {
            null
        }
        startActivityForResult(
            NewAddressActivity.createEditIntent(
                this, address, title,
                firstName = firstName, lastName = lastName, email = email, phone = phone
            ), ADDRESS_ACTION_BILLING
        )
    }

    private fun updateServiceAddressViews() {
        val service = serviceAddress
        // The service card and the billing switch appear only for an address with a non-empty
        // display line. While the switch is checked, billing becomes this same object and the
        // billing card is hidden.
        if (service != null) {
            if (service.toDisplayLine().isNotEmpty()) {
                binding.textBillingAddressTitleNew.visibility = View.VISIBLE
                binding.switchSameAsServiceAddressNew.visibility = View.VISIBLE
                if (!service.label.isNullOrBlank()) {
                    binding.textServiceAddressType.visibility = View.VISIBLE
                    when (service.label?.lowercase(Locale.ROOT)) {
                        "home" -> binding.textServiceAddressType.text = getString(R.string.home)
                        "work" -> binding.textServiceAddressType.text = getString(R.string.work)
                        else -> binding.textServiceAddressType.text = service.label
                    }
                } else {
                    binding.textServiceAddressType.visibility = View.VISIBLE
                    binding.textServiceAddressType.text = getString(R.string.address)
                }
                binding.textServiceFullAddress.text = service.toDisplayLine()
                if (!service.fullName.isNullOrBlank()) {
                    binding.textServiceCustomerName.visibility = View.VISIBLE
                    binding.textServiceCustomerName.text = service.fullName
                } else {
                    binding.textServiceCustomerName.visibility = View.GONE
                }
                if (!service.email.isNullOrBlank()) {
                    binding.textServiceCustomerEmail.visibility = View.VISIBLE
                    binding.textServiceCustomerEmail.text = service.email
                } else {
                    binding.textServiceCustomerEmail.visibility = View.GONE
                }
                if (!service.phoneNumber.isNullOrBlank()) {
                    binding.textServiceMobileNumber.visibility = View.VISIBLE
                    binding.textServiceMobileNumber.text = service.phoneNumber
                } else {
                    binding.textServiceMobileNumber.visibility = View.GONE
                }
                if (binding.switchSameAsServiceAddressNew.isChecked) {
                    binding.cardBillingAddress.visibility = View.GONE
                    billingAddress = service
                }
            } else {
                binding.textBillingAddressTitleNew.visibility = View.GONE
                binding.switchSameAsServiceAddressNew.visibility = View.GONE
            }
        } else {
            binding.textBillingAddressTitleNew.visibility = View.GONE
            binding.switchSameAsServiceAddressNew.visibility = View.GONE
        }

        // The billing card is filled only while the switch is unchecked; name, email and phone
        // rows are hidden when blank.
        val billing = billingAddress
        if (billing != null) {
            if (billing.toDisplayLine().isNotEmpty()) {
                binding.cardBillingAddress.visibility = View.VISIBLE
                if (!binding.switchSameAsServiceAddressNew.isChecked) {
                    binding.cardBillingAddress.visibility = View.VISIBLE
                    if (!billing.label.isNullOrBlank()) {
                        binding.textBillingAddressType.visibility = View.VISIBLE
                        when (billing.label?.lowercase(Locale.ROOT)) {
                            "home" -> binding.textBillingAddressType.text = getString(R.string.home)
                            "work" -> binding.textBillingAddressType.text = getString(R.string.work)
                            else -> binding.textBillingAddressType.text = billing.label
                        }
                    } else {
                        binding.textBillingAddressType.visibility = View.VISIBLE
                        binding.textBillingAddressType.text = getString(R.string.address)
                    }
                    binding.textBillingFullAddress.text = billing.toDisplayLine()
                    if (!billing.fullName.isNullOrBlank()) {
                        binding.textBillingCustomerName.visibility = View.VISIBLE
                        binding.textBillingCustomerName.text = billing.fullName
                    } else {
                        binding.textBillingCustomerName.visibility = View.GONE
                    }
                    if (!billing.email.isNullOrBlank()) {
                        binding.textBillingCustomerEmail.visibility = View.VISIBLE
                        binding.textBillingCustomerEmail.text = billing.email
                    } else {
                        binding.textBillingCustomerEmail.visibility = View.GONE
                    }
                    if (!billing.phoneNumber.isNullOrBlank()) {
                        binding.textBillingMobileNumber.visibility = View.VISIBLE
                        binding.textBillingMobileNumber.text = billing.phoneNumber
                    } else {
                        binding.textBillingMobileNumber.visibility = View.GONE
                    }
                } else {
                    binding.cardBillingAddress.visibility = View.GONE
                    binding.textBillingAddressType.visibility = View.GONE
                }
            } else {
                binding.cardBillingAddress.visibility = View.GONE
            }
        } else {
            binding.cardBillingAddress.visibility = View.GONE
        }
    }

    private fun updateServiceAddressVisibility() {
        val addressExists = serviceAddress != null
        binding.cardServiceAddress.visibility = if (addressExists) View.VISIBLE else View.GONE
    }

    private fun updateViewAllAddressesVisibility() {
        // "View all" appears only with two or more addresses, since a single entry leaves nothing
        // to choose.
        binding.btnViewAllAddresses.visibility = if (addresses.size > 1) View.VISIBLE else View.GONE
    }

    private fun onBillingSwitchChanged(isChecked: Boolean) {
        // Unchecking the switch, except while the billing card is being loaded, drops billing and
        // opens the list in billing-pick mode. Checking it refreshes the cards so billing follows
        // service.
        if (!isChecked && !billingAddressLoaded) {
            billingAddress = null
            billingAddressMode = false
            showAddressSnackbar()
            updateServiceAddressViews()
        } else {
            updateServiceAddressVisibility()
            updateServiceAddressViews()
        }
    }

    private fun showAddressSnackbar() {
        // The list receives a copy of addresses, so changes come back only through onEdit,
        // onDelete and onSelect. With no addresses, the switch is forced back on and a hint
        // explains why.
        if (addresses.size > 0) {
            val fragment = AddressListFragment.newInstance(ArrayList(addresses), billingAddressMode)
            fragment.attachListener(this)
            fragment.show(supportFragmentManager, null)
        } else {
            binding.switchSameAsServiceAddressNew.isChecked = true
            if (serviceAddress != null) {
                showSnackbar(
                    R.string.msg_service_address_used_as_billing, Snackbar.LENGTH_SHORT, Severity.DEFAULT
                )
            } else {
                showSnackbar(R.string.msg_add_service_address_first, Snackbar.LENGTH_SHORT, Severity.DEFAULT)
            }
        }
    }

    private fun isSameAddress(addressA: Address2, addressB: Address2): Boolean {
        // Label and full name are not compared, so two entries that differ only in those count as
        // the same address.
        return addressA.city == addressB.city && addressA.street == addressB.street &&
            addressA.landmark == addressB.landmark && addressA.state == addressB.state &&
            addressA.zipCode == addressB.zipCode &&
            addressA.coordinates == addressB.coordinates && addressA.email == addressB.email &&
            addressA.phoneNumber == addressB.phoneNumber
    }

    private fun containsAddress(address: Address2): Boolean {
        return addresses.any { isSameAddress(it, address) }
    }

    private fun editDescription(v: View) {
        openDescriptionEditor(description)
    }

    private fun clearDescription(v: View) {
        // Only the preview is cleared here; the request drops the description on the next save.
        description = null
        binding.inputDescription.visibility = View.VISIBLE
        inflated?.visibility = View.GONE
    }

    private fun emailServiceCustomer(v: View) {
        serviceAddress?.email?.let {
            startActivity(AppUtils.emailIntent(arrayOf(it)))
        }
    }

    private fun emailBillingCustomer(v: View) {
        billingAddress?.email?.let {
            startActivity(AppUtils.emailIntent(arrayOf(it)))
        }
    }

    private fun dialServiceNumber(v: View) {
        serviceAddress?.phoneNumber?.let {
            startActivity(AppUtils.dialNumberIntent(it))
        }
    }

    private fun dialBillingNumber(v: View) {
        billingAddress?.phoneNumber?.let {
            startActivity(AppUtils.dialNumberIntent(it))
        }
    }

    private fun enableBillingEdit(v: View) {
        billingAddressMode = true
        showAddressSnackbar()
    }

    private fun handleIncomingIntent() {
        // Any share with a MIME type marks the launch as shared, but only "text/x-vcard" is
        // imported. The create-with-job action only sets its flag.
        val intent = intent ?: return
        val action = intent.action
        val mimeType = intent.type
        if (action != null) {
            if (Intent.ACTION_SEND == action) {
                if (mimeType != null) {
                    openedFromShare = true
                    if (mimeType == "text/x-vcard") {
                        importVCard(intent)
                    }
                }
            } else if (ACTION_CREATE_CUSTOMER_WITH_JOB == action) {
                createWithJob = true
            }
        }
    }

    private fun importVCard(intent: Intent) {
        // The form is cleared first, so fields missing from the card end up empty.
        clearFormFields()
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        try {
            val contentResolver = applicationContext.contentResolver
            val vCard = contentResolver.openInputStream(uri!!)!!.use { ezvcard.Ezvcard.parse(it).first() }
            val name: String = vCard.formattedName.value
            // Only the first two words are used; for example, "Mary Ann Smith" gives first name
            // "Mary" and last name "Ann".
            val nameSplitted = name.split(" ".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
            if (nameSplitted.isNotEmpty()) {
                binding.editFirstName.setText(nameSplitted[0])
            }
            if (nameSplitted.size > 1) {
                binding.editLastName.setText(nameSplitted[1])
            }
            // Each email overwrites the previous one until one whose first type is WORK appears,
            // which is kept and ends the loop.
            for (email in vCard.emails) {
                timber.log.Timber.Forest.d("Email: " + email.value)
                if (email.types.firstOrNull() == ezvcard.parameter.EmailType.WORK) {
                    binding.editEmail.setText(email.value)
                    break
                }
                binding.editEmail.setText(email.value)
            }
            // Each phone type keeps the last number of that type; numbers whose first type is not
            // home, cell or work are skipped.
            for (telephone in vCard.telephoneNumbers) {
                if (telephone.types.firstOrNull() == ezvcard.parameter.TelephoneType.HOME) {
                    binding.editHomePhone.setText(telephone.text)
                }
                if (telephone.types.firstOrNull() == ezvcard.parameter.TelephoneType.CELL) {
                    binding.editMobilePhone.setText(telephone.text)
                }
                if (telephone.types.firstOrNull() == ezvcard.parameter.TelephoneType.WORK) {
                    binding.editWorkPhone.setText(telephone.text)
                }
            }
        } catch (e: Exception) {
            timber.log.Timber.Forest.e(e)
            ToastUtils.show(applicationContext, getString(R.string.msg_something_went_wrong), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: first name, category, SLA values,
     * custom fields, then account manager. requestBuilder is written as checks pass, so a failed
     * call leaves it partly updated. Trimming with <= ' ' removes spaces and control characters.
     */
    private fun validateAndBuildRequest(): Boolean {
        val contact = ContactRequest()
        val firstName = binding.inputFirstName.editText?.text.toString().trim { it <= ' ' }
        val lastName = binding.inputLastName.editText?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(firstName)) {
            binding.inputFirstName.error = getString(R.string.error_first_name_required)
            binding.scrollView.fullScroll(View.FOCUS_UP)
            return false
        }
        AppUtils.clearError(binding.inputFirstName)
        if (TextUtils.isEmpty(requestBuilder.categoryId)) {
            if (employeeNames.isEmpty()) {
                binding.inputCustomerCategory.error = getString(R.string.error_no_customer_categories)
                binding.scrollView.fullScroll(View.FOCUS_UP)
            } else {
                binding.inputCustomerCategory.error = getString(R.string.error_select_customer_category)
                binding.scrollView.fullScroll(View.FOCUS_UP)
            }
            return false
        }
        AppUtils.clearError(binding.inputCustomerCategory)
        requestBuilder.firstName = firstName
        requestBuilder.lastName = lastName
        if (!configManager.isModuleEnabled(ModuleType.ORGANIZATION)) {
            val companyName = binding.editCompanyname.editText?.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(companyName)) {
                requestBuilder.companyName = companyName
            } else {
                requestBuilder.companyName = null
            }
        } else {
            requestBuilder.organizationUid = organizationId
        }
        if (!description.isNullOrBlank()) {
            requestBuilder.description = description
        } else {
            requestBuilder.description = null
        }
        if (binding.switchSla.isChecked) {
            requestBuilder.hasSla = true
            val sla = SlaRequest()
            // All three SLA values are required when SLA is on; for example, days "1", hours "0",
            // minutes "30" are sent as text.
            if (TextUtils.isEmpty(binding.editSlaPrimary.text!!.toString())) {
                binding.editSlaPrimary.error = getString(R.string.error_sla_primary_required)
                binding.editSlaPrimary.requestFocus()
                return false
            }
            if (TextUtils.isEmpty(binding.editSlaSecondary.text!!.toString())) {
                binding.editSlaSecondary.error = getString(R.string.error_sla_secondary_required)
                binding.editSlaSecondary.requestFocus()
                return false
            }
            if (TextUtils.isEmpty(binding.editSlaTertiary.text!!.toString())) {
                binding.editSlaTertiary.error = getString(R.string.error_sla_tertiary_required)
                binding.editSlaTertiary.requestFocus()
                return false
            }
            sla.primaryValue = binding.editSlaPrimary.text!!.toString()
            sla.secondaryValue = binding.editSlaSecondary.text!!.toString()
            sla.tertiaryValue = binding.editSlaTertiary.text!!.toString()
            requestBuilder.sla = sla
        } else {
            requestBuilder.hasSla = false
            requestBuilder.sla = null
        }
        val email = binding.inputEmail.editText?.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(email)) {
            requestBuilder.email = email
        } else {
            requestBuilder.email = null
        }
        val homePhone = binding.inputHomePhone.editText?.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(homePhone)) {
            contact.homePhone = homePhone
        } else {
            contact.homePhone = null
        }
        val mobilePhone = binding.inputMobilePhone.editText?.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(mobilePhone)) {
            contact.mobilePhone = mobilePhone
        } else {
            contact.mobilePhone = null
        }
        val workPhone = binding.inputWorkPhone.editText?.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(workPhone)) {
            contact.workPhone = workPhone
        } else {
            contact.workPhone = null
        }
        requestBuilder.contact = contact
        // With no address chosen, an empty AddressRequest is sent instead of null.
        requestBuilder.serviceAddress = serviceAddress?.toRequest() ?: AddressRequest()
        requestBuilder.billingAddress = billingAddress?.toRequest() ?: AddressRequest()
        requestBuilder.addresses = addresses
        // The adapter's own validation reports through the listener's callbacks, such as
        // onRequiredMissing or onInvalidInput.
        if (formAdapter != null && !formAdapter?.validate()!!) {
            return false
        }
        val accountManagerRequired = customerConfig?.requireAccountManager == true
        if (accountManagerRequired && !requestBuilder.accountManagerSelected) {
            binding.inputAccountManager.error = resources.getString(R.string.error_account_manager_required)
            binding.scrollView.requestChildFocus(binding.inputAccountManager, binding.inputAccountManager)
            return false
        }
        // Custom fields are appended in order: values read from the adapter for the filtered
        // fields, then the category's fields, then the view model's stored values.
        val customFields = ArrayList<CustomFieldRequest>()
        formAdapter?.let { adapter ->
            buildFieldModels(adapter, viewModel.filteredCustomFields.toMutableList())?.let {
                customFields.addAll(it)
            }
        }
        for (field in viewModel.categoryCustomFields) {
            customFields.add(field.toFieldRequest())
        }
        for (field in viewModel.customFieldValues) {
            customFields.add(field.toFieldRequest())
        }
        requestBuilder.customFields = customFields
        return true
    }

    private fun pickContact() {
        // The contact picker reuses PERM_CONTACTS as its request code; the result reaches
        // importContact through onActivityResult.
        startActivityForResult(
            Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
            PERM_CONTACTS
        )
    }

    private fun importContact(data: Intent) {
        clearFormFields()
        val contentResolver = getContentResolver()
        try {
            // Only the first row is read, for the contact's id and display name; that id then
            // selects its phones and emails.
            val cursor = contentResolver.query(data.data!!, null, null, null, null)
            val contactId: String
            val name: String
            cursor!!.use {
                cursor.moveToFirst()
                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
            }
            val nameSplitted = name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (nameSplitted.isNotEmpty()) {
                binding.inputFirstName.editText?.setText(nameSplitted[0])
            }
            if (nameSplitted.size > 1) {
                binding.inputLastName.editText?.setText(nameSplitted[1])
            }

            val phones = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null
            )
            phones!!.use {
                while (phones.moveToNext()) {
                    val type = phones.getInt(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE))
                    val number = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    // For each of home, mobile and work, the last number of that type wins.
                    when (type) {
                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> binding.inputHomePhone.editText?.setText(number)
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> binding.inputMobilePhone.editText?.setText(number)
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> binding.inputWorkPhone.editText?.setText(number)
                    }
                }
                phones.close()
            }

            val emails = contentResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(contactId), null
            )
            emails!!.use {
                while (emails.moveToNext()) {
                    val type = emails.getInt(emails.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.TYPE))
                    val email = emails.getString(emails.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS))
                    // Non-work emails overwrite one another, while the first work email is kept
                    // and ends the loop.
                    if (type != ContactsContract.CommonDataKinds.Email.TYPE_WORK) {
                        binding.inputEmail.editText?.setText(email)
                    } else {
                        // a work email wins over the others
                        binding.inputEmail.editText?.setText(email)
                        break
                    }
                }
                emails.close()
            }

            val postalAddresses = contentResolver.query(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?", arrayOf(contactId), null
            )
            postalAddresses!!.use {
                if (postalAddresses.moveToFirst()) {
                    postalAddresses.getString(postalAddresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.STREET))
                    postalAddresses.getString(postalAddresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.CITY))
                    postalAddresses.getString(postalAddresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY))
                    postalAddresses.getString(postalAddresses.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE))
                }
                postalAddresses.close()
            }
        } catch (e: Exception) {
            timber.log.Timber.Forest.e(e)
            ToastUtils.show(this, getString(R.string.msg_something_went_wrong), Toast.LENGTH_SHORT)
        }
    }

    private fun clearFormFields() {
        binding.inputFirstName.editText?.setText("")
        binding.inputLastName.editText?.setText("")
        binding.inputEmail.editText?.setText("")
        binding.inputHomePhone.editText?.setText("")
        binding.inputWorkPhone.editText?.setText("")
        binding.inputMobilePhone.editText?.setText("")
        serviceAddressDraft.coordinates = null
        billingAddressDraft.coordinates = null
    }

    private fun openDescriptionEditor(desc: String?) {
        analyticsService.track("new_customer_update_description")
        // Null opens an empty editor and anything else opens it with that HTML; both return as
        // REQUEST_DESCRIPTION.
        if (desc == null) {
            startActivityForResult(
                HtmlEditorActivity.createNewIntent(
                    this, HtmlEditFor.CUSTOMER
                ), REQUEST_DESCRIPTION
            )
        } else {
            startActivityForResult(
                HtmlEditorActivity.createEditIntent(
                    this, desc, HtmlEditFor.CUSTOMER
                ), REQUEST_DESCRIPTION
            )
        }
    }

    private fun pickImage() {
        // Without storage permission a request is made, and a grant calls back into this method
        // through PERM_MULTIPLE_PICK.
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startActivityForResult(
                createPickerIntent(this, PickerOptions {
                    isFolderMode = true
                    folderTitle = getString(R.string.image_picker_folder_title)
                    imageTitle = getString(R.string.image_picker_image_title)
                    isIncludeVideo = false
                    // Single mode means only one image returns, and onActivityResult reads the
                    // first one.
                    mode = PickerMode.SINGLE
                    returnMode = MediaFilter.ALL
                    isShowCamera = false
                    themeResId = R.style.ImagePickerTheme
                    arrowColor = this@NewCustomerActivity.getThemeColor(R.attr.imagePickerArrowColor)
                }), REQUEST_PICK_IMAGE
            )
        } else {
            PermissionUtils.requestPermissions(
                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERM_MULTIPLE_PICK
            )
        }
    }

    private fun openCamera() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            val capture = AppUtils.cameraCaptureIntent(this)
            // The Uri and path are stored only when an app can take the capture; otherwise nothing
            // happens.
            if (capture.second.resolveActivity(packageManager) != null) {
                cameraImageUri = capture.first
                cameraImagePath = capture.third
                startActivityForResult(capture.second, REQUEST_CAPTURE_IMAGE)
            }
        } else {
            PermissionUtils.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), PERM_SINGLE_CAPTURE
            )
        }
    }

    private fun setDescription(desc: String?) {
        val current = description
        // The same non-null text as before returns early, skipping a WebView reload.
        if (current != null && current == desc) {
            return
        }
        if (desc.isNullOrBlank()) {
            description = null
            binding.inputDescription.visibility = View.VISIBLE
            inflated?.visibility = View.GONE
        } else {
            description = desc
            binding.inputDescription.visibility = View.GONE
            // The stub is inflated once, the first time a non-blank description arrives; its
            // delete and edit icons and the WebView are attached then and reused later.
            if (!binding.stubDescription.isInflated) {
                inflated = binding.stubDescription.viewStub?.inflate()
                inflated?.findViewById<ImageView>(R.id.img_delete_description)?.setOnClickListener { clearDescription(it) }
                inflated?.findViewById<ImageView>(R.id.img_edit_description)?.setOnClickListener { editDescription(it) }
                descriptionWebView = WebView(this).apply { isVerticalScrollBarEnabled = false }
                inflated?.findViewById<RelativeLayout>(R.id.layout_description_content)?.addView(descriptionWebView)
            }
            // The HTML is rendered as "text/html" in UTF-8, with no base URL.
            descriptionWebView?.loadDataWithBaseURL(null, description ?: "", "text/html", "UTF-8", "")
            inflated?.visibility = View.VISIBLE
        }
    }

    /**
     * Error styling is the default; success messages pass Severity.DEFAULT explicitly.
     */
    private fun showSnackbar(message: Int, lengthShort: Int, type: Severity = Severity.ERROR) {
        showSnackbar(binding.root.resources.getString(message), lengthShort, type)
    }

    private fun showSnackbar(message: String, length: Int, type: Severity = Severity.ERROR) {
        buildSnackbar(message, length, type).show()
    }

    private fun buildSnackbar(message: String, length: Int, type: Severity): Snackbar {
        val root = binding.root
        val snackbar = Snackbar.make(root, message, length)
        // Only ERROR snackbars get the error tint and action colour; every snackbar allows up to
        // five lines of text.
        if (type == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(DesignR.color.snackbar_error_background))
            snackbar.setActionTextColor(root.resources.getColor(DesignR.color.snackbar_error_action))
        }
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        return snackbar
    }

    private fun dismissSnackbar(
        lengthIndefinite: Snackbar,
        v: View
    ) {
        lengthIndefinite.dismiss()
    }

    private class TagsSelectionHandler(private val activity: NewCustomerActivity) : (List<String?>) -> Unit {

        /**
         * Null tags are kept in the request but dropped before re-rendering the tag view.
         */
        override operator fun invoke(selectedTags: List<String?>) {
            activity.requestBuilder.tags = selectedTags
            activity.setupChecklist(selectedTags.filterNotNull())
        }
    }

    companion object {
        /**
         * The action string decides the mode, and onActivityResult dispatches on the request codes
         * below, so each activity request code must stay unique; PERM_CONTACTS serves as both a
         * permission code and an activity request code.
         */
        private const val ACTION_CREATE_CUSTOMER: String = "ACTION_CREATE_CUSTOMER"
        private const val ACTION_CREATE_CUSTOMER_WITH_JOB: String = "ACTION_CREATE_CUSTOMER_WITH_JOB"
        private const val ACTION_EDIT_CUSTOMER: String = "ACTION_EDIT_CUSTOMER"
        private const val EXTRA_CUSTOMER_UUID: String = "CUSTOMER_UUID"
        private const val CAPTURE_IMAGE_URI: String = "IMAGE_CAPTURE_URI"
        private const val CAPTURE_IMAGE_PATH: String = "IMAGE_CAPTURE_PATH"
        private const val REQUEST_LOCATION: Int = 205
        private const val REQUEST_CAPTURE_IMAGE: Int = 223
        private const val REQUEST_SCAN_BARCODE: Int = 224
        private const val PERM_CONTACTS: Int = 225
        private const val REQUEST_PICK_EMPLOYEE: Int = 231
        private const val REQUEST_DESCRIPTION: Int = 232
        private const val REQUEST_PICK_ORGANIZATION: Int = 233
        private const val PICK_IMAGE_FOR_FORM: Int = 333
        private const val REQUEST_PICK_IMAGE: Int = 553
        private const val PERM_MULTIPLE_PICK: Int = 982
        private const val PERM_SINGLE_CAPTURE: Int = 996
        private const val REQUEST_JOB: Int = 1234
        private const val REQUEST_CUSTOMER: Int = 1235
        private const val REQUEST_ESTIMATE: Int = 1236
        private const val REQUEST_INVOICE: Int = 1237
        private const val ADDRESS_ACTION_REQUEST: Int = 1344
        private const val ADDRESS_ACTION_EDIT: Int = 1345
        private const val ADDRESS_ACTION_BILLING: Int = 1346

        private fun buildIntent(context: Context, action: String): Intent {
            val intent = Intent(context, NewCustomerActivity::class.java)
            intent.action = action
            return intent
        }

        fun newIntent(context: Context): Intent {
            // Plain creation: no share or job flags, and the create permission is still checked in
            // onCreate.
            return buildIntent(context, ACTION_CREATE_CUSTOMER)
        }

        fun newIntentWithJob(context: Context): Intent {
            return buildIntent(context, ACTION_CREATE_CUSTOMER_WITH_JOB)
        }

        fun editIntent(context: Context, customerUid: String): Intent {
            // The only factory that puts the customer id, which customerUuid requires in edit
            // mode.
            val intent = buildIntent(context, ACTION_EDIT_CUSTOMER)
            intent.putExtra(EXTRA_CUSTOMER_UUID, customerUid)
            return intent
        }
    }
}
