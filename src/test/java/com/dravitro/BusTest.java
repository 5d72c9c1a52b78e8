/*
 * Drives the bus and train timetable screens through the side menu and checks what the journey
 * list and the two place spinners show. Each test serves the getBus or getTrain JSON before
 * launching, so the screen's first load reads it. openTimetable waits until the list adapter has
 * rows, and rows flattens each row's five text views into one string for comparison. choose picks
 * a spinner item by its text and then idles the main looper so the screen's filtering can run
 * before the next assertion.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalnevan.Bus_fragment;
import com.zalnevan.Trsin_fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BusTest extends AppTestBase {

    /**
     * The three journeys have two distinct departure places and three distinct destinations, which
     * gives the spinner contents asserted below after each spinner's prompt item.
     */
    private static final String TIMETABLE = "[{\"title\":\"Lunes a Viernes\",\"out\":\"Toledo\",\"destination\":\"Madrid\",\"depurate_time\":\"07:00\",\"arrival_time\":\"08:15\"},"
            + "{\"title\":\"Sabados\",\"out\":\"Madrid\",\"destination\":\"Toledo\",\"depurate_time\":\"18:30\",\"arrival_time\":\"19:45\"},"
            + "{\"title\":\"Diario\",\"out\":\"Toledo\",\"destination\":\"Talavera\",\"depurate_time\":\"09:00\",\"arrival_time\":\"10:10\"}]";

    /** Opens the menu entry and waits for the timetable list it shows at start. */
    private static ListView openTimetable(Main_activity activity, String title, Class<? extends android.support.v4.app.Fragment> type) throws Exception {
        openMenuEntry(activity, title);
        waitForScreen(activity, type);
        // The same ListView is read again after filtering, so later checks see whatever adapter
        // the screen has set on it by then.
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.bus_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Before the load the adapter may be null; the resulting exception is caught by
                // waitFor, which keeps polling.
                return list.getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so every
            // row is read whether or not it is on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_Dia) + " " + text(row, R.id.tv_salida) + "-" + text(row, R.id.tv_destination)
                    + " " + text(row, R.id.tv_hora) + "-" + text(row, R.id.tv_llegada));
        }
        return rows;
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<String>();
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    private static void choose(Spinner spinner, String item) {
        // Choosing by text keeps the tests independent of the order the spinner lists its places
        // in.
        spinner.setSelection(items(spinner).indexOf(item));
        idle(100);
    }

    @Test
    public void theTimetableShowsAndTheSpinnersFindTheJourneys() throws Exception {
        serve("getBus", TIMETABLE);
        Main_activity activity = launch();
        ListView list = openTimetable(activity, "Bus", Bus_fragment.class);
        assertEquals(Arrays.asList("Lunes a Viernes Toledo-Madrid 07:00-08:15", "Sabados Madrid-Toledo 18:30-19:45",
                "Diario Toledo-Talavera 09:00-10:10"), rows(list));

        View screen = screen(activity).getView();
        Spinner from = (Spinner) screen.findViewById(R.id.spn_salida);
        Spinner to = (Spinner) screen.findViewById(R.id.spn_destio);
        // Position 0 of each spinner is a prompt, not a place.
        assertEquals(Arrays.asList("Salida:", "Toledo", "Madrid"), items(from));
        assertEquals(Arrays.asList("Destino:", "Madrid", "Toledo", "Talavera"), items(to));

        // Of the three journeys only the third leaves Toledo for Talavera, so exactly one row
        // remains.
        choose(from, "Toledo");
        choose(to, "Talavera");
        assertEquals(Arrays.asList("Diario Toledo-Talavera 09:00-10:10"), rows(list));
    }

    @Test
    public void theSamePlaceTwiceWarnsAndNoMatchSaysSo() throws Exception {
        serve("getBus", TIMETABLE);
        Main_activity activity = launch();
        ListView list = openTimetable(activity, "Bus", Bus_fragment.class);
        View screen = screen(activity).getView();
        Spinner from = (Spinner) screen.findViewById(R.id.spn_salida);
        Spinner to = (Spinner) screen.findViewById(R.id.spn_destio);

        // Equal departure and destination must raise the warning toast instead of filtering.
        choose(from, "Madrid");
        choose(to, "Madrid");
        assertEquals("Salida y destinos no pueden ser el mismo", ShadowToast.getTextOfLatestToast());

        // No served journey goes from Madrid to Talavera, so the list must end up empty and not
        // keep the earlier rows.
        choose(to, "Talavera");
        assertEquals("No se han encontrado resultados", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theTrainTimetableShowsAtStart() throws Exception {
        serve("getTrain", "[{\"title\":\"Diario\",\"out\":\"Toledo\",\"destination\":\"Madrid\",\"depurate_time\":\"06:50\",\"arrival_time\":\"07:23\"}]");
        Main_activity activity = launch();
        // The train screen is checked for its initial list only, with a single served journey.
        ListView list = openTimetable(activity, "Tren", Trsin_fragment.class);
        assertEquals(Arrays.asList("Diario Toledo-Madrid 06:50-07:23"), rows(list));
    }
}
