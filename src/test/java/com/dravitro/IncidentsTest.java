package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.zalnevan.Incidencias_Fragment;
import com.zalnevan.Incidencias_enviar;
import com.zalnevan.Ocio_map;
import com.zalnevan.enviar_detail;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Checks the incident report form and the list of sent incidents. One test fakes a GPS fix and a
 * camera result, sends the form and reads back what was posted to sendIncidencias; another sends a
 * blank description and expects nothing posted; the third serves getIncidencias, opens a sent
 * incident, then its map. openReport reaches the form through the side menu.
 */
public class IncidentsTest extends AppTestBase {

    private static View openReport(Main_activity activity) throws Exception {
        openMenuEntry(activity, "Incidencias");
        waitForScreen(activity, Incidencias_Fragment.class);
        return screen(activity).getView();
    }

    @Test
    public void reportedIncidentReachesTheBackend() throws Exception {
        Main_activity activity = launch();
        // The permission, an enabled GPS provider and a last known location are set before the
        // form opens, so the coordinates can be read when sending.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.345);
        here.setLongitude(-0.481);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        View form = openReport(activity);
        ((Spinner) form.findViewById(R.id.spn_category)).setSelection(2);
        ((EditText) form.findViewById(R.id.et_description)).setText("Contenedor roto en la calle Mayor");
        form.findViewById(R.id.bt_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 4 by 3 bitmap is returned as the "data" extra of the capture result; the posted image
        // is checked only to decode to some bytes.
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        form.findViewById(R.id.bt_send).performClick();

        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Both the posted entry and the success toast are awaited; String.valueOf keeps a
                // missing toast from throwing.
                return posted("sendIncidencias").length() == 1 && "Incidencia enviada".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        JSONObject sent = posted("sendIncidencias").getJSONObject(0);
        // Index 2 of the category spinner is sent as Basuras y Residuos.
        assertEquals("Basuras y Residuos", sent.getString("category"));
        assertEquals("Contenedor roto en la calle Mayor", sent.getString("text"));
        // Coordinates are posted as strings and parsed back for comparison.
        assertEquals(38.345, Double.parseDouble(sent.getString("latitude")), 1e-9);
        assertEquals(-0.481, Double.parseDouble(sent.getString("longitude")), 1e-9);
        assertTrue(Base64.decode(sent.getString("image"), Base64.DEFAULT).length > 0);
    }

    @Test
    public void emptyDescriptionSendsNothingAndTellsTheUser() throws Exception {
        Main_activity activity = launch();
        View form = openReport(activity);
        ((EditText) form.findViewById(R.id.et_description)).setText("   ");
        form.findViewById(R.id.bt_send).performClick();
        // The long idle gives any delayed send time to happen before checking that nothing was
        // posted.
        idle(1500);
        assertEquals("Escribe una descripción", ShadowToast.getTextOfLatestToast());
        assertEquals(0, posted("sendIncidencias").length());
    }

    @Test
    public void sentIncidentOpensItsDetailAndItsMap() throws Exception {
        // The first entry lacks category, image and coordinates; the second has all of them and is
        // the one opened.
        serve("getIncidencias", "[{\"date\":\"02/02/2016 09:00\",\"title\":\"Mobiliario Urbano\",\"text\":\"Banco roto\"},"
                + "{\"date\":\"15/03/2016 10:30\",\"title\":\"Basuras y Residuos\",\"category\":\"Basuras y Residuos\","
                + "\"text\":\"Contenedor roto\",\"image\":\"\",\"latitude\":\"38.345\",\"longitude\":\"-0.481\"}]");
        final Main_activity activity = launch();
        // The launched activity shows the home screen, whose first button opens the list of sent
        // incidents.
        screen(activity).getView().findViewById(R.id.first).performClick();
        waitForScreen(activity, Incidencias_enviar.class);
        final ListView list = (ListView) screen(activity).getView().findViewById(R.id.lv_incidencias);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // Position 1 is the second served entry.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Contenedor roto", text(row, R.id.tv_inc_text));
        list.performItemClick(row, 1, 1);
        waitForScreen(activity, enviar_detail.class);
        View detail = screen(activity).getView();
        assertEquals("Basuras y Residuos", text(detail, R.id.textView_notbar));
        // The served day/month/year with a time is shown as the day, the upper-case abbreviated
        // month and the year, without the time.
        assertEquals("15/MAR/2016", text(detail, R.id.tv_newzdate));
        assertEquals("Contenedor roto", text(detail, R.id.tv_newzdetail));

        detail.findViewById(R.id.second).performClick();
        waitForScreen(activity, Ocio_map.class);
        // The map must hold exactly one marker at the coordinates served for the opened incident.
        List<Marker> markers = ((MapView) screen(activity).getView().findViewById(R.id.mapView)).getMap().getMarkers();
        assertEquals(1, markers.size());
        assertEquals(38.345, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(-0.481, markers.get(0).getPosition().longitude, 1e-9);
    }
}
