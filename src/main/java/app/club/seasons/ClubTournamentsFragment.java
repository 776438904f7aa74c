/*
 * Shows a club's tournaments as a paged list and runs the actions offered on each row. Pages come
 * from ClubRepository; page 0 replaces what is shown, and later pages are appended as the user
 * scrolls down. The competitions list and competitionAdapter are kept in step. The canLoadMore
 * flag and the meta of the last response (competitionPage) decide when the next page is asked for.
 * Row and season-picker choices all come back through onDialogConfirmed, which leads to delete,
 * edit, clone, open, season-link or create-under-season flows. The seasonsDialog, the competition
 * stored as the tag on seasonsList, and pendingDialog carry state between the dialogs of those
 * flows. Results from activities started with request codes 196, 59 and 565 patch or reload the
 * list.
 */
package app.club.seasons;

import static android.app.Activity.RESULT_OK;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.CreateCompeteActivityNew;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.adapters.CompetitionListAdapter;
import app.adapters.UserTypesSpinnerAdapter;
import app.adapters2.EntityListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.callbacks.ApiCallback;
import app.network.ClubRepository;
import app.network.CompetitionApi;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;

public class ClubTournamentsFragment extends Fragment implements BooleanCallback, DialogConfirmListener {
    /**
     * The club read from the "club" argument; club.getId() is used by almost every request and
     * intent, so the argument must be present.
     */
    private ClubListResponse club;
    /**
     * Points at this fragment once setupViews runs; until then calls through it would fail.
     */
    BooleanCallback loadingView;
    DialogConfirmListener actionListener;
    private NestedScrollView nestedScrollView;
    private ProgressDialog progressDialog;
    /**
     * Only feeds the empty-list text; the list request derives its own type from the selected tab
     * position instead.
     */
    private String selectedTab = "recent";
    /**
     * Lowercased "club" unless the event spinner picks id 2; decides whether "proceed" opens the
     * public or the teams screen, and is sent with every list request.
     */
    private String clubType = "Club".toLowerCase();
    private RecyclerView listing, seasonsList;
    ArrayList<Competition> competitions = new ArrayList<>();
    CompetitionParent competitionPage;
    EntityListAdapter competitionAdapter;
    private String searchText = "";
    private boolean isAdmin;
    /**
     * 196 is the request code for create and clone screens; associationId comes from the "assocId"
     * argument (default 0), is sent with list requests, and can be overwritten by
     * openPublicCompetition. The last three hold scroll metrics for paging.
     */
    private int requestCode = 196, associationId = 0, firstVisible, visibleCount, totalCount;
    /**
     * Starts false, so no page beyond the first is asked for until a repository response, an error
     * or an offline attempt sets it true.
     */
    private boolean canLoadMore;
    ConstraintLayout eventLayout;
    private TabLayout tabLayout;
    /**
     * The season picker built by showSeasonsDialog; later flows dismiss it once a season is chosen
     * or created.
     */
    private Dialog seasonsDialog;
    private TextView emptyText, eventText;
    private BottomSheetBehavior bottomSheet;
    LinearLayoutManager layoutManager;
    private Context context;
    LinearLayout teamsHeader;
    Spinner eventSpinner;
    private final int defaultLimit = 39;
    private String seasonsHeading;
    /**
     * A dialog left open while a season flow runs: the tournament-type dialog, or one carried on a
     * competition's local attachment. It is dismissed once the flow finishes.
     */
    private DialogInterface pendingDialog;
    /**
     * Filled by fetchSeasons just before showSeasonsDialog reads it; null or empty leads to the
     * "no season" text.
     */
    private ArrayList<SeasonsResponse> seasons;

    public ClubTournamentsFragment() {

    }

    /**
     * Forwards loading on/off to the host activity. The host must be an AssociationDetailsActivity
     * or a ClubsDetailsActivityNew; any other host makes the cast in the else branch throw.
     */
    @Override
    public void onToggled(boolean loading) {
        if (context instanceof AssociationDetailsActivity) {
            if (loading)
                ((AssociationDetailsActivity) context).showProgress();
            else
                ((AssociationDetailsActivity) context).hideProgress();
        } else {
            if (loading)
                ((ClubsDetailsActivityNew) context).showProgress();
            else
                ((ClubsDetailsActivityNew) context).hideProgress();
        }
    }

