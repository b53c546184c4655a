/*
 * Turns JSON sent from a web page into EventBean lists, and turns page timing messages into H5
 * events for an EventSink. The static parseEvents reads the array stored under one key and binds
 * it to EventBeans with Gson. It then walks the raw array in step with that list to fill each
 * bean's view info and its typed info object, choosing the type by the key. parseRelatedEvents
 * does the same for nested related events, recursively, and chooses the type per entry.
 * reportPerformance needs the EventSink constructor: it copies timing fields from a parsed message
 * into an H5 event and hands that event to the sink.
 */
package com.rennoria.sdk.h5event;

import android.text.TextUtils;

import com.rennoria.sdk.agent.business.entity.ActionEventInfoBean;
import com.rennoria.sdk.agent.business.entity.ConsoleEventInfoBean;
import com.rennoria.sdk.agent.business.entity.CrashEventInfoBean;
import com.rennoria.sdk.agent.business.entity.CustomEventMapInfoBean;
import com.rennoria.sdk.agent.business.entity.CustomLog;
import com.rennoria.sdk.agent.business.entity.CustomMetricEventInfo;
import com.rennoria.sdk.agent.business.entity.CustomSpeedTestEventBean;
import com.rennoria.sdk.agent.business.entity.EventBean;
import com.rennoria.sdk.agent.business.entity.EventViewInfoBean;
import com.rennoria.sdk.agent.business.entity.H5EventInfoBean;
import com.rennoria.sdk.agent.business.entity.JSErrorEventInfoBean;
import com.rennoria.sdk.agent.business.entity.NetworkEventInfoBean;
import com.rennoria.sdk.agent.business.entity.RouteChangeEventBean;
import com.rennoria.sdk.agent.business.entity.SpanEventInfoBean;
import com.rennoria.sdk.agent.business.entity.UserInfoChangeBean;
import com.rennoria.sdk.agent.business.entity.ViewEventInfoBean;
import com.rennoria.sdk.agent.business.entity.WebviewPerformanceTiming;
import com.rennoria.sdk.agent.engine.webview.entity.PagePerformanceTiming;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.rennoria.sdk.jsbridge.PageTimingMessage;
import com.rennoria.sdk.logging.LogManager;

import java.util.ArrayList;
import java.util.List;

public class JsEventParser {
    /**
     * Receives the H5 events built by reportPerformance; only the EventSink constructor sets it.
     */
    private EventSink sink;
    /**
     * Used by reportPerformance; the static parsers create their own Gson instead.
     */
    private Gson gson;

    /**
     * Leaves sink and gson null, so an instance made here can't run reportPerformance; the static
     * parsers touch neither field.
     */
    public JsEventParser() {
    }

