package com.rennoria.sdk.scroll;

import android.graphics.Point;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

/**
 * A tracked view's scroll: where it was last reported, the movement since, and the view and
 * window that its reports name.
 */
final class ScrollState {
    /**
     * Weak references keep the state from holding the reported view or its window alive.
     */
    final WeakReference<View> targetRef;
    final WeakReference<Window> windowRef;
    /**
     * getLastPosition returns this Point itself, so changing that Point changes the state.
     */
    private final Point lastPosition;
    /**
     * Both deltas start at 0 and change only through their setters.
     */
    private int deltaX;
    private int deltaY;

    ScrollState(int startX, int startY, WeakReference<View> targetRef, WeakReference<Window> windowRef) {
        this.lastPosition = new Point(startX, startY);
        this.targetRef = targetRef;
        this.windowRef = windowRef;
    }

    Point getLastPosition() {
        return lastPosition;
    }

    int getDeltaX() {
        return deltaX;
    }

    void setDeltaX(int deltaX) {
        this.deltaX = deltaX;
    }

    int getDeltaY() {
        return deltaY;
    }

    void setDeltaY(int deltaY) {
        this.deltaY = deltaY;
    }
}
