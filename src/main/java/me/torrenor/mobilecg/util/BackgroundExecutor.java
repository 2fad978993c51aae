/*
 * Runs tasks off the caller's thread, on one single-thread executor per ThreadType.
 */
package me.torrenor.mobilecg.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public enum ThreadType { CALCULATION, NETWORK }

    // One thread for each type, which runs its tasks in turn.
    public static void execute(Runnable task, ThreadType type) {
        executors[type.ordinal()].execute(task);
    }

    /**
     * Indexed by ThreadType ordinal: CALCULATION is 0 and NETWORK is 1, so a new type needs an
     * executor here too.
     */
    private static final ExecutorService[] executors = {Executors.newSingleThreadExecutor(), Executors.newSingleThreadExecutor()};
}
