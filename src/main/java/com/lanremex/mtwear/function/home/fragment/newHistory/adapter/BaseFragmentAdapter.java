/*
 * Feeds a pager a list of fragments plus optional tab titles. The page count follows the fragment
 * list, and titles are looked up separately, so the title list may be shorter.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentStatePagerAdapter {


    /**
     * Held by reference, so getCount and getItem reflect the caller's list.
     */
    private List<Fragment> fragments;

    private List<String> titleList = new ArrayList<>();

    /**
     * This constructor leaves titleList empty until setTitleList is called, and getPageTitle
     * returns "" until then.
     */
    public BaseFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }


    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    public BaseFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titleList) {
        super(fm);
        this.fragments = fragments;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titleList.size() <= 0){
            return "";
        }
        // Titles wrap around by position modulo their count, so with two titles, position 3 gets
        // the second one.
        return titleList.get(position % titleList.size());

    }
}
