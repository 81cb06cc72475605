/*
 * Runs the to-do creation request on the IO scheduler and publishes each stage of it through one
 * LiveData, with results delivered on the main thread. Each call to createTodo adds its own
 * subscription to the inherited disposables.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.ApiResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import model.TodoResponse
import repository.ProductRepository
import request.TodoRequest
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Creates a to-do and reports the call's progress: loading, then success, error or no connection.
 */
class AddTodoViewModel(private val repository: ProductRepository) : DisposableViewModel() {

    /**
     * Set with value rather than postValue, because observeOn delivers the result callbacks on the
     * main thread.
     */
    private val createTodoStatus = MutableLiveData<Resource<TodoResponse>>()

    /**
     * A read-only view of the status for observers.
     */
    val createTodoStatusLiveData: LiveData<Resource<TodoResponse>>
        get() = createTodoStatus

    fun createTodo(request: TodoRequest) {
        repository.createTodo(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<TodoResponse>> {
                // Runs on subscription, before any result arrives, so observers see loading first.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    createTodoStatus.value = Resource.loading(null)
                }

                override fun onSuccess(response: ApiResponse<TodoResponse>) {
                    // When a response arrives but reports failure, it is published as an error
                    // with no message and no data.
                    if (response.isSuccess) {
                        createTodoStatus.value = Resource.success(response.data)
                    } else {
                        createTodoStatus.value = Resource.error(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    // Missing connectivity gets its own state so the screen can show that it is
                    // offline. Every other failure becomes a bare error.
                    if (e is NoConnectivityException) {
                        createTodoStatus.value = Resource.networkError()
                    } else {
                        createTodoStatus.value = Resource.error(null, null)
                    }
                }
            })
    }
}
