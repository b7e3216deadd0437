/*
 * Sends app requests as HTTP POSTs and returns each raw reply to listeners. sendRequest and upload
 * resolve the base address from preferences, record the path's current generation and post on a
 * shared thread pool. The reply, or a fixed network-error JSON when the request fails, goes back
 * to the main thread. There it is checked against the path's generation, so replies cancelled in
 * between are dropped, and then handed to each ErrorListener in turn.
 */
package com.telnotix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telnotix.cashier.TelnoTixApplication;
import com.telnotix.consts.AppConstants;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The request layer: HttpRequester sends a request, ErrorListener takes its raw reply and
 * ApiCallback takes the reply once a manager has read it.
 */
public class ViewEventHelper {

    /**
     * Takes a manager's parsed reply: the action path that was sent, the raw body, its status and
     * the request's config.
     */
    public interface ApiCallback {
        void onResult(String path, String body, ApiResult status, ActionConfig config);
    }

    /**
     * Takes the raw reply of a request, on the main thread.
     */
    public interface ErrorListener {
        void onResponse(String path, String body, ActionConfig config);
    }

    /**
     * Posts JSON bodies to base + action path off the main thread and hands each reply back on the
     * main thread, with the same path String that was sent. A connection that fails answers
     * succeed 2.
     */
    public static class HttpRequester {
        /** The fixed cloud addresses that callers name; prefs appApi/cloud points them elsewhere. */
        private static final String[] CLOUD_BASES = {"https://cloud.example/sites/api/?url=",
                "https://cloud.cashier.example/sites/api/?url=", AppConstants.BASE_URL};
        /**
         * Handed to listeners in place of a body and shaped like a server status, so they parse it
         * the same way; its succeed of 2 marks the connection failure.
         */
        private static final String NETWORK_ERROR = "{\"status\":{\"succeed\":2,\"error_code\":0,\"error_desc\":\"网络错误\"}}";
        /**
         * A cached pool starts threads as needed, so many requests can wait on the network at
         * once.
         */
        private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        /**
         * Each listener sees every reply of this requester, whatever path it was for; addListener
         * skips one already present.
         */
        private final ArrayList<ErrorListener> listeners = new ArrayList<ErrorListener>();
        /** Raised by cancel: a reply whose request saw an older number is dropped. */
        private final Map<String, Integer> generations = new HashMap<String, Integer>();

        public void addListener(ErrorListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        /** Sends to the shop that was opened last (prefs appApi/api). */
        public void sendRequest(String path, String json, ActionConfig config) {
            // An empty base makes resolveBase take the address from preferences.
            sendRequest("", path, json, config);
        }

        public void sendRequest(String base, String path, String json, ActionConfig config) {
            send(base, path, json, null, null, config);
        }

        /** Sends the JSON with the files of filePaths, each as a part named fileField. */
        public void upload(String base, String path, String json, String fileField, ArrayList<String> filePaths) {
            send(base, path, json, fileField, filePaths, new ActionConfig());
        }

        /** Drops the pending replies of that path. */
        public void cancel(String path) {
            synchronized (generations) {
                // Example: a send of "orders/list" records 0, and cancel raises it to 1. The reply
                // finds 1 instead of 0 and is dropped. Requests sent after the cancel record 1 and
                // are delivered.
                generations.put(path, generation(path) + 1);
            }
        }

        private int generation(String path) {
            Integer value = generations.get(path);
            return value == null ? 0 : value;
        }

        private void send(String base, final String path, final String json, final String fileField,
                          final List<String> filePaths, final ActionConfig config) {
            final String url = resolveBase(base) + path;
            final int sent;
            synchronized (generations) {
                sent = generation(path);
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String body;
                    try {
                        body = post(url, json, fileField, filePaths);
                    } catch (Exception e) {
                        Logger.error("===" + url + "===" + e);
                        // Any failure, including a timeout or an unreadable file, becomes the
                        // network-error reply, so a failed request still gives listeners one
                        // reply.
                        body = NETWORK_ERROR;
                    }
                    final String reply = body;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (generations) {
                                if (generation(path) != sent) {
                                    return;
                                }
                            }
                            // A copy is walked so a listener that adds another listener during
                            // onResponse does not break the loop.
                            for (ErrorListener listener : new ArrayList<ErrorListener>(listeners)) {
                                listener.onResponse(path, reply, config);
                            }
                        }
                    });
                }
            });
        }

        private static String resolveBase(String base) {
            Context context = TelnoTixApplication.getAppContext();
            if (TextUtils.isEmpty(base)) {
                String api = PreferenceUtils.getString(context, "appApi", "api");
                // With no stored api the default BASE_URL is used. A stored api A gives A +
                // "?url=", so the path becomes the url parameter.
                base = TextUtils.isEmpty(api) ? AppConstants.BASE_URL : api + "?url=";
            }
            String cloud = PreferenceUtils.getString(context, "appApi", "cloud");
            for (String fixed : CLOUD_BASES) {
                // Only a base equal to one of the fixed cloud addresses is redirected, and only
                // when appApi/cloud is set. BASE_URL is among them, so the empty-base default is
                // redirected too.
                if (fixed.equals(base) && !TextUtils.isEmpty(cloud)) {
                    return cloud;
                }
            }
            return base;
        }

        private static String post(String url, String json, String fileField, List<String> filePaths) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 15 seconds to connect and 30 seconds for reply data before throwing,
            // which send turns into the network-error reply.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String boundary = "----cashier" + System.nanoTime();
            if (filePaths == null) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            } else {
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            }
            OutputStream out = connection.getOutputStream();
            try {
                if (filePaths == null) {
                    out.write(json.getBytes("UTF-8"));
                } else {
                    // The JSON part goes first, then one part per file in list order, all named
                    // fileField; the closing "--boundary--" line ends the body.
                    writePart(out, boundary, "name=\"json\"", json.getBytes("UTF-8"));
                    for (String filePath : filePaths) {
                        File file = new File(filePath);
                        writePart(out, boundary, "name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"", read(new FileInputStream(file)));
                    }
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                }
            } finally {
                out.close();
            }
            // Codes of 400 and above are read from the error stream, so the server's error body
            // reaches listeners instead of an exception.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new String(read(in), "UTF-8");
        }

        private static void writePart(OutputStream out, String boundary, String disposition, byte[] content) throws Exception {
            // Each part is the boundary line, its Content-Disposition header, a blank line, the
            // bytes and a CRLF.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n\r\n").getBytes("UTF-8"));
            out.write(content);
            out.write("\r\n".getBytes("UTF-8"));
        }

        private static byte[] read(InputStream in) throws Exception {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until end of stream; the finally closes the stream even
                // when a read fails.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return bytes.toByteArray();
        }
    }
}
