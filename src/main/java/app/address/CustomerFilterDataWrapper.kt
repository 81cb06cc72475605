/*
 * Pairs customer master custom fields with customer categories; both lists are nullable and
 * reassignable.
 */
package app.address

import app.master.MasterCustomField

data class CustomerFilterDataWrapper(var customerMasterCustomFields: List<MasterCustomField>?,
                                     var customerCategories: List<CustomerCategory>?)
