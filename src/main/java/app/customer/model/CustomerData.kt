/*
 * Holds a customer's details together with its custom fields grouped by string key, its contracts,
 * assets and recurring jobs, as one immutable value.
 */
package app.customer.model

import app.address.CustomField
import app.address.CustomerDetail
import app.jobs2.JobAsset
import app.jobs2.JobContract
import app.jobs2.RecurringJob

data class CustomerData(
    val customerDetail: CustomerDetail,
    val groups: Map<String, List<CustomField>>,
    val contracts: List<JobContract>,
    val assets: List<JobAsset>,
    val recurringJobs: List<RecurringJob>,

    )
