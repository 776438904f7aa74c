/*
 * Lists a match's or competition's highlights in a filterable grid and lets the user add new image
 * or video highlights to it. The view is bound in onViewCreated, and setupHighlights then builds
 * the adapter and the All/Images/Videos spinner and loads page 0 through the shared
 * CricketApiClient singleton. Uploads start from the FAB or the options dialog. The host activity
 * supplies camera, gallery and permission handling, and the chosen media comes back through the
 * MediaCallback methods. The flags pickFromGallery and thumbnailMode are set before each pick and
 * decide how later permission and media callbacks are routed.
 */
package app.filter;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

import com.drareren.crickslab.Models.CompeteMediaResponse;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.TournamentHighlightsObj;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class HighlightsFragment extends Fragment implements MediaSelectListener, MediaCallback, DialogActionListener {

    /**
     * Backing list for the adapter, which receives this same list in setupHighlights; fetches and
     * uploads change it and then push it back with replaceItems.
     */
    ArrayList<CompeteMediaResponse.DataObj> highlights = new ArrayList<>();

    private RecyclerView recyclerView;
    CompetitionListAdapter adapter;
    LinearLayout filterLayout;
    Spinner filterSpinner;
    ConstraintLayout eventLayout;
    TextView titleText;
    TextView eventText;
    private TextView emptyText;
    private LinearLayout noBannerLabel;
    private boolean pickFromGallery;
    /**
     * True while a highlights request is in flight; spinner changes and setupHighlights skip
     * starting a second fetch while it is set.
     */
    private boolean loading;
    private boolean dataLoaded;
    private ProgressDialog progressDialog;
    /**
     * Last media returned by the host's picker; its URL becomes the image URL of an image
     * highlight or the thumbnail of a video highlight.
     */
    private MediaResponseModel mediaModel;
    private String matchUid;
    private Context hostContext;
    /**
     * When true, the next onMediaLoaded puts the picked image into the video dialog's thumbnail
     * instead of opening the image title dialog.
     */
    private boolean thumbnailMode;
    private MatchAssignment match;
    private ImageView thumbnailView;
    private MediaCallback selectionListener;
    private DialogActionListener pickerCallback;
    private FloatingActionButton fab;
    CompeteMediaResponse lastResponse;
    /**
     * Media filter sent to the server: "" for All, "image" or "video", set from the spinner
     * position.
     */
    String mediaType = "";
    private boolean competitionHighlights = false;

    /**
     * Stores the context at once; onAttach overwrites it with the attaching context in any case.
     */
    public HighlightsFragment(Context context) {
        hostContext = context;
    }

    /**
     * No-argument constructor, which the fragment framework needs to recreate the fragment;
     * hostContext is then set only in onAttach.
     */
    public HighlightsFragment() {
    }

    /**
     * Closing the video dialog returns to the upload options menu rather than leaving the flow
     * entirely.
     */
    private void onCloseUploadDialog(AlertDialog dialog, View v) {
        thumbnailMode = false;
        showUploadOptions(getActivity());
        dialog.dismiss();
    }

    /**
     * Checks title first, then URL, so only the first empty field gets an error. The thumbnail is
     * optional: it is the picked image URL if one was loaded through the thumbnail area, otherwise
     * null.
     */
    private void onUploadVideoClicked(EditText titleTxt, EditText urlTxt, AlertDialog dialog, View v) {
        thumbnailMode = false;
        if (titleTxt.getText().toString().isEmpty()) {
            titleTxt.setError("Enter title");
            titleTxt.requestFocus();
            titleTxt.setSelected(true);
        } else if (urlTxt.getText().toString().isEmpty()) {
            urlTxt.setError("Enter URL");
            urlTxt.requestFocus();
            urlTxt.setSelected(true);
        } else {
            String thumb = mediaModel != null && mediaModel.getUrl() != null ? mediaModel.getUrl() : null;
            uploadHighlight(matchUid, titleTxt.getText().toString(), urlTxt.getText().toString(), "video", thumb, dialog);
        }
    }

    /**
     * Opens the filter sheet with the spinner's items; the sheet reports back through
     * pickerCallback, which is this fragment's onFilterSelected.
     */
    private void onFilterClicked(ArrayList<UserTypes> filterItems, View v) {
        FilterSheetLauncher.openFilterSheet(getActivity(), FilterSheetLauncher.createFilterArgs(filterItems, null), pickerCallback, filterSpinner, getParentFragmentManager());
    }

    private void onFabClicked(View v) {
        showUploadOptions(getActivity());
    }

    /**
     * The later setAction replaces ACTION_OPEN_DOCUMENT, so the chooser is built for
     * ACTION_GET_CONTENT with an image type. The host activity starts it with request code 3, so
     * the result goes to the activity, not to this fragment.
     */
    private void openGalleryPicker() {
        Intent pictureActionIntent = new Intent(
                Intent.ACTION_OPEN_DOCUMENT);
        pictureActionIntent.setType("image/*");
        pictureActionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        pictureActionIntent.setAction(Intent.ACTION_GET_CONTENT);
        getActivity().startActivityForResult(
                Intent.createChooser(pictureActionIntent, "Select Picture"), 3);
    }

    /**
     * Runs only when a media model exists. It fills the thumbnail view captured by
     * onThumbnailClicked and hides the "no banner" label taken from the open video dialog.
     */
    private void showThumbnail() {
        if (mediaModel != null) {
            if (thumbnailView != null) {
                ImageLoader.loadProfileImage(hostContext, mediaModel.getUrl(), thumbnailView);
            }
            if (noBannerLabel != null) noBannerLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one page of highlights for matchUid using the current mediaType filter. When
     * hasMorePages is false the list is replaced; when true the page is appended. Example: page 0
     * with 10 items gives 10 rows, and a later page with 5 items and hasMorePages true gives 15.
     * Every call in this class passes (0, false).
     */
    private void fetchHighlights(int currentPageIndex, boolean hasMorePages) {
        if (NetworkUtils.isConnected(hostContext)) {
            loading = true;
            // The listener must be set on the singleton before the request below, because the
            // client reports to whichever listener was set last; an upload started meanwhile would
            // take over the callbacks.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String result) {
                    dataLoaded = true;
                    loading = false;
                    AppUtils.logMessage(hostContext, result);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(Object result, String apiName) {
                    dataLoaded = true;
                    loading = false;

                    // Ignores responses for other API names, although loading is already cleared
                    // for them.
                    if (apiName.equalsIgnoreCase("getMatchHighlights")) {
                        try {

                            CompeteMediaResponse matchEventsResponse = (CompeteMediaResponse) result;
                            // Keeps the whole response, not just its data list.
                            lastResponse = matchEventsResponse;

                            // An empty or null page clears the adapter. The highlights field is
                            // also cleared unless this page is appended.
                            if (matchEventsResponse.getData() != null && matchEventsResponse.getData().size() > 0) {
                                if (!hasMorePages)
                                    highlights.clear();
                                highlights.addAll(matchEventsResponse.getData());
                                // Shows the filter row once results exist, so the row stays hidden
                                // until the first non-empty page.
                                adapter.replaceItems(highlights);

                                filterLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                            } else {
                                if (!hasMorePages)
                                    highlights.clear();
                                if (adapter != null) {
                                    adapter.replaceItems(null);
                                }
                                recyclerView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            AppUtils.logMessage(hostContext, e.toString());
                            progressDialog.dismiss();
                        }
                    }
                }
            });

            // Only the first page shows the blocking progress dialog; appended pages load
            // silently.
            if (currentPageIndex == 0)
                progressDialog.show();

            TournamentHighlightsObj filter = new TournamentHighlightsObj();
            if (mediaType.isEmpty())
                mediaType = "";
            filter.setMediaType(mediaType);
            CricketApiClient.getInstance().fetchTournamentHighlights(matchUid, currentPageIndex, filter);
        } else {
            AppUtils.logMessage(hostContext, AppConstants.noInternetMessage);
        }
    }


    /**
     * The mediaType parameter hides the field of the same name, so the checks below use the
     * uploaded item's type, not the current filter. The request itself uses the matchUid field,
     * not the parameter.
     */
    private void uploadHighlight(String matchUid, String matchTitle, String matchImgUrl, String mediaType, String thumbUrl, AlertDialog dialog) {
        if (NetworkUtils.isConnected(hostContext)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String result) {
                    dataLoaded = true;
                    AppUtils.logMessage(hostContext, result);
                    progressDialog.dismiss();

                }

                @Override
                public void onSuccess(Object result, String apiName) {
                    dataLoaded = true;
                    if (apiName.equalsIgnoreCase("storeMatchHighlights")) {
                        try {
                            CompeteMediaResponse.DataObj highlight = (CompeteMediaResponse.DataObj) result;
                            // Spinner positions are 0 All, 1 Images, 2 Videos. The new item is
                            // added at the top only if the current filter would show it. Example:
                            // with Videos selected (2), an image upload takes the else branch and
                            // setSelection(0) switches to All, which fires onItemSelected and
                            // reloads page 0 unfiltered.
                            if ((mediaType.equalsIgnoreCase("image") && filterSpinner.getSelectedItemPosition() != 2)
                                    || (mediaType.equalsIgnoreCase("video") && filterSpinner.getSelectedItemPosition() !=1)) {
                                highlights.add(0, highlight);
                                adapter.replaceItems(highlights);
                            } else {
                                filterSpinner.setSelection(0);
                            }

                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            filterLayout.setVisibility(View.VISIBLE);

                            AppUtils.logMessage(hostContext, AppUtils.toTitleCase(mediaType).concat(" highlight uploaded successfully"));

                            // The dialog is null when no input dialog opened the upload; the
                            // progress dialog is dismissed in every outcome.
                            if (dialog != null)
                                dialog.dismiss();
                            progressDialog.dismiss();


                        } catch (Exception e) {
                            AppUtils.logMessage(hostContext, e.toString());
                            progressDialog.dismiss();
                        }
                    }
                }
            });

            // Uploads always show the blocking progress dialog, unlike fetches after page 0.
            progressDialog.show();
            CricketApiClient.getInstance().updateMatchHighlights2(this.matchUid, matchTitle, matchImgUrl, mediaType, thumbUrl);
        } else {
            AppUtils.logMessage(hostContext, AppConstants.noInternetMessage);
        }
    }

    private void startCamera() {
        dispatchTakePicture();
    }

    /**
     * Must run before any fetch or upload, since those dismiss and show progressDialog. Setting
     * both callback fields to this makes media results and filter picks come back to this
     * fragment.
     */
    private void bindViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(hostContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        selectionListener = this;
        pickerCallback = this;

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_listing);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        filterSpinner = (Spinner) view.findViewById(R.id.sp_event);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        filterLayout = (LinearLayout) view.findViewById(R.id.ll_filter);
        eventLayout = (ConstraintLayout) view.findViewById(R.id.cl_event);
        eventText = (TextView) view.findViewById(R.id.tv_event);
    }

    /**
     * Saves the picked image as an image highlight, using the model's URL as the media URL and no
     * thumbnail. mediaModel must be set, which onMediaLoaded does before opening the title dialog.
     */
    private void onSaveThumbnailClicked(EditText titleTxt, AlertDialog dialog, View v) {
        if (titleTxt.getText().toString().isEmpty()) {
            titleTxt.setError("Enter title");
            titleTxt.requestFocus();
            titleTxt.setSelected(true);
        } else {
            uploadHighlight(matchUid, titleTxt.getText().toString(), mediaModel.getUrl(), "image", null, dialog);
        }
    }

    /**
     * Leaving the title dialog goes back to the upload options menu.
     */
    private void onPopupCloseClicked(AlertDialog dialog, View v) {
        showUploadOptions(getActivity());
        dialog.dismiss();
    }

    private static void onDismissClicked(AlertDialog dialog, View v) { dialog.dismiss(); }

    /**
     * Marks the camera path so onRequestPermissionsResult starts the camera. The host type is
     * decided from hostContext but the cast is made on host, so both must be the same activity.
     * Camera uses requiredPermissions and typeCodeOne.
     */
    private void onCameraOptionClicked(Activity host, AlertDialog dialog, View v) {
        pickFromGallery = false;
        if (hostContext instanceof PublicCompetitionDetailsActivity) {
            PublicCompetitionDetailsActivity activity = (PublicCompetitionDetailsActivity) host;
            if (activity.hasPermissions(hostContext, AppConstants.requiredPermissions))
                activity.openSourceByPermission(AppConstants.typeCodeOne);
            else
                activity.requestPermissionsFor(AppConstants.typeCodeOne);
        } else {
            MatchDetailActivityNew activity = (MatchDetailActivityNew) host;
            if (activity.hasPermissions(hostContext, AppConstants.requiredPermissions))
                activity.openSourceByPermission(AppConstants.typeCodeOne);
            else
                activity.requestPermissionsFor(AppConstants.typeCodeOne);
        }
        dialog.dismiss();
    }

    /**
     * Clears any earlier picked media so a previous image is not sent as the new video's
     * thumbnail.
     */
    private void onVideoOptionClicked(AlertDialog dialog, View v) {
        pickFromGallery = false;
        mediaModel = null;
        showVideoUploadDialog(hostContext);
        dialog.dismiss();
    }

    /**
     * Marks the gallery path so a later permission grant opens the picker; gallery uses
     * storagePermissions and typeCodeTwo.
     */
    private void onGalleryOptionClicked(Activity host, AlertDialog dialog, View v) {
        pickFromGallery = true;
        if (hostContext instanceof PublicCompetitionDetailsActivity) {
            PublicCompetitionDetailsActivity activity = (PublicCompetitionDetailsActivity) host;
            if (activity.hasPermissions(hostContext, AppConstants.storagePermissions))
                activity.openSourceByPermission(AppConstants.typeCodeTwo);
            else
                activity.requestPermissionsFor(AppConstants.typeCodeTwo);
        } else {
            MatchDetailActivityNew activity = (MatchDetailActivityNew) host;
            if (activity.hasPermissions(hostContext, AppConstants.storagePermissions))
                activity.openSourceByPermission(AppConstants.typeCodeTwo);
            else
                activity.requestPermissionsFor(AppConstants.typeCodeTwo);
        }
        dialog.dismiss();
    }

    /**
     * Puts the flow in thumbnail mode and stores the dialog's image view so the picked image lands
     * there. uploadType is set to the thumbnail variant before the picker opens. When permission
     * is already held the picker opens and the method returns; otherwise permission is requested
     * through the host.
     */
    private void onThumbnailClicked(ImageView thumbnailImg, Context host, View v) {
        thumbnailMode = true;
        pickFromGallery = true;
        thumbnailView = thumbnailImg;
        ((ImageUploadActivity) host).uploadType = "match-moments-thumbnail";
        if (host instanceof PublicCompetitionDetailsActivity) {
            PublicCompetitionDetailsActivity activity = (PublicCompetitionDetailsActivity) host;
            if (activity.hasPermissions(hostContext, AppConstants.storagePermissions)) {
                activity.openSourceByPermission(AppConstants.typeCodeTwo);
                return;
            }
        } else {
            MatchDetailActivityNew activity = (MatchDetailActivityNew) host;
            if (activity.hasPermissions(hostContext, AppConstants.storagePermissions)) {
                activity.openSourceByPermission(AppConstants.typeCodeTwo);
                return;
            }
        }
        ((ImageUploadActivity) host).requestPermissionsFor(AppConstants.typeCodeTwo);
    }

    /**
     * Called by the filter sheet; action is used as the spinner position. If the position changes,
     * the spinner listener fires and reloads.
     */
    @Override public void onFilterSelected(Object context, Object component, int action, String extra) {
        if (component instanceof Spinner) {
            ((Spinner) component).setSelection(action);
        }
    }

    /**
     * Asks for a title for the picked image and previews it. mediaModel must not be null here. The
     * dialog cannot be cancelled, so it ends only through close or save.
     */
    public void showTitleDialog(Context context) {
        thumbnailMode = false;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_popup_image_title, null);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);

        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        TextView lblRnd = (TextView) view.findViewById(R.id.tv_round_name);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        ImageView img = (ImageView) view.findViewById(R.id.tv_round_order);
        EditText min = (EditText) view.findViewById(R.id.et_round_name);
        Button btnAdd = (Button) view.findViewById(R.id.btn_save);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.ll_btn);
        // Gets a fresh drawable from resources for each layout.
        parentLayout.setBackground(hostContext.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));
        btnLayout.setBackground(hostContext.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));

        ImageLoader.loadProfileImage(hostContext, mediaModel.getUrl(), img);

        close.setOnClickListener((v) -> onPopupCloseClicked(dialog, v));
        btnAdd.setOnClickListener((v) -> onSaveThumbnailClicked(min, dialog, v));

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // Replaces the transparent background set earlier with one inset by 20 pixels, giving the
        // dialog a margin from the window edges.
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Entry menu of the upload flow with camera, video, gallery and close. Opening it resets
     * thumbnail mode. It sets the host's uploadType to the plain variant, which onThumbnailClicked
     * overrides for thumbnails. The context must be an ImageUploadActivity.
     */
    public void showUploadOptions(Activity context) {
        thumbnailMode = false;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_image_upload, null);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);

        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cancel = view.findViewById(R.id.iv_close);
        ImageView camera = view.findViewById(R.id.iv_camera);
        ImageView video = view.findViewById(R.id.iv_video);
        ImageView gallery = view.findViewById(R.id.iv_gallery);

        ((ImageUploadActivity) context).uploadType = "match-moments";

        cancel.setOnClickListener((v) -> onDismissClicked(dialog, v));
        camera.setOnClickListener((v) -> onCameraOptionClicked(context, dialog, v));
        video.setOnClickListener((v) -> onVideoOptionClicked(dialog, v));
        gallery.setOnClickListener((v) -> onGalleryOptionClicked(context, dialog, v));

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * Reuses a generic form layout and relabels it for a video title and URL. The tappable banner
     * area picks an optional thumbnail. noBannerLabel is taken from this dialog, so showThumbnail
     * affects the dialog opened last.
     */
    public void showVideoUploadDialog(Context context) {
        thumbnailMode = false;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bottom_sheet_rounds, null);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);

        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        noBannerLabel = (LinearLayout) view.findViewById(R.id.ll_no_banner_lable);
        ConstraintLayout thumbLayout = (ConstraintLayout) view.findViewById(R.id.cl_competition_banner);
        TextView lblRnd = (TextView) view.findViewById(R.id.tv_round_name);
        TextView title = (TextView) view.findViewById(R.id.tv_title);

        TextView itemTitle = (TextView) view.findViewById(R.id.tv_round_order);
        EditText itemTitleTxt = (EditText) view.findViewById(R.id.et_round_name);
        EditText urlTxt = (EditText) view.findViewById(R.id.et_round_order);
        Button uploadButton = (Button) view.findViewById(R.id.btn_save);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        ImageView thumb = (ImageView) view.findViewById(R.id.iv_banner);
        LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.ll_btn);

        thumbLayout.setVisibility(View.VISIBLE);
        parentLayout.setBackground(hostContext.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));
        btnLayout.setBackground(hostContext.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));

        title.setText("Upload Video Highlights");
        lblRnd.setText("Video Title");
        itemTitle.setText("Video URL");

        itemTitleTxt.setHint("Enter Title");
        urlTxt.setHint("Enter URL");

        uploadButton.setText("Upload Video");
        // The URI input type gives a keyboard suited to typing the link.
        urlTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        thumbLayout.setOnClickListener((v) -> onThumbnailClicked(thumb, context,v));
        close.setOnClickListener((v) -> onCloseUploadDialog(dialog, v));
        uploadButton.setOnClickListener((v) -> onUploadVideoClicked(itemTitleTxt, urlTxt, dialog, v));

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * Starts the camera only when an app can handle the capture intent and the host created the
     * output file. If file creation throws, photoFile stays null and nothing is launched. The
     * photo is written to a FileProvider URI whose authority is the package name plus
     * ".fileProvider". Request code 1 is used.
     */
    void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(hostContext.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ((ImageUploadActivity) getActivity()).createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(hostContext, hostContext.getPackageName() + ".fileProvider", photoFile));
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Needs bindViews to have run, since it uses the bound title, list and spinner. The single
     * span makes the staggered grid a one-column list.
     */
    public void setupHighlights() {
        titleText.setText(hostContext.getString(R.string.highlights));
        int mSpanCount = 1;
        StaggeredGridLayoutManager gaggeredGridLayoutManager =
                new StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CompetitionListAdapter(hostContext, highlights, "media", getActivity(), false, null);

        recyclerView.setAdapter(adapter);

        ArrayList<UserTypes> spinnerList = new ArrayList<>();
        spinnerList.clear();
        spinnerList.add(new UserTypes(0, "All"));
        spinnerList.add(new UserTypes(1, "Images"));
        spinnerList.add(new UserTypes(2, "Videos"));

        UserTypesSpinnerAdapter spinneradapter = new UserTypesSpinnerAdapter(hostContext, spinnerList);
        filterSpinner.setAdapter(spinneradapter);
        // Passing false for animate sets the initial selection without animation; the listener is
        // attached afterwards.
        filterSpinner.setSelection(0, false);
        filterSpinner.setTag(String.valueOf(0));
        eventText.setText("All      ");

        eventLayout.setOnClickListener((v) -> onFilterClicked(spinnerList, v));

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                UserTypes selectedUserType = (UserTypes) parent.getItemAtPosition(position);
                filterSpinner.setTag(String.valueOf(itemId));
                eventText.setText(selectedUserType.getTitle());
                // Maps the position to the server filter. Example: position 2 gives "video";
                // position 0 gives "", meaning All. Each change reloads from page 0, replacing the
                // list.
                mediaType = (position == 1 ? "image" : (position == 2 ? "video" : ""));
                if (!loading)
                    fetchHighlights(0, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Initial load for the All filter, skipped if a request is already running.
        if (!loading)
            fetchHighlights(0, false);
    }

    /**
     * Stores the model and only closes the progress dialog, without opening any follow-up dialog
     * as onMediaLoaded does.
     */
    @Override
    public void onMediaSelected(MediaResponseModel model) {
        mediaModel = model;
        progressDialog.dismiss();
    }

    /**
     * Only a MatchDetailActivityNew host gets a FAB, and it is the activity's own button, reused.
     * When uploading is not allowed, a FAB taken earlier is hidden. The click listener is set
     * again on every resume so the button opens this fragment's upload options.
     */
    public void updateFab() {
        if (hostContext instanceof MatchDetailActivityNew) {
            MatchDetailActivityNew host = (MatchDetailActivityNew) hostContext;
            if (host.isAllowedUploading()) {
                fab = host.createMatchFab;
                fab.setImageDrawable(host.getResources().getDrawable(R.drawable.projector));
                fab.setVisibility(View.VISIBLE);
            } else if (fab != null) {
                fab.setVisibility(View.GONE);
            }
            if (fab != null) fab.setOnClickListener((v) -> onFabClicked(v));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only these request codes to the host's image handler, passing this fragment as
        // the listener so the result comes back through the media callbacks. Code 100 is dropped
        // unless all requiredPermissions are held.
        if (requestCode == 1888 || requestCode == 2 || requestCode == 100) {
            if (requestCode == 100 && !((ImageUploadActivity) getActivity()).hasPermissions(hostContext, AppConstants.requiredPermissions)) {
                return;
            }
            ((ImageUploadActivity) getActivity()).handleImageResult(requestCode, resultCode, data, null, selectionListener, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach refreshes the context used for API calls, dialogs and resources.
        hostContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the match passed to the host activity. The highlights target is then chosen from
        // the arguments: a Competition's uid for "competObj", else the "muuid" string. With
        // neither, matchUid stays null.
        if (getActivity().getIntent() != null) {
            match = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");
        }
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("highlightsType") && args.getString("highlightsType").equalsIgnoreCase("competObj")) {
                competitionHighlights = true;
                matchUid = ((Competition) args.getSerializable("competeObjectDet")).getUid();
            } else if (args.containsKey("muuid"))
                matchUid = args.getString("muuid");
        }

        return inflater.inflate(R.layout.fragment_videos, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the shared FAB so it does not stay visible for other screens of the host.
        if (fab != null) fab.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, so the camera path checks the full
        // requiredPermissions set again and asks once more if any is missing. pickFromGallery, set
        // when the option was chosen, decides between camera and gallery.
        if ((requestCode == 99 || requestCode == 100)
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!pickFromGallery) {
                if (hostContext instanceof PublicCompetitionDetailsActivity) {
                    if (((PublicCompetitionDetailsActivity) hostContext).hasPermissions(hostContext, AppConstants.requiredPermissions)) {
                        startCamera();
                    } else {
                        ((PublicCompetitionDetailsActivity) hostContext).requestPermissionsFor(AppConstants.typeCodeOne);
                    }
                } else {
                    if (((MatchDetailActivityNew) hostContext).hasPermissions(hostContext, AppConstants.requiredPermissions)) {
                        startCamera();
                    } else {
                        ((MatchDetailActivityNew) hostContext).requestPermissionsFor(AppConstants.typeCodeOne);
                    }
                }
            } else {
                openGalleryPicker();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the FAB follows the host's current upload permission.
        updateFab();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds views here because they exist only after onCreateView has inflated the layout.
        bindViews(view);
    }

    @Override
    public void onMediaLoaded(MediaResponseModel model) {
        mediaModel = model;
        progressDialog.dismiss();
        if (!thumbnailMode)
            showTitleDialog(hostContext);
        else
            showThumbnail();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Detaching and reattaching in one transaction destroys and rebuilds the view, so each
        // time the page becomes visible onCreateView and onViewCreated run again and the views are
        // bound anew.
        if (visible) {
            FragmentManager fragMan = getFragmentManager();
            FragmentTransaction fragTransaction = fragMan.beginTransaction();
            fragTransaction.detach(this);
            fragTransaction.attach(this);
            fragTransaction.commit();
        }
    }
}
