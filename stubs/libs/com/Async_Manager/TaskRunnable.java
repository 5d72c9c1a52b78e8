package com.Async_Manager;

/**
 * Stand-in for the Async_Manager library's task: doLongOperation runs on a worker thread, and its
 * result is handed to callback on the main thread. ResultHandler is part of the type the callers
 * name; nothing here uses it.
 */
public abstract class TaskRunnable<Params, Result, ResultHandler> {

    public abstract Result doLongOperation(Params params) throws InterruptedException;

    public void callback(Result result) {
    }
}
