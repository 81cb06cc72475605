/*
 * Holds screen state for loading the user's profile and company data, the support conversations
 * and message deletion, each exposed as LiveData of Resource. fetchProfile zips seven requests and
 * passes their results to saveProfile, which writes them into the session, DateUtils2 and
 * ConfigManager and returns the user's language for statusData. Every subscription is added to
 * getDisposables(). fetchProfile and deleteMessage call setValue from onSubscribe, which runs on
 * the calling thread, so they must be called on the main thread.
 */
package app.viewmodel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import account.AccountRepository;
import api.ApiService;
import app.common.DateUtils2;
import app.common.TimeFormat;
import app.company.CompanyModulesResponse;
import app.company.model.CompanyInfo;
import app.config.CompanyConfiguration;
import app.config2.ConfigManager;
import app.form.dialog.ChatMessage;
import app.model.ApiResponse;
import app.model.DeleteRequest;
import app.policy.CompanyPolicy;
import app.prefs.PreferencesHelper;
import app.profile.ConnectivityMonitor;
import app.profile.ProfileBundle;
import resource.Resource;
import app.support.SupportEntry;
import app.upload3.RemoteApi;
import app.user.LoggedInUserDetail;
import app.user.SummaryModel;
import app.user.UserPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.base.DisposableViewModel;

import zuper.libraries.data.remote.NoConnectivityException;

public class ProfileViewModel extends DisposableViewModel {
    
    private PreferencesHelper session;
    
    private Context context;
    
    private ApiService apiService;
    
    private RemoteApi settings;
    
    private AccountRepository accountRepository;
    
    private Gson gson ;
    
    private ConfigManager reportService;
    
    private ConnectivityMonitor connectivity;
    
    /**
     * Result of fetchProfile: loading, then either success carrying the language string or error.
     */
    private MutableLiveData<Resource<String>> statusData;
    
    private MutableLiveData<Resource<List<ChatMessage>>> conversations;
    
    private MutableLiveData<Resource<ApiResponse>> deleteResult;
    
    
    public ProfileViewModel(PreferencesHelper session , Context context , ApiService apiService , RemoteApi settings , Gson gson , ConfigManager reportService ,
                            AccountRepository accountRepository , ConnectivityMonitor connectivity) {
        this.session = session;
        this.context = context;
        this.apiService = apiService;
        this.settings = settings;
        this.accountRepository = accountRepository;
        this.gson = gson;
        this.reportService = reportService;
        statusData = new MutableLiveData<>();
        conversations = new MutableLiveData<>();
        deleteResult = new MutableLiveData<>();
        this.connectivity = connectivity;
    }
    
