package com.rennoria.sdk.agent.engine.external;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The spans that the instrumentation hooks measure: a begin opens a span under its name, the
 * matching end closes it and keeps "name duration-in-ms".
 */
public final class Spans {
    private static final Map<String, Long> OPEN = new ConcurrentHashMap<>();
    public static final List<String> FINISHED = Collections.synchronizedList(new ArrayList<>());

    private Spans() {
    }

    static void begin(String name) {
        // A begin under a name that is still open replaces its start time.
        OPEN.put(name, System.nanoTime());
    }

    static void end(String name) {
        // An end with no open begin adds nothing.
        Long start = OPEN.remove(name);
        if (start != null) {
            // Nanoseconds become whole milliseconds, cut off: 2,499,999 ns gives "name 2".
            FINISHED.add(name + " " + (System.nanoTime() - start) / 1_000_000);
        }
    }
}
