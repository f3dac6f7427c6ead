/*
 * Schedules one callback on the main looper 30 s ahead, carrying the callback as the message's
 * obj. Every retry first removes any queued message, so at most one is pending. cancel drops it
 * without running it.
 */
package com.fenvabex.libmodumediation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Calls back once on the main thread after INTERVAL_TIME; a new retry replaces a pending one.
 */
class MEDAdsRetry {

    private static final int WHAT_RETRY = 1000;
    private static final long INTERVAL_TIME = 30 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ((IRetryTimeCallback) msg.obj).call();
            return true;
        }
    });

    void retry(IRetryTimeCallback callback) {
        // Removing first means a second retry made 10 s after the first runs once only, 30 s after
        // the second, and not twice.
        cancel();
        handler.sendMessageDelayed(handler.obtainMessage(WHAT_RETRY, callback), INTERVAL_TIME);
    }

    void cancel() {
        handler.removeMessages(WHAT_RETRY);
    }

    interface IRetryTimeCallback {
        void call();
    }

}
