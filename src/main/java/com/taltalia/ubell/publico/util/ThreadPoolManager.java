/*
 * Holds process-wide executors created together when the class is initialized: a cached pool,
 * several fixed-size pools and a single-thread executor.
 */
package com.taltalia.ubell.publico.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool
 */

public class ThreadPoolManager {
    /**
     * Created eagerly at class initialization, so every getInstance call returns the same object.
     */
    private static ThreadPoolManager instance = new ThreadPoolManager();

    private ExecutorService cachedExecutor;
    private ExecutorService pool2a;
    private ExecutorService pool2b;
    private ExecutorService pool2c;
    private ExecutorService pool2d;
    private ExecutorService pool4;
    private ExecutorService pool16;
    private ExecutorService singleExecutor;

    private ThreadPoolManager() {
        cachedExecutor = Executors.newCachedThreadPool();
        pool2a = createPool(2);
        pool2b = createPool(2);
        pool2c = createPool(2);
        pool2d = createPool(2);
        pool4 = createPool(4);
        pool16 = createPool(16);
        singleExecutor = Executors.newSingleThreadExecutor();

    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public ExecutorService getCachedExecutor() {
        return cachedExecutor;
    }

    private static ExecutorService createPool(int threadNumber) {
        // Core and maximum size are equal and the queue is unbounded, so extra tasks wait in the
        // queue instead of starting new threads or being rejected.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
                threadNumber,
                threadNumber,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
        // Lets even core threads end after 60 idle seconds, so an unused pool holds no threads.
        poolExecutor.allowCoreThreadTimeOut(true);
        return poolExecutor;
    }
}
