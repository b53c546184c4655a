package com.rennoria.sdk.agent.engine.external;

/**
 * Hooks in an Activity's lifecycle: the spans of onCreate, onStart and onResume per activity,
 * and the moment of a stop.
 */
public final class ActivityInfo {
    private ActivityInfo() {
    }

    /**
     * The begin and the end must get the same name, or the span stays open; a second onCreate of
     * the same name restarts it.
     */
    public static void startTraceActivity(String name) {
        Spans.begin("activity.onCreate " + name);
    }

    public static void endTraceActivity(String name) {
        Spans.end("activity.onCreate " + name);
    }

    public static void onStartTrace(String name) {
        Spans.begin("activity.onStart " + name);
    }

    public static void endStartTrace(String name) {
        Spans.end("activity.onStart " + name);
    }

    public static void resumeActivity(String name) {
        Spans.begin("activity.onResume " + name);
    }

    public static void endResumeTrace(String name) {
        Spans.end("activity.onResume " + name);
    }

    /**
     * A begin and an end at once record a span of about 0 ms that marks when the stop happened.
     */
    public static void stopActivity() {
        Spans.begin("activity.onStop");
        Spans.end("activity.onStop");
    }
}
