/*
 * Shows one product's details in a list fed by a view model shared with the host activity.
 * onViewCreated gets the view model, wires the toolbar, sets up the RecyclerView and then observes
 * state. Each successful state with data rebuilds the list: first a product info item, then, when
 * displayable metadata exist, a title and the field items. Clicks on those field items come back
 * through the CustomFieldListener methods, which open URLs, attachments, images or other records
 * through intents.
 */
package productdetail

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.CustomField
import app.chat.TitleItem
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import app.helpers.AppUtils
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.prefs.PreferencesHelper
import app.resources2.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import items.ProductInfoItem
import resource.ResourceStatus
import utils.ToastUtils
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import app.estimate2.ProductDetailViewModel
import zuper.features.products.databinding.FragmentProductDetailBinding
import zuper.features.products.productdetail.ProductDetailActivity
import zuper.features.shared.imageviewer.ImageViewerActivity
import javax.inject.Inject

class ProductDetailFragment : BaseFragment(R.layout.fragment_product_detail), CustomFieldListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private lateinit var viewModel: ProductDetailViewModel

    private val binding: FragmentProductDetailBinding by fragmentViewBinding(ProductDetailBindingFunction)

    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to requireActivity(), so this fragment reads the same ProductDetailViewModel
        // instance as the activity and any other fragment using that scope.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(ProductDetailViewModel::class.java)

        // The back button and title both go back, as onBackClicked does.
        binding.toolbar.backButton.setOnClickListener { onBackClicked() }
        binding.toolbar.backTitle.setOnClickListener { onBackClicked() }

        setupRecyclerView()
        observeProducts()
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@ProductDetailFragment.adapter
        }
    }

    private fun observeProducts() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched afterwards.
        viewModel.state
            .observe(viewLifecycleOwner) {
                // Every emission, including loading and error, goes to the binding first; only the
                // list rebuild below is limited to success with non-null data.
                binding.setResource(it)

                if (it.status == ResourceStatus.SUCCESS &&
                    it.data != null
                ) {
                    val product = it.data

                    // Clearing first keeps repeated success emissions from stacking duplicate
                    // items.
                    adapter.clear()
                    adapter.add(
                        ProductInfoItem(
                            requireContext(),
                            preferencesHelper,
                            product
                        )
                    )

                    // A null metaData counts as an empty list. For example, three fields of which
                    // two are displayable yield a title plus items for those two.
                    val fullDisplaySets = mutableListOf<CustomField>()
                    fullDisplaySets.addAll(
                        product.metaData
                            ?.filter { it.isDisplayable() }
                            ?: emptyList()
                    )

                    // The title is added only when at least one displayable field remains, so a
                    // product without any shows just the info item.
                    if (fullDisplaySets.size > 0) {
                        adapter.add(TitleItem(getString(R.string.addition_info)))
                        // Passing this makes the fragment the listener for clicks on the built
                        // field items.
                        adapter.addAll(
                            CustomFieldUtils.buildFieldItems(
                                requireContext(),
                                fullDisplaySets,
                                this
                            )
                        )
                    }
                }
            }
    }

    override fun onUrlClicked(url: String) {
        val intent = AppUtils.openUrlIntent(url)
        // The intent starts only when some activity can handle it; otherwise the click does
        // nothing, whereas onAttachmentClicked shows a toast.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onAttachmentClicked(url: String) {
        val intent = AppUtils.openAttachmentIntent(requireContext(), navigator, url)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.show(
                context,
                getString(R.string.no_app_found),
                Toast.LENGTH_SHORT
            )
        }
    }

    override fun onImageClicked(url: String) {
        // This starts directly, with no resolveActivity check.
        val intent = ImageViewerActivity.createIntent(requireContext(), url)
        startActivity(intent)
    }

    /**
     * Estimate, job, customer and invoice clicks all go through the navigator, which builds the
     * intent from a ViewIntent.
     */
    override fun onEstimateClicked(estimateUid: String) {
        startActivity(navigator.createIntent(ViewIntent.EstimateSend(estimateUid, true, true)))
    }

    override fun onJobClicked(jobUid: String) {
        val intent = navigator.createIntent(ViewIntent.JobRef(jobUid))
        startActivity(intent)
    }

    override fun onCustomerClicked(customerUid: String) {
        val intent = navigator.createIntent(ViewIntent.CustomerOpened(customerUid))
        startActivity(intent)
    }

    override fun onInvoiceClicked(invoiceUid: String) {
        val intent = navigator.createIntent(ViewIntent.InvoiceSend(invoiceUid, true))
        startActivity(intent)
    }

    override fun getScreenName(): String {
        // This is paired with isScreenTrackingEnabled, which returns false.
        return "PRODUCT_DETAIL"
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    /**
     * The safe cast makes this do nothing when the host is any activity other than
     * ProductDetailActivity.
     */
    override fun onBackClicked() {
        (activity as? ProductDetailActivity)?.onBackPressed()
    }
}
