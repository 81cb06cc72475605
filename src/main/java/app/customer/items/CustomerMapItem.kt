/*
 * Renders a customer card with a map of the service address and tap actions for email, work,
 * mobile, home and navigation, each routed to a LocationPickerListener. bind stores the
 * coordinates in customerLocation. On the first bind it starts the MapView and requests the map
 * asynchronously; onMapReady stores the GoogleMap. Both paths end in showCustomerLocation, which
 * draws only once both the map and the location are set. unbind clears markers and sets the map
 * type to none, so a recycled view shows nothing stale. The map field outlives a single bind, so
 * later binds redraw on the same GoogleMap.
 */
package app.customer.items

import android.text.TextUtils
import android.view.View
import adapter.AdapterItem2
import android.widget.Toast
import app.address.CustomerDetail
import app.binding8.CustomerMapBinding
import bindingitems.BindingItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import utils.ToastUtils
import app.location.LocationPickerListener
import app.resourceids.CustomerBR
import app.resourceids.ResourceIds
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class CustomerMapItem(
    val customer: CustomerDetail,
    private val customerGroupieListener: LocationPickerListener
) : BindingItem<CustomerMapBinding>(), OnMapReadyCallback {
    /**
     * Null until onMapReady runs; kept for later binds of this item.
     */
    private var map: GoogleMap? = null
    /**
     * Set in bind from the first two coordinates; read by showCustomerLocation and the navigate
     * click.
     */
    private var customerLocation: LatLng? = null
    private var locationLabel: String? = null

    private fun clearMap() {
        // Does nothing when the map has not arrived yet.
        map?.apply {
            clear()
            // MAP_TYPE_NONE stops tiles from drawing; showCustomerLocation switches the type back
            // to normal.
            mapType = GoogleMap.MAP_TYPE_NONE
        }
    }

    private fun showCustomerLocation() {
        val map = this.map
        val location = customerLocation
        // The map is null before onMapReady, and the location is null without coordinates. Either
        // way nothing is drawn, and the other path draws later.
        if (map != null && location != null) {
            // Centres the camera on the location at zoom 13, without animation, before placing a
            // single marker.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13f))
            map.addMarker(
                MarkerOptions().position(location)
            )
            map.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
    }

    override fun getLayout(): Int {
        return CustomerBR.customerMap
    }

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerMapItem) other.customer == customer else super.isSameAs(other)
    }

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerMapItem) other.customer.customerUid == customer.customerUid else super.hasSameContent(
            other
        )
    }

    override fun bind(viewBinding: CustomerMapBinding, position: Int) {
        viewBinding.model = customer

        locationLabel = viewBinding.root.context.getString(ResourceIds.customer_location)
        val coordinates = customer.serviceAddressCoordinates
        // At least two entries are needed. Index 0 is used as latitude and index 1 as longitude;
        // the !! throws if either entry is null.
        if (coordinates != null && coordinates.size > 1) {
            viewBinding.navigateView.visibility = View.VISIBLE
            viewBinding.imageNavigate.visibility = View.VISIBLE

            viewBinding.mapView.isClickable = false
            customerLocation = LatLng(
                coordinates[0]!!,
                coordinates[1]!!
            )
            // The MapView is created and the map requested only while no map is held. Once it is
            // held, later binds draw the new location directly.
            if (map == null) {
                viewBinding.mapView.onCreate(null)
                viewBinding.mapView.getMapAsync(this)
            } else showCustomerLocation()
        } else {
            // Without coordinates, the navigate views are hidden, so the navigate click cannot be
            // triggered from this state.
            viewBinding.navigateView.visibility = View.GONE
            viewBinding.imageNavigate.visibility = View.GONE
        }

        viewBinding.emailView.setOnClickListener {
            // A null or blank email shows a long toast; otherwise the email goes to
            // onAddressConfirmed.
            if (customer.customerEmail.isNullOrBlank()) {
                ToastUtils.show(
                    viewBinding.root.context,
                    viewBinding.root.context.getString(ResourceIds.email_unavailable),
                    Toast.LENGTH_LONG
                )
            } else customerGroupieListener.onAddressConfirmed(
                customer.customerEmail!!
            )
        }

        viewBinding.workView.setOnClickListener {
            // A null or empty work number shows a toast instead of calling the listener.
            if (TextUtils.isEmpty(customer.customerContactNo?.work)) {
                ToastUtils.show(
                    viewBinding.root.context,
                    viewBinding.root.context.getString(ResourceIds.phone_unavailable),
                    Toast.LENGTH_LONG
                )
            } else {
                // The number goes to onAddressChanged before onLocationCleared; the mobile and
                // home handlers below keep the same order.
                customerGroupieListener.onAddressChanged(customer.customerContactNo?.work!!)
                customerGroupieListener.onLocationCleared()
            }
        }

        viewBinding.mobileView.setOnClickListener {
            if (TextUtils.isEmpty(customer.customerContactNo?.mobile)) {
                ToastUtils.show(
                    viewBinding.root.context,
                    viewBinding.root.context.getString(ResourceIds.phone_unavailable),
                    Toast.LENGTH_LONG
                )
            } else {
                customerGroupieListener.onAddressChanged(customer.customerContactNo?.mobile!!)
                customerGroupieListener.onLocationCleared()
            }
        }

        viewBinding.homeView.setOnClickListener {
            if (TextUtils.isEmpty(customer.customerContactNo?.home)) {
                ToastUtils.show(
                    viewBinding.root.context,
                    viewBinding.root.context.getString(ResourceIds.phone_unavailable),
                    Toast.LENGTH_LONG
                )
            } else {
                customerGroupieListener.onAddressChanged(customer.customerContactNo?.home!!)
                customerGroupieListener.onLocationCleared()
            }
        }

        viewBinding.imageNavigate.setOnClickListener {
            // The navigate image is visible only when coordinates were set, so customerLocation is
            // non-null here. fullName's !! throws if it is null.
            customerGroupieListener.onLocationSelected(
                customerLocation!!,
                customer.fullName!!
            )
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<CustomerMapBinding>) {
        super.unbind(viewHolder)
        // Clearing after super.unbind leaves the shared GoogleMap blank for its next use.
        clearMap()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        // Turns off the map toolbar before the first draw.
        this.map!!.uiSettings?.isMapToolbarEnabled = false
        showCustomerLocation()
    }
}
