package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Polyline: a line on the map, which the stand-in never draws. */
public final class Polyline {
}
