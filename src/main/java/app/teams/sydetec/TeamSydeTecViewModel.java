/*
 * Backs a team and employee picker: teams load in a single request, employees load page by page,
 * and each result is published as a Resource state through LiveData. Search text goes through a
 * PublishSubject that is debounced by 500 ms, filtered for non-empty text, de-duplicated and
 * switch-mapped to an employee request, so only the latest query's response reaches
 * employeesResult. All subscriptions join the base class's disposables. The teams request sits in
 * its own CompositeDisposable so that a new loadTeams cancels the previous one.
 */
package app.teams.sydetec;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import api.ApiService;

import app.helpers.AppUtils;
import app.model.ApiResponse;
import app.user.User;

import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import model.course.TeamSummary;

import resource.Resource;

import search.SearchParams;

import team.TeamRepository;

import ui.base.DisposableViewModel;

import zuper.libraries.data.remote.NoConnectivityException;

public class TeamSydeTecViewModel extends DisposableViewModel {

  /**
   * Holds getTotalPages from the last successful employee response, whether from search or from
   * loadEmployees.
   */
  public int nextPage = 0;
  //Teams
  private MutableLiveData<Resource<List<TeamSummary>>> teamsResult = new MutableLiveData<>();
  /**
   * Kept apart so loadTeams can clear only the teams request; the constructor adds it to
   * getDisposables so it is disposed along with the rest.
   */
  private io.reactivex.disposables.CompositeDisposable teamsDisposables = new io.reactivex.disposables.CompositeDisposable();
  //employees
  private MutableLiveData<Resource<List<User>>> employeesResult = new MutableLiveData<>();
  /**
   * setSearchQuery writes the same query to both. This one drives the debounced search, while
   * teamSearchSubject drives loadEmployees and is marked active there.
   */
  private SearchParams employeeSearchSubject = new SearchParams();
  private SearchParams teamSearchSubject = new SearchParams();
  private io.reactivex.subjects.PublishSubject<String> searchInputSubject = io.reactivex.subjects.PublishSubject.create();
  //teams
  private TeamRepository teamRepository;
  //employees
  private ApiService employeeRepository;

  TeamSydeTecViewModel(TeamRepository teamRepository, ApiService employeeRepository) {
    this.teamRepository = teamRepository;
    this.employeeRepository = employeeRepository;

    setupSearch();
    getDisposables().add(teamsDisposables);
  }

