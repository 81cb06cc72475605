/*
 * Holds one route as read from JSON by Gson and passes it between Android components as a
 * Parcelable. writeToParcel and JobRouteCreator.createFromParcel must handle the same fields in
 * the same order, with the job list and each nullable number preceded by a presence flag. The jobs
 * themselves are written and read by RouteJobSmall's own parcel code. equals and hashCode compare
 * all eight fields, including the private routeUid.
 */
package model.route

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobRoute (
        @field:SerializedName("route_name") val routeName: String,
        @field:SerializedName("route_uid") private val routeUid: String,
        @field:SerializedName("jobs") val jobs: List<RouteJobSmall>?,
        @field:SerializedName("total_distance") val totalDistance: Int?,
        @field:SerializedName("total_jobs") val totalJobs: Int?,
        @field:SerializedName("total_time") val totalTime: Int?,
        @field:SerializedName("transport_mode") val transportMode: String?,
        @field:SerializedName("color") val color: String?

) : Parcelable{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as JobRoute

        if (routeName != other.routeName) return false
        if (routeUid != other.routeUid) return false
        if (jobs != other.jobs) return false
        if (totalDistance != other.totalDistance) return false
        if (totalJobs != other.totalJobs) return false
        if (totalTime != other.totalTime) return false
        if (transportMode != other.transportMode) return false
        if (color != other.color) return false

        return true
    }

    /**
     * Folds every field in with the usual 31 multiplier, and a null field counts as 0. Routes that
     * are equal under equals therefore always hash alike.
     */
    override fun hashCode(): Int {
        var result = routeName.hashCode()
        result = 31 * result + routeUid.hashCode()
        result = 31 * result + (jobs?.hashCode() ?: 0)
        result = 31 * result + (totalDistance?.hashCode() ?: 0)
        result = 31 * result + (totalJobs?.hashCode() ?: 0)
        result = 31 * result + (totalTime?.hashCode() ?: 0)
        result = 31 * result + (transportMode?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * Write order: routeName, routeUid, the jobs flag followed by the size and each job, three
     * flagged numbers, then transportMode and color. For example, two jobs and a null totalTime
     * write 1, 2, job, job, then later 0 for totalTime.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(routeName)
        out.writeString(routeUid)

        // Nullable values are preceded by a 0/1 flag telling whether the value follows
        if (jobs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes first so the creator can pre-size the list and knows how many jobs to
            // read back.
            out.writeInt(jobs.size)
            jobs.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (totalDistance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalDistance)
        }

        if (totalJobs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalJobs)
        }

        if (totalTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalTime)
        }
        // Nullable strings need no flag, because Parcel.writeString already records null.
        out.writeString(transportMode)
        out.writeString(color)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JobRoute> = JobRouteCreator()
    }

    private class JobRouteCreator : Parcelable.Creator<JobRoute> {
        override fun createFromParcel(parcel: Parcel): JobRoute {

            // Both route ids were written as non-null strings, so !! only fails on a parcel that
            // writeToParcel did not produce.
            val routeName = parcel.readString()!!
            val routeUid = parcel.readString()!!

            val jobs = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Each RouteJobSmall reads its own string and int from the current parcel
                // position.
                ArrayList<RouteJobSmall>(size).apply {
                    for (i in 0 until size) {
                        add(RouteJobSmall.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val totalDistance = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val totalJobs = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val totalTime = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val transportMode = parcel.readString()
            val color = parcel.readString()

            return JobRoute(
                    routeName = routeName,
                    routeUid = routeUid,
                    jobs = jobs,
                    totalDistance = totalDistance,
                    totalJobs = totalJobs,
                    totalTime = totalTime,
                    transportMode = transportMode,
                    color = color
            )
        }

        override fun newArray(size: Int): Array<JobRoute?> = arrayOfNulls(size)
    }
}
