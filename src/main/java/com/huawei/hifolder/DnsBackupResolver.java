/*
 * Maps network exceptions to numeric failure codes and queries a backup DNS service for a host's
 * addresses. queryBackupIpsWithTimeout runs queryBackupIps on a fresh single-thread executor and
 * gives up after five seconds. queryBackupIps builds a request for the app's package and attaches
 * a fail type only when an exception is given. It initializes DNKeeperManager once per process and
 * keeps only A and CNAME record values. Both query methods return an empty list instead of null
 * when the host is empty, the query fails or the wait times out.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.framework.network.restclient.dnkeeper.RequestHost;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public class DnsBackupResolver {
    private static final Pattern IPV4_PATTERN = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    /**
     * Set after the first init call returns, so later queries skip initialization; it stays false
     * if init throws.
     */
    private static boolean initialized = false;
    /**
     * Holds upper-cased exception simple names mapped to codes, filled by the static block in
     * insertion order; getErrorCode relies on that order for its substring scan.
     */
    private static LinkedHashMap<String, Integer> errorCodes = null;

    /**
     * Resolves a code in three steps. First it looks up the exact upper-cased simple name. Then it
     * takes the first key, in insertion order, found anywhere in the upper-cased toString. Last it
     * uses 14 for any IOException or status 404. A BindException whose text names no mapped type
     * falls through to the IOException rule and yields 14. A null exception always yields 0,
     * whatever the status.
     */
    public static int getErrorCode(int statusCode, Exception e) {
        int code = 0;
        if (e != null) {
            String upperCaseMsg = e.toString().toUpperCase(Locale.US);
            Class<?> type = e.getClass();
            String simpleName = type.getSimpleName();
            String sClassName = simpleName.toUpperCase(Locale.US);
            LinkedHashMap<String, Integer> linkedHashMap = errorCodes;
            if (linkedHashMap.containsKey(sClassName)) {
                return errorCodes.get(sClassName).intValue();
            }
            Set<Map.Entry<String, Integer>> entries = linkedHashMap.entrySet();
            for (Map.Entry<String, Integer> entry : entries) {
                String errorType = entry.getKey();
                // The substring search lets wrapped exceptions match: a RuntimeException whose
                // message mentions SocketTimeoutException yields 3, because no earlier key occurs
                // in that text.
                if (upperCaseMsg.indexOf(errorType) >= 0) {
                    return entry.getValue().intValue();
                }
            }
            if ((e instanceof IOException) || statusCode == 404) {
                code = 14;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("error code:");
                sb.append(0);
                String sb2 = sb.toString();
                AppLogger.warn("DNSUtil", sb2);
            }
        }
        return code;
    }

    static {
        // This block must stay below the errorCodes declaration: static initializers run in
        // textual order, so the null initializer there would otherwise overwrite the filled map.
        LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<>();
        errorCodes = linkedHashMap;
        linkedHashMap.put(SocketException.class.getSimpleName().toUpperCase(Locale.US), 1);
        errorCodes.put(PortUnreachableException.class.getSimpleName().toUpperCase(Locale.US), 2);
        errorCodes.put(SocketTimeoutException.class.getSimpleName().toUpperCase(Locale.US), 3);
        errorCodes.put(HttpRetryException.class.getSimpleName().toUpperCase(Locale.US), 3);
        errorCodes.put(ConnectException.class.getSimpleName().toUpperCase(Locale.US), 3);
        errorCodes.put(UnknownHostException.class.getSimpleName().toUpperCase(Locale.US), 5);
        errorCodes.put(NoRouteToHostException.class.getSimpleName().toUpperCase(Locale.US), 6);
        errorCodes.put(UnknownServiceException.class.getSimpleName().toUpperCase(Locale.US), 7);
        errorCodes.put(ProtocolException.class.getSimpleName().toUpperCase(Locale.US), 9);
        errorCodes.put(SSLException.class.getSimpleName().toUpperCase(Locale.US), 10);
        errorCodes.put(SSLKeyException.class.getSimpleName().toUpperCase(Locale.US), 11);
        errorCodes.put(SSLPeerUnverifiedException.class.getSimpleName().toUpperCase(Locale.US), 12);
        errorCodes.put(SSLProtocolException.class.getSimpleName().toUpperCase(Locale.US), 13);
        errorCodes.put(SSLHandshakeException.class.getSimpleName().toUpperCase(Locale.US), 14);
    }

    /**
     * Blocking query. ex is only checked for null, and failType is sent only when ex is present.
     */
    public static List<String> queryBackupIps(final String host, Exception ex, int failType) {
        final List<String> result = new ArrayList<>();
        // A host that StringUtils.isEmpty accepts yields an empty list without touching the
        // context or the DNS manager.
        if (StringUtils.isEmpty(host)) {
            return result;
        }
        Context context = AppContextHolder.getInstance().getContext();
        final RequestHost request = new RequestHost(host);
        request.setApkName(context.getPackageName());
        request.setTime(3000L);
        if (ex != null) {
            String failReason = String.valueOf(failType);
            request.setDnsFailType(failReason);
            StringBuilder sb = new StringBuilder();
            sb.append("getIpListByDNSBackup, DNSRequest, failReason = ");
            sb.append(failReason);
            String sb2 = sb.toString();
            AppLogger.warn("DNSUtil", sb2);
        }
        final long startTime = System.currentTimeMillis();
        // Initialization runs outside the try below, so an exception from it reaches the caller
        // instead of being logged.
        initDns();
        DnsResult dnsResult = null;
        // Any Throwable from the query is logged and leaves dnsResult null, which gives an empty
        // list.
        try {
            dnsResult = DNKeeperManager.getInstance().queryIpsSync(request);
        } catch (Throwable ex2) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("getIpListByDNSBackup, syncQueryDNS exception:");
            sb3.append(ex2.getMessage());
            String sb4 = sb3.toString();
            AppLogger.error("DNSUtil", sb4);
        }
        final long costTime = System.currentTimeMillis() - startTime;
        StringBuilder sb5 = new StringBuilder();
        sb5.append("getIpListByDNSBackup, dns query take time:");
        sb5.append(costTime);
        String sb6 = sb5.toString();
        AppLogger.info("DNSUtil", sb6);
        if (dnsResult != null) {
            List<DnsResult.Address> addressList = dnsResult.getAddressList();
            for (DnsResult.Address address : addressList) {
                // The comparison ignores case and keeps only A and CNAME values; other record
                // types such as AAAA are dropped.
                if (address.getType().equalsIgnoreCase("A") || address.getType().equalsIgnoreCase("CNAME")) {
                    result.add(address.getValue());
                }
            }
        }
        return result;
    }

    private static void initDns() {
        if (!initialized) {
            DNKeeperManager.getInstance().init(AppContextHolder.getInstance().getContext(), 3000);
            initialized = true;
        }
    }

    /**
     * Waits at most 5000 ms. A timeout, an interruption or an exception from the task is logged,
     * and an empty list is returned.
     */
    public static List<String> queryBackupIpsWithTimeout(String host, Exception ex, int failType) {
        Callable<List<String>> task = new BackupQueryCallable(host, ex, failType);
        ExecutorService exec = Executors.newSingleThreadExecutor();
        Future<List<String>> future = exec.submit(task);
        List<String> result = new ArrayList<>();
        try {
            result = future.get(5000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("tryGetIpByDNSBackupLists exception:");
            sb.append(e.toString());
            String sb2 = sb.toString();
            AppLogger.error("GetIpByDNSBackupIplistsCallable", sb2);
        } finally {
            // Runs on every path: cancel(true) interrupts a query that is still running, and
            // shutdown lets this per-call executor's thread end once it is idle.
            future.cancel(true);
            exec.shutdown();
        }
        return result;
    }

    /**
     * Carries the query arguments to the executor thread and calls queryBackupIps there.
     */
    static class BackupQueryCallable implements Callable<List<String>> {
        private String host;
        private Exception error;
        private int failReason;

        BackupQueryCallable(String host2, Exception error2, int failReason2) {
            this.host = host2;
            this.error = error2;
            this.failReason = failReason2;
        }

        @Override // java.util.concurrent.Callable
        public List<String> call() {
            return DnsBackupResolver.queryBackupIps(this.host, this.error, this.failReason);
        }
    }
}
