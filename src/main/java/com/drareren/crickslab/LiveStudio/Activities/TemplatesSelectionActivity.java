/*
 * Shows a vertical list of templates from TemplateAdapter under a toolbar whose title comes from
 * the title extra. onCreate finds the views and attaches the list first, then reads the extra,
 * then sets the title, so applyTitle sees the value just read. The back icon calls onBackPressed.
 */
package com.drareren.crickslab.LiveStudio.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;

import app.base.BaseActivity;
import app.templates.TemplateAdapter;

public class TemplatesSelectionActivity extends BaseActivity {

    private RecyclerView templateList;
    TemplateAdapter templateAdapter;
    private Context context;
    private ImageView backButton;
    private TextView toolbarTitle;
    /**
     * The initial "" is replaced in readIntentExtras by getStringExtra, which gives null when the
     * extra is missing; TextView displays a null text as empty.
     */
    private String screenTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates_selection);

        context = TemplatesSelectionActivity.this;
        setupViews();
        readIntentExtras();
        applyTitle();
        bindListeners();
    }

    private void readIntentExtras(){
        if(getIntent()!=null){
            screenTitle = getIntent().getStringExtra("title");
        }
    }

    private void setupViews(){
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        templateList = (RecyclerView) findViewById(R.id.rvTemplates);
        // The list is built as part of finding the views, before any extra is read.
        setupTemplateList();
    }

    private void setupTemplateList() {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        templateList.setLayoutManager(horizontalLayoutManager);
        templateAdapter = new TemplateAdapter(context, null, null, 0);
        templateList.setAdapter(templateAdapter);
    }

    private void onBackClicked(View view){
        onBackPressed();
    }

    private void bindListeners(){
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void applyTitle(){
        toolbarTitle.setText(screenTitle);
        // INVISIBLE hides the title but keeps its space in the toolbar layout, unlike GONE.
        toolbarTitle.setVisibility(View.INVISIBLE);
    }


}
