/*
 * Shows where the users of one job are on a map, with a horizontal snapping list of those users
 * below it. User locations come from the view model as a Resource. On success they are sorted by
 * distance to the job, bound to the list, and drawn once the map style and symbol manager are
 * ready. populateMapView clears every symbol and rebuilds the job, cluster and single-user
 * markers, keeping markers, latLngList and userClusters in step so that later highlighting,
 * framing and ETA updates find the right symbol. Snapping the list, tapping a marker or pressing
 * the bounds button moves the camera, and ETA results redraw marker bitmaps with the formatted ETA
 * text.
 */
package zuper.features.maps.trackjobusers

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.GestureDetector
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import app.waveform.DimensionUtils
import app.helpers.AppUtils
import app.config2.ConfigManager
import app.intent.NavigationResolver
import app.user.User
import items.UserLocationItem
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.tracking.UserLocation
import resource.Resource
import resource.ResourceStatus
import snackbar.SnackbarStyle
import symbols.MapSymbol
import symbols.MapSymbolManager
import symbols.MapSymbolOptions
import tracking.CentroidPair
import tracking.MarkerBitmapFactory
import tracking.OnSnapPositionChangeListener
import tracking.SnapOnScrollListener
import tracking.UserContactListener
import tracking.attachSnapHelperWithListener
import messages.format.DistanceFormatter.formatDistance
import messages.format.DurationFormatter.formatDuration
import tracking.getDistance
import tracking.getUserClusters
import view.binding.viewBinding
import app.maps.trackjobusers.JobEta
import app.maps.trackjobusers.TrackJobUsersViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import zuper.features.maps.R
import zuper.features.maps.databinding.ActivityTrackJobUsersBinding
import zuper.features.maps.databinding.LayoutClusterMarkerBinding
import zuper.features.maps.databinding.LayoutClusterUserImageBinding
import zuper.features.maps.databinding.LayoutJobMarkerBinding
import zuper.features.maps.databinding.LayoutUserMarkerBinding
import ui.R as UiR

class TrackJobUsersActivity : BaseActivity(R.layout.activity_track_job_users), UserContactListener {

    /**
     * Turns the activity's root view into its generated binding; viewBinding uses it to resolve
     * binding from the layout already inflated by the base class.
     */
    private object ViewBindingFunction : Function1<View, ActivityTrackJobUsersBinding> {
        override fun invoke(view: View): ActivityTrackJobUsersBinding {
            return ActivityTrackJobUsersBinding.bind(view)
        }
    }

    private suspend fun populateMapViewCoroutine() {
        setLoadingState(false)
    }

    private fun setLoadingState(isLoading: Boolean) {
    }

    /**
     * Required: readIntentExtras throws through error() when the extra is absent, so the screen
     * cannot run without it.
     */
    private lateinit var jobUid: String
    private lateinit var jobTitle: String

    private val binding by viewBinding(ViewBindingFunction)
    private lateinit var viewModel: TrackJobUsersViewModel
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var configManager: ConfigManager
    @Inject lateinit var navigator: NavigationResolver
    /**
     * Set only inside getMapAsync, so every camera call goes through ?. and does nothing until the
     * map is ready.
     */
    private var mapboxMap: MapboxMap? = null
    /**
     * Non-null only after the style loads; updateUsersLocationUI checks it to decide whether to
     * draw markers now or leave that to the style callback in initMap.
     */
    private var symbolManager: MapSymbolManager? = null
    private var mapStyle: Style? = null
    private val userAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Sorted closest to the job first when a job location exists; list positions, ETA result
     * positions and the first-user camera logic all index into this list.
     */
    private var userLocations = arrayListOf<UserLocation>()
    /**
     * Null when the intent carried no usable coordinates; every job-related branch checks it and
     * falls back to working with user points only.
     */
    private var jobLocation: LatLng? = null
    private var jobMarker: MapSymbol? = null
    /**
     * One fixed image id for the job marker, so each rebuild replaces the previous job image in
     * the style.
     */
    private var jobMarkerId = "JOB_LOCATION_ID"
    /**
     * Every point drawn on the map, job included; a cluster adds its anchor point once per member,
     * so the size follows users rather than markers. The bounds button and fallback framing read
     * it.
     */
    private var latLngList = arrayListOf<LatLng>()
    /**
     * Groups from getUserClusters for the users being clustered; membership is looked up here to
     * map a user to the marker of its cluster's first member.
     */
    private var userClusters = arrayListOf<CentroidPair>()
    /**
     * Keeps clusterSymbols from running twice when both populateMapView and an early ETA result
     * reach it.
     */
    private var clusteringComplete = false
    // marker symbols paired with the userUid they were created for
    private var markers = arrayListOf<Pair<MapSymbol?, String?>>()
    private var hasClusters = false
    /**
     * Cleared by a marker tap just before the list scrolls, so the snap callback that follows
     * skips its camera move once and then sets this back to true.
     */
    private var isAutoFollow = true
    /**
     * Mirrors the loading overlay; snap callbacks are ignored while it is true.
     */
    private var isMapLoading = false

    override fun getScreenName(): String = "TRACK_JOB_USERS"

