/*
 * Shows one invoice as a scrolling list of sections and drives its status changes and card
 * payments. onViewCreated gets an activity-scoped InvoiceDetailViewModel, wires the list, the
 * Stripe PaymentSheet and the listeners, subscribes to the view model's LiveData and then requests
 * the invoice; each successful load rebuilds the whole list in renderInvoice and stores the
 * invoice in the `invoice` field that the click handlers read. Status actions run one way:
 * callbacks write a status value into messageLiveData, its observer asks for confirmation, and
 * confirming calls updateStatus or fetchItems, whose results come back through other observers. A
 * card payment runs getPaymentIntent, presentPaymentSheet, handlePaymentResult and then
 * updatePayment, with amountDue and paymentIntentInfo carrying state between those steps.
 */
package app.detail.injection

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.CustomField
import app.binding5.FragmentInvoiceDetailBinding
import app.binding5.StatusDialogBinding
import app.billing.AlertCallback
import app.billing.AlertType
import app.chat.FileCallback
import app.chat.Severity
import app.common.DateUtils2
import app.config2.ConfigManager
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import app.download.DownloaderJob
import app.helpers.AppUtils
import app.ids.ColorIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.StyleIds
import app.includes.AppColors
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.invoices.ui.EstimateItemAdapter
import app.invoices.ui.InvoiceItemAdapter
import app.invoices.ui.PaymentListAdapter
import network.UrlResolver
import app.prefs.PreferencesHelper
import resource.ResourceStatus
import app.status.StatusActionListener
import adapter.AdapterItem
import listadapter.DiffableList
import app.ui.items.AddAddressItem
import app.ui.items.AddressSummaryItem
import app.ui.items.AttachmentListItem
import app.ui.items.CustomerItem
import app.ui.items.InvoiceDetailsModel
import app.ui.items.JobItem
import app.ui.items.TagChipsModel
import app.user2.PermissionChecker
import formatting.DateFormats
import app.helpers.FileUtils
import utils.ToastUtils
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.evernote.android.job.JobManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import invoice.InvoiceDetail
import invoice.InvoicePaymentIntent
import invoice.InvoiceStatus
import invoice2.InvoiceSharedDialog
import invoice2.PaymentAlertDialog
import invoice2.PaymentLinkDialog
import java.io.File
import java.util.ArrayList
import javax.inject.Inject
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.estimate_invoice_common.estimateinvoiceattachment.DorvaVanNewAttachmentActivity
import zuper.features.estimate_invoice_common.share.ShareDorvaVanActivity
import zuper.features.invoice.invoicedetail.InvoiceDetailActivity
import zuper.features.shared.common.CreatedByView
import zuper.features.shared.imageviewer.ImageViewerActivity

/**
 * Implements many listener interfaces so that the list items and dialogs it creates can call back
 * into it with `this`. Most callbacks either start an activity built by navigator or write into
 * the view model, and the view model's observers then drive the UI.
 */
