package com.rennoria.sdk.agent.engine.external;

import java.net.URLConnection;

/**
 * Hands back an opened URL connection, measured as a span named after its URL.
 */
public final class HttpFilterInstrumentation {
    private HttpFilterInstrumentation() {
    }

    public static URLConnection openConnectionFilter(URLConnection connection) {
        // A begin and an end at once: the span marks the open, and its duration is close to 0 ms.
        String name = "openConnection " + connection.getURL();
        Spans.begin(name);
        Spans.end(name);
        return connection;
    }
}
