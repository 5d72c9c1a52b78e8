package com.Async_Manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Async_Manager library's running task: runs a TaskRunnable's doLongOperation on
 * its own thread and posts the result to the TaskRunnable's callback on the main looper.
 */
public class BackgroundTask<Params, Result> implements Runnable {

    private final TaskRunnable<Params, Result, ?> runnable;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BackgroundTask(TaskRunnable<Params, Result, ?> runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        final Result result;
        try {
            result = runnable.doLongOperation(null);
        } catch (InterruptedException e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                runnable.callback(result);
            }
        });
    }
}
