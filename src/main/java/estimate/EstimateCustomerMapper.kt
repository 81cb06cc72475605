/*
 * Builds a DorvaVanCustomer from a Customer, field by field. The category name comes from
 * getCategoryName() rather than a stored field.
 */
package estimate

import app.address.Customer

fun Customer.toDorvaVanCustomer() = DorvaVanCustomer(
    firstName = customerFirstName,
    lastName = customerLastName,
    companyName = customerCompanyName,
    customerEmail = customerEmail,
    customerUid = customerUid,
    customerContactNo = customerContactNo,
    customerBillingAddress = customerBillingAddress,
    customerAddress = customerAddress,
    organization = organization,
    allAddresses = allAddresses,
    categoryName = getCategoryName()
)
