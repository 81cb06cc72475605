/*
 * Shows where the members of a chosen team were last seen, as circular photo markers on a map with
 * a matching horizontal list and a detail card. onViewCreated wires up the toolbar, observers and
 * listeners, then starts the map engine only once fine-location permission is held, either at once
 * or from onRequestPermissionsResult. When the engine is ready, engineListener creates the map and
 * asks the view model for teams. setItems2 fills the team picker, and a pick loads that team's
 * locations. handleLocationsResult then replaces every marker and rebuilds the list. Marker taps
 * and the list's show-on-map action both lead to showMarkerInfo, which fills the card and binds
 * its buttons to that item.
 */
package features.location;

import app.ui2.ItemListAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import ui.base.BaseFragment;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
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

import resource.Resource;

import app.databinding6.FragmentLocationBinding;

import app.common.DateUtils2;

import app.form.dialog.ChatMessage;
import app.form.dialog.SearchableDialog;

import app.helpers.AppUtils;
import app.helpers.PermissionUtils;

import app.jobs2.JobSortAndFilter;

import listener.ItemClickListener;

import location.ListItem;
import location.LocationViewModel;

import logging.Logger;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.intent.NavigationResolver;
import app.intent.ViewIntent;

import res.AppResources;
import res.Drawables;
import res.Ids;
import res.Strings;

import app.chat.SnackbarUtils;

import model.course.Team;

import formatting.DateFormats;
import utils.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import zuper.features.maps.locationhistory.LocationHistoryActivity;

/**
 * Implements View.OnClickListener only for the team selector; every other button gets its own
 * lambda or anonymous listener.
 */
