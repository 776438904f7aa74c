package adapters;

import android.app.Activity;
import android.content.Context;

import com.drareren.crickslab.Models.TeamModel;

import java.util.ArrayList;

import app.adapters.CompetitionListAdapter;
import app.callbacks.DialogActionListener;

/**
 * The list of picked teams in a selection dialog: CompetitionListAdapter's rows, with a row's
 * remove tap reported to a DialogActionListener as (team, position).
 */
public class TeamListAdapter extends CompetitionListAdapter {

    public TeamListAdapter(Context context, ArrayList<TeamModel> teams, String listType, Activity activity,
                           boolean adminMode, DialogActionListener listener) {
        super(context, teams, listType, activity, adminMode,
                (action, item, dialog, position) -> listener.onDialogAction(item, null, null, null, dialog, false, position));
    }

    public void setItems(ArrayList<TeamModel> teams) {
        replaceItems(teams);
    }
}
