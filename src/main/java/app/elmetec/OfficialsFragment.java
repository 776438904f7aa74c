/*
 * Shows a match's officials in a list, loads them page by page from ApiRepository and, for admins,
 * lets the user approve invites, change roles and delete officials through chains of confirmation
 * dialogs. setupView reads the arguments and builds the adapter, giving it callbacks only in admin
 * mode. For admins it also fetches user types into the parallel players and roles lists, which the
 * invite dialog and the role picker use. Adapter menu actions arrive in onDialogConfirmed, which
 * opens the matching dialog; that dialog ends in updateApproval or updateOfficial, and each of
 * those sets a listener on a shared client instance just before sending its request. The officials
 * list is patched in place after a delete or role change, while an approval or a return from a
 * started activity reloads page zero.
 */
package app.elmetec;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.OfficialPlayerAdapter;
import app.adapters2.RoleAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.GridListener;
import app.callbacks.MatchDataListener;
import app.callbacks.UserPreferenceCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.callbacks.ApiCallback;
import app.network.AccountPresenter;
import app.network.ApiRepository;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialV3.MatchOfficialSelectionActivityV3;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Lists the officials of a match and lets admins approve, update or delete them.
 */

public class OfficialsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, GridListener {
    /**
     * onActivityResult skips results carrying this code before it checks the edit and selection
     * codes.
     */
    private final int requestCodeNone = 59;
    /**
     * Request code for CreateOfficialsActivity started by the undo action; a RESULT_OK result with
     * this code reloads the list.
     */
    private int requestCodeEdit = 48;
    private TextView emptyView;
    private FloatingActionButton fab;
    /**
     * All three listener fields are set to this fragment in setupView; the admin adapter receives
     * actionListener and officialSelectionListener.
     */
    private GridListener actionListener;
    private DialogConfirmListener officialSelectionListener;
    private BooleanCallback loadingListener;
    /**
     * Set to true when a load response or load error arrives, and when an update succeeds.
     */
    boolean dataLoaded;
    OfficialPlayerAdapter adapter;
    private Context context;
    private String detailsType;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Built from user types in step with roles, so index i of players and of roles refers to the
     * same type.
     */
    private ArrayList<Player> players = new ArrayList<>();
    private ArrayList<PlayerRole> roles = new ArrayList<>();
    /**
     * onActivityResult reloads the list when a result with this code comes back as RESULT_OK.
     */
    private int requestCodeAddOfficial = 44;
    private ProgressDialog progressDialog;
    private Fragment parentFragment;
    private MatchAssignment match;
    /**
     * Reset by confirmDeleteOfficial so it holds only the id of the official being deleted.
     */
    private ArrayList<String> selectedOfficialIds = new ArrayList<>();
    private boolean isAdmin;
    /**
     * The same list instance is handed to the adapter and passed again through replaceOfficials
     * after every change, so list positions and adapter positions line up.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    /**
     * Filled from the fragment arguments in readArguments.
     */
    private String muuid, invitationToken, slug;
    /**
     * Delete confirmed: passing a null role makes updateOfficial take its delete branch and remove
     * the row at position.
     */
    private void confirmDeleteOfficial(
        OfficilasResponse.OfficialData official,
        int position,
        DialogInterface dialog,
        int which
    ) {
        dialog.dismiss();
        selectedOfficialIds.clear();
        selectedOfficialIds.add(String.valueOf(official.getId()));
        updateOfficial(official, position, null, null);
    }

    /**
     * "No" on the reject confirmation takes the user back to the invite dialog instead of ending
     * the flow.
     */
    private void reopenInviteDialog(
        OfficilasResponse.OfficialData official,
        DialogInterface dialog,
        int which
    ) {
        dialog.dismiss();
        showInviteDialog(official);
    }

    /**
     * Reject confirmed: no player is chosen when rejecting, so 0 is sent as the selected player
     * id.
     */
    private void rejectOfficial(
        OfficilasResponse.OfficialData official,
        DialogInterface dialog,
        int which
    ) {
        dialog.dismiss();
        updateApproval(official.getId(), false, 0);
    }

