package com.zain.android.internetconnectivitylibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Replacement for the internet-connectivity library, which is not served here: it tells the
 * listener whether ConnectivityManager reports a connected network.
 */
public class ConnectionUtil {
    public interface ConnectionStateListener {
        void onAvailable(boolean isAvailable);
    }

    private final ConnectivityManager connectivityManager;

    public ConnectionUtil(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void onInternetStateListener(ConnectionStateListener listener) {
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        listener.onAvailable(network != null && network.isConnected());
    }
}
