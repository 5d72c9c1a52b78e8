package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.zalnevan.Frarmesia_Fragment;
import com.zalnevan.farmesia_details;
import com.zalnevan.mora;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Checks the business guide and the La Mora screens: lists grouped under category headers, the
 * category spinner filter, the detail screen with its map marker and contact buttons, and loads
 * that end late. openList opens a menu entry and waits until the list holds an exact number of
 * rows, headers counted; openBusiness clicks a row by its text and waits for the detail screen.
 * holdTasks and run replace the AsyncTask executor so a test can act while a load is still
 * pending; run must follow holdTasks so the default executor is put back.
 */
public class BusinessTest extends AppTestBase {

    /**
     * Two businesses fall under Tiendas and one under Bares, so the grouped list has two headers
     * plus three businesses, five rows. The last one has a null phone, an email of "null" and
     * empty coordinates, which the disabled-buttons test relies on.
     */
    static final String BUSINESSES = "["
            + "{\"title\":\"Panader\u00eda Sol\",\"email\":\"sol@pan.example\",\"phone\":\"958111222\",\"web\":\"pan.example\","
            + "\"description\":\"<p>Pan y bollos</p>\",\"category\":\"Tiendas\",\"latitude\":\"37.1\",\"longitude\":\"-3.6\","
            + "\"image\":\"http://town.example/img/sol.jpg\"},"
            + "{\"title\":\"Bar Plaza\",\"email\":\"bar@plaza.example\",\"phone\":\"958333444\",\"web\":\"null\","
            + "\"description\":\"Tapas\",\"category\":\"Bares\",\"latitude\":\"37.2\",\"longitude\":\"-3.7\",\"image\":\"http://town.example/img/b.jpg\"},"
            + "{\"title\":\"Ferreter\u00eda Luna\",\"email\":\"null\",\"phone\":null,\"web\":\"luna.example\","
            + "\"description\":\"Herramientas\",\"category\":\"Tiendas\",\"latitude\":\"\",\"longitude\":\"\",\"image\":\"http://town.example/img/b.jpg\"}]";

