/*
 * Sorts a failed request's throwable into the failure stage kept in ErrorType.occurrentProcess. It
 * tests the throwable's class from the most specific to the most general.
 */
package com.rennoria.sdk.errorparse;

import com.rennoria.sdk.errortype.ErrorType;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Tells from a request's failure where it happened (see ErrorType).
 */
public final class ErrorParser {
    private ErrorParser() {
    }

    public static void parse(Throwable error, ErrorType type) {
        if (error instanceof UnknownHostException) {
            type.occurrentProcess = 1;
        } else if (error instanceof ConnectException || error instanceof NoRouteToHostException
                || error instanceof SocketTimeoutException && String.valueOf(error.getMessage()).contains("connect")) {
            // Since && binds tighter than ||, a SocketTimeoutException counts as a connect failure
            // only when its message contains "connect". A null message becomes "null" and falls
            // through to 4.
            type.occurrentProcess = 2;
        } else if (error instanceof SSLException) {
            type.occurrentProcess = 3;
        } else if (error instanceof IOException) {
            // This test has to stay after the ones above, because all of their classes extend
            // IOException.
            type.occurrentProcess = 4;
        } else {
            type.occurrentProcess = 0;
        }
    }
}
