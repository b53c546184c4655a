package com.rennoria.sdk.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the HTTP probe.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** Header lines of the response, "Name: value" each, the status line first. */
    public static final class HeaderInfo {
        public String text;
    }

    /** "key=value" pairs joined by "&". */
    public static String mapToString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // There is no separator before the first pair, and nothing is URL-encoded. For
            // example, {a=1, b=2} gives "a=1&b=2", in the map's iteration order.
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** How long the host's name lookup takes, in milliseconds; 0 when it fails. */
    public static int getDnsTime(String host) {
        long start = System.nanoTime();
        try {
            // Only the lookup time is kept; the resolved addresses are dropped.
            InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            return 0;
        }
        // Nanoseconds become whole milliseconds, e.g. 12,500,000 ns gives 12.
        return (int) ((System.nanoTime() - start) / 1_000_000);
    }

    public static HeaderInfo parseHeaderFields(Map<String, List<String>> fields) {
        StringBuilder sb = new StringBuilder();
        // HttpURLConnection's header map keeps the status line under the null key.
        List<String> status = fields.get(null);
        if (status != null && !status.isEmpty()) {
            sb.append(status.get(0)).append("\r\n");
        }
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if (entry.getKey() != null) {
                // Repeated values of one header are joined with commas on a single line.
                sb.append(entry.getKey()).append(": ").append(String.join(",", entry.getValue())).append("\r\n");
            }
        }
        HeaderInfo info = new HeaderInfo();
        info.text = sb.toString();
        return info;
    }
}