    /** The rows the list shows, headers included. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        Adapter a = list.getAdapter();
        // The null check returns an empty list before any adapter is set, so waiting on the row
        // count keeps polling instead of failing.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            rows.add((String) a.getItem(i));
        }
        return rows;
    }

    static ListView openList(final Main_activity activity, String menu, Class<? extends Fragment> type,
                             final int count) throws Exception {
        openMenuEntry(activity, menu);
        waitForScreen(activity, type);
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.business_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // An exact count, not just a non-empty list, so a wait after filtering ends only
                // once the list shows the filtered result.
                return rows(list).size() == count;
            }
        });
        return list;
    }

    static View openBusiness(Main_activity activity, ListView list, String name) throws Exception {
        // Header rows hold category names, so the name must be a business title to find the row to
        // click.
        int i = rows(list).indexOf(name);
        // The position is passed as both position and id of the click.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        waitForScreen(activity, farmesia_details.class);
        return screen(activity).getView();
    }

    static List<Marker> markers(View root) {
        return ((MapView) root.findViewById(R.id.mapView)).getMap().getMarkers();
    }

    /** Holds the AsyncTasks started from now on, to run them later, once the home screen's own load is over. */
    static List<Runnable> holdTasks() {
        idle(1500);
        final List<Runnable> held = new ArrayList<Runnable>();
        // From here every AsyncTask the app executes is only stored, so its load stays pending
        // until run is called.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable task) {
                held.add(task);
            }
        });
        return held;
    }

    /** Runs the held loads; one that fails throws here. */
    static void run(List<Runnable> held) {
        // The default executor is restored first, so any task started by a held one runs normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable task : held) {
            // Each held task runs on the test thread; its results are posted to the main looper,
            // which the idle below delivers.
            task.run();
        }
        idle(100);
    }

    void choose(final ListView list, Spinner spinner, String category, final int count) throws Exception {
        // There is no break, so the last matching item is selected; with no match nothing changes
        // and the wait times out.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(category)) {
                spinner.setSelection(i);
            }
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).size() == count;
            }
        });
    }

    @Test
    public void guideGroupsFiltersAndOpensABusinessWithItsContacts() throws Exception {
        serve("getBusiness", BUSINESSES);
        Main_activity activity = launch();
        // Five rows: the Bares and Tiendas headers plus the three businesses.
        ListView list = openList(activity, "Gu\u00eda de Empresas", Frarmesia_Fragment.class, 5);
        assertEquals(Arrays.asList("Bares", "Bar Plaza", "Tiendas", "Panader\u00eda Sol", "Ferreter\u00eda Luna"), rows(list));

        Spinner spinner = (Spinner) screen(activity).getView().findViewById(R.id.buss_list);
        assertEquals("Seleccione Categor\u00eda:", spinner.getItemAtPosition(0));
        // Tiendas leaves its header and its two businesses, three rows.
        choose(list, spinner, "Tiendas", 3);
        assertEquals(Arrays.asList("Tiendas", "Panader\u00eda Sol", "Ferreter\u00eda Luna"), rows(list));
        choose(list, spinner, "All", 5);

        View detail = openBusiness(activity, list, "Panader\u00eda Sol");
        assertEquals("Panader\u00eda Sol", text(detail, R.id.offer_title));
        // The coordinates arrive as strings and must be parsed into the single marker's position.
        assertEquals(1, markers(detail).size());
        assertEquals(37.1, markers(detail).get(0).getPosition().latitude, 1e-9);
        assertEquals(-3.6, markers(detail).get(0).getPosition().longitude, 1e-9);

        detail.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:958111222", dial.getDataString());
        detail.findViewById(R.id.web).performClick();
        assertEquals("http://pan.example", shadowOf(activity).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.mail).performClick();
        // Mail and share open a chooser, so the actual intent is read from its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sol@pan.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        detail.findViewById(R.id.sharing).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text starts with the title, a newline, then the description with its HTML
        // tags removed.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Panader\u00eda Sol\nPan y bollos"));
    }

    @Test
    public void aBusinessWithoutPhoneOrCoordinatesOpensWithThoseDisabled() throws Exception {
        serve("getBusiness", BUSINESSES);
        Main_activity activity = launch();
        ListView list = openList(activity, "Gu\u00eda de Empresas", Frarmesia_Fragment.class, 5);

        View detail = openBusiness(activity, list, "Ferreter\u00eda Luna");
        // A null phone and an email of "null" both leave their buttons disabled; empty coordinates
        // give no marker and a disabled route button.
        assertFalse(detail.findViewById(R.id.phone).isEnabled());
        assertFalse(detail.findViewById(R.id.mail).isEnabled());
        assertTrue(markers(detail).isEmpty());
        assertFalse(detail.findViewById(R.id.route).isEnabled());
    }

    @Test
    public void moraListsItsBusinessesAndOpensOne() throws Exception {
        serve("getMora", "[{\"title\":\"Talleres Mora\",\"email\":\"t@mora.example\",\"phone\":\"958555666\",\"web\":\"mora.example\","
                + "\"description\":\"Mec\u00e1nica\",\"category\":\"Industria\",\"latitude\":\"37.3\",\"longitude\":\"-3.5\",\"image\":\"http://town.example/img/b.jpg\"}]");
        Main_activity activity = launch();
        // One business gives its category header plus one row.
        ListView list = openList(activity, "Pol\u00edgono La Mora", mora.class, 2);
        assertEquals(Arrays.asList("Industria", "Talleres Mora"), rows(list));

        View detail = openBusiness(activity, list, "Talleres Mora");
        assertEquals(37.3, markers(detail).get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void whileAllReloadsTheSpinnerKeepsItsCategories() throws Exception {
        serve("getBusiness", BUSINESSES);
        Main_activity activity = launch();
        ListView list = openList(activity, "Gu\u00eda de Empresas", Frarmesia_Fragment.class, 5);
        Spinner spinner = (Spinner) screen(activity).getView().findViewById(R.id.buss_list);
        // Loads started after this point are held, so the reload the selection triggers stays
        // under way.
        List<Runnable> held = holdTasks();
        spinner.setSelection(1);
        idle(100);
        // the reload is under way: the spinner shown still lists its categories
        assertEquals("All", spinner.getSelectedItem());
        // The spinner's item count is checked again after the reload finishes, and both counts
        // must be the same.
        assertEquals(4, spinner.getAdapter().getCount());
        run(held);
        assertEquals(5, rows(list).size());
        assertEquals(4, spinner.getAdapter().getCount());
    }

    @Test
    public void leavingTheGuideOrLaMoraBeforeTheyLoadIsNoCrash() throws Exception {
        serve("getBusiness", BUSINESSES);
        // Both endpoints serve the same data so each screen has a load to start.
        serve("getMora", BUSINESSES);
        Main_activity activity = launch();
        List<Runnable> held = holdTasks();
        openMenuEntry(activity, "Gu\u00eda de Empresas");
        waitForScreen(activity, Frarmesia_Fragment.class);
        // The screen is left while its load is held; the test passes if running the held load
        // later throws nothing.
        activity.onBackPressed();
        run(held); // the load ends after the screen is gone

        held = holdTasks();
        openMenuEntry(activity, "Pol\u00edgono La Mora");
        waitForScreen(activity, mora.class);
        activity.onBackPressed();
        run(held);
    }
}
