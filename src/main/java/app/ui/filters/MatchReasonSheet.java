/*
 * Shows a bottom sheet where the user picks one action chip, may pick one of two teams, and types
 * a reason and penalty points, then reports the choice to a DialogActionListener. onViewCreated
 * reads the fragment arguments first, then binds views and team cards, and builds the chips last,
 * because chip binding uses those views and the parsed selectedId. Chip checks change which inputs
 * are visible. onDoneClicked validates the fields for the checked chip id, fills a string map,
 * passes it to onFilterSelected and usually dismisses the sheet. selectedTeamId links the team
 * taps to that validation.
 */
package app.ui.filters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.constants.AppConstants;
import app.image.ImageLoader;
import app.utils.AppUtils;

import com.drareren.crickslab.Models.DynamicFiltersChips;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.TeamScoreCard;
import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.DialogActionListener;

public class MatchReasonSheet extends BottomSheetDialogFragment {

    Context context;
    TextView chooseHintView, emptyView, titleView, team1NameView, team2NameView;
    private EditText  reasonInput, pointsInput;
    private LinearLayoutCompat  filterLayout;
    private LinearLayout reasonWrapper, pointsWrapper;
    Button doneButton;
    private ChipGroup chipGroup;
    private ConstraintLayout teamsSelectContent;
    ImageView closeButton;
    private ImageView crown1Icon, crown2Icon;
    ShapeableImageView team1Logo,team2Logo;
    private View teamsGradient, team1Highlight, team2Highlight;
    Spinner spinner;
    /**
     * Stays -1 unless the "selectedId" argument parses. It is matched against chip ids, which come
     * from the item values, and 4 also switches the team area into penalty mode.
     */
    private int selectedId = -1;
    DialogActionListener listener;
    private ProgressDialog progressDialog;
    /**
     * Stays 0 until a team logo is tapped; onDoneClicked treats 0 as no team chosen for chips 2
     * and 4.
     */
    private int selectedTeamId;
    private String sheetTitle = "Approval Status";
    private MatchAssignmentScoreCard matchAssignment;
    /**
     * With this constructor the listener is null, so onDoneClicked still validates and dismisses
     * but reports nothing.
     */
    public MatchReasonSheet() {
    }
    public MatchReasonSheet(DialogActionListener listener) {
        this.listener = listener;
    }
    /**
     * When true, any checked chip except 5 is reported at once with the tag "isFirstPopUp" and an
     * empty map, skipping all validation and leaving the sheet open.
     */
    private boolean isFirstPopUp;
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }
    /**
     * Replaced by the "filtersList" argument when that list is non-empty; otherwise
     * addDefaultFilters fills it in onViewCreated.
     */
    private ArrayList<KeyValuePOJO> filterItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout params; attachToRoot false leaves attaching to
        // the dialog fragment.
        View v = inflater.inflate(R.layout.bottom_sheet_filters_with_reason, container,
                false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        if (getArguments() != null) {
            // "selectedId" arrives as a String, so a missing, null or non-numeric value fails
            // Integer.parseInt and resets to -1.
            try {
                if (getArguments().containsKey("selectedId"))
                    selectedId = Integer.parseInt(getArguments().getString("selectedId"));
            } catch (Exception e) {
                selectedId = -1;
            }
            if (getArguments().containsKey("title"))
                sheetTitle = getArguments().getString("title");
            if (getArguments().containsKey("isFirstPopUp"))
                isFirstPopUp = getArguments().getBoolean("isFirstPopUp");
            if (getArguments().containsKey("matchAssignmentObj"))
                matchAssignment = (MatchAssignmentScoreCard) getArguments().getSerializable("matchAssignmentObj");

            // A null or empty filter list is ignored, keeping the empty default so the two
            // built-in chips are used.
            DynamicFiltersChips filters = (DynamicFiltersChips) getArguments().getSerializable("filtersList");
            if (filters != null && filters.getKeyValuePOJOArrayList() != null && filters.getKeyValuePOJOArrayList().size() > 0) {
                filterItems = filters.getKeyValuePOJOArrayList();
            }
        }

        // This must run before bindChips, which writes to teamsSelectContent, reasonInput and
        // chooseHintView; it also reads sheetTitle and selectedId set above.
        bindViews(view);

        if (filterItems.isEmpty()) {
            addDefaultFilters();
        }
        bindChips(view);
    }

    private void bindTeamViews(View view) {
        team1Logo = view.findViewById(R.id.team1);
        team2Logo = view.findViewById(R.id.team2);
        team1Highlight = view.findViewById(R.id.view1);
        team2Highlight = view.findViewById(R.id.view2);
        // Penalty mode (4) uses the ivSelect icons, the penalty hint and the points field; any
        // other id hides points and uses the crown icons.
        if (selectedId == 4) {
            crown1Icon = view.findViewById(R.id.ivSelect1);
            crown2Icon = view.findViewById(R.id.ivSelect2);
            chooseHintView.setText(R.string.choose_team_conceding_penalty_points);
            pointsWrapper.setVisibility(View.VISIBLE);
        } else {
            pointsWrapper.setVisibility(View.GONE);
            crown1Icon = view.findViewById(R.id.ivCrown1);
            crown2Icon = view.findViewById(R.id.ivCrown2);
        }
        teamsGradient = view.findViewById(R.id.teamsGradient);
        // This gray holds until a team is tapped, when setGradientBackground replaces it.
        teamsGradient.setBackgroundColor(context.getResources().getColor(R.color.gray_shadow));
        team1NameView = view.findViewById(R.id.tv_team_1);
        team2NameView = view.findViewById(R.id.tv_team_2);
    }

    /**
     * A checked chip gets color_pop with the selected text style and an unchecked one gets
     * colorAccent, so the gray_light_more set in bindChips lasts only until the chip's first
     * toggle.
     */
    private void applyChipStyle(Chip chip,CompoundButton buttonView, boolean isChecked) {

        Resources resources= context.getResources();
        if (isChecked) {
            chip.setChipBackgroundColor(resources.getColorStateList(R.color.color_pop));
            chip.setTextAppearance(R.style.ChipTextAppearanceSelectedStandardPadded);
        } else {
            chip.setChipBackgroundColor(resources.getColorStateList(R.color.colorAccent));
            chip.setTextAppearance(R.style.ChipTextAppearanceStandardPadded);
        }
    }

    /**
     * Traced by checked id: 2 shows the team area, hint and reason; 3 and 4 show only the reason;
     * 1 hides all three, closes the keyboard and enables Done with no reason needed. No checked
     * chip hides the team area, the hint and the Done button.
     */
    private void onChipSelectionChanged(View v, ChipGroup group, List<Integer> checkedIds) {
        if (chipGroup.getCheckedChipId() == -1) {
            teamsSelectContent.setVisibility(View.GONE);
            chooseHintView.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
        } else {

            if(!checkedIds.contains(1)){
                if(checkedIds.contains(2)){
                    teamsSelectContent.setVisibility(View.VISIBLE);
                    chooseHintView.setVisibility(View.VISIBLE);
                }else{
                    teamsSelectContent.setVisibility(View.GONE);
                    chooseHintView.setVisibility(View.GONE);
                }
                reasonWrapper.setVisibility(View.VISIBLE);
            }else{
                reasonWrapper.setVisibility(View.GONE);
                teamsSelectContent.setVisibility(View.GONE);
                chooseHintView.setVisibility(View.GONE);
                AppUtils.hideKeyboardFromView(getActivity(), v);
                AppUtils.setButtonEnabled(true, doneButton, AppConstants.ThemeColors.primaryColor, AppConstants.ThemeColors.primaryColor);
            }
            // Chips 4 and 5 submit at once by clicking Done, so they go through the same checks in
            // onDoneClicked.
            if (checkedIds.contains(4) ||checkedIds.contains(5)) {
                doneButton.performClick();
            }
        }
    }

    private static void onChipCloseClicked(View view) {

    }

    private static void onChipClicked(View view) {

    }
    /**
     * v is the sheet root and view is the button. The checks run in a fixed order, and each
     * failure returns early and keeps the sheet open. Example: chip 4, team id 7, points "3",
     * reason "late" gives team_id=7, penaltyPoints=3, comments=late, with extractedChip set to the
     * updatePoints name.
     */
    private void onDoneClicked(View v,View view) {

        AppUtils.hideKeyboardFromView(context, v);

        int checkedChip = chipGroup.getCheckedChipId();
        // The map is created before the early returns, so the isFirstPopUp and chip 5 paths send
        // it empty.
        HashMap<String, String> objMap = new HashMap<>();

        if (checkedChip == -1) {
            AppUtils.logMessage(context, context.getString(R.string.please_select_an_option_first));

            return;
        }

        // Chip 5 is excluded here so it always reaches the "award" branch below. Neither branch
        // dismisses, which leaves closing the sheet to the listener.
        if (isFirstPopUp && listener != null && checkedChip!=5) {
            listener.onFilterSelected(objMap,spinner,checkedChip,"isFirstPopUp");
            return;
        }
        if(checkedChip==5 && listener != null){
            listener.onFilterSelected(objMap,spinner,checkedChip,"award");
            return;
        }

        // Both team chips need a tapped logo; chip 4 asks for a team and chip 2 for the winner.
        if ((checkedChip == 2 || checkedChip == 4) && selectedTeamId == 0) {
            AppUtils.logMessage(context, checkedChip == 4 ? context.getString(R.string.please_select_team) : context.getString(R.string.choose_winner_team));
            return;
        }
        // Points must be non-empty and at least 1, so "0" is rejected with the required error.
        if (checkedChip == 4 && (pointsInput.getText().length() == 0 || Integer.parseInt(pointsInput.getText().toString()) < 1)){
                pointsInput.requestFocus();
                pointsInput.setSelected(true);
                pointsInput.setError(getString(R.string.required));
                return;
            }
        // Only chips 2, 3 and 4 need a reason; chip 1 submits without one.
        if ((checkedChip == 2 || checkedChip == 3 || checkedChip == 4) && reasonInput.getText().length() == 0) {
            reasonInput.requestFocus();
            reasonInput.setSelected(true);
            reasonInput.setError(getString(R.string.required));
            return;
        }
        // Only chip 4 sets this; every other path passes null to the listener.
        String extractedChip = null;
        if (checkedChip == 3) {
            objMap.put("type", AppConstants.MatchAction.reschedule.name());
            objMap.put("comments", reasonInput.getText().toString());
        } else if (checkedChip == 4) {
            extractedChip = AppConstants.MatchAction.updatePoints.name();
            objMap.put("team_id", String.valueOf(selectedTeamId));
            objMap.put("penaltyPoints", pointsInput.getText().toString());
            objMap.put("comments", reasonInput.getText().toString());
        } else if (checkedChip == 2) {
            objMap.put("winning_team", String.valueOf(selectedTeamId));
            objMap.put("type", AppConstants.MatchAction.award.name());
            objMap.put("comments",  reasonInput.getText().toString());
        } else {
            objMap.put("type", AppConstants.MatchAction.approve.name());
        }

        // The sheet closes even when no listener exists.
        if (listener != null) {
            listener.onFilterSelected(objMap, spinner,checkedChip,extractedChip);
        }
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * value1 and value2 are the gradient's colors. Team 1 passes the accent color first and white
     * second and team 2 passes the reverse, so only the order differs. A stroke of 5 marks the
     * chosen logo, and the team id is kept for validation.
     */
    private void onTeam1Selected(String value1, String value2, TeamScoreCard team, View view) {
        crown1Icon.setVisibility(View.VISIBLE);
        crown2Icon.setVisibility(View.GONE);
        team1NameView.setTextColor(context.getResources().getColor(R.color.color_pop));
        team2NameView.setTextColor(context.getResources().getColor(R.color.color_dark));
        team1Highlight.setBackgroundColor(context.getResources().getColor(R.color.color_pop));
        team2Highlight.setBackgroundColor(context.getResources().getColor(R.color.white));
        team1Logo.setStrokeWidth(5f);
        team2Logo.setStrokeWidth(0f);
        AppUtils.setGradientBackground(teamsGradient, value1, value2, 0);

        selectedTeamId = team.getId();

    }

    /**
     * This mirrors onTeam1Selected for the second team, moving the crown, highlight, text color
     * and stroke to team 2.
     */
    private void onTeam2Selected(String value1, String value2, TeamScoreCard team, View view) {
        crown2Icon.setVisibility(View.VISIBLE);
        crown1Icon.setVisibility(View.GONE);
        team2NameView.setTextColor(context.getResources().getColor(R.color.color_pop));
        team1NameView.setTextColor(context.getResources().getColor(R.color.color_dark));
        team2Highlight.setBackgroundColor(context.getResources().getColor(R.color.color_pop));
        team1Highlight.setBackgroundColor(context.getResources().getColor(R.color.white));
        team1Logo.setStrokeWidth(0);
        team2Logo.setStrokeWidth(5f);

        AppUtils.setGradientBackground(teamsGradient, value1, value2, 0);

        selectedTeamId = team.getId();
    }

    /**
     * Forwarding to the logo reuses its click listener, so tapping a name selects the team the
     * same way as tapping its logo.
     */
    private void onTeam1TitleClicked(View view) {
        team1Logo.performClick();
    }

    private void onTeam2TitleClicked(View view) {
        team2Logo.performClick();
    }

    /**
     * The values "1" and "2" become chip ids 1 and 2 in bindChips, which map to the approve path
     * and the winner-team path in onDoneClicked.
     */
    private void addDefaultFilters() {

        KeyValuePOJO item = new KeyValuePOJO();
        item.setKey("draw");
        item.setTitle( "Draw");
        item.setValue("1");
        item.setVisible(true);
        KeyValuePOJO item2 = new KeyValuePOJO();
        item2.setKey("match_status");
        item2.setTitle("Match Status");
        item2.setValue("2");
        item2.setVisible(true);

        filterItems.add(item);
        filterItems.add(item2);
    }

    /**
     * Passing true builds a new non-cancelable dialog and shows it; passing false closes the last
     * one built if it is showing.
     */
    void showProgress(boolean visbility) {
        if (visbility == true) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void bindTeamCards() {

        // The teams list is read at indexes 0 and 1, so it needs at least two entries. Without
        // matchAssignment no logo gets a listener, selectedTeamId stays 0, and chips 2 and 4
        // cannot pass validation.
        if (matchAssignment != null) {
            final TeamScoreCard team1 = matchAssignment.getTeams().get(0);
            final TeamScoreCard team2 = matchAssignment.getTeams().get(1);
            ImageLoader.loadImageNoCache(context, team1.getLogo(), team1Logo);
            ImageLoader.loadImageNoCache(context, team2.getLogo(), team2Logo);
            team1NameView.setText(team1.getTitle());
            team2NameView.setText(team2.getTitle());
            final String color = AppConstants.ThemeColors.accentColor;
            team1Logo.setOnClickListener(v -> onTeam1Selected(color, "#FFFFFF", team1, v));
            team2Logo.setOnClickListener(v -> onTeam2Selected( "#FFFFFF",color, team2, v));
            team1NameView.setOnClickListener(this::onTeam1TitleClicked);
            team2NameView.setOnClickListener(this::onTeam2TitleClicked);
        }

    }

    /**
     * Each item's value is parsed as an int and also used as the chip's view id, so a non-numeric
     * value throws NumberFormatException. Negative values produce no chip.
     */
    private void bindChips(View v) {
        chipGroup = v.findViewById(R.id.chip_group_main);
        // Any chips already in the layout are removed, so the group holds only the chips built
        // here.
        chipGroup.removeAllViews();
        chipGroup.setSingleSelection(true);
        for (int i = 0; i < filterItems.size(); i++) {
            int chipValue = Integer.parseInt(filterItems.get(i).getValue());
            if (chipValue < 0) {
                continue;
            }

            Chip chip = new Chip(context);
            chip.setText(AppUtils.toTitleCase(filterItems.get(i).getTitle()));
            chip.setChipBackgroundColorResource(R.color.gray_light_more);
            chip.setCloseIconVisible(false);
            chip.setTextAppearance(R.style.ChipTextAppearanceStandardPadded);
            chip.setChipStrokeColor(context.getResources().getColorStateList(R.color.colorAccent));
            chip.setShapeAppearanceModel(new ShapeAppearanceModel().withCornerSize(context.getResources().getDimension(R.dimen.margin_small_10dp)));
            chip.setChipStrokeWidth(context.getResources().getDimension(R.dimen.size_xxxsmall));
            chip.setId(Integer.parseInt(filterItems.get(i).getValue()));
            chip.setCheckable(true);
            chip.setChipStartPadding(30);
            chip.setChipEndPadding(30);
            if (filterItems.get(i).getKey() != null)
                chip.setTag(filterItems.get(i).getKey());
            chip.setChipMinHeightResource(R.dimen.icon_large_40dp);


            chip.setCheckedIconVisible(false);
            chipGroup.setSelectionRequired(true);
            // The style listener is set before setChecked, so a preselected chip gets the checked
            // style straight away.
            chip.setOnCheckedChangeListener((buttonView, isChecked) ->
                    applyChipStyle(chip,buttonView, isChecked));
            // Only the chip whose id equals selectedId starts checked; -1 leaves every chip
            // unchecked.
            chip.setChecked(selectedId == chip.getId() && selectedId != -1);
            chipGroup.setOnCheckedChangeListener((group, checkedId) -> onChipSelectionChanged(v, group, group.getCheckedChipIds()));
            // Penalty mode opens the team area, hint and reason before any chip is tapped.
            if(selectedId == 4){
                teamsSelectContent.setVisibility(View.VISIBLE);
                chooseHintView.setVisibility(View.VISIBLE);
                reasonWrapper.setVisibility(View.VISIBLE);
            }
            reasonInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    Boolean isEnabled = false;
                    // Done is enabled only when the reason is longer than 3 characters: "late" (4)
                    // enables it, "abc" (3) disables it.
                    if (editable != null && editable.length() > 3) {
                        isEnabled = true;
                    }
                    AppUtils.setButtonEnabled(isEnabled, doneButton, AppConstants.ThemeColors.primaryColor, AppConstants.ThemeColors.primaryColor);
                }
            });
            // An item whose visible flag is false still gets a chip, but disabled and colored
            // silver.
            boolean flagEnabled = filterItems.get(i).getVisible();
            chip.setEnabled(flagEnabled);
            if (flagEnabled == false) {
                chip.setChipBackgroundColorResource(R.color.silver);
            }
            chip.setOnCloseIconClickListener((view1) -> onChipCloseClicked(view1));
            chipGroup.addView(chip);
            chip.setOnClickListener((view1) -> onChipClicked(view1));
        }
        // The filter layout is hidden in bindViews and shown here only if at least one chip was
        // added.
        setFilterVisible(chipGroup.getChildCount() > 0);
    }

    private void setFilterVisible(boolean isVisible) {

        if (isVisible == true) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The reason area and the filter layout stay hidden, and Done stays visible but disabled,
     * until chip selection or reason text changes them. Team binding runs last because
     * bindTeamViews uses chooseHintView and pointsWrapper bound above.
     */
    private void bindViews(View v) {
        closeButton = v.findViewById(R.id.ivClose);
        emptyView = v.findViewById(R.id.tvEmpty);
        doneButton = v.findViewById(R.id.btnDone);
        reasonInput = v.findViewById(R.id.et_reason);
        pointsInput = v.findViewById(R.id.et_points);
        titleView = v.findViewById(R.id.tvTitle);
        reasonWrapper = v.findViewById(R.id.reasonWrapper);
        teamsSelectContent = v.findViewById(R.id.clTeamsSelectContent);
        chooseHintView = v.findViewById(R.id.tvChoose);
        filterLayout = v.findViewById(R.id.ll_filter);
        pointsWrapper = v.findViewById(R.id.pointsWrapper);
        filterLayout.setVisibility(View.GONE);
        reasonWrapper.setVisibility(View.GONE);
        reasonInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        reasonInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        doneButton.setVisibility(View.VISIBLE);
        AppUtils.setButtonEnabled(false, doneButton, null, null);

        emptyView.setVisibility(View.GONE);

        titleView.setText(sheetTitle);

        // The root view v is passed through so onDoneClicked can hide the keyboard from it.
        doneButton.setOnClickListener(v2 -> {
            onDoneClicked(v,v2);
        });
        closeButton.setOnClickListener(this::onCloseClicked);

        bindTeamViews(v);
        bindTeamCards();
    }

    @Override
    public void dismiss() {
        showProgress(false);
        super.dismiss();
    }
}
