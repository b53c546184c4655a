package com.rennoria.sdk.core;

import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the scroll reports ("ViewClass scrollX,scrollY") until the agent's caller takes them.
 */
public final class ScrollReporter {
    /**
     * One instance holds every report, so takeReports returns the reports of all trackers
     * together.
     */
    private static final ScrollReporter INSTANCE = new ScrollReporter();
    private final List<String> reports = new ArrayList<>();

    public static ScrollReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(View view, Window window) {
        // The window is not used; a report reads like "ListView 0,480", the simple class name and
        // then the offsets.
        reports.add(view.getClass().getSimpleName() + " " + view.getScrollX() + "," + view.getScrollY());
    }

    /** The reports since the last call, oldest first. */
    public synchronized List<String> takeReports() {
        // Copying and clearing under the same lock means no report is lost or handed out twice.
        List<String> taken = new ArrayList<>(reports);
        reports.clear();
        return taken;
    }
}
