/*
 * Lazily creates a single executor and hands NetworkTask instances to it. The pool runs up to 10
 * threads with a 256-slot queue. Once both are full, DiscardPolicy silently drops further tasks.
 */
package lib.android.paypal.com.magnessdk.network.base;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPoolHolder {

    private static ThreadPoolHolder instance;

    private ThreadPoolExecutor executor;
    private static final Object lock = new Object();

    private ThreadPoolHolder() {
        try {
            executor = new ThreadPoolExecutor(10, 10, 60000L, TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue<Runnable>(256), new ThreadPoolExecutor.DiscardPolicy());
        } catch (Exception e) {
        }
    }

    public static ThreadPoolHolder getInstance() {
        // Locking ensures that concurrent first calls share one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new ThreadPoolHolder();
            }
            return instance;
        }
    }

    public void execute(NetworkTask task) {
        this.executor.execute(task);
    }
}
