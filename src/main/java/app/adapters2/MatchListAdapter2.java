/*
 * Binds a list of match assignments to RecyclerView rows and opens a match detail screen when a
 * row is tapped. Each row shows two teams with logos, short names, scores or overs, tag chips, a
 * title line, a scheduled time and a result or ground line. The constructor stores the list, the
 * owning fragment and the RecyclerView and loads four asset typefaces once; onCreateViewHolder
 * inflates a row and registers the adapter itself as its click listener. onBindViewHolder resets
 * the recycled row, builds the tag chips, then branches on the match status id to fill the score
 * area, calling setInningScores for super-over matches. onClick maps the tapped view back to its
 * adapter position through the stored RecyclerView and hands that match to openMatchDetails, which
 * launches the detail activity through the fragment.
 */
package app.adapters2;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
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
import app.utils.AppUtils;

import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MenuNavigationConfig;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the adapter and as the single click listener shared by every row view, so which
 * match was tapped is worked out from the row's position in the RecyclerView, not from the
 * listener instance.
 */
public class MatchListAdapter2 extends RecyclerView.Adapter<MatchListAdapter2.MatchViewHolder>
        implements View.OnClickListener {

    /**
     * Backing list read by getItemCount, onBindViewHolder and onClick; every position the
     * RecyclerView hands out must be a valid index into it.
     */
    private ArrayList<MatchAssignment> matches;
    /**
     * Match being bound; reassigned at the start of each onBindViewHolder and only meaningful
     * during that call.
     */
    private MatchAssignment currentMatch;
    private Context context;
    /**
     * Kept so onClick can turn a clicked row view back into an adapter position.
     */
    private RecyclerView recyclerView;
    /**
     * Typefaces are created from assets once in the constructor and reused on every bind instead
     * of being reloaded per row.
     */
    Typeface semiboldFont;
    Typeface lightFont;
    Typeface regularFont;
    User user;
    String sourceTag;
    /**
     * Fragment that starts the detail activity, so the activity result is delivered to that
     * fragment.
     */
    Fragment fragment;
    AssignmentViewBinder listener;
    Typeface mediumFont;
    /**
     * When true, the options text stays hidden in rows whose status id equals
     * AppConstants.ballTypeOne; no other status branch reads this flag.
     */
    boolean hideOptionsMenu;

    /**
     * Expects a non-null match list, because addAll reads it straight away, and a context whose
     * assets hold the four font files; Typeface.createFromAsset throws a runtime exception when an
     * asset path is not found.
     */
    public MatchListAdapter2(Context context, Fragment fragment, ArrayList<MatchAssignment> matches, RecyclerView recyclerView, String sourceTag, AssignmentViewBinder listener, boolean hideOptionsMenu) {
        if (this.matches == null)
            this.matches = new ArrayList<>();

        this.matches.addAll(matches);
        // The field ends up referencing the caller's own list, so later additions or removals by
        // the caller are what the adapter reads, and the caller has to notify the adapter after
        // changing it.
        this.matches = matches;
        this.recyclerView = recyclerView;
        this.context = context;
        this.fragment = fragment;

        user = AppPrefs.loadUser(context);

        semiboldFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/Proxima-Nova-Semibold.otf");
        regularFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/Proxima-Nova-Regular.otf");
        lightFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/Proxima-Nova-Light.otf");
        mediumFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/Proxima-Nova-Meduim.otf");
        this.sourceTag = sourceTag;
        this.listener = listener;
        this.hideOptionsMenu = hideOptionsMenu;
    }


    @Override
    public int getItemCount() {
        // Row count follows the shared list directly, with no copy in between.
        return matches.size();
    }


    @Override
    public void onClick(View view) {
        // getChildAdapterPosition gives NO_POSITION while a row is being removed or before pending
        // adapter changes are laid out; returning then keeps the list from being indexed with -1.
        int viewPosition = recyclerView.getChildAdapterPosition(view);
        if (viewPosition == RecyclerView.NO_POSITION)
            return;
        openMatchDetails(matches.get(viewPosition), viewPosition);
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets proper layout params, with attachToRoot false
        // because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matches_white_lbl, parent, false);
        // Every row shares this adapter as listener; onClick resolves the match from the clicked
        // view's position.
        itemView.setOnClickListener(this);
        return new MatchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MatchViewHolder matchesViewHolder, int position) {

        // Holders are recycled, so the code below sets or resets each view it touches; any view a
        // branch leaves alone keeps what the previously bound match put there.
        currentMatch = matches.get(position);

        matchesViewHolder.team1NameText.setTypeface(semiboldFont);
        matchesViewHolder.team2NameText.setTypeface(semiboldFont);

        matchesViewHolder.team1ScoreText.setTypeface(semiboldFont);
        matchesViewHolder.team2ScoreText.setTypeface(semiboldFont);

        matchesViewHolder.team1OversText.setTypeface(lightFont);
        matchesViewHolder.team2OversText.setTypeface(lightFont);

        matchesViewHolder.resultText.setTypeface(semiboldFont);
        matchesViewHolder.timeText.setTypeface(semiboldFont);
        matchesViewHolder.scheduleTimeText.setTypeface(mediumFont);

        // locationText is null-checked because findViewById returns null when the row layout has
        // no tv_location view.
        if (matchesViewHolder.locationText != null)
            matchesViewHolder.locationText.setTypeface(semiboldFont);

        // Starts false and becomes true when an inning of either team is a super over; once true,
        // the live and finished branches render scores through setInningScores instead of the
        // single-inning format.
        boolean isSuperOver = false;
        // The separate super-over label is hidden on every bind; a super over is shown only as a
        // tag chip.
        matchesViewHolder.superOverText.setVisibility(View.GONE);

        // Chips are collected in a fixed order, match format, then ball type, then super over, and
        // the colour chosen by index further down follows this order. Example: a format and a ball
        // type with no super over give two chips, tinted green then pop colour.
        ArrayList<MenuNavigationConfig> matchTags = new ArrayList<>();


        if (currentMatch.getMatchFormat() != null && !currentMatch.getMatchFormat().isEmpty()) {
            MenuNavigationConfig tag = new MenuNavigationConfig();
            tag.setType(currentMatch.getMatchFormat());
            matchTags.add(tag);
        }


        // A ball type of "other" in any letter case produces no chip, as does a null or empty one.
        if (currentMatch.getBallType() != null && !currentMatch.getBallType().isEmpty() && !currentMatch.getBallType().equalsIgnoreCase("other")) {
            MenuNavigationConfig tag = new MenuNavigationConfig();
            tag.setType(currentMatch.getBallType());
            matchTags.add(tag);
        }

        // inning type id 2929 marks a super over
        if (currentMatch.getFirstTeam() != null) {
            // Only the first super-over inning found for the first team adds a chip, named after
            // that inning type; the !isSuperOver guard stops later super-over innings from adding
            // duplicates.
            for (int k = 0; k < currentMatch.getFirstTeam().getInnings().size(); k++) {
                if (currentMatch.getFirstTeam().getInnings().get(k).getInningType() != null && currentMatch.getFirstTeam().getInnings().get(k).getInningType().getId() == 2929) {
                    if (!isSuperOver) {
                        MenuNavigationConfig tag = new MenuNavigationConfig();
                        tag.setType(currentMatch.getFirstTeam().getInnings().get(k).getInningType().getName());
                        matchTags.add(tag);
                    }
                    isSuperOver = true;
                }
            }
        }

        // The second team only sets the flag and never adds a chip, so the super-over tag appears
        // at most once.
        if (currentMatch.getSecondTeam() != null) {
            for (int k = 0; k < currentMatch.getSecondTeam().getInnings().size(); k++) {
                if (currentMatch.getSecondTeam().getInnings().get(k).getInningType() != null && currentMatch.getSecondTeam().getInnings().get(k).getInningType().getId() == 2929) {
                    isSuperOver = true;
                }
            }
        }

        // Removes chips left by the match previously bound to this recycled holder before the new
        // ones are added.
        if (matchesViewHolder.matchTagsLayout.getChildCount() > 0)
            matchesViewHolder.matchTagsLayout.removeAllViews();

        // Converts 10 dp to pixels for the current screen density; at density 2.0 this is 20,
        // giving 20 px top and 40 px bottom padding, which the winner case later changes to 10 and
        // 10.
        int extraHeightInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.getResources().getDisplayMetrics());
        matchesViewHolder.contentLayout.setPadding(0, extraHeightInDp, 0, extraHeightInDp * 2);

        // Winner gradients and crowns are optional in the layout; they are reset to hidden only
        // when all four exist, and the finished-match branch shows them again under the same
        // four-way check.
        if (MatchViewHolder.getWinnerGradient1(matchesViewHolder) != null && MatchViewHolder.getWinnerGradient2(matchesViewHolder) != null && matchesViewHolder.crown1Icon != null && matchesViewHolder.crown2Icon != null) {
            MatchViewHolder.getWinnerGradient1(matchesViewHolder).setVisibility(View.GONE);
            MatchViewHolder.getWinnerGradient2(matchesViewHolder).setVisibility(View.GONE);
            matchesViewHolder.crown1Icon.setVisibility(View.GONE);
            matchesViewHolder.crown2Icon.setVisibility(View.GONE);
        }

        // Chip tint is chosen by index: 0 green, 1 pop colour, 2 yellowish, 3 red live; any later
        // index keeps whatever tint item_match_tags defines.
        for (int i = 0; i < matchTags.size(); i++) {
            // Inflated with a null parent, so layout_ attributes of the XML root are ignored;
            // layout params are therefore set explicitly a few lines below.
            TextView tagsTextView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.item_match_tags, null);

            ColorStateList csl;

            if (i == 1) {
                csl = context.getResources().getColorStateList(R.color.color_pop);
                tagsTextView.setBackgroundTintList(csl);

            } else if (i == 0) {
                csl = context.getResources().getColorStateList(R.color.green_tag_color);
                tagsTextView.setBackgroundTintList(csl);

            } else if (i == 3) {
                csl = context.getResources().getColorStateList(R.color.color_red_live);
                tagsTextView.setBackgroundTintList(csl);

            } else if (i == 2) {
                csl = context.getResources().getColorStateList(R.color.color_yelowish);
                tagsTextView.setBackgroundTintList(csl);

            }

            // The chip shows the stored type string as given, such as the raw match format or the
            // super-over inning type name.
            tagsTextView.setText(matchTags.get(i).getType());
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(0, 0, (int) AppUtils.pxToDp(30.0F, context), 0);
            tagsTextView.setLayoutParams(marginLayoutParams);

            matchesViewHolder.matchTagsLayout.addView(tagsTextView);


        }


        // A live match gets the live indicator appended after all tag chips, sized and spaced with
        // the same params and right margin as a chip.
        if (currentMatch.getIsLive() == 1) {
            LinearLayout liveLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.item_match_live_tags, null);

            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(0, 0, (int) AppUtils.pxToDp(30.0F, context), 0);
            liveLayout.setLayoutParams(marginLayoutParams);
            matchesViewHolder.matchTagsLayout.addView(liveLayout);
        }


        // Title line is the title alone, or title and match type joined by the format string, e.g.
        // title "Final" and type "T20" give "Final |  T20" with two spaces after the bar; no title
        // blanks and hides the line.
        if (currentMatch.getMatchTitle() != null && !currentMatch.getMatchTitle().isEmpty()) {
            matchesViewHolder.timeText.setVisibility(View.VISIBLE);
            if (currentMatch.getMatch_type() != null && currentMatch.getMatch_type().getName() != null && !currentMatch.getMatch_type().getName().isEmpty()) {
                matchesViewHolder.timeText.setMaxLines(2);
                matchesViewHolder.timeText.setText(String.format("%s%s| %s%s", currentMatch.getMatchTitle(), " ", " ", currentMatch.getMatch_type().getName()));
            } else {

                matchesViewHolder.timeText.setText(currentMatch.getMatchTitle());
            }
        } else {
            matchesViewHolder.timeText.setText(" ");
            matchesViewHolder.timeText.setVisibility(View.GONE);
        }

        // The schedule row appears only for a non-empty scheduled date-time string, which is
        // displayed exactly as stored without parsing.
        if (currentMatch.getScheduledDateTime() != null && !currentMatch.getScheduledDateTime().isEmpty()) {
            matchesViewHolder.scheduleTimeText.setText(currentMatch.getScheduledDateTime());
            MatchViewHolder.getScheduleTimeLayout(matchesViewHolder).setVisibility(View.VISIBLE);
        } else {
            MatchViewHolder.getScheduleTimeLayout(matchesViewHolder).setVisibility(View.GONE);
        }

        // Short names are written only when the initials are not blank.
        if (currentMatch.getFirstTeam() != null && AppUtils.isNotBlank(currentMatch.getFirstTeam().getInitials())) {
            matchesViewHolder.team1NameText.setText(currentMatch.getFirstTeam().getInitials());
        }
        if (currentMatch.getSecondTeam() != null && AppUtils.isNotBlank(currentMatch.getSecondTeam().getInitials())) {
            matchesViewHolder.team2NameText.setText(currentMatch.getSecondTeam().getInitials());
        }

        // Both team objects are dereferenced here without a null check, so each assignment
        // reaching this point needs a first and a second team; logos are loaded without cache on
        // every bind.
        ImageLoader.loadImageNoCache(this.context, currentMatch.getFirstTeam().getLogo(), matchesViewHolder.team1Logo);
        ImageLoader.loadImageNoCache(this.context, currentMatch.getSecondTeam().getLogo(), matchesViewHolder.team2Logo);

        // Default result area: tagline rendered as HTML in pop colour, location row hidden, both
        // names visible; the status branches below override these defaults.
        AppUtils.setHtmlText(matchesViewHolder.resultText, currentMatch.getTagLine());

        matchesViewHolder.resultText.setTextColor(this.context.getResources().getColor(R.color.color_pop));
        matchesViewHolder.resultLayout.setVisibility(View.VISIBLE);
        if (MatchViewHolder.getLocationLayout(matchesViewHolder) != null)
            MatchViewHolder.getLocationLayout(matchesViewHolder).setVisibility(View.GONE);
        matchesViewHolder.team1NameText.setVisibility(View.VISIBLE);
        matchesViewHolder.team2NameText.setVisibility(View.VISIBLE);


        // Rendering branches on the status id compared with the AppConstants.ballType constants;
        // getStatus must not return null, and a status id matching none of them leaves the score
        // area as it was.
        if (currentMatch.getStatus().getId() == AppConstants.ballTypeOne) {


            // In this branch the score fields carry team initials instead of scores, and the overs
            // fields are made invisible.
            if (currentMatch.getFirstTeam() != null && AppUtils.isNotBlank(currentMatch.getFirstTeam().getInitials())) {
                matchesViewHolder.team1ScoreText.setText(currentMatch.getFirstTeam().getInitials());
            }
            if (currentMatch.getSecondTeam() != null && AppUtils.isNotBlank(currentMatch.getSecondTeam().getTitle())) {
                matchesViewHolder.team2ScoreText.setText(currentMatch.getSecondTeam().getInitials());
            }
            matchesViewHolder.team1ScoreText.setTypeface(semiboldFont);
            matchesViewHolder.team2ScoreText.setTypeface(semiboldFont);

            matchesViewHolder.team1ScoreText.setTextColor(context.getResources().getColor(R.color.light_black_text));
            matchesViewHolder.team2ScoreText.setTextColor(context.getResources().getColor(R.color.light_black_text));

            // A ground with a title replaces the result line with the location row; without one,
            // the tagline result line is restored in pop colour.
            if (currentMatch.getGround() != null && currentMatch.getGround().getTitle() != null) {
                matchesViewHolder.resultLayout.setVisibility(View.GONE);
                AppUtils.setHtmlText(matchesViewHolder.locationText, currentMatch.getGround().getTitle());
                MatchViewHolder.getLocationLayout(matchesViewHolder).setVisibility(View.VISIBLE);
            } else {
                matchesViewHolder.resultLayout.setVisibility(View.VISIBLE);
                MatchViewHolder.getLocationLayout(matchesViewHolder).setVisibility(View.GONE);
                AppUtils.setHtmlText(matchesViewHolder.resultText, currentMatch.getTagLine());
                matchesViewHolder.resultText.setTextColor(context.getResources().getColor(R.color.color_pop));
            }

            // INVISIBLE rather than GONE keeps the names' space in the layout, so the row does not
            // shift while the initials sit in the score fields.
            matchesViewHolder.team2NameText.setVisibility(View.INVISIBLE);
            matchesViewHolder.team1NameText.setVisibility(View.INVISIBLE);

            matchesViewHolder.team1ScoreText.setVisibility(View.VISIBLE);
            matchesViewHolder.team1OversText.setVisibility(View.INVISIBLE);

            matchesViewHolder.team2ScoreText.setVisibility(View.VISIBLE);
            matchesViewHolder.team2OversText.setVisibility(View.INVISIBLE);


            if (hideOptionsMenu) {
                matchesViewHolder.optionsText.setVisibility(View.GONE);
            } else {
                matchesViewHolder.optionsText.setVisibility(View.VISIBLE);

            }

            matchesViewHolder.team2ScoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            matchesViewHolder.team1ScoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (currentMatch.getStatus().getId() == AppConstants.ballTypeTwo) {

            // Both teams show the wildcard symbol and the yet-to-bat label; the bat icon marks
            // whichever team isBatting reports, checking the first team before the second.
            matchesViewHolder.team1ScoreText.setVisibility(View.VISIBLE);
            matchesViewHolder.team1OversText.setVisibility(View.VISIBLE);

            matchesViewHolder.team2ScoreText.setVisibility(View.VISIBLE);
            matchesViewHolder.optionsText.setVisibility(View.GONE);
            matchesViewHolder.team2OversText.setVisibility(View.VISIBLE);

            matchesViewHolder.team2ScoreText.setText(AppConstants.wildcardSymbol);
            matchesViewHolder.team2OversText.setText(AppConstants.yetToBatLabel);

            matchesViewHolder.team1ScoreText.setText(AppConstants.wildcardSymbol);
            matchesViewHolder.team1OversText.setText(AppConstants.yetToBatLabel);
            // Both name drawables are cleared before one is set so a bat from an earlier bind
            // never stays on the other team; the first team's bat goes at the end of its name, the
            // second team's at the start.
            if (currentMatch.getFirstTeam().isBatting()) {
                matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (currentMatch.getSecondTeam().isBatting()) {
                matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
            } else {
                matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } else if (currentMatch.getStatus().getId() == AppConstants.ballTypeThree) {
            // Only the first inning of each team drives this branch unless a super over is
            // flagged; an inning counts as started when its status matches inProgressStatus or
            // completedStatus, ignoring case, and getInningStatus must not be null.
            matchesViewHolder.optionsText.setVisibility(View.GONE);

            if (!currentMatch.getFirstTeam().getInnings().isEmpty() && currentMatch.getFirstTeam().getInnings().get(0) != null) {

                Inning firstTeamInning = currentMatch.getFirstTeam().getInnings().get(0);

                if (firstTeamInning != null) {
                    matchesViewHolder.team1ScoreText.setVisibility(View.VISIBLE);
                    matchesViewHolder.team1OversText.setVisibility(View.VISIBLE);

                    // Started inning: runs and wickets go in the score field and overs in the
                    // overs field, e.g. 145 runs, 3 wickets and 18.2 overs give "145/3" and
                    // "(18.2" followed by AppConstants.oversSuffix.
                    if (firstTeamInning != null && (firstTeamInning.getInningStatus().equalsIgnoreCase(AppConstants.inProgressStatus) || firstTeamInning.getInningStatus().equalsIgnoreCase(AppConstants.completedStatus))) {

                        if (!isSuperOver) {
                            matchesViewHolder.team1ScoreText.setText(firstTeamInning.getTotalRuns() + "/" + firstTeamInning.getTotalWickets());
                            matchesViewHolder.team1OversText.setText("(" + firstTeamInning.getTotalOvers() + AppConstants.oversSuffix);
                        } else {
                            // In a super-over match setInningScores writes the team's innings 0
                            // and 1 into the score and overs fields instead.
                            setInningScores(currentMatch.getFirstTeam().getInnings(), matchesViewHolder.team1ScoreText, matchesViewHolder.team1OversText);
                        }
                        // A current first inning puts the bat at the end of the first name and
                        // clears the second; if both teams report a current inning, the second
                        // team's check below runs later and its bat is the one left showing.
                        if (firstTeamInning.isCurrentInning()) {
                            matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                            matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        // Not-started inning: wildcard placeholder and yet-to-bat label; in a
                        // super-over match only the overs field is overwritten and the score field
                        // keeps its earlier text.
                        if (!isSuperOver) {
                            matchesViewHolder.team1ScoreText.setText(AppConstants.wildcardSymbol);
                            matchesViewHolder.team1OversText.setText(AppConstants.yetToBatLabel);
                            matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            matchesViewHolder.team1OversText.setText(AppConstants.yetToBatLabel);
                        }
                    }
                }
            }


            // The second team mirrors the first, except that its bat icon goes at the start of its
            // name.
            if (!currentMatch.getSecondTeam().getInnings().isEmpty() && currentMatch.getSecondTeam().getInnings().get(0) != null) {

                Inning secondTeamInning = currentMatch.getSecondTeam().getInnings().get(0);

                if (secondTeamInning != null) {
                    matchesViewHolder.team2ScoreText.setVisibility(View.VISIBLE);
                    matchesViewHolder.team2OversText.setVisibility(View.VISIBLE);

                    if (secondTeamInning != null && (secondTeamInning.getInningStatus().equalsIgnoreCase(AppConstants.inProgressStatus) || secondTeamInning.getInningStatus().equalsIgnoreCase(AppConstants.completedStatus))) {
                        if (!isSuperOver) {
                            matchesViewHolder.team2ScoreText.setText(secondTeamInning.getTotalRuns() + "/" + secondTeamInning.getTotalWickets());
                            matchesViewHolder.team2OversText.setText("(" + secondTeamInning.getTotalOvers() + AppConstants.oversSuffix);
                        } else {
                            setInningScores(currentMatch.getSecondTeam().getInnings(), matchesViewHolder.team2ScoreText, matchesViewHolder.team2OversText);
                        }
                        if (secondTeamInning.isCurrentInning()) {
                            matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                        }
                    } else {

                        if (!isSuperOver) {
                            matchesViewHolder.team2ScoreText.setText(AppConstants.wildcardSymbol);
                            matchesViewHolder.team2OversText.setText(AppConstants.yetToBatLabel);
                            matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else
                            matchesViewHolder.team2OversText.setText(AppConstants.yetToBatLabel);

                    }
                }
            }
        } else if (currentMatch.getStatus().getId() == AppConstants.ballTypeFour || currentMatch.getStatus().getId() == AppConstants.ballTypeFive) {
            // The title line is rebuilt here with the scheduled time as a fallback when there is
            // no title, and scores are drawn whatever each inning's status is, since no status
            // check is made.
            matchesViewHolder.optionsText.setVisibility(View.GONE);
            if (currentMatch.getMatchTitle() != null && !currentMatch.getMatchTitle().isEmpty()) {
                if (currentMatch.getMatch_type() != null && currentMatch.getMatch_type().getName() != null && !currentMatch.getMatch_type().getName().isEmpty()) {
                    matchesViewHolder.timeText.setMaxLines(2);
                    matchesViewHolder.timeText.setText(String.format("%s%s| %s%s", currentMatch.getMatchTitle(), " ", " ", currentMatch.getMatch_type().getName()));
                } else {

                    matchesViewHolder.timeText.setText(currentMatch.getMatchTitle());
                }
            } else if (currentMatch.getScheduledDateTime() != null && !currentMatch.getScheduledDateTime().isEmpty())
                matchesViewHolder.timeText.setText(currentMatch.getScheduledDateTime());
            else
                matchesViewHolder.timeText.setText(" ");


            // The second team's scores and the winner decoration sit inside this check, so they
            // are drawn only when the first team has at least one inning.
            if (currentMatch.getFirstTeam().getInnings().size() > 0 && currentMatch.getFirstTeam().getInnings().get(0) != null) {

                Inning firstTeamInning = currentMatch.getFirstTeam().getInnings().get(0);

                if (firstTeamInning != null) {
                    matchesViewHolder.team1ScoreText.setVisibility(View.VISIBLE);
                    matchesViewHolder.team1OversText.setVisibility(View.VISIBLE);

                    if (!isSuperOver) {
                        matchesViewHolder.team1ScoreText.setText(firstTeamInning.getTotalRuns() + "/" + firstTeamInning.getTotalWickets());
                        matchesViewHolder.team1OversText.setText("(" + firstTeamInning.getTotalOvers() + AppConstants.oversSuffix);
                    } else {
                        setInningScores(currentMatch.getFirstTeam().getInnings(), matchesViewHolder.team1ScoreText, matchesViewHolder.team1OversText);
                    }
                }

                if (currentMatch.getSecondTeam().getInnings().size() > 0 && currentMatch.getSecondTeam().getInnings().get(0) != null) {

                    Inning secondTeamInning = currentMatch.getSecondTeam().getInnings().get(0);

                    if (secondTeamInning != null) {
                        matchesViewHolder.team2ScoreText.setVisibility(View.VISIBLE);
                        matchesViewHolder.team2OversText.setVisibility(View.VISIBLE);

                        if (!isSuperOver) {
                            matchesViewHolder.team2ScoreText.setText(secondTeamInning.getTotalRuns() + "/" + secondTeamInning.getTotalWickets());
                            matchesViewHolder.team2OversText.setText("(" + secondTeamInning.getTotalOvers() + AppConstants.oversSuffix);
                        } else {
                            setInningScores(currentMatch.getSecondTeam().getInnings(), matchesViewHolder.team2ScoreText, matchesViewHolder.team2OversText);
                        }
                    }
                }


                // Winner decoration needs a positive winning team id, which is compared with each
                // team's id; an id matching neither leaves both gradients and crowns hidden from
                // the reset near the top.
                if (currentMatch.getMatchResult() != null && currentMatch.getMatchResult().getWinning_team() > 0 && currentMatch.getFirstTeam() != null && currentMatch.getSecondTeam() != null) {

                    if (MatchViewHolder.getWinnerGradient1(matchesViewHolder) != null && MatchViewHolder.getWinnerGradient2(matchesViewHolder) != null && matchesViewHolder.crown1Icon != null && matchesViewHolder.crown2Icon != null) {
                        // Winner rows use half of extraHeightInDp top and bottom, e.g. 10 and 10
                        // px at density 2.0, instead of the default 20 and 40.
                        matchesViewHolder.contentLayout.setPadding(0, extraHeightInDp / 2, 0, extraHeightInDp / 2);

                        if (currentMatch.getMatchResult().getWinning_team() == currentMatch.getFirstTeam().getId()) {
                            MatchViewHolder.getWinnerGradient1(matchesViewHolder).setVisibility(View.VISIBLE);
                            MatchViewHolder.getWinnerGradient2(matchesViewHolder).setVisibility(View.GONE);

                            matchesViewHolder.crown1Icon.setVisibility(View.VISIBLE);
                            matchesViewHolder.crown2Icon.setVisibility(View.GONE);
                        } else if (currentMatch.getMatchResult().getWinning_team() == currentMatch.getSecondTeam().getId()) {
                            MatchViewHolder.getWinnerGradient2(matchesViewHolder).setVisibility(View.VISIBLE);
                            MatchViewHolder.getWinnerGradient1(matchesViewHolder).setVisibility(View.GONE);

                            matchesViewHolder.crown2Icon.setVisibility(View.VISIBLE);
                            matchesViewHolder.crown1Icon.setVisibility(View.GONE);
                        }
                    }
                }

                // Finished rows carry no bat icon on either name.
                matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else if (currentMatch.getStatus().getId() == AppConstants.ballTypeSix) {
            // This status only hides the options and clears bat icons; scores, overs and their
            // visibility are not touched.
            matchesViewHolder.optionsText.setVisibility(View.GONE);
            matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (currentMatch.getStatus().getId() == AppConstants.ballTypeEight) {

            // All four score and overs views are hidden, and their text is also reset to "0/0" and
            // "(0" plus the overs suffix.
            matchesViewHolder.team1NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            matchesViewHolder.team2NameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            matchesViewHolder.team1ScoreText.setVisibility(View.GONE);
            matchesViewHolder.team1OversText.setVisibility(View.GONE);

            matchesViewHolder.team2ScoreText.setVisibility(View.GONE);
            matchesViewHolder.team2OversText.setVisibility(View.GONE);

            matchesViewHolder.team1ScoreText.setText("0/0");
            matchesViewHolder.team1OversText.setText("(0" + AppConstants.oversSuffix);

            matchesViewHolder.team2ScoreText.setText("0/0");
            matchesViewHolder.team2OversText.setText("(0" + AppConstants.oversSuffix);
        }


        // The progress bar exists only in some layouts; on the last row it shows unless that
        // match's isDismissLoader is true, and every other row hides it, which also clears a
        // spinner left on a recycled holder.
        if (MatchViewHolder.getLoadingProgress(matchesViewHolder) != null) {
            if (position == (matches.size() - 1))
                MatchViewHolder.getLoadingProgress(matchesViewHolder).setVisibility(currentMatch.isDismissLoader() ? View.GONE : View.VISIBLE);
            else MatchViewHolder.getLoadingProgress(matchesViewHolder).setVisibility(View.GONE);
        }
    }

    /**
     * Writes up to two innings of one team: inning 0 into the first view and inning 1 into the
     * second, each as the yet-to-bat label for createdStatus or as runs/wickets, overs and " Ov".
     * Example: 12 runs, 1 wicket, 1 over gives "12/1 1 Ov". An empty list leaves both views
     * unchanged. Both teams' views are passed in despite the parameter names.
     */
    private void setInningScores(List<Inning> innings, TextView team1ScoreText, TextView team1OversText) {
        if (innings.size() > 0) {
            Inning firstInning = innings.get(0);

            // Status comparison ignores case; getInningStatus must not be null here.
            String inningScore = firstInning.getInningStatus().equalsIgnoreCase(AppConstants.createdStatus) ?
                    AppConstants.yetToBatLabel : firstInning.getTotalRuns() + "/" + firstInning.getTotalWickets() + " " + firstInning.getTotalOvers() + " Ov";

            team1ScoreText.setText(inningScore);
        }

        // With only one inning the second view keeps whatever text it held before.
        if (innings.size() > 1) {
            Inning secondInning = innings.get(1);

            String inningScore = secondInning.getInningStatus().equalsIgnoreCase(AppConstants.createdStatus) ?
                    AppConstants.yetToBatLabel : secondInning.getTotalRuns() + "/" + secondInning.getTotalWickets() + " " + secondInning.getTotalOvers() + " Ov";

            team1OversText.setText(inningScore);
        }

    }


    /**
     * Holds a row's views, looked up once when the holder is created; the private ones are read
     * through the static getters below.
     */
    protected class MatchViewHolder extends RecyclerView.ViewHolder {
        public TextView team1NameText, team1ScoreText, team1OversText, team2NameText, team2ScoreText, team2OversText, resultText;
        public TextView locationText, timeText, optionsText, superOverText;
        private ProgressBar loadingProgress;
        private View winnerGradient1, winnerGradient2;
        public ImageView locationIcon, team1Logo, team2Logo, crown1Icon, crown2Icon;
        public LinearLayout resultLayout, matchTagsLayout;
        private LinearLayout scheduleTimeLayout;
        public TextView scheduleTimeText;
        public ConstraintLayout contentLayout;
        private ConstraintLayout locationLayout;

        /**
         * Views used on every bind are looked up directly; the progress bar, both winner gradients
         * and both crowns are assigned only when found and stay null otherwise, which is why bind
         * checks them before use.
         */
        public MatchViewHolder(View itemView) {
            super(itemView);

            superOverText = itemView.findViewById(R.id.tvSuperOver);

            contentLayout = itemView.findViewById(R.id.clContent);

            matchTagsLayout = itemView.findViewById(R.id.llMatchTags);

            team1NameText = itemView.findViewById(R.id.tv_team_1);
            team1ScoreText = itemView.findViewById(R.id.tv_score_1);
            team1OversText = itemView.findViewById(R.id.tv_overs_1);

            team2NameText = itemView.findViewById(R.id.tv_team_2);
            team2ScoreText = itemView.findViewById(R.id.tv_score_2);
            team2OversText = itemView.findViewById(R.id.tv_overs_2);

            resultText = itemView.findViewById(R.id.tv_result);

            locationText = itemView.findViewById(R.id.tv_location);
            locationIcon = itemView.findViewById(R.id.iv_loc);

            team1Logo = itemView.findViewById(R.id.team1);
            team2Logo = itemView.findViewById(R.id.team2);

            locationLayout = itemView.findViewById(R.id.ll_location);
            resultLayout = itemView.findViewById(R.id.ll_result);

            scheduleTimeText = itemView.findViewById(R.id.tv_schedule_time);
            scheduleTimeLayout = itemView.findViewById(R.id.ll_schedule_time);

            if (itemView.findViewById(R.id.content_loading_progress) != null)
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);

            if (itemView.findViewById(R.id.viewWinnerGradient1) != null)
                winnerGradient1 = itemView.findViewById(R.id.viewWinnerGradient1);

            if (itemView.findViewById(R.id.viewWinnerGradient2) != null)
                winnerGradient2 = itemView.findViewById(R.id.viewWinnerGradient2);

            if (itemView.findViewById(R.id.ivCrown1) != null)
                crown1Icon = itemView.findViewById(R.id.ivCrown1);

            if (itemView.findViewById(R.id.ivCrown2) != null)
                crown2Icon = itemView.findViewById(R.id.ivCrown2);

            timeText = itemView.findViewById(R.id.tv_time);
            optionsText = itemView.findViewById(R.id.textViewOptions);

        }

        /**
         * Static accessors take the holder explicitly and return the field as stored, which may be
         * null when the layout lacks that view.
         */
        static ConstraintLayout getLocationLayout(MatchViewHolder matchViewHolder) {
            return matchViewHolder.locationLayout;
        }

        static LinearLayout getScheduleTimeLayout(MatchViewHolder matchViewHolder) {
            return matchViewHolder.scheduleTimeLayout;
        }

        static ProgressBar getLoadingProgress(MatchViewHolder matchViewHolder) {
            return matchViewHolder.loadingProgress;
        }

        static View getWinnerGradient1(MatchViewHolder matchViewHolder) {
            return matchViewHolder.winnerGradient1;
        }

        static View getWinnerGradient2(MatchViewHolder matchViewHolder) {
            return matchViewHolder.winnerGradient2;
        }
    }


    /**
     * The whole assignment goes under "match", so MatchAssignment has to be Parcelable or
     * Serializable for this putExtra call; its id goes under "matchId" and isPublic is true.
     */
    private void openMatchDetails(MatchAssignment assignment, int viewPosition) {
        Intent i = new Intent(context, MatchDetailActivityNew.class);
        i.putExtra("match", assignment);
        i.putExtra("matchId", assignment.getId());
        i.putExtra("isPublic", true);
        // Starting through the fragment rather than the context sends the result to the fragment's
        // onActivityResult with request code 20.
        fragment.startActivityForResult(i, 20);
    }

}
