// Stand-in for Google Play services' PendingResult: holds a result once it is set and hands it to await or the callback.
package com.google.android.gms.common.api;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {

    private final CountDownLatch latch = new CountDownLatch(1);
    private R result;
    private ResultCallback<? super R> callback;

    public PendingResult() {
    }

    public PendingResult(R result) {
        setResult(result);
    }

    public synchronized void setResult(R result) {
        this.result = result;
        latch.countDown();
        if (callback != null) {
            // The callback runs on the thread that calls setResult, unlike Play services, which
            // delivers it on the main thread.
            callback.onResult(result);
        }
    }

    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        if (result != null) {
            callback.onResult(result);
        } else {
            this.callback = callback;
        }
    }

    public R await(long time, TimeUnit unit) {
        try {
            latch.await(time, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            return result;
        }
    }
}
