/*
 * Shows a competition's awards in a vertical list on a public competition screen, with an
 * empty-state text when there is nothing to show. After the view is created, initViews wires the
 * list to one adapter backed by awardsList. loadAwards then registers a listener on the shared
 * CricketApiClient and requests a page, and that listener fills or replaces awardsList. Choosing
 * the details action on an item opens that player's page, and an OK result for request 332 puts a
 * new award at the top. The listener is released when the view is destroyed.
 */
package app.boundaries;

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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.CompetAwardsModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.adapters.CompetitionListAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.AdManager;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

public class AwardsFragment extends Fragment implements BooleanCallback, DialogConfirmListener {
    /**
     * onActivityResult matches this request code; only results that carry it together with
     * RESULT_OK add an award.
     */
    private int awardRequestCode = 332;
    CompetitionListAdapter adapter;
    LinearLayoutManager layoutManager;
    ArrayList<CompetAwardsModel> awards;
    /**
     * The adapter is built over this same list instance; loadAwards and addAward change it in
     * place and then pass it to replaceItems.
     */
    ArrayList<CompetAwardsModel> awardsList = new ArrayList<>();
    TabLayout tabLayout;
    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private Context context;
    private int drawType;
    private ProgressDialog progressDialog;
    private boolean dataLoaded;
    private BooleanCallback progressListener;
    DialogConfirmListener dialogListener;
    /**
     * Kept so onDestroyView can release exactly the listener this fragment registered on the
     * singleton client.
     */
    private ApiCallback apiListener;

    /**
     * Binds the views once per view creation. It must run before loadAwards or addAward, since
     * both use recyclerView and emptyText.
     */
    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Both point at this fragment, so adapter menu choices reach onDialogConfirmed and
        // progress changes go through onToggled.
        dialogListener = AwardsFragment.this;
        progressListener = AwardsFragment.this;


        tabLayout = view.findViewById(R.id.tabs);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // The tabs are hidden and the screen shows a single list.
        tabLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        AdView adView = view.findViewById(R.id.adCompeteOverView);
        AdManager.getInstance().showBannerIfEnabled(getActivity(), adView);


        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds awardsList itself, so later edits to that list followed by
        // replaceItems refresh the rows.
        adapter = new CompetitionListAdapter(context, awardsList, "competAward", getActivity(), false, dialogListener);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Opens the player screen for an award entry; nothing happens unless the item is non-null and
     * has a non-null uuid.
     */
    private void openPlayerDetails(Object userObj) {

        CompetAwardsModel model = (CompetAwardsModel) userObj;
        if (model != null && model.getUuid() != null) {
            Competition competObj = null;
            // The competition comes from whichever of the two known host activities owns the
            // fragment; under any other host the extra is sent as null.
            if (getActivity() instanceof PublicCompetitionDetailsActivity) {
                competObj = ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject();

            } else if (getActivity() instanceof PublicTeamsDetailsActivity) {
                competObj = ((PublicTeamsDetailsActivity) getActivity()).getCompetition();

            }
            context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                    .putExtra("competeObjectDet", competObj)
                    .putExtra("playerID", model.getId())
                    .putExtra("playerUID", model.getUuid())
                    .putExtra("playerSlug", model.getSlug()));
        }
    }

    /**
     * Inserts a newly returned award at index 0 so it shows first: a list of [A, B] becomes [new,
     * A, B]. The layout manager, list and adapter are created here if they are missing.
     */
    private void addAward(CompetAwardsModel obj) {
        if (layoutManager == null)
            setupLayoutManager();


        if (awardsList == null) {
            awardsList = new ArrayList<>();
        }
        awardsList.add(0, obj);
        if (adapter == null) {
            // An adapter created here gets no dialog listener, unlike the one built in initViews.
            adapter = new CompetitionListAdapter(context, awardsList, "competAward", getActivity(), false, null);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(adapter);
            adapter.replaceItems(awardsList);
        }

        recyclerView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh linear layout manager; loadAwards calls this on every non-empty response, so
     * each load resets the list layout.
     */
    private void setupLayoutManager() {

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    //region Call Backs
    @Override
    public void onToggled(boolean isShow) {
        // The context is cast to PublicCompetitionDetailsActivity, so toggling progress assumes
        // that activity hosts the fragment; any other host throws ClassCastException.
        if (isShow) {
            ((PublicCompetitionDetailsActivity) context).showProgress();
        } else {
            ((PublicCompetitionDetailsActivity) context).dismissProgress();

        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialogGeneric, String dialogType) {
        // Only the details action is handled; a null action or any other action is ignored.
        if (action != null) {
            if (action == AppConstants.MenuAction.details) {
                openPlayerDetails(item);
            }
        }
    }
//endregion

    public void loadAwards(int position, boolean append) {

        // Fetches one page of awards, with position passed to the client as the page. With append
        // false the list is cleared before the new rows are added, so loadAwards(0, false)
        // replaces the rows and loadAwards(1, true) adds after the current ones.
        if (NetworkUtils.isConnected(context)) {
            emptyText.setText(R.string.tournament_has_no_award_yet);
            // The listener is stored in apiListener as it is registered, which lets onDestroyView
            // release it later.
            CricketApiClient.getInstance().setListener(apiListener = new ApiCallback() {
                @Override
                public void onResponse(Object obj, String tag) {
                    dataLoaded = true;
                    // Responses with any other tag are ignored, and the progress indicator is left
                    // as it is.
                    if (tag.equalsIgnoreCase("getTournamentsAwards")) {
                        awards = (ArrayList<CompetAwardsModel>) obj;
                        // An empty or null page shows the empty text but leaves awardsList
                        // unchanged.
                        if (awards != null && awards.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            setupLayoutManager();

                            if (!append) {
                                awardsList.clear();
                            }
                            awardsList.addAll(awards);
                            adapter.replaceItems(awardsList);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                        progressListener.onToggled(false);
                        progressListener.onToggled(false);
                    }
                }

                @Override
                public void onError(String s) {
                    dataLoaded = true;
                    AppUtils.logMessage(context, s);
                    progressListener.onToggled(false);
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            });
            // Progress appears only for the first page; both callbacks hide it again.
            if (position == 0) {
                progressListener.onToggled(true);
            }
            // The host is cast to PublicCompetitionDetailsActivity to obtain the competition uid.
            CricketApiClient.getInstance().fetchTournamentAwards(position, ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionUid());


        } else {
            // Offline, no request is sent and the empty text keeps whatever message was set last.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);


        }

    }

    //region OverRides
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results without data, with another request code or without RESULT_OK are ignored; the
        // award arrives as a serializable extra under awardNominee.
        if (data != null) {
            if (requestCode == awardRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    addAward((CompetAwardsModel) data.getSerializableExtra("awardNominee"));
                }
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for adapter creation, connectivity checks and the host casts in onToggled.
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent.
            drawType = getArguments().getInt("drawType");
        }

        View view = inflater.inflate(R.layout.fragment_awards_end_to_end, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The singleton client no longer holds this fragment and its views.
        CricketApiClient.getInstance().releaseListener(apiListener);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so it overwrites the message that loadAwards sets while
        // online.
        emptyText.setText(getString(R.string.compet_has_no) + " award yet");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, after inflation, so they exist before onResume sets the empty
        // text.
        AwardsFragment.this.initViews(view);
    }
//endregion
}
