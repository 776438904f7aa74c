/*
 * Opens filter UIs through static methods: a FilterBottomSheet tied to an optional spinner, and a
 * MatchReasonSheet dialog. openFilterSheet and openFilterDialog store the context and then hand
 * off in a finally block to the private present methods, so presentation still runs when
 * dismissing the old instance throws IllegalStateException. createFilterArgs packs a list of
 * UserTypes into a DynamicFiltersChips stored under the filtersList key, which is meant to become
 * the arguments for either UI.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import app.ui.filters.MatchReasonSheet;
import com.drareren.crickslab.Models.DynamicFiltersChips;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import listeners.DialogActionListener;
import ui.filter.FilterBottomSheet;

import java.util.ArrayList;

/**
 * Holds at most one sheet and one dialog in static fields. Opening a new one calls dismiss() on the
 * previous instance first.
 */
public class FilterSheetLauncher {

    private static FilterBottomSheet filterSheet;
    private static MatchReasonSheet filterDialog;
    /**
     * Holds the last context passed to either entry point. presentFilterDialog reads it to choose
     * a fragment manager.
     */
    static Context context;
    static ArrayList<DynamicFiltersChips> chipsList = new ArrayList<>();
    private static final ArrayList<KeyValuePOJO> keyValueList = new ArrayList<>();

    //* ========================== PUBLIC APIS ========================== */

    public static void openFilterSheet(Context context, Bundle args, DialogActionListener listener, Spinner spinner, FragmentManager fragmentManager) {
        try {
            if (filterSheet != null) {
                filterSheet.dismiss();
            }
            // Passes the spinner's current tag, as text, to the sheet under selectedId. args must
            // be non-null whenever the spinner has a tag.
            if (spinner != null && spinner.getTag() != null)
                args.putString("selectedId", spinner.getTag().toString());
            FilterSheetLauncher.context = context;
        } catch (IllegalStateException e) {
            Log.i("@&#", "openBottomSheetFilter: " + e.toString());
        } finally {
            // Runs even after a caught dismiss failure, which also skips storing the new context.
            presentFilterSheet(args, listener, spinner, fragmentManager);
        }
    }

    public static void openFilterDialog(Context context, Bundle args, DialogActionListener listener) {
        try {
            if (filterDialog != null) {
                filterDialog.dismiss();
            }
            // If dismiss() throws, this assignment is skipped and the dialog uses the previously stored
            // context.
            FilterSheetLauncher.context = context;
        } catch (IllegalStateException e) {
            Log.i("@&#", "openBottomSheetFilter: " + e.toString());
        } finally {
            presentFilterDialog(args, listener);
        }
    }

    /**
     * Fills the given bundle, or a new one when it is null, and returns it. An existing
     * filtersList entry is replaced.
     */
    public static Bundle createFilterArgs(ArrayList<UserTypes> fList, Bundle bundle) {

        DynamicFiltersChips filters = new DynamicFiltersChips();
        filters.setKeyValuePOJOArrayList(toKeyValuePairs(fList));

        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("filtersList", filters);
        return bundle;

    }
///////////////////////////////////PRIVATE APIS//////////////////////////////////////////////

    private static ArrayList<KeyValuePOJO> toKeyValuePairs(ArrayList<UserTypes> fList) {

        ArrayList<KeyValuePOJO> keyValuePOJOS = new ArrayList<>();

        for (int i = 0; i < fList.size(); i++) {
            KeyValuePOJO keyValuePOJO = new KeyValuePOJO();
            // Every entry gets the same key, draws. The UserTypes id becomes the string value, so
            // id 7 becomes "7".
            keyValuePOJO.setKey("draws");
            keyValuePOJO.setTitle(fList.get(i).getTitle());
            keyValuePOJO.setValue(String.valueOf(fList.get(i).getId()));
            keyValuePOJO.setVisible(true);
            keyValuePOJOS.add(keyValuePOJO);
        }
        return keyValuePOJOS;
    }

    /**
     * Formats and displays the filter dialog
     * @param args bundle containing filter list
     * @param actionListener listener handed to the dialog
     */
    private static void presentFilterDialog(Bundle args, DialogActionListener actionListener) {
        // This second dismiss also runs when openFilterDialog's own dismiss threw, and the old
        // reference is then replaced.
        if (filterDialog != null) {
            filterDialog.dismiss();
        }

        filterDialog = new MatchReasonSheet(actionListener);
        // Not cancelable, so a back press or an outside touch does not close it.
        filterDialog.setCancelable(false);
        filterDialog.setArguments(args);

        if (!filterDialog.isAdded()) {
            // The dialog is shown only when the stored context is one of three specific
            // activities. For any other context it is created and stored but never shown.
            if (context instanceof Activity) {
                if(context instanceof PublicCompetitionDetailsActivity){
                    filterDialog.show(((PublicCompetitionDetailsActivity) context).getSupportFragmentManager(),filterDialog.getTag());
                }
                else if(context instanceof MatchDetailActivityNew){
                    filterDialog.show(((MatchDetailActivityNew) context).getSupportFragmentManager(),filterDialog.getTag());
                }
                else if(context instanceof PublicTeamsDetailsActivity){
                    filterDialog.show(((PublicTeamsDetailsActivity) context).getSupportFragmentManager(),filterDialog.getTag());
                }
            }
        }
    }

    /**
     * Formats and displays the filter bottom sheet
     * @param args bundle containing filter list
     * @param actionListener listener handed to the bottom sheet
     */
    private static void presentFilterSheet(Bundle args, DialogActionListener actionListener, Spinner spin, FragmentManager fragmentManager) {
        // Unlike the dialog, the sheet is shown through the caller's fragment manager, and it is
        // not shown at all when that manager is null.
        filterSheet = new FilterBottomSheet(actionListener, spin);
        filterSheet.setCancelable(true);
        filterSheet.setArguments(args);
        String tag = null;
        if(filterSheet.getTag() != null){
            tag = filterSheet.getTag();
        }

        if (!filterSheet.isAdded()) {
            if(fragmentManager!=null)
            filterSheet.show(fragmentManager, tag);
        }
    }
}
