package com.dravitro;

import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds the app's requests back as a slow network does: the requests run as AsyncTasks, and
 * AsyncTask's queue waits until the latch is counted down (10 s at most).
 */
final class SlowRequests {

    static CountDownLatch hold() {
        final CountDownLatch held = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    held.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // let the queue go
                }
            }
        });
        return held;
    }

    /** Runs the action while the requests are held; fails if the main thread waited for one. */
    static void assertMainThreadFree(Runnable action) {
        CountDownLatch held = hold();
        long start = System.currentTimeMillis();
        action.run();
        held.countDown();
        assertTrue("the main thread waited for a request", System.currentTimeMillis() - start < 5000);
    }
}
