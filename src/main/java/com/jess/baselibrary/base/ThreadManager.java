/*
 * Runs background tasks on one cached thread pool that is shared through a single instance created
 * when the class loads.
 */
package com.jess.baselibrary.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work such as scanning the gallery.
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return instance;
    }

    /**
     * Returns at once. The task runs on an idle pooled thread or on a new one, because a cached
     * pool has no upper bound.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
