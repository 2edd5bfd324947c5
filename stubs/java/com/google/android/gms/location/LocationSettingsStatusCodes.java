// Stand-in for Google Play services (a device service that cannot run here): the status codes of a
// failed location settings check.
package com.google.android.gms.location;

public class LocationSettingsStatusCodes {

    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8067;
}
