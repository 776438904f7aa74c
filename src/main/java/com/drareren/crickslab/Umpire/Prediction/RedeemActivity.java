/*
 * Shows a redeem-points screen with two tabs, "points" and "history", over a navigation host.
 * onCreate reads an optional competition id into navArgs, inflates the binding, then builds the
 * toolbar, the tabs and the navigation graph in that order. Choosing a tab reloads the saved user
 * and sets the header to available or spent points. It then navigates to the history fragment or
 * back up to the points fragment. The Kotlin-style getters throw if navController, tabLayout or
 * user is read before being set.
 */
package com.drareren.crickslab.Umpire.Prediction;

import android.content.Context;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.constants.AppPrefs;

import app.location.ui.LocationActivity;

import app.ui.binding.RedeemBinding;

import kotlin.jvm.internal.Intrinsics;

import com.drareren.crickslab.Models.SignUpFormModel;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public final class RedeemActivity extends LocationActivity implements TabLayout.OnTabSelectedListener {
    public NavController navController;
    public TabLayout tabLayout;
    private RedeemBinding binding;
    public User user;

    private int competitionId;
    private Context context;
    private ArrayList<SignUpFormModel> signUpForms = new ArrayList<>();

    private void configureToolbar() {
        binding.toolbar.elevatedView.setElevation(0f);
        binding.toolbar.titleView.setText(getString(R.string.redeem_points));
    }

    private void setupViews() {
        configureToolbar();

        setupTabs();

        setupNavigation();
    }

    private void setupNavigation() {
        setNavController(Navigation.findNavController(this, R.id.nav_host_fragment_content_redeem));

        // navArgs holds "competId" only if the intent carried it, so it must be filled before this
        // call.
        getNavController().setGraph(R.xml.nav_graph_redeem_points, navArgs);
    }

    private final Bundle navArgs = new Bundle();

    private void readCompetitionId() {
        boolean hasExtras = getIntent() != null && getIntent().hasExtra("competId");
        if (hasExtras) {
            competitionId = getIntent().getIntExtra("competId", 0);
            navArgs.putInt("competId", competitionId);
        }
    }

    private void setupTabs() {

        TabLayout tabLayout = binding.tabs;
        setTabLayout(tabLayout);
        TabLayout.Tab pointsTab = getTabLayout().newTab();
        TabLayout.Tab historyTab = getTabLayout().newTab();

        pointsTab.setText(getString(R.string.redeem_points));
        historyTab.setText(getString(R.string.redeem_history));

        // Two tabs are added, and the listener is attached after them, so the automatic selection
        // of the first tab does not reach onTabSelected. That method needs the nav controller,
        // which setupNavigation sets only afterwards.
        pointsTab.setContentDescription("tabEmail");
        historyTab.setContentDescription("tabPhone");
        getTabLayout().addTab(pointsTab);
        getTabLayout().addTab(historyTab);
        getTabLayout().addOnTabSelectedListener(this);
        User user = AppPrefs.loadUser(context);
        if (user != null) {
            setUser(user);
        }
        // Shows 0 when no user is saved or it has no points summary.
        binding.parentTitle.setText(String.format(getString(R.string.available_points), user != null && user.getPointsSummary() != null ? user.getPointsSummary().getAvailablePoints() : 0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        User user = AppPrefs.loadUser(context);
        if (user != null) {
            setUser(user);
        }
        // The tab is identified by comparing its text with the history string; any other tab
        // counts as points.
        if (String.valueOf(tab.getText()).equals(getString(R.string.redeem_history))) {
            binding.parentTitle.setText(String.format(getString(R.string.redeem_point), user != null && user.getPointsSummary() != null ? user.getPointsSummary().getSpent() : 0));
            navigateToRedeemHistory();
        } else {
            binding.parentTitle.setText(String.format(getString(R.string.available_points), user != null && user.getPointsSummary() != null ? user.getPointsSummary().getAvailablePoints() : 0));

            navigateToRedeemPoints();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public final void navigateToRedeemHistory() {
        getNavController().navigate(R.id.action_RedeemPointsFragment_to_RedeemHistoryFragment);
    }

    public final void navigateToRedeemPoints() {

        // Pops the history fragment off the stack to return to the points fragment, rather than
        // pushing a new one.
        getNavController().navigateUp();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The competition id is read before setupViews, which passes navArgs to the graph. The
        // context is assigned before setupViews because setupTabs loads the user with it.
        readCompetitionId();
        binding = RedeemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.backButton.setOnClickListener(v -> finish());
        context = this;
        setupViews();
    }

    public final NavController getNavController() {
        NavController navController = this.navController;
        if (navController == null) {
            // Mirrors Kotlin lateinit: reading the controller before setupNavigation has run
            // throws instead of returning null.
            Intrinsics.throwUninitializedPropertyAccessException("navController");
        }

        return navController;
    }

    public final void setNavController(NavController navController) {
        // Rejects null, so user and the other properties can only be unset, never reset to null.
        Intrinsics.checkNotNullParameter(navController, "<set-?>");
        this.navController = navController;
    }

    public final TabLayout getTabLayout() {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
        }

        return tabLayout;
    }

    public final void setTabLayout(TabLayout tabLayout) {
        Intrinsics.checkNotNullParameter(tabLayout, "<set-?>");
        this.tabLayout = tabLayout;
    }

    public final User getUserModel() {
        User user = this.user;
        if (user == null) {
            // Unlike setupTabs, which skips setUser when nothing is saved, this getter throws if
            // no user was ever loaded.
            Intrinsics.throwUninitializedPropertyAccessException("user");
        }

        return user;
    }

    public final void setUser(User user) {
        Intrinsics.checkNotNullParameter(user, "<set-?>");
        this.user = user;
    }
}
