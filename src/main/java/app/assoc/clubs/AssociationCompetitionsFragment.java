/*
 * Shows an association's tournaments in a paged list and routes each row action to network calls
 * and to the create, edit and details screens. Pages come from AssociationRepository. A page 0
 * load replaces the rows, and scrolling to the end requests currentPage + 1 and appends it, with
 * hasMore blocking duplicate requests. onDialogConfirmed is the listener handed to both list
 * adapters, and it dispatches on the MenuAction it receives. Season flows share pendingDialog,
 * seasonsDialog and the competition kept in the season list's tag. onActivityResult inserts,
 * replaces or reloads rows according to the request code.
 */
package app.assoc.clubs;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.adapters2.EntityListAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.AssociationCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.AssociationRepository;
import app.network.CompetitionApi;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.CreateCompeteActivityNew;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Serves as its own loader toggle through onToggled, which forwards to the host activity's
 * progress indicator, and as its own dialog listener for the rows and the season picker.
 */
public class AssociationCompetitionsFragment extends Fragment implements BooleanCallback, DialogConfirmListener {

    private RecyclerView competitionList, seasonsList;
    TextView optionsText;
    LinearLayoutManager layoutManager;
    EntityListAdapter competitionAdapter;
    /**
     * Filled by loadSeasons from the seasons response and read by showSeasonPicker to build the
     * picker list, so it holds whatever the last successful fetch returned.
     */
    private ArrayList<SeasonsResponse> seasons;
    CompetitionParent competitionResponse;
    private TextView emptyText;
    private NestedScrollView nestedScroll;
    /**
     * Gate for scroll paging. It is false from construction until the first load finishes, is
     * cleared when a page request starts, and is set true again by every load outcome.
     */
    private boolean hasMore;
    /**
     * In onScrolled this field receives the layout manager's child count and visibleItemCount
     * receives the first visible position. Only their sum is compared, so the pairing does not
     * change the result.
     */
    private int firstVisibleItem;
    private int visibleItemCount, totalItemCount;
    private ProgressDialog loadingDialog;
    private Context context;
    private BooleanCallback loaderHost;
    private final int pageLimit = 39;
    /**
     * Read from the "mAssoc" argument. Its id goes into every request and intent below, so the
     * argument must be present before any of them run.
     */
    private AssociationEntityRes association;
    private String selectedTitle = "", seasonsHeading = "";
    private boolean isAdmin = false;
    private BottomSheetBehavior bottomSheet;
    TabLayout tabLayout;
    ArrayList<Competition> competitions = new ArrayList<>();
    /**
     * The season picker built by showSeasonPicker. It is dismissed once a season is picked or
     * created, and the create-season sheet lives inside it.
     */
    private Dialog seasonsDialog;
    /**
     * A dialog that must close once the season flow finishes. It is either the tournament type
     * dialog or a dialog carried as a competition's local attachment, and it is dismissed after a
     * pick, a creation or a successful link.
     */
    private DialogInterface pendingDialog;
    /**
     * Request code for the creation and clone screens. onActivityResult handles it apart from 59,
     * used for edits, and 565, used for the details screen opened after a link.
     */
    private int createRequestCode = 196;
    DialogConfirmListener callback;

