/*
 * Declares the user, employee and job calls that the screens use. Each returns an RxJava Single
 * that emits the parsed reply once or fails. ApiServiceImpl answers them through the Retrofit
 * UserApi, so several methods here reach the same endpoint.
 */
package api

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
import io.reactivex.Single
import okhttp3.RequestBody
import paging.Pager
import search.SearchFilter
import search.SearchParams

/**
 * The logged-in user, employees and their jobs, skills, locations and files.
 */
interface ApiService {
    fun getLoggedInUser(): Single<LoggedInUserResponse>

    /**
     * Gives the same reply as getLoggedInUser.
     */
    fun getLoggedInUserDetail(): Single<LoggedInUserResponse>

    /**
     * The four user-list methods all take a page and a count and differ in what narrows the list.
     * Only getEmployees can ask for active users alone.
     */
    fun getEmployees(page: Int, count: Int, params: SearchParams): Single<ApiResponse<List<User>>>

    fun getUsers(page: Int, count: Int, filter: SearchFilter): Single<ApiResponse<List<User>>>

    fun fetchPage(page: Int, count: Int, pager: Pager): Single<ApiResponse<List<User>>>

    fun getAllUsers(page: Int, count: Int, request: UserListRequest): Single<ApiResponse<List<User>>>

    fun getEmployeeDetail(userUid: String): Single<ApiResponse<User>>

    fun fetchUser(userUid: String): Single<ApiResponse<User>>

    fun getUserSkillSets(userUid: String): Single<ApiResponse<List<UserSkillSet>>>

    /** The work hours of the user (EmployeeListViewModel names the call so; its only caller is the work-hours tab). */
    fun getEmployeesBySkill(userUid: String): Single<ApiResponse<List<SummaryModel>>>

    fun getUserLocations(): Single<ApiResponse<List<UserLocation>>>

    /**
     * A page of jobs, sorted and narrowed by the filter's sort order, sort field, search text and
     * assignee.
     */
    fun getJobs(page: Int, count: Int, filter: JobSortAndFilter): Single<ApiResponse<List<JobDetail>>>

    /**
     * The body is the resource JSON that UserApi.uploadUserResource describes.
     */
    fun uploadEmployeeFile(body: RequestBody, userUid: String): Single<ApiResponse<Any>>

    fun getEmployeeDocuments(userUid: String): Single<ApiResponse<List<UserResource>>>

    fun fetchUserPreference(): Single<ApiResponse<UserPreference>>

    fun deleteMessage(request: DeleteRequest): Single<ApiResponse<Any>>

    fun fetchConversations(): Single<ApiResponse<List<SupportEntry>>>

    /**
     * Changes only the user's profile picture field.
     */
    fun updateProfilePicture(userUid: String, profilePicture: String): Single<ApiResponse<Any>>

    /**
     * A null contactType is left out of the request.
     */
    fun saveNote(contactUid: String, contactType: String?): Single<ApiResponse<Any>>
}
