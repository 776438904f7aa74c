/*
 * Runs the tournament form used to create a tournament, update one, or create one from an existing
 * tournament or season. onCreate reads the intent extras to pick the mode, and a "purpose" extra
 * turns edit mode back off. initViews then wires the fields and either loads stored details
 * through CricketApiClient into populateForm and restoreSelections, or puts today's date in the
 * start field. Logo and banner images come either from a server gallery dialog filled by
 * loadBannerList, or from a cropped local image uploaded through AppController. The shared
 * uploadType field sends every image result to the logo or to the banner. submit validates the
 * form and calls CompetitionApi to create or update, and its callback opens a success screen or
 * returns a result.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters2.MediaAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.callbacks.MediaCallback;
import app.callbacks.ScreenCallback;
import app.constants.AppConstants;
import app.constants.FileUtilsKt;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.imageupload.ProfileImageActivity;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Teams.TeamListActivity;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.ApiCallback;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import imagepicker.CropLifecycleHelper;
import imagepicker.LifecycleListener;

import picker.CropLifecycleHelperImpl;

import app.network.AccountRepository;
import app.network.CompetitionApi;
import app.network.CricketApiClient;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clicks reach onClick. Gallery choices arrive through onDialogConfirmed. Upload results arrive
 * through onMediaSelected and onMediaLoaded, and cropped images arrive through onImagePicked.
 * handleActivityResult, showImageSourceDialog, hasPermissions and cropImageLauncher come from
 * ProfileImageActivity.
 */
public class CreateCompeteActivityNew extends ProfileImageActivity implements View.OnClickListener, DialogConfirmListener, MediaCallback, LifecycleListener {

    private EditText titleEdit;
    private EditText shortEdit;
    private EditText startDateEdit;
    private EditText endDateEdit;
    private EditText submitDateEdit;
    private EditText maxPlayersEdit;
    private TextView createButton;
    private ImageView profileImage;
    private TextInputLayout titleLayout;
    private TextInputLayout shortLayout;
    private TextInputLayout startDateLayout;
    private TextInputLayout endDateLayout;
    private TextInputLayout maxPlayersLayout;
    private TextInputLayout submitDateLayout;
    private TextView toolbarTitle;
    private SwitchCompat autoContactSwitch;
    private SwitchCompat teamsSelfRegSwitch;
    private SwitchCompat playersSelfRegSwitch;
    /**
     * True only when a Competition extra is present and no "purpose" extra is. It makes submit
     * call updateCompetition instead of createCompetition and return a result instead of opening
     * the success screen.
     */
    private boolean isEdit;
    /**
     * Set in initViews for the cloneTournament purpose. It enables the same-title check on submit
     * and is passed on to the success screen as "isForClone".
     */
    private boolean isClone;
    /**
     * Attached in onCreate with this activity as its listener, so cropped image paths come back
     * through onImagePicked, and released in onDestroy.
     */
    CropLifecycleHelper imagePicker = new CropLifecycleHelperImpl();
    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as AndroidX requires. Crop results go straight to
     * imagePicker.onCropResult.
     */
    private final ActivityResultLauncher<CropImageContractOptions> pickImageLauncher = registerForActivityResult(
            new CropImageContract(),
            imagePicker::onCropResult
    );

    /**
     * Shared by every date picker. The dialog opens on its current value, which is now at first
     * and the last picked date afterwards, and the pick callback writes into it before formatting.
     */
    Calendar calendar = Calendar.getInstance();
    private ProgressDialog progressDialog;
    private String selectedValue=null;
    private ImageView backButton;
    private Toolbar toolbar;

    /**
     * Creation mode from the "purpose" extra; this class checks it for newSeason and
     * cloneTournament.
     */
    private AppConstants.CompetitionCreationMode purpose;
    /**
     * Read only when a "purpose" extra is present; its id becomes seasonId, and for newSeason its
     * title fills the title field.
     */
    private SeasonsResponse season;
    private CompetitionAbout competitionAbout;
    /**
     * Holds the tag of the checked level chip, or "" when none is checked. It starts as "Open" and
     * is replaced by the stored level when details load.
     */
    String level="Open";
    /**
     * Holds the tag of the highlighted ball icon. The default matches the cork icon that
     * setupBallSelectors highlights at start.
     */
    String ballType="Cork Ball";
    private String defaultText ="";


    /* Banner update section*/
    private MediaCallback mediaCallback;
    /**
     * Shared by the logo and banner dialogs. Each dialog creates a new adapter, and loadBannerList
     * fills whichever one was created last.
     */
    private MediaAdapter bannerAdapter;
    /**
     * Stays null until a banner is chosen or uploaded, and is sent as is with create and update.
     */
    private MediaResponseModel bannerMedia=null;
    ImageView bannerImage;
    /**
     * Each flag mirrors its switch as 1 or 0 and starts at 0.
     */
    int autoContactFlag,teamsSelfRegFlag,playersSelfRegFlag;
    MediaResponseModel logoMedia;

    /**
     * Set from any passed Competition, even when a "purpose" extra switches edit mode off. A value
     * above 0 makes initViews load the stored details, which also prefills a clone.
     */
    private int competitionId = 0;
    /**
     * Filled only for the club-admin source and sent with create and update; otherwise 0.
     */
    private int clubId = 0;
    /**
     * Passed to create and update; this class leaves it at 0.
     */
    private int categoryId = 0;
    /**
     * Read from the "updatePos" extra, -1 when absent, and echoed back in the update result.
     */
    private int updatePosition = -1;
    private int assocId = 0;
    /**
     * Taken from the season extra, and 0 when there is none.
     */
    private int seasonId = 0;
    /**
     * Set for the association-admin source or when the passed competition has an association id
     * above 0. It reveals the squad-size and submission-date fields.
     */
    private boolean isAssocAdmin = false;

