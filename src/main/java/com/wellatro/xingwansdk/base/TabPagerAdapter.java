/*
 * Feeds a ViewPager one fragment for each class in fragmentClasses, titled from the matching entry
 * of titles. getItem makes a new instance by reflection, and FragmentPagerAdapter calls it only
 * when the manager has no fragment for that position yet.
 */
package com.wellatro.xingwansdk.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page for each fragment class, created when the pager first asks for it.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<Class> fragmentClasses;
    public List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Class> fragmentClasses, List<String> titles) {
        // Only the page on screen is resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentClasses = fragmentClasses;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Each class needs a public no-argument constructor; otherwise the reflection error is
            // rethrown unchecked.
            return (Fragment) fragmentClasses.get(position).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getCount() {
        return fragmentClasses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, every page has a null title; otherwise titles must be at least as long
        // as fragmentClasses.
        return titles == null ? null : titles.get(position);
    }
}
