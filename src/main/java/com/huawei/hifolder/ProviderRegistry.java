package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses name a module and register entries. build() keeps only entries whose type the
 * module's ApiSet holds, looked up under the entry's tag when it has one.
 */
public abstract class ProviderRegistry {
    private List<ProviderRegistry.Entry> entries = new ArrayList<>();

    public ProviderRegistry() {
        ApiSet.builder();
    }

    public abstract String getName();

    public ApiSet build() {
        this.register();
        ApiSet.Builder builder = ApiSet.builder();
        // The module named by getName() must be in the repository, because its lookup result is
        // dereferenced straight away.
        ApiSet origin = ((DefaultComponentRepository) ComponentRepository.getRepository()).lookup(this.getName()).getApis();
        for (ProviderRegistry.Entry entry : this.entries) {
            String tag = entry.tag;
            // only entries whose type is present in the module are added
            if (tag != null ? origin.get(tag, entry.type) == null : origin.get(entry.type) == null) {
                continue;
            }
            builder.add(entry.name, entry.implementation, false);
        }
        return builder.build();
    }

    public abstract void register();

    /**
     * Called from register(): offers implementation under name, kept when the module has type
     * (under tag, when tag is not null).
     */
    protected void add(String tag, Class type, String name, Class implementation) {
        ProviderRegistry.Entry entry = new ProviderRegistry.Entry();
        entry.tag = tag;
        entry.type = type;
        entry.name = name;
        entry.implementation = implementation;
        this.entries.add(entry);
    }

    private static class Entry {
        public String tag;
        public Class type;
        public String name;
        public Class implementation;
    }
}
