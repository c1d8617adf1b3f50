// Stand-in for Volley HurlStack: HTTP over HttpURLConnection.
package com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

/** Sends one GET request with HttpURLConnection and reads status, headers and body. */
public class HurlStack {
    public NetworkResponse executeRequest(Request request, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            // Always GET, whatever request.method says, and no body or request headers are sent;
            // Volley's HurlStack uses the request's method, headers and body.
            connection.setRequestMethod("GET");
            int status = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            Map<String, List<String>> allHeaders = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
                    allHeaders.put(e.getKey(), new ArrayList<>(e.getValue()));
                }
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int count; in != null && (count = in.read(buffer)) != -1; ) {
                    data.write(buffer, 0, count);
                }
            }
            return new NetworkResponse(status, data.toByteArray(), headers, allHeaders);
        } finally {
            connection.disconnect();
        }
    }
}
