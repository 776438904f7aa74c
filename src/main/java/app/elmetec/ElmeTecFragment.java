/*
 * Shows a match's ball-by-ball commentary as a list of overs, fetched page by page through the
 * CricketApiClient singleton, with one spinner to pick an inning and one to pick an event filter.
 * getElmeTec registers a response listener and sends the request. Unfiltered responses go through
 * displayElmeTec, which picks the current inning, and filtered ones go straight to showOvers.
 * showOvers rebuilds oversList and passes it to OversAdapter through update. Scrolling to the end
 * of the list asks for the next page using currentBall's paging metadata, guarded by the loading
 * flag, and live over updates enter through onOversLoaded.
 */
package app.elmetec;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OversAdapter;
import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.BooleanCallback;
import app.constants.AppConstants;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Models.ElmeTecModelParent;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.OversSummaryBean;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ApiCallback;

import app.callbacks.OversListener;

/*Shows the ball by ball commentary loaded from the api getElmeTec.
 * A live over update is compared with the first over of the list by over number: a newer over is placed on top,
 * the same over is replaced (or removed when it has no balls), an older one removes the first item */


public class ElmeTecFragment extends Fragment implements
        BooleanCallback,   View.OnScrollChangeListener
        , OversListener {

    RecyclerView commentsList;
    private NestedScrollView scrollView;
    TextView emptyText;
    private MatchAssignment matchAssignment;


    private ConstraintLayout filterLayout, eventLayout;


    private TextView filterText, eventText;
    /**
     * Go by the assignments rather than the names: firstVisibleItem holds the layout manager's
     * child count and lastVisibleItem holds the first visible position. Their sum reaching
     * totalItemCount means the end of the list is on screen.
     */
    private int lastVisibleItem, firstVisibleItem, totalItemCount;
    private Spinner matchTypeSpinner, eventSpinner;
    private BooleanCallback progressView;
    /**
     * True while a next page may be requested. It is cleared when a page request is triggered and
     * set again when any response or error arrives.
     */
    private boolean loading = true;
    LinearLayoutManager layoutManager;
    /**
     * Handed to OversAdapter when the adapter is created. showOvers changes it before calling
     * update.
     */
    List<OversSummaryBean.DataBean> oversList = new ArrayList<>();
    /**
     * Sent with each request. getElmeTec empties it for the "all" filter and otherwise holds
     * exactly the current inning id. setupInningSpinner refills it with every inning id in spinner
     * order.
     */
    ArrayList<String> inningIds = new ArrayList<>();
    /**
     * -1 means no inning chosen yet. In that case displayElmeTec leaves the choice to the server's
     * isCurrent flags via updateInningHeader.
     */
    private int inningId = -1;
    /**
     * The key holds the inning spinner position as a string, the value holds the inning id, and
     * the type holds the rendered title.
     */
    private KeyValuePOJO selectedInning = new KeyValuePOJO();
    /**
     * Holds one of "all", "wickets" or "maxRun", as set by the event spinner.
     */
    private String filterType = "all";
    private boolean firstLoad = true;
    /**
     * Records the inning spinner position at first setup. Live over updates are applied only while
     * the spinner still sits there.
     */
    private int initialSpinnerPosition = -1;
    /**
     * Lets the automatic selection callback that follows building the inning spinner pass without
     * starting a fetch.
     */
    boolean spinnerReady = false;
    /**
     * Points to the inning entry whose overs are shown. Its getOversSummary().getMeta() drives
     * paging.
     */
    ElmeTecModelParent currentBall;
    String battingName = "";
    private TextView teamNameText;
    private Context hostContext;


    /**
     * A no-argument constructor is what the framework uses to recreate a Fragment. hostContext is
     * then filled in by onAttach.
     */
    public ElmeTecFragment() {
    }

    OversAdapter commentsAdapter;
    ArrayList<ElmeTecModelParent> ballList;


    public ElmeTecFragment(Context mContext) {
        hostContext = mContext;
    }

    int matchId;

    /**
     * The first call creates the adapter over oversList, which already holds the data, so
     * updatedList and action are not used then. Later calls forward both to applyUpdate. Setting
     * commentsAdapter to null before a fetch forces a fresh adapter.
     */
    private void update(final List<OversSummaryBean.DataBean> updatedList, String action) {
        if (commentsAdapter == null) {

            commentsAdapter = new OversAdapter(hostContext, oversList, battingName);
            commentsList.setAdapter(commentsAdapter);

        } else {
            commentsAdapter.applyUpdate(updatedList, action);

        }
    }

    private void getElmeTec(final int page, final int inningId) {


        emptyText.setText("Match has no commentary yet");

        if (NetworkUtils.isConnected(hostContext)) {


            // A new listener is registered on the shared client before every request, capturing
            // this call's page and inningId.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    // Resetting loading lets scrolling trigger another request after a failure.
                    loading = true;
                    AppUtils.logMessage(hostContext, error);
                    progressView.onToggled(false);
                    // Only a failed first page hides the list. A failed later page keeps the overs
                    // already shown.
                    if (page == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        commentsList.setVisibility(View.GONE);
                    }
                }

                //inningId content all and one
                @Override
                public void onResponse(Object response, String operation) {
                    loading = true;
                    if (operation.equalsIgnoreCase("getElmeTec")) {
                        try {
                            // filterType is read when the response arrives, not when the request
                            // was made.
                            if (filterType.equalsIgnoreCase("all")) {
                                // A response of another type throws ClassCastException, which is
                                // handled by the catch below.
                                ballList = (ArrayList<ElmeTecModelParent>) response;
                                if (ballList != null) {
                                    displayElmeTec(ballList, inningId, page);
                                }

                                progressView.onToggled(false);
                            } else {
                                // An empty list makes get(0) throw, which ends in the catch below
                                // and shows the empty message.
                                ArrayList<ElmeTecModelParent> list = (ArrayList<ElmeTecModelParent>) response;
                                // Filtered responses show only the first element's overs. Page 0
                                // replaces whatever list was shown before and later pages append.
                                showOvers(list.get(0).getOversSummary().getData(), page);
                                progressView.onToggled(false);

                            }

                        } catch (Exception ex) {
                            // Any failure while reading or displaying the response hides the list,
                            // whatever the page.
                            AppUtils.logMessage(hostContext, ex.toString());
                            progressView.onToggled(false);
                            emptyText.setVisibility(View.VISIBLE);
                            commentsList.setVisibility(View.GONE);
                            progressView.onToggled(false);
                        }

                    }
                }
            });

            // The progress view is shown only for page 0, so scroll-triggered pages load without
            // it.
            if (page == 0) {
                progressView.onToggled(true);
            }

            if (filterType.equalsIgnoreCase("all")) {
                inningIds.clear();

            } else {
                // The id list is rebuilt on every call. For example, the "wickets" filter with
                // inning 7 sends ["7"], while "all" sends an empty list.
                if (inningIds != null) {
                    inningIds.clear();
                }
                inningIds.add(String.valueOf(inningId));
            }

            CricketApiClient.getInstance().fetchElmeTec(matchId,
                    inningIds, filterType, page);

        } else {

            // When offline, no request is made and only the progress view is hidden.
            AppUtils.logMessage(hostContext, AppConstants.noInternetMessage);
            progressView.onToggled(false);

        }
    }


    /**
     * Runs on every view creation, including the detach/attach in setUserVisibleHint. It finds the
     * views, sets the defaults, reattaches an existing adapter and rebuilds the inning spinner
     * when innings are already loaded.
     */
    private void bindViews(View v) {

        commentsList = v.findViewById(R.id.rcComments);

        scrollView = v.findViewById(R.id.nested_scroll_view);
        emptyText = v.findViewById(R.id.emptyTv);
        matchTypeSpinner = v.findViewById(R.id.sp_match_type);
        eventSpinner = v.findViewById(R.id.sp_event);
        teamNameText = v.findViewById(R.id.tv_team_name);

        /******************type selector spinner********************************/
        filterLayout = v.findViewById(R.id.cl_filter);
        eventLayout = v.findViewById(R.id.cl_event);


        filterText = v.findViewById(R.id.tv_filter);
        eventText = v.findViewById(R.id.tv_event);
        // Routes progressView calls to this fragment's onToggled.
        progressView = this;
        emptyText.setText("Match has no commentary yet");

        // These defaults stay until an inning is picked.
        selectedInning.setKey("-1");
        selectedInning.setValue("-1");
        selectedInning.setType("");
        layoutManager = new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false);
        commentsList.setLayoutManager(layoutManager);
        setScrollListener();
        // After the view is recreated, the existing adapter is reused so the loaded overs reappear
        // without a new request.
        if (commentsAdapter != null) {
            commentsList.setAdapter(commentsAdapter);
        }
        // Finds the spinner position of the chosen inning, and the last match wins. For example,
        // inning ids [5, 6] with inningId 6 give key "1".
        if (ballList != null && ballList.size() > 0) {
            for (int i = 0; i < ballList.size(); i++) {
                if (ballList.get(i).getInning_id() == inningId) {
                    selectedInning.setKey(String.valueOf(i));
                }
            }
            filterLayout.setVisibility(View.VISIBLE);
            // Cleared so the selection callback caused by setupInningSpinner does not refetch.
            spinnerReady = false;
            setupInningSpinner();
        }


    }

    /**
     * Takes a View so it fits View.OnClickListener as a method reference. Clicking the event row
     * opens the spinner's dropdown.
     */
    private void openEventSpinner(View view) {
        eventSpinner.performClick();
    }


    private void loadNextPage(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        if (scrollY > 0) {

            firstVisibleItem = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (loading) {

                // Example: child count 10, first visible position 15 and item count 25 give 25 >=
                // 25, so the next page is requested.
                if ((firstVisibleItem + lastVisibleItem) >= totalItemCount) {
                    // Blocks further triggers until the request's listener sets loading back to
                    // true.
                    loading = false;
                    Log.i("scroll", "loading = false");


                    if (currentBall != null) {
                        if (currentBall.getOversSummary() != null) {
                            if (currentBall.getOversSummary().getMeta() != null) {
                                if (currentBall.getOversSummary().getMeta() != null) {

                                    // A page is requested only while the current page differs from
                                    // the last. For example, current page 2 with last page 4
                                    // requests page 3 for the same inning.
                                    if (currentBall.getOversSummary().getMeta().getCurrent_page() != currentBall.getOversSummary().getMeta().getLast_page()) {
                                        getElmeTec(currentBall.getOversSummary().getMeta().getCurrent_page() + 1, inningId);

                                    }

                                }
                            }
                        }
                    }

                }
            }
        }

    }

    private void displayElmeTec(ArrayList<ElmeTecModelParent> ballList, int inningId, int currentPage) {
        if (ballList.size() > 0) {

            for (int i = 0; i < ballList.size(); i++) {
                // With an inning chosen, isCurrent is recomputed from it. With -1, the flags sent
                // by the server are kept.
                if (inningId != -1) {
                    if (inningId == ballList.get(i).getInning_id()) {
                        ballList.get(i).setIsCurrent(true);
                    } else {
                        ballList.get(i).setIsCurrent(false);
                    }
                }
                // This tests the parameter, not the field. updateInningHeader setting the field
                // does not change it, so the header is refreshed on every pass of the loop.
                if (inningId == -1) {
                    updateInningHeader(ballList);

                }
                // The entry marked current supplies the batting name passed to new adapters, the
                // paging source and the overs to show.
                if (ballList.get(i).isIsCurrent()) {
                    if (ballList.get(i).getBatting() != null) {
                        battingName = ballList.get(i).getBatting().getName();
                    }
                    currentBall = ballList.get(i);
                    showOvers(ballList.get(i).getOversSummary().getData(),currentPage);
                }


            }


        } else {

            // An empty response clears currentBall, which stops paging, and refreshes the adapter
            // before showing the empty message.
            if (commentsList.getAdapter() != null) {
                if (currentBall != null) {
                    currentBall = null;
                }
                commentsList.getAdapter().notifyDataSetChanged();
            }
            AppUtils.logMessage(hostContext, "Sorry! Something went wrong.");
            emptyText.setVisibility(View.VISIBLE);
            commentsList.setVisibility(View.GONE);

        }
    }

    /**
     * With more than one inning it takes the entry flagged isCurrent and changes nothing if none
     * is flagged. With exactly one inning it takes that entry whatever its flag. It fills the
     * header texts, sets the inningId field and records the choice in selectedInning.
     */
    private void updateInningHeader(ArrayList<ElmeTecModelParent> ballList) {
        if (ballList.size() > 1) {
            filterLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < ballList.size(); i++) {
                if (ballList.get(i).isIsCurrent()) {
                    // Html.fromHtml renders the inning title in the theme's primary colour after
                    // the batting team name.
                    teamNameText.setText(Html.fromHtml(ballList.get(i).getBatting().getName() + " (<font color=" + AppConstants.ThemeColors.primaryColor + ">  "
                            + ballList.get(i).getInningTitle() + "</font>)"));
                    inningId = ballList.get(i).getInning_id();
                    filterText.setText(Html.fromHtml(ballList.get(i).getBatting().getName() + " (" + ballList.get(i).getInningTitle() + ")"));
                    selectedInning.setKey(String.valueOf(i));
                    selectedInning.setValue(String.valueOf(inningId));
                    selectedInning.setType(String.valueOf(Html.fromHtml(ballList.get(i).getBatting().getName() + " (<font color=" + AppConstants.ThemeColors.primaryColor + "> " + ballList.get(i).getInningTitle() + "</font>)")));
                }
            }

        } else {
            teamNameText.setText(Html.fromHtml(ballList.get(0).getBatting().getName() + " (<font color=" + AppConstants.ThemeColors.primaryColor + "> "
                    + ballList.get(0).getInningTitle() + "</font>)"));

            filterLayout.setVisibility(View.VISIBLE);
            filterText.setText(Html.fromHtml(ballList.get(0).getBatting().getName() + " (" + ballList.get(0).getInningTitle() + ")"));
            inningId = ballList.get(0).getInning_id();
            selectedInning.setKey(String.valueOf(0));
            selectedInning.setValue(String.valueOf(inningId));
            selectedInning.setType(String.valueOf(Html.fromHtml(ballList.get(0).getBatting().getName() + " (<font color=" + AppConstants.ThemeColors.primaryColor + "> " + ballList.get(0).getInningTitle() + "</font>)")));

        }
        teamNameText.setSelected(true);
        filterText.setSelected(true);


        // The inning spinner is built from here only on the first load. Later rebuilds come from
        // bindViews.
        if (firstLoad) {
            setupInningSpinner();
        }
    }


    private void setScrollListener() {
        // The cast selects NestedScrollView's own listener overload over View's, which takes the
        // same lambda shape.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> loadNextPage(v, scrollX, scrollY, oldScrollX, oldScrollY));

    }

