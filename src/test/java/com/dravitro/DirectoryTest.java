package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalnevan.Cita_previa;
import com.zalnevan.Directories;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/**
 * Checks the directory screen: phone entries grouped under category headers, the dial button, and
 * that coming back to the screen, even while its first load is pending, lists each entry once.
 * openDirectory serves the data, launches, opens the menu entry wrapped in
 * SlowRequests.assertMainThreadFree and waits until the list has rows. rows reads each adapter row
 * as either its header text or its entry name.
 */
public class DirectoryTest extends AppTestBase {

    /**
     * Categories come out in alphabetical order, Ayuntamiento before Sanidad, while entries keep
     * the order they were served in, so Registro precedes Policia Local.
     */
    private static final List<String> ROWS = Arrays.asList("Ayuntamiento", "Registro", "Policia Local", "Sanidad", "Centro de Salud", "Farmacia");

    private static Main_activity openDirectory() throws Exception {
        serveDirectory();
        final Main_activity activity = launch();
        SlowRequests.assertMainThreadFree(() -> openMenuEntry(activity, "Directorio"));
        waitForList(activity);
        return activity;
    }

    private static void serveDirectory() throws Exception {
        serve("getDirectory", "[{\"category\":\"Sanidad\",\"title\":\"Centro de Salud\",\"phone\":\"925111111\"},"
                + "{\"category\":\"Ayuntamiento\",\"title\":\"Registro\",\"phone\":\"925222222\"},"
                + "{\"category\":\"Sanidad\",\"title\":\"Farmacia\",\"phone\":\"925333333\"},"
                + "{\"category\":\"Ayuntamiento\",\"title\":\"Policia Local\",\"phone\":\"925444444\"}]");
    }

    private static ListView waitForList(Main_activity activity) throws Exception {
        waitForScreen(activity, Directories.class);
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.directory_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only header rows contain the header view; entry rows are read by their name view
            // instead.
            boolean header = row.findViewById(R.id.Directory_header) != null;
            rows.add(text(row, header ? R.id.Directory_header : R.id.tv_NameUpper));
        }
        return rows;
    }

    @Test
    public void entriesShowUnderTheirSortedCategoriesAndDial() throws Exception {
        Main_activity activity = openDirectory();
        ListView list = (ListView) screen(activity).getView().findViewById(R.id.directory_list);
        assertEquals(ROWS, rows(list));

        // Position 5 is Farmacia, the last Sanidad entry, served with 925333333.
        View row = list.getAdapter().getView(5, null, list);
        assertEquals("925333333", text(row, R.id.tv_NumberUpper));
        row.findViewById(R.id.tv_Dial).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:925333333", dial.getDataString());
    }

    @Test
    public void comingBackShowsEachEntryOnce() throws Exception {
        Main_activity activity = openDirectory();
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.directory_list);
        // The first adapter is kept so the wait below can tell when the screen has loaded again.
        final Object first = list.getAdapter();
        openMenuEntry(activity, "Cita Previa");
        waitForScreen(activity, Cita_previa.class);
        activity.onBackPressed();
        waitForScreen(activity, Directories.class);
        // the screen loads again: wait until a new list is set (or the old one grows)
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Either a new adapter is set or the old one has grown past the expected size; in
                // the latter case the equality check below then fails on the duplicates.
                return list.getAdapter() != first || list.getAdapter().getCount() > ROWS.size();
            }
        });
        assertEquals(ROWS, rows(list));
    }

    @Test
    public void comingBackWhileItLoadsShowsEachEntryOnce() throws Exception {
        serveDirectory();
        Main_activity activity = launch();
        CountDownLatch held = SlowRequests.hold();
        // The directory is left for Cita Previa before its load can finish, and the latch is
        // released only after returning, so the load ends after the screen came back.
        openMenuEntry(activity, "Directorio");
        openMenuEntry(activity, "Cita Previa");
        waitForScreen(activity, Cita_previa.class);
        activity.onBackPressed();
        held.countDown();
        ListView list = waitForList(activity);
        // waitForList returns at the first row, so the sleep and idle give any second load time to
        // add duplicates before the check.
        Thread.sleep(500);
        idle(100);
        assertEquals(ROWS, rows(list));
    }
}
