/*
 * Feeds a canned getMaps answer of three points in two categories, opens Mapas, and checks two
 * things. The category list must show each category once. Choosing a category must put only its
 * points on the map. The JSON builder fills every field a point carries and keeps coordinates as
 * strings. The test waits on the list's adapter before reading any row, since the rows appear only
 * after the feed is applied.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.zalnevan.Map_Category;
import com.zalnevan.map_fragment;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class MapsTest extends AppTestBase {

    /**
     * Builds one point's JSON. The address is derived from the title, and the coordinates stay
     * quoted strings, so the marker positions checked below show that they are parsed into
     * numbers.
     */
    private static String point(String category, String title, String lat, String lon) {
        return "{\"geo_category\":\"" + category + "\",\"title\":\"" + title + "\",\"geo_address\":\"Calle " + title
                + "\",\"geo_description\":\"\",\"geo_lat\":\"" + lat + "\",\"geo_lon\":\"" + lon + "\"}";
    }

    @Test
    public void aCategoryOpensTheMapWithItsPointsOnly() throws Exception {
        serve("getMaps", "[" + point("museos", "Museo", "38.1", "-0.6") + "," + point("Deportes", "Piscina", "38.2", "-0.7")
                + "," + point("museos", "Casa Museo", "38.3", "-0.8") + "]");
        final Main_activity activity = launch();
        openMenuEntry(activity, "Mapas");
        waitForScreen(activity, Map_Category.class);
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.lv_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three points reduce to two rows, one for each distinct category, with the two
                // museos points sharing a row.
                return list.getAdapter().getCount() == 2;
            }
        });
        ListAdapter adapter = list.getAdapter();
        // Deportes is expected first, although a museos point leads the feed.
        assertEquals("Deportes", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tv_map_categoryList)).getText().toString());
        assertEquals("museos", ((TextView) adapter.getView(1, null, list).findViewById(R.id.tv_map_categoryList)).getText().toString());

        list.performItemClick(adapter.getView(1, null, list), 1, 1);
        waitForScreen(activity, map_fragment.class);
        List<Marker> markers = ((MapView) screen(activity).getView().findViewById(R.id.mapView)).getMap().getMarkers();
        // Of the three points, only the two museos ones become markers, in the order they appear
        // in the feed.
        assertEquals(2, markers.size());
        assertEquals("Museo", markers.get(0).getTitle());
        // The 1e-9 tolerance allows for the conversion from the served string to a double.
        assertEquals(38.1, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(-0.6, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals("Casa Museo", markers.get(1).getTitle());
        assertEquals(38.3, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(-0.8, markers.get(1).getPosition().longitude, 1e-9);
    }
}
