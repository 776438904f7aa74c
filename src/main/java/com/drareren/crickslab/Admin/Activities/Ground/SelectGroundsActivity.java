/*
 * Lets an admin choose which grounds belong to a competition. It first loads the competition's
 * current grounds, marks them selected and records them as the original set. It then chains a
 * second load: the account's grounds, or platform search results when the search box has text.
 * Grounds not already selected are merged in, and scrolling to the end pages through further
 * results. List taps arrive through onDialogConfirmed and keep selectedIds, selectedGrounds and
 * deselectedGrounds in step, and Done sends the new and dropped grounds in one request before
 * leaving the screen. Every request goes through the ApiRepository singleton, whose listener is
 * replaced before each call with that call's flags.
 */
package com.drareren.crickslab.Admin.Activities.Ground;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Acts as the adapter's selection callback through DialogConfirmListener and watches the search
 * box through TextWatcher.
 */
public class SelectGroundsActivity extends AppCompatActivity implements DialogConfirmListener, TextWatcher {

    TextView titleText, endText;
    ImageView backButton, clearSearchButton;
    private TextView searchIcon;
    private EditText searchEditText;
    private TextView closeText;
    private Context context;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private CompetitionListAdapter groundAdapter;
    private FloatingActionButton createFab;
    /**
     * Matched in onActivityResult to recognise a result coming back from the create-ground screen.
     */
    private int createGroundRequestCode = 33;
    /**
     * Competition whose grounds are edited; -1 when the extra is absent.
     */
    private int competitionId;
    private Bundle extras;
    /**
     * Backs the list outside search mode: the competition's grounds first, then account grounds
     * whose ids are not already present.
     */
    private ArrayList<Ground> grounds = new ArrayList<>();
    /**
     * Filtered platform search results shown while the search box has text; cleared on each
     * non-paged search response.
     */
    private ArrayList<Ground> searchResults = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Most recent list response; its meta decides whether the scroll listener can request another
     * page.
     */
    private GroundParent groundParent;
    private Competition competition;
    /**
     * When true, the end button is hidden and saving finishes this screen instead of opening the
     * competition details.
     */
    private boolean isGroundOnly;
    private LinearLayoutManager layoutManager;
    /**
     * Set true once the second list load starts and never reset, so later responses skip the state
     * reset and the chained reload in applyGroundResponse.
     */
    private boolean isSearching;

