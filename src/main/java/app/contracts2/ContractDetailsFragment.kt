/*
 * Shows one contract's details as a single vertical list, fed by a ContractDetailViewModel shared
 * at activity scope. onViewCreated gets the view model, wires the RecyclerView and JobManager,
 * then observes the view model. Each successful Resource is passed to showContract, which clears
 * the list and rebuilds it from scratch. List rows hold this fragment as their callback, so taps
 * on attachments, assets, invoices, jobs, customers and links come back to the override methods,
 * and most of those start an activity through NavigationResolver. Attachments open from a local
 * documents folder when the file is already there; otherwise a tagged DownloaderJob is scheduled
 * to fetch them. The description WebView belongs to the fragment, which destroys it before every
 * rebuild and in onDestroyView.
 */
package app.contracts2

import app.actions.ActionItem
import app.actions.ClickAction
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.CustomField
import app.auth.factories.ContractDetailUiModel
import app.auth.factories.ContractDetailViewModel
import app.callbacks2.ResultCallback
import app.chat.FileCallback
import app.chat.TextItem2
import app.chat.TitleItem
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import app.download.DownloaderJob
import app.helpers.AppUtils
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobAsset
import app.listitems.AttachmentItem
import app.listitems.ContractDetailItem
import app.listitems.DescriptionItem
import app.listitems.JobItem
import app.listitems.ProductLineItem
import app.prefs.PreferencesHelper
import com.bumptech.glide.Glide
import com.evernote.android.job.JobManager
import com.google.android.material.imageview.ShapeableImageView
import contract.ContractDetail
import databinding.ContractDetailsBinding
import javax.inject.Inject
import adapter.AdapterItem
import listadapter.DiffableList
import res.LayoutResources
import res.StringResources
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import app.helpers.FileUtils
import utils.ToastUtils
import zuper.features.shared.common.CreatedByView
import zuper.features.shared.imageviewer.ImageViewerActivity
import java.io.File

/**
 * Implements the callback interfaces that the rows built in showContract call back into.
 * appViewModelFactory is first read in onViewCreated, so injection must have run by then.
 */
