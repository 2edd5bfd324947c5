// Stand-in for Google Play services (a device service that cannot run here): checks the location
// settings on the device's own LocationManager. GPS present and on: success; present but off: a
// resolvable failure that opens the location settings; no GPS: settings change unavailable.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            return new Task<>(null, new ApiException(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE));
        }
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return new Task<>(null, new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED));
        }
        return new Task<>(new LocationSettingsResponse(new LocationSettingsStates(true, true)), null);
    }
}
