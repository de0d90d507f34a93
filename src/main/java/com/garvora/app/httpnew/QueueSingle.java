package com.garvora.app.httpnew;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HttpUtil 的请求队列（单例）：请求在后台线程执行；cancelAll() 之后，已发出的请求不再回调。
 */
public class QueueSingle {

    private static QueueSingle instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http-queue");
            t.setDaemon(true);
            return t;
        }
    });

    private volatile int generation;

    private QueueSingle() {
    }

    public static synchronized QueueSingle getInstance() {
        if (instance == null) {
            instance = new QueueSingle();
        }
        return instance;
    }

    /** 取消队列中所有请求：之前加入的请求结果都会被丢弃。 */
    public void cancelAll() {
        generation++;
    }

    int generation() {
        return generation;
    }

    void add(Runnable request) {
        executor.execute(request);
    }
}
