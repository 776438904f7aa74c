/*
 * Binds a list of MatchAssignment records into RecyclerView rows, one card per match. Each card
 * shows team initials and logos, format, ball-type, super-over, approval and live tags, and a
 * score area whose layout depends on the match status id. Tapping a row saves the match to
 * AppPrefs and opens a screen chosen by status and AppController.isScorerMode. Tapping the scoring
 * strip resumes scoring after a 250 ms delay, and the options button hands the match to the
 * AssignmentViewBinder. Both click handlers find their match through the options button's tag,
 * which onBindViewHolder sets, so a row must be bound before either handler can act on it.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AssignmentViewBinder;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.network.TypeRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MenuNavigationConfig;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.ScoringDashBoard.Activities.ReviseOversActivity;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own row click listener, so a single instance serves every row. onClick turns
 * the clicked view back into a position through the stored RecyclerView.
 */
public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.MatchViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Used only in onClick, to map a clicked row view to its adapter position.
     */
    private RecyclerView recyclerView;
    /**
     * Backing list for every position-based call. After construction it is the caller's own list
     * object, not a copy.
     */
    private ArrayList<MatchAssignment> matches;
    /**
     * Loaded once in the constructor and reused on every bind, so no bind reads font assets.
     */
    Typeface semiboldFont, regularFont, lightFont, mediumFont;
    /**
     * Holds the match of the most recent onBindViewHolder call. Each bind overwrites it, so it is
     * only meaningful while that bind runs.
     */
    private MatchAssignment currentMatch;
    /**
     * A new Handler is created on each resumeMatch call and is used only to delay the activity
     * launch.
     */
    private Handler handler;
    /**
     * openMatch starts its usual screens through this fragment, so their results come back to the
     * fragment and not to the activity.
     */
    Fragment fragment;
    /**
     * Read from AppPrefs once, at construction. openMatch consults its preferences, so later
     * preference changes go unseen until a new adapter is built.
     */
    User user;
    /**
     * Compared with AppConstants.SCREEN_TYPE_APPROVAL to decide on the approved tag, and passed
     * through to the listener on options clicks.
     */
    String screenType;
    AssignmentViewBinder listener;
    /**
     * When true, the status branches in onBindViewHolder keep the options button hidden.
     */
    boolean hideOptions;
    /**
     * The matches argument must be non-null because addAll reads it. The field always starts null,
     * so the check below always creates a list first.
     */
    public MatchListAdapter(Context context, Fragment fragment, ArrayList<MatchAssignment> matches, RecyclerView recyclerView, String screenType, AssignmentViewBinder listener,boolean hideOptions) {
        if (this.matches == null) {
            this.matches = new ArrayList<>();
        }
        this.matches.addAll(matches);

        // The copy made just above is replaced by the caller's list. Later edits by the caller and
        // by updateMatch therefore act on the same list.
        this.matches = matches;
        this.recyclerView = recyclerView;
        this.context = context;
        this.fragment = fragment;
        // Loaded here rather than per click, so openMatch works on this snapshot of the user.
        user = AppPrefs.loadUser(context);
        semiboldFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/Proxima-Nova-Semibold.otf");
        regularFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/Proxima-Nova-Regular.otf");
        lightFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/Proxima-Nova-Light.otf");
        mediumFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/Proxima-Nova-Meduim.otf");
        this.screenType = screenType;
        this.listener = listener;
        this.hideOptions=hideOptions;
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_matches_listing_hf_tagged, parent, false);
        itemView.setOnClickListener(this);
        return new MatchViewHolder(itemView);
    }

    /**
     * Worked cases: if the field is null, a new list is made and filled from the argument. If a
     * different list is passed, the field is cleared and then filled. If the same list object is
     * passed, nothing is cleared or copied, which avoids wiping the source before reading it. If
     * null is passed, the field is cleared and stays empty. Every case ends in a full refresh.
     */
    public void setMatches(ArrayList<MatchAssignment> matches) {
        if (this.matches == null) {
            this.matches = new ArrayList<>();
        } else if (matches != this.matches) {
            this.matches.clear();
        }
        if (matches != null && matches != this.matches) {
            this.matches.addAll(matches);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero while no list exists, so RecyclerView never calls bind on a null list.
        return matches == null ? 0 : matches.size();
    }

    @Override
    public void onClick(View v) {
        // The value recyclerView.getChildAdapterPosition returns for the clicked row is used as an
        // index into matches, unless the row has no adapter position.
        int itemPosition = recyclerView.getChildAdapterPosition(v);
        // getChildAdapterPosition gives NO_POSITION when the view has no current adapter position,
        // for example while a layout change is pending. The click is then ignored instead of
        // indexing matches with -1.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        MatchAssignment match = matches.get(itemPosition);
        // The match is stored in preferences before any screen is chosen or launched.
        AppPrefs.saveMatchAssignment(context, match);
        openMatch(match);
    }

    /**
     * The lambda captures the holder, not the match. It reads the button's tag when clicked, so a
     * recycled holder reports the match it was bound to last.
     */
    public void bindOptionsListener(final MatchViewHolder holder) {
        holder.optionsButton.setOnClickListener(v -> onOptionsClicked(holder, v));
    }

    /**
     * Searches linearly for the first match with this id, then stops. On delete it removes the
     * item and calls notifyItemRemoved so the following rows shift without a full refresh.
     * Otherwise it sets the player-of-the-match flag to true and rebinds only that row. An unknown
     * id changes nothing. The break also matters after a removal, because every later index has
     * shifted by one.
     */
    public void updateMatch(int matchID, boolean isDeleted) {

        for (int i = 0; i < matches.size(); i++) {
            if (matches.get(i).getId() == matchID) {
                if (isDeleted) {
                    matches.remove(i);
                    notifyItemRemoved(i);
                } else {
                    matches.get(i).setPlayerOfTheMatch(true);
                    notifyItemChanged(i);
                }
                break;
            }
        }

    }

    @Override
    public void onBindViewHolder(MatchViewHolder holder, int position) {
        // All later reads in this bind go through currentMatch, so the whole method depends on
        // this assignment coming first.
        currentMatch = matches.get(position);
        // Fonts and visibilities are reset on every bind because holders are recycled. Values left
        // by the previous row would otherwise carry over.
        holder.teamOneName.setTypeface(semiboldFont);
        holder.teamTwoName.setTypeface(semiboldFont);
        holder.teamOneScore.setTypeface(semiboldFont);
        holder.teamTwoScore.setTypeface(semiboldFont);
        holder.teamOneOvers.setTypeface(lightFont);
        holder.teamTwoOvers.setTypeface(lightFont);
        holder.resultText.setTypeface(semiboldFont);
        holder.timeText.setTypeface(semiboldFont);
        holder.scheduleTime.setTypeface(mediumFont);
        if(holder.locationText!=null) {
            holder.locationText.setTypeface(semiboldFont);
        }
        // Baseline layout: the separator above is shown, and the scoring strip and separator below
        // are hidden. The upcoming, toss-done and ongoing branches reverse this.
        holder.separatorAbove.setVisibility(View.VISIBLE);
        holder.scoringLayout.setVisibility(View.GONE);
        holder.separatorBelow.setVisibility(View.GONE);
        holder.teamOneName.setVisibility(View.VISIBLE);
        holder.teamTwoName.setVisibility(View.VISIBLE);
        AppUtils.applyGradientText(context.getString(R.string.tv_start_scoring), holder.scoringText);
        // Set the padding here
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.getResources().getDisplayMetrics());
        holder.content.setPadding(0, padding, 0, padding * 2);
        holder.superOverLabel.setVisibility(View.GONE);
        // Tags are collected in a fixed order: the match format, then the ball type, then at most
        // one super-over tag. Their index in this list later decides each tag's colour.
        ArrayList<MenuNavigationConfig> matchTagsList = new ArrayList<MenuNavigationConfig>();
        if (currentMatch.getMatchFormat() != null && !currentMatch.getMatchFormat().isEmpty()) {
            MenuNavigationConfig menuNavigationConfig = new MenuNavigationConfig();
            menuNavigationConfig.setType(currentMatch.getMatchFormat());
            matchTagsList.add(menuNavigationConfig);
        }
        // The ball type is skipped when it is empty or equals "other" in any letter case.
        if (currentMatch.getBallType() != null && !currentMatch.getBallType().isEmpty() && !currentMatch.getBallType().equalsIgnoreCase("other")) {
            MenuNavigationConfig menuNavigationConfig = new MenuNavigationConfig();
            menuNavigationConfig.setType(currentMatch.getBallType());
            matchTagsList.add(menuNavigationConfig);
        }
        // This flag also decides, in the ongoing and completed branches, whether scores come from
        // per-team super-over innings instead of a single inning.
        boolean showSuperOverTag = false;
        if (currentMatch.getInnings() != null) {
            for (int i = 0; i < currentMatch.getInnings().size(); i++) {
                // Only an inning whose type id equals 2929 adds a tag, named from the inning type.
                // The flag stops later innings with that id from adding duplicates.
                if (currentMatch.getInnings().get(i).getInningType() != null && currentMatch.getInnings().get(i).getInningType().getId() == 2929) {
                    if (!showSuperOverTag) {
                        MenuNavigationConfig menuNavigationConfig = new MenuNavigationConfig();
                        menuNavigationConfig.setType(currentMatch.getInnings().get(i).getInningType().getName());
                        matchTagsList.add(menuNavigationConfig);
                        showSuperOverTag=true;
                    }

                }
            }
        }
        // A recycled holder still holds the previous row's tag views, so they are removed before
        // new ones are added.
        if (holder.tagsLayout.getChildCount() > 0) {
            holder.tagsLayout.removeAllViews();
        }
        // The tint comes from the tag's position in the list, not from its text. A match with a
        // format and a ball type gets green_tag_color, then color_pop. If the format is missing,
        // the ball type moves to index 0 and turns green.
        for (int i = 0; i < matchTagsList.size(); i++) {
            // The tag is inflated with no parent, so its layout params are built explicitly below
            // before it is added.
            TextView child = (TextView) LayoutInflater.from(this.context).inflate(R.layout.item_match_tags, null);
            if (i == 1) {
                child.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_pop));
            } else if (i == 0) {
                child.setBackgroundTintList(context.getResources().getColorStateList(R.color.green_tag_color));
            } else if (i == 3) {
                child.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_red_live));
            } else if (i == 2) {
                child.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_yelowish));
            }
            child.setText(matchTagsList.get(i).getType());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The right margin, from AppUtils.pxToDp(30f), spaces each tag from the next one in
            // tagsLayout.
            params.setMargins(0, 0, (int) AppUtils.pxToDp(30f, context), 0);
            child.setLayoutParams(params);
            holder.tagsLayout.addView(child);
        }
        // The approved tag appears only on the approval screen type, when isApproved equals "yes"
        // in any case. It is appended after the coloured tags.
        if (screenType != null && screenType.equalsIgnoreCase(AppConstants.SCREEN_TYPE_APPROVAL) && currentMatch.getIsApproved() != null && currentMatch.getIsApproved().equalsIgnoreCase("yes")) {
            ConstraintLayout approvedTag = (ConstraintLayout) LayoutInflater.from(this.context).inflate(R.layout.item_match_tags_approved, null);
            holder.tagsLayout.addView(approvedTag);
        }
        // The live tag is added when getIsLive() returns exactly 1. It uses the same right margin
        // as the other tags.
        if (currentMatch.getIsLive() == 1) {
            LinearLayout liveTag = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.item_match_live_tags, null);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, (int) AppUtils.pxToDp(30f, context), 0);
            liveTag.setLayoutParams(params);
            holder.tagsLayout.addView(liveTag);
        }
        // With a title and a match type name, the text is the title, a space, "| ", a space and
        // the type name. For example, "Final" and "T20" give "Final |  T20", with two spaces after
        // the bar.
        if (currentMatch.getMatchTitle() != null && !currentMatch.getMatchTitle().isEmpty()) {
            holder.timeText.setVisibility(View.VISIBLE);
            if (currentMatch.getMatch_type() != null && currentMatch.getMatch_type().getName() != null && !currentMatch.getMatch_type().getName().isEmpty()) {
                holder.timeText.setMaxLines(2);
                holder.timeText.setText(String.format("%s%s| %s%s", currentMatch.getMatchTitle(), " ", " ", currentMatch.getMatch_type().getName()));
            } else
                holder.timeText.setText(currentMatch.getMatchTitle());
        } else {
            // With no title, the text is reset to a single space and the view is removed from
            // layout.
            holder.timeText.setText(" ");
            holder.timeText.setVisibility(View.GONE);
        }

        // The schedule string is shown exactly as the model gives it; no date formatting happens
        // here.
        if (currentMatch.getScheduledDateTime() != null && !currentMatch.getScheduledDateTime().isEmpty()) {
            holder.scheduleLayout.setVisibility(View.VISIBLE);
            holder.scheduleTime.setText(currentMatch.getScheduledDateTime());
        } else {
            holder.scheduleLayout.setVisibility(View.GONE);
        }
        // Winner highlights start hidden on every bind. Only the completed/concluded branch can
        // show them again. The null checks are needed because the holder leaves these views null
        // when the layout lacks them.
        if (holder.winnerGradientOne != null && holder.winnerGradientTwo != null && holder.crownOne != null && holder.crownTwo != null) {
            holder.winnerGradientOne.setVisibility(View.GONE);
            holder.winnerGradientTwo.setVisibility(View.GONE);
            holder.crownOne.setVisibility(View.GONE);
            holder.crownTwo.setVisibility(View.GONE);
        }
        // Team names show initials only when the team exists and its initials are not blank.
        if (currentMatch.getTeamA() != null && AppUtils.isNotBlank(currentMatch.getTeamA().getInitials())) {
            holder.teamOneName.setText(currentMatch.getTeamA().getInitials());
        }
        if (currentMatch.getTeamB() != null && AppUtils.isNotBlank(currentMatch.getTeamB().getInitials())) {
            holder.teamTwoName.setText(currentMatch.getTeamB().getInitials());
        }
        if (currentMatch.getTeamA() != null) {
            // Logos are reloaded through ImageLoader.loadImageNoCache on every bind of the row.
            ImageLoader.loadImageNoCache(context, currentMatch.getTeamA().getLogo(), holder.teamOneLogo);
        }
        if (currentMatch.getTeamB() != null) {
            ImageLoader.loadImageNoCache(context, currentMatch.getTeamB().getLogo(), holder.teamTwoLogo);
        }
        // The tag line is rendered through AppUtils.setHtmlText. The upcoming branch may later
        // replace it with the ground title.
        if (currentMatch != null && currentMatch.getTagLine() != null) {
            AppUtils.setHtmlText(holder.resultText, currentMatch.getTagLine());

        }
        // By default the result row is shown and the location row hidden. Only the upcoming branch
        // with a ground title swaps them.
        holder.resultLayout.setVisibility(View.VISIBLE);
        if (holder.locationLayout != null)
            holder.locationLayout.setVisibility(View.GONE);

        // A single branch runs, chosen by the status id. getStatus() is dereferenced without a
        // check, so every bound match needs a status.
        if (currentMatch.getStatus().getId() == AppConstants.STATUS_UPCOMING) {
            holder.separatorAbove.setVisibility(View.GONE);
            holder.scoringLayout.setVisibility(View.VISIBLE);
            holder.separatorBelow.setVisibility(View.VISIBLE);
            // A non-empty ground title replaces the result row with a location row that shows the
            // title.
            if (currentMatch.getGround() != null && currentMatch.getGround().getTitle() != null && !currentMatch.getGround().getTitle().isEmpty()) {
                holder.resultLayout.setVisibility(View.GONE);
                holder.locationLayout.setVisibility(View.VISIBLE);
                holder.locationText.setText(currentMatch.getGround().getTitle());
            } else {
                holder.resultLayout.setVisibility(View.VISIBLE);
                holder.locationLayout.setVisibility(View.GONE);
            }
            // For upcoming matches the score views show team initials, and the name views are made
            // INVISIBLE. The initials therefore sit in the score position while the names keep
            // their layout space.
            if (currentMatch.getTeamA() != null && AppUtils.isNotBlank(currentMatch.getTeamA().getInitials())) {
                holder.teamOneScore.setText(currentMatch.getTeamA().getInitials());
            }
            if (currentMatch.getTeamB() != null && AppUtils.isNotBlank(currentMatch.getTeamB().getTitle())) {
                holder.teamTwoScore.setText(currentMatch.getTeamB().getInitials());
            }
            holder.teamOneScore.setTypeface(semiboldFont);
            holder.teamTwoScore.setTypeface(semiboldFont);
            holder.teamOneScore.setTextColor(context.getResources().getColor(R.color.black));
            holder.teamTwoScore.setTextColor(context.getResources().getColor(R.color.black));
            // INVISIBLE is used instead of GONE, so the hidden names still take up space and the
            // card keeps its shape.
            holder.teamTwoName.setVisibility(View.INVISIBLE);
            holder.teamOneName.setVisibility(View.INVISIBLE);

            holder.teamOneScore.setVisibility(View.VISIBLE);
            holder.teamOneOvers.setVisibility(View.INVISIBLE);


            holder.teamTwoScore.setVisibility(View.VISIBLE);
            holder.teamTwoOvers.setVisibility(View.INVISIBLE);
            if(hideOptions){
                holder.optionsButton.setVisibility(View.GONE);
            }else{
                holder.optionsButton.setVisibility(View.VISIBLE);
            }
            // No team bats before the toss, so both bat icons are cleared.
            holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A ground title that is present, even if empty, overrides the tag line in the result
            // text; otherwise the tag line is set again.
            if (currentMatch.getGround() != null && currentMatch.getGround().getTitle() != null) {
                AppUtils.setHtmlText(holder.resultText, currentMatch.getGround().getTitle());
            } else {
                AppUtils.setHtmlText(holder.resultText, currentMatch.getTagLine());
            }
        } else if (currentMatch.getStatus().getId() == AppConstants.STATUS_TOSS_DONE) {
            // After the toss, the scoring strip shows the resume label, and both teams start at
            // the default score and overs.
            holder.separatorAbove.setVisibility(View.GONE);
            holder.scoringLayout.setVisibility(View.VISIBLE);
            holder.separatorBelow.setVisibility(View.VISIBLE);
            holder.scoringText.setText(context.getString(R.string.resume_scoring));

            AppUtils.applyGradientText(context.getString(R.string.resume_scoring), holder.scoringText);

            holder.teamOneScore.setVisibility(View.VISIBLE);
            holder.teamOneOvers.setVisibility(View.VISIBLE);


            holder.teamTwoScore.setVisibility(View.VISIBLE);

            if(!hideOptions){
                holder.optionsButton.setVisibility(View.VISIBLE);
            }


            holder.teamTwoOvers.setVisibility(View.VISIBLE);
            holder.teamTwoScore.setText(AppConstants.DEFAULT_SCORE);
            holder.teamTwoOvers.setText(AppConstants.DEFAULT_OVERS);

            holder.teamOneScore.setText(AppConstants.DEFAULT_SCORE);
            holder.teamOneOvers.setText(AppConstants.DEFAULT_OVERS);

            // The batting team id from AppUtils.getBattingTeamId is compared with team A first and
            // then team B. Team A's bat icon is drawn at the end of its name, and team B's at the
            // start of its name. If neither id matches, both icons are cleared. getTeamA() must be
            // non-null here.
            int battingTeamId = AppUtils.getBattingTeamId(currentMatch);
            if (battingTeamId == currentMatch.getTeamA().getId()) {
                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (battingTeamId == currentMatch.getTeamB().getId()) {
                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
            } else {
                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else if (currentMatch.getStatus().getId() == AppConstants.STATUS_ONGOING) {
            // For an ongoing match, each inning is assigned to team A or team B by its batting
            // team id. A later inning for the same team overwrites an earlier one, so the last
            // matching inning in list order wins.
            holder.optionsButton.setVisibility(View.GONE);
            holder.separatorAbove.setVisibility(View.GONE);
            holder.scoringLayout.setVisibility(View.VISIBLE);
            holder.separatorBelow.setVisibility(View.VISIBLE);
            holder.scoringText.setText(context.getString(R.string.resume_scoring));
            AppUtils.applyGradientText(context.getString(R.string.resume_scoring), holder.scoringText);

            if(!hideOptions){
                holder.optionsButton.setVisibility(View.VISIBLE);
            }

            if (currentMatch.getInnings() != null) {
                for (int i = 0; i < currentMatch.getInnings().size(); i++) {
                    if (currentMatch.getInnings().get(i).getBatting() != null && currentMatch.getInnings().get(i).getBatting().getTeam_id() == currentMatch.getTeamA().getId()) {
                        holder.teamOneScore.setVisibility(View.VISIBLE);
                        holder.teamOneOvers.setVisibility(View.VISIBLE);
                        // An in-progress or completed inning shows runs/wickets and "(" plus the
                        // current over plus OVERS_SUFFIX. For example, runs 120, wickets 3 and
                        // over 15.2 give "120/3" and "(15.2" followed by the suffix.
                        if (currentMatch.getInnings().get(i).getInningStatus().equalsIgnoreCase(AppConstants.INNING_STATUS_IN_PROGRESS) || currentMatch.getInnings().get(i).getInningStatus().equalsIgnoreCase(AppConstants.INNING_STATUS_COMPLETED)) {
                            if (!showSuperOverTag) {
                                holder.teamOneScore.setText(currentMatch.getInnings().get(i).getBatting().getRuns() + "/" + currentMatch.getInnings().get(i).getBatting().getFallWickets());
                                holder.teamOneOvers.setText("(" + currentMatch.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.OVERS_SUFFIX);
                            } else {
                                // With a super over and more than three innings, team one's
                                // innings are replaced by innings 0 and 3. setInningScores then
                                // writes the first into the score view and the second into the
                                // overs view. The replacement is stored on the model, so it
                                // remains for later binds.
                                if(currentMatch.getInnings().size() > 3) {
                                    ArrayList<Inning> superOver = new ArrayList<>();
                                    superOver.add(currentMatch.getInnings().get(0));
                                    superOver.add(currentMatch.getInnings().get(3));
                                    currentMatch.getFirstTeam().setInnings(superOver);
                                }
                                if (currentMatch.getFirstTeam() != null && currentMatch.getFirstTeam().getInnings() != null) {
                                    setInningScores(currentMatch.getFirstTeam().getInnings(), holder.teamOneScore, holder.teamOneOvers);
                                }
                            }
                            // The bat icon is set only when this inning is marked as current.
                            // Otherwise the icons are left as they were.
                            if (currentMatch.getInnings().get(i).isCurrentInning()) {
                                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        } else {
                            // An inning not yet started shows default values. In super-over mode
                            // only the overs text is reset, and the score view keeps what was
                            // written earlier.
                            if (!showSuperOverTag) {
                                holder.teamOneScore.setText(AppConstants.DEFAULT_SCORE);
                                holder.teamOneOvers.setText(AppConstants.DEFAULT_OVERS);
                                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                holder.teamOneOvers.setText(AppConstants.DEFAULT_OVERS);
                            }
                        }
                    } else if (currentMatch.getInnings().get(i).getBatting() != null && currentMatch.getInnings().get(i).getBatting().getTeam_id() == currentMatch.getTeamB().getId()) {
                        holder.teamTwoScore.setVisibility(View.VISIBLE);
                        holder.teamTwoOvers.setVisibility(View.VISIBLE);
                        if (currentMatch.getInnings().get(i).getInningStatus().equalsIgnoreCase(AppConstants.INNING_STATUS_IN_PROGRESS) || currentMatch.getInnings().get(i).getInningStatus().equalsIgnoreCase(AppConstants.INNING_STATUS_COMPLETED)) {
                            if (!showSuperOverTag) {
                                holder.teamTwoScore.setText(currentMatch.getInnings().get(i).getBatting().getRuns() + "/" + currentMatch.getInnings().get(i).getBatting().getFallWickets());
                                holder.teamTwoOvers.setText("(" + currentMatch.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.OVERS_SUFFIX);
                            } else {
                                // Team two's super-over pair is innings 1 and 2, taken once there
                                // are more than two innings, and is written back to the second
                                // team the same way.
                                if(currentMatch.getInnings().size() > 2) {
                                    ArrayList<Inning> superOver = new ArrayList<>();
                                    superOver.add(currentMatch.getInnings().get(1));
                                    superOver.add(currentMatch.getInnings().get(2));
                                    currentMatch.getSecondTeam().setInnings(superOver);
                                }
                                if (currentMatch.getSecondTeam() != null && currentMatch.getSecondTeam().getInnings() != null) {
                                    setInningScores(currentMatch.getSecondTeam().getInnings(), holder.teamTwoScore, holder.teamTwoOvers);
                                }
                            }
                            // When team two's inning is current, its icon is drawn at the start of
                            // the name, mirroring team one's end position.
                            if (currentMatch.getInnings().get(i).isCurrentInning()) {
                                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                            }
                        } else {
                            if (!showSuperOverTag) {
                                holder.teamTwoScore.setText(AppConstants.DEFAULT_SCORE);
                                holder.teamTwoOvers.setText(AppConstants.DEFAULT_OVERS);
                                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            } else {
                                holder.teamTwoOvers.setText(AppConstants.DEFAULT_OVERS);
                            }
                        }
                    }
                }
            }
        } else if (currentMatch.getStatus().getId() == AppConstants.STATUS_COMPLETED || currentMatch.getStatus().getId() == AppConstants.STATUS_CONCLUDED) {
            // For completed or concluded matches every inning is shown, whatever its inning
            // status, using the same last-one-wins mapping and super-over pairing as the ongoing
            // branch.
            if(hideOptions){
                holder.optionsButton.setVisibility(View.GONE);
            }else{
                holder.optionsButton.setVisibility(View.VISIBLE);
            }
            if (currentMatch.getInnings() != null) {
                for (int i = 0; i < currentMatch.getInnings().size(); i++) {
                    if (currentMatch.getInnings().get(i).getBatting().getTeam_id() == currentMatch.getTeamA().getId()) {
                        holder.teamOneScore.setVisibility(View.VISIBLE);
                        holder.teamOneOvers.setVisibility(View.VISIBLE);
                        if (!showSuperOverTag) {
                            holder.teamOneScore.setText(currentMatch.getInnings().get(i).getBatting().getRuns() + "/" + currentMatch.getInnings().get(i).getBatting().getFallWickets());
                            holder.teamOneOvers.setText("(" + currentMatch.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.OVERS_SUFFIX);
                        } else {
                            if(currentMatch.getInnings().size() > 3) {
                                ArrayList<Inning> superOver = new ArrayList<>();
                                superOver.add(currentMatch.getInnings().get(0));
                                superOver.add(currentMatch.getInnings().get(3));
                                currentMatch.getFirstTeam().setInnings(superOver);
                            }
                            if (currentMatch.getFirstTeam() != null && currentMatch.getFirstTeam().getInnings() != null) {
                                setInningScores(currentMatch.getFirstTeam().getInnings(), holder.teamOneScore, holder.teamOneOvers);
                            }
                        }
                    } else if (currentMatch.getInnings().get(i).getBatting().getTeam_id() == currentMatch.getTeamB().getId()) {
                        holder.teamTwoScore.setVisibility(View.VISIBLE);
                        holder.teamTwoOvers.setVisibility(View.VISIBLE);
                        if (!showSuperOverTag) {
                            holder.teamTwoScore.setText(currentMatch.getInnings().get(i).getBatting().getRuns() + "/" + currentMatch.getInnings().get(i).getBatting().getFallWickets());
                            holder.teamTwoOvers.setText("(" + currentMatch.getInnings().get(i).getInningSummary().getCurrentOver() + AppConstants.OVERS_SUFFIX);
                        } else {
                            if(currentMatch.getInnings().size() > 2) {
                                ArrayList<Inning> superOver = new ArrayList<>();
                                superOver.add(currentMatch.getInnings().get(1));
                                superOver.add(currentMatch.getInnings().get(2));
                                currentMatch.getSecondTeam().setInnings(superOver);
                            }
                            if (currentMatch.getSecondTeam() != null && currentMatch.getSecondTeam().getInnings() != null) {
                                setInningScores(currentMatch.getSecondTeam().getInnings(), holder.teamTwoScore, holder.teamTwoOvers);
                            }
                        }
                    }
                }
            }
            // Half of the 10 dp padding value. At a density of 2.0 that is 10 px, applied to the
            // top and bottom when a winner is shown.
            int threshold = padding / 2;
            // The winner is matched against firstTeam and secondTeam ids, not teamA and teamB. If
            // the winning id matches neither, no highlight appears, but the padding is still
            // reduced.
            if (currentMatch.getMatchResult() != null && currentMatch.getMatchResult().getWinning_team() > 0 && currentMatch.getFirstTeam() != null && currentMatch.getSecondTeam() != null && holder.winnerGradientOne != null && holder.winnerGradientTwo != null && holder.crownOne != null && holder.crownTwo != null) {
                holder.content.setPadding(0, threshold, 0, threshold); // 50% smaller vertical padding
                if (currentMatch.getMatchResult().getWinning_team() == currentMatch.getFirstTeam().getId()) {
                    holder.winnerGradientOne.setVisibility(View.VISIBLE);
                    holder.winnerGradientTwo.setVisibility(View.GONE);
                    holder.crownOne.setVisibility(View.VISIBLE);
                    holder.crownTwo.setVisibility(View.GONE);
                } else if (currentMatch.getMatchResult().getWinning_team() == currentMatch.getSecondTeam().getId()) {
                    holder.winnerGradientTwo.setVisibility(View.VISIBLE);
                    holder.winnerGradientOne.setVisibility(View.GONE);
                    holder.crownTwo.setVisibility(View.VISIBLE);
                    holder.crownOne.setVisibility(View.GONE);
                }

            }
            // A finished match has no batting side, so both bat icons are cleared.
            holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (currentMatch.getStatus().getId() == AppConstants.STATUS_CANCELLED) {
            // A cancelled match hides the options button and clears the bat icons. Score views
            // keep the visibility set earlier in this bind.
            holder.optionsButton.setVisibility(View.GONE);
            holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else if (currentMatch.getStatus().getId() == AppConstants.STATUS_POSTPONED) {
            holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // A postponed match hides the score and overs views. Zero texts are still written into
            // them.
            holder.teamOneScore.setVisibility(View.GONE);
            holder.teamOneOvers.setVisibility(View.GONE);


            holder.teamTwoScore.setVisibility(View.GONE);
            holder.teamTwoOvers.setVisibility(View.GONE);
            holder.teamOneScore.setText("0/0");
            holder.teamOneOvers.setText("(" + 0 + AppConstants.OVERS_SUFFIX);

            holder.teamTwoScore.setText("0/0");
            holder.teamTwoOvers.setText("(" + 0 + AppConstants.OVERS_SUFFIX);

        }

        // The visibility chosen above is kept only when AppController.isOptionsEnabled is true and
        // either scorer mode is off or the match is completed. For example, in scorer mode an
        // ongoing match always ends with the button hidden.
        if ((!AppController.isScorerMode || currentMatch.getStatus().getId() == AppConstants.STATUS_COMPLETED) && AppController.isOptionsEnabled) {
            // options button keeps the visibility set above
        } else {
            holder.optionsButton.setVisibility(View.GONE);
        }
        // The listener is re-attached on every bind. The tag set next is the value both click
        // handlers read, which ties the recycled holder to this row's match.
        bindOptionsListener(holder);
        holder.optionsButton.setTag(currentMatch);
        // The scoring strip resumes through resumeMatch using the tagged match, not currentMatch,
        // which later binds change.
        holder.scoringLayout.setOnClickListener(v -> onScoringClicked(holder, v));
        if (holder.loadingProgress != null) {
            // Only the last row can show the progress bar, and it hides the bar when its match has
            // the dismiss-loader flag. Every other row always hides it.
            if (position == matches.size() - 1) {
                holder.loadingProgress.setVisibility(currentMatch.isDismissLoader() ? View.GONE : View.VISIBLE);
            } else {
                holder.loadingProgress.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Writes the first inning into the score view and the second into the overs view, each as
     * runs/wickets, a space, the current over and " Ov". For example, 12 runs, 1 wicket and over
     * 1.0 give "12/1 1.0 Ov". An empty list leaves both views unchanged.
     */
    private void setInningScores(List<Inning> innings, TextView scoreText, TextView oversText) {
        if (innings.size() > 0) {
            Inning inning = innings.get(0);
            scoreText.setText(inning.getBatting().getRuns() + "/" + inning.getBatting().getFallWickets() + " " +
                    inning.getInningSummary().getCurrentOver() + " Ov");
        }
        if (innings.size() > 1) {
            Inning inning = innings.get(1);
            oversText.setText(inning.getBatting().getRuns() + "/" + inning.getBatting().getFallWickets() + " " +
                    inning.getInningSummary().getCurrentOver() + " Ov");
        }
    }

    /**
     * Passes the screen type, the options button itself and the match tagged on it during bind to
     * the listener.
     */
    private void onOptionsClicked(MatchViewHolder matchViewHolder, View view) {
        MatchAssignment matchAssignment = (MatchAssignment) matchViewHolder.optionsButton.getTag();
        listener.onAssignmentBound(screenType, matchViewHolder.optionsButton, matchAssignment);
    }

    /**
     * Each of these three launchers just starts the given intent. They exist so the delayed
     * runnables in resumeMatch can each call one by name.
     */
    private void launchDashboard(Intent intent) {
        context.startActivity(intent);
    }

    private void launchStartInning(Intent intent) {
        context.startActivity(intent);
    }

    private void launchChooseTeam(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The tag is set on every bind, so it is null only if the row was never bound. In that case
     * the tap does nothing.
     */
    private void onScoringClicked(MatchViewHolder matchViewHolder, View view) {
        if (matchViewHolder.optionsButton.getTag() != null) {
            resumeMatch((MatchAssignment) matchViewHolder.optionsButton.getTag());
        }

    }


    /**
     * Completed or concluded matches open MatchDetailActivityNew through the fragment with request
     * code 20. In scorer mode an ongoing match opens DashboardActivity through the activity with
     * request code 11; toss-done opens StartFirstInningActivity, and any other status opens
     * ChooseTeamActivity. Those scorer-mode launches carry no extras and return early. Outside
     * scorer mode the detail screen opens, with the "match" and "matchId" extras, whichever way
     * the preference check goes.
     */
    private void openMatch(MatchAssignment match) {
        Intent intent;
        if (match.getStatus().getId() == AppConstants.STATUS_COMPLETED || match.getStatus().getId() == AppConstants.STATUS_CONCLUDED) {
            intent = new Intent(context, MatchDetailActivityNew.class);
        } else {
            if (AppController.isScorerMode) {
                if (match.getStatus() != null && match.getStatus().getId() == AppConstants.STATUS_ONGOING) {
                    intent = new Intent(context, DashboardActivity.class);
                    ((Activity) context).startActivityForResult(intent, 11);
                    return;
                } else if (match.getStatus() != null && match.getStatus().getId() == AppConstants.STATUS_TOSS_DONE) {
                    intent = new Intent(context, StartFirstInningActivity.class);
                } else {
                    intent = new Intent(context, ChooseTeamActivity.class);
                }
                context.startActivity(intent);
                return;
            } else if (AppUtils.hasPreferenceYes(user.getPreferences(), AppConstants.PREF_MATCH_DETAILS)) {
                intent = new Intent(context, MatchDetailActivityNew.class);
            } else {
                intent = new Intent(context, MatchDetailActivityNew.class);

            }
        }
        // Only the paths that reach this point attach the match object and its id as extras.
        intent.putExtra("match", match);
        intent.putExtra("matchId", match.getId());
        fragment.startActivityForResult(intent, 20);
    }


    /**
     * A delayed match goes to the revise-overs screen and nothing else happens. Otherwise player
     * types are prefetched when the activity is alive and online, and the match is saved to
     * AppPrefs. The target is then chosen: ongoing or completed opens DashboardActivity, toss-done
     * opens StartFirstInningActivity, and anything else opens ChooseTeamActivity. Each launch is
     * posted 250 ms later on the handler, with FLAG_ACTIVITY_NEW_TASK added.
     */
    private void resumeMatch(MatchAssignment match) {
        // The context is cast to Activity, so this method fails with a ClassCastException when the
        // adapter was built with a non-Activity context.
        Activity activity = (Activity) this.context;
        if(match.isDelayed()){
            openReviseOvers(match,activity);
            return;
        }
        Intent intent;
        // new Handler() binds to the calling thread's looper. This method runs from a click, so
        // the launch runs on the main thread.
        handler = new Handler();
        if (activity != null && !activity.isFinishing() && NetworkUtils.isConnected(activity)) {
            TypeRepository.getInstance().loadPlayerTypes();
        }
        if (match.getStatus() != null && (match.getStatus().getId() == AppConstants.STATUS_ONGOING || match.getStatus().getId() == AppConstants.STATUS_COMPLETED)) {
            // Each branch saves the match before posting its launch, so the preference holds this
            // match by the time the delayed start runs.
            AppPrefs.saveMatchAssignment(this.context, match);
            intent = new Intent(this.context, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handler.postDelayed(() -> launchDashboard(intent), 250);

        } else if (match.getStatus() != null && match.getStatus().getId() == AppConstants.STATUS_TOSS_DONE) {
            AppPrefs.saveMatchAssignment(this.context, match);
            intent = new Intent(this.context, StartFirstInningActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handler.postDelayed(() -> launchStartInning(intent), 250);

        } else {
            AppPrefs.saveMatchAssignment(this.context, match);
            intent = new Intent(this.context, ChooseTeamActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handler.postDelayed(() -> launchChooseTeam(intent), 250);
        }

    }
    /**
     * Sends the match under "matchAssignmentObj" and starts ReviseOversActivity for a result with
     * request code 10, through the given activity.
     */
    private void openReviseOvers(MatchAssignment match,Activity activity) {
        Intent intent;
        intent = new Intent(this.context, ReviseOversActivity.class);
        intent.putExtra("matchAssignmentObj", match);
        activity.startActivityForResult(intent, 10);
    }
    /**
     * Caches every view a row needs. The views that are looked up conditionally stay null when the
     * inflated layout lacks them, which is why several are null-checked in onBindViewHolder.
     */
    protected class MatchViewHolder extends RecyclerView.ViewHolder {
        public TextView superOverLabel;
        public TextView teamOneName;
        public TextView teamOneScore;
        public TextView teamOneOvers;

        public TextView teamTwoName;
        public TextView teamTwoScore;
        public TextView teamTwoOvers;

        public ImageView teamOneLogo;
        public ImageView teamTwoLogo;

        public TextView resultText;
        public TextView timeText;

        public TextView optionsButton;
        public LinearLayout resultLayout;
        public LinearLayout scheduleLayout;
        public TextView scheduleTime;
        /**
         * These private fields are still read directly by the enclosing adapter, because Java lets
         * an outer class access its inner class's private members.
         */
        private View winnerGradientOne;
        private View winnerGradientTwo;
        public ImageView crownOne, crownTwo;
        public LinearLayout tagsLayout;

        public LinearLayout scoringLayout;
        public TextView scoringText;
        private View separatorAbove;
        private View separatorBelow;
        private ConstraintLayout content;
        public TextView locationText;
        private ConstraintLayout locationLayout;
        private ProgressBar loadingProgress;

        /**
         * Views are found once per holder, so onBindViewHolder never searches the view tree.
         */
        public MatchViewHolder(View itemView) {
            super(itemView);
            superOverLabel = itemView.findViewById(R.id.tvSuperOver);
            content = itemView.findViewById(R.id.clContent);
            tagsLayout = itemView.findViewById(R.id.llMatchTags);
            teamOneName = itemView.findViewById(R.id.tv_team_1);
            teamOneScore = itemView.findViewById(R.id.tv_score_1);
            teamOneOvers = itemView.findViewById(R.id.tv_overs_1);

            teamTwoName = itemView.findViewById(R.id.tv_team_2);
            teamTwoScore = itemView.findViewById(R.id.tv_score_2);
            teamTwoOvers = itemView.findViewById(R.id.tv_overs_2);

            scheduleTime = itemView.findViewById(R.id.tv_schedule_time);
            scheduleLayout = itemView.findViewById(R.id.ll_schedule_time);
            resultText = itemView.findViewById(R.id.tv_result);

            teamOneLogo = itemView.findViewById(R.id.team1);
            teamTwoLogo = itemView.findViewById(R.id.team2);

            resultLayout = itemView.findViewById(R.id.ll_result);
            // Each optional view is looked up twice: once to test for presence, then again to
            // assign it. When the id is absent, the field keeps its null default.
            if (itemView.findViewById(R.id.content_loading_progress) != null) {
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);
            }
            if (itemView.findViewById(R.id.ll_location) != null) {
                locationLayout = itemView.findViewById(R.id.ll_location);
            }
            if (itemView.findViewById(R.id.tv_location) != null) {
                locationText = itemView.findViewById(R.id.tv_location);
            }
            if (itemView.findViewById(R.id.llScoring) != null) {
                scoringLayout = itemView.findViewById(R.id.llScoring);
            }
            if (itemView.findViewById(R.id.tvScoring) != null) {
                scoringText = itemView.findViewById(R.id.tvScoring);
            }
            if (itemView.findViewById(R.id.viewWinnerGradient1) != null) {
                winnerGradientOne = itemView.findViewById(R.id.viewWinnerGradient1);
            }
            if (itemView.findViewById(R.id.viewWinnerGradient2) != null) {
                winnerGradientTwo = itemView.findViewById(R.id.viewWinnerGradient2);
            }
            if (itemView.findViewById(R.id.ivCrown1) != null) {
                crownOne = itemView.findViewById(R.id.ivCrown1);
            }
            if (itemView.findViewById(R.id.ivCrown2) != null) {
                crownTwo = itemView.findViewById(R.id.ivCrown2);
            }
            if (itemView.findViewById(R.id.viewSepAbove) != null) {
                separatorAbove = itemView.findViewById(R.id.viewSepAbove);
            }
            if (itemView.findViewById(R.id.viewSepBellow) != null) {
                separatorBelow = itemView.findViewById(R.id.viewSepBellow);
            }
            timeText = itemView.findViewById(R.id.tv_time);
            // The options button serves as the button and also as the store, through its tag, for
            // the match both click handlers act on.
            optionsButton = itemView.findViewById(R.id.textViewOptions);
        }
    }

}
