/*
 * Bundles job categories, master custom fields and teams into one value, and any of the three
 * lists may be null.
 */
package app.checkout

import app.jobs2.JobDetailsCategory
import app.master.MasterCustomField
import model.course.Team

data class JobDataWrapper(
    val jobCategories: List<JobDetailsCategory>?,
    val masterCustomFields: List<MasterCustomField>?,
    val teams: List<Team>?
)
