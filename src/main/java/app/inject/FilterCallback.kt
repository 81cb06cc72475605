/*
 * Declares callbacks for search keyword, entry type, user coordinates and team selection changes.
 */
package app.inject

interface FilterCallback {

    fun onSearchChanged(keyword: String)

    fun onTypeSelected(type: String)

    fun onLocationSelected(userLatitude: Double, userLongitude: Double)

    fun onTeamSelected(teamUid: String, teamName: String)
}
