/*
 * Renders a list of BallDetail records as rows showing each ball's number and a short outcome
 * label. onCreateViewHolder inflates the row layout, BallViewHolder looks up the text views once,
 * and onBindViewHolder fills them from the ball at that position. The adapter keeps the caller's
 * list by reference, so changes to it only appear after the caller notifies the adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.BallDetail;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class BallsAdapter extends RecyclerView.Adapter<BallsAdapter.BallViewHolder> {
    private ArrayList<BallDetail> balls;
    private Context context;
    /**
     * Overwritten on every bind, so it only describes the row being bound during onBindViewHolder.
     */
    private BallDetail currentBall;
    public BallsAdapter(Context context, ArrayList<BallDetail> balls) {
        this.context = context;
        this.balls = balls;
    }



    @Override
    public void onBindViewHolder(BallViewHolder holder, int position) {
        currentBall = balls.get(position);
        holder.getBallNumberView().setText(String.valueOf(currentBall.getBallNumber()));
        // An extra takes precedence over a dismissal, so a ball with both shows only the extra
        // code and runs.
        String OverBalls = "";
        if (currentBall.getExtraType() != null) {
            OverBalls = currentBall.getExtraType().getCode() + " " + currentBall.getRuns();  // wide/ no ball
        } else if(currentBall.getOutType()!=null) {
            OverBalls = " W";
            // A dismissal with 0 runs shows " W" with a leading space, while one with 2 runs shows
            // " W 2".
            if(currentBall.getRuns()!=0){
                OverBalls = OverBalls + " "+currentBall.getRuns();
            }
        }
        else {
            // A plain delivery shows only its runs, for example "4".
            OverBalls = String.valueOf(currentBall.getRuns());
        }
        holder.getBallsView().setText(OverBalls);
    }

    @Override
    public int getItemCount() {
        return balls.size();
    }

    @Override
    public BallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_balls_list, parent, false);
        return new BallViewHolder(view);
    }


    public class BallViewHolder extends RecyclerView.ViewHolder {
        private final   TextView ballNumberView;
        private final TextView ballsView;
        private final RelativeLayout mainLayout;
        public BallViewHolder(View itemView) {
            super(itemView);
            ballNumberView = itemView.findViewById(R.id.tvBallNumber);
            ballsView = itemView.findViewById(R.id.tvBalls);
            mainLayout = itemView.findViewById(R.id.rl_main_balls);

        }

        public TextView getBallNumberView() {
            return ballNumberView;
        }

        public TextView getBallsView() {
            return ballsView;
        }

    }
}
