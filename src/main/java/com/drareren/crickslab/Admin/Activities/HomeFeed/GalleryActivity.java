/*
 * Shows a swipeable pager with one gallery page per sponsor item passed in the launching intent
 * under "ImgString". onCreate reads that list, then setupViewPager creates one GalleryFragment per
 * item and registers it with the adapter. It then attaches the adapter, a depth page transformer
 * and the circle indicator. The adapter and the activity share the fragments list, and index i of
 * that list pairs with index i of the sponsor list. getItem attaches the matching sponsor to its
 * fragment as the "DataMedia" argument when the pager asks for that page. The indicator must be
 * looked up before setupViewPager runs, because setupViewPager uses it.
 */
package com.drareren.crickslab.Admin.Activities.HomeFeed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Admin.Models.FeaturedSponsorsModel;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.R;
import com.viewpagerindicator.CirclePageIndicator;

import fragments.GalleryFragment;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {
    private ViewPager viewPager = null;
    private GalleryPagerAdapter pagerAdapter = null;
    /**
     * Filled only through addFragment and read by the adapter for both page count and page lookup,
     * so page positions and sponsor positions stay aligned.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    CirclePageIndicator indicator;
    Bundle extras;
    HomeFeedGalleryModel galleryModel=new HomeFeedGalleryModel();
    private ArrayList<FeaturedSponsorsModel> sponsors=new ArrayList<>();
    class GalleryPagerAdapter extends FragmentPagerAdapter {
        private final List<String> titles = new ArrayList<>();
        private Bundle arguments = new Bundle();
        private ArrayList<FeaturedSponsorsModel> mediaList;
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every existing page as changed
            // whenever the adapter reports a data change, so pages are rebuilt.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    
        
        public GalleryPagerAdapter(FragmentManager fragmentManager, int behaviour,ArrayList<FeaturedSponsorsModel> mediaList) {
            super(fragmentManager, behaviour);
            this.mediaList=mediaList;
        }

        @Override
        public Fragment getItem(int position) {
            if (mediaList != null) {
                // Each page gets its own arguments: one shared bundle would give every page the last item.
                arguments = new Bundle();
                arguments.putSerializable("DataMedia", mediaList.get(position));
                fragments.get(position).setArguments(arguments);
            }
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new GalleryActivity.GalleryPagerAdapter(getSupportFragmentManager(), -2, sponsors);
        this.viewPager = viewPager;
        // A null or empty sponsor list adds no fragments, so the pager shows zero pages.
        if (sponsors != null && sponsors.size() > 0){
            for (int i = 0; i < sponsors.size(); i++) {
                GalleryFragment galleryFrag = new GalleryFragment();
                pagerAdapter.addFragment(galleryFrag, "Gallery");
            }
        }

        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        indicator.setViewPager(this.viewPager);
        indicator.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator=findViewById(R.id.indicator);
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            // getSerializableExtra returns null when the extra is absent, and that null is then
            // handled by the guard in setupViewPager.
            sponsors = (ArrayList<FeaturedSponsorsModel>) getIntent().getSerializableExtra("ImgString");
        }
        setupViewPager(viewPager);
    }
}
