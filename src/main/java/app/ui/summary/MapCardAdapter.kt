/*
 * Shows an address card with a small map. When the address has coordinates, bind wires the button
 * to report a LatLng and shows the map. The first such bind creates a SupportMapFragment, requests
 * the map asynchronously and places the fragment in map_container. onMapReady stores the GoogleMap
 * and calls showMarker. Later binds reuse the fragment and call showMarker directly, which does
 * nothing until the map has arrived.
 */
package app.ui.summary

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import adapter.BaseBindingAdapter
import app.address.Address2
import app.databinding4.MapCardBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import res.IdRes
import res.LayoutRes
import res.StringRes

class MapCardAdapter(
    private val activity: Activity,
    private val address: Address2,
    private val listener: MapCardListener
) : BaseBindingAdapter<MapCardBinding>(), OnMapReadyCallback {
    override fun getLayoutId(): Int {
        return LayoutRes.item_map_card
    }

    /**
     * Set only in onMapReady; it stays null until the asynchronous map request completes.
     */
    private var map: GoogleMap? = null
    /**
     * Created once per adapter and kept, so rebinding never adds a second map fragment.
     */
    private var mapFragment: SupportMapFragment? = null

    interface MapCardListener {
        fun onLocationPicked(point: LatLng?, value: String)
    }

    override fun bind(viewBinding: MapCardBinding, position: Int) {
        viewBinding.title.text = address.toDisplayLine()
        // Index 0 is read as latitude and index 1 as longitude when the LatLng is built.
        if (address.coordinates != null && address.coordinates!!.isNotEmpty()) {
            viewBinding.button.setOnClickListener {
                listener.onLocationPicked(
                    LatLng(
                        address.coordinates!![0],
                        address.coordinates!![1]
                    ), address.toDisplayLine()
                )
            }
            viewBinding.mapLayout.visibility = View.VISIBLE
            // The cast below requires activity to be a FragmentActivity; any other Activity throws
            // ClassCastException.
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance()
                mapFragment?.getMapAsync(this)
                (activity as FragmentActivity).supportFragmentManager.beginTransaction()
                    .replace(IdRes.map_container, mapFragment!!)
                    .commit()
            } else {
                showMarker()
            }
        } else {
            // Without coordinates, the button still reports the address text, with a null point.
            viewBinding.button.setOnClickListener { listener.onLocationPicked(null, address.toDisplayLine()) }
        }
    }

    private fun showMarker() {
        if (address.coordinates != null && address.coordinates!!.isNotEmpty()) {
            val pickedLocation = LatLng(
                address.coordinates!![0],
                address.coordinates!![1]
            )
            if (map != null) {
                // Clearing first means repeated calls leave exactly one marker on the map.
                map!!.clear()
                map!!.addMarker(
                    MarkerOptions()
                        .position(pickedLocation)
                        .title(activity.getString(StringRes.map_marker_title))
                )
                // Zoom 16 centres closely on the marker. Scrolling is then turned off, so the
                // card's map stays fixed on the address.
                map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(pickedLocation, 16f))
                map!!.uiSettings.isScrollGesturesEnabled = false
            }
        }
    }

    override fun createBinding(view: View): MapCardBinding {
        return MapCardBinding.bind(view)
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        showMarker()
    }
}
