/*
 * Lets the user pick a job template for one job and either save it as a PDF or email it, depending
 * on the intent action set by the two companion factories. On creation it asks JobCardViewModel
 * for templates and fills the job template dropdown with those whose category matches the job's
 * category, plus any email templates returned. Choosing an email template fetches it and switches
 * the message body to an HTML preview, which can be edited in HtmlEditorActivity or removed to
 * fall back to the plain body field. submit validates the form and hands the chosen template uid
 * to the view model, and observers on its result streams drive a shared loading dialog, toasts,
 * closing the screen after a sent email, or opening the downloaded PDF.
 */
package zuper.features.job_detail.jobcard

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
import app.helpers.AppUtils
import jobcard.JobCardViewModel
import javax.inject.Inject
import app.jobs2.JobTemplate
import app.master.EmailTemplate
import zuper.features.shared.htmleditor.HtmlEditFor
import app.res.JobDetailStringRes
import app.res.LayoutIds
import res.ViewIds
import resource.Resource
import resource.ResourceStatus
import utils.ToastUtils
import view.binding.activityViewBinding
import zuper.features.shared.htmleditor.HtmlEditorActivity

class JobCardActivity : BaseActivity(LayoutIds.activityJobCard), View.OnClickListener {
    companion object {
        /**
         * The PDF mode intent carries no JOB_TITLE, so the subject and body fields are not
         * prefilled in this mode.
         */
        fun createSaveAsPdfIntent (context : Context, jobUid : String, jobCategoryUid : String) =
            Intent(context, JobCardActivity::class.java).apply {
                action = "SAVE_AS_PDF"
                putExtra("JOB_UID", jobUid)
                putExtra("JOB_CATEGORY_UID", jobCategoryUid)
            }

        /**
         * A null emailToShare leaves the recipient field empty, and a null jobTitle skips
         * prefilling the subject and body.
         */
        fun createShareEmailIntent (context : Context, jobUid : String, jobCategoryUid : String, jobTitle : String?, emailToShare : String?) =
            Intent(context, JobCardActivity::class.java).apply {
                action = "SHARE_VIA_EMAIL"
                putExtra("JOB_UID", jobUid)
                putExtra("JOB_TITLE", jobTitle)
                putExtra("JOB_CATEGORY_UID", jobCategoryUid)
                putExtra("EMAIL_TO_SHARE", emailToShare)
            }
    }

    private val binding by activityViewBinding(ActivityJobCardBinder)
    /**
     * Must be registered during onCreate, before the activity is started, as the Activity Result
     * API requires; openHtmlEditor relies on it being initialised.
     */
    private lateinit var editHtmlBody : ActivityResultLauncher<Intent>
    /**
     * Current HTML email body, set from a fetched email template or the editor result and cleared
     * when the HTML preview is removed.
     */
    private var htmlBody: String? = null
    private var emailSubject: String? = null
    /**
     * Becomes true once an email template loads and false when its preview is removed; submit uses
     * it to choose between htmlBody and the plain body field.
     */
    private var useHtmlBody : Boolean = false
    /**
     * Created together with htmlEditorView the first time a non-blank HTML body is shown, then
     * reused.
     */
    private var htmlWebView: WebView? = null
    private var htmlEditorView: View? = null

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var commonUtils : AppUtils

    private lateinit var jobCardViewModel : JobCardViewModel
    /**
     * templateTitles and templateBodies are parallel: index i of one names the template whose uid
     * is at index i of the other, which is how submit maps a title to a uid.
     */
    private val templateTitles : ArrayList<String> = ArrayList()
    private val templateBodies : ArrayList<String> = ArrayList()
    private val templateBodyByTitle : MutableMap<String, String> = mutableMapOf()
    private val categoryNames : ArrayList<String> = ArrayList()
    private val categoryIds : ArrayList<String> = ArrayList()
    /**
     * Maps email template name to uid; if two templates share a name, the later one wins.
     */
    private val categoryIdByName : MutableMap<String, String> = mutableMapOf()
    /**
     * Holds a template uid taken from templateBodies, not body text.
     */
    private var selectedTemplateBody : String? = null

