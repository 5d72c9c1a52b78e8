/*
 * Holds the app's custom permission names as string constants, grouped under a nested permission
 * class.
 */
package com.fenvira;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.fenvira.permission.C2D_MESSAGE";
        public static final java.lang.String MAPS_RECEIVE = "com.fenvira.permission.MAPS_RECEIVE";
    }
}
