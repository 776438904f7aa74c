/*
 * Drives a RecyclerView for home-feed and competition stat sections. One feedType string chooses a
 * single row layout for the whole list: points table, team or player boundary and summary tables,
 * batting or bowling scorecards, plain or tagged match cards, featured players, featured
 * competitions, or the default MVP card. getItemViewType turns feedType into a number, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder then casts the holder and the
 * untyped items list to the row's model and calls a bind method. Taps start activities through the
 * shared context, report to the optional DialogConfirmListener, or go to the ItemClickListener, so
 * the caller must fill items with the model type feedType implies.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.CompetitionNavigationActivity;
import com.drareren.crickslab.Admin.Activities.Competition.PointTableDetailActivity;
import com.drareren.crickslab.Admin.Activities.Matches.PublicMatchListingActivity;
import com.drareren.crickslab.Admin.Models.BatsmanSummary;
import com.drareren.crickslab.Admin.Models.BowlerSummary;
import com.drareren.crickslab.Models.BattingDatum;
import com.drareren.crickslab.Models.BattingSummary;
import com.drareren.crickslab.Models.BowlingSummary;
import com.drareren.crickslab.Models.CompetBoundaries;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.HFFeaturedCompetitions;
import com.drareren.crickslab.Models.HFFeaturedPlayers;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchStatus;
import com.drareren.crickslab.Models.MenuNavigationConfig;
import com.drareren.crickslab.Models.StatsEntityLinkDetails;
import com.drareren.crickslab.Models.TeamTableByRounds;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.google.android.material.imageview.ShapeableImageView;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ItemClickListener listener;
    /**
     * Rows of any model type, kept as the caller's own list reference. Every bind and click method
     * casts the element at the holder's position, so an element of the wrong class for the current
     * feedType throws ClassCastException at bind or tap time.
     */
    private ArrayList<?> items;
    /**
     * Used for inflation, resources, image loading and starting activities. openMatchDetail and
     * bindCompetition also cast it to Activity, so match and competition rows need an Activity
     * context.
     */
    private Context context;
    /**
     * Fixes the view type of every row in this adapter. It must be non-null because
     * getItemViewType calls matches on it for each position.
     */
    String feedType;
    /**
     * Sent as the competeObjectDet extra when a points-table row or an MVP card is tapped, read
     * through getCompetition.
     */
    private Competition competition;
    /**
     * Optional. When it is present, boundary and summary card taps are reported to it, and the
     * match view-all tile calls it instead of opening the match listing screen.
     */
    private DialogConfirmListener callback;

    /**
     * Builds an adapter without a callback. In that case onCardClicked does nothing, and the match
     * view-all tile opens PublicMatchListingActivity itself.
     */
    public HomeFeedAdapter2(Context context, ArrayList<?> data, String feed) {
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.context = context;
        this.feedType = feed;

    }

    /**
     * Same as the three-argument form, but keeps a DialogConfirmListener. The listener takes over
     * boundary and summary card taps and the view-all tile of indicator match rows.
     */
    public HomeFeedAdapter2(Context context, ArrayList<?> data, String feed, DialogConfirmListener callback) {
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.context = context;
        this.feedType = feed;
        this.callback = callback;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before its data has loaded.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on feedType and never on position, so all rows share one layout.
        // matches takes a regular expression, but none of these literals holds a special
        // character, so each test is an exact, case-sensitive whole-string match. For example,
        // "MDBowl" gives 12, and "mdbowl" falls through to 1, the MVP card.
        if (feedType.matches("NRRtable")) {
            return 0;
        } else if (feedType.matches("teamBoundaries")) {
            return 2;
        } else if (feedType.matches("player6s")) {
            return 3;
        } else if (feedType.matches("player4s")) {
            return 4;
        } else if (feedType.matches("playerMaxRuns")) {
            return 5;
        } else if (feedType.matches("LiveMatches")) {
            return 6;
        } else if (feedType.matches("FeaturedPlayers")) {
            return 7;
        } else if (feedType.matches("FeaturedMatches")) {
            return 8;
        } else if (feedType.matches("LBbatSummary")) {
            return 9;
        } else if (feedType.matches("LBballSummary")) {
            return 10;
        } else if (feedType.matches("MDBat")) {
            return 11;
        } else if (feedType.matches("MDBowl")) {
            return 12;
        } else if (feedType.matches("LiveMatchesIndicater")) {
            return 13;
        } else {
            return 1;
        }
    }

    // inflates the cell layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Several view types share one holder. Types 11 and 12 both use ScorecardHolder. Types 2,
        // 3, 4, 5, 9 and 10 all use BoundariesHolder with one layout, and the bind step decides
        // which columns they show.
        if (viewType == 0) { //PointsTable
            View view = inflater.inflate(R.layout.item_compet_points_table, parent, false);
            holder = new PointsTableHolder(view);
        } else if (viewType == 6) {//LiveMatches
            View view = inflater.inflate(R.layout.item_matches_listing_hf_tagged, parent, false);
            holder = new LiveMatchHolder(view);
        } else if (viewType == 8) {//Featured competitions
            View view = inflater.inflate(R.layout.view_all_last_item, parent, false);
            holder = new CompetitionHolder(view);
        } else if (viewType == 11 || viewType-12 == 0) {
            View view = inflater.inflate(R.layout.item_scorecard_table, parent, false);
            holder = new ScorecardHolder(view);
        } else if (viewType == 7) {//Public Players
            View view = inflater.inflate(R.layout.item_public_players_hf, parent, false);
            holder = new FeaturedPlayerHolder(view);
        } else if (viewType == 2 || viewType == 5 || viewType == 4 || viewType == 3 || viewType == 10 || viewType == 9) {
            View view = inflater.inflate(R.layout.item_compet_boundaries_table, parent, false);
            holder = new BoundariesHolder(view);
        } else if (viewType == 13) {
            View view = inflater.inflate(R.layout.item_matches_listing_hf_indications_copy, parent, false);
            holder = new MatchIndicatorHolder(view);
        } else { //default Item type
            View view = inflater.inflate(R.layout.item_mvp_new, parent, false);
            holder = new MvpHolder(view);
        }

        return holder;
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The three table types share one striping rule. Position 0 shows the column header row on
        // white. Later rows hide the header and alternate: odd positions gray, even positions
        // white, so 1 is gray, 2 white and 3 gray. Both branches set visibility and colour, so a
        // recycled holder never keeps an earlier row's header or shade.
        if (holder.getItemViewType() == 0) {//Point Table

            PointsTableHolder pointHolder = (PointsTableHolder) holder;
            if (position == 0) {
                pointHolder.labelsLayout.setVisibility(View.VISIBLE);
                pointHolder.valuesLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                pointHolder.labelsLayout.setVisibility(View.GONE);
                if (position % 2 != 0) {
                    pointHolder.valuesLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
                } else
                    pointHolder.valuesLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            bindPointsRow(pointHolder, position);
        } // end of point Table Type 0
        else if (holder.getItemViewType() == 11 || holder.getItemViewType() == 12) {//Scorecard Table
            ScorecardHolder scorecardHolder = (ScorecardHolder) holder;
            if (position == 0) {
                scorecardHolder.labelsLayout.setVisibility(View.VISIBLE);
                scorecardHolder.valuesLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                scorecardHolder.labelsLayout.setVisibility(View.GONE);
                if (position % 2 != 0) {
                    scorecardHolder.valuesLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
                } else
                    scorecardHolder.valuesLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            bindScorecard(scorecardHolder, position);
        } // end of Scorecard type 11,12
        else if (holder.getItemViewType() == 2 || holder.getItemViewType() == 5 || holder.getItemViewType() == 4 || holder.getItemViewType() == 3 || holder.getItemViewType() == 10 || holder.getItemViewType() == 9) {//Boundaries Table

            BoundariesHolder boundariesHolder = (BoundariesHolder) holder;
            if (position == 0) {
                boundariesHolder.labelsLayout.setVisibility(View.VISIBLE);
                boundariesHolder.valuesLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                boundariesHolder.labelsLayout.setVisibility(View.GONE);
                if (position % 2 != 0) {
                    boundariesHolder.valuesLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
                } else
                    boundariesHolder.valuesLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // A first pass shows the sixes and fours columns for types 2, 9 and 10 and hides them
            // for the rest. Each bind method below sets these columns again, together with the
            // total column, so the bind method's choice is what finally shows.
            if (holder.getItemViewType() == 2 || holder.getItemViewType() == 10 || holder.getItemViewType() == 9) {
                boundariesHolder.sixes.setVisibility(View.VISIBLE);
                boundariesHolder.sixesLabel.setVisibility(View.VISIBLE);
                boundariesHolder.fours.setVisibility(View.VISIBLE);
                boundariesHolder.foursLabel.setVisibility(View.VISIBLE);
            } else {
                boundariesHolder.sixes.setVisibility(View.GONE);
                boundariesHolder.sixesLabel.setVisibility(View.GONE);
                boundariesHolder.fours.setVisibility(View.GONE);
                boundariesHolder.foursLabel.setVisibility(View.GONE);
            }


            // Dispatches by boundary type: 3 is player sixes, 4 player fours, 2 team totals, 5
            // player runs, 10 bowler summary and 9 batter summary.
            if (holder.getItemViewType() == 3) {
                bindSixesPlayer(boundariesHolder, position);
            } else if (holder.getItemViewType() == 4) {
                bindFoursPlayer(boundariesHolder, position);
            } else if (holder.getItemViewType() == 2) {
                bindTeamBoundaries(boundariesHolder, position);
            } else if (holder.getItemViewType() == 5) {
                bindRunsPlayer(boundariesHolder, position);
            } else if (holder.getItemViewType() == 10) {
                bindBowlerSummary(boundariesHolder, position);
            } else if (holder.getItemViewType() == 9) {
                bindBatterSummary(boundariesHolder, position);
            }

            // Replaces the OnClickListener that BoundariesHolder set on itemView in its
            // constructor. After binding, a tap on these rows goes to onCardClicked instead of the
            // ItemClickListener, and nothing happens unless a callback was given.
            boundariesHolder.itemView.setOnClickListener(view -> onCardClicked(holder, view));
        } // end of boundaries Table Type
        else if (holder.getItemViewType() == 6) {//Live Matches
            // Live match cards have no striping or header; bindLiveMatch fills every field from
            // the MatchAssignment at this position.
            bindLiveMatch((LiveMatchHolder) holder, position);
        } // end of live matches Type
        else if (holder.getItemViewType() == 13) { //Live Matches Indicator
            // Indicator cards may be real matches or a view-all entry; bindMatchIndicator decides
            // which from the item.
            bindMatchIndicator((MatchIndicatorHolder) holder, position);
        } // end of live matches indicator Type
        else if (holder.getItemViewType() == 7) {//Public Players
            bindFeaturedPlayer((FeaturedPlayerHolder) holder, position);
        } // end of featured players Type
        else if (holder.getItemViewType() == 8) {//Featured competitions
            bindCompetition((CompetitionHolder) holder, position);
        } // end of featured competitions Type
        else {
            // Assumes an MvpHolder, which matches the fallback branch of onCreateViewHolder for
            // type 1 and unknown types.
            bindMvpPlayer((MvpHolder) holder, position);
        } // Default Type


    }

    /**
     * Supplies the competeObjectDet extra sent by points-table row taps and MVP card taps.
     */
    public Competition getCompetition() {
        return competition;
    }

    // stores and recycles views as they are scrolled off screen
    public class PointsTableHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout labelsLayout, valuesLayout;
        TextView teamName, totalMatches, winMatches, lostMatches, drawMatches, pointsMatches, nrrMatches;
        ImageView logo, detailIcon;

        PointsTableHolder(View itemView) {
            super(itemView);
            labelsLayout = itemView.findViewById(R.id.ll_point_tables_lables);
            valuesLayout = itemView.findViewById(R.id.ll_point_tables_values);
            teamName = itemView.findViewById(R.id.tv_team_name);
            totalMatches = itemView.findViewById(R.id.tv_total_matches);
            winMatches = itemView.findViewById(R.id.tv_win_matches);
            lostMatches = itemView.findViewById(R.id.tv_lost_matches);
            drawMatches = itemView.findViewById(R.id.tv_draws_matches);
            pointsMatches = itemView.findViewById(R.id.tv_points_matches);
            nrrMatches = itemView.findViewById(R.id.tv_nrr_matches);
            logo = itemView.findViewById(R.id.ivLogo);
            detailIcon = itemView.findViewById(R.id.detailComp);
            itemView.setOnClickListener(this);
        }

        // allows click events to be caught
        @Override
        public void onClick(View view) {
            // The listener, if set, is notified first. The row then opens
            // PublicTeamsDetailsActivity with the team id and slug of the tapped TeamsList and the
            // competition from getCompetition.
            if (listener != null) listener.onItemClick(view, getBindingAdapterPosition());
            // The position is read at tap time, not bind time, so it follows the adapter's current
            // order even after items have moved.
            int position = getBindingAdapterPosition();
            TeamTableByRounds.TeamsList teamsObj = (TeamTableByRounds.TeamsList) items.get(position);
            context.startActivity(new Intent(context, PublicTeamsDetailsActivity.class)
                    .putExtra("competeObjectDet", getCompetition())
                    .putExtra("teamId", teamsObj.getTeam_id())
                    .putExtra("teamSlug", teamsObj.getSlug()));
        }
    }


    // stores and recycles views as they are scrolled off screen
    public class FeaturedPlayerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar progressBar;
        private TextView titleText;
        private ImageView playerImage;
        private TextView typeText;
        private TextView locationText;
        private TextView moreText;
        private TextView matchesValue;
        private TextView runsValue;
        private TextView wicketsValue;
        private ImageView team1Logo;
        private ImageView team2Logo;
        private Button profileButton;
        private Button insightButton;
        private LinearLayout mainContent;
        private LinearLayout moreTeamsLayout;
        private ConstraintLayout detailsLayout;


        FeaturedPlayerHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tvTitle);
            playerImage = itemView.findViewById(R.id.ivPlayer);
            typeText = itemView.findViewById(R.id.tvType);
            locationText = itemView.findViewById(R.id.tv_location);
            moreText = itemView.findViewById(R.id.tv_more);
            matchesValue = itemView.findViewById(R.id.tv_matches_value);
            runsValue = itemView.findViewById(R.id.tv_runs_value);
            wicketsValue = itemView.findViewById(R.id.tv_wickets_value);
            team1Logo = itemView.findViewById(R.id.iv_team_1);
            team2Logo = itemView.findViewById(R.id.iv_team_2);
            mainContent = itemView.findViewById(R.id.clMainContent);
            profileButton = itemView.findViewById(R.id.btn_profile);
            insightButton = itemView.findViewById(R.id.btn_insight);

            moreTeamsLayout = itemView.findViewById(R.id.ll_more_teams);
            detailsLayout = itemView.findViewById(R.id.cl_details);
            // Shown once at creation. No bind code changes it, so every reused card keeps the
            // details section visible.
            detailsLayout.setVisibility(View.VISIBLE);
            progressBar = itemView.findViewById(R.id.progress_circular);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only reports the tap to the listener. Navigation for this card happens through the
            // buttons and content area wired in bindFeaturedPlayer.
            if (listener != null) listener.onItemClick(view, getBindingAdapterPosition());
        }



    }

    // stores and recycles views as they are scrolled off screen
    public class BoundariesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView sixesLabel, foursLabel, totalLabel, sixes, fours, totalRuns, teamsLabel, name;
        ImageView logo;
        LinearLayout labelsLayout, valuesLayout;

        BoundariesHolder(View itemView) {
            super(itemView);
            sixesLabel = itemView.findViewById(R.id.tv_6s_label);
            foursLabel = itemView.findViewById(R.id.tv_4s_label);
            sixes = itemView.findViewById(R.id.tv_6s);
            fours = itemView.findViewById(R.id.tv_4s);
            totalRuns = itemView.findViewById(R.id.tv_total_runs);
            totalLabel = itemView.findViewById(R.id.tv_total_label);
            // Tells the reader whether the row is a team or a player. The bind methods set it to
            // "Team", "Player" or "Players".
            teamsLabel = itemView.findViewById(R.id.teams_lable);
            name = itemView.findViewById(R.id.name);
            logo = itemView.findViewById(R.id.ivLogo);
            labelsLayout = itemView.findViewById(R.id.ll_point_tables_lables);
            valuesLayout = itemView.findViewById(R.id.ll_point_tables_values);
            itemView.setOnClickListener(this);
        }

        // allows click events to be caught
        @Override
        public void onClick(View view) {
            if (listener != null) listener.onItemClick(view, getBindingAdapterPosition());
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class ScorecardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout labelsLayout, valuesLayout;
        TextView teamName, matchesText, winsText, lossesText, drawsText, nrrText, labelName, labelRuns, labelBalls, label6s, label4s, labelSr;
        TextView outDescription;
        ShapeableImageView logo;

        ScorecardHolder(View itemView) {
            super(itemView);
            labelsLayout = itemView.findViewById(R.id.ll_point_tables_lables);
            valuesLayout = itemView.findViewById(R.id.ll_point_tables_values);
            teamName = itemView.findViewById(R.id.tv_team_name);
            matchesText = itemView.findViewById(R.id.tv_total_matches);
            winsText = itemView.findViewById(R.id.tv_win_matches);
            lossesText = itemView.findViewById(R.id.tv_lost_matches);
            drawsText = itemView.findViewById(R.id.tv_draws_matches);
            nrrText = itemView.findViewById(R.id.tv_nrr_matches);
            label6s = itemView.findViewById(R.id.label_6s);
            label4s = itemView.findViewById(R.id.label_4s);
            labelSr = itemView.findViewById(R.id.label_sr);
            labelBalls = itemView.findViewById(R.id.label_balls);
            labelRuns = itemView.findViewById(R.id.label_runs);
            labelName = itemView.findViewById(R.id.label_name);
            outDescription = itemView.findViewById(R.id.tv_out_des);
            // logo is assigned only when the lookup returns a view other than itemView itself, so
            // it may stay null. bindScorecard checks for null before loading an avatar.
            if (itemView != itemView.findViewById(R.id.ivLogo))
                logo = itemView.findViewById(R.id.ivLogo);
            itemView.setOnClickListener(this);
        }

        // allows click events to be caught
        @Override
        public void onClick(View view) {
            if (listener != null) listener.onItemClick(view, getBindingAdapterPosition());
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class LiveMatchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView team1Logo, team2Logo;
        TextView team1Name, team2Name, score1, score2, overs1, overs2, time, location, result;
        LinearLayout resultLayout;
        ConstraintLayout locationLayout;
        LinearLayout matchTagsLayout;
        public TextView scheduleTime;
        LinearLayout scheduleLayout;
        private View winnerGradient1;
        private View winnerGradient2;
        ImageView crown1;
        ImageView crown2;

        LiveMatchHolder(View itemView) {
            super(itemView);
            resultLayout = itemView.findViewById(R.id.ll_result);
            locationLayout = itemView.findViewById(R.id.ll_location);
            matchTagsLayout = itemView.findViewById(R.id.llMatchTags);
            team1Logo = itemView.findViewById(R.id.team1);
            team2Logo = itemView.findViewById(R.id.team2);
            team1Name = itemView.findViewById(R.id.tv_team_1);
            team2Name = itemView.findViewById(R.id.tv_team_2);
            score1 = itemView.findViewById(R.id.tv_score_1);
            score2 = itemView.findViewById(R.id.tv_score_2);
            overs1 = itemView.findViewById(R.id.tv_overs_1);
            overs2 = itemView.findViewById(R.id.tv_overs_2);
            time = itemView.findViewById(R.id.tv_time);
            location = itemView.findViewById(R.id.tv_location);
            result = itemView.findViewById(R.id.tv_result);
            scheduleTime = itemView.findViewById(R.id.tv_schedule_time);
            scheduleLayout = itemView.findViewById(R.id.ll_schedule_time);
            // findViewById returns null for an id that is not in the layout, so each optional view
            // is assigned only when present.
            if (itemView.findViewById(R.id.viewWinnerGradient1) != null)
                winnerGradient1 = itemView.findViewById(R.id.viewWinnerGradient1);
            if (itemView.findViewById(R.id.viewWinnerGradient2) != null)
                winnerGradient2 = itemView.findViewById(R.id.viewWinnerGradient2);
            if (itemView.findViewById(R.id.ivCrown1) != null)
                crown1 = itemView.findViewById(R.id.ivCrown1);
            if (itemView.findViewById(R.id.ivCrown2) != null)
                crown2 = itemView.findViewById(R.id.ivCrown2);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Notifies the listener, then opens the match detail screen for the MatchAssignment at
            // the tapped position.
            if (listener != null) {
                listener.onItemClick(view, getBindingAdapterPosition());
            }
            int position = getBindingAdapterPosition();

            MatchAssignment item = (MatchAssignment) items.get(position);
            openMatchDetail(item, position);
        }
    }

    /**
     * A type 13 match card with format and ball-type tags, winner highlighting and an optional
     * view-all tile. A view-all row is a MatchAssignment whose isViewAll is true.
     */
    public class MatchIndicatorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView team1Logo, team2Logo;
        TextView team1Name, team2Name, score1, score2, overs1, overs2, time, location, result;
        LinearLayout resultLayout, scheduleLayout;
        ConstraintLayout locationLayout;
        ConstraintLayout contentLayout;
        public TextView scheduleTime;

        ConstraintLayout viewMoreLayout;
        LinearLayout contentMatchesLayout;
        LinearLayout matchTagsLayout;
        public TextView superOverText;
        private View winnerGradient1;
        private View winnerGradient2;
        ImageView crown1;
        ImageView crown2;

        MatchIndicatorHolder(View itemView) {
            super(itemView);
            resultLayout = itemView.findViewById(R.id.ll_result);
            locationLayout = itemView.findViewById(R.id.ll_location);
            contentLayout = itemView.findViewById(R.id.clContent);
            superOverText = itemView.findViewById(R.id.tvSuperOver);
            matchTagsLayout = itemView.findViewById(R.id.llMatchTags);
            team1Logo = itemView.findViewById(R.id.team1);
            team2Logo = itemView.findViewById(R.id.team2);
            team1Name = itemView.findViewById(R.id.tv_team_1);
            team2Name = itemView.findViewById(R.id.tv_team_2);
            score1 = itemView.findViewById(R.id.tv_score_1);
            score2 = itemView.findViewById(R.id.tv_score_2);
            overs1 = itemView.findViewById(R.id.tv_overs_1);
            overs2 = itemView.findViewById(R.id.tv_overs_2);
            time = itemView.findViewById(R.id.tv_time);
            location = itemView.findViewById(R.id.tv_location);
            result = itemView.findViewById(R.id.tv_result);
            // viewMoreLayout and contentMatchesLayout are looked up only when present.
            // bindMatchIndicator shows the view-all tile only if viewMoreLayout exists.
            if (itemView.findViewById(R.id.ll_viewMore) != null)
                viewMoreLayout = itemView.findViewById(R.id.ll_viewMore);
            if (itemView.findViewById(R.id.ll_content_matches) != null)
                contentMatchesLayout = itemView.findViewById(R.id.ll_content_matches);
            scheduleTime = itemView.findViewById(R.id.tv_schedule_time);
            scheduleLayout = itemView.findViewById(R.id.ll_schedule_time);
            if (itemView.findViewById(R.id.viewWinnerGradient1) != null)
                winnerGradient1 = itemView.findViewById(R.id.viewWinnerGradient1);
            if (itemView.findViewById(R.id.viewWinnerGradient2) != null)
                winnerGradient2 = itemView.findViewById(R.id.viewWinnerGradient2);
            if (itemView.findViewById(R.id.ivCrown1) != null)
                crown1 = itemView.findViewById(R.id.ivCrown1);
            if (itemView.findViewById(R.id.ivCrown2) != null)
                crown2 = itemView.findViewById(R.id.ivCrown2);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getBindingAdapterPosition());
            }
            int position = getBindingAdapterPosition();

            MatchAssignment item = (MatchAssignment) items.get(position);
            // View-all entries are not real matches, so tapping their card opens nothing. Their
            // tile has its own listener from bindMatchIndicator that leads to openMatchListing.
            if (!item.isViewAll()) {
                openMatchDetail(item, position);
            }
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class CompetitionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout itemLayout, viewMoreLayout, containerLayout;
        private TextView title;
        private TextView teamsNumber;
        private TextView startDate;
        private TextView endDate;
        private TextView visitCount;
        private ImageView logo, menu;
        private int defaultWidth;

        public CompetitionHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_competition_title);
            teamsNumber = itemView.findViewById(R.id.tv_teams_number);
            startDate = itemView.findViewById(R.id.tv_start_date);
            endDate = itemView.findViewById(R.id.tv_end_date);
            visitCount = itemView.findViewById(R.id.textView2);
            logo = itemView.findViewById(R.id.iv_logo);
            menu = itemView.findViewById(R.id.iv_menu);
            itemLayout = itemView.findViewById(R.id.cl_item);
            viewMoreLayout = itemView.findViewById(R.id.ll_viewMore);
            containerLayout = itemView.findViewById(R.id.clContainer);
            // Taken from the inflated layout params before any bind changes them. bindCompetition
            // uses it to undo the one-third-screen width of a view-all tile when the holder later
            // shows a real competition.
            defaultWidth = containerLayout.getLayoutParams().width;

        }

        // allows click events to be caught
        @Override
        public void onClick(View view) {
            if (listener != null) listener.onItemClick(view, getBindingAdapterPosition());

        }
    }


    // stores and recycles views as they are scrolled off screen
    public class MvpHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView playerImage;
        ImageView teamImage;
        TextView playerName;
        TextView valueText;

        MvpHolder(View itemView) {
            super(itemView);
            playerImage = itemView.findViewById(R.id.iv_player_image);
            teamImage = itemView.findViewById(R.id.iv_team_image);
            playerName = itemView.findViewById(R.id.tv_player_name);
            valueText = itemView.findViewById(R.id.tv_value);
            itemView.setOnClickListener(this);
        }

        // allows click events to be caught
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getBindingAdapterPosition());
            }
            // Sends the id, uuid and slug of the tapped BattingDatum, plus the competition from
            // getCompetition, to PublicPlayersDetailsActivity.
            int position = getBindingAdapterPosition();
            BattingDatum item = (BattingDatum) items.get(position);
            context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                    .putExtra("competeObjectDet", getCompetition())
                    .putExtra("playerID", item.getId())
                    .putExtra("playerUID", item.getUuid())
                    .putExtra("playerSlug", item.getSlug()));
        }

    }

    /**
     * Copies only the fields the detail screen receives into a new MatchAssignment: id, muuid,
     * slug, status title and id, and, when there is a ground, the ground location and the match
     * location. The status must be non-null. It starts MatchDetailActivityNew for a result with
     * request code 20 and isPublic true. This needs context to be an Activity, whose
     * onActivityResult then receives that code.
     */
    private void openMatchDetail(MatchAssignment assignment, int position) {
        MatchAssignment mAssignObj = new MatchAssignment();
        mAssignObj.setMuuid(assignment.getMuuid());
        mAssignObj.setId(assignment.getId());
        mAssignObj.setSlug(assignment.getSlug());

        MatchStatus objStatus = new MatchStatus();
        objStatus.setTitle(assignment.getStatus().getTitle());
        objStatus.setId(assignment.getStatus().getId());
        mAssignObj.setStatus(objStatus);
        // Without a ground, neither a ground object nor the location is copied, so the detail
        // screen gets both as unset.
        if (assignment.getGround() != null) {
            Ground groundObj = new Ground();
            groundObj.setLocation(assignment.getGround().getLocation());
            mAssignObj.setGround(groundObj);
            mAssignObj.setLocation(assignment.getLocation());
        }
        Intent matchDetInt = new Intent(context, MatchDetailActivityNew.class);
        matchDetInt.putExtra("match", mAssignObj);
        matchDetInt.putExtra("matchId", mAssignObj.getId());

        matchDetInt.putExtra("isPublic", true);
        ((Activity) context).startActivityForResult(matchDetInt, 20);

    }

    /**
     * Opens a public player profile from scorecard row taps. Unlike the MVP card tap, it sends no
     * competition extra.
     */
    private void openPlayerProfile(int playerId, String uuid, String slug) {
        context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                .putExtra("playerID", playerId)
                .putExtra("playerUID", uuid)
                .putExtra("playerSlug", slug));
    }

    /**
     * A player fours leaderboard row. Only the fours column is shown, filled from getValue, with
     * the name, a "Player" label and the photo. The sixes and total columns are hidden because
     * onBindViewHolder's first pass left the total column untouched for type 4.
     */
    private void bindFoursPlayer(BoundariesHolder boundariesHolder, int position) {
        StatsEntityLinkDetails boundriesObj = (StatsEntityLinkDetails) items.get(position);
        boundariesHolder.foursLabel.setVisibility(View.VISIBLE);
        boundariesHolder.fours.setVisibility(View.VISIBLE);
        boundariesHolder.sixes.setVisibility(View.GONE);
        boundariesHolder.sixesLabel.setVisibility(View.GONE);
        boundariesHolder.totalRuns.setVisibility(View.GONE);
        boundariesHolder.totalLabel.setVisibility(View.GONE);
        boundariesHolder.fours.setText(String.valueOf(boundriesObj.getValue()));
        boundariesHolder.name.setText(boundriesObj.getName());
        boundariesHolder.teamsLabel.setText("Player");
        ImageLoader.loadProfileImageNoCache(context, boundriesObj.getPhoto(), boundariesHolder.logo);
    }

    /**
     * For the view-all entry, shrinks the container to one third of the screen width and shows
     * only the tile, which opens CompetitionNavigationActivity. Otherwise it restores defaultWidth
     * and fills a full card, whose tap opens the competition details. Both branches set width and
     * visibility, so reuse across the two kinds is handled.
     */
    private void bindCompetition(CompetitionHolder competitionHolder, int position) {
        HFFeaturedCompetitions item = (HFFeaturedCompetitions) items.get(position);
        if (item.isViewAll()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Integer division of the display width. A 1080 px wide screen gives a 360 px tile.
            int width = displayMetrics.widthPixels / 3;
            competitionHolder.containerLayout.getLayoutParams().width = width;
            competitionHolder.viewMoreLayout.setVisibility(View.VISIBLE);
            competitionHolder.itemLayout.setVisibility(View.GONE);
            competitionHolder.viewMoreLayout.setOnClickListener(view -> openNavigation(view));
        } else {
            competitionHolder.containerLayout.getLayoutParams().width = competitionHolder.defaultWidth;
            competitionHolder.viewMoreLayout.setVisibility(View.GONE);
            competitionHolder.itemLayout.setVisibility(View.VISIBLE);
            // Each date prefers the preformatted string when it is non-empty. Otherwise the raw
            // value is passed to AppUtils.reformatDateOrOriginal with the patterns yyyy-MM-dd and
            // dd-MMM-yyyy. Start and end are chosen separately, so one can be preformatted and the
            // other reformatted.
            if (item.getFormattedDates() != null) {
                if (item.getFormattedDates().getStart_date() != null && !item.getFormattedDates().getStart_date().isEmpty())
                    competitionHolder.startDate.setText(" " + item.getFormattedDates().getStart_date());
                else
                    competitionHolder.startDate.setText(" " + AppUtils.reformatDateOrOriginal(item.getStart_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
                if (item.getFormattedDates().getEnd_date() != null && !item.getFormattedDates().getEnd_date().isEmpty())
                    competitionHolder.endDate.setText(" " + item.getFormattedDates().getEnd_date());
                else
                    competitionHolder.endDate.setText(" " + AppUtils.reformatDateOrOriginal(item.getEnd_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
            } else {
                competitionHolder.startDate.setText(" " + AppUtils.reformatDateOrOriginal(item.getStart_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));
                competitionHolder.endDate.setText(" " + AppUtils.reformatDateOrOriginal(item.getEnd_date(), "yyyy-MM-dd", "dd-MMM-yyyy"));

            }
            // The leading spaces separate the numbers from icons or labels set in the layout;
            // teamsNumber shows, for example, " 8 Teams".
            competitionHolder.visitCount.setText("  " + item.getVisitCount());
            competitionHolder.teamsNumber.setText(" " + item.getTeamsCount() + " Teams");
            competitionHolder.title.setText(item.getTitle());
            ImageLoader.loadImageNoCache(context, item.getLogo(), competitionHolder.logo);

            // A Competition is built from the featured entry on every bind and captured by the
            // click lambda, so a tap sends the entry that is bound at that moment. Uid, slug,
            // visit count and both dates are converted to strings through String.valueOf.
            Competition competition = new Competition();
            competition.setShort_title(item.getShort_title());
            competition.setTitle(item.getTitle());
            competition.setBanner(item.getBanner());
            competition.setLogo(item.getLogo());
            competition.setType(item.getType());
            competition.setFollowersCount(item.getFollowersCount());
            competition.setVisitCount(String.valueOf(item.getVisitCount()));
            competition.setId(item.getId());
            competition.setUid(String.valueOf(item.getUid()));
            competition.setSlug(String.valueOf(item.getSlug()));
            competition.setStart_date(String.valueOf(item.getStart_date()));
            competition.setEnd_date(String.valueOf(item.getEnd_date()));
            competition.setTeam_self_registration(item.getTeam_self_registration());
            competition.setTeamsCount(item.getTeamsCount());
            competition.setLevel(item.getLevel());
            competition.setBallType(item.getBallType());
            competition.setAdmin(item.isAdmin());
            competition.setAllow_contact(item.getAllow_contact());
            competition.setAuto_result(item.getAuto_result());
            competition.setCompleted(item.isCompleted());
            competition.setStatusTitle(item.getStatusTitle());
            competition.setStatus(item.getStatus());
            competitionHolder.itemLayout.setOnClickListener(view -> openCompetitionDetails(competition, view));
        }

    }

    /**
     * Opens CompetitionNavigationActivity with homefeedplayer and isBottomNav both set to true;
     * the clicked view is not read.
     */
    private void openNavigation(View view) {

        context.startActivity(new Intent(context, CompetitionNavigationActivity.class)
                .putExtra("homefeedplayer", true)
                .putExtra("isBottomNav", true));

    }

    /**
     * Opens PublicCompetitionDetailsActivity with the built Competition and goBack set to true.
     */
    private void openCompetitionDetails(Competition competition, View view) {
        context.startActivity(new Intent(context, PublicCompetitionDetailsActivity.class)
                .putExtra("competeObjectDet", competition)
                .putExtra("goBack", true));
    }

    /**
     * Fills wickets, runs, the matches slot (from the innings count), name, player type and photo.
     * The insight button opens the player profile. The profile button and the card body both call
     * performClick on the insight button, so all three taps end up in openPlayerDetails.
     */
    private void bindFeaturedPlayer(FeaturedPlayerHolder featuredPlayerHolder, int position) {
        HFFeaturedPlayers item = (HFFeaturedPlayers) items.get(position);

        featuredPlayerHolder.wicketsValue.setText(String.valueOf(item.getTotalWickets()));
        featuredPlayerHolder.runsValue.setText(String.valueOf(item.getRuns()));
        featuredPlayerHolder.matchesValue.setText(String.valueOf(item.getInnings()));
        featuredPlayerHolder.titleText.setText(item.getName());
        featuredPlayerHolder.typeText.setText(item.getPlayerType());
        featuredPlayerHolder.insightButton.setOnClickListener(view -> openPlayerDetails(item, view));
        featuredPlayerHolder.profileButton.setOnClickListener(view -> onInsightButtonClick(featuredPlayerHolder, view));
        featuredPlayerHolder.mainContent.setOnClickListener(view -> onInsightButtonTap(featuredPlayerHolder, view));
        ImageLoader.loadProfileImageNoCache(context, item.getPhoto(), featuredPlayerHolder.playerImage);

    }

    /**
     * Opens the public player profile with id, uuid and slug only; no competition extra is sent.
     */
    private void openPlayerDetails(HFFeaturedPlayers item, View view) {
        context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                .putExtra("playerID", item.getId())
                .putExtra("playerUID", item.getUuid())
                .putExtra("playerSlug", item.getSlug()));
    }

    /**
     * Forwards a profile-button tap to the insight button's listener. It uses only the holder it
     * is given, so it can be static.
     */
    private static void onInsightButtonClick(FeaturedPlayerHolder featuredPlayerHolder, View view) {
        featuredPlayerHolder.insightButton.performClick();
    }

    /**
     * Forwards a tap on the card's main content to the insight button in the same way.
     */
    private static void onInsightButtonTap(FeaturedPlayerHolder featuredPlayerHolder, View view) {
        featuredPlayerHolder.insightButton.performClick();
    }


    /**
     * Binds a type 13 card. A view-all entry shows only the tile, as long as the layout has one. A
     * real match gets its title, tagline, schedule, team logos and initials, batting icon and
     * scores, plus tag chips and winner highlights. Because holders are reused, it removes old
     * chips and hides both winner markers before applying this item's values.
     */
    private void bindMatchIndicator(MatchIndicatorHolder liveMatchHolder, int position) {
        MatchAssignment item = (MatchAssignment) items.get(position);


        // A view-all entry in a layout without viewMoreLayout falls to the else branch and is
        // drawn as an ordinary match card.
        if (item.isViewAll() && liveMatchHolder.viewMoreLayout != null) {
            liveMatchHolder.viewMoreLayout.setVisibility(View.VISIBLE);
            liveMatchHolder.contentMatchesLayout.setVisibility(View.GONE);
            liveMatchHolder.viewMoreLayout.setOnClickListener(view -> openMatchListing(liveMatchHolder, view));
        } else {
            if (liveMatchHolder.viewMoreLayout != null) liveMatchHolder.viewMoreLayout.setVisibility(View.GONE);
            liveMatchHolder.contentMatchesLayout.setVisibility(View.VISIBLE);

            // setSelected(true) lets a marquee-style TextView scroll a title too long to fit.
            liveMatchHolder.time.setText(item.getMatchTitle());
            liveMatchHolder.time.setSelected(true);

            // The tagline is parsed as HTML. When it is null the previous text stays, so a reused
            // holder can show the last item's tagline.
            if (item.getTagLine() != null)
                liveMatchHolder.result.setText(Html.fromHtml(item.getTagLine()));
            // Chips are collected in order: match format first, then ball type, then at most one
            // inning-type name. That order decides each chip's tint in the loop further down.
            List<MenuNavigationConfig> tagsList = new ArrayList<>();
            if (item.getMatchFormat() != null && !item.getMatchFormat().isEmpty()) {
                MenuNavigationConfig navObj = new MenuNavigationConfig();
                navObj.setType(item.getMatchFormat());
                tagsList.add(navObj);
            }
            // A ball type of "other", in any letter case, gets no chip, just like an empty one.
            if (item.getBallType() != null && !item.getBallType().isEmpty() && !item.getBallType().equalsIgnoreCase("other")) {
                MenuNavigationConfig navObj = new MenuNavigationConfig();
                navObj.setType(item.getBallType());
                tagsList.add(navObj);
            }
            // only the first super over inning adds a tag
            boolean isSuperOver = false;
            // Every inning is scanned, not just the first. isSuperOver becomes true when any
            // inning has inning type id 2929, and later switches both team scores to the
            // two-inning summary. The inning type may be null and is skipped then.
            if (item.getInnings() != null) {
                for (int i = 0; i < item.getInnings().size(); i++) {
                    if (item.getInnings().get(i).getInningType() != null && item.getInnings().get(i).getInningType().getId() == 2929) {
                        if (!isSuperOver) {
                            MenuNavigationConfig navObj = new MenuNavigationConfig();
                            navObj.setType(item.getInnings().get(i).getInningType().getName());
                            tagsList.add(navObj);
                        }
                        isSuperOver = true;
                    }
                }
            }

            // Reused holders keep the chips of their last item, so the children are removed before
            // adding this item's; without this, chips would pile up on each rebind.
            if (liveMatchHolder.matchTagsLayout.getChildCount() > 0) {
                liveMatchHolder.matchTagsLayout.removeAllViews();
            }
            // Resets both winner gradients and crowns to hidden, so only the completed-match
            // branch below can show one. Layouts without all four views skip this, along with the
            // winner branch.
            if (liveMatchHolder.winnerGradient1 != null && liveMatchHolder.winnerGradient2 != null && liveMatchHolder.crown1 != null && liveMatchHolder.crown2 != null) {
                liveMatchHolder.winnerGradient1.setVisibility(View.GONE);
                liveMatchHolder.winnerGradient2.setVisibility(View.GONE);
                liveMatchHolder.crown1.setVisibility(View.GONE);
                liveMatchHolder.crown2.setVisibility(View.GONE);
            }
            // 10 dp converted to pixels for the current density. At density 2.0 this is 20 px, so
            // the content gets 20 px top and 40 px bottom padding.
            int paddingPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

            liveMatchHolder.contentLayout.setPadding(0, paddingPx, 0, paddingPx * 2);

            // The status and its title must be non-null. The raw title is remapped to a word:
            // Completed becomes Recent, in-progress becomes OnGoing, and schedules and TossDone
            // both become UpComing. All comparisons ignore case.
            String matchStatus = item.getStatus().getTitle();
            if (matchStatus.equalsIgnoreCase("Completed")) {
                matchStatus = "Recent";
                // A winner is marked only when a match result exists, its winning team id is above
                // zero, both teams are present and the layout has all four winner views.
                if (item.getMatchResult() != null && item.getMatchResult().getWinning_team() > 0) {
                    if (item.getFirstTeam() != null && item.getSecondTeam() != null && liveMatchHolder.winnerGradient1 != null && liveMatchHolder.winnerGradient2 != null && liveMatchHolder.crown1 != null && liveMatchHolder.crown2 != null) {
                        // The padding shrinks to integer fractions of 10 dp. At 20 px this gives
                        // 20/6 = 3 px top and 20/4 = 5 px bottom.
                        int defaultPadding = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                        liveMatchHolder.contentLayout.setPadding(0, defaultPadding / 6, 0,
                                defaultPadding / 4);
                        // The winning id is compared with each team's id. If it matches neither,
                        // both markers stay hidden from the reset above.
                        if (item.getMatchResult().getWinning_team() == item.getFirstTeam().getId()) {
                            liveMatchHolder.winnerGradient1.setVisibility(View.VISIBLE);
                            liveMatchHolder.winnerGradient2.setVisibility(View.GONE);
                            liveMatchHolder.crown1.setVisibility(View.VISIBLE);
                            liveMatchHolder.crown2.setVisibility(View.GONE);
                        } else if (item.getMatchResult().getWinning_team() == item.getSecondTeam().getId()) {
                            liveMatchHolder.winnerGradient2.setVisibility(View.VISIBLE);
                            liveMatchHolder.winnerGradient1.setVisibility(View.GONE);
                            liveMatchHolder.crown2.setVisibility(View.VISIBLE);
                            liveMatchHolder.crown1.setVisibility(View.GONE);
                        }
                    }

                }

            }
            if (matchStatus.equalsIgnoreCase("in-progress")) {
                matchStatus = "OnGoing";
            }
            if (matchStatus.equalsIgnoreCase("schedules")) {
                matchStatus = "UpComing";
            }
            if (matchStatus.equalsIgnoreCase("TossDone")) {
                matchStatus = "UpComing";
            }
            // A non-empty scheduled time shows the schedule row. Otherwise the row is hidden, so a
            // reused holder never keeps an old time.
            if (item.getScheduledDateTime() != null && !item.getScheduledDateTime().isEmpty()) {
                liveMatchHolder.scheduleLayout.setVisibility(View.VISIBLE);
                liveMatchHolder.scheduleTime.setText(item.getScheduledDateTime());
            } else {
                liveMatchHolder.scheduleLayout.setVisibility(View.GONE);
            }
            // Both bat icons are cleared before the batting flags are checked. The first team's
            // icon goes on the right of its name, the second team's on the left. If both teams are
            // flagged as batting, the second check wins and only the second team keeps the icon.
            liveMatchHolder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            liveMatchHolder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (item.getFirstTeam() != null) {

                ImageLoader.loadProfileImageNoCache(context, item.getFirstTeam().getLogo(), liveMatchHolder.team1Logo);

                liveMatchHolder.team1Name.setText(item.getFirstTeam().getInitials());

                if (item.getFirstTeam().isBatting()) {
                    liveMatchHolder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                    liveMatchHolder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // Only the first inning sets the default score. For example, 145 runs and 6
                // wickets in 18.2 overs gives "145/6" and "(18.2" followed by
                // AppConstants.oversSuffix.
                if (item.getFirstTeam().getInnings() != null && item.getFirstTeam().getInnings().size() > 0) {
                    liveMatchHolder.score1.setText(item.getFirstTeam().getInnings().get(0).getTotalRuns() + "/" + item.getFirstTeam().getInnings().get(0).getTotalWickets());
                    liveMatchHolder.overs1.setText("(" + item.getFirstTeam().getInnings().get(0).getTotalOvers() + AppConstants.oversSuffix);

                    // The inning status must be non-null. For an inning that is running or
                    // completed, a match that has an inning with type id 2929 replaces both texts
                    // with the two-inning summary from showInningsSummary.
                    if (item.getFirstTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("InProgress") || item.getFirstTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) {
                        if (isSuperOver) {
                            showInningsSummary(item.getFirstTeam().getInnings(), liveMatchHolder.score1, liveMatchHolder.overs1);

                        }
                    } else if (item.getFirstTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("NotStarted") || item.getFirstTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("Created")) {
                        if (!isSuperOver) liveMatchHolder.score1.setText(AppConstants.wildcardSymbol);
                        liveMatchHolder.overs1.setText(AppConstants.yetToBatLabel);
                    }
                }
            }

            if (item.getSecondTeam() != null) {

                ImageLoader.loadProfileImageNoCache(context, item.getSecondTeam().getLogo(), liveMatchHolder.team2Logo);

                liveMatchHolder.team2Name.setText(item.getSecondTeam().getInitials());

                if (item.getSecondTeam().isBatting()) {
                    liveMatchHolder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    liveMatchHolder.team2Name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                }
                if (item.getSecondTeam().getInnings() != null && item.getSecondTeam().getInnings().size() > 0) {
                    liveMatchHolder.score2.setText(item.getSecondTeam().getInnings().get(0).getTotalRuns() + "/" + item.getSecondTeam().getInnings().get(0).getTotalWickets());
                    liveMatchHolder.overs2.setText("(" + item.getSecondTeam().getInnings().get(0).getTotalOvers() + AppConstants.oversSuffix);

                    if (item.getSecondTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("InProgress") || item.getSecondTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase(AppConstants.completedStatus)) {
                        if (isSuperOver) {
                            showInningsSummary(item.getSecondTeam().getInnings(), liveMatchHolder.score2, liveMatchHolder.overs2);

                        }
                    } else if (item.getSecondTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("NotStarted") || item.getSecondTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("Created")) {
                        if (!isSuperOver) liveMatchHolder.score2.setText(AppConstants.wildcardSymbol);
                        liveMatchHolder.overs2.setText(AppConstants.yetToBatLabel);
                    }
                }
            }


            // Chip tints follow the chip's index: 0 green, 1 pop colour, 2 yellowish, 3 live red.
            // Any later index keeps the layout's own tint.
            for (int labelIdx = 0; labelIdx < tagsList.size(); labelIdx++) {
                TextView sampledItemView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_match_tags, null);
                if (labelIdx == 1) sampledItemView.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_pop));
                else if (labelIdx == 0) sampledItemView.setBackgroundTintList(context.getResources().getColorStateList(R.color.green_tag_color));
                else if (labelIdx == 3)
                    sampledItemView.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_red_live));
                else if (labelIdx == 2)
                    sampledItemView.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_yelowish));
                sampledItemView.setText(tagsList.get(labelIdx).getType());

                // Each chip is given MATCH_PARENT width with a right margin from
                // AppUtils.pxToDp(30, context), cast to int, before being added to the horizontal
                // tag row.
                LinearLayout.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, (int) AppUtils.pxToDp(30, context), 0);
                sampledItemView.setLayoutParams(layoutParams);

                liveMatchHolder.matchTagsLayout.addView(sampledItemView);
            }
            // A live match, where getIsLive is 1, gets one extra live chip after all the other
            // chips.
            if (item.getIsLive() == 1) {
                LinearLayout sampledItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_match_live_tags, null);
                LinearLayout.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, (int) AppUtils.pxToDp(30, context), 0);
                sampledItemView.setLayoutParams(layoutParams);
                liveMatchHolder.matchTagsLayout.addView(sampledItemView);
            }

        }
    }

    /**
     * Without a callback, opens PublicMatchListingActivity with homefeedplayer set. With a
     * callback, it reports the proceed action and the tile's binding position as a string, leaving
     * navigation to the caller.
     */
    private void openMatchListing(MatchIndicatorHolder liveMatchHolder, View view) {
        if (callback == null) {
            Intent matchListing = new Intent(context, PublicMatchListingActivity.class);
            matchListing.putExtra("homefeedplayer", true);
            context.startActivity(matchListing);
        } else callback.onDialogConfirmed(AppConstants.MenuAction.proceed, null, null, String.valueOf(liveMatchHolder.getBindingAdapterPosition()));
    }

    /**
     * Binds a type 6 card: title, tagline, schedule, team logos, initials, batting icon and
     * first-inning scores. There are no chips, no winner marking and no two-inning summary. An
     * inning in progress keeps the score and overs set just before the status check.
     */
    private void bindLiveMatch(LiveMatchHolder liveMatchHolder, int position) {
        MatchAssignment item = (MatchAssignment) items.get(position);

        liveMatchHolder.time.setText(item.getMatchTitle());
        liveMatchHolder.time.setSelected(true);
        // As in the indicator card, the tagline is only set when present.
        if (item.getTagLine() != null)
            liveMatchHolder.result.setText(Html.fromHtml(item.getTagLine()));

        if (item.getScheduledDateTime() != null && !item.getScheduledDateTime().isEmpty()) {
            liveMatchHolder.scheduleLayout.setVisibility(View.VISIBLE);
            liveMatchHolder.scheduleTime.setText(item.getScheduledDateTime());
        } else {
            liveMatchHolder.scheduleLayout.setVisibility(View.GONE);
        }
        liveMatchHolder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        liveMatchHolder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (item.getFirstTeam() != null) {

            ImageLoader.loadProfileImageNoCache(context, item.getFirstTeam().getLogo(), liveMatchHolder.team1Logo);

            liveMatchHolder.team1Name.setText(item.getFirstTeam().getInitials());

            if (item.getFirstTeam().isBatting()) {
                liveMatchHolder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                liveMatchHolder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (item.getFirstTeam().getInnings() != null && item.getFirstTeam().getInnings().size() > 0) {
                liveMatchHolder.score1.setText(item.getFirstTeam().getInnings().get(0).getTotalRuns() + "/" + item.getFirstTeam().getInnings().get(0).getTotalWickets());
                liveMatchHolder.overs1.setText("(" + item.getFirstTeam().getInnings().get(0).getTotalOvers() + AppConstants.oversSuffix);

                // An InProgress first inning leaves the runs/wickets and overs text as set just
                // above; only NotStarted or Created replace them with placeholders.
                if (item.getFirstTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("InProgress")) {

                } else if (item.getFirstTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("NotStarted") || item.getFirstTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("Created")) {
                    // Not-started and created innings show the wildcard symbol for the score and
                    // the yet-to-bat label for the overs.
                    liveMatchHolder.score1.setText(AppConstants.wildcardSymbol);
                    liveMatchHolder.overs1.setText(AppConstants.yetToBatLabel);
                }
            }
        }

        if (item.getSecondTeam() != null) {

            ImageLoader.loadProfileImageNoCache(context, item.getSecondTeam().getLogo(), liveMatchHolder.team2Logo);

            liveMatchHolder.team2Name.setText(item.getSecondTeam().getInitials());

            if (item.getSecondTeam().isBatting()) {
                liveMatchHolder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                liveMatchHolder.team2Name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
            }
            if (item.getSecondTeam().getInnings() != null && item.getSecondTeam().getInnings().size() > 0) {
                liveMatchHolder.score2.setText(item.getSecondTeam().getInnings().get(0).getTotalRuns() + "/" + item.getSecondTeam().getInnings().get(0).getTotalWickets());
                liveMatchHolder.overs2.setText("(" + item.getSecondTeam().getInnings().get(0).getTotalOvers() + AppConstants.oversSuffix);

                if (item.getSecondTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("InProgress")) {

                } else if (item.getSecondTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("NotStarted") || item.getSecondTeam().getInnings().get(0).getInningStatus().equalsIgnoreCase("Created")) {
                    liveMatchHolder.score2.setText(AppConstants.wildcardSymbol);
                    liveMatchHolder.overs2.setText(AppConstants.yetToBatLabel);
                }
            }
        }
    }

    /**
     * A bowler summary row built from the first element of getBowlingSummary, so that list must
     * hold at least one entry. The columns are relabelled: the total column shows maidens (M), the
     * fours column the best bowling in a match (BBM), and the sixes column the match count (MAT).
     */
    private void bindBowlerSummary(BoundariesHolder boundariesHolder, int position) {
        StatsEntityLinkDetails boundriesObj = (StatsEntityLinkDetails) items.get(position);

        boundariesHolder.foursLabel.setVisibility(View.VISIBLE);
        boundariesHolder.fours.setVisibility(View.VISIBLE);
        boundariesHolder.sixes.setVisibility(View.VISIBLE);
        boundariesHolder.sixesLabel.setVisibility(View.VISIBLE);
        boundariesHolder.totalRuns.setVisibility(View.VISIBLE);
        boundariesHolder.totalLabel.setVisibility(View.VISIBLE);
        boundariesHolder.totalLabel.setText("M");
        boundariesHolder.foursLabel.setText("BBM");
        boundariesHolder.sixesLabel.setText("MAT");
        boundariesHolder.totalRuns.setText(String.valueOf(boundriesObj.getSummary().getBowlingSummary().get(0).getTotalMaidens()));
        boundariesHolder.fours.setText(String.valueOf(boundriesObj.getSummary().getBowlingSummary().get(0).getBestBowlingMatch()));
        boundariesHolder.sixes.setText(String.valueOf(boundriesObj.getSummary().getBowlingSummary().get(0).getMatchesCount()));
        boundariesHolder.name.setText(boundriesObj.getName());
        boundariesHolder.teamsLabel.setText("Players");
        ImageLoader.loadProfileImageNoCache(context, boundriesObj.getPhoto(), boundariesHolder.logo);
    }

    /**
     * A batter summary row built from the first element of getBattingSummary, which must hold at
     * least one entry. The total column shows not-outs (NO), the fours column innings (INN) and
     * the sixes column matches (MAT).
     */
    private void bindBatterSummary(BoundariesHolder boundariesHolder, int position) {
        StatsEntityLinkDetails boundriesObj = (StatsEntityLinkDetails) items.get(position);

        boundariesHolder.foursLabel.setVisibility(View.VISIBLE);
        boundariesHolder.fours.setVisibility(View.VISIBLE);
        boundariesHolder.sixes.setVisibility(View.VISIBLE);
        boundariesHolder.sixesLabel.setVisibility(View.VISIBLE);
        boundariesHolder.totalRuns.setVisibility(View.VISIBLE);
        boundariesHolder.totalLabel.setVisibility(View.VISIBLE);
        boundariesHolder.totalLabel.setText("NO");
        boundariesHolder.foursLabel.setText("INN");
        boundariesHolder.sixesLabel.setText("MAT");
        boundariesHolder.totalRuns.setText(String.valueOf(boundriesObj.getSummary().getBattingSummary().get(0).getNotOutCount()));
        boundariesHolder.fours.setText(String.valueOf(boundriesObj.getSummary().getBattingSummary().get(0).getInningsCount()));
        boundariesHolder.sixes.setText(String.valueOf(boundriesObj.getSummary().getBattingSummary().get(0).getMatchesCount()));
        boundariesHolder.name.setText(boundriesObj.getName());
        boundariesHolder.teamsLabel.setText("Players");
        ImageLoader.loadProfileImageNoCache(context, boundriesObj.getPhoto(), boundariesHolder.logo);
    }

    /**
     * Fills a scorecard row by view type. Type 11 reads a BatsmanSummary and shows runs, balls,
     * sixes, fours and strike rate. Type 12 reads a BowlerSummary and shows overs, maidens,
     * wickets, runs conceded and economy. The header labels are rewritten to match, since both
     * types share one layout.
     */
    private void bindScorecard(ScorecardHolder scorecardHolder, int position) {
        if (scorecardHolder.getItemViewType() == 11) {
            BatsmanSummary item = (BatsmanSummary) items.get(position);
            // The item is stored as the row's tag, so the click listener at the end reads the item
            // currently bound to this reused holder rather than one captured on an earlier bind.
            scorecardHolder.valuesLayout.setTag(item);
            scorecardHolder.matchesText.setText(String.valueOf(item.getRuns()));
            scorecardHolder.winsText.setText(String.valueOf(item.getDeliveries()));
            scorecardHolder.lossesText.setText(String.valueOf(item.getSixes()));
            scorecardHolder.drawsText.setText(String.valueOf(item.getFours()));
            scorecardHolder.nrrText.setText(String.valueOf(item.getRunRate()));
            // getStrikerEnd must be non-null. Only "yes", in any letter case, shows the bat icon;
            // any other value clears it.
            if (item.getStrikerEnd().equalsIgnoreCase("yes"))
                scorecardHolder.teamName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
            else
                scorecardHolder.teamName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Uses the display name when it is non-null and non-empty, otherwise the batsman name,
            // then converts it to title case.
            scorecardHolder.teamName.setText(AppUtils.toTitleCase(String.valueOf(item.getDisplayName() != null && !item.getDisplayName().isEmpty() ? item.getDisplayName() : item.getBatsmanName())));
            scorecardHolder.labelRuns.setText("R");
            // A gap of 10 px between the name and any trailing bat icon.
            scorecardHolder.teamName.setCompoundDrawablePadding(10);
            scorecardHolder.labelBalls.setText("B");
            scorecardHolder.label6s.setText("6s");
            scorecardHolder.label4s.setText("4s");
            scorecardHolder.labelSr.setText("SR");
            scorecardHolder.labelName.setText(item.getBatsman());

            if (scorecardHolder.logo != null) {
                scorecardHolder.logo.setVisibility(View.VISIBLE);
                ImageLoader.loadImageNoCache(context, item.getAvatar(), scorecardHolder.logo);
            }
            // Shows the dismissal text when a wicket summary exists; its title must be non-null.
            // "not out", in any letter case, is drawn in the pop colour and anything else in
            // black. With no summary the line is hidden.
            if (item.getWicketSummary() != null) {
                scorecardHolder.outDescription.setVisibility(View.VISIBLE);
                String title = item.getWicketSummary().getTitle();
                scorecardHolder.outDescription.setText(title);
                if (title.equalsIgnoreCase("not out")) {
                    scorecardHolder.outDescription.setTextColor(context.getResources().getColor(R.color.color_pop));
                } else
                    scorecardHolder.outDescription.setTextColor(context.getResources().getColor(R.color.black));

                scorecardHolder.outDescription.setSelected(true);
            } else {
                scorecardHolder.outDescription.setVisibility(View.GONE);
            }
        } else if (scorecardHolder.getItemViewType() == 12) {
            BowlerSummary item = (BowlerSummary) items.get(position);
            scorecardHolder.valuesLayout.setTag(item);
            scorecardHolder.outDescription.setVisibility(View.GONE);
            scorecardHolder.matchesText.setText(String.valueOf(item.getTotalOvers()));
            scorecardHolder.winsText.setText(String.valueOf(item.getTotalMaidensOvers()));
            scorecardHolder.lossesText.setText(String.valueOf(item.getTotalWickets()));
            scorecardHolder.drawsText.setText(String.valueOf(item.getTotalRuns()));
            scorecardHolder.nrrText.setText(String.valueOf(item.getRunRate()));

            // A bowler who is currently bowling gets a ball icon, mutated so the red tint does not
            // spread to other users of that drawable, with SRC_IN keeping only the icon's shape.
            if (item.getIsBowling() == 1) {
                Drawable d = context.getResources().getDrawable(R.drawable.ball).mutate();
                Drawable wrapped = DrawableCompat.wrap(d);
                DrawableCompat.setTint(wrapped, context.getResources().getColor(R.color.red_sys));
                DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
                scorecardHolder.teamName.setCompoundDrawablesWithIntrinsicBounds(null, null, wrapped, null);
                scorecardHolder.teamName.setPadding(0, 0, 20, 0);

            }
            // The same display-name-first rule as batters, with an empty string when the bowler
            // name is also null.
            scorecardHolder.teamName.setText(AppUtils.toTitleCase(String.valueOf(item.getDisplayName() != null && !item.getDisplayName().isEmpty() ? item.getDisplayName() : (item.getBowlerName() != null ? item.getBowlerName() : ""))));
            if (scorecardHolder.logo != null) {
                scorecardHolder.logo.setVisibility(View.VISIBLE);
                ImageLoader.loadImageNoCache(context, item.getAvatar(), scorecardHolder.logo);
            }
            scorecardHolder.labelRuns.setText("O");
            scorecardHolder.labelBalls.setText("M");
            scorecardHolder.label6s.setText("W");
            scorecardHolder.label4s.setText("R");
            scorecardHolder.labelSr.setText("ECON");
            scorecardHolder.labelName.setText(item.getBowler());
        }
        // One listener per bind reads the tag to open the profile. Batters send getBatsmanId and
        // bowlers getBowlerId, each with the uuid and slug.
        scorecardHolder.valuesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scorecardHolder.getItemViewType() == 11) {
                    BatsmanSummary item = (BatsmanSummary) scorecardHolder.valuesLayout.getTag();
                    openPlayerProfile(item.getBatsmanId(), item.getUuid(), item.getSlug());

                } else if (scorecardHolder.getItemViewType() == 12) {
                    BowlerSummary item = (BowlerSummary) scorecardHolder.valuesLayout.getTag();
                    openPlayerProfile(item.getBowlerId(), item.getUuid(), item.getSlug());
                }
            }
        });
    }

    /**
     * Fills one points-table row from a TeamsList: points, net run rate, played, won, lost and
     * drawn counts, title and logo. The detail icon opens the point-table breakdown for that team.
     */
    private void bindPointsRow(PointsTableHolder pointHolder, int position) {
        TeamTableByRounds.TeamsList teamsObj = (TeamTableByRounds.TeamsList) items.get(position);
        pointHolder.pointsMatches.setText(String.valueOf(teamsObj.getPoints()));
        pointHolder.nrrMatches.setText(String.valueOf(teamsObj.getRunRate()));
        pointHolder.totalMatches.setText(String.valueOf(teamsObj.getTotalMatches()));
        pointHolder.winMatches.setText(String.valueOf(teamsObj.getWon()));
        pointHolder.lostMatches.setText(String.valueOf(teamsObj.getLost()));
        pointHolder.drawMatches.setText(String.valueOf(teamsObj.getDraw()));
        pointHolder.teamName.setText(String.valueOf(teamsObj.getTitle()));
        ImageLoader.loadImageNoCache(context, String.valueOf(teamsObj.getLogo()), pointHolder.logo);
        pointHolder.detailIcon.setOnClickListener(view -> openPointTable(teamsObj, view));
    }

    /**
     * Sends the whole TeamsList as the details extra to PointTableDetailActivity.
     */
    private void openPointTable(TeamTableByRounds.TeamsList teamsObj, View view) {
        Intent pointTabInt = new Intent(context, PointTableDetailActivity.class);
        pointTabInt.putExtra("details", teamsObj);
        context.startActivity(pointTabInt);
    }

    /**
     * The player avatar is always loaded. The team logo is loaded only when the team and its logo
     * both exist. The value line joins the rank's value and title with a space, so a value of 45
     * and a title of Runs gives "45 Runs"; getRank must be non-null.
     */
    private void bindMvpPlayer(MvpHolder mvpHolder, int position) {
        BattingDatum item = (BattingDatum) items.get(position);
        ImageLoader.loadProfileImage(context, String.valueOf(item.getAvatar()), mvpHolder.playerImage);
        if (item.getTeam() != null && item.getTeam().getLogo() != null) {
            ImageLoader.loadImageNoCache(context, String.valueOf(item.getTeam().getLogo()), mvpHolder.teamImage);
        }
        mvpHolder.playerName.setText(item.getShortName());
        mvpHolder.valueText.setText(String.format("%s %s", item.getRank().getValue(), item.getRank().getTitle()));
    }


    /**
     * A team boundaries row: all three columns are visible, showing total runs, fours and sixes,
     * with the team title, a "Team" label and the team logo.
     */
    private void bindTeamBoundaries(BoundariesHolder boundariesHolder, int position) {
        CompetBoundaries.TeamsObj boundriesObj = (CompetBoundaries.TeamsObj) items.get(position);

        boundariesHolder.foursLabel.setVisibility(View.VISIBLE);
        boundariesHolder.fours.setVisibility(View.VISIBLE);
        boundariesHolder.sixes.setVisibility(View.VISIBLE);
        boundariesHolder.sixesLabel.setVisibility(View.VISIBLE);
        boundariesHolder.totalRuns.setVisibility(View.VISIBLE);
        boundariesHolder.totalLabel.setVisibility(View.VISIBLE);

        boundariesHolder.totalRuns.setText(String.valueOf(boundriesObj.getRuns()));
        boundariesHolder.fours.setText(String.valueOf(boundriesObj.getFours()));
        boundariesHolder.sixes.setText(String.valueOf(boundriesObj.getSixes()));
        boundariesHolder.name.setText(boundriesObj.getTeamTitle());
        boundariesHolder.teamsLabel.setText("Team");
        ImageLoader.loadProfileImageNoCache(context, boundriesObj.getLogo(), boundariesHolder.logo);

    }

    /**
     * A player runs row: only the total column shows, filled from getValue, with the sixes and
     * fours columns hidden.
     */
    private void bindRunsPlayer(BoundariesHolder boundariesHolder, int position) {
        StatsEntityLinkDetails boundriesObj = (StatsEntityLinkDetails) items.get(position);
        boundariesHolder.foursLabel.setVisibility(View.GONE);
        boundariesHolder.fours.setVisibility(View.GONE);
        boundariesHolder.sixes.setVisibility(View.GONE);
        boundariesHolder.sixesLabel.setVisibility(View.GONE);
        boundariesHolder.totalRuns.setVisibility(View.VISIBLE);
        boundariesHolder.totalLabel.setVisibility(View.VISIBLE);
        boundariesHolder.totalRuns.setText(String.valueOf(boundriesObj.getValue()));
        boundariesHolder.name.setText(boundriesObj.getName());
        boundariesHolder.teamsLabel.setText("Player");
        ImageLoader.loadProfileImageNoCache(context, boundriesObj.getPhoto(), boundariesHolder.logo);
    }

    /**
     * A player sixes row: only the sixes column shows, filled from getValue, with the fours and
     * total columns hidden.
     */
    private void bindSixesPlayer(BoundariesHolder boundariesHolder, int position) {
        StatsEntityLinkDetails boundriesObj = (StatsEntityLinkDetails) items.get(position);
        boundariesHolder.foursLabel.setVisibility(View.GONE);
        boundariesHolder.fours.setVisibility(View.GONE);
        boundariesHolder.sixes.setVisibility(View.VISIBLE);
        boundariesHolder.sixesLabel.setVisibility(View.VISIBLE);
        boundariesHolder.totalRuns.setVisibility(View.GONE);
        boundariesHolder.totalLabel.setVisibility(View.GONE);
        boundariesHolder.sixes.setText(String.valueOf(boundriesObj.getValue()));
        boundariesHolder.name.setText(boundriesObj.getName());
        boundariesHolder.teamsLabel.setText("Player");
        ImageLoader.loadProfileImageNoCache(context, boundriesObj.getPhoto(), boundariesHolder.logo);
    }

    /**
     * allows clicks events to be caught
     * on item click for home feed card
     **/
    private void onCardClicked(RecyclerView.ViewHolder holder, View view) {
        // Does nothing without a callback. A team boundaries row (type 2) reports team_details
        // with its TeamsObj. Every other boundary or summary type reports details with its
        // StatsEntityLinkDetails. The binding position is passed as a string.
        if (callback != null) {
            Object clickedRow;

            AppConstants.MenuAction currentAction;

            if (holder.getItemViewType() == 2) {
                clickedRow = (CompetBoundaries.TeamsObj) items.get(holder.getBindingAdapterPosition());
                currentAction = AppConstants.MenuAction.team_details;
            } else {
                clickedRow = (StatsEntityLinkDetails) items.get(holder.getBindingAdapterPosition());
                currentAction = AppConstants.MenuAction.details;
            }

            callback.onDialogConfirmed(currentAction, clickedRow, null, String.valueOf(holder.getBindingAdapterPosition()));
        }
    }

    /**
     * Splits the innings of a match with an inning of type id 2929 over two text views. The first
     * inning goes into the score text and the second into the overs text. Each shows the
     * yet-to-bat label when its status is the created status, otherwise runs/wickets and overs,
     * e.g. "120/4 20 Ov". With only one inning, the overs text is left as it was.
     */
    private void showInningsSummary(List<Inning> inningsList, TextView scoreTxt, TextView oversTxt) {
        if (inningsList.size() > 0) {
            Inning inningObj = inningsList.get(0);
            String inningsScore = inningObj.getInningStatus().equalsIgnoreCase(AppConstants.createdStatus) ? AppConstants.yetToBatLabel : inningObj.getTotalRuns() + "/" + inningObj.getTotalWickets() + " " + inningObj.getTotalOvers() + " Ov";
            scoreTxt.setText(inningsScore);

        }
        if (inningsList.size() > 1) {
            Inning inningObj = inningsList.get(1);
            String inningsScore = inningObj.getInningStatus().equalsIgnoreCase(AppConstants.createdStatus) ? AppConstants.yetToBatLabel : inningObj.getTotalRuns() + "/" + inningObj.getTotalWickets() + " " + inningObj.getTotalOvers() + " Ov";
            oversTxt.setText(inningsScore);
        }
    }

    // notified when an item view is clicked
    public interface ItemClickListener {
        /**
         * Called from holder taps with the position from getBindingAdapterPosition, before any
         * navigation the holder itself starts.
         */
        void onItemClick(View view, int position);
    }

}
