/*
 * Lets the user search platform officials by name, tick them in a list, and submit the ticked ones
 * to a competition in one bulk request, or create a new official on another screen. Typing
 * triggers fetchOfficials, which puts a fresh listener on the shared ApiRepository and then sends
 * either a search or the bulk add. The response reaches onItemSelected or onError and is routed to
 * handleOfficialsLoaded or handleAddSuccess. Ticked officials are kept in selectedOfficials and
 * selectedIds, and are handed to the host through PlayerEventListener. The code casts the host to
 * OfficialsSelectionActivity for its progress dialog and tabs.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsNew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;

import listeners.PlayerEventListener;

/**
 * Acts as its own progress toggle, adapter tick listener, receiver of tab 0's id list and
 * search-box watcher, so each of these callbacks works on the same selection fields.
 */
public class AddOfficialsFragment extends Fragment implements BooleanCallback, DialogConfirmListener, SelectOfficialsFragment.SelectionListener, TextWatcher {


    private Fragment selfFragment;

    /**
     * Only the value "playerTeams" lets fetchOfficials send a search; the bulk add is sent
     * whatever the mode.
     */
    private String mode;
    /**
     * Set true when the search box is emptied, so a search response that arrives afterwards is not
     * drawn over the cleared screen; set false again when a new search starts.
     */
    private boolean searchCleared2;
    /**
     * Read from the arguments in onCreate, with -1 and "" as defaults, and sent with the bulk add.
     */
    private int competId;
    private String competUid;

    private Context appContext;

    private EditText searchEdit;

    private LinearLayout searchLayout;
    private LinearLayout listingLayout;
    private LinearLayout inviteLayout;

    /**
     * Backs the adapter: ticked officials first, then search results that are not already ticked.
     */
    private ArrayList<Object> listItems=new ArrayList<>();
    /**
     * Ticked officials not yet handed to the host; it is cleared after each handoff in
     * handleAddSuccess, onActivityResult and onPause.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials=new ArrayList<>();

    private RecyclerView recyclerView;
    private CompetitionListAdapter adapter;
    private BooleanCallback progressHost;
    private TextView emptyText;
    DialogConfirmListener adapterListener;
    private Button inviteButton;
    private FloatingActionButton createFab;
    private ImageView copyButton;
    private TextView inviteLinkText;

    /**
     * String ids sent in the bulk add; onSelectionChanged can replace them with the ids from tab
     * 0.
     */
    ArrayList<String> selectedIds=new ArrayList<>();
    boolean loaded;
    private TextView closeButton;
    private int searchCleared=2;
    private LinearLayout setLoading;
    /**
     * Matched in onActivityResult to pick out the create-official result.
     */
    private int createRequestCode=33;
    private ArrayList<String> previousIds=new ArrayList<>();
    private PlayerEventListener resultListener;
    /**
     * initViews raises this to 1 before the first onResume, so the invite hint in onResume is
     * shown on every resume.
     */
    private int resumeCount=0;
    private ProgressDialog progressDialog;
    /** Searches sent whose response or error has not come back yet. */
    private int pendingSearches=0;

    /**
     * Used when the system recreates the fragment; mode is then restored in onCreate from the
     * saved state.
     */
    public AddOfficialsFragment() {
    }

    public AddOfficialsFragment(String mode) {
        this.mode=mode;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps mode across recreation, because the no-argument constructor leaves it null.
        outState.putString("mode",mode);
    }

