/*
 * Holds the app's custom permission names as string constants in the nested class permission.
 */
package com.altevel;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.altevel.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.altevel.permission.MAPS_RECEIVE";

        public permission() {
        }
    }
}
