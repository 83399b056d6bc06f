package com.lanremex.mtwear.function.home.fragment.dial.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages of DialFragment (mall, my dials, DIY, preview or VIP). The adapter keeps its
 * own copy of the fragments: the caller edits its list and this one side by side.
 */
public class MyDialAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();

    public MyDialAdapter(@NonNull Fragment fragment, List<Fragment> fragmentList) {
        super(fragment);
        this.fragmentList.addAll(fragmentList);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    /**
     * The page id is the fragment's hashCode, so swapping the fragment at a slot (preview / VIP)
     * makes a new page instead of reusing the old one.
     */
    @Override
    public long getItemId(int position) {
        return fragmentList.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment f : fragmentList) {
            if (f.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    public void addFragment(int position, Fragment fragment) {
        fragmentList.add(position, fragment);
        notifyItemInserted(position);
    }

    public void removeFragment(int position) {
        if (position < 0 || position >= fragmentList.size()) {
            return;
        }
        fragmentList.remove(position);
        notifyItemRemoved(position);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList.clear();
        this.fragmentList.addAll(fragmentList);
        notifyDataSetChanged();
    }
}
