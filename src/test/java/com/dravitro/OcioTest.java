/*
 * Exercises the Ocio y Turismo screen, which has an advertising banner, four category buttons and
 * a detail screen. The banner opens its link, and each button opens a list of entries. The detail
 * screen shows a text and a map marker, and has contact buttons that start dial, mail, web, share
 * and video intents. openOcio serves the banner, the Ocio entries and the Fiestas, then copies a
 * resource image into the local image folder. It then waits until the banner's drawable comes from
 * Picasso, because the category buttons act only after the banners have come. Entries whose
 * contact fields are empty or the string null are expected to show disabled buttons, and a screen
 * with no banners served must stay up.
 */
package com.dravitro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.zalnevan.Ocio_Detail_Fragment;
import com.zalnevan.Ocio_Fragment;
import com.zalnevan.Ocio_list;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.junit.Test;

public class OcioTest extends AppTestBase {

    private static String entry(int nid, String title, String category, String phone, String video) {
        // The description is HTML that the detail shows as plain text. The web and e-mail
        // addresses are derived from nid, and the video may be the string null.
        return "{\"nid\":" + nid + ",\"title\":\"" + title + "\",\"description\":\"<p>Sobre " + title + "</p>\","
                + "\"web\":\"http://web.example/" + nid + "\",\"phone\":\"" + phone + "\",\"email\":\"info" + nid + "@town.example\","
                + "\"latitude\":39.86,\"longitude\":-4.02,\"video\":\"" + video + "\",\"category\":\"" + category + "\","
                + "\"image\":\"http://town.example/img/" + nid + ".png\"}";
    }

