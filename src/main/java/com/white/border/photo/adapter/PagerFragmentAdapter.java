/*
 * Serves a fixed list of fragments to a pager, with optional page titles kept beside them.
 */
package com.white.border.photo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.white.border.photo.base.BaseFragment;

import java.util.ArrayList;

public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public PagerFragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        if (fragments == null) {
            this.fragments = new ArrayList<BaseFragment>();
        }
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when the list exists and its size matches the fragments. For
        // example, 3 fragments with 2 titles fall back to the base class title for every page.
        if (titles == null || titles.size() != fragments.size())
            return super.getPageTitle(position);
        return titles.get(position);
    }

}
