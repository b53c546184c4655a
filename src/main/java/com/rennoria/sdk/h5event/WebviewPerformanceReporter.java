/*
 * Builds an H5 event from a page timing message and passes it to an EventSink. reportPerformance
 * parses the message's JSON with a Gson the instance owns and skips timings that are null or
 * marked as a custom filter. For the rest it copies the page id, URL and 24 timing values into an
 * H5EventInfoBean and reports it under type "h5"; malformed JSON is only logged.
 */
package com.rennoria.sdk.h5event;

import com.rennoria.sdk.agent.business.entity.H5EventInfoBean;
import com.rennoria.sdk.agent.business.entity.WebviewPerformanceTiming;
import com.rennoria.sdk.agent.engine.webview.entity.PagePerformanceTiming;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennoria.sdk.jsbridge.PageTimingMessage;
import com.rennoria.sdk.logging.LogManager;

public class WebviewPerformanceReporter {
    private final EventSink sink;
    /**
     * One Gson per reporter, reused on every call.
     */
    private final Gson gson = new Gson();

    public WebviewPerformanceReporter(EventSink eventSink) {
        this.sink = eventSink;
    }

    /**
     * The sink's report runs before this method returns, on the caller's thread.
     */
    public final void reportPerformance(PageTimingMessage pageTimingMessage) {
        try {
            PagePerformanceTiming performanceTiming = this.gson.fromJson(pageTimingMessage.json, PagePerformanceTiming.class);
            // An empty payload, which parses to null, and one that marks itself as filtered are
            // dropped before any event is built, so the sink never sees them.
            if (performanceTiming == null || performanceTiming.isCustomFilter()) {
                return;
            }
            H5EventInfoBean eventInfoBean = new H5EventInfoBean();
            eventInfoBean.startTime = pageTimingMessage.startTime;
            // Every event from this method is marked isCustom and takes its start time from the
            // message, not from the JSON payload.
            eventInfoBean.isCustom = true;
            eventInfoBean.mPvid = performanceTiming.getPvid();
            eventInfoBean.mRequestUrl = performanceTiming.getUrl();
            final WebviewPerformanceTiming h5Perf = new WebviewPerformanceTiming();

            // The 24 timing values are copied one to one with no conversion or checks, so missing
            // values pass through as whatever PagePerformanceTiming returns.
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
            this.sink.report(eventInfoBean, "h5");
        } catch (JsonSyntaxException jse) {
            LogManager.getLogger().error("WebviewService CustomH5performance is error %s.", jse.getMessage());
        }

    }
}
