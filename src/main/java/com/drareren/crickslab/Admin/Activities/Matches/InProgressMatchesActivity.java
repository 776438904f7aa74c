/*
 * Shows the in-progress matches screen and hands a tap on the friendly-match row to the umpire
 * match-detail screen. onCreate inflates the layout before initViews looks up the rows, and the
 * activity itself acts as the click listener for the row it registers.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class InProgressMatchesActivity extends AppCompatActivity implements View.OnClickListener {
    private AppCompatActivity activity;
    private LinearLayout friendlyMatchLayout, worldCupLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before onCreate makes every string and resource this screen
        // loads resolve through ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Only the friendly-match row is given this listener, so any other view id falls through
        // without action; the detail screen is started without extras.
        if (v.getId() == R.id.llFriendlyMatch) {
            startActivity(new Intent(this, MatchDetailActivityNew.class));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inprogress_matches);
        this.activity = this;
        // initViews must follow setContentView, because findViewById searches the inflated layout
        // and would return null before it exists.
        initViews();
    }

    private void initViews() {
        friendlyMatchLayout = findViewById(R.id.llFriendlyMatch);
        worldCupLayout = findViewById(R.id.llWorldCupChampions);
        friendlyMatchLayout.setOnClickListener(this);
    }
}
