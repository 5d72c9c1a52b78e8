package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' PolylineOptions: the stand-in map draws no line, so it keeps nothing. */
public final class PolylineOptions {

    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }
}