    /**
     * Zip function for fetchProfile, called once with one result from each request, in the order
     * of the zip sources. config is checked for both success and data, while cmr, policy and ci
     * are checked only for success. Any exception thrown here reaches the observer's onError, so
     * statusData becomes error.
     */
    private String saveProfile(ProfileBundle profileBundle , ApiResponse<UserPreference> preferenceResponse , ApiResponse config , ApiResponse userResponse , ApiResponse policy , ApiResponse<CompanyInfo> ci , ApiResponse<CompanyModulesResponse> cmr) throws Exception {
        LoggedInUserDetail u = profileBundle.getUser();
        session.setFullName(u.getFullName());
        session.setFirstName(u.getFirstName());
        session.setLastName(u.getLastName());
        session.setEmail(u.getEmail());
        session.setProfilePicture(u.getProfilePicture());
        session.setHomePhoneNumber(u.getHomePhoneNumber());
        session.setWorkPhoneNumber(u.getWorkPhoneNumber());
        // A missing access role clears the stored uid, while a missing role leaves the stored role
        // key as it was.
        if (u.getAccessRole() != null) {
            session.setAccessRoleUid(u.getAccessRole().getAccessRoleUid());
        } else {
            session.setAccessRoleUid(null);
        }
        if (u.getRole() != null) {
            session.setRoleKey(u.getRole().getRoleKey());
        }
        // The TypeToken keeps the generic element type, so Gson serialises the summaries as a list
        // of SummaryModel.
        Type userSummaryList = new TypeToken<ArrayList<SummaryModel>>() {}.getType();
        String summariesJson = gson.toJson(profileBundle.getSummaries() , userSummaryList);
        session.setSummaries(summariesJson);
        // Stays empty when there is no preference data or its language is empty; this is the value
        // statusData's success then carries.
        String language = "";
        if (preferenceResponse.getData() != null) {
            session.setUserPreference(gson.toJson(preferenceResponse.getData()));
            if (!TextUtils.isEmpty(preferenceResponse.getData().getTimezone())) {
                session.setTimezone(preferenceResponse.getData().getTimezone());
                // The time zone is applied from the session value just stored.
                DateUtils2.setTimeZoneId(session.getTimezone());
            }
            String dateFormat;
            if (!TextUtils.isEmpty(preferenceResponse.getData().getDateFormat())) {
                dateFormat = preferenceResponse.getData().getDateFormat();
            } else {
                // Without a server date format, the device's local pattern is used upper-cased;
                // for example, dd/MM/yyyy becomes DD/MM/YYYY.
                dateFormat = DateUtils2.getLocalDatePattern(context).toUpperCase(Locale.ROOT);
            }
            TimeFormat timeFormat;
            if (!TextUtils.isEmpty(preferenceResponse.getData().getTimeFormat())) {
                timeFormat = TimeFormat.Companion.fromValue(preferenceResponse.getData().getTimeFormat());
            } else {
                timeFormat = TimeFormat.Companion.fromValue(session.getTimeFormat());
            }
            // Formats are saved and applied only when one differs from what DateUtils2 currently
            // holds. The date comparison ignores case, so DD/MM/YYYY against dd/mm/yyyy counts as
            // equal, and with an equal time style nothing is rewritten.
            if (!dateFormat.toLowerCase(Locale.ROOT)
                    .equals(DateUtils2.getDateOrderPattern().toLowerCase(Locale.ROOT)) ||
                !timeFormat.getValue().equals(DateUtils2.getTimeStyle().getValue())) {
                session.setDateFormat(dateFormat);
                session.setTimeFormat(timeFormat.getValue());
                DateUtils2.configurePatterns(dateFormat , timeFormat);
            }
            if (!TextUtils.isEmpty(preferenceResponse.getData().getLanguage())) {
                language = preferenceResponse.getData().getLanguage();
            }
        }
        // Each company result is applied only when its request reports success, so a failed
        // request leaves the values stored earlier in place.
        if (config.isSuccess() && config.getData() != null) {
            reportService.updateCompanyConfiguration((CompanyConfiguration) config.getData());
        }
        if (cmr.isSuccess()) {
            reportService.setEnabledModules(cmr.getData()
                    .getUserModules() , cmr.getData().getCompanyModules() , profileBundle.getPermissions());
        }
        if (policy.isSuccess()) {
            reportService.setCompanyPolicy((CompanyPolicy) policy.getData());
        }
        if (ci.isSuccess()) {
            session.setCompanyUid(ci.getData().getUid());
            session.setCompanyName(ci.getData().getName());
            session.setCompanyLogo(ci.getData().getLogo());
            session.setCompanyCurrency(ci.getData().getCurrency());
            session.setCompanyCountryCode(ci.getData().getCountry());
        }
        return language;
    }
    
