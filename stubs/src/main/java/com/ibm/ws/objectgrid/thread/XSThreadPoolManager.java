// Stand-in for the host framework's named thread pools (com.ibm.ws.objectgrid.thread.XSThreadPoolManager):
// create(name, min, max) makes a pool of daemon threads that keeps min threads, grows up to max (idle
// ones above min end after a minute) and refuses work beyond that; the TCP channel stand-in runs its
// connections on the pool it names.
package com.ibm.ws.objectgrid.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class XSThreadPoolManager {
    private static final XSThreadPoolManager INSTANCE = new XSThreadPoolManager();
    private final Map<String, ExecutorService> pools = new ConcurrentHashMap<>();

    public static XSThreadPoolManager getInstance() { return INSTANCE; }

    public ExecutorService create(String name, int min, int max) {
        return pools.computeIfAbsent(name, n -> {
            AtomicInteger count = new AtomicInteger();
            return new ThreadPoolExecutor(min, max, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), r -> {
                Thread t = new Thread(r, n + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
        });
    }

    public ExecutorService get(String name) { return pools.get(name); }
}
