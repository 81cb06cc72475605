/*
 * Gson-mapped company record whose fields are filled from the JSON keys in the annotations and are
 * read-only to other code. Equality, hashing and the text form all cover the same six fields, so
 * two instances with matching values count as equal.
 */
package app.company.model

import com.google.gson.annotations.SerializedName

class CompanyInfo {
    /**
     * Lateinit: reading uid or name before deserialization has set them throws, and equals,
     * hashCode and toString read both.
     */
    @SerializedName("company_uid")
    lateinit var uid: String
        private set

    @SerializedName("company_name")
    lateinit var name: String
        private set

    @SerializedName("company_logo")
    var logo: String? = null
        private set

    @SerializedName("company_address")
    private var address: String? = null

    @SerializedName("company_currency")
    var currency: String? = null
        private set

    @SerializedName("company_country")
    var country: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        
        if (other !is CompanyInfo) return false

        if (uid != other.uid) return false
        if (name != other.name) return false
        if (logo != other.logo) return false
        if (address != other.address) return false
        if (currency != other.currency) return false
        if (country != other.country) return false

        return true
    }

    override fun hashCode(): Int {

        // Nullable fields add 0 when null, so an absent logo and an absent address hash the same
        // way.
        var result = uid.hashCode()
        result = 31 * result + name.hashCode()

        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "Company(" +
                "companyUid=$uid, " +
                "companyName=$name, " +
                "companyLogo=$logo, " +
                "companyAddress=$address, " +
                "currency=$currency, " +
                "companyCountry=$country)"
    }

}
