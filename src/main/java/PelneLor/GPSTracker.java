/*
 * Reports the device's last known position without asking for updates. canGetLocation checks which
 * providers are on and caches a last known fix, and the getters only read that cache, so
 * canGetLocation must run first. showSettingsAlert sends the user to the system location settings.
 */
package PelneLor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/** The device's last known position, from the GPS or the network provider. */
public class GPSTracker {

    private final Context mContext;
    /**
     * Cached between calls; the GPS read overwrites it, possibly with null, while the network read
     * only fills it when it is still null.
     */
    private Location location;

    public GPSTracker(Context context) {
        mContext = context;
    }

    /** True when GPS or network location is on; then also reads the last known position. */
    public boolean canGetLocation() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        try {
            if (gps) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Network is only the fallback; a GPS fix, when there is one, is used whatever its
            // age.
            if (location == null && network) {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // Without the permission, the cached position stays as it was and the method still
            // reports whether the providers are on.
            System.out.println("GPSTracker: no location permission");
        }
        return gps || network;
    }

    /** 0 while no position is known. */
    public double getLatitude() {
        // A missing position and a real one at 0,0 look the same to callers.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /** Asks the user to turn location on; "Ajustes" opens the location settings. */
    public void showSettingsAlert() {
        // AlertDialog needs an Activity context to show.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS")
                .setMessage("La localización está desactivada. ¿Quieres activarla en los ajustes?")
                .setPositiveButton("Ajustes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
