/*
 * Hands runnables to the shared ThreadPools executor instead of starting new threads.
 */
package app.thread;

/**
 * 在线程池中执行任务
 */
public class TaskRunner {

    public static void execute(Runnable runnable) {
        ThreadPools.executor.execute(runnable);
    }
}
