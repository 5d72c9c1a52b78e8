/*
 * Checks that the home screen fills its news title, agenda title and weather from one getStart
 * answer, and that the main thread is not blocked while that request is held back.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalnevan.Main_Screen;

import java.util.concurrent.Callable;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void homeShowsTheNewsTheEventAndTheWeather() throws Exception {
        // getStart is a single object holding the latest news item, the next agenda event, and
        // today's minimum, maximum and current temperature.
        serve("getStart", "{\"noticias\":{\"title\":\"Fiestas patronales\",\"image\":\"http://town.example/img/n1.jpg\",\"link\":\"http://town.example/n/1\","
                + "\"created\":\"1457000000\",\"text_news\":\"<p>Programa</p>\"},"
                + "\"agenda\":{\"title\":\"Concierto\",\"text_news\":\"En la plaza\",\"link\":\"http://town.example/e/1\","
                + "\"field_fecha_value\":\"2016-03-09 20:00\"},"
                + "\"today_min\":\"4\",\"today_max\":\"17\",\"current_temp\":\"12\",\"current_temp_code\":\"113\"}");
        final Main_activity activity = launch();
        // With the requests held, one second of main-looper time must pass in under 5 s of real
        // time, or the assertion fails.
        SlowRequests.assertMainThreadFree(() -> idle(1000));
        waitForScreen(activity, Main_Screen.class);
        final View home = screen(activity).getView();
        // The data arrives after the request is released, so the test waits for the maximum
        // temperature before reading the other fields.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(home, R.id.textView_wh_maxima).equals("17");
            }
        });
        assertEquals("Fiestas patronales", text(home, R.id.paralex_title_main));
        assertEquals("Concierto", text(home, R.id.tv_Calendernewzheading));
        assertEquals("4", text(home, R.id.textView_wh_minima));
        assertEquals("12", text(home, R.id.textView_whther_curr_temp));
    }
}
