/*
 * Builds one list row describing a single over: section title, team title, over number, run total,
 * a legend with a colour for each batter, and a strip of ball badges tinted by the batter who
 * faced each ball. Colours come from the int array that AppController exposes through
 * getIntBuffer, indexed by each batter's position in the batting list. A local map from batter id
 * to that colour links the legend to the balls. getView inflates once and caches views in the
 * tag's holder, and on each call it clears and rebuilds both strips, the legend first because the
 * ball tints read the map it fills.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BallDetail;
import com.drareren.crickslab.Models.HighestRunsInOver;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.utils.AppUtils;
import com.github.mikephil.charting.data.ChartData;

public class OverInsightsAdapter extends ListItemBase {

    private final Typeface typeface;
    private final Context context;
    private HighestRunsInOver overData;
    private String sectionTitle;
    /**
     * Scratch fields reused on each loop pass: the adapter's ballLayout holds each legend entry
     * and bowsSection holds each ball badge, the reverse of the holder fields with the same names.
     */
    private LinearLayout ballLayout, bowsSection;

    public OverInsightsAdapter(ChartData<?> ref, Context mContext, HighestRunsInOver data, String title) {
        super(ref);
        this.context = mContext;
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/Proxima-Nova-Regular.otf");
        overData = data;
        sectionTitle = title;
    }

    @Override
    public int getCount() {
        // Fixed count of 3, whatever the over data holds.
        return 3;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context mContext) {


        OverInsightsHolder holder = null;

        if (convertView == null) {

            holder = new OverInsightsHolder();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item_ball_tags_parent, null);

            holder.sectionTitleView = (TextView) convertView.findViewById(R.id.tvSecTitle);
            holder.bowsSection = (LinearLayout) convertView.findViewById(R.id.llBowlsTagSec);
            holder.teamTitleView = (TextView) holder.bowsSection.findViewById(R.id.tvTitle);
            holder.overTitleView = (TextView) holder.bowsSection.findViewById(R.id.tvSubTitle1);
            holder.runsTitleView = (TextView) holder.bowsSection.findViewById(R.id.tvSubTitle2);
            holder.ballLayout = (LinearLayout) holder.bowsSection.findViewById(R.id.llBallLayoutMain);
            holder.datasetLayout = (LinearLayout) holder.bowsSection.findViewById(R.id.llDataSetMain);
            holder.bowlerRepLayout = (LinearLayout) holder.bowsSection.findViewById(R.id.llBowlerRep);
            // The bowler title sits inside the bowler block, so it is looked up from that layout
            // rather than from the row.
            holder.bowlerTitleView = (TextView) holder.bowlerRepLayout.findViewById(R.id.tvBowlerTitle);


            convertView.setTag(holder);

        } else {
            holder = (OverInsightsHolder) convertView.getTag();
        }


        if (sectionTitle != null) {
            holder.sectionTitleView.setText(sectionTitle.toUpperCase());
            holder.sectionTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.sectionTitleView.setVisibility(View.GONE);
        }

        // Both strips are emptied because a recycled row still holds the previous bind's entries.
        if (holder.ballLayout != null && holder.ballLayout.getChildCount() > 0) {
            holder.ballLayout.removeAllViews();
        }

        if (holder.datasetLayout != null && holder.datasetLayout.getChildCount() > 0) {
            holder.datasetLayout.removeAllViews();
        }

        // Over ids are zero-based, so an id of 0 is shown after the over string as 1; the runs
        // line puts the total before the runs string.
        holder.overTitleView.setText(context.getResources().getString(R.string.over) + " " + (overData.getOverID() + 1));
        holder.runsTitleView.setText(overData.getTotalRuns() + " " + context.getResources().getString(R.string.runs));

        // Maps batter id to a pair whose value is that batter's colour as a decimal string; it is
        // built fresh on every call.
        HashMap<Integer, KeyValuePOJO> hashMap = new HashMap<>();

        if (overData.getBatting() != null) {

            for (int i = 0; i < overData.getBatting().size(); i++) {
                ballLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_data_sets_item, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 5, 40, 0);
                ballLayout.setLayoutParams(lp);

                ImageView ivDataRepView = (ImageView) ballLayout.findViewById(R.id.ivDataRep);
                TextView tvDataSetTitle = (TextView) ballLayout.findViewById(R.id.tvDatasetTitle);

                KeyValuePOJO pojo = new KeyValuePOJO();
                pojo.setKey(String.valueOf(overData.getBatting().get(i).getId()));
                // The colour at index i is taken from the shared int buffer, which must have at
                // least as many entries as there are batters or this throws.
                pojo.setValue(String.valueOf(AppController.getInstance().getIntBuffer()[i]));

                // A repeated batter id replaces the earlier entry, so the colour of the later
                // position wins.
                hashMap.put(overData.getBatting().get(i).getId(), pojo);

                ivDataRepView.getBackground().clearColorFilter();
                // Uses the same SRC_IN tint as the ball badges below, so a legend swatch matches
                // the balls of that batter.
                ivDataRepView.getBackground().setColorFilter(new PorterDuffColorFilter(AppController.getInstance().getIntBuffer()[i], PorterDuff.Mode.SRC_IN));
                tvDataSetTitle.setText(overData.getBatting().get(i).getName());
                holder.datasetLayout.addView(ballLayout);
            }

        }


        if (overData.getBalls() != null) {

            ArrayList<BallDetail> balls = overData.getBalls();

            // Walks the balls from the last index down, so the last ball in the list is added
            // first: [b0, b1, b2] are added as b2, b1, b0.
            for (int i = (balls.size() - 1); i >= 0; i--) {

                bowsSection = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_ball_tag_item, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 5, 40, 0);
                bowsSection.setLayoutParams(lp);

                TextView ballNumberView = (TextView) bowsSection.findViewById(R.id.tvBallNumber);
                TextView ballTitleView = (TextView) bowsSection.findViewById(R.id.tvBallTitle);

                // Any "<br />" in the display text is removed before the text goes to the HTML
                // setter.
                AppUtils.setHtmlText(ballNumberView, balls.get(i).getDisplayText().trim().replace("<br />", ""));
                ballTitleView.setText(balls.get(i).getBallwithOver());

                // Cleared first so that a ball with no batter is left with no colour filter at
                // all.
                ballNumberView.getBackground().clearColorFilter();


                // Tint the ball with the color assigned to the batter who faced it
                if (balls.get(i).getPlayedBy() != null) {
                    // The stored string is parsed back to the int it came from, so "-12345" gives
                    // -12345; a batter who is not in the legend gets the pop colour instead.
                    if (hashMap.get(balls.get(i).getPlayedBy().getId()) != null && hashMap.get(balls.get(i).getPlayedBy().getId()).getValue() != null) {
                        ballNumberView.getBackground().setColorFilter(new PorterDuffColorFilter(Integer.parseInt(hashMap.get(balls.get(i).getPlayedBy().getId()).getValue()), PorterDuff.Mode.SRC_IN));
                    } else {
                        ballNumberView.getBackground().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.color_pop), PorterDuff.Mode.SRC_IN));
                    }

                }

                holder.ballLayout.addView(bowsSection);
            }

        }

        // When the bowler or its name is missing, the text is left unchanged, which on a recycled
        // row is whatever the previous bind set.
        if (overData.getBowler() != null && overData.getBowler().getName() != null) {
            holder.bowlerTitleView.setText(overData.getBowler().getName());
        }

        // The team title is shown only when both the team and its title exist, and hidden
        // otherwise.
        if (overData.getTeam() != null && overData.getTeam().getTitle() != null) {
            holder.teamTitleView.setText(overData.getTeam().getTitle());
            holder.teamTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.teamTitleView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row, including the two strips that are cleared
     * and refilled on each bind.
     */
    private static class OverInsightsHolder {

        TextView teamTitleView;
        TextView sectionTitleView;
        TextView overTitleView;
        TextView runsTitleView;
        TextView bowlerTitleView;

        LinearLayout bowsSection;
        LinearLayout datasetLayout;
        LinearLayout ballLayout;
        LinearLayout bowlerRepLayout;

    }

}
