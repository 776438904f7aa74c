/*
 * Builds a club's overview tab as a vertical stack of sections: featured matches, teams, players,
 * sponsors, batting, bowling and fielding leaders, news and gallery, all taken from one club
 * overview response. loadOverview registers a callback on the shared ClubRepository, turns
 * progress on through the host activity and requests the overview by the club's slug. The response
 * reaches handleOverview through applyOverview, and each non-empty list adds one section at a
 * fixed child index of contentLayout. The host must be a ClubsDetailsActivityNew, because context
 * is cast to it for the club, the progress calls and the ViewPager. A sponsor auto-scroll timer
 * runs from addSponsorsSection until onDestroyView.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.adapters.HomeFeedAdapter2;
import app.adapters.HomeFeedAdapter3;
import app.adapters.LeaderboardAdapter;
import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.HomeFeed.PublicNewsListing;
import com.drareren.crickslab.Admin.Models.ClubOverviewRes;
import com.drareren.crickslab.Admin.Models.FeaturedSponsorsModel;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.Models.BattingDatum;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.HFFeaturedCompetitions;
import com.drareren.crickslab.Models.HFFeaturedPlayers;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.drareren.crickslab.Utils.AutoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own BooleanCallback, so progress toggles go through onToggled to the host activity.
 * It is also its own DialogConfirmListener, so taps that the adapters report come back to
 * onDialogConfirmed.
 */
public class ClubOverviewFragment extends Fragment implements BooleanCallback, DialogConfirmListener {
    private ConstraintLayout headerLayout;
    private LinearLayout contentLayout;
    private TextView emptyText;
    /**
     * Set in onAttach and cleared in onDetach. Every cast to the host activity and every
     * navigation call reads it, so code that runs after detach sees null.
     */
    private Context context;
    ConstraintLayout boundaryLayout;
    private ProgressDialog progressDialog;
    /**
     * Points at this fragment once initViews has run; loading is switched on and off only through
     * onToggled.
     */
    BooleanCallback progressController;
    /**
     * Also this fragment. It is handed to the match, team and leaderboard adapters so that their
     * confirmations reach onDialogConfirmed.
     */
    private DialogConfirmListener callback;
    private boolean resumed;
    private HomeFeedAdapter3 blogAdapter;
    private ClubListResponse clubInfo;
    /**
     * initViews resets it to exactly two "0" entries each time the view is built.
     */
    private ArrayList<String> count = new ArrayList<>();
    ArrayList<HFFeaturedCompetitions> cLists = new ArrayList<>();
    ArrayList<HFFeaturedCompetitions> cListsBAckup = new ArrayList<>();
    ArrayList<HFFeaturedCompetitions> cListsBackup1 = new ArrayList<>();
    /**
     * The three match buckets are filled by addMatchesSection and read later by the spinner
     * listener. Each non-empty bucket gets one view-all item appended at its end.
     */
    ArrayList<MatchAssignment> live = new ArrayList<>();
    ArrayList<MatchAssignment> scheduled = new ArrayList<>();
    ArrayList<MatchAssignment> compledted = new ArrayList<>();
    private NestedScrollView scrollView;
    /**
     * At most one sponsor timer is kept. It is cancelled when a new sponsor section replaces it
     * and again in onDestroyView.
     */
    private Timer sponsorTimer;

    /**
     * Runs from onViewCreated. It wires the fragment in as its own listeners, looks up the views,
     * fills the four stat boxes from the host's club, and empties contentLayout so that later
     * sections are counted from index 0.
     */
    private void initViews(View itemView) {
        progressController = this;
        callback = this;

        // The dialog is set up as non-cancelable. Loading is shown through the activity's
        // showProgress and hideProgress instead.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        boundaryLayout = itemView.findViewById(R.id.cl_boundary_stat_2);
        contentLayout = itemView.findViewById(R.id.ll_main);
        emptyText = itemView.findViewById(R.id.tv_empty);
        scrollView = itemView.findViewById(R.id.scrollView);

        boundaryLayout.setVisibility(View.VISIBLE);
        // bindStats casts requireContext(), so this step needs the fragment to be attached to a
        // ClubsDetailsActivityNew.
        bindStats(itemView);

        if (count != null) {
            count.clear();
            count.add("0");
            count.add("0");
        }
        // Removes any children that ll_main holds from the layout file, so the fixed section
        // indexes used by the add methods count only the sections added here.
        contentLayout.removeAllViews();
    }

