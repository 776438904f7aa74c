package com.drareren.crickslab.Admin.Activities.Competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.TeamTableByRounds;
import com.drareren.crickslab.Models.TournamentPointTableParent;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.adapters.HomeFeedAdapter2;
import app.callbacks.ApiCallback;
import app.network.CricketApiClient;
import app.utils.AppUtils;

/**
 * Standings tab of the legacy draw detail screen: the draw's points table (played, won, lost, net
 * run rate), every round's teams one after the other. The host's intent carries the competition
 * under "compete" and the draw under "draw".
 */
public class StandingsFragment extends Fragment {
    private RecyclerView list;
    private TextView emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sponsors, container, false);
        list = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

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
                list.setAdapter(new HomeFeedAdapter2(getContext(), (ArrayList) teams, "NRRtable"));
                emptyText.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String message) {
                if (!isAdded()) return;
                emptyText.setVisibility(View.VISIBLE);
                AppUtils.logMessage(getContext(), message);
            }
        });
        // fetchPointsTable(page, competition uid, draw id): the first page of the draw's table
        CricketApiClient.getInstance().fetchPointsTable(0, competition.getUid(), draw.getId());
    }
}
