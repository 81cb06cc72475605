/*
 * Shows one job contract, passed in as a parcelable argument, in a bottom sheet and lets the user
 * open it elsewhere. newInstance stores the contract under "CONTRACT". onCreateView inflates the
 * data-bound layout and keeps the binding. onViewCreated then reads the contract back and calls
 * populateViews, so the binding must exist before the contract is shown. The navigator is injected
 * in prepareDialog and is used only when the open button is clicked, to build an intent from the
 * contract's uid.
 */
package app.jobdetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ui.base.BaseBottomSheetDialog
import app.ui.binding2.JobDetailBinding
import app.jobs2.JobContract
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import jobs.R
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.common.DateUtils2

class JobDetailFragment : BaseBottomSheetDialog() {

    private lateinit var jobContract: JobContract
    private lateinit var binding: JobDetailBinding

    @Inject
    lateinit var navigator: NavigationResolver

    @SuppressLint("SetTextI18n")
    private fun populateViews() {

        // Guards against a call before onViewCreated has assigned the contract; in that case
        // nothing is bound and the button gets no listener.
        if (this::jobContract.isInitialized) {

            binding.setJobContract(jobContract)

            // With prefix "Dr" and name "Lee" the title reads "Dr Lee"; a null prefix shows the
            // name alone, without a leading space.
            if(jobContract.prefix!= null)
                binding.textContractName.text =  "${jobContract.prefix} ${jobContract.name}"
            else
                binding.textContractName.text =  jobContract.name

            binding.textContractNumber.text = getString(R.string.contract_number_format, jobContract.contractNumber.toString())


            val refNo = jobContract.referenceNumber

            // A null or whitespace-only reference number hides the whole row with GONE, so the row
            // takes no space in the layout.
            if (!refNo.isNullOrBlank()) {
                binding.layoutReferenceNumber.visibility = View.VISIBLE
                binding.textReferenceNumber.text = jobContract.referenceNumber ?: "-"
            } else {
                binding.layoutReferenceNumber.visibility = View.GONE
            }

            // All three dates follow the same rule. A null or blank value leaves the text view as
            // the layout set it, and a value for which formatUtcAsLocalDate throws any exception
            // shows "-" instead.
            jobContract.createAt?.let {

                if (it.isNotBlank()) {

                    try {

                        binding.textCreatedAt.text = DateUtils2.formatUtcAsLocalDate(it)

                    } catch (e: Exception) {

                        binding.textCreatedAt.text = "-"
                    }
                }

            }

            jobContract.startDate?.let {

                if (it.isNotBlank()) {

                    try {

                        binding.textStartDate.text = DateUtils2.formatUtcAsLocalDate(it)

                    } catch (e: Exception) {

                        binding.textStartDate.text = "-"
                    }
                }

            }

            jobContract.endDate?.let {

                if (it.isNotBlank()) {

                    try {

                        binding.textEndDate.text = DateUtils2.formatUtcAsLocalDate(it)

                    } catch (e: Exception) {

                        binding.textEndDate.text = "-"
                    }
                }
            }

            binding.buttonOpenContract.setOnClickListener { onApplyClicked(it) }
        }
    }

    private fun onApplyClicked(view: View) {

        startActivity(navigator.createIntent(ViewIntent.ContractOpened(jobContract.contractUid)))
    }

    override fun prepareDialog() {

        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<JobDetailBinding>(
            inflater,
            R.layout.job_detail,
            container,
            false
        )

        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Without the contract argument this throws, so view setup fails instead of showing an
        // empty sheet.
        val contract = arguments?.getParcelable<JobContract>("CONTRACT")
            ?: throw IllegalArgumentException("Job Contract must not be null")

        jobContract = contract

        populateViews()
    }

    companion object {

        fun newInstance(jobContract: JobContract): JobDetailFragment {

            val dialog = JobDetailFragment()

            val args = Bundle()

            args.putParcelable("CONTRACT", jobContract)

            dialog.arguments = args

            return dialog
        }
    }
}
