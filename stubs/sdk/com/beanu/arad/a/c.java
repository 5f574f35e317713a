package com.beanu.arad.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.HttpCallback;
import unnamed.RequestParams;

/**
 * Stand-in for the arad framework's HTTP facade: each request runs on a background thread through
 * HttpURLConnection, and its callback runs on the main thread.
 */
public class c {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final String BOUNDARY = "----aradFormBoundary";

    /** GET with the parameters in the query. */
    public static void a(String url, RequestParams params, HttpCallback<String> callback) {
        send(url + (url.contains("?") ? "&" : "?") + encode(params.getUrlParams()), null, callback);
    }

    /** POST with the parameters, and any files, in the body. */
    public static void b(String url, RequestParams params, HttpCallback<String> callback) {
        send(url, params, callback);
    }

    private static void send(final String url, final RequestParams body, final HttpCallback<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (body != null) {
                    conn.setDoOutput(true);
                    writeBody(conn, body);
                }
                final int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    final String message = conn.getResponseMessage();
                    main.post(() -> callback.onFailure(null, code, message));
                    return;
                }
                final String text = new String(readAll(conn.getInputStream()), "UTF-8");
                main.post(() -> callback.onSuccess(text));
            } catch (final IOException e) {
                main.post(() -> callback.onFailure(e, 0, e.getMessage()));
            }
        });
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        if (params.getFileParams().isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.getOutputStream().write(encode(params.getUrlParams()).getBytes("UTF-8"));
            return;
        }
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, InputStream> entry : params.getFileParams().entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + entry.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            out.write(readAll(entry.getValue()));
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
