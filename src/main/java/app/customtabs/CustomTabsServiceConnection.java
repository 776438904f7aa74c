/*
 * Turns the raw binder from a service bind into a CustomTabsClient and hands it to the subclass
 * through onClientConnected. onServiceConnected is final so that conversion always happens, while
 * subclasses still implement onServiceDisconnected.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    public abstract void onClientConnected(ComponentName componentName, CustomTabsClient client);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        onClientConnected(name, new CustomTabsClient(ICustomTabsService.Stub.asInterface(service), name) {
        });
    }

}
