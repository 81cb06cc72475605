/*
 * Builds the summary Estimate from a full EstimateDetail by passing the listed fields across by
 * name. Lists, subTotal, remarks, template, deposit and the payment URL are not passed.
 */
package estimate

fun EstimateDetail.toSummary(): Estimate =
    Estimate(
        estimateNo = estimateNo,
        referenceNo = referenceNo,
        estimateDate = estimateDate,
        expiryDate = expiryDate,
        customer = customer,
        job = job,
        estimateUid = estimateUid,
        createdBy = createdBy,
        isActive = isActive,
        isConverted = isConverted,
        isExpired = isExpired,
        estimateStatus = estimateStatus,
        total = total,
        prefix = prefix,
        customerServiceAddress = customerServiceAddress,
        customerBillingAddress = customerBillingAddress,
        organization = organization,
    )
