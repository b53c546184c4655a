/* Stand-in for com.allenliu.versionchecklib (see AllenVersionChecker): the version request. */
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public final class RequestVersionBuilder {
    String requestUrl;
    RequestVersionListener listener;

    public RequestVersionBuilder setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        this.listener = listener;
        return new DownloadBuilder(this);
    }
}
