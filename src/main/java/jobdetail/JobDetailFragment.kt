/*
 * Bottom-sheet dialog that shows one job contract passed in through its arguments bundle: name,
 * number, optional reference number and three dates. newInstance stores the contract under the
 * "CONTRACT" key, onViewCreated reads it back, and populateViews fills the bound layout from it.
 * Injection runs in prepareDialog to supply the navigator used by the open-details button, while
 * the notify button forwards to whichever ActionListener was given through setListener, if any.
 */
package jobdetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.common.DateUtils2
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobContract
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.ui.binding2.JobDetailBinding
import jobresources.LayoutResources
import jobresources.StringResources
import ui.base.BaseBottomSheetDialog

class JobDetailFragment : BaseBottomSheetDialog() {

    private lateinit var binding: JobDetailBinding

    @Inject
    lateinit var navigator: NavigationResolver

    private lateinit var jobContract: JobContract

    /**
     * A plain field, not kept in the arguments, so a recreated fragment starts with it null until
     * setListener is called again.
     */
    private var listener : ActionListener? = null

    interface ActionListener {
        fun onAction()
    }

    companion object Factory {
        fun newInstance(jobContract: JobContract): JobDetailFragment {
            val fragment = JobDetailFragment()
            fragment.arguments = Bundle().apply {
                // This key must match the one read back in onViewCreated.
                putParcelable("CONTRACT", jobContract)
            }

            return fragment
        }
    }

    override fun prepareDialog() {
        // Fills the injected navigator field that openDetails depends on.
        AndroidSupportInjection.inject(this)
    }

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, LayoutResources.jobDetail, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument throws, so the fragment has to be built through newInstance.
        jobContract = arguments?.getParcelable("CONTRACT") ?: throw IllegalArgumentException("Job Contract must not be null")

        populateViews()
    }

    @SuppressLint("SetTextI18n")
    private fun populateViews() {
        if (::jobContract.isInitialized) {
            binding.setJobContract(jobContract)

            // For example, prefix "PRJ" and name "Roof" show "PRJ Roof"; a null prefix shows the
            // name alone.
            if (jobContract.prefix != null)
                binding.tvContractName.text = "${jobContract.prefix} ${jobContract.contractName}"
            else
                binding.tvContractName.text = jobContract.contractName
            // The number is turned into a string before it fills the format resource.
            binding.tvContractNumber.text = getString(StringResources.contractNumberFormat, jobContract.contractNumber.toString())

            // A null or blank reference hides the whole row instead of showing an empty value.
            if (!jobContract.referenceNumber.isNullOrBlank()){
                binding.layoutReferenceNumber.visibility = View.VISIBLE
                binding.tvRefNo.text = jobContract.referenceNumber ?: "-"
            } else {
                binding.layoutReferenceNumber.visibility = View.GONE
            }

            // Dates
            if (!jobContract.createAt.isNullOrBlank()) {
                // A blank date leaves the layout's own text unchanged; only a value that fails to
                // format shows "-". The same holds for all three dates.
                try {
                    binding.tvCreatedAt.text = DateUtils2.formatUtcStringAsLocal(jobContract.createAt)
                } catch (e: Exception) {
                    binding.tvCreatedAt.text = "-"
                }
            }

            if (!jobContract.startDate.isNullOrBlank()) {
                try {
                    binding.tvStartDate.text = DateUtils2.formatUtcStringAsLocal(jobContract.startDate)
                } catch (e: Exception) {
                    binding.tvStartDate.text = "-"
                }
            }

            if (!jobContract.endDate.isNullOrBlank()) {
                try {
                    binding.tvEndDate.text = DateUtils2.formatUtcStringAsLocal(jobContract.endDate)
                } catch (e: Exception) {
                    binding.tvEndDate.text = "-"
                }
            }

            // Method references adapt each private handler to a click listener; the clicked view
            // is ignored.
            binding.btnOpenDetails.setOnClickListener(this::openDetails)
            binding.btnNotify.setOnClickListener(this::notifyListener)
        }
    }

    private fun openDetails(view: View) {
        // The resolver chooses the target screen from the contract's uid; this fragment only
        // starts the intent.
        startActivity(navigator.createIntent(ViewIntent.ContractOpened(jobContract.contractUid)))
    }

    private fun notifyListener(view: View) {
        // Does nothing when setListener was never called.
        listener?.onAction()
    }


}