    TextView leatherBallLabel;
    TextView corkBallLabel;
    TextView tennisBallLabel;
    TextView otherBallLabel;
    ImageView leatherBallIcon;
    ImageView corkBallIcon;
    ImageView tennisBallIcon;
    ImageView otherBallIcon;

    /**
     * typeGroup1 holds the open, corporate and community chips and typeGroup2 holds school and
     * other. Each chip click clears the other group, so only one chip is checked across both.
     */
    RadioGroup typeGroup1;
    RadioGroup typeGroup2;
    RadioButton openChip;
    RadioButton corporateChip;
    RadioButton communityChip;
    RadioButton schoolChip;
    RadioButton otherChip;

    private ConstraintLayout bannerLayout;
    private LinearLayout noBannerLabel;
    private Competition competition;
    private AppConstants.ImportSource screenType;
    /**
     * Set to the logos or banners path before any image flow starts. onActivityResult,
     * onMediaSelected, onMediaLoaded, onDialogConfirmed, loadBannerList, uploadImage and
     * applyPickedImage all branch on it. Only onActivityResult and loadBannerList check it for
     * null, so the rest expect a prior tap on the logo or the banner.
     */
    private String uploadType;
    private DialogConfirmListener callback;
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initViews, because initViews branches on isEdit, purpose,
        // isAssocAdmin and competitionId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_competition_new);
        imagePicker.setListener(this);
        activity = this;
        mediaCallback = this;
        // A passed Competition means edit mode, unless a "purpose" extra follows.
        competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
        screenType = (AppConstants.ImportSource) getIntent().getSerializableExtra("screenTypee");
        // An association-admin source supplies assocId and a club-admin source supplies clubId.
        // Any other source, or none, leaves both at 0.
        if(screenType!=null) {
            if (screenType == AppConstants.ImportSource.fromAssocAdmin) {
                assocId = getIntent().getIntExtra("assocId", 0);
                isAssocAdmin = true;
            }
            else if (screenType == AppConstants.ImportSource.fromClubAdmin) {
                clubId = getIntent().getIntExtra("clubId",0);
            }
        }
        if(competition!=null){
            isEdit = true;
            // A competition that belongs to an association overrides the source and forces
            // association-admin mode with its own id.
            if(competition.getAssociation_id() > 0){
                assocId = competition.getAssociation_id();
                isAssocAdmin = true;
            }
            competitionId = competition.getId();
        }
        // A purpose always means creation, even with a Competition extra. competitionId stays set,
        // so a clone still loads the source tournament's details into the new form.
        if (getIntent().getSerializableExtra("purpose") != null) {
            isEdit = false;
            purpose = (AppConstants.CompetitionCreationMode) getIntent().getSerializableExtra("purpose");
            if (getIntent().getSerializableExtra("season") != null) {
                season = (SeasonsResponse) getIntent().getSerializableExtra("season");
            }
            if (season != null) {
                seasonId = season.getId();
            }
        }
        // Attaches the picker to this activity before any pick can start.
        imagePicker.attach(this, activity);
        // Shares the crop launcher registered above through the inherited cropImageLauncher field.
        cropImageLauncher = pickImageLauncher;

        // The toolbar must be initialised first, because initViews sets toolbarTitle text.
        initToolbar();
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Releases the picker before the activity is torn down.
        imagePicker.release();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with ViewPump so its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 99:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onImagePicked(String imagePath) {
        applyPickedImage(imagePath);
    }

    /**
     * Parses both date fields as yyyy-MM-dd and requires the start to be strictly before the end.
     * Unparseable text fails with a "required" toast. For example, the same day in both fields
     * fails with "can not be same", and an end a day before the start fails with "End date must be
     * after start date".
     */
    boolean validateDates() {

        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd");
        Date start_date = null,end_Date=null;
        String start_date_str=startDateEdit.getText().toString();
        String end_date_str=endDateEdit.getText().toString();

        try {
            start_date = sdf.parse(start_date_str);

        } catch (ParseException e) {
            e.printStackTrace();
            AppUtils.showLongTopToast(activity, "Start date is required");
            return false;
        }

        try {
            end_Date = sdf.parse(end_date_str);

        } catch (ParseException e) {
            e.printStackTrace();
            AppUtils.showLongTopToast(activity, "End date is required");
            return false;
        }



        if (start_date.before(end_Date)) {
            return true;
        } else {
            // before() is false both for equal dates and for an end before the start, so the two
            // cases are split here to choose the message.
            if(start_date.equals(end_Date)) {
                AppUtils.showLongTopToast(activity, "Start and End date can not be same");
            }else if (end_Date.before(start_date)) {
                AppUtils.showLongTopToast(activity, "End date must be after start date");
            }

            return false;
        }

    }

    @Override
    public void onMediaSelected(MediaResponseModel picked) {
        // Routes a media pick to the banner or logo field by uploadType; any value other than the
        // banners path counts as a logo.
        if (uploadType.equalsIgnoreCase(AppConstants.competitionBannersPath))
            bannerMedia= picked;
        else
            logoMedia = picked;
    }


