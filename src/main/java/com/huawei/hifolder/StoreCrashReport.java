/*
 * Crash report with a fixed ID and two fields. reportError finds its handler by class, builds data
 * from the throwable and reports it with the detail, or only logs a warning if no handler exists.
 */
package com.huawei.hifolder;

public class StoreCrashReport extends BaseCrashReport {
    public static void reportError(String detail, Throwable errorInfo) {
        CrashDataHandler dataHandler = OperationDataHandlerFactory
                .getHandlerInstance(StoreCrashReport.class);
        if (dataHandler == null) {
            Logger2.warn("CrashReportHandler", "dataHandler is null.");
            return;
        }
        CrashReporter.report(dataHandler, dataHandler.buildData(errorInfo), detail);
    }


    @Override
    public String getReportId() {
        return "907112015";
    }

    @Override
    protected String[] getFieldNames() {
        return new String[]{
                "error_code",
                "error_desc",
        };
    }
}
