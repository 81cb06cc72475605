/*
 * Builds a DorvaVanJob from a JobDetail, mapping startTime, endTime and customerServiceAddress to
 * the scheduled and address fields. The category comes from getJobCategoryCode().
 */
package estimate

import app.jobs2.JobDetail

fun JobDetail.toDorvaVanJob() = DorvaVanJob(
    jobUid = jobUid,
    workOrderNumber = workOrderNumber,
    jobTitle = jobTitle,
    jobPriority = jobPriority,
    scheduledStartTime = startTime,
    scheduledEndTime = endTime,
    dueDate = dueDate,
    prefix = prefix,
    customerBillingAddress = customerBillingAddress,
    customerAddress = customerServiceAddress,
    jobCategoryName = getJobCategoryCode()
)
