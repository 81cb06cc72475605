package estimate

import app.address.Customer

/**
 * This is a field-by-field copy. email becomes customerEmail and uid becomes customerUid. No
 * values are transformed.
 */
fun Customer.toDorvaVanCustomer() = DorvaVanCustomer(
    firstName = firstName,
    lastName = lastName,
    companyName = companyName,
    customerEmail = email,
    customerUid = uid,
    customerContactNo = contactNo,
    customerBillingAddress = billingAddress,
    customerAddress = address,
    organization = organization,
    allAddresses = allAddresses,
    categoryName = categoryName
)
