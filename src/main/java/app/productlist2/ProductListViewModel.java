package app.productlist2;

import io.reactivex.SingleObserver;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import repository.ProductRepository;
import request.TodoRequest;
import resource.Resource;
import app.model.ApiResponse;
import model.TodoResponse;
import model.Todo;

import java.util.List;

import ui.base.DisposableViewModel;

import zuper.libraries.data.remote.NoConnectivityException;

public class ProductListViewModel extends DisposableViewModel {

    private ProductRepository repository;
    private MutableLiveData<Resource<List<Todo>>> productsLiveData;
    private MutableLiveData<Resource<String>> messageLiveData;
    private MutableLiveData<Resource<ApiResponse<TodoResponse>>> favoriteLiveData;

    /**
     * Stays 0 until some page loads non-empty; empty or failed loads leave the previous value.
     */
    private int lastPage = 0;

    public ProductListViewModel(ProductRepository repository) {
        this.repository = repository;
        this.productsLiveData = new MutableLiveData<>();
        this.favoriteLiveData = new MutableLiveData<>();
        this.messageLiveData = new MutableLiveData<>();
    }

    /**
     * Success and failure both land in messageLiveData, not productsLiveData, so observers of the
     * product list see nothing from this call.
     */
    public void search(String query) {
        repository.deleteTodo(query)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(ApiResponse messageApiResponse) {
                        // Search reports only status, posting a success with the deleted id, never
                        // the results; a null or unsuccessful response becomes an error with no data.
                        if (messageApiResponse != null && messageApiResponse.isSuccess())
                            messageLiveData.setValue(Resource.success(query));
                        else
                            messageLiveData.setValue(Resource.error(null, null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NoConnectivityException maps to its own noConnectivity state; every
                        // other throwable becomes an error with no data.
                        if (e instanceof NoConnectivityException)
                            messageLiveData.setValue(Resource.noConnectivity());
                        else
                            messageLiveData.setValue(Resource.error(null, null));
                    }

                });
    }

    /**
     * Requests 20 items per page; the page number is carried in every posted Resource so observers
     * can match each result to its request.
     */
    public void loadPage(int page) {
        repository.getTodos(page, 20, true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<List<Todo>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        getDisposables().add(d);
                        // Only the first page posts a loading state; e.g. loadPage(1) emits
                        // loading and then its result, while loadPage(3) emits just its result.
                        if (page == 1)
                            productsLiveData.setValue(Resource.loading(null, page));
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Todo>> productApiResponse) {
                        // All three checks must pass for success; a successful response with an
                        // empty list is posted as empty, the same as a failed one.
                        if (productApiResponse != null && productApiResponse.isSuccess() && productApiResponse.getData().size() > 0) {
                            productsLiveData.setValue(Resource.success(productApiResponse.getData(), page));
                            // Taken from the response's total page count, so getLastPage reflects
                            // the last successful non-empty load.
                            lastPage = productApiResponse.getTotalPages();
                        } else
                            productsLiveData.setValue(Resource.empty(null, page));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here keep the page number, unlike those from search and
                        // toggleFavorite.
                        if (e instanceof NoConnectivityException)
                            productsLiveData.setValue(Resource.noConnectivity(page));
                        else
                            productsLiveData.setValue(Resource.error(null, null, page));
                    }

                });
    }

    public LiveData<Resource<String>> getMessage() {
        return messageLiveData;
    }

    public LiveData<Resource<List<Todo>>> getProducts() {
        return productsLiveData;
    }

    public int getLastPage() {
        return lastPage;
    }

    public LiveData<Resource<ApiResponse<TodoResponse>>> getFavoriteStatus() {
        return favoriteLiveData;
    }

    /**
     * Flips the done flag on the item itself before sending it, so any view holding that item
     * already sees the new value; e.g. done false becomes true and is sent as true.
     */
    public void toggleFavorite(Todo item) {
        TodoRequest products = new TodoRequest();
        item.setDone(!item.isDone());
        products.setTodo(item);
        repository.updateTodo(item.getId(), products)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse<TodoResponse>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        getDisposables().add(d);
                    }

                    @Override
                    public void onSuccess(ApiResponse<TodoResponse> favoriteApiResponse) {
                        // A null or unsuccessful response flips the flag back and posts an error,
                        // as onError does.
                        if (favoriteApiResponse != null && favoriteApiResponse.isSuccess()) {
                            favoriteLiveData.setValue(Resource.success(favoriteApiResponse));
                        } else {
                            item.setDone(!item.isDone());
                            favoriteLiveData.setValue(Resource.error(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Flips the flag again, restoring the value it had before the call; e.g.
                        // true goes back to false.
                        item.setDone(!item.isDone());
                        if (e instanceof NoConnectivityException)
                            favoriteLiveData.setValue(Resource.noConnectivity());
                        else
                            favoriteLiveData.setValue(Resource.error(null, null));
                    }
                });
    }

}
