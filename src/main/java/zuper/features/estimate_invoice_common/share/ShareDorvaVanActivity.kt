/*
 * Lets the user compose and send an email that shares an estimate or an invoice, with the intent
 * action choosing the mode. onCreate fills a default subject and body from the company name and
 * document number, prefills the recipient, attaches observers and then asks the view model for
 * email templates. Picking a template loads its subject and HTML body, which switches the screen
 * to HTML mode and shows the body in a WebView inside a lazily inflated stub. Sending checks the
 * address and passes either the HTML body or the plain body text to the view model, and a
 * successful share shows a toast and finishes the activity.
 */
package zuper.features.estimate_invoice_common.share

import javax.inject.Inject
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import welnevo.ShareEstimateViewModel
import resource.Resource
import resource.ResourceStatus
import app.master.EmailTemplate
import utils.ToastUtils
import app.helpers.AppUtils
import view.binding.activityViewBinding
import zuper.features.estimate_invoice_common.R
import zuper.features.estimate_invoice_common.databinding.ActivityShareEstimateInvoiceBinding
import zuper.features.shared.htmleditor.HtmlEditFor
import zuper.features.shared.htmleditor.HtmlEditorActivity

/**
 * The layout passed to BaseActivity is the same one the activityViewBinding delegate binds, so the
 * binding fields below refer to views in that layout.
 */
class ShareDorvaVanActivity : BaseActivity(R.layout.activity_share_estimate_invoice) {

    /**
     * Must already be injected when onCreate builds the view model, or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Used here only to validate the recipient address before sending.
     */
    @Inject
    lateinit var commonUtils: AppUtils
    private lateinit var viewModel: ShareEstimateViewModel
    /**
     * Assigned in onCreate through registerForActivityResult, which has to run before the activity
     * is started.
     */
    private lateinit var editHtmlBodyLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds the resolved subject; applyDefaultSubject sets it and onPlainTextClicked clears it.
     */
    private var subject: String? = null
    /**
     * Last HTML body from a template or the editor; null or blank means no HTML preview is shown.
     */
    private var htmlBody: String? = null
    /**
     * Picks which body onSendClicked sends: true after a template loads, false after switching
     * back to plain text.
     */
    private var usingHtmlBody: Boolean = false


    /**
     * Built lazily, so the dialog is only created on its first use, once the activity exists.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(this).setTitle(R.string.estimate_is_being_shared).setMessage(R.string.loading).setProgress(true, 0).build()
    }

    /**
     * displayNames and emailAddresses are filled together, so index i in one matches index i in
     * the other; the dropdown position is resolved through this pairing.
     */
    private val displayNames = arrayListOf<String>()
    private val emailAddresses = arrayListOf<String>()
    /**
     * A repeated template name overwrites the earlier entry here, while both lists keep every
     * entry.
     */
    private val emailByDisplayName = linkedMapOf<String, String>()

    private val binding by activityViewBinding(ActivityShareEstimateInvoiceBinding::bind)

    /**
     * Created once, when the stub is first inflated, and reused for every later body.
     */
    private var bodyWebView: WebView? = null

    /**
     * Root of the inflated stub; it stays null until the first non-blank HTML body arrives.
     */
    var inflated: View? = null

    // <editor-fold desc="Setup">

    private fun prefillEmail() {
        // The extra may hold null, because the factory methods accept a null email, and in that
        // case the field keeps its current text.
        intent.getStringExtra(EMAIL)?.let {
            binding.emailField.setText(it)
        }
    }

