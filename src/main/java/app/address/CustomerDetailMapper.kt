package app.address

/**
 * Keeps only summary fields: description, custom fields, account manager, creation time and SLA
 * data are dropped.
 */
fun CustomerDetail.toSummary() = Customer(
    customerFirstName = customerFirstName,
    customerLastName = customerLastName,
    customerCompanyName = customerCompanyName,
    customerCategory = customerCategory,
    customerEmail = customerEmail,
    customerUid = customerUid,
    customerTags = customerTags,
    customerContactNo = customerContactNo,
    noOfJobs = noOfJobs,
    customerBillingAddress = customerBillingAddress,
    customerAddress = customerServiceAddress,
    isActive = isActive,
    allAddresses = allAddresses,
    customerAccount = customerAccount,
    organization = organization
)
