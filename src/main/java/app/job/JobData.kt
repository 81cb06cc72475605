/*
 * Bundles a job detail with lists of custom fields grouped under string keys.
 */
package app.job

import app.address.CustomField
import app.jobs2.JobDetail

data class JobData(val jobDetail: JobDetail, val groups: Map<String, List<CustomField>>)
