/*
 * Hands each Runnable unchanged to TaskRunner.execute to run in the background.
 */
package task.sdk.core.thread;

import app.thread.TaskRunner;

/**
 * 异步执行，与TaskRunner同一线程池
 */
public class ThreadUtils {

    public static void execute(Runnable runnable) {
        TaskRunner.execute(runnable);
    }
}
