/*
 * Feeds a RecyclerView with team or player rows, choosing a view type from the screen name given
 * at construction, so every row of one adapter uses the same layout. onCreateViewHolder inflates
 * the layout and holder for that type, and onBindViewHolder routes each position to a binder that
 * casts the matching entry of the shared items list to TeamModel or Player and fills the views.
 * Taps wired by the binders, popup menu picks, selection toggles and drag moves go to the
 * DialogConfirmListener as an action, the affected object and a string that holds an id, a
 * position, "pending" or "reordered". The holders' own onClick methods forward to a separate
 * OnItemClickListener instead. Selection and lock flags live on the models and are read back on
 * every bind, so a recycled row picks them up again.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import touch.ItemTouchAdapter;
import app.utils.AppUtils;

import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ItemTouchAdapter so drag and swipe handling can move and remove entries through
 * onItemMove and onItemDismiss.
 */
public class TeamSquadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchAdapter {
    /**
     * Assigned only when the constructor receives a non-null activity.
     */
    Activity activity;
    /**
     * Decides the view type of every position in getItemViewType; it is compared with
     * String.matches, which must match the whole string.
     */
    String screenName;
    /**
     * Receives the actions this adapter reports. Every sender checks it for null first, so with no
     * listener taps are dropped and the selection toggles leave the models unchanged.
     */
    DialogConfirmListener actionListener;
    /**
     * Target of the holders' own onClick methods, each of which checks it for null before
     * forwarding the view and the position.
     */
    private OnItemClickListener listener;
    /**
     * Raw list holding TeamModel or Player entries depending on the screen. Each binder casts the
     * entry to the class its view type expects, so one adapter must not mix the two kinds or the
     * cast throws ClassCastException on bind.
     */
    private List items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read each time an options menu is built, so setUpdateAllowed affects only menus opened after
     * the call.
     */
    private boolean canUpdate;
    /**
     * Compared case-insensitively with "publicView" to hide the options button and the owner-only
     * menu entries.
     */
    private String viewMode;
    /**
     * Defaults to false. When true, bindTeamRow shows the team type title instead of the player
     * count and the options menu opened from bindPublicTeam rows takes its remove-from-association
     * form.
     */
    private boolean showTypeTitle;
    private int selectedIndex = -1;

    /**
     * Copies the entries of the given list into a fresh list, so later changes to the caller's
     * list are not seen until setItems or appendTeams. A null list gives an empty adapter. The
     * listener parameter becomes actionListener; the OnItemClickListener field is left as it is.
     */
    public TeamSquadAdapter(Context ctx, ArrayList<?> items,
                            String screenName, FragmentActivity activity, DialogConfirmListener listener,
                            String viewMode) {
        // The inflater is built once from ctx and reused for every holder created.
        this.inflater = LayoutInflater.from(ctx);
        if (activity != null)
            this.activity = activity;
        if (this.items == null) this.items = new ArrayList();
        if (items != null)
            this.items.addAll(items);

        context = ctx;
        this.screenName = screenName;
        actionListener = listener;
        this.viewMode = viewMode;
    }

