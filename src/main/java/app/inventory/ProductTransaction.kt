/*
 * Holds one stock-movement record parsed from JSON by Gson, with each property bound to its
 * snake_case key through @SerializedName.
 */
package app.inventory

import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/**
 * Only moduleName, remarks and the two locations are typed nullable, but Gson fills properties by
 * reflection, so a missing key is not rejected at parse time.
 */
data class ProductTransaction(
    @SerializedName("transaction_uid")
    var transactionUid: String,
    @SerializedName("module_name")
    var moduleName: String?,
    @SerializedName("created_by")
    var createdBy: CreatedBy,
    @SerializedName("product")
    var product: Product2,
    @SerializedName("quantity")
    var quantity: Int,
    @SerializedName("type")
    var type: String,
    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("remarks")
    var remarks: String?,
    @SerializedName("from_location")
    var fromLocation: SourceLocation?,
    @SerializedName("to_location")
    var toLocation: TargetLocation?
)
