/*
 * Contract for a task that carries an id, headers, a type, tags and an error, with listener hooks.
 * Tasks count as not paused unless an implementation overrides isPaused.
 */
package com.huawei.hifolder;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public interface Task2 {
    void setListener(TaskEventListener.Dispatcher dispatcher);

    void removeListener(TaskEventListener.Dispatcher dispatcher);

    Map<String, String> getHeaders();

    UUID getTaskId();

    Marker getInfo();

    int getType();

    boolean hasTag(String tag);

    TaskException getError();

    default boolean isPaused() {
        return false;
    }

    static void switchListener(Task2 previous, Task2 next) {
        // Does nothing when both are the same task. Otherwise it calls setListener(null) on next
        // and removeListener(null) on previous, skipping either one when it is null.
        if (previous != next) {
            if (next != null) {
                next.setListener(null);
            }
            if (previous != null) {
                previous.removeListener(null);
            }
        }
    }

    /**
     * Task异常
     */
    class TaskException extends IOException {
        public final int errorCode;

        public TaskException(Throwable cause, int errorCode) {
            super(cause);
            this.errorCode = errorCode;
        }
    }
}
