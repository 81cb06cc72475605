package app.skills

import app.jobs2.JobSkillSet
import app.model.ApiResponse
import app.user.SkillSet

/**
 * Fetch Skills.
 */
interface SkillsRepository {
    /**
     * Gets all skills.
     */
    suspend fun getSkills(): ApiResponse<List<SkillSet>>

    /**
     * Searches for skills set matching a keyword query.
     */
    suspend fun searchSkills(query: String): ApiResponse<List<JobSkillSet>>
}
