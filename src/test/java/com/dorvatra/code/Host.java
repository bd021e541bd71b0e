/*
 * Runs the app's activities inside Robolectric as the Android system would, keeping its own back
 * stack of ActivityControllers together with each one's intent and request code. Each user action
 * first calls user, which answers pending permission requests and waits out loading dialogs, then
 * acts on views found by id or text in the topmost window, and ends with settle. settle repeats
 * until nothing changes: it sends GPS positions, runs the main looper, launches started
 * activities, removes finishing ones and passes on their results, and prints new toasts. stack,
 * intents and requestCodes stay index-aligned, and only launch and remove change them.
 */
package com.dorvatra.code;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.APSService;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.ServiceSettings;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.module.login.LoginActivity;
import com.dorvatra.code.module.regulators.TabMapFragment;
import com.dorvatra.code.module.splash.SplashActivity;
import com.dorvatra.code.util.LoadingDialog;
import com.dranerio.component.MyLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: runs the activities in Robolectric as the system would (starts, results, back stack,
 * permission answers, toasts), against the server stand-in on 127.0.0.1. The start command runs {@link #run()},
 * reading user actions from standard input; the tests drive the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    /**
     * Shared by every Host in the process: serve creates it and serverDown clears it.
     */
    static StubServer server;
    public PrintStream out;
    /**
     * Parallel lists: index i of stack, intents and requestCodes describe the same activity, from
     * the bottom of the stack up.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<Intent> intents = new ArrayList<>();
    final List<Integer> requestCodes = new ArrayList<>();
    /**
     * How many of the application's shown toasts settle has already printed; only newer ones are
     * printed.
     */
    int toastsSeen;
    /**
     * The last permission request answered, compared by identity so the same request is never
     * answered twice.
     */
    Object answered;
    /** The map tab last created and the Markers that its AMap.addMarker returned (AMap draws nothing here). */
    public TabMapFragment mapTab;
    public final List<Marker> markers = new ArrayList<>();
    /**
     * Position {lat, lon} the GPS reports, or null for none; fixed holds the time of the last
     * report, and 0 makes the next report due at once.
     */
    double[] gps;
    long fixed;
    /**
     * True only while stalled runs its steps; user then does not wait for loading dialogs.
     */
    boolean stalled;

    /** Starts the server stand-in once and points the app (the setting api.base.url) and AMap's search at it. */
    public static synchronized StubServer serve() {
        // Port 0 lets the server take any free port; the proxy properties then route this JVM's
        // http and https connections to that port. Later calls return the same server until
        // serverDown clears it.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
            }
        }
        return server;
    }

    /** Starts the app from its launcher screen, with sample pictures in the device's pictures folder. */
    public Activity start() throws Exception {
        // The server's state is reset on every start, while the server itself is created only
        // once.
        serve().reset();
        // the app reads its setting api.base.url when it is created, which may come before the server's first start
        RuntimeEnvironment.getApplication().onCreate();
        // AMap's search services are set to plain HTTP, which the proxy properties above then send
        // to the server.
        ServiceSettings.getInstance().setProtocol(ServiceSettings.HTTP);
        // the system binds the manifest's location service for AMap's client
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class),
                Robolectric.setupService(APSService.class).onBind(new Intent(app, APSService.class)));
        // Registered before the first activity exists, so markers are captured from the map tab's
        // creation on.
        captureMarkers(app);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // listFiles gives null when stubs/pictures is missing, and then nothing is copied; files
        // of the same name are overwritten.
        File[] samples = new File("stubs/pictures").listFiles();
        for (File sample : samples == null ? new File[0] : samples) {
            Files.copy(sample.toPath(), new File(pictures, sample.getName()).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // A request code of -1 marks a plain start: no result is delivered when that activity
        // finishes.
        launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), -1);
        return settle();
    }

    public Activity top() {
        // null once every activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    void launch(Intent intent, int requestCode) throws Exception {
        // FLAG_ACTIVITY_CLEAR_TASK empties the whole stack first, destroying activities from the
        // top down.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                remove(stack.size() - 1);
            }
        }
        if (!stack.isEmpty()) {
            // The old top is paused and stopped but kept, to be restarted when the new one
            // finishes.
            stack.get(stack.size() - 1).pause().stop();
        }
        // Only explicit intents come here: the component's class is loaded and must be an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        say("activity: " + cls.getSimpleName());
        stack.add(Robolectric.buildActivity(cls, intent));
        intents.add(intent);
        requestCodes.add(requestCode);
        // The task list is updated before setup, so the running tasks already show the new screen
        // on top while it is created.
        task();
        // setup takes the new activity through create, start, resume and visible.
        stack.get(stack.size() - 1).setup();
    }

    /** The system's task list (getRunningTasks): the app's task with the screen on top. */
    void task() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The top intent's component, or null with an empty stack; a single task is reported.
        task.topActivity = intents.isEmpty() ? null : intents.get(intents.size() - 1).getComponent();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
    }

    void remove(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        intents.remove(i);
        requestCodes.remove(i);
        task();
        try {
            // An activity that is already stopped, such as one below the top, throws when paused
            // again, and is then only destroyed.
            c.pause().stop().destroy();
        } catch (RuntimeException alreadyPaused) {
            c.destroy();
        }
    }

    /** Runs what is due on the main thread and does the system's part until nothing more happens. */
    public Activity settle() throws Exception {
        // Repeats while a pass changed anything; each pass handles at most one start and one
        // finishing activity, so chains of starts and finishes are followed to the end.
        for (boolean changed = true; changed; ) {
            changed = false;
            // A due GPS position is delivered before the looper runs, so whatever it posts runs in
            // this same pass.
            gps();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            // A start naming a component is an app screen and is launched; any other start, such
            // as a map app's URI, is only printed, and a request for permissions is left to
            // answerPermissions.
            if (next != null && next.intent.getComponent() != null) {
                launch(next.intent, next.requestCode);
                changed = true;
            } else if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                say("hand-off: " + (next.intent.getData() != null ? next.intent.getData() : next.intent));
                changed = true;
            }
            // Scans from the top down; only the first finishing activity found is removed in a
            // pass, and the loop then runs again.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    int code = requestCodes.get(i);
                    remove(i);
                    // Only a finishing top gives a result and resumes the one below it; a lower
                    // activity that finishes just disappears.
                    if (wasTop && !stack.isEmpty()) {
                        // Plain starts (-1) deliver no result; a screen started with request code
                        // 7 passes its result code and intent to the one below under code 7.
                        if (code >= 0) {
                            shadowOf(top()).callOnActivityResult(code, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        }
                        stack.get(stack.size() - 1).restart().resume();
                        say("back to: " + top().getClass().getSimpleName());
                    }
                    changed = true;
                    break;
                }
            }
        }
        // Printed after the loop, oldest first, each once thanks to toastsSeen.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            say("toast: " + toastText(toasts.get(toastsSeen)));
        }
        return top();
    }

    /** Waits for pending network replies and timers: the main thread's clock goes on with real time. */
    public Activity waitFor(long millis) throws Exception {
        // user runs first, so a pending permission request is refused and a loading dialog waited
        // out before the wait is counted.
        user();
        // Moves real time and main-looper time forward together in 20 ms steps, so replies
        // arriving on other threads and posted timers both progress; 2000 ms is about 100 steps.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
        }
        return top();
    }

    /** Waits (5 s at most) until the given screen is on top; returns the top screen. */
    public Activity until(Class<? extends Activity> screen) throws Exception {
        user();
        // 250 steps of 20 ms, about 5 s; when the screen never comes, the current top is returned
        // instead of an error.
        for (int i = 0; i < 250 && !screen.isInstance(top()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
        }
        return top();
    }

    /** Starts the app with a GPS fix and both of the splash's permissions allowed; returns the screen that follows. */
    public Activity startAt(double lat, double lon) throws Exception {
        start();
        location(lat, lon);
        // Each grant answers the request then pending, if any: permissions granted so far are
        // allowed, the rest refused.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        grant(Manifest.permission.CAMERA);
        return until(LoginActivity.class);
    }

    /** Starts the app, refuses the permissions and signs in from the sign-in screen. */
    public Activity signIn(String account, String password, Class<? extends Activity> home) throws Exception {
        start();
        // No grant is made, so user, called by type, refuses whatever the splash screen asked for
        // before the typing.
        type("input_account", account);
        type("input_password", password);
        tap("login_btn");
        return until(home);
    }

    /** Answers the pending permission request as the user does: allowed what was granted, refused the rest. */
    void answerPermissions() {
        Activity a = top();
        ShadowActivity.PermissionsRequest request = a == null ? null : shadowOf(a).getLastRequestedPermission();
        // Nothing pending, or the same request as before, which has already been answered.
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Each result is the permission's current grant state, so a permission granted before
            // the answer comes back as allowed.
            results[i] = a.checkSelfPermission(request.requestedPermissions[i]);
            say("asked: " + request.requestedPermissions[i] + (results[i] == PackageManager.PERMISSION_GRANTED ? " (allowed)" : " (refused)"));
        }
        ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false); // as the system's answer does: a next request may follow
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    public void grant(String permission) throws Exception {
        // Grant first, then answer: the grant is what makes answerPermissions report the
        // permission allowed.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
        answerPermissions();
        settle();
    }

    /** The device's GPS gets a fix (WGS-84) through Robolectric's LocationManager; like grant, answers no request. */
    public void location(double lat, double lon) throws Exception {
        gps = new double[]{lat, lon};
        // fixed of 0 makes the next gps call report straight away instead of waiting a second.
        fixed = 0;
        settle();
    }

    /** A GPS receiver with a position reports it each second. */
    void gps() {
        // No position set, or less than 1000 ms since the last report: nothing is sent.
        if (gps == null || System.currentTimeMillis() - fixed < 1000) {
            return;
        }
        fixed = System.currentTimeMillis();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled on every report, so a listener registered for it receives
        // the position.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(gps[0]);
        fix.setLongitude(gps[1]);
        fix.setAccuracy(5);
        fix.setTime(fixed);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * A block of Host actions passed to stalled; it may throw any exception.
     */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the server stand-in answers nothing, as on a slow network (the user waits for no loading
     *  dialog meanwhile); then its answers go out. */
    public void stalled(Steps steps) throws Exception {
        // The lock is taken on the server's field store; stalled is reset in finally, so a failing
        // step does not leave user skipping its loading wait.
        synchronized (ReflectionHelpers.getField(server, "store")) {
            stalled = true;
            try {
                steps.run();
            } finally {
                stalled = false;
            }
        }
    }

    /** The server stand-in stops, as when the network goes; the next start starts one afresh. */
    public static synchronized void serverDown() {
        // Needs a running server; afterwards serve starts a new one on a free port.
        server.stop();
        server = null;
    }

    /** The image paths of the photo grid on the top screen (its list filelist), the add tile left out. */
    public List<String> photos() {
        List<String> paths = new ArrayList<>();
        // Reads the top activity's field filelist, so only screens that have one can be read;
        // entries with no image, such as the add tile, are skipped.
        for (FileBean file : ReflectionHelpers.<List<FileBean>>getField(top(), "filelist")) {
            if (file.getImg() != null) {
                paths.add(file.getImg());
            }
        }
        return paths;
    }

    /** Puts another program (a map app) on the device, by its package name. */
    public void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The package manager then reports the package, so AppUtil's isInstalled finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        say("installed: " + packageName);
    }

    void captureMarkers(Application app) {
        // Every created FragmentActivity gets a fragment listener; when a TabMapFragment's view is
        // made, it becomes mapTab, markers start again empty, and its AMap is wrapped.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                if (a instanceof FragmentActivity) {
                    ((FragmentActivity) a).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle s) {
                                    if (f instanceof TabMapFragment) {
                                        mapTab = (TabMapFragment) f;
                                        markers.clear();
                                        wrap(ReflectionHelpers.<AMap>getField(f, "aMap"));
                                    }
                                }
                            }, false);
                }
            }

            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }

    void wrap(AMap map) {
        // Replaces AMap's field a with an IAMap proxy that forwards every call to the real object
        // and records each Marker returned by addMarker, in call order; an exception from the real
        // call is rethrown unwrapped.
        final IAMap real = ReflectionHelpers.getField(map, "a");
        ReflectionHelpers.setField(map, "a", Proxy.newProxyInstance(IAMap.class.getClassLoader(), new Class<?>[]{IAMap.class},
                (proxy, method, args) -> {
                    try {
                        Object r = method.invoke(real, args);
                        if (method.getName().equals("addMarker")) {
                            markers.add((Marker) r);
                        }
                        return r;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }

    boolean onMap() {
        // The map tab counts as shown only if it belongs to the top activity and its view is on
        // screen, not behind another tab.
        return mapTab != null && mapTab.getActivity() == top() && mapTab.getView() != null && mapTab.getView().isShown();
    }

    /** AMap's part of a finger on marker n: the tab's onMarkerClick, then the info window that the tab gives. */
    public void marker(int n) throws Exception {
        user();
        // Markers are numbered in the order addMarker returned them; an n past the last one
        // throws.
        if (!onMap()) {
            throw new IllegalStateException("not shown: the map");
        }
        mapTab.onMarkerClick(markers.get(n));
        // The view the tab gives for the info window is described on one line, its texts joined.
        say("info window: " + texts(mapTab.getInfoWindow(markers.get(n))).trim());
        settle();
    }

    /** A tap on the shown info window ("info") or on the empty map ("map"). */
    void tapMap(String what) throws Exception {
        Marker shown = null;
        // If several markers show their info window, the last in the list wins.
        for (Marker m : markers) {
            shown = m.isInfoWindowShown() ? m : shown;
        }
        if (what.equals("map")) {
            mapTab.onMapClick(null); // the tab reads no position from it
        } else if (shown != null) {
            mapTab.onInfoWindowClick(shown);
        } else {
            throw new IllegalStateException("not shown: an info window");
        }
        settle();
    }

    /** The windows' roots, topmost first: the shown dialogs, newest first, then the current activity's. */
    List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest dialog first, so a view in a dialog is found before one under it in the activity.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    View root() {
        // The topmost window's root; the activity's window is always in the list, so there is at
        // least one.
        return roots().get(0);
    }

    /** The view with the id that a user can reach: a hidden one is refused. */
    View reach(String idName) {
        View v = find(idName);
        // A view that exists but is hidden is refused, as a user could not touch it.
        if (!v.isShown()) {
            throw new IllegalStateException("not shown: " + idName);
        }
        return v;
    }

    public View find(String idName) {
        // Id names are looked up in the app's package; 0 means no such id, and then only the error
        // below remains.
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        View v = null;
        for (View root : id == 0 ? new ArrayList<View>() : roots()) {
            // The first window, topmost first, that has a shown view with the id supplies the
            // answer.
            v = v != null ? v : shown(root, id);
        }
        // Falls back to hidden views, first in the topmost window and then in the activity, so
        // find can return views that reach refuses.
        if (v == null && id != 0) {
            v = root().findViewById(id);
        }
        if (v == null && id != 0) {
            v = top().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName);
        }
        return v;
    }

    /** The first shown view with the id: a hidden tab's views may share ids with the shown tab's. */
    static View shown(View v, int id) {
        // A hidden view ends the search of its subtree; a shown view with the id is the answer,
        // and children are searched in order, so the first shown match in tree order wins.
        if (!v.isShown() || v.getId() == id) {
            return v.isShown() ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Before a user action other than grant: a permission request still unanswered is refused, a loading dialog waited out. */
    void user() throws Exception {
        // A request still pending is answered with the current grant states, which refuses any
        // permission not granted.
        answerPermissions();
        settle();
        // a user waits while the app shows its loading dialog (5 s at most)
        for (int i = 0; i < 250 && loading() && !stalled; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
        }
    }

    /**
     * Only the app's two loading dialog classes count, and only while showing.
     */
    static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && (d instanceof MyLoadingDialog || d instanceof LoadingDialog)) {
                return true;
            }
        }
        return false;
    }

    public void type(String idName, String text) throws Exception {
        user();
        ((EditText) reach(idName)).setText(text);
        settle();
    }

    public void tap(String idName) throws Exception {
        user();
        // While the map is shown, "info" and "map" are not view ids but go to tapMap.
        if (onMap() && (idName.equals("info") || idName.equals("map"))) {
            tapMap(idName);
        } else {
            click(reach(idName));
        }
    }

    public void tapText(String text) throws Exception {
        user();
        View v = null;
        for (View root : roots()) {
            // The text must equal a TextView's whole text; windows are searched topmost first.
            v = v != null ? v : findText(root, text);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view with text " + text);
        }
        click(v);
    }

    void click(View v) throws Exception {
        // Walks up from the view to the first ancestor that takes the tap: a child of an
        // AdapterView gets an item click, a clickable view or a RecyclerView's item view gets
        // performClick; when none qualifies, nothing is clicked.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            ViewParent p = c.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                // The position comes from the adapter view, so a text inside row 3 clicks item 3.
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                break;
            }
            if (c.isClickable() || p instanceof RecyclerView) {
                if (c.isEnabled()) {
                    c.performClick();
                } else {
                    // A disabled view is reported, not clicked.
                    say("not enabled: " + entryName(c.getId()));
                }
                break;
            }
        }
        settle();
    }

    View findText(View v, String text) {
        // Hidden subtrees are skipped; depth-first, the first TextView whose text matches exactly
        // wins.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Item n of a list, grid or recycler, as a tap on that row. */
    public void row(String idName, int n) throws Exception {
        user();
        View v = reach(idName);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            Adapter adapter = list.getAdapter();
            // The row's view is built anew from the adapter, not taken from the screen, so n may
            // lie beyond the visible rows.
            View item = adapter.getView(n, null, list);
            View target = list.getOnItemClickListener() == null ? clickable(item) : null;
            if (target != null) {
                // A grid without an item listener, whose cells hold their own buttons: the cell's first one.
                target.performClick();
            } else {
                // performItemClick gets the adapter's id for row n, as a real tap does.
                list.performItemClick(item, n, adapter.getItemId(n));
            }
        } else {
            RecyclerView rv = (RecyclerView) v;
            // Scrolls and lays the list out at 1080 px wide and at most 4000 px tall, so row n has
            // a bound holder to click.
            rv.scrollToPosition(n);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            // The click goes to the row's item view itself.
            rv.findViewHolderForAdapterPosition(n).itemView.performClick();
        }
        settle();
    }

    static View clickable(View v) {
        // Depth-first, the view before its children: the first one with a click listener.
        if (v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger drawn across the view, from near one edge to near the other: "up" moves a list on, "down" pulls it. */
    public void swipe(String idName, String way) throws Exception {
        user();
        View v = reach(idName);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // At the horizontal centre, from 90% to 10% of the height for "up" and the reverse for any
        // other word; a 1000 px tall view at y 0 is swiped from 900 to 100 for up.
        float x = at[0] + v.getWidth() / 2f, from = at[1] + v.getHeight() * (way.equals("up") ? 0.9f : 0.1f);
        float to = at[1] + v.getHeight() * (way.equals("up") ? 0.1f : 0.9f);
        // Animations left over from earlier are ended first, so the gesture meets views at rest.
        endAnimations(v.getRootView());
        long t = SystemClock.uptimeMillis();
        // Twelve events 16 ms apart: a down at the start, ten moves that reach the end at i 10,
        // then an up at the end point.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, action, x, from + (to - from) * Math.min(i, 10) / 10, 0);
            // Sent to the root view, so parents can intercept the touch as on a device.
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        endAnimations(v.getRootView());
        settle();
    }

    /** Nothing draws the window here, so view animations (a pull's spinner) never run: takes each to its end as drawing does. */
    static void endAnimations(View v) {
        // Runs the animation at now and at now plus its duration, which ends it, clears it unless
        // it fills after, and calls the view's onAnimationEnd; only views whose parent is a view
        // are handled, but every child is visited.
        Animation a = v.getAnimation();
        if (a != null && v.getParent() instanceof View) {
            a.initialize(v.getWidth(), v.getHeight(), ((View) v.getParent()).getWidth(), ((View) v.getParent()).getHeight());
            long now = SystemClock.uptimeMillis();
            a.getTransformation(now, new Transformation());
            a.getTransformation(now + a.computeDurationHint(), new Transformation());
            if (!a.getFillAfter()) {
                v.clearAnimation();
            }
            ReflectionHelpers.callInstanceMethod(v, "onAnimationEnd");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            endAnimations(((ViewGroup) v).getChildAt(i));
        }
    }

    public void back() throws Exception {
        user();
        // The newest showing dialog gets the back press, and nothing else happens in that call.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                settle();
                return;
            }
        }
        // the key itself, as the device sends it: a screen may take it in onKeyDown
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The current screen: activity, then each shown view with its id name, kind and text, then open dialogs. */
    public String screen() throws Exception {
        user();
        // Once every activity is gone, the text says so instead of a dump.
        if (top() == null) {
            return "screen: none (the app has closed)\n";
        }
        StringBuilder sb = new StringBuilder("screen: " + top().getClass().getName() + "\n");
        dump(top().getWindow().getDecorView(), sb);
        // Markers are listed with title and snippet, only while the map tab is shown.
        for (int i = 0; onMap() && i < markers.size(); i++) {
            sb.append("  marker ").append(i).append(": ").append(markers.get(i).getTitle()).append(" ").append(markers.get(i).getSnippet()).append("\n");
        }
        // Dialogs follow, oldest first, each under a "dialog:" line.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                sb.append("dialog:\n");
                dump(d.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    void dump(View v, StringBuilder sb) {
        // A view that is not VISIBLE is left out together with everything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids get a name; a view with neither a name nor text prints no line, but
        // its children are still visited.
        String name = v.getId() > 0 ? entryName(v.getId()) : null;
        String text = describe(v);
        if (name != null || !text.isEmpty()) {
            sb.append("  ").append(name == null ? "-" : name).append(" ").append(v.getClass().getSimpleName())
                    .append(text.isEmpty() ? "" : " " + text).append("\n");
        }
        // Lists are written as text rows built from their adapters, every row and not only those
        // on screen; their child views are not walked.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                sb.append("    row ").append(i).append(": ").append(texts(a.getView(i, null, (ViewGroup) v)).trim()).append("\n");
            }
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView.Adapter a = ((RecyclerView) v).getAdapter();
            for (int i = 0; i < a.getItemCount(); i++) {
                // Each row gets a new holder bound at position i, so a LoadMoreWrapper's footer
                // shows up as a last row too.
                RecyclerView.ViewHolder h = a.createViewHolder((ViewGroup) v, a.getItemViewType(i));
                a.bindViewHolder(h, i);
                sb.append("    row ").append(i).append(": ").append(texts(h.itemView).trim()).append("\n");
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    String entryName(int id) {
        try {
            // Ids from the android package give null, and so do numbers that are not resources.
            return "android".equals(top().getResources().getResourcePackageName(id)) ? null : top().getResources().getResourceEntryName(id);
        } catch (RuntimeException notAResource) {
            return null;
        }
    }

    static String describe(View v) {
        String s = "";
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Text is quoted, an empty EditText shows its hint instead, and checkable buttons add
            // [x] or [ ]; a checked box "Agree" gives "Agree" in quotes followed by [x].
            s = t == null || t.length() == 0 ? "" : "\"" + t + "\"";
            if (v instanceof EditText && s.isEmpty() && ((EditText) v).getHint() != null) {
                s = "(hint: " + ((EditText) v).getHint() + ")";
            }
        }
        if (v instanceof CompoundButton) {
            s += ((CompoundButton) v).isChecked() ? " [x]" : " [ ]";
        }
        return s;
    }

    static String texts(View v) {
        // All describe strings of a visible subtree, depth-first, each followed by a space.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        String s = describe(v);
        s = s.isEmpty() ? "" : s + " ";
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s += texts(((ViewGroup) v).getChildAt(i));
            }
        }
        return s;
    }

    static String toastText(Toast t) {
        // A toast with its own view is read from that view; otherwise the text comes from the
        // field text of its Robolectric shadow.
        if (t.getView() != null) {
            return texts(t.getView()).trim();
        }
        return ReflectionHelpers.getField(Shadow.extract(t), "text");
    }

    /**
     * Prints nothing while out is null; run sets it to standard output.
     */
    void say(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    void shot(String file) throws Exception {
        // Needs Robolectric's native graphics mode; without it, only a note is printed.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            say("shot: can't here: Robolectric's native graphics load on x86_64 only");
            return;
        }
        View v = root();
        // At least 1x1, since a bitmap cannot be created with a side of 0, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream f = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        say("shot: " + file);
    }

    /** The start command: user actions, one per line, until quit or end of input. */
    @Test
    public void run() throws Exception {
        out = System.out;
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // Split into at most three words, so typed text keeps its spaces: "type input_account
            // a b" types "a b".
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "screen": out.print(screen()); break;
                    case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "tap":
                        // tap takes the rest of the line: a quoted value is text to tap, with its
                        // quotes stripped; anything else is an id or info or map.
                        String rest = line.trim().substring(4).trim();
                        if (rest.startsWith("\"")) {
                            tapText(rest.replaceAll("^\"|\"$", ""));
                        } else {
                            tap(rest);
                        }
                        break;
                    case "row": row(w[1], Integer.parseInt(w[2])); break;
                    case "swipe": swipe(w[1], w.length > 2 ? w[2] : "up"); break;
                    case "back": back(); break;
                    // wait always waits 2000 ms.
                    case "wait": waitFor(2000); break;
                    case "grant": grant(w[1]); break;
                    case "location": location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
                    case "marker": marker(Integer.parseInt(w[1])); break;
                    case "install": install(w[1]); break;
                    case "reset": server.reset(); break;
                    case "shot": shot(w[1]); break;
                    case "": break;
                    default: out.println("? screen | type ID TEXT | tap ID | tap \"TEXT\" | row ID N | swipe ID up|down | back | wait | grant PERMISSION | location LAT LON | marker N | tap info | tap map | install PACKAGE | reset | shot FILE.png | quit");
                }
            } catch (Exception e) {
                out.println("error: " + e);
            }
        }
        // Reached at quit or at the end of input.
        server.stop();
    }
}
