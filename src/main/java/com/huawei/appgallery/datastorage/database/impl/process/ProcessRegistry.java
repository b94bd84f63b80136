/*
 * Builds two static lookup tables from class to DataProcessor once, when the class is loaded.
 * processes covers String plus the Long, Integer, Float and Boolean wrappers and their primitive
 * types; enumProcesses holds a single entry keyed by Enum.class.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.hifolder.DataProcessor;

import java.util.HashMap;
import java.util.Map;

public class ProcessRegistry {

    public static final Map<Class, DataProcessor> processes = new HashMap<>();
    public static final Map<Class, DataProcessor> enumProcesses;

    static {
        processes.put(String.class, new StringProcess());

        DataProcessor longProcess = new LongProcess();
        processes.put(Long.class, longProcess);
        // Wrapper and primitive share one instance, so a lookup by either field type finds the
        // same processor.
        processes.put(long.class, longProcess);

        DataProcessor integerProcess = new IntegerProcess();
        processes.put(Integer.class, integerProcess);
        processes.put(int.class, integerProcess);

        DataProcessor floatProcess = new FloatProcess();
        processes.put(Float.class, floatProcess);
        processes.put(float.class, floatProcess);

        DataProcessor booleanProcess = new BooleanProcess();
        processes.put(Boolean.class, booleanProcess);
        processes.put(boolean.class, booleanProcess);

        enumProcesses = new HashMap<>();
        enumProcesses.put(Enum.class, new EnumProcess());
    }

}