public class LocationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by LocationFragmentMembersInjector; it must be set before onViewCreated, which passes
     * it to ViewModelProviders to get the LocationViewModel.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Used in openDetails to turn a ViewIntent.FilterChanged into the Intent that is started.
     */
    @Inject
    NavigationResolver navigator;
    /**
     * Non-null only from onCreateView until onDestroyView; callbacks that can arrive later, such
     * as engine initialisation, must check it.
     */
    FragmentLocationBinding binding;
    private MapView mapView;
    private Map map;
    /**
     * Points at the most recently added marker; every finished Glide load overwrites it.
     */
    private MapMarker currentMarker;
    private LocationViewModel viewModel;
    /**
     * Team uid of the current pick, or null before the first pick; null also makes setItems2 open
     * the picker on its own and makes onItemSelected reveal the map container.
     */
    private String selectedId;
    /**
     * Despite its name, this is the team picker dialog, built in setupToolbar over entries.
     */
    private SearchableDialog adapter;
    /**
     * Rebuilt on every successful locations load and null before the first one; marker taps and
     * onCloseClick call into it.
     */
    private ItemListAdapter historyAdapter;
    private FragmentManager fragmentManager;
    private Team selectedItem;
    /**
     * Every marker added by addMarker, so that the next locations result can take them all off the
     * map.
     */
    private List<MapObject> mapObjects = new ArrayList<>();
    /**
     * The last successful locations list; marker taps are matched against its ids.
     */
    private List<ListItem> locations = new ArrayList<>();
    private boolean mapReady = false;
    /**
     * items, names and entries run in parallel: entry i carries id i, names.get(i) is the uid of
     * items.get(i), and onItemSelected relies on that index match.
     */
    private List<Team> items = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<ChatMessage> entries = new ArrayList<>();
    /**
     * Handed to MapEngine.init from both onViewCreated and onRequestPermissionsResult, so the map
     * is set up the same way on either path.
     */
    private OnEngineInitListener engineListener = new OnEngineInitListener() {


        @Override
        public void onEngineInitializationCompleted(Error error) {
            // Initialisation can finish after onDestroyView has cleared binding; returning here
            // avoids touching a view that is gone.
            if (binding == null) {
                return;
            }
            if (error == Error.NONE) {
                // Success! now get a map instance
                map = new Map();

                // The map is attached before loadTeams is called, so the team pick that leads to
                // marker drawing can only follow map creation.
                binding.mapView.setMap(map);
                mapReady = true;
                viewModel.loadTeams();

                // Only onMapObjectsSelected does any work; every boolean callback returns false
                // and does not consume its event.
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

                        // Markers and list items are matched by title, which addMarker sets to the
                        // item's name. Two people with the same name therefore both resolve to
                        // whichever item findByTitle returns.
                        for (ViewObject object : list) {

                            Logger.d(object.getBaseType().name());
                            // Non-marker objects that are selected in the same tap are skipped.
                            if (!(object instanceof MapMarker)) continue;
                            Logger.d(String.valueOf(((MapObject) object).getType()));
                            MapMarker marker = (MapMarker) object;
                            marker.showInfoBubble();
                            historyAdapter.selectByTitle(marker.getTitle());
                            // Each pass looks up the same adapter item by title. The card is shown
                            // once for every entry in locations whose id equals that item's id.
                            for (int index = 0; index < locations.size(); index++) {
                                ListItem item = historyAdapter.findByTitle(marker.getTitle());
                                if (item != null && item.id.equals(locations.get(index).id)) {
                                    showMarkerInfo(locations.get(index));
                                }
                            }
                        }


                        // Returning false leaves the selection unconsumed.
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


            } else {
                // No map is created on failure, so loadTeams is never called and the team picker
                // stays empty.
                mapReady = false;
                Logger.error("ERROR: Cannot initialize MapEngine %s", error);
            }
        }
    };

    /**
     * The image is fetched asynchronously at 100x100, so the marker is added to the map only in
     * the Glide callback, possibly after later calls. The centring below runs at once on every
     * call, so a loop over three people ends centred on the third coordinate, whatever order the
     * images arrive in.
     */
    private void addMarker(GeoCoordinate coordinate, String imageUrl, Boolean highlighted, String title) {


        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Image image = new Image();
                        Paint painter = new Paint();
                        painter.setStyle(Paint.Style.STROKE);
                        painter.setAntiAlias(true);
                        painter.setStrokeWidth(10);
                        if (highlighted) {
                            painter.setColor(getResources().getColor(AppResources.marker_highlighted));
                        } else {
                            painter.setColor(getResources().getColor(AppResources.marker_default));
                        }

                        // The circle-cropped bitmap is copied into a mutable ARGB_8888 bitmap
                        // before it is handed to the map Image.
                        image.setBitmap(circleCrop(resource).copy(Bitmap.Config.ARGB_8888, true));

                        currentMarker = new MapMarker(coordinate, image);
                        currentMarker.setTitle(title);
                        // Anchors the bottom centre of the image on the coordinate, so the photo
                        // sits above the point. For a 100x100 image the anchor is (50, 100).
                        currentMarker.setAnchorPoint(new PointF(image.getWidth() / 2, image.getHeight()));
                        map.addMapObject(currentMarker);
                        // Tracking the marker here is what lets handleLocationsResult remove it on
                        // the next load.
                        mapObjects.add(currentMarker);
                    }
                });


        map.setCenter(coordinate, Map.Animation.LINEAR);
    }

    /**
     * Draws a filled circle, then paints the source through it with SRC_IN, which keeps source
     * pixels only where the circle is. For a 100x100 bitmap the circle has centre (50, 50) and
     * radius 50. The radius always comes from the width, so on a taller bitmap the top and bottom
     * are cut off.
     */
    private Bitmap circleCrop(Bitmap originalBitmap) {

        Bitmap output = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());


        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, so everything outside the circle stays transparent
        // in the output.
        canvas.drawARGB(0, 0, 0, 0);
        // The colour only acts as a mask; SRC_IN uses the circle's alpha, so any opaque colour
        // gives the same result.
        paint.setColor(0xFF424242);
        canvas.drawCircle(originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2,
                originalBitmap.getWidth() / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(originalBitmap, rect, rect, paint);
        return output;
    }

    /**
     * Opens the system details page for this app's package, where the user can grant the
     * permission by hand; it is reached from the permanently-denied dialog.
     */
    private void openAppSettings() {

        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(i);

    }

    /**
     * Also builds the team picker over entries. This must run before setupListeners, which
     * registers the selection listener on that dialog.
     */
    private void setupToolbar() {

        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(Drawables.ic_back);
        binding.toolbar.setTitle(getString(Strings.location_title));
        adapter = new SearchableDialog(getActivity(), entries, getString(Strings.select_team));
        fragmentManager = getFragmentManager();
    }

    /**
     * data.getId() is the index that setItems2 gave the entry. Picking the third team gives id 2,
     * and names.get(2) is that team's uid. The loop does not stop at the first match, so duplicate
     * uids each trigger a load, and the last match stays selected.
     */
    private void onItemSelected(int position, ChatMessage data) {
        // Only the first pick swaps the prompt for the map container; later picks leave them as
        // they are.
        if (selectedId == null) {
            binding.selectionPrompt.setVisibility(View.GONE);


            binding.mapContainer.setVisibility(View.VISIBLE);
        }
        selectedId = names.get(data.getId());
        binding.selectedTeamText.setText(data.getName());


        for (int i = 0; i < items.size(); i++) {

            if (selectedId.equals(items.get(i).getTeamUid())) {
                selectedItem = items.get(i);
                viewModel.loadLocations(selectedItem);

            }
        }
    }

    /**
     * Reloads the current team's locations so the markers are refreshed; without a pick it only
     * shows a prompt.
     */
    private void onLocateClick(View view) {
        if (selectedItem != null) {
            viewModel.loadLocations(selectedItem);
        } else {
            showError(getString(Strings.select_team_first));
        }
    }

    /**
     * A null result is ignored; any status other than the three handled here does nothing.
     */
    private void handleItemsResult(Resource<List<Team>> result) {
        if (result != null) {
            switch (result.status) {
                case SUCCESS:
                    setItems2(result.data);
                    break;

                case ERROR:
                    showError(getString(Strings.error_loading));
                    break;
                case OFFLINE_ERROR:
                    showOfflineError(getString(Strings.offline_error));
                    break;
            }
        }
    }

    /**
     * For any non-null result, old markers and the info card are cleared before the status is
     * checked. ERROR and OFFLINE_ERROR therefore leave an empty map and no message.
     */
    private void handleLocationsResult(Resource<List<ListItem>> result) {
        if (result != null) {
            map.removeMapObjects(mapObjects);

            // A new list replaces the old one so that tracking starts from empty for this result's
            // markers.
            mapObjects = new ArrayList<>();
            if (binding.infoCard.getVisibility() == View.VISIBLE) {
                binding.infoCard.setVisibility(View.GONE);
            }

            switch (result.status) {
                case SUCCESS:
                    locations = result.data;

                    Logger.d("Success");
                    if (result.data != null) {
                        for (ListItem listItem : result.data) {
                            // People without a location get no marker but still appear in the
                            // list.
                            if (listItem.hasLocation) {
                                addMarker(new GeoCoordinate(listItem.latitude, listItem.longitude), listItem.imageUrl, Boolean.TRUE, listItem.name);
                            }
                        }
                    }
                    // A new adapter is made on each success; its click callbacks capture this
                    // fragment and use the current historyAdapter field.
                    historyAdapter = new ItemListAdapter(getContext().getApplicationContext(), result.data, new ItemClickListener() {
                        @Override
                        public void onHistoryClick(ListItem item, int position) {
                            startActivity(LocationHistoryActivity.newIntent(getContext(), item.id));

                        }

                        @Override
                        public void onShowOnMapClick(ListItem item, int position) {
                            // Does nothing for items without a location. Otherwise it highlights
                            // the item, opens the card and centres the map on it without zooming.
                            if (item.hasLocation) {
                                historyAdapter.selectByTitle(item.name);
                                showMarkerInfo(item);
                                map.setCenter(new GeoCoordinate(item.latitude, item.longitude), Map.Animation.LINEAR);
                            }

                        }
                    });
                    binding.locationList.setAdapter(historyAdapter);
                    // Horizontal, so the list reads as a strip of cards under the map; the layout
                    // manager is replaced on each load.
                    binding.locationList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    binding.locationList.setVisibility(View.VISIBLE);

                    break;

                case ERROR:
                    break;
                case OFFLINE_ERROR:
                    break;
            }
        }
    }

    /**
     * Reachable only after showMarkerInfo, whose callers all run after historyAdapter has been
     * built.
     */
    private void onCloseClick(View view) {

        Logger.d("Handling onclicklistener");
        binding.infoCard.setVisibility(View.GONE);
        historyAdapter.clearSelection();


    }

    /**
     * Builds a filter for this person covering today only, with the same date as both from and to,
     * and opens the filtered screen.
     */
    private void openDetails(ListItem item, View view) {
        Logger.d("onClick");


        JobSortAndFilter filter = new JobSortAndFilter();
        filter.setFromDate(DateFormats.dateFormat.format(new Date()));
        filter.setToDate(DateFormats.dateFormat.format(new Date()));
        filter.setEmployee(item.id, item.code);

        String selectedTeam = "";
        String title = "";
        try {
            title = getString(Strings.history_title_format, item.name);
            // The date text is parsed back with isoDateFormat, so this works only when
            // DateFormats.dateFormat produces text that format can read. On a ParseException
            // selectedTeam stays empty. Despite its name, it holds the display date, not a team.
            selectedTeam = DateUtils2.formatLocalDate(DateUtils2.isoDateFormat.parse(filter.getFromDate()));
        } catch (ParseException e) {
            Logger.e(e);
        }
        // If either label is empty, both are passed as null rather than passing one without the
        // other.
        if (TextUtils.isEmpty(selectedTeam) || TextUtils.isEmpty(title)) {
            startActivity(navigator.createIntent(new ViewIntent.FilterChanged(filter, null, null)));

        } else {
            startActivity(navigator.createIntent(new ViewIntent.FilterChanged(filter, title, selectedTeam)));
        }
    }

    @Override
    public void onBackClicked() {

    }

    @Override
    public String getScreenName() {
        return "MAPS";
    }

    private void setupListeners() {
        binding.teamSelector.setOnClickListener(this);
        // Adapts the dialog's callback to onItemSelected; it needs adapter, which setupToolbar
        // creates.
        adapter.setSelectionListener((position, data) -> onItemSelected(position, data));
        binding.locateButton
                .setOnClickListener(view -> onLocateClick(view));

    }

    /**
     * Both observers are bound to the view lifecycle, so they stop at onDestroyView and are
     * registered again for each new view.
     */
    private void observeViewModel() {


        viewModel.getTeams().observe(getViewLifecycleOwner(), (Resource<List<Team>> result) -> handleItemsResult(result));
        viewModel.getLocations().observe(getViewLifecycleOwner(), (Resource<List<ListItem>> result) -> handleLocationsResult(result));
    }

    /**
     * Long snackbar with no action; the lambda returns null and does not configure the snackbar.
     */
    private void showError(String errorMessage) {
        SnackbarUtils.showDefault(binding.getRoot(), errorMessage, Snackbar.LENGTH_LONG, (Snackbar snackbar) -> null);
    }

    /**
     * A null item hides the card. Otherwise every button listener is set again, capturing this
     * item, so the buttons always act on the person shown last.
     */
    private void showMarkerInfo(ListItem listItem) {


        if (listItem != null) {
            binding.infoCard.setVisibility(View.VISIBLE);
            // Loads the avatar unmodified; only the map markers get the circle crop.
            Glide.with(getContext()).load(listItem.imageUrl).into(binding.avatarImage);

            if (listItem.name != null) {
                binding.nameText.setText(listItem.name);
            }
            if (listItem.subtitle != null) {
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.subtitleText.setText(listItem.subtitle);
            } else {
                binding.subtitleText.setVisibility(View.GONE);
            }
            try {
                // On a parse failure the time text is cleared.
                binding.timeText.setText(DateUtils2.formatToDisplayTime(listItem.lastSeen));
            } catch (ParseException e) {
                Logger.d(e.toString());
                binding.timeText.setText("");
            }
            if (listItem.percentage != null) {
                // A percentage of 42 is shown as "42%"; a null value clears the text.
                binding.percentageText.setText(String.valueOf(listItem.percentage).concat("%"));
            } else {
                binding.percentageText.setText("");
            }

            if (listItem.secondPercentage != null) {
                binding.secondPercentageText.setText(String.valueOf(listItem.secondPercentage).concat("%"));
            } else {
                binding.secondPercentageText.setText("");
            }

            binding.closeButton.setOnClickListener(view -> onCloseClick(view));

            binding.contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showContactOptions(listItem.mobile, listItem.phone);
                }
            });

            binding.directionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = AppUtils.mapIntentWithLabel(listItem.latitude, listItem.longitude, listItem.name);
                    // Starts navigation only when some installed app can handle the intent;
                    // otherwise the tap does nothing.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
            binding.detailsButton.setOnClickListener(view -> openDetails(listItem, view));
        } else {
            binding.infoCard.setVisibility(View.GONE);
        }
    }

    private void showOfflineError(String errorMessage) {
        SnackbarUtils.showDefault(binding.getRoot(), errorMessage, Snackbar.LENGTH_LONG, (Snackbar snackbar) -> null);
    }

    /**
     * Checking isShowing keeps repeated triggers, such as a team reload while the picker is open,
     * from showing it twice.
     */
    private void showSelector() {
        if (!adapter.isShowing()) {
            adapter.show();
        }
    }

    /**
     * Replaces items and names and refills entries in place. With teams A (uid a) and B (uid b),
     * entries become (0, "A") and (1, "B") and names becomes [a, b].
     */
    private void setItems2(List<Team> values) {
        items = values;
        names = new ArrayList<>();
        entries.clear();
        int i = 0;
        for (Team team : values) {
            entries.add(new ChatMessage(i, team.getTeamName()));
            names.add(team.getTeamUid());
            i++;
        }
        // Prompt for a selection while none has been made yet

        if (names.size() > 0 && selectedId == null) {
            showSelector();
        }
    }


    @Override
    public void onClick(View v) {
        // The only view that registers this fragment as its click listener is the team selector.
        if (v.getId() == Ids.team_selector) {
            showSelector();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLocationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding after the view is destroyed lets callbacks that arrive late see null.
        binding = null;
    }

    @Override
    public void onPause() {

        // The view is paused before the engine, the reverse of onResume, and both happen before
        // super.onPause.
        if (binding.mapView != null) {
            binding.mapView.onPause();
        }
        MapEngine.getInstance().onPause();
        super.onPause();
        Logger.d("Location frag onPause");
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the request was to get the location permission, and that the correct
        // parameters are present
        if (requestCode != 1000 || grantResults.length <= 0) {
            return;
        }
        boolean isAllGranted = true;
        // Verify the permission was granted
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            isAllGranted = false;
        }

        if (isAllGranted) {
            // Permission has been granted, initialise the map engine
            MapEngine.getInstance().init(getActivity(), engineListener);
            // This path starts the engine outside onViewCreated, so it also resumes the engine
            // here, mirroring what onResume does.
            MapEngine.getInstance().onResume();
        } else {
            // Permission was denied
            String permission = permissions[0];
            // After a denial, a false rationale flag means the system will not ask again, so a
            // dialog offers to open the settings page instead. A true flag only shows a snackbar.
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
            if (!shouldShowRequestPermissionRationale) {
                // The user has denied permission with the "Don't ask me again" option
                new MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(Strings.permission_title)
                        .setMessage(Strings.permission_message)
                        .setPositiveButton(Strings.open_settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                openAppSettings();
                            }
                        })
                        .setNegativeButton(Strings.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                SnackbarUtils.showDefault(binding.getRoot(), getString(Strings.permission_denied), Snackbar.LENGTH_LONG, (Snackbar snackbar) -> null);
                            }
                        })
                        .show();
            } else {
                SnackbarUtils.showDefault(binding.getRoot(), getString(Strings.permission_denied), Snackbar.LENGTH_LONG, (Snackbar snackbar) -> null);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        Logger.d("Location frag onResume");
        // Engine first, then view, the reverse of onPause.
        MapEngine.getInstance().onResume();
        if (binding.mapView != null) {
            binding.mapView.onResume();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: setupToolbar must create the picker before setupListeners binds to
        // it, and the observers are in place before engine initialisation can call loadTeams.
        mapView = binding.mapView;
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LocationViewModel.class);
        setupToolbar();
        observeViewModel();
        setupListeners();
        if (PermissionUtils.hasPermission(
                getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {

            MapEngine.getInstance().init(getActivity(), engineListener);
        } else {

            PermissionUtils.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    1000);
        }
    }

    /**
     * Offers up to two entries, mobile then phone, leaving out null or empty numbers. A tap dials
     * the text after the "-" of the first "- " in the chosen entry. For "X - 123" that is " 123";
     * with no "- ", indexOf gives -1 and the whole text is dialled.
     */
    public void showContactOptions(String mobile, String phone) {
        final List<String> options = new ArrayList<>();

        if (mobile != null && !TextUtils.isEmpty(mobile)) {
            options.add(getString(Strings.mobile_format, mobile));

        }
        if (phone != null && !TextUtils.isEmpty(phone)) {
            options.add(getString(Strings.phone_format, phone));
        }

        if (options.size() > 0) {
            new MaterialAlertDialogBuilder(getContext())
                    .setTitle(Strings.contact_options_title)
                    .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            final Intent launchIntent = AppUtils.dialIntent(options.get(which).substring(options.get(which).indexOf("- ") + 1));
                            // Falls back to a short toast when no installed app can take the dial
                            // intent.
                            if (launchIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                                requireContext().startActivity(launchIntent);
                            } else {
                                ToastUtils.show(requireContext(), getResources().getString(Strings.no_app_to_handle), Toast.LENGTH_SHORT);
                            }

                        }
                    })
                    .setCancelable(true)
                    .show();
        } else {

            // Neither number is present, so a snackbar is shown instead of an empty dialog.
            SnackbarUtils.showDefault(binding.getRoot(), getString(Strings.no_contact_info), Snackbar.LENGTH_LONG, (Snackbar snackbar) -> null);
        }
    }

}
