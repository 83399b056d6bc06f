/*
 * Feeds a ViewPager2 from a list of fragments, using each fragment's hashCode as its page id. The
 * state adapter asks createFragment for pages and uses getItemId and containsItem to tell whether
 * a saved page still belongs to the list. setFragmentList replaces the fragments and their ids
 * together and refreshes the pager.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pages for ViewPager2, backed by the given fragment instances. Each instance is handed out once
 * from createFragment; later requests for the same page get a fresh instance of its class.
 */
public class DialVpAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the page id of the fragment at the same index in fragmentList; both lists are changed
     * together so indexes stay aligned.
     */
    private final List<Integer> pageIdList = new ArrayList<>();
    private final Set<Fragment> createdFragments = new HashSet<>();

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
        Fragment fragment = fragmentList.get(position);
        // Set.add returns true only the first time an instance is added, so the given instance
        // itself is returned just once.
        if (createdFragments.add(fragment)) {
            return fragment;
        }
        return newInstanceOf(fragment);
    }

    private static Fragment newInstanceOf(Fragment fragment) {
        try {
            // The fragment class needs a no-argument constructor reachable by reflection;
            // otherwise an IllegalStateException naming the class is thrown.
            Fragment copy = fragment.getClass().getDeclaredConstructor().newInstance();
            if (fragment.getArguments() != null) {
                // Arguments are copied into a new Bundle so the new instance does not share the
                // original's Bundle object.
                copy.setArguments(new Bundle(fragment.getArguments()));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create " + fragment.getClass().getName(), e);
        }
    }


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
     * createdFragments is not cleared here, so an instance already handed out that appears again
     * in the new list is served as a new instance.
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
