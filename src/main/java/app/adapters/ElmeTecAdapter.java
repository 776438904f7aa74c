/*
 * Displays the balls of one over as list rows, one row per ball entry in the supplied list. Each
 * bind fills four text views from the entry: the ball number, the score text with literal "<br />"
 * tags removed, and the commentary and short commentary rendered as HTML. The entry's bgClass
 * string picks the tint of a round score badge and the score text colour. The ball-number badge
 * always gets the same gray tint.
 */
package app.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.OversSummaryBean;
import com.drareren.crickslab.R;

import java.util.List;

public class ElmeTecAdapter extends RecyclerView.Adapter<ElmeTecAdapter.BallViewHolder> {

    private Context context;
    /**
     * Stored as passed without copying, and getItemCount reads its size on every call.
     */
    private List<OversSummaryBean.DataBean.BallsBean> balls;
    private int overNumber;

    public ElmeTecAdapter(Context context, List<OversSummaryBean.DataBean.BallsBean> balls, int overNumber) {

        this.context = context;
        this.balls = balls;
        this.overNumber = overNumber;

    }

    @Override
    public int getItemCount() {
        return balls.size();
    }

    @Override
    public BallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself when it places it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ball_by_ball_child, parent, false);
        return new BallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BallViewHolder holder, int position) {

        OversSummaryBean.DataBean.BallsBean ballsBean = balls.get(position);

        balls.size();

        int bgId;

        holder.ballNumberView.setText(ballsBean.getBallNumber());
        // Only the exact "<br />" sequence is removed, and any other markup stays as raw text,
        // unlike the two fields below that go through Html.fromHtml.
        holder.scoreView.setText(String.valueOf(ballsBean.getText().replace("<br />", "")));
        holder.playerNameView.setText(Html.fromHtml(ballsBean.getCommentary()));

        holder.commentView.setText(Html.fromHtml(ballsBean.getShortCommentary()));

        // bgClass is compared ignoring case against three names, and any other value falls to the
        // gray default; for example "Wicket-Down" gives a color_wicket badge with white text.
        if (ballsBean.getBgClass().equalsIgnoreCase("extra-runs")) {

            bgId = R.color.color_pop_10alph;
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.black));

        } else if (ballsBean.getBgClass().equalsIgnoreCase("highest-runs")) {

            bgId = R.color.color_pop;
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.white));

        } else if (ballsBean.getBgClass().equalsIgnoreCase("wicket-down")) {

            bgId = R.color.color_wicket;
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.white));

        } else {

            bgId = R.color.gray_light_more;
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.black));

        }

        // A fresh round_score drawable is set on every bind. Its filter is then cleared and
        // replaced, and SRC_IN paints the drawable's shape in the colour chosen above.
        holder.scoreView.setBackground(context.getResources().getDrawable(R.drawable.round_score));
        holder.scoreView.getBackground().clearColorFilter();
        holder.scoreView.getBackground().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, bgId), PorterDuff.Mode.SRC_IN));

        // Tints the background that comes from the layout, clearing any earlier filter first, so a
        // recycled row ends up with the same gray badge.
        holder.ballNumberView.getBackground().clearColorFilter();
        holder.ballNumberView.getBackground().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.gray_light_tab), PorterDuff.Mode.SRC_IN));
    }

    public class BallViewHolder extends RecyclerView.ViewHolder {

        TextView scoreView, commentView, ballNumberView, playerNameView;

        public BallViewHolder(View view) {
            super(view);

            scoreView = view.findViewById(R.id.tv_score);
            commentView = view.findViewById(R.id.tv_comment);
            ballNumberView = view.findViewById(R.id.tv_ball_number);
            playerNameView = view.findViewById(R.id.tv_player_name);
        }
    }
}
