/*
 * Shows one row per event of the selected studio tab when that tab's layout type is
 * player_selection. Each row pairs a grid of action buttons with a spinner that lists either the
 * batting or the bowling side's players for the selected inning. Row building fills shared fields
 * (matchAssignment, streamKey, the player rosters, isBowling), and the row's action click and
 * spinner read them back. A confirmed action becomes a StudioActionObj carrying the chosen player
 * and is sent through ApiRepository. Rows are rebuilt on resume and whenever the host
 * LiveStreamControllerActivity fires its selection listener.
 */
package com.drareren.crickslab.LiveStudio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.StudioActionEventObj;
import com.drareren.crickslab.Models.StudioActionObj;
import com.drareren.crickslab.Models.StudioActionsParentPojo;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.TransactionObject;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.adapters.UserTypesSpinnerAdapter;

import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.network.ApiRepository;

import app.actions.ActionsAdapter;

public class PlayerSelectionFragment extends Fragment implements DialogConfirmListener {

    /**
     * Per-tab action configs cached in prefs, indexed by the activity's selected tab position.
     */
    ArrayList<StudioActionsParentPojo> studioActions = new ArrayList<>();
    Context context;
    LinearLayoutCompat selectionContainer;

    /**
     * Set by buildTransactionList from the selected tab's match assignment each time a row is
     * built; all rows of a tab read the same assignment.
     */
    private String streamKey;
    private MatchAssignment matchAssignment;
    /**
     * Chooses which roster assignSelectedPlayer searches; set per row by setupMatchTypeSpinner
     * during building and again from the spinner tag when an action is clicked.
     */
    private boolean isBowling = false;
    /**
     * Player ids picked in the spinners; a bat row writes battingPlayerId and a bowl row writes
     * bowlingPlayerId.
     */
    private int battingPlayerId;
    private int bowlingPlayerId;
    /**
     * Inning matched by buildUserTypes against the activity's selected inning id.
     */
    private Inning inning;
    private String slug;
    /**
     * Both lists are cleared and refilled on every buildUserTypes call, whichever side it returns,
     * so either can be searched later.
     */
    ArrayList<Player> battingPlayers = new ArrayList<>();
    ArrayList<Player> bowlingPlayers = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_players_selection, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt from the cached studioActions, so they reflect the tab selected at the
        // moment of resuming.
        rebuildSelectionRows();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is reassigned after onAttach; the code casts it to
        // LiveStreamControllerActivity in many places.
        context = getContext();
        // initViews must run first because rebuildSelectionRows needs selectionContainer and
        // studioActions.
        initViews(view);
        registerCallbacks();

    }

    /**
     * Sends the clicked action's slug as the event for the current stream, with the player chosen
     * for the row's side; the activity supplies the inning, template and channel ids.
     */
    private void submitStudioAction(String objApiSlug) {
        // The listener is set before the player check, so it stays installed even when no request
        // is sent.
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String updateResponse, boolean isUpdated) {

            }

            @Override
            public void onMatchAssignmentUpdated(@Nullable MatchAssignment match, String message) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentsMoments) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentsMoments) {

            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCardPojo) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches publicMatches, String streamUrl, boolean showDialog) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZone) {

            }

            // Both onError and onObjectUpdated hide the activity's progress indicator; the other
            // callbacks do nothing here.
            @Override
            public void onError(String msg) {
                ((LiveStreamControllerActivity) context).showProgress(false);
                AppUtils.showLongTopToast(context, msg);
            }

            @Override
            public void onItemSelected(Object object) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onObjectUpdated(Object object) {
                ((LiveStreamControllerActivity) context).showProgress(false);
            }
        });
        StudioActionObj obj = new StudioActionObj();
        obj.setStream_key(streamKey);
        obj.setEvent(objApiSlug);

        // A null result means no player with the stored id exists on the side given by isBowling,
        // so the request is dropped and a toast is shown.
        Player p = assignSelectedPlayer(obj);
        if (p == null) {
            AppUtils.showLongTopToast(context, context.getResources().getString(R.string.no_player_selected));
            return;
        }

        obj.setInning_id(((LiveStreamControllerActivity) context).getSelectedInningsId());
        obj.setTemplate_id(((LiveStreamControllerActivity) context).getTemplateId());
        obj.setChannel_id(((LiveStreamControllerActivity) context).getChannelId());
        // streamKey holds the muuid of the match assignment set during the last row build.
        ApiRepository.getInstance().setStudioAction(streamKey, obj, objApiSlug);
    }

    /**
     * Returns one TransactionObject per child event of event index, built from the child's title
     * and slug, and puts that event's title in the row header. As a side effect it sets
     * matchAssignment, streamKey and slug.
     */
    private ArrayList<TransactionObject> buildTransactionList(int index, TextView header) {
        ArrayList<TransactionObject> list = new ArrayList<>();
        ArrayList<StudioActionEventObj> childrenList = new ArrayList<>();
        // With no tab bar the list is empty and the shared match fields are left unchanged.
        if (((LiveStreamControllerActivity) context).socialTabs == null) {
            return list;
        }
        int pos = ((LiveStreamControllerActivity) context).socialTabs.getSelectedTabPosition();
        // Any tab that is not player_selection yields an empty list.
        if (pos >= 0 && studioActions.get(pos) != null &&
                studioActions.get(pos).getEvents() != null &&
                studioActions.get(pos) != null &&
                studioActions.get(pos).getCustomLayoutType() != null &&
                studioActions.get(pos).getCustomLayoutType().equalsIgnoreCase(AppConstants.DialogType.player_selection.name())) {

            matchAssignment = studioActions.get(pos).getMatchAssignment();
            streamKey = matchAssignment.getMuuid();
            slug = matchAssignment.getSlug();

            ArrayList<StudioActionEventObj> events = studioActions.get(pos).getEvents();

            // A missing event or children list returns null instead of an empty list.
            if (events.get(index) == null)
                return null;

            if (events.get(index).getChildren() == null)
                return null;

            childrenList = events.get(index).getChildren();
            for (int j = 0; j < childrenList.size(); j++) {
                // The header is set inside the loop, so an event with no children keeps the
                // layout's header text.
                header.setText(events.get(index).getTitle());
                TransactionObject obj = new TransactionObject(childrenList.get(j).getTitle(), null, childrenList.get(j).getSlug());
                list.add(obj);
            }
        }

        return list;
    }

    /**
     * The activity calls this lambda to ask for the rows to be rebuilt; both of its arguments are
     * ignored.
     */
    private void registerCallbacks() {
        ((LiveStreamControllerActivity) context).setSelectionListener((o, o2) -> onRefreshRequested(o, o2));
    }

    private void initViews(View view) {
        selectionContainer = view.findViewById(R.id.ll_content);
        // Loaded once per view creation, so later changes to prefs reach this list only when the
        // view is recreated.
        studioActions = AppPrefs.loadStudioActions(context);
    }

    private void onRefreshRequested(Object o, Object o2) {
        rebuildSelectionRows();
    }

    /**
     * Lets the header TextView open the spinner's dropdown.
     */
    private static void openSpinner(Spinner spinner, View view) {
        spinner.performClick();
    }

    /**
     * Clears the container, then adds one row per event of the selected tab. Each row is built
     * from its own event and inserted at that event's position. Tabs whose layout type is not player_selection
     * leave the container empty. A tab position beyond the cached studioActions list throws.
     */
    private void rebuildSelectionRows() {
        // Old rows are cleared before the tab checks, so a non-player_selection tab ends with an
        // empty container.
        if (selectionContainer != null && selectionContainer.getChildCount() > 0)
            selectionContainer.removeAllViews();

        if (((LiveStreamControllerActivity) context).socialTabs == null) {
            return;
        }
        int pos = ((LiveStreamControllerActivity) context).socialTabs.getSelectedTabPosition();
        if (pos >= 0 && studioActions.get(pos) != null &&
                studioActions.get(pos).getEvents() != null &&
                studioActions.get(pos) != null &&
                studioActions.get(pos).getCustomLayoutType() != null &&
                studioActions.get(pos).getCustomLayoutType().equalsIgnoreCase(AppConstants.DialogType.player_selection.name())) {

            // Rows are added in event order, so the index passed to addView always equals the
            // current child count.
            for (int q = 0; q < studioActions.get(pos).getEvents().size(); q++) {
                addSelectionRow(q);
            }
        }
    }

    /**
     * Inflates one row for event index with a three-column grid of action buttons and a player
     * spinner.
     */
    private void addSelectionRow(int index) {
        ConstraintLayout itemContainer = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_studio_selection, null);
        RecyclerView recyclerView = itemContainer.findViewById(R.id.recycler_view);
        TextView header = itemContainer.findViewById(R.id.tv_rv_header);
        header.setVisibility(View.VISIBLE);

        StaggeredGridLayoutManager storyGridLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutCompat.VERTICAL);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(storyGridLayoutManager);
        recyclerView.setHasFixedSize(false);
        // Layout passes are suppressed on the grid, which renders inside the scrolling container
        // with nested scrolling off.
        recyclerView.suppressLayout(true);

        // The transaction list must be built before setupMatchTypeSpinner. buildTransactionList
        // sets matchAssignment, streamKey and slug, which buildUserTypes and submitStudioAction
        // read.
        // A row's actions are sent with that row's roster, read from the tag its spinner gets below.
        Spinner rowSpinner = (Spinner) itemContainer.findViewById(R.id.sp_match_type);
        // The clicked action's data is forwarded to onDialogConfirmed, which sends it as the event
        // slug.
        RecyclerView.Adapter adapter = new ActionsAdapter(context, buildTransactionList(index, header), (action, data, dialog, type) -> {
            if (rowSpinner.getTag() != null)
                isBowling = "bowl".equals(rowSpinner.getTag());
            onDialogConfirmed(action, data, dialog, type);
        }, AppUtils.lastMessage);
        recyclerView.setAdapter(adapter);
        setupMatchTypeSpinner(itemContainer, index);
        // Inserted at index, matching the event's position in the tab.
        selectionContainer.addView(itemContainer, index);
    }

    /**
     * Finds the selected inning and uses its batting team id to split the assignment's two teams
     * into batting and bowling rosters. It returns id and name pairs for the side that isBat asks
     * for. Example: if the second team is batting, isBat=false lists the first team's players.
     */
    private ArrayList<UserTypes> buildUserTypes(boolean isBat) {
        int selectedInningId = ((LiveStreamControllerActivity) context).getSelectedInningsId();
        ArrayList<UserTypes> list = new ArrayList();
        // With no innings the rosters are not rebuilt and an empty list is returned.
        if (matchAssignment.getInnings() == null)
            return list;
        for (int i = 0; i < matchAssignment.getInnings().size(); i++) {
            if (matchAssignment.getInnings().get(i).getId() == selectedInningId) {
                inning = matchAssignment.getInnings().get(i);
                break;
            }
        }
        // Needs an inning from this or an earlier call.
        int battingTeamId = inning.getBatting().getTeam_id();
        battingPlayers.clear();
        bowlingPlayers.clear();

        // Any team id other than the first team's makes the second team the batting side.
        if (matchAssignment.getFirstTeam().getId() == battingTeamId) {
            battingPlayers.addAll(matchAssignment.getFirstTeam().getPlayers());
            bowlingPlayers.addAll(matchAssignment.getSecondTeam().getPlayers());
        } else {
            battingPlayers.addAll(matchAssignment.getSecondTeam().getPlayers());
            bowlingPlayers.addAll(matchAssignment.getFirstTeam().getPlayers());
        }

        if (isBat) {
            for (int i = 0; i < battingPlayers.size(); i++)
                list.add(new UserTypes(battingPlayers.get(i).getId(), battingPlayers.get(i).getName()));
        } else {
            for (int i = 0; i < bowlingPlayers.size(); i++)
                list.add(new UserTypes(bowlingPlayers.get(i).getId(), bowlingPlayers.get(i).getName()));
        }

        return list;
    }

    /**
     * Searches the roster chosen by isBowling for the stored id of that side and, when it finds a
     * match, copies the player and its id into obj. Example: isBowling=true with bowlingPlayerId
     * 12 searches only bowlingPlayers.
     */
    private Player assignSelectedPlayer(StudioActionObj obj) {
        Player player = null;
        if (!isBowling && battingPlayers != null) {
            // The loop does not stop at the first match, so if an id appears twice the last entry
            // wins.
            for (int i = 0; i < battingPlayers.size(); i++) {
                if (battingPlayerId == battingPlayers.get(i).getId())
                    player = battingPlayers.get(i);
            }
        } else if (isBowling && bowlingPlayers != null) {
            for (int i = 0; i < bowlingPlayers.size(); i++) {
                if (bowlingPlayerId == bowlingPlayers.get(i).getId())
                    player = bowlingPlayers.get(i);
            }
        }

        // On no match obj is left without a player and null is returned.
        if (player != null) {
            obj.setPlayer(player);
            obj.setPlayer_id(player.getId());
        }

        return player;
    }

    /**
     * The slug of the row's event decides the roster. "batting_events" forces index 0 and isBowling false,
     * and "bowling_events" forces index 1 and isBowling true. Any other slug sets index 0, so it
     * lists batters.
     */
    private void setupMatchTypeSpinner(ConstraintLayout itemContainer, int index) {
        TextView matchTypes = (TextView) itemContainer.findViewById(R.id.tv_match_type);
        Spinner spinnerBat = (Spinner) itemContainer.findViewById(R.id.sp_match_type);
        matchTypes.setVisibility(View.VISIBLE);
        matchTypes.setOnClickListener(view -> openSpinner(spinnerBat, view));
        // This local slug shadows the field of the same name; it holds the row event's slug.
        String slug = null;
        if (((LiveStreamControllerActivity) context).socialTabs == null) {
            slug = null;
        } else {
            int pos = ((LiveStreamControllerActivity) context).socialTabs.getSelectedTabPosition();
            // The bounds check uses index against the tab's event count, so an index past the end
            // leaves slug null.
            if (index >= 0 && studioActions.get(pos) != null &&
                    studioActions.get(pos).getEvents() != null &&
                    studioActions.get(pos) != null &&
                    studioActions.get(pos).getEvents() != null &&
                    studioActions.get(pos).getEvents().size() > index) {

                slug = studioActions.get(pos).getEvents().get(index).getSlug();
            }
        }

        // With no slug the spinner gets no adapter and no tag, so clicks in this row leave
        // isBowling as it was.
        if (slug == null) return;
        if (slug.equalsIgnoreCase("batting_events")) {
            index = 0;
            isBowling = false;
        } else if (slug.equalsIgnoreCase("bowling_events")) {
            isBowling = true;
            index = 1;
        } else {
            index = 0;
        }
        // index is reused as a side flag: 0 lists batters and 1 lists bowlers.
        spinnerBat.setAdapter(new UserTypesSpinnerAdapter(this.context, buildUserTypes(index == 0 ? true : false)));
        spinnerBat.setSelection(0);
        // The tag is what the row's action click and onItemSelected read to tell a bat row from a
        // bowl row.
        spinnerBat.setTag("bat");
        if (index != 0)
            spinnerBat.setTag("bowl");
        spinnerBat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long arg) {
                // Selecting position 0 above lets the spinner report the first player, which fills
                // the stored id and the header text.
                UserTypes item = (UserTypes) adapterView.getItemAtPosition(i);
                matchTypes.setText(item.getTitle());
                // The tag was set from the same string literal, and Java interns literals, so this
                // reference comparison matches bat rows.
                if (spinnerBat.getTag() == "bat")
                    battingPlayerId = item.getId();
                else
                    bowlingPlayerId = item.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg) {
            }
        });
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String type) {
        // data must be a String; it becomes AppUtils.lastMessage, which later rows pass to
        // ActionsAdapter, and it is sent as the event slug.
        AppUtils.lastMessage = (String) data;
        submitStudioAction(AppUtils.lastMessage);
    }
}
