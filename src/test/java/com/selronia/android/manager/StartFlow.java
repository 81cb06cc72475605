package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.field.backend.BackendServer;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Drives the app as a user does: from the manifest's launcher intent, each next screen is the one
 * the current screen started. The backend stand-in serves the calls.
 */
final class StartFlow {
    final Application app = RuntimeEnvironment.getApplication();
    BackendServer backend;

    /** Takes the device offline; returns the network it had, for {@link #online}. */
    android.net.NetworkInfo offline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo was = cm.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        return was;
    }

    /** Gives the device back the network that {@link #offline} took. */
    void online(android.net.NetworkInfo network) {
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
    }

    /**
     * Firebase as a deployment's Google services configuration sets it up (this host has none): a
     * demo project, which reaches no service.
     */
    StartFlow() {
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        com.google.firebase.FirebaseApp.initializeApp(app, new com.google.firebase.FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000").setProjectId("demo-field-service")
                .setApiKey("demo").build());
        redispatchCompose();
        // The device is in the seed admin's zone, so home's time-zone prompt shows only where a test sets another zone
        // (surefire starts the JVM in it too: the app, created before this, reads the zone as it starts).
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/London"));
    }

    /**
     * Compose's process-wide UI dispatcher posts once for all the tasks queued on it, and posts again only after that post ran.
     * Tasks queued as the last test's screens and stand-in stopped leave a post that the sandbox dropped with the looper's
     * messages, so no Compose screen would redraw again: the post is made again, and they run, as on a device.
     */
    private static void redispatchCompose() {
        kotlin.Lazy<?> main = ReflectionHelpers.getStaticField(androidx.compose.ui.platform.AndroidUiDispatcher.class, "Main$delegate");
        if (!main.isInitialized()) {
            return;
        }
        Object dispatcher = ((kotlin.coroutines.CoroutineContext) main.getValue()).get(kotlin.coroutines.ContinuationInterceptor.Key);
        Object callback = ReflectionHelpers.getField(dispatcher, "dispatchCallback");
        if (ReflectionHelpers.<Boolean>getField(dispatcher, "scheduledTrampolineDispatch")) {
            ReflectionHelpers.<android.os.Handler>getField(dispatcher, "handler").post((Runnable) callback);
        }
        if (ReflectionHelpers.<Boolean>getField(dispatcher, "scheduledFrameDispatch")) {
            ReflectionHelpers.<android.view.Choreographer>getField(dispatcher, "choreographer")
                    .postFrameCallback((android.view.Choreographer.FrameCallback) callback);
        }
    }

    void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("server.url", backend.baseUrl());
    }

    /** The stand-in over this data file instead of its seed. */
    void startBackend(java.nio.file.Path data) throws Exception {
        this.data = data;
        backend = BackendServer.start(0, data);
        System.setProperty("server.url", backend.baseUrl());
    }

    /** The data file the stand-in runs over, when it was started over one, and the port it answered on before {@link #serverDown}. */
    private java.nio.file.Path data;
    private int port;

    /** Stops the stand-in, as a server goes down; its port, which {@link #serverUp} takes again. */
    int serverDown() {
        port = backend.port();
        backend.stop();
        return port;
    }

    /** Starts the stand-in again on its port, over the data file it was started over (and what a test wrote there meanwhile). */
    void serverUp() throws Exception {
        backend = BackendServer.start(port, data);
    }

    /** A phone app that takes the app's dial intents ({@code tel:} numbers), so that they open. */
    void dialler() {
        android.content.ComponentName dialler = new android.content.ComponentName("com.example.phone", "com.example.phone.Dialler");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialler);
        android.content.IntentFilter dial = new android.content.IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialler, dial);
    }

    /** The stand-in over its seed as {@code edit} changes it. */
    void startBackend(java.util.function.Consumer<com.google.gson.JsonObject> edit) throws Exception {
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        java.nio.file.Path file = java.nio.file.Files.createTempFile("seed", ".json");
        java.nio.file.Files.writeString(file, data.toString());
        startBackend(file);
    }

    void stop() {
        // Stopped, the screens leave the process-wide EventBus, so a later test's events reach only its own.
        controllers.values().forEach(c -> c.pause().stop());
        controllers.clear();
        // Frames and tasks already posted run, as on a device: the sandbox drops the looper's messages after a test, and Compose's
        // process-wide UI dispatcher, whose own post was dropped, would post nothing more in later tests (their screens never redraw).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.clearProperty("server.url");
        // A process has one job manager: the next test's application makes its own, with its own job creator.
        try {
            java.lang.reflect.Field jobs = com.evernote.android.job.JobManager.class.getDeclaredField("instance");
            jobs.setAccessible(true);
            jobs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /** The launcher activity, created from the manifest's launcher intent. */
    Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        return start(launcher);
    }

    /** The first list under the view (lists their layouts give no id). */
    static androidx.recyclerview.widget.RecyclerView list(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView r = list(((android.view.ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** The list ({@code recyclerView}) of the screen's tab of the given class. */
    static androidx.recyclerview.widget.RecyclerView list(androidx.appcompat.app.AppCompatActivity activity,
            Class<? extends androidx.fragment.app.Fragment> tab) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.requireView().findViewById(id("recyclerView"));
            }
        }
        throw new AssertionError("no tab " + tab.getName());
    }

    /** A call to the backend stand-in as a client other than the app: a POST with a body, else a GET. */
    String call(String path, String token, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path).openConnection();
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Scrolls the list, as a user does, to the row whose view {@code textId} reads {@code text}, taps it and returns the screen it starts. */
    Activity openRow(Activity from, androidx.recyclerview.widget.RecyclerView rows, String textId, String text) throws Exception {
        tap(row(rows, textId, text));
        return next(from);
    }

    /** The row of the list whose view {@code textId} reads {@code text}, scrolled into sight as a user scrolls to it. */
    static View row(androidx.recyclerview.widget.RecyclerView rows, String textId, String text) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            android.widget.TextView label = row.findViewById(id(textId));
            if (label != null && text.contentEquals(label.getText())) {
                return seen(row);
            }
        }
        throw new AssertionError("no row reads " + text);
    }

    /** The list's row at this adapter position, the list scrolled to it as a user scrolls. */
    static View row(androidx.recyclerview.widget.RecyclerView rows, int position) {
        seen(rows);
        rows.scrollToPosition(position);
        frames();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return seen(holder.itemView);
    }

    /** Drawer 2, "View all" (the three seeded jobs) and the job row titled {@code title}, e.g. "#1 Boiler pressure drop". */
    Activity openJob(Activity home, String title) throws Exception {
        drawer(home, 2);
        View viewAll = view(home, id("buttonViewAllJobs"));
        waitFor(() -> viewAll.getVisibility() == View.VISIBLE);
        tap(viewAll);
        androidx.recyclerview.widget.RecyclerView rows = view(home, id("recyclerView"));
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        return openRow(home, rows, "textTitle", title);
    }

    /** Opens home's quick-action menu by its button and taps the action {@code action} (e.g. id_fab_one, the new job). */
    static void quickAction(Activity home, String action) {
        com.github.clans.fab.FloatingActionMenu menu = view(home, id("fab_menu"));
        tap(ReflectionHelpers.<View>getField(menu, "mMenuButton"));
        tap(view(home, id(action)));
    }

    /** The home's new-job button, the seeded customer Grace Hopper picked and Next: the new-job screen on its address step. */
    Activity newJobAtAddressStep(Activity home) throws Exception {
        return newJobAtAddressStep(home, "cu000000-0000-4000-8000-000000000001", "Grace Hopper");
    }

    /** The same for the seeded customer with this uid and name. */
    Activity newJobAtAddressStep(Activity home, String customerUid, String name) throws Exception {
        quickAction(home, "id_fab_one");
        Activity newJob = next(home);
        pickCustomer(newJob, "edit_customer", customerUid);
        android.widget.TextView customer = view(newJob, id("edit_customer"));
        waitFor(() -> name.equals(customer.getText().toString()));
        tap(view(newJob, id("button_new_job_next")));
        return newJob;
    }

    /** The activity that the given one started last, created from that intent. */
    Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Permission requests are started without a component; the next screen comes after them.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no activity started by " + from.getClass().getName(), intent);
        // As the system does, a screen that finished is destroyed (and so stops observing events).
        ActivityController<?> finished = from.isFinishing() ? controllers.remove(from) : null;
        if (finished != null) {
            finished.destroy();
        }
        return start(intent);
    }

    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        controllers.put(controller.get(), controller);
        return controller.setup().get();
    }

    /** The user leaves the screen for a moment (another screen over it) and comes back to it. */
    static void leaveAndReturn(Activity activity) {
        controllers.get(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen made anew, as when the device turns; the new instance. */
    static Activity rotate(Activity activity) {
        ActivityController<?> controller = controllers.remove(activity);
        Activity again = controller.recreate().get();
        controllers.put(again, controller);
        return again;
    }

    /** A push message of this type, with the data's other keys and values, handed to the app's push service as Firebase hands it. */
    static void push(String type, String... keysAndValues) {
        android.os.Bundle data = new android.os.Bundle();
        data.putString("google.message_id", "0:" + System.nanoTime() + "%demo");
        data.putString("from", "000000000000");
        data.putString("type", type);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(com.selronia.android.manager.notification.firebase.FcmService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
    }

    /** Runs the scheduled job of this tag on a thread of its own, as the job manager's service does. */
    void runJob(String tag) {
        int jobId = com.evernote.android.job.JobManager.instance().getAllJobRequestsForTag(tag).iterator().next().getJobId();
        new Thread(() -> {
            com.evernote.android.job.JobProxy.Common job =
                    new com.evernote.android.job.JobProxy.Common(app, new com.evernote.android.job.util.JobCat(tag), jobId);
            job.executeJobRequest(job.getPendingRequest(true, true), null);
        }).start();
    }

    /** On a form, taps the customer field and picks the customer with this uid in the picker it opens. */
    void pickCustomer(Activity form, String field, String customerUid) throws Exception {
        tap(view(form, id(field)));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        while (pick.intent.getComponent() == null) {
            pick = shadowOf(form).getNextStartedActivityForResult();
        }
        Activity picker = start(pick.intent);
        androidx.recyclerview.widget.RecyclerView rows = view(picker, id("recyclerCustomers"));
        waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        app.paging.PagedRecyclerAdapter<?> adapter = (app.paging.PagedRecyclerAdapter<?>) rows.getAdapter();
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (customerUid.equals(((app.address.Customer) adapter.getItem(i)).getCustomerUid())) {
                tap(row(rows, i));
            }
        }
        waitFor(picker::isFinishing);
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * On a quote or invoice form, adds a custom line item (code, name, price) through the line-item editor; an add button
     * that opens a menu (the one a form with items shows) has the menu's "Add line item" ("Add item") tapped.
     */
    void addCustomItem(Activity form, String addButton, String code, String name, String price) throws Exception {
        if (addButton != null) { // else the editor is already started
            while (shadowOf(form).getNextStartedActivity() != null) {
                // screens started before (a picker started for a result) are not what the button starts
            }
            tap(view(form, id(addButton)));
            if (shadowOf(form).peekNextStartedActivity() == null) {
                popupRow(text("add_line_item"), text("add_item"));
            }
        }
        androidx.appcompat.app.AppCompatActivity item = (androidx.appcompat.app.AppCompatActivity) next(form);
        tap(view(item, id("titleView")));
        androidx.fragment.app.Fragment custom = item.getSupportFragmentManager().findFragmentByTag("CUSTOM_ITEM_FRAGMENT");
        type(custom.requireView().findViewById(id("titleEdit")), code);
        type(custom.requireView().findViewById(id("valueEdit")), name);
        tap(custom.requireView().findViewById(id("confirmButton")));
        type(item, id("editPrice"), price);
        tap(view(item, id("actionButton")));
        shadowOf(form).receiveResult(item.getIntent(), shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
    }

    /** On a quote or invoice form, edits the price of the list's row through its edit button and the line-item editor. */
    void editItemPrice(Activity form, androidx.recyclerview.widget.RecyclerView items, int row, String price) throws Exception {
        tap(row(items, row).findViewById(id("buttonPrimary")));
        Activity edit = next(form);
        type(edit, id("editPrice"), price);
        tap(view(edit, id("actionButton")));
        shadowOf(form).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /**
     * The login screen among what the signed-out home started: a call of home's still in flight as the token went comes
     * back refused and may open the entry screen too (it opens login then).
     */
    static Intent loginAfterLogout(Activity home) throws InterruptedException {
        Intent[] login = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(home).getNextStartedActivity(); i != null && login[0] == null; i = shadowOf(home).getNextStartedActivity()) {
                if (i.getComponent() != null && !i.getComponent().getClassName().endsWith(".SplashActivity")) {
                    login[0] = i;
                }
            }
            return login[0] != null;
        });
        return login[0];
    }

    /**
     * Picks an item of home's drawer by its identifier as a user does: taps the drawer button of the toolbar on screen, then the
     * drawer's row of that item (scrolled into sight), and lets the fragment it opens start.
     */
    static void drawer(Activity home, long identifier) {
        View button = null;
        for (androidx.appcompat.widget.Toolbar bar : shownViews(home.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class)) {
            View nav = ReflectionHelpers.getField(bar, "mNavButtonView");
            if (button == null && nav != null && nav.getParent() == bar && onScreen(nav)) {
                button = nav;
            }
        }
        if (button == null) {
            throw new AssertionError("no drawer button on screen");
        }
        tap(button);
        MaterialDrawerSliderView drawer = view(home, id("navigationDrawer"));
        if (drawer.getAdapter().getPosition(identifier) < 0) { // an item of a closed group: the user opens the group first
            for (Object group : new ArrayList<>(drawer.getItemAdapter().getAdapterItems())) {
                if (group instanceof com.mikepenz.fastadapter.IExpandable && ((com.mikepenz.fastadapter.IExpandable<?>) group).getSubItems()
                        .stream().anyMatch(item -> item.getIdentifier() == identifier)) {
                    tap(row(drawer.getRecyclerView(), drawer.getAdapter().getPosition(((com.mikepenz.fastadapter.IExpandable<?>) group).getIdentifier())));
                    break;
                }
            }
        }
        tap(row(drawer.getRecyclerView(), drawer.getAdapter().getPosition(identifier)));
        // The drawer slides shut, and its shade goes, over the frames that the screen draws, before the user taps on.
        android.graphics.Canvas frame = new android.graphics.Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50 && ((androidx.drawerlayout.widget.DrawerLayout) drawer.getParent()).isDrawerVisible(drawer); i++) {
            home.getWindow().getDecorView().draw(frame);
            frames();
        }
        home.getWindow().getDecorView().draw(frame);
    }

    /** A resource id of the app, by name. */
    static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** A text of the app, by name. */
    static String text(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** A user's auth token from the stand-in's login, as another client. */
    String token(String email, String password) throws Exception {
        return com.google.gson.JsonParser.parseString(call("api/user/login", null, "{\"email\":\"" + email + "\",\"password\":\""
                + password + "\",\"company_login_name\":\"demo\"}")).getAsJsonObject().get("auth_token").getAsString();
    }

    /** Uploads an 8x8 picture named {@code name} as the app's uploads do (api/misc/upload); the address the server serves it at. */
    String upload(String token, String name) throws Exception {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", name, okhttp3.RequestBody.create(png.toByteArray(), okhttp3.MediaType.get("image/png"))).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.baseUrl() + "api/misc/upload")
                .header("Authorization", "Bearer " + token).post(body).build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("attachment_path").getAsString();
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Taps a view that the user sees, scrolled into sight as a user scrolls to it (see {@link #seen}). */
    static void tap(View view) {
        seen(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that reads {@code text} (or one of the other texts) in the list of the popup (a menu's or a drop-down's) shown over the screen. */
    static void popupRow(String... texts) {
        frames();
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(StartFlow.class.getClassLoader(),
                "android.view.WindowManagerGlobal"), "getInstance");
        for (String name : ReflectionHelpers.<String[]>callInstanceMethod(windows, "getViewRootNames")) {
            android.widget.ListView list = popupList(ReflectionHelpers.callInstanceMethod(windows, "getRootView",
                    ClassParameter.from(String.class, name)), java.util.Arrays.asList(texts));
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (java.util.Arrays.asList(texts).contains(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(seen(list.getChildAt(i - list.getFirstVisiblePosition())), i, list.getItemIdAtPosition(i));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no popup row reads " + java.util.Arrays.toString(texts));
    }

    /**
     * A finger on the row of a picker's list that reads {@code text} (a "#code\nname" row reads its name too), as the rows lie
     * on screen; the list takes the tap once the row's pressed state has shown, and the picker reports the pick 300 ms later.
     */
    static void fingerRow(android.widget.ListView rows, String text) {
        frames();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (String.valueOf(rows.getItemAtPosition(rows.getFirstVisiblePosition() + i)).contains(text)) {
                finger(rows.getChildAt(i), -1, -1);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
                return;
            }
        }
        throw new AssertionError("no row reads " + text);
    }

    private static android.widget.ListView popupList(View v, List<String> texts) {
        if (v instanceof android.widget.ListView && v.isShown()) {
            for (int i = 0; i < ((android.widget.ListView) v).getCount(); i++) {
                if (texts.contains(String.valueOf(((android.widget.ListView) v).getItemAtPosition(i)))) {
                    return (android.widget.ListView) v;
                }
            }
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.ListView found = popupList(((android.view.ViewGroup) v).getChildAt(i), texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the screens draw their next frames (layout runs on a frame, as on a device). */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
    }

    /** Whether a user sees the view: it and the views that hold it are shown, and a part of it of some size lies within its window. */
    static boolean onScreen(View view) {
        android.graphics.Rect visible = new android.graphics.Rect();
        return view.isShown() && view.getGlobalVisibleRect(visible) && !visible.isEmpty();
    }

    /**
     * The view, once the scroll views and lists that hold it are scrolled to it as a user scrolls; fails unless the user then
     * sees it on the screen (shown, and not 0 px or outside the window).
     */
    static <T extends View> T seen(T view) {
        // As a user waits for a view to come on screen, up to 15 s, the screen drawing its frames meanwhile.
        long end = System.currentTimeMillis() + 15000;
        android.graphics.Canvas canvas = null;
        while (!inSight(view)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not on screen: " + (view.getId() == View.NO_ID ? view : view.getResources().getResourceEntryName(view.getId()))
                        + " (shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + ")");
            }
            View root = view.getRootView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                if (canvas == null || canvas.getWidth() != root.getWidth() || canvas.getHeight() != root.getHeight()) {
                    canvas = new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
                }
                root.draw(canvas);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        return view;
    }

    /**
     * Scrolls the scroll views and lists that hold the view to it, as a user does, and lets the screen draw its frames, as a
     * device does (a pager's or list's scroll goes on as it draws); whether the user then sees the view.
     */
    static boolean inSight(View view) {
        frames();
        if (!onScreen(view) && view.isShown()) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            frames();
        }
        View root = view.getRootView();
        android.graphics.Canvas canvas = null;
        for (int i = 0; i < 40 && !onScreen(view) && view.isShown() && root.getWidth() > 0; i++) {
            if (canvas == null) {
                canvas = new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
            }
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        return onScreen(view);
    }

    static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Types into a field that the user sees (scrolled into sight). */
    static void type(Activity activity, int id, String text) {
        type((TextView) view(activity, id), text);
    }

    static void type(TextView field, String text) {
        seen(field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's camera takes a picture (a small JPEG), handed to the camera view's listeners as the camera library hands its result. */
    @SuppressWarnings("unchecked")
    static void takePicture(View camera) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        PictureResult.Stub stub = ReflectionHelpers.callConstructor(PictureResult.Stub.class);
        stub.data = jpeg.toByteArray();
        stub.facing = Facing.BACK;
        stub.format = PictureFormat.JPEG;
        stub.size = new Size(40, 60);
        PictureResult result = ReflectionHelpers.callConstructor(PictureResult.class, ClassParameter.from(PictureResult.Stub.class, stub));
        for (CameraListener listener : new ArrayList<>((List<CameraListener>) ReflectionHelpers.getField(camera, "mListeners"))) {
            listener.onPictureTaken(result);
        }
    }

    /** Taps the screen's tab that reads {@code title}, as a user picks a tab. */
    static void tab(Activity screen, String title) {
        for (View v : withText(screen, title)) {
            if (v.getParent() instanceof com.google.android.material.tabs.TabLayout.TabView && title.contentEquals(((TextView) v).getText())) {
                tap((View) v.getParent());
                return;
            }
        }
        throw new AssertionError("no tab reads " + title);
    }

    /**
     * Touches the drop-down field at its centre as a finger does (an exposed drop-down's list opens as the touch is
     * released, not on a click), lets the frames run and taps the row of its popup list that reads {@code row}.
     */
    static void dropDown(android.widget.AutoCompleteTextView field, String row) {
        touch(seen(field), new float[] {field.getWidth() / 2f, field.getHeight() / 2f}, new float[] {field.getWidth() / 2f, field.getHeight() / 2f});
        frames();
        popupRow(row);
    }

    /** Swipes across the view (a pager) as a finger does: from right to left to its next page, else from left to right to its previous one. */
    static void swipe(View view, boolean toNext) {
        float from = seen(view).getWidth() * (toNext ? 0.8f : 0.2f), to = view.getWidth() * (toNext ? 0.2f : 0.8f), y = view.getHeight() / 2f;
        float[][] path = new float[11][];
        for (int i = 0; i <= 10; i++) {
            path[i] = new float[] {from + (to - from) * i / 10, y};
        }
        touch(view, path);
        View root = view.getRootView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) { // the page settles as the screen draws
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    /** A touch of the view: down at the first point, moved through the others, up at the last, 16 ms apart. */
    static void touch(View view, float[]... points) {
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + 16L * i, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the view's window at x, y in the view (its middle for a negative one): whatever lies on top there takes it. */
    static void finger(View view, float x, float y) {
        int[] at = new int[2];
        seen(view).getLocationInWindow(at);
        float[] point = {at[0] + (x < 0 ? view.getWidth() / 2f : x), at[1] + (y < 0 ? view.getHeight() / 2f : y)};
        touch(view.getRootView(), point, point);
    }

    /** Whether the screen, laid out at its own size by its next frames, shows the text on a view the user sees. */
    static boolean shows(Activity screen, String text) {
        return withText(screen, text).stream().anyMatch(StartFlow::onScreen);
    }

    /** Each field of the form (id, then label) reads its label. */
    static void labelled(Activity form, String... idsAndLabels) {
        for (int i = 0; i < idsAndLabels.length; i += 2) {
            assertEquals(idsAndLabels[i + 1], label(view(form, id(idsAndLabels[i]))));
        }
    }

    /** The label that the user sees on a form's field: the hint of the text-input layout that holds it, scrolled into sight; else null. */
    private static String label(View field) {
        for (android.view.ViewParent v = field.getParent(); v instanceof View; v = v.getParent()) {
            if (v instanceof com.google.android.material.textfield.TextInputLayout) {
                return String.valueOf(seen((com.google.android.material.textfield.TextInputLayout) v).getHint());
            }
        }
        return null;
    }

    /** Whether the user, scrolling the screen as far as it scrolls, sees a view that holds the text. */
    static boolean shown(Activity screen, String text) {
        return withText(screen, text).stream().anyMatch(v -> v.isShown() && inSight(v));
    }

    private static List<View> withText(Activity screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /**
     * Submits {@code query} as a user does: taps the screen's search item {@code itemId} in the toolbar (its search view
     * expands), types into the search field and submits with the keyboard's search action.
     */
    static void search(Activity activity, String itemId, String query) {
        typeSearch(activity, itemId, query).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types {@code text} into the screen's search field as a user types, without submitting (a search as you type): taps the
     * screen's search item {@code itemId} in the toolbar first unless the search field is open already; the field.
     */
    static TextView typeSearch(Activity activity, String itemId, String text) {
        List<androidx.appcompat.widget.SearchView> shown = shownViews(activity.getWindow().getDecorView(), androidx.appcompat.widget.SearchView.class);
        if (shown.isEmpty()) { // else the search field is open already
            menuItem(activity, itemId);
            shown = shownViews(activity.getWindow().getDecorView(), androidx.appcompat.widget.SearchView.class);
        }
        if (shown.isEmpty()) {
            throw new AssertionError("no search field on screen after " + itemId);
        }
        TextView field = shown.get(0).findViewById(androidx.appcompat.R.id.search_src_text);
        type(field, text);
        return field;
    }

    /**
     * Taps the screen's options-menu item {@code itemId} as a user does: its view in the toolbar where it shows as an action,
     * else the toolbar's overflow button and then the menu's row that reads the item's title.
     */
    static void menuItem(Activity screen, String itemId) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            frames();
            for (androidx.appcompat.widget.ActionMenuView bar : shownViews(screen.getWindow().getDecorView(), androidx.appcompat.widget.ActionMenuView.class)) {
                android.view.MenuItem item = bar.getMenu().findItem(id(itemId));
                if (item == null || !item.isVisible()) {
                    continue;
                }
                View overflow = null;
                for (int i = 0; i < bar.getChildCount(); i++) {
                    View child = bar.getChildAt(i);
                    if (child == item.getActionView() || child instanceof androidx.appcompat.view.menu.ActionMenuItemView
                            && ((androidx.appcompat.view.menu.ActionMenuItemView) child).getItemData() == item) {
                        tap(child);
                        return;
                    }
                    if (((androidx.appcompat.widget.ActionMenuView.LayoutParams) child.getLayoutParams()).isOverflowButton) {
                        overflow = child;
                    }
                }
                if (overflow != null) {
                    tap(overflow);
                    popupRow(String.valueOf(item.getTitle()));
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                StringBuilder bars = new StringBuilder();
                for (androidx.appcompat.widget.ActionMenuView bar : shownViews(screen.getWindow().getDecorView(), androidx.appcompat.widget.ActionMenuView.class)) {
                    bars.append(' ').append(bar.getMenu().size()).append(" items, ").append(bar.getChildCount()).append(" shown;");
                }
                throw new AssertionError("no toolbar on screen offers " + itemId + " (toolbars:" + bars + ")");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** The views of this class under {@code v} that the user sees. */
    private static <T extends View> List<T> shownViews(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v) && onScreen(v)) {
            found.add(type.cast(v));
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            found.addAll(shownViews(((android.view.ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    /** The text of the snackbar the screen shows, or null. */
    static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The login screen: on a fresh install through onboarding's Skip, later straight from the start. */
    Activity toLogin() throws Exception {
        Activity first = next(launch());
        if (first.findViewById(id("tv_skip")) == null) {
            return first;
        }
        tap(view(first, id("tv_skip")));
        return next(first);
    }

    /** The login screen after the company step for the seed company. */
    Activity toUserPage() throws Exception {
        return userPage(toLogin());
    }

    /** Login's company step for the seed company, on to the user page. */
    static Activity userPage(Activity login) throws Exception {
        type(login, id("codeInput"), "demo");
        tap(view(login, id("primaryButton")));
        androidx.viewpager.widget.ViewPager pager = view(login, id("viewPager"));
        waitFor(() -> pager.getCurrentItem() == 1);
        return login;
    }

    static void signIn(Activity login, String email, String password) {
        type(login, id("etEmail"), email);
        type(login, id("etPassword"), password);
        tap(view(login, id("btnLogin")));
    }

    /** Home, after the admin signs in and the configuration sync ends. */
    Activity toHome() throws Exception {
        Activity login = toUserPage();
        signIn(login, "admin@demo.example", "admin123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity sync = next(login);
        waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null);
        Activity home = next(sync);
        // As a user waits for home to load: its refresh, once answered, rebuilds the drawer (closing an open group).
        viewmodel.HomeViewModel model = ReflectionHelpers.getField(home, "viewModel");
        waitFor(() -> model.getRefreshLive().getValue() != null);
        return home;
    }
}
