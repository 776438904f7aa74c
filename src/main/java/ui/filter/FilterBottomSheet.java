/*
 * Shows filter options as single-choice chips in a bottom sheet and reports the one the user
 * picks. onViewCreated reads an optional preselected id and a serializable chip list from the
 * arguments, falls back to two built-in filters when no list arrives, binds the views, then builds
 * one chip per item whose value is non-negative. Checking a chip fires the group listener, which
 * clicks the hidden Done button. Done passes the checked chip id and the spinner to the listener
 * and dismisses, and dismissing also closes any progress dialog.
 */
package ui.filter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.drareren.crickslab.Models.DynamicFiltersChips;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.List;

import listeners.DialogActionListener;

public class FilterBottomSheet extends BottomSheetDialogFragment {
    DialogActionListener listener;
    Spinner spinner;
    Button doneButton;
    Context context;
    /**
     * -1 means nothing preselected; populateChips checks a chip only when its id equals this value
     * and the value is not -1.
     */
    private int selectedId = -1;
    private ChipGroup chipGroup;
    /**
     * Starts empty and is replaced only by a non-empty argument list, so an empty or missing list
     * leads to the defaults being appended.
     */
    private ArrayList<KeyValuePOJO> filterItems = new ArrayList<>();
    private String filterLabel;
    private LinearLayoutCompat filterLayout;
    TextView emptyView;
    TextView titleView;
    private ProgressDialog progressDialog;

    public FilterBottomSheet() {
    }

