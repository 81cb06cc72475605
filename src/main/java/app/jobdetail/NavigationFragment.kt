/*
 * Shows a bottom sheet of ways to reach a job: open Google Maps or Waze, or request an Uber or
 * Lyft ride. The constructor's coordinates decide the path. With coordinates, every link uses
 * latitude and longitude. Without them, the map and Waze links search the encoded address and the
 * two ride rows are hidden. Each row's click builds a URI, prefers the installed app, and falls
 * back to a web link or a toast.
 */
package app.jobdetail

import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.res.JobDetailStringRes
import app.ui.binding2.SectionListBinding
import com.google.android.gms.maps.model.LatLng
import dagger.android.support.AndroidSupportInjection
import logging.Logger
import ui.base.BaseBottomSheetDialog
import utils.ToastUtils
import javax.inject.Inject

class NavigationFragment(val location: LatLng?, val jobAddress: String?) : BaseBottomSheetDialog() {

    /**
     * Leaves both values null, so the ride rows are hidden and the map links search an empty
     * address.
     */
    constructor() : this(null, null)

    companion object

    @Inject lateinit var analytics: AnalyticsManager

    override fun prepareDialog() {
        super.prepareDialog()
        // Fills the @Inject fields, such as analytics, after the base preparation has run.
        AndroidSupportInjection.inject(this)
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * A package counts as installed when it has a launch intent. A name-not-found error is logged
     * and treated as not installed.
     */
    private fun isAppInstalled(context: Context, packageName: String?): Boolean {
        val pm: PackageManager = context.packageManager
        try {
            if (pm.getLaunchIntentForPackage(packageName!!) != null) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.logException(e)
        }
        return false
    }

    private fun openInGoogleMaps(view: View) {
        val geoPrefix = "geo:0,0?q="
        // Coordinates take precedence; otherwise fall back to the encoded address
        val uri: Uri = if (location != null) {
            // For a point at 40.5, -73.2, this gives geo:0,0?q=40.5,-73.2(label). The text in
            // parentheses is the pin label.
            Uri.parse(geoPrefix + location.latitude + "," + location.longitude + "(" + getString(JobDetailStringRes.destinationLabel) + ")")
        } else {
            // A null address becomes an empty query.
            Uri.parse(geoPrefix + Uri.encode(jobAddress ?: ""))
        }

        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Pinning the Maps package keeps other geo handlers from being offered. If nothing
        // resolves the intent, a toast is shown and startActivity is never called.
        intent.setPackage("com.google.android.apps.maps")
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.showToast(requireContext(), getString(JobDetailStringRes.googleMapsNotFound), Toast.LENGTH_SHORT)
        }
    }

    private fun openWaze(view: View) {
        val wazeUrl: String
        val wazeWebUrl: String

        if (location != null) {
            wazeUrl = "waze://?ll=" + location.latitude + "," + location.longitude + "&navigate=yes"
            wazeWebUrl = "https://www.waze.com/ul?ll=" + location.latitude + "," + location.longitude + "&navigate=yes"
        } else {
            wazeUrl =  "waze://?q=" + Uri.encode(jobAddress ?: "") + "&navigate=yes"
            wazeWebUrl =  "https://www.waze.com/ul?q=${Uri.encode(jobAddress ?: "")}&navigate=yes"
        }

        // The waze scheme opens the app. Without a launch intent for it, the https link with the
        // same parameters is opened instead.
        if (isAppInstalled(requireContext(), "com.waze")) {
            openUrl(wazeUrl)
        } else {
            openUrl(wazeWebUrl)
        }
    }

    private fun openUber(view: View) {
        // Either the full app or the lite app counts as installed. location!! holds because this
        // row gets a listener only when location is non-null.
        if (isAppInstalled(requireContext(), "com.ubercab") || isAppInstalled(requireContext(), "com.ubercab.uberlite")) {
            openUrl("uber://?client_id=YOUR_UBER_CLIENT_ID&action=setPickup" +
                    "&dropoff[latitude]=${location!!.latitude}&dropoff[longitude]=${location.longitude}&dropoff[nickname]=${getString(JobDetailStringRes.destinationLabel)}")
        } else {
            openUrl("https://m.uber.com/ul/?client_id=YOUR_UBER_CLIENT_ID&action=setPickup" +
                    "&dropoff[latitude]=${location!!.latitude}&dropoff[longitude]=${location.longitude}&dropoff[nickname]=${getString(JobDetailStringRes.destinationLabel)}")
        }
    }

    private fun openLyft(view: View) {
        // As with openUber, this row is wired only when a location exists, so location!! cannot
        // fail. Without the app, the web link opens instead.
        if (isAppInstalled(requireContext(), "me.lyft.android")) {
            openUrl("lyft://ridetype?id=lyft&partner=YOUR_LYFT_PARTNER_ID" +
                    "&destination[latitude]=${location!!.latitude}&destination[longitude]=${location.longitude}")
        } else {
            openUrl("https://www.lyft.com/ride?id=lyft&partner=YOUR_LYFT_PARTNER_ID" +
                    "&destination[latitude]=${location!!.latitude}&destination[longitude]=${location.longitude}")
        }
    }

    /**
     * Set in onCreateView and read in onViewCreated, so it must not be touched before the view
     * exists.
     */
    private lateinit var binding: SectionListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SectionListBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework, the sheet has lost its job's location and address, so it closes.
        if (savedInstanceState != null) dismiss()
        // The map and Waze rows always work because they fall back to the address.
        binding.firstRow.setOnClickListener { view -> openInGoogleMaps(view) }
        binding.fourthRow.setOnClickListener { view -> openWaze(view) }
        // The ride links need coordinates, so they are wired only when a location exists.
        if (location != null) {
            binding.secondRow.setOnClickListener { view -> openUber(view) }
            binding.thirdRow.setOnClickListener { view -> openLyft(view) }
        } else {
            // GONE also removes the rows from the layout, so no blank space is left behind.
            binding.secondRow.visibility = View.GONE
            binding.thirdRow.visibility = View.GONE
        }
    }

}