    /**
     * Built once on first use and shared by all three result observers, each of which sets its own
     * message before showing it.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setTitle(JobDetailStringRes.loadingDialogTitle)
            .setMessage(JobDetailStringRes.loadingMessage)
            .setCancelable(true, 0)
            .build()
    }

    /**
     * Both read the intent on every access and throw if the extra is absent, so the activity must
     * be started through the companion factories.
     */
    private val jobCategoryUid get() = intent.getStringExtra("JOB_CATEGORY_UID")!!
    private val jobUid get() = intent.getStringExtra("JOB_UID")!!

    /**
     * Any failed check shows a toast and returns without calling the view model.
     */
    private fun submit() {
        if(binding.jobCardTemplateDropdown.text.isNullOrBlank()) {
            ToastUtils.showToast(this, getString(JobDetailStringRes.selectTemplateWarning), Toast.LENGTH_SHORT)
            return
        }

        // The text may be typed rather than picked, so an unknown title is rejected here.
        val selectedIndex = templateTitles.indexOf(binding.jobCardTemplateDropdown.text.toString())
        if (selectedIndex == -1) {
            Toast.makeText(this, getString(JobDetailStringRes.templateNotFound), Toast.LENGTH_SHORT).show()
            return
        }
        // indexOf returns the first match, so if two templates share a title, the first one's uid
        // is used.
        selectedTemplateBody = templateBodies[selectedIndex]

        // Any other action makes submit do nothing after the template check.
        when (intent.action) {
            "SAVE_AS_PDF" -> {
                selectedTemplateBody?.let { jobCardViewModel.downloadPdf(jobUid, it) }
            }
            "SHARE_VIA_EMAIL" -> {
                selectedTemplateBody?.let {
                    // Checks run in order: recipient present and valid, then subject, then the
                    // body for the current mode; for example, with useHtmlBody true and a blank
                    // htmlBody, the body toast appears even if the plain body field has text.
                    if (!binding.emailToEditText.text.isNullOrBlank() && commonUtils.isValidEmail(binding.emailToEditText.text.toString())) {
                        if (binding.subjectEditText.text.isNullOrBlank()) {
                            ToastUtils.showToast(this, getString(JobDetailStringRes.emailSubjectRequired), Toast.LENGTH_SHORT)
                            return
                        }
                        if (useHtmlBody) {
                            if (htmlBody.isNullOrBlank()) {
                                ToastUtils.showToast(this, getString(JobDetailStringRes.emailBodyRequired), Toast.LENGTH_SHORT)
                                return
                            }
                        } else {
                            if (binding.bodyEditText.text.isNullOrBlank()) {
                                ToastUtils.showToast(this, getString(JobDetailStringRes.emailBodyRequired), Toast.LENGTH_SHORT)
                                return
                            }
                        }
                        // The !! cannot fail here, because the blank check above has already
                        // returned for a null htmlBody.
                        val body = if (useHtmlBody) htmlBody!! else binding.bodyEditText.text.toString()
                        jobCardViewModel.sendEmail(jobUid, it, binding.emailToEditText.text.toString(), binding.subjectEditText.text.toString(), body)
                    } else {
                        ToastUtils.showToast(this, getString(JobDetailStringRes.invalidEmail), Toast.LENGTH_SHORT)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this activity through the injected factory, so the same view model instance is
        // returned across configuration changes.
        jobCardViewModel = ViewModelProvider(this, appViewModelFactory)[JobCardViewModel::class.java]

        setupToolbar()
        // The launcher, listeners and observers are all set up before templates are requested.
        registerEditHtmlLauncher()
        bindListeners()
        observeViewModel()
        // The flag tells the view model whether the screen is in email mode.
        jobCardViewModel.getTemplates(intent.action == "SHARE_VIA_EMAIL")

    }

    private fun registerEditHtmlLauncher() {
        // Only an OK result replaces the body; a cancelled edit keeps the current HTML.
        editHtmlBody = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data: Intent? = it.data
                showHtmlBody(data?.getStringExtra("DESCRIPTION"))
            }
        }
    }
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.title = getString(JobDetailStringRes.jobCardTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Email mode also reveals the form row holding the recipient, subject and body, and
        // prefills the recipient.
        when(intent.action) {
            "SAVE_AS_PDF" -> binding.submitButton.text = getString(JobDetailStringRes.saveAsPdfButton)
            "SHARE_VIA_EMAIL" -> {
                supportActionBar?.title = getString(JobDetailStringRes.shareEmailTitle)
                binding.submitButton.text = getString(JobDetailStringRes.shareEmailButton)
                binding.formRow.visibility = View.VISIBLE
                binding.emailToEditText.setText(intent.getStringExtra("EMAIL_TO_SHARE"))
            }
        }

        // Text shown by the state holder when the template list comes back empty.
        binding.stateHolder.stateMessage.text = getString(JobDetailStringRes.noTemplatesMessage)

        // For a title such as "Boiler repair", both fields are filled from their format strings
        // with that title inserted.
        intent.getStringExtra("JOB_TITLE")?.let {
            binding.subjectEditText.setText(resources.getString(JobDetailStringRes.emailSubjectFormat, it))
            binding.bodyEditText.setText(resources.getString(JobDetailStringRes.emailBodyFormat, it))
        }
    }

    /**
     * Handles home and the submit item, then still returns the base class result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            ViewIds.submitButton -> submit()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the submit button is routed here; other views are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.submitButton-> submit()
        }
    }

    private fun openHtmlEditor(html: String?) {
        // Opens a blank editor when there is no body yet and otherwise seeds it with the current
        // HTML; the edited result comes back through editHtmlBody.
        if (html == null) editHtmlBody.launch(HtmlEditorActivity.createNewIntent(this, HtmlEditFor.EMAIL_BODY))
        else editHtmlBody.launch(HtmlEditorActivity.createEditIntent(this, html, HtmlEditFor.EMAIL_BODY))
    }
    override fun getScreenName() = "JOB_CARD"

    private fun bindListeners() {
        binding.stateHolder.primaryAction.setOnClickListener(clickListener)
        binding.stateHolder.secondaryAction.setOnClickListener(clickListener)

        binding.submitButton.setOnClickListener(this)

        // position refers to the adapter's current (possibly filtered) list, so the shown name is
        // read from the adapter and mapped to its uid.
        binding.emailTemplateDropdown.setOnItemClickListener { parent, _, position, _ ->
            categoryIdByName[parent.getItemAtPosition(position) as String]?.let { jobCardViewModel.getEmailTemplate(it) }
        }
    }

    /**
     * An empty list returns early and keeps any earlier entries; templates with an empty name or
     * uid are skipped.
     */
    private fun populateCategories(templates : List<EmailTemplate>) {
        if(templates.isEmpty()) return

        categoryNames.clear()
        categoryIds.clear()
        categoryIdByName.clear()
        templates.forEach { template ->
            if(template.templateName.isNotEmpty() && template.templateUid.isNotEmpty()) {
                categoryNames.add(template.templateName)
                categoryIds.add(template.templateUid)
                categoryIdByName[template.templateName] = template.templateUid
            }
        }
        val adapter = ArrayAdapter(this, LayoutIds.dropdownItem, categoryNames)
        binding.emailTemplateDropdown.setAdapter(adapter)
    }

    /**
     * A blank html hides the preview and shows the HTML body input instead; a non-blank one hides
     * that input and loads the markup into the preview.
     */
    private fun showHtmlBody(html: String?) {
        htmlBody = html
        if(html.isNullOrBlank()) {
            binding.inputHtmlBody.visibility = View.VISIBLE
            htmlEditorView?.visibility = View.GONE
        } else {
            binding.inputHtmlBody.visibility = View.GONE
            // The HTML body preview is inflated from its stub on first use
            if (!binding.dataHolder.isInflated) {
                // Because of the isInflated check, the listeners and WebView below are attached
                // only once, however often a body is shown.
                htmlEditorView = binding.dataHolder.viewStub?.inflate()
                htmlEditorView?.findViewById<ImageView>(ViewIds.removeHtmlButton)?.setOnClickListener {
                    binding.inputHtmlBody.visibility = View.GONE
                    binding.inputBody.visibility = View.VISIBLE
                    // Passing false keeps the dropdown from filtering on the cleared text.
                    binding.emailTemplateDropdown.setText("", false)
                    emailSubject = null
                    htmlBody = null
                    useHtmlBody = false
                    htmlEditorView?.visibility = View.GONE
                    // With the subject cleared, updateSubject falls back to the job title subject
                    // or an empty string.
                    updateSubject(emailSubject)
                }
                htmlEditorView?.findViewById<ImageView>(ViewIds.editHtmlButton)?.setOnClickListener { openHtmlEditor(htmlBody) }
                htmlWebView = WebView(this).apply { isVerticalScrollBarEnabled = false }
                htmlEditorView?.findViewById<RelativeLayout>(ViewIds.htmlBodyContainer)?.addView(htmlWebView)
            }
            // With a null base URL, the page gets no origin of its own.
            htmlWebView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "")
            htmlEditorView?.visibility = View.VISIBLE
            htmlEditorView?.findViewById<ImageView>(ViewIds.removeHtmlButton)?.requestFocus()
        }
    }

    private fun updateSubject(subject: String?) {
        // A blank subject with JOB_TITLE "Boiler repair" becomes the formatted job title subject;
        // with no JOB_TITLE extra it becomes "".
        emailSubject = if(subject.isNullOrBlank()) intent.getStringExtra("JOB_TITLE")?.let { resources.getString(JobDetailStringRes.emailSubjectFormat, it) } ?: ""
        else subject
        binding.subjectEditText.setText(emailSubject)
    }

    /**
     * An empty list returns early and keeps earlier entries; otherwise the lists are rebuilt from
     * scratch.
     */
    private fun populateTemplates(templates: List<JobTemplate>) {
        if(templates.isEmpty()) return

        templateTitles.clear()
        templateBodies.clear()
        templateBodyByTitle.clear()
        templates.forEach {
            // Only templates in the job's own category with a non-empty name and uid are kept; for
            // example, three templates of which two match JOB_CATEGORY_UID give two titles.
            if(it.jobCategory?.categoryUid?.equals(jobCategoryUid) == true && it.templateName.isNotEmpty() && it.templateUid.isNotEmpty()) {
                templateTitles.add(it.templateName)
                templateBodies.add(it.templateUid)
                templateBodyByTitle[it.templateName] = it.templateUid
            }
        }

        val adapter = ArrayAdapter(this, LayoutIds.dropdownItem, templateTitles)
        binding.jobCardTemplateDropdown.setAdapter(adapter)

        // The first matching title is preselected without filtering, so submit can run without a
        // manual pick; with no match, an error is shown and submit is disabled.
        if(templateTitles.size > 0) {
            binding.jobCardTemplateDropdown.setText(templateTitles[0], false)
        } else {
            binding.inputJobCardTemplate.error = getString(JobDetailStringRes.noTemplatesMessage)
            binding.submitButton.isEnabled = false
        }
    }

    private fun observeViewModel() {
        jobCardViewModel.templates.observe(this) {
            // The layout binds this resource to show loading, empty or content state.
            binding.viewModel = it
            if (it.status == ResourceStatus.SUCCESS) {
                val data = it.data
                if(data == null || data.jobTemplates.isNullOrEmpty()) {
                    // A success with no job templates is shown as the empty state rather than as
                    // content.
                    binding.viewModel = Resource.empty(null)
                } else {
                    populateTemplates(data.jobTemplates)
                    // The email template field is hidden when none are returned.
                    if(data.emailTemplates.isNullOrEmpty()) binding.inputEmailTemplate.visibility = View.GONE
                    else {
                        binding.inputEmailTemplate.visibility = View.VISIBLE
                        populateCategories(data.emailTemplates)
                    }
                }
            }
        }

        // Loading an email template switches the body to HTML mode and refills the subject from
        // the template.
        jobCardViewModel.emailTemplate.observe(this) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog.setMessage(JobDetailStringRes.loadingMessage)
                    loadingDialog.show()
                }

                ResourceStatus.SUCCESS -> {
                    loadingDialog.dismiss()
                    // inputHtmlBody is shown first, and showHtmlBody then hides it again if the
                    // template body is non-blank.
                    binding.inputHtmlBody.visibility = View.VISIBLE
                    binding.inputBody.visibility = View.GONE
                    useHtmlBody = true
                    updateSubject(it.data?.templateSubject)
                    showHtmlBody(it.data?.templateBody)
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.showToast(applicationContext, getString(JobDetailStringRes.offlineTemplateError), Toast.LENGTH_SHORT)
                }

                ResourceStatus.ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.showToast(applicationContext, getString(JobDetailStringRes.genericError), Toast.LENGTH_SHORT)
                }

