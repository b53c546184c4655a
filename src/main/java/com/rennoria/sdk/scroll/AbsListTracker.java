package com.rennoria.sdk.scroll;

import android.view.View;
import android.view.Window;
import android.widget.AbsListView;

import com.rennoria.sdk.core.ScrollReporter;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * List view scroll tracking: a report each time a tracked list settles.
 */
public final class AbsListTracker {
    private static final AbsListTracker INSTANCE = new AbsListTracker();
    private final WeakHashMap<AbsListView, ScrollState> listStates = new WeakHashMap<>();

    private final AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ScrollState state = listStates.get(view);
            if (scrollState == SCROLL_STATE_IDLE && state != null && state.targetRef.get() != null) {
                ScrollReporter.getInstance().report(state.targetRef.get(), state.windowRef.get());
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public static AbsListTracker getInstance() {
        return INSTANCE;
    }

    public void scan(AbsListView listView, View target, Window window) {
        if (!listStates.containsKey(listView)) {
            listStates.put(listView, new ScrollState(listView.getScrollX(), listView.getScrollY(),
                    new WeakReference<>(target), new WeakReference<>(window)));
            listView.setOnScrollListener(listener);
        }
    }

    public void reset() {
        for (AbsListView view : listStates.keySet()) {
            view.setOnScrollListener(null);
        }
        listStates.clear();
    }
}
