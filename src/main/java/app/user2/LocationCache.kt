package app.user2

import app.prefs.PreferencesHelper

/**
 * Caches the last known device location in preferences.
 */
class LocationCache(private val preferences: PreferencesHelper) {

    private var coordinates: List<Double>? = null
    private var timestamp: Long? = null

    init {
        // Restore from preferences on load
        if (preferences.mostRecentLocation != null && preferences.mostRecentLocationFetchTime != -1L) {
            timestamp = preferences.mostRecentLocationFetchTime
            // Stored as "lat,lng", e.g. "52.5,13.4" becomes [52.5, 13.4]; a malformed value throws
            // NumberFormatException.
            coordinates = preferences.mostRecentLocation!!.split(",").map { it.toDouble() }
        }
    }

    /**
     * Returns the most recently obtained geolocation.
     *
     * @return List<Double> containing [lat, lng], or null if:
     *         - Never retrieved
     *         - Last retrieval older than 3 hours (10,800,000 ms)
     */
    fun getCachedLocation(): List<Double>? {

        val cached = coordinates
        val time = timestamp

        if (cached != null && time != null
            && System.currentTimeMillis() - time < 3 * 60 * 60 * 1000L) {
            // Re-reads preferences rather than the in-memory list; only the first two values are
            // kept.
            return preferences.mostRecentLocation!!.split(",").map { it.toDouble() }.let { coordinatesString ->
                listOf(coordinatesString[0], coordinatesString[1])
            }
        }
        return null
    }

    /**
     * Stores the given geolocation into preferences.
     * @param lat Latitude coordinate
     * @param lng Longitude coordinate
     */
    fun saveLocation(lat: Double, lng: Double) {

        // Memory and preferences are updated together so a later restore sees the same pair.
        coordinates = listOf(lat, lng)
        val now = System.currentTimeMillis()
        timestamp = now

        // Save coordinates to preferences
        preferences.mostRecentLocation = "$lat,$lng"
        // Save timestamp to preferences
        preferences.mostRecentLocationFetchTime = now
    }
}
