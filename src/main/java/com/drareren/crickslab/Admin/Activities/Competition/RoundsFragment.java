/*
 * Shows one draw's rounds as numbered label/value rows. It registers as the CompetitionApi view,
 * then requests the rounds for the competition and draw ids taken from the host's intent.
 * onRoundsLoaded builds the rows and onError reports the failure. The other DrawCallback methods
 * are empty.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.KeyValuePOJO;

import java.util.ArrayList;

import app.adapters2.KeyValueAdapter;
import app.callbacks.DrawCallback;
import app.network.CompetitionApi;

/**
 * Rounds tab of the legacy draw detail screen: the draw's rounds in order ("Round 1: Group stage").
 * The host's intent carries the competition under "compete" and the draw under "draw".
 */
public class RoundsFragment extends ListTabFragment implements DrawCallback {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Competition competition = (Competition) requireActivity().getIntent().getSerializableExtra("compete");
        // Both extras are required: a missing "compete" or "draw" makes the getId calls below
        // throw.
        Draws draw = (Draws) requireActivity().getIntent().getSerializableExtra("draw");
        CompetitionApi.getInstance().setView(this);
        CompetitionApi.getInstance().getDrawRounds(competition.getId(), draw.getId());
    }

    @Override
    public void onRoundsLoaded(RoundsParentModel parent) {
        if (!isAdded()) return;
        // Stays empty when the parent or its data is null, which makes the empty text show.
        ArrayList<KeyValuePOJO> rows = new ArrayList<>();
        if (parent != null && parent.getData() != null) {
            for (Rounds round : parent.getData()) {
                KeyValuePOJO row = new KeyValuePOJO();
                // The round id, as text, is the row key; the shown label is positional.
                row.setKey(String.valueOf(round.getId()));
                // The number is taken before the row is added, so it counts from 1 in server
                // order. With three rounds the labels are "Round 1", "Round 2", "Round 3".
                row.setTitle("Round " + (rows.size() + 1));
                row.setValue(round.getTitle());
                rows.add(row);
            }
        }
        showRows(new KeyValueAdapter(getContext(), rows, "playerStats"), rows.isEmpty());
    }

    @Override
    public void onError(String message) {
        failed(message);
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
