/*
 * Shows one group of live-stream overlays for a match and lets the user push a chosen overlay to
 * the stream. It also lets the user create new caption or social-post items from a bottom sheet.
 * onCreateView reads the group, stream key and match id from the arguments, and initViews builds
 * either a three-column circle grid or a one-column feed. Row taps come back through
 * onTaggedResult, which either opens a popup of child choices or sends the selection at once
 * through ApiRepository. The create form can upload a cropped camera image through AppController,
 * saves through OverlayRepository and prepends the returned item to the feed. selectedOverlayKey
 * and childDialog are shared between showChildPopup and the child branch of onTaggedResult, so a
 * popup must be shown before a child result arrives.
 */
package app.overlay.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Commentator.Models.OverlaysChildObject;
import com.drareren.crickslab.Commentator.Models.OverlaysChildObjectItems;
import com.drareren.crickslab.Commentator.Models.OverlaysGroupsModel;
import com.drareren.crickslab.Commentator.Models.OverlaysItemDataModel;
import com.drareren.crickslab.Commentator.Models.OverlaysItemModel;
import com.drareren.crickslab.Commentator.OverlaysController;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.canhub.cropper.CropImageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

import app.image.ImageLoader;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.callbacks.MatchDataListener;
import app.callbacks.MediaSelectListener;
import app.callbacks.ResultCallback;
import app.callbacks.TaggedResultListener;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

import imagepicker.CropLifecycleHelper;
import imagepicker.LifecycleListener;

import picker.CropLifecycleHelperImpl;

import app.constants.AppConstants;
import app.constants.FileUtilsKt;

import app.network.ApiRepository;
import app.network.OverlayRepository;

/**
 * A fragment representing a list of Items.
 */
public class LiveOverlaysFragment extends Fragment implements TaggedResultListener, MediaSelectListener, LifecycleListener {
    private ProgressDialog progressDialog;
    private Context context;
    private RecyclerView overlaysList;
    private OverlayFeedAdapter feedAdapter;
    private OverlayTypeAdapter circleAdapter;
    private GridLayoutManager gridManager;
    OverlaysGroupsModel overlayGroup;
    String streamKey;
    /**
     * Set by showChildPopup and read when a child item is tapped, so the child selection is sent
     * under its parent overlay's key.
     */
    String selectedOverlayKey;
    Dialog childDialog;
    private View bottomSheet;
    FloatingActionButton createFab;
    private int matchId;
    TextView emptyText;
    /**
     * Filled by onMediaSelected after an image upload; submitForm uses its path as the logo of a
     * new social post, or null when nothing was picked.
     */
    private MediaResponseModel pickedMedia;
    ImageView previewImage;
    /**
     * Receives crop results from cropLauncher and hands the cropped file to onImagePicked; it is
     * attached in onViewCreated and released in onDestroy.
     */
    CropLifecycleHelper cropHelper = new CropLifecycleHelperImpl();
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; cropped results go straight to cropHelper.
     */
    private final ActivityResultLauncher<CropImageContractOptions> cropLauncher =
            registerForActivityResult(
                    new CropImageContract(),
                    cropHelper::onCropResult);

    /**
     * The argument is not kept; all state comes from the arguments bundle read in onCreateView.
     */
    public LiveOverlaysFragment(OverlaysController myModel) {

    }

    public LiveOverlaysFragment() {

    }

    /**
     * The cropped image is shown in the preview at once, then uploaded using both the URI path and
     * a File resolved from the same URI. previewImage is only assigned in openBottomSheet, which
     * runs before the picker can be opened from that image.
     */
    @Override
    public void onImagePicked(String filePath) {
        Uri uri = Uri.parse(filePath);
        previewImage.setImageURI(uri);
        uploadStreamImage(uri.getPath(), FileUtilsKt.getFile(context,uri));
    }

    @Override
    public void onMediaSelected(MediaResponseModel mediaModel) {
        // Only stored here; submitForm reads it later when it builds a social post.
        pickedMedia = mediaModel;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_overlays_live_stream, container, false);
        context = getContext();
        // initViews reads overlayGroup without a null check, so the fragment must be created with
        // an "overlayOption" argument; streamKey and matchId feed the push and save calls.
        Bundle args = getArguments();
        if (args != null) {
            overlayGroup = (OverlaysGroupsModel) args.getSerializable("overlayOption");
            streamKey = args.getString("streamKey");
            matchId = args.getInt("matchId");
        }
        initViews(view);


