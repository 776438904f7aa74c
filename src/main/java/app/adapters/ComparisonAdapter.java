/*
 * Shows a list of matches as RecyclerView rows, each putting the own side's runs, overs faced and
 * title beside the opposing side's, with a status line under them. The adapter holds the caller's
 * list by reference and does not copy it, so changes to that list appear only after the caller
 * notifies the adapter. Rows are inflated from the comparison item layout, and each holder finds
 * its views once so binding only has to fill them.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.MatchModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class ComparisonAdapter extends RecyclerView.Adapter<ComparisonAdapter.ComparisonViewHolder> {
    Context context;
    ArrayList<MatchModel> matches;

    public ComparisonAdapter(Context context, ArrayList<MatchModel> matches) {
        this.context = context;
        this.matches = matches;
    }

    /**
     * Holds the seven text views of one row. They are looked up once, when the row is inflated, so
     * binding does not search the view tree again each time a row is recycled.
     */
    public class ComparisonViewHolder extends RecyclerView.ViewHolder{
        TextView  team1RunsText, team2RunsText, team1OversText, team2OversText, matchStatusText, opponentNameText, ourTeamNameText;


        public ComparisonViewHolder(View itemView) {
            super(itemView);
            ourTeamNameText = itemView.findViewById(R.id.ourTeamName);
            opponentNameText = itemView.findViewById(R.id.opponentsName);
            team1RunsText = itemView.findViewById(R.id.team1Runs);
            team2RunsText = itemView.findViewById(R.id.team2Runs);
            team1OversText = itemView.findViewById(R.id.team1Overs);
            team2OversText = itemView.findViewById(R.id.team2Overs);
            matchStatusText = itemView.findViewById(R.id.matchStatus);


        }
    }

    @Override
    public void onBindViewHolder(@NonNull ComparisonViewHolder holder, int position) {

        // Runs and overs are numbers, so they are turned into strings first, because passing an
        // int to TextView.setText would be read as a string resource id.
        holder.team1RunsText.setText(String.valueOf(matches.get(position).getForOwnModel().getRuns()));
        holder.team2RunsText.setText(String.valueOf(matches.get(position).getAgainst().getRuns()));

        holder.team1OversText.setText(String.valueOf(matches.get(position).getForOwnModel().getOverFaced()));
        holder.team2OversText.setText(String.valueOf(matches.get(position).getAgainst().getOverFaced()));


        // The status text comes from the opposing side's description, not from the own side's.
        holder.matchStatusText.setText(matches.get(position).getAgainst().getDescription());
        holder.opponentNameText.setText(matches.get(position).getAgainst().getTitle());
        holder.ourTeamNameText.setText(matches.get(position).getForOwnModel().getTitle());
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @NonNull
    @Override
    public ComparisonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comparision_point_item, parent, false);

        return new ComparisonViewHolder(view);
    }
}
