/*
 * Two core threads run tasks; further tasks wait in the unbounded queue, so the pool stays at two
 * threads.
 */
package app.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SDK线程池
 */
public class ThreadPools {

    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
}
