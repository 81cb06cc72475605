/*
 * Answers ApiService by forwarding each call to a UserApi that Retrofit builds from the given
 * instance, turning the caller's filter objects into the query arguments UserApi takes. Several
 * methods share one endpoint: the four user lists all go to listUsers, and getEmployeeDetail and
 * fetchUser both go to getUser. Nothing is cached. Each call returns a new Single, and Retrofit
 * sends the request when that Single is subscribed.
 */
package api

import api.service.UserApi
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import app.model.ApiResponse
import app.model.DeleteRequest
import app.support.SupportEntry
import app.user.LoggedInUserResponse
import app.user.SummaryModel
import app.user.User
import app.user.UserListRequest
import app.user.UserLocation
import app.user.UserPreference
import app.user.UserResource
import app.user.UserSkillSet
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.RequestBody
import paging.Pager
import retrofit2.Retrofit
import search.SearchFilter
import search.SearchParams

class ApiServiceImpl(retrofit: Retrofit) : ApiService {
    /**
     * Built once per instance. Retrofit's create returns a proxy that turns each UserApi call into
     * an HTTP request.
     */
    private val service: UserApi = retrofit.create(UserApi::class.java)

    override fun getLoggedInUser(): Single<LoggedInUserResponse> = service.getLoggedInUser()

    /**
     * Same endpoint and reply as getLoggedInUser.
     */
    override fun getLoggedInUserDetail(): Single<LoggedInUserResponse> = service.getLoggedInUser()

    /**
     * An active SearchParams asks for active employees only.
     */
    override fun getEmployees(page: Int, count: Int, params: SearchParams): Single<ApiResponse<List<User>>> =
        service.listUsers(page, count, params.query, if (params.isActive) true else null)

    /**
     * Only the keyword is passed; the active filter is null and so stays out of the query.
     */
    override fun getUsers(page: Int, count: Int, filter: SearchFilter): Single<ApiResponse<List<User>>> =
        service.listUsers(page, count, filter.query, null)

    /**
     * Same request as getUsers, with the keyword taken from the pager.
     */
    override fun fetchPage(page: Int, count: Int, pager: Pager): Single<ApiResponse<List<User>>> =
        service.listUsers(page, count, pager.query, null)

    /**
     * UserListRequest carries no filter, so this lists every user page by page.
     */
    override fun getAllUsers(page: Int, count: Int, request: UserListRequest): Single<ApiResponse<List<User>>> =
        service.listUsers(page, count, null, null)

    /**
     * Both detail calls reach the same endpoint and give the same reply.
     */
    override fun getEmployeeDetail(userUid: String): Single<ApiResponse<User>> = service.getUser(userUid)

    override fun fetchUser(userUid: String): Single<ApiResponse<User>> = service.getUser(userUid)

    override fun getUserSkillSets(userUid: String): Single<ApiResponse<List<UserSkillSet>>> =
        service.listUserSkillSets(userUid)

    override fun getEmployeesBySkill(userUid: String): Single<ApiResponse<List<SummaryModel>>> =
        service.listUserWorkHours(userUid)

    override fun getUserLocations(): Single<ApiResponse<List<UserLocation>>> = service.listUserLocations()

    /**
     * Arguments map in order: sortOrder to sort, sortBy to sort_by, search to filter.keyword and
     * assignedToUid to filter.assigned_to. Any null field is dropped from the query.
     */
    override fun getJobs(page: Int, count: Int, filter: JobSortAndFilter): Single<ApiResponse<List<JobDetail>>> =
        service.listJobs(page, count, filter.sortOrder, filter.sortBy, filter.search, filter.assignedToUid)

    /**
     * The body goes through unchanged; UserApi sends it as the request body, with the uid in the
     * path.
     */
    override fun uploadEmployeeFile(body: RequestBody, userUid: String): Single<ApiResponse<Any>> =
        service.uploadUserResource(body, userUid)

    override fun getEmployeeDocuments(userUid: String): Single<ApiResponse<List<UserResource>>> =
        service.listUserResources(userUid)

    override fun fetchUserPreference(): Single<ApiResponse<UserPreference>> = service.getUserPreference()

    /**
     * Sends the request to the preference update, PUT api/user/preference.
     */
    override fun deleteMessage(request: DeleteRequest): Single<ApiResponse<Any>> =
        service.updateUserPreference(request)

    override fun fetchConversations(): Single<ApiResponse<List<SupportEntry>>> = service.listConversations()

    /**
     * Wraps the URL so the body reads {"user": {"profile_picture": url}}, the shape
     * UserApi.updateUser takes. No other user field is sent.
     */
    override fun updateProfilePicture(userUid: String, profilePicture: String): Single<ApiResponse<Any>> =
        service.updateUser(userUid, JsonObject().apply {
            add("user", JsonObject().apply { addProperty("profile_picture", profilePicture) })
        })

    /**
     * Both values go as query parameters, and a null contactType is omitted.
     */
    override fun saveNote(contactUid: String, contactType: String?): Single<ApiResponse<Any>> =
        service.saveContact(contactUid, contactType)
}