    /**
     * Goes through progressController so that hiding uses onToggled's guarded path, which ignores
     * a missing host.
     */
    private void hideLoading() {
        progressController.onToggled(false);
    }

    /**
     * Opens the public listing filtered to blog posts through the "homefeedflag" extra. The view
     * argument is only there to fit a click listener.
     */
    private void openBlogs(View v) {
        startActivity(new Intent(context, PublicNewsListing.class).putExtra("homefeedflag", AppConstants.MediaType2.blog.toString()));

    }

    /**
     * Opens the same listing with the photo media type.
     */
    private void openGallery(View v) {
        startActivity(new Intent(context, PublicNewsListing.class).putExtra("homefeedflag", AppConstants.MediaType2.photo.toString()));

    }

    /**
     * Opens the dropdown by simulating a tap on the spinner. The item argument is not read.
     */
    private static void openSpinner(Spinner spinner, View item) {
        spinner.performClick();
    }

    /**
     * Switches the host's ViewPager to page 4. This needs context to be a ClubsDetailsActivityNew
     * that is still attached.
     */
    private void openPlayersTab(View v) {
        ((ClubsDetailsActivityNew) context).viewPager.setCurrentItem(4);
    }

    /**
     * Switches the host's ViewPager to page 3 under the same host requirement.
     */
    private void openTeamsTab(View v) {
        ((ClubsDetailsActivityNew) context).viewPager.setCurrentItem(3);
    }

    /**
     * Reached from onDialogConfirmed's details action. An item of another type throws
     * ClassCastException here, and a null item returns without navigating. The player is passed on
     * by id, uuid and slug.
     */
    private void openPlayerDetails(Object item) {
        BattingDatum selected = (BattingDatum) item;
        if (selected == null) return;
        context.startActivity(new Intent(
                context, PublicPlayersDetailsActivity.class)
                .putExtra("playerID", selected.getId())
                .putExtra("playerUID", selected.getUuid())
                .putExtra("playerSlug", selected.getSlug()));
    }

    /**
     * Reached from the proceed action when the model is a TeamModel. The team is passed on by id
     * and slug.
     */
    private void openTeamDetails(TeamModel selected) {
        Intent intent = new Intent(context, PublicTeamsDetailsActivity.class);
        intent.putExtra("teamId", selected.getId());
        intent.putExtra("teamSlug", selected.getSlug());
        context.startActivity(intent);
    }

    /**
     * Adds the news/blog row as a horizontal list in slot 7, after the matches, teams, players,
     * sponsors and three leaderboard slots.
     */
    private void addNewsSection(ArrayList<FeaturedSponsorsModel> news) {

        contentLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        headerLayout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.listing_with_header_wl, null);
        final RecyclerView recyclerView = headerLayout.findViewById(R.id.recycler_view);
        recyclerView.setClipToPadding(false);

        // The layout manager refuses vertical scrolling, so vertical drags go to the enclosing
        // NestedScrollView.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);

        blogAdapter = new HomeFeedAdapter3(getContext(), news, "Blogs");
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(blogAdapter);

