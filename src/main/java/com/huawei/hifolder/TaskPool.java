/*
 * Keeps a list of ManagedTask entries for one TaskHost and hands out the one with the fewest
 * pending tasks that can still accept work.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskPool {
    public final TaskHost host;
    public final List<ManagedTask> tasks = new ArrayList<>();
    public int nextIndex = 0;

    public TaskPool(TaskHost host) {
        this.host = host;
    }

    private ManagedTask pickLeastLoadedTask() {
        ManagedTask managedTask = null;
        int i = Integer.MAX_VALUE;
        Iterator iterator = this.tasks.iterator();
        while (iterator.hasNext()) {
            ManagedTask task = (ManagedTask) iterator.next();
            int pending = task.pendingTasks.size();
            if (pending < task.pendingLimit) {
                // Skips full or closed tasks, and the strict < keeps the earliest of equal loads.
                // E.g. pending 3/5, 1/5 and 1/2 picks the second. Returns null when none qualify.
                if (!task.noNewTasks && pending < i) {
                    i = pending;
                    managedTask = task;
                }
            }
        }
        return managedTask;
    }

    public TaskHost getHost() {
        return this.host;
    }

    public void addTask(ManagedTask task) {
        // contains uses equals, so an equal task is not added twice.
        if (!this.tasks.contains(task)) {
            this.tasks.add(task);
        }
    }

    public ManagedTask acquireTask() {
        return pickLeastLoadedTask();
    }

    public void removeTask(ManagedTask task) {
        this.tasks.remove(task);
    }

    public boolean isEmpty() {
        return this.tasks.isEmpty();
    }
}
