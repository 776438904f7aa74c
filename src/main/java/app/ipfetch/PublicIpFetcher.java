package app.ipfetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Finds the address this device is reached by (the first IPv4 address of an interface that is up
 * and not the loopback) off the main thread, and reports it on the main thread.
 */
public final class PublicIpFetcher {
    public interface Callback {
        void onSuccess(String ip);

        void onFailure();
    }

    private PublicIpFetcher() {
    }

    public static void fetch(Context context, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String ip = null;
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!nif.isUp() || nif.isLoopback()) continue;
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLinkLocalAddress()) {
                            ip = address.getHostAddress();
                            break;
                        }
                    }
                    if (ip != null) break;
                }
            } catch (Exception ignored) {
                // no interfaces readable: reported as a failure below
            }
            String found = ip;
            main.post(() -> {
                if (found != null) callback.onSuccess(found);
                else callback.onFailure();
            });
        }, "public-ip").start();
    }
}