    override fun onBackClicked() {
        super.onBackClicked()
        viewModel.loadUsersLocation(jobUid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // MapView needs its lifecycle calls forwarded, and onCreate must receive the saved state
        // before getMapAsync is used.
        binding.map.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(TrackJobUsersViewModel::class.java)

        // Order matters: the extras set jobUid and jobLocation used by everything after, and
        // initMap is asynchronous, so users can arrive before or after the style is ready.
        readIntentExtras()
        setupToolbar()
        initMap()
        setupClickListeners()
        setupObservables()

        // The first load starts here; the result may land before or after the style callback in
        // initMap, and both orders end in populateMapView.
        viewModel.loadUsersLocation(jobUid)
    }

    override fun onStart() {
        super.onStart()
        binding.map.onStart()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.map.onLowMemory()
    }

    override fun onStop() {
        super.onStop()
        binding.map.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.map.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun readIntentExtras() {
        // A missing job uid throws at once; a missing title falls back to "Job".
        jobUid = intent.getStringExtra("JOB_UID") ?: error("Job UID must not be null")
        jobTitle = intent.getStringExtra("JOB_TITLE") ?: "Job"

        // -1.0 marks a missing coordinate; a job location is built only when neither value equals
        // it, so a value of exactly -1.0 in either extra also leaves jobLocation null.
        val latitude = intent.getDoubleExtra("JOB_LAT", -1.0)
        val longitude = intent.getDoubleExtra("JOB_LNG", -1.0)

        if (latitude != -1.0 && longitude != -1.0) {
            jobLocation = LatLng(latitude, longitude)
        }
    }

    private fun setupObservables() {
        // User results drive the list and the markers; ETA results redraw single markers.
        viewModel.observeUsers().observe(this, ::onUsersResult)
        viewModel.observeEta().observe(this, ::onJobResult)
    }

    private fun initMap() {
        // The style must finish loading before the symbol manager can be built and images
        // registered, so marker drawing waits for this nested callback; mapStyle is kept because
        // every marker bitmap is added to it.
        binding.map.getMapAsync { mapboxMap ->
            this.mapboxMap = mapboxMap

            mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11") { style ->
                mapStyle = style

                initSymbolManager(style)
                setupCameraListener()

                // The Handler is created on the main thread, so this coroutine runs on the main
                // looper. populateMapView touches the map style and views. It starts at once, so
                // users that land after the style find it started and don't draw the map twice.
                lifecycleScope.launch(Handler().asCoroutineDispatcher(), CoroutineStart.UNDISPATCHED) {
                    populateMapView()
                }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.run {
            title = getString(R.string.track_users)
        }

        // Animates size changes of the container when the user list is shown or hidden.
        binding.layoutContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        setupGestureDetector()
    }

    /**
     * Restores every user and cluster marker to full opacity and base z-index; the job marker is
     * not in markers, so it is left untouched.
     */
    private fun resetMarkerAlpha() {
        for (marker in markers) {
            val symbol = marker.first ?: continue

            symbol.alpha = 1F
            symbol.zIndex = 0F

            symbolManager?.update(symbol)
        }
    }

    private fun setupCameraListener() {
        mapboxMap?.addOnCameraMoveStartedListener(object : MapboxMap.OnCameraMoveStartedListener {
            // Indexed with reason - 1, matching Mapbox's constants 1 to 3; only reason 1, a
            // gesture by the person, lands on index 0 and counts.
            private val reasons = arrayOf(
                    "REASON_API_GESTURE",
                    "REASON_DEVELOPER_ANIMATION",
                    "REASON_API_ANIMATION"
            )

            override fun onCameraMoveStarted(reason: Int) {
                // Camera moves made by this screen's own animations leave the list alone; only
                // dragging the map hides it, and the bounds button appears only when there are
                // points to frame.
                if (reasons[reason - 1] == "REASON_API_GESTURE") {
                    if (latLngList.isNotEmpty()) {
                        binding.imageMapBounds.visibility = View.VISIBLE
                    }

                    setUserListVisible(false)
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGestureDetector() {
        val gestureDetector = GestureDetector(this, object : GestureDetector.OnGestureListener {
            // Returning true from onDown lets the detector keep receiving the gesture, so onFling
            // can fire.
            override fun onDown(event: MotionEvent): Boolean {
                return true
            }

            override fun onFling(startEvent: MotionEvent, finalEvent: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // A negative velocityY is an upward fling and shows the list, as does zero; a
                // downward fling hides it and also resets marker highlighting.
                setUserListVisible(velocityY <= 0F)

                return false
            }

            override fun onLongPress(p1: MotionEvent) {}
            override fun onScroll(p1: MotionEvent, p2: MotionEvent, p3: Float, p4: Float): Boolean {
                return true
            }

            override fun onShowPress(p1: MotionEvent) {}
            override fun onSingleTapUp(p1: MotionEvent): Boolean {
                return true
            }
        })

        // Touches on the user panel feed the detector, and its result is returned as whether the
        // touch was consumed.
        binding.layoutUsers.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    private fun setupClickListeners() {
        binding.statesLayout.appBar.setOnClickListener(retryClickListener())

        binding.statesLayout.card.setOnClickListener(retryClickListener())

        binding.imageMapBounds.setOnClickListener {
            onBoundsButtonClick()
        }
    }

    /**
     * Reframes the camera on everything drawn. One point is centered at zoom 15. Two points closer
     * than 50 m (for example 0.03 km, which is 30 m) are centered on the first point. Wider
     * spreads are fitted to bounds. Afterwards all markers are un-highlighted.
     */
    private fun onBoundsButtonClick() {
        binding.imageMapBounds.visibility = View.GONE
        setUserListVisible(true)

        if (latLngList.size == 1) {
            centerOnLocation(latLngList.first())
        } else if (latLngList.size == 2) {
            if (getDistance(latLngList[0], latLngList[1]) * 1000 <= 50) {
                // users are in the same location or within 50m of each other
                centerOnLocation(latLngList.first())
            } else {
                setCameraBounds(LatLngBounds.Builder().includes(latLngList).build())
            }
        } else if (latLngList.isNotEmpty() && latLngList.size > 2) {
            setCameraBounds(LatLngBounds.Builder().includes(latLngList).build())
        }

        resetMarkerAlpha()
    }

    /**
     * Besides toggling the overlay, this hides the bounds button during loading and sets
     * isMapLoading, which the list's snap callback checks.
     */
    private fun setLoading(loading: Boolean) {
        binding.layoutMapLoading.visibility = if (loading) View.VISIBLE else View.GONE
        isMapLoading = loading
        binding.imageMapBounds.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /**
     * Hiding the list also drops any marker highlight, since no list item is selected then.
     */
    private fun setUserListVisible(visible: Boolean) {
        binding.recyclerUsers.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (!visible) {
            resetMarkerAlpha()
        }
    }

    /**
     * Runs on each successful user result: it rebinds the list and, if the map is ready, redraws
     * the markers.
     */
    private fun updateUsersLocationUI() {
        binding.title.text = jobTitle
        binding.subtitle.text = getString(R.string.users_count, userLocations.size)

        binding.recyclerUsers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerUsers.adapter = userAdapter

        // SnapHelper.attachToRecyclerView throws when an OnFlingListener is already set, and this
        // method runs on every refresh, so the old fling and scroll listeners are removed first.
        binding.recyclerUsers.onFlingListener = null
        binding.recyclerUsers.clearOnScrollListeners()
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerUsers)

        binding.recyclerUsers.attachSnapHelperWithListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                // Fires when scrolling settles. With a job location it frames job and user, or
                // centers on the job when they are within 50 m. It asks for an ETA only for users
                // farther than 50 m that have none yet. Without a job location it centers on the
                // user. In both cases that user's marker is highlighted.
                override fun onSnapPositionChange(position: Int) {
                    if (!isMapLoading) {
                        if (isAutoFollow) {
                            binding.imageMapBounds.visibility = View.VISIBLE

                            jobLocation?.let { jobLocation ->
                                val userLocation = LatLng(userLocations[position].latitude, userLocations[position].longitude)

                                val distance = getDistance(jobLocation, userLocation)

                                // distances are in km, 50 means within 50m
                                if (distance * 1000 <= 50) {
                                    centerOnLocation(jobLocation)
                                } else {
                                    val builder = LatLngBounds.Builder()
                                        .include(jobLocation)
                                        .include(userLocation)
                                    setCameraBounds(builder.build())
                                }

                                // The ETA comes back through onJobResult with this position, so
                                // updateEtaToMarker writes it to the same entry.
                                if (getDistance(jobLocation, userLocation) * 1000 > 50 &&
                                    userLocations[position].eta.isNullOrBlank()
                                ) {
                                    viewModel.loadJobEta(
                                        LatLng(userLocations[position].latitude, userLocations[position].longitude),
                                        jobLocation,
                                        position
                                    )
                                }
                            } ?: centerOnUser(position)

                            highlightUserMarker(userLocations[position].user.userUid)
                        } else {
                            isAutoFollow = true
                        }
                    }
                }
            }
        )

        userAdapter.clear()

        val requestManager = Glide.with(this)

        // The last argument tells each item whether it is the only user; this activity is passed
        // as the UserContactListener so items can open the contact dialog.
        userLocations.forEach { user ->
            userAdapter.add(UserLocationItem(user, requestManager, this, userLocations.size == 1))
        }

        // When symbolManager is still null the style has not loaded, and initMap's callback draws
        // the markers instead.
        if (symbolManager != null) {
            lifecycleScope.launch(Handler().asCoroutineDispatcher()) {
                populateMapView()
            }
        }
    }

    /**
     * Takes the number from the chosen entry. The substring starts one past the index of "- ",
     * which is the space after the dash; when "- " is absent, indexOf gives -1 and the whole entry
     * is used.
     */
    private fun dialPhoneNumber(phone: List<String>, dialogInterface: DialogInterface, which: Int) {
        val number = phone[which].substring(phone[which].indexOf("- ") + 1)
        val intent: Intent = AppUtils.dialIntent(number)

        // resolveActivity returns null when no app can handle the dial intent; a snackbar then
        // says so instead of starting an activity.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            val view = binding.root
            val message = view.resources.getString(R.string.no_app_to_handle_call)
            val style = SnackbarStyle.DEFAULT
            val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)

            if (style == SnackbarStyle.ERROR) {
                snackbar.setBackgroundTint(view.resources.getColor(UiR.color.snackbar_error_background))
                snackbar.setActionTextColor(view.resources.getColor(UiR.color.snackbar_error_action))
            }

            (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.maxLines = 5
            // Anchored above the bottom bar so the snackbar does not cover it; the message may
            // wrap to five lines.
            snackbar.setAnchorView(binding.bottomBar)
            snackbar.show()
        }
    }

    /**
     * Full rebuild. All symbols and the three bookkeeping lists are cleared first, so old markers,
     * points and clusters cannot be found by later highlight or ETA lookups. Clustering then draws
     * everything anew, and the loading overlay is removed.
     */
    private suspend fun populateMapView() {
        symbolManager?.deleteAll()
        userClusters.clear()
        markers.clear()
        latLngList.clear()
        clusteringComplete = false

        // Clustering runs only while clusteringComplete is false. clusterSymbols sets it to true
        // as it starts, so an ETA that lands while markers are drawn does not cluster again.
        if (userLocations.isNotEmpty() && !clusteringComplete) {
            clusterSymbols()
        }

        // setLoading changes views, so it runs on Main (at once, before users that land next show loading).
        withContext(Dispatchers.Main.immediate) { setLoading(false) }
    }

    /**
     * Draws all markers and moves the camera. With a job location, users within 50 m are folded
     * into the job marker. If that covers every user, the camera centers on the job. Otherwise the
     * rest are clustered, and the camera frames the job and the closest user, requesting that
     * user's ETA when more than 50 m away. Without a job location, all users are clustered and
     * latLngList is framed. Callers enter only with a non-empty userLocations, which the final
     * userLocations[0] needs.
     */
    private suspend fun clusterSymbols() {
        // Set before the first suspension point, so an ETA result that arrives while bitmaps load
        // sees clustering as already done.
        clusteringComplete = true

        jobLocation?.let { jobLocation ->
            val isAllUsersInRadius = isAllUsersNearJob()

            if (isAllUsersInRadius) {
                hasClusters = true
                addJobMarkerToMap(jobLocation, userLocations)
                centerOnLocation(jobLocation)

            } else  {
                // usersOutsideRadius starts as a copy of all users; members within 50 m are
                // collected into a separate list and removed after the loop rather than during it.
                val usersInRadius = arrayListOf<UserLocation>()
                val usersOutsideRadius = arrayListOf<UserLocation>()
                usersOutsideRadius.addAll(userLocations)

                for (user in usersOutsideRadius) {
                    val distance =
                        getDistance(jobLocation, LatLng(user.latitude, user.longitude))

                    if (distance * 1000 <= 50) {
                        usersInRadius.add(user)
                    }
                }

                if (usersInRadius.isNotEmpty()) {
                    hasClusters = true
                    usersOutsideRadius.removeAll(usersInRadius)
                    addJobMarkerToMap(jobLocation, usersInRadius)
                } else {
                    addJobMarkerToMap(jobLocation, emptyList())
                }

                formUserClustersOnMap(usersOutsideRadius)

                // userLocations is sorted by distance to the job, so index 0 is the closest user.
                val firstUserLatLng = LatLng(userLocations[0].latitude, userLocations[0].longitude)

                if (getDistance(jobLocation, firstUserLatLng) * 1000 <= 50) {
                    centerOnLocation(jobLocation)
                } else {
                    val builder = LatLngBounds.Builder()
                        .include(jobLocation)
                        .include(firstUserLatLng)
                    setCameraBounds(builder.build())

                    viewModel.loadJobEta(firstUserLatLng, jobLocation, 0)
                }
            }

            clusteringComplete = true
        } ?: run {
            // Without a job location there is nothing to measure against, so every user goes
            // through clustering and the camera fits whatever points were added.
            formUserClustersOnMap(userLocations)

            val centerBounds = LatLngBounds.Builder()

            latLngList.forEach { latLng -> centerBounds.include(latLng) }

            if (latLngList.size > 1) {
                setCameraBounds(centerBounds.build())
            } else if (latLngList.isNotEmpty()) {
                centerOnLocation(latLngList[0])
            }

            clusteringComplete = true
        }

        // Starts with the first user highlighted, matching the list's first item.
        highlightUserMarker(userLocations[0].user.userUid)
    }

    /**
     * Zero or one user skips clustering. Otherwise each group of more than one user gets one
     * cluster marker, and each lone user gets its own marker. userClusters is replaced so later
     * lookups see the current grouping.
     */
    private suspend fun formUserClustersOnMap(users: List<UserLocation>) {
        if (users.size <= 1) {
            if (users.isNotEmpty()) {
                // if user is alone (not grouped), simply display marker
                addUserToMap(users[0])
            }

            return
        }

        userClusters.clear()
        userClusters.addAll(getUserClusters(users))

        for (centroidPair in userClusters) {
            if (centroidPair.list.size > 1) {
                addClusterMarkerToMap(centroidPair.list)
            } else if (centroidPair.list.isNotEmpty()) {
                // if user is alone (not grouped), simply display marker
                addUserToMap(centroidPair.list[0])
            }
        }
    }

    /**
     * One marker stands for the whole cluster, placed at the first member's location. Its image id
     * is "CLUSTER" plus that member's uid, so updateEtaToMarker can re-register the same id. Its
     * data lists every member uid, and onSymbolClick reads the first one.
     */
    private suspend fun addClusterMarkerToMap(cluster: List<UserLocation>) {
        val id = "CLUSTER" + cluster[0].user.userUid

        mapStyle?.addImage(id, buildClusterMarkerViewBitmap(false, cluster))

        val marker = symbolManager?.create(
            MapSymbolOptions()
                .withLatLng(LatLng(cluster[0].latitude, cluster[0].longitude))
                .withIconImage(id)
                .withAlpha(1F)
                .withZIndex(0F)
                .withData(JsonObject().apply {
                    addProperty("isClusteredMarker", true)
                    addProperty("isJobMarker", false)

                    val array = JsonArray().apply {
                        cluster.forEach {
                            add(it.user.userUid!!)
                        }
                    }

                    add("userUids", array)
                })
        )

        // One copy of the anchor point per member, so a cluster of 3 adds 3 identical points to
        // latLngList.
        for (user in cluster) {
            latLngList.add(LatLng(cluster[0].latitude, cluster[0].longitude))
        }

        // Stored under the first member's uid, the key that highlightUserMarker and findJobMarker
        // derive for any member of this cluster.
        markers.add(Pair(marker, cluster[0].user.userUid))
    }

    /**
     * Adds the job's point and each nearby user's point to latLngList. With no nearby users the
     * plain job layout is drawn; otherwise the cluster bitmap in job mode shows those users under
     * the at-job label.
     */
    private suspend fun addJobMarkerToMap(latLng: LatLng, cluster: List<UserLocation>) {
        latLngList.add(latLng)
        latLngList.addAll(cluster.map { LatLng(it.latitude, it.longitude) })

        if (cluster.isEmpty()) {
            mapStyle?.addImage(
                jobMarkerId,
                MarkerBitmapFactory.fromView(
                    LayoutJobMarkerBinding.inflate(layoutInflater).root
                )
            )
        } else {
            mapStyle?.addImage(jobMarkerId, buildClusterMarkerViewBitmap(true, cluster))
        }

        // The z-index equals the number of users, one above the highest value highlightUserMarker
        // assigns, so the job marker stays on top. jobMarker is kept separately and is not added
        // to markers.
        jobMarker = symbolManager?.create(
            MapSymbolOptions()
                .withLatLng(latLng)
                .withIconImage(jobMarkerId)
                .withAlpha(1F)
                .withZIndex(userLocations.size.toFloat())
                .withData(JsonObject().apply {
                    addProperty("isClusteredMarker", cluster.isNotEmpty())
                    addProperty("isJobMarker", true)

                    if (cluster.isNotEmpty()) {
                        val jsonObject = JsonObject()
                        cluster.forEach {
                            jsonObject.addProperty("userUids", it.user.userUid)
                        }

                        add("userUids", jsonObject)
                    }
                })
        )
    }

    /**
     * The image id is the user's uid, which updateEtaToMarker reuses to replace the bitmap once an
     * ETA arrives.
     */
    private suspend fun addUserToMap(user: UserLocation) {
        val userLatLng = LatLng(user.latitude, user.longitude)
        latLngList.add(userLatLng)

        mapStyle?.addImage(user.user.userUid, buildUserMarkerViewBitmap(user))

        val markerView = symbolManager?.create(
            MapSymbolOptions()
                .withLatLng(userLatLng)
                .withIconImage(user.user.userUid)
                .withAlpha(1F)
                .withZIndex(0F)
                .withData(JsonObject().apply {
                    addProperty("isClusteredMarker", false)
                    addProperty("isJobMarker", false)
                    addProperty("userUid", user.user.userUid)
                })
        )

        markers.add(Pair(markerView, user.user.userUid))
    }

    // initialize symbolManager
    private fun initSymbolManager(style: Style) {
        symbolManager = MapSymbolManager(binding.map, mapboxMap!!, style).apply {
            setIconAllowOverlap(true)
            setTextAllowOverlap(false)
            addClickListener { symbol -> onSymbolClick(symbol) }
        }
    }

    /**
     * Handles taps on markers built by this screen, recognised by having both flags in their data.
     * It returns true to consume those taps and false for any other symbol.
     */
    private fun onSymbolClick(symbol: MapSymbol): Boolean {
        if (symbol.data != null &&
            symbol.data!!.asJsonObject.has("isJobMarker") &&
            symbol.data!!.asJsonObject.has("isClusteredMarker")
        ) {
            val isJobMarker = symbol.data!!.asJsonObject.get("isJobMarker").asBoolean
            val isClusteredMarker = symbol.data!!.asJsonObject.get("isClusteredMarker").asBoolean

            // A job marker tap centers on the job and clears highlighting.
            if (isJobMarker) {
                jobLocation?.let { centerOnLocation(it) }
                resetMarkerAlpha()
            } else {
                // A cluster marker resolves to its first listed member and a user marker to its
                // own uid; the position is -1 when that uid is not in userLocations.
                val position = if (isClusteredMarker) {
                    val userUid = symbol.data!!.asJsonObject.getAsJsonArray("userUids").get(0).asString ?: ""
                    userLocations.indexOfFirst { userUid == it.user.userUid }
                } else {
                    val userUid = symbol.data!!.asJsonObject.get("userUid").asString ?: ""
                    userLocations.indexOfFirst { userUid == it.user.userUid }
                }

                if (position != -1) {
                    jobLocation?.let { jobLocation ->
                        val userLocation = LatLng(userLocations[position].latitude, userLocations[position].longitude)

                        if (getDistance(jobLocation, userLocation) * 1000 > 50 &&
                            userLocations[position].eta.isNullOrBlank()
                        ) {
                            viewModel.loadJobEta(userLocation, jobLocation, position)
                        }
                    }

                    centerOnUser(position)
                    // Cleared before scrolling, so the snap callback triggered by
                    // smoothScrollToPosition skips its own camera move and only restores the flag.
                    isAutoFollow = false
                    binding.recyclerUsers.smoothScrollToPosition(position)
                    highlightUserMarker(userLocations[position].user.userUid)
                } else {
                    // No matching user: fall back to framing every drawn point, or centering when
                    // there is only one.
                    val builder = LatLngBounds.Builder()

                    latLngList.forEach { latLng -> builder.include(latLng) }

                    if (latLngList.size > 1) {
                        setCameraBounds(builder.build())
                    } else if (latLngList.isNotEmpty()) {
                        centerOnLocation(latLngList[0])
                    }
                }
            }

            binding.imageMapBounds.visibility = View.VISIBLE
            setUserListVisible(true)
            return true
        }

        return false
    }

    private fun setCameraBounds(bounds: LatLngBounds) {
        // 200 px padding around the bounds, animated over 2 seconds.
        mapboxMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200), 2000)
    }

    private fun centerOnLocation(latLng: LatLng) {
        // Zoom 15, animated over 1.5 seconds; centerOnUser uses the same values.
        mapboxMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0), 1500)
    }

    private fun centerOnUser(position: Int) {
        val userLocation = userLocations[position]
        val location = LatLng(userLocation.latitude, userLocation.longitude)

        mapboxMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0), 1500)
    }

