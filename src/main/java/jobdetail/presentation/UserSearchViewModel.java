/*
 * Fetches job records for a branch string and reports loading, success, empty, error or no-network
 * through one LiveData that the screen reads via getResults. The request runs on the io scheduler,
 * its result arrives on the main thread, and its subscription goes into the base class's
 * getDisposables() container.
 */
package jobdetail.presentation;

import androidx.lifecycle.MutableLiveData;

import app.job3.JobService;
import app.jobs2.JobActivity;
import app.model.ApiResponse;

import resource.Resource;

import ui.base.DisposableViewModel;

import java.util.List;

import zuper.libraries.data.remote.NoConnectivityException;

public class UserSearchViewModel extends DisposableViewModel {
    private JobService api;
    private MutableLiveData<Resource<List<JobActivity>>> results = new MutableLiveData<>();

    /**
     * Package-private, so instances come from UserSearchViewModel_Factory or other code in this
     * package.
     */
    UserSearchViewModel(JobService api) {
        this.api = api;
    }

    /**
     * Earlier requests are not cancelled, so results shows whichever response arrives last.
     */
    public void search(String branch) {
        api.getJobRecords(branch)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new io.reactivex.SingleObserver<ApiResponse<List<JobActivity>>>() {
        @Override
        public void onSubscribe (io.reactivex.disposables.Disposable disposable){
            getDisposables().add(disposable);

            results.setValue(Resource.loading(null));
        }

        @Override
        public void onSuccess (ApiResponse < List < JobActivity >> response){

            // A failed flag or a null list becomes an error without a message; a successful empty
            // list is published as empty together with that list.
            if (response.isSuccess() && response.getData() != null) {

                if (response.getData().size() > 0) {
                    // new records
                    results.setValue(Resource.success(response.getData()));
                } else {
                    // no records
                    results.setValue(Resource.empty(response.getData()));
                }
            } else {
                results.setValue(Resource.error(null, null));
            }
        }

        @Override
        public void onError (Throwable throwable){
            if (throwable instanceof NoConnectivityException) {
                results.setValue(Resource.noNetwork());
            } else {
                // Other errors carry the throwable's message, unlike a failed response.
                results.setValue(Resource.error(throwable.getMessage(), null));
            }
        }
    }

                );

    }

    public MutableLiveData<Resource<List<JobActivity>>> getResults() {
        return results;
    }

}
