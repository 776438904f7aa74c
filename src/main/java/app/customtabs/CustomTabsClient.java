/*
 * Talks to a browser's Custom Tabs service over the ICustomTabsService binder.
 * bindCustomTabsService starts the bind, and the connection wraps the returned binder in a client.
 * The client then opens sessions and asks for warmup, with remote failures coming back as null or
 * false rather than as exceptions.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.text.TextUtils;

public class CustomTabsClient {
    private final ICustomTabsService service;
    private final ComponentName mName;

    /**
     * An empty or null package lets the system resolve any service for the action.
     * BIND_AUTO_CREATE starts the service if needed, and BIND_WAIVE_PRIORITY keeps the bind from
     * raising the service's priority. The result only says whether the bind was accepted; the
     * client arrives later through the connection.
     */
    public static boolean bindCustomTabsService(Context context, String packageName, CustomTabsServiceConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    /**
     * The constructor is package-private, so outside callers get clients from
     * CustomTabsServiceConnection.
     */
    CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.mName = componentName;
    }

    public CustomTabsSession newSession(CustomTabsCallback customTabsCallback) {
        ICustomTabsCallback.Stub stub = new ICustomTabsCallback.Stub() {
            private Handler mHandler = new Handler(Looper.getMainLooper());

            @Override
            public void extraCallback(String callbackName, Bundle args) throws RemoteException {

            }

            @Override
            public void onMessageChannelReady(Bundle extras) throws RemoteException {

            }

            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {

            }

            @Override
            public void onRelationshipValidationResult(int relation, Uri originAsUri, boolean result, Bundle extras) throws RemoteException {

            }

            @Override
            public void onPostMessage(String message, Bundle extras) throws RemoteException {

            }
        };
        // A session exists only when the service accepts the callback stub. A refusal and a
        // RemoteException both give null, which callers must check.
        try {
            return service.newSession(stub) ? new CustomTabsSession(service, stub, mName) : null;
        } catch (RemoteException e) {
            return null;
        }
    }

    public boolean warmup(long flags) {
        try {
            return service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }
    }
}
