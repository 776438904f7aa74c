/*
 * Shows a pageable list of platform officials that the user can tick or untick, then hands the
 * chosen changes back. Page 0 loads when the view is created, and scrolling down fetches later
 * pages through the shared ApiRepository listener. Row toggles arrive in onDialogConfirmed and
 * officials picked elsewhere arrive in onPlayerEvent; both add to addedOfficials, and unticking an
 * existing official adds it to removedOfficials. On confirm, the net changes are either posted to
 * the competition API (when a competition uid and id came in the arguments) or returned to the
 * calling activity as a result Intent.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelection;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.utils.AppUtils;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import listeners.PlayerEventListener;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.Collection;

public class MyOfficialsFragment extends Fragment implements BooleanCallback,
        DialogConfirmListener, PlayerEventListener
{
    private TextView closeButton;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private  ProgressDialog progressDialog;
    private Fragment fragment;
    private TextView emptyView;
    private Context context;
    private BooleanCallback loadingView;
    /**
     * Scratch values for the scroll check in addScrollPaging, refreshed on every downward scroll.
     */
    private int firstVisibleItem, totalItemCount, visibleItemCount;
    /**
     * True means the last request has answered and another page may be requested; the scroll
     * listener clears it before asking again.
     */
    boolean isLoading;
    DialogConfirmListener selectionListener;
    /**
     * Latest page response; its meta current and last page numbers drive paging.
     */
    private OfficilasResponse response;
    private String mode;
    private CompetitionListAdapter adapter;
    private String competitionUid;
    private int competitionId;
    /**
     * Rows currently shown by the adapter; the adapter is built on this same list, and it is
     * refilled in place.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * Ids of officials currently ticked; ids from onDialogConfirmed are the caller's track ids,
     * ids from onPlayerEvent are the official ids as strings.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Only ids from onPlayerEvent; these are what the host's SelectionListener receives on pause.
     */
    ArrayList<String> addedIds = new ArrayList<>();
    private   ArrayList<OfficilasResponse.OfficialData > addedOfficials= new ArrayList<>();
    /**
     * Existing officials that were unticked; confirmSelection sends them along with new additions.
     */
    private   ArrayList<OfficilasResponse.OfficialData > removedOfficials= new ArrayList<>();
    private   ArrayList<OfficilasResponse.OfficialData > existingOfficials= new ArrayList<>();
    private boolean isRequestPending = false;
    /**
     * Official ids, as strings, that must never appear in the list; filled in onCreate from the
     * arguments.
     */
    private ArrayList<String> excludedIds = new ArrayList<>();

    /**
     * Stores the list mode; only "playerTeams" makes fetchOfficials load anything.
     */
    public MyOfficialsFragment(String mode)
    {
        this.mode = mode;
    }

    /**
     * No-arg form used when the system recreates the fragment; mode is then restored in onCreate.
     */
    public MyOfficialsFragment()
    {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("mode", mode);
    }

    @Override
    public void onToggled(final boolean on)
    {
        // Both modes show or hide the host's progress indicator, so the host must be a
        // FixtureOfficialsSelectionActivity.
        if (mode.matches("playerTeams"))
        {
            if (on)
            {
                ((FixtureOfficialsSelectionActivity)context).showProgress();
            } else
            {
                ((FixtureOfficialsSelectionActivity)context).hideProgress();
            }
        } else
        {
            if (on)
            {
                ((FixtureOfficialsSelectionActivity)context).showProgress();
            } else
            {
                ((FixtureOfficialsSelectionActivity)context).hideProgress();
            }
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction assignAction, Object object, Dialog dialog,
                                  String trackID)
    {
        // Ticking marks the row "added", records its id and drops it from removedOfficials if it
        // is an existing official, undoing an earlier untick. Unticking does the reverse and, for
        // an existing official, queues it in removedOfficials so the deletion is sent.
        if (object instanceof OfficilasResponse.OfficialData)
        {
            OfficilasResponse.OfficialData data = (OfficilasResponse.OfficialData) object;
            if (data.isSelected())
            {
                data.setAction("added");
                selectedIds.add(trackID);
                addedOfficials.add(data);
                for (int i=0;i<existingOfficials.size();i++){
                    if (existingOfficials.get(i).getId() == data.getId()){
                        removedOfficials.remove(data);
                    }
                }
            } else
            {
                data.setAction("deleted");
                selectedIds.remove(trackID);
                addedOfficials.remove(data);
                for (int i=0;i<existingOfficials.size();i++){
                    if (existingOfficials.get(i).getId() == data.getId()){
                        removedOfficials.add(data);
                    }
                }
            }
        }
        // The close button doubles as confirm and is shown only while at least one addition or
        // removal is pending.
        if (addedOfficials.size() > 0 || removedOfficials.size()>0)
        {
            closeButton.setVisibility(View.VISIBLE);
        } else
        {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
        try
        {
            // The host activity can receive addedIds via SelectionListener; if it does not
            // implement it, listener is left null.
            listener = (SelectionListener) context;
        } catch (ClassCastException e)
        {
            //activity does not implement listener
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A constructor-supplied mode wins; the saved value is used only after a no-arg
        // recreation.
        if (mode == null && savedInstanceState != null)
        {
            mode = savedInstanceState.getString("mode");
        }
        if (getArguments() != null)
        {

            if (getArguments().getSerializable("competeObjectDet") != null)
            {
                Competition competeObject = (Competition) getArguments().getSerializable("competeObjectDet");
                competitionUid = competeObject.getUid();
                competitionId = competeObject.getId();
            }
            // With a valid competition (uid set and id at least 1), the exclusion list comes
            // straight from "competeOfficialsIDs". Otherwise the ids of the passed "official" list
            // are prepended one by one, so ids 4 then 9 become ["9", "4"].
            if (competitionUid!=null && competitionId >= 1){
                if (getArguments().getStringArrayList("competeOfficialsIDs") != null)
                {
                    excludedIds =(getArguments().getStringArrayList("competeOfficialsIDs"));
                }
            }else{
                if (getArguments().getSerializable("official") != null)
                {
                    ArrayList<OfficilasResponse.OfficialData> releaselist = (ArrayList<OfficilasResponse.OfficialData>) getArguments().getSerializable("official");
                    for (int i = 0; i <releaselist.size() ; i++) {
                        excludedIds.add(0, String.valueOf(releaselist.get(i).getId()));
                    }
                }
            }
            }
        }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_teams, container, false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Reports the officials picked through onPlayerEvent each time the fragment pauses.
        listener.onSelectionChanged(addedIds);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mode.matches("playerTeams"))
        {
            emptyView.setText("You have no official added yet");
        } else
        {
            emptyView.setText("You have no official added yet");
        }
        // Clears the pending-request flag whenever the fragment returns to the foreground.
        isRequestPending = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public void onPlayerEvent(Object data, String source)
    {
        // Picked officials are put at the top of the list and counted as additions. addAll(0, ...)
        // keeps their order, while the id lists are prepended one at a time, so picking ids 3 then
        // 7 gives officials starting 3, 7 but selectedIds starting "7", "3".
        ArrayList<OfficilasResponse.OfficialData> picked = (ArrayList<OfficilasResponse.OfficialData>) data;
        if (picked != null && picked.size() > 0)
        {
            for (int i = 0; i < picked.size(); i++)
            {
                selectedIds.add(0, String.valueOf(picked.get(i).getId()));
                addedIds.add(0, String.valueOf(picked.get(i).getId()));
                picked.get(i).setAction("added");
            }
            officials.addAll(0, picked);
            addedOfficials.addAll(0, picked);
            closeButton.setVisibility(View.VISIBLE);
            adapter.replaceItems(officials);
            if (addedOfficials.size() > 0)
            {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }


    private void setupViews(View view)
    {
        // Builds a non-cancelable progress dialog with its message, themed with the circular
        // progress style.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R
                .style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Routes loading toggles through onToggled and row toggles through onDialogConfirmed on
        // this same fragment.
        loadingView = this;
        fragment = this;
        selectionListener = this;
        closeButton = view.findViewById(R.id.btnClose);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //setting fragment type
        adapter = new CompetitionListAdapter(context,officials,"myOfficials",getActivity(),selectionListener);
        recyclerView.setAdapter(adapter);

        if (mode.matches("playerTeams"))
        {
            emptyView.setText("You have no officials added yet");
        } else
        {
            emptyView.setText("You have no officials added yet");
        }
        closeButton.setOnClickListener(view1 -> confirmSelection(view1));
        // Empties selection and rows before the first fetch, so a recreated view starts from a
        // blank list instead of stale rows.
        if (adapter !=null){
            selectedIds.clear();
            addedOfficials.clear();
            officials.clear();
            adapter.replaceItems(officials);
        }
        addScrollPaging();
        // Page 0, replacing the list, in listing mode rather than the add call.
        fetchOfficials(0,false,false);

    }

    private void confirmSelection(View view)
    {
        // temp starts as every ticked official and is trimmed to those not already existing;
        // activeOfficials carries the unticked existing ones.
        ArrayList<OfficilasResponse.OfficialData> temp = new ArrayList<>();
        ArrayList<OfficilasResponse.OfficialData> activeOfficials = new ArrayList<>();
        selectedOfficials.clear();
        temp.addAll(addedOfficials);
        activeOfficials.addAll(removedOfficials);
        if (addedOfficials.size() > 0 || removedOfficials.size() > 0)
        {
            // Example: added ids 5 and 8 with existing id 5 leaves temp holding only 8, since 5
            // needs no add request.
            for(int i=0;i<existingOfficials.size();i++){
                for (int j=0;j<temp.size();j++){
                    if (temp.get(j).getId() == existingOfficials.get(i).getId()){
                       temp.remove(j);
                    }
                }
            }
            //Add new members and deleted members
            selectedOfficials.addAll(temp);
            selectedOfficials.addAll(activeOfficials);
            // If every change cancels out (for example only existing officials were re-ticked),
            // selectedOfficials is empty and confirming does nothing, with no toast.
            if (selectedOfficials.size()>0)
            {
                // Inside a competition the changes are sent to the server and the screen closes in
                // onOfficialAdded; otherwise the list goes back to the caller as
                // "selectedOfficialIds".
                if (competitionId >=1 && competitionUid !=null){
                    fetchOfficials(0,false,true);
                }else{
                    //passing selected users back
                    Intent intent = new Intent();
                    intent.putExtra("selectedOfficialIds", selectedOfficials);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        } else
        {
            AppUtils.showLongToast(context, "Please select an official first");
        }
    }

    /**
     * Handles the add-to-competition response: returns addedOfficials to the caller as "official"
     * and closes the activity. A cast or other failure is only logged; either way the pending flag
     * and progress are reset.
     */
    private void onOfficialAdded(Object data){
        try
        {
            Logout response = (Logout) data;
            AppUtils.logMessage(context,"Official added successfully!");
            //passing selected users back
            Intent intent = new Intent();
            intent.putExtra("official", addedOfficials);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } catch (Exception ex)
        {
            AppUtils.logMessage(context,ex.toString());
        }
        isRequestPending = false;
        loadingView.onToggled(false);
    }

    /**
     * doAppend false replaces the shown list (page 0); true appends a later page. Loading
     * page 0 clears selectedIds and addedOfficials. Rows whose id is in excludedIds are filtered out
     * before display, and if none remain, the empty view is shown.
     */
    private void showOfficials(Object data,boolean doAppend)
    {
        try
        {
            response = (OfficilasResponse) data;
            if (response.getData().size() > 0)
            {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                ArrayList<OfficilasResponse.OfficialData> temp = new ArrayList<>();
                if (!doAppend)
                {
                    selectedIds.clear();
                    addedOfficials.clear();
                    officials.clear();
                }
                temp.addAll(response.getData());

                // The close button is only ever shown here, never hidden, so an earlier state
                // stays.
                if (selectedIds.size() > 0)
                {
                    closeButton.setVisibility(View.VISIBLE);
                }
                //show users
                    officials.addAll((ArrayList<OfficilasResponse.OfficialData>) excludeSelected(temp));
                adapter.replaceItems(officials);

                if (officials.size() < 1)
                {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else
            {
                // An empty page hides the list only when nothing is ticked, so a selection stays
                // visible.
                if (selectedIds.size() < 1)
                {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            loadingView.onToggled(false);
        } catch (Exception ex)
        {

            // Any failure while reading the response, such as an unexpected type, is treated like
            // an empty page and also stops the progress indicator.
            if (selectedIds.size() < 1)
            {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            loadingView.onToggled(false);
        }
    }

    /**
     * Removes rows whose id is in excludedIds from the given list in place and returns that same
     * list. String.matches is used as the comparison, which for plain numeric ids behaves as exact
     * equality.
     */
    private Collection excludeSelected(Object data)
    {
        ArrayList<OfficilasResponse.OfficialData> tempData = (ArrayList<OfficilasResponse.OfficialData>) data;

        for (int i = 0; i < excludedIds.size(); i++)
        {
            for (int j = 0; j < tempData.size(); j++)
            {
                String id = String.valueOf(tempData.get(j).getId());
                String pid = String.valueOf(excludedIds.get(i));
                if (pid.matches(id))
                {
                        tempData.remove(j);
                }
            }

        }
        return tempData;
    }

    private void addScrollPaging()
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Only downward scrolls can trigger paging.
                if (dy > 0)
                {
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                    // The sum of the child count and the first visible position is compared with
                    // the adapter's item count, so a request fires once the end of the list is on
                    // screen. isLoading is cleared before the request, so one scroll asks for at
                    // most one page until a response sets it again.
                    if (isLoading && (firstVisibleItem + visibleItemCount) >= totalItemCount)
                    {
                        isLoading = false;
                        // Stops at the last page; for example current page 2 of 5 requests page 3,
                        // and page 5 of 5 requests nothing.
                        if (response != null && response.getMeta().getCurrentPage() !=
                                response.getMeta().getLastPage())
                        {
                            fetchOfficials(response.getMeta().getCurrentPage() + 1,true,false);
                        }
                    }

                }
            }
        });
    }

    private void fetchOfficials(int pageCounter, boolean append,boolean isAdding)
    {
        if (app.utils.NetworkUtils.isConnected(context))
        {
            // ApiRepository is a shared instance, so setting the listener replaces any earlier one
            // and routes the next response to this call's append and isAdding values. Only
            // onItemSelected and onError are handled here.
            ApiRepository.getInstance().setListener(new MatchDataListener()
            {
                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard card)
                {
                }

                @Override
                public void onItemSelected(Object object)
                {
                    // Marks the fragment ready for the next page, then sends the response to the
                    // list or to the add handler according to the flag this call was made with.
                    isLoading = true;
                    if (!isAdding){
                        showOfficials(object, append);
                    }else{
                        onOfficialAdded(object);
                    }


                }

                @Override
                public void onPublicMatchLoaded(PublicMatches match,String previousCount,boolean isLoadingMore)
                {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel inningParentModel)
                {

                }

                @Override
                public void onGroundSelected(Ground ground)
                {

                }

                @Override
                public void onGroundsLoaded(GroundParent grounds)
                {

                }

                @Override
                public void onObjectUpdated(Object object)
                {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> comments)
                {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignments,
                                                     String previousCount,
                                                     boolean isLoadingMore)
                {

                }

                @Override
                public void onError(String error)
                {
                    // Errors also re-enable paging, and the empty view appears only for list loads
                    // that left nothing on screen.
                    isLoading = true;
                    AppUtils.logMessage(context, error);
                    loadingView.onToggled(false);
                    if (officials.size() < 1 && !isAdding)
                    {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onVideosLoaded(VideosParentModel videos)
                {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String action)
                {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones)
                {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> innings)
                {

                }
            });
            // The progress indicator is shown only for page-0 calls, which include the add
            // request, so later pages load without it.
            if (pageCounter == 0)
            {
                loadingView.onToggled(true);
            }if (!isAdding){
                if (mode.matches("playerTeams"))
                {
                    ApiRepository.getInstance().loadPlatformOfficials(
                            pageCounter, "", "FROM_ACCOUNT");
                }
            }else{
                // Sends the ticked ids and the net added or removed officials computed in
                // confirmSelection for this competition.
                ApiRepository.getInstance().addOfficialsToCompetition(competitionUid,competitionId,selectedIds,"added",selectedOfficials);
            }

        } else
        {
            // Without a connection the message is logged, progress is hidden and the empty view
            // replaces the list, even if rows were already shown.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            loadingView.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    SelectionListener listener;

    /**
     * Implemented by the host activity to receive the ids picked through onPlayerEvent each time
     * the fragment pauses.
     */
    public interface SelectionListener
    {
        void onSelectionChanged(ArrayList<String> selectedIds);
    }
}