    /**
     * Builds a titleless, non-cancelable season picker. The list's tag carries obj, so
     * onDialogConfirmed can recover the competition that the chosen season applies to. linkSeason
     * is passed to the adapter and to the create-season sheet.
     */
    public void showSeasonsDialog(Object obj, boolean linkSeason) {
        seasonsDialog = new Dialog(context);
        seasonsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = seasonsDialog.getWindow();
        ColorDrawable d;
        d = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        seasonsDialog.setCancelable(false);
        WindowManager.LayoutParams lp;
        seasonsDialog.setContentView(R.layout.listing_popup_seasons);
        lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        seasonsList = seasonsDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = seasonsDialog.findViewById(R.id.bottomLayout);
        seasonsHeading = "Select Season";
        LinearLayout addLayout = seasonsDialog.findViewById(R.id.ll_add_player);
        FloatingActionButton create = seasonsDialog.findViewById(R.id.iv_create);

        // The add-player area is hidden but keeps its space (INVISIBLE rather than GONE).
        addLayout.setVisibility(View.INVISIBLE);

        TextView tvHeading = seasonsDialog.findViewById(R.id.heading_two);
        TextView empty = seasonsDialog.findViewById(R.id.tv_empty);
        ImageView close = seasonsDialog.findViewById(R.id.btnClose);
        close.setVisibility(View.VISIBLE);
        empty.setText(getString(R.string.no_season));
        tvHeading.setText(seasonsHeading);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        seasonsList.setLayoutManager(linearLayoutManager);
        // With no seasons the list is hidden and the "no season" text shown; the create button
        // still works.
        if (seasons != null && seasons.size() > 0) {
            // the competition the chosen season belongs to travels as the list's tag
            seasonsList.setTag(obj);
            // This fragment is passed as the listener, so a season tap returns through
            // onDialogConfirmed, whose show and proceed branches read the SeasonsResponse and this
            // list's tag.
            CompetitionListAdapter adapter = new CompetitionListAdapter(context, seasons, "selectSeasons", null, linkSeason, this);
            seasonsList.setAdapter(adapter);
        } else {
            seasonsList.setVisibility(View.INVISIBLE);
            empty.setVisibility(View.VISIBLE);
        }

        // Only this button closes the picker, since setCancelable(false) blocks back and outside
        // taps.
        close.setOnClickListener(v -> dismissSeasons(v));

        // Opens the create-season bottom sheet inside this same dialog rather than a new window.
        create.setOnClickListener(v -> onCreateSeasonClicked(obj, linkSeason, v));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Replaces the plain transparent background set earlier with one inset by 60 pixels on
        // every side, so the full-width window still shows a margin around the content.
        window.setBackgroundDrawable(new InsetDrawable(d, 60));
        seasonsDialog.show();
    }

