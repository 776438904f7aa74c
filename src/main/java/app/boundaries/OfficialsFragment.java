/*
 * Shows a competition's officials in a RecyclerView. In admin mode it also lets a manager accept
 * or reject a pending official, change his role, edit him or remove him. Loads and removals go
 * through ApiRepository with a ResultListener, and role and approval answers go through
 * CricketApiClient; each change ends by reloading page 0, so the list shows what is stored. The
 * host must be a PublicCompetitionDetailsActivity, which supplies the competition uid, id and
 * title and the progress dialog. Row menu choices arrive in onDialogConfirmed, which routes each
 * action to its dialog.
 */
package app.boundaries;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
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
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;

import java.util.ArrayList;

import app.adapters2.OfficialPlayerAdapter;
import app.adapters2.RoleAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.GridListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ApiRepository;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * Officials tab of the competition page: lists the competition's officials. In admin mode a pending
 * official is accepted with a role or rejected, and each row's menu changes his role, edits or removes the official.
 */
public class OfficialsFragment extends Fragment implements DialogConfirmListener, GridListener {
    /**
     * Set by the constructor or by onAttach, and cast to PublicCompetitionDetailsActivity on every
     * network and dialog path, so the fragment must sit in that activity.
     */
    private Context context;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private OfficialPlayerAdapter adapter;
    /**
     * Request code of the edit screen; onActivityResult reloads on it whatever the result code is.
     */
    private final int requestCodeEdit = 49;
    /**
     * The one list handed to every adapter setupList builds; loads change it in place and then
     * rebuild the adapter around it.
     */
    private final ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    /**
     * Picks the adapter variant. It stays false until setupAdminMode runs.
     */
    private boolean adminMode;

    /**
     * No-argument form for when the system recreates the fragment; the context then comes from
     * onAttach.
     */
    public OfficialsFragment() {
    }

