/*
 * A lazily created singleton that reports whether the system currently has an active, connected
 * network.
 */
package sipl.kvbrms.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CustomNetworkConnectivity {

    private static CustomNetworkConnectivity instance;

    public static CustomNetworkConnectivity getInstance() {
        if (instance == null) {
            instance = new CustomNetworkConnectivity();
        }
        return instance;
    }

    public boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null result means no active network and counts as offline; a connected network is not
        // tested for actual internet reach.
        return networkInfo != null && networkInfo.isConnected();
    }
}
