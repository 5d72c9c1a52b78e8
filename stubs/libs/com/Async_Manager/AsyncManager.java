package com.Async_Manager;

/**
 * Stand-in for the Async_Manager library: starts each task on a thread of its own (not AsyncTask's
 * executor, which a task's own AsyncTask calls may need while it waits).
 */
public class AsyncManager {

    public static <Params, Result, ResultHandler> BackgroundTask<Params, Result> runBackgroundTask(
            TaskRunnable<Params, Result, ResultHandler> runnable) {
        BackgroundTask<Params, Result> task = new BackgroundTask<Params, Result>(runnable);
        new Thread(task, "AsyncManager").start();
        return task;
    }
}
