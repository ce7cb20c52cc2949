/*
 * Lazily created singleton that builds a scheduled thread pool of 20 core threads and keeps it in
 * a static field. shutdown stops that pool and clears the field.
 */
package scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolManager {

    private static ScheduledExecutorService executor;
    private static ThreadPoolManager instance = null;
    private int poolSize = 20;


    private ThreadPoolManager(){
        executor = Executors.newScheduledThreadPool(poolSize);
    }

    public synchronized static ThreadPoolManager getInstance(){

        if(instance == null){
            instance = new ThreadPoolManager();
        }

        return instance;
    }


    /**
     * 销毁线程池
     */
    public void shutdown() {
        if (executor == null) {
            return;
        }
        executor.shutdown();
        // shutdownNow straight after shutdown interrupts running tasks and drops queued ones.
        // getInstance keeps returning the same instance, so the pool is not rebuilt after this.
        executor.shutdownNow();
        executor = null;
    }
}