    private int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * String ids of currently selected grounds; sent with the add request and used to drop
     * selected grounds from later responses.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    private DialogConfirmListener selectionListener;
    /**
     * Set true whenever a response or error arrives and set false by the scroll listener before it
     * requests a page, so only one page request runs at a time.
     */
    boolean isLoading;
    /**
     * Grounds currently selected, including the competition's original ones until they are
     * deselected.
     */
    private ArrayList<Ground> selectedGrounds = new ArrayList<>();
    /**
     * Only original grounds the user has deselected; newly picked grounds never enter this list.
     */
    private ArrayList<Ground> deselectedGrounds = new ArrayList<>();
    private ArrayList<Ground> originalGrounds = new ArrayList<>();
    /**
     * Rebuilt on each Done tap from the newly selected grounds plus the deselected originals.
     */
    private ArrayList<Ground> addedGrounds = new ArrayList<>();


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grounds);
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            competitionId = extras.getInt("competId", -1);
            isGroundOnly = extras.getBoolean("isGroundOnly", false);
            competition = (Competition) extras.getSerializable("competeObjectDet");
        }
        initViews();
    }

    private void initViews() {
        // Keeps the keyboard hidden on entry and stops the window from resizing when it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        progressDialog = new ProgressDialog(new ContextThemeWrapper(SelectGroundsActivity.this,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        context = SelectGroundsActivity.this;
        // The activity itself is handed to the adapter as the callback for selection changes.
        selectionListener = SelectGroundsActivity.this;

        clearSearchButton = findViewById(R.id.iv_clear_search);
        searchIcon = findViewById(R.id.tvSearch);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title_screen);
        endText = findViewById(R.id.tv_end);
        titleText.setText("Select Grounds");
        closeText = findViewById(R.id.btnClose);
        createFab = findViewById(R.id.fabCreateMatch);

        searchEditText = findViewById(R.id.et_search);
        searchEditText.setHint("Search ground...");
        searchEditText.addTextChangedListener(this);
        AppUtils.hideKeyboard(this);
        recyclerView = findViewById(R.id.rv_listing);
        emptyText = findViewById(R.id.emptyTv);
        emptyText.setText("You have no grounds yet");
        if (isGroundOnly) {
            endText.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        clearSearchButton.setOnClickListener(v -> {
            // Clearing the text fires onTextChanged with fewer characters, which reloads the
            // account grounds once the field is empty.
            clearSearchButton.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            searchEditText.setText("");
        });
        searchIcon.setOnClickListener(v -> {
            onSearchClick(v);
        });
        groundAdapter = new CompetitionListAdapter(context, grounds,
                "myGrounds", this, selectionListener);
        recyclerView.setAdapter(groundAdapter);
        endText.setOnClickListener(v -> {
            onEndClick(v);
        });
        closeText.setOnClickListener(v -> {
            onDoneClick(v);
        });
        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
        createFab.setOnClickListener(v -> {
            onFabClick(v);
        });

        setupScrollListener();
        // Initial load of the competition's own grounds; its response triggers the account load.
        fetchGrounds(0, false, false, false);

    }

    private void onSearchClick(View v) {
        // isFirstPage true routes to loadGrounds, which searches the platform when the box has
        // text.
        fetchGrounds(0, false, false, true);
    }

    private void onEndClick(View v) {
        startActivity(new Intent(SelectGroundsActivity.this,
                PublicCompetitionDetailsActivity.class)
                .putExtra("competeObjectDet", competition)
                .putExtra("moveToMyCompet", true));
    }

    /**
     * Example: originals {1,2}, selected {1,3}, deselected {2}. After originals are removed, temp
     * is {3}, so addedGrounds becomes {3,2}, carrying the "added" and "deleted" actions set in
     * onDialogConfirmed. If only originals are still selected and none were dropped, addedGrounds
     * is empty and nothing is sent.
     */
    private void onDoneClick(View v) {
        ArrayList<Ground> temp = new ArrayList<>();
        ArrayList<Ground> temp2 = new ArrayList<>();
        addedGrounds.clear();
        temp.addAll(selectedGrounds);
        temp2.addAll(deselectedGrounds);
        if (selectedGrounds.size() > 0 || deselectedGrounds.size() > 0) {
            for (int i = 0; i < originalGrounds.size(); i++) {
                for (int j = 0; j < temp.size(); j++) {
                    // Drops grounds that were already in the competition, leaving only those
                    // picked on this screen.
                    if (temp.get(j).getId() == originalGrounds.get(i).getId()) {
                        temp.remove(j);
                    }
                }
            }
            addedGrounds.addAll(temp);
            addedGrounds.addAll(temp2);
            if (addedGrounds.size() > 0) {
                // isAddGrounds true sends the add request and routes its response to
                // onGroundCreatedResult.
                fetchGrounds(0, false, true, false);
            }
        } else {
            AppUtils.showLongToast(SelectGroundsActivity.this, "Please select ground first");
        }

    }

    private void onBackClick(View v) {
        super.onBackPressed();
    }

    private void onFabClick(View v) {
        startActivityForResult(new Intent(context, CreateGroundActivityNew.class), createGroundRequestCode);
    }


    /**
     * isAddGrounds selects the save request. Otherwise isFirstPage false loads the competition's
     * grounds, and true loads the account or platform list; isNextPage tells applyGroundResponse
     * to append rather than start over.
     */
    private void fetchGrounds(int pageNo, boolean isNextPage, boolean isAddGrounds, boolean isFirstPage) {
        if (NetworkUtils.isConnected(context)) {
            // A fresh listener is installed before each request so its callbacks see this call's
            // flags.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object item) {
                    // Reopens scroll paging now that a response has arrived.
                    isLoading = true;
                    if (!isAddGrounds) {
                        applyGroundResponse(item, isNextPage, isFirstPage);
                    } else {
                        onGroundCreatedResult(item);
                    }
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scorecard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String nextPageUrl, boolean isAppend) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryParent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryParents) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String nextPageUrl, boolean isAppend) {

                }

                @Override
                public void onError(String message) {
                    isLoading = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                    // The empty state is shown only when nothing has been loaded for a list
                    // request.
                    if (grounds.size() < 1 && isFirstPage && !isAddGrounds) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignmentModel, String message) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }
            });
            // Only page 0 shows the progress dialog; later pages load silently.
            if (pageNo == 0) {
                progressDialog.show();
            }
            if (!isAddGrounds) {
                if (!isFirstPage) {
                    ApiRepository.getInstance().loadCompetGrounds(competitionId, pageNo);
                } else {
                    isSearching = true;
                    // With text the query is searched across the platform; otherwise the account's
                    // grounds load with an empty query.
                    boolean isSearch = searchEditText != null && !searchEditText.getText().toString().isEmpty();
                    ApiRepository.getInstance().loadGrounds(pageNo, isSearch ? searchEditText.getText().toString() : "", isSearch ? "FROM_PLATFORM" : "FROM_ACCOUNT");
                }

            } else {
                ApiRepository.getInstance().addGroundsToCompetition(competitionId, selectedIds, "added", addedGrounds);
            }
        } else {
            // Without a connection the list is hidden and the empty text shown, even if grounds
            // were loaded before.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The response content is not read: success is announced, then the user is taken to the
     * competition details or this screen closes. Exceptions are only logged, and the dialog is
     * dismissed either way.
     */
    private void onGroundCreatedResult(Object object) {
        try {
            AppUtils.showLongToast(SelectGroundsActivity.this, "Ground added successfully");

            if (!isGroundOnly) {
                startActivity(new Intent(SelectGroundsActivity.this,
                        PublicCompetitionDetailsActivity.class)
                        .putExtra("competeObjectDet", competition)
                        .putExtra("moveToMyCompet", true));
            } else {
                finish();
            }

        } catch (Exception e) {
            AppUtils.logMessage(context, e.toString());
        }
        progressDialog.dismiss();
    }

    /**
     * Three cases are chosen by state. The first competition response (isSearching false, no text)
     * takes the selected-grounds branch. Account responses with no text take the merge branch, and
     * any response while text is present takes the search branch.
     */
    private void applyGroundResponse(Object object, boolean isNextPage, boolean isFirstPage) {
        try {
            boolean isSearch = searchEditText != null && !searchEditText.getText().toString().isEmpty();
            groundParent = (GroundParent) object;
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            // Only before the second load has started does a response reset selection and the
            // list.
            if (!isSearching && !isNextPage && !isSearch) {
                selectedIds.clear();
                selectedGrounds.clear();
                originalGrounds.clear();
                grounds.clear();
            }

            if (isSearching && !isSearch) {
                if (groundParent.getData().size() > 0) {
                    // filterOutSelected edits the response list in place, so the loop adds only
                    // unselected grounds. indexOfGround skips ids already present, for example
                    // when the account list reloads after the search is cleared.
                    filterOutSelected(groundParent.getData());
                    for (Ground g : groundParent.getData()) {
                        if (indexOfGround(grounds, g) < 0) {
                            grounds.add(g);
                        }
                    }
                } else if (grounds.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                groundAdapter.replaceItems(grounds);
            } else if (isSearch) {
                if (!isNextPage) {
                    searchResults.clear();
                }
                groundAdapter.replaceItems(null);
                if (groundParent != null) {
                    // Selected grounds are removed from results because they already appear in the
                    // main list.
                    searchResults.addAll(filterOutSelected(groundParent.getData()));
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                groundAdapter.replaceItems(searchResults);
                progressDialog.dismiss();
            } else if (groundParent != null) {
                selectedIds.clear();
                selectedGrounds.clear();
                originalGrounds.clear();
                for (int i = 0; i < groundParent.getData().size(); i++) {
                    // Every competition ground starts selected and is recorded as original; only
                    // these can later end up in deselectedGrounds.
                    groundParent.getData().get(i).setSelected(true);
                    selectedIds.add(String.valueOf(groundParent.getData().get(i).getId()));
                    selectedGrounds.add(groundParent.getData().get(i));
                    originalGrounds.add(groundParent.getData().get(i));
                }
                if (selectedIds.size() > 0) {
                    closeText.setVisibility(View.VISIBLE);
                }
                // The adapter is refreshed later by the merge branch of the chained load.
                grounds.addAll(groundParent.getData());
            } else // no data in list
                if (grounds.size() < 1 && isSearching) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            // The competition response leaves the dialog up; the chained request shows it again
            // and dismisses it.
            if (isFirstPage) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            if (grounds.size() < 1 && isFirstPage) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            if (isFirstPage) {
                progressDialog.dismiss();
            }
        }
        // While isSearching is still false, applying the competition grounds triggers the account
        // load; this runs even if the try block failed.
        if (!isSearching) {
            fetchGrounds(0, false, false, true);
        }
    }

    /**
     * Removes every ground whose id string matches an entry of selectedIds, changing the given
     * list and returning that same list.
     */
    private Collection filterOutSelected(ArrayList<Ground> data) {
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (selectedIds.get(i).matches(String.valueOf(data.get(j).getId()))) {
                    data.remove(j);
                }
            }
        }
        return data;
    }

    /**
     * Compares ids by their string form and returns the first matching index, or -1.
     */
    private int indexOfGround(ArrayList<Ground> list, Ground ground) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).getId()).equals(String.valueOf(ground.getId()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Example: meta current page 2, last page 5, last row visible while scrolling down. isLoading
     * is cleared and page 3 is requested with isNextPage and isFirstPage true. No further page is
     * requested until a response or error sets isLoading again, or once current equals last.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (isLoading) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            isLoading = false;
                            if (groundParent != null && groundParent.getMeta() != null &&
                                    groundParent.getMeta().getCurrentPage() !=
                                            groundParent.getMeta().getLastPage()) {
                                fetchGrounds(groundParent.getMeta().getCurrentPage() + 1, true, false, true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String id) {
        if (object instanceof Ground) {
            Ground ground = (Ground) object;
            if (ground.isSelected()) {
                ground.setAction("added");
                selectedIds.add(id);
                selectedGrounds.add(ground);
                // Reselecting an original ground takes it back out of deselectedGrounds, so it is
                // not sent as removed.
                for (int i = 0; i < originalGrounds.size(); i++) {
                    if (originalGrounds.get(i).getId() == ground.getId()) {
                        deselectedGrounds.remove(ground);
                    }
                }
            } else {
                ground.setAction("deleted");
                selectedIds.remove(id);
                selectedGrounds.remove(ground);
                // Only grounds from the original set are recorded as deselected; dropping a newly
                // picked ground just forgets it.
                for (int i = 0; i < originalGrounds.size(); i++) {
                    if (originalGrounds.get(i).getId() == ground.getId()) {
                        deselectedGrounds.add(ground);
                    }
                }
            }
            // A ground picked from search results moves to the top of the main list, and the
            // screen returns from search mode.
            if (!searchEditText.getText().toString().isEmpty()) {
                int existing = indexOfGround(grounds, ground);
                if (existing >= 0) {
                    grounds.remove(existing);
                }
                grounds.add(0, ground);
                groundAdapter.replaceItems(grounds);
                // The watcher is detached while the text is cleared so onTextChanged does not
                // reload and replace the list just shown.
                searchEditText.removeTextChangedListener(this);
                searchEditText.setText("");
                searchEditText.setHint("Search ground");
                searchEditText.addTextChangedListener(this);
                AppUtils.hideKeyboard(this);
            }
        }

        // Done stays visible while any ground is selected or an original one was dropped.
        if (selectedGrounds.size() > 0 || deselectedGrounds.size() > 0) {
            closeText.setVisibility(View.VISIBLE);
        } else {
            closeText.setVisibility(View.GONE);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count < before means characters were removed; backspacing the last character reloads the
        // account grounds.
        if (count < before) {
            if (searchEditText.getText().length() <= 0) {
                fetchGrounds(0, false, false, true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clear and search controls appear only while the box has text.
        if (s.length() > 0) {
            clearSearchButton.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
        } else {
            clearSearchButton.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A newly created ground counts as picked by the user. It is not in originalGrounds, so
        // Done sends it as added.
        if (requestCode == createGroundRequestCode && resultCode == Activity.RESULT_OK) {
            Ground ground = (Ground) data.getSerializableExtra("ground");
            ArrayList<Ground> groundList = new ArrayList<Ground>();
            ground.setSelected(true);
            ground.setAction("added");
            selectedIds.add(String.valueOf(ground.getId()));
            selectedGrounds.add(0, ground);
            groundList.add(ground);
            grounds.addAll(0, groundList);
            groundAdapter.replaceItems(grounds);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        // Runs for every result, cancelled ones included, to keep Done in step with the selection.
        if (selectedIds.size() > 0) {
            closeText.setVisibility(View.VISIBLE);
        } else {
            closeText.setVisibility(View.GONE);
        }
    }
}
