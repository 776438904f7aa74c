package app.scoring.sheets;

import android.app.Dialog;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ui.ShotTypeAdapter;

import app.utils.AppUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.RoundType;
import com.drareren.crickslab.Admin.Models.ShotTypeObject;
import com.drareren.crickslab.Admin.Models.ShotTypeParentRes;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.WagonWheelModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.network.ApiRepository;

/**
 * Bottom sheet that shows a grid of shot types for the tapped wagon wheel
 * region. The set of shot types is picked from ShotTypeParentRes by the
 * wagon wheel position ID and the batter's handedness.
 * Choosing a shot type is optional; "none" clears it.
 */
public class ShotTypeSheet extends BottomSheetDialogFragment implements DialogConfirmListener, ShotTypeAdapter.ShotSelectListener {

    // Unused round types list
    private ArrayList<RoundType> roundTypes = new ArrayList<>();

    // The filtered list of shot types to display in the adapter
    private ArrayList<ShotTypeObject> shotTypes = new ArrayList<>();

    RecyclerView shotTypeList;
    private ShotTypeAdapter shotTypeAdapter;
    TextView titleText, subtitleText, emptyText, noneText;
    Button saveButton;
    ImageView closeButton;

    Context context;
    private ProgressDialog progressDialog;

    // Full shot type response containing all directional lists
    private ShotTypeParentRes shotTypeResponse;
    // The match-specific scoring model
    private AdvanceScoreMappingModel scoreMapping;
    // The wagon wheel model; its ID selects the shot set
    private WagonWheelModel wagonWheel;
    // Player name shown as the title when given
    private String playerName;

    /**
     * Stays right-handed when no scoring model is passed.
     */
    private boolean rightHanded = true;
    /**
     * Set by addShotTypesForWheel. It stays empty for wheel ids with no case.
     */
    private String shotTypeName = "";

    EditText roundNameInput, roundSequenceInput;

    DialogConfirmListener listener;

    public ShotTypeSheet(DialogConfirmListener dialogListener) {
        listener = dialogListener;
    }

    public ShotTypeSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (a turn of the phone, a restore): the listener the constructor
        // passed in is gone, so the sheet closes itself and a new placement asks for the shot again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_listing, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();

        progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        if (getArguments() != null) {
            // Read before bindViews, because setupRecycler needs wagonWheel and rightHanded.
            scoreMapping = (AdvanceScoreMappingModel) getArguments().getSerializable("advanceMapScoring");
            wagonWheel = (WagonWheelModel) getArguments().getSerializable("wagon");

            if (scoreMapping != null) {
                rightHanded = scoreMapping.isRightHanded();
            }
            // playerName stays null when the argument is absent, which selects the generic title.
            if (getArguments().getString("playerName") != null) {
                playerName = getArguments().getString("playerName");
            }
            if (wagonWheel != null) {
                // Result is not used
                wagonWheel.getId();
            }
        }

        bindViews(view);
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        shotTypeList = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        saveButton = view.findViewById(R.id.btn_save);
        titleText = view.findViewById(R.id.tv_title);
        subtitleText = view.findViewById(R.id.tvSubtitle);
        noneText = view.findViewById(R.id.tvNone);

        closeButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);

        // Show player name as title if provided, else the generic shot type title
        if (playerName != null && !playerName.isEmpty()) {
            titleText.setText(AppUtils.toTitleCase(playerName));
        } else {
            subtitleText.setVisibility(View.GONE);
            titleText.setText(context.getResources().getString(R.string.shot_type));
        }
        subtitleText.setText(context.getResources().getString(R.string.shot_type));

        // Load cached shot types first; fetch them if not cached
        shotTypeResponse = AppPrefs.loadShotTypes(context);
        if (shotTypeResponse == null) {
            fetchShotTypes();
        } else {
            setupRecycler();
        }

        noneText.setOnClickListener(v -> onNoneClicked(v));
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        saveButton.setOnClickListener(v -> onSaveClicked(v));
    }

    /**
     * Name is checked first, so a missing sequence is reported only once a name is entered. Only
     * one error shows at a time.
     */
    private boolean isRoundInputValid() {
        if (roundNameInput.getText().toString().isEmpty()) {
            roundNameInput.setError("Enter round name");
            roundNameInput.setSelected(true);
            return false;
        } else if (roundSequenceInput.getText().toString().isEmpty()) {
            roundSequenceInput.setError("Enter round sequence");
            roundSequenceInput.setSelected(true);
            return false;
        }
        return true;
    }

    private void onNoneClicked(View view) {
        // Confirm "none" — shot type is optional; user explicitly chose no shot
        if (scoreMapping != null) {
            // 0 is what this sheet stores when no shot is chosen. The listener gets a null object
            // tagged "ShotType".
            scoreMapping.setShotType(0);
        }
        if (listener != null) {
            listener.onDialogConfirmed(AppConstants.MenuAction.update, null, null,
                    "ShotType");
        }
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onSaveClicked(View view) {
        // dismiss() runs only when both inputs pass.
        if (isRoundInputValid()) {
            dismiss();
        }
    }

    // ── Shot type population ──────────────────────────────────────────────────

    private void setupRecycler() {
        // Three columns, filled vertically.
        shotTypeList.setHasFixedSize(true);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        shotTypeList.setLayoutManager(gridLayoutManager);

        // When called from the fetch callback, this field is still null, because the callback only
        // saves to prefs. Reloading here picks up the saved copy.
        if (shotTypeResponse == null) {
            shotTypeResponse = AppPrefs.loadShotTypes(context);
        }

        // Cleared so a second call, after a fetch, does not append the sets twice.
        shotTypes.clear();
        // Without a wheel or data, the adapter is built on an empty list.
        if (shotTypeResponse != null && wagonWheel != null) {
            addShotTypesForWheel();
        }

        shotTypeAdapter = new ShotTypeAdapter(context, shotTypes, this, rightHanded);
        shotTypeList.setAdapter(shotTypeAdapter);
    }

    /**
     * Populates the shotTypes list from the ShotTypeParentRes object using
     * the wagon wheel ID to select the correct directional set for a right- or
     * left-handed batsman facing the given field position.
     */
    private void addShotTypesForWheel() {
        // Ids come in mirrored pairs: 9/16, 24/11, 21/14 and 12/19. A left-hander gets the set the
        // right-hander gets from the paired id, e.g. id 9 gives Third_Man for a right-hander and
        // Deep_Fine_Leg for a left-hander. Any other id adds nothing.
        switch (wagonWheel.getId()) {
            case 9:
                shotTypeName = rightHanded ? AppConstants.FieldingPosition.Third_Man.name()
                        : AppConstants.FieldingPosition.Deep_Fine_Leg.name();
                shotTypes.addAll(rightHanded ? shotTypeResponse.getThird_Man()
                        : shotTypeResponse.getDeep_Fine_Leg());
                break;
            case 24:
                shotTypeName = rightHanded ? AppConstants.FieldingPosition.Deep_Mid_Wicket.name()
                        : AppConstants.FieldingPosition.Deep_Cover.name();
                shotTypes.addAll(rightHanded ? shotTypeResponse.getDeep_Mid_Wicket()
                        : shotTypeResponse.getDeep_Cover());
                break;
            case 16:
                shotTypeName = rightHanded ? AppConstants.FieldingPosition.Deep_Fine_Leg.name()
                        : AppConstants.FieldingPosition.Third_Man.name();
                shotTypes.addAll(rightHanded ? shotTypeResponse.getDeep_Fine_Leg()
                        : shotTypeResponse.getThird_Man());
                break;
            case 21:
                shotTypeName = rightHanded ? AppConstants.FieldingPosition.Deep_Square_Leg.name()
                        : AppConstants.FieldingPosition.Deep_Point.name();
                shotTypes.addAll(rightHanded ? shotTypeResponse.getDeep_Square_Leg()
                        : shotTypeResponse.getDeep_Point());
                break;
            case 14:
                shotTypeName = rightHanded ? AppConstants.FieldingPosition.Deep_Point.name()
                        : AppConstants.FieldingPosition.Deep_Square_Leg.name();
                shotTypes.addAll(rightHanded ? shotTypeResponse.getDeep_Point()
                        : shotTypeResponse.getDeep_Square_Leg());
                break;
            case 11:
                shotTypeName = rightHanded ? AppConstants.FieldingPosition.Deep_Cover.name()
                        : AppConstants.FieldingPosition.Deep_Mid_Wicket.name();
                shotTypes.addAll(rightHanded ? shotTypeResponse.getDeep_Cover()
                        : shotTypeResponse.getDeep_Mid_Wicket());
                break;
            case 12:
                shotTypeName = rightHanded ? AppConstants.FieldingPosition.Long_On.name()
                        : AppConstants.FieldingPosition.Long_Of.name();
                shotTypes.addAll(rightHanded ? shotTypeResponse.getLong_On()
                        : shotTypeResponse.getLong_Of());
                break;
            case 19:
                // Mirror image of id 12
                shotTypeName = rightHanded ? AppConstants.FieldingPosition.Long_Of.name()
                        : AppConstants.FieldingPosition.Long_On.name();
                shotTypes.addAll(rightHanded ? shotTypeResponse.getLong_Of()
                        : shotTypeResponse.getLong_On());
                break;
        }
    }

    // ── Network & adapter callbacks ───────────────────────────────────────────

    /**
     * Fetches the shot type definitions when the cache is empty.
     * On success, caches them and rebuilds the list.
     */
    private void fetchShotTypes() {
        // Only onItemSelected and onError act. The other callbacks are left empty.
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onPublicMatchLoaded(PublicMatches publicMatches, String message, boolean success) {}
            @Override
            public void onGroundSelected(Ground ground) {}
            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard score) {}
            @Override
            public void onGroundsLoaded(GroundParent grounds) {}
            @Override
            public void onObjectUpdated(Object object) {}
            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> inningList) {}
            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryRes) {}
            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignments, String msg, boolean refresh) {}
            @Override
            public void onVideosLoaded(VideosParentModel matchVideos) {}
            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String msg) {}
            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {}
            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {}

            @Override
            public void onItemSelected(Object object) {
                // Dismissed before the null check, so a null result also closes the dialog.
                progressDialog.dismiss();
                if (object != null) {
                    // On success the data is saved and the grid is rebuilt. A null result leaves
                    // the grid as it was.
                    ShotTypeParentRes _parent = (ShotTypeParentRes) object;
                    // Cache the response so future sheets open without a network call
                    AppPrefs.saveShotTypes(context, _parent);
                    // Refresh the list now that data is available
                    setupRecycler();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Nothing is cached on error, so the next sheet opened fetches again.
                AppUtils.logMessage(context, errorMessage);
                progressDialog.dismiss();
            }
        });

        // Shown before the request so either callback can dismiss it, and never shown twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        ApiRepository.getInstance().loadShotTypes();
    }

    @Override
    public void dismiss() {
        if (progressDialog != null) {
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
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * ShotSelectListener callback: fired when the user taps a shot type in the grid.
     * Saves the selection to scoreMapping and notifies the listener.
     */
    @Override
    public void onShotSelected(ShotTypeObject object) {
        // A null selection skips the model and the listener, but dismiss() still runs.
        if (object != null) {
            if (scoreMapping != null) {
                // The shot's id is stored. onNoneClicked stores 0 instead.
                scoreMapping.setShotType(object.getId());
            }
            if (listener != null) {
                listener.onDialogConfirmed(AppConstants.MenuAction.update, object, null, "ShotType");
            }
        }
        dismiss();
    }
}
