/*
 * Abstract task with a start time and a priority, whose observers receive typed task updates.
 */
package com.huawei.hifolder;

public abstract class TimedTask extends TaskBase {

    public long startTime;

    public int priority;

    public abstract void execute();

    public interface Observer<S extends TimedTask> {
        void onUpdate(S task);
    }

}
