/*
 * Loads the user's to-dos, splits them into an own section and an others section, and publishes
 * the result through LiveData. loadTodos fetches, runs buildTodoList to record where the two
 * headers sit, and posts loading, success, empty or error states; the adapter reads the header
 * positions through the getters. deleteTodo and toggleDone post their outcomes on separate
 * LiveData, and updateTodo swaps a changed item into the current list. Every subscription is added
 * to the inherited disposables.
 */
package app.todo.ui;

import io.reactivex.SingleObserver;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.ApiResponse;
import app.prefs.PreferencesHelper;

import model.Todo;
import model.TodoResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

import repository.ProductRepository;

import io.reactivex.disposables.Disposable;

import resource.Resource;

import request.TodoRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.base.DisposableViewModel;

import io.reactivex.schedulers.Schedulers;

import zuper.libraries.data.remote.NoConnectivityException;

public class TodoListViewModel extends DisposableViewModel {

  private PreferencesHelper userSession;
  private ProductRepository repository;
  private MutableLiveData<Resource<List<Todo>>> todosLiveData;
  private MutableLiveData<Resource<ApiResponse<TodoResponse>>> detailLiveData;
  private MutableLiveData<Resource<String>> messageLiveData;

  public TodoListViewModel(ProductRepository repository, PreferencesHelper userSession) {
    this.repository = repository;
    this.userSession = userSession;
    todosLiveData = new MutableLiveData<>();
    detailLiveData = new MutableLiveData<>();
    this.messageLiveData = new MutableLiveData<>();
  }

  /**
   * Keeps a to-do when it is not done or its id was passed to hideTodo. It groups the to-do by
   * whether its assignee id equals the session user id, and unassigned ones go to the second
   * group. Each non-empty group is preceded by a null header slot. Example: 3 own and 2 other
   * items give [null, m1, m2, m3, null, o1, o2] with header 0 and footer 4. Only other items give
   * footer 0 and header -1, and nothing kept gives an empty list with both set to -1.
   */
  private List<Todo> buildTodoList(ApiResponse<List<Todo>> response) throws Exception {

    List<Todo> myItems = new ArrayList<>();
    List<Todo> otherItems = new ArrayList<>();
    List<Todo> todoList = new ArrayList<>();

    for (Todo todo : response.getData()) {
      if (todo.getAssignee() != null && todo.getAssignee().getId().equals(userSession.getUserId())) {
        if (!todo.isDone() || (hiddenIds != null && hiddenIds.contains(todo.getId()))) {
          myItems.add(todo);
        }
      } else {
        if (!todo.isDone() || (hiddenIds != null && hiddenIds.contains(todo.getId()))) {
          otherItems.add(todo);
        }
      }
    }

    if (myItems.size() > 0) {
      todoList.add(null);
      todoList.addAll(myItems);
      headerPosition = 0;
    } else {
      headerPosition = -1;
    }

    if (otherItems.size() > 0 && myItems.size() > 0) {
      todoList.add(null);
      todoList.addAll(otherItems);
      // One header plus the own items come first, hence the own count plus one.
      footerPosition = myItems.size() + 1;
    } else if (otherItems.size() > 0) {
      todoList.add(null);
      todoList.addAll(otherItems);
      footerPosition = 0;
    } else {
      footerPosition = -1;
    }

    return todoList;
  }

  /**
   * Ids added by hideTodo, without duplicates. buildTodoList keeps done to-dos whose id is here,
   * and no method here removes entries.
   */
  private List<String> hiddenIds = new CopyOnWriteArrayList<>();


  public void hideTodo(String todoId) {
    if (!hiddenIds.contains(todoId)) {
      hiddenIds.add(todoId);
    }
  }

