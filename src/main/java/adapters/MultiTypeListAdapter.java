/*
 * Backs a RecyclerView that shows one kind of list (teams, players, officials, grounds or clubs),
 * chosen by the category string given at construction, which fixes one view type for every row.
 * onCreateViewHolder inflates a layout for that type and wraps it in a holder class, and
 * onBindViewHolder sends each position to a bind method that casts the list element to the model
 * class that type expects. Bind methods style the row and attach click handlers that either toggle
 * a selected flag kept on the model object or open a popup menu. Outcomes go to listeners as an
 * action, the model and an id or position string. The rows live in a private list that the
 * constructor or setItems fills and that the ItemTouchAdapter callbacks can reorder or shrink.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogActionListener;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;

import touch.ItemTouchAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One adapter serves many screens: getItemViewType maps the category to a numeric type, and
 * onCreateViewHolder and onBindViewHolder branch on that same number. Adding a new list kind means
 * adding a matching branch in all three methods.
 */
public class MultiTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {

    /**
     * Raw list of row models of mixed classes. Each bind method casts an element to the class its
     * view type expects, so the caller must fill the list with objects that fit the category.
     */
    private List items;
    private int selectedPosition = -1;
    /**
     * Receives the holder-level click (view and adapter position) from each holder's onClick, when
     * set. Bind methods that install their own listener on itemView replace that route for those
     * rows.
     */
    private OnItemClickListener clickListener;
    /**
     * Target of most row outcomes: selection toggles, pending-approval taps, popup menu choices
     * and reorders. Many handlers and menu actions do nothing when it is null, and bindTeamRow and
     * bindPlayerRow also hide the delete icon then.
     */
    DialogConfirmListener actionListener;
    /**
     * Used only by onTeamMenuClick, which passes the team and its position through onDialogAction.
     */
    DialogActionListener menuListener;

    /**
     * Screen key read by getItemViewType; it decides the layout, holder class and bind path for
     * every row.
     */
    String category;
    private Context context;
    Activity activity;
    private LayoutInflater inflater;
    /**
     * Gates two things: the unverified-player prompt in onPlayerSelected for type 11, and the
     * associated flag that onPublicSquadButtonClick passes to showTeamPopupMenu.
     */
    private boolean editable;


    /**
     * Holder-level tap callback; position is the holder's adapter position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Copies the given elements into a fresh ArrayList, so later changes to the caller's list are
     * not shown until setItems is called. A null items argument leaves the adapter empty rather
     * than failing.
     */
    public MultiTypeListAdapter(Context context, ArrayList<?> items, String category, Activity activity, boolean editable, DialogActionListener menuListener) {
        inflater = LayoutInflater.from(context);
        if (activity != null) {
            this.activity = activity;
        }
        // items is always null at this point in construction, so this branch always runs and
        // creates the backing list.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null) {
            this.items.addAll(items);
        }

