/*
 * Holds one page's timing report, which Gson fills from JSON because the fields are private and
 * have no setters. Each getter returns its field unchanged.
 */
package com.rennoria.sdk.agent.engine.webview.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A page's timing as the injected script reports it; "cf" marks a page that the custom filter
 * drops.
 */
public class PagePerformanceTiming {
    private String pvid;
    private String url;
    /**
     * Only this field has a renamed key; every other field is read under its own name, e.g. "fcp".
     */
    @SerializedName("cf")
    private boolean customFilter;
    /**
     * A timing missing from the JSON stays 0, so zero can mean either unreported or a real zero.
     */
    private long ns, fs, reqs, rsps, rspe, dcles, dclee, di, dc, dl, les, lee, ues, uee, cs, ce, dls, dle, rds, rde, scs, fp, fcp, lcp;

    public boolean isCustomFilter() {
        return customFilter;
    }

    /**
     * pvid and url stay null when the JSON lacks them.
     */
    public String getPvid() {
        return pvid;
    }

    public String getUrl() {
        return url;
    }

    public long getNs() {
        return ns;
    }

    public long getFs() {
        return fs;
    }

    public long getReqs() {
        return reqs;
    }

    public long getRsps() {
        return rsps;
    }

    public long getRspe() {
        return rspe;
    }

    public long getDcles() {
        return dcles;
    }

    public long getDclee() {
        return dclee;
    }

    public long getDi() {
        return di;
    }

    public long getDc() {
        return dc;
    }

    public long getDl() {
        return dl;
    }

    public long getLes() {
        return les;
    }

    public long getLee() {
        return lee;
    }

    public long getUes() {
        return ues;
    }

    public long getUee() {
        return uee;
    }

    public long getCs() {
        return cs;
    }

    public long getCe() {
        return ce;
    }

    public long getDls() {
        return dls;
    }

    public long getDle() {
        return dle;
    }

    public long getRds() {
        return rds;
    }

    public long getRde() {
        return rde;
    }

    public long getScs() {
        return scs;
    }

    public long getFp() {
        return fp;
    }

    public long getFcp() {
        return fcp;
    }

    public long getLcp() {
        return lcp;
    }
}
