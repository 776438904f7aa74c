/*
 * Shows one kind of row at a time (clubs, teams, associations, players, officials, competitions,
 * preference groups or preference switches) in a RecyclerView, picking the kind from the listType
 * string passed to the constructor. getItemViewType turns that string into a numeric view type
 * that ignores position. onCreateViewHolder picks a layout and holder for that type, and
 * onBindViewHolder sends each row to a bind method that casts the list element to the matching
 * model. Taps, switch changes and popup-menu choices all end in
 * DialogConfirmListener.onDialogConfirmed with a MenuAction, the model and a position or id
 * string. Selection state lives on the model objects and is repainted in place, while the host
 * changes the list through insertItemFirst, appendItems, replaceItem and clearItems.
 */
package app.adapters2;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants.MenuAction;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.utils.AppUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PreferencesResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Rows in display order. The list is raw-typed because one adapter holds whichever model the
     * listType implies, and each bind method casts its element. Every element must therefore be of
     * the model type that the current view type expects, or binding throws ClassCastException.
     */
    private List items;
    /**
     * getItemViewType calls String.matches on this value, so it must be non-null. The candidate
     * literals contain no regex symbols, so each test is a whole-string, case-sensitive match, and
     * any unmatched string falls back to the club row type.
     */
    String listType;
    DialogConfirmListener listener;
    /**
     * Used two ways. The binders and tap handlers cast it to String and compare it with "white" or
     * "isDeepLink", while showTeamPopupMenu treats it as a list of TeamModel. Where it is read as
     * a String it has to be a String or null.
     */
    Object sourceFlag;
    /**
     * When true, rows expose admin controls: overflow icons that open popup menus, tappable
     * pending-approval labels and the team menu. When false, several of these icons are hidden or
     * swapped for a plain arrow.
     */
    private boolean manageMode;
    private Object extra;
    /**
     * Set only by casting a non-null extra. onPlayerToggle reads its association id, squad limit,
     * player count and unverified-player restriction from here, and updatePlayerCount writes the
     * count.
     */
    private CommonInviteCreationObj inviteInfo;
    /**
     * Passed to isHighlighted to decide which memberships lock a player row. When it is null,
     * membership in any team, club or competition locks the row.
     */
    private String scope;
    private int selectedPosition = -1;


    /**
     * Builds a fresh list owned by the adapter and copies in the given element references. Later
     * changes to the caller's list are not seen here and must go through the mutation methods. The
     * model objects themselves are shared, so selection flags set here show up in the caller's
     * objects. A null dataItems gives an empty adapter.
     */
    public MixedListAdapter(Context context, ArrayList<?> dataItems, String listType,
                            boolean manageMode, DialogConfirmListener listener, Object sourceFlag, Object extra, String scope) {
        inflater = LayoutInflater.from(context);
        // items has no initialiser, so this branch always runs in the constructor.
        if (items == null) {
            items = new ArrayList();
        }
        if (dataItems != null) {
            items.addAll(dataItems);
        }
        this.context = context;
        this.listType = listType;
        this.manageMode = manageMode;
        this.listener = listener;
        this.sourceFlag = sourceFlag;
        this.extra = extra;
        // The cast throws ClassCastException if extra is any type other than
        // CommonInviteCreationObj.
        if (extra != null) {
            inviteInfo = (CommonInviteCreationObj) extra;
        }
        this.scope = scope;
    }

    /**
     * Holder shared by three layouts: item_player_admin, item_public_player_trans and
     * item_public_players_for_whitebg. Title, type, image and content layout are looked up
     * directly. Every other view is looked up conditionally and stays null when the inflated
     * layout lacks its id.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title, type, approvalText, nationalIdText, pendingCountText;
        RelativeLayout contentLayout;
        ImageView image, selectIcon, verifiedIcon, detailsIcon, pendingIcon;
        public View spacingView;
        private ProgressBar progress;

        ItemViewHolder(View convertView) {
            super(convertView);
            title = (TextView) convertView.findViewById(R.id.tvTitle);
            type = (TextView) convertView.findViewById(R.id.tvType);
            image = (ImageView) convertView.findViewById(R.id.ivPlayer);
            contentLayout = (RelativeLayout) convertView.findViewById(R.id.clMainContent);
            // Each optional lookup is guarded because the holder is reused across layouts. A
            // missing id leaves the field null instead of failing here.
            if (convertView.findViewById(R.id.chkIsSelect) != null) {
                selectIcon = (ImageView) convertView.findViewById(R.id.chkIsSelect);
            }
            if (convertView.findViewById(R.id.verified) != null) {
                verifiedIcon = (ImageView) convertView.findViewById(R.id.verified);
            }
            if (convertView.findViewById(R.id.last_spacing) != null) {
                spacingView = convertView.findViewById(R.id.last_spacing);
            }
            if (convertView.findViewById(R.id.content_loading_progress) != null) {
                progress = (ProgressBar) convertView.findViewById(R.id.content_loading_progress);
            }
            if (convertView.findViewById(R.id.tv_approval) != null) {
                approvalText = (TextView) convertView.findViewById(R.id.tv_approval);
            }
            if (convertView.findViewById(R.id.iv_details) != null) {
                detailsIcon = (ImageView) convertView.findViewById(R.id.iv_details);
            }
            if (convertView.findViewById(R.id.tv_national_id) != null) {
                nationalIdText = (TextView) convertView.findViewById(R.id.tv_national_id);
            }
            // The pending count text is fetched only when the pending icon exists. bindClub
            // therefore uses a non-null icon to mean both views are present.
            if (convertView.findViewById(R.id.pending) != null) {
                pendingIcon = (ImageView) convertView.findViewById(R.id.pending);
                pendingCountText = (TextView) convertView.findViewById(R.id.tv_pending_count);
            }
        }

        /**
         * Static accessor that takes the holder explicitly. It returns null when the layout had no
         * loading progress bar, and every caller null-checks it before use.
         */
        static ProgressBar getProgressBar(ItemViewHolder holder) {
            return holder.progress;
        }

    }

    /**
     * Holder for view types 1 and 6, both of which inflate item_associations_item. Most lookups
     * are unguarded, so that layout must contain those ids; only the last spacing view and the
     * loading progress are optional.
     */
    public class AssociationViewHolder extends RecyclerView.ViewHolder {
        private TextView title, type, matchesValue, runsValue, wicketsValue, matchesLabel, runsLabel, wicketsLabel, location, moreText;
        private ImageView team1Image, team2Image;
        private LinearLayout moreLayout, moreTeamsLayout;
        private Button profileButton, insightButton;
        private View spacingView;
        private ShapeableImageView image;
        private ConstraintLayout detailsLayout;
        private ProgressBar progress, circularProgress;

        AssociationViewHolder(View convertView) {
            super(convertView);
            title = (TextView) convertView.findViewById(R.id.tvTitle);
            image = (ShapeableImageView) convertView.findViewById(R.id.ivPlayer);
            type = (TextView) convertView.findViewById(R.id.tvType);
            location = (TextView) convertView.findViewById(R.id.tv_location);
            moreText = (TextView) convertView.findViewById(R.id.tv_more);
            matchesValue = (TextView) convertView.findViewById(R.id.tv_matches_value);
            runsValue = (TextView) convertView.findViewById(R.id.tv_runs_value);
            wicketsValue = (TextView) convertView.findViewById(R.id.tv_wickets_value);
            matchesLabel = (TextView) convertView.findViewById(R.id.tv_matches);
            runsLabel = (TextView) convertView.findViewById(R.id.tv_runs);
            wicketsLabel = (TextView) convertView.findViewById(R.id.tv_wickets);
            team1Image = (ImageView) convertView.findViewById(R.id.iv_team_1);
            team2Image = (ImageView) convertView.findViewById(R.id.iv_team_2);
            // The clMainContent id is held as a LinearLayout here, while ItemViewHolder casts the
            // same id to RelativeLayout. Each holder is valid only with the layouts it is created
            // for.
            moreLayout = (LinearLayout) convertView.findViewById(R.id.clMainContent);
            profileButton = (Button) convertView.findViewById(R.id.btn_profile);
            insightButton = (Button) convertView.findViewById(R.id.btn_insight);
            moreTeamsLayout = (LinearLayout) convertView.findViewById(R.id.ll_more_teams);
            detailsLayout = (ConstraintLayout) convertView.findViewById(R.id.cl_details);
            // Forced visible once at creation, and none of the binders change it afterwards.
            detailsLayout.setVisibility(View.VISIBLE);
            circularProgress = (ProgressBar) convertView.findViewById(R.id.progress_circular);
            if (itemView.findViewById(R.id.last_spacing) != null) {
                spacingView = itemView.findViewById(R.id.last_spacing);
            }

            if (itemView.findViewById(R.id.content_loading_progress) != null) {
                progress = (ProgressBar) itemView.findViewById(R.id.content_loading_progress);
            }
        }

        /**
         * The association binders reach the private fields through these static accessors, passing
         * the holder in each time.
         */
        static TextView getTitle(AssociationViewHolder holder) {
            return holder.title;
        }

        static TextView getType(AssociationViewHolder holder) {
            return holder.type;
        }

        static TextView getMatchesValue(AssociationViewHolder holder) {
            return holder.matchesValue;
        }

        static TextView getRunsValue(AssociationViewHolder holder) {
            return holder.runsValue;
        }

        static TextView getWicketsValue(AssociationViewHolder holder) {
            return holder.wicketsValue;
        }

        static TextView getMatchesLabel(AssociationViewHolder holder) {
            return holder.matchesLabel;
        }

        static TextView getRunsLabel(AssociationViewHolder holder) {
            return holder.runsLabel;
        }

        static TextView getWicketsLabel(AssociationViewHolder holder) {
            return holder.wicketsLabel;
        }

        static Button getProfileButton(AssociationViewHolder holder) {
            return holder.profileButton;
        }

        static Button getInsightButton(AssociationViewHolder holder) {
            return holder.insightButton;
        }

        static LinearLayout getMoreLayout(AssociationViewHolder holder) {
            return holder.moreLayout;
        }

        static ProgressBar getProgress(AssociationViewHolder holder) {
            return holder.progress;
        }

        static ShapeableImageView getImage(AssociationViewHolder holder) {
            return holder.image;
        }

        static View getSpacingView(AssociationViewHolder holder) {
            return holder.spacingView;
        }
    }

    /**
     * Holder for item_single_item, used both for preference group rows (type 11) and for switch
     * rows (type 12). The switch and the details icon are optional lookups, so which of them the
     * layout provides limits what the binders can show.
     */
    public class PreferenceViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        LinearLayout contentLayout;
        public View spacingView;
        private ProgressBar progress;
        ImageView detailsIcon;
        private SwitchCompat prefSwitch;

        PreferenceViewHolder(View convertView) {
            super(convertView);
            title = (TextView) convertView.findViewById(R.id.tvTitle);
            image = (ImageView) convertView.findViewById(R.id.ivPlayer);
            contentLayout = (LinearLayout) convertView.findViewById(R.id.clMainContent);
            if (convertView.findViewById(R.id.last_spacing) != null) {
                spacingView = convertView.findViewById(R.id.last_spacing);
            }
            if (convertView.findViewById(R.id.content_loading_progress) != null) {
                progress = (ProgressBar) convertView.findViewById(R.id.content_loading_progress);
            }

            if (convertView.findViewById(R.id.iv_details) != null) {
                detailsIcon = (ImageView) convertView.findViewById(R.id.iv_details);
            }
            // bindPreference calls methods on the switch without a null check, so type 12 rows
            // need a layout that provides switchPref.
            if (convertView.findViewById(R.id.switchPref) != null) {
                prefSwitch = (SwitchCompat) convertView.findViewById(R.id.switchPref);
            }
        }

        static ProgressBar getProgressBar(PreferenceViewHolder holder) {
            return holder.progress;
        }

        static SwitchCompat getSwitch(PreferenceViewHolder holder) {
            return holder.prefSwitch;
        }

    }

    /**
     * Holder for item_team_compet (type 5). The selected icon, last spacing, loading progress and
     * the more-teams group are optional; every other lookup must succeed.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView teamName, tournamentName, membersText, moreText, locationText, menuOption;
        ImageView team1Image, team2Image, selectedIcon;
        ImageView teamImage;
        LinearLayout moreTeamsLayout;
        public View spacingView;
        LinearLayout itemLayout, locationLayout;
        private ProgressBar progress;


        TeamViewHolder(View convertView) {
            super(convertView);
            teamName = (TextView) convertView.findViewById(R.id.tv_team_name);
            tournamentName = (TextView) convertView.findViewById(R.id.tv_tounament_name);
            membersText = (TextView) convertView.findViewById(R.id.tv_members);
            locationText = (TextView) convertView.findViewById(R.id.tv_location);
            teamImage = (ImageView) convertView.findViewById(R.id.iv_team_image);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            locationLayout = (LinearLayout) convertView.findViewById(R.id.ll_location);
            menuOption = (TextView) convertView.findViewById(R.id.tv_menu_option);
            if (convertView.findViewById(R.id.iv_selected) != null) {
                selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
            }
            if (convertView.findViewById(R.id.last_spacing) != null) {
                spacingView = convertView.findViewById(R.id.last_spacing);
            }
            if (convertView.findViewById(R.id.content_loading_progress) != null) {
                progress = (ProgressBar) convertView.findViewById(R.id.content_loading_progress);
            }
            // The two team images and the more text are fetched only together with their
            // container, so all four are null together when ll_more_teams is absent.
            if (convertView.findViewById(R.id.ll_more_teams) != null) {
                moreTeamsLayout = (LinearLayout) convertView.findViewById(R.id.ll_more_teams);
                team1Image = (ImageView) convertView.findViewById(R.id.iv_team_1);
                team2Image = (ImageView) convertView.findViewById(R.id.iv_team_2);
                moreText = (TextView) convertView.findViewById(R.id.tv_more);
            }
        }

        static ProgressBar getProgressBar(TeamViewHolder holder) {
            return holder.progress;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types map to layouts as follows: 3 and 8 use the admin player layout, 1 and 6 the
        // association card, 4 the translucent player layout, 5 the team card, 10 the competition
        // card, and 11 and 12 the single-item preference layout. The remaining types 2, 7 and 9
        // share the white-background player layout in the final else. Example: listType
        // "clubsPlayer" gives type 7, which ends in that else.
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 3 || viewType == 8) {
            view = inflater.inflate(R.layout.item_player_admin, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == 1 || viewType == 6) {
            view = inflater.inflate(R.layout.item_associations_item, parent, false);
            viewHolder = new AssociationViewHolder(view);
        } else if (viewType == 4) {
            view = inflater.inflate(R.layout.item_public_player_trans, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == 5) {
            view = inflater.inflate(R.layout.item_team_compet, parent, false);
            viewHolder = new TeamViewHolder(view);
        } else if (viewType == 10) {
            view = inflater.inflate(R.layout.item_competition_listing_new_white_vg, parent, false);
            viewHolder = new CompetitionViewHolder(view);
        } else if (viewType == 11 || viewType == 12) {
            view = inflater.inflate(R.layout.item_single_item, parent, false);
            viewHolder = new PreferenceViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_public_players_for_whitebg, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's view type, which always matches the holder class
        // onCreateViewHolder built for that type, so each cast lines up. Every value
        // getItemViewType can return, 1 through 12, has a branch here.
        if (holder.getItemViewType() == 2) {
            bindClub((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 5) {
            bindTeam((TeamViewHolder) holder, position);
        } else if (holder.getItemViewType() == 1) {
            bindAssociation((AssociationViewHolder) holder, position);

        } else if (holder.getItemViewType() == 6) {
            bindClubAssociation((AssociationViewHolder) holder, position);

        } else if (holder.getItemViewType() == 4) {
            bindOfficial((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 7) {
            bindPlayer((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 3) {
            bindClubAdmin((ItemViewHolder) holder, position);

        } else if (holder.getItemViewType() == 8) {
            bindPlayerAdmin((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 9) {
            bindOfficialWhite((ItemViewHolder) holder, position);
        } else if (holder.getItemViewType() == 10) {
            bindCompetition((CompetitionViewHolder) holder, position);
        } else if (holder.getItemViewType() == 11) {
            bindPreferenceGroup((PreferenceViewHolder) holder, position);
        } else if (holder.getItemViewType() == 12) {
            bindPreference((PreferenceViewHolder) holder, position);
        }
    }

    /**
     * All lookups are unguarded, so item_competition_listing_new_white_vg must provide every id.
     * Both spacing buttons start hidden, and bindCompetition toggles only the first of them.
     */
    protected class CompetitionViewHolder extends RecyclerView.ViewHolder {

        public TextView competitionTitle, teamsNumber, startDate, endDate, visitCountText;
        public ImageView logo, menuIcon;
        public ConstraintLayout itemLayout;
        public Button extraSpacing1, extraSpacing2;
        public ProgressBar progressBar;


        public CompetitionViewHolder(View itemView) {
            super(itemView);
            competitionTitle = (TextView) itemView.findViewById(R.id.tv_competition_title);
            teamsNumber = (TextView) itemView.findViewById(R.id.tv_teams_number);
            startDate = (TextView) itemView.findViewById(R.id.tv_start_date);
            endDate = (TextView) itemView.findViewById(R.id.tv_end_date);
            // The view under the generic textView2 id carries the visit count.
            visitCountText = (TextView) itemView.findViewById(R.id.textView2);
            logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            menuIcon = (ImageView) itemView.findViewById(R.id.iv_menu);
            itemLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_item);
            extraSpacing1 = (Button) itemView.findViewById(R.id.extra_spacing_view_1);
            extraSpacing2 = (Button) itemView.findViewById(R.id.extra_spacing_view_2);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            extraSpacing1.setVisibility(View.GONE);
            extraSpacing2.setVisibility(View.GONE);
        }
    }

    private void bindCompetition(CompetitionViewHolder holder, int position) {
        // The extra spacing button is visible only on the last row. Because the check uses the
        // bind position, appendItems re-notifies the old last row so that it rebinds and hides the
        // spacing once new rows follow it.
        if (holder.extraSpacing1 != null) {
            if (position == items.size() - 1) {
                holder.extraSpacing1.setVisibility(View.VISIBLE);
            } else {
                holder.extraSpacing1.setVisibility(View.GONE);
            }
        }
        final Competition competition = (Competition) items.get(position);
        if (holder.progressBar != null) {
            // The loader is shown when the model's getDismissLoader() is true and hidden
            // otherwise. Setting it on every bind keeps recycled rows from showing a spinner left
            // over from another competition.
            if (competition.getDismissLoader()) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        // Every text gets a leading space, the visit count gets two, and the team count is
        // followed by " Teams". For example, 8 teams displays " 8 Teams".
        holder.startDate.setText(" " + competition.getStart_date());
        holder.endDate.setText(" " + competition.getEnd_date());
        holder.visitCountText.setText("  " + competition.getVisitCount());
        holder.teamsNumber.setText(" " + competition.getTeamsCount() + " Teams");
        holder.competitionTitle.setText(" " + competition.getTitle());
        // Only admins see the overflow icon, so non-admin rows cannot reach showCompetitionMenu
        // and its edit and delete entries.
        if (competition.isAdmin()) {
            holder.menuIcon.setVisibility(View.VISIBLE);
        } else {
            holder.menuIcon.setVisibility(View.GONE);
        }
        ImageLoader.loadImageNoCache(context, competition.getLogo(), holder.logo);

        // Both listeners read holder.getAdapterPosition() when clicked rather than the bind-time
        // position, so the position they report stays current after rows are inserted above.
        holder.itemLayout.setOnClickListener(view -> onCompetitionOpen(competition, holder, view));

        holder.menuIcon.setOnClickListener(view -> onCompetitionMenuClick(holder, competition, view));
    }

    private void bindPreference(PreferenceViewHolder holder, int position) {
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {
                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        // The cast requires the list to hold PreferencesResponse objects whenever listType is
        // "prefOnOff".
        PreferencesResponse preferencesResponse = (PreferencesResponse) items.get(position);
        if (holder.getProgressBar(holder) != null) {
            if (preferencesResponse.getDismissLoader()) {
                holder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar(holder).setVisibility(View.GONE);
            }
        }
        holder.title.setText(preferencesResponse.getTitle());
        holder.title.setMaxLines(2);
        holder.getSwitch(holder).setTag(preferencesResponse.getKey());
        // The old listener is removed before setChecked. A recycled row still carries the previous
        // row's listener, and setChecked would otherwise fire onPreferenceChanged and write this
        // state into the wrong model.
        holder.getSwitch(holder).setOnCheckedChangeListener(null);
        // Only a stored value of exactly 1 shows the switch on; any other value, 0 included, shows
        // it off.
        if (preferencesResponse.getValue() == 1) {
            holder.getSwitch(holder).setChecked(true);
        } else {
            holder.getSwitch(holder).setChecked(false);
        }
        // The listener is attached again only after the programmatic state is set, so only user
        // toggles reach onPreferenceChanged.
        holder.getSwitch(holder).setOnCheckedChangeListener((compoundButton, isChecked) -> onPreferenceChanged(preferencesResponse, holder, compoundButton, isChecked));
        holder.contentLayout.setOnClickListener(view -> onPreferenceShow(holder, view));
        holder.getSwitch(holder).setVisibility(View.VISIBLE);
        // The details icon is hidden on switch rows, but it is still wired to forward a click to
        // the row, which reports MenuAction.show.
        holder.detailsIcon.setVisibility(View.GONE);


        holder.detailsIcon.setOnClickListener(v -> triggerRowClick(holder, v));

    }

    private void bindPreferenceGroup(PreferenceViewHolder holder, int position) {

        if (holder.spacingView != null) {
            if (position == items.size() - 1) {
                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        // The cast requires PreferencesResponseParentRes elements whenever listType is
        // "prefWhite".
        PreferencesResponseParentRes preferencesResponse = (PreferencesResponseParentRes) items.get(position);
        if (holder.getProgressBar(holder) != null) {
            if (preferencesResponse.getDismissLoader()) {
                holder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar(holder).setVisibility(View.GONE);
            }
        }
        holder.title.setText(preferencesResponse.getTitle());
        // A tap on the row and a tap on its details icon both end in onPreferenceGroupOpen,
        // because the icon simply performs a click on the row.
        holder.contentLayout.setOnClickListener(view -> onPreferenceGroupOpen(preferencesResponse, holder, view));
        holder.detailsIcon.setOnClickListener(v -> triggerRowClickAlt(holder, v));
    }

    private void bindClub(ItemViewHolder holder, final int position) {
        // The spacing view follows the same last-row rule as the other binders. The rule depends
        // on the bind position, which is why appendItems re-notifies the previous last row.
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {

                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        final ClubListResponse clubListResponse = (ClubListResponse) items.get(position);
        if (holder.getProgressBar(holder) != null) {
            if (clubListResponse.getDismissLoader()) {
                holder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar(holder).setVisibility(View.GONE);
            }
        }
        holder.title.setText(clubListResponse.getName());

        // Only a non-null location updates the subtitle; a null location leaves the text the view
        // already had.
        if (clubListResponse.getLocation() != null) {
            holder.type.setText(clubListResponse.getLocation());
        }
        // A sourceFlag of "white", in any case, turns both texts black. Other values leave the
        // colours as the layout or an earlier bind set them.
        if (sourceFlag != null && ((String) sourceFlag).equalsIgnoreCase("white")) {
            holder.type.setTextColor(Color.BLACK);
            holder.title.setTextColor(Color.BLACK);
        }

        if (clubListResponse.getImage() != null) {
            // URLs ending in "svg" are parsed into a Uri and go through the SVG loader; every
            // other URL uses the regular no-cache loader. Example: a logo path ending ".svg" takes
            // the first branch. A null image URL loads nothing.
            if (clubListResponse.getImage().endsWith("svg")) {
                Uri uri = Uri.parse(clubListResponse.getImage());
                ImageLoader.loadSvgImage(context, uri, holder.image);
            } else {
                ImageLoader.loadImageNoCache(context, clubListResponse.getImage(), holder.image);
            }
        }

        if (holder.selectIcon != null) {
            if (clubListResponse.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
        }

        // Applies only in layouts with a verified view. A club whose manager is null gets the
        // unverified drawable; any non-null manager gets the verified one.
        if (holder.verifiedIcon != null) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
            if (clubListResponse.getManager() == null) {
                holder.verifiedIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_verified));
            } else {
                holder.verifiedIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.verified));
            }

        }
        if (holder.approvalText != null) {

            holder.approvalText.setOnClickListener(view -> onClubStatusClick(holder, clubListResponse, view));
        }
        // The badge needs the whole chain additionalData, teams and pending count to be present,
        // with the count above zero. For example, 3 pending teams shows the icon with "3", while a
        // count of 0 or any missing level hides both views.
        if (holder.pendingIcon != null) {
            if (clubListResponse.getAdditionalData() != null &&
                    clubListResponse.getAdditionalData().getTeams() != null &&
                    clubListResponse.getAdditionalData().getTeams().getPending() > 0) {
                holder.pendingIcon.setVisibility(View.VISIBLE);
                holder.pendingCountText.setVisibility(View.VISIBLE);
                holder.pendingCountText.setText(String.valueOf(clubListResponse.getAdditionalData().getTeams().getPending()));
            } else {
                holder.pendingIcon.setVisibility(View.GONE);
                holder.pendingCountText.setVisibility(View.GONE);
            }
        }
        // A tap on the row reports the club with its current adapter position and no action; it
        // does not toggle any selection.
        holder.contentLayout.setOnClickListener(view -> onClubSelect(clubListResponse, holder, view));
        // For an unconfirmed club the pending text is always written, but only manage mode shows
        // it. The itemView tag records which case applies, and onClubStatusClick reads that tag
        // when tapped. Confirmed clubs get an empty tag and a hidden label.
        if (holder.approvalText != null) {
            if (clubListResponse.getIsConfirmed() == 0) {
                if (!manageMode) {
                    holder.approvalText.setVisibility(View.GONE);
                    holder.itemView.setTag("publicView");
                } else {
                    holder.approvalText.setVisibility(View.VISIBLE);
                    holder.itemView.setTag("pendingApprovalView");
                }

                holder.approvalText.setText(context.getResources().getString(R.string.pending_napproval));
            } else {
                holder.approvalText.setVisibility(View.GONE);
                holder.itemView.setTag("");
            }
        }
        // In manage mode the details icon becomes a three-dot overflow that opens the club menu.
        // Otherwise it shows an arrow, and tapping it does nothing because onClubMoreClick acts
        // only in manage mode.
        if (manageMode) {
            holder.detailsIcon.setVisibility(View.VISIBLE);
            holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        } else {
            holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.right_arrow_gray));
        }
        holder.detailsIcon.setOnClickListener(view -> onClubMoreClick(holder, clubListResponse, view));
    }

    private void bindClubAssociation(AssociationViewHolder holder, int position) {

        if (holder.getSpacingView(holder) != null) {
            if (position == items.size() - 1) {

                holder.getSpacingView(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getSpacingView(holder).setVisibility(View.GONE);
            }
        }
        // Type 6 ("clubListAdmin") rows hold ClubListResponse objects but use the association card
        // holder.
        final ClubListResponse clubListResponse = (ClubListResponse) items.get(position);
        if (holder.getProgress(holder) != null) {
            if (clubListResponse.getDismissLoader()) {
                holder.getProgress(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgress(holder).setVisibility(View.GONE);
            }
        }
        // The card's stat slots are reused under new labels: the wickets slot shows players, the
        // runs slot teams and the matches slot matches, each written as a decimal string.
        holder.getWicketsLabel(holder).setText(context.getResources().getString(R.string.tv_players));
        holder.getRunsLabel(holder).setText(context.getResources().getString(R.string.tv_teams));
        holder.getMatchesLabel(holder).setText(context.getResources().getString(R.string.tv_matches));
        holder.getWicketsValue(holder).setText(String.valueOf(clubListResponse.getPlayerCounts()));
        holder.getRunsValue(holder).setText(String.valueOf(clubListResponse.getTeamCounts()));
        holder.getMatchesValue(holder).setText(String.valueOf(clubListResponse.getMatchCounts()));
        holder.getTitle(holder).setText(clubListResponse.getName());

        // A missing country shows the literal "N/A" rather than leaving old text behind.
        if (clubListResponse.getCountry() != null) {
            holder.getType(holder).setText(clubListResponse.getCountry());
        } else {
            holder.getType(holder).setText("N/A");
        }

        // Only the insight button carries real behaviour. The profile button and the whole card
        // simulate a click on it, so all three report MenuAction.proceed with the club and its
        // adapter position.
        holder.getInsightButton(holder).setOnClickListener(view -> onClubOpen(clubListResponse, holder, view));
        holder.getProfileButton(holder).setOnClickListener(v -> triggerInsightClickSecond(holder, v));

        holder.getMoreLayout(holder).setOnClickListener(v -> triggerInsightClickThird(holder, v));


        if (clubListResponse.getImage() != null) {
            ImageLoader.loadProfileImageNoCache(context, clubListResponse.getImage(), holder.getImage(holder));
        }

    }

    private void bindAssociation(AssociationViewHolder holder, int position) {

        if (holder.getSpacingView(holder) != null) {
            if (position == items.size() - 1) {

                holder.getSpacingView(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getSpacingView(holder).setVisibility(View.GONE);
            }
        }
        final AssociationEntityRes associationEntityRes = (AssociationEntityRes) items.get(position);
        if (holder.getProgress(holder) != null) {
            if (associationEntityRes.getDismissLoader()) {
                holder.getProgress(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgress(holder).setVisibility(View.GONE);
            }
        }
        // Uses the same slot reuse as the club card, except that the matches slot shows the club
        // count. For example, an association with 12 clubs, 40 teams and 600 players shows 12, 40
        // and 600 under clubs, teams and players.
        holder.getWicketsLabel(holder).setText(context.getResources().getString(R.string.tv_players));
        holder.getRunsLabel(holder).setText(context.getResources().getString(R.string.tv_teams));
        holder.getMatchesLabel(holder).setText(context.getResources().getString(R.string.tv_clubs));
        holder.getWicketsValue(holder).setText(String.valueOf(associationEntityRes.getPlayersCount()));
        holder.getRunsValue(holder).setText(String.valueOf(associationEntityRes.getTeamsCount()));
        holder.getMatchesValue(holder).setText(String.valueOf(associationEntityRes.getClubsCount()));
        holder.getTitle(holder).setText(associationEntityRes.getName());

        // A null country leaves the subtitle untouched; no fallback text is written.
        if (associationEntityRes.getCountry() != null) {
            holder.getType(holder).setText(associationEntityRes.getCountry().getName());
        }

        // As on the club card, the profile button and the card body forward their clicks to the
        // insight button, so every tap reaches onAssociationOpen.
        holder.getInsightButton(holder).setOnClickListener(view -> onAssociationOpen(associationEntityRes, holder, view));
        holder.getProfileButton(holder).setOnClickListener(v -> triggerInsightClick(holder, v));
        holder.getMoreLayout(holder).setOnClickListener(v -> triggerInsightClickAlt(holder, v));


        if (associationEntityRes.getLogo() != null) {
            ImageLoader.loadProfileImageNoCache(context, associationEntityRes.getLogo(), holder.getImage(holder));
        }

    }

    private void bindOfficialWhite(ItemViewHolder holder, int position) {
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {

                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        final OfficilasResponse.OfficialData officialData = (OfficilasResponse.OfficialData) items.get(position);
        if (holder.getProgressBar(holder) != null) {
            if (officialData.getDismissLoader()) {
                holder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar(holder).setVisibility(View.GONE);
            }
        }
        holder.title.setText(officialData.getName());
        // A missing official type hides the subtitle view.
        if (officialData.getType() != null) {
            holder.type.setText(officialData.getType().getTitle());
        } else {
            holder.type.setVisibility(View.GONE);
        }

        ImageLoader.loadImageNoCache(context, officialData.getAvatar(), holder.image);
        // Selected officials get the stronger green border; unselected ones get the transparent
        // rounded shape.
        if (officialData.isSelected()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));
        } else {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        }
        if (holder.selectIcon != null) {
            if (officialData.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
        }
        // Membership in the club overrides the selection background with the lighter green border
        // and forces the check icon on. onOfficialTap ignores taps on these officials.
        if (officialData.isInClub()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectIcon != null) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            }
        }
        // Manage mode sets the icon's first visibility. The approval block below runs later and
        // may override it.
        if (!manageMode) {
            holder.detailsIcon.setVisibility(View.GONE);
        } else {
            holder.detailsIcon.setVisibility(View.VISIBLE);
            holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        }
        holder.detailsIcon.setOnClickListener(view -> onOfficialMoreClick(holder, officialData, view));
        holder.contentLayout.setOnClickListener(view -> onOfficialTap(officialData, view));
        if (holder.approvalText != null) {

            holder.approvalText.setOnClickListener(view -> onOfficialApprovalClick(holder, officialData, view));
        }
        if (holder.approvalText != null) {
            // Unconfirmed officials always show the pending label here. Outside manage mode the
            // icon becomes INVISIBLE and keeps its space; in manage mode it becomes GONE. The tag
            // tells onOfficialApprovalClick whether a tap should report MenuAction.show. Confirmed
            // officials hide the label, clear the tag and get the icon back in manage mode.
            if (officialData.getIsConfirmed() == 0) {
                if (!manageMode) {
                    holder.approvalText.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.INVISIBLE);
                    holder.itemView.setTag("publicView");
                } else {
                    holder.approvalText.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.GONE);
                    holder.itemView.setTag("pendingApprovalView");
                }
                holder.approvalText.setText(context.getResources().getString(R.string.pending_napproval));

            } else {
                holder.approvalText.setVisibility(View.GONE);
                holder.itemView.setTag("");
                if (manageMode) {
                    holder.detailsIcon.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void bindPlayerAdmin(ItemViewHolder holder, int position) {
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {

                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        final Player player = (Player) items.get(position);
        if (holder.getProgressBar(holder) != null) {
            // Unlike the other binders, the loader here also requires the row to be the last one,
            // so a loader flag left on an earlier player has no effect.
            if (player.isDismissLoader() && position == items.size() - 1) {
                holder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar(holder).setVisibility(View.GONE);
            }
        }
        // A national id that is null, empty or exactly "0" counts as absent and hides the field.
        if (player.getNational_id() != null && !player.getNational_id().isEmpty()
                && !player.getNational_id().equals("0")) {
            holder.nationalIdText.setText(player.getNational_id());
            holder.nationalIdText.setVisibility(View.VISIBLE);
        } else {
            holder.nationalIdText.setVisibility(View.GONE);
        }
        holder.title.setText(player.getName());
        // The subtitle falls back from type to subtitle. When both are null the previous text
        // stays.
        if (player.getType() != null) {
            holder.type.setText(player.getType());
        } else if (player.getSubTitle() != null) {
            holder.type.setText(player.getSubTitle());
        }
        // Avatar is preferred over photo, and an empty string counts as missing. When neither is
        // present nothing is loaded.
        if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getAvatar(), holder.image);
        } else if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, player.getPhoto(), holder.image);

        }
        if (player.isSelected()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));
        } else {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        }
        if (holder.selectIcon != null) {
            if (player.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
        }
        // A player already in a team is normally locked. Inside an association invite (a non-null
        // scope and an invite association id above zero) team membership is ignored. Example:
        // scope "inTeam", player in a team, association id 0 gives disablePlayer true, so the row
        // is highlighted and taps are ignored. The same player with association id 7 gives false
        // and stays selectable.
        boolean disablePlayer = player.isInTeam();

        if (scope != null && inviteInfo != null && inviteInfo.getAssocId() > 0) {
            disablePlayer = false;
        }

        // Locked players get the lighter green border and a visible check icon, which overrides
        // the selection look set above.
        if (isHighlighted(scope, disablePlayer, player.isInClub(), player.isInCompetition())) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectIcon != null) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            }

        }

        // A lambda can capture only effectively final locals, so the reassigned flag is copied
        // first.
        boolean finalDisablePlayer = disablePlayer;
        holder.contentLayout.setOnClickListener(view -> onPlayerToggle(player, finalDisablePlayer, holder, view));
    }

    private void bindOfficial(ItemViewHolder holder, int position) {
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {

                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        final OfficilasResponse.OfficialData officialData = (OfficilasResponse.OfficialData) items.get(position);
        if (holder.getProgressBar(holder) != null) {
            if (officialData.getDismissLoader()) {
                holder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar(holder).setVisibility(View.GONE);
            }
        }
        holder.title.setText(officialData.getName());
        // A null type leaves the subtitle as it was.
        if (officialData.getType() != null) {
            holder.type.setText(officialData.getType().getTitle());
        }
        ImageLoader.loadImageNoCache(context, officialData.getAvatar(), holder.image);
        if (officialData.isSelected()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));
        } else {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        }
        if (holder.selectIcon != null) {
            if (officialData.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
        }
        // Club or association members get the lighter border, but, unlike the admin club and white
        // official rows, the check icon is not forced on. onOfficialToggle ignores taps on these
        // officials.
        if (officialData.isInClub() || officialData.isInAssociation()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
        }
        // The details icon is always hidden on this row kind; the row tap is the only interaction.
        holder.detailsIcon.setVisibility(View.GONE);
        holder.contentLayout.setOnClickListener(view -> onOfficialToggle(officialData, holder, view));
    }

    private void bindPlayer(ItemViewHolder holder, int position) {
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {

                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        final Player player = (Player) items.get(position);
        if (holder.getProgressBar(holder) != null) {
            if (player.isDismissLoader()) {
                holder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar(holder).setVisibility(View.GONE);
            }
        }
        holder.title.setText(player.getName());
        // A missing type shows the fixed fallback text instead of old content.
        if (player.getType() != null) {
            holder.type.setText(player.getType());
        } else {
            holder.type.setText("Not avaialble");
        }
        ImageLoader.loadImageNoCache(context, player.getAvatar(), holder.image);
        if (player.isSelected()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));
        } else {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        }
        if (holder.selectIcon != null) {
            if (player.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
        }
        // The icon starts visible in every mode, and manage mode swaps in the overflow drawable.
        // The approval block below may hide it again.
        holder.detailsIcon.setVisibility(View.VISIBLE);
        if (manageMode) {
            holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        }
        // Both listeners capture the bind-time position and pass it as the position string.
        // Handlers on other rows read getAdapterPosition at tap time instead.
        holder.detailsIcon.setOnClickListener(view -> onPlayerMoreClick(holder, player, position, view));
        holder.contentLayout.setOnClickListener(view -> onPlayerClick(player, position, view));
        if (holder.approvalText != null) {

            holder.approvalText.setOnClickListener(view -> onPlayerApprovalClick(holder, player, view));
        }
        if (holder.approvalText != null) {
            // As for officials, an unconfirmed player shows the pending label and sets a tag that
            // onPlayerApprovalClick reads. The icon becomes INVISIBLE outside manage mode and GONE
            // inside it, and is shown again for confirmed players in manage mode.
            if (player.getIsConfirmed() == 0) {
                if (!manageMode) {
                    holder.approvalText.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.INVISIBLE);
                    holder.itemView.setTag("publicView");
                } else {
                    holder.approvalText.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.GONE);
                    holder.itemView.setTag("pendingApprovalView");
                }

                holder.approvalText.setText(context.getResources().getString(R.string.pending_napproval));
            } else {
                holder.approvalText.setVisibility(View.GONE);
                holder.itemView.setTag("");
                if (manageMode) {
                    holder.detailsIcon.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void bindClubAdmin(ItemViewHolder holder, int position) {
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {

                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        final ClubListResponse clubListResponse = (ClubListResponse) items.get(position);
        if (holder.getProgressBar(holder) != null) {
            if (clubListResponse.getDismissLoader()) {
                holder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar(holder).setVisibility(View.GONE);
            }
        }
        holder.title.setText(clubListResponse.getName());
        // A missing location shows "N/A".
        if (clubListResponse.getLocation() != null) {
            holder.type.setText(clubListResponse.getLocation());
        } else {
            holder.type.setText("N/A");
        }
        ImageLoader.loadImageNoCache(context, clubListResponse.getImage(), holder.image);
        if (clubListResponse.isSelected()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));
        } else {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        }
        if (holder.selectIcon != null) {
            if (clubListResponse.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
        }
        // Clubs already in the association are drawn as locked, with the lighter border and the
        // check icon on. onClubClick returns early for them.
        if (clubListResponse.isInAssociation()) {
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectIcon != null) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            }
        }
        holder.contentLayout.setOnClickListener(view -> onClubClick(clubListResponse, holder, view));
    }

    private void bindTeam(TeamViewHolder holder, final int position) {
        if (holder.spacingView != null) {
            if (position == items.size() - 1) {

                holder.spacingView.setVisibility(View.VISIBLE);
            } else {
                holder.spacingView.setVisibility(View.GONE);
            }
        }
        final TeamModel teamModel = (TeamModel) items.get(position);
        if (holder.getProgressBar(holder) != null) {
            if (teamModel.getDismissLoader()) {
                holder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getProgressBar(holder).setVisibility(View.GONE);
            }
        }

        holder.teamName.setText(teamModel.getTitle());
        holder.tournamentName.setText(teamModel.getInitials());
        // Whether the logged-in user owns the team controls the members label, the menu visibility
        // and the itemView tag that onTeamItemClick reads.
        boolean showAddSquad = false;
        User loggedInUser = AppPrefs.loadUser(context);
        int memberCount = teamModel.getPlayerCount();
        int isConfirmed = teamModel.getIsConfirmed();
        // A null owner list is replaced by an empty one, so the ownership test is simply false.
        ArrayList<Integer> ownerList = new ArrayList<>();
        if (teamModel.getOwners() != null) {
            ownerList = teamModel.getOwners();
        }
        // The label stays empty for non-owners. setSquadLabel then shows only a player count, or
        // hides the view when the count is below 1.
        String squadTitle = "";
        // An owner gets the "ADD SQUAD  " label. Its two trailing spaces must stay, because
        // setSquadLabel compares against that exact string. A confirmed team gets the addSquadView
        // tag and the squad label. An unconfirmed team gets a hidden menu, a red Pending Approval
        // label and either the pendingApprovalView tag (manage mode) or the publicView tag.
        if (ownerList != null && ownerList.size() > 0 && loggedInUser != null && ownerList.contains(loggedInUser.getId())) {
            squadTitle = "ADD SQUAD  ";
            holder.menuOption.setVisibility(View.VISIBLE);


            if (manageMode) {
                if (isConfirmed != 0) {

                    holder.itemView.setTag("addSquadView");
                    setSquadLabel(holder.membersText, squadTitle, memberCount);

                } else {
                    holder.itemView.setTag("pendingApprovalView");
                    holder.menuOption.setVisibility(View.GONE);

                    setSquadLabel(holder.membersText, "Pending Approval", memberCount);
                }
            } else {
                // showAddSquad becomes true only for an owner of a confirmed team outside manage
                // mode. It reaches the popup menu through the click lambda.
                if (isConfirmed != 0) {
                    showAddSquad = true;
                    holder.itemView.setTag("addSquadView");

                    setSquadLabel(holder.membersText, squadTitle, memberCount);

                } else {
                    holder.itemView.setTag("publicView");
                    holder.menuOption.setVisibility(View.GONE);


                    setSquadLabel(holder.membersText, "Pending Approval", memberCount);
                }
            }
        } else {
            // Non-owners get no menu and the publicView tag, so a tap on the row opens the team.
            holder.menuOption.setVisibility(View.GONE);
            holder.itemView.setTag("publicView");
            setSquadLabel(holder.membersText, squadTitle, memberCount);
        }


        // This runs after the ownership branches, so in manage mode the menu is visible even for
        // pending or non-owned teams that were hidden above.
        if (manageMode) {
            holder.menuOption.setVisibility(View.VISIBLE);
        }
        boolean finalShowAddSquad = showAddSquad;
        holder.menuOption.setOnClickListener(view -> onTeamPopupClick(holder, teamModel, position, finalShowAddSquad, view));
        holder.itemView.setOnClickListener(view -> onTeamItemClick(holder, teamModel, view));
        // The location row is always shown and the more-teams strip always hidden. moreTeamsLayout
        // is used without a null check, so this layout has to provide ll_more_teams.
        holder.locationLayout.setVisibility(View.VISIBLE);
        holder.moreTeamsLayout.setVisibility(View.GONE);
        // The location needs the city, the country and both names. For example, city name and
        // country name present gives "City, Country"; any missing piece shows the not-available
        // string.
        if (teamModel.getCountry() != null
                && teamModel.getCity() != null && teamModel.getCity().getName() != null
                && teamModel.getCountry().getName() != null) {
            holder.locationText.setText(teamModel.getCity().getName() + ", " + teamModel.getCountry().getName());
        } else {
            holder.locationText.setText(context.getString(R.string.location_not_available));
        }
        ImageLoader.loadImageNoCache(context, teamModel.getLogo(), holder.teamImage);

        // Each time row 0 binds in manage mode, an entry keyed by the members text view's id, with
        // a title and tip text, is passed to addPendingEntry, and then showPendingEntries is
        // called. Rebinding row 0 repeats both calls.
        if (position == 0 && manageMode) {
            AppController.getInstance().addPendingEntry(holder.membersText.getId(), "Add / Update Squad", "" +
                    "Tap to manage Squad of the team ");
            AppController.getInstance().showPendingEntries();
        }
    }

    private boolean onCompetitionMenuItem(Competition data, int position, MenuItem menuItem) {
        // The position is the adapter position captured when the menu opened, passed on as a
        // string.
        switch (menuItem.getItemId()) {
            case R.id.edit:
                if (listener != null) {
                    listener.onDialogConfirmed(MenuAction.edit, data, null, String.valueOf(position));
                }
                return true;
            // Completed competitions cannot be deleted. A toast is shown and the break reaches
            // return false, so the click counts as unhandled. Otherwise MenuAction.del is sent.
            case R.id.delete_match:
                if (data != null && data.isCompleted()) {
                    AppUtils.showLongTopToast(context, context.getString(R.string.cant_del_completed_compet));
                    break;
                }


                if (listener != null) {
                    listener.onDialogConfirmed(MenuAction.del, data, null, String.valueOf(position));
                }
                return true;
            case R.id.new_season:
                if (listener != null) {
                    listener.onDialogConfirmed(MenuAction.newSeason, data, null, String.valueOf(position));
                }
                return true;
        }
        return false;
    }

    private boolean onTeamMenuItem(Object data, int position, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The menu resource is shared with the player menus, so the ids do not match their
            // titles. menu_remove_player is the add-to-association entry and maps to
            // MenuAction.manage, menu_update_role (edit team) maps to edit, and menu_update_player
            // (delete team) maps to del.
            case R.id.menu_remove_player:
                if (listener != null) {
                    listener.onDialogConfirmed(MenuAction.manage, (TeamModel) data, null, String.valueOf(position));
                }
                return true;
            case R.id.menu_update_role:
                if (listener != null) {
                    listener.onDialogConfirmed(MenuAction.edit, (TeamModel) data, null, String.valueOf(position));
                }
                return true;
            case R.id.menu_update_player:
                if (listener != null) {
                    listener.onDialogConfirmed(MenuAction.del, (TeamModel) data, null, String.valueOf(position));
                }
                return true;
            // Show details sends no action and the team id in place of the position, so the
            // listener tells it apart by the null action.
            case R.id.menu_show_details:
                if (listener != null) {
                    listener.onDialogConfirmed(null, (TeamModel) data, null, String.valueOf(((TeamModel) data).getId()));
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onClubMenuItem(ImageView itemView, int position, MenuItem menuItem) {
        // The club comes from the icon's tag, which onClubMoreClick set just before the menu was
        // built.
        Object data = itemView.getTag();
        switch (menuItem.getItemId()) {
            // Mapping for club rows: manage officials gives proceed, update club gives edit,
            // delete club gives del, and view details gives cancel, each with the position string.
            case R.id.menu_remove_player:
                if (listener != null) {
                    listener.onDialogConfirmed(MenuAction.proceed, data, null, String.valueOf(position));
                    return true;
                }
                return true;
            case R.id.menu_update_role:
                listener.onDialogConfirmed(MenuAction.edit, data, null, String.valueOf(position));
                return true;
            case R.id.menu_update_player:
                if (listener != null) {
                    listener.onDialogConfirmed(MenuAction.del, data, null, String.valueOf(position));
                }
                return true;
            case R.id.menu_show_details:
                listener.onDialogConfirmed(MenuAction.cancel, data, null, String.valueOf(position));
                return true;
            default:
                return false;
        }
    }

    private boolean onDetailMenuItem(ImageView detailsIcon, int position, MenuItem menuItem) {
        // The tagged model may be a club, a player or an official. The same three actions are sent
        // for each (edit, proceed for details, del for delete), so the listener has to distinguish
        // them by the data's type.
        Object data = detailsIcon.getTag();
        switch (menuItem.getItemId()) {
            case R.id.edit:
                listener.onDialogConfirmed(MenuAction.edit, data, null, String.valueOf(position));
                return true;
            case R.id.details:
                listener.onDialogConfirmed(MenuAction.proceed, data, null, String.valueOf(position));
                return true;
            case R.id.delete_match:
                if (listener != null) {
                    listener.onDialogConfirmed(MenuAction.del, data, null, String.valueOf(position));

                }
                return true;
            default:
                return false;
        }
    }

    private void onClubClick(final ClubListResponse clubListResponse, ItemViewHolder holder, View view) {
        // Clubs already in the association ignore taps, which matches their locked look from
        // bindClubAdmin.
        if (clubListResponse.isInAssociation()) {
            return;
        }
        // In deep-link mode the tap only reports the club by id, with no toggle. Elsewhere, when a
        // listener is set, the model's selection flips and the row is repainted directly, without
        // notifyItemChanged, before the club id is reported. With a null listener outside
        // deep-link mode nothing happens.
        if (sourceFlag != null && ((String) sourceFlag).equalsIgnoreCase("isDeepLink")) {
            listener.onDialogConfirmed(null, clubListResponse, null, String.valueOf(clubListResponse.getId()));
        } else if (listener != null) {
            clubListResponse.setSelected(!clubListResponse.isSelected());
            if (clubListResponse.isSelected()) {
                holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));
            } else {
                holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            }
            if (holder.selectIcon != null) {
                if (clubListResponse.isSelected()) {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectIcon.setVisibility(View.GONE);
                }
            }
            listener.onDialogConfirmed(null, clubListResponse, null, String.valueOf(clubListResponse.getId()));
        }
    }

    private void onOfficialToggle(OfficilasResponse.OfficialData data, ItemViewHolder holder, View view) {
        // Blocked officials and those already in the club or association cannot be toggled.
        if (data.isBlocked() || data.isInClub()
                || data.isInAssociation()) {
            return;
        }
        if (listener != null) {
            // The flag is flipped on the model so later rebinds agree with the in-place repaint.
            // The report carries the current adapter position.
            data.setSelected(!data.isSelected());
            if (data.isSelected()) {
                holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));
            } else {
                holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            }
            if (holder.selectIcon != null) {
                if (data.isSelected()) {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectIcon.setVisibility(View.GONE);
                }
            }
            listener.onDialogConfirmed(null, data, null, String.valueOf(holder.getAdapterPosition()));
        }
    }

    private void onPlayerMoreClick(ItemViewHolder holder, Player player, int position, View view) {
        // In manage mode the player travels on the icon's tag into showDetailMenu, which reads it
        // back for the menu labels and for onDetailMenuItem. Otherwise the tap acts like a row tap
        // and reports proceed with the bind-time position.
        if (manageMode) {
            holder.detailsIcon.setTag(player);
            showDetailMenu(holder.detailsIcon, context, holder.getAdapterPosition());
        } else {
            listener.onDialogConfirmed(MenuAction.proceed, player, null, String.valueOf(position));
        }
    }

    private void onPlayerClick(Player player, int position, View view) {
        listener.onDialogConfirmed(MenuAction.proceed, player, null, String.valueOf(position));
    }

    private void onPlayerApprovalClick(ItemViewHolder holder, Player player, View view) {
        if (listener != null) {
            // The tag set by bindPlayer decides the outcome: publicView ignores the tap, and
            // pendingApprovalView reports MenuAction.show with "pending" where a position would
            // go. An empty tag, meaning a confirmed player, does nothing.
            if (holder.itemView.getTag().equals("publicView")) {
                return;
            } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
                listener.onDialogConfirmed(MenuAction.show, player, null, "pending");

            }

        }
    }

    private void onOfficialMoreClick(ItemViewHolder holder, OfficilasResponse.OfficialData officialData, View view) {
        // Outside manage mode the official's icon tap does nothing.
        if (manageMode) {
            holder.detailsIcon.setTag(officialData);
            showDetailMenu(holder.detailsIcon, context, holder.getAdapterPosition());
        }

    }

    private void onOfficialTap(OfficilasResponse.OfficialData officialData, View view) {
        // Outside deep-link mode a row tap on this kind does nothing; selection is not toggled on
        // tap here.
        if (officialData.isInClub()) {
            return;
        }
        if (sourceFlag != null && ((String) sourceFlag).equalsIgnoreCase("isDeepLink")) {
            listener.onDialogConfirmed(null, officialData, null, String.valueOf(officialData.getId()));
        }

    }

    private void onOfficialApprovalClick(ItemViewHolder holder, OfficilasResponse.OfficialData officialData, View view) {
        if (listener != null) {
            // Same tag rule as for players: only a pendingApprovalView row reports MenuAction.show
            // with "pending".
            if (holder.itemView.getTag().equals("publicView")) {
                return;
            } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
                listener.onDialogConfirmed(MenuAction.show, officialData, null, "pending");

            }

        }
    }

    private void onPlayerToggle(Player player, boolean disablePlayer, ItemViewHolder holder, View view) {
        if (listener == null) {
            return;
        }
        // The checks run in a fixed order. First, an unverified player (isVerified() == 0), under
        // an invite that restricts unverified players and not already locked, is reported as
        // MenuAction.unVerified. inviteInfo is read here without a check, so these lists need a
        // non-null extra.
        if (player.isVerified() == 0 && inviteInfo.isUnverifPlayerRestricted() &&
                !isHighlighted(scope, disablePlayer, player.isInClub(), player.isInCompetition())) {
            listener.onDialogConfirmed(MenuAction.unVerified, player, null, String.valueOf(player.getId()));
            return;
        }

        // Locked players ignore the tap, the same rule that drew them highlighted in
        // bindPlayerAdmin.
        if (isHighlighted(scope, disablePlayer, player.isInClub(), player.isInCompetition())) {
            return;
        }
        // In deep-link mode the player is reported by id without being toggled.
        if (sourceFlag != null && ((String) sourceFlag).equalsIgnoreCase("isDeepLink")) {
            listener.onDialogConfirmed(null, player, null, String.valueOf(player.getId()));

        } else {
            // Inside an association invite, adding a player is refused once the squad limit is
            // reached; removing is always allowed because the check needs the player to be
            // unselected. Example: maxTeamSquad 15 and playerCount 15, a tap on an unselected
            // player reports MenuAction.maxSquad; with playerCount 14 the player gets selected.
            // The count is refreshed through updatePlayerCount.
            if (!player.isSelected() && inviteInfo.getAssocId() > 0 && inviteInfo.getPlayerCount() >= inviteInfo.getMaxTeamSquad()) {
                listener.onDialogConfirmed(MenuAction.maxSquad, player, null, String.valueOf(player.getId()));
                return;
            }
            // The selection flips on the model, the row is repainted in place and the player id is
            // reported.
            player.setSelected(!player.isSelected());
            if (player.isSelected()) {
                holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));
            } else {
                holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            }
            if (holder.selectIcon != null) {
                if (player.isSelected()) {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectIcon.setVisibility(View.GONE);
                }
            }
            listener.onDialogConfirmed(null, player, null, String.valueOf(player.getId()));
        }

    }

    // Tells whether the player already belongs to the given scope and so cannot be picked.
    boolean isHighlighted(String scope, boolean inTeam, boolean inClub, boolean inCompetition) {
        // With no scope, membership in any team, club or competition locks the player.
        if (scope == null) {
            if (inTeam || inClub || inCompetition) {
                return true;
            }
            return false;
        } else if (scope.equalsIgnoreCase("inClubCompetTeams")) {
            inTeam = false;
        } else if (scope.equalsIgnoreCase(("assocClubTeamSquad"))) {
            if (inTeam || inClub || inCompetition) {
                return true;
            } else {
                return false;
            }
        } else if (scope.equalsIgnoreCase(("inClub"))) {
            if (inClub) {
                return true;
            } else {
                return false;
            }
        } else if (scope.equalsIgnoreCase("inCompet")) {
            if (inCompetition) {
                return true;
            } else {
                return false;
            }
        } else if (scope.equalsIgnoreCase("inTeam")) {
            if (inTeam) {
                return true;
            } else {
                return false;
            }
        } else if (scope.equalsIgnoreCase("inCompetTeams")) {

            if (inTeam && inCompetition) {
                return true;
            } else {
                return false;
            }
        }
        // Any unknown scope locks nothing.
        return false;


    }

    private void onCompetitionOpen(Competition data, CompetitionViewHolder holder, View view) {

        // Reports proceed with the position at click time; with no listener the tap is ignored.
        if (listener != null) {
            listener.onDialogConfirmed(MenuAction.proceed, data, null, String.valueOf(holder.getAdapterPosition()));
        }
    }

    private void onCompetitionMenuClick(CompetitionViewHolder holder, Competition data, View view) {
        // Opens the admin popup anchored on the menu icon, with the adapter position read at click
        // time.
        showCompetitionMenu(holder.menuIcon, context, data, holder.getAdapterPosition());
    }

    private void onAssociationOpen(AssociationEntityRes data, AssociationViewHolder holder, View view) {
        listener.onDialogConfirmed(MenuAction.proceed, data, null, String.valueOf(holder.getAdapterPosition()));
    }

    private static void triggerInsightClick(AssociationViewHolder holder, View view) {
        // These forwarders keep one callback path per card: each simply clicks the insight button,
        // whose listener holds the real handler.
        holder.getInsightButton(holder).performClick();
    }

    private static void triggerInsightClickAlt(AssociationViewHolder holder, View view) {
        holder.getInsightButton(holder).performClick();
    }

    private void onClubOpen(ClubListResponse data, AssociationViewHolder holder, View view) {
        // Reports proceed with the club and the adapter position read at click time.
        listener.onDialogConfirmed(MenuAction.proceed, data, null, String.valueOf(holder.getAdapterPosition()));
    }

    private static void triggerInsightClickSecond(AssociationViewHolder holder, View view) {
        holder.getInsightButton(holder).performClick();
    }

    private static void triggerInsightClickThird(AssociationViewHolder holder, View view) {
        holder.getInsightButton(holder).performClick();
    }


    private void onClubStatusClick(ItemViewHolder holder, ClubListResponse clubListResponse, View view) {
        if (listener != null) {
            // Reads the tag bindClub set: publicView ignores the tap, and pendingApprovalView
            // reports MenuAction.show with "pending".
            if (holder.itemView.getTag().equals("publicView")) {
                return;
            } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
                listener.onDialogConfirmed(MenuAction.show, clubListResponse, null, "pending");

            }

        }
    }

    private void onClubSelect(ClubListResponse clubListResponse, ItemViewHolder holder, View view) {
        if (listener != null) {
            // Reports the club with no action and the current adapter position.
            listener.onDialogConfirmed(null, clubListResponse, null, String.valueOf(holder.getAdapterPosition()));
        }
    }

    private void onClubMoreClick(ItemViewHolder holder, ClubListResponse clubListResponse, View view) {
        // Only manage mode opens the club menu. The club is put on the icon's tag first, because
        // showClubMenu and onClubMenuItem read it from there.
        if (manageMode) {
            holder.detailsIcon.setTag(clubListResponse);
            showClubMenu(holder.detailsIcon, context, holder.getAdapterPosition());
        }

    }


    private void onTeamItemClick(TeamViewHolder holder, TeamModel teamModel, View view) {
        if (listener != null) {
            // publicView and addSquadView rows open the team with its id, and pendingApprovalView
            // reports show with "pending". bindTeam always sets the tag before attaching this
            // listener.
            if (holder.itemView.getTag().equals("publicView") || holder.itemView.getTag().equals("addSquadView")) {
                listener.onDialogConfirmed(MenuAction.proceed, teamModel, null, String.valueOf(teamModel.getId()));
            } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
                listener.onDialogConfirmed(MenuAction.show, teamModel, null, "pending");
            }

        }

    }


    private void onTeamPopupClick(TeamViewHolder holder, Object data, int position, boolean showAdd, View view) {
        // The team is stored on the menu view's tag before the popup opens, while the popup
        // handler itself uses the captured team object.
        holder.menuOption.setTag(data);
        showTeamPopupMenu(holder.menuOption, context, data, position, showAdd);
    }

    private void onPreferenceGroupOpen(PreferencesResponseParentRes preferencesResponseParentRes, PreferenceViewHolder holder, View view) {
        if (listener != null) {
            // Reports proceed with the group and the adapter position read at click time.
            listener.onDialogConfirmed(MenuAction.proceed, preferencesResponseParentRes, null, String.valueOf(holder.getAdapterPosition()));

        }
    }

    private static void triggerRowClickAlt(PreferenceViewHolder holder, View view) {
        holder.contentLayout.performClick();
    }

    private void onPreferenceShow(PreferenceViewHolder holder, View view) {
        if (listener != null) {
            // Sends MenuAction.show with null data, so the listener gets only the adapter position
            // to find the preference.
            listener.onDialogConfirmed(MenuAction.show, null, null, String.valueOf(holder.getAdapterPosition()));

        }
    }

    private void onPreferenceChanged(PreferencesResponse preferencesResponse, PreferenceViewHolder holder, CompoundButton compoundButton, boolean isChecked) {
        // The model is updated before the listener is told, so the listener sees the new value.
        // The boolean is converted through getValueInInt, and bindPreference treats exactly 1 as
        // checked.
        preferencesResponse.setValue(preferencesResponse.getValueInInt(isChecked));
        if (listener != null) {
            listener.onDialogConfirmed(MenuAction.edit, preferencesResponse, null, String.valueOf(holder.getAdapterPosition()));

        }
    }

    private static void triggerRowClick(PreferenceViewHolder holder, View view) {
        holder.contentLayout.performClick();
    }

    public void showTeamPopupMenu(TextView btnOverflow, Context context, Object team, int position, boolean showAdd) {
        // The popup style wraps the context passed in, while titles come from the adapter's own
        // context.
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, btnOverflow, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);
        Menu menu = popup.getMenu();
        // The player menu resource is reused here and its entries are relabelled as team actions.
        MenuItem show_details = menu.findItem(R.id.menu_show_details);
        MenuItem update_role = menu.findItem(R.id.menu_update_role);
        MenuItem del = menu.findItem(R.id.menu_update_player);
        MenuItem add_team_to_assoc = menu.findItem(R.id.menu_remove_player);
        show_details.setTitle(this.context.getResources().getString(R.string.et_team_detail));
        update_role.setTitle(this.context.getResources().getString(R.string.edit_team));
        del.setTitle(this.context.getResources().getString(R.string.delete_team));
        // The add-to-association entry starts hidden and is shown only when sourceFlag is a
        // non-empty list. If sourceFlag is a String, the cast throws ClassCastException, which the
        // empty catch absorbs, and the entry stays hidden; a null sourceFlag also leaves it
        // hidden.
        add_team_to_assoc.setVisible(false);
        try {
            ArrayList<TeamModel> teams = (ArrayList<TeamModel>) sourceFlag;

            if (teams != null && teams.size() > 0) {
                add_team_to_assoc.setVisible(true);
                add_team_to_assoc.setTitle(this.context.getResources().getString(R.string.add_team_to_assoc));

            }
        } catch (Exception ex) {
        }

        // The click lambda captures the team and the position passed in from bindTeam.
        popup.setOnMenuItemClickListener(menuItem -> onTeamMenuItem(team, position, menuItem));
        popup.show();
    }

    public void showCompetitionMenu(ImageView btnOverflow, Context context, Competition data, int position) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, btnOverflow, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_compet);
        Menu menu = popup.getMenu();
        MenuItem edit = menu.findItem(R.id.edit);
        MenuItem del = menu.findItem(R.id.delete_match);
        MenuItem new_season = menu.findItem(R.id.new_season);
        // New season is always hidden here. Delete is made visible for completed competitions, and
        // choosing it then brings up the cannot-delete toast in onCompetitionMenuItem.
        new_season.setVisible(false);
        if (data != null && data.isCompleted()) {
            del.setVisible(true);
        }
        popup.setOnMenuItemClickListener(menuItem -> onCompetitionMenuItem(data, position, menuItem));
        popup.show();
    }

    public void showClubMenu(ImageView btnOverflow, Context context, int position) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, btnOverflow, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);
        Menu menu = popup.getMenu();
        MenuItem show_details = menu.findItem(R.id.menu_show_details);
        MenuItem update_role = menu.findItem(R.id.menu_update_role);
        MenuItem del = menu.findItem(R.id.menu_update_player);
        MenuItem manageOfficials = menu.findItem(R.id.menu_remove_player);
        // The labels change only when the icon's tag is a club. A club whose manager is null loses
        // the manage-officials entry.
        if (btnOverflow.getTag() instanceof ClubListResponse) {
            if (((ClubListResponse) btnOverflow.getTag()).getManager() == null) {
                manageOfficials.setVisible(false);
            }
            show_details.setTitle(this.context.getResources().getString(R.string.view_details));
            update_role.setTitle(this.context.getResources().getString(R.string.update_club));
            del.setTitle(this.context.getResources().getString(R.string.delete_club));
            manageOfficials.setTitle(this.context.getResources().getString(R.string.manage_officials));

        }

        popup.setOnMenuItemClickListener(menuItem -> onClubMenuItem(btnOverflow, position, menuItem));
        popup.show();
    }

    public void showDetailMenu(ImageView btnOverflow, Context context, int position) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, btnOverflow, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_fixture);
        Menu menu = popup.getMenu();
        MenuItem edit = menu.findItem(R.id.edit);
        MenuItem details = menu.findItem(R.id.details);

        MenuItem del = menu.findItem(R.id.delete_match);
        // The labels follow the tagged model's class. Clubs get update and delete club with manage
        // officials; players get update and delete player with view details; officials get update
        // and delete official with details hidden.
        if (btnOverflow.getTag() instanceof ClubListResponse) {
            details.setVisible(true);
            edit.setTitle(this.context.getResources().getString(R.string.update_club));
            del.setTitle(this.context.getResources().getString(R.string.delete_club));
            details.setTitle(this.context.getResources().getString(R.string.manage_officials));
        } else if (btnOverflow.getTag() instanceof Player) {
            details.setVisible(true);
            edit.setTitle(this.context.getResources().getString(R.string.update_player));
            del.setTitle(this.context.getResources().getString(R.string.delete_player));
            details.setTitle(this.context.getResources().getString(R.string.view_details));
        } else if (btnOverflow.getTag() instanceof OfficilasResponse.OfficialData) {
            details.setVisible(false);
            edit.setTitle(this.context.getResources().getString(R.string.update_official));
            del.setTitle(this.context.getResources().getString(R.string.delete_official));
            details.setTitle(this.context.getResources().getString(R.string.view_details));
        }

        popup.setOnMenuItemClickListener(menuItem -> onDetailMenuItem(btnOverflow, position, menuItem));
        popup.show();
    }

    public void replaceItem(int position, Object data, RecyclerView recyclerView) {
        // Replaces the element in place and rebinds that one row. On an empty list the call does
        // nothing, and a position outside the list makes List.set throw IndexOutOfBoundsException.
        if (items != null && items.size() > 0) {
            items.set(position, data);
            notifyItemChanged(position);
        }
    }


    void setSquadLabel(TextView textView, String squadLabel, int membersCount) {
        // Three label cases plus the empty one. "Pending Approval" stays as the text, in red. "ADD
        // SQUAD  " keeps the label with a trailing arrow when there are no players, and otherwise
        // becomes the count, so 3 members shows "3 Players". Any other non-empty label shows the
        // count, or hides the view at zero.
        if (!squadLabel.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(squadLabel);
            if (squadLabel.equalsIgnoreCase("Pending Approval")) {
                textView.setTextColor(context.getResources().getColor(R.color.red_sys));
            } else if (squadLabel.equalsIgnoreCase("ADD SQUAD  ")) {
                if (membersCount < 1) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.right_arrow_gray), null);
                } else {
                    textView.setText(membersCount + " Players");
                }
                textView.setTextColor(context.getResources().getColor(R.color.color_pop));

            } else {
                textView.setTextColor(context.getResources().getColor(R.color.color_pop));
                if (membersCount < 1) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(membersCount + " Players");
                }
            }

        } else {
            // With an empty label, zero members hides the view and any other count shows it, so 11
            // members gives "11 Players".
            if (membersCount < 1) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(membersCount + " Players");
            }

        }
    }

    public void insertItemFirst(Object object) {
        // The constructor always creates the list, so this guard only matters if items is ever
        // reset to null. Only position 0 is notified as inserted.
        if (items == null) {
            items = new ArrayList();
        }
        items.add(0, object);
        notifyItemInserted(0);
    }


    public void appendItems(ArrayList<?> responseList) {
        if (items == null) {
            items = new ArrayList();
        }
        // For a non-empty list, the old last row is re-notified before the insert so its last-row
        // views (spacing, admin loader) rebind. Example: 10 rows plus 5 new ones notifies row 9 as
        // changed and inserts rows 10 to 14. An empty list takes addAll with a full refresh, and a
        // null responseList does nothing.
        if (responseList != null && items.size() > 0) {
            int startIdx = items.size();
            notifyItemChanged(startIdx - 1);

            items.addAll(startIdx, responseList);
            notifyItemRangeInserted(startIdx, responseList.size());
        } else if (responseList != null) {
            items.addAll(responseList);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        // The size is read before clearing because notifyItemRangeRemoved needs the count of
        // removed rows. On an empty list a zero-length range is notified.
        int itemsCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, itemsCount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on listType and never on position, so every row in one adapter
        // shares a holder and a binder. Example: "clubListAdmin" gives 6, the association card
        // bound by bindClubAssociation; "clubsAssoc" or any unknown string gives 2 and goes to
        // bindClub.
        if (listType.matches("adminClubs")) {
            return 3;
        } else if (listType.matches(("adminPlayers"))) {
            return 8;
        } else if (listType.matches(("clubsAssoc"))) {
            return 2;
        } else if (listType.matches(("clubsTeams"))) {
            return 5;
        } else if (listType.matches(("clubsPlayer"))) {
            return 7;
        } else if (listType.matches(("assocListAdmin"))) {
            return 1;
        } else if (listType.matches(("clubListAdmin"))) {
            return 6;
        } else if (listType.matches(("clubOfficials"))) {
            return 4;

        } else if (listType.matches(("clubsOfficialsWhite"))) {
            return 9;
        } else if (listType.matches(("assocCompetWhite"))) {
            return 10;
        } else if (listType.matches(("prefWhite"))) {
            return 11;
        } else if (listType.matches(("prefOnOff"))) {
            return 12;
        } else {

            return 2;
        }

    }

    public void updatePlayerCount(int updateCount) {
        // Stores the host's current squad count on the invite info so that the limit check in
        // onPlayerToggle sees it, then rebinds every row. Without invite info the call does
        // nothing.
        if (inviteInfo != null) {
            inviteInfo.setPlayerCount(updateCount);
            notifyDataSetChanged();
        }
    }
}
