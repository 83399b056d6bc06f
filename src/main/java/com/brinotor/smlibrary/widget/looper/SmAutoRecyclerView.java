/*
 * RecyclerView that advances by one item on a 4-second timer while started. It wraps to the first
 * item after the last. start and stop switch the timer, and the running flag lets it resume after
 * the view is detached and reattached.
 */
package com.brinotor.smlibrary.widget.looper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that, once started, scrolls to the next item every few seconds and back to the
 * first after the last.
 */
public class SmAutoRecyclerView extends RecyclerView {
    private static final long INTERVAL = 4000;
    /**
     * Remembers that start was called and stop was not, so onAttachedToWindow knows whether to
     * resume.
     */
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            LayoutManager layoutManager = getLayoutManager();
            if (adapter != null && adapter.getItemCount() > 1 && layoutManager instanceof LinearLayoutManager) {
                // The next target is the first visible item plus one. For example, with 3 items
                // and item 2 first visible, 3 is not below 3, so the view scrolls back to 0. A
                // first-visible value of −1 also gives 0.
                int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() + 1;
                smoothScrollToPosition(position < adapter.getItemCount() ? position : 0);
            }
            // The runnable always reposts itself, even when it cannot scroll, such as with one
            // item or another layout manager. Only stop or detaching ends the loop.
            postDelayed(this, INTERVAL);
        }
    };

    public SmAutoRecyclerView(Context context) {
        this(context, null);
    }

    public SmAutoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The pending callback is removed first, so repeated start calls never leave two timers
        // running.
        stop();
        running = true;
        postDelayed(next, INTERVAL);
    }

    public void stop() {
        running = false;
        removeCallbacks(next);
    }

    /**
     * The index of the first fully shown item (the current page), or -1.
     */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        // The result is -1 for any layout manager that is not a LinearLayoutManager.
        // LinearLayoutManager also gives -1 when no item is fully on screen.
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() : -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching removes the pending callback but keeps running set, so the timer resumes on
        // reattach.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resuming waits a full interval from the reattach. A callback posted before is removed,
        // so the timer is never posted twice.
        if (running) {
            removeCallbacks(next);
            postDelayed(next, INTERVAL);
        }
    }
}