//team a and team b inning spinner
    private void setupInningSpinner() {

        // Cleared so updateInningHeader does not rebuild the spinner on later loads.
        firstLoad = false;

        ArrayList<UserTypes> userList = new ArrayList<>();
        userList.clear();
        // Refilled in ballList order, so index i in inningIds matches spinner position i.
        if (inningIds != null && inningIds.size() > 0) {
            inningIds.clear();
        }
        for (int i = 0; i < ballList.size(); i++) {

            // Each item's id is the inning id and its title is the rendered HTML header text.
            UserTypes user = new UserTypes(ballList.get(i).getInning_id(), String.valueOf(Html.fromHtml(ballList.get(i).getBatting().getName() + " (<font color=" + AppConstants.ThemeColors.primaryColor + "> " + ballList.get(i).getInningTitle() + "</font>)")));
            inningIds.add(i, String.valueOf(ballList.get(i).getInning_id()));
            userList.add(user);

        }

        UserTypesSpinnerAdapter adapter = new UserTypesSpinnerAdapter(hostContext, userList);

        matchTypeSpinner.setAdapter(adapter);

        // selectedInning's key holds the position to select, set by bindViews or
        // updateInningHeader.
        matchTypeSpinner.setSelection(Integer.parseInt(selectedInning.getKey()));
        // Recorded only once, so later rebuilds keep the original position as the live-update
        // reference.
        if (initialSpinnerPosition == -1) {
            initialSpinnerPosition = matchTypeSpinner.getSelectedItemPosition();
        }

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                matchTypeSpinner.performClick();

            }
        });

        matchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                UserTypes keyValue = (UserTypes) adapter.getItemAtPosition(position);
                filterText.setText(keyValue.getTitle());
                teamNameText.setText(filterText.getText().toString());

                inningId = keyValue.getId();
                Log.i("keyValue", position + " ," + keyValue.getTitle() + " ," + keyValue.getId());
                // The first callback after setup only updates the labels and inningId. Later
                // selections drop the adapter and fetch page 0 of the picked inning.
                if (spinnerReady) {
                    commentsAdapter = null;
                    getElmeTec(0, keyValue.getId());
                }
                spinnerReady = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onToggled(boolean toggle) {
        // Casting to MatchDetailActivityNew requires the fragment to be hosted by that activity.
        // Any other host throws ClassCastException.
        if (toggle) {
            ((MatchDetailActivityNew) hostContext).showProgress();
        } else {
            ((MatchDetailActivityNew) hostContext).hideProgress();
        }
    }

    /**
     * Uses eventSpinner and eventLayout, so it needs bindViews to have run. It also registers this
     * fragment with MatchDetailActivityNew for live over updates.
     */
    public void setupEventFilter() {

        /*< !----------------event selector and spinner------------------------>*/

        ArrayList<UserTypes> eventList = new ArrayList<>();
        eventList.clear();
        MatchDetailActivityNew.setSummaryCallback(this);

        // The ids 1 to 3 are mapped to the request's filterType strings in the listener below.
        eventList.add(new UserTypes(1, "All"));
        eventList.add(new UserTypes(2, "Wickets"));
        eventList.add(new UserTypes(3, "Max Runs"));


        UserTypesSpinnerAdapter adapter2 = new UserTypesSpinnerAdapter(hostContext, eventList);
        eventSpinner.setAdapter(adapter2);
        eventLayout.setOnClickListener(this::openEventSpinner);

        eventSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                UserTypes keyValue = (UserTypes) adapter.getItemAtPosition(position);
                eventText.setText(keyValue.getTitle());

                // An id outside 1 to 3 leaves filterType unchanged.
                if (keyValue.getId() == 1) {
                    filterType = "all";

                } else if (keyValue.getId() == 2) {
                    filterType = "wickets";
                } else if (keyValue.getId() == 3) {
                    filterType = "maxRun";
                }
                Log.i("ElmeTecFragment", "onItemSelected: filterType " + filterType);
                // Unlike the inning spinner there is no readiness guard here, so the selection the
                // spinner reports after its adapter is set also fetches page 0 with the current
                // filter.
                commentsAdapter = null;
                getElmeTec(0, inningId);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * currentPage 0 replaces the list, any other page number appends to it, and -9 patches only
     * the first item with a live update.
     */
    public void showOvers(List<OversSummaryBean.DataBean> oversSummary, int currentPage) {


        String actionPerformed = "";
        if (oversSummary != null && oversSummary.size() > 0) {

            emptyText.setVisibility(View.GONE);
            commentsList.setVisibility(View.VISIBLE);

            // The list is cleared only when the incoming list has overs, so an empty page 0 is
            // handled by the else branch.
            if (oversList != null && currentPage == 0) {
                oversList.clear();
            }




            // -9 marks a live over update; it only applies to the unfiltered view of the first selected inning
            if (currentPage == -9) {


                // Position 0 is the "All" event. Any other filter or inning ignores the update
                // entirely.
                if (eventSpinner.getSelectedItemPosition() == 0 && matchTypeSpinner.getSelectedItemPosition() == initialSpinnerPosition) {
                    // With nothing shown yet, there is no top over to compare with, so the update
                    // is dropped.
                    if (oversList.size() > 0) {

                        OversSummaryBean.DataBean item = oversList.get(0);
                        OversSummaryBean.DataBean changedItem = oversSummary.get(0);
                        // item = oldList[position]
                        // changedItem = newList[position]

                        if (item.getOverNumber() > changedItem.getOverNumber()) {
                            // Example: top over 12 and incoming over 11 remove the top item, and
                            // the action is "remove".
                            oversList.remove(0);
                            actionPerformed = "remove";
                        } else if (item.getOverNumber() == changedItem.getOverNumber()) {
                            // Example: top over 12 and incoming over 12 with three balls replace
                            // it. With zero balls the over is removed instead.
                            if (changedItem.getBalls().size() > 0) {
                                oversList.set(0, changedItem); // replace it
                                actionPerformed = "update";
                            } else {
                                oversList.remove(0);
                                actionPerformed = "remove";
                            }


                        } else {
                            if (item.getOverNumber() < changedItem.getOverNumber()) {
                                // A newer over without balls changes nothing and leaves
                                // actionPerformed empty.
                                if (changedItem.getBalls().size() > 0) {
                                    oversList.add(0, changedItem);
                                    actionPerformed = "add";
                                }

                            }
                        }
                    } else {
                        return;
                    }

                } else {
                    return;
                }
            } else {
                // Normal pages are appended in the order the server sent them.
                oversList.addAll(oversSummary);
            }
            // The adapter receives the incoming list and the action. A freshly created adapter
            // reads oversList instead.
            update(oversSummary, actionPerformed);


        } else {
            // Installing an adapter over the cleared list empties the screen. Dropping the
            // reference makes the next update create a new adapter.
            if (commentsAdapter != null) {
                oversList.clear();
                commentsAdapter = new OversAdapter(hostContext, oversList, battingName);
                commentsList.setAdapter(commentsAdapter);
                if (commentsAdapter != null) {
                    commentsAdapter = null;
                }
            }
            commentsList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context passed to the constructor. This context is used for network checks,
        // adapters and progress calls.
        hostContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the serialized "match" extra from the host intent. matchId stays 0 when no
        // arguments are set.
        if (getActivity().getIntent() != null) {
            matchAssignment = (MatchAssignment) getActivity().getIntent().getSerializableExtra
                    ("match");
        }
        if (getArguments() != null) {
            matchId = getArguments().getInt("matchId");
        }
        return inflater.inflate(R.layout.fragment_ball_by_ball, container, false);
    }


    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Uses the same end-of-list test as loadNextPage, but only clears loading and logs without
        // requesting a page.
        if (scrollY > 0) {

            firstVisibleItem = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (loading) {

                if ((firstVisibleItem + lastVisibleItem) >= totalItemCount) {
                    loading = false;
                    Log.v("...", "Last Item Wow !");
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Detaching and reattaching recreates the view each time the fragment becomes visible,
            // which runs onCreateView and bindViews again.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void onOversLoaded(final List<OversSummaryBean.DataBean> list) {


        // Live over updates use page -9 so showOvers patches the top of the list instead of
        // replacing or appending.
        showOvers(list, -9);

    }

    /**
     * Inning summary updates leave this screen unchanged.
     */
    @Override
    public void onInningSummariesUpdated(ArrayList<MatchInningSummary> list) {

    }

}
