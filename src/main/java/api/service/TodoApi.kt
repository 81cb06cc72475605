/*
 * Declares the Retrofit calls for to-dos: list a page, create one, and update or delete one by
 * uid.
 */
package api.service

import app.model.ApiResponse
import io.reactivex.Single
import model.Todo
import model.TodoResponse
import request.TodoRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * To-dos: a page of them (open or done), a new one, a change to one, and deleting one.
 */
interface TodoApi {

    /**
     * isDone is not nullable, so a page holds either open or done to-dos, never both.
     */
    @GET("api/todo")
    fun listTodos(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("is_done") isDone: Boolean
    ): Single<ApiResponse<List<Todo>>>

    @POST("api/todo")
    fun createTodo(@Body request: TodoRequest): Single<ApiResponse<TodoResponse>>

    @PUT("api/todo/{todo_uid}")
    fun updateTodo(@Path("todo_uid") todoUid: String, @Body request: TodoRequest): Single<ApiResponse<TodoResponse>>

    @DELETE("api/todo/{todo_uid}")
    fun deleteTodo(@Path("todo_uid") todoUid: String): Single<ApiResponse<Any>>
}
