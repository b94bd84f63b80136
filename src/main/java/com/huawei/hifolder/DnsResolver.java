/*
 * Resolves a hostname to its IP addresses; SYSTEM does this through InetAddress.getAllByName and
 * rejects a null hostname with UnknownHostException.
 */
package com.huawei.hifolder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface DnsResolver {
    DnsResolver SYSTEM = hostname -> {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        } else {
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    };

    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
