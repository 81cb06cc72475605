/*
 * Shows one user's recorded locations for a chosen day as map markers, with a calendar to pick the
 * day. onCreate inflates the layout, gets the view model and sets up the toolbar and calendar; the
 * calendar selects today and requests its history, and then onCreate subscribes to results. The
 * map engine starts only if fine-location permission is already held, and its callback creates the
 * Map, the bubble adapter and the gesture listener. Each successful result replaces all markers,
 * with plain ones for earlier points and a round profile-picture marker, loaded asynchronously,
 * for the last. Marker titles hold each point's local time, which is how a tapped marker finds its
 * data.
 */
package zuper.features.maps.locationhistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapView;

import ui.base.BaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import app.helpers.PermissionUtils;

import app.tracking.UserLocation;

import mapsui.AppResources;
import mapsui.LayoutIds;
import mapsui.StringIds;

import app.databinding6.ActivityCalendarBindingBase;
import mapsbinding.InfoBubbleBinding;

import mapsviewmodel.LocationHistoryViewModel;

import resource.Resource;

import app.model2.LocationHistory;

import app.common.DateUtils2;

import logging.Logger;

public class LocationHistoryActivity extends BaseActivity {

    /**
     * Injected by its Dagger injector; it must be set before onCreate passes it
     * to ViewModelProviders.of.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Set in onCreate before anything reads it, and onResume and onPause reach the map view
     * through it.
     */
    ActivityCalendarBindingBase binding;
    LocationHistoryViewModel viewModel;

    private MapView mapView;
    /**
     * Null until the engine reports Error.NONE, and handleHistoryResult adds markers only after it
     * is set.
     */
    private Map map;

    /**
     * Holds every marker on the map, so the next success can remove them all in one call. Each
     * success replaces the list rather than clearing it, and addImageMarker compares list identity
     * to spot late image loads.
     */
    private List<MapObject> mapObjects = new ArrayList<>();

    private MapMarker selectedMarker;

    /**
     * The day last requested, which onBackClicked reloads.
     */
    private Date selectedDate;

    /**
     * The points of the last successful result, in order, which findHistoryItem searches by
     * formatted time.
     */
    List<UserLocation> historyItems = new ArrayList<>();

    private Long selectedDateMillis = null;

    /**
     * Starts false and is flipped only by toggleAppBar, which uses it to pick the arrow angle.
     */
    private boolean appBarExpanded = false;

    /**
     * The name from the last successful result, shown in every info bubble.
     */
    String userName;

    @Override
    public String getScreenName() {
        return "LOCATION_HISTORY";
    }

    /**
     * The title is the point's time in local form, and findHistoryItem later matches a marker by
     * this exact string, so both must use formatUtcStringAsLocal.
     */
    private void addMarker(GeoCoordinate coordinate, String timeStamp) {
        selectedMarker = new MapMarker(coordinate);
        selectedMarker.setTitle(DateUtils2.formatUtcStringAsLocal(timeStamp));
        map.addMapObject(selectedMarker);
        mapObjects.add(selectedMarker);
    }

