// Stand-in for Google Play services (a device service that cannot run here): the location requests
// whose settings SettingsClient checks.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {

    final List<LocationRequest> requests;
    final boolean needBle;

    private LocationSettingsRequest(List<LocationRequest> requests, boolean needBle) {
        this.requests = requests;
        this.needBle = needBle;
    }

    public static class Builder {

        private final List<LocationRequest> requests = new ArrayList<>();
        private boolean needBle;

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public Builder setNeedBle(boolean needBle) {
            this.needBle = needBle;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(requests, needBle);
        }
    }
}
