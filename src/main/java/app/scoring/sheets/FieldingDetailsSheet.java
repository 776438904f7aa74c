/*
 * Records the fielding detail of the current ball: a fielding badge, the runs involved, for a
 * missed run out which batter was involved, and the fielder from the bowling side. onViewCreated
 * reads the "type" and "advanceMapScoring" arguments, then bindViews shapes the layout for that
 * type and registers listeners, and loadBatters seeds the params map, fills the batter cards and
 * binds the fielder list. That order matters: bindViews must run before loadBatters, because
 * loadBatters reads the checked state of the brilliant-effort button and writes tags onto the
 * cards. Each listener writes into the shared params map, and choosing a fielder reveals save.
 * Save hands params to the scoring model, passes the model to the listener with
 * MenuAction.proceed, and dismisses.
 */
package app.scoring.sheets;

import app.image.ImageLoader;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Admin.Models.RoundType;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Models.Player;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapters2.SeasonsAdapter;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import ui.PlayerSelectionAdapter;

/**
 * Save notifications reach a caller only when it uses the listener constructor. With the
 * no-argument constructor, listener stays null, so saving just updates the model and closes.
 */
public class FieldingDetailsSheet extends BottomSheetDialogFragment implements
        DialogConfirmListener, SeasonsAdapter.OnSeasonSelectedListener {

    // Scoring model holds all details about current ball
    private AdvanceScoreMappingModel scoreMapping;
    // Fielding event type, e.g. runs or dropped
    private String type;
    TextView titleText, playersListLabel, labelRuns,
            emptyText, strikerNameText, nonStrikerNameText;
    Button saveButton;
    ImageView closeButton, strikerImage, nonStrikerImage;

    // Unused round types list
    private ArrayList<RoundType> roundTypes = new ArrayList<>();
    // Unused player list
    private ArrayList<Player> players = new ArrayList<>();
    // Unused key-value list
    private ArrayList<KeyValuePOJO> keyValues = new ArrayList<>();

    // Bowling team fielder adapter — shown in the player list
    private PlayerSelectionAdapter playerAdapter;

    Context context;
    private ProgressDialog progressDialog;

    // Current striker, non-striker and chosen fielder
    private Player striker, nonStriker, fielder;

    // Fielding params handed to the scoring model on save
    private HashMap<String, String> params = new HashMap<>();

    // Listener notified on save
    DialogConfirmListener listener;

    ListView playersList;

    // ── Fielding bottom sheet layout views ────────────────────────────────────
    private RadioGroup fieldingActionGroup;
    private RadioGroup runsGroup;
    private RadioButton brilliantEffortButton, misFieldButton;
    private LinearLayout llTopContent, llSelectStriker;
    private HorizontalScrollView hsvRuns;
    private ConstraintLayout clStriker, clNonStriker;

    /**
     * The listener lives only in this field and not in the arguments bundle. A sheet rebuilt by
     * the system through the no-argument constructor therefore has no listener.
     */
    public FieldingDetailsSheet(DialogConfirmListener dialogListener) {
        listener = dialogListener;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FieldingDetailsSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fielding-specific bottom sheet layout
        View view = inflater.inflate(R.layout.bottom_sheet_save_mis_listing,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Captured once here and used by the title and resource lookups in bindViews. The card
        // handlers call getContext() directly instead.
        context = getContext();

        progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Without arguments, type and scoreMapping stay null. A null type takes the default
        // save-missed-runs layout, and a null scoreMapping leaves the batter cards unfilled and no
        // fielder adapter built.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            scoreMapping = (AdvanceScoreMappingModel) getArguments().getSerializable("advanceMapScoring");
        }

        // Bind all views (fielding-specific + shared save/cancel)
        bindViews(view);
        // Populate striker/non-striker cards and set up the player list
        loadBatters();
    }

    /**
     * Runs after type is read, because the title, the action group and the runs label all depend
     * on it.
     */
    private void bindViews(View view) {
        // Close / save / title
        closeButton = view.findViewById(R.id.iv_close);
        playersList = view.findViewById(R.id.rv_listing);

        // Fielding-specific views
        llTopContent = view.findViewById(R.id.llTopContent);
        llSelectStriker = view.findViewById(R.id.llSelectStriker);
        clStriker = view.findViewById(R.id.clStriker);
        clNonStriker = view.findViewById(R.id.clNonStriker);
        strikerNameText = view.findViewById(R.id.tvStriker);
        nonStrikerNameText = view.findViewById(R.id.tvNonStriker);
        strikerImage = view.findViewById(R.id.ivStriker);
        nonStrikerImage = view.findViewById(R.id.ivNonStriker);

        // Fielding action radio group views (inside llTopContent)
        fieldingActionGroup = llTopContent.findViewById(R.id.rgActionType);
        brilliantEffortButton = llTopContent.findViewById(R.id.brilliantEffort);
        misFieldButton = llTopContent.findViewById(R.id.misField);

        // Runs section views (inside llTopContent)
        labelRuns = llTopContent.findViewById(R.id.labelRuns);
        hsvRuns = llTopContent.findViewById(R.id.hsvRuns);
        runsGroup = llTopContent.findViewById(R.id.rgRuns);

        // Remaining shared views
        emptyText = view.findViewById(R.id.tv_empty);
        saveButton = view.findViewById(R.id.btn_save);
        titleText = view.findViewById(R.id.tv_title);
        playersListLabel = view.findViewById(R.id.labelPlayersList);

        closeButton.setVisibility(View.VISIBLE);
        // Save stays hidden until a fielder row is tapped in onFielderSelected, so a save always
        // follows a fielder choice.
        saveButton.setVisibility(View.GONE);

        // Configure layout based on fielding event type
        if (type != null && !type.equals(AppConstants.BallEvent.runs.name())) {
            // For example, type "dropped" gets the dropped_catch title, and any other non-runs
            // value gets missed_run_out. Both branches hide the action group, so FieldingBage
            // keeps whatever loadBatters seeded: the brilliant-effort tag if that button is
            // checked, otherwise normal.
            if (type.equals(AppConstants.BallEvent.dropped.name())) {
                titleText.setText(context.getResources().getString(R.string.dropped_catch));
            } else {
                titleText.setText(context.getResources().getString(R.string.missed_run_out));
            }
            // Hide the fielding action group for dropped/missed events
            fieldingActionGroup.setVisibility(View.GONE);
            // Relabel the runs section as runs given
            labelRuns.setText(context.getResources().getString(R.string.runs_given));
        } else {
            // Default: save missed runs — brilliant effort is pre-selected
            titleText.setText(context.getResources().getString(R.string.save_missed_runs));
            // This is checked before the group's listener is registered below, so it writes
            // nothing to params. loadBatters then seeds FieldingBage from the checked button.
            brilliantEffortButton.setChecked(true);
        }

        // Register all listeners
        fieldingActionGroup.setOnCheckedChangeListener((group, checkedId) ->
                onFieldingActionChecked(view, group, checkedId));

        // A runs choice both records the runs and decides which selector appears next, depending
        // on type.
        runsGroup.setOnCheckedChangeListener((group, checkedId) ->
                onRunsChecked(view, group, checkedId));

        clStriker.setOnClickListener(v -> onStrikerCardClicked(v));
        clNonStriker.setOnClickListener(v -> onNonStrikerCardClicked(v));
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        saveButton.setOnClickListener(v -> onSaveClicked(v));
    }

    // ── Fielding action radio group ───────────────────────────────────────────

    private void onFieldingActionChecked(View view, RadioGroup group, int checkedId) {
        // The checked button is found by id under the sheet's root view. Its String tag becomes
        // the FieldingBage value, replacing the value seeded in loadBatters.
        RadioButton checkedRadio = view.findViewById(checkedId);
        params.put("FieldingBage", String.valueOf((String) checkedRadio.getTag()));
    }

    // ── Runs radio group ──────────────────────────────────────────────────────

    private void onRunsChecked(View view, RadioGroup group, int checkedId) {
        RadioButton checkedRadio = view.findViewById(checkedId);
        // The tag of the chosen runs button is stored as fieldingBadgeRuns, replacing the null
        // seeded in loadBatters.
        params.put("fieldingBadgeRuns", String.valueOf((String) checkedRadio.getTag()));

        // Missed run outs show the striker/non-striker selector first;
        // other event types go straight to the player list
        if (type != null && !type.equals(AppConstants.BallEvent.runs.name())
                && !type.equals(AppConstants.BallEvent.dropped.name())) {
            // On the first runs choice of a missed run out, the selector is still hidden, so the
            // fielder list is hidden until a batter card is tapped. Later runs changes find the
            // selector already visible and leave the list as it is, so a list already revealed by
            // a card click stays shown.
            if (llSelectStriker.getVisibility() != View.VISIBLE) {
                playersListLabel.setVisibility(View.GONE);
                playersList.setVisibility(View.INVISIBLE);
            }
            llSelectStriker.setVisibility(View.VISIBLE);
        } else {
            // For runs and dropped events, the runs choice itself reveals the fielder list,
            // because no batter choice is needed.
            playersListLabel.setVisibility(View.VISIBLE);
            playersList.setVisibility(View.VISIBLE);
        }
    }

    // ── Striker / non-striker card selection ──────────────────────────────────

    private void onStrikerCardClicked(View view) {
        // The tapped card gets the selected background and the pop text colour, and the other card
        // is reset. This keeps exactly one card looking chosen.
        clStriker.setBackground(getContext().getResources()
                .getDrawable(R.drawable.background_card_for_striker_nonstriker_selected));
        clNonStriker.setBackground(getContext().getResources()
                .getDrawable(R.drawable.background_card_for_striker_nonstriker));
        strikerNameText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
        nonStrikerNameText.setTextColor(getContext().getResources().getColor(R.color.color_grey));

        // The tag holds the striker id as a String, set in loadBatters. For example, strikerId 42
        // stores "42" under fieldingBadgePlayer. Tapping the other card overwrites it.
        params.put("fieldingBadgePlayer", (String) clStriker.getTag());

        showPlayerList(true);
    }

    private void onNonStrikerCardClicked(View view) {
        clStriker.setBackground(getContext().getResources()
                .getDrawable(R.drawable.background_card_for_striker_nonstriker));
        clNonStriker.setBackground(getContext().getResources()
                .getDrawable(R.drawable.background_card_for_striker_nonstriker_selected));
        nonStrikerNameText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
        strikerNameText.setTextColor(getContext().getResources().getColor(R.color.color_grey));

        params.put("fieldingBadgePlayer", (String) clNonStriker.getTag());

        showPlayerList(true);
    }

    // ── Fielder list visibility ───────────────────────────────────────────────

    // Shows the bowling team player list for fielder selection
    private void showPlayerList(boolean visible) {
        // Only ever reveals the label and list; nothing here hides them again.
        if (playersList.getVisibility() != View.VISIBLE) {
            playersListLabel.setVisibility(View.VISIBLE);
            playersList.setVisibility(View.VISIBLE);
        }
    }

    // ── Fielder list click ────────────────────────────────────────────────────

    private void onFielderSelected(AdapterView<?> adapterView, View view,
                                   int position, long id) {
        // The adapter and the code below both index the same bowling players list, so the tapped
        // row position maps to the same player in each.
        playerAdapter.setSelectedPosition(position);
        playerAdapter.notifyDataSetChanged();
        saveButton.setVisibility(View.VISIBLE);

        // The fielder id goes into params as a String under field_by. The fielder object is set on
        // the model straight away, so the model changes even if the sheet is then closed without
        // saving.
        if (scoreMapping.getBowlingPlayers() != null
                && scoreMapping.getBowlingPlayers().size() > 0) {
            params.put("field_by",
                    String.valueOf(scoreMapping.getBowlingPlayers().get(position).getId()));
            fielder = scoreMapping.getBowlingPlayers().get(position);
            scoreMapping.setFielderObj(fielder);
        }
    }

    // ── Player list setup ─────────────────────────────────────────────────────

    private void setupPlayerAdapter() {
        // Built from the bowling side only, since the fielder always belongs to the team in the
        // field.
        if (scoreMapping != null && scoreMapping.getBowlingPlayers() != null) {
            playerAdapter = new PlayerSelectionAdapter(
                    scoreMapping.getBowlingPlayers(), getActivity());
        }
        playersList.setAdapter(playerAdapter);
        playersList.setOnItemClickListener((adapterView, view, position, id) ->
                onFielderSelected(adapterView, view, position, id));
    }

    // ── Data loading ──────────────────────────────────────────────────────────

    /**
     * Populates striker and non-striker cards from the current scoreMapping,
     * then sets up the player list via {@link #setupPlayerAdapter()}.
     * Called once on view creation.
     */
    private void loadBatters() {
        // Seeding runs before any radio listener fires, so the map starts as FieldingBage set and
        // the other keys null. Putting null values gives each key an entry in the map passed to
        // the model, even when the user never sets it.
        params.put("FieldingBage", brilliantEffortButton.isChecked()
                ? String.valueOf((String) brilliantEffortButton.getTag())
                : AppConstants.BallEvent.normal.name());
        params.put("fieldingBadgeRuns", null);
        params.put("field_by", null);
        params.put("played_by", null);

        if (scoreMapping != null) {
            // These tags are what the card click handlers copy into fieldingBadgePlayer.
            clStriker.setTag(String.valueOf(scoreMapping.getStrikerId()));
            clNonStriker.setTag(String.valueOf(scoreMapping.getNonStrikerId()));

            if (scoreMapping.getBattingPlayers() != null) {
                // Each batting player is checked against both ids in one pass. A player matching
                // neither leaves that card's views as the layout defines them.
                for (int i = 0; i < scoreMapping.getBattingPlayers().size(); i++) {
                    if (scoreMapping.getStrikerId() == scoreMapping.getBattingPlayers().get(i).getId()) {
                        striker = scoreMapping.getBattingPlayers().get(i);
                        // The avatar is loaded without cache, so an updated profile image shows
                        // each time the sheet opens.
                        ImageLoader.loadProfileImageNoCache(getContext(),
                                striker.getAvatar(), strikerImage);
                        strikerNameText.setText(striker.getName());
                    }
                    if (scoreMapping.getNonStrikerId() == scoreMapping.getBattingPlayers().get(i).getId()) {
                        nonStriker = scoreMapping.getBattingPlayers().get(i);
                        ImageLoader.loadProfileImageNoCache(getContext(),
                                nonStriker.getAvatar(), nonStrikerImage);
                        nonStrikerNameText.setText(nonStriker.getName());
                    }
                }
            }
        }
        // Bind the fielder list adapter to the ListView
        setupPlayerAdapter();
    }

    // ── Button handlers ───────────────────────────────────────────────────────

    private void onSaveClicked(View view) {
        // The params map accumulated by the listeners becomes the model's params bundle. The model
        // is then passed to the listener as the selected object, with null for the dialog and the
        // type.
        if (scoreMapping != null) {
            scoreMapping.setParamsBundle(params);
        }
        if (listener != null) {
            listener.onDialogConfirmed(AppConstants.MenuAction.proceed,
                    scoreMapping, null, null);
        }
        // Closes the sheet even when there is no listener to notify.
        dismiss();
    }

    // ── DialogConfirmListener ─────────────────────────────────────────────────

    @Override
    public void dismiss() {
        // The progress dialog is dismissed before super.dismiss() runs.
        if (progressDialog != null) {
            // Closing the progress dialog first keeps it from outliving the sheet it was created
            // for.
            progressDialog.dismiss();
        }
        super.dismiss();
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object selectedObject,
                                   Dialog dialog, String type) {
        // Not used; kept to satisfy the interface
    }

    @Override
    public int getTheme() {
        // Applies the app's bottom sheet style instead of the default dialog theme.
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onSeasonSelected(SeasonsResponse seasons) {
        // Shows the chosen season's short title in a toast and then closes the sheet.
        Toast.makeText(context, "item clicked" + seasons.getShortTitle(), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Closes without notifying the listener or writing params to the model. Only a fielder already
     * chosen in onFielderSelected remains set on it.
     */
    private void onCloseClicked(View view) {
        dismiss();
    }
}
