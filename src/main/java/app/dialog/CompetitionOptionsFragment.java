/*
 * Shows the admin options sheet for one competition and routes each tapped row to another screen
 * or action. The competition arrives as a serialized argument in newInstance, is restored in
 * onCreate, and every click handler reads that field. Draws, officials, grounds and edit start
 * other activities; rules replaces any dialog tagged "dialog" with a RuleEditorFragment. Delete
 * asks for confirmation, then registers a callback on the shared CompetitionApi before sending the
 * request, so the reply reaches this fragment. Rules and an edit result both require the host
 * activity to be a PublicCompetitionDetailsActivity.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.network.CompetitionApi;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Competition.CreateCompeteActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.DrawsListingActivity;
import com.drareren.crickslab.Admin.Activities.Ground.SelectGroundsActivity;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2.OfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;

import java.util.ArrayList;

public class CompetitionOptionsFragment extends DialogFragment {

    LinearLayout drawsButton;
    LinearLayout officialsButton;
    LinearLayout groupsButton;
    LinearLayout pointsButton;
    LinearLayout resultButton;
    LinearLayout rulesButton;
    LinearLayout editButton;
    LinearLayout deleteButton;
    LinearLayout parentLayout;
    /**
     * Request code used both when starting the edit screen and when matching its result in
     * onActivityResult; the two must stay equal.
     */
    private int editRequestCode = 77;

    /**
     * Restored from arguments in onCreate and replaced after a successful edit; null only if the
     * fragment was created without arguments.
     */
    private Competition competition;


    /**
     * Only closes the sheet; no screen is opened for results.
     */
    private void onResultClicked(View v) {
        dismiss();
    }

    private void onRulesClicked(View v) {
        // Removing any fragment tagged "dialog" in the same transaction that shows the editor
        // keeps one tagged dialog on screen, and addToBackStack lets Back undo the swap.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment ft = getFragmentManager()
                .findFragmentByTag("dialog");
        if (ft != null) {
            fragmentTransaction.remove(ft);
        }
        fragmentTransaction.addToBackStack(null);

        // The cast needs PublicCompetitionDetailsActivity as host or it throws; passing null as
        // the listener leaves RuleEditorFragment's static listener as it was.
        DialogFragment newFragment = RuleEditorFragment.newInstance(((PublicCompetitionDetailsActivity) getActivity()).getCompetitionId(), null);
        newFragment.show(fragmentTransaction,"dialog");
    }

    /**
     * Stores the competition under "competeObjectDet", the key onCreate reads back, so it survives
     * fragment re-creation.
     */
    public static CompetitionOptionsFragment newInstance(Competition competition) {
        CompetitionOptionsFragment fragment = new CompetitionOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("competeObjectDet", competition);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * With no connection, shows the offline message and closes the sheet without sending a
     * request.
     */
    private void deleteCompetition(final Competition competition) {
        if (NetworkUtils.isConnected(getActivity())) {
            final ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            // CompetitionApi is a singleton holding one view callback, so this must be set before
            // deleteCompetition is called; only onItemSaved and onError act here.
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> drawsList) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParent) {

                }

                @Override
                public void onDrawLoaded(Draws draws) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDropDownsValue) {

                }

                @Override
                public void onItemSaved(Object item) {
                    // The delete reply is cast to Logout, so any other item type would throw here.
                    progressDialog.dismiss();
                    Logout logout = (Logout) item;
                    // Only a status of "ok", in any letter case, finishes the host activity; any
                    // other status hides the spinner and leaves the sheet open with no message.
                    if (logout.getStatus().equalsIgnoreCase("ok")) {
                        AppUtils.showLongToast(CompetitionOptionsFragment.this.getActivity(), logout.getMessage());
                        getActivity().finish();
                        dismiss();
                    }
                }

                @Override
                public void onError(String error) {
                    // On failure both the spinner and the sheet close before the error is logged.
                    progressDialog.dismiss();
                    dismiss();
                    AppUtils.logMessage(getActivity(), error);
                }
            });
            // The spinner is shown before the request so a quick reply can dismiss it.
            progressDialog.show();
            CompetitionApi.getInstance().deleteCompetition(competition.getUid());
        } else {
            AppUtils.logMessage(getActivity(), AppConstants.noInternetMessage);
            dismiss();
        }
    }

    /**
     * The buttons are mapped crosswise: the negative slot, labelled continued, performs the
     * deletion, and the positive slot, labelled dont_delete, only closes the prompt.
     */
    private void showDeleteConfirmation() {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(getString(R.string.deleting_compet_will_del_all_data_belonging_to_it))
                .setTitleResource(R.string.are_you_sure)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setMessageVisibility(View.GONE)
                .setSubtitleVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.continued, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        deleteCompetition(competition);
                        dialog.dismiss();
                    }
                })
                .setPositiveButtonResource(R.string.dont_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .createDefaultDialog().show();
    }

    /**
     * Looks up each row and wires its handler; findViewById returns null for an id missing from
     * layout_popup_admin_compet, and setOnClickListener would then throw.
     */
    private void bindViews(View v) {
        drawsButton = (LinearLayout) v.findViewById(R.id.ll_draws);
        officialsButton = (LinearLayout) v.findViewById(R.id.ll_officials);
        pointsButton = (LinearLayout) v.findViewById(R.id.ll_points);
        resultButton = (LinearLayout) v.findViewById(R.id.ll_result);
        rulesButton = (LinearLayout) v.findViewById(R.id.ll_rules);
        groupsButton = (LinearLayout) v.findViewById(R.id.ll_groups);
        editButton = (LinearLayout) v.findViewById(R.id.ll_edit_compet);
        deleteButton = (LinearLayout) v.findViewById(R.id.ll_del_compet);
        parentLayout = (LinearLayout) v.findViewById(R.id.ll_parent);

        drawsButton.setOnClickListener(this::onDrawsClicked);
        officialsButton.setOnClickListener(this::onOfficialsClicked);
        // The ll_groups row opens the grounds selection screen.
        groupsButton.setOnClickListener(this::onGroundsClicked);
        pointsButton.setOnClickListener(this::onPointsClicked);
        resultButton.setOnClickListener(this::onResultClicked);
        rulesButton.setOnClickListener(this::onRulesClicked);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CreateCompeteActivityNew.class);
                intent.putExtra("competeObjectDet", competition);

                // Started from the host activity with code 77; the sheet stays open, and
                // onActivityResult below closes it after an accepted edit.
                getActivity().startActivityForResult(intent, editRequestCode);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmation();
            }
        });
        // Tapping the ll_parent container closes the sheet.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onDrawsClicked(View v) {
        openDrawsListing();
    }

    private void onOfficialsClicked(View v) {
        // isOfficialOnly is passed as true, along with both the uid and the numeric id of the
        // competition.
        Intent intent = new Intent(getActivity(), OfficialsSelectionActivityV2.class);
        intent.putExtra("isOfficialOnly", true);
        intent.putExtra("competUId", competition.getUid());
        intent.putExtra("competId", competition.getId());
        startActivity(intent);
    }

    private void onGroundsClicked(View v) {

        // Passes the whole competition as well as its uid and id, under the same keys the
        // officials screen uses.
        Intent intent = new Intent(getActivity(), SelectGroundsActivity.class);
        intent.putExtra("isGroundOnly", true);
        intent.putExtra("competUId", competition.getUid());
        intent.putExtra("competeObjectDet", competition);
        intent.putExtra("competId", competition.getId());
        startActivity(intent);
    }

    private void onPointsClicked(View v) {
        // Like the result row, this only closes the sheet.
        dismiss();
    }


    public void openDrawsListing() {
        Intent intent = new Intent(getActivity(), DrawsListingActivity.class);
        intent.putExtra("competeObjectDet", competition);
        // Request code 51 goes to the host activity; the sheet closes at once instead of waiting
        // for a result.
        getActivity().startActivityForResult(intent, 51);
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on RESULT_OK for the edit code; a cancelled edit keeps the current competition
        // and the sheet stays open.
        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
            // The edit screen must return the updated competition under "competeObjectDet",
            // otherwise the field becomes null and is passed on as null.
            competition = (Competition) data.getSerializableExtra("competeObjectDet");
            ((PublicCompetitionDetailsActivity) getActivity()).setCompetition(competition);
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            competition = (Competition) getArguments().getSerializable("competeObjectDet");
        }
        // No title bar; the transparent theme lets the layout draw its own background.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme_transparent);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_popup_admin_compet, container, false);
        bindViews(view);


        return view;
    }
}
