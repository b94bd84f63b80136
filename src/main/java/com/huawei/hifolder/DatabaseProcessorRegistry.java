package com.huawei.hifolder;

import com.huawei.appgallery.datastorage.database.impl.process.ProcessRegistry;

/**
 * This class is used to register a processor.
 */
public abstract class DatabaseProcessorRegistry {

    /**
     * Register a processor.
     *
     * @param processKey the class the processor is registered for
     * @param process the processor
     */
    public static void registerProcessor(Class processKey, DataProcessor process) {
        // The entry goes directly into the shared ProcessRegistry.enumProcesses, keyed by
        // processKey.
        ProcessRegistry.enumProcesses.put(processKey, process);
    }
}
