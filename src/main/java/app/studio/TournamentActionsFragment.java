/*
 * Lets the operator pick a draw and a round from spinners and send the tournament events saved for
 * the host's selected social tab as studio actions. onViewCreated stores the context, takes the
 * draws from the host activity and fills the draw spinner. Each draw selection rebuilds the round
 * spinner from that draw's rounds, and the two choices are kept in drawId and roundId. onResume
 * rebuilds the three-column event grid and sets matchUuid from the saved actions. A confirmed
 * event goes through onDialogConfirmed to sendAction, which attaches the selected draw and round
 * only for the point table event.
 */
package app.studio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.utils.AppUtils;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.network.ApiRepository;

import app.adapters.UserTypesSpinnerAdapter;

import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;

import app.actions.ActionsAdapter;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.OverlayActionRounds;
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
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class TournamentActionsFragment extends Fragment implements DialogConfirmListener {

    /**
     * Assigned in onViewCreated and cast to LiveStreamControllerActivity throughout, so the host
     * must be that activity.
     */
    Context context;
    Spinner drawSpinner;
    TextView matchTypeLabel;
    Spinner matchTypeSpinner;
    RecyclerView recyclerView;

    /**
     * Draws taken from the host. The list may be null, and setupDrawSpinner tolerates that.
     */
    private ArrayList<Draws> draws = new ArrayList<>();
    /**
     * Holds one entry per draw in the same order, so a spinner position is also an index into
     * draws.
     */
    private ArrayList<UserTypes> drawOptions = new ArrayList<>();
    private ArrayList<UserTypes> roundOptions = new ArrayList<>();
    /**
     * Ids of the selected draw and round. They stay 0 until a selection is made, and roundId
     * returns to 0 whenever a new draw is chosen.
     */
    private int drawId = 0;
    private String slug = null;
    private int roundId = 0;
    TextView drawLabel;
    private String matchUuid = null;


    public TournamentActionsFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tournament_actions, container, false);
    }

    private void sendAction(String message) {
        // Installs the handlers on the shared ApiRepository instance before the call at the end.
        // Only onError and onObjectUpdated act: both hide the host's progress indicator, and
        // onError also shows the text in a toast.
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

        // The stream key is whatever populateActions set last, and the three ids are read from the
        // host at send time.
        StudioActionObj obj = new StudioActionObj();
        obj.setStream_key(matchUuid);
        obj.setEvent(message);
        obj.setInning_id(((LiveStreamControllerActivity)context).getSelectedInningsId());
        obj.setTemplate_id(((LiveStreamControllerActivity)context).getTemplateId());
        obj.setChannel_id(((LiveStreamControllerActivity)context).getChannelId());
        // Case is ignored. Example: drawId 5 and roundId 0 produce a draw object with id 5 that
        // holds a round with id 0.
        if(message.equalsIgnoreCase("tournament-point-table")) {
            // The point table needs the selected draw and round.
            StudioActionObj.DrawObj drawObj = new StudioActionObj.DrawObj();
            drawObj.setId(drawId);
            OverlayActionRounds roundObj = new OverlayActionRounds();
            roundObj.setId(roundId);
            drawObj.setRounds(roundObj);
            obj.setDraw(drawObj);
        }
        ApiRepository.getInstance().setStudioAction(matchUuid, obj, message);
    }

    private void loadDraws() {
        draws = ((LiveStreamControllerActivity)context).getDraws();
    }

    private void initViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_actions);

        drawLabel = (TextView) v.findViewById(R.id.tv_draw);
        drawSpinner = (Spinner) v.findViewById(R.id.sp_draw);
        matchTypeLabel = (TextView) v.findViewById(R.id.tv_match_type);
        matchTypeSpinner = (Spinner) v.findViewById(R.id.sp_match_type);

        recyclerView.setHasFixedSize(true);

        // Draws must be loaded before the spinner is set up, because setupDrawSpinner builds its
        // options from them.
        loadDraws();
        setupDrawSpinner();
    }

    private void openDrawSpinner(View v) { drawSpinner.performClick(); }
    private void openMatchTypeSpinner(View v) { matchTypeSpinner.performClick(); }

    private void setupDrawSpinner() {
        drawOptions.clear();
        // A null or empty list leaves the spinner with no options, so no draw is selected and
        // drawId stays 0.
        if(draws!=null && draws.size()>0) {
                for(int i=0; i<draws.size(); i++) {
                    drawOptions.add(new UserTypes(draws.get(i).getId(), draws.get(i).getName()));
                }
            }

        // Tapping the label opens the spinner's dropdown.
        drawLabel.setOnClickListener(view -> openDrawSpinner(view));
        UserTypesSpinnerAdapter drawAdapter = new UserTypesSpinnerAdapter(context, drawOptions);
        drawSpinner.setAdapter(drawAdapter);
        // Position 0 makes the first draw the default whenever any draws exist.
        drawSpinner.setSelection(0);
        drawSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label text and drawId follow the chosen draw before its rounds are rebuilt.
                final UserTypes item = (UserTypes) parent.getItemAtPosition(position);
                drawLabel.setText(item.getTitle());
                drawId = item.getId();

                // The spinner position equals the index into draws because drawOptions
                // is built in the same order, one entry per draw.
                setupRoundSpinner(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    private void populateActions() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        ArrayList<TransactionObject> list = new ArrayList<>();
        // Reread on each resume. The tab position is used as a direct index, so the list must hold
        // an entry at that position.
        ArrayList<StudioActionsParentPojo> items = AppPrefs.loadStudioActions(context);
        ArrayList<StudioActionEventObj> loadedEvents = new ArrayList<>();
        if (((LiveStreamControllerActivity)context).socialTabs!=null) {
            int tabPos = ((LiveStreamControllerActivity)context).socialTabs.getSelectedTabPosition();
            if(tabPos>=0) {
                if(items.get(tabPos)!=null) {
                    if(items.get(tabPos).getEvents()!=null) {
                        loadedEvents = items.get(tabPos).getEvents();
                        // matchUuid is set only here. It stays null until a resume finds a tab
                        // with events and a match assignment.
                        if(items.get(tabPos).getMatchAssignment()!=null) {
                            matchUuid = items.get(tabPos).getMatchAssignment().getMuuid();
                            slug = items.get(tabPos).getMatchAssignment().getSlug();
                        }
                        for(int i=0; i<loadedEvents.size(); i++) {
                            // Null events are skipped; each kept event becomes one grid item made
                            // from its title and slug.
                            if (loadedEvents.get(i)!=null) {
                                list.add(new TransactionObject(loadedEvents.get(i).getTitle(), null, loadedEvents.get(i).getSlug()));
                            }
                        }
                    }
                }
            }
        }

        // The fragment is the adapter's confirm listener, and AppUtils.lastMessage is read when
        // the adapter is built.
        ActionsAdapter itemsAdapter = new ActionsAdapter(context, list, this, AppUtils.lastMessage);
        recyclerView.setAdapter(itemsAdapter);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // context is assigned before initViews because loadDraws and the spinner adapters need it.
        context = getContext();
        initViews(v);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction dialogAction, Object obj, Dialog dialog, String whichTab) {
        // Stored before sending, so the grid built on the next resume receives this event. obj
        // must be a String or the cast throws, and whichTab is not used here.
        AppUtils.lastMessage = (String) obj;
        sendAction((String) obj);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on each resume, so the grid and matchUuid follow the host's current tab.
        populateActions();
    }

    /**
     * Called only from the draw spinner's selection, so i is a valid index into draws. Example: a
     * draw with rounds 11 and 12 gives two options, and once the first is reported roundId becomes
     * 11. A draw with no rounds leaves the options empty and roundId at 0.
     */
    private void setupRoundSpinner(int i) {
        roundOptions.clear();
        // Reset first, so a draw without rounds does not keep the round id of the previously
        // selected draw.
        roundId = 0;
        if(draws.get(i).getRounds()!=null && draws.get(i).getRounds().size()>0) {
            for(int j=0; j<draws.get(i).getRounds().size(); j++) {
                roundOptions.add(new UserTypes(draws.get(i).getRounds().get(j).getId(), draws.get(i).getRounds().get(j).getTitle()));
            }
        }

        // The label listener, adapter and selection listener are replaced on every draw change;
        // the label opens the round dropdown.
        matchTypeLabel.setOnClickListener(view -> openMatchTypeSpinner(view));
        UserTypesSpinnerAdapter roundAdapter = new UserTypesSpinnerAdapter(context, roundOptions);
        matchTypeSpinner.setAdapter(roundAdapter);
        matchTypeSpinner.setSelection(0);
        matchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final UserTypes item = (UserTypes) parent.getItemAtPosition(position);
                matchTypeLabel.setText(item.getTitle());
                // Kept for sendAction, which reads it only for the point table event.
                roundId = item.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }
}
