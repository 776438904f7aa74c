/*
 * Feeds a data-only push message to a freshly set-up messaging service and checks which screen a
 * tap on the resulting notification would open. tapOf delivers the bundle, reads the one
 * notification posted to the shadow NotificationManager and returns the intent held in its content
 * PendingIntent. message builds the bundle each test starts from, so only type and id differ
 * between cases.
 */
package com.drareren.crickslab.Fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.EpisodeDetailsActivity;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.google.firebase.messaging.RemoteMessage;

import app.constants.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification whose tap opens the screen its type names. */
@RunWith(AppTestRunner.class)
public class PushNotificationJobTest {
    /**
     * Rule applied around each test; these tests never call it, but the service runs with it in
     * place.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Returns the intent a tap would start, without firing it; the single-notification assertion
     * fails the test when the message posts none or several, so an ignored type cannot pass
     * unnoticed.
     */
    private static Intent tapOf(Bundle data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // shadowOf on the PendingIntent exposes the Intent it wraps, which the tests then inspect.
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    /**
     * Every field is a string, as push data carries them; the match test expects id "42" to reach
     * the tap as the int extra matchId 42 and uid "m-42" as muuid.
     */
    private static Bundle message(String type, String id) {
        Bundle data = new Bundle();
        data.putString("title", "Lions v Tigers");
        data.putString("body", "The match has started");
        data.putString("type", type);
        data.putString("id", id);
        data.putString("uid", "m-42");
        data.putString("slug", "lions-v-tigers");
        data.putString("event", "start");
        return data;
    }

    @Test
    public void aMatchMessageOpensTheMatch() {
        // The int extra is read with default 0, so a missing or unparsed id fails the check rather
        // than matching by chance.
        Intent tap = tapOf(message("match", "42"));
        assertEquals(MatchDetailActivityNew.class.getName(), tap.getComponent().getClassName());
        assertEquals(42, tap.getIntExtra("matchId", 0));
        assertEquals("m-42", tap.getStringExtra("muuid"));
        assertTrue(tap.getBooleanExtra("isPush", false));
    }

    /** An episode message that names no episode still shows, and its tap opens the episodes. */
    @Test
    public void anEpisodeMessageWithoutAnIdStillShows() {
        Bundle data = message("Episodes", null);
        // message stores a null id under the key; removing the key means the service sees no id
        // field at all, not one holding null.
        data.remove("id");
        Intent tap = tapOf(data);
        AppConstants.currentScreenName = ""; // set by the message, process-wide
        assertEquals(EpisodeDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isDeepLink", false));
    }

    @Test
    public void anUnknownTypeOpensHome() {
        // An unhandled type still carries an id, so only the type differs from the match case.
        Intent tap = tapOf(message("something-else", "7"));
        assertEquals(HomeBaseMainActivity.class.getName(), tap.getComponent().getClassName());
    }
}