    /** Serves the banner and the entries and opens Ocio y Turismo. */
    private Main_activity openOcio() throws Exception {
        new File(data, "files/img").mkdirs();
        // A real image is copied to the path that the served banner address names, so the banner
        // has a bitmap to show.
        Files.copy(Paths.get("src/main/res/mipmap/b11.png"), new File(data, "files/img/b1.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        serve("getAdBanner", "[{\"banner\":\"http://town.example/img/b1.png\",\"link\":\"http://town.example/anuncio\"}]");
        serve("getOcio", "[" + entry(1, "Castillo", "Que Ver", "925000001", "http://video.example/1") + ","
                + entry(2, "Meson Pepe", "Donde Comer", "925000002", "null") + ","
                + entry(3, "Hostal Sol", "Donde Dormir", "925000003", "null") + "]");
        // Fiestas come from a separate feed with no coordinates and with empty or null contact
        // fields.
        serve("getFiestas", "[{\"nid\":9,\"title\":\"San Isidro\",\"description\":\"Romeria al rio\",\"web\":\"\",\"phone\":\"null\","
                + "\"email\":\"\",\"video\":\"null\",\"category\":\"Fiestas\",\"image\":\"http://town.example/img/9.png\"}]");
        final Main_activity activity = launch();
        openMenuEntry(activity, "Ocio y Turismo");
        waitForScreen(activity, Ocio_Fragment.class);
        // the category buttons act once the banners have come
        waitForBanner(activity);
        return activity;
    }

    private static ImageView waitForBanner(Main_activity activity) throws Exception {
        final ImageView banner = (ImageView) screen(activity).getView().findViewById(R.id.image1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Compares the drawable class's simple name, so the test needs no Picasso type of
                // its own.
                return banner.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
            }
        });
        return banner;
    }

    /** Waits until the banner shows, taps it and gives the link it opens. */
    private static String bannerLink(Main_activity activity) throws Exception {
        ImageView banner = waitForBanner(activity);
        banner.performClick();
        // The banner's tap is read back as the next activity started on the shadow activity.
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        return ad.getDataString();
    }

    /** Clicks the Ocio button and waits for its list. */
    private ListView openCategory(final Main_activity activity, int button) throws Exception {
        screen(activity).getView().findViewById(button).performClick();
        waitForScreen(activity, Ocio_list.class);
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.listView1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Any row is enough, since each category served here has exactly one entry.
                return list.getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    private static String row(ListView list, int i) {
        // Builds the row view for position i afresh and reads its text.
        return text(list.getAdapter().getView(i, null, list), R.id.text_list);
    }

    private static Intent started(Main_activity activity, View root, int button) {
        root.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A chooser is unwrapped to the intent it offers, so callers check the action the same way
        // whether or not the app wrapped it.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void eachButtonListsItsCategoryAndTheBannerOpensItsLink() throws Exception {
        Main_activity activity = openOcio();
        assertEquals("http://town.example/anuncio", bannerLink(activity));

        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        String[] names = {"Castillo", "Meson Pepe", "Hostal Sol", "San Isidro"};
        // Buttons 1 to 4 map in order to the three Ocio categories and then to Fiestas, and each
        // lists exactly one entry.
        for (int i = 0; i < 4; i++) {
            ListView list = openCategory(activity, buttons[i]);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(names[i], row(list, 0));
            // Going back returns to the category screen before the next button is tapped.
            activity.onBackPressed();
            waitForScreen(activity, Ocio_Fragment.class);
        }
        // Back from the lists, the banner changes and opens its link again.
        assertEquals("http://town.example/anuncio", bannerLink(activity));
    }

    @Test
    public void anEntryShowsItsTextMarkerAndButtons() throws Exception {
        Main_activity activity = openOcio();
        ListView list = openCategory(activity, R.id.button1);
        list.performItemClick(null, 0, 0);
        waitForScreen(activity, Ocio_Detail_Fragment.class);
        View detail = screen(activity).getView();
        assertEquals("Castillo", text(detail, R.id.textView1));
        assertEquals("Sobre Castillo", text(detail, R.id.textView2).trim());
        // The marker takes the entry's latitude and longitude, which are served as numbers rather
        // than strings.
        Marker marker = ((MapView) detail.findViewById(R.id.mapView)).getMap().getMarkers().get(0);
        assertEquals(39.86, marker.getPosition().latitude, 1e-9);
        assertEquals(-4.02, marker.getPosition().longitude, 1e-9);

        Intent dial = started(activity, detail, R.id.button1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:925000001", dial.getDataString());
        Intent mail = started(activity, detail, R.id.button2);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"info1@town.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent web = started(activity, detail, R.id.button3);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://web.example/1", web.getDataString());
        Intent share = started(activity, detail, R.id.button4);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text starts with the title, a newline and the description without its HTML
        // tags, and anything after that is not checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Castillo\nSobre Castillo"));
        Intent video = started(activity, detail, R.id.button5);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // Button 5 opens the entry's video address.
        assertEquals("http://video.example/1", video.getDataString());
    }

    @Test
    public void aFiestaShowsItsTextWithoutMapAndItsMissingContactsAreDisabled() throws Exception {
        Main_activity activity = openOcio();
        ListView list = openCategory(activity, R.id.button4);
        list.performItemClick(null, 0, 0);
        waitForScreen(activity, Ocio_Detail_Fragment.class);
        View detail = screen(activity).getView();
        assertEquals("San Isidro", text(detail, R.id.textView1));
        assertEquals("Romeria al rio", text(detail, R.id.textView2));
        // Without coordinates the detail has no map view at all.
        assertNull(detail.findViewById(R.id.mapView));
        assertFalse(detail.findViewById(R.id.button1).isEnabled());
        assertFalse(detail.findViewById(R.id.button2).isEnabled());
        assertFalse(detail.findViewById(R.id.button3).isEnabled());
        // The phone and video served as the string null, and the empty web and e-mail, leave
        // buttons 1, 2, 3 and 5 disabled, so only share stays usable.
        assertFalse(detail.findViewById(R.id.button5).isEnabled());
        assertTrue(detail.findViewById(R.id.button4).isEnabled());
    }

    @Test
    public void withoutBannersTheScreenStaysUp() throws Exception {
        // getAdBanner is not served in this test.
        Main_activity activity = launch();
        openMenuEntry(activity, "Ocio y Turismo");
        waitForScreen(activity, Ocio_Fragment.class);
        // Ten rounds alternate running main-thread work with sleeping in real time, so any
        // background loading has time to finish or fail.
        for (int i = 0; i < 10; i++) {
            idle(200);
            Thread.sleep(50);
        }
        // The screen is still Ocio_Fragment, so the missing banners caused neither a crash nor a
        // navigation away.
        assertTrue(screen(activity) instanceof Ocio_Fragment);
    }
}
