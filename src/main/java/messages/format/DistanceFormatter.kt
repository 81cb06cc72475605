/*
 * Turns an integer distance, divided by 1000, into a kilometre or mile string resource with at
 * most two decimals.
 */
package messages.format

import android.content.Context
import app.res.JobDetailStringRes
import java.text.DecimalFormat
import java.util.Locale

object DistanceFormatter {
    fun formatDistance(context: Context, metric: String, distance:Int): String{
        var distanceInFloat: Double = distance.toDouble() / 1000
        // Any metric containing "miles", in any case, switches units; anything else, including an
        // empty metric, falls back to km.
        val stringRes:Int = if(metric.lowercase(Locale.ROOT).contains("miles")){
            // convert to miles.
            distanceInFloat /= 1.609
            JobDetailStringRes.distanceMiles
        }else
            JobDetailStringRes.distanceKm
        // Up to two decimals: 5000 in miles gives 3.107, shown as "3.11".
        val formatter = DecimalFormat("#.##").format(distanceInFloat)
        return context.getString(stringRes, formatter)
    }
}
