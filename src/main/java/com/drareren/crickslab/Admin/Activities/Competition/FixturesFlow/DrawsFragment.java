package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.adapters2.DrawListAdapter;
import app.callbacks.DrawCallback;
import app.network.CompetitionApi;
import app.utils.AppUtils;

/**
 * Draws tab of the legacy competition detail screen: the competition's draws (a row opens its
 * rounds). The host's intent carries the competition under "compete".
 */
public class DrawsFragment extends Fragment implements DrawCallback {
    private RecyclerView list;
    private TextView emptyText;
    private Competition competition;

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
        competition = (Competition) requireActivity().getIntent().getSerializableExtra("compete");
        CompetitionApi.getInstance().setView(this);
        CompetitionApi.getInstance().getDrawList(competition.getId());
    }

    @Override
    public void onDrawsLoaded(ArrayList<Draws> draws) {
        if (!isAdded()) return;
        list.setAdapter(new DrawListAdapter(requireActivity(), draws, competition));
        emptyText.setVisibility(draws == null || draws.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String message) {
        if (!isAdded()) return;
        emptyText.setVisibility(View.VISIBLE);
        AppUtils.logMessage(getContext(), message);
    }

    @Override
    public void onRoundsLoaded(RoundsParentModel roundsParentModel) {
    }

    @Override
    public void onDropDownsLoaded(DrawDropDownsValue param1) {
    }

    @Override
    public void onCompetitionsLoaded(CompetitionParent competitionParent) {
    }

    @Override
    public void onCompetitionLoaded(Competition competition) {
    }

    @Override
    public void onDrawLoaded(Draws draws) {
    }

    @Override
    public void onItemSaved(Object data) {
    }
}
