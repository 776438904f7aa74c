/*
 * Feeds a view pager from a fixed list of fragments: the page count is the list size and each
 * position returns the fragment at that index.
 */
package app.adapters2;

import androidx.fragment.app.Fragment;

import java.util.List;

public class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {


    private List<Fragment> fragments;


    public FragmentListPagerAdapter(final androidx.fragment.app.FragmentManager fragmentManager, final List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }


}
