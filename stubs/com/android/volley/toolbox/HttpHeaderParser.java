// Stand-in for Volley HttpHeaderParser.
package com.android.volley.toolbox;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Reads the charset and the dates of HTTP response headers. */
public class HttpHeaderParser {

    /** The charset named in Content-Type, else UTF-8 (the encoding of JSON). */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers != null ? headers.get("Content-Type") : null;
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        // UTF-8 in this stub; Volley's one-argument parseCharset falls back to ISO-8859-1.
        return "UTF-8";
    }

    /** An RFC 1123 date ("Tue, 03 Jun 2025 10:00:00 GMT") in ms since the epoch; 0 if unreadable. */
    public static long parseDateAsEpoch(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
