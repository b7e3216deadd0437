// Stand-in for the xUtils3 library: only the members this app calls; not the vendor's code.
package org.xutils.common;

/**
 * Callback types of the HTTP client. Every method is called on the main thread.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {

        void onSuccess(ResultType result);

        /**
         * @param isOnCallback true when the error was thrown by onSuccess itself
         */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        /** Called last, after onSuccess or onError. */
        void onFinished();
    }

    class CancelledException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
