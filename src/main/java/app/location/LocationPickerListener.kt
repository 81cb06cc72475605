/*
 * Callback contract for a location picker: map state changes, marker moves, address and search
 * text, resolved places, confirmation, and selecting a location (with an optional address) or
 * clearing it.
 */
package app.location

import app.jobs2.JobAsset
import app.jobs2.JobContract
import app.jobs2.RecurringJob
import com.google.android.gms.maps.model.LatLng

interface LocationPickerListener {
    fun onMapStateChanged(mapContract: JobContract)
    fun onMarkerMoved(jobAsset: JobAsset)
    fun onAddressChanged(location: String)
    fun onSearchQueryChanged(query: String)
    fun onPlaceResolved(jobAsset: RecurringJob)
    fun onAddressConfirmed(location: String)
    fun onLocationSelected(latLng: LatLng, address: String?)
    fun onLocationCleared()
}
