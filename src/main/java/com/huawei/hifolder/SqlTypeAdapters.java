/*
 * Probes once, at class load, whether java.sql.Date can be loaded. If it can, it publishes the
 * date, timestamp and default SQL adapter factories; SQL_DATES_SUPPORTED records the outcome.
 */
package com.huawei.hifolder;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Holds the java.sql type adapters; they stay null when java.sql is not available.
 */
public final class SqlTypeAdapters {

    public static TypeAdapter sqlDateFactory;
    public static TypeAdapter sqlTimestampFactory;

    public static final boolean SQL_DATES_SUPPORTED;

    public static final TypeAdapter defaultFactory;

    static {
        boolean sqlTypesSupported;
        try {
            // Only ClassNotFoundException counts as unsupported; other errors from the lookup
            // propagate out of the static initializer.
            Class.forName("java.sql.Date");
            sqlTypesSupported = true;
        } catch (ClassNotFoundException classNotFound) {
            sqlTypesSupported = false;
        }
        SQL_DATES_SUPPORTED = sqlTypesSupported;

        if (SQL_DATES_SUPPORTED) {
            new TypeToken<Date>(Date.class) {
            };
            new TypeToken<Timestamp>(Timestamp.class) {
            };
            sqlDateFactory = SqlDateTypeAdapter.FACTORY;
            sqlTimestampFactory = SqlTimestampTypeAdapter.FACTORY;
            defaultFactory = DefaultSqlTypeAdapter.FACTORY;
        } else {
            defaultFactory = null;
            sqlDateFactory = null;
            sqlTimestampFactory = null;
        }
    }
}
