package com.drareren.crickslab.Admin.Activities.Competition;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.PublicMatches;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapters.CompetitionListAdapter;
import app.callbacks.ApiCallback;
import app.network.CricketApiClient;

/**
 * Fixtures tab of the legacy competition and draw detail screens: the competition's scheduled
 * matches, only the draw's when the host's intent carries one under "draw" (the competition comes
 * under "compete").
 */
public class FixturesFragment extends ListTabFragment {

    /** The match_status the list asks for: "schedules" (fixtures still to play). */
    String matchStatus() {
        return "schedules";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Competition competition = (Competition) requireActivity().getIntent().getSerializableExtra("compete");
        Draws draw = (Draws) requireActivity().getIntent().getSerializableExtra("draw");
        CricketApiClient.getInstance().setListener(new ApiCallback() {
            @Override
            public void onSuccessWithMessage(Object result, String tag) {
                if (!isAdded() || !tag.equalsIgnoreCase("getCompeteDetMatches") || !(result instanceof PublicMatches)) return;
                ArrayList<MatchAssignment> matches = ((PublicMatches) result).getData();
                if (matches == null) matches = new ArrayList<>();
                showRows(new CompetitionListAdapter(getContext(), matches, "matches", requireActivity(), false, null), matches.isEmpty());
            }

            @Override
            public void onFailure(String message) {
                failed(message);
            }
        });
        CricketApiClient.getInstance().fetchMatchesWithFilters(0, competition.getId(), "FROM_PLATFORM", matchStatus(),
                draw == null ? "" : String.valueOf(draw.getId()), new HashMap<>());
    }
}
