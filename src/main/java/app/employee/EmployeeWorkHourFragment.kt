/*
 * Lists an employee's work hours in a RecyclerView for a uid passed through newInstance's argument
 * bundle. On view creation it reads the uid, obtains a view model scoped to the activity, observes
 * its list stream, binds click listeners and then triggers the load. Each SUCCESS emission builds
 * a fresh adapter from the data, and every non-null emission updates the binding's state.
 */
package app.employee

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel2.EmployeeListViewModel
import javax.inject.Inject
import res.LayoutIds
import resource.ResourceStatus
import ui.SummaryAdapter
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.teams.databinding.FragmentEmployeeWorkHourBinding

/**
 * Fragment to show the work hours of an employee.
 */
class EmployeeWorkHourFragment : BaseFragment(LayoutIds.employeeWorkHour) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Null when the argument is absent; it is passed unchanged to loadEmployees.
     */
    private var employeeUid: String? = null

    private val binding by fragmentViewBinding(FragmentEmployeeWorkHourBinding::bind)

    override fun getScreenName(): String = "EMPLOYEE_WORK_HOURS"

    override fun isScreenTrackingEnabled(): Boolean = false


    private lateinit var viewModel: EmployeeListViewModel

    private lateinit var adapter: SummaryAdapter


    private fun readEmployeeUid() {
        employeeUid = arguments?.getString(EMPLOYEE_UID)
    }

    /**
     * Bind all click listeners using the view.
     */
    private fun bindClickListeners() {
        // Both error placeholders share one listener.
        binding.offlineErrorLayout.emptyPlaceholderLayout.setOnClickListener(clickListener)
        binding.serverErrorLayout.emptyPlaceholderLayout.setOnClickListener(clickListener)
    }

    /**
     * Observe the employee's work hours and show them in the list.
     */
    private fun observeWorkHours() {
        viewModel.employeesLiveData.observe(viewLifecycleOwner, { data ->
            if (data != null) {
                if (data.status == ResourceStatus.SUCCESS) {
                    // A new adapter and layout manager replace the previous ones on every SUCCESS.
                    adapter = SummaryAdapter(data.data)

                    val layoutManager =
                        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    binding.list.layoutManager = layoutManager
                    binding.list.adapter = adapter

                }
                // Applied for every status, including SUCCESS, after the adapter is set.
                binding.state = data.status
            }
        })
    }

    override fun onBackClicked() {
        // Back reloads the list for the same uid.
        viewModel.loadEmployees(employeeUid)
    }

    /**
     * On view created.
     *
     * @param view  created view
     * @param savedInstanceState  bundle object
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        readEmployeeUid()

        // Scoped to the activity, so fragments in the same activity share this view model and its
        // stream.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(EmployeeListViewModel::class.java)

        observeWorkHours()
        bindClickListeners()

        // Loading starts only after the observer is registered.
        viewModel.loadEmployees(employeeUid)
    }

    companion object {
        private const val EMPLOYEE_UID: String = "EMPLOYEE_UID"
        fun newInstance(employeeUid: String?): EmployeeWorkHourFragment {
            val bundle = Bundle().apply {
                putString(EMPLOYEE_UID, employeeUid)
            }

            return EmployeeWorkHourFragment().apply {
                arguments = bundle
            }
        }
    }
}
