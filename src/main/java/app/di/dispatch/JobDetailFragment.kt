/*
 * Shows one JobAsset's details in a bottom sheet and offers two buttons, one to open the asset
 * elsewhere and one to notify a caller. create puts the asset in the arguments under "ASSET".
 * prepareDialog injects the navigator, onCreateView inflates the data-binding layout, and
 * onViewCreated reads the asset back and fills the views through bindJob. The open button builds
 * an intent through the navigator, while the action button only calls the optional listener.
 */
package app.di.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.common.DateUtils2
import app.ids.core.ImageIds
import app.ids.core.LayoutIds
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobAsset
import app.ui.binding5.JobDetailBinding
import com.bumptech.glide.Glide
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ui.base.BaseBottomSheetDialog

class JobDetailFragment : BaseBottomSheetDialog() {

    /**
     * Supplied by AndroidSupportInjection when prepareDialog runs; openAddress needs it.
     */
    @Inject
    lateinit var navigator: NavigationResolver

    private lateinit var binding: JobDetailBinding
    private lateinit var jobAsset: JobAsset
    /**
     * Optional: while it is null the action button does nothing.
     */
    private var listener: JobDetailListener? = null

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    fun setListener(listener: JobDetailListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.jobDetail, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet cannot show anything without an asset, so a missing argument throws here.
        jobAsset = arguments?.getParcelable<JobAsset>("ASSET")
            ?: throw IllegalArgumentException("Job Asset must not be null")
        bindJob()
    }

    private fun bindJob() {
        if (!::jobAsset.isInitialized) return
        val job = jobAsset
        // Hands the asset to the layout as its binding variable, for expressions defined there.
        binding.jobAsset = job

        Glide.with(requireContext())
            .load(job.assetImage)
            .placeholder(ImageIds.placeholder)
            .into(binding.imageAsset)

        val title = job.assetCode
        // A code "A12" with name "Pump" gives "A12 - Pump"; a null or blank code shows the name
        // alone.
        binding.textTitle.text = if (title.isNullOrBlank().not())
            "$title - ${job.assetName}"
        else
            job.assetName

        binding.textCategory.text = job.assetCategory?.categoryName ?: "-"

        // For each date a null or blank value leaves the text as the layout set it, and a value
        // the formatter cannot handle shows "-".
        job.purchaseDate?.let {
            if (it.isNotBlank()) {
                try {
                    binding.textStartDate.text = DateUtils2.formatUtcStringAsLocal(it)
                } catch (e: Exception) {
                    binding.textStartDate.text = "-"
                }
            }
        }
        job.warrantyExpiryDate?.let {
            if (it.isNotBlank()) {
                try {
                    binding.textEndDate.text = DateUtils2.formatUtcStringAsLocal(it)
                } catch (e: Exception) {
                    binding.textEndDate.text = "-"
                }
            }
        }
        job.placedInService?.let {
            if (it.isNotBlank()) {
                try {
                    binding.textUpdatedDate.text = DateUtils2.formatUtcStringAsLocal(it)
                } catch (e: Exception) {
                    binding.textUpdatedDate.text = "-"
                }
            }
        }

        binding.buttonOpen.setOnClickListener {
            openAddress(it)
        }

        binding.buttonAction.setOnClickListener {
            notifyListener(it)
        }
    }

    private fun openAddress(view: View) {
        // Opening goes by assetUid only, through the injected navigator.
        startActivity(navigator.createIntent(ViewIntent.AssetOpened(jobAsset.assetUid)))
    }

    private fun notifyListener(view: View) {
        listener?.onAction()
    }

    interface JobDetailListener {
        fun onAction()
    }

    companion object {
        /**
         * The asset travels in the arguments under "ASSET", the key onViewCreated reads.
         */
        fun create(jobAsset: JobAsset): JobDetailFragment {
            val fragment = JobDetailFragment()
            val args = Bundle()
            args.putParcelable("ASSET", jobAsset)
            fragment.arguments = args
            return fragment
        }
    }

}
