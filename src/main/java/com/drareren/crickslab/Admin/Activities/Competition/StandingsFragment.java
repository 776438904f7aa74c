package com.drareren.crickslab.Admin.Activities.Competition;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.TeamTableByRounds;
import com.drareren.crickslab.Models.TournamentPointTableParent;

import java.util.ArrayList;

import app.adapters.HomeFeedAdapter2;
import app.callbacks.ApiCallback;
import app.network.CricketApiClient;

/**
 * Standings tab of the legacy draw detail screen: the draw's points table (played, won, lost, net
 * run rate), every round's teams one after the other. The host's intent carries the competition
 * under "compete" and the draw under "draw".
 */
public class StandingsFragment extends ListTabFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Competition competition = (Competition) requireActivity().getIntent().getSerializableExtra("compete");
        Draws draw = (Draws) requireActivity().getIntent().getSerializableExtra("draw");
        CricketApiClient.getInstance().setListener(new ApiCallback() {
            @Override
            public void onSuccessWithMessage(Object result, String tag) {
                if (!isAdded() || !tag.equalsIgnoreCase("PointTableByRounds") || !(result instanceof TournamentPointTableParent)) return;
                ArrayList<TeamTableByRounds.TeamsList> teams = new ArrayList<>();
                ArrayList<TeamTableByRounds> rounds = ((TournamentPointTableParent) result).getData();
                if (rounds != null)
                    for (TeamTableByRounds round : rounds) if (round.getTeams() != null) teams.addAll(round.getTeams());
                showRows(new HomeFeedAdapter2(getContext(), (ArrayList) teams, "NRRtable"), teams.isEmpty());
            }

            @Override
            public void onFailure(String message) {
                failed(message);
            }
        });
        // fetchPointsTable(page, competition uid, draw id): the first page of the draw's table
        CricketApiClient.getInstance().fetchPointsTable(0, competition.getUid(), draw.getId());
    }
}
