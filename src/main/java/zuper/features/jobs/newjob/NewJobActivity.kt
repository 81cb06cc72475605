@file:OptIn(InternalMavericksApi::class)

package zuper.features.jobs.newjob

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import app.checkout.NewJobViewModel
import app.job.model.JobArgs
import app.job.model.NewJobEvent
import app.job.model.NewJobViewState
import app.jobs.newjob.NewJobAddressDetailFragment
import app.jobs.newjob.NewJobAssignEmployeeFragment
import app.jobs.newjob.NewJobCustomerDetailFragment
import app.jobs.newjob.NewJobJobDetailFragment
import app.jobs.newjob.NewJobPartsFragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ui.base.BaseActivity
import ui.base.PageState
import zuper.features.jobs.R

/**
 * Hosts the new-job steps (customer, address, job details, parts, employees, preview). The shared
 * NewJobViewModel decides the step: Next validates the current one and moves on, Back moves back,
 * and past the last step the job is submitted; a created job closes the screen with RESULT_OK.
 */
class NewJobActivity : BaseActivity(R.layout.activity_new_job), MavericksView {

    /** The same instance the steps get through activityViewModel() (keyed by the class name). */
    private val viewModel: NewJobViewModel by lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            NewJobViewModel::class.java,
            NewJobViewState::class.java,
            ActivityViewModelContext(this, intent.extras?.get(Mavericks.KEY_ARG)),
            NewJobViewModel::class.java.name
        )
    }

    /** The save's progress, as the steps show their loading. */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(this).setTitle(R.string.loading_title).setMessage(R.string.loading_message).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = findViewById<android.view.View>(R.id.button_new_job_next)
        next.setOnClickListener {
            (currentStep() as? NewJobStep)?.validateStep() ?: viewModel.moveToNextStep()
        }
        findViewById<android.view.View>(R.id.button_new_job_back).setOnClickListener {
            (currentStep() as? NewJobStep)?.saveStep()
            viewModel.moveToPreviousStep()
        }
        viewModel.effectFlow.asLiveData().observe(this) { effect -> handleEffect(effect) }
        viewModel.stateFlow.asLiveData().observe(this) { state ->
            if (state.previewState.jobUid != null) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        // The save: its progress while it runs (Next off meanwhile, so the job is saved once), its failure's message after.
        viewModel.stateFlow.map { it.previewState.resourceStatus }.distinctUntilChanged().asLiveData().observe(this) { status ->
            next.isEnabled = status !is PageState.Loading
            if (status is PageState.Loading) loadingDialog.show() else loadingDialog.dismiss()
            if (status is PageState.Error || status is PageState.OfflineError) {
                Snackbar.make(next, if (status is PageState.OfflineError) R.string.error_no_internet else R.string.error_something_went_wrong,
                    Snackbar.LENGTH_LONG).setAnchorView(next).show()
            }
        }
        if (savedInstanceState == null) showStep("NewJobCustomerDetail")
    }

    private fun handleEffect(effect: NewJobEvent) {
        when (effect) {
            is NewJobEvent.MoveToFragment -> showStep(effect.fragmentTag)
            NewJobEvent.Submit -> viewModel.createJob()
            NewJobEvent.Dismiss, NewJobEvent.Cancel -> finish()
            else -> {}
        }
    }

    /** Shows the step's fragment under its tag; a step whose screen is not in the build yet keeps the current one. */
    private fun showStep(tag: String) {
        val fragment: Fragment = supportFragmentManager.findFragmentByTag(tag) ?: when (tag) {
            "NewJobCustomerDetail" -> NewJobCustomerDetailFragment.newInstance()
            "NewJobRedesignAddressDetail" -> NewJobAddressDetailFragment.create()
            "NewJobJobDetail" -> NewJobJobDetailFragment.newInstance()
            "NewJobParts" -> NewJobPartsFragment.create()
            "NewJobAssignEmployees" -> NewJobAssignEmployeeFragment.create()
            // No preview screen exists: reaching the preview step submits the job, as the preview's Next would, from the
            // employees step still on screen (so Back after a failed save leaves that step).
            "NewJobPreview" -> {
                viewModel.moveToPreviousStep()
                return viewModel.createJob()
            }
            else -> return
        }
        supportFragmentManager.beginTransaction().replace(R.id.new_job_step_container, fragment, tag).commit()
    }

    /** The step on screen; the job-detail step checks (validateStep) or keeps (saveStep) its form itself. */
    private fun currentStep(): Fragment? = supportFragmentManager.findFragmentById(R.id.new_job_step_container)

    override fun invalidate() {}

    companion object {
        @JvmStatic
        fun createIntent(context: Context, args: JobArgs = JobArgs()): Intent =
            Intent(context, NewJobActivity::class.java).putExtra(Mavericks.KEY_ARG, args)
    }
}