    /**
     * Glide's submit().get() blocks, so the work runs on the IO dispatcher. Without a picture URL,
     * or when loading throws, the initials avatar is rasterised at 128 by 128, the same size the
     * circle-cropped photo is requested at.
     */
    private suspend fun getProfilePictureBitmap(user: User): Bitmap = withContext(Dispatchers.IO) {
        val circleDrawable = buildInitialsAvatar(user.userUid, user.getFullName())

        if (user.profilePicture.isNullOrBlank()) {
            circleDrawable.toBitmap(128, 128)
        } else {
            try {
                Glide.with(this@TrackJobUsersActivity)
                        .asBitmap()
                        .error(circleDrawable)
                        .load(user.profilePicture)
                        .apply(RequestOptions().override(128, 128).circleCrop())
                        .submit()
                        .get()
            } catch (e: Exception) {
                circleDrawable.toBitmap(128, 128)
            }
        }
    }

    /**
     * True only when every user is within 50 m of the job, and in that case it also sets the
     * action bar subtitle. Without a job location it returns false. For an empty list both counts
     * are zero and it returns true, though callers reach it only with users present.
     */
    private fun isAllUsersNearJob(): Boolean {
        jobLocation?.let { jobLocation ->
            val t = userLocations.filter {
                val distance =
                    getDistance(jobLocation, LatLng(it.latitude, it.longitude))

                distance * 1000 <= 50
            }

            if (t.size == userLocations.size) {
                supportActionBar?.subtitle = getString(R.string.all_users_at_job_location)
            }

            return t.size == userLocations.size
        }

        return false
    }

