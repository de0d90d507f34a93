/*
 * Queues each request as a Runnable on QueueSingle and delivers its outcome on the main thread.
 * The task first passes the URL through serverUrl, which can point known hosts at a base taken
 * from a system property. Then get or post sends the form, read requires HTTP 200 and decodes
 * UTF-8, and the reply's status is checked before it is returned raw or as a Gson bean. Each
 * callback is tied to the generation number QueueSingle reports when the request is queued. If a
 * different number is reported at delivery time, the result is dropped.
 */
package com.garvora.app.httpnew;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络请求：POST 时 act/op 与所有参数放在表单正文里（有 File 时用 multipart），GET 时拼到 url 上。
 * 返回 status.succeed != 1 时回调 onFailed(error_desc)；bean 为 null 时回调原始字符串，否则用 Gson
 * 解析成 bean；解析失败回调 onFailed("数据异常")。回调都在主线程。
 */
public class HttpUtil {

    /**
     * For each delivered request exactly one method runs. onSucceed receives either a String or an
     * instance of the bean class.
     */
    public interface HttpBack {
        void onSucceed(Object result);

        void onFailed(String error);
    }

    /** 设置了它时，代码里的服务器地址都改发到这个地址（例如 http://127.0.0.1:8080/）。 */
    public static final String SERVER_PROPERTY = "garvora.server";

    /**
     * The URL's host, without its port and lowercased, must be one of these for serverUrl to
     * redirect it.
     */
    private static final List<String> SERVER_HOSTS = Arrays.asList(
            "www.shop.example", "www.mall.example", "www.store.example", "www.app-backend.example",
            "www.app-host.example", "www.api-host.example", "www.service.example", "api.example");

    private static final Pattern HTTP_URL = Pattern.compile("^https?://([^/?#:]+)(:\\d+)?(.*)$", Pattern.CASE_INSENSITIVE);

    private static final Gson gson = new Gson();

    /**
     * 把代码里服务器主机的地址换成 garvora.server 指定的地址，保留路径和参数；没有设置或不是这些主机时原样返回。
     */
    public static String serverUrl(String url) {
        // Read on every call, so setting the property affects the next request without a restart.
        String base = System.getProperty(SERVER_PROPERTY);
        if (url == null || base == null || base.length() == 0) {
            return url;
        }
        Matcher m = HTTP_URL.matcher(url);
        // A URL that does not match the pattern, such as one without an http or https scheme,
        // passes through unchanged.
        if (!m.matches() || !SERVER_HOSTS.contains(m.group(1).toLowerCase(Locale.US))) {
            return url;
        }
        // The original port is dropped; only the path and query follow the new base.
        String rest = m.group(3);
        // The trailing slash is cut from base and one is added before rest when needed. Base "x/"
        // with rest "a" gives "x/a", never "x//a" or "xa", and an empty rest gives "x/".
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (rest.startsWith("/") ? rest : "/" + rest);
    }

    public static void sendPostRequest(String url, Map<String, Object> params, HttpBack back) {
        sendPostRequest(url, params, null, back);
    }

    public static void sendPostRequest(String url, Map<String, Object> params, Class<?> bean, HttpBack back) {
        send(url, params, bean, back, true);
    }

    public static void sendGetRequest(String url, Map<String, Object> params, Class<?> bean, HttpBack back) {
        send(url, params, bean, back, false);
    }

    private static void send(final String url, final Map<String, Object> params, final Class<?> bean,
                             final HttpBack back, final boolean post) {
        final QueueSingle queue = QueueSingle.getInstance();
        // Taken on the calling thread before queuing and compared again at delivery.
        final int generation = queue.generation(back);
        queue.add(new Runnable() {
            @Override
            public void run() {
                String error = null;
                Object value = null;
                try {
                    // serverUrl runs inside the task, so the property is read when the request
                    // runs, not when it is queued.
                    String body = post ? post(serverUrl(url), params) : get(serverUrl(url), params);
                    JSONObject status = new JSONObject(body).optJSONObject("status");
                    // A reply with no status object counts as success. A status with no succeed
                    // key reads as 0 and fails.
                    if (status != null && status.optInt("succeed") != 1) {
                        // A missing error_desc gives onFailed an empty string.
                        error = status.optString("error_desc");
                    } else {
                        // Without a bean class the raw text is returned; a null from Gson is
                        // treated as bad data.
                        value = bean == null ? body : gson.fromJson(body, bean);
                        if (value == null) {
                            error = "数据异常";
                        }
                    }
                } catch (IOException e) {
                    // Covers timeouts, connection errors and the non-200 codes that read turns
                    // into IOException.
                    error = "网络异常";
                } catch (JSONException | RuntimeException e) {
                    // 不是 JSON，或 Gson 解析失败
                    error = "数据异常";
                }
                final String failure = error;
                final Object result = value;
                // Success and failure alike hop to the main looper, so callbacks can touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still sends the request but receives nothing.
                        if (back == null || queue.generation(back) != generation) {
                            return;
                        }
                        if (failure == null) {
                            back.onSucceed(result);
                        } else {
                            back.onFailed(failure);
                        }
                    }
                });
            }
        });
    }

    private static String get(String url, Map<String, Object> params) throws IOException {
        String query = encodeForm(params);
        if (query.length() > 0) {
            // The separator depends on how the URL ends: x gives x?q, x?a=1 gives x?a=1&q, and x?
            // or x& gets q appended directly.
            url += url.endsWith("?") || url.endsWith("&") ? query : (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("GET");
        return read(conn);
    }

    private static String post(String url, Map<String, Object> params) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        byte[] body;
        if (hasFile(params)) {
            // Built from the current time in milliseconds. multipart separates its parts with the
            // same string and closes the body with it.
            String boundary = "----garvora" + System.currentTimeMillis();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            body = multipart(params, boundary);
        } else {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            body = encodeForm(params).getBytes("UTF-8");
        }
        // The whole body is already in memory, so it is sent with a fixed length instead of
        // chunked. That length must equal the bytes written below.
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return read(conn);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setUseCaches(false);
        return conn;
    }

    /**
     * Any response code other than 200 becomes an IOException, which send reports as 网络异常.
     * disconnect runs on every path.
     */
    private static String read(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                // The whole body is decoded as UTF-8, whatever charset the server declares.
                return new String(readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads 8 KB at a time until end of stream, keeping the full body in memory.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean hasFile(Map<String, Object> params) {
        if (params != null) {
            for (Object value : params.values()) {
                if (value instanceof File) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String encodeForm(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // A null value drops its parameter entirely rather than sending it empty.
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded in UTF-8, so a space becomes +. String.valueOf
                // turns numbers and other objects into text.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] multipart(Map<String, Object> params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object value = e.getValue();
            if (value == null) {
                continue;
            }
            // Each part starts with --boundary and a CRLF. Files also get a filename and a generic
            // binary type; other values are written as UTF-8 text.
            out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
            if (value instanceof File) {
                File file = (File) value;
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // The file is read fully into memory, so a large file enlarges the body by its
                // whole size.
                FileInputStream in = new FileInputStream(file);
                try {
                    out.write(readAll(in));
                } finally {
                    in.close();
                }
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                out.write(String.valueOf(value).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter --boundary-- ends the body after the last part.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
