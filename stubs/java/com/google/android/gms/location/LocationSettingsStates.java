// Stand-in for Google Play services (a device service that cannot run here): whether the device has a
// GPS provider and whether it is on.
package com.google.android.gms.location;

import android.content.Intent;

public class LocationSettingsStates {

    /** Extra holding {gpsPresent, gpsUsable} in a settings result intent. */
    static final String EXTRA = "com.google.android.gms.location.LOCATION_SETTINGS_STATES";

    private final boolean gpsPresent, gpsUsable;

    LocationSettingsStates(boolean gpsPresent, boolean gpsUsable) {
        this.gpsPresent = gpsPresent;
        this.gpsUsable = gpsUsable;
    }

    public boolean isGpsPresent() {
        return gpsPresent;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    /** The states a settings result intent carries; null when there is no intent or no states in it. */
    public static LocationSettingsStates fromIntent(Intent intent) {
        boolean[] states = intent == null ? null : intent.getBooleanArrayExtra(EXTRA);
        return states == null ? null : new LocationSettingsStates(states[0], states[1]);
    }
}
