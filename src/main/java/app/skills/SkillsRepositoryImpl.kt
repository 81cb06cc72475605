/*
 * Implements the skills repository by delegating each call straight to a Retrofit-generated
 * SkillApi service. The query reaches listCategorySkills unchanged.
 */
package app.skills

import api.service.SkillApi
import app.jobs2.JobSkillSet
import app.model.ApiResponse
import app.user.SkillSet
import retrofit2.Retrofit

class SkillsRepositoryImpl(retrofit: Retrofit) : SkillsRepository {
    /**
     * Retrofit builds the SkillApi implementation once, when the repository is constructed.
     */
    private val service: SkillApi = retrofit.create(SkillApi::class.java)

    override suspend fun getSkills(): ApiResponse<List<SkillSet>> =
        service.listSkills()

    override suspend fun searchSkills(query: String): ApiResponse<List<JobSkillSet>> =
        service.listCategorySkills(query)
}