                else -> {

                }
            }
        }

        // A successful send closes the screen; errors keep it open so the user can retry.
        jobCardViewModel.sendEmailResult.observe(this) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog.setMessage(JobDetailStringRes.loadingMessage)
                    loadingDialog.show()
                }

                ResourceStatus.SUCCESS -> {
                    loadingDialog.dismiss()
                    ToastUtils.showSuccessToast(applicationContext, getString(JobDetailStringRes.emailSentMessage), Toast.LENGTH_SHORT)
                    finish()
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.showToast(applicationContext, getString(JobDetailStringRes.offlineError), Toast.LENGTH_LONG)
                }

                ResourceStatus.ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.showToast(applicationContext, getString(JobDetailStringRes.genericError), Toast.LENGTH_SHORT)
                }

                else -> {

                }
            }
        }

        // Shows the preparing message while loading and, on success, tries to open the returned
        // file.
        jobCardViewModel.pdfResult.observe(this) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog.setMessage(JobDetailStringRes.preparingPdfMessage)
                    loadingDialog.show()
                }

                ResourceStatus.SUCCESS -> {
                    loadingDialog.dismiss()
                    ToastUtils.showSuccessToast(applicationContext, getString(JobDetailStringRes.pdfReadyMessage), Toast.LENGTH_SHORT)
                    // This local intent shadows the activity's intent inside this block.
                    val intent = AppUtils.openPathIntent(applicationContext, it.data)
                    // Checking for a handler first avoids starting an activity that nothing can
                    // resolve and shows a toast instead.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        ToastUtils.showToast(applicationContext, getString(JobDetailStringRes.noPdfViewerMessage), Toast.LENGTH_SHORT)
                    }
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.showToast(applicationContext, getString(JobDetailStringRes.offlineError), Toast.LENGTH_LONG)
                }

                ResourceStatus.ERROR -> {
                    loadingDialog.dismiss()
                    ToastUtils.showToast(applicationContext, getString(JobDetailStringRes.genericError), Toast.LENGTH_SHORT)
                }

                else -> {

                }
            }
        }
    }

    /**
     * After the base handling, the templates are requested again with the same email mode flag as
     * in onCreate.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        jobCardViewModel.getTemplates(intent.action == "SHARE_VIA_EMAIL")
    }
}
