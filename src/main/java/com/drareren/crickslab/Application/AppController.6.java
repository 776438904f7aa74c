package com.drareren.crickslab.Application;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.MatchActionsAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.ErrorListener;
import app.callbacks.MatchDataListener;
import app.callbacks.MediaSelectListener;
import app.callbacks.ScreenCallback;
import constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.network.AccountRepository;
import app.network.ApiRepository;
import app.utils.AppUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.InviteLinkPOGO;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.User;

import java.io.File;
import java.util.ArrayList;

import session.SessionManager;

/**
 * Application subclass that also serves as the activity lifecycle, click and switch listener. Its
 * helper methods run network calls and drive UI objects passed in by the caller, so those objects
 * must still be alive when a reply arrives.
 */
public class AppController extends Application implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static boolean debugMode = false;
    public static boolean isFirstLaunch = true;

    ErrorListener dataManager;
    TextView headingView;
    LinearLayout secondaryLayout;
    LinearLayout addSquadMenu;
    LinearLayout actionLayout,ballLayout,actionLayout2;
    LinearLayout abandonedMatchMenu;
    private SessionManager cacheManager;
    MediaSelectListener matchRepository;
    MatchAssignment currentAssignment;

    int inningsCountOne=0;
    int inningsCountTwo=0;

    DialogConfirmListener pendingCallback=null;
    private String email = "";

    /**
     * Uploads a file and updates the given view and progress dialog from the reply. The dialog is
     * shown here and dismissed on each reply path except onNotice for a sponsor banner path. An
     * activity, dialog and path are required; canvas and smallImage may be null.
     */
    public void uploadAndShowImage(Activity activity, String mediaName, Bitmap smallImage, String path, ImageView canvas, ProgressDialog dialog, File file) {
        // The listener is registered before the upload is started below, so the reply has a
        // listener to reach.
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onLoaded(String message, Object object) {
                // intentional
            }

            @Override
            public void onNotice(String message) {
                // String.matches treats the AppConstants paths as regular expressions and must
                // match the whole path. The local bitmap is shown unless the path is a competition
                // banner path that is not also a sponsor banner path.
                if (!path.matches(AppConstants.competitionBannersPath) || path.matches(AppConstants.sponsorBannersPath)) {
                    if (canvas != null && smallImage != null) {
                        canvas.setImageBitmap(smallImage);
                    }
                }
                // For a sponsor banner path the progress dialog is left open on a notice.
                if (!path.matches(AppConstants.sponsorBannersPath)) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(String message) {
                AppUtils.logMessage(activity, message);
                dialog.dismiss();
            }

            @Override
            public void onSideMenuConfigLoaded(String message, SideMenuConfigResponseNew object) {
                // intentional
            }

            @Override
            public void onLogoutResult(String message, Logout logout) {
                // intentional
            }

            @Override
            public void onBannersLoaded(String message, BannersResponse bannersResponse) {
                // intentional
            }

            @Override
            public void onUserLoaded(String message, User user) {
                // A "created" message is not shown, in any letter case; any other non-null message
                // is.
                if (message != null && !message.equalsIgnoreCase("created")) {
                    AppUtils.logMessage(activity, message);
                }

                // The local bitmap is shown first so the view is not empty while the remote avatar
                // loads.
                if (canvas != null && smallImage != null) {
                    canvas.setImageBitmap(smallImage);
                }

                if (canvas != null) {

                    // The tag is checked for null first. A view tagged
                    // "TournamentTeamPlayerProfile" gets the icon loader; every other view gets
                    // the profile loader that skips the cache.
                    if (canvas.getTag()!=null && canvas.getTag().toString().equalsIgnoreCase("TournamentTeamPlayerProfile")) {
                        ImageLoader.loadIconImage(activity, user.getAvatar(), canvas);
                    } else {
                        ImageLoader.loadProfileImageNoCache(activity, user.getAvatar(), canvas);
                    }
                }
                user.setAvatar(user.getAvatar());
                // The user returned by the upload is saved so later reads of the stored user see
                // the new avatar.
                AppPrefs.saveUser(getApplicationContext(), user);
                dialog.dismiss();
            }

            @Override
            public void onMediaLoaded(String message, MediaResponseModel mediaModel) {
                if (message != null && !message.equalsIgnoreCase("created")) {
                    AppUtils.logMessage(activity, message);
                }

                if (canvas != null && smallImage != null) {
                    canvas.setImageBitmap(smallImage);
                }

                // Only non-banner paths load the uploaded URL into the view. For banner paths the
                // URL goes into the view tag instead, replacing any tag such as
                // "TournamentTeamPlayerProfile".
                if (!path.matches(AppConstants.competitionBannersPath) && !path.matches(AppConstants.sponsorBannersPath)) {

                    if (canvas != null) {

                        if (canvas.getTag() != null && canvas.getTag().toString().equalsIgnoreCase("TournamentTeamPlayerProfile")) {
                            ImageLoader.loadIconImage(activity, mediaModel.getUrl(), canvas);
                        } else {
                            ImageLoader.loadProfileImageNoCache(activity, mediaModel.getUrl(), canvas);
                        }
                    }
                } else {
                    if (canvas != null) {
                        canvas.setTag(mediaModel.getUrl());
                    }
                }

                // The media model is handed on after the view is updated and before the dialog
                // closes.
                matchRepository.onMediaSelected(mediaModel);
                dialog.dismiss();
            }
        });
        dialog.show();
        AccountRepository.getInstance().uploadMedia(path, file);
    }

    public int[] getIntBuffer() {
        return teamColors;
    }

    /**
     * Requests an invite link for the given type and forwards a returned link to sendInviteLink.
     * Only the listed type strings send a request; any other type sends nothing.
     */
    public void sendInviteFromActivity( Activity context, String tournament, int courseId, String tournamentType, int messageType, ProgressDialog dialog, TextView sendButton, LinearLayout sendInviteLayout,Button btnViewStatus) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object object) {
                // Replies that are not a Logout are ignored and leave the dialog open.
                if (object instanceof Logout) {
                    Logout response = (Logout) object;
                    // Only status "ok" with a non-null link continues. A server message is shown
                    // as a toast, and the dialog is closed below.
                    if (response.getStatus().equalsIgnoreCase("ok") && response.getLink() != null) {
                        AppController.getInstance().sendInviteLink(context, courseId, tournament, "", "", sendButton, sendInviteLayout,btnViewStatus, response.getLink(),messageType,0);
                    } else if (response.getMessage() != null) {
                        AppUtils.showLongTopToast(context, response.getMessage());
                    } else {
                        dialog.dismiss();
                        AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                        // Returns here because the dialog was already dismissed in this branch.
                        return;
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {
                //Intentional
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {
                //Intentional
            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onError(String message) {
                dialog.dismiss();
                AppUtils.showLongTopToast(context, message);
            }

            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onObjectUpdated(Object object) {
                //Intentional
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard result) {
                //Intentional
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {
                //Intentional
            }

            @Override
            public void onPublicMatchLoaded(PublicMatches match, String team, boolean isSharedMessage) {

                //Intentional
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) {
                //Intentional
            }


            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String sportsId, boolean isMoreData) {
            //Intentional
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModelArrayList) {
                //Intentional
            }
        });

        // Competition types send the id as a string. Association and club types send it as an int
        // with true or false. MatchOfficial sends only messageType and the type.
        // CompetitionTeamPlayer sends the id as a string plus messageType.
        if (tournamentType.equals("CompetitionTeam") || tournamentType.equals("CompetitionOfficial") || tournamentType.equals("CompetitionPlayer")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(tournamentType, String.valueOf(courseId)));
        } else if (tournamentType.equals("AssociationClub") || tournamentType.equals("AssociationOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(tournamentType, courseId,true));
        } else if (tournamentType.equals("ClubPlayer") || tournamentType.equals("ClubOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(tournamentType, courseId,false));
        }  else if (tournamentType.equals("MatchOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(messageType, tournamentType));
        } else if (tournamentType.equals("CompetitionTeamPlayer")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(tournamentType,String.valueOf(courseId),messageType));
        }
    }

    /**
     * Same request as sendInviteFromActivity, but a returned link goes to createInviteLink with
     * the type and the shareable message.
     */
    public void sendInviteFromContext(Context context, int courseId, String tournament, String shareableLinkMsg, String tournamentType, int messageType, ProgressDialog dialog, TextView sendButton, LinearLayout sendInviteLayout,Button btnViewStatus) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object object) {
                if (object instanceof Logout) {
                    Logout response = (Logout) object;
                    if (response.getStatus().equalsIgnoreCase("ok") && response.getLink() != null) {
                        // The context is cast to Activity here, so callers must pass an Activity
                        // when a link can be returned.
                        AppController.getInstance().createInviteLink((Activity) context, courseId, tournament, shareableLinkMsg, "", sendButton, sendInviteLayout,btnViewStatus, response.getLink(),tournamentType);
                    } else if (response.getMessage() != null) {
                        AppUtils.showLongTopToast(context, response.getMessage());
                    } else {
                        dialog.dismiss();
                        AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                        return;
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {
                //Intentional
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {
                //Intentional
            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onError(String message) {
                dialog.dismiss();
                // A null context skips the toast but the dialog is still dismissed.
                if (context != null) {
                    AppUtils.showLongTopToast(context, message);
                }
            }

            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onObjectUpdated(Object object) {
                //Intentional
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard result) {
                //Intentional
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {
                //Intentional
            }

            @Override
            public void onPublicMatchLoaded(PublicMatches match, String team, boolean isSharedMessage) {

                //Intentional
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) {
                //Intentional
            }


            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String sportsId, boolean isMoreData) {
            //Intentional
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModelArrayList) {
                //Intentional
            }
        });

        if (tournamentType.equals("CompetitionTeam") || tournamentType.equals("CompetitionOfficial") || tournamentType.equals("CompetitionPlayer")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(tournamentType, String.valueOf(courseId)));
        } else if (tournamentType.equals("AssociationClub") || tournamentType.equals("AssociationOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(tournamentType, courseId,true));
        } else if (tournamentType.equals("ClubPlayer") || tournamentType.equals("ClubOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(tournamentType, courseId,false));
        }  else if (tournamentType.equals("MatchOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(messageType, tournamentType));
        } else if (tournamentType.equals("CompetitionTeamPlayer")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(tournamentType, String.valueOf(courseId),messageType));
        }
    }

    /**
     * Requests an invite link and reports the reply through the listener rather than a dialog. A
     * null listener means replies are dropped.
     */
    public void sendInviteWithCallback(DialogConfirmListener listener, int courseId, String tournamentType, int messageType) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object object) {
                if (listener != null) {
                    // The listener is kept in pendingCallback before it is called, on both the
                    // success and the error path.
                    pendingCallback = listener;
                    // Any reply object, not only a Logout, is passed on with the proceed action.
                    listener.onDialogConfirmed(AppConstants.DialogAction.proceed, object, null, "");
                }
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {
                //Intentional
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {
                //Intentional
            }


            @Override
            public void onError(String message) {
                if (listener != null) {
                    pendingCallback = listener;
                    // Errors arrive as undo with a null object and the error text as the last
                    // argument.
                    listener.onDialogConfirmed(AppConstants.DialogAction.undo, null, null, message);
                }
            }

            @Override
            public void onGroundSelected(Ground ground) {

            }
            @Override
            public void onObjectUpdated(Object object) {
                //Intentional
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard result) {
                //Intentional
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {
                //Intentional
            }
            @Override
            public void onPublicMatchLoaded(PublicMatches match, String team, boolean isSharedMessage) {

            }
            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) {
                //Intentional
            }


            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String sportsId, boolean isMoreData) {
                //Intentional
            }
            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModelArrayList) {
                //Intentional
            }
        });

        // A switch on a String throws NullPointerException for a null type. Here
        // "CompetitionPlayer" is not a case and falls to default, so it sends no request.
        switch (tournamentType) {
            case "CompetitionTeam":
            case "CompetitionOfficial":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(tournamentType,String.valueOf(courseId)));
                break;
            case "ClubPlayer":
            case "ClubOfficial":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(tournamentType, courseId,false));
                break;
            case "AssociationClub":
            case "AssociationOfficial":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(tournamentType, courseId,true));
                break;
            case "MatchOfficial":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(messageType, tournamentType));
                break;
            case "CompetitionTeamPlayer":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(tournamentType, String.valueOf(courseId), messageType));
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows a modal dialog listing match actions in two columns. matchAssignment must
     * be non-null because its tournament id is read.
     */
    public void showMatchActionDialog(Activity context, String heading, boolean isUndoAction, ArrayList<MatchActions> matchActions, MatchAssignment matchAssignment) {
        final ArrayList<MatchActions> assignActionList = matchActions;
        final Activity activity = context;
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This background is replaced by the inset drawable set just before show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not close the dialog; only No or the submit path does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.match_action_list_popup);
        final SwitchCompat switchButton = dialog.findViewById(R.id.switchOneOneButton);
        // Switch changes go to this controller's onCheckedChanged, not to the activity.
        switchButton.setOnCheckedChangeListener(this);

        RecyclerView recyclerView = dialog.findViewById(R.id.list);
        TextView headingView = dialog.findViewById(R.id.heading_two);
        final EditText abondonComment = dialog.findViewById(R.id.edComment);
        TextView yesButton = dialog.findViewById(R.id.btnYes);
        TextView noButton = dialog.findViewById(R.id.btnNo);

        // The switch is made visible only for a tournament id above 0; otherwise it keeps the
        // visibility set in the layout.
        if (matchAssignment.getTournament_id()>0){
            switchButton.setVisibility(View.VISIBLE);
        }
        headingView.setText(heading);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The comment field is shared with the adapter and the submit handler, so both read the
        // same text.
        MatchActionsAdapter matchActionsAdapter = new MatchActionsAdapter(this, assignActionList, abondonComment);
        recyclerView.setAdapter(matchActionsAdapter);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is passed along so submitAbandonReason decides when it closes.
                submitAbandonReason(matchActionsAdapter, abondonComment, activity, isUndoAction, dialog, matchAssignment, v);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // Transparent background with a 20px inset
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        InsetDrawable inset = new InsetDrawable(colorDrawable, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

}
