/*
 * Shows the products attached to one job in a list and lets the user replace, merge, delete or
 * reprice them. Job data comes from an activity-scoped JobDetailViewModel: each successful load
 * stores the job, copies its products into JobProductsViewModel and rebuilds the list adapter.
 * Each change, whether from the product picker (912), the group picker (512), the delete
 * confirmation or a location result, rebuilds the shared `products` request list and sends the
 * whole list through updateJobProducts. A successful update fetches the job again, and that load
 * redraws the list; a failure shows a snackbar whose retry resends `products`. selectedIndex
 * carries the row chosen in onItemRemoved through to the later dialog callbacks.
 */
package app.jobdetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseFragment
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.google.android.material.R as MaterialR
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import coreui.R as CoreUiR
import databinding.FragmentJobProductsBinding
import app.inventory.JobProductRequest
import app.inventory.SelectedProduct
import app.job.JobData
import jobdetailui.R
import app.jobs2.JobDetail
import app.jobs2.JobProduct
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.prefs.PreferencesHelper
import jobdetail.presentation.JobDetailViewModel
import jobdetail.presentation.JobProductsViewModel
import checklist.ui.ImageActionListener
import checklist.ui.SearchResultsAdapter
import resource.Resource
import resource.ResourceStatus
import view.binding.fragmentViewBinding
import java.util.UUID
import javax.inject.Inject
import zuper.features.products.productgrouppicker.ProductGroupPickerActivity
import zuper.features.shared.imageviewer.SharedImageViewerActivity

/**
 * The fragment is its own image, dialog and location listener, so the adapter and the child
 * dialogs call back into this class rather than into separate objects.
 */