    /**
     * Both values are handed back untouched in onFilterSelected; with the no-argument constructor
     * the listener stays null and Done only dismisses.
     */
    public FilterBottomSheet(DialogActionListener listener, Spinner view) {
        this.listener = listener;
        this.spinner = view;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_filters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            try {
                if (getArguments().containsKey("selectedId")) {
                    // The id arrives as a string; a missing or non-numeric value makes parseInt
                    // throw, and the catch resets it to -1.
                    this.selectedId = Integer.parseInt(getArguments().getString("selectedId"));
                }
            }catch (Exception e){
                selectedId=-1;
            }
            DynamicFiltersChips dynamicFiltersChips = ((DynamicFiltersChips) getArguments().getSerializable("filtersList"));
            if (dynamicFiltersChips != null) {
                if (dynamicFiltersChips.getKeyValuePOJOArrayList() != null && dynamicFiltersChips.getKeyValuePOJOArrayList().size() > 0) {
                    this.filterItems = dynamicFiltersChips.getKeyValuePOJOArrayList();
                }
            }
        }
        bindViews(view);
        // Runs after the arguments are read, so with no arguments the sheet shows "Draw" (id 1)
        // and "Match Status" (id 2).
        if(filterItems.isEmpty()){
            addDefaultFilters();
        }
        populateChips(view);
    }

    private void addDefaultFilters() {
        KeyValuePOJO draw=new KeyValuePOJO();
        draw.setKey("draw");
        draw.setTitle("Draw");
        draw.setValue("1");
        draw.setVisible(true);

        KeyValuePOJO matchStatus=new KeyValuePOJO();
        matchStatus.setKey("match_status");
        matchStatus.setTitle("Match Status");
        matchStatus.setValue("2");
        matchStatus.setVisible(true);

        filterItems.add(draw);
        filterItems.add(matchStatus);
    }

    private void populateChips(View view) {
        chipGroup = view.findViewById(R.id.chip_group_main);
        chipGroup.removeAllViews();
        chipGroup.setSingleSelection(true);
        for (int i = 0; i < filterItems.size(); i++) {
            // The value must be an integer string; a negative value leaves the item out entirely,
            // so it gets no chip.
            if (Integer.parseInt(filterItems.get(i).getValue()) >= 0) {
                Chip chip = new Chip(context);
                chip.setText(filterItems.get(i).getTitle());
                chip.setChipBackgroundColorResource(R.color.gray_light_more);
                chip.setCloseIconVisible(false);
                chip.setTextAppearance(R.style.ChipTextAppearanceStandardPadded);
                chip.setChipStrokeColor(context.getResources().getColorStateList(R.color.colorAccent));
                chip.setShapeAppearanceModel(new ShapeAppearanceModel().withCornerSize(context.getResources().getDimension(R.dimen.margin_small_10dp)));
                chip.setChipStrokeWidth(context.getResources().getDimension(R.dimen.size_xxxsmall));
                // the chip id carries the filter's numeric value
                chip.setId(Integer.parseInt(filterItems.get(i).getValue()));
                chip.setCheckable(true);
                chip.setChipStartPadding(30f);
                chip.setChipEndPadding(30f);
                chip.setChipMinHeightResource(R.dimen.icon_large_40dp);
                chip.setCheckedIconVisible(false);
                // With selection required, tapping an already checked chip cannot uncheck it, so
                // after the first pick some chip always stays checked.
                chipGroup.setSelectionRequired(true);
                // Registered before setChecked below, so a preselected chip gets its selected
                // style right away.
                chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    updateChipStyle(chip, buttonView, isChecked);
                });
                chip.setChecked(selectedId == chip.getId() && selectedId != -1);
                // A chip whose item is not visible stays in the group but cannot be tapped, and is
                // greyed with the silver background; it can still start out checked.
                chip.setEnabled(filterItems.get(i).getVisible());
                if (!chip.isEnabled()) {
                    chip.setChipBackgroundColorResource(R.color.silver);
                }

                chip.setOnCloseIconClickListener(view1 -> onCloseIconClick(view1));
                chipGroup.addView(chip);
                chip.setOnClickListener(chip1 -> onChipClick(chip1));
            }
        }
        // Set once the chips are in: adding a checked chip reports a change, which would press Done.
        chipGroup.setOnCheckedChangeListener((group, checkedId) -> onChipSelectionChanged(group, group.getCheckedChipIds()));
        // The whole filter area stays hidden when every item was skipped, for example when all
        // values are negative.
        setChipGroupVisible(chipGroup.getChildCount() > 0);
    }

    private void setChipGroupVisible(boolean visibility) {
        if (visibility) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        emptyView = view.findViewById(R.id.tvEmpty);
        doneButton = view.findViewById(R.id.btnDone);
        titleView = view.findViewById(R.id.tvTitle);
        filterLayout = view.findViewById(R.id.ll_filter);
        // Everything starts hidden; populateChips decides whether the filter area shows, and Done
        // is never made visible here, only clicked programmatically.
        filterLayout.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        filterLabel = context.getString(R.string.filter_by);
        titleView.setText(filterLabel);
        doneButton.setOnClickListener(v -> onDoneClick(v));
    }

    /**
     * The unchecked branch sets the colorAccent background, not the gray_light_more used when the
     * chip was built, so a deselected chip looks different from one never selected.
     */
    private void updateChipStyle(Chip chip, CompoundButton buttonView, boolean isChecked) {
        Resources resources = context.getResources();
        if (isChecked) {
            chip.setChipBackgroundColor(resources.getColorStateList(R.color.color_pop));
            chip.setTextAppearance(R.style.ChipTextAppearanceSelectedStandardPadded);
        } else {
            chip.setChipBackgroundColor(resources.getColorStateList(R.color.colorAccent));
            chip.setTextAppearance(R.style.ChipTextAppearanceStandardPadded);
        }
    }

    private void onChipSelectionChanged(ChipGroup group, List<Integer> checkedIds) {
        // Reads the group's current checked id rather than the passed list; NO_ID (-1) means
        // nothing is checked.
        if (chipGroup.getCheckedChipId() == View.NO_ID) {
            doneButton.setVisibility(View.GONE);
        } else {
            // a selection is applied immediately through the done button
            doneButton.performClick();
        }
    }

    private static void onCloseIconClick(View view1) {

    }

    private static void onChipClick(View chip1) {
    }


    private void onDoneClick(View view) {
//        do filtering
        {
            if (listener != null) {
                // The reported id is the chosen filter's numeric value, for example 2 for "Match
                // Status", or View.NO_ID when nothing is checked; the first and last arguments are
                // always null and empty.
                listener.onFilterSelected(null, spinner, chipGroup.getCheckedChipId(), "");
            }
            dismiss();
        }
    }

    void showProgress(boolean status) {
        if (status) {
            // Each call that shows progress builds a new dialog and keeps only the newest in the
            // field, so only that one can be dismissed later.
            progressDialog=new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            if(progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog.show();
        } else {
            // The null check covers a sheet closed before any progress dialog was created.
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }

    @Override
    public void dismiss() {
        // Closes a showing progress dialog before the fragment is dismissed, so the dialog is not
        // left on screen after the sheet goes away.
        showProgress(false);
        super.dismiss();
    }

}
