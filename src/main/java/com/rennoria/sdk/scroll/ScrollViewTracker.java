/*
 * Attaches one shared RecyclerView scroll listener. It sends a view's recorded target to
 * ScrollReporter when scrolling stops, or when a scroll step moves along both axes. register
 * supplies the state map that report looks views up in. unregister detaches the listener from
 * every RecyclerView in that map.
 */
package com.rennoria.sdk.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennoria.sdk.core.ScrollReporter;

import java.util.WeakHashMap;

/**
 * Scroll listener registration for androidx RecyclerViews, as RecyclerScrollTracker does for the
 * support ones: a report when scrolling settles, and on a move along both axes.
 */
final class ScrollViewTracker {
    /**
     * Set by the latest register call. A later call with a different map replaces it for all views
     * that share the listener.
     */
    private static WeakHashMap<View, ScrollState> viewStates;

    private static final RecyclerView.OnScrollListener LISTENER = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                report(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A step along one axis only, such as dx 0 and dy 12, reports nothing.
            if (dx != 0 && dy != 0) {
                report(recyclerView);
            }
        }
    };

    private ScrollViewTracker() {
    }

    private static void report(RecyclerView recyclerView) {
        ScrollState state = viewStates == null ? null : viewStates.get(recyclerView);
        if (state != null && state.targetRef.get() != null) {
            ScrollReporter.getInstance().report(state.targetRef.get(), state.windowRef.get());
        }
    }

    static void register(View view, WeakHashMap<View, ScrollState> states) {
        // Removing before adding keeps a view that is registered again from holding the listener
        // twice.
        if (view instanceof RecyclerView) {
            viewStates = states;
            ((RecyclerView) view).removeOnScrollListener(LISTENER);
            ((RecyclerView) view).addOnScrollListener(LISTENER);
        }
    }

    static void unregister() {
        if (viewStates != null) {
            for (View view : viewStates.keySet()) {
                if (view instanceof RecyclerView) {
                    ((RecyclerView) view).removeOnScrollListener(LISTENER);
                }
            }
        }
    }
}
