// Stand-in for the xUtils3 library: only the members this app calls; not the vendor's code.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP client behind {@code x.http()}. Only file downloads are supported.
 */
public class HttpManager {

    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Downloads params' URL with a GET on a background thread and saves the body to its save file
     * path, creating missing folders. The body goes to a ".tmp" file first and replaces the target
     * only when complete, so a failed download leaves any earlier file as it was. Then, on the main
     * thread: onSuccess(file) or onError(ex, false), and onFinished last. An exception thrown by
     * onSuccess is passed to onError(ex, true).
     */
    public void get(final RequestParams params, final Callback.CommonCallback<File> callback) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                Throwable error = null;
                try {
                    file = download(params);
                } catch (Throwable t) {
                    error = t;
                }
                deliver(callback, file, error);
            }
        }, "xutils-download");
        worker.setDaemon(true);
        worker.start();
    }

    private void deliver(final Callback.CommonCallback<File> callback, final File file, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error != null) {
                        callback.onError(error, false);
                    } else {
                        try {
                            callback.onSuccess(file);
                        } catch (Throwable t) {
                            callback.onError(t, true);
                        }
                    }
                } finally {
                    callback.onFinished();
                }
            }
        });
    }

    private static File download(RequestParams params) throws IOException {
        if (params.saveFilePath == null || params.saveFilePath.length() == 0) {
            throw new IOException("no save file path for " + params.uri);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(params.uri).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + params.uri);
            }

            File target = new File(params.saveFilePath);
            if (params.autoRename) {
                String name = fileNameFrom(conn.getHeaderField("Content-Disposition"));
                if (name != null) {
                    target = new File(target.getAbsoluteFile().getParentFile(), name);
                }
            }
            File dir = target.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }

            File temp = new File(target.getPath() + ".tmp");
            boolean saved = false;
            try {
                InputStream in = conn.getInputStream();
                try {
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                if (target.exists() && !target.delete()) {
                    throw new IOException("cannot replace " + target);
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot rename " + temp + " to " + target);
                }
                saved = true;
            } finally {
                if (!saved) {
                    temp.delete();
                }
            }
            return target;
        } finally {
            conn.disconnect();
        }
    }

    /** The bare file name of a Content-Disposition header's filename parameter, or null. */
    private static String fileNameFrom(String disposition) {
        if (disposition == null) {
            return null;
        }
        for (String part : disposition.split(";")) {
            String p = part.trim();
            if (p.regionMatches(true, 0, "filename=", 0, 9)) {
                String name = p.substring(9).trim();
                if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                    name = name.substring(1, name.length() - 1);
                }
                name = new File(name.replace('\\', '/')).getName();
                return name.length() == 0 || name.equals("..") || name.equals(".") ? null : name;
            }
        }
        return null;
    }
}
