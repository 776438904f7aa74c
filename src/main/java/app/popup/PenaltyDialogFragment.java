/*
 * Shows a dialog of penalty pages in a pager that only swipes left, and sizes the dialog window to
 * fit the current page. The dialog has a transparent background and cannot be cancelled.
 * onViewCreated builds the page list, hands it to PenaltyPagerAdapter and adds a page-change
 * listener. When a page becomes current, it is found through the adapter's position cache,
 * refreshed, and then resizeWindow runs. resizeWindow waits for the next layout pass, measures the
 * current page, sets the window height and shows the dialog again. The cache fills only as the
 * pager instantiates pages, so getFragment can return null and every caller checks the type first.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.PlayerRetiredPassingPOGO;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Utils.SwipeControlViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.IndexedDialogListener;
import app.callbacks.ToggleListener;

import app.competition.ExtraRunFragment;
import app.competition.PenaltyRunsFragment;
import app.competition.RunOutOptionsFragment4;

import app.constants.AppConstants;

import transformers.DepthPageTransformer;

/**
 * Dialog hosting the penalty pages in a swipe-controlled pager.
 */
@SuppressLint("ValidFragment")
public class PenaltyDialogFragment extends DialogFragment implements ToggleListener, RunOutOptionsFragment4.OptionListener {
    /**
     * Holds the handler created on each resize; every layout callback replaces it with a new one.
     */
    Handler handler;
    public CirclePageIndicator pageIndicator;
    public PenaltyPagerAdapter pagerAdapter;
    public SwipeControlViewPager viewPager;
    View rootView;
    /**
     * The last height in pixels measured by applyLayout; each resize overwrites it.
     */
    float measuredHeight;
    private Dialog dialog;
    private ArrayList<ExtraRunTypes> extraRunTypes = new ArrayList<>();
    public boolean ready = false;
    int inningNumber;
    String ballType = "No Ball";
    /**
     * Chooses the pages built in onViewCreated: only 100 builds any. At position 0, the back image
     * is shown only when this is 8.
     */
    private int type = 0;
    IndexedDialogListener callback;
    private ScheduleDialogFragment scheduleFragment;
    Inning inning;
    /**
     * Pages in the order the pager shows them, filled in onViewCreated and then copied into the
     * adapter.
     */
    ArrayList<Fragment> pendingFragments = new ArrayList<>();
    private PlayerRetiredPassingPOGO retiredPlayer;

    public PenaltyDialogFragment() {
    }

