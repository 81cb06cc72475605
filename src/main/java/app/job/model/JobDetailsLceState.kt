/*
 * Holds one immutable snapshot of a job details form: the page's loading state, the chosen team,
 * type, priority, category, dates, tags and description, the lists to pick from, custom field data
 * and requests, and flags for shown warnings and completion. Every field has a default, so a new
 * snapshot is made with copy, changing only the named fields, and data class equality compares
 * every field.
 */
package app.job.model

import app.address.CustomField
import app.jobs2.JobDetailsCategory
import app.master.MasterCustomField
import app.model.request.CustomFieldRequest
import org.threeten.bp.ZonedDateTime
import model.course.Team
import ui.base.PageState

/**
 * With no arguments it yields a Success page state, assignMyself true, jobType "NEW", jobPriority
 * "LOW", all three warning flags, timeOffValidationDone and isComplete false, and every other
 * field null.
 */
data class JobDetailsLceState(
    val resourceStatus: PageState = PageState.Success(),
    val assignMyself: Boolean = true,
    val selectedTeamUid: String? = null,
    val selectedTeamName: String? = null,
    val jobType: String = "NEW",
    val jobPriority: String = "LOW",
    val jobTitle: String? = null,
    val selectedJobCategoryUid: String? = null,
    val selectedJobCategoryName: String? = null,
    val startDateTime: ZonedDateTime? = null,
    val endDateTime: ZonedDateTime? = null,
    val dueDate: ZonedDateTime? = null,
    val jobTags: List<String>? = null,
    val jobDescription: String? = null,
    val parentJobUid: String? = null,
    val parentJob: ParentJob? = null,
    val jobCategories: List<JobDetailsCategory>? = null,
    val teams: List<Team>? = null,
    val parentJobFields: List<CustomField>? = null,
    val masterCustomFieldsMaster: List<MasterCustomField>? = null,
    val masterCustomFields: List<MasterCustomField>? = null,
    val hiddenMasterCustomFields: List<MasterCustomField>? = null,
    val customFieldRequests: List<CustomFieldRequest>? = null,
    val customFieldsFilesToUpload: List<CustomFieldRequest>? = null,
    val groupedCustomFields: Map<String, List<CustomField>>? = null,
    val isValidCustomFieldsForm: Boolean? = null,
    val isUserNotAssignedToTeamWarningShown: Boolean = false,
    val isAssignMyselfWarningShown: Boolean = false,
    val isStartDateGreaterDueDateWarningShown: Boolean = false,
    val timeOffValidationDone: Boolean = false,
    val isComplete: Boolean = false
)