    private void addImageMarker(GeoCoordinate coordinate, String imageUrl, Boolean isLatest, String timeStamp) {
        // Snapshot of the current list. If a newer result replaces mapObjects before the image
        // arrives, the callback sees a different list and drops the stale image.
        final List<MapObject> loadObjects = mapObjects;
        // SimpleTarget(100, 100) asks Glide for a bitmap sized for 100 by 100. onResourceReady
        // runs later, after this method has already centred the map.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>(100, 100){
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (loadObjects != mapObjects) {
                            return;
                        }
                        Image image = new Image();

                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setAntiAlias(true);
                        paint.setStrokeWidth(10);
                        if (isLatest) {
                            paint.setColor(getResources().getColor(AppResources.SELECTED_MARKER_COLOR));
                        } else {
                            paint.setColor(getResources().getColor(AppResources.MARKER_COLOR));
                        }

                        // circleCrop returns the picture clipped to a circle, and the mutable copy
                        // lets a Canvas draw the border ring onto it.
                        Bitmap bordered = circleCrop(resource).copy(Bitmap.Config.ARGB_8888, true);
                        // The radius is pulled in by half the stroke so the ring ends at the edge.
                        // For a 100-pixel width and stroke 10 the radius is (100 - 10) / 2 = 45,
                        // so the ring covers 40 to 50 pixels from the centre.
                        new Canvas(bordered).drawCircle(bordered.getWidth() / 2f, bordered.getHeight() / 2f,
                                (bordered.getWidth() - paint.getStrokeWidth()) / 2f, paint);
                        image.setBitmap(bordered);
                        selectedMarker = new MapMarker(coordinate, image);
                        // Centres on the point again when the picture arrives; the first centring
                        // happens at the end of addImageMarker.
                        map.setCenter(new GeoCoordinate(coordinate.getLatitude(), coordinate.getLongitude()), Map.Animation.LINEAR);
                        selectedMarker.setTitle(DateUtils2.formatUtcStringAsLocal(timeStamp));
                        // Anchors the bottom centre of the picture on the point so it sits above
                        // the location; a 100 by 100 image gets anchor (50, 100).
                        selectedMarker.setAnchorPoint(new PointF(image.getWidth()/2, image.getHeight()));
                        map.addMapObject(selectedMarker);
                        mapObjects.add(selectedMarker);
                    }
                });
        // Runs right away, before the picture loads, so the map moves to the point even if the
        // image never arrives.
        map.setCenter(coordinate, Map.Animation.LINEAR);
    }

    /**
     * Clips a bitmap to a circle by drawing a filled circle first, then using SRC_IN to keep the
     * bitmap's pixels only where that circle is opaque. The radius is half the width, so a 100 by
     * 80 bitmap gets a circle of radius 50 centred at (50, 40), cut off at top and bottom.
     */
    private Bitmap circleCrop(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Any opaque colour would do here, since SRC_IN takes only the alpha from this circle.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clears to fully transparent so everything outside the circle stays empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/2, bitmap.getWidth()/2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Needs binding, so it runs after setContentView. The up arrow it enables arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(StringIds.LOCATION_HISTORY_TITLE));
    }

    /**
     * Only SUCCESS changes the map; other statuses just update the binding state. A success with
     * an empty location list clears the previous markers and historyItems.
     */
    private void handleHistoryResult(Resource<LocationHistory> resource) {
        if (resource != null){
            binding.setState(resource);
            binding.setState(resource);
            switch (resource.status) {
                case SUCCESS:
                    Logger.d("location history success " + resource.data.getLocations().size());
                    userName = resource.data.getUser().getFullName();
                    if (resource.data != null) {
                        if (map != null) {
                            // Removes the previous result's markers before the list holding them
                            // is replaced.
                            map.removeMapObjects(mapObjects);
                        }
                        // Uses a new list rather than clear(), so pending image loads holding the
                        // old list see that they are stale.
                        mapObjects = new ArrayList<>();
                        historyItems = new ArrayList<>();
                        // Markers need both a map and at least one point. A result that arrives
                        // before the engine is ready adds none and leaves historyItems empty.
                        if (map != null && resource.data.getLocations().size() > 0) {
                            int len = resource.data.getLocations().size();
                            // With three points, indexes 0 and 1 get plain markers and index 2
                            // gets the picture marker marked latest. With one point, index 0 gets
                            // the picture marker.
                            for (int i = 0; i < len; i++) {
                              historyItems.add(resource.data.getLocations().get(i));
                                // the last point (or a single point) is drawn with the user's picture
                                if (len > 1) {
                                    if (i == len - 1) {
                                        addImageMarker(new GeoCoordinate(resource.data.getLocations().get(i).getLatitude(), resource.data.getLocations().get(i).getLongitude()),
                                                resource.data.getUser().getProfilePicture(), true, resource.data.getLocations().get(i).getTrackTime());
                                    } else {
                                        addMarker(new GeoCoordinate(resource.data.getLocations().get(i).getLatitude(), resource.data.getLocations().get(i).getLongitude()), resource.data.getLocations().get(i).getTrackTime());
                                    }
                                }else {
                                    addImageMarker(new GeoCoordinate(resource.data.getLocations().get(i).getLatitude(), resource.data.getLocations().get(i).getLongitude()),
                                            resource.data.getUser().getProfilePicture(), true, resource.data.getLocations().get(i).getTrackTime());
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void toggleAppBar(View v) {
        // The angle comes from the state before the flip, so collapsed (false) rotates the image
        // to 180 and expands the app bar.
        float toAngle = appBarExpanded ? 0f : 180f;
        ViewCompat.animate(binding.image)
            .rotation(toAngle)
            .start()
        ;
        appBarExpanded = !appBarExpanded;
        binding.appBar.setExpanded(appBarExpanded, true);
    }

    /**
     * The user id travels as the USER_UID extra, which showDateAndLoad and onBackClicked read back
     * on every load.
     */
    public static Intent newIntent(Context context, String userId) {
        Logger.d("LocationHistoryActivity contructor");
        Intent intent = new Intent(context, LocationHistoryActivity.class);
        intent.putExtra("USER_UID", userId);
        return intent;
    }

    @Override
    public void onBackClicked(){
        // Reloads the selected day's history for the same user; setupCalendar has already set
        // selectedDate during onCreate.
        viewModel.loadLocationHistory(DateUtils2.formatIsoDate(selectedDate),
            getIntent().getStringExtra("USER_UID")
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. binding must exist for mapView and the toolbar, and the view model
        // must exist before setupCalendar, whose first date selection calls loadLocationHistory.
        binding = (ActivityCalendarBindingBase) DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_LOCATION_HISTORY);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LocationHistoryViewModel.class);
        mapView = binding.map;
        setupToolbar();
        setupCalendar();
        observeViewModel();

        // Without this permission the engine never starts, so map stays null and no markers are
        // drawn.
        if (PermissionUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            MapEngine.getInstance().init(this, engineInitListener);
        }
    }

    private void setSelectedDate(Date date) {
        // Also moves the calendar view to the date; it is used only for the first selection of
        // today.
        selectedDateMillis = date.getTime();
        showDateAndLoad(DateUtils2.localDateLongFormat.format(date), date);
        binding.calendar.setCurrentDate(date);
    }

    private void showDateAndLoad(String title, Date date){
        // Stores the date for onBackClicked and shows its long local form as the title. It then
        // requests history for the date in ISO form and the USER_UID extra.
        this.selectedDate = date;
        binding.title.setText(title);
        viewModel.loadLocationHistory(DateUtils2.formatIsoDate(this.selectedDate), getIntent().getStringExtra("USER_UID"));
    }

    private void observeViewModel() {
        viewModel.getLocationHistory().observe(this, this::handleHistoryResult);
    }

    private void setupCalendar() {
        binding.calendar.setLocale(TimeZone.getDefault(), Locale.ENGLISH);
        binding.calendar.setShouldDrawDaysHeader(true);

        binding.calendar.setCurrentSelectedDayBackgroundColor(getResources().getColor(AppResources.SELECTED_DAY_BACKGROUND_COLOR));
        // A day tap and a month scroll both load history for the date they report.
        binding.calendar.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date date) {
                selectedDateMillis = date.getTime();
                selectedDate = date;
                showDateAndLoad(DateUtils2.localDateLongFormat.format(date), date);
            }

            @Override
            public void onMonthScroll(Date date) {
                selectedDateMillis = date.getTime();
                selectedDate = date;
                showDateAndLoad(DateUtils2.localDateLongFormat.format(date), date);
            }
        });

        // Selecting today here triggers the screen's first history request.
        setSelectedDate(new Date());
        binding.body.setOnClickListener(this::toggleAppBar);

    }

    /**
     * Matches by formatting each point's time the same way as marker titles. The first equal
     * string wins, so two points with the same formatted time resolve to the earlier one, and no
     * match returns null.
     */
    public UserLocation findHistoryItem(String timeStamp) {
        for (UserLocation location : historyItems) {
            if (DateUtils2.formatUtcStringAsLocal(location.getTrackTime()).equals(timeStamp)) {
                return location;
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up goes through onBackPressed. True is returned for every item, so no selection reaches
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private OnEngineInitListener engineInitListener = new OnEngineInitListener() {
        @Override
        public void onEngineInitializationCompleted(
                OnEngineInitListener.Error error) {
            // Any other error leaves map null, so later results draw no markers.
            if (error == OnEngineInitListener.Error.NONE) {
                map = new Map();
                binding.map.setMap(map);
                map.setInfoBubbleAdapter(new Map.InfoBubbleAdapter() {
                    private void logClick(View view) {
                        Logger.d("Handling onclicklistener");
                    }
                    @Override
                    public View getInfoBubble(MapMarker mapMarker) {
                        InfoBubbleBinding infoBubbleBinding = InfoBubbleBinding.inflate(getLayoutInflater(), null, false);
                        // The marker's title is its lookup key. A marker whose time is not in the
                        // current historyItems makes getInfoBubble return null.
                        UserLocation userLocation = findHistoryItem(mapMarker.getTitle());
                        if (userLocation != null) {
                            infoBubbleBinding.userNameView.setText(userName);
                            try {
                                // A time that fails to parse is only logged, and timeView keeps
                                // its inflated text.
                                infoBubbleBinding.timeView.setText(DateUtils2.formatToDisplayTime(userLocation.getTrackTime()));
                            } catch (ParseException e) {
                                Logger.d(e.toString());
                            }
                            // A null value shows empty text; otherwise the value is followed by a
                            // percent sign.
                            if(userLocation.getBattery() != null){
                                infoBubbleBinding.batteryView.setText(String.valueOf(userLocation.getBattery()).concat("%"));
                            }else {
                                infoBubbleBinding.batteryView.setText("");
                            }
                            if(userLocation.getSignalStrength() != null){
                                infoBubbleBinding.signalView.setText(String.valueOf(userLocation.getSignalStrength()).concat("%"));
                            }else {
                                infoBubbleBinding.signalView.setText("");
                            }
                            infoBubbleBinding.clickTarget.setOnClickListener(view -> logClick(view));
                            return infoBubbleBinding.getRoot();
                        }else {
                            return null;
                        }

                    }

                    @Override
                    public View getInfoBubbleContents(MapMarker mapMarker) {
                        return null;
                    }
                });

                // Only onMapObjectsSelected does anything here, and every boolean handler returns
                // false.
                mapView.getMapGesture().addOnGestureListener(new MapGesture.OnGestureListener() {
                    @Override
                    public void onPanStart() {

                    }

                    @Override
                    public void onPanEnd() {

                    }

                    @Override
                    public void onMultiFingerManipulationStart() {

                    }

                    @Override
                    public void onMultiFingerManipulationEnd() {

                    }

                    @Override
                    public boolean onMapObjectsSelected(List<ViewObject> list) {

                        Logger.d("Map object selected");
                        Logger.d("List size - " + list.size());
                        // Only MapMarkers are added by this activity: each selected marker shows
                        // its bubble, and the map's own objects are skipped.
                        for (ViewObject viewObject : list) {
                            Logger.d(viewObject.getBaseType().name());
                            if (!(viewObject instanceof MapMarker)) continue;
                            Logger.d(String.valueOf(((MapObject) viewObject).getType()));
                            ((MapMarker) viewObject).showInfoBubble();
                        }
                        return false;
                    }

                    @Override
                    public boolean onTapEvent(PointF pointF) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(PointF pointF) {
                        return false;
                    }

                    @Override
                    public void onPinchLocked() {

                    }

                    @Override
                    public boolean onPinchZoomEvent(float v, PointF pointF) {
                        return false;
                    }

                    @Override
                    public void onRotateLocked() {

                    }

                    @Override
                    public boolean onRotateEvent(float v) {
                        return false;
                    }

                    @Override
                    public boolean onTiltEvent(float v) {
                        return false;
                    }

                    @Override
                    public boolean onLongPressEvent(PointF pointF) {
                        return false;
                    }

                    @Override
                    public void onLongPressRelease() {

                    }

                    @Override
                    public boolean onTwoFingerTapEvent(PointF pointF) {
                        return false;
                    }
                });


            }
        }
    };



    @Override
    public void onResume() {
        super.onResume();
        Logger.d("Location frag onResume");
        // The engine resumes before the map view. onPause undoes this in reverse order: view, then
        // engine, then super.
        MapEngine.getInstance().onResume();
        if (binding.map != null) {
            binding.map.onResume();
        }
    }

    @Override
    public void onPause() {
        if (binding.map != null) {
            binding.map.onPause();
        }
        MapEngine.getInstance().onPause();
        super.onPause();
        Logger.d("Location frag onPause");
    }
}
