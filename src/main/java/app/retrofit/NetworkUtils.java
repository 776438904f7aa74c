package app.retrofit;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils {

    /**
     * Returns the hardware address of the named interface (or the first one if the name is null)
     * as colon separated hex, or an empty string if it is unavailable.
     */
    public static String getMacAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                // A null name matches the first interface listed. Otherwise names are compared
                // ignoring case.
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                // The search stops at the first matching interface. If it has no hardware address,
                // later interfaces are not tried.
                if (mac == null) {

                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    // Removes the trailing colon. An empty address array gives "".
                    buf.deleteCharAt(buf.length() - 1);
                }
                String macAd = buf.toString();

                return macAd;
            }
        } catch (Exception ex) {
            return "";
        }
        return "";
    }
}
