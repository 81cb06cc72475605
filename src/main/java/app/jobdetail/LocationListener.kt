/*
 * Callback that receives a selected point as a latitude and longitude pair.
 */
package app.jobdetail

interface LocationListener {
    fun onLocationSelected(lat: Double, lng: Double)
}
