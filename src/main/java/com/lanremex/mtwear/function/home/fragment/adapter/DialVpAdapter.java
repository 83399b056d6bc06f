package com.lanremex.mtwear.function.home.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages for ViewPager2, backed by the given fragment instances, which are handed out as-is from
 * createFragment.
 */
public class DialVpAdapter extends FragmentStateAdapter {

    /**
     * These are copies of the caller's list, so later changes to that list have no effect until
     * setFragmentList is called.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<Integer> pageIdList = new ArrayList<>();

    public DialVpAdapter(@NonNull Fragment fragment, List<Fragment> fragmentList) {
        super(fragment);
        this.fragmentList.addAll(fragmentList);
        for (Fragment f : fragmentList) {
            pageIdList.add(f.hashCode());
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }


    /**
     * The page id is the fragment's hashCode. Swapping in a new fragment instance gives a new id,
     * so FragmentStateAdapter treats it as a new page.
     */
    @Override
    public long getItemId(int position) {
        return pageIdList.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // ids are stored as Integer, so look up the int value
        return pageIdList.contains((int) itemId);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    /**
     * Both lists are cleared and refilled in one loop, so index i of fragmentList and pageIdList
     * always refer to the same fragment.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList.clear();
        pageIdList.clear();
        for (Fragment f : fragmentList) {
            this.fragmentList.add(f);
            pageIdList.add(f.hashCode());
        }
        notifyDataSetChanged();
    }
}