    /**
     * Only wired in updateFab once match is known, so the selection screen always gets the fixture
     * extra.
     */
    private void onFabClicked(View view) {
        openOfficialSelection(match);
    }

    /**
     * Handles a tap in the role popup; index is the tapped row, and it indexes roles directly
     * because the RoleAdapter was built from that same list.
     */
    private void onRoleSelected(
        Dialog dialog,
        DialogInterface parentDialog,
        OfficilasResponse.OfficialData official,
        int position,
        AdapterView<?> parent,
        View view,
        int index,
        long id
    ) {
        // Closes the popup and the update confirmation before the request so neither stays open
        // behind the progress dialog.
        dialog.dismiss();

        if (parentDialog != null) {
            parentDialog.dismiss();
        }

        PlayerRole selectedRole = roles.get(index);

        updateOfficial(official, position, parentDialog, selectedRole);
    }

    /**
     * Handles the approval response: shows the server message, clears currentScreenName and
     * reloads page zero. If the cast or anything after it throws, the message is logged and page
     * zero is still reloaded, so the list refreshes either way.
     */
    private void handleLogoutResponse(Object object) {
        try {
            Logout logoutResponse = (Logout) object;
            AppUtils.showLongTopToast(context, logoutResponse.getMessage());
            AppConstants.currentScreenName = "";
            loadingListener.onToggled(false);
            loadOfficials(0, false);
        } catch (Exception e) {
            loadingListener.onToggled(false);
            AppUtils.logMessage(context, e.toString());
            loadOfficials(0, false);
        }
        loadingListener.onToggled(false);

    }

    /**
     * Opens official selection with request code 242, which onActivityResult reloads on whatever
     * the result code. The tournament id is added only when the host is MatchDetailActivityNew;
     * the parameter decides only whether the fixture extra is added, and the value sent is the
     * field this.match.
     */
    private void openOfficialSelection(MatchAssignment match) {
        Intent intent = new Intent(context, MatchOfficialSelectionActivityV3.class);
        if (this.context instanceof MatchDetailActivityNew) {
            intent.putExtra("competId", this.match.getTournament_id());

        }
        if (match != null) {
            intent.putExtra("fixtureObj", this.match);
        }
        startActivityForResult(intent, 242);
    }

    /**
     * Merges a page of officials: append false replaces the list, append true adds to it. Example:
     * page 0 brings 10 rows, then page 1 appended with 5 gives 15 rows. If the merged list is
     * empty, the empty view replaces the list.
     */
    private void showSearchResults(Object object, boolean append) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (!append) {
                officials.clear();
            }
            // Unchecked cast of the response; a value of another type throws, and the catch then
            // shows the error.
            officials.addAll((ArrayList<OfficilasResponse.OfficialData>) object);
            if (officials.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.replaceOfficials(officials);
            loadingListener.onToggled(false);
        } catch (Exception e) {
            AppUtils.showLongTopToast(context, "" + e.toString());
            Log.i("offici", "manageSearchResponse: " + e.toString());
            // The empty view appears on error only when nothing was loaded before, so earlier
            // pages stay visible.
            if (officials.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            loadingListener.onToggled(false);
        }
    }

