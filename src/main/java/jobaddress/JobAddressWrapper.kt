package jobaddress

import app.model.request.AddressRequest
import com.google.gson.annotations.SerializedName

/**
 * Service and billing address of a job, as sent inside [JobAddressRequest]; a null billing
 * address is left out.
 */
class JobAddressWrapper {
    @SerializedName("job_uid")
    var jobUid: String? = null

    @SerializedName("customer_address")
    var serviceAddress: AddressRequest? = null

    @SerializedName("customer_billing_address")
    var billingAddress: AddressRequest? = null
}
