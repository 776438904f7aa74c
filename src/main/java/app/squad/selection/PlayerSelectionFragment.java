/*
 * Lets the user search a remote player list, tick players and add the ticked ones to a team, then
 * hands them back to the host activity. Typing in the search box switches between an invite panel
 * and the results list. The search button calls loadPlayers, whose listener passes the response to
 * handlePlayersResponse, which puts already-chosen players ahead of the new results. Selection
 * lives in two parallel lists, playersSelected (Player objects) and adapterSelectedIds (id
 * strings), which are updated from adapter events in onDialogConfirmed. The done button sends the
 * ids through TeamRepository, and its callback sets RESULT_OK with the players and finishes the
 * activity.
 */
package app.squad.selection;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.drareren.crickslab.Admin.Activities.Players.AdminTeamSquadOnly.OnlyTeamPlayersSelectionActivity;
import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;

import app.adapters.CompetitionListAdapter;

import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TeamCallback;

import listeners.PlayerEventListener;

import selection.SelectionCallback;

import app.constants.AppConstants;

import app.network.ApiRepository;
import app.network.TeamRepository;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.callbacks.MatchDataListener;

/**
 * Acts as four listeners at once: BooleanCallback drives the progress indicator through onToggled,
 * DialogConfirmListener receives tick events from the adapter, SelectionCallback receives id
 * lists, and TextWatcher follows the search box.
 */
