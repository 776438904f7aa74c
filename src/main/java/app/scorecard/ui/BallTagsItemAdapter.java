/*
 * Builds a list-item view that lists overs from a boundary-stats object, one row per over with its
 * number, total runs, bowler name and a strip of coloured ball tags. getView reuses or inflates
 * the outer view through a holder kept in the view's tag, clears what an earlier bind added to the
 * overs container, then inflates a fresh section. It fills one row per over and hands each row's
 * ball strip to addBallTags, which adds one tag per ball, highest index first, coloured by the
 * ball's background class.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.BallDetail;
import com.drareren.crickslab.Models.HighestRunsInOver;
import com.drareren.crickslab.Models.StatBoundary1stBallObjParent;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import com.github.mikephil.charting.data.ChartData;

public class BallTagsItemAdapter extends ListItemBase {

    private final Typeface typeface;
    /**
     * overView, ballTagView and oversView hold only the view most recently inflated; each call or
     * loop pass overwrites them.
     */
    private LinearLayout overView;
    private LinearLayout ballTagView;
    private LinearLayout oversView;
    private final Context context;
    /**
     * Must be non-null by the time getView runs, since getOvers is called on it without a check.
     */
    private StatBoundary1stBallObjParent boundaryData = null;
    private String title;

    public BallTagsItemAdapter(ChartData<?> cd, Context c, StatBoundary1stBallObjParent ovs, String title) {
        super(cd);
        context = c;
        typeface = Typeface.createFromAsset(c.getAssets(), "fonts/Proxima-Nova-Regular.otf");
        this.boundaryData = ovs;
        this.title = title;
    }

    private static class BallTagsHolder {
        LinearLayout tagsContainer;
        LinearLayout oversContainer;
    }

    @Override
    public int getCount() {
        return 9;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {
        BallTagsHolder holder;
        if (convertView == null) {
            holder = new BallTagsHolder();
            convertView = LayoutInflater.from(c)
                    .inflate(R.layout.list_item_ball_tags_parent_dynamic, null);

            // Only the overs container is looked up; the holder is stored as the tag so a recycled
            // view skips the inflate and the lookups.
            holder.oversContainer = convertView.findViewById(R.id.llMainOvers);
            convertView.setTag(holder);
        } else {
            holder = (BallTagsHolder) convertView.getTag();
        }

        ContextCompat.getColor(context, R.color.color_pop);
        ContextCompat.getColor(context, R.color.red);

        ViewGroup tagsContainer = holder.tagsContainer;
        if (tagsContainer != null && tagsContainer.getChildCount() > 0) {
            holder.tagsContainer.removeAllViews();
        }

        // A recycled view still holds the section added by its last bind, so it is removed here;
        // otherwise each rebind would stack another copy.
        ViewGroup oversContainer = holder.oversContainer;
        if (oversContainer != null && oversContainer.getChildCount() > 0) {
            holder.oversContainer.removeAllViews();
        }

        if (boundaryData.getOvers() != null) {
            // The section is inflated anew on every bind, so hiding the title or separator below
            // never has to be undone for the next item.
            oversView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item_ball_tags_parent_det, null);
            // overs
            TextView tvSecTitle = oversView.findViewById(R.id.tvSecTitle);
            View viewSubSecSep = oversView.findViewById(R.id.viewSubSecSep);

            LinearLayout llBowlsTagSec = oversView.findViewById(R.id.llBowlsTagSec);
            LinearLayout llBallDetMain = llBowlsTagSec.findViewById(R.id.llBallDetMain);
            TextView tvTitle = llBowlsTagSec.findViewById(R.id.tvTitle);
            // Without a section title, both the title and its separator line are hidden together.
            if (boundaryData.getTitle() != null) {
                tvTitle.setText(boundaryData.getTitle());
            } else {
                tvTitle.setVisibility(View.GONE);
                viewSubSecSep.setVisibility(View.GONE);
            }
            if (title != null) {
                tvSecTitle.setText(title);
            } else {
                tvSecTitle.setVisibility(View.GONE);
            }
            for (int i = 0; i < boundaryData.getOvers().size(); i++) {
                overView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_ball_tag_with_det, null);
                TextView tvOver = overView.findViewById(R.id.tvSubTitle1);
                TextView tvRun = overView.findViewById(R.id.tvSubTitle2);
                // Over ids start at zero, so id 0 shows as the over string followed by " 1", and
                // id 19 as " 20".
                int num = boundaryData.getOvers().get(i).getOverID() + 1;
                tvOver.setText(context.getResources().getString(R.string.over) + " " + num);
                tvRun.setText(boundaryData.getOvers().get(i).getTotalRuns() + " " + context.getResources().getString(R.string.runs));

                LinearLayout llBallsDetMain = overView.findViewById(R.id.llDataSetMain);
                LinearLayout llBowlerRep = overView.findViewById(R.id.llBowlerRep);
                TextView bowlerName = llBowlerRep.findViewById(R.id.tvBowlerTitle);
                // The name is set only when both the bowler and its name are non-null; otherwise
                // the layout's default text stays.
                if (boundaryData.getOvers().get(i).getBowler() != null) {
                    if (boundaryData.getOvers().get(i).getBowler().getName() != null) {
                        bowlerName.setText(boundaryData.getOvers().get(i).getBowler().getName());
                    }
                }
                addBallTags(boundaryData.getOvers().get(i), llBallsDetMain);
                llBallDetMain.addView(overView);
            }
            holder.oversContainer.addView(oversView);
        }

        return convertView;
    }

    /**
     * Adds one tag view per ball to the given row; a null ball list adds nothing.
     */
    private void addBallTags(HighestRunsInOver ov, LinearLayout llBallsDetMain) {

        if (ov.getBalls() != null) {
            ArrayList<BallDetail> ballArray = ov.getBalls();
            // Walks the list backwards, so with six balls index 5 is added first and index 0 ends
            // up last in the row.
            for (int i = ballArray.size() - 1; i >= 0; i--) {
                ballTagView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_ball_tag_item, null);
                ViewGroup.MarginLayoutParams ll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // setMargins takes pixels: 5 above and 40 to the right of each tag, none on the
                // left or below.
                ll.setMargins(0, 5, 40, 0);
                ballTagView.setLayoutParams(ll);
                TextView tvBallNumber = ballTagView.findViewById(R.id.tvBallNumber);
                TextView tvBallTitle = ballTagView.findViewById(R.id.tvBallTitle);
                // Surrounding whitespace and every "<br />" are stripped before the text is
                // rendered as HTML, so the tag text stays on one line.
                AppUtils.setHtmlText(tvBallNumber, ballArray.get(i).getDisplayText().trim().replace("<br />", ""));
                tvBallTitle.setText(ballArray.get(i).getBallwithOver());
                tvBallNumber.getBackground().clearColorFilter();
                @ColorInt int textColor;
                @ColorInt int bgColor;
                // Class names match ignoring case, so "Wicket-Down" picks the wicket colours; any
                // unmatched class falls through to the normal-ball colour with black text.
                if (ballArray.get(i).getBackgroundClass().equalsIgnoreCase("extra-runs")) {
                    bgColor = ContextCompat.getColor(context, R.color.color_extras);
                    textColor = context.getResources().getColor(R.color.black);
                } else if (ballArray.get(i).getBackgroundClass().equalsIgnoreCase("highest-runs")) {
                    bgColor = ContextCompat.getColor(context, R.color.color_pop);
                    textColor = context.getResources().getColor(R.color.white);
                } else if (ballArray.get(i).getBackgroundClass().equalsIgnoreCase("wicket-down")) {
                    bgColor = ContextCompat.getColor(context, R.color.color_wicket);
                    textColor = context.getResources().getColor(R.color.white);
                } else {
                    bgColor = ContextCompat.getColor(context, R.color.color_normal_ball);
                    textColor = context.getResources().getColor(R.color.black);
                }
                tvBallNumber.setTextColor(textColor);
                // SRC_IN keeps the drawable's shape and replaces its colour with bgColor, so the
                // tag takes the chosen fill.
                tvBallNumber.getBackground().setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
                llBallsDetMain.addView(ballTagView);
            }
        }
    }
}
