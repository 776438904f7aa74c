/*
 * Renders one list row for a fielding-chances section: a title, a subtitle from the
 * FieldingBadgesParent, and one inflated row per FieldDetItem stacked into a LinearLayout. The
 * constructor stores its inputs and sets dropped-catch mode when the section type matches the
 * droppedCatch chart type name. That flag decides which table row, column and tag line each
 * fielder row shows. getView inflates or reuses the parent layout through a MisFieldHolder tag and
 * clears earlier fielder rows before addFielderRows appends new ones. Only each fielder's first
 * chance is shown; for dropped catches, a missing wicket summary is built from the scorecard and
 * stored back on the Impact.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drareren.crickslab.Models.ChancesMisField;
import com.drareren.crickslab.Models.FieldDetItem;
import com.drareren.crickslab.Models.FieldingBadgesParent;
import com.drareren.crickslab.Models.Impact;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.StatsWicketSummary;
import com.drareren.crickslab.Models.TeamScoreCard;
import com.drareren.crickslab.R;
import com.github.mikephil.charting.data.ChartData;

import app.constants.AppConstants;
import app.image.ImageLoader;
import app.utils.AppUtils;

import java.util.ArrayList;

public class MisFieldSection extends ListItemRenderer {


    private FieldingBadgesParent badgeParent;
    private ArrayList<FieldDetItem> fielders;
    private KeyValuePOJO header;
    private KeyValuePOJO childHeader;
    private boolean isDroppedCatch;
    private final Typeface typeface;
    private Context context;
    private LinearLayout itemLayout;
    private MatchAssignmentScoreCard scoreCard;
    private String sectionType;

    public MisFieldSection(ChartData<?> cd, Context context,
                           KeyValuePOJO header, FieldingBadgesParent futureObj,
                           ArrayList<FieldDetItem> fielders,String type,
                           MatchAssignmentScoreCard scoreCard) {
        // sectionType must be non-null because equalsIgnoreCase is called on it. isDroppedCatch is
        // set only here and otherwise keeps its default of false.
        super(cd);
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Proxima-Nova-Regular.otf");
        this.badgeParent = futureObj;
        this.fielders = fielders;
        this.sectionType = type;
        this.header = header;
        if (sectionType.equalsIgnoreCase(AppConstants.ChartType.droppedCatch.name())) {
            this.isDroppedCatch = true;
        }
        this.scoreCard = scoreCard;
    }




    /**
     * Inflates a fresh layout_misfield_item for each fielder, fills it from that fielder's first
     * chance, and appends it to holder.rowsLayout in list order; an empty fielders list adds
     * nothing. The position argument only decides the visible flag of the child header built on
     * each pass.
     */
    private void addFielderRows(MisFieldHolder holder, int position) {

        for (int i = 0; i < fielders.size(); i++) {
            // itemLayout is reassigned on every pass, so after the loop it refers to the last
            // fielder's row.
            itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.layout_misfield_item, null);
            ImageView ivLogo = (ImageView) itemLayout.findViewById(R.id.ivLogo);
            TextView tvFielderName = (TextView) itemLayout.findViewById(R.id.tvFielderName);
            TextView tvFielPos = (TextView) itemLayout.findViewById(R.id.tvFieldPos);
            TextView tvBatsmanName = (TextView) itemLayout.findViewById(R.id.tvBatsmanName);
            TextView tvBowlerName = (TextView) itemLayout.findViewById(R.id.tvBowlerName);
            View viewSeparatorSub = itemLayout.findViewById(R.id.viewSeparatorSub);

            TableRow tblRow2 = (TableRow) itemLayout.findViewById(R.id.tableRow2);
            TextView r2c1 = (TextView) itemLayout.findViewById(R.id.r2c1);
            TextView r2c2 = (TextView) itemLayout.findViewById(R.id.r2c2);
            TextView r2c3 = (TextView) itemLayout.findViewById(R.id.r2c3);
            TextView r2c4 = (TextView) itemLayout.findViewById(R.id.r2c4);
            TextView r1c4 = (TextView) itemLayout.findViewById(R.id.r1c4);

            TextView r3c1 = (TextView) itemLayout.findViewById(R.id.r3c1);
            TextView r3c2 = (TextView) itemLayout.findViewById(R.id.r3c2);
            TextView r3c3 = (TextView) itemLayout.findViewById(R.id.r3c3);
            TextView r3c4 = (TextView) itemLayout.findViewById(R.id.r3c4);

            TextView tvTagLine = (TextView) itemLayout.findViewById(R.id.tvTagLine);

            tvFielderName.setText(fielders.get(i).getName());
            // Dropped-catch rows show the second table row, the fourth columns and the tag line,
            // and hide the sub separator; other rows do the reverse.
            if (isDroppedCatch) {
                tblRow2.setVisibility(View.VISIBLE);
                tvTagLine.setVisibility(View.VISIBLE);
                viewSeparatorSub.setVisibility(View.GONE);
                r2c4.setVisibility(View.VISIBLE);
                r1c4.setVisibility(View.VISIBLE);
            } else {
                tvTagLine.setVisibility(View.GONE);
                r2c4.setVisibility(View.GONE);
                r1c4.setVisibility(View.GONE);
                tblRow2.setVisibility(View.GONE);
                viewSeparatorSub.setVisibility(View.VISIBLE);
            }

            // Only the last row gets the rounded bottom drawable, so the list ends with rounded
            // corners; with three fielders, only i == 2 takes it, and earlier rows clear the
            // drawable and use a flat tinted color.
            if (i == fielders.size() - 1) {
                tvTagLine.setBackgroundColor(context.getResources().getColor(R.color.transparent_full));
                tvTagLine.setBackground(context.getResources().getDrawable(R.drawable.rounded_bottom_pop_15_alpha));
            } else {
                tvTagLine.setBackground(null);
                tvTagLine.setBackgroundColor(context.getResources().getColor(R.color.color_pop_15alpha));

            }

            // childHeader is overwritten for each fielder and ends up holding the header built for
            // the last one, marked visible only at list position 0.
            KeyValuePOJO chlHeader=new KeyValuePOJO();
            chlHeader.setTitle(badgeParent.getTitle());
            boolean isStartupRow;
            if(position==0){
                isStartupRow=true;
            }
            else{
                isStartupRow=false;
            }
            chlHeader.setVisible(isStartupRow);
            childHeader=chlHeader;


            // A fielder whose chances list is null or empty keeps just the name and visibility
            // settings; no photo, position or names are filled in.
            if (fielders.get(i).getChances() != null && fielders.get(i).getChances().size() > 0) {
                // Only the first chance is read; its title plus " At" labels the first cell of the
                // second table row.
                r2c1.setText(fielders.get(i).getChances().get(0).getTitle()+" At");
                r2c1.setSelected(true);
                ChancesMisField chances = fielders.get(i).getChances().get(0);
                if (chances.getPosition() != null) {
                    tvFielPos.setText(chances.getPosition());
                    tvFielPos.setVisibility(View.VISIBLE);
                } else
                    tvFielPos.setVisibility(View.GONE);
                ImageLoader.loadProfileImageNoCache(context, fielders.get(i).getPhoto(), ivLogo);
                if (chances.getBowler() != null) {
                    tvBowlerName.setText(chances.getBowler().getName());
                }

                if (chances.getBatsman() != null) {
                    tvBatsmanName.setText(chances.getBatsman().getName());
                    // Runs go in parentheses, followed by balls, so 12 runs off 9 balls shows as
                    // (12)9.
                    r2c3.setText("("+chances.getBatsman().getRuns()+")"+chances.getBatsman().getBalls());
                    if(chances.getBatsman().getImpact()!=null){
                        Impact imp = chances.getBatsman().getImpact();
                        AppUtils.setHtmlText(tvTagLine,imp.getTitle());
                        if(isDroppedCatch){
                            // Same format for the impact: 30 runs off 18 deliveries shows as
                            // (30)18.
                            r3c3.setText("("+imp.getRuns()+")"+imp.getDeliveries());
                            if (imp.getWicketSummary() != null) {
                                r3c2.setText(String.valueOf(imp.getWicketSummary().getOverNumber()));
                                r3c4.setText(imp.getWicketSummary().getTeamRuns() + "/" + imp.getWicketSummary().getWicketNumber());
                            }else {
                                // No wicket summary: build one from the fielding team's scorecard
                                if(scoreCard!=null && scoreCard.getTeams()!=null){
                                    String overs = "-";
                                    int runs = 0;
                                    int wkts = 0;
                                    // Scans every team and keeps the last one whose id matches the
                                    // badge parent's team id; with no match, the summary shows "-"
                                    // overs and 0/0.
                                    for (int k=0;k<scoreCard.getTeams().size();k++){
                                        TeamScoreCard tsc = scoreCard.getTeams().get(k);
                                        if(badgeParent.getTeam_id() == tsc.getId()){
                                            overs = tsc.getOvers();
                                            runs = tsc.getRuns();
                                            wkts = tsc.getWickets();
                                        }
                                    }

                                    StatsWicketSummary summ = new StatsWicketSummary();
                                    summ.setWicketNumber(wkts);
                                    summ.setTeamRuns(runs);
                                    summ.setOverNumber(overs);
                                    // Storing the built summary on the Impact means a later bind
                                    // of this row takes the branch above instead of rebuilding it.
                                    imp.setWicketSummary(summ);
                                    r3c2.setText(String.valueOf(imp.getWicketSummary().getOverNumber()));
                                    r3c4.setText(imp.getWicketSummary().getTeamRuns() + "/" + imp.getWicketSummary().getWicketNumber());
                                }

                            }
                            // A positive out_type switches the third row's first label to the
                            // out_at string; otherwise the layout's own text stays.
                            if(imp.getOut_type() > 0){
                                r3c1.setText(context.getResources().getString(R.string.out_at));
                            }
                        }
                    }
                }

                // The team snapshot fills the second row's overs and a runs/wickets score, such as
                // 145/3.
                if (chances.getTeam() != null) {
                    r2c2.setText(String.valueOf(chances.getTeam().getOvers()));
                    r2c4.setText(chances.getTeam().getRuns() + "/" + chances.getTeam().getWickets());
                }

            }

            holder.rowsLayout.addView(itemLayout);


        }
    }


    /**
     * Caches the parent layout's views; rowsLayout is the container that addFielderRows fills.
     */
    private static class MisFieldHolder {
        TextView titleView;
        TextView subtitleView;
        android.widget.LinearLayout rowsLayout;
        View separator;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context context) {
        MisFieldHolder holder;

        if (convertView == null) {

            holder = new MisFieldHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_misfields_parent, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvSecTitle);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tvSubSecTitle);
            holder.rowsLayout = (LinearLayout) convertView.findViewById(R.id.llMainLayout);
            holder.separator = convertView.findViewById(R.id.viewSeparatorSub);


            convertView.setTag(holder);
        } else {
            // Recycled views are assumed to carry a MisFieldHolder tag set by the branch above.
            holder = (MisFieldHolder) convertView.getTag();
        }


        // When the badge title is null, the subtitle keeps whatever text the reused view already
        // had.
        if (badgeParent.getTitle() != null) {
            holder.subtitleView.setText(badgeParent.getTitle());
        }

        // Clearing is required because rows are appended, not replaced; without it, a recycled
        // view would show the previous bind's fielders plus the new ones.
        if (holder.rowsLayout != null && holder.rowsLayout.getChildCount() > 0) {
            holder.rowsLayout.removeAllViews();
        }
        addFielderRows(holder,position);

        // The section title appears only when a header exists and its visible flag is set;
        // otherwise it is hidden.
        if (this.header != null && this.header.getVisible()) {
            holder.titleView.setText(this.header.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        return convertView;
    }

    

    @Override
    public int getCount() {
        return 0;
    }

}
