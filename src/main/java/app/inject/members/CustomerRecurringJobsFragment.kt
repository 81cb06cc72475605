/*
 * Shows a customer's recurring jobs as a list in a bottom sheet, fed by the customer details
 * ViewModel held at activity scope. Dagger injects the factory in prepareDialog, and onCreateView
 * inflates the list layout and resolves the ViewModel. onViewCreated adds one Groupie section to
 * the adapter and then observes customer data. Each update with recurring jobs replaces the
 * section with a count title and a row for each job.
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
import app.binding8.ListBinding
import app.chat.TitleItem
import customer.R
import customerdetail.presentation.CustomerDetailsViewModel
import app.customer.items.RecurringJobItem
import dagger.android.support.AndroidSupportInjection
import app.jobs2.RecurringJob
import adapter.AdapterItem
import listadapter.DiffableList
import com.xwray.groupie.Section
import app.location.LocationPickerListener
import javax.inject.Inject

class CustomerRecurringJobsFragment : BaseBottomSheetDialog() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: ListBinding
    private lateinit var viewModel: CustomerDetailsViewModel
    /**
     * Has no default value, so it must be set before recurring jobs arrive, since every row
     * receives it.
     */
    private lateinit var customerGroupieListener: LocationPickerListener
    private val adapter = DiffableList<AdapterItem>()
    /**
     * Holds every row on screen, and updates replace its contents as a whole.
     */
    private val section = Section()

    companion object {}

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    fun setCustomerGroupieListener(customerGroupieListener: LocationPickerListener) {
        this.customerGroupieListener = customerGroupieListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = ListBinding.inflate(inflater, container, false)
        // Taken from the activity's provider, so this sheet shares the ViewModel and its
        // customerData with others that use the same activity.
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
        // Observing through the view lifecycle owner stops delivery once the view is gone.
        viewModel.customerData.observe(viewLifecycleOwner) {
            // Updates without data or without recurring jobs leave the list as it is
            if (it.data?.recurringJobs.isNullOrEmpty()) {
                return@observe
            }
            showItems(it.data!!.recurringJobs)
        }
    }

    private fun showItems(items: List<RecurringJob>) {
        val newItems = mutableListOf<AdapterItem>()
        // With 4 recurring jobs the title is built from the recurring_jobs_count resource with 4,
        // then four rows follow, five items in all.
        newItems.add(TitleItem(getString(R.string.recurring_jobs_count, items.size)))
        for (i in items) {
            newItems.add(RecurringJobItem(i, customerGroupieListener))
        }

        section.update(newItems)
    }

    private fun setupRecyclerView() {
        // The section is attached before observation starts, so the first update lands in a list
        // that is already shown.
        adapter.add(section)
        binding.rvItems.layoutManager = LinearLayoutManager(requireContext())
        binding.rvItems.adapter = adapter
    }
}
