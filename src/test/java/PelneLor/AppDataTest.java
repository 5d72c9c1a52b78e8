/*
 * Checks under Robolectric that inserting a second timetable JSON array into AppData replaces the
 * first instead of adding to it.
 */
package PelneLor;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    @Test
    public void aNewTimetableReplacesTheOldOne() throws Exception {
        AppData appData = new AppData(RuntimeEnvironment.getApplication());
        appData.insertDataFromJSON(new JSONArray("[{\"title\":\"Lunes\",\"out\":\"Plaza\",\"destination\":\"Toledo\",\"depurate_time\":\"08:00\",\"arrival_time\":\"09:00\"}]"));
        appData.insertDataFromJSON(new JSONArray("[{\"title\":\"Jueves\",\"out\":\"Puerto\",\"destination\":\"Cuenca\",\"depurate_time\":\"07:00\",\"arrival_time\":\"08:15\"}]"));

        // Only the new row's origin remains, and a lookup with the old row's values finds no
        // destinations.
        assertEquals(Arrays.asList("Puerto"), appData.getDistinctSource());
        assertEquals(0, appData.getDestinations("Toledo", "Plaza").size());
    }
}
