/*
 * A dialog that cannot be cancelled and holds one page in a ViewPager: popup type 96 adds an
 * ActionOptionsFragment, and any other type leaves the pager empty. onStart and page selection
 * call setupDialog. It waits for the next layout pass and then sizes the window to the measured
 * options layout plus one thirteenth, with 24 px transparent side margins. PopupPagerAdapter keeps
 * a map of instantiated pages so that the current page can be found for measuring.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Utils.SwipeControlViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.IndexedDialogListener;
import app.competition.ActionOptionsFragment;
import app.constants.AppConstants;
import transformers.DepthPageTransformer;

public class SelectionPopupFragment extends DialogFragment {
    View rootView;
    PopupPagerAdapter pagerAdapter;
    String label;
    public CirclePageIndicator pageIndicator;
    public SwipeControlViewPager viewPager;
    /**
     * Only 96 leads to a page being built in onViewCreated.
     */
    private int popupType = 0;
    /**
     * Last measured height of the options layout in pixels, overwritten on each resize.
     */
    float contentHeight;
    /**
     * Replaced on every layout pass that setupDialog reacts to.
     */
    Handler handler;
    int matchType;
    IndexedDialogListener listener;
    Inning inning;
    private Dialog dialog;

    public SelectionPopupFragment() {
    }

    /**
     * inning and listener are passed on to the ActionOptionsFragment built in onViewCreated.
     */
    public SelectionPopupFragment(int popupType, String label, Inning inning, int matchType, IndexedDialogListener listener) {
        this.popupType = popupType;
        this.label = label;
        this.inning = inning;
        this.matchType = matchType;
        this.listener = listener;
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
        dialog.setCanceledOnTouchOutside(false);
        // Neither a touch outside nor the back key closes this popup.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Resizes once per call, since the listener removes itself on its first layout pass. With no
     * dialog yet it shows a toast and returns; without an adapter it returns silently.
     */
    protected void setupDialog() {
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
            // Posted rather than run at once, so the size is applied after the current layout pass
            // ends.
            handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        Window window = getDialog().getWindow();
                        ColorDrawable insetBackground = new ColorDrawable(0);

                        // Gives 24 px of transparent margin on the left and right, since the width
                        // below is MATCH_PARENT.
                        InsetDrawable insetDrawable = new InsetDrawable(insetBackground, 24, 0, 24, 0);
                        window.setBackgroundDrawable(insetDrawable);


                        // Null when the current page has not been instantiated or the pager is
                        // empty; the size then stays as it is.
                        Fragment fragment = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
                        // Only an options page resizes the window; any other case does not call
                        // show again.
                        if (fragment instanceof ActionOptionsFragment) {
                            contentHeight = measureView(((ActionOptionsFragment) fragment).optionsLayout, false);



                            // Adds one thirteenth to the content; for example, 520 px of content
                            // gives 520 + 40 = 560 px.
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (contentHeight + (contentHeight / 13)));

                            // The flags set in onCreateDialog are set again on the same dialog
                            // before it is shown at its new size.
                            dialogOf(SelectionPopupFragment.this).setCancelable(false);
                            dialogOf(SelectionPopupFragment.this).setCanceledOnTouchOutside(false);
                            dialogOf(SelectionPopupFragment.this).show();
                        }
                    }
                }, 0);
            }
        });
    }

    /**
     * Returns the dialog saved in onCreateDialog; it is null before that method has run.
     */
    static Dialog dialogOf(SelectionPopupFragment popup) {
        return popup.dialog;
    }

    /**
     * Measures the view as if it could be at most as wide as the whole display and as tall as it
     * wants. It returns the height, or the width when isHorizontal is true. The only call passes
     * false.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.popup_selection_extra_no_run_oout, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the first resize, once both the dialog and the page built in onViewCreated exist.
        setupDialog();
    }

    @Override     @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = (SwipeControlViewPager) view.findViewById(R.id.viewPagerExtraOut);
        viewPager.setDurationScroll(700);
        pageIndicator = view.findViewById(R.id.indicator);
        pagerAdapter = new PopupPagerAdapter(getChildFragmentManager());

        List<Fragment> fragments = new ArrayList<>();

        // Any type other than 96 leaves the list empty, so the pager has no page and setupDialog
        // never resizes the window.
        switch (this.popupType){
            case 96:
                fragments.add(new ActionOptionsFragment(96, this, inning,listener));
                break;
        }
        for (int x = 0; x < fragments.size(); ++x) {
            // Every page gets the same title and null arguments.
            pagerAdapter.addFragment(fragments.get(x), "LMS", null);
        }
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is limited to one direction; with the single page that type 96 builds there is
        // nowhere to swipe to.
        viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resizes when the selected page is the options page; the indicator is hidden on
                // every selection.
                if (pagerAdapter.getActiveFragment(position) instanceof ActionOptionsFragment) {
                    SelectionPopupFragment.this.setupDialog();
                }

                    SelectionPopupFragment.this.pageIndicator.setVisibility(View.GONE);
            }
        });
    }

    /**
     * fragments holds every page in order and is what getItem returns. activeFragments holds only
     * the instances the pager has built, keyed by position, so getActiveFragment returns null for
     * a page not built yet or already destroyed.
     */
    class PopupPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        SparseArray<Fragment> activeFragments;

        public PopupPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            activeFragments = new SparseArray<>();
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
            // Records the instance that the state adapter actually returns, which setupDialog
            // later measures.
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
         * refreshed here.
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
