// Stand-in for Google Play services (a device service that cannot run here): the result of a failed
// connection. Connecting to the stand-in never fails, so it carries nothing.
package com.google.android.gms.common;

public class ConnectionResult {
}
