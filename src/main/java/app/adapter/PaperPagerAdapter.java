/*
 * Serves the wallpaper pager from two parallel collections: getItem and getPageTitle read the same
 * index of fragments and titles, and getCount is the fragment list's size. titles must therefore
 * hold at least as many entries as fragments.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the wallpaper pager: the given fragments in order, each titled by the entry of titles
 * at the same index.
 */
public final class PaperPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;
    public final CharSequence[] titles;

    public PaperPagerAdapter(FragmentManager fm, List<Fragment> fragments, CharSequence[] titles, int behavior) {
        // behavior is handed to FragmentPagerAdapter, where it decides how pages that are not
        // current are held in their lifecycle.
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getCount never looks at titles, so a titles array shorter than fragments throws
        // ArrayIndexOutOfBoundsException here.
        return titles[position];
    }
}
