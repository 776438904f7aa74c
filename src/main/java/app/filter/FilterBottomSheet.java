/*
 * Shows a full-screen bottom sheet where the user picks one round of a draw as a chip and ticks
 * teams from a paged list, then returns the choice through the DialogConfirmListener.
 * onViewCreated reads the competition, the previous filter map and the draw id from the arguments
 * and turns the draw's rounds into filterItems. bindViews then starts the first team load and
 * builds the chips. A chip change sets roundId, drops the remembered teams and reloads page 0, and
 * scrolling to the end fetches the next page. Save writes the same "draw" and "team_id" keys that
 * onViewCreated reads back.
 */
package app.filter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.TeamListAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundType;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.DrawFilterObj;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FilterBottomSheet extends  BottomSheetDialogFragment  implements TeamListAdapter.TeamSelectListener {
    private CompetitionAbout competition;
    private CircularProgressView progressBar;
    private LinearLayoutCompat filterLayout;
    private ChipGroup chipGroup;
    private ProgressDialog progressDialog;
    /**
     * drawId comes from the "selectedId" argument and stays 0 when that key is absent; it is sent
     * as draw_id on every team request and, as text, to the listener.
     */
    int drawId;
    private ArrayList<RoundType> roundTypes = new ArrayList<>();
    /**
     * loading is true once the latest request has answered or failed. The scroll listener asks for
     * a page only while it is true and clears it first, so one page is requested at a time. It
     * starts false, so no paging happens before the first response.
     */
    private boolean loading;
    private TeamListAdapter adapter;
    /**
     * roundId 0 means no round filter: the "All" chip has id 0, and loadTeams and onSaveClicked
     * add a round only when roundId is above 0.
     */
    int roundId;
    private Draws draw;
    DialogConfirmListener listener;
    private ArrayList<TeamModel> teams;
    private LinearLayoutManager layoutManager;
    private TeamListResponse teamListResponse;
    private boolean hasSeasons;
    private ArrayList<SeasonsResponse> seasons;
    private ArrayList<KeyValuePOJO> filterItems = new ArrayList<>();
    Context context;
    RecyclerView recyclerView;
    TextView emptyText;
    ImageView closeButton;
    Button clearButton;
    Button saveButton;
    TextView titleText;
    /**
     * Team ids from the stored filter; updateTeamList flags matching teams as selected, and any
     * chip change empties it.
     */
    ArrayList<Integer> selectedTeamIdList = new ArrayList<>();
    /**
     * -1 means no chip chosen; otherwise it is a round id, or 0 for "All".
     */
    private int selectedChipId = -1;
    /**
     * Selected teams keyed by the string form of their id, so ticking the same team twice keeps
     * one entry; Save sends the values as the team_id list.
     */
    private HashMap<String ,Integer> selectedTeamIds = new HashMap<>();
    private CircularProgressView moreProgressBar;
    /**
     * Builds one checkable chip per filter item and uses the item's numeric value as the chip id,
     * so getCheckedChipId returns a round id directly. Items with a negative value are skipped,
     * and a value that is not an integer makes Integer.parseInt throw. A chip starts checked when
     * its id equals selectedChipId or when it is the only item, e.g. a draw with one round and so
     * no "All" entry.
     */
    private void addChips(View filterView)
    {
        chipGroup = filterView.findViewById(R.id.chip_group_main);
        chipGroup.removeAllViews();
        chipGroup.setSingleSelection(true);
        for ( int i = 0; i < filterItems.size(); i++) {
            if (Integer.parseInt(filterItems.get(i).getValue()) < 0)
                continue;
            Chip chip = new Chip(context);
            chip.setText(AppUtils.toTitleCase(filterItems.get(i).getTitle()));
            chip.setChipBackgroundColorResource(R.color.bg_chip_color_state_list_new_filters);
            chip.setCloseIconVisible(false);
            chip.setTextAppearance(R.style.ChipTextAppearanceStandardPadded);
            chip.setChipStrokeColor(context.getResources().getColorStateList(R.color.colorAccent));
            chip.setShapeAppearanceModel(new ShapeAppearanceModel().withCornerSize(context.getResources().getDimension(R.dimen.margin_small_10dp)));
            chip.setChipStrokeWidth(context.getResources().getDimension(R.dimen.size_xxxsmall));
            chip.setId(Integer.parseInt(filterItems.get(i).getValue()));
            chip.setCheckable(true);

            chip.setChipStartPadding(30);
            chip.setChipEndPadding(30);
            if (filterItems.get(i).getKey() != null)
                chip.setTag(filterItems.get(i).getKey());

            chip.setChipMinHeightResource(R.dimen.icon_large_40dp);
            chip.setCheckedIconVisible(false);
            // With selection required, tapping the checked chip does not uncheck it, so once a
            // chip is checked the group keeps a round or "All".
            chipGroup.setSelectionRequired(true);
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> onChipCheckedChanged(buttonView, isChecked));
            if ((selectedChipId == chip.getId() && selectedChipId != -1) || filterItems.size() == 1)
                chip.setChecked(true);
            else
                chip.setChecked(false);

            chip.setOnCloseIconClickListener(v -> onChipCloseClicked(v));
            chipGroup.addView(chip);
            chip.setOnClickListener(FilterBottomSheet::onChipClicked);
        }
        // Set once the chips are in: adding a checked chip reports a change, which would drop the remembered teams.
        chipGroup.setOnCheckedChangeListener((group, checkedId) -> onChipGroupChanged(group, group.getCheckedChipIds()));

        // The filter row is hidden when no chip was added, e.g. for a draw with no rounds.
        this.setFilterVisible(chipGroup.getChildCount() > 0);
        setupScrollListener();

    }

    /**
     * The seasons list is kept only when it is non-null, and hasSeasons records that one was
     * given.
     */
    public FilterBottomSheet(DialogConfirmListener listener, ArrayList<SeasonsResponse> list)
    {
        this.listener = listener;
        if (list != null) {
            hasSeasons = true;
            seasons = list;
        }
    }

    @Override
    public int getTheme() {
        return R.style.fullScreenBottomSheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bs_filter_with_chips_listing, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chips, the adapter and the network check all need context, so it is taken before
        // anything else here.
        context = getContext();
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        roundId = 0;
        if (getArguments() != null) {
            competition = (CompetitionAbout) getArguments().getSerializable("competObj");
            HashMap<String, Object> hashMap = (HashMap<String, Object>) getArguments().getSerializable("filtersList");
            if (getArguments().containsKey("selectedId"))
                 drawId = getArguments().getInt("selectedId");
            // Draws are indexed by their id as text so the one matching drawId can be found; its
            // rounds become the chips.
            HashMap<String, Draws> hmap = new HashMap<>();
            for (Draws item : competition.getDrawsArrayList())
                hmap.put(String.valueOf(item.getId()), item);
            draw = hmap.get(String.valueOf(drawId));
            int itemPos = 0;
            DrawFilterObj drawFilterObj = new DrawFilterObj();
            // The stored "draw" entry is used only when it is a DrawFilterObj; otherwise the empty
            // default leaves the round unset.
            if (hashMap.get("draw") instanceof DrawFilterObj)
                drawFilterObj = (DrawFilterObj) hashMap.get("draw");

            // Only the first stored round is restored, both as roundId and as the chip to check.
            if (drawFilterObj != null && drawFilterObj.getRounds() != null && !drawFilterObj.getRounds().isEmpty()) {
                roundId = drawFilterObj.getRounds().get(0);
                selectedChipId = roundId;
            }
            if (hashMap.containsKey("team_id")) {
                selectedTeamIdList = (ArrayList<Integer>) hashMap.get("team_id");
                for (Integer teamId : selectedTeamIdList) {
                    selectedTeamIds.put(String.valueOf(teamId), teamId);
                }
            }
            // Each round becomes a filter item whose key and value are both its id as text, which
            // addChips parses back into the chip id.
            for (Rounds item : draw.getRounds()) {
                KeyValuePOJO filterItem = new KeyValuePOJO();
                filterItem.setTitle(item.getTitle());
                filterItem.setKey(String.valueOf(item.getId()));
                filterItem.setValue(String.valueOf(item.getId()));
                filterItems.add(filterItem);
            }
            // with more than one round, an "All" entry is put in front
            if (filterItems != null && filterItems.size() > 1) {
                KeyValuePOJO filterItem = new KeyValuePOJO();
                filterItem.setTitle("All");
                filterItem.setKey(String.valueOf(itemPos));
                filterItem.setValue(String.valueOf(itemPos));
                // A selectedChipId below 1 (nothing restored gives -1) makes "All" the checked
                // chip. For example, rounds 12 and 13 with nothing stored give the items All(0),
                // 12, 13, with All checked.
                if (selectedChipId < 1)
                    selectedChipId = itemPos;
                filterItems.add(itemPos, filterItem);
            }
        }
        // Views are bound only after filterItems and the selections are ready, because bindViews
        // loads teams and builds the chips from them.
        bindViews(view);
    }
    private static void onChipCloseClicked(View view)
    {

    }
    private static void onChipClicked(View view)
    {

    }

    @Override
    public void dismiss() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.dismiss();
    }

    /**
     * Unchecking a chip resets the round to none; onChipGroupChanged then sets roundId again from
     * whichever chip is checked.
     */
    private void onChipCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (!isChecked)
            roundId = 0;

    }
    /**
     * With no chip checked there is no round filter and Save is hidden. Team selections from the
     * previous list are dropped and the list is reloaded from page 0.
     */
    private void onChipGroupChanged(ChipGroup group, List checkedIds)
    {
        if (chipGroup.getCheckedChipId() == View.NO_ID) {
            roundId = 0;
            saveButton.setVisibility(View.GONE);
        }
        else {
            roundId = chipGroup.getCheckedChipId();
        }
        if (selectedTeamIds != null)
            selectedTeamIds.clear();
        if (selectedTeamIdList != null)
            selectedTeamIdList.clear();
        loadTeams(0);


    }

    /**
     * Requests one page of teams for drawId, narrowed to roundId when it is above 0. For page 0
     * the callback empties teams and the adapter before adding, so the list is replaced; any other
     * page is appended. When offline nothing is requested, and the empty state reflects what the
     * adapter already holds.
     */
    public void loadTeams(int pageNum) {

        boolean more = (pageNum != 0);

        if(NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String errorMessage) {
                    showMoreProgress(false);
                    // Marks the request as finished so scrolling may try again, and shows the list
                    // area instead of the spinner; updateEmptyState then shows the empty text if
                    // the adapter holds no teams.
                    loading = true;
                    showMainProgress(true);
                    updateEmptyState();
                    if(errorMessage != null)
                        AppUtils.logMessage(context, errorMessage);
                }

                @Override
                public void onSuccess(Object response, String errorMessage) {
                    loading = true;
                    showMoreProgress(false);
                    try {
                        teamListResponse = (TeamListResponse) response;
                        if(! more) {
                            if(teams == null) {
                                teams = new ArrayList<>();
                            } else {
                                teams.clear();
                            }

                            if(adapter != null) {
                                adapter.clear();
                            }
                        }

                        // A page with no teams adds nothing, so a page-0 reload with no teams ends
                        // on the empty text.
                        if(teamListResponse != null && teamListResponse.getTeams() != null && teamListResponse.getTeams().size() > 0) {
                            teams.addAll(teamListResponse.getTeams());
                            updateTeamList(teamListResponse.getTeams());
                        }

                        showMainProgress(true);
                        updateEmptyState();
                    } catch (Exception e) {
                        showMainProgress(true);
                        updateEmptyState();
                        e.getClass().getName().contains("ClassCastExc");
                    }
                }
            });

            // Only a first-page load hides the list behind the main spinner; later pages use the
            // smaller spinner started by the scroll listener.
            if(! more) {
                showMainProgress(false);
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put ("draw_id", drawId);
            // With roundId 7 the request carries round_id [7]; with "All" (0) only draw_id is
            // sent.
            if (roundId > 0)
            {
                ArrayList roundIds = new ArrayList();
                roundIds.add(roundId);
                params.put ("round_id", roundIds);
            }
            CricketApiClient.getInstance().fetchPaginatedTournamentTeamsOfRounds(pageNum, competition.getUid(), params);

        } else {
            loading = true;
            updateEmptyState();
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    private void setFilterVisible(boolean isVisible)
    {
        if (isVisible)
            filterLayout.setVisibility(View.VISIBLE);
        else
            filterLayout.setVisibility(View.GONE);
    }
    private void showMoreProgress(boolean show) {

        if(! show) {
            moreProgressBar.stopAnimation();
            moreProgressBar.setVisibility(View.GONE);
        } else {
            moreProgressBar.startAnimation();
            moreProgressBar.setVisibility(View.VISIBLE);
        }
    }
    // true shows the list, false shows the loading indicator
    private void showMainProgress(boolean show) {

        if(show) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.stopAnimation();
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.startAnimation();
            recyclerView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View view)
    {
        closeButton = view.findViewById( R.id.iv_close);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        saveButton = view.findViewById(R.id.btnSave);
        clearButton = view.findViewById(R.id.btnClear);
        titleText = view.findViewById(R.id.tv_title);
        closeButton.setVisibility(View.VISIBLE);
        progressBar = view.findViewById(R.id.progressBar);
        moreProgressBar = view.findViewById(R.id.progressBarMore);
        filterLayout = view.findViewById(R.id.ll_filter);
        emptyText.setText(context.getString(R.string.round_has_no_team_yet));
        // Every view lookup must come before this call: loadTeams toggles progressBar and
        // recyclerView at once, and its callbacks use moreProgressBar and emptyText.
        loadTeams(0);

        closeButton.setOnClickListener(v -> onCloseClicked(v));
        clearButton.setOnClickListener(v -> onClearClicked(v));
        saveButton.setOnClickListener(v -> onSaveClicked(v));
        // addChips also attaches the scroll listener, so paging starts only after the chips are
        // built.
        addChips(view);

    }

    /**
     * The parameter shadows the teams field and holds only the new page. Teams whose id is in
     * selectedTeamIdList are flagged as selected before display. The layout manager is created
     * once; the first page creates the adapter, and later pages go to addTeams.
     */
    private void updateTeamList(ArrayList<TeamModel> teams) {
        if(layoutManager == null) {
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
        }

        if(selectedTeamIdList != null && !selectedTeamIdList.isEmpty())
        {
            int position = 0;
            for (TeamModel model : teams) {
                for (Integer idList: selectedTeamIdList) {
                    if (Objects.equals(model.getId(), idList)) {
                        teams.get(position).setSelected(true);
                    }
                }
                position++;
            }
        }
        if(adapter == null) {
            adapter = new TeamListAdapter(context, teams, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.addTeams(teams);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Sends an empty map with the draw id to the listener, then closes the sheet.
     */
    private void onClearClicked(View view) {
        roundId = 0;
        if (selectedTeamIdList != null)
            selectedTeamIdList.clear();
        selectedTeamIds.clear();
        if (listener != null)
            listener.onDialogConfirmed(AppConstants.MenuAction.filter, new HashMap<>(), null, String.valueOf(drawId));
        dismiss();
    }
    /**
     * Builds the result from selectedTeamIds, so teams ticked on any loaded page are kept. The
     * "draw" entry carries drawId and, only when roundId is above 0, a one-item rounds list.
     * Without a listener nothing is sent, but the sheet still closes.
     */
    private void onSaveClicked(View view) {
        if (listener != null) {
            selectedTeamIdList= new ArrayList<>(selectedTeamIds.values());
            HashMap hashMap = new HashMap();
            DrawFilterObj drawFilterObj = new DrawFilterObj();
            drawFilterObj.setId(drawId);
            Rounds rounds = new Rounds();
            rounds.setId(roundId);
            if (roundId > 0)
            {
                ArrayList<Integer> rids = new ArrayList<Integer>();;
                rids.add(roundId);
                drawFilterObj.setRounds(rids);
            }
            hashMap.put ("draw", drawFilterObj);
            hashMap.put("team_id", selectedTeamIdList);
            listener.onDialogConfirmed(AppConstants.MenuAction.filter, hashMap, null, String.valueOf(drawId));
        }
        dismiss();
    }

    /**
     * Loads the next page when a downward scroll reaches the end. For example, 10 visible rows
     * starting at position 30 of 40 gives 40 >= 40. When the current page equals the last page no
     * request is made, and loading stays false.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(dy > 0)
                {     //check for scroll down

                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if(loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loading = false;
                        if(teamListResponse != null && teamListResponse.getMeta() != null) {
                            if(teamListResponse.getMeta().getCurrentPage() != teamListResponse.getMeta().getLastPage()) {
                                showMoreProgress(true);
                                loadTeams(teamListResponse.getMeta().getCurrentPage() + 1);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The empty text replaces the list whenever the adapter has no items or has not been created
     * yet.
     */
    void updateEmptyState() {
        if(adapter != null && adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTeamSelected(TeamModel model) {
        if (model.isSelected())
            selectedTeamIds.put(String.valueOf(model.getId()), model.getId());
        else
            selectedTeamIds.remove(model.getId().toString());

    }
}
