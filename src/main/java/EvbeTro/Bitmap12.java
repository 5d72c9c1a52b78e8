/*
 * Fetches an image over HTTP and decodes it into a Bitmap in one blocking call, returning null on
 * any failure; ImageDownloaderTask runs it off the main thread.
 */
package EvbeTro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Bitmap12 {

    /** GETs url and decodes it; null when the request or the decoding fails. */
    public static Bitmap getBitmapFromURL(String url) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = con.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                // Runs on both the return and the exception path, so the connection is released
                // even when decoding throws.
                con.disconnect();
            }
        } catch (Exception e) {
            System.out.println("Bitmap12: " + url + " failed: " + e);
            return null;
        }
    }
}
