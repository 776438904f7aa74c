/*
 * Sets up the screen for entering a new tournament. The base context is wrapped with ViewPump
 * before creation, then the layout is inflated and the title and location fields, match-type
 * spinner and two buttons are looked up. The spinner is filled with a prompt followed by three
 * match types, and both buttons report their clicks to this activity's onClick.
 */
package com.drareren.crickslab.Admin.Activities.Tournaments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.adapters.StringSpinnerAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CreateTournamentActivity extends AppCompatActivity implements View.OnClickListener
{
    private AppCompatActivity activity;

    private Button addTeamsButton,createButton;

    private EditText titleEditText,locationEditText;

    private Spinner matchTypeSpinner;
    private StringSpinnerAdapter matchTypeAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so wrapping here makes the later setContentView
        // inflation go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_create_tournament);
        activity=this;
        // Must follow setContentView, because before it findViewById returns null and the
        // setOnClickListener calls in initViews would throw.
        initViews();

        ArrayList<String> matchTypeArrayList=new ArrayList<String>();

        // Position 0 is a prompt, not a match type, so the real choices sit at positions 1 to 3.
        matchTypeArrayList.add("Select Match Type");
        matchTypeArrayList.add("One-Day");
        matchTypeArrayList.add("T-20");
        matchTypeArrayList.add("Test");

        matchTypeAdapter=new StringSpinnerAdapter(activity,matchTypeArrayList);

        matchTypeSpinner.setAdapter(matchTypeAdapter);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void initViews()
    {
        addTeamsButton=(Button) findViewById(R.id.btnAddTeams);
        createButton=(Button) findViewById(R.id.btnCreateTournament);

        titleEditText=(EditText) findViewById(R.id.etTitle);
        locationEditText=(EditText) findViewById(R.id.etLocation);

        matchTypeSpinner=(Spinner) findViewById(R.id.spMatchType);

        addTeamsButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
