package com.rennoria.sdk.agent.business.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One event: its type, its typed info, the view it happened on and the events it led to. The page
 * sends the info as "v", the view as "evi" and the related events as "revts"; JsEventParser reads
 * those into the typed fields.
 */
public class EventBean {
    @SerializedName("t")
    public String mEventType;

    /**
     * Declared as the base class, so Gson alone fills only startTime here; subclass fields need
     * typed parsing.
     */
    @SerializedName("ei")
    public BaseEventInfo mEventInfo;

    @SerializedName("re")
    public List<EventBean> mRelatedEvents;

    /**
     * Gson writes and reads this field as "vi"; it does not read "evi".
     */
    @SerializedName("vi")
    public EventViewInfoBean eviForJs;
}