    // setInitialOfficials: submit the selected officials instead of searching
    private void fetchOfficials(int offset,boolean addNew, boolean setInitialOfficials) {
        // When offline, no request is sent; the dialog is hidden and the empty text replaces the
        // list.
        if(NetworkUtils.isConnected(appContext)){
            // Each call installs a new listener that captures this call's addNew and
            // setInitialOfficials, so the response is read with the flags of the request that
            // installed it.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent admin, String matchId, boolean isSchedule) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String matchId, boolean isSchedule) {

                }

                @Override
                public void onItemSelected(Object item) {
                    // Set on any response or error, whichever kind of request it was.
                    loaded=true;
                    // A search still owed a response is answered first; the bulk add does not read it.
                    if(pendingSearches>0){
                        pendingSearches--;
                        if(setInitialOfficials){
                            return;
                        }
                    }
                    // A search result is shown only if the box has not been emptied since the
                    // search was sent.
                    if(!setInitialOfficials){
                        if(!searchCleared2) {
                            handleOfficialsLoaded(item, addNew);
                        }
                    }else{
                        handleAddSuccess(item);
                    }
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onObjectUpdated(Object object) {
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> CommentaryInningParentFullModel) {

                }

                @Override
                public void onError(String data) {
                    // Same pending-search accounting as onItemSelected, so a search error is not
                    // treated as a failed bulk add.
                    loaded=true;
                    if(pendingSearches>0){
                        pendingSearches--;
                        if(setInitialOfficials){
                            return;
                        }
                    }
                    AppUtils.logMessage(appContext,data);
                    // The dialog is hidden for both kinds of request, but the empty state below
                    // only applies to searches.
                    progressHost.onToggled(false);
                    if(!setInitialOfficials) {
                        // An error while results are already listed keeps those results on screen.
                        if (listItems.size() < 1) {
                            inviteLayout.setVisibility(View.GONE);
                            listingLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onVideosLoaded(VideosParentModel matchVideos) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment match, String message) {

                }
            });

            // The blocking dialog is raised for the first page of a bulk add, or of a search with
            // an empty box; both callers search only with text in the box, so typing never raises
            // it.
            if(offset==0){
                if(setInitialOfficials){
                    progressHost.onToggled(true);
                }else {
                    if (searchEdit.getText().toString().isEmpty()) {
                        progressHost.onToggled(true);
                    }
                }
            }
            if(!setInitialOfficials){
                // The search always asks for offset 0 with the box text, whatever offset was
                // passed, so the addNew append path still gets the first page.
                if(mode.matches("playerTeams")){
                    // Counted before sending so the listener can tell that this response is owed
                    // to a search.
                    pendingSearches++;
                    ApiRepository.getInstance().loadPlatformOfficials(0, searchEdit.getText().toString(), "FROM_PLATFORM");
                }
            }else{
                // Sends the id strings in selectedIds, not the objects in selectedOfficials.
                ApiRepository.getInstance().addOfficialsBulkToCompetition(competUid,competId,selectedIds);
            }

        }else{
            AppUtils.logMessage(appContext,AppConstants.noInternetMessage);
            progressHost.onToggled(false);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views, sets the invite panel up as the add-manually entry, and wires the adapter
     * and listeners; runs from onViewCreated, so it runs before any click, text or tick callback.
     */
    private void initViews(View view) {
        selfFragment=this;
        adapterListener=this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(appContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressHost=this;
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText=view.findViewById(R.id.emptyTv);
        searchLayout=view.findViewById(R.id.ll_search);
        searchEdit=view.findViewById(R.id.et_search);
        listingLayout=view.findViewById(R.id.cl_listing);
        inviteLayout=view.findViewById(R.id.ll_invite);
        closeButton = view.findViewById(R.id.btnClose);
        searchEdit.setHint("Search official...");
        // Each new view starts with no ticks and an unsuppressed search.
        searchCleared2=false;
        selectedIds.clear();
        previousIds.clear();
        selectedOfficials.clear();
        setLoading=view.findViewById(R.id.ll_invite_link);

        TextView inviteDesc=view.findViewById(R.id.tv_invite_desc);
        TextView addLabel=view.findViewById(R.id.tv_lable_add);
        TextView inviteLabel=inviteLayout.findViewById(R.id.tv_invite_lable);
        LinearLayout dvFromPlatform=inviteLayout.findViewById(R.id.ll_or);
        LinearLayout dvOrInvite=inviteLayout.findViewById(R.id.ll_or_bottom);

        inviteDesc.setText("Add official manually");
        inviteDesc.setText(appContext.getString(R.string.create_link_to_invite_captains_to_register_their_officials_directly_on_crickslab_app));

        inviteLinkText =view.findViewById(R.id.tv_invite_link);
        copyButton=view.findViewById(R.id.iv_copy);
        inviteButton=view.findViewById(R.id.btn_invite);
        createFab=view.findViewById(R.id.fabCreateMatch);

        addLabel.setText(appContext.getResources().getString(R.string.add_official_manually));
        // Hides the invite-link parts; this screen only offers manual creation through the
        // floating button.
        inviteButton.setVisibility(View.GONE);
        inviteDesc.setVisibility(View.INVISIBLE);
        dvFromPlatform.setVisibility(View.INVISIBLE);
        dvOrInvite.setVisibility(View.INVISIBLE);
        inviteLabel.setVisibility(View.GONE);

        // The close button acts as the confirm button that submits the ticked officials.
        closeButton.setOnClickListener(view1 -> onConfirmClicked(view1));
        copyButton.setOnClickListener(view1 -> onCopyClicked(view1));
        createFab.setOnClickListener(view1 -> onCreateClicked(view1));

        LinearLayoutManager llManager = new LinearLayoutManager(appContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter shares listItems and reports each tick back through onDialogConfirmed.
        adapter = new CompetitionListAdapter(appContext,listItems, "myOfficials",getActivity(),adapterListener);
        recyclerView.setAdapter(adapter);

        // The fragment watches its own search box through afterTextChanged and onTextChanged.
        searchEdit.addTextChangedListener(this);

        mode.matches("playerTeams");
        emptyText.setText("Official with given name not found");
        resumeCount++;
    }

    /**
     * Submits only when at least one official is ticked; otherwise a toast asks for a selection.
     */
    private void onConfirmClicked(View view) {
        if(selectedOfficials.size()>0){
            fetchOfficials(0,false,true);
        }else{
            AppUtils.showLongTopToast(appContext,"Please select an Official first");
        }
    }

    /**
     * Tints the copy icon as visual feedback, then copies the link text.
     */
    private void onCopyClicked(View view) {
        copyButton.setImageTintList(appContext.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(appContext, inviteLinkText.getText().toString());
    }

    /**
     * Opens the create screen; its result is read in onActivityResult under createRequestCode 33.
     */
    private void onCreateClicked(View view) {
        Intent i=new Intent(appContext, CreateOfficialsActivity.class);
        i.putExtra("isCreate", true);
        startActivityForResult(i,createRequestCode);
    }

    /**
     * Reads the bulk-add response; any cast or handling exception is logged, and the progress
     * dialog is hidden in every case.
     */
    private void handleAddSuccess(Object item) {
        try {
            OfficilasResponse response=(OfficilasResponse) item;
            closeButton.setVisibility(View.GONE);
            // A null or empty response changes nothing, so the ticks stay and the user can confirm
            // again.
            if(response!=null&&response.getData()!=null&&response.getData().size()>0){
                if(resultListener!=null){
                    // Hands the submitted officials to the host, which passes them on to tab 0;
                    // the local selection and list are then reset.
                    resultListener.onPlayerEvent(selectedOfficials,"");
                    selectedOfficials.clear();
                    selectedIds.clear();
                    adapter.replaceItems(null);
                    listingLayout.setVisibility(View.GONE);
                    inviteLayout.setVisibility(View.VISIBLE);
                    AppUtils.showLongToast(appContext,"Official added successfully");
                    ((OfficialsSelectionActivity)appContext).tabLayout.getTabAt(0).select();
                }else{
                    // Without a host listener the add is reported as failed and the ticks are
                    // kept.
                    AppUtils.showLongToast(appContext,"Sorry! some thing went wrong");
                }
            }
        }catch (Exception e){
            AppUtils.logMessage(appContext,e.toString());
        }
        progressHost.onToggled(false);
    }

    /**
     * Shows a search response. When addNew is false, the list is rebuilt with the ticked officials
     * first, then the results minus those already ticked; for example, ticked A with id 5 and
     * results [5, 7] give [A, 7].
     */
    private void handleOfficialsLoaded(Object item, boolean addNew) {

        try {
            OfficilasResponse response=(OfficilasResponse) item;
            if(response.getData().size()>0) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                createFab.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                if(!addNew){
                    listItems.clear();
                    listItems.addAll(selectedOfficials);
                }
                listItems.addAll(removeAlreadySelected(response.getData()));
                adapter.replaceItems(listItems);
            }else{
                // An empty response keeps any existing list, and shows the empty text only when
                // nothing is listed.
                if(!(listItems.size()>0)) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    createFab.setVisibility(View.VISIBLE);
                    inviteLayout.setVisibility(View.GONE);
                    listingLayout.setVisibility(View.GONE);
                }
            }
            progressHost.onToggled(false);
        }catch (Exception e){
            if(listItems.size()<1) {
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            Toast.makeText(appContext,"Some issue with response parser",Toast.LENGTH_SHORT).show();
            progressHost.onToggled(false);
        }
    }

    /**
     * Filters the response list in place and returns the same list object. Each selected id string
     * is applied with String.matches against the numeric id written as a string.
     */
    private Collection removeAlreadySelected(Object responseData) {
        ArrayList<OfficilasResponse.OfficialData> newTeams=(ArrayList<OfficilasResponse.OfficialData>)responseData;
        for (int i=0;i<selectedIds.size();i++){
            for(int j=0;j<newTeams.size();j++){
                if(selectedIds.get(i).matches(String.valueOf(newTeams.get(j).getId()))) {
                    newTeams.remove(j);
                }
            }
        }
        return newTeams;
    }



    /**
     * Puts the text on the system clipboard as plain text and confirms with a toast.
     */
    private void copyToClipboard(Context context, String text) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongToast(context,"Link copied.");
    }



    /**
     * Routes every progress toggle to the host activity's dialog: true shows it and false
     * dismisses it.
     */
    @Override
    public void onToggled(boolean status) {
        if (mode.matches("playerTeams") ? status : status) {
            ((OfficialsSelectionActivity) appContext).showProgress();
        } else {
            ((OfficialsSelectionActivity) appContext).hideProgress();
        }
    }


    /**
     * Called by the adapter after a row's tick changes; the model's isSelected already holds the
     * new state, and id is the string the adapter passes.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object model, Dialog dialog, String id) {
        if(model instanceof OfficilasResponse.OfficialData){
            OfficilasResponse.OfficialData checkedIndex=(OfficilasResponse.OfficialData) model;
            if(((OfficilasResponse.OfficialData) model).isSelected()){
                selectedIds.add(id);
                selectedOfficials.add(checkedIndex);
            }else{
                selectedIds.remove(id);
                selectedOfficials.remove(checkedIndex);
            }
            // Once any row is ticked or unticked, the create button is hidden until the next
            // search shows it again.
            createFab.setVisibility(View.GONE);
        }
        // When the last tick is removed, the list is emptied and the invite panel comes back, so
        // the user starts over.
        if(selectedOfficials.size()>=1&&selectedIds.size()>=1){
            closeButton.setVisibility(View.VISIBLE);
        }else{
            selectedOfficials.clear();
            closeButton.setVisibility(View.GONE);
            adapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Emptying the box clears the list and suppresses late results. One or two characters do
     * nothing, and three or more search; for example, typing "ab" sends nothing, and "abc" sends a
     * search.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(s.length()<1){
            adapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchCleared2=true;
        }else if(s.length()>2){
            inviteLayout.setVisibility(View.GONE);
            listingLayout.setVisibility(View.VISIBLE);
            searchCleared2=false;
            fetchOfficials(0,false,false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Receives tab 0's current ids through the host. selectedOfficials is always cleared, but
     * selectedIds is replaced only when the list is non-empty.
     */
    @Override
    public void onSelectionChanged(ArrayList<String> combinedId) {
        previousIds.clear();
        selectedOfficials.clear();
        previousIds.addAll(combinedId);
        if(previousIds.size()>0){
            selectedIds.clear();
            selectedIds.addAll(previousIds);
        }
    }

    /**
     * A newly created official comes back ticked and marked "added". It is handed to the host
     * right away, and its id stays in selectedIds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==createRequestCode&&resultCode==Activity.RESULT_OK){
            // On RESULT_OK the create screen is expected to return an intent with the "official"
            // extra; it is read without a null check.
            OfficilasResponse.OfficialData official=(OfficilasResponse.OfficialData) data.getSerializableExtra("official");
            official.setSelected(true);
            official.setAction("added");
            selectedIds.add(String.valueOf(official.getId()));
            selectedOfficials.add(official);
            closeButton.setVisibility(View.GONE);
            if(resultListener!=null){
                resultListener.onPlayerEvent(selectedOfficials,"");
                selectedOfficials.clear();
                ((OfficialsSelectionActivity)appContext).tabLayout.getTabAt(0).select();
            }
        }
        // After a handoff selectedOfficials is empty, so the confirm button is hidden; it stays
        // visible only if there was no host listener.
        if(selectedOfficials.size()>0){
            closeButton.setVisibility(View.VISIBLE);
        }else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * A host that is not a PlayerEventListener leaves resultListener null; adds then report
     * failure instead of handing officials over.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext=context;
        try {
            resultListener=(PlayerEventListener) context;
        } catch (Exception e) {
            Log.i("returnSel", "onAttach: "+e.toString());
        }
    }

    /**
     * Restores mode only when the constructor did not set it, then reads the competition ids from
     * the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null && mode==null)
            mode=savedInstanceState.getString("mode");
        if(getArguments()!=null){
            competUid=getArguments().getString("competUId","");
            competId=getArguments().getInt("competId",-1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listing_with_search, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Leaving the tab hands any ticked officials to the host. The text watcher is removed while
     * the box is cleared, so clearing it does not trigger afterTextChanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (selectedOfficials.size()>0) {
            searchEdit.removeTextChangedListener(this);
            searchEdit.setText("");
            searchEdit.setHint("Search official...");
            AppUtils.hideKeyboard(getActivity());
            adapter.replaceItems(null);
            inviteLayout.setVisibility(View.VISIBLE);
            listingLayout.setVisibility(View.GONE);
            searchEdit.addTextChangedListener(this);
            if(resultListener!=null){
                resultListener.onPlayerEvent(selectedOfficials,"");
            }
            selectedOfficials.clear();
        }
        closeButton.setVisibility(View.GONE);
    }

    /**
     * Shows the hint that points to the floating button, using the app-wide pending-invite queue,
     * which is reset before and cleared after.
     */
    @Override
    public void onResume() {
        super.onResume();
        mode.matches("playerTeams");
        emptyText.setText("Official with given name not found");

        if(resumeCount!=0){
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, " Tap the + Icon to Add an Official", getString(R.string.official_crickslab_profile));
            AppController.getInstance().showInviteDialog(getActivity(),AppController.getInstance().getJsonResponse(), "", null,null);
            AppController.getInstance().clearJsonCache();
        }
        resumeCount++;
    }

    /**
     * count below before means characters were deleted; any text still in the box is searched
     * again, even one or two characters. For example, deleting "abc" down to "ab" searches here,
     * but not in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(count<before){
            if(searchEdit.getText().length()!=0){
                inviteLayout.setVisibility(View.GONE);
                listingLayout.setVisibility(View.VISIBLE);
                fetchOfficials(0,false,false);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
