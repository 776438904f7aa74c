/*
 * Shows a dialog of delivery-option pages, chosen by type, in a pager that only swipes left, and
 * sizes the window to the current page. The dialog has a transparent background and cannot be
 * cancelled. onViewCreated builds the pages and the page-change listener. Page selection, onStart
 * and toggle events with show false all call resizeWindow, which waits for the next layout,
 * measures the current page with a rule for its type and shows the dialog again. Actions submitted
 * on a page arrive through onActionSubmitted and go to the DeliveryOptionsFragment at position 1.
 * openDashboardTab closes the dialog and then either shows the parent dialog again or opens the
 * out-type dialog on the dashboard activity.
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Utils.SwipeControlViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.DialogConfirmListener;
import app.callbacks.ToggleListener;

import app.competition.DeliveryOptionsFragment;
import app.competition.ExtraRunFragment;
import app.competition.OverSummaryFragment;
import app.competition.PlayerSelectionFragment;
import app.competition.RunOutOptionsFragment;
import app.competition.RunOutOptionsFragment2;
import app.competition.WicketSummaryFragment;

import app.constants.AppConstants;

import transformers.DepthPageTransformer;

/**
 * Dialog hosting the delivery option pages in a swipe-controlled pager.
 */
@SuppressLint("ValidFragment")
public class ScheduleDialogFragment extends DialogFragment implements ToggleListener, RunOutOptionsFragment2.ActionListener {
    /**
     * Holds the handler created on each resize; every layout callback replaces it with a new one.
     */
    Handler handler;
    public CirclePageIndicator pageIndicator;
    SchedulePagerAdapter pagerAdapter;
    public SwipeControlViewPager viewPager;
    View rootView;
    /**
     * The last height in pixels measured by applyLayout; each resize overwrites it.
     */
    float measuredHeight;
    private Dialog dialog;
    /**
     * type chooses the pages built in onViewCreated; only 1, 7 and 15 build any. With type 15, an
     * extraRuns value above 0 gives a single delivery page and makes openDashboardTab return to
     * parentDialog.
     */
    private int type, extraRuns = 0;
    private DialogConfirmListener listener;
    String title;
    Inning inning;
    /**
     * Passed to showOutTypeDialog whenever openDashboardTab does not return to the parent dialog.
     */
    int targetTab;

    /**
     * Set only by the seven-argument constructor. openDashboardTab shows it when type is 15 with
     * extra runs, so that path needs that constructor.
     */
    private Dialog parentDialog;

    public ScheduleDialogFragment() {
    }

    /**
     * Leaves extraRuns at 0 and parentDialog unset, so a type 15 dialog built this way always gets
     * both pages.
     */
    public ScheduleDialogFragment(int type, String title, Inning inning, int targetTab, DialogConfirmListener listener) {
        this.type = type;
        this.title = title;
        this.inning = inning;
        this.targetTab = targetTab;
        this.listener = listener;
    }

