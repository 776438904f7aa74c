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

import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.adapters2.KeyValueAdapter;
import app.callbacks.DrawCallback;
import app.network.CompetitionApi;
import app.utils.AppUtils;

/**
 * Rounds tab of the legacy draw detail screen: the draw's rounds in order ("Round 1: Group stage").
 * The host's intent carries the competition under "compete" and the draw under "draw".
 */
public class RoundsFragment extends Fragment implements DrawCallback {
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
        CompetitionApi.getInstance().setView(this);
        CompetitionApi.getInstance().getDrawRounds(competition.getId(), draw.getId());
    }

    @Override
    public void onRoundsLoaded(RoundsParentModel parent) {
        if (!isAdded()) return;
        ArrayList<KeyValuePOJO> rows = new ArrayList<>();
        if (parent != null && parent.getData() != null) {
            for (Rounds round : parent.getData()) {
                KeyValuePOJO row = new KeyValuePOJO();
                row.setKey(String.valueOf(round.getId()));
                row.setTitle("Round " + (rows.size() + 1));
                row.setValue(round.getTitle());
                rows.add(row);
            }
        }
        list.setAdapter(new KeyValueAdapter(getContext(), rows, "playerStats"));
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String message) {
        if (!isAdded()) return;
        emptyText.setVisibility(View.VISIBLE);
        AppUtils.logMessage(getContext(), message);
    }

    @Override
    public void onDrawsLoaded(ArrayList<Draws> draws) {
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
