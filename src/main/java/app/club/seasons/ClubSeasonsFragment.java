/*
 * A club's seasons are shown in a paged list, and admins can create and edit them through a
 * dialog. Pages come from the shared ClubRepository through loadSeasons, and the scroll listener
 * asks for the next page when the list is scrolled to its end. Edits start from the adapter's
 * onDialogConfirmed callback, which opens the same dialog used for creation. The dialog validates
 * its input, then calls createSeason or updateSeason, and their callbacks put the returned season
 * into the adapter. Every repository request first installs its own callback, because the
 * repository holds one callback at a time and sends each response to the latest one.
 */
package app.club.seasons;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.SeasonObj;
import com.drareren.crickslab.Models.SeasonsResponseParent;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.adapters2.EntityListAdapter;
import app.constants.AppConstants;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * The fragment is its own progress listener and its own adapter-action listener, so both callback
 * paths run back into the methods below.
 */
public class ClubSeasonsFragment extends Fragment implements BooleanCallback, DialogConfirmListener {


    /**
     * The host kept from onAttach; onToggled casts it to ClubsDetailsActivityNew, so the fragment
     * must be attached to that activity.
     */
    private Context hostContext;
    /**
     * Read from the "club" argument; its id is sent with every request and its associations go to
     * the adapter, so the arguments must carry it before initViews runs.
     */
    private ClubListResponse club;
    TabLayout tabLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    ArrayList<SeasonsResponse> seasons = new ArrayList<>();
    EntityListAdapter adapter;
    LinearLayoutManager layoutManager;
    private int pageSize = 36;
    /**
     * Starts false and becomes true once any load answers, fails or finds no network, so scroll
     * paging only begins after the first load has replied. The scroll listener clears it while a
     * page request is pending.
     */
    private boolean loading;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private final int requestCode = 44;
    private BooleanCallback loadingListener;
    DialogConfirmListener adapterListener;
    private String filter = "";
    private ProgressDialog progressDialog;
    private NestedScrollView scrollView;
    private boolean isAdmin = false;
    /**
     * Response from the latest page load; its meta (current and last page) decides whether the
     * scroll listener asks for another page.
     */
    SeasonsResponseParent seasonsParent;
    private String pendingText = "";
    private int editIndex = 0;
    /**
     * Shared by every date picker in the dialog: it holds the date last picked (or now, at first)
     * and is the source that updateDateField formats.
     */
    Calendar c = Calendar.getInstance();



    public ClubSeasonsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Arguments are read here, before onViewCreated calls initViews, so club and isAdmin are
        // set when the adapter is built.
        if (getArguments() != null) {
            club = (ClubListResponse) getArguments().getSerializable("club");
            isAdmin = getArguments().getBoolean("isAdmin");
        }

