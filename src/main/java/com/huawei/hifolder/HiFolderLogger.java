package com.huawei.hifolder;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * HiFolder日志工具
 */
public class HiFolderLogger {
    /**
     * 日志器实例
     */
    private static final LogDelegate LOGGER = LogFactory.create();

    /**
     * TAG
     */
    private String tag;

    /**
     * 日志等级
     */
    private int level = 4;

    /**
     * 创建日志记录
     *
     * @param logLevel 日志等级
     * @param className 类名
     * @param classInfo 类信息
     * @param throwable 异常
     * @return 结果
     */
    private LogRecord createLogRecord(int logLevel, String className, String classInfo, Throwable throwable) {
        LogRecord logRecord = new LogRecord(7, tag, logLevel, className);
        logRecord.setMessage(classInfo);
        logRecord.setThrowable(throwable);
        return logRecord;
    }

    /**
     * 判断HWLog是否可打印
     *
     * @return true:可以打印; false:不可打印
     */
    private static boolean isHwLogEnabled() {
        // Reads the static HWLog field of Log by reflection. If the field is missing or
        // unreadable, the result is false.
        try {
            Field field = Log.class.getDeclaredField("HWLog");
            return field.getBoolean(null);
        } catch (NoSuchFieldException e) {
            Log.e("LogAdaptor", "[getHWLog]: NoSuchFieldException");
        } catch (IllegalArgumentException e) {
            Log.e("LogAdaptor", "[getHWLog]: IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e("LogAdaptor", "[getHWLog]: IllegalAccessException");
        }
        return false;
    }

    /**
     * 获取日志器实例
     *
     * @return 结果
     */
    public LogDelegate getLogger() {
        return LOGGER;
    }

    /**
     * 初始化日志库
     *
     * @param context Activity
     * @param level 日志等级
     * @param tag TAG
     */
    public void init(Context context, int level, String tag) {
        // Until init runs, level stays 4 and tag stays null.
        this.level = level;
        this.tag = tag;
        LOGGER.initLogger(context, "HiFolder");
    }

    /**
     * 判断日志是否可打印
     *
     * @param logLevel 日志等级
     * @return true:可以打印; false:不可打印
     */
    public boolean isLoggable(int logLevel) {
        // 如果是华为/荣耀手机，且开启了HWLog，则全部打印
        if (DeviceUtil.isHuaweiOrHonor() && HiFolderLogger.isHwLogEnabled()) {
            return true;
        }

        // 如果是APP端可调试，则所有日志等级都可以打印
        if (ConfigStore.isDebuggable()) {
            return true;
        }

        // 如果给定的日志等级大于或等于当前设置的日志等级，则允许打印
        return logLevel >= level;
    }

    /**
     * 打印异常堆栈日志
     *
     * @param logLevel 日志等级
     * @param className 类名
     * @param exception exception
     */
    public void printException(int logLevel, String className, Throwable exception) {
        // A null exception logs nothing.
        if ((exception == null) || !isLoggable(logLevel)) {
            return;
        }
        StringBuilder classInfo = new StringBuilder();
        classInfo.append("Exception: ");
        classInfo.append(exception.getClass().getName());
        classInfo.append('\n');

        StackTraceElement[] traces = exception.getStackTrace();
        int lineNum = 0;
        for (StackTraceElement trace : traces) {
            // Only the first 10 frames are kept. lineNum is compared before it is incremented, so
            // frames 0 to 9 are appended.
            if (lineNum++ >= 10) {
                break;
            }
            classInfo.append(trace.toString());
            classInfo.append('\n');
        }

        print(logLevel, className, classInfo.toString());
    }

    /**
     * 打印日志
     *
     * @param logLevel 日志等级
     * @param className 类名
     * @param classInfo 类信息
     */
    public void print(int logLevel, String className, String classInfo) {
        if (!isLoggable(logLevel)) {
            return;
        }
        final LogRecord record = createLogRecord(logLevel, className, classInfo, null);
        // Header and body are joined directly here, while info() puts a newline between them.
        final String msg = record.getHeader() + record.getBody();
        LOGGER.printLog(msg, logLevel, className, classInfo);
    }

    /**
     * 打印日志及堆栈
     *
     * @param logLevel 日志等级
     * @param className 类名
     * @param classInfo 类信息
     * @param throwable 将要打印堆栈跟踪的 Throwable
     */
    public void printWithThrowable(int logLevel, String className, String classInfo, Throwable throwable) {
        if (!isLoggable(logLevel)) {
            return;
        }
        final LogRecord record = createLogRecord(logLevel, className, classInfo, throwable);
        final String msg = record.getHeader() + record.getBody();
        // The full stack trace text goes only into the content argument, not into msg.
        LOGGER.printLog(msg, logLevel, className, classInfo + "\n" + Log.getStackTraceString(throwable));
    }


    /**
     * 信息内容
     *
     * @param className 类名
     * @param content 内容
     */
    public void info(String className, String content) {
        // info() skips the isLoggable check and always logs at level 4.
        final LogRecord logRecord = createLogRecord(4, className, content, null);
        final String msg = logRecord.getHeader() + "\n" + logRecord.getBody();
        LOGGER.printLog(msg, 4, className, content);
    }
}
