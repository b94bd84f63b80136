/*
 * Maps long ids to ManagedResource objects and can release every stored resource. A resource is
 * stored either under a fresh id from a counter or under the id it already carries.
 */
package com.huawei.hifolder;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResourceRegistry {
    /**
     * idCounter
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * resources
     */
    private HashMap<Long, ManagedResource> resources = new HashMap();

    ResourceRegistry() {
    }

    /**
     * nextId
     *
     * @return long
     */
    public static long nextId() {
        return idCounter.incrementAndGet();
    }

    /**
     * registerWithId
     *
     * @param resource resource
     * @return long
     */
    public long registerWithId(IdentifiedResource<? extends ManagedResource> resource) {
        // Uses the resource's own id; an entry already stored under that id is replaced.
        this.resources.put(resource.getId(), resource.getResource());
        return resource.getId();
    }

    /**
     * register
     *
     * @param resource resource
     * @return long
     */
    public long register(ManagedResource resource) {
        long id = nextId();
        this.resources.put(id, resource);
        return id;
    }

    /**
     * get
     *
     * @param id id
     * @return ManagedResource
     */
    public ManagedResource get(Long id) {
        return this.resources.get(id);
    }

    /**
     * releaseAll
     */
    public void releaseAll() {
        // Entries stay in the map after release.
        for (Releasable resource : this.resources.values()) {
            resource.release();
        }
    }
}
