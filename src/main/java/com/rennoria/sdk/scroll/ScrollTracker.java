/*
 * Tracks scrolling of RecyclerViews, ScrollViews and HorizontalScrollViews found by ViewScanner
 * and reports moves to ScrollReporter. scan files each new view under one of two weak-keyed maps:
 * androidx recyclers and plain scroll views go in one, support recyclers in the other. It hands
 * recyclers to their registration helper and adds one shared tree-observer listener. On each
 * scroll callback the listener compares current scroll offsets with each state's last position and
 * reports the views that moved. reset detaches everything and empties both maps, so a later scan
 * starts fresh.
 */
package com.rennoria.sdk.scroll;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.rennoria.sdk.util.ClassUtils;
import com.rennoria.sdk.view.ViewVisitor;
import com.rennoria.sdk.core.ScrollReporter;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * description：ScrollTracker
 * (1) View scroll tracking
 */

public final class ScrollTracker implements ViewVisitor<View> {
    private static final List<String> androidxRecyclerClasses = Arrays.asList("androidx.recyclerview.widget.RecyclerView");
    private static final List<String> supportRecyclerClasses = Arrays.asList("android.support.v7.widget.RecyclerView");
    /**
     * Keyed weakly, so a collected view drops out without reset. The containsKey checks in scan
     * use these maps so a view is not registered twice.
     */
    private final WeakHashMap<View, ScrollState> viewScrollStates = new WeakHashMap<>();
    private final WeakHashMap<View, ScrollState> recyclerScrollStates = new WeakHashMap<>();
    /**
     * One listener instance serves every registered view, so removal by identity in reset and
     * registerScrollListener finds it.
     */
    private final ScrollChangeListener scrollListener = new ScrollChangeListener();

    /**
     * View scroll trace
     */
    @Override
    public final void scan(View node, View target, Window window) {
        if (node == null) {
            return;
        }
        // Branches are tried in order and each returns, so a view lands in one map only. A view
        // already present is skipped entirely, keeping its recorded state.
        if (isAndroidxRecycler(node) && !viewScrollStates.containsKey(node)) {   //androidx.recyclerview.widget.RecyclerView
            ScrollState state = new ScrollState(node.getScrollX(), node.getScrollY(), new WeakReference<>(target),
                    new WeakReference<>(window));
            ScrollViewTracker.register(node, viewScrollStates);
            viewScrollStates.put(node, state);
            registerScrollListener(node);
            return;
        }
        if (isSupportRecycler(node) && !recyclerScrollStates.containsKey(node)) {  //android.support.v7.widget.RecyclerView
            ScrollState state = new ScrollState(node.getScrollX(), node.getScrollY(), new WeakReference<>(target),
                    new WeakReference<>(window));
            // The support path also gets a RecyclerView.OnScrollListener that reads this same
            // recyclerScrollStates map, so the state is stored right after registration for that
            // listener to find.
            RecyclerScrollTracker.getInstance().register(node, recyclerScrollStates);
            recyclerScrollStates.put(node, state);
            registerScrollListener(node);
            return;
        }
        // A plain ScrollView or HorizontalScrollView moves its own scroll position, so the tree
        // observer's callback alone reports it.
        if ((node instanceof ScrollView || node instanceof HorizontalScrollView) && !viewScrollStates.containsKey(node)) {
            viewScrollStates.put(node, new ScrollState(node.getScrollX(), node.getScrollY(), new WeakReference<>(target),
                    new WeakReference<>(window)));
            registerScrollListener(node);
        }
    }

    /**
     * A scrolled view is taken, it is registered a scrolling event listener.
     */
    private void registerScrollListener(View view) {
        // Removing before adding keeps the shared listener attached once to an observer that
        // several tracked views may share.
        view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    /**
     * Clear scroll state
     */
    @Override
    public final void reset() {
        // Each map is handled only when non-empty. Listeners come off each view's observer before
        // clear, because clearing first would lose the views needed to reach those observers.
        if (!viewScrollStates.isEmpty()) {
            ScrollViewTracker.unregister();
            unregisterScrollListener(viewScrollStates);
            viewScrollStates.clear();
        }
        if (!recyclerScrollStates.isEmpty()) {
            RecyclerScrollTracker.getInstance().unregister();
            unregisterScrollListener(recyclerScrollStates);
            recyclerScrollStates.clear();
        }
    }

    private void unregisterScrollListener(Map<View, ScrollState> states) {
        for (View view : states.keySet()) {
            view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
    }

    /**
     * The judgment condition for view scrolling:
     * the view must be a RecyclerView type
     */
    public static boolean isTrackable(View view) {
        // Matches RecyclerView classes only; ViewScanner checks ScrollView and
        // HorizontalScrollView separately before handing a view to scan.
        return isAndroidxRecycler(view) || isSupportRecycler(view);
    }

    /**
     * androidx.recyclerview.widget.RecyclerView
     */
    private static boolean isAndroidxRecycler(View view) {
        return ClassUtils.matchesAny(view.getClass(), androidxRecyclerClasses);
    }

    /**
     * android.support.v7.widget.RecyclerView
     */
    private static boolean isSupportRecycler(View view) {
        return ClassUtils.matchesAny(view.getClass(), supportRecyclerClasses);
    }

    /**
     * OnScrollChangedListener Scrolling event listener
     */
    public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
        @Override
        public final void onScrollChanged() {
            // Only one map is reported per callback: the map of androidx and scroll views wins, and
            // support entries are reported only while that map is empty.
            if (!viewScrollStates.isEmpty()) {
                reportScroll(viewScrollStates);
            } else if (!recyclerScrollStates.isEmpty()) {
                reportScroll(recyclerScrollStates);
            }
        }
    }

    /*
     * Single instance
     */
    static final class Holder {
        /**
         * Created once, on the first getInstance call, when Holder is initialized.
         */
        private static final ScrollTracker instance = new ScrollTracker();

        private Holder() {
        }
    }

    public static ScrollTracker getInstance() {
        return Holder.instance;
    }

    /**
     * Report scroll event
     */
    private static void reportScroll(WeakHashMap<View, ScrollState> states) {
        // Worked case: last position (0, 100) and current scroll (0, 160) add 60 to deltaY, move
        // the last position to (0, 160), report, then zero both deltas. An unchanged position is
        // skipped without reporting.
        for (Map.Entry<View, ScrollState> entry : states.entrySet()) {
            View view = entry.getKey();
            ScrollState state = entry.getValue();
            // Offsets are read from the map's key view, and that view, not the state's target, is
            // what gets reported.
            int curX = view.getScrollX();
            int curY = view.getScrollY();
            if (state != null) {
                int lastX = state.getLastPosition().x;
                int lastY = state.getLastPosition().y;
                if (curX == lastX && curY == lastY) {
                    continue;
                }
                state.setDeltaX(state.getDeltaX() + (curX - lastX));
                state.setDeltaY(state.getDeltaY() + (curY - lastY));
                state.getLastPosition().x = curX;
                state.getLastPosition().y = curY;
                //Scroll reporting
                ScrollReporter.getInstance().report(view, state.windowRef.get());
                //Reset
                state.setDeltaX(0);
                state.setDeltaY(0);
            }
        }
    }
}
