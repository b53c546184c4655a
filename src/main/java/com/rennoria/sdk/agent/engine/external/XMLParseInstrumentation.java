package com.rennoria.sdk.agent.engine.external;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout and measures the inflation as a span named after the layout.
 */
public final class XMLParseInstrumentation {
    private XMLParseInstrumentation() {
    }

    public static View inflate(LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot) {
        // The resource must exist in the inflater's resources, or getResourceEntryName throws
        // before inflating.
        String name = "inflate " + inflater.getContext().getResources().getResourceEntryName(resource);
        Spans.begin(name);
        try {
            return inflater.inflate(resource, root, attachToRoot);
        } finally {
            Spans.end(name);
        }
    }
}