    /**
     * Returns the events stored under key in eventJson, each given the info class that key names.
     * Entries without a v member are left out, and so is every entry when key matches no case
     * below. An empty string returns an empty list at once. Example: key "jserror" with
     * {"jserror":[{"v":{}},{"x":1}]} gives one bean whose info is a JSErrorEventInfoBean.
     */
    public static List<EventBean> parseEvents(String eventJson, String key) {
        List<EventBean> list = new ArrayList<>();
        if (eventJson.isEmpty()) {
            return list;
        } else {
            try {
                Gson gson = new Gson();
                // Text that is not a JSON object throws here and lands in the catch; a missing key
                // makes ele null, so the next line throws as well.
                JsonObject jsonObj = JsonParser.parseString(eventJson).getAsJsonObject();
                JsonElement ele = jsonObj.get(key);
                // Gson fills the common EventBean fields, and the raw array is kept alongside so
                // that index i in both refers to the same entry, which the loop relies on.
                List<EventBean> eventList = gson.fromJson(ele.toString(), (new EventBeanListType()).getType());
                JsonArray jsonArray = ele.getAsJsonArray();
                int i = 0;

                while (i < eventList.size()) {
                    EventBean eventBean = eventList.get(i);
                    JsonObject eventObj = jsonArray.get(i).getAsJsonObject();
                    if (eventObj.has("v")) {
                        // toString gives the JSON text of v, which each case below binds to its
                        // own info class.
                        String infoJson = eventObj.get("v").toString();
                        String evi;
                        // View info is optional: a missing or unreadable evi is only logged, and
                        // the event is still kept.
                        if (eventObj.has("evi")) {
                            evi = eventObj.get("evi").toString();

                            try {
                                eventBean.eviForJs = gson.fromJson(evi, EventViewInfoBean.class);
                            } catch (Throwable eviError) {
                                LogManager.getLogger().exception("js eei error", eviError);
                            }
                        } else {
                            LogManager.getLogger().error("js evi = null");
                        }

                        // the key names the event type of every entry in the array
                        switch (key) {
                            case "action":
                                eventBean.mEventInfo = gson.fromJson(infoJson, ActionEventInfoBean.class);
                                // Only action, routechange and h5 events read related events from
                                // revts; a parse error there reaches the outer catch and ends the
                                // whole batch.
                                if (eventObj.get("revts") != null) {
                                    evi = eventObj.get("revts").toString();
                                    if (!TextUtils.isEmpty(evi)) {
                                        eventBean.mRelatedEvents = parseRelatedEvents(evi, gson);
                                    }
                                }

                                list.add(eventBean);
                                break;
                            case "customevent":
                                eventBean.mEventInfo = gson.fromJson(infoJson, CustomEventMapInfoBean.class);
                                list.add(eventBean);
                                break;
                            case "jserror":
                                eventBean.mEventInfo = gson.fromJson(infoJson, JSErrorEventInfoBean.class);
                                list.add(eventBean);
                                break;
                            case "routechange":
                                eventBean.mEventInfo = gson.fromJson(infoJson, RouteChangeEventBean.class);
                                if (eventObj.get("revts") != null) {
                                    evi = eventObj.get("revts").toString();
                                    if (!TextUtils.isEmpty(evi)) {
                                        eventBean.mRelatedEvents = parseRelatedEvents(evi, gson);
                                    }
                                }

                                list.add(eventBean);
                                break;
                            case "h5":
                                eventBean.mEventInfo = gson.fromJson(infoJson, H5EventInfoBean.class);
                                if (eventObj.get("revts") != null) {
                                    evi = eventObj.get("revts").toString();
                                    if (!TextUtils.isEmpty(evi)) {
                                        eventBean.mRelatedEvents = parseRelatedEvents(evi, gson);
                                    }
                                }

                                list.add(eventBean);
                                break;
                            case "speedtest":
                                eventBean.mEventInfo = gson.fromJson(infoJson, CustomSpeedTestEventBean.class);
                                list.add(eventBean);
                                break;
                            case "crash":
                                eventBean.mEventInfo = gson.fromJson(infoJson, CrashEventInfoBean.class);
                                list.add(eventBean);
                                break;
                            case "view":
                                eventBean.mEventInfo = gson.fromJson(infoJson, ViewEventInfoBean.class);
                                list.add(eventBean);
                                break;
                            case "custommetric":
                                eventBean.mEventInfo = gson.fromJson(infoJson, CustomMetricEventInfo.class);
                                list.add(eventBean);
                                break;
                            case "span":
                                eventBean.mEventInfo = gson.fromJson(infoJson, SpanEventInfoBean.class);
                                list.add(eventBean);
                                break;
                            case "console":
                                eventBean.mEventInfo = gson.fromJson(infoJson, ConsoleEventInfoBean.class);
                                list.add(eventBean);
                                break;
                            case "customlog":
                                eventBean.mEventInfo = gson.fromJson(infoJson, CustomLog.class);
                                list.add(eventBean);
                                break;
                            case "userchange":
                                eventBean.mEventInfo = gson.fromJson(infoJson, UserInfoChangeBean.class);
                                list.add(eventBean);
                                break;
                            case "network":
                                eventBean.mEventInfo = gson.fromJson(infoJson, NetworkEventInfoBean.class);
                                list.add(eventBean);
                                break;
                        }
                    }

                    // i advances for skipped entries too, which keeps it aligned with jsonArray.
                    ++i;
                }
            } catch (Throwable parseError) {
                // Catches Throwable, so a failure partway through returns the events already added
                // and drops the rest of the batch instead of reaching the caller.
                LogManager.getLogger().exception("js 数据处理异常: %s", parseError);
                LogManager.getLogger().debug("js 原始数据: %s", eventJson);
            }

            return list;
        }
    }

