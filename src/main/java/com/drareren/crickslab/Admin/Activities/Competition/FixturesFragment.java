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
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapters.CompetitionListAdapter;
import app.callbacks.ApiCallback;
import app.network.CricketApiClient;
import app.utils.AppUtils;

/**
 * Fixtures tab of the legacy competition and draw detail screens: the competition's scheduled
 * matches, only the draw's when the host's intent carries one under "draw" (the competition comes
 * under "compete").
 */
public class FixturesFragment extends Fragment {
    private RecyclerView list;
    private TextView emptyText;

    /** The match_status the list asks for: "schedules" (fixtures still to play). */
    String matchStatus() {
        return "schedules";
    }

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
                if (!isAdded() || !tag.equalsIgnoreCase("getCompeteDetMatches") || !(result instanceof PublicMatches)) return;
                ArrayList<MatchAssignment> matches = ((PublicMatches) result).getData();
                if (matches == null) matches = new ArrayList<>();
                list.setAdapter(new CompetitionListAdapter(getContext(), matches, "matches", requireActivity(), false, null));
                emptyText.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String message) {
                if (!isAdded()) return;
                emptyText.setVisibility(View.VISIBLE);
                AppUtils.logMessage(getContext(), message);
            }
        });
        CricketApiClient.getInstance().fetchMatchesWithFilters(0, competition.getId(), "FROM_PLATFORM", matchStatus(),
                draw == null ? "" : String.valueOf(draw.getId()), new HashMap<>());
    }
}