    private fun registerEditHtmlLauncher() {
        // Only RESULT_OK applies the edited HTML from the "DESCRIPTION" extra; a cancelled editor
        // leaves the current body unchanged.
        editHtmlBodyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                updateHtmlBody(result.data?.getStringExtra("DESCRIPTION"))
            }
        }
    }

    private fun configureTitleAndBody() {
        setSupportActionBar(binding.toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // An action other than the two share actions leaves both fields empty. For example, with
        // company "Acme" and number 12 the subject is the company title plus " #12", and the body
        // is built from "Acme #12".
        when (intent.action) {
            SHARE_ESTIMATE -> {
                var defaultTitle = getString(R.string.quote_title)
                // -1 is the default when the extra is missing, and it suppresses the " #n" suffix.
                val estimateNo = intent.getIntExtra(ESTIMATE_NO, -1)
                if (preferencesHelper.companyName.isNullOrBlank().not()) {
                    defaultTitle =
                        getString(R.string.quote_title_with_company, preferencesHelper.companyName)
                }
                if (estimateNo != -1) {
                    defaultTitle = "$defaultTitle #$estimateNo"
                }

                binding.addressField.setText(defaultTitle)

                // With a blank company name and no number, the body is formatted with an empty
                // string.
                var defaultBodyName = ""
                if (preferencesHelper.companyName.isNullOrBlank().not()) {
                    defaultBodyName = preferencesHelper.companyName.toString()
                }

                if (estimateNo != -1) {
                    defaultBodyName = "$defaultBodyName #$estimateNo"
                }

                val defaultBody = getString(R.string.quote_mail_body, defaultBodyName)
                binding.nameField.setText(defaultBody)
            }
            SHARE_INVOICE -> {
                var defaultTitle = getString(R.string.invoice_title)
                // Although named estimateNo, this reads the invoice number extra.
                val estimateNo = intent.getIntExtra(INVOICE_NO, -1)
                if (preferencesHelper.companyName.isNullOrBlank().not()) {
                    defaultTitle =
                        getString(R.string.invoice_title_with_company, preferencesHelper.companyName)
                }
                if (estimateNo != -1) {
                    defaultTitle = "$defaultTitle #$estimateNo"
                }

                binding.addressField.setText(defaultTitle)

                var defaultBodyName = ""
                if (preferencesHelper.companyName.isNullOrBlank().not()) {
                    defaultBodyName = preferencesHelper.companyName.toString()
                }

                if (estimateNo != -1) {
                    defaultBodyName = "$defaultBodyName #$estimateNo"
                }

                val defaultBody = getString(R.string.invoice_mail_body, defaultBodyName)
                binding.nameField.setText(defaultBody)
            }
        }
    }

    private fun openHtmlEditor(body: String?) {
        // With no existing body the editor opens empty; otherwise it opens with the current HTML
        // to edit.
        if (body == null) {
            editHtmlBodyLauncher.launch(
                HtmlEditorActivity.createNewIntent(
                    context = this,
                    type = HtmlEditFor.EMAIL_BODY,
                )
            )
        } else {
            editHtmlBodyLauncher.launch(
                HtmlEditorActivity.createEditIntent(
                    context = this,
                    description = body,
                    type = HtmlEditFor.EMAIL_BODY,
                )
            )
        }
    }

    /**
     * All three collections are cleared first, so reloading templates does not add duplicates.
     * Templates with an empty name or uid are skipped, and the adapter is only set when the
     * incoming list is not empty.
     */
    private fun populateEmailSuggestions(emailTemplates: List<EmailTemplate>) {
        displayNames.clear()
        emailAddresses.clear()
        emailByDisplayName.clear()
        if (emailTemplates.isNotEmpty()) {
            emailTemplates.forEach { template ->
                if (template.templateName.isNotEmpty() && template.templateUid.isNotEmpty()) {
                    displayNames.add(template.templateName)
                    emailAddresses.add(template.templateUid)
                    emailByDisplayName[template.templateName] = template.templateUid
                }
            }
            val arrayAdapter = ArrayAdapter(this, R.layout.item_email_template, displayNames)
            binding.dropdownField.setAdapter(arrayAdapter)
        }
    }

    /**
     * A blank body shows the plain HTML input and hides the preview. Otherwise the stub is
     * inflated once, its clear and edit buttons are wired, and a WebView is added to the frame;
     * then the HTML is loaded on every call.
     */
    private fun updateHtmlBody(html: String?) {
        htmlBody = html
        if (html.isNullOrBlank()) {
            binding.inputHtmlBody.visibility = View.VISIBLE
            inflated?.visibility = View.GONE
        } else {
            binding.inputHtmlBody.visibility = View.GONE
            // The guard keeps inflation to a single time, since a ViewStub that has already been
            // inflated has no parent, and inflating it again throws.
            if (!binding.statesStub.isInflated) {
                inflated = binding.statesStub.viewStub?.inflate()
                inflated?.apply {
                    findViewById<ImageView>(R.id.button_clear_address)?.setOnClickListener {
                        onPlainTextClicked(it)
                    }

                    findViewById<ImageView>(R.id.button_edit_html)?.setOnClickListener {
                        onEditHtmlClicked(it)
                    }
                }

                bodyWebView = WebView(this).apply {
                    isVerticalScrollBarEnabled = false
                }

                inflated?.findViewById<RelativeLayout>(R.id.linear_address_frame_view)
                    ?.addView(bodyWebView)
            }

            // Loads the HTML with a null base URL and an empty history URL, which replaces
            // whatever the WebView showed before.
            bodyWebView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "")
            inflated?.visibility = View.VISIBLE
            inflated?.findViewById<ImageView>(R.id.button_clear_address)?.requestFocus()
        }
    }

    /**
     * A non-blank template subject wins; a null or blank one, such as "  ", falls back to the same
     * default subject that configureTitleAndBody builds, and an unknown action gives "".
     */
    private fun applyDefaultSubject(defaultSubject: String?) {
        subject = defaultSubject.takeIf { it.isNullOrBlank().not() } ?: when (intent.action) {
            SHARE_ESTIMATE -> {
                var defaultSubject = getString(R.string.quote_title)
                val estimateNo = intent.getIntExtra(ESTIMATE_NO, -1)
                if (preferencesHelper.companyName.isNullOrBlank().not()) {
                    defaultSubject = getString(
                            R.string.quote_title_with_company,
                            preferencesHelper.companyName,
                    )
                }

                if (estimateNo != -1) {
                    defaultSubject = "$defaultSubject #$estimateNo"
                }
                defaultSubject
            }
            SHARE_INVOICE -> {
                var defaultSubject = getString(R.string.invoice_title)
                val invoiceNo = intent.getIntExtra(INVOICE_NO, -1)

                if (preferencesHelper.companyName.isNullOrBlank().not()) {
                    defaultSubject = getString(
                            R.string.invoice_title_with_company,
                            preferencesHelper.companyName,
                    )
                }
                if (invoiceNo != -1) {
                    defaultSubject = "$defaultSubject #$invoiceNo"
                }
                defaultSubject
            }
            else -> {
                ""
            }
        }
        // Overwrites whatever the user typed in the subject field.
        binding.addressField.setText(subject)
    }

    private fun setupListeners() {
        binding.saveButton.setOnClickListener { onSendClicked(it) }
        // The clicked string is mapped back through indexOf, so when two templates share a name
        // the first one's uid is used.
        binding.dropdownField.setOnItemClickListener { parent, _, i, _ ->
            onEmailItemSelected(displayNames.indexOf(parent.getItemAtPosition(i) as String))
        }
    }

    private fun observeViewModel() {
        // SUCCESS assumes the data is non-null and reveals the template picker; EMPTY hides it,
        // and other states are only handed to the binding.
        viewModel.getEmailTemplates().observe(this, { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    binding.viewModel = resource
                    binding.inputEmailTemplate.visibility = View.VISIBLE
                    populateEmailSuggestions(resource.data!!)
                }
                ResourceStatus.EMPTY -> {
                    binding.viewModel = Resource.empty(null)
                    binding.inputEmailTemplate.visibility = View.GONE
                }
                else -> {
                    binding.viewModel = resource
                }
            }
        })

        // This is the single-template result requested by onEmailItemSelected. On success it
        // enters HTML mode before applying the subject and body; if the template body is blank the
        // HTML input stays visible and htmlBody stays null, so an empty body is sent.
        viewModel.getShareResult().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    loadingDialog.hideLoading()
                    binding.inputHtmlBody.visibility = View.VISIBLE
                    binding.inputBody.visibility = View.GONE
                    usingHtmlBody = true
                    applyDefaultSubject(resource.data?.templateSubject)
                    updateHtmlBody(resource.data?.templateBody)
                }
                ResourceStatus.LOADING -> {
                    // The message is reset to loading before showing, because the same dialog is
                    // reused across both requests.
                    loadingDialog.updateMessage(R.string.loading)
                    loadingDialog.showLoading()
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.hideLoading()
                    ToastUtils.showError(applicationContext,
                            getString(R.string.error_your_device_is_offline_message),
                            Toast.LENGTH_SHORT
                    )
                }
                ResourceStatus.ERROR -> {
                    loadingDialog.hideLoading()
                    ToastUtils.showError(
                            applicationContext,
                            getString(R.string.common_network_error_message),
                            Toast.LENGTH_SHORT
                    )
                }
                else -> {
                    // No Op
                }
            }
        }

        // The returned data is compared with ESTIMATE to choose the toast; any other value gets
        // the invoice text. The activity then finishes.
        viewModel.getSharedStatus().observe(this, { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    loadingDialog.hideLoading()
                    if (resource.data == ESTIMATE) {
                        ToastUtils.showSuccess(applicationContext, getString(R.string.sharing_started_estimate), Toast.LENGTH_LONG)
                    } else {
                        ToastUtils.showSuccess(applicationContext, getString(R.string.sharing_started_invoice), Toast.LENGTH_LONG)
                    }
                    finish()
                }
                ResourceStatus.LOADING -> {
                    // Unlike the template request, the message is not reset here.
                    loadingDialog.showLoading()
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.hideLoading()
                    ToastUtils.showError(applicationContext,
                            getString(R.string.offline_share_error_message),
                            Toast.LENGTH_LONG
                    )
                }
                ResourceStatus.ERROR -> {
                    loadingDialog.hideLoading()
                    ToastUtils.showError(
                            applicationContext,
                            getString(R.string.common_network_error_message),
                            Toast.LENGTH_LONG
                    )
                }
                else -> {
                    // No Op
                }
            }
        })
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // Requests the templates again, with the estimate flag derived from the intent action.
        viewModel.loadEmailTemplates(intent.action == SHARE_ESTIMATE)
    }

    /**
     * The view model has to exist before observers are attached, and the template load comes last,
     * so its results reach observers that are already attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(
                this,
                viewModelFactory,
            ).get(ShareEstimateViewModel::class.java)

        configureTitleAndBody()
        registerEditHtmlLauncher()
        prefillEmail()
        setupListeners()
        observeViewModel()

        viewModel.loadEmailTemplates(intent.action == SHARE_ESTIMATE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home maps to onBackPressed, but the superclass result is still returned.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // </editor-fold>

    // <editor-fold desc="Dropdown">

    private fun onEmailItemSelected(position: Int) {
        // The position comes from displayNames, so the uid at the same index in emailAddresses is
        // loaded.
        viewModel.loadEmailTemplate(emailAddresses[position])
    }

    // </editor-fold>

    // <editor-fold desc="Click Events">

    private fun onPlainTextClicked(view: View) {
        binding.inputHtmlBody.visibility = View.GONE
        binding.inputBody.visibility = View.VISIBLE
        binding.dropdownField.setText("", false)
        subject = null
        htmlBody = null
        usingHtmlBody = false
        inflated?.visibility = View.GONE
        applyDefaultSubject(subject)
    }

    private fun onEditHtmlClicked(view: View) {
        openHtmlEditor(htmlBody)
    }

    /**
     * In HTML mode a null htmlBody is sent as ""; otherwise the plain body field is sent. The uid
     * extra is non-null-asserted, which holds for intents built by the factory methods, and an
     * unknown action sends nothing.
     */
    private fun onSendClicked(view: View) {
        val isValidEmail = commonUtils.isValidEmail(binding.emailField.text.toString())

        if (isValidEmail) {
            when (intent.action) {
                SHARE_ESTIMATE -> {
                    viewModel.shareEstimate(intent.getStringExtra(ARGS_ESTIMATE_UID)!!, binding.emailField.text.toString(), binding.addressField.text.toString(),
                        if (usingHtmlBody) htmlBody ?: "" else binding.nameField.text.toString())
                }
                SHARE_INVOICE -> {
                    viewModel.shareInvoice(intent.getStringExtra(ARGS_INVOICE_UID)!!, binding.emailField.text.toString(), binding.addressField.text.toString(),
                        if (usingHtmlBody) htmlBody ?: "" else binding.nameField.text.toString())
                }
            }
        } else {
            ToastUtils.showError(this, getString(R.string.please_enter_valid_email), Toast.LENGTH_SHORT)
        }
    }

    // </editor-fold>

    override fun getScreenName(): String = "SHARE_ESTIMATE_INVOICE"

    /**
     * Keys shared by the factory methods and the reads above; ESTIMATE is also the value matched
     * against the shared-status data.
     */
    companion object {

        private const val ARGS_ESTIMATE_UID = "ESTIMATE_UID"
        private const val SHARE_ESTIMATE = "SHARE_ESTIMATE"
        private const val SHARE_INVOICE = "SHARE_INVOICE"
        private const val ARGS_INVOICE_UID = "INVOICE_UID"
        private const val ESTIMATE_JOB_ORDER_NUMBER = "ESTIMATE_JOB_ORDER_NUMBER"
        private const val EMAIL = "EMAIL"
        private const val INVOICE_NO = "INVOICE_NO"
        private const val ESTIMATE_NO = "ESTIMATE_NO"
        private const val ESTIMATE = "ESTIMATE"

        /**
         * Sets the SHARE_ESTIMATE action, which selects estimate mode; passing -1 as estimateNo
         * leaves out the " #n" suffix in the defaults.
         */
        fun createEstimateIntent(context: Context, estimateUid: String, jobOrderNumber: Int?, email: String?, estimateNo: Int) =
            Intent(context, ShareDorvaVanActivity::class.java).apply {
                action = SHARE_ESTIMATE
                putExtra(ARGS_ESTIMATE_UID, estimateUid)
                putExtra(ESTIMATE_JOB_ORDER_NUMBER, jobOrderNumber)
                putExtra(EMAIL, email)
                putExtra(ESTIMATE_NO, estimateNo)
            }

        /**
         * Mirrors createEstimateIntent for invoices, storing the number under INVOICE_NO.
         */
        fun createInvoiceIntent(context: Context, invoiceUid: String, jobOrderNumber: Int?, email: String?, invoiceNo: Int) =
            Intent(context, ShareDorvaVanActivity::class.java).apply {
                action = SHARE_INVOICE
                putExtra(ARGS_INVOICE_UID, invoiceUid)
                putExtra(ESTIMATE_JOB_ORDER_NUMBER, jobOrderNumber)
                putExtra(EMAIL, email)
                putExtra(INVOICE_NO, invoiceNo)
            }
    }
}
