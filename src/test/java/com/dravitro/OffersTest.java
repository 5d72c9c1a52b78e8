/*
 * Checks the offers screen, opened the way an "Ofertas" push opens it. Each test serves a
 * getOffers array built by offer(), waits for the list to fill, and then reads rows through the
 * adapter. The tests cover the countdown labels, the row and detail texts, the walk from detail to
 * route map and business, a recycled row, a business without coordinates, and leaving the screen
 * before the load finishes.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.zalnevan.Ocio_map;
import com.zalnevan.Offer_List;
import com.zalnevan.Offer_details;
import com.zalnevan.farmesia_details;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OffersTest extends AppTestBase {

    /**
     * Builds one offer whose duration is now plus endsInMs, written as dd/MM/yyyy HH:mm:ss. The
     * offer has one business at latitude 37.1 and longitude -3.6, and the title and price are
     * spliced in without escaping.
     */
    static String offer(String title, String price, long endsInMs) {
        String end = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + endsInMs));
        return "{\"id\":\"1\",\"title\":\"" + title + "\",\"description\":\"Solo hoy\",\"price\":\"" + price + "\",\"duration\":\"" + end
                + "\",\"photo\":\"http://offers.example/img/o.jpg\",\"business\":[{\"id\":\"7\",\"name\":\"Panader\u00eda Sol\","
                + "\"email\":\"sol@pan.example\",\"phone\":\"958111222\",\"web\":\"pan.example\",\"description\":\"Pan\","
                + "\"category\":\"Tiendas\",\"latitude\":\"37.1\",\"longitude\":\"-3.6\",\"photo\":\"http://offers.example/img/b.jpg\"}]}";
    }

    /**
     * The units are in milliseconds, so DAY is 86400000.
     */
    static final long MIN = 60000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    Main_activity activity;

    /** Opens the offers as the "Ofertas" push does and returns the list once it holds them. */
    ListView openOffers(final int count) throws Exception {
        // The four offers end in 3 d 2 h, ended a day ago, 5 h 20 min, and 45 min 55 s. Each extra
        // margin keeps the largest unit stable while the test runs; for example 45 min 55 s still
        // reads as 45 minutes for up to 55 seconds.
        return openOffers("[" + offer("Oferta Pan", "12", 3 * DAY + 2 * HOUR) + "," + offer("Oferta Bar", "5", -DAY) + ","
                + offer("Oferta Luz", "30", 5 * HOUR + 20 * MIN) + "," + offer("Oferta Gas", "8", 45 * MIN + 55000) + "]", count);
    }

    ListView openOffers(String offers, final int count) throws Exception {
        serve("getOffers", offers);
        // An intent with the action "Ofertas" is what a tapped offers notification carries.
        activity = Robolectric.buildActivity(Main_activity.class, new Intent("Ofertas")).setup().get();
        waitForScreen(activity, Offer_List.class);
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.offer_list);
        // The offers load in the background, so the test waits until the adapter holds the
        // expected number of rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    @Test
    public void offersShowTheirCountdownAndOpenTheirDetailBusinessAndRoute() throws Exception {
        ListView list = openOffers(4);
        // Each label shows only the largest whole unit left, and a past end date shows
        // "Finalizado".
        String[] countdowns = {"3 D\u00edas", "Finalizado", "5 Horas", "45 minutos"};
        for (int i = 0; i < 4; i++) {
            assertEquals(countdowns[i], text(list.getAdapter().getView(i, null, list), R.id.timer));
        }
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Oferta Pan", text(row, R.id.offer_title));
        assertEquals("Precio :12 \u20ac", text(row, R.id.offer_price));

        row.performClick();
        waitForScreen(activity, Offer_details.class);
        View detail = screen(activity).getView();
        assertEquals("Oferta Pan", text(detail, R.id.offer_title));
        assertEquals("3 D\u00edas", text(detail, R.id.offer_hours));
        assertEquals("Precio: 12 \u20ac", text(detail, R.id.offer_price));

        detail.findViewById(R.id.route).performClick();
        waitForScreen(activity, Ocio_map.class);
        // The route map's first marker is the offer's business, placed at the coordinates parsed
        // from its latitude and longitude strings.
        Marker marker = ((MapView) screen(activity).getView().findViewById(R.id.mapView)).getMap().getMarkers().get(0);
        assertEquals("Panader\u00eda Sol", marker.getTitle());
        assertEquals(37.1, marker.getPosition().latitude, 1e-9);
        assertEquals(-3.6, marker.getPosition().longitude, 1e-9);

        // Popping the back stack must return to the same offer detail, whose business area opens
        // the business screen.
        activity.getSupportFragmentManager().popBackStack();
        waitForScreen(activity, Offer_details.class);
        screen(activity).getView().findViewById(R.id.business_rl).performClick();
        waitForScreen(activity, farmesia_details.class);
        assertEquals("Panader\u00eda Sol", text(screen(activity).getView(), R.id.offer_title));
    }

    @Test
    public void aRecycledRowOfAnEndedOfferShowsARunningOfferAsRunning() throws Exception {
        ListView list = openOffers(4);
        View ended = list.getAdapter().getView(1, null, list);
        // getCreatedFromResId tells which drawable resource the timer's background came from, and
        // an ended offer uses finaliz.
        int endedBackground = shadowOf(ended.findViewById(R.id.timer).getBackground()).getCreatedFromResId();
        assertEquals(R.drawable.finaliz, endedBackground);

        // Passing the ended row as convertView makes the adapter reuse it, so both the text and
        // the background must be set again for a running offer.
        View recycled = list.getAdapter().getView(0, ended, list);
        assertEquals("3 D\u00edas", text(recycled, R.id.timer));
        assertNotEquals(R.drawable.finaliz, shadowOf(recycled.findViewById(R.id.timer).getBackground()).getCreatedFromResId());
    }

    @Test
    public void anOfferWhoseBusinessHasNoCoordinatesOpensWithoutARoute() throws Exception {
        // Only the latitude is emptied, which must leave the detail's route button disabled.
        ListView list = openOffers("[" + offer("Oferta Pan", "12", DAY).replace("\"37.1\"", "\"\"") + "]", 1);
        list.getAdapter().getView(0, null, list).performClick();
        waitForScreen(activity, Offer_details.class);
        assertEquals("Oferta Pan", text(screen(activity).getView(), R.id.offer_title));
        assertFalse(screen(activity).getView().findViewById(R.id.route).isEnabled());
    }

    @Test
    public void leavingTheOffersBeforeTheyLoadIsNoCrash() throws Exception {
        serve("getOffers", "[" + offer("Oferta Pan", "12", DAY) + "]");
        // The tasks returned by BusinessTest.holdTasks are run only after back has been pressed,
        // so the list's load finishes with its screen gone. The test passes if nothing throws.
        List<Runnable> held = BusinessTest.holdTasks();
        activity = Robolectric.buildActivity(Main_activity.class, new Intent("Ofertas")).setup().get();
        waitForScreen(activity, Offer_List.class);
        activity.onBackPressed();
        BusinessTest.run(held);
    }
}
