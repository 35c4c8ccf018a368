/*
 * Gathers the server calls and the logging helpers in one class. request and post both go through
 * send, which encodes params as a form string, builds the address, and runs the exchange on a
 * thread named "server-" plus the action. There the body is read in full and parsed with
 * JsonMap.parse. sendReport builds a three-field post to "report" whose answer PostCallback only
 * logs. The remaining methods forward to Log or to AdManager, and report, logException and log all
 * end in logError.
 */
package ads.cache;

import android.os.Bundle;
import android.util.Log;

import com.w.wp.ZApplication;

import core.ResultCallback;

import json.JsonMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The server client and the app's logging. request sends a GET and post a form POST to
 * ZApplication.serverUrl + "/" + action, each on its own background thread; the JSON answer goes
 * to the callback on that thread. Failures are logged and end with onComplete only.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void request(String action, HashMap params, ResultCallback callback, int mode) {
        send("GET", action, params, callback);
    }

    public static void post(String action, HashMap params, ResultCallback callback, int mode) {
        send("POST", action, params, callback);
    }

    /**
     * Sends a batch of ad ids: type "1" carries shown and clicked ids, "3" reported and failed
     * ones.
     */
    public static void sendReport(String type, String first, String second) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("a", first);
        params.put("b", second);
        post("report", params, new callbacks.PostCallback(), 0);
    }

    private static void send(final String method, final String action, final Map<String, Object> params, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String query = encode(params);
                    String address = ZApplication.serverUrl + "/" + action;
                    // For GET the query is appended only when params produced pairs, so an empty
                    // or null map gives a bare address; for POST the query becomes the body
                    // instead.
                    if ("GET".equals(method) && !query.isEmpty()) {
                        address += "?" + query;
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                    // Both limits are 15 seconds, so a silent server fails the call after up to 15
                    // s to connect and 15 s for a read.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod(method);
                    if ("POST".equals(method)) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(query.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // Any status but 200, other 2xx codes included, is thrown and reaches logError
                    // instead of the callback.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new Exception(action + ": HTTP " + code);
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                    in.close();
                    JsonMap result = JsonMap.parse(body.toString("UTF-8"));
                    // onResult runs on this background thread, so a callback that touches views
                    // has to post to the main thread itself.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } catch (Exception e) {
                    logError(e);
                } finally {
                    // onComplete follows onResult on success and runs alone after any failure,
                    // including a parse error or an exception thrown by onResult.
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        }, "server-" + action).start();
    }

    private static String encode(Map<String, Object> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Pairs are joined with '&' in the map's iteration order, and a null value becomes
                // the text "null" through String.valueOf; for example {type=1, a=x y} may encode
                // as type=1&a=x+y.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /**
     * Puts value in a Bundle under the key "value" for AdManager.logFirebaseEvent.
     */
    public static void logEvent(String event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        AdManager.logFirebaseEvent(event, params);
    }

    public static void logScreen(String screen) {
        AdManager.logEvent(screen);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void report(Exception e) {
        logError(e);
    }

    public static void logException(Exception e) {
        logError(e);
    }

    public static void log(Exception e) {
        logError(e);
    }

    public static void logError(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
