/*
 * Shows a competition's draws in a list loaded through CompetitionApi, with this activity acting
 * as the DrawCallback that receives the result. initViews reads the competition from the intent,
 * and every onResume calls loadDraws again. Results arrive through onDrawsLoaded or onError, and
 * both dismiss the shared progress dialog. When the create-draw screen returns RESULT_OK,
 * drawsChanged is set, so leaving with back hands the latest draws list to the caller as a result.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters2.DrawListAdapter;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.network.CompetitionApi;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Competition.CreateDrawActivityNew;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DrawsListingActivity extends AppCompatActivity implements DrawCallback {

    ConstraintLayout toolBar;
    TextView tvTitle, tvEnd, tvEmpty;
    ImageView ivBack;
    FloatingActionButton fabCreateDraw;
    RecyclerView rvListing;
    SwipeRefreshLayout swipeRefresh;
    private ProgressDialog progressDialog;
    /**
     * Becomes true only after the create-draw screen returns RESULT_OK, and onBackPressed then
     * decides from it whether to return a result.
     */
    private boolean drawsChanged;
    private Competition competition;
    /**
     * Replaced as a whole on each onDrawsLoaded and sent back under "drawsList" when the user
     * leaves after a change.
     */
    private ArrayList draws = new ArrayList();
    /**
     * Matched in onActivityResult, so only results from the create-draw screen trigger a reload.
     */
    private int createDrawRequestCode = 151;

    /**
     * Registers this activity as the API's view before the request so the response reaches this
     * instance's callbacks. The dialog is shown only if it is not already up, because
     * onActivityResult and the following onResume can both call this. Offline, only a message is
     * logged and no dialog is shown. Needs competition to have been read in initViews.
     */
    private void loadDraws() {
        if (NetworkUtils.isConnected(this)) {
            CompetitionApi.getInstance().setView(this);
            if (!progressDialog.isShowing())
                progressDialog.show();
            CompetitionApi.getInstance().getDrawList(competition.getId());
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void initViews() {
        toolBar = findViewById(R.id.toolBar);
        tvTitle = toolBar.findViewById(R.id.tv_title_screen);
        ivBack = toolBar.findViewById(R.id.iv_back);
        tvEnd = toolBar.findViewById(R.id.tv_end);
        rvListing = findViewById(R.id.rv_listing);
        tvEmpty = findViewById(R.id.tv_empty);
        fabCreateDraw = findViewById(R.id.fabCreateDraw);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        // Pull-to-refresh is disabled, so reloads happen only through onResume and after a
        // successful create.
        swipeRefresh.setEnabled(false);
        tvEnd.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.draws);
        ivBack.setOnClickListener(this::onBackClicked);
        fabCreateDraw.setOnClickListener(this::openCreateDraw);

        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // The same extra key is passed on to CreateDrawActivityNew in openCreateDraw.
        competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");

        // The pending entries are reset first, so only the create-draw entry for the FAB is queued
        // when showInviteDialog runs.
        AppController.getInstance().resetPendingInvites();
        AppController.getInstance().addPendingEntry(R.id.fabCreateDraw, getString(R.string.create_a_draw), getString(R.string.create_a_new_draw));
        AppController.getInstance().showInviteDialog(this, AppController.getInstance().getJsonResponse(), "", null, null);

    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openCreateDraw(View view) {
        Intent intent = new Intent(this, CreateDrawActivityNew.class);
        intent.putExtra("competeObjectDet", competition);
        startActivityForResult(intent, createDrawRequestCode);
    }

    private void setupAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvListing.setLayoutManager(layoutManager);
        // A new adapter is built on each non-empty load, wrapping whatever list draws currently
        // holds.
        DrawListAdapter adapter = new DrawListAdapter(this, draws, competition);
        rvListing.setAdapter(adapter);
        progressDialog.dismiss();
    }


    @Override
    public void onDrawsLoaded(ArrayList<Draws> drawsList) {
        draws = drawsList;
        // On an empty result no adapter is rebuilt. The earlier adapter stays attached but hidden
        // behind the empty text.
        if (drawsList.size() > 0) {
            setupAdapter();
            tvEmpty.setVisibility(View.GONE);
            rvListing.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            rvListing.setVisibility(View.GONE);
        }
        progressDialog.dismiss();
    }

    @Override
    public void onError(String msg) {
        progressDialog.dismiss();
        AppUtils.showLongToast(this, msg);
        // Only the empty text is shown here, and the list's visibility is left as it was.
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload from here is followed by the reload in onResume. The isShowing check in
        // loadDraws keeps the dialog from being shown twice.
        if (requestCode == createDrawRequestCode && resultCode == RESULT_OK) {
            drawsChanged = true;
            loadDraws();
        }
    }

    @Override
    public void onBackPressed() {
        // A result with the latest draws is returned only after a create succeeded. Otherwise the
        // default back handling finishes the activity without setting a result.
        if (drawsChanged) {
            Intent intent = new Intent();
            intent.putExtra("drawsList", draws);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draws_listing);

        initViews();
    }


    @Override
    protected void onDestroy() {
        // Dismissing the dialog before destruction keeps it from outliving its window.
        AppController.getInstance().clearJsonCache();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start right after onCreate and on every return to this screen.
        loadDraws();
    }

    /**
     * The remaining DrawCallback methods are not used by this screen and do nothing.
     */
    @Override
    public void onCompetitionsLoaded(CompetitionParent competitionsList) {
    }

    @Override
    public void onDrawLoaded(Draws draw) {

    }

    @Override
    public void onCompetitionLoaded(Competition competition) {

    }

    @Override
    public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

    }

    @Override
    public void onDropDownsLoaded(DrawDropDownsValue dropDownsValue) {

    }

    @Override
    public void onItemSaved(Object item) {

    }
}
