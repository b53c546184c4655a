package com.rennoria.sdk.view;

import android.view.Window;

/**
 * Visits views to track them; reset stops tracking all of them.
 */
public interface ViewVisitor<T> {
    /**
     * node is the view being watched, and target is the view its reports name.
     */
    void scan(T node, T target, Window window);

    void reset();
}
