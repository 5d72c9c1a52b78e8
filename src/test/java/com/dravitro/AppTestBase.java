package com.dravitro;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * Runs the app as a user does: the stand-in backend serves the data each test writes, the start
 * activity is launched, and screens are opened through the side menu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static File data;
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        data = Files.createTempDirectory("backend").toFile();
        backend = Backend.start(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void clearData() {
        for (File f : data.listFiles()) {
            if (f.getName().endsWith(".json")) {
                f.delete();
            }
        }
    }

    /** Stores what the stand-in backend answers for .../endpoint.php. */
    protected static void serve(String endpoint, String json) throws Exception {
        Files.write(new File(data, endpoint + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** What was posted to .../endpoint.php, as the stand-in backend stored it. */
    protected static JSONArray posted(String endpoint) throws Exception {
        File f = new File(data, endpoint + ".json");
        return f.exists() ? new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
    }

    protected static Main_activity launch() {
        Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
        idle(100);
        return activity;
    }

    /** Lets the main looper run for the given time, as the app's delayed posts expect. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper and waits for background work until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle(200);
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (RuntimeException e) {
                // not there yet
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for the screen");
    }

    /** Opens the side menu and clicks the entry with that title. */
    protected static void openMenuEntry(Main_activity activity, String title) {
        activity.getResideMenu().openMenu(0);
        idle(10);
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(title) && v.getParent() instanceof com.reside_menue.ResideMenuItem) {
                ((View) v.getParent()).performClick();
                idle(10);
                return;
            }
        }
        fail("no menu entry " + title);
    }

    protected static Fragment screen(Main_activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    protected static void waitForScreen(final Main_activity activity, final Class<? extends Fragment> type) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return type.isInstance(screen(activity)) && screen(activity).getView() != null;
            }
        });
        assertTrue(type.isInstance(screen(activity)));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
