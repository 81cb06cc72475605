/*
 * Displays one employee's details and a list of skill rows for an employee id passed in the
 * argument bundle by newInstance. On view creation it reads that id, creates the view model,
 * registers observers on its two live-data streams, and only then asks it to load the detail and
 * the list. The detail stream drives the load state, the header binding, fields on the host
 * activity and the avatar image. The list stream inflates one row per entry into the actions
 * layout. Clicks dial a number read from on-screen text, or show a snackbar when that text is
 * blank or no dialer can handle the intent.
 */
package app.employee

import android.animation.LayoutTransition
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.common.DateUtils2
import app.helpers.AppUtils
import app.includes.AppColors
import app.ui.binding4.ResultScreenBaseBinding
import app.viewmodel2.EmployeeDetailViewModel
import com.bumptech.glide.Glide
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import logging.Logger
import res.LayoutIds
import res.StringIds
import res.ViewIds
import resource.ResourceStatus
import java.text.ParseException
import javax.inject.Inject
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.teams.employeedetail.EmployeeDetailActivity

/**
 * Fragment to show the details and skills of an employee.
 */
class EmployeeDetailFragment : BaseFragment(LayoutIds.employeeDetails), View.OnClickListener {

    /**
     * Must be assigned before onViewCreated runs, because the view model is built from it there
     * and a lateinit read before assignment throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated. The observers and onBackClicked depend on it, so neither may run
     * earlier.
     */
    private lateinit var viewModel: EmployeeDetailViewModel
    /**
     * Null when the fragment was created without arguments or without this key; it is passed
     * unchanged to both view-model loads.
     */
    private var employeeId: String? = null

    private val binding by fragmentViewBinding(ResultScreenBaseBinding::bind)

    override fun getScreenName(): String = "EMPLOYEE_DETAILS"

    override fun isScreenTrackingEnabled(): Boolean = false

    private fun readEmployeeId() {
        // Reads the key written by newInstance.
        employeeId = arguments?.getString(ARGS_EMPLOYEE_ID)
    }

    private fun enableLayoutTransitions() {
        // CHANGING animates header bounds changes that are not caused by children being added or
        // removed, such as text growing once the detail is bound.
        binding.headerLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        readEmployeeId()

        enableLayoutTransitions()

        // Scoped to this fragment, so the view model survives configuration changes but is not
        // shared with other fragments.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(EmployeeDetailViewModel::class.java)

        // Observers are registered before the loads below so the view reacts to every state the
        // loads publish.
        observeViewModel()

        viewModel.loadEmployeeDetail(employeeId)

        // Uses the same id as the detail load.
        viewModel.loadEmployees(employeeId)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.shareButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)

