package app.config

import com.google.gson.annotations.SerializedName

/** The company's units; the distance unit names kilometres or miles ("kms", "miles"). */
class CompanyUnits {
    @SerializedName("distance_unit")
    var distanceUnit: String? = null
        private set
}
