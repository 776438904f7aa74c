package app.adapters2;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * The list is kept by reference as given.
 */
public class FragmentListPagerAdapter extends androidx.fragment.app.f0_2 {


    private List<Fragment> fragments;


    public FragmentListPagerAdapter(final androidx.fragment.app.w_2 fragmentManager, final List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }


    @Override
    public int f() {
        // Returns the size of the given list.
        return fragments.size();
    }


    @Override
    public Fragment s(final int position) {
        return fragments.get(position);
    }


}
