/*
 * Provides one process-wide pool for background tasks, plus a scheduler for delayed and periodic
 * work. Tasks the main executor rejects are parked in taskQueue. A single consumer thread feeds
 * them back one at a time, so overflow waits instead of failing. shutdown stops the consumer
 * before the executors.
 */
package com.example.penn.gtjhome.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.jmdns.impl.util.NamedThreadFactory;

public class ThreadPoolManager {
    /**
     * volatile lets the double-checked creation in instance() hand other threads a fully built
     * manager.
     */
    private static volatile ThreadPoolManager INSTANCE = null;
    public static ThreadPoolManager instance()
    {
        if (INSTANCE == null)
        {
            synchronized (ThreadPoolManager.class)
            {
                if (INSTANCE == null)
                    INSTANCE = new ThreadPoolManager();
            }
        }
        return INSTANCE;
    }

    /**
     * With 4 processors this gives 8 core threads and at most 20, and threads above the core count
     * end after 60 idle seconds.
     */
    private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2;
    private static final int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 5;
    private static final int TIME_KEEP_ALIVE = 60;// S
    private static final int SIZE_WORK_QUEUE = 1024;
    private static final int PERIOD_TASK_QOS = 16; // ms


    /**
     * Overflow queue filled only by the rejection handler.
     */
    private ArrayBlockingQueue<Runnable> taskQueue = new ArrayBlockingQueue<Runnable>(SIZE_WORK_QUEUE);
    private ThreadPoolExecutor executor;
    private ScheduledExecutorService scheduledExecutor;
    private ScheduledExecutorService consumerScheduleExecutor;
    private ThreadPoolManager()
    {
        //超过最大线程数和缓冲队列溢出的任务放置到任务队列
        RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler()
        {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
            {
                if (executor.isShutdown())
                    throw new RejectedExecutionException("Executor has been shut down");
                if (taskQueue.size() < SIZE_WORK_QUEUE)
                    taskQueue.offer(r);
                else
                {
                    // When the queue is full, the oldest waiting task is dropped so the newest one
                    // gets in.
                    taskQueue.poll();
                    taskQueue.offer(r);
                }
            }
        };

        // 定时处理还未到得运行的任务队列
        Runnable taskConsumer = new Runnable() {
            @Override
            public void run() {
                Runnable task;
                try {
                    // take blocks until a task exists, and the 16 ms delay counts from the end of
                    // each run; the interrupt from shutdownNow ends the run.
                    task = taskQueue.take(); // 按顺序拿出任务
                } catch (InterruptedException e) {
                    return;
                }
                // If the executor is still saturated, this is rejected again and the handler puts
                // the task back at the tail.
                executor.execute(task);
            }
        };
        consumerScheduleExecutor = Executors.newScheduledThreadPool(1);
        consumerScheduleExecutor.scheduleWithFixedDelay(taskConsumer, 0, PERIOD_TASK_QOS, TimeUnit.MILLISECONDS);

        // Tasks fill the core threads first, then the 16-slot queue, then extra threads up to the
        // maximum. Only after that do they reach the rejection handler.
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                TIME_KEEP_ALIVE,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(16),
                new NamedThreadFactory("ThreadPool_Thread"),
                rejectedExecutionHandler);

        scheduledExecutor = Executors.newScheduledThreadPool(
                0,
                new NamedThreadFactory("ThreadPool_ScheduledThread"));
    }

    public void execute(Runnable runnable)
    {
        if (runnable == null)
            return;
        executor.execute(runnable);
    }

    public Future<?> submit(Runnable runnable)
    {
        if (runnable == null)
            return null;
        return executor.submit(runnable);
    }

    public Future<?> submit(Callable<?> task)
    {
        if (task == null)
            return null;
        return executor.submit(task);
    }

    public Future<?> submit(Runnable runnable, int priority)
    {
        if (runnable == null)
            return null;
        // The priority is passed as the Future's result value, which get() returns once the task
        // completes.
        return executor.submit(runnable, priority);
    }

    public void schedule(Runnable runnable, long delay, TimeUnit unit)
    {
        scheduledExecutor.schedule(runnable, delay, unit);
    }

    public void scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit)
    {
        scheduledExecutor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public void shutdown()
    {
        // Stopping the consumer first keeps it from feeding an executor that is shutting down;
        // executor.shutdown still finishes tasks it has already accepted.
        consumerScheduleExecutor.shutdownNow();
        taskQueue.clear();
        executor.shutdown();
        scheduledExecutor.shutdown();
    }
}
