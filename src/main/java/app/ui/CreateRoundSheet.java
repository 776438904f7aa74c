/*
 * A bottom sheet that creates a round, or edits one when the constructor is given a non-null
 * Rounds. onViewCreated builds a progress dialog, reads the competition, draw and item position
 * from arguments, then binds the views. Save validates both fields, registers a callback on the
 * shared CompetitionApi, shows the progress dialog and sends a create or update request. When a
 * Rounds is saved, the listener gets MenuAction.show with the title for a new round, or
 * MenuAction.change with the item position for an edit. Closing reopens the optional parent dialog
 * passed in.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.network.CompetitionApi;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.CreateRoundPOGO;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundType;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class CreateRoundSheet extends BottomSheetDialogFragment implements
        DialogConfirmListener {
    EditText orderInput;
    TextView emptyText;
    ImageView closeIcon;
    RecyclerView roundsList;
    EditText nameInput;
    Button saveButton;
    TextView titleText;
    DialogConfirmListener listener;
    Context context;
    /**
     * drawId, competitionId and itemPosition stay 0 when no arguments are set.
     */
    int drawId;
    int itemPosition;
    private ArrayList<RoundType> roundTypes = new ArrayList<>();
    private Rounds round;
    /**
     * True only when the Rounds constructor got a non-null round. The other constructors leave it
     * false.
     */
    private boolean updating;
    private ProgressDialog progressDialog;
    int competitionId;
    /**
     * Set only by the Dialog constructor, and shown again when the close icon is tapped.
     */
    Dialog parentDialog;

    /**
     * Used when the system re-creates the fragment. No listener or round is set, and onCreate
     * closes such an instance.
     */
    public CreateRoundSheet() {
    }

    public CreateRoundSheet(DialogConfirmListener listener, Rounds round) {
        this.listener = listener;
        if (round != null) {
            this.updating = true;
            this.round = round;
        }
    }
    public CreateRoundSheet(DialogConfirmListener listener, Dialog dialog) {
        this.listener = listener;
        this.parentDialog = dialog;
    }



    private void bindViews(View view) {
        closeIcon = view.findViewById(R.id.iv_close);
        roundsList = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        saveButton = view.findViewById(R.id.btn_save);
        nameInput = view.findViewById(R.id.et_round_name);
        titleText = view.findViewById(R.id.tv_title);
        orderInput = view.findViewById(R.id.et_round_order);
        orderInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        closeIcon.setVisibility(View.VISIBLE);

        // In edit mode both fields are filled in and the order is locked, so the update sends back
        // the original round number.
        if (updating) {
            nameInput.setText(round.getTitle());
            orderInput.setText(String.valueOf(round.getRoundNumber()));
            orderInput.setEnabled(false);
            saveButton.setText(R.string.update_round);
            titleText.setText(R.string.update_round);
        }

        closeIcon.setOnClickListener(this::onCloseClicked);
        saveButton.setOnClickListener(this::onSaveClicked);
    }


    /**
     * Stops at the first empty field. With both empty, only the name error shows. A name made only
     * of spaces passes, since nothing is trimmed.
     */
    private boolean validateInputs() {
        if (nameInput.getText().toString().isEmpty()) {
            nameInput.setError(getString(R.string.enter_round_name));
            nameInput.setSelected(true);
            return false;
        }
        if (orderInput.getText().toString().isEmpty()) {
            orderInput.setError(getString(R.string.enter_round_sequence));
            orderInput.setSelected(true);
            return false;
        }
        return true;
    }

    private void onCloseClicked(View view) {
        // parentDialog is shown again before this sheet goes away.
        if (parentDialog!=null) {
            parentDialog.show();
        }
        dismiss();
    }

    private void onSaveClicked(View view) {
        if (validateInputs()) {
            submitRound();
            // The sheet closes right after the request is sent, not when the result arrives. dismiss()
            // also dismisses the progress dialog shown in submitRound.
            dismiss();
        }
    }

    private void submitRound() {
        // The callback is set on the shared instance before the request below is sent. It reads
        // this sheet's listener, updating and itemPosition.
        CompetitionApi.getInstance().setView(new DrawCallback() {
            @Override
            public void onDropDownsLoaded(DrawDropDownsValue dropDownsValue) {

            }

            @Override
            public void onItemSaved(Object item) {
                // Saved items that are not Rounds are ignored, with no message and no dismiss.
                if (item instanceof Rounds) {
                    Rounds rnd = (Rounds) item;
                    if (!updating) {
                        listener.onDialogConfirmed(AppConstants.MenuAction.show, item, null, rnd.getTitle());
                        // context is the one taken in onViewCreated.
                        AppUtils.logMessage(context, context.getString(R.string.round_alert_message));
                    } else {
                        // The position travels as text, for example "3" for itemPos 3.
                        listener.onDialogConfirmed(AppConstants.MenuAction.change, item, null, String.valueOf(itemPosition));
                        AppUtils.logMessage(context, context.getString(R.string.round_updadte_message));
                    }
                    dismiss();

                }

            }

            @Override
            public void onError(String error) {
                AppUtils.logMessage(context, error);
                // On error the progress dialog closes and the message is logged.
                progressDialog.dismiss();
            }

            @Override
            public void onDrawLoaded(Draws item) {

            }

            @Override
            public void onCompetitionsLoaded(CompetitionParent created) {

            }

            @Override
            public void onCompetitionLoaded(Competition competition) {

            }

            @Override
            public void onDrawsLoaded(ArrayList<Draws> draws) {

            }

            @Override
            public void onRoundsLoaded(RoundsParentModel rounds) {

            }
        });
        // progressDialog exists only after onViewCreated, which a Save click always follows.
        progressDialog.show();
        if (!updating) {

            // The order field takes digits only, so parseInt gets an integer.
            CompetitionApi.getInstance().createRound2(competitionId, drawId, new CreateRoundPOGO(nameInput.getText().toString(), drawId, Integer.parseInt(orderInput.getText().toString())));
        } else {
            // The update targets the round by its id. The order value is the locked original
            // number.
            CompetitionApi.getInstance().updateRound2(competitionId,drawId,round.getId(),new CreateRoundPOGO(nameInput.getText().toString(), drawId, Integer.parseInt(orderInput.getText().toString())));
        }
    }

    // Closes the progress dialog together with the sheet.
    @Override
    public void dismiss() {
        // dismiss() can run before onViewCreated has created the dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.dismiss();
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String event) {
    }

    @Override
    public int getTheme() {
        // Both round sheets use the same bottom-sheet theme.
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (a turn of the phone, a restore): the listener, round and parent
        // dialog the constructors passed are gone, so the sheet closes itself.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout is inflated by RoundSelectionSheet, which hides most of it.
        return inflater.inflate(R.layout.bottom_sheet_rounds, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context stays null until here. Every callback that logs depends on it.
        context = getContext();

        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        // The user cannot cancel the dialog. It closes only through onError or dismiss().
        progressDialog.setCancelable(false);

        // The keys are "competID", "drawId" and "itemPos"; getInt gives 0 for any key that is
        // missing.
        if (getArguments() != null) {
            competitionId = getArguments().getInt("competID");
            drawId = getArguments().getInt("drawId");
            itemPosition = getArguments().getInt("itemPos");
        }
        bindViews(view);
    }
}