public class PlayerSelectionFragment extends Fragment implements BooleanCallback,
        DialogConfirmListener, SelectionCallback, TextWatcher {
    /**
     * Built in setupViews around displayedPlayers, so that list and the adapter's contents change
     * together through replaceItems.
     */
    private CompetitionListAdapter playersAdapter;

    private Context context;

    private String competitionUid;

    private FloatingActionButton createMatchFab;

    private Fragment fragment;

    private TextView inviteLinkTextView;

    private Button inviteButton;

    private LinearLayout inviteLinkLayout;

    private LinearLayout inviteLayout;

    private LinearLayout listingContainer;

    private LinearLayout searchLayout;

    private RecyclerView playersRecyclerView;

    private TextView emptyTextView;

    private TextView searchButton;

    private EditText search;

    /**
     * Set by afterTextChanged; while true, a player response that arrives is dropped in
     * onItemSelected instead of being shown.
     */
    private boolean searchEmpty;

    private ImageView clearSearchIcon;

    private ImageView filtersIcon;

    private TextView closeButton;

    /**
     * Always this fragment (set in setupViews), so every toggle ends up in onToggled and from
     * there in the host activity's progress dialog.
     */
    private BooleanCallback progressCallback;

    /**
     * Shown only while the add-to-team request from addSelectedPlayers is running; the search
     * progress goes through progressCallback instead.
     */
    private ProgressDialog progressDialog;

    DialogConfirmListener selectionListener;
    /**
     * Set to true when a load finishes, whether it succeeded or failed.
     */
    boolean playersLoaded;
    private int competitionId;
    /**
     * Backing list for the adapter: selected players first, then search results not already
     * selected.
     */
    private ArrayList<Player> displayedPlayers = new ArrayList<>();
    /**
     * Kept parallel to adapterSelectedIds: each tick adds to both and each untick removes from
     * both, so the two usually hold the same players.
     */
    private ArrayList<Player> playersSelected = new ArrayList<>();
    ArrayList<String> adapterSelectedIds = new ArrayList<>();
    /**
     * A separate field from the loadPlayers parameter of the same name, which hides it inside that
     * method.
     */
    private int startPage = 2;
    private ImageView copyLinkIcon;

    /**
     * Copy of the last id list received through onPlayerIdsSelected.
     */
    private ArrayList<String> pendingIds = new ArrayList<>();
    private PlayerEventListener parentCallback;

    /**
     * Request code for CreatePlayerActivity; onActivityResult compares the incoming code against
     * it.
     */
    private int playerEditRequestCode = 34;
    /**
     * Starts at 0 and is raised by setupViews, so on the first display onResume already sees 1 and
     * shows the invite dialog. The count then becomes 2.
     */
    private int resumeCount = 0;
    /**
     * Filter sent with every load. afterTextChanged writes the typed keywords into it, and a
     * filter result or a filter clear replaces it with a new object.
     */
    private FilterSquadObject filterSquad;

    private boolean filtersApplied;


    /**
     * A result carrying this code replaces filterSquad with the object returned from the filter
     * screen.
     */
    private int filterRequestCode = 19;

    private TextView filterTextView;

    /**
     * The filter fields start as empty strings, zero ints and null cities, and only seed the first
     * filterSquad.
     */
    private String filterCountry = "";

    private String filterState = "";

    private String filterCity = "";

    private int filterCountryId;

    private ArrayList<Cities> filterCities;

    private int filterMinAge;
    private int filterMaxAge;

    /**
     * Taken from the arguments; getInt without a default gives 0 when the key is absent.
     */
    private int teamId;
    

    @Override
    public void onAttach(Context context) {
        // Keeps the context for later toasts, casts and the clipboard. A host that is not a
        // PlayerEventListener throws ClassCastException, which is logged here. parentCallback then
        // stays null, which onPause checks for.
        super.onAttach(context);
        this.context = context;
        try {
            parentCallback = (PlayerEventListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: " + e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to "" for the uid and -1 for the competition id.
        if (getArguments() != null) {
            competitionUid = getArguments().getString("competUId", "");
            competitionId = getArguments().getInt("competId", -1);
            teamId = getArguments().getInt("teamId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_listing_with_search, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When players are ticked, they go to the parent listener and both selection lists are
        // cleared, so the fragment comes back with nothing selected.
        if (playersSelected.size() > 0) {
            // The watcher is detached around setText("") so the programmatic clear skips
            // afterTextChanged and leaves searchEmpty as it was; the visibility changes that call
            // would make are done by hand below.
            search.removeTextChangedListener(this);
            search.setText("");
            search.setHint("Search player...");
            AppUtils.hideKeyboard(getActivity());
            playersAdapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingContainer.setVisibility(View.GONE);
            search.addTextChangedListener(this);
            if (parentCallback != null) {
                parentCallback.onPlayerEvent(playersSelected, "");
            }
            playersSelected.clear();
            adapterSelectedIds.clear();
        }
        // Hidden even when nothing was selected, since no selection can remain after a pause.
        closeButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyTextView.setText("No such player available");
        // The normal order is onViewCreated and then onResume, so resumeCount is already 1 from
        // setupViews and this branch runs on every resume, the first one included.
        if (resumeCount != 0) {
            // Rebuilds the pending invites as one entry for the create-player button. It shows
            // them with the cached JSON response and then clears that cache, so the next resume
            // starts again from an empty cache.
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, " Create A New Player Profile",
                    "Can’t find a player in search? Click to create a new player profile");
            AppController.getInstance().showInviteDialog(getActivity(), AppController.getInstance().getJsonResponse(), "", null, null);
            AppController.getInstance().clearJsonCache();
        }
        resumeCount++;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void addSelectedPlayers() {

        // The callback is registered on the shared repository instance before the request is sent,
        // so the add-players result comes back here; only onError and onTeamLoaded act on it.
        TeamRepository.getInstance().setPresenter(new TeamCallback() {


            @Override
            public void onError(String errorMessage) {
                // On failure only the dialog is closed and the message logged; the activity stays
                // open and the selection is kept, so the user can try again.
                progressDialog.dismiss();
                AppUtils.logMessage(context, errorMessage);
            }

            @Override
            public void onResult(String teams, Object object) {

            }

            @Override
            public void onNotice(String status) {

            }

            @Override
            public void onCountriesLoaded(String statusMessage, ArrayList<Countries> countries) {

            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypeArray) {

            }

            @Override
            public void onTeamsLoaded(int totalResults, TeamListResponse teamListArray) {

            }

            @Override
            public void onTeamLoaded(TeamModel baseModel) {
                // The toast needs a non-null model, but the result is set and the activity
                // finished either way.
                if (baseModel != null) {
                    AppUtils.showLongToast(context, "Player Added Successfully");
                }
                Intent intent = new Intent();
                // The host receives the Player objects under "players", in the order they were
                // ticked.
                intent.putExtra("players", playersSelected);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                progressDialog.dismiss();
            }

        });

        // The request is built from adapterSelectedIds, while onDoneClick checks playersSelected,
        // so both must be non-empty for a request to go out.
        if (adapterSelectedIds != null && adapterSelectedIds.size() > 0) {
            progressDialog.show();
            ArrayList<PlayerIdModel> playerIdList = new ArrayList<>();
            for (int i = 0; i < adapterSelectedIds.size(); i++) {
                // Each id string must be a decimal integer; otherwise parseInt throws
                // NumberFormatException, which nothing here catches. The model's team id is 0
                // because the team is given to addPlayersToTeam by teamId.
                PlayerIdModel playerIdModel = new PlayerIdModel(Integer.parseInt(adapterSelectedIds.get(i)), 0);
                playerIdModel.setTeam_id(0);
                playerIdModel.setPlayer_id(Integer.parseInt(adapterSelectedIds.get(i)));
                playerIdList.add(playerIdModel);
            }
            TeamRepository.getInstance().addPlayersToTeam(teamId, playerIdList);
        } else {
            AppUtils.logMessage(context, "Please select a player first");
        }
    }

    /**
     * Fills every view field and the adapter; the lifecycle, watcher and click methods below use
     * these fields, so this must run first, from onViewCreated.
     */
    private void setupViews(View view) {
        fragment = this;

        this.selectionListener = this;
        // The theme wrapper applies the circular progress style to the dialog.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        progressCallback = this;
        playersRecyclerView = view.findViewById(R.id.rv_listing);
        emptyTextView = view.findViewById(R.id.emptyTv);
        searchLayout = view.findViewById(R.id.ll_search);
        search = view.findViewById(R.id.et_search);
        searchButton = view.findViewById(R.id.search_button);
        clearSearchIcon = view.findViewById(R.id.iv_clear_search);
        filtersIcon = view.findViewById(R.id.iv_filters);
        listingContainer = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        closeButton = view.findViewById(R.id.btnClose);
        search.setHint("Search player...");
        searchEmpty = false;
        // Fields outlive the view when the same fragment instance builds its view again, so old
        // selections are cleared here.
        adapterSelectedIds.clear();
        pendingIds.clear();
        playersSelected.clear();
        search.addTextChangedListener(this);
        inviteLinkLayout = view.findViewById(R.id.ll_invite_link);
        inviteLinkTextView = view.findViewById(R.id.tv_invite_link);

        TextView textInviteDescription = view.findViewById(R.id.tv_invite_desc);
        TextView lblAdd = view.findViewById(R.id.tv_lable_add);
        TextView lblInvite = inviteLayout.findViewById(R.id.tv_invite_lable);
        LinearLayout linearOr = inviteLayout.findViewById(R.id.ll_or);
        LinearLayout linearOrBottom = inviteLayout.findViewById(R.id.ll_or_bottom);
        lblAdd.setText("Add player manually");
        textInviteDescription.setText(context.getString(R.string.create_link_to_invite_captains_to_register_their_squad_directly_on_crickslab_app));

        copyLinkIcon = view.findViewById(R.id.iv_copy);
        inviteButton = view.findViewById(R.id.btn_invite);
        createMatchFab = view.findViewById(R.id.fabCreateMatch);

        // In this screen the invite button, its description and the "or" separators are hidden;
        // only the copy-link row and the add-manually label stay.
        inviteButton.setVisibility(View.GONE);
        textInviteDescription.setVisibility(View.INVISIBLE);
        linearOr.setVisibility(View.INVISIBLE);
        linearOrBottom.setVisibility(View.INVISIBLE);
        lblInvite.setVisibility(View.GONE);

        // The first filter has empty keywords, the "FROM_PLATFORM" search type and the default
        // filter fields.
        filterSquad = new FilterSquadObject("", "FROM_PLATFORM", null, filterCountry,
                filterState, filterCountryId, filterCities, filterCity, filterMinAge, filterMaxAge);

        copyLinkIcon.setOnClickListener(v -> copyInviteLink(v));

        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchIcon.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                search.setText("");
            }
        });

        searchButton.setOnClickListener(v -> onSearchClick(v));
        closeButton.setOnClickListener(v -> onDoneClick(v));
        createMatchFab.setOnClickListener(v -> onCreatePlayerClick(v));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        playersRecyclerView.setLayoutManager(linearLayoutManager);
        playersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // "mySquad" selects the adapter's mode, and tick events come back through
        // selectionListener to onDialogConfirmed.
        this.playersAdapter = new CompetitionListAdapter(context, displayedPlayers, "mySquad", getActivity(),
                selectionListener);
        playersRecyclerView.setAdapter(playersAdapter);
        emptyTextView.setText("No such player available");

        // Together with the increment in onResume, this makes the first resume see a count of 1.
        resumeCount++;
        filterTextView = view.findViewById(R.id.filterText);
        filterTextView.setOnClickListener(v -> onClearFilterClick(v));
    }

    private void copyInviteLink(View view) {
        // Tints the copy icon to show the tap was taken, then copies the link text as it is
        // currently shown.
        copyLinkIcon.setImageTintList(context.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(context, inviteLinkTextView.getText().toString());
    }

    private void onSearchClick(View v) {
        // Always page 0 and not a scroll load, so earlier results are replaced rather than added
        // to.
        loadPlayers(0, false);
    }

    private void onDoneClick(View v) {
        // Only adds when at least one player is ticked; otherwise the user just gets a toast.
        if (playersSelected.size() > 0) {
            addSelectedPlayers();
        } else {
            AppUtils.showLongToast(context, "Please select a player first");
        }
    }

    private void onCreatePlayerClick(View v) {
        Intent intent = new Intent(context, CreatePlayerActivity.class);
        intent.putExtra("isFromAdmin", false);
        intent.putExtra("teamId", teamId);
        // Started from the activity, not the fragment, so the result goes to the activity's
        // onActivityResult with code 34. It reaches this fragment's onActivityResult only if the
        // activity passes it on.
        getActivity().startActivityForResult(intent, playerEditRequestCode);
    }

    private void onClearFilterClick(View v) {
        filterTextView.setVisibility(View.GONE);
        // Resets to a filter with only the "FROM_PLATFORM" search type, empties the list and
        // brings back the invite panel; it does nothing before the adapter exists.
        if (playersAdapter != null) {
            playersAdapter.replaceItems(null);
            filterSquad = new FilterSquadObject("", "FROM_PLATFORM", null, null,
                    null, 0, null, null, 0, 0);
            inviteLayout.setVisibility(View.VISIBLE);
            listingContainer.setVisibility(View.GONE);
            search.addTextChangedListener(this);
            closeButton.setVisibility(View.GONE);
        }
    }

    private void loadPlayers(int startPage, boolean calledWhileScrolling) {
        if (NetworkUtils.isConnected(context)) {
            // A new listener is set on the shared ApiRepository on every call, so the response is
            // handled with this call's calledWhileScrolling value.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object item) {
                    playersLoaded = true;
                    // If the search box was emptied while the request was running, the response is
                    // thrown away.
                    if (!searchEmpty) {
                        handlePlayersResponse(item, calledWhileScrolling);
                    }
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onGroundsLoaded(GroundParent parentGround) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String message, boolean isError) {

                }

                // On failure the empty-state text replaces the list only when nothing is shown
                // yet, so results already on screen stay.
                @Override
                public void onError(String error) {
                    playersLoaded = true;
                    AppUtils.logMessage(context, error);
                    progressCallback.onToggled(false);
                    if ((playersAdapter != null && playersAdapter.getItemCount() < 1)
                            || displayedPlayers.size() < 1) {
                        inviteLayout.setVisibility(View.GONE);
                        listingContainer.setVisibility(View.VISIBLE);
                        playersRecyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) {

                }

                @Override
                public void onObjectUpdated(Object item) {

                }


                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaryList) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String notificationId, boolean isRemoved) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment updatedAssignment, String action) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> loadedZones) {

                }
            });
            // Only a fresh search (page 0) shows the blocking progress; scroll loads for later
            // pages do not.
            if (startPage == 0) {
                progressCallback.onToggled(true);
            }
            // Sends the raw search text, the page, the current filter and teamId; the two zeros
            // are passed as they stand.
            ApiRepository.getInstance().loadFilteredPlayers(search.getText().toString(), startPage,
                    filterSquad, 0, teamId, 0);
        } else {
            // With no connection, no request is made: the message is logged and the empty state is
            // shown.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressCallback.onToggled(false);
            playersRecyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example with 2 ticked players and a fresh response of 5 players, 1 of them already ticked:
     * the list becomes the 2 selected plus 4 new, 6 rows. A scroll load instead adds the filtered
     * page to the end. A response of the wrong type, or one with null data, is caught and shown as
     * a parser toast.
     */
    private void handlePlayersResponse(Object response, boolean calledWhileScrolling) {
        try {
            PlayerListParentResponse matchListing = ((PlayerListParentResponse) response);
            if (matchListing.getData().size() > 0) {
                ArrayList<Player> dummyDisplayedPlayers = matchListing.getData();
                inviteLayout.setVisibility(View.GONE);
                listingContainer.setVisibility(View.VISIBLE);
                playersRecyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
                // A fresh search rebuilds the list with the ticked players first, so they stay
                // visible even when the new search would not return them.
                if (!calledWhileScrolling) {
                    displayedPlayers.clear();
                    playersAdapter.replaceItems(null);
                    displayedPlayers.addAll(playersSelected);
                }
                for (int i = 0; i < dummyDisplayedPlayers.size(); i++) {
                    // Each result gets this screen's team id before it reaches the adapter.
                    dummyDisplayedPlayers.get(i).setTeamIdPassed(teamId);
                }
                displayedPlayers.addAll(removeAlreadySelected(dummyDisplayedPlayers));
                playersAdapter.replaceItems(displayedPlayers);
            } else if (displayedPlayers.size() < 1) {
                playersRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                listingContainer.setVisibility(View.VISIBLE);
            }
            progressCallback.onToggled(false);
        } catch (Exception e) {
            if (displayedPlayers.size() < 1) {
                inviteLayout.setVisibility(View.GONE);
                listingContainer.setVisibility(View.VISIBLE);
                playersRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
            AppUtils.showLongToast(context, "Some issue with response parser");
            progressCallback.onToggled(false);
        }
    }

    /**
     * Removes from the response list itself, not from a copy, and returns that same list.
     */
    private Collection removeAlreadySelected(Object newData) {
        ArrayList<Player> dummyList = ((ArrayList<Player>) newData);
        for (int i = 0; i < adapterSelectedIds.size(); i++) {
            for (int j = 0; j < dummyList.size(); j++) {
                // matches treats the selected id as a regular expression tested against the whole
                // candidate id. For plain digit ids this is exact equality: "12" matches 12 but
                // not 123.
                if (adapterSelectedIds.get(i) != null && adapterSelectedIds.get(i).matches(String.valueOf(dummyList.get(j).getId()))) {
                    dummyList.remove(j);
                }
            }
        }
        return dummyList;
    }

    private void copyToClipboard(Context context, String text) {
        // The clip is plain text labelled "Copied Text"; it replaces whatever is on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Requires the host to be OnlyTeamPlayersSelectionActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onToggled(boolean toggleState) {
        if (toggleState) {
            ((OnlyTeamPlayersSelectionActivity) context).showProgressDialog();
        } else {
            ((OnlyTeamPlayersSelectionActivity) context).dismissProgressDialog();
        }
    }

    /**
     * The adapter calls this for every tick change, passing the Player object and its id string in
     * extraMessage. Example: ticking player 7 adds "7" and the player; unticking removes both
     * again.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object payload, Dialog dialog, String extraMessage) {
        if (payload instanceof Player) {
            Player dummyPlayer = (Player) payload;
            if (dummyPlayer.isSelected()) {
                // The "added" action marks the player as newly added when it goes back to the
                // host.
                dummyPlayer.setAction("added");
                adapterSelectedIds.add(extraMessage);
                playersSelected.add(dummyPlayer);
            } else {
                adapterSelectedIds.remove(extraMessage);
                playersSelected.remove(dummyPlayer);
            }
        }
        // The done button appears only while both lists are non-empty.
        if (playersSelected.size() >= 1 && adapterSelectedIds.size() >= 1) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count < before means characters were deleted; if that left the box empty, the invite
        // panel comes back at once.
        if (count < before) {
            if (search.getText().length() <= 0) {
                inviteLayout.setVisibility(View.VISIBLE);
                listingContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing only stores the keywords and shows the search and clear buttons; no request is
        // sent until the search button is tapped.
        if (s.length() > 0) {
            searchEmpty = false;
            inviteLayout.setVisibility(View.GONE);
            filterSquad.setKeywords(search.getText().toString());
            listingContainer.setVisibility(View.VISIBLE);
            clearSearchIcon.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchEmpty = true;
            inviteLayout.setVisibility(View.VISIBLE);
            clearSearchIcon.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    /**
     * playersSelected is always emptied, but adapterSelectedIds is replaced only by a non-empty
     * list. An empty list leaves the old ids in place, so they still filter results and feed the
     * add request.
     */
    @Override
    public void onPlayerIdsSelected(java.util.ArrayList<String> selectedIds) {
        pendingIds.clear();
        playersSelected.clear();
        pendingIds.addAll(selectedIds);
        if (pendingIds.size() > 0) {
            adapterSelectedIds.clear();
            adapterSelectedIds.addAll(pendingIds);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A created player comes back under "player". Both selection lists are rebuilt from it and
        // the activity finishes at once with those players; if the extra is missing, the method
        // returns with both lists empty.
        if (requestCode == playerEditRequestCode && resultCode == Activity.RESULT_OK) {
            playersSelected.clear();
            adapterSelectedIds.clear();
            ArrayList<Player> selectedPlayersList = (ArrayList<Player>) data.getSerializableExtra("player");
            if (selectedPlayersList == null) {
                return;
            }
            for (int i = 0; i < selectedPlayersList.size(); i++) {
                adapterSelectedIds.add(String.valueOf(selectedPlayersList.get(i).getId()));
                // Inserting at index 0 reverses the order: a returned list [A, B] becomes
                // playersSelected [B, A], while the ids stay in order ["A", "B"].
                playersSelected.add(0, selectedPlayersList.get(i));
            }
            Intent intent = new Intent();
            intent.putExtra("players", playersSelected);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
        // Reached for any request code except a successful create-player result that carries
        // players, so the done button follows whatever is still ticked.
        if (playersSelected.size() > 0) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        if (requestCode == filterRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_OK) {
                    filterTextView.setVisibility(View.VISIBLE);
                    filterSquad.setSearch_type("FROM_PLATFORM");
                    // The filter screen returns its FilterSquadObject under "players". A missing
                    // extra leaves filterSquad null and shows the message; otherwise the keywords
                    // are cleared and a fresh page-0 search runs with the new filter.
                    filterSquad = (FilterSquadObject) data.getSerializableExtra("players");
                    if (filterSquad != null) {
                        filtersApplied = true;
                        filterSquad.setKeywords("");
                        loadPlayers(0, false);
                    } else {
                        AppUtils.logMessage(context, "Sorry, We haven't found any player with given search criteria.");
                    }
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    filtersApplied = false;
                }
            }
            // Cancelling the filter screen marks filters as not applied but keeps the current
            // filterSquad.
            if (resultCode == Activity.RESULT_CANCELED) {
                filtersApplied = false;
            }
        }
    }
}