class InvoiceDetailFragment : BaseFragment(LayoutIds.fragment_invoice_detail), FileCallback, StatusActionListener,
        AlertCallback, AddAddressItem.OnAddClickListener, CustomFieldListener, CreatedByView.ImageLoader,
        InvoiceItemAdapter.InvoiceClickListener, PaymentLinkDialog.Listener, PaymentAlertDialog.Listener {

    /**
     * Used with requireActivity() in onViewCreated, so the view model belongs to the host activity
     * rather than this fragment and outlives the fragment's view.
     */
    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    /**
     * Supplies the company uid, name and currency used for the portal link, the amount texts and
     * the payment sheet's merchant name.
     */
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Read only by buildPortalUrl.
     */
    @Inject
    lateinit var urlResolver: UrlResolver

    /**
     * Created in onViewCreated when a context exists; while it is null, onPhotoTaken schedules no
     * download and only creates one.
     */
    private var jobManager: JobManager? = null

    private lateinit var viewModel: InvoiceDetailViewModel
    /**
     * The last invoice rendered from a SUCCESS result, null until then. onAddClick, the attachment
     * add action and onSecondaryClick dereference it with !!, so they expect a loaded invoice.
     */
    private var invoice: InvoiceDetail? = null
    /**
     * Created on first use and then reused; the isAdded check in onViewPayments keeps the same
     * instance from being shown twice.
     */
    private var paymentFragment: PaymentLinkDialog? = null
    /**
     * Set in onPayClicked and read later by the cancelled and success messages, so those messages
     * show the amount that was due when pay was tapped, even if the invoice has reloaded since.
     */
    private var amountDue: Double = 0.0
    /**
     * Set when the payment intent request succeeds; supplies the customer, ephemeral key and
     * client secret to the sheet and the payment intent id to updatePayment.
     */
    private var paymentIntentInfo: InvoicePaymentIntent? = null
    /**
     * Assigned in setupPaymentSheet during onViewCreated; presentPaymentSheet needs it assigned
     * first.
     */
    private lateinit var paymentSheet: PaymentSheet
    /**
     * One alert dialog shared by every payment outcome; each showProgressFragment call is paired
     * with a viewModel.showAlert call that carries the alert type and message.
     */
    private var progressFragment: PaymentAlertDialog? = null
    /**
     * Built only on the first secondary click that finds a positive total and then reused, so its
     * amount and link stay those of the invoice at that first click.
     */
    private var paymentLinkFragment: InvoiceSharedDialog? = null

    /**
     * View binding tied to the fragment's view, so it is only usable between onViewCreated and the
     * view's destruction.
     */
    private val binding by fragmentViewBinding(FragmentInvoiceDetailBinding::bind)

    /**
     * Holds the section items of the RecyclerView; renderInvoice clears and refills it on every
     * successful load.
     */
    private val adapter = DiffableList<AdapterItem>()

    /**
     * Non-cancelable dialog shown while a status update runs. It is lazy because requireActivity()
     * only works once the fragment is attached.
     */
    private val primaryLoadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(requireActivity())
            .cancelable(false)
            .title(StringIds.loading_title)
            .content(StringIds.text_updating)
            .progress(true, 0)
            .build()
    }

    /**
     * Non-cancelable dialog shown while a payment intent or the items check for recording a
     * payment is loading.
     */
    private val secondaryLoadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(requireActivity())
            .cancelable(false)
            .title(StringIds.loading_title)
            .content(StringIds.text_loading)
            .progress(true, 0)
            .build()
    }

    override fun getScreenName(): String = "INVOICE_DETAIL"

    override fun isScreenTrackingEnabled(): Boolean = false

    /**
     * Opens the job by uid together with the work order number and raw value passed from the list
     * item.
     */
    override fun onUserActionSelected(jobUid: String, workOrderNumber: String, rawValue: String) {
        startActivity(
            navigator.createIntent(ViewIntent.JobRef(jobUid, workOrderNumber, rawValue))
        )
    }

    /**
     * Opens a job from its uid alone, without the work order number and raw value that
     * onUserActionSelected passes.
     */
    fun onJobSelected(jobUid: String) {
        startActivity(
            navigator.createIntent(ViewIntent.JobRef(jobUid))
        )
    }

    override fun onPickCancelled(filePath: String) {
        super.onPickCancelled(filePath)
        context?.apply {
            startActivity(ImageViewerActivity.createIntent(this, filePath))
        }
    }

    /**
     * Checks resolveActivity before starting, so a file type no installed app can open shows an
     * error snackbar instead of throwing ActivityNotFoundException.
     */
    private fun openDownloadedFile(mediaFile: File, fileUrl: String) {
        context?.let { ctx ->
            val openFileIntent = AppUtils.openFileIntent(ctx, mediaFile, fileUrl)
            if (openFileIntent.resolveActivity(ctx.packageManager) != null) {
                ctx.startActivity(openFileIntent)
            } else {
                binding.root.showSnackBar(StringIds.error_unable_to_open_file_type, Snackbar.LENGTH_SHORT, Severity.ERROR)
            }
        }
    }

    override fun onImagePicked(filePath: String) {
        super.onImagePicked(filePath)
        context?.apply {
            startActivity(navigator.createIntent(ViewIntent.FileOpened(filePath)))
        }
    }

    override fun onVideoRecorded(filePath: String) {
        super.onVideoRecorded(filePath)
        context?.apply {
            startActivity(navigator.createIntent(ViewIntent.FileOpened(filePath)))
        }
    }

    /**
     * Sends a picked video down the same look-up-or-download path as a photo; onPhotoTaken also
     * calls its own super method.
     */
    override fun onVideoPicked(filePath: String) {
        super.onVideoPicked(filePath)
        onPhotoTaken(filePath)
    }

    /**
     * Treats filePath as a remote path and looks for a local copy named after its last segment. A
     * local copy is opened, and with no local copy a download job is scheduled unless one for the
     * same name is already pending.
     */
    override fun onPhotoTaken(filePath: String) {
        super.onPhotoTaken(filePath)
        val fileArray = filePath.split("/")
        val fileName = fileArray[fileArray.size - 1]
        val path =
                FileUtils.getStorageDirectory(requireContext(), "/Example App/Media/Example App Documents").absolutePath + "/" + fileName
        val mediaFile = File(path)
        if (mediaFile.exists()) {
            // The file opens only when a MIME type is found for its name; when none is found,
            // nothing happens.
            AppUtils.getMimeType(requireContext(), fileName)?.let {
                openDownloadedFile(mediaFile, fileName)
            }
        } else {
            // Without a job manager nothing is downloaded; one is created for the next attempt
            jobManager?.let {
                // A pending request matches when its TAG extra equals this file name; requests
                // with a missing or empty TAG never match.
                val isJobScheduled = it.getAllJobRequestsForTag("DOWNLOAD_FILE").any { request ->
                    if (!TextUtils.isEmpty(request.extras.getString("TAG", null))) {
                        request.extras.getString("TAG", null) == fileName
                    } else {
                        false
                    }
                }
                // Without a pending match a new job is scheduled and the user is told the download
                // started; otherwise only the retry message is shown.
                if (!isJobScheduled) {
                    DownloaderJob.buildJob(filePath, path, fileName).schedule()
                    binding.root.showSnackBar(StringIds.error_downloading_media, Snackbar.LENGTH_SHORT, Severity.DEFAULT)
                } else {
                    binding.root.showSnackBar(StringIds.error_retry_downloading, Snackbar.LENGTH_SHORT, Severity.DEFAULT)
                }
            } ?: context?.let {
                jobManager = JobManager.create(it)
            }
        }
    }

    override fun openImageViewer(url: String) {
        startActivity(requireContext().let { ImageViewerActivity.createIntent(it, url) })
    }

    /**
     * The which argument is not used; every alert action opens the estimate send screen for
     * estimateId.
     */
    override fun onAlertAction(estimateId: String, which: Int) {
        startActivity(
                navigator.createIntent(ViewIntent.EstimateSend(estimateId))
        )

    }

    /**
     * Writing PAID into messageLiveData opens the record-payment confirmation, and confirming it
     * goes through fetchItems rather than straight to updateStatus.
     */
    override fun onRecordPayment() {
        viewModel.messageLiveData.value = InvoiceStatus.PAID.value
    }

    override fun onPay() {
        viewModel.messageLiveData.value = InvoiceStatus.PAID.value
    }

    /**
     * Creates the dialog once, then skips show() while it is already added, so a run of payment
     * events updates one dialog instead of stacking new ones.
     */
    fun showProgressFragment() {
        if (progressFragment == null) {
            progressFragment = PaymentAlertDialog.newInstance(this)
        }


        if (progressFragment?.isAdded == true) {
            return
        }

        progressFragment?.show(requireFragmentManager(), null)
    }


    /**
     * Confirm, back and cancel on the payment alert all reload the invoice so its status and
     * balance reflect the payment outcome.
     */
    override fun onConfirm() {
        refreshInvoice()
    }

    override fun onBackClicked() {
        refreshInvoice()
    }

    override fun onCancel() {
        refreshInvoice()
    }

    /**
     * Writing AWAIT_PAYMENT into messageLiveData shows the re-open confirmation.
     */
    override fun onDuplicate() {
        viewModel.messageLiveData.value = InvoiceStatus.AWAIT_PAYMENT.value
    }

    override fun onPrimaryClick() {
        analyticsService.logEvent("invoice_payment_credit_debit_card_mode")
        onPayClicked()
    }

    fun onRetryPayment() {
        onPayClicked()
    }

    /**
     * Acts only on AWAIT_PAYMENT and PARTIALLY_PAID invoices; any other status does nothing. A
     * null amountDue counts as 0, so with amountDue 40.0 a payment intent for 40.0 is requested,
     * while 0 or null shows the no-payments snackbar. The intent arrives through
     * paymentIntentLiveDataPublic.
     */
    private fun onPayClicked() {
        if (invoice?.invoiceStatus == InvoiceStatus.AWAIT_PAYMENT.value) {
            amountDue = invoice?.amountDue ?: 0.0
            if (amountDue > 0) {
                viewModel.getPaymentIntent(invoice?.invoiceUid!!, amountDue)
            } else {
                binding.root.showSnackBar(StringIds.error_no_payments, Snackbar.LENGTH_LONG, Severity.DEFAULT)
            }
        } else if (invoice?.invoiceStatus == InvoiceStatus.PARTIALLY_PAID.value) {
            amountDue = invoice?.amountDue ?: 0.0
            if (amountDue > 0) {
                viewModel.getPaymentIntent(invoice?.invoiceUid!!, amountDue)
            } else {
                binding.root.showSnackBar(StringIds.error_no_payments, Snackbar.LENGTH_LONG, Severity.DEFAULT)
            }
        }
    }


    /**
     * Shows a shareable payment link for the invoice total, which is a different field from the
     * amountDue used by card payments. When the invoice has no paymentUrl a portal URL is built
     * from the company and invoice uids.
     */
    override fun onSecondaryClick() {
        analyticsService.logEvent("invoice_payment_generate_payment_link")
        if (paymentLinkFragment == null) {
            val balance = invoice?.total ?: 0.0
            if (balance > 0) {
                val paymentUrl = if (invoice?.paymentUrl.isNullOrBlank()) {
                    buildPortalUrl(preferencesHelper.companyUid, invoice!!.invoiceUid)
                } else {
                    invoice!!.paymentUrl!!
                }
                // With no company currency the amount is the bare formatted number; otherwise
                // format_invoice_balance combines the currency and the formatted number.
                val amountText = if (preferencesHelper.companyCurrency.isNullOrBlank()) {
                    DateFormats.amountFormat.format(balance)
                } else {
                    getString(StringIds.format_invoice_balance, preferencesHelper.companyCurrency,
                        DateFormats.amountFormat.format(balance)
                    )
                }
                paymentLinkFragment = InvoiceSharedDialog.newInstance(amountText,
                        invoice?.let { "#" + it.invoiceNo },
                        preferencesHelper.companyName,
                        paymentUrl)
            } else {
                // A total of zero or less leaves paymentLinkFragment null, so the show call below
                // does nothing and the next click tries again.
                binding.root.showSnackBar(StringIds.error_no_payments, Snackbar.LENGTH_LONG, Severity.DEFAULT)

            }
        }

        if (paymentLinkFragment?.isAdded == true) {
            return
        }

        paymentLinkFragment?.show(requireFragmentManager(), null)
    }

    override fun onStatusChanged(customerUid: String) {
        startActivity(
            navigator.createIntent(ViewIntent.CustomerOpened(customerUid))
        )
    }

    /**
     * Opens the payment options dialog with this fragment as its listener; the dialog is created
     * once and not shown again while it is already added.
     */
    override fun onViewPayments() {
        analyticsService.logEvent("invoice_collect_payment")
        if (paymentFragment == null) paymentFragment = PaymentLinkDialog(this)

        if (paymentFragment?.isAdded == true) {
            return
        }

        paymentFragment?.show(requireFragmentManager(), null)
    }

    /**
     * For companyId "c1" and invoiceUid "i9" the path passed to the resolver is
     * "customer_portal/invoices/pay?company_uid=c1&invoice_uid=i9".
     */
    private fun buildPortalUrl(companyId: String, invoiceUid: String): String {
        return urlResolver.resolve("customer_portal/invoices/pay?company_uid=$companyId&invoice_uid=$invoiceUid")
    }

    fun onOpenCustomer(customerUid: String) {
        startActivity(
                navigator.createIntent(ViewIntent.CustomerOpened(customerUid))
        )
    }

    /**
     * Opens the estimate send screen with both email and SMS sending switched on.
     */
    fun onEstimateSelected(estimateUid: String) {
        startActivity(
                navigator.createIntent(ViewIntent.EstimateSend(estimateUid,
                        sendEmail = true,
                        sendSms = true))
        )
    }

    /**
     * Uses request code 911, the same code as the attachment section's add action;
     * onActivityResult reloads the invoice when that code returns RESULT_OK.
     */
    override fun onAddClick() {
        startActivityForResult(DorvaVanNewAttachmentActivity.invoiceIntent(requireContext(), invoice!!.invoiceUid), 911)
    }

    /**
     * Does nothing when the host activity is not an InvoiceDetailHost.
     */
    override fun onClose() {
        (activity as? InvoiceDetailHost)?.onFragmentAction()
    }

    /**
     * Sets up the section list as a vertical list over the shared adapter, then creates the
     * PaymentSheet whose results go to handlePaymentResult.
     */
    private fun setupPaymentSheet() {
        binding.recyclerView.apply {
            val llm = LinearLayoutManager(context)
            llm.orientation = LinearLayoutManager.VERTICAL
            layoutManager = llm
            adapter = this@InvoiceDetailFragment.adapter
        }

        // PaymentSheet registers an activity result callback, so it is created here in
        // onViewCreated, before the fragment is started.
        paymentSheet = PaymentSheet(this) { result ->
            handlePaymentResult(result)
        }

    }

    /**
     * The error layout's retry and action buttons share retryClickListener; a pull to refresh
     * reloads the invoice, and the spinner is stopped by the invoice observer.
     */
    private fun setupListeners() {
        binding.errorLayout.retryButton.setOnClickListener(retryClickListener)
        binding.errorLayout.actionButton.setOnClickListener(retryClickListener)
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshInvoice()
        }
    }

    /**
     * Lists the given phone numbers in a dialog; tapping one opens the dialer for the number at
     * that index.
     */
    override fun onItemsChanged(phoneNos: List<String>) {
        val items = phoneNos.toTypedArray()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(StringIds.title_phone)
            .setItems(items) { _, which ->
                startActivity(AppUtils.dialIntent(phoneNos[which]))
            }
            .show()
    }

    /**
     * Does nothing when no installed app can handle the URL.
     */
    override fun openUrl(url: String) {
        val intent = AppUtils.openUrlIntent(url)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * The result comes back through invoiceLiveDataPublic, whose observer renders the list on
     * success.
     */
    private fun refreshInvoice() {
        viewModel.loadInvoiceDetails()
    }

    /**
     * Clears the pending status so that, when LiveData delivers its latest value to a new observer
     * after the view is recreated, the null value is skipped and the last confirmation dialog does
     * not reappear.
     */
    override fun onStop() {
        super.onStop()
        viewModel.messageLiveData.value = null
    }

    /**
     * Does nothing until paymentIntentInfo is set. It runs after PaymentConfiguration.init in the
     * payment intent observer, which supplies the publishable key.
     */
    private fun presentPaymentSheet() {
        paymentIntentInfo?.apply {
            // Present Payment Sheet
            val customerConfig = PaymentSheet.CustomerConfiguration(
                    customer,
                    ephemeralKey
            )
            paymentSheet.presentWithPaymentIntent(
                    clientSecret,
                    PaymentSheet.Configuration(
                            merchantDisplayName = preferencesHelper.companyName,
                            customer = customerConfig,
                            primaryButtonColor = ColorStateList.valueOf(
                                    ContextCompat.getColor(requireContext(), ColorIds.color_primary_light))
                    )
            )
        }
    }


    /**
     * Cancelled and failed payments reuse the payment alert dialog with a matching message. A
     * completed payment sends the payment intent id to updatePayment, whose progress is shown by
     * the paymentUpdateLiveDataPublic observer; nothing happens if no invoice is loaded.
     */
    private fun handlePaymentResult(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {
                showProgressFragment()
                // The cancel message embeds amountDue formatted with the company currency through
                // format_invoice_balance, as the success message does.
                viewModel.showAlert(AlertType.ALERT_CANCELLED,
                    getString(StringIds.payment_cancelled_message,
                        getString(StringIds.format_invoice_balance,
                            preferencesHelper.companyCurrency,
                            DateFormats.amountFormat.format(amountDue)
                        )
                    ))
            }
            is PaymentSheetResult.Failed -> {
                showProgressFragment()
                viewModel.showAlert(AlertType.ALERT_FAILURE, getString(StringIds.error_msg_something_went_wrong))
            }
            is PaymentSheetResult.Completed -> {
                invoice?.let {
                    viewModel.updatePayment(it.invoiceUid, paymentIntentInfo?.paymentIntentId!!)
                }
            }
        }
    }

    /**
     * The order matters: the view model must exist before observers are registered and the invoice
     * is requested. Observers use viewLifecycleOwner, so they are removed with the view and
     * registered again the next time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity(), appViewModelFactory).get(InvoiceDetailViewModel::class.java)
        context?.let {
            jobManager = JobManager.create(it)
        }
        setupPaymentSheet()
        setupListeners()
        observeViewModel()
        refreshInvoice()
    }

    /**
     * Rebuilds the list in a fixed order: invoice header, customer, line items, estimate, job,
     * addresses, payments, attachments, tags, then custom fields. The header and attachments
     * sections are always added; the others only when their data is present.
     */
    private fun renderInvoice(invoiceData: InvoiceData) {
        val invoice = invoiceData.invoiceDetail
        this.invoice = invoice
        adapter.clear()
        adapter.add(InvoiceItemAdapter(requireContext(),
                invoice,
                preferencesHelper.companyCurrency,
                configManager,
                permissionsManager,
                this))
        invoice.customer?.let {
            val address = invoice.customerBillingAddress
            adapter.add(CustomerItem(it, address, this))
        }

        val items = invoice.lineItems
        if (!items.isNullOrEmpty()) {
            adapter.add(InvoiceDetailsModel(
                    requireContext(),
                    items,
                    preferencesHelper.companyCurrency,
                    null,
                    invoice,
                    configManager))
        }

        invoice.estimate?.let {
            adapter.add(EstimateItemAdapter(it, preferencesHelper.companyCurrency, this, this))
        }
        invoice.job?.let {
            adapter.add(JobItem(it, this))
        }

        // Equal, non-null service and billing addresses are shown once as a combined item;
        // otherwise each address that is present gets its own item.
        val billingSameAsService = invoice.customerServiceAddress != null &&
                invoice.customerBillingAddress != null &&
                invoice.customerServiceAddress == invoice.customerBillingAddress

        if (billingSameAsService) {
            adapter.add(AddressSummaryItem(invoice.customerServiceAddress!!, true, true))
        } else {
            invoice.customerServiceAddress?.let {
                adapter.add(AddressSummaryItem(it, true, false))
            }
            invoice.customerBillingAddress?.let {
                adapter.add(AddressSummaryItem(it, false, false))
            }
        }

        // The payment history section appears only when there is at least one payment.
        if (!invoice.paymentHistory.isNullOrEmpty()) {
            val paymentsAdapter = PaymentListAdapter(requireContext(), preferencesHelper.companyCurrency, invoice.paymentHistory
                    ?: emptyList())
            adapter.add(paymentsAdapter)
        }

        // Always added, even with no attachments; its add action uses the same 911 request code as
        // onAddClick.
        adapter.add(AttachmentListItem(requireContext(), Glide.with(this), invoice.attachments,
            object : AttachmentListItem.OnAddAttachmentListener {
                override fun onAddAttachment() {
                    startActivityForResult(DorvaVanNewAttachmentActivity.invoiceIntent(requireContext(),
                        this@InvoiceDetailFragment.invoice!!.invoiceUid), 911)
                }
            }, this))

       if (invoice.tags.isNotEmpty()) {
            adapter.add(TagChipsModel(invoice.tags))
        }


        // The fixed fields come first: reference and remarks when not empty, payment terms and
        // template when set, and the due date every time. The ungrouped custom fields then join
        // them under the other-details title.
        val customFields = ArrayList<CustomField>()
        if (!invoice.referenceNo.isNullOrEmpty()) customFields.add(
                CustomField(getString(StringIds.hint_reference),
                        invoice.referenceNo!!)
        )

        customFields.add(
                CustomField(getString(StringIds.hint_due_date),
                        DateUtils2.formatUtcAsLocalDate(invoice.dueDate))
        )

        if (invoice.paymentTerm != null) customFields.add(
                CustomField(getString(StringIds.hint_payment_terms),
                        invoice.paymentTerm!!.paymentTermName)
        )

        if (!invoice.remarks.isNullOrEmpty()) customFields.add(
                CustomField(getString(StringIds.hint_remarks),
                        invoice.remarks!!)
        )

        invoice.template?.let {
            customFields.add(
                CustomField(getString(StringIds.label_invoice_template),
                        it.templateName)
            )
        }

        // Fields without a group name are shown together with the invoice's own details
        val groupAlone = invoiceData.groups[""]

        if (groupAlone != null && groupAlone.isNotEmpty()) {
            customFields.addAll(groupAlone)
        }

        val customAdapterList = ArrayList<AdapterItem>()
        // The list always holds at least the due date, so the other-details block is always built.
        if (customFields.size > 0) {
            customAdapterList.addAll(
                CustomFieldUtils.buildItemsWithTitle(requireContext(),
                    getString(StringIds.other_details), customFields, this)
            )
        }

        // Each named group becomes its own titled block in the map's iteration order; empty groups
        // are skipped.
        val restGroups = invoiceData.groups.filterKeys { it != "" }
        restGroups.forEach { groupEntry ->
            if (groupEntry.value.isNotEmpty()) {
                customAdapterList.addAll(
                    CustomFieldUtils.buildItemsWithTitle(requireContext(), groupEntry.key, groupEntry.value, this))
            }
        }

        adapter.addAll(customAdapterList)

    }

    /**
     * Only request code 911 with RESULT_OK reloads the invoice; super still receives every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 911) {
            if (resultCode == Activity.RESULT_OK) {
                refreshInvoice()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun observeViewModel() {
        // LOADING shows the loading dialog. SUCCESS stores the intent, sets Stripe's publishable
        // key and then presents the sheet, and that order is required. Both error states dismiss
        // the dialog and show a toast.
        viewModel.paymentIntentLiveDataPublic.observe(viewLifecycleOwner, Observer {
            it?.let { response ->
                when (response.status) {
                    ResourceStatus.LOADING -> {
                        secondaryLoadingDialog.show()
                    }
                    ResourceStatus.SUCCESS -> {
                        secondaryLoadingDialog.dismiss()
                        paymentIntentInfo = response.data
                        // Assumes a successful response always carries a publishable key.
                        PaymentConfiguration.init(requireContext(), paymentIntentInfo?.publicKey!!)
                        presentPaymentSheet()
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        secondaryLoadingDialog.dismiss()
                        ToastUtils.show(requireContext(), getString(StringIds.internet_is_not_available),
                            Toast.LENGTH_SHORT)

                    }
                    ResourceStatus.ERROR -> {
                        secondaryLoadingDialog.dismiss()
                        ToastUtils.show(requireContext()
                            , response.message
                                ?: getString(StringIds.error_msg_something_went_wrong),
                                Toast.LENGTH_SHORT
                        )
                    }
                    else -> {}
                }
            }
        })

        // Every state reuses the single payment alert dialog and sends its content through
        // showAlert; a loading alert has an empty message.
        viewModel.paymentUpdateLiveDataPublic.observe(viewLifecycleOwner, Observer {
            it?.let { response ->
                when (response.status) {
                    ResourceStatus.LOADING -> {
                        showProgressFragment()
                        viewModel.showAlert(AlertType.ALERT_LOADING, "")
                    }
                    ResourceStatus.SUCCESS -> {
                        showProgressFragment()
                        viewModel.showAlert(AlertType.ALERT_SUCCESS,
                            getString(StringIds.invoice_payment_recieved,
                                getString(StringIds.format_invoice_balance,
                                    preferencesHelper.companyCurrency,
                                    DateFormats.amountFormat.format(amountDue)
                                )
                            ))
                        // After the success alert, showLoading is called on the view model.
                        viewModel.showLoading()
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        showProgressFragment()
                        viewModel.showAlert(AlertType.ALERT_FAILURE,
                            getString(StringIds.internet_is_not_available))
                    }
                    ResourceStatus.ERROR -> {
                        showProgressFragment()
                        viewModel.showAlert(AlertType.ALERT_FAILURE, it.message
                                ?: getString(StringIds.error_msg_something_went_wrong))
                    }
                    else -> {}
                }
            }
        })

        // Stops the refresh spinner for any status, but rebuilds the list only on SUCCESS, where
        // data is expected to be non-null.
        viewModel.invoiceLiveDataPublic.observe(viewLifecycleOwner, Observer {
            binding.setResource(it)
            if (binding.swipeRefreshLayout.isRefreshing)
                binding.swipeRefreshLayout.setRefreshing(false)
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    renderInvoice(it.data!!)
                }
                else -> {}
            }
        })

        // Maps a status value to the title and message of a confirmation; unknown values return
        // without a dialog. Cancelling uses a themed dialog that needs a note. Other statuses get
        // continue and cancel buttons, and continuing with PAID calls fetchItems first while any
        // other status goes straight to updateStatus.
        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer { status ->
            if (status != null) {
                val title: String
                val message: String
                when (status) {
                    InvoiceStatus.AWAIT_PAYMENT.value -> {
                        title = getString(StringIds.action_re_open)
                        message = getString(StringIds.text_re_open_message)
                    }
                    InvoiceStatus.PAID.value -> {
                        title = getString(StringIds.action_record_payment)
                        message = getString(StringIds.text_record_payment_message)
                    }
                    InvoiceStatus.BAD_DEBT.value -> {
                        title = getString(StringIds.action_move_bad_debt)
                        message = getString(StringIds.text_move_bad_debt_message)
                    }
                    InvoiceStatus.ARCHIVED.value -> {
                        title = getString(StringIds.action_archive)
                        message = getString(StringIds.text_archive_message)
                    }
                    InvoiceStatus.CANCELED.value -> {
                        title = getString(StringIds.action_cancel)
                        message = getString(StringIds.text_cancel_message)
                    }
                    else -> return@Observer
                }
                val isCanceled = status == InvoiceStatus.CANCELED.value
                val builder = if (isCanceled) {
                    MaterialAlertDialogBuilder(requireContext(),
                            StyleIds.CancelDialogTheme)
                } else {
                    MaterialAlertDialogBuilder(requireContext())
                }
                if (isCanceled) {
                    // Cancelling needs a note, so it gets its own dialog layout
                    val dismissDialog = builder.setTitle(title).setMessage(message).create()
                    val statusDialogBinding = StatusDialogBinding.inflate(LayoutInflater.from(requireContext()))

                    statusDialogBinding.cancelButton.setOnClickListener {
                        dismissDialog.dismiss()
                    }

                    statusDialogBinding.submitButton.setOnClickListener {
                        // A blank note shows a toast and keeps the dialog open; only a non-blank
                        // note is sent and closes the dialog.
                        if (statusDialogBinding.noteInput.text.isNullOrBlank()) {
                            ToastUtils.show(requireContext(), getString(StringIds.error_please_enter_note),
                                Toast.LENGTH_LONG)
                        } else {
                            viewModel.updateStatus(status, note = statusDialogBinding.noteInput.text.toString())
                            dismissDialog.dismiss()
                        }
                    }
                    // The custom layout is set on the created dialog before show() so it appears
                    // together with the title and message.
                    dismissDialog.setView(statusDialogBinding.root)
                    dismissDialog.show()
                } else {
                    builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(StringIds.action_continue) { dialog, _ ->

                            dialog.dismiss()
                            if (status == InvoiceStatus.PAID.value) {
                                viewModel.fetchItems()
                            } else {
                                viewModel.updateStatus(status)
                            }
                        }
                        .setNegativeButton(StringIds.label_cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        })

        // On success the invoice is reloaded; if the new status is AWAIT_PAYMENT, the share screen
        // opens with the invoice held in the field at that moment.
        viewModel.statusLiveDataPublic.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    primaryLoadingDialog.show()
                }
                ResourceStatus.SUCCESS -> {
                    analyticsService.logEvent("invoice_update_status")
                    primaryLoadingDialog.dismiss()
                    binding.root.showSnackBar(StringIds.success_updating_invoice, Snackbar.LENGTH_LONG, Severity.DEFAULT)
                    viewModel.loadInvoiceDetails()
                    if (it.data == InvoiceStatus.AWAIT_PAYMENT.value) {
                        invoice?.let { detail ->
                            val intent = ShareDorvaVanActivity.createInvoiceIntent(
                                requireContext(), detail.invoiceUid, detail.job?.workOrderNumber, detail.customer?.customerEmail,
                                detail.invoiceNo)
                            startActivity(intent)
                        }
                    }
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    primaryLoadingDialog.dismiss()
                    binding.root.showSnackBar(StringIds.error_network_unavailable, Snackbar.LENGTH_LONG, Severity.DEFAULT)

                }
                ResourceStatus.ERROR -> {
                    primaryLoadingDialog.dismiss()
                    binding.root.showSnackBar(StringIds.error_msg_something_went_wrong, Snackbar.LENGTH_LONG, Severity.DEFAULT)

                }
                else -> {}
            }
        })

        // SUCCESS with data opens PaymentDialogFragment to record the payment. Null data and EMPTY
        // both mark the invoice PAID directly, and errors only show a snackbar.
        viewModel.itemsLiveDataPublic.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    secondaryLoadingDialog.show()
                }
                ResourceStatus.SUCCESS -> {
                    secondaryLoadingDialog.dismiss()
                    if (it.data != null) {
                        PaymentDialogFragment().show(requireFragmentManager(), "INVOICE_PAYMENT_FRAGMENT")
                    } else {
                        viewModel.updateStatus(InvoiceStatus.PAID.value)
                    }
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    secondaryLoadingDialog.dismiss()
                    binding.root.showSnackBar(StringIds.error_network_unavailable, Snackbar.LENGTH_LONG, Severity.ERROR)
                }
                ResourceStatus.EMPTY -> {
                    secondaryLoadingDialog.dismiss()
                    viewModel.updateStatus(InvoiceStatus.PAID.value)
                }
                ResourceStatus.ERROR -> {
                    secondaryLoadingDialog.dismiss()
                    binding.root.showSnackBar(StringIds.error_msg_something_went_wrong, Snackbar.LENGTH_LONG, Severity.ERROR)
                }
                else -> {}
            }
        })

    }

    // Shows a snackbar allowing up to five lines of text; error severity uses the error colours
    private fun View.showSnackBar(messageRes: Int, length: Int, severity: Severity) {
        val message = resources.getString(messageRes)
        val snack = Snackbar.make(this, message, length)
        if (severity == Severity.ERROR) {
            snack.setBackgroundTint(resources.getColor(AppColors.snackbar_error_background))
            snack.setActionTextColor(resources.getColor(AppColors.snackbar_error_action))
        }
        // The as? cast gives null if the Material text view is absent or not a TextView, and then
        // the line limit is simply not applied.
        val textView = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snack.show()
    }

    /**
     * Glide.with(this) ties the load to this fragment's lifecycle, so loads stop when the fragment
     * stops.
     */
    override fun loadImage(view: ShapeableImageView, url: String) {
        Glide.with(this).load(url).into(view)
    }

    override fun openInvoiceDetail(invoiceUid: String) {
        startActivity(InvoiceDetailActivity.createIntentDefault(requireContext(), invoiceUid, true))
    }

    /**
     * Shows a toast instead of starting anything when no installed app can open the attachment
     * link.
     */
    override fun openExternalLink(url: String) {
        val openFileIntent =
                AppUtils.openAttachmentIntent(requireContext(), navigator, url)
        if (openFileIntent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(openFileIntent)
        } else {
            ToastUtils.show(context, getString(
                    StringIds.error_unable_to_open_file_type),
                    Toast.LENGTH_SHORT)
        }
    }

    companion object
}
