package app.inventory

import app.master.CreatedBy
import ee.c_2

/**
 * moduleName, remarks, fromLocation and toLocation may be null; every other property is required.
 */
data class ProductTransaction(
    @c_2("transaction_uid")
    var transactionUid: String,
    @c_2("module_name")
    var moduleName: String?,
    @c_2("created_by")
    var createdBy: CreatedBy,
    @c_2("product")
    var product: Product2,
    @c_2("quantity")
    var quantity: Int,
    @c_2("type")
    var type: String,
    @c_2("created_at")
    var createdAt: String,
    @c_2("remarks")
    var remarks: String?,
    @c_2("from_location")
    var fromLocation: SourceLocation?,
    @c_2("to_location")
    var toLocation: TargetLocation?
)
