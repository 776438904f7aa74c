package com.drareren.crickslab.Application;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PlayerSelectionAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchCallback;
import app.callbacks.MatchDataListener;
import callbacks.MatchEventListener;
import callbacks.MatchUpdateListener;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.InviteLinkPOGO;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TemplateParentObj;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.ChipGroup;

import constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.network.ApiRepository;
import app.network.MatchApiController;
import app.adapters.UserTypesSpinnerAdapter;
import app.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Application subclass that also acts as activity lifecycle callbacks and as a click and check
 * listener. Its dialog helpers take an Activity or Context from the caller, because dialogs cannot
 * be shown on the application context.
 */
public class AppController extends Application
        implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so the value is shared by every component in the process.
     */
    public static boolean debugMode;
    public static boolean isFirstLaunch = true;

    public JSONArray jsonCache;
    MatchEventListener matchEventListener;
    LinearLayout menuLayout;
    LinearLayout particularMenuLayout;
    LinearLayout overAdjustmentMenuLayout;
    LinearLayout actionMenuLayout;
    LinearLayout actionFourLayout;
    LinearLayout actionFiveLayout;
    PlayerSelectionAdapter dataManager2;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    TextView statusView;
    MatchAssignment currentAssignment;
    MatchUpdateListener matchUpdateListener;
    /**
     * Steps count from 1, not 0.
     */
    private int currentStep = 1;
    int selectedIndex = 0;
    int selectedCount = 0;
    DialogConfirmListener pendingCallback = null;
    private String email = "";

    public void showAssignmentList(Activity activity, MatchAssignment matchAssignment) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_list_pop_up, null);
        alertBox.setView(layout);
        alertBox.setCancelable(false);
        AlertDialog dialog = alertBox.create();
        Window mWindow = dialog.getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView closeBtn = (ImageView) layout.findViewById(R.id.iv_close);
        TextView messageTvw = layout.findViewById(R.id.emptyTv);
        ProgressBar progressBar= layout.findViewById(R.id.progressBar);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.rv_listing);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        closeBtn.setOnClickListener(view -> {
            dismissAlert(dialog,view);
        });
        // Loading runs while the dialog is being built. The progress bar and empty-state text are
        // handed over so the loader can update them.
        loadLiveStreamWidgets(dialog,progressBar,messageTvw,recyclerView,matchAssignment,activity);

        // This transparent inset of 20 px on each side replaces the background set above. It keeps
        // a margin between the dialog and the screen edges.
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(d, 20);

        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    public void requestInviteLink(DialogConfirmListener listener ,int teamID, String teamType,int limit, int offset) {
        // The listener is registered before loadInviteLink is called, so its callbacks are in
        // place when the response arrives.
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onPublicMatchLoaded(PublicMatches matches, String action,boolean isFirst) {
            }
            @Override
            public void onError(String error) {
                // With a null listener the result is dropped silently. pendingCallback keeps the
                // last listener that was notified.
                if(listener!=null){
                    pendingCallback=listener;
                    // Errors go back as an undo action, with the error text as the message and no
                    // object.
                    listener.onDialogConfirmed(AppConstants.MenuAction.undo,null,null,error);
                }
            }
            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onItemSelected(Object object) {
                if(listener!=null){
                    pendingCallback=listener;
                    // Success goes back as a proceed action with the loaded object and an empty
                    // message.
                    listener.onDialogConfirmed(AppConstants.MenuAction.proceed,object,null,"");
                }
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParents, String action,boolean restartedList) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZoneResponse) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel matchCommentaryResponse) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> matchCommentaryResponse) {

            }
            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaryResponses) {
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String action) {

            }
        });
        // The team id is sent as a string.
        ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(teamType, String.valueOf(teamID),limit,offset));
    }

    public void showPlayerOfMatchPopup(Activity activity, ProgressDialog pDialog, int assignmentId, ManOfTheMatch mom) {
        final Dialog popupDialog = new Dialog(activity);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);
        // Not cancelable, so only the Yes and No buttons close it.
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.players_list_popup);
        RecyclerView mPlayersList = popupDialog.findViewById(R.id.list);
        LinearLayout momBottomLayout = popupDialog.findViewById(R.id.bottomLayout);
        LinearLayout mAddPlayerLayout = popupDialog.findViewById(R.id.ll_add_player);
        TextView mHeadingOneTv = popupDialog.findViewById(R.id.heading_two);
        TextView momOkBtn = popupDialog.findViewById(R.id.btnYes);
        TextView cancelBtn = popupDialog.findViewById(R.id.btnNo);
        momBottomLayout.setVisibility(View.VISIBLE);
        mAddPlayerLayout.setVisibility(View.GONE);
        mHeadingOneTv.setText("Select player of the match");
        mPlayersList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        PlayerSelectionAdapter pdadapter=new PlayerSelectionAdapter(activity,mom.getPlayers());
        mPlayersList.setAdapter(pdadapter);
        momOkBtn.setOnClickListener(view -> {
            confirmPlayerOfMatch(pdadapter,activity,assignmentId,pDialog,popupDialog,view);
        });
        cancelBtn.setOnClickListener(view -> {
            cancelPlayerOfMatch(activity,assignmentId,popupDialog,view);
        });
        // A transparent 20 px inset replaces the rounded background set earlier, leaving a margin
        // around the dialog.
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(d, 20);

        popupDialog.getWindow().setBackgroundDrawable(inset);

        popupDialog.show();
    }

    public void requestRoleInviteLink(Activity activity,String role,int objectId,String type,int limit,ProgressDialog pDialog, TextView status, LinearLayout menuLayout,Button btnSubmit,int showMessage) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onPublicMatchLoaded(PublicMatches matches, String action,boolean isFirst) {
            }
            @Override
            public void onItemSelected(Object object) {
                // Only a Logout result is handled. Any other object leaves pDialog showing.
                if (object instanceof Logout) {
                    Logout logout = (Logout) object;
                    // The status check ignores case. A link is fetched only when the status is ok
                    // and a link is present.
                    if (logout.getStatus().equalsIgnoreCase("ok") && logout.getLink() != null) {
                        AppController.getInstance().fetchRoleInviteLink(activity,objectId,role,"","",status,menuLayout,btnSubmit,logout.getLink(),limit,showMessage);
                    }else{
                        // This branch dismisses and returns early, so the shared dismiss below is
                        // not reached.
                        if(logout.getMessage()==null){
                            pDialog.dismiss();
                            AppUtils.showLongTopToast(activity, "Sorry! Something went wrong.");
                            return;
                        }else{
                            AppUtils.showLongTopToast(activity, logout.getMessage());
                        }
                    }
                    // Every Logout path closes the progress dialog, whether it proceeds to the
                    // link or shows a message.
                    pDialog.dismiss();
                }
            }
            @Override
            public void onError(String error) {
                pDialog.dismiss();
                AppUtils.showLongTopToast(activity, error);
            }

            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParents, String action,boolean restartedList) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZoneResponse) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaryResponses) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> matchCommentaryResponse) {

            }
            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel matchCommentaryResponse) {

            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String action) {

            }
        });
        // The type picks the request shape, and the strings must match exactly. Association types
        // pass true and Club types pass false for the same argument. MatchOfficial sends only the
        // limit and type, with no object id. Any other type sends no request, so pDialog is never
        // dismissed by this call.
        if(type.equals("CompetitionTeamPlayer")) {
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(type, String.valueOf(objectId), limit, showMessage,""));
        }else if(type.equals("CompetitionTeam")||type.equals("CompetitionOfficial")||type.equals("CompetitionPlayer")){
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(type, String.valueOf(objectId)));
        }else if(type.equals("AssociationClub")||type.equals("AssociationOfficial")) {
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(type, objectId, true));
        }else if(type.equals("ClubPlayer")||type.equals("ClubOfficial")) {
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(type, objectId, false));
        }else if(type.equals("MatchOfficial")) {
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(limit, type));
        }
    }

    public void showManOfTheMatchDialog(Activity activity, ProgressDialog pDialog, int assignmentId, ArrayList<ManOfTheMatch> manOfTheMatches) {
        final Dialog popupDialog = new Dialog(activity);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);
        // Not cancelable, so the dialog closes only through the Yes and No buttons.
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.mom_players_list_popup);
        RecyclerView mPlayersList = popupDialog.findViewById(R.id.list);
        LinearLayout momBottomLayout = popupDialog.findViewById(R.id.bottomLayout);
        LinearLayout mAddPlayerLayout = popupDialog.findViewById(R.id.ll_add_player);
        ConstraintLayout matchTypeLayout = popupDialog.findViewById(R.id.cl_dropDown);
        TextView mHeadingOneTv = popupDialog.findViewById(R.id.heading_two);
        TextView preMatchTv = popupDialog.findViewById(R.id.tv_match_type);
        Spinner sp_preMatch = popupDialog.findViewById(R.id.sp_match_type);
        TextView momOkBtn = popupDialog.findViewById(R.id.btnYes);
        TextView cancelBtn = popupDialog.findViewById(R.id.btnNo);
        // The text view acts as the visible trigger for the spinner.
        preMatchTv.setOnClickListener(view -> {
            openMatchTypeSpinner(sp_preMatch, view);
        });
        ArrayList<UserTypes> spinnerArray = new ArrayList<>();
        spinnerArray.clear();
        // With fewer than two groups the dropdown is hidden and the first group's players are
        // listed. An empty list shows no players and only logs.
        if(manOfTheMatches.size()<2){
            matchTypeLayout.setVisibility(View.GONE);
            if(manOfTheMatches.size()>0) {
                dataManager2 = new PlayerSelectionAdapter(activity, manOfTheMatches.get(0).getPlayers());
                mPlayersList.setAdapter(dataManager2);
            }else{
                AppUtils.logMessage(activity,"No Player To Show");
            }
        }else{
            matchTypeLayout.setVisibility(View.VISIBLE);
            // Spinner ids 1 and 2 map to list positions 0 and 1. A group with a null entry or name
            // gets no spinner item.
            if(manOfTheMatches.get(0)!=null && manOfTheMatches.get(0).getName()!=null){
                spinnerArray.add(new UserTypes(1, manOfTheMatches.get(0).getName()));
            }
            if(manOfTheMatches.size()>1){
                if(manOfTheMatches.get(1)!=null  && manOfTheMatches.get(1).getName()!=null){
                    spinnerArray.add(new UserTypes(2, manOfTheMatches.get(1).getName()));
                }
            }
            sp_preMatch.setAdapter(new UserTypesSpinnerAdapter(activity, spinnerArray));
            // Android delivers an initial onItemSelected once the spinner is laid out. That first
            // call fills the player list, because no adapter is set on this branch before it.
            sp_preMatch.setSelection(0);
            sp_preMatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    UserTypes item = (UserTypes)adapterView.getItemAtPosition(i);
                    preMatchTv.setText(item.getTitle());
                    // dataManager2 always holds the adapter of the group shown last. Ids other
                    // than 1 or 2 leave the list unchanged.
                    switch (item.getId()){
                        case 1: {
                            dataManager2 = new PlayerSelectionAdapter(activity, manOfTheMatches.get(0).getPlayers());
                            break;
                        }
                        case 2: {
                            dataManager2 = new PlayerSelectionAdapter(activity, manOfTheMatches.get(1).getPlayers());
                            break;
                        }
                        default: {
                            return;
                        }
                    }
                    mPlayersList.setAdapter(dataManager2);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        momBottomLayout.setVisibility(View.VISIBLE);
        mAddPlayerLayout.setVisibility(View.GONE);
        mHeadingOneTv.setText("Select player of the match");
        // The adapter may already be set above. RecyclerView accepts the layout manager in either
        // order.
        mPlayersList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        momOkBtn.setOnClickListener(view -> {
            confirmMomSelection(activity,assignmentId,pDialog,popupDialog,view);
        });
        cancelBtn.setOnClickListener(view -> {
            cancelMomSelection(activity,assignmentId,popupDialog,view);
        });
        // A transparent 20 px inset replaces the rounded background set earlier, leaving a margin
        // around the dialog.
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(d, 20);

        popupDialog.getWindow().setBackgroundDrawable(inset);
        popupDialog.show();
    }

    /**
     * Returns null until jsonCache has been assigned.
     */
    public JSONArray getJsonResponse() {
        return jsonCache;
    }

    public void showPlayerDetailsPopup(Player player, ProgressDialog pDialog, Activity activity, int assignmentId) {
        final Dialog popupDialog = new Dialog(activity);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);
        // Unlike the selection popups, this one can be dismissed with back or an outside tap.
        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.man_of_the_match_pop_up);
        TextView btnClose = popupDialog.findViewById(R.id.btnClose);
        TextView btnEdit = popupDialog.findViewById(R.id.btnEditMan);
        TextView tvType = popupDialog.findViewById(R.id.tvType);
        TextView tvTitle = popupDialog.findViewById(R.id.tvTitle);
        LinearLayout llbatting = popupDialog.findViewById(R.id.llBatting);
        LinearLayout llbowling = popupDialog.findViewById(R.id.llBowling);
        TextView tvbatting = popupDialog.findViewById(R.id.tvBattingText);
        TextView tvbowling = popupDialog.findViewById(R.id.tvBowlingText);
        TextView tvhead = popupDialog.findViewById(R.id.tvhead);
        TextView btnInnings = popupDialog.findViewById(R.id.btnStartInning);
        ImageView ivPlayer = popupDialog.findViewById(R.id.ivPlayer);
        CheckBox checkBox = popupDialog.findViewById(R.id.chkIsSelect);
        checkBox.setVisibility(View.GONE);
        tvType.setVisibility(View.VISIBLE);
        ImageLoader.loadImageNoCache(activity, player.getAvatar(), ivPlayer);
        // Type and name are set only when present. Otherwise the layout's default text remains.
        if(player.getPlayerType()!=null && player.getPlayerType().getTitle()!=null){
            tvType.setText(player.getPlayerType().getTitle());
        }
        if(player.getName()!=null && !player.getName().isEmpty()){
            tvTitle.setText(player.getName());
        }
        if (player.getBattingDetails() != null) {
            llbatting.setVisibility(View.VISIBLE);
            // For runs 45, deliveries 30, SR 150.0, 4 fours and 2 sixes this reads "45 (30)
            // SR-150.0, 4*4s, 2*6s". The whole section is hidden when there are no batting
            // details.
            tvbatting.setText(player.getBattingDetails().getRuns()+" ("+player.getBattingDetails().getDeliveries()+") SR-"+player.getBattingDetails().getStrikeRate()+", "+player.getBattingDetails().getFours()+"*4s, "+player.getBattingDetails().getSixes()+"*6s");
        } else {
            llbatting.setVisibility(View.GONE);
        }
        if (player.getBowlingDetails() != null) {
            llbowling.setVisibility(View.VISIBLE);
            // Wickets come first, then runs conceded. For 3 wickets, 24 runs, 4.0 overs and
            // economy 6.0 this reads "3-24 (4.0) | EC-6.0".
            tvbowling.setText(player.getBowlingDetails().getTotalWickets()+"-"+player.getBowlingDetails().getTotalRuns()+" ("+player.getBowlingDetails().getTotalOvers()+") | EC-"+player.getBowlingDetails().getEconRate());
        } else {
            llbowling.setVisibility(View.GONE);
        }
        btnClose.setOnClickListener(view -> {
            dismissPlayerDetails(popupDialog,view);
        });
        btnClose.setOnClickListener(v -> {
            closePlayerDetails(popupDialog,v);
        });
        btnEdit.setOnClickListener(view -> {
            editPlayerOfMatch(activity,pDialog,assignmentId,popupDialog,view);
        });
        popupDialog.show();
    }

    public void loadPlayerDetails(Activity activity, ProgressDialog pDialog, int playerID) {
        // The presenter is set before the fetch so that onPlayerLoaded receives the result. Only
        // player load and error close pDialog.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onAssignmentLoaded(MatchAssignment matchAssignment) {

            }
            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }
            @Override
            public void onObjectLoaded(Object object) {

            }
            @Override
            public void onPlayerLoaded(Player player) {
                // The popup is shown before the progress dialog is dismissed.
                showPlayerDetailsPopup(player,pDialog,activity,playerID);
                pDialog.dismiss();
            }
            @Override
            public void onError(String error) {
                AppUtils.logMessage(activity,error);
                pDialog.dismiss();
            }
            @Override
            public void onOverLoaded(String action,CurrentOverDetail matchOverDetailResponse) {

            }
            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }
            @Override
            public void onNotice(String error) {

            }
            @Override
            public void onBallUpdated(String action,BallInningUpdate ballInningUpdate) {

            }
            @Override
            public void onInningLoaded(String action,Inning inning) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String action) {

            }

            @Override
            public void onInningsEndTypesLoaded(String action, ArrayList<InningsEndType> inningsEndTypes) {

            }
        });
        pDialog.show();
        MatchApiController.getInstance().fetchManOfTheMatch(playerID);

    }

    public void navigateToHome(Activity activity) {
        Intent i = new Intent(activity, HomeBaseMainActivity.class);
        i.putExtra("isLogin", true);
        // startActivity runs on the application context here, not on an Activity. Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // Finishing the caller keeps back navigation from returning to it.
        activity.finish();
    }

    public void showTemplatesPopup(Context context,MatchAssignment currentAssignment, ProgressDialog pDialog, ArrayList<TemplateParentObj> templates) {
        final Dialog popupDialog = new Dialog(context);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.popup_overlay_templates);
        TextView txtHeading = popupDialog.findViewById(R.id.txtHeading);
        TextView tvTitle = popupDialog.findViewById(R.id.tvTitle);
        AppCompatButton btnSubmit = popupDialog.findViewById(R.id.btnEnter);
        ChipGroup chipGroup = popupDialog.findViewById(R.id.chipOptions);
        View btnCancel = popupDialog.findViewById(R.id.btnClose);
        // With no assignment the method returns before anything is shown. The dialog built above
        // is discarded.
        if (currentAssignment == null) {
            return;
        }
        if(templates.size()>0){
            // Only the first template group's user templates become chips.
            populateTemplateChips(chipGroup, templates.get(0).getUserTemplates(),btnSubmit,context);
            btnCancel.setOnClickListener(view -> {
                dismissTemplates(popupDialog,view);
            });
            btnSubmit.setOnClickListener(view -> {
                submitTemplates(popupDialog,btnSubmit,currentAssignment,context,pDialog,templates,view);
            });
            // The submit button's state follows the checked chip through showButton.
            chipGroup.setOnCheckedChangeListener((chipGroup1, checkedId) -> {
                showButton(btnSubmit,chipGroup1,checkedId);
            });
            ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable inset = new InsetDrawable(d, 20);
            popupDialog.getWindow().setBackgroundDrawable(inset);
            popupDialog.show();
            // The width is applied after show(), once the window is attached, so the dialog spans
            // the screen width and wraps its height.
            popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            if(popupDialog.isShowing()){
                popupDialog.dismiss();
            }
            // The toast stays up for 7 time units, as passed to showTimedToast.
            AppUtils.showTimedToast(context,"No channel/widget theme configured against this user. Please Contact at help@mail.example",7);
        }
    }

    public void initPrefs() {
        // Preferences are initialised with the application context, so they hold no reference to
        // an Activity.
        AppPrefs.init(getApplicationContext());
    }
}
