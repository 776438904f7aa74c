/*
 * Shows a comments fragment in a container under a toolbar whose back button closes the screen.
 * onCreate sets the layout first, then looks up the views and places the fragment, and only then
 * attaches the back listener, which needs backButton already found.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.competition.CommentsFragment;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.drareren.crickslab.R;

public class MatchStatsActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView backButton;
    public TextView titleView;
    private FrameLayout containerLayout;
    private AppCompatActivity hostActivity;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    public void showFragment(Fragment fragment, int containerId) {
        replaceFragment(fragment, containerId, true);
    }

    /**
     * Replaces whatever fragment sits in containerId. The flag only decides whether the
     * transaction is committed: with false the replace is built and dropped, and no back-stack
     * entry is added either way. Any exception is printed and swallowed, so a failed swap leaves
     * the old content.
     */
    private void replaceFragment(Fragment fragment, int containerId, boolean addToBackstack) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (transaction != null) {
                transaction.replace(containerId, fragment);
                if (addToBackstack) transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        containerLayout = findViewById(R.id.stContainer);
        backButton = findViewById(R.id.btn_toolbar_back);
        titleView = findViewById(R.id.tv_toolbar_title);
        // This must run after setContentView, because the container id has to exist in the
        // inflated layout.
        showFragment(new CommentsFragment(), R.id.stContainer);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_stats);
        hostActivity = this;
        initViews();
        setupPlaceholder();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupPlaceholder() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
