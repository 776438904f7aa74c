/*
 * Shows the officials already assigned to one match in a vertical list, and lets the user remove
 * an official or change an official's role. When the view is created, the fragment asks
 * AccountPresenter for user types, which become the roles the user can pick. It also asks
 * PlayerRepository for the match's officials, which fill the adapter. Edit and delete actions
 * arrive in onDialogConfirmed, which stores the target in selectedOfficials and leads through
 * confirmation dialogs to updateOfficial, which calls ApiRepository and then updates the local
 * list. Progress is shown through the host activity via onToggled, and changes to an official's
 * state are reported to the host through its PairListener.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialV3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.adapters.CompetitionListAdapter;
import app.adapters2.RoleAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.callbacks.PairListener;
import app.callbacks.UserPreferenceCallback;
import listeners.PlayerEventListener;
import listeners.PlayerFetchListener;
import app.network.AccountPresenter;
import app.network.ApiRepository;
import app.network.PlayerRepository;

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
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements BooleanCallback to drive the host's progress indicator and DialogConfirmListener to
 * receive edit and delete actions. The fragment also implements PlayerEventListener, whose
 * callback does nothing here.
 */
public class SelectOfficialFragment extends Fragment implements BooleanCallback, DialogConfirmListener, PlayerEventListener {

    private String tag;
    private Fragment fragment;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private CompetitionListAdapter adapter;
    private Context context;
    private TextView emptyText;
    /**
     * Rows shown by the adapter. displayOfficials replaces this reference with the loaded list,
     * while delete and role updates change it in place and pass it back to the adapter with
     * replaceItems.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    ArrayList<String> searchNames = new ArrayList<>();
    ArrayList<String> searchRoles  = new ArrayList<>();
    /**
     * Holds the one official targeted by the current edit or delete. onDialogConfirmed clears it
     * and adds that item, and updateOfficial reads index 0, so it must be filled before
     * updateOfficial runs.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> tempOfficials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> filteredOfficials = new ArrayList<>();

    private boolean initialized=false;

    /**
     * Read from the competId argument, or -1 when that argument is absent.
     */
    private int competitionId;
    private ProgressDialog progressDialog;
    /**
     * The match whose officials are listed. Its muuid and id key every request, and its title
     * appears in the dialog messages; it comes from the fixtureObj argument.
     */
    private MatchAssignment matchAssignment;
    /**
     * Set to this fragment in onViewCreated, so every toggle ends up in onToggled. It must be set
     * before loadRoles and loadOfficials run, as both call it at once.
     */
    private BooleanCallback loadingController;
    private ArrayList<OfficilasResponse.OfficialData> allOfficials = new ArrayList<>();

    private int pageSize = 5, currentPage = 0;

    private ArrayList<UserTypes> userTypes;

    private ArrayList<PlayerRole> roles = new ArrayList<>();

    /**
     * Ids of the loaded officials, rebuilt from scratch on each load by prepareSelectedIds.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();

/**
 * Holder reused by loadRoles while building roles; after a load it refers to the last role built.
 */
PlayerRole selectedRole;
/**
 * Both host references are taken from the context in onAttach. officialActions receives blocked
 * and unblocked notices for officials.
 */
private OfficialSelectListener listener;
private PairListener officialActions;
DialogConfirmListener selectionCallback;

private ImageView clearSearchIcon;
private TextView filterText;
LinearLayout searchLayout;
private ImageView filterIcon;
EditText searchEditText;
private TextView closeButton;
/**
 * Set true once an officials load or update request has answered, whether with success or error.
 */
boolean dataLoaded;
private boolean searchActive;

public SelectOfficialFragment(){
        }

/**
 * Stores a tag string; the no-argument constructor leaves it null.
 */
public SelectOfficialFragment(String tag){
        this.tag = tag;
        }
/**
 * Callback the host activity must implement, since onAttach casts the context to it.
 */
public interface OfficialSelectListener{
    void onOfficialSelected(OfficilasResponse.OfficialData data);
}
/**
 * Captures the context for later toasts, dialogs and network checks, and casts it to both host
 * interfaces. If the host lacks an interface, the exception text is shown as a toast and any field
 * not yet assigned stays null.
 */
@Override
public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    try{
        listener = (OfficialSelectListener) context;
        officialActions = (PairListener) context;
    }catch(ClassCastException ex){
        Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
    }
}
/**
 * Reads the match and the competition id from the arguments. With no arguments the fields keep
 * their defaults. With a missing fixtureObj a toast is shown and the method returns early;
 * otherwise the competition object is read into a local only.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
        competitionId = getArguments().getInt("competId",-1);
        matchAssignment = (MatchAssignment) getArguments().getSerializable("fixtureObj");
        if(matchAssignment == null){
            AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
            return;
        }
        Competition competition = (Competition) getArguments().getSerializable("competeObjectDet");
    }
}

/**
 * initViews looks up its list, empty-text and search views by id in this inflated layout.
 */
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_my_teams_v2, container, false);
}

