/*
 * Turns one competition's about data into label/value rows for ListTabFragment's list. When the
 * view is created, the tab registers an ApiCallback on the CricketApiClient singleton and then
 * asks it for the competition's details. The answer comes back to that callback, which builds the
 * rows or reports the failure. The listener is set before the fetch so that the answer reaches
 * this tab.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.KeyValuePOJO;

import java.util.ArrayList;

import app.adapters2.KeyValueAdapter;
import app.callbacks.ApiCallback;
import app.network.CricketApiClient;

/**
 * Overview tab of the legacy competition detail screen: the competition's facts (dates, ball type,
 * level, organiser, teams and players) as label/value rows, loaded from its details. The host's
 * intent carries the competition under "compete".
 */
public class CompeteOverviewFragment extends ListTabFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must put a Competition under "compete". Without one, competition is null and
        // the fetch below throws.
        Competition competition = (Competition) requireActivity().getIntent().getSerializableExtra("compete");
        CricketApiClient.getInstance().setListener(new ApiCallback() {
            @Override
            public void onSuccessWithMessage(Object result, String tag) {
                // The tag is not checked, so any CompetitionAbout result is shown. Results that
                // arrive after the fragment is detached are dropped.
                if (isAdded() && result instanceof CompetitionAbout) show((CompetitionAbout) result);
            }

            @Override
            public void onFailure(String message) {
                failed(message);
            }
        });
        CricketApiClient.getInstance().fetchAboutShare(competition.getId());
    }

    private void show(CompetitionAbout about) {
        ArrayList<KeyValuePOJO> rows = new ArrayList<>();
        add(rows, "Title", about.getTitle());
        add(rows, "Starts", about.getStart_date());
        add(rows, "Ends", about.getEnd_date());
        add(rows, "Ball type", about.getBallType());
        add(rows, "Level", about.getLevel());
        // An organiser can be absent, so its name is read only when one exists.
        if (about.getOrganizer() != null) add(rows, "Organiser", about.getOrganizer().getName());
        // A numeric count turned into text is never empty, so the Teams row is always added and
        // the list shows at least one row.
        add(rows, "Teams", String.valueOf(about.getTeamsCount()));
        showRows(new KeyValueAdapter(getContext(), rows, "playerStats"), rows.isEmpty());
    }

    /**
     * Skips null or empty values, so a missing date or level leaves out its row instead of showing
     * a blank one. The label is used as both key and title.
     */
    private static void add(ArrayList<KeyValuePOJO> rows, String title, String value) {
        if (value == null || value.isEmpty()) return;
        KeyValuePOJO row = new KeyValuePOJO();
        row.setKey(title);
        row.setTitle(title);
        row.setValue(value);
        rows.add(row);
    }
}
