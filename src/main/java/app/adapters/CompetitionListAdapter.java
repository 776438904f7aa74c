/*
 * Renders many kinds of competition rows through one RecyclerView adapter over a single untyped
 * item list: sponsors, match and fixture cards, teams, squads, officials, grounds, awards, media,
 * draw rounds and seasons. The listType string given at construction is the only input to
 * getItemViewType, so every row in one adapter instance gets the same view type.
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder sends the
 * row to a bind method that casts the item to the model it expects. Taps, selection toggles and
 * popup-menu choices are not acted on here but reported through
 * DialogConfirmListener.onDialogConfirmed as an action, the model, an optional dialog and a string
 * key such as a position, an id or a word like "pending". Selection and lock state lives on the
 * model objects, so it survives holder recycling, and callers change the contents only through the
 * replace, append, remove and clear methods or the drag callbacks.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Activities.WebViewVideoActivity;
import com.drareren.crickslab.Admin.Models.RoundType;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Admin.Youtube.main.CustomLayoutYoutubePlayerActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CompetAwardsModel;
import com.drareren.crickslab.Models.CompeteMVP;
import com.drareren.crickslab.Models.CompeteMediaResponse;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.CompetitionSponsors;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MenuNavigationConfig;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerDetAwardsModel;
import com.drareren.crickslab.Models.SystemAwardObj;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.google.android.material.imageview.ShapeableImageView;

import app.image.ImageLoader;
import app.utils.AppUtils;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.callbacks.DialogConfirmListener;
import touch.ItemTouchAdapter;
import touch.DragStarter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ItemTouchAdapter so an item touch helper can report moves and swipes. onItemMove
 * swaps entries and reports the new order to the listener; onItemDismiss removes the entry. Each
 * is followed by the matching notify call so the RecyclerView animates the change.
 */
public class CompetitionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {

    /**
     * Raw list holding whatever models the caller passed. Each bind method casts the entry at its
     * position to the model its view type implies, so the element type must agree with listType or
     * binding throws ClassCastException. Every constructor fills a new ArrayList, so the caller's
     * own list object is never shared, though its elements are.
     */
    private List items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives plain row taps from each holder's onClick together with the adapter position, but
     * only while it is non-null.
     */
    private OnItemClickListener clickListener;
    /**
     * Sponsor row selection index, toggled by SponsorViewHolder.onClick; -1 means no row is
     * selected.
     */
    private int selectedPosition = -1;
    /**
     * Only the constructor that takes a boolean sets this; the other four leave it false. It
     * decides whether options menus appear on team and fixture rows, whether unverified squad
     * players report an unVerified action, and which action a season tap sends.
     */
    private boolean adminMode;
    /**
     * Key that getItemViewType matches against fixed names to choose the one view type used for
     * every row.
     */
    String listType;
    /**
     * Single outlet for every user action the adapter reports. Most handlers check it for null
     * first and then do nothing, so an adapter built without a listener is display-only for those
     * rows.
     */
    DialogConfirmListener actionListener;
    /**
     * Dialog handed back to the listener by association clicks, award proceed clicks and system
     * award clicks, so the receiver can work with the dialog hosting the list. Only the
     * constructor that takes a Dialog sets it.
     */
    private Dialog dialog;
    /**
     * Selects the full-width team card layouts in onCreateViewHolder and turns off last-row
     * spacing in bindCompetTeamItem. It is read when holders are created, so it must be set before
     * the list is first laid out for already-created holders to follow it.
     */
    private boolean fullWidthLayout = false;
    /**
     * When it equals "publicView" (any case), team cards hide their menu and the squad prompt, and
     * the team options menu keeps only the details entries.
     */
    private String viewTag;
    /**
     * Paired by index with darkColors to build the gradient banner of an award card. bindAwardItem
     * maps positions above 3 to 0, so only indices 0 to 3 are read: position 2 uses the third
     * pair, and positions 4, 5 and beyond all use the first pair.
     */
    private String lightColors[] = {"#FD9B8E", "#129A8E", "#FFD132", "#8671FF"};
    private String darkColors[] = {"#FF5840", "#0FB918", "#FEB527", "#5236FE"};

    /**
     * Started by bindRoundItem when the drag handle is pressed. Only the constructor taking a
     * DragStarter and a FragmentActivity stores it.
     */
    private DragStarter dragStarter;
    /**
     * Host used by startMatchDetails to call startActivityForResult when a match row is tapped. It
     * is assigned only when a non-null activity is passed.
     */
    Activity activity;
    /**
     * When true, showTeamOptionsMenu makes the updatedraw entry visible. It is read each time a
     * menu opens, so changing it affects later menus without a rebind.
     */
    private boolean menuDetailsEnabled;
    /**
     * View type for "mediaLiveVideos". It is an instance field rather than a constant, but is
     * compared the same way as the static codes in onCreateViewHolder and onBindViewHolder.
     */
    private int liveVideoViewType = 34;

    /**
     * View type codes. The numbers carry no meaning beyond being distinct; both onCreateViewHolder
     * and onBindViewHolder dispatch by equality, so a duplicated value would route rows to the
     * wrong holder or layout.
     */
    private static final int TYPE_SPONSOR_ITEM = 0;
    private static final int TYPE_EXISTING_TEAM = 1;
    private static final int TYPE_MATCH_ITEM = 2;
    private static final int TYPE_MVP_ITEM = 3;
    private static final int TYPE_ORGANIZER_ITEM = 4;
    private static final int TYPE_COMPET_HIGHLIGHT_ITEM = 5;
    private static final int TYPE_MOM_ITEM = 6;
    private static final int TYPE_PUBLIC_TEAM = 7;
    private static final int TYPE_MY_TEAM = 8;
    private static final int TYPE_MY_OFFICIAL = 9;
    private static final int TYPE_ADMIN_TEAM = 16;
    private static final int TYPE_ADMIN_OFFICIAL = 25;
    private static final int TYPE_AV_OFFICIAL = 11;
    private static final int TYPE_ADMIN_GROUND = 10;
    private static final int TYPE_PLAYER_SELECTABLE_TEAM = 28;
    private static final int TYPE_REMOVE_ITEM = 12;
    private static final int TYPE_DRAW_ROUND_REGULAR = 13;
    private static final int TYPE_DRAW_ROUND_TYPE = 14;
    private static final int TYPE_FIXTURE = 15;
    private static final int TYPE_SELECTED_TEAM = 17;
    private static final int TYPE_SQUAD_PLAYER = 18;
    private static final int TYPE_ROUNDED_PLAYER = 19;
    private static final int TYPE_TEAM_PLAYER = 20;
    private static final int TYPE_SELECTED_CLUB = 21;
    private static final int TYPE_AWARD_PLAYER = 22;
    private static final int TYPE_AWARD_TYPE = 23;
    private static final int TYPE_SELECTED_OFFICIAL = 24;
    private static final int TYPE_DRAW_ROUNDS_TEAM = 27;
    private static final int TYPE_ASSOC_OF_CLUB_MANAGER = 29;
    private static final int TYPE_SEASON = 30;
    private static final int TYPE_OFFICIALS_ASSOCIATIONS = 26;

    /**
     * The only constructor that sets adminMode; it leaves dragStarter, dialog and viewTag null.
     * The items from objects are copied into a new list, so later changes to the caller's
     * ArrayList do not reach the adapter without a replaceItems call.
     */
    public CompetitionListAdapter(Context context, ArrayList<?> objects, String listType,
                                  Activity activity, boolean adminMode, DialogConfirmListener actionListener) {
        // The inflater comes from the given context, so row layouts pick up that context's theme.
        this.inflater = LayoutInflater.from(context);
        // A null activity leaves the field unset rather than overwriting it.
        if (activity != null) {
            this.activity = activity;
        }
        if (this.items == null) {
            items = new ArrayList<>();
        }
        // A null objects list leaves the adapter empty instead of failing.
        if (objects != null)
            this.items.addAll(objects);
        this.context = context;
        this.listType = listType;
        this.adminMode = adminMode;
        this.actionListener = actionListener;
    }

    /**
     * Variant for screens that do not need admin mode; adminMode stays false and viewTag,
     * dragStarter and dialog stay null.
     */
    public CompetitionListAdapter(Context context, ArrayList<?> objects, String listType,
                                  FragmentActivity activity, DialogConfirmListener actionListener) {
        this.inflater = LayoutInflater.from(context);
        if (activity != null) {
            this.activity = activity;
        }
        if (this.items == null) {
            items = new ArrayList<>();
        }
        if (objects != null)
            this.items.addAll(objects);
        this.context = context;
        this.listType = listType;
        this.actionListener = actionListener;
    }

    /**
     * Same as the FragmentActivity variant but also records viewTag, which team cards and the team
     * options menu check for "publicView".
     */
    public CompetitionListAdapter(Context context, ArrayList<?> objects, String listType,
                                  FragmentActivity activity, DialogConfirmListener actionListener, String viewTag) {
        this.inflater = LayoutInflater.from(context);
        if (activity != null) {
            this.activity = activity;
        }
        if (this.items == null) {
            items = new ArrayList<>();
        }
        if (objects != null)
            this.items.addAll(objects);
        this.context = context;
        this.listType = listType;
        this.actionListener = actionListener;
        this.viewTag = viewTag;
    }

    /**
     * Variant for reorderable lists: it stores the DragStarter that bindRoundItem calls when a
     * round's handle is pressed.
     */
    public CompetitionListAdapter(Context context, ArrayList<?> objects, String listType,
                                  FragmentActivity activity, DragStarter dragStarter, DialogConfirmListener actionListener) {
        this.inflater = LayoutInflater.from(context);
        if (activity != null) {
            this.activity = activity;
        }
        if (this.items == null) {
            items = new ArrayList<>();
        }
        if (objects != null)
            this.items.addAll(objects);
        this.context = context;
        this.listType = listType;
        this.dragStarter = dragStarter;
        this.actionListener = actionListener;
    }

    /**
     * Variant for lists inside a Dialog. It keeps no activity, and stores the dialog so
     * association, award proceed and system award callbacks can pass it to the listener.
     */
    public CompetitionListAdapter(Context context, ArrayList<?> objects, String listType,
                                  DragStarter dragStarter, DialogConfirmListener actionListener, Dialog dialog) {
        this.inflater = LayoutInflater.from(context);
        if (this.items == null) {
            items = new ArrayList<>();
        }
        if (objects != null)
            this.items.addAll(objects);
        this.context = context;
        this.listType = listType;
        this.actionListener = actionListener;
        this.dialog = dialog;
    }

