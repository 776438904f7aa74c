/*
 * Adapts one RecyclerView list whose row kind is fixed by the listType string. getItemViewType
 * ignores the position and maps that string to a code, onCreateViewHolder inflates the layout and
 * holder for the code, and onBindViewHolder calls a bind method that casts the row's model out of
 * the untyped items list. Bind methods fill views, keep row state in view tags and attach click
 * handlers. Taps, popup-menu choices, clone-dialog choices and preference toggles all report
 * through the one DialogConfirmListener as a MenuAction, the model, and a position, id or marker
 * string.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.OfficilasResponse.OfficialData;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PreferencesResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.image.ImageLoader;
import app.utils.AppUtils;
import app.dialog.CustomAlertDialogBuilder;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * A single adapter serves every list kind. The holder type from onCreateViewHolder and the model
 * type stored in items must both agree with listType, because each bind method casts both without
 * checking.
 */
public class EntityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list holding models of whatever type listType implies; an element of another type makes
     * the bind method's cast throw ClassCastException. Indexes here are the adapter positions, so
     * each mutator below pairs its change with the matching notify call.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Compared with String.matches, which tests the whole string as a regular expression. The
     * literal keys contain no regex metacharacters, so each test acts as an exact, case-sensitive
     * equality check. A null value throws as soon as a row type is requested.
     */
    String listType;
    /**
     * Turns on owner and admin controls: overflow menus, the visible pending-approval label with
     * its pendingApprovalView tag, and the first-row hint in bindTeam.
     */
    private boolean editable;
    /**
     * Receives every user action from rows, menus, the clone dialog and switches; handlers that
     * check it for null do nothing when it is absent.
     */
    DialogConfirmListener listener;
    /**
     * Per-list option read in two ways: as a String compared with "isDeepLink" or "white", and in
     * showPlayerMenu as an ArrayList of integers whose non-emptiness reveals an extra menu entry.
     * Paths that cast it to String need it to be a String or null.
     */
    Object extraData;
    private int selectedPosition = -1;

    /**
     * Copies the given models into the adapter's own list, so later additions to the caller's list
     * are not seen here, and a null argument yields an empty adapter. The context is kept for
     * resources, images and popups, and showCloneDialog also needs it to be an Activity.
     */
    public EntityListAdapter(Context context, ArrayList<?> items, String listType, boolean isEditable, DialogConfirmListener listener, Object extra) {
        this.inflater = LayoutInflater.from(context);
        // The field is always null at this point in construction, so a fresh list is always
        // created before copying.
        if (this.items == null)
            this.items = new ArrayList<Object>();
        if (items != null)
            this.items.addAll(items);
        this.context = context;
        this.listType = listType;
        this.editable = isEditable;
        this.listener = listener;
        this.extraData = extra;
    }


    /**
     * Holder for the card used by codes 1 (associations) and 6 (club admin). Its three stat value
     * and label pairs are relabelled by each bind method, so the matches, runs and wickets names
     * in the ids do not describe what they show.
     */
    public class AssociationViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ShapeableImageView logoView;
        private TextView typeView;
        private TextView locationView;
        private TextView moreView;

        private TextView matchesValue;
        private TextView runsValue;
        private TextView wicketsValue;

        private TextView matchesLabel;
        private TextView runsLabel;
        private TextView wicketsLabel;

        private ImageView teamImage1;
        private ImageView teamImage2;

        private LinearLayout contentLayout;
        private Button profileButton;
        private Button insightButton;
        private LinearLayout moreTeamsLayout;
        private TextView menuOptionView;
        private ProgressBar loadingProgress;
        private ConstraintLayout detailsLayout;
        private ProgressBar progressCircular;
        private View spacingView;

        AssociationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            logoView = itemView.findViewById(R.id.ivPlayer);
            typeView = itemView.findViewById(R.id.tvType);
            locationView = itemView.findViewById(R.id.tv_location);
            moreView = itemView.findViewById(R.id.tv_more);
            matchesValue = itemView.findViewById(R.id.tv_matches_value);
            runsValue = itemView.findViewById(R.id.tv_runs_value);
            wicketsValue = itemView.findViewById(R.id.tv_wickets_value);
            matchesLabel = itemView.findViewById(R.id.tv_matches);
            runsLabel = itemView.findViewById(R.id.tv_runs);
            wicketsLabel = itemView.findViewById(R.id.tv_wickets);
            teamImage1 = itemView.findViewById(R.id.iv_team_1);
            teamImage2 = itemView.findViewById(R.id.iv_team_2);
            contentLayout = itemView.findViewById(R.id.clMainContent);
            profileButton = itemView.findViewById(R.id.btn_profile);
            insightButton = itemView.findViewById(R.id.btn_insight);
            moreTeamsLayout = itemView.findViewById(R.id.ll_more_teams);
            detailsLayout = itemView.findViewById(R.id.cl_details);
            // The details block is forced visible every time a holder is created, whatever the
            // layout's default.
            detailsLayout.setVisibility(View.VISIBLE);
            progressCircular = itemView.findViewById(R.id.progress_circular);


            // Optional views are assigned only when the inflated layout contains them; absent ones
            // stay null and the bind methods test for null before touching them.
            if (itemView.findViewById(R.id.last_spacing) != null)
                spacingView = itemView.findViewById(R.id.last_spacing);
            if (itemView.findViewById(R.id.tv_menu_option) != null)
                menuOptionView = itemView.findViewById(R.id.tv_menu_option);
            if (itemView.findViewById(R.id.content_loading_progress) != null)
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);

        }
    }

    /**
     * Shared by codes 2, 3, 4, 7, 8 and 9 across three different layouts, so most of its views are
     * optional and can be null depending on which layout inflated the row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView typeView;
        ImageView imageView;
        LinearLayout contentLayout;
        ImageView pendingIcon;
        ImageView selectView;
        ImageView verifiedIcon;
        TextView approvalView;
        ImageView detailsIcon;
        public View lastSpacing;
        TextView pendingCountView;
        private ProgressBar loadingProgress;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            typeView = itemView.findViewById(R.id.tvType);
            imageView = itemView.findViewById(R.id.ivPlayer);
            contentLayout = itemView.findViewById(R.id.clMainContent);
            if (itemView.findViewById(R.id.chkIsSelect) != null)
                selectView = itemView.findViewById(R.id.chkIsSelect);
            if (itemView.findViewById(R.id.verified) != null)
                verifiedIcon = itemView.findViewById(R.id.verified);
            if (itemView.findViewById(R.id.last_spacing) != null)
                lastSpacing = itemView.findViewById(R.id.last_spacing);
            if (itemView.findViewById(R.id.content_loading_progress) != null)
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);
            if (itemView.findViewById(R.id.tv_approval) != null)
                approvalView = itemView.findViewById(R.id.tv_approval);
            if (itemView.findViewById(R.id.iv_details) != null)
                detailsIcon = itemView.findViewById(R.id.iv_details);
            // The pending count text is looked up only together with the pending icon, which lets
            // bindClubWithCity use both after checking just the icon.
            if (itemView.findViewById(R.id.pending) != null) {
                pendingIcon = itemView.findViewById(R.id.pending);
                pendingCountView = itemView.findViewById(R.id.tv_pending_count);
            }
        }
    }

    /**
     * Holder for the team card (code 5). The more-teams group with its two images and counter is
     * looked up only when ll_more_teams is in the layout, and bindTeam always hides that group.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder {

        TextView teamNameView;
        TextView tournamentNameView;
        TextView membersView;
        TextView locationView;
        ImageView teamImage;
        LinearLayout itemLayout;
        LinearLayout locationLayout;
        TextView menuOptionView;
        ImageView selectedIcon;
        TextView moreView;
        ImageView teamImage1;
        ImageView teamImage2;
        LinearLayout moreTeamsLayout;
        public View lastSpacing;
        private ProgressBar loadingProgress;

        TeamViewHolder(View itemView) {
            super(itemView);
            teamNameView = itemView.findViewById(R.id.tv_team_name);
            tournamentNameView = itemView.findViewById(R.id.tv_tounament_name);
            membersView = itemView.findViewById(R.id.tv_members);
            locationView = itemView.findViewById(R.id.tv_location);
            teamImage = itemView.findViewById(R.id.iv_team_image);
            itemLayout = itemView.findViewById(R.id.ll_item);
            locationLayout = itemView.findViewById(R.id.ll_location);
            menuOptionView = itemView.findViewById(R.id.tv_menu_option);
            if (itemView.findViewById(R.id.iv_selected) != null)
                selectedIcon = itemView.findViewById(R.id.iv_selected);
            if (itemView.findViewById(R.id.last_spacing) != null)
                lastSpacing = itemView.findViewById(R.id.last_spacing);
            if (itemView.findViewById(R.id.content_loading_progress) != null)
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);
            if (itemView.findViewById(R.id.ll_more_teams) != null) {
                moreTeamsLayout = itemView.findViewById(R.id.ll_more_teams);
                teamImage1 = itemView.findViewById(R.id.iv_team_1);
                teamImage2 = itemView.findViewById(R.id.iv_team_2);
                moreView = itemView.findViewById(R.id.tv_more);
            }
        }
    }

    /**
     * Holder for competition rows (code 10).
     */
    protected class CompetitionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView teamsNumberView;
        public TextView startDateView;
        public TextView endDateView;
        public TextView visitCountView;
        public ImageView logoView;
        public ImageView menuIcon;
        public ConstraintLayout itemLayout;
        public Button spacingView1;
        public Button spacingView2;
        public ProgressBar progressBar;

        public CompetitionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_competition_title);
            teamsNumberView = itemView.findViewById(R.id.tv_teams_number);
            startDateView = itemView.findViewById(R.id.tv_start_date);
            endDateView = itemView.findViewById(R.id.tv_end_date);
            // The generically named textView2 carries the visit count that bindCompetition writes.
            visitCountView = itemView.findViewById(R.id.textView2);
            logoView = itemView.findViewById(R.id.iv_logo);
            menuIcon = itemView.findViewById(R.id.iv_menu);
            itemLayout = itemView.findViewById(R.id.cl_item);
            spacingView1 = itemView.findViewById(R.id.extra_spacing_view_1);
            spacingView2 = itemView.findViewById(R.id.extra_spacing_view_2);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Both spacer buttons start hidden; bindCompetition later shows only the first one,
            // and only on the last row.
            spacingView1.setVisibility(View.GONE);
            spacingView2.setVisibility(View.GONE);
        }
    }


    /**
     * Reacts to the approval label of a player row. The tag it reads is always a String, because
     * bindPlayerDetails sets it in the same branch that attaches this handler. Rows tagged
     * publicView produce no callback; only pendingApprovalView rows send MenuAction.show with the
     * marker "pending" instead of a position.
     */
    private void onPlayerPendingClicked(ItemViewHolder holder, Player data, View view) {
        if (listener == null)
            return;
        if (holder.itemView.getTag().equals("publicView")) {

        } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
            listener.onDialogConfirmed(AppConstants.MenuAction.show, data, null, "pending");
        }

    }


    /**
     * In editable lists the Player is parked in the icon's tag so showEntityOptionsMenu and
     * onEntityMenuItem can read it back, and the menu uses the position at click time. Otherwise
     * the tap proceeds with the position captured when the row was bound.
     */
    private void onPlayerMoreClicked(ItemViewHolder holder, Player data, int position, View view) {
        if (editable) {
            holder.detailsIcon.setTag(data);
            showEntityOptionsMenu(holder.detailsIcon, context, holder.getAdapterPosition());
        } else
            listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(position));
    }

    /**
     * Whole-row tap on a player details row, reported as proceed with the position captured at
     * bind time.
     */
    private void onPlayerClicked(Player data, int position, View view) {
        listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(position));
    }

    /**
     * Official rows get the shared entity menu only in editable lists; in read-only lists the tap
     * does nothing.
     */
    private void onOfficialMoreClicked(ItemViewHolder holder, OfficialData data, View view) {
        if (editable) {
            holder.detailsIcon.setTag(data);
            showEntityOptionsMenu(holder.detailsIcon, context, holder.getAdapterPosition());
        }
    }

    /**
     * Officials already in the club ignore taps. Only deep-link lists report the tap, with a null
     * action and the official's id, so other lists produce no callback.
     */
    private void onOfficialClicked(OfficialData data, View view) {
        if (data.isInClub())
            return;
        if (extraData != null && ((String) extraData).equalsIgnoreCase("isDeepLink")) {
            listener.onDialogConfirmed(null, data, null, String.valueOf(data.getId()));
            return;
        }
    }

    /**
     * Clubs already in the association cannot be picked. Deep-link lists report straight away by
     * id. Otherwise the selection flag on the model itself is flipped, so bindClubListing redraws
     * the same state after recycling. The background and check mark are then updated in place and
     * the id is reported. With no listener nothing toggles.
     */
    private void onClubSelected(ClubListResponse data, ItemViewHolder holder, View view) {
        if (data.isInAssociation())
            return;
        if (extraData != null && ((String) extraData).equalsIgnoreCase("isDeepLink")) {
            listener.onDialogConfirmed(null, data, null, String.valueOf(data.getId()));
            return;
        }
        if (listener != null) {
            data.setSelected(!data.isSelected());
            holder.contentLayout.setBackground(data.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.selectView != null)
                holder.selectView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            listener.onDialogConfirmed(null, data, null, String.valueOf(data.getId()));
        }
    }

    /**
     * Same tag dispatch as onPlayerPendingClicked, for official rows: only pendingApprovalView
     * rows send MenuAction.show with "pending".
     */
    private void onOfficialPendingClicked(ItemViewHolder holder, OfficialData data, View view) {
        if (listener == null)
            return;
        if (holder.itemView.getTag().equals("publicView")) {

        } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
            listener.onDialogConfirmed(AppConstants.MenuAction.show, data, null, "pending");
        }

    }

    /**
     * Same select-or-deep-link flow as onClubSelected, except that players already in the club are
     * the ones locked out.
     */
    private void onPlayerSelected(Player data, ItemViewHolder holder, View view) {
        if (data.isInClub())
            return;
        if (extraData != null && ((String) extraData).equalsIgnoreCase("isDeepLink")) {
            listener.onDialogConfirmed(null, data, null, String.valueOf(data.getId()));
            return;
        }
        if (listener != null) {
            data.setSelected(!data.isSelected());
            holder.contentLayout.setBackground(data.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.selectView != null)
                holder.selectView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            listener.onDialogConfirmed(null, data, null, String.valueOf(data.getId()));
        }

    }

    /**
     * Blocked officials and those already in the club or the association cannot be toggled. Unlike
     * the player and club variants there is no deep-link shortcut, and the callback carries the
     * adapter position at click time rather than an id.
     */
    private void onOfficialSelected(OfficialData data, ItemViewHolder holder, View view) {
        if (data.isBlocked())
            return;
        if (data.isInClub()) {
            return;
        }
        if (data.isInAssociation()) {
            return;
        }
        if (listener != null) {
            data.setSelected(!data.isSelected());
            holder.contentLayout.setBackground(data.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.selectView != null)
                holder.selectView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            listener.onDialogConfirmed(null, data, null, String.valueOf(holder.getAdapterPosition()));
        }

    }

    /**
     * Opens the club menu only in editable lists, after storing the club in the icon's tag for
     * onClubOptionItem.
     */
    private void onClubMoreClicked(ItemViewHolder holder, ClubListResponse data, View view) {
        if (editable) {
            holder.detailsIcon.setTag(data);
            showClubMenu(holder.detailsIcon, context, holder.getAdapterPosition());
        }
    }

    /**
     * Reached from all three association-card targets, since the profile button and the content
     * area forward their clicks to the insight button.
     */
    private void onAssociationClicked(AssociationEntityRes data, AssociationViewHolder holder, View view) {
        listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(holder.getAdapterPosition()));
    }

    /**
     * Approval-label tap for clubs. Only pendingApprovalView rows report, using MenuAction.pending
     * and the current position rather than the "pending" marker used for players and officials.
     */
    private void onPendingClubClicked(ItemViewHolder holder, ClubListResponse data, View view) {
        if (listener == null)
            return;
        if (holder.itemView.getTag().equals("publicView")) {

        } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
            listener.onDialogConfirmed(AppConstants.MenuAction.pending, data, null, String.valueOf(holder.getAdapterPosition()));
        }

    }


    /**
     * Club-admin card target; the profile button and the content area reach it by clicking the
     * insight button.
     */
    private void onClubItemClicked(ClubListResponse data, AssociationViewHolder holder, View view) {

        listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(holder.getAdapterPosition()));
    }

    /**
     * While the pending-approval label is showing, a row tap is ignored and the label's own
     * handler takes over. bindClubWithCity shows that label only for unconfirmed clubs in editable
     * lists. Every other row reports a null action and the current position.
     */
    private void onClubPublicClicked(ItemViewHolder holder, ClubListResponse data, View view) {
        if (holder.approvalView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (listener != null)
            listener.onDialogConfirmed(null, data, null, String.valueOf(holder.getAdapterPosition()));

    }

    /**
     * Interprets the tag written by bindTeam. Public rows report by team id, with a null action in
     * read-only lists and proceed in editable ones. Add-squad rows always proceed with the id.
     * Pending rows send show with "pending".
     */
    private void onTeamItemClicked(TeamViewHolder holder, TeamModel data, View view) {
        if (listener == null)
            return;
        if (holder.itemView.getTag().equals("publicView")) {
            if (!editable)
                listener.onDialogConfirmed(null, data, null, String.valueOf(data.getId()));
            else
                listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(data.getId()));
        } else if (holder.itemView.getTag().equals("addSquadView")) {

            listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(data.getId()));

        } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
            listener.onDialogConfirmed(AppConstants.MenuAction.show, data, null, "pending");

        }

    }

    /**
     * The team reaches the menu both through the view tag and as an argument; the position is the
     * one captured at bind time.
     */
    private void onTeamMenuClicked(TeamViewHolder holder, TeamModel data, int position, boolean addSquad, View view) {
        holder.menuOptionView.setTag(data);
        showPlayerMenu(holder.menuOptionView, context, data, position, addSquad);
    }

    /**
     * Uses the binding position at click time, so the season menu targets the row's current place
     * even after rows are inserted above it.
     */
    private void onSeasonMenuClicked(SeasonViewHolder holder, View view) {
        showSeasonMenu(holder.menuIcon, context, holder.getBindingAdapterPosition());
    }

    /**
     * Dates arrive as yyyy-MM-dd and are shown as dd-MMM-yyyy through AppUtils.reformatDate. The
     * season is kept in the menu icon's tag for showSeasonMenu. In read-only lists the icon is
     * INVISIBLE rather than GONE, so it still takes up its space in the layout.
     */
    private void bindSeason(SeasonViewHolder holder, int position) {
        SeasonsResponse seasonsResponse = (SeasonsResponse) items.get(position);
        holder.titleView.setText(seasonsResponse.getTitle());
        holder.menuIcon.setTag(seasonsResponse);
        if (seasonsResponse.getStart_date() != null)
            holder.startDateView.setText(AppUtils.reformatDate(seasonsResponse.getStart_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        if (seasonsResponse.getEnd_date() != null)
            holder.endDateView.setText(AppUtils.reformatDate(seasonsResponse.getEnd_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        holder.menuIcon.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        holder.menuIcon.setOnClickListener(view -> onSeasonMenuClicked(holder, view));
    }

    /**
     * Decides the team row's mode from three inputs: whether the logged-in user is a team owner,
     * the editable flag, and the confirmation state. Owners get an add-squad or pending label and
     * a tag that onTeamItemClicked dispatches on; others get a public row with a player count.
     * Example: an owner in a read-only list with isConfirmed 1 and 0 players gets tag
     * addSquadView, the text ADD SQUAD with an arrow, and addSquad true.
     */
    private void bindTeam(TeamViewHolder holder, int position) {
        // The spacer is shown only on the final row and hidden explicitly everywhere else, because
        // a recycled holder may still carry it from an earlier last row. The other bind methods
        // follow the same rule.
        if (holder.lastSpacing != null) {
            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        TeamModel data = (TeamModel) items.get(position);
        // The progress bar follows getDismissLoader directly: true shows it and false hides it.
        // The other bind methods do the same with their model's flag.
        if (holder.loadingProgress != null) {
            if (data.getDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.teamNameView.setText(data.getTitle());
        // Null or empty initials are cleared explicitly, so a recycled row does not keep another
        // team's text.
        if (data.getInitials() != null && !data.getInitials().isEmpty()) {
            holder.tournamentNameView.setText(data.getInitials());
        } else {
            holder.tournamentNameView.setText("");
        }
        User loggedUser = AppPrefs.loadUser(context);
        int playersCount = data.getPlayerCount();
        int isConfirmed = data.getIsConfirmed();
        boolean addSquad = false;
        // Starts from an empty list, so the owner check below also works for a team that has no
        // owners.
        ArrayList<Integer> teamOwners = new ArrayList<>();
        if (data.getOwners() != null)
            teamOwners = data.getOwners();
        // The row counts as owned only when the logged-in user's id is among the team's owner ids;
        // with no saved user the row is treated as public.
        if (teamOwners != null && teamOwners.size() > 0 && (loggedUser != null && teamOwners.contains(loggedUser.getId()))) {
            holder.menuOptionView.setVisibility(View.VISIBLE);
            if (editable) {
                // Any non-zero confirmation value counts as confirmed.
                if (isConfirmed != 0) {
                    holder.itemView.setTag("addSquadView");
                    setMembersLabel(holder.membersView, "ADD SQUAD  ", playersCount);
                    addSquad = false;

                } else {
                    holder.itemView.setTag("pendingApprovalView");
                    // Hides the menu for unconfirmed teams, although the editable check further
                    // down shows it again in editable lists.
                    holder.menuOptionView.setVisibility(View.GONE);
                    setMembersLabel(holder.membersView, "Pending Approval", playersCount);
                    addSquad = false;

                }
            } else {
                // Read-only lists are the only case where addSquad becomes true, and only for
                // confirmed teams owned by the user.
                if (isConfirmed != 0) {
                    holder.itemView.setTag("addSquadView");
                    setMembersLabel(holder.membersView, "ADD SQUAD  ", playersCount);
                    addSquad = true;

                } else {
                    holder.itemView.setTag("publicView");
                    holder.menuOptionView.setVisibility(View.GONE);
                    setMembersLabel(holder.membersView, "Pending Approval", playersCount);
                    addSquad = false;

                }
            }

        } else {
            // Non-owners get a bare player count, or no label at all when the count is below 1.
            holder.menuOptionView.setVisibility(View.GONE);
            holder.itemView.setTag("publicView");
            setMembersLabel(holder.membersView, "", playersCount);
            addSquad = false;
        }
        // Editable lists show the menu on every row, overriding the GONE set above for pending and
        // non-owned teams.
        if (editable)
            holder.menuOptionView.setVisibility(View.VISIBLE);
        // Copied into an effectively final local so the lambda below can capture it.
        boolean finalAddSquad = addSquad;
        holder.menuOptionView.setOnClickListener(view -> onTeamMenuClicked(holder, data, position, finalAddSquad, view));
        holder.itemView.setOnClickListener(view -> onTeamItemClicked(holder, data, view));
        holder.locationLayout.setVisibility(View.VISIBLE);
        holder.moreTeamsLayout.setVisibility(View.GONE);
        // The location text prefers the city and country of the location object, then the names of
        // the separate city and country objects, then a not-available string.
        if (data.getLocationPOJO() != null && data.getLocationPOJO().getCity() != null && data.getLocationPOJO().getCity() != null && data.getLocationPOJO().getCountry() != null) {
            holder.locationView.setText(data.getLocationPOJO().getCity() + ", " + data.getLocationPOJO().getCountry());
        } else if (data.getCountry() != null && data.getCity() != null && data.getCity().getName() != null && data.getCountry().getName() != null) {
            holder.locationView.setText(data.getCity().getName() + ", " + data.getCountry().getName());
        } else {
            holder.locationView.setText(context.getString(R.string.location_not_available));
        }

        ImageLoader.loadImageNoCache(context, data.getLogo(), holder.teamImage);
        // On the first row of an editable list, registers a hint with the app controller, anchored
        // on the members label's view id, and asks the controller to show pending hints. This runs
        // on every bind of position 0, not only the first.
        if (position == 0 && editable) {
            AppController.getInstance().addPendingEntry(holder.membersView.getId(), "Add / Update Squad", "Tap to manage Squad of the team ");
            AppController.getInstance().showPendingEntries();
        }
    }


    /**
     * Fills the association card. The three stat slots are relabelled as players, teams and clubs
     * and filled from the matching counts, so the runs and wickets ids no longer describe their
     * content.
     */
    private void bindAssociation(AssociationViewHolder holder, int position) {
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {
                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        AssociationEntityRes data = (AssociationEntityRes) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.getDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.wicketsLabel.setText(context.getResources().getString(R.string.tv_players));
        holder.runsLabel.setText(context.getResources().getString(R.string.tv_teams));
        holder.matchesLabel.setText(context.getResources().getString(R.string.tv_clubs));
        holder.wicketsValue.setText(String.valueOf(data.getPlayersCount()));
        holder.runsValue.setText(String.valueOf(data.getTeamsCount()));
        holder.matchesValue.setText(String.valueOf(data.getClubsCount()));

        holder.titleView.setText(data.getName());

        if (data.getCountry() != null)
            holder.typeView.setText(data.getCountry().getName());

        // All three click targets end at onAssociationClicked: the profile button and the content
        // area simply perform a click on the insight button.
        holder.insightButton.setOnClickListener(view -> {
            onAssociationClicked(data, holder, view);
        });

        holder.profileButton.setOnClickListener(view -> {
            tapInsightButton(holder, view);
        });

        holder.contentLayout.setOnClickListener(view -> {
            pressInsightButton(holder, view);
        });
        if (data.getLogo() != null)
            ImageLoader.loadImageNoCache(context, data.getLogo(), holder.logoView);
    }

    /**
     * Forwards the tap by performing a click on the insight button, whose listener set in
     * bindAssociation does the reporting.
     */
    private static void tapInsightButton(AssociationViewHolder holder, View view) {
        holder.insightButton.performClick();
    }

    /**
     * Same forwarding as tapInsightButton, here for taps on the card's content area.
     */
    private static void pressInsightButton(AssociationViewHolder holder, View view) {
        holder.insightButton.performClick();
    }

    /**
     * Club version of the card: the slots read players, teams and matches. The location string
     * falls back to a not-available resource when it is null or empty.
     */
    private void bindClubAdmin(AssociationViewHolder holder, int position) {
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {
                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        ClubListResponse data = (ClubListResponse) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.getDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.wicketsLabel.setText(context.getResources().getString(R.string.tv_players));
        holder.runsLabel.setText(context.getResources().getString(R.string.tv_teams));
        holder.matchesLabel.setText(context.getResources().getString(R.string.tv_matches));
        holder.wicketsValue.setText(String.valueOf(data.getPlayerCounts()));
        holder.runsValue.setText(String.valueOf(data.getTeamCounts()));
        holder.matchesValue.setText(String.valueOf(data.getMatchCounts()));

        holder.titleView.setText(data.getName());

        if (data.getLocation() != null && !data.getLocation().isEmpty())
            holder.typeView.setText(data.getLocation());
        else
            holder.typeView.setText(context.getResources().getString(R.string.location_not_available));

        holder.insightButton.setOnClickListener(view -> {
            onClubItemClicked(data, holder, view);
        });

        holder.profileButton.setOnClickListener(view -> {
            tapProfileButton(holder, view);
        });

        holder.contentLayout.setOnClickListener(view -> {
            pressProfileButton(holder, view);
        });
        // The menu text view exists only in some layouts. When present, the club goes into its tag
        // so showFixtureMenu picks the club-specific entries, and the view is made visible in
        // editable lists.
        if (holder.menuOptionView != null) {
            holder.menuOptionView.setTag(data);
            if (editable)
                holder.menuOptionView.setVisibility(View.VISIBLE);
            holder.menuOptionView.setTextColor(Color.BLACK);
            holder.menuOptionView.setOnClickListener(view -> onClubMenuClicked(holder, view));
        }
        if (data.getImage() != null)
            ImageLoader.loadProfileImageNoCache(context, data.getImage(), holder.logoView);
    }

    /**
     * Forwards content-area taps to the insight button, and so to onClubItemClicked.
     */
    private static void pressProfileButton(AssociationViewHolder holder, View view) {
        holder.insightButton.performClick();
    }

    /**
     * Forwards profile-button taps to the insight button, and so to onClubItemClicked.
     */
    private static void tapProfileButton(AssociationViewHolder holder, View view) {
        holder.insightButton.performClick();
    }

    /**
     * Opens the fixture menu at the row's current position; the club itself comes from the menu
     * view's tag set in bindClubAdmin.
     */
    private void onClubMenuClicked(AssociationViewHolder holder, View view) {
        showFixtureMenu(holder.menuOptionView, context, holder.getAdapterPosition());
    }


    /**
     * Code 2 row, which is also the fallback for unknown list types. It builds the location text,
     * the optional colouring for white backgrounds, the verified badge, the pending-teams badge
     * and the approval state, then wires the row and icon taps.
     */
    private void bindClubWithCity(ItemViewHolder holder, int position) {
        if (holder.lastSpacing != null) {
            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        ClubListResponse data = (ClubListResponse) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.getDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.titleView.setText(data.getName());
        // Location fallback, where the first match wins: city and country joined, then country
        // alone, then city alone, then the free-text location, then a not-available string. For
        // example, an empty city with a country set shows only the country.
        if (data.getCity() != null && data.getCountry() != null && !data.getCity().isEmpty() && !data.getCountry().isEmpty()) {
            holder.typeView.setText(data.getCity() + ", " + data.getCountry());
        } else if (data.getCountry() != null && !data.getCountry().isEmpty()) {
            holder.typeView.setText(data.getCountry());
        } else if (data.getCity() != null && !data.getCity().isEmpty()) {
            holder.typeView.setText(data.getCity());
        } else if (data.getLocation() != null && !data.getLocation().isEmpty()) {
            holder.typeView.setText(data.getLocation());
        } else {
            holder.typeView.setText(context.getResources().getString(R.string.location_not_available));
        }
        // The "white" option switches both texts to black for light backgrounds; any other value
        // leaves the layout's colours.
        if ((extraData != null && ((String) extraData).equalsIgnoreCase("white"))) {
            holder.typeView.setTextColor(Color.BLACK);
            holder.titleView.setTextColor(Color.BLACK);
        }
        // Image URLs ending in svg go to the SVG loader as a Uri and anything else to the uncached
        // loader; a null image loads nothing.
        if (data.getImage() != null) {
            if (data.getImage().endsWith("svg")) {
                Uri uri = Uri.parse(data.getImage());
                ImageLoader.loadSvgImage(context, uri, holder.imageView);
            } else ImageLoader.loadImageNoCache(context, data.getImage(), holder.imageView);
        }
        if (holder.selectView != null)
            holder.selectView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);

        // The badge is always shown, and a club without a manager gets the unverified drawable.
        if (holder.verifiedIcon != null) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
            holder.verifiedIcon.setImageDrawable(data.getManager() == null ? context.getResources().getDrawable(R.drawable.un_verified) : context.getResources().getDrawable(R.drawable.verified));
        }
        if (holder.approvalView != null) {
            holder.approvalView.setOnClickListener(view -> onPendingClubClicked(holder, data, view));
        }
        if (holder.pendingIcon != null) {
            // The badge and count appear only when the nested teams summary reports at least one
            // pending team; a missing level at any depth hides them.
            if (data.getAdditionalData() != null && data.getAdditionalData().getTeams() != null && data.getAdditionalData().getTeams().getPending() > 0) {
                holder.pendingIcon.setVisibility(View.VISIBLE);
                holder.pendingCountView.setVisibility(View.VISIBLE);
                holder.pendingCountView.setText(String.valueOf(data.getAdditionalData().getTeams().getPending()));
            } else {
                holder.pendingIcon.setVisibility(View.GONE);
                holder.pendingCountView.setVisibility(View.GONE);
            }

        }
        holder.contentLayout.setOnClickListener(view -> onClubPublicClicked(holder, data, view));

        // An unconfirmed club in an editable list shows the pending label and is tagged
        // pendingApprovalView; in a read-only list the label is hidden and the tag is publicView.
        // A confirmed club hides the label and its tag becomes an empty string. The tag drives
        // onPendingClubClicked, and the label's visibility drives onClubPublicClicked.
        if (holder.approvalView != null) {
            if (data.getIsConfirmed() == 0) {
                if (!editable) {
                    holder.approvalView.setVisibility(View.GONE);
                    holder.itemView.setTag("publicView");
                } else {
                    holder.approvalView.setVisibility(View.VISIBLE);
                    holder.itemView.setTag("pendingApprovalView");
                }
                holder.approvalView.setText(context.getResources().getString(R.string.pending_napproval));
            } else {
                holder.approvalView.setVisibility(View.GONE);
                holder.itemView.setTag("");
            }

        }
        // Editable lists show the overflow icon and read-only lists an arrow; onClubMoreClicked
        // ignores taps unless the list is editable.
        if (editable) {
            holder.detailsIcon.setVisibility(View.VISIBLE);
            holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        } else
            holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.right_arrow_gray));

        holder.detailsIcon.setOnClickListener(view -> onClubMoreClicked(holder, data, view));
    }

    /**
     * Code 4 row used to pick officials. Selection tints the background, but officials already in
     * the club or the association get a different fixed tint that replaces it, and the details
     * icon is always hidden.
     */
    private void bindOfficialDetails(ItemViewHolder holder, int position) {
        if (holder.lastSpacing != null) {
            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        OfficialData data = (OfficialData) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.getDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.titleView.setText(data.getName());
        if (data.getType() != null) {
            holder.typeView.setText(data.getType().getTitle());
        }
        ImageLoader.loadImageNoCache(context, data.getAvatar(), holder.imageView);
        holder.contentLayout.setBackground(data.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.selectView != null)
            holder.selectView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        if (data.isInClub()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
        }
        if (data.isInAssociation()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
        }
        holder.detailsIcon.setVisibility(View.GONE);
        holder.contentLayout.setOnClickListener(view -> onOfficialSelected(data, holder, view));
    }

    /**
     * Code 7 player row. The subtitle falls back from type to subtitle to a fixed text, the avatar
     * is preferred over the photo, and the approval handling mirrors clubs. Unlike clubs, an
     * unconfirmed player shows the pending label in read-only lists too, with the details icon
     * INVISIBLE there and GONE in editable lists.
     */
    private void bindPlayerDetails(ItemViewHolder holder, int position) {
        if (holder.lastSpacing != null) {
            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        Player data = (Player) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.isDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.titleView.setText(data.getName());
        if (data.getType() != null) {
            holder.typeView.setText(data.getType());
        } else if (data.getSubTitle() != null) {
            holder.typeView.setText(data.getSubTitle());
        } else {
            holder.typeView.setText("Not available");
        }
        // When neither image is set, nothing is loaded.
        if (data.getAvatar() != null && !data.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, data.getAvatar(), holder.imageView);
        } else if (data.getPhoto() != null && !data.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, data.getPhoto(), holder.imageView);
        }
        holder.contentLayout.setBackground(data.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.selectView != null)
            holder.selectView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        // The icon is made visible first and then adjusted by the approval block below; only
        // editable lists swap in the overflow drawable.
        holder.detailsIcon.setVisibility(View.VISIBLE);
        if (editable)
            holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        // The position captured here is what non-menu taps report, which is why removeItem rebinds
        // the rows after a removed one.
        holder.detailsIcon.setOnClickListener(view -> onPlayerMoreClicked(holder, data, position, view));
        holder.contentLayout.setOnClickListener(view -> onPlayerClicked(data, position, view));
        if (holder.approvalView != null)
            holder.approvalView.setOnClickListener(view -> onPlayerPendingClicked(holder, data, view));
        if (holder.approvalView != null) {
            if (data.getIsConfirmed() == 0) {
                if (!editable) {
                    holder.approvalView.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.INVISIBLE);
                    holder.itemView.setTag("publicView");
                } else {
                    holder.approvalView.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.GONE);
                    holder.itemView.setTag("pendingApprovalView");
                }
                holder.approvalView.setText(context.getResources().getString(R.string.pending_napproval));
            } else {
                holder.approvalView.setVisibility(View.GONE);
                holder.itemView.setTag("");
                if (editable)
                    holder.detailsIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Code 9 official row. The type text is hidden when the official has no type, and officials
     * already in the club show the check mark and a fixed tint even when not selected. Row taps go
     * to onOfficialClicked, which reports only in deep-link lists; edits go through the overflow
     * icon in editable lists.
     */
    private void bindOfficialRole(ItemViewHolder holder, int position) {
        if (holder.lastSpacing != null) {
            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        OfficialData data = (OfficialData) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.getDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.titleView.setText(data.getName());
        if (data.getType() != null) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(data.getType().getTitle());
        } else {
            holder.typeView.setVisibility(View.GONE);
        }

        ImageLoader.loadImageNoCache(context, data.getAvatar(), holder.imageView);
        holder.contentLayout.setBackground(data.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.selectView != null)
            holder.selectView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        if (data.isInClub()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectView != null)
                holder.selectView.setVisibility(View.VISIBLE);
        }
        if (editable) {
            holder.detailsIcon.setVisibility(View.VISIBLE);
            holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        } else {
            holder.detailsIcon.setVisibility(View.GONE);
        }
        holder.detailsIcon.setOnClickListener(view -> onOfficialMoreClicked(holder, data, view));
        holder.contentLayout.setOnClickListener(view -> onOfficialClicked(data, view));
        if (holder.approvalView != null)
            holder.approvalView.setOnClickListener(view -> onOfficialPendingClicked(holder, data, view));
        // Same pending-label and tag rules as bindPlayerDetails, with onOfficialPendingClicked
        // reacting to the tag.
        if (holder.approvalView != null) {
            if (data.getIsConfirmed() == 0) {
                if (!editable) {
                    holder.approvalView.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.INVISIBLE);
                    holder.itemView.setTag("publicView");
                } else {
                    holder.approvalView.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.GONE);
                    holder.itemView.setTag("pendingApprovalView");
                }
                holder.approvalView.setText(context.getResources().getString(R.string.pending_napproval));
            } else {
                holder.approvalView.setVisibility(View.GONE);
                holder.itemView.setTag("");
                if (editable)
                    holder.detailsIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Code 8 compact player row used for picking. The background and check mark reflect
     * isSelected, players already in the club get a fixed tint and check, and a tap toggles the
     * row through onPlayerSelected.
     */
    private void bindPlayerSimple(ItemViewHolder holder, int position) {
        if (holder.lastSpacing != null) {
            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        Player data = (Player) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.isDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.titleView.setText(data.getName());
        if (data.getType() != null) {
            holder.typeView.setText(data.getType());
        }
        ImageLoader.loadImageNoCache(context, data.getAvatar(), holder.imageView);
        holder.contentLayout.setBackground(data.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.selectView != null)
            holder.selectView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        if (data.isInClub()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectView != null)
                holder.selectView.setVisibility(View.VISIBLE);
        }
        holder.contentLayout.setOnClickListener(view -> onPlayerSelected(data, holder, view));
    }

    /**
     * Code 10 competition row. Dates that are already formatted win when present and non-empty;
     * otherwise the raw value goes through AppUtils.reformatDateOrOriginal from yyyy-MM-dd to
     * dd-MMM-yyyy.
     */
    private void bindCompetition(CompetitionViewHolder holder, int position) {
        if (holder.spacingView1 != null) {
            if (position == items.size() - 1) {
                holder.spacingView1.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView1.setVisibility(View.GONE);

            }
        }
        Competition data = (Competition) items.get(position);
        if (holder.progressBar != null) {
            if (data.getDismissLoader())
                holder.progressBar.setVisibility(View.VISIBLE);
            else
                holder.progressBar.setVisibility(View.GONE);
        }
        if (data.getFormattedDates() != null) {
            if (data.getFormattedDates().getStart_date() != null && !data.getFormattedDates().getStart_date().isEmpty()) {
                holder.startDateView.setText(" " + data.getFormattedDates().getStart_date());
            } else {
                holder.startDateView.setText(" " + AppUtils.reformatDateOrOriginal(data.getStart_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            }
            if (data.getFormattedDates().getEnd_date() != null && !data.getFormattedDates().getEnd_date().isEmpty()) {
                holder.endDateView.setText(" " + data.getFormattedDates().getEnd_date());
            } else {
                holder.endDateView.setText(" " + AppUtils.reformatDateOrOriginal(data.getEnd_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            }

        } else {
            holder.startDateView.setText(" " + AppUtils.reformatDateOrOriginal(data.getStart_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            holder.endDateView.setText(" " + AppUtils.reformatDateOrOriginal(data.getEnd_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));

        }
        // Each value gets leading spaces, and the team count gets the suffix " Teams", so 8 teams
        // reads " 8 Teams".
        holder.visitCountView.setText("  " + data.getVisitCount());
        holder.teamsNumberView.setText(" " + data.getTeamsCount() + " Teams");
        holder.titleView.setText(" " + data.getTitle());
        // The menu icon follows the competition's own admin flag, not the adapter's editable flag.
        if (data.isAdmin())
            holder.menuIcon.setVisibility(View.VISIBLE);
        else
            holder.menuIcon.setVisibility(View.GONE);
        ImageLoader.loadImageNoCache(context, data.getLogo(), holder.logoView);
        holder.itemLayout.setOnClickListener(view -> onCompetitionClicked(data, holder, view));
        holder.menuIcon.setOnClickListener(view -> onCompetitionMoreClicked(holder, data, view));
    }


    /**
     * Removes the model and animates its removal, then rebinds from that position onward so
     * positions captured by click handlers and the last-row spacer are refreshed. An index outside
     * the list throws from List.remove before any notification.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    /**
     * Passes the position at click time to the menu.
     */
    private void onCompetitionMoreClicked(CompetitionViewHolder holder, Competition competition, View view) {
        showCompetitionMenu(holder.menuIcon, context, competition, holder.getAdapterPosition());
    }

    private void onCompetitionClicked(Competition data, CompetitionViewHolder holder, View view) {

        if (listener != null) {
            listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(holder.getAdapterPosition()));
        }
    }

    /**
     * Builds the competition popup. The link-season entry starts hidden and is shown only when the
     * competition has no season. The delete entry is made visible for completed competitions, and
     * every other entry keeps the menu resource's defaults.
     */
    public void showCompetitionMenu(ImageView actionView, final Context context, Competition data, int viewAdaptePosition) {
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);

        PopupMenu popup = new PopupMenu(wrapper, actionView, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_compet);
        Menu menu = popup.getMenu();
        MenuItem item = menu.findItem(R.id.edit);
        MenuItem delete = menu.findItem(R.id.delete_match);
        MenuItem link = menu.findItem(R.id.link_season);
        link.setVisible(false);
        if (data.getSeason() == null) {
            link.setVisible(true);
        }

        if (data.isCompleted()) {
            delete.setVisible(true);
        }


        popup.setOnMenuItemClickListener(menuItem -> onCompetitionMenuItem(data, viewAdaptePosition, menuItem));
        popup.show();
    }

    /**
     * Maps the popup choice to a callback. Edit and delete send the position, and deleting a
     * completed competition is refused with a toast and returns false. New season opens the clone
     * dialog. Link season sends linkSeason with an empty string and then returns false.
     */
    private boolean onCompetitionMenuItem(Competition competition, int itemPositionInAdapter, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.edit:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.edit, competition, null, String.valueOf(itemPositionInAdapter));
                return true;
            case R.id.delete_match:
                if (competition != null && competition.isCompleted()) {
                    AppUtils.showLongTopToast(context, context.getString(R.string.cant_del_completed_compet));
                    return false;
                }
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.del, competition, null, String.valueOf(itemPositionInAdapter));
                return true;
            case R.id.new_season:
                showCloneDialog(competition, itemPositionInAdapter);
                return true;
            case R.id.link_season: {
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.linkSeason, competition, null, "");
            }
            return false;
        }
        return false;
    }

    /**
     * Asks whether to clone as a seasoned or a single tournament. The cast requires the adapter's
     * context to be an Activity. The positive button leads to the seasoned path and the negative
     * button to the single one.
     */
    private void showCloneDialog(Competition competition, int itemPositionInAdapter) {
        new CustomAlertDialogBuilder((Activity) context)
                .setMessage("Please choose your tournament type , You want to clone as")
                .setTitle("Clone Tournament")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setMessageVisibility(View.GONE)
                .withCloseButton()
                .setCancelable(true)
                .setCloseVisibility(View.VISIBLE)
                .setPositiveButtonResource(R.string.seasoned, (dialog, which) -> {
                    onCloneChoiceSelected(competition, itemPositionInAdapter, dialog, which);
                })
                .setNegativeButtonResource(R.string.single_tournament, (dialog, which) -> {
                    onCloneSingleSelected(competition, itemPositionInAdapter, dialog, which);
                })
                .createDefaultDialog().show();
    }

    /**
     * Closes the dialog before reporting, even when no listener is set.
     */
    private void onCloneSingleSelected(Competition competition, int itemPositionInAdapter, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null)
            listener.onDialogConfirmed(AppConstants.MenuAction.cloneTournamentSingle, competition, null, String.valueOf(itemPositionInAdapter));
    }

    /**
     * If the competition already has a season, the dialog closes and cloneTournament is sent with
     * the position. Without a season, the still-open dialog is attached to the competition and
     * newSeason is sent with an empty string, so the listener receives the dialog along with the
     * model. With no listener the dialog stays open.
     */
    private void onCloneChoiceSelected(Competition competition, int itemPositionInAdapter, DialogInterface  dialog, int which) {
        if (listener != null) {
            if (competition.getSeason() != null) {
                dialog.dismiss();
                listener.onDialogConfirmed(AppConstants.MenuAction.cloneTournament, competition, null, String.valueOf(itemPositionInAdapter));
            } else {
                competition.setLocalAttachment(dialog);
                listener.onDialogConfirmed(AppConstants.MenuAction.newSeason, competition, null, "");
            }
        }

    }

    /**
     * Team popup built from the player menu resource with retitled entries: show details becomes
     * team details, update role becomes edit team, update player becomes delete team, and remove
     * player becomes add to association. That last entry is shown only when extraData is a
     * non-empty list.
     */
    public void showPlayerMenu(TextView view, Context context, Object team, int position, boolean addSquad) {
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);

        PopupMenu popup = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);
        Menu menu = popup.getMenu();
        MenuItem item = menu.findItem(R.id.menu_show_details);
        MenuItem editTeam = menu.findItem(R.id.menu_update_role);
        MenuItem deleteTeam = menu.findItem(R.id.menu_update_player);
        MenuItem addteam = menu.findItem(R.id.menu_remove_player);
        item.setTitle(this.context.getResources().getString(R.string.et_team_detail));
        editTeam.setTitle(this.context.getResources().getString(R.string.edit_team));
        deleteTeam.setTitle(this.context.getResources().getString(R.string.delete_team));
        addteam.setVisible(false);
        // When extraData is a String or another non-list object, the cast throws
        // ClassCastException. The exception is caught here, so the add-to-association entry simply
        // stays hidden.
        try {
            ArrayList<Integer> addSeasons = (ArrayList<Integer>) extraData;
            if (addSeasons != null && addSeasons.size() > 0) {
                addteam.setVisible(true);
                addteam.setTitle(this.context.getResources().getString(R.string.add_team_to_assoc));
            }

        } catch (Exception ex) {

        }

        popup.setOnMenuItemClickListener(menuItem -> onTeamMenuItem(team, position, menuItem));
        popup.show();
    }

    /**
     * The entry ids keep their player-menu names. Details reports the team id with a null action,
     * while edit, delete and add-to-association report the bound position with edit, del and
     * manage.
     */
    private boolean onTeamMenuItem(Object team, int position, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_show_details:
                if (listener != null)
                    listener.onDialogConfirmed(null, (TeamModel) team, null, String.valueOf(((TeamModel) team).getId()));
                return true;
            case R.id.menu_update_role:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.edit, (TeamModel) team, null, String.valueOf(position));
                return true;
            case R.id.menu_update_player:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.del, (TeamModel) team, null, String.valueOf(position));
                return true;
            case R.id.menu_remove_player:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.manage, (TeamModel) team, null, String.valueOf(position));
                return true;
        }
        return false;
    }


    /**
     * For a club tag, hides details, shows delete and retitles the entries; any other tag keeps
     * the resource's titles and visibility.
     */
    public void showFixtureMenu(TextView view, final Context context, int position) {
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);

        PopupMenu popup = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_fixture);
        Menu menu = popup.getMenu();
        MenuItem item = menu.findItem(R.id.edit);
        MenuItem details = menu.findItem(R.id.details);
        MenuItem delete = menu.findItem(R.id.delete_match);
        if (view.getTag() instanceof ClubListResponse) {
            details.setVisible(false);
            delete.setVisible(true);
            item.setTitle(this.context.getResources().getString(R.string.update_club));
            delete.setTitle(this.context.getResources().getString(R.string.delete_club));
            details.setTitle(this.context.getResources().getString(R.string.manage_officials));
        }
        popup.setOnMenuItemClickListener(menuItem -> onFixtureMenuItem(view, position, menuItem));
        popup.show();
    }

    /**
     * The reported data is whatever the menu view's tag holds at selection time.
     */
    private boolean onFixtureMenuItem(TextView view, int position, MenuItem menuItem) {
        Object data = view.getTag();
        switch (menuItem.getItemId()) {
            case R.id.edit:

                listener.onDialogConfirmed(AppConstants.MenuAction.edit, data, null, String.valueOf(position));

                return true;
            case R.id.delete_match:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.del, data, null, String.valueOf(position));

                return true;
            case R.id.details:

                listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(position));

                return true;
        }
        return false;

    }

    /**
     * Club popup built on the player menu resource. For a club tag, the manage-officials entry
     * ends hidden whether or not a manager is set, because both branches hide it. The other three
     * entries are retitled view details, update club and delete club.
     */
    public void showClubMenu(ImageView view, final Context context, int position) {
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);

        PopupMenu popup = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);
        Menu menu = popup.getMenu();
        MenuItem item = menu.findItem(R.id.menu_show_details);
        MenuItem editTeam = menu.findItem(R.id.menu_update_role);
        MenuItem deleteTeam = menu.findItem(R.id.menu_update_player);
        MenuItem addteam = menu.findItem(R.id.menu_remove_player);

        if (view.getTag() instanceof ClubListResponse) {
            if (((ClubListResponse) view.getTag()).getManager() == null) {
                addteam.setVisible(false);
            }
            addteam.setVisible(false);
            item.setTitle(this.context.getResources().getString(R.string.view_details));
            editTeam.setTitle(this.context.getResources().getString(R.string.update_club));
            deleteTeam.setTitle(this.context.getResources().getString(R.string.delete_club));
            addteam.setTitle(this.context.getResources().getString(R.string.manage_officials));
        }

        popup.setOnMenuItemClickListener(menuItem -> onClubOptionItem(view, position, menuItem));
        popup.show();
    }

    /**
     * One popup serves clubs, players and officials, chosen by the class of the icon's tag. The
     * match-details entry is repurposed as reset password and shown only for officials. Details
     * stays visible for clubs and players and is hidden for officials.
     */
    public void showEntityOptionsMenu(ImageView view, final Context context, int position) {
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_fixture);
        Menu menu = popup.getMenu();
        MenuItem edit = menu.findItem(R.id.edit);
        MenuItem details = menu.findItem(R.id.details);
        MenuItem delete = menu.findItem(R.id.delete_match);
        MenuItem reset = menu.findItem(R.id.match_details);
        reset.setVisible(false);
        if (view.getTag() instanceof ClubListResponse) {
            details.setVisible(true);
            edit.setTitle(this.context.getResources().getString(R.string.update_club));
            delete.setTitle(this.context.getResources().getString(R.string.delete_club));
            details.setTitle(this.context.getResources().getString(R.string.manage_officials));
        } else if (view.getTag() instanceof Player) {
            details.setVisible(true);
            edit.setTitle(this.context.getResources().getString(R.string.update_player));
            delete.setTitle(this.context.getResources().getString(R.string.delete_player));
            details.setTitle(this.context.getResources().getString(R.string.view_details));
        } else if (view.getTag() instanceof OfficialData) {
            details.setVisible(false);
            reset.setVisible(true);
            edit.setTitle(this.context.getResources().getString(R.string.update_official));
            delete.setTitle(this.context.getResources().getString(R.string.delete_official));
            reset.setTitle(this.context.getResources().getString(R.string.reset_password));
            details.setTitle(this.context.getResources().getString(R.string.view_details));
        }
        popup.setOnMenuItemClickListener(menuItem -> onEntityMenuItem(view, position, menuItem));
        popup.show();
    }


    /**
     * For a season tag, only the edit entry stays visible, titled update season.
     */
    public void showSeasonMenu(ImageView view, final Context context, int position) {
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);

        PopupMenu popup = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);
        Menu menu = popup.getMenu();
        MenuItem item = menu.findItem(R.id.menu_show_details);
        MenuItem editTeam = menu.findItem(R.id.menu_update_role);
        MenuItem deleteTeam = menu.findItem(R.id.menu_update_player);
        MenuItem addteam = menu.findItem(R.id.menu_remove_player);

        if (view.getTag() instanceof SeasonsResponse) {
            item.setVisible(false);
            addteam.setVisible(false);
            deleteTeam.setVisible(false);
            editTeam.setTitle(this.context.getResources().getString(R.string.update_season));
            deleteTeam.setTitle(this.context.getResources().getString(R.string.delete_season));
        }

        popup.setOnMenuItemClickListener(menuItem -> onSeasonMenuItem(view, position, menuItem));
        popup.show();
    }

    /**
     * Club choices: view details is reported as MenuAction.cancel, update as edit, delete as del,
     * and manage officials as proceed, each with the position.
     */
    private boolean onClubOptionItem(ImageView view, int position, MenuItem menuItem) {
        Object data = view.getTag();
        switch (menuItem.getItemId()) {
            case R.id.menu_show_details:

                listener.onDialogConfirmed(AppConstants.MenuAction.cancel, data, null, String.valueOf(position));

                return true;
            case R.id.menu_update_role:

                listener.onDialogConfirmed(AppConstants.MenuAction.edit, data, null, String.valueOf(position));

                return true;
            case R.id.menu_update_player:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.del, data, null, String.valueOf(position));

                return true;
            case R.id.menu_remove_player:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(position));

                return true;
        }
        return false;
    }

    /**
     * Reset password (match_details) reports update only for officials, and both branches of
     * details send proceed.
     */
    private boolean onEntityMenuItem(ImageView view, int position, MenuItem menuItem) {
        Object data = view.getTag();
        switch (menuItem.getItemId()) {
            case R.id.edit:
                listener.onDialogConfirmed(AppConstants.MenuAction.edit, data, null, String.valueOf(position));
                return true;
            case R.id.delete_match:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.del, data, null, String.valueOf(position));
                return true;
            case R.id.match_details:
                if (view.getTag() instanceof OfficialData) {
                    if (listener != null)
                        listener.onDialogConfirmed(AppConstants.MenuAction.update, data, null, String.valueOf(position));

                }
                return true;
            case R.id.details:

                if (data instanceof Player) {
                    listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(position));
                } else {
                    listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(position));
                }
                return true;
        }
        return false;
    }

    /**
     * Same action mapping as onClubOptionItem, applied to seasons.
     */
    private boolean onSeasonMenuItem(ImageView view, int position, MenuItem menuItem) {
        Object data = view.getTag();
        switch (menuItem.getItemId()) {
            case R.id.menu_show_details:
                listener.onDialogConfirmed(AppConstants.MenuAction.cancel, data, null, String.valueOf(position));
                return true;
            case R.id.menu_update_role:
                listener.onDialogConfirmed(AppConstants.MenuAction.edit, data, null, String.valueOf(position));
                return true;
            case R.id.menu_update_player:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.del, data, null, String.valueOf(position));
                return true;
            case R.id.menu_remove_player:
                if (listener != null)
                    listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(position));
                return true;
        }
        return false;
    }


    /**
     * The size is read before clearing, because the removal notification needs the old count.
     */
    public void clearItems() {
        if (items != null) {
            int size = items.size();
            items.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Sets the members text from the title. An empty title shows "N Players" in color_pop, or
     * hides the view when the count is below 1. Pending Approval is shown in red_sys. The
     * add-squad title must match exactly, two trailing spaces included, though case is ignored:
     * below 1 player it keeps the text and adds a right arrow, otherwise it becomes "N Players".
     * Any other title follows the empty-title count rule. Example: ("ADD SQUAD  ", 11) shows "11
     * Players".
     */
    void setMembersLabel(TextView tvMembers, String title, int count) {
        if (title.isEmpty()) {
            if (count < 1) {
                tvMembers.setVisibility(View.GONE);
            } else {
                tvMembers.setVisibility(View.VISIBLE);
                tvMembers.setTextColor(context.getResources().getColor(R.color.color_pop));
                tvMembers.setText(count + " Players");
            }
        } else {
            tvMembers.setVisibility(View.VISIBLE);
            tvMembers.setText(title);
            if (title.equalsIgnoreCase("Pending Approval")) {
                int orangeColor = context.getResources().getColor(R.color.red_sys);
                tvMembers.setTextColor(orangeColor);
            } else if (title.equalsIgnoreCase("ADD SQUAD  ")) {
                if (count < 1) {
                    tvMembers.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.right_arrow_gray), null);
                } else {
                    tvMembers.setText(count + " Players");
                }
                int orangeColor = context.getResources().getColor(R.color.color_pop);
                tvMembers.setTextColor(orangeColor);
            } else {
                tvMembers.setTextColor(context.getResources().getColor(R.color.color_pop));
                if (count < 1) {
                    tvMembers.setVisibility(View.GONE);
                } else {
                    tvMembers.setText(count + " Players");
                }
            }
        }

    }

    /**
     * Inserts at index 0 and notifies only that single insertion.
     */
    public void addItemAtTop(Object dataToAdd) {
        if (items == null)
            this.items = new ArrayList<>();
        items.add(0, dataToAdd);
        notifyItemInserted(0);

    }

    /**
     * The position must lie within the list; on an empty list the call does nothing.
     */
    public void updateItem(int position, Object itemToUpdate) {
        if (items != null && items.size() > 0) {
            items.set(position, itemToUpdate);
            notifyItemChanged(position);
        }
    }

    /**
     * Appends a page of models. When rows already exist, the old last row is refreshed first so it
     * drops its last-row spacer, then the new range is inserted. With 10 rows and 5 new ones, row
     * 9 is changed and rows 10 to 14 are inserted. An empty adapter takes the list with a full
     * refresh, and a null argument changes nothing.
     */
    public void appendItems(ArrayList<?> items) {
        if (this.items == null)
            this.items = new ArrayList<Object>();

        if (items != null && this.items.size() > 0) {
            int tempPosition = this.items.size();
            notifyItemChanged(tempPosition - 1);
            this.items.addAll(tempPosition, items);
            notifyItemRangeInserted(tempPosition, items.size());
        } else if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The position is ignored, so every row in one adapter shares the code for listType. The codes
     * are adminClubs 3, adminPlayers 8, clubsAssoc 2, clubsTeams 5, clubsPlayer 7, assocListAdmin
     * 1, clubListAdmin 6, clubOfficials 4, clubsOfficialsWhite 9, assocCompetWhite 10, prefWhite
     * 11, prefOnOff 12, the clubsSeasons content type 13, and 2 for anything else.
     */
    @Override
    public int getItemViewType(int position) {
        if (listType.matches("adminClubs"))
            return 3;
        else if (listType.matches("adminPlayers"))
            return 8;
        else if (listType.matches("clubsAssoc")) {
            return 2;

        } else if (listType.matches("clubsTeams")) {
            return 5;
        } else if (listType.matches("clubsPlayer")) {
            return 7;
        } else if (listType.matches("assocListAdmin")) {
            return 1;
        } else if (listType.matches("clubListAdmin")) {
            return 6;
        } else if (listType.matches("clubOfficials")) {
            return 4;
        } else if (listType.matches("clubsOfficialsWhite")) {
            return 9;
        } else if (listType.matches("assocCompetWhite")) {
            return 10;
        } else if (listType.matches("prefWhite")) {
            return 11;
        } else if (listType.matches("prefOnOff")) {
            return 12;
        } else if (listType.matches(AppConstants.ContentType.clubsSeasons.name())) {
            return 13;
        } else {
            return 2;
        }
    }

    /**
     * Dispatches on the holder's own type code, which matches the holder class built in
     * onCreateViewHolder, so each cast lines up. Each code from 1 to 13 has a bind method here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 2) {
            bindClubWithCity((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 13) {
            bindSeason((SeasonViewHolder) holder, position);
        } else if (holder.getItemViewType() == 5) {
            bindTeam((TeamViewHolder) holder, position);
        } else if (holder.getItemViewType() == 1) {
            bindAssociation((AssociationViewHolder) holder, position);
        } else if (holder.getItemViewType() == 6) {
            bindClubAdmin((AssociationViewHolder) holder, position);
        } else if (holder.getItemViewType() == 4) {
            bindOfficialDetails((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 7) {
            bindPlayerDetails((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 3) {
            bindClubListing((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 8) {
            bindPlayerSimple((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 9) {
            bindOfficialRole((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 10) {
            bindCompetition((CompetitionViewHolder) holder, position);
        } else if (holder.getItemViewType() == 11) {
            bindPreferenceGroup((PreferenceViewHolder) holder, position);
        } else if (holder.getItemViewType() == 12) {
            bindPreferenceSwitch((PreferenceViewHolder) holder, position);
        }

    }

    /**
     * Layouts per code: 3 and 8 use the club-admin item, 1 and 6 the association card, 4 the
     * public player item, 5 the team card, 10 the competition card, 11 and 12 the single-item
     * layout, and 13 the season item. Codes 2, 7, 9 and any other code use the white-background
     * player item.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3 || viewType == 8) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_club_admin_trans, parent, false));
        } else if (viewType == 1 || viewType == 6) {
            return new AssociationViewHolder(inflater.inflate(R.layout.item_associations_item_wl_new, parent, false));
        } else if (viewType == 4) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_public_player_trans, parent, false));
        } else if (viewType == 5) {
            return new TeamViewHolder(inflater.inflate(R.layout.item_team_compet, parent, false));
        } else if (viewType == 10) {
            return new CompetitionViewHolder(inflater.inflate(R.layout.item_competition_listing_new_white_vg, parent, false));
        } else if (viewType == 11 || viewType == 12) {
            return new PreferenceViewHolder(inflater.inflate(R.layout.item_single_item, parent, false));
        } else if (viewType == 13) {
            return new SeasonViewHolder(inflater.inflate(R.layout.item_season, parent, false));
        } else {
            return new ItemViewHolder(inflater.inflate(R.layout.item_public_players_for_whitebg, parent, false));
        }
    }


    /**
     * Code 3 row for picking clubs. When a location exists, the text prefers city and country;
     * when the location is null the text is N/A even if city and country are set. Clubs already in
     * the association get a fixed tint and check mark, and onClubSelected refuses to toggle them.
     */
    private void bindClubListing(ItemViewHolder holder, int position) {
        if (holder.lastSpacing != null) {
            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        ClubListResponse data = (ClubListResponse) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.getDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.titleView.setText(data.getName());
        if (data.getLocation() != null) {
            holder.typeView.setText(data.getCity() != null && data.getCountry() != null ? data.getCity() + ", " + data.getCountry() : data.getLocation());
        } else {
            holder.typeView.setText("N/A");
        }
        ImageLoader.loadImageNoCache(context, data.getImage(), holder.imageView);
        holder.contentLayout.setBackground(data.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.selectView != null)
            holder.selectView.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        if (data.isInAssociation()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectView != null)
                holder.selectView.setVisibility(View.VISIBLE);
        }
        holder.contentLayout.setOnClickListener(view -> onClubSelected(data, holder, view));
    }


    /**
     * Code 11 group row. Tapping the row reports proceed with the current position, and the
     * details icon forwards its tap by performing a click on the row.
     */
    private void bindPreferenceGroup(PreferenceViewHolder holder, int position) {
        if (holder.lastSpacing != null) {
            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        PreferencesResponseParentRes data = (PreferencesResponseParentRes) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.getDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.titleView.setText(data.getTitle());
        holder.contentLayout.setOnClickListener(view -> onPreferenceClicked(data, holder, view));
        holder.detailsIcon.setOnClickListener(view -> onPreferenceRowTap(holder, view));
    }

    /**
     * Code 12 switch row, where the value 1 means on and any other value means off. The player
     * name and phone number keys are locked: disabled, greyed and left with no change listener.
     * Every other key gets an enabled switch, the track selector and a listener.
     */
    private void bindPreferenceSwitch(PreferenceViewHolder holder, int position) {
        if (holder.lastSpacing != null) {
            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        PreferencesResponse data = (PreferencesResponse) items.get(position);
        if (holder.loadingProgress != null) {
            if (data.getDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);
        }
        holder.switchView.setVisibility(View.VISIBLE);
        holder.detailsIcon.setVisibility(View.GONE);
        holder.titleView.setText(data.getTitle());
        holder.titleView.setMaxLines(2);
        holder.switchView.setTag(data.getKey());
        // The old listener is removed before setChecked, so setting the bound value on a recycled
        // holder does not fire a toggle for the previous row's model.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(data.getValue() == 1 ? true : false);
        if (data.getKey().equalsIgnoreCase("player_name")) {
            holder.switchView.setEnabled(false);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gray_dark_tab));
            // Tints the track grey so the locked switch looks inactive.
            holder.switchView.getTrackDrawable().setColorFilter(ContextCompat.getColor(context, R.color.gray_light), PorterDuff.Mode.SRC_IN);
        } else if (data.getKey().equalsIgnoreCase("player_phone_number")) {
            holder.switchView.setEnabled(false);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gray_dark_tab));
            holder.switchView.getTrackDrawable().setColorFilter(ContextCompat.getColor(context, R.color.gray_light), PorterDuff.Mode.SRC_IN);
        } else {
            holder.switchView.setEnabled(true);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            // Clears any grey filter left by a locked row before reapplying the selector, since
            // the holder may earlier have shown a locked key.
            holder.switchView.getTrackDrawable().clearColorFilter();
            holder.switchView.setTrackDrawable(context.getResources().getDrawable(R.drawable.track_selector));
            holder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onPreferenceToggled(data, holder, buttonView, isChecked));
            holder.detailsIcon.setOnClickListener(view -> onPreferenceRowPress(holder, view));
        }

    }

    /**
     * Forwards a details-icon tap on a switch row to the row's content area.
     */
    private static void onPreferenceRowPress(PreferenceViewHolder holder, View view) {
        holder.contentLayout.performClick();
    }

    /**
     * Forwards a details-icon tap on a group row to the row, which then reports through
     * onPreferenceClicked.
     */
    private static void onPreferenceRowTap(PreferenceViewHolder holder, View view) {
        holder.contentLayout.performClick();
    }

    private void onPreferenceClicked(PreferencesResponseParentRes data, PreferenceViewHolder holder, View view) {
        if (listener != null)
            listener.onDialogConfirmed(AppConstants.MenuAction.proceed, data, null, String.valueOf(holder.getAdapterPosition()));
    }

    /**
     * Writes the new state into the model first, through getValueInInt, so a later rebind shows
     * the same switch position; it then reports edit with the current position.
     */
    private void onPreferenceToggled(PreferencesResponse data, PreferenceViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        data.setValue(data.getValueInInt(isChecked));
        if (listener != null)
            listener.onDialogConfirmed(AppConstants.MenuAction.edit, data, null, String.valueOf(holder.getAdapterPosition()));
    }


    /**
     * Holder for codes 11 and 12. The views are optional in the layout, but the bind methods for
     * both codes need the details icon, and code 12 also needs the switch.
     */
    public class PreferenceViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;
        ImageView detailsIcon;
        LinearLayout contentLayout;
        private SwitchCompat switchView;
        public View lastSpacing;
        private ProgressBar loadingProgress;

        PreferenceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            imageView = itemView.findViewById(R.id.ivPlayer);
            contentLayout = itemView.findViewById(R.id.clMainContent);
            if (itemView.findViewById(R.id.last_spacing) != null)
                lastSpacing = itemView.findViewById(R.id.last_spacing);
            if (itemView.findViewById(R.id.content_loading_progress) != null)
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);
            if (itemView.findViewById(R.id.iv_details) != null)
                detailsIcon = itemView.findViewById(R.id.iv_details);
            if (itemView.findViewById(R.id.switchPref) != null)
                switchView = itemView.findViewById(R.id.switchPref);


        }
    }

    /**
     * Holder for season rows (code 13); bindSeason writes to all four of its views.
     */
    public class SeasonViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView startDateView;
        TextView endDateView;
        ImageView menuIcon;

        SeasonViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            startDateView = itemView.findViewById(R.id.tv_start_date);
            endDateView = itemView.findViewById(R.id.tv_end_date);
            menuIcon = itemView.findViewById(R.id.iv_menu);
        }
    }
}
