/*
 * Forwards RecyclerView scroll callbacks to ScrollReporter. It looks up each view's ScrollState in
 * the map that RecyclerScrollTracker.register last stored, then reports that state's target and
 * window.
 */
package com.rennoria.sdk.scroll;

import android.support.v7.widget.RecyclerView;

import com.rennoria.sdk.core.ScrollReporter;

/**
 * Recycler scroll listener
 */

final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerScrollTracker tracker;

    RecyclerScrollListener(RecyclerScrollTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Reports once the list comes to rest, and only while the weakly held target view still
        // exists.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ScrollState state = tracker.viewStates.get(recyclerView);
            if (state != null && state.targetRef.get() != null) {
                //Scroll reporting
                ScrollReporter.getInstance().report(state.targetRef.get(), state.windowRef.get());
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ScrollState state = tracker.viewStates.get(recyclerView);
        if (state != null && state.targetRef.get() != null) {
            // Reports during movement only when both dx and dy are non-zero, so a purely vertical
            // step such as dx 0, dy 12 reports nothing here.
            if (dx != 0 && dy != 0) {
                //Scroll reporting
                ScrollReporter.getInstance().report(state.targetRef.get(), state.windowRef.get());
            }
        }
    }
}
