/*
 * Shows a customer's contracts as a list in a bottom sheet, fed by the customer details ViewModel
 * held at activity scope. Dagger injects the factory in prepareDialog, and onCreateView inflates
 * the alternate list layout and resolves the ViewModel. onViewCreated attaches a single Groupie
 * section to the adapter, then observes customer data. Each update that carries contracts rebuilds
 * that section as a count title and one row per contract.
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
import app.binding8.RecyclerViewAltBinding
import app.chat.TitleItem
import customer.R
import customerdetail.presentation.CustomerDetailsViewModel
import app.customer.items.JobContractItem
import dagger.android.support.AndroidSupportInjection
import app.jobs2.JobContract
import adapter.AdapterItem
import listadapter.DiffableList
import com.xwray.groupie.Section
import app.location.LocationPickerListener
import javax.inject.Inject

class CustomerContractsFragment : BaseBottomSheetDialog() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: RecyclerViewAltBinding
    private lateinit var viewModel: CustomerDetailsViewModel
    /**
     * Must be set through setCustomerGroupieListener before contracts arrive, because every row is
     * built with it and reading it unset throws.
     */
    private lateinit var customerGroupieListener: LocationPickerListener
    private val adapter = DiffableList<AdapterItem>()
    /**
     * The only group in the adapter, so every refresh goes through this section.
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

        binding = RecyclerViewAltBinding.inflate(inflater, container, false)
        // Scoped to the activity, so this sheet reads the same customerData as other users of that
        // activity's provider.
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
        // The view lifecycle owner ends observation when the view is destroyed.
        viewModel.customerData.observe(viewLifecycleOwner) {
            // Updates without data or without contracts leave the list as it is
            if (it.data?.contracts.isNullOrEmpty()) {
                return@observe
            }
            showContracts(it.data!!.contracts)
        }
    }

    private fun showContracts(contracts: List<JobContract>) {
        val items = mutableListOf<AdapterItem>()
        // The count fills the contracts_count string resource: with 2 contracts the title is built
        // from 2, followed by two contract rows.
        items.add(TitleItem(getString(R.string.contracts_count, contracts.size)))
        for (contract in contracts) {
            items.add(JobContractItem(contract, customerGroupieListener))
        }

        // The previous contents of the section are swapped for this list.
        section.update(items)
    }


    private fun setupRecyclerView() {
        // Runs before observeViewModel, so the section is already in the adapter when updates
        // begin to fill it.
        adapter.add(section)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }
}
