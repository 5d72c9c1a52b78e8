/*
 * Checks the Noticias screen, where a canned feed of three news items is split between a header
 * and list rows. The first item fills the header and the rest fill the rows. Each item opens a
 * detail screen whose link button starts a browser view intent. openNews serves the feed and waits
 * until the list counts three. openLink taps the link button on the screen shown and reads the
 * intent it started. The last test reloads on restart while a latch holds requests back, and
 * checks that the reload does not change the list's data behind the main thread.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalnevan.Main_activityFragment;
import com.zalnevan.agenda_detail;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewsTest extends AppTestBase {

    private static String news(String title, String created, String text, String link) {
        // The image address is derived from the title's length, so Pleno municipal, at 15
        // characters, gets image 15.
        return "{\"title\":\"" + title + "\",\"created\":\"" + created + "\",\"text_news\":\"" + text
                + "\",\"image\":\"http://town.example/img/" + title.length() + ".jpg\",\"link\":\"" + link + "\"}";
    }

    /** Opens Noticias; returns the news list once the rows are in. */
    private static ListView openNews(final Main_activity activity) throws Exception {
        serve("getNewsAndroid", "[" + news("Pleno municipal", "1457000000", "<p>Orden del <b>dia</b></p>", "http://town.example/n/1") + ","
                + news("Obras en la plaza", "1457100000", "Cortes de trafico", "http://town.example/n/2") + ","
                + news("Feria del libro", "1457200000", "En el parque", "http://town.example/n/3") + "]");
        openMenuEntry(activity, "Noticias");
        waitForScreen(activity, Main_activityFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count of three includes the header row, since ListView.getCount counts
                // header views as well.
                return ((ListView) screen(activity).getView().findViewById(R.id.parallaxListview)).getCount() == 3;
            }
        });
        return (ListView) screen(activity).getView().findViewById(R.id.parallaxListview);
    }

    private static void openLink(Main_activity activity, String expected) throws Exception {
        screen(activity).getView().findViewById(R.id.bt_link).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(expected, browser.getDataString());
    }

    @Test
    public void firstNewsIsTheHeaderAndItsTapOpensItsDetail() throws Exception {
        Main_activity activity = launch();
        ListView list = openNews(activity);
        View header = screen(activity).getView();
        assertEquals("Pleno municipal", text(header, R.id.paralex_title));
        // The tags in the first item's HTML text are stripped in the header, and trim allows for
        // surrounding whitespace.
        assertEquals("Orden del dia", text(header, R.id.paralex_desc).trim());
        // The first news item sits in the header, which leaves two for ordinary rows.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // Adapter position 1 is the second news item, because the header takes position 0.
        assertEquals("Obras en la plaza", text(list.getAdapter().getView(1, null, list), R.id.tv_newzheading));

        header.findViewById(R.id.paralex_relative).performClick();
        waitForScreen(activity, agenda_detail.class);
        openLink(activity, "http://town.example/n/1");
        assertEquals("Pleno municipal", text(screen(activity).getView(), R.id.tv_newzheading));
    }

    @Test
    public void rowOpensItsDetailWhoseLinkOpensTheBrowser() throws Exception {
        Main_activity activity = launch();
        ListView list = openNews(activity);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Feria del libro", text(row, R.id.tv_newzheading));
        // The row shows the created value formatted as day, month and year.
        assertEquals("05/03/2016", text(row, R.id.tv_newzDate));

        // With the header at 0, position 2 selects the third news item.
        list.performItemClick(row, 2, 0);
        waitForScreen(activity, agenda_detail.class);
        View detail = screen(activity).getView();
        assertEquals("Feria del libro", text(detail, R.id.tv_newzheading));
        assertEquals("05/03/2016", text(detail, R.id.tv_newzdate));
        assertEquals("En el parque", text(detail, R.id.tv_newzdetail));
        openLink(activity, "http://town.example/n/3");
    }

    @Test
    public void theShownListStaysWhileItReloads() throws Exception {
        ActivityController<Main_activity> controller = Robolectric.buildActivity(Main_activity.class).setup();
        ListView list = openNews(controller.get());
        // Requests are held until the latch is counted down, so the restart below begins a reload
        // that cannot finish yet.
        CountDownLatch held = SlowRequests.hold();
        controller.pause().stop().start();
        held.countDown();
        // the reload has its answer; the shown list changes only on the main thread
        Thread.sleep(500);
        // ListView.getCount keeps the count from its last notified change. It matches the adapter
        // only if the adapter's data was not changed from the background thread.
        assertEquals(list.getCount(), list.getAdapter().getCount());
    }
}