    /**
     * Builds the layoutManager that the scroll listener and onActivityResult use, so it has to run
     * before either; it does nothing when the list view is not found yet.
     */
    public void setupListing() {
        if (listing != null) {
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            listing.setItemAnimator(new DefaultItemAnimator());
            listing.setLayoutManager(layoutManager);
            listing.setHasFixedSize(true);
            listing.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Requests one page of club tournaments; page 0 with loadMore false replaces the list, a later
     * page with loadMore true appends to it.
     */
    public void loadCompetitions(int page, boolean loadMore) {
        if (NetworkUtils.isConnected(context)) {
            // Tab position 1 maps to "upcoming", 2 to "recent", and anything else to "ongoing",
            // including 0 and the -1 TabLayout gives when no tab is selected.
            String type = (tabLayout.getSelectedTabPosition() == 1 ? "upcoming" : tabLayout.getSelectedTabPosition() == 2 ? "recent" : "ongoing");
            // Refreshes the empty text for the current tab and makes the tabs visible before the
            // request goes out.
            displayEmptyMessage();
            ClubRepository.getInstance().setCallback(new ClubListCallback() {


                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onClubsLoaded(int code, ClubListResponse club) {

                }

                @Override
                public void onClubListLoaded(int code, ClubListParentResponse club) {

                }

                @Override
                public void onError(String msg) {
                    // Any failure lets paging retry, hides the loader, clears the footer spinner
                    // on the last row, and shows the empty text only when nothing has loaded yet.
                    canLoadMore = true;
                    AppUtils.logMessage(context, msg);
                    loadingView.onToggled(false);
                    refreshLastItem(false);
                    // A failed later page leaves the items already shown in place.
                    if (competitions.size() < 1) {
                        listing.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResult(String tag, Object object) {
                    canLoadMore = true;
                    // Responses with any other tag are ignored, and the loader stays as it was.
                    if (tag.equalsIgnoreCase("getCompeteList")) {
                        if (object instanceof CompetitionParent) {
                            // A fresh load clears both the backing list and the adapter so they
                            // stay the same length.
                            if (!loadMore) {
                                competitions.clear();
                                competitionAdapter.clearItems();
                            }
                            competitionPage = (CompetitionParent) object;
                            if (competitionPage.getData() != null && competitionPage.getData().size() > 0) {
                                listing.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                                // Clears the loading footer on the previous last row before new
                                // rows are appended below it.
                                refreshLastItem(false);
                                competitions.addAll(competitionPage.getData());
                                competitionAdapter.appendItems(competitionPage.getData());

                            } else {
                                // An empty page shows the empty text only if the adapter has no
                                // rows at all, so an empty last page keeps earlier pages visible.
                                if (competitionAdapter.getItemCount() < 1) {
                                    listing.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.VISIBLE);
                                }
                            }
                            loadingView.onToggled(false);
                        }
                        // Hides the loader and footer again even when the object was not a
                        // CompetitionParent.
                        loadingView.onToggled(false);
                        refreshLastItem(false);
                    }
                }
            });
            // Only a first-page load shows the host's progress; later pages rely on the row footer
            // set by the scroll listener.
            if (page == 0)
                loadingView.onToggled(true);

            ClubRepository.getInstance().getCompetitionList(page, type, null, null, null, null, null, false, associationId, 0, clubType, club.getId());

        } else {
            // Offline, paging is re-enabled so scrolling can retry, and the footer spinner is
            // cleared.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            refreshLastItem(false);
            if (competitions.size() < 1) {
                listing.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Dispatches row menu actions and season-picker taps. Checks run in order, so a "show" from a
     * row with position "pending" is caught before the generic "show" that handles a season pick.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object clickedComp, Dialog dialog, String position) {
        if (action != null) {
            // position must be non-null whenever action is show, because equals is called on it.
            if (action.equals(AppConstants.MenuAction.show) && position.equals("pending")) {
                showInvitation((Competition) clickedComp);
            } else if (action == AppConstants.MenuAction.cloneTournament) {
                cloneCompetition((Competition) clickedComp);
            } else if (action == AppConstants.MenuAction.cloneTournamentSingle) {
                cloneSingleCompetition((Competition) clickedComp);
            } else if (action == AppConstants.MenuAction.newSeason) {
                fetchSeasons(clickedComp, false);
            } else if (action == AppConstants.MenuAction.linkSeason) {
                fetchSeasons(clickedComp, true);
            } else if (action == AppConstants.MenuAction.show) {
                if (pendingDialog != null)
                    pendingDialog.dismiss();
                SeasonsResponse season = (SeasonsResponse) clickedComp;
                Competition competition = null;
                if (seasonsList != null && seasonsList.getTag() != null) {
                    competition = (Competition) seasonsList.getTag();
                }
                if (seasonsDialog != null)
                    seasonsDialog.dismiss();
                linkSeason(competition, season.getId());
            } else if (action == AppConstants.MenuAction.proceed && clickedComp instanceof SeasonsResponse) {
                SeasonsResponse season = (SeasonsResponse) clickedComp;
                Competition competition = null;
                if (seasonsList != null && seasonsList.getTag() != null) {
                    competition = (Competition) seasonsList.getTag();
                }

                if (seasonsDialog != null)
                    seasonsDialog.dismiss();
                if (pendingDialog != null)
                    pendingDialog.dismiss();
                openCreateCompetition(competition, season);
            } else {
                // The remaining actions carry a Competition, and position is its list index as
                // text, for example "3" becomes index 3 for delete or edit.
                Competition comp = (Competition) clickedComp;
                if (action.equals(AppConstants.MenuAction.proceed)) {
                    // Associated clubs open the public details screen; own club tournaments open
                    // the teams screen.
                    if (clubType.equalsIgnoreCase(AppConstants.associatedKey))
                        openPublicCompetition(comp);
                    else
                        openCompetitionTeams(comp);
                } else if (action.equals(AppConstants.MenuAction.del)) {
                    showDeleteConfirm(comp, Integer.parseInt(position));
                } else if (action.equals(AppConstants.MenuAction.edit)) {
                    editCompetition(comp, Integer.parseInt(position), false);
                } else if (action.equals(AppConstants.MenuAction.newSeason)) {
                    editCompetition(comp, Integer.parseInt(position), true);
                }
            }
        }

    }

    /**
     * Shows the approval dialog for a pending invitation. Reject goes through a confirmation;
     * accept sends the id chosen in the dialog.
     */
    public void showInvitation(Competition comp) {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setSubtitle(comp.getTitle() + " wants to participate in " + club.getName().toUpperCase() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_assoc_official_add)
                .setMessageVisibility(View.GONE)
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(comp.getLogo())
                .setCombination(AppConstants.ComboKind.comb2)
                .withCloseButton()
                .setNegativeButtonResource(R.string.reject, (dialog, i) ->
                {
                    dialog.dismiss();
                    showRejectConfirm(comp);
                })
                .setPositiveButtonResource(R.string.accept, (dialog, i) ->
                {
                    dialog.dismiss();
                    // getSelectedPlayerId must return numeric text here, or parseInt throws before
                    // any request is sent.
                    respondToOfficial(comp.getId(), true, Integer.parseInt(builder.getSelectedPlayerId()));
                }).createApprovalDialog().
                show();
    }

    /**
     * Asks before rejecting. "No" reopens the invitation, so declining returns the user to the
     * accept/reject choice; "Yes" sends the reject with player 0.
     */
    public void showRejectConfirm(Competition comp) {
        new CustomAlertDialogBuilder(getActivity())
                .setMessage("Do you want to reject the official?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, i) ->
                {
                    dialog.dismiss();
                    showInvitation(comp);
                })
                .setPositiveButtonResource(R.string.yes, (dialog, i) ->
                {
                    dialog.dismiss();
                    respondToOfficial(comp.getId(), false, 0);
                }).createDefaultDialog().show();
    }

    /**
     * position is the row index from the list and is passed on unchanged, so it is used to remove
     * the row after the server confirms.
     */
    void showDeleteConfirm(Competition comp, int position) {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(getString(R.string.are_you_sure_del) + " " + comp.getTitle().toUpperCase() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_tournament_Q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(comp.getTitle())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageUrl(comp.getLogo())
                .setImageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb1)
                .setNegativeButtonResource(R.string.cancel, (dialog, i) ->
                {
                    dialog.dismiss();
                })
                .setPositiveButtonResource(R.string.delete, (dialog, i) ->
                {
                    dialog.dismiss();
                    deleteCompetition(comp, position);
                }).createDeleteDialog().
                show();
    }


    /**
     * Lets the user pick a seasoned or a single tournament. Seasoned keeps this dialog open as
     * pendingDialog while seasons load; single closes it and opens the create screen.
     */
    public void showTournamentTypeDialog() {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle("Please choose your tournament type")
                .setTitle("Create Tournament")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setMessageVisibility(View.GONE)
                .withCloseButton()
                .setCancelable(true)
                .setCloseVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.seasoned, (dialog, i) ->
                {
                    onSeasonedSelected(dialog, i);
                })
                .setPositiveButtonResource(R.string.single_tournament, (dialog, i) ->
                {
                    onSingleSelected(dialog, i);
                }).createDefaultDialog().
                show();
    }

    /**
     * Handles screen results. Code 196 (create and clone) either reloads or inserts the returned
     * competition at the top. Code 59 (edit) replaces the row at updatePos. Code 565 (after
     * linking a season) reloads page 0 whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the data intent must not be null, as it is read without a check; a
                // result without a competition extra falls back to reloading page 0.
                if (data.getSerializableExtra("competeObjectDet") == null) {
                    loadCompetitions(0, false);
                } else {
                    Competition comp = (Competition) data.getSerializableExtra("competeObjectDet");
                    if (comp != null) {
                        // The new competition is inserted at index 0 in both the list and the
                        // adapter so they stay aligned, then the view scrolls to it.
                        competitions.add(0, comp);
                        competitionAdapter.addItemAtTop(comp);
                        layoutManager.smoothScrollToPosition(listing, null, 0);
                        listing.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestCode == 59) {
            // returning from editing a competition
            if (resultCode == RESULT_OK) {
                Competition comp = (Competition) data.getSerializableExtra("competeObjectDet");
                // updatePos is the index editCompetition sent out; it defaults to 0 if the extra
                // is missing.
                int updatePos = data.getIntExtra("updatePos", 0);
                if (comp != null) {
                    competitionAdapter.updateItem(updatePos, comp);
                }
            }
        } else if (requestCode == 565) {
            // returning from a competition linked to a season
            loadCompetitions(0, false);
        }

    }

    /**
     * The context kept here is used for every view, toast and intent, and it is the object
     * onToggled casts to the host activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Missing arguments leave club null, associationId 0 and isAdmin false.
        if (getArguments() != null) {
            club = (ClubListResponse) getArguments().getSerializable("club");
            associationId = getArguments().getInt("assocId", 0);
            isAdmin = getArguments().getBoolean("isAdmin");
        }
        // The layout named fragment_awards supplies the list, tabs, empty text and event spinner
        // views that setupViews looks up.
        return inflater.inflate(R.layout.fragment_awards, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first: it finds listing, which setupScrollListener attaches to.
        setupViews(view);
        setupScrollListener();
    }

    /**
     * Sets up a single-option event selector, disabled, with the header hidden, and starts a
     * page-0 load right away.
     */
    public void setupEventSpinner() {
        teamsHeader.setVisibility(View.VISIBLE);
        ArrayList<UserTypes> types = new ArrayList<>();
        types.clear();
        // Only id 1 is offered, so the id-2 branch below stays unused unless more types are added.
        types.add(new UserTypes(1, "Club Tournaments"));
        teamsHeader.setVisibility(View.GONE);
        clubType = "Club".toLowerCase();
        eventLayout.setEnabled(false);
        eventSpinner.setEnabled(false);
        loadCompetitions(0, false);
        UserTypesSpinnerAdapter adapter = new UserTypesSpinnerAdapter(context, types);
        eventSpinner.setAdapter(adapter);
        eventLayout.setOnClickListener(v -> openEventSpinner(v));
        eventSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                UserTypes selectedType = (UserTypes) parent.getItemAtPosition(position);
                eventText.setText(selectedType.getTitle());
                // Id 1 selects club tournaments and id 2 associated ones; any other id leaves
                // clubType as it was, and the list reloads either way.
                if (selectedType.getId() == 1)
                    clubType = "Club".toLowerCase();
                else if (selectedType.getId() == 2)
                    clubType = AppConstants.associatedKey;
                loadCompetitions(0, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Looks up the views, builds three tabs in the order that the tab switch and loadCompetitions
     * expect, and attaches the adapter over the shared competitions list.
     */
    private void setupViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Both callbacks point at this fragment, so loading toggles go to onToggled and row
        // actions to onDialogConfirmed.
        loadingView = this;
        actionListener = this;
        listing = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        teamsHeader = view.findViewById(R.id.ll_teams_header);
        eventSpinner = view.findViewById(R.id.sp_event);
        eventLayout = view.findViewById(R.id.cl_event);
        eventText = view.findViewById(R.id.tv_event);
        tabLayout = view.findViewById(R.id.tabs);
        // Tabs stay hidden until displayEmptyMessage first shows them at the start of a load.
        tabLayout.setVisibility(View.GONE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.light_black_text), getResources().getColor(R.color.white));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM);
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // Positions 0, 1 and 2 become live, upcoming and recent; both the tab switch and the
        // request type rely on this order.
        TabLayout.Tab live = tabLayout.newTab();
        TabLayout.Tab pending = tabLayout.newTab();
        TabLayout.Tab past = tabLayout.newTab();
        live.setText(" " + "OnGoing".toUpperCase() + " ");
        live.setTag("live");
        pending.setText(context.getResources().getString(R.string.upcoming));
        pending.setTag("upcoming");
        past.setText("   RECENT   ");
        past.setTag("recent");
        tabLayout.addTab(live);
        tabLayout.addTab(pending);
        tabLayout.addTab(past);
        // isAdmin and this fragment as listener go to the adapter, which reports row menu actions
        // back through onDialogConfirmed.
        competitionAdapter = new EntityListAdapter(context, competitions, "assocCompetWhite", isAdmin, actionListener, "white");
        listing.setAdapter(competitionAdapter);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        setupTabListener(tabLayout);
        tabLayout.getTabAt(0).select();
    }

    /**
     * Sets the loader flag on the last competition and rebinds only that row; with 40 items, index
     * 39 is updated. It does nothing for an empty list or before the adapter exists.
     */
    private void refreshLastItem(boolean loading) {
        if (competitions != null && competitions.size() > 0 && competitionAdapter != null) {
            Competition comp = competitions.get(competitions.size() - 1);
            comp.setDismissLoader(loading);
            competitionAdapter.updateItem(competitions.size() - 1, comp);
        }
    }

    private void setupScrollListener() {
        // Pages forward on downward scrolls only; scrolling up never requests anything.
        listing.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached
                    if (canLoadMore) {
                        // Example: 5 visible rows starting at 35 with 40 items gives 5 + 35 = 40 ≥
                        // 40, so the end is reached.
                        if (visibleCount + firstVisible >= totalCount) {
                            // The flag is cleared before the request so that further scroll events
                            // cannot send the same page twice. Only the repository callback, or a
                            // load asked offline, sets it back to true. It also starts as false, so
                            // no paging happens until the first response has arrived.
                            canLoadMore = false;
                            // Asks for the next page only while the current page differs from the
                            // last one; with current 2 and last 3, page 3 is loaded. On the last
                            // page canLoadMore stays false until another response resets it.
                            if (competitionPage != null && competitionPage.getMeta() != null && competitionPage.getMeta().getCurrentPage() != competitionPage.getMeta().getLastPage()) {
                                refreshLastItem(true);
                                loadCompetitions(competitionPage.getMeta().getCurrentPage() + 1, true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Each tab change sets the empty-text word, clears the list and adapter at once, then reloads
     * page 0.
     */
    private void setupTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        selectedTab = "live".toLowerCase();
                        break;

                    case 1:
                        selectedTab = "upcoming";
                        break;

                    case 2:
                        selectedTab = "recent";
                        break;

                    // An unknown position returns early, so the list is neither cleared nor
                    // reloaded.
                    default:
                        return;
                }
                // The list is emptied before the request, so old rows from the previous tab are
                // not shown while it runs.
                displayEmptyMessage();
                competitions.clear();
                competitionAdapter.clearItems();
                loadCompetitions(0, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void displayEmptyMessage() {
        tabLayout.setVisibility(View.VISIBLE);
        // With the first tab selected this reads "Club has no live tournament yet"; before any tab
        // change it uses the initial "recent".
        emptyText.setText("Club has no " + selectedTab + " tournament yet");

    }

    /**
     * Closes the season picker; pendingDialog, if any, stays open.
     */
    private void dismissSeasons(View v) {
        seasonsDialog.dismiss();
    }

    /**
     * The sheet is set up inside the picker dialog, so the same obj and linkSeason reach
     * createSeason.
     */
    private void onCreateSeasonClicked(Object obj, boolean linkSeason, View v) {
        setupSeasonSheet(seasonsDialog, obj, linkSeason);
    }

    /**
     * Opens an empty create screen for this club; the result returns under requestCode 196.
     */
    private void onSingleSelected(DialogInterface dialog, int i) {
        dialog.dismiss();
        Intent intent = new Intent(context, CreateCompeteActivityNew.class);
        intent.putExtra("clubId", club.getId());
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Keeps the type dialog as pendingDialog, then loads seasons with no template competition, so
     * a later pick creates a tournament from scratch.
     */
    private void onSeasonedSelected(DialogInterface dialog, int i) {
        pendingDialog = dialog;
        fetchSeasons(null, false);
    }


    /**
     * Validates the season name, closes the sheet and creates the season; the same text is sent as
     * both name and title.
     */
    private void onSeasonSubmitted(EditText text, Dialog dialog, boolean linkSeason, Object obj, View v) {
        // Only an empty field is rejected; the length is not trimmed, so a name of spaces passes.
        if (text.getText().toString().length() > 0) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (pendingDialog != null)
                pendingDialog.dismiss();
            createSeason(text.getText().toString(), text.getText().toString(), dialog, linkSeason, obj);
        } else {
            text.setSelected(true);
            text.setError(getString(R.string.required));
        }
    }

    /**
     * Only collapses the sheet; the season picker stays open.
     */
    private void onSheetCancel(View v) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Forwards a tap on the event row to the spinner so it opens its list.
     */
    private void openEventSpinner(View v) {
        eventSpinner.performClick();
    }

    /**
     * Deletes on the server by uid, then removes the row at position from both the list and the
     * adapter.
     */
    private void deleteCompetition(Competition comp, int position) {
        if (NetworkUtils.isConnected(context)) {
            // This local progress dialog hides the field of the same name; the callback below
            // dismisses this one.
            ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDrawLoaded(Draws draws) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drowDropDownValues) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> roundsRes) {

                }

                // position must still be this competition's index when the response arrives, since
                // the list and the adapter are both trimmed by index.
                @Override
                public void onItemSaved(Object object) {
                    progressDialog.dismiss();
                    AppUtils.showLongToast(context, "Competition deleted successfully!");
                    competitions.remove(position);
                    competitionAdapter.removeItem(position);
                    if (competitionAdapter.getItemCount() < 1) {
                        listing.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competition) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel competition) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {
                }

                @Override
                public void onError(String erroMessage) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(context, erroMessage);

                }
            });
            progressDialog.show();
            // The delete request is keyed by the competition's uid, not by its numeric id.
            CompetitionApi.getInstance().deleteCompetition(comp.getUid());
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Opens the create screen as a clone that keeps the source competition's season; results come
     * back under requestCode 196.
     */
    private void cloneCompetition(Competition comp) {
        // The local attachment, which fetchSeasons reads as a dialog handle, is cleared on the
        // same object that the list holds before it goes into the intent.
        comp.setLocalAttachment(null);
        Intent intent = new Intent(context, CreateCompeteActivityNew.class);
        intent.putExtra("season", comp.getSeason());
        intent.putExtra("competeObjectDet", comp);
        intent.putExtra("clubId", club.getId());
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        intent.putExtra("purpose", AppConstants.CompetitionCreationMode.cloneTournament);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Like cloneCompetition but without the season extra, so the copy is not tied to a season.
     */
    private void cloneSingleCompetition(Competition comp) {
        Intent intent = new Intent(context, CreateCompeteActivityNew.class);
        comp.setLocalAttachment(null);
        intent.putExtra("competeObjectDet", comp);
        intent.putExtra("clubId", club.getId());
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        intent.putExtra("purpose", AppConstants.CompetitionCreationMode.cloneTournament);
        startActivityForResult(intent, requestCode);
    }

    /**
     * comp is null when the flow began at the tournament-type dialog; the create screen then gets
     * a null competition with the chosen season.
     */
    private void openCreateCompetition(Competition comp, SeasonsResponse seasonsResponse) {
        Intent intent = new Intent(context, CreateCompeteActivityNew.class);
        if (comp != null)
            comp.setLocalAttachment(null);
        intent.putExtra("competeObjectDet", comp);
        intent.putExtra("season", seasonsResponse);
        intent.putExtra("clubId", club.getId());
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        intent.putExtra("purpose", AppConstants.CompetitionCreationMode.newSeason);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the create screen in edit mode with request code 59; updatePos makes the index come
     * back so onActivityResult can replace that row.
     */
    private void editCompetition(Competition comp, int position, boolean addSeason) {
        Intent intent = new Intent(context, CreateCompeteActivityNew.class);
        intent.putExtra("competeObjectDet", comp);
        intent.putExtra("updatePos", position);
        intent.putExtra("isEdit", true);
        intent.putExtra("clubId", club.getId());
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        if (addSeason)
            intent.putExtra("purpose", AppConstants.CompetitionCreationMode.newSeason);

        startActivityForResult(intent, 59);
    }

    /**
     * Opens the teams view for one of the club's own tournaments; no result is expected.
     */
    private void openCompetitionTeams(Competition comp) {
        Intent intent = new Intent(context, PublicCompetitionDetailsActivity.class);
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        intent.putExtra("competeObjectDet", comp);
        intent.putExtra("clubId", club.getId());
        intent.putExtra("screenTag", "clubTournamentTeams");
        intent.putExtra("clubUid", club.getUuid());
        intent.putExtra("goBack", true);
        startActivity(intent);

    }

    /**
     * For associated tournaments it also passes isAdmin and the competition's association id.
     */
    private void openPublicCompetition(Competition comp) {
        Intent intent = new Intent(context, PublicCompetitionDetailsActivity.class);
        intent.putExtra("competeObjectDet", comp);
        intent.putExtra("clubId", club.getId());
        intent.putExtra("clubUid", club.getUuid());
        if (clubType.equalsIgnoreCase(AppConstants.associatedKey)) {
            intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
            intent.putExtra("isAdmin", isAdmin);
            // This overwrites the field, so later loadCompetitions calls also send this
            // association id.
            associationId = comp.getAssociation_id();
        }
        intent.putExtra("assocId", associationId);
        intent.putExtra("screenTag", "assocClubTeamSquad");
        intent.putExtra("goBack", true);
        startActivity(intent);

    }


    /**
     * Opens the create-season sheet inside the picker dialog. The local bottomSheet is the view,
     * while the field keeps its behaviour, which onSeasonSubmitted and onSheetCancel collapse.
     */
    private void setupSeasonSheet(Dialog dialog, Object obj, boolean linkSeason) {
        CoordinatorLayout coordinatorLayout = dialog.findViewById(R.id.htab_maincontent);
        View bottomSheet = dialog.findViewById(R.id.bottom_sheet);
        this.bottomSheet = BottomSheetBehavior.from(bottomSheet);
        this.bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View view, int i) {

            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
        TextView tvTitle = bottomSheet.findViewById(R.id.tv_title);
        EditText seasonName = bottomSheet.findViewById(R.id.et_round_name);
        ImageView ivClose = bottomSheet.findViewById(R.id.iv_close);
        Button btnSave = bottomSheet.findViewById(R.id.btn_save);
        tvTitle.setText(getString(R.string.create_season));
        // The sheet opens expanded, with save wired to validation and close to collapsing.
        this.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        btnSave.setOnClickListener(v -> onSeasonSubmitted(seasonName, dialog, linkSeason, obj, v));
        ivClose.setOnClickListener(v -> onSheetCancel(v));
    }

    /**
     * Loads the user's seasons, then opens the picker; obj is the template competition (or null),
     * and linkSeason picks link versus create mode.
     */
    private void fetchSeasons(Object obj, boolean linkSeason) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResult(Object object, String Message) {
                    onToggled(false);
                    try {
                        // The result is taken as a list of seasons; an exception thrown while
                        // building the picker is caught and logged.
                        seasons = ((ArrayList<SeasonsResponse>) object);
                        // A competition carrying a local attachment passes it on as the dialog to
                        // dismiss once the flow ends.
                        if (obj != null && obj instanceof Competition && ((Competition) obj).getLocalAttachment() != null)
                            pendingDialog = (DialogInterface) (((Competition) obj).getLocalAttachment());
                        showSeasonsDialog(obj, linkSeason);
                    } catch (Exception ex) {
                        onToggled(false);
                        AppUtils.logMessage(context, ex.toString());
                    }
                }

                @Override
                public void onError(String responseBodyString) {
                    onToggled(false);
                    AppUtils.logMessage(context, responseBodyString);

                }
            });

            onToggled(true);
            CricketApiClient.getInstance().fetchUserSeasons();
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Creates a season on the server, closes the picker and any pending dialog, then, outside link
     * mode, opens the create screen under the new season.
     */
    private void createSeason(String name, String title, Dialog dialog, boolean linkSeason, Object obj) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResult(Object object, String Message) {
                    onToggled(false);
                    try {
                        SeasonsResponse seasonsResponse = (SeasonsResponse) object;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (pendingDialog != null)
                            pendingDialog.dismiss();
                        // In link mode nothing further happens after the dialogs close.
                        if (!linkSeason)
                            openCreateCompetition((Competition) obj, seasonsResponse);
                    } catch (Exception ex) {
                        onToggled(false);
                        AppUtils.logMessage(context, ex.toString());
                    }
                }

                @Override
                public void onError(String responseBodyString) {
                    onToggled(false);
                    AppUtils.logMessage(context, responseBodyString);
                }
            });

            onToggled(true);
            CricketApiClient.getInstance().createSeasons(name, title);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Links an existing competition to the chosen season by resending its fields with the season
     * id; on success it opens the competition's details under code 565.
     */
    private void linkSeason(Competition comp, int seasonId) {
        if (NetworkUtils.isConnected(context)) {

            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDrawLoaded(Draws draws) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drowDropDownValues) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> roundsRes) {

                }

                @Override
                public void onItemSaved(Object object) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competition) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel competition) {

                }

                // Success arrives as the updated competition, which is passed on to the details
                // screen.
                @Override
                public void onCompetitionLoaded(Competition competition) {
                    onToggled(false);
                    if (pendingDialog != null)
                        pendingDialog.dismiss();
                    AppUtils.showLongTopToast(context, "Tournament linked to season successfully");
                    // Request code 565 makes onActivityResult reload page 0 after the user
                    // returns.
                    startActivityForResult(new Intent(context, PublicCompetitionDetailsActivity.class)
                            .putExtra("competeObjectDet", competition)
                            .putExtra("clubId", club.getId())
                            .putExtra("assocId", associationId)
                            .putExtra("goBack", true)
                            .putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin), 565);

                }

