/*
 * Shows the clubs of one association in a RecyclerView and lets the user page through them, accept
 * or reject club invites, add or delete clubs, and assign club managers. The field clubs and the
 * adapter hold the same rows at the same positions, so every change is applied to both with the
 * same index. Each server operation installs its own callback object on the AssociationRepository
 * or CricketApiClient singleton just before sending, and that callback updates the list, the empty
 * text and the progress indicators. Results from other screens come back through onActivityResult
 * by request code, or through listeners registered on AppController, and end in the same add,
 * update or manager-join methods. initRecyclerView must run before scrolling or inserting at the
 * top, because those paths use layoutManager and only initRecyclerView sets it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.EntityListAdapter;
import app.callbacks.AssociationCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TaggedEventListener;
import app.callbacks.TaggedStatusListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.callbacks.ApiCallback;
import app.network.AssociationRepository;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Clubs.CreateClubActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ManageClubTeams.ClubTeamsSelectionActivityV3;
import com.drareren.crickslab.Admin.Activities.Clubs.Officials.ClubOfficialSelectionActivityV2;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.ClubsOfAssocPOGO;
import com.drareren.crickslab.Models.ContactInfo;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.OfficialType;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Acts as its own progress toggle (BooleanCallback), as the row-action handler given to the
 * adapter (DialogConfirmListener), as the club-created listener (TaggedEventListener) and as the
 * official-picked listener (TaggedStatusListener).
 */
public class AssocClubsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, TaggedEventListener, TaggedStatusListener {
    /**
     * Built in initViews over the same clubs list; the addClub callback can also create it lazily
     * if it is still null.
     */
    EntityListAdapter clubsAdapter;
    /**
     * Row positions in this list match the adapter, so removal or update by position must touch
     * both or they drift apart.
     */
    ArrayList<ClubListResponse> clubs = new ArrayList<>();
    LinearLayoutManager layoutManager;
    private AssociationEntityRes association;
    private RecyclerView recyclerView;
    /**
     * Request code that onActivityResult matches for a screen returning one club under "club" or
     * several under "clubList".
     */
    private int listRequestCode=36;
    /**
     * Re-created as a method reference to onTaggedBinding in onResume and onViewCreated and
     * registered with AppController.
     */
    public TaggedEventListener clubCallback;
    /**
     * Handed to AppController only while the user picks an existing official as manager;
     * onStatusUpdate and addSelfAsManager unregister it.
     */
    public TaggedStatusListener officialCallback;
    private final int inviteRequestCode = 59;
    private final int officialRequestCode = 119;
    private TextView emptyText;
    private BooleanCallback setLoading;
    DialogConfirmListener actionListener;
    /**
     * Filled in acceptTeamInvite from the "invitation_token" argument, falling back to
     * AppConstants.pendingInviteToken when that is null or empty.
     */
    private String invitationToken="";
    TabLayout tabLayout;
    private ProgressDialog progressDialog;
    /**
     * Read from arguments; passed to the adapter and decides whether tapping a club that has a
     * manager opens its teams or its details.
     */
    private boolean isAdmin = false;
    /**
     * Saved in onAttach; onToggled casts it to AssociationDetailsActivity, so the host must be
     * that activity.
     */
    private Context context;
    /**
     * Read from arguments in onCreateView and set to true by a club-created event tagged "true";
     * while true, toasts and error logs in handleClubAdded are skipped and new clubs go through
     * acceptTeamInvite.
     */
    private boolean isDeepLink = false;
    private int visibleCount;
    private int totalCount;
    private int firstVisible;
    /**
     * Starts false, so scrolling requests no page until a loadClubs reply, a loadClubs attempt
     * while offline, or an add or delete callback sets it to true.
     */
    private boolean loadFinished;
    /**
     * Latest page reply from loadClubs; its meta current and last page decide whether a scroll to
     * the bottom asks for another page.
     */
    private ClubListParentResponse clubsResponse;
    private NestedScrollView nestedScrollView;
    /**
     * The context is kept for dialogs, intents, toasts and the host-activity cast, since these run
     * from callbacks after attach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The Reject button of the invite dialog sends nothing yet; it closes the dialog and asks for
     * confirmation first.
     */
    private void rejectInvite(final ClubListResponse item, final int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        showRejectDialog(item,position);
    }

