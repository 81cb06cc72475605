/*
 * State-saving pager adapter that records which fragment sits at each position while it is
 * instantiated, so subclasses can reach live pages. Page titles come from a list that can be
 * replaced.
 */
package ui.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {


    private SparseArray<Fragment> fragments = new SparseArray<>();
    private List<String> titles = new ArrayList<>();


    /**
     * Returns null for a position that has not been instantiated or has already been destroyed.
     */
    public Fragment getFragment(int index) {
        Logger.debug("Count %s", fragments.size());
        return fragments.get(index);

    }

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Titles are indexed by position, so the list needs one entry per page; with the default empty
     * list any lookup throws IndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container,
                position);
        fragments.put(position, fragment);
        return fragment;
    }

}
