/*
 * Lists a product's locationAvailability entries, using the ProductDetailViewModel shared with the
 * host activity. On SUCCESS, the BalanceAdapter is given the product's uom and refilled with those
 * entries. Tapping a row that has serial numbers opens SerialNumbersDialogFragment with them.
 */
package productdetail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import resource.Resource
import resource.ResourceStatus
import app.inventory.Product
import app.inventory.ProductLocationAvailability
import app.lists.BalanceAdapter
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import app.resources2.LayoutIds2
import app.ui.binding3.FragmentProductLocationBinding
import app.estimate2.ProductDetailViewModel
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.products.productdetail.ProductDetailActivity
import javax.inject.Inject

class ProductLocationFragment : BaseFragment(LayoutIds2.PRODUCT_LOCATION) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ProductDetailViewModel
    private val binding by fragmentViewBinding(FragmentProductLocationBinding::bind)
    /**
     * Created in setupAdapter, which must run before observeViewModel because
     * handleLocationResource uses it unguarded.
     */
    private lateinit var adapter: BalanceAdapter

    override fun getScreenName(): String = "PRODUCT_LOCATION"
    override fun isScreenTrackingEnabled(): Boolean = false

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner, Observer { this.handleLocationResource(it) })
    }

    /**
     * On SUCCESS the data must be non-null, since the !! throws otherwise. A non-empty adapter is
     * reset and cleared before the new list is added; an empty or null list switches the state to
     * success(null). Other statuses are only mirrored into the binding.
     */
    private fun handleLocationResource(resource: Resource<Product>?) {
        resource ?: return
        binding.state = resource
        when (resource.status) {

            ResourceStatus.SUCCESS -> {
                adapter.setCurrency(resource.data!!.uom)
                if (!adapter.isEmpty2) {
                    adapter.reset()
                }
                val list = resource.data?.locationAvailability
                if (list != null && list.isNotEmpty()) {
                    adapter.clearItems()
                    adapter.addItems(list, false)
                } else
                    binding.state = Resource.success(null)
            }
            else -> {
            }
        }
    }

    private fun setupAdapter() {
        adapter = BalanceAdapter()
        // Casts the tapped item to ProductLocationAvailability and shows the dialog only when it
        // has at least one serial number; a missing fragmentManager throws.
        adapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                val availability = adapter.items[position] as ProductLocationAvailability
                val serialNos = availability.serialNos
                if (serialNos != null && !serialNos.isEmpty()) {
                    val serialNumbersDialogFragment= SerialNumbersDialogFragment.newInstance(serialNos)
                    serialNumbersDialogFragment.show(fragmentManager!!, null)
                }
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    override fun onBackClicked() {
        (activity as ProductDetailActivity?)?.loadProductDetail()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created before observation starts, so the first delivered state can fill
        // it.
        viewModel = ViewModelProviders
                .of(requireActivity(), viewModelFactory).get(ProductDetailViewModel::class.java)
        binding.layoutStates.primaryAction.setOnClickListener(retryClickListener)
        binding.layoutStates.secondaryAction.setOnClickListener(retryClickListener)
        setupAdapter()
        observeViewModel()
    }
}