        TextView textView = headerLayout.findViewById(R.id.tv_rv_header);
        TextView calender = headerLayout.findViewById(R.id.tv_time);
        // viewAllTV and viewAll come from the same tv_nrr view. The INVISIBLE set later overrides
        // GONE, so the header keeps the view's space without showing it.
        View viewAllTV = headerLayout.findViewById(R.id.tv_nrr);
        textView.setText("News / Blog");
        textView.setTextColor(this.getResources().getColor(R.color.light_black_text));
        viewAllTV.setVisibility(View.GONE);
        TextView viewAll = headerLayout.findViewById(R.id.tv_nrr);
        viewAll.setVisibility(View.INVISIBLE);
        viewAll.setText("VIEW ALL");
        recyclerView.setTag("blogs");
        // When more than 7 children exist, the child at index 7 is replaced; otherwise the row is
        // appended. Because handleOverview starts from an empty container, the appended position
        // equals the number of sections before it. With only players and news present, for
        // example, news lands at index 1.
        if (contentLayout.getChildCount() > 7) {
            contentLayout.removeViewAt(7);
            contentLayout.addView(headerLayout, 7);
        } else {
            contentLayout.addView(headerLayout);
        }
        viewAllTV.setOnClickListener(this::openBlogs);

    }

    /**
     * Adds sections in slot order: matches, teams, players, sponsors, leaders, news, gallery. Each
     * one is gated on a non-null, non-empty list. Loading is hidden 1.5 s later on both gallery
     * paths. A null response hides the content and toasts. Any exception, including a failed cast,
     * hides progress and toasts, and sections already added stay in place.
     */
    private void handleOverview(Object response) {

        try {
            // A response of any other type throws ClassCastException here, which is handled by the
            // catch below.
            ClubOverviewRes res = (ClubOverviewRes) response;

            if (res != null) {

                if (res.getFeaturedMatchesArrayList() != null && res.getFeaturedMatchesArrayList().size() > 0) {
                    addMatchesSection(res.getFeaturedMatchesArrayList());
                }

                if (res.getFeaturedTeamsArrayList() != null && res.getFeaturedTeamsArrayList().size() > 0) {
                    addTeamsSection(res.getFeaturedTeamsArrayList());
                }

                if (res.getFeaturedPlayersArrayList() != null && res.getFeaturedPlayersArrayList().size() > 0) {
                    addPlayersSection(res.getFeaturedPlayersArrayList());
                }

                if (res.getFeaturedSponsorsArrayList() != null && res.getFeaturedSponsorsArrayList().size() > 0) {
                    addSponsorsSection(res.getFeaturedSponsorsArrayList());
                }

                // The three leaderboards are checked one at a time, so a missing batting standing
                // still lets bowling and fielding appear.
                if (res.getLeaderBoardModel() != null) {
                    if (res.getLeaderBoardModel().getBattingStanding() != null) {

                        if (res.getLeaderBoardModel().getBattingStanding().getData() != null && res.getLeaderBoardModel().getBattingStanding().getData().size() > 0) {
                            // The resource title passed here is also what addLeaderSection
                            // compares to pick the slot, so the two must come from the same
                            // strings.
                            addLeaderSection(res.getLeaderBoardModel().getBattingStanding().getData(), this.context.getResources().getString(R.string.bating_leaders));
                        }
                    }

                    if (res.getLeaderBoardModel().getBowlingStanding() != null) {
                        if (res.getLeaderBoardModel().getBowlingStanding().getData() != null && res.getLeaderBoardModel().getBowlingStanding().getData().size() > 0) {
                            addLeaderSection(res.getLeaderBoardModel().getBowlingStanding().getData(), this.context.getResources().getString(R.string.bowling_leaders));
                        }
                    }

                    if (res.getLeaderBoardModel().getFieldingStanding() != null) {
                        if (res.getLeaderBoardModel().getFieldingStanding().getData() != null && res.getLeaderBoardModel().getFieldingStanding().getData().size() > 0) {
                            addLeaderSection(res.getLeaderBoardModel().getFieldingStanding().getData(), this.context.getResources().getString(R.string.fielding_leaders));
                        }
                    }
                }

                if (res.getFeaturedPostsArrayList() != null && res.getFeaturedPostsArrayList().size() > 0) {
                    addNewsSection(res.getFeaturedPostsArrayList());
                }

                if (res.getFeaturedGalleryArrayList() != null && res.getFeaturedGalleryArrayList().size() > 0) {
                    addGallerySection(res.getFeaturedGalleryArrayList());
                } else {
                    // With no gallery, the delayed hide is scheduled here. addGallerySection
                    // schedules its own hide, which is why this is in the else branch.
                    scheduleHideLoading();
                }

                // Runs after every add, so the empty text appears only when no section was added.
                updateEmptyState();
            } else {
                contentLayout.setVisibility(View.GONE);
                progressController.onToggled(false);
                AppUtils.showLongToast(context, "Sorry! Some thing went wrong...");

            }
        } catch (Exception ex) {
            progressController.onToggled(false);
            AppUtils.showLongToast(context, "Sorry! Some thing went wrong...");
        }


    }

    /**
     * Hides progress 1500 ms later. The no-argument Handler binds to the calling thread's Looper,
     * so the caller must be on a thread that has one.
     */
    private void scheduleHideLoading() {
        new Handler().postDelayed(() -> hideLoading(), 1500);
    }

    /**
     * Adds the gallery row in slot 8, the last slot, using the grey listing layout. Loading is
     * hidden by this method, not by handleOverview.
     */
    private void addGallerySection(ArrayList<HomeFeedGalleryModel> competitionArrayList) {


        contentLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        ConstraintLayout parentLayout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.listing_with_grey, null);
        RecyclerView recyclerView1 = parentLayout.findViewById(R.id.recycler_view);
        recyclerView1.setClipToPadding(false);

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(llm);
        recyclerView1.setHasFixedSize(false);
        recyclerView1.suppressLayout(true);

        HomeFeedAdapter3 adapter2 = new HomeFeedAdapter3(getContext(), competitionArrayList, "Gallery");
        recyclerView1.setVisibility(View.VISIBLE);
        recyclerView1.setAdapter(adapter2);
        TextView textView = parentLayout.findViewById(R.id.tv_rv_header);
        // viewAll and viewAll1 are the same tv_nrr view and end up INVISIBLE.
        View viewAll = parentLayout.findViewById(R.id.tv_nrr);
        textView.setText("Gallery / Media");
        textView.setTextColor(this.getResources().getColor(R.color.light_black_text));
        TextView viewAll1 = parentLayout.findViewById(R.id.tv_nrr);
        viewAll1.setVisibility(View.INVISIBLE);
        viewAll1.setText("VIEW ALL");

        recyclerView1.setTag("Gallery");
        viewAll.setOnClickListener(this::openGallery);

        // Index 8 is replaced only when nine or more children exist; otherwise the row is appended
        // at the end.
        if (contentLayout.getChildCount() > 8) {
            contentLayout.removeViewAt(8);
            contentLayout.addView(parentLayout, 8);
        } else {
            contentLayout.addView(parentLayout);
        }
        // The hide is scheduled here, which is why handleOverview skips its own call when a
        // gallery is present.
        scheduleHideLoading();

    }

    /**
     * Adds the featured-matches row in slot 0. The matches are split into live, scheduled and
     * completed buckets, the opening list and spinner choice are picked from those buckets, and
     * the "OnGoing"/"Recent" spinner swaps the list later.
     */
    private void addMatchesSection(ArrayList<MatchAssignment> matches) {

        contentLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        headerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.listing_with_header_wl, null);
        final RecyclerView recyclerView = headerLayout.findViewById(R.id.recycler_view);
        RelativeLayout rlListing = headerLayout.findViewById(R.id.rlListing);
        headerLayout.setBackgroundColor(this.context.getResources().getColor(R.color.gray_light_more));
        recyclerView.setClipToPadding(false);

        // With two or more cards, the list gets 70 px of right padding. Because clipToPadding is
        // false, items still draw and scroll inside that padding.
        if (matches.size() > 1) {
            recyclerView.setPadding(0, 0, 70, 0);
        }

        TextView textView = headerLayout.findViewById(R.id.tv_rv_header);
        View viewAllBtn = headerLayout.findViewById(R.id.tv_nrr);

        textView.setText(R.string.featuredmatches);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(this.getResources().getColor(R.color.light_black_text));
        TextView title = headerLayout.findViewById(R.id.tv_match_type);
        Spinner sp_match_type = headerLayout.findViewById(R.id.sp_match_type);
        ConstraintLayout ll_noItem = headerLayout.findViewById(R.id.ll_noItem);
        TextView noItemtxt = headerLayout.findViewById(R.id.noItemtxt);
        title.setVisibility(View.INVISIBLE);
        title.setOnClickListener(v -> openSpinner(sp_match_type, v));
        ArrayList<UserTypes> userTypes = new ArrayList<>();
        userTypes.clear();
        userTypes.add(new UserTypes(1, "OnGoing"));
        userTypes.add(new UserTypes(2, "Recent"));

        UserTypesSpinnerAdapter spinnerAdapter = new UserTypesSpinnerAdapter(context, userTypes);
        sp_match_type.setAdapter(spinnerAdapter);
        // This first selection is overridden by the later selection chosen from the bucket sizes.
        sp_match_type.setSelection(0);

        // "OnGoing" (id 1) shows the live list and "Recent" (id 2) the completed list, or the
        // scheduled list when none are completed. Each selection builds a new adapter over the
        // same field list, so the trailing view-all item is included.
        sp_match_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The label under the header follows the chosen spinner entry.
                UserTypes clickedItem = (UserTypes) adapterView.getItemAtPosition(position);
                title.setText(clickedItem.getTitle());
                switch (clickedItem.getId()) {
                    case 1:
                        HomeFeedAdapter2 adapter;
                        if (live.size() > 0) {
                            // contextOf and callbackOf read the fragment's fields at selection
                            // time. After onDetach the context passed here is therefore null.
                            adapter = new HomeFeedAdapter2(contextOf(ClubOverviewFragment.this), live, "LiveMatchesIndicater", callbackOf(ClubOverviewFragment.this));
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            ll_noItem.setVisibility(View.GONE);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            noItemtxt.setText(R.string.no_live_matches);
                            recyclerView.setVisibility(View.GONE);
                            ll_noItem.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        HomeFeedAdapter2 adapter2;
                        // If no completed match exists, "Recent" falls back to the scheduled
                        // matches.
                        ArrayList<MatchAssignment> recent = compledted.size() > 0 ? compledted : scheduled;
                        if (recent.size() > 0) {
                            adapter2 = new HomeFeedAdapter2(contextOf(ClubOverviewFragment.this), recent, "LiveMatchesIndicater", callbackOf(ClubOverviewFragment.this));
                            recyclerView.setAdapter(adapter2);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            ll_noItem.setVisibility(View.GONE);
                        } else {
                            noItemtxt.setText(R.string.no_recent_matches);
                            recyclerView.setVisibility(View.GONE);
                            ll_noItem.setVisibility(View.VISIBLE);

                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        viewAllBtn.setVisibility(View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);
        recyclerView.suppressLayout(true);
        // The buckets are fields, so they are cleared first. Otherwise a reload would keep earlier
        // matches and their view-all items.
        scheduled.clear();
        compledted.clear();
        live.clear();
        // Each match is bucketed by its status title, ignoring case. Other titles are dropped. For
        // example, statuses in-progress, Completed and postponed give one live match, one
        // completed match, and nothing for the third.
        for (int i = 0; i < matches.size(); i++) {
            if (matches.get(i).getStatus().getTitle().equalsIgnoreCase("schedules")) {
                scheduled.add(matches.get(i));
            } else if (matches.get(i).getStatus().getTitle().equalsIgnoreCase("Completed")) {
                compledted.add(matches.get(i));
            } else if (matches.get(i).getStatus().getTitle().equalsIgnoreCase("in-progress")) {
                live.add(matches.get(i));
            }
        }

        HomeFeedAdapter2 adapter;
        recyclerView.setTag("liveMatches");
        // Priority is live, then scheduled, then completed. Live selects "OnGoing" (0); the other
        // two select "Recent" (1), whose listener prefers completed matches. With 0 live, 2
        // scheduled and 1 completed, the scheduled list is shown first, and the completed one
        // replaces it once the spinner reports position 1.
        if (live.size() > 0) {
            adapter = new HomeFeedAdapter2(context, live, "LiveMatchesIndicater", callback);
            sp_match_type.setSelection(0);
        } else if (scheduled.size() > 0) {
            adapter = new HomeFeedAdapter2(context, scheduled, "LiveMatchesIndicater", callback);
            sp_match_type.setSelection(1);
        } else {
            if (compledted.size() <= 0) {
                // With every bucket empty, no matches section is added, so later sections move
                // down one index.
                return;
            }
            adapter = new HomeFeedAdapter2(context, compledted, "LiveMatchesIndicater", callback);
            sp_match_type.setSelection(1);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setTag("FeaturedTournament");

        // A single view-all marker object is added to each non-empty bucket, after the opening
        // adapter was set. A live bucket of 2 matches, for example, ends with 3 entries.
        MatchAssignment featuredFootModel = new MatchAssignment();
        featuredFootModel.setViewAll(true);
        if (scheduled != null && scheduled.size() > 0) {
            scheduled.add(featuredFootModel);

        }
        if (live != null && live.size() > 0) {
            live.add(featuredFootModel);

        }
        if (compledted != null && compledted.size() > 0) {
            compledted.add(featuredFootModel);

        }

        // Replaces the child at index 0 or, if the container is empty, adds this row as its first
        // child.
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeViewAt(0);
            contentLayout.addView(headerLayout, 0);
        } else {
            contentLayout.removeAllViews();
            contentLayout.addView(headerLayout);
        }
    }

    /**
     * Adds the featured-players row in slot 2. Its adapter gets no confirm listener, and "View
     * all" switches to page 4.
     */
    private void addPlayersSection(ArrayList<HFFeaturedPlayers> players) {

        contentLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        headerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.listing_with_header_wl, null);
        RecyclerView recyclerView2 = headerLayout.findViewById(R.id.recycler_view);
        recyclerView2.setClipToPadding(false);

        if (players.size() > 1) {
            recyclerView2.setPadding(0, 0, 70, 0);
        }

        TextView title = headerLayout.findViewById(R.id.tv_rv_header);
        TextView viewAll = headerLayout.findViewById(R.id.tv_nrr);
        title.setText(R.string.featured_players);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(this.getResources().getColor(R.color.light_black_text));
        viewAll.setVisibility(View.VISIBLE);
        viewAll.setText(R.string.viewall);
        viewAll.setOnClickListener(this::openPlayersTab);

        title.setTextColor(this.getResources().getColor(R.color.light_black_text));
        recyclerView2.setAdapter(new HomeFeedAdapter2(context, players, "FeaturedPlayers"));
        recyclerView2.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView2.setTag("featuredPlayers");
        // Index 2 is replaced only when at least three children exist; otherwise the row is
        // appended.
        if (contentLayout.getChildCount() > 2) {
            contentLayout.removeViewAt(2);
            contentLayout.addView(headerLayout, 2);
        } else {
            contentLayout.addView(headerLayout);
        }
    }

    /**
     * Copies the host's club counts into four text views: tv_100s gets the team count, tv_50s the
     * tournament count, the sixes view the match count and the fours view the player count. With
     * no club, the layout's own text is kept.
     */
    private void bindStats(View view) {

        clubInfo = ((ClubsDetailsActivityNew) requireContext()).getClub();

        if (clubInfo == null) return;

        TextView handa100 = view.findViewById(R.id.tv_100s);
        TextView handa50 = view.findViewById(R.id.tv_50s);
        TextView totalSixes = view.findViewById(R.id.tv_compet_sixes_total);
        TextView totalFours = view.findViewById(R.id.tv_four_compet_total);

        handa100.setText(String.valueOf(clubInfo.getTeamCounts()));
        handa50.setText(String.valueOf(clubInfo.getTournamentsCount()));
        totalSixes.setText(String.valueOf(clubInfo.getMatchCounts()));
        totalFours.setText(String.valueOf(clubInfo.getPlayerCounts()));


    }

    /**
     * Adds the featured-teams row in slot 1. Its adapter reports taps through callback, which
     * leads to onDialogConfirmed's proceed branch and then openTeamDetails.
     */
    private void addTeamsSection(ArrayList<TeamModel> teams) {

        contentLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        headerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.listing_with_header_wl, null);
        RecyclerView recyclerView3 = headerLayout.findViewById(R.id.recycler_view);
        recyclerView3.setClipToPadding(false);

        if (teams.size() > 1) {
            recyclerView3.setPadding(0, 0, 70, 0);
        }

        TextView title = headerLayout.findViewById(R.id.tv_rv_header);
        TextView viewAll = headerLayout.findViewById(R.id.tv_nrr);
        title.setText(R.string.featured_teams);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(this.getResources().getColor(R.color.light_black_text));
        viewAll.setVisibility(View.VISIBLE);
        viewAll.setText(R.string.viewall);
        viewAll.setOnClickListener(this::openTeamsTab);

        title.setTextColor(this.getResources().getColor(R.color.light_black_text));
        // setFullWidthLayout(true) is applied to this adapter only.
        CompetitionListAdapter adapters1 = new CompetitionListAdapter(context, teams, "teams", getActivity(), callback, "publicView");
        adapters1.setFullWidthLayout(true);
        recyclerView3.setAdapter(adapters1);
        recyclerView3.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView3.setTag("featuredTeams");
        // Index 1 is replaced only when at least two children exist; otherwise the row is
        // appended.
        if (contentLayout.getChildCount() > 1) {
            contentLayout.removeViewAt(1);
            contentLayout.addView(headerLayout, 1);
        } else {
            contentLayout.addView(headerLayout);
        }
    }

    /**
     * Adds one leaderboard row for the given title. Unlike the other sections, it makes the scroll
     * view visible rather than contentLayout.
     */
    private void addLeaderSection(List<BattingDatum> batters, String title) {
        scrollView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        headerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_teams_point_table_hf, null);
        RecyclerView recyclerView5 = headerLayout.findViewById(R.id.recycler_view);
        TextView title1 = headerLayout.findViewById(R.id.tv_rv_header);
        TextView viewAll = headerLayout.findViewById(R.id.tv_nrr);
        title1.setText(title);
        viewAll.setVisibility(View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView5.setNestedScrollingEnabled(false);
        recyclerView5.setLayoutManager(llm);
        recyclerView5.setHasFixedSize(false);
        recyclerView5.suppressLayout(true);

        recyclerView5.setClipToPadding(false);
        if (batters.size() > 1) {
            recyclerView5.setPadding(0, 0, 70, 0);
        }

        // The club's name is passed to the adapter, falling back to "" when the club or its name
        // is missing.
        String teamName = null;
        if (clubInfo != null && clubInfo.getName() != null) {
            teamName = clubInfo.getName();
        } else {
            teamName = "";
        }
        recyclerView5.setAdapter(new LeaderboardAdapter(context, batters, teamName, getActivity(), callback, "isHorizontalView"));
        recyclerView5.setTag(title);

        // Batting leaders go to position 4, bowling to 5, fielding to 6
        int index = 4;
        if (title.equalsIgnoreCase(this.context.getResources().getString(R.string.bowling_leaders))) {
            index = 5;
        } else if (title.equalsIgnoreCase(this.context.getResources().getString(R.string.fielding_leaders))) {
            index = 6;
        }

        // With fewer children than the index, the row is appended. For example, a bowling board
        // with only matches and batting present lands at index 2.
        if (contentLayout.getChildCount() > index) {
            contentLayout.removeViewAt(index);
            contentLayout.addView(headerLayout, index);
        } else {
            contentLayout.addView(headerLayout);
        }
    }

    /**
     * Adds the sponsor strip in slot 3 as a looping auto-scrolling list, throttled by a repeating
     * timer.
     */
    private void addSponsorsSection(ArrayList<FeaturedSponsorsModel> sponsors) {

        contentLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        headerLayout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_sponser_home, null);
        AutoScrollRecyclerView recyclerView4 = headerLayout.findViewById(R.id.rv_sponser_home);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView4.setLayoutManager(llm);
        recyclerView4.setHasFixedSize(true);
        recyclerView4.setAdapter(new HomeFeedAdapter3(getContext(), sponsors, "sponsors"));
        recyclerView4.startAutoScroll();
        recyclerView4.setLoopEnabled(true);
        // Cancels an earlier timer so that rebuilding the section never leaves two timers driving
        // the strip.
        if (sponsorTimer != null) {
            sponsorTimer.cancel();
        }
        Timer t = new Timer();
        sponsorTimer = t;
        // The task runs on the Timer's own thread every 1300 ms, starting at once, and posts the
        // restart to the main looper 1200 ms later. Calls therefore alternate: pause at 0, 1300
        // and 2600 ms, and restart at 1200 and 2500 ms.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                recyclerView4.pauseAutoScroll(true);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    recyclerView4.startAutoScroll();
                    recyclerView4.setLoopEnabled(true);
                }, 1200);
            }
        }, 0, 1300);

        recyclerView4.setTag("sponsor");

        // Index 3 is replaced only when at least four children exist; otherwise the strip is
        // appended.
        if (contentLayout.getChildCount() > 3) {
            contentLayout.removeViewAt(3);
            contentLayout.addView(headerLayout, 3);
        } else {
            contentLayout.addView(headerLayout);
        }
    }

    /**
     * Keeps the host context for the casts and navigation used throughout the fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_overview_club, container, false);
    }

    /**
     * Cancels the timer before the view goes away, because its task holds the sponsor list of this
     * view.
     */
    @Override
    public void onDestroyView() {
        if (sponsorTimer != null) {
            sponsorTimer.cancel();
            sponsorTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Clears the context after detach. onToggled's catch then absorbs any late progress call.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }


    @Override
    public void onPause() {
        resumed = false;
        super.onPause();

    }

    /**
     * Sets the empty-state text on every resume. It relies on initViews having found emptyText.
     */
    @Override
    public void onResume() {
        super.onResume();
        emptyText.setText(R.string.club_has_no_overview_yet);
    }

    /**
     * Shows or hides the host activity's progress. When context is null or not a
     * ClubsDetailsActivityNew, the call throws and the exception is ignored, so a late toggle does
     * nothing.
     */
    @Override
    public void onToggled(boolean on) {
        try {
            if (on)
                ((ClubsDetailsActivityNew) context).showProgress();
            else
                ((ClubsDetailsActivityNew) context).hideProgress();
        } catch (Exception ignored) {
        }
    }

    /**
     * proceed with a TeamModel opens that team, and proceed with any other model switches to page
     * 3. details opens the player through openPlayerDetails. A null action is ignored, and the
     * dialog and whyAbsent arguments are not read.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object model, Dialog popupDialog, String whyAbsent) {
        if (action != null) {
            if (action.equals(AppConstants.MenuAction.proceed)) {
                if (model instanceof TeamModel) {
                    openTeamDetails((TeamModel) model);
                } else {
                    ((ClubsDetailsActivityNew) context).viewPager.setCurrentItem(3);

                }
            } else if (action == AppConstants.MenuAction.details) {
                openPlayerDetails(model);
            }
        }
    }

    /**
     * When offline, it only logs a message and hides the scroll view, without turning progress on.
     * Otherwise it registers its callback on the shared repository before the request, so the
     * callback registered last receives the result.
     */
    public void loadOverview() {
        if (NetworkUtils.isConnected(context)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(contextOf(ClubOverviewFragment.this), message);
                    progressController.onToggled(false);
                    ClubOverviewFragment.this.updateEmptyState();
                }

                @Override
                public void onResult(String message, Object response) {


                    // Only the "getClubOverview" result is applied. Any other message just turns
                    // progress off.
                    if (message.equalsIgnoreCase("getClubOverview")) {
                        // Old sections are removed before applying, so a reload rebuilds from
                        // index 0 and the slot checks work again.
                        if (contentLayoutOf(ClubOverviewFragment.this) != null && contentLayoutOf(ClubOverviewFragment.this).getChildCount() > 0) {
                            contentLayoutOf(ClubOverviewFragment.this).removeAllViews();
                        }
                        applyOverview(ClubOverviewFragment.this, response);
                    } else {
                        progressController.onToggled(false);
                    }
                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse clubInfo) {

                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse clubListParentResponse) {

                }


            });
            progressController.onToggled(true);
            // Requires the host's getClub() to return a club, because its slug is read without a
            // check.
            ClubRepository.getInstance().getClubOverview2(((ClubsDetailsActivityNew) requireContext()).getClub().getSlug());
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the view from the child count. Any child shows the scroll view and hides the empty
     * text; none hides the scroll view and shows the text.
     */
    void updateEmptyState() {
        int children = contentLayout.getChildCount();
        if (children > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Package-level accessors let the anonymous listeners read the fragment's fields at call time,
     * not when the listener was created.
     */
    static Context contextOf(ClubOverviewFragment fragment) {
        return fragment.context;
    }

    static DialogConfirmListener callbackOf(ClubOverviewFragment fragment) {
        return fragment.callback;
    }

    static LinearLayout contentLayoutOf(ClubOverviewFragment fragment) {
        return fragment.contentLayout;
    }

    /**
     * Passes a repository result to handleOverview; loadOverview's onResult calls it only after
     * clearing old sections.
     */
    static void applyOverview(ClubOverviewFragment fragment, Object response) {
        fragment.handleOverview(response);
    }


    /**
     * Views are wired here rather than in onCreateView, so initViews runs on the already-inflated
     * layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }
}
