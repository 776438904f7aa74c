/*
 * A bottom sheet that lists rounds to pick from, reusing the create-round layout with its form,
 * buttons and empty text hidden. Each Rounds becomes a SeasonsResponse holding the title and id.
 * An entry is marked selected if its id equals the roundId argument. SeasonsAdapter shows the
 * entries and calls back here on a pick. Picking a round that is not already selected closes the
 * sheet and reports MenuAction.update with the picked entry and the item position. Picking the
 * current round does nothing.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.SeasonsAdapter;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;

import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class RoundSelectionSheet extends BottomSheetDialogFragment implements SeasonsAdapter.OnSeasonSelectedListener {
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
     * Stays 0 without arguments, so only a round with id 0 would then show as selected.
     */
    int roundId;
    private ProgressDialog progressDialog;
    /**
     * Starts empty, so the no-arg constructor or a null list shows no rows.
     */
    private ArrayList<Rounds> rounds = new ArrayList<Rounds>();
    int matchId;
    private int itemPosition;

    public RoundSelectionSheet() {
    }

    public RoundSelectionSheet(DialogConfirmListener listener, ArrayList<Rounds> rounds) {
        this.listener = listener;
        if (rounds != null) {
            this.rounds = rounds;
        }
    }


    private void bindViews(View view) {
        closeIcon = view.findViewById(R.id.iv_close);
        roundsList = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        saveButton = view.findViewById(R.id.btn_save);
        nameInput = view.findViewById(R.id.et_round_name);
        titleText = view.findViewById(R.id.tv_title);
        LinearLayoutCompat radioLayout = view.findViewById(R.id.ll_content_main);
        LinearLayout btnLayout = view.findViewById(R.id.ll_btn);
        // Hides the layout's input and button sections, which only the create sheet uses.
        radioLayout.setVisibility(View.GONE);
        btnLayout.setVisibility(View.GONE);
        orderInput = view.findViewById(R.id.et_round_order);
        closeIcon.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        roundsList.setVisibility(View.VISIBLE);
        // Relies on context, which onViewCreated sets before calling bindViews.
        titleText.setText(context.getResources().getString(R.string.select_a_round));
        orderInput.setEnabled(false);
        saveButton.setText(R.string.update_round);

        roundsList.setHasFixedSize(true);
        roundsList.setLayoutManager(new LinearLayoutManager(context));
        // The currently assigned round is shown as selected.
        ArrayList<SeasonsResponse> responseArrayList = new ArrayList<>();
        for (int i = 0; i < rounds.size(); i++) {
            SeasonsResponse seasonsResponse = new SeasonsResponse();
            seasonsResponse.setTitle(rounds.get(i).getTitle());
            seasonsResponse.setId(rounds.get(i).getId());
            // With roundId 5, only the round whose id is 5 is marked selected.
            seasonsResponse.setSelected(rounds.get(i).getId() == roundId);
            responseArrayList.add(seasonsResponse);
        }
        SeasonsAdapter adapter = new SeasonsAdapter(responseArrayList, this);
        roundsList.setAdapter(adapter);


        closeIcon.setOnClickListener(this::onCloseClicked);

    }


    private void onCloseClicked(View view) {
        dismiss();
    }

    void setLoading(boolean loading) {
        if (loading) {
            // Each loading call builds a new dialog and overwrites the field, so setLoading(false)
            // closes only the latest one.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        } else {
            // The field is null until the first setLoading(true), so dismissing before any load
            // does nothing here.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        }
    }



    @Override
    public void dismiss() {
        // Any visible progress dialog is closed together with the sheet.
        setLoading(false);
        super.dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onSeasonSelected(SeasonsResponse seasonSelected) {
        // getSelected is the flag set in bindViews for the currently assigned round.
        if (!seasonSelected.getSelected()) {
            // The sheet closes before the listener is told. The listener must be non-null, which
            // the no-arg constructor does not ensure.
            dismiss();
            // The position travels as text, for example "2" for itemPos 2.
            this.listener.onDialogConfirmed(AppConstants.MenuAction.update,seasonSelected,null, String.valueOf(itemPosition));
        }
    }

    /**
     * Unlike CreateRoundSheet, a sheet re-created from saved state is not closed here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_rounds, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            // The keys are "roundId", "matchId" and "itemPos"; getInt gives 0 for any key that is
            // missing.
            roundId = getArguments().getInt("roundId");
            matchId = getArguments().getInt("matchId");
            itemPosition = getArguments().getInt("itemPos");
        }
        bindViews(view);
    }

}
