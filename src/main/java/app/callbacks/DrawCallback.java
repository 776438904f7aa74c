/*
 * Receives loaded draw, round, dropdown and competition data, a saved item, or an error message.
 * None of the eight methods has a default, so every implementer must supply them all, even when it
 * handles only one kind of result.
 */
package app.callbacks;

import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;

import java.util.ArrayList;

public interface DrawCallback {
    void onDrawsLoaded(ArrayList<Draws> draws);

    void onError(String message);

    void onRoundsLoaded(RoundsParentModel roundsParentModel);

    void onDropDownsLoaded(DrawDropDownsValue dropDowns);

    void onCompetitionsLoaded(CompetitionParent competitionParent);

    void onCompetitionLoaded(Competition competition);

    void onDrawLoaded(Draws draws);

    void onItemSaved(Object data);
}
