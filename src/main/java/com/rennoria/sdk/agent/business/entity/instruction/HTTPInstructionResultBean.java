/*
 * Collects the outcome of one HTTP probe through setters, one per field, and only responseTime has
 * a getter.
 */
package com.rennoria.sdk.agent.business.entity.instruction;

/**
 * The result of an HTTP probe: request, response, timings (microseconds) and error.
 */
public class HTTPInstructionResultBean {
    /**
     * Each string stays null and each number zero until its setter runs, so an unset timing can't
     * be told apart from a real zero.
     */
    private String requestUrl;
    private String method;
    private String requestBody;
    private String requestHeader;
    private String responseHeader;
    private String responseBody;
    private String errorMsg;
    private String errorPlatform;
    /**
     * dnsTime is an int, unlike the long timings below, so it cannot hold a DNS time above
     * 2,147,483,647 microseconds, about 35.8 minutes.
     */
    private int dnsTime;
    private int errorCode;
    private int errorOccurrentProcess;
    private int downloadSize;
    private long connectTime;
    private long sslTime;
    private long requestTime;
    private long responseTime;
    private long downloadTime;

    /**
     * Setters store their argument as given, with no null, range or unit check, so a negative
     * timing or a null URL is kept.
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorPlatform(String errorPlatform) {
        this.errorPlatform = errorPlatform;
    }

    public void setDnsTime(int dnsTime) {
        this.dnsTime = dnsTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorOccurrentProcess(int errorOccurrentProcess) {
        this.errorOccurrentProcess = errorOccurrentProcess;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setSslTime(long sslTime) {
        this.sslTime = sslTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * As the only getter, this makes responseTime the one field that code outside the class can
     * read directly.
     */
    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
}
