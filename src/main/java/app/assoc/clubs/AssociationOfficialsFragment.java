/*
 * Shows one association's officials in a paged RecyclerView and lets the user accept or reject
 * pending invites, delete, edit or add officials and open a password reset sheet. After onAttach
 * stores the context and onCreateView reads the arguments, onViewCreated builds the views and the
 * scroll listener; loadOfficials then fetches pages through AssociationRepository, and its
 * callback fills the shared officials list and the adapter. Row actions come back through
 * onDialogConfirmed, which opens dialogs that lead to requests on the ClubRepository or
 * CricketApiClient singletons, each given a fresh callback just before the request is sent. The
 * loading flag and the last page response together decide when the next page is fetched.
 */
package app.assoc.clubs;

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

import app.adapters2.EntityListAdapter;
import app.callbacks.AssociationCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TaggedChangeListener;
import app.callbacks.UserPreferenceCallback;
import app.club.seasons.ChangePasswordDialog;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.AccountPresenter;
import app.network.AssociationRepository;
import app.network.ClubRepository;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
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

import app.callbacks.ApiCallback;

import java.util.ArrayList;

public class AssociationOfficialsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, TaggedChangeListener {

    /**
     * Comes from the "mAssoc" argument; its uuid keys the list and membership requests and its id
     * keys invite approvals, so it must be present before any of them run.
     */
    private AssociationEntityRes association;
    private Context context;
    TabLayout tabLayout;

    private TextView emptyView;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * The most recently received page; its meta current and last page numbers decide whether
     * scrolling may request another page.
     */
    OfficilasResponse response;
    /**
     * The fragment's own copy of the loaded rows, kept beside the adapter so that the empty-view
     * checks and the loader flag on the last row can read the list size.
     */
    ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    EntityListAdapter adapter;

    private ProgressDialog progressDialog;
    private BooleanCallback loader;
    DialogConfirmListener listener;
    private TaggedChangeListener selfListener;
    private NestedScrollView nestedScrollView;
    /**
     * Scroll guard: it is set false the moment a next-page request is triggered and set back to
     * true in every result, error or offline path, so one scroll gesture sends at most one
     * request.
     */
    private boolean loading;

    /**
     * Matched in onActivityResult to accept officials returned from a picker screen, either one
     * official or a whole list.
     */
    private int requestCode = 195;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private final int pageSize = 39;
    private String filter = "";
    private boolean isAdmin = false;

    /**
     * Role options built from the fetched user types and handed to the invite dialog, whose
     * selected id becomes the role sent on accept.
     */
    private ArrayList<Player> players = new ArrayList<>();

