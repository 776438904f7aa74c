/*
 * Lets the user pick a ground from a paged, searchable list and hand it back to the calling
 * screen, or first attach it to a competition through the API. onCreate reads the competition and
 * the ids of grounds already in it, then initViews wires the views and loads the first page.
 * fetchGrounds sends both listing and bulk-add requests through one ApiRepository listener, whose
 * onItemSelected routes the reply to populateGrounds or handleGroundAdded. Row taps arrive in
 * onDialogConfirmed and newly created grounds in onActivityResult; both fill selectedGroundIds
 * before calling fetchGrounds. canLoadMore and groundParent are shared with the scroll listener to
 * control paging.
 */
package com.drareren.crickslab.Admin.Activities.Ground;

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
import com.drareren.crickslab.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SelectMyGroundsActivity extends AppCompatActivity implements
        DialogConfirmListener, TextWatcher {
    ImageView ivBack;
    TextView titleText;
    TextView endText;
    /**
     * Request code for the create-ground screen; onActivityResult only handles results that carry
     * this code.
     */
    private int createGroundRequestCode = 33;
    private LinearLayoutManager layoutManager;
    private RecyclerView listRecycler;

    private TextView closeButton;
    private ImageView clearSearchIcon;
    private TextView searchText;
    private EditText searchEditText;
    private TextView emptyText;
    private FloatingActionButton createMatchFab;

    private Context context;
    private ProgressDialog progressDialog;
    private GroundParent groundParent;
    private DialogConfirmListener listener;
    private CompetitionListAdapter groundsAdapter;

    private Competition competition;
    /**
     * Stays 0 when no competition extra is passed, which fails the competitionId >= 1 check and
     * makes selections return directly instead of calling the API.
     */
    private int competitionId;
    private String competitionUid;

    private ArrayList<Ground> grounds = new ArrayList<>();
    /**
     * Holds one id as a string; it is cleared and refilled before each add, then sent to
     * addGroundsBulkToCompetition.
     */
    ArrayList<String> selectedGroundIds = new ArrayList<>();
    private ArrayList<Ground> selectedGrounds = new ArrayList<>();
    /**
     * Ids of grounds already in the competition; populateGrounds filters them out of every page.
     * Stays empty when the extra is missing.
     */
    private ArrayList<Integer> excludedGroundIds = new ArrayList<>();

    /**
     * Starts false and becomes true once any reply or error arrives. The scroll listener sets it
     * false while a page request is pending, so only one page loads at a time.
     */
    boolean canLoadMore;
    /**
     * Scratch list for the latest page after filtering, while grounds accumulates every page and
     * backs the adapter.
     */
    ArrayList<Ground> fetchedGrounds = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grounds);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            if (bundle.getSerializable("competeObjectDet") != null) {
                competition = (Competition) bundle.getSerializable("competeObjectDet");
                competitionUid = competition.getUid();
                competitionId = competition.getId();
            }

            if (bundle.getIntegerArrayList("competeGroundIDs") != null) {
                excludedGroundIds = bundle.getIntegerArrayList("competeGroundIDs");
            }
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // initViews sets context and progressDialog, which fetchGrounds depends on, and starts the
        // first load; excludedGroundIds is read before this so the first page is already filtered.
        initViews();
    }

    /**
     * page selects the server page, append keeps earlier pages, fromSelection switches from
     * listing to adding selectedGroundIds to the competition, and ground is the item returned once
     * the add succeeds.
     */
    private void fetchGrounds(final int page, final boolean append,
                              final boolean fromSelection, final Ground ground) {
        if (NetworkUtils.isConnected(context)) {
            // The listener on the shared repository is replaced on each call, so a reply is
            // handled with the flags of the most recent fetchGrounds call.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String dateString, boolean followingList) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel data) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onItemSelected(Object object) {
                    canLoadMore = true;
                    // The captured fromSelection flag decides whether the reply is a page of
                    // grounds or the result of an add.
                    if (!fromSelection) {
                        populateGrounds(object, append);
                    } else {
                        handleGroundAdded(object, ground);
                    }
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryList) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String dateString, boolean isForwardCall) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String royaleDataResult) {

                }

                @Override
                public void onError(String message) {
                    // Re-enabling paging here lets a failed page request be retried by scrolling
                    // again.
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {
                }
            });
            // Only page 0 shows the blocking dialog; later pages load silently. The dialog is
            // dismissed in populateGrounds, handleGroundAdded or onError.
            if (page == 0) progressDialog.show();

            // An empty search box lists the account's own grounds with query "" and
            // "FROM_ACCOUNT"; typing "Oval" instead sends loadGrounds(page, "Oval",
            // "FROM_PLATFORM").
            if (!fromSelection)
                ApiRepository.getInstance().loadGrounds(page, searchEditText.getText().toString().isEmpty() ? "" : searchEditText.getText().toString(),
                        searchEditText.getText().toString().isEmpty() ? "FROM_ACCOUNT" : "FROM_PLATFORM");
            else
                ApiRepository.getInstance().addGroundsBulkToCompetition(competitionId, selectedGroundIds);

        } else {
            // Without a connection no request is made and the empty state is shown.
            AppUtils.showLongToast(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            listRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // Not cancelable, so the user cannot dismiss it while a request is pending.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        context = this;
        // listener is this activity and goes to the adapter, so confirmed row taps come back
        // through onDialogConfirmed.
        listener = this;
        ivBack = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title_screen);
        endText = findViewById(R.id.tv_end);
        endText.setVisibility(View.GONE);
        titleText.setText("Select Ground");
        closeButton = findViewById(R.id.btnClose);
        clearSearchIcon = findViewById(R.id.iv_clear_search);
        closeButton.setVisibility(View.GONE);
        createMatchFab = findViewById(R.id.fabCreateMatch);

        searchText = findViewById(R.id.tvSearch);
        searchEditText = findViewById(R.id.et_search);
        searchEditText.setHint("Search ground...");
        searchEditText.addTextChangedListener(this);

        listRecycler = findViewById(R.id.rv_listing);
        emptyText = findViewById(R.id.emptyTv);
        emptyText.setText("You have no grounds yet");

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listRecycler.setLayoutManager(layoutManager);
        listRecycler.setItemAnimator(new DefaultItemAnimator());

        AppUtils.hideKeyboard(this);

        // The adapter is built on the grounds list itself, and later updates pass that same list
        // to replaceItems.
        groundsAdapter = new CompetitionListAdapter(context, grounds,
                "myGrounds", this, listener);
        listRecycler.setAdapter(groundsAdapter);

        closeButton.setOnClickListener(view -> onDoneClicked(view));
        // The search label acts as the search button: it reloads page 0 with the typed text and
        // replaces the current list.
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(SelectMyGroundsActivity.this);
                fetchGrounds(0, false, false, null);
            }
        });
        // Clearing the text fires onTextChanged with a deletion and empty text, which reloads the
        // account list, so this handler does not fetch itself.
        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(SelectMyGroundsActivity.this);
                clearSearchIcon.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                searchEditText.setText("");
            }
        });
        ivBack.setOnClickListener(view -> onBackClicked(view));
        createMatchFab.setOnClickListener(view -> openCreateGround(view));

        addScrollListener();

        // First load: page 0 of the account's grounds, replacing the list.
        fetchGrounds(0, false, false, null);
    }

    private void onDoneClicked(View view) {
        // Uses fromSelection without a ground, so a successful add finishes with a null "ground"
        // extra.
        if (selectedGrounds.size() > 0) {
            fetchGrounds(0, false, true, null);
        } else {
            AppUtils.showLongToast(this, "Please select ground first");
        }
    }

    private void onBackClicked(View view) {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
        super.onBackPressed();
    }

    private void openCreateGround(View view) {
        Intent matchOrganizerActivity = new Intent(context, CreateGroundActivityNew.class);
        startActivityForResult(matchOrganizerActivity, createGroundRequestCode);
    }

    private void handleGroundAdded(final Object responseString, Ground ground) {
        try {
            // A reply of another type throws ClassCastException, which the catch below logs.
            // Success needs a non-empty data list.
            final GroundParent addGroundResponse = (GroundParent) responseString;
            if (addGroundResponse != null && addGroundResponse.getData() != null
                    && addGroundResponse.getData().size() > 0) {
                AppUtils.showLongToast(this, "Ground added successfully");
                Intent intent = new Intent();
                // Returns the ground that was tapped or created, not the server response.
                intent.putExtra("ground", ground);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                AppUtils.logMessage(context, "Sorry! some thing went wrong");
            }
        } catch (Exception e) {
            AppUtils.logMessage(context, e.toString());
        }
        // Runs after success, failure and exception alike, so the dialog never stays open.
        progressDialog.dismiss();
    }

    private void populateGrounds(Object responseString, boolean append) {
        try {
            groundParent = (GroundParent) responseString;
            // A fresh search or first page clears both lists and the adapter before new items are
            // added.
            if (!append) {
                fetchedGrounds.clear();
                grounds.clear();
                groundsAdapter.replaceItems(grounds);
            }
            // A page with no data hides the list and shows the empty text.
            if (groundParent.getData().size() > 0) {
                fetchedGrounds.clear();
                fetchedGrounds.addAll(groundParent.getData());
                // Drop grounds that are already part of the competition
                for (int i = 0; i < fetchedGrounds.size(); i++) {
                    for (int j = 0; j < excludedGroundIds.size(); j++) {
                        if (fetchedGrounds.get(i).getId() == excludedGroundIds.get(j).intValue()) {
                            // Removing at i shifts later items down, so i-- checks the same index
                            // again and break stops comparing the removed item. Example: page ids
                            // [5, 7, 9] with excluded [7] removes 7 at i=1, steps back to i=0,
                            // then checks 9 at i=1, leaving [5, 9].
                            fetchedGrounds.remove(i);
                            i--;
                            break;
                        }
                    }
                }
                listRecycler.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);

                // The filtered page is appended to grounds, and the whole list is passed to the
                // adapter again.
                grounds.addAll(fetchedGrounds);
                groundsAdapter.replaceItems(grounds);
            } else {
                listRecycler.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            progressDialog.dismiss();
        } catch (Exception e) {
            listRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
            AppUtils.showLongToast(this, "Sorry! Something went wrong.");
        }
    }

    /**
     * Scratch values refreshed on every downward scroll.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    private void addScrollListener() {
        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls never trigger paging.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Load the next page once the end of the list is reached
                    if (canLoadMore) {
                        // Triggers once the last item is on screen: first visible 40 plus 10
                        // visible is 50, which meets a total of 50.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Cleared before the request so more scroll events cannot start a
                            // duplicate load; the listener sets it true again.
                            canLoadMore = false;

                            // Uses paging meta from the latest reply; with current page 2 and last
                            // page 5 it loads page 3. On the last page nothing is fetched and
                            // canLoadMore stays false.
                            if (groundParent != null && groundParent.getMeta() != null &&
                                    (groundParent.getMeta().getCurrentPage() !=
                                            groundParent.getMeta().getLastPage())) {
                                fetchGrounds(groundParent.getMeta().getCurrentPage() + 1, true,
                                        false, null);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String id) {
        // Only Ground objects are handled; menuAction, dialog and id are ignored.
        if (object instanceof Ground) {
            Ground ground = (Ground) object;

            selectedGroundIds.clear();
            selectedGroundIds.add(String.valueOf(ground.getId()));

            // With a real competition the ground is added on the server first; otherwise it goes
            // straight back to the caller.
            if (competition != null && competitionId >= 1) {
                fetchGrounds(0, false, true, ground);
            } else {
                Intent intent = new Intent();
                intent.putExtra("ground", ground);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count < before means characters were removed. The list reloads only when the box ends up
        // empty, which restores the account list; typing alone does not search.
        if (count < before) {
            if (searchEditText.getText().length() <= 0) {
                fetchGrounds(0, false, false, null);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The search label and clear icon are visible only while the box has text.
        if (s.length() > 0) {
            searchText.setVisibility(View.VISIBLE);
            clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            searchText.setVisibility(View.GONE);
            clearSearchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == createGroundRequestCode && resultCode == RESULT_OK) {
            // A newly created ground follows the same path as a tapped row: added to the
            // competition when one is set, returned directly otherwise.
            Ground ground = (Ground) data.getSerializableExtra("ground");

            selectedGroundIds.clear();
            selectedGroundIds.add(String.valueOf(ground.getId()));

            if (competition != null && competitionId >= 1) {
                fetchGrounds(0, false, true, ground);
            } else {
                Intent intent = new Intent();
                intent.putExtra("ground", ground);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
