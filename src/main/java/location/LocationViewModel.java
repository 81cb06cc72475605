/*
 * Loads the company's teams and one team's member locations with RxJava, and publishes each result
 * as a Resource on LiveData: loading first, then success, an error or a network error. loadTeams
 * reads TeamRepository. loadLocations queries RemoteApi for the team's users, and onLocations
 * turns each UserLocation into a ListItem for the map and the list. Both loads call setValue
 * before subscribing, so they must be called on the main thread. Each subscription is added to the
 * base class's disposables.
 */
package location;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.model.ApiResponse;
import app.tracking.UserLocation;
import app.upload3.RemoteApi;
import app.user.User;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.course.Team;
import resource.Resource;
import team.TeamRepository;
import ui.base.DisposableViewModel;
import zuper.libraries.data.remote.NoConnectivityException;

/**
 * The company's teams, and the last known locations of the members of one team.
 */
public class LocationViewModel extends DisposableViewModel {

    private final TeamRepository teamRepository;
    private final RemoteApi remoteApi;
    /**
     * These are handed out as mutable LiveData for the screen to observe; each load overwrites the
     * previous value.
     */
    private final MutableLiveData<Resource<List<Team>>> teams = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<ListItem>>> locations = new MutableLiveData<>();

    @Inject
    public LocationViewModel(TeamRepository teamRepository, RemoteApi remoteApi) {
        this.teamRepository = teamRepository;
        this.remoteApi = remoteApi;
    }

    public MutableLiveData<Resource<List<Team>>> getTeams() {
        return teams;
    }

    public MutableLiveData<Resource<List<ListItem>>> getLocations() {
        return locations;
    }

    public void loadTeams() {
        // Loading is published with no data before the request starts, so observers can show
        // progress straight away.
        teams.setValue(Resource.loading(null));
        // The request runs on the io scheduler and results arrive on the main thread, because
        // LiveData.setValue may only be called there.
        getDisposables().add(teamRepository.getTeams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> teams.setValue(response.isSuccess()
                                ? Resource.success(response.getTeams()) : Resource.error(null, null)),
                        e -> teams.setValue(failure(e))));
    }

    /**
     * The team must not be null: its uid is the query sent to observeUsersByQuery.
     */
    public void loadLocations(Team team) {
        locations.setValue(Resource.loading(null));
        getDisposables().add(remoteApi.observeUsersByQuery(team.getTeamUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocations, e -> locations.setValue(failure(e))));
    }

    private void onLocations(ApiResponse<List<UserLocation>> response) {
        // A reply that is not a success becomes an error carrying the server's message, and no
        // list is built.
        if (!response.isSuccess()) {
            locations.setValue(Resource.error(response.getMessage(), null));
            return;
        }
        List<ListItem> items = new ArrayList<>();
        // A successful reply with no data gives an empty success list, not an error.
        if (response.getData() != null) {
            for (UserLocation location : response.getData()) {
                User user = location.getUser();
                ListItem item = new ListItem();
                item.id = user.getUserUid();
                item.code = user.getEmpCode();
                item.name = user.getFullName();
                item.subtitle = user.getDesignation();
                item.imageUrl = user.getProfilePicture();
                item.latitude = location.getLatitude();
                item.longitude = location.getLongitude();
                // A fix at exactly (0, 0) counts as no location: (0, 0) gives false, while (0,
                // 12.5) gives true.
                item.hasLocation = location.getLatitude() != 0 || location.getLongitude() != 0;
                item.lastSeen = location.getTrackTime();
                item.percentage = location.getBattery();
                item.secondPercentage = location.getSignalStrength();
                item.mobile = user.getWorkPhoneNumber();
                item.phone = user.getHomePhoneNumber();
                // isOffline is numeric here: any non-zero value, such as 1, shows the offline
                // badge, and 0 does not.
                item.hasBadge = location.isOffline() != 0;
                items.add(item);
            }
        }
        locations.setValue(Resource.success(items));
    }

    /**
     * Shared by both loads: a NoConnectivityException becomes a network error, and any other
     * throwable becomes an error with its message.
     */
    private static <T> Resource<T> failure(Throwable e) {
        return e instanceof NoConnectivityException ? Resource.networkError() : Resource.error(e.getMessage(), null);
    }
}
