/*
 * Shows the details of an official passed in the intent: the name in the toolbar title, plus
 * email, phone and category. The toolbar's right button opens EditOfficialDetails with the same
 * official object. onCreate reads the official first, then binds the views and fills them.
 */
package com.drareren.crickslab.Admin.Activities.Officials;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.constants.AppConstants;

import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;

public class OfficialDetailActivity extends AppCompatActivity implements View.OnClickListener {

    OfficilasResponse.OfficialData official;
    Toolbar toolbar;
    ImageView profileImage;
    TextView emailText;
    TextView phoneText;
    TextView categoryText;
    TextView titleText;
    ImageView backButton;
    ImageView editButton;

    /**
     * Leaves official null when the intent has no extras. fillDetails reads it right after this.
     */
    private void readIntentOfficial(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            official = (OfficilasResponse.OfficialData)getIntent().getSerializableExtra(AppConstants.officialKey);

        }
    }

    private void fillDetails(){
        this.titleText.setText(official.getName());
        this.emailText.setText(official.getEmail());
        // Joins the country code and number with a space. For example, "+91" and "98765" become
        // "+91 98765".
        this.phoneText.setText(official.getCountryCode() + " " + official.getPhoneNumber());

        // Without a type, the category keeps its layout text.
        if (official.getType() != null){
            this.categoryText.setText(official.getType().getTitle());
        }

    }

    /**
     * Also binds titleText, which fillDetails uses for the name, so this must run before
     * fillDetails.
     */
    public void setupToolbar(){
        this.toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        this.backButton.setOnClickListener(this);

        this.titleText = (TextView) findViewById(R.id.tv_toolbar_title);
        this.editButton = (ImageView) findViewById(R.id.btn_toolbar_right);
        this.editButton.setOnClickListener(this);

    }

    void bindViews(){
        this.profileImage = (ImageView) findViewById(R.id.ivProfile);
        this.emailText = (TextView) findViewById(R.id.tv_email);
        this.phoneText = (TextView) findViewById(R.id.tv_phone);
        this.categoryText = (TextView) findViewById(R.id.tv_category);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_toolbar_back:
                super.onBackPressed();
                break;
            case R.id.btn_toolbar_right:
                // Passes the official under the same key that EditOfficialDetails reads in
                // readIntentOfficial.
                Intent intent = new Intent(OfficialDetailActivity.this, EditOfficialDetails.class);
                intent.putExtra(AppConstants.officialKey, official);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_detail);
        readIntentOfficial();
        setupToolbar();
        bindViews();
        fillDetails();
    }
}
