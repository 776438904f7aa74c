/*
 * A fragment that lets the user search platform officials, tick them in a list and hand the chosen
 * ones on. Typing in the search box reaches fetchOfficials through the TextWatcher callbacks. The
 * repository listener sends each reply to processSearchResponse, or to processAddResponse when the
 * call was a bulk add. Ticks from the adapter come back through onDialogConfirmed, which keeps
 * selectedIds and selectedOfficials in step. The add button, onPause and a newly created official
 * pass selectedOfficials to the host through PlayerEventListener. The host context is cast to
 * FixtureOfficialsSelectionActivity, and source must be set before initViews and onToggled run,
 * since both call matches on it.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelection;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;

import listeners.PlayerEventListener;

/**
 * The fragment serves as its own loading toggle, its adapter's selection listener, the listener
 * for the sibling officials tab and the search box's text watcher, so all of these share the
 * fields below.
 */
public class OfficialSelectionFragment extends Fragment implements BooleanCallback, DialogConfirmListener, MyOfficialsFragment.SelectionListener, TextWatcher {
    private Context context;
    /**
     * Set true when any reply or error arrives from the repository for a call made here.
     */
    boolean hasLoaded;
    private int competitionId;
    private Fragment self;
    /**
     * Request code for the create-official screen; onActivityResult acts only on results that
     * carry this code.
     */
    private int addRequestCode = 33;
    /**
     * Becomes true when the search box is emptied, so a search reply that arrives later is dropped
     * instead of refilling a list the user cleared.
     */
    private boolean searchCleared;
    DialogConfirmListener selectionListener;
    private String source;
    private ProgressDialog progressDialog;
    private String competitionUid;
    private TextView addButton;
    private BooleanCallback loadingListener;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private LinearLayout listingLayout, inviteLayout;
    private LinearLayout searchLayout;
    private EditText searchEditText;
    private CompetitionListAdapter adapter;
    private PlayerEventListener activityCallback;
    private FloatingActionButton createFab;
    /**
     * The list the adapter displays; after a fresh search it holds the currently selected
     * officials first, then the filtered results.
     */
    private ArrayList<Object> officials = new ArrayList<>();
    /**
     * Kept in step with selectedIds by onDialogConfirmed; these objects are what the host receives
     * through onPlayerEvent.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * String ids of the ticked officials; this list is what the bulk add request sends.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private int minSearchLength = 2;
    /**
     * Ids reported by the sibling tab through onSelectionChanged.
     */
    private ArrayList<String> preselectedIds = new ArrayList<>();
    /**
     * Ids of officials already on the competition, read from the arguments and removed from every
     * search result.
     */
    private ArrayList<String> existingOfficialIds = new ArrayList<>();

    public OfficialSelectionFragment() {
    }

