package com.rennoria.sdk.h5event;

import com.rennoria.sdk.agent.business.entity.BaseEventInfo;

/**
 * Where the agent's caller takes the events built from the page (e.g. "h5").
 */
public interface EventSink {
    /**
     * eventInfo is the built event and eventType the kind sent with it.
     */
    void report(BaseEventInfo eventInfo, String eventType);
}
