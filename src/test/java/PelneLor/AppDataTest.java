package PelneLor;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    @Test
    public void timetableRowsComeBackByOriginAndDestination() throws Exception {
        AppData appData = new AppData(RuntimeEnvironment.getApplication());
        appData.insertDataFromJSON(new JSONArray("["
                + "{\"title\":\"Lunes\",\"out\":\"Plaza\",\"destination\":\"Toledo\",\"depurate_time\":\"08:00\",\"arrival_time\":\"09:00\"},"
                + "{\"title\":\"Martes\",\"out\":\"Plaza\",\"destination\":\"Madrid\",\"depurate_time\":\"10:00\",\"arrival_time\":\"11:30\"},"
                + "{\"title\":\"Lunes\",\"out\":\"Estacion\",\"destination\":\"Toledo\",\"depurate_time\":\"12:00\",\"arrival_time\":\"13:00\"}]"));

        assertEquals(Arrays.asList("Plaza", "Estacion"), appData.getDistinctSource());
        assertEquals(Arrays.asList("Toledo", "Madrid"), appData.getDistinctDestinations());
        List<HashMap<String, String>> rows = appData.getDestinations("Toledo", "Plaza");
        assertEquals(1, rows.size());
        assertEquals("Lunes", rows.get(0).get("day"));
        assertEquals("08:00", rows.get(0).get("depurate_time"));
        assertEquals("09:00", rows.get(0).get("arrival_time"));
        assertEquals(3, appData.getDestinations().size());
    }

    @Test
    public void aNewTimetableReplacesTheOldOne() throws Exception {
        AppData appData = new AppData(RuntimeEnvironment.getApplication());
        appData.insertDataFromJSON(new JSONArray("[{\"title\":\"Lunes\",\"out\":\"Plaza\",\"destination\":\"Toledo\",\"depurate_time\":\"08:00\",\"arrival_time\":\"09:00\"}]"));
        appData.insertDataFromJSON(new JSONArray("[{\"title\":\"Jueves\",\"out\":\"Puerto\",\"destination\":\"Cuenca\",\"depurate_time\":\"07:00\",\"arrival_time\":\"08:15\"}]"));

        assertEquals(Arrays.asList("Puerto"), appData.getDistinctSource());
        assertEquals(0, appData.getDestinations("Toledo", "Plaza").size());
    }
}
