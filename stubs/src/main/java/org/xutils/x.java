// Stand-in for the xUtils3 library: only the members this app calls; not the vendor's code.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;

/**
 * Entry point: holds the application set by {@link Ext#init(Application)} and the HTTP client.
 */
public final class x {

    private static Application app;
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    /** The application passed to {@link Ext#init(Application)}; null before that. */
    public static Application app() {
        return app;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static final class Ext {

        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}