        // Both retry buttons share one listener.
        binding.serverErrorLayout.retryButton.setOnClickListener(retryClickListener)
        binding.loadingLayout.retryButton.setOnClickListener(retryClickListener)
    }

    override fun onBackClicked() {
        // Back reloads only the employee detail; the skill list is not requested again.
        viewModel.loadEmployeeDetail(employeeId)
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle, so updates stop reaching the binding once the view is
        // destroyed.
        viewModel.employeeLiveData.observe(viewLifecycleOwner) { resource ->
            if (resource != null) {
                // The load state is applied for every status, but content is filled only on
                // SUCCESS.
                binding.setLoadState(resource.status)

                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        binding.setDetail(resource.data)
                        // The full name serves both as the screen title and as the host activity's
                        // field. The cast requires the host to be an EmployeeDetailActivity, or
                        // absent.
                        requireActivity().title = resource.data?.getFullName()
                        (activity as EmployeeDetailActivity?)?.employeeName = resource.data?.getFullName()
                        (activity as EmployeeDetailActivity?)?.employeeDesignation = resource.data?.designation
                        (activity as EmployeeDetailActivity?)?.employeeProfilePic = resource.data?.profilePicture
                        // A null profile picture is passed to Glide as a null model.
                        Glide.with(context!!).load(resource.data?.profilePicture)
                            .into(binding.avatarImage)
                    }
                    else -> {
                    }
                }
            }
        }

        // Builds the skill rows. A null or empty list leaves the section's visibility unchanged.
        viewModel.employeesLiveData.observe(viewLifecycleOwner) { listResource ->
            if (listResource != null) {
                when (listResource.status) {
                    ResourceStatus.SUCCESS -> {
                        val availableEmployees = listResource.data
                        if (availableEmployees != null) {
                            if (availableEmployees.isNotEmpty()) {
                                for (i in availableEmployees.indices) {
                                    val availableDatesTotal = availableEmployees[i]

                                    // Each row is inflated without a parent and attached later to
                                    // actionsLayout.
                                    val availableDates = layoutInflater.inflate(
                                        LayoutIds.skillItem,
                                        null
                                    )

                                    val name = availableDates.findViewById<TextView>(ViewIds.skillName)
                                    val level =
                                        availableDates.findViewById<TextView>(ViewIds.skillLevel)
                                    val date = availableDates.findViewById<TextView>(ViewIds.skillDates)
                                    // A missing name, level or date pair leaves that row's text as
                                    // inflated.
                                    if (availableDatesTotal.skillsets.skillsetName != null) {
                                        name.text = availableDatesTotal.skillsets.skillsetName
                                    }
                                    if (availableDatesTotal.skillLevel != null) {
                                        // For example, a skillLevel of 80 shows as "80%".
                                        level.text = (availableDatesTotal.skillLevel.toString() + "%")

                                    }
                                    // Dates are shown only when both ends exist.
                                    if (availableDatesTotal.startDate != null && availableDatesTotal.endDate != null) {
                                        try {
                                            // Each date is parsed with the UTC date-time format
                                            // and then reformatted as a local date. Both dates are
                                            // placed into the range string and wrapped in
                                            // parentheses.
                                            val start =
                                                DateUtils2.utcDateTimeFormat.parse(
                                                    availableDatesTotal.startDate
                                                )
                                                    .let { date ->
                                                        DateUtils2.formatLocalDate(
                                                            date
                                                        )

                                                    }
                                            val end = DateUtils2.utcDateTimeFormat.parse(
                                                availableDatesTotal.endDate
                                            )
                                                .let { date -> DateUtils2.formatLocalDate(date) }

                                            date.text =
                                                "(" + getString(
                                                    StringIds.skillDateRange,
                                                    start,
                                                    end
                                                ) + ")"

                                        } catch (exp: ParseException) {
                                            // A parse failure is logged and the row is still
                                            // added, just without date text.
                                            Logger.LoggerInstance.logError(exp)
                                        }
                                    }


                                    // Hides the divider on the last row only. With 3 entries, rows
                                    // 0 and 1 keep theirs and row 2 loses it.
                                    if (i == availableEmployees.size - 1) {
                                        availableDates.findViewById<View>(ViewIds.divider).visibility =
                                            View.GONE
                                    }
                                    // Rows are appended to actionsLayout on each SUCCESS emission.
                                    binding.actionsLayout.addView(availableDates)

                                }
                                // The heading and container become visible only after at least one
                                // row has been added.
                                binding.priceText.visibility = View.VISIBLE
                                binding.actionsLayout.visibility = View.VISIBLE

                            }
                        }
                    }
                    // EMPTY hides both the heading and the container.
                    ResourceStatus.EMPTY -> {
                        binding.priceText.visibility = View.GONE
                        binding.actionsLayout.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Works in two passes: first it rejects a blank number with a snackbar and returns, then it
     * builds and starts the dial intent. Ids other than the two call buttons do nothing.
     */
    override fun onClick(v: View) {

        if (v.id == ViewIds.callDescriptionButton) {
            // The text is trimmed before the emptiness test, so whitespace-only text counts as
            // missing, the same as the isBlank check below.
            if (TextUtils.isEmpty(binding.descriptionText.text.toString().trim())) {
                showErrorMessage(requireNotNull(getString(StringIds.phoneNumberMissing)))
                return
            }
        } else if (v.id == ViewIds.callDateButton) {
            if (binding.dateText.text.toString().isBlank()) {
                showErrorMessage(requireNotNull(getString(StringIds.phoneNumberMissing)))
                return
            }
        }
        if (v.id == ViewIds.callDescriptionButton) {
            val intent =
                AppUtils.dialIntent(binding.descriptionText.text.toString().trim())

            // resolveActivity returns null when no installed app handles the intent. The analytics
            // event is sent only when a call is actually started.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                analyticsService.trackEvent("employee_detail_call")
                requireContext().startActivity(intent)

            } else {
                showErrorMessage(requireNotNull(getString(StringIds.callUnavailable)))
            }
        } else if (v.id == ViewIds.callDateButton) {
            // The number is trimmed here as well, although blankness was checked without trimming.
            val intent =
                AppUtils.dialIntent(binding.dateText.text.toString().trim())

            if (intent.resolveActivity(requireContext().packageManager) != null) {
                analyticsService.trackEvent("employee_detail_call")
                requireContext().startActivity(intent)
            } else {
                showErrorMessage(requireNotNull(getString(StringIds.callUnavailable)))
            }

        }

    }

    private fun showErrorMessage(message: String?) {
        // A null message shows an empty snackbar.
        val snackbar = Snackbar.make(binding.root, message ?: "", Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(
            binding.root.context.resources.getColor(
                AppColors.snackbarBackground
            )
        )
        snackbar.setActionTextColor(
            binding.root.context.resources.getColor(
                AppColors.snackbarAction
            )
        )

        val view = snackbar.view
        // The safe cast yields null if the view is missing or not a TextView, and in that case the
        // line limit is skipped.
        val textView = view.findViewById<View>(R.id.snackbar_text) as? TextView

        // Lets long messages wrap up to five lines.
        textView?.maxLines = 5
        snackbar.show()
    }

    companion object {
        /** Argument key for the id of the employee to show. */
        private const val ARGS_EMPLOYEE_ID: String = "ARGS_EMPLOYEE_ID_EMP_DETAIL_FRAGMENT"
        /**
         * A null id is stored as null and read back as null by readEmployeeId.
         */
        fun newInstance(employeeId: String?): EmployeeDetailFragment {
            val bundle = Bundle().apply {
                putString(ARGS_EMPLOYEE_ID, employeeId)
            }

            return EmployeeDetailFragment().apply {
                arguments = bundle
            }
        }
    }
}