class JobProductsFragment : BaseFragment(R.layout.fragment_job_products), ImageActionListener, DialogActionListener,
    LocationListener {

    companion object {

        /**
         * The job uid travels only in the arguments bundle; onViewCreated reads it back under the
         * same key and its null assertion throws if the key is absent.
         */
        @JvmStatic
        fun newInstance(jobUid: String): JobProductsFragment {

            val arguments = Bundle().apply {
                putString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID", jobUid)
            }

            return JobProductsFragment().apply {
                this.arguments = arguments
            }

        }

    }

    private val binding by fragmentViewBinding(FragmentJobProductsBinding::bind)

    /**
     * The injected fields must be set before onViewCreated, which builds both view models from
     * this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with the
     * activity and outlive this fragment's view.
     */
    private lateinit var jobDetailViewModel: JobDetailViewModel

    private lateinit var jobProductsViewModel: JobProductsViewModel

    /**
     * Set from the arguments in onViewCreated and overwritten from saved state in
     * onViewStateRestored; every fetch and update call reads it.
     */
    private lateinit var jobUid: String

    /**
     * Last job received with SUCCESS status; while it is null the delete, edit and location
     * callbacks do nothing, and the product picker opens with nothing preselected.
     */
    private var jobDetail: JobDetail? = null

    /**
     * Last request list sent to updateJobProducts; it is a field so the snackbar retry can resend
     * it. Each change path clears and refills it before sending.
     */
    private val products = arrayListOf<JobProductRequest>()

    /**
     * Row picked in onItemRemoved, or -1 before any pick; saved and restored so the dialog
     * callbacks still find their row after the fragment is recreated.
     */
    private var selectedIndex = -1

    /**
     * Lazy, so requireActivity() is first called on the first LOADING status, when the fragment is
     * attached.
     */
    private val loadingDialog by lazy {

        LoadingDialog.Builder(requireActivity())
            .setTitle(R.string.loading_dialog_title)
            .setMessage(R.string.loading_dialog_message)
            .setProgress(true, 0)
            .build()

    }

    /**
     * Both picker branches rebuild `products` from the view model's combined list, not from the
     * picker result alone, so the request always lists every product on the job.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {

        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {

            // Result of the product picker opened from the add products button
            912 -> {

                // A null result intent leaves both the view model and `products` unchanged.
                intent?.let {

                    val selectedProducts =
                        it.getParcelableArrayListExtra<SelectedProduct>("SELECTED_PRODUCTS")
                            ?: arrayListOf()

                    // The view model's list is replaced even when the picker returns nothing, but
                    // an update is sent only when at least one product came back.
                    jobProductsViewModel.replaceProducts(selectedProducts)

                    if (selectedProducts.isNotEmpty()) {

                        products.clear()

                        // One request per product in the view model; for example two products
                        // there produce a two-element `products` list sent in a single call.
                        for (product in jobProductsViewModel.getProducts()) {

                            val jobProductRequest = JobProductRequest(
                                price = product.price,
                                productId = product.productId,
                                productImage = product.productImage,
                                productName = product.productName,
                                quantity = product.quantity,
                                productType = product.productType,
                                locationUid = product.locationUid,
                                groupId = product.groupId
                            )

                            // Custom products receive a random UUID in mapToProducts, so only
                            // catalogue products get their productUid copied into the request.
                            if (!product.isCustomProduct) {
                                jobProductRequest.productUid = product.productUid
                            }

                            products.add(jobProductRequest)

                        }

                        jobProductsViewModel.updateJobProducts(jobUid, products)

                    }

                }

            }

            // Result of the product group picker
            512 -> {

                // Unlike 912, each picked product is added to, or merged into, the existing list
                // instead of replacing it.
                intent?.let { itIntent ->

                    val selectedProducts =
                        itIntent.getParcelableArrayListExtra<SelectedProduct>("SELECTED_PRODUCTS")

                    selectedProducts?.forEach {
                        jobProductsViewModel.addOrMergeProduct(it)
                    }

                    // Sends only when the extra held at least one product; a null or empty extra
                    // leaves `products` as it was.
                    if (!selectedProducts.isNullOrEmpty()) {

                        products.clear()

                        for (product in jobProductsViewModel.getProducts()) {

                            val jobProductRequest = JobProductRequest(
                                price = product.price,
                                productId = product.productId,
                                productImage = product.productImage,
                                productName = product.productName,
                                quantity = product.quantity,
                                productType = product.productType,
                                locationUid = product.locationUid,
                                groupId = product.groupId
                            )

                            if (!product.isCustomProduct) {
                                jobProductRequest.productUid = product.productUid
                            }

                            products.add(jobProductRequest)

                        }

                        jobProductsViewModel.updateJobProducts(jobUid, products)

                    }

                }

            }

            else -> {
                // Do nothing
            }

        }

    }

    /**
     * Reading jobUid here requires it to have been set already, since accessing an unset lateinit
     * property throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)

        outState.putString("JOB_UID", jobUid)
        outState.putInt("SELECTED_INDEX", selectedIndex)

    }

    /**
     * The view models are obtained before setupClickListeners and observeViewModels, which both
     * use them.
     */
    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {

        super.onViewCreated(view, bundle)

        with(binding) {

            emptyState.image.setImageResource(R.drawable.ic_empty_products)

            jobDetailViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
                JobDetailViewModel::class.java
            )

            jobProductsViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
                JobProductsViewModel::class.java
            )

            setupClickListeners()

            observeViewModels()

            emptyState.title.text = resources.getString(R.string.empty_products_message)

            // Reads the uid stored by newInstance; the null assertion throws if the key is
            // missing.
            arguments?.let {
                jobUid = requireArguments().getString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID")!!
            }

            // If the shared view model already holds loaded data, the list is drawn from it and no
            // fetch is made; otherwise the job is fetched and onJobDetailLoaded draws the list
            // when the result arrives.
            if (jobDetailViewModel.getJobDetailState().value != null && jobDetailViewModel.getJobDetailState().value!!.data != null) {

                // A null status type counts as not closed, since only the literal CLOSED matches.
                val jobClosed = jobDetailViewModel.getJobDetailState().value?.data?.jobDetail
                    ?.currentJobStatus?.statusType == "CLOSED"

                applyJobDetail(jobDetailViewModel.getJobDetailState().value!!, jobClosed)

                setListener(jobDetailViewModel.getJobDetailState().value!!)

                return

            }

            jobDetailViewModel.fetchJobDetail(jobUid)

        }

    }

    /**
     * Runs after onViewCreated, so the restored uid and index overwrite the values taken from the
     * arguments; selectedIndex falls back to -1 when absent.
     */
    override fun onViewStateRestored(bundle: Bundle?) {

        super.onViewStateRestored(bundle)

        bundle?.let {
            jobUid = bundle.getString("JOB_UID")!!
            selectedIndex = bundle.getInt("SELECTED_INDEX", -1)
        }

    }

    /**
     * Clears the view model first so products from an earlier state are dropped. An empty product
     * list ends early with a success resource holding null data and builds no adapter. A null list
     * is not empty by this check, so it takes the normal path and gets an adapter with no rows.
     * The view model is refilled by mapping the jobDetail field, while the adapter gets the
     * products inside the resource.
     */
    private fun applyJobDetail(resource: Resource<JobData>, jobClosed: Boolean) {

        jobProductsViewModel.clearProducts()

        if (resource.data?.jobDetail?.products?.isEmpty() == true) {
            binding.setListener(Resource.success(null))
            return
        }

        val selectedProducts = mapToProducts(jobDetail?.products)

        jobProductsViewModel.replaceProducts(selectedProducts)

        setupProductList(resource.data?.jobDetail?.products ?: emptyList(), jobClosed)

        binding.setListener(resource)

    }

    private fun setupClickListeners() {

        with(binding) {

            // The edit button opens the full product picker (912) and the add button the group
            // picker (512); these codes must match the branches in onActivityResult.
            editButton.setOnClickListener { addProducts ->
                onAddProductsClick(addProducts)
            }

            addButton.setOnClickListener { groupPicker ->
                onPickGroupClick(groupPicker)
            }

        }

    }

    /**
     * Preselects the job's current products as SelectedProducts, so the picker starts from the
     * existing list.
     */
    private fun onAddProductsClick(addProducts: View) {

        val selectedProducts = mapToProducts(jobDetail?.products)

        startActivityForResult(
            navigator.createIntent(
                ViewIntent.StatusList(
                    ArrayList(selectedProducts),
                )
            ),
            912
        )

    }

    /**
     * The group picker gets no preselection; its result is merged in onActivityResult rather than
     * replacing the list.
     */
    private fun onPickGroupClick(groupPicker: View) {

        startActivityForResult(
            ProductGroupPickerActivity.createJobProductPickerIntent(requireContext()),
            512
        )

    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again on each onViewCreated.
     */
    private fun observeViewModels() {

        jobDetailViewModel.getJobDetailState().observe(viewLifecycleOwner) {
            onJobDetailLoaded(it)
        }

        jobProductsViewModel.getStatus().observe(viewLifecycleOwner) {
            handleJobProductsState(it)
        }

    }

    /**
     * Reacts to the status of updateJobProducts; null resources are ignored. SUCCESS refetches the
     * job so the list matches the server's copy, and the new data arrives through
     * onJobDetailLoaded.
     */
    private fun handleJobProductsState(resource: Resource<*>?) {

        resource?.let {

            when (it.status) {

                ResourceStatus.LOADING -> loadingDialog.showDialog()

                ResourceStatus.SUCCESS -> {

                    loadingDialog.dismissDialog()

                    jobDetailViewModel.fetchJobDetail(jobUid)

                    jobDetailViewModel.isLoading.value = true

                }

                // The indefinite snackbar stays until dismissed or retried. Retry resends
                // `products` as it is when tapped, which is the failed list unless another change
                // has rebuilt it since.
                ResourceStatus.ERROR -> {

                    loadingDialog.dismissDialog()

                    val root = binding.root
                    val snackbar = Snackbar.make(
                        root,
                        root.resources.getString(R.string.generic_error_message),
                        Snackbar.LENGTH_INDEFINITE
                    )
                    snackbar.setBackgroundTint(root.resources.getColor(CoreUiR.color.snackbar_error_background))
                    snackbar.setActionTextColor(root.resources.getColor(CoreUiR.color.snackbar_action_text))
                    (snackbar.view.findViewById<View>(MaterialR.id.snackbar_text) as? TextView)?.maxLines = 5
                    // Anchoring to the edit button places the snackbar above that button instead
                    // of over it.
                    snackbar.setAnchorView(binding.editButton)
                    snackbar.setAction(R.string.retry) {
                        jobProductsViewModel.updateJobProducts(
                            jobUid,
                            products
                        )
                    }
                    snackbar.show()

                }

                // Same snackbar as ERROR with the offline message; retry resends the same
                // `products` list.
                ResourceStatus.OFFLINE_ERROR -> {

                    loadingDialog.dismissDialog()

                    val root = binding.root
                    val snackbar = Snackbar.make(
                        root,
                        root.resources.getString(R.string.offline_error_message),
                        Snackbar.LENGTH_INDEFINITE
                    )
                    snackbar.setBackgroundTint(root.resources.getColor(CoreUiR.color.snackbar_error_background))
                    snackbar.setActionTextColor(root.resources.getColor(CoreUiR.color.snackbar_action_text))
                    (snackbar.view.findViewById<View>(MaterialR.id.snackbar_text) as? TextView)?.maxLines = 5
                    snackbar.setAnchorView(binding.editButton)
                    snackbar.setAction(R.string.retry) {
                        jobProductsViewModel.updateJobProducts(
                            jobUid,
                            products
                        )
                    }
                    snackbar.show()

                }

                else -> {
                    // Do nothing
                }

            }

        }

    }

    /**
     * On SUCCESS it stores the job, hides the action buttons for a CLOSED job and draws the list;
     * any other status goes straight to setListener without touching jobDetail.
     */
    private fun onJobDetailLoaded(resource: Resource<JobData>?) {

        resource?.let {

            if (resource.status == ResourceStatus.SUCCESS) {

                jobDetail = resource.data!!.jobDetail

                val jobClosed = jobDetail?.currentJobStatus?.statusType ==
                        "CLOSED"

                binding.fabOptions.isVisible = !jobClosed

                if (resource.data != null) {
                    applyJobDetail(resource, jobClosed)
                } else {
                    binding.setListener(Resource.success(null))
                }

            } else {

                binding.setListener(it)

            }

        }

    }

    /**
     * A new adapter and layout manager are built on each load and replace the previous ones; the
     * adapter gets the currency, the closed flag and this fragment as its ImageActionListener.
     */
    private fun setupProductList(jobProducts: List<JobProduct>, jobClosed: Boolean) {

        val searchResultsAdapter = SearchResultsAdapter(
            Glide.with(this),
            preferencesHelper.getCurrency(),
            jobClosed,
            this
        ).apply {
            addItems(jobProducts)
        }

        binding.recyclerView.adapter = searchResultsAdapter

        val linearLayoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )

        binding.recyclerView.layoutManager = linearLayoutManager

    }

    /**
     * Converts job products into picker SelectedProducts; null input gives an empty list. Where
     * the product detail has a price, image or description, that value wins over the item's own.
     */
    private fun mapToProducts(items: List<JobProduct>?): List<SelectedProduct> {

        return items?.map { item ->

            val locationAvailability = item.productDetail?.locationAvailability

            // Starts from the detail's available quantity and falls back to the job quantity; for
            // example a null detail quantity and quantity 3.0 give 3.0, unless a matching location
            // below overrides it.
            var availableQuantity = item.productDetail?.availableQuantity ?: item.quantity

            // A product bound to a location uses the quantity available at that location
            item.locationUid?.takeIf { it.isNotBlank() }?.let { id ->
                locationAvailability?.find { prod -> prod.location.locationUid == id }
                    ?.let { pair ->
                        availableQuantity = pair.quantity
                    }
            }

            // isAvailable is true unless the detail says false, so a missing detail counts as
            // available. A blank productUid marks a custom product and gets a new random UUID on
            // each call.
            SelectedProduct(
                isAvailable = item.productDetail?.isAvailable != false,
                productPrice = item.price,
                productId = item.productId ?: "",
                productName = item.productName,
                productUid = item.productUid.takeIf { !it.isNullOrBlank() }
                    ?: UUID.randomUUID().toString(),
                price = item.productDetail?.price ?: item.price,
                productImage = item.productDetail?.image ?: item.productImage,
                productDescription = item.productDetail?.description ?: item.productDescription,
                quantity = item.quantity ?: 0.0,
                availableQuantity = availableQuantity ?: 0.0,
                isCustomProduct = item.productUid.isNullOrBlank(),
                productType = item.productType,
                locationName = item.locationName,
                locationUid = item.locationUid,
                uom = item.uom,
                groupId = item.groupId
            )

        } ?: emptyList()

    }

    /**
     * Records the row and opens the action dialog, whose choice returns through onPrimaryAction
     * (tracked as DELETE) or onSecondaryAction (tracked as EDIT).
     */
    override fun onItemRemoved(index: Int) {
        selectedIndex = index
        ActionDialogFragment().show(childFragmentManager, null)
    }

    override fun onPrimaryAction() {

        analyticsService.track("job_detail_update_item") {
            putString("type", "DELETE")
        }

        // Indexes into the products of the last loaded job, so the row must still point at the
        // same product as when it was picked.
        jobDetail?.products?.let {

            if (selectedIndex < it.size) {

                val selectedProduct = it[selectedIndex]

                val locationName = selectedProduct.locationName

                // The location appears in the message only when the product has a non-blank
                // location name.
                val message = if (!locationName.isNullOrBlank()) {
                    getString(R.string.delete_product_with_location_message, selectedProduct.productName, locationName)
                } else {
                    getString(R.string.delete_product_message, selectedProduct.productName)
                }

                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.delete_product_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.confirm) { _, _ ->

                        products.clear()

                        // Removal compares with equals, not by position, so every product equal to
                        // the selected one is dropped; of [A, B, A2] where A equals A2, picking A
                        // sends [B]. A missing quantity is sent as 0.0.
                        products.addAll(
                            it.filter { product ->
                                product != it[selectedIndex]
                            }.map { product ->
                                JobProductRequest(
                                    price = product.price,
                                    productId = product.productId,
                                    productImage = product.productImage,
                                    productName = product.productName,
                                    quantity = product.quantity ?: 0.0,
                                    productUid = product.productUid,
                                    productType = product.productType,
                                    locationUid = product.locationUid,
                                    groupId = product.groupId
                                )
                            }
                        )

                        jobProductsViewModel.updateJobProducts(jobUid, products)

                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()

            }

        }

    }

    /**
     * Passes the chosen product to ProductEditDialog, shown as a child fragment so it stays tied
     * to this fragment.
     */
    override fun onSecondaryAction() {

        analyticsService.track("job_detail_update_item") {
            putString("type", "EDIT")
        }

        jobDetail?.products?.let {

            if (selectedIndex < it.size) {

                ProductEditDialog
                    .newInstance(it[selectedIndex])
                    .show(childFragmentManager, null)

            }

        }

    }

    /**
     * Rebuilds the whole list with the chosen product replaced by one carrying the new quantity
     * and price. Other products with the same non-blank productUid also take the new price but
     * keep their own quantity.
     */
    override fun onLocationSelected(quantity: Double, price: Double) {

        jobDetail?.products?.let {

            if (selectedIndex < it.size) {

                products.clear()

                val selectedProduct = it[selectedIndex]

                products.addAll(
                    it
                        .filter { product ->
                            product != selectedProduct
                        }
                        .map { product ->
                            if (!product.productUid.isNullOrBlank() && product.productUid == selectedProduct.productUid) {
                                JobProductRequest(
                                    price = price,
                                    productId = product.productId,
                                    productImage = product.productImage,
                                    productName = product.productName,
                                    quantity = product.quantity ?: 0.0,
                                    productUid = product.productUid,
                                    productType = product.productType,
                                    locationUid = product.locationUid,
                                    groupId = product.groupId
                                )
                            } else {
                                JobProductRequest(
                                    price = product.price,
                                    productId = product.productId,
                                    productImage = product.productImage,
                                    productName = product.productName,
                                    quantity = product.quantity ?: 0.0,
                                    productUid = product.productUid,
                                    productType = product.productType,
                                    locationUid = product.locationUid,
                                    groupId = product.groupId
                                )
                            }
                        }
                )

                // Reinserting at selectedIndex keeps the order; for [A, B, C] with index 1 the
                // filter gives [A, C] and the insert gives [A, B2, C].
                products.add(
                    selectedIndex,
                    JobProductRequest(
                        price = price,
                        productId = selectedProduct.productId,
                        productImage = selectedProduct.productImage,
                        productName = selectedProduct.productName,
                        quantity = quantity,
                        productUid = selectedProduct.productUid,
                        productType = selectedProduct.productType,
                        locationUid = selectedProduct.locationUid,
                        groupId = selectedProduct.groupId
                    )
                )

                jobProductsViewModel.updateJobProducts(jobUid, products)

            }

        }

    }

    /**
     * Opens the image viewer with a shared-element transition from the tapped thumbnail; the view
     * needs a transition name, or the null assertion throws.
     */
    override fun onImageLoaded(
        position: Int,
        imageUrl: String,
        sharedImageView: ImageView
    ) {

        startActivity(
            SharedImageViewerActivity.newIntent(
                context,
                imageUrl,
                ViewCompat.getTransitionName(sharedImageView)
            ),
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                sharedImageView,
                ViewCompat.getTransitionName(sharedImageView)!!
            ).toBundle()
        )

    }

    override fun getScreenName(): String {
        return "JOB_PRODUCTS"
    }

    /**
     * Returns false, so this screen turns off the base fragment's screen tracking.
     */
    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

}
