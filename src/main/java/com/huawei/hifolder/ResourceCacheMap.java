/*
 * Keeps loading jobs by cache key in two maps, split by the jobs' on-demand flag.
 */
package com.huawei.hifolder;

import java.util.HashMap;
import java.util.Map;

final class ResourceCacheMap {
  private final Map<CacheKey, LoadJob<?>> activeEngineResources = new HashMap<>();
  private final Map<CacheKey, LoadJob<?>> onDemandActiveEngineResources = new HashMap<>();

  LoadJob<?> get2(CacheKey key, boolean isOnDemand) {
    return getResourceStore(isOnDemand).get(key);
  }

  void put2(CacheKey key, LoadJob<?> resource) {
    // The map is picked by the job's own flag, so get2 finds the job only when called with that
    // same flag.
    getResourceStore(resource.isOnDemand()).put(key, resource);
  }

  void remove(CacheKey key, LoadJob<?> queried) {
    Map<CacheKey, LoadJob<?>> active = getResourceStore(queried.isOnDemand());
    // Removes only when the stored job equals the given one, so a newer job under the same key
    // stays.
    if (queried.equals(active.get(key))) {
      active.remove(key);
    }
  }

  private Map<CacheKey, LoadJob<?>> getResourceStore(boolean isOnDemand) {
    return isOnDemand ? onDemandActiveEngineResources : activeEngineResources;
  }
}
