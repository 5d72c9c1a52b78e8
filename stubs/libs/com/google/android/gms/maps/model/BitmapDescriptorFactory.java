package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' BitmapDescriptorFactory (icons from resources only). */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
