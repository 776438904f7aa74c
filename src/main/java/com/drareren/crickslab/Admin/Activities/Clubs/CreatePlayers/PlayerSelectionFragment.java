/*
 * Shows a paged, searchable list of a club's players from ApiRepository and lets the user pick
 * players from it, keeping the picks in selectedIds and selectedPlayers. Every load goes through
 * loadPlayers, which puts a fresh listener on the shared ApiRepository instance; handleResponse
 * then clears or appends rows and reapplies earlier picks, and the scroll listener asks for the
 * next page from the last response's meta. Search text, the FilterActivity result and the filter
 * label each rebuild filter and reload from page 0. Selection changes go to the host activity
 * through SelectionListener. In deep-link single-selection mode, a confirm dialog returns the
 * chosen player as the host's result.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.EntityListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.FilterActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;

import listeners.PlayerEventListener;

import java.util.ArrayList;
import java.util.Collection;

public class PlayerSelectionFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener, View.OnClickListener, TextWatcher {

    /**
     * Set in onAttach before any view work, so it is ready for setupViews. Used for network checks
     * and dialogs, and it is cast to PlayersSelectionActivityV5 in onToggled and to Activity for
     * dialogs and results.
     */
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * firstVisible, visibleCount and totalCount are written only in onScrolled and feed the
     * end-of-list test there.
     */
    private int firstVisible;
    private int visibleCount;
    private int totalCount;
    private LinearLayoutManager layoutManager;
    private Fragment selfFragment;
    /**
     * Points to this fragment, so loading on/off calls end in onToggled and reach the host's
     * progress indicator.
     */
    private BooleanCallback loadingListener;
    private RecyclerView recyclerView;
    private EntityListAdapter adapter;
    private TextView emptyView;
    SelectionListener selectionListener;

    /**
     * Gates paging: the scroll listener sets it false when it asks for a page, and a response, an
     * error or the offline branch sets it true again. This keeps each scroll to the end from
     * sending more than one next-page request.
     */
    boolean canLoadMore;
    /**
     * The last page response; the scroll listener reads its meta to choose the next page number
     * and to stop at the last page.
     */
    private PlayerListParentResponse response;
    private ImageView filterButton, clearButton;
    LinearLayout searchBar;
    EditText searchInput;
    private String searchText = "";
    String filterTeam = "";
    /**
     * Set when a new filter is applied; the next handleResponse clears the list once and resets it
     * to false.
     */
    private boolean filtering;
    private FilterSquadObject filter;
    ArrayList<Cities> cities;
    int teamId;
    String filterCity;
    private String filterTournament = "";
    private int filterMinAge, filterRole;
    int pageIndex = 0;
    String searchQuery = "";
    /**
     * Matched in onActivityResult to pick out the FilterActivity result.
     */
    int requestCode = 5;
    /**
     * Only when returnIntent, singleSelection and isDeepLink are all true does a tap open the
     * add-player dialog instead of toggling selection.
     */
    private boolean returnIntent = false, singleSelection = false;
    private String clubName = "";
    private boolean isDeepLink = false;
    DialogConfirmListener adapterListener;
    private TextView filterLabel;
    private int clubId = 0;
    private String clubUid = "";
    private ArrayList<Player> players = new ArrayList<>();
    /**
     * Player ids as strings; markSelectedPlayers and onPlayerEvent compare against these, so a
     * pick survives reloads and new searches.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<String> addedIds = new ArrayList<>();
    private ArrayList<Player> selectedPlayers = new ArrayList<>();
    private ArrayList<Player> pendingAdds = new ArrayList<>();
    private ArrayList<Player> originalPlayers = new ArrayList<>();
    private ArrayList<Player> playerSnapshot = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // -1 when arguments exist but lack the key; the field default 0 applies when there are
            // no arguments at all.
            clubId = getArguments().getInt("clubId", -1);
            clubUid = getArguments().getString("clubUid", "");
            clubName = getArguments().getString("clubName", "");
            returnIntent = getArguments().getBoolean("returnIntent", false);
            singleSelection = getArguments().getBoolean("SingleSelection", false);
            isDeepLink = getArguments().getBoolean("isDeepLink", false);
        }
        // Only inflates here; view lookups wait for onViewCreated so the layout exists.
        View view = inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {

        progressDialog = new ProgressDialog(new android.view.ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingListener = this;
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_listing);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        selfFragment = this;
        adapterListener = this;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        searchBar = (LinearLayout) view.findViewById(R.id.ll_search);
        filterButton = (ImageView) view.findViewById(R.id.iv_filters);
        filterLabel = (TextView) view.findViewById(R.id.filterText);
        clearButton = (ImageView) view.findViewById(R.id.iv_clear_search);
        searchInput = (EditText) view.findViewById(R.id.et_search);
        searchBar.setVisibility(View.VISIBLE);
        // The first filter has the empty search text and default values for every other criterion.
        filter = new FilterSquadObject(searchText, "FROM_ACCOUNT", null, filterTeam, filterCity, teamId, cities, filterTournament, filterMinAge, filterRole);
        // The adapter gets the string "isDeepLink" in deep-link mode and null otherwise.
        String activityName = isDeepLink ? "isDeepLink" : null;
        // From here on players and the adapter's items are cleared and appended together; changing
        // one without the other lets the list and the selection logic drift apart.
        adapter = new EntityListAdapter(context, players, "adminPlayers", false, adapterListener, activityName);
        recyclerView.setAdapter(adapter);
        searchInput.setHint("Search in My Players");
        emptyView.setText("You have no players yet");
        emptyView.setVisibility(View.GONE);

        clearButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        filterLabel.setOnClickListener(this);
        addScrollListener();
        searchInput.addTextChangedListener(this);
        // First page, not load-more and not a reset, so the host progress indicator is shown.
        loadPlayers(0, false, false);
    }


    /**
     * isLoadMore appends instead of replacing; canReset forces a clear and skips the host
     * progress. For example, a scroll with currentPage 2 and lastPage 5 calls loadPlayers(3, true,
     * false): no blocking progress, and the rows are appended. A search reload calls
     * loadPlayers(0, false, true): rows are cleared, no blocking progress.
     */
    private void loadPlayers(int pageIndex, boolean isLoadMore, boolean canReset) {
        if (NetworkUtils.isConnected(context)) {
            // The listener goes on the shared repository instance and is replaced on every call,
            // so it must be set before the request below.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object o) {
                    // A response that arrives after the view is destroyed is dropped, so no view
                    // is touched after teardown.
                    if (getView() == null) return;
                    canLoadMore = true;
                    handleResponse(o, isLoadMore, canReset);
                    loadingListener.onToggled(false);
                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onError(String message) {
                    // The same view check as the success path. On an error the paging gate opens
                    // again, both loaders are hidden, and the empty message shows only if no rows
                    // are loaded.
                    if (getView() == null) return;
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    loadingListener.onToggled(false);
                    setLoaderVisible(false);
                    if (players.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String eventId, boolean fromResume) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel inningParentModel) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> inningParentModel) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent parent) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches matches, String message, boolean isDowloadMore) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignment) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matches) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }
            });
            // Blocking progress only for a fresh load such as the first page or an applied filter;
            // paging and search reloads keep the list usable.
            if (!canReset && !isLoadMore) loadingListener.onToggled(true);
            ApiRepository.getInstance().loadMyPlayers("FROM_ACCOUNT", pageIndex, filter, 0, 0, clubId);

        } else {
            // With no network, the steps match onError, so the UI never stays stuck in a loading
            // state.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            setLoaderVisible(false);
            if (players.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Casts the result to PlayerListParentResponse and stores it for paging. Any exception, such
     * as a failed cast or null data, goes to the catch block, which only hides loaders and the
     * empty list. For example, a first page of 20 replaces the list with 20 rows, and a second
     * page of 20 appends to give 40.
     */
    private void handleResponse(Object o, boolean isLoadMore, boolean canReset) {
        try {
            response = (PlayerListParentResponse) o;
            canLoadMore = true;
            // A filter change clears the rows once, before the general clear below, so filtered
            // results never mix with earlier ones.
            if (filtering) {
                filtering = false;
                players.clear();
                if (adapter != null) {
                    adapter.clearItems();
                }
                AppUtils.showEmptyMessage(" player ", emptyView, true);
            }
            // Clears for a fresh load and for a reset even during paging; a plain load-more keeps
            // existing rows.
            if (!isLoadMore || canReset) {
                if (players != null) {
                    players.clear();
                    adapter.clearItems();
                }
            }

            if (response.getData().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Runs before the append, while the last row is still the old page's last row, so
                // its loader flag is cleared before new rows push it up.
                setLoaderVisible(false);

                // Reapplies earlier picks so players chosen on other pages or searches show as
                // selected.
                ArrayList<Player> page = (ArrayList<Player>) markSelectedPlayers(response.getData());
                players.addAll(page);

                if (players.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                adapter.appendItems(page);
            } else if (players.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // Called again after the append, so it now reaches the new last row.
            setLoaderVisible(false);
            loadingListener.onToggled(false);
        } catch (Exception e) {
            setLoaderVisible(false);
            if (players.size() < 1) {
                recyclerView.setVisibility(View.GONE);
            }
            loadingListener.onToggled(false);
        }
    }

    // Marks players whose ids are already selected
    private Collection markSelectedPlayers(Object o) {
        ArrayList<Player> data = (ArrayList<Player>) o;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (selectedIds.get(i).matches(String.valueOf((data.get(j).getId())))) {
                    data.get(j).setSelected(true);
                    data.get(j).setAction("added");
                }
            }
        }
        return data;
    }

    // Loads the next page when the list is scrolled to its end
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        if ((visibleCount + firstVisible) >= totalCount) {
                            canLoadMore = false;
                            if (response != null) {
                                if (response.getMeta() != null && response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                                    setLoaderVisible(true);
                                    loadPlayers(response.getMeta().getCurrentPage() + 1, true, false);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Passes the flag to the current last row and has the adapter redraw that row; does nothing
     * when the list is empty.
     */
    private void setLoaderVisible(boolean dismiss) {
        if (players != null && players.size() > 0 && adapter != null) {
            Player object = players.get(players.size() - 1);
            object.setDismissLoader(dismiss);
            adapter.updateItem(players.size() - 1, object);
        }
    }

    @Override
    public void onPlayerEvent(Object object, String event) {

        Player player = (Player) object;
        if (player != null) {
            if (!event.equalsIgnoreCase("created")) {
                if (event.equalsIgnoreCase("showSelected")) {
                    if (players.size() > 0) {
                        for (int i = 0; i < players.size(); i++) {
                            if (players.get(i).getId() == player.getId()) {
                                players.get(i).setSelected(true);
                                players.get(i).setAction("added");
                            }
                        }
                    }
                    selectedIds.add(String.valueOf(player.getId()));

                } else if (event.equalsIgnoreCase("unSelected")) {
                    selectedPlayers.remove(player);
                    selectedIds.remove(String.valueOf(player.getId()));
                    addedIds.remove(String.valueOf(player.getId()));
                    if (players.size() > 0) {
                        for (int i = 0; i < players.size(); i++) {
                            if (players.get(i).getId() == player.getId()) {
                                players.get(i).setSelected(false);
                                players.get(i).setAction("");
                            }
                        }
                    }
                }
                // Rows are changed in place above, so the whole list is redrawn rather than single
                // positions.
                adapter.notifyDataSetChanged();

            } else {
                selectedIds.add(0, String.valueOf(player.getId()));
                addedIds.add(0, String.valueOf(player.getId()));
                player.setAction("added");
                player.setSelected(true);
                players.add(0, player);
                selectedPlayers.add(0, player);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                selectionListener.onPlayerToggled(player, "showSelected");
                adapter.addItemAtTop(player);
                layoutManager.smoothScrollToPosition(recyclerView, null, 0);
            }
        }
    }

    @Override
    public void onToggled(boolean toggled) {
        if (toggled) {
            ((PlayersSelectionActivityV5) context).showProgress();
        } else {
            ((PlayersSelectionActivityV5) context).hideProgress();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String id) {
        if (object instanceof Player) {
            Player model = (Player) object;

            if (singleSelection && returnIntent && isDeepLink) {
                model.setSelected(true);
                // The subtitle becomes the prompt followed by clubName.
                showAddDialog(model, clubName, "Do you want to add player in ", -1);
            } else {
                if (model.isSelected()) {
                    model.setAction("added");
                    selectedIds.add(id);
                    selectedPlayers.add(model);
                    for (int i = 0; i < originalPlayers.size(); i++) {
                        if (originalPlayers.get(i).getId() == model.getId()) {
                            pendingAdds.remove(model);
                        }
                    }
                    if (selectionListener == null) return;
                    selectionListener.onPlayerToggled(model, "showSelected1");
                } else {
                    model.setAction("deleted");
                    selectedIds.remove(id);
                    selectedPlayers.remove(model);
                    for (int i = 0; i < originalPlayers.size(); i++) {
                        if (originalPlayers.get(i).getId() == model.getId()) {
                            pendingAdds.add(model);
                        }
                    }
                    if (selectionListener == null) return;
                    selectionListener.onPlayerToggled(model, "unSelected1");
                }
            }
        }
    }

    /**
     * Builds a confirm dialog with the player's name and avatar. Cancel only dismisses it, and Add
     * ends the host activity with the player.
     */
    private void showAddDialog(final Player model, String text, String msg, int position) {
        model.setAction("added");
        new CustomAlertDialogBuilder((Activity) context)
                .setSubtitle(msg+text)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_club_player_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(model.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(model.getAvatar())
                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButtonResource(R.string.add, (dialog, which) -> finishWithPlayer(model, dialog, which))
                .createDeleteDialog().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * putExtra takes the Player, so Player must be Parcelable or Serializable. The result is set
     * on the host before finish so the caller gets RESULT_OK and the "players" extra.
     */
    private void finishWithPlayer(Player model, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("players", model);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {

            selectionListener = (SelectionListener) context;
        } catch (ClassCastException castException) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility((s.length() > 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchText = searchInput.getText().toString();
        filter = new FilterSquadObject(searchInput.getText().toString(), "FROM_ACCOUNT", null, filterTeam, filterCity, teamId, cities, filterTournament, filterMinAge, filterRole);
        if (count < before || searchInput.getText().length() > 2) {
            players.clear();
            adapter.clearItems();
            loadPlayers(0, false, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                filter = (FilterSquadObject) data.getSerializableExtra("players");
                if (filter != null) {
                    filtering = true;
                    filterLabel.setVisibility(View.VISIBLE);
                    filter.setSearch_type("FROM_ACCOUNT");
                    loadPlayers(0, false, false);
                } else {
                    AppUtils.logMessage(context, "Sorry, We haven't found any player with given search criteria.");
                }

            }
            // A cancelled filter screen drops any pending one-time clear.
            if (resultCode == Activity.RESULT_CANCELED) {
                filtering = false;
            }

        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear_search) {
            clearButton.setVisibility(View.GONE);
            searchInput.setText("");
            searchInput.setHint("Search in My Players");
        } else if (id == R.id.iv_filters) {
            Intent intent = new Intent(context, FilterActivity.class);
            startActivityForResult(intent, requestCode);
        } else if (id == R.id.filterText) {
            filterLabel.setVisibility(View.GONE);
            filtering = true;
            filter = new FilterSquadObject(searchInput.getText().toString(), "FROM_ACCOUNT", null, null, null, 0, null, null, 0, 0);
            loadPlayers(0, false, false);
        }
    }

    /**
     * Host callback for selection changes. This fragment sends "showSelected", "showSelected1" and
     * "unSelected1".
     */
    public interface SelectionListener {
        void onPlayerToggled(Player player, String s);
    }
}
