package repository

import api.service.TodoApi
import app.model.ApiResponse
import io.reactivex.Single
import model.Todo
import model.TodoResponse
import request.TodoRequest
import retrofit2.Retrofit

/**
 * The to-do calls: a page of to-dos, creating, changing and deleting one.
 */
class ProductRepository(retrofit: Retrofit) {
    /**
     * Created once per repository, so every call shares the Retrofit instance's base URL and
     * converters.
     */
    private val service: TodoApi = retrofit.create(TodoApi::class.java)

    fun getTodos(page: Int, count: Int, isDone: Boolean): Single<ApiResponse<List<Todo>>> =
        service.listTodos(page, count, isDone)

    fun createTodo(request: TodoRequest): Single<ApiResponse<TodoResponse>> = service.createTodo(request)

    fun updateTodo(todoUid: String, request: TodoRequest): Single<ApiResponse<TodoResponse>> =
        service.updateTodo(todoUid, request)

    /**
     * The reply's data is left untyped as Any.
     */
    fun deleteTodo(todoUid: String): Single<ApiResponse<Any>> = service.deleteTodo(todoUid)
}
