/*
 * Bundles a TeamSummary with a User so that both travel as one Parcelable. The team summary is
 * written first and the user follows, with no separators or presence markers between them.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import model.course.TeamSummary

/**
 * A parcelable pair of [TeamSummary] and [User] entities.
 */
data class TeamUserPair(
    val teamSummaryEntity: TeamSummary,
    val userEntity: User
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        teamSummaryEntity.writeToParcel(dest, flags)
        userEntity.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamUserPair> {
        override fun createFromParcel(parcel: Parcel): TeamUserPair {
            // Reads in the same order as writeToParcel: first the TeamSummary through the creator
            // that parcelableCreator returns, then the User. Reading them in the other order would
            // misread the parcel.
            return TeamUserPair(
                parcelableCreator<TeamSummary>().createFromParcel(parcel),
                User.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TeamUserPair?> {
            return arrayOfNulls(size)
        }
    }
}
