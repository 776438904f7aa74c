/*
 * Shows one team's point-table breakdown from a TeamsList passed as the "details" extra. It shows
 * the team's run rate and net run rate, the total runs and overs for the team and for its
 * opponents, and a vertical list of its matches. onCreate sets the layout, then calls initViews to
 * bind the views and fill in the text. Only after that does it build ComparisonAdapter from the
 * matches field that initViews filled, so this order must stay.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ComparisonAdapter;

import com.drareren.crickslab.Models.MatchModel;
import com.drareren.crickslab.Models.TeamTableByRounds;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class PointTableDetailActivity extends AppCompatActivity {

    LinearLayout toolbar;

    ImageView backButton;

    TextView toolbarTitle;

    TextView teamName;

    TextView teamRrText;

    TextView teamRrOwn;

    TextView teamNrrText;

    TextView teamNrrTotal;

    TextView opponentName;

    TextView oppoRrText;

    TextView oppoRrOwn;

    RecyclerView pointsRecycler;

    Context context;

    ComparisonAdapter adapter;

    ArrayList<MatchModel> matches;

    TextView teamRuns;

    TextView teamOvers;

    TextView oppoRuns;

    TextView oppoOvers;

    TeamTableByRounds.TeamsList teamsList;

    private void initViews(){
        teamRuns=findViewById(R.id.teamOverallRuns);
        teamOvers=findViewById(R.id.teamOverallOvers);
        oppoRuns=findViewById(R.id.oppoOverallRuns);
        oppoOvers=findViewById(R.id.oppoOverallOvers);
        toolbar=findViewById(R.id.cl_toolbar);
        teamRrText=findViewById(R.id.txtTeamNameRR);
        teamRrOwn=findViewById(R.id.rrTeamOwn);
        oppoRrText=findViewById(R.id.txtOppoNameRR);
        oppoRrOwn=findViewById(R.id.rrOppoOwn);
        teamNrrText=findViewById(R.id.txtTeamNRR);
        teamNrrTotal=findViewById(R.id.NrrTeamOwnTotal);
        backButton=toolbar.findViewById(R.id.btn_toolbar_back);
        toolbarTitle=toolbar.findViewById(R.id.tv_toolbar_title);
        // teamsList is assigned only when the intent carries a non-null "details" extra, and every
        // value shown below is read from it.
        if(getIntent()!=null && getIntent().getSerializableExtra("details")!=null){
            teamsList=(TeamTableByRounds.TeamsList) getIntent().getSerializableExtra("details");
        }
        opponentName=findViewById(R.id.opponentsTeamName);
        teamName=findViewById(R.id.teamName);
        pointsRecycler=findViewById(R.id.rvPoints);
        // Kept in a field so onCreate can build the adapter from it after initViews returns.
        matches=(ArrayList<MatchModel>) teamsList.getMatches();

        teamRrText.setText(teamsList.getTitle()+" RR");
        // The run rates go straight to setText, while the runs and overs below go through
        // String.valueOf. A bare int passed to setText would be taken as a string resource id, not
        // shown as a number.
        teamRrOwn.setText(teamsList.getForOwnModel().getRunRate());
        oppoRrOwn.setText(teamsList.getAgainst().getRunRate());

        // This uses an " NRR" label, so a title "Eagles" shows "Eagles NRR" here and "Eagles RR"
        // above.
        teamNrrText.setText(teamsList.getTitle()+" NRR");
        // The net run rate comes from the list entry itself, not from its for-own or against
        // figures.
        teamNrrTotal.setText(teamsList.getRunRate());
        teamName.setText(teamsList.getTitle());
        teamRuns.setText(String.valueOf(teamsList.getForOwnModel().getRuns()));
        teamOvers.setText(String.valueOf(teamsList.getForOwnModel().getOvers()));
        oppoRuns.setText(String.valueOf(teamsList.getAgainst().getRuns()));
        oppoOvers.setText(String.valueOf(teamsList.getAgainst().getOvers()));

        backButton.setOnClickListener(this::onBackClick);
        // The title comes from a string resource, not from the intent, unlike
        // LeaderBoardDetailActivity.
        toolbarTitle.setText(R.string.pointtable);
    }
    private void onBackClick(View view){
        finish();
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Passes the base context on unchanged, whereas RoundsListingActivity wraps it with
        // ViewPump.
        super.attachBaseContext(base);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_table_detail);
        context=this;
        initViews();
        adapter=new ComparisonAdapter(context,matches);
        // Vertical and not reversed, so matches appear in list order from top to bottom.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                context,RecyclerView.VERTICAL,
                false);
        pointsRecycler.setLayoutManager(layoutManager);
        pointsRecycler.setAdapter(adapter);
    }
}
