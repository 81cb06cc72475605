/*
 * Loads pages of activity items from HistoryRepository and publishes each request's progress and
 * outcome as a Resource on a single LiveData, tagged with the requested page number.
 * loadActivities runs the fetch on the io scheduler and delivers results on the main thread. It
 * records the total page count from the last non-empty response, and onCleared disposes any
 * request still in flight.
 */
package app.activities.filter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import activitylog.ActivityItem;

import app.model.ApiResponse;
import app.model.ProfileInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.helpers.AppUtils;

import history.HistoryRepository;

import logging.Logger;

import io.reactivex.SingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import resource.Resource;

import io.reactivex.schedulers.Schedulers;

import ui.base.DisposableViewModel;

import java.util.List;

public class ActivitiesViewModel extends DisposableViewModel {

	public ActivitiesViewModel(HistoryRepository activityService, AppUtils appUtils) {
		this.activityService = activityService;
		this.disposables = new CompositeDisposable();
		this.userSession = appUtils;
	}

	MutableLiveData<Resource<List<ActivityItem>>> activitiesLiveData = new MutableLiveData<>();
	private HistoryRepository activityService;
	private CompositeDisposable disposables;
	private int pageCount = 0;
	AppUtils userSession;

	/**
	 * Call this on the main thread. onSubscribe runs synchronously on the caller's thread, and
	 * setValue there requires the main thread. Each call asks for 20 items of the given page.
	 */
	public void loadActivities(int page, ProfileInfo profileInfo) {
		activityService.getActivities(20, page, profileInfo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleObserver<ApiResponse<List<ActivityItem>>>() {
					@Override
					public void onSubscribe(Disposable d) {
						Logger.debug("getActivitiesData onSubscribe");
						// Registering the disposable lets onCleared cancel this request, so no
						// callback posts to the LiveData after the view model is cleared.
						disposables.add(d);
						activitiesLiveData.setValue(Resource.loading(null, page));
					}

					@Override
					public void onSuccess(ApiResponse<List<ActivityItem>> ObjectApiResponse) {
						Logger.debug("getActivitiesData onSuccess");
						// A null response, null data or an empty list all become an empty
						// resource. pageCount changes only on this success path, so an empty page
						// 3 keeps the total reported by page 2.
						if (ObjectApiResponse != null && ObjectApiResponse.getData() != null
								&& ObjectApiResponse.getData().size() > 0) {
							pageCount = ObjectApiResponse.getTotalPages();
							activitiesLiveData.setValue(Resource.success(ObjectApiResponse.getData(), page));
						} else {
							activitiesLiveData.setValue(Resource.empty(null, page));
						}
					}

					@Override
					public void onError(Throwable e) {
						Logger.debug("getActivitiesData onError" + e);
						// Connectivity picks the state. With a network the error becomes an error
						// resource; without one it becomes a failure resource. Both carry the page
						// number.
						if (userSession.isNetworkConnected()) {
							activitiesLiveData.setValue(Resource.error(null, null, page));
						} else {
							activitiesLiveData.setValue(Resource.failure(page));
						}
					}
				});
	}

	public LiveData<Resource<List<ActivityItem>>> getActivitiesLiveData() {
		return activitiesLiveData;
	}

	public int getPageCount() {
		return pageCount;
	}

	@Override
	protected void onCleared() {
		disposables.clear();
		super.onCleared();
	}
}