    /**
     * Keeps its inputs only in fields, not in the arguments bundle, so they do not survive
     * re-creation; onCreate handles that by dismissing. inning and extraRunTypes are passed to
     * every page that onViewCreated builds.
     */
    public PenaltyDialogFragment(int type, String ballType, Inning inning, int inningNumber, IndexedDialogListener callback,
                                 ArrayList<ExtraRunTypes> extraRunTypes) {
        this.type = type;
        this.ballType = ballType;
        this.inning = inning;
        this.inningNumber = inningNumber;
        this.callback = callback;
        this.extraRunTypes = extraRunTypes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (a turn of the phone, a restore): what the constructors passed
        // to it and to its pages is gone, so the dialog closes itself, pages and all.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is transparent and has no title bar, and it ignores back presses and outside
        // touches, so only code can close it. applyLayout sets the same two flags again before
        // each show.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Toggle events are accepted but change nothing in this dialog.
     */
    @Override
    public void onToggleAction(app.constants.AppConstants.ScoringStage stage, boolean show, Object args) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        viewPager = (SwipeControlViewPager) view.findViewById(R.id.viewPagerExtraOut);
        viewPager.setDurationScroll(700);
        pageIndicator = view.findViewById(R.id.indicator);
        // Using the child fragment manager ties the pages to this dialog's own lifecycle.
        pagerAdapter = new PenaltyPagerAdapter(getChildFragmentManager());
        // Only type 100 builds pages: one options page followed by two penalty-runs pages, all
        // given the same inning and listeners. Any other type leaves the pager empty, and the
        // resize and page callbacks then find nothing in the cache.
        if (type == 100) {
            pendingFragments.add(new RunOutOptionsFragment4(21, PenaltyDialogFragment.this, inning, this));
            pendingFragments.add(new PenaltyRunsFragment(21, PenaltyDialogFragment.this, inning, extraRunTypes, this));
            pendingFragments.add(new PenaltyRunsFragment(21, PenaltyDialogFragment.this, inning, extraRunTypes, this));
        }
        for (int i = 0; i < pendingFragments.size(); i++) {
            // Every page gets the same title and a null arguments bundle; the pages receive their
            // data only through the constructors above.
            pagerAdapter.addPage(pendingFragments.get(i), "Give Penalty", null);
        }
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setEnabled(false);
        // This is delayed so the pager can create page 0 and cache it through instantiateItem
        // first. Before that, getFragment(0) is null and showFirstPage does nothing.
        new Handler().postDelayed(() -> showFirstPage(), 300);
        // Runs for each page the user lands on. The checks are separate ifs, and a page missing
        // from the cache matches none of them.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(final int position) {
                // A penalty-runs page reloads its reasons every time it becomes current, then the
                // window is resized to that page's fixed height.
                if (pagerAdapter.getFragment(position) instanceof PenaltyRunsFragment) {
                    PenaltyRunsFragment fragment = (PenaltyRunsFragment) pagerAdapter.getFragment(position);
                    fragment.refreshReasons();
                    resizeWindow();
                }
                // An options page makes the indicator visible, applies its swipe rule again and
                // resizes; the back-image rule follows in showPageView.
                if (pagerAdapter.getFragment(position) instanceof RunOutOptionsFragment4) {
                    pageIndicator.setVisibility(View.VISIBLE);
                    RunOutOptionsFragment4 fragment = (RunOutOptionsFragment4) pagerAdapter.getFragment(position);
                    fragment.updateSwipeDirection();
                    resizeWindow();
                }
                if (pagerAdapter.getFragment(position) instanceof RunOutOptionsFragment4) {
                    showPageView(position);
                }
            }
        });
    }

    /**
     * Does for page 0 what onPageSelected does for later pages, since no selection event fires for
     * the page the pager opens on. It resets the page's colours, applies its swipe rule again and
     * applies the back-image rule.
     */
    private void showFirstPage() {
        if (pagerAdapter.getFragment(0) instanceof RunOutOptionsFragment4) {
            RunOutOptionsFragment4 fragment = (RunOutOptionsFragment4) pagerAdapter.getFragment(0);
            fragment.resetColors();
            fragment.updateSwipeDirection();
            showPageView(0);
        }
    }

    /**
     * Shows the back image on a RunOutOptionsFragment4 page: at position 0 only when type is 8, at
     * any later position always. Other page types and uncached positions are left alone, and the
     * image is never hidden here.
     */
    private void showPageView(int position) {
        if (position == 0) {
            if (pagerAdapter.getFragment(position) instanceof RunOutOptionsFragment4) {
                RunOutOptionsFragment4 fragment = (RunOutOptionsFragment4) pagerAdapter.getFragment(position);
                if (type == 8) {
                    fragment.backImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (pagerAdapter.getFragment(position) instanceof RunOutOptionsFragment4) {
                RunOutOptionsFragment4 fragment = (RunOutOptionsFragment4) pagerAdapter.getFragment(position);
                fragment.backImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes an option chosen on a page to the adapter, which hands it to the last page.
     */
    @Override
    public void onOptionSelected(PlayerRetiredPassingPOGO option, Object object, ScheduleDialogFragment fragment, String type) {
        pagerAdapter.onOptionSelected(option, object, fragment, type);
    }

    /**
     * Serves the prebuilt pages in order and keeps a map from position to the page instances the
     * pager holds now, so the dialog can reach live pages by position. addPage grows fragments and
     * titles together, so one position indexes both lists.
     */
    class PenaltyPagerAdapter extends FragmentPagerAdapter implements RunOutOptionsFragment4.OptionListener {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        SparseArray<Fragment> fragmentCache = new SparseArray<>();

        @Override
        public void onOptionSelected(PlayerRetiredPassingPOGO option, Object object, ScheduleDialogFragment fragment, String type) {
            // The pager's child count is the number of page views attached right now, so nothing
            // is forwarded while one page or none is laid out. The last position is getCount() -
            // 1, for example 2 with three pages. The option reaches that page only if it is cached
            // and is an ExtraRunFragment.
            if (viewPager.getChildCount() > 1) {
                Fragment lastPage = pagerAdapter.getFragment(pagerAdapter.getCount() - 1);
                if (lastPage instanceof ExtraRunFragment) {
                    ExtraRunFragment extraRunFragment = (ExtraRunFragment) lastPage;
                    extraRunFragment.onOptionSelected(option, object, fragment, type);
                }
            }
        }

        public PenaltyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Removes the position from the cache before the base class detaches the page, so
         * getFragment returns null for any page the pager has released.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This is the only place the cache is filled. It records whatever
            // super.instantiateItem returns for the position.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        /**
         * Returns the prebuilt instance; the base class asks for it only when the fragment manager
         * holds no page for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addPage(Fragment fragment, String title, Bundle bundle) {
            // Runs before the pager attaches the page, while setting arguments is still allowed.
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Returns null for any position that has not been instantiated or has already been
         * destroyed.
         */
        public Fragment getFragment(int key) {
            return fragmentCache.get(key);
        }
    }

    /**
     * convert values from dp to px
     */
    int dpToPx(Activity context, int dp) {
        Resources r = context.getResources();
        // Scales by screen density and truncates. For example, 620 dp at density 2.5 gives 1550
        // px, and 3 dp at density 1.5 gives 4.5, which truncates to 4.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Does nothing until both the dialog and the adapter exist; with no dialog it shows a short
     * toast first. Otherwise all work waits for the next global layout of the pager, by which time
     * the current page has been laid out and cached.
     */
    protected void resizeWindow() {
        if (this.getDialog() == null) {
            Toast.makeText(getContext(), "Dialog is null", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pagerAdapter == null) {
            return;
        }

        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each resizeWindow call resizes
                // the window once.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (handler != null) {
                    handler = null;
                }
                // Posting with no delay runs applyLayout on the main thread after the current
                // layout pass ends, rather than changing the window inside that pass.
                handler = new Handler();
                handler.postDelayed(() -> applyLayout(), 0);
            }

            private void applyLayout() {
                Window window = getDialog().getWindow();
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                int offset = 56;
                // InsetDrawable insets are in pixels, so the window keeps a 56 px transparent
                // margin on the left and right at any screen density.
                window.setBackgroundDrawable(new InsetDrawable(colorDrawable, offset, 0, offset, 0));
                Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
                if (fragment instanceof RunOutOptionsFragment4) {
                    RunOutOptionsFragment4 page = (RunOutOptionsFragment4) fragment;
                    // The height is the measured content plus one thirteenth, truncated: 650 px
                    // gives 650 + 50 = 700.
                    measuredHeight = measureSize(page.optionsLayout, false);
                    int verticalOffset = (int) (measuredHeight + (measuredHeight / 13));
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, verticalOffset);
                } else if (fragment instanceof PenaltyRunsFragment) {
                    PenaltyRunsFragment page = (PenaltyRunsFragment) fragment;
                    measuredHeight = measureSize(page.optionsLayout, false);
                    // The window gets a fixed 620 dp whatever the page measures.
                    int verticalOffset = dpToPx(getActivity(), 620);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, verticalOffset);
                } else {
                    // When the current page is uncached or of another type, the window is left as
                    // it is and the dialog is not shown again.
                    return;
                }
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    /**
     * Measures a view off-screen. The width may be at most the screen width, and the height is
     * unbounded because the 0 is ignored under UNSPECIFIED. The result is the full height the
     * content wants, even if that is taller than the screen: on a 1080 px wide screen, content
     * that wraps to 1400 px returns 1400.
     */
    int measureSize(View view, boolean width) {
        Display display = ((WindowManager) view.getContext().getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int measuredWidth = size.x;
        int measuredHeight = 0;
        int widthMeasureSpec;
        int heightMeasureSpec;
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return width ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must contain the viewPagerExtraOut pager and the indicator that
        // onViewCreated looks up.
        rootView = inflater.inflate(R.layout.popup_selection_extra_no_run_oout, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onViewCreated, so the adapter already exists; the first size is applied after
        // the dialog window's first layout.
        resizeWindow();
    }

}
