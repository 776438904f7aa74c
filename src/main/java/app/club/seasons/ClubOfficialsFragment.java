/*
 * Shows a club's officials in a paged list inside a club details screen and lets admins act on
 * them. Pages come from ClubRepository through a callback installed in loadOfficials. The scroll
 * listener asks for the next page when the last row comes into view, and canLoadMore keeps each
 * page request single. Row actions reach onDialogConfirmed and open invite, reject, delete, edit
 * or password dialogs, whose outcomes go to the server through ClubRepository or CricketApiClient
 * and then patch the list locally or reload page 0. onAttach, onCreateView and onViewCreated must
 * run first, setupRecyclerLayout must have set layoutManager before scrolling, and the host must
 * be a ClubsDetailsActivityNew because progress toggling casts to it.
 */
package app.club.seasons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import app.adapters2.EntityListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TaggedChangeListener;
import app.callbacks.UserPreferenceCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.callbacks.ApiCallback;
import app.network.AccountPresenter;
import app.network.ClubRepository;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Implements BooleanCallback so it can serve as its own loaderOwner, DialogConfirmListener to
 * receive row menu actions from the adapter, and TaggedChangeListener to receive officials created
 * elsewhere through AppController.
 */
public class ClubOfficialsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, TaggedChangeListener {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private Context context;

    /**
     * Set to this fragment in initViews; onToggled forwards show and hide to the host activity's
     * progress.
     */
    private BooleanCallback loaderOwner;
    /**
     * Rows currently shown; most edits add to or remove from both this list and officialsAdapter
     * at the same index.
     */
    ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    private ClubListResponse club;
    /**
     * Last page response; its meta currentPage and lastPage drive pagination, and while it is null
     * no further page is requested.
     */
    OfficilasResponse officialsResponse;
    /**
     * Scratch values for the end-of-list check in setupPagination.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    LinearLayoutManager layoutManager;
    /**
     * Starts false, so scrolling asks for nothing until the first load reports a result or an
     * error.
     */
    private boolean canLoadMore;
    private NestedScrollView nestedScrollView;
    private TaggedChangeListener hostListener;
    private ProgressDialog progressDialog;
    public ClubOfficialsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments carry the club, whose id most requests here need, and whether the viewer may
        // administer officials; without arguments club stays null and isAdmin false.
        if (getArguments() != null) {
            club = (ClubListResponse) getArguments().getSerializable("club");
            isAdmin = getArguments().getBoolean("isAdmin");
        }
        // Reuses the fragment_awards layout; initViews looks up the list, empty text, tabs and
        // nested scroll view in it.
        return inflater.inflate(R.layout.fragment_awards, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostListener = this;
        // Registering with AppController routes officials created elsewhere to onTaggedChange;
        // onResume renews the registration each time the fragment resumes.
        AppController.setOfficialCreatedListener(this);
        initViews(view);
        // Only attaches the scroll listener; the listener reads layoutManager on each scroll,
        // which setupRecyclerLayout creates.
        setupPagination();
    }

    @Override
    public void onResume() {
        super.onResume();
        hostListener = this;
        AppController.setOfficialCreatedListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for views, dialogs, network checks and the cast in onToggled.
        this.context = context;
    }

    /**
     * Choices for the invite approval dialog, filled from user types by loadUserTypes.
     */
    private ArrayList<Player> players = new ArrayList<>();

    EntityListAdapter officialsAdapter;
    TabLayout tabLayout;
    DialogConfirmListener callback;

    private void initViews(View view) {
        // Blocking dialog shown while a delete is in flight; also dismissed on the offline path of
        // submitNewOfficial.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loaderOwner = this;
        callback = this;
        // User types feed the players list shown in the invite approval dialog; non-admins never
        // load them here.
        if (isAdmin) {
            loadUserTypes();
        }
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The shared layout has tabs that this list does not use.
        tabLayout.setVisibility(View.GONE);
        // The adapter reports row actions back through callback, which is this fragment's
        // onDialogConfirmed.
        officialsAdapter = new EntityListAdapter(context, officials, "clubsOfficialsWhite", isAdmin, callback, "white");
        recyclerView.setAdapter(officialsAdapter);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
    }



