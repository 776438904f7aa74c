/*
 * Builds one list row that shows a section heading, an optional title and a horizontal strip of
 * ball badges, each a tinted square holding a value with a label under it. getView inflates the
 * parent layout once, caches its child views in a holder kept in the view's tag, and on every call
 * rebuilds the badge strip from the boundaries data held since construction. The two subtitles,
 * the bowler block and the separator of the shared layout are hidden on every bind, so only the
 * titles and badges show.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drareren.crickslab.Models.BallWiseBoundariesObj;
import com.drareren.crickslab.Models.StatsOvers;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.Collections;

import com.github.mikephil.charting.data.ChartData;

public class BallBoundariesAdapter extends ListItemBase {

    private final Typeface typeface;
    private final Context context;
    private BallWiseBoundariesObj ballBoundaries;
    private String sectionTitle;
    private LinearLayout ballContainer;

    public BallBoundariesAdapter(ChartData<?> ref, Context mContext, BallWiseBoundariesObj data, String title) {
        super(ref);
        this.context = mContext;
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/Proxima-Nova-Regular.otf");
        ballBoundaries = data;
        sectionTitle = title;
    }

    @Override
    public int getCount() {
        // Fixed count of 10 that does not depend on how many boundaries the data holds.
        return 10;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context mContext) {


        BallBoundariesHolder holder = null;

        // A null convertView means a fresh row, so views are inflated and looked up once;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {

            holder = new BallBoundariesHolder();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with a null parent, which the InflateParams suppression covers; the
            // returned view is the row itself.
            convertView = inflater.inflate(R.layout.list_item_ball_tags_parent, null);

            holder.sectionTitleView = (TextView) convertView.findViewById(R.id.tvSecTitle);
            holder.bowsSection = (LinearLayout) convertView.findViewById(R.id.llBowlsTagSec);
            holder.titleView = (TextView) holder.bowsSection.findViewById(R.id.tvTitle);
            holder.subtitle1View = (TextView) holder.bowsSection.findViewById(R.id.tvSubTitle1);
            holder.subtitle2View = (TextView) holder.bowsSection.findViewById(R.id.tvSubTitle2);
            holder.separatorView = holder.bowsSection.findViewById(R.id.circleSep);
            holder.ballLayout = (LinearLayout) holder.bowsSection.findViewById(R.id.llBallLayoutMain);
            holder.bowlerRepLayout = (LinearLayout) holder.bowsSection.findViewById(R.id.llBowlerRep);

            convertView.setTag(holder);

        } else {
            holder = (BallBoundariesHolder) convertView.getTag();
        }

        if (ballBoundaries.getTitle() != null) {
            holder.titleView.setText(ballBoundaries.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if (sectionTitle != null) {
            holder.sectionTitleView.setText(sectionTitle.toUpperCase());
            holder.sectionTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.sectionTitleView.setVisibility(View.GONE);
        }

        ArrayList<StatsOvers> statsOvers;
        int color = ContextCompat.getColor(context, R.color.color_pop);

        // A recycled row still carries badges from its last bind, so the strip is emptied before
        // refilling; without this the badges would pile up on every rebind.
        if (holder.ballLayout != null && holder.ballLayout.getChildCount() > 0) {
            holder.ballLayout.removeAllViews();
        }

        holder.subtitle1View.setVisibility(View.GONE);
        holder.subtitle2View.setVisibility(View.GONE);

        if (ballBoundaries.getBoundaries() != null) {

            statsOvers = ballBoundaries.getBoundaries();
            // The list is reversed in place and then walked from the last index down, so badges
            // come out in the order the list had before the reverse: [a, b, c] becomes [c, b, a],
            // and indices 2, 1, 0 yield a, b, c.
            Collections.reverse(statsOvers);
            for (int i = statsOvers.size() - 1; i >= 0; i--) {

                // Each badge is inflated with a null parent, so its layout params are set by hand;
                // the margins are raw pixels, 5 on top and 40 on the right, to space the badges
                // apart.
                ballContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_ball_tag_item, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 5, 40, 0);
                ballContainer.setLayoutParams(lp);

                TextView ballNumberView = (TextView) ballContainer.findViewById(R.id.tvBallNumber);
                TextView ballTitleView = (TextView) ballContainer.findViewById(R.id.tvBallTitle);

                LinearLayout.LayoutParams lpBallNum = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // The dimension is read in pixels and used for both height and width, which makes
                // the number view a square.
                int sizeSq = context.getResources().getDimensionPixelSize(R.dimen.size_45);

                lpBallNum.height = sizeSq;
                lpBallNum.width = sizeSq;

                ballNumberView.setLayoutParams(lpBallNum);

                // getValue must not be null here because trim is called on it; a null label
                // instead shows as the text "null" through String.valueOf.
                ballNumberView.setText(statsOvers.get(i).getValue().trim());
                ballTitleView.setText(String.valueOf(statsOvers.get(i).getLabel()));

                // The filter is cleared and then SRC_IN is applied, which keeps the background
                // shape's alpha but fills it with the pop colour.
                ballNumberView.getBackground().clearColorFilter();
                ballNumberView.getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                holder.ballLayout.addView(ballContainer);

            }

        }

        // Hidden on every bind, whatever the data holds.
        holder.bowlerRepLayout.setVisibility(View.GONE);
        holder.separatorView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the views found once per inflated row, so recycled rows skip repeated findViewById
     * calls.
     */
    private static class BallBoundariesHolder {

        TextView titleView;
        TextView sectionTitleView;
        TextView subtitle1View;
        TextView subtitle2View;
        LinearLayout bowsSection;
        LinearLayout ballLayout;
        LinearLayout bowlerRepLayout;
        View separatorView;

    }

}