    /**
     * Clears any official listener left by a pick from existing officials, so only this direct
     * join updates the row.
     */
    private void addSelfAsManager(final ClubListResponse item, final int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        AppController.setManagerOfficialListener(null);
        joinAsClubManager(item, position);
    }
    /**
     * Registers officialCallback so the picker can report through onStatusUpdate, and also waits
     * on officialRequestCode; "itemPos" carries the row position so either result path can update
     * the right row.
     */
    private void addManagerFromExisting(final ClubListResponse item, final int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        AppController.setManagerOfficialListener(officialCallback);
        Intent intent = new Intent(context, ClubOfficialSelectionActivityV2.class);
        intent.putExtra("club", item);
        intent.putExtra("isManageOfficial", true);
        intent.putExtra("itemPos", position);
        intent.putExtra("mAssoc", association);
        intent.putExtra("club", item);
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin);
        startActivityForResult(intent, officialRequestCode);
    }

    /**
     * Accepting goes straight to the server with accept set to true; the list is then reloaded
     * from page 0 by handleClubAdded.
     */
    private void acceptInvite(final ClubListResponse item, final int position, DialogInterface dialog, int which) {
        dialog.dismiss();

        respondToAssocInvite(item.getId(), true, position);
    }

    /**
     * Answering No in the reject confirmation brings the invite dialog back instead of just
     * closing, so the user can still accept.
     */
    private void reopenInvite(final ClubListResponse item, final int position,  DialogInterface dialog, int which) {
        dialog.dismiss();
        showInviteDialog(item,position);
    }

    /**
     * Only this confirmed path sends the reject, which then removes the row at position.
     */
    private void confirmRejectInvite(final ClubListResponse item, final int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        respondToAssocInvite(item.getId(), false, position);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Position is the one captured when the delete dialog opened and is used as-is to remove the
     * row.
     */
    private void confirmDeleteClub(int position,ClubListResponse item, DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteClub(position,item);
    }

    /**
     * Finishes an accepted invite: data is cast to Logout for its message, and if that cast or the
     * message read throws, the catch branch does the same list update without the toast. With a
     * club it is put at index 0 of both the list and the adapter; with null, as
     * respondToAssocInvite passes, or with no adapter, page 0 is reloaded instead.
     */
    private void handleClubAdded(Object data, ClubListResponse mClub) {
        try {
            Logout resp = (Logout) data;
            if(!isDeepLink){
                AppUtils.showLongTopToast(context,resp.getMessage());
            }
            AppConstants.currentScreenName = "";
            setLoading.onToggled(false);
            // Both the list and the adapter get the club at index 0 so positions stay matched,
            // then the view scrolls to show it.
            if (clubsAdapter != null && mClub!=null) {
                clubs.add(0, mClub);
                clubsAdapter.addItemAtTop(mClub);
                layoutManager.smoothScrollToPosition(recyclerView,null,0);
            }else {
                loadClubs(0,false);
            }
        } catch (Exception ex) {
            setLoading.onToggled(false);
            if(!isDeepLink) {
                AppUtils.logMessage(context, ex.toString());
            }
            if (clubsAdapter != null && mClub!=null) {
                clubs.add(0, mClub);
                clubsAdapter.addItemAtTop(mClub);
                layoutManager.smoothScrollToPosition(recyclerView,null,0);
            }else {
                loadClubs(0,false);

            }
        }
        // Hides the host progress once more after either branch has run.
        setLoading.onToggled(false);
    }

    /**
     * Request code 165 makes onActivityResult reload page 0 on return, whatever the result code.
     */
    private void openClubTeams(ClubListResponse mClub, int pos) {
        Intent intent = new Intent(context, ClubTeamsSelectionActivityV3.class);
        intent.putExtra("club", mClub);
        intent.putExtra("mAssoc", association);
        intent.putExtra("isAdmin", isAdmin);
        startActivityForResult(intent, 165);
    }

    /**
     * Handles downward scrolls only (dy > 0). Example: 10 rows on screen starting at position 15
     * with 25 loaded gives 10 + 15 >= 25, so the next page is requested if loadFinished is true.
     */
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dy>0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    if (loadFinished && visibleCount + firstVisible >= totalCount) {
                        // This is cleared before the page check, so it also stays cleared when the
                        // list is already on the last page. Only a finished request in loadClubs,
                        // or one asked offline, sets it back to true.
                        loadFinished = false;
                        // Example: meta reports current page 2 and last page 3, so page 3 is asked
                        // for with isScroll true and appended; on page 3 of 3 nothing is sent.
                        if (clubsResponse != null && clubsResponse.getMeta().getCurrentPage() != clubsResponse.getMeta().getLastPage()) {
                            // The last row's flag is set to true before the request; the loadClubs
                            // callbacks set it back to false.
                            setLastItemLoading(true);
                            loadClubs(clubsResponse.getMeta().getCurrentPage() + 1, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the dismissLoader flag of the last club to b and redraws only that row; does nothing
     * when the list is empty or the adapter is missing.
     */
    private void setLastItemLoading(boolean b) {
        if (clubs != null && clubs.size() > 0 && clubsAdapter != null) {
            ClubListResponse player = clubs.get(clubs.size() - 1);
            player.setDismissLoader(b);
            clubsAdapter.updateItem(clubs.size() - 1, player);
        }
    }

    /**
     * Compares ids as strings, so the match works whatever numeric type getId returns; returns the
     * first matching index, or -1 when no club has that id, for example a club removed since the
     * screen opened.
     */
    private int findClubPosition(ClubListResponse club) {
        for (int i = 0; i < clubs.size(); i++) {
            if (String.valueOf(clubs.get(i).getId()).equals(String.valueOf(club.getId()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Request code 39; onActivityResult puts the returned club back at "updatePos", defaulting to
     * row 0 if that extra is missing.
     */
    private void openEditClub(ClubListResponse mClub, int mPosition) {
        Intent intent = new Intent(context, CreateClubActivity.class);
        intent.putExtra("club", mClub);
        intent.putExtra("assocId", association.getId());
        intent.putExtra("updatePos", mPosition);
        startActivityForResult(intent, 39);
    }


    /**
     * Started without a result code, so nothing in this list changes on return; the details screen
     * always gets isAdmin false here.
     */
    private void openClubDetails(ClubListResponse mClub) {
        Intent intent = new Intent(context, ClubsDetailsActivityNew.class);
        intent.putExtra("club",mClub);
        intent.putExtra("assocId",association.getId());
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin);
        intent.putExtra("isAdmin",false);
        startActivity(intent);
    }

    /**
     * Sends an "added" status for one club, and once the reply arrives through onLogout, puts the
     * club first in both the list and the adapter. While offline it only dismisses the progress
     * dialog and the club is not added.
     */
    private void addClub(ClubListResponse club) {
        if (NetworkUtils.isConnected(context)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onError(String errorMsg) {
                    loadFinished = true;
                    AppUtils.logMessage(context, errorMsg);
                }

                @Override
                public void onResult(String reqType, Object data) {

                }

                @Override
                public void onLogout(String reqType, Logout data) {
                    loadFinished = true;
                    // If clubs has become null, a new list is made holding just this club, and the
                    // adapter is then built over it below.
                    if (clubs != null) {
                        clubs.add(0, club);
                    } else {
                        clubs = new ArrayList<>();
                        clubs.add(club);
                    }
                    if (clubsAdapter != null) {
                        clubsAdapter.addItemAtTop(club);
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                    } else {
                        // The adapter is created over clubs only if it does not exist yet; that is
                        // the case where the club was already added to the list above.
                        clubsAdapter = new EntityListAdapter(context, clubs, "clubsAssoc", isAdmin, actionListener, "white");
                        recyclerView.setAdapter(clubsAdapter);
                    }
                    // Once at least one row exists the empty message gives way to the list.
                    if (clubsAdapter.getItemCount() > 0) {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAssociationsLoaded(String reqType, AssociationsListParentResponse data) {

                }

                @Override
                public void onAssociationLoaded(String msg, AssociationEntityRes data) {

                }
            });
            // The status call takes ids as strings, so the single club id is converted with
            // String.valueOf.
            ArrayList<String> clubIds = new ArrayList<>();
            clubIds.clear();
            // The club object itself is marked with the "added" action before it is sent and later
            // shown.
            club.setAction("added");
            clubIds.add(String.valueOf(club.getId()));
            ArrayList<ClubListResponse> clubItems = new ArrayList<>();
            clubItems.add(club);
            AssociationRepository.getInstance().updateClubsAssociationStatus(association.getId(), clubIds, "added", clubItems);
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * On success the row at position is removed from the local list and the adapter. The progress dialog blocks input
     * until the reply or error.
     */
    private void deleteClub(int position, ClubListResponse club) {
        // While offline this only logs the no-internet message and dismisses the dialog; the row
        // stays.
        if (NetworkUtils.isConnected(context)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onError(String errorMsg) {
                    loadFinished = true;
                    AppUtils.logMessage(context, errorMsg);
                    progressDialog.dismiss();
                }

                @Override
                public void onResult(String reqType, Object data) {

                }

                @Override
                public void onLogout(String reqType, Logout data) {
                    loadFinished = true;
                    AppUtils.showLongTopToast(context, "Clubs deleted successfully!");
                    // If the list changed after the dialog opened, this position may point at a
                    // different club, since removal is by index and not by id.
                    clubs.remove(position);
                    clubsAdapter.removeItem(position);
                    if (clubsAdapter.getItemCount() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onAssociationsLoaded(String reqType, AssociationsListParentResponse data) {

                }

                @Override
                public void onAssociationLoaded(String msg, AssociationEntityRes data) {

                }
            });
            // Shown after the listener is installed and before the request, and dismissed in both
            // onError and onLogout.
            progressDialog.show();
            ArrayList<String> clubIds = new ArrayList<>();
            ArrayList<ClubListResponse> clubItems = new ArrayList<>();
            clubIds.clear();
            clubIds.add(String.valueOf(club.getId()));
            clubItems.add(club);
            AssociationRepository.getInstance().updateClubsAssociationStatus(association.getId(), clubIds, "deleted", clubItems);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Marks a club as having a manager on the server and refreshes its row. A reply may come
     * through onResult or onLogout; both handle a reqType of "joinAsClubManager" the same way, and
     * the dialog is dismissed for any reqType.
     */
    private void joinAsClubManager(ClubListResponse club, int position) {
        if (NetworkUtils.isConnected(context)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onError(String errorMsg) {
                    AppUtils.logMessage(context, errorMsg);
                    progressDialog.dismiss();
                }

                @Override
                public void onResult(String reqType, Object data) {
                    if (reqType.equalsIgnoreCase("joinAsClubManager")) {
                        // On success the manager becomes a ContactInfo with an empty name,
                        // replacing any official name and avatar that onStatusUpdate or
                        // onActivityResult set before calling.
                        ContactInfo info = new ContactInfo();
                        info.setName("");
                        club.setManager(info);
                        AppUtils.showLongTopToast(context,
                                context.getResources().getString(R.string.congrats_you_are_added_as_club_manager));
                        clubsAdapter.updateItem(position, club);
                        progressDialog.dismiss();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onLogout(String reqType, Logout data) {
                    if (reqType.equalsIgnoreCase("joinAsClubManager")) {
                        ContactInfo info = new ContactInfo();
                        info.setName("");
                        club.setManager(info);
                        AppUtils.showLongTopToast(context,
                                context.getResources().getString(R.string.congrats_you_are_added_as_club_manager));
                        clubsAdapter.updateItem(position, club);
                        progressDialog.dismiss();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onAssociationsLoaded(String reqType, AssociationsListParentResponse data) {

                }

                @Override
                public void onAssociationLoaded(String msg, AssociationEntityRes data) {

                }
            });
            progressDialog.show();
            AssociationRepository.getInstance().joinAsClubManager2(club.getId());
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Accepts an invite of type "AssociationClub" for clubId through CricketApiClient. On success
     * the club goes to the top via handleClubAdded; on error the list is reloaded from page 0.
     */
    private void acceptTeamInvite(int clubId, ClubListResponse club) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String errorMsg) {
                    AppUtils.logMessage(context, errorMsg);
                    setLoading.onToggled(false);
                    loadClubs(0, false);
                }

                @Override
                public void onResponse(Object data, String reqType) {
                    if (reqType.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        handleClubAdded(data, club);
                    }
                }
            });
            // getArguments must be non-null here, since the token is read from it without a check.
            String token = getArguments().getString("invitation_token");
            invitationToken = token;
            if (token == null || token.isEmpty()) {
                invitationToken = AppConstants.pendingInviteToken;
            }
            String currentToken = invitationToken;
            // With neither an argument token nor a pending one, a toast is shown and nothing is
            // sent; the loading indicator is not turned on in that case.
            if (currentToken == null || currentToken.isEmpty()) {
                AppUtils.showLongTopToast(context, "Invalid invite token");
                return;
            }
            setLoading.onToggled(true);
            CricketApiClient.getInstance().acceptTeamInviteByType(invitationToken, "AssociationClub", clubId);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            setLoading.onToggled(false);
        }
    }

    /**
     * Sends "accept" or "reject" for one club. The reply is handled only when its reqType is
     * "AddDelClubssToAssociation": a reject removes the row at position, an accept reloads the
     * list through handleClubAdded.
     */
    private void respondToAssocInvite(int clubId, boolean accept, int position) {
        if (NetworkUtils.isConnected(context)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onError(String errorMsg) {
                    AppUtils.logMessage(context, errorMsg);
                    setLoading.onToggled(false);
                }

                @Override
                public void onResult(String reqType, Object data) {

                }

                @Override
                public void onLogout(String reqType, Logout data) {
                    if (reqType.equalsIgnoreCase("AddDelClubssToAssociation")) {
                        // Rejected clubs leave the list at the position from the dialog, and the
                        // empty message shows when no row is left.
                        if (!accept) {
                            clubs.remove(position);
                            clubsAdapter.removeItem(position);
                            if (clubsAdapter.getItemCount() <= 0) {
                                recyclerView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                            setLoading.onToggled(false);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            return;
                        }
                        // Passing null as the club makes handleClubAdded take its reload branch,
                        // so the accepted club arrives with page 0.
                        handleClubAdded(data, null);
                    }
                }

                @Override
                public void onAssociationsLoaded(String reqType, AssociationsListParentResponse data) {

                }

                @Override
                public void onAssociationLoaded(String msg, AssociationEntityRes data) {

                }
            });
            setLoading.onToggled(true);
            String action = accept ? "accept" : "reject";
            ArrayList<String> clubIds = new ArrayList<>();
            clubIds.clear();
            clubIds.add(String.valueOf(clubId));
            // Unlike add and delete, no club objects are sent with a reply, so the item list is
            // null.
            AssociationRepository.getInstance().updateClubsAssociationStatus(association.getId(), clubIds, action, null);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            setLoading.onToggled(false);
        }
    }

    /**
     * The progress dialog cannot be cancelled, so it blocks input until a callback dismisses it.
     * The adapter is built over the shared clubs list, but no layout manager is set here; that is
     * left to initRecyclerView.
     */
    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        setLoading = this;
        actionListener = this;
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_listing);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        AppUtils.showHasNoMessage("association", emptyText, "club");
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        clubsAdapter = new EntityListAdapter(context, clubs, "clubsAssoc", isAdmin, actionListener, "white");
        recyclerView.setAdapter(clubsAdapter);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
    }

    @Override
    public void onToggled(boolean show) {
        // The host activity shows or hides its own progress indicator; a host of any other type
        // makes this cast throw.
        if (show) {
            ((AssociationDetailsActivity) context).showProgress();
        } else {
            ((AssociationDetailsActivity) context).hideProgress();
        }
    }

    @Override
    public void onTaggedBinding(Object object, Object object2, String tag) {
        ClubListResponse club = (ClubListResponse) object;
        if (club == null) {
            return;
        }
        ContactInfo info = new ContactInfo();
        info.setName("");
        club.setManager(info);
        if (tag != null && tag.equalsIgnoreCase("true")) {
            isDeepLink = true;
        }
        if (!isDeepLink) {
            addClub(club);
        } else {
            acceptTeamInvite(club.getId(), club);
        }
        AppController.setClubCreatedListener(null);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String position) {
        ClubListResponse club = (ClubListResponse) object;
        if (action == null && club.getManager() == null) {
            showAddManagerDialog(club, Integer.parseInt(position));
            return;
        }
        if (action != null) {
            if (action.equals(AppConstants.MenuAction.pending)) {
                showInviteDialog(club, Integer.parseInt(position));
                return;
            }
            if (action.equals(AppConstants.MenuAction.proceed)) {
                openOfficialSelection(club);
                return;
            }
            if (action.equals(AppConstants.MenuAction.del)) {
                showDeleteDialog(club, Integer.parseInt(position));
                return;
            }
            if (action.equals(AppConstants.MenuAction.edit)) {
                openEditClub(club, Integer.parseInt(position));
                return;
            }
            if (!action.equals(AppConstants.MenuAction.cancel)) {
                return;
            }
        } else if (isAdmin) {
            openClubTeams(club, Integer.parseInt(position));
            return;
        }
        openClubDetails(club);
    }

    /**
     * Request code 545 has no branch of its own in onActivityResult, so a returned official
     * reaches the final branch, which needs result code 456660. No "itemPos" is sent here, so the
     * row is found by club id through findClubPosition.
     */
    void openOfficialSelection(ClubListResponse mClub) {
        Intent intent = new Intent(context, ClubOfficialSelectionActivityV2.class);
        intent.putExtra("club", mClub);
        intent.putExtra("mAssoc", association);
        intent.putExtra("isManageOfficial", true);
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin);
        startActivityForResult(intent, 545);
    }

    /**
     * The negative button makes the current user manager right away; the positive one opens the
     * official picker.
     */
    void showAddManagerDialog(final ClubListResponse item, final int position) {
        String subtitle = "Add Manager for club " + item.getName().toUpperCase();
        new CustomAlertDialogBuilder((Activity) context)
                .setSubtitle(subtitle)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitle(" ")
                .setMessageVisibility(View.GONE)
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setPlayerName(item.getName().toUpperCase())
                .setImageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb3)
                .setImageUrl(item.getImage())
                .withCloseButton()
                .setNegativeButtonResource(R.string.add_your_self, (dialog, which) -> {
                    addSelfAsManager(item, position, dialog, which);
                })
                .setPositiveButtonResource(R.string.from_existing, (dialog, which) -> {
                    addManagerFromExisting(item, position, dialog, which);
                })
                .createDeleteDialog()
                .show();
    }

    /**
     * Does nothing before onViewCreated has set recyclerView. Until this has run, layoutManager is
     * null, which the scroll listener and the insert-at-top paths use.
     */
    public void initRecyclerView() {

        if (recyclerView != null) {

            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without arguments association stays null, yet loading, adding and deleting clubs all
        // call association.getId().
        if (getArguments() != null) {
            association = (AssociationEntityRes) getArguments().getSerializable("mAssoc");
            isAdmin = getArguments().getBoolean("isAdmin");
            isDeepLink = getArguments().getBoolean("isDeepLink");
        }

        return inflater.inflate(R.layout.fragment_awards, container, false);
    }



    @Override
    public void onResume() {
        // The listener is registered again on each resume because onTaggedBinding clears it after
        // handling one club.
        super.onResume();
        clubCallback = this::onTaggedBinding;
        officialCallback = this::onStatusUpdate;
        AppController.setClubCreatedListener(clubCallback);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The listener is set before the views exist; initViews must run before addScrollListener,
        // which needs recyclerView.
        AppController.setClubCreatedListener(clubCallback = this::onTaggedBinding);
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        addScrollListener();
    }


    @Override
    public void onStatusUpdate(Object object, Object object2, String name) {
        if (object != null && object2 != null && name != null) {
            OfficilasResponse.OfficialData officialData = (OfficilasResponse.OfficialData) object2;
            ClubListResponse league = (ClubListResponse) object;
            int position = Integer.parseInt(name);
            ContactInfo info = new ContactInfo();
            info.setName(officialData.getName());
            info.setAvatar(officialData.getAvatar());
            OfficialType type = new OfficialType();
            type.setId(String.valueOf(officialData.getType().getId()));
            type.setCategory(String.valueOf(officialData.getType().getCategory()));
            type.setName(String.valueOf(officialData.getType().getTitle()));
            info.setType(type);
            league.setManager(info);
            joinAsClubManager(league, position);
            AppController.setManagerOfficialListener(null);
        }
    }

    /**
     * page 0 with isScroll false replaces the whole list; a later page with isScroll true appends.
     * Only page 0 shows the host progress, since later pages use the last-row loader instead.
     * Example: a refresh clears 20 rows and shows the new first page, while page 2 adds its rows
     * after them.
     */
    public void loadClubs(int page, boolean isScroll) {
        if (NetworkUtils.isConnected(context)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onError(String errorMsg) {
                    loadFinished = true;
                    AppUtils.logMessage(context, errorMsg);
                    setLoading.onToggled(false);
                    setLastItemLoading(false);
                    if (clubs.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResult(String reqType, Object data) {
                    // Any reply re-enables scroll paging, even one with a different reqType.
                    loadFinished = true;
                    if (reqType.equalsIgnoreCase("getAssocClubList")) {
                        if (data instanceof ClubListParentResponse) {
                            clubsResponse = (ClubListParentResponse) data;
                            // Both the list and the adapter are cleared together, so the appended
                            // rows start at matching index 0.
                            if (!isScroll) {
                                if (clubs != null)
                                    clubs.clear();
                                if(clubsAdapter!=null){
                                    clubsAdapter.clearItems();
                                }
                            }
                            // An empty page keeps the rows already shown; the empty message
                            // appears only when nothing was loaded at all.
                            if(clubsResponse.getData()!=null && clubsResponse.getData().size()>0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                                setLastItemLoading(false);
                                clubs.addAll(clubsResponse.getData());
                                clubsAdapter.appendItems(clubsResponse.getData());
                            }else {
                                if (clubs.size() < 1) {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.VISIBLE);
                                }
                            }
                            setLoading.onToggled(false);
                        }
                        setLoading.onToggled(false);
                        setLastItemLoading(false);
                    }
                }

                @Override
                public void onAssociationsLoaded(String reqType, AssociationsListParentResponse data) {

                }

                @Override
                public void onAssociationLoaded(String msg, AssociationEntityRes data) {

                }

                @Override
                public void onLogout(String message, Logout data) {

                }
            });
            if (page == 0) {
                setLoading.onToggled(true);
            }
            AssociationRepository.getInstance().getClubsOfAssociation(page, association.getId(), new ClubsOfAssocPOGO("FROM_PLATFORM", "", "", "", ""),"manager");
        } else {
            // Marking the load finished while offline lets the next downward scroll try again.
            loadFinished = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            setLastItemLoading(false);
            if (clubs.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Negative rejects through a confirmation step, positive accepts right away; position is
     * captured now and used when the reply arrives.
     */
    public void showInviteDialog(final ClubListResponse item, final int position) {
        new CustomAlertDialogBuilder((getActivity()))
                .setSubtitle(item.getName()+" wants to participate in "+association.getName()+"?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_assoc_club_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(item.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb2)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(item.getImage())
                .withCloseButton()
                .setNegativeButtonResource(R.string.reject, (dialog, which) -> {
                    rejectInvite(item,position, dialog, which);
                })
                .setPositiveButtonResource(R.string.accept, (dialog, which) -> {
                    acceptInvite(item,position, dialog, which);
                })
                .createDeleteDialog()
                .show();
    }
    /**
     * Yes sends the reject; No reopens the invite dialog with the same club and position.
     */
    public void showRejectDialog(final ClubListResponse item, final int position) {
        new CustomAlertDialogBuilder((getActivity()))
                .setMessage("Do you want to reject the club?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> {
                    reopenInvite(item,position, dialog, which);
                })
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> {
                    confirmRejectInvite(item,position, dialog, which);
                })
                .createDefaultDialog()
                .show();
    }
    /**
     * Delete goes through confirmDeleteClub with the position captured here; Cancel only closes
     * the dialog.
     */
    void showDeleteDialog(final ClubListResponse clubListResponse, final int pos) {
        new CustomAlertDialogBuilder((getActivity()))
                .setSubtitle(getString(R.string.are_you_sure_del) + " " + clubListResponse.getName() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_club_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(clubListResponse.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb1)
                .setImageUrl(clubListResponse.getImage())
                .setImageVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> {
                    confirmDeleteClub(pos,clubListResponse,dialog, which);
                })
                .createDeleteDialog()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code has its own branch; result code 456660 with an official and a club in
        // the extras is handled under officialRequestCode and in the final branch.
        if (requestCode == listRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A single club returned under "club" goes through addClub. Clubs under "clubList"
                // are added to the local list and the adapter, each at the top, so the last one ends up first.
                if(data.getSerializableExtra("clubList")==null) {
                    if(data.getSerializableExtra("club")!=null){
                        addClub((ClubListResponse) data.getSerializableExtra("club"));
                    }

                }
                else {
                    // This local list hides the field of the same name, so the field is written
                    // through this.clubs.
                    ArrayList<ClubListResponse> clubs = (ArrayList<ClubListResponse>) data.getSerializableExtra("clubList");
                    if(clubs!=null){
                        for(int i = 0; i< clubs.size(); i++){
                            this.clubs.add(0, clubs.get(i));
                            clubsAdapter.addItemAtTop(clubs.get(i));
                            layoutManager.smoothScrollToPosition(recyclerView,null,0);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        }
                    }

                }
            }
        } else if (requestCode == inviteRequestCode) {
            // A club returned from the invite screen goes through acceptTeamInvite, which needs
            // the invitation token.
            if (resultCode == Activity.RESULT_OK) {
                if(data!=null) {
                    ClubListResponse club = (ClubListResponse) data.getSerializableExtra("club");
                    acceptTeamInvite(club.getId(), club);
                }
            }
        }else if(requestCode == 39){
            if(resultCode == Activity.RESULT_OK){
                // A missing "updatePos" extra defaults to row 0, so that row is the one replaced.
                ClubListResponse club = (ClubListResponse) data.getSerializableExtra("club");
                int position = data.getIntExtra("updatePos",0);
                if(club!=null){
                    clubsAdapter.updateItem(position,club);
                }
            }
        }else if (requestCode == officialRequestCode) {
            // The row is updated only when both the club and a position of 0 or more came back.
            if(resultCode == Activity.RESULT_OK){
                if(data!=null) {
                    ClubListResponse club = (ClubListResponse) data.getSerializableExtra("club");
                    int position = data.getIntExtra("itemPos",-1);
                    if(club!=null && position>-1){
                        clubsAdapter.updateItem(position,club);
                    }
                }
            }else if(resultCode == 456660){
                if(data!=null && data.getSerializableExtra(AppConstants.officialKey)!=null && data.getSerializableExtra("club")!=null){
                    OfficilasResponse.OfficialData item = (OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialKey);
                    ClubListResponse tournament = (ClubListResponse) data.getSerializableExtra("club");
                    int position = data.getIntExtra("itemPos", -1);
                    ContactInfo info = new ContactInfo();
                    info.setName(item.getName());
                    info.setAvatar(item.getAvatar());
                    OfficialType type = new OfficialType();
                    type.setId(String.valueOf(item.getType().getId()));
                    type.setCategory(String.valueOf(item.getType().getCategory()));
                    type.setName(String.valueOf(item.getType().getTitle()));
                    info.setType(type);
                    if(tournament ==null)return;
                    tournament.setManager(info);
                    joinAsClubManager(tournament, position);
                }
            }
        }else if(requestCode == 165){
            // Any return from the teams screen reloads the list from page 0, whatever the result
            // code.
            loadClubs(0,false);
        }else {
            // any other request may return a selected official for a club
            if(resultCode == 456660 && data!=null && data.getSerializableExtra(AppConstants.officialKey)!=null && data.getSerializableExtra("club")!=null){
                OfficilasResponse.OfficialData item = (OfficilasResponse.OfficialData) data.getSerializableExtra(AppConstants.officialKey);
                ClubListResponse tournament = (ClubListResponse) data.getSerializableExtra("club");
                // findClubPosition is evaluated as the default even when "itemPos" is present; a
                // club no longer in the list gives -1 and the method returns without joining.
                int position = data.getIntExtra("itemPos", findClubPosition(tournament));
                if(position < 0)return;
                ContactInfo info = new ContactInfo();
                info.setName(item.getName());
                info.setAvatar(item.getAvatar());
                OfficialType type = new OfficialType();
                type.setId(String.valueOf(item.getType().getId()));
                type.setCategory(String.valueOf(item.getType().getCategory()));
                type.setName(String.valueOf(item.getType().getTitle()));
                info.setType(type);
                if(tournament ==null)return;
                tournament.setManager(info);
                joinAsClubManager(tournament, position);
            }
        }
    }


}
