/*
 * Shows a property's address line and, when the address has coordinates, an embedded Google map
 * with a marker. The first bind with coordinates creates a SupportMapFragment, registers this item
 * for onMapReady, and places the fragment in map_container. Later binds only recentre the stored
 * map. The action button reports to OnAddressClickListener with a LatLng when coordinates exist
 * and with null otherwise.
 */
package app.property.ui

import adapter.BaseBindingAdapter
import app.address.Address2
import android.app.Activity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import databinding.PropertyMapBinding
import propertymodule.R

class PropertyMapItem(
    private val activity: Activity,
    private val propertyAddress: Address2,
    private val propertyAddressClickListener: OnAddressClickListener
) : BaseBindingAdapter<PropertyMapBinding>(), OnMapReadyCallback {

    /**
     * Null until onMapReady runs; while it is null, moveMapToAddress leaves the map untouched.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Its presence decides whether bind creates a fragment or only moves the existing map.
     */
    private var mapFragment: SupportMapFragment? = null

    override val layoutRes: Int
        get() = R.layout.item_property_map

    override fun bind(viewBinding: PropertyMapBinding, position: Int) {
        viewBinding.textAddress.text = propertyAddress.toDisplayLine()

        // Without coordinates, this code never sets mapLayout visibility, and the button passes
        // only the text address.
        if (propertyAddress.coordinates.isNullOrEmpty()) {
            viewBinding.actionButton.setOnClickListener(::onAddressClicked)
        } else {
            viewBinding.actionButton.setOnClickListener(::onNavigateClicked)
            viewBinding.mapLayout.isVisible = true

            if (mapFragment == null) {
                // The cast below requires activity to be a FragmentActivity, or it throws
                // ClassCastException.
                mapFragment = SupportMapFragment.newInstance()
                // The map is requested before the fragment is committed; onMapReady later stores
                // it and places the marker.
                mapFragment?.getMapAsync(this)
                (activity as FragmentActivity).supportFragmentManager.beginTransaction().replace(
                    R.id.map_container,
                    mapFragment!!
                ).commit()
            } else {
                moveMapToAddress()
            }
        }
    }

    override fun createBinding(view: View): PropertyMapBinding {
        return PropertyMapBinding.bind(view)
    }

    private fun onNavigateClicked(view: View) {
        // Index 0 is read as latitude and index 1 as longitude, so coordinates needs at least two
        // entries.
        propertyAddressClickListener.onLocationSelected(
            LatLng(propertyAddress.coordinates!![0], propertyAddress.coordinates!![1]),
            propertyAddress.toDisplayLine()
        )
    }

    private fun onAddressClicked(view: View) {
        propertyAddressClickListener.onLocationSelected(null, propertyAddress.toDisplayLine())
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        this.moveMapToAddress()
    }

    private fun moveMapToAddress() {
        if (propertyAddress.coordinates.isNullOrEmpty().not()) {
            val propertyLocation = LatLng(propertyAddress.coordinates!![0], propertyAddress.coordinates!![1])

            googleMap?.let {
                // Clearing first means repeated binds leave exactly one marker.
                it.clear()
                it.addMarker(
                    MarkerOptions()
                        .position(propertyLocation)
                        .title(activity.getString(R.string.property_location))
                )
                // The camera jumps to the property at zoom 16 without animation, and scrolling is
                // then disabled so the view stays fixed there.
                it.moveCamera(CameraUpdateFactory.newLatLngZoom(propertyLocation, 16f))
                it.uiSettings.setScrollGesturesEnabled(false)
            }
        }
    }

    /**
     * Receives either a LatLng with the display line, or null with the display line when no
     * coordinates exist.
     */
    interface OnAddressClickListener {
        fun onLocationSelected(location: LatLng?, address: String)
    }
}
