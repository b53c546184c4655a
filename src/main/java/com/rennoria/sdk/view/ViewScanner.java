package com.rennoria.sdk.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.rennoria.sdk.scroll.AbsListTracker;
import com.rennoria.sdk.scroll.ScrollTracker;

/**
 * description：View tree traversal
 * Scroll views and RecyclerViews are handed to the ScrollTracker,
 * list views to the AbsListTracker.
 */
public final class ViewScanner implements ViewVisitor<View> {

    /**
     * Traverse the view tree
     *
     * @param node   The root of the tree to scan
     * @param target The view passed on to the trackers
     */
    @Override
    public final void scan(View node, View target, Window window) {
        if (node == null) {
            return;
        }
        // Find all scroll/list views and trace them
        scanTree(node, target, window);
    }

    /**
     * Reset all trackers
     */
    @Override
    public final void reset() {
        // Reset scroll states for all scroll views
        // Scroll trackers are reset before list trackers; the two share no state here, so the
        // order carries no dependency.
        ScrollTracker.getInstance().reset();
        // Reset states for all list views
        AbsListTracker.getInstance().reset();
    }

    /*
     *  Scan the entire tree looking for scrolling and listview
     */
    private void scanTree(View node, View target, Window window) {
        if (node == null) {
            return;
        }
        // EditText subtrees are skipped
        if (node instanceof EditText) {
            return;
        }
        // Scroll views and RecyclerViews
        if (isScrollView(node) || ScrollTracker.isTrackable(node)) {
            trackScrollView(node, target, window);
        } else if (node instanceof AbsListView) {
            // List views
            scanListView((AbsListView) node, target, window);
        }
        // Recurse into the children of a ViewGroup
        if (node instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) node;
            int size = group.getChildCount();
            for (int i = 0; i < size; i++) {
                scanTree(group.getChildAt(i), target, window);
            }
        }
    }

    /**
     * List View
     */
    private static void scanListView(AbsListView listView, View target, Window window) {
        AbsListTracker.getInstance().scan(listView, target, window);
    }

    /**
     * Scroll view
     * (1) scrollview
     * (2) recyclerview
     */
    private static void trackScrollView(View node, View target, Window window) {
        // Start tracking the scroll view
        ScrollTracker.getInstance().scan(node, target, window);
    }

    /*
     * ScrollView or HorizontalScrollView
     */
    private static boolean isScrollView(View node) {
        return node instanceof HorizontalScrollView || node instanceof ScrollView;
    }

    /**
     * Singleton holder
     */
    static final class Holder {
        /**
         * Created once, the first time getInstance loads Holder; the JVM class-loading rules make
         * that single creation thread-safe without locking.
         */
        private static final ViewScanner instance = new ViewScanner();

        private Holder() {
        }
    }

    public static ViewScanner getInstance() {
        return Holder.instance;
    }
}
