/*
 * A dialog that cannot be cancelled and shows a sequence of pages in a ViewPager, with the set of
 * pages chosen by popupType. onViewCreated builds the page list and hands it to MatchPagerAdapter,
 * which records each page once the pager instantiates it. onStart and most page changes call
 * updateDialogSize; it waits for a layout pass and then sets the window height from the measured
 * content of the current page. initFirstPage runs 300 ms after setup, when page 0 should exist, to
 * set its swipe rules and back icon. An option picked on a RunOutOptionsFragment goes through the
 * adapter to the last page if that page is an ExtraRunFragment.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.PlayerRetiredPassingPOGO;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Utils.SwipeControlViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.IndexedDialogListener;
import app.callbacks.ToggleListener;
import app.competition.ExtraRunFragment;
import app.competition.OverSummaryFragment;
import app.competition.PlayerSelectionFragment;
import app.competition.PlayerSelectionFragment2;
import app.competition.RunOutOptionsFragment;
import app.competition.RunOutOptionsFragment3;
import app.competition.WicketSummaryFragment;
import app.constants.AppConstants;
import transformers.DepthPageTransformer;

@SuppressLint("ValidFragment")
public class MatchPopupFragment extends DialogFragment implements ToggleListener,
        RunOutOptionsFragment.OptionListener {
    /**
     * Root view inflated in onCreateView; it holds the pager and the indicator.
     */
    View rootView;
    MatchPagerAdapter pagerAdapter;
    public CirclePageIndicator pageIndicator;
    public SwipeControlViewPager viewPager;
    private int popupType = 0;
    /**
     * Pages for the current popupType in swipe order, copied into the adapter at the end of the
     * switch in onViewCreated.
     */
    ArrayList<Fragment> pages = new ArrayList<>();
    private Dialog dialog;
    /**
     * Last measured content height in pixels, overwritten on each resize in applySize.
     */
    float contentHeight;
    String ballType = "No Ball";
    int matchType;
    IndexedDialogListener listener;
    Inning inning;
    /**
     * Replaced on every layout pass that updateDialogSize reacts to.
     */
    Handler handler;
    String extraInfo;
    /**
     * Read by updatePageVisibility: with popup types 1, 2 or 12 it decides whether the first
     * options page shows its back image.
     */
    public boolean retired = false;
    /**
     * Set only by the retired-player constructor, where it also sets popupType; onOptionSelected
     * passes it on in place of the player it receives.
     */
    private PlayerRetiredPassingPOGO retiredPlayer;
    /**
     * Set only by the retired-player constructor; onOptionSelected forwards it instead of the
     * callback it receives.
     */
    private ScheduleDialogFragment callback;
    public MatchPopupFragment() {
    }
    public MatchPopupFragment(int popupType, String ballType, Inning inning, int matchType, IndexedDialogListener listener) {
        this.popupType = popupType;
        this.ballType = ballType;
        this.inning = inning;
        this.matchType = matchType;
        this.listener = listener;
    }
    /**
     * extra reaches the ExtraRunFragment that the default case of onViewCreated builds.
     */
    public MatchPopupFragment(int popupType, String ballType, Inning inning, int matchType, IndexedDialogListener listener,String extra) {
        this.popupType = popupType;
        this.ballType = ballType;
        this.inning = inning;
        this.matchType = matchType;
        this.listener = listener;      this.extraInfo=extra;
    }
    /**
     * popupType comes from the retire type code of retiredPlayer, so retiredPlayer must not be
     * null here.
     */
    public MatchPopupFragment(int popupType, String ballType, Inning inning,
                              int matchType, IndexedDialogListener listener,
                              boolean retired, PlayerRetiredPassingPOGO retiredPlayer,
                              ScheduleDialogFragment callback) {
        this.ballType = ballType;
        this.inning = inning;
        this.matchType = matchType;
        this.listener = listener;
        this.retired = retired;
        this.retiredPlayer = retiredPlayer;
        this.callback = callback;
        this.popupType = retiredPlayer.getRetireTypeCode();
    }

    /**
     * Popup types 98, 97 and 95 show only a summary page and are skipped. If page 0 is not yet
     * instantiated, getActiveFragment returns null, so neither instanceof test passes and the
     * method returns at the inner else without changes. An options page gets its button colours
     * reset and its swipe direction updated; under type 99 a player selection page gets only its
     * swipe direction updated; both cases then set the back icon through updatePageVisibility(0).
     */
    private void initFirstPage() {
        if (popupType == 98 ||
                popupType == 97 ||
                popupType == 95) {
            return;
        }
        if (!(pagerAdapter.getActiveFragment(0) instanceof RunOutOptionsFragment)) {
            if (pagerAdapter.getActiveFragment(0) instanceof PlayerSelectionFragment &&
                    popupType == 99) {
                PlayerSelectionFragment f = (PlayerSelectionFragment)
                        pagerAdapter.getActiveFragment(0);
                f.updateSwipeDirection();
            } else {
                return;
            }
        } else {
            RunOutOptionsFragment f = (RunOutOptionsFragment)
                    pagerAdapter.getActiveFragment(0);
            f.resetButtonColors();
            f.updateSwipeDirection();
        }
        updatePageVisibility(0);
    }

    /**
     * Sets the back icon of the page at position. On page 0 an options page shows it for popup
     * type 8, or for types 1, 2 and 12 when retired is true. It hides it for 1, 2 and 12
     * otherwise, and type 98 hides it and also blocks swiping. An options page at any later
     * position always shows it. For example, popupType 2 with retired false fails the first test,
     * matches the second and hides the icon.
     */
    private void updatePageVisibility(int position) {
        ImageView targetImage = null;
        if (position == 0 && pagerAdapter.getActiveFragment(position) instanceof RunOutOptionsFragment) {
            RunOutOptionsFragment fragment = ((RunOutOptionsFragment) pagerAdapter.getActiveFragment(position));

            if (popupType == 8
                    || ((popupType == 1 ||
                    popupType == 2
                    || popupType == 12) && retired)) {
                fragment.backImage.setVisibility(View.VISIBLE);
            } else if(popupType == 1 ||
                    popupType == 2
                    || popupType == 12) {
                fragment.backImage.setVisibility(View.GONE);
            } else if (98  ==  popupType) {
                viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.none);
                fragment.backImage.setVisibility(View.GONE);
            }

        } else if (pagerAdapter.getActiveFragment(position) instanceof RunOutOptionsFragment) {
            RunOutOptionsFragment fragment = ((RunOutOptionsFragment) pagerAdapter.getActiveFragment(position));
            fragment.backImage.setVisibility(View.VISIBLE);

        } else if (pagerAdapter.getActiveFragment(0) instanceof PlayerSelectionFragment &&
                popupType == 99) {
            PlayerSelectionFragment fragment = ((PlayerSelectionFragment)
                    pagerAdapter.getActiveFragment(position));
            targetImage = fragment.backIcon;
            targetImage.setVisibility(View.GONE);

        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (a turn of the phone, a restore): what the constructors passed
        // to it and to its pages is gone, so the popup closes itself, pages and all.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
         // The dialog is also kept in a field so that dialogOf can reach it from the resize code.
         dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Requested before any content is set; the fragment's view is attached to the dialog only
        // after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither a touch outside nor the back key closes the popup; it ends through dismiss, as
        // in openDashboard.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public void onToggleAction(AppConstants.ScoringStage stage, boolean isMovingForward, Object extras) {

        // Both the null-stage branch and the initial1 branch are empty, so a toggle from a page
        // leaves the popup unchanged.
        if (stage == null) {


        }else if(stage == AppConstants.ScoringStage.initial1)

        {


        }

    }

    @Override
    public void onOptionSelected(PlayerRetiredPassingPOGO player, Object extras,
                                 ScheduleDialogFragment callback, String additionalInfo) {
        // Uses this popup's retiredPlayer and callback instead of the player and callback passed
        // in; only extras and additionalInfo come from the caller. With the other constructors
        // both fields are null.
        pagerAdapter.onOptionSelected(retiredPlayer, extras, this.callback,additionalInfo);
    }

    /**
     * Picks the code for showOutTypeDialog: match type 0 stays 0, 8 becomes 16, and any other
     * value passes through unchanged. The popup is dismissed afterwards. The context must be a
     * DashboardActivity, or the cast throws.
     */
    public void openDashboard() {
        if (matchType==0) {
            ((DashboardActivity) getContext()).showOutTypeDialog(0);
        }else if (matchType==8){
            ((DashboardActivity) getContext()).showOutTypeDialog(16);
        }else{
            ((DashboardActivity) getContext()).showOutTypeDialog(matchType);
        }
        dismiss();

    }

    /**
     * Converts density-independent pixels to pixels and drops the fraction; for example, 450 dp on
     * a display with density 2.0 gives 900 px.
     */
    int dpToPx(Activity act, final int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, act.getResources().getDisplayMetrics());
    }

    /**
     * Resizes once per call: the listener removes itself on its first layout pass. With no dialog
     * yet it shows a toast and returns; without an adapter, which onViewCreated creates, it
     * returns silently.
     */
    protected void updateDialogSize() {
        if (getDialog() == null) {
            Toast.makeText(getContext(), "Dialog is null", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pagerAdapter == null) return;
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first because setting the window size causes another layout pass, which
                // would otherwise call this listener again and again.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (handler != null) {
                    handler = null;
                }

                handler = new Handler();
                // Posted rather than run at once, so the size is applied after the current layout
                // pass ends.
                handler.postDelayed(() -> applySize(), 0);
            }

            private void applySize() {

                Window window = getDialog().getWindow();
                ColorDrawable insetBackground = new ColorDrawable(0);

                // Gives 56 px of transparent margin on the left and right, since the width below
                // is MATCH_PARENT.
                InsetDrawable insetDrawable = new InsetDrawable(insetBackground, 56, 0, 56, 0);
                window.setBackgroundDrawable(insetDrawable);

                // The page the pager shows now; if it has not been instantiated this is null, no
                // branch matches and the window keeps its size.
                Fragment fragment = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
                int height = 0;
                if (fragment instanceof RunOutOptionsFragment) {
                    contentHeight = measureView(((RunOutOptionsFragment) fragment).optionsLayout, false);
                    // Options pages get one thirteenth extra; for example, a 650 px layout gives
                    // 650 + 50 = 700 px.
                    height = (int) (contentHeight + (contentHeight / 13));

                } else if (fragment instanceof RunOutOptionsFragment3) {
                    contentHeight = measureView(((RunOutOptionsFragment3) fragment).optionsLayout, false);
                    height = (int) (contentHeight + (contentHeight / 13));

                } else if (fragment instanceof PlayerSelectionFragment) {
                    contentHeight = measureView(((PlayerSelectionFragment) fragment).optionsLayout, false);
                    // Player lists always get 450 dp, whatever their measured height;
                    // contentHeight is still updated.
                    height = dpToPx(getActivity(), 450);

                }else if (fragment instanceof PlayerSelectionFragment2) {
                    contentHeight = measureView(((PlayerSelectionFragment2) fragment).optionsLayout, false);
                    height = dpToPx(getActivity(), 450);

                } else if (fragment instanceof ExtraRunFragment) {
                    contentHeight = measureView(((ExtraRunFragment) fragment).optionsParent, false);
                    // Extra-run and wicket summary pages get exactly their measured height.
                    height = (int) contentHeight;
                }else if (fragment instanceof WicketSummaryFragment) {
                    contentHeight = measureView(((WicketSummaryFragment) fragment).parentLayout, false);
                    height = (int) contentHeight;
                }else if (fragment instanceof OverSummaryFragment) {
                    contentHeight = measureView(((OverSummaryFragment) fragment).parentLayout, false);
                    // The over summary gets 30 dp extra; for example, at density 3.0 a 600 px
                    // layout gives 600 + 90 = 690 px.
                    height = (int) (contentHeight + dpToPx(getActivity(), 30) );
                } else {
                    // Any other page type leaves the window size as it is and does not call show
                    // again.
                    return;
                }

                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);

                // The flags set in onCreateDialog are set again on the same dialog before it is
                // shown at its new size.
                dialogOf(MatchPopupFragment.this).setCancelable(false);
                dialogOf(MatchPopupFragment.this).setCanceledOnTouchOutside(false);
                dialogOf(MatchPopupFragment.this).show();
            }
        });
    }

    /**
     * Returns the dialog saved in onCreateDialog; it is null before that method has run.
     */
    static Dialog dialogOf(MatchPopupFragment popup) {
        return popup.dialog;
    }

    /**
     * Measures the view as if it could be at most as wide as the whole display and as tall as it
     * wants. It returns the height, or the width when isHorizontal is true. The display width
     * ignores the dialog's side insets. Every call in this class passes false.
     */
    int measureView(View view, boolean isHorizontal) {
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        if (isHorizontal) {
            return measuredWidth;
        } else {
            return measuredHeight;
        }

    }

    @Override     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.popup_selection_extra_no_run_oout, container, false);
        return rootView;
    }

    /**
     * Makes the first resize, once both the dialog and the pages built in onViewCreated exist.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateDialogSize();
    }

    /**
     * Builds the pages for popupType, adds them to a new adapter and sets up the pager, the
     * indicator, the delayed first-page setup and the page-change handling.
     */
    @Override     @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = (SwipeControlViewPager) view.findViewById(R.id.viewPagerExtraOut);
        viewPager.setDurationScroll(700);
        pageIndicator = view.findViewById(R.id.indicator);
        pagerAdapter = new MatchPagerAdapter(getChildFragmentManager());
        // Popup type 8 on match type 8 is shown with the pages of type 16
        if (popupType == 8 && matchType == 8) {
            popupType = 16;
        }
        // Types 8 and 16 build the same three pages and differ in the code given to the
        // ExtraRunFragment. 98 gives a single over summary, 97 and 95 a single wicket summary (95
        // passes 1), and 99 two player pages. Any other type gives two options pages and an
        // extra-run page that receives extraInfo.
        switch (popupType) {
            case 8:
                ((DashboardActivity) getContext()).extraRuns2 = 0;
                pages.add(new RunOutOptionsFragment(8, this, inning,
                        this));
                pages.add(new PlayerSelectionFragment(8, this, inning));
                pages.add(new PlayerSelectionFragment2(20, this, inning));
                pages.add(new ExtraRunFragment(8,
                this,inning, matchType, listener));
                break;
            case 16:
                pages.add(new RunOutOptionsFragment(8, this, inning,
                        this));
                pages.add(new PlayerSelectionFragment(8, this, inning));
                pages.add(new PlayerSelectionFragment2(20, this, inning));
                pages.add(new ExtraRunFragment(16, this, inning, matchType, listener));
                break;
            case 98:
                pages.add(new OverSummaryFragment(98, this, listener));
                pageIndicator.setVisibility(View.GONE);
                break;
            case 97:
                pages.clear();
                pages.add(new WicketSummaryFragment(popupType,
                        this, matchType, listener));
                pageIndicator.setVisibility(View.GONE);
                break;
            case 95:
                pages.clear();
                pages.add(new WicketSummaryFragment(1,
                        this, matchType, listener));
                pageIndicator.setVisibility(View.GONE);
                break;
            case 99:
                pages.clear();

                (( DashboardActivity ) getContext()).boundaryCount = 0;
                (( DashboardActivity ) getContext()).selectedPlayerId = 0;
                pages.add(new PlayerSelectionFragment(19, this,
                        inning));
                pages.add(new PlayerSelectionFragment2(18,
                        this, inning));
                pageIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                pages.add(new RunOutOptionsFragment(12, this,
                        inning, this));
                pages.add(new RunOutOptionsFragment3(11, this,
                        inning, this));
                pages.add(new ExtraRunFragment(1,this, inning,
                        matchType, listener,extraInfo));
        }
        // Every page gets the same title and null arguments.
        for (int x = 0; x < pages.size(); ++x) {
            pagerAdapter.addFragment(pages.get(x), "SCHEDULE", null);
        }
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(pagerAdapter);
        // Keeps half the page count alive on each side of the current page: 4 pages give 2 and 3
        // pages give 1. A single page gives 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(pages.size() / 2);
        // Swiping starts limited to one direction. The pages change it through
        // updateSwipeDirection, and the over and wicket summaries turn it off.
        viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setEnabled(false);

        // The delay gives the pager time to instantiate page 0; if it is still missing,
        // initFirstPage changes nothing.
        new Handler().postDelayed(() -> initFirstPage(), 300);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            // A player selection page matches the first test but none of the chain, so it resizes
            // once. Options pages show the indicator, update swipes and resize. The extra-run page
            // hides the indicator and resizes, and the wicket summary blocks all swipes without
            // resizing. Options pages then also get their back icon set.
            @Override
            public void onPageSelected(int position) {
                if (pagerAdapter.getActiveFragment(position) instanceof  PlayerSelectionFragment){
                    PlayerSelectionFragment fragment = (PlayerSelectionFragment) pagerAdapter.getActiveFragment(position);
                    fragment.updateSwipeDirection();
                    MatchPopupFragment.this.updateDialogSize();
                }
                if (pagerAdapter.getActiveFragment(position) instanceof RunOutOptionsFragment) {
                    pageIndicator.setVisibility(View.VISIBLE);
                    RunOutOptionsFragment fragment = (RunOutOptionsFragment) pagerAdapter.getActiveFragment(position);
                    fragment.updateSwipeDirection();
                    MatchPopupFragment.this.updateDialogSize();
                } else if (pagerAdapter.getActiveFragment(position) instanceof RunOutOptionsFragment3) {
                    pageIndicator.setVisibility(View.VISIBLE);
                    RunOutOptionsFragment3 fragment = (RunOutOptionsFragment3) pagerAdapter.getActiveFragment(position);
                    fragment.updateSwipeDirection();
                    MatchPopupFragment.this.updateDialogSize();
                } else if (pagerAdapter.getActiveFragment(position) instanceof ExtraRunFragment) {
                    pageIndicator.setVisibility(View.GONE);
                    MatchPopupFragment.this.updateDialogSize();

                } else if (pagerAdapter.getActiveFragment(position) instanceof WicketSummaryFragment) {
                    viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.none);
                    pageIndicator.setVisibility(View.GONE);
                }
                if (pagerAdapter.getActiveFragment(position) instanceof RunOutOptionsFragment) {
                    updatePageVisibility(position);
                }
            }
        });
    }

    /**
     * fragments holds every page in order and is what getItem returns. activeFragments holds only
     * the instances the pager has built, keyed by position, so getActiveFragment returns null for
     * a page not built yet or already destroyed.
     */
    class MatchPagerAdapter extends FragmentStatePagerAdapter implements RunOutOptionsFragment.OptionListener {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        SparseArray<Fragment> activeFragments;

        public MatchPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            activeFragments = new SparseArray<>();
        }

        @Override         public void onOptionSelected(PlayerRetiredPassingPOGO player, Object extras,
                                     ScheduleDialogFragment callback,String additionalInfo) {
            // getChildCount counts page views attached to the pager, not adapter pages, so with
            // fewer than two views built nothing is forwarded. The last page is an
            // ExtraRunFragment for types 8 and 16 and for the default case.
            if (MatchPopupFragment.this.viewPager.getChildCount() > 1) {
                Fragment currentFragment = MatchPopupFragment.this.pagerAdapter
                        .getActiveFragment(MatchPopupFragment
                                .this.pagerAdapter.getCount() - 1);
                if (currentFragment instanceof ExtraRunFragment) {
                    ((ExtraRunFragment) currentFragment).onOptionSelected(player,
                            extras, callback,additionalInfo);
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // Removed so that getActiveFragment stops returning a page the pager has destroyed.
            activeFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Records the instance that the state adapter actually returns, which
            // getActiveFragment looks up later.
            activeFragments.put(position, fragment);
            return fragment;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Called only from onViewCreated before the adapter is set on the pager; the count is not
         * refreshed here, so later additions would go unnoticed.
         */
        public void addFragment(Fragment fragment, String title, Bundle arguments) {
            fragment.setArguments(arguments);
            fragments.add(fragment);
            titles.add(title);
        }

        public Fragment getActiveFragment(int position) {
            return activeFragments.get(position);
        }
    }

}
