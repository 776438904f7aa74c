/*
 * Lists the balls of the current over for the inning passed in the "currentInning" extra. onCreate
 * builds the views and shows a progress dialog, reads the inning, and calls loadCurrentOver. That
 * method registers a MatchCallback on the MatchApiController singleton and requests the ball score
 * for the current bowler's over. Only onError and onOverLoaded act; onOverLoaded stores the over
 * and installs a BallsAdapter over its balls. Tapping a ball opens a dialog with runs, extras and
 * wicket choices, and the start-scoring button opens DashboardActivity after a short delay.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BallsAdapter;
import app.callbacks.MatchCallback;
import app.callbacks.PositionedMessageListener;
import app.constants.AppConstants;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.MatchApiController;
import app.recycler.ItemTouchListener;
import app.utils.AppUtils;

import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class BallsListActivity extends AppCompatActivity implements View.OnClickListener, PositionedMessageListener {
    /**
     * Delay in milliseconds (300) between the start-scoring tap and launching DashboardActivity.
     */
    private static Integer startDelayMillis = 300;

    /**
     * Assigned in onCreate before setupViews, which uses it to build the progress dialog and
     * layout manager.
     */
    private AppCompatActivity activityContext;

    private TextView noDataView;

    private RecyclerView ballsRecycler;
    private BallsAdapter ballsAdapter;
    private LinearLayoutManager layoutManager;


    ProgressDialog progressDialog;
    /**
     * Stays null when the intent has no extras; loadCurrentOver then skips the fetch.
     */
    Inning currentInning;

    CurrentOverDetail currentOverDetail;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this screen goes through the context returned by
        // ViewPumpContextWrapper.wrap.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int vID = view.getId();
        if (vID == R.id.btnStartScoring) {
            // The Handler is created on the main thread, where onClick runs, so the delayed
            // Runnable also runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activityContext,DashboardActivity.class);
                    startActivity(intent);
                }
            }, startDelayMillis);

        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_list);
        activityContext = BallsListActivity.this;

        // Must run first: it creates progressDialog and ballsRecycler, which loadCurrentOver and
        // the touch listener below both use.
        setupViews();
        if(getIntent().getExtras() != null){
            // Even with extras present this can be null if the "currentInning" key is absent,
            // which the null checks in loadCurrentOver cover.
            currentInning = (Inning)getIntent().getSerializableExtra("currentInning");
        }
        loadCurrentOver();
        // Every tapped row opens the revert dialog and toasts its adapter position, e.g. "0" for
        // the first ball.
        ballsRecycler.addOnItemTouchListener(new ItemTouchListener(getApplicationContext(), new ItemTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                openRevertDialog();
                Toast.makeText(getApplicationContext(), position+"", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void openRevertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so the back key and outside taps do not close it; only its own controls
        // call cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_selection_revert_action);

        TextView tvOutTitle =  dialog.findViewById(R.id.tvOutTitle);

        View txtRuns =  ((TextView)dialog.findViewById(R.id.txtRuns));
        View txtExtras =  ((TextView)dialog.findViewById(R.id.txtExtras));
        View txtWicket =  ((TextView)dialog.findViewById(R.id.txtWicket));
        View btnClose =  ((ImageView)dialog.findViewById(R.id.btnClose));

        dialog.show();

        // Close and each of the three action labels all just cancel the dialog.
        btnClose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        txtRuns.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        txtExtras.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        txtWicket.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    private void loadCurrentOver() {
        // The presenter is set before fetchBallScore so that the result can reach this screen.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.logMessage(activityContext,message);
            }

            @Override
            public void onObjectLoaded(Object object) {

            }

            @Override
            public void onBallUpdated(String message, BallInningUpdate update) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onInningLoaded(String message, Inning inning) {

            }

            @Override
            public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> types) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> list, String message) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }

            @Override
            public void onOverLoaded(String operationType, CurrentOverDetail currentOverDetail) {
                // Dismisses the dialog shown by setupViews once the over arrives.
                progressDialog.dismiss();

                BallsListActivity.this.currentOverDetail = currentOverDetail;
                // The adapter is built from the loaded over's balls; a later load replaces it with
                // a new one.
                ballsAdapter = new BallsAdapter(activityContext, BallsListActivity.this.currentOverDetail.getBalls());
                ballsRecycler.setAdapter(ballsAdapter);
            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {

            }
        });

        // Every link in the chain must be present, e.g. an inning whose bowling has no current
        // bowler skips the request and only dismisses the dialog, leaving the list empty.
        if(currentInning != null && currentInning.getBowling() != null && currentInning.getBowling().getCurrentBowler() != null) {
            MatchApiController.getInstance().fetchBallScore(currentInning.getId(), currentInning.getBowling().getCurrentBowler().getOver_id());

        } else {
            // Without this the non-cancelable dialog would stay on screen when no request is made.
            progressDialog.dismiss();
        }
    }

    private void setupViews() {
        // Shown at once; it is dismissed by onOverLoaded, by onError, or by the no-request branch
        // of loadCurrentOver.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activityContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();

        noDataView = findViewById(R.id.tvNoDataFound);
        // Hidden here, and no code in this class makes it visible again.
        noDataView.setVisibility(View.GONE);

        ballsRecycler = findViewById(R.id.rv_balls);
        List<String> itemsData = new ArrayList<String>();
        // Tells the recycler that adapter changes do not alter its own size.
        ballsRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        ballsRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public void onPositionedMessage(int adapterPosition, int requestCode, String message) {

    }
}