    /**
     * Builds a list of labelled home and work numbers, skipping null or empty ones. With at least
     * one number, a dialog lets the person pick which one to dial; with none, a snackbar says so.
     */
    override fun showContactDialog(userEntity: User) {
        val phone = ArrayList<String>()
        val homePhone = userEntity.homePhoneNumber
        val workPhone = userEntity.workPhoneNumber

        if (homePhone != null && !TextUtils.isEmpty(homePhone)) {
            phone.add(getString(R.string.home_phone, homePhone))
        }

        if (workPhone != null && !TextUtils.isEmpty(workPhone)) {
            phone.add(getString(R.string.work_phone, workPhone))
        }

        if (phone.size > 0) {
            MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.contact_user)
                    .setItems(phone.toTypedArray()) { dialogInterface, which ->
                        dialPhoneNumber(
                                phone,
                                dialogInterface,
                                which
                        )
                    }
                    .setCancelable(true)
                    .show()
        } else {
            val view = binding.root
            val message = getString(R.string.no_numbers_found)
            val style = SnackbarStyle.DEFAULT
            val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)

            if (style == SnackbarStyle.ERROR) {
                snackbar.setBackgroundTint(view.resources.getColor(UiR.color.snackbar_error_background))
                snackbar.setActionTextColor(view.resources.getColor(UiR.color.snackbar_error_action))
            }

