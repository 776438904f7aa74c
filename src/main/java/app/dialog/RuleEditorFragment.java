/*
 * Lets an admin write or update a competition's rules as rich HTML together with a contact number
 * and an opening date. On view creation it builds a shared progress dialog, loads any existing
 * rules through CricketApiClient, binds the formatting toolbar and shows a tutorial one second
 * later. A successful load puts the screen into editing mode, which holds the rule id used later
 * by save. Saving validates the fields, then calls create or update on CompetitionApi depending on
 * that mode, and passes the saved rules to the static listener before closing.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.callbacks.ApiCallback;
import app.network.CompetitionApi;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.RuleInfoPogo;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.CompeteRules;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.wasabeef.richeditor.RichEditor;

public class RuleEditorFragment extends DialogFragment {


    // Kept across instances; only replaced when a non-null callback is passed in, and cleared when
    // the caller that passed it is destroyed
    private static DialogConfirmListener ruleCallback;

    /**
     * The ll_parent container; a tap on it closes the dialog.
     */
    private LinearLayout parentLayout;
    private TextView createButton;

    RichEditor rulesEditor;
    private EditText openDateField;
    private EditText contactField;
    private Calendar calendar;
    /**
     * Read from arguments in onCreate; stays -1 if no arguments were given.
     */
    private int competId = -1;
    /**
     * Set from the loaded rules and used only by the update call.
     */
    private int ruleId = -1;
    /**
     * Set true only when the loaded rules have non-empty text; it picks update over create when
     * saving and chooses the toast wording.
     */
    private boolean editing;
    /**
     * Shared by load and save; setupViews creates it before loadRules shows it.
     */
    ProgressDialog progressDialog;
    private TextView titleView;
    private LinearLayout formatToolbar, editPad;


    private void onBlockquoteClicked(View v) {
        rulesEditor.setBlockquote();
    }

    private void onBulletsClicked(View v) {
        rulesEditor.setBullets();
    }

    private void onNumbersClicked(View v) {
        rulesEditor.setNumbers();
    }

    private void onCheckboxClicked(View v) {
        rulesEditor.insertTodo();
    }

    private void onUndoClicked(View v) {
        rulesEditor.undo();
    }

    private void onRedoClicked(View v) {
        rulesEditor.redo();
    }

    private void onBoldClicked(View v) {
        rulesEditor.setBold();
    }

    private void onItalicClicked(View v) {
        rulesEditor.setItalic();
    }

    private void onSubscriptClicked(View v) {
        rulesEditor.setSubscript();
    }

    private void onSuperscriptClicked(View v) {
        rulesEditor.setSuperscript();
    }


    /**
     * The listener is static. Passing null keeps the one from an earlier call, so a listener
     * registered by an earlier caller still receives "ruleSaved" from later dialogs, until that
     * caller is destroyed.
     */
    public static RuleEditorFragment newInstance(int competId, DialogConfirmListener callback) {


        // The static listener is replaced only when callback is non-null.
        RuleEditorFragment fragment = new RuleEditorFragment();
        if (callback != null)
            ruleCallback = callback;
        // The observer clears the listener on ON_DESTROY only if it still points at this caller,
        // so a later caller's listener is left untouched.
        if (callback instanceof LifecycleOwner)
            ((LifecycleOwner) callback).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && ruleCallback == callback)
                    ruleCallback = null;
            });
        Bundle args = new Bundle();
        args.putInt("competId", competId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The calendar starts at the current time, so the date picker opens on today until a date is
     * picked.
     */
    public RuleEditorFragment() {
        calendar = Calendar.getInstance();
    }


    private void showDatePicker() {
        // The picker opens on the calendar's current fields and writes the chosen values back into
        // it; DatePicker and Calendar both number months from 0, so the month passes through
        // unchanged.
        DatePickerDialog alert = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                updateOpenDateText();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        alert.show();
    }


    /**
     * Each toolbar button calls one RichEditor command, which applies to the current selection or
     * caret in the editor.
     */
    void bindFormatActions(View view){
        view.findViewById(R.id.action_undo).setOnClickListener(this::onUndoClicked);
        view.findViewById(R.id.action_redo).setOnClickListener(this::onRedoClicked);
        view.findViewById(R.id.action_bold).setOnClickListener(this::onBoldClicked);
        view.findViewById(R.id.action_italic).setOnClickListener(this::onItalicClicked);
        view.findViewById(R.id.action_subscript).setOnClickListener(this::onSubscriptClicked);
        view.findViewById(R.id.action_superscript).setOnClickListener(this::onSuperscriptClicked);
        view.findViewById(R.id.action_strikethrough).setOnClickListener(this::onStrikethroughClicked);
        view.findViewById(R.id.action_underline).setOnClickListener(this::onUnderlineClicked);
        view.findViewById(R.id.action_heading1).setOnClickListener(this::onHeading1Clicked);
        view.findViewById(R.id.action_heading2).setOnClickListener(this::onHeading2Clicked);
        view.findViewById(R.id.action_heading3).setOnClickListener(this::onHeading3Clicked);
        view.findViewById(R.id.action_heading4).setOnClickListener(this::onHeading4Clicked);
        view.findViewById(R.id.action_heading5).setOnClickListener(this::onHeading5Clicked);
        view.findViewById(R.id.action_heading6).setOnClickListener(this::onHeading6Clicked);
        view.findViewById(R.id.action_indent).setOnClickListener(this::onIndentClicked);
        view.findViewById(R.id.action_outdent).setOnClickListener(this::onOutdentClicked);
        view.findViewById(R.id.action_align_left).setOnClickListener(this::onAlignLeftClicked);
        view.findViewById(R.id.action_align_center).setOnClickListener(this::onAlignCenterClicked);
        view.findViewById(R.id.action_align_right).setOnClickListener(this::onAlignRightClicked);
        view.findViewById(R.id.action_blockquote).setOnClickListener(this::onBlockquoteClicked);
        view.findViewById(R.id.action_insert_bullets).setOnClickListener(this::onBulletsClicked);
        view.findViewById(R.id.action_insert_numbers).setOnClickListener(this::onNumbersClicked);
        view.findViewById(R.id.action_insert_checkbox).setOnClickListener(this::onCheckboxClicked);
    }

    /**
     * Runs from the one-second Handler post in setupViews.
     */
    private void showTutorialAfterDelay(View view) {
        showTutorial(view);
    }

    private void showTutorial(View view) {

        TextView rulesTV = (TextView) view.findViewById(R.id.tv_rules);
        // Clears earlier tutorial entries so only these two, keyed by the rules label id and the
        // toolbar id, are queued.
        AppController.getInstance().resetPendingInvites();
        AppController.getInstance().addPendingEntry(rulesTV.getId(), "Write custom Rules", "Enter your Rules here, and to style text double tap on the text and select the text you want to style");
        AppController.getInstance().addPendingEntry(formatToolbar.getId(), "Format Rules text", "By clicking on these icon will format the SELECTED text accordingly");
        // The tutorial is shown only while the dialog exists, but the JSON cache is cleared either
        // way.
        if (getDialog() != null) {
            AppController.getInstance().showInviteDialog(getDialog().getContext(), AppController.getInstance().getJsonResponse(), getClass().getName(), view, getDialog());
        }
        AppController.getInstance().clearJsonCache();
    }


    private void onOpenDateClicked(View v) {
        showDatePicker();
    }

    private void onSaveClicked(View v) {
        if (validateForm()) {
            saveRule();
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }


    /**
     * Locale.US keeps the digits ASCII in yyyy-MM-dd form, whatever the device locale, so the text
     * sent on save has a fixed format.
     */
    private void updateOpenDateText() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        openDateField.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Whitespace-only input counts as empty.
     */
    private boolean validateContact() {
        if (contactField.getText().toString().trim().isEmpty()) {
            AppUtils.showLongToast(getActivity(), "Please enter contact number");
            return false;
        } else {
            return true;
        }
    }

    private boolean validateRules() {
        // Checks the raw HTML, so markup with no visible text still passes.
        if (rulesEditor.getHtml().toString().trim().isEmpty()) {
            AppUtils.showLongToast(getActivity(), "Please enter rule");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks run in order contact, date, rules; the first failure shows its toast and stops, so
     * only one message appears.
     */
    private boolean validateForm() {
        if (!validateContact()) {
            return false;
        }
        if (!validateStartDate()) {
            return false;
        }
        if (!validateRules()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only checks that the field is not empty; the date comes from the picker or from loaded
     * rules.
     */
    private boolean validateStartDate() {
        if (openDateField.getText().toString().trim().isEmpty()) {
            AppUtils.showLongToast(getActivity(), "Please select start date");
            return false;
        } else {
            return true;
        }
    }


    private void onStrikethroughClicked(View v) {
        rulesEditor.setStrikeThrough();
    }

    private void onUnderlineClicked(View v) {
        rulesEditor.setUnderline();
    }

    private void loadRules() {
        // With no connection, only the offline message is logged and editing stays false, so a
        // later save creates a new rule.
        if (NetworkUtils.isConnected(getActivity())) {
            // CricketApiClient holds one listener, so it is set just before getCompeteRules is
            // called.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccess(Object response, String message) {
                    if (response instanceof CompeteRules) {
                        CompeteRules rules = (CompeteRules) response;
                        // Existing rules with non-empty text fill all three fields and switch to
                        // editing; otherwise the form stays empty in create mode.
                        if (rules != null && rules.getRules() != null && !rules.getRules().isEmpty()) {
                            rulesEditor.setHtml(String.valueOf(rules.getRules()));
                            contactField.setText(String.valueOf(rules.getContact()));
                            openDateField.setText(String.valueOf(rules.getOpening()));

                            ruleId = rules.getId();
                            editing = true;
                            // editing was set true just above, so both the button and the title
                            // read "Update Rule".
                            String title = editing ? "Update Rule" : "Create Rule";
                            createButton.setText(title);
                            titleView.setText(title);
                        } else {
                            editing = false;
                        }
                    }
                    // Any response closes the spinner, including one that is not a CompeteRules,
                    // which leaves the form unchanged.
                    progressDialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    // A failed load falls back to create mode.
                    editing = false;
                    progressDialog.dismiss();
                }
            });

            progressDialog.show();
            CricketApiClient.getInstance().getCompeteRules(competId);
        } else {
            AppUtils.logMessage(getActivity(), AppConstants.noInternetMessage);
        }
    }

    private void saveRule() {
        if (NetworkUtils.isConnected(getActivity())) {
            // CompetitionApi holds one view callback; it is replaced before each save so the reply
            // reaches this dialog.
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
                    progressDialog.dismiss();
                    // The saved item is cast to CompeteRules; null rule text in the reply counts
                    // as a failed save and keeps the dialog open.
                    CompeteRules rules = (CompeteRules) item;
                    if (rules.getRules() != null) {
                        String message = "Rule created";
                        if (editing) {
                            message = "Rule updated";
                        }
                        AppUtils.showLongToast(getActivity(), message);
                        if (ruleCallback != null) {
                            // The listener, if any, gets the saved rules with the "ruleSaved" tag
                            // before the dialog closes.
                            ruleCallback.onDialogConfirmed(AppConstants.MenuAction.show, rules, null, "ruleSaved");
                        }
                        dismiss();
                    } else {
                        AppUtils.showLongToast(getActivity(), "Saving failed");
                    }
                }

                @Override
                public void onError(String error) {
                    // On error the dialog stays open so the user can retry.
                    progressDialog.dismiss();
                    AppUtils.logMessage(getActivity(), error);
                }
            });

            progressDialog.show();
            // The payload is built from the current field text, which validateForm has already
            // checked.
            RuleInfoPogo info = new RuleInfoPogo(rulesEditor.getHtml().toString(), contactField.getText().toString(), openDateField.getText().toString(), competId);

            // Create when no rules were loaded; update with the loaded rule id otherwise.
            if (!editing) {
                CompetitionApi.getInstance().createRuleInfo2(info, competId);
            } else {
                CompetitionApi.getInstance().updateRuleInfo2(info, competId, ruleId);
            }
        } else {
            AppUtils.logMessage(getActivity(), AppConstants.noInternetMessage);
        }
    }

    private void onHeading1Clicked(View v) {
        rulesEditor.setHeading(1);
    }

    private void onHeading2Clicked(View v) {
        rulesEditor.setHeading(2);
    }

    private void onHeading3Clicked(View v) {
        rulesEditor.setHeading(3);
    }

    private void onHeading4Clicked(View v) {
        rulesEditor.setHeading(4);
    }

    private void onHeading5Clicked(View v) {
        rulesEditor.setHeading(5);
    }

    private void onHeading6Clicked(View v) {
        rulesEditor.setHeading(6);
    }

    private void onIndentClicked(View v) {
        rulesEditor.setIndent();
    }

    private void onOutdentClicked(View v) {
        rulesEditor.setOutdent();
    }

    private void onAlignLeftClicked(View v) {
        rulesEditor.setAlignLeft();
    }

    private void onAlignCenterClicked(View v) {
        rulesEditor.setAlignCenter();
    }

    private void onAlignRightClicked(View v) {
        rulesEditor.setAlignRight();
    }

    private void setupViews(View view) {

        // Resizes the host window for the keyboard so the form fields stay visible while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        createButton = (TextView) view.findViewById(R.id.btnCreateRule);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        rulesEditor = (RichEditor) view.findViewById(R.id.et_rules);
        rulesEditor.setPlaceholder("Write rules here...");
        rulesEditor.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_white_gray_border_less_rnd));
        rulesEditor.setPadding(10, 10, 10, 10);
        openDateField = (EditText) view.findViewById(R.id.et_open_date);
        contactField = (EditText) view.findViewById(R.id.et_contact);
        formatToolbar = (LinearLayout) view.findViewById(R.id.ll_formators);
        editPad = (LinearLayout) view.findViewById(R.id.ll_edit_pad);
        // loadRules needs progressDialog and the view fields, so it runs only after they are
        // assigned.
        loadRules();
        bindFormatActions(view);


        // The Handler uses the main thread's looper because onCreateView runs there; it fires
        // about one second after the view is set up.
        new Handler().postDelayed(() -> showTutorialAfterDelay(view), 1000L);


        openDateField.setOnClickListener(this::onOpenDateClicked);
        createButton.setOnClickListener(this::onSaveClicked);
        parentLayout.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing from a non-null bundle.
            competId = getArguments().getInt("competId");
        }
        // A titleless dialog with the bottom-sheet theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_popup_rules_compet, container, false);

        setupViews(view);


        return view;
    }

}
