/*
 * Reports whether the device has an active connection that counts as fast, judged from the
 * NetworkInfo type and subtype codes.
 */
package app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Returns whatever ConnectivityManager reports, which is null when no network is active.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {

        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        // A missing or not yet connected network counts as offline.
        if (networkInfo == null || !networkInfo.isConnected()) return false;
        int type = networkInfo.getType();
        int subType = networkInfo.getSubtype();
        // Type 1 is accepted outright, and type 0 is accepted only when its subtype passes
        // isHighSpeedNetwork. Every other type returns false.
        switch (type) { // connected to the internet
            // connected to the mobile provider's data plan
            case 0: return isHighSpeedNetwork(type, subType);
            case 1: return true;
            default: return false;
        }
    }


    public static boolean isHighSpeedNetwork(int NETWORK_TYPE, int NETWORK_SUBTYPE) {
        switch (NETWORK_TYPE) {
            case 1 : return true; // WIFI
            case 0 :
                // Subtypes not listed fall through to the default branch and return false. For
                // example, (0, 13) returns true while (0, 2) returns false.
                switch (NETWORK_SUBTYPE) {
                    case 3 : return true; // TelephonyManager.NETWORK_TYPE_UMTS
                    case 20 : return true; // NETWORK_TYPE_NR
                    case 8 : return true; // TelephonyManager.NETWORK_TYPE_HSDPA
                    case 9 : return true; // TelephonyManager.NETWORK_TYPE_HSUPA
                    case 10 : return true; // TelephonyManager.NETWORK_TYPE_HSPA
                    case 5 : return true; // TelephonyManager.NETWORK_TYPE_EVDO_0
                    case 6 : return true; // TelephonyManager.NETWORK_TYPE_EVDO_A
                    case 12 : return true; // TelephonyManager.NETWORK_TYPE_EVDO_B
                    case 13 : return true; // TelephonyManager.NETWORK_TYPE_LTE
                    case 14 : return true; // TelephonyManager.NETWORK_TYPE_EHRPD
                    case 15 : return true; // TelephonyManager.NETWORK_TYPE_HSPAP
                }
            default : return false;
        }
    }

}
