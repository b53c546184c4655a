/*
 * Reports a list view's scroll target to ScrollReporter when the list goes back to idle. scan
 * registers each list once: it records the list's starting scroll and weak references to the view
 * and window to report. It then wraps the list's existing scroll listener, read by reflection, in
 * a TrackingListener. reset puts each wrapped listener back and forgets every list. Lists are weak
 * keys, so a list that has been collected drops out of the map.
 */
package com.rennoria.sdk.scroll;

import android.view.View;
import android.view.Window;
import android.widget.AbsListView;

import com.rennoria.sdk.core.ScrollReporter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.WeakHashMap;

/**
 * List view scroll tracking: a report each time a tracked list settles. A list holds one scroll
 * listener, so the tracker's listener passes every call on to the list's own one and reset() puts
 * that one back.
 */
public final class AbsListTracker {
    private static final AbsListTracker INSTANCE = new AbsListTracker();
    private final WeakHashMap<AbsListView, ScrollState> listStates = new WeakHashMap<>();

    private final class TrackingListener implements AbsListView.OnScrollListener {
        /**
         * The list's listener at scan time, which may be null. Calls reach it before the tracking
         * code runs, and reset restores it.
         */
        private final AbsListView.OnScrollListener own;

        TrackingListener(AbsListView.OnScrollListener own) {
            this.own = own;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (own != null) {
                own.onScrollStateChanged(view, scrollState);
            }
            ScrollState state = listStates.get(view);
            // The report names the target given to scan, not the list. Once the target has been
            // collected, idle changes report nothing.
            if (scrollState == SCROLL_STATE_IDLE && state != null && state.targetRef.get() != null) {
                ScrollReporter.getInstance().report(state.targetRef.get(), state.windowRef.get());
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (own != null) {
                own.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    public static AbsListTracker getInstance() {
        return INSTANCE;
    }

    public void scan(AbsListView listView, View target, Window window) {
        // A second scan of the same list is ignored, so a TrackingListener is not wrapped inside
        // another one.
        if (!listStates.containsKey(listView)) {
            listStates.put(listView, new ScrollState(listView.getScrollX(), listView.getScrollY(),
                    new WeakReference<>(target), new WeakReference<>(window)));
            listView.setOnScrollListener(new TrackingListener(listenerOf(listView)));
        }
    }

    public void reset() {
        for (AbsListView view : listStates.keySet()) {
            AbsListView.OnScrollListener current = listenerOf(view);
            // Only a list that still holds this tracker's wrapper is restored. A listener set on
            // the list after scan is left in place.
            if (current instanceof TrackingListener) {
                view.setOnScrollListener(((TrackingListener) current).own);
            }
        }
        listStates.clear();
    }

    /**
     * The list's current scroll listener; AbsListView has no getter for it.
     */
    private static AbsListView.OnScrollListener listenerOf(AbsListView listView) {
        try {
            Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
            field.setAccessible(true);
            return (AbsListView.OnScrollListener) field.get(listView);
        } catch (ReflectiveOperationException e) {
            // When the field cannot be read, the wrapper forwards to nothing and reset finds
            // nothing to restore.
            return null;
        }
    }
}