    /**
     * Also takes the extra-run count, which is passed to the delivery page as text, and the dialog
     * that openDashboardTab shows again.
     */
    public ScheduleDialogFragment(int type, String title, Inning inning, int targetTab, DialogConfirmListener
            listener, int extraRuns, Dialog parentDialog) {
        this.type = type;
        this.title = title;
        this.inning = inning;
        this.targetTab = targetTab;
        this.listener = listener;
        this.extraRuns = extraRuns;
        this.parentDialog = parentDialog;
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
     * Only a hide event (show is false) resizes, and it uses the event's stage. This is how a
     * current DeliveryOptionsFragment switches between the cont1 and tied heights.
     */
    @Override
    public void onToggleAction(app.constants.AppConstants.ScoringStage stage, boolean show, Object args) {
        if (!show) {
            resizeWindow(stage);
        }
    }

    @Override
    public void onActionSubmitted(int option, int groupId, String title, Object data, String scheduleMessage) {
        // The adapter delivers the action to the delivery page at position 1.
        pagerAdapter.onActionSubmitted(option, groupId, title, data, scheduleMessage);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        viewPager = (SwipeControlViewPager) view.findViewById(R.id.viewPagerExtraOut);
        viewPager.setDurationScroll(700);
        pageIndicator = view.findViewById(R.id.indicator);
        // With a FragmentStatePagerAdapter, pages the pager releases are removed with their state
        // saved, and getItem returns the same instance when the page is needed again.
        pagerAdapter = new SchedulePagerAdapter(getChildFragmentManager());
        List<Fragment> pages = new ArrayList<>();

        // Types 1 and 7 get an options page and then a delivery page. Type 15 gets the same two
        // pages, unless extraRuns is above 0; then it gets one delivery page that carries the run
        // count as a string, so 4 becomes "4". Any other type leaves the pager empty.
        switch (type) {
            case 1:
            case 7:
                pages.add(new RunOutOptionsFragment2(type, ScheduleDialogFragment.this, inning, this));
                pages.add(new DeliveryOptionsFragment(type, ScheduleDialogFragment.this, inning, this));
                break;
            case 15:
                if (extraRuns > 0) {
                    pages.add(new DeliveryOptionsFragment(type, ScheduleDialogFragment.this, inning, this, String.valueOf
                            (extraRuns)));
                    break;
                } else {
                    pages.add(new RunOutOptionsFragment2(type, ScheduleDialogFragment.this, inning, this));
                    pages.add(new DeliveryOptionsFragment(type, ScheduleDialogFragment.this, inning, this));
                    break;
                }
            default:
                break;
        }
        // Every page shares the title SCHEDULE and a null arguments bundle.
        for (int i = 0; i < pages.size(); i++) {
            pagerAdapter.addPage(pages.get(i), "SCHEDULE", null);
        }
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setEnabled(false);
        // Runs for each page the user lands on; a page missing from the cache skips the resize
        // step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(final int position) {
                // An options page applies its swipe rule again and resizes with cont1; then every
                // page, of any type, goes through showPageView.
                if (pagerAdapter.getFragment(position) instanceof RunOutOptionsFragment2) {
                    RunOutOptionsFragment2 fragment = (RunOutOptionsFragment2) pagerAdapter.getFragment(position);
                    fragment.updateSwipeDirection();
                    resizeWindow(AppConstants.ScoringStage.cont1);
                }
                showPageView(position);
            }
        });
    }

    /**
     * At position 0 the page is read as RunOutOptionsFragment2, which types 1 and 7, and type 15
     * without extra runs, put there; its back button is shown only for types 1 and 7. At later
     * positions, only a RunOutOptionsFragment page, a separate class, has its back image shown;
     * anything else returns.
     */
    private void showPageView(int position) {
        if (position == 0) {
            RunOutOptionsFragment2 fragment = (RunOutOptionsFragment2) pagerAdapter.getFragment(position);
            if (type == 1 || type == 7) {
                fragment.backButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (!(pagerAdapter.getFragment(position) instanceof RunOutOptionsFragment)) {
                return;
            }
            RunOutOptionsFragment fragment = (RunOutOptionsFragment) pagerAdapter.getFragment(position);
            fragment.backImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both paths end by dismissing this dialog. With type 15 and extra runs, the parent dialog
     * from the seven-argument constructor is shown again. Otherwise the host context must be a
     * DashboardActivity, and showOutTypeDialog receives targetTab's value in either branch; for
     * example, 2 gives showOutTypeDialog(2).
     */
    public void openDashboardTab() {
        if (type == 15 && extraRuns > 0) {
            parentDialog.show();
            ScheduleDialogFragment.this.dismiss();
        } else {
            if (targetTab == 0) {
                DashboardActivity activity = (DashboardActivity) getContext();
                activity.showOutTypeDialog(0);
            } else {
                DashboardActivity activity = (DashboardActivity) getContext();
                activity.showOutTypeDialog(targetTab);
            }
            ScheduleDialogFragment.this.dismiss();
        }
    }

    /**
     * Serves the prebuilt pages in order and keeps a map from position to the page instances the
     * pager holds now, so the dialog can reach live pages by position. addPage grows fragments and
     * titles together, so one position indexes both lists.
     */
    class SchedulePagerAdapter extends FragmentStatePagerAdapter implements RunOutOptionsFragment2.ActionListener {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        SparseArray<Fragment> fragmentCache = new SparseArray<>();

        @Override
        public void onActionSubmitted(int option, int groupId, String title, Object data, String scheduleMessage) {
            // Forwards only when more than one page view is attached and position 1 is cached as a
            // DeliveryOptionsFragment. With the single-page type 15 layout, nothing is forwarded.
            if (viewPager.getChildCount() > 1) {
                Fragment page = pagerAdapter.getFragment(1);
                if (page instanceof DeliveryOptionsFragment) {
                    DeliveryOptionsFragment deliveryOptionsFragment = (DeliveryOptionsFragment) page;
                    deliveryOptionsFragment.onActionSubmitted(option, groupId, title, data, scheduleMessage);
                }
            }
        }

        public SchedulePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the position from the cache before the base class removes the page, so
            // getFragment returns null for any page the pager has released.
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
         * Returns the prebuilt instance; the base class asks for it whenever it has no live
         * fragment for the position.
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
        // Scales by screen density and truncates. For example, 450 dp at density 3 gives 1350 px,
        // and 30 dp at density 2.75 gives 82.5, which truncates to 82.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Does nothing until both the dialog and the adapter exist; with no dialog it shows a short
     * toast first. Otherwise the stage is kept for the next global layout of the pager, when the
     * current page is laid out and cached.
     */
    protected void resizeWindow(final app.constants.AppConstants.ScoringStage stage) {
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
                handler.postDelayed(() -> applyLayout(stage), 0);
            }

            private void applyLayout(app.constants.AppConstants.ScoringStage stage) {
                Window window = getDialog().getWindow();
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                int offset = 56;
                // InsetDrawable insets are in pixels, so the window keeps a 56 px transparent
                // margin on the left and right at any screen density.
                window.setBackgroundDrawable(new InsetDrawable(colorDrawable, offset, 0, offset, 0));
                Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
                // Stays 0 when a DeliveryOptionsFragment is current and the stage is neither cont1
                // nor tied. In that case the window size is not changed, but the dialog is still
                // shown again.
                int verticalOffset = 0;
                if (fragment instanceof RunOutOptionsFragment2) {
                    RunOutOptionsFragment2 page = (RunOutOptionsFragment2) fragment;
                    measuredHeight = measureSize(page.optionsLayout, false);
                    // The height is the measured height plus a thirteenth, truncated: 700 px gives
                    // 700 + 53 = 753.
                    verticalOffset = (int) (measuredHeight + (measuredHeight / 13));
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, verticalOffset);
                } else if (fragment instanceof DeliveryOptionsFragment) {
                    DeliveryOptionsFragment page = (DeliveryOptionsFragment) fragment;
                    measuredHeight = measureSize(page.optionsParent, false);
                    // cont1 adds a thirteenth and tied adds a seventh, so a 700 px delivery page
                    // becomes 753 px or 800 px.
                    if (stage == AppConstants.ScoringStage.cont1) {
                        verticalOffset = (int) (measuredHeight + (measuredHeight / 13));
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, verticalOffset);
                    } else if (stage == AppConstants.ScoringStage.tied) {
                        verticalOffset = (int) (measuredHeight + (measuredHeight / 7));
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, verticalOffset);
                    }
                } else if (fragment instanceof PlayerSelectionFragment) {
                    PlayerSelectionFragment page = (PlayerSelectionFragment) fragment;
                    measuredHeight = measureSize(page.optionsLayout, false);
                    // A fixed 450 dp is used whatever the page measures.
                    verticalOffset = dpToPx(getActivity(), 450);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, verticalOffset);
                } else if (fragment instanceof ExtraRunFragment) {
                    ExtraRunFragment page = (ExtraRunFragment) fragment;
                    measuredHeight = measureSize(page.optionsParent, false);
                    // Extra-run pages and wicket-summary pages get exactly their measured height.
                    verticalOffset = (int) (measuredHeight);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, verticalOffset);
                } else if (fragment instanceof WicketSummaryFragment) {
                    WicketSummaryFragment page = (WicketSummaryFragment) fragment;
                    measuredHeight = measureSize(page.parentLayout, false);
                    verticalOffset = (int) (measuredHeight);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, verticalOffset);
                } else if (fragment instanceof OverSummaryFragment) {
                    OverSummaryFragment page = (OverSummaryFragment) fragment;
                    measuredHeight = measureSize(page.parentLayout, false);
                    // Adds 30 dp: 500 px plus 30 dp at density 2 gives 560 px.
                    verticalOffset = (int) (measuredHeight + dpToPx(getActivity(), 30));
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
     * content wants, even past the screen's height: on a 1080 px wide screen, content that wraps
     * to 1400 px returns 1400.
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
        // Runs after onViewCreated, so the adapter exists. The first sizing uses cont1, so a
        // delivery page that is current at start gets the one-thirteenth margin.
        resizeWindow(AppConstants.ScoringStage.cont1);
    }

}
