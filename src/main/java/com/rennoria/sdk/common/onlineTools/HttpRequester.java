/*
 * Runs one HTTP or HTTPS request described by an instruction and records its outcome in an
 * HTTPInstructionResultBean. The bean gets the request fields, a DNS time from HttpUtils, connect,
 * SSL, request, response and download timings, the status code, the response headers and, when it
 * is small enough, the body encoded with EncodingUtils. execute builds the connection through
 * openConnection, sends the headers and body, reads the status and then the body. Any failure is
 * caught and written onto the same bean as error fields, so a result is always returned. Streams
 * and the connection are closed in the finally block whatever happened.
 */
package com.rennoria.sdk.common.onlineTools;

import android.os.SystemClock;
import android.text.TextUtils;

import com.rennoria.sdk.agent.business.entity.NetworkCustomEventBean;
import com.rennoria.sdk.agent.business.entity.instruction.HTTPInstructionResultBean;
import com.rennoria.sdk.agent.engine.external.HttpFilterInstrumentation;
import com.rennoria.sdk.errorparse.ErrorParser;
import com.rennoria.sdk.errortype.ErrorType;
import com.rennoria.sdk.logging.LogManager;
import com.rennoria.sdk.logging.Logger;
import com.rennoria.sdk.util.EncodingUtils;
import com.rennoria.sdk.util.HttpUtils;
import com.rennoria.sdk.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequester {
    private static final String TAG = "b";

    private static String CONTENT_TYPE_HEADER = "Content-Type";

    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * Floor applied to every stored timing, so a phase measured as zero is still reported as a
     * positive value; the response-time check in the read loop depends on this being above zero.
     */
    private static final int MIN_TIME_MICROS = 999;
    private Logger logger = LogManager.getLogger();

    /**
     * timeOut is in seconds. maxSize is a byte limit: a body whose declared length is at least
     * maxSize is not read, and a body that is read is stored only when its size is at most
     * maxSize.
     */
    public final HTTPInstructionResultBean execute(String reqAddr, String method, String requestBody, Map<String, Object> headers,
                                                   int timeOut, int maxSize) {
        HTTPInstructionResultBean httpInstructionResultBean = new HTTPInstructionResultBean();
        ByteArrayOutputStream baos = null;
        InputStream is = null;
        OutputStream os = null;
        URLConnection connection = null;
        // Chooses both the connection casts and the disconnect branch; with a null reqAddr the
        // startsWith call throws before any connection exists, and the catch block records the
        // error.
        boolean isHTTP = false;
        httpInstructionResultBean.setRequestUrl(reqAddr);
        httpInstructionResultBean.setMethod(method);
        if (!TextUtils.isEmpty(requestBody)) {
            httpInstructionResultBean.setRequestBody(requestBody);
        }
        if (headers != null) {
            String headerStr = HttpUtils.mapToString(headers);
            httpInstructionResultBean.setRequestHeader(StringUtils.format(headerStr));
        }
        try {
            isHTTP = reqAddr.startsWith("http://");
            int maxTimeout = 120;
            // Timeouts are in seconds and capped at 120. openConnection converts them to
            // milliseconds, and zero or negative values leave the connection defaults.
            if (timeOut > maxTimeout) {
                timeOut = maxTimeout;
            }
            connection = openConnection(reqAddr, isHTTP, method, timeOut);
            // Header values are sent through toString, so a null value throws NullPointerException
            // and the request is reported as failed.
            if (headers != null && headers.size() > 0) {
                Set<Map.Entry<String, Object>> entrySet = headers.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue().toString());
                }
            }
            int timeElapsedSecond = 0;
            try {
                String host = new URL(reqAddr).getHost();
                timeElapsedSecond = HttpUtils.getDnsTime(host);
            } catch (MalformedURLException e) {
            }
            // The value from getDnsTime is scaled by 1000; a result of 0 is stored as 999.
            httpInstructionResultBean.setDnsTime(Math.max(timeElapsedSecond * MILLIS_PER_SECOND, MIN_TIME_MICROS));

            // The timer starts before connect and stops after getResponseCode, so connectTime also
            // covers writing the body and waiting for the status line.
            long connectTimeStart = SystemClock.uptimeMillis();
            connection.connect();
            // The body is sent before the response is read: a connection takes no output after
            // its input.
            long requestTime = 0;
            if (requestBody != null) {
                long requestTimeStart = SystemClock.uptimeMillis();
                os = connection.getOutputStream();
                os.write(requestBody.getBytes());
                os.flush();
                requestTime = SystemClock.uptimeMillis() - requestTimeStart;
            }
            int responseCode;
            if (isHTTP) {
                responseCode = ((HttpURLConnection) connection).getResponseCode();
            } else {
                responseCode = ((HttpsURLConnection) connection).getResponseCode();
            }
            long connectTime = SystemClock.uptimeMillis() - connectTimeStart;
            //连接时间占2/7，ssl时间占其余部分
            long connectPartTime = connectTime << 1;
            connectPartTime = connectPartTime / 7;

            httpInstructionResultBean.setConnectTime(Math.max(connectPartTime * MILLIS_PER_SECOND, MIN_TIME_MICROS));
            httpInstructionResultBean.setSslTime(Math.max((connectTime - connectPartTime) * MILLIS_PER_SECOND, MIN_TIME_MICROS));

            // without a request body the connect time is reported as request time
            if (requestBody == null) {
                requestTime = connectTime;
            }
            httpInstructionResultBean.setRequestTime(Math.max(requestTime * MILLIS_PER_SECOND, MIN_TIME_MICROS));

            // Statuses 400 to 600 inclusive mark an HTTP error with occurrence process 4 and the
            // server's reason phrase; other codes leave the error fields untouched, and the code
            // itself is stored either way.
            if ((400 <= responseCode) && (responseCode <= 600)) {
                httpInstructionResultBean.setErrorPlatform("http");
                httpInstructionResultBean.setErrorOccurrentProcess(4);
                if (isHTTP) {
                    httpInstructionResultBean.setErrorMsg(((HttpURLConnection) connection).getResponseMessage());
                } else {
                    httpInstructionResultBean.setErrorMsg(((HttpsURLConnection) connection).getResponseMessage());
                }
            }
            // HttpsURLConnection extends HttpURLConnection, so this cast works for both schemes
            // and records the method in effect on the connection.
            httpInstructionResultBean.setMethod(((HttpURLConnection) connection).getRequestMethod());
            httpInstructionResultBean.setErrorCode(responseCode);

            HttpUtils.HeaderInfo headerset = HttpUtils.parseHeaderFields(connection.getHeaderFields());
            if (!TextUtils.isEmpty(headerset.text)) {
                httpInstructionResultBean.setResponseHeader(headerset.text);
            }


            // getInputStream throws IOException for error statuses; the exception is dropped and
            // the error stream is tried instead, so error bodies are still captured.
            try {
                is = connection.getInputStream();
            } catch (IOException ex) {
            }
            if (is == null) {
                try {
                    is = ((HttpURLConnection) connection).getErrorStream();
                } catch (Exception e) {
                }
            }

            // The declared length comes from getContentLength, falling back to parsing the first
            // raw Content-Length header; a non-numeric value throws NumberFormatException into the
            // catch block.
            int contentLength = 0;
            if (is != null) {
                contentLength = connection.getContentLength();
                if (contentLength <= 0) {
                    Map<String, List<String>> headerFields = connection.getHeaderFields();
                    List<String> list = headerFields.get("Content-Length");
                    if (list != null && list.size() > 0) {
                        contentLength = Integer.parseInt(list.get(0));
                    }
                }

                //download too big
                if (contentLength >= maxSize) {
                    // A body at or over the limit is never read: its declared length becomes the
                    // download size, and no body, response time or download time is set.
                    httpInstructionResultBean.setDownloadSize(contentLength);
                } else {

                    // When the length is unknown (0 or -1), the whole body is read regardless of
                    // maxSize; for example, with maxSize 1024 and 2000 bytes arriving, the
                    // download size is 2000 and no body is stored.
                    baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[512];
                    int byteRead;
                    long downloadTimeStart = SystemClock.uptimeMillis();
                    while ((byteRead = is.read(buffer)) != -1) {
                        // Records the response time once, at the first chunk; every value set is
                        // at least 999, so later chunks skip this.
                        if (httpInstructionResultBean.getResponseTime() <= 0) {
                            long responseTime = SystemClock.uptimeMillis() - downloadTimeStart;
                            httpInstructionResultBean.setResponseTime(Math.max(responseTime * MILLIS_PER_SECOND, MIN_TIME_MICROS));
                        }
                        baos.write(buffer, 0, byteRead);
                    }
                    long downloadTime = SystemClock.uptimeMillis() - downloadTimeStart;
                    httpInstructionResultBean.setDownloadTime(Math.max(downloadTime * MILLIS_PER_SECOND, MIN_TIME_MICROS));

                    httpInstructionResultBean.setDownloadSize(baos.size());

                    if (baos.size() <= maxSize) {
                        httpInstructionResultBean.setResponseBody(EncodingUtils.encodeToString(baos.toByteArray(), 0));
                    }
                }
            }
        } catch (Throwable e) {
            // Connect, timeout, write, cast and parse failures all end here; the message is the
            // exception text, the occurrence process comes from ErrorParser filling an ErrorType,
            // and any timings or code set before the failure stay on the bean.
            LogManager.getLogger().error(TAG + " URL: " + reqAddr + "    timeOut:" + timeOut + "\r\n" + e.toString());
            httpInstructionResultBean.setErrorMsg(e.toString());
            ErrorType errortype = new ErrorType();
            ErrorParser.parse(e, errortype);
            httpInstructionResultBean.setErrorOccurrentProcess(errortype.occurrentProcess);
        } finally {
            // Closes the buffer, then the input, then the output, and then disconnects; a failure
            // while closing is only logged and leaves the returned bean unchanged.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                if (connection != null) {
                    if (isHTTP) {
                        ((HttpURLConnection) connection).disconnect();
                    } else {
                        ((HttpsURLConnection) connection).disconnect();
                    }
                }
            } catch (Throwable e) {
                logger.logException(TAG, e);
            }
        }
        return httpInstructionResultBean;
    }

    /**
     * Opens the connection through openConnectionFilter and sets the method and timeouts without
     * connecting, so execute can still add request headers before calling connect.
     */
    private static URLConnection openConnection(String reqAddr, boolean isHTTP, String method, int timeOut) throws Exception {
        URLConnection connection;
        connection = HttpFilterInstrumentation.openConnectionFilter(new URL(reqAddr).openConnection());
        // doInput and doOutput must be set before the connection is made, which is why they are
        // set here rather than in execute.
        if (NetworkCustomEventBean.HttpMethod.POST.value().equals(method)) {
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }
        if (isHTTP) {
            ((HttpURLConnection) connection).setRequestMethod(method);
        } else {
            ((HttpsURLConnection) connection).setRequestMethod(method);
        }

        // Example: timeOut 30 becomes 30000 ms for both the connect and read timeouts, and the 120
        // cap becomes 120000.
        if (timeOut > 0) {
            timeOut *= MILLIS_PER_SECOND;
            connection.setConnectTimeout(timeOut);
            connection.setReadTimeout(timeOut);
        }
        return connection;
    }
}
