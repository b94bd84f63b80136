/*
 * Runs de-duplicated tasks on a thread pool with a cap on pending work. submit registers the task
 * in the tasks list under the static lock and queues it only when that succeeds. The queued
 * runnable runs the task unless it is cancelled, then removes it, so an equal task can be
 * submitted again once the first has finished.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskService {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    // number of pending tasks beyond which new tasks are dropped
    private static final int MAX_PENDING_TASK_COUNT = 3000;

    /**
     * Example: 8 processors give 9 core threads and at most 17. Idle threads above the core count
     * stop after 1 second.
     */
    private static final int corePoolSize = cpuCount + 1;

    private static final int maxPoolSize = cpuCount * 2 + 1;

    /**
     * Static, so all instances share one lock while each keeps its own tasks list.
     */
    private static final Object lock = new Object();

    protected List<Task> tasks = new ArrayList<Task>();

    private ExecutorService executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
            1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory("IconWorker"));


    private boolean addTask(Task task) {
        synchronized (lock) {
            // A list over the cap, or an equal task already pending, rejects the task, and submit
            // then drops it without notice.
            if (tasks.size() > MAX_PENDING_TASK_COUNT) {
                return false;
            } else if (!tasks.contains(task)) {
                return tasks.add(task);
            }
            return false;
        }
    }

    private void runTask(final Task task) {
        task.setFuture(executor.submit(new Runnable() {
            @Override
            public void run() {
                if (task != null && !task.isCancelled()) {
                    try {
                        task.execute();
                    } catch (Exception e) {
                        AppLogger.d( "TaskService", "error occur when task execute");
                    }
                }
                removeTask(task);
            }
        }));

    }

    private void removeTask(Task task) {
        synchronized (lock) {
            tasks.remove(task);
        }
    }

    public void submit(Task task) {
        if (task == null) {
            return;
        }
        if (addTask(task)) {
            runTask(task);
        }
    }
}
