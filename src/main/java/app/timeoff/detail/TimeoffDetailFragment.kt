/*
 * Shows one time-off request in a bottom sheet and lets the viewer approve, reject or delete it,
 * or open related screens. onViewCreated gets the activity-scoped view model and reads the Timeoff
 * argument. It then wires the click listeners, attaches the job-count observer, and finally calls
 * bindTimeoff, which fills the views and issues the first jobs request. routeData is state shared
 * across these steps: bindTimeoff fills its dates, team and user, and the retry button and the
 * jobs row reuse it. The approve, reject and delete dialogs hand their result to the view model
 * and then dismiss the sheet.
 */
package app.timeoff.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.common.DateUtils2
import app.databinding.DialogRemarksBinding
import app.databinding.TimeoffDetailBinding
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobSortAndFilter
import app.prefs.PreferencesHelper
import app.user2.Permission
import app.user2.PermissionChecker
import analytics.AnalyticsManager
import res.AppArrays
import res.AppIds
import res.AppStrings
import res.Fonts
import res.TextColor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import resource.ResourceStatus
import dagger.android.support.AndroidSupportInjection
import logging.Logger
import java.text.ParseException
import javax.inject.Inject
import timeoff.Timeoff
import timeoff.presentation.TimeoffDetailViewModel
import ui.base.BaseBottomSheetDialog
import collections.ArrayUtils

/**
 * Clicks on the three buttons and the jobs, requester and approver rows all route through onClick,
 * which picks a branch by view id; only the retry row has its own listener.
 */
