/*
 * Receives an alarm broadcast, shows a toast and logs it, then starts NotifyIntentService through
 * startWakefulService so the device stays awake while the service starts.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.drareren.crickslab.Admin.NotifyIntentService;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmBroadCast extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent notificationIntent = new Intent(context, NotifyIntentService.class);
        // Copies every extra of the alarm intent so the service gets the same data.
        notificationIntent.putExtras(intent);

        Toast.makeText(context, "Alarm !!!!!!!!!!", Toast.LENGTH_LONG).show();
        Log.d("Alarmtoken","..Trigger");

        WakefulBroadcastReceiver.startWakefulService(context, notificationIntent);
    }
}
