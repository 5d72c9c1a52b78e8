/*
 * Tests the Agenda list and agenda_detail on Robolectric with two served events. The tests cover
 * the marking of the row for an event named by a push message, the detail's text and link, and
 * keeping the shown list while a reload is held. They also cover an answer that is not JSON, and
 * the home screen's own event opening its own link rather than one from the agenda's shared list.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import EvbeTro.Utils;

import com.zalnevan.Calender_fragment;
import com.zalnevan.Main_Screen;
import com.zalnevan.agenda_detail;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgendaTest extends AppTestBase {

    /**
     * Two events; the second has HTML in its text and is the one the push message names.
     */
    private static final String EVENTS = "[{\"title\":\"Concierto\",\"date\":\"2016-03-09 20:00\",\"text_news\":\"En la plaza\","
            + "\"image\":\"http://town.example/img/e1.jpg\",\"link\":\"http://town.example/e/1\"},"
            + "{\"title\":\"Teatro\",\"date\":\"2016-04-19 18:30\",\"text_news\":\"<p>En el <b>auditorio</b></p>\","
            + "\"image\":\"http://town.example/img/e2.jpg\",\"link\":\"http://town.example/e/2\"}]";

    /** Opens Agenda and waits until its list is loaded (the progress bar is gone). */
    private static ListView openAgenda(final Main_activity activity) throws Exception {
        openMenuEntry(activity, "Agenda");
        waitForScreen(activity, Calender_fragment.class);
        // Waiting on the progress bar rather than on rows also works when the list ends up empty.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen(activity).getView().findViewById(R.id.progressBar).getVisibility() == View.GONE;
            }
        });
        return (ListView) screen(activity).getView().findViewById(R.id.actividies_list);
    }

    /**
     * Passes once the home screen shows the getStart agenda event, "Mercado".
     */
    private static void waitForHomeEvent(final Main_activity activity) throws Exception {
        waitForScreen(activity, Main_Screen.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen(activity).getView(), R.id.tv_Calendernewzheading).equals("Mercado");
            }
        });
    }

    private static int background(View row) {
        // The row's ll_main background is a plain color, which tells a marked row from an unmarked
        // one.
        return ((ColorDrawable) row.findViewById(R.id.ll_main).getBackground()).getColor();
    }

    private static void assertLinkOpens(Main_activity activity, String link) {
        screen(activity).getView().findViewById(R.id.bt_link).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void eventsListedThePushedOneMarkedAndItsTapOpensTheDetail() throws Exception {
        serve("getEvents", EVENTS);
        Main_activity activity = launch();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Agenda:Teatro(19/4/2016)");
        // The push is handled directly through the service's onHandleIntent; its title names the
        // Teatro event.
        Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(push);

        ListView list = openAgenda(activity);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View pushed = list.getAdapter().getView(1, null, list);
        assertEquals("Concierto", text(first, R.id.tv_Calendernewzheading));
        // The pushed row splits the event's date into its day, month abbreviation and time fields.
        assertEquals("19", text(pushed, R.id.tv_date));
        assertEquals("ABR", text(pushed, R.id.tv_CalenderdateMonth));
        assertEquals("19 18:30", text(pushed, R.id.tv_Calenderyear));
        assertEquals("Teatro", text(pushed, R.id.tv_Calendernewzheading));
        assertEquals(Color.WHITE, background(first));
        // Only the event named by the push gets the #FF737F background; the other row stays white.
        assertEquals(Color.parseColor("#FF737F"), background(pushed));

        list.performItemClick(pushed, 1, 1);
        waitForScreen(activity, agenda_detail.class);
        // After the tap, the "Calender" preferences hold no "key_name".
        assertFalse(activity.getSharedPreferences("Calender", Context.MODE_PRIVATE).contains("key_name"));
        View detail = screen(activity).getView();
        assertEquals("Teatro", text(detail, R.id.tv_newzheading));
        // The detail shows the date in dd/MM/yyyy form and the text without HTML tags.
        assertEquals("19/04/2016", text(detail, R.id.tv_newzdate));
        assertEquals("En el auditorio", text(detail, R.id.tv_newzdetail).trim());
        // The link is the second event's, so agenda_detail took position 1 of Utils.event.
        assertLinkOpens(activity, "http://town.example/e/2");
    }

    @Test
    public void comingBackKeepsTheShownListWhileItReloads() throws Exception {
        serve("getEvents", EVENTS);
        Main_activity activity = launch();
        final ListView list = openAgenda(activity);
        final Object first = list.getAdapter();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitForScreen(activity, agenda_detail.class);
        // held blocks the next request until countDown, so the reload can be observed half done.
        CountDownLatch held = SlowRequests.hold();
        activity.onBackPressed();
        waitFor(() -> Utils.event.isEmpty()); // the reload has begun
        // While Utils.event is empty mid-reload, the ListView still agrees with the adapter it
        // shows, so the rows on screen do not follow the cleared list.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        held.countDown();
        // After the release, a new adapter replaces the old one and shows both events again.
        waitFor(() -> list.getAdapter() != first);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void anAnswerThatIsNotJsonLeavesAnEmptyList() throws Exception {
        serve("getEvents", "<html><body>Service unavailable</body></html>");
        Main_activity activity = launch();
        ListView list = openAgenda(activity);
        // Markup instead of JSON yields an adapter with no rows rather than an error.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void homeEventAfterTheAgendaOpensItsOwnLink() throws Exception {
        serve("getEvents", EVENTS);
        serve("getStart", "{\"noticias\":{\"title\":\"Pleno\",\"image\":\"http://town.example/img/n.jpg\",\"link\":\"http://town.example/n/1\","
                + "\"created\":\"1457000000\",\"text_news\":\"Orden\"},"
                + "\"agenda\":{\"title\":\"Mercado\",\"text_news\":\"En la lonja\",\"link\":\"http://town.example/e/home\","
                + "\"field_fecha_value\":\"2016-03-12 10:00\"},"
                + "\"today_min\":\"4\",\"today_max\":\"17\",\"current_temp\":\"12\",\"current_temp_code\":\"113\"}");
        Main_activity activity = launch();
        waitForHomeEvent(activity);
        // Visiting the agenda fills Utils.event before the test returns home.
        openAgenda(activity);
        openMenuEntry(activity, "Inicio");
        waitForHomeEvent(activity);
        screen(activity).getView().findViewById(R.id.ll_main).performClick();
        waitForScreen(activity, agenda_detail.class);
        assertEquals("Mercado", text(screen(activity).getView(), R.id.tv_newzheading));
        // The home event's detail opens the link from getStart, not an entry of Utils.event.
        assertLinkOpens(activity, "http://town.example/e/home");
    }
}
