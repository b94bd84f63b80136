/*
 * Builds a ServiceSet from entries held by a subclass. buildConfig first calls the subclass's
 * prepare, then looks up the component named by getSourceName and takes its service set. It checks
 * each entry against that set and adds the entry's value under its target type only when the check
 * finds something. The result is a fresh set on each call.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractConfigBuilder {

    private static class ConfigEntry {
        public String value;
        public String key;
        public Class entryType;
        public Class targetType;
    }

    private List<ConfigEntry> entries = new ArrayList<>();
    private final ServiceSet.Builder configBuilder = ServiceSet.builder();

    public abstract void prepare();

    public abstract String getSourceName();

    public ServiceSet buildConfig() {
        // prepare runs on every buildConfig call, before the source lookup.
        prepare();
        ServiceSet.Builder remoteBuilder = ServiceSet.builder();
        // The repository instance is cast to ComponentRepositoryImpl, so any other implementation
        // fails here with a ClassCastException.
        ServiceSet source = ((ComponentRepositoryImpl) ComponentRepository.getInstance()).lookup(getSourceName()).getServiceSet();
        for (ConfigEntry configEntry : entries) {
            // 当key不为空时判断是否配置了
            if ((configEntry.key != null ? source.findByName(configEntry.key, configEntry.entryType) : source.findByType(configEntry.entryType)) == null) {
                continue;
            }
            // Entries are added with false as the third argument, in list order.
            remoteBuilder.add(configEntry.value, configEntry.targetType, false);
        }
        return remoteBuilder.build();
    }
}