    public OfficialsFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context given to the constructor with the one the fragment is attached to.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the sponsors layout, which supplies both the list and the empty-state text.
        View view = inflater.inflate(R.layout.fragment_sponsors, container, false);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Builds the adapter with whatever mode is set so far; a later setupAdminMode or
        // setupViewerMode rebuilds it.
        setupList();
        return view;
    }

    /**
     * May run before the view exists: the flag is kept, and setupList attaches nothing until
     * onCreateView.
     */
    public void setupViewerMode() {
        adminMode = false;
        setupList();
    }

    /**
     * Like setupViewerMode, this may come before onCreateView, which then applies the stored flag.
     */
    public void setupAdminMode() {
        adminMode = true;
        setupList();
    }

    private void setupList() {
        // Before onCreateView there is no list to attach to, so the mode set by the caller waits
        // for onCreateView's own call.
        if (recyclerView == null) return;
        // Admin rows pass this fragment as both listeners and a different fifth argument, so row
        // menu choices reach onDialogConfirmed; viewer rows get no listeners.
        adapter = adminMode ? new OfficialPlayerAdapter(context, officials, recyclerView, true, true, this, this)
                : new OfficialPlayerAdapter(context, officials, recyclerView, true, false, null, null);
        recyclerView.setAdapter(adapter);
    }

    /** Page 0 replaces the list; later pages are added to it. */
    public void loadOfficials(int page, boolean append) {
        // Offline, only a message is logged and the list stays as it was.
        if (!NetworkUtils.isConnected(context)) {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            return;
        }
        // The callback is registered before the request is sent, so the reply lands in this load's
        // handler.
        ApiRepository.getInstance().setListener(new ResultListener() {
            @Override
            public void onItemSelected(Object result) {
                ((PublicCompetitionDetailsActivity) context).dismissProgress();
                OfficilasResponse response = (OfficilasResponse) result;
                // With append false the old rows are dropped first; with append true, 10 rows
                // already shown plus 10 returned give 20.
                if (!append) officials.clear();
                // A reply without data leaves the list cleared or unchanged rather than failing.
                if (response.getData() != null) officials.addAll(response.getData());
                // The adapter is rebuilt rather than notified, so the mode current when the reply
                // arrives is the one applied.
                setupList();
                // Exactly one of the empty text and the list is visible at a time.
                emptyView.setVisibility(officials.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(officials.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        // Only the first page shows progress; later pages load without it.
        if (page == 0) ((PublicCompetitionDetailsActivity) context).showProgress();
        // The page number is sent as given; this fragment keeps no page count of its own.
        ApiRepository.getInstance().loadCompetOfficials(((PublicCompetitionDetailsActivity) context).getCompetitionUid(), page);
    }

    /**
     * The row's actions: its pending label (show, "pending") asks to accept the official with a role or to reject him,
     * "Update role" (proceed) picks his role in the competition, "Update official" (undo) opens the edit screen,
     * "Delete official" (cancel) asks before taking him off the competition.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String position) {
        // Calls whose item isn't an official are ignored.
        if (!(item instanceof OfficilasResponse.OfficialData)) return;
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) item;
        // The pending label arrives as show with "pending" in the position string; show with any
        // other string, and actions not listed here, do nothing.
        if (action == AppConstants.MenuAction.show && "pending".equals(position)) showInviteDialog(official);
        else if (action == AppConstants.MenuAction.undo)
            startActivityForResult(new Intent(context, CreateOfficialsActivity.class).putExtra(AppConstants.officialKey, official), requestCodeEdit);
        else if (action == AppConstants.MenuAction.cancel) showDeleteDialog(official);
        else if (action == AppConstants.MenuAction.proceed) showRolePicker(official);
    }

    /** The adapter shows "Update role" to a role listener; its choice comes to onDialogConfirmed (proceed). */
    @Override
    public void onGridAction(int index, int itemPosition, boolean select, Object object) {
    }

    /**
     * Nothing pages here, but GridListener requires the method.
     */
    @Override
    public void onPageSelected(int page) {
    }

    /** "Update role": a role picked from the user types the page holds, then confirmed, is stored for him in the competition. */
    private void showRolePicker(OfficilasResponse.OfficialData official) {
        // Built from AppUtils.userTypes each time the picker opens, so a null or empty set of
        // types gives an empty picker.
        ArrayList<PlayerRole> roles = new ArrayList<>();
        if (AppUtils.userTypes != null) for (UserTypes type : AppUtils.userTypes) {
            PlayerRole role = new PlayerRole();
            role.setName(type.getTitle());
            role.setId(type.getId());
            roles.add(role);
        }
        Dialog picker = new Dialog(context);
        picker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        picker.setContentView(R.layout.role_list_popup);
        ListView list = picker.findViewById(R.id.rolelist);
        list.setAdapter(new RoleAdapter(getActivity(), roles));
        // The clicked index addresses the same roles list handed to RoleAdapter, so it picks the
        // role shown on that row.
        list.setOnItemClickListener((parent, view, index, id) -> {
            picker.dismiss();
            // The question names the official and the role, for example "Do you want to make
            // <name> <role>?". Yes sends update-type with that role's id.
            new CustomAlertDialogBuilder(getActivity()).setMessage("Do you want to make " + official.getName() + " " + roles.get(index).getName() + "?")
                    .setTitleLayoutVisibility(View.GONE).setNegativeButtonResource(R.string.no, (d, which) -> d.dismiss())
                    .setPositiveButtonResource(R.string.yes, (d, which) -> answer(d, official, "update-type", roles.get(index).getId())).createDefaultDialog().show();
        });
        // Shown only after the click listener is in place.
        picker.show();
    }

    /** The edit screen has closed: the list shows the officials as stored. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 0 whatever the result code, so a cancelled edit also refreshes the list.
        if (requestCode == requestCodeEdit) loadOfficials(0, false);
    }

    /** Accept with a role picked from the user types the page holds, or reject. */
    private void showInviteDialog(OfficilasResponse.OfficialData official) {
        // Same types as the role picker, but wrapped as Player objects because the approval
        // dialog's setPlayers takes those.
        ArrayList<Player> roles = new ArrayList<>();
        if (AppUtils.userTypes != null) for (UserTypes type : AppUtils.userTypes) {
            Player role = new Player();
            role.setName(type.getTitle());
            role.setId(type.getId());
            roles.add(role);
        }
        // The dialog shows the official's name, avatar and the role choices, with the competition
        // title taken from the host.
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(getActivity()).setTitleResource(R.string.btn_add_official_q)
                .setSubtitle(official.getName() + " wants to participate in " + ((PublicCompetitionDetailsActivity) context).getCompetitionObject().getTitle() + "?")
                .setSubtitleVisibility(View.VISIBLE).setMessageVisibility(View.GONE).setPlayerName(official.getName())
                .setImageUrl(official.getAvatar()).setPlayers(roles).setCombination(AppConstants.ComboKind.comb2).withCloseButton();
        // Accept parses the dialog's selected id with Integer.parseInt, so the selection must be a
        // numeric id string.
        alert.setNegativeButtonResource(R.string.reject, (d, which) -> showRejectDialog(d, official))
                .setPositiveButtonResource(R.string.accept, (d, which) -> answer(d, official, "accept", Integer.parseInt(alert.getSelectedPlayerId())));
        alert.createApprovalDialog().show();
    }

    /** Reject asks first; No returns to the invite dialog. */
    private void showRejectDialog(DialogInterface invite, OfficilasResponse.OfficialData official) {
        // The invite closes before the confirmation opens. No builds a fresh invite dialog, so a
        // role chosen before is not kept.
        invite.dismiss();
        // Yes sends reject with type id 0, since no role applies.
        new CustomAlertDialogBuilder(getActivity()).setMessage("Do you want to reject the official?").setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (d, which) -> { d.dismiss(); showInviteDialog(official); })
                .setPositiveButtonResource(R.string.yes, (d, which) -> answer(d, official, "reject", 0)).createDefaultDialog().show();
    }

    /** The manager's answer to the official's request (accept carries the picked role's id) or his new role ("update-type"), then the list reloads. */
    private void answer(DialogInterface dialog, OfficilasResponse.OfficialData official, String action, int typeId) {
        // The confirming dialog closes before the request, whatever its outcome.
        dialog.dismiss();
        PublicCompetitionDetailsActivity host = (PublicCompetitionDetailsActivity) context;
        // On success the server's message is shown and page 0 reloads; the progress shown below is
        // dismissed by that reload's reply.
        CricketApiClient.getInstance().setListener(new ApiCallback() {
            @Override
            public void onSuccess(Object result, String tag) {
                // The result is cast to Logout, whose message holds the server's confirmation
                // text.
                AppUtils.showLongToast(context, ((Logout) result).getMessage());
                loadOfficials(0, false);
            }

            @Override
            public void onError(String message) {
                host.dismissProgress();
                AppUtils.logMessage(context, message);
            }
        });
        host.showProgress();
        // update-type goes to the role call; accept and reject go to the approval call with the
        // entity kind "CompetitionOfficial" and the type id (0 for a reject).
        if (action.equals("update-type")) CricketApiClient.getInstance().updateOfficialRole(host.getCompetitionUid(), official.getId(), typeId);
        else CricketApiClient.getInstance().approveAction(host.getCompetitionUid(), action, official.getId(), "CompetitionOfficial", typeId);
    }

    /**
     * Asks before removal, showing the official's name and avatar; Cancel only closes the dialog.
     */
    private void showDeleteDialog(OfficilasResponse.OfficialData official) {
        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(getActivity()).setTitleResource(R.string.delete_official_q)
                .setSubtitle(getString(R.string.are_you_sure_del) + " " + official.getName() + "?").setSubtitleVisibility(View.VISIBLE)
                .setMessageVisibility(View.GONE).setPlayerName(official.getName()).setImageUrl(official.getAvatar())
                .setCombination(AppConstants.ComboKind.comb1).withCloseButton();
        alert.setNegativeButtonResource(R.string.cancel, (d, which) -> d.dismiss())
                .setPositiveButtonResource(R.string.delete, (d, which) -> remove(d, official));
        alert.createDeleteDialog().show();
    }

    /** The delete dialog's Delete takes the official off the competition, then reloads. */
    private void remove(DialogInterface dialog, OfficilasResponse.OfficialData official) {
        dialog.dismiss();
        // The call takes lists of ids and of officials, so the single official is wrapped in
        // one-element lists.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(String.valueOf(official.getId()));
        ArrayList<OfficilasResponse.OfficialData> removed = new ArrayList<>();
        removed.add(official);
        // The type is checked before the cast since the repository may hand back another object;
        // the list reloads either way.
        ApiRepository.getInstance().setListener(new ResultListener() {
            @Override
            public void onItemSelected(Object result) {
                if (result instanceof Logout) AppUtils.showLongToast(context, ((Logout) result).getMessage());
                loadOfficials(0, false);
            }
        });
        ((PublicCompetitionDetailsActivity) context).showProgress();
        PublicCompetitionDetailsActivity host = (PublicCompetitionDetailsActivity) context;
        // Removal goes through the add call with the status "deleted", passing both the
        // competition's uid and its id.
        ApiRepository.getInstance().addOfficialsToCompetition(host.getCompetitionUid(), host.getCompetitionId(), ids, "deleted", removed);
    }

    /** The repository's listener with only the answers this tab needs acted on. */
    private abstract class ResultListener implements MatchDataListener {
        /**
         * Empty bodies for each callback this tab doesn't use, so each anonymous listener
         * overrides only onItemSelected.
         */
        @Override public void onTimeZonesLoaded(ArrayList<TimeZone> zones) { }
        /**
         * Any repository error dismisses the host's progress and logs the message, for loads and
         * removals alike.
         */
        @Override public void onError(String message) {
            ((PublicCompetitionDetailsActivity) context).dismissProgress();
            AppUtils.logMessage(context, message);
        }
        @Override public void onObjectUpdated(Object result) { }
        @Override public void onGroundsLoaded(GroundParent grounds) { }
        @Override public void onGroundSelected(Ground ground) { }
        @Override public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String tag, boolean append) { }
        @Override public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) { }
        @Override public void onScoreCardLoaded(MatchAssignmentScoreCard card) { }
        @Override public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) { }
        @Override public void onCommentaryLoaded(CommentaryInningParentModel commentary) { }
        @Override public void onVideosLoaded(VideosParentModel videos) { }
        @Override public void onPublicMatchLoaded(PublicMatches matches, String tag, boolean append) { }
        /**
         * Subclasses override this to handle the reply they asked for.
         */
        @Override public void onItemSelected(Object result) { }
        @Override public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) { }
    }
}
