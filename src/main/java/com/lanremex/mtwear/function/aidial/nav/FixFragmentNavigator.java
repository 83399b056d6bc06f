/*
 * Keeps one fragment per destination alive and switches between them by hide and show instead of
 * replace. Each fragment is tagged with its destination id. navigate() hides the primary
 * navigation fragment, adds or shows the target, makes it primary and appends the id to backStack.
 * popBackStack() drops the last id and shows the one now on top. Both methods rely on the primary
 * fragment to know what is visible, and the id stack survives recreation through onSaveState() and
 * onRestoreState().
 */
package com.lanremex.mtwear.function.aidial.nav;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Fragment navigator for the tab-like AI paint / history screens: navigating hides the current
 * fragment and shows (or adds, the first time) the target one instead of replacing it, so each
 * tab keeps its fragment, views and state. Fragments are tagged with their destination id.
 */
@Navigator.Name("fixFragment")
public class FixFragmentNavigator extends FragmentNavigator {
    private static final String KEY_BACK_STACK_IDS = "fixFragmentNavigator:backStackIds";

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /** Destination ids in navigation order, the last one is shown. */
    private final ArrayDeque<Integer> backStack = new ArrayDeque<>();

    public FixFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // Committing after the state is saved would throw, so navigation is refused, and null
        // tells the caller that nothing changed.
        if (fragmentManager.isStateSaved()) {
            return null;
        }
        String className = destination.getClassName();
        // Relative class names are resolved against the app package, so ".x.SomeFragment" becomes
        // the package name followed by ".x.SomeFragment".
        if (className.charAt(0) == '.') {
            className = context.getPackageName() + className;
        }
        String tag = String.valueOf(destination.getId());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (navOptions != null) {
            // NavOptions uses -1 for an unset animation, which is turned into 0, meaning no
            // animation.
            int enterAnim = navOptions.getEnterAnim() != -1 ? navOptions.getEnterAnim() : 0;
            int exitAnim = navOptions.getExitAnim() != -1 ? navOptions.getExitAnim() : 0;
            int popEnterAnim = navOptions.getPopEnterAnim() != -1 ? navOptions.getPopEnterAnim() : 0;
            int popExitAnim = navOptions.getPopExitAnim() != -1 ? navOptions.getPopExitAnim() : 0;
            ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }
        Fragment current = fragmentManager.getPrimaryNavigationFragment();
        Fragment target = fragmentManager.findFragmentByTag(tag);
        // When the target is already the current fragment it must not be hidden, or re-selecting
        // the shown tab would make it disappear.
        if (current != null && current != target) {
            ft.hide(current);
        }
        if (target == null) {
            target = instantiateFragment(context, fragmentManager, className, args);
            // Arguments are applied only when the fragment is first created; an existing fragment
            // that is shown again keeps its old arguments.
            target.setArguments(args);
            ft.add(containerId, target, tag);
        } else {
            ft.show(target);
        }
        ft.setPrimaryNavigationFragment(target);
        ft.setReorderingAllowed(true);
        ft.commit();
        // The id is appended even if it is already present, so a stack like [A, B, A] is possible;
        // popBackStack() relies on this to choose between hide and remove.
        backStack.add(destination.getId());
        return destination;
    }

    @Override
    public boolean popBackStack() {
        if (backStack.isEmpty() || fragmentManager.isStateSaved()) {
            return false;
        }
        // For example, [A, B, A] pops A, which is still lower in the stack, so A is hidden and B
        // is shown; popping B next removes B and shows A.
        int poppedId = backStack.removeLast();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment popped = fragmentManager.findFragmentByTag(String.valueOf(poppedId));
        if (popped != null) {
            // the same tab may still be lower in the stack: keep its fragment then
            if (backStack.contains(poppedId)) {
                ft.hide(popped);
            } else {
                ft.remove(popped);
            }
        }
        Fragment shown = backStack.isEmpty() ? null : fragmentManager.findFragmentByTag(String.valueOf(backStack.peekLast()));
        if (shown != null) {
            ft.show(shown);
        }
        // When the stack becomes empty, shown is null, which clears the primary fragment, so the
        // next navigate() hides nothing.
        ft.setPrimaryNavigationFragment(shown);
        ft.setReorderingAllowed(true);
        ft.commit();
        return true;
    }

    @Nullable
    @Override
    public Bundle onSaveState() {
        Bundle b = new Bundle();
        // Ids are copied head to tail, so the restored deque keeps the same order and the last id
        // is still the shown one.
        int[] ids = new int[backStack.size()];
        int index = 0;
        Iterator<Integer> it = backStack.iterator();
        while (it.hasNext()) {
            ids[index++] = it.next();
        }
        b.putIntArray(KEY_BACK_STACK_IDS, ids);
        return b;
    }

    @Override
    public void onRestoreState(@Nullable Bundle savedState) {
        if (savedState != null) {
            int[] ids = savedState.getIntArray(KEY_BACK_STACK_IDS);
            if (ids != null) {
                backStack.clear();
                for (int id : ids) {
                    backStack.add(id);
                }
            }
        }
    }
}
