/*
 * Payment details read from JSON by field name, with equality over all six fields.
 */
package invoice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InvoicePaymentIntent {
    /**
     * Only type has no public getter, but it still counts in equals, hashCode and toString.
     */
    @Expose @SerializedName("type") private lateinit var type: String
    @Expose @SerializedName("clientSecret") lateinit var clientSecret: String
        private set

    @Expose @SerializedName("ephemeralKey") lateinit var ephemeralKey: String
        private set

    @Expose @SerializedName("customer") lateinit var customer: String
        private set

    @Expose @SerializedName("publicKey") lateinit var publicKey: String
        private set

    @Expose @SerializedName("paymentIntentId") lateinit var paymentIntentId: String
        private set

    /**
     * Every field must be set before equals runs, because reading an unset lateinit property
     * throws; the same holds for hashCode and toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoicePaymentIntent) return false

        if (type != other.type) return false
        if (clientSecret != other.clientSecret) return false
        if (ephemeralKey != other.ephemeralKey) return false
        if (customer != other.customer) return false
        if (publicKey != other.publicKey) return false
        if (paymentIntentId != other.paymentIntentId) return false

        return true
    }

    /**
     * Folds each field's hash with multiplier 31 in declaration order: with hashes a and b for the
     * first two fields, the running result is 31*a + b.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + clientSecret.hashCode()
        result = 31 * result + ephemeralKey.hashCode()
        result = 31 * result + customer.hashCode()
        result = 31 * result + publicKey.hashCode()
        result = 31 * result + paymentIntentId.hashCode()
        return result
    }

    override fun toString(): String {
        return "InvoicePaymentIntent(type=$type, clientSecret=$clientSecret, ephemeralKey=$ephemeralKey, customer=$customer, publicKey=$publicKey, paymentIntentId=$paymentIntentId)"
    }

}
