package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLngBounds: the stand-in map fits no camera to it, so it keeps nothing. */
public final class LatLngBounds {

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
