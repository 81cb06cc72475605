package app.garsarix

import ms.s_2

/**
 * Holds the same fields as ObtaDexArgs except the already assigned users and the skill
 * filter flag. toFilterRequest needs both date-times set.
 */
data class ObtaDexFilter(val fromDateTime: s_2? = null,
                                    val toDateTime: s_2? = null,
                                    val teamName: String? = null,
                                    val teamUid: String? = null,
                                    val userUid: String? = null,
                                    val jobDuration: Int? = null,
                                    val skillsUids: List<String>? = null,
                                    val jobCategoryUid: String? = null,
                                    val jobUid: String? = null)