        return view;
    }

    @Override
    public void onDestroy() {
        // The crop helper is released before the fragment is torn down, so it holds no reference
        // to this listener afterwards.
        cropHelper.release();
        super.onDestroy();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set before attach, so crop results produced after attaching already have
        // a receiver.
        cropHelper.setListener(this);
        cropHelper.attach(getActivity(),context);
    }

    /**
     * Makes sure the DCIM/Camera folder exists before the camera-only cropper starts.
     */
    private void openImagePicker() {
        createCameraDir();
        launchCropper();
    }

    /**
     * Builds a non-cancelable dialog listing the chosen overlay's children in two columns.
     * OverlayChildAdapter reports taps back to this fragment with a type other than "parent", and
     * onTaggedResult then sends that child under selectedOverlayKey. The dialog closes only
     * through the close icon or a child choice.
     */
    private void showChildPopup(String streamKey, String overlayKey, OverlaysChildObject selectedObject) {
        childDialog = new Dialog(getActivity());
        // Saved before the dialog shows, because the child tap that follows has no overlay key of
        // its own.
        selectedOverlayKey = overlayKey;
        childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        childDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        childDialog.setCancelable(false);
        childDialog.setContentView(R.layout.match_overlay_list_popup);
        RecyclerView childList = (RecyclerView) childDialog.findViewById(R.id.list);
        TextView tvOutTitle = (TextView) childDialog.findViewById(R.id.tvOutTitle);
        ImageView ivClose = (ImageView) childDialog.findViewById(R.id.btnClose);

        childList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        OverlayChildAdapter childAdapter = new OverlayChildAdapter(getContext(), selectedObject.getItems(), this);
        childList.setAdapter(childAdapter);
        if (selectedObject.getTitle() != null) {
            tvOutTitle.setText(selectedObject.getTitle());
        }
        childDialog.show();

        ivClose.setOnClickListener((v) -> {
            dismissChildPopup(v);

        });
    }

    /**
     * Builds the progress dialog, picks the list layout and adapter from the group's layout type,
     * and decides whether the create button is shown.
     */
    private void initViews(View view) {

        // init progress bar
        progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);


        overlaysList = (RecyclerView) view.findViewById(R.id.rvOverlays);
        emptyText = (TextView) view.findViewById(R.id.emptyTv);
        createFab = (FloatingActionButton) view.findViewById(R.id.fabCreate);
        bottomSheet = view.findViewById(R.id.bottom_sheet_overlays);


        // With no overlays, the empty-state text replaces the list.
        if (overlayGroup.getOverlays().size() > 0) {
            emptyText.setVisibility(View.GONE);
            overlaysList.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            overlaysList.setVisibility(View.GONE);
        }
        // A "Circle" layout type, in any letter case, gets three columns and OverlayTypeAdapter;
        // every other value gets one column and OverlayFeedAdapter. Only the feed case sets
        // feedAdapter, so a newly saved item is added to the list only for feed groups.
        if (overlayGroup.getLayoutType().equalsIgnoreCase("Circle")) {
            setGridSpan(3);
            circleAdapter = new OverlayTypeAdapter(context, this, overlayGroup.getOverlays());
            overlaysList.setAdapter(circleAdapter);
        } else {
            setGridSpan(1);
            feedAdapter = new OverlayFeedAdapter(context, this, overlayGroup.getOverlays());
            overlaysList.setAdapter(feedAdapter);
        }
        // A manageable value of 0 hides the create button; any other value shows it.
        if (overlayGroup.getManageable() == 0) {
            createFab.setVisibility(View.GONE);

        } else {
            createFab.setVisibility(View.VISIBLE);
        }
        // Groups titled "Sponsors" or "Social Handle" hide the button even when they are
        // manageable.
        if (overlayGroup.getTitle().equalsIgnoreCase("Sponsors") || overlayGroup.getTitle().equalsIgnoreCase("Social Handle")) {
            createFab.setVisibility(View.GONE);

        }
        createFab.setOnClickListener((v) -> {
            onAddClick(v);

        });


    }

    private void dismissChildPopup(View view) {

        childDialog.cancel();
    }

    private void onImageClick(View view) {
        openImagePicker();
    }

    /**
     * Collapsing the sheet also fires the callback registered in openBottomSheet, which makes the
     * create button visible again.
     */
    private void closeSheet(BottomSheetBehavior bottomSheetBehavior, View view) {

        AppUtils.hideKeyboard(getActivity());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Validates the bottom-sheet form and saves it as an overlay item. For "Caption" only the
     * first field is required, and its text is used as both title and description. Any other form
     * requires name, handle and description in that order, and only the first empty field gets an
     * error. For example, with a name but an empty handle, userPhone is marked and the description
     * is not checked.
     */
    private void submitForm(String from, EditText userFullName, Context context, BottomSheetBehavior bottomSheetBehavior, EditText userPhone, EditText userPassword, RadioGroup rgSocialType, View rootView, View view) {
        if (from.equalsIgnoreCase("Caption")) {
            if (userFullName.getText().toString().length() > 0) {

                AppUtils.hideKeyboard(getActivity());

                OverlaysItemModel model = new OverlaysItemModel();
                model.setKey("custom-messages");
                OverlaysItemDataModel data = new OverlaysItemDataModel();
                data.setTitle(userFullName.getText().toString());
                data.setDescription(userFullName.getText().toString());
                data.setHandler("");
                model.setData(data);
                // Sends only the data model; saveOverlayItem rebuilds the item with this key when
                // the server replies.
                saveOverlayItem(matchId, data, "custom-messages", bottomSheetBehavior);

            } else {
                userFullName.setError(context.getString(R.string.required));
                userFullName.setSelected(true);
            }
        } else {
            if (userFullName.getText().toString().length() > 0) {
                if (userPhone.getText().toString().length() > 0) {
                    if (userPassword.getText().toString().length() > 0) {

                        AppUtils.hideKeyboard(getActivity());

                        OverlaysItemModel model = new OverlaysItemModel();
                        model.setKey("social-post");
                        OverlaysItemDataModel data = new OverlaysItemDataModel();
                        data.setTitle(userFullName.getText().toString());
                        data.setDescription(userPassword.getText().toString());
                        // For social posts, userPhone holds the handle and userPassword holds the
                        // description, matching the labels set in openBottomSheet.
                        data.setHandler(userPhone.getText().toString());

                        data.setLogo(pickedMedia ==null ? null : pickedMedia.getPath());
                        // The social type comes from the tag of the checked radio button in the
                        // sheet.
                        RadioButton ivOptions = (RadioButton) rootView.findViewById(rgSocialType.getCheckedRadioButtonId());
                        data.setType(ivOptions.getTag().toString());
                        data.setStatus("Active");
                        model.setData(data);

                        saveOverlayItem(matchId, data, "social-post", bottomSheetBehavior);

                    } else {
                        userPassword.setError(context.getString(R.string.required));
                        userPassword.setSelected(true);
                    }
                } else {
                    userPhone.setError(context.getString(R.string.required));
                    userPhone.setSelected(true);

                }
            } else {
                userFullName.setError(context.getString(R.string.required));
                userFullName.setSelected(true);
            }
        }
    }

    /**
     * A group id of 5 opens the caption form and any other id opens the social-feed form; the
     * string passed also becomes the sheet title.
     */
    private void onAddClick(View view) {
        if (overlayGroup == null) {
            return;
        }
        if (overlayGroup.getId() == 5) {
            openBottomSheet(getContext(), null, true, bottomSheet, "Caption");
        } else {
            openBottomSheet(getContext(), null, true, bottomSheet, "Social Feed");
        }

    }

    /**
     * Saves a new overlay item with its own progress dialog. The listener is set on the shared
     * OverlayRepository before the request, so the reply reaches this call. A "custom-messages"
     * key goes to publishOverlayMessage and anything else to publishOverlayInfo. Only an
     * OverlaysItemDataModel result is handled: it is wrapped with the key, prepended to the feed,
     * the sheet is collapsed and a toast is shown.
     */
    private void saveOverlayItem(int matchId, OverlaysItemDataModel data, String key, BottomSheetBehavior bottomSheetBehavior) {
        ProgressDialog progress = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.progress_bar_circular_stylesty));
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        if (NetworkUtils.isConnected(context)) {

            OverlayRepository.getInstance().setListener(new ResultCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(getActivity(), message);
                    progress.dismiss();
                }

                @Override
                public void onResult(String success, Object object) {
                    progress.dismiss();
                    if (object instanceof OverlaysItemDataModel) {
                        OverlaysItemModel model = new OverlaysItemModel();
                        model.setKey(key);
                        model.setData((OverlaysItemDataModel) object);
                        if (feedAdapter != null) {
                            feedAdapter.addItem(model);
                        }
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        AppUtils.showLongTopToast(context,getString(R.string.created_succesfully));

                    }


                }
            });
            progress.show();
            if (!key.equalsIgnoreCase("custom-messages")) {
                OverlayRepository.getInstance().publishOverlayInfo(matchId, data);
            } else {
                OverlayRepository.getInstance().publishOverlayMessage(matchId, data);

            }

        } else {
            // When offline, only a message is logged; no progress dialog is shown and nothing is
            // sent.
            AppUtils.logMessage(getActivity(), AppConstants.noInternetMessage);
        }

    }

    /**
     * Pushes an overlay choice to the live stream through ApiRepository. Of the listener's
     * callbacks, only onObjectUpdated and onError act here: both dismiss the shared
     * progressDialog, and onError also logs the message. The listener is set before the push, so
     * the reply is routed to this fragment.
     */
    private void submitChildSelection(String streamKey, String overlayId, int objectId) {
        if (NetworkUtils.isConnected(context)) {

            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onVideosLoaded(VideosParentModel objectPojo) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment object, String type) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> objectPojo) {

                }

                @Override
                public void onGroundsLoaded(GroundParent objectPojo) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> objectPojo) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> objectPojo) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches objectPojo, String pageKey, boolean isRefreshing) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent objectPojo, String pageKey, boolean isRefreshing) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard objectPojo) {

                }

                @Override
                public void onObjectUpdated(Object objectPojo) {
                    progressDialog.dismiss();

                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(getActivity(), message);
                    progressDialog.dismiss();

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {
                }

                @Override
                public void onGroundSelected(Ground venue) {

                }

                @Override
                public void onItemSelected(Object object) {

                }


            });
            progressDialog.show();
            ApiRepository.getInstance().pushMatchLiveStreamOverlays(streamKey, overlayId, objectId);

        } else {
            AppUtils.logMessage(getActivity(), AppConstants.noInternetMessage);
        }
    }

    /**
     * Creates a fresh vertical grid manager with the given column count and applies it to the
     * overlay list.
     */
    private void setGridSpan(int gridSpan) {

        gridManager = new GridLayoutManager(context, gridSpan, GridLayoutManager.VERTICAL, false);
        overlaysList.setLayoutManager(gridManager);
        overlaysList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * A "parent" result comes from the top-level adapters. An item with children opens the child
     * popup, and one without children is pushed at once with its own key and objectId. Any other
     * type is treated as a child item from the popup. It is sent under selectedOverlayKey and the
     * popup is closed, so childDialog must already exist. Callers must pass a non-null type,
     * because it is compared directly.
     */
    @Override
    public void onTaggedResult(Object object, @Nullable Object oldObject, @Nullable String type) {
        if (type.equalsIgnoreCase("parent")) {
            OverlaysItemModel model = (OverlaysItemModel) object;
            if (model.getChildren() != null) {
                showChildPopup(streamKey, model.getKey(), model.getChildren());

            } else {
                submitChildSelection(streamKey, model.getKey(), model.getObjectId());
            }
        } else {
            OverlaysChildObjectItems item = (OverlaysChildObjectItems) object;
            submitChildSelection(streamKey, selectedOverlayKey, item.getObjectId());
            childDialog.dismiss();
        }
    }

    /**
     * Configures a camera-only crop screen with a rectangular window that starts square. Because
     * fixAspectRatio is false, the user can still resize it to any ratio. Output is a JPEG at
     * quality 90.
     */
    private void launchCropper() {

        CropImageOptions options = new CropImageOptions();
        options.scaleType = CropImageView.ScaleType.FIT_CENTER;
        options.imageSourceIncludeGallery = false;
        options.imageSourceIncludeCamera = true;
        options.cropShape = CropImageView.CropShape.RECTANGLE;
        options.guidelines = CropImageView.Guidelines.ON;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.maxZoom = 4;
        options.autoZoomEnabled = true;
        options.multiTouchEnabled = false;
        options.centerMoveEnabled = true;
        options.showCropOverlay = true;
        options.allowFlipping = true;
        options.snapRadius = 3f;
        options.touchRadius = 48f;
        options.initialCropWindowPaddingRatio = 0.1f;
        options.borderLineThickness = 3f;
        options.borderLineColor = Color.argb(170, 255, 255, 255);
        options.borderCornerThickness = 2f;
        options.borderCornerOffset = 5f;
        options.borderCornerLength = 14f;
        options.borderCornerColor = 0xFF00FF00;
        options.guidelinesThickness = 2f;
        options.guidelinesColor = ContextCompat.getColor(context, R.color.color_pop);
        options.minCropWindowWidth = 24;
        options.minCropWindowHeight = 24;
        options.minCropResultWidth = 20;
        options.minCropResultHeight = 20;
        options.maxCropResultWidth = 99999;
        options.maxCropResultHeight = 99999;
        options.activityTitle = "Crop Image";
        options.activityMenuIconColor = Color.WHITE;
        options.customOutputUri = null;
        options.outputCompressFormat = Bitmap.CompressFormat.JPEG;
        options.outputCompressQuality = 90;
        options.outputRequestWidth = 0;
        options.outputRequestHeight = 0;
        options.outputRequestWidth = 0;
        options.outputRequestHeight = 0;
        options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
        options.initialCropWindowRectangle = null;
        options.initialRotation = 0;
        options.allowCounterRotation = false;
        options.flipHorizontally = false;
        options.flipVertically = false;
        options.cropMenuCropButtonTitle = "crop";
        options.cropMenuCropButtonIcon = R.drawable.ic_tick;
        options.allowRotation = true;
        options.backgroundColor = ContextCompat.getColor(context, R.color.color_dark);
        options.noOutputImage = false;
        options.fixAspectRatio = false;
        // With no source URI, the crop contract picks its own image source, limited here to the
        // camera by the include flags.
        CropImageContractOptions config = new CropImageContractOptions(null, options);

        // start the crop activity
        cropLauncher.launch(config);
    }

    /**
     * Registers this fragment with AppController before uploading. The shared progressDialog and
     * the preview image are passed along so the upload can show progress and the result.
     */
    private void uploadStreamImage(String filePath, File outputPath) {
        AppController.getInstance().setPlayerCreatedListener(this);
        AppController.getInstance().uploadAndShowImage(getActivity(), filePath, null, AppConstants.competitionLogosPath, previewImage, progressDialog,outputPath);
    }


    @Override
    public void showMessage(String message) {
        // Messages reported back through this listener are shown as a long toast at the top.
        AppUtils.showLongTopToast(context, message);
    }

    /**
     * Creates DCIM/Camera under external storage when it is missing, and does nothing when there
     * is no storage root.
     */
    void createCameraDir() {
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            File cameraDir = new File(root, "DCIM/Camera");
            if (!cameraDir.exists()) {
                cameraDir.mkdirs();

            }
        }
    }

    /**
     * Reconfigures the single bottom sheet in the layout for either the caption form or the
     * social-feed form and wires its buttons. The state callback keeps the create button visible
     * only while the sheet is collapsed. With a non-null user, the fields are prefilled from that
     * user; onAddClick always passes null, so that path stops after expanding.
     */
    void openBottomSheet(final Context context, User user, boolean fromReg, View bottomSheet, String from) {
        TextView tvTitle = bottomSheet.findViewById(R.id.tv_title);
        tvTitle.setText(from);
        tvTitle.setVisibility(View.VISIBLE);
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    createFab.setVisibility(View.VISIBLE);
                } else {
                    createFab.setVisibility(View.INVISIBLE);
                }
            }
        });

        EditText userEmail = bottomSheet.findViewById(R.id.et_round_name);
        EditText userPhone = bottomSheet.findViewById(R.id.et_phone);
        EditText userPassword = bottomSheet.findViewById(R.id.et_password);
        EditText userFullName = bottomSheet.findViewById(R.id.et_user_name);
        LinearLayout llPhone = bottomSheet.findViewById(R.id.ll_phone_number);
        LinearLayout llPassword = bottomSheet.findViewById(R.id.ll_password);

        LinearLayout llSocialType = bottomSheet.findViewById(R.id.ll_social_types);

        RadioGroup rgSocialType = bottomSheet.findViewById(R.id.rg_social_type);
        TextView tvName = bottomSheet.findViewById(R.id.tv_user_name);
        TextView tvUserName = bottomSheet.findViewById(R.id.tv_user_name_lable);
        TextView tvDesc = bottomSheet.findViewById(R.id.tv_desc);
        TextView tvPhone = bottomSheet.findViewById(R.id.tv_phone);
        TextView tvPassword = bottomSheet.findViewById(R.id.tv_password);

        previewImage = bottomSheet.findViewById(R.id.iv_user_image);

        ImageView bottomClose = bottomSheet.findViewById(R.id.iv_close);
        Button btnSave = bottomSheet.findViewById(R.id.btn_save);
        btnSave.setText(R.string.create);
        previewImage.setOnClickListener(this::onImageClick);
        bottomClose.setOnClickListener(v -> closeSheet(bottomSheetBehavior, v));
        // The caption form hides the social type and image and turns the first field into a
        // multi-line title that ends with Done.
        if (from.equalsIgnoreCase("Caption")) {
            llSocialType.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);

            tvUserName.setText(getString(R.string.title));
            userFullName.setHint(getString(R.string.enter_title_here));
            userFullName.setMaxLines(4);

            userFullName.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
            userFullName.setImeOptions(EditorInfo.IME_ACTION_DONE);

        } else {
            // The social form shows the handle, description, type and image inputs and relabels
            // the phone and password fields as handle and description.
            userFullName.setMaxLines(1);
            userFullName.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            userFullName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            llPhone.setVisibility(View.VISIBLE);
            llPassword.setVisibility(View.VISIBLE);
            llSocialType.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            tvPhone.setText(getString(R.string.tv_social_handle));
            userPhone.setInputType(InputType.TYPE_CLASS_TEXT);
            userPhone.setHint(getString(R.string.hint_handler));
            userFullName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            userPhone.setMaxLines(1);
            tvPassword.setText(getString(R.string.description));
            userPassword.setHint(getString(R.string.enter_description));
            userPassword.setMaxLines(4);
            userPassword.setMinLines(2);

            userPassword.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
            userPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        // The form name is captured here, so submitForm applies the validation rules for the form
        // currently shown.
        btnSave.setOnClickListener((view) -> submitForm(from, userFullName, context, bottomSheetBehavior, userPhone, userPassword, rgSocialType, bottomSheet, view));

        // fromReg opens the sheet fully; onAddClick always passes true.
        if (fromReg) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        if (user == null) {
            return;
        }
        if (user.getPhone_number() != null) {
            userPhone.setText(user.getPhone_number());
        }
        if (user.getEmail() != null) {
            userEmail.setText(user.getEmail());
        }
        if (user.getName() != null) {
            userFullName.setText(user.getName());
        }
        ImageLoader.loadImageWithPlaceholder(context, user.getAvatar(), previewImage);
        // Only reached with a non-null user. The greeting calls getName() without the null check
        // used above, so a user passed here must have a name.
        tvName.setText("Hey! " + user.getName().toUpperCase());
        tvDesc.setText(context.getString(R.string.please_verify_your_details));

        userEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * When the page becomes visible, detaching and re-attaching the fragment recreates its view.
     * onCreateView and initViews run again and rebuild the list from the current group.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }

}