class ContractDetailsFragment() : BaseFragment(LayoutResources.fragment_contract_details), FileCallback,
    CreatedByView.ImageLoader, CustomFieldListener, ResultCallback {

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ContractDetailViewModel
    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Created in setupViews because it needs a Context. onPhotoTaken also creates it if it is
     * still null.
     */
    private var jobManager: JobManager? = null
    private lateinit var binding: ContractDetailsBinding
    /**
     * Created once per fragment instance, so it outlives the view. showContract clears it before
     * refilling.
     */
    private val adapter: DiffableList<AdapterItem> = DiffableList()
    /**
     * The only reference kept to the WebView that goes inside DescriptionItem, held so it can be
     * destroyed explicitly.
     */
    private var descriptionWebView: WebView? = null

    /**
     * Detaches the WebView from whatever row container holds it and then destroys it. Clearing the
     * field makes repeated calls do nothing.
     */
    private fun releaseDescriptionWebView() {
        descriptionWebView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        descriptionWebView = null
    }

    private fun setupViews() {
        jobManager = JobManager.create(requireContext())
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The label is needed because inside apply a bare adapter would resolve to the
            // RecyclerView's own property.
            adapter = this@ContractDetailsFragment.adapter
        }
        binding.toolbar.backButton.setOnClickListener { onBackClicked() }
    }

    private fun openFile(file: File, fileName: String) {
        val intent = AppUtils.openFileIntent(
            requireContext(), file, fileName
        )
        // A null resolveActivity means no installed app handles the intent, so the user gets a
        // toast instead of a failed startActivity.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.show(
                requireContext(), getString(StringResources.no_app_found), Toast.LENGTH_SHORT
            )
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.contractDetailLiveData.observe(viewLifecycleOwner) {
            handleViewState(it)
        }
    }


    private fun handleViewState(resource: Resource<ContractDetailUiModel>) {
        // The binding gets every status, but the list is rebuilt only on SUCCESS.
        binding.resource = resource
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // SUCCESS is assumed to carry non-null data and a non-null contractDetail; either
                // being null throws here.
                val data = resource.data!!
                showContract(data.contractDetail!!, data.groupedCustomFields)
            }

            else -> {
                // Loading and error states leave the existing rows unchanged.
                return
            }
        }
    }

    /**
     * Sections are added in a fixed order: header card, description, contract details, service
     * address, line items, assets, attachments, grouped custom fields. Only the header and the
     * contract-details block are always present; every other section appears only when it has
     * data.
     */
    private fun showContract(
        contract: ContractDetail, sections: Map<String, List<CustomField>>?
    ) {
        // Clearing first, and releasing the old WebView, keeps a repeated SUCCESS from duplicating
        // rows or leaving the previous WebView alive.
        adapter.clear()
        releaseDescriptionWebView()
        adapter.add(
            ContractDetailItem(
                contract, this
            )
        )
        if (!contract.description.isNullOrEmpty()) {
            adapter.add(TitleItem(getString(StringResources.description)))
            val webView = WebView(this.requireContext())
            descriptionWebView = webView
            webView.isVerticalScrollBarEnabled = false
            // The description is rendered as HTML, with no base URL and an empty history URL.
            webView.loadDataWithBaseURL(
                null, contract.description ?: "", "text/html", "UTF-8", ""
            )
            adapter.add(DescriptionItem(webView))
        }

        // The contract-details block always holds the contract number, plus the reference number
        // when it is not blank. Both are turned into rows by CustomFieldUtils, after a title row.
        val customFieldList = mutableListOf<AdapterItem>()
        val customFields = mutableListOf<CustomField>()
        customFieldList.add(
            TitleItem(
                getString(StringResources.contract_details)
            )
        )
        val fieldPrefix = getString(StringResources.contract_number)
        customFields.add(
            CustomField(
                fieldPrefix, "${contract.contractNumber}"
            )
        )
        if (!contract.referenceNumber.isNullOrBlank()) {
            customFields.add(
                CustomField(
                    getString(StringResources.reference_number),
                    contract.referenceNumber
                )
            )
        }
        customFieldList.addAll(
            CustomFieldUtils.buildFieldItems(
                requireContext(), customFields, this
            )
        )
        adapter.addAll(customFieldList)

        contract.customerAddress?.let { address ->
            adapter.add(TitleItem(getString(StringResources.service_address)))
            adapter.add(TextItem2(address.toDisplayLine()))
        }

        // Each line item is shown with the currency symbol stored in preferences.
        if (contract.lineItems != null && contract.lineItems!!.isNotEmpty()) {
            adapter.add(TitleItem(getString(StringResources.line_items)))
            contract.lineItems?.forEach {
                adapter.add(
                    ProductLineItem(
                        it, preferencesHelper.getCurrencySymbol()
                    )
                )
            }
        }


        if (!contract.assets.isNullOrEmpty()) {
            val customerAssets = contract.assets!!
            adapter.add(
                TitleItem(
                    getString(StringResources.assets_counts, customerAssets.size)
                )
            )
            // With more than three assets, only the first three are shown, followed by a "more"
            // row. For 5 assets that means 3 rows and remaining = 2. Tapping the more row opens
            // CustomerAssetsFragment, which reads the same activity-scoped view model. This
            // fragment is its ResultCallback, so a tap there arrives at onResult.
            if (customerAssets.size > 3) {
                val assets = customerAssets.take(3)
                for (ca in assets) {
                    adapter.add(
                        JobItem(
                            ca, this
                        )
                    )
                }
                val remaining = customerAssets.size - 3
                val viewMoreItem = ActionItem(
                    getString(StringResources.plus_more, remaining), object : ClickAction {
                    override fun onClick() {
                        val frag = CustomerAssetsFragment()
                        frag.setCustomerGroupieListener(this@ContractDetailsFragment)
                        frag.show(parentFragmentManager, "CustomerAssetsFragment")
                    }
                })
                adapter.add(viewMoreItem)
            } else {
                customerAssets.forEach { ca ->
                    adapter.add(
                        JobItem(
                            ca, this
                        )
                    )
                }
            }
        }

        val attachments = contract.attachments
        if (!attachments.isNullOrEmpty()) {
            adapter.add(
                TitleItem(
                    getString(StringResources.attachments)
                )
            )
            attachments.forEach {
                // Each attachment row gets a Glide request manager tied to this fragment's
                // lifecycle, and this fragment as both of its callback arguments.
                adapter.add(
                    AttachmentItem(
                        Glide.with(this), it, this, this
                    )
                )
            }
        }

        // Grouped custom fields go last, and only when the builder returns at least one item.
        if (sections != null) {
            val items = CustomFieldUtils.buildGroupedItems(
                requireContext(), sections, this
            )
            if (items.isNotEmpty()) {
                adapter.addAll(items)
            }
        }
    }

    /**
     * If no app can handle the URL, nothing happens and no message is shown.
     */
    override fun openUrl(url: String) {
        val intent = AppUtils.openUrlIntent(url)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // The view model is activity-scoped, so the reload is seen by every screen observing it.
        viewModel.reload()
    }

    override fun openInvoice(invoiceUid: String) {
        val viewIntent = ViewIntent.InvoiceSend(
            invoiceUid, true
        )
        startActivity(
            navigator.createIntent(
                viewIntent

            )
        )
    }

    /**
     * Attachment open path. The file name is the last '/' segment, so ".../files/report.pdf" gives
     * "report.pdf", and the local target is the documents directory path + "/report.pdf". An
     * existing local file is opened. A missing one is downloaded unless a pending job already has
     * the same tag.
     */
    override fun onPhotoTaken(filePath: String) {
        // The qualified super picks FileCallback's implementation explicitly, because the class
        // inherits from more than one supertype.
        super<FileCallback>.onPhotoTaken(filePath)
        val fileName = filePath.split("/").last()
        val path =
            FileUtils.getDocumentsDirectory(
                requireContext(), "/Sample App/Media/Sample App Documents"
            ).absolutePath + "/" + fileName
        val file = File(path)

        if (file.exists()) {
            val extension = AppUtils.getExtension(fileName)
            // An existing file with no recognised extension is not opened.
            if (extension != null) {
                openFile(file, fileName)
            }
        } else if (jobManager != null) {
            // A download for this file may already be queued under the same tag
            var isJobCreated = false
            // Pending requests under the shared download tag are scanned. A request matches when
            // its extras hold a non-empty "TAG" equal to this file name.
            jobManager!!.getAllJobRequestsForTag(
                "DOWNLOAD_FILE"
            ).forEach {
                if (!TextUtils.isEmpty(
                        it.extras
                            .getString("TAG", null)
                    ) && it.extras
                        .getString("TAG", null) == fileName
                ) {
                    isJobCreated = true
                }
            }
            if (!isJobCreated) {
                // The job downloads from filePath to the local path and carries fileName, which is
                // what the duplicate check above compares against.
                DownloaderJob.buildJob(
                    filePath, path, fileName
                ).schedule()
                ToastUtils.showInfo(
                    requireContext(), resources.getString(StringResources.download_started), Toast.LENGTH_SHORT
                )
            } else {
                ToastUtils.showInfo(
                    requireContext(), resources.getString(StringResources.download_in_progress), Toast.LENGTH_SHORT
                )
            }
        } else {
            jobManager = JobManager.create(requireContext())
        }
    }

    override fun onVideoRecorded(filePath: String) {
        super<FileCallback>.onVideoRecorded(filePath)
        startActivity(
            navigator.createIntent(
                ViewIntent.FileOpened(
                    filePath

                )
            )
        )
    }

    override fun openEstimate(estimateUid: String) {
        startActivity(
            navigator.createIntent(
                ViewIntent.EstimateSend(
                    estimateUid
                )
            )
        )
    }

    override fun onImagePicked(filePath: String) {
        super<FileCallback>.onImagePicked(filePath)
        startActivity(
            navigator.createIntent(
                ViewIntent.FileOpened(
                    filePath

                )
            )
        )
    }

    override fun onResult(jobAsset: JobAsset) {
        startActivity(
            navigator.createIntent(
                ViewIntent.AssetOpened(
                    jobAsset.assetUid
                )
            )
        )
    }

    override fun loadImage(view: ShapeableImageView, url: String) {
        Glide.with(this).load(url).into(view)
    }

    override fun openImage(url: String) {
        startActivity(
            ImageViewerActivity.createIntent(
                requireContext(), url
            )
        )
    }

    override fun onVideoPicked(filePath: String) {
        super<FileCallback>.onVideoPicked(filePath)
        // Picked videos take the same open-locally-or-download path as attachments.
        onPhotoTaken(filePath)
    }

    override fun openJob(jobUid: String) {
        startActivity(
            navigator.createIntent(
                ViewIntent.JobRef(
                    jobUid, null, null
                )
            )
        )
    }

    override fun openCustomer(customerUid: String) {
        startActivity(
            navigator.createIntent(
                ViewIntent.CustomerOpened(
                    customerUid
                )
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Everything later, including setupViews and showContract, uses this binding, so this must
        // run before onViewCreated.
        binding = ContractDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter and its DescriptionItem outlive the view, so the WebView is destroyed here
        // rather than left referenced by them.
        releaseDescriptionWebView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so CustomerAssetsFragment gets the same instance and the same
        // loaded contract.
        viewModel = ViewModelProvider(
            requireActivity(), appViewModelFactory
        )[ContractDetailViewModel::class.java]
        // The adapter is attached before observing, so the first delivered state fills a list that
        // is already on screen.
        setupViews()
        observeViewModel()
    }

    override fun onPickCancelled(filePath: String) {
        super<FileCallback>.onPickCancelled(filePath)
        startActivity(
            ImageViewerActivity.createIntent(
                requireContext(), filePath
            )
        )
    }

    override fun openLink(absoluteUrl: String) {
        // AppUtils builds the intent with the navigator. When no app can open it, a toast is shown
        // instead.
        val intent = AppUtils.openAttachmentIntent(
            requireContext(), navigator, absoluteUrl
        )
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.show(
                context, getString(StringResources.no_app_found), Toast.LENGTH_SHORT
            )
        }
    }
}