/**
 * Resets the empty-list message each time the fragment returns to the foreground. emptyText is
 * assigned in initViews, which runs from onViewCreated before onResume.
 */
@Override
public void onResume() {
    super.onResume();
    emptyText.setText("Match has no Official added yet");
}

/**
 * loadingController has to be assigned first, because loadRoles and, through initViews,
 * loadOfficials toggle it straight away. Roles and officials are requested back to back, so both
 * loads can be in flight at once and share one progress indicator.
 */
@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadingController = this;
    loadRoles();
    initViews(view);

}


/**
 * Fetches the officials of the match from PlayerRepository and hands them to displayOfficials.
 * Without a connection no request is made: a message is logged, the indicator is hidden and the
 * empty state is shown.
 */
private void loadOfficials(){
    if(NetworkUtils.isConnected(context)){

        // The callback is registered on the shared repository instance before the request is sent.
        // The player-list and failure-message callbacks do nothing here.
        PlayerRepository.getInstance() .setStatsCallback(new PlayerFetchListener() {
            @Override
            public void onPlayerList(PlayerListParentResponse playerList) {

            }
            @Override
            public void onResult(Object officials) {
                dataLoaded = true;
                displayOfficials(officials);
                loadingController.onToggled(false);
            }

            @Override
            public void onFailureMessage(String s) {

            }
            // On error the list is hidden and the empty message shown, whatever was displayed
            // before.
            @Override
            public void onError(String s) {
                dataLoaded = true;
                AppUtils.logMessage(context, s);
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                loadingController.onToggled(false);
            }
        });
        // The spinner is switched on before the request, and onResult or onError switches it off.
        loadingController.onToggled(true);
        // Only page 0 is requested; this class never asks for another page.
        PlayerRepository.getInstance().getMatchOfficials(matchAssignment.getMuuid(), 0);
    }else{
        AppUtils.logMessage(context, AppConstants.noInternetMessage);
        loadingController.onToggled(false);
        recyclerView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }
}
    /**
     * Loads user types from AccountPresenter and turns each into a PlayerRole, with the type's
     * title as name and its id, filling roles for the role picker. Only the types-loaded and
     * warning callbacks switch the progress indicator off.
     */
    private void loadRoles(){
        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onUserTypesLoaded(int count, ArrayList<UserTypes> loadedItems) {

                userTypes = loadedItems;
                // Cleared first so that a repeated load does not add each role twice.
                roles.clear();
                for (int i = 0; i < userTypes.size(); i++) {
                    selectedRole = new PlayerRole();
                    selectedRole.setName(userTypes.get(i).getTitle());
                    selectedRole.setId(userTypes.get(i).getId());
                    roles.add(selectedRole);
                }
               loadingController.onToggled(false);

            }

            @Override
            public void onUserLoadedForId(int userId, User user) {

            }

            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> preference) {

            }

            @Override
            public void onWarning(String warning) {
               loadingController.onToggled(false);
            }

            @Override
            public void onMessageForId(int type, String msg) {

            }

            @Override
            public void onUserError(String errMsg) {

            }

            @Override
            public void onPreferenceFailure(String errMsg) {

            }

            @Override
            public void onStatusForId(int type, String msg, Object respObj) {

            }
        });

        loadingController.onToggled(true);
        AccountPresenter.getInstance().fetchUserTypes();

    }
    /**
     * Creates the progress dialog, binds the list and search views, and sets the adapter over
     * officials, then starts the officials load. It needs context from onAttach. The search bar
     * and empty text start hidden, and the adapter also receives this fragment.
     */
    private void initViews(View view){
    progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
    progressDialog.setMessage("Please wait...");
    progressDialog.setCancelable(false);

    fragment = this;
    selectionCallback = this;
    closeButton = (TextView) view.findViewById(R.id.btnClose);
    recyclerView =view.findViewById(R.id.rv_listing);
    emptyText =  view.findViewById(R.id.tv_empty);
    layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    adapter = new CompetitionListAdapter(context, officials,"matchOfficials", getActivity(), this);
    recyclerView.setAdapter(adapter);
    emptyText.setText("Match has no official added yet");
    searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
    filterIcon = (ImageView) view.findViewById(R.id.iv_filters);
    filterText = (TextView) view.findViewById(R.id.filterText);
    clearSearchIcon = (ImageView) view.findViewById(R.id.iv_clear_search);
    searchEditText = (EditText) view.findViewById(R.id.et_search);
    searchLayout.setVisibility(View.GONE);
    recyclerView.setAdapter(adapter);
    emptyText.setVisibility(View.GONE);
    searchActive=false;
    loadOfficials();
    }


    @Override
    public void onPlayerEvent(Object confirmedItem, String position) {

    }


    /**
     * Used by the No button of the role dialog; both helpers only dismiss the dialog.
     */
    private static void closeDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    /**
     * Delete passes a null role, which makes updateOfficial take the remove branch.
     */
    private void confirmDelete(OfficilasResponse.OfficialData data,
                               int position,
                               DialogInterface dialogInterface, int i) {
        updateOfficial(data,position,dialogInterface,null);
    }

