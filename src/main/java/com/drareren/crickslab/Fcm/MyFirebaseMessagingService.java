/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications and stores
 * refreshed device tokens. onMessageReceived copies the payload keys into strings that default to
 * empty, picks the id to use, and calls showNotification. showNotification asks buildIntent for
 * the screen that matches the type and posts a notification whose tap opens that screen. For some
 * types buildIntent also writes static AppConstants fields, and it does so when the message
 * arrives, not when the notification is tapped.
 */
package com.drareren.crickslab.Fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.constants.AppConstants;
import app.util.IdGenerator;

import com.drareren.crickslab.Admin.Activities.GuessWin.GuessWinQuestionnaireFormActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.EpisodeDetailsActivity;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.SocialFeed.VideosListingActivity;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    private void showNotification(String title, String description, String notificationType, String id, String event, String uid, String slug, String videoId) {
        Intent intent = buildIntent(notificationType, id, event, uid, slug, videoId);
        // This value serves as both the PendingIntent request code and the notification id, so
        // notifications built at different moments keep separate intents instead of replacing each
        // other.
        int notificationId = createNotificationId();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android 12 and later require a mutability flag, so FLAG_MUTABLE is used there; older
            // versions use FLAG_ONE_SHOT, which lets the intent fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT);
            final String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder;

            // Title and description are parsed as HTML, so markup in the payload is rendered as
            // styled text instead of raw tags.
            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_launcher_notif)
                    .setContentTitle(Html.fromHtml(title))
                    .setContentText(Html.fromHtml(description))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setGroup("ScorebookPlatform")
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8.0 and later a notification is posted to a channel that must exist, so
            // the channel is created before each notify. Creating a channel whose id already
            // exists does not add a second one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, "ScorebookChannel", NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Picks the target screen by a case-insensitive match on notificationType and defaults to
     * HomeBaseMainActivity. Match, predictBall and unknown types return at once without the
     * isDeepLink extra. Guess_&_Win, SocialFeed, Reels and Episodes fall through to the end and
     * get isDeepLink set to true. Any non-empty id must be a decimal integer, or Integer.parseInt
     * throws NumberFormatException.
     */
    private Intent buildIntent(String notificationType, String id, String event, String uid, String slug, String videoId) {
        Intent intent = new Intent(this, HomeBaseMainActivity.class);
        if (notificationType.equalsIgnoreCase("match")) {
            intent = new Intent(this, MatchDetailActivityNew.class);
            // An empty id leaves matchId off the Intent, while event, uid and slug are added even
            // when empty.
            if (!id.isEmpty()) {
                intent.putExtra("matchId", Integer.parseInt(id));
            }
            intent.putExtra("event", event);
            intent.putExtra("muuid", uid);
            intent.putExtra("slug", slug);
            intent.putExtra("isPush", true);
            return intent;
        } else if (notificationType.equalsIgnoreCase("Guess_&_Win")) {
            intent = new Intent(this, GuessWinQuestionnaireFormActivity.class);
            HomeFeedGalleryModel homeFeedGalleryModel = new HomeFeedGalleryModel();
            if (!id.isEmpty()) {
                homeFeedGalleryModel.setId(Integer.parseInt(id));
            }
            intent.putExtra("ContestEvent", homeFeedGalleryModel);
        } else if (notificationType.equalsIgnoreCase("SocialFeed") || notificationType.equalsIgnoreCase("Reels")) {
            String linkType = "SocialFeed";
            if (notificationType.equalsIgnoreCase("SocialFeed")) {
                intent = new Intent(this, HomeBaseMainActivity.class);
                if (!id.isEmpty()) {
                    // The target id and screen name are written to static AppConstants fields.
                    // These stay set after this method returns, whether or not the notification is
                    // ever tapped.
                    AppConstants.linkTargetId = Integer.parseInt(id);
                    intent.putExtra("id", id);
                }
                AppConstants.currentScreenName = linkType;
                intent.putExtra("linkType", linkType);

            } else {
                intent = new Intent(this, VideosListingActivity.class);
                if (!id.isEmpty()) {
                    AppConstants.linkTargetId = Integer.parseInt(id);
                    intent.putExtra("id", id);
                }
                linkType = "Reels";
                AppConstants.currentScreenName = linkType;
                intent.putExtra("linkType", linkType);

            }
        } else if (notificationType.equalsIgnoreCase("Episodes")) {
            intent = new Intent(this, EpisodeDetailsActivity.class);
            AppConstants.currentScreenName = "episodeVideo";
            HomeFeedGalleryModel homeFeedGalleryModel = new HomeFeedGalleryModel();
            if (!id.isEmpty()) {
                AppConstants.linkTargetId = Integer.parseInt(id);
                intent.putExtra("id", id);
                homeFeedGalleryModel.setId(Integer.valueOf(id));
            }

            // The episode carries a one-element file list whose entry has an empty path and the
            // videoId as its id; the id is left unset when videoId is empty.
            ArrayList<HomeFeedGalleryModel> medList = new ArrayList<>();
            HomeFeedGalleryModel med = new HomeFeedGalleryModel();
            if (videoId != null && !videoId.isEmpty()) {
                med.setId(Integer.valueOf(videoId));
            }
            med.setPath("");
            medList.add(med);
            homeFeedGalleryModel.setPostFiles(medList);
            intent.putExtra("episode", homeFeedGalleryModel);
        } else if (notificationType.equalsIgnoreCase("predictBall")) {
            intent = new Intent(this, PublicCompetitionDetailsActivity.class);
            Competition competition = new Competition();
            if (!id.isEmpty()) {
                competition.setId(Integer.parseInt(id));
            }
            competition.setUid(uid);
            competition.setSlug(slug);
            intent.putExtra("event", event);
            intent.putExtra("competeObjectDet", competition);
            return intent;
        } else {
            return intent;
        }
        intent.putExtra("isDeepLink", true);
        return intent;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage);
        // Only data messages are handled; a message with an empty data map shows nothing.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            String title = "";
            String body = "";
            String type = "";
            String event = "";
            String id = "";
            String eventId = "";
            String uid = "";
            String slug = "";
            String videoId = "";

            // Map.getOrDefault exists only from Android 7.0 on, so older versions use explicit
            // null checks. Both branches turn each missing key into an empty string.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                title = remoteMessage.getData().getOrDefault("title", "");
                body = remoteMessage.getData().getOrDefault("body", "");
                type = remoteMessage.getData().getOrDefault("type", "");
                event = remoteMessage.getData().getOrDefault("event", "");
                id = remoteMessage.getData().getOrDefault("id", "");
                // For Guess_&_Win, event_id replaces id as the id passed on: with id 7 and
                // event_id 42, the contest opened is 42. A missing event_id gives "0" here but
                // falls back to id on the older branch.
                eventId = type.equalsIgnoreCase("Guess_&_Win")
                        ? remoteMessage.getData().getOrDefault("event_id", "0") : id;
                uid = remoteMessage.getData().getOrDefault("uid", "");
                slug = remoteMessage.getData().getOrDefault("slug", "");
                videoId = remoteMessage.getData().getOrDefault("videoId", "");
            } else {
                title = remoteMessage.getData().get("title") != null ? remoteMessage.getData().get("title") : "";
                body = remoteMessage.getData().get("body") != null ? remoteMessage.getData().get("body") : "";
                type = remoteMessage.getData().get("type") != null ? remoteMessage.getData().get("type") : "";
                event = remoteMessage.getData().get("event") != null ? remoteMessage.getData().get("event") : "";
                id = remoteMessage.getData().get("id") != null ? remoteMessage.getData().get("id") : "";
                eventId = type.equalsIgnoreCase("Guess_&_Win") && remoteMessage.getData().get("event_id") != null
                        ? remoteMessage.getData().get("event_id") : id;
                uid = remoteMessage.getData().get("uid") != null ? remoteMessage.getData().get("uid") : "";
                videoId = remoteMessage.getData().get("videoId") != null ? remoteMessage.getData().get("videoId") : "";
                slug = remoteMessage.getData().get("slug") != null ? remoteMessage.getData().get("slug") : "";
            }
            showNotification(title, body, type, eventId, event, uid, slug, videoId);
        }
        remoteMessage.getNotification();
    }


    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token received");
        AppController.getInstance().isSyncing = true;
        storeToken(token);
    }

    private void storeToken(String deviceToken) {
        AppController.getInstance().isSyncing = true;
        // The token is kept only in the static AppConstants.pushToken field, with isSyncing
        // set on AppController.
        AppConstants.pushToken = deviceToken;
    }

    /**
     * Formats day, hour, minute, second and millisecond as one decimal number: the 5th at
     * 14:30:12.045 gives "0514301245", parsed as 514301245. A millisecond value of 100 or more
     * makes eleven digits, and any day from the 22nd on pushes even ten digits past 2147483647. In
     * both cases parseInt throws and IdGenerator.nextId() supplies the id.
     */
    public int createNotificationId() {
        // Build a notification ID from the current time
        Date now = new Date();
        int notificationId = 0;
        try {
            String idString = new SimpleDateFormat("ddHHmmssSS", Locale.US).format(now);
            notificationId = Integer.parseInt(idString);
        } catch (Exception exception) {
            notificationId = IdGenerator.nextId();
        }
        return notificationId;
    }
}