class TimeoffDetailFragment : BaseBottomSheetDialog(), View.OnClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationResolver
    @Inject
    lateinit var  analyticsService: AnalyticsManager

    @Inject
    lateinit var permissionsManager: PermissionChecker
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var binding: TimeoffDetailBinding
    lateinit var timeoff: Timeoff
    lateinit var detailViewModel: TimeoffDetailViewModel
    /**
     * Job filter derived from the request: ISO start and end dates parsed from requestFrom and
     * requestTo, the requesting team when it has both uid and name, and the requester uid. A date
     * stays null when its parse fails, which blocks both the first load and retry.
     */
    private val routeData = JobSortAndFilter()

    /**
     * Holds only the delete confirmation; the approve and reject dialogs are shown without being
     * kept.
     */
    private var dialog: AlertDialog? = null

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    private fun loadArguments() {
        // The !! throws if the argument is absent; newInstance stores the request under this same
        // "TimeoffEntity" key.
        timeoff = requireArguments().getParcelable<Timeoff>("TimeoffEntity")!!
    }

    private fun setupClickListeners() {
        binding.buttonReject.setOnClickListener(this)
        binding.buttonApprove.setOnClickListener(this)
        binding.buttonDelete.setOnClickListener(this)
        binding.layoutJobs.setOnClickListener(this)
        binding.layoutRequester.setOnClickListener(this)
        binding.layoutApprover.setOnClickListener(this)
        // Uses the same guard as bindTimeoff, so retry asks for page 1 again only when both dates
        // parsed and the requester has a uid; otherwise it shows the same toast.
        binding.layoutRetry.setOnClickListener { view ->
            if (routeData.startDate != null && routeData.endDate != null &&
                timeoff.requestedBy != null && timeoff.requestedBy!!.userUid != null) {

                routeData.setUser(timeoff.requestedBy!!.userUid, null)
                detailViewModel.getJobs(1, routeData)
            } else {
                Toast.makeText(context, getString(AppStrings.jobs_unavailable), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeDetails() {
        // Each status shows exactly one of the progress indicator, retry row or result layout and
        // hides the other two. Null resources and any other status leave the views as they were.
        detailViewModel.getJobCount().observe(viewLifecycleOwner, Observer { resource ->
            if (resource != null) {
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        binding.progressJobs.visibility = View.VISIBLE
                        binding.layoutRetry.visibility = View.GONE
                        binding.layoutJobsResult.visibility = View.GONE
                    }
                    ResourceStatus.SUCCESS -> {
                        binding.progressJobs.visibility = View.GONE
                        binding.layoutRetry.visibility = View.GONE
                        binding.layoutJobsResult.visibility = View.VISIBLE
                        val count = resource.data
                        // A null or zero count hides the jobs row, so it can't be tapped. For
                        // example, a count of 3 shows the requester's full name and 3 in the
                        // formatted text.
                        if (count != null && count > 0) {
                            binding.layoutJobs.visibility = View.VISIBLE
                            binding.textJobCount.text = getString(AppStrings.timeoff_jobs_count, timeoff.requestedBy?.getFullName(), count);
                        } else {
                            binding.layoutJobs.visibility = View.GONE
                        }
                    }
                    ResourceStatus.ERROR -> {
                        binding.progressJobs.visibility = View.GONE
                        binding.layoutRetry.visibility = View.VISIBLE
                        binding.layoutJobsResult.visibility = View.GONE
                        binding.textError.text = getString(AppStrings.error_generic)
                    }
                    // Differs from ERROR only in the message shown on the retry row.
                    ResourceStatus.OFFLINE_ERROR -> {
                        binding.progressJobs.visibility = View.GONE
                        binding.layoutRetry.visibility = View.VISIBLE
                        binding.layoutJobsResult.visibility = View.GONE
                        binding.textError.text = getString(AppStrings.error_offline)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun bindTimeoff(timeoff: Timeoff) {
        // options and labels are parallel arrays. If requestReason equals options[2], labels[2] is
        // shown; a reason not found (index -1) is shown as its raw text.
        val options = resources.getStringArray(AppArrays.timeoff_reason_constants)
        val labels = resources.getStringArray(AppArrays.timeoff_reasons)

        val position = ArrayUtils.indexOf(options, timeoff.requestReason)
        if (position != -1) {
            binding.textReason.text = labels[position]
        } else {
            binding.textReason.text = timeoff.requestReason
        }

        // An approved request can only be rejected from here and a rejected one only approved; a
        // pending one offers both. Any other status string matches no branch and leaves the layout
        // defaults, and AWAIT_APPROVAL also keeps the layout's status and approver-label text.
        when (timeoff.approvalStatus) {
            "APPROVED" -> {
                binding.textStatus.text = getString(AppStrings.status_approved)
                binding.textApproverLabel.text = getString(AppStrings.approved_by)
                binding.buttonReject.visibility = View.VISIBLE
                binding.buttonApprove.visibility = View.GONE
            }

            "AWAIT_APPROVAL" -> {
                binding.lineStepTwo.setBackgroundColor(ContextCompat.getColor(requireContext(), TextColor.status_pending))
                binding.imageStepThree.setImageResource(Fonts.ic_status_pending)

                binding.buttonApprove.visibility = View.VISIBLE
                binding.buttonReject.visibility = View.VISIBLE
            }

            "REJECTED" -> {
                binding.lineStepOne.setBackgroundColor(ContextCompat.getColor(requireContext(), TextColor.status_rejected))
                binding.lineStepTwo.setBackgroundColor(ContextCompat.getColor(requireContext(), TextColor.status_rejected))
                binding.imageStepOne.setImageDrawable(ContextCompat.getDrawable(requireContext(), Fonts.ic_status_rejected))
                binding.imageStepTwo.setImageDrawable(ContextCompat.getDrawable(requireContext(), Fonts.ic_status_rejected))
                binding.imageStepThree.setImageDrawable(ContextCompat.getDrawable(requireContext(), Fonts.ic_status_rejected))

                binding.textStatus.text = getString(AppStrings.status_rejected)
                binding.textApproverLabel.text = getString(AppStrings.rejected_by)

                binding.buttonApprove.visibility = View.VISIBLE
                binding.buttonReject.visibility = View.GONE
            }
        }

        // requestFrom is parsed as a UTC date-time, once for the weekday prefix and once for the
        // ISO start date. isAllDay picks date-only text, and null counts as not all-day. On
        // ParseException the text stays unset and startDate stays null.
        try {
            val weekDay =
                DateUtils2.weekdayFormat.format(DateUtils2.utcDateTimeFormat.parse(timeoff.requestFrom))

            if (timeoff.isAllDay == true) {
                binding.textFrom.text = weekDay + ", " + DateUtils2.formatUtcAsLocalDate(timeoff.requestFrom)
            } else {
                binding.textFrom.text = weekDay + ", " + DateUtils2.formatUtcStringAsLocal(timeoff.requestFrom)
            }
            routeData.startDate =
                DateUtils2.isoDateFormat.format(DateUtils2.utcDateTimeFormat.parse(timeoff.requestFrom))
        } catch (e: ParseException) {
            Logger.logException(e)
        }

        // Mirrors the start date for requestTo, filling textTo and routeData.endDate under the
        // same failure rules.
        try {
            val weekDay =
                DateUtils2.weekdayFormat.format(DateUtils2.utcDateTimeFormat.parse(timeoff.requestTo))

            if (timeoff.isAllDay == true) {
                binding.textTo.text =
                    weekDay + ", " + DateUtils2.formatUtcAsLocalDate(timeoff.requestTo)
            } else {
                binding.textTo.text = weekDay + ", " + DateUtils2.formatUtcStringAsLocal(timeoff.requestTo)
            }
            routeData.endDate =
                DateUtils2.isoDateFormat.format(
                    DateUtils2.utcDateTimeFormat.parse(
                        timeoff.requestTo
                    )
                )
        } catch (e: ParseException) {
            Logger.logException(
                e
            )
        }

        // The team joins the filter only when both uid and name are non-empty. The team row
        // further down shows whenever requestedByTeam is non-null, even with a blank name.
        if (timeoff.requestedByTeam != null) {
            val team = timeoff.requestedByTeam!!

            if (!TextUtils.isEmpty(team.teamUid)) {
                if (!TextUtils.isEmpty(team.teamName)) {
                    routeData.setTeam(team.teamUid, team.teamName);
                }
            }
        }

        // First jobs request, always page 1. It needs both parsed dates and a requester uid;
        // without them a toast is shown and the jobs area keeps its layout state.
        val user = timeoff.requestedBy;
        if (routeData.startDate != null && routeData.endDate != null &&
            user != null && user.userUid != null
        ) {
            routeData.setUser(user.userUid, null)
            detailViewModel.getJobs(1, routeData)
        } else {
            Toast.makeText(context, getString(AppStrings.jobs_unavailable), Toast.LENGTH_SHORT).show()
        }

        // Empty or null remarks hide both the label and the text.
        if (TextUtils.isEmpty(timeoff.requestRemarks)) {
            binding.textRemarks.visibility = View.GONE
            binding.textRemarksLabel.visibility = View.GONE
        } else {
            binding.textRemarks.text = timeoff.requestRemarks
        }

        // Without an approver, the approver label and row are hidden, so the label text set in the
        // status branch above is not seen.
        val approvedBy = timeoff.approvedBy
        if (approvedBy != null) {
            binding.textApproverLabel.visibility = View.VISIBLE
            binding.layoutApprover.visibility = View.VISIBLE

            // Glide shows the placeholder while the picture loads.
            Glide.with(requireContext())
                .load(approvedBy.profilePicture)
                .apply(RequestOptions().placeholder(resources.getDrawable(Fonts.ic_profile_placeholder)))
                .into(binding.imageApprover)

            binding.textApproverName.text = approvedBy.getFullName()
            binding.textApproverDesignation.text = approvedBy.designation

            binding.textApprovalRemarks.text = timeoff.approvalRemarks
        } else {
            binding.textApproverLabel.visibility = View.GONE
            binding.layoutApprover.visibility = View.GONE
        }

        // The requester section is always shown.
        binding.layoutRequester.visibility = View.VISIBLE
        binding.textRequesterLabel.visibility = View.VISIBLE

        Glide.with(requireContext())
            .load(timeoff.requestedBy!!.profilePicture)
            .apply(RequestOptions().placeholder(resources.getDrawable(Fonts.ic_profile_placeholder)))
            .into(binding.imageRequester)

        binding.textRequesterName.text = timeoff.requestedBy!!.getFullName()
        binding.textRequesterDesignation.text = timeoff.requestedBy!!.designation

        // Delete is offered to the person who made the request, and to anyone else only with the
        // TimesheetDelete permission.
        if (timeoff.requestedBy?.userUid ==
            preferencesHelper.userId) {
            binding.buttonDelete.visibility = View.VISIBLE
        } else {
            binding.buttonDelete.visibility = if (permissionsManager.isPermitted(Permission.TimesheetPermission.TimesheetDelete)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        if (timeoff.requestedByTeam != null) {
            binding.textTeam.text = timeoff.requestedByTeam?.teamName
            binding.layoutTeam.visibility = View.VISIBLE
        } else {
            binding.layoutTeam.visibility = View.GONE
        }
    }

    /**
     * Branches on the clicked view's id; an id matching no branch does nothing.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == AppIds.button_delete) {
            analyticsService.trackEvent("delete_timeoff")

            // Confirming deletes by requestUid and dismisses the sheet; cancel only closes the
            // dialog.
            dialog = MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(AppStrings.delete_timeoff_title))
                .setMessage(getString(AppStrings.delete_timeoff_message, timeoff.requestedBy!!.getFullName()))
                .setPositiveButton(getString(AppStrings.delete)) { dialog, which ->
                    detailViewModel.deleteTimeoff(timeoff.requestUid)
                    dismiss()
                }
                .setNegativeButton(getString(AppStrings.cancel)) { dialog, which -> }
                .create()

            if (dialog?.isShowing == true) {
                return
            }

            dialog?.show()
        } else if (id == AppIds.button_approve) {
            // Approve prefills any existing approval remarks, with blank remarks becoming "". On
            // submit, whitespace such as "  " counts as non-empty and is accepted. AlertDialog
            // closes on any button press, so an empty submit closes the dialog, shows the toast,
            // leaves the sheet open and sends no update.
            val remarksBinding = DialogRemarksBinding.inflate(layoutInflater, null, false)
            val remarks =
                if (timeoff.approvalRemarks.isNullOrBlank()) "" else timeoff.approvalRemarks

            remarksBinding.editRemarks.setText(remarks)

            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(AppStrings.approve_timeoff_title))
                .setMessage(getString(AppStrings.approve_remarks_required))
                .setView(remarksBinding.root)
                .setPositiveButton(getString(AppStrings.submit)) { dialog, which ->
                    if (!TextUtils.isEmpty(remarksBinding.editRemarks.text.toString())) {
                        analyticsService.trackEvent("timeoff_update_status")
                        detailViewModel.updateTimeoff(
                            timeoff,
                            "APPROVED",
                            remarksBinding.editRemarks.text.toString()
                        )
                        dismiss()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            resources.getString(AppStrings.approve_remarks_required),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                .show()
        } else if (id == AppIds.button_reject) {
            // Same flow as approve, but sends "REJECTED" and uses the reject title and messages.
            val remarksBinding =
                DialogRemarksBinding.inflate(layoutInflater,
                    null,
                    false)
            val remarks =
                if (timeoff.approvalRemarks.isNullOrBlank()) "" else timeoff.approvalRemarks

            remarksBinding.editRemarks.setText(remarks)

            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(AppStrings.reject_timeoff_title))
                .setMessage(getString(AppStrings.reject_remarks_required))
                .setView(remarksBinding.root)
                .setPositiveButton(getString(AppStrings.submit)) { dialog, which ->
                    if (!TextUtils.isEmpty(remarksBinding.editRemarks.text.toString())) {
                        analyticsService.trackEvent("timeoff_update_status")
                        detailViewModel.updateTimeoff(
                            timeoff,
                            "REJECTED",
                            remarksBinding.editRemarks.text.toString()
                        )
                        dismiss()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            resources.getString(AppStrings.reject_remarks_required),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                .show()
        } else if (id == AppIds.layout_jobs) {
            // Opens the job list filtered by routeData, titled with the requester's name and the
            // date range. The row is visible only after a successful count, which needed both
            // dates, so the parses normally get non-null input. If either parse fails, jobDate
            // stays empty and nothing opens.
            var teamName = ""
            var jobDate = ""

            try {
                if (this::timeoff.isInitialized) {
                    teamName = getString(
                        AppStrings.user_jobs_title, timeoff.requestedBy!!.getFullName()
                    )
                }
                jobDate = getString(
                    AppStrings.date_range,
                    DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(routeData.startDate)),
                    DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(routeData.endDate))
                )
            } catch (e: ParseException) {
                Logger.logException(
                    e
                )
            }

            if (!TextUtils.isEmpty(jobDate) && !TextUtils.isEmpty(teamName)) {
                startActivity(
                    navigator.createIntent(
                        ViewIntent.FilterChanged(
                            routeData,
                            teamName,
                            jobDate
                        )
                    )
                )
            }
        } else if (id == AppIds.layout_requester) {
            // Opens the requester's profile only when a uid is present.
            if (timeoff.requestedBy != null && timeoff.requestedBy!!.userUid != null) {
                startActivity(
                    navigator.createIntent(
                        ViewIntent.OpenUser(timeoff.requestedBy!!.userUid)
                    )
                )
            }
        } else if (id == AppIds.layout_approver) {
            // Same for the approver; the row is hidden when approvedBy is null.
            if (timeoff.approvedBy != null && timeoff.approvedBy!!.userUid != null) {
                startActivity(
                    navigator.createIntent(
                        ViewIntent.OpenUser(timeoff.approvedBy!!.userUid)
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding must exist before onViewCreated, since every later step writes through it.
        binding = TimeoffDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity rather than this sheet. The delete and update calls therefore go
        // to a view model that outlives the dismiss() that follows them.
        detailViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(TimeoffDetailViewModel::class.java);

        loadArguments()
        setupClickListeners()
        observeDetails()

        bindTimeoff(timeoff)
    }

    companion object {

        /**
         * Stores the request under the key that loadArguments reads back.
         */
        fun newInstance(timeoff: Timeoff): TimeoffDetailFragment {
            val fragment = TimeoffDetailFragment()
            val args = Bundle()
            args.putParcelable("TimeoffEntity", timeoff)
            fragment.arguments = args

            return fragment
        }
    }
}
