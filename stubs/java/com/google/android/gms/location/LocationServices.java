// Stand-in for Google Play services (a device service that cannot run here): the entry point of the
// location API, giving the settings client that checks the device's own location settings.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static final Object API = new Object();

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
