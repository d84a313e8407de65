/*
 * Stand-in for the Volley variant the app imports (no registry serves it): runs each request with
 * HttpURLConnection on one background thread, in the order added, and answers on the main thread.
 * The system property chat.server.url (e.g. http://127.0.0.1:8080), when set, replaces scheme,
 * host and port of every request URL, so the app's fixed hosts reach the server on this machine.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    public static final String SERVER_URL_PROPERTY = "chat.server.url";

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "request-queue");
        thread.setDaemon(true);
        return thread;
    });

    public void add(final Request request) {
        executor.execute(() -> {
            String body = null;
            VolleyError error = null;
            try {
                body = perform(request);
            } catch (Exception e) {
                error = new VolleyError(e);
            }
            final String response = body;
            final VolleyError failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure == null) {
                    request.deliverResponse(response);
                } else {
                    request.deliverError(failure);
                }
            });
        });
    }

    private static String perform(Request request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(target(request.getUrl())).openConnection();
        try {
            connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
            Map<String, String> params = request.getParams();
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + request.getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String target(String url) throws Exception {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URI uri = new URI(url);
        // Unlike Volley, which sends each request to its own URL unchanged, this stub drops any
        // trailing slashes from the property, then appends the request's raw path and raw query,
        // so the request's scheme, host, port and fragment are all lost.
        return server.replaceAll("/+$", "") + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
