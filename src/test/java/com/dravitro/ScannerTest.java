/*
 * Opens "Lector QR" from the side menu and presses the QR button. It then hands the camera
 * fragment a preview frame that holds a generated QR code. The test expects a toast with the
 * decoded link and an ACTION_VIEW intent for it.
 */
package com.dravitro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalnevan.SampleFragment;
import com.zalnevan.Scanner_View;
import com.zalnevan.Scanner_first;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScannerTest extends AppTestBase {

    @Test
    public void aScannedCodeIsShownAndItsLinkOpened() throws Exception {
        final Main_activity activity = launch();
        openMenuEntry(activity, "Lector QR");
        waitForScreen(activity, Scanner_first.class);
        screen(activity).getView().findViewById(R.id.qr_button).performClick();
        waitForScreen(activity, Scanner_View.class);
        // The camera is a child fragment of Scanner_View, so it is looked up in that screen's
        // child fragment manager.
        SampleFragment camera = (SampleFragment) screen(activity).getChildFragmentManager().findFragmentById(R.id.scanner_fragment);

        // The camera's frame: the code in black on white, as the NV21 luminance plane.
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode("http://town.example/qr/fuente", BarcodeFormat.QR_CODE, size, size);
        // An NV21 frame is a full-size luminance plane followed by half as many chroma bytes: 240
        // times 240 is 57600, and 57600 times 3/2 is 86400. The chroma bytes stay 0.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules get luminance 0 and light ones get 255, which is stored as the byte
                // -1.
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        camera.onPreviewFrame(frame, size, size);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Scan: http://town.example/qr/fuente", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://town.example/qr/fuente", open.getDataString());
    }
}
