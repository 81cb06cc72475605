/*
 * Holds optional parameters for querying slots, each defaulting to null, and renders the skill
 * list as one comma-separated string.
 */
package slots

/**
 * Slots filter parameters.
 */
data class SlotsFilter(
    val fromDateTime: String? = null,
    val toDateTime: String? = null,
    val teamUid: String? = null,
    val teamName: String? = null,
    val userUid: String? = null,
    val skillsUids: List<String>? = null,
    val jobCategoryUid: String? = null,
    val jobUid: String? = null,
    val jobDuration: Int? = null) {

    companion object

    /**
     * A null or empty list gives null rather than an empty string; for example ["a","b"] gives
     * "a,b".
     */
    fun getSkillsUidsText() = when {
        (skillsUids == null || skillsUids.isEmpty()) -> null
        else -> skillsUids.joinToString(",")
    }
}
