/*
 * Keeps a weakly held set of targets and forwards the start, stop and destroy lifecycle callbacks
 * to each of them. Targets join and leave through add and remove. Each callback walks the list
 * that getSnapshot returns rather than the set itself.
 */
package com.huawei.hifolder;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class TargetTracker implements Lifecycle {
    /**
     * The set is backed by a WeakHashMap, so a target that is no longer strongly referenced
     * elsewhere can drop out without removeTarget being called. Duplicate targets collapse into
     * one entry by equals.
     */
    private final Set<Target2<?>> targets =
            Collections.newSetFromMap(new WeakHashMap<Target2<?>, Boolean>());

    /**
     * Clear.
     */
    public void clear() {
        targets.clear();
    }

    /**
     * Returns a snapshot of the tracked targets.
     *
     * @return the targets
     */
    public List<Target2<?>> getTargets() {
        return CollectionUtil.getSnapshot(targets);
    }

    /**
     * Add target.
     *
     * @param target the target
     */
    public void addTarget(Target2<?> target) {
        targets.add(target);
    }

    /**
     * Remove target.
     *
     * @param target the target
     */
    public void removeTarget(Target2<?> target) {
        targets.remove(target);
    }

    @Override
    public void onDestroy() {
        for (Target2<?> target : CollectionUtil.getSnapshot(targets)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target2<?> target : CollectionUtil.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target2<?> target : CollectionUtil.getSnapshot(targets)) {
            target.onStop();
        }
    }
}
