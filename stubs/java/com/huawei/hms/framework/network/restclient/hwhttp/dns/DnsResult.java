// Stand-in for the maker's DNS answer (com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult).
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses found for one host (empty when new), with where and when they came from.
 */
public class DnsResult {
    private final List<Address> addressList = new ArrayList<>();

    private int type;

    private int cache;

    private long createTime = System.currentTimeMillis();

    public List<Address> getAddressList() {
        return addressList;
    }

    /**
     * The values of all addresses.
     */
    public List<String> getIpList() {
        List<String> ips = new ArrayList<>();
        for (Address address : addressList) {
            ips.add(address.getValue());
        }
        return ips;
    }

    public boolean isEmpty() {
        return addressList.isEmpty();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * One record: its type ("A", "AAAA", "CNAME") and value.
     */
    public static class Address {
        private final String type;

        private final String value;

        public Address(String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
