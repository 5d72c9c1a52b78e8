/*
 * Drives the Actividades screens end to end on Robolectric. openDetail serves a JSON list for
 * getActivities, opens the menu entry, waits for the list adapter and clicks a row to reach
 * Actividias_Details. The tests then check the detail's text, image and buttons, check that empty
 * values disable the buttons, and check that a failed load shows a toast.
 */
package com.dravitro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.zalnevan.Acitivitias_Fragment;
import com.zalnevan.Actividias_Details;
import com.zalnevan.Ocio_map;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActivitiesTest extends AppTestBase {

    /** Opens Actividades with these records and then the row at that position. */
    private static View openDetail(final Main_activity activity, String records, int position) throws Exception {
        serve("getActivities", records);
        openMenuEntry(activity, "Actividades");
        SlowRequests.assertMainThreadFree(() -> idle(1100));
        waitForScreen(activity, Acitivitias_Fragment.class);
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.actividies_list);
        // The list is filled asynchronously, so the test polls until the adapter exists and has
        // rows before building one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // A row view is built from the adapter so performItemClick passes the same kind of view a
        // real tap would.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, 0);
        waitForScreen(activity, Actividias_Details.class);
        return screen(activity).getView();
    }

    @Test
    public void activityDetailShowsItAndItsButtonsWork() throws Exception {
        new File(data, "files/img").mkdirs();
        // A 5x4 PNG is written at the path matching the record's "yoga.png" image URL, so the
        // detail can load a known bitmap.
        ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png", new File(data, "files/img/yoga.png"));
        Main_activity activity = launch();
        final View detail = openDetail(activity, "[{\"title\":\"Ajedrez\",\"description\":\"Torneo\",\"phone\":\"965000001\","
                + "\"email\":\"ajedrez@town.example\",\"image\":\"http://town.example/img/a.png\",\"whatsapp\":\"600000001\","
                + "\"latitude\":38.1,\"longitude\":-0.6},"
                + "{\"title\":\"Yoga\",\"description\":\"<p>Clases en el <b>polideportivo</b></p>\",\"phone\":\"965 123 456\","
                + "\"email\":\"yoga@town.example\",\"image\":\"http://town.example/img/yoga.png\",\"whatsapp\":\"+34 600 111 222\","
                + "\"latitude\":38.35,\"longitude\":-0.48}]", 1);
        assertEquals("Yoga", text(detail, R.id.offer_title));
        // The description's HTML tags are stripped in the shown text.
        assertEquals("Clases en el polideportivo", text(detail, R.id.desc).trim());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Passes once the loaded bitmap is 5 pixels wide, the width of the PNG written
                // above.
                return ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.image_details)).getDrawable()).getBitmap().getWidth() == 5;
            }
        });

        detail.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone number goes into the tel: URI with its spaces unchanged.
        assertEquals("tel:965 123 456", dial.getData().toString());

        detail.findViewById(R.id.mail).performClick();
        // The mail button starts a chooser; the SEND intent it wraps is read from EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"yoga@town.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        detail.findViewById(R.id.whatsapp).performClick();
        // The WhatsApp URI carries the number as digits only: "+34 600 111 222" loses its plus
        // sign and spaces.
        assertEquals("https://api.whatsapp.com/send?phone=34600111222", shadowOf(activity).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.route).performClick();
        waitForScreen(activity, Ocio_map.class);
        List<Marker> markers = ((MapView) screen(activity).getView().findViewById(R.id.mapView)).getMap().getMarkers();
        // The route button opens Ocio_map with one marker carrying the second record's title and
        // coordinates, compared to within 1e-9.
        assertEquals(1, markers.size());
        assertEquals("Yoga", markers.get(0).getTitle());
        assertEquals(38.35, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(-0.48, markers.get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void buttonsWithoutAValueAreDisabled() throws Exception {
        Main_activity activity = launch();
        // Empty, "null" and whitespace-only values, as well as coordinates of 0 and 0, each count
        // as missing.
        View detail = openDetail(activity, "[{\"title\":\"Paseo\",\"description\":\"Ruta\",\"phone\":\"\",\"email\":\"null\","
                + "\"image\":\"\",\"whatsapp\":\" \",\"latitude\":0,\"longitude\":0}]", 0);
        assertEquals("Paseo", text(detail, R.id.offer_title));
        assertFalse(detail.findViewById(R.id.phone).isEnabled());
        assertFalse(detail.findViewById(R.id.mail).isEnabled());
        assertFalse(detail.findViewById(R.id.whatsapp).isEnabled());
        assertFalse(detail.findViewById(R.id.route).isEnabled());
    }

    @Test
    public void aFailedLoadIsReported() throws Exception {
        // the stand-in cannot read this as text and answers 500
        Files.write(new File(data, "getActivities.json").toPath(), new byte[] {(byte) 0xff});
        final Main_activity activity = launch();
        openMenuEntry(activity, "Actividades");
        waitForScreen(activity, Acitivitias_Fragment.class);
        waitFor(() -> screen(activity).getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // After the failed request, the screen hides its progress bar and reports the failure with
        // this toast.
        assertEquals("No se pudieron cargar los datos", ShadowToast.getTextOfLatestToast());
    }
}