        this.context = context;
        this.category = category;
        this.editable = editable;
        this.menuListener = menuListener;
    }

    @Override
    public int getItemCount() {
        // Counts the rows in the private copy; the null guard returns 0 before any list exists.
        return items == null ? 0 : items.size();
    }

    /**
     * Picks a layout and holder for the type that getItemViewType returned. Several types share a
     * layout or a holder, so the bind method chosen later must only touch views that this layout
     * provides.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // Types 1 (default category) and 16 (adminTeams) share the competition team layout, and
        // both are bound by bindTeamItem.
        if (viewType == 1 || viewType == 16) {
            itemView = inflater.inflate(R.layout.item_team_compet, parent, false);
            viewHolder = new TeamViewHolder(itemView);
        }  else if (viewType == 8) {
            itemView = inflater.inflate(R.layout.item_team_admin, parent, false);
            viewHolder = new TeamViewHolder(itemView);
        } else if (viewType == 9 || viewType == 11 || viewType == 20) {
            itemView = inflater.inflate(R.layout.item_player_admin, parent, false);
            viewHolder = new PlayerViewHolder(itemView);
        } else if (viewType == 12) {
            itemView = inflater.inflate(R.layout.item_player_list_white, parent, false);
            viewHolder = new ListViewHolder(itemView);
        } else if (viewType == 17 || viewType == 18 || viewType == 24 || viewType == 21) {
            itemView = inflater.inflate(R.layout.item_del_item_white, parent, false);
            viewHolder = new ListViewHolder(itemView);
        } else if (viewType == 10) {
            // Grounds reuse PlayerViewHolder, so the layout must provide the same ids (tvTitle,
            // tvType, ivPlayer, clMainContent); the check icon is optional.
            itemView = inflater.inflate(R.layout.item_grounds_admin, parent, false);
            viewHolder = new PlayerViewHolder(itemView);
       } else if (viewType == 19) {
            itemView = inflater.inflate(R.layout.item_players_rounded, parent, false);
            viewHolder = new PhotoViewHolder(itemView);
        } else {
            itemView = inflater.inflate(R.layout.item_mvp_tab, parent, false);
            viewHolder = new PointsViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's view type, which equals the type getItemViewType returned for
     * this row. Each branch casts the holder to the class onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 1 || holder.getItemViewType() == 16) {
            bindTeamItem((TeamViewHolder) holder, position);
        } else if (holder.getItemViewType() == 9) {
            bindOfficialItem((PlayerViewHolder) holder, position);
        } else if (holder.getItemViewType() == 8) {
            bindTeamOrTeamModel((TeamViewHolder) holder, position);
        } else if (holder.getItemViewType() == 17) {
            bindTeamOrPlayerRow((ListViewHolder) holder, position);
        } else if (holder.getItemViewType() == 24) {
            bindOfficialRow((ListViewHolder) holder, position);
        } else if (holder.getItemViewType() == 18) {
            bindPlayerRowWithSubtitle((ListViewHolder) holder, position);
        } else if (holder.getItemViewType() == 21) {
            bindClubItem((ListViewHolder) holder, position);
        } else if (holder.getItemViewType() == 11) {
            bindPlayerItemWithSquad((PlayerViewHolder) holder, position);
        } else if (holder.getItemViewType() == 20) {
            bindPlayerItemInTeam((PlayerViewHolder) holder, position);
        } else if (holder.getItemViewType() == 12) {
            bindDeletableItem((ListViewHolder) holder, position);
        } else if (holder.getItemViewType() == 10) {
            bindGroundItem((PlayerViewHolder) holder, position);
        } else if (holder.getItemViewType() == 19) {
            bindPlayerPhotoItem((PhotoViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on the list category, not on the position.
        if (category.matches("myTeams")) {
            return 8;
        }else if (category.matches("myOfficials")) {
            return 9;
        } else if (category.matches("mySquad")) {
            return 11;
        }else if (category.matches("myTeamSquad")) {
            return 20;
        }else if (category.matches("mySquadDel")) {
            return 12;
        }else if (category.matches("myGrounds")) {
            return 10;
        } else if (category.matches("adminTeams")) {
            return 16;
        } else if (category.matches("selectedTeams")) {
            return 17;
        }else if (category.matches("selectedOfficials")) {
            return 24;
        } else if (category.matches("selectedTeamSquad")) {
            return 18;
        } else if (category.matches("selectedClubs")) {
            return 21;
        } else if (category.matches("teamsPlayers")) {
            return 19;
        }   else {
            return 1;
        }
    }


    /**
     * Binds myTeams rows (type 8). A TeamModel element takes bindTeamHolderWithMenu, which locks
     * rows whose team is already in a club or association.
     */
    private void bindTeamOrTeamModel(TeamViewHolder holder, int position) {

        if (items.get(position) instanceof TeamModel) {
            bindTeamHolderWithMenu((TeamModel) items.get(position), holder);
        } else {
            bindTeamHolder((TeamModel) items.get(position), holder);

        }

    }
    /**
     * Binds type 12 rows. TeamModel elements go to bindTeamRow and other elements are bound as
     * Player; both paths open the options popup from the delete icon.
     */
    private void bindDeletableItem(ListViewHolder holder, int position) {

        // The extra spacer shows only under the last row; for 5 items only position 4 shows it.
        // The explicit GONE clears it on recycled holders.
        if (position == items.size() - 1) {
            holder.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            holder.extraSpacing.setVisibility(View.GONE);
        }
        if (items.get(position) instanceof  TeamModel) {
            bindTeamRow((TeamModel) items.get(position), holder);
        } else {
            bindPlayerRow((Player) items.get(position), holder);
        }

    }

    /**
     * Binds a ground row. The background and check icon mirror ground.isSelected(), so a rebind
     * after scrolling restores the state that onGroundSelected set on the model.
     */
    private void bindGroundItem(PlayerViewHolder holder, int position) {
        Ground ground = (Ground) items.get(position);
        holder.title.setText(ground.getTitle());
        if (ground.getLocation() != null) {
            holder.type.setText(ground.getLocation());
        }
        // Green half-transparent border for a selected row, transparent rounded shape otherwise;
        // the selection handlers use the same pair.
        holder.content.setBackground(ground.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.checkIcon != null)
            holder.checkIcon.setVisibility(ground.isSelected() ? View.VISIBLE : View.GONE);
        // Clicks go on the content area, not on itemView, so the holder-level clickListener still
        // receives taps on itemView outside that area.
        holder.content.setOnClickListener(v -> onGroundSelected(ground, holder, v));
    }
    /**
     * Flips the ground's selected flag and restyles this holder at once, without notifying the
     * adapter, then reports the ground and its id with a null action. Nothing happens, and the
     * flag stays unchanged, when actionListener is null.
     */
    private void onGroundSelected(Ground ground, PlayerViewHolder holder, View v) {
        if (actionListener != null) {
            ground.setSelected(!ground.isSelected());
            holder.content.setBackground(ground.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.checkIcon != null)
                holder.checkIcon.setVisibility(ground.isSelected() ? View.VISIBLE : View.GONE);

            actionListener.onDialogConfirmed(null, ground, null, String.valueOf(ground.getId()));
        }
    }

    /**
     * Styles a team as a white deletable row. Unconfirmed teams (getIsConfirmed() == 0) show the
     * approval label instead of the delete icon. Confirmed teams show the delete icon only when
     * actionListener exists.
     */
    private void bindTeamRow(TeamModel team, ListViewHolder holder) {
        if (team.getLogo() != null && !team.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(context, team.getLogo(), holder.avatar);
        }
        holder.title.setText(team.getTitle());
        holder.type.setText(team.getSubTitle());
        holder.title.setTextColor(Color.BLACK);
        holder.type.setTextColor(context.getResources().getColor(R.color.silver));

        holder.mainParent.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        holder.deleteIcon.setImageTintList(context.getResources().getColorStateList(R.color.gray));
        holder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.selector.setBackgroundColor(context.getResources().getColor(R.color.white));

        if (team.getIsConfirmed() == 0) {
            //show approval status
            holder.deleteIcon.setVisibility(View.GONE);
            holder.approval.setVisibility(View.VISIBLE);

            holder.approval.setOnClickListener(v -> onPendingClick(team, v));
        } else {
            holder.approval.setVisibility(View.GONE);

            holder.deleteIcon.setVisibility(View.VISIBLE);
            if (actionListener == null) {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        // The delete icon opens the options popup, not a direct delete; the listener is attached
        // even while the icon is hidden.
        holder.deleteIcon.setOnClickListener(v -> onTeamOptionsClick(holder, team, v));
    }
    /**
     * Reports a tap on the approval label as a show action with the fixed string "pending" in
     * place of an id.
     */
    private void onPendingClick(TeamModel team, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show, team, null, "pending");
        }
    }
    /**
     * Binds a selectable official row. The type subtitle is written only when the official has a
     * type, and the avatar is loaded with no emptiness check, unlike the row variants.
     */
    private void bindOfficialItem(PlayerViewHolder holder, int position) {
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) items.get(position);
        holder.title.setText(official.getName());
        if (official.getType() != null) {
            holder.type.setText(official.getType().getTitle());
        }
        ImageLoader.loadImageNoCache(context, official.getAvatar(), holder.avatar);
        holder.content.setBackground(official.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.checkIcon != null)
            holder.checkIcon.setVisibility(official.isSelected() ? View.VISIBLE : View.GONE);

        holder.content.setOnClickListener(v -> onOfficialSelected(official, holder, v));

        // lastSpacing exists only in some layouts; when present it is shown only under the final
        // row.
        if (holder.lastSpacing != null) {

            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        // The progress bar on the last row stays visible until that official's dismiss-loader flag
        // is true. For 10 items with item 9 not dismissed, row 9 shows the bar and rows 0 to 8
        // hide it.
        if (holder.getProgressBar() != null) {
            if (position == items.size() - 1 && !official.getDismissLoader()) {
                holder.getProgressBar().setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar().setVisibility(View.GONE);
            }
        }

    }
    /**
     * Blocked officials ignore taps entirely; otherwise behaves like onGroundSelected: toggle the
     * flag, restyle, then report the official with its id.
     */
    private void onOfficialSelected(OfficilasResponse.OfficialData official, PlayerViewHolder holder, View v) {
        if (official.isBlocked()) return;
        if (actionListener != null) {
            official.setSelected(!official.isSelected());
            holder.content.setBackground(official.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.checkIcon != null)
                holder.checkIcon.setVisibility(official.isSelected() ? View.VISIBLE : View.GONE);

            actionListener.onDialogConfirmed(null, official, null, String.valueOf(official.getId()));
        }
    }
    /**
     * Photo tiles prefer the player's photo and fall back to the avatar. If both are null or
     * empty, no image load is started and the view keeps whatever it showed before.
     */
    private void bindPlayerPhotoItem(PhotoViewHolder holder, int position) {

        Player player = (Player) items.get(position);

        if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(context, player.getPhoto(), holder.image);
        } else if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(context, player.getAvatar(), holder.image);
        }

        holder.title.setText(player.getName());
    }

    /**
     * Binds a selectable squad player (type 11). Selection styling is applied first, then
     * overridden for players already in a competition, who get the lighter green border and a
     * visible check regardless of their selected flag.
     */
    private void bindPlayerItemWithSquad(PlayerViewHolder holder, int position) {

        if (holder.lastSpacing != null) {

            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }

        Player player = (Player) items.get(position);
        holder.title.setText(player.getName());
        holder.type.setText(player.getSubTitle());
        // When both avatar and photo are non-empty, the photo request is issued second into the
        // same view.
        if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getAvatar(), holder.avatar);
        }
        if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getPhoto(), holder.avatar);
        }

        holder.content.setBackground(player.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));

        if (holder.checkIcon != null)
            holder.checkIcon.setVisibility(player.isSelected() ? View.VISIBLE : View.GONE);

        // A player already in a competition appears checked whether or not isSelected() is true;
        // onPlayerSelected refuses to toggle such players.
        if (player.isInCompetition()) {
            holder.content.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.checkIcon != null)
                holder.checkIcon.setVisibility(View.VISIBLE);
        }

        // The click listener captures this holder and player; because it is reattached on each
        // bind, a recycled holder never acts on a stale player.
        holder.content.setOnClickListener(v -> onPlayerSelected(holder, player, v));

        if (holder.getProgressBar() != null) {
            if (position == items.size() - 1 && !player.isDismissLoader()) {
                holder.getProgressBar().setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar().setVisibility(View.GONE);
            }
        }
    }
    /**
     * Order matters: with actionListener set, a type 11 tap on an unverified player (isVerified()
     * == 0) while editable reports an unVerified action and stops without toggling. Otherwise
     * players in a competition are ignored, and all others toggle and report their id.
     */
    private void onPlayerSelected(PlayerViewHolder holder, Player player, View v) {
        if (actionListener != null) {
            if (holder.getItemViewType() == 11
                    && player.isVerified() == 0 && editable) {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.unVerified,
                        player,
                        null,
                        String.valueOf(player.getId()));
                return;
            }
            if (player.isInCompetition()) {
                return;
            }
            player.setSelected(!player.isSelected());
            holder.content.setBackground(player.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.checkIcon != null)
                holder.checkIcon.setVisibility(player.isSelected() ? View.VISIBLE : View.GONE);
            actionListener.onDialogConfirmed(null, player, null, String.valueOf(player.getId()));
        }
    }

    /**
     * Same layout as bindPlayerItemWithSquad, but the lock and check override apply to players
     * already in the team (isInTeam) rather than in a competition.
     */
    private void bindPlayerItemInTeam(PlayerViewHolder holder, int position) {


        if (holder.lastSpacing != null) {

            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        Player player = (Player) items.get(position);
        holder.title.setText(player.getName());
        holder.type.setText(player.getSubTitle());
        if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getAvatar(), holder.avatar);
        }
        if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getPhoto(), holder.avatar);
        }

        holder.content.setBackground(player.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));

        if (holder.checkIcon != null)
            holder.checkIcon.setVisibility(player.isSelected() ? View.VISIBLE : View.GONE);

        if (player.isInTeam()) {
            holder.content.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.checkIcon != null)
                holder.checkIcon.setVisibility(View.VISIBLE);
        }
        holder.content.setOnClickListener(v -> onPlayerSelectedNotInTeam(player, holder, v));
        if (holder.getProgressBar() != null) {
            if (position == items.size() - 1 && !player.isDismissLoader()) {
                holder.getProgressBar().setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Players already in the team cannot be toggled; for all others this toggles, restyles and
     * reports the id as the other selection handlers do.
     */
    private void onPlayerSelectedNotInTeam(Player player, PlayerViewHolder holder, View v) {
        if (player.isInTeam()) return;
        if (actionListener != null) {
            player.setSelected(!player.isSelected());
            holder.content.setBackground(player.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.checkIcon != null)
                holder.checkIcon.setVisibility(player.isSelected() ? View.VISIBLE : View.GONE);

            actionListener.onDialogConfirmed(null, player, null, String.valueOf(player.getId()));
        }
    }

    /**
     * Binds a myTeams row using the adapter position, which equals the bound position during
     * binding, for the last-row spacer and loader. It shows the team's player count with the
     * suffix " members", so 12 players reads "12 members".
     */
    private void bindTeamHolderWithMenu(TeamModel team, TeamViewHolder teamViewHolder) {

        if (teamViewHolder.lastSpacing != null) {

            if (teamViewHolder.getAdapterPosition() == items.size() - 1) {
                teamViewHolder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                teamViewHolder.lastSpacing.setVisibility(View.GONE);
            }
        }
        if (teamViewHolder.getProgressBar() != null) {
            if (teamViewHolder.getAdapterPosition() == items.size() - 1 && !team.getDismissLoader()) {
                teamViewHolder.getProgressBar().setVisibility(View.VISIBLE);
            } else {
                teamViewHolder.getProgressBar().setVisibility(View.GONE);
            }
        }
        teamViewHolder.teamName.setText(team.getTitle());
        teamViewHolder.initials.setText(team.getInitials());
        teamViewHolder.members.setText(team.getPlayerCount() + " members");
        teamViewHolder.members.setTextColor(context.getResources().getColor(R.color.color_dark));


        // Location reads "City, Country" only when both objects and both names exist; any missing
        // part shows the not-available string instead.
        if (team.getCountry() != null && team.getCity() != null
                && team.getCity().getName() != null && team.getCountry().getName() != null) {
            teamViewHolder.location.setText(team.getCity().getName() + ", " + team.getCountry().getName());
        } else {
            teamViewHolder.location.setText(context.getString(R.string.location_not_available));
        }
        ImageLoader.loadImageNoCache(context, team.getLogo(), teamViewHolder.logo);
        teamViewHolder.container.setBackground(team.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (teamViewHolder.selectedIcon != null)
            teamViewHolder.selectedIcon.setVisibility(team.isSelected() ? View.VISIBLE : View.GONE);

        teamViewHolder.container.setOnClickListener(v -> onTeamSelectedIfAssociated(team, teamViewHolder, v));

        // Teams already in a club or association keep the lighter green border and a visible
        // check. This runs after the click listener is attached and overrides the selection
        // styling set above.
        if (team.isInClub() || team.isInAssociation()) {
            teamViewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (teamViewHolder.selectedIcon != null)
                teamViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Ignores taps on teams in a club or association; any other team toggles its selected flag and
     * is reported by id.
     */
    private void onTeamSelectedIfAssociated(TeamModel team, TeamViewHolder teamViewHolder, View v) {
        if (team.isInClub() || team.isInAssociation()) {
            return;
        }
        if (actionListener != null) {
            team.setSelected(!team.isSelected());
            teamViewHolder.container.setBackground(team.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (teamViewHolder.selectedIcon != null)
                teamViewHolder.selectedIcon.setVisibility(team.isSelected() ? View.VISIBLE : View.GONE);

            actionListener.onDialogConfirmed(null, team, null, String.valueOf(team.getId()));
        }
    }

    /**
     * Binds types 1 and 16. A TeamModel element takes bindTeamItemPublic, which decides row state
     * from confirmation alone and not from ownership.
     */
    private void bindTeamItem(TeamViewHolder holder, int position) {

        if (holder.lastSpacing != null) {

            if (position == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        if (items.get(position) instanceof TeamModel) {
            bindTeamItemPublic((TeamModel) items.get(position), holder);
        } else {
            bindTeamItemWithOwners((TeamModel) items.get(position), holder);
        }
    }
    /**
     * Only club membership blocks the toggle here; association membership is not checked, unlike
     * onTeamSelectedIfAssociated.
     */
    private void onTeamSelected(TeamModel team, TeamViewHolder holder, View v) {
        if (team.isInClub()) return;
        if (actionListener != null) {
            team.setSelected(!team.isSelected());
            holder.container.setBackground(team.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.selectedIcon != null)
                holder.selectedIcon.setVisibility(team.isSelected() ? View.VISIBLE : View.GONE);
            actionListener.onDialogConfirmed(null, team, null, String.valueOf(team.getId()));
        }
    }
    /**
     * Chooses the row state from view type and confirmation. Confirmed teams get the addSquadView
     * tag and the squad status; unconfirmed teams get the pendingApprovalView (type 16) or
     * publicView tag, the red pending text and no menu button. The tag is read later by
     * onTeamItemTapped.
     */
    private void bindTeamItemPublic(TeamModel team, TeamViewHolder holder) {

        holder.teamName.setText(team.getTitle());
        holder.initials.setText(team.getInitials());

        User user = AppPrefs.loadUser(context);
        int count = team.getPlayerCount();
        int isConfirmed = team.getIsConfirmed();

        boolean containsUser = false;
        holder.menuOption.setVisibility(View.VISIBLE);

        // For adminTeams (type 16) containsUser stays false, so the popup keeps its delete entry.
        if (holder.getItemViewType() == 16) {
            if (isConfirmed != 0) {
                holder.itemView.setTag("addSquadView");
                setSquadStatus(holder.members, "ADD SQUAD  ", count);
            } else {
                holder.itemView.setTag("pendingApprovalView");
                holder.menuOption.setVisibility(View.GONE);
                setSquadStatus(holder.members, "Pending Approval", count);
            }
        } else {
            // For other categories a confirmed team sets containsUser, which makes
            // showTeamPopupMenu hide the delete entry.
            if (isConfirmed != 0) {
                holder.itemView.setTag("addSquadView");
                setSquadStatus(holder.members, "ADD SQUAD  ", count);
                containsUser = true;
            } else {
                holder.itemView.setTag("publicView");
                holder.menuOption.setVisibility(View.GONE);
                setSquadStatus(holder.members, "Pending Approval", count);
            }
        }

        // The lambda needs an effectively final copy, because containsUser is reassigned above.
        boolean finalContainsUser = containsUser;
        holder.menuOption.setOnClickListener(v -> onPublicSquadButtonClick(holder, team, finalContainsUser, v));

        // Replaces the holder's own itemView listener for this row, so taps reach onTeamItemTapped
        // instead of clickListener.
        holder.itemView.setOnClickListener(v -> onTeamItemTapped(holder, team, v));

        if (team.getCountry() != null && team.getCity() != null
                && team.getCity().getName() != null && team.getCountry().getName() != null) {
            holder.location.setText(team.getCity().getName() + ", " + team.getCountry().getName());
        } else {
            holder.location.setText(context.getString(R.string.location_not_available));
        }
        ImageLoader.loadImageNoCache(context, team.getLogo(), holder.logo);

        // On each bind of the first admin row, the members view id and a "manage Squad" title and
        // text are registered with AppController and shown, so rebinding row 0 repeats both calls.
        if (holder.getAdapterPosition() == 0 && holder.getItemViewType() == 16) {
            AppController.getInstance().addPendingEntry(holder.members.getId(), "Add / Update Squad", "Tap to manage Squad of the team ");
            AppController.getInstance().showPendingEntries();
        }
    }

    /**
     * Like bindTeamItemPublic, but the menu button and squad status appear only when the logged-in
     * user's id is in the team's owner list. Non-owners get the publicView tag and a bare player
     * count, for example "3 Players", or no count at all when the count is 0.
     */
    private void bindTeamItemWithOwners(TeamModel team, TeamViewHolder holder) {

        holder.teamName.setText(team.getTitle());
        holder.initials.setText(team.getInitials());

        User user = AppPrefs.loadUser(context);
        int count = team.getPlayerCount();
        int isConfirmed = team.getIsConfirmed();

        // Starts from an empty list so a team with no owners falls into the non-owner branch
        // rather than dereferencing null.
        ArrayList<Integer> owners = new ArrayList<>();
        if (team.getOwners() != null) {
            owners = team.getOwners();
        }

        boolean containsUser = false;

        // Every condition must hold: a non-empty owner list, a stored user and that user's id in
        // the list. A missing user counts as non-owner.
        if (owners != null && owners.size() > 0 && user != null && owners.contains(user.getId())) {
            holder.menuOption.setVisibility(View.VISIBLE);
            if (holder.getItemViewType() == 16) {
                if (isConfirmed != 0) {
                    holder.itemView.setTag("addSquadView");
                    setSquadStatus(holder.members, "ADD SQUAD  ", count);
                } else {
                    holder.itemView.setTag("pendingApprovalView");
                    holder.menuOption.setVisibility(View.GONE);
                    setSquadStatus(holder.members, "Pending Approval", count);
                }
            } else {
                if (isConfirmed != 0) {
                    holder.itemView.setTag("addSquadView");
                    setSquadStatus(holder.members, "ADD SQUAD  ", count);
                    containsUser = true;
                } else {
                    holder.itemView.setTag("publicView");
                    holder.menuOption.setVisibility(View.GONE);
                    setSquadStatus(holder.members, "Pending Approval", count);
                }
            }
        } else {
            holder.menuOption.setVisibility(View.GONE);
            holder.itemView.setTag("publicView");
            setSquadStatus(holder.members, "", count);
        }
        // The squad button here always opens the popup with associated false; see
        // onSquadButtonClick.
        boolean finalContainsUser = containsUser;
        holder.menuOption.setOnClickListener(v -> onSquadButtonClick(holder, team, finalContainsUser, v));
        holder.itemView.setOnClickListener(v -> onTeamItemClick(holder, team, v));

        if (team.getCountry() != null && team.getCity() != null
                && team.getCity().getName() != null && team.getCountry().getName() != null) {
            holder.location.setText(team.getCity().getName() + ", " + team.getCountry().getName());
        } else {
            holder.location.setText(context.getString(R.string.location_not_available));
        }
        ImageLoader.loadImageNoCache(context, team.getLogo(), holder.logo);

        if (holder.getAdapterPosition() == 0 && holder.getItemViewType() == 16) {
            AppController.getInstance().addPendingEntry(holder.members.getId(), "Add / Update Squad", "Tap to manage Squad of the team ");
            AppController.getInstance().showPendingEntries();
        }
    }
    /**
     * Maps the tag set during bind to an action: publicView reports a null action with the team
     * id, addSquadView a proceed action with the id, and pendingApprovalView a show action with
     * "pending".
     */
    private void onTeamItemClick(TeamViewHolder holder, TeamModel team, View v) {
        if (this.actionListener != null) {
            if (holder.itemView.getTag().equals("publicView")) {
                this.actionListener.onDialogConfirmed(null, team, null, String.valueOf(team.getId()));
            } else if (holder.itemView.getTag().equals("addSquadView")) {
                this.actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, team, null, String.valueOf(team.getId()));
            } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
                this.actionListener.onDialogConfirmed(AppConstants.MenuAction.show, team, null, "pending");
            }
        }
    }

    /**
     * Passes the adapter's editable flag as the popup's associated argument, so editable lists get
     * the remove-from-association wording without the details entry.
     */
    private void onPublicSquadButtonClick(TeamViewHolder holder, TeamModel team, boolean containsUser, View v) {
        showTeamPopupMenu(holder.menuOption, context, team, holder.getAdapterPosition(), containsUser, editable);
    }
    /**
     * Binds a selected-club row; the city line is hidden when empty, and the delete icon always
     * shows and reports the club's position.
     */
    private void bindClubItem(ListViewHolder holder, int position) {

        if (position == items.size() - 1) {
            holder.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            holder.extraSpacing.setVisibility(View.GONE);
        }

        ClubListResponse club = (ClubListResponse) items.get(position);
        if (club.getImage() != null && !club.getImage().isEmpty()) {
            ImageLoader.loadImageNoCache(context, club.getImage(), holder.avatar);
        }
        holder.title.setText(club.getName());
        if (club.getCity() != null && !club.getCity().isEmpty()) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(club.getCity());
        } else {
            holder.type.setVisibility(View.GONE);
        }
        holder.title.setTextColor(Color.BLACK);
        holder.type.setTextColor(context.getResources().getColor(R.color.silver));

        holder.mainParent.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        holder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.selector.setBackgroundColor(context.getResources().getColor(R.color.white));

        holder.deleteIcon.setVisibility(View.VISIBLE);

        holder.deleteIcon.setOnClickListener(v -> onClubClick(club, holder, v));
    }
    /**
     * Reports the club with its adapter position as a string, not its id. If the row is being
     * removed at that moment, getAdapterPosition returns RecyclerView.NO_POSITION, sent as "-1".
     */
    private void onClubClick(ClubListResponse club, ListViewHolder holder, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, club, null, String.valueOf(holder.getAdapterPosition()));
        }
    }

    /**
     * Binds a selected-official row: the type line shows only when the type and its title are
     * present and non-empty, and the delete icon reports the row position.
     */
    private void bindOfficialRow(ListViewHolder holder, int position) {
        if (position == items.size() - 1) {
            holder.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            holder.extraSpacing.setVisibility(View.GONE);
        }
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) items.get(position);
        if (official.getAvatar() != null && !official.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, official.getAvatar(), holder.avatar);
        }
        holder.title.setText(official.getName());
        if (official.getType() != null && official.getType().getTitle() != null && !official.getType().getTitle().isEmpty()) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(official.getType().getTitle());
        } else {
            holder.type.setVisibility(View.GONE);
        }
        holder.title.setTextColor(Color.BLACK);
        holder.type.setTextColor(context.getResources().getColor(R.color.silver));

        holder.mainParent.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        holder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.selector.setBackgroundColor(context.getResources().getColor(R.color.white));

        holder.deleteIcon.setVisibility(View.VISIBLE);

        holder.deleteIcon.setOnClickListener(v -> onOfficialClick(official, holder, v));
    }

    /**
     * Sends the official and its current adapter position, with a null action, to actionListener.
     */
    private void onOfficialClick(OfficilasResponse.OfficialData official, ListViewHolder holder, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, official, null, String.valueOf(holder.getAdapterPosition()));
        }
    }

    /**
     * Binds type 17. TeamModel elements take bindTeamModelRowSubtitle, whose delete icon reports
     * through menuListener instead of actionListener.
     */
    private void bindTeamOrPlayerRow(ListViewHolder holder, int position) {
        if (position == items.size() - 1) {
            holder.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            holder.extraSpacing.setVisibility(View.GONE);
        }

        if (items.get(position) instanceof  TeamModel) {
            bindTeamModelRowSubtitle(holder, (TeamModel) items.get(position));
        } else {
            bindTeamModelRow(holder, (TeamModel) items.get(position));
        }
    }
    /**
     * Same white row styling as the club and official rows. The difference is the delete handler,
     * onTeamMenuClick, which goes to the DialogActionListener.
     */
    private void bindTeamModelRowSubtitle(ListViewHolder holder, TeamModel team) {

        if (team.getLogo() != null && !team.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(context, team.getLogo(), holder.avatar);
        }
        holder.title.setText(team.getTitle());
        if (team.getSubTitle() != null && !team.getSubTitle().isEmpty()) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(team.getSubTitle());
        } else {
            holder.type.setVisibility(View.GONE);
        }
        holder.title.setTextColor(Color.BLACK);
        holder.type.setTextColor(context.getResources().getColor(R.color.silver));

        holder.mainParent.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        holder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.selector.setBackgroundColor(context.getResources().getColor(R.color.white));

        holder.deleteIcon.setVisibility(View.VISIBLE);

        holder.deleteIcon.setOnClickListener(v -> onTeamMenuClick(team, holder, v));
    }

    /**
     * Mirrors bindTeamModelRowSubtitle but wires the delete icon to onTeamTapped, which reports
     * through actionListener.
     */
    private void bindTeamModelRow(ListViewHolder holder, TeamModel team) {

        if (team.getLogo() != null && !team.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(context, team.getLogo(), holder.avatar);
        }
        holder.title.setText(team.getTitle());
        if (team.getSubTitle() != null && !team.getSubTitle().isEmpty()) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(team.getSubTitle());
        } else {
            holder.type.setVisibility(View.GONE);
        }
        holder.title.setTextColor(Color.BLACK);
        holder.type.setTextColor(context.getResources().getColor(R.color.silver));

        holder.mainParent.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        holder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.selector.setBackgroundColor(context.getResources().getColor(R.color.white));

        holder.deleteIcon.setVisibility(View.VISIBLE);

        holder.deleteIcon.setOnClickListener(v -> onTeamTapped(team, holder, v));
    }
    /**
     * Reports the team with its position and a null action; the receiver must use the position,
     * since no id is sent.
     */
    private void onTeamTapped(TeamModel team, ListViewHolder holder, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, team, null, String.valueOf(holder.getAdapterPosition()));
        }
    }

    /**
     * Fills only the first and last arguments of onDialogAction: the team and its adapter position
     * as a string, with the flag false.
     */
    private void onTeamMenuClick(TeamModel team, ListViewHolder holder, View v) {
        if (menuListener != null) {
            menuListener.onDialogAction(team, null, null, null, null, false, String.valueOf(holder.getAdapterPosition()));
        }
    }

    /**
     * Player counterpart of bindTeamRow: unconfirmed players show the approval label, and
     * confirmed ones show the options icon only when actionListener exists.
     */
    private void bindPlayerRow(Player player, ListViewHolder holder) {
        if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getAvatar(), holder.avatar);
        }
        if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getPhoto(), holder.avatar);
        }
        holder.title.setText(player.getName());
        holder.type.setText(player.getSubTitle());
        holder.title.setTextColor(Color.BLACK);
        holder.type.setTextColor(context.getResources().getColor(R.color.silver));

        holder.mainParent.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        holder.deleteIcon.setImageTintList(context.getResources().getColorStateList(R.color.gray));
        holder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.selector.setBackgroundColor(context.getResources().getColor(R.color.white));

        if (player.getIsConfirmed() == 0) {
            //show approval status
            holder.deleteIcon.setVisibility(View.GONE);
            holder.approval.setVisibility(View.VISIBLE);

            holder.approval.setOnClickListener(v -> onPendingPlayerClick(player, v));
        } else {
            holder.approval.setVisibility(View.GONE);

            holder.deleteIcon.setVisibility(View.VISIBLE);
            if (actionListener == null) {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        // Setting a listener makes the content area clickable, so taps on the row body are
        // consumed there and do not reach the holder's itemView listener.
        holder.content.setOnClickListener(MultiTypeListAdapter::onNoOpClick);
        holder.deleteIcon.setOnClickListener(v -> onPlayerOptionsClick(holder, player, v));
    }
    /**
     * The anchor's tag carries the player into showPlayerPopupMenu, which reads it back as the
     * menu's target object; the tag must be set before the call.
     */
    private void onPlayerOptionsClick(ListViewHolder holder, Player player, View v) {
        holder.deleteIcon.setTag(player);
        showPlayerPopupMenu(holder.deleteIcon, context, holder.getAdapterPosition());
    }
    /**
     * Intentionally empty; it exists only so the content view consumes clicks.
     */
    private static void onNoOpClick(View v) {

    }

    /**
     * Pending-player taps report a show action with the literal "pending" instead of an id, as
     * onPendingClick does for teams.
     */
    private void onPendingPlayerClick(Player player, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show, player, null, "pending");
        }
    }

    /**
     * Selectable team row for type 8. Club membership locks the row, and the last-row spacer and
     * loader follow the same rules as bindTeamHolderWithMenu.
     */
    private void bindTeamHolder(TeamModel team, TeamViewHolder teamViewHolder) {
        teamViewHolder.teamName.setText(team.getTitle());
        teamViewHolder.initials.setText(team.getInitials());
        teamViewHolder.members.setText(team.getPlayerCount() + " members");

        if (team.getCountry() != null && team.getCity() != null
                && team.getCity().getName() != null && team.getCountry().getName() != null) {
            teamViewHolder.location.setText(team.getCity().getName() + ", " + team.getCountry().getName());
        } else {
            teamViewHolder.location.setText(context.getString(R.string.location_not_available));
        }
        teamViewHolder.members.setTextColor(context.getResources().getColor(R.color.color_dark));
        ImageLoader.loadImageNoCache(context, team.getLogo(), teamViewHolder.logo);
        teamViewHolder.container.setBackground(team.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (teamViewHolder.selectedIcon != null)
            teamViewHolder.selectedIcon.setVisibility(team.isSelected() ? View.VISIBLE : View.GONE);

        // Taps go to onTeamSelected, which blocks club teams but not association teams.
        teamViewHolder.container.setOnClickListener(v -> onTeamSelected(team, teamViewHolder, v));

        // Club teams are drawn with the lighter green border and a visible check after the
        // selection styling, so the override always wins.
        if (team.isInClub()) {
            teamViewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (teamViewHolder.selectedIcon != null)
                teamViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        }

        if (teamViewHolder.lastSpacing != null) {

            if (teamViewHolder.getAdapterPosition() == items.size() - 1) {
                teamViewHolder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                teamViewHolder.lastSpacing.setVisibility(View.GONE);
            }
        }

        if (teamViewHolder.getProgressBar() != null) {
            if (teamViewHolder.getAdapterPosition() == items.size() - 1 && !team.getDismissLoader()) {
                teamViewHolder.getProgressBar().setVisibility(View.VISIBLE);
            } else {
                teamViewHolder.getProgressBar().setVisibility(View.GONE);
            }
        }


    }

    /**
     * Drag callback: swaps the two neighbouring elements and animates the move. Every step of a
     * drag then sends the whole reordered list with a proceed action and the tag "reordered". A
     * drag across three rows produces three reports.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, items, null, "reordered");
        }
        return true;
    }

    /**
     * Swipe callback: removes the row from the private list and animates it out without informing
     * actionListener, so the caller's own data keeps the element.
     */
    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        Log.i("REO", "onItemDismiss: ");
    }

    /**
     * Binds type 18 squad rows: the subtitle is hidden when empty, and the delete icon reports the
     * player with its position.
     */
    private void bindPlayerRowWithSubtitle(ListViewHolder holder, int position) {
        if (position == items.size() - 1) {
            holder.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            holder.extraSpacing.setVisibility(View.GONE);
        }
        Player player = (Player) items.get(position);
        if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getAvatar(), holder.avatar);
        }
        holder.title.setText(player.getName());
        if (player.getSubTitle() != null && !player.getSubTitle().isEmpty()) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(player.getSubTitle());
        } else {
            holder.type.setVisibility(View.GONE);
        }

        holder.title.setTextColor(Color.BLACK);
        holder.type.setTextColor(context.getResources().getColor(R.color.silver));

        holder.mainParent.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));

        holder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.selector.setBackgroundColor(context.getResources().getColor(R.color.white));

        holder.deleteIcon.setVisibility(View.VISIBLE);

        holder.deleteIcon.setOnClickListener(v -> onPlayerClick(player, holder, v));
    }
    /**
     * Reports the player with a null action and the row's adapter position.
     */
    private void onPlayerClick(Player player, ListViewHolder holder, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, player, null, String.valueOf(holder.getAdapterPosition()));
        }
    }

    /**
     * Same tag-to-action mapping as onTeamItemClick, used by bindTeamItemPublic rows. The tag must
     * have been set during bind; every branch of the bind methods sets one.
     */
    private void onTeamItemTapped(TeamViewHolder holder, TeamModel team, View v) {
        if (this.actionListener != null) {
            if (holder.itemView.getTag().equals("publicView")) {
                this.actionListener.onDialogConfirmed(null, team, null, String.valueOf(team.getId()));
            } else if (holder.itemView.getTag().equals("addSquadView")) {
                this.actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, team, null, String.valueOf(team.getId()));
            } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
                this.actionListener.onDialogConfirmed(AppConstants.MenuAction.show, team, null, "pending");
            }
        }
    }

    /**
     * Owner-based rows always pass associated false, so the popup keeps details and the
     * delete-team wording.
     */
    private void onSquadButtonClick(TeamViewHolder holder, TeamModel team, boolean containsUser, View v) {
        showTeamPopupMenu(holder.menuOption, context, team, holder.getAdapterPosition(), containsUser, false);
    }
    /**
     * Stores the team on the icon's tag so showPlayerPopupMenu can switch its labels to team
     * wording.
     */
    private void onTeamOptionsClick(ListViewHolder holder, TeamModel team, View v) {
        holder.deleteIcon.setTag(team);
        showPlayerPopupMenu(holder.deleteIcon, context, holder.getAdapterPosition());
    }

    /**
     * Builds the team options popup on the shared match_options_fixture menu. associated true
     * hides details and relabels delete as remove from association. containsUser true hides the
     * delete entry whatever its label, so a confirmed non-admin team shows only details and edit.
     */
    public void showTeamPopupMenu(TextView anchorView, Context context, Object originalObject, int position, boolean containsUser, boolean associated) {

        // The themed wrapper applies popupMenuStyle to the popup without changing the passed
        // context.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);

        PopupMenu popup = new PopupMenu(wrapper, anchorView, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_fixture);

        Menu menuToBeModified = popup.getMenu();

        MenuItem details = menuToBeModified.findItem(R.id.details);
        MenuItem edit = menuToBeModified.findItem(R.id.edit);
        MenuItem del = menuToBeModified.findItem(R.id.delete_match);

        edit.setTitle(this.context.getResources().getString(R.string.edit_team));

        details.setVisible(true);
        if (!associated) {
            del.setTitle(this.context.getResources().getString(R.string.delete_team));
        } else {
            details.setVisible(false);
            del.setTitle(this.context.getResources().getString(R.string.remove_team_from_assoc));
        }

        if (containsUser) {
            del.setVisible(false);
        }

        // The position is captured when the popup opens, so the report uses that value even if
        // rows move before a choice is made.
        popup.setOnMenuItemClickListener(item -> onMatchMenuItemClick(originalObject, position, item));
        popup.show();
    }
    /**
     * Maps the fixture menu to actions: details reports a null action with the team id, edit an
     * undo action with the position, and delete a cancel action with the position. The details
     * branch casts the object to TeamModel, which every caller in this adapter passes.
     */
    private boolean onMatchMenuItemClick(Object originalObject, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.details:

                if (this.actionListener != null) {
                    this.actionListener.onDialogConfirmed(null, originalObject,
                            null, String.valueOf(((TeamModel) originalObject).getId()));
                }
                return true;
            case R.id.edit:

                if (this.actionListener != null) {
                    this.actionListener.onDialogConfirmed(AppConstants.MenuAction.undo, originalObject,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.delete_match:

                if (this.actionListener != null) {
                    this.actionListener.onDialogConfirmed(AppConstants.MenuAction.cancel, originalObject,
                            null, String.valueOf(position));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds the row options popup anchored on the icon; the target object comes from the icon's
     * tag, set by onPlayerOptionsClick or onTeamOptionsClick.
     */
    public void showPlayerPopupMenu(ImageView imageView, Context context, int position) {

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);

        PopupMenu popup = new PopupMenu(wrapper, imageView, Gravity.RIGHT);
        Object originalObject = imageView.getTag();
        popup.inflate(R.menu.match_options_player);

        Menu menuToBeModified = popup.getMenu();

        MenuItem details = menuToBeModified.findItem(R.id.menu_show_details);
        MenuItem set = menuToBeModified.findItem(R.id.menu_update_role);
        MenuItem update = menuToBeModified.findItem(R.id.menu_update_player);
        MenuItem del = menuToBeModified.findItem(R.id.menu_remove_player);
        // The role entry is always hidden, so only details, update and remove can be chosen.
        set.setVisible(false);

        // For a team target only the three labels change; the item ids, and so the reported
        // actions, stay the same.
        if (originalObject instanceof TeamModel) {
            update.setTitle(this.context.getResources().getString(R.string.update_team));
            del.setTitle(this.context.getResources().getString(R.string.delete_team));
            details.setTitle(this.context.getResources().getString(R.string.view_details));
        }


        popup.setOnMenuItemClickListener(item -> onPlayerMenuItemClick(originalObject, position, item));
        popup.show();
    }
    /**
     * Translates the chosen entry: details sends proceed, remove sends cancel and update sends
     * undo, each with the target object and the position captured when the popup opened.
     */
    private boolean onPlayerMenuItemClick(Object originalObject, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_show_details:

                this.actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, originalObject, null, String.valueOf(position));
                return true;

            case R.id.menu_remove_player:

                if (this.actionListener != null) {
                    this.actionListener.onDialogConfirmed(AppConstants.MenuAction.cancel, originalObject, null, String.valueOf(position));
                }
                return true;

            case R.id.menu_update_player:

                this.actionListener.onDialogConfirmed(AppConstants.MenuAction.undo, originalObject, null, String.valueOf(position));
                return true;

            default:
                return false;
        }
    }


    /**
     * Replaces the rows with a copy of the given list; null clears the adapter. Because the whole
     * list may change, every row is rebound rather than diffed.
     */
    public void setItems(List<?> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets a team's status line from a label and player count. "Pending Approval" shows red text.
     * "ADD SQUAD  " (two trailing spaces, which must match) shows an arrow when the count is below
     * 1, otherwise "N Players". Other labels hide the view at count 0, and an empty label shows "N
     * Players" only when the count is at least 1.
     */
    void setSquadStatus(TextView view, String status, int count) {

        // Clears only the right-side drawable and keeps the others, so the arrow from an earlier
        // bind of a recycled view does not linger.
        view.setCompoundDrawables(view.getCompoundDrawables()[0], view.getCompoundDrawables()[1], null, view.getCompoundDrawables()[3]);
        if (!status.isEmpty()) {
            view.setVisibility(View.VISIBLE);
            view.setText(status);
            if (status.equalsIgnoreCase("Pending Approval")) {
                view.setTextColor(context.getResources().getColor(R.color.red_sys));
            } else if (status.equalsIgnoreCase("ADD SQUAD  ")) {
                // Example: count 0 leaves "ADD SQUAD  " visible with the arrow, while count 4
                // replaces the text with "4 Players".
                if (count < 1) {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.right_arrow_gray), null);
                } else {
                    view.setText(count + " Players");
                }
                view.setTextColor(context.getResources().getColor(R.color.color_pop));
            } else {
                view.setTextColor(context.getResources().getColor(R.color.color_pop));
                if (count < 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setText(count + " Players");
                }
            }
        } else {
            if (count < 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(count + " Players");
            }
        }

    }

    /**
     * Holder for player, official and ground rows. Optional views (check icon, last spacer,
     * progress bar, verified icon) stay null when the layout lacks them, and binders test for null
     * before using them.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title, type;
        ImageView avatar, checkIcon, verifiedIcon;
        RelativeLayout content;
        public View lastSpacing;
        private ProgressBar progressBar;


        PlayerViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            type = (TextView) itemView.findViewById(R.id.tvType);
            avatar = (ImageView) itemView.findViewById(R.id.ivPlayer);
            content = (RelativeLayout) itemView.findViewById(R.id.clMainContent);
            if (itemView.findViewById(R.id.chkIsSelect) != null)
                checkIcon = (ImageView) itemView.findViewById(R.id.chkIsSelect);
            if (itemView.findViewById(R.id.last_spacing) != null) {
                lastSpacing = itemView.findViewById(R.id.last_spacing);
            }
            if (itemView.findViewById(R.id.content_loading_progress) != null) {
                progressBar = itemView.findViewById(R.id.content_loading_progress);
            }
            if (itemView.findViewById(R.id.verified) != null)
                verifiedIcon = (ImageView) itemView.findViewById(R.id.verified);
            // Forwards whole-row taps to clickListener; bind methods add separate listeners on the
            // content area.
            itemView.setOnClickListener(this);
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        /**
         * Sends the tap with the holder's current adapter position, which may differ from the
         * position it was bound at.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for the mvp tab layout, which onCreateViewHolder uses in its final else branch; it
     * looks up team, tournament and point views.
     */
    public class PointsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView teamName, tournamentName, battingPoints, bowlingPoints, fieldPoints, totalPoints, details;
        ImageView teamImage;

        PointsViewHolder(View itemView) {
            super(itemView);
            teamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            tournamentName = (TextView) itemView.findViewById(R.id.tv_tounament_name);
            battingPoints = (TextView) itemView.findViewById(R.id.tv_batting_points);
            bowlingPoints = (TextView) itemView.findViewById(R.id.tv_bowling_points);
            fieldPoints = (TextView) itemView.findViewById(R.id.tv_field_points);
            totalPoints = (TextView) itemView.findViewById(R.id.tv_total_points);
            teamImage = (ImageView) itemView.findViewById(R.id.iv_team_image);
            details = (TextView) itemView.findViewById(R.id.iv_details);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Holder for the white deletable rows. Most views are looked up without a null check, so every
     * layout used with it must contain them; the text group, options and verified views are
     * optional.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title, type, approval, options;
        ImageView avatar, deleteIcon,verifiedIcon;
        RelativeLayout content, selector;
        LinearLayout mainParent, textFields;
        View extraSpacing;

        ListViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            type = (TextView) itemView.findViewById(R.id.tvType);
            avatar = (ImageView) itemView.findViewById(R.id.ivPlayer);
            content = (RelativeLayout) itemView.findViewById(R.id.clMainContent);
            mainParent = itemView.findViewById(R.id.ll_main_parent);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete);
            selector = (RelativeLayout) itemView.findViewById(R.id.rl_selector);
            // The approval label replaces the delete icon for unconfirmed teams and players in
            // bindTeamRow and bindPlayerRow.
            approval = itemView.findViewById(R.id.tv_approval);
            extraSpacing = itemView.findViewById(R.id.extra_spacing_for_fab);
            if (itemView.findViewById(R.id.ll_text_fields) != null)
                textFields = itemView.findViewById(R.id.ll_text_fields);
            if (itemView.findViewById(R.id.textViewOptions) != null)
                options = (TextView) itemView.findViewById(R.id.textViewOptions);
            if (itemView.findViewById(R.id.textViewOptions) != null)
                options = (TextView) itemView.findViewById(R.id.textViewOptions);
            if (itemView.findViewById(R.id.verified) != null)
                verifiedIcon = (ImageView) itemView.findViewById(R.id.verified);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for team rows; the selected icon, spacer and progress bar are optional, and
     * menuOption is the squad button used by the type 1 and 16 rows.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView teamName, initials, location, members, menuOption;
        ImageView logo, selectedIcon;
        public View lastSpacing;
        LinearLayout container;
        private ProgressBar progressBar;

        TeamViewHolder(View itemView) {
            super(itemView);
            teamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            initials = (TextView) itemView.findViewById(R.id.tv_tounament_name);
            members = (TextView) itemView.findViewById(R.id.tv_members);
            location = (TextView) itemView.findViewById(R.id.tv_location);
            logo = (ImageView) itemView.findViewById(R.id.iv_team_image);
            container = (LinearLayout) itemView.findViewById(R.id.ll_item);
            // menuOption doubles as the squad status button and the popup anchor, and its
            // visibility is reset on each bind of types 1 and 16.
            menuOption = (TextView) itemView.findViewById(R.id.tv_menu_option);
            if (itemView.findViewById(R.id.iv_selected) != null)
                selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);

            if (itemView.findViewById(R.id.last_spacing) != null) {
                lastSpacing = itemView.findViewById(R.id.last_spacing);
            }
            if (itemView.findViewById(R.id.content_loading_progress) != null) {
                progressBar = itemView.findViewById(R.id.content_loading_progress);
            }
            // Registered first, but bindTeamItemPublic and bindTeamItemWithOwners replace it with
            // their own itemView listener.
            itemView.setOnClickListener(this);
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
    /**
     * Minimal holder for player photo tiles (type 19) with an image and a name; it sets no click
     * handling.
     */
    protected class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public PhotoViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            image = (ImageView) view.findViewById(R.id.iv_image);
        }
    }
}
