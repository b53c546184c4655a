/*
 * Measures the Application's attachBaseContext and onCreate as spans, each begin paired with an
 * end of the same name.
 */
package com.rennoria.sdk.agent.engine.external;

import android.app.Application;
import android.content.Context;

/**
 * Hooks around the Application's start: the spans of attachBaseContext and onCreate.
 */
public final class AppStateInfo {
    private AppStateInfo() {
    }

    /**
     * app and base go unused, and a repeated begin under this fixed name overwrites the open start
     * time.
     */
    public static void attachBaseContextBegin(Application app, Context base) {
        Spans.begin("app.attachBaseContext");
    }

    public static void attachBaseContextEnd() {
        Spans.end("app.attachBaseContext");
    }

    public static void onCreateAppBegin(String name) {
        Spans.begin("app.onCreate " + name);
    }

    public static void onCreateAppEnd(String name) {
        Spans.end("app.onCreate " + name);
    }
}