                @Override
                public void onError(String erroMessage) {
                    AppUtils.logMessage(context, erroMessage);
                    onToggled(false);
                }
            });
            // With no competition recovered from the picker's tag, no request is sent and an error
            // toast is shown.
            if (comp != null) {
                onToggled(true);
                String title = comp.getTitle();
                String shortT = comp.getShort_title();
                String startD = comp.getStart_date();
                String endD = comp.getEnd_date();
                int assocId = comp.getAssociation_id();

                // The competition's current fields are resent unchanged, with only the season id
                // (seasonId) added. That is how the season gets linked.
                CompetitionApi.getInstance().updateCompetitionShort(assocId, comp.getId(), title, shortT, comp.getLevel(),
                        comp.getBallType(), startD, endD, comp.getAllow_contact(), comp.getAuto_result(),
                        comp.getTeam_self_registration(), null, null, seasonId, comp.getPlayer_self_registration(), comp.getMaxTeamSquad(), comp.getSquad_submission_date());
            } else {
                AppUtils.showLongTopToast(context, "Sorry! some thing went wrong");
            }

        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Shows the server message after an accept or reject, resets the current screen name, and
     * reloads page 0 whether the parse works or fails.
     */
    private void handleApprovalResponse(Object object) {
        try {
            Logout logout = (Logout) object;
            AppUtils.showLongTopToast(context, logout.getMessage());
            // currentScreenName is a shared static in AppConstants, so this reset is seen outside
            // this fragment.
            AppConstants.currentScreenName = "";
            loadingView.onToggled(false);
            loadCompetitions(0, false);
        } catch (Exception ex) {
            loadingView.onToggled(false);
            AppUtils.logMessage(context, ex.toString());
            loadCompetitions(0, false);
        }
        loadingView.onToggled(false);
    }

    /**
     * competitionId is the id of the competition shown by showInvitation.
     */
    private void respondToOfficial(int competitionId, boolean isAccepted, int chosenPlayer) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResult(Object object, String tag) {
                    // Only the "approvalResponse" tag is handled; any other tag leaves the loader
                    // showing.
                    if (tag.equalsIgnoreCase("approvalResponse")) {
                        handleApprovalResponse(object);
                    }
                }

                @Override
                public void onError(String responseBodyString) {
                    AppUtils.logMessage(context, responseBodyString);
                    loadingView.onToggled(false);
                }
            });
            loadingView.onToggled(true);
            // Status is sent as the text "accept" or "reject", together with the club id and the
            // "AssociationOfficial" type.
            String status = isAccepted ? "accept" : "reject";
            CricketApiClient.getInstance().approveOfficialsAction(club.getId(), status, competitionId, "AssociationOfficial", chosenPlayer);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingView.onToggled(false);
        }
    }
}
