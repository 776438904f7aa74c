/*
 * Lists a competition's draws by registering itself as the view of the CompetitionApi singleton
 * and then asking it for the draw list. Of the DrawCallback methods, only onDrawsLoaded and
 * onError do anything; the other callbacks are left empty because this tab only asks for draws.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.drareren.crickslab.Admin.Activities.Competition.ListTabFragment;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;

import java.util.ArrayList;

import app.adapters2.DrawListAdapter;
import app.callbacks.DrawCallback;
import app.network.CompetitionApi;

/**
 * Draws tab of the legacy competition detail screen: the competition's draws (a row opens its
 * rounds). The host's intent carries the competition under "compete".
 */
public class DrawsFragment extends ListTabFragment implements DrawCallback {
    /**
     * Kept as a field because each DrawListAdapter needs the competition when the draws arrive.
     */
    private Competition competition;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        competition = (Competition) requireActivity().getIntent().getSerializableExtra("compete");
        // Registration comes before the request, so the answer is delivered to this tab.
        CompetitionApi.getInstance().setView(this);
        CompetitionApi.getInstance().getDrawList(competition.getId());
    }

    @Override
    public void onDrawsLoaded(ArrayList<Draws> draws) {
        if (!isAdded()) return;
        // The empty text shows when the server sent no list or an empty one. Results that arrive
        // after the fragment is detached are ignored.
        showRows(new DrawListAdapter(requireActivity(), draws, competition), draws == null || draws.isEmpty());
    }

    @Override
    public void onError(String message) {
        failed(message);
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
