/*
 * Lists the matches assigned to the signed-in user and shows the stored user name and email.
 * onCreate binds the views, fills in user info from preferences and builds a non-cancelable
 * progress dialog. onResume then registers a callback on the shared MatchController and requests
 * the assignments, so the list is fetched again each time the screen comes back to the foreground.
 * The callback dismisses the dialog on both success and error, and on success it rebuilds the
 * list. Tapping the profile row opens ProfileActivity.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MatchListAdapter;
import app.callbacks.AssignmentListCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.network.MatchController;
import app.utils.AppUtils;

import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class AssignedMatchListingActivity extends AppCompatActivity implements View.OnClickListener {
    ProgressDialog progressDialog;
    Context activityContext;
    private RecyclerView assignedMatchesRecycler;
    private TextView userNameView;
    private TextView userEmailView;
    private TextView userProfileNameView;
    private LinearLayout userProfileLayout;

    private void loadAssignedMatches() {
        // The callback is set before the fetch starts because the result arrives only through it.
        MatchController.getInstance().setListener(new AssignmentListCallback() {
            @Override
            public void onListLoaded(int code, ArrayList<MatchAssignment> data) {
                // Builds a fresh adapter for every result instead of updating an existing one.
                setupMatchList(data);
                progressDialog.dismiss();
            }

            @Override
            public void onItemLoaded(int pos, MatchAssignment ballInningUpdate) {

            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                AppUtils.logMessage(AssignedMatchListingActivity.this,message);
            }
        });
        // onCreate always runs before onResume, so progressDialog already exists here.
        progressDialog.show();
        MatchController.getInstance().fetchAssignedMatches();
    }

    private void loadUserInfo(){
        String userName = AppPrefs.getString(getApplicationContext(), AppConstants.usernamePrefKey);
        String userEmail = AppPrefs.getString(getApplicationContext(), AppConstants.userEmailPrefKey);

        // A missing preference leaves the layout's default text in place rather than showing null.
        if(userName != null) {
            userNameView.setText(userName);
            userProfileNameView.setText(userName);
        }
        if(userEmail != null) {
            userEmailView.setText(userEmail);
        }
    }
    private void bindViews(){
        userProfileLayout = findViewById(R.id.llUserProfile);
        userProfileNameView = findViewById(R.id.tvUserProfileName);
        userEmailView = findViewById(R.id.tvUserEmail);
        userNameView = findViewById(R.id.tvUserName);
        assignedMatchesRecycler = findViewById(R.id.recycler_view_assigned);

        // The profile row is the only view wired to this activity's onClick.
        userProfileLayout.setOnClickListener(this);
    }

    private void setupMatchList(ArrayList<MatchAssignment> matches) {
        // Each load creates a new adapter and layout manager, which replace any earlier ones on
        // the recycler.
        MatchListAdapter listAdapter = new MatchListAdapter(getApplicationContext(),matches,assignedMatchesRecycler);
        LinearLayoutManager lytManager = new LinearLayoutManager(getApplicationContext());
        assignedMatchesRecycler.setLayoutManager(lytManager);
        assignedMatchesRecycler.setItemAnimator(new DefaultItemAnimator());
        assignedMatchesRecycler.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.llUserProfile) {
            // activityContext is assigned in onCreate, before any click can arrive.
            startActivity(new Intent(activityContext, ProfileActivity.class));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_matches_listing_hf);
        activityContext = AssignedMatchListingActivity.this;

        bindViews();
        loadUserInfo();
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAssignedMatches();
    }
}
