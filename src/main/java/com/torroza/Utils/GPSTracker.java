/*
 * Takes one reading of the device position when constructed and keeps it; it never listens for
 * updates, so a later call to getLatitude or getLongitude returns that same snapshot. It prefers
 * GPS and falls back to the network provider when GPS has no last fix. Callers check
 * canGetLocation() first and, when it is false, may call showSettingsAlert() to send the user to
 * the system location settings.
 */
package com.torroza.Utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device's last known position once, at construction. The caller must already hold the
 * location permission. When neither GPS nor network location is switched on, canGetLocation() is
 * false and showSettingsAlert() offers the location settings.
 */
public class GPSTracker {

    private final Context mContext;
    /**
     * True as soon as either provider is switched on, even if neither has a stored fix.
     */
    private boolean canGetLocation = false;
    /**
     * Latitude and longitude stay 0.0 when no last known fix exists, so 0.0, 0.0 can mean "no
     * position" while canGetLocation() is true.
     */
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * The lint check is silenced because the permission check is left to the caller; without the
     * permission getLastKnownLocation throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers off nothing is read, canGetLocation stays false and the coordinates
        // keep their 0.0 defaults.
        if (isGPSEnabled || isNetworkEnabled) {
            canGetLocation = true;
            Location location = null;
            // GPS gives the finer fix; the network position is used when GPS has none.
            if (isGPSEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // A null location, as on a device that has not yet had a fix, leaves the defaults in
            // place.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        // mContext must be an Activity here; a dialog built on an application context cannot be
        // shown.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Location is off");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
