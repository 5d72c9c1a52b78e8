package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' BitmapDescriptor: a marker icon, which the stand-in map never draws. */
public final class BitmapDescriptor {
}
