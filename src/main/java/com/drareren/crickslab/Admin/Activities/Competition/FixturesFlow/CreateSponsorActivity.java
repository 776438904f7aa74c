/*
 * Lets an admin create or edit a competition sponsor: a form collects title, URL, category,
 * description and display order, plus a logo and a banner, and submits them through
 * CompetitionApi. Images come either from a list of existing media shown in a pop-up and loaded
 * through AccountRepository, or from a new pick-and-crop that is uploaded through AppController;
 * the chosen MediaResponseModel is kept in logoResponse or bannerResponse. The field mediaType2 is
 * the shared switch that sends every image step to either the logo or the banner, so the click
 * handlers set it before a dialog opens, and it is saved across recreation. When a
 * CompetitionSponsors extra is present, the form is prefilled and the update call is used instead
 * of create; on success the response goes back to the caller and the screen closes.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import android.app.Activity;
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
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.drareren.crickslab.Admin.Activities.Teams.TeamListActivity;
import com.drareren.crickslab.Admin.Models.CompeteType;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.CompetitionSponsors;
import com.drareren.crickslab.Models.CreateSponsorRes;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;

import app.adapters2.CompeteTypeAdapter;
import app.adapters2.MediaAdapter;
import app.callbacks.ScreenCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.callbacks.MediaCallback;
import app.constants.AppConstants;
import app.constants.FileUtilsKt;
import app.image.ImageLoader;
import app.imageupload.ProfileImageActivity;
import app.network.AccountRepository;
import app.network.CompetitionApi;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import imagepicker.CropLifecycleHelper;
import imagepicker.LifecycleListener;

import picker.CropLifecycleHelperImpl;

public class CreateSponsorActivity extends ProfileImageActivity implements View.OnClickListener, DialogConfirmListener, MediaCallback, LifecycleListener {
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView backButton;
    private ProgressDialog progressDialog;
    private AppCompatActivity appActivity;
    private DialogConfirmListener pickerListener;
    private ImageView logoView;
    ImageView bannerView;
    private ConstraintLayout bannerLayout;
    private LinearLayout noBannerLabel;
    private String pendingUrl = null;
    private String pendingPath = "";
    /**
     * Media chosen for the logo; creation refuses to submit without its URL, and the whole model
     * is sent with create or update.
     */
    MediaResponseModel logoResponse;
    private Competition competition;
    /**
     * Holds either AppConstants.sponsorLogosPath or AppConstants.sponsorBannersPath and decides
     * whether dialogs, picked images, selected media and activity results apply to the logo or the
     * banner; it is saved in onSaveInstanceState so the choice survives recreation.
     */
    private String mediaType2;
    /**
     * Media chosen for the banner; it may stay null, and then null is passed to the create or
     * update call.
     */
    private MediaResponseModel bannerResponse = null;
    /**
     * Stays -1 unless the intent carries a Competition, and is sent as-is to the API.
     */
    private int competitionId = -1;
    private CompetitionSponsors sponsor;
    private EditText titleInput, categoryInput;
     private EditText descriptionInput;
     private EditText urlInput;
     private EditText orderInput;
     private Spinner categorySpinner;
    private CompeteTypeAdapter categoryAdapter;
    private TextInputLayout titleLayout, urlLayout, categoryLayout, orderLayout;
    private TextView createButton;
    /**
     * True when a sponsor was passed in; it only changes the success message, while the
     * create-or-update choice itself tests sponsor for null.
     */
    private boolean editing;
    private MediaAdapter mediaAdapter;
    /**
     * Spinner entries; index 0 is a placeholder that isCategorySelected rejects and the spinner
     * listener ignores.
     */
    ArrayList<CompeteType> categories;
    private TextView aboutView;
    /**
     * Set to this in onCreate and passed to handleActivityResult as the callback target.
     */
    private MediaCallback permissionListener;

    /**
     * Crop helper that onCreate attaches with this activity as its listener and onDestroy
     * releases.
     */
    CropLifecycleHelper imagePicker = new CropLifecycleHelperImpl();
    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; crop results are forwarded to the helper's onCropResult.
     */
    private final ActivityResultLauncher<CropImageContractOptions> pickerLauncher = registerForActivityResult(new CropImageContract(), imagePicker::onCropResult);


    /**
     * The saved mediaType2 is restored first, and setupToolbar runs before initViews because
     * initViews writes the toolbar title in edit mode. The launcher is assigned to the inherited
     * cropImageLauncher so base-class image code uses the one registered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mediaType2 = savedInstanceState.getString("mediaType2");
        }
        imagePicker.setListener(this);
        setContentView(R.layout.activity_create_sponsor);
        // A missing competition extra leaves competition null and competitionId at -1.
        competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
        // Sponsor model passed in when editing an existing sponsor.
        sponsor = (CompetitionSponsors) getIntent().getSerializableExtra("sponsorObj");
        if (competition != null) {
            competitionId = competition.getId();
        }
        appActivity = this;
        permissionListener = this;
        imagePicker.attach(this, this);
        cropImageLauncher = pickerLauncher;
        setupToolbar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        imagePicker.release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mediaType2", mediaType2);
    }

    /**
     * Binds the form, builds the fixed category list and wires the listeners; the spinner adapter
     * is set before populateFields so that setSelection during prefill has items to select.
     */
    private void initViews() {
        // Raises the static refresh flag on TeamListActivity each time this form is built.
        TeamListActivity.needsRefresh = true;
        // Not cancelable, so a back press cannot close it while a request runs; the submit
        // callbacks dismiss it, and it is also handed to the image upload.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(appActivity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        pickerListener = this;
        titleInput = findViewById(R.id.etTitle);
        urlInput = findViewById(R.id.etShort);
        categoryInput = findViewById(R.id.et_categ_sponsor);
        descriptionInput = findViewById(R.id.et_about_sponsor);
        orderInput = findViewById(R.id.etSortOrder);
        categorySpinner = findViewById(R.id.spMatchLevel);
        noBannerLabel = findViewById(R.id.ll_no_banner_lable);
        bannerView = findViewById(R.id.iv_banner);
        bannerLayout = findViewById(R.id.cl_competition_banner);
        bannerLayout.setOnClickListener(this);
        logoView = findViewById(R.id.ivProfile);
        titleLayout = findViewById(R.id.titleWrapper);
        urlLayout = findViewById(R.id.shortWrapper);
        categoryLayout = findViewById(R.id.categWrapper);
        aboutView = findViewById(R.id.tv_aboutSponsor);
        orderLayout = findViewById(R.id.sortWrapper);
        createButton = findViewById(R.id.btnCreateCompete);

        categories = new ArrayList<>();

        // The first entry is the placeholder at index 0; the other four are the selectable
        // categories in spinner order.
        CompeteType compType = new CompeteType("select_category", "Select category", "Select category");
        CompeteType compType1 = new CompeteType("platinum", "Platinum", "Platinum");
        CompeteType compType2 = new CompeteType("gold", "Gold", "Gold");
        CompeteType compType3 = new CompeteType("silver", "Silver", "Silver");
        CompeteType compType4 = new CompeteType("bronze", "Bronze", "Bronze");
        categories.add(compType);
        categories.add(compType1);
        categories.add(compType2);
        categories.add(compType3);
        categories.add(compType4);

        // Live validation is attached only to the title; the other fields are checked on submit.
        titleInput.addTextChangedListener(new ValidationWatcher(titleInput));

        logoView.setOnClickListener(this);

        createButton.setOnClickListener(this);
        setupCategorySpinner();

        // Editing an existing sponsor: fill in its values.
        if (sponsor != null) {
            editing = true;
            populateFields(sponsor);
            createButton.setText("Update Sponsor");
            titleView.setText("Update Sponsor");
        }

        // Tapping the category text field opens the spinner's list, and the spinner listener
        // writes the choice back into this field.
        categoryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categorySpinner.performClick();
            }
        });

        descriptionInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the description label while the field has focus or holds text, and hides
                // it only when the field is unfocused and empty.
                if (hasFocus || !descriptionInput.getText().toString().isEmpty()) {
                    aboutView.setVisibility(View.VISIBLE);
                } else {
                    aboutView.setVisibility(View.GONE);
                }
            }
        });

        // Clears queued hints, queues one for the sort-order field, shows it using the cached JSON
        // response, then clears that cache.
        AppController.getInstance().resetPendingInvites();
        AppController.getInstance().addPendingEntry(R.id.etSortOrder, "Sponsor Display Order", "By Clicking on this you can set Sponsor position in Sponsors Listing.");
        AppController.getInstance().showInviteDialog(this,AppController.getInstance().getJsonResponse(), "", null, null);
        AppController.getInstance().clearJsonCache();
    }

    /**
     * Re-validates the field it was built for after every edit, so its error appears or clears as
     * the user types; the view id picks which check runs, and an id without a case does nothing.
     */
    private class ValidationWatcher implements TextWatcher {
        private View view;

        private ValidationWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {
                case R.id.etTitle:
                    isTitleValid();
                    break;

                case R.id.etShort:
                    isUrlValid();
                    break;
            }
        }
    }

        @Override
        public void onDialogConfirmed(AppConstants.MenuAction action, Object helperObject, Dialog dialog, String value) {
            if (mediaType2.equalsIgnoreCase(AppConstants.sponsorLogosPath)) {
                    logoView.setTag(value);
                    logoResponse = (MediaResponseModel) helperObject;
                    ImageLoader.loadProfileImageNoCache(appActivity, value, logoView);
            } else if(mediaType2.equalsIgnoreCase( AppConstants.sponsorBannersPath)){
                    bannerView.setTag(value);
                    bannerResponse = (MediaResponseModel) helperObject;
                ImageLoader.loadImageByType(appActivity, value, bannerView, "other");
                noBannerLabel.setVisibility(View.INVISIBLE);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void showMessage(String message) {
            AppUtils.showLongTopToast(this, message);
        }

    /**
     * Opens the banner chooser: a single-column list of existing banners filled by loadBanners,
     * plus an upload button. The caller sets mediaType2 to the banner path first, because
     * loadBanners reads it to choose which media to fetch.
     */
    public void showBannerDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_banner_pop_up);
        ImageView close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView upload = (TextView) dialog.findViewById(R.id.btnupload);
        TextView emptyTv = (TextView) dialog.findViewById(R.id.emptyTv);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_listing);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ArrayList<MediaResponseModel> mentionAddressesList = new ArrayList<>();
        // Replaces the shared mediaAdapter field, so the loadBanners callback fills this dialog's
        // list.
        mediaAdapter = new MediaAdapter(activity, mentionAddressesList, this, "banner");
        recyclerView.setAdapter(mediaAdapter);

        close.setOnClickListener(v -> dialog.dismiss());
        // Uploading a new banner sets mediaType2 to the banner path, opens the inherited
        // image-source chooser and closes this pop-up.
        upload.setOnClickListener(v -> {
            mediaType2 = AppConstants.sponsorBannersPath;
            showImageSourceDialog(this, mediaType2);
            dialog.dismiss();
        });
        loadBanners(dialog, progressBar, emptyTv);
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        // A transparent background inset by 20 pixels on each side keeps the dialog off the screen
        // edges; it replaces the plain transparent background set earlier.
        InsetDrawable insetDrawable = new InsetDrawable(d, 20);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();
    }

  /**
   * Same flow as showBannerDialog, but with a transparent dialog theme, logo titles, a two-column
   * staggered grid and an adapter in logo mode.
   */
  public void showLogoDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_banner_pop_up);
        ImageView close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView upload = (TextView) dialog.findViewById(R.id.btnupload);
        TextView title = (TextView) dialog.findViewById(R.id.tvOutTitle);
        TextView emptyTv = (TextView) dialog.findViewById(R.id.emptyTv);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_listing);
        upload.setText("Upload Logo");
        title.setText("Select/upload Logo");
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ArrayList<MediaResponseModel> mentionAddressesList = new ArrayList<>();
        mediaAdapter = new MediaAdapter(activity, mentionAddressesList, this, "logo");
        recyclerView.setAdapter(mediaAdapter);
        close.setOnClickListener(v -> dialog.dismiss());
        upload.setOnClickListener(v -> {
            mediaType2 = AppConstants.sponsorLogosPath;
            showImageSourceDialog(this, mediaType2);
            dialog.dismiss();
        });
        loadBanners(dialog, progressBar, emptyTv);
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable insetDrawable = new InsetDrawable(d, 20);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();
    }

    /**
     * Fetches existing sponsor media for the open dialog: banners when mediaType2 equals the
     * banner path, logos for any other value. The callback is installed on the shared
     * AccountRepository instance before the request, and only its banner and error handlers act.
     */
    private void loadBanners(Dialog dialog, ProgressBar progressBar, TextView emptyTv) {
        ScreenCallback listener = new ScreenCallback() {
            @Override
            public void onSideMenuConfigLoaded(String requestedTag, SideMenuConfigResponseNew sideMenuConfig) {

            }

            @Override
            public void onBannersLoaded(String requestedTag, BannersResponse response) {
                // Stops and hides the spinner whether or not data came back.
                progressBar.setIndeterminate(false);
                progressBar.setVisibility(View.GONE);
                // Null or empty data shows the empty message; otherwise the most recently created
                // mediaAdapter receives the items together with the dialog.
                if(response.getData()!=null && ((response.getData().size() >0))) {
                    mediaAdapter.setMedia(response.getData(), dialog);
                }else{
                    emptyTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUserLoaded(String requestedTag, User user) {

            }

            @Override
            public void onLogoutResult(String tag, Logout response) {
            }

            @Override
            public void onLoaded(String tag, Object response) {
            }

            @Override
            public void onMediaLoaded(String requestTag, MediaResponseModel response) {

            }

            @Override
            public void onNotice(String message) {
            }

            @Override
            public void onError(String message) {
                progressBar.setIndeterminate(false);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(appActivity, "Error: " + message, Toast.LENGTH_SHORT).show();
            }
        };
        AccountRepository.getInstance().setListener(listener);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        if(mediaType2.equalsIgnoreCase(AppConstants.sponsorBannersPath)) {
            AccountRepository.getInstance().getBanners2(AppConstants.sponsorBannersPath);
        }else{
            AccountRepository.getInstance().getBanners2(AppConstants.sponsorLogosPath);
        }
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Installs the toolbar as the action bar with the default title hidden; the toolbar's own
     * title TextView and back button are used instead and must be bound here before initViews sets
     * the title in edit mode.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolBar);
        appActivity.setSupportActionBar(toolbar);
        appActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        backButton = findViewById(R.id.btn_toolbar_back);
        titleView = findViewById(R.id.tv_toolbar_title);
        backButton.setOnClickListener(this);
    }

    /**
     * Trims before checking, so a title of only spaces fails; on failure it shows the error and
     * focuses the field, and on success it removes the error and its space.
     */
    private boolean isTitleValid() {
        String title = titleLayout.getEditText().getText().toString().trim();
        if (title.isEmpty()) {
            titleLayout.setError(getString(R.string.error_msg_title));
            focusField(titleLayout);
            return false;
        } else {
            titleLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean isUrlValid() {
        String shortTitle = urlLayout.getEditText().getText().toString().trim();
        if (shortTitle.isEmpty()) {
            urlLayout.setError(getString(R.string.error_msg_short));
            focusField(urlLayout);
            return false;
        } else {
            urlLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Asks for the soft keyboard only when the view actually took focus.
     */
    private void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    @Override
    public void onImagePicked(String path) {
        applyPickedImage(path);
    }

    // Shows the picked image in the matching view and uploads it.
    private void applyPickedImage(String path) {
        // The path is parsed as a URI; the view shows it directly, and the upload gets both
        // uri.getPath() and a File resolved through FileUtilsKt.getFile.
        Uri uri = Uri.parse(path);
        if (mediaType2.equalsIgnoreCase(AppConstants.sponsorBannersPath)) {
            bannerView.setImageURI(uri);
            mediaType2 = AppConstants.sponsorBannersPath;
            noBannerLabel.setVisibility(View.INVISIBLE);
        } else {
            mediaType2 = AppConstants.sponsorLogosPath;
            logoView.setImageURI(uri);
        }
        uploadImage(uri.getPath(), FileUtilsKt.getFile(appActivity, uri));
    }

    @Override
    public void onMediaSelected(MediaResponseModel response) {
        if (mediaType2.equalsIgnoreCase(AppConstants.sponsorBannersPath)) {
            bannerResponse = response;
        }else{
            logoResponse = response;
        }
    }

    @Override
    public void onMediaLoaded(MediaResponseModel response) {
    }

    /**
     * Prefills the form from an existing sponsor; a null URL, description, banner or logo leaves
     * that field at its default. The stored logo and banner are only displayed: logoResponse and
     * bannerResponse stay null until new media is chosen.
     */
    private void populateFields(CompetitionSponsors comp) {
        titleInput.setText(comp.getTitle());
        if (comp.getUrl() != null) {
            urlInput.setText(comp.getUrl());
        }
        orderInput.setText(String.valueOf(comp.getOrder()));

        if (comp.getDescription() != null) {
            descriptionInput.setText(comp.getDescription());
        }

        // Compares the sponsor's category with each entry's name, ignoring case; a match at index
        // i selects it in the spinner and copies the name into the text field, and with no match
        // the spinner stays on the placeholder, so submit will ask for a category.
        for (int i = 0; i < categories.size(); i++) {
            if (comp.getCategory().equalsIgnoreCase(categories.get(i).getName())) {
                categorySpinner.setSelection(i);
                categoryInput.setText(categories.get(i).getName());
            }
        }

        if (comp.getBanner() != null) {
            noBannerLabel.setVisibility(View.GONE);
            ImageLoader.loadImageCropped(appActivity, comp.getBanner(), bannerView);
        }

        if (comp.getLogo() != null) {
            ImageLoader.loadProfileImageNoCache(appActivity, comp.getLogo(), logoView);
        }
    }

    /**
     * Binds the category list to the spinner; choosing a real category copies its name into the
     * category text field, and that text is the value submitted.
     */
    private void setupCategorySpinner() {
        categoryAdapter = new CompeteTypeAdapter(appActivity, categories);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so the text field keeps whatever it held before.
                if (position == 0) {
                    return;
                }
                categoryInput.setText(categories.get(position).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Validates title, URL, category and description in that order and stops at the first failure,
     * so only one error shows at a time. With a connection it installs a DrawCallback on the
     * shared CompetitionApi, parses the order, and calls createSponsor2 when no sponsor was passed
     * or updateSponsor2 with the sponsor's id otherwise.
     */
    private void submitSponsor() {
        if (!isTitleValid()) {
            return;
        }
        if (!isUrlValid()) {
            return;
        }

        if (!isCategorySelected()) {
            return;
        }

        if (!isDescriptionValid()) {
            return;
        }

        if (NetworkUtils.isConnected(getApplicationContext())) {
            // The callback is set before the request so the response reaches this screen; only
            // onError and onItemSaved act, and both dismiss the progress dialog.
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(CreateSponsorActivity.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue dropDownsValue) {

                }

                @Override
                public void onItemSaved(Object response) {
                    progressDialog.dismiss();
                    CreateSponsorRes res = (CreateSponsorRes) response;
                    AppUtils.logMessage(CreateSponsorActivity.this, !editing ? "Sponsor created successfully" : "Sponsor updated successfully"
                    );
                    // Returns the saved sponsor under the key createSponsorRes with RESULT_OK, for
                    // both create and update.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("createSponsorRes", res));
                    finish();
                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent response) {

                }

                @Override
                public void onCompetitionLoaded(Competition response) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel rounds) {

                }

            });

            // Title and URL are sent untrimmed; the validators trim only to test for emptiness.
            String title = titleLayout.getEditText().getText().toString();
            String url = urlLayout.getEditText().getText().toString();
            String logo=null;
            if(logoResponse!=null)
            {
                logo=logoResponse.getUrl();
            }
            // For example, "3" gives 3, while an empty field or "abc" throws, shows a message and
            // stops the submit.
            int order;
            try {
                order = Integer.parseInt(orderLayout.getEditText().getText().toString());
            } catch (NumberFormatException e) {
                AppUtils.logMessage(this, "Please enter a valid display order.");
                return;
            }
            progressDialog.show();
            if (sponsor == null) {

                // Only creation requires a logo URL; this check runs after the dialog is shown, so
                // it dismisses the dialog itself.
                if(logo == null ||logo.isEmpty()){
                    AppUtils.logMessage(this, "Please upload a logo for the sponsor.");
                    progressDialog.dismiss();
                    return;
                }

                // The order field is parsed with Integer.parseInt before the progress dialog is
                // shown. competitionId is -1 when no competition extra was passed.
                CompetitionApi.getInstance().createSponsor2(title, url, categoryLayout.getEditText().getText().toString(),
                        descriptionInput.getText().toString(), competitionId, order,
                        logoResponse, bannerResponse
                );
            } else {
                // Updates pass the sponsor's id and may send null logo or banner models when no
                // new media was chosen.
                CompetitionApi.getInstance().updateSponsor2(title, url, categoryLayout.getEditText().getText().toString(),
                        descriptionInput.getText().toString(), competitionId, order,
                        logoResponse,bannerResponse,sponsor.getId()
                );
            }
        } else {
            // Offline, nothing is sent and the standard no-internet message is shown.
            AppUtils.logMessage(CreateSponsorActivity.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Registers this activity as AppController's media-select listener, then uploads the file with
     * mediaType2 as its media type and shows it in the banner or logo view, sharing the progress
     * dialog.
     */
    private void uploadImage(String imagePath, File realFile) {
        AppController.getInstance().setMediaSelectListener(this);
        if (mediaType2.equalsIgnoreCase(AppConstants.sponsorBannersPath)) {
            AppController.getInstance().uploadAndShowImage(this, imagePath, null, mediaType2, bannerView, progressDialog, realFile);
        } else {
            AppController.getInstance().uploadAndShowImage(this, imagePath, null, mediaType2, logoView, progressDialog, realFile);
        }
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btnCreateCompete:
                submitSponsor();
                break;

            case R.id.btn_toolbar_back:
                finish();
                break;

            case R.id.ivProfile:
                mediaType2 = AppConstants.sponsorLogosPath;
                showLogoDialog(this);
                break;

            case R.id.cl_competition_banner:
                mediaType2 = AppConstants.sponsorBannersPath;
                showBannerDialog(appActivity);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageView imageView = this.logoView;
        // The target view is the banner only when mediaType2 equals the banner path; a null or
        // logo value targets the logo.
        if (mediaType2 != null && mediaType2.equalsIgnoreCase(AppConstants.sponsorBannersPath)) {
            imageView = this.bannerView;
        }

        // Decides whether the base class should process this result.
        boolean handle;
        if (requestCode == 101) {
            // This case is handled only on Android 11 (API level 30) or newer, and only when the
            // app has all-files access.
            handle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
        } else {
            // Codes 1888 and 2 always go to the base handler, and 100 only when every permission
            // in AppConstants.requiredPermissions is granted; any other code is ignored.
            handle = requestCode == 1888 || requestCode == 2
                    || (requestCode == 100 && hasPermissions(appActivity, AppConstants.requiredPermissions));
        }
        if (handle) {
            handleActivityResult(requestCode, resultCode, data, imageView, permissionListener, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the gallery only for request 99 when the first permission was granted; a denial or
        // any other code does nothing here.
        if (requestCode == 99) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }
        }
    }

    /**
     * As with the title, whitespace-only text fails; errors are set on the EditText itself, and a
     * valid description clears the error and drops focus.
     */
    private boolean isDescriptionValid() {
        String desc = descriptionInput.getText().toString().trim();
        if (desc.isEmpty()) {
            descriptionInput.setError(getString(R.string.error_msg_short));
            descriptionInput.requestFocus();
            descriptionInput.setSelected(true);
            return false;
        } else {
            descriptionInput.setError(null);
            descriptionInput.clearFocus();
            descriptionInput.setSelected(false);
        }
        return true;
    }

    private boolean isCategorySelected() {
        // Fails while the spinner still shows the placeholder at index 0, and shows a prompt.
        if (categorySpinner.getSelectedItemPosition() == 0) {
            AppUtils.logMessage(appActivity, "Select sponsor category");
            return false;
        }
        return true;
    }

    private void hideKeyboard() {
        // A focused view is needed for its window token; with nothing focused, no keyboard is
        // hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