  public void deleteTodo(String todoId) {
    repository.deleteTodo(todoId)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<ApiResponse>() {
          @Override
          public void onSubscribe(Disposable disposable) {
            getDisposables().add(disposable);
          }

          @Override
          public void onSuccess(ApiResponse response) {
            // A null or unsuccessful response is reported the same as a failure. A success carries
            // no data.
            if (response != null && response.isSuccess()) {
              messageLiveData.setValue(Resource.success(null));
            } else {
              messageLiveData.setValue(Resource.error(null, null));
            }
          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof NoConnectivityException) {
              messageLiveData.setValue(Resource.networkError());
            } else {
              messageLiveData.setValue(Resource.error(null, null));
            }
          }
        });
  }

  /**
   * Puts the server's copy of a changed to-do in place of the listed one with the same id.
   */
  public void updateTodo(Todo updated) {
    Resource<List<Todo>> current = todosLiveData.getValue();
    if (current == null || current.data == null) {
      return;
    }
    // Works on a copy so the posted list is a new object. Null header slots and items without an
    // id are skipped, and every entry with the matching id is replaced.
    List<Todo> items = new ArrayList<>(current.data);
    for (int i = 0; i < items.size(); i++) {
      Todo item = items.get(i);
      if (item != null && item.getId() != null && item.getId().equals(updated.getId())) {
        items.set(i, updated);
      }
    }
    // Posts success even when no id matched. The header positions stay valid because only rows are
    // replaced.
    todosLiveData.setValue(Resource.success(items));
  }

  public LiveData<Resource<String>> getMessageLiveData() {
    return messageLiveData;
  }

  /**
   * Written in the load pipeline's map step and read by the view through the getters. volatile
   * makes the latest write visible to other threads.
   */
  private volatile int headerPosition = -1;
  private volatile int footerPosition = -1;

  public int getHeaderPosition() {
    return headerPosition;
  }

  public int getFooterPosition() {
    return footerPosition;
  }

  public void loadTodos() {
    // map runs buildTodoList before observeOn moves the result to the main thread, so the list and
    // the header positions are set before any LiveData update. An exception thrown there reaches
    // onError.
    repository.getTodos(1, 1000, false)
        .map(response -> buildTodoList(response))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<List<Todo>>() {
          @Override
          public void onSubscribe(Disposable disposable) {
            getDisposables().add(disposable);
            todosLiveData.setValue(Resource.loading(null));
          }

          @Override
          public void onSuccess(List<Todo> todos) {
            // The list is empty only when no to-do was kept, since headers are added only together
            // with items.
            if (todos.size() > 0) {
              todosLiveData.setValue(Resource.success(todos));
            } else {
              todosLiveData.setValue(Resource.empty(null));
            }
          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof NoConnectivityException) {
              todosLiveData.setValue(Resource.networkError());
            } else {
              todosLiveData.setValue(Resource.error(null, null));
            }
          }
        });
  }

  public LiveData<Resource<List<Todo>>> getTodosLiveData() {
    return todosLiveData;
  }

  public LiveData<Resource<ApiResponse<TodoResponse>>> getDetailLiveData() {
    return detailLiveData;
  }

  public void toggleDone(Todo todo) {
    TodoRequest request = new TodoRequest();

    // Flipped before the request so the request carries the new value. A failure flips it back.
    todo.setDone(!todo.isDone());
    request.setTodo(todo);
    // Changes the caller's object in place, so any list holding that object sees the new value
    // before the server answers.
    repository.updateTodo(todo.getId(), request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<ApiResponse<TodoResponse>>() {
          @Override
          public void onSubscribe(Disposable disposable) {
            getDisposables().add(disposable);
          }

          @Override
          public void onSuccess(ApiResponse<TodoResponse> response) {
            // A response that is not a success flips the value back and posts an error.
            if (response != null && response.isSuccess()) {
              detailLiveData.setValue(Resource.success(response));
            } else {
              todo.setDone(!todo.isDone());
              detailLiveData.setValue(Resource.error(null, null));
            }
          }

          @Override
          public void onError(Throwable e) {
            todo.setDone(!todo.isDone());
            if (e instanceof NoConnectivityException) {
              detailLiveData.setValue(Resource.networkError());
            } else {
              detailLiveData.setValue(Resource.error(null, null));
            }
          }
        });
  }
}
