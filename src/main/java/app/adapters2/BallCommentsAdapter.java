/*
 * Shows one over's deliveries as RecyclerView rows, each with a ball label, the runs scored and
 * optional HTML commentary. The list and the over number are fixed at construction.
 * onCreateViewHolder inflates a row, BallViewHolder caches its three text views, and
 * onBindViewHolder fills them from the BallDetail at that position.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.BallDetail;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class BallCommentsAdapter extends RecyclerView.Adapter<BallCommentsAdapter.BallViewHolder> {

    private Context context;
    private ArrayList<BallDetail> balls;
    /**
     * One value for every row; it is joined with each ball's own number to build that row's label.
     */
    private int over;
    public BallCommentsAdapter(Context context, ArrayList<BallDetail> balls, int over) {
        this.context = context;
        this.balls = balls;
        this.over = over;
    }

    @Override
    public void onBindViewHolder(BallCommentsAdapter.BallViewHolder holder, int position) {
        BallDetail ball = balls.get(position);

        // Only non-empty commentary is rendered, and it is passed through as HTML; for null or
        // empty commentary descText is cleared in this bind.
        if(ball.getCommentary()!=null && !ball.getCommentary().isEmpty()) {
            AppUtils.setHtmlText(holder.descText, ball.getCommentary());
        } else {
            holder.descText.setText("");
        }
        // Runs are shown as a plain number, so a ball with 0 runs shows "0" rather than an empty
        // cell.
        holder.scoresText.setText(String.valueOf(ball.getRuns()));
        // The label is the over, a dot, then the ball number: over 3 with ball number 4 gives
        // "3.4".
        holder.ballText.setText(over+"."+ball.getBallNumber());
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given at construction, so that list must not be
        // null.
        return balls.size();
    }

    @Override
    public BallCommentsAdapter.BallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.item_per_ball_comments, parent, false);
        BallCommentsAdapter.BallViewHolder holder = new BallCommentsAdapter.BallViewHolder(view);
        return holder;
    }

    public class BallViewHolder extends RecyclerView.ViewHolder {
        TextView ballText;
        TextView scoresText;
        TextView descText;
        public BallViewHolder(View itemView) {
            super(itemView);
            ballText = (TextView) itemView.findViewById(R.id.tvBall);
            scoresText = (TextView) itemView.findViewById(R.id.tvScores);
            descText = (TextView) itemView.findViewById(R.id.tvPerBallDesc);
        }
    }
}
