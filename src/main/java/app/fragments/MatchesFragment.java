/*
 * Shows three match lists (ongoing, upcoming and recent) as tabs of a ViewPager, each tab a child
 * fragment, and loads their data through the shared ApiRepository. The first tab is requested when
 * the view is created, and each tab is requested again whenever it is selected. Child pages get
 * this fragment as their page loader, so their requests for more rows also go through requestPage.
 * Replies arrive in onPublicMatchLoaded and are routed by type to the matching page, while errors
 * stop the refresh of the page on screen. The arrays pages, titles and types run in parallel:
 * index i in each describes the same tab.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.matches.InProgressMatchesFragment;
import app.matches.MatchListFragment;
import app.matches.PublicMatchesFragment;
import app.network.ApiRepository;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import paging.PageLoader;

/**
 * The Matches tab of the home screen: the platform's ongoing, upcoming and recent matches, one
 * page each, loaded the way PublicMatchListingActivity loads them.
 */
public class MatchesFragment extends Fragment implements MatchDataListener, PageLoader {

    private ViewPager viewPager;
    /**
     * Entries are replaced in instantiateItem by the fragment the pager actually attaches, which
     * can be a restored one rather than these new instances, so later calls reach the page that is
     * on screen.
     */
    private final Fragment[] pages = {new InProgressMatchesFragment(), new MatchListFragment(), new PublicMatchesFragment()};
    private final String[] titles = {"ONGOING", "UPCOMING", "RECENT"};
    /**
     * Each key is both the request type sent to the repository and the type that a reply is
     * matched against in onPublicMatchLoaded.
     */
    private final String[] types = {AppConstants.inProgressSuffix, AppConstants.schedulesKey, AppConstants.completedKey};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_tab, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The superclass can hand back a fragment restored by the FragmentManager without
                // calling getItem, so storing it keeps pages pointing at the attached instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                pages[position] = fragment;
                return fragment;
            }
        });
        // A limit equal to the page count (3) keeps every page alive when it is off screen, so a
        // reply for a tab that is not showing still finds its page added.
        viewPager.setOffscreenPageLimit(pages.length);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every selection reloads the tab from page index 0 and replaces its list rather
                // than appending to it.
                requestPage(types[position], 0, false);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager does not report its first page as selected at start, so the first tab is
        // loaded here.
        requestPage(types[0], 0, false);
    }

    @Override
    public void requestPage(String key, int pageIndex, boolean shouldAppendData) {
        // The listener is set again before every fetch, so requests made from a child page's
        // paging also report back to this fragment.
        ApiRepository.getInstance().setListener(this);
        ApiRepository.getInstance().fetchPublicMatches(key, pageIndex, shouldAppendData, false);
    }

    /**
     * The reply goes to the page of its type, whichever page is on screen by then.
     */
    @Override
    public void onPublicMatchLoaded(PublicMatches publicMatches, String type, boolean append) {
        for (int i = 0; i < types.length; i++) {
            // Types are compared case-insensitively, and a page that is not attached is skipped,
            // which drops the reply. For example, a reply of type AppConstants.completedKey
            // reaches only index 2, the PublicMatchesFragment.
            if (!types[i].equalsIgnoreCase(type) || !pages[i].isAdded()) {
                continue;
            }
            // The page loader is set on each reply (MatchListFragment takes it as a presenter), so
            // the page's own requests for more rows come back through requestPage.
            if (pages[i] instanceof InProgressMatchesFragment) {
                ((InProgressMatchesFragment) pages[i]).setPageLoader(this);
                ((InProgressMatchesFragment) pages[i]).showMatches(publicMatches, append);
            } else if (pages[i] instanceof MatchListFragment) {
                ((MatchListFragment) pages[i]).setPresenter(this);
                ((MatchListFragment) pages[i]).showMatches(publicMatches, append);
            } else {
                ((PublicMatchesFragment) pages[i]).setPageLoader(this);
                ((PublicMatchesFragment) pages[i]).showMatches(publicMatches, append);
            }
        }
    }

    @Override
    public void onError(String message) {
        if (getContext() != null) {
            AppUtils.logMessage(getContext(), message);
        }
        // An error carries no type, so only the page on screen is told to stop refreshing; index 0
        // is used when the pager does not exist yet.
        Fragment page = pages[viewPager == null ? 0 : viewPager.getCurrentItem()];
        if (page.isAdded()) {
            if (page instanceof InProgressMatchesFragment) {
                ((InProgressMatchesFragment) page).stopRefreshing();
            } else if (page instanceof MatchListFragment) {
                ((MatchListFragment) page).stopRefreshing();
            } else {
                ((PublicMatchesFragment) page).stopRefreshing();
            }
        }
    }

    /**
     * This fragment only requests public matches, so these remaining listener callbacks for other
     * kinds of data do nothing.
     */
    @Override
    public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {
    }

    @Override
    public void onObjectUpdated(Object object) {
    }

    @Override
    public void onGroundsLoaded(GroundParent groundParent) {
    }

    @Override
    public void onGroundSelected(Ground ground) {
    }

    @Override
    public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String type, boolean refreshed) {
    }

    @Override
    public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String id) {
    }

    @Override
    public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {
    }

    @Override
    public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {
    }

    @Override
    public void onCommentaryLoaded(CommentaryInningParentModel commentary) {
    }

    @Override
    public void onVideosLoaded(VideosParentModel videos) {
    }

    @Override
    public void onItemSelected(Object object) {
    }

    @Override
    public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {
    }
}
