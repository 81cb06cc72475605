package app.job.model

import app.user.User
import org.threeten.bp.ZonedDateTime
import java.util.ArrayList

/**
 * Models the events that occur while creating a new job.
 */
sealed class NewJobEvent {
    /**
     * Events without data are singleton objects, so one shared instance serves every emission and
     * equals only itself.
     */
    object Dismiss: NewJobEvent()

    object Submit: NewJobEvent()

    object Cancel: NewJobEvent()

    /** The first step opens the customer picker, or with organizations on, the organization picker. */
    object OpenCustomerSelection: NewJobEvent()

    object OpenOrganizationSelection: NewJobEvent()

    /** The asset looked up by code is not on the server; AssetLoadFailed is any other failure. */
    object AssetNotFound: NewJobEvent()

    object AssetLoadFailed: NewJobEvent()

    object NoInternet: NewJobEvent()

    /** The current user already has timesheet entries inside the job's scheduled time. */
    object ShowTimesheetOverlapWarning: NewJobEvent()

    /**
     * Event that moves to the fragment with the provided tag.
     */
    data class MoveToFragment(val fragmentTag: String): NewJobEvent()

    /**
     * Event carrying the schedule range and the team members it concerns, used to warn
     * about updating a schedule.
     */
    data class ShowUpdateScheduleWarning(
        val scheduleStartDateTime: ZonedDateTime,
        val scheduleEndDateTime: ZonedDateTime,
        val users: ArrayList<User>?,
        val teamName: String?,
        val teamUid: String?
    ): NewJobEvent()

    /**
     * Event that occurs when the validation of input has failed.
     */
    data class ValidationFailed(val validationResult: ValidationResult): NewJobEvent()

    /**
     * Event that occurs when there is an issue with an asset, carrying the message resource id.
     */
    data class AssetError(val resId: Int): NewJobEvent()
}
