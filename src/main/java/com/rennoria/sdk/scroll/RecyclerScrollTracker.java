/*
 * Singleton that attaches one shared RecyclerScrollListener to support-library RecyclerViews and
 * detaches it again. register keeps a reference to the caller's state map, which the listener
 * reads to find each view's ScrollState. unregister walks that same map to remove the listener, so
 * register must run before unregister.
 */
package com.rennoria.sdk.scroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

// Scroll listener registration for support RecyclerViews
public final class RecyclerScrollTracker {

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerScrollListener(this);
    /**
     * Keys are held weakly, so collected views drop out. The field is replaced on every register
     * call, so the map passed in last is the one used.
     */
    WeakHashMap<View, ScrollState> viewStates;

    /**
     * Recycler scroll listener register
     */
    public final void register(View recycler, WeakHashMap<View, ScrollState> states) {
        // Any exception while attaching is swallowed, leaving the view untracked; views that are
        // not RecyclerViews are ignored.
        try {
            if (recycler instanceof RecyclerView) {
                viewStates = states;
                RecyclerView view = (RecyclerView) recycler;
                view.addOnScrollListener(scrollListener);
            }
        } catch (Exception e) {
            // Registration failures are ignored
        }
    }

    /**
     * Remove listener
     */
    public final void unregister() {
        if (!viewStates.isEmpty()) {
            Set<Map.Entry<View, ScrollState>> sets = viewStates.entrySet();
            Iterator<Map.Entry<View, ScrollState>> iterator = sets.iterator();
            while (iterator.hasNext()) {
                Map.Entry<View, ScrollState> entry = iterator.next();
                View view = entry.getKey();
                if (view instanceof RecyclerView) {
                    ((RecyclerView) view).removeOnScrollListener(scrollListener);
                }
            }
        }
    }

    private RecyclerScrollTracker() {
    }

    /*
     * Singleton
     */
    static final class Holder {
        final static RecyclerScrollTracker instance = new RecyclerScrollTracker();

        private Holder() {
        }
    }

    public static RecyclerScrollTracker getInstance() {
        return Holder.instance;
    }
}