    /**
     * Source has no argument key, so it is written to the saved state in onSaveInstanceState and
     * read back in onCreate when the fragment is rebuilt through the empty constructor.
     */
    public OfficialSelectionFragment(String source) {
        this.source = source;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // If the host does not implement PlayerEventListener, the cast throws, the error is
            // only logged and activityCallback stays null, so every handoff below that checks it
            // is skipped.
            activityCallback = (PlayerEventListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: " + e.toString());
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved value is used only when no source came through the constructor.
        if (source == null && savedInstanceState != null) {
            source = savedInstanceState.getString("source");
        }
        if (getArguments() != null) {
            // Without a Competition argument, competitionId stays 0 and competitionUid stays null,
            // so the add button returns the selection as an activity result instead of passing it
            // to the host.
            if (getArguments().getSerializable("competeObjectDet") != null) {
                Competition competition = (Competition) getArguments().getSerializable("competeObjectDet");
                competitionUid = competition.getUid();
                competitionId = competition.getId();
            }
            if (getArguments().getStringArrayList("competeOfficialsIDs") != null) {

                existingOfficialIds = getArguments().getStringArrayList("competeOfficialsIDs");
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    /**
     * The offset decides only whether the loader is shown, since the search request always asks
     * for offset 0; appendResults is passed on to processSearchResponse, and isAddRequest chooses
     * between a search and a bulk add.
     */
    private void fetchOfficials(int offset, boolean appendResults, boolean isAddRequest) {
        if (NetworkUtils.isConnected(context)) {

            // A new listener is placed on the shared repository for each call, so each reply is
            // handled with the flags captured by the call that set it.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object item) {
                    hasLoaded = true;

                    if (!isAddRequest) {
                        // A search reply that arrives after the box was cleared is ignored.
                        if (!searchCleared)
                            processSearchResponse(item, appendResults);
                    } else {
                        processAddResponse(item);
                    }
                }

                @Override
                public void onObjectUpdated(Object item) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String purpose, boolean appendResults) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> data) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> data) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent data, String purpose, boolean appendResults) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String purpose) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard data) {

                }

                @Override
                public void onGroundsLoaded(GroundParent data) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel matches) {

                }

                @Override
                public void onGroundSelected(Ground data) {

                }

                @Override
                public void onError(String message) {
                    hasLoaded = true;
                    AppUtils.logMessage(context, message);
                    // The loader is hidden on every error, whichever request failed.
                    loadingListener.onToggled(false);

                    if (!isAddRequest) {
                        // For a failed search, the empty view replaces the list only when no
                        // officials are shown yet, so results that are already shown stay visible.
                        if (officials.size() < 1) {
                            inviteLayout.setVisibility(View.GONE);
                            listingLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onVideosLoaded(VideosParentModel models) {

                }
            });

            // The blocking loader appears only for a first page that is either a bulk add or a
            // search with an empty box, so typing "abc" searches without it while an add shows it.
            if (offset == 0 && (isAddRequest || searchEditText.getText().toString().isEmpty())) {
                loadingListener.onToggled(true);
            }
            if (!isAddRequest) {
                // A search is sent only when source is "playerTeams"; that pattern has no regex
                // metacharacters, so matches acts as a full string compare.
                if (source.matches("playerTeams")) {

                    ApiRepository.getInstance().loadPlatformOfficials(0, searchEditText.getText().toString(), "FROM_PLATFORM");

                }
            } else {
                // The bulk add sends the ids that are currently selected, so selectedIds must be
                // filled before this call.
                ApiRepository.getInstance().addOfficialsBulkToCompetition(competitionUid, competitionId, selectedIds);
            }
        } else {
            // With no connection, the list is hidden and the empty view is shown.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);

            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(@NonNull View view) {
        this.self = this;
        selectionListener = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingListener = this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.emptyTv);
        searchLayout = view.findViewById(R.id.ll_search);
        searchEditText = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        searchEditText = view.findViewById(R.id.et_search);
        listingLayout = view.findViewById(R.id.cl_listing);
        inviteLayout = view.findViewById(R.id.ll_invite);
        addButton = view.findViewById(R.id.btnClose);
        addButton.setText("Add Official");
        searchEditText.setHint("Search official...");
        searchCleared = false;
        // The selection lists start empty each time the view is built, so a rebuilt view shows no
        // earlier ticks.
        selectedIds.clear();
        preselectedIds.clear();
        selectedOfficials.clear();
        createFab = view.findViewById(R.id.fabCreateMatch);

        TextView invitelabel = view.findViewById(R.id.tv_lable_add);

        invitelabel.setText("Add official manually");
        searchEditText.addTextChangedListener(this);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click takes one of three paths: it warns when nothing is ticked, hands the
                // selection to the host in the fixture flow, or finishes the activity with the
                // selection as its result.
                if (selectedOfficials.size() > 0) {
                    // In the competition flow the selection goes straight to the host, the local
                    // lists and the adapter are reset, and the tabs switch back to the first one.
                    if (competitionId >= 1 && competitionUid != null) {
                        if (activityCallback != null) {
                            activityCallback.onPlayerEvent(selectedOfficials, "");
                            selectedOfficials.clear();
                            selectedIds.clear();
                            adapter.replaceItems(null);
                            listingLayout.setVisibility(View.GONE);
                            inviteLayout.setVisibility(View.VISIBLE);
                            ((FixtureOfficialsSelectionActivity) context).tabLayout.getTabAt(0).select();
                        }
                    } else {
                        // Outside a competition, the selected objects go back to the caller under
                        // "selectedOfficialIds" and the activity closes.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("selectedOfficialIds", selectedOfficials);
                        getActivity().setResult(android.app.Activity.RESULT_OK, returnIntent);
                        getActivity().finish();

                    }
                } else {
                    AppUtils.showLongTopToast(context, "Please select an Official first");
                }
            }
        });
        createFab.setOnClickListener(this::openCreateOfficial);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the officials list and reports ticks back through this fragment as
        // its DialogConfirmListener.
        adapter = new CompetitionListAdapter(context, officials, "myOfficials", getActivity(), selectionListener);
        recyclerView.setAdapter(adapter);
        if (source.matches("playerTeams")) {
            emptyView.setText("Official with given name not found");
        } else {
            emptyView.setText("Official with given name not found");
        }
    }

    private void openCreateOfficial(View view) {
        Intent intent = new Intent(context, CreateOfficialsActivity.class);
        // The create screen is opened in create mode, and its result comes back through
        // onActivityResult with addRequestCode.
        intent.putExtra("isCreate", true);
        startActivityForResult(intent, addRequestCode);
    }

    /**
     * The reply is acted on only when it holds a non-empty data list; the loader is hidden
     * afterwards in every case, even when the cast throws.
     */
    private void processAddResponse(Object data) {

        try {
            OfficilasResponse response = (OfficilasResponse) data;
            // An empty or null reply shows nothing to the user and only hides the loader.
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                if (activityCallback != null) {
                    activityCallback.onPlayerEvent(selectedOfficials, "");
                    selectedOfficials.clear();
                    selectedIds.clear();
                    adapter.replaceItems(null);
                    listingLayout.setVisibility(View.GONE);
                    inviteLayout.setVisibility(View.VISIBLE);
                    AppUtils.showLongToast(context, "Official added successfully");
                    ((FixtureOfficialsSelectionActivity) context).tabLayout.getTabAt(0).select();
                } else
                    AppUtils.showLongToast(context, "Sorry! some thing went wrong");

            }
        } catch (Exception e) {
            AppUtils.logMessage(context, e.toString());
        }
        loadingListener.onToggled(false);
    }


    /**
     * A reply with results shows the list; an empty reply shows the empty view only when nothing
     * is selected; a reply that fails to cast or read shows a short parser message.
     */
    private void processSearchResponse(Object data, boolean appendResults) {
        try {

            OfficilasResponse response = (OfficilasResponse) data;
            if (response.getData().size() > 0) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                createFab.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // A fresh search rebuilds the list with the selected officials at the top, so
                // ticked entries stay visible when the query changes; when appending, the new page
                // is added after the existing rows.
                if (!appendResults) {
                    officials.clear();
                    officials.addAll(selectedOfficials);
                }

                officials.addAll(filterOutSelected(response.getData()));
                adapter.replaceItems(officials);
            } else {

                // When nothing is ticked, an empty result hides the list; otherwise the ticked
                // rows stay on screen.
                if (selectedOfficials.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    createFab.setVisibility(View.VISIBLE);
                    inviteLayout.setVisibility(View.GONE);
                    listingLayout.setVisibility(View.GONE);
                }
            }


            loadingListener.onToggled(false);
        } catch (Exception e) {
            // If parsing fails, the empty view is shown only when the list is already empty.
            if (officials.size() < 1) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                emptyView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(context, "Some issue with response parser" + e.toString(), Toast.LENGTH_SHORT).show();
            loadingListener.onToggled(false);
        }
    }

    /**
     * Removes entries from the response list itself, not from a copy, when their id equals an
     * existing or selected id. For example, with existingOfficialIds ["12"] and results with ids
     * 5, 12 and 40, the list that comes back holds 5 and 40.
     */
    private Collection<?> filterOutSelected(Object responseData) {
        ArrayList<Object> data = (ArrayList<Object>) responseData;
        for (int i = 0; i < existingOfficialIds.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                OfficilasResponse.OfficialData temp = (OfficilasResponse.OfficialData) data.get(j);

                // Each id is converted to a string and compared with matches; numeric ids contain
                // no regex metacharacters, so this acts as an equality test.
                if (existingOfficialIds.get(i).matches(String.valueOf(temp.getId()))) {
                    data.remove(j);
                }
            }
        }
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                OfficilasResponse.OfficialData temp = (OfficilasResponse.OfficialData) data.get(j);

                if (selectedIds.get(i).matches(String.valueOf(temp.getId()))) {
                    data.remove(j);
                }
            }
        }
        return data;
    }

    /**
     * The loader is drawn by the host activity, so this method works only while the fragment is
     * attached to a FixtureOfficialsSelectionActivity.
     */
    @Override
    public void onToggled(boolean value) {
        if (source.matches("playerTeams")) {
            if (value) {
                ((FixtureOfficialsSelectionActivity) context).showProgress();
            } else {
                ((FixtureOfficialsSelectionActivity) context).hideProgress();
            }
        } else {
            if (value) {
                ((FixtureOfficialsSelectionActivity) context).showProgress();
            } else {
                ((FixtureOfficialsSelectionActivity) context).hideProgress();
            }
        }
    }

    /**
     * The adapter sets the official's selected flag before calling back, so isSelected is the new
     * state; objectId is the id string that is added to or removed from selectedIds.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String objectId) {
        if (data instanceof OfficilasResponse.OfficialData) {
            OfficilasResponse.OfficialData temp = (OfficilasResponse.OfficialData) data;
            if (temp.isSelected()) {
                selectedIds.add(objectId);
                selectedOfficials.add(temp);

            } else {
                selectedIds.remove(objectId);
                selectedOfficials.remove(temp);
            }
            // The create button is shown again after any tick or untick.
            createFab.setVisibility(View.VISIBLE);
        }

        // When either list is empty, the selection is reset, the add button is hidden and the
        // invite layout replaces the list.
        if (selectedOfficials.size() < 1 || selectedIds.size() < 1) {
            selectedOfficials.clear();
            addButton.setVisibility(View.GONE);
            adapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A deletion that leaves text searches at once, even below minSearchLength. For example,
        // going from "abc" to "ab" gives count 0 and before 1, so a search runs, while
        // afterTextChanged skips it because 2 is not greater than 2.
        if (count < before && searchEditText.getText().length() != 0) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            fetchOfficials(0, false, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the box clears the list and sets searchCleared, so a search reply that is still
        // on its way is dropped.
        if (s.length() < 1) {
            adapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchCleared = true;
        } else if (s.length() > minSearchLength) {
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            searchCleared = false;
            fetchOfficials(0, false, false);

        }
    }

    @Override
    public void onSelectionChanged(ArrayList<String> ids) {
        // The ids from the sibling tab replace selectedIds only when there are any;
        // selectedOfficials is cleared in every case, so the lists can differ until the next tick.
        preselectedIds.clear();
        selectedOfficials.clear();
        preselectedIds.addAll(ids);
        if (preselectedIds.size() > 0) {
            selectedIds.clear();
            selectedIds.addAll(preselectedIds);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addRequestCode) {

            if (resultCode == android.app.Activity.RESULT_OK) {
                // The create screen must return the new official under "official"; it is marked as
                // selected and added, then passed to the host right away.
                OfficilasResponse.OfficialData addedOfficial = (OfficilasResponse.OfficialData) data.getSerializableExtra("official");
                addedOfficial.setSelected(true);
                addedOfficial.setAction("added");
                selectedIds.add(String.valueOf(addedOfficial.getId()));
                selectedOfficials.add(addedOfficial);
                addButton.setVisibility(View.GONE);
                // The id stays in selectedIds after the handoff, so the new official is filtered
                // out of later searches.
                if (activityCallback != null) {
                    activityCallback.onPlayerEvent(selectedOfficials, "");
                    selectedOfficials.clear();
                    ((FixtureOfficialsSelectionActivity) context).tabLayout.getTabAt(0).select();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // When leaving the screen, any pending selection is passed to the host so it is not lost,
        // and the search state is reset.
        super.onPause();
        if (selectedOfficials.size() > 0) {
            // The watcher is removed while the text is cleared, so setText("") does not trigger
            // the cleared path or a search, and it is added again afterwards.
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchEditText.setHint("Search official...");
            AppUtils.hideKeyboard(getActivity());
            adapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEditText.addTextChangedListener(this);
            if (activityCallback != null) {
                activityCallback.onPlayerEvent(selectedOfficials, "");
            }
            selectedOfficials.clear();
        }
        // The add button is hidden on every pause, whether or not anything was selected.
        addButton.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saved value is read back in onCreate when the fragment is rebuilt without its
        // constructor argument.
        outState.putString("source", source);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The empty-view message is set again on each resume.
        if (source.matches("playerTeams")) {
            emptyView.setText("Official with given name not found");
        } else {
            emptyView.setText("Official with given name not found");
        }
    }
}
