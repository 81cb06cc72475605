/*
 * Defines the one-shot effect that asks the listing screen to open a property's detail.
 */
package app.property.viewstate

sealed class ListingEffect{
    data class RedirectToPropertyDetail(val propertyUid: String) : ListingEffect()
}
