/*
 * Refreshes the account token on the IntentService worker thread, then releases the wake lock held
 * by the WakefulBroadcastReceiver that started this service.
 */
package com.drareren.crickslab.Admin;

import android.app.IntentService;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.network.AccountPresenter;

public class NotifyIntentService extends IntentService
{
    public NotifyIntentService()
    {
        super("NotifyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        AccountPresenter.getInstance().refreshToken();
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
