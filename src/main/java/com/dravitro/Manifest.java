package com.dravitro;

/**
 * Permission names declared by the application.
 */
public final class Manifest {
  /**
   * Each permission name is prefixed with the package com.dravitro.
   */
  public static final class permission {
    /**
     * Permission to receive Google Maps data
     */
    public static final String MAPS_RECEIVE = "com.dravitro.permission.MAPS_RECEIVE";
    public static final String C2D_MESSAGE = "com.dravitro.permission.C2D_MESSAGE";
  }
}