/**
 * Yes in the role dialog opens the role picker, which receives the confirm dialog so it can close
 * it later.
 */
private void confirmRoleUpdate(int position,
                               OfficilasResponse.OfficialData data,
                               DialogInterface dialogInterface, int i) {
    showRolePicker(position,data,dialogInterface);
}

    /**
     * Actions arrive with the item and its position as a string, parsed with Integer.parseInt, so
     * position must be a decimal number such as "3". A null action is ignored. Before either
     * dialog opens, selectedOfficials is reset to hold only this item. For delete the item is also
     * given the action deleted, and it carries that action into the remove request.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String position) {
        OfficilasResponse.OfficialData data = (OfficilasResponse.OfficialData) item;
        if (action != null) {
            selectedOfficials.clear();
            selectedOfficials.add(data);
            if (action == AppConstants.MenuAction.edit) {
                showRoleUpdateDialog(data,Integer.parseInt(position));
            } else if (action == AppConstants.MenuAction.del) {
                selectedOfficials.get(0).setAction("deleted");
                showDeleteConfirm(data,"Do you want to remove official from "+matchAssignment.getMatchTitle()+" ?",Integer.parseInt(position));
            }
        }
    }
    /**
     * Asks for confirmation before a new role is picked. The context is cast to Activity for the
     * dialog builder, so the fragment must be attached to an Activity.
     */
    public void showRoleUpdateDialog(OfficilasResponse.OfficialData data,int position) {
        new CustomAlertDialogBuilder((Activity) context)
                .setMessage("Do you want to Update official role for "+matchAssignment.getMatchTitle()+" ?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialogInterface, i) -> closeDialog(dialogInterface,i))
                .setPositiveButtonResource(R.string.yes, (dialogInterface, i) -> confirmRoleUpdate(position,data,dialogInterface,i))
                .createDefaultDialog()
                .show();
    }
    /**
     * Delete confirmation showing the official's name and avatar along with the given message.
     * Cancel only dismisses, and Delete calls confirmDelete with the row position.
     */
    private void showDeleteConfirm(OfficilasResponse.OfficialData data,String msg,int position) {
        new CustomAlertDialogBuilder((Activity)context)
                .setSubtitle(msg)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_official_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(data.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb1)
                .withCloseButton()
                .setImageUrl(data.getAvatar())
                .setNegativeButtonResource(R.string.cancel, (dialogInterface, i) -> {
                    cancelDialog(dialogInterface, i);
                })
                .setPositiveButtonResource(R.string.delete, (dialogInterface, i) -> {
                    confirmDelete(data, position, dialogInterface, i);
                })
                .createDeleteDialog()
                .show();
    }

    /**
     * Sends either a removal or a role update for selectedOfficials.get(0), then applies the
     * result to the local list. A null role means removal: the id goes as a one-item string list,
     * with the deleted action, to addOfficialsToMatch. A non-null role sends its id to
     * updateMatchOfficialRole, and on success the row at position is replaced by data.
     */
    public void updateOfficial(OfficilasResponse.OfficialData data,
                               int position,
                               DialogInterface alertDialog,
                               PlayerRole role){
        if(NetworkUtils.isConnected(context)){
            // The listener is registered before the request. Only the item-selected and error
            // callbacks act; the others are empty.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel paging) {

                }
                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }
                @Override
                public void onPublicMatchLoaded(PublicMatches items, String call, boolean paging) {

                }
                @Override
                public void onItemSelected(Object item) {

                    // After a removal the host is told the official is unblocked, and the object
                    // is removed from officials by equality. The empty state appears once no rows
                    // are left, for example after deleting the only official.
                    dataLoaded = true;
                    if(alertDialog!=null){
                        alertDialog.dismiss();
                    }
                    loadingController.onToggled(false);
                    if(role==null){
                        officialActions.onPairSelected(selectedOfficials.get(0), "unblocked");
                        officials.remove(selectedOfficials.get(0));
                        adapter.replaceItems(officials);
                        AppUtils.showLongTopToast(context,context.getResources().getString(R.string.success_official_del));
                        if(officials.size()<1){
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // position comes from the row action, so it must still be a valid index
                        // into officials. data already carries the new type set in onRoleSelected.
                        officials.set(position,data);
                        adapter.replaceItems(officials);
                        AppUtils.showLongTopToast(context,context.getResources().getString(R.string.success_official_updated));
                    }
                }
                @Override
                public void onError(String error) {

                    // The list is hidden only for a failed removal; a failed role change leaves
                    // the rows visible.
                    dataLoaded = true;
                    loadingController.onToggled(false);
                    AppUtils.logMessage(context, error);
                    if(role==null){
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> paging) {

                }
                @Override
                public void onGroundSelected(Ground item) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel items) {

                }
                @Override
                public void onObjectUpdated(Object object) {

                }
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent items, String call, boolean paging) {
                }
                @Override
                public void onMatchAssignmentUpdated(MatchAssignment item, String action) {

                }
                @Override
                public void onGroundsLoaded(GroundParent grounds) {

                }
                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> items) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> items) {

                }

            });

            loadingController.onToggled(true);
            if(role==null){
                ArrayList<String> idList = new ArrayList<>();
                idList.clear();
                // The remove request takes ids as strings, so an id of 42 is sent as "42".
                idList.add(String.valueOf(selectedOfficials.get(0).getId()));
                ApiRepository.getInstance().addOfficialsToMatch(matchAssignment.getMuuid(),
                        matchAssignment.getId(), idList,"deleted",selectedOfficials);
            }else{
                ApiRepository.getInstance().updateMatchOfficialRole(matchAssignment.getMuuid(),
                        matchAssignment.getId(), selectedOfficials.get(0).getId(),
                        role.getId());
            }
        }else{
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingController.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

/**
 * Runs when a role row is tapped. It closes the picker and the confirm dialog, then copies the
 * chosen role's id and name into the official's type, creating a Type if there is none. The index
 * i is used directly on roles, so the picker must list roles in that same order.
 */
private void onRoleSelected(Dialog dialog,
                            DialogInterface di,
                            OfficilasResponse.OfficialData data,
                            int position,
                            AdapterView<?> parent,
                            View view,
                            int i, long l) {
    dialog.dismiss();
    if (di != null) {
        di.dismiss();
    }
    PlayerRole selectedRole = roles.get(i);

    if(data.getType()!=null){
        data.getType().setId(selectedRole.getId());
        data.getType().setTitle(selectedRole.getName());
    }else{
        // Type is an inner class, so an enclosing OfficilasResponse instance is created in order
        // to construct it.
        OfficilasResponse.Type type = new OfficilasResponse().new Type();
        type.setId(selectedRole.getId());
        type.setTitle(selectedRole.getName());
        data.setType(type);
    }
    // Passing selectedRole, which is never null here, makes updateOfficial take the update branch.
    updateOfficial(data,position,di,selectedRole);

}
    /**
     * Shows a cancelable, title-less list of the roles loaded by loadRoles. If no roles have
     * loaded, the confirm dialog is closed and a no-role toast is shown instead.
     */
    public void showRolePicker(int position,OfficilasResponse.OfficialData data,DialogInterface di) {
        Dialog rolePickerDialog = new Dialog(getContext());
        rolePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rolePickerDialog.setCancelable(true);
        rolePickerDialog.setContentView(R.layout.role_list_popup);
        ListView mListView = (ListView) rolePickerDialog.findViewById(R.id.rolelist);
        //checking if roles list is not null or empty
        if (roles!=null && roles.size() >= 1) {
            RoleAdapter rolesAdapter = new RoleAdapter(getActivity(), roles);
            mListView.setAdapter(rolesAdapter);
            mListView.setOnItemClickListener((parent, view, i, l) -> onRoleSelected(rolePickerDialog,di,data,position,parent,view,i,l));
            rolePickerDialog.show();
        } else {
            if (di != null) {
                di.dismiss();
            }
            AppUtils.showLongTopToast(context, context.getResources().getString(R.string.no_role_available));
        }
    }



    /**
     * Shows the list and replaces officials with the loaded items after prepareSelectedIds marks
     * them. It falls back to the empty state when nothing came back, then hands the list to the
     * adapter. items must be an ArrayList of OfficialData, because it is cast unchecked.
     */
    private void displayOfficials(Object items){
        recyclerView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        officials.clear();
        officials = (ArrayList<OfficilasResponse.OfficialData>) prepareSelectedIds(items);
        dataLoaded = true;
        if(officials.size()<1){
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        adapter.replaceItems(officials);
        loadingController.onToggled(false);
    }
    /**
     * Marks each loaded official as selected, records its id in selectedIds and tells the host it
     * is blocked, then returns the same list. For three loaded officials the host gets three
     * blocked calls.
     */
    private Collection prepareSelectedIds(Object items) {
        ArrayList<OfficilasResponse.OfficialData> loadedItems = (ArrayList<OfficilasResponse.OfficialData>)items;
        selectedIds.clear();
        for (int i = 0; i < loadedItems.size(); i++) {
            loadedItems.get(i).setSelected(true);
            selectedIds.add(loadedItems.get(i).getId());
            officialActions.onPairChanged(loadedItems.get(i), "blocked");
        }
        return loadedItems;
    }

    /**
     * Casts the host to MatchOfficialSelectionActivityV3 to show or hide its progress, so only
     * that activity can host this fragment; with no context nothing happens. Calls are not
     * counted, so when roles and officials load together, the first answer hides the indicator
     * while the other is still pending.
     */
    @Override
    public void onToggled(boolean active) {
        MatchOfficialSelectionActivityV3 activity = (MatchOfficialSelectionActivityV3) context;
        if (activity == null) {
            return;
        }
        if (active) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }
}
