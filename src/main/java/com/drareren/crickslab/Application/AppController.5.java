package com.drareren.crickslab.Application;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.utils.AppUtils;
import app.image.ImageLoader;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.TeamSquad;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Utils.RetrofitObjects.SquadModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import app.popup.ApiCallback;

import app.links.InviteLink;
import app.links.InviteLinks;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.callbacks.TaggedResultListener;
import app.callbacks.ScreenCallback;
import app.callbacks.IndexedMessageListener;
import app.callbacks.ErrorListener;
import app.callbacks.MatchCallback;
import app.callbacks.RangeListener;
import app.callbacks.MediaSelectListener;
import app.callbacks.TaggedChangeListener;
import app.callbacks.PlayerDialogListener;
import app.callbacks.UserPreferenceCallback;

import app.session.SessionManager;

import app.network.AccountPresenter;
import app.network.AccountRepository;
import app.network.MatchApiController;
import app.adapters2.PlayerAdapter2;

public class AppController extends Application implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    public JSONArray jsonCache;
    MediaSelectListener matchRepository;
    RangeListener competitionManager;
    PlayerAdapter2 dataManager2;
    private static TaggedChangeListener eventHelper;
    private static TaggedResultListener appSettings;
    public static PlayerDialogListener apiConfig;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private TabLayout tabBar;
    private SessionManager cacheManager;
    private ApiCallback bottomSheetHelper;
    private ApiCallback.Builder inviteDialogBuilder;
    public ArrayList<Cities> cities2;
    IndexedMessageListener cityPicker;
    ErrorListener dataManager;

    LinearLayout containerLayout;
    TextView headingView;
    int itemIndex;
    private int currentStep = 1;
    int pendingCount2 = 0;
    int pendingCount = 0;

    public static boolean checkDone = false;
    private boolean isCameraAllowed = true;
    private boolean autoDismiss = true;



    /**
     * The visibility of buttonContainer serves as the state. GONE means the button is restyled and
     * a link or player list is loaded; any other visibility shares whatever text txtLink already
     * holds.
     */
    private static void handleInviteClick(LinearLayout buttonContainer, Button viewButton,
                                          Activity activity, CommonInviteCreationObj o_common_invite_creation_obj, ProgressDialog progressDialog, TextView txtLink, View linkContainer) {

        if (buttonContainer.getVisibility() == View.GONE) {

            viewButton.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            viewButton.setBackgroundTintList(activity.getResources().getColorStateList(R.color.color_pop));

            // The "clubTournamentTeams" screen tag takes precedence over the invite link type.
            if (o_common_invite_creation_obj != null && o_common_invite_creation_obj.getScreenTag() != null && o_common_invite_creation_obj.getScreenTag().equalsIgnoreCase("clubTournamentTeams")) {
                loadTeamPlayersWithCount(progressDialog, activity, o_common_invite_creation_obj.getCompetId(),
                        o_common_invite_creation_obj.getTeamId(), o_common_invite_creation_obj.getCompetUid(),
                        txtLink, buttonContainer, viewButton, o_common_invite_creation_obj.getClubId());
            } else if (o_common_invite_creation_obj.getInviteLinkType().equalsIgnoreCase("CompetitionTeamPlayer")) {
                loadCompetitionTeamPlayers(progressDialog, activity, o_common_invite_creation_obj.getCompetId(),
                        o_common_invite_creation_obj.getTeamId(), o_common_invite_creation_obj.getCompetUid(),
                        txtLink, buttonContainer, viewButton);
            } else {
                generateInviteLink(progressDialog, activity, o_common_invite_creation_obj, txtLink, buttonContainer, viewButton);
            }

        } else {

            // An empty txtLink shares nothing, so a click before the link arrives does nothing.
            if (!txtLink.getText().toString().isEmpty()) {

                getInstance().shareInviteLink(txtLink.getText().toString(), activity, o_common_invite_creation_obj.getInviteLinkType());
            }

        }
    }

    /**
     * Static listeners outlive any single activity; each set replaces the previous one.
     */
    public static void setPageCallback(TaggedChangeListener page) {
        eventHelper = page;
    }


    /**
     * Runtime permissions exist only from API 23. Below that, or with a null context or array,
     * this returns true, as it does for an empty array.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    public static void setMainCallback(PlayerDialogListener apiConfig) {
        AppController.apiConfig = apiConfig;
    }

    /**
     * performClick runs the button's click listener as a user tap would.
     */
    private static void clickButton(Button viewButton, View linkContainer) {
        viewButton.performClick();
    }

    /**
     * Hides the container and button before the share intent is launched.
     */
    private static void hideInviteSheet(LinearLayout buttonContainer, Button viewButton,
                                        BottomSheetBehavior bottomSheetBehavior,
                                        CommonInviteCreationObj o_common_invite_creation_obj,
                                        Activity activity, Intent share, View linkContainer) {
        buttonContainer.setVisibility(View.GONE);
        viewButton.setVisibility(View.GONE);
        launchInviteIntentDelayed(bottomSheetBehavior, o_common_invite_creation_obj, activity, false, share);
    }


    public static void setTeamCallback(TaggedResultListener apiSettings) {
        AppController.appSettings = apiSettings;
    }


    /**
     * Builds a long invite link from metalinkUrl, then shortens it and passes the short link to
     * the views. Parameters are appended starting with "&", so metalinkUrl must already carry a
     * query. For example, competitionId 7 with linkType "ClubPlayer" appends
     * "&id=7&linkType=ClubPlayer&muuid=" followed by the uid, slug and name.
     */
    public void createInviteLink(Activity activity, int competitionId, String competitionUid,
                                 String slug, String competitionName, TextView txtLink,
                                 LinearLayout layout, Button viewButton, String metalinkUrl, String linkType) {

        String shareTitle = "Add/Invite Teams ";

        // CompetitionTeam, and any type not listed below, keeps the teams title. Every title ends
        // with a space.
        if (!linkType.equalsIgnoreCase("CompetitionTeam")) {
            if (linkType.equalsIgnoreCase("CompetitionOfficial")
                    || linkType.equalsIgnoreCase("AssociationOfficial")
                    || linkType.equalsIgnoreCase("ClubOfficial")) {
                shareTitle = "Add/Invite Officials ";
            } else if (linkType.equalsIgnoreCase("ClubPlayer") ||
                    linkType.equalsIgnoreCase("CompetitionPlayer")) {
                shareTitle = "Add/Invite Players ";
            } else if (linkType.equalsIgnoreCase("AssociationClub")) {
                shareTitle = "Add/Invite Clubs ";
            }
        }

        // The long link is built first, then shortened; the short link goes to the view
        InviteLink teamLink = InviteLinks.getInstance().createLink()
                .setLink(Uri.parse(metalinkUrl.trim() + "&id=" + competitionId + "&linkType=" + linkType
                        + "&muuid=" + competitionUid + "&slug=" + slug + "&name=" + competitionName))
                .setDomainPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidInfo(new InviteLink.AndroidInfo.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosInfo(new InviteLink.IosInfo.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setMetaTags(new InviteLink.MetaTags.Builder().setTitle(shareTitle).setDescription(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).build())
                .build();
        // Only the short link reaches the UI. Success is registered with the activity; failure
        // goes to showLinkCreationError.
        InviteLinks.getInstance().createLink().setLongLink(teamLink.getUri())
                .setAndroidInfo(new InviteLink.AndroidInfo.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosInfo(new InviteLink.IosInfo.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setMetaTags(new InviteLink.MetaTags.Builder().setTitle(shareTitle).setDescription(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).build()).buildShortLink()
                .addSuccessListener(activity, shortLink -> {

                    showShareLinkResult(txtLink, layout, viewButton, activity, shortLink);

                }).addFailureListener(e -> showLinkCreationError(activity, viewButton, e));
    }



    /**
     * A new array is assigned; anything holding the old one keeps its old contents.
     */
    public void resetPendingInvites() {
        jsonCache = new JSONArray(); // Reset the pending invites data
    }





    /**
     * Replaces cities2 with the regions of the first country whose id equals countryId and reports
     * the first region to cityPicker. A country with no regions reports id 0 and an empty name. If
     * no country matches, cities2 ends empty and cityPicker is not called.
     */
    public void loadRegions(int countryId, ArrayList<Countries> countries) {
        // Initialize regions list if null or clear existing data
        if (cities2 == null) {
            cities2 = new ArrayList<>();
        } else {
            cities2.clear();
        }

        // Loop through the countries and load regions
        int index = 0;
        while (index < countries.size()) {
            // Check if the country ID matches
            if (countries.get(index).getId() == countryId) {

                // Add the region data to the cities2 list
                cities2.addAll(countries.get(index).getRegions());

                // If regions are loaded, report the first one
                if (cities2 != null && cities2.size() > 0) {
                    cityPicker.onItemAction(cities2.get(0).getId(), cities2.get(0).getName());
                } else {
                    // Handle the case when no regions are available
                    cityPicker.onItemAction(0, "");
                }
                break; // Exit loop once region data is loaded
            }
            index++; // Move to the next country if not matched
        }
    }


    /**
     * The link type is fixed to CompetitionTeamPlayer. The query uses cid, cuid, tid and clubId
     * rather than the id and muuid keys of the other builders. The metadata strings are literals,
     * not resources.
     */
    public void createPlayerInviteLink(Activity activity, int competitionId, String competitionUid,
                                       String slug, String competitionName, TextView txtLink,
                                       LinearLayout layout, Button viewButton, String share,
                                       int teamId, int clubId) {

        InviteLink teamLink = InviteLinks.getInstance().createLink()
                .setLink(Uri.parse(share.trim() + "&cid=" + competitionId + "&linkType=CompetitionTeamPlayer"
                        + "&cuid=" + competitionUid + "&tid=" + teamId + "&name=" + competitionName + "&slug=" + slug + "&clubId=" + clubId))
                .setDomainPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidInfo(new InviteLink.AndroidInfo.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosInfo(new InviteLink.IosInfo.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setMetaTags(new InviteLink.MetaTags.Builder().setTitle("Add/Invite Player").setDescription("Invite the captains to add their teams,squad or officials to tournaments").build())
                .build();
        InviteLinks.getInstance().createLink().setLongLink(teamLink.getUri())
                .setAndroidInfo(new InviteLink.AndroidInfo.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosInfo(new InviteLink.IosInfo.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setMetaTags(new InviteLink.MetaTags.Builder().setTitle("Add/Invite Player").setDescription("Invite the captains to add their teams,squad or officials to tournaments").build()).buildShortLink()
                .addSuccessListener(activity, shortLink -> {

                    updateShareLinkButtonQuiet(txtLink, layout, viewButton, activity, shortLink);

                }).addFailureListener(e -> showLinkCreationErrorToastQuiet(activity, viewButton, e));
    }

    /**
     * Defaults to true.
     */
    public boolean isAutoDismiss() { return autoDismiss; }
    public void setAutoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; }


    /**
     * Same as createInviteLink with drawId appended. The title is always the teams title, whatever
     * the linkType.
     */
    public void createDrawInviteLink(Activity activity, int competitionId, String competitionUid,
                                     String slug, String competitionName, TextView txtLink,
                                     LinearLayout layout, Button viewButton, String metalinkUrl,
                                     String linkType, int drawId) {

        InviteLink teamLink = InviteLinks.getInstance().createLink()
                .setLink(Uri.parse(metalinkUrl.trim() + "&id=" + competitionId + "&linkType=" + linkType
                        + "&muuid=" + competitionUid + "&slug=" + slug + "&name=" + competitionName + "&drawId=" + drawId))
                .setDomainPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidInfo(new InviteLink.AndroidInfo.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosInfo(new InviteLink.IosInfo.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setMetaTags(new InviteLink.MetaTags.Builder().setTitle("Add/Invite Teams ").setDescription(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).build())
                .build();
        InviteLinks.getInstance().createLink().setLongLink(teamLink.getUri())
                .setAndroidInfo(new InviteLink.AndroidInfo.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosInfo(new InviteLink.IosInfo.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setMetaTags(new InviteLink.MetaTags.Builder().setTitle("Add/Invite Teams ").setDescription(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).build()).buildShortLink()
                .addSuccessListener(activity, shortLink -> {

                    showShareLinkResultWithError(txtLink, layout, viewButton, activity, shortLink);

                }).addFailureListener(e -> showLinkCreationErrorDialog(activity, viewButton, e));
    }


    /**
     * Picks title, subject and body by link type, then shares them with the link as plain text.
     * The checks run in sequence, so a later match overwrites an earlier one: CompetitionPlayer,
     * ClubPlayer, the official types and AssociationClub all replace the player or teams texts set
     * first. Matching here is case-sensitive, unlike the link builders.
     */
    public void shareInviteLink(String link, Activity activity, String linktype) {

        // Single-element arrays hold each text so the branches below can overwrite one shared
        // slot.
        final String[] shareBody = {null};
        final String[] shareSub = {null};
        final String[] shareTitle = {null};

        Intent intents = new Intent(Intent.ACTION_SEND);
        intents.setType("text/plain");

        if (link != null && link.isEmpty() == false) {
            if (linktype.equals("CompetitionTeamPlayer")) {

                shareBody[0] = "Use this link to invite other players to a team";
                shareSub[0] = "Invite player";
                shareTitle[0] = "Invite player\n";

            } else {

                shareBody[0] = "Use this link to add other teams to a tournament";
                shareTitle[0] = "Invite Teams\n";
                shareSub[0] = "Invite Teams";

            }

            if (linktype.equals("CompetitionPlayer")) {

                shareBody[0] = "Use this link to invite other players to a tournament";
                shareTitle[0] = "Invite player\n";
                shareSub[0] = "Invite player";

            }

            if (linktype.equals("ClubPlayer")) {

                shareBody[0] = "Use this link to invite other players to a club";
                shareTitle[0] = "Invite player\n";
                shareSub[0] = "Invite player";

            }
            else if (linktype.equals("CompetitionOfficial")
                    || linktype.equals("MatchOfficial")
                    || linktype.equals("AssociationOfficial")) {

                if (linktype.equals("MatchOfficial")) {

                    shareBody[0] = "Use this link to invite officials to a match";
                } else if (linktype.equals("AssociationOfficial")) {

                    shareBody[0] = "Use this link to invite officials to an association";
                } else if (linktype.equals("ClubOfficial")) {

                    shareBody[0] = "Use this link to invite officials to a club";
                } else {

                    shareBody[0] = "Use this link to invite officials to a tournament";
                }

                shareTitle[0] = "Invite an official\n";
                shareSub[0] = "Invite an official";

            }

            if (linktype.equals("AssociationClub")) {

                shareBody[0] = "Use this link to invite clubs to an association";
                shareTitle[0] = "Invite a club\n";
                shareSub[0] = "Invite a club";


            }


            intents.putExtra(Intent.EXTRA_TITLE, shareTitle[0]);
            // Html.fromHtml turns the body into styled text; the shared text is that body, a
            // newline, then "Or visit app :  " and the link.
            intents.putExtra(Intent.EXTRA_TEXT,
                    Html.fromHtml(shareBody[0]) + "\nOr visit app :  " + link);

            intents.putExtra(Intent.EXTRA_SUBJECT, shareSub[0]);
            try {

                // The application context is not an Activity, so the chooser can only be started
                // from it as a new task; without FLAG_ACTIVITY_NEW_TASK the start fails.
                startActivity(Intent.createChooser(intents, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            } catch (ActivityNotFoundException ex) {

                AppUtils.showShortToast(activity, "Sorry! Whatsapp not installed.");

            }
        } else {

            // A null or empty link never reaches the share sheet; only this toast is shown.
            AppUtils.showShortToast(activity, "Sorry, an issue occured while creating link");

        }
    }

    /**
     * The callback is registered on the shared controller before the request is sent. Only onError
     * and onSuccess act, and both dismiss the dialog. Success reports teamId with matchTypeThree
     * to competitionManager.
     */
    public void acceptTeamInvite(Activity activity, ProgressDialog progressDialog, int teamId) {


        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onDataLoaded(Object player) {
            }

            @Override
            public void onError(String player) {
                AppUtils.logMessage(activity, player);
                progressDialog.dismiss();
            }

            @Override
            public void onMatchAssignmentLoaded(MatchAssignment player) {
            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onInningLoaded(String status, Inning inn) {

            }

            @Override
            public void onMatchActionsLoaded(ArrayList<MatchActions> matchActions) {

            }

            @Override
            public void onBallInningUpdated(String status, BallInningUpdate inn) {

            }

            @Override
            public void onInningsEndTypesLoaded(String status, ArrayList<InningsEndType> inningEndTypes) {

            }

            @Override
            public void onManOfTheMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> matchActions, String msg) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onSuccess(String player) {
                AppUtils.logMessage(activity, player);
                competitionManager.onRangeChanged(teamId, AppConstants.matchTypeThree);
                progressDialog.dismiss();
            }

            @Override
            public void onCurrentOverLoaded(String player, CurrentOverDetail inn) {

            }
        });


        // The dialog is shown before the request and closed only by onError or onSuccess. Other
        // callbacks leave it showing.
        progressDialog.show();
        MatchApiController.getInstance().deleteMatch2(teamId);

    }

    /**
     * Restarts at the first item. Nothing is shown when the view check fails or shouldShowPrompt
     * returns true. btnClick must be a Dialog, because the sheet is shown over it by cast. Each
     * array item needs "id", "title" and "desc".
     */
    public void showInviteDialog(Context context, JSONArray jsonarray, String key, Object view, Object btnClick) {
        itemIndex = 0;


        if (isViewVisibleById(context, view, jsonarray)) {

            if (shouldShowPrompt(key, context)) {
                return;
            }
            // Each click on the sheet advances through the same array via showNextFixtureItem.
            inviteDialogBuilder = new ApiCallback.Builder(context).setOnClick(viewPopup -> showNextFixtureItem(jsonarray, context, view, btnClick, viewPopup));

            // A malformed first item is only logged; the sheet is still built and shown.
            try {

                applyStyledText(context, jsonarray.getJSONObject(itemIndex).getInt("id"),
                        jsonarray.getJSONObject(itemIndex).getString("title")
                        , jsonarray.getJSONObject(itemIndex).getString("desc"), view);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            bottomSheetHelper = inviteDialogBuilder.build();
            if (bottomSheetHelper != null)
                bottomSheetHelper.showOver((Dialog) btnClick);
        }

    }

    /**
     * Copies the listed squad fields in order. Null or empty input gives an empty list, never
     * null.
     */
    public ArrayList<SquadModel> toSquadModels
            (ArrayList<TeamSquad> team) {

        ArrayList<SquadModel> models = new ArrayList<>();

        if (team != null && team.size() > 0) {

            for (int i = 0; i < team.size(); i++) {

                SquadModel squadModel = new SquadModel();

                squadModel.setId(team.get(i).getId());
                squadModel.setName(team.get(i).getName());
                squadModel.setJersey_number(team.get(i).getJersey_number());
                squadModel.setCaptain(team.get(i).isCaptain());
                squadModel.setWicketKeeper(team.get(i).isWicketKeeper());
                squadModel.setSubstitute(team.get(i).isSubstitute());
                squadModel.setBattingOrder(team.get(i).getBattingOrder());

                models.add(squadModel);

            }
        }


        return models;
    }

    /**
     * Only failures and warnings act. A non-null failure status is saved under the "status"
     * preference and forwarded to dataManager, which must be set before this call.
     */
    public void registerDeviceToken(Activity activity, String tokenValue, String deviceIdValue) {

        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onUserLoadedForId(int id, User user) {

            }

            @Override
            public void onMessageForId(int id, String message) {

            }

            @Override
            public void onStatusForId(int id, String status, Object data) {

            }

            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> models) {

            }

            @Override
            public void onPreferenceFailure(String status) {

                if (status != null) {

                    AppPrefs.saveString(activity, "status", status);
                    Log.d("tokenDeviceStatus", status);
                    dataManager.onError(status);
                }


            }

            @Override
            public void onUserError(String status) {

            }

            @Override
            public void onWarning(String message) {
                dataManager.onError(message);
            }

            @Override
            public void onUserTypesLoaded(int id, ArrayList<UserTypes> listUserTypes) {

            }
        });

        AccountPresenter.getInstance().registerDeviceToken2(tokenValue, deviceIdValue);
    }

    /**
     * Uploads the file at composedUri, then updates nav_profile_img according to which callback
     * fires. The local bitmap is shown first, so the view changes before the remote image loads.
     */
    public void loadProfileImage(Activity activity,
                                 String fileValue,
                                 Bitmap updatedBitmap,
                                 String composedUri,
                                 ImageView nav_profile_img,
                                 ProgressDialog progressDialog) {

        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onMediaLoaded(String status, MediaResponseModel media) {
                // A "created" status is treated as normal and not logged.
                if (status != null && !status.equalsIgnoreCase("created")) {
                    AppUtils.logMessage(activity, status);
                }
                if (nav_profile_img != null && updatedBitmap != null) {
                    nav_profile_img.setImageBitmap(updatedBitmap);
                }
                // matches() takes a regular expression that must cover the whole path, so the two
                // banner paths act as full-match patterns. For banners the view's tag is set to
                // the uploaded URL rather than loading the image.
                if (!composedUri.matches(AppConstants.competitionBannersPath) && !composedUri.matches(AppConstants.sponsorBannersPath)) {
                    if (nav_profile_img != null) {
                        // A view tagged "TournamentTeamPlayerProfile" gets the icon loader; every
                        // other view loads without cache.
                        if (nav_profile_img.getTag() != null && nav_profile_img.getTag().toString().equalsIgnoreCase("TournamentTeamPlayerProfile")) {
                            ImageLoader.loadIconImage(activity, media.getUrl(), nav_profile_img);

                        } else {
                            ImageLoader.loadProfileImageNoCache(activity, media.getUrl(), nav_profile_img);
                        }
                    }
                } else {
                    if (nav_profile_img != null)
                        nav_profile_img.setTag(media.getUrl());
                }


                // Listeners hear about the media only after the view is updated; the dialog closes
                // last.
                matchRepository.onMediaSelected(media);
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String s) {
                // The local bitmap is shown unless the path matches the competition banner pattern
                // and not the sponsor one. For sponsor banner paths the dialog stays open after a
                // notice.
                if (!composedUri.matches(AppConstants.competitionBannersPath) || composedUri.matches(AppConstants.sponsorBannersPath)) {
                    if (nav_profile_img != null) {
                        if (updatedBitmap != null)
                            nav_profile_img.setImageBitmap(updatedBitmap);
                    }
                }
                if (!composedUri.matches(AppConstants.sponsorBannersPath)) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onLoaded(String status, Object user) {

            }

            @Override
            public void onError(String status) {
                AppUtils.logMessage(activity, status);
                progressDialog.dismiss();
            }

            @Override
            public void onSideMenuConfigLoaded(String device, SideMenuConfigResponseNew config) {

            }

            @Override
            public void onLogoutResult(String device, Logout user) {

            }

            @Override
            public void onBannersLoaded(String status, BannersResponse bannersResponse) {

            }

            @Override
            public void onUserLoaded(String status, User user) {

                if (status != null && !status.equalsIgnoreCase("created")) {
                    AppUtils.logMessage(activity, status);
                }

                if (nav_profile_img != null) {
                    if (updatedBitmap != null)
                        nav_profile_img.setImageBitmap(updatedBitmap);
                }

                if (nav_profile_img != null) {

                    if (nav_profile_img.getTag() != null && nav_profile_img.getTag().toString().equalsIgnoreCase("TournamentTeamPlayerProfile")) {
                        ImageLoader.loadIconImage(activity, user.getAvatar(), nav_profile_img);
                    } else {
                        ImageLoader.loadProfileImageNoCache(activity, user.getAvatar(), nav_profile_img);
                    }

                }

                user.setAvatar(user.getAvatar());

                // The user is saved through the application context, so saving does not depend on
                // the activity still being alive.
                AppPrefs.saveUser(AppController.this.getApplicationContext(), user);
                progressDialog.dismiss();
            }
        });

        // The dialog is shown before the upload starts; onMediaLoaded, onError, onUserLoaded and
        // non-sponsor notices dismiss it.
        progressDialog.show();
        AccountRepository.getInstance().uploadMediaFromPath(composedUri, fileValue);
    }


}
