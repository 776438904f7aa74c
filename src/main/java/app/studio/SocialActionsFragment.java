/*
 * Shows the events saved for the host's selected social tab as a three-column staggered grid and
 * turns a confirmed event into a studio action passed to ApiRepository.setStudioAction. Each
 * onResume rebuilds the grid from the saved actions. In the same pass it refreshes matchAssignment
 * and matchUuid, which sendAction and resolveTeamId read later. The fragment is handed to the
 * adapter as its DialogConfirmListener. onDialogConfirmed records the event in
 * AppUtils.lastMessage and sends it, using whichTab as the action label. Depending on the event
 * and the label, the action gets an over type or the id of the batting or bowling team of the
 * selected inning.
 */
package app.studio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.utils.AppUtils;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.network.ApiRepository;

import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;

import app.actions.ActionsAdapter;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.LiveStudio.LiveStreamControllerActivity;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.StudioActionEventObj;
import com.drareren.crickslab.Models.StudioActionObj;
import com.drareren.crickslab.Models.StudioActionsParentPojo;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.TransactionObject;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class SocialActionsFragment extends Fragment implements DialogConfirmListener {

    /**
     * Assigned in onViewCreated. Every method casts it to LiveStreamControllerActivity, so this
     * fragment must be hosted by that activity.
     */
    Context context;
    RecyclerView recyclerView;
    ArrayList<StudioActionsParentPojo> actions = new ArrayList<>();
    /**
     * Stream key for sendAction. loadActions sets it on each resume, and it is null while the
     * selected tab's entry has no match assignment.
     */
    private String matchUuid = null;
    private com.drareren.crickslab.Models.MatchAssignment matchAssignment = null;
    /**
     * Holds the result of the inning lookup in resolveTeamId and is overwritten on each call.
     */
    private com.drareren.crickslab.Models.Inning currentInning;

    public SocialActionsFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_actions, container, false);
    }

    private void sendAction(String message, String actionLabel) {
        // Installs the handlers on the shared ApiRepository instance before the call at the end.
        // Only onError and onObjectUpdated act: both hide the host's progress indicator, and
        // onError also shows the text in a long top toast.
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onError(String message) {
                ((LiveStreamControllerActivity)context).showProgress(false);
                AppUtils.showLongTopToast(context, message);
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment match, String message) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent match, String whichTab, boolean reload) {
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> models) {

            }

            @Override
            public void onGroundsLoaded(GroundParent match) {
            }

            @Override
            public void onVideosLoaded(VideosParentModel models) {

            }

            @Override
            public void onObjectUpdated(Object object) {
                ((LiveStreamControllerActivity)context).showProgress(false);
            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel match) {

            }

            @Override
            public void onItemSelected(Object object) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> items) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard match) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches match, String whichTab, boolean reload) {
            }
        });

        StudioActionObj obj = new StudioActionObj();
        obj.setStream_key(matchUuid);
        obj.setEvent(message);
        // Both the label and the event must match, ignoring case. Label "This Over" with event
        // "over-summary" gives type "thisOver", but the same label with any other event sets no
        // type. actionLabel must not be null, because equalsIgnoreCase is called on it.
        if(actionLabel.equalsIgnoreCase("This Over") && message.equalsIgnoreCase("over-summary")) {
            obj.setType("thisOver");
        }
        else if(actionLabel.equalsIgnoreCase("Previous Over") && message.equalsIgnoreCase("last-over")) {
            obj.setType("previousOver");
        }
        else if(message.equalsIgnoreCase("bowling-team-squad") || message.equalsIgnoreCase("Bowling-squad-right")) {
            int team_id = resolveTeamId(false);
            obj.setTeam_id(team_id);
        }
        else if(message.equalsIgnoreCase("batting-team-squad") || message.equalsIgnoreCase("batting-squad-right")) {
            int team_id = resolveTeamId(true);
            obj.setTeam_id(team_id);
        }

        // These three ids are read from the host at send time, after the event-specific fields
        // above have been set.
        obj.setInning_id(((LiveStreamControllerActivity)context).getSelectedInningsId());
        obj.setTemplate_id(((LiveStreamControllerActivity)context).getTemplateId());
        obj.setChannel_id(((LiveStreamControllerActivity)context).getChannelId());
        ApiRepository.getInstance().setStudioAction(matchUuid, obj, message);
    }

    // Returns the batting team's id when battingTeam is true, otherwise the bowling team's id (0 if unknown).
    private int resolveTeamId(boolean battingTeam) {
        // The result stays 0 when the match, its innings list, the matching inning or either team
        // is missing.
        int team_id = 0;
        int selectedInningId = ((LiveStreamControllerActivity)context).getSelectedInningsId();
        if(matchAssignment!=null) {
            if(matchAssignment.getInnings()!=null) {
                // Looks for the inning whose id equals the selected inning. If none matches,
                // currentInning stays null and the team id is unknown.
                currentInning = null;
                for(int i=0;i<matchAssignment.getInnings().size();i++) {
                    if(matchAssignment.getInnings().get(i).getId()==selectedInningId) {
                        currentInning = matchAssignment.getInnings().get(i);
                        break;
                    }
                }

                if(currentInning==null) {
                    return team_id;
                }
                // Precondition: the found inning must have a non-null batting object.
                int battingTeamId = currentInning.getBatting().getTeam_id();

                int battingId = 0; int bowlingId = 0;
                // Example: first team 7, second team 9, inning batting team 9. The first team does
                // not match, so batting is 9 and bowling is 7, and a bowling squad request gets 7.
                // A batting id that matches neither team also takes the else branch, which makes
                // the second team the batting side.
                if(matchAssignment.getFirstTeam()!=null && matchAssignment.getSecondTeam()!=null) {
                    if (matchAssignment.getFirstTeam().getId() == battingTeamId) {
                        battingId = matchAssignment.getFirstTeam().getId();
                        bowlingId = matchAssignment.getSecondTeam().getId();
                    } else {
                        battingId = matchAssignment.getSecondTeam().getId();
                        bowlingId = matchAssignment.getFirstTeam().getId();
                    }
                }
                team_id = battingTeam?battingId:bowlingId;
            }
        }
        return team_id;
    }

    private void initViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_actions);
        actions = AppPrefs.loadStudioActions(context);
        recyclerView.setHasFixedSize(true);
    }

    private void loadActions() {
        // Three columns with vertical scrolling; a new layout manager and a new adapter are set on
        // every resume.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        ArrayList<TransactionObject> list = new ArrayList<>();
        // Reread from prefs on every call, so the grid reflects the saved actions as they are at
        // resume time.
        ArrayList<StudioActionsParentPojo> items = AppPrefs.loadStudioActions(context);
        ArrayList<StudioActionEventObj> loadedEvents = new ArrayList<>();
        if (((LiveStreamControllerActivity)context).socialTabs!=null) {
            int tabPos = ((LiveStreamControllerActivity)context).socialTabs.getSelectedTabPosition();
            if(tabPos>=0) {
                if(items.get(tabPos)!=null) {
                    if(items.get(tabPos).getEvents()!=null) {
                        loadedEvents = items.get(tabPos).getEvents();
                        // Replaced on each pass, and null when this tab's entry has no assignment.
                        // In that case sendAction sends a null key and resolveTeamId returns 0.
                        matchAssignment = items.get(tabPos).getMatchAssignment();
                        matchUuid = matchAssignment != null ? matchAssignment.getMuuid() : null;
                        for(int i=0; i<loadedEvents.size(); i++) {
                            // Null events are skipped, so a grid position may not equal the same
                            // position in loadedEvents.
                            if (loadedEvents.get(i)!=null) {
                                list.add(new TransactionObject(loadedEvents.get(i).getTitle(), null, loadedEvents.get(i).getSlug()));
                            }
                        }
                    }
                }
            }
        }

        // The fragment is the adapter's confirm listener. AppUtils.lastMessage is read at the
        // moment the adapter is built.
        ActionsAdapter itemsAdapter = new ActionsAdapter(context, list, this, AppUtils.lastMessage);
        recyclerView.setAdapter(itemsAdapter);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        context = getContext();
        initViews(v);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction dialogAction, Object obj, Dialog dialog, String whichTab) {
        // obj must be a String, or the cast throws ClassCastException. It is stored before
        // sending, so the grid built on the next resume receives it.
        AppUtils.lastMessage = (String) obj;
        sendAction((String) obj, whichTab);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding here means the grid and matchUuid follow the host's selected tab each time
        // the fragment resumes.
        loadActions();
    }
}