    /**
     * Positive button of the type dialog. It closes the dialog and opens the creation screen
     * without a season, and the result comes back under createRequestCode.
     */
    private void onSingleTournamentChosen(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent goCreateCompetition = new Intent(context, CreateCompeteActivityNew.class);
        goCreateCompetition.putExtra("assocId", association.getId());
        goCreateCompetition.putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin);
        startActivityForResult(goCreateCompetition, createRequestCode);
    }

    // Keeps the type dialog open until a season has been picked or created
    private void onSeasonedTournamentChosen(DialogInterface dialogInterface, int i) {
        // Kept so that a later season pick, season creation or link can dismiss it. A null
        // competition means the picker opens in create mode, because linkOrCreate is false.
        pendingDialog = dialogInterface;
        loadSeasons(null, false);
    }

    /**
     * Attaches the paging listener. layoutManager is created by setupCompetitionList, so that
     * method must run before the first downward scroll.
     */
    private void setupScrollListener() {
        competitionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can reach the end of the list. Upward scrolls and layout
                // passes with dy of zero are ignored.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    // Request the next page once the end of the list is reached
                    if (hasMore && ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
                        // Cleared before the request so that further scroll events cannot start
                        // the same page twice. onResult, onError and an offline load set it back
                        // to true. On the last page no request is sent, so it stays false until
                        // another load finishes.
                        hasMore = false;

                        // A next page is sent only while currentPage differs from lastPage. For
                        // example, current 2 and last 3 requests page 3 with fromPage true, while
                        // current 3 and last 3 sends nothing.
                        if (competitionResponse != null && competitionResponse.getMeta().getCurrentPage() != competitionResponse.getMeta().getLastPage()) {
                            // Flags the current last row before the request goes out. onResult,
                            // onError and the offline branch all set the flag back to false.
                            updateFooterLoader(true);
                            loadCompetitions(competitionResponse.getMeta().getCurrentPage() + 1, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the dismiss-loader flag on the last row to the given value and re-binds that row
     * through the adapter. It does nothing when the list is empty or no adapter exists, so it can
     * be called before the first page arrives.
     */
    private void updateFooterLoader(boolean dismiss) {
        if (competitions != null && competitions.size() > 0 && competitionAdapter != null) {
            Competition atIndex = competitions.get(competitions.size() - 1);
            atIndex.setDismissLoader(dismiss);
            competitionAdapter.updateItem(competitions.size() - 1, atIndex);
        }
    }

    /**
     * Builds the blocking progress dialog, points both listener fields at this fragment, binds the
     * views and creates the list adapter. It hides the tab bar because this screen shows a single
     * list.
     */
    private void initViews(View view) {
        loadingDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        loadingDialog.setMessage("Please wait...");
        loadingDialog.setCancelable(false);
        loaderHost = this;
        callback = this;
        optionsText = view.findViewById(R.id.textViewOptions);
        competitionList = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        // The adapter receives the same competitions list the fragment keeps. Every load, delete
        // and insert updates both the list and the adapter, so their positions stay aligned.
        competitionAdapter = new EntityListAdapter(context, competitions, "assocCompetWhite", isAdmin, callback, "white");
        competitionList.setAdapter(competitionAdapter);
        nestedScroll = view.findViewById(R.id.nested_scroll_view);
    }

    /**
     * Returns without effect while competitionList is null, so it only works after onViewCreated.
     * The layout manager it creates is read by onScrolled and by onActivityResult when it scrolls
     * to the top.
     */
    public void setupCompetitionList() {
        if (competitionList == null) {
            return;
        }
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        competitionList.setItemAnimator(new DefaultItemAnimator());
        competitionList.setLayoutManager(layoutManager);
        competitionList.setHasFixedSize(true);
        competitionList.setNestedScrollingEnabled(true);
    }

    /**
     * Shows or hides the host activity's progress indicator, keyed on the context stored in
     * onAttach.
     */
    @Override
    public void onToggled(boolean show) {
        if (context instanceof AssociationDetailsActivity) {
            if (show) {
                ((AssociationDetailsActivity) context).showProgress();
            } else {
                ((AssociationDetailsActivity) context).hideProgress();
            }
        } else {
            // Any host other than AssociationDetailsActivity is cast to ClubsDetailsActivityNew,
            // so only those two activities can host this fragment.
            if (show) {
                ((ClubsDetailsActivityNew) context).showProgress();
            } else {
                ((ClubsDetailsActivityNew) context).hideProgress();

            }
        }
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            association = (AssociationEntityRes) getArguments().getSerializable("mAssoc");
            isAdmin = getArguments().getBoolean("isAdmin");
        }
        return inflater.inflate(R.layout.fragment_awards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupScrollListener();
    }

    /**
     * Fetches one page of the association's tournaments. With fromPage false, the existing rows
     * are replaced; with fromPage true, the page is appended. Only page 0 shows the host's
     * blocking loader, while later pages rely on the footer flag set in onScrolled.
     */
    public void loadCompetitions(final int page, final boolean fromPage) {
        if (NetworkUtils.isConnected(context)) {
            // A new listener is registered on the shared repository before each request, and the
            // result is routed by its type string.
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onAssociationsLoaded(String type, AssociationsListParentResponse response) {

                }

                @Override
                public void onAssociationLoaded(String mMode, AssociationEntityRes association) {

                }

                @Override
                public void onResult(String type, Object response) {
                    // Reopened on any answer, so a later scroll can request the next page.
                    hasMore = true;
                    if (type.equalsIgnoreCase("getCompeteList")) {
                        if (response instanceof CompetitionParent) {
                            competitionResponse = (CompetitionParent) response;
                            // A fresh load, such as page 0 after a create or delete, drops the old
                            // rows before the new ones are added.
                            if (!fromPage) {
                                if (competitions != null) {
                                    competitions.clear();
                                }
                                if (competitionAdapter != null) {
                                    competitionAdapter.clearItems();
                                }
                            }

                            // A non-empty page shows the list and appends its rows after the
                            // existing ones.
                            if (competitionResponse.getData() != null && competitionResponse.getData().size() > 0) {
                                competitionList.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                                // The footer flag is cleared while the old last row is still last,
                                // before the new rows are appended behind it.
                                updateFooterLoader(false);
                                competitions.addAll(competitionResponse.getData());
                                competitionAdapter.appendItems(competitionResponse.getData());
                            } else {
                                // An empty page keeps any rows already shown. The empty text
                                // appears only when nothing has loaded at all.
                                if (competitions.size() < 1) {
                                    competitionList.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.VISIBLE);
                                }
                            }
                            loaderHost.onToggled(false);
                        }
                        loaderHost.onToggled(false);
                        updateFooterLoader(false);
                    }
                }

                @Override
                public void onError(String error) {
                    hasMore = true;
                    AppUtils.logMessage(context, error);
                    loaderHost.onToggled(false);
                    updateFooterLoader(false);
                    if (competitions.size() < 1) {
                        competitionList.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLogout(String type, Logout response) {

                }
            });
            // Paged requests skip the blocking loader, because the footer row already signals
            // loading.
            if (page == 0) {
                loaderHost.onToggled(true);
            }
            // The association id and admin flag are the only values set here; the other filters
            // are passed as null and the last argument as 0.
            AssociationRepository.getInstance().getCompetitions(page,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    isAdmin,
                    association.getId(), 0);
        } else {
            // Offline, paging is reopened, the footer flag is cleared and the empty text is shown
            // only if no rows exist.
            hasMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            updateFooterLoader(false);
            if (competitions.size() < 1) {
                competitionList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Confirmation step for a rejection. Yes sends the reject through updateInvitation with chosen
     * id 0, and No goes back to the invite dialog for the same competition.
     */
    public void showRejectDialog(Competition rejectedCompetition) {
        new CustomAlertDialogBuilder(getActivity())
                .setMessage("Do you want to reject the official?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> onInviteDeclined(rejectedCompetition, dialog, which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> onRejectOfficialYes(rejectedCompetition, dialog, which))
                .createDefaultDialog()
                .show();
    }

    /**
     * Reject button of the invite dialog. It closes the invite dialog and asks for confirmation
     * instead of rejecting at once.
     */
    private void onRejectConfirmed(Competition rejectedCompetition, DialogInterface dialog, int which) {
        dialog.dismiss();
        showRejectDialog(rejectedCompetition);
    }

    /**
     * No button of the reject confirmation. It closes the confirmation and reopens the invite
     * dialog, so the user can still accept.
     */
    private void onInviteDeclined(Competition rejectedCompetition, DialogInterface dialog, int which) {
        dialog.dismiss();
        showInviteDialog(rejectedCompetition);

    }

    /**
     * Approval dialog for a pending invitation, opened from onDialogConfirmed when a row reports
     * "show" with position "pending". The accept path reads the player the user picked in this
     * builder.
     */
    public void showInviteDialog(Competition selectedCompetition) {
        CustomAlertDialogBuilder customAlertDialogBuilder = new CustomAlertDialogBuilder(getActivity());
        customAlertDialogBuilder.setSubtitle(selectedCompetition.getTitle() + " wants to participate in " + association.getName().toUpperCase() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_assoc_official_add)
                .setMessageVisibility(View.GONE)
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb2)
                .setImageUrl(selectedCompetition.getLogo())
                .withCloseButton()
                .setNegativeButtonResource(R.string.reject, (dialog, which) -> onRejectConfirmed(selectedCompetition, dialog, which))
                .setPositiveButtonResource(R.string.accept, (dialog, which) -> onAcceptConfirmed(selectedCompetition, customAlertDialogBuilder, dialog, which))
                .createApprovalDialog()
                .show();
    }

    private void onAcceptConfirmed(Competition selectedCompetition, CustomAlertDialogBuilder customAlertDialogBuilder, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The builder's selected player id must be a decimal integer string, or Integer.parseInt
        // throws before any request is sent.
        updateInvitation(selectedCompetition.getId(), true, Integer.parseInt(customAlertDialogBuilder.getSelectedPlayerId()));

    }

    private void onRejectOfficialYes(Competition selectedCompetition, DialogInterface dialog, int which) {
        dialog.dismiss();
        updateInvitation(selectedCompetition.getId(), false, 0);

    }

    /**
     * The index is the adapter position that the row reported. It is passed unchanged to
     * deleteCompetition, which removes that position on success.
     */
    void showDeleteDialog(Competition competition, int index) {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(getString(R.string.are_you_sure_del) + " " + competition.getTitle().toUpperCase() + "?")
                .setTitleLayoutVisibility(View.VISIBLE).setTitleResource(R.string.delete_tournament_Q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(competition.getTitle())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb1)
                .setImageUrl(competition.getLogo())
                .setImageVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.cancel, AssociationCompetitionsFragment::dismissDialog)
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> onDeleteConfirmed(competition, index, dialog, which))
                .createDeleteDialog()
                .show();
    }

    private void onDeleteConfirmed(Competition competition, int index, DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteCompetition(competition, index);
    }

    /**
     * The Cancel button only closes the dialog; nothing is sent.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Sends an accept or reject for an association official invitation. The single response type
     * handled reloads the list through onLogoutResult, and an error only logs and hides the
     * loader.
     */
    private void updateInvitation(int id, boolean approve, int chosenId) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    AppUtils.logMessage(context, error);
                    loaderHost.onToggled(false);
                }

                @Override
                public void onSuccess(Object responses, String reqType) {
                    // Only the "approvalResponse" request type is handled. Other success types
                    // leave the loader shown.
                    if (reqType.equalsIgnoreCase("approvalResponse")) {
                        onLogoutResult(responses);
                    }

                }
            });
            loaderHost.onToggled(true);
            // Maps the boolean onto the action string the API expects, for example true to
            // "accept".
            String action = approve ? "accept" : "reject";

            CricketApiClient.getInstance().approveOfficialsAction(association.getId(), action, id, "AssociationOfficial", chosenId);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loaderHost.onToggled(false);
        }
    }

    /**
     * Shows the server message from the Logout response, resets the current screen name and
     * reloads from page 0 with rows replaced.
     */
    private void onLogoutResult(Object responses) {
        try {
            Logout logout = (Logout) responses;
            AppUtils.showLongTopToast(context, logout.getMessage());
            AppConstants.currentScreenName = "";
            loaderHost.onToggled(false);
            loadCompetitions(0, false);
        } catch (Exception e) {
            loaderHost.onToggled(false);
            AppUtils.logMessage(context, e.toString());
            loadCompetitions(0, false);
        }
        loaderHost.onToggled(false);
    }

    /**
     * Dispatches on the menu action. Row actions carry a Competition and the row position as a
     * string in pos, while season list actions carry a SeasonsResponse. The order of the branches
     * matters, because several actions share the same MenuAction.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuType, Object missed, Dialog dialog, String pos) {
        if (menuType == null) {
            return;
        }
        // A "show" action from a pending row opens the invite dialog. Any other "show" falls to
        // the season-link branch below.
        if (menuType.equals(AppConstants.MenuAction.show) && pos.equals("pending")) {
            showInviteDialog((Competition) missed);
        } else if (menuType == AppConstants.MenuAction.cloneTournament) {
            cloneCompetition((Competition) missed);
        } else if (menuType == AppConstants.MenuAction.cloneTournamentSingle) {
            cloneSingleCompetition((Competition) missed);
        } else if (menuType == AppConstants.MenuAction.newSeason) {
            // newSeason opens the picker in create mode and linkSeason opens it in link mode. Both
            // pass the competition so it can be stored in the list tag.
            loadSeasons(missed, false);
        } else if (menuType == AppConstants.MenuAction.linkSeason) {
            loadSeasons(missed, true);
        } else if (menuType == AppConstants.MenuAction.show) {
            // A season was picked to link. The waiting dialog and the picker close, and the
            // competition stored in the tag is linked to that season's id.
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }
            Competition theCompetition = null;
            SeasonsResponse chosenSeason = (SeasonsResponse) missed;
            // The tag is set by showSeasonPicker only when seasons exist. If it is missing, the
            // competition stays null and linkCompetitionToSeason only shows an error toast.
            if (seasonsList != null && seasonsList.getTag() != null) {
                theCompetition = (Competition) seasonsList.getTag();
            }
            if (seasonsDialog != null) {
                seasonsDialog.dismiss();
            }
            linkCompetitionToSeason(theCompetition, chosenSeason.getId());
        } else if (menuType == AppConstants.MenuAction.proceed && missed instanceof SeasonsResponse) {
            // A season was picked while creating. The picker and the waiting dialog close, and the
            // creation screen opens for that season, with the tagged competition if there is one.
            Competition selectedCompetition = null;
            SeasonsResponse chosenSeason = (SeasonsResponse) missed;
            if (seasonsList != null && seasonsList.getTag() != null) {
                selectedCompetition = (Competition) seasonsList.getTag();
            }
            if (seasonsDialog != null) {
                seasonsDialog.dismiss();
            }
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }

            openCreateCompetition(selectedCompetition, chosenSeason);
        } else {
            // The remaining actions come from tournament rows, so missed is cast to Competition
            // here.
            Competition clickedCompetition = (Competition) missed;
            if (menuType.equals(AppConstants.MenuAction.proceed)) {
                openCompetitionDetails(clickedCompetition);
            } else if (menuType.equals(AppConstants.MenuAction.del)) {
                // pos carries the adapter position as text. For example, "3" deletes the fourth
                // row once the user confirms.
                showDeleteDialog(clickedCompetition, Integer.parseInt(pos));
            } else if (menuType.equals(AppConstants.MenuAction.edit)) {
                openEditCompetition(clickedCompetition, Integer.parseInt(pos), false);
            } else if (menuType.equals(AppConstants.MenuAction.newSeason)) {
                openEditCompetition(clickedCompetition, Integer.parseInt(pos), true);
            }
        }
    }

    /**
     * Opens the public details screen without asking for a result, so nothing in this list changes
     * when the user returns.
     */
    private void openCompetitionDetails(Competition competition) {
        Intent goDetails = new Intent(context, PublicCompetitionDetailsActivity.class);
        goDetails.putExtra("competeObjectDet", competition);
        goDetails.putExtra("isAdmin", isAdmin);
        goDetails.putExtra("goBack", true);
        goDetails.putExtra("screenTag", "assocTournamentTeamSquad");
        goDetails.putExtra("assocId", association.getId());
        startActivity(goDetails);
    }

    /**
     * Opens the creation screen in edit mode under request code 59. The index goes out as
     * "updatePos" so onActivityResult can replace that row when the screen returns it.
     */
    private void openEditCompetition(Competition clubEntity, int index, boolean toShowStages) {
        Intent goEdit = new Intent(context, CreateCompeteActivityNew.class);
        goEdit.putExtra("competeObjectDet", clubEntity);
        goEdit.putExtra("updatePos", index);
        goEdit.putExtra("assocId", association.getId());
        goEdit.putExtra("isEdit", true);
        goEdit.putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin);
        // When set, the screen is also told to open in the new-season mode.
        if (toShowStages) {
            goEdit.putExtra("purpose", AppConstants.CompetitionCreationMode.newSeason);
        }

        startActivityForResult(goEdit, 59);
    }

    /**
     * Fetches the user's seasons and then opens the picker. linkOrCreate is passed on as the
     * picker's link-only flag, and missed becomes the competition stored with the picker. Offline,
     * only a message is shown and no picker opens.
     */
    private void loadSeasons(Object missed, boolean linkOrCreate) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    onToggled(false);
                    AppUtils.logMessage(context, error);
                }

                @Override
                public void onSuccess(Object responses, String reqType) {
                    onToggled(false);
                    try {
                        // The response is cast to a seasons list without a check. Any other type
                        // throws here, and the catch below logs it instead of opening the picker.
                        seasons = (ArrayList<SeasonsResponse>) responses;
                        // A competition that carries a dialog as its local attachment makes that
                        // dialog the one to close once the season flow finishes.
                        if (missed != null && missed instanceof Competition) {
                            if (((Competition) missed).getLocalAttachment() != null) {
                                pendingDialog = (DialogInterface) ((Competition) missed).getLocalAttachment();
                            }
                        }
                        showSeasonPicker(missed, linkOrCreate);
                    } catch (Exception e) {
                        onToggled(false);
                        AppUtils.logMessage(context, e.toString());
                    }
                }
            });
            onToggled(true);
            CricketApiClient.getInstance().fetchUserSeasons();
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Creates a season from the sheet's input. On success, it closes the passed dialog and the
     * waiting dialog, and it opens the creation screen only when toOpenCompetitionCreation is
     * false. submitSeasonName passes linkOnly in that slot, so a create-mode sheet continues to
     * creation and a link-mode sheet stops after the season exists.
     */
    private void createSeason(String seasonName, String shortName, Dialog missed, boolean toOpenCompetitionCreation, Object missedComp) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    onToggled(false);
                    AppUtils.logMessage(context, error);
                }

                @Override
                public void onSuccess(Object responses, String reqType) {
                    onToggled(false);
                    try {
                        SeasonsResponse newSeason = (SeasonsResponse) responses;
                        if (missed != null) {
                            missed.dismiss();
                        }
                        if (pendingDialog != null) {
                            pendingDialog.dismiss();
                        }
                        if (!toOpenCompetitionCreation) {
                            openCreateCompetition((Competition) missedComp, newSeason);
                        }
                    } catch (Exception e) {
                        onToggled(false);
                        AppUtils.logMessage(context, e.toString());
                    }
                }
            });
            onToggled(true);
            CricketApiClient.getInstance().createSeasons(seasonName, shortName);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Opens the creation screen in new-season mode for the given season, with an optional
     * competition, under createRequestCode.
     */
    private void openCreateCompetition(Competition compSelected, SeasonsResponse response) {
        Intent goEdit = new Intent(context, CreateCompeteActivityNew.class);
        // Clears the dialog reference kept in the competition's local attachment, so it is not
        // carried into the intent extra.
        if (compSelected != null) {
            compSelected.setLocalAttachment(null);
        }
        goEdit.putExtra("competeObjectDet", compSelected);
        goEdit.putExtra("season", response);
        goEdit.putExtra("assocId", association.getId());
        goEdit.putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin);
        goEdit.putExtra("purpose", AppConstants.CompetitionCreationMode.newSeason);
        startActivityForResult(goEdit, createRequestCode);
    }

    /**
     * Builds the non-cancelable season picker. It lists the fetched seasons through
     * CompetitionListAdapter, which reports picks back to this fragment, and offers a button that
     * opens the create-season sheet inside the same dialog.
     */
    public void showSeasonPicker(Object missed, boolean linkOnly) {
        seasonsDialog = new Dialog(context);
        seasonsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window wConfirm = seasonsDialog.getWindow();
        wConfirm.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because back presses and outside taps are disabled, the close icon and a pick are the
        // only ways out.
        seasonsDialog.setCancelable(false);
        seasonsDialog.setContentView(R.layout.listing_popup_seasons);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(wConfirm.getAttributes());

        seasonsList = seasonsDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = seasonsDialog.findViewById(R.id.bottomLayout);
        seasonsHeading = "Select Season";
        LinearLayout playerLayout = seasonsDialog.findViewById(R.id.ll_add_player);
        FloatingActionButton addSeason = seasonsDialog.findViewById(R.id.iv_create);
        playerLayout.setVisibility(View.INVISIBLE);
        TextView headingText = seasonsDialog.findViewById(R.id.heading_two);
        TextView emptyText = seasonsDialog.findViewById(R.id.tv_empty);
        ImageView close = seasonsDialog.findViewById(R.id.btnClose);
        close.setVisibility(View.VISIBLE);
        emptyText.setText(getString(R.string.no_season));
        headingText.setText(seasonsHeading);
        LinearLayoutManager seasonsLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        seasonsList.setLayoutManager(seasonsLayoutManager);
        if (seasons != null && seasons.size() > 0) {
            // The competition is stored on the list view so onDialogConfirmed can recover it when
            // a season is picked. With no seasons, the tag is left unchanged.
            seasonsList.setTag(missed);
            CompetitionListAdapter adapter = new CompetitionListAdapter(context, seasons, "selectSeasons", null, linkOnly, this);
            seasonsList.setAdapter(adapter);
        } else {
            seasonsList.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(v -> dismissSeasonsDialog(v));

        // The add button opens the create-season sheet with the same competition and mode, so a
        // new season continues the flow the picker was opened for.
        addSeason.setOnClickListener(v -> reopenCreateSeasonSheet(missed, linkOnly, v));

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wConfirm.setAttributes(lp);
        // Keeps a 60 pixel transparent margin on every side around the full-width dialog.
        InsetDrawable inset = new InsetDrawable(back, 60);
        wConfirm.setBackgroundDrawable(inset);
        seasonsDialog.show();
    }

    private void dismissSeasonsDialog(View v) {
        seasonsDialog.dismiss();
    }

    private void reopenCreateSeasonSheet(Object missed, boolean linkOnly, View v) {
        showCreateSeasonSheet(seasonsDialog, missed, linkOnly);
    }

    /**
     * missed is the season picker dialog. The bottom sheet is found inside it, given the
     * create-season title and expanded; Save validates and submits, and the close icon collapses
     * it.
     */
    private void showCreateSeasonSheet(Dialog missed, Object missedComp, boolean linkOnly) {
        CoordinatorLayout coordinatorLayout = missed.findViewById(R.id.htab_maincontent);
        View bottomSheetView = missed.findViewById(R.id.bottom_sheet);

        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        TextView bottomSheetTitle = bottomSheetView.findViewById(R.id.tv_title);
        EditText roundName = bottomSheetView.findViewById(R.id.et_round_name);
        ImageView close = bottomSheetView.findViewById(R.id.iv_close);
        Button save = bottomSheetView.findViewById(R.id.btn_save);

        bottomSheetTitle.setText(getString(R.string.create_season));
        // Expanding reveals the sheet that sits collapsed inside the picker layout.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        save.setOnClickListener((view -> submitSeasonName(roundName, missed, linkOnly, missedComp, view)));
        close.setOnClickListener(view -> onSheetCloseClicked(view));
    }

    /**
     * An empty name shows a required-field error and sends nothing. A non-empty name collapses the
     * sheet, closes the waiting dialog and creates the season.
     */
    private void submitSeasonName(EditText roundName, Dialog missed, boolean linkOnly, Object missedComp, View view) {
        if (roundName.getText().toString().length() > 0) {

            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }
            // The typed text is used for both the season name and its short name.
            createSeason(roundName.getText().toString(), roundName.getText().toString(), missed, linkOnly, missedComp);

        } else {
            roundName.setSelected(true);
            roundName.setError(getString(R.string.required));
        }
    }

    private void onSheetCloseClicked(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Attaches a tournament to a season by resending its current details with the new season id.
     * On success, the waiting dialog closes, a toast is shown and the details screen opens under
     * request code 565.
     */
    private void linkCompetitionToSeason(Competition compSelected, int seasonId) {
        if (NetworkUtils.isConnected(context)) {
            // Of the callback methods, only onCompetitionLoaded and onError act; the rest have
            // empty bodies.
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onDrawLoaded(Draws draws) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue rounds) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {
                    onToggled(false);
                    if (pendingDialog != null) {
                        pendingDialog.dismiss();
                    }
                    AppUtils.showLongTopToast(context, "Tournament linked to season successfully");
                    // The details screen opens for a result so that returning from it triggers the
                    // 565 reload in onActivityResult.
                    startActivityForResult(new Intent(context, PublicCompetitionDetailsActivity.class)
                            .putExtra("competeObjectDet", competition)
                            .putExtra("assocId", association.getId())
                            .putExtra("goBack", true)
                            .putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin), 565);
                }

                @Override
                public void onItemSaved(Object savedInstance) {

                }

                @Override
                public void onError(String error) {
                    AppUtils.logMessage(context, error);
                    onToggled(false);
                }
            });
            // Without a competition, nothing is sent and only an error toast is shown; this
            // happens when the picker tag was never set.
            if (compSelected != null) {
                onToggled(true);
                String singleComptitle = compSelected.getTitle();
                String singleShortTitle = compSelected.getShort_title();
                String startDate = compSelected.getStart_date();
                String endDate = compSelected.getEnd_date();
                int assocId = compSelected.getAssociation_id();
                // Every field is copied from the competition so only the season changes. Two
                // arguments go as null, and the association id comes from the competition itself,
                // not from the fragment's association.
                CompetitionApi.getInstance().updateCompetitionShort(assocId, compSelected.getId(), singleComptitle, singleShortTitle, compSelected.getLevel(), compSelected.getBallType(), startDate, endDate, compSelected.getAllow_contact(), compSelected.getAuto_result(), compSelected.getTeam_self_registration(), null, null, seasonId, compSelected.getPlayer_self_registration(), compSelected.getMaxTeamSquad(), compSelected.getSquad_submission_date());
            } else {
                AppUtils.showLongTopToast(context, "Sorry! some thing went wrong");
            }
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }


    /**
     * Deletes a tournament by its uid behind its own blocking progress dialog. On success, it
     * removes the row at index from both the adapter and the list.
     */
    private void deleteCompetition(Competition competition, int index) {
        if (NetworkUtils.isConnected(context)) {
            ProgressDialog pleaseWait = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            pleaseWait.setMessage("Please wait...");
            pleaseWait.setCancelable(false);
            CompetitionApi.getInstance().setView(new DrawCallback() {

                @Override
                public void onDrawLoaded(Draws draws) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue rounds) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onItemSaved(Object responses) {
                    pleaseWait.dismiss();
                    AppUtils.showLongToast(context, "Competition deleted successfully!");
                    // The adapter row and the list entry are removed at the same index, which
                    // keeps the two aligned for later deletes and edits.
                    competitionAdapter.removeItem(index);
                    competitions.remove(index);
                    // When the last row is gone, the list hides and the empty text shows.
                    if (competitionAdapter.getItemCount() < 1) {
                        competitionList.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String error) {
                    pleaseWait.dismiss();
                    AppUtils.logMessage(context, error);
                }
            });
            pleaseWait.show();
            CompetitionApi.getInstance().deleteCompetition(competition.getUid());
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }


    /**
     * Entry point for creating a tournament. The negative button starts the seasoned flow through
     * the season picker, and the positive button opens the creation screen directly.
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
                .setNegativeButtonResource(R.string.seasoned, (dialog, which) -> onSeasonedTournamentChosen(dialog, which))
                .setPositiveButtonResource(R.string.single_tournament, (dialog, which) -> onSingleTournamentChosen(dialog, which))
                .createDefaultDialog()
                .show();
    }

    /**
     * Opens the creation screen in clone mode under createRequestCode, passing the source
     * competition's own season so the clone starts in that season.
     */
    private void cloneCompetition(Competition compSelected) {
        compSelected.setLocalAttachment(null);
        Intent cloneCompetition = new Intent(context, CreateCompeteActivityNew.class);
        cloneCompetition.putExtra("season", compSelected.getSeason());
        cloneCompetition.putExtra("competeObjectDet", compSelected);
        cloneCompetition.putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin);
        cloneCompetition.putExtra("assocId", association.getId());
        cloneCompetition.putExtra("purpose", AppConstants.CompetitionCreationMode.cloneTournament);
        startActivityForResult(cloneCompetition, createRequestCode);
    }

    /**
     * Same as cloneCompetition but without a season extra, so the clone is created as a single
     * tournament.
     */
    private void cloneSingleCompetition(Competition compSelected) {
        Intent cloneCompetition = new Intent(context, CreateCompeteActivityNew.class);
        compSelected.setLocalAttachment(null);
        cloneCompetition.putExtra("competeObjectDet", compSelected);
        cloneCompetition.putExtra("assocId", association.getId());
        cloneCompetition.putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin);
        cloneCompetition.putExtra("purpose", AppConstants.CompetitionCreationMode.cloneTournament);
        startActivityForResult(cloneCompetition, createRequestCode);
    }


    /**
     * Routes results by request code. createRequestCode inserts the returned tournament or
     * reloads, 59 replaces an edited row in place, and 565 always reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // If no competition is returned, the list is reloaded from page 0 to pick up the
                // change.
                if (data.getSerializableExtra("competeObjectDet") == null) {
                    loadCompetitions(0, false);
                } else {
                    Competition newCompetition = (Competition) data.getSerializableExtra("competeObjectDet");
                    if (newCompetition != null) {
                        // A returned competition goes to the top of both the adapter and the list,
                        // the view scrolls to position 0, and the empty text is hidden in case the
                        // list was empty.
                        competitionAdapter.addItemAtTop(newCompetition);
                        competitions.add(0, newCompetition);
                        layoutManager.smoothScrollToPosition(competitionList, null, 0);
                        competitionList.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestCode == 59) {
            if (resultCode == Activity.RESULT_OK) {
                Competition compObj = (Competition) data.getSerializableExtra("competeObjectDet");
                // An edit result without "updatePos" falls back to position 0.
                int updatePos = data.getIntExtra("updatePos", 0);
                if (compObj != null) {
                    competitionAdapter.updateItem(updatePos, compObj);
                }
            }
        } else if (requestCode == 565) {
            // The reload runs for any result code, since the linked tournament may have changed
            // while the details screen was open.
            loadCompetitions(0, false);
        }
    }

}