    /**
     * Sends accept or reject for a MatchOfficial approval on this match. The listener is set on
     * the CricketApiClient instance before the request, and only responses named
     * "approvalResponse" are handled; those reload the list through handleLogoutResponse.
     */
    private void updateApproval(int id, boolean isAccept, int selectedPlayerId) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(context, message);
                    loadingListener.onToggled(false);
                }

                @Override
                public void onSuccess(Object response, String apiName) {
                    if (apiName.equalsIgnoreCase("approvalResponse")) {
                        handleLogoutResponse(response);
                    }
                }
            });
            loadingListener.onToggled(true);
            String action = isAccept ? "accept" : "reject";
            CricketApiClient.getInstance().approveAction(match.getMuuid(), action, id, "MatchOfficial", selectedPlayerId);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
        }
    }

    /**
     * Deletes an official when selectedRole is null, otherwise changes their role, then patches
     * the local list at position. Position must still be the official's index in officials when
     * the response arrives, because removal and replacement both use it. The blocking progress
     * dialog is shown before the request and dismissed on success, on error or when offline.
     */
    private void updateOfficial(OfficilasResponse.OfficialData official, int position, DialogInterface dialog, PlayerRole selectedRole) {
        if (NetworkUtils.isConnected(context)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummary) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String apiName, boolean append) {

                }

                @Override
                public void onItemSelected(Object object) {
                    dataLoaded = true;
                    if (dialog != null) dialog.dismiss();
                    progressDialog.dismiss();
                    Logout logoutResponse = (Logout) object;
                    if (selectedRole == null) {
                        // Example: deleting row 2 of 5 leaves 4 rows, and the rows after it each
                        // move up one index.
                        officials.remove(position);
                        adapter.replaceOfficials(officials);
                        AppConstants.currentScreenName = "";
                        progressDialog.dismiss();
                        AppUtils.logMessage(context, "Official is deleted successfully");
                        if (officials.size() < 1) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Writes the new role into the official's type, creating the Type when it
                        // is absent, so the row shows the role without a reload.
                        if (official.getType() != null) {
                            official.getType().setId(selectedRole.getId());
                            official.getType().setTitle(selectedRole.getName());
                        } else {
                            // Type is an inner class, so a fresh OfficilasResponse instance is
                            // needed as its enclosing object.
                            OfficilasResponse.Type type = new OfficilasResponse().new Type();
                            type.setId(selectedRole.getId());
                            type.setTitle(selectedRole.getName());
                            official.setType(type);
                        }
                        officials.set(position, official);
                        adapter.replaceOfficials(officials);
                        AppUtils.showLongTopToast(context, context.getResources().getString(R.string.success_official_updated));
                    }
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> models) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> arr_timeZones) {

                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String apiName) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String appMethodName, boolean isAppend) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundResponse) {

                }
            });
            progressDialog.show();
            if (selectedRole == null) {
                // The delete goes through addOfficialsToMatch with the "deleted" status, carrying
                // both the id and the official object.
                ArrayList<String> officialToRemove = new ArrayList<>();
                officialToRemove.clear();
                officialToRemove.add(String.valueOf(official.getId()));
                ArrayList<OfficilasResponse.OfficialData> officialAlls = new ArrayList<>();
                officialAlls.add(official);
                ApiRepository.getInstance().addOfficialsToMatch(match.getMuuid(), match.getId(),
                        officialToRemove, "deleted", officialAlls);
            } else {
                ApiRepository.getInstance().updateMatchOfficialRole(match.getMuuid(), match.getId(), official.getId(), selectedRole.getId());
            }
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches user types and turns each into a Player and a PlayerRole with the same title and id.
     * Players feed the invite dialog and roles feed the role picker. Both lists are cleared first,
     * so a repeat call does not duplicate entries. A null or empty response leaves them empty, and
     * showRolePicker then shows the no-role toast.
     */
    private void loadRolesAndPlayers() {
        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {
            }

            @Override
            public void onUserTypesLoaded(int requestId, ArrayList<UserTypes> userTypes) {
                players.clear();
                roles.clear();

                if (userTypes != null && userTypes.size() > 0) {
                    for (int i = 0; i < userTypes.size(); i++) {
                        Player player = new Player();
                        player.setName(userTypes.get(i).getTitle());
                        player.setId(userTypes.get(i).getId());
                        players.add(player);

                        PlayerRole role = new PlayerRole();
                        role.setName(userTypes.get(i).getTitle());
                        role.setId(userTypes.get(i).getId());
                        roles.add(role);
                    }
                }
                loadingListener.onToggled(false);
            }

            @Override
            public void onMessageForId(int requestId, String openMode) {
            }

            @Override
            public void onStatusForId(int requestId, String openMode, Object error) {
            }

            @Override
            public void onPreferenceFailure(String statusMessage) {
            }

            @Override
            public void onUserError(String message) {
            }

            @Override
            public void onUserLoadedForId(int callId, User user) {
            }

            // A warning still ends the loading indicator started before fetchUserTypes.
            @Override
            public void onWarning(String message) {
                loadingListener.onToggled(false);
            }
        });
        loadingListener.onToggled(true);
        AccountPresenter.getInstance().fetchUserTypes();
    }

    /**
     * The match is read from the activity intent first and then replaced by the "match" argument
     * whenever arguments exist. This runs in setupView and again at the start of every
     * loadOfficials.
     */
    private void readArguments() {
        if (getActivity().getIntent() != null) {
            match = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");
        }
        if (getArguments() != null) {
            detailsType = getArguments().getString("detailsType");
            muuid = getArguments().getString("muuid");
            slug = getArguments().getString("slug");
            isAdmin = getArguments().getBoolean("isAdmin");
            match = (MatchAssignment) getArguments().getSerializable("match");
            invitationToken = getArguments().getString("invitation_token");
            // matches tests the whole string against a pattern; "officials" has no special
            // characters, so it acts as an exact comparison.
            if (detailsType.matches("officials")) {
                emptyView.setText("Match has no officials yet");
            }
        }
    }

    /**
     * Order matters: emptyView must be found before readArguments, which may set its text, and
     * isAdmin must be read before the adapter is chosen. Role loading starts only for admins, so
     * non-admins never fill players or roles.
     */
    private void setupView(View view) {
        // Not cancelable, so the user cannot dismiss it while an update request is still running.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingListener = this;
        officialSelectionListener = this;
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_listing);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        emptyView.setVisibility(View.GONE);
        actionListener = this;
        parentFragment = this;
        readArguments();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Admins get the last boolean set to true and this fragment as both listeners; others get
        // false and null listeners, so the adapter has no callback into this fragment.
        adapter = isAdmin ? new OfficialPlayerAdapter(context, officials, recyclerView, true, true,
                actionListener, officialSelectionListener) : new OfficialPlayerAdapter(context, officials, recyclerView, true, false,
                null, null);
        recyclerView.setAdapter(adapter);
        if (isAdmin) {
            loadRolesAndPlayers();
        }
    }

    /**
     * "Yes" on the update confirmation opens the role picker and passes the confirmation dialog
     * along, so it can be closed once a role is chosen or no roles exist.
     */
    private void onUpdateConfirmed(
        int position,
        OfficilasResponse.OfficialData official,
        DialogInterface dialog,
        int which
    ) {
        showRolePicker(position, official, dialog);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The loading indicator belongs to the host, so the context must be a MatchDetailActivityNew
     * for this cast to work.
     */
    @Override
    public void onToggled(boolean show) {
        if (show) {
            ((MatchDetailActivityNew) context).showProgress();
        } else {
            ((MatchDetailActivityNew) context).hideProgress();
        }
    }

    @Override
    public void onPageSelected(int page) {

    }

    /**
     * Shows a list of roles and updates the official with the one tapped. If roles is empty, for
     * example because user types came back empty, it closes the calling dialog and shows a toast
     * instead of an empty popup.
     */
    public void showRolePicker(final int officialPosition, final OfficilasResponse.OfficialData official, final DialogInterface dialog) {
        final Dialog rolePopup = new Dialog(getContext());
        rolePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rolePopup.setCancelable(true);
        rolePopup.setContentView(R.layout.role_list_popup);
        ListView listView = (ListView) rolePopup.findViewById(R.id.rolelist);

        if (roles != null && roles.size() >= 1) {
            RoleAdapter dataAdapter = new RoleAdapter(getActivity(), roles);
            listView.setAdapter(dataAdapter);

            listView.setOnItemClickListener((parent, view, index, id) ->
                    OfficialsFragment.this.onRoleSelected(rolePopup, dialog, official, officialPosition, parent, view, index, id));

            rolePopup.show();
        } else {
            if (dialog != null) dialog.dismiss();
            AppUtils.showLongTopToast(context, context.getResources().getString(R.string.no_role_available));
        }
    }

    @Override
    public void onGridAction(int index, int itemPosition, boolean select, Object object) {
    }

    /**
     * Routes adapter menu actions; selectedPlayerId carries different things. With show it must
     * equal "pending" to open the invite dialog, and show with any other value does nothing. For
     * cancel and proceed it is parsed as the row position: proceed with "3" opens the role update
     * for row 3. Undo opens the edit screen with requestCodeEdit.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialogItself, String selectedPlayerId) {
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) object;
        if (action != null && action.equals(AppConstants.MenuAction.show) && selectedPlayerId.equals("pending")) {
            showInviteDialog(official);
            return;
        }
        if (action != null) {
            if (action.equals(AppConstants.MenuAction.undo)) {
                Intent intent = new Intent(context, CreateOfficialsActivity.class);
                intent.putExtra(AppConstants.officialKey, official);
                startActivityForResult(intent, requestCodeEdit);
            } else if (action.equals(AppConstants.MenuAction.cancel)) {
                showDeleteDialog(official, Integer.parseInt(selectedPlayerId));
            } else if (action.equals(AppConstants.MenuAction.proceed)) {
                showUpdateRoleDialog(official, Integer.parseInt(selectedPlayerId));
            }
        }
    }

    /**
     * "Yes" leads to the role picker for the official at position; "No" only closes the dialog.
     */
    public void showUpdateRoleDialog(final OfficilasResponse.OfficialData official, final int position) {
        new CustomAlertDialogBuilder((Activity) context)
                .setMessage("Do you want to Update official role for " + match.getMatchTitle() + " ?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> onUpdateConfirmed(position, official, dialog, which))
                .createDefaultDialog().show();
    }

    /**
     * Loads one page of officials for the match. Page 0 turns on the loading indicator, while
     * later pages are appended quietly. The listener is set on the ApiRepository instance that
     * updateOfficial also uses, immediately before the request.
     */
    public void loadOfficials(int page, boolean append) {
        if (NetworkUtils.isConnected(context)) {
            // Re-reads the arguments so the request uses the current match.
            readArguments();
            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummary) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String apiName, boolean append) {

                }

                @Override
                public void onItemSelected(Object object) {
                    dataLoaded = true;
                    showSearchResults(object, append);
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> models) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> arr_timeZones) {

                }

                @Override
                public void onError(String message) {
                    dataLoaded = true;
                    AppUtils.logMessage(context, message);
                    loadingListener.onToggled(false);
                    if (officials.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String apiName) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String appMethodName, boolean isAppend) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundResponse) {

                }
            });
            if (page == 0) {
                loadingListener.onToggled(true);
            }
            ApiRepository.getInstance().loadMatchOfficials(match.getMuuid(), page);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingListener.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Approval dialog for a pending official, listing players to choose from. "Accept" sends the
     * approval with the chosen player id. "Reject" opens a confirmation whose "No" returns here.
     */
    public void showInviteDialog(
        final OfficilasResponse.OfficialData official
    ) {
        final CustomAlertDialogBuilder alert =
            new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(
                    official.getName() +
                        " wants to participate in " +
                        match.getMatchTitle() +
                        "?"
                )
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.btn_add_official_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(official.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(official.getAvatar())
                .setPlayers(players)
                .setCombination(
                    AppConstants.ComboKind.comb2
                )
                .withCloseButton();

        // The buttons are set after the chain because the accept handler reads alert, which cannot
        // be referenced inside its own initializer.
        alert
            .setNegativeButtonResource(
                R.string.reject,
                (dialog, which) ->
                    onInviteRejectClicked(official, dialog, which)
            )
            .setPositiveButtonResource(
                R.string.accept,
                (dialog, which) ->
                    onInviteAcceptClicked(
                        official,
                        alert,
                        dialog,
                        which
                    )
            );

        alert.createApprovalDialog().show();
    }

    private void onInviteRejectClicked(
        OfficilasResponse.OfficialData official,
        DialogInterface dialog,
        int which
    ) {
        dialog.dismiss();
        showRejectDialog(official);
    }

    private void onInviteAcceptClicked(
        OfficilasResponse.OfficialData official,
        CustomAlertDialogBuilder alert,
        DialogInterface dialog,
        int which
    ) {
        dialog.dismiss();
        // The selected id is parsed as an int, so a non-numeric value throws
        // NumberFormatException.
        updateApproval(
            official.getId(),
            true,
            Integer.parseInt(alert.getSelectedPlayerId())
        );
    }

    private static void dismissDialogOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    /**
     * Position is passed through to the delete path, which removes that row from officials on
     * success.
     */
    public void showDeleteDialog(final OfficilasResponse.OfficialData official, final int position) {
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(getString(R.string.are_you_sure_del) + " " + official.getName() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_official_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(official.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(official.getAvatar())
                .setCombination(AppConstants.ComboKind.comb1)
                .withCloseButton();
        alert.setNegativeButtonResource(R.string.cancel, (dialog, which) -> dismissDialogOnCancel(dialog, which));
        alert.setPositiveButtonResource(R.string.delete, (dialog, which) -> confirmDeleteOfficial(official, position, dialog, which));
        alert.createDeleteDialog().show();
    }

    /**
     * "No" reopens the invite dialog rather than ending the flow; "Yes" sends the rejection.
     */
    public void showRejectDialog(final OfficilasResponse.OfficialData official) {
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(getActivity())
                .setMessage("Do you want to reject the official?")
                .setTitleLayoutVisibility(View.GONE);
        alert.setNegativeButtonResource(R.string.no, (dialog, which) -> reopenInviteDialog(official, dialog, which));
        alert.setPositiveButtonResource(R.string.yes, (dialog, which) -> rejectOfficial(official, dialog, which));
        alert.createDefaultDialog().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isHandled = false;
        // Add and edit reload only on success, request 242 always reloads, and other codes
        // are ignored.
        if (requestCode == requestCodeAddOfficial) {
            if (resultCode == Activity.RESULT_OK) isHandled = true;
        } else if (requestCode != requestCodeNone) {
            if (requestCode == requestCodeEdit) {
                if (resultCode == Activity.RESULT_OK) isHandled = true;
            } else if (requestCode == 242) {
                isHandled = true;
            }
        }
        // Example: code 44 with RESULT_CANCELED is ignored, while code 242 reloads even when
        // canceled.
        if (isHandled) {
            loadOfficials(0, false);
        }
    }

    /**
     * The context is stored here as well, so a fragment made with the no-argument constructor
     * still has one, and any value from the other constructor is replaced.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public OfficialsFragment() {
    }

    public OfficialsFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupView looks up rv_listing and tv_empty in this layout.
        View viewRoot = inflater.inflate(R.layout.fragment_sponsors, container, false);
        return viewRoot;
    }


    /**
     * The FAB belongs to the host activity, so it is refreshed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateFab();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation because setupView looks up views in the new layout.
        setupView(view);
    }

    /**
     * In admin view it takes the host's createMatchFab and shows it; otherwise it hides a FAB
     * obtained earlier. It sets no click listener when match is null, so the button may be visible
     * but not wired by this call.
     */
    public void updateFab() {
        if (((MatchDetailActivityNew) context).isAdminView()) {
            fab = ((MatchDetailActivityNew) context).createMatchFab;
            fab.setVisibility(View.VISIBLE);
        } else {
            if (fab != null) {
                fab.setVisibility(View.GONE);
            }
        }
        if (fab != null) {
            if(match==null){
                return;
            }
            fab.setOnClickListener((fabView) -> onFabClicked(fabView));
        }
    }

}