            (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.maxLines = 5
            snackbar.setAnchorView(binding.bottomBar)
            snackbar.show()
        }
    }

    /**
     * A round drawable showing the first character of the full name, coloured from the user uid so
     * the same user keeps the same colour.
     */
    private fun buildInitialsAvatar(userUid: String?, fullName: String): TextDrawable {
        val colorGenerator = ColorGenerator.MATERIAL

        return TextDrawable.builder()
                .beginConfig()
                .useFont(Typeface.SANS_SERIF)
                .endConfig()
                .round()
                .build(fullName.substring(0, 1), colorGenerator.getColor(userUid))
    }

    /**
     * A null result is ignored. On success the loading overlay is shown before anything else and
     * stays until populateMapView hides it; every other status hides it straight away.
     */
    private fun onUsersResult(resource: Resource<List<UserLocation>>?) {
        if (resource == null) return

        if (resource.status == ResourceStatus.SUCCESS) {
            setLoading(true)
        }

        binding.resource = resource

        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // The list is refilled in place; if data is null it stays empty and the UI is not
                // rebuilt.
                userLocations.clear()

                resource.data?.let { users ->
                    userLocations.addAll(users)

                    // closest users to the job come first
                    jobLocation?.let { jobLocation ->
                        userLocations.sortBy { getDistance(jobLocation, LatLng(it.latitude, it.longitude)) }
                    }

                    updateUsersLocationUI()
                }
            }
            ResourceStatus.EMPTY -> setLoading(false)
            ResourceStatus.ERROR -> {
                setLoading(false)

                if (!resource.message.isNullOrBlank()) {
                    binding.statesLayout.textMessage.text = resource.message
                } else {
                    binding.statesLayout.textMessage.text = getString(R.string.something_went_wrong)
                }
            }
            else -> setLoading(false)
        }
    }

    /**
     * Only results that carry data are handled; the work runs in a coroutine because clustering
     * and bitmap building suspend.
     */
    private fun onJobResult(resource: Resource<JobEta>) {
        if (resource.data != null) {
            lifecycleScope.launch {
                // If an ETA arrives before the map has started building its markers, clustering
                // runs first, so findJobMarker has markers to search.
                if (userLocations.isNotEmpty() && !clusteringComplete) {
                    clusterSymbols()
                }

                updateEtaToMarker(resource.data!!)
            }
        }
    }

    /**
     * The ETA text is the formatted distance and duration joined by " | ", using the company's
     * distance unit or "kms" when unset, and it is stored on the user at the result's position. If
     * that user is in a cluster of more than one, every member gets the same text and the cluster
     * image is rebuilt under its existing id. Otherwise only the user's own image is rebuilt.
     * Updating the symbol makes the map show the new bitmap.
     */
    private suspend fun updateEtaToMarker(etaResult: JobEta) {
        val position = etaResult.position
        val distanceUnit = configManager.companySettings().units?.distanceUnit ?: "kms"
        val eta = "${formatDistance(this, distanceUnit, etaResult.distance.toInt())} | " +
                formatDuration(this, etaResult.time.toInt())

        userLocations[position].eta = eta
        val user = userLocations[position]

        val cluster = userClusters.find { centroidPair ->
            val userInCluster = centroidPair.list.find { user.user.userUid == it.user.userUid }
            centroidPair.list.size > 1 && userInCluster != null
        }

        if (cluster != null) {
            // every user of the cluster shares the same eta
            for (clusterUser in cluster.list) {
                val index = userLocations.indexOfFirst { it.user.userUid == clusterUser.user.userUid }

                if (index != -1) {
                    userLocations[index].eta = eta
                }
            }

            val id = "CLUSTER" + cluster.list[0].user.userUid

            mapStyle?.addImage(id, buildClusterMarkerViewBitmap(false, cluster.list))

            // The cluster marker is keyed by its first member, so the lookup uses that uid.
            val marker = findJobMarker(cluster.list[0].user.userUid) ?: return
            marker.iconImage = id
            symbolManager?.update(marker)
            return
        }

        mapStyle?.addImage(user.user.userUid, buildUserMarkerViewBitmap(user))

        val marker = findJobMarker(user.user.userUid)
        if (marker != null) {
            marker.iconImage = user.user.userUid
            symbolManager?.update(marker)
        }
    }

    /**
     * Builds the launch intent with the same keys that readIntentExtras reads back.
     */
    companion object IntentFactory {
        fun createIntent(context: Context, jobUid: String, jobTitle: String?, latLng: Pair<Double, Double>?): Intent {
            return Intent(context, TrackJobUsersActivity::class.java).apply {
                putExtra("JOB_UID", jobUid)
                putExtra("JOB_TITLE", jobTitle)
                putExtra("JOB_LAT", latLng?.first)
                putExtra("JOB_LNG", latLng?.second)
            }
        }
    }

    /**
     * In job mode (eta true) the marker shows the at-job label, a job icon and at most 4 avatars.
     * Otherwise it shows the first member's ETA, if any, and at most 5 avatars. Extra users become
     * a count: 7 users outside job mode show 5 avatars and a count of 2, while in job mode they
     * show 4 avatars and 3.
     */
    private suspend fun buildClusterMarkerViewBitmap(eta: Boolean, users: List<UserLocation>): Bitmap {
        val customViewBinding = LayoutClusterMarkerBinding.inflate(layoutInflater)
        val checkSize = DimensionUtils.dpToPx(this, 24F)
        val margin = DimensionUtils.dpToPx(this, 6F)

        val maxNumberOfNonEtaUsers = if (eta) {
            4
        } else {
            5
        }

        if (eta) {
            customViewBinding.textEta.visibility = View.VISIBLE
            customViewBinding.textEta.text = getString(R.string.at_job_location)

            val imageView = ImageView(this).apply {
                layoutParams = LinearLayout
                    .LayoutParams(checkSize, checkSize)
                    .apply {
                        setMarginEnd(margin)
                        gravity = Gravity.CENTER
                    }
                setImageDrawable(ContextCompat.getDrawable(this@TrackJobUsersActivity, R.drawable.ic_job_location))
                id = View.generateViewId()
            }

            customViewBinding.layoutUserImages.addView(imageView)
        } else {
            val userEta = users[0].eta

            if (userEta != null) {
                customViewBinding.textEta.visibility = View.VISIBLE
                customViewBinding.textEta.text = userEta
            } else {
                customViewBinding.textEta.visibility = View.GONE
            }
        }

        if (users.size > maxNumberOfNonEtaUsers) {
            users
                .take(maxNumberOfNonEtaUsers)
                .forEach {
                    customViewBinding.layoutUserImages.addView(generateUserImageForClusterMarkerView(it))
                }

            // shows how many users did not fit on the marker
            val moreUsersText = TextView(this).apply {
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMarginEnd(margin)
                layoutParams.gravity = Gravity.CENTER
                setLayoutParams(layoutParams)
                text = getString(R.string.more_users_count, users.size - maxNumberOfNonEtaUsers)
            }

            customViewBinding.layoutUserImages.addView(moreUsersText)
        } else {
            users.forEach {
                customViewBinding.layoutUserImages.addView(generateUserImageForClusterMarkerView(it))
            }
        }

        // The inflated view is rendered to the bitmap that is registered on the style.
        return MarkerBitmapFactory.fromView(customViewBinding.root)
    }

    /**
     * Renders the name, the online dot (shown when isOffline is 0), the avatar and an optional ETA
     * line to a bitmap; it suspends while the avatar is fetched on the IO dispatcher.
     */
    private suspend fun buildUserMarkerViewBitmap(user: UserLocation): Bitmap {
        val customViewBinding = LayoutUserMarkerBinding.inflate(layoutInflater)

        customViewBinding.textName.text = user.user.getFullName()

        if (user.isOffline == 0) {
            customViewBinding.onlineCircle.visibility = View.VISIBLE
        } else {
            customViewBinding.onlineCircle.visibility = View.GONE
        }

        customViewBinding.imageUser.setImageBitmap(getProfilePictureBitmap(user.user))

        val userEta = user.eta

        if (userEta != null) {
            customViewBinding.textEta.visibility = View.VISIBLE
            customViewBinding.textEta.text = userEta
        } else {
            customViewBinding.textEta.visibility = View.GONE
        }

        return MarkerBitmapFactory.fromView(customViewBinding.root)
    }

    /**
     * One avatar view for a cluster marker, with the online dot shown only when isOffline is 0.
     */
    private suspend fun generateUserImageForClusterMarkerView(user: UserLocation): View {
        val imageViewBinding = LayoutClusterUserImageBinding.inflate(layoutInflater)

        if (user.isOffline == 0) {
            imageViewBinding.onlineCircle.visibility = View.VISIBLE
        } else {
            imageViewBinding.onlineCircle.visibility = View.GONE
        }

        imageViewBinding.imageUser.setImageBitmap(getProfilePictureBitmap(user.user))

        return imageViewBinding.root
    }

    /**
     * Finds the user or cluster marker for a uid. A clustered user maps to the first member's uid
     * and any other user to its own uid; the matching entry in markers gives the symbol, or null
     * when nothing matches.
     */
    private fun findJobMarker(userUid: String?): MapSymbol? {
        val firstUserInCluster = userClusters.find { centroidPair -> centroidPair.list.any { user -> user.user.userUid == userUid } }
        val idToLookFor = if (firstUserInCluster == null) {
            userUid
        } else {
            firstUserInCluster.list[0].user.userUid
        }
        val marker = markers.find { it.second == idToLookFor } ?: return null

        return marker.first
    }

    /**
     * The selected marker becomes fully opaque with z-index users minus one (for example 3 for 4
     * users). Every other marker in markers drops to half opacity and z-index 0, which keeps the
     * selected one on top while staying below the job marker.
     */
    private fun highlightUserMarker(userUid: String?) {
        val cluster = userClusters.find { centroidPair -> centroidPair.list.any { it.user.userUid == userUid } }
        // clustered users are represented by the marker of the first user in the cluster
        val id = if (cluster == null) {
            userUid
        } else {
            cluster.list[0].user.userUid
        }

        for (value in markers) {
            val symbol = value.first ?: continue

            if (value.second == id) {
                symbol.alpha = 1F
                symbol.zIndex = (userLocations.size - 1).toFloat()
            } else {
                symbol.alpha = 0.5F
                symbol.zIndex = 0F
            }

            symbolManager?.update(symbol)
        }
    }
}
