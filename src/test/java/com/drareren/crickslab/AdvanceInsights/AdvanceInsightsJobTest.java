/*
 * Opens the advanced insights of a completed seeded match and checks what its batting and bowling
 * tabs draw. tapTheInsightsOfAFinishedMatch opens the match centre, waits for the 5/0 result and
 * taps its insights view. One test then follows the started AdvanceInsightsActivity through
 * batting, partnership and bowling lists. The other recreates the activity before picking the
 * bowling tab. Lists are measured and laid out by hand inside the polling loops, because their
 * rows exist only after a layout pass binds them.
 */
package com.drareren.crickslab.AdvanceInsights;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchCentreJobTest;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** From a finished match's centre, the advanced insights show the batting of both sides worked out from the balls. */
@RunWith(AppTestRunner.class)
public class AdvanceInsightsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void finishedMatchOpensItsBattingInsights() {
        MatchDetailActivityNew centre = tapTheInsightsOfAFinishedMatch();
        // Screens.next takes the activity that the helper's tap started, so it depends on that tap
        // having run.
        AdvanceInsightsActivity insights = Screens.next(centre, AdvanceInsightsActivity.class);

        Screens.awaitTimed("Lions' top batter", () -> {
            ListView batting = insights.findViewById(R.id.listView1);
            // Layout is repeated on every poll, so rows appear as the data arrives.
            Screens.layout(insights.getWindow().getDecorView());
            return batting != null && Screens.find(batting, "Lions player 1") != null;
        });
        // The insights header repeats the 5/0 that the centre showed.
        assertEquals("5/0", ((TextView) insights.findViewById(R.id.llHeader).findViewById(R.id.tv_score_1)).getText().toString());
        Screens.awaitTimed("the best partnership", () -> {
            ListView batting = insights.findViewById(R.id.listView1);
            // A height spec of 0 means UNSPECIFIED, and a layout 20000 pixels tall lets the list
            // bind rows far below the first screen, where the partnership section sits.
            batting.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            batting.layout(0, 0, 1080, 20000);
            return Screens.find(batting, "Start Over") != null;
        });

        com.google.android.material.tabs.TabLayout tabs = insights.findViewById(R.id.htab_tabs);
        // Tabs are chosen by their label, not their position.
        for (int i = 0; i < tabs.getTabCount(); i++) if ("Bowling".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        Screens.awaitTimed("Tigers' bowler", () -> {
            Screens.layout(insights.getWindow().getDecorView());
            return Screens.find(insights.getWindow().getDecorView(), "Tigers player 1") != null
                    && Screens.find(insights.getWindow().getDecorView(), "R: 5 | W: 0") != null;
        });
        // The wickets' pie with its legend, further down the bowling tab.
        Screens.awaitTimed("the types of wickets", () -> {
            // The list is taken from the bowling fragment's own view, because the batting list has
            // the same listView1 id.
            for (androidx.fragment.app.Fragment f : insights.getSupportFragmentManager().getFragments())
                if (f instanceof app.ixlenia.BowlingFragment && f.getView() != null) {
                    ListView bowling = f.getView().findViewById(R.id.listView1);
                    bowling.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
                    bowling.layout(0, 0, 1080, 20000);
                    return Screens.find(bowling, "TYPES OF WICKETS TAKEN") != null && Screens.find(bowling, "Bowled") != null;
                }
            // False keeps polling while the bowling fragment has no view yet.
            return false;
        });
    }

    /** After a turn of the phone, picking the bowling tab still loads it. */
    @Test
    public void theTabsStillLoadAfterATurnOfThePhone() {
        MatchDetailActivityNew centre = tapTheInsightsOfAFinishedMatch();
        // The controller is kept so the activity can be recreated; get() is called again
        // afterwards because recreate replaces the instance.
        org.robolectric.android.controller.ActivityController<AdvanceInsightsActivity> insights =
                org.robolectric.Robolectric.buildActivity(AdvanceInsightsActivity.class, Screens.started(centre, AdvanceInsightsActivity.class)).setup();

        insights.recreate();
        com.google.android.material.tabs.TabLayout tabs = insights.get().findViewById(R.id.htab_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) if ("Bowling".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        Screens.awaitTimed("Tigers' bowler", () -> {
            Screens.layout(insights.get().getWindow().getDecorView());
            return Screens.find(insights.get().getWindow().getDecorView(), "Tigers player 1") != null
                    && Screens.find(insights.get().getWindow().getDecorView(), "R: 5 | W: 0") != null;
        });
    }

    /** Opens a finished match's centre and taps its insights once the result shows. */
    private MatchDetailActivityNew tapTheInsightsOfAFinishedMatch() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.completedMatch();
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, false);
        TextView score = centre.findViewById(R.id.cl_recent_header).findViewById(R.id.tv_score_1);
        // The insights view is tapped only after the result shows, that is, once the match has
        // loaded.
        Screens.awaitTimed("the result", () -> "5/0".equals(score.getText().toString()));
        centre.findViewById(R.id.cl_recent_header).findViewById(R.id.llIxleNia).performClick();
        return centre;
    }
}
