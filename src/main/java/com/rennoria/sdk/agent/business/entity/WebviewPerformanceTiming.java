package com.rennoria.sdk.agent.business.entity;

/**
 * A page's navigation timing, in the page's short names (ns navigationStart, fs fetchStart, ...).
 */
public class WebviewPerformanceTiming {
    public long ns, fs, reqs, rsps, rspe, dcles, dclee, di, dc, dl, les, lee, ues, uee, cs, ce, dls, dle, rds, rde, scs, fp, fcp, lcp;
}
