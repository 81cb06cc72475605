/*
 * Shows a customer's assets as a list in a bottom sheet, fed by the customer details ViewModel
 * held at activity scope. Dagger injects the factory in prepareDialog, and onCreateView inflates
 * the layout and resolves the ViewModel. onViewCreated then attaches one Groupie section to the
 * adapter and starts observing customer data. Each update that has assets replaces the section's
 * contents with a count title followed by one row per asset.
 */
package app.inject.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseBottomSheetDialog
import app.binding8.RecyclerViewBinding
import app.chat.TitleItem
import customerdetail.presentation.CustomerDetailsViewModel
import app.customer.items.JobAssetItem
import formatting.CountFormatter
import dagger.android.support.AndroidSupportInjection
import app.jobs2.JobAsset
import adapter.AdapterItem
import listadapter.DiffableList
import com.xwray.groupie.Section
import app.location.LocationPickerListener
import javax.inject.Inject

class CustomerAssetsFragment : BaseBottomSheetDialog() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: RecyclerViewBinding
    private lateinit var viewModel: CustomerDetailsViewModel
    /**
     * Has no default, so setCustomerGroupieListener must run before any assets arrive, or building
     * the rows throws.
     */
    private lateinit var customerGroupieListener: LocationPickerListener
    private val adapter = DiffableList<AdapterItem>()
    /**
     * The adapter holds only this section, so new data changes the section rather than the
     * adapter.
     */
    private val section = Section()

    companion object {}

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    fun setCustomerGroupieListener(customerGroupieListener: LocationPickerListener) {
        this.customerGroupieListener = customerGroupieListener
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        binding = RecyclerViewBinding.inflate(inflater, container, false)
        // Keyed to the activity, so this sheet shares one instance and its customerData with
        // anything else that asks the activity's provider with this factory.
        viewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory)[CustomerDetailsViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and never
        // reaches a binding from an earlier view.
        viewModel.customerData.observe(viewLifecycleOwner) {
            // Updates without data or without assets leave the list as it is
            if (it.data?.assets.isNullOrEmpty()) {
                return@observe
            }
            // The check above has already ruled out null data here.
            showCustomers(it.data!!.assets)
        }
    }

    private fun showCustomers(assets: List<JobAsset>) {
        val items = mutableListOf<AdapterItem>()
        // The title comes first, then the rows: 3 assets give 4 items, a title formatted from 3
        // and three asset rows.
        items.add(TitleItem(CountFormatter.format(requireContext(), assets.size)))
        for (a in assets) {
            items.add(JobAssetItem(a, customerGroupieListener))
        }

        // Everything previously in the section is replaced by this list.
        section.update(items)
    }


    private fun setupRecyclerView() {
        adapter.add(section)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }
}