  private void setupSearch() {
    // Worked example: typing "a" then "ab" within 500 ms emits only "ab". An empty string is
    // dropped, and the same text twice in a row after debouncing triggers one request.
    searchInputSubject.debounce(500, TimeUnit.MILLISECONDS)
        .filter(s -> isQueryValid(s))
        .distinctUntilChanged()
        .switchMap(s -> loadEmployeesForQuery(s))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<ApiResponse<List<User>>>() {
              // The chain's disposable joins getDisposables, so the search stream lives until the
              // base class disposes them.
              @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
                getDisposables().add(d);
              }

              @Override public void onNext(ApiResponse<List<User>> response) {
                if (response.isSuccess() && response.getData() != null) {
                  if (response.getData().size() > 0) {
                    // Search results are always reported as page 1.
                    employeesResult.setValue(Resource.pageSuccess(response.getData(), 1));
                  } else {
                    employeesResult.setValue(Resource.pageEmpty(response.getData(), 1));
                  }
                  nextPage = response.getTotalPages();
                } else {
                  employeesResult.setValue(Resource.pageError(null, null,
                      1));
                }
              }

              // Only errors outside the per-query request arrive here, because
              // loadEmployeesForQuery swaps its failures for an empty stream. Interrupted IO
              // errors are not reported.
              @Override public void onError(Throwable e) {
                if (!(e instanceof InterruptedIOException)) {
                  if (e instanceof NoConnectivityException) {
                    employeesResult.setValue(Resource.pageNoConnection(1));
                  } else {
                    Logger.logError(e);
                    employeesResult.setValue(Resource.pageError(e.getMessage(), null,
                        1));
                  }
                }
              }

              @Override public void onComplete() {

              }
            });
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so neither reaches a request.
   */
  private static boolean isQueryValid(String input) throws Exception {
    return !TextUtils.isEmpty(input);
  }

  /**
   * The text s is never read: the request uses employeeSearchSubject, so setSearchQuery must store
   * the query first, and s only feeds filtering and de-duplication. postValue is used because this
   * runs on the thread debounce emits on, not the main thread.
   */
  private Observable loadEmployeesForQuery(String s) throws Exception {
    employeesResult.postValue(Resource.pageLoading(null, 1));
    // Always page 1 with 20 per page.
    return employeeRepository.getEmployees(1, 20, employeeSearchSubject).toObservable()
        .doOnError(e -> {
          if (!(e instanceof InterruptedIOException)) {
            if (e instanceof NoConnectivityException) {
              employeesResult.postValue(Resource.pageNoConnection(1));
            } else {
              Logger.logError(e);
              employeesResult.postValue(Resource.pageError(e.getMessage(), null, 1));
            }
          }
        })
        .onErrorResumeNext(Observable.empty());
  }

  /**
   * Loads one page of 20 using teamSearchSubject. Only page 1 posts a loading state, so later
   * pages do not show loading. Unlike search, an earlier call is not cancelled by a newer one.
   */
  public void loadEmployees(int page) {
    teamSearchSubject.setActive(true);
    employeeRepository.getEmployees(page, 20, teamSearchSubject).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            new SingleObserver<ApiResponse<List<User>>>() {
              @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
                getDisposables().add(d);
                if (page == 1) {
                  employeesResult.postValue(Resource.pageLoading(null, page));
                }
              }

              @Override public void onSuccess(ApiResponse<List<User>> response) {
                if (response.isSuccess()) {
                  if (response.getData() != null && response.getData().size() > 0) {
                    employeesResult.setValue(Resource.pageSuccess(response.getData(),
                        page));
                  } else {
                    // An empty success passes null data, whereas the search path passes the empty
                    // list.
                    employeesResult.setValue(Resource.pageEmpty(null, page));
                  }
                  nextPage = response.getTotalPages();
                } else {
                  employeesResult.setValue(Resource.pageError(null, null, page));
                }
              }

              @Override public void onError(Throwable e) {
                // Every error is reported here, interrupted IO included, and connectivity is
                // judged through AppUtils.isNoConnectivity.
                if (AppUtils.isNoConnectivity(e)) {
                  employeesResult.setValue(Resource.pageNoConnection(page));
                } else {
                  employeesResult.setValue(Resource.pageError(e.getMessage(), null, page));
                }
              }
            });
  }

  public SearchParams getEmployeeSearchSubject() {
    return employeeSearchSubject;
  }

  /**
   * Clearing disposes any teams request still running, then up to 1000 teams are fetched in one
   * page. onSubscribe runs on the calling thread and uses setValue, so loadTeams must be called on
   * the main thread.
   */
  public void loadTeams() {
    teamsDisposables.clear();
    teamRepository.getTeams(1, 1000)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            new SingleObserver<ApiResponse<List<TeamSummary>>>() {
              @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
                teamsDisposables.add(d);
                teamsResult.setValue(Resource.loading(null));
              }

              @Override public void onSuccess(ApiResponse<List<TeamSummary>> response) {
                // isSuccess is not checked here: null data means error, and an empty list means
                // empty.
                if (response.getData() != null) {
                  if (response.getData().size() > 0) {
                    teamsResult.setValue(Resource.success(response.getData()));
                  } else {
                    teamsResult.setValue(Resource.empty(null));
                  }
                } else {
                  teamsResult.setValue(Resource.error(null, null));
                }
              }

              @Override public void onError(Throwable e) {
                if (e instanceof NoConnectivityException) {
                  teamsResult.setValue(Resource.noConnection());
                } else {
                  teamsResult.setValue(Resource.error(e.getMessage(), null));
                }
              }
            });
  }

  public MutableLiveData<Resource<List<TeamSummary>>> getTeamsResult() {
    return teamsResult;
  }

  public MutableLiveData<Resource<List<User>>> getEmployeesResult() {
    return employeesResult;
  }

  /**
   * Pushes the stored query into the debounced stream. An empty query is dropped by the filter,
   * and repeating the last searched text is dropped by distinctUntilChanged; either way no request
   * is made and employeesResult keeps its value.
   */
  public void clearSearch() {
    searchInputSubject.onNext(employeeSearchSubject.getQuery());
  }

  /**
   * Only stores the query; no request starts until clearSearch or loadEmployees runs.
   */
  public void setSearchQuery(String s) {
    employeeSearchSubject.setQuery(s);
    teamSearchSubject.setQuery(s);
  }
}