    private void onRejectConfirmed(OfficilasResponse.OfficialData item, DialogInterface dialog, int which) {
        dialog.dismiss();
        respondToInvite(item.getId(), false, 0);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDeleteConfirmed(int position, OfficilasResponse.OfficialData item, DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteOfficial(position, item);
    }

    /**
     * Handles the invite approval reply: it shows the server message, clears the current screen
     * name and reloads page 0 with dismissAdapter false, so the list is rebuilt from scratch; if
     * the cast or the toast throws, it still logs the error and reloads. The loader is hidden on
     * every path.
     */
    private void handleLogoutResponse(Object object) {
        try {
            Logout res = (Logout) object;
            AppUtils.showLongTopToast(context, res.getMessage());
            AppConstants.currentScreenName = "";
            loader.onToggled(false);
            loadOfficials(0, false);
        } catch (Exception e) {
            loader.onToggled(false);
            AppUtils.logMessage(context, e.toString());
            loadOfficials(0, false);
        }
        loader.onToggled(false);
    }

    /**
     * Puts a newly added official at the top as confirmed; loading is set true so paging is
     * re-armed after the request that led here.
     */
    private void addOfficial(OfficilasResponse.OfficialData official) {
        loading = true;
        official.setIsConfirmed(1);
        if (officials != null) {
            officials.add(0, official);
        } else {
            officials = new ArrayList<>();
            officials.add(official);
        }
        // An existing adapter takes the row at the top and the list scrolls back to position 0;
        // without an adapter a new one is built over the officials list and attached.
        if (adapter != null) {
            adapter.addItemAtTop(official);
            if (layoutManager == null) {
                setupLayoutManager();
            } else {
                layoutManager.smoothScrollToPosition(recyclerView, null, 0);
            }
        } else {
            adapter = new EntityListAdapter(context, officials, "clubsOfficialsWhite", isAdmin, listener, "white");
            recyclerView.setAdapter(adapter);
        }
        // Only reveals the list; it never switches back to the empty view, since a row has just
        // been added.
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implements endless scrolling: scrolling down near the end asks loadOfficials for the next
     * page in append mode.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Example: 8 attached children plus first visible position 31 gives 39, which
                    // reaches an item count of 39, so the next page is requested unless the
                    // current page equals the last page.
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    // request the next page once the end of the list is reached
                    if (loading && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        // Cleared before the request so further scroll events cannot repeat it;
                        // the loadOfficials callbacks set it true again.
                        loading = false;
                        if (response != null && response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                            // Flags the current last row before the request; the flag is cleared
                            // again when the page arrives or fails.
                            updateLoaderItem(true);
                            loadOfficials(response.getMeta().getCurrentPage() + 1, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the dismissLoader flag on the last row and rebinds only that row through the adapter;
     * it does nothing when the list or the adapter is missing or the list is empty.
     */
    private void updateLoaderItem(boolean updateBool) {
        if (officials != null && officials.size() > 0 && adapter != null) {
            OfficilasResponse.OfficialData data = officials.get(officials.size() - 1);
            data.setDismissLoader(updateBool);
            adapter.updateItem(officials.size() - 1, data);
        }
    }

    /**
     * Request code 59 brings the edited official back to onActivityResult, and updatePos tells it
     * which row to replace.
     */
    private void openEditOfficial(OfficilasResponse.OfficialData item, int position) {
        Intent intent = new Intent(context, CreateOfficialsActivity.class);
        intent.putExtra(AppConstants.officialKey, item);
        intent.putExtra("isCreate", true);
        intent.putExtra("updatePos", position);
        intent.putExtra("showRole", true);
        startActivityForResult(intent, 59);
    }

    private void onProceedClicked(OfficilasResponse.OfficialData item) {

    }

    /**
     * Links one official to the association on the server with the action "added" and, on success,
     * shows it at the top through addOfficial. The callback is installed on the shared
     * ClubRepository before the request so that the reply reaches this fragment.
     */
    private void addOfficialToAssociation(OfficilasResponse.OfficialData item) {
        if (NetworkUtils.isConnected(context)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int totalCount, ClubListResponse remoteRepo) {

                }

                @Override
                public void onCountLoaded(int totalCount) {

                }

                @Override
                public void onResult(String tag, Object res) {
                    addOfficial(item);
                }

                @Override
                public void onError(String errMessage) {
                    loading = true;
                    AppUtils.logMessage(context, errMessage);
                }

                @Override
                public void onClubListLoaded(int totalCount, ClubListParentResponse remoteRepo) {

                }
            });
            ArrayList<String> ids = new ArrayList<>();
            ids.clear();
            ArrayList<OfficilasResponse.OfficialData> officialDataArrayList = new ArrayList<>();
            item.setAction("added");
            ids.add(String.valueOf(item.getId()));
            officialDataArrayList.add(item);
            // The server takes parallel lists of ids and official objects; here each list holds
            // the single official.
            ClubRepository.getInstance().addOfficialsToAssoc(association.getUuid(), ids, "added", officialDataArrayList);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Removes an official from the association on the server with the action "deleted", then drops
     * the row at the position captured when the delete dialog opened. The progress dialog stays up
     * until the result or the error arrives.
     */
    private void deleteOfficial(int position, OfficilasResponse.OfficialData item) {
        if (NetworkUtils.isConnected(context)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int totalCount, ClubListResponse remoteRepo) {

                }

                @Override
                public void onCountLoaded(int totalCount) {

                }

                @Override
                public void onResult(String tag, Object res) {
                    loading = true;
                    AppUtils.showLongToast(context, "Official deleted successfully!");
                    adapter.removeItem(position);
                    // Switches to the empty view once the last row is gone.
                    if (adapter.getItemCount() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onError(String errMessage) {
                    loading = true;
                    AppUtils.logMessage(context, errMessage);
                    progressDialog.dismiss();
                }

                @Override
                public void onClubListLoaded(int totalCount, ClubListParentResponse remoteRepo) {

                }
            });
            progressDialog.show();
            ArrayList<String> ids = new ArrayList<>();
            ArrayList<OfficilasResponse.OfficialData> officialDataArrayList = new ArrayList<>();
            ids.clear();
            ids.add(String.valueOf(item.getId()));
            officialDataArrayList.add(item);
            ClubRepository.getInstance().addOfficialsToAssoc(association.getUuid(), ids, "deleted", officialDataArrayList);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Sends an accept or reject for an association official invite using the association's numeric
     * id; reject passes role 0. Only replies tagged "approvalResponse" are handled, and those
     * reload the whole list through handleLogoutResponse.
     */
    private void respondToInvite(int id, boolean isAccept, int roleId) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onResult(Object res, String tag) {
                    if (tag.equalsIgnoreCase("approvalResponse")) {
                        handleLogoutResponse(res);
                    }
                }

                @Override
                public void onError(String errMessage) {
                    AppUtils.logMessage(context, errMessage);
                    loader.onToggled(false);
                }
            });
            loader.onToggled(true);
            String action = isAccept ? "accept" : "reject";
            CricketApiClient.getInstance().approveOfficialsAction(association.getId(), action, id, "AssociationOfficial", roleId);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loader.onToggled(false);
        }
    }

    /**
     * Fetches user types and turns each into a Player, with its title as the name and the same id,
     * so the invite dialog can offer them as roles. A warning or a load hides the loader; the
     * other failure callbacks leave it visible.
     */
    private void loadPlayers() {
        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onWarning(String message) {
                loader.onToggled(false);
            }

            @Override
            public void onPreferenceFailure(String message) {

            }

            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> list) {

            }

            @Override
            public void onUserTypesLoaded(int count, ArrayList<UserTypes> list) {
                // Cleared first so that a repeated fetch replaces the options rather than adding
                // duplicates.
                players.clear();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Player player = new Player();
                        player.setName(list.get(i).getTitle());
                        player.setId(list.get(i).getId());
                        players.add(player);
                    }
                }
                loader.onToggled(false);
            }

            @Override
            public void onUserError(String errMessage) {

            }

            @Override
            public void onStatusForId(int id, String tag, Object data) {

            }

            @Override
            public void onMessageForId(int id, String message) {

            }

            @Override
            public void onUserLoadedForId(int id, User user) {

            }
        });
        loader.onToggled(true);
        AccountPresenter.getInstance().fetchUserTypes();
    }

    /**
     * Requires context, set in onAttach, and isAdmin, set in onCreateView, to be ready already:
     * the progress dialog is themed from the context, and role options are fetched only for
     * admins.
     */
    private void initViews(View rootView) {
        selfListener = this;
        // Registers this fragment with AppController; onResume registers it again every time the
        // fragment comes back to the foreground.
        AppController.setOfficialCreatedListener(this);
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        loader = this;
        listener = this;
        if (isAdmin) {
            loadPlayers();
        }
        recyclerView = rootView.findViewById(R.id.rv_listing);
        emptyView = rootView.findViewById(R.id.tv_empty);
        tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);

        // The adapter starts over the officials list in the "clubsOfficialsWhite" mode; isAdmin is
        // passed so the adapter knows the user's admin status, and row actions are sent to this
        // fragment as a DialogConfirmListener.
        adapter = new EntityListAdapter(context, officials, "clubsOfficialsWhite", isAdmin, listener, "white");
        recyclerView.setAdapter(adapter);

        nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
    }

    private void onRejectInviteClicked(OfficilasResponse.OfficialData item, DialogInterface dialog, int which) {
        dialog.dismiss();
        showRejectDialog(item);
    }

    private void onAcceptInviteClicked(OfficilasResponse.OfficialData item, CustomAlertDialogBuilder builder, DialogInterface dialog, int which) {
        dialog.dismiss();
        respondToInvite(item.getId(), true, Integer.parseInt(builder.getSelectedPlayerId()));
    }

    private void onInviteDeclineConfirmed(OfficilasResponse.OfficialData item, DialogInterface dialog, int which) {
        dialog.dismiss();
        showInviteDialog(item);
    }

    /**
     * Forwards loader state to the host's progress indicator; the host must be an
     * AssociationDetailsActivity or the cast throws ClassCastException.
     */
    @Override
    public void onToggled(boolean state) {
        if (state) {
            ((AssociationDetailsActivity) context).showProgress();
        } else {
            ((AssociationDetailsActivity) context).hideProgress();
        }
    }

    /**
     * Dispatches row actions from the adapter. For del and edit the arg string carries the row
     * position, so "3" targets row 3 and a non-numeric arg throws NumberFormatException; for show,
     * the invite dialog opens only when arg is "pending".
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String arg) {
        OfficilasResponse.OfficialData officialData = (OfficilasResponse.OfficialData) item;
        if (action != null) {
            if (action.equals(AppConstants.MenuAction.show) && arg.equals("pending")) {
                showInviteDialog(officialData);
            } else if (action.equals(AppConstants.MenuAction.proceed)) {
                onProceedClicked(officialData);
            } else if (action.equals(AppConstants.MenuAction.del)) {
                showDeleteDialog(officialData, Integer.parseInt(arg));
            } else if (action.equals(AppConstants.MenuAction.edit)) {
                openEditOfficial(officialData, Integer.parseInt(arg));
            } else if (action.equals(AppConstants.MenuAction.update)) {
                showUpdateFragment(officialData);
            }
        }
    }

    /** Reset password, as on a club's Officials tab: the sheet takes the official's id. */
    private void showUpdateFragment(OfficilasResponse.OfficialData item) {
        ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("officialId", item.getId());
        changePasswordDialog.setArguments(bundle);
        changePasswordDialog.show(getParentFragmentManager(), changePasswordDialog.getTag());
    }

    /**
     * Builds a vertical LinearLayoutManager and attaches it; the scroll listener and the
     * scroll-to-top calls read this field, and nothing is set up when the RecyclerView is not yet
     * found.
     */
    public void setupLayoutManager() {
        if (recyclerView != null) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Fetches one page of officials; dismissAdapter false replaces the list, as for page 0 or a
     * reload, and true appends, as for scroll paging. The blocking loader is shown only for page
     * 0, so later pages rely on the last row's loader flag instead.
     */
    public void loadOfficials(int page, boolean dismissAdapter) {
        if (NetworkUtils.isConnected(context)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onAssociationsLoaded(String tag, AssociationsListParentResponse parentResponse) {

                }

                @Override
                public void onAssociationLoaded(String tag, AssociationEntityRes item) {

                }

                @Override
                public void onResult(String tag, Object res) {
                    // Re-armed on every reply, matching or not, so scrolling can trigger the next
                    // page again.
                    loading = true;
                    if (tag.equalsIgnoreCase("getAssocOfficialsList")) {
                        if (res instanceof OfficilasResponse) {
                            response = (OfficilasResponse) res;
                            // In replace mode both the local list and the adapter are emptied
                            // before the new rows go in.
                            if (!dismissAdapter) {
                                if (officials != null) {
                                    officials.clear();
                                }
                                if (adapter != null) {
                                    adapter.clearItems();
                                }
                            }
                            if (response.getData() != null && response.getData().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                // Clears the flag on the old last row before new rows are appended
                                // behind it.
                                updateLoaderItem(false);
                                officials.addAll(response.getData());
                                adapter.appendItems(response.getData());
                            } else {
                                // An empty page only shows the empty view when nothing is loaded
                                // yet, so an empty later page keeps the rows already shown.
                                if (officials.size() < 1) {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                            loader.onToggled(false);
                        }
                        loader.onToggled(false);
                        updateLoaderItem(false);
                    }
                }

                @Override
                public void onError(String errMessage) {
                    // Errors reset the same state as a success: paging is re-armed, the loader and
                    // the last-row flag are cleared, and the empty view appears only if there are
                    // no rows.
                    loading = true;
                    AppUtils.logMessage(context, errMessage);
                    loader.onToggled(false);
                    updateLoaderItem(false);
                    if (officials.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLogout(String message, Logout logout) {

                }
            });
            if (page == 0) {
                loader.onToggled(true);
            }
            AssociationRepository.getInstance().getAssociationOfficials(page, association.getUuid());
        } else {
            // Offline, no request is sent, but the paging guard and the last-row flag are still
            // reset so a later scroll can retry.
            loading = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            updateLoaderItem(false);
            if (officials.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles two results: the requestCode field, which returns officials picked elsewhere, and
     * 59, which returns an edited official together with its row position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == 100011) {

            } else if (resultCode == Activity.RESULT_OK) {
                // A single official under officialKey goes to the server through
                // addOfficialToAssociation; a list under "officialsList" is only shown locally.
                if (data.getSerializableExtra("officialsList") == null) {
                    if (data.getSerializableExtra(AppConstants.officialKey) != null) {
                        addOfficialToAssociation((OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialKey));
                    }
                } else {
                    // Each returned official is deselected and put at the top, one by one, so the
                    // last item in the list ends up first; the list is scrolled to the top after
                    // each insert.
                    ArrayList<OfficilasResponse.OfficialData> selectedOfficialsDataList = (ArrayList<OfficilasResponse.OfficialData>) data.getSerializableExtra("officialsList");
                    if (selectedOfficialsDataList != null) {
                        for (int i = 0; i < selectedOfficialsDataList.size(); i++) {
                            selectedOfficialsDataList.get(i).setSelected(false);
                            adapter.addItemAtTop(selectedOfficialsDataList.get(i));
                            layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (requestCode == 59 && resultCode == Activity.RESULT_OK) {
            // The position defaults to -1 when missing, and then no row is updated.
            if (data != null && data.getSerializableExtra(AppConstants.officialKey) != null) {
                OfficilasResponse.OfficialData item = (OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialKey);
                int pos = data.getIntExtra("updatePos", -1);
                if (item != null && pos > -1) {
                    adapter.updateItem(pos, item);
                }
            }
        }
    }

    /**
     * Kept as the context for every toast, dialog and network check, and cast to the host activity
     * in onToggled.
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

    /**
     * Reads the association and the admin flag before inflating, so both are set by the time
     * onViewCreated builds the views; without arguments the association stays null and isAdmin
     * stays false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            association = (AssociationEntityRes) getArguments().getSerializable("mAssoc");
            isAdmin = getArguments().getBoolean("isAdmin");
        }
        return inflater.inflate(R.layout.fragment_awards, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        selfListener = this;
        AppController.setOfficialCreatedListener(this);
    }

    /**
     * initViews must run first because the scroll listener attaches to the RecyclerView it looks
     * up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupScrollListener();
    }

    /**
     * Approval dialog for a pending official: the subtitle names the official and the upper-cased
     * association, and the role options come from loadPlayers. Accept sends the builder's selected
     * player id, parsed as an int, as the role; reject first asks for confirmation.
     */
    public void showInviteDialog(OfficilasResponse.OfficialData item) {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setSubtitle(item.getName() + " wants to participate in " + association.getName().toUpperCase() + "?")
                .setTitleLayoutVisibility(View.VISIBLE).setTitleResource(R.string.invited_for_assoc_official_add)
                .setMessageVisibility(View.GONE).setPlayerName(item.getName()).setNameVisibility(View.VISIBLE).setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE).setImageUrl(item.getAvatar()).withCloseButton()
                .setCombination(AppConstants.ComboKind.comb2)
                .setPlayers(players);
        // The builder is captured by the accept lambda so that the role selection is read at click
        // time, not when the dialog is built.
        builder.setNegativeButtonResource(R.string.reject, (dialog, which) -> onRejectInviteClicked(item, dialog, which))
                .setPositiveButtonResource(R.string.accept, (dialog, which) -> onAcceptInviteClicked(item, builder, dialog, which)).createApprovalDialog().show();
    }

    /**
     * Confirms a rejection: "No" reopens the invite dialog for the same official, and "Yes" sends
     * the reject with role 0.
     */
    public void showRejectDialog(OfficilasResponse.OfficialData item) {
        new CustomAlertDialogBuilder(getActivity())
                .setMessage("Do you want to reject the official?").setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> onInviteDeclineConfirmed(item, dialog, which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> onRejectConfirmed(item, dialog, which)).createDefaultDialog().show();
    }

    /**
     * The position given here is the one deleteOfficial removes from the adapter once the server
     * confirms.
     */
    void showDeleteDialog(OfficilasResponse.OfficialData item, int position) {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(getString(R.string.are_you_sure_del) + " " + item.getName().toUpperCase() + "?").setTitleLayoutVisibility(View.VISIBLE).setTitleResource(R.string.delete_official_q)
                .setMessageVisibility(View.GONE).setPlayerName(item.getName()).setNameVisibility(View.VISIBLE).setSubtitleVisibility(View.VISIBLE).setImageUrl(item.getAvatar()).setCombination(AppConstants.ComboKind.comb1)
                .setImageVisibility(View.VISIBLE).setNegativeButtonResource(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> onDeleteConfirmed(position, item, dialog, which)).createDeleteDialog().show();
    }

    /**
     * Receives an official through the TaggedChangeListener interface; a null or missing item is
     * ignored, and anything else is linked to the association through the server before it is
     * shown.
     */
    @Override
    public void onTaggedChange(Object item, Object item2, String arg) {
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) item;
        if (official == null) {
            return;
        }
        addOfficialToAssociation(official);
    }
}
