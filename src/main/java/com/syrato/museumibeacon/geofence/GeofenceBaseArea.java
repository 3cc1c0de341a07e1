/*
 * Base for areas that react when a geofence is entered or exited.
 */
package com.syrato.museumibeacon.geofence;

public abstract class GeofenceBaseArea {

    public abstract void geofenceTransitionEnter();

    public abstract void geofenceTransitionExit();
}
