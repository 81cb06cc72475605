/*
 * Declares suspend Retrofit calls that list all skills and list the skills tied to one job
 * category uid.
 */
package api.service

import app.jobs2.JobSkillSet
import app.model.ApiResponse
import app.user.SkillSet
import retrofit2.http.GET
import retrofit2.http.Path

interface SkillApi {

    @GET("api/skills")
    suspend fun listSkills() : ApiResponse<List<SkillSet>>

    @GET("api/jobs/{category_uid}/skill")
    suspend fun listCategorySkills(@Path("category_uid") categoryUuid : String):
            ApiResponse<List<JobSkillSet>>

}