    /**
     * Fetches one page of officials for club. updateVisibility false replaces the list (page 0
     * reloads), true appends after current rows (pagination). Every path, result, error or
     * offline, sets canLoadMore back to true, and the empty view appears only when no rows are
     * held at all, so a failed later page keeps earlier rows visible.
     */
    public void loadOfficials(int currentPage, boolean updateVisibility) {
        if (NetworkUtils.isConnected(context)) {
            // The callback is installed before the request; results under other tags only reset
            // canLoadMore.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int currentPage, ClubListResponse o) {

                }

                @Override
                public void onClubListLoaded(int currentPage, ClubListParentResponse tournamentListParentResponse) {

                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onResult(String tag, Object response) {
                    canLoadMore = true;
                    if (tag.equalsIgnoreCase("getClubOfficialsList")) {
                        if (response instanceof OfficilasResponse) {
                            officialsResponse = (OfficilasResponse) response;
                            // For a non-empty page: clear first when replacing, hide the footer on
                            // the current last row, then append to both list and adapter.
                            if (officialsResponse.getData() != null && officialsResponse.getData().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                if (!updateVisibility) {
                                    officials.clear();
                                    officialsAdapter.clearItems();
                                }
                                // Runs before addAll, so it clears the footer on the row that was
                                // last before this page; the call after this block clears it on
                                // the new last row.
                                setLoaderVisible(false);
                                officials.addAll(officialsResponse.getData());
                                officialsAdapter.appendItems(officialsResponse.getData());
                            } else {
                                // An empty page keeps rows already shown; only an empty list
                                // switches to the empty view.
                                if (officials.size() < 1) {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }

                            }
                            loaderOwner.onToggled(false);
                        }
                        loaderOwner.onToggled(false);
                        setLoaderVisible(false);
                    }
                }

                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    loaderOwner.onToggled(false);

                    setLoaderVisible(false);
                    if (officials.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                    }
                }
            });

            // Only page 0 shows host progress; later pages show the row footer from
            // setLoaderVisible instead.
            if (currentPage == 0) {
                loaderOwner.onToggled(true);
            }
            ClubRepository.getInstance().getClubOfficials2(currentPage, club.getId());
        } else {
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            setLoaderVisible(false);
            if (officials.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);


            }
        }
    }

    private void setupPagination() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the end of the list is reached while scrolling down
                if (dy > 0) {
                    // The last row is on screen when attached child count plus first visible
                    // position reaches the item count: with 10 items, 4 children and first visible
                    // position 6, 4 + 6 = 10 triggers a load. firstVisibleItem holds the child
                    // count and visibleItemCount holds the position.
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    // The flag is dropped before the request so successive scroll events trigger
                    // one load. It stays false until a result or error callback, or a load asked
                    // offline, sets it back, including when the last page is already shown.
                    if (canLoadMore) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            canLoadMore = false;
                            if (officialsResponse != null) {
                                // Asks for currentPage + 1 only while currentPage differs from
                                // lastPage; on page 2 of 5 it requests page 3, on page 5 of 5
                                // nothing.
                                if (officialsResponse.getMeta().getCurrentPage() != officialsResponse.getMeta().getLastPage()) {
                                    setLoaderVisible(true);
                                    loadOfficials(officialsResponse.getMeta().getCurrentPage() + 1, true);
                                }
                            }
                        }
                    }


                }
            }
        });
    }

    private boolean isAdmin;

    /**
     * Creates layoutManager, which the pagination check and the scroll-to-top calls read, so it
     * must run before those are used; it does nothing while recyclerView is null.
     */
    public void setupRecyclerLayout() {
        if (recyclerView != null) {
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
        }
    }

    // Toggles the loading footer shown on the last list item
    private void setLoaderVisible(final boolean loading) {
        // The footer flag lives on the data item: the last official's dismissLoader is set and
        // that row rebound through updateItem. With no rows there is nothing to mark.
        if (officials != null && officials.size() > 0 && officialsAdapter != null) {
            OfficilasResponse.OfficialData loader = officials.get(officials.size() - 1);
            loader.setDismissLoader(loading);
            officialsAdapter.updateItem(officials.size() - 1, loader);
        }
    }

    private int requestCode = 195;
    private final int inviteRequestCode = 39;
    /**
     * Builds the approval dialog for a pending official with players as choices; Accept sends an
     * accept with the chosen entry, Reject goes to a yes/no confirmation that can return here.
     */
    public void showInviteDialog(OfficilasResponse.OfficialData item) {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder
                .setSubtitle(item.getName() + " wants to participate in " + club.getName() + "?").setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_club_official_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(item.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(item.getAvatar()).withCloseButton().setCombination(AppConstants.ComboKind.comb2).setPlayers(players)
                .setNegativeButtonResource(R.string.reject,
                        (dialog, which) -> rejectInviteClicked(item, dialog, which))
                .setPositiveButtonResource(R.string.accept,
                        (dialog, which) -> acceptInvite(item, builder, dialog, which))
                .createApprovalDialog()
                .show();
    }

    private void acceptInvite(OfficilasResponse.OfficialData item, CustomAlertDialogBuilder builder, DialogInterface dialog, int which) {
        dialog.dismiss();
        // getSelectedPlayerId is parsed as an int, so a value that isn't a number makes parseInt
        // throw NumberFormatException.
        sendApproval(item.getId(), true, Integer.parseInt(builder.getSelectedPlayerId()));
    }

    private void rejectInviteClicked(OfficilasResponse.OfficialData item, DialogInterface dialog, int which) {
        dialog.dismiss();
        showRejectDialog(item);
    }

    /**
     * No reopens the invite dialog, so the user can move between the two until deciding; Yes sends
     * a reject.
     */
    public void showRejectDialog(OfficilasResponse.OfficialData item) {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder
                .setMessage("Do you want to reject the official?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) ->
                        showInviteAgain(item, dialog, which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) ->
                        rejectOfficial(item, dialog, which))
                .createDefaultDialog()
                .show();
    }

    private void showInviteAgain(OfficilasResponse.OfficialData item, DialogInterface dialog, int which) {
        dialog.dismiss();
        showInviteDialog(item);
    }

    private void rejectOfficial(OfficilasResponse.OfficialData item, DialogInterface dialog, int which) {
        dialog.dismiss();
        // A reject passes 0 where an accept passes the selected id.
        sendApproval(item.getId(), false, 0);
    }
    /**
     * Sends accept or reject for an official of this club with type ClubOfficial; the third
     * argument is passed through as the last parameter of approveOfficialsAction. Only an
     * approvalResponse result is handled, and it ends by reloading page 0.
     */
    private void sendApproval(int officialId, boolean accept, int clubId) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResult(Object result, String nameSpace) {
                    if (nameSpace.equalsIgnoreCase("approvalResponse")) {
                        handleLogoutResult(result);
                    }
                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(context, message);
                    loaderOwner.onToggled(false);

                }
            });

            // Host progress shows before the request and is hidden by handleLogoutResult or
            // onError.
            loaderOwner.onToggled(true);
            String action = accept ? "accept" : "reject";
            CricketApiClient.getInstance().approveOfficialsAction(club.getId(),action,officialId,"ClubOfficial",clubId);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loaderOwner.onToggled(false);
        }
    }

    /**
     * Shared finisher for approval and invite acceptance: shows the server message, clears
     * AppConstants.currentScreenName, hides progress and reloads page 0 replacing the list. If the
     * result is not a Logout the cast throws, the exception is logged, and the reload still runs
     * so the list reflects the server either way.
     */
    private void handleLogoutResult(Object result) {
        try {
            Logout response = (Logout) result;
            AppUtils.showLongToast(context, response.getMessage());
            AppConstants.currentScreenName = "";
            loaderOwner.onToggled(false);
            loadOfficials(0,false);

        } catch (Exception ex) {
          loaderOwner.onToggled(false);
            AppUtils.logMessage(context, ex.toString());
            loadOfficials(0,false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes: requestCode (195) brings one new official or a list of them, 59
        // returns an edited official and its row, 39 returns an invited official to accept.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                // A single official under officialKey is sent to the server first and shown only
                // after success; a list under officialsList is shown directly without a request.
                if (data.getSerializableExtra("officialsList")==null){
                    if (data.getSerializableExtra(AppConstants.officialKey)!=null){
                        submitNewOfficial((OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialKey));
                    }
                }else {
                 // Entries from the list are shown at the top with their selection cleared. They
                 // are added to both officials and the adapter.
                 ArrayList<OfficilasResponse.OfficialData> officilasData = (ArrayList<OfficilasResponse.OfficialData>)
                            data.getSerializableExtra("officialsList");
                 if (officilasData != null) {
                    for (int i = 0; i < officilasData.size(); i++) {
                        officilasData.get(i).setSelected(false);
                        officials.add(0, officilasData.get(i));
                        officialsAdapter.addItemAtTop(officilasData.get(i));
                        // Scrolls to the top after each insertion and reads layoutManager, which
                        // setupRecyclerLayout must have created.
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
                }
            }
        } else if (requestCode == 59) {
            if (resultCode == Activity.RESULT_OK) {
                OfficilasResponse.OfficialData updatedOfficial = (OfficilasResponse.OfficialData)
                        data.getSerializableExtra(AppConstants.officialKey);
                // updatePos is the row index openEditOfficial put in the intent, 0 if absent; only
                // the adapter row is replaced.
                int pos = data.getIntExtra("updatePos", 0);
                if (updatedOfficial != null) {
                    officialsAdapter.updateItem(pos, updatedOfficial);
                }
            }
        } else if (requestCode == 39) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                OfficilasResponse.OfficialData invitedOfficial = (OfficilasResponse.OfficialData)
                        data.getSerializableExtra(AppConstants.officialKey);
                // Acceptance needs just the official's id; the token is looked up inside
                // acceptTeamInvite.
                acceptTeamInvite(invitedOfficial.getId());
            }
        }


    }

    private String inviteToken = "";

    /**
     * Accepts an invitation as CompetitionOfficial using the invitation_token argument, falling
     * back to AppConstants.linkInvitationToken; if both are null or empty it toasts and sends
     * nothing, before any progress is shown. Success and error both reload page 0.
     */
    private void acceptTeamInvite(int id) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResult(Object result, String nameSpace) {
                    if (nameSpace.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        handleLogoutResult(result);
                    }
                }

                @Override
                public void onError(String message) {
                   AppUtils.logMessage(context, message);
                  loaderOwner.onToggled(false);
                    loadOfficials(0,false);
                }
            });
            inviteToken = getArguments().getString("invitation_token");
            if (inviteToken == null || inviteToken.isEmpty()) {
                inviteToken = AppConstants.linkInvitationToken;
            }
            if (inviteToken == null || inviteToken.isEmpty()) {
                AppUtils.showLongToast(context, "Invalid invite token");
                return;
            }
            loaderOwner.onToggled(true);
            CricketApiClient.getInstance().acceptTeamInviteByType(inviteToken, "CompetitionOfficial", id);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loaderOwner.onToggled(false);
        }
    }

    /**
     * Routes row actions from the adapter. position is a tag string: show acts only when it is
     * pending, while del, edit and update parse it as an int row index, so a non-numeric value
     * throws NumberFormatException. A null action or any other combination does nothing.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object entity, Dialog dp, String position) {
        OfficilasResponse.OfficialData item = (OfficilasResponse.OfficialData) entity;
        if (action != null) {
            if (action.equals(AppConstants.MenuAction.show) && position.equals("pending")) {
                showInviteDialog(item);
            }else if (action.equals(AppConstants.MenuAction.proceed)) {
                proceedOfficial(item);
            } else if (action.equals(AppConstants.MenuAction.del)) {
                showDeleteDialog(item, Integer.parseInt(position));
            } else if (action.equals(AppConstants.MenuAction.edit)) {
                openEditOfficial(item, Integer.parseInt(position));
            } else if (action.equals(AppConstants.MenuAction.update)) {
                showUpdateFragment(item, Integer.parseInt(position));
            }
        }
    }


    private void proceedOfficial(OfficilasResponse.OfficialData item) {
    }

    /**
     * Opens CreateOfficialsActivity with the official, its row and flags; request code 59 brings
     * the edit back to onActivityResult, which puts it at that row.
     */
    private void openEditOfficial(OfficilasResponse.OfficialData item, int position) {
        Intent intent = new Intent(context, CreateOfficialsActivity.class);
        intent.putExtra(AppConstants.officialKey, item);
        intent.putExtra("isCreate", true);
        intent.putExtra("updatePos", position);
        intent.putExtra("showRole", true);
        startActivityForResult(intent, 59);

    }

    /**
     * Opens ChangePasswordDialog with the official's id in its arguments.
     */
    private void showUpdateFragment(OfficilasResponse.OfficialData item, int position) {
        ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("officialId", item.getId());
        changePasswordDialog.setArguments(bundle);
        changePasswordDialog.show(getParentFragmentManager(), changePasswordDialog.getTag());
    }

    /**
     * Fetches user types through AccountPresenter and maps each to a Player with the type's title
     * as name and the same id. Progress is hidden on success or warning; the other callbacks do
     * nothing.
     */
    private void loadUserTypes() {
        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onPreferenceFailure(String message) {

            }

            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {

            }

            @Override
            public void onUserLoadedForId(int id, User response) {

            }

            @Override
            public void onUserError(String message) {

            }

            @Override
            public void onMessageForId(int id, String message) {

            }

            @Override
            public void onStatusForId(int id, String type, Object status) {

            }

            @Override
            public void onUserTypesLoaded(int userId, ArrayList<UserTypes> preferences) {
                // Cleared first so a repeat load doesn't duplicate entries; a null or empty result
                // leaves players empty.
                players.clear();
                if (preferences != null && preferences.size() > 0) {
                    for (int i = 0; i < preferences.size(); i++) {
                        Player player = new Player();
                        player.setName(preferences.get(i).getTitle());
                        player.setId(preferences.get(i).getId());
                        players.add(player);
                    }
                }
                loaderOwner.onToggled(false);
            }

            @Override
            public void onWarning(String message) {
                loaderOwner.onToggled(false);
            }
        });
        loaderOwner.onToggled(true);
        AccountPresenter.getInstance().fetchUserTypes();
    }

    @Override
    public void onToggled(boolean show) {
        // Both branches cast context to ClubsDetailsActivityNew, so any other host activity throws
        // ClassCastException the first time progress toggles.
        if (show) {
            ((ClubsDetailsActivityNew) context).showProgress();
        } else {
            ((ClubsDetailsActivityNew) context).hideProgress();
        }
    }

    /**
     * Confirmation for deleting an official; Cancel only closes, Delete closes and calls
     * deleteOfficialAt with the row index from the menu action.
     */
    void showDeleteDialog(OfficilasResponse.OfficialData item, int position) {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(getString(R.string.are_you_sure_del) + " " + item.getName() + "?").setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_official_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(item.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageUrl(item.getAvatar())
                .setCombination(AppConstants.ComboKind.comb1).setImageVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.cancel,
                        (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButtonResource(R.string.delete,
                        (dialog, which) -> confirmDelete(position, item, dialog, which))
                .createDeleteDialog()
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmDelete(int position, OfficilasResponse.OfficialData item, DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteOfficialAt(position, item);
    }

    /**
     * Sends the official's id with action deleted through addOfficialsToClub while progressDialog
     * blocks the screen. A result tagged getClubOfficialsList belongs to list loading, so it only
     * hides the row footer and returns; any other tag counts as success and removes pos from both
     * list and adapter, switching to the empty view when nothing remains.
     */
    private void deleteOfficialAt(int pos, OfficilasResponse.OfficialData item) {
        if (NetworkUtils.isConnected(context)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onResult(String tag, Object response) {
                    canLoadMore = true;
                    if (tag.equalsIgnoreCase("getClubOfficialsList")) {
                        setLoaderVisible(false);
                        return;
                    }
                    AppUtils.showLongTopToast(context, "Player deleted successfully!");
                    officials.remove(pos);
                    officialsAdapter.removeItem(pos);
                    if (officialsAdapter.getItemCount() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();

                }

                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onClubsLoaded(int currentPage, ClubListResponse o) {

                }

                @Override
                public void onClubListLoaded(int currentPage, ClubListParentResponse tournamentListParentResponse) {

                }

                @Override
                public void onCountLoaded(int count) {

                }
            });
            progressDialog.show();
            ArrayList<String> array = new ArrayList<>();
            ArrayList<OfficilasResponse.OfficialData> list = new ArrayList<>();
            array.clear();
            array.add(String.valueOf(item.getId()));
            list.add(item);
            ClubRepository.getInstance().addOfficialsToClub(club.getId(), array, "deleted", list);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onTaggedChange(final Object o,final Object pos,final String action) {
        // Reached through AppController when an official is created elsewhere; a null item is
        // ignored and any other is submitted to the server.
        OfficilasResponse.OfficialData item = (OfficilasResponse.OfficialData) o;
        if (item == null) {
            return;
        }
        submitNewOfficial(item);
    }

    /**
     * Adds one official by sending its id with action added; any result, whatever its tag, counts
     * as success and inserts the item at the top. Errors show the message and leave the list as
     * is.
     */
    private void submitNewOfficial(OfficilasResponse.OfficialData item){
        if (NetworkUtils.isConnected(context)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onResult(String tag, Object response) {
                    AppUtils.showLongToast(context, "Official added successfully");
                    insertOfficial(item);

                }

                @Override
                public void onError(String message) {
                    canLoadMore = true;
                    AppUtils.showLongToast(context, message);

                }

                @Override
                public void onClubsLoaded(int currentPage, ClubListResponse o) {

                }

                @Override
                public void onClubListLoaded(int currentPage, ClubListParentResponse tournamentListParentResponse) {

                }

                @Override
                public void onCountLoaded(int count) {

                }
            });
            ArrayList<String> array = new ArrayList<>();
            array.clear();
            ArrayList<OfficilasResponse.OfficialData> list = new ArrayList<>();
            // The action is set on the item itself, so the object sent in list and later inserted
            // carries it.
            item.setAction("added");
            array.add(String.valueOf(item.getId()));
            list.add(item);
            ClubRepository.getInstance().addOfficialsToClub(club.getId(), array, "added", list);
        } else {
            AppUtils.showLongToast(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Inserts a confirmed official at index 0 of both list and adapter, recreating either if
     * missing. When layoutManager doesn't exist yet it is built instead of scrolling, since the
     * scroll call needs it.
     */
    private void insertOfficial(OfficilasResponse.OfficialData item) {
        canLoadMore = true;
        item.setIsConfirmed(1);
        if (officials != null) {
            officials.add(0, item);
        } else {
            officials = new ArrayList<>();
            officials.add(item);
        }
        if (officialsAdapter != null) {
            officialsAdapter.addItemAtTop(item);
            if (layoutManager == null) {
                setupRecyclerLayout();
            } else {
                layoutManager.smoothScrollToPosition(recyclerView, null, 0);
            }
        } else {
            officialsAdapter = new EntityListAdapter(context, officials, "clubsOfficialsWhite", isAdmin, callback, "white");
            recyclerView.setAdapter(officialsAdapter);
        }
        // The empty view stays only if the adapter is still empty.
        if (officialsAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


}
