/*
 * Builds on-demand single-worker executors whose threads carry a name and an Android thread
 * priority, and runs Callables on them in two ways. executeWithCallback runs the task in the
 * background and posts the result, or null on any exception, through the Handler that
 * MainThreadHandlers gives at submit time. getWithTimeout blocks the caller until the result
 * arrives or the limit passes.
 */
package app.concurrent;

import android.os.Handler;

import app.callback.ResultCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class AsyncTasks {
    /**
     * With zero core threads and an unbounded queue the pool never grows past one worker, so tasks
     * run one at a time in submission order. The worker starts on demand and exits after
     * keepAliveTime idle milliseconds. keepAliveTime must be above zero, since
     * allowCoreThreadTimeOut(true) throws IllegalArgumentException for a zero keep-alive.
     */
    static ThreadPoolExecutor createNamedExecutor(String threadNamePrefix, int priority, int keepAliveTime) {
        ThreadFactory threadFactory = new NamedThreadFactory(threadNamePrefix, priority);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private int priority;
        private String threadName;

        NamedThreadFactory(String name, int priority) {

            this.threadName = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, threadName, priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(Runnable runnable, String name, int priority) {

                super(runnable, name);
                this.priority = priority;
            }

            /**
             * The priority is set inside run because Process.setThreadPriority(int) changes the
             * calling thread, which here is the new worker itself.
             */
            @Override
            public void run() {
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    private static class CallbackRunnable<T> implements Runnable {
        private Callable<T> callable;
        private ResultCallback<T> callback;
        private Handler handler;

        CallbackRunnable(Handler handler, Callable<T> callable, ResultCallback<T> callback) {

            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        /**
         * A failing callable is swallowed and reported as null, so the callback is posted either
         * way and cannot tell failure from a null return.
         */
        @Override
        public void run() {
            T result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
            }
            T finalResult = result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(finalResult);
                }
            });
        }
    }

    static <T> void executeWithCallback(Executor executor, Callable<T> callable, ResultCallback<T> callback) {
        Handler handler = MainThreadHandlers.get();
        executor.execute(new CallbackRunnable<>(handler, callable, callback));
    }

    /**
     * Waits up to timeout milliseconds; a timeout surfaces as InterruptedException("timeout"), and
     * an exception from the callable arrives wrapped in a RuntimeException.
     */
    static <T> T getWithTimeout(ExecutorService executor, Callable<T> callable, int timeout) throws InterruptedException {
        Future<T> future = executor.submit(callable);
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }
}
