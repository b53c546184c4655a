package com.rennoria.sdk.jsbridge;

/**
 * A page's timing as the injected script sends it: its JSON and when the page started.
 */
public class PageTimingMessage {
    /**
     * The timing JSON is kept as raw text.
     */
    public final String json;
    public final long startTime;

    public PageTimingMessage(String json, long startTime) {
        this.json = json;
        this.startTime = startTime;
    }
}