        // The awards layout is reused; initViews hides its tabs and replaces its empty-state text.
        return inflater.inflate(R.layout.fragment_awards, container, false);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupScrollListener();
    }

    /**
     * Builds the blocking progress dialog, finds the views and attaches the adapter. The layout
     * manager is not set here: setupRecyclerView must be called before the list is scrolled or a
     * season is added or updated, because those paths use layoutManager.
     */
    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(hostContext,R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        loadingListener = this;
        adapterListener = this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        emptyText.setText(hostContext.getResources().getString(R.string.club_has_no_season_yet));
        // The adapter gets the seasons list, the clubsSeasons content type, the admin flag and
        // this fragment as its action listener.
        adapter = new EntityListAdapter(hostContext,seasons,AppConstants.ContentType.clubsSeasons.name(),isAdmin,adapterListener,club.getAssociations());
        recyclerView.setAdapter((RecyclerView.Adapter)adapter);
        scrollView = view.findViewById(R.id.nested_scroll_view);
    }

    /**
     * Turns the host activity's progress on or off; loadingListener points here, and the create
     * and update callbacks call it directly.
     */
    @Override
    public void onToggled(boolean isLoading) {
        if (isLoading) {
            ((ClubsDetailsActivityNew) hostContext).showProgress();
        } else {
            ((ClubsDetailsActivityNew) hostContext).hideProgress();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String extraInfo) {
        // Only season items are handled, and only the edit action opens the dialog. extraInfo must
        // be a decimal list position, since it is parsed with Integer.parseInt and later passed to
        // adapter.updateItem.
        if (data instanceof SeasonsResponse) {
            editIndex = 0;
            SeasonsResponse season = (SeasonsResponse)data;
            if (action != null && action.equals(AppConstants.MenuAction.edit)) {
                showEditSeasonDialog(hostContext,season,Integer.parseInt(extraInfo));
            }

        }
    }

    /**
     * Serves both create (season null) and edit (season given). The create labels are set first
     * and replaced when a season is passed in. On save, the choice between createSeason and
     * updateSeason depends on the same null test.
     */
    public void showEditSeasonDialog(Context context, SeasonsResponse season, Integer index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_create_season, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        LinearLayout parentLayout = (LinearLayout) dialogView.findViewById(R.id.ll_parent);
        TextView tvRoundName = (TextView) dialogView.findViewById(R.id.tv_round_name);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvRoundOrder = (TextView) dialogView.findViewById(R.id.tv_round_order);
        EditText etRoundName = (EditText) dialogView.findViewById(R.id.et_round_name);
        EditText etRoundOrder = (EditText) dialogView.findViewById(R.id.et_round_order);
        EditText etStartDate = (EditText) dialogView.findViewById(R.id.et_start_date);
        EditText etEndDate = (EditText) dialogView.findViewById(R.id.et_end_date);
        SwitchCompat swCurSeason = (SwitchCompat) dialogView.findViewById(R.id.swCurrentSeason);
        Button btnSave = (Button) dialogView.findViewById(R.id.btn_save);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        LinearLayout llBtn = (LinearLayout) dialogView.findViewById(R.id.ll_btn);

        parentLayout.setBackground(hostContext.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));
        llBtn.setBackground(hostContext.getResources().getDrawable(R.drawable.round_corners_layout_shape_15));
        btnSave.setText(hostContext.getResources().getString(R.string.create));
        tvTitle.setText(hostContext.getResources().getString(R.string.create_season).toUpperCase(Locale.ROOT));

        // Edit mode fills the fields from the season. The switch is checked only when isCurrent
        // equals 1, the same 1/0 encoding that saving sends back.
        if (season != null) {
            etRoundName.setText(season.getTitle());
            if (season.getShortTitle() != null) {
                etRoundOrder.setText(season.getShortTitle());
            }
            if (season.getStart_date() != null) {
                etStartDate.setText(season.getStart_date());
            }
            if (season.getEnd_date() != null) {
                etEndDate.setText(season.getEnd_date());
            }
            if (season.getIsCurrent() == 1) {
                swCurSeason.setChecked(true);
            }
            btnSave.setText(getString(R.string.update).toUpperCase(Locale.ROOT));
            tvTitle.setText(getString(R.string.update_season).toUpperCase(Locale.ROOT));
        }

        // The layout's round-name and round-order fields are relabelled here as season title and
        // initials.
        tvRoundName.setText("Season Title");
        tvRoundOrder.setText("Season Initials");
        etRoundName.setHint("Enter Title");
        etRoundOrder.setHint("Enter Initials");

        // Leaving the title field, or tapping the initials field, calls AppUtils.copyCapitalized
        // with the title and initials fields.
        etRoundName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                AppUtils.copyCapitalized(etRoundName, etRoundOrder);
            }
        });
        etRoundOrder.setOnClickListener(v -> {
            AppUtils.copyCapitalized(etRoundName, etRoundOrder);
        });

        etStartDate.setOnClickListener(v -> {
            AppUtils.hideKeyboard(getActivity());
            showDatePicker(true, etStartDate,etEndDate);
        });

        // The end-date picker opens only after a start date is entered; picking a start date also
        // enables the end field in updateDateField.
        etEndDate.setOnClickListener(v -> {
            AppUtils.hideKeyboard(getActivity());
            if (etStartDate.getText().toString().isEmpty()) {
                AppUtils.showLongToast(hostContext, "Select Start date first");
            } else {
                showDatePicker(false, etStartDate,etEndDate);
            }
        });


        ivClose.setOnClickListener(v -> alertDialog.dismiss());

        // Checks run in order, and the first failure stops: non-empty title, start date present,
        // end date present, then the date range. Only when all pass is the keyboard hidden and a
        // request sent. The dialog stays open until the request's callback dismisses it.
        btnSave.setOnClickListener(v -> {
            if (etRoundName.getText().toString().isEmpty()) {
                etRoundName.setError("Enter title");
                etRoundName.requestFocus();
                etRoundName.setSelected(true);
            } else if (!validateRequired(etStartDate, getString(R.string.error_msg_start_date))) {
                return;
            } else if (!validateRequired(etEndDate, getString(R.string.error_msg_end_date))) {
                return;
            } else {
                if (validateDateRange(etStartDate, etEndDate)) {
                    AppUtils.hideKeyboard(getActivity());
                    if (season == null) {
                        createSeason(etRoundName.getText().toString(), etRoundOrder.getText().toString(),
                                etStartDate.getText().toString(), etEndDate.getText().toString(), swCurSeason.isChecked(), alertDialog);
                    } else {
                        updateSeason(index, season.getUuid(), etRoundName.getText().toString(), etRoundOrder.getText().toString(),
                                etStartDate.getText().toString(), etEndDate.getText().toString(), swCurSeason.isChecked(), alertDialog);
                    }
                }
            }

        });

        // This inset background replaces the transparent one set just after create(), leaving a
        // 20-pixel transparent margin around the dialog.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        alertDialog.getWindow().setBackgroundDrawable(inset);

        alertDialog.show();
    }

    /**
     * Both fields are parsed as yyyy-MM-dd; text that does not parse shows a toast and returns
     * false. The range is valid only when the start is strictly earlier than the end. For example,
     * the same day in both fields reaches the equals branch and returns false with its toast, and
     * an end before the start reaches the last branch.
     */
    boolean validateDateRange(EditText etFrom, EditText etTo) {
        boolean isValidDateRange = false;
        String startDate = etFrom.getText().toString();
        String endDate = etTo.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date strDate = null;
        Date edDate = null;
        try {
            strDate = sdf.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
            AppUtils.showLongTopToast(hostContext, "Start date is required");
            return false;
        }

        try {
            edDate = sdf.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            AppUtils.showLongTopToast(hostContext, "End date is required");
            return false;
        }

        if (strDate.before(edDate)) {
            isValidDateRange = true;
        } else if (strDate.equals(edDate)) {
            AppUtils.showLongTopToast(hostContext, "Start and End date can not be same");
        } else if (edDate.before(strDate)) {
            AppUtils.showLongTopToast(hostContext, "End date must be after start date");
        }

        return isValidDateRange;
    }

    /**
     * Whitespace-only text counts as empty. On success the field's error, focus and selection are
     * cleared, so a field that failed earlier shows no stale error.
     */
    private boolean validateRequired(EditText editText, String errorMessage) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(errorMessage);
            editText.requestFocus();
            editText.setSelected(true);
            return false;
        } else {
            editText.setError(null);
            editText.clearFocus();
            editText.setSelected(false);
            return true;
        }
    }

    /**
     * The picker opens on the date held in c, so it reopens on the last date picked in either
     * field. The chosen year, month and day are written back into c before updateDateField formats
     * it. DatePicker and Calendar both count months from zero, so monthOfYear can be stored as it
     * is.
     */
    private void showDatePicker(boolean isStart, EditText etStart,EditText etEnd ) {
        new DatePickerDialog(hostContext, R.style.DialogTheme,(datePicker, year, monthOfYear, dayOfMonth) -> {
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateField(isStart,etStart,etEnd);
        }, c
                .get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateDateField(boolean isStart,EditText etStart,EditText etEnd) {
        String myFormat = "yyyy-MM-dd";
        // Formatting with Locale.US keeps the digits in the yyyy-MM-dd form that validateDateRange
        // parses.
        DateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        if (isStart) {
            etEnd.setEnabled(true);
            etStart.setText(sdf.format(c.getTime()));
            etStart.setError(null);
        } else {
            etEnd.setText(sdf.format(c.getTime()));
            etEnd.setError(null);
        }
    }

    /**
     * Installs a callback for this one request, then shows progress and sends the new season.
     * Arguments go to SeasonObj as title, initials, club id, null, start, end, and 1 or 0 from the
     * switch. Only a SeasonsResponse result counts as success: it is placed at the top of the list
     * and the dialog is closed. Any other result or an error hides the progress and shows a toast,
     * and the dialog stays open.
     */
    private void createSeason(String name, String orderIndex, String startDate, String endDate, boolean isDefault, AlertDialog alertDialog) {
        ClubRepository.getInstance().setCallback(new ClubListCallback() {
            @Override
            public void onClubListLoaded(int requestCode, ClubListParentResponse clubListParentResponse) {

            }

            @Override
            public void onResult(String action, Object object) {
                if (object instanceof SeasonsResponse) {
                    SeasonsResponse season = (SeasonsResponse)object;

                    addSeasonToAdapter(season);

                    onToggled(false);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                } else {
                    onToggled(false);
                    AppUtils.showLongTopToast(hostContext,"Sorry! Something went wrong.");
                }
            }

            @Override
            public void onError(String reason) {
                onToggled(false);
                AppUtils.showLongTopToast(hostContext,reason);
            }

            @Override
            public void onCountLoaded(int count) {

            }

            @Override
            public void onClubsLoaded(int requestCode, ClubListResponse clubs) {

            }
        });
        onToggled(true);
        ClubRepository.getInstance().createSeason2(new SeasonObj(name, orderIndex, club.getId(), null, startDate, endDate, isDefault ? 1 : 0));
    }

    /**
     * Replaces the item at the position the adapter passed in extraInfo, then scrolls back to the
     * top of the list.
     */
    private void insertSeasonAt(SeasonsResponse season,int index) {
        adapter.updateItem(index,season);
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * New seasons go to the top of the adapter, and the view scrolls there so the new row can be
     * seen; the empty text is hidden once any item exists.
     */
    private void addSeasonToAdapter(SeasonsResponse season) {
        adapter.addItemAtTop(season);
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Works like createSeason but sends editSeason2 with the season's uuid, and on success it
     * replaces the row at index rather than adding one.
     */
    private void updateSeason(int index, String seasonId, String name, String orderIndex, String startDate, String endDate, boolean isDefault, AlertDialog alertDialog) {
        ClubRepository.getInstance().setCallback(new ClubListCallback() {
            @Override
            public void onClubListLoaded(int requestCode, ClubListParentResponse clubListParentResponse) {

            }

            @Override
            public void onResult(String action, Object object) {
                if (object instanceof SeasonsResponse) {
                    SeasonsResponse season = (SeasonsResponse)object;

                    insertSeasonAt(season,index);

                    onToggled(false);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                } else {
                    onToggled(false);
                    AppUtils.showLongTopToast(hostContext,"Sorry! Something went wrong.");
                }
            }

            @Override
            public void onError(String reason) {
                onToggled(false);
                AppUtils.showLongTopToast(hostContext,reason);
            }

            @Override
            public void onCountLoaded(int count) {

            }

            @Override
            public void onClubsLoaded(int requestCode, ClubListResponse clubs) {

            }
        });
        onToggled(true);
        ClubRepository.getInstance().editSeason2(seasonId, new SeasonObj(name, orderIndex, club.getId(), null, startDate, endDate, isDefault ? 1 : 0));
    }

    public void setupRecyclerView() {
        if (recyclerView != null) {
            layoutManager = new LinearLayoutManager(hostContext, RecyclerView.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Checks only downward scrolls (dy > 0). A page is requested when the last visible position
     * reaches the item count. For example, 10 visible rows starting at position 26 with 36 items
     * gives 36 >= 36, so it fires. loading is cleared first so further scroll events do not send
     * the same request again, and no request goes out once the current page equals the last page.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Load the next page once the end of the list is reached
                    if (loading) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            loading = false;
                            if (seasonsParent != null && seasonsParent.getMeta() != null) {
                                if (seasonsParent.getMeta().getCurrentPage() != seasonsParent.getMeta().getLastPage()) {
                                    loadSeasons(seasonsParent.getMeta().getCurrentPage() + 1, true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows progress only for page 0; later pages load without it. A load that is not load-more
     * clears both the seasons list and the adapter before appending. An empty page shows the empty
     * text only when nothing has loaded yet, so an empty later page keeps the rows already shown.
     * Every response, error or missing connection sets loading back to true, so scrolling can try
     * again.
     */
    public void loadSeasons(int page, boolean isLoadMore) {
        if (NetworkUtils.isConnected(hostContext)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onResult(String funName, Object object) {
                    loading = true;
                    // The callback acts only on the "getClubSeason" response, compared without
                    // case. This keeps it from handling responses meant for other repository calls
                    // that share the single callback.
                    if (funName.equalsIgnoreCase("getClubSeason")) {
                        if (object instanceof SeasonsResponseParent) {
                            seasonsParent = (SeasonsResponseParent) object;
                            if (seasonsParent.getData() != null && seasonsParent.getData().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                                if (!isLoadMore) {
                                    seasons.clear();
                                    adapter.clearItems();
                                }
                                seasons.addAll(seasonsParent.getData());
                                adapter.appendItems(seasonsParent.getData());
                            } else if (seasons.size() < 1){
                                recyclerView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                            loadingListener.onToggled(false);
                        }
                        loadingListener.onToggled(false);
                    }
                }

                @Override
                public void onClubListLoaded(int requestCode, ClubListParentResponse clubListParentResponse) {

                }

                @Override
                public void onError(String reason) {
                    loading = true;
                    AppUtils.logMessage(hostContext, reason);
                    loadingListener.onToggled(false);
                    if (seasons.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onClubsLoaded(int requestCode, ClubListResponse clubs) {

                }
            });
            // The callback is installed before the request is sent, so the response reaches this
            // callback and not one left by an earlier create or update.
            if (page == 0) {
                loadingListener.onToggled(true);
            }
            FilterTeamObject obj = new FilterTeamObject();
            obj.setClub_id(club.getId());
            obj.setKeywords(null);
            ClubRepository.getInstance().getClubSeasons(obj, page);
        } else {
            // With no connection nothing is sent; the message is only logged, and the empty text
            // is shown if no seasons are loaded yet.
            loading = true;
            AppUtils.logMessage(hostContext, AppConstants.noInternetMessage);
            if (seasons.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
