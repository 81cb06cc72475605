/*
 * Carries organization list sort and filter choices as a Parcelable, by default ascending on
 * organization_name.
 */
package app.organization

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrganizationSortAndFilter(
    val sortType: String = "ASC",
    val sortBy: String = "organization_name",
    val keyword: String? = null,
    val isActive: Boolean? = null
) : Parcelable {
    companion object
}
