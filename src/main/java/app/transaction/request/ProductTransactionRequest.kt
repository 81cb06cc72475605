package app.transaction.request

import com.google.gson.annotations.SerializedName
import request.TransactionRequestBuilder

/**
 * Body of a stock transaction (inward, outward, transfer): Gson nests the request under a "transaction" key.
 */
class ProductTransactionRequest {

    @SerializedName("transaction")
    var request: TransactionRequestBuilder? = null
        private set

    fun setRequest(request: TransactionRequestBuilder) {
        this.request = request
    }
}