    @Override
    public void onMediaLoaded(MediaResponseModel updatedObj) {
        if (uploadType.equalsIgnoreCase(AppConstants.competitionBannersPath))
            bannerMedia= updatedObj;
        else
            logoMedia=updatedObj;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the logo view unless the current upload is a banner.
        ImageView targetImageView= profileImage;
        if(uploadType !=null && uploadType.equalsIgnoreCase(AppConstants.competitionBannersPath)){
            targetImageView = bannerImage;
        }
        // The ternary binds first. Request 101 passes only on Android 11 or later with storage
        // permissions granted. Otherwise 1888 and 2 pass as they are, and 100 needs the required
        // permissions. Anything else is ignored after super.
        if (requestCode == 101
                ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && hasPermissions(activity, AppConstants.storagePermissions)
                : (requestCode == 1888) || (requestCode == 2)
                || (requestCode == 100 && hasPermissions(activity, AppConstants.requiredPermissions))) {
            handleActivityResult(requestCode, resultCode, data, targetImageView, mediaCallback, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Runs before every click branch, so no branch needs to close the keyboard itself.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.ivProfile:
                // uploadType must be set before the dialog opens, because the gallery load, the
                // confirm callback and any upload all read it.
                uploadType= AppConstants.competitionLogosPath;
                showLogoDialog(CreateCompeteActivityNew.this);
            break;
            case R.id.cl_competition_banner:
                uploadType= AppConstants.competitionBannersPath;
                showBannerDialog(activity);
            break;
            case R.id.btnCreateCompete:

                // When cloning, a title equal to the source title, compared case-insensitively,
                // stops the submit and asks for confirmation. Answering yes calls submit directly,
                // so the check is not repeated.
                if(isClone && competitionAbout!=null && titleEdit.getText().toString().equalsIgnoreCase(competitionAbout.getTitle()) ) {
                    titleLayout.setError(getString(R.string.error_msg_same_title));
                    focusField(titleLayout);
                    AppUtils.hideKeyboard(CreateCompeteActivityNew.this);
                    showDuplicateNameDialog();
                    break;
                }
                submit();
                break;
            case R.id.etStartDate:
                showDatePicker(true,false);
                break;
            case R.id.etEndDate:
                // The end date cannot be picked until a start date exists.
                if(startDateEdit.getText().toString().isEmpty())
                    AppUtils.showLongToast(activity,"Select Starting date first");
                else
                    showDatePicker(false,false);
                break;
           case R.id.etSubmitDate:
               // The submission date also needs only a start date, not an end date.
               if(startDateEdit.getText().toString().isEmpty())
                    AppUtils.showLongToast(activity,"Please Select Starting date first");
               else
                   showDatePicker(false,true);
                break;
        }
    }

    /**
     * showStart picks the start field and showSubmit picks the submission field; with both false
     * the end field is written. setSubmitDate ignores its arguments.
     */
    private void showDatePicker(boolean showStart,boolean showSubmit) {
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, (dp, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            if(!showSubmit)
                setDateField(showStart);
            else
                setSubmitDate(false,true);

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        activity.setSupportActionBar(toolbar);
        // The built-in title is hidden because toolbarTitle shows the screen title.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        backButton.setOnClickListener(this);
    }
    private void initViews() {
        // Sets TeamListActivity's static needsRefresh flag each time this form is built.
        TeamListActivity.needsRefresh = true;
        // A non-cancelable dialog shared by the detail load, submit and the uploads handed to
        // AppController. Each of those flows dismisses it on success or error.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        callback = CreateCompeteActivityNew.this;
        titleEdit = (EditText) findViewById(R.id.etTitle);
        shortEdit = (EditText) findViewById(R.id.etShort);

        noBannerLabel = (LinearLayout) findViewById(R.id.ll_no_banner_lable);
        bannerImage = (ImageView) findViewById(R.id.iv_banner);
        bannerLayout = (ConstraintLayout) findViewById(R.id.cl_competition_banner);
        bannerLayout.setOnClickListener(this);

        profileImage = (ImageView) findViewById(R.id.ivProfile);

        titleLayout = (TextInputLayout) findViewById(R.id.titleWrapper);
        shortLayout = (TextInputLayout) findViewById(R.id.shortWrapper);
        startDateLayout = (TextInputLayout) findViewById(R.id.startDateWrapper);
        endDateLayout = (TextInputLayout) findViewById(R.id.endDateWrapper);
        maxPlayersLayout = (TextInputLayout) findViewById(R.id.maxPlayersWrapper);
        submitDateLayout = (TextInputLayout) findViewById(R.id.endDateSubmitWrapper);

        startDateEdit = (EditText) findViewById(R.id.etStartDate);
        endDateEdit = (EditText) findViewById(R.id.etEndDate);
        submitDateEdit = (EditText) findViewById(R.id.etSubmitDate);
        maxPlayersEdit = (EditText) findViewById(R.id.etMaxPlayers);
        createButton = (TextView) findViewById(R.id.btnCreateCompete);

        typeGroup1 = findViewById(R.id.rg_1_compet_type);
        typeGroup2 = findViewById(R.id.rg_2_compet_type);
        openChip = findViewById(R.id.chip_open);
        corporateChip = findViewById(R.id.chip_corporate);
        communityChip = findViewById(R.id.chip_community);
        schoolChip = findViewById(R.id.chip_school);
        otherChip = findViewById(R.id.chip_other);


        corkBallIcon=findViewById(R.id.iv_cork_ball);
        leatherBallIcon=findViewById(R.id.iv_leather_ball);
        tennisBallIcon=findViewById(R.id.iv_tennis_ball);
        otherBallIcon=findViewById(R.id.iv_other_ball);
        otherBallLabel=findViewById(R.id.tv_orther_ball);
        leatherBallLabel=findViewById(R.id.tv_leather_ball);
        tennisBallLabel=findViewById(R.id.tv_tennis_ball);
        corkBallLabel=findViewById(R.id.tv_cork_ball);

        // Only association admins see the squad-size and submission-date fields, and only they get
        // a click handler on the submission date.
        if(isAssocAdmin){
            findViewById(R.id.v5).setVisibility(View.INVISIBLE);
            maxPlayersLayout.setVisibility(View.VISIBLE);
            submitDateLayout.setVisibility(View.VISIBLE);
            submitDateEdit.setOnClickListener(this);
        }

        autoContactSwitch = (SwitchCompat) findViewById(R.id.scAutoContact);
        teamsSelfRegSwitch = (SwitchCompat) findViewById(R.id.scTeamsSelfReg);
        playersSelfRegSwitch = (SwitchCompat) findViewById(R.id.scPlayersSelfReg);
        // Losing focus on the title, or tapping the short field, passes both fields to
        // AppUtils.copyCapitalized.
        titleEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if(!hasFocus)
                AppUtils.copyCapitalized(titleEdit, shortEdit);
        });
        shortEdit.setOnClickListener(view -> AppUtils.copyCapitalized(titleEdit, shortEdit));

        setupLevelListeners();
        setupBallSelectors();

        // The flags follow user toggles here. populateForm also sets them directly, because a
        // check-change listener fires only when the state actually changes.
        autoContactSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            autoContactFlag = isChecked ? 1 : 0;
        });
        teamsSelfRegSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            teamsSelfRegFlag = isChecked ? 1 : 0;
        });
        playersSelfRegSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            playersSelfRegFlag = isChecked ? 1 : 0;
        });

        // Revalidates the title after every edit, so its error clears as soon as text is typed.
        titleEdit.addTextChangedListener(new FieldTextWatcher(titleEdit));
        profileImage.setOnClickListener(this);
        createButton.setOnClickListener(this);
        startDateEdit.setOnClickListener(this);
        endDateEdit.setOnClickListener(this);

        // Edit, newSeason and cloneTournament take the prefill path; a plain create only gets
        // today's start date.
        if(isEdit || (purpose != null && purpose == AppConstants.CompetitionCreationMode.newSeason) || purpose == AppConstants.CompetitionCreationMode.cloneTournament){
            if(getIntent() !=null) {
                updatePosition = getIntent().getIntExtra("updatePos", -1);
            }
            if (purpose == AppConstants.CompetitionCreationMode.cloneTournament) {
                isClone = true;
            }

            if (isEdit) {
                createButton.setText("Update tournament");
                toolbarTitle.setText("Update Tournament");
            } else {
                createButton.setText("Create tournament");
                toolbarTitle.setText("Create Tournament");
            }

            // Stored details load whenever a competition id is known, which covers both editing
            // and cloning an existing tournament.
            if (competitionId > 0) {
                loadCompetitionDetails();
            }
            else if(
                    (purpose != null && purpose == AppConstants.CompetitionCreationMode.newSeason) || purpose == AppConstants.CompetitionCreationMode.cloneTournament){
                // Only newSeason with a season prefills the title from the season and sets today's
                // start date. A clone without a competition id keeps the empty form with no start
                // date.
                if (season != null && purpose != null && purpose == AppConstants.CompetitionCreationMode.newSeason) {
                    titleEdit.setText(season.getTitle());
                    shortEdit.requestFocus();
                    shortEdit.setSelected(true);
                    createButton.setText("Create tournament");
                    toolbarTitle.setText("Create Tournament");
                    setTodayDate();
                }
            }
        }
        else{
            setTodayDate();
        }
    }

    private void setupLevelListeners() {
        // Each chip clears the other group and then toggles through checkLevel, so a second tap on
        // the checked chip unchecks it and sets level to "".
        openChip.setOnClickListener(view -> {
            typeGroup2.clearCheck();
            checkLevel(openChip, false);
        });
        communityChip.setOnClickListener(view -> {
            typeGroup2.clearCheck();
            checkLevel(communityChip, false);
        });
        corporateChip.setOnClickListener(view -> {
            typeGroup2.clearCheck();
            checkLevel(corporateChip, false);
        });
        schoolChip.setOnClickListener(view -> {
            typeGroup1.clearCheck();
            checkLevel(schoolChip, false);
        });
        otherChip.setOnClickListener(view -> {
            typeGroup1.clearCheck();
            checkLevel(otherChip, false);
        });
    }

    private void setupBallSelectors() {
        // Cork is highlighted at start to match the default ballType, without going through
        // selectBall.
        corkBallLabel.setTextColor(getResources().getColor(R.color.color_pop));
        leatherBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        tennisBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        otherBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));

        tennisBallIcon.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        leatherBallIcon.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        corkBallIcon.setBackground(getResources().getDrawable(R.drawable.bg_less_rounded_white));
        otherBallIcon.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        corkBallIcon.setOnClickListener(view -> selectBall(corkBallIcon,corkBallLabel));
        otherBallIcon.setOnClickListener(view -> selectBall(otherBallIcon,otherBallLabel));
        leatherBallIcon.setOnClickListener(view -> selectBall(leatherBallIcon,leatherBallLabel));
        tennisBallIcon.setOnClickListener(view -> selectBall(tennisBallIcon,tennisBallLabel));
    }

    private void loadCompetitionDetails() {
        // Offline, only a message is logged and the form stays as initialised.
        if(NetworkUtils.isConnected(this)) {
            // Replaces the listener on the shared CricketApiClient before fetching, so the reply
            // reaches this screen. Only replies tagged "getCompeteDetAboutShare" that carry a
            // CompetitionAbout are applied.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onLoaded(Object otherObject, String threadName) {
                    if(threadName.equalsIgnoreCase("getCompeteDetAboutShare") && otherObject instanceof CompetitionAbout) {
                        competitionAbout = (CompetitionAbout) otherObject;
                        if (competitionAbout != null) {
                            populateForm(competitionAbout);
                        }
                        else{
                            AppUtils.showLongTopToast(CreateCompeteActivityNew.this, "Nothing to display");
                        }
                    }
                   // Dismissed after every onLoaded call, whatever its tag, so the spinner does
                   // not stay up after an unrelated reply.
                   progressDialog.dismiss();
                }

                @Override
                public void onError(String mesage) {
                    AppUtils.logMessage(CreateCompeteActivityNew.this, mesage);
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().fetchAboutShare(competitionId);
        }else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void populateForm(CompetitionAbout competitionAbout) {
        // For a new season or a clone with a season, the button and toolbar are relabelled for
        // creation.
        if(season !=null && ((purpose != null && purpose == AppConstants.CompetitionCreationMode.newSeason) || purpose == AppConstants.CompetitionCreationMode.cloneTournament))
        {
           setTodayDate();
            createButton.setText("Create tournament");
            toolbarTitle.setText("Create Tournament");
        }
        titleEdit.setText(competitionAbout.getTitle());
        shortEdit.setText(competitionAbout.getShort_title());
        startDateEdit.setText(competitionAbout.getStart_date());
        endDateEdit.setText(competitionAbout.getEnd_date());
        // A missing submission date leaves the field empty, so submit sends null for it.
        if(competitionAbout.getSquad_submission_date()!=null)
            submitDateEdit.setText(competitionAbout.getSquad_submission_date());

        // A squad size of 0 or less leaves the field blank, and submit then sends 0.
        if(competitionAbout.getMaxTeamSquad() > 0)
            maxPlayersEdit.setText(String.valueOf(competitionAbout.getMaxTeamSquad()));

        // level must hold the stored value before restoreSelections runs, because checkLevel in
        // reset mode checks the chip whose tag equals level.
        level=competitionAbout.getLevel();
        if(competitionAbout.getTeam_self_registration()==0) {
            teamsSelfRegSwitch.setChecked(false);
            teamsSelfRegFlag=0;
        }
        else{
            teamsSelfRegSwitch.setChecked(true);
            teamsSelfRegFlag=1;
        }

        if(competitionAbout.getPlayer_self_registration()==0) {
            playersSelfRegSwitch.setChecked(false);
            playersSelfRegFlag=0;
        }
        else{
            playersSelfRegSwitch.setChecked(true);
            playersSelfRegFlag=1;
        }

        if(competitionAbout.getAllow_contact()==0) {
            autoContactFlag=0;
            autoContactSwitch.setChecked(false);
        }
        else {
            autoContactFlag=1;
            autoContactSwitch.setChecked(true);
        }
        if (competitionAbout.getBanner() != null){
            // A stored banner hides the "no banner" placeholder before the image loads.
            noBannerLabel.setVisibility(View.GONE);
            ImageLoader.loadImageWithPlaceholder(activity, competitionAbout.getBanner(), bannerImage);
        }
        if (competitionAbout.getLogo() != null) {
            ImageLoader.loadImageNoCache(activity, competitionAbout.getLogo(), profileImage);
        }

        restoreSelections(competitionAbout);
    }

    private void restoreSelections(CompetitionAbout competitionAbout) {
        // Stored values are matched to view tags case-insensitively. An unknown ball type keeps
        // the current highlight, and an unknown level leaves level as stored with no chip checked.
        if (competitionAbout.getBallType() != null) {
            if (competitionAbout.getBallType().equalsIgnoreCase(corkBallIcon.getTag().toString())) {

                selectBall(corkBallIcon,corkBallLabel);

            } else if (competitionAbout.getBallType().equalsIgnoreCase(leatherBallIcon.getTag().toString())) {

                selectBall(leatherBallIcon,leatherBallLabel);

            } else if (competitionAbout.getBallType().equalsIgnoreCase(tennisBallIcon.getTag().toString())) {
                selectBall(tennisBallIcon,tennisBallLabel);
            } else if (competitionAbout.getBallType().equalsIgnoreCase(otherBallIcon.getTag().toString())) {
                selectBall(otherBallIcon,otherBallLabel);
            }
        }

        if (competitionAbout.getLevel() != null) {
            if (competitionAbout.getLevel().equalsIgnoreCase(openChip.getTag().toString())) {
               checkLevel(openChip,true);
            } else if (competitionAbout.getLevel().equalsIgnoreCase(schoolChip.getTag().toString())) {
                checkLevel(schoolChip,true);
            } else if (competitionAbout.getLevel().equalsIgnoreCase(corporateChip.getTag().toString())) {
                checkLevel(corporateChip,true);
            } else if (competitionAbout.getLevel().equalsIgnoreCase(communityChip.getTag().toString())) {
                checkLevel(communityChip,true);
            } else if (competitionAbout.getLevel().equalsIgnoreCase(otherChip.getTag().toString())) {
                checkLevel(otherChip,true);
            } else {
                return;
            }
        }
    }

    private void selectBall(ImageView view,TextView tv) {
        // Every icon and label is reset first, so exactly one ball is highlighted afterwards, or
        // none if an argument is null.
        corkBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        leatherBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        tennisBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        otherBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));

        tennisBallIcon.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        leatherBallIcon.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        corkBallIcon.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        otherBallIcon.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        tennisBallIcon.setImageTintList(null);
        leatherBallIcon.setImageTintList(null);
        corkBallIcon.setImageTintList(null);
        otherBallIcon.setImageTintList(null);
        if(view!=null && tv!=null) {
            view.setBackground(getResources().getDrawable(R.drawable.bg_less_rounded_white));
            tv.setTextColor(getResources().getColor(R.color.color_pop));
            // The icon's tag becomes the ball type sent on submit.
            ballType = String.valueOf(view.getTag());
            view.setImageTintList(getResources().getColorStateList(R.color.color_pop));
        }
        else
            ballType = "Cork Ball";
    }


    private void checkLevel(RadioButton radioButton,boolean isReset) {
        // Both groups are cleared first, so at most one chip across the two groups ends up
        // checked.
        typeGroup1.clearCheck();
        typeGroup2.clearCheck();

        if(radioButton ==null){
            level="";
            return;
        }

        if(!isReset) {
            // Tap mode toggles the chip. String.matches uses level as a regular expression against
            // the tag, which for plain-word levels works as a case-sensitive whole-string match.
            // If level equals the open chip's tag, tapping that chip unchecks it and sets level to
            // ""; tapping another chip checks it and takes its tag.
            if(level.isEmpty() || !String.valueOf(radioButton.getTag()).matches(level)) {
                radioButton.setChecked(true);
                level = String.valueOf(radioButton.getTag());
            }
            else{
                radioButton.setChecked(false);
                level = "";
            }
        }else{
            // Reset mode, used when restoring, checks the chip when level is empty or equals its
            // tag ignoring case, so it keeps a stored selection instead of toggling it off.
            if(level.isEmpty() || String.valueOf(radioButton.getTag()).equalsIgnoreCase(level)) {
                radioButton.setChecked(true);
                level = String.valueOf(radioButton.getTag());
            }
            else{
                radioButton.setChecked(false);
                level = "";
            }
        }
    }

    private void loadBannerList(Dialog dialog,ProgressBar loader, TextView emptyLabel) {
        // Replaces the listener on the shared AccountRepository before the fetch; of its
        // callbacks, only onError and onBannersLoaded do any work here.
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onLoaded(String status, Object responseObject) {

            }

            @Override
            public void onError(String errorMessage) {
                loader.setIndeterminate(false);
                loader.setVisibility(View.GONE);
                Toast.makeText(activity, "Error: "+errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNotice(String notice) {

            }

            @Override
            public void onSideMenuConfigLoaded(String noticeType, SideMenuConfigResponseNew response) {
            }

            @Override
            public void onLogoutResult(String result, Logout responseObject) {

            }

            @Override
            public void onBannersLoaded(String noticeType, BannersResponse response) {
                loader.setIndeterminate(false);
                loader.setVisibility(View.GONE);
                // A null or empty list shows the empty label. Otherwise the adapter gets the list
                // together with the dialog it lives in.
                if (response.getData() != null && response.getData().size() > 0 )
                    bannerAdapter.setMedia(response.getData(), dialog);
                else
                    emptyLabel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUserLoaded(String noticeType, User user) {

            }

            @Override
            public void onMediaLoaded(String status, MediaResponseModel responseObject) {

            }
        });
        loader.setIndeterminate(true);
        loader.setVisibility(View.VISIBLE);
        // A banner upload type fetches the banner gallery; a null uploadType or any other value
        // fetches the logo gallery.
        if(uploadType !=null && uploadType.equalsIgnoreCase(AppConstants.competitionBannersPath))
            AccountRepository.getInstance().getBanners2(AppConstants.competitionBannersPath);
        else{
            AccountRepository.getInstance().getBanners2(AppConstants.competitionLogosPath);
        }
    }


    private void submit() {
        // Checks run in order: title, short name, start date present, end date present, then the
        // date range. The first failure stops the submit with its field focused or a toast shown.
        if (!validateTitle()) {
            return;
        }
        if (!validateShortName()) {
            return;
        }
        if (!validateStartDate()) {
            return;
        }
        if (!validateEndDate()) {
            return;
        }
        if (!validateDates()) {
            return;
        }

        if(NetworkUtils.isConnected(getApplicationContext())) {
            // Stays 0 when the squad-size field is blank.
            int maxTeamSquad=0;
            // The callback is set on the shared CompetitionApi before the create or update call,
            // so the result reaches this screen.
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onCompetitionLoaded(Competition competition) {
                    progressDialog.dismiss();
                    // A create opens the success screen. An update returns the uid, id, list
                    // position and competition to the caller, then finishes.
                    if(!isEdit) {
                        openNextScreen(competition, CompetCreateSuccessActivity.class);
                    }
                    else {
                        AppUtils.showLongTopToast(CreateCompeteActivityNew.this, "Tournament updated successfully");
                        setResult(RESULT_OK, new Intent()
                                .putExtra("competUId", competition.getUid())
                                .putExtra("updatePos", updatePosition)
                                .putExtra("competId", competition.getId())
                                .putExtra("competeObjectDet", competition)
                        );
                        finish();
                    }
                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(CreateCompeteActivityNew.this, message);
                    progressDialog.dismiss();

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {

                }
                @Override
                public void onRoundsLoaded(RoundsParentModel responseModel) {

                }
                @Override
                public void onItemSaved(Object response) {

                }

                @Override
                public void onDrawLoaded(Draws response) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> response) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue response) {

                }
            });
            // The progress dialog shows before parsing, so the squad-size error path must dismiss
            // it.
            progressDialog.show();

                String title = titleLayout.getEditText().getText().toString();
                String short_title = shortLayout.getEditText().getText().toString();
                String start_date = startDateLayout.getEditText().getText().toString();
                String end_date = endDateLayout.getEditText().getText().toString();
                String submissionDate=null;

                // An empty submission field is sent as null, not as an empty string.
                if(submitDateLayout.getEditText().getText().length() >= 1)
                    submissionDate = submitDateLayout.getEditText().getText().toString();

                // Parses the squad size, so "12" gives 12. Non-numeric or out-of-int-range text
                // shows a field error and stops the submit.
                if(maxPlayersLayout.getEditText().getText().length() >= 1) {
                    try {
                        maxTeamSquad = Integer.parseInt(maxPlayersLayout.getEditText().getText().toString());
                    } catch (NumberFormatException e) {
                        progressDialog.dismiss();
                        maxPlayersLayout.setError("Enter a valid squad size");
                        focusField(maxPlayersLayout);
                        return;
                    }
                }

                // Update also sends competitionId; create relies on assocId, seasonId and clubId
                // alone to place the tournament.
                if (!isEdit) {

                    CompetitionApi.getInstance().createCompetition(clubId, title, short_title, level,ballType, start_date, end_date,
                            autoContactFlag, categoryId, teamsSelfRegFlag, logoMedia, bannerMedia,assocId,seasonId,
                            playersSelfRegFlag, maxTeamSquad,
                            submissionDate);
                } else {

                    CompetitionApi.getInstance().updateCompetition(clubId, competitionId, title, short_title, level,ballType, start_date, end_date,
                            autoContactFlag, categoryId, teamsSelfRegFlag, logoMedia, bannerMedia,assocId,seasonId, playersSelfRegFlag, maxTeamSquad,
                            submissionDate);
                }

            }
            else{
                AppUtils.logMessage(this, AppConstants.noInternetMessage);
            }
    }

    /**
     * Passes the new competition and its context to the next screen, then finishes this one.
     */
    private void openNextScreen(Competition competition, Class<?> targetClass) {
        Intent intent = new Intent(this, targetClass)
                .putExtra("competUId", competition.getUid())
                .putExtra("competId", competition.getId())
                .putExtra("isForClone", isClone)
                .putExtra("screenTypee", screenType)
                .putExtra("competeObjectDet", competition);
        // With FLAG_ACTIVITY_FORWARD_RESULT, the next screen's result goes to this activity's
        // caller. It is set for admin sources and for the new-season and clone purposes, and the
        // purpose is forwarded as well.
        if (screenType != null && (screenType == AppConstants.ImportSource.fromAssocAdmin
                || screenType == AppConstants.ImportSource.fromClubAdmin)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        if (purpose != null && (purpose == AppConstants.CompetitionCreationMode.newSeason
                || purpose == AppConstants.CompetitionCreationMode.cloneTournament)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("purpose", purpose);
        }
        startActivity(intent);
        finish();
    }




    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object obj, Dialog dialog, String filePath) {
        if(uploadType.equalsIgnoreCase(AppConstants.competitionLogosPath)) {
            profileImage.setTag(filePath);
            MediaResponseModel selectedMedia = (MediaResponseModel) obj;
            logoMedia = selectedMedia;
            ImageLoader.loadProfileImageNoCache(activity, filePath, profileImage);

        }
        else if(uploadType.equalsIgnoreCase(AppConstants.competitionBannersPath)) {
            bannerImage.setTag(filePath);
            MediaResponseModel selectedMedia = (MediaResponseModel) obj;
            bannerMedia = selectedMedia;
            ImageLoader.loadImageByType(activity, filePath, bannerImage, "other");
            noBannerLabel.setVisibility(View.INVISIBLE);
        }
        if(dialog!=null)
            dialog.dismiss();

    }

    @Override
    public void showMessage(String message) {
        AppUtils.showLongTopToast(activity, message);
    }

    /**
     * An end date that is empty after trimming shows the resource error and focuses the field;
     * otherwise the error display is switched off.
     */
    private boolean validateEndDate() {
        String endDate = endDateLayout.getEditText().getText().toString().trim();

        if (endDate.isEmpty()) {
            endDateLayout.setError(getString(R.string.error_msg_end_date));
            focusField(endDateLayout);
            return false;
        } else {
            endDateLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same empty-check pattern as the end date, for the short name.
     */
    private boolean validateShortName() {
        String mShortName = shortLayout.getEditText().getText().toString().trim();

        if (mShortName.isEmpty()) {
            shortLayout.setError(getString(R.string.error_msg_short));
            focusField(shortLayout);
            return false;
        } else {
            shortLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only checks that a start date is present; the range is checked later in validateDates.
     */
    private boolean validateStartDate() {
        String mStartDate = startDateLayout.getEditText().getText().toString().trim();

        if (mStartDate.isEmpty()) {
            startDateLayout.setError(getString(R.string.error_msg_start_date));
            focusField(startDateLayout);
            return false;
        } else {
            startDateLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Also runs after every title edit through FieldTextWatcher, so the error appears and clears
     * while typing.
     */
    private boolean validateTitle() {
        String mTitleName = titleLayout.getEditText().getText().toString().trim();

        if (mTitleName.isEmpty()) {
            titleLayout.setError(getString(R.string.error_msg_title));
            focusField(titleLayout);
            return false;
        } else {
            titleLayout.setErrorEnabled(false);
        }
        return true;
    }

    private void focusField(View view) {
        // The keyboard is forced visible only when the view accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void uploadImage(String fileUrl, File picFile) {
        // Registers this activity so the finished upload comes back through onMediaLoaded. The
        // target view and the shared progress dialog follow uploadType.
        AppController.getInstance().setMediaSelectListener(this);
        if (uploadType.equalsIgnoreCase(AppConstants.competitionBannersPath))
            AppController.getInstance().uploadAndShowImage(activity, fileUrl,
            null, uploadType, bannerImage, progressDialog, picFile);
        else
            AppController.getInstance().uploadAndShowImage(activity, fileUrl,
                    null, uploadType, profileImage, progressDialog, picFile);
    }

    /**
     * Formats the shared calendar with Locale.US. A start pick also enables the end field;
     * otherwise the end field is written.
     */
    private void setDateField(boolean isStart) {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            if(isStart) {
                endDateEdit.setEnabled(true);
                startDateEdit.setText(sdf.format(calendar.getTime()));
            }else{
                endDateEdit.setText(sdf.format(calendar.getTime()));
            }
    }


    /**
     * Writes the calendar date into the submission field regardless of its arguments.
     */
    private void setSubmitDate(boolean isStart, boolean isEndd) {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        submitDateEdit.setText(sdf.format(calendar.getTime()));
    }

    public void showDuplicateNameDialog(){
        new CustomAlertDialogBuilder(this)
                .setMessage("Do you want to create new tournament with same name?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitle(getString(R.string.duplicate_name))
                .setNegativeButtonResource(R.string.no, (dialog, which) -> {
                    // No dismisses the dialog and clears the title error, leaving the form for
                    // editing.
                    dialog.dismiss();
                    titleLayout.setErrorEnabled(false);
                })
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> {
                    // Yes calls submit directly, which skips the same-title check in onClick.
                    titleLayout.setErrorEnabled(false);
                    dialog.dismiss();
                    submit();
                }).createDefaultDialog().show();
    }

    /**
     * Shows the banner gallery as a vertical list with a fresh adapter in "banner" mode. The
     * loader and empty label inside the dialog go to loadBannerList, which reads the uploadType
     * set by onClick.
     */
    public void showBannerDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_banner_pop_up);

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView btnUpload = (TextView) dialog.findViewById(R.id.btnupload);
        TextView emptyLabel = (TextView) dialog.findViewById(R.id.emptyTv);
        ProgressBar loader = (ProgressBar) dialog.findViewById(R.id.progressBar);
        RecyclerView rvListing = (RecyclerView) dialog.findViewById(R.id.rv_listing);

        rvListing.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvListing.setLayoutManager(mLayoutManager);
        rvListing.setItemAnimator(new DefaultItemAnimator());
        ArrayList<MediaResponseModel> media = new ArrayList<>();
        bannerAdapter = new MediaAdapter(activity, media, this, "banner");
        rvListing.setAdapter(bannerAdapter);
        iv_close.setOnClickListener(view -> dialog.dismiss());

        // Upload switches to the inherited image-source flow for banners and closes the gallery.
        btnUpload.setOnClickListener(view -> {
          uploadType = AppConstants.competitionBannersPath;
          showImageSourceDialog(this,uploadType);
          dialog.dismiss();
        });

        loadBannerList(dialog,loader,emptyLabel);

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // The 20-pixel inset background replaces the plain transparent one set earlier, leaving a
        // margin around the dialog.
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * Reuses the banner layout with logo labels, a two-column staggered grid and an adapter in
     * "logo" mode.
     */
    public void showLogoDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_banner_pop_up);

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView btnUpload = (TextView) dialog.findViewById(R.id.btnupload);
        TextView txt_out_title=(TextView) dialog.findViewById(R.id.tvOutTitle);
        TextView emptyLabel = (TextView) dialog.findViewById(R.id.emptyTv);
        ProgressBar loader = (ProgressBar) dialog.findViewById(R.id.progressBar);
        RecyclerView rvListing = (RecyclerView) dialog.findViewById(R.id.rv_listing);

        btnUpload.setText("Upload Logo");
        txt_out_title.setText("Select/upload Logo");
        rvListing.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);

        rvListing.setLayoutManager(mLayoutManager);
        rvListing.setItemAnimator(new DefaultItemAnimator());
        ArrayList<MediaResponseModel> media = new ArrayList<>();
        bannerAdapter = new MediaAdapter(activity, media, this, "logo");
        rvListing.setAdapter(bannerAdapter);
        iv_close.setOnClickListener(view -> dialog.dismiss());

        btnUpload.setOnClickListener(view -> {
            uploadType = AppConstants.competitionLogosPath;
            showImageSourceDialog(this,uploadType);
            dialog.dismiss();
        });

        loadBannerList(dialog,loader,emptyLabel);

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * The start date uses Locale.US here, like the pickers.
     */
    private void setTodayDate() {

        // Get a Date object for the current date
        Date today = new Date();

        // Get a SimpleDateFormat object with the desired format for date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Format the date and time
        String formattedDate = dateFormat.format(today);

        // Only the start field is filled; the shared calendar is not changed, so the pickers still
        // open on its value.
        startDateEdit.setText(formattedDate);

    }

    /**
     * Revalidates the watched field after each edit, choosing the check by the view's id.
     */
    private class FieldTextWatcher implements TextWatcher {
        private View view;

        private FieldTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etTitle:
                    validateTitle();
                    break;
                case R.id.etShort:
                    validateShortName();
                    break;
            }
        }
    }


    private void hideKeyboard() {
       // Does nothing when no view has focus.
       View focusView = activity.getCurrentFocus();
       if (focusView != null) {
           InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
           imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
       }
    }

    /**
     * Shows the cropped image at once, then uploads it. The result arrives through onMediaLoaded,
     * which sets the media sent on submit.
     */
    private void applyPickedImage(String filePath) {
        Uri uri = Uri.parse(filePath);
        // A banner pick also hides the placeholder; any other uploadType is treated as a logo.
        if(uploadType.equalsIgnoreCase(AppConstants.competitionBannersPath)) {
            bannerImage.setImageURI(uri);
            uploadType= AppConstants.competitionBannersPath;
            noBannerLabel.setVisibility(View.INVISIBLE);
        }
        else {
            uploadType=AppConstants.competitionLogosPath;
            profileImage.setImageURI(uri);
        }

        // Passes the URI path together with the File that FileUtilsKt.getFile builds from the URI.
        uploadImage(uri.getPath(), FileUtilsKt.getFile(activity, uri));
    }
}
