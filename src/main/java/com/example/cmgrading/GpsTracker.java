/*
 * Reads the device's last known position once, when constructed, from the GPS provider or else the
 * network provider. Callers check canGetLocation before reading latitude or longitude.
 */
package com.example.cmgrading;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, from GPS or else from the network provider.
 */
public class GpsTracker {

    Location location;

    public GpsTracker(Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        try {
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // getLastKnownLocation returns null when that provider has no fix yet, and only then
            // is the network provider asked.
            if (location == null) {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException ex) {
            // no location permission: no position
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * With no position found, location is null and this throws NullPointerException, so call it
     * only after canGetLocation returns true.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
