/*
 * Shows a match's or competition's media highlights in a filterable list and lets the user add new
 * ones. The owner id comes from the fragment arguments in onCreateView; setupHighlightList builds
 * the list and the All/Images/Videos filter, and a filter change re-requests the first page
 * through loadHighlights unless a request is already running. Adding starts at the floating button
 * or a dialog's close icon via showImageChooser; picked images are uploaded through the host
 * activity and come back in onMediaLoaded. Depending on selectThumbnail, onMediaLoaded either
 * opens the image title dialog or fills the thumbnail of the video dialog. Both kinds of highlight
 * are sent by uploadHighlight, which puts the new item at the top of the list when the current
 * filter would show it.
 */
package app.elmetec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.CompetitionListAdapter;
import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.MediaCallback;
import app.callbacks.MediaSelectListener;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.imageupload.ImageUploadActivity;
import listeners.DialogActionListener;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.CompeteMediaResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The three listener interfaces let the host activity, the app controller and the filter sheet
 * call back into this fragment; the same instance is handed out for each of them.
 */
public class MatchHighlightsFragment extends Fragment implements MediaSelectListener, MediaCallback, DialogActionListener {
    /**
     * Host activity, replaced in onAttach; the upload paths cast it to MatchDetailActivityNew,
     * PublicCompetitionDetailsActivity or ImageUploadActivity, so those paths need such a host.
     */
    private Context context;
    /**
     * Points at this fragment; passed to the host's handleImageResult so picked media is delivered
     * back here.
     */
    private MediaCallback spinnerListener;

    /**
     * Last highlights response received; the list itself is drawn from mDataSets.
     */
    CompeteMediaResponse response;
    private FloatingActionButton fab;
    private RecyclerView recyclerView;
    private TextView tvEmptyView;
    TextView tvTitle, tvEvent;
    Spinner spEvent;
    private ProgressDialog progressDialog;
    CompetitionListAdapter adapter;
    /**
     * Backing list for the adapter: a fresh load clears and refills it, an upload inserts at index
     * 0, and replaceItems is called after each change.
     */
    ArrayList<CompeteMediaResponse.DataObj> mDataSets = new ArrayList<>();
    ConstraintLayout clEvent;
    LinearLayout llFilter;
    /**
     * Id of the match or competition whose highlights are fetched and under which uploads are
     * stored; stays null when neither argument is present.
     */
    private String mUId;
    /**
     * Media filter sent to the server: "image", "video", or empty for all kinds, set from the
     * spinner position.
     */
    String mediaType = "";
    /**
     * True while a highlights request is outstanding; spinner changes skip loadHighlights while it
     * is set.
     */
    private boolean loading;
    /**
     * Thumbnail view of the currently open video dialog, filled by refreshThumbnail once a
     * thumbnail upload returns.
     */
    private ImageView ivThumbnail;
    /**
     * No-banner label of the currently open video dialog; hidden once a thumbnail is shown.
     */
    private LinearLayout llNoBannerLable;
    private MatchAssignment match = null;
    /**
     * Latest media the host uploaded: the image to title in the image dialog, or the thumbnail
     * attached to a video.
     */
    private MediaResponseModel responseModel;
    private boolean isCompetitionObject;
    private DialogActionListener mediaListener;
    /**
     * Set true by the gallery option and false by the camera and video options;
     * onRequestPermissionsResult opens the gallery when it is true and the camera otherwise.
     */
    private boolean camera;
    /**
     * Set by a thumbnail tap in the video dialog and cleared by the other dialog actions; while
     * true, onMediaLoaded updates that thumbnail instead of opening the image title dialog.
     */
    private boolean selectThumbnail;
    /**
     * Set once any highlights or upload response, success or error, has come back.
     */
    private boolean isLoaded;
    /** The file the camera was last asked to write its photo into. */
    private File photoFile;

    public MatchHighlightsFragment() {
    }

