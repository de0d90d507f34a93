/*
 * Runs requests on a fixed pool of four daemon threads and handles cancellation by counting rather
 * than by stopping tasks. cancelAll() raises a shared counter and cancelAll(owner) raises a count
 * kept for the owner's class. generation(callback) adds the shared counter to the counts for the
 * callback's class and each class that encloses it. A value taken when a request is issued can
 * therefore be compared with the value at callback time, and any difference means a cancel
 * happened in between.
 */
package com.garvora.app.httpnew;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HttpUtil 的请求队列（单例）：请求在后台线程执行；cancelAll() 之后，已发出的请求不再回调；
 * cancelAll(界面) 之后，回调写在这个界面类里的请求不再回调。
 */
public class QueueSingle {

    private static QueueSingle instance;

    /**
     * The threads are daemons, so queued or running requests never keep the process alive, and
     * every thread is named "http-queue".
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http-queue");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * The field is volatile, so an increment made in the unsynchronized cancelAll() is visible to
     * generation() on other threads.
     */
    private volatile int generation;

    /** 每个界面类被 cancelAll(界面) 取消的次数 */
    private final Map<Class<?>, Integer> cancels = new HashMap<Class<?>, Integer>();

    private QueueSingle() {
    }

    /**
     * Creation is synchronized, so concurrent first calls share one instance and one executor.
     */
    public static synchronized QueueSingle getInstance() {
        if (instance == null) {
            instance = new QueueSingle();
        }
        return instance;
    }

    /** 取消队列中所有请求：之前加入的请求结果都会被丢弃。 */
    public void cancelAll() {
        // Every sum that generation() returns afterwards is one higher, so each request issued
        // before this call sees a mismatch.
        generation++;
    }

    /** 取消这个界面发出的请求：回调写在它的类里的请求，结果都会被丢弃；别的界面的请求照常回调。 */
    public synchronized void cancelAll(Object owner) {
        // The map is keyed by runtime class, so all instances of one screen class share a counter,
        // and cancelling one open screen also cancels another of the same class; an absent count
        // becomes 1.
        Integer n = cancels.get(owner.getClass());
        cancels.put(owner.getClass(), n == null ? 1 : n + 1);
    }

    /** 回调所在的各层类被取消的次数，加上 cancelAll() 的次数；请求发出时和回调时不同，就是被取消了。 */
    synchronized int generation(Object callback) {
        int n = generation;
        // The walk goes outward from the callback's class. An anonymous callback declared inside
        // screen class A has A as its enclosing class, so cancelAll(anA) changes its sum. A null
        // callback sums only the shared counter.
        for (Class<?> c = callback == null ? null : callback.getClass(); c != null; c = c.getEnclosingClass()) {
            Integer k = cancels.get(c);
            n += k == null ? 0 : k;
        }
        return n;
    }

    void add(Runnable request) {
        executor.execute(request);
    }
}