    /**
     * Dispatches on the holder's view type, which getItemViewType derived from screenName. Each
     * cast relies on onCreateViewHolder having built the matching holder class: types 1, 2 and 3
     * use TeamViewHolder, 4 and 5 use TeamRowViewHolder, 6 uses PlayerViewHolder and 7 uses
     * PlayerCardViewHolder. Any type without a branch here, such as the PointsViewHolder fallback,
     * stays as inflated.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        if (holder.getItemViewType() == 1 ||
                holder.getItemViewType() == 3) {
            bindTeamStateEntry((TeamViewHolder) holder, pos);

        } else if (holder.getItemViewType() == 2) {
            bindTeamEntry((TeamViewHolder) holder, pos);

        } else if (holder.getItemViewType() == 4) {
            bindTeamOrPlayerRow((TeamRowViewHolder) holder, pos);

        } else if (holder.getItemViewType() == 5) {
            bindPlayerRow((TeamRowViewHolder) holder, pos);

        } else if (holder.getItemViewType() == 7) {
            bindPlayerCard((PlayerCardViewHolder) holder, pos);

        } else if (holder.getItemViewType() == 6) {
            bindPlayerChip((PlayerViewHolder) holder, pos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Types 1 and 3 share the competition layout and type 2 uses the admin layout, all with a
        // TeamViewHolder. Type 6 uses the rounded player layout, types 4 and 5 the picked-item row
        // and type 7 the selectable player row. Every other type inflates item_mvp_tab with a
        // PointsViewHolder.
        if (viewType == 1 ||
                viewType == 3) {
            View view = inflater.inflate(R.layout.item_team_compet_new, parent, false);
            viewHolder = new TeamViewHolder(view);

        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_team_admin_wl, parent, false);
            viewHolder = new TeamViewHolder(view);

        } else if (viewType == 6) {
            View view = inflater.inflate(R.layout.item_players_rounded, parent, false);
            viewHolder = new PlayerViewHolder(view);

        } else if (viewType == 4 || viewType == 5) {
            View view = inflater.inflate(R.layout.item_del_item_white, parent, false);
            viewHolder = new TeamRowViewHolder(view);

        } else if (viewType == 7) {
            View view = inflater.inflate(R.layout.item_player_admin_wl, parent, false);
            viewHolder = new PlayerCardViewHolder(view);

        } else {
            View view = inflater.inflate(R.layout.item_mvp_tab, parent, false);
            viewHolder = new PointsViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Replaces the two player cards with the add-new panel when a team lists no players. INVISIBLE
     * keeps the space of the cards in the layout, unlike GONE. With isSquadPendingApproval true
     * the panel offers an add button and keeps the row tappable; with false it shows the
     * not-announced text and disables the whole row.
     */
    private void bindSquadPlaceholder(CardView player1Card, CardView player2Card, LinearLayout addNewLayout, final TeamViewHolder holder,
                                      boolean isSquadPendingApproval, int playerCount) {
        player1Card.setVisibility(View.INVISIBLE);
        player2Card.setVisibility(View.INVISIBLE);
        addNewLayout.setVisibility(View.VISIBLE);

        LinearLayout add = addNewLayout.findViewById(R.id.btnAdd);
        TextView dont = addNewLayout.findViewById(R.id.labelBtnAdd);
        TextView addPlayer = addNewLayout.findViewById(R.id.tvTitle);
        TextView tvSubTitle = addNewLayout.findViewById(R.id.tvSubTitle);

        if (isSquadPendingApproval) {
            addPlayer.setText(context.getString(R.string.you_dont_have_players));
            tvSubTitle.setText(context.getString(R.string.you_can_add_more_players));

            // Replays the tap on itemView, so the add button triggers whichever row listener the
            // binder set, such as onTeamItemClick acting on the addSquadView tag.
            add.setOnClickListener(v -> performItemClick(holder, v));

            addPlayer.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);

            // The view-all link appears when the team's count is above zero even though its player
            // list came back empty.
            if (playerCount > 0 && holder.viewAllText != null)
                holder.viewAllText.setVisibility(View.VISIBLE);

            // Re-enables the row, because a recycled holder may have been disabled by the other
            // branch.
            holder.itemView.setEnabled(true);

            // setPadding takes raw pixels, not dp.
            tvSubTitle.setPadding(0, 0, 0, 8);

        } else {
            tvSubTitle.setText(context.getString(R.string.squad_not_announced_yet));

            tvSubTitle.setPadding(10, 40, 10, 40);
            //hide
            addPlayer.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
            if (holder.viewAllText != null)
                holder.viewAllText.setVisibility(View.INVISIBLE);

            // A disabled view does not dispatch taps to its click listener, so neither
            // onTeamItemClick nor onTeamCardClick fires for this row.
            holder.itemView.setEnabled(false);
        }
    }

    // --- Helper: Handle popup menu selection ---
    private boolean onTeamMenuItemSelected(Object data, int pos, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.details:
                if (actionListener != null) {
                    // data is cast to TeamModel; the binders shown here only open the menu for
                    // team models.
                    actionListener.onDialogConfirmed(null, data,
                            null, String.valueOf(((TeamModel) data).getId()));
                }
                return true;

            case R.id.updatedraw:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.update, data,
                            null, String.valueOf(pos));
                }
                return true;

            case R.id.edit:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.undo, data,
                            null, String.valueOf(pos));
                }
                return true;

            case R.id.delete_match:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.cancel, data,
                            null, String.valueOf(pos));
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * Ignores the tapped view and replays the click on the whole row.
     */
    private static void performItemClick(TeamViewHolder holder, View v) {
        holder.itemView.performClick();
    }

    /**
     * Toggles a team in the card multi-select layout and redraws only this row's border and check
     * icon. The flag is stored on the model, so bindTeamCard restores it after recycling. Teams
     * already in the club ignore the tap. Example: an unselected team with id 42 is tapped,
     * isSelected becomes true, the green border and icon appear, and the listener gets (null,
     * team, null, "42").
     */
    private void onTeamSelectClick(TeamModel model, TeamViewHolder holder, View v) {
        if (model.isInClub()) {
            return;
        }

        if (actionListener != null) {
            model.setSelected(!model.isSelected());
            holder.itemLayout.setBackground(
                    model.isSelected()
                            ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border)
                            : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));

            if (holder.selectedIcon != null) holder.selectedIcon.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
            // Notify external listener
            actionListener.onDialogConfirmed(null, model, null, String.valueOf(model.getId()));
        }
    }

    /**
     * Same toggle as onTeamSelectClick for the association layout: it fills cardLayout with a
     * solid color instead of swapping a drawable, and it also locks teams that are already in an
     * association.
     */
    private void onTeamAssocSelectClick(TeamModel model, TeamViewHolder holder, View v) {
        if (model.isInClub() || model.isInAssociation()) {
            // Already part of club or association; not selectable
            return;
        }
        if (actionListener != null) {
            // Toggle selection state
            model.setSelected(!model.isSelected());
            // Update background color based on selection
            holder.cardLayout.setBackgroundColor(
                    model.isSelected()
                            ? context.getResources().getColor(R.color.color_green_primary)
                            : context.getResources().getColor(R.color.white));
            // Update checkmark icon visibility
            if (holder.selectedIcon != null) {
                holder.selectedIcon.setVisibility(
                        model.isSelected() ? View.VISIBLE : View.GONE);
            }
            // Notify external listener
            actionListener.onDialogConfirmed(null, model, null, String.valueOf(model.getId()));
        }
    }

    /**
     * Player counterpart of onTeamSelectClick. It is locked when the player is already in a team;
     * otherwise it flips isSelected, redraws the container border and check icon, and reports the
     * player id.
     */
    private void onPlayerSelectClick(Player player, PlayerCardViewHolder holder, View v) {
        if (player.isInTeam()) {
            return;
        }

        if (actionListener != null) {
            player.setSelected(!player.isSelected());
            holder.container.setBackground(
                    player.isSelected()
                            ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border)
                            : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));

            if (holder.selectedIcon != null) holder.selectedIcon.setVisibility(player.isSelected() ? View.VISIBLE : View.GONE);
            // Notify external listener
            actionListener.onDialogConfirmed(null, player, null, String.valueOf(player.getId()));
        }
    }

    /**
     * Reports the row's position at tap time rather than the team id. getBindingAdapterPosition
     * returns RecyclerView.NO_POSITION (-1) while the row is being removed, so the listener can
     * receive "-1".
     */
    private void onTeamRowClick(TeamModel model, TeamRowViewHolder holder, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, model, null, String.valueOf(holder.getBindingAdapterPosition()));
        }
    }

    /**
     * Opens the options menu on the menu button with delete titled as team deletion. The position
     * is read at tap time, so it reflects earlier removals or moves.
     */
    private void onTeamOptionsClick(TeamViewHolder holder, TeamModel model, boolean isSquadPendingApproval, View v) {
        showTeamOptionsMenu(holder.menuOption, context, model, holder.getBindingAdapterPosition(),
                isSquadPendingApproval, false);
    }

    /**
     * Sends the same no-action payload as a publicView row tap, whatever tag the row carries.
     */
    private void onTeamNameClick(TeamModel model, View v) {
        // Notify listener when clicking on a team name
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, model, null, String.valueOf(model.getId()));
        }
    }

    /**
     * Picks the action from the tag the binder put on the row. publicView sends the team id with
     * no action, addSquadView sends proceed with the id, and pendingApprovalView sends show with
     * the literal "pending" instead of an id. A tag outside these three sends nothing. Every path
     * of bindOwnedTeam sets a tag before attaching this listener.
     */
    private void onTeamItemClick(TeamViewHolder holder, TeamModel model, View v) {
        if (actionListener == null) {
            return;
        }
        Object viewTag = holder.itemView.getTag();

        if (viewTag.equals("publicView")) {
            actionListener.onDialogConfirmed(null, model, null, String.valueOf(model.getId()));
        } else if (viewTag.equals("addSquadView")) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, model, null, String.valueOf(model.getId()));
        } else if (viewTag.equals("pendingApprovalView")) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show, model, null, "pending");
        }
    }

    /**
     * Reports the player with its current position as text, like onTeamRowClick does for teams.
     */
    private void onPlayerRowClick(Player player, TeamRowViewHolder holder, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, player, null, String.valueOf(holder.getBindingAdapterPosition()));
        }
    }

    /**
     * Same as onTeamOptionsClick except that showTypeTitle decides whether the menu takes its
     * remove-from-association form.
     */
    private void onTeamOptionsClickWithTypeMode(TeamViewHolder holder, TeamModel model, boolean isSquadPendingApproval, View v) {
        showTeamOptionsMenu(holder.menuOption, context, model, holder.getBindingAdapterPosition(),
                isSquadPendingApproval, showTypeTitle);
    }

    /**
     * Sends viewAll with the team id; bindPublicTeam wires it only when the layout has a view-all
     * label.
     */
    private void onViewAllClick(TeamModel model, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.viewAll, model, null, String.valueOf(model.getId()));
        }
    }

    /**
     * Sends the same no-action payload as a publicView row tap, whatever tag the row carries.
     */
    private void onTeamTitleClick(TeamModel model, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, model, null, String.valueOf(model.getId()));
        }
    }

    /**
     * Tag-driven dispatch for rows bound by bindPublicTeam, with the same three outcomes as
     * onTeamItemClick. Each path of bindPublicTeam sets the tag before this listener is attached.
     */
    private void onTeamCardClick(TeamViewHolder holder, TeamModel model, View v) {
        if (actionListener == null) {
            return;
        }
        Object viewTag = holder.itemView.getTag();

        if (viewTag.equals("publicView")) {
            actionListener.onDialogConfirmed(null, model, null, String.valueOf(model.getId()));
        } else if (viewTag.equals("addSquadView")) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, model, null, String.valueOf(model.getId()));
        } else if (viewTag.equals("pendingApprovalView")) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show, model, null, "pending");
        }
    }

    /**
     * Reports the team with its position at tap time, which can be "-1" if the row is being
     * removed.
     */
    private void onTeamRowTap(TeamModel model, TeamRowViewHolder holder, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, model, null, String.valueOf(holder.getBindingAdapterPosition()));
        }
    }

    // --- View-binders for each view type ---

    private void bindTeamCard(final TeamModel team, final TeamViewHolder holder) {
        // Fills a selectable team card. The player count goes to memberCount, and the location
        // falls back from city and country, to the raw location string, to a placeholder. The
        // background and check icon mirror team.isSelected, and the in-club override is applied
        // afterwards.
        holder.teamName.setText(team.getTitle());
        holder.tournamentName.setText(team.getInitials());

        // Player count
        holder.memberCount.setText(team.getPlayerCount() + " Players");
        holder.memberCount.setTextColor(context.getResources().getColor(R.color.color_dark));

        // Location: use formatted city/country if available, otherwise raw location
        if (team.getLocationPOJO() != null
                && team.getLocationPOJO().getCity() != null
                && team.getLocationPOJO().getCity() != null
                && team.getLocationPOJO().getCountry() != null) {
            // Example: city "Springfield" and country "Freedonia" give "Springfield, Freedonia".
            String cityCountry = team.getLocationPOJO().getCity() + ", "
                    + team.getLocationPOJO().getCountry();
            holder.location.setText(cityCountry);
        } else if (team.getLocation() != null && !team.getLocation().isEmpty()) {
            holder.location.setText(team.getLocation());
        } else {
            holder.location.setText(context.getString(R.string.location_not_available));
        }

        // Team logo
        ImageLoader.loadImageNoCache(
                context,
                team.getLogo(),
                holder.logo
        );

        // Initial container background (selected or not)
        holder.itemLayout.setBackground(
                team.isSelected()
                        ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border)
                        : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape)
        );

        // Hide checkmark by default; show only if team is selected
        if (holder.selectedIcon != null) {
            holder.selectedIcon.setVisibility(team.isSelected() ? View.VISIBLE : View.GONE);
        }

        // --- When a team in the list is clicked ---
        holder.itemLayout.setOnClickListener(v -> onTeamSelectClick(team, holder, v));

        // If already in club, always keep highlighted and show checkmark
        if (team.isInClub()) {
            // Runs after the selection background, so an in-club team keeps the lighter border
            // even when isSelected is false.
            holder.itemLayout.setBackground(
                    context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectedIcon != null) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
        }

        // Show extra spacing at bottom for last item
        if (holder.lastSpacing != null) {
            // Only the last position shows the bottom spacer. Every other position hides it again,
            // because the holder may be recycled from the last row.
            if (holder.getBindingAdapterPosition() == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }

        // If there’s a loader for loading-more, show only at last position
        if (holder.loadingBar != null) {
            // The load-more spinner shows on the last row until that row's model returns true from
            // getDismissLoader.
            if (holder.getBindingAdapterPosition() == items.size() - 1
                    && !team.getDismissLoader()) {
                holder.loadingBar.setVisibility(View.VISIBLE);
            } else {
                holder.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a team in the association layout. Unlike bindTeamCard, it shows selection as a solid
     * cardLayout color and locks teams that are in a club or in an association. The spacer and
     * spinner follow the same last-row rules as bindTeamCard.
     */
    private void bindTeamRow(final TeamModel team, final TeamViewHolder holder) {
        // Show spacing after last item
        if (holder.lastSpacing != null) {
            if (holder.getBindingAdapterPosition() == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }

        // Handle loader at bottom if needed
        if (holder.loadingBar != null) {
            if (holder.getBindingAdapterPosition() == items.size() - 1
                    && !team.getDismissLoader()) {
                holder.loadingBar.setVisibility(View.VISIBLE);
            } else {
                holder.loadingBar.setVisibility(View.GONE);
            }
        }

        // Team name
        holder.teamName.setText(team.getTitle());
        // Example: the title "Falcons" with 11 players becomes "Falcons (11 Players)". With 0
        // players the plain title set just above stays.
        if (team.getPlayerCount() > 0) {
            // If playerCount > 0, append “(n Players)”
            holder.teamName.setText(team.getTitle()
                    + " (" + team.getPlayerCount() + " Players)");
        }

        // Tournament/Initials
        holder.tournamentName.setText(team.getInitials());

        // Either player count or team type
        if (!showTypeTitle) {
            holder.memberCount.setText(team.getPlayerCount() + " Players");
        } else {
            // Falls back to the count when the team has no type, so memberCount is set on every
            // path.
            if (team.getType() != null) {
                holder.memberCount.setText(team.getType().getTitle());
            } else {
                holder.memberCount.setText(team.getPlayerCount() + " Players");
            }
        }

        // Location: use formatted city/country if available, otherwise raw location
        if (team.getLocationPOJO() != null
                && team.getLocationPOJO().getCity() != null
                && team.getLocationPOJO().getCity() != null
                && team.getLocationPOJO().getCountry() != null) {
            String cityCountry = team.getLocationPOJO().getCity() + ", "
                    + team.getLocationPOJO().getCountry();
            holder.location.setText(cityCountry);
        } else if (team.getLocation() != null && !team.getLocation().isEmpty()) {
            holder.location.setText(team.getLocation());
        } else {
            holder.location.setText(context.getString(R.string.location_not_available));
        }

        // Team logo
        ImageLoader.loadImageNoCache(
                context,
                team.getLogo(),
                holder.logo
        );

        // Background: selected vs unselected for association-level selection
        holder.cardLayout.setBackgroundColor(
                team.isSelected()
                        ? context.getResources().getColor(R.color.color_green_primary)
                        : context.getResources().getColor(R.color.white));

        // Show/hide checkmark
        if (holder.selectedIcon != null) {
            holder.selectedIcon.setVisibility(team.isSelected() ? View.VISIBLE : View.GONE);
        }

        // On click for association select
        holder.itemLayout.setOnClickListener(v -> onTeamAssocSelectClick(team, holder, v));

        // If team is already in club or in association, keep the “pre-selected” highlight
        if (team.isInClub() || team.isInAssociation()) {
            // Runs after the selection color, so locked teams keep the tinted color whether or not
            // they are selected.
            holder.cardLayout.setBackgroundColor(
                    context.getResources().getColor(R.color.color_pop_20alph));
            if (holder.selectedIcon != null) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds a selectable player row (type 7). The spacer and spinner use the bind position
     * directly, with the same last-row rules as the team cards, and the spinner is hidden once
     * isDismissLoader is true. Selection drawing and the in-team lock mirror bindTeamCard, with
     * taps going to onPlayerSelectClick.
     */
    private void bindPlayerCard(PlayerCardViewHolder holder, final int position) {
        if (holder.lastSpacing != null) {
            if (position == (items.size() - 1)) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }

        final Player player = (Player) items.get(position);
        holder.title.setText(player.getName());
        holder.subtitle.setText(player.getSubTitle());

        if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(
                    context,
                    player.getAvatar(), holder.image
            );
        }

        // When both are set, the photo load is started after the avatar load on the same
        // ImageView.
        if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(
                    context,
                    player.getPhoto(), holder.image
            );
        }

        // Set initial background based on selection
        holder.container.setBackground(
                player.isSelected()
                        ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border)
                        : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape)
        );
        // Show/hide checkmark per player selection
        if (holder.selectedIcon != null) {
            holder.selectedIcon.setVisibility(player.isSelected() ? View.VISIBLE : View.GONE);
        }
        // If player is already in a team, keep highlight and always show checkmark
        if (player.isInTeam()) {
            holder.container.setBackground(
                    context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectedIcon != null) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
        }
        // --- Registering single click listener for player card ---
        holder.container.setOnClickListener(v -> onPlayerSelectClick(player, holder, v));
        // --- Loading more (if applicable) ---
        if (holder.loadingBar != null) {
            if (position == (items.size() - 1) && !player.isDismissLoader()) {
                holder.loadingBar.setVisibility(View.VISIBLE);
            } else {
                holder.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the team options popup, then adjusts titles and visibility in a fixed order. The
     * unassociate form hides details and renames delete, a pending flag hides delete, canUpdate
     * shows update-draw, and publicView finally hides edit and delete and shows details. Example:
     * an owner's confirmed type 1 team arrives with isPendingApproval true, so delete is hidden
     * while edit and details stay.
     */
    public void showTeamOptionsMenu(final TextView view, Context context,
                                    Object data, final int position,
                                    boolean isPendingApproval, boolean isTeamUnassociate) {
        // The ContextThemeWrapper applies popupMenuStyle to this popup only, and Gravity.RIGHT
        // aligns the popup with the right edge of the anchor.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        final PopupMenu popup = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_fixture);
        Menu menu = popup.getMenu();

        // Find menu items
        MenuItem details = menu.findItem(R.id.details);
        MenuItem edit = menu.findItem(R.id.edit);
        MenuItem delete = menu.findItem(R.id.delete_match);
        MenuItem updateDraw = menu.findItem(R.id.updatedraw);

        // Titles are read from the adapter's context, while the theme wrapper uses the context
        // argument.
        edit.setTitle(this.context.getResources().getString(R.string.edit_team));
        details.setVisible(true);

        if (!isTeamUnassociate) {
            delete.setTitle(this.context.getResources().getString(R.string.delete_team));
        } else {
            details.setVisible(false);
            delete.setTitle(this.context.getResources().getString(R.string.remove_team_from_assoc));
        }

        if (isPendingApproval) {
            delete.setVisible(false);
        }

        // Update-draw is only ever made visible here, so without canUpdate it keeps the visibility
        // the menu resource gives it.
        if (canUpdate) {
            updateDraw.setVisible(true);
        }

        if (viewMode != null && viewMode.equalsIgnoreCase("publicView")) {
            edit.setVisible(false);
            details.setVisible(true);
            delete.setVisible(false);
        }

        // data and position are captured when the menu opens; the handler does not read the
        // position again when an item is picked.
        popup.setOnMenuItemClickListener(menuItem -> onTeamMenuItemSelected(data, position, menuItem));
        popup.show();
    }

    /**
     * Takes the size before clear so the removal notice covers every old row. Example: with 12
     * items, rows 0 to 11 are announced as removed.
     */
    public void clearItems() {
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void setUpdateAllowed(boolean allowed) {
        this.canUpdate = allowed;
    }

    /**
     * Renders the member-count label from a status text and the player count. The right compound
     * drawable is cleared first, because holders are reused across binds and only the add-squad
     * branch puts an arrow there. Matching ignores case but not the two trailing spaces of "ADD
     * SQUAD  ". Examples: ("ADD SQUAD  ", 0) shows that text with a gray arrow, ("ADD SQUAD  ",
     * 11) shows "11 Players", ("", 0) hides the label, and ("Pending Approval", 5) shows the
     * status in red.
     */
    void bindStatusLabel(TextView textView, String status, int playerCount) {
        textView.setCompoundDrawables(textView.getCompoundDrawables()[0], textView.getCompoundDrawables()[1], null, textView.getCompoundDrawables()[3]);
        // status must not be null; every caller passes a literal.
        if (!status.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(status);
            if (status.equalsIgnoreCase("Pending Approval")) {
                textView.setTextColor(
                        context.getResources().getColor(R.color.red_sys));
            } else if (status.equalsIgnoreCase("ADD SQUAD  ")) {
                if (playerCount < 1) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(context, R.drawable.right_arrow_gray),
                            null
                    );
                } else {
                    textView.setText(playerCount + " Players");
                }

                textView.setTextColor(
                        context.getResources().getColor(R.color.color_pop));
            } else {
                textView.setTextColor(
                        context.getResources().getColor(R.color.color_pop));
                if (playerCount < 1) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(playerCount + " Players");
                }
            }
        } else {
            if (playerCount < 1) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(playerCount + " Players");
            }
        }
    }

    /**
     * Binds a competition team according to whether the saved user's id is among the team owners.
     * Owners see the options button and an add-squad or pending label depending on getIsConfirmed,
     * while non-owners always get the publicView tag and a plain count label. The tag chosen here
     * routes later taps in onTeamItemClick. Up to two players fill the player cards; with none,
     * the placeholder is shown.
     */
    void bindOwnedTeam(final TeamModel team, final TeamViewHolder holder) {
        // Team Name
        holder.teamName.setText(team.getTitle());

        // Tournament Name
        holder.tournamentName.setText(team.getInitials());

        // Try to get current user id
        User user = AppPrefs.loadUser(context);

        int playerCount = team.getPlayerCount();
        int isConfirmed = team.getIsConfirmed();
        ArrayList<Integer> teamOwners = new ArrayList<>();
        // A null owner list falls back to the empty list, so the owner check below fails.
        if (team.getOwners() != null) {
            teamOwners = team.getOwners();
        }

        // Default placeholders
        boolean isSquadPendingApproval = false;
        String pendingApprovalMessage = "";

        if (teamOwners != null && teamOwners.size() > 0
                && user != null && teamOwners.contains(user.getId())) {
            // User is an owner: show menu and decide view based on confirmation
            holder.menuOption.setVisibility(View.VISIBLE);
            // For type 3 an unconfirmed team is tagged pendingApprovalView, while other types tag
            // it publicView. In both cases the options button is hidden and the red pending label
            // is shown.
            if (holder.getItemViewType() == 3) {
                if (isConfirmed != 0) {
                    holder.itemView.setTag("addSquadView");
                    bindStatusLabel(holder.memberCount, "ADD SQUAD  ", playerCount);
                } else {
                    holder.itemView.setTag("pendingApprovalView");
                    pendingApprovalMessage = "Pending Approval";
                    holder.menuOption.setVisibility(View.GONE);
                    bindStatusLabel(holder.memberCount, pendingApprovalMessage, playerCount);
                }
            } else {
                if (isConfirmed != 0) {
                    holder.itemView.setTag("addSquadView");
                    bindStatusLabel(holder.memberCount, "ADD SQUAD  ", playerCount);
                    // Only confirmed non-type-3 teams set this flag. It hides Delete in the
                    // options menu and makes an empty squad offer the add button. A confirmed type
                    // 3 team leaves it false, so with no players it shows the not-announced text
                    // on a disabled row.
                    isSquadPendingApproval = true;
                } else {
                    holder.itemView.setTag("publicView");
                    pendingApprovalMessage = "Pending Approval";
                    holder.menuOption.setVisibility(View.GONE);
                    bindStatusLabel(holder.memberCount, pendingApprovalMessage, playerCount);
                }
            }
        } else {
            // USER IS NOT AN OWNER
            holder.menuOption.setVisibility(View.GONE);
            holder.itemView.setTag("publicView");
            // Non-owners pass an empty status, so the label shows "n Players", or is hidden when
            // the count is zero.
            bindStatusLabel(holder.memberCount, pendingApprovalMessage, playerCount);
        }

        // Apply click listeners
        final boolean squadPendingApproval = isSquadPendingApproval;
        holder.menuOption.setOnClickListener(v -> onTeamOptionsClick(holder, team, squadPendingApproval, v));
        holder.teamName.setOnClickListener(v -> onTeamNameClick(team, v));
        holder.itemView.setOnClickListener(v -> onTeamItemClick(holder, team, v));

        // Load team logo
        ImageLoader.loadImageNoCache(
                context,
                team.getLogo(),
                holder.logo
        );

        // Player cards
        List allPlayers = team.getPlayers();
        if (allPlayers != null && allPlayers.size() > 0) {
            if (holder.addNewLayout != null) {
                holder.addNewLayout.setVisibility(View.GONE);
            }
            // Players beyond the second are not shown in this row.
            bindPlayerCardView(holder.player1Card, (Player) allPlayers.get(0));
            if (allPlayers.size() > 1) {
                bindPlayerCardView(holder.player2Card, (Player) allPlayers.get(1));
            } else {
                holder.player2Card.setVisibility(View.INVISIBLE);
            }
        } else {
            // No players: show the add-players or squad-not-announced placeholder
            bindSquadPlaceholder(
                    holder.player1Card,
                    holder.player2Card,
                    holder.addNewLayout,
                    holder,
                    isSquadPendingApproval,
                    playerCount
            );
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The type depends only on screenName, not on the position, so one adapter shows a single
     * layout, and unknown names fall back to type 1. Example: "adminTeams" gives 3, which
     * bindTeamStateEntry binds using the type 3 tag rules.
     */
    @Override
    public int getItemViewType(int position) {
        if (screenName.matches("myTeamSquad")) {
            return 7;
        } else if (screenName.matches("adminTeams")) {
            return 3;
        } else if (screenName.matches("selectedTeams")) {
            return 4;
        } else if (screenName.matches("selectedTeamSquad")) {
            return 5;
        } else if (screenName.matches("teamsPlayers")) {
            return 6;
        }
        return 1;
    }

    /**
     * Keeps the same list object, replaces its contents and redraws every row; null data just
     * empties the adapter.
     */
    public void setItems(List<?> data) {
        if (items == null) this.items = new ArrayList();
        else items.clear();
        if (data != null)
            items.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * Adds a page at the end and announces only the new range. Example: 20 existing plus 10 new
     * gives an insertion at 20 with count 10. A null page returns before any notice.
     */
    public void appendTeams(ArrayList<TeamModel> list) {
        if (items == null) this.items = new ArrayList();
        if (list == null) return;
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Removes the entry without reporting to actionListener; a position out of range throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Swaps the two entries rather than shifting the ones in between, which matches
     * notifyItemMoved only when the positions are neighbours. After every move the whole list is
     * sent with proceed and "reordered".
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed,
                    items, null, "reordered");
        }
        // Returning true tells the caller that the move was applied.
        return true;
    }

    /**
     * Called by the holders' onClick methods with the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Fills one of the two embedded player cards of a team row with name, subtitle, image, role
     * icons, captain and keeper markers, national id and approval tag. Every view is looked up by
     * id inside the given card, so both cards must use the same child ids.
     */
    void bindPlayerCardView(CardView itemView, Player player) {
        itemView.setVisibility(View.VISIBLE);
        TextView pTitle = itemView.findViewById(R.id.tvTitle);
        TextView pSub = itemView.findViewById(R.id.tvType);
        ImageView pImage = itemView.findViewById(R.id.ivPlayer);
        ImageView rightIcon = itemView.findViewById(R.id.textViewOptions);
        TextView pendingApprovalTag = itemView.findViewById(R.id.tv_approval);
        TextView playerNationalId = itemView.findViewById(R.id.tv_national_id);
        TextView captainText = itemView.findViewById(R.id.tvCaptain);
        ImageView verifiedIcon = itemView.findViewById(R.id.ivVerif);
        ImageView ivBowl = itemView.findViewById(R.id.ivBowler);
        ImageView ivBat = itemView.findViewById(R.id.ivBat);
        ImageView ivWk = itemView.findViewById(R.id.ivWK);
        Space space = itemView.findViewById(R.id.space);

        // setMaxWidth takes pixels, not dp.
        pTitle.setMaxWidth(280);
        if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getAvatar(), pImage);
        }
        // When both are set, the photo load is started after the avatar load on the same
        // ImageView.
        if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getPhoto(), pImage);
        }
        // trim means getName must not return null here.
        pTitle.setText(player.getName().trim());
        pSub.setText(player.getSubTitle());

        // Set role icons based on player type
        if (player.getPlayerType() != null) {
            if (player.getPlayerType().getId() != 1) {  // not “Batsman”
                if (player.getPlayerType().getId() == 3) {   // “Bowler”
                    ivBowl.setVisibility(View.VISIBLE);
                    ivBat.setVisibility(View.GONE);
                } else if (player.getPlayerType().getId() == 4) { // “All-Rounder”
                    ivBowl.setVisibility(View.VISIBLE);
                    ivBat.setVisibility(View.VISIBLE);
                } else {
                    ivBowl.setVisibility(View.GONE);
                    ivBat.setVisibility(View.GONE);
                }
            } else {
                ivBowl.setVisibility(View.GONE);
                ivBat.setVisibility(View.VISIBLE);
            }
        }

        // Wicket-Keeper & Captain icons
        if (player.getIsWicketKeeper() == 1 && player.getIsCaptain() == 1) {
            space.setVisibility(View.VISIBLE);
            captainText.setVisibility(View.VISIBLE);
            ivWk.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
            if (player.getIsWicketKeeper() == 0 && player.getIsCaptain() == 1) {
                captainText.setVisibility(View.VISIBLE);
                ivWk.setVisibility(View.GONE);
            } else if (player.getIsWicketKeeper() == 1 && player.getIsCaptain() == 0) {
                captainText.setVisibility(View.GONE);
                ivWk.setVisibility(View.VISIBLE);
            } else {
                captainText.setVisibility(View.GONE);
                ivWk.setVisibility(View.GONE);
            }
        }

        // National ID, if present
        if (player.getNational_id() != null
                && !player.getNational_id().isEmpty()
                && !player.getNational_id().equals("0")) {
            playerNationalId.setText(player.getNational_id());
            playerNationalId.setVisibility(View.VISIBLE);
        } else {
            playerNationalId.setVisibility(View.GONE);
        }

        // Show “Pending Approval” or hide it, depending on player’s confirmation status
        if (player.getIsConfirmed() == 0) {
            rightIcon.setVisibility(View.GONE);
            pendingApprovalTag.setVisibility(View.VISIBLE);
            verifiedIcon.setVisibility(View.GONE);
        } else {
            pendingApprovalTag.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a competition team, driven by viewMode instead of ownership. In publicView the options
     * button is hidden and confirmed teams show only a count; in other modes confirmed teams show
     * the add-squad label. Unconfirmed teams hide the options button and show the pending label.
     * With no players, the placeholder flag is !isPublicView, so public viewers get the
     * not-announced text on a disabled row, while other viewers get the add button. Taps are
     * routed through onTeamCardClick by the tag set here.
     */
    void bindPublicTeam(final TeamModel team, final TeamViewHolder holder) {
        // Team Name and potential “(n Players)” suffix
        holder.teamName.setText(team.getTitle());
        if (team.getPlayerCount() > 0) {
            holder.teamName.setText(team.getTitle()
                    + " (" + team.getPlayerCount() + " Players)");
        }

        // Tournament/Initials
        holder.tournamentName.setText(team.getInitials());

        // Load the current user (result not used), then player count and confirmation status
        AppPrefs.loadUser(context);
        int playerCount = team.getPlayerCount();
        int isConfirmed = team.getIsConfirmed();

        boolean isPublicView = (viewMode != null && viewMode.equalsIgnoreCase("publicView"));
        boolean isSquadPendingApproval = false;
        if (isPublicView) {
            holder.menuOption.setVisibility(View.GONE);
        } else {
            holder.menuOption.setVisibility(View.VISIBLE);
        }
        String statusMessage = "";

        // As in bindOwnedTeam, type 3 tags unconfirmed teams pendingApprovalView, while other
        // types tag them publicView.
        if (holder.getItemViewType() == 3) {
            if ((isConfirmed != 0)) {
                holder.itemView.setTag("addSquadView");
                if (viewMode != null && viewMode.equalsIgnoreCase("publicView")) {
                    bindStatusLabel(holder.memberCount, "", playerCount);
                } else {
                    statusMessage = "ADD SQUAD  ";
                    bindStatusLabel(holder.memberCount, statusMessage, playerCount);
                }
            } else {
                holder.itemView.setTag("pendingApprovalView");
                statusMessage = "Pending Approval";
                holder.menuOption.setVisibility(View.GONE);
                bindStatusLabel(holder.memberCount, statusMessage, playerCount);
            }
        } else {
            if (isConfirmed != 0) {
                holder.itemView.setTag("addSquadView");
                // Only confirmed non-type-3 teams set this, and it hides Delete when the options
                // menu opens.
                isSquadPendingApproval = true;
                if (viewMode != null && viewMode.equalsIgnoreCase("publicView")) {
                    bindStatusLabel(holder.memberCount, "", playerCount);
                } else {
                    statusMessage = "ADD SQUAD  ";
                    bindStatusLabel(holder.memberCount, statusMessage, playerCount);
                }
            } else {
                holder.itemView.setTag("publicView");
                statusMessage = "Pending Approval";
                holder.menuOption.setVisibility(View.GONE);
                bindStatusLabel(holder.memberCount, statusMessage, playerCount);
            }
        }

        // --- Players ---
        List allPlayers = team.getPlayers();
        if (allPlayers != null && allPlayers.size() > 0) {
            bindPlayerCardView(holder.player1Card, (Player) allPlayers.get(0));
            if (allPlayers.size() > 1) {
                bindPlayerCardView(holder.player2Card, (Player) allPlayers.get(1));
            } else {
                holder.player2Card.setVisibility(View.INVISIBLE);
            }
            if (holder.addNewLayout != null) {
                holder.addNewLayout.setVisibility(View.GONE);
            }
            // Re-enables a row that an earlier placeholder bind on this holder may have disabled.
            holder.itemView.setEnabled(true);
        } else {
            // If no players, show the add-players (or squad-not-announced) placeholder
            bindSquadPlaceholder(
                    holder.player1Card,
                    holder.player2Card,
                    holder.addNewLayout,
                    holder,
                    !isPublicView,
                    playerCount
            );
        }

        // --- Click listeners ---

        // Menu/option click
        final boolean squadPendingApproval = isSquadPendingApproval;
        // Captures the flag computed above, so for confirmed non-type-3 teams the menu opens with
        // Delete hidden.
        holder.menuOption.setOnClickListener(v -> onTeamOptionsClickWithTypeMode(holder, team, squadPendingApproval, v));

        // “View All” button (if visible)
        if (holder.viewAllText != null) {
            holder.viewAllText.setOnClickListener(v -> onViewAllClick(team, v));
        }

        // Team name click (for public view or details)
        holder.teamName.setOnClickListener(v -> onTeamTitleClick(team, v));

        // Entire itemView click (to handle either public, add‐squad, or pending)
        holder.itemView.setOnClickListener(v -> onTeamCardClick(holder, team, v));

        // --- Load team logo ---
        ImageLoader.loadImageNoCache(
                context,
                team.getLogo(),
                holder.logo
        );
    }
    /**
     * Type 2 binder. TeamModel entries use the association-style bindTeamRow; the other branch
     * casts the entry for bindTeamCard.
     */
    private void bindTeamEntry(TeamViewHolder holder, final int position) {
        if (items.get(position) instanceof TeamModel) {
            bindTeamRow((TeamModel) items.get(position), holder);
        } else {
            bindTeamCard((TeamModel) items.get(position), holder);
        }
    }

    /**
     * Fills a compact white row for a team, and taps report through onTeamRowClick. The logo loads
     * only when a URL is present; otherwise the image view is left untouched. The subtitle is
     * hidden when it is empty.
     */
    private void bindCompactTeam(TeamRowViewHolder holder, final TeamModel team) {
        // Load team icon from URL
        if (team.getLogo() != null && !team.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(
                    context,
                    team.getLogo(),
                    holder.image
            );
        }
        // Title (black text)
        holder.title.setText(team.getTitle());
        // Subtitle (hide if empty)
        if (team.getSubTitle() != null && !team.getSubTitle().isEmpty()) {
            holder.subTitle.setText(team.getSubTitle());
            holder.subTitle.setVisibility(View.VISIBLE);
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }
        // Colors and backgrounds are set on every bind, so the row's look does not depend on
        // earlier binds of the holder.
        holder.title.setTextColor(Color.BLACK);
        holder.subTitle.setTextColor(
                context.getResources().getColor(R.color.silver));
        // Background for rounded card with white fill
        holder.background.setBackground(
                context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        // Top/Bottom sub-layouts solid white
        holder.topLayout.setBackgroundColor(
                context.getResources().getColor(R.color.white));
        holder.bottomLayout.setBackgroundColor(
                context.getResources().getColor(R.color.white));
        // Show and enable the click target
        holder.clickTarget.setVisibility(View.VISIBLE);
        holder.clickTarget.setOnClickListener(v -> onTeamRowClick(team, holder, v));
    }

    /**
     * Prefers the photo over the avatar, the reverse of bindPlayerRow. With neither set, the image
     * view keeps whatever it showed before.
     */
    private void bindPlayerChip(PlayerViewHolder holder, final int position) {
        Player player = (Player) items.get(position);
        // Load profile image or avatar if available
        if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(
                    context,
                    player.getPhoto(), holder.image);
        } else if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(
                    context,
                    player.getAvatar(), holder.image);
        }
        // Player name
        holder.title.setText(player.getName());
    }

    /**
     * Binds a compact row, choosing the binder by the item's type.
     */
    private void bindTeamOrPlayerRow(TeamRowViewHolder holder, final int position) {
        // Show spacing only for last item
        if (position == (items.size() - 1)) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }
        // TeamModel entries go to bindTeamListRow; the other branch casts the entry for
        // bindCompactTeam.
        if (items.get(position) instanceof TeamModel) {
            bindTeamListRow(holder, (TeamModel) items.get(position));
        } else {
            bindCompactTeam(holder, (TeamModel) items.get(position));
        }
    }

    /**
     * Type 5 binder for a player in the compact white row. Because of the else-if, the avatar wins
     * over the photo, and a tap reports the position at tap time through onPlayerRowClick.
     */
    private void bindPlayerRow(TeamRowViewHolder holder, final int position) {
        // Show spacing only for last item

        if (position == (items.size() - 1)) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }
        // Entries on this screen must be Player objects, or this cast throws.
        Player player = (Player) items.get(position);

        if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(
                    context,
                    player.getAvatar(),
                    holder.image);
        } else if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(
                    context,
                    player.getPhoto(),
                    holder.image);
        }

        holder.title.setText(player.getName());
        if (player.getSubTitle() != null && !player.getSubTitle().isEmpty()) {
            holder.subTitle.setText(player.getSubTitle());
            holder.subTitle.setVisibility(View.VISIBLE);
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }
        holder.title.setTextColor(Color.BLACK);
        holder.subTitle.setTextColor(
                context.getResources().getColor(R.color.silver));
        holder.background.setBackground(
                context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        holder.topLayout.setBackgroundColor(
                context.getResources().getColor(R.color.white));
        holder.bottomLayout.setBackgroundColor(
                context.getResources().getColor(R.color.white));
        holder.clickTarget.setVisibility(View.VISIBLE);
        holder.clickTarget.setOnClickListener(v -> onPlayerRowClick(player, holder, v));
    }

    /**
     * Same layout work as bindCompactTeam, with taps going to onTeamRowTap; both report the team
     * and its position at tap time.
     */
    private void bindTeamListRow(TeamRowViewHolder holder, final TeamModel team) {
        if (team.getLogo() != null && !team.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(
                    context,
                    team.getLogo(),
                    holder.image);
        }
        holder.title.setText(team.getTitle());
        if (team.getSubTitle() != null && !team.getSubTitle().isEmpty()) {
            holder.subTitle.setText(team.getSubTitle());
            holder.subTitle.setVisibility(View.VISIBLE);
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }
        holder.title.setTextColor(Color.BLACK);
        holder.subTitle.setTextColor(
                context.getResources().getColor(R.color.silver));
        holder.background.setBackground(
                context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        holder.topLayout.setBackgroundColor(
                context.getResources().getColor(R.color.white));
        holder.bottomLayout.setBackgroundColor(
                context.getResources().getColor(R.color.white));
        holder.clickTarget.setVisibility(View.VISIBLE);
        holder.clickTarget.setOnClickListener(v -> onTeamRowTap(team, holder, v));
    }

    /**
     * Binder for types 1 and 3. The view-all label is restyled from its current text on each bind,
     * before the team branch runs.
     */
    private void bindTeamStateEntry(TeamViewHolder holder, final int position) {
        // Style the “View All” label text
        if (holder.viewAllText != null) {
            AppUtils.applyGradientText(holder.viewAllText.getText().toString(), holder.viewAllText);
        }

        // TeamModel entries go to bindPublicTeam; the other branch hands the entry to
        // bindOwnedTeam.
        if (items.get(position) instanceof TeamModel) {
            bindPublicTeam((TeamModel) items.get(position), holder);
        } else {
            bindOwnedTeam((TeamModel) items.get(position), holder);
        }
    }

    /**
     * Holds the views of both team layouts. Optional views are looked up behind null checks and
     * stay null when the inflated layout lacks them, which is why the binders test selectedIcon,
     * lastSpacing, loadingBar and viewAllText before use.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView teamName;
        TextView tournamentName;
        TextView memberCount;
        TextView location;
        ImageView logo;
        LinearLayout addNewLayout;
        LinearLayout itemLayout;
        ConstraintLayout cardLayout;
        CardView player1Card, player2Card;
        TextView menuOption;
        ImageView selectedIcon;
        public View lastSpacing;
        TextView viewAllText;
        private ProgressBar loadingBar;

        TeamViewHolder(View itemView) {
            super(itemView);
            teamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            tournamentName = (TextView) itemView.findViewById(R.id.tv_tounament_name);
            memberCount = (TextView) itemView.findViewById(R.id.tv_members);
            location = (TextView) itemView.findViewById(R.id.tv_location);
            logo = (ImageView) itemView.findViewById(R.id.iv_team_image);
            addNewLayout = (LinearLayout) itemView.findViewById(R.id.llAddNew);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            if (itemView.findViewById(R.id.cl_item) != null)
                cardLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_item);

            if (itemView.findViewById(R.id.cvPlayer1) != null)
                player1Card = (CardView) itemView.findViewById(R.id.cvPlayer1);

            if (itemView.findViewById(R.id.cvPlayer2) != null)
                player2Card = (CardView) itemView.findViewById(R.id.cvPlayer2);

            menuOption = (TextView) itemView.findViewById(R.id.tv_menu_option);

            if (itemView.findViewById(R.id.iv_selected) != null)
                selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);

            if (itemView.findViewById(R.id.last_spacing) != null) {
                lastSpacing = itemView.findViewById(R.id.last_spacing);
            }

            if (itemView.findViewById(R.id.content_loading_progress) != null) {
                loadingBar = itemView.findViewById(R.id.content_loading_progress);
            }

            if (itemView.findViewById(R.id.tvViewAll) != null)
                viewAllText = (TextView) itemView.findViewById(R.id.tvViewAll);

            // Registers the holder as the row's click handler. bindOwnedTeam and bindPublicTeam
            // later replace it with their own lambdas, since a view keeps a single click listener,
            // so this onClick runs only for rows bound without them.
            itemView.setOnClickListener(this);
        }

        /**
         * Reads the position at tap time, which can be RecyclerView.NO_POSITION while the row is
         * being removed.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getBindingAdapterPosition());
            }
        }
    }

    /**
     * Name and image views of a rounded player chip (type 6).
     */
    protected class PlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Holder for the item_mvp_tab fallback layout, created for any view type with no other branch
     * in onCreateViewHolder. It registers itself as the row's click listener.
     */
    public class PointsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView teamName;
        TextView tournamentName;
        TextView battingPoints;
        TextView bowlingPoints;
        TextView fieldPoints;
        TextView totalPoints;
        ImageView logo;
        TextView details;

        PointsViewHolder(View itemView) {
            super(itemView);
            teamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            tournamentName = (TextView) itemView.findViewById(R.id.tv_tounament_name);
            battingPoints = (TextView) itemView.findViewById(R.id.tv_batting_points);
            bowlingPoints = (TextView) itemView.findViewById(R.id.tv_bowling_points);
            fieldPoints = (TextView) itemView.findViewById(R.id.tv_field_points);
            totalPoints = (TextView) itemView.findViewById(R.id.tv_total_points);
            logo = (ImageView) itemView.findViewById(R.id.iv_team_image);
            details = (TextView) itemView.findViewById(R.id.iv_details);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getBindingAdapterPosition());
            }
        }
    }

    /**
     * Views of the selectable player row (type 7). Its onClick forwards through the adapter field
     * rather than through the enclosing instance.
     */
    public class PlayerCardViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        TextView title;
        TextView subtitle;
        ImageView image;
        ImageView selectedIcon;
        RelativeLayout container;
        public View lastSpacing;
        private ProgressBar loadingBar;
        TeamSquadAdapter adapter;

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(v, getBindingAdapterPosition());
            }
        }

        protected PlayerCardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            subtitle = itemView.findViewById(R.id.tvType);
            image = itemView.findViewById(R.id.ivPlayer);
            // The check icon is found under chkIsSelect here, not under iv_selected as in
            // TeamViewHolder.
            selectedIcon = itemView.findViewById(R.id.chkIsSelect);
            container = itemView.findViewById(R.id.clMainContent);
            lastSpacing = itemView.findViewById(R.id.last_spacing);
            loadingBar = itemView.findViewById(R.id.content_loading_progress);
        }
    }

    /**
     * Views of the compact white row used by types 4 and 5. clickTarget is the view whose taps the
     * row binders report, and separator is shown only on the last row.
     */
    public class TeamRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView title;
        TextView subTitle;
        ImageView image;
        ImageView clickTarget;
        RelativeLayout topLayout;
        RelativeLayout bottomLayout;
        LinearLayout background;
        View separator;
        TeamSquadAdapter adapter;

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(v, getBindingAdapterPosition());
            }
        }

        protected TeamRowViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            subTitle = itemView.findViewById(R.id.tvType);
            image = itemView.findViewById(R.id.ivPlayer);
            clickTarget = itemView.findViewById(R.id.delete);
            topLayout = itemView.findViewById(R.id.clMainContent);
            bottomLayout = itemView.findViewById(R.id.rl_selector);
            background = itemView.findViewById(R.id.ll_main_parent);
            separator = itemView.findViewById(R.id.extra_spacing_for_fab);
        }
    }
}