    /**
     * Stores the context early; onAttach later replaces it with the attached host.
     */
    public MatchHighlightsFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up only after the layout exists; the list itself is not built here.
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_videos, container, false);
        // The match travels in the host activity's intent rather than in the fragment arguments,
        // and stays null if the extra is absent.
        if (getActivity().getIntent() != null)
            match = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");

        Bundle data = getArguments();

        if (data != null) {
            // A competition host passes the whole Competition under "competeObjectDet" and its uid
            // is taken; other hosts pass the id directly as "muuid". If highlightsType is present
            // but not "competObj", the muuid key is still tried.
            if (data.containsKey("highlightsType")
                    && data.getString("highlightsType").equalsIgnoreCase("competObj")) {
                isCompetitionObject = true;
                Competition competeObj = (Competition) data.getSerializable("competeObjectDet");
                mUId = competeObj.getUid();
            } else if (data.containsKey("muuid")) {
                mUId = data.getString("muuid");
            }
        }

        return root;
    }

    private void initViews(View view) {
        // One non-cancelable progress dialog covers both loads and uploads; each request path
        // shows it and each callback dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Both references are this fragment, kept as fields so they can be handed to the host's
        // image handling and to the filter sheet.
        spinnerListener = this;
        mediaListener = this;

        recyclerView = view.findViewById(R.id.rv_listing);
        tvEmptyView = view.findViewById(R.id.tv_empty);
        spEvent = view.findViewById(R.id.sp_event);
        tvTitle = view.findViewById(R.id.tv_title);
        llFilter = view.findViewById(R.id.ll_filter);
        clEvent = view.findViewById(R.id.cl_event);
        tvEvent = view.findViewById(R.id.tv_event);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-borrows the host's button and re-applies its visibility and click
        // handling, undoing the hide done in onPause.
        updateFab();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fab != null)
            fab.setVisibility(View.GONE);
    }

    public void updateFab() {
        // The button belongs to the host; only a MatchDetailActivityNew host supplies one, and
        // only when it allows uploading. When uploading is not allowed, a button borrowed earlier
        // is hidden but still gets its click listener.
        if (context instanceof MatchDetailActivityNew) {
            if (((MatchDetailActivityNew) context).isAllowedUploading()) {
                fab = ((MatchDetailActivityNew) context).createMatchFab;
                fab.setImageDrawable(context.getResources().getDrawable(R.drawable.projector));
                fab.setVisibility(View.VISIBLE);
            } else if (fab != null)
                fab.setVisibility(View.GONE);

            if (fab != null) {
                // Tapping the button opens the camera, video and gallery chooser.
                fab.setOnClickListener(view -> onFabClick(view));
            }
        }
    }

    private void onFabClick(View view) {
        showImageChooser(getActivity());
    }

    /**
     * Builds the list and the media-type filter, then requests the first page. Must run after
     * initViews, since it uses the views found there.
     */
    public void setupHighlightList() {
        tvTitle.setText(context.getString(R.string.highlights));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created over mDataSets, which later loads and uploads update before
        // calling replaceItems.
        adapter = new CompetitionListAdapter(context, mDataSets, "media", getActivity(), false, null);
        recyclerView.setAdapter(adapter);

        ArrayList<UserTypes> mUserTypes = new ArrayList<>();
        mUserTypes.clear();
        // Positions map to kinds in onItemSelected: 0 is all, 1 images, 2 videos; changing this
        // order changes what is requested.
        mUserTypes.add(new UserTypes(0, "All"));
        mUserTypes.add(new UserTypes(1, "Images"));
        mUserTypes.add(new UserTypes(2, "Videos"));

        UserTypesSpinnerAdapter userSpinnerAdapter = new UserTypesSpinnerAdapter(context, mUserTypes);
        spEvent.setAdapter(userSpinnerAdapter);
        // Selecting position 0 before the listener is attached sets the default without an
        // animation; the tag mirrors the selected id as text.
        spEvent.setSelection(0, false);
        spEvent.setTag(String.valueOf(0));
        // Tapping the filter row opens a filter sheet instead of the spinner's own dropdown; the
        // choice comes back through onFilterSelected, which sets the spinner selection.
        clEvent.setOnClickListener(view -> showUserTypePicker(mUserTypes, view));

        spEvent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                UserTypes mUserTypes = (UserTypes) adapterView.getItemAtPosition(position);
                spEvent.setTag(String.valueOf(id));
                tvEvent.setText(mUserTypes.getTitle());

                // Example: choosing "Videos" (position 2) sets mediaType to "video" and reloads
                // from skip 0, replacing the list with videos only.
                if (position == 1)
                    mediaType = "image";
                else if (position == 2)
                    mediaType = "video";
                else
                    mediaType = "";

                // Skipped while a request is in flight, so a selection callback during a running
                // load does not send a second request.
                if (!loading)
                    loadHighlights(0, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Initial load with the default filter; the loading guard keeps a selection callback that
        // fires while it runs from duplicating it.
        if (!loading)
            loadHighlights(0, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Detaching and reattaching destroys and recreates this fragment's view, so onCreateView
        // and onViewCreated run again and the view fields are looked up afresh.
        if (isVisibleToUser) {
            // detach and attach again to refresh the fragment
            getFragmentManager()
                    .beginTransaction()
                    .detach(MatchHighlightsFragment.this)
                    .attach(MatchHighlightsFragment.this)
                    .commit();
        }
    }

    /**
     * Fetches one page of highlights for mUId and the current mediaType. skipCount is the server
     * offset, and only a call with skipCount 0 shows the blocking progress dialog. loadNext false
     * replaces the list and true appends to it; an empty page clears the list in either case.
     */
    private void loadHighlights(int skipCount, boolean loadNext) {
        if (NetworkUtils.isConnected(context)) {
            loading = true;
            // The callback is registered on the shared client instance just before the request,
            // and it acts only on responses tagged "getMatchHighlights".
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccess(Object result, String identifier) {
                    // Flags are cleared first, so any response, even one with another identifier,
                    // re-enables filter-triggered loads.
                    isLoaded = true;
                    loading = false;
                    if (identifier.equalsIgnoreCase("getMatchHighlights")) {
                        try {
                            CompeteMediaResponse response = (CompeteMediaResponse) result;
                            MatchHighlightsFragment.this.response = response;

                            if (response.getData() != null && response.getData().size() > 0) {
                                // Example: a page of 10 items with loadNext false clears the list
                                // and adds those 10; a following call with loadNext true would add
                                // its items after them.
                                if (!loadNext)
                                    mDataSets.clear();

                                mDataSets.addAll(response.getData());
                                adapter.replaceItems(mDataSets);
                                llFilter.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                tvEmptyView.setVisibility(View.GONE);
                            } else {
                                // An empty or missing page hides the list and shows the empty
                                // view, leaving the filter row as it was so the user can switch
                                // kinds.
                                mDataSets.clear();
                                if (adapter != null)
                                    adapter.replaceItems(null);

                                recyclerView.setVisibility(View.GONE);
                                tvEmptyView.setVisibility(View.VISIBLE);
                            }
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            recyclerView.setVisibility(View.GONE);
                            tvEmptyView.setVisibility(View.VISIBLE);
                            AppUtils.logMessage(context, e.toString());
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors leave the current list untouched; only the flags and the progress
                    // dialog are reset.
                    isLoaded = true;
                    loading = false;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }
            });
            // Only first-page loads block the screen; a page fetched with a non-zero offset loads
            // without the dialog.
            if (skipCount == 0)
                progressDialog.show();
            // The response arrives later through the listener above; loading stays true until
            // then.
            CricketApiClient.getInstance().fetchMatchHighlights(mUId, skipCount, mediaType);
        } else {
            // Without a connection nothing is requested and the loading flag is left unchanged.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Stores one highlight for the current owner; the request is sent with the field this.mUId.
     * Inside the callback, mediaType is this parameter, the uploaded kind ("image" or "video"),
     * not the filter field. thuViewhUrl is the optional video thumbnail, and alertDialog, if not
     * null, is closed on success.
     */
    private void uploadHighlight(String mUId, String title, String mediaUrl, String mediaType, String thuViewhUrl, AlertDialog alertDialog) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccess(Object result, String identifier) {
                    isLoaded = true;
                    if (identifier.equalsIgnoreCase("storeMatchHighlights")) {
                        try {
                            CompeteMediaResponse.DataObj uploadedHighlight = (CompeteMediaResponse.DataObj) result;
                            // The new item is put on top only if the current filter would show it.
                            // Example: uploading a video while the filter is Images (position 1)
                            // fails both tests, so the filter is reset to All, and its selection
                            // callback reloads the whole list instead.
                            if ((mediaType.equalsIgnoreCase("image") && spEvent.getSelectedItemPosition() != 2) ||
                                    (mediaType.equalsIgnoreCase("video") && spEvent.getSelectedItemPosition() != 1)) {
                                mDataSets.add(0, uploadedHighlight);
                                adapter.replaceItems(mDataSets);
                            } else {
                                spEvent.setSelection(0);
                            }

                            // Whichever branch ran, the list is made visible, since the first
                            // highlight of an owner with no highlights must replace the empty
                            // view.
                            recyclerView.setVisibility(View.VISIBLE);
                            tvEmptyView.setVisibility(View.GONE);
                            llFilter.setVisibility(View.VISIBLE);
                            AppUtils.logMessage(context, AppUtils.toTitleCase(mediaType).concat(" highlight uploaded successfully"));
                            if (alertDialog != null)
                                alertDialog.dismiss();
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            AppUtils.logMessage(context, e.toString());
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // An error keeps the upload dialog open so the entries can be sent again; only
                    // the progress dialog is dismissed.
                    isLoaded = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                }
            });
            // Shown for every upload, whereas loads show it only for the first page.
            progressDialog.show();
            CricketApiClient.getInstance().updateMatchHighlights2(this.mUId, title, mediaUrl, mediaType, thuViewhUrl);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 99 and 100 are handled here, and only when the first requested
        // permission was granted.
        if (requestCode == 99 ||
                requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The gallery option set camera to true, so a grant there opens the picker;
                // otherwise the grant came from the camera option.
                if (camera) {
                    openGallery();
                    return;
                }
                // For the camera, the full PERMISSIONS set is checked again, since only the first
                // result was looked at; anything still missing is requested again under
                // PERMISSION_CODE_1.
                if (context instanceof PublicCompetitionDetailsActivity) {
                    if (((PublicCompetitionDetailsActivity) context).hasPermissions(context, AppConstants.PERMISSIONS)) {
                        startCameraCapture();
                    } else {
                        ((PublicCompetitionDetailsActivity) context).requestPermissionsFor(AppConstants.PERMISSION_CODE_1);
                    }
                } else {
                    if (((MatchDetailActivityNew) context).hasPermissions(context, AppConstants.PERMISSIONS)) {
                        startCameraCapture();
                    } else {
                        ((MatchDetailActivityNew) context).requestPermissionsFor(AppConstants.PERMISSION_CODE_1);
                    }
                }
            }
        }
    }

    private void openGallery() {
        // The later setAction replaces ACTION_OPEN_DOCUMENT, so a GET_CONTENT chooser for a single
        // image is launched. It is started from the host activity with request code 3, so its
        // result goes to the host's onActivityResult, not to this fragment's.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3);
    }

    private void startCameraCapture() {
        dispatchTakePictureIntent();
    }

    /**
     * Launches the camera with request code 1 on this fragment, so the photo comes back in this
     * fragment's onActivityResult. Nothing is launched if no app handles the capture intent or the
     * host cannot create the target file.
     */
    void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Reset first, so a failed file creation leaves no earlier file behind for
            // onActivityResult to upload.
            photoFile = null;
            try {
                photoFile = ((ImageUploadActivity) getActivity()).createImageFile();
            } catch (IOException e) {
            }
            if (photoFile != null) {
                // The camera app writes straight into photoFile through a content URI; the
                // authority must equal the package name plus ".fileProvider", as declared for the
                // provider.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", photoFile));
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Results for 1888 and 2 are forwarded, and 100 only while the camera permissions are held.
     * They go to the host with this fragment as callback, so the loaded media comes back through
     * onMediaLoaded. A photo the camera wrote into photoFile (request code 1) is uploaded as media
     * of the host's uploadType, and also comes back through onMediaLoaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1888 ||
                requestCode == 2 ||
                (requestCode == 100 && ((ImageUploadActivity) getActivity()).hasPermissions(context, AppConstants.PERMISSIONS)))
            ((ImageUploadActivity) getActivity()).handleImageResult(requestCode, resultCode, data, null, spinnerListener, false);
        else if (requestCode == 1 && resultCode == Activity.RESULT_OK && photoFile != null) {
            AppController.getInstance().setMediaSelectListener(this::onMediaLoaded);
            AppController.getInstance().uploadAndShowImage(getActivity(), photoFile.getName(), null, ((ImageUploadActivity) getActivity()).uploadType, null, progressDialog, photoFile);
        }
    }

    @Override
    public void onFilterSelected(Object dataObj, Object selectedSpinner, int position, String tag) {
        if (selectedSpinner instanceof Spinner) {
            ((Spinner) selectedSpinner).setSelection(position);
        }
    }

    @Override
    public void onMediaSelected(MediaResponseModel model) {
        // Stores the media without opening any dialog.
        responseModel = model;
        progressDialog.dismiss();
    }

    @Override
    public void onMediaLoaded(MediaResponseModel model) {
        responseModel = model;
        progressDialog.dismiss();

        if (!selectThumbnail)
            showImageTitleDialog(context);
        else
            refreshThumbnail();
    }

    /**
     * Asks for a title for the image in responseModel, then stores it as an image highlight with
     * no thumbnail. Must be called after responseModel is set, since its URL is loaded for the
     * preview.
     */
    public void showImageTitleDialog(Context context) {
        selectThumbnail = false;
        AlertDialog alertDialog;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater li = LayoutInflater.from(context);
        View dialogView = li.inflate(R.layout.layout_popup_image_title, null);
        dialogBuilder.setView(dialogView);

        dialogBuilder.setCancelable(false);
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout lTitle = dialogView.findViewById(R.id.ll_parent);
        TextView tvRoundTitle = dialogView.findViewById(R.id.tv_round_name);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        ImageView tvRoundName = dialogView.findViewById(R.id.tv_round_order);
        EditText etTitle = dialogView.findViewById(R.id.et_round_name);
        Button button = dialogView.findViewById(R.id.btn_save);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        LinearLayout llBtn = dialogView.findViewById(R.id.ll_btn);

        lTitle.setBackground(this.context.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));
        llBtn.setBackground(this.context.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));

        ImageLoader.loadProfileImage(this.context, responseModel.getUrl(), tvRoundName);

        // Closing goes back to the chooser rather than only dismissing, so the user can pick
        // different media.
        ivClose.setOnClickListener(v -> {
            showImageChooser(getActivity());
            alertDialog.dismiss();
        });
        button.setOnClickListener(view -> {
            // An empty title keeps the dialog open and marks the field; a filled one uploads, and
            // uploadHighlight closes the dialog on success.
            if (etTitle.getText().toString().isEmpty()) {
                etTitle.setError("Enter title");
                etTitle.requestFocus();
                etTitle.setSelected(true);
            } else {
                uploadHighlight(mUId, etTitle.getText().toString(), responseModel.getUrl(), "image", null, alertDialog);
            }
        });

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // This inset background replaces the transparent one set after create and leaves a
        // 20-pixel transparent margin around the dialog content.
        InsetDrawable inset = new InsetDrawable(back, 20);
        alertDialog.getWindow().setBackgroundDrawable(inset);
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Collects a title, a URL and an optional thumbnail and stores them as a video highlight.
     * Clearing responseModel here means a video sent without tapping the banner carries a null
     * thumbnail rather than the last picked image.
     */
    public void showVideoUploadDialog(Context context) {
        AlertDialog alertDialog;
        selectThumbnail = false;
        responseModel = null;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater li = LayoutInflater.from(context);
        View dialogView = li.inflate(R.layout.bottom_sheet_rounds, null);
        dialogBuilder.setView(dialogView);

        dialogBuilder.setCancelable(false);
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout lTitle = dialogView.findViewById(R.id.ll_parent);
        // Kept in a field so refreshThumbnail can update this dialog after the thumbnail upload
        // returns.
        llNoBannerLable = dialogView.findViewById(R.id.ll_no_banner_lable);
        ConstraintLayout clBanner = dialogView.findViewById(R.id.cl_competition_banner);
        TextView tvRoundTitle = dialogView.findViewById(R.id.tv_round_name);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvRoundName = dialogView.findViewById(R.id.tv_round_order);
        EditText etTitle = dialogView.findViewById(R.id.et_round_name);
        EditText etUrl = dialogView.findViewById(R.id.et_round_order);
        Button button = dialogView.findViewById(R.id.btn_save);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        ImageView ivBanner = dialogView.findViewById(R.id.iv_banner);
        LinearLayout llBtn = dialogView.findViewById(R.id.ll_btn);

        clBanner.setVisibility(View.VISIBLE);

        lTitle.setBackground(this.context.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));
        llBtn.setBackground(this.context.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));

        tvTitle.setText("Upload Video Highlights");
        tvRoundTitle.setText("Video Title");
        tvRoundName.setText("Video URL");
        etTitle.setHint("Enter Title");
        etUrl.setHint("Enter URL");
        button.setText("Upload Video");

        // The URI input type gives the URL field a keyboard suited to web addresses.
        etUrl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        // Tapping the banner starts a thumbnail pick; the dialog stays open to receive it.
        clBanner.setOnClickListener(view -> onThumbnailClick(ivBanner, context, view));
        ivClose.setOnClickListener(v -> reopenImageChooser(alertDialog, v));
        button.setOnClickListener(view -> submitVideoHighlight(etTitle, etUrl, alertDialog, view));

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        alertDialog.getWindow().setBackgroundDrawable(inset);
        alertDialog.show();
    }

    /**
     * Offers camera, video link and gallery. It sets the host's uploadType to the highlight type,
     * so media picked from here is uploaded with that type. The activity must be an
     * ImageUploadActivity and, for the camera and gallery options, a
     * PublicCompetitionDetailsActivity or MatchDetailActivityNew.
     */
    public void showImageChooser(Activity activity) {
        selectThumbnail = false;
        AlertDialog alertDialog;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater li = LayoutInflater.from(activity);
        View dialogView = li.inflate(R.layout.layout_image_upload, null);
        dialogBuilder.setView(dialogView);

        dialogBuilder.setCancelable(false);
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        ImageView ivCamera = dialogView.findViewById(R.id.iv_camera);
        ImageView ivEvent = dialogView.findViewById(R.id.iv_video);
        ImageView ivGallery = dialogView.findViewById(R.id.iv_gallery);
        ((ImageUploadActivity) activity).uploadType = "match-moments";

        ivClose.setOnClickListener(v -> dismissDialog(alertDialog, v));
        ivCamera.setOnClickListener(view -> onCameraOptionClick(activity, alertDialog, view));
        ivEvent.setOnClickListener(view -> onVideoOptionClick(alertDialog, view));
        ivGallery.setOnClickListener(view -> onGalleryOptionClick(activity, alertDialog, view));

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        alertDialog.getWindow().setBackgroundDrawable(inset);
        alertDialog.show();
    }

    private static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * The camera needs the PERMISSIONS set. If it is missing, it is requested and the grant
     * returns in onRequestPermissionsResult; otherwise the host opens the source for
     * PERMISSION_CODE_1. The chooser closes in both cases.
     */
    private void onCameraOptionClick(Activity activity, AlertDialog alertDialog, View v) {
        camera = false;
        if (context instanceof PublicCompetitionDetailsActivity) {
            if (!((PublicCompetitionDetailsActivity) activity).hasPermissions(this.context, AppConstants.PERMISSIONS)) {
                ((PublicCompetitionDetailsActivity) activity).requestPermissionsFor(AppConstants.PERMISSION_CODE_1);
            } else {
                ((PublicCompetitionDetailsActivity) activity).openSourceByPermission(AppConstants.PERMISSION_CODE_1);
            }
        } else {
            if (!((MatchDetailActivityNew) activity).hasPermissions(this.context, AppConstants.PERMISSIONS)) {
                ((MatchDetailActivityNew) activity).requestPermissionsFor(AppConstants.PERMISSION_CODE_1);
            } else {
                ((MatchDetailActivityNew) activity).openSourceByPermission(AppConstants.PERMISSION_CODE_1);
            }
        }
        alertDialog.dismiss();
    }

    /**
     * Video highlights are entered as a link, so no permission is needed; the chooser is replaced
     * by the video dialog.
     */
    private void onVideoOptionClick(AlertDialog alertDialog, View v) {
        camera = false;
        showVideoUploadDialog(context);
        alertDialog.dismiss();
    }

    /**
     * The gallery needs only STORAGE_PERMISSIONS under PERMISSION_CODE_2; camera is set true so
     * that a later grant opens the gallery picker.
     */
    private void onGalleryOptionClick(Activity activity, AlertDialog alertDialog, View v) {
        camera = true;
        if (context instanceof PublicCompetitionDetailsActivity) {
            if (!((PublicCompetitionDetailsActivity) activity).hasPermissions(this.context, AppConstants.STORAGE_PERMISSIONS)) {
                ((PublicCompetitionDetailsActivity) activity).requestPermissionsFor(AppConstants.PERMISSION_CODE_2);
            } else {
                ((PublicCompetitionDetailsActivity) activity).openSourceByPermission(AppConstants.PERMISSION_CODE_2);
            }
        } else {
            if (!((MatchDetailActivityNew) activity).hasPermissions(this.context, AppConstants.STORAGE_PERMISSIONS)) {
                ((MatchDetailActivityNew) activity).requestPermissionsFor(AppConstants.PERMISSION_CODE_2);
            } else {
                ((MatchDetailActivityNew) activity).openSourceByPermission(AppConstants.PERMISSION_CODE_2);
            }
        }
        alertDialog.dismiss();
    }

    /**
     * Switches the host's uploadType to the thumbnail type and sets selectThumbnail, so the next
     * onMediaLoaded fills ivThumbnail instead of opening the title dialog. The flag stays set
     * until another dialog action clears it.
     */
    private void onThumbnailClick(ImageView ivThumbnail, Context context, View view) {
        selectThumbnail = true;
        this.ivThumbnail = ivThumbnail;
        ((ImageUploadActivity) context).uploadType = "match-moments-thumbnail";
        if (context instanceof PublicCompetitionDetailsActivity) {
            if (((PublicCompetitionDetailsActivity) context).hasPermissions(this.context, AppConstants.STORAGE_PERMISSIONS)) {
                ((PublicCompetitionDetailsActivity) context).openSourceByPermission(AppConstants.PERMISSION_CODE_2);
            } else {
                ((PublicCompetitionDetailsActivity) context).requestPermissionsFor(AppConstants.PERMISSION_CODE_2);
            }
        } else {
            if (((MatchDetailActivityNew) context).hasPermissions(this.context, AppConstants.STORAGE_PERMISSIONS)) {
                ((MatchDetailActivityNew) context).openSourceByPermission(AppConstants.PERMISSION_CODE_2);
            } else {
                ((MatchDetailActivityNew) context).requestPermissionsFor(AppConstants.PERMISSION_CODE_2);
            }
        }
    }

    /**
     * Does nothing if no media has come back; the image is loaded only while a video dialog's
     * thumbnail view is known.
     */
    private void refreshThumbnail() {
        if (responseModel != null) {
            if (ivThumbnail != null) {
                ImageLoader.loadProfileImage(context, responseModel.getUrl(), ivThumbnail);
            }
            if (llNoBannerLable != null)
                llNoBannerLable.setVisibility(View.GONE);
        }
    }

    /**
     * The title is checked before the URL, so each tap flags only the first empty field. The URL
     * is sent as entered, with no format check, and the thumbnail is whatever media last came
     * back, if any.
     */
    private void submitVideoHighlight(EditText etTitle, EditText etUrl, AlertDialog alertDialog, View view) {
        selectThumbnail = false;
        if (etTitle.getText().toString().isEmpty()) {
            etTitle.setError("Enter title");
            etTitle.requestFocus();
            etTitle.setSelected(true);
        } else if (etUrl.getText().toString().isEmpty()) {
            etUrl.setError("Enter URL");
            etUrl.requestFocus();
            etUrl.setSelected(true);
        } else {
            String thumbnailUrl = null;
            if (responseModel != null && responseModel.getUrl() != null)
                thumbnailUrl = responseModel.getUrl();
            uploadHighlight(mUId, etTitle.getText().toString(), etUrl.getText().toString(), "video", thumbnailUrl, alertDialog);
        }
    }

    /**
     * Like the close icon in the image dialog: returns to the chooser and drops this dialog with
     * its entries.
     */
    private void reopenImageChooser(AlertDialog alertDialog, View view) {
        selectThumbnail = false;
        showImageChooser(getActivity());
        alertDialog.dismiss();
    }


    /**
     * The sheet is given spEvent and this fragment, so the chosen row comes back in
     * onFilterSelected and is applied to the spinner.
     */
    private void showUserTypePicker(ArrayList<UserTypes> typesArrayList, View view) {
        FilterSheetLauncher.openFilterSheet(getActivity(), FilterSheetLauncher.createFilterArgs(typesArrayList, null), mediaListener, spEvent, getParentFragmentManager());
    }

}