    public MutableLiveData<Resource<String>> getStatusData() {
        return statusData;
    }
    
    
    /**
     * Maps each support entry to a ChatMessage of type 1 whose text is the title, a newline, then
     * the message; for title Refund and message Done, the text is those two words on two lines.
     * conversations is set only for a successful response with at least one entry.
     */
    public void loadConversations() {
        apiService.fetchConversations()
                  .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                  .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(new SingleObserver<ApiResponse<List<SupportEntry>>>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          getDisposables().add(d);
                      }
                      
                      @Override
                      public void onSuccess(ApiResponse<List<SupportEntry>> response) {
                          if (response == null || !response.isSuccess()) {
                              return;
                          }
                          List<ChatMessage> messages = new ArrayList<>();
                          if (response.getData()
                                       .size() > 0) {
                              for (int i = 0; i < response.getData()
                                                           .size(); i++) {
                                  messages.add(new ChatMessage(1 , response.getData()
                                                                            .get(i)
                                                                            .getTitle() + "\n" + response.getData()
                                                                            .get(i)
                                                                            .getMessage()));
    
                              }
                              conversations.setValue(Resource.success(messages));
                          }
                      }
                      
                      @Override
                      public void onError(Throwable e) {
                      
                      }
                  });
    }
    
    public LiveData<Resource<List<ChatMessage>>> getConversations() {
        return conversations;
    }
    
    public LiveData<Resource<ApiResponse>> getDeleteResult() {
        return deleteResult;
    }
    
    /**
     * Runs the seven requests, each subscribed with io.reactivex.schedulers.Schedulers.io(), and hands their results to
     * saveProfile. statusData moves to loading, then to success with the language or to error.
     */
    public void fetchProfile() {
        // Each source has its own subscribeOn, so the seven requests run at the same time on io
        // threads. zip emits only after all seven have produced a value, so the slowest request
        // sets the pace. The first error from any source ends the chain in onError without calling
        // saveProfile.
        Observable.zip(
                connectivity.fetchProfileBundle()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .toObservable() ,
                apiService.fetchUserPreference()
                          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                          .toObservable() ,
                settings.observeUserProfile()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .toObservable() ,
                apiService.fetchUser(session.getUserId())
                          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                          .toObservable() ,
                accountRepository.fetchCompanyPolicy()
                                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                 .toObservable() ,
                accountRepository.fetchCompanyInfo()
                                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                 .toObservable() ,
                accountRepository.fetchCompanyModules()
                                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                 .toObservable() ,
                this :: saveProfile
        )
                  .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                  .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(new Observer<String>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          getDisposables().add(d);
                          // This runs during subscribe, before any request finishes, so loading is
                          // always the first value after a call.
                          statusData.setValue(Resource.loading(null));
                      }
                      
                      @Override
                      public void onNext(String language) {
                          // Reached only after saveProfile has returned, so the session and
                          // configuration are already updated when observers see success.
                          statusData.setValue(Resource.success(language));
                      }
                      
                      @Override
                      public void onError(Throwable e) {
                          timber.log.Timber.e(e);
                          // The cause is only logged; observers get an error with no message or
                          // data.
                          statusData.setValue(Resource.error(null , null));
                      }
                      
                      @Override
                      public void onComplete() {
                      }
                  });
    }
    
    /**
     * Deletes a message and reports through deleteResult. It posts loading on subscribe and
     * success with the response when the response reports success. On failure it posts
     * noConnection for a NoConnectivityException and error for any other exception.
     */
    public void deleteMessage(DeleteRequest request) {
        apiService.deleteMessage(request)
                  .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                  .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(new SingleObserver<ApiResponse>() {
        
                      @Override
                      public void onSubscribe(Disposable d) {
                          getDisposables().add(d);
                          deleteResult.setValue(Resource.loading(null));
                      }
        
                      @Override
                      public void onSuccess(ApiResponse apiResponse) {
                          if (apiResponse == null || !apiResponse.isSuccess()) {
                              return;
                          }
                          deleteResult.setValue(Resource.success(apiResponse));
                      }
        
                      @Override
                      public void onError(Throwable throwable) {
                          if (throwable instanceof NoConnectivityException) {
                              deleteResult.setValue(Resource.noConnection());
                          } else {
                              deleteResult.setValue(Resource.error(null , null));
                          }
                      }
                      
                  });
    }
}
