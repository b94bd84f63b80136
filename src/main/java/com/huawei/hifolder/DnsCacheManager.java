/*
 * Implements DnsService on top of the shared DNKeeperManager instance, which handles
 * initialization, lookups and cache removal. getInstance returns null when ReflectionUtils reports
 * the DNKeeperManager class as incompatible. Otherwise it lazily creates one shared manager, whose
 * constructor initializes DNKeeperManager. queryDns builds a RequestHost that carries the failed
 * IP and failure type, runs a synchronous query and copies the result into a ResultData.
 */
package com.huawei.hifolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.CheckParamUtils;
import com.huawei.hms.framework.common.ReflectionUtils;
import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.framework.network.restclient.dnkeeper.RequestHost;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

public class DnsCacheManager implements DnsService {

    @SuppressLint("StaticFieldLeak")
    public static volatile DnsCacheManager instance;

    public DnsCacheManager(Context context){
        // The application context, not the caller's context, is handed to DNKeeperManager, so the
        // static instance does not keep a shorter-lived context alive.
        DNKeeperManager.getInstance().init(context.getApplicationContext());
    }

    private ResultData convertResult(DnsResult dnsResult) {
        ResultData resultData = new ResultData();
        // A null or empty result still yields an empty ResultData, so queryDns returns null only
        // for an empty host.
        if (dnsResult != null && !dnsResult.isEmpty()) {
            resultData.setType(dnsResult.getType());
            resultData.setCreateTime(dnsResult.getCreateTime());
            resultData.setCache(dnsResult.getCache());
            resultData.setIpList(dnsResult.getIpList());
        }
        return resultData;
    }

    public static DnsCacheManager getInstance(Context context){
        if (!ReflectionUtils.checkCompatible("com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager")) {
            return null;
        }
        CheckParamUtils.checkNotNull(context, "context == null");
        // The instance is created only on the first call. Later calls ignore their context, so the
        // first caller's context decides initialization.
        if (instance == null) {
            instance = new DnsCacheManager(context);
        }

        return instance;
    }

    @Override
    public boolean removeCache2(String host) {
        return DNKeeperManager.getInstance().removeCache(host);
    }

    @Override
    public ResultData queryDns(String host, String failIp, int dnsFailType) {
        // A null or empty host returns null without running a query.
        if (!TextUtils.isEmpty(host)) {
            RequestHost requestHost = new RequestHost(host);
            requestHost.setFailIP(failIp);
            // The failure type is sent as its decimal string; for example, 3 becomes "3".
            requestHost.setDnsFailType("" + dnsFailType);
            requestHost.enableAccelerate(true);
            DnsResult result = DNKeeperManager.getInstance().queryIpsSync(requestHost);
            return this.convertResult(result);
        }else {
            return null;
        }
    }
}
