/*
 * Shows the completed-matches screen and, in onCreate, looks up its friendly-match and
 * world-cup-champions layouts. attachBaseContext wraps the context with ViewPump, so the layout
 * inflated in onCreate goes through it. Back keeps the default behaviour and finishes the
 * activity.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drareren.crickslab.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CompletedMatchesActivity extends AppCompatActivity implements View.OnClickListener {
    private AppCompatActivity activity;
    private LinearLayout friendlyMatchLayout,worldCupChampionsLayout;
    /**
     * Must run after setContentView, because findViewById searches the layout inflated there.
     */
    private void bindViews(){
        friendlyMatchLayout=(LinearLayout)this.findViewById(R.id.llFriendlyMatch);
        worldCupChampionsLayout=(LinearLayout) this.findViewById(R.id.llWorldCupChampions);
    }
    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so the content view set there is inflated through the
        // ViewPump wrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        view.getId();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_matches);
        activity=this;
        bindViews();
    }
}
