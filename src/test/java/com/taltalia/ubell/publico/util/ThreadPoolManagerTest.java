/*
 * Checks that ThreadPoolManager's cached executor runs two tasks at once rather than one after
 * another.
 */
package com.taltalia.ubell.publico.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerTest {
    @Test
    public void cachedExecutorRunsTasksSideBySide() throws Exception {
        ExecutorService executor = ThreadPoolManager.getInstance().getCachedExecutor();
        CountDownLatch bothStarted = new CountDownLatch(2);
        Future<?>[] tasks = new Future<?>[2];
        for (int i = 0; i < 2; i++) {
            tasks[i] = executor.submit(() -> {
                bothStarted.countDown();
                // Each task counts down and then waits for the other. Run one at a time, the first
                // would wait the full 5 s and return false, so true from both shows that they
                // overlapped.
                return bothStarted.await(5, TimeUnit.SECONDS);
            });
        }
        // The 10 s limit keeps a stuck executor from hanging the run.
        for (Future<?> task : tasks) assertTrue((Boolean) task.get(10, TimeUnit.SECONDS));
    }
}
