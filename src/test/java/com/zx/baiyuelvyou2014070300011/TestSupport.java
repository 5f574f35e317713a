package com.zx.baiyuelvyou2014070300011;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.base.widget.LoadingDialog;
import com.zx.baiyuelvyou2014070300011.entity.AppConfig;
import com.zx.baiyuelvyou2014070300011.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;
import unnamed.JsonParser;
import unnamed.JsonUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * The shared test helper: starts the backend stand-in with fresh data, clears the app's state,
 * and runs the main looper until the app has what it waits for.
 */
public class TestSupport {

    /** The activities the current test created. */
    private static final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Stops and destroys the activities an earlier test left running (their timers and late replies would
     * otherwise reach this test), starts the backend with its seed data and forgets the earlier app state.
     */
    public static void startBackend() throws Exception {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Each lifecycle step is tried on its own, so a step the activity is already past throws
        // and the later steps still run.
        for (Activity activity : activities) {
            for (Consumer<Activity> step : Arrays.<Consumer<Activity>>asList(instrumentation::callActivityOnPause,
                    instrumentation::callActivityOnStop, instrumentation::callActivityOnDestroy)) {
                try {
                    step.accept(activity);
                } catch (RuntimeException notInThatState) {
                    // already paused, stopped or destroyed
                }
            }
        }
        activities.clear();
        Backend.start();
        // Nulling the singleton field by reflection drops the earlier test's AppState. The field
        // name must match the one in AppState.
        Field instance = AppState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // onCreate runs again so the application's setup works on the cleared state.
        RuntimeEnvironment.getApplication().onCreate();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** Logs the seeded member in, as the login act would. */
    public static User logIn(String loginName) throws Exception {
        // This only sets AppState.user and sends no request.
        User user = JsonParser.parseObject(Backend.find("users", "loginName", loginName), User.class);
        AppState.getInstance().user = user;
        return user;
    }

    /** Reads the app's init.json into AppState, as the start does. */
    public static void readAppConfig() throws Exception {
        // The path is relative to the working directory, the module root when tests run.
        String init = new String(Files.readAllBytes(new File("src/main/assets/init.json").toPath()), "UTF-8");
        AppState.getInstance().appConfig = JsonParser.parseObject(JsonUtil.parse(init), AppConfig.class);
    }

    /** The fragment in a screen of its own, as the main screen hosts a tab. */
    public static ActivityController<MyActivity> host(Fragment fragment) {
        // setup() resumes the activity before the fragment is added. The rotation test in ShopTest
        // adds its fragment before resume instead.
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Running the transaction here makes the fragment's view exist when host returns.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The backend's port while the network is down. */
    private static String backendPort;

    /** Sends the app's requests to a closed port, as when the network is down, or back to the backend. */
    public static void networkDown(boolean down) {
        if (down) {
            // Calls must alternate, starting with true. Two downs in a row save "1" as the port,
            // and an up first passes null to setProperty, which throws.
            backendPort = System.getProperty("http.proxyPort");
        }
        // Requests go through the HTTP proxy on this port, so port 1 makes them fail to connect.
        System.setProperty("http.proxyPort", down ? "1" : backendPort);
    }

    /** Whether a loading dialog is showing. */
    public static boolean loadingShown() {
        // The shown-dialogs list keeps dismissed dialogs too, hence the isShowing check.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    /** Starts each screen, recreates it as a rotation does, and lists how many views its fragment container holds. */
    @SafeVarargs
    public static List<Integer> containerChildrenAfterRecreation(Intent intent, Class<? extends Activity>... types) throws Exception {
        List<Integer> children = new ArrayList<Integer>();
        for (Class<? extends Activity> type : types) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Replies are finished first so none from the old instance lands in the recreated one.
            finishRequests();
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // A fragment added again on recreation would show up here as 2 instead of 1.
            children.add(((ViewGroup) controller.get().findViewById(R.id.fragment)).getChildCount());
        }
        return children;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // That is 1000 rounds with a 10 ms sleep, about ten seconds plus the idling time. The
        // condition is checked after an idle, so the looper always runs at least once.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the app did not get there within ten seconds");
    }

    /**
     * Runs the main looper until the requests and image loads still on their way have reached the app; called
     * after each test, so that no late reply reaches the next test while Robolectric is setting it up.
     */
    public static void finishRequests() throws Exception {
        List<ThreadPoolExecutor> executors = new ArrayList<ThreadPoolExecutor>();
        // This reads the static "executor" field of each class by reflection, so the field names
        // must match.
        for (Class<?> type : Arrays.<Class<?>>asList(com.beanu.arad.a.c.class, com.beanu.arad.a.d.class)) {
            Field executor = type.getDeclaredField("executor");
            executor.setAccessible(true);
            executors.add((ThreadPoolExecutor) executor.get(null));
        }
        // The looper must be idle as well, since a finished task posts its reply to the main
        // looper.
        idleUntil(() -> executors.stream().allMatch(e -> e.getActiveCount() == 0 && e.getQueue().isEmpty())
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The texts the screen shows on its visible part, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its children too, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so the joined lines stay contiguous. getGlobalVisibleRect is
        // false for views off the visible part, such as other pager pages.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
