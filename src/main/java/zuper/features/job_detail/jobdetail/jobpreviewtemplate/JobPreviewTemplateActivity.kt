/*
 * Shows a PDF preview of a job rendered from a chosen template and lets the user pick which
 * template to use. A caller builds the launch intent with create, which packs the job identifiers
 * and submission into args that the view model reads. The activity observes two flows from the
 * view model. State updates drive the states view and, on success, reload the PDF viewer from the
 * selected file path. One-off events open the template chooser once templates arrive. Picking a
 * template builds a target file named from the job and template uids and hands both to the view
 * model.
 */
package zuper.features.job_detail.jobdetail.jobpreviewtemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.asLiveData
import ui.base.BaseActivity
import ui.base.PageState
import co.zuper.android.view.DefaultStatesView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.danjdt.pdfviewer.PdfViewer
import com.danjdt.pdfviewer.utils.PdfPageQuality
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import event.TemplatesEvent
import app.chat.showResourceState
import app.jobpreview.JobPreviewTemplateArgs
import app.jobpreview.JobPreviewTemplateState
import app.model.JobSubmission
import app.jobs2.JobTemplate
import app.helpers.FileUtils
import view.binding.activityViewBinding
import app.usecase.JobPreviewTemplateViewModel
import zuper.features.job_detail.R
import zuper.features.job_detail.databinding.ActivityJobPreviewTemplateBinding
import java.io.File

class JobPreviewTemplateActivity : BaseActivity(R.layout.activity_job_preview_template) {
    companion object {
        fun create(
            context: Context,
            jobUid: String,
            jobStatusUpdateRequest: JobSubmission,
            jobCategoryUid: String
        ): Intent {
            // The Mavericks viewModel() delegate looks up its initial arguments under the
            // "mavericks:arg" extra, so the args object must be stored under exactly this key.
            return Intent(context, JobPreviewTemplateActivity::class.java).apply {
                putExtra(
                    "mavericks:arg",
                    JobPreviewTemplateArgs(
                        jobUid, jobStatusUpdateRequest, jobCategoryUid
                    )
                )
            }
        }
    }

    private val viewModel: JobPreviewTemplateViewModel by viewModel()

    private val binding by activityViewBinding(ActivityJobPreviewTemplateBinding::bind)

    override fun getScreenName(): String = "JOB_DETAIL_PREVIEW_TEMPLATE"

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.preview_template_title)
        binding.defaultStatesView.setEmptyStateContent(getString(R.string.job_card_no_templates_found))
        // The empty-state action fetches templates when none are loaded yet, or reopens the
        // chooser over the ones already held. Fetched templates come back through effectFlow, and
        // onTemplatesUpdated then opens the chooser.
        binding.defaultStatesView.configAction(object : DefaultStatesView.OnActionClickListener {
            override fun onActionClick() {
                withState(viewModel) {
                    if (it.templates.isNullOrEmpty()) {
                        // Throws a null pointer exception if the activity was started without a
                        // category uid.
                        viewModel.getTemplates(it.args.jobCategoryUid!!)
                    } else {
                        showTemplateDialog(it.templates)
                    }
                }
            }
        })
    }

    private fun setupClickListener() {
        binding.shareButton.setOnClickListener {
            withState(viewModel) {
                // A result is only reported when a PDF was generated
                if (!it.selectedTemplatePdfPath.isNullOrBlank()) {
                    // Only the result code is returned, with no data intent, so the caller never
                    // receives the path.
                    FileUtils.deleteFile(it.selectedTemplatePdfPath)
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    private fun observeState() {
        // Every state emission updates the states view, but the PDF is reloaded only while the
        // page state is Success. Loading and error states never touch the PDF view.
        viewModel.stateFlow.asLiveData().observe(this@JobPreviewTemplateActivity) {
            binding.defaultStatesView.showResourceState(it.resourceStatus)

            if (it.resourceStatus is PageState.Success) {
                showPdf(it)
            }
        }

        // Only Loaded events carrying at least one template open the chooser. An empty list or any
        // other event is ignored.
        viewModel.effectFlow.asLiveData().observe(this@JobPreviewTemplateActivity) {
            onTemplatesUpdated(it)
        }
    }

    private fun onTemplatesUpdated(event: TemplatesEvent) {
        if (event is TemplatesEvent.Loaded) {
            if (event.templates.isNotEmpty()) {
                showTemplateDialog(event.templates)
            }
        }
    }

    private fun showTemplateDialog(templates: List<JobTemplate>) {
        // The dialog is not cancelable, so it closes only when an item is picked. Job "J1" with
        // template "T2" targets "/J1_T2.pdf" in the documents folder, so picking the same template
        // again reuses that name.
        withState(viewModel) {
            val dialogBuilder =
                MaterialAlertDialogBuilder(this@JobPreviewTemplateActivity).setTitle(
                    getString(R.string.choose_template_title)
                )
                    .setItems(templates.map { it.templateName }.toTypedArray()) { dialog, index ->

                        val file = FileUtils.createFileIn(
                            applicationContext,
                            "/Acme Suite/Media/Acme Suite Documents",
                            "/" + it.args.jobUid + "_" + templates[index].templateUid + ".pdf"
                        )
                        viewModel.selectTemplate(templates[index], file)
                        dialog.dismiss()
                    }
                    .setCancelable(false)
            dialogBuilder.show()
        }
    }

    private fun showPdf(state: JobPreviewTemplateState) {
        if (state.selectedTemplate != null) {
            // The subtitle follows the selected template's name and is cleared when nothing is
            // selected.
            supportActionBar?.subtitle = state.selectedTemplate.templateName
        } else {
            supportActionBar?.subtitle = ""
        }
        // A null or blank path skips rendering entirely. Before each load the old pages are
        // removed, so switching templates does not stack two documents.
        if (!state.selectedTemplatePdfPath.isNullOrBlank()) {
            val file = File(state.selectedTemplatePdfPath)
            binding.pageCount.visibility = View.GONE
            binding.pdfView.removeAllViews()
            binding.pdfView.invalidate()
            PdfViewer.Builder(binding.pdfView)
                .quality(PdfPageQuality.QUALITY_720)
                .setZoomEnabled(true)
                .build()
                .load(file)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setupClickListener()
        // LiveData observers bound to this activity get values only while it is started, and they
        // detach on destroy.
        observeState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_job_preview_template, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_choose_template -> {
                withState(viewModel) {
                    // The menu path shows the chooser only when templates are already loaded.
                    // Unlike the empty-state action, it never starts a fetch.
                    if (it.templates.isNotEmpty()) {
                        showTemplateDialog(it.templates)
                    }
                }
            }
        }
        // Both handled items still fall through to the superclass result instead of returning
        // true.
        return super.onOptionsItemSelected(item)
    }
}
