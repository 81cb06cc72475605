package organizationdetail

import app.address.CustomField
import app.address.Customer
import app.jobs2.JobDetail
import app.organization.OrganizationDetail
import app.organization.OrganizationProperty

/**
 * What the organisation screen shows: the organisation, the first page of its customers, jobs and
 * properties with their totals, and its displayable custom fields by group name.
 */
data class OrganizationDetailState(
    val organisation: OrganizationDetail,
    val customers: List<Customer>?,
    val jobs: List<JobDetail>?,
    val properties: List<OrganizationProperty>?,
    val jobCount: Int,
    val total: Int,
    val propertyCount: Int,
    val customFields: Map<String, List<CustomField>>,
)