    /**
     * Flips a team's selection in the "myTeams" list and reports it with the team id as the key.
     * Teams already in a club or in an association are locked and ignored. The flag is flipped
     * before repainting so the green or white background and the tick show the new state, and the
     * listener receives the model after the change so it can read isSelected.
     */
    private void toggleTeamSelection(TeamModel dataObj, TeamViewHolder view, View v) {
        if (!dataObj.isInClub() && !dataObj.isInAssociation() && actionListener != null) {
            dataObj.setSelected(!dataObj.isSelected());
            // The chosen colour tracks the new flag: selected gives the primary green, unselected
            // gives white.
            view.clItemLayout.setBackgroundColor(dataObj.isSelected() ? context.getResources().getColor(R.color.color_green_primary) :
                    context.getResources().getColor(R.color.white));
            if (view.selectedIcon != null)
                view.selectedIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(dataObj.getId()));
        }
    }

    /**
     * Toggles a ground's selection with no lock check and reports the ground id. The background
     * drawable and tick are repainted from the flag just flipped, the same pattern as the other
     * toggle methods.
     */
    private void toggleGroundSelection(Ground dataObj, SelectableItemViewHolder view, View v) {
        if (actionListener != null) {
            dataObj.setSelected(!dataObj.isSelected());
            view.mainLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (view.selectIcon != null)
                view.selectIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(dataObj.getId()));
        }
    }

    /**
     * Opens the official options menu anchored on selectIcon, which bindOfficialRoleItem has
     * turned into an overflow icon. The position is read at tap time, so it stays correct after
     * earlier rows are removed.
     */
    private void onOfficialMenuClick(SelectableItemViewHolder view, OfficilasResponse.OfficialData dataObj, View v) {
        showOfficialOptionsMenu(view.selectIcon, context, dataObj, view.getAdapterPosition(), adminMode);
    }

    /**
     * Blocked officials and officials already in the competition cannot be toggled. Any other
     * official flips its flag, the row is repainted and the listener gets the official with its id
     * as the key.
     */
    private void toggleOfficialSelection(OfficilasResponse.OfficialData dataObj, SelectableItemViewHolder view, View v) {
        if (!dataObj.isBlocked() && !dataObj.isInCompetition() && actionListener != null) {
            dataObj.setSelected(!dataObj.isSelected());
            view.mainLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (view.selectIcon != null)
                view.selectIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(dataObj.getId()));
        }
    }

    /**
     * Binds a draw round row. The Rounds model is stored as the tag of addIcon because
     * showRoundOptionsMenu reads the round back from its anchor view rather than from the list.
     */
    void bindRoundItem(final FixtureViewHolder view, int position) {
        final Rounds rounds = (Rounds) items.get(position);
        view.titleText.setText(rounds.getTitle());
        view.addIcon.setTag(rounds);
        // pressing the handle starts dragging the round
        view.handleIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // getActionMasked strips the pointer index bits, so a first touch on the handle
                // compares equal to ACTION_DOWN even in multi-touch events.
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    dragStarter.onStartDrag(view);
                }
                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs after the drag is started.
                return false;
            }
        });
        // Setting the row's click listener here replaces the holder's own onClick, so taps on a
        // round row go to onRoundClick and not to clickListener.
        view.itemView.setOnClickListener(v -> onRoundClick(rounds, v));
        view.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // The position is read when the menu is tapped, not at bind time, so after rounds
                // are dragged the menu acts on the round's current slot.
                showRoundOptionsMenu(view.addIcon, context, view.getBindingAdapterPosition());
            }
        });
        // Only the first row registers the two hint entries on AppController, anchored to its
        // parent layout and drag handle, and then asks for the pending entries to be shown.
        if (position == 0) {
            AppController.getInstance().addPendingEntry(view.parentLayout.getId(), "View Round Fixtures", "Click to see every match for the round ");
            AppController.getInstance().addPendingEntry(view.handleIcon.getId(), "Click to Drag Rounds", context.getString(R.string.by_dragging_up_and_down));
            AppController.getInstance().showPendingEntries();
        }
    }

    /**
     * Toggles a player in the "mySquad" and "clubSquad" lists. In "mySquad" with admin mode, an
     * unverified player (isVerified() returns 0) produces an unVerified action instead of a
     * toggle. Players marked as in the competition are locked, which also covers team members that
     * bindPlayerSelectable marks that way for "clubSquad".
     */
    private void togglePlayerSelection(SelectableItemViewHolder view, Player dataObj, View v) {
        if (actionListener != null) {
            if (view.getItemViewType() == TYPE_AV_OFFICIAL && dataObj.isVerified() == 0 && adminMode) {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.unVerified, dataObj, null, String.valueOf(dataObj.getId()));
                return;
            }
            // The lock check comes after the unverified check, so an unverified player already in
            // the competition still reports unVerified in admin mode.
            if (dataObj.isInCompetition()) {
                return;
            }
            dataObj.setSelected(!dataObj.isSelected());
            view.mainLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (view.selectIcon != null) view.selectIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(dataObj.getId()));
        }
    }

    /**
     * Binds a fixture card in these steps: title, schedule, reset of winner marks, winner crown,
     * team initials and logos, tag chips, then score slots chosen by status id. Status ids are
     * compared against AppConstants values named ballTypeOne to ballTypeSix, while the completed
     * check earlier uses the status title, so both must be filled for the card to be consistent.
     */
    void bindMatchResultItem(FixtureResultViewHolder view, int position) {
        final MatchAssignment match = (MatchAssignment) items.get(position);
        if (match.getMatchTitle() != null && !match.getMatchTitle().isEmpty()) {
            view.timeText.setVisibility(View.VISIBLE);
            if (match.getMatch_type() != null && match.getMatch_type().getName() != null &&
                    !match.getMatch_type().getName().isEmpty()) {
                view.timeText.setMaxLines(2);
                // The format joins title, a space, a bar and two spaces before the type name; with
                // title "Final" and type "League" the line reads "Final |  League", and
                // setMaxLines(2) lets it wrap onto a second line.
                view.timeText.setText(String.format("%s%s| %s%s", match.getMatchTitle(), " ", " ", match.getMatch_type().getName()));
            } else {
                view.timeText.setText(match.getMatchTitle());
            }
        } else {
            // A missing title is replaced by a single space and the text view is hidden, so no
            // empty line takes up space.
            view.timeText.setText(" ");
            view.timeText.setVisibility(View.GONE);
        }
        if (match.getScheduledDateTime() != null && !match.getScheduledDateTime().isEmpty()) {
            view.scheduleTimeLayout.setVisibility(View.VISIBLE);
            view.scheduleTimeText.setText(match.getScheduledDateTime());
        } else {
            view.scheduleTimeLayout.setVisibility(View.GONE);
        }
        // The super over label is always hidden on this card; any super over detail appears only
        // as a tag chip.
        view.superOverText.setVisibility(View.GONE);
        ArrayList<MenuNavigationConfig> matchTags = new ArrayList<>();
        // Recycled holders still carry the previous row's tag chips, so the container is emptied
        // before new chips are added below; without this the chips would pile up on every rebind.
        if (view.matchTagsLayout.getChildCount() > 0) {
            view.matchTagsLayout.removeAllViews();
        }
        // Winner marks are reset before anything else so a recycled card from a completed match
        // does not keep its gradient and crown. This happens only when the layout has all four
        // views.
        if (view.winnerGradient1 != null && view.winnerGradient2 != null &&
                view.crown1Icon != null && view.crown2Icon != null) {
            view.winnerGradient1.setVisibility(View.GONE);
            view.winnerGradient2.setVisibility(View.GONE);
            view.crown1Icon.setVisibility(View.GONE);
            view.crown2Icon.setVisibility(View.GONE);
        }

        // getStatus() must be non-null; the title is compared without regard to case.
        String statusTitle = match.getStatus().getTitle();
        if (statusTitle.equalsIgnoreCase(AppConstants.completedKey)) {
            context.getString(R.string.recent);
            // A crown is drawn only when a winning team id above 0 is present and both teams
            // exist. An id that matches neither team leaves both marks hidden from the reset
            // above.
            if (match.getMatchResult() != null &&
                    match.getMatchResult().getWinning_team() > 0
                    && match.getFirstTeam() != null && match.getSecondTeam() != null &&
                    view.winnerGradient1 != null && view.winnerGradient2 != null &&
                    view.crown1Icon != null && view.crown2Icon != null) {
                if (match.getMatchResult().getWinning_team() == match.getFirstTeam().getId()) {
                    view.winnerGradient1.setVisibility(View.VISIBLE);
                    view.winnerGradient2.setVisibility(View.GONE);
                    view.crown1Icon.setVisibility(View.VISIBLE);
                    view.crown2Icon.setVisibility(View.GONE);
                } else if (match.getMatchResult().getWinning_team() == match.getSecondTeam().getId()) {
                    view.winnerGradient2.setVisibility(View.VISIBLE);
                    view.winnerGradient1.setVisibility(View.GONE);
                    view.crown2Icon.setVisibility(View.VISIBLE);
                    view.crown1Icon.setVisibility(View.GONE);
                }
            }
        } else if (statusTitle.equalsIgnoreCase(AppConstants.inProgressSuffix)) {
            context.getString(R.string.ongoing);
        } else {
            context.getString(R.string.upcoming_caps_word);
        }
        if (match.getTeamA() != null && AppUtils.isNotBlank(match.getTeamA().getInitials())) {
            view.team1NameText.setText(match.getTeamA().getInitials());
        }
        if (match.getTeamB() != null && AppUtils.isNotBlank(match.getTeamB().getInitials())) {
            view.team2NameText.setText(match.getTeamB().getInitials());
        }
        if (match.getTeamA() != null) {
            ImageLoader.loadImageNoCache(context,
                    match.getTeamA().getLogo(), view.team1Logo);
        }
        if (match.getTeamB() != null) {
            ImageLoader.loadImageNoCache(context,
                    match.getTeamB().getLogo(), view.team2Logo);
        }
        if (match.getTagLine() != null)
            AppUtils.setHtmlText(view.resultText, match.getTagLine());
        // Chips are collected in a fixed order: match format, then ball type, then the first
        // inning type found below. The chip's index picks its tint in the loop further down, so
        // this order decides the colours.
        if (match.getMatchFormat() != null && !match.getMatchFormat().isEmpty()) {
            MenuNavigationConfig cfg = new MenuNavigationConfig();
            cfg.setType(match.getMatchFormat());
            matchTags.add(cfg);
        }
        // A ball type of "other" in any case is not shown as a chip.
        if (match.getBallType() != null && !match.getBallType().isEmpty() && !match.getBallType().equalsIgnoreCase("other")) {
            MenuNavigationConfig cfg = new MenuNavigationConfig();
            cfg.setType(match.getBallType());
            matchTags.add(cfg);
        }
        boolean superOverMode = false;
        if (match.getFirstTeam() != null) {
            // Scans the first team's innings for inning type id 2929. The first such inning adds
            // its type name as a chip; any later one only keeps superOverMode true. For example,
            // types [a, 2929, 2929] add one chip.
            for (int i = 0; i < match.getFirstTeam().getInnings().size(); i++) {
                if (match.getFirstTeam().getInnings().get(i).getInningType() != null &&
                        match.getFirstTeam().getInnings().get(i).getInningType().getId() == 2929) {
                    if (!superOverMode) {
                        MenuNavigationConfig cfg = new MenuNavigationConfig();
                        cfg.setType(match.getFirstTeam().getInnings().get(i).getInningType().getName());
                        matchTags.add(cfg);
                    }
                    superOverMode = true;
                }
            }
        }
        // The second team's innings only set superOverMode and add no chip, so at most one inning
        // type chip appears.
        if (match.getSecondTeam() != null)
            for (int i = 0; i < match.getSecondTeam().getInnings().size(); i++) {
                if (match.getSecondTeam().getInnings().get(i).getInningType() != null &&
                        match.getSecondTeam().getInnings().get(i).getInningType().getId() == 2929) {
                    superOverMode = true;
                }
            }

        // Status ids equal to ballTypeOne or ballTypeSix go to the final else, which shows
        // initials in place of scores. ballTypeTwo shows placeholders, ballTypeThree live scores,
        // and ballTypeFour or ballTypeFive final scores; any other id leaves the score area as it
        // was.
        if (match.getStatus().getId() != AppConstants.ballTypeOne && match.getStatus().getId() != AppConstants.ballTypeSix) {
            if (match.getStatus().getId() == AppConstants.ballTypeTwo) {
                view.score1Text.setVisibility(View.VISIBLE);
                view.overs1Text.setVisibility(View.VISIBLE);
                view.score2Text.setVisibility(View.VISIBLE);
                view.overs2Text.setVisibility(View.VISIBLE);
                // Both sides start from the wildcard score and yet-to-bat label; only the bat icon
                // differs by team.
                view.score2Text.setText(AppConstants.wildcardSymbol);
                view.overs2Text.setText(AppConstants.yetToBatLabel);
                view.score1Text.setText(AppConstants.wildcardSymbol);
                view.overs1Text.setText(AppConstants.yetToBatLabel);
                view.team2NameText.setVisibility(View.VISIBLE);
                view.team1NameText.setVisibility(View.VISIBLE);
                // AppUtils.getBattingTeamId picks the side that gets the bat icon. The icon sits
                // at the end of team 1's name and the start of team 2's, matching the two sides of
                // the card; an id matching neither team clears both.
                int teamBatting = AppUtils.getBattingTeamId(match);
                if (teamBatting == match.getTeamA().getId()) {
                    view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                    view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (teamBatting == match.getTeamB().getId()) {
                    view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                } else {
                    view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else if (match.getStatus().getId() == AppConstants.ballTypeThree) {
                view.optionsText.setVisibility(View.GONE);
                view.team2NameText.setVisibility(View.VISIBLE);
                view.team1NameText.setVisibility(View.VISIBLE);
                if (match.getInnings() != null) {
                    if (match.getTagLine() != null) {
                        view.resultLayout.setVisibility(View.VISIBLE);
                        view.locationLayout.setVisibility(View.GONE);
                        AppUtils.setHtmlText(view.resultText, match.getTagLine());
                    }
                    // Each inning is matched to team A or team B by its batting team id. Innings
                    // without batting data or for neither team are skipped.
                    for (int i = 0; i < match.getInnings().size(); i++) {
                        if (match.getInnings().get(i).getBatting() != null &&
                                match.getInnings().get(i).getBatting().getTeam_id() == match.getTeamA().getId()) {
                            view.score1Text.setVisibility(View.VISIBLE);
                            view.overs1Text.setVisibility(View.VISIBLE);
                            // For team A, scores are written only when the inning status is
                            // notStarted or completed. Any other status shows the placeholder and
                            // continues. This is the same rule team B uses below, written with the
                            // condition negated.
                            if (!match.getInnings().get(i).getInningStatus().equalsIgnoreCase(AppConstants.notStartedStatus) &&
                                    !match.getInnings().get(i).getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) {
                                if (superOverMode) {
                                    view.overs1Text.setText(AppConstants.yetToBatLabel);
                                    continue;
                                }
                                view.score1Text.setText(AppConstants.wildcardSymbol);
                                view.overs1Text.setText(AppConstants.yetToBatLabel);
                                view.score1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                continue;
                            }
                            // Score reads "runs/wickets" and overs reads "(" + current over +
                            // oversSuffix; for 145 runs, 6 wickets and over 18.3 this gives
                            // "145/6" and "(18.3" followed by the suffix.
                            view.score1Text.setText(match.getInnings().get(i).getBatting().getRuns() + "/" +
                                    match.getInnings().get(i).getBatting().getFallWickets());
                            view.overs1Text.setText("(" + match.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.oversSuffix);
                            if (!superOverMode) {
                                view.score1Text.setText(match.getInnings().get(i).getBatting().getRuns() + "/" +
                                        match.getInnings().get(i).getBatting().getFallWickets());
                                view.overs1Text.setText("(" + match.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.oversSuffix);
                            } else {
                                // In superOverMode with more than three innings, team A's own
                                // inning list is replaced by match innings 0 and 3. This changes
                                // the model, so later binds of the same object see the shortened
                                // list. setLiveInningsScore then puts the first of those in the
                                // score slot and the second in the overs slot.
                                if (match.getInnings().size() > 3) {
                                    ArrayList<Inning> innings = new ArrayList<>();
                                    innings.add(match.getInnings().get(0));
                                    innings.add(match.getInnings().get(3));
                                    match.getFirstTeam().setInnings(innings);
                                }
                                if (match.getFirstTeam() != null && match.getFirstTeam().getInnings() != null)
                                    setLiveInningsScore(match.getFirstTeam().getInnings(), view.score1Text, view.overs1Text);
                            }
                            // The current inning's team gets the bat icon and the other side's
                            // icon is cleared.
                            if (match.getInnings().get(i).isCurrentInning()) {
                                view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                                view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        } else if (match.getInnings().get(i).getBatting() != null &&
                                match.getInnings().get(i).getBatting().getTeam_id() == match.getTeamB().getId()) {
                            view.score2Text.setVisibility(View.VISIBLE);
                            view.overs2Text.setVisibility(View.VISIBLE);
                            if (match.getInnings().get(i).getInningStatus().equalsIgnoreCase(AppConstants.notStartedStatus) ||
                                    match.getInnings().get(i).getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) {
                                view.score2Text.setText(match.getInnings().get(i).getBatting().getRuns() + "/" +
                                        match.getInnings().get(i).getBatting().getFallWickets());
                                view.overs2Text.setText("(" + match.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.oversSuffix);
                                if (!superOverMode) {
                                    view.score2Text.setText(match.getInnings().get(i).getBatting().getRuns() + "/" +
                                            match.getInnings().get(i).getBatting().getFallWickets());
                                    view.overs2Text.setText("(" + match.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.oversSuffix);
                                } else {
                                    // For team B in superOverMode with more than two innings, its
                                    // list becomes match innings 1 and 2, written into the model
                                    // the same way as team A's.
                                    if (match.getInnings().size() > 2) {
                                        ArrayList<Inning> innings = new ArrayList<>();
                                        innings.add(match.getInnings().get(1));
                                        innings.add(match.getInnings().get(2));
                                        match.getSecondTeam().setInnings(innings);
                                    }
                                    if (match.getSecondTeam() != null && match.getSecondTeam().getInnings() != null)
                                        setLiveInningsScore(match.getSecondTeam().getInnings(), view.score2Text, view.overs2Text);
                                }
                                if (match.getInnings().get(i).isCurrentInning()) {
                                    view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                                }
                                // After team B's scores are written the loop moves on, skipping
                                // the placeholder steps below.
                                continue;
                            }
                            if (superOverMode) {
                                view.overs2Text.setText(AppConstants.yetToBatLabel);
                                continue;
                            }
                            view.score2Text.setText(AppConstants.wildcardSymbol);
                            view.overs2Text.setText(AppConstants.yetToBatLabel);
                            view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                }
            } else if (match.getStatus().getId() == AppConstants.ballTypeFour || match.getStatus().getId() == AppConstants.ballTypeFive) {
                // Final states show both team names and, when innings exist, the tag line in place
                // of the location.
                view.team2NameText.setVisibility(View.VISIBLE);
                view.team1NameText.setVisibility(View.VISIBLE);
                if (match.getInnings() != null) {
                    if (match.getTagLine() != null) {
                        view.resultLayout.setVisibility(View.VISIBLE);
                        view.locationLayout.setVisibility(View.GONE);
                        AppUtils.setHtmlText(view.resultText, match.getTagLine());
                    }
                    for (int i = 0; i < match.getInnings().size(); i++) {
                        // This loop reads getBatting() without the null check the live branch
                        // uses, so every inning here is expected to carry batting data.
                        if (match.getInnings().get(i).getBatting().getTeam_id() == match.getTeamA().getId()) {
                            view.score1Text.setVisibility(View.VISIBLE);
                            view.overs1Text.setVisibility(View.VISIBLE);
                            if (!superOverMode) {
                                view.score1Text.setText(match.getInnings().get(i).getBatting().getRuns() + "/" +
                                        match.getInnings().get(i).getBatting().getFallWickets());
                                view.overs1Text.setText("(" + match.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.oversSuffix);
                            } else {
                                if (match.getInnings().size() > 3) {
                                    ArrayList<Inning> innings = new ArrayList<>();
                                    innings.add(match.getInnings().get(0));
                                    innings.add(match.getInnings().get(3));
                                    match.getFirstTeam().setInnings(innings);
                                }
                                if (match.getFirstTeam() != null && match.getFirstTeam().getInnings() != null)
                                    setLiveInningsScore(match.getFirstTeam().getInnings(), view.score1Text, view.overs1Text);
                            }
                        } else if (match.getInnings().get(i).getBatting().getTeam_id() == match.getTeamB().getId()) {
                            view.score2Text.setVisibility(View.VISIBLE);
                            view.overs2Text.setVisibility(View.VISIBLE);
                            if (!superOverMode) {
                                view.score2Text.setText(match.getInnings().get(i).getBatting().getRuns() + "/" +
                                        match.getInnings().get(i).getBatting().getFallWickets());
                                view.overs2Text.setText("(" + match.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.oversSuffix);
                            } else {
                                if (match.getInnings().size() > 2) {
                                    ArrayList<Inning> innings = new ArrayList<>();
                                    innings.add(match.getInnings().get(1));
                                    innings.add(match.getInnings().get(2));
                                    match.getSecondTeam().setInnings(innings);
                                }
                                if (match.getSecondTeam() != null && match.getSecondTeam().getInnings() != null)
                                    setLiveInningsScore(match.getSecondTeam().getInnings(), view.score2Text, view.overs2Text);
                            }
                        }
                    }
                }
                // Both bat icons are cleared after the loop, so no side shows one on this card.
                view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            // Cards in the ballTypeOne and ballTypeSix states show the ground title when there is
            // one; otherwise the result area is shown instead of the location.
            view.resultLayout.setVisibility(View.GONE);
            if (match.getGround() != null && match.getGround().getTitle() != null && !match.getGround().getTitle().isEmpty()) {
                view.locationLayout.setVisibility(View.VISIBLE);
                view.locationText.setText(match.getGround().getTitle());
            } else {
                view.resultLayout.setVisibility(View.VISIBLE);
                view.locationLayout.setVisibility(View.GONE);
            }
            // The score slots show each team's initials in black. The name texts are INVISIBLE
            // rather than GONE, so they keep their space and the card layout does not shift.
            if (match.getTeamA() != null && AppUtils.isNotBlank(match.getTeamA().getInitials())) {
                view.score1Text.setText(match.getTeamA().getInitials());
            }
            if (match.getTeamB() != null && AppUtils.isNotBlank(match.getTeamB().getTitle())) {
                view.score2Text.setText(match.getTeamB().getInitials());
            }
            view.score1Text.setTextColor(context.getResources().getColor(R.color.black));
            view.score2Text.setTextColor(context.getResources().getColor(R.color.black));
            view.team2NameText.setVisibility(View.INVISIBLE);
            view.team1NameText.setVisibility(View.INVISIBLE);
            view.score1Text.setVisibility(View.VISIBLE);
            view.overs1Text.setVisibility(View.INVISIBLE);
            view.score2Text.setVisibility(View.VISIBLE);
            view.overs2Text.setVisibility(View.INVISIBLE);
            view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The result text shows the ground title when present, else the tag line, both as
            // HTML.
            if (match.getGround() != null && match.getGround().getTitle() != null) {
                AppUtils.setHtmlText(view.resultText, match.getGround().getTitle());
            } else {
                AppUtils.setHtmlText(view.resultText, match.getTagLine());
            }
        }
        // && binds tighter than ||, so the match is stored as the options tag when debug mode is
        // on and the status id differs from ballTypeFour, or whenever isFirstLaunch is false.
        if (AppController.debugMode && match.getStatus().getId() != AppConstants.ballTypeFour || !AppController.isFirstLaunch) {
            view.optionsText.setTag(match);
        }
        for (int i = 0; i < matchTags.size(); i++) {
            // Chips are inflated with no parent, so their layout params are built by hand below.
            // The index picks the tint: 0 green, 1 pop, 2 yellowish, 3 red; a fifth chip or later
            // keeps the layout's own background.
            TextView matchFormatTagC = (TextView) LayoutInflater.from(context).inflate(R.layout.item_match_tags, null);
            if (i == 1) {
                matchFormatTagC.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_pop));
            } else if (i == 0) {
                matchFormatTagC.setBackgroundTintList(context.getResources().getColorStateList(R.color.green_tag_color));
            } else if (i == 3) {
                matchFormatTagC.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_red_live));
            } else if (i == 2) {
                matchFormatTagC.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_yelowish));
            }
            matchFormatTagC.setText(matchTags.get(i).getType());
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every chip gets a right margin of AppUtils.pxToDp(30f, context) truncated to an int,
            // which spaces the chips in the row.
            lp.setMargins(0, 0, (int) AppUtils.pxToDp(30f, context), 0);
            matchFormatTagC.setLayoutParams(lp);
            view.matchTagsLayout.addView(matchFormatTagC);
        }
        // A live match (isLive equal to 1) gets a live chip appended after all the other chips.
        if (match.getIsLive() == 1) {
            LinearLayout tags = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_match_live_tags, null);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, (int) AppUtils.pxToDp(30f, context), 0);
            tags.setLayoutParams(lp);
            view.matchTagsLayout.addView(tags);
        }
        // This runs last, so adminMode alone decides whether the options button is visible,
        // whatever status branch ran above.
        if (adminMode) {
            view.optionsText.setVisibility(View.VISIBLE);
        } else {
            view.optionsText.setVisibility(View.GONE);
        }
        // The lambda keeps the bind-time position, which stays correct only as long as the row is
        // rebound after earlier rows are removed; removeItemAt makes sure of that.
        view.optionsText.setOnClickListener(v -> onFixtureMenuClick(view, match, position, v));
    }

    /**
     * Toggles a player in the "myTeamSquad" list. Players already in the team are locked; others
     * flip their flag, repaint and report their id, but only when a listener is present.
     */
    private void toggleSquadPlayerSelection(Player dataObj, SelectableItemViewHolder view, View v) {
        if (dataObj.isInTeam()) {
            return;
        }
        if (actionListener != null) {
            dataObj.setSelected(!dataObj.isSelected());
            view.mainLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (view.selectIcon != null) view.selectIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(dataObj.getId()));
        }
    }

    /**
     * Rounded player chip: the photo is used when present, otherwise the avatar, and the name goes
     * below.
     */
    void bindPlayerItem(RoundedPlayerViewHolder view, int position) {
        Player player = (Player) items.get(position);
        if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(context, player.getPhoto(), view.imageView);
        } else if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(context, player.getAvatar(), view.imageView);
        }
        view.titleText.setText(player.getName());
    }

    /**
     * Reports the tapped association with the hosting dialog and the row's current position as the
     * key.
     */
    private void onAssociationClick(AssociationEntityRes dataObj, ListItemViewHolder view, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, dataObj, dialog, String.valueOf(view.getAdapterPosition()));
        }
    }

    /**
     * Binds a player award row. The team line first shows the first team's initials. When a second
     * team with initials exists it becomes "A vs B" with the initials in bold. The award label is
     * recoloured when it mentions a tournament.
     */
    void bindPlayerAward(PlayerMomViewHolder view, int position) {
        PlayerDetAwardsModel.Data item = (PlayerDetAwardsModel.Data) items.get(position);
        if (item.getMatchSummary() != null) {
            view.tagLineText.setText(item.getMatchSummary().getTagLine());
            if (item.getMatchSummary().getTeams() != null && item.getMatchSummary().getTeams().size() > 0) {
                view.team1Text.setText(item.getMatchSummary().getTeams().get(0).getInitials());
                if (item.getMatchSummary().getTeams().size() > 1 && item.getMatchSummary().getTeams().get(1) != null &&
                        item.getMatchSummary().getTeams().get(1).getInitials() != null && !item.getMatchSummary().getTeams().get(1).getInitials().isEmpty()) {
                    // Html.fromHtml turns the b tags into bold spans; the plain " vs " between
                    // them stays in normal weight.
                    view.team1Text.setText(Html.fromHtml("<b>" + item.getMatchSummary().getTeams().get(0).getInitials() + "<b>"
                            + " vs " + "<b>" + item.getMatchSummary().getTeams().get(1).getInitials() + "<b>"));
                }
            }
            view.competitionText.setText(item.getMatchSummary().getMatchTitle());
            view.playerImage.setVisibility(View.GONE);
        }
        if (item.getAward().toLowerCase().contains("tournament") || item.getAward().toLowerCase().contains("tournaments")) {
            view.awardTypeText.setBackgroundColor(context.getResources().getColor(R.color.color_pop));
            view.badgeImage.setColorFilter(context.getResources().getColor(R.color.color_pop_10alph));
            view.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_badge_green));
        }
        view.awardTypeText.setText(item.getAward());
        if (item.getBowling() != null) {
            // Bowling reads wickets-runs (overs) and economy with maidens, e.g. "3-24 (4)" and
            // "ECO: 6.0, 1 M".
            view.bowlingStats1Text.setText(item.getBowling().getTotalWickets() + "-" + item.getBowling().getTotalRuns() + " (" + item.getBowling().getTotalOvers() + ")");
            view.bowlingStatsText.setText("ECO: " + item.getBowling().getEconRate() + ", " + item.getBowling().getTotalMaidens() + " M");
        }
        if (item.getBatting() != null) {
            // Batting reads strike rate with sixes and fours, then runs (balls), e.g. "SR: 150.0,
            // 3x6s, 5x4s" and "45 (30)".
            view.battingStatsText.setText("SR: " + item.getBatting().getStrikeRate() + ", " + item.getBatting().getSixes() + "x6s, " + item.getBatting().getFours() + "x4s");
            view.battingStats1Text.setText(item.getBatting().getRuns() + " (" + item.getBatting().getDeliveries() + ")");
        }
    }

    /**
     * Opens award details through the listener, keyed by the position at tap time.
     */
    private void onAwardDetailsClick(CompetAwardsModel dataObj, AwardViewHolder view, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.details, dataObj, null, String.valueOf(view.getBindingAdapterPosition()));
        }
    }

    /**
     * MVP row. The rank shown is position + 1, so the list must already be in ranking order: the
     * entry at position 0 shows "1".
     */
    void bindMvpItem(final MvpViewHolder view, int position) {
        CompeteMVP.PlayerInfo mvp = (CompeteMVP.PlayerInfo) items.get(position);
        ImageLoader.loadImageNoCache(context, mvp.getAvatar(), view.teamImage);
        view.totalPointsText.setText(mvp.getTotal());
        view.battingPointsText.setText(mvp.getBatting());
        view.bowlingPointsText.setText(mvp.getBowling());
        view.fieldPointsText.setText(mvp.getFielding());
        view.detailsText.setText(String.valueOf(position + 1));
        view.teamNameText.setText(mvp.getName());
        view.tournamentText.setText(mvp.getTeam().getTitle());
    }

    /**
     * Reports the award to proceed with, passing the hosting dialog and an empty key.
     */
    private void onAwardProceedClick(CompetAwardsModel dataObj, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, dataObj, dialog, "");
        }
    }

    /**
     * Binds a competition match card. Every bind starts from blank bat icons, "(0/0)" scores and
     * "0.0 Overs" because holders are recycled. The status title then picks the result, location
     * or live layout; per-team innings decide which score slots show; and first-inning totals are
     * written last.
     */
    void bindMatchItem(MatchViewHolder view, int position) {
        final MatchAssignment match = (MatchAssignment) items.get(position);
        view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        view.score1Text.setText("(0/0)");
        view.score2Text.setText("(0/0)");
        view.overs1Text.setText("0.0 Overs");
        view.overs2Text.setText("0.0 Overs");
        boolean superOverMode = false;

        // Same title and type format as the fixture card, e.g. "Final |  League".
        if (match.getMatchTitle() != null && !match.getMatchTitle().isEmpty()) {
            if (match.getMatch_type() != null && match.getMatch_type().getName() != null &&
                    !match.getMatch_type().getName().isEmpty()) {
                view.timeText.setMaxLines(2);
                view.timeText.setText(String.format("%s%s| %s%s", match.getMatchTitle(), " ", " ", match.getMatch_type().getName()));
            } else {
                view.timeText.setText(match.getMatchTitle());
            }
        } else {
            view.timeText.setText(" ");
            view.timeText.setVisibility(View.GONE);
        }
        // The schedule time text is written only when a time is present; an empty time hides its
        // row.
        if (match.getScheduledDateTime() != null && !match.getScheduledDateTime().isEmpty()) {
            view.scheduleTimeText.setText(match.getScheduledDateTime());
        } else {
            view.scheduleTimeLayout.setVisibility(View.GONE);
        }

        // Admin mode gives the card a transparent background shape and shows the options button,
        // which opens the fixture menu.
        if (adminMode) {
            view.loadingLayout.setBackgroundResource(R.drawable.layout_transparent_shape);
            view.optionsText.setVisibility(View.VISIBLE);
        }
        view.optionsText.setOnClickListener(v -> onMatchMenuClick(view, match, v));
        view.superOverText.setVisibility(View.GONE);

        ArrayList<MenuNavigationConfig> matchTags = new ArrayList<>();
        if (match.getMatchFormat() != null && !match.getMatchFormat().isEmpty()) {
            MenuNavigationConfig cfg = new MenuNavigationConfig();
            cfg.setType(match.getMatchFormat());
            matchTags.add(cfg);
        }
        if (match.getBallType() != null && !match.getBallType().isEmpty() && !match.getBallType().equalsIgnoreCase("other")) {
            MenuNavigationConfig cfg = new MenuNavigationConfig();
            cfg.setType(match.getBallType());
            matchTags.add(cfg);
        }
        // Same inning type 2929 scan as the fixture card: the first match on the first team adds
        // one chip and sets superOverMode; the second team only sets the flag.
        if (match.getFirstTeam() != null) {
            for (int i = 0; i < match.getFirstTeam().getInnings().size(); i++) {
                if (match.getFirstTeam().getInnings().get(i).getInningType() != null &&
                        match.getFirstTeam().getInnings().get(i).getInningType().getId() == 2929) {
                    if (!superOverMode) {
                        MenuNavigationConfig cfg = new MenuNavigationConfig();
                        cfg.setType(match.getFirstTeam().getInnings().get(i).getInningType().getName());
                        matchTags.add(cfg);
                    }
                    superOverMode = true;
                }
            }
        }
        if (match.getSecondTeam() != null)
            for (int i = 0; i < match.getSecondTeam().getInnings().size(); i++) {
                if (match.getSecondTeam().getInnings().get(i).getInningType() != null &&
                        match.getSecondTeam().getInnings().get(i).getInningType().getId() == 2929) {
                    superOverMode = true;
                }
            }

        // Old chips from a recycled holder are removed before the new ones are added at the end of
        // the method.
        if (view.matchTagsLayout.getChildCount() > 0) {
            view.matchTagsLayout.removeAllViews();
        }
        // Winner marks are reset first so only a completed or cancelled match with a known winner
        // shows a crown.
        if (view.winnerGradient1 != null && view.winnerGradientTwo != null &&
                view.crown1Icon != null && view.crown2Icon != null) {
            view.winnerGradient1.setVisibility(View.GONE);
            view.winnerGradientTwo.setVisibility(View.GONE);
            view.crown1Icon.setVisibility(View.GONE);
            view.crown2Icon.setVisibility(View.GONE);
        }

        // Completed and cancelled matches show the tag line as HTML and, when a winning team id
        // above 0 matches one side, that side's gradient and crown.
        if (match.getStatus().getTitle().equalsIgnoreCase("completed") ||
                match.getStatus().getTitle().equalsIgnoreCase("Cancelled")) {
            view.resultLayout.setVisibility(View.VISIBLE);
            view.locationLayout.setVisibility(View.GONE);
            AppUtils.setHtmlText(view.resultText, match.getTagLine());
            if (match.getMatchResult() != null &&
                    match.getMatchResult().getWinning_team() > 0
                    && match.getFirstTeam() != null && match.getSecondTeam() != null &&
                    view.winnerGradient1 != null && view.winnerGradientTwo != null &&
                    view.crown1Icon != null && view.crown2Icon != null) {
                if (match.getMatchResult().getWinning_team() == match.getFirstTeam().getId()) {
                    view.winnerGradient1.setVisibility(View.VISIBLE);
                    view.winnerGradientTwo.setVisibility(View.GONE);
                    view.crown1Icon.setVisibility(View.VISIBLE);
                    view.crown2Icon.setVisibility(View.GONE);
                } else if (match.getMatchResult().getWinning_team() == match.getSecondTeam().getId()) {
                    view.winnerGradientTwo.setVisibility(View.VISIBLE);
                    view.winnerGradient1.setVisibility(View.GONE);
                    view.crown2Icon.setVisibility(View.VISIBLE);
                    view.crown1Icon.setVisibility(View.GONE);
                }
            }
        } else if (match.getStatus().getTitle().equalsIgnoreCase("schedules")) {
            view.resultLayout.setVisibility(View.GONE);
            view.locationLayout.setVisibility(View.VISIBLE);
            view.score1Text.setVisibility(View.GONE);
            view.score2Text.setVisibility(View.GONE);
            view.overs1Text.setVisibility(View.GONE);
            view.overs2Text.setVisibility(View.GONE);
            if (match.getGround() != null && match.getGround().getTitle() != null && !match.getGround().getTitle().isEmpty()) {
                view.locationText.setText(match.getGround().getTitle());
            } else if (match.getLocation() != null && !match.getLocation().isEmpty()) {
                view.locationText.setText(match.getLocation());
            } else {
                view.locationText.setText(context.getString(R.string.location_not_available));
            }
        } else if (match.getStatus().getTitle().equalsIgnoreCase("in-progress")) {
            view.resultLayout.setVisibility(View.VISIBLE);
            view.locationLayout.setVisibility(View.GONE);
            AppUtils.setHtmlText(view.resultText, match.getTagLine());
            highlightCurrentInnings(match, view);
        } else if (match.getStatus().getTitle().equalsIgnoreCase("Abandoned")) {
            if (match.getGround() != null && match.getGround().getTitle() != null && !match.getGround().getTitle().isEmpty()) {
                view.locationText.setText(match.getGround().getTitle());
            } else if (match.getLocation() != null && !match.getLocation().isEmpty()) {
                view.locationText.setText(match.getLocation());
            } else {
                view.locationText.setText(context.getString(R.string.location_not_available));
            }
            AppUtils.setHtmlText(view.resultText, match.getTagLine());
            view.resultLayout.setVisibility(View.VISIBLE);
            view.locationLayout.setVisibility(View.GONE);
        } else {
            if (match.getGround() != null && match.getGround().getTitle() != null && !match.getGround().getTitle().isEmpty()) {
                view.locationText.setText(match.getGround().getTitle());
            } else if (match.getLocation() != null && !match.getLocation().isEmpty()) {
                view.locationText.setText(match.getLocation());
            } else {
                view.locationText.setText(context.getString(R.string.location_not_available));
            }
            view.resultLayout.setVisibility(View.GONE);
            view.locationLayout.setVisibility(View.VISIBLE);
        }
        // Run after the status branches, so whether a team has innings overrides any score hiding
        // done above: a scheduled match whose first team already has innings shows that team's
        // score slots again.
        if (match.getFirstTeam() != null && match.getFirstTeam().getInnings() != null &&
                match.getFirstTeam().getInnings().size() > 0) {
            view.score1Text.setVisibility(View.VISIBLE);
            view.overs1Text.setVisibility(View.VISIBLE);
        } else {
            view.score1Text.setVisibility(View.GONE);
            view.overs1Text.setVisibility(View.GONE);
        }
        if (match.getSecondTeam() != null && match.getSecondTeam().getInnings() != null &&
                match.getSecondTeam().getInnings().size() > 0) {
            view.score2Text.setVisibility(View.VISIBLE);
            view.overs2Text.setVisibility(View.VISIBLE);
        } else {
            view.score2Text.setVisibility(View.GONE);
            view.overs2Text.setVisibility(View.GONE);
        }

        if (match.getFirstTeam() != null) {
            view.team1NameText.setText(match.getFirstTeam().getInitials());
        }
        if (match.getSecondTeam() != null) {
            view.team2NameText.setText(match.getSecondTeam().getInitials());
        }
        // When a scheduled time exists, the time line is set to the bare match title, replacing
        // the combined "title | type" text written earlier.
        if (match.getScheduledDateTime() != null) {
            view.timeText.setText(match.getMatchTitle());
        }
        // First-team totals read "runs/wickets" and "(overs overs)", e.g. "120/4" and "(20
        // overs)". In superOverMode setInningsScore then rewrites both slots from the first two
        // innings.
        if (match.getFirstTeam().getInnings() != null && match.getFirstTeam().getInnings().size() > 0) {
            view.score1Text.setText(match.getFirstTeam().getInnings().get(0).getTotalRuns() + "/" +
                    match.getFirstTeam().getInnings().get(0).getTotalWickets());
            view.overs1Text.setText("(" + match.getFirstTeam().getInnings().get(0).getTotalOvers() + " overs)");
            if (superOverMode)
                setInningsScore(match.getFirstTeam().getInnings(), view.score1Text, view.overs1Text);
        }
        // For the second team setInningsScore runs whatever superOverMode is, so with two or more
        // innings the overs slot ends up showing the second inning's summary line.
        if (match.getSecondTeam().getInnings() != null && match.getSecondTeam().getInnings().size() > 0) {
            view.score2Text.setText(match.getSecondTeam().getInnings().get(0).getTotalRuns() + "/" +
                    match.getSecondTeam().getInnings().get(0).getTotalWickets());
            view.overs2Text.setText("(" + match.getSecondTeam().getInnings().get(0).getTotalOvers() + " overs)");
            setInningsScore(match.getSecondTeam().getInnings(), view.score2Text, view.overs2Text);
        }
        // Same chip tinting as the fixture card: index 0 green, 1 pop, 2 yellowish, 3 red.
        for (int i = 0; i < matchTags.size(); i++) {
            TextView matchFormatTagC = (TextView) LayoutInflater.from(context).inflate(R.layout.item_match_tags, null);
            if (i == 1) {
                matchFormatTagC.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_pop));
            } else if (i == 0) {
                matchFormatTagC.setBackgroundTintList(context.getResources().getColorStateList(R.color.green_tag_color));
            } else if (i == 3) {
                matchFormatTagC.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_red_live));
            } else if (i == 2) {
                matchFormatTagC.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_yelowish));
            }
            matchFormatTagC.setText(matchTags.get(i).getType());
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, (int) AppUtils.pxToDp(30f, context), 0);
            matchFormatTagC.setLayoutParams(lp);
            view.matchTagsLayout.addView(matchFormatTagC);
        }
        if (match.getIsLive() == 1) {
            LinearLayout tags = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_match_live_tags, null);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, (int) AppUtils.pxToDp(30f, context), 0);
            tags.setLayoutParams(lp);
            view.matchTagsLayout.addView(tags);
        }
        ImageLoader.loadImageNoCache(context, match.getFirstTeam().getLogo(), view.team1Logo);
        ImageLoader.loadImageNoCache(context, match.getSecondTeam().getLogo(), view.team2Logo);
    }

    /**
     * Reports a plain team row with the row's current position as the key.
     */
    private void onTeamItemClick(TeamModel dataObj, ListItemViewHolder view, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(view.getAdapterPosition()));
        }
    }

    /**
     * Live video row: the thumbnail is loaded only for media of type "video"; a tap opens the
     * player or the web view through onVideoClick.
     */
    void bindVideoItem(VideoViewHolder view, int position) {
        final CompeteMediaResponse.DataObj media = (CompeteMediaResponse.DataObj) items.get(position);
        if (media.getMediaType().equalsIgnoreCase("video")) {
            ImageLoader.loadImageCropped(context, media.getThumbnail(), view.thumbnailImage);
        }
        view.titleText.setText(media.getTitle());
        view.itemView.setOnClickListener(v -> onVideoClick(media, v));
    }

    /**
     * Opens the team menu on the card's menu text with fromClub false, so delete keeps its delete
     * title and details stays visible.
     */
    private void onTeamMenuClick(TeamViewHolder view, TeamModel dataObj, boolean canAddSquad, View v) {
        showTeamOptionsMenu(view.menuText, context, dataObj, view.getAdapterPosition(), canAddSquad, false);
    }

    /**
     * Highlight row. Videos show the play icon and thumbnail. Other media load their path as the
     * image and hide the duration label. INVISIBLE for the play icon keeps its space so titles
     * stay aligned.
     */
    void bindHighlightItem(HighlightViewHolder view, int position) {
        final CompeteMediaResponse.DataObj media = (CompeteMediaResponse.DataObj) items.get(position);
        if (media.getMediaType().equalsIgnoreCase("video")) {
            view.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImageCropped(context, media.getThumbnail(), view.thumbnailImage);
        } else {
            view.playIcon.setVisibility(View.INVISIBLE);
            view.durationText.setVisibility(View.GONE);
            ImageLoader.loadImageCropped(context, media.getPath(), view.thumbnailImage);
        }
        view.titleText.setText(media.getTitle());
        // The update time is parsed with the pattern "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" and shown as
        // day, full month name, year and 12-hour time.
        view.timeText.setText(AppUtils.reformatDate(media.getUpdatedAt(),
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMMM yyyy hh:mm a"));
        // itemRoot is the row view itself, so this listener replaces the holder's own onClick and
        // highlight taps never reach clickListener.
        view.itemRoot.setOnClickListener(v -> onMediaClick(media, v));
    }

    /**
     * Routes a card tap by the tag that bindOwnedTeamCard left on the row. "publicView" sends no
     * action with the team id, "addSquadView" sends proceed with the id, and "pendingApprovalView"
     * sends show with "pending". Any other tag does nothing.
     */
    private void onTeamTagClick(TeamViewHolder holder, TeamModel dataObj, View v) {
        if (actionListener != null) {
            if (holder.itemView.getTag().equals("publicView")) {
                actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(dataObj.getId()));
            } else if (holder.itemView.getTag().equals("addSquadView")) {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, dataObj, null,
                        String.valueOf(dataObj.getId()));
            } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.show, dataObj, null,
                        "pending");
            }
        }
    }

    /**
     * Writes the first inning into scoreText and the second into oversText as "runs/wickets overs
     * Ov", e.g. "150/7 20.0 Ov". An inning whose status equals createdStatus shows the yet-to-bat
     * label instead. A list with fewer innings leaves the matching slot unchanged.
     */
    private void setInningsScore(List<Inning> inningsList, TextView scoreText, TextView oversText) {
        String data = "";
        if (inningsList.size() > 0) {
            Inning inning = inningsList.get(0);
            if (!inning.getInningStatus().equalsIgnoreCase(AppConstants.createdStatus))
                data = inning.getTotalRuns() + "/" + inning.getTotalWickets() + " " + inning.getTotalOvers() + " Ov";
            else data = AppConstants.yetToBatLabel;
            scoreText.setText(data);
        }
        if (inningsList.size() > 1) {
            data = "";
            Inning inning = inningsList.get(1);
            if (!inning.getInningStatus().equalsIgnoreCase(AppConstants.createdStatus))
                data = inning.getTotalRuns() + "/" + inning.getTotalWickets() + " " + inning.getTotalOvers() + " Ov";
            else data = AppConstants.yetToBatLabel;
            oversText.setText(data);
        }
    }

    /**
     * The key "rounds" lets the listener tell a round tap apart from a round type tap, which uses
     * "roundType".
     */
    private void onRoundClick(Rounds rounds, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(null, rounds, null, "rounds");
        }
    }

    /**
     * Live version of setInningsScore: the text is built from batting runs, fallen wickets and the
     * summary's current over, with no created-status check. The first inning goes to score and the
     * second to overs.
     */
    private void setLiveInningsScore(List<Inning> innings, TextView score, TextView overs) {
        if (innings.size() > 0) {
            Inning inning = innings.get(0);
            score.setText(inning.getBatting().getRuns() + "/" + inning.getBatting().getFallWickets() +
                    " " + inning.getInningSummary().getCurrentOver() + " Ov");
        }
        if (innings.size() > 1) {
            Inning inning = innings.get(1);
            overs.setText(inning.getBatting().getRuns() + "/" + inning.getBatting().getFallWickets() +
                    " " + inning.getInningSummary().getCurrentOver() + " Ov");
        }
    }

    /**
     * Fixture options use the match menu with isTeam false, so change round shows and the edit key
     * is the match id.
     */
    private void onFixtureMenuClick(FixtureResultViewHolder view, MatchAssignment dataObj, int pos, View v) {
        showMatchOptionsMenu(view.optionsText, context, dataObj, pos, false);
    }

    /**
     * Organizer card: the competition count is appended to " competitions organized", e.g. "5
     * competitions organized".
     */
    void bindOrganizerItem(OrganizerViewHolder view, int position) {
        CompetitionAbout organizer = (CompetitionAbout) items.get(position);
        view.nameText.setText(organizer.getOrganizer().getName());
        view.tournamentText.setText(organizer.getOrganizer().getTagLine());
        view.organisedText.setText(organizer.getOrganizer().getTournamentCount() + " competitions organized");
        ImageLoader.loadImageNoCache(context, organizer.getOrganizer().getAvatar(), view.teamImage);
    }

    /**
     * The fixture menu is keyed by the position at tap time rather than bind time.
     */
    private void onMatchMenuClick(MatchViewHolder view, MatchAssignment dataObj, View v) {
        showMatchFixtureMenu(view.optionsText, context, dataObj, view.getBindingAdapterPosition());
    }

    /**
     * Row for the "mySquadDel" list when the item is a Player. The avatar loads first and the
     * photo second, so the photo wins when both exist. Unconfirmed players (isConfirmed equal to
     * 0) show a tappable approval label instead of the menu button. Confirmed players show the
     * button only when a listener exists.
     */
    void bindPlayerConfirmItem(final Player playerModel, ListItemViewHolder viewHolder) {
        if (playerModel.getAvatar() != null && !playerModel.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, playerModel.getAvatar(), viewHolder.avatarImage);
        }
        if (playerModel.getPhoto() != null && !playerModel.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, playerModel.getPhoto(), viewHolder.avatarImage);
        }
        viewHolder.titleText.setText(playerModel.getName());
        viewHolder.subtitleText.setText(playerModel.getSubTitle());

        viewHolder.titleText.setTextColor(Color.BLACK);
        viewHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
        viewHolder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        viewHolder.deleteButton.setImageTintList(context.getResources().getColorStateList(R.color.gray));
        viewHolder.mainContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        viewHolder.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

        if (playerModel.getIsConfirmed() == 0) {
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.approvalText.setVisibility(View.VISIBLE);
            viewHolder.verifiedIcon.setVisibility(View.GONE);
            viewHolder.approvalText.setOnClickListener(v -> onPendingPlayerClick(playerModel, v));
        } else {
            viewHolder.approvalText.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            if (actionListener == null) {
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
        }
        // Giving mainContent a do-nothing listener makes it clickable, so taps on it are consumed
        // there and do not reach the row's own onClick.
        viewHolder.mainContent.setOnClickListener(v -> onNoOpClick(v));
        viewHolder.deleteButton.setOnClickListener(v -> onPlayerMenuClick(viewHolder, playerModel, v));
    }

    /**
     * Videos open the player activity with the media ids, type "highlights" and a video id that
     * AppUtils.extractYoutubeId pulls from the path. Any other media type opens
     * WebViewVideoActivity with the type, ids and raw path as url.
     */
    private void onMediaClick(CompeteMediaResponse.DataObj dataObj, View v) {
        if (dataObj.getMediaType().equalsIgnoreCase("video")) {
            context.startActivity(new Intent(context,
                    CustomLayoutYoutubePlayerActivity.class).putExtra("muid", dataObj.getMuuid())
                    .putExtra("mid", dataObj.get_id())
                    .putExtra("type", "highlights")
                    .putExtra("video_id", AppUtils.extractYoutubeId(dataObj.getPath())));
        } else {
            context.startActivity(new Intent(context, WebViewVideoActivity.class)
                    .putExtra("type", dataObj.getMediaType())
                    .putExtra("muid", dataObj.getMuuid())
                    .putExtra("mid", dataObj.get_id())
                    .putExtra("url", dataObj.getPath()));
        }
    }

    /**
     * Public team row: initials fall back to the n_a string, the member line reads "N Players",
     * and the options menu appears only in admin mode. A tap on the item layout sends undo with
     * "true" or "false" for adminMode as the key.
     */
    void bindTeamPublicItem(TeamViewHolder view, int position) {
        TeamModel dataObj = (TeamModel) items.get(position);
        view.nameText.setText(dataObj.getTitle());
        if (dataObj.getInitials() != null && !dataObj.getInitials().isEmpty()) {
            view.tournamentText.setText(dataObj.getInitials());
        } else view.tournamentText.setText(context.getString(R.string.n_a));
        view.membersText.setText(dataObj.getPlayerCount() + " Players");
        view.membersText.setTextColor(context.getResources().getColor(R.color.color_dark));
        if (dataObj.getLocation() != null && !dataObj.getLocation().isEmpty()) {
            view.locationText.setText(dataObj.getLocation());
        } else {
            view.locationText.setText(context.getString(R.string.location_not_available));
        }
        ImageLoader.loadImageNoCache(context, dataObj.getLogo(), view.logoImage);
        if (adminMode) {
            view.menuText.setVisibility(View.VISIBLE);
            view.menuText.setOnClickListener(v -> onTeamOptionsClick(view, dataObj, position, v));
        } else {
            view.menuText.setVisibility(View.GONE);
        }
        view.itemLayout.setOnClickListener(v -> onUndoTeamClick(dataObj, v));
        if (view.lastSpacing != null) {
            // The extra bottom spacing appears only under the last row.
            if (position == items.size() - 1) {
                view.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                view.lastSpacing.setVisibility(View.GONE);
            }
        }
        if (view.loadingProgress != null) {
            // The last row shows a loading spinner until that team's dismissLoader flag is set,
            // which is how the list signals more pages may follow.
            if (position == (items.size() - 1) &&
                    !dataObj.getDismissLoader()) {
                view.loadingProgress.setVisibility(View.VISIBLE);
            } else view.loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Same routing as onMediaClick: video items open the player with an extracted video id, others
     * open the web view with the path as url.
     */
    private void onVideoClick(CompeteMediaResponse.DataObj dataObj, View v) {
        if (dataObj.getMediaType().equalsIgnoreCase("video")) {
            context.startActivity(new Intent(context,
                    CustomLayoutYoutubePlayerActivity.class).putExtra("muid", dataObj.getMuuid())
                    .putExtra("mid", dataObj.get_id())
                    .putExtra("type", "highlights")
                    .putExtra("video_id", AppUtils.extractYoutubeId(dataObj.getPath())));
        } else {
            context.startActivity(new Intent(context, WebViewVideoActivity.class)
                    .putExtra("type", dataObj.getMediaType())
                    .putExtra("muid", dataObj.getMuuid())
                    .putExtra("mid", dataObj.get_id())
                    .putExtra("url", dataObj.getPath()));
        }
    }

    /**
     * A pending player tap sends show with "pending" as the key, the same key pending teams use.
     */
    private void onPendingPlayerClick(Player dataObj, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show, dataObj, null, "pending");
        }
    }

    /**
     * Only the checked icon reports the round type, keyed "roundType"; a tap elsewhere on the row
     * goes to the holder's onClick.
     */
    void bindRoundTypeItem(RoundTypeViewHolder view, int position) {
        final RoundType roundType = (RoundType) items.get(position);
        view.titleText.setText(roundType.getTitle());
        view.checkedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onDialogConfirmed(null, roundType, null, "roundType");
            }
        });
    }

    /**
     * Empty handler used only to make a view clickable so it consumes taps.
     */
    private static void onNoOpClick(View v) {
    }

    void bindClubItem(ListItemViewHolder view, int position) {
        // Extra spacing is shown under the last row only, and reset on every other row because
        // holders are recycled.
        if (position == items.size() - 1) {
            view.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            view.extraSpacing.setVisibility(View.GONE);
        }
        final ClubListResponse dataObj = (ClubListResponse) items.get(position);
        if (dataObj.getImage() != null && !dataObj.getImage().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getImage(), view.avatarImage);
        }
        view.titleText.setText(dataObj.getName());
        // A club with no city hides the subtitle line.
        if (dataObj.getCity() != null && !dataObj.getCity().isEmpty())
            view.subtitleText.setText(dataObj.getCity());
        else view.subtitleText.setVisibility(View.GONE);
        view.titleText.setTextColor(Color.BLACK);
        view.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
        view.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        view.mainContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.deleteButton.setVisibility(View.VISIBLE);
        // The club is reported with the row's position at tap time.
        view.deleteButton.setOnClickListener(v -> onClubClick(dataObj, view, v));
    }

    /**
     * The player is stored on the button's tag before the menu opens, because
     * showPlayerOptionsMenu reads its payload and menu titles from the anchor's tag.
     */
    private void onPlayerMenuClick(ListItemViewHolder view, Player dataObj, View v) {
        view.deleteButton.setTag(dataObj);
        showPlayerOptionsMenu(view.deleteButton, context, view.getAdapterPosition());
    }

    /**
     * Selected official row: the subtitle shows the official type title, or is hidden when there
     * is none; the button reports the official with its current position.
     */
    void bindOfficialItem(ListItemViewHolder view, int position) {
        if (position == items.size() - 1) {
            view.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            view.extraSpacing.setVisibility(View.GONE);
        }
        final OfficilasResponse.OfficialData dataObj = (OfficilasResponse.OfficialData) items.get(position);
        if (dataObj.getAvatar() != null && !dataObj.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getAvatar(), view.avatarImage);
        }
        view.titleText.setText(dataObj.getName());
        if (dataObj.getType() != null && dataObj.getType().getTitle() != null && !dataObj.getType().getTitle().isEmpty())
            view.subtitleText.setText(dataObj.getType().getTitle());
        else view.subtitleText.setVisibility(View.GONE);
        view.titleText.setTextColor(Color.BLACK);
        view.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
        view.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        view.mainContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.deleteButton.setVisibility(View.VISIBLE);
        view.deleteButton.setOnClickListener(v -> onOfficialClick(dataObj, view, v));
    }

    /**
     * Team rows reuse the match options menu with isTeam true, which relabels edit and delete for
     * teams and hides change round.
     */
    private void onTeamOptionsClick(TeamViewHolder view, TeamModel dataObj, int position, View v) {
        showMatchOptionsMenu(view.menuText, context, dataObj, position, true);
    }

    /**
     * Season row: the avatar is hidden, the title is stretched with weight 1 and centred, and the
     * text container is widened to match its parent, so the title spans the full row.
     */
    void bindSeasonItem(ListItemViewHolder view, int position) {
        if (position == items.size() - 1) {
            view.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            view.extraSpacing.setVisibility(View.GONE);
        }
        final SeasonsResponse dataObj = (SeasonsResponse) items.get(position);
        view.avatarImage.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        view.titleText.setLayoutParams(params);
        view.titleText.setText(dataObj.getTitle());
        view.titleText.setMaxWidth(Integer.MAX_VALUE);
        view.titleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        view.titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        if (view.textFieldsLayout != null) {
            // The params are RelativeLayout params, so ll_text_fields must sit inside a
            // RelativeLayout in item_del_item_white.
            RelativeLayout.LayoutParams fieldsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.textFieldsLayout.setLayoutParams(fieldsParams);
        }
        view.subtitleText.setVisibility(View.GONE);
        view.titleText.setTextColor(Color.BLACK);
        view.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
        view.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        view.mainContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.deleteButton.setVisibility(View.GONE);
        // This replaces the holder's own click listener, so season taps go only to onSeasonClick.
        view.itemView.setOnClickListener(v -> onSeasonClick(dataObj, view, v));
    }

    /**
     * String.valueOf(adminMode) sends "true" or "false" as the key, letting the listener tell
     * admin and public undo requests apart.
     */
    private void onUndoTeamClick(TeamModel dataObj, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.undo, dataObj, null,
                    String.valueOf(adminMode));
        }
    }

    /**
     * Selected squad row: unlike the confirm row, the avatar is preferred and the photo is only a
     * fallback.
     */
    void bindSquadPlayerItem(ListItemViewHolder view, int position) {
        if (position == items.size() - 1) {
            view.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            view.extraSpacing.setVisibility(View.GONE);
        }
        final Player dataObj = (Player) items.get(position);
        if (dataObj.getAvatar() != null && !dataObj.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getAvatar(), view.avatarImage);
        } else if (dataObj.getPhoto() != null && !dataObj.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getPhoto(), view.avatarImage);
        }
        view.titleText.setText(dataObj.getName());
        if (dataObj.getSubTitle() != null && !dataObj.getSubTitle().isEmpty())
            view.subtitleText.setText(dataObj.getSubTitle());
        else view.subtitleText.setVisibility(View.GONE);
        view.titleText.setTextColor(Color.BLACK);
        view.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
        view.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        view.mainContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.deleteButton.setVisibility(View.VISIBLE);
        view.deleteButton.setOnClickListener(v -> onPlayerClick(dataObj, view, v));
    }

    /**
     * Reports the club with its current position as the key.
     */
    private void onClubClick(ClubListResponse dataObj, ListItemViewHolder view, View v) {
        if (actionListener != null)
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(view.getAdapterPosition()));
    }

    void bindTeamOrPlayerItem(ListItemViewHolder viewHolder, int position) {
        // Extra spacing is shown only for the last row and cleared on all others.
        if (position == items.size() - 1) {
            viewHolder.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            viewHolder.extraSpacing.setVisibility(View.GONE);
        }
        if (items.get(position) instanceof TeamModel) {
            bindTeamItem(viewHolder, (TeamModel) items.get(position));
        } else {
            bindTeamPlainItem(viewHolder, (TeamModel) items.get(position));
        }
    }

    /**
     * Reports the official with its current position as the key.
     */
    private void onOfficialClick(OfficilasResponse.OfficialData dataObj, ListItemViewHolder view, View v) {
        if (actionListener != null)
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(view.getAdapterPosition()));
    }

    /**
     * Sponsor card. For non-admin sponsors the visit button shows only when the url is non-empty
     * and not exactly "#"; String.matches tests the whole string, so "#" alone is rejected but
     * "#x" is not. Admin sponsors show the edit and delete options instead.
     */
    void bindSponsorItem(SponsorViewHolder view, int position) {
        final CompetitionSponsors dataObj = (CompetitionSponsors) items.get(position);
        view.nameText.setText(dataObj.getTitle());
        view.categoryText.setText(dataObj.getCategory());
        view.detailsText.setText(dataObj.getDescription());
        if (!dataObj.isAdmin()) {
            if (dataObj.getUrl() != null && !dataObj.getUrl().isEmpty()
                    && !dataObj.getUrl().matches("#"))
                view.yesButton.setVisibility(View.VISIBLE);
            else view.yesButton.setVisibility(View.GONE);
            view.adminOptions.setVisibility(View.GONE);
        } else {
            view.adminOptions.setVisibility(View.VISIBLE);
        }
        view.editButton.setOnClickListener(v -> onSponsorEditClick(dataObj, v));
        // The delete button sends the show action keyed by the bind-time position.
        view.deleteButton.setOnClickListener(v -> onSponsorShowClick(dataObj, position, v));
        view.yesButton.setOnClickListener(v -> onSponsorWebClick(dataObj, v));
        ImageLoader.loadImageCropped(context, dataObj.getLogo(), view.logoImage);
        ImageLoader.loadImageCropped(context, dataObj.getBanner(), view.bannerImage);
    }

    /**
     * Public mode sends proceed and admin mode sends show, both keyed by the row's current
     * position.
     */
    private void onSeasonClick(SeasonsResponse dataObj, ListItemViewHolder view, View v) {
        if (actionListener != null)
            actionListener.onDialogConfirmed(!adminMode ? AppConstants.MenuAction.proceed : AppConstants.MenuAction.show,
                    dataObj, null, String.valueOf(view.getAdapterPosition()));
    }

    /**
     * System award row: the stats block and award type are hidden, and the title and type reuse
     * the team and competition text views. The row click replaces the holder's own listener.
     */
    void bindSystemAwardItem(final SystemAwardViewHolder view, int position) {
        final SystemAwardObj dataObj = (SystemAwardObj) items.get(position);
        view.statsLayout.setVisibility(View.GONE);
        view.awardTypeText.setVisibility(View.GONE);
        view.itemView.setOnClickListener(v -> onAwardClick(dataObj, v));
        if (dataObj.getTitle() != null)
            view.team1Text.setText(dataObj.getTitle());
        if (dataObj.getType() != null) {
            view.competitionText.setTextColor(Color.BLACK);
            view.competitionText.setText(dataObj.getType());
        }
    }

    /**
     * Reports the squad player with its current position as the key.
     */
    private void onPlayerClick(Player dataObj, ListItemViewHolder view, View v) {
        if (actionListener != null)
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(view.getAdapterPosition()));
    }

    /**
     * The key "edit" tells the listener this proceed came from the sponsor edit button.
     */
    private void onSponsorEditClick(CompetitionSponsors dataObj, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, dataObj, null, "edit");
        }
    }

    /**
     * Plain team row with a logo: a missing subtitle hides its line, and the button reports the
     * team with its current position.
     */
    void bindTeamItem(ListItemViewHolder view, TeamModel dataObj) {
        if (dataObj.getLogo() != null && !dataObj.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getLogo(),
                    view.avatarImage);
        }
        view.titleText.setText(dataObj.getTitle());
        if (dataObj.getSubTitle() != null && !dataObj.getSubTitle().isEmpty())
            view.subtitleText.setText(dataObj.getSubTitle());
        else view.subtitleText.setVisibility(View.GONE);
        view.titleText.setTextColor(Color.BLACK);
        view.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
        view.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        view.mainContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.deleteButton.setVisibility(View.VISIBLE);
        view.deleteButton.setOnClickListener(v -> onClubTeamClick(dataObj, view, v));
    }

    /**
     * Keyed by the position captured at bind time; removeItemAt rebinds the rows that follow so
     * these positions stay current.
     */
    private void onSponsorShowClick(CompetitionSponsors dataObj, int position, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show, dataObj, null, String.valueOf(position));
        }
    }

    /**
     * Dispatches "mySquadDel" rows: TeamModel items get the team confirm layout, anything else is
     * bound as a Player.
     */
    void bindConfirmableItem(ListItemViewHolder viewHolder, int position) {
        if (position == items.size() - 1) {
            viewHolder.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            viewHolder.extraSpacing.setVisibility(View.GONE);
        }
        if (items.get(position) instanceof TeamModel) {
            bindConfirmableTeam((TeamModel) items.get(position), viewHolder);
        } else {
            bindPlayerConfirmItem((Player) items.get(position), viewHolder);
        }
    }

    /**
     * Opens the sponsor website through openSponsorUrl.
     */
    private void onSponsorWebClick(CompetitionSponsors dataObj, View v) {
        openSponsorUrl(dataObj);
    }

    /**
     * Team card for the default and admin team lists. Full-width mode skips last-row spacing, and
     * the "view all" text is redrawn with a gradient on each bind.
     */
    void bindCompetTeamItem(TeamViewHolder view, int position) {
        if (view.lastSpacing != null && !fullWidthLayout) {
            if (position == items.size() - 1) {
                view.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                view.lastSpacing.setVisibility(View.GONE);
            }
        }
        if (view.viewAllText != null) {
            AppUtils.applyGradientText(view.viewAllText.getText().toString(), view.viewAllText);
        }
        if (items.get(position) instanceof TeamModel) {
            bindTeamCard((TeamModel) items.get(position), view);
        } else {
            bindOwnedTeamCard((TeamModel) items.get(position), view);
        }
    }

    /**
     * Sends show with the hosting dialog and an empty key.
     */
    private void onAwardClick(SystemAwardObj dataObj, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show, dataObj, dialog, "");
        }
    }

    /**
     * Team version of the confirm row. An unconfirmed team shows a tappable approval label that
     * reports "pending". A confirmed team shows the menu button only when a listener exists.
     */
    private void bindConfirmableTeam(final TeamModel dataObj, ListItemViewHolder viewHolder) {
        if (dataObj.getLogo() != null && !dataObj.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(context,
                    dataObj.getLogo(), viewHolder.avatarImage);
        }
        viewHolder.titleText.setText(dataObj.getTitle());
        viewHolder.subtitleText.setText(dataObj.getSubTitle());
        viewHolder.titleText.setTextColor(Color.BLACK);
        viewHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
        viewHolder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        viewHolder.deleteButton.setImageTintList(context.getResources().getColorStateList(R.color.gray));
        viewHolder.mainContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        viewHolder.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        if (dataObj.getIsConfirmed() == 0) {
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.verifiedIcon.setVisibility(View.GONE);
            viewHolder.approvalText.setVisibility(View.VISIBLE);
            viewHolder.approvalText.setOnClickListener(v -> onPendingTeamClick(dataObj, v));
        } else {
            viewHolder.approvalText.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            if (actionListener == null) {
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
        }
        // The button opens the same menu as players; showPlayerOptionsMenu sees a TeamModel in the
        // tag and relabels the entries for teams.
        viewHolder.deleteButton.setOnClickListener(v -> onTeamSelectClick(viewHolder, dataObj, v));
    }

    /**
     * fromClub is passed as adminMode, so in admin mode the delete entry becomes "remove from
     * association" and details is hidden.
     */
    private void onTeamPopupClick(TeamViewHolder view, TeamModel dataObj, boolean canAddSquad, View v) {
        showTeamOptionsMenu(view.menuText, context, dataObj, view.getBindingAdapterPosition(), canAddSquad, adminMode);
    }

    /**
     * Reports the team behind the "view all" text with its id as the key.
     */
    private void onTeamFieldClick(TeamModel dataObj, View v) {
        actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(dataObj.getId()));
    }

    /**
     * Same tag routing as onTeamTagClick, driven by the tags bindTeamCard sets.
     */
    private void onTeamCardClick(TeamViewHolder holder, TeamModel dataObj, View v) {
        if (actionListener != null) {
            if (holder.itemView.getTag().equals("publicView")) {
                actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(dataObj.getId()));
            } else if (holder.itemView.getTag().equals("addSquadView")) {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, dataObj, null,
                        String.valueOf(dataObj.getId()));
            } else if (holder.itemView.getTag().equals("pendingApprovalView")) {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.show,
                        dataObj, null, "pending");
            }
        }
    }

    /**
     * Reports the team with its current position as the key.
     */
    private void onClubTeamClick(TeamModel dataObj, ListItemViewHolder view, View v) {
        if (actionListener != null)
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(view.getAdapterPosition()));
    }

    /**
     * A pending team tap sends show with "pending", matching pending players.
     */
    private void onPendingTeamClick(TeamModel dataObj, View v) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show, dataObj, null, "pending");
        }
    }

    /**
     * The team is stored on the button's tag first, because showPlayerOptionsMenu takes its
     * payload and titles from the anchor.
     */
    private void onTeamSelectClick(ListItemViewHolder view, TeamModel dataObj, View v) {
        view.deleteButton.setTag(dataObj);
        showPlayerOptionsMenu(view.deleteButton, context, view.getAdapterPosition());
    }

    /**
     * Club-team row in the "myTeams" list. The location prefers city and country from the location
     * object, then the plain location text, then a "not available" string. A team already in the
     * club gets a lighter border and a tick, overriding its selection look, and taps on it are
     * ignored by the toggle.
     */
    private void bindClubTeamItem(TeamModel dataObj, TeamViewHolder view) {
        view.nameText.setText(dataObj.getTitle());
        view.tournamentText.setText(dataObj.getInitials());
        view.membersText.setText(dataObj.getPlayerCount() + " Players");
        view.membersText.setTextColor(context.getResources().getColor(R.color.color_dark));
        if (dataObj.getLocationPOJO() != null && dataObj.getLocationPOJO().getCity() != null && dataObj.getLocationPOJO().getCity() != null
                && dataObj.getLocationPOJO().getCountry() != null) {
            view.locationText.setText(dataObj.getLocationPOJO().getCity() + ", " + dataObj.getLocationPOJO().getCountry());
        } else if (dataObj.getLocation() != null && !dataObj.getLocation().isEmpty()) {
            view.locationText.setText(dataObj.getLocation());
        } else {
            view.locationText.setText(context.getString(R.string.location_not_available));
        }
        ImageLoader.loadImageNoCache(context, dataObj.getLogo(), view.logoImage);
        view.itemLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (view.selectedIcon != null)
            view.selectedIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
        // Taps toggle selection through toggleTeamSelectionInAssociation, which only locks club
        // members, unlike toggleTeamSelection.
        view.itemLayout.setOnClickListener(v -> toggleTeamSelectionInAssociation(dataObj, view, v));
        if (dataObj.isInClub()) {
            view.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (view.selectedIcon != null)
                view.selectedIcon.setVisibility(View.VISIBLE);
        }
        if (view.lastSpacing != null) {
            // The holder's adapter position is already set while it is being bound, so this
            // last-row check matches the bound position.
            if (view.getAdapterPosition() == items.size() - 1) {
                view.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                view.lastSpacing.setVisibility(View.GONE);
            }
        }
        if (view.loadingProgress != null) {
            if (view.getAdapterPosition() == items.size() - 1 && !dataObj.getDismissLoader()) {
                view.loadingProgress.setVisibility(View.VISIBLE);
            } else {
                view.loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * "myTeams" row for a TeamModel. The member line shows the player count in public mode, and
     * the team type title in admin mode when there is one. Teams in a club or an association get
     * the pop tint and a tick, and toggleTeamSelection ignores taps on them.
     */
    private void bindMyTeamItem(TeamModel dataObj, TeamViewHolder view) {
        if (view.lastSpacing != null) {
            if (view.getBindingAdapterPosition() == items.size() - 1) {
                view.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                view.lastSpacing.setVisibility(View.GONE);
            }
        }
        view.nameText.setText(dataObj.getTitle());
        view.tournamentText.setText(dataObj.getInitials());
        if (!adminMode) {
            view.membersText.setText(dataObj.getPlayerCount() + " Players");
        } else if (dataObj.getType() != null) {
            view.membersText.setText(dataObj.getType().getTitle());
        } else {
            view.membersText.setText(dataObj.getPlayerCount() + " Players");
        }
        if (dataObj.getLocationPOJO() != null && dataObj.getLocationPOJO().getCity() != null && dataObj.getLocationPOJO().getCity() != null
                && dataObj.getLocationPOJO().getCountry() != null) {
            view.locationText.setText(dataObj.getLocationPOJO().getCity() + ", " + dataObj.getLocationPOJO().getCountry());
        } else if (dataObj.getLocation() != null && !dataObj.getLocation().isEmpty()) {
            view.locationText.setText(dataObj.getLocation());
        } else {
            view.locationText.setText(context.getString(R.string.location_not_available));
        }
        ImageLoader.loadImageNoCache(context, dataObj.getLogo(), view.logoImage);
        view.clItemLayout.setBackgroundColor(dataObj.isSelected() ? context.getResources().getColor(R.color.color_green_primary) :
                context.getResources().getColor(R.color.white));
        if (view.selectedIcon != null)
            view.selectedIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
        view.itemLayout.setOnClickListener(v -> toggleTeamSelection(dataObj, view, v));
        if (dataObj.isInClub() || dataObj.isInAssociation()) {
            view.clItemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_pop_20alph));
            if (view.selectedIcon != null)
                view.selectedIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens match details for a result. The extras are the match model, its id and isPublic as the
     * inverse of adminMode; request code 20 brings the result back to the host activity's
     * onActivityResult.
     */
    private void startMatchDetails(MatchAssignment dataObj, int position) {
        Intent intent = new Intent(context, MatchDetailActivityNew.class);
        intent.putExtra("match", dataObj);
        intent.putExtra("matchId", dataObj.getId());
        intent.putExtra("isPublic", !adminMode);
        activity.startActivityForResult(intent, 20);
    }

    private void openSponsorUrl(CompetitionSponsors dataObj) {
        try {
            if (dataObj.getUrl() != null && !dataObj.getUrl().isEmpty()) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse((!dataObj.getUrl().contains("http") && !dataObj.getUrl().contains("https")) ? "http://" + dataObj.getUrl() : dataObj.getUrl()));
                context.startActivity(i);
            }
        } catch (Exception e) {
            AppUtils.showLongTopToast(context, "Sorry! Can't open webpage");
        }
    }

    /**
     * Ground row: the location line is written only when present, and the look follows the
     * ground's selected flag so recycled rows repaint correctly.
     */
    void bindGroundItem(SelectableItemViewHolder view, int position) {
        final Ground dataObj = (Ground) items.get(position);
        view.titleText.setText(dataObj.getTitle());
        if (dataObj.getLocation() != null)
            view.typeText.setText(dataObj.getLocation());
        view.mainLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (view.selectIcon != null) {
            view.selectIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
        }
        view.mainLayout.setOnClickListener(v -> toggleGroundSelection(dataObj, view, v));
    }

    /**
     * Official role row for "matchOfficials": the select icon becomes an overflow icon that opens
     * the edit/delete menu, and a missing type shows "N/A".
     */
    void bindOfficialRoleItem(SelectableItemViewHolder view, int position) {
        final OfficilasResponse.OfficialData dataObj = (OfficilasResponse.OfficialData) items.get(position);
        view.titleText.setText(dataObj.getName());
        view.typeText.setText(dataObj.getType() != null ? dataObj.getType().getTitle() : "N/A");
        ImageLoader.loadImageNoCache(context, dataObj.getAvatar(),
                view.avatarImage);
        view.mainLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        view.selectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        view.selectIcon.setOnClickListener(v -> onOfficialMenuClick(view, dataObj, v));
        if (view.lastSpacing != null) {
            view.lastSpacing.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Selectable official row for "myOfficials". Officials already in the competition get a
     * lighter border and a tick that override the selection look, and the toggle ignores them.
     */
    void bindOfficialSelectable(SelectableItemViewHolder view, int position) {
        final OfficilasResponse.OfficialData dataObj = (OfficilasResponse.OfficialData) items.get(position);
        view.titleText.setText(dataObj.getName());
        if (dataObj.getType() != null)
            view.typeText.setText(dataObj.getType().getTitle());
        ImageLoader.loadImageNoCache(context, dataObj.getAvatar(),
                view.avatarImage);
        view.mainLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (view.selectIcon != null)
            view.selectIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
        if (dataObj.isInCompetition()) {
            view.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (view.selectIcon != null)
                view.selectIcon.setVisibility(View.VISIBLE);
        }
        view.mainLayout.setOnClickListener(v -> toggleOfficialSelection(dataObj, view, v));
        if (view.lastSpacing != null) {
            if (position == items.size() - 1) {
                view.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                view.lastSpacing.setVisibility(View.GONE);
            }
        }
        if (view.loadingProgress != null) {
            // The last row shows a loading spinner until that official's dismissLoader flag is
            // set.
            if (position == items.size() - 1 && !dataObj.getDismissLoader()) {
                view.loadingProgress.setVisibility(View.VISIBLE);
            } else {
                view.loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Selectable player row for "mySquad" and "clubSquad". Appearance follows the selected flag,
     * with in-competition players shown as locked.
     */
    void bindPlayerSelectable(SelectableItemViewHolder view, int position) {
        if (view.lastSpacing != null) {
            if (position == items.size() - 1) {
                view.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                view.lastSpacing.setVisibility(View.GONE);
            }
        }
        final Player dataObj = (Player) items.get(position);
        view.titleText.setText(dataObj.getName());
        view.typeText.setText(dataObj.getSubTitle());
        if (dataObj.getAvatar() != null && !dataObj.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getAvatar(),
                    view.avatarImage);
        }
        // Photo is loaded after the avatar, so it wins when both exist.
        if (dataObj.getPhoto() != null && !dataObj.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getPhoto(),
                    view.avatarImage);
        }
        view.mainLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (view.selectIcon != null) {
            view.selectIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
        }
        // In "clubSquad", a player already in the team is marked as in the competition on the
        // model itself. The flag stays set on the object, so togglePlayerSelection then treats
        // that player as locked.
        if (view.getItemViewType() == TYPE_PLAYER_SELECTABLE_TEAM && dataObj.isInTeam()) {
            dataObj.setInCompetition(true);
        }
        if (dataObj.isInCompetition()) {
            view.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (view.selectIcon != null) {
                view.selectIcon.setVisibility(View.VISIBLE);
            }
        }
        view.mainLayout.setOnClickListener(v -> togglePlayerSelection(view, dataObj, v));
        if (view.loadingProgress != null) {
            if (position == items.size() - 1 && !dataObj.isDismissLoader()) {
                view.loadingProgress.setVisibility(View.VISIBLE);
            } else {
                view.loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the match options menu. Delete sends proceed with the position. Edit sends no
     * action, keyed by position for teams or by match id for matches. match_details, titled change
     * round, sends change. updatedraw sends update for teams only. Returning true marks the click
     * handled, and false lets other ids fall through.
     */
    private boolean onMatchOptionsMenuItemSelected(boolean isTeam, Object dataObj, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_match:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, isTeam ? (TeamModel) dataObj : (MatchAssignment) dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.edit:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(null, isTeam ? (TeamModel) dataObj : (MatchAssignment) dataObj,
                            null, isTeam ? String.valueOf(position) : String.valueOf(((MatchAssignment) dataObj).getId()));
                }
                return true;
            case R.id.match_details:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.change, (MatchAssignment) dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.updatedraw:
                if (actionListener != null && isTeam) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.update, (TeamModel) dataObj,
                            null, String.valueOf(position));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Squad player row for "myTeamSquad". Players already in the team get the locked border and
     * tick, and toggleSquadPlayerSelection ignores them.
     */
    void bindPlayerTeamItem(SelectableItemViewHolder view, int position) {
        if (view.lastSpacing != null) {
            if (position == items.size() - 1) {
                view.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                view.lastSpacing.setVisibility(View.GONE);
            }
        }
        final Player dataObj = (Player) items.get(position);
        view.titleText.setText(dataObj.getName());
        view.typeText.setText(dataObj.getSubTitle());
        if (dataObj.getAvatar() != null && !dataObj.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getAvatar(),
                    view.avatarImage);
        }
        if (dataObj.getPhoto() != null && !dataObj.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getPhoto(),
                    view.avatarImage);
        }
        view.mainLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (view.selectIcon != null) {
            view.selectIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
        }
        if (dataObj.isInTeam()) {
            view.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (view.selectIcon != null) {
                view.selectIcon.setVisibility(View.VISIBLE);
            }
        }
        view.mainLayout.setOnClickListener(v -> toggleSquadPlayerSelection(dataObj, view, v));
        if (view.loadingProgress != null) {
            if (position == items.size() - 1 && !dataObj.isDismissLoader()) {
                view.loadingProgress.setVisibility(View.VISIBLE);
            } else {
                view.loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Team menu choices: delete sends cancel with the position, details sends no action keyed by
     * the team id, edit sends undo, and updatedraw sends update. The same listener thus sees
     * different action values for team edits than the match menu sends.
     */
    private boolean onTeamOptionsMenuItemSelected(Object dataObj, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_match:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.cancel, dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.details:
                if (actionListener != null) {
                    boolean isTeam = dataObj instanceof TeamModel;
                    actionListener.onDialogConfirmed(null, dataObj,
                            null, String.valueOf(((TeamModel) dataObj).getId()));
                }
                return true;
            case R.id.edit:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.undo, dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.updatedraw:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.update, dataObj,
                            null, String.valueOf(position));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * "myTeams" dispatch: TeamModel items use the selectable team layout, anything else goes to
     * the club team binding.
     */
    private void bindMyTeamsItem(TeamViewHolder view, int position) {
        if (items.get(position) instanceof TeamModel) {
            bindMyTeamItem((TeamModel) items.get(position), view);
        } else {
            bindClubTeamItem((TeamModel) items.get(position), view);
        }
    }

    /**
     * Choices from showMatchFixtureMenu, which retitles entries so ids and labels differ.
     * delete_match (titled manage officials) sends proceed, details (titled update fixture) sends
     * edit, edit (titled delete fixture) sends del, and match_details sends details. Keep this
     * table and the titles in step when changing either.
     */
    private boolean onMatchDetailsMenuItemSelected(Object dataObj, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_match:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, (MatchAssignment) dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.details:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.edit, (MatchAssignment) dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.edit:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.del, (MatchAssignment) dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.match_details:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.details, (MatchAssignment) dataObj,
                            null, String.valueOf(position));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Association row: the country name is the subtitle or the line is hidden. The delete button
     * is hidden, and taps on the main content report the association through onAssociationClick.
     */
    void bindAssociationItem(ListItemViewHolder view, int position) {
        if (position == items.size() - 1) {
            view.extraSpacing.setVisibility(View.VISIBLE);
        } else {
            view.extraSpacing.setVisibility(View.GONE);
        }
        final AssociationEntityRes dataObj = (AssociationEntityRes) items.get(position);
        if (dataObj.getLogo() != null && !dataObj.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getLogo(),
                    view.avatarImage);
        }
        view.titleText.setText(dataObj.getName());
        if (dataObj.getCountry() != null && dataObj.getCountry().getName() != null)
            view.subtitleText.setText(dataObj.getCountry().getName());
        else view.subtitleText.setVisibility(View.GONE);
        view.titleText.setTextColor(Color.BLACK);
        view.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
        view.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        view.mainContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.deleteButton.setVisibility(View.GONE);
        view.mainContent.setOnClickListener(v -> onAssociationClick(dataObj, view, v));
    }

    /**
     * Official menu: delete sends del and edit sends edit, both keyed by the position captured
     * when the menu opened.
     */
    private boolean onOfficialMenuItemSelected(Object dataObj, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_match:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.del, (OfficilasResponse.OfficialData) dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.edit:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.edit, (OfficilasResponse.OfficialData) dataObj,
                            null, String.valueOf(position));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Award card. The position only chooses a gradient pair: positions 0 to 3 use their own pair
     * and any higher position falls back to pair 0. Stats summary entries then fill the batting,
     * bowling and fielding slots in that order, each shown with its key as label and value as
     * text.
     */
    void bindAwardItem(AwardViewHolder view, int position) {
        CompetAwardsModel item = (CompetAwardsModel) items.get(position);
        if (position > 3) {
            position = 0;
        }
        AppUtils.setGradientBackground(view.gradientBanner, lightColors[position], darkColors[position], 0);
        view.awardTitleText.setText(item.getAward().getTitle());
        // The batting label first gets the award title; a first stats entry overwrites it with its
        // key.
        view.batLabel.setText(item.getAward().getTitle());
        ImageLoader.loadProfileImage(context, item.getPhoto(), view.imageView);
        view.titleText.setText(item.getName());
        view.typeText.setVisibility(View.VISIBLE);
        if (item.getDisplayType() != null) {
            view.typeText.setText(item.getDisplayType());
        } else if (item.getTeam() == null || item.getTeam().getTitle() == null) {
            view.typeText.setVisibility(View.GONE);
        } else {
            view.typeText.setText(item.getTeam().getTitle());
        }
        // Fielding and bowling start hidden so only the slots the stats list fills become visible.
        view.fieldingLayout.setVisibility(View.GONE);
        view.bowlerLayout.setVisibility(View.GONE);
        ArrayList<View> statLayouts = new ArrayList<>();
        ArrayList<TextView> statLabels = new ArrayList<>();
        ArrayList<TextView> statValues = new ArrayList<>();
        statLabels.add(view.batLabel);
        statLabels.add(view.bowlerLabel);
        statLabels.add(view.fielderLabel);
        statValues.add(view.batStatsText);
        statValues.add(view.bowlerStatsText);
        statValues.add(view.fielderStatsText);
        statLayouts.add(view.batLayout);
        statLayouts.add(view.bowlerLayout);
        statLayouts.add(view.fieldingLayout);
        for (int i = 0; i < item.getStatsSummary().size(); i++) {
            statLayouts.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < item.getStatsSummary().size(); i++) {
            statLabels.get(i).setText(item.getStatsSummary().get(i).getKey());
            statValues.get(i).setText(item.getStatsSummary().get(i).getValue());
            statLayouts.get(i).setVisibility(View.VISIBLE);
        }
        // Replaces the holder's own click listener, so award card taps open details through the
        // listener rather than clickListener.
        view.itemView.setOnClickListener(v -> onAwardDetailsClick(item, view, v));
    }

    /**
     * Player menu choices: remove sends cancel, show details sends proceed and update sends undo,
     * all keyed by the position captured when the menu opened.
     */
    private boolean onPlayerMenuItemSelected(Object dataObj, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_remove_player:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.cancel, dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.menu_show_details:
                actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, dataObj,
                        null, String.valueOf(position));
                return true;
            case R.id.menu_update_player:
                actionListener.onDialogConfirmed(AppConstants.MenuAction.undo, dataObj,
                        null, String.valueOf(position));
                return true;
            default:
                return false;
        }
    }

    /**
     * Award player row: up to three unlocked stats fill three columns, keys shown in their
     * original case because all-caps is switched off.
     */
    void bindAwardPlayerItem(final AwardPlayerViewHolder view, int position) {
        CompetAwardsModel item = (CompetAwardsModel) items.get(position);
        view.awardTypeText.setVisibility(View.GONE);
        view.rankText.setVisibility(View.VISIBLE);
        view.badgeImage.setVisibility(View.INVISIBLE);
        view.rankText.setVisibility(View.INVISIBLE);
        view.team1Text.setText(item.getName());
        view.competitionText.setText(item.getTeam().getName());
        if (item.getStats() != null && item.getStats().getUnlocked() != null && item.getStats().getUnlocked().size() > 0) {
            view.battingText.setAllCaps(false);
            view.battingText.setText(item.getStats().getUnlocked().get(0).getKey());
            view.battingStatsText.setText(String.valueOf(item.getStats().getUnlocked().get(0).getValue()));
        }
        if (item.getStats() != null && item.getStats().getUnlocked() != null && item.getStats().getUnlocked().size() > 1) {
            view.bowlingText.setAllCaps(false);
            view.bowlingText.setText(item.getStats().getUnlocked().get(1).getKey());
            view.bowlingStatsText.setText(String.valueOf(item.getStats().getUnlocked().get(1).getValue()));
        }
        if (item.getStats() != null && item.getStats().getUnlocked() != null && item.getStats().getUnlocked().size() > 2) {
            view.bowling2Text.setAllCaps(false);
            view.bowling2Text.setText(item.getStats().getUnlocked().get(2).getKey());
            view.bowlingStats2Text.setText(String.valueOf(item.getStats().getUnlocked().get(2).getValue()));
            view.thirdLayout.setVisibility(View.VISIBLE);
        } else {
            view.thirdLayout.setVisibility(View.GONE);
            view.guideline2.setGuidelinePercent(0.5f);
            view.guideline3.setGuidelinePercent(1);
        }
        if (item.getPhoto() != null) {
            ImageLoader.loadProfileImageNoCache(context, item.getPhoto(), view.playerImage);
        }
        // Only the content layout reports the award, with the hosting dialog, through
        // onAwardProceedClick.
        view.contentLayout.setOnClickListener(v -> onAwardProceedClick(item, v));
    }

    /**
     * Round menu choices: add teams sends manage, delete sends del and update round sends update,
     * each with the round read from the anchor tag and the position at tap time.
     */
    private boolean onRoundMenuItemSelected(Rounds dataObj, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_teams:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.manage, dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.delete_match:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.del, dataObj,
                            null, String.valueOf(position));
                }
                return true;
            case R.id.update_round:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.update, dataObj,
                            null, String.valueOf(position));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Toggles a club team for an association. Only teams already in the club are locked; unlike
     * toggleTeamSelection, association membership does not block a toggle here.
     */
    private void toggleTeamSelectionInAssociation(TeamModel dataObj, TeamViewHolder view, View v) {
        if (dataObj.isInClub()) {
            return;
        }
        if (actionListener != null) {
            dataObj.setSelected(!dataObj.isSelected());
            view.itemLayout.setBackground(dataObj.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (view.selectedIcon != null)
                view.selectedIcon.setVisibility(dataObj.isSelected() ? View.VISIBLE : View.GONE);
            actionListener.onDialogConfirmed(null, dataObj, null, String.valueOf(dataObj.getId()));
        }
    }

    /**
     * Plain team row used for "selectedTeams": a missing subtitle hides its line and the button
     * reports the team with its current position.
     */
    void bindTeamPlainItem(ListItemViewHolder viewHolder, TeamModel dataObj) {
        if (dataObj.getLogo() != null && !dataObj.getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(context, dataObj.getLogo(),
                    viewHolder.avatarImage);
        }
        viewHolder.titleText.setText(dataObj.getTitle());
        if (dataObj.getSubTitle() != null && !dataObj.getSubTitle().isEmpty())
            viewHolder.subtitleText.setText(dataObj.getSubTitle());
        else viewHolder.subtitleText.setVisibility(View.GONE);
        viewHolder.titleText.setTextColor(Color.BLACK);
        viewHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
        viewHolder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
        viewHolder.mainContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        viewHolder.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        viewHolder.deleteButton.setVisibility(View.VISIBLE);
        viewHolder.deleteButton.setOnClickListener(v -> onTeamItemClick(dataObj, viewHolder, v));
    }

    /**
     * Team card where ownership decides the label. The signed-in user loaded from AppPrefs counts
     * as owner when their id is in the team's owners list. For owners, a confirmed team gets the
     * "addSquadView" tag and the ADD SQUAD label. An unconfirmed team gets "pendingApprovalView"
     * in the admin list or "publicView" otherwise, with the menu hidden. Non-owners always get
     * "publicView" and a plain player count.
     */
    void bindOwnedTeamCard(TeamModel dataObj, TeamViewHolder view) {
        view.nameText.setText(dataObj.getTitle());
        view.tournamentText.setText(dataObj.getInitials());
        User user = AppPrefs.loadUser(context);
        int activePlayers = dataObj.getPlayerCount();
        int isConfirmed = dataObj.getIsConfirmed();
        ArrayList<Integer> owners = new ArrayList<>();
        if (dataObj.getOwners() != null) {
            owners = dataObj.getOwners();
        }
        boolean canAddSquad = false;
        String tag = "";
        if (owners != null && owners.size() > 0 && user != null && owners.contains(user.getId())) {
            view.menuText.setVisibility(View.VISIBLE);
            tag = "ADD SQUAD  ";
            if (view.getItemViewType() == TYPE_ADMIN_TEAM) {
                if (isConfirmed != 0) {
                    view.itemView.setTag("addSquadView");
                    bindSquadLabel(view.membersText, tag, activePlayers);
                } else {
                    view.itemView.setTag("pendingApprovalView");
                    view.menuText.setVisibility(View.GONE);
                    bindSquadLabel(view.membersText, "Pending Approval", activePlayers);
                }
            } else {
                if (isConfirmed != 0) {
                    view.itemView.setTag("addSquadView");
                    bindSquadLabel(view.membersText, "ADD SQUAD  ", activePlayers);
                    // Only owners of confirmed teams outside the admin list can add a squad, which
                    // later hides the delete entry in the team menu.
                    canAddSquad = true;
                } else {
                    view.itemView.setTag("publicView");
                    view.menuText.setVisibility(View.GONE);
                    bindSquadLabel(view.membersText, "Pending Approval", activePlayers);
                }
            }
        } else {
            view.menuText.setVisibility(View.GONE);
            view.itemView.setTag("publicView");
            bindSquadLabel(view.membersText, tag, activePlayers);
        }
        // Lambdas need an effectively final value, so the flag is copied before being captured.
        boolean canAddSquadCpy = canAddSquad;
        view.menuText.setOnClickListener(v -> onTeamMenuClick(view, dataObj, canAddSquadCpy, v));
        view.itemView.setOnClickListener(v -> onTeamTagClick(view, dataObj, v));
        if (dataObj.getCountry() != null && dataObj.getCity() != null && dataObj.getCity().getName() != null
                && dataObj.getCountry().getName() != null) {
            view.locationText.setText(dataObj.getCity().getName() + ", " + dataObj.getCountry().getName());
        } else {
            view.locationText.setText(context.getString(R.string.location_not_available));
        }
        ImageLoader.loadImageNoCache(context, dataObj.getLogo(), view.logoImage);
        // The first admin team row registers a squad hint on its member line and shows the pending
        // hints.
        if (view.getAdapterPosition() == 0 &&
                view.getItemViewType() == TYPE_ADMIN_TEAM) {
            AppController.getInstance().addPendingEntry(view.membersText.getId(), "Add / Update Squad", "Tap to manage Squad of the team ");
            AppController.getInstance().showPendingEntries();
        }
    }

    /**
     * Clears and refills the same list object, then redraws every row; a null list just empties
     * the adapter.
     */
    public void replaceItems(List<?> list) {
        if (items == null)
            items = new ArrayList<>();
        else items.clear();
        if (list != null) this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * When rows already exist, new items go after the old end and only that range is announced:
     * with 10 rows and 5 new items, notifyItemRangeInserted(10, 5) runs. An empty adapter gets a
     * full refresh instead. A null list changes nothing.
     */
    public void appendItems(List<?> list) {
        if (items == null) items = new ArrayList<>();
        if (list != null && items.size() > 0) {
            int insertAt = items.size();
            this.items.addAll(insertAt, list);
            notifyItemRangeInserted(insertAt, list.size());
        } else if (list != null) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Team card for the default and admin team lists, without an ownership check. "publicView"
     * mode hides the menu and the ADD SQUAD prompt but still shows the player count. Unconfirmed
     * teams show "Pending Approval" in red with the menu hidden. The itemView tag set here drives
     * onTeamCardClick.
     */
    void bindTeamCard(TeamModel dataObj, TeamViewHolder view) {
        view.nameText.setText(dataObj.getTitle());
        view.tournamentText.setText(dataObj.getInitials());
        AppPrefs.loadUser(context);
        boolean canAddSquad = false;
        int activePlayers = dataObj.getPlayerCount();
        int isConfirmed = dataObj.getIsConfirmed();
        if (viewTag != null && viewTag.equalsIgnoreCase("publicView")) {
            view.menuText.setVisibility(View.GONE);
        } else {
            view.menuText.setVisibility(View.VISIBLE);
        }
        if (view.getItemViewType() == TYPE_ADMIN_TEAM) {
            if (isConfirmed != 0) {
                view.itemView.setTag("addSquadView");
                if (viewTag != null && viewTag.equalsIgnoreCase("publicView")) {
                    bindSquadLabel(view.membersText, "", activePlayers);
                } else {
                    bindSquadLabel(view.membersText, "ADD SQUAD  ", activePlayers);
                }
            } else {
                view.itemView.setTag("pendingApprovalView");
                view.menuText.setVisibility(View.GONE);
                bindSquadLabel(view.membersText, "Pending Approval", activePlayers);
            }
        } else if (isConfirmed != 0) {
            view.itemView.setTag("addSquadView");
            if (viewTag != null && viewTag.equalsIgnoreCase("publicView")) {
                bindSquadLabel(view.membersText, "", activePlayers);
            } else {
                bindSquadLabel(view.membersText, "ADD SQUAD  ", activePlayers);
            }
            // canAddSquad becomes true only for confirmed teams outside the admin list; the team
            // menu then hides its delete entry.
            canAddSquad = true;
        } else {
            view.itemView.setTag("publicView");
            view.menuText.setVisibility(View.GONE);
            bindSquadLabel(view.membersText, "Pending Approval", activePlayers);
        }
        boolean canAddSquadCpy = canAddSquad;
        view.menuText.setOnClickListener(v -> onTeamPopupClick(view, dataObj, canAddSquadCpy, v));
        if (view.viewAllText != null)
            view.viewAllText.setOnClickListener(v -> onTeamFieldClick(dataObj, v));
        view.itemView.setOnClickListener(v -> onTeamCardClick(view, dataObj, v));
        // Location prefers city and country from the location object, then the named city and
        // country objects, then a "not available" string.
        if (dataObj.getLocationPOJO() != null && dataObj.getLocationPOJO().getCity() != null && dataObj.getLocationPOJO().getCity() != null
                && dataObj.getLocationPOJO().getCountry() != null) {
            view.locationText.setText(dataObj.getLocationPOJO().getCity() + ", " + dataObj.getLocationPOJO().getCountry());
        } else if (dataObj.getCountry() != null && dataObj.getCity() != null && dataObj.getCity().getName() != null
                && dataObj.getCountry().getName() != null) {
            view.locationText.setText(dataObj.getCity().getName() + ", " + dataObj.getCountry().getName());
        } else {
            view.locationText.setText(context.getString(R.string.location_not_available));
        }
        ImageLoader.loadImageNoCache(context, dataObj.getLogo(), view.logoImage);
        if (view.getAdapterPosition() == 0 &&
                view.getItemViewType() == TYPE_ADMIN_TEAM) {
            AppController.getInstance().addPendingEntry(view.membersText.getId(), "Add / Update Squad", "Tap to manage Squad of the team ");
            AppController.getInstance().showPendingEntries();
        }
    }

    /**
     * Called for a swipe; removes the entry and animates its removal without notifying the
     * listener.
     */
    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Collections.swap exchanges the two entries, which equals a move only when the positions are
     * adjacent, as they are for one step of a drag. After each step the listener receives the
     * whole list with the key "reordered" so it can store the new order.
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
     * Read by showTeamOptionsMenu each time it opens, to show the updatedraw entry.
     */
    public void setMenuDetailsEnabled(boolean menuDetailsEnabled) {
        this.menuDetailsEnabled = menuDetailsEnabled;
    }

    /**
     * Replaces one entry and rebinds only that row; an empty list ignores the call, and the
     * position must be within range.
     */
    public void replaceItemAt(int position, Object item) {
        if (items != null && items.size() > 0) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (items == null) return 0;
        return items.size();
    }

    /**
     * String.matches tests the whole string as a regex; these names contain no regex symbols, so
     * each test is an exact comparison and their order does not matter. Any listType not named
     * here falls back to TYPE_EXISTING_TEAM, which binds team cards. Some pairings cross names,
     * e.g. "competAward" returns TYPE_DRAW_ROUNDS_TEAM, which binds award cards.
     */
    @Override
    public int getItemViewType(int position) {
        if (listType.matches("sponsors")) {
            return TYPE_SPONSOR_ITEM;
        } else if (listType.matches("mySquadDel")) {
            return TYPE_REMOVE_ITEM;
        } else if (listType.matches("matches")) {
            return TYPE_MATCH_ITEM;
        } else if (listType.matches("mvp")) {
            return TYPE_MVP_ITEM;
        } else if (listType.matches("mediaLiveVideos")) {
            return liveVideoViewType;
        } else if (listType.matches("about")) {
            return TYPE_ORGANIZER_ITEM;
        } else if (listType.matches("media")) {
            return TYPE_COMPET_HIGHLIGHT_ITEM;
        } else if (listType.matches("playerAward")) {
            return TYPE_MOM_ITEM;
        } else if (listType.matches("competAward")) {
            return TYPE_DRAW_ROUNDS_TEAM;
        } else if (listType.matches("awardPlayers")) {
            return TYPE_AWARD_PLAYER;
        } else if (listType.matches("awardType")) {
            return TYPE_AWARD_TYPE;
        } else if (listType.matches("publicTeams")) {
            return TYPE_PUBLIC_TEAM;
        } else if (listType.matches("myTeams")) {
            return TYPE_MY_TEAM;
        } else if (listType.matches("myOfficials")) {
            return TYPE_MY_OFFICIAL;
        } else if (listType.matches("matchOfficials")) {
            return TYPE_ADMIN_OFFICIAL;
        } else if (listType.matches("mySquad")) {
            return TYPE_AV_OFFICIAL;
        } else if (listType.matches("clubSquad")) {
            return TYPE_PLAYER_SELECTABLE_TEAM;
        } else if (listType.matches("myTeamSquad")) {
            return TYPE_TEAM_PLAYER;
        } else if (listType.matches("myGrounds")) {
            return TYPE_ADMIN_GROUND;
        } else if (listType.matches("drawRounds")) {
            return TYPE_DRAW_ROUND_REGULAR;
        } else if (listType.matches("drawRoundsType")) {
            return TYPE_DRAW_ROUND_TYPE;
        } else if (listType.matches("fixtures")) {
            return TYPE_FIXTURE;
        } else if (listType.matches("adminTeams")) {
            return TYPE_ADMIN_TEAM;
        } else if (listType.matches("selectedTeams")) {
            return TYPE_SELECTED_TEAM;
        } else if (listType.matches("assocsOfClubManager")) {
            return TYPE_ASSOC_OF_CLUB_MANAGER;
        } else if (listType.matches("selectedOfficials")) {
            return TYPE_SELECTED_OFFICIAL;
        } else if (listType.matches("selectSeasons")) {
            return TYPE_SEASON;
        } else if (listType.matches("selectedTeamSquad")) {
            return TYPE_SQUAD_PLAYER;
        } else if (listType.matches("selectedClubs")) {
            return TYPE_SELECTED_CLUB;
        } else if (listType.matches("teamsPlayers")) {
            return TYPE_ROUNDED_PLAYER;
        } else if (listType.matches("officialRoles")) {
            return TYPE_OFFICIALS_ASSOCIATIONS;
        } else return TYPE_EXISTING_TEAM;
    }

    /**
     * The match_details item is shown for matches only and titled change_round; details is hidden.
     * Edit and delete are retitled for teams. Selections go to onMatchOptionsMenuItemSelected.
     */
    public void showMatchOptionsMenu(TextView optionsText, Context menuContext,
                                     Object dataObj, int position, boolean isTeam) {
        // The theme wrapper applies popupMenuStyle to this popup only, without changing the host
        // context.
        ContextThemeWrapper ctw = new ContextThemeWrapper(menuContext, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, optionsText, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_fixture);
        Menu menu = popup.getMenu();
        MenuItem menuEdit = menu.findItem(R.id.edit);
        MenuItem menuCancel = menu.findItem(R.id.delete_match);
        menu.findItem(R.id.updatedraw);
        MenuItem menuDetails = menu.findItem(R.id.match_details);
        menuDetails.setTitle(context.getResources().getString(R.string.change_round));
        // Change round is offered for matches only; the details entry from the shared menu
        // resource is always hidden here.
        menuDetails.setVisible(!isTeam);
        menu.findItem(R.id.details).setVisible(false);
        if (isTeam) {
            menuEdit.setTitle(context.getResources().getString(R.string.edit_team));
            menuCancel.setTitle(context.getResources().getString(R.string.delete_team));
        }
        popup.setOnMenuItemClickListener(item -> onMatchOptionsMenuItemSelected(isTeam, dataObj, position, item));
        popup.show();
    }

    /**
     * Builds the team menu in layered steps, and later steps override earlier ones. Details starts
     * visible. Club context hides it and retitles delete as remove from association. canAddSquad
     * hides delete. menuDetailsEnabled shows updatedraw. "publicView" finally hides edit and
     * delete and shows details. For example, canAddSquad with no club and no viewTag leaves edit
     * and details.
     */
    public void showTeamOptionsMenu(TextView optionsText, Context menuContext,
                                    Object dataObj, int position, boolean canAddSquad, boolean fromClub) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(menuContext, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, optionsText, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_fixture);
        Menu menu = popup.getMenu();
        MenuItem menuDetails = menu.findItem(R.id.details);
        MenuItem menuEdit = menu.findItem(R.id.edit);
        MenuItem menuCancel = menu.findItem(R.id.delete_match);
        MenuItem menuDrawRounds = menu.findItem(R.id.updatedraw);
        menuEdit.setTitle(context.getResources().getString(R.string.edit_team));
        menuDetails.setVisible(true);
        if (!fromClub) {
            menuCancel.setTitle(context.getResources().getString(R.string.delete_team));
        } else {
            menuDetails.setVisible(false);
            menuCancel.setTitle(context.getResources().getString(R.string.remove_team_from_assoc));
        }
        if (canAddSquad) {
            menuCancel.setVisible(false);
        }
        if (menuDetailsEnabled) {
            menuDrawRounds.setVisible(true);
        }
        if (viewTag != null && viewTag.equalsIgnoreCase("publicView")) {
            menuEdit.setVisible(false);
            menuDetails.setVisible(true);
            menuCancel.setVisible(false);
        }
        popup.setOnMenuItemClickListener(item -> onTeamOptionsMenuItemSelected(dataObj, position, item));
        popup.show();
    }

    /**
     * Reuses the shared menu resource but retitles entries, so the local names do not match the
     * ids. details is labelled update fixture, edit is labelled delete fixture and delete_match is
     * labelled manage officials. match_details is shown only for matches whose status title is
     * "Completed" in any case.
     */
    public void showMatchFixtureMenu(TextView optionsText, Context menuContext,
                                     Object dataObj, int position) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(menuContext, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, optionsText, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_fixture);
        Menu menu = popup.getMenu();
        MenuItem menuEdit = menu.findItem(R.id.details);
        MenuItem menuCancel = menu.findItem(R.id.edit);
        MenuItem menuDrawRounds = menu.findItem(R.id.delete_match);
        MenuItem menuDetails = menu.findItem(R.id.match_details);
        menuEdit.setTitle(context.getResources().getString(R.string.update_fixture));
        menuCancel.setTitle(context.getResources().getString(R.string.delete_fixture));
        menuDrawRounds.setTitle(context.getResources().getString(R.string.manage_officials));
        menuEdit.setVisible(true);
        menuDrawRounds.setVisible(true);
        menuDetails.setVisible(false);
        menuCancel.setVisible(true);
        MatchAssignment match = (MatchAssignment) dataObj;
        if (match != null && match.getStatus() != null && match.getStatus().getTitle() != null
                && match.getStatus().getTitle().equalsIgnoreCase("Completed")) {
            menuDetails.setVisible(true);
        }
        popup.setOnMenuItemClickListener(item -> onMatchDetailsMenuItemSelected(dataObj, position, item));
        popup.show();
    }

    /**
     * Uses the role menu resource and only retitles delete as delete official; choices go to
     * onOfficialMenuItemSelected with the bind-time position.
     */
    public void showOfficialOptionsMenu(ImageView optionsText, Context menuContext,
                                        Object dataObj, int position, boolean isAdmin) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(menuContext, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, optionsText, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_change_role);
        Menu menu = popup.getMenu();
        menu.findItem(R.id.edit);
        menu.findItem(R.id.delete_match).setTitle(context.getResources().getString(R.string.delete_official));
        popup.setOnMenuItemClickListener(item -> onOfficialMenuItemSelected(dataObj, position, item));
        popup.show();
    }

    /**
     * The payload is the anchor view's tag, set just before the call. A TeamModel tag relabels
     * update, delete and details for teams, while any other tag keeps the player titles. The
     * update role entry is always hidden.
     */
    public void showPlayerOptionsMenu(ImageView optionsText, Context menuContext,
                                      int position) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(menuContext, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, optionsText, Gravity.RIGHT);
        Object obj = optionsText.getTag();
        popup.inflate(R.menu.match_options_player);
        Menu menu = popup.getMenu();
        MenuItem menuEdit = menu.findItem(R.id.menu_show_details);
        MenuItem menuRole = menu.findItem(R.id.menu_update_role);
        MenuItem menuUpdate = menu.findItem(R.id.menu_update_player);
        MenuItem menuDelete = menu.findItem(R.id.menu_remove_player);
        menuRole.setVisible(false);
        if (obj instanceof TeamModel) {
            menuUpdate.setTitle(context.getResources().getString(R.string.update_team));
            menuDelete.setTitle(context.getResources().getString(R.string.delete_team));
            menuEdit.setTitle(context.getResources().getString(R.string.view_details));
        }
        popup.setOnMenuItemClickListener(item -> onPlayerMenuItemSelected(obj, position, item));
        popup.show();
    }

    /**
     * After removal, rows from the removed position to the end are also rebound. Listeners that
     * captured a bind-time position, such as sponsor delete and fixture options, then hold current
     * positions. A negative position is ignored.
     */
    public void removeItemAt(int position) {
        if (items != null && position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
        }
    }

    /**
     * Dispatches by the holder's view type; each branch casts the holder to the class
     * onCreateViewHolder created for that type. A type with no branch leaves the inflated layout
     * as it is.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == TYPE_SPONSOR_ITEM) {
            bindSponsorItem((SponsorViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_REMOVE_ITEM) {
            bindConfirmableItem((ListItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_MATCH_ITEM) {
            bindMatchItem((MatchViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_COMPET_HIGHLIGHT_ITEM) {
            bindHighlightItem((HighlightViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == liveVideoViewType) {
            bindVideoItem((VideoViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_EXISTING_TEAM || viewHolder.getItemViewType() == TYPE_ADMIN_TEAM) {
            bindCompetTeamItem((TeamViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_PUBLIC_TEAM) {
            bindTeamPublicItem((TeamViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_MY_TEAM) {
            bindMyTeamsItem((TeamViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_MY_OFFICIAL) {
            bindOfficialSelectable((SelectableItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_ADMIN_OFFICIAL) {
            bindOfficialRoleItem((SelectableItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_SELECTED_TEAM) {
            bindTeamOrPlayerItem((ListItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_ASSOC_OF_CLUB_MANAGER) {
            bindAssociationItem((ListItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_SELECTED_OFFICIAL) {
            bindOfficialItem((ListItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_SEASON) {
            bindSeasonItem((ListItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_SQUAD_PLAYER) {
            bindSquadPlayerItem((ListItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_SELECTED_CLUB) {
            bindClubItem((ListItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_AV_OFFICIAL || viewHolder.getItemViewType() == TYPE_PLAYER_SELECTABLE_TEAM) {
            bindPlayerSelectable((SelectableItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_TEAM_PLAYER) {
            bindPlayerTeamItem((SelectableItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_ADMIN_GROUND) {
            bindGroundItem((SelectableItemViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_MVP_ITEM) {
            bindMvpItem((MvpViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_ORGANIZER_ITEM) {
            bindOrganizerItem((OrganizerViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_MOM_ITEM) {
            bindPlayerAward((PlayerMomViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_DRAW_ROUNDS_TEAM) {
            bindAwardItem((AwardViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_AWARD_PLAYER) {
            bindAwardPlayerItem((AwardPlayerViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_AWARD_TYPE) {
            bindSystemAwardItem((SystemAwardViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_DRAW_ROUND_REGULAR) {
            bindRoundItem((FixtureViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_FIXTURE) {
            bindMatchResultItem((FixtureResultViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_ROUNDED_PLAYER) {
            bindPlayerItem((RoundedPlayerViewHolder) viewHolder, position);
        } else if (viewHolder.getItemViewType() == TYPE_DRAW_ROUND_TYPE) {
            bindRoundTypeItem((RoundTypeViewHolder) viewHolder, position);
        }
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself. Any unknown
     * type falls back to the MVP layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == TYPE_SPONSOR_ITEM) {
            view = inflater.inflate(R.layout.item_sponsor_compet, parent, false);
            viewHolder = new SponsorViewHolder(view);
        } else if (viewType == TYPE_REMOVE_ITEM) {
            view = inflater.inflate(R.layout.item_player_list_white, parent, false);
            viewHolder = new ListItemViewHolder(view);
        } else if (viewType == TYPE_MATCH_ITEM) {
            view = inflater.inflate(R.layout.item_matches_compet, parent, false);
            viewHolder = new MatchViewHolder(view);
        } else if (viewType == TYPE_MVP_ITEM) {
            view = inflater.inflate(R.layout.item_mvp_tab, parent, false);
            viewHolder = new MvpViewHolder(view);
        } else if (viewType == TYPE_ORGANIZER_ITEM) {
            view = inflater.inflate(R.layout.item_organizers_compte, parent, false);
            viewHolder = new OrganizerViewHolder(view);
        } else if (viewType == TYPE_EXISTING_TEAM || viewType == TYPE_ADMIN_TEAM) {
            // In full-width mode the half-width layout is used when more than one item exists and
            // the wide layout otherwise. The count is read when the holder is created, so a holder
            // made while the list held one item keeps the wide layout after more items arrive.
            if (!fullWidthLayout) {
                view = inflater.inflate(R.layout.item_team_compet, parent, false);
            } else if (getItemCount() > 1) {
                view = inflater.inflate(R.layout.item_team_compet_full_hf, parent, false);
            } else
                view = inflater.inflate(R.layout.item_team_compet_full_wd, parent, false);
            viewHolder = new TeamViewHolder(view);
        } else if (viewType == TYPE_MY_TEAM) {
            view = inflater.inflate(R.layout.item_team_admin_wl, parent, false);
            viewHolder = new TeamViewHolder(view);
        } else if (viewType == TYPE_MY_OFFICIAL || viewType == TYPE_AV_OFFICIAL || viewType == TYPE_TEAM_PLAYER
                || viewType == TYPE_ADMIN_OFFICIAL || viewType == TYPE_PLAYER_SELECTABLE_TEAM) {
            view = inflater.inflate(R.layout.item_player_admin_wl, parent, false);
            viewHolder = new SelectableItemViewHolder(view);
        } else if (viewType == TYPE_SELECTED_TEAM || viewType == TYPE_ASSOC_OF_CLUB_MANAGER || viewType == TYPE_SQUAD_PLAYER
                || viewType == TYPE_SELECTED_OFFICIAL || viewType == TYPE_SELECTED_CLUB || viewType == TYPE_SEASON) {
            view = inflater.inflate(R.layout.item_del_item_white, parent, false);
            viewHolder = new ListItemViewHolder(view);
        } else if (viewType == TYPE_ADMIN_GROUND) {
            view = inflater.inflate(R.layout.item_grounds_admin, parent, false);
            viewHolder = new SelectableItemViewHolder(view);
        } else if (viewType == TYPE_PUBLIC_TEAM) {
            view = inflater.inflate(R.layout.item_team_public_wl, parent, false);
            viewHolder = new TeamViewHolder(view);
        } else if (viewType == TYPE_COMPET_HIGHLIGHT_ITEM) {
            view = inflater.inflate(R.layout.item_compet_highlights, parent, false);
            viewHolder = new HighlightViewHolder(view);
        } else if (viewType == liveVideoViewType) {
            view = inflater.inflate(R.layout.item_live_streams_video, parent, false);
            viewHolder = new VideoViewHolder(view);
        } else if (viewType == TYPE_MOM_ITEM) {
            view = inflater.inflate(R.layout.item_player_mom, parent, false);
            viewHolder = new PlayerMomViewHolder(view);
        } else if (viewType == TYPE_DRAW_ROUNDS_TEAM) {
            view = inflater.inflate(R.layout.item_compet_award_player_new, parent, false);
            viewHolder = new AwardViewHolder(view);
        } else if (viewType == TYPE_AWARD_PLAYER) {
            view = inflater.inflate(R.layout.item_compet_award_player, parent, false);
            viewHolder = new AwardPlayerViewHolder(view);
        } else if (viewType == TYPE_AWARD_TYPE) {
            view = inflater.inflate(R.layout.item_awards_by_system, parent, false);
            viewHolder = new SystemAwardViewHolder(view);
        } else if (viewType == TYPE_DRAW_ROUND_REGULAR) {
            view = inflater.inflate(R.layout.item_fixtures, parent, false);
            viewHolder = new FixtureViewHolder(view);
        } else if (viewType == TYPE_DRAW_ROUND_TYPE) {
            view = inflater.inflate(R.layout.item_rounds_type, parent, false);
            viewHolder = new RoundTypeViewHolder(view);
        } else if (viewType == TYPE_FIXTURE) {
            view = inflater.inflate(R.layout.item_matches_listing_hf_indications_copy, parent, false);
            viewHolder = new FixtureResultViewHolder(view);
        } else if (viewType == TYPE_ROUNDED_PLAYER) {
            view = inflater.inflate(R.layout.item_players_rounded, parent, false);
            viewHolder = new RoundedPlayerViewHolder(view);
        } else if (viewType == TYPE_OFFICIALS_ASSOCIATIONS) {
            view = inflater.inflate(R.layout.item_officails_role_selector, parent, false);
            viewHolder = new RoundedPlayerViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_mvp_tab, parent, false);
            viewHolder = new MvpViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * The round comes from the anchor's tag, set by bindRoundItem, and the position is the one
     * read when the add icon was tapped.
     */
    public void showRoundOptionsMenu(ImageView optionsText, Context menuContext,
                                     int position) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(menuContext, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, optionsText, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_round);
        popup.getMenu();
        Rounds rounds = (Rounds) optionsText.getTag();
        popup.setOnMenuItemClickListener(item -> onRoundMenuItemSelected(rounds, position, item));
        popup.show();
    }

    /**
     * Announces removal of the whole old range at once, so a partial animation is not attempted.
     */
    public void clearItems() {
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Sets the team member label. The end drawable is cleared first so a recycled label does not
     * keep the arrow. "Pending Approval" turns red. "ADD SQUAD  " shows a right arrow when there
     * are no players, or "N Players" otherwise. Any other non-empty tag, or an empty tag, hides
     * the label with zero players and shows "N Players" otherwise. Example: 11 players with the
     * ADD SQUAD tag shows "11 Players" in the pop colour.
     */
    void bindSquadLabel(TextView labelText, String labelTag, int activePlayers) {
        // getCompoundDrawables returns start, top, end and bottom in that order; only index 2 is
        // dropped, and setCompoundDrawables keeps the bounds the other three already have.
        labelText.setCompoundDrawables(labelText.getCompoundDrawables()[0], labelText.getCompoundDrawables()[1], null, labelText.getCompoundDrawables()[3]);
        if (!labelTag.isEmpty()) {
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(labelTag);
            if (labelTag.equalsIgnoreCase("Pending Approval")) {
                labelText.setTextColor(context.getResources().getColor(R.color.red_sys));
            } else if (labelTag.equalsIgnoreCase("ADD SQUAD  ")) {
                if (activePlayers < 1) {
                    labelText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.right_arrow_gray), null);
                } else labelText.setText(activePlayers + " Players");
                labelText.setTextColor(context.getResources().getColor(R.color.color_pop));
            } else {
                labelText.setTextColor(context.getResources().getColor(R.color.color_pop));
                if (activePlayers < 1) {
                    labelText.setVisibility(View.GONE);
                } else labelText.setText(activePlayers + " Players");
            }
        } else {
            labelText.setVisibility(View.VISIBLE);
            if (activePlayers < 1) {
                labelText.setVisibility(View.GONE);
            } else labelText.setText(activePlayers + " Players");
        }
    }

    /**
     * Must be called before holders are created for the full-width layouts to be used.
     */
    public void setFullWidthLayout(boolean fullWidthLayout) {
        this.fullWidthLayout = fullWidthLayout;
    }

    /**
     * Only the first inning of each team is checked. The second team is handled last, so if both
     * first innings claim to be current, team 2 keeps the bat icon.
     */
    void highlightCurrentInnings(MatchAssignment match, MatchViewHolder view) {
        if (match.getFirstTeam().getInnings() != null) {
            List<Inning> inningsList = match.getFirstTeam().getInnings();
            if (inningsList.size() > 0 && inningsList.get(0).isCurrentInning()) {
                view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        if (match.getSecondTeam().getInnings() != null) {
            List<Inning> inningsList = match.getSecondTeam().getInnings();
            if (inningsList.size() > 0 && inningsList.get(0).isCurrentInning()) {
                view.team2NameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                view.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Sponsor holder. bannerImage is looked up only when the layout contains ivBanner, and stays
     * null otherwise.
     */
    public class SponsorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView detailsText;
        ImageView logoImage;
        TextView categoryText;
        Button yesButton;
        LinearLayout adminOptions;
        ImageView editButton;
        ImageView deleteButton;
        ImageView bannerImage;

        SponsorViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_sponsor_name);
            detailsText = (TextView) view.findViewById(R.id.tv_sponsor_details);
            logoImage = (ImageView) view.findViewById(R.id.iv_sponsor_image);
            categoryText = (TextView) view.findViewById(R.id.tv_sponsor_categ);
            yesButton = (Button) view.findViewById(R.id.btnYes);
            adminOptions = (LinearLayout) view.findViewById(R.id.ll_admin_opt);
            editButton = (ImageView) view.findViewById(R.id.btnEdit);
            deleteButton = (ImageView) view.findViewById(R.id.btnDel);
            if (view.findViewById(R.id.ivBanner) != null)
                bannerImage = (ImageView) view.findViewById(R.id.ivBanner);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
            int pos = getAdapterPosition();
            if (pos == selectedPosition)
                selectedPosition = -1;
            else selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Shared holder for the white list layouts. textFieldsLayout, optionsText and verifiedIcon are
     * set only when the inflated layout contains them and stay null otherwise.
     */
    public class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        TextView subtitleText;
        ImageView avatarImage;
        RelativeLayout mainContent;
        LinearLayout parentLayout;
        ImageView deleteButton;
        RelativeLayout selectorLayout;
        TextView approvalText;
        View extraSpacing;
        LinearLayout textFieldsLayout;
        TextView optionsText;
        ImageView verifiedIcon;

        ListItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
            subtitleText = (TextView) view.findViewById(R.id.tvType);
            avatarImage = (ImageView) view.findViewById(R.id.ivPlayer);
            mainContent = (RelativeLayout) view.findViewById(R.id.clMainContent);
            parentLayout = (LinearLayout) view.findViewById(R.id.ll_main_parent);
            deleteButton = (ImageView) view.findViewById(R.id.delete);
            selectorLayout = (RelativeLayout) view.findViewById(R.id.rl_selector);
            approvalText = (TextView) view.findViewById(R.id.tv_approval);
            extraSpacing = view.findViewById(R.id.extra_spacing_for_fab);
            if (view.findViewById(R.id.ll_text_fields) != null)
                textFieldsLayout = (LinearLayout) view.findViewById(R.id.ll_text_fields);
            if (view.findViewById(R.id.textViewOptions) != null)
                optionsText = (TextView) view.findViewById(R.id.textViewOptions);
            if (view.findViewById(R.id.textViewOptions) != null)
                optionsText = (TextView) view.findViewById(R.id.textViewOptions);
            if (view.findViewById(R.id.verified) != null)
                verifiedIcon = (ImageView) view.findViewById(R.id.verified);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Match card holder. The winner gradients, crowns, loading layout and other optional views
     * stay null when the layout lacks them, which is why the bind checks them before use.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout resultLayout;
        ConstraintLayout locationLayout;
        ConstraintLayout contentLayout;
        LinearLayout matchTagsLayout;
        TextView superOverText;
        ImageView team1Logo;
        ImageView team2Logo;
        TextView team1NameText;
        TextView team2NameText;
        TextView score1Text;
        TextView score2Text;
        TextView overs1Text;
        TextView overs2Text;
        TextView timeText;
        TextView locationText;
        TextView resultText;
        LinearLayout scheduleTimeLayout;
        TextView scheduleTimeText;
        LinearLayout loadingLayout;
        private ProgressBar progressBar;
        private View winnerGradient1;
        private View bottomSeparator;
        private View upperLine;
        ImageView playIcon;
        ImageView bannerImage;
        LinearLayout mainLayout;
        private View winnerGradientTwo;
        ImageView crown1Icon;
        ImageView crown2Icon;
        TextView optionsText;

        MatchViewHolder(View view) {
            super(view);
            resultLayout = (LinearLayout) view.findViewById(R.id.ll_result);
            locationLayout = (ConstraintLayout) view.findViewById(R.id.ll_location);
            contentLayout = (ConstraintLayout) view.findViewById(R.id.clContent);
            matchTagsLayout = (LinearLayout) view.findViewById(R.id.llMatchTags);
            superOverText = (TextView) view.findViewById(R.id.tvSuperOver);
            team1Logo = (ImageView) view.findViewById(R.id.team1);
            team2Logo = (ImageView) view.findViewById(R.id.team2);
            team1NameText = (TextView) view.findViewById(R.id.tv_team_1);
            team2NameText = (TextView) view.findViewById(R.id.tv_team_2);
            score1Text = (TextView) view.findViewById(R.id.tv_score_1);
            score2Text = (TextView) view.findViewById(R.id.tv_score_2);
            overs1Text = (TextView) view.findViewById(R.id.tv_overs_1);
            overs2Text = (TextView) view.findViewById(R.id.tv_overs_2);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            locationText = (TextView) view.findViewById(R.id.tv_location);
            resultText = (TextView) view.findViewById(R.id.tv_result);
            scheduleTimeLayout = (LinearLayout) view.findViewById(R.id.ll_schedule_time);
            scheduleTimeText = (TextView) view.findViewById(R.id.tv_schedule_time);
            if (view.findViewById(R.id.ll_transpernt_shpa) != null)
                loadingLayout = (LinearLayout) view.findViewById(R.id.ll_transpernt_shpa);
            if (view.findViewById(R.id.content_loading_progress) != null)
                progressBar = (ProgressBar) view.findViewById(R.id.content_loading_progress);
            if (view.findViewById(R.id.viewWinnerGradient1) != null)
                winnerGradient1 = view.findViewById(R.id.viewWinnerGradient1);
            if (view.findViewById(R.id.bottomTagLineSep) != null)
                bottomSeparator = view.findViewById(R.id.bottomTagLineSep);
            if (view.findViewById(R.id.upperLine) != null)
                upperLine = view.findViewById(R.id.upperLine);
            if (view.findViewById(R.id.iv_play) != null)
                playIcon = (ImageView) view.findViewById(R.id.iv_play);
            if (view.findViewById(R.id.ivBanner) != null)
                bannerImage = (ImageView) view.findViewById(R.id.ivBanner);
            if (view.findViewById(R.id.llMain) != null)
                mainLayout = (LinearLayout) view.findViewById(R.id.llMain);
            if (view.findViewById(R.id.viewWinnerGradient2) != null)
                winnerGradientTwo = view.findViewById(R.id.viewWinnerGradient2);
            if (view.findViewById(R.id.ivCrown1) != null)
                crown1Icon = (ImageView) view.findViewById(R.id.ivCrown1);
            if (view.findViewById(R.id.ivCrown2) != null)
                crown2Icon = (ImageView) view.findViewById(R.id.ivCrown2);
            optionsText = (TextView) view.findViewById(R.id.textViewOptions);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
            int pos = getAdapterPosition();
            MatchAssignment dataObj = (MatchAssignment) items.get(pos);
            startMatchDetails(dataObj, pos);
        }
    }

    public class MvpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView teamNameText;
        TextView tournamentText;
        TextView battingPointsText;
        TextView bowlingPointsText;
        TextView fieldPointsText;
        TextView totalPointsText;
        ImageView teamImage;
        TextView detailsText;

        MvpViewHolder(View view) {
            super(view);
            teamNameText = (TextView) view.findViewById(R.id.tv_team_name);
            tournamentText = (TextView) view.findViewById(R.id.tv_tounament_name);
            battingPointsText = (TextView) view.findViewById(R.id.tv_batting_points);
            bowlingPointsText = (TextView) view.findViewById(R.id.tv_bowling_points);
            fieldPointsText = (TextView) view.findViewById(R.id.tv_field_points);
            totalPointsText = (TextView) view.findViewById(R.id.tv_total_points);
            teamImage = (ImageView) view.findViewById(R.id.iv_team_image);
            detailsText = (TextView) view.findViewById(R.id.iv_details);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public class OrganizerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView tournamentText;
        TextView organisedText;
        ImageView detailsIcon;
        ImageView teamImage;

        OrganizerViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_team_name);
            tournamentText = (TextView) view.findViewById(R.id.tv_tounament_name);
            organisedText = (TextView) view.findViewById(R.id.tv_compet_organised);
            detailsIcon = (ImageView) view.findViewById(R.id.iv_details);
            teamImage = (ImageView) view.findViewById(R.id.iv_team_image);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Team holder shared by several layouts. clItemLayout, selectedIcon, lastSpacing,
     * loadingProgress and viewAllText are set only when the inflated layout contains them.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView tournamentText;
        TextView membersText;
        TextView locationText;
        ImageView logoImage;
        LinearLayout itemLayout;
        ConstraintLayout clItemLayout;
        TextView menuText;
        ImageView selectedIcon;
        public View lastSpacing;
        private ProgressBar loadingProgress;
        TextView viewAllText;

        TeamViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_team_name);
            tournamentText = (TextView) view.findViewById(R.id.tv_tounament_name);
            membersText = (TextView) view.findViewById(R.id.tv_members);
            locationText = (TextView) view.findViewById(R.id.tv_location);
            logoImage = (ImageView) view.findViewById(R.id.iv_team_image);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            if (view.findViewById(R.id.cl_item) != null) {
                clItemLayout = (ConstraintLayout) view.findViewById(R.id.cl_item);
            }
            menuText = (TextView) view.findViewById(R.id.tv_menu_option);
            if (view.findViewById(R.id.iv_selected) != null)
                selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
            if (view.findViewById(R.id.last_spacing) != null) {
                lastSpacing = view.findViewById(R.id.last_spacing);
            }
            if (view.findViewById(R.id.content_loading_progress) != null)
                loadingProgress = (ProgressBar) view.findViewById(R.id.content_loading_progress);
            if (view.findViewById(R.id.tvViewAll) != null) {
                viewAllText = (TextView) view.findViewById(R.id.tvViewAll);
            }
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getBindingAdapterPosition());
        }
    }

    /**
     * Holder for selectable rows. selectIcon, lastSpacing, loadingProgress and verifiedIcon are
     * optional and stay null when the layout lacks them, so the bind methods check them before
     * use.
     */
    public class SelectableItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        TextView typeText;
        ImageView avatarImage;
        RelativeLayout mainLayout;
        ImageView selectIcon;
        public View lastSpacing;
        private ProgressBar loadingProgress;
        ImageView verifiedIcon;

        SelectableItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
            typeText = (TextView) view.findViewById(R.id.tvType);
            avatarImage = (ImageView) view.findViewById(R.id.ivPlayer);
            mainLayout = (RelativeLayout) view.findViewById(R.id.clMainContent);
            if (view.findViewById(R.id.chkIsSelect) != null)
                selectIcon = (ImageView) view.findViewById(R.id.chkIsSelect);
            if (view.findViewById(R.id.last_spacing) != null) {
                lastSpacing = view.findViewById(R.id.last_spacing);
            }
            if (view.findViewById(R.id.content_loading_progress) != null)
                loadingProgress = (ProgressBar) view.findViewById(R.id.content_loading_progress);
            if (view.findViewById(R.id.verified) != null)
                verifiedIcon = (ImageView) view.findViewById(R.id.verified);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Highlight holder. durationText is optional, and itemRoot is the row view, which
     * bindHighlightItem gives its own click listener.
     */
    public class HighlightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        TextView timeText;
        ImageView thumbnailImage;
        TextView durationText;
        ImageView playIcon;
        View itemRoot;

        HighlightViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            thumbnailImage = (ImageView) view.findViewById(R.id.iv_thumbnail);
            if (view.findViewById(R.id.tvDuration) != null)
                durationText = (TextView) view.findViewById(R.id.tvDuration);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            itemRoot = view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Live video holder with no click handling of its own; bindVideoItem sets the row's click
     * listener.
     */
    protected class VideoViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final ShapeableImageView thumbnailImage;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvMatchTitle);
            thumbnailImage = (ShapeableImageView) itemView.findViewById(R.id.videoviewthumb);
        }
    }

    public class PlayerMomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView team1Text;
        TextView competitionText;
        TextView awardTypeText;
        ImageView badgeImage;
        TextView battingStats1Text;
        TextView bowlingStats1Text;
        TextView battingStatsText;
        TextView bowlingStatsText;
        ImageView playerImage;
        TextView tagLineText;

        PlayerMomViewHolder(View view) {
            super(view);
            team1Text = (TextView) view.findViewById(R.id.tv_team1);
            competitionText = (TextView) view.findViewById(R.id.tv_compet_name);
            awardTypeText = (TextView) view.findViewById(R.id.tv_award_type);
            badgeImage = (ImageView) view.findViewById(R.id.iv_badge);
            battingStats1Text = (TextView) view.findViewById(R.id.tv_batting_stats1);
            bowlingStats1Text = (TextView) view.findViewById(R.id.tv_bowling_stats1);
            battingStatsText = (TextView) view.findViewById(R.id.tv_batting_stats);
            bowlingStatsText = (TextView) view.findViewById(R.id.tv_bowling_stats);
            playerImage = (ImageView) view.findViewById(R.id.iv_player_image);
            tagLineText = (TextView) view.findViewById(R.id.tv_tag_line);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Award card holder: the three label, value and layout views are filled in batting, bowling
     * and fielding order by bindAwardItem.
     */
    public class AwardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        TextView typeText;
        TextView awardTitleText;
        View gradientBanner;
        TextView batStatsText;
        TextView bowlerStatsText;
        TextView fielderStatsText;
        TextView batLabel;
        TextView bowlerLabel;
        TextView fielderLabel;
        LinearLayout batLayout;
        LinearLayout bowlerLayout;
        LinearLayout fieldingLayout;
        ImageView imageView;
        ImageView removeIcon;

        AwardViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
            typeText = (TextView) view.findViewById(R.id.tvType);
            awardTitleText = (TextView) view.findViewById(R.id.tvAwardTitle);
            gradientBanner = view.findViewById(R.id.viewGradientBanner);
            batStatsText = (TextView) view.findViewById(R.id.tvBatStats);
            bowlerStatsText = (TextView) view.findViewById(R.id.tvBowlerStats);
            fielderStatsText = (TextView) view.findViewById(R.id.tvFielderStats);
            batLabel = (TextView) view.findViewById(R.id.labelBatting);
            bowlerLabel = (TextView) view.findViewById(R.id.labelBowler);
            fielderLabel = (TextView) view.findViewById(R.id.labelFielder);
            batLayout = (LinearLayout) view.findViewById(R.id.llBatting);
            bowlerLayout = (LinearLayout) view.findViewById(R.id.llBowler);
            fieldingLayout = (LinearLayout) view.findViewById(R.id.llFielding);
            imageView = (ImageView) view.findViewById(R.id.IvImage);
            removeIcon = (ImageView) view.findViewById(R.id.ivRemove);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Holds the three stat columns and the two guidelines that bindAwardPlayerItem moves when the
     * third column is absent.
     */
    public class AwardPlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView team1Text;
        TextView competitionText;
        ConstraintLayout statsLayout;
        LinearLayout contentLayout;
        TextView awardTypeText;
        ImageView badgeImage;
        TextView rankText;
        TextView battingText;
        TextView bowlingText;
        TextView battingStatsText;
        TextView bowlingStatsText;
        TextView bowling2Text;
        TextView bowlingStats2Text;
        ConstraintLayout thirdLayout;
        ImageView playerImage;
        TextView tagLineText;
        Guideline guideline2;
        Guideline guideline3;

        AwardPlayerViewHolder(View view) {
            super(view);
            team1Text = (TextView) view.findViewById(R.id.tv_team1);
            competitionText = (TextView) view.findViewById(R.id.tv_compet_name);
            statsLayout = (ConstraintLayout) view.findViewById(R.id.cl_stats);
            contentLayout = (LinearLayout) view.findViewById(R.id.clMainContent);
            awardTypeText = (TextView) view.findViewById(R.id.tv_award_type);
            badgeImage = (ImageView) view.findViewById(R.id.iv_badge);
            rankText = (TextView) view.findViewById(R.id.tv_rank);
            battingText = (TextView) view.findViewById(R.id.tv_batting);
            bowlingText = (TextView) view.findViewById(R.id.tv_bowling);
            battingStatsText = (TextView) view.findViewById(R.id.tv_batting_stats);
            bowlingStatsText = (TextView) view.findViewById(R.id.tv_bowling_stats);
            bowling2Text = (TextView) view.findViewById(R.id.tv_bowling_2);
            bowlingStats2Text = (TextView) view.findViewById(R.id.tv_bowling_stats2);
            thirdLayout = (ConstraintLayout) view.findViewById(R.id.cl_3rd);
            playerImage = (ImageView) view.findViewById(R.id.iv_player_image);
            tagLineText = (TextView) view.findViewById(R.id.tv_tag_line);
            guideline2 = (Guideline) view.findViewById(R.id.guideline2);
            guideline3 = (Guideline) view.findViewById(R.id.guideline3);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * System award holder that reuses the award row's ids; only the team, competition and stats
     * views are touched when binding.
     */
    public class SystemAwardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView team1Text;
        TextView competitionText;
        ConstraintLayout statsLayout;
        LinearLayout contentLayout;
        TextView awardTypeText;
        ImageView badgeImage;
        TextView rankText;
        TextView battingStats1Text;
        TextView bowlingStats1Text;
        TextView battingStatsText;
        TextView bowlingStatsText;
        TextView bowling2Text;
        TextView bowlingStats2Text;
        TextView tagLineText;

        SystemAwardViewHolder(View view) {
            super(view);
            team1Text = (TextView) view.findViewById(R.id.tv_team1);
            competitionText = (TextView) view.findViewById(R.id.tv_compet_name);
            statsLayout = (ConstraintLayout) view.findViewById(R.id.cl_stats);
            contentLayout = (LinearLayout) view.findViewById(R.id.clMainContent);
            awardTypeText = (TextView) view.findViewById(R.id.tv_award_type);
            badgeImage = (ImageView) view.findViewById(R.id.iv_badge);
            rankText = (TextView) view.findViewById(R.id.tv_rank);
            battingStats1Text = (TextView) view.findViewById(R.id.tv_batting_stats1);
            bowlingStats1Text = (TextView) view.findViewById(R.id.tv_bowling_stats1);
            battingStatsText = (TextView) view.findViewById(R.id.tv_batting_stats);
            bowlingStatsText = (TextView) view.findViewById(R.id.tv_bowling_stats);
            bowling2Text = (TextView) view.findViewById(R.id.tv_bowling_2);
            bowlingStats2Text = (TextView) view.findViewById(R.id.tv_bowling_stats2);
            tagLineText = (TextView) view.findViewById(R.id.tv_tag_line);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Round holder; bindRoundItem replaces this onClick by setting its own listener on the row.
     */
    public class FixtureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        TextView createFixtureText;
        ImageView addIcon;
        LinearLayout parentLayout;
        ImageView handleIcon;

        FixtureViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_fixture_title);
            createFixtureText = (TextView) view.findViewById(R.id.tv_create_fixture);
            addIcon = (ImageView) view.findViewById(R.id.iv_add);
            parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
            handleIcon = (ImageView) view.findViewById(R.id.handle);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public class RoundTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        ImageView checkedIcon;

        RoundTypeViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            checkedIcon = (ImageView) view.findViewById(R.id.iv_checked);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Fixture card holder with no click handling of its own. The winner gradients and crowns stay
     * null when the layout lacks them, and bindMatchResultItem checks all four before using them.
     */
    public class FixtureResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout resultLayout;
        ConstraintLayout locationLayout;
        ConstraintLayout contentLayout;
        LinearLayout matchTagsLayout;
        TextView superOverText;
        TextView optionsText;
        ImageView team1Logo;
        ImageView team2Logo;
        TextView team1NameText;
        TextView team2NameText;
        TextView score1Text;
        TextView score2Text;
        TextView overs1Text;
        TextView overs2Text;
        TextView timeText;
        TextView locationText;
        TextView resultText;
        Guideline topIndicatorGuideline;
        public TextView scheduleTimeText;
        LinearLayout scheduleTimeLayout;
        private View winnerGradient1;
        private View winnerGradient2;
        ImageView crown1Icon;
        ImageView crown2Icon;

        FixtureResultViewHolder(View view) {
            super(view);
            resultLayout = (LinearLayout) view.findViewById(R.id.ll_result);
            locationLayout = (ConstraintLayout) view.findViewById(R.id.ll_location);
            contentLayout = (ConstraintLayout) view.findViewById(R.id.clContent);
            matchTagsLayout = (LinearLayout) view.findViewById(R.id.llMatchTags);
            superOverText = (TextView) view.findViewById(R.id.tvSuperOver);
            optionsText = (TextView) view.findViewById(R.id.textViewOptions);
            team1Logo = (ImageView) view.findViewById(R.id.team1);
            team2Logo = (ImageView) view.findViewById(R.id.team2);
            team1NameText = (TextView) view.findViewById(R.id.tv_team_1);
            team2NameText = (TextView) view.findViewById(R.id.tv_team_2);
            score1Text = (TextView) view.findViewById(R.id.tv_score_1);
            score2Text = (TextView) view.findViewById(R.id.tv_score_2);
            overs1Text = (TextView) view.findViewById(R.id.tv_overs_1);
            overs2Text = (TextView) view.findViewById(R.id.tv_overs_2);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            locationText = (TextView) view.findViewById(R.id.tv_location);
            resultText = (TextView) view.findViewById(R.id.tv_result);
            topIndicatorGuideline = (Guideline) view.findViewById(R.id.guidelineTopIndicator);
            scheduleTimeText = (TextView) view.findViewById(R.id.tv_schedule_time);
            scheduleTimeLayout = (LinearLayout) view.findViewById(R.id.ll_schedule_time);
            if (view.findViewById(R.id.viewWinnerGradient1) != null)
                winnerGradient1 = view.findViewById(R.id.viewWinnerGradient1);
            if (view.findViewById(R.id.viewWinnerGradient2) != null)
                winnerGradient2 = view.findViewById(R.id.viewWinnerGradient2);
            if (view.findViewById(R.id.ivCrown1) != null)
                crown1Icon = (ImageView) view.findViewById(R.id.ivCrown1);
            if (view.findViewById(R.id.ivCrown2) != null)
                crown2Icon = (ImageView) view.findViewById(R.id.ivCrown2);
        }
    }

    /**
     * Small holder with a title and an image, used for both rounded player chips and the official
     * role selector layout.
     */
    protected class RoundedPlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView imageView;

        public RoundedPlayerViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Callback that holders call with the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
