package com.rennoria.sdk.errortype;

/**
 * Where a request failed: 1 DNS, 2 connect, 3 SSL, 4 request and response, 0 unknown.
 */
public class ErrorType {
    /**
     * ErrorParser.parse sets this to a value from 0 to 4, as listed above.
     */
    public int occurrentProcess;
}
