package app.garsarix

import org.threeten.bp.ZonedDateTime

/**
 * Holds the same fields as ObtaDexArgs except the already assigned users and the skill
 * filter flag. toFilterRequest needs both date-times set.
 */
data class ObtaDexFilter(val fromDateTime: ZonedDateTime? = null,
                                    val toDateTime: ZonedDateTime? = null,
                                    val teamName: String? = null,
                                    val teamUid: String? = null,
                                    val userUid: String? = null,
                                    val jobDuration: Int? = null,
                                    val skillsUids: List<String>? = null,
                                    val jobCategoryUid: String? = null,
                                    val jobUid: String? = null)
