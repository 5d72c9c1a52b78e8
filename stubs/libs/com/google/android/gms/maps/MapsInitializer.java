package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Google Maps' MapsInitializer: the stand-in maps need no services, so there is
 * nothing to initialise.
 */
public class MapsInitializer {

    public static void initialize(Context context) {
    }
}
