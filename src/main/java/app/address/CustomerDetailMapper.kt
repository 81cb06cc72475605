package app.address

/**
 * Keeps only summary fields: description, custom fields, account manager, creation time and SLA
 * data are dropped. customerUid is carried over as customerId.
 */
fun CustomerDetail.toSummary() = Customer(
    customerFirstName = customerFirstName,
    customerLastName = customerLastName,
    customerCompanyName = customerCompanyName,
    customerCategory = customerCategory,
    customerEmail = customerEmail,
    customerId = customerUid,
    customerTags = customerTags,
    customerContactNo = customerContactNo,
    noOfJobs = noOfJobs,
    billingAddress = customerBillingAddress,
    serviceAddress = customerServiceAddress,
    isActive = isActive,
    allAddresses = allAddresses,
    accounts = customerAccount,
    organization = organization
)