    // related events carry their own type in mEventType
    private static List<EventBean> parseRelatedEvents(String eventJson, Gson gson) {
        // Returns null for empty text. Otherwise each entry stays in the result, even one without
        // v, which then gets no view info or typed info from the loop. Any JSON error propagates
        // to the caller.
        List<EventBean> list = null;
        if (!TextUtils.isEmpty(eventJson)) {
            JsonArray jsonArray = JsonParser.parseString(eventJson).getAsJsonArray();
            // Bound the same way as the top-level batch, with the raw array kept for lookup by
            // index.
            list = gson.fromJson(eventJson, (new RelatedEventBeanListType()).getType());
            if (list != null && jsonArray != null && list.size() > 0) {
                for (int i = 0; i < list.size(); ++i) {
                    EventBean eventBean = list.get(i);
                    JsonObject eventObj = jsonArray.get(i).getAsJsonObject();
                    if (eventObj.has("v")) {
                        String evi;
                        if (eventObj.has("evi")) {
                            evi = eventObj.get("evi").toString();

                            try {
                                eventBean.eviForJs = gson.fromJson(evi, EventViewInfoBean.class);
                            } catch (Throwable eviError) {
                                LogManager.getLogger().exception("js eei error", eviError);
                            }
                        } else {
                            LogManager.getLogger().error("js evi = null");
                        }

                        // Only routechange, span and network related events get a typed info
                        // object from this chain.
                        if (TextUtils.equals(eventBean.mEventType, "routechange")) {
                            eventBean.mEventInfo = gson.fromJson(eventObj.get("v").toString(), RouteChangeEventBean.class);
                        } else if (TextUtils.equals(eventBean.mEventType, "span")) {
                            eventBean.mEventInfo = gson.fromJson(eventObj.get("v").toString(), SpanEventInfoBean.class);
                        } else if (TextUtils.equals(eventBean.mEventType, "network")) {
                            eventBean.mEventInfo = gson.fromJson(eventObj.get("v").toString(), NetworkEventInfoBean.class);
                        }

                        // Recurses with the same Gson instance, so revts nested to any depth are
                        // parsed.
                        if (eventObj.get("revts") != null) {
                            evi = eventObj.get("revts").toString();
                            if (!TextUtils.isEmpty(evi)) {
                                eventBean.mRelatedEvents = parseRelatedEvents(evi, gson);
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * The constructor reportPerformance depends on, since it supplies both the sink and the Gson
     * instance.
     */
    public JsEventParser(EventSink eventSink) {
        this.gson = new Gson();
        this.sink = eventSink;
    }

    /**
     * Parses the timing JSON and returns early if it is marked as a custom filter. Otherwise it
     * reports an H5 event flagged isCustom, carrying the message's start time, the page's pvid and
     * URL, and 24 timing values copied field for field. Only JsonSyntaxException is caught and
     * logged; other errors reach the caller.
     */
    public void reportPerformance(PageTimingMessage pageTimingMessage) {
        try {
            PagePerformanceTiming performanceTiming = this.gson.fromJson(pageTimingMessage.json, PagePerformanceTiming.class);
            if (performanceTiming.isCustomFilter()) {
                return;
            }

            H5EventInfoBean eventInfoBean = new H5EventInfoBean();
            eventInfoBean.startTime = pageTimingMessage.startTime;
            eventInfoBean.isCustom = true;
            eventInfoBean.mPvid = performanceTiming.getPvid();
            eventInfoBean.mRequestUrl = performanceTiming.getUrl();
            WebviewPerformanceTiming h5Perf = new WebviewPerformanceTiming();
            h5Perf.ns = performanceTiming.getNs();
            h5Perf.fs = performanceTiming.getFs();
            h5Perf.reqs = performanceTiming.getReqs();
            h5Perf.rsps = performanceTiming.getRsps();
            h5Perf.rspe = performanceTiming.getRspe();
            h5Perf.dcles = performanceTiming.getDcles();
            h5Perf.dclee = performanceTiming.getDclee();
            h5Perf.di = performanceTiming.getDi();
            h5Perf.dc = performanceTiming.getDc();
            h5Perf.dl = performanceTiming.getDl();
            h5Perf.les = performanceTiming.getLes();
            h5Perf.lee = performanceTiming.getLee();
            h5Perf.ues = performanceTiming.getUes();
            h5Perf.uee = performanceTiming.getUee();
            h5Perf.cs = performanceTiming.getCs();
            h5Perf.ce = performanceTiming.getCe();
            h5Perf.dls = performanceTiming.getDls();
            h5Perf.dle = performanceTiming.getDle();
            h5Perf.rds = performanceTiming.getRds();
            h5Perf.rde = performanceTiming.getRde();
            h5Perf.scs = performanceTiming.getScs();
            h5Perf.fp = performanceTiming.getFp();
            h5Perf.fcp = performanceTiming.getFcp();
            h5Perf.lcp = performanceTiming.getLcp();
            eventInfoBean.mWebviewPerformanceTiming = h5Perf;
            // Reported as type "h5", the same key parseEvents maps to H5EventInfoBean.
            this.sink.report(eventInfoBean, "h5");
        } catch (JsonSyntaxException syntaxError) {
            LogManager.getLogger().error("WebviewService CustomH5performance is error %s.", syntaxError.getMessage());
        }

    }
}
